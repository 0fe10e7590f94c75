/*
 * Binds nothing and turns focus off in its constructor, so its row takes space in a list but never
 * takes focus.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;

import com.zalnera.atv.sports.common.adapter.ItemViewHolder;

public class BlankViewHolder extends ItemViewHolder {

    public BlankViewHolder(View view) {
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
