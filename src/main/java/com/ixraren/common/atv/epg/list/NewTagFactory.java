/*
 * Requests filter tags for the list screen, mapped to NewTagInfo by the Volley base, with caching
 * off.
 */
package com.ixraren.common.atv.epg.list;

import com.ixraren.launcher.url.UrlFactory;
import com.zalnera.androidxl.tmvp.module.list.data.NewTagInfo;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class NewTagFactory extends VolleyHttpFactoryBase<NewTagInfo> {
    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... args) {
        // Three arguments are required, passed unchanged to UrlFactory.
        return UrlFactory.getNewFilterTag(args[0], args[1], args[2]);
    }
}
