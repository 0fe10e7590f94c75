package com.ixraren.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixraren.launcher.model.TvApplication;

/**
 * Scales line spacing by TvApplication.screenWidthScale, treating values as pixels of the design
 * width. A text size is taken as given: its list scales its item views, text sizes included, with
 * SizeUtil.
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
        super.setTextSize(unit, size);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Only the pixel add is scaled: at scale 0.5, add 10 and mult 1.2 become 5 and 1.2.
        super.setLineSpacing(TvApplication.screenWidthScale * add, mult);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        float currTextSize = getTextSize();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currTextSize);
    }

    private void treatment(Context context) {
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
