/*
 * A FrameLayout that holds one SurfaceViewWrapper, which fills the view and is centred; every
 * constructor creates it through init. When XML inflation finishes, the surface is registered as a
 * display with the shared MediaProgramPlayerPool, and later visibility changes are copied onto it.
 */
package com.ixraren.wallpaperplayer.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.wallpaperplayer.media.MediaProgramPlayerPool;
import com.ixraren.wallpaperplayer.view.SurfaceViewWrapper;

public class BaseVideoView extends FrameLayout implements Dumpable {
    private static final String TAG = "BaseVideoView";
    private SurfaceViewWrapper mSurfaceView;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVideoView(Context context) {
        super(context);
        init();
    }

    /**
     * Each constructor calls this right after super(), so a subclass override runs before that
     * subclass's own field initializers.
     */
    protected void init() {
        mSurfaceView = new SurfaceViewWrapper(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mSurfaceView, lp);
        setFocusable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls onFinishInflate only for views inflated from XML, so a view built with new
        // is never registered here.
        MediaProgramPlayerPool.getInstance().insertDisplay(mSurfaceView);
    }

    @Override
    public void dump(Dumpper dumpper) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mSurfaceView.setVisibility(visibility);
    }
}
