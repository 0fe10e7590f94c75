/*
 * A QR image with up to three captions and a loading overlay. The constructor inflates the layout
 * into this view and builds an endless rotation for the spinner. toggleLoadingView(true) shows the
 * overlay with its original text and restarts the spinner. setLoadError stops the spinner and
 * swaps in the failure text, while the overlay stays visible until toggleLoadingView(false).
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.launcher.R;

/**
 * 二维码加文字提显控件
 */
public class QrTextView extends LinearLayout{
    private Context mContext;
    public View qrBg;
    public AsyncRoundedImageView qr;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private RelativeLayout layLoading;
    private ImageView mDialogImg;
    private TextView tvLoading;
    private RotateAnimation mAnimation;
    private CharSequence mLoadingText;
    public QrTextView(Context context) {
        this(context, null);
    }

    public QrTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_qr_text,this,true);
        assignViews();
    }

    private void assignViews(){
        qrBg = findViewById(R.id.bg_qr_text);
        qr = (AsyncRoundedImageView)findViewById(R.id.aiv_qr_text);
        mTv1 = (TextView)findViewById(R.id.tv_qr_text_1);
        mTv2 = (TextView)findViewById(R.id.tv_qr_text_2);
        mTv3 = (TextView)findViewById(R.id.tv_qr_text_3);
        layLoading = (RelativeLayout) findViewById(R.id.lay_loading);
        mDialogImg = (ImageView)findViewById(R.id.loading_iv);
        tvLoading = (TextView)findViewById(R.id.data_loading_textview);
        // Keeps the text from the layout, so showing the overlay again after an error restores it.
        mLoadingText = tvLoading.getText();
        // One full turn about the image center every 1000 ms; a repeat count of -1 repeats it
        // without end.
        mAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setRepeatCount(-1);
		//rotate TVDialog animation
        mAnimation.setDuration(1000);
        mDialogImg.setAnimation(mAnimation);
    }
    public void setText(int index,@StringRes int resId){
        setText(index,mContext.getString(resId));
    }
    /**
     * index must be 1, 2 or 3, one caption each; the chosen caption is also made visible.
     */
    public void setText(int index,String txt){
        TextView tv = null;
        switch (index){
            case 1 : tv = mTv1;break;
            case 2 : tv = mTv2;break;
            case 3 : tv = mTv3;break;
        }
        tv.setText(txt);
        tv.setVisibility(VISIBLE);
    }
    public void toggleLoadingView(boolean show) {
        if (show) {
            layLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(mLoadingText);
            mDialogImg.startAnimation(mAnimation);
        } else {
            layLoading.setVisibility(View.GONE);
        }
    }
    /**
     * Leaves the overlay shown, so the failure text replaces the loading text in place.
     */
    public void setLoadError(){
        mDialogImg.clearAnimation();
        tvLoading.setText(R.string.dialog_loading_fail);
    }
}
