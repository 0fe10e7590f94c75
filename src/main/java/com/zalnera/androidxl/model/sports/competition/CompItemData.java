package com.zalnera.androidxl.model.sports.competition;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.FIFAVodActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.view.sports.competition.CompItemView;
import com.ixraren.common.data.livecenter.competition.CompItemInfo;

/**
 * One match tile of the FIFA schedule (CompMetroView): shows the match in a CompItemView; a click
 * opens the match's videos (FIFAVodActivity reads the match from the "FIFA_VOD" extra).
 */
public class CompItemData extends BaseMetroItemData {

	private CompItemInfo mInfo;

	private CompItemView mView;

	public void setData(CompItemInfo info) {
		mInfo = info;
		if (mView != null) {
			mView.fillData(mInfo);
		}
	}

	@Override
	public View getView(Context context) {
		if (mView == null) {
			mView = (CompItemView) LayoutInflater.from(context).inflate(R.layout.comp_item, null);
			mView.fillData(mInfo);
		}
		return mView;
	}

	@Override
	public void onClick(Context context) {
		if (mInfo == null) {
			return;
		}
		Intent intent = new Intent(context, FIFAVodActivity.class);
		intent.putExtra("FIFA_VOD", mInfo);
		context.startActivity(intent);
	}
}
