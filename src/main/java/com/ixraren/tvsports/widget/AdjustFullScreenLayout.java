/*
 * Lets a frame layout switch between its normal size and filling its parent, and back. On the
 * first global layout with a nonzero width it records its pixel size and margins in a snapshot.
 * Entering full screen sets match-parent params with zero margins, and exiting writes the snapshot
 * back. Both transitions set the flag, then notify any registered listener.
 */
package com.ixraren.tvsports.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AdjustFullScreenLayout extends FrameLayout {

    protected boolean fullScreen;
    /**
     * Pre-full-screen size and margins; stays null until the first layout with nonzero width, and
     * stays null if the params at that layout are not margin params.
     */
    LayoutSnapshot savedLayout;
    FullScreenChangeListener fullScreenListener;

    public AdjustFullScreenLayout(Context context) {
        super(context);
        setupLayoutListener();
    }

    public AdjustFullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    public AdjustFullScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutListener();
    }
    
    private void setupLayoutListener() {
        // save layout information before enter full screen
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Passes with zero width are ignored, so no snapshot is taken before the view has
                // been measured.
                if (getWidth() > 0) {
                    // not need to listen for layout again
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on the first usable pass, so the snapshot is
                        // taken at most once and later size changes, including full screen, cannot
                        // overwrite it.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    if (savedLayout == null && getLayoutParams() instanceof MarginLayoutParams) {
                        savedLayout = new LayoutSnapshot();
                        MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                        // Measured pixel size is stored rather than the original params, so a view
                        // declared match-parent or wrap-content returns from full screen at a
                        // fixed size such as 640 by 360.
                        savedLayout.width = getWidth();
                        savedLayout.height = getHeight();
                        savedLayout.bottomMargin = params.bottomMargin;
                        savedLayout.topMargin = params.topMargin;
                        savedLayout.leftMargin = params.leftMargin;
                        savedLayout.rightMargin = params.rightMargin;
                    }
                }
            }
        });
    }

    public void enterFullScreen() {
        fullScreen = true;
        // Assumes margin params; the edited object is passed back to setLayoutParams so the parent
        // lays the view out again.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.width = MarginLayoutParams.MATCH_PARENT;
        params.height = MarginLayoutParams.MATCH_PARENT;
        params.leftMargin = params.rightMargin = params.bottomMargin = params.topMargin = 0;
        setLayoutParams(params);

        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenChanged(fullScreen);
        }
    }

    public void exitFullScreen() {
        fullScreen = false;
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        // Reads the snapshot, so a layout pass must already have filled savedLayout.
        params.width = savedLayout.width;
        params.height = savedLayout.height;
        params.leftMargin = savedLayout.leftMargin;
        params.rightMargin = savedLayout.rightMargin;
        params.bottomMargin = savedLayout.bottomMargin;
        params.topMargin = savedLayout.topMargin;
        setLayoutParams(params);

        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenChanged(fullScreen);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
    
    public void setOnFullScreenChangeListener(FullScreenChangeListener listener) {
        this.fullScreenListener = listener;
    }

    class LayoutSnapshot {
        public int width;
        public int height;
        public int leftMargin;
        public int rightMargin;
        public int bottomMargin;
        public int topMargin;
    };

    /**
     * Receives the new state after the params change: true on enter, false on exit.
     */
    public interface FullScreenChangeListener {
        public void onFullScreenChanged(boolean fullScreen);
    }

}
