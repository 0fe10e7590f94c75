/*
 * Supplies a ViewPager with one scrolling page per HomeLayoutInfo, building each page from that
 * entry's left and right cell lists. Built pages are cached by position as weak references and
 * stay attached to the container, because destroyItem removes nothing. instantiateItem reuses a
 * cached page that still reports created. setDates swaps the data and detaches and forgets all
 * cached pages. Its notifyDataSetChanged then arms a countdown, so getItemPosition answers
 * POSITION_NONE for the next getCount calls and the pager asks for every page again.
 */
package com.zalnera.androidxl.view.home;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeViewPagerAdapter extends PagerAdapter {
	private BaseActivity mActivity;
	private int mChildCount = 0;
	/**
	 * This is the same list object the caller passed in; setDates clears and refills it in place,
	 * so callers holding it see the change.
	 */
	private ArrayList<HomeLayoutInfo> mPageItems;

	private SparseArray<WeakReference<HomePageScrollView>> mHashMap;

	public HomeViewPagerAdapter(BaseActivity activity,
			ArrayList<HomeLayoutInfo> items) {
		super();
		mActivity = activity;
		mPageItems = items;
		mHashMap = new SparseArray<WeakReference<HomePageScrollView>>();
	}

	public void setDates(ArrayList<HomeLayoutInfo> homeItems) {
		mPageItems.clear();
		mPageItems.addAll(homeItems);
		// Pages are detached here because destroyItem never removes them; without this, stale
		// pages would stay in the container next to the rebuilt ones.
		for (int i = 0; i < mHashMap.size(); i++) {
			HomePageScrollView oldPage = mHashMap.valueAt(i).get();
			if (oldPage != null && oldPage.getParent() instanceof ViewGroup) {
				((ViewGroup) oldPage.getParent()).removeView(oldPage);
			}
		}
		mHashMap.clear();
		notifyDataSetChanged();
	}

	public ArrayList<HomeLayoutInfo> getDates() {
		return mPageItems;
	}

	/**
	 * Only the stored entry is replaced; no page is rebuilt and no change is announced, so a
	 * cached page keeps showing the old cells.
	 */
	public void updatePage(int index, HomeLayoutInfo infos) {
		if (index >= 0 && index < mPageItems.size())
			mPageItems.set(index, infos);
	}

	@Override
	public int getCount() {
		return mPageItems.size();
	}

	@Override
	public void notifyDataSetChanged() {
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// After a change with 3 pages, the first 3 calls return POSITION_NONE, and then the
		// default answer resumes.
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.debug("instantiateItem position=" + position +
				"mPageItems.get(position).nav_name="
				+ mPageItems.get(position).nav_name);
		HomePageScrollView page = null;
		if (mHashMap.get(position) != null) {
			if (mHashMap.get(position).get() != null) {
				page = mHashMap.get(position).get();
			}

		}
		// A cached page that is gone or not created is rebuilt and added; a reused page is already
		// in the container, so it is not added again.
		if (page == null || !page.isCreated()) {
			page = new HomePageScrollView(mActivity);
			ArrayList<HomeCellItemInfo> cellItemInfos = new ArrayList<HomeCellItemInfo>();
			cellItemInfos.clear();
			ArrayList<HomeCellItemInfo> left_items = mPageItems.get(position).left_item;
			// This runs on the entry's own list, so the adjusted left cells persist in mPageItems,
			// and a later rebuild checks the already adjusted list.
			checkLeftData(left_items);
			cellItemInfos.addAll(left_items);
			cellItemInfos.addAll(mPageItems.get(position).right_item);
			page.createView(mPageItems.get(position).nav_name, cellItemInfos,
					position);
			mHashMap.put(position, new WeakReference<HomePageScrollView>(page));

			container.addView(page);
		}

		return page;
	}

	/**
	 * Edits the page's stored list in place. With one to three content_type 5 cells, placeholders
	 * are appended (2 found adds 2). With more than four, the cell at index 5 (or the last cell when
	 * the list is shorter) is removed once per extra (6 found removes two).
	 */
	private void checkLeftData(ArrayList<HomeCellItemInfo> homeCellItemInfos) {
		int smallCateNum=0;
		for (int i=0;i<homeCellItemInfos.size();i++){
			if(homeCellItemInfos.get(i).content_type==5){
				smallCateNum++;
			}
		}
		if(smallCateNum>=1&&smallCateNum<4){
			addHomeCellItemInfo(homeCellItemInfos,4-smallCateNum);
		}else if(smallCateNum>4){
			for (int i=0;i<smallCateNum-4;i++){
				homeCellItemInfos.remove(Math.min(5, homeCellItemInfos.size() - 1));
			}
		}
	}



	/**
	 * Appends num placeholder cells typed like small-category cells; a num of zero or less adds
	 * nothing.
	 */
	private void addHomeCellItemInfo(ArrayList<HomeCellItemInfo> homeCellItemInfos, int num) {
		for (int i=0;i<num;i++){
			HomeCellItemInfo homeCellItemInfo=new HomeCellItemInfo();
			homeCellItemInfo.content_type=5;
			homeCellItemInfo.layout_type=4;
			homeCellItemInfo.id=-1099;
			homeCellItemInfos.add(homeCellItemInfo);
		}
	}

	/**
	 * Returns null when the position was never built or its page has been collected.
	 */
	public View getItemView(int position) {
		View view = null;
		if (mHashMap != null) {
			WeakReference<HomePageScrollView> scrollViewRef = mHashMap
					.get(position);
			if (scrollViewRef != null) {
				view = scrollViewRef.get();
			}
		}
		return view;
	}

	/**
	 * Pages are kept in the container; only logs the destroyed page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtils.debug("destroyItem position=" + position + "object="
				+ ((HomePageScrollView) object).mSelfTitle);

	}

}
