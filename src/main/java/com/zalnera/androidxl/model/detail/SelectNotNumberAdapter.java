/*
 * Serves pages of up to 12 videos from one flat list, each shown in a SelectNotNumberMetroView
 * that is created on first request and then kept in the cache passed in. The page count comes from
 * the constructor rather than from the list, and getItem and getItemId both return the position.
 */
package com.zalnera.androidxl.model.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.view.MetroViewCache;
import com.zalnera.androidxl.view.detail.SelectNotNumberMetroView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;

import java.util.ArrayList;
import java.util.List;

public class SelectNotNumberAdapter extends BaseAdapter {

	private List<Video> mDatas;

	private MetroViewCache<SelectNotNumberMetroView> mListView;

	private int mCount;

	private VodDetailObj mVodInfo;

	private Context mContext;

	public SelectNotNumberAdapter(int count, Context context, VodDetailObj vodDetail,
								  List<Video> mDatas, MetroViewCache<SelectNotNumberMetroView> listView) {
		mCount = count;
		mContext = context;
		mVodInfo = vodDetail;
		this.mDatas = mDatas;
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectNotNumberMetroView metroView;

		// convertView is ignored; pages are looked up by position in the cache.
		metroView = mListView.get(position);

		int size = mDatas.size();
		// each page shows up to 12 videos
		ArrayList<Video> data = new ArrayList<Video>(12);
		int i = 0;
		while (i < 12) {
			// Page 2 covers videos 24 to 35. With 30 videos the loop stops after 24 to 29, and a
			// page past the end gets an empty list.
			int location = position * 12
					+ i;
			if (location >= size) {
				break;
			}
			data.add(mDatas.get(location));
			i++;
		}
		if (metroView == null) {
			metroView = new SelectNotNumberMetroView(   mContext);
			metroView.setInfo(mVodInfo);
			mListView.add(metroView);
		}
		metroView.isAutoFocus = false;
		metroView.addMetroItem(data);
		return metroView;
	}

}
