/*
 * Upper layer of a live-channel tile that shows the channel logo and name in the focused state.
 * onFinishInflate binds the two views, sets the layer to full width and half the item height, and
 * pads both children from the name's text size. initView then sets the logo URL and the name.
 */
package com.zalnera.androidxl.view.home.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;

public class TelevisionLiveTopLayerView extends RelativeLayout {
	private ScaleAsyncImageView tvIcon; //台标
	private TextViewDip tvName; //台名
	
	public TelevisionLiveTopLayerView(Context context) {
		this(context,null);
	}
	
	public TelevisionLiveTopLayerView(Context context,AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TelevisionLiveTopLayerView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void initView(String imageUrl,String title){
		this.tvIcon.setImageUrl(imageUrl);
		this.tvName.setText(title);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.tvIcon = (ScaleAsyncImageView) findViewById(R.id.img);
		this.tvName = (TextViewDip) findViewById(R.id.tv_title);
		//设置布局高度
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)this.getLayoutParams();
		rp.width = LayoutParams.MATCH_PARENT;
		// An itemHeight of 280 gives 140 px.
		rp.height = TvApplication.itemHeight / 2;
		//设置padding
		int textHeight = (int) tvName.getTextSize();
		// The full text size is the padding unit: 28 px text gives left padding 14 for both, a top
		// of 13 for the logo (28 / 2.15 truncated) and 14 for the name.
		tvIcon.setPadding(textHeight / 2, (int)(textHeight/2.15), 0, 0);
		tvName.setPadding(textHeight / 2, textHeight / 2, 0, 0);
	}
}
