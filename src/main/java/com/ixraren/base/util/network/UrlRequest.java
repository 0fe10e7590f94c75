/*
 * Wraps one OkHttp Request whose host may list alternatives separated by "|" and steps through
 * them on retries. The constructor selects the first host, newCall creates a Call for the current
 * host (a FileCall for file: URLs rewritten to localhost), and endCall must receive the Call from
 * the latest newCall. cancel() sets a sticky flag, cancels the current call and wakes a thread
 * waiting in next().
 */
package com.ixraren.base.util.network;

import android.os.SystemClock;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UrlRequest {
    public static final int GET = 1001;
    public static final int POST = 1002;

    /**
     * Minimum time in milliseconds between the starts of two passes over the host list.
     */
    private static final int RETRY_ELPASE = 3000;
    private Request mRequest;
    private boolean mCancel;
    private boolean mIsFile;
    private Call mCall;
    private List<String> mHosts;
    /**
     * Index of the host next() selects next; the host in use is the one before it.
     */
    private int mNextHost;
    /**
     * Uptime at which the current pass over the hosts began.
     */
    private long mLastTime;

    public UrlRequest(String url, int method, RequestBody body) {
        Request.Builder builder = new Request.Builder();
        if (GET == method) {
            builder.get();
        } else if (POST == method) {
            builder.post(body);
        }
        mIsFile = url.startsWith("file:/");
        if (mIsFile) {
            if (url.startsWith("file://")) {
                url = url.replace("file://", "http://localhost");
            } else {
                url = url.replace("file:", "http://localhost");
            }
        }
        mRequest = builder.url(url).build();
        String host = mRequest.url().host();
        mHosts = new ArrayList<>(Arrays.asList(host.split("\\|")));
        mNextHost = 0;
        mLastTime = SystemClock.uptimeMillis();
        // The host list always has at least one entry and next(false) never waits, so no
        // InterruptedIOException can arise here.
        try {
            next(false);
        } catch (InterruptedIOException e) {
        }
    }

    public synchronized Call newCall(OkHttpClient client) throws InterruptedIOException {
        if (mCancel) {
            throw new InterruptedIOException("UrlRequest: operation was canceled!");
        }
        if (mIsFile) {
            mCall = new FileCall(mRequest);
        } else {
            mCall = client.newCall(mRequest);
        }
        return mCall;
    }

    public synchronized void endCall(Call call) throws InterruptedIOException {
        if (mCall != call) {
            throw new ConcurrentModificationException("UrlRequest: ending call not match!");
        }
        mCall = null;
        if (mCancel) {
            throw new InterruptedIOException("UrlRequest: operation was canceled!");
        }
    }

    public synchronized void cancel() {
        mCancel = true;
        if (mCall != null) {
            mCall.cancel();
        }
        notifyAll();
    }

    /**
     * Returns true after switching hosts. With hosts [a, b] and a pass started at t0: a is
     * current, next gives b, then next(false) returns false, while next(true) at t0+1000 waits
     * 2000 ms (or until cancel), selects a and starts a new pass.
     */
    public synchronized boolean next(boolean wait) throws InterruptedIOException {
        if (mNextHost >= mHosts.size()) {
            if (!wait) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            if (now - mLastTime < RETRY_ELPASE) {
                try {
                    // wait releases the monitor, letting cancel() enter and end the wait early
                    // through notifyAll.
                    wait(mLastTime + RETRY_ELPASE - now);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("UrlRequest: wait was interrupted!");
                }
                if (mCancel) {
                    throw new InterruptedIOException("UrlRequest: operation was canceled!");
                }
            }
            mLastTime = SystemClock.uptimeMillis();
            mNextHost = 0;
        }
        String host = mHosts.get(mNextHost);
        ++mNextHost;
        HttpUrl url = mRequest.url().newBuilder().host(host).build();
        mRequest = mRequest.newBuilder().url(url).build();
        return true;
    }

    public HttpUrl url() {
        return mRequest.url();
    }
}
