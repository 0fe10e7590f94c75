/*
 * Builds and attaches the popup program list for a focused game card once GameItemFocusListener's
 * 100 ms delay has passed. It gives up unless the fragment still has a context and the adapter's
 * focusedPosition still equals the card's position. It then fills a MultiCommentatorsList with a
 * ProgramListAdapter for that card's GameItem and adds it to the FrameLayout holding gameListView,
 * if the card still has focus.
 */
package com.zalnera.atv.sports.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import android.support.v7.widget.DividerItemDecoration;
import com.zalnera.atv.sports.view.MultiCommentatorsList;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

class ShowPopupRunnable implements Runnable {
    final GameItemFocusListener listener;
    final View view;

    ShowPopupRunnable(GameItemFocusListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            LogUtils.d("ParallelScreenFragment", "show multi commentators list--getContext()=" + listener.fragment.getContext());
            // The position check drops requests for a card that lost focus during the delay.
            if ((listener.fragment.getContext() != null) && (listener.position == listener.adapter.focusedPosition)) {
                listener.popupList = new MultiCommentatorsList(listener.fragment.getContext());
                DividerItemDecoration divider = new DividerItemDecoration(listener.fragment.getContext(), 1);
                divider.setDrawable(listener.fragment.getContext().getResources().getDrawable(SportsDrawables.divider_multi_commentators_list));
                listener.popupList.addItemDecoration(divider);
                // Orientation 1 is vertical, and reverseLayout makes the first program sit at the
                // bottom of the list.
                listener.popupList.setLayoutManager(new LinearLayoutManager(listener.fragment.getContext(), 1, true));
                listener.popupList.setAdapter(listener.fragment.new ProgramListAdapter(listener.adapter.games.get(listener.position)));
                LogUtils.d("ParallelScreenFragment", "mLiveId:" + listener.fragment.liveId);
                listener.location[0] = (int) view.getX();
                listener.location[1] = (int) view.getY();
                LogUtils.d("ParallelScreenFragment", String.format("position:%d--%d", listener.location[0], listener.location[1]));
                // Width is the card's plus 40, offset by a left margin 20 before the card's x and
                // 20 px of side padding. A card at x 300 that is 200 wide gives a popup from 280
                // to 520 whose content spans 300 to 500.
                FrameLayout.LayoutParams layOutParams = new FrameLayout.LayoutParams(view.getWidth() + 40, SizeUtil.getInstance(listener.fragment.getContext()).scaleHeightPx(600));
                listener.popupList.setLayoutParams(layOutParams);
                layOutParams.leftMargin = (listener.location[0] - 20);
                layOutParams.bottomMargin = SizeUtil.getInstance(listener.fragment.getContext()).scaleWidthPx(300);
                layOutParams.gravity = Gravity.BOTTOM;
                listener.popupList.setPadding(20, 0, 20, 0);
                // Nothing is added if focus moved during setup; the tag lets GameItemFocusListener
                // find this popup and skip rebuilding it while it is attached.
                if (view.hasFocus()) {
                    ((FrameLayout) listener.fragment.gameListView.getParent()).addView(listener.popupList);
                    view.setTag(listener.popupList);
                }
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }
}
