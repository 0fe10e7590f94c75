/*
 * Shows video entries of a detail page as a recycling metro grid of four columns, where each
 * cell's data comes from one Video together with a shared VodDetailObj. setInfo must be called
 * before items are created or updated, because createItemData and updateView pass that object into
 * every bind and fill call.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.base.BaseRecycleMetroView;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.sports.SportsSelectItemData;
import com.zalnera.androidxl.view.detail.SelectItemView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

/**
 * 非数字集数排序
 */
public class SportsSelectNotNumberMetroView extends BaseRecycleMetroView<Video> {

	/**
	 * Shared by every cell. It is null until setInfo runs, and in that case it is passed on as
	 * null.
	 */
	private VodDetailObj mVideoInfo;

	public SportsSelectNotNumberMetroView(Context context) {
		this(context, null);
	}

	public SportsSelectNotNumberMetroView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public SportsSelectNotNumberMetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Quarter of a unit on the left and right, one unit height on top and nothing at the
		// bottom.
		setPadding(TvApplication.unitSize/4, TvApplication.unitHeight,TvApplication.unitSize / 4,
                0);
	}

    @Override
    protected int getColumenNumber() {
        return 4;
    }

    @Override
    public MetroItemData createItemData(Video video) {
        SportsSelectItemData data = new SportsSelectItemData();
        // A new data object is bound from the video plus the current detail object.
        data.bindData(video,mVideoInfo);
        return data;
    }

	public void setInfo(VodDetailObj video) {
		this.mVideoInfo = video;
	}


    @Override
    protected int getItemUnitNumber() {
        return TvApplication.unitSize;
    }

    @Override
	protected boolean isRelection(MetroItemData itemData) {
		return false;
	}

    @Override
    public void updateView(MetroItemData itemData, Video video) {
        // Refreshes a reused cell in two steps. The view from the item data is filled with the
        // current detail and the new video, then the data is rebound so it matches what the view
        // shows.
        SelectItemView v = (SelectItemView) itemData.createView(getContext());
        v.fillViewData(this.mVideoInfo,video);

        SportsSelectItemData data = (SportsSelectItemData) itemData;
        data.bindData(video,mVideoInfo);
    }
}
