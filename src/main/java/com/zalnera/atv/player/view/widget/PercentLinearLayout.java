/*
 * A LinearLayout whose children can size themselves by percentages through the support library's
 * PercentLayoutHelper. Each measure first rewrites child params from their percentages, measures,
 * and measures again if a child came out too small; onLayout then restores the original params so
 * the next pass starts from them.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.support.percent.PercentLayoutHelper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PercentLinearLayout extends LinearLayout {

    private PercentLayoutHelper layoutHelper = new PercentLayoutHelper(this);

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHelper.restoreOriginalParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size and mode are both read from the height spec and rebuilt into a new height spec;
        // only this height feeds the percentage math.
        int widthSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        // Inside a ScrollView the height is unbounded, so use the screen height instead
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            // A ScrollView measures its child with an UNSPECIFIED height, leaving percentage
            // heights no base, so the screen height stands in while the mode stays UNSPECIFIED.
            if (getParent() != null) {
                if (getParent() instanceof ScrollView) {
                    int screenHeight = getScreenHeight();
                    height = View.MeasureSpec.makeMeasureSpec(screenHeight, widthMode);
                }
            }
        }
        layoutHelper.adjustChildren(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec
                .getMode(widthMeasureSpec)), height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When a percentage gave a child less than its measured minimum, the helper reverts that
        // size and the layout is measured once more.
        if (layoutHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams implements PercentLayoutHelper
            .PercentLayoutParams {
        private PercentLayoutHelper.PercentLayoutInfo layoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            layoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return layoutInfo;
        }

        /**
         * fetchWidthAndHeight lets layout_width and layout_height be left out in XML when
         * percentages are given.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
