package com.zalnera.androidxl.model.sports.livecenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.sports.livecenter.SportsLiveCenterMetroItemView;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterItemInfo;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterStreamInfo;

/**
 * One match tile of the live centre (SportsLiveCenterMetroView): shows the match in a
 * SportsLiveCenterMetroItemView; a click on a match on air plays its stream's live channel.
 */
public class LiveCenterItemData extends BaseMetroItemData {

	public SportsLiveCenterItemInfo itemInfo;

	private SportsLiveCenterMetroItemView mView;

	/**
	 * Two units wide and 1.37 high (the tile height SportsLiveCenterProgressBar takes a unit to
	 * have, itemUnit * 1.37): two tiles to a column of the metro view's three units.
	 */
	public LiveCenterItemData() {
		super(2, 1.37);
	}

	@Override
	public View getView(Context context) {
		if (mView == null) {
			mView = (SportsLiveCenterMetroItemView) LayoutInflater.from(context).inflate(R.layout.sports_live_center_metro_item, null);
			mView.initView(this);
		}
		return mView;
	}

	@Override
	public void onClick(Context context) {
		SportsLiveCenterStreamInfo stream = itemInfo.streamInfo;
		if (mView == null || !mView.isPlaying() || stream == null || TextUtils.isEmpty(stream.channelId)) {
			return;
		}
		TvUtils.playVideo(context, Long.parseLong(stream.channelId), stream.channelId, null, null, stream.isPay,
				itemInfo.title, null);
	}
}
