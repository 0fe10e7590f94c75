/*
 * Card with a thumbnail and three text lines for a title, a phone number and a date. The thumbnail
 * can come from a bitmap, a resource or a URL that Glide loads with placeholder and error images.
 * setPadding pads only the thumbnail, and each setText form overwrites all three lines.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.tvsports.R;

public class QrTextView2 extends FrameLayout {

	private ImageView thumbView;
	private TextView titleView;
	private TextView phoneView;
	private TextView dateView;

	public QrTextView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QrTextView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.view_qr_text2, this, true);
		initViews();
	}

	private void initViews(){
		thumbView = (ImageView) findViewById(R.id.img_thumb);
		titleView = (TextView) findViewById(R.id.tv_title);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		dateView = (TextView) findViewById(R.id.tv_date);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Pads the thumbnail, not the container. The null check covers calls made before initViews
		// assigns thumbView.
		if(thumbView != null) {
			thumbView.setPadding(left, top, right, bottom);
		}
	}

	public void setBitmap(Bitmap bitmap) {
		thumbView.setImageBitmap(bitmap);
	}

	public void setImage(int resId) {
	    thumbView.setImageResource(resId);
	}

	public void setImage(String url, int placeholder, int error) {
	    // The placeholder shows while loading, and the error image shows if the load fails.
	    RequestOptions options = new RequestOptions()
				.placeholder(placeholder)
				.error(error);
		Glide.with(getContext())
				.load(url)
				.apply(options)
				.into(thumbView);
	}

	public void setImage(String url, Drawable placeholder, Drawable error) {
		// Same as the resource-id form, but takes Drawable objects.
		RequestOptions options = new RequestOptions()
				.placeholder(placeholder)
				.error(error);
		Glide.with(getContext())
				.load(url)
				.apply(options)
				.into(thumbView);
	}

	public void setText(String title) {
	    // The shorter forms pass empty strings, so the lines they skip are cleared rather than
	    // left unchanged.
	    setText(title, "");
	}

	public void setText(String title, String phone) {
		setText(title, phone, "");
	}

	public void setText(String title, String phone, String date) {
		titleView.setText(title);
		phoneView.setText(phone);
		dateView.setText(date);
	}

}
