package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ixraren.launcher.base.BaseListItemView;

/**
 * Paged grid of the sports list and FIFA replay screens. Its cells are BaseListItemViews: a
 * chosen cell gets onClick, the selected one processFocus. When the last cell comes into view it
 * calls onReachEnd() once; a subclass asks for the next page there and clears isLoadingMore when
 * the page has arrived.
 */
public class TvGridView extends GridView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	protected boolean isLoadingMore = false;
	/** The next layout goes back to the first cell (set by clearItems). */
	protected boolean mNeedReset = false;
	private int mItemWidth;
	private int mItemHeight;
	private View mSelectedView;

	public TvGridView(Context context) {
		this(context, null);
	}

	public TvGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TvGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNumColumns(AUTO_FIT);
		setOnScrollListener(this);
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
	}

	public void setItemWidth(int width) {
		mItemWidth = width;
		setColumnWidth(width);
	}

	public void setItemHeight(int height) {
		mItemHeight = height;
	}

	public void setSpacing(int spacing) {
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
	}

	public void setGridAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** Starts the grid without paging state, at its first cell. */
	public void init() {
		isLoadingMore = false;
		mNeedReset = true;
	}

	/** Drops the shown cells' state before new items come; the next layout starts at the first cell. */
	public void clearItems() {
		mSelectedView = null;
		isLoadingMore = false;
		mNeedReset = true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (mNeedReset && getCount() > 0) {
			mNeedReset = false;
			setSelection(0);
		}
	}

	/** The last cell is in view and no page is on its way. */
	protected void onReachEnd() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && !isLoadingMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoadingMore = true;
			onReachEnd();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof BaseListItemView) {
			((BaseListItemView) view).onClick(getContext());
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (mSelectedView instanceof BaseListItemView && mSelectedView != view) {
			((BaseListItemView) mSelectedView).processFocus(false);
		}
		mSelectedView = view;
		if (view instanceof BaseListItemView) {
			((BaseListItemView) view).processFocus(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (mSelectedView instanceof BaseListItemView) {
			((BaseListItemView) mSelectedView).processFocus(false);
		}
		mSelectedView = null;
	}
}
