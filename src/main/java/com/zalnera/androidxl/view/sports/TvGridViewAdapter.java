/*
 * Adapts a list of SportBaseInfo to an Android adapter view. Each cell's view is built by a
 * SportsTagItemHolder that is kept as the view's tag, so a recycled view reuses its holder: reset,
 * then bind.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.model.sports.SportsTagItemHolder;
import com.ixraren.common.data.epg.sport.SportBaseInfo;

import java.util.ArrayList;

public class TvGridViewAdapter extends BaseAdapter {
	/**
	 * Stored as given and not copied, so changes to the caller's list show up on later getCount
	 * and getView calls.
	 */
	private ArrayList<SportBaseInfo> sBaseInfos;
	private Context context;

	public TvGridViewAdapter(Context context,
			ArrayList<SportBaseInfo> baseInfos) {
		this.context = context;

		this.sBaseInfos = baseInfos;

	}

	public int getCount() {
		return sBaseInfos.size();
	}

	public Object getItem(int position) {
		return sBaseInfos.get(position);
	}

	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SportsTagItemHolder holder;
		if (convertView == null) {
			holder = new SportsTagItemHolder();
			convertView = holder.createView(context);
			convertView.setTag(holder);
		} else {
			// A recycled view carries its holder in the tag. reset is called before the new
			// position is bound.
			holder = (SportsTagItemHolder) convertView.getTag();
			holder.reset();
		}
		holder.bindData(sBaseInfos.get(position));
		return convertView;
	}

}
