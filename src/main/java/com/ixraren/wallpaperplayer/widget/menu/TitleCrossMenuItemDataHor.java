package com.ixraren.wallpaperplayer.widget.menu;

import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixraren.wallpaperplayer.R;

/**
 * Top-level menu item holding a title and a subtitle. It inflates its horizontal cell once and
 * reuses it, binding the cell to this data on every getView call.
 */
public class TitleCrossMenuItemDataHor extends BaseCrossItemData {
	private TitleCrossMenuItemViewHor mContentView;

	public TitleCrossMenuItemDataHor(String title, String subTitle) {
		super();
		this.mTitle = title;
		this.mSubTitle = subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.mSubTitle = subTitle;
	}

	@Override
	public BaseCrossItemView getView(Context context, ViewGroup parent) {
		// The parent supplies layout params without attaching; later calls reuse the same view, so
		// each data object backs one view.
		if (mContentView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			mContentView = (TitleCrossMenuItemViewHor) inflater.inflate(R.layout.view_cross_menu_item_hor, parent, false);
		}
		mContentView.initView(this);
		return mContentView;
	}
}
