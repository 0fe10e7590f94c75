/*
 * Loads a topic's program module over Volley, or from a bundled asset, and hands the parsed
 * TopicModuleObject to a listener. Callers set the listeners and then call downloaDatas. It builds
 * the URL with createUri, cancels any earlier request from the same factory and queues an inner
 * GsonRequest. That request parses the body as a TopicModule and reports error codes and parse
 * failures through BipManager with the last built URL. It then delivers only the unwrapped data.
 */
package com.ixraren.common.data.cms.topic;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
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

public class TopicModuleVolleyFactory {

    /**
     * Gson target for both network and asset parsing; listeners receive only its getData()
     * payload.
     */
    private final Type mType = TopicModule.class;
    /**
     * Shared queue from VolleyQueue using the app-wide context; the null checks below skip all
     * network work if it is absent.
     */
    private RequestQueue mRequestQueue = VolleyQueue.getInstance(AtvUtils
            .sContext);
    private Response.Listener<TopicModuleObject> mResponseListener;
    private Response.ErrorListener mErrorListener;
    protected boolean shouldCache() {
        return true;
    }
    private String mUri;
    public TopicModuleVolleyFactory() {
    }
    /**
     * params[0] is the topic id, params[1] the channel and params[2] an Integer flag. A flag of 1
     * selects the list_program endpoint; any other value selects the specials endpoint with
     * version, channel and ppi. A null or non-Integer third param throws before any URL is built.
     */
    public String createUri(Object... params) {
        String cmsUrl = null;
        int isNew = (Integer) params[2];
        if (isNew == 1) {
            cmsUrl = String
                    .format("%sapi/topic/list_program?topicId=%s&format=json&version=0.9&%s",
                            UriUtils.OTTEpgHost, params[0],
                            UriUtils.getEpgCommonParamsDynamicVersion());
            LogUtils.v("TopicModuleVolleyFactory", "url=" + cmsUrl);
        } else {
            cmsUrl = String
                    .format("http://tv-api.example/atvcibn/specials/%s?&version=%s&channel_id=%s&ppi=%s",
                            params[0], UriUtils.isOttEpgTestVersion ? AtvUtils.getAppVersionName()
                                    : UriUtils.getReleaseVersion(AtvUtils
                                    .getAppVersionName()), params[1], AtvUtils.getPpi());
            LogUtils.v("TopicModuleVolleyFactory", "url=" + cmsUrl);
        }
        // Remembered so that the request's BipManager reports can name the URL; each createUri
        // call overwrites it.
        mUri = cmsUrl;
        return cmsUrl;
    }
    public void setHttpEventLisenner(
            Response.Listener<TopicModuleObject> listener) {
        mResponseListener = listener;
    }

    public void setHttpErrorLisenner(Response.ErrorListener listener) {
        mErrorListener = listener;
    }

    public void downloaDatas(Object... params) {
        String uri = createUri(params);
        // The error listener is captured here at construction, while deliverResponse reads the
        // response listener at delivery time. setHttpErrorLisenner must therefore be called before
        // downloaDatas to take effect.
        GsonRequest gsonRequest = new GsonRequest(uri);
        gsonRequest.setShouldCache(false);
        gsonRequest.setTag(this);
        if (mRequestQueue != null) {
            // Cancelling by this factory as tag first keeps only the newest request from this
            // instance alive.
            mRequestQueue.cancelAll(this);
            mRequestQueue.add(gsonRequest);
        }
    }

    public void stop() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Parses the asset synchronously on the calling thread and passes its data to the response
     * listener. With the null file name returned here, it only logs. Only IOException is caught,
     * so a Gson exception from a malformed asset reaches the caller.
     */
    public void readFromAssert(Context context) {
        final String filename = getAssertFileName();
        if (filename != null) {
            Log.d("HttpVolleyBase", "read from assert " + filename);
            InputStream is = null;
            try {
                is = context.getResources().getAssets().open(filename);
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                Gson mgson = new Gson();
                TopicModule module = mgson.fromJson(isr, mType);
                if (mResponseListener != null)
                    mResponseListener.onResponse(module.getData());
            } catch (IOException e) {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(new VolleyError(e));
                }
                e.printStackTrace();
            } finally {
                // Close failures also go to the error listener, so a caller may get an error after
                // a successful response.
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        if (mErrorListener != null) {
                            mErrorListener.onErrorResponse(new VolleyError(e));
                        }
                        e.printStackTrace();
                    }
            }
        } else {
            Log.d("HttpVolleyBase", "getAssertFileName is null,do nothing");
        }
    }

    public String getAssertFileName() {
        return null;
    }

    public class GsonRequest extends Request<TopicModuleObject> {
        private final Map<String, String> headers;
        private final Gson gson = new Gson();

        public GsonRequest(String url,
                           Map<String, String> headers,
                           Response.Listener<TopicModuleObject> listener,
                           Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.headers = headers;
        }

        public GsonRequest(String url) {
            this(url, null,
                    mResponseListener,
                    mErrorListener);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        protected Response<TopicModuleObject> parseNetworkResponse(
                NetworkResponse response) {
            try {
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Log.d("GsonRequest", "response json:" + jsonString);
                TopicModule obj = (TopicModule) gson.fromJson(jsonString, mType);
                // report server error codes
                Response<TopicModuleObject> result = Response.success(obj.getData(),
                        HttpHeaderParser.parseCacheHeaders(response));
                // A body flagged with an error code is still delivered as a success; the code and
                // message are only logged through BipManager.
                if (obj.isErrorCode()) {
                    BipManager.getInstance().onCommonLog(mUri, "", obj.getErrorCodeNum() + "", "", true, "AT", obj.getErrorMsg(), "");
                }
                return result;
            } catch (Exception e) {
                // Any failure, including a null result from fromJson, becomes a ParseError built
                // from the exception alone. The logged status therefore stays 0 unless the error
                // carries a network response.
                VolleyError error = new ParseError(e);
                int code = 0;
                if (error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                }
                //bip接入
                BipManager.getInstance().onCommonLog(mUri, "", code + "", "", true, "AT", error.getMessage(), "");
                return Response.error(error);
            }
        }

        @Override
        protected void deliverResponse(TopicModuleObject response) {
            // Reads the outer field at delivery, so a listener swapped after downloaDatas still
            // receives the result; with none set, the result is dropped.
            if (mResponseListener != null)
                mResponseListener.onResponse(response);
        }
    }
}
