/*
 * Sets the text size once at construction from styled attributes and reads every later
 * single-argument size as dip. A type attribute picks a base size from TvApplication. The size is
 * then either the screen height divided by a height percentage, or the base times a plain
 * percentage. Layout-editor previews skip all of it.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.ScreenUtils;

/**
 * TextView whose text size (in dip) is derived from the application's base
 * text size or from the screen height.
 */
public class TextViewDip extends TextView {

    private float baseTextSize;

    public TextViewDip(final Context context) {
        this(context, null);
    }

    public TextViewDip(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDip(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs, defStyle);
        }
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewDip, defStyle, 0);
        // Type 0, the default, uses the master size minus 2, so a master size of 20 gives 18; any
        // other type uses the float size.
        final int type = typedArray.getInt(0, 0);
        if (type == 0) {
            baseTextSize = TvApplication.sTvMasterTextSize -2;
        } else {
            baseTextSize = TvApplication.sTvFloatTextSize;
        }
        final float defPercentage = typedArray.getFloat(1, 1);
        final float heightPercentage = typedArray.getFloat(2, 0);
        // A positive height percentage sizes the text relative to the screen height.
        final boolean keepInHeight = heightPercentage > 0;
        if (keepInHeight) {
            // A screen height of 1080 with a percentage of 30 gives 36 dip.
            final float currentTextSize = ScreenUtils.getScreenHeight() / heightPercentage;
            setTextSize(currentTextSize);
        } else {
            setTextSize(baseTextSize * defPercentage);
        }
        typedArray.recycle();
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Scales the base size only and ignores any height-based sizing: a base of 18 at 1.5 gives 27
     * dip.
     */
    public void setForcePercentage(final float percentage) {
        setTextSize(baseTextSize * percentage);
    }

    /**
     * Every single-argument call, including those in init, is read as dip rather than TextView's
     * default sp.
     */
    @Override
    public void setTextSize(final float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
