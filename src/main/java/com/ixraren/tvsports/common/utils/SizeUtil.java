/*
 * Scales pixel sizes and view trees from a 1920x1080 design (1080x1920 in portrait) to the current
 * display. A single instance, built on the first getInstance call from the application context,
 * reads the display metrics once and derives screenWidthScale and screenHeightScale. Most methods
 * multiply by the width scale. scaleViewTree walks a view hierarchy and rewrites text size, width,
 * height, margins and padding through scaleSingleView. The single-line methods near the end are
 * further names that delegate to scale, resetFloat, scaleWidthPx, scaleHeightPx or scaleViewTree.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;

import java.math.BigDecimal;

/**
 * 尺寸转换工具
 */
public class SizeUtil {

    private enum ScreenOrientation {
        Portrait,
        Landscape
    }


    private static SizeUtil instance;

    private DisplayMetrics displayMetrics;
    public float density;
    private ScreenOrientation orientation = ScreenOrientation.Landscape;
    //屏幕比例
    public float screenHeightScale, screenWidthScale;
    public int screenWidth, screenHeight;

    private SizeUtil(Context context) {
        initDisplayMetrics(context);
    }

    /**
     * Not synchronized. The metrics are read only once, so a later change in display size or
     * rotation is not reflected in the cached scales.
     */
    public static SizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SizeUtil(context.getApplicationContext());
        }
        return instance;
    }

    private void initDisplayMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        sysWidth = displayMetrics.widthPixels;
        sysHeight = displayMetrics.heightPixels;
        initScreenScale(displayMetrics);
    }

    /**
     * 计算比例是否为16:10
     *
     * @return
     */
    public boolean isSixteenToTen() {
        // Checks whether width over height lies within 0.02 of 1.6: 1280x800 gives 1.6 and true,
        // while 1920x1080 gives about 1.78 and false.
        double radio = (float) screenWidth / screenHeight;
        return Math.abs((radio) - 1.6) < 0.02;
    }

    /**
     * 按比例缩放
     *
     * @param margin
     * @return
     */
    private int scaleMarginPx(int margin) {
        // A positive result below 0.5 becomes 1 so that a small nonzero margin or padding does not
        // vanish, for example 1 px at scale 0.4.
        return (margin * screenWidthScale > 0 && margin * screenWidthScale < 0.5) ? 1 : roundToPixels(margin * screenWidthScale);
    }

    /**
     * 四舍五入
     *
     * @param value
     * @return
     */
    public int roundToPixels(float value) {
        // Values in (0, 1] become 1. Other values round half away from zero, so 2.5 gives 3, 2.4
        // gives 2 and -2.5 gives -3.
        BigDecimal decimal = new BigDecimal(value);
        if (value > 0 && value <= 1) {
            return 1;
        }
        return decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Truncates toward zero instead of rounding, so 100 at scale 0.6667 gives 66, while scale(100)
     * gives 67.
     */
    public int scaleHeightPx(int height) {
        return (int) (height * screenHeightScale);
    }

    public int scaleWidthPx(int width) {
        return (int) (width * screenWidthScale);
    }

    public float scaleWidthFloat(float width) {
        return width * screenWidthScale;
    }

    /**
     * Orientation is decided by which side is longer. For 1280x720, both scales come to 1280/1920
     * = 720/1080 ≈ 0.667.
     */
    private void initScreenScale(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) {
            orientation = ScreenOrientation.Landscape;
            screenWidthScale = screenWidth / 1920f;
            screenHeightScale = screenHeight / 1080f;
        } else {
            orientation = ScreenOrientation.Portrait;
            screenWidthScale = screenWidth / 1080f;
            screenHeightScale = screenHeight / 1920f;
        }
        LogUtils2.logErrorTagged("SizeUtil","initScreenScale: "+metrics.toString()+" screenOrientation: "+orientation+" screenWidthScale: "+screenWidthScale+" screenHeightScale: "+screenHeightScale);
    }

    /**
     * 缩放单个视图的字体、宽高、外边距和内边距
     *
     * @param view
     */
    private void scaleSingleView(View view) {
        // A view without layout params is left untouched, padding included.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        // Text size is multiplied on every call, so scaling the same view twice compounds the
        // factor.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * screenWidthScale);
            if(SportIds.isPlatform157() && screenWidth == 1920 && displayMetrics.density == 1.0){
                // 只缩放字体，不缩放宽高和边距
                return;
            }
        }
        // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
        // constants, pass through. The height also uses the width scale, keeping proportions:
        // 300x200 at 0.667 becomes 200x133.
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
        view.setLayoutParams(lp);
        view.setPadding(scaleMarginPx(view.getPaddingLeft()),
                scaleMarginPx(view.getPaddingTop()),
                scaleMarginPx(view.getPaddingRight()),
                scaleMarginPx(view.getPaddingBottom()));
    }

    public void scaleViewTree(View v) {
        if (v == null) {
            return;
        }
        // At a scale of exactly 1.0 the tree is walked only when SportIds.isPlatform157() holds
        // and density is within 0.02 of 1, so that on those displays text still takes the branch
        // in scaleSingleView.
        if (screenWidthScale == 1.0) {
            if(!SportIds.isPlatform157()){
                return;
            }

            if(Math.abs(density - 1)>0.02){
                return;
            }
        }
        // The parent is scaled before its children, depth first.
        scaleSingleView(v);
        if (v instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) v;
            for (int i = 0; i < vGroup.getChildCount(); i++) {
                scaleViewTree(vGroup.getChildAt(i));
            }
        }
    }

    // ---- the other names the sports screens use for the same operations

    public static SizeUtil get(Context context) {
        return getInstance(context);
    }

    /** Display size in pixels, unscaled. */
    public int sysWidth, sysHeight;

    /**
     * Rounds with roundToPixels using the width scale; each integer alias below returns exactly
     * this value.
     */
    public int scale(int size) {
        return roundToPixels(size * screenWidthScale);
    }

    public int scaleSize(int size) {
        return scale(size);
    }

    public int resetInt(int size) {
        return scale(size);
    }

    public int adjustSize(int size) {
        return scale(size);
    }

    public int resize(int size) {
        return scale(size);
    }

    public int dp2px(int size) {
        return scale(size);
    }

    public int toPx(int size) {
        return scale(size);
    }

    public int getScaledSize(int size) {
        return scale(size);
    }

    public float resetFloat(float size) {
        return size * screenWidthScale;
    }

    public float getScaledTextSize(float size) {
        return resetFloat(size);
    }

    public int scaleWidth(int width) {
        return scaleWidthPx(width);
    }

    public int scaleHeight(int height) {
        return scaleHeightPx(height);
    }

    public float getScreenRatio() {
        return (float) screenWidth / screenHeight;
    }

    /** Scales the view and its descendants (fonts, sizes, margins, paddings). */
    public void scaleView(View v) {
        scaleViewTree(v);
    }

    public void resetViewWithScale(View v) {
        scaleViewTree(v);
    }

    public void adjustViewSize(View v) {
        scaleViewTree(v);
    }

    public void adapt(View v) {
        scaleViewTree(v);
    }

    public void adjust(View v) {
        scaleViewTree(v);
    }
}
