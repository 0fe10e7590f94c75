package com.ixraren.ottplayer.standardui.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The toasts of one standard player view: the bottom strip and the top-right corner, both laid
 * over the picture.
 */
public class ToastManager {

    public BottomToastView bottomToastview;
    public TopRightToastView topRightToastView;

    public ToastManager(FrameLayout host) {
        bottomToastview = new BottomToastView(host.getContext());
        host.addView(bottomToastview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        topRightToastView = new TopRightToastView(host.getContext());
        host.addView(topRightToastView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }
}
