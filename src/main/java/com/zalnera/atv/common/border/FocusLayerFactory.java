/*
 * Reads a view's border styleable attributes at inflation and turns them into a configured
 * ViewFocusDelegate. The focus and shadow resource ids and the scale grades fall back to
 * FocusSettings.instance, so FocusSettings.Builder.install must run before any view calls parse,
 * or parse throws. Each per-side padding falls back to the shared focusPadding or shadowPadding
 * value, then to 0. Every setter runs before createLayer, and the built layer is returned.
 */
package com.zalnera.atv.common.border;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.R;
import com.zalnera.atv.common.focus.view.ViewLayer;
import com.zalnera.atv.common.border.focus.ViewFocusDelegate;

/**
 * Builds a ViewLayer for a view from its "border" XML attributes, falling back to
 * FocusSettings.instance for anything left unset.
 */
public class FocusLayerFactory {

    /**
     * Returns a layer that createLayer has already built around v. Throws IllegalArgumentException
     * when any dash-separated part of scaleGrade is not a float.
     */
    public static ViewLayer parse(Context context, AttributeSet attrs, View v) {
        if (FocusSettings.instance == null) {
            throw new RuntimeException("Must init BorderConfig object in Application!");
        }

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.border);
        int focusResId = t.getResourceId(R.styleable.border_focus, FocusSettings.instance.getFocusResId());
        int focusPadding = t.getLayoutDimension(R.styleable.border_focusPadding, 0);
        // A side's own attribute wins over the shared one: focusPadding=8 with focusPaddingLeft=2
        // gives Rect(2, 8, 8, 8). getLayoutDimension also accepts match_parent and wrap_content,
        // which come back as -1 and -2.
        int paddingL = t.getLayoutDimension(R.styleable.border_focusPaddingLeft, focusPadding);
        int paddingT = t.getLayoutDimension(R.styleable.border_focusPaddingTop, focusPadding);
        int paddingR = t.getLayoutDimension(R.styleable.border_focusPaddingRight, focusPadding);
        int paddingB = t.getLayoutDimension(R.styleable.border_focusPaddingBottom, focusPadding);
        Rect focusPaddingRect = new Rect(paddingL, paddingT, paddingR, paddingB);
        boolean focusVisible = t.getBoolean(R.styleable.border_focusVisible, true);

        int shadowResId = t.getResourceId(R.styleable.border_shadow, FocusSettings.instance.getShadowResId());
        int shadowPaddingItem = t.getLayoutDimension(R.styleable.border_shadowPadding, 0);
        // Same fallback rule as the focus paddings, using shadowPadding as the shared value.
        int paddingL2 = t.getLayoutDimension(R.styleable.border_shadowPaddingLeft, shadowPaddingItem);
        int paddingT2 = t.getLayoutDimension(R.styleable.border_shadowPaddingTop, shadowPaddingItem);
        int paddingR2 = t.getLayoutDimension(R.styleable.border_shadowPaddingRight, shadowPaddingItem);
        int paddingB2 = t.getLayoutDimension(R.styleable.border_shadowPaddingBottom, shadowPaddingItem);
        Rect shadowPaddingRect = new Rect(paddingL2, paddingT2, paddingR2, paddingB2);
        boolean shadowVisible = t.getBoolean(R.styleable.border_shadowVisible, true);

        boolean scaleWidget = t.getBoolean(R.styleable.border_scaleWidget, true);
        boolean alwaysDraw = t.getBoolean(R.styleable.border_bringToFront, false);
        String scaleGrade = t.getString(R.styleable.border_scaleGrade);
        // Both are read as plain ints that default to 0, so no flag bit is set unless the
        // attribute gives one.
        int forcedRestrict = t.getInt(R.styleable.border_interceptDirection, 0);
        int direction = t.getInt(R.styleable.border_direction, 0);

        // 0 when extraLayout is unset, and passed to addExtraLayout as is.
        int extraLayout = t.getResourceId(R.styleable.border_extraLayout, 0);

        // Recycled only after the last attribute is read, because t must not be used after
        // recycle.
        t.recycle();

        Logger2.debug("focus=" + focusResId + ", focusPaddingRect=" + focusPaddingRect + ", focusVisible=" + focusVisible + ", shadow=" + shadowResId + ", shadowPaddingRect=" + shadowPaddingRect
                + ", shadowVisible=" + shadowVisible + ", scaleWidget=" + scaleWidget + ", bringToFront=" + alwaysDraw + ", direction=" + direction + ", interceptDirection=" + forcedRestrict
                + ", scaleGrade=" + scaleGrade + ", extraLayout=" + extraLayout);

        ViewLayer layer = new ViewFocusDelegate(v);
        layer.setFocusResourceId(focusResId);
        layer.setFocusPadding(focusPaddingRect);
        layer.addExtraLayout(extraLayout);
        layer.setFocusVisible(focusVisible);
        layer.setShadowResourceId(shadowResId);
        layer.setShadowPadding(shadowPaddingRect);
        layer.setShadowVisible(shadowVisible);
        layer.setScaleWidget(scaleWidget);
        layer.setBringToFront(alwaysDraw);
        layer.setDirection(direction);
        layer.setInterceptDirection(forcedRestrict);
        // An unset or empty scaleGrade takes the global grades from FocusSettings, so one app-wide
        // setting covers every view that does not override it.
        if (TextUtils.isEmpty(scaleGrade)) {
            layer.setScaleGrade(FocusSettings.instance.getScaleGrades());
        } else {
            try {
                // scaleGrade is written as dash-separated floats, e.g. "1.0-1.2-1.1"
                String[] gStrs = scaleGrade.split("-");
                // The array gets one entry per part, so "1.2" alone gives a one-entry array and
                // "1.0-1.2-1.1" gives three.
                float[] grade = new float[gStrs.length];
                for (int i = 0; i < gStrs.length; ++i) {
                    grade[i] = Float.valueOf(gStrs[i]);
                }
                layer.setScaleGrade(grade);
            } catch (NumberFormatException e) {
                // The NumberFormatException is replaced, not chained, so only this format hint
                // reaches the caller.
                throw new IllegalArgumentException("scaleGrade type must like (1.0-1.2-1.1)");
            }
        }

        // Called last so the layer is built from the final values of every setter above.
        layer.createLayer();

        return layer;
    }

}
