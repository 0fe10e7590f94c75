/*
 * Fetches URLs through one shared OkHttpClient, either blocking (get, post) or enqueued (asyncGet,
 * asyncPost, uploadFile, downloadFile), and turns the response into a String, byte[], InputStream,
 * Reader, File or an object read from XML (Simple XML Persister) or JSON (Gson). Every call first
 * builds a UrlRequest in getRequest, which may rewrite the URL through UrlBuilder and, unless
 * parallel mode is on, becomes the tracked mRequest that cancel() aborts. On an IOException the
 * request switches to its next alternative host; a wait-and-restart from the first host happens
 * only when recoverable mode is on and the error is transient. freeRequest releases the tracked
 * request when a call gives up or succeeds. The cancel flag stays set until reset(), so every
 * later call fails with InterruptedIOException.
 */
package com.ixraren.base.util.network;

import android.os.Handler;

import com.google.gson.Gson;
import com.ixraren.base.debug.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.client.HttpResponseException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class UrlFetcher {
    public static final String FORMAT_XML = "xml";
    public static final String FORMAT_JSON = "json";

    private static final String TAG = "UrlFetcher";

    /**
     * Shared by every instance; file: URLs bypass it because UrlRequest builds a FileCall for
     * them.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * The latest non-parallel request, cancelled by cancel() and by the next getRequest, and
     * cleared by freeRequest when it finishes.
     */
    private UrlRequest mRequest;
    private UrlBuilder mUrlBuilder;
    private Serializer mSerializer;
    private Gson mGson;
    /**
     * Sticky: set by cancel(), cleared only by reset(), and checked in getRequest, parse and
     * freeRequest.
     */
    private boolean mCancel = false;
    /**
     * When true, new requests are not stored in mRequest, so cancel() cannot reach them and a
     * later request does not cancel them.
     */
    private boolean mParallel;
    /**
     * Allows next(true), i.e. a timed restart from the first host after a transient error; without
     * it a failure on the last host is final.
     */
    private boolean mRecoverable;

    public UrlFetcher() {
        mSerializer = new Persister();
        mGson = new Gson();
    }

    public UrlFetcher(UrlBuilder urlBuilder) {
        this();
        mUrlBuilder = urlBuilder;
    }

    public UrlFetcher(Object[] contexts) {
        this(new UrlBuilder(contexts));
    }

    public void setRecoverable(boolean recoverable) {
        mRecoverable = recoverable;
    }

    public void setParallel(boolean parallel) {
        mParallel = parallel;
    }

    public UrlBuilder getUrlBuilder() {
        return mUrlBuilder;
    }

    /**
     * Also cancels the tracked request, which aborts its in-flight Call and wakes a thread waiting
     * inside UrlRequest.next.
     */
    public synchronized void cancel() {
        Log.d(TAG, "cancel");
        mCancel = true;
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * Only clears the flag; a fetcher must be reset after cancel() before it can issue requests
     * again.
     */
    public synchronized void reset() {
        Log.d(TAG, "reset");
        mCancel = false;
    }

    public <T> T get(String url, Class<T> cls) throws IOException {
        return get(null, url, cls);
    }

    /**
     * Runs on the calling thread, trying hosts in turn, and returns whatever parse stored in the
     * holder; the last IOException is rethrown.
     */
    public <T> T get(Object[] context, String url, Class<T> cls) throws IOException {
        UrlRequest request = getRequest(context, url, UrlRequest.GET, null);
        ObjectHolder<T> callBack = new ObjectHolder<>(cls);
        syncCall(request, callBack);
        return callBack.mObject;
    }

    public <T> void asyncGet(String url, UrlCallBack<T> callBack) throws IOException {
        asyncGet(null, url, callBack);
    }

    /**
     * Errors from getRequest (cancelled fetcher, URL building) are thrown to the caller here,
     * whereas asyncPost reports them to the callback.
     */
    public <T> void asyncGet(Object[] context, String url, UrlCallBack<T> callBack) throws IOException {
        UrlRequest request = getRequest(context, url, UrlRequest.GET, null);
        asyncCall(request, callBack);
    }

    public <T> T post(String url, Class<T> cls, Map<String, String> params) throws IOException {
        return post(null, url, cls, params);
    }

    /**
     * params first pass through UrlBuilder.build and are then encoded as a form or multipart body.
     */
    public <T> T post(Object[] context, String url, Class<T> cls, Map<String, String> params) throws IOException {
        UrlRequest request = getRequest(context, url, UrlRequest.POST, buildFormBody(context, params));
        ObjectHolder<T> callBack = new ObjectHolder<>(cls);
        syncCall(request, callBack);
        return callBack.mObject;
    }

    public <T> void asyncPost(String url, Map<String, String> params, UrlCallBack<T> callBack) {
        asyncPost(null, url, params, callBack);
    }

    /**
     * Failures while building the request go to callBack.callOnFailure instead of being thrown.
     */
    public <T> void asyncPost(Object[] context, String url, Map<String, String> params, UrlCallBack<T> callBack) {
        try {
            UrlRequest request = getRequest(context, url, UrlRequest.POST, buildFormBody(context, params));
            asyncCall(request, callBack);
        } catch (IOException e) {
            callBack.callOnFailure(e);
        }
    }

    public <T> void uploadFile(String url, String name, File file,
                               UrlCallBack<T> callBack) {
        uploadFile(null, url, name, file, callBack);
    }

    /**
     * Sends the file as a single multipart part named name with type application/octet-stream.
     */
    public <T> void uploadFile(Object[] context, String url, String name, File file,
                               UrlCallBack<T> callBack) {
        try {
            UrlRequest request = getRequest(context, url, UrlRequest.POST, buildFileBody(name, file));
            asyncCall(request, callBack);
        } catch (IOException e) {
            callBack.callOnFailure(e);
        }
    }

    public void downloadFile(String url, File file, UrlCallBack<File> callBack) {
        downloadFile(null, url, file, callBack);
    }

    public void downloadFile(Object[] context, String url, File file, UrlCallBack<File> callBack) {
        try {
            UrlRequest request = getRequest(context, url, UrlRequest.GET, null);
            // The target file is parked in the callback so that parse, on seeing type File,
            // streams the body into it.
            callBack.mObject = file;
            asyncCall(request, callBack);
        } catch (IOException e) {
            callBack.callOnFailure(e);
        }
    }

    /**
     * Clamps indices to the string length so error messages can quote a prefix of short content: a
     * 50-char string with (0, 128) comes back whole, and min >= length gives "".
     */
    private static String substr(String string, int min, int max) {
        if (min >= string.length()) {
            return "";
        } else if (max >= string.length()) {
            return string.substring(min);
        }
        return string.substring(min, max);
    }

    /**
     * Cancellation is checked before and after parsing; the check in finally replaces any result
     * or exception with InterruptedIOException if cancel() ran meanwhile.
     */
    public <T> T parse(Class<T> cls, String xml, String format) throws IOException {
        synchronized (this) {
            if (mCancel)
                throw new InterruptedIOException("UrlFetcher: operation was canceled!");
        }
        try {
            if (FORMAT_XML.equals(format)) {
                T t = mSerializer.read(cls, xml);
                return t;
            } else if (FORMAT_JSON.equals(format)) {
                T t = mGson.fromJson(xml, cls);
                return t;
            } else {
                // Thrown inside the try, so the catch below rewraps it as a parse error with this
                // one as its cause.
                throw new UrlSerializeException(substr(xml, 0, 128), "UrlFetcher: unknown content type");
            }
        } catch (Exception e) {
            Log.e(TAG, "UrlFetcher: parse failed!", e);
            // The message quotes at most the first 128 characters of the input.
            throw new UrlSerializeException(substr(xml, 0, 128), "UrlFetcher: parse error", e);
        } finally {
            synchronized (this) {
                if (mCancel)
                    throw new InterruptedIOException("UrlFetcher: operation was canceled!");
            }
        }
    }

    /**
     * Only these transient network failures allow a timed restart; HttpResponseException for a bad
     * status is not listed, so it only moves on to the next host.
     */
    protected boolean recovable(Exception e) {
        return (e instanceof HttpRetryException
                || e instanceof NoRouteToHostException
                || e instanceof PortUnreachableException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException);
    }

    private <T> void syncCall(UrlRequest request, ObjectHolder<T> callBack) throws IOException {
        Log.d(TAG, "syncCall: url: " + request.url());
        // Each pass issues a new Call for the current host. With hosts "a|b", a failure on a tries
        // b; a failure on b returns false from next(false), or with next(true) waits until 3000 ms
        // after the cycle start and tries a again.
        while (true) {
            Call call = request.newCall(sClient);
            try {
                Response response = call.execute();
                boolean done = false;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it follows the same
                        // host-switching path as network errors.
                        throw new HttpResponseException(response.code(), response.message());
                    }
                    parse(callBack, response);
                    try {
                        // endCall throws if the request was cancelled during the call; freeRequest
                        // still clears the tracked request and throws if the fetcher was
                        // cancelled.
                        request.endCall(call);
                    } finally {
                        freeRequest(request);
                    }
                    done = true;
                } finally {
                    // For InputStream and Reader results the response must stay open so the
                    // returned stream stays readable; on any failure it is closed.
                    if (!callBack.mKeepOpen || !done) {
                        response.close();
                    }
                }
                return;
            } catch (IOException e) {
                Log.w(TAG, "syncCall: " + e);
                boolean retry = false;
                try {
                    // The failed call must be ended before switching hosts; a cancellation here
                    // throws and replaces e.
                    request.endCall(call);
                    // moves on to the next host; starts over with the first host only when recoverable
                    if (request.next(mRecoverable && recovable(e))) {
                        Log.d(TAG, "syncCall: retry url: " + request.url());
                        retry = true;
                    }
                } finally {
                    // The request is released only when giving up; during a retry it stays tracked
                    // so cancel() still reaches it.
                    if (!retry) {
                        freeRequest(request);
                    }
                }
                if (!retry) {
                    throw e;
                }
            }
        }
    }

    /**
     * Same protocol as syncCall, driven by OkHttp callbacks; a retry re-enqueues this same
     * Callback for the new host.
     */
    private <T> void asyncCall(final UrlRequest request, final UrlCallBack<T> callBack) {
        Callback cb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "asyncCall: " + e);
                // next may block this callback thread for up to RETRY_ELPASE ms before a restart.
                boolean retry = false;
                try {
                    try {
                        request.endCall(call);
                        if (request.next(mRecoverable && recovable(e))) {
                            Log.d(TAG, "asyncCall: retry url: " + request.url());
                            retry = true;
                            request.newCall(sClient).enqueue(this);
                            // the retried call reports the result
                            return;
                        }
                    } finally {
                        if (!retry) {
                            freeRequest(request);
                        }
                    }
                } catch (IOException ex) {
                    // A cancellation or interrupted wait raised by endCall or next is reported
                    // instead of the original error.
                    e = ex;
                }
                callBack.callOnFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Once set, the request is freed and success delivered, so a later IOException
                // must not reach onFailure, which would end and free the request a second time.
                boolean finished = false;
                try {
                    if (!response.isSuccessful()) {
                        throw new HttpResponseException(response.code(), response.message());
                    }
                    parse(callBack, response);
                    try {
                        request.endCall(call);
                    } finally {
                        freeRequest(request);
                    }
                    finished = true;
                    callBack.callOnSuccess(callBack.mObject);
                } catch (IOException e) {
                    if (!finished) {
                        // Status and parse errors are thrown before endCall, so onFailure can
                        // still end this same call and try the next host.
                        onFailure(call, e);
                    }
                } finally {
                    if (!callBack.mKeepOpen || !finished) {
                        response.close();
                    }
                }
            }
        };
        try {
            Log.d(TAG, "asyncCall: url: " + request.url());
            Call call = request.newCall(sClient);
            // Only newCall's cancellation check can throw here; failures of the call itself arrive
            // in onFailure.
            call.enqueue(cb);
        } catch (InterruptedIOException e) {
            callBack.callOnFailure(e);
        }
    }

    /**
     * Chooses by the holder's type: String and byte[] read the whole body, InputStream and Reader
     * hand over the live stream and set mKeepOpen, File streams into the file stored in mObject,
     * and any other type is deserialized by detected content type.
     */
    private <T> void parse(ObjectHolder<T> callBack, Response response) throws IOException {
        ResponseBody body = response.body();
        callBack.mResponse = response;
        Class<T> type = callBack.mType;
        if (String.class == type) {
            callBack.mObject = (T) body.string();
        } else if (byte[].class == type) {
            callBack.mObject = (T) body.bytes();
        } else if (InputStream.class == type) {
            callBack.mObject = (T) body.byteStream();
            callBack.mKeepOpen = true;
        } else if (Reader.class == type) {
            callBack.mObject = (T) body.charStream();
            callBack.mKeepOpen = true;
        } else if (File.class == type) {
            transferFile((File) callBack.mObject, body);
        } else {
            try {
                // XML is tested before JSON; both use the Content-Type header first and otherwise
                // peek at the body, which peekBody reads without consuming it.
                if (isXml(response)) {
                    callBack.mObject = mSerializer.read(callBack.mType, body.charStream());
                } else if (isJson(response)) {
                    callBack.mObject = mGson.fromJson(body.charStream(), callBack.mType);
                } else {
                    // Quotes at most 128 bytes of the body; the catch below rewraps this as a
                    // parse error.
                    String xml = response.peekBody(128).string();
                    throw new UrlSerializeException(xml, "UrlFetcher: unknown content type");
                }
            } catch (Exception e) {
                Log.e(TAG, "UrlFetcher: parse failed!", e);
                String xml = response.peekBody(128).string();
                throw new UrlSerializeException(xml, "UrlFetcher: parse error", e);
            }
        }
    }

    /**
     * "application/xml; charset=utf-8" matches by prefix; without a matching header only a body
     * starting exactly with "<?xml" counts, so "<root>" does not.
     */
    private boolean isXml(Response response) throws IOException {
        boolean xml = false;
        String type = response.header("Content-Type");
        if (type != null && (type.startsWith("text/xml") || type.startsWith("application/xml"))) {
            xml = true;
        } else {
            String temp = response.peekBody(5).string();
            xml = "<?xml".equals(temp);
        }
        return xml;
    }

    /**
     * Besides JSON types, JavaScript types also count; otherwise the first byte must be '{' or
     * '[', so leading whitespace defeats the sniffing.
     */
    private boolean isJson(Response response) throws IOException {
        boolean json = false;
        String type = response.header("Content-Type");
        if (type != null && (type.startsWith("text/json") || type.startsWith("application/json")
                || type.startsWith("text/javascript") || type.startsWith("application/javascript"))) {
            json = true;
        } else {
            String temp = response.peekBody(1).string();
            json = "{".equals(temp) || "[".equals(temp);
        }
        return json;
    }

    /**
     * Writes into a temp file in the target's directory and only then replaces the target, so a
     * failed download leaves any previous file in place.
     */
    private <T> void transferFile(File file, ResponseBody body) throws IOException {
        FileOutputStream os = null;
        byte[] buff = new byte[2048];
        int size;
        boolean ok = false;
        InputStream is = null;
        File temp = File.createTempFile("xxx", "yyy", file.getParentFile());
        try {
            is = body.byteStream();
            os = new FileOutputStream(temp);
            while ((size = is.read(buff)) >= 0) {
                os.write(buff, 0, size);
            }
            // Closed before the rename so all bytes are written; os is nulled so finally does not
            // close it again.
            os.close();
            ok = true;
            os = null;
            file.delete();
            temp.renameTo(file);
        } finally {
            if (is != null) {
                is.close();
            }
            if (!ok) {
                if (os != null) {
                    os.close();
                }
            }
            // After a successful rename the temp path no longer exists; otherwise this removes the
            // partial download.
            temp.delete();
        }
    }

    /**
     * params must not be null; UrlBuilder.build may alter them before encoding, and a single value
     * starting with "@" switches the whole body to multipart.
     */
    private RequestBody buildFormBody(Object[] context, Map<String, String> params)
            throws IOException {
        if (mUrlBuilder != null) {
            mUrlBuilder.build(context, params);
        }
        Log.d(TAG, "buildFormBody params: " + params);
        for (String value : params.values()) {
            if (value != null && value.startsWith("@")) {
                return buildMultipartBody(params);
            }
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody body = builder.build();
        return body;
    }

    /**
     * A value such as "@/sdcard/a.png" becomes a file part under its key with filename "a.png";
     * other values become plain fields.
     */
    private RequestBody buildMultipartBody(Map<String, String> params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value.startsWith("@")) {
                    String filePath = value.substring(1);
                    File file = new File(filePath);
                    String fileName = file.getName();
                    InputStream is = null;
                    String contentType = null;
                    try {
                        is = new BufferedInputStream(new FileInputStream(file));
                        contentType = URLConnection.guessContentTypeFromStream(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                    // Unrecognised content falls back to a generic binary type.
                    if (contentType == null) {
                        contentType = "application/octet-stream";
                    }
                    MediaType mineType = MediaType.parse(contentType);
                    RequestBody body = RequestBody.create(mineType, file);
                    builder.addFormDataPart(key, fileName, body);
                } else {
                    builder.addFormDataPart(key, value);
                }
            }
        }
        return builder.build();
    }

    private MultipartBody buildFileBody(String name, File file) {
        MediaType mMediaType = MediaType.parse("application/octet-stream");
        RequestBody fileRequestBody = RequestBody.create(mMediaType, file);
        // 设置类型
        MultipartBody mBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), fileRequestBody) // 文件
                .build();
        return mBody;
    }

    /**
     * Starting any request cancels the tracked one, so at most one non-parallel request of this
     * fetcher runs at a time.
     */
    private UrlRequest getRequest(Object[] context, String url, int method, RequestBody body)
            throws IOException {
        if (mUrlBuilder != null) {
            url = mUrlBuilder.build(url, context);
        }
        UrlRequest request = new UrlRequest(url, method, body);
        synchronized (this) {
            if (mCancel)
                throw new InterruptedIOException("UrlFetcher: operation was canceled!");
            if (mRequest != null) {
                mRequest.cancel();
            }
            if (!mParallel) {
                mRequest = request;
            }
        }
        return request;
    }

    /**
     * Clears mRequest only if it is still this request, since a later request may have replaced
     * it; throws when cancelled even after success so the result is not delivered.
     */
    private void freeRequest(UrlRequest request) throws IOException {
        synchronized (this) {
            if (mRequest == request) {
                mRequest = null;
            }
            if (mCancel)
                throw new InterruptedIOException("UrlFetcher: operation was canceled!");
        }
    }

    /**
     * Public abstract alias of UrlCallBack exposing its three constructors.
     */
    public static abstract class CallBack<T> extends UrlCallBack<T> {
        public CallBack() {
            super();
        }

        public CallBack(UrlCallBack<T> userCallBack) {
            super(userCallBack);
        }

        public CallBack(Handler handler) {
            super(handler);
        }
    }
}
