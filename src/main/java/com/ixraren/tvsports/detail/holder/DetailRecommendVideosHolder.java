/*
 * Shows recommended videos in a RecommendView that is the item view itself. Each bind passes the
 * inherited extMap and then the item's rdVideos list, and recycle does nothing.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.RecommendList;
import com.ixraren.tvsports.view.RecommendView;

public class DetailRecommendVideosHolder extends BaseRecyclerViewHolder<RecommendList> {

    private final RecommendView recommendView;

    public DetailRecommendVideosHolder(View view) {
        super(view);
        // The item view must be a RecommendView, or this cast fails.
        recommendView = (RecommendView) view;
    }

    @Override
    public void onBindData(RecommendList item, int position) {
        recommendView.setExtMap(extMap);
        recommendView.setData(item.rdVideos);
    }

    @Override
    public void recycle() {

    }
}
