package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.base.BaseRecycleMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.detail.SelectNotNumberItemData;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

public class SelectNotNumberMetroView extends BaseRecycleMetroView<Video> {
    
    private VodDetailObj mVideoInfo;

    public SelectNotNumberMetroView(Context context) {
        this(context, null, 0);
    }

    public SelectNotNumberMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNotNumberMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Side padding is a quarter of the item unit, for example 160 / 4 = 40 px; the top uses
        // the app's shared top padding and the bottom none.
        int paddingHorizontal = TvApplication.itemUnitSize / 4;
        setPadding(paddingHorizontal, TvApplication.topPadding, paddingHorizontal, 0);
    }
    
    public void setInfo(VodDetailObj videoInfo) {
        mVideoInfo = videoInfo;
    }
    
    @Override
    protected int getItemUnitNumber() {
        return TvApplication.itemUnitSize;
    }

    @Override
    protected int getColumenNumber() {
        return 4;
    }

    @Override
    public MetroItemData createItemData(Video dataInfo) {
        // Each tile's item data is built with the sizes 1 and 0.6 before the detail and video are
        // attached.
        SelectNotNumberItemData itemData = new SelectNotNumberItemData(1D, 0.6);
        itemData.setData(mVideoInfo, dataInfo);
        return itemData;
    }

    @Override
    public void updateView(MetroItemData itemData, Video extra) {
        // A recycled tile gets both its view and its item data rebound to the new video, keeping
        // the two in step.
        SelectItemView view = (SelectItemView) itemData.getView(getContext());
        view.fillViewData(mVideoInfo, extra);
        ((SelectNotNumberItemData) itemData).setData(mVideoInfo, extra);
    }

    @Override
    protected boolean isRelection(MetroItemData md) {
        return false;
    }
}
