/*
 * A SeekBar subclass used as the progress bar. Each of its three constructors passes its arguments
 * straight to SeekBar, so code or layout inflation with or without a style attribute works
 * unchanged.
 */
package com.ixraren.wallpaperplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The play progress bar of the player's control bar.
 */
public class TVPlayerSeekBar extends SeekBar {

    public TVPlayerSeekBar(Context context) {
        super(context);
    }

    public TVPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVPlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
