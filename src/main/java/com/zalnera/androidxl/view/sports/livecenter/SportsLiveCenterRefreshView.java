/*
 * A clickable, focusable strip that asks the hosting SportsLiveCenterActivity to refresh its
 * content. setGallery and setProgressBar must both run before the first click, because
 * performClick uses both fields without a null check. A click shows the progress view and triggers
 * the refresh. When the gallery already holds base infos, it also hides the gallery's tab and item
 * views and moves focus to the gallery's first child; otherwise the strip keeps focus itself.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.SportsLiveCenterActivity;
import com.zalnera.androidxl.model.TvApplication;

public class SportsLiveCenterRefreshView extends LinearLayout{

	private Context mContext;
	private SportsLiveCenterGallery mGallery;
	private View mProgressBar;

	public SportsLiveCenterRefreshView(Context context) {
		this(context,null);
	}


	public SportsLiveCenterRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}


	public SportsLiveCenterRefreshView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context is later cast to SportsLiveCenterActivity, so this view only works when it
		// is inflated inside that activity.
		this.mContext = context;
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}


	private void fecthData() {
		((SportsLiveCenterActivity) mContext).refreshView();
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The cast requires a RelativeLayout parent. Setting the height to the shared row height
		// keeps the strip level with the gallery rows.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = TvApplication.rowHeight;
		int padding = TvApplication.focusPadding;
		setPadding(padding, 0, padding, 0);
	}

	@Override
	public boolean performClick() {
		mProgressBar.setAlpha(1f);
		// An empty gallery has no tab or items to fade out, so the refresh runs and focus stays
		// here.
		if (mGallery.getBaseInfos().size() > 0) {
			mGallery.getTabView().setAlpha(0f);
			int size = mGallery.getItemViews().size();
			for (int i = 0; i < size; i++) {
				mGallery.getItemViews().get(i).setAlpha(0f);
			}
			((SportsLiveCenterActivity) mContext).refreshView();
			mGallery.getChildAt(0).requestFocus();
		}else{
			((SportsLiveCenterActivity) mContext).refreshView();
			this.requestFocus();
		}
		return true;
	}


	public void setGallery(SportsLiveCenterGallery mGallery) {
		this.mGallery = mGallery;
	}


	public void setProgressBar(View progress) {
		this.mProgressBar = progress;
	}

}
