/*
 * Sends two Volley GET requests on each downloaDatas call: a program list request whose URL comes
 * from createUri, and a home request keyed by the channel id. Both requests are tagged with this
 * factory, so a new download, stop or cancelAll drops any pair still pending. Each inner request
 * decodes the response bytes with Gson into its model and reports network errors to BipManager
 * with the status code. Results go to the listeners held on the outer instance, so set the
 * listeners before calling downloaDatas.
 */
package com.ixraren.common.data.gson.epg.list;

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
import com.ixraren.common.data.gson.epg.list.model.HomeOldInfo;
import com.ixraren.common.data.gson.epg.list.model.ListInfo;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.volley.VolleyQueue;

import java.lang.reflect.Type;
import java.util.Map;

public class EpgListVolleyForOldVersionFactoryTmp extends EpgListVolleyFactoryTmp {

    private static final String TAG = EpgListVolleyForOldVersionFactoryTmp.class.getSimpleName();

    private static final String CIBN_EPG_HOST = "http://epg.tvapp.example/";
    private static final String COVERPRE = "sp160";

    public static String ppi = "";
    /**
     * Gson target type that GsonRequest uses when it parses the list response.
     */
    private final Type mType = ListInfo.class;
    private RequestQueue mRequestQueue;
    private Response.Listener<ListInfo> mResponseListener;
    private Response.Listener<HomeOldInfo> mResponseHomeListener;

    private Response.ErrorListener mErrorListener;

    private boolean isCataSelect;

    protected boolean shouldCache() {
        return true;
    }

    @Override
    public void setIsCataSelect(boolean isCataSelect){
        this.isCataSelect = isCataSelect;
    }

    public EpgListVolleyForOldVersionFactoryTmp() {
        mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
    }

    public void setHttpListInfoEventLisenner(Response.Listener<ListInfo> responseListener) {
        mResponseListener = responseListener;
    }

    public void setHttpListInfoHomeEventLisenner(Response.Listener<HomeOldInfo> responseListener) {
        mResponseHomeListener = responseListener;
    }

    public void setHttpListInfoErrorLisenner(Response.ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    /**
     * datas needs at least seven entries. Index 0 is the home request's channel_id, and indexes 1
     * to 6 fill createUri's typeId, pn, sortType, area, year and cataId. With fewer entries,
     * createUri throws ArrayIndexOutOfBoundsException before anything is queued.
     */
    @Override
    public void downloaDatas(Object... datas) {
        String url = createUri(datas);
        LogUtils.d(TAG, "downloaDatas uri: " + url);
        GsonRequest request = new GsonRequest(url);
        // The first attempt times out after 10 000 ms and one retry is allowed. Volley adds
        // timeout × 1.0 before retrying, so the retry waits up to 20 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        // The Volley cache is bypassed for this request, so each call reaches the network.
        request.setShouldCache(false);
        // The tag is what lets cancelAll(this) find this request later.
        request.setTag(this);

        // Unlike the list URL, the home URL reads only datas[0].
        String url1 = "http://api.tvapp.example/atvcibn4/home?version="+AtvUtils.getAppVersionName()+
                "&channel_id=" + datas[0]+"&ppi=" + AtvUtils.getPpi();

        GsonHomeRequest request1 = new GsonHomeRequest(url1);
        LogUtils.d(TAG, "downloaDatas homeUri: " + url1);
        request1.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        request1.setShouldCache(false);
        request1.setTag(this);

        // Pending requests from the previous call are cancelled first, so Volley will not deliver
        // their late responses after the new ones. The home request is queued before the list
        // request, but the two may complete in either order.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
            mRequestQueue.add(request1);
            mRequestQueue.add(request);

        }
    }

    @Override
    public String createUri(Object... datas) {
        String paramsBottom;
        String url_ListInfos;
        paramsBottom = "&auth=1&canal=CIBN&appplt=atv&appid=YOUR_APP_ID&contype=0&format=json&hasVirtual=false&ps=90";
        url_ListInfos = String.format(CIBN_EPG_HOST + "newList.api?" + paramsBottom + "&appver=%s" +
                        "&typeId=%s&pn=%s&sortType=%s&area=%s&year=%s&cataId=%s&ppi=%s",
                AtvUtils.getAppVersionName(), datas[1], datas[2], datas[3], datas[4], datas[5],
                datas[6], AtvUtils.getPpi());
        return url_ListInfos;
    }

