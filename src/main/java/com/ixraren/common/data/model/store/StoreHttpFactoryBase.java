/*
 * Runs one HTTP request per call on an AsyncTask and hands the response to a subclass for parsing.
 * downloaDatas cancels any running task and starts a new HttpDownloadTask with its arguments.
 * doInBackground gets the URI from the subclass and builds a GET, POST or DELETE from http_type.
 * It lets setHeader and getPostArgs fill the request and executes it with timeouts from
 * getConnectTimeout. For status 200 or 304 the body is buffered, parsed by analysisContent and
 * sent to httpSucessHandler on the background thread; a null result is reported through
 * httpFailHandler in onPostExecute on the main thread.
 */
package com.ixraren.common.data.model.store;

import android.os.AsyncTask;
import android.util.Log;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpFactoryBase
 * @param <T> T
 */
public abstract class StoreHttpFactoryBase<T> {
    static final String TAG = "SyncHttpFactoryBase";

    private String oldMd5, newMd5;
    private String ext = ".http.tmp";

    /**
     * Only one handler is held; a later call replaces it, and the task reads the field at the
     * moment it calls back.
     */
    public void setHttpEventHandler(HttpEventHandler<T> httpEventHandler) {
        this.httpEventHandler = httpEventHandler;
    }

    private HttpEventHandler<T> httpEventHandler;

    static final int THREADNUM_NORMAL = 2;
    static final long Minute_5 = 5 * 60 * 1000;

    /**
     * Each instance is started once via execute, and its params are forwarded to createUri.
     */
    public class HttpDownloadTask extends AsyncTask<Object, Integer, T> {

        private String uri;
        /**
         * volatile because abort may run on another thread while doInBackground creates and
         * executes the request.
         */
        private volatile HttpRequestBase mHttpPost;

        /**
         * Copies the field to a local first, so a concurrent reset to null between the check and
         * the abort call cannot cause a NullPointerException; aborting stops an execute call in
         * progress.
         */
        public void abort() {
            try {
                HttpRequestBase request = mHttpPost;
                if (request != null) {
                    request.abort();
                    mHttpPost = null;
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, "abort", ex);
            }
        }

        @Override
        protected T doInBackground(Object... params) {
            // A task cancelled before it starts does no network work and returns null.
            if (isCancelled()) {
                return null;
            }

            DefaultHttpClient httpclient = null;
            try {
                // -------http request-------------------------------
                uri = createUri(params);
                LogUtils.e(TAG, uri);

                BasicHttpParams httpParameters = new BasicHttpParams();

                // The same value bounds both connecting and each socket read, 15000 ms by default.
                HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
                HttpConnectionParams.setSoTimeout(httpParameters, getConnectTimeout());

                httpclient = new DefaultHttpClient(httpParameters);
                // A value other than the three constants leaves mHttpPost null, so the task
                // returns null and the failure handler runs.
                switch (http_type) {
                case HTTP_GET:
                    mHttpPost = new HttpGet(uri);
                    LogUtils.i(TAG, "HttpGet===" + uri);
                    setHeader(mHttpPost);
                    break;
                case HTTP_POST:
                    mHttpPost = new HttpPost(uri);

                    LogUtils.i(TAG, "HttpPost===" + uri);
                    setHeader(mHttpPost);

                    String entity = getPostArgs();

                    LogUtils.i(TAG, "entity===" + entity);
                    // A null body from getPostArgs sends the POST without an entity.
                    if (entity != null) {
                        ((HttpPost) mHttpPost).setEntity(new StringEntity(entity, "UTF-8"));
                    }
                    break;
                case HTTP_DEL:
                    LogUtils.i(TAG, "HttpDelete===" + uri);
                    mHttpPost = new HttpDelete(uri);
                    setHeader(mHttpPost);
                    break;
                default:
                    break;
                }
                HttpRequestBase request = mHttpPost;
                // Checked again because cancel may have run while the request was being built.
                if (request == null || isCancelled()) {
                    return null;
                }
                HttpResponse response = httpclient.execute(request);
                // May be null when the server sends no ETag; StoreFactory checks for that before
                // reading it.
                Header mEtag = response.getFirstHeader("ETag");
                response.getFirstHeader("Date");
                Log.d(TAG, "mEtag ==  " + mEtag);
                int code = response.getStatusLine().getStatusCode();
                Log.d(TAG, "code ==  " + code);
                // Only 200 and 304 reach the subclass; any other code falls through to return
                // null, which onPostExecute reports as a failure.
                if (code == 200 || code == 304) {
                    String responseData = null;
                    InputStream containt = null;
                    if (response != null && response.getEntity() != null) {
                        // The body is read fully here and re-wrapped as a UTF-8 byte stream, so
                        // the subclass parses from memory, independent of the connection shut down
                        // in finally; without an entity, containt stays null.
                        responseData = EntityUtils.toString(response.getEntity(), "UTF-8");
                        byte[] byteContent = responseData.getBytes("UTF-8");
                        containt = new ByteArrayInputStream(byteContent);
                    }
                    Log.d(TAG, "响应body: " + responseData);
                    T obj = null;
                    try {
                        // The success handler is called even when obj is null; onPostExecute then
                        // also calls httpFailHandler for that null result.
                        obj = analysisContent(mEtag, code, containt, http_type);
                        if (httpEventHandler != null)
                            httpEventHandler.httpSucessHandler(obj);
                    } finally {
                        if (containt != null) {
                            containt.close();
                        }
                    }
                    return obj;
                } // http response code != 200
                // -------------------------------------------------------------
            } catch (MalformedURLException e) {
                LogUtils.e(TAG, "doInBackground1", e);
            } catch (IOException e) {

                // Timeouts also call httpTimeoutError; every IOException, timeout or not, ends in
                // return null and therefore also in httpFailHandler.
                if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
                    if (httpEventHandler != null) {
                        httpEventHandler.httpTimeoutError();
                    }
                }
                LogUtils.e(TAG, "doInBackground2", e);
            } finally {
                if (httpclient != null) {
                    // Runs on every path out of the try block, including the early null returns.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(T result) {
            // A cancelled task reports neither success nor failure.
            if (isCancelled()) {
                return;
            }
            // Non-null results were already reported from doInBackground, so only failure is
            // signalled here.
            if (result == null) {
                {
                    if (httpEventHandler != null)
                        httpEventHandler.httpFailHandler();
                }
            }
        }
    }

