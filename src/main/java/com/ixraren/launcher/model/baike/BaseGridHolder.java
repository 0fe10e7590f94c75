/*
 * Wraps one grid cell: getView inflates the item layout, gives it the holder's type and keeps it,
 * and initViews then fills that kept view's title, poster, VIP badge and score.
 */
package com.ixraren.launcher.model.baike;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemData;
import com.ixraren.launcher.view.BaikeItemRelativeLayout;

public class BaseGridHolder extends BaseListItemData {

	private BaikeItemRelativeLayout mConvertView;

	private int type;

	public BaseGridHolder(int type) {
		super();
		this.type = type;
	}

	/**
	 * getView must run first, since mConvertView is only assigned there and is null before that.
	 */
	public void initViews(String title, float postTure, String postUrl, int postDrawable, boolean isCheckUrl, String
			imgVip, String score,
			String update, String history) {
		mConvertView.setTextItemTitle(title);
		mConvertView.setImgItemPoster(postTure, postUrl, postDrawable, isCheckUrl);
		mConvertView.setImgItemVip(imgVip);
		mConvertView.setTextItemScore(score);
	}


	@Override
	public View getView(Context context) {
		// Inflating with a null parent leaves the layout params to the container that adds the
		// view.
		mConvertView = (BaikeItemRelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.baike_item_grid_content, null);
		mConvertView.setType(type);
		return mConvertView;
	}
}
