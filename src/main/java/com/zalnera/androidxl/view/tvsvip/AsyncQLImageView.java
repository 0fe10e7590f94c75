package com.zalnera.androidxl.view.tvsvip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image view of the VIP pay QR code: loads the QR image url into itself.
 */
public class AsyncQLImageView extends ImageView {

    public AsyncQLImageView(Context context) {
        super(context);
    }

    public AsyncQLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncQLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
    }
}
