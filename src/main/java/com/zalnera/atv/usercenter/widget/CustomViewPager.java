/*
 * Changes the drawing order of the pager's children so that the page whose center is nearest the
 * pager's center is drawn last and sits on top of its neighbours.
 */
package com.zalnera.atv.usercenter.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    /**
     * Sorted distances from the pager center, plus a map from each distance back to a child index;
     * both are rebuilt together.
     */
    private ArrayList<Integer> childOrder = new ArrayList<>();
    private SparseArray<Integer> indexMap = new SparseArray<>();

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private int computeCenterX(View child) {
        int[] loc = new int[2];
        child.getLocationOnScreen(loc);
        return loc[0] + child.getWidth() / 2;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilds at the start of each drawing pass (i is zero) or when the child count has
        // changed.
        if (i== 0 || indexMap.size() != childCount) {
            childOrder.clear();
            indexMap.clear();
            int centerX = computeCenterX(this);
            for (int j=0; j < childCount; j++) {
                View v = getChildAt(j);
                int dis = centerX - computeCenterX(v);
                dis = Math.abs(dis);
                // On a tie, the later child's key is raised by one; for example, two pages both
                // 300 px away become 300 and 301.
                if (indexMap.get(dis) != null) {
                    dis ++;
                }
                childOrder.add(dis);
                indexMap.append(dis, j);
            }
            Collections.sort(childOrder);
        }

        // Reads the sorted distances from the far end. For distances 0, 300 and 301, i=0 draws the
        // 301 child and i=2 draws the centered one.
        int index = indexMap.get(childOrder.get(childCount - 1 - i));
        return index;
    }
}
