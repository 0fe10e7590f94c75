package com.zalnera.atv.leanback.widget;

import android.view.View;

/**
 * Interface to customize focus highlight effect.
 */
interface FocusHighlightHandler {
    /**
     * Called by framework to initialize focus highlight effect on the view.
     */
    public void onInitializeView(View view);
    /**
     * Called by framework to execute focus highlight effect animations.
     * @param view The view whose focus state has changed.
     * @param hasFocus focused or unfocused
     */
    public void onItemFocused(View view, boolean hasFocus);
}
