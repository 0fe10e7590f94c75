/*
 * Default face of a live-channel tile, with a channel logo and name, shown while the tile is
 * unfocused. onFinishInflate binds both child views and pads the logo from the screen height, so
 * it must run before initView sets the logo URL and name.
 */
package com.zalnera.androidxl.view.home.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.zalnera.androidxl.view.TextViewFixed;

public class TelevisionLiveCoverLayerView extends RelativeLayout {

	private ScaleAsyncImageView tvIcon; //台标
	private TextViewFixed tvName; //台名
	
	public TelevisionLiveCoverLayerView(Context context) {
		this(context,null);
	}
	
	public TelevisionLiveCoverLayerView(Context context,AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TelevisionLiveCoverLayerView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void initView(String imageUrl,String title){
		this.tvIcon.setImageUrl(imageUrl);
		this.tvName.setText(title);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.tvIcon = (ScaleAsyncImageView) findViewById(R.id.snv);
		this.tvName = (TextViewFixed) findViewById(R.id.tvc);
		
		// The padding is one thirty-eighth of the screen height, so a 1080 px screen leaves 28 px
		// below the logo.
		int paddingbottom = (int) (TvApplication.screenHeight / 38.0);
		tvIcon.setPadding(0, 0, 0, paddingbottom);
	}
}
