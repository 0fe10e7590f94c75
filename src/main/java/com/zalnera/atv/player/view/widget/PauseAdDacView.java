/*
 * A PercentRelativeLayout that changes no layout behavior and only logs, under its own tag, when
 * it is attached to or detached from a window, after the superclass has handled each event.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class PauseAdDacView  extends PercentRelativeLayout {
    public PauseAdDacView(Context context) {
        super(context);
    }

    public PauseAdDacView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PauseAdDacView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d("PauseAdDacView","onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d("PauseAdDacView","onDetachedFromWindow");
    }
}
