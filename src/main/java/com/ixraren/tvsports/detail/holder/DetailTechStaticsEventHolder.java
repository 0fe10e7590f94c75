/*
 * Shows a technical statistics entry whose item view is itself the statistics widget, so the
 * constructor's cast fails for any other view type. Binding passes the score data, match status
 * and team info straight to the widget. Focus changes go through the base handling before being
 * forwarded to the widget.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.TechStaticsEvent;
import com.ixraren.tvsports.view.TechnicalStatisticsView;

public class DetailTechStaticsEventHolder extends BaseRecyclerViewHolder<TechStaticsEvent>{

    private TechnicalStatisticsView technicalStatisticsView;

    public DetailTechStaticsEventHolder(View view) {
        super(view);
        technicalStatisticsView = (TechnicalStatisticsView)view;
    }

    @Override
    public void onBindData(TechStaticsEvent item, int position) {
        technicalStatisticsView.setData(item.mCurrentScoreData, item.matchStatus, item.teamInfo);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus) {
        super.onItemFocusChange(view, hasFocus);
        technicalStatisticsView.setMoreFocused(view,hasFocus);
    }
}
