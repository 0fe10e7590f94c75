/*
 * A focusable black frame that holds a full-size media display view, registers that view with the
 * shared player pool and ties itself to the main view controller. Each instance is stored in a
 * static map keyed by its Context, so fromContext can find it. The entry is written in init, after
 * inflation and on attach, and removed on detach. Attaching to a window or becoming window-visible
 * attaches the view to the controller, and detaching or hiding detaches it. When a controller
 * exists, it gets key events and focus requests first.
 */
package com.ixraren.wallpaperplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.wallpaperplayer.R;
import com.ixraren.wallpaperplayer.media.MediaProgramPlayerPool;
import com.ixraren.wallpaperplayer.view.MainViewController;
import com.ixraren.wallpaperplayer.view.MediaDisplayView;

import java.util.HashMap;
import java.util.Map;

public class WallpaperVideoView extends FrameLayout implements Dumpable {

    private static final String TAG = "WallpaperVideoView";
    
    private MainViewController mMainViewController;
    private MediaDisplayView mDisplayView;

    /**
     * Holds one view per Context. A second view in the same Context overwrites the first, and a
     * detach removes whatever entry holds that key. Contexts are held by strong references.
     */
    private static Map<Context, WallpaperVideoView> sContextMap = new HashMap<Context, WallpaperVideoView>(); 
    
    public WallpaperVideoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }
    
    public WallpaperVideoView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }
    
    public WallpaperVideoView(Context context) {
        super(context);
        init();
    }

    public View getDisplayView() {
        // The display view added in init is child 0.
        return getChildAt(0);
    }
    
    public SurfaceView getSurfaceView() {
        // Casts child 0 to ViewGroup, which throws ClassCastException if it is not one. Returns
        // null unless that group's first child is a SurfaceView.
        View v = ((ViewGroup)getDisplayView()).getChildAt(0);
        return v instanceof SurfaceView ? (SurfaceView)v : null;
    }
    
    public SurfaceHolder getSurfaceHolder() {
        SurfaceView sv = getSurfaceView();
        return sv == null ? null : sv.getHolder();
    }
    
    public static WallpaperVideoView fromContext(Context context) {
        return sContextMap.get(context);
    }
    
    protected void init() {
        mDisplayView = new MediaDisplayView(getContext());
        LayoutParams param = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        addView(mDisplayView, param);
        setFocusable(true);
        setBackgroundColor(Color.BLACK);
        mMainViewController = MainViewController.getInstance(getContext());
        // Stores the controller as a view tag under this id.
        setTag(R.id.vodplayer_players_contorller_id, mMainViewController);
        MediaProgramPlayerPool.getInstance().insertDisplay(mDisplayView);
        sContextMap.put(getContext(), this);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sContextMap.put(getContext(), this);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Writes the map entry again, since an earlier detach removes it.
        sContextMap.put(getContext(), this);
        if(mMainViewController != null){
            mMainViewController.attachVideoView(this);
        }        
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mMainViewController != null){
            mMainViewController.detachVideoView(this);
        }
        // The map entry is dropped only after the controller has detached this view.
        sContextMap.remove(getContext());
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the display child's visibility in step with this frame.
        mDisplayView.setVisibility(visibility);
    }
    
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (mMainViewController != null) {
            if (visibility == View.VISIBLE) {
                mMainViewController.attachVideoView(this);
            } else {
                mMainViewController.detachVideoView(this);
            }
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "requestFocus");
        // The controller gets the first chance. Normal focus handling runs only if there is no
        // controller or it declines.
        return (mMainViewController != null && mMainViewController.requestFocus())
                || super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When a controller is present, it alone handles every key event and super's dispatch is
        // skipped.
        return mMainViewController == null 
                ? super.dispatchKeyEvent(event)
                : mMainViewController.dispatchKeyEvent(event);
    }

    @Override
    public void dump(Dumpper dumpper) {
        // Dumps only the display view; super is not called, so base-class state is not included.
        dumpper.dump("mDisplayView", mDisplayView);
    }

}
