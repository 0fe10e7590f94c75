/*
 * Applies sizes, margins, paddings, layout rules, gravity and text size to views, converting
 * values given for a 1920 by 1080 design into screen pixels. Horizontal values go through the
 * width scale of ScreenUtils and vertical ones through its height scale, while text size uses
 * DisplayUtil.heightOf. Each method edits the view's existing layout params or its parent, so the
 * view must already have params of the expected type.
 */
package com.ixraren.launcher.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LayoutParamUtils {

    /**
     * Shortcut that sets width and height independently of each other.
     */
    public static void setWidthHeight(View child, int width, int height) {
        setWidthHeight(child, width, height, false);
    }

    /**
     * @param child    need to be set.
     * @param w        value in 1920*1080 standard. If below zero, this value won't be applied.
     *                 if greater than zero, it is scaled to the screen width.
     * @param h        value in 1920*1080 standard
     * @param isSquare to make the height follow the width.
     */
    public static void setWidthHeight(View child, int w, int h, boolean isSquare) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Zero is kept as 0, and negative values such as MATCH_PARENT or WRAP_CONTENT pass through
        // unscaled.
        int width = w > 0 ? ScreenUtils.getPxBy1920WidthPxScale(w) : w;
        if (w >= 0) {
            layoutParams.width = width;
        }

        if (h >= 0) {
            int height = h > 0 ? ScreenUtils.getPxBy1080HeightPxScale(h) : h;
            // With isSquare the height copies the width value, so h only decides whether a height
            // is set at all. Any h of 0 or more then gives a height equal to the width.
            layoutParams.height = isSquare ? width : height;
        }

        child.setLayoutParams(layoutParams);
    }

    public static void setMargins(View child, int left, int top, int right, int bottom) {
        // Throws ClassCastException if the params have no margins. A zero argument leaves that
        // side as it was, so this method cannot set a margin to 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        if (left != 0)
            layoutParams.leftMargin = ScreenUtils.getPxBy1920WidthPxScale(left);
        if (top != 0)
            layoutParams.topMargin = ScreenUtils.getPxBy1080HeightPxScale(top);
        if (right != 0)
            layoutParams.rightMargin = ScreenUtils.getPxBy1920WidthPxScale(right);
        if (bottom != 0)
            layoutParams.bottomMargin = ScreenUtils.getPxBy1080HeightPxScale(bottom);
        child.setLayoutParams(layoutParams);
    }

    public static void setPaddings(View child, int left, int top, int right, int bottom) {
        // Unlike setMargins, a zero here is applied as 0 padding, because setPadding always
        // replaces all four sides.
        if (left != 0)
            left = ScreenUtils.getPxBy1920WidthPxScale(left);
        if (top != 0)
            top = ScreenUtils.getPxBy1080HeightPxScale(top);
        if (right != 0)
            right = ScreenUtils.getPxBy1920WidthPxScale(right);
        if (bottom != 0)
            bottom = ScreenUtils.getPxBy1080HeightPxScale(bottom);
        child.setPadding(left, top, right, bottom);
    }

    public static void addRule(View child, int verb, int id) {
        // Needs RelativeLayout params; the rule is added to the existing params object.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) child.getLayoutParams();
        rlp.addRule(verb, id);
    }

    public static void setLayoutGravity(View child, int gravity) {
        // Sets gravity on the parent, which moves all of its children, not just child. Parents of
        // other types are left unchanged.
        ViewParent parent = child.getParent();
        if (parent instanceof LinearLayout)
            ((LinearLayout) parent).setGravity(gravity);
        else if (parent instanceof RelativeLayout)
            ((RelativeLayout) parent).setGravity(gravity);
    }

    public static void setTextSize(TextView textView, int textSizeDp) {
        // The size is in raw pixels taken from the height scale, so text follows screen height
        // rather than the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(textSizeDp));
    }

}
