/*
 * Binds a history-event block held in a HistoryEventsView found inside the item view. onBindData
 * copies the event's finished flag, game info, match status, match id and status notifier into
 * that view. Focus changes are passed on as the view's scrollbar focus state.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.HistoryEvent;
import com.ixraren.tvsports.view.HistoryEventsView;

/**
 * 历史交锋布局Holder
 */
public class DetailHistoryEventHolder extends BaseRecyclerViewHolder<HistoryEvent> {

    private final HistoryEventsView mHistoryEventsView;

    public DetailHistoryEventHolder(View view) {
        super(view);
        mHistoryEventsView = (HistoryEventsView) view.findViewById(R.id.history_events_view_container);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
    }

    @Override
    public void onBindData(HistoryEvent item, int position) {
        // The background resource is set again on every bind, before the event data.
        mHistoryEventsView.setBackgroundResource(R.drawable.shape_item_recommend_bg_default_a);
        mHistoryEventsView.setFinishedBefore(item.mFinishedBefore);
        mHistoryEventsView.setGameInfo(item.mGameInfo);
        mHistoryEventsView.setGameStatus(item.mMatchStatus);
        mHistoryEventsView.setSdspMatchId(item.mSdspMatchId);
        mHistoryEventsView.setStatusNotifier(item.mStatusNotifier);
    }

    @Override
    public View getFocusBorder() {
        // This holder reports no focus border view.
        return null;
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onItemFocusChange(View v, boolean hasFocus) {
        super.onItemFocusChange(v, hasFocus);

        // The scrollbar focus state simply follows hasFocus, after the base handling in super.
        if (hasFocus) {
            mHistoryEventsView.setScrollbarFocused(true);

        } else {
            mHistoryEventsView.setScrollbarFocused(false);

        }
    }
}
