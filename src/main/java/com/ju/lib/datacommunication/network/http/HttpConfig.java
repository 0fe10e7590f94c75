/*
 * Holds the settings HttpManager reads when it builds the shared HTTP stack: timeouts, an optional
 * response cache, HTTP DNS with its device id and folder, backoff retry, logging and dynamic
 * address data. Setters return this so calls can be chained, and the cache and DNS setters check
 * their arguments and create folders on disk when called. Constructors are package-private, and
 * setupHttpApi copies the config it is given, so later changes to a caller's instance do not reach
 * the running stack.
 */
package com.ju.lib.datacommunication.network.http;

import android.text.TextUtils;

import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.File;

public class HttpConfig {

    private static final String TAG = "HTTP.CONFIG";

    /**
     * Both timeouts default to 5*1000 = 5000 and pass unchanged into the stack config, unlike the
     * fixed 500 used for the DNS stack in HttpManager.
     */
    private long mReadTimeOut = 5*1000;
    private long mConnectTimeOut = 5*1000;
    /**
     * A size of 0 means no cache; HttpManager only configures caching when this is above 0.
     */
    private long mCacheSize = 0;
    private File mCacheDirectory;

    private boolean mHttpDnsFlag = false;
    private String mDeviceId = "";
    private File mGslbCacheDirectory;
    private HttpStack.BackoffRetry mBackoffRetry;
    private boolean mEnableLog = true;
    private String mAppVersion = "";
    private File mDynamicAddressDirectory;

    /**
     * Package-private, so outside code gets instances from HttpManager.obtainHttpConfig.
     */
    HttpConfig() {
    }

    public HttpStack.BackoffRetry getBackoffRetry() {
        return mBackoffRetry;
    }

    public File getCacheDirectory() {
        return mCacheDirectory;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public long getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public File getGslbCacheDirectory() {
        return mGslbCacheDirectory;
    }

    public long getReadTimeOut() {
        return mReadTimeOut;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public File getmDynamicAddressDirectory() {
        return mDynamicAddressDirectory;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }

    public boolean isHttpDnsFlag() {
        return mHttpDnsFlag;
    }

    public HttpConfig setBackoffRetry(HttpStack.BackoffRetry backoffRetry) {
        mBackoffRetry = backoffRetry;
        return this;
    }

    public HttpConfig setCache(File dir, long size) {
        // For example setCache(null, 0) is accepted and turns caching off, while setCache(null,
        // 10) throws; a non-positive size also clears any earlier directory but is still stored as
        // given.
        if (size > 0) {
            if (dir == null) {
                throw new IllegalArgumentException("Directory is null! ");
            }
            if (dir.exists()) {
                if (!dir.isDirectory()) {
                    throw new IllegalArgumentException("Directory is not a folder! ");
                }
            } else {
                // A false result from mkdirs means the folder could not be made; the exception
                // leaves both cache fields as they were.
                if (!dir.mkdirs()) {
                    throw new IllegalArgumentException("Directory can not create! ");
                }
            }
            mCacheDirectory = dir;
        } else {
            mCacheDirectory = null;
        }
        mCacheSize = size;

        return this;
    }

    public HttpConfig setConnectTimeOut(long connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
        return this;
    }

    public HttpConfig setDynamicAddress(String mAppVersion, File file) {
        this.mAppVersion = mAppVersion;
        mDynamicAddressDirectory = file;
        return this;
    }

    public HttpConfig setEnableLog(boolean enable) {
        mEnableLog = enable;
        return this;
    }

    public HttpConfig setHttpDns(boolean flag, String deviceId, File file) {
        if (flag) {
            // TextUtils.isEmpty treats null and an empty string alike, so both are rejected when
            // DNS is on.
            if (TextUtils.isEmpty(deviceId)) {
                throw new IllegalArgumentException("Http dns need a real devicdId! ");
            }
            HttpLog.d(TAG, "deviceId = " + deviceId);
            mDeviceId = deviceId;
            if (file != null) {
                // The mkdirs result is ignored here, unlike in setCache, so a folder that cannot
                // be created is not reported.
                file.mkdirs();
            }
        } else {
            mDeviceId = "";
        }
        // The folder is stored even when the flag is off; turning DNS off resets the device id to
        // an empty string, which HttpManager also passes to the dynamic address setup.
        mGslbCacheDirectory = file;
        mHttpDnsFlag = flag;

        return this;
    }

    public HttpConfig setReadTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        return this;
    }

    /**
     * Copies field by field; File and BackoffRetry references are shared with the source, not
     * duplicated.
     */
    HttpConfig(HttpConfig config) {
        mReadTimeOut = config.mReadTimeOut;
        mConnectTimeOut = config.mConnectTimeOut;
        mCacheSize = config.mCacheSize;
        mCacheDirectory = config.mCacheDirectory;
        mHttpDnsFlag = config.mHttpDnsFlag;
        mDeviceId = config.mDeviceId;
        mGslbCacheDirectory = config.mGslbCacheDirectory;
        mBackoffRetry = config.mBackoffRetry;
        mEnableLog = config.mEnableLog;
        mAppVersion = config.mAppVersion;
        mDynamicAddressDirectory = config.mDynamicAddressDirectory;
    }
}
