/*
 * DecorFrameLayout subclass that adds no behaviour of its own; the one- and two-argument
 * constructors chain to the three-argument one with null attributes and style 0.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;

public class KuranAvatarFrameLayout extends DecorFrameLayout {
    public KuranAvatarFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public KuranAvatarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KuranAvatarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only defers to the parent.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
