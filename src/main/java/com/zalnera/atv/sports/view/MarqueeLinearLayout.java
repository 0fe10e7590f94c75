/*
 * A LinearLayoutManager whose smooth scrolling moves at a fixed slow pace and stops with the
 * target item aligned to the start edge. Each smoothScrollToPosition call builds a fresh inner
 * scroller, and the scroller asks this manager for the scroll direction. That keeps the scroller
 * consistent with the manager's orientation and reverse-layout setting.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class MarqueeLinearLayout extends LinearLayoutManager {

    public MarqueeLinearLayout(Context context) {
        super(context);
    }

    public MarqueeLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MarqueeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        // startSmoothScroll stops any smooth scroll still running, so a new target replaces the
        // old one instead of queuing behind it.
        RecyclerView.SmoothScroller smoothScroller = new SpeedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    class SpeedSmoothScroller extends LinearSmoothScroller {
        public SpeedSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the outer manager lets its orientation and reverseLayout decide which
            // way the list moves.
            return MarqueeLinearLayout.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is milliseconds per pixel and ignores display density: 100 pixels take
            // about 1.5 seconds, and 1000 pixels about 15 seconds.
            return 15F;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Applies only to vertical scrolling: the target's top lines up with the list's top.
            // Horizontal scrolling snaps to the start edge as well.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // The target's left edge, or its start edge in reverse layouts, stops at the list's
            // start.
            return LinearSmoothScroller.SNAP_TO_START;
        }

    }

}
