/*
 * Two callbacks with empty defaults, one for a change of the selected child and one for the
 * selected child after positioning, so a subclass overrides only what it needs.
 */
package com.zalnera.atv.leanback.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Hears when the selected child of a BaseGridView changes.
 */
public abstract class OnChildViewHolderSelectedListener {

    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
            int position, int subposition) {
    }

    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent,
            RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
