/*
 * Holds one episode and its collection's detail as a picker tile. bindData must come before the
 * first getView, because the SelectItemView is filled only when it is created and is reused
 * afterwards.
 */
package com.zalnera.androidxl.model.sports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.detail.SelectItemView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

/**
 * One episode of a sports collection in the picker (SportsSelectNotNumberMetroView): shown in a
 * SelectItemView; choosing it plays the episode.
 */
public class SportsSelectItemData extends BaseMetroItemData {

	private Video mVideo;

	private VodDetailObj mDetail;

	private SelectItemView mView;

	public void bindData(Video video, VodDetailObj detail) {
		mVideo = video;
		mDetail = detail;
	}

	@Override
	public View getView(Context context) {
		if (mView == null) {
			mView = (SelectItemView) LayoutInflater.from(context).inflate(R.layout.select_item_androidxl, null);
			mView.fillViewData(mDetail, mVideo);
		}
		return mView;
	}

	@Override
	public void onClick(Context context) {
		// A click with no bound episode does nothing.
		if (mVideo == null) {
			return;
		}
		// Long.parseLong throws NumberFormatException for a null or non-numeric id, and the same
		// id is also passed as a string. The VIP flag comes from the collection detail and is
		// false when no detail was bound.
		TvUtils.playVideo(context, Long.parseLong(mVideo.getId()), mVideo.getId(), null, null,
				mDetail != null && mDetail.isVip(), mVideo.getTitle(), null);
	}
}
