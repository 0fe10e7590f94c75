/*
 * Keeps one process-wide IHttpApi built from an HttpConfig, creating a default one on first use if
 * setupHttpApi was never called. setup turns the config into a stack config, optionally builds a
 * separate stack for HTTP DNS lookups and a dynamic address source, then wraps the main stack in a
 * client and publishes it. Static state is written under the HttpManager class lock, and a later
 * setupHttpApi replaces the published API.
 */
package com.ju.lib.datacommunication.network.http;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressImpl;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.dns.HttpDns;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

public class HttpManager {

    private static final String TAG = "HTTP." + HttpManager.class.getSimpleName();
    /**
     * Stays null when the API came from getHttpApi's default path, so obtainHttpConfig then
     * returns fresh defaults.
     */
    private static HttpConfig HTTP_CONFIG;
    /**
     * volatile lets getHttpApi read it outside the lock in its double-checked initialization.
     */
    private volatile static IHttpApi HTTP_API;
    private static HttpStack.Dns DNS;
    private static DynamicAddressUseCase mDynamicAddress = null;

    private static HttpStackImpl createDnsStack(HttpConfig config, HttpStackImpl client) {
        HttpStack.HttpStackConfig stackConfig = new HttpStack.HttpStackConfig();
        // The DNS stack uses fixed 500 timeouts with logging and retry off, regardless of the
        // user's config.
        stackConfig.setConnectTimeOut(500);
        stackConfig.setReadTimeOut(500);
        stackConfig.setEnableLog(false);
        stackConfig.setEnableRetry(false);
        return new HttpStackImpl(stackConfig, client);
    }

    public static HttpStack.Dns getDns() {
        synchronized (HttpManager.class) {
            return DNS;
        }
    }

    public static final IHttpApi getHttpApi() {
        if (HTTP_API == null) {
            synchronized (HttpManager.class) {
                if (HTTP_API == null) {
                    setup(new HttpConfig());
                }
            }
        }
        return HTTP_API;
    }

    public static final HttpConfig obtainHttpConfig() {
        synchronized (HttpManager.class) {
            // Returns a copy so callers can edit it and pass it to setupHttpApi without touching
            // the stored config.
            return HTTP_CONFIG != null ? new HttpConfig(HTTP_CONFIG) : new HttpConfig();
        }
    }

    /**
     * Not synchronized itself; both callers hold the HttpManager class lock around it.
     */
    private static void setup(HttpConfig config) {
        HttpStack.HttpStackConfig stackConfig = new HttpStack.HttpStackConfig();
        stackConfig.setConnectTimeOut(config.getConnectTimeOut());
        stackConfig.setReadTimeOut(config.getReadTimeOut());
        stackConfig.setEnableLog(config.isEnableLog());
        stackConfig.setEnableRetry(true);
        stackConfig.setBackoffRetry(config.getBackoffRetry());
        if (config.getCacheSize() > 0) {
            stackConfig.setCache(config.getCacheDirectory(), config.getCacheSize());
        }

        HttpStackImpl dnsStack = null;
        if (config.isHttpDnsFlag()) {
            // On reconfiguration the previous API's stack is passed to the new DNS stack; on first
            // setup there is none.
            if (HTTP_API == null) {
                dnsStack = createDnsStack(config, null);
            } else {
                dnsStack = createDnsStack(config, (HttpStackImpl) HTTP_API.getHttpClient().getStack());
            }
            // DNS and mDynamicAddress are only assigned when enabled, so a later setup with them
            // off leaves the earlier objects in these fields.
            DNS = new HttpDns(new HiHttpClient(dnsStack), config.getGslbCacheDirectory(),
                    config.getDeviceId());
            stackConfig.setDns(DNS);
        }

        if (config.getmDynamicAddressDirectory() != null) {
            mDynamicAddress = DynamicAddressImpl.getInstance(config.getmDynamicAddressDirectory().getPath(),
                    config.getmAppVersion(), config.getDeviceId());
            stackConfig.setDynamicAddress(mDynamicAddress);
        }

        HttpStackImpl stack = new HttpStackImpl(stackConfig, dnsStack);
        HiHttpClient client = new HiHttpClient(stack);

        // Published before initDynamicAddress runs, so code reached from that call already sees
        // the new API.
        HTTP_API = new HttpApiImpl(client);

        client.initDynamicAddress();
    }

    public static final IHttpApi setupHttpApi(HttpConfig config) {
        if (config == null) {
            throw new NullPointerException("HttpConfig is null! ");
        }
        synchronized (HttpManager.class) {
            // The stored copy is what setup reads, so the caller's instance can be reused or
            // changed afterwards.
            HTTP_CONFIG = new HttpConfig(config);
            setup(HTTP_CONFIG);
            return HTTP_API;
        }
    }
}
