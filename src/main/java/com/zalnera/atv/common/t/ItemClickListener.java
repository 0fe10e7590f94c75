package com.zalnera.atv.common.t;

import android.support.v7.widget.RecyclerView;

/**
 * Click on an item of a RecyclerView adapter.
 */
public interface ItemClickListener<T> {

    void onItemClick(RecyclerView.ViewHolder holder, int position, T item);
}
