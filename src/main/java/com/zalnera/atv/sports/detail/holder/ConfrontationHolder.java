/*
 * Wraps a ConfrontationLayout as a list item and forwards a bundle of rank, confrontation and team
 * data to it on each bind. The item view itself must be a ConfrontationLayout, because the
 * constructor casts it directly.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.detail.confrontation.ConfrontationLayout;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;

public class ConfrontationHolder extends ItemViewHolder<ConfrontationHolder.ConfrontationData> {

    private final ConfrontationLayout layout;

    public ConfrontationHolder(View itemView) {
        super(itemView);
        layout = (ConfrontationLayout) itemView;
        // setFocus is the layout's own method, while setFocusable(false) keeps the root view out
        // of focus search.
        layout.setFocus(true);
        layout.setFocusable(false);
    }

    @Override
    public void bindItem(ConfrontationData data, int position) {
        layout.bindData(data.rank, data.confrontation, data.team);
    }

    @Override
    public void onRecycled() {

    }

    /**
     * A plain holder for the three values that bindItem passes to bindData in the order rank,
     * confrontation, team. Nothing here checks them for null.
     */
    public static class ConfrontationData {
        public DataAnalysisInfo.RankInfo rank;
        public DataAnalysisInfo.ConfrontationInfo confrontation;
        public GameDetailBean.TeamInfo team;
    }
}
