/*
 * Holder for the no-result row; its layout already shows everything, so binding changes nothing.
 */
package com.zalnera.atv.search.result.holder;

import android.view.View;

import com.zalnera.atv.search.result.item.NoResultItem;

public class NoResultViewHolder extends SearchViewHolder<NoResultItem> {

    public NoResultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NoResultItem element) {
        // do nothing
    }
}
