/*
 * Base RecyclerView adapter that stores one focus listener and one click listener for subclasses
 * to call from their view holders. Both stay null until their setters run, so subclasses check for
 * null before using them.
 */
package com.zalnera.atv.main.kuran.adapter;

import android.support.v7.widget.RecyclerView;

import com.zalnera.atv.main.kuran.listener.ItemClickListener;
import com.zalnera.atv.main.kuran.listener.ItemFocusListener;

public abstract class UperBindingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ItemFocusListener focusListener;
    protected ItemClickListener clickListener;

    public void setFocusListener(ItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
