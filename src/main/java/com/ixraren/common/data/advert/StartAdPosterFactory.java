/*
 * Describes the startup ad poster request for HttpVolleyBase: a fixed endpoint whose token and
 * version come from the first two arguments, StartAdInfo as the result type, and caching disabled.
 */
package com.ixraren.common.data.advert;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class StartAdPosterFactory extends HttpVolleyBase<StartAdInfo> {
    private static final String TAG = "StartAdPosterFactory";

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public String createUri(Object... args) {
        String url = "http://api.tv.example/common/ad_chart?token=%s&version=%s";

        url = String.format(url, args[0], args[1]);
        LogUtils.d(TAG, "createUri:" + url);
        return url;
    }

    @Override
    public Type createTypeToken() {
        return StartAdInfo.class;
    }
}
