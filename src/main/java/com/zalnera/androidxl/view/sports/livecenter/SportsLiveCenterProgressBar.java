/*
 * Draws the elapsed part of a live item as a bar: a filled segment, then a marker block holding a
 * color stock and the minutes played, then the remaining segment. SportsLiveCenterMetroItemView
 * passes the item data in through setItemData and calls setProgress only for items on air. Without
 * data, setProgress does nothing. Every size comes from TvApplication.itemUnit scaled by the
 * item's width and height units.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.sports.livecenter.LiveCenterItemData;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterItemInfo;
import com.ixraren.common.data.utils.CommonUtils;

public class SportsLiveCenterProgressBar extends FrameLayout {
	
	private View leftProgressView,colorStockView,currentProgressView;
	private LinearLayout mLinearLayout;
	private LiveCenterItemData itemData;
	private TextViewDip currentTimeView;
	public SportsLiveCenterProgressBar(Context context) {
		this(context,null);
	}
	public SportsLiveCenterProgressBar(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	public SportsLiveCenterProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		currentProgressView = findViewById(R.id.item_gallery_metro_progresslayout_blue);
		currentTimeView = (TextViewDip) findViewById(R.id.item_gallery_metro_progresslayout_time);
		currentTimeView.setTextSize((float) (TvApplication.textSizeUnit * 0.3));
		leftProgressView = findViewById(R.id.item_gallery_metro_progresslayout_white);
		colorStockView = findViewById(R.id.item_gallery_metro_progresslayout_blue_colorstock);
		mLinearLayout = (LinearLayout) findViewById(R.id.item_gallery_metro_progresslayout_blue_layout);
	}
	
	public void setItemData(LiveCenterItemData data){
		itemData = data;
	}


	public void setProgress(){
		
		if(itemData != null){
			SportsLiveCenterItemInfo mItemInfo = itemData.itemInfo;
			// The full bar width is one itemUnit per width unit. The card height uses 1.37
			// itemUnit per height unit, and the bar rows sit at fixed fractions of that height.
			int progressWidth = (int) ((TvApplication.itemUnit * 1) * itemData.widthUnits);
			int progressheight = (int) ((int)(TvApplication.itemUnit * 1.37) * itemData.heightUnits);
			String startTime = mItemInfo.startTime;
			String endTime = mItemInfo.endTime;
			long startTimeLong = CommonUtils.tryParseLong(startTime, "yyyy-MM-dd HH:mm:ss");
			long endTimeLong = CommonUtils.tryParseLong(endTime, "yyyy-MM-dd HH:mm:ss");
			long currentTime = CommonUtils.getCurrentTime();
			double progress =  1D;
			// Fraction of the time elapsed, held at 1 once the end has passed. A 90-minute item at
			// 45 minutes gives 0.5.
			if(currentTime < endTimeLong){
				progress = (currentTime - startTimeLong) * 1D /(endTimeLong - startTimeLong);
			}
			int realPregressWidth = (int) (progressWidth * progress) ;
			int emptyPregressWidth = (progressWidth  - realPregressWidth);

			// Minutes played, capped at the full length once the end has passed: 45 minutes in
			// gives 45.
			int runtime = endTimeLong > currentTime ? (int)((currentTime - startTimeLong) / 1000 / 60) : (int)((endTimeLong - startTimeLong) / 1000 / 60);
			
			FrameLayout.LayoutParams progressLayoutParams = (FrameLayout.LayoutParams) currentProgressView.getLayoutParams();
			progressLayoutParams.width = realPregressWidth;
			progressLayoutParams.topMargin = (int) (progressheight * 0.57);
			currentProgressView.setLayoutParams(progressLayoutParams);
			
			LinearLayout.LayoutParams colorLayoutParams = (LinearLayout.LayoutParams) colorStockView.getLayoutParams();
			// The color stock is one thirteenth of the bar width and one twentieth of the card
			// height. The marker below is 1.4 times the stock's width.
			colorLayoutParams.width = progressWidth / 13;  
			colorLayoutParams.height = progressheight / 20;  
			colorStockView.setLayoutParams(colorLayoutParams);
			
			FrameLayout.LayoutParams tiproLayoutParams = (FrameLayout.LayoutParams) mLinearLayout.getLayoutParams();
			tiproLayoutParams.width = (int) (colorLayoutParams.width * 1.4); 
			tiproLayoutParams.topMargin = (int) (progressheight * 0.48);
			// The marker starts where the filled segment ends.
			tiproLayoutParams.leftMargin = progressLayoutParams.width;
			mLinearLayout.setLayoutParams(tiproLayoutParams);
			
			FrameLayout.LayoutParams emptyPregressLayoutParams = (FrameLayout.LayoutParams) leftProgressView.getLayoutParams();
			// The remaining segment starts one stock width after the filled part and is that much
			// shorter. With progressWidth 260 and progress 0.5: filled 130, stock 20, marker 28 at
			// 130, and remaining 110 starting at 150.
			emptyPregressLayoutParams.width = emptyPregressWidth  - colorLayoutParams.width;
			emptyPregressLayoutParams.topMargin = (int) (progressheight * 0.57);
			emptyPregressLayoutParams.leftMargin = colorLayoutParams.width + progressLayoutParams.width;
			leftProgressView.setLayoutParams(emptyPregressLayoutParams);
			
			// When the filled part plus the marker would reach past the bar, the remaining part is
			// hidden and the filled part shrinks so the marker ends at the right edge. At progress
			// 0.95 with width 260, filled 247 + 28 = 275, so filled becomes 232 and the marker
			// sits at 232.
			if(progressLayoutParams.width + tiproLayoutParams.width >= progressWidth){
				leftProgressView.setAlpha(0);
				progressLayoutParams.width = progressWidth - tiproLayoutParams.width;
				tiproLayoutParams.leftMargin = progressLayoutParams.width;
				currentProgressView.setLayoutParams(progressLayoutParams);
				mLinearLayout.setLayoutParams(tiproLayoutParams);
			}
			// A finished item shows no minute text. Otherwise the text is the minutes followed by
			// '0, so 45 gives 45'0.
			if(progress == 1){
				currentTimeView.setAlpha(0);
			}else{
				currentTimeView.setText(runtime+"'"+"0");
			}
		}
	}
	

}
