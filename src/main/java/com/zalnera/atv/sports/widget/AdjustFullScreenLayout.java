/*
 * Frame layout that switches between its laid-out size and a size that fills its parent. Each
 * constructor registers a global-layout listener that waits for the first pass with a nonzero
 * width and then records the measured width, height and margins into savedParams once.
 * enterFullScreen sets MATCH_PARENT with zero margins, and exitFullScreen writes the recorded
 * values back, so it depends on that first layout having happened. Both methods set the fullScreen
 * flag before notifying the optional listener with the new state.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * <p/>
 * Control full screen and normal screen layout size.
 * 全屏和正常模式下大小控制
 */

public class AdjustFullScreenLayout extends FrameLayout {
    public AdjustFullScreenLayout(@NonNull Context context) {
        super(context);
        setupLayoutListener();
    }

    public AdjustFullScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    public AdjustFullScreenLayout(@NonNull Context context,
                                  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutListener();
    }

    /**
     * True between enterFullScreen and exitFullScreen; it is set before the listener fires, so
     * isFullScreen inside the callback already reports the new state.
     */
    protected boolean fullScreen;
    /**
     * Null until the first nonzero-width layout whose params are MarginLayoutParams, and written
     * at most once.
     */
    SavedLayoutParams savedParams;

    // Records the original size and margins once, so they can be restored after full screen.
    private void setupLayoutListener() {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero width means no real layout has happened yet, so the listener stays
                // registered until a pass gives a size.
                if (getWidth() > 0) {
                    // removeOnGlobalLayoutListener exists only from API 16; older devices have
                    // only the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // The null check keeps the first recorded size, so later layouts, including
                    // the full-screen one, never overwrite it.
                    if (savedParams == null && getLayoutParams() instanceof MarginLayoutParams) {
                        savedParams = new SavedLayoutParams();
                        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                        // The measured pixel size is stored rather than the params' width and
                        // height, so a wrap or match setting comes back as a fixed size; a view
                        // first laid out at 640x360 returns to exactly 640x360.
                        savedParams.width = getWidth();
                        savedParams.height = getHeight();
                        savedParams.bottomMargin = params.bottomMargin;
                        savedParams.topMargin = params.topMargin;
                        savedParams.leftMargin = params.leftMargin;
                        savedParams.rightMargin = params.rightMargin;
                    }
                }
            }
        });
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        fullScreen = true;
        // The params object is changed in place, so its old values are lost and only savedParams
        // can bring them back.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.width = MarginLayoutParams.MATCH_PARENT;
        params.height = MarginLayoutParams.MATCH_PARENT;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        params.topMargin = 0;
        // Calling setLayoutParams after changing the object makes the view request a new layout.
        setLayoutParams(params);

        if (listener != null)
            listener.onFullScreenChanged(fullScreen);
    }

    public void exitFullScreen() {
        fullScreen = false;
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.width = savedParams.width;
        params.height = savedParams.height;
        params.leftMargin = savedParams.leftMargin;
        params.rightMargin = savedParams.rightMargin;
        params.bottomMargin = savedParams.bottomMargin;
        params.topMargin = savedParams.topMargin;
        setLayoutParams(params);
        if (listener != null)
            listener.onFullScreenChanged(fullScreen);
    }

    /**
     * Holds the pixel sizes and margins captured from the first layout.
     */
    class SavedLayoutParams {
        public int width;
        public int height;
        public int leftMargin;
        public int rightMargin;
        public int bottomMargin;
        public int topMargin;
    }

    public interface OnFullScreenChangeListener {

        void onFullScreenChanged(boolean fullScreen);

    }

    /**
     * A single listener: each setter call replaces the previous one, and null stops notifications.
     */
    OnFullScreenChangeListener listener;

    public void setOnFullScreenChangeListener(OnFullScreenChangeListener listener) {
        this.listener = listener;
    }
}
