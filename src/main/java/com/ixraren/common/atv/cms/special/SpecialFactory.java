/*
 * Requests a special category listing, mapped to SpecialObj by the Volley base, without caching.
 */
package com.ixraren.common.atv.cms.special;
import com.zalnera.androidxl.tmvp.module.specialCategory.data.SpecialObj;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class SpecialFactory extends VolleyHttpFactoryBase<SpecialObj> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    protected String createUri(Object... args) {
        // Requires two arguments, passed unchanged to UrlFactory.
        return UrlFactory.getSpecialCategory(args[0], args[1]);
    }
}
