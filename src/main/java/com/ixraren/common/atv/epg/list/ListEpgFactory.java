package com.ixraren.common.atv.epg.list;

import com.ixraren.common.data.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

/**
 * One page of the older list page's videos (epg list.api, JSON into ListEpgInfo): args are the
 * channel type, page size, page number, tag filter and order. Channel 4 also sends vt "21", as
 * ListFactory does.
 */
public class ListEpgFactory extends VolleyHttpFactoryBase<ListEpgInfo> {

    @Override
    protected String createUri(Object... args) {
        String vt = "4".equals(String.valueOf(args[0])) ? "21" : null;
        return UrlFactory.getListEpg(args[0], args[1], args[2], args[3], args[4], vt);
    }
}
