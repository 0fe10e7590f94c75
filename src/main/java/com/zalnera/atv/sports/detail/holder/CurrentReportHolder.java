/*
 * Adapts a CurrentReportView as a list item; the item view must be that type, because it is cast
 * directly. Each bind passes the inherited extras map first, then the highlight videos together
 * with their isAfter flag.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.VideoList;
import com.zalnera.atv.sports.view.CurrentReportView;

public class CurrentReportHolder extends ItemViewHolder<VideoList> {

    private final CurrentReportView reportView;

    public CurrentReportHolder(View itemView) {
        super(itemView);
        reportView = (CurrentReportView) itemView;
    }

    @Override
    public void bindItem(VideoList data, int position) {
        reportView.setExtMap(extras);
        reportView.setHighlights(data.hlVideos, data.isAfter);
    }

    @Override
    public void onRecycled() {

    }
}