    /**
     * Cancels every pending request tagged with this instance, but only when a queue exists.
     */
    @Override
    public void stop() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    @Override
    public void cancelAll() {
        mRequestQueue.cancelAll(this);
    }

    @Override
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    @Override
    public String getAssertFileName() {
        return null;
    }

    /**
     * Request for the list endpoint. Success goes to the outer mResponseListener, read when the
     * response is delivered. Errors go to the error listener captured when the request was built.
     */
    public class GsonRequest extends Request<ListInfo> {

        private final Gson gson = new Gson();
        private final Map<String, String> headers;
        private String mUri;


        public GsonRequest(String url) {
            // mUri is assigned only in this constructor, after the delegated one has run, so
            // parseNetworkError has a URL to log.
            this(url, null, mResponseListener,mErrorListener);
            this.mUri = url;
        }

        public GsonRequest(String url, Map<String, String> headers, Response.Listener<ListInfo> listener,
                           Response.ErrorListener errorListener) {
            // Wraps the caller's error listener. Each delivered error is first logged to
            // BipManager with its HTTP status, or 0 when no response arrived (for example a
            // timeout), then forwarded when a listener exists.
            super(Method.GET, url, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    int code = error.networkResponse!=null?error.networkResponse.statusCode:0;
                    BipManager.getInstance().onCommonLog(url, "", code+"", "",true, "AT", error.getMessage(), "");
                    if (errorListener != null)
                        errorListener.onErrorResponse(error);
                }
            });
            this.headers = headers;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // The one-argument constructor always passes null headers, so Volley's default header
            // map is used.
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        protected Response<ListInfo> parseNetworkResponse(NetworkResponse response) {
            String jsonStr = null;
            try {
                jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                LogUtils.d(TAG,"response json:"+jsonStr);
                ListInfo result = gson.fromJson(jsonStr, mType);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                VolleyError error = new ParseError(e);
                LogUtils.d(TAG,"Exception error getCause:"+error.getCause()+" message: "+error.getMessage());
                return Response.error(error);
            }
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            int code = volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : 0;
            BipManager.getInstance().onCommonLog(mUri, "", code+"", "",true, "AT", volleyError.getMessage(), "");
            return super.parseNetworkError(volleyError);
        }

        @Override
        protected void deliverResponse(ListInfo t) {
            if (mResponseListener != null) {
                mResponseListener.onResponse(t);
            }
        }
    }

    /**
     * Same flow as GsonRequest, but for the home endpoint. It parses into HomeOldInfo, delivers to
     * mResponseHomeListener, and takes no success listener parameter.
     */
    public class GsonHomeRequest extends Request<HomeOldInfo> {

        private final Gson gson = new Gson();
        private final Map<String, String> headers;
        private String mUri;


        public GsonHomeRequest(String url) {
            this(url, null, mErrorListener);
            this.mUri = url;
        }

        public GsonHomeRequest(String url, Map<String, String> headers,
                               Response.ErrorListener errorListener) {
            super(Method.GET, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    int code = error.networkResponse != null?error.networkResponse.statusCode:0;
                    BipManager.getInstance().onCommonLog(url, "", code+"", "", true, "AT", error.getMessage(), "");
                    if (errorListener != null)
                        errorListener.onErrorResponse(error);
                }
            });
            this.headers = headers;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        protected Response<HomeOldInfo> parseNetworkResponse(NetworkResponse response) {
            String jsonStr = null;
            try {
                jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                LogUtils.d(TAG,"response home json:"+jsonStr);
                HomeOldInfo result = gson.fromJson(jsonStr, HomeOldInfo.class);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                VolleyError error = new ParseError(e);
                LogUtils.d(TAG,"Exception error getCause:"+error.getCause()+" message: "+error.getMessage());
                return Response.error(error);
            }
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            int code = volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : 0;
            BipManager.getInstance().onCommonLog(mUri, "", code+"", "",true, "AT", volleyError.getMessage(), "");
            return super.parseNetworkError(volleyError);
        }

        @Override
        protected void deliverResponse(HomeOldInfo t) {
            if (mResponseHomeListener != null) {
                mResponseHomeListener.onResponse(t);
            }
        }
    }

}
