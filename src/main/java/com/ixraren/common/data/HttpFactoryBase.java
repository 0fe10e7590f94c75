/*
 * Fetches data over HTTP, parses it into a T through subclass hooks, and reports results to an
 * HttpEventHandler. A subclass supplies the URI, optional POST form fields and the parser.
 * Requests run in one of three ways: an AsyncTask (HttpDownloadTask or HttpSearchDownloadTask), a
 * fixed thread pool whose results are posted back through a Handler, or synchronously on the
 * caller's thread. When a cache directory is usable, response bodies are stored in files named by
 * the MD5 of the URI. The cached copy is delivered once before the first network request, and an
 * MD5 of each new body is compared with the previous one so unchanged content is not reported
 * again. The tasks and callbacks share oldMd5, newMd5, nextDownloadTime and cacheReturned.
 */
package com.ixraren.common.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/******************
 * html请求框架
 *
 */
public abstract class HttpFactoryBase<T> {

    /**
     * Created lazily by downloadImmediately; new Handler() binds to the calling thread's Looper,
     * so pool results are delivered on whichever thread first called downloadImmediately.
     */
    private Handler mHandler;
    /**
     * Created lazily with mThreadNum threads, and recreated after destroy() has shut it down.
     */
    private ExecutorService mExecutor;
    static final long ONE_HOUR = 3600*1000L;
    static final long Minute_5 = 300*1000L;

    static final int THREADNUM_NORMAL = 2;
    /**
     * Read only when a pool is created, so setThreadNum has no effect on a pool that already
     * exists.
     */
    private int mThreadNum = THREADNUM_NORMAL;
    /**
     * Stays null with the no-argument constructor or when the directory cannot be created; while
     * it is null, the cache is neither read nor written.
     */
    protected File mCacheDir;
    /**
     * Suffix appended to the 32-character MD5 of the URI to form each cache file name.
     */
    private String ext = ".http.tmp";

    /**
     * The single HttpDownloadTask in flight; downloaDatas cancels it before starting a new one.
     */
    protected HttpDownloadTask task;
    protected HttpSearchDownloadTask sTask;

    /**
     * Set by the first downloaDatas or downloaSearchDatas call, so the cache file is read at most
     * once per instance, whichever entry point comes first.
     */
    protected boolean cacheReturned = false;

    private HttpEventHandler<T> httpEventHandler;

    static final String TAG = "HttpFactoryBase";

    /**
     * Earliest time (epoch ms) at which downloadIfNecessary will start another download; -1 makes
     * the first call always proceed.
     */
    private long nextDownloadTime = -1;
    /**
     * Delay after a successful task result before downloadIfNecessary downloads again.
     */
    private long span = ONE_HOUR;
    private long span_failed = ONE_HOUR;

    ///以下用于监听内容修改
    private boolean useCache = false;
    /**
     * Hash of the last content accepted, whether read from the cache file or downloaded; a new
     * body with the same hash is not reported.
     */
    private String oldMd5;
    /**
     * Hash of the newest downloaded body, written on the worker thread and consumed (then cleared)
     * by the main-thread result handling.
     */
    private String newMd5;
    /**
     * Per-thread hash set by doNetworkRequest, so pool threads running at the same time keep
     * separate values until each is handed to the Handler.
     */
    private final ThreadLocal<String> requestMd5 = new ThreadLocal<String>();

    public  HttpFactoryBase(){}

    /**
     * Creates the directory if needed; MD5 change detection (useCache) is turned on only when the
     * directory ends up existing.
     */
    public  HttpFactoryBase(String cacheDir){
        File dir = new File(cacheDir);
        if(!dir.exists()) dir.mkdirs();
        if(dir.isDirectory() && dir.exists()){
            mCacheDir = dir;
            useCache = true;
        }else{
            LogUtils.w(TAG, "cache dir NOT exist! cacheDir=" + cacheDir);
        }
    }

    /**
     * Takes effect only for a pool created after this call.
     */
    public void setThreadNum(int threadNum){
        mThreadNum = threadNum;
    }

    public long getSpan() {
        return span;
    }

    public void setSpan(long span) {
        this.span = span;
    }

    public long getSpan_failed() {
        return span_failed;
    }

    public void setSpan_failed(long span_failed) {
        this.span_failed = span_failed;
    }

    public void setHttpEventHandler(HttpEventHandler<T> handler) {
        httpEventHandler = handler;
    }

