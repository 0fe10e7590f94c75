/*
 * Recycler adapter base that uses each item's adapter position as its ID.
 */
package com.zalnera.atv.common.widget.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Inserting or removing an item shifts the IDs of every later item.
        return position;
    }
}
