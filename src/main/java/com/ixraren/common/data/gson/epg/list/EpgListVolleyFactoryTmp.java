/*
 * Fetches OTT EPG category program lists through Volley directly. downloaDatas builds the URI,
 * wraps it in the inner GsonRequest and queues it on the VolleyQueue, first cancelling requests
 * tagged with this factory. Set both listeners before downloading, because each request takes the
 * error listener when it is built. Failures, and error codes inside parsed responses, are also
 * logged through BipManager.
 */
package com.ixraren.common.data.gson.epg.list;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

public class EpgListVolleyFactoryTmp {

    protected boolean shouldCache() {
        return true;
    }

    private final Type mType = OttEpgObj.class;

    public String createUri(Object... objs) {
        String url = "";
        String epgHost = UriUtils.OTTEpgHost;
        // objs are the category id, page and sort type; (12, 1, 0) fills categoryId=12, page=1 and
        // sorttype=0, and the common UriUtils parameters end the query.
        url = String.format(
                "%sapi/category/list_program?version=0.9&categoryId=%s&page=%s&format=json&sortflag=0&sorttype=%s&%s",
                epgHost, objs[0], objs[1], objs[2],
                UriUtils.getEpgCommonParamsDynamicVersion());

        LogUtils.v("EpgListVolleyFactory", "url=" + url);
        return url;
    }

    private static final String CIBN_EPG_HOST = "http://epg.tv-service.example/";

    private boolean isCataSelect;
    private static final String COVERPRE = "sp160";

    private Response.Listener<OttEpgObj> mResponseListener;

    private Response.ErrorListener mErrorListener;

    public void setIsCataSelect(boolean isCataSelect) {
        this.isCataSelect = isCataSelect;
    }

    public void setHttpEventLisenner(Response.Listener<OttEpgObj> listener) {
        mResponseListener = listener;
    }

    public void setHttpErrorLisenner(Response.ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void downloaDatas(Object... objs) {

        String uri = createUri(objs);
        // create GSON request
        GsonRequest gsonRequest = new GsonRequest(uri);
        // set HttpRequest Retry Policy
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        // Caching is off for this request. The retry policy set above allows one retry, whose
        // timeout grows to 10000 + 10000 × 1.0 = 20000 ms.
        gsonRequest.setShouldCache(false);

        // The tag lets cancelAll(this) in downloaDatas, stop and cancelAll drop only the requests
        // this factory queued.
        gsonRequest.setTag(this);

        // Cancelling first keeps only the newest request alive, so an older page cannot arrive
        // after a newer one. With no queue, nothing is sent and no listener is called.
        if (mRequestQueue != null) {
            // add tag and clear old request
            mRequestQueue.cancelAll(this);
            mRequestQueue.add(gsonRequest);
        }
    }

    /**
     * Volley delivers neither a response nor an error for cancelled requests.
     */
    public void stop() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    public void cancelAll() {
        mRequestQueue.cancelAll(this);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    private RequestQueue mRequestQueue;

    /**
     * One queue, taken from VolleyQueue with AtvUtils.sContext, serves every download of this
     * factory.
     */
    public EpgListVolleyFactoryTmp() {
        mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
    }

    /**
     * An inner class, so it can read the factory's listeners and mType.
     */
    public class GsonRequest extends Request<OttEpgObj> {
        private final Gson gson = new Gson();

        private final Map<String, String> headers;

        /**
         * Uses default headers and the factory's listeners as they are right now. Only this
         * constructor sets mUri, which is used for logging.
         */
        public GsonRequest(String url) {
            this(url, null, mResponseListener, mErrorListener);
            mUri = url;
        }

        /**
         * Make a GET request and return a parsed object from JSON.
         * 
         * @param url
         *            URL of the request to make
         * @param headers
         *            Map of request headers
         */
        public GsonRequest(String url, Map<String, String> headers,
                Response.Listener<OttEpgObj> listener, Response.ErrorListener errorListener) {
            // Volley gets a wrapper that logs the failure to BipManager, with status 0 when there
            // was no network response (for example a timeout). It then forwards the error to
            // errorListener if one is set.
            super(Method.GET, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String statusCode = "" + (error.networkResponse != null ? error.networkResponse.statusCode : 0);
                    BipManager.getInstance().onCommonLog(url, "", statusCode,
                            "", true, "AT", error.getMessage(), "");
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                }
            });

            this.headers = headers;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Null headers fall back to Volley's defaults, an empty map.
            return headers != null ? headers : super.getHeaders();
        }

        /**
         * if return response's error code ,then also create BipLog
         */
        private String mUri;

        @Override
        protected Response<OttEpgObj> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from Content-Type, and is ISO-8859-1 when none is given.
                String json = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Log.d("GsonRequest", "response json:" + json);
                OttEpgObj obj = gson.fromJson(json, mType);

                Response<OttEpgObj> result = Response.success(obj,
                        HttpHeaderParser.parseCacheHeaders(response));

                // A body that reports an error is still delivered as a success; it is only logged
                // with its code and message.
                if (obj.isErrorCode()) {
                    BipManager.getInstance().onCommonLog(mUri, "",
                            obj.getErrorCodeNum() + "", "", true, "AT",
                            obj.getErrorMsg(), "");
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a ParseError for the error listener, such as malformed
                // JSON, or an empty body that leaves obj null at isErrorCode.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(OttEpgObj response) {
            // Reads the factory's listener at delivery time, not the constructor's argument, so a
            // listener set after queueing still gets the result.
            if (mResponseListener != null) {
                mResponseListener.onResponse(response);
            }
        }
    }

    public void readFromAssert(Context context) {
        String name = getAssertFileName();
        if (name != null) {
            Log.d("HttpVolleyBase", "read from assert " + name);
            InputStream in = null;
            try {
                try {
                    in = context.getResources().getAssets().open(name);
                    InputStreamReader reder = new InputStreamReader(in, "UTF-8");
                    Gson gson = new Gson();
                    // Runs on the calling thread; an empty asset yields null, which is passed on
                    // as is.
                    OttEpgObj epgListObj = gson.fromJson(reder, mType);
                    if (mResponseListener != null) {
                        mResponseListener.onResponse(epgListObj);
                    }
                } catch (IOException e) {
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(new VolleyError(e));
                    }
                    e.printStackTrace();
                }
            } finally {
                // A close failure also reaches the error listener, so a caller can receive a
                // response and then an error.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        if (mErrorListener != null) {
                            mErrorListener.onErrorResponse(new VolleyError(e));
                        }
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.d("HttpVolleyBase", "getAssertFileName is null,do nothing");
        }
    }

    /**
     * Returns null here, so readFromAssert only logs; a subclass can override this to name an
     * asset.
     */
    public String getAssertFileName() {
        return null;
    }
}
