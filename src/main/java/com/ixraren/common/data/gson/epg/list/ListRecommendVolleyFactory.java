/*
 * Tells the HttpVolleyBase parent three things: parse the response as ListRecommendVideoObj, don't
 * cache it, and use a URL built from the host and version held in UriUtils.
 */
package com.ixraren.common.data.gson.epg.list;

import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class ListRecommendVolleyFactory extends  HttpVolleyBase<ListRecommendVideoObj>{

    @Override
    protected boolean shouldCache() {
        return false;
    }

    @Override
    public Type createTypeToken() {
        return ListRecommendVideoObj.class;
    }

    /**
     * datas[0] supplies navigate_id; an empty array throws at the log line. For example, 12 yields
     * navigate_id=12&count=1&children=videos,4 after the fixed type=2.
     */
    @Override
    public String createUri(Object... datas) {
        Log.d("listRecommendVolley", "version="+UriUtils.Version+" args="+datas[0]+" cms="+UriUtils.CmsHost);
        String url = UriUtils.CmsHost
                + String.format("launcher/navigate_recommend/search?version=%s&type=2&navigate_id=%s&count=1&children=videos,4",
                        UriUtils.Version, datas[0]);
        Log.v("listRecommendVolley","url="+url);
        return  url;
    }

}
