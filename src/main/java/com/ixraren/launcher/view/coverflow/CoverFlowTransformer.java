package com.ixraren.launcher.view.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cover-flow look of the home page's VelocityViewPager: the centred page is shown at full
 * size and the pages beside it shrink (to 80% one page away) towards the centre, so the side
 * covers tuck in behind it (the pager draws the centre page last).
 */
public class CoverFlowTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;

    private ViewPager mViewPager;

    public CoverFlowTransformer(Context context, AttributeSet attrs) {
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Pull the side pages towards the centre by the width they lost, so they overlap it.
        float shift = page.getWidth() * (1f - scale) / 2f;
        page.setTranslationX(position < 0 ? shift : -shift);
    }
}
