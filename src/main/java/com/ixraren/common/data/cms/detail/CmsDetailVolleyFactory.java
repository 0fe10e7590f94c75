/*
 * Fetches guide-ad search results for one EPG item and hands the listener only the data list from
 * the reply envelope. downloaDatas builds the URL, cancels earlier requests tagged with this
 * factory and queues a GsonRequest, which parses the reply and then calls the outer response
 * listener. Listeners should be set before downloaDatas, since each request fixes its error
 * listener when it is built; cancel clears both listeners so later results are dropped.
 */
package com.ixraren.common.data.cms.detail;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * cms弹出广告
 */
public class CmsDetailVolleyFactory {
    private static final String TAG = "CmsDetailVolleyFactory";
    private RequestQueue mRequestQueue;
    /**
     * Gson target for the whole reply; only its data list reaches the listener.
     */
    private final Type mType = CmsDetailRecommendResponse.class;
    private Response.Listener<List<CmsDetailRecommendResponse.DataBean>> mResponseListener;
    private Response.ErrorListener mErrorListener;

    public CmsDetailVolleyFactory() {
        mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
    }

    protected boolean shouldCache() {
        return true;
    }

    /**
     * Besides args[0] as epg_id and args[1] as ppi, the app version and UriUtils.UserLevel are
     * read at call time, so changing UserLevel affects only later requests.
     */
    public String createUri(Object... args) {
        String cmsHost = UriUtils.CmsHost;
        String url = String.format(
                "%sppos/guideAd/search?version=%s&user_level=%s&epg_id=%s&ppi=%s", cmsHost,
                AtvUtils.getAppVersionName(), UriUtils.UserLevel, args[0], args[1]);
        Log.v(TAG, "url=" + url);
        return url;
    }

    public void setHttpEventLisenner(Response.Listener<List<CmsDetailRecommendResponse.DataBean>> listener) {
        this.mResponseListener = listener;
    }

    public void setHttpErrorLisenner(Response.ErrorListener listener) {
        this.mErrorListener = listener;
    }

    public void downloaDatas(Object... args) {
        String uri = createUri(args);
        GsonRequest request = new GsonRequest(uri);
        request.setShouldCache(false);
        request.setTag(this);
        if (mRequestQueue != null) {
            // Cancelling first means only the newest request delivers; an older, slower reply
            // cannot reach the listener after a newer call.
            mRequestQueue.cancelAll(this);
            mRequestQueue.add(request);
        }
    }

    public void stop() {
        if (mRequestQueue != null) {
            // Cancels only this factory's requests; the shared queue keeps running.
            mRequestQueue.cancelAll(this);
        }
    }

    /**
     * Unlike stop, this also drops both listeners; a GsonRequest reads the response listener at
     * delivery, so nothing is delivered until a new one is set.
     */
    public void cancel() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
        if (mErrorListener != null) {
            mErrorListener = null;
        }
        if (mResponseListener != null) {
            mResponseListener = null;
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }


    /**
     * Volley calls parseNetworkResponse on a worker thread and deliverResponse on its delivery
     * thread; only deliverResponse touches the listener.
     */
    public class GsonRequest extends Request<List<CmsDetailRecommendResponse.DataBean>> {

        private final Gson gson = new Gson();
        private final Map<String, String> headers;

        public GsonRequest(String url, Map<String, String> headers,
                           Response.Listener<List<CmsDetailRecommendResponse.DataBean>> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.headers = headers;
        }

        /**
         * The response listener passed on is not stored, since delivery reads the outer field; the
         * error listener, by contrast, is captured now.
         */
        public GsonRequest(String uri) {
            this(uri, null,
                    mResponseListener, mErrorListener);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Null headers fall back to Volley's defaults.
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        protected Response<List<CmsDetailRecommendResponse.DataBean>> parseNetworkResponse(NetworkResponse response) {
            Response<List<CmsDetailRecommendResponse.DataBean>> res;
            try {
                // The charset comes from the Content-Type header, or Volley's default when the
                // header names none.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.d("GsonRequest", "response json:" + json);
                CmsDetailRecommendResponse result = gson.fromJson(json, mType);
                res = Response.success(result.getData(), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                res = Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                res = Response.error(new ParseError(e));
            }

            return res;
        }

        @Override
        protected void deliverResponse(List<CmsDetailRecommendResponse.DataBean> response) {
            if (mResponseListener != null) {
                mResponseListener.onResponse(response);
            }
        }
    }
}
