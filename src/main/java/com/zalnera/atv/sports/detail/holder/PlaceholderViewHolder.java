/*
 * Binds nothing and disables focus in its constructor, leaving a non-focusable empty slot for this
 * list position.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;

public class PlaceholderViewHolder extends ItemViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view);
        setFocusEnabled(false);
    }

    @Override
    public void bindItem(Object item, int position) {
    }

    @Override
    public void onRecycled() {
    }

}
