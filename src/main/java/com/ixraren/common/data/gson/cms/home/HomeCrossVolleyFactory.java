/*
 * Sets up the cross-navigation request for HttpVolleyBase by building the URL, picking one of two
 * asset file names, turning caching off and typing the response as HomeCrossInfoObj.
 */
package com.ixraren.common.data.gson.cms.home;

import android.util.Log;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 获取交叉导航配置
 */
public class HomeCrossVolleyFactory extends HttpVolleyBase<HomeCrossInfoObj> {


    @Override
    public String getAssertFileName() {
        return AtvUtils.getPrisonStatus() ? "_safe_cross_navigation.json" : "_cross_navigation.json";
    }

    @Override
    public String createUri(Object... channel_id) {
        // Only the first argument is used as channel_id, and a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        final String uri = String.format("%slauncher/navigate?version=%s&channel_id=%s",
                UriUtils.CmsHost, UriUtils.Version, channel_id[0]);
        Log.d("HomeCrossVolleyFactory", "" + uri);
        return uri;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public Type createTypeToken() {
        return HomeCrossInfoObj.class;
    }
}
