/*
 * Base of the search items; getViewType hands the item to the resolver, which picks the type by
 * its class.
 */
package com.zalnera.atv.search.result.item;

import com.zalnera.atv.search.result.factory.SearchItemTypeResolver;

public class BaseSearchItem {

    public int viewType;

    public int getViewType(SearchItemTypeResolver typeFactory) {
        return typeFactory.getItemViewType(this);
    }

}
