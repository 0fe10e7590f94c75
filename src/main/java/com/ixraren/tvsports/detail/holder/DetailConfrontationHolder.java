/*
 * Binds a confrontation block whose item view is itself a ConfrontationLayout.
 * ConfrontationLayoutData bundles the ranking, head-to-head and team data, and onBindData hands
 * all three to the layout in one bindData call. Nothing is released on recycle.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.detail.confrontation.ConfrontationLayout;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;

public class DetailConfrontationHolder extends BaseRecyclerViewHolder<DetailConfrontationHolder.ConfrontationLayoutData> {

    private final ConfrontationLayout confrontationView;

    public DetailConfrontationHolder(View view) {
        super(view);
        // The item view must be a ConfrontationLayout, or this cast fails. setFocus(true) runs
        // first, and then the view itself is made not focusable.
        confrontationView = (ConfrontationLayout) view;
        confrontationView.setFocus(true);
        confrontationView.setFocusable(false);
    }

    @Override
    public void onBindData(ConfrontationLayoutData item, int position) {
        // bindData takes rankInfo before confrontationInfo, the reverse of the order in the data
        // class's constructor.
        confrontationView.bindData(item.rankInfo, item.confrontationInfo, item.teamInfo);
    }

    @Override
    public void recycle() {

    }

    public static class ConfrontationLayoutData {
        public DataAnalysisInfo.ConfrontationInfo confrontationInfo;
        public DataAnalysisInfo.RankInfo rankInfo;
        public GameDetailBean.TeamInfo teamInfo;

        public ConfrontationLayoutData(DataAnalysisInfo.ConfrontationInfo confrontationInfo, DataAnalysisInfo.RankInfo rankInfo, GameDetailBean.TeamInfo teamInfo) {
            this.confrontationInfo = confrontationInfo;
            this.rankInfo = rankInfo;
            this.teamInfo = teamInfo;
        }
    }
}
