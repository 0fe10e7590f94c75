/*
 * Decides the HttpClient route for each request target. Plain http targets that
 * SNInstrumentation.isHttpOptimized accepts for this request's record get a route through an HTTP
 * proxy at MAAGlobal.getProxy() and MAAGlobal.PROXY_PORT. Every other target gets the route that
 * DefaultHttpRoutePlanner would pick. Any exception during the check is logged and also ends in
 * the default route.
 */
package com.mivaro.statistics.tools;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.statistics.beans.HttpInformationEntry;

import android.text.TextUtils;

import java.net.URL;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.protocol.HttpContext;

/**
 * Route planner of a DefaultHttpClient (see SNInstrumentation.setRoutePlanner): http requests
 * that the acceleration takes go through its proxy, all others take the direct route.
 */
final class SNRoutePlanner extends DefaultHttpRoutePlanner {

    /**
     * The record of this request, handed to isHttpOptimized with each target.
     */
    private final HttpInformationEntry entry;
    private final HttpRequest httpRequest;

    SNRoutePlanner(SchemeRegistry schemeRegistry, HttpInformationEntry entry, HttpRequest httpRequest) {
        super(schemeRegistry);
        this.entry = entry;
        this.httpRequest = httpRequest;
    }

    @Override
    public final HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
        try {
            if ("http".equals(target.getSchemeName()) && !TextUtils.isEmpty(MAAGlobal.getProxy())
                    && SNInstrumentation.isHttpOptimized(new URL(target.toURI()), entry)) {
                // No local address and secure set to false make a plain route whose single hop is
                // the proxy.
                return new HttpRoute(target, null, new HttpHost(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT), false);
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("determineRoute failure, " + e.getMessage());
        }
        return super.determineRoute(target, request, context);
    }
}