    /**************
     * 当时间间隔到达设定值(setSpan)时下载
     * @param args:传入createUri()的参数
     */
    public void downloadIfNecessary(Object... args){
        // Example: connected at t=0, so nextDownloadTime becomes 15000 and calls before then do
        // nothing; a successful result resets it to completion time + span (3600000 by default).
        // When offline, the time is left unchanged, so the next call tries again at once.
        long curTime = System.currentTimeMillis();
        if(curTime > nextDownloadTime){
            if(NetWorkUtil.isConnected()){
                nextDownloadTime = curTime + getConnectTimeout();
            }
            downloaDatas(args);
        }
    }

    /***************
     * 在主线程中调用,读取预先打包进assert的静态数据
     * @param context 调用者的上下文
     */
    public void readFromAssert(Context context){
        // Parsing runs on the AsyncTask background thread, and the result reaches the handler in
        // onPostExecute.
        String assertFile = getAssertFileName();
        if(assertFile != null){
            LogUtils.d(TAG, "read from assert " + assertFile);
            LocalReadTask task = new LocalReadTask();
            task.execute(context, assertFile);
        }else{
            LogUtils.d(TAG, "getAssertFileName is null,do nothing");
        }
    }

    /**********
     * 是否使用预先打包的静态数据,默认不使用
     * 若使用,重写此函数,返回对应的assert文件名(放在assert根目录上)
     */
    public String getAssertFileName(){
        // A non-null return makes readFromAssert open that name from the app's assets.
        return null;
    }

    /**********
     * 异步下载
     * @param args :传入createUri()的参数
     */
    public void downloaDatas(Object... args){
        // Cancels the previous task, so its onPostExecute sees isCancelled() and delivers nothing
        // stale.
        cancel();//取消上次请求

        //读缓存
        if(mCacheDir != null && !cacheReturned){
            cacheReturned = true;
            String uri = createUri(args);
            LogUtils.e(TAG, uri);
            readFromCache(uri);
        }

        //启动线程
        task = new HttpDownloadTask();
        task.execute(args);
    }

    /**
     * Same flow as downloaDatas, but uses the HttpSearchDownloadTask slot and shares cacheReturned
     * with it.
     */
    public void downloaSearchDatas(Object... args) {
        searchCancel();
        //读缓存
        if (mCacheDir != null && !cacheReturned) {
            cacheReturned = true;
            String uri = createUri(args);
            LogUtils.e(TAG, uri);
            readFromCache(uri);
        }
        //启动线程
        sTask = new HttpSearchDownloadTask();
        sTask.execute(args);
    }

