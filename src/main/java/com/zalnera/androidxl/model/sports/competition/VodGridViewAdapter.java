/*
 * Adapts a list of ItemInfo to a grid. It keeps the caller's list reference, so changes to that
 * list appear after notifyDataSetChanged, and item ids are simply positions.
 */
package com.zalnera.androidxl.model.sports.competition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.sports.competition.VodGridItemView;
import com.ixraren.common.data.livecenter.competition.ItemInfo;

import java.util.List;

/**
 * The videos of one match (VodGridView): one VodGridItemView a video.
 */
public class VodGridViewAdapter extends BaseAdapter {

	private final Context mContext;

	private final List<ItemInfo> mItems;

	public VodGridViewAdapter(Context context, List<ItemInfo> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VodGridItemView view;
		// instanceof also rejects null or a recycled view of another class, which leads to a fresh
		// inflation instead of a ClassCastException.
		if (convertView instanceof VodGridItemView) {
			view = (VodGridItemView) convertView;
		} else {
			// Inflating with a null parent drops the root's XML layout params, so the grid applies
			// its own.
			view = (VodGridItemView) LayoutInflater.from(mContext).inflate(R.layout.vod_grid_item, null);
		}
		view.fillData(mItems.get(position));
		return view;
	}
}
