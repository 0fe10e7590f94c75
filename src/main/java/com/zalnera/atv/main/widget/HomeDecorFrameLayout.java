/*
 * Takes a snapshot of its direct children when inflation finishes and, on each focus change, shows
 * or hides those whose tag text matches one of two marker strings. Children added in code after
 * inflation are not in the snapshot and are never toggled.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeDecorFrameLayout描述: 首页卡片的焦点布局, 根据焦点切换带tag的子View的可见性
 */
public class HomeDecorFrameLayout extends DecorFrameLayout {
    /**
     * Stays empty until onFinishInflate. A layout built in code without inflation keeps this empty
     * list, so focus changes touch no child.
     */
    private List<View> childViews = new ArrayList<>();

    public HomeDecorFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HomeDecorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDecorFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void collectChildren() {
        int childCount = getChildCount();
        // The list is replaced, not appended to, and only direct children are collected, so tags
        // on grandchildren are never checked.
        childViews = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            childViews.add(getChildAt(i));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectChildren();
    }

    /**
     * Children tagged "tag_focus_visible" show only while this layout has focus, and those tagged
     * "tag_focus_invisible" show only while it does not, as in HomeDecorLinearLayout.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        for (View v : childViews) {
            // Concatenating with "" turns a null tag into "null" and any other tag into its
            // toString text, so a non-String tag matches only if that text equals a marker.
            // Children matching neither marker keep their visibility. Hidden children use
            // INVISIBLE, so they keep their space in the layout.
            if (TextUtils.equals("tag_focus_visible", "" + v.getTag())) {
                v.setVisibility(gainFocus ? VISIBLE : INVISIBLE);
            } else if (TextUtils.equals("tag_focus_invisible", "" + v.getTag())) {
                v.setVisibility(gainFocus ? INVISIBLE : VISIBLE);
            }
        }
    }
}
