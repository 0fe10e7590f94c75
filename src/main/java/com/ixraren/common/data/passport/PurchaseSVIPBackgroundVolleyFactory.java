/*
 * Builds a package list request with type, page, format and version fixed and only the channel
 * parameter taken from the caller, mapping the reply to PurchaseSvipBackgroundObj without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 购买超级vip背景
 */
public class PurchaseSVIPBackgroundVolleyFactory extends HttpVolleyBase<PurchaseSvipBackgroundObj> {
    /**
     * Only objects[0] is read, so every call asks for page 1.
     */
    @Override
    public String createUri(Object... objects) {
        //objects[0]:平台
        return UriUtils.OTTEpgHost
                + String.format("api/billing/list_package?type=5&page=1&format=json&version=1.0&channel=%s"
                ,objects[0]);
    }

    @Override
    public Type createTypeToken() {
        return PurchaseSvipBackgroundObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
