package com.zalnera.androidxl.view.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseListItemView;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.FloatLayerView;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.zalnera.androidxl.view.horizontallistview.AbsHorizontalListView;
import com.ixraren.common.atv.epg.list.VideoInfoBase;
import com.ixraren.launcher.view.AsyncImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One poster tile of the list page's horizontal list: the poster, its title layer and the VIP badge
 * (bound by ListItemView_ViewBinding).
 */
public class ListItemView extends BaseListItemView {

	@BindView(R.id.list_item_backimage)
	AsyncImageView mBackImageView;
	@BindView(R.id.tv_floatlayer)
	FloatLayerView mFloatLayer;
	@BindView(R.id.list_item_vip)
	ScaleAsyncImageView mVip;

	private VideoInfoBase mInfo;

	public ListItemView(Context context) {
		this(context, null);
	}

	public ListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A poster tile, as the other list items: 1.37 times as high as wide.
		setLayoutParams(new AbsHorizontalListView.LayoutParams((TvApplication.itemWidth * 1),
				(int) (TvApplication.itemWidth * 1.37)));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	/** Shows the video's poster, title and VIP badge; a click opens its detail page. */
	public void initView(VideoInfoBase info) {
		mInfo = info;
		mFloatLayer.initView(info.title);
		mBackImageView.setImageUrl(info.imgurl);
		mVip.setVisibility(info.isVip() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected View[] getDrawChildren() {
		return new View[] { mBackImageView };
	}

	@Override
	public void processFocus(boolean focus) {
		super.processFocus(focus);
		if (focus)
			mFloatLayer.displaySubTitle();
		else
			mFloatLayer.hideSubTitle();
	}

	@Override
	public boolean isNotTopPadding() {
		return true;
	}

	@Override
	public void onClick(Context context) {
		if (mInfo != null) {
			Intent intent = new Intent(context, ChannelDetailActivity.class);
			intent.putExtra("DETAIL_ID_EXTRA", mInfo.vid);
			context.startActivity(intent);
		}
	}
}
