package com.zalnera.androidxl.view.RoundedImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded poster image of the grid items and the exit dialog: the library's rounded image
 * view that keeps a width/height ratio (setRatio(0.75f) gives a portrait poster whose height is
 * width / 0.75).
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    private float mRatio;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / mRatio));
        }
    }
}
