/*
 * Makes smoothScrollToPosition scroll at a fixed 125 ms per inch of screen, with each duration the
 * scroller computes capped at 500 ms. It does this by giving every call a new
 * LinearSmoothScroller.
 */
package com.zalnera.atv.main.livecenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // At densityDpi 320 this is about 0.39 ms per pixel, so 1000 px takes
                        // about 391 ms.
                        return 125f / (float) displayMetrics.densityDpi;
                    }

                    // Caps the scrolling time at 500 ms
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        int i = super.calculateTimeForScrolling(dx);
                        // For example, 2000 px at densityDpi 320 would take about 782 ms and is
                        // cut to 500.
                        i = i > 500 ? 500 : i;
                        return i;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        // Starting the new scroller stops any smooth scroll already running, so the latest call
        // wins.
        startSmoothScroll(linearSmoothScroller);
    }
}
