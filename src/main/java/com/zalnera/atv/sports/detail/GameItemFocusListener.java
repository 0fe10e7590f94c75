/*
 * Reacts to focus changes on one game card of the parallel screen list. It forwards the event to
 * the adapter's cursor listener, restyles the card, records the focused position in the adapter,
 * and then shows or removes the card's popup program list. While the list is scrolling, the popup
 * work is retried after 100 ms. Showing the popup is handed to ShowPopupRunnable, which attaches
 * the list to the FrameLayout holding gameListView.
 */
package com.zalnera.atv.sports.detail;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

class GameItemFocusListener implements View.OnFocusChangeListener {
    final ParallelScreenFragment.GameListAdapter adapter;
    final int position;
    final ParallelScreenFragment.GameItemViewHolder viewHolder;
    /**
     * Scratch x/y of the card, filled by ShowPopupRunnable when it places the popup.
     */
    int[] location;
    /**
     * This card's popup list; on each idle update it is reread from the view's tag, where
     * ShowPopupRunnable stores the list it attached.
     */
    RecyclerView popupList;
    final ParallelScreenFragment fragment;

    GameItemFocusListener(ParallelScreenFragment.GameListAdapter adapter,ParallelScreenFragment fragment, int position, ParallelScreenFragment.GameItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
        this.location = new int[2];
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d("ParallelScreenFragment", "onFocusChange : hasFocus = " + hasFocus + " ; position = " + position);
        if (adapter.focusListener != null) {
            adapter.focusListener.onFocusChange(v, hasFocus);
        }
        adapter.applyFocusStyle(viewHolder, hasFocus);

        // Resetting to -1 on focus loss lets the default-focus logic in onBindViewHolder run
        // again; ShowPopupRunnable compares this value with position to drop stale show requests.
        adapter.focusedPosition = hasFocus ? position : -1;
        try {
            updatePopup(v, hasFocus);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    final void updatePopup(View v, boolean hasFocus) {
        // A popup that holds focus itself, because the user moved into it, is kept; otherwise
        // leaving the card detaches it from the list's parent.
        if ((!hasFocus) && (popupList != null) && (!popupList.hasFocus())) {
            try {
                ((FrameLayout) fragment.gameListView.getParent()).removeView(popupList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Handler h = new Handler(Looper.getMainLooper());
        // 列表滚动中时延迟处理
        if ((fragment.gameListView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) || (fragment.gameListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)) {
            // Each retry rechecks the scroll state, so the call repeats every 100 ms until the
            // list is idle.
            h.postDelayed(new FocusDelayRunnable(this, v, hasFocus), 100L);
            return;
        }
        RecyclerView r = (RecyclerView) v.getTag();
        popupList = r;
        if (hasFocus) {
            LogUtils.d("ParallelScreenFragment", "hasFocus");
            // Only a missing or detached popup is rebuilt, so refocusing a card whose list is
            // still shown adds no second copy.
            if ((popupList == null) || (!popupList.isAttachedToWindow())) {
                v.postDelayed(new ShowPopupRunnable(this, v), 100L);
            }
        }
    }
}
