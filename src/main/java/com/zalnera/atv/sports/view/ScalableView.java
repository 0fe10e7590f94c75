/*
 * Exposes a view's scale factor, wrapper and border views, and animating and expanded state.
 */
package com.zalnera.atv.sports.view;

import android.view.View;

public interface ScalableView <T extends View> {
    float getScaleFactor();
    View getWrapperView();
    T getBorderView();
    boolean isAnimating();
    boolean isExpanded();
}
