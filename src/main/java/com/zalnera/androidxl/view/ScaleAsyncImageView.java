package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixraren.launcher.view.AsyncImageView;

/**
 * The small network images of the home and search items (channel logos, VIP marks): an
 * AsyncImageView whose image is scaled to fit inside the view.
 */
public class ScaleAsyncImageView extends AsyncImageView {

    public ScaleAsyncImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public ScaleAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public ScaleAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
