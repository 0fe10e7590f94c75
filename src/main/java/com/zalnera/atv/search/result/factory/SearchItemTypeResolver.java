/*
 * Contract between items and adapter: pick a view type for an item, and build the holder for that
 * type from an inflated view.
 */
package com.zalnera.atv.search.result.factory;

import android.view.View;

import com.zalnera.atv.search.result.holder.SearchViewHolder;
import com.zalnera.atv.search.result.item.BaseSearchItem;

public interface SearchItemTypeResolver
{
    public int getItemViewType(BaseSearchItem element);

    public SearchViewHolder createViewHolder(int viewType, View itemView);

}
