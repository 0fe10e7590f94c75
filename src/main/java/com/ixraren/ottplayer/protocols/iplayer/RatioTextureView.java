/*
 * A TextureView that resizes itself to a video's aspect ratio and hands out a Surface built on its
 * SurfaceTexture. The SurfaceTextureListener set in the constructor wraps the texture in the
 * mSurface field and reports create, size change and destroy to the one SurfaceEventCallback from
 * addCallback. getSurfaceTarget builds the same wrapper lazily if it is asked first. Changes to
 * the aspect ratio or resize mode lead to a layout whose onMeasure computes the final size and
 * passes the ratios to AspectRatioUpdateDispatcher, which keeps at most one AspectRatioListener
 * notification pending.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class RatioTextureView extends TextureView implements IResizeModeView {
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;
    /**
     * Written fully qualified because the nested ResizeMode annotation below hides the enum's
     * simple name inside this class.
     */
    private com.ixraren.ottplayer.protocols.iplayer.ResizeMode resizeMode = com.ixraren.ottplayer.protocols.iplayer.ResizeMode.RESIZE_MODE_FULL_FILL;
    /**
     * Video width over height; it is 0 until set, and values at or below 0 leave the default
     * measurement in place.
     */
    private float videoAspectRatio;
    private AspectRatioListener aspectRatioListener;
    private final AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher;
    private SurfaceEventCallback mCallback;
    private OnSurfaceInVisibleListener onSurfaceInVisibleListener;
    /**
     * Wrapper around the current SurfaceTexture; null before the texture exists and after it is
     * destroyed.
     */
    private Surface mSurface;

    public RatioTextureView(Context context) {
        this(context, null);
    }

    public RatioTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LogUtils.d("ENGINE--", "RatioTextureView-onViewConstruct hashcode:" + hashCode());
        setDrawingCacheEnabled(true);
        aspectRatioUpdateDispatcher = new AspectRatioUpdateDispatcher();
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
                LogUtils.d("ENGINE--", "TextureView--onSurfaceTextureAvailable");
                // A new Surface is built on every availability. Size changes reuse it, so onChange
                // receives the same object that onCreate did.
                mSurface = new Surface(surfaceTexture);
                if (mCallback != null) {
                    mCallback.onCreate(mSurface);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                LogUtils.d("ENGINE--", "textureview--onSurfaceTextureDestroyed");
                // The field is cleared before the callback runs, and the callback is passed null
                // rather than the Surface; the old Surface is released only after the callback
                // returns.
                Surface oldSurface = mSurface;
                mSurface = null;
                if (mCallback != null) {
                    mCallback.onDestroy(null);
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
                LogUtils.d("ENGINE--", "textureView--onSurfaceTextureSizeChanged");
                // Builds a wrapper if none is held, so onChange never receives null.
                if (mSurface == null) {
                    mSurface = new Surface(surfaceTexture);
                }
                if (mCallback != null) {
                    mCallback.onChange(mSurface, w, h);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @Override
    public void setVisible(int visible) {

    }

    @Override
    public void addCallback(SurfaceEventCallback surfaceEventCallback) {
        this.mCallback = surfaceEventCallback;
    }

    @Override
    @ResizeMode
    public com.ixraren.ottplayer.protocols.iplayer.ResizeMode getResizeMode() {
        return this.resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // No ratio known yet: keep the parent's measurement and skip the listener.
        if (videoAspectRatio <= 0) {
        } else {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            float viewAspectRatio = ((float) width) / ((float) height);
            // E.g. a 2.35 video in a 1920x1080 view gives 2.35/1.778 - 1 = 0.32, which means the
            // video is wider than the view.
            float aspectDeformation = (this.videoAspectRatio / viewAspectRatio) - 1.0f;
            // A deviation of up to 1% keeps the measured size and reports no mismatch.
            if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
                this.aspectRatioUpdateDispatcher.scheduleUpdate(this.videoAspectRatio, viewAspectRatio, false);
                LogUtils.d("ENGINE--", "[RatioSurfaceView][onMeasure][abandon update with " +
                        "viewAspectRation:" + viewAspectRatio + ",videoAspectRatio:" + this.videoAspectRatio + "]");
                return;
            }
            // Only RESIZE_MODE_FIT changes the shape; RESIZE_MODE_FULL_FILL applies the first
            // measured size again and reports a mismatch.
            switch (this.resizeMode) {
                case RESIZE_MODE_FIT:
                    if (aspectDeformation <= 0.0f) {
                        // Video taller than the view, e.g. 4:3 in 1920x1080: width becomes
                        // 1080*1.333 = 1440.
                        width = (int) (((float) height) * this.videoAspectRatio);
                        break;
                    }
                    // Video wider than the view, e.g. 2.35 in 1920x1080: height becomes 1920/2.35
                    // = 817.
                    height = (int) (((float) width) / this.videoAspectRatio);
                    break;
            }
            LogUtils.d("ENGINE--", "[RatioSurfaceView][onMeasure][set surface with  width " + width +
                    ",height:" + height + "]");
            this.aspectRatioUpdateDispatcher.scheduleUpdate(this.videoAspectRatio, viewAspectRatio, true);
            // A second measure with specs built from the adjusted size replaces the first one.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(height, 1073741824));
        }
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        LogUtils.d("ENGINE--", "sys_texture vis:" + visibility);
        super.onVisibilityChanged(view, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogUtils.d("ENGINE--", "sys_texture window vis:" + visibility);
        // True is sent only for GONE; INVISIBLE reports false.
        if (onSurfaceInVisibleListener != null) {
            onSurfaceInVisibleListener.onSurfaceInVisible(visibility == View.GONE);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void removeSurfaceInVisibleListener() {
        LogUtils.d("ENGINE--", "clear onSurfaceInVisibleListener");
        this.onSurfaceInVisibleListener = null;
    }

    @Override
    public void setAspectRatio(float videoAspectRatio) {
        // Exact float comparison, so setting the same ratio requests no layout.
        if (this.videoAspectRatio != videoAspectRatio) {
            this.videoAspectRatio = videoAspectRatio;
            requestLayout();
        }
    }

    public void setAspectRatioListener(AspectRatioListener aspectRatioListener) {
        this.aspectRatioListener = aspectRatioListener;
    }

    @Override
    public void setOnSurfaceInVisibleListener(OnSurfaceInVisibleListener surfaceInVisibleListener) {
        this.onSurfaceInVisibleListener = surfaceInVisibleListener;
    }

    @Override
    public void setResizeMode(com.ixraren.ottplayer.protocols.iplayer.ResizeMode resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            // There is no handler while the view is detached; the mode is then stored without a
            // layout request and takes effect at the next measure.
            Handler handler = getHandler();
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RatioTextureView.this.requestLayout();
                    }
                });
            }
        }
    }

    @Override
    public Surface getSurfaceTarget() {
        // Lazily wraps an existing SurfaceTexture and returns null if none exists yet; the cached
        // wrapper is the same object later passed to onChange.
        if (mSurface == null && getSurfaceTexture() != null) {
            mSurface = new Surface(getSurfaceTexture());
        }
        return mSurface;
    }

    @Override
    public View getView() {
        return this;
    }

    public interface AspectRatioListener {
        void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);
    }

    /**
     * Annotation without members that shares the enum's name; here it is applied only to
     * getResizeMode.
     */
    public @interface ResizeMode {

    }

    /**
     * Batches listener notifications: calls made before the posted run overwrite the stored
     * values, and only one run is queued.
     */
    private final class AspectRatioUpdateDispatcher implements Runnable {
        private boolean aspectRatioMismatch;
        private boolean isScheduled;
        private float naturalAspectRatio;
        private float targetAspectRatio;

        private AspectRatioUpdateDispatcher() {
        }

        @Override
        public void run() {
            // Reset first, so updates scheduled from inside the listener queue a new run.
            this.isScheduled = false;
            if (RatioTextureView.this.aspectRatioListener != null) {
                RatioTextureView.this.aspectRatioListener.onAspectRatioUpdated(this.targetAspectRatio, this.naturalAspectRatio, this.aspectRatioMismatch);
            }
        }

        public void scheduleUpdate(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!this.isScheduled) {
                this.isScheduled = true;
                // Posting moves the listener call to after the measure pass that scheduled it.
                RatioTextureView.this.post(this);
            }
        }
    }
}
