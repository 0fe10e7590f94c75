/*
 * Wraps one filter value as a metro tile. The view is built on the first getView and reused after
 * that, and a click hands the held value to the listener given to setListener.
 */
package com.zalnera.androidxl.model.sports;

import android.content.Context;
import android.view.View;

import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.view.sports.SportsTagItemView;
import com.ixraren.common.data.epg.sport.SportFiltersInfo$SportFilterInfo;

/** One value of a sports filter in the filter dialog; choosing it tells the listener. */
public class SportFilterItem extends BaseMetroItemData {

	private SportFiltersInfo$SportFilterInfo data;
	private SportFilterListener listener;
	private SportsTagItemView mContentView;

	public void setData(SportFiltersInfo$SportFilterInfo data) {
		this.data = data;
	}

	public void setListener(SportFilterListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(Context context) {
		// The value is copied into the view only on creation, so a setData after the first getView
		// never reaches the view.
		if (mContentView == null) {
			mContentView = new SportsTagItemView(context);
			mContentView.setData(data);
		}
		return mContentView;
	}

	@Override
	public void onClick(Context context) {
		// A click before setListener, or after it was set to null, does nothing.
		if (listener != null) {
			listener.clickCallBack(data);
		}
	}
}
