package com.zalnera.androidxl.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

/**
 * The app icon of a home app cell: a ScaleAsyncImageView that shows its image in grey while the
 * filter is active (the app is downloading or waits for installing).
 */
public class FilterScaleAsyncImageView extends ScaleAsyncImageView {

    public FilterScaleAsyncImageView(Context context) {
        super(context);
    }

    public FilterScaleAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterScaleAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void activeFilter(boolean toFilter) {
        if (toFilter) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }
}
