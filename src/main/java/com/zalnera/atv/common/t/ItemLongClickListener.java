package com.zalnera.atv.common.t;

import android.support.v7.widget.RecyclerView;

/**
 * Focus (selection) moved onto an item of a RecyclerView adapter.
 */
public interface ItemLongClickListener<T> {

    void onItemSelected(RecyclerView.ViewHolder holder, int position, T item);
}
