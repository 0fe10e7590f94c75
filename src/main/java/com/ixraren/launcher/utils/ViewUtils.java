/*
 * Chainable helper for sizing and styling one view at a time, with pixel values scaled through the
 * ScreenUtils converters named for a 1920 width and a 1080 height. A single shared instance holds
 * a weak reference to the current target view. Each inst call replaces that target, and every
 * setter works on it and returns the same instance, so a chain must start with inst and must not
 * be interleaved with another chain. Widths and horizontal offsets use the width converter;
 * heights and vertical offsets use the height converter.
 */
package com.ixraren.launcher.utils;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ViewUtils {
    /**
     * Sole instance, created eagerly; both static entry points return it.
     */
    private static ViewUtils sInstance = new ViewUtils();

    /**
     * Target of every setter. The reference is weak, so once the view is collected getView returns
     * null and the setters fail.
     */
    private WeakReference<View> mView;

    private ViewUtils() {
    }

    /**
     * Accepts a View, an Activity (its decor view) or a support Fragment (its root view); any
     * other type throws.
     */
    public static ViewUtils inst(Object root, @IdRes int id) {
        if (root == null) {
            throw new NullPointerException("root cannot be null");
        }

        View view = null;
        if (root instanceof View) {
            view = (View) root;
        } else if (root instanceof Activity) {
            view = ((Activity) root).getWindow().getDecorView();
        } else if (root instanceof Fragment) {
            view = ((Fragment) root).getView();
        }

        if (view == null) {
            throw new NullPointerException("root cannot be instanceof");
        }

        view = view.findViewById(id);
        // The reference is stored before the null check, so after a failed lookup the instance
        // points at nothing.
        sInstance.mView = new WeakReference<View>(view);
        if (view == null) {
            throw new NullPointerException("view cannot be found");
        }

        return sInstance;
    }

    public static ViewUtils inst(View view) {
        if (view == null) {
            throw new NullPointerException("view cannot be null");
        }

        sInstance.mView = new WeakReference<View>(view);
        return sInstance;
    }

    public <T extends View> T getView() {
        return (T) mView.get();
    }

    /**
     * clazz only fixes the generic return type for the caller; no type check is made.
     */
    public <T extends View> T getView(Class<T> clazz) {
        return getView();
    }

    public ViewUtils setWidthHeight(int width, int height) {
        return setWidthHeight(width, height, false);
    }

    public ViewUtils setSquareLength(int edge) {
        return setWidthHeight(edge, 0, true);
    }

    /**
     * A negative width or height leaves that dimension as it is, zero is written without scaling,
     * and positive values are scaled. With lockHeight the height takes the already scaled width,
     * so setSquareLength(100) gives both sides the same scaled value.
     */
    private ViewUtils setWidthHeight(int width, int height, boolean lockHeight) {
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        if (width >= 0) {
            if (width > 0) {
                width = ScreenUtils.getPxBy1920WidthPxScale(width);
            }
            params.width = width;
        }

        if (height >= 0) {
            if (height > 0) {
                height = ScreenUtils.getPxBy1080HeightPxScale(height);
            }
            params.height = lockHeight ? width : height;
        }
        getView().setLayoutParams(params);
        return sInstance;
    }

    public ViewUtils setMargins(int left, int top, int right, int bottom) {
        // The cast requires layout params that support margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        // Zero means leave this margin unchanged, so a margin cannot be set to 0 through this
        // method.
        if (left != 0) {
            params.leftMargin = ScreenUtils.getPxBy1920WidthPxScale(left);
        }
        if (top != 0) {
            params.topMargin = ScreenUtils.getPxBy1080HeightPxScale(top);
        }
        if (right != 0) {
            params.rightMargin = ScreenUtils.getPxBy1920WidthPxScale(right);
        }
        if (bottom != 0) {
            params.bottomMargin = ScreenUtils.getPxBy1080HeightPxScale(bottom);
        }

        getView().setLayoutParams(params);
        return sInstance;
    }

    public ViewUtils setPaddings(int left, int top, int right, int bottom) {
        // Unlike setMargins, a zero padding is applied as 0 and replaces the current padding on
        // that side.
        if (left != 0) {
            left = ScreenUtils.getPxBy1920WidthPxScale(left);
        }
        if (top != 0) {
            top = ScreenUtils.getPxBy1080HeightPxScale(top);
        }
        if (right != 0) {
            right = ScreenUtils.getPxBy1920WidthPxScale(right);
        }
        if (bottom != 0) {
            bottom = ScreenUtils.getPxBy1080HeightPxScale(bottom);
        }

        getView().setPadding(left, top, right, bottom);
        return sInstance;
    }

    public ViewUtils setLayoutGravity(int gravity) {
        // Gravity is set on the parent layout itself, so it affects all of that parent's children;
        // parents other than LinearLayout or RelativeLayout are left unchanged.
        ViewParent viewParent = getView().getParent();
        if (viewParent instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) viewParent;
            ll.setGravity(gravity);
        } else if (viewParent instanceof RelativeLayout) {
            RelativeLayout rl = (RelativeLayout) viewParent;
            rl.setGravity(gravity);
        }
        return sInstance;
    }

    public ViewUtils setTextSize(int sizePx) {
        // The size is passed through DisplayUtil.heightOf and applied in raw pixels; views that
        // are not TextViews are skipped.
        if (getView() instanceof TextView) {
            ((TextView) getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(sizePx));
        }
        return sInstance;
    }

    public ViewUtils requestFocus() {
        getView().requestFocus();
        return sInstance;
    }

    public ViewUtils addRule(int verb, int anchor) {
        // The cast requires a RelativeLayout parent; the rule is added to the view's current
        // params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getView().getLayoutParams();
        params.addRule(verb, anchor);
        return sInstance;
    }

    public ViewUtils setTextStyle(int style) {
        if (getView() instanceof TextView) {
            TextView tv = (TextView) getView();
            // setFlags replaces every paint flag with style rather than adding to the existing
            // flags.
            tv.getPaint().setFlags(style);
        }
        return sInstance;
    }
}
