/*
 * Loads the program detail for one program or tp id, either asynchronously through the shared
 * Volley queue or synchronously with a blocking future. createUri picks the id and stores the
 * final URL in a field that the logging error wrapper reads when a request fails. The async
 * GsonRequest parses into VodDetailObjCms, logs server error codes, passes the raw JSON to the
 * listener's onJSON2Data and later delivers the parsed object through onResponse.
 */
package com.ixraren.common.data.cms.detail;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EpgDetailVolleyFactoryCms {

    private static final String TAG = "EpgDetailVolleyFactoryCms";
    /**
     * Holds the id last used in createUri; the earlier value stays when neither id is given.
     */
    private String epgid = null;
    /**
     * URL of the most recent createUri call; the error wrapper logs this value rather than the
     * failed request's own URL.
     */
    private String url;
    private RequestQueue mRequestQueue;
    private final Type mType = VodDetailObjCms.class;
    private EpgDetailListener<VodDetailObjCms> mResponseListener;
    private Response.ErrorListener mErrorListener;
    /**
     * Every async request reports its errors here: it logs the failure with the HTTP status, or 0
     * when there was no response, then forwards to the caller's listener if one is set.
     */
    private Response.ErrorListener mErrorListen2 = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            BipManager.getInstance().onCommonLog(url, "", "" + (error.networkResponse != null ? error.networkResponse.statusCode : 0), "", true, "AT", error.getMessage(), "");
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        }
    };

    public EpgDetailVolleyFactoryCms() {
        mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
    }

    protected boolean shouldCache() {
        return true;
    }


    public String createUri(Object... args) {
        String params = "";
        // Arguments must be Integer or null, with a second entry when the first is null or 0, else
        // ClassCastException or ArrayIndexOutOfBoundsException follows. A non-zero args[0] wins as
        // programId, else a non-zero args[1] becomes tpid, else no id is sent; e.g. (0, 57) gives
        // "&tpid=57" and (12, 57) gives "&programId=12".
        if ((args[0] == null) || (0 == ((Integer) args[0]).intValue())) {
            if ((args[1] == null) || (0 == ((Integer) args[1]).intValue())) {
                params = "";
            } else {
                String str = args[1].toString();
                this.epgid = str;
                params = "&tpid=" + this.epgid;
            }
        } else {
            String str = args[0].toString();
            this.epgid = str;
            params = "&programId=" + this.epgid;
        }


        this.url = String.format(
                "%sapi/program/detail?version=0.9%s&format=json", UriUtils.OTTEpgHost, params);
        // Common EPG parameters are appended after format=json and read at call time.
        this.url += "&" + UriUtils.getEpgCommonParamsDynamicVersion();
        LogUtils.e(TAG, "url=" + url);

        return url;
    }

    /**
     * 同步请求数据
     *
     * @param args
     * @return
     */
    public VodDetailObjCms syncDownloaDatas(Object... args) {
        // Blocks the caller for up to 3000 ms on a RequestFuture; timeout, network error,
        // interruption or bad JSON all return null. The request carries no tag and bypasses the
        // error wrapper, so stop cannot cancel it and its failures are not logged there.
        VodDetailObjCms cms;
        Gson gson = new Gson();
        RequestFuture<String> futrue = RequestFuture.newFuture();
        String url = createUri(args);
        StringRequest request = new StringRequest(url, futrue, futrue);
        mRequestQueue.add(request);
        try {
            String json = futrue.get(3000L, TimeUnit.MILLISECONDS);
            LogUtils.e(TAG, "同步==" + json);
            cms = gson.fromJson(json, mType);
        } catch (Exception e) {
            e.printStackTrace();
            cms = null;
        }
        return cms;
    }

    public void setHttpEventLisenner(
            EpgDetailListener<VodDetailObjCms> listener) {
        mResponseListener = listener;
    }

    public void setHttpErrorLisenner(Response.ErrorListener listener) {
        mErrorListener = listener;
        // Passing null keeps the logging wrapper. Requests built afterwards still report their
        // failures, which are then not forwarded to a caller listener.
    }

    public void downloaDatas(Object... args) {
        String uri = createUri(args);
        GsonRequest request = new GsonRequest(uri);
        request.setShouldCache(false);
        request.setTag(this);
        if (mRequestQueue != null) {
            // Cancelling earlier requests tagged with this means only the newest call can deliver.
            mRequestQueue.cancelAll(this);
            mRequestQueue.add(request);

        }
    }

    public void stop() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    public void cancelAll() {
        mRequestQueue.cancelAll(this);
    }

    /**
     * 获取asset 本地文件的路径
     *
     * @return
     */
    public String getAssertFileName() {
        return null;
    }

    /**
     * The listener argument is not stored: responses reach the outer mResponseListener as read at
     * delivery time, and errors go to the logging wrapper.
     */
    public class GsonRequest extends Request<VodDetailObjCms> {

        private final Gson gson = new Gson();
        private final Map<String, String> headers;
        /**
         * Per-request copy of the URL, so a logged server error code names this request.
         */
        private String mUri;

        public GsonRequest(String url, Map<String, String> headers, Response.Listener<VodDetailObjCms> listener) {
            super(Method.GET, url, mErrorListen2);
            this.headers = headers;
        }

        public GsonRequest(String uri) {
            this(uri, null, mResponseListener);
            this.mUri = uri;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        protected Response<VodDetailObjCms> parseNetworkResponse(NetworkResponse response) {
            Response<VodDetailObjCms> res;

            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.d("GsonRequest", "response json:"
                        + json);
                VodDetailObjCms result = gson.fromJson(json, mType);
                res = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                // A reply that parses but carries an error code still counts as success and is
                // delivered; it is only logged.
                if (result.isErrorCode()) {
                    BipManager.getInstance().onCommonLog(mUri, "", "" + result.getErrorCodeNum(), "", true, "AT", result.getErrorMsg(), "");
                }
                Log.d("GsonRequest", "response json res.result.getCode():" + res.result.getCode());
                // Runs on Volley's worker thread, before onResponse on the delivery thread and
                // only after parsing succeeded; an exception thrown from onJSON2Data turns the
                // whole reply into a ParseError.
                if (mResponseListener != null) {
                    mResponseListener.onJSON2Data(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                VolleyError error = new ParseError(e);
                res = Response.error(error);
            }
            return res;
        }

        @Override
        protected void deliverResponse(VodDetailObjCms response) {
            if (mResponseListener != null) {
                mResponseListener.onResponse(response);
            }
        }
    }
}
