/*
 * Describes the exit recommendation request for HttpVolleyBase: createUri fills six positional
 * arguments into a fixed query, createTypeToken names ExitInfo as the result type, and caching is
 * switched off.
 */
package com.ixraren.common.data.advert;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 退出推荐
 *
 */

public class ExitRecommendFactory extends HttpVolleyBase<ExitInfo> {

    private static final String TAG = "ExitRecommendFactory";

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public String createUri(Object... args) {
        String url = UriUtils.getEpgRecommendNewHost() + "api/recommend/list?" +
                "format=%s&version=1.2&code=ATV_VOD_QUIT_LIST&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=1&cid=%s";
        // Arguments map in order to format, appplt, appid, appversion, ppi and cid; fewer than six
        // throws ArrayIndexOutOfBoundsException.
        url = String.format(url, args[0], args[1], args[2], args[3], args[4], args[5]);
        LogUtils.d(TAG, "createUri:" + url);
        return url;
    }

    @Override
    public Type createTypeToken() {
        return ExitInfo.class;
    }
}
