/*
 * QR code panel with a background, an image, up to three numbered text lines and a loading area
 * with a rotating icon. The constructor inflates the layout and attaches an endless rotation to
 * the icon. Text lines are addressed by index 1 to 3, and setLoadError stops the spin and changes
 * the loading message.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;

public class QrTextView extends LinearLayout {
	
	public AsyncImageView qrImageView;
	public View bgView;
	private TextView text1View;
	private TextView text2View;
	private TextView text3View;
	/**
	 * Stored so setText can turn resource ids into strings.
	 */
	private Context context;

	//loading
	private RelativeLayout loadingLayout;
	private ImageView loadingIconView;
	private TextView loadingTextView;
	private RotateAnimation rotateAnimation;
	
	public QrTextView(Context context) {
		this(context, null);
	}

	public QrTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QrTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_qr_text, this, true);
		initViews();
	}

	private void initViews(){
		bgView = findViewById(R.id.bg_qr_text);
		qrImageView = (AsyncImageView) findViewById(R.id.aiv_qr_text);
		text1View = (TextView) findViewById(R.id.tv_qr_text_1);
        text2View = (TextView) findViewById(R.id.tv_qr_text_2);
        text3View = (TextView) findViewById(R.id.tv_qr_text_3);
		loadingLayout =(RelativeLayout) findViewById(R.id.lay_loading);
		loadingIconView = (ImageView) findViewById(R.id.loading_iv);
		loadingTextView = (TextView) findViewById(R.id.data_loading_textview);
		// One full turn about the icon's center, given by the 0.5 self-relative pivots.
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Repeats without end, at 1000 ms per turn.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1000);
		// Only attaches the animation to the icon; setLoadError removes it with clearAnimation.
		loadingIconView.setAnimation(rotateAnimation);
	}
	
	public void setText(int index, int resId) {
		// Turns the resource id into a string and uses the String form.
		setText(index, context.getString(resId));
    }
	
	public void setText(int index, String text) {
		TextView tv = null;
		// Index 1, 2 or 3 selects the first, second or third text line.
		switch (index) {
	        case 1:
	        	tv = text1View;
	        	break;
	        case 2:
	        	tv = text2View;
	        	break;
	        case 3:
	        	tv = text3View;
	        	break;
	        default:
	        	break;
	    }
		tv.setText(text);
		// Every call makes its line visible.
		tv.setVisibility(View.VISIBLE);
    }
	
	public void setLoadError(){
		// Stops the spin; the loading area stays visible and shows the failure text.
		loadingIconView.clearAnimation();
		loadingTextView.setText(R.string.dialog_loading_fail);
	}
}
