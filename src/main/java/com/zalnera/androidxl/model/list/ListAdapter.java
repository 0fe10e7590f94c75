package com.zalnera.androidxl.model.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.list.ListItemView;
import com.ixraren.common.atv.epg.list.VideoInfoBase;

import java.util.ArrayList;

/**
 * The videos of the older list page's horizontal list (ListHorizontalListView), one ListItemView each.
 * The list is the caller's own, so pages it appends show after notifyDataSetChanged.
 */
public class ListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<VideoInfoBase> mDatas;

	public ListAdapter(Context context, ArrayList<VideoInfoBase> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView itemView = (ListItemView) convertView;
		if (itemView == null) {
			itemView = (ListItemView) LayoutInflater.from(mContext).inflate(R.layout.list_item_androidxl, null);
		}
		itemView.initView(mDatas.get(position));
		return itemView;
	}
}
