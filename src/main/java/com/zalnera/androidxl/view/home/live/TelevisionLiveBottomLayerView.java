/*
 * Bottom strip of a live-channel tile with a time text and a scrolling program text.
 * onFinishInflate binds both texts and sizes the strip and their padding, initView fills them, and
 * startMarquee and stopMarquee turn the scroll on and off.
 */
package com.zalnera.androidxl.view.home.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.TextViewDip;

public class TelevisionLiveBottomLayerView extends RelativeLayout {
	private TextViewDip currentTime;//当前播放时间
	private TextViewDip currentPlay;//当前播放节目
	public TelevisionLiveBottomLayerView(Context context) {
		this(context,null);
	}
	
	public TelevisionLiveBottomLayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TelevisionLiveBottomLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The first argument goes to the time text and the second to the program text; the item view
	 * passes a "begin-end" range first and the program title second.
	 */
	public void initView(String beginTime ,String endTime){
		currentTime.setText(beginTime);
		currentPlay.setText(endTime);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.currentTime = (TextViewDip) findViewById(R.id.tv_current_time);
		this.currentPlay = (TextViewDip) findViewById(R.id.tv_current_play);
		//设置布局		
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)this.getLayoutParams();
		rp.width = LayoutParams.MATCH_PARENT;
		// The height is itemHeight / 1.4, so an itemHeight of 280 gives 200 px.
		rp.height = (int)(TvApplication.itemHeight / 1.4);
		//设置padding
		int textHeight = (int) (currentPlay.getTextSize() / 2);
		// Half the program text size is the padding unit: 28 px text gives 14, so 28 on the sides,
		// 3 on top and 7 at the bottom.
		currentPlay.setPadding(textHeight * 2, textHeight / 4, textHeight * 2, textHeight / 2);
		currentTime.setPadding(textHeight * 2, 0, 0, 0);
	}

	/**
	 * Selecting a marquee-ellipsized TextView is what lets its text scroll.
	 */
	public void startMarquee(){
		currentPlay.setSelected(true);
	}
	
	public void stopMarquee(){
		currentPlay.setSelected(false);
	}
}
