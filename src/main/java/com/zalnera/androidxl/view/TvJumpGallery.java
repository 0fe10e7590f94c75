package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * Gallery of full-width pages side by side, one shown at a time. The pages are the views of the
 * subclass's adapter (getSpinnerAdapter); setAdapter lays them out anew. jumpToPosition shows a
 * page at once; when the focus moves into another page the gallery brings that page into view
 * (at once when isJumpEnabled(), else scrolling to it) and tells the ItemChangeListener.
 */
public abstract class TvJumpGallery extends AdapterView<Adapter> {

	private ItemChangeListener mItemChangeListener;
	private Scroller mScroller;
	private int mSelectedPosition;

	public TvJumpGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void init() {
		mScroller = new Scroller(getContext());
		// The gallery takes no focus itself, so focus always sits in a page.
		setFocusable(false);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	public abstract SpinnerAdapter getSpinnerAdapter();

	/** Whether the gallery jumps (rather than scrolls) to the page the focus moves into. */
	protected abstract boolean isJumpEnabled();

	public void setOnItemChangeListener(ItemChangeListener listener) {
		mItemChangeListener = listener;
	}

	/**
	 * The adapter is the subclass's own (getAdapter / getSpinnerAdapter): its pages are laid out
	 * anew, the shown page kept while it still exists.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		removeAllViewsInLayout();
		SpinnerAdapter spinnerAdapter = getSpinnerAdapter();
		int count = spinnerAdapter == null ? 0 : spinnerAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View page = spinnerAdapter.getView(i, null, this);
			addViewInLayout(page, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		if (mSelectedPosition >= count) {
			mSelectedPosition = 0;
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(mSelectedPosition);
	}

	@Override
	public void setSelection(int position) {
		jumpToPosition(position);
	}

	/** Shows the page at position at once. */
	public void jumpToPosition(int position) {
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		mSelectedPosition = position;
		mScroller.forceFinished(true);
		scrollTo(position * getWidth(), 0);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		int index = indexOfChild(child);
		if (index >= 0 && index != mSelectedPosition) {
			mSelectedPosition = index;
			int x = index * getWidth();
			if (isJumpEnabled()) {
				scrollTo(x, 0);
			} else {
				mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
				invalidate();
			}
			if (mItemChangeListener != null) {
				mItemChangeListener.onItemChanged(index);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller != null && mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			page.layout(i * width, 0, i * width + page.getMeasuredWidth(), page.getMeasuredHeight());
		}
		if (mScroller.isFinished()) {
			scrollTo(mSelectedPosition * width, 0);
		}
	}
}
