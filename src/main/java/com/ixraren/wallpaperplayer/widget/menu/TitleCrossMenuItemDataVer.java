package com.ixraren.wallpaperplayer.widget.menu;

import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixraren.wallpaperplayer.R;

/**
 * Sub-item holding only a title. It inflates its vertical cell once, keeps it, and binds it to
 * this data on every getView call.
 */
public class TitleCrossMenuItemDataVer extends BaseCrossItemData {
	private TitleCrossItemVerView mContentView;

	public TitleCrossMenuItemDataVer(String title) {
		super();
		this.mTitle = title;
	}

	@Override
	public BaseCrossItemView getView(Context context, ViewGroup parent) {
		// Inflated only once; each call still runs initView again.
		if (mContentView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			mContentView = (TitleCrossItemVerView) inflater.inflate(R.layout.view_cross_menu_item_ver, parent, false);
		}
		mContentView.initView(this);
		return mContentView;
	}
}
