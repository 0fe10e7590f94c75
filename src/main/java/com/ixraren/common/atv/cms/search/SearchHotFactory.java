/*
 * Builds the hot-search request, whose reply the Volley base maps to SearchHotInfo, with caching
 * off.
 */
package com.ixraren.common.atv.cms.search;
import com.zalnera.androidxl.tmvp.module.search.data.SearchHotInfo;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class SearchHotFactory extends VolleyHttpFactoryBase<SearchHotInfo> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... args) {
        // Requires at least one argument; args[0] is passed unchanged to UrlFactory.
        return UrlFactory.getSearchHot(args[0]);
    }
}
