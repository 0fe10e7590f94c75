/*
 * A TextView whose size comes from styled attributes and app-wide base sizes rather than from
 * android:textSize. The constructor chain ends in init, which picks a size either from the screen
 * height or from a base size times a rate. init passes that size through the overridden
 * setTextSize, so every size is applied in dip.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.ScreenUtils;

public class PriceItemTextView extends TextView {

    public PriceItemTextView(Context context) {
        this(context, null, 0);
    }

    public PriceItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * if using height do not process textSizeRate;
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.PriceItemTextView, defStyle, 0);

        final float defaultSize;
        int defSizeValue = attributes.getInt(0, 0);
        // The first styleable entry selects the base size: 0, which is also the default, takes
        // sTvMasterTextSize, and any other value takes sTvFloatTextSize.
        if (defSizeValue == 0) {
            defaultSize = TvApplication.sTvMasterTextSize;
        } else {
            defaultSize = TvApplication.sTvFloatTextSize;
        }
        float textSizeRate = attributes.getFloat(1, 1.0f);
        float textSizeByHeight = attributes.getFloat(2, 0);
        boolean usingHeight = (textSizeByHeight > 0);

        if (usingHeight) {
            // Example: a screen height of 1080 and a divisor of 30 give 36 dip, and the rate is
            // then ignored.
            setTextSize(ScreenUtils.getScreenHeight() / textSizeByHeight);
        } else {
            setTextSize(defaultSize * textSizeRate);
        }
        setIncludeFontPadding(false);
        attributes.recycle();
        // setFlags replaces the whole flag set, so anti-aliasing is the only paint flag left.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     *  always sets the size in dip;
     * @param size the target size;
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
