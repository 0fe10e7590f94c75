/*
 * Shows one search result as a poster tile with a title overlay and a VIP badge. initView binds a
 * result to the tile, and processFocus shows the subtitle and scrolling title while the tile is
 * focused. onClick opens the detail page, records analytics and the source, then reports the click
 * on a background thread.
 */
package com.zalnera.androidxl.view.search;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseListItemView;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DateTextUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.FloatLayerView;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.zalnera.androidxl.view.horizontallistview.AbsHorizontalListView;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.data.epg.search.SearchResultInfo;
import com.ixraren.launcher.view.AsyncImageView;

public class SearchItemView extends BaseListItemView{
  	private FloatLayerView mFloatLayer;
	private ScaleAsyncImageView mVipImageView;
	private AsyncImageView mBackImageView;
	SearchResultInfo mVodInfo;
	Context mContext;
	int mPosition;
	
	public SearchItemView(Context context) {
		this(context, null, 0);
	}

	public SearchItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Width is itemHeight / 1.37, truncated: an itemHeight of 400 gives a width of 291.
		setLayoutParams(new AbsHorizontalListView.LayoutParams((int)(TvApplication.itemHeight / 1.37), TvApplication.itemHeight));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mBackImageView = (AsyncImageView) findViewById(R.id.pic_view);

		mFloatLayer = (FloatLayerView) findViewById(R.id.float_layer);
		mFloatLayer.stopMarquee();
		
		mVipImageView = (ScaleAsyncImageView) findViewById(R.id.vip_image);
		RelativeLayout.LayoutParams vipparams = (RelativeLayout.LayoutParams) mVipImageView.getLayoutParams();
		// Makes the VIP badge square, with a side a quarter of the tile's current layout height; a
		// height of 400 gives 100.
		int size = getLayoutParams().height / 4;
		vipparams.width = vipparams.height = size;
	}
	
	@Override
	public boolean isNotTopPadding(){
		return true;
	}

	/**
	 * position is stored in mPosition. The overlay is set twice, the second time with a subtitle
	 * built from getVsTitle.
	 */
	public void initView(SearchResultInfo searchResultInfo, int position) {
		mPosition = position;
		mVodInfo = searchResultInfo;
		mFloatLayer.initView(searchResultInfo.getTitle());
		mFloatLayer.setTitleTextSize((float)(TvApplication.baseTextSize * 0.8));
		mFloatLayer.setSubTitleTextSize((float)(TvApplication.baseTextSize * 0.7));
		mBackImageView.setImageUrl(searchResultInfo.getCoverPic());
		if(searchResultInfo.isVip()){
			mVipImageView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			mVipImageView.setVisibility(View.INVISIBLE);
		}
		mVodInfo.getType();
		String text = DateTextUtils.getDisplayText(0, mVodInfo.getVsTitle(), mContext);
		mFloatLayer.initView(mVodInfo.getTitle(), text, false);
	}

	@Override
	public void onClick(Context context) {
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		// The result id is the only extra the detail page receives.
		intent.putExtra("DETAIL_ID_EXTRA", mVodInfo.getId());
		context.startActivity(intent);
		UMengUtils.onEvent(context, "DetailClick", "source", "search");
		// The source is set and the third source cleared before the search click report runs.
		DacStatics.setSource(4);
		DacStatics.clearThridSource();
		sendDacSearch();
	}
	
	private void sendDacSearch(){
		// Each click starts a new thread that runs the report with this view, off the UI thread.
		new Thread(new SearchClickReportTask(this)).start();
	}

	@Override
	public void processFocus(boolean hasFocus) {
		// The subtitle and marquee run only while the tile is focused.
		super.processFocus(hasFocus);
		if (hasFocus) {
			mFloatLayer.displaySubTitle();
			mFloatLayer.startMarquee();
		} else {
			mFloatLayer.hideSubTitle();
			mFloatLayer.stopMarquee();
		}
	}
}