    protected void readFromCache(String uri){
        LogUtils.d(TAG, String.format("read from cache, url=%s", uri));
        if (mCacheDir == null) {
            return;
        }
        // Silently does nothing when no earlier download has written a file for this URI.
        File cache = getCacheFile(uri);
        if (!cache.exists()) {
            return;
        }
        FileInputStream fis = null;
        try {
            //先读内容,产生md5,这样可以总是返回一份缓存
            if(httpEventHandler != null){
                byte[] data = readFile(cache);
                this.oldMd5 = MD5Utils.MD5_32(data);
                ByteArrayInputStream in = new ByteArrayInputStream(data);
                T t = analysisContent(in);
                // A null parse result is not delivered; parse exceptions are only printed.
                if(t != null){
                    httpEventHandler.httpSucessHandler(t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    protected File getCacheFile(String uri) {
        // The key is the URI alone, so POST form fields are not part of it.
        String md5 = MD5Utils.MD5_32(uri);
        File res = new File(mCacheDir, md5 + ext);
        return res;
    }

    /**
     * Loads the whole file into memory in 4096-byte chunks until read reports no more bytes.
     */
    protected byte[] readFile(File cache) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cache);
            byte[] buf = new byte[4096];
            int len = -1;
            while ((len = fis.read(buf)) > 0) {
                bao.write(buf, 0, len);
            }
        }finally{
            if (fis != null) {
                fis.close();
            }
        }
        return bao.toByteArray();
    }

    /**
     * cancel(true) may interrupt the background thread, and abort() also aborts an HttpClient
     * request if one is held; the slot is then cleared for the next task.
     */
    public void cancel(){
        if(task != null){
            task.cancel(true);
            task.abort();
            task = null;
        }
    }

    public void searchCancel() {
        if (sTask != null) {
            sTask.cancel(true);
            sTask.abort();
            sTask = null;
        }
    }

    /***************
     * 设置超时时间
     * @return 单位是ms
     */
    protected int getConnectTimeout(){
        // Used as both connect and read timeout in every request path, and also as the guard
        // interval in downloadIfNecessary.
        return 15000;
    }





    ///////////////////////////////////////虚方法////////////////////////////////////////////////////////////
    protected abstract String createUri(Object... args);

    /**
     * A non-null list selects the HttpClient POST path; it is called more than once per request,
     * so it should return the same answer each time for the same arguments.
     */
    protected ArrayList<NameValuePair> getPostArgs(Object... args) { return null; }

    /**
     * Receives the complete response body as a stream; a null return is treated as failure, and
     * any exception is caught by the caller.
     */
    protected abstract T analysisContent(InputStream content) throws Exception;

    /************
     * 同步访问网络
     * @param args :传入createUri()的参数
     */
    public T syncDownloaDatas(Object... args){
        // Blocks the caller for up to the connect and read timeouts; it returns null on any
        // failure and never calls the handler.
        return doNetworkRequest(args);
    }

    /**************
     * 在当前线程中访问网络并解析结果
     * @param params :传入createUri()的参数
     */
    protected T doNetworkRequest(Object... params) {
        // Clears any hash left on this pool thread by an earlier request, so a failed request
        // cannot hand an old hash to the Handler.
        requestMd5.remove();
        try {
            String uri = createUri(params);
            LogUtils.e(TAG, uri);
            // The POST path buffers the body as a UTF-8 string and does not write it to the cache.
            if (getPostArgs(params) != null) {
                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
                HttpConnectionParams.setSoTimeout(httpParameters,getConnectTimeout());
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
                HttpPost httpPost = new HttpPost(uri);
                httpPost.setEntity(new UrlEncodedFormEntity(getPostArgs(params), "UTF-8"));
                try {
                    HttpResponse httpResp = httpclient.execute(httpPost);
                    // Any non-200 status falls through to the final null return.
                    if(httpResp.getStatusLine().getStatusCode() == 200){
                        String response = EntityUtils.toString(httpResp.getEntity(),"UTF-8");
                        //计算md5
                        if(useCache){
                            requestMd5.set(MD5Utils.MD5_32(response.getBytes("UTF-8")));
                        }
                        ByteArrayInputStream in = new ByteArrayInputStream(response.getBytes("UTF-8"));
                        try {
                            T t = analysisContent(in);
                            return t;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            in.close();
                        }
                    }
                } finally {
                    // The client is built for this one request, so its connection manager is shut
                    // down whether or not the request succeeds.
                    httpclient.getConnectionManager().shutdown();
                }
            } else {
                // Without POST fields the request uses HttpURLConnection with its default GET
                // method.
                HttpURLConnection httpConection = (HttpURLConnection) new URL(uri).openConnection();
                httpConection.setReadTimeout(getConnectTimeout());
                httpConection.setConnectTimeout(getConnectTimeout());
                httpConection.connect();
                if(httpConection.getResponseCode() == 200){
                    InputStream in = httpConection.getInputStream();
                    try {
                        // With a cache directory, the whole body is buffered so it can be hashed,
                        // stored and then parsed; without one, the stream goes straight to the
                        // parser and no hash is set.
                        if(mCacheDir != null){
                            byte[] data = stream2byte(in);
                            //计算md5
                            if(useCache){
                                requestMd5.set(MD5Utils.MD5_32(data));
                            }
                            //写入缓存
                            write2Cache(uri, data);
                            ByteArrayInputStream bain = new ByteArrayInputStream(data);
                            T t = analysisContent(bain);
                            return t;
                        }else {
                            T t = analysisContent(in);
                            return t;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        in.close();
                    }
                } else {
                    // Non-200 responses close the connection here and return null below.
                    httpConection.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            LogUtils.e("httpfactorybase",e.toString());
        }catch (IOException e) {
            LogUtils.e("httpfactorybase",e.toString());
        }
        // Reached on a non-200 status, a parse failure or an I/O error; callers treat null as
        // failure.
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks; it returns null if a read fails.
     */
    protected byte[] stream2byte(InputStream in) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Overwrites any existing file for this URI; I/O errors are only printed.
     */
    protected void write2Cache(String uri, byte[] content){
        File cache = getCacheFile(uri);
        BufferedOutputStream bfo = null;
        try {
            bfo = new BufferedOutputStream(new FileOutputStream(cache));
            bfo.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(bfo != null){
                try {
                    bfo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**************
     * 在内部线程池中并发访问网络,结果回到主线程通知
     * @param args :传入createUri()的参数
     */
    public void downloadImmediately(final Object... args) {
        // Lazy setup happens on the calling thread, which is why the Handler belongs to that
        // thread.
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(mThreadNum);
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // isShutdown is true as soon as shutdown has been called, even while queued tasks still run.
        if (mExecutor.isShutdown()) {
            //当线程池已经Shutdown后，以后该线程池所有的方法将无效，需要重新产生
            mExecutor = Executors.newFixedThreadPool(mThreadNum);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; requestMd5.get() reads the hash that doNetworkRequest set
                // on this same thread.
                final T t = doNetworkRequest(args);
                final String md5 = requestMd5.get();
                // The hash is handed to the Handler's thread just ahead of the result, so each
                // result is compared against its own response.
                synchronized (mHandler) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            newMd5 = md5;
                        }
                    });
                    // Posts a second runnable, so it runs after the one that sets newMd5.
                    doInUIthread(t);
                }
                LogUtils.d(TAG, "---FixedThreadPool downloadDatasImmediately---");
            }
        });

    }

    /**
     * Runs on the Handler's thread: a null result calls httpFailHandler, otherwise the MD5 check
     * decides whether httpSucessHandler is called; it does not touch nextDownloadTime.
     */
    protected void doInUIthread(final T result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(result == null){
                    if(httpEventHandler != null){
                        httpEventHandler.httpFailHandler();
                    }
                }else{
                    if(httpEventHandler != null){

                        boolean needNotify = true;
                        if(useCache){
                            // Skips the callback only when both hashes exist and are equal; newMd5
                            // is then cleared so it cannot affect a later comparison.
                            if(newMd5 != null && newMd5.equals(oldMd5)){
                                needNotify = false;
                            }
                            //保存
                            oldMd5 = newMd5;
                            newMd5 = null;
                        }

                        if(needNotify){
                            httpEventHandler.httpSucessHandler(result);
                        }
                    }
                }

            }
        });
    }

    /**
     * Only shuts the pool down; running AsyncTasks are not cancelled here.
     */
    public void destroy(){
        if(mExecutor != null){
            // After shutdown, downloadImmediately creates a new pool on its next call.
            mExecutor.shutdown();
        }
    }

    ///////////////////////////////////////内部类定义///////////////////////////////////////////////////////

    /*********************************
     * 此线程用途：访问网络，如果任务取消，加速drop connection
     */
    public class HttpDownloadTask extends AsyncTask<Object, Integer, T> {

        /**
         * Set only in the POST-fields branch, so abort() has an effect only on HttpClient
         * requests.
         */
        private HttpRequestBase mHttpPost;
        private String uri;

        public HttpDownloadTask(){

        }

        /**
         * Aborting the request makes a blocked execute() throw on the background thread, which is
         * handled by the catch blocks in doInBackground.
         */
        public void abort(){
            try {
                if(mHttpPost != null){
                    mHttpPost.abort();
                    mHttpPost = null;
                }
            }catch (Exception ex){
                LogUtils.e(TAG,"abort",ex);
            }
        }


        @Override
        protected T doInBackground(Object... params) {
            // Skips all network work if cancel() ran before the task started.
            if (isCancelled()) {
                return null;
            }
            // Stays 0 when no status was received and is sent as that value in the BipManager log
            // calls.
            int code = 0;
            InputStream inputStream;
            ArrayList<NameValuePair> postArgs = null;
            try {
                uri = createUri(params);
                LogUtils.e(TAG, uri);
                if (getPostArgs(params) != null) {
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
                    HttpConnectionParams.setSoTimeout(httpParameters, getConnectTimeout());
                    DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
                    // Fetched again after the null check; if this second call returns null, the
                    // same client sends a plain HttpGet instead.
                    postArgs = getPostArgs(params);
                    if (postArgs != null) {
                        mHttpPost = new HttpPost(uri);
                        ((HttpPost)mHttpPost).setEntity(new UrlEncodedFormEntity(postArgs, "UTF-8"));
                    }else {
                        mHttpPost = new HttpGet(uri);
                    }
                    try {
                        HttpResponse httpResp = httpclient.execute(mHttpPost);
                        code = httpResp.getStatusLine().getStatusCode();
                        if (code == 200) {
                            String response = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
                            LogUtils.i("post response", response);
                            byte[] data = response.getBytes("UTF-8");
                            //写入缓存
                            if(mCacheDir != null && postArgs == null){
                                write2Cache(uri, data);
                            }
                            //计算md5
                            if(useCache){
                                // Written on the background thread and read by onPostExecute on
                                // the main thread.
                                newMd5 = MD5Utils.MD5_32(data);
                            }
                            ByteArrayInputStream in = new ByteArrayInputStream(data);
                            try {
                                return analysisContent(in);
                            } catch (Exception e) {
                                // A parse failure is logged through BipManager, and the method
                                // then falls through to return null.
                                BipManager.getInstance().onCommonLog(uri,postArgs==null?"":postArgs.toString(),""+code, e.getMessage(),true,"AT","",null);
                            } finally {
                                in.close();
                            }
                        }
                    } finally {
                        httpclient.getConnectionManager().shutdown();
                    }
                } else {
                    // The plain GET path caches the body only when a cache directory is set.
                    HttpURLConnection httpConection = (HttpURLConnection) new URL(uri).openConnection();
                    httpConection.setReadTimeout(getConnectTimeout());
                    httpConection.setConnectTimeout(getConnectTimeout());
                    httpConection.setRequestMethod("GET");
                    httpConection.connect();
                    code = httpConection.getResponseCode();
                    if (code == 200) {
                        inputStream = httpConection.getInputStream();

                        try {
                            if (mCacheDir != null){
                                byte[] data = stream2byte(inputStream);
                                if(useCache){
                                    newMd5 = MD5Utils.MD5_32(data);
                                }
                                write2Cache(uri, data);
                                ByteArrayInputStream in = new ByteArrayInputStream(data);
                                T t = analysisContent(in);
                                return t;
                            } else {
                                // Without a cache directory, the body is still fully read and
                                // UTF-8 decoded before parsing, so it can be logged.
                                String response = inputStream2String(inputStream);
                                LogUtils.i(TAG, response);
                                T t = analysisContent(new ByteArrayInputStream(response.getBytes("UTF-8")));
                                return t;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally{
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } else {
                        httpConection.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                LogUtils.e(TAG, "doInBackground1", e);
            } catch (IOException e) {
                // Timeouts call httpTimeoutError right away on this background thread, and
                // httpFailHandler follows later on the main thread because null is returned.
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectTimeoutException) {
                    if (httpEventHandler != null) {
                        httpEventHandler.httpTimeoutError();
                    }
                }
                BipManager.getInstance().onCommonLog(uri,postArgs==null?"":postArgs.toString(),""+code,e.getMessage(),true,"AT","",null);
                LogUtils.e(TAG, "doInBackground2", e);
            }catch (Exception e) {
                BipManager.getInstance().onCommonLog(uri,postArgs==null?"":postArgs.toString(),""+code, e.getMessage(),true,"AT","",null);
                LogUtils.e(TAG, "doInBackground3", e);
            }
            return null;
        }

        /**
         * Reads one byte per call until end of stream, then decodes the collected bytes as UTF-8.
         */
        private String inputStream2String(InputStream is) throws IOException {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            while (true) {
                int i=is.read();
                if (i==-1) {
                    break;
                }
                baos.write(i);
            }
            String httpResp=baos.toString("UTF-8");
            return httpResp;

        }

        @Override
        protected void onPostExecute(T result) {
            // A task replaced through cancel() reports nothing at all, neither success nor
            // failure.
            if (isCancelled()) {
                return;
            }
            if (result == null) {
                if(httpEventHandler != null){
                    httpEventHandler.httpFailHandler();
                }
                return;
            }
            // Only a non-null result pushes back the next downloadIfNecessary run; failures leave
            // the shorter connect-timeout guard in place.
            nextDownloadTime = System.currentTimeMillis() + span;
            if(httpEventHandler != null){
                //判断内容是否有修改
                boolean needNotify = true;
                // Example: the cache read set oldMd5=A and the network body hashes to A, so the
                // callback is skipped; if it hashes to B, the callback runs and oldMd5 becomes B.
                if(useCache){
                    if(newMd5 != null && newMd5.equals(oldMd5)){
                        needNotify = false;
                        LogUtils.d(TAG, "uri nothing changed.uri=" + uri);
                    }
                    //保存
                    oldMd5 = newMd5;
                    newMd5 = null;
                }
                if(needNotify){
                    httpEventHandler.httpSucessHandler(result);
                }

            }
        }
    }

    /**
     * Always issues a GET through HttpURLConnection, and its abort() disconnects that connection.
     */
    public class HttpSearchDownloadTask extends AsyncTask<Object, Integer, T> {

        /**
         * Held in a field so abort() on the main thread can disconnect a request that is still in
         * progress.
         */
        private HttpURLConnection mHttpConn;
        private String uri;

        public HttpSearchDownloadTask() {
        }

        public void abort() {
            try {
                if (mHttpConn != null) {
                    mHttpConn.disconnect();
                    mHttpConn = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected T doInBackground(Object... params) {
            if (isCancelled()) {
                return null;
            }
            BufferedReader reader = null;
            StringBuffer response = new StringBuffer();
            try {
                uri = createUri(params);
                LogUtils.e("HttpFactoryBase", uri);
                mHttpConn = (HttpURLConnection) new URL(uri).openConnection();
                mHttpConn.setReadTimeout(getConnectTimeout());
                mHttpConn.setConnectTimeout(getConnectTimeout());
                mHttpConn.connect();
                if (mHttpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // 成功
                    InputStream is = mHttpConn.getInputStream();
                    // readLine strips line terminators, so the joined text, and therefore its hash
                    // and cached copy, has no line breaks.
                    reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    String reData = response.toString();
                    LogUtils.i("post response", "search result---->" + reData);
                    byte[] data = null;
                    data = reData.getBytes("UTF-8");
                    if (useCache) {
                        newMd5 = MD5Utils.MD5_32(data);
                    }
                    ByteArrayInputStream in = new ByteArrayInputStream(data);
                    try {
                        // Parsing happens before the cache write, so the file is written only when
                        // analysisContent returns without throwing.
                        T t = analysisContent(in);
                        // 写入缓存
                        write2Cache(uri, data);
                        return t;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        is.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("http_error", e.getMessage(), e);
            } finally {
                // abort() may already have released the connection
                if (mHttpConn != null) {
                    mHttpConn.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Uses the same file naming as the outer write2Cache, so readFromCache can read files
         * written here.
         */
        private void write2Cache(String uri, byte[] content) {
            File cache = getCacheFile(uri);
            BufferedOutputStream bfo = null;
            try {
                bfo = new BufferedOutputStream(new FileOutputStream(cache));
                bfo.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bfo != null) {
                    try {
                        bfo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(T result) {
            if (isCancelled()) {
                return;
            }
            if (result == null) {
                if (httpEventHandler != null) {
                    httpEventHandler.httpFailHandler();
                }
                return;
            }
            // Same success handling as HttpDownloadTask, updating the shared nextDownloadTime and
            // hashes.
            nextDownloadTime = System.currentTimeMillis() + span;
            if (httpEventHandler != null) {
                // 判断内容是否有修改
                boolean needNotify = true;
                if (useCache) {
                    if (newMd5 != null && newMd5.equals(oldMd5)) {
                        needNotify = false;
                        LogUtils.d(TAG, "uri nothing changed.uri=" + uri);
                    }
                    // 保存
                    oldMd5 = newMd5;
                    newMd5 = null;
                }
                if (needNotify) {
                    httpEventHandler.httpSucessHandler(result);
                }

            }
        }
    }

    /**
     * Expects params[0] to be a Context and params[1] the asset name, as readFromAssert passes
     * them; it does not update hashes or the cache.
     */
    private class LocalReadTask extends AsyncTask<Object,Integer,T>{

        @Override
        protected T doInBackground(Object... params) {
            try{
                String assertFile = (String)params[1];
                Context context = (Context)params[0];
                T t = null;
                InputStream in = null;
                try {
                    in = context.getResources().getAssets().open(assertFile);
                    // Without a handler nothing is parsed and null is returned, and onPostExecute
                    // then has no one to notify.
                    if(httpEventHandler != null){
                        t = analysisContent(in);
                        return t;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(T result) {
            // A missing asset, a parse exception or a null parse result all end in
            // httpFailHandler.
            if (result == null) {
                if(httpEventHandler != null){
                    httpEventHandler.httpFailHandler();
                }
                return;
            }
            if(httpEventHandler != null){
                httpEventHandler.httpSucessHandler(result);
            }
        }
    }


}
