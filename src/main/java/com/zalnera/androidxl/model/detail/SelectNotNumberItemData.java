/*
 * Holds the programme and one episode for a tile. The tile's SelectItemView is built on the first
 * getView call and filled from whatever setData stored at that time.
 */
package com.zalnera.androidxl.model.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.MetroItemData;
import com.zalnera.androidxl.view.detail.SelectItemView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

/**
 * One episode tile of SelectNotNumberMetroView (episodes without numbers): a SelectItemView showing
 * the Video together with its VodDetailObj.
 */
public class SelectNotNumberItemData extends MetroItemData {

	private VodDetailObj mVodInfo;

	private Video mVideo;

	private SelectItemView mView;

	public SelectNotNumberItemData(double widthUnits, double heightUnits) {
		super(widthUnits, heightUnits);
	}

	public void setData(VodDetailObj vodInfo, Video video) {
		mVodInfo = vodInfo;
		mVideo = video;
	}

	@Override
	public View getView(Context context) {
		// The view is inflated and filled only once. Call setData before the first getView,
		// because a later setData does not refresh an existing view.
		if (mView == null) {
			mView = (SelectItemView) LayoutInflater.from(context).inflate(R.layout.select_item_androidxl, null);
			mView.fillViewData(mVodInfo, mVideo);
		}
		return mView;
	}
}
