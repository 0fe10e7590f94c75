/*
 * Frame container whose refreshArrow looks up the arrow image by id on every call and starts its
 * bounce if that view is present.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnera.atv.main.ViewIds;

public class TemplateFullVideoLayout extends FrameLayout {

    // 箭头图标
    MovieArrowImageView arrowImage;

    public TemplateFullVideoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Synchronized on the layout instance; a missing arrow view is skipped without error.
     */
    public synchronized void refreshArrow() {
        arrowImage = (MovieArrowImageView) findViewById(ViewIds.img_arrow);
        if (arrowImage != null) {
            arrowImage.startBounce();
        }
    }

    public TemplateFullVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
