package com.zalnera.androidxl.model.baike;

import android.content.Context;
import android.util.AttributeSet;

import com.ixraren.launcher.view.AsyncRoundedImageView;

/**
 * Round portrait of the actor page: a rounded async image whose corner radius is half its width.
 */
public class AsyncCircleImageView extends AsyncRoundedImageView {

    public AsyncCircleImageView(Context context) {
        super(context);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setCornerRadius(Math.min(w, h) / 2);
    }
}
