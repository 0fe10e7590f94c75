/*
 * Holder for a blank spacer row whose height comes from its item.
 */
package com.zalnera.atv.search.result.holder;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.search.result.item.SpacerItem;

public class SpacerViewHolder extends SearchViewHolder<SpacerItem> {

    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SpacerItem element) {
        // The params exist because BaseSearchAdapter inflates with the parent; the height is in
        // pixels.
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.height = element.getHeight();
        rootView.setLayoutParams(lp);
    }
}
