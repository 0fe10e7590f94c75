/*
 * Volley-based form of the home-end request: it puts mac, version and device type into the query
 * string of a fixed address, gives HomeEndObj.class as the type for the reply, and returns false
 * from shouldCache.
 */
package com.ixraren.common.data.cms.home;

import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class HomeEndVolleyFactory extends HttpVolleyBase<HomeEndObj>{


    @Override
    public String createUri(Object... objects) {
        // Arguments go in the order mac, version, deviceType without URL encoding; fewer than
        // three throws ArrayIndexOutOfBoundsException.
        return String.format("http://203.0.113.10/homeend/init/inform?mac=%s&version=%s&deviceType=%s",objects[0],objects[1],objects[2]);
    }

    @Override
    public Type createTypeToken() {
        return HomeEndObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
