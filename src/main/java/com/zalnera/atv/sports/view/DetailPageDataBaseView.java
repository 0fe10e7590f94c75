/*
 * Reports when this layout becomes at least half visible on screen, so subclasses can react to
 * being scrolled into view. Each constructor registers a global layout listener whose private
 * lastVisible flag starts false. Each layout pass compares the current visibility with that flag
 * and calls the listener with VISIBLE only on a change from not visible to visible. Becoming
 * hidden is never reported.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class DetailPageDataBaseView
        extends LinearLayout {
	private MatchDetailViewBinder.OnVisibilityChangedListener visibilityChangedListener;

	public DetailPageDataBaseView(Context context) {
		super(context);

		observeVisibility();
	}

	public DetailPageDataBaseView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		observeVisibility();
	}

	public DetailPageDataBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		observeVisibility();
	}

	/**
	 * Can be set after construction. Visibility changes that happen before a listener is set still
	 * update the flag, but no one is notified.
	 */
	public void setVisibilityChangedListener(MatchDetailViewBinder.OnVisibilityChangedListener visibilityChangedListener) {
		this.visibilityChangedListener = visibilityChangedListener;
	}

	protected void observeVisibility() {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean lastVisible;
			@Override
			public void onGlobalLayout() {
				// While this view or an ancestor is not shown, the whole pass is skipped and
				// lastVisible keeps its old value.
				if (!isShown()) return;

				// notify only when the view becomes mostly visible
				boolean currVisible = isViewVisible(DetailPageDataBaseView.this);
				if (lastVisible == currVisible) {
					return;
				}
				lastVisible = currVisible;
				if (lastVisible && visibilityChangedListener != null) {
					visibilityChangedListener.onVisibilityChanged(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * The on-screen part must be at least half the measured height, using integer division. For a
	 * measured height of 401, at least 200 px must be visible.
	 */
	protected boolean isViewVisible(View view) {
		Rect rect = new Rect();
		return view.getGlobalVisibleRect(rect) && rect.height() >= view.getMeasuredHeight() / 2;
	}
}
