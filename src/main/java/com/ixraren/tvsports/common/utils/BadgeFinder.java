package com.ixraren.tvsports.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the focusable items of a list that lie inside a visible range and numbers them for the
 * voice badges: number n (from 1) is the n-th item in reading order (rows first for a vertical
 * list, columns first for a horizontal one). The badge rect is the item's rect in the list's
 * coordinates, moved by the given offsets.
 */
public class BadgeFinder {
    private static final BadgeFinder INSTANCE = new BadgeFinder();

    public static BadgeFinder getInstance() {
        return INSTANCE;
    }

    public static class FocusResult {
        /** number -> item view */
        public SparseArray<View> views = new SparseArray<>();
        /** number -> badge rect in the list's coordinates */
        public SparseArray<Rect> badges = new SparseArray<>();
    }

    /**
     * Returns null when no focusable item lies inside range.
     */
    public FocusResult find(ViewGroup list, Rect range, final int orientation, int offsetX, int offsetY) {
        if (list == null || range == null) {
            return null;
        }
        final List<View> items = new ArrayList<>();
        final List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !child.isFocusable()) {
                continue;
            }
            Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (range.contains(rect)) {
                items.add(child);
                rects.add(rect);
            }
        }
        if (items.isEmpty()) {
            return null;
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                Rect ra = rects.get(a);
                Rect rb = rects.get(b);
                if (orientation == GridLayoutManager.VERTICAL) {
                    return ra.top != rb.top ? ra.top - rb.top : ra.left - rb.left;
                }
                return ra.left != rb.left ? ra.left - rb.left : ra.top - rb.top;
            }
        });
        FocusResult result = new FocusResult();
        int number = 1;
        for (int index : order) {
            Rect badge = new Rect(rects.get(index));
            badge.offset(offsetX, offsetY);
            result.views.put(number, items.get(index));
            result.badges.put(number, badge);
            number++;
        }
        return result;
    }
}
