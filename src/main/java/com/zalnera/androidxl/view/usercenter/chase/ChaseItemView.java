/*
 * Renders one poster tile in the chase list: an asynchronously loaded background image with a
 * floating title layer on top. Both child views are looked up in onFinishInflate, so initView must
 * run after inflation. initView fills the title, update text and image URL from a
 * ChaseChannelInfo. A successful or failed image load marks the view as loaded, focus shows or
 * hides the subtitle, and clicks are forwarded to an optional ChaseItemClickListener.
 */
package com.zalnera.androidxl.view.usercenter.chase;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseListItemView;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.FloatLayerView;
import com.zalnera.androidxl.view.horizontallistview.AbsHorizontalListView;
import com.ixraren.common.data.db.chase.ChaseChannelInfo;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.AsyncImageView.AsyncImageFailListener;
import com.ixraren.launcher.view.AsyncImageView.AsyncImageLoadedListener;

public class ChaseItemView extends BaseListItemView implements AsyncImageFailListener, AsyncImageLoadedListener {

	private AsyncImageView mBackImageView;
	private FloatLayerView mFloatLayer;
	private ChaseItemClickListener mClickListener;

	public ChaseItemView(Context context) {
		this(context, null);
	}

	public ChaseItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChaseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isRelection = true;
		// The width is one item width and the height is 1.37 times that, truncated to an int; an
		// itemWidth of 200 gives a 200 by 274 tile.
		setLayoutParams(new AbsHorizontalListView.LayoutParams((TvApplication.itemWidth * 1),
				(int) (TvApplication.itemWidth * 1.37)));
	}

	@Override
	protected View[] getDrawChildren() {
		// The background image is handed to the base class as its only draw child.
		return new View[] { mBackImageView };
	}

	public void initView(ChaseChannelInfo info) {
		mFloatLayer.initView(info.title, info.updateText, false);
		mBackImageView.setImageUrl(info.imgurl);
	}

	@Override
	public boolean isNotTopPadding() {
		return true;
	}

	@Override
	public void onClick(Context context) {
		// When no listener has been set, the click does nothing.
		if (mClickListener != null) {
			mClickListener.onItemClick();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBackImageView = (AsyncImageView) findViewById(R.id.backImage);
		mFloatLayer = (FloatLayerView) findViewById(R.id.floatlayer);
		mBackImageView.setImageLoadedListener(this);
		mBackImageView.setImageFailedListener(this);
	}

	@Override
	public void onLoadComplete(String paramString, View paramView, Bitmap paramBitmap) {
		// A failed load sets the same flag below, so a broken image URL ends in the same loaded
		// state as a successful one.
		isViewLoaded = true;

	}

	@Override
	public void onLoadFailed(String paramString, View paramView, FailReason.FailType paramFailReason) {
		isViewLoaded = true;
	}

	@Override
	public void processFocus(boolean focus) {
		super.processFocus(focus);
		if (focus)
			mFloatLayer.displaySubTitle();
		else
			mFloatLayer.hideSubTitle();
	}

	public void setItemClickListener(ChaseItemClickListener listener) {
		mClickListener = listener;
	}
}
