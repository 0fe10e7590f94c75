package com.ixraren.tvsports.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resource values read through the module's application context, and view positions.
 */
public class ResourceUtil {

    /** A dimension in whole pixels (truncated), as laid out for the 1920x1080 design. */
    public static int getDimension(int resId) {
        return (int) CommonApplication.mContext.getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return CommonApplication.mContext.getResources().getDimensionPixelSize(resId);
    }

    /** The child's bounds in the coordinates of parent (one of its ancestors). */
    public static Rect getPositionInParent(ViewGroup parent, View child) {
        Rect rect = new Rect();
        child.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(child, rect);
        return rect;
    }
}
