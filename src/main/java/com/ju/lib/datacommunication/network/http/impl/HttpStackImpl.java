/*
 * Implements HttpStack on one OkHttpClient set up in the constructor from an HttpStackConfig:
 * timeouts, connection retry, an optional disk cache, a DNS adapter and a logging interceptor.
 * execute turns the HiRequest into an OkHttp request tagged with the HiRequest itself, runs it
 * synchronously with up to the request's retry count of extra attempts and backoff sleeps, and
 * reads the whole body into the HiResponse. cancel uses that tag to find the request's running or
 * queued calls. startDynamicAddress starts the config's address list and is reached through
 * HiHttpClient.initDynamicAddress.
 */
package com.ju.lib.datacommunication.network.http.impl;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.BufferedSink;

/**
 * HttpStack over OkHttp 3. A stack built with another stack shares that stack's connection pool
 * and dispatcher.
 */
public class HttpStackImpl implements HttpStack {

    private static final String TAG = "HTTP.HttpStackImpl";

    private final HttpStackConfig mConfig;
    private final OkHttpClient mOkHttpClient;

    public HttpStackImpl(HttpStackConfig config, HttpStackImpl client) {
        mConfig = config;
        // newBuilder starts from all of the other client's settings, including its interceptors
        // and cache, which the lines below then override or add to.
        OkHttpClient.Builder builder = client != null ? client.getOkHttpClient().newBuilder()
                : new OkHttpClient.Builder();
        builder.connectTimeout(config.getConnectTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeOut(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(config.isEnableRetry());
        if (config.getCacheDirectory() != null && config.getCacheSize() > 0) {
            builder.cache(new Cache(config.getCacheDirectory(), config.getCacheSize()));
        }
        final Dns dns = config.getDns();
        if (dns != null) {
            // Adapts the library's Dns to OkHttp's interface; without a config DNS, OkHttp keeps
            // the resolver it already has.
            builder.dns(new okhttp3.Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    return dns.lookup(hostname);
                }
            });
        }
        if (config.isEnableLog()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    HttpLog.d(TAG, message);
                }
            });
            // BASIC logs the request line and the response status with its duration, but no
            // headers or bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(logging);
        }
        mOkHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void startDynamicAddress() {
        DynamicAddressUseCase dynamicAddress = mConfig.getDynamicAddress();
        if (dynamicAddress != null) {
            dynamicAddress.start();
        }
    }

    @Override
    public HiResponse execute(HiRequest request) throws HttpException {
        // Built once and reused for every attempt; the body's writeTo runs again on each attempt.
        Request okRequest = toOkRequest(request);
        // With retry enabled and a request retry of 2, attempts 0, 1 and 2 make three calls; retry
        // disabled or a negative count gives one call.
        int retries = mConfig.isEnableRetry() ? Math.max(0, request.getRetry()) : 0;
        IOException last = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            // No sleep before the first attempt, and with no backoff set the retries follow each
            // other at once.
            if (attempt > 0 && mConfig.getBackoffRetry() != null) {
                try {
                    Thread.sleep(mConfig.getBackoffRetry().getDelay(attempt));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops retrying; last already holds a
                    // failure, because the sleep runs only from the second attempt.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            long start = System.currentTimeMillis();
            Call call = mOkHttpClient.newCall(okRequest);
            // Any status, including 4xx and 5xx, is returned as a response; only an IOException
            // moves on to another attempt. The body is read fully before try-with-resources closes
            // the response.
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                byte[] bytes = body != null ? body.bytes() : null;
                return new HiResponse(request, response.code(), response.message(), bytes,
                        new HiResponse.Trace(request.getUrl(), start, System.currentTimeMillis()));
            } catch (IOException e) {
                last = e;
            }
        }
        throw new HttpException(1001, "Request failed! " + request.getUrl(), last);
    }

    private Request toOkRequest(final HiRequest request) {
        // The HiRequest itself is the tag, so cancel can find this request's calls by identity.
        Request.Builder builder = new Request.Builder().url(request.getUrl()).tag(request);
        for (String[] header : request.getHeaders()) {
            builder.addHeader(header[0], header[1]);
        }
        final HiRequest.Body body = request.getBody();
        RequestBody okBody = null;
        if (body != null) {
            okBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    // A null content type leaves the OkHttp body without a media type;
                    // MediaType.parse also gives null for text it cannot parse.
                    return body.contentType() == null ? null : MediaType.parse(body.contentType());
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                }
            };
        }
        switch (request.getMethod()) {
            case HEAD:
                builder.head();
                break;
            case POST:
                // OkHttp requires a body for POST, PUT and PATCH, so an empty one is sent when
                // none was set; DELETE accepts null.
                builder.post(okBody != null ? okBody : RequestBody.create(null, new byte[0]));
                break;
            case PUT:
                builder.put(okBody != null ? okBody : RequestBody.create(null, new byte[0]));
                break;
            case DELETE:
                builder.delete(okBody);
                break;
            case PATCH:
                builder.patch(okBody != null ? okBody : RequestBody.create(null, new byte[0]));
                break;
            // Covers GET, the only method not listed above.
            default:
                builder.get();
                break;
        }
        return builder.build();
    }

    @Override
    public void cancel(HiRequest request) {
        // The tag compares by identity, so only calls built from this exact HiRequest object are
        // cancelled.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag() == request) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag() == request) {
                call.cancel();
            }
        }
    }

    @Override
    public void cancelAll() {
        // Cancels every call on this client's dispatcher, including calls from stacks built on
        // this one, since they share it.
        mOkHttpClient.dispatcher().cancelAll();
    }
}
