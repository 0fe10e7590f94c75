/*
 * Provides a SingleClientConnManager whose connection operator resolves the host itself, so each
 * connection phase can be timed into the current HttpRecorder entry. openConnection stamps
 * dnsStart/dnsEnd around the lookup, then tries each resolved address in turn. For each attempt it
 * stamps connectStart, secureConnStart/secureConnEnd when the scheme is layered, and connectEnd.
 * The connections it creates stamp sendStart, sendEnd and firstPkgStart as headers and bodies are
 * written. All timings go through getEntry.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.http.HttpRecorder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * 在建立连接前进行dns解析，获得dnsStart,dnsEnd,然后进行创建连接。
 */
public class SNSingleClientConnManager extends SingleClientConnManager {

    /**
     * 接收传来的参数进行初始化
     *
     * @param params         参数
     * @param schreg 协议注册表
     */
    public SNSingleClientConnManager(
            HttpParams params,
            SchemeRegistry schreg) {
        super(params, schreg);
    }

    /**
     * init方法
     * @return SingleClientConnManager
     */
    @TraceConstructor
    public static SingleClientConnManager init(
            HttpParams params,
            SchemeRegistry schreg) {
        return new SNSingleClientConnManager(params, schreg);
    }

    /**
     * 获取ConnectionOperator
     * @param sr SchemeRegistry
     * @return ClientConnectionOperator 客户端连接操作
     */
    @Override
    protected ClientConnectionOperator createConnectionOperator(SchemeRegistry sr) {
        return new DefaultClientConnectionOperator(sr) {
        	/**
        	 * 创建客户端操作连接
        	 */
            @Override
            public OperatedClientConnection createConnection() {
                // These hooks wrap the library's header and body writes; the header is written
                // first, then any body.
                return new DefaultClientConnection() {

                    /**
                     * 为了获得“SCC发送请求实体”，复写了DefaultClientConnection里发送请求和发送请求行的两个操作
                     * sendRequestEntity
                     *  sendRequestHeader
                     */
                    @Override
                    public void sendRequestEntity(HttpEntityEnclosingRequest request)
                            throws HttpException, IOException {
                        StatisticsLog.debugLog("--SCC--发送请求实体----开始");
                        super.sendRequestEntity(request);
                        StatisticsLog.debugLog("--SCC--发送请求实体----结束" +
                                "，向流写完数据 ");
                        // For a request with a body, this overwrites the values set after the
                        // header, so sendEnd and firstPkgStart mark the end of the body.
                        getEntry().sendEnd = StatisticsUtils.currentTime();
                        getEntry().firstPkgStart = getEntry().sendEnd;

                    }

                    @Override
                    public void sendRequestHeader(HttpRequest request)
                            throws HttpException, IOException {
                        // sendStart is taken before the header goes out, and sendEnd/firstPkgStart
                        // right after it. For a request without a body, that is the end of
                        // sending.
                        getEntry().sendStart = StatisticsUtils.currentTime();
                        StatisticsLog.debugLog("--SCC--发送请求头----" + request.getRequestLine());
                        super.sendRequestHeader(request);
						/*
						 * 记录发请求头结束时刻
						 */
                        getEntry().sendEnd = StatisticsUtils.currentTime();
                        getEntry().firstPkgStart = getEntry().sendEnd;
                    }
                };
            }

            /**
             * openConnection
             * DefaultClientConnectionOperator的openConnection
             */
            @Override
            public void openConnection(final OperatedClientConnection conn,
                                       final HttpHost target,
                                       final InetAddress local,
                                       final HttpContext context,
                                       final HttpParams params) throws IOException {
                // Without a current recorder, the stock operator does all the work and nothing is
                // timed.
                if (HttpRecorder.hasNoCurrent()) {
                    StatisticsLog.info("not init ...SNSingleClientConnManager...createConnection");
                    super.openConnection(conn, target, local, context, params);
                    return;
                }
                // Preconditions: conn, target and params must be non-null, and conn must not yet
                // be open. Each failure is an IllegalArgumentException.
                if (conn == null) {
                    throw new IllegalArgumentException("Connection must not be null.");
                }
                if (target == null) {
                    throw new IllegalArgumentException("Target host must not be null.");
                }
                if (params == null) {
                    throw new IllegalArgumentException("Parameters must not be null.");
                }
                if (conn.isOpen()) {
                    throw new IllegalArgumentException("Connection must not be open.");
                }

                final Scheme schm = super.schemeRegistry.getScheme(target.getSchemeName());
                final SocketFactory sf = schm.getSocketFactory();
                final SocketFactory plainSf;
                final LayeredSocketFactory lsf;

                // For a layered scheme, the TCP connection is made with a plain factory and TLS is
                // layered on afterwards, so connect and handshake times can be separated.
                // Otherwise the scheme's own factory connects directly and lsf stays null.
                if (sf instanceof LayeredSocketFactory) {
                    // 先用普通socket建链，TLS握手单独计时
                    PlainSocketFactory plainSocktFactory;
                    try {
                        final Class<?> defaultClientConnectionOperatorClass = DefaultClientConnectionOperator.class;
                        // The plain factory is read reflectively from a static field of
                        // DefaultClientConnectionOperator. If the field is missing or unreadable
                        // for any reason, the error is logged and a fresh PlainSocketFactory is
                        // used instead.
                        final Field staticPlainSocketFactoryField = defaultClientConnectionOperatorClass.getDeclaredField("staticPlainSocketFactory");
                        staticPlainSocketFactoryField.setAccessible(true);
                        PlainSocketFactory staticObject = (PlainSocketFactory) staticPlainSocketFactoryField.get(null);
                        plainSocktFactory = staticObject;
                    } catch (Exception e) {
                        StatisticsLog.errorLog("--SCC--reflect staticPlainSocketFactory field failure, " + e.getMessage());
                        plainSocktFactory = new PlainSocketFactory();
                    }
                    plainSf = plainSocktFactory;
                    lsf = (LayeredSocketFactory) sf;
                } else {
                    lsf = null;
                    plainSf = sf;
                }
                StatisticsLog.debugLog("--SCC--DNS解析--开始--, " + target.getHostName());
                getEntry().dnsStart = StatisticsUtils.currentTime();
                // The lookup is done here rather than by the socket factory, so dnsStart and
                // dnsEnd bracket exactly the getAllByName call. An unknown host throws here,
                // before any connect timing is written.
                final InetAddress[] inetAddresses = InetAddress.getAllByName(target.getHostName());

                getEntry().dnsEnd = StatisticsUtils.currentTime();
                StatisticsUtils.setServerIp(inetAddresses, getEntry());
                StatisticsLog.debugLog("--SCC--DNS解析--结束--");
                // Addresses are tried in resolved order, and the method returns on the first
                // success. connectStart is reset on each attempt, so with three addresses where
                // the first two fail, it holds the third attempt's start.
                for (int i = 0; i < inetAddresses.length; ++i) {
                    Socket socket = plainSf.createSocket();
                    // The socket is registered with the connection before connecting, and
                    // registered again if connectSocket returns a different socket.
                    conn.opening(socket, target);
                    try {
                        StatisticsLog.debugLog("--SCC--建链--开始--, " + inetAddresses[i].getHostAddress());
                        getEntry().connectStart = StatisticsUtils.currentTime();
                        String ipAddress = inetAddresses[i].getHostAddress();
                        // resolvePort uses the target port when set and the scheme default
                        // otherwise, e.g. 443 for an https host without a port. The 0 passed next
                        // is the local port, letting the system pick one.
                        int plainPort = schm.resolvePort(target.getPort());
                        final Socket connsock = plainSf.connectSocket(socket, ipAddress,
                                plainPort, local, 0, params);
                        if (socket != connsock) {
                            conn.opening(connsock, target);
                            socket = connsock;
                        }
                        // The socket options from params are applied to the connected plain socket
                        // before any TLS layering.
                        prepareSocket(socket, context, params);
                        if (lsf != null) {
                            StatisticsLog.debugLog("--SCC--TLS握手--开始--");
                            getEntry().secureConnStart = StatisticsUtils.currentTime();
                            final String hostname = target.getHostName();
                            int port = schm.resolvePort(target.getPort());
                            // The layered factory wraps the already connected socket, passing
                            // hostname, port and autoClose true. secureConnStart and secureConnEnd
                            // bracket only this step.
                            Socket sock2 = lsf.createSocket(socket, hostname, port, true);
                            getEntry().secureConnEnd = StatisticsUtils.currentTime();
                            StatisticsLog.debugLog("--SCC--TLS握手--结束--");
                            if (sock2 != socket) {
                                conn.opening(sock2, target);
                            }
                            // isSecure is asked of the scheme's own factory sf, not of the plain
                            // one used to connect.
                            conn.openCompleted(sf.isSecure(sock2), params);
                        } else {
                            conn.openCompleted(sf.isSecure(socket), params);
                        }
                        // connectEnd is taken after the handshake, so for TLS the connect interval
                        // contains the secureConn interval.
                        getEntry().connectEnd = StatisticsUtils.currentTime();
                        StatisticsLog.debugLog("--SCC--建链--结束--");
                        return;
                    } catch (SocketException exception) {
                        if (i == inetAddresses.length - 1) {
                            ConnectException cause = exception instanceof ConnectException ?
                                    (ConnectException) exception : new ConnectException(exception.getMessage());
                            throw new HttpHostConnectException(target, cause);
                        }
                    } catch (ConnectTimeoutException ex) {
                        if (i == inetAddresses.length - 1) {
                            throw ex;
                        }
                    }

                }
            }
        };
    }

    /**
     * Returns the current HttpRecorder's entry; every timing stamp in the operator and the
     * connections above is written through this.
     */
    public HttpInformationEntry getEntry() {
        return HttpRecorder.getCurrent().getEntry();
    }


}
