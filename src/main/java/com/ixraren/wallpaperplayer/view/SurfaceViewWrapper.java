package com.ixraren.wallpaperplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the wallpaper player draws video on; video views add it as a child and the player
 * pool takes it as its display.
 */
public class SurfaceViewWrapper extends SurfaceView {

    public SurfaceViewWrapper(Context context) {
        super(context);
    }

    public SurfaceViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
