/*
 * Shows the item's hlVideos list in a CurrentReportView that is the item view itself. Each bind
 * first passes the inherited extMap and then the videos, and recycle does nothing.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.VideoList;
import com.ixraren.tvsports.view.CurrentReportView;

/*
* 最新战报
* */
public class DetailCurrentReportHolder  extends BaseRecyclerViewHolder<VideoList> {

    private final CurrentReportView currentReportView;

    public DetailCurrentReportHolder(View view) {
        super(view);
            currentReportView = (CurrentReportView) view;
    }
    @Override
    public void onBindData(VideoList item, int position) {
        // extMap is set again on every bind so a reused view takes this holder's current map.
        currentReportView.setExtMap(extMap);
        currentReportView.setData(item.hlVideos);
    }

    @Override
    public void recycle() {

    }
}
