/*
 * Downloads home data over HTTP in a background AsyncTask, can serve it from a per-URI file cache,
 * and hands the parsed result to a registered HttpEventHandler. Subclasses supply the request URI,
 * a validity check on the raw body, and optionally the parser, POST arguments and timeout.
 * downloadDatas starts an HttpDownloadTask, which computes the URI and tries the cache when asked.
 * Otherwise it sends a GET or POST, validates the body, writes the raw bytes to the cache and
 * parses them. Failed requests are reported through uploadBIPLog and end in a null result, which
 * onPostExecute turns into a fail callback.
 */
package com.ixraren.launcher.model.home;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.gson.ottepg.HomeDataCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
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
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public abstract class AbstractHomeDataFactory<T> {
    /**
     * Cache files sit in this subfolder of the app cache directory, each named by an MD5 of the
     * trimmed URI plus EXT_CACHE.
     */
    public static final String FOLDER_CACHE_HOME = "/home_cache";
    public static final String EXT_CACHE = ".http.tmp";
    private static final String TAG = "AbstractHomeDataFactory";

    protected AbstractHomeDataFactory() {
    }

    /**
     * The default reads the stream as UTF-8 JSON and always targets the HomeDataCms type through
     * the TypeToken, whatever T is.
     */
    protected T analysisContent(InputStream is) throws Exception {
        Gson gson = new Gson();
        T datas = gson.fromJson(new InputStreamReader(is, "UTF-8"), new TypeToken<HomeDataCms>() {
        }.getType());



        return datas;
    }

    /**
     * Receives the varargs given to downloadDatas; the returned string is both the request URL
     * and, after trimming in getCacheFile, the cache key.
     */
    public abstract String createUri(String[] params);

    /**
     * Gets the raw response body; returning false ends the task with null, so nothing is cached
     * and the fail handler runs.
     */
    protected abstract boolean dataCheckRight(String data);

    /**
     * Hook applied only to data loaded from the cache, just before it is returned; the default
     * does nothing.
     */
    public void setLocalFlag(T datas) {
    }

    /**
     * Each call starts a new task on the shared thread pool, so several downloads can run at once,
     * and the task object is not returned to the caller.
     */
    public void downloadDatas(boolean useCache, String... params) {
        new HttpDownloadTask(useCache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * One download attempt: doInBackground yields parsed data or null, and onPostExecute, on the
     * UI thread, dispatches the outcome to the factory's handler.
     */
    public class HttpDownloadTask extends AsyncTask<String, Integer, T> {
        public boolean useCache = false;
        /**
         * Holds the GET or POST built by constructHttpClient so abort() can reach the request that
         * is in flight.
         */
        private HttpRequestBase mHttpPost;
        private String uri;

        public HttpDownloadTask(boolean useCache) {
            this.useCache = useCache;
        }

        /**
         * Aborting the stored request makes a blocked execute call throw, which doInBackground
         * catches and reports like any other exception; errors from abort itself are only logged.
         */
        public void abort() {
            try {
                if (mHttpPost != null) {
                    mHttpPost.abort();
                    mHttpPost = null;
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, "abort", ex);
            }
        }

        @Override
        protected T doInBackground(String... params) {
            // A task cancelled before it runs does no work and returns null.
            if (isCancelled()) {
                return null;
            }

            T datas = null;
            DefaultHttpClient httpclient = null;
            try {
                //获取uri
                uri = createUri(params);

                //从历史的cache 获取数据
                Log.d(TAG, "doInBackground: useCache = " + useCache);
                // uri must already be set here because getCachedData derives the cache file name
                // from it; a successful cache read returns without contacting the network, while a
                // miss falls through to the download.
                if (useCache) {
                    datas = getCachedData();
                    if (datas != null) {
                        setLocalFlag(datas);
                        return datas;
                    }
                }

                LogUtils.e(TAG, uri);

                //连接网络获取数据

                httpclient = constructHttpClient(params);
                // constructHttpClient has just set mHttpPost to a request for uri, and execute
                // blocks until a response or a timeout.
                HttpResponse response = httpclient.execute(mHttpPost);

                int code = response.getStatusLine().getStatusCode();
                // Any status other than 200 leaves datas null and reports the status code, e.g.
                // "404", as the error code.
                if (code == 200) {
                    String res = EntityUtils.toString(response.getEntity(), "UTF-8");
                    LogUtils.i(TAG, "post response = " + res);

                    //check data is right or wrong?
                    if (!dataCheckRight(res)) {
                        // A rejected body is neither cached nor parsed, so an older cache file for
                        // the same key stays in place.
                        return null;
                    }

                    byte[] pdate = res.getBytes("UTF-8");

                    // The raw bytes are cached before parsing, so a body that passes
                    // dataCheckRight but then fails to parse is still written and can be read on a
                    // later useCache run.
                    writeCache(uri, pdate);

                    MD5Utils.MD5_32(pdate);

                    ByteArrayInputStream bis = new ByteArrayInputStream(pdate);
                    try{
                        datas = analysisContent(bis);
                    } finally {
                        bis.close();
                    }
                } else {
                    uploadBIPLog(uri, code + "", "");
                }
            } catch (Exception e)
            {
                LogUtils.e(TAG, "doInBackground  Exception = " + e.getMessage());
                // Exceptions from createUri, the request or the parser are reported with error
                // code "0" and the exception's simple class name; uri is still null if createUri
                // itself threw.
                uploadBIPLog(uri, "0", e.getClass().getSimpleName());
            } finally {
                // Shutting down the connection manager releases the client's connections on every
                // path once the client has been built, including the early null return for a
                // rejected body.
                if (httpclient != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }

            return datas;
        }

        /**
         * Returns null when the cache folder or the file for uri is missing, or when reading or
         * parsing fails, which sends doInBackground on to the network.
         */
        private T getCachedData() {
            Log.d(TAG, "getCachedData: data from last cached.");

            String fileDir = "";
            fileDir = AtvUtils.sContext.getCacheDir().getAbsolutePath() + FOLDER_CACHE_HOME;
            File cacheFile_Folder = new File(fileDir);

            if (cacheFile_Folder.exists()) {
                // 读取缓存文档（上次保存的值）
                File cacheFile = getCacheFile(cacheFile_Folder, uri);
                if (!cacheFile.exists())
                    return null;
                FileInputStream inputStream = null;
                try {
                    byte[] pdate = readFile(cacheFile);
                    MD5Utils.MD5_32(pdate);
                    ByteArrayInputStream bis = new ByteArrayInputStream(pdate);
                    return analysisContent(bis);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
            return null;
        }

        /**
         * Connection and socket timeouts both come from getConnectTimeout, 15000 ms by default.
         */
        @NonNull
        private DefaultHttpClient constructHttpClient(String[] params) throws UnsupportedEncodingException {
            DefaultHttpClient httpclient = null;
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
            HttpConnectionParams.setSoTimeout(httpParameters, getConnectTimeout());
            httpclient = new DefaultHttpClient(httpParameters);

            // A non-null argument list selects a UTF-8 form-encoded POST; null, the default from
            // getPostArgs, selects a GET, and both target the already set uri.
            ArrayList<NameValuePair> args = getPostArgs(params);
            if (args != null) {
                mHttpPost = new HttpPost(uri);
                UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(args, "UTF-8");
                ((HttpPost) mHttpPost).setEntity(uefe);
            } else {
                mHttpPost = new HttpGet(uri);
            }
            return httpclient;
        }

        @Override
        protected void onPostExecute(T datas) {
            // A task cancelled before it finishes delivers no callback at all, neither success nor
            // failure.
            if (isCancelled()) {
                Log.d(TAG, "onPostExecute: cancelled.");
                return;
            }

            // Null here covers a non-200 status, a rejected body and any caught exception; the
            // handler is read now, so one set after downloadDatas but before completion still gets
            // the result.
            if (datas == null) {
                Log.d(TAG, "onPostExecute: data null, all read attempt failed.");
                if (httpEventHandler != null) {
                    httpEventHandler.httpFailHandler();
                }
            } else {
                Log.d(TAG, "onPostExecute: data not null, one of all read attempt succeed.");
                if (httpEventHandler != null) {
                    boolean flag = true;
                    if (flag) {
                        httpEventHandler.httpSucessHandler(datas);
                    }
                }
            }
        }

    }

    /**
     * Reads the whole file into memory in 4 KB chunks, stopping when read returns 0 or -1 at end
     * of file.
     */
    protected byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] temp = new byte[1024 * 4];
            int len = 0;
            while ((len = inputStream.read(temp)) > 0) {
                byteStream.write(temp, 0, len);
            }
            return byteStream.toByteArray();
        } finally {
            inputStream.close();
        }
    }

    /**
     * Creates the cache folder on first use; cacheFile_Folder stays null if the path is still not
     * a directory afterwards.
     */
    private void writeCache(String uri, byte[] pdate) {
        File cacheFile_Folder = null;
        String filepath = AtvUtils.sContext.getCacheDir().getAbsolutePath() + FOLDER_CACHE_HOME;
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        File file = new File(filepath);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (file.isDirectory() && file.exists()) {
            cacheFile_Folder = file;
        }

        write2Cache(cacheFile_Folder, uri, pdate);
    }

    /**
     * Overwrites any earlier file for the same key; write errors are printed and dropped, so a
     * caching failure does not change the download result.
     */
    protected void write2Cache(File cacheFile_Folder, String uri, byte[] pdate) {
        File cacheFile = getCacheFile(cacheFile_Folder, uri);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(cacheFile));
            os.write(pdate);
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

    public File getCacheFile(File cacheFile_Folder, String uri) {
        String cacheName = uri;
        // Drops the last "&ppi=" parameter so URIs differing only in it share one cache file. For
        // "h?a=1&ppi=x7&b=2", index points at that "&", trim is "ppi=x7&b=2", pre is 6 and end is
        // index+7, so the name becomes "h?a=1&b=2". Without a following "&", "h?a=1&ppi=x7"
        // becomes "h?a=1".
        if (!TextUtils.isEmpty(cacheName) && cacheName.contains("&ppi=")) {
            int index = cacheName.lastIndexOf("&ppi=");
            String trim = cacheName.substring(index + 1);
            int pre = trim.indexOf("&");
            if (pre > 0) {
                String start = cacheName.substring(0, index + 1);
                int end = pre + start.length();
                cacheName = cacheName.substring(0, index) + cacheName.substring(end);
            } else {
                cacheName = cacheName.substring(0, index);
            }
        }

        // Reads and writes both call this, so the same request maps to the same file in both
        // directions.
        String md5 = MD5Utils.MD5_32(cacheName.toString());
        File file = new File(cacheFile_Folder, md5 + EXT_CACHE);
        return file;
    }

    /**
     * Reports against url, the uri of the failing task.
     */
    protected void uploadBIPLog(String url, String errCode, String errMsg) {
        // Only url, errCode and errMsg vary between reports; every other field is fixed.
        BipManager.getInstance().onCommonLog(url, "", errCode, "", true, "AT", errMsg, "");
    }

    protected ArrayList<NameValuePair> getPostArgs(Object... param) {
        return null;
    }

    protected int getConnectTimeout() {
        return 15 * 1000;
    }

    /**
     * One handler per factory, shared by every task it starts, and called from each task's
     * onPostExecute.
     */
    private HttpEventHandler<T> httpEventHandler;

    public void setHttpEventHandler(HttpEventHandler<T> httpEventHandler) {
        this.httpEventHandler = httpEventHandler;
    }
}
