/*
 * Contract for a view with a focus border: border view, scaling flags, scale factor, wrapper view.
 */
package com.ixraren.tvsports.view;

import android.view.View;

public interface IFocusAnimView<T extends View> {
    void setBorderView(T view);

    T getBorderView();

    boolean shouldScaleBorder();

    boolean isEnableBorderInvisibleAnim();

    float getScaleFactor();

    View getWrapperView();
}
