/*
 * Builds Volley requests of four kinds (Gson, XML, JSON object, JSON array) from the URL a
 * subclass returns in createUri, and sends every outcome to one HttpEventHandler.
 * setHttpEventHandler must run before any request finishes, because each listener calls
 * httpEventHandler without a null check. XML and JSON responses go through the matching
 * analysisContent override first, while the Gson path hands the parsed object straight to the
 * handler. The requests are returned, not added to a queue, so the caller enqueues them, and
 * shouldCache decides Volley's response caching for all four.
 */
package com.ixraren.common.data.volley;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public abstract class VolleyHttpFactoryBase<T> {

    private HttpEventHandler<T> httpEventHandler;
    private String httpTag;
    private Class<T> mClass;
    private static final String TAG = "VolleyHttpFactoryBase";

    /**
     * The tag is set on every request built here, so the caller can cancel them together with
     * RequestQueue.cancelAll(tag); clz is used only by getGsonRequest as the target type.
     */
    public void setHttpEventHandler(HttpEventHandler<T> httpEventHandler, String tag, Class<T> clz) {
        this.httpEventHandler = httpEventHandler;
        this.httpTag = tag;
        mClass = clz;
    }

    /**
     * This is the only builder that reports network failures to BipManager; its success path skips
     * analysisContent.
     */
    public GsonRequest<T> getGsonRequest(Object... params) {
        String uri = createUri(params);
        String url = uri;
        LogUtils.e(TAG, "uri=" + uri);
        GsonRequest<T> gson = new GsonRequest<T>(uri, mClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T t) {
                LogUtils.d(TAG, "[GsonRequest]http success--->"
                        + ((t == null) ? "response is null" : t.toString()));
                httpEventHandler.httpSucessHandler(t);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure handler runs before logging, and the report always sends status "0",
                // whatever HTTP status came back.
                httpEventHandler.httpFailHandler();
                Log.i("devlog----------", error.toString() + "=====" + error);
                LogUtils.e(TAG, "[GsonRequest]http fail--->" + error.getMessage(), error);
                BipManager.getInstance().onCommonLog(url, "", "0", "", true, "AT", error.getMessage(), "");
            }
        });
        gson.setTag(httpTag);
        gson.setShouldCache(shouldCache());
        return gson;
    }

    public XMLRequest getXMLRequest(Object... params) {
        String uri = createUri(params);
        LogUtils.e(TAG, "uri=" + uri);
        XMLRequest request = new XMLRequest(uri, new Response.Listener<XmlPullParser>() {
            @Override
            public void onResponse(XmlPullParser xmlPullParser) {
                LogUtils.d(TAG, "[XMLRequest]http success--->"
                        + ((xmlPullParser == null) ? "response is null" : xmlPullParser.toString()));
                // An exception from analysisContent or from httpSucessHandler itself lands in the
                // catch, so the handler can get httpFailHandler after its success call has
                // started.
                try {
                    httpEventHandler.httpSucessHandler(analysisContent(xmlPullParser));
                } catch (Exception e) {
                    httpEventHandler.httpFailHandler();
                    LogUtils.e(TAG, "[XMLRequest]http fail--->" + e.getMessage(), e);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "[XMLRequest]http fail--->" + error.getMessage(), error);

                // Only the XML request separates timeouts; the other builders route a TimeoutError
                // to httpFailHandler like any other error.
                if (error instanceof TimeoutError) {
                    httpEventHandler.httpTimeoutError();
                } else {
                    httpEventHandler.httpFailHandler();
                }
            }
        });
        request.setTag(httpTag);
        request.setShouldCache(shouldCache());
        return request;
    }

    public JsonObjectRequest getJsonObjectRequest(Object... params) {
        String uri = createUri(params);
        LogUtils.d(TAG, "uri=" + uri);
        // A null request body makes Volley send this as a GET.
        JsonObjectRequest request = new JsonObjectRequest(uri, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.d(
                                TAG,
                                "[JsonObjectRequest]http success--->"
                                        + ((response == null) ? "response is null" : response
                                                .toString()));
                        try {
                            httpEventHandler.httpSucessHandler(analysisContent(response));
                        } catch (Exception e) {
                            httpEventHandler.httpFailHandler();
                            LogUtils.e(TAG, "[JsonObjectRequest]http fail--->" + e.getMessage(), e);
                        }
                    }
                }, new Response.ErrorListener() {
                    // A network error here is logged and passed to httpFailHandler.
                    // The same holds for the JSON array request.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e(TAG, "[JsonObjectRequest]http fail--->" + error.getMessage(), error);
                        httpEventHandler.httpFailHandler();
                    }
                });
        request.setTag(httpTag);
        request.setShouldCache(shouldCache());
        return request;
    }

    public JsonArrayRequest getJsonArrayRequest(Object... params) {
        String uri = createUri(params);
        LogUtils.d(TAG, "uri=" + uri);
        JsonArrayRequest request = new JsonArrayRequest(uri, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                LogUtils.d(TAG, "[JsonArrayRequest]http success--->"
                        + ((response == null) ? "response is null" : response.toString()));
                try {
                    httpEventHandler.httpSucessHandler(analysisContent(response));

                } catch (Exception e) {
                    httpEventHandler.httpFailHandler();
                    LogUtils.e(TAG, "[JsonArrayRequest]http fail--->" + e.getMessage(), e);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "[JsonArrayRequest]http fail--->" + error.getMessage(), error);
                httpEventHandler.httpFailHandler();
            }
        });
        request.setTag(httpTag);
        request.setShouldCache(shouldCache());
        return request;
    }

    /**
     * Gets the params of the getXxxRequest call unchanged; the result is both logged and used as
     * the request URL.
     */
    protected abstract String createUri(Object... params);

    /**
     * 返回值决定是否启用缓存
     */
    protected boolean shouldCache() {
        return true;
    }

    /**
     * The defaults return null without throwing, so a subclass that does not override the matching
     * overload passes null to httpSucessHandler.
     */
    protected T analysisContent(XmlPullParser xmlPullParser) throws Exception {
        return null;
    };

    protected T analysisContent(JSONObject jsonObject) throws Exception {
        return null;
    };

    protected T analysisContent(JSONArray array) throws Exception {
        return null;
    };
}
