/*
 * Sets an ItemTitle's text into the title_view TextView. Focus is disabled in the constructor, and
 * onRecycled does nothing.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.ItemTitle;

public class TitleViewHolder extends ItemViewHolder<ItemTitle> {

    protected TextView titleView;

    public TitleViewHolder(View view) {
        super(view);

        titleView = (TextView) itemView.findViewById(ViewIdConstants.title_view);
        setFocusEnabled(false);
    }

    @Override
    public void bindItem(ItemTitle item, int position) {
        titleView.setText(item.getTitle());
    }

    @Override
    public void onRecycled() {
    }
}
