/*
 * Base holder for list rows typed by item, whose bind and view-lookup hooks do nothing or return
 * null until overridden; when SportIds.isPlatform157() is true the item view is made unfocusable.
 */
package com.zalnera.atv.sports.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.sports.common.utils.SportIds;

public abstract class FocusableViewHolder<T> extends RecyclerView.ViewHolder {
    public FocusableViewHolder(View itemView) {
        super(itemView);
        if (SportIds.isPlatform157()) {
            itemView.setFocusable(false);
        }
    }

    public void bind(T item, int position) {}

    public View getPrimaryView() {
        return null;
    }

    public View getSecondaryView() {
        return null;
    }
}
