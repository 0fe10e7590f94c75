/*
 * A view that paints a shadow drawable taken from XML. A color drawable fills the whole canvas. A
 * nine-patch is set as the background, with its target density scaled by the ratio of the view's
 * top padding to srcPadding.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.StyleableRes;

public class ShadowPaddingView extends View {

    private Drawable shadowDrawable;
    private float srcPadding;

    public ShadowPaddingView(Context context) {
        super(context);
    }

    public ShadowPaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructors read the shadow, so a view created from code has none
        // and draws nothing extra.
        readAttributes(context, attrs);
    }

    public ShadowPaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.ShadowPaddingView);
        shadowDrawable = array.getDrawable(StyleableRes.ShadowPaddingView_shadowSrc);
        // srcPadding is 0 when the attribute is missing.
        srcPadding = array.getDimension(StyleableRes.ShadowPaddingView_srcPadding, 0);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowDrawable instanceof ColorDrawable) {
            canvas.drawColor(((ColorDrawable) shadowDrawable).getColor());
        } else if (shadowDrawable instanceof NinePatchDrawable) {
            NinePatchDrawable ninePatchDrawable = ((NinePatchDrawable) shadowDrawable);
            int dpi = 0;
            if (getPaddingTop() == 0) {
                ninePatchDrawable.setTargetDensity(dpi);
            } else {
                // Target density is 160 times the ratio of top padding to srcPadding: padding 24
                // with srcPadding 12 gives 320.
                dpi = (int) (getPaddingTop() / srcPadding * 160);
                ninePatchDrawable.setTargetDensity(dpi);
            }
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(ninePatchDrawable);
            } else {
                setBackgroundDrawable(ninePatchDrawable);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
