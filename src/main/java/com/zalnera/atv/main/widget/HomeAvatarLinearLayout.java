package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zalnera.atv.common.focus.widget.DecorLinearLayout;

/**
 * Root of an avatar item in a home avatar row; AvatarAdapter marks its view layer's edges.
 */
public class HomeAvatarLinearLayout extends DecorLinearLayout {

    public HomeAvatarLinearLayout(Context context) {
        super(context);
    }

    public HomeAvatarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAvatarLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
