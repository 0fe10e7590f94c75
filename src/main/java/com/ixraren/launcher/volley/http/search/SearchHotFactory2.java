/*
 * Fetches the hot-search navigation data as a SearchHot2 through a Volley RequestQueue taken from
 * VolleyQueue when the factory is built. createUri ignores its arguments and builds the address
 * from UriUtils.OTTEpgHost, UrlValue.sChannel and the common EPG parameters, and analysisContent
 * maps the JSON reply with Gson. downloaDatas tags each request with TAG and cancels earlier TAG
 * requests first, so only the newest fetch is left active.
 */
package com.ixraren.launcher.volley.http.search;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.GsonRequest;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.volley.model.search.SearchHot2;

import org.json.JSONObject;

public class SearchHotFactory2 extends VolleyHttpFactoryBase<SearchHot2> {
    public static final String TAG = "SearchHotFactory2";
    /**
     * Stays null only if VolleyQueue.getInstance returns null, in which case downloaDatas drops
     * requests without notice.
     */
    private RequestQueue mRequestQueue = null;

    public SearchHotFactory2() {
        mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
    }

    @Override
    protected String createUri(Object... objs) {
        // OTTEpgHost is joined directly to "api/...", so it must end with a slash. The positional
        // specifiers %1$s to %3$s each take one of the three arguments.
        String url = String.format("%1$sapi/launcher/navigation/info?version=1.2&code=ATV_VOD_SEARCH&format=json&cid=%2$s&" +
                        "%3$s",
                UriUtils.OTTEpgHost,
                UrlValue.sChannel,
                UriUtils.getEpgCommonParamsDynamicVersion());
        LogUtils.d(TAG, "url = " + url);
        return url;
    }

    @Override
    protected SearchHot2 analysisContent(JSONObject json) {
        SearchHot2 searchHot = null;
        try {
            Gson gson = new Gson();
            // Gson parses the JSONObject's text into SearchHot2. Any exception
            // is printed and null is returned, so callers must handle null.
            String t = json.toString();
            searchHot = gson.fromJson(t, SearchHot2.class);
            LogUtils.d(TAG, searchHot.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchHot;
    }

    public void downloaDatas(Object... objs) {
        GsonRequest<SearchHot2> request = getGsonRequest(objs);
        // Volley's setShouldCache(false) keeps this reply out of the response cache, so each fetch
        // goes to the network.
        request.setShouldCache(false);
        request.setTag(TAG);
        if (null != mRequestQueue) {
            // TAG is static, so this cancels TAG requests from every SearchHotFactory2 that shares
            // the queue, not only this instance's.
            mRequestQueue.cancelAll(TAG);
            mRequestQueue.add(request);
        }
    }

    public void cancelAll() {
        mRequestQueue.cancelAll(TAG);
    }

    public void stop() {
        // Cancels only requests tagged TAG; the shared queue keeps running.
        if (mRequestQueue != null)
            mRequestQueue.cancelAll(TAG);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
