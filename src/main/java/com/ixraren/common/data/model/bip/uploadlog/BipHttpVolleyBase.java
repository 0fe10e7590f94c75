/*
 * Sends log uploads through the Volley request queue inherited from HttpVolleyBase, using one
 * lazily created instance. Callers set the response and error listeners on that instance and then
 * call uploadBipLog. uploadBipLog queues a PostRequest (url plus optional body) or a plain
 * StringRequest, but only when the launcher preference flag allows uploads or UriUtils.isInternal
 * is true. PostRequest sends a POST body as raw octet-stream data and hands responses to the
 * listener it captured when it was built.
 */
package com.ixraren.common.data.model.bip.uploadlog;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BipHttpVolleyBase extends HttpVolleyBase<String> {

    private static final String TAG = "Gank";
    private static BipHttpVolleyBase mInstance;

    private BipHttpVolleyBase() {
    }

    public static synchronized BipHttpVolleyBase getInstance() {
        if (mInstance == null)
            mInstance = new BipHttpVolleyBase();
        return mInstance;
    }

    /**
     * Uploads are given a complete url, so this and createTypeToken return null.
     */
    @Override
    public String createUri(Object... objs) {
        return null;
    }

    @Override
    public Type createTypeToken() {
        return null;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

    /**
     * type is a Volley Request.Method value. If the queue is null, the request is dropped without
     * any callback.
     */
    public void uploadBipLog(int type, String url, String body){

    	// Uploading is blocked only when the stored flag is false and the build is not internal.
    	// If no value is stored, the flag defaults to true.
    	if (getHomeEndUploadTag() || UriUtils.isInternal) {
    		 final PostRequest req = new PostRequest(type, url, body);
    	        req.setShouldCache(shouldCache);
    	        if (mRequestQueue != null) {
    	            mRequestQueue.add(req);
    	        }
		}else {
			LogUtils.e(TAG, "close launcher bip");
		}
    }
    
    public void uploadBipLog(int type, String url){

    	if (getHomeEndUploadTag() || UriUtils.isInternal) {
    		// This variant is built with no listeners, so its result does not reach any caller.
    		final StringRequest req = new StringRequest(type, url, null, null);
	        req.setShouldCache(shouldCache);
	        if (mRequestQueue != null) {
	            mRequestQueue.add(req);
	        }
		}else {
			LogUtils.e(TAG, "close launcher bip");
		}
    }
     
    /**
     * Reads isHomeEndBipUpload from the launcher_shared preferences through AtvUtils.sContext,
     * which must already be set before any upload.
     */
    private boolean getHomeEndUploadTag(){
    	return AtvUtils.sContext.getSharedPreferences("launcher_shared",
				Context.MODE_WORLD_READABLE).getBoolean("isHomeEndBipUpload", true);
    }

    /**
     * @ClassName PostRequest
     * @Description post请求
     */
    public class PostRequest extends StringRequest {

        private String mContentBody = null;
        private final Response.Listener<String> mRequestListener;

        public PostRequest(int method, String url, final Response.Listener<String> createResponseListener,
                           final Response.ErrorListener createErrorListener, String content) {
            super(method, url, createResponseListener, createErrorListener);
            mRequestListener = createResponseListener;
            LogUtils.d(TAG, "url = " + url);
            // A body is kept only for POST. The URL-encoded fixed string is appended after the
            // caller's content as one more form field.
            if (content != null && getMethod() == Method.POST) {
                mContentBody = content;
                try {
                    String fix = "{{%stuffToBe Escaped/";
                    String encode = URLEncoder.encode(fix, "UTF-8");
                    mContentBody += "&randomFieldFilledWithAwkwardCharacters=" + encode;
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e(TAG, "exception = ", e);
                }
            }
        }

        public PostRequest(int method, String url, String content) {
            // Takes the outer instance's listeners as they are at construction time, so listeners
            // set later do not affect this request.
            this(method, url, BipHttpVolleyBase.this.mResponseListener, BipHttpVolleyBase.this.mErrorListener, content);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers;
            // For POST, the default headers are replaced entirely. Content-length is the byte
            // length of getBody(), which is exactly what gets sent.
            if (getMethod() == Method.POST) {
                byte[] body = getBody();
                headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/octet-stream");
                headers.put("Content-length", body.length + "");
                headers.put("pure-data", "yes");
                headers.put("Connection", "Keep-Alive");
                LogUtils.d(TAG, "POST getHeaders()");
            } else {
                headers = super.getHeaders();
            }
            return headers;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (mContentBody == null || getMethod() != Method.POST) {
                return super.getBody();
            }
            // Converts with the platform default charset. A POST with no content, or any other
            // method, falls back to Volley's own body.
            return mContentBody.getBytes();
        }

        @Override
        protected Response<String> parseNetworkResponse(final NetworkResponse response) {
            LogUtils.d(TAG, "statusCode = " + response.statusCode);
            return super.parseNetworkResponse(response);
        }

        @Override
        protected void deliverResponse(String response) {
            // The response goes to the listener this request was built with.
            if (mRequestListener != null) {
                mRequestListener.onResponse(response);
            }

        }
    }
}
