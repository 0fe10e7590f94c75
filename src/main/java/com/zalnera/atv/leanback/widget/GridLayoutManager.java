package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Layout manager of BaseGridView: a support GridLayoutManager whose span count is the number of
 * rows (horizontal) or columns (vertical), telling a listener when a layout pass completes.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    /**
     * Told after each completed layout pass.
     */
    public abstract static class OnLayoutCompleteListener {
        public void onLayoutCompleted(RecyclerView.State state) {
        }
    }

    private OnLayoutCompleteListener mLayoutCompleteListener;

    public GridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    public void setOnLayoutCompleteListener(OnLayoutCompleteListener listener) {
        mLayoutCompleteListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mLayoutCompleteListener != null) {
            mLayoutCompleteListener.onLayoutCompleted(state);
        }
    }
}
