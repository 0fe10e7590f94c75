/*
 * Title bar item that shows an indicator and selects its title text when activated, and hides the
 * indicator again when its own focus changes. Children are looked up after inflation, and activate
 * is the only path that makes the indicator visible.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.main.ViewIds;

/**
 * 用于主界面标题栏，选中时显示指示器
 */

public class MultiPageTitleLayout extends DecorFrameLayout {

    private View indicatorView;
    private TextView titleView;

    public MultiPageTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPageTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate; before that both fields are null and activate does nothing.
     */
    private void bindViews() {
        indicatorView = findViewById(ViewIds.view_indicator);
        titleView = findViewById(ViewIds.tv_title);
    }

    public void activate() {
        if (indicatorView != null) {
            indicatorView.setVisibility(VISIBLE);
        }

        if (titleView != null) {
            titleView.setSelected(true);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs on both gaining and losing focus. INVISIBLE keeps the indicator's space in the
        // layout, and the title stays selected.
        if (indicatorView != null && indicatorView.getVisibility() == VISIBLE) {
            indicatorView.setVisibility(INVISIBLE);
        }
    }
}
