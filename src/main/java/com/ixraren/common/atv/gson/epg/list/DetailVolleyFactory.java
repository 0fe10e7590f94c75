/*
 * Describes the uncached detail request for a single video id, parsed into DetailVideoObj.
 */
package com.ixraren.common.atv.gson.epg.list;
import com.ixraren.common.data.gson.epg.list.DetailVideoObj;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class DetailVolleyFactory extends HttpVolleyBase<DetailVideoObj> {

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public Type createTypeToken() {
        return DetailVideoObj.class;
    }

    @Override
    public String createUri(Object... args) {
        // Only args[0] varies per call, as the vid. User level and the virtual flag are read from
        // UriUtils static fields at call time, while version, platform, auth and cover preset are
        // fixed literals.
        String url = String.format("%sdetail.api?ver=%s&userLevel=%s&platform=%s&vid=%s&auth=%s&virtual=%s&coverPre=sp423&format=json",
                UriUtils.EpgHost, "3", UriUtils.UserLevel, "launcher",args[0], "1", UriUtils.Virtual);
        Log.v("DetailVolleyFactory", "url=" + url);
        return url;
    }


}
