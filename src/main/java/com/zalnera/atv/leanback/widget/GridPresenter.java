package com.zalnera.atv.leanback.widget;

import android.view.ViewGroup;

/**
 * A VerticalGridPresenter driven by the row listeners of this package: a RowSelectedListener
 * hears selections, an ItemViewListener hears clicks.
 */
public class GridPresenter extends VerticalGridPresenter {

    public GridPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
    }

    public void setRowSelectedListener(RowSelectedListener listener) {
        setOnItemViewSelectedListener(listener);
    }

    public void setItemViewListener(ItemViewListener listener) {
        setOnItemViewClickedListener(listener);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public void bindViewHolder(ViewHolder viewHolder, ObjectAdapter adapter) {
        onBindViewHolder(viewHolder, adapter);
    }
}
