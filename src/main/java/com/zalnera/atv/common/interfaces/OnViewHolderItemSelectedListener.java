/*
 * Callback for a RecyclerView item selection with its holder, position and typed data.
 */
package com.zalnera.atv.common.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnViewHolderItemSelectedListener<T> {
    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position, T data);
}
