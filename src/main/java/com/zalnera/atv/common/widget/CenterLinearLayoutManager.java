/*
 * A LinearLayoutManager that scrolls a child to the middle of the RecyclerView whenever the child
 * asks to be shown, such as when it gains focus. It also forwards each completed layout pass to
 * one optional listener.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterLinearLayoutManager extends LinearLayoutManager {
    private OnLayoutCompletedListener listener;
    /**
     * Gap in px after each item, counted in the item's extent when centering (as the player's
     * CenterLinearLayoutManager adds its item margin). 0 unless setMag is called.
     */
    private int mag;

    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    public interface OnLayoutCompletedListener {
        void onLayoutCompleted2(RecyclerView.State state);
    }

    /**
     * Clears the listener only if the same instance is registered, so a stale caller cannot remove
     * a newer listener.
     */
    public void removeListener(OnLayoutCompletedListener listener) {
        if (listener == this.listener) {
            this.listener = null;
        }
    }

    public void setMag(int mag) {
        this.mag = mag;
    }

    public void setListener(OnLayoutCompletedListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void legacyScrollTo(int position) {

    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after super so that the listener sees the finished layout.
        if (listener != null) {
            listener.onLayoutCompleted2(state);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Always centers the child instead of making the default minimal scroll. The immediate and
        // focusedChildVisible flags are not used, and scrolling is always smooth.
        return centerChildOnScreen(parent, child, rect);
    }

    // Scrolls so that the child's center lines up with the parent's center along the orientation axis
    private boolean centerChildOnScreen(RecyclerView parent, View catchView, Rect rect) {
        // Example, horizontal: a parent width of 1000 gives dx 500. A child with left 300,
        // rect.left 0, width 200 and mag 20 has its center at 300 + 110 = 410, so the list scrolls
        // by -90.
        int dx = parent.getWidth() / 2;
        int dy = parent.getHeight() / 2;
        int dwidth = catchView.getLeft() + rect.left;
        int dheight = catchView.getTop() + rect.top;
        int heightnnn = catchView.getHeight() + mag;
        dwidth = dwidth + (catchView.getWidth() + mag) / 2;
        dheight = dheight + heightnnn / 2;
        switch (getOrientation()) {
            case HORIZONTAL:
                parent.smoothScrollBy(dwidth - dx, 0);
                return true;
            case VERTICAL:
                parent.smoothScrollBy(0, dheight- dy);
                return true;
            default:
                return false;
        }
    }

}
