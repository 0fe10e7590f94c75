/*
 * Frame item that switches its title's ellipsizing with focus: marquee while focused, end
 * truncation otherwise. The title view is found by id after inflation.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.atv.main.ViewIds;

/**
 * HomeMarqueeFrameLayout描述: 获得焦点时标题跑马灯
 */
public class HomeMarqueeFrameLayout extends HomeDecorFrameLayout {
    TextView titleView;

    public HomeMarqueeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMarqueeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null if the layout has no tv_title child; the focus handler checks for that and
        // then leaves the title alone.
        titleView = (TextView) findViewById(ViewIds.tv_title);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (titleView != null) {
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        } else {
            if (titleView != null) {
                titleView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }
}
