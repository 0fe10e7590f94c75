/*
 * Builds an uncached detail request for one video id, parsed as DetailVideoObj.
 */
package com.ixraren.common.data.gson.epg.list;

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
    public String createUri(Object... objs) {
        // Only objs[0], the vid, comes from the caller. The ver, platform, auth and coverPre
        // values are fixed, and the user level and virtual values come from UriUtils.
        String url = String.format("%sdetail.api?ver=%s&userLevel=%s&platform=%s&vid=%s&auth=%s&virtual=%s&coverPre=sp423&format=json",
                UriUtils.EpgHost, "3", UriUtils.UserLevel, "launcher", objs[0], "1",
                UriUtils.Virtual);
        Log.v("DetailVolleyFactory", "url=" + url);
        return url;
    }
    
}
