/*
 * Looks up a device record by appending the caller's first value as a path segment to UCSHost,
 * mapping the reply to UcsBindSvipObj with caching off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 超级vip名称和有效期
 */
public class QueryBindSvipFactory extends HttpVolleyBase<UcsBindSvipObj> {
    /**
     * The value lands in the path rather than the query, so a slash inside it would add extra path
     * segments.
     */
    @Override
    public String createUri(Object... objects) {
        //objects[0] uid
        return UriUtils.UCSHost
                + String.format("device/%1$s", objects[0]);
    }

    @Override
    public Type createTypeToken() {
        return UcsBindSvipObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
