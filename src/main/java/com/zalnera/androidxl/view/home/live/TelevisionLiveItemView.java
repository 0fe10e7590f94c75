/*
 * Live-channel tile made of a background image and three stacked layers: a cover with logo and
 * name, and top and bottom layers with logo, name, time range and current program. onFinishInflate
 * binds the parts, hides the top and bottom layers and registers for background-load callbacks.
 * initView then stores the data and fills every layer, and the two show methods swap which layers
 * are visible by alpha. The load callbacks and both show methods read mItemData, so initView has
 * to run before them.
 */
package com.zalnera.androidxl.view.home.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.live.TelevisionLiveData;
import com.zalnera.androidxl.view.MetroItemView;
import com.ixraren.common.atv.cms.home.live.TelevisionLiveInfo;
import com.ixraren.launcher.view.AsyncImageView.AsyncImageFailListener;
import com.ixraren.launcher.view.AsyncImageView.AsyncImageLoadedListener;
import com.ixraren.common.data.view.NoCacheAsyncImageView;

public class TelevisionLiveItemView extends RelativeLayout implements
		AsyncImageFailListener, AsyncImageLoadedListener {

	private NoCacheAsyncImageView backImage;
	private TelevisionLiveCoverLayerView coverView;
     private TelevisionLiveTopLayerView topLayerView;
	 private TelevisionLiveBottomLayerView bottomLayerView;
	    
	public TelevisionLiveItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TelevisionLiveItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TelevisionLiveItemView(Context context) {
	    this(context, null);
	}

	/**
	 * Looks two levels up, and only when the grandparent is a MetroItemView asks it to destroy
	 * itself; otherwise nothing happens.
	 */
	public void destory(){
		ViewParent parent = this.getParent();
		if(parent != null){
			ViewParent grantparent = parent.getParent();
			if(grantparent instanceof MetroItemView){
				MetroItemView itemView = (MetroItemView) grantparent;
				itemView.destroy();
			}
		}
	}
	
	/**
	 * Only the background and the cover are returned; the top and bottom layers are left out.
	 */
	public View[] getDrawChildren() {
		return new View[] { backImage, coverView};
	}
	
	private TelevisionLiveData mItemData;// 数据
	public void initView(TelevisionLiveData mData) {
		// Tiles other than the top one get itemPaddingTop of space above them.
		if(!mData.isTopItem){
			this.setPadding(0, TvApplication.itemPaddingTop, 0, 0);
		}
		this.mItemData = mData;
		TelevisionLiveInfo itemData = mData.liveInfo;
		this.backImage.setImageUrl(itemData.bg);
		this.coverView.initView(itemData.icon, itemData.tv_name);
		//顶层图片赋初始值
		topLayerView.initView(itemData.icon,itemData.tv_name);
		//底层的文字赋初始值
		if(!TextUtils.isEmpty(itemData.current_play)){
			// The bottom layer is filled only when a current program exists; begin and end are
			// trimmed and joined, so " 19:00 " and "20:00 " give "19:00-20:00".
			bottomLayerView.initView(itemData.current_begin.trim() + "-" + itemData.current_end.trim(), itemData.current_play.trim());
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.backImage = (NoCacheAsyncImageView) findViewById(R.id.iv);
		this.coverView = (TelevisionLiveCoverLayerView) findViewById(R.id.ll_cover);
		this.topLayerView = (TelevisionLiveTopLayerView) findViewById(R.id.ll_top);
		this.bottomLayerView = (TelevisionLiveBottomLayerView) findViewById(R.id.ll_bottom);		
		topLayerView.setAlpha(0f);
		bottomLayerView.setAlpha(0f);		
		backImage.setImageLoadedListener(this);
		backImage.setImageFailedListener(this);
	}

	// 图片加载结束（成功或失败）后更新状态
	@Override
	public void onLoadFailed(String imageUri, View view, FailType failType) {
		// Failure and success both set the flag, so it means loading is over, not that it worked.
		mItemData.imageLoadFinished = true;
	}

	@Override
	public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
		mItemData.imageLoadFinished = true;
	}
	
	/**
	 * 选中时显示
	 */
	public void showHasFocusView(){
		// Without a current program the tile keeps the cover look rather than showing empty top
		// and bottom layers.
		if(!TextUtils.isEmpty(mItemData.liveInfo.current_play)){
			coverView.setAlpha(0f);
			topLayerView.setAlpha(1f);
			bottomLayerView.setAlpha(1f);
			bottomLayerView.startMarquee();
		}else{
			showNoHasFocusView();
		}
	}
	
	/**
	 * 非选中时显示
	 */
	public void showNoHasFocusView(){
		coverView.setAlpha(1f);
		topLayerView.setAlpha(0f);
		bottomLayerView.setAlpha(0f);
		bottomLayerView.stopMarquee();
	}
}
