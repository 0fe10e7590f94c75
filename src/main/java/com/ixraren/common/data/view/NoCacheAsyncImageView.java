/*
 * Async image view whose display options keep decoded images in memory but skip the disk cache;
 * init sets these up after the parent constructor has run.
 */
package com.ixraren.common.data.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.ixraren.launcher.view.AsyncImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NoCacheAsyncImageView extends AsyncImageView {

	public NoCacheAsyncImageView(Context context) {
        this(context, null);
    }

    public NoCacheAsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoCacheAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Replaces the builder field inherited from AsyncImageView; RGB_565 stores two bytes per
        // pixel instead of the four used by ARGB_8888.
        builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);

    }

}
