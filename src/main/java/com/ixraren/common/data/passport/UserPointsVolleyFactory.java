/*
 * Builds the getUserBilling URL from a username and a token, and parses the reply as an uncached
 * UserInfoObj.
 */
package com.ixraren.common.data.passport;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class UserPointsVolleyFactory extends HttpVolleyBase<UserInfoObj> {
    /**
     * params[0] and params[1] go into the query as given, with no URL encoding, unlike the sibling
     * factories.
     */
    @Override
    public String createUri(Object... params) {
        // params username token

        String url = String.format(UriUtils.UserGrowthUrl
                + "getUserBilling?username=%s&token=%s&format=json", params[0], params[1]);

        Log.d("UserPointsVolleyFactory", "url="+url);
        return url;
    }

    @Override
    public Type createTypeToken() {
        return UserInfoObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
