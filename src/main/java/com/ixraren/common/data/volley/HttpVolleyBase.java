package com.ixraren.common.data.volley;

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
import com.ixraren.common.data.feedback.BusinessError;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Fetches JSON through the shared Volley queue and parses it with Gson into T. With a usable cache
 * directory it first delivers the last saved body from disk, then skips the network delivery when
 * the new body's MD5 matches the one last delivered.
 */
public abstract class HttpVolleyBase<T> {
    protected RequestQueue mRequestQueue;
    public String mUri;
    protected Response.Listener<T> mResponseListener;
    protected Response.ErrorListener mErrorListener;
    protected boolean shouldCache = true;
    protected File mCacheDir;
    private String ext = ".http.tmp";
    private boolean mUseCache = false;// only effective in noChange case
    private String mOldMd5;
    protected boolean isCacheReturned = false;
    private final Type mType;
    private static final String TAG = "HttpVolleyBase";

    public HttpVolleyBase() {
        // Runs inside the base constructor, so an override must not read the subclass's own
        // instance fields, which are not yet initialised.
        mType = createTypeToken();
        shouldCache = shouldCache();
        mRequestQueue = VolleyQueue.getInstance(AtvUtils.sContext);
    }

    /**
     * Caching is turned on only if the directory exists after mkdirs. Otherwise mCacheDir stays
     * null and mUseCache false, so there is no disk read, no write and no MD5 check.
     */
    public HttpVolleyBase(String cacheDir) {
        this();

        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir.isDirectory() && dir.exists()) {
            mCacheDir = dir;
            mUseCache = true;
        } else {
            LogUtils.w(TAG, "cache dir NOT exist! cacheDir=" + cacheDir);
        }
    }

    protected boolean shouldCache() {
        return true;
    }

    public abstract String createUri(Object... params);

    public abstract Type createTypeToken();

    public void setHttpEventLisenner(Response.Listener<T> l) {
        mResponseListener = l;
    }

    public void setHttpErrorLisenner(Response.ErrorListener el) {
        mErrorListener = el;
    }

    public void downloaDatas(Object... params) {
        mUri = createUri(params);

        Log.d("HttpVolleyBase", mUri);

        // The flag is set before reading, so later calls on the same instance only go to the
        // network, even if no cache file existed.
        if (mCacheDir != null && !isCacheReturned) { // make sure cache return only once
            isCacheReturned = true;
            // The cached result reaches mResponseListener synchronously on the calling thread,
            // before the network request is queued.
            readFromCache(mUri);
        }

        GsonRequest gson = new GsonRequest(mUri);
        gson.setShouldCache(shouldCache);
        // Tagging with this instance lets cancel() drop only this object's requests from the
        // shared queue.
        gson.setTag(this);
        if (null != mRequestQueue) {
            mRequestQueue.add(gson);
        }
    }

    /**
     * cancel the current request<br>
     * note: the request will be canceled explicitly, the listener will not be triggered
     */
    public void cancel() {
        if (null != mRequestQueue) {
            mRequestQueue.cancelAll(this);
        }
    }

    /**
     * get the cache file by uri
     *
     * @param uri of data
     */
    protected File getCacheFile(String uri) {
        // One file per uri: the MD5 of the uri plus ".http.tmp". Each response for the same uri
        // overwrites it.
        String md5 = MD5Utils.MD5_32(uri);
        return new File(mCacheDir, md5 + ext);
    }

    /**
     * Loads the whole file into memory. It is used only to hash the cached bytes.
     */
    protected byte[] readFile(File cacheFile) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            byte[] buf = new byte[4096];
            int readCount = 0;
            while ((readCount = fis.read(buf)) > 0) {
                bos.write(buf, 0, readCount);
            }
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return bos.toByteArray();
    }

    /**
     * generate json data from cache file according typeToken, sequenced as below:<br>
     * 1.filter out the no-use-cache case which is represented by mCacheDir==null<br>
     * 2.get cache file by uri and mCacheDir<br>
     * 3.read data from cache file<br>
     * 4.parse data to json** note: MUST use "gson.fromJson(new InputStreamReader(fis, "UTF-8"))"
     * to keep Request behavior same**, but we can use gson.fromJson(new String(bitArray,
     * "UTF-8)")<br>
     * 5.issue response if sucess.
     *
     * <pre>
     * note:CANNOT use deliverResponse method in cache-capable volley, use listener
     * </pre>
     *
     * @param uri
     */
    @SuppressWarnings("unchecked")
    protected void readFromCache(String uri) {

        LogUtils.d(TAG, "read from cache, url=" + uri);
        // filter out the no-use-cache case
        if (null == mCacheDir) {
            return;
        }

        File cacheFile = getCacheFile(uri);
        if (!cacheFile.exists()) {
            return;
        }

        FileInputStream fis = null;
        try {
            // Without a response listener nothing is read and mOldMd5 stays unset, so the next
            // network response is always delivered.
            if (null != mResponseListener) {
                fis = new FileInputStream(cacheFile);
                // get json from string through the same method as Volley
                InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
                Gson gson = new Gson();
                T t = gson.fromJson(reader, mType);// both array and object-based object supported

                // use same listener as volley so that we do not need realize response listener twice
                byte[] bs = readFile(cacheFile);
                // The stored hash lets deliverResponse suppress a network body that is
                // byte-identical to this cached one.
                String md5 = MD5Utils.MD5_32(bs);
                mOldMd5 = md5;
                mResponseListener.onResponse(t);
            }

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * save data to cache, sequenced as below:<br>
     * 1.get cache file by uri and mCacheDir<br>
     * 2.save data to the file
     */
    protected void write2Cache(String uri, byte[] bs) {

        File f = getCacheFile(uri);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(f));
            bos.write(bs);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses a bundled asset with the same type token. An IOException goes to mErrorListener;
     * other exceptions, such as a JSON syntax error, propagate to the caller.
     */
    public void readFromAssert(Context context) {
        String fileName = getAssertFileName();
        if (fileName == null) {
            LogUtils.d(TAG, "getAssertFileName is null, do nothing");
            return;
        }

        LogUtils.d(TAG, "read from assert " + fileName);
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            Gson gson = new Gson();
            T t = gson.fromJson(reader, mType);

            if (mResponseListener != null) {
                mResponseListener.onResponse(t);
            }

        } catch (IOException e) {
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(new VolleyError(e));
            }
            e.printStackTrace();

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(new VolleyError(e));
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses return an asset path. Null makes readFromAssert a no-op.
     */
    public String getAssertFileName() {
        return null;
    }

    /**
     * uri based GSON request: api and paramter are got by methods.
     */
    public class GsonRequest extends Request<T> {

        private final Gson gson = new Gson();

        private final Map<String, String> headers;

        private String mUri;

        private String mNewMd5;

        /**
         * Make a GET request and return a parsed object from JSON.
         *
         * @param url URL of the request to make
         * @param headers Map of request headers
         * @param listener listener
         * @param errorListener errorListener
         */
        public GsonRequest(String url, Map<String, String> headers, Response.Listener<T> listener,
                Response.ErrorListener errorListener) {
            super(Request.Method.GET, url,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every network error is reported with the HTTP status, or 0 when
                            // there was no response, before it is forwarded.
                            BipManager.getInstance().onCommonLog(
                                    url,
                                    "",
                                    ((error.networkResponse != null) ? error.networkResponse.statusCode
                                            : 0) + "", "", true, "AT", error.getMessage(), "");
                            if (null != errorListener) {
                                errorListener.onErrorResponse(error);
                            }
                        }
                    });
            this.headers = headers;
        }

        /**
         * Make a GET request and return a parsed object from JSON.
         */
        public GsonRequest(String uri) {
            // The error listener is the one set when the request is built. Success instead goes
            // through the outer mResponseListener as it is at delivery time.
            this(uri, null, mResponseListener, mErrorListener);
            this.mUri = uri;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Null headers fall back to Volley's defaults.
            return headers != null ? headers : super.getHeaders();
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            Response<T> res = null;
            try {
                String json = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                LogUtils.d(TAG, "response json:" + json);

                // The body is re-encoded as UTF-8 whatever charset the server sent, so the file
                // and its hash match what readFromCache decodes as UTF-8.
                byte[] bs = json.getBytes("UTF-8");
                if (null != mCacheDir) {
                    // Written before parsing, so a body that later fails to parse is still cached
                    // and will be offered on the next first call.
                    write2Cache(mUri, bs);
                }
                // mNewMd5 is set only when the constructor enabled the cache, keeping the
                // unchanged-body check off otherwise.
                if (mUseCache) {
                    String md5 = MD5Utils.MD5_32(bs);
                    mNewMd5 = md5;
                }

                T t = gson.fromJson(json, mType);// both array and object-based object supported
                res = Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
                // A BusinessError carrying an error code is reported, but it is still delivered as
                // a success.
                if (t != null && t instanceof BusinessError) {
                    BusinessError error = (BusinessError) t;
                    if (error.isErrorCode()) {
                        // upload error info
                        BipManager.getInstance().onCommonLog(mUri, "", error.getErrorCodeNum() + "",
                                "", true, "AT", error.getErrorMsg(), "");
                    }

                }
            } catch (Exception e) {
                // Charset and JSON failures both become a ParseError, which goes to the error
                // listener.
                res = Response.error(new ParseError(e));
                e.printStackTrace();
            }
            return res;
        }

        /**
         * volley 加入缓存机制(使用文本无变化，则不触发listener)
         *
         * @param t The parsed response
         */
        @Override
        protected void deliverResponse(T t) {
            // 缓存再次读取回来后，如果判定数据内容没有发生变化，则直接返回，不触发业务接口，这样后面的逻辑不需要判断是否业务数据是一样的
            boolean targetExecutable = true;
            // Compare, then roll forward: the old hash becomes the one just seen, and the new one
            // is cleared. The next response is therefore compared with the last delivered body,
            // and a response without a hash is never suppressed.
            if (mUseCache) {
                if (mNewMd5 != null) {
                    if (mNewMd5.equals(mOldMd5)) {
                        targetExecutable = false;
                        LogUtils.d(TAG, "uri nothing changed uri=" + mUri);
                    }
                }
                mOldMd5 = mNewMd5;
                mNewMd5 = null;
            }

            if (targetExecutable) {
                if (mResponseListener != null) {
                    mResponseListener.onResponse(t);
                }
            }
        }
    }
}
