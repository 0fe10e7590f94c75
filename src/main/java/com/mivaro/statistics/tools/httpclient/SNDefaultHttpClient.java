/*
 * Supplies a DefaultHttpClient whose connection manager and redirect handler record request
 * timings into the entry of HttpRecorder's current recorder. The static init methods and the
 * constructors produce instances. The library later calls createClientConnectionManager and
 * createRedirectHandler, and each falls back to the stock behaviour when
 * HttpRecorder.hasNoCurrent() is true. With a recorder present, connections come from
 * SNSingleClientConnManager, which times DNS, connect, TLS and sending, and redirects stamp
 * redirectStart and redirectEnd.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.http.HttpRecorder;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * SN重写的DefaultHttpClient
 * 1、连接管理器替换为SNSingleClientConnManager，用于记录DNS、建链、TLS握手及发送时刻。
 * 2、RedirectHandler替换为记录重定向时刻的实现。
 */
public class SNDefaultHttpClient extends DefaultHttpClient {

    /**
     * 构造函数
     *
     * @param params 参数
     */
    public SNDefaultHttpClient(HttpParams params) {
        super(params);
    }

    /**
     * init(params) 方法包装
     * @param params 参数
     * @return DefaultHttpClient
     */
    @TraceConstructor
    public static DefaultHttpClient init(HttpParams params) {
        return new SNDefaultHttpClient(params);
    }

    /**
     * Sn重写的DefaultHttpClient
     */
    public SNDefaultHttpClient() {
        // Passing null for both manager and params makes the base client build them lazily,
        // through createClientConnectionManager and its own params setup, so the overrides below
        // take effect.
        super(null, null);
    }


    /**
     * init 方法包装
     * @return DefaultHttpClient
     */
    @TraceConstructor
    public static DefaultHttpClient init() {
        return new SNDefaultHttpClient();
    }

    /**
     * 创建客户端连接管理器
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        if (HttpRecorder.hasNoCurrent()) {
            StatisticsLog.info("not init ...createClientConnectionManager");
            return super.createClientConnectionManager();
        }
        // The registry maps http to port 80 and https to 443. It is handed to whatever manager is
        // built, and schm.resolvePort later falls back to these ports when the target has none.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpParams params = getParams();

        // Lookup order: a factory object in params wins, then a factory class name instantiated
        // through its no-argument constructor. Reflection failures become an
        // IllegalStateException, IllegalAccessError or InstantiationError.
        ClientConnectionManagerFactory factory = (ClientConnectionManagerFactory)
                params.getParameter("http.connection-manager.factory-object");

        if (factory == null) {
            String className = (String) params.getParameter(
                    "http.connection-manager.factory-class-name");
            if (className != null) {
                try {
                    Class<?> clazz = Class.forName(className);
                    factory = (ClientConnectionManagerFactory) clazz.newInstance();
                } catch (ClassNotFoundException ex) {
                    throw new IllegalStateException("Invalid class name: " + className);
                } catch (IllegalAccessException ex) {
                    throw new IllegalAccessError(ex.getMessage());
                } catch (InstantiationException ex) {
                    throw new InstantiationError(ex.getMessage());
                }
            }
        }
        // The timing manager is built only when neither parameter is set; a configured factory's
        // manager is returned as is.
        if (factory != null) {
            return factory.newInstance(params, registry);
        } else {
            // 此处是将SingleClientConnManager换成SNSingleClientConnManager
            return new SNSingleClientConnManager(getParams(), registry);
        }
    }

    /**
     * 创建重定向handler，为了获得redirectStart,redirectEnd
     */
    @Override
    protected RedirectHandler createRedirectHandler() {
        if (HttpRecorder.hasNoCurrent()) {
            StatisticsLog.info("not init ...createRedirectHandler");
            return super.createRedirectHandler();
        }
        return new DefaultRedirectHandler() {

            @Override
            public URI getLocationURI(final HttpResponse response, 
            		final HttpContext context) throws ProtocolException {
            	StatisticsLog.debugLog("----打印进入重定向时刻----");
                StatisticsLog.debugLog("mark getLocationURI");

                // The URI is resolved first, so if super throws a ProtocolException no timing is
                // written.
                URI uri = super.getLocationURI(response, context);
                StatisticsLog.debugLog("mark uri: " + uri);
                // redirectEnd is overwritten on every redirect, while redirectStart is set only
                // while it is still 0. With startTime 1000 and redirects resolved at 1200 and
                // 1500, redirectStart ends at 1000 and redirectEnd at 1500.
                getEntry().redirectEnd = StatisticsUtils.currentTime();
                if (0 == getEntry().getRedirectStart()) {
                    getEntry().setRedirectStart(getEntry().getStartTime());
                }
                return uri;
            }
        };
    }

    /**
     * Every timing write in this class goes through here, reading the entry of HttpRecorder's
     * current recorder.
     */
    public HttpInformationEntry getEntry() {
        return HttpRecorder.getCurrent().getEntry();
    }

    /**
     * 创建执行器
     * @param clientConnectionManager 连接管理器
     * @param parameter 参数
     */
    @SuppressWarnings("deprecation")
    public SNDefaultHttpClient(final ClientConnectionManager clientConnectionManager, final HttpParams parameter) {
        super(clientConnectionManager, parameter);
    }

    /**
     * init方法包装
     * @param clientConnectionManager 连接管理器
     * @param parameter 参数
     * @return DefaultHttpClient
     */
    @TraceConstructor
    public static DefaultHttpClient init(final ClientConnectionManager clientConnectionManager, final HttpParams parameter) {
        return new SNDefaultHttpClient(clientConnectionManager, parameter);
    }

}
