package com.ixraren.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixraren.launcher.model.TvApplication;

/**
 * Scales every text size and line spacing by TvApplication.screenWidthScale, treating values as
 * pixels of the design width.
 */
public class PPTVDTextView extends TextView {
    public PPTVDTextView(Context context) {
        super(context);
        treatment(context);
    }

    public PPTVDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        treatment(context) ;
    }

    public PPTVDTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        treatment(context);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit is ignored and the result is always px times scale, e.g. 40 at scale 0.5 gives
        // 20px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, TvApplication.screenWidthScale * size);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Both values are scaled: at scale 0.5, add 10 and mult 1.2 become 5 and 0.6.
        super.setLineSpacing(TvApplication.screenWidthScale * add, TvApplication.screenWidthScale * mult);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        float currTextSize = getTextSize();
        // Re-applies the scale to the size the appearance just set.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currTextSize);
    }

    private void treatment(Context context) {
        // The size from XML or the theme is scaled once, at construction.
        float size = getTextSize();
        changeTextSize(size);
        changeViewSize();
    }

    private void changeTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void changeViewSize() {
    }

}
