/*
 * Wraps one SportsLiveCenterMetroView in a horizontally scrolling container and fills it from a
 * list of item infos. clear, destroy and isEmpty all pass through to that metro view. The master
 * layout scrolls this view to either end using the metro view's width.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnera.androidxl.model.sports.livecenter.LiveCenterItemData;
import com.zalnera.androidxl.view.TvHorizontalScrollView;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterItemInfo;

import java.util.List;

/**
 * *****************************************************************************************************
 * 简单水平滚动条
 * *****************************************************************************************************
 */
public class SportsLiveCenterHorizonScrollView extends TvHorizontalScrollView {

	private SportsLiveCenterMetroView mMetroView;
	public SportsLiveCenterHorizonScrollView(Context context) {
		this(context,null);
	}

	public SportsLiveCenterHorizonScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SportsLiveCenterHorizonScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSmoothScrollingEnabled(true);
		mMetroView = new SportsLiveCenterMetroView(context);
		// Added with match-parent params through addViewInLayout, which skips a layout request
		// during construction. It is the only child, and callers read it back as getChildAt(0).
		addViewInLayout(mMetroView, -1, new FrameLayout.LayoutParams(-1, -1), true);
	}

	public void clear(){
		mMetroView.clear();
	}

	public void destroy(){
		mMetroView.destroy();
	}
	public SportsLiveCenterMetroView getMetroView(){
		return mMetroView;
	}

	/**
	 * Each info is wrapped in a fresh LiveCenterItemData and appended, and layout is requested
	 * once after the loop rather than once per item. An empty list adds nothing but still requests
	 * layout.
	 */
	public void initView(List<SportsLiveCenterItemInfo> datas) {
		final int size = datas.size();
		for(int i =0;i<size;i++){
			LiveCenterItemData itemData = new LiveCenterItemData();
			itemData.itemInfo = datas.get(i);
			mMetroView.addMetroItem(itemData);
		}
		mMetroView.requestLayout();
	}

	/**
	 * Empty means the metro view has no children.
	 */
	public boolean isEmpty(){
		return  mMetroView.getChildCount() > 0 ? false : true;
	}
	
}
