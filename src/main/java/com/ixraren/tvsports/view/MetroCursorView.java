/*
 * Holds the focus cursor views and drives them. addCursors splits a pipe-separated list of names.
 * The name sportScaleCursor creates the local ScaleCursorView, and any other name goes to
 * CursorFactory. Each new cursor gets the border drawable, alpha and duration that suit its type,
 * and is added full-size both as a child and to cursorViews. Border settings are read only when
 * cursors are created, so the setters must be called before addCursors. setFocusView passes one
 * target view to every cursor in the list.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.tv.ui.cursor.AbsCursorView;
import com.ixraren.tv.ui.cursor.BorderCursorView;
import com.ixraren.tv.ui.cursor.CursorFactory;
import com.ixraren.tv.ui.cursor.ElasticCursorView;
import com.ixraren.tvsports.R;

import java.util.ArrayList;

/**
 * 焦点框容器
 */
public class MetroCursorView extends FrameLayout {

    /**
     * Resolved inside addCursors the first time it is null. Once it is set, a later
     * setBorderDrawableRes has no effect.
     */
    private Drawable borderDrawable;
    // 是否使用透明效果
    private boolean borderAlpha;
    /**
     * Animation time in milliseconds; it is copied into cursors only when they are created.
     */
    private int borderDuration = 200;
    private int borderDrawableRes = 0;

    /**
     * getCursorViews returns this same list, so a caller's changes to it alter which cursors
     * setFocusView reaches.
     */
    private ArrayList<AbsCursorView> cursorViews = new ArrayList<AbsCursorView>();

    public MetroCursorView(Context context) {
        super(context);
    }

    public MetroCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetroCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 返回所有焦点框
     *
     * @return 焦点框列表
     */
    public ArrayList<AbsCursorView> getCursorViews() {
        return cursorViews;
    }

    /**
     * 设置焦点框是否透明, 对{@link BorderCursorView}有效
     *
     * @param alpha 是否透明
     */
    public void setBorderAlpha(boolean alpha) {
        borderAlpha = alpha;
    }

    /**
     * 设置焦点框动画时长
     *
     * @param duration 时长
     */
    public void setBorderDuration(int duration) {
        borderDuration = duration;
    }

    /**
     * 设置焦点框资源
     *
     * @param drawable 焦点框
     */
    public void setBorderDrawable(Drawable drawable) {
        borderDrawable = drawable;
    }

    /**
     * 设置焦点框资源标识
     *
     * @param res 资源标识
     */
    public void setBorderDrawableRes(int res) {
        borderDrawableRes = res;
    }

    /**
     * 添加焦点框风格
     *
     * @param cursors 焦点框名称, 以|分隔
     * @param attrs   属性集
     * @param style   焦点框风格
     * @return MetroCursorView
     */
    public MetroCursorView addCursors(String cursors, AttributeSet attrs, int style) {
        if (!TextUtils.isEmpty(cursors)) {
            // split takes a regex, so the pipe is escaped. For example, "a||b" gives "a", "", "b",
            // and the empty entry creates no cursor.
            String[] cursorList = cursors.split("\\|");
            AbsCursorView cursorView = null;
            for (String cursor : cursorList) {
                // Reset on each pass so that an empty name does not reuse the previous cursor.
                cursorView = null;
                if (!TextUtils.isEmpty(cursor)) {
                    if ("sportScaleCursor".equals(cursor)) {
                        // 体育自定义缩放焦点框
                        cursorView = new ScaleCursorView(getContext(), attrs, style);
                    } else {
                        // CursorFactory 创建焦点框
                        cursorView = CursorFactory.createCursor(cursor, getContext(), attrs, style);
                    }
                }
                // The drawable is resolved even when this pass created no cursor.
                if (borderDrawable == null) {
                    // 没有传入资源则使用默认资源
                    if (borderDrawableRes == 0) {
                        borderDrawable = getResources().getDrawable(R.drawable.item_focus_sports);
                    } else {
                        borderDrawable = getResources().getDrawable(borderDrawableRes);
                    }
                }
                // Types are tested in this order. BorderCursorView gets the alpha, the local
                // ScaleCursorView scales by 1.1, and the library ScaleCursorView scales by 1.2.
                if (cursorView instanceof BorderCursorView) {
                    BorderCursorView cursor1 = (BorderCursorView) cursorView;
                    cursor1.setBorder(borderDrawable);
                    cursor1.setBorderAlpha(borderAlpha);
                    cursor1.setDuration(borderDuration);
                } else if (cursorView instanceof ScaleCursorView) {
                    ScaleCursorView cursor2 = (ScaleCursorView) cursorView;
                    cursor2.setBorderBitmap(borderDrawable, 1.1f);
                    cursor2.setScaleUpFactor(1.1f);
                    cursor2.setScaleUpDuration(borderDuration);
                    cursor2.setScaleDownDuration(borderDuration);
                } else if (cursorView instanceof com.ixraren.tv.ui.cursor.ScaleCursorView) {
                    com.ixraren.tv.ui.cursor.ScaleCursorView cursor3 = (com.ixraren.tv.ui.cursor.ScaleCursorView) cursorView;
                    cursor3.setBorderBitmap(borderDrawable, 1.2f);
                    cursor3.setScaleUpFactor(1.2f);
                    cursor3.setScaleUpDuration(borderDuration);
                    cursor3.setScaleDownDuration(borderDuration);
                }
                if (cursorView != null) {
                    cursorViews.add(cursorView);
                    // -1 is MATCH_PARENT for both sizes, so each cursor covers the whole
                    // container.
                    addView(cursorView, new ViewGroup.LayoutParams(-1, -1));
                }
            }
            // Clears the focus view of every cursor, including ones added by earlier calls.
            clearFocusView();
        }
        return this;
    }

    public MetroCursorView setCursorPaddings(int left, int top, int right, int bottom) {
        // Does nothing until addCursors has created cursors, so padding must be set afterwards.
        if (!cursorViews.isEmpty()) {
            for (AbsCursorView cursorView : cursorViews) {
                cursorView.setCursorPadding(left, top, right, bottom);
            }
        }
        return this;
    }

    /**
     * 设置焦点框跟随View
     *
     * @param focusView views followed by the cursor views
     * @param flag      whether to exclude {@link com.ixraren.tv.ui.cursor.ElasticCursorView}
     */
    public void setFocusView(View focusView, boolean flag) {
        for (AbsCursorView cursorView : cursorViews) {
            // With flag true, ElasticCursorView instances keep their current target; with flag
            // false, every cursor is updated.
            if (cursorView != null && (!(cursorView instanceof ElasticCursorView) || !flag)) {
                cursorView.setFocusView(focusView);
            }
        }
        if (focusView != null) {
            // Invalidates the new target so it redraws with the cursors.
            focusView.invalidate();
        }
    }

    /**
     * 设置焦点框跟随View
     *
     * @param focusView views followed by the cursor views
     */
    public void setFocusView(View focusView) {
        for (AbsCursorView cursorView : cursorViews) {
            if (cursorView != null) {
                cursorView.setFocusView(focusView);
            }
        }
        if (focusView != null) {
            focusView.invalidate();
        }
    }

    /**
     * Reset focusView to null
     *
     * @return MetroCursorView
     */
    public MetroCursorView clearFocusView() {
        // Uses the one-argument form, which also reaches elastic cursors.
        setFocusView(null);
        return this;
    }

}
