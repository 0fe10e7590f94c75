/*
 * Copies a HistoryEvent model onto a HistoryEventsView found inside the item, feeding each of the
 * model's fields to one of the view's setters on every bind. Focus changes are forwarded to that
 * view as a scrollbar focus flag. getFocusView returns null even though a focus border is looked
 * up, so this holder exposes no focus view.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.HistoryEvent;
import com.zalnera.atv.sports.view.HistoryEventsView;

public class HistoryEventsHolder extends ItemViewHolder<HistoryEvent> {
    private final HistoryEventsView eventsView;

    public HistoryEventsHolder(View itemView) {
        super(itemView);
        eventsView = (HistoryEventsView) itemView.findViewById(ViewIdConstants.history_events_view_container);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void bindItem(HistoryEvent model, int position) {
        // The background is reapplied on every bind, so a reused view always gets the default
        // shape before the model's fields are set.
        eventsView.setBackgroundResource(SportsDrawables.shape_item_recommend_bg_default_a);
        eventsView.setFinishedBefore(model.mFinishedBefore);
        eventsView.setGameInfo(model.mGameInfo);
        eventsView.setGameStatus(model.mMatchStatus);
        eventsView.setSdspMatchId(model.mSdspMatchId);
        eventsView.setStatusNotifier(model.mStatusNotifier);
    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        super.onFocusChanged(view, hasFocus);

        // hasFocus is passed straight to the view, which receives true on gain and false on loss.
        if (hasFocus) {
            eventsView.setScrollbarFocused(true);
        } else {
            eventsView.setScrollbarFocused(false);
        }
    }

    @Override
    public View getFocusView() {
        return null;
    }

    @Override
    public void onRecycled() {

    }
}
