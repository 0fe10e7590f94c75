/*
 * Scales sizes and view trees from a 1920x1080 design to the real screen. One lazily created
 * instance keeps the density, the screen size and two scale factors computed from the display
 * metrics. Almost every size method ends in scale, which multiplies by the width factor and rounds
 * half up. Every view method ends in scaleView, which walks the tree and rewrites text size,
 * layout size, margins and padding in place.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 尺寸转换工具: scales sizes and views laid out for a 1920x1080 design to the current screen.
 * The screens use several names for the same two operations (scale a size, scale a view tree);
 * each of them is listed here.
 */
public class SizeUtil {

    /**
     * Created on the first getInstance and then kept; later contexts do not refresh the metrics
     * unless initScreenScale is called.
     */
    private static SizeUtil instance;

    public float density;
    /**
     * On a 1280x720 screen both factors are 1280/1920 = 720/1080 ≈ 0.667; at 1920x1080 both are 1.
     */
    public float screenWidthScale, screenHeightScale;
    public int screenWidth, screenHeight;

    private SizeUtil(Context context) {
        initDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    public static SizeUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no activity.
            instance = new SizeUtil(context.getApplicationContext());
        }
        return instance;
    }

    public static SizeUtil with(Context context) {
        return getInstance(context);
    }

    public static SizeUtil of(Context context) {
        return getInstance(context);
    }

    /**
     * Reads the screen metrics again (called by the Application once it is created).
     */
    public static void initScreenScale(Context context) {
        getInstance(context).initDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    /**
     * The design baseline is 1920x1080 in landscape and 1080x1920 in portrait.
     */
    private void initDisplayMetrics(DisplayMetrics metrics) {
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Orientation is judged by the current metrics: a 1080x1920 portrait screen divides by
        // 1080 and 1920 and also gets factors of 1.
        if (screenWidth > screenHeight) {
            screenWidthScale = screenWidth / 1920f;
            screenHeightScale = screenHeight / 1080f;
        } else {
            screenWidthScale = screenWidth / 1080f;
            screenHeightScale = screenHeight / 1920f;
        }
    }

    /**
     * 四舍五入; a positive value below one pixel still gives 1.
     */
    private int roundToPixels(float value) {
        // Keeps tiny positive sizes from vanishing: 1 at factor 0.667 gives 0.667, which returns 1
        // instead of rounding.
        if (value > 0 && value <= 1) {
            return 1;
        }
        // ROUND_HALF_UP rounds halves away from zero, so 2.5 gives 3 and -2.5 gives -3; 100 at
        // factor 0.667 gives 67.
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    // ---- sizes

    public int scale(int size) {
        // Heights passed here are scaled by the width factor too, which keeps proportions when
        // both factors are equal.
        return roundToPixels(size * screenWidthScale);
    }

    public int scaleSize(int size) {
        return scale(size);
    }

    public int resetInt(int size) {
        return scale(size);
    }

    public int getScaledSize(int size) {
        return scale(size);
    }

    public int scaleInt(int size) {
        return scale(size);
    }

    public int getScaledInt(int size) {
        return scale(size);
    }

    public int adaptSize(int size) {
        return scale(size);
    }

    public int toPx(int size) {
        return scale(size);
    }

    /** Also for negative offsets (which roundToPixels keeps negative). */
    public int toPxNegative(int size) {
        return scale(size);
    }

    public int scaleOffset(int size) {
        return scale(size);
    }

    public int dpToPx(int dp) {
        return scale(dp);
    }

    public int scaleWidth(int width) {
        // Truncates instead of rounding: 100 at factor 0.667 gives 66, while scale(100) gives 67.
        return (int) (width * screenWidthScale);
    }

    public int scaleWidthPx(int width) {
        return (int) (width * screenWidthScale);
    }

    /**
     * The only size method that uses the vertical factor, truncated like scaleWidth.
     */
    public int scaleHeight(int height) {
        return (int) (height * screenHeightScale);
    }

    /**
     * No rounding, for values such as text sizes given in pixels.
     */
    public float scaleFloat(float size) {
        return size * screenWidthScale;
    }

    public float getScaledFloat(float size) {
        return scaleFloat(size);
    }

    public float resetFloat(float size) {
        return scaleFloat(size);
    }

    // ---- views

    private int scaleMarginPx(int margin) {
        // Any positive margin or padding whose scaled value is at most one pixel becomes 1, and
        // zero stays 0; 30 at factor 0.667 gives 20.
        return (margin * screenWidthScale > 0 && margin * screenWidthScale < 0.5) ? 1 : roundToPixels(margin * screenWidthScale);
    }

    /**
     * Scales one view's text size, width, height, margins and padding.
     */
    private void scaleOne(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet attached to layout params is left completely unscaled, padding and text
        // included.
        if (lp == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * screenWidthScale);
        }
        // Only fixed sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative constants and
        // stay as they are.
        if (lp.width > 0) {
            lp.width = roundToPixels(lp.width * screenWidthScale);
        }
        if (lp.height > 0) {
            lp.height = roundToPixels(lp.height * screenWidthScale);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = scaleMarginPx(mlp.leftMargin);
            mlp.rightMargin = scaleMarginPx(mlp.rightMargin);
            mlp.topMargin = scaleMarginPx(mlp.topMargin);
            mlp.bottomMargin = scaleMarginPx(mlp.bottomMargin);
        }
        // The params are set back so the view requests a new layout with the changed values.
        view.setLayoutParams(lp);
        view.setPadding(scaleMarginPx(view.getPaddingLeft()), scaleMarginPx(view.getPaddingTop()),
                scaleMarginPx(view.getPaddingRight()), scaleMarginPx(view.getPaddingBottom()));
    }

    /**
     * Scales the view and all its descendants in place; nothing to do at the design size.
     */
    public void scaleView(View v) {
        // The check uses only the width factor: at factor 1 the whole tree is skipped, even if the
        // height factor differs.
        if (v == null || screenWidthScale == 1.0f) {
            return;
        }
        scaleOne(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Recursion covers every descendant, so a tree must go through once; calling again
            // scales the already scaled values again.
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i));
            }
        }
    }

    public void resetViewWithScale(View v) {
        scaleView(v);
    }

    public void resizeView(View v) {
        scaleView(v);
    }

    public void adaptView(View v) {
        scaleView(v);
    }

    public void resetViewSize(View v) {
        scaleView(v);
    }

    public void resize(View v) {
        scaleView(v);
    }

    public void adapt(View v) {
        scaleView(v);
    }

    public void adjust(View v) {
        scaleView(v);
    }

    public void adjustView(View v) {
        scaleView(v);
    }
}
