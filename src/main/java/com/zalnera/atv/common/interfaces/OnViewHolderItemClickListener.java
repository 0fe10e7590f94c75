/*
 * Callback for a RecyclerView item click with its holder, position and typed data.
 */
package com.zalnera.atv.common.interfaces;

import android.support.v7.widget.RecyclerView;

public interface OnViewHolderItemClickListener<T> {

    void onItemClick(RecyclerView.ViewHolder viewHolder, int position, T data);
}
