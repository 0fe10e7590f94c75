/*
 * Declares how a request is sent and cancelled, plus the hooks and settings a stack reads.
 * HttpStackConfig is a plain mutable holder whose only defaults are Java's zero, false and null.
 * HttpStackImpl reads it in its constructor for timeouts, retry, cache, DNS and logging, again in
 * execute for retry and backoff, and when its dynamic address list is started.
 */
package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Sends requests. HiHttpClient runs every call through one stack.
 */
public interface HttpStack {

    /**
     * Blocking call; a failed call is returned as an HttpException with code 1001.
     */
    HiResponse execute(HiRequest request) throws HttpException;

    /**
     * Cancels the stack's calls for this request, whether running or still queued.
     */
    void cancel(HiRequest request);

    /**
     * Cancels every call the stack is running or holding in its queue.
     */
    void cancelAll();

    /**
     * Resolves host names for the stack.
     */
    interface Dns {
        List<InetAddress> lookup(String hostname) throws UnknownHostException;
    }

    /**
     * Delay before the given retry (1 for the first).
     */
    interface BackoffRetry {
        /**
         * HttpStackImpl passes the result to Thread.sleep, so it is in milliseconds; it calls this
         * with 1 before the second attempt, 2 before the third, and so on.
         */
        long getDelay(int retryCount);
    }

    final class HttpStackConfig {
        /**
         * Milliseconds, as HttpStackImpl applies them; the zero default reaches OkHttp unchanged,
         * where zero means no timeout.
         */
        private long mConnectTimeOut;
        private long mReadTimeOut;
        private boolean mEnableLog;
        /**
         * In HttpStackImpl this turns on OkHttp's retry on connection failure and allows the
         * request's own retry count; when false each request gets a single attempt.
         */
        private boolean mEnableRetry;
        private BackoffRetry mBackoffRetry;
        private File mCacheDirectory;
        private long mCacheSize;
        private Dns mDns;
        private DynamicAddressUseCase mDynamicAddress;

        public long getConnectTimeOut() {
            return mConnectTimeOut;
        }

        public void setConnectTimeOut(long connectTimeOut) {
            mConnectTimeOut = connectTimeOut;
        }

        public long getReadTimeOut() {
            return mReadTimeOut;
        }

        public void setReadTimeOut(long readTimeOut) {
            mReadTimeOut = readTimeOut;
        }

        public boolean isEnableLog() {
            return mEnableLog;
        }

        public void setEnableLog(boolean enableLog) {
            mEnableLog = enableLog;
        }

        public boolean isEnableRetry() {
            return mEnableRetry;
        }

        public void setEnableRetry(boolean enableRetry) {
            mEnableRetry = enableRetry;
        }

        public BackoffRetry getBackoffRetry() {
            return mBackoffRetry;
        }

        public void setBackoffRetry(BackoffRetry backoffRetry) {
            mBackoffRetry = backoffRetry;
        }

        /**
         * HttpStackImpl adds a disk cache only when the directory is non-null and the size is
         * above zero.
         */
        public void setCache(File directory, long size) {
            mCacheDirectory = directory;
            mCacheSize = size;
        }

        public File getCacheDirectory() {
            return mCacheDirectory;
        }

        public long getCacheSize() {
            return mCacheSize;
        }

        public Dns getDns() {
            return mDns;
        }

        public void setDns(Dns dns) {
            mDns = dns;
        }

        public DynamicAddressUseCase getDynamicAddress() {
            return mDynamicAddress;
        }

        public void setDynamicAddress(DynamicAddressUseCase dynamicAddress) {
            mDynamicAddress = dynamicAddress;
        }
    }
}
