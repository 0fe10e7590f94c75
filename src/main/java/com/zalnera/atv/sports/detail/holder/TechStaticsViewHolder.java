/*
 * Shows technical statistics for an event. The item view itself must be a TechnicalStatisticsView
 * because the constructor casts it. bindItem passes the event's score data, match status and team
 * info to that view. Focus changes go to the base class first, then to the view's more button.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.TechStaticsEvent;
import com.zalnera.atv.sports.view.TechnicalStatisticsView;

public class TechStaticsViewHolder extends ItemViewHolder<TechStaticsEvent> {
    private TechnicalStatisticsView technicalStatisticsView;

    public TechStaticsViewHolder(View view) {
        super(view);
        technicalStatisticsView = (TechnicalStatisticsView) view;
    }

    @Override
    public void bindItem(TechStaticsEvent techStaticsEvent, int position) {
        // The three event fields are passed to setData in this order: score data, match status,
        // team info.
        technicalStatisticsView.setData(techStaticsEvent.mCurrentScoreData, techStaticsEvent.matchStatus, techStaticsEvent.teamInfo);
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void onFocusChanged(View view, boolean hasFocus) {
        super.onFocusChanged(view, hasFocus);
        // The base handler runs first, and then the more button receives the same view and focus
        // flag.
        technicalStatisticsView.setMoreButtonFocus(view, hasFocus);
    }
}