    protected abstract String createUri(Object... ps);

    protected abstract T analysisContent(Header internet, int code, InputStream containt, int type) throws IOException;

    /**
     * In milliseconds; an override changes both the connect and the read timeout.
     */
    protected int getConnectTimeout() {
        return 15000;
    }

    public String getAssertFileName() {
        return null;
    }

    protected File mCacheDir;

    protected boolean cacheReturned = false;
    protected HttpDownloadTask task;

    /**
     * Cancels the previous task first, so a factory's earlier request is stopped before the new
     * one starts; the arguments are later passed to createUri.
     */
    public void downloaDatas(Object... ps) {
        cancel();

        if (mCacheDir != null && !cacheReturned) {
            cacheReturned = true;
            String uri = createUri(ps);
            LogUtils.e(TAG, uri);
        }
        task = new HttpDownloadTask();
        task.execute(ps);
    }

    /**
     * Reads the whole file in 4096-byte chunks; the stream is closed in finally even when reading
     * throws.
     */
    protected byte[] readFile(File cacheFile) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            int len;
            byte[] buf = new byte[4096];
            while ((len = fis.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return bos.toByteArray();
    }

    /**
     * The file name is the 32-character MD5 of the URI followed by .http.tmp, inside mCacheDir.
     */
    protected File getCacheFile(String uri) {
        String md5 = MD5Utils.MD5_32(uri);
        return new File(mCacheDir, md5 + ext);
    }

    /**
     * cancel(true) may interrupt the worker thread and abort stops the HTTP request itself;
     * clearing task lets downloaDatas start a fresh one.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task.abort();
            task = null;
        }
    }

    /**
     * Returning null means POST requests carry no body unless a subclass overrides this.
     */
    protected String getPostArgs() {
        return null;
    }

    /**
     * Returns null on a read error; the input stream is left open for the caller.
     */
    protected byte[] stream2byte(InputStream tInputStream) {
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;
        try {
            while ((len = tInputStream.read(buff, 0, buff.length)) != -1) {
                mByteArrayOutputStream.write(buff, 0, len);
            }
            byte[] data = mByteArrayOutputStream.toByteArray();
            return data;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (mByteArrayOutputStream != null) {
                try {
                    mByteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites any existing cache file for the URI; write errors are only printed.
     */
    protected void write2Cache(String uri, byte[] content) {
        File f = getCacheFile(uri);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(f));
            bos.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Defaults to GET; doInBackground uses it to pick the request type and passes it to
     * analysisContent as its type argument.
     */
    public int http_type = HTTP_GET;
    public static final int HTTP_GET = 1;
    public static final int HTTP_POST = 2;
    public static final int HTTP_DEL = 3;

    public void setHttpType(int http_type) {
        this.http_type = http_type;
    }

    /**
     * Called once per request, after the request object exists and before any POST body is
     * attached.
     */
    public abstract void setHeader(HttpRequestBase http);
}
