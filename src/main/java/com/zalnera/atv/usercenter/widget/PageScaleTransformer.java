/*
 * Gallery-style transform that shrinks and fades pages as they move from the center. Pages go from
 * full size and opacity at position zero down to 0.8 scale and 0.5 alpha one page away.
 */
package com.zalnera.atv.usercenter.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊效果（缩放效果）
 */
public class PageScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages beyond one width are held at the same 0.8 scale and 0.5 alpha reached at exactly
        // plus or minus one, so there is no jump.
        if(position < -1 || position > 1) {
            // 对于页面滑出屏幕的情况实现不透明度修改和尺寸缩放
            page.setAlpha(0.5f);
            page.setScaleX(0.8f);
            page.setScaleY(0.8f);
        } else if(position <= 1) { // a页面滑至b页面
            float scaleFactor = Math.max(0.8f, 1 - Math.abs(position));
            if(position < 0) {
                // At position -0.5, scale is 0.9 and alpha is 0.75; the right-hand branch mirrors
                // this.
                float scale = (1 + 0.2f * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(0.5f + (position + 1) * 0.5f);
            } else {
                float scale = (1 - 0.2f * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(0.5f + (1 - position) * 0.5f);
            }
        }
    }
}
