/*
 * Fetches JSON over HTTP with Volley, parses it with Gson into a caller-given type, and keeps a
 * copy of each response body in a file named by an MD5 of the URL. Bodies loaded from an asset or
 * from that cache file, and bodies that arrive from the network, all record an MD5 of their bytes
 * in one map keyed by URI. When a network response is delivered, its digest is compared with the
 * stored one, and the listener receives null instead of the object if nothing changed. Reading the
 * asset or cache for a URI before calling downloaDatas therefore seeds the comparison for that
 * URI.
 */
package com.ixraren.launcher.model.home;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.MD5Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LauncherVolleyFactory {
  
    private static final String TAG = "LauncherVolleyFactory";
    /**
     * Last known body digest per request URI, shared by the asset and cache readers and by every
     * GsonRequest; it decides whether a delivery counts as changed.
     */
    private final HashMap<String,String> mMd5Map = new HashMap<String,String>();
    /**
     * Passed to each request, so by default Volley's own response cache is not used and only this
     * class's cache files hold earlier bodies.
     */
    protected boolean shouldCache = false;
    protected RequestQueue mRequestQueue;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_READ_CACHE_NETWORK_OK = 1;
    public static final int STATUS_READ_CACHE_NETWORK_FAIL = 2;
    public final static String ext = ".http.tmp";

    public LauncherVolleyFactory(){
        super();
        mRequestQueue = Volley.newRequestQueue(AtvUtils.sContext);
    }
    public void stop(){
        if(mRequestQueue!=null) mRequestQueue.stop();
    }
    public File getCacheFile(File mCacheDir,String mUri){
        String filtUrl = mUri;
        // drop the ppi parameter before hashing the url
        if(!TextUtils.isEmpty(filtUrl) && filtUrl.contains("&ppi=")){
            // Example: for "a?x=1&ppi=2&y=3", ppi is "ppi=2&y=3" and j is 5, so j+i+1 points at
            // the "&" before y and the result is "a?x=1&y=3"; with no later "&" the URL is cut at
            // "&ppi=".
            int i = filtUrl.lastIndexOf("&ppi=");
            String ppi = filtUrl.substring(i+1);
            int j = ppi.indexOf("&");
            if(j>0){
                Log.d(TAG,"getCacheFile filt ppi");
                filtUrl = filtUrl.substring(0,i) + filtUrl.substring(j+i+1);
            }else{
                filtUrl = filtUrl.substring(0,i);
            }
        }
        Log.d(TAG,"getCacheFile filtUrl="+filtUrl);
        // URLs that differ only in their last ppi value share one cache file.
        String md5 = MD5Utils.MD5_32(filtUrl);
        return new File(mCacheDir,md5+ext);
    };
    protected byte[] readFile(File cacheFile) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream is = null;
        try {
            is = new FileInputStream(cacheFile);
            byte[] buff = new byte[4096];
            int l = 0;
            while((l=is.read(buff))>0){
                out.write(buff,0,l);
            }
        } finally {
            is.close();
        }
        return out.toByteArray();
    }
    /**
     * A null stream gives an empty array, and read errors are swallowed, returning whatever bytes
     * were read before the error.
     */
    protected byte[] readByte(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
        if (is != null) {
            byte[] buff = new byte[4096];
            int l;
                while ((l = is.read(buff)) > 0) {
                    out.write(buff, 0, l);
                }
        }
        } catch (Exception e) {
        }
        return out.toByteArray();
    }
    /**
     * Overwrites any earlier file for the URI; write failures are only printed, so the request
     * still goes on to parse and deliver.
     */
    protected void write2Cache(File mCacheDir,String mUri,byte[] data){
        File cachefile = getCacheFile(mCacheDir,mUri);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(cachefile));
            os.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public <T> T readAssetFile(String mAssetFileName,Class<T> mType,String mUri){
        if(TextUtils.isEmpty(mAssetFileName)){
            return null;
        }
        Log.d(TAG,"read from assert "+mAssetFileName);
        T t = null;
        InputStream is = null;
        try {
            is = AtvUtils.sContext.getResources().getAssets().open(mAssetFileName);
            byte[] data = readByte(is);
            InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(data), "UTF-8");
            Gson gson = new Gson();
            t = gson.fromJson(reader, mType);
            // The digest is over the raw asset bytes, so a later network body with the same UTF-8
            // bytes produces the same digest and is delivered as unchanged.
            String md5 = MD5Utils.MD5_32(data);
            mMd5Map.put(mUri, md5);
        } catch (IOException e) {
            e.printStackTrace();
            t = null;
        }finally{
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }
    public <T> T readCacheFile(File cacheFile,Class<T> mType,String mUri){
        T t = null;
        if(cacheFile!=null && cacheFile.exists()){
            Log.d(TAG,"read from cache "+cacheFile.getAbsolutePath()+","+mUri);
            FileInputStream is = null;
            try {
                is = new FileInputStream(cacheFile);
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                Gson gson = new Gson();
                t = gson.fromJson(reader, mType);
                // Gson has already consumed the stream, so the file is read a second time to get
                // the bytes for the digest.
                byte[] data = readFile(cacheFile);
                String md5 = MD5Utils.MD5_32(data);
                mMd5Map.put(mUri, md5);
            } catch (IOException e) {
                e.printStackTrace();
                t = null;
            } catch (Exception e) {
                e.printStackTrace();
                t = null;
            }finally{
                if(is!=null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return t;
    }
    /**
     * Queues a request only when the URI, both listeners, the type and the queue are all present,
     * and returns whether it did; the result arrives later through the listeners.
     */
    public <T> boolean downloaDatas(String mAssetFileName,String mCacheDir,String mUri,Map<String, String> headers,Response.Listener<T> listener,Response.ErrorListener errorListener,Class<T> mType){
        if(!TextUtils.isEmpty(mCacheDir)){
            File cd = new File(mCacheDir);
            if(!cd.exists()){
                cd.mkdirs();
            }
        }
        if(!TextUtils.isEmpty(mUri) && listener!=null && errorListener!=null && mType!=null && mRequestQueue!=null) {
            GsonRequest<T> request = new GsonRequest<T>(mUri, headers, listener, errorListener, mType, mCacheDir);
            request.setShouldCache(shouldCache);
            mRequestQueue.add(request);
            return true;
        }
        return false;
    }
    /**
     * Forgetting the digest makes the next delivery for this URI count as changed, so the listener
     * gets the parsed object even if the body is identical; returns false only for an empty URI.
     */
    public boolean clearMd5(String mUri){
        if(TextUtils.isEmpty(mUri)){
            return false;
        }
        mMd5Map.remove(mUri);
        return true;
    }
    public class GsonRequest<T> extends Request<T> {
        private final Gson gson = new Gson();
        private final Map<String, String> headers;
        private Class<T> mType;
        private String mUri;
        private Response.Listener<T> mResponseListener;
        private File mCacheDir;
        private String mNewMd5;
        public GsonRequest(String url, Map<String, String> headers,
                Response.Listener<T> mResponseListener, Response.ErrorListener errorListener, Class<T> ctype,String cacheDir) {
            super(Method.GET, url, errorListener);
            this.headers = headers;
            mUri = url;
            this.mResponseListener = mResponseListener;
            mType = ctype;
            // mCacheDir stays null unless the path is a directory after mkdirs, and then responses
            // are not written to disk.
            if(!TextUtils.isEmpty(cacheDir)){
                File cd = new File(cacheDir);
                if(!cd.exists()){
                    cd.mkdirs();
                }
                if(cd.isDirectory() && cd.exists()){
                    mCacheDir = cd;
                }
            }
        }
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Caller-supplied headers replace the base headers entirely rather than being merged
            // with them.
            return headers != null ? headers : super.getHeaders();
        }
        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is decoded with the charset from the response headers and re-encoded as
                // UTF-8, so the cache file and its digest match what readCacheFile reads back as
                // UTF-8.
                String json = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                byte[] data = json.getBytes("UTF-8");
                if(mCacheDir!=null)write2Cache(mCacheDir, mUri, data);
                // Hands the digest to deliverResponse, which Volley calls after parsing on its
                // delivery thread.
                mNewMd5 = MD5Utils.MD5_32(data);
                T t = gson.fromJson(json, mType);
                return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                return Response.error(new ParseError(e));
            }
        }
        @Override
        protected void deliverResponse(T response) {
            boolean changed = true;
            String oldMd5 = mMd5Map.get(mUri);
            // Example: if the cached body hashed to X and the new body also hashes to X, changed
            // is false and the listener receives null; a different digest or no stored digest
            // delivers the parsed object.
            if(mNewMd5!=null && mNewMd5.equals(oldMd5)){
                Log.d(TAG, "uri nothing changed uri="+mUri);
                changed = false;
            }
            String dbg = mNewMd5;
            // The stored digest is replaced even when unchanged, and mNewMd5 is cleared so a stale
            // value is not reused by a later delivery.
            mMd5Map.put(mUri, mNewMd5);
            mNewMd5 = null;
            if(mResponseListener!=null){
                if(changed)mResponseListener.onResponse(response);
                else mResponseListener.onResponse(null);
            }
        }
    }
}
