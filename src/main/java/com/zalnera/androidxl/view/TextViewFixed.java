/*
 * Forces a measured size that is computed once at construction. Each dimension is TvApplication's
 * channel unit times a span times a percentage, cast to int. If any of the four attributes is 0 or
 * absent, normal TextView measuring stands.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;

/**
 * TextViewDip with a fixed measured size computed from the channel unit,
 * a span and a percentage for each dimension.
 */
public class TextViewFixed extends TextViewDip {

    private int mWidth;
    private int mHeight;
    private boolean invalid;

    public TextViewFixed(final Context context) {
        this(context, null);
    }

    public TextViewFixed(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewFixed(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Calls this class's own private init. TextViewDip's private init has already run from
        // super, except in edit mode, while this one runs even there.
        init(context, attrs, defStyle);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewFixed, defStyle, 0);
        final float spanX = typedArray.getFloat(0, 0);
        final float spanY = typedArray.getFloat(2, 0);
        final float percentageX = typedArray.getFloat(1, 0);
        final float percentageY = typedArray.getFloat(3, 0);
        invalid = spanX == 0 || spanY == 0 || percentageX == 0 || percentageY == 0;

        final int unit = TvApplication.sTvChannelUnit;
        // A unit of 100, a span of 2 and a percentage of 0.5 give a width of 100; the cast
        // truncates any fraction.
        mWidth = (int)(unit * spanX * percentageX);
        mHeight = (int)(unit * spanY * percentageY);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!invalid) {
            // Replaces the size after super has measured, so the parent's measure-spec limits are
            // not applied.
            setMeasuredDimension(mWidth, mHeight);
        }
    }
}
