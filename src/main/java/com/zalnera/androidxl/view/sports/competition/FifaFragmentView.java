/*
 * Scrolls one CompMetroView horizontally and fills it with fixture data. Type 0 lists reuse
 * CompItemData objects cached by position, and they are either added at once or, on a delayed
 * load, left for a posted FillItemsRunnable that holds the list. Other types build fresh data
 * objects each call. Only the latest pending runnable is kept, and it is removed when the view is
 * detached.
 */
package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.model.sports.competition.CompItemData;
import com.zalnera.androidxl.view.TvHorizontalScrollView;
import com.ixraren.common.data.livecenter.competition.CompItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛程。视频界面,添加水平滚动功能。
 */
public class FifaFragmentView extends TvHorizontalScrollView {

	private CompMetroView mMetroView;

	/**
	 * Used only for type 0 and created on the first such call. Entries are never removed, so the
	 * map grows to the longest list seen.
	 */
	private Map<Integer, CompItemData> map;

	private FillItemsRunnable mRunnable;

    public FifaFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSmoothScrollingEnabled(true);
	}

	public FifaFragmentView(Context context) {
		this(context, null);
	}

	/**
	 * Returns the cached object for a position or creates and stores one. The map must already
	 * exist.
	 */
	final CompItemData getItemData(int i) {
		CompItemData data ;
		if(map.containsKey(i)){
			data = map.get(i);
		}else{
			data = new CompItemData();
			map.put(i, data);
		}
		return data;
	}

	public void createView(List<CompItemInfo> list, int type,
			boolean isDelayedLoading) {
        if (mMetroView == null) {
            mMetroView = new CompMetroView(getContext());
        } else if (type != 0 || !isDelayedLoading) {
            // A new list replaces the tiles of the last one; a delayed load fills them later.
            mMetroView.clear();
        }
		if (type == 0) {
			if (map == null)
				map = new HashMap<Integer, CompItemData>(6);
			int j = list.size();
			for (int i = 0; i < j; i++) {
				CompItemData data = getItemData(i);
				// A reused object is overwritten with the new item's data.
				data.setData(list.get(i));
				if (!isDelayedLoading) {
					mMetroView.addMetroItem(data);
				}
			}
			if (isDelayedLoading) {
                if(mRunnable == null){
                    mRunnable = new FillItemsRunnable(this, list);
                } else {
                    // The earlier pending fill is cancelled, so only the newest list is filled.
                    this.removeCallbacks(mRunnable);
                    mRunnable = new FillItemsRunnable(this, list);
                }
				post(mRunnable);
			}
		} else {
			for (int i = 0, j = list.size(); i < j; i++) {
				CompItemData data = new CompItemData();
				data.setData(list.get(i));
				mMetroView.addMetroItem(data);
			}
		}
		// The grid is attached here only once and only on an immediate load. A delayed load does
		// not add it in this method.
		if (!isDelayedLoading && mMetroView.getParent() == null) {
			addView(mMetroView);
		}
		if (type == 0 && !isDelayedLoading) {
			// Focus moves to the grid only after an immediate type 0 load.
			mMetroView.requestFocus();
		}
	}

	public void destory() {
		if (mMetroView != null) {
			mMetroView.destroy();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending fill so it does not run after the view leaves the window.
		if (mRunnable != null) {
	        removeCallbacks(mRunnable);
	    }
	}
}
