/*
 * Chooses the proxy for each URI an okhttp3 client asks about. Plain http URIs that
 * SNInstrumentation.isHttpOptimized accepts go through an HTTP proxy at MAAGlobal.getProxy() and
 * MAAGlobal.PROXY_PORT, and all others go to the system default selector. Any failure during the
 * check is logged and falls back to the default path.
 */
package com.mivaro.statistics.tools;

import com.mivaro.maa.MAAGlobal;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Proxy selector of the okhttp3 clients built by SNInstrumentation: http requests that the
 * acceleration takes (SNInstrumentation.isHttpOptimized) go through its proxy; everything else
 * uses the system's selection.
 */
final class SNProxySelector extends ProxySelector {

    @Override
    public final List<Proxy> select(URI uri) {
        try {
            // The proxy host is checked before isHttpOptimized, so an empty host never reaches
            // that check; no record is passed here, unlike SNRoutePlanner.
            if (uri != null && "http".equals(uri.getScheme()) && !TextUtils.isEmpty(MAAGlobal.getProxy())
                    && SNInstrumentation.isHttpOptimized(new URL(uri.toString()), null)) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT)));
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("select proxy failure, " + e.getMessage());
        }
        ProxySelector system = ProxySelector.getDefault();
        // Skipping itself keeps select from recursing when this selector is also the system
        // default.
        if (system != null && system != this) {
            return system.select(uri);
        }
        // With no other selector available, the connection goes direct.
        return Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException e) {
        // A failed proxy connection is only logged; no route is marked bad.
        StatisticsLog.debugLog("proxy connect failed " + uri + " " + address);
    }
}
