/*
 * A SurfaceView that resizes itself to a video's aspect ratio and passes surface lifecycle events
 * on to one listener. The SurfaceHolder callback registered in the constructor keeps the
 * surfaceHolder field current and relays create, change and destroy to the single
 * SurfaceEventCallback set by addCallback. setAspectRatio and setResizeMode lead to a new layout.
 * onMeasure then computes the final size and hands both ratios to AspectRatioUpdateDispatcher,
 * which keeps at most one AspectRatioListener notification pending at a time. release() frees the
 * holder's Surface and drops all listeners and the held holder.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class RatioSurfaceView extends SurfaceView implements IResizeModeView<SurfaceHolder> {
    /**
     * Relative tolerance: if the video ratio is within 1% of the view ratio, the measured size is
     * kept as it is.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;
    /**
     * Default mode; onMeasure changes a dimension only in RESIZE_MODE_FIT.
     */
    private ResizeMode resizeMode = ResizeMode.RESIZE_MODE_FULL_FILL;
    private AspectRatioListener aspectRatioListener;
    private final AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher;
    /**
     * Video width divided by height; it is 0 until setAspectRatio gives a value, and any value at
     * or below 0 leaves the default measurement in place.
     */
    private float videoAspectRatio;
    /**
     * Only one callback is held; addCallback replaces any earlier one.
     */
    private SurfaceEventCallback mCallback;
    private OnSurfaceInVisibleListener onSurfaceInVisibleListener;
    /**
     * Holder from the last surfaceCreated or surfaceChanged, and null after surfaceDestroyed or
     * release; getSurfaceTarget returns this value.
     */
    private SurfaceHolder surfaceHolder;

    public RatioSurfaceView(Context context) {
        this(context, null);
    }

    public RatioSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LogUtils.d("ENGINE--", "RatioSurfaceView-onViewConstruct hashcode:" + hashCode());
        aspectRatioUpdateDispatcher = new AspectRatioUpdateDispatcher();
        // In each handler the field is updated before the callback is told, so a getSurfaceTarget
        // call made from inside the callback already sees the new holder.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
                LogUtils.d("ENGINE--", "RatioSurfaceView-surfaceChanged hashcode:" + RatioSurfaceView.this.hashCode());
                RatioSurfaceView.this.surfaceHolder = surfaceHolder;
                if (mCallback != null) {
                    mCallback.onChange(RatioSurfaceView.this.surfaceHolder, width, height);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                LogUtils.d("ENGINE--", "RatioSurfaceView-surfaceCreated hashcode:" + RatioSurfaceView.this.hashCode());
                RatioSurfaceView.this.surfaceHolder = surfaceHolder;
                if (mCallback != null) {
                    mCallback.onCreate(RatioSurfaceView.this.surfaceHolder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                LogUtils.d("ENGINE--", "RatioSurfaceView-surfaceDestroyed hashcode:" + RatioSurfaceView.this.hashCode());
                // The field is cleared first, but the callback still receives the holder passed
                // in, so it can detach from it.
                RatioSurfaceView.this.surfaceHolder = null;
                if (mCallback != null) {
                    mCallback.onDestroy(surfaceHolder);
                }
            }
        });
    }

    @Override
    public void addCallback(SurfaceEventCallback surfaceEventCallback) {
        this.mCallback = surfaceEventCallback;
    }

    @Override
    public ResizeMode getResizeMode() {
        return this.resizeMode;
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d("ENGINE--", "surface-onAttachedToWindow() hashcode:" + hashCode());
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d("ENGINE--", "[RatioSurfaceView][onDetachedFromWindow][surface-onDetachedFromWindow " +
                " " + "with surface hashcode:" + hashCode()
                + "]");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // No known video ratio: keep the size from the parent's specs and send no listener update.
        if (videoAspectRatio <= 0) {
        } else {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // View ratio from the first measurement, e.g. 1920x1200 gives 1.6.
            float viewAspectRatio = ((float) width) / ((float) height);
            // Positive when the video is wider than the view and negative when it is taller; a
            // 16:9 video (1.778) in 1920x1200 gives 1.778/1.6 - 1 = 0.111.
            float aspectDeformation = (this.videoAspectRatio / viewAspectRatio) - 1.0f;
            // Within 1%, for example 1.778 against 1.77, the size is left alone and the listener
            // is told there is no mismatch.
            if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
                this.aspectRatioUpdateDispatcher.scheduleUpdate(this.videoAspectRatio, viewAspectRatio, false);
                LogUtils.d("ENGINE--", "[RatioSurfaceView][onMeasure][abandon update with " +
                        "viewAspectRation:" + viewAspectRatio + ",videoAspectRatio:" + this.videoAspectRatio + "]");
                return;
            }
            // Only RESIZE_MODE_FIT changes a dimension; in RESIZE_MODE_FULL_FILL no case matches,
            // so the first measured size is applied again and still reported as a mismatch.
            switch (this.resizeMode) {
                case RESIZE_MODE_FIT:
                    if (aspectDeformation <= 0.0f) {
                        // Video taller than the view, so width shrinks; e.g. a 4:3 video in
                        // 1920x1080 gives a deformation of -0.25 and a width of 1080*1.333 = 1440.
                        width = (int) (((float) height) * this.videoAspectRatio);
                        break;
                    }
                    // Video wider than the view, so height shrinks; e.g. 16:9 in 1920x1200 gives a
                    // height of 1920/1.778 = 1080.
                    height = (int) (((float) width) / this.videoAspectRatio);
                    break;
            }
            LogUtils.d("ENGINE--", "[RatioSurfaceView][onMeasure][set surface with  width " + width +
                    ",height:" + height + "]");
            this.aspectRatioUpdateDispatcher.scheduleUpdate(this.videoAspectRatio, viewAspectRatio, true);
            // Measures again with specs built from the adjusted width and height, which replaces
            // the first measurement.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(height, 1073741824));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogUtils.d("ENGINE--", "surface vis:" + visibility);
        // The listener receives true only for GONE; INVISIBLE and VISIBLE both report false.
        if (onSurfaceInVisibleListener != null) {
            onSurfaceInVisibleListener.onSurfaceInVisible(visibility == View.GONE);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public void release() {
        LogUtils.d("ENGINE--", "RatioSurfaceView release.");
        // Frees the holder's Surface and then drops all listeners, so later surface events and
        // dispatcher runs reach no one.
        getHolder().getSurface().release();
        this.mCallback = null;
        this.aspectRatioListener = null;
        this.onSurfaceInVisibleListener = null;
        this.surfaceHolder = null;
    }

    @Override
    public void removeSurfaceInVisibleListener() {
        LogUtils.d("ENGINE--", "clear onSurfaceInVisibleListener");
        this.onSurfaceInVisibleListener = null;
    }

    @Override
    public void setAspectRatio(float videoAspectRatio) {
        // Exact float comparison: setting the same ratio again requests no layout.
        if (this.videoAspectRatio != videoAspectRatio) {
            // Logs the ratio held before the assignment below.
            LogUtils.d("ENGINE--", "RatioSurfaceView-setAspectRatio of the video:" + this.resizeMode + ",ratio" +
                    ":" + this.videoAspectRatio);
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
    public void setResizeMode(ResizeMode resizeMode) {
        LogUtils.d("ENGINE--", "RatioSurfaceView-setResizeMode:" + resizeMode + ",current:" +
                this.getResizeMode());
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            // getHandler() is null while the view is not attached; then no layout is requested
            // here, but the stored mode is used at the next measure.
            Handler handler = getHandler();
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RatioSurfaceView.this.requestLayout();
                    }
                });
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.d("ENGINE--", "surface set_vis:" + visibility);
        super.setVisibility(visibility);
    }

    @Override
    public void setVisible(int visibility) {
        // Goes through setVisibility so that the change is logged.
        setVisibility(visibility);
    }

    @Override
    public SurfaceHolder getSurfaceTarget() {
        LogUtils.d("ENGINE--", "[RatioSurfaceView-getSurfaceTarget][surface,target:" + this
                .surfaceHolder + "getter:" + getHolder(
        ));
        // Null before the first surfaceCreated and after surfaceDestroyed or release.
        return this.surfaceHolder;
    }

    @Override
    public View getView() {
        return this;
    }

    public interface AspectRatioListener {
        void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);
    }

    /**
     * Merges notifications: repeated scheduleUpdate calls before the posted run keep only the
     * latest values and post once.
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
            // Cleared before notifying, so a scheduleUpdate made from inside the listener posts a
            // new run.
            this.isScheduled = false;
            // A null listener, e.g. after release, makes the run do nothing.
            if (RatioSurfaceView.this.aspectRatioListener != null) {
                RatioSurfaceView.this.aspectRatioListener.onAspectRatioUpdated(this.targetAspectRatio, this.naturalAspectRatio, this.aspectRatioMismatch);
            }
        }

        public void scheduleUpdate(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!this.isScheduled) {
                this.isScheduled = true;
                // The listener is called later from the view's message queue, after the current
                // measure pass, and not from inside onMeasure.
                RatioSurfaceView.this.post(this);
            }
        }
    }
}
