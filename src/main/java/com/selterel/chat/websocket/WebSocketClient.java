/*
 * Keeps one WebSocket connection for the chat layer. start queues a loop on a background thread
 * that calls connect until it succeeds or the client is destroyed, waiting the configured delays
 * between failures. SocketListener callbacks then start the heartbeat, report status and pass
 * filtered text to the MessageParser, and a disconnect triggers reconnect. The atomic flags are
 * shared by the caller, the loop thread and the callback threads. setConfig must come before
 * start; stop tears everything down and marks the client destroyed, and resume clears that mark so
 * start can run again.
 */
package com.selterel.chat.websocket;

import android.net.Uri;
import android.text.TextUtils;

import com.selterel.chat.ChatClient;
import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.StatusListener;
import com.selterel.chat.WsStatus;
import com.selterel.chat.logging.Logger2;
import com.selterel.chat.parse.AckListener;
import com.selterel.chat.parse.MessageParser;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebSocketClient implements ChatConnection {
    public static final String TAG = "a";

    private WebSocket webSocket;
    private ExecutorService executor;
    /**
     * Receives the filtered incoming text. Its ack callbacks are answered on the current socket,
     * and both stop and resume call its resume.
     */
    private final MessageParser messageSource;
    private String closeMessage;
    private StatusListener statusListener;
    private WsStatus status;
    private HeartbeatTimer heartbeat;
    private String heartbeatMessage;
    /**
     * connected ends the connect loop, and destroyed stops retries and status updates. paused
     * blocks reconnect but is only ever cleared in this class.
     */
    private AtomicBoolean connected = new AtomicBoolean();
    private AtomicBoolean destroyed = new AtomicBoolean();
    private AtomicBoolean paused = new AtomicBoolean();
    private ChatConfig config;
    /**
     * Index into config.getPlatTypes() delays. Reset to 0 on connect and on resume.
     */
    private int retryCount = 0;

    public WebSocketClient(MessageParser messageSource) {
        this.messageSource = messageSource;
        if (this.messageSource != null) {
            this.messageSource.setAckListener(new AckListener() {
                @Override
                public void onAck(String ack) {
                    // The ack is dropped when no socket exists yet or the id is empty; send errors
                    // are printed and swallowed.
                    if (webSocket != null && !TextUtils.isEmpty(ack)) {
                        try {
                            webSocket.sendText(PacketBuilder.buildAckPacket(ack));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void setHeartbeatMessage(String heartbeatMessage) {
        this.heartbeatMessage = heartbeatMessage;
    }

    private String buildUrl() {
        if (null == config) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(config.getHost());
        Map<String, String> params = config.getParams();
        // Joins non-empty params onto the host as a query string, encoding only the values, in the
        // map's iteration order. For example, host H with a=1, b empty and c="x y" gives
        // H?a=1&c=x%20y. Without a config the URL is empty.
        if (null != params && params.size() > 0) {
            boolean isFirst = true;
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (isFirst) {
                    stringBuilder.append("?");
                    isFirst = false;
                } else {
                    stringBuilder.append("&");
                }
                stringBuilder.append(String.format("%s=%s", key, Uri.encode(value)));

            }
        }
        Logger2.logError("ws_url:", stringBuilder.toString());
        return stringBuilder.toString();
    }


    private void startHeartbeat(WebSocket webSocket) {
        connected.set(true);
        paused.set(false);
        // The timer is built once per connection and reused until stopHeartbeat nulls it, so a new
        // heartbeatMessage or interval applies only after that. It is given the socket field, not
        // the callback's argument.
        if (null == heartbeat) {
            int interval = 10;
            if (null != config) {
                // Seconds between heartbeats, 10 without a config; HeartbeatTimer turns zero or
                // less into ten seconds.
                interval = config.getLimit();
            }
            heartbeat = new HeartbeatTimer(this.webSocket, interval, heartbeatMessage);
        }
        heartbeat.start();
    }

    private void stopHeartbeat() {
        if (null != heartbeat) {
            heartbeat.stop();
            heartbeat = null;
        }
    }

    private void reconnect() {
        // No reconnect happens after stop or while paused. Otherwise resume clears destroyed and
        // resets retryCount, then start queues a new connect loop that recreates the existing
        // socket.
        if (destroyed.get() || paused.get()) {
            return;
        }
        connected.set(false);
        resume();
        start();
        // This is reported before the DISCONNECTED status that onDisconnected sets right after, so
        // a listener sees RECONNECTING then DISCONNECTED.
        updateStatus(WsStatus.RECONNECTING);
        Logger2.logError(TAG, "reconnect");
    }

    @Override
    public void stop() {
        try {
            if (null != webSocket) {
                if (!TextUtils.isEmpty(closeMessage)) {
                    webSocket.sendText(closeMessage);
                }
            }
            closeSocket(webSocket);
            if (socketRef != null) {
                socketRef.clear();
                socketRef = null;
            }
            webSocket = null;
            connected.set(false);
            // Marking the client destroyed ends the connect loop and suppresses further status
            // updates; shutdownNow below interrupts a retry sleep so the loop can see the flag.
            destroyed.set(true);
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            if (messageSource != null) {
                messageSource.resume();
            }
            stopHeartbeat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接
     *
     * @param socket
     */
    private void closeSocket(WebSocket socket) {
        if (null != socket) {
            socket.clearListeners();
            socket.clearProtocols();
            socket.clearUserInfo();
            socket.clearExtensions();
            socket.clearHeaders();
            socket.disconnect();
            // 停止心跳
            stopHeartbeat();
        }
    }

    @Override
    public void resume() {
        if (null != messageSource) {
            messageSource.resume();
        }
        destroyed.set(false);
        connected.set(false);
        retryCount = 0;
    }

    @Override
    public void release() {
        // After this, status changes reach no listener and are no longer recorded.
        statusListener = null;
        socketRef = null;
    }

    @Override
    public void setClient(ChatClient client) {

    }

    @Override
    public void setConfig(ChatConfig config) {
        if (null == config) {
            return;
        }
        this.config = config;
    }

    @Override
    public void start() {
        // Requires a config and no live connection. A shut-down executor left by stop is replaced
        // with a new single-thread one.
        if (null != config && !connected.get()) {
            if (null == executor || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    while (!connected.get() && !destroyed.get()) {
                        try {
                            connect();
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateStatus(WsStatus.EXCEPTION);
                            if (destroyed.get()) {
                                return;
                            }
                            try {
                                if (null != config && config.getPlatTypes() != null && !config.getPlatTypes().isEmpty()) {
                                    List<Integer> types = config.getPlatTypes();
                                    // Delays are seconds indexed by retryCount and clamped to the
                                    // last entry. For example, with delays [1, 5, 30], failures
                                    // wait 1, 5, 30, then 30 seconds for every later failure.
                                    // onConnected or resume resets the index to 0.
                                    if (retryCount >= 0 && retryCount < types.size()) {
                                        Thread.sleep(types.get(retryCount) * 1000);
                                    } else {
                                        Thread.sleep(types.get(types.size() - 1) * 1000);
                                    }
                                    retryCount += 1;
                                } else {
                                    // With no delays configured, the loop gives up after the first
                                    // failed attempt.
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // An interrupted sleep, such as one caused by shutdownNow in stop,
                                // exits only if the client is destroyed; otherwise the loop
                                // retries at once.
                                if (destroyed.get()) {
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Weak handle to the listener; the socket keeps its own reference through addListener, and
     * stop and release drop this one.
     */
    WeakReference<WebSocketListener> socketRef;

    private void connect() throws WebSocketException, IOException {
        // The first call builds a socket with a 10-second connect timeout and sends
        // config.getUrl() as the Cookie header. Later calls, such as after a drop, recreate the
        // socket from the old one instead.
        if (webSocket == null) {
            SocketListener subStyleListener = new SocketListener();
            socketRef = new WeakReference<WebSocketListener>(subStyleListener);
            WebSocketFactory factory = new WebSocketFactory();
            factory.setConnectionTimeout(10000);
            webSocket = factory.createSocket(buildUrl());
            webSocket.addListener(this.socketRef.get());
            if (null != config) {
                webSocket.addHeader("Cookie", config.getUrl());
            }
        } else {
            // Recreate the socket and close the old one
            WebSocket oldSocket = webSocket;
            webSocket = oldSocket.recreate();
            // The old socket's listeners are cleared and the heartbeat stopped before it
            // disconnects, so its closing does not reach SocketListener and trigger another
            // reconnect.
            closeSocket(oldSocket);
            oldSocket.disconnect();
        }
        // Blocks until the handshake completes and throws on failure, which the loop in start
        // catches to schedule a retry.
        webSocket.connect();
        connected.set(true);
        paused.set(false);
    }

    public class SocketListener extends WebSocketAdapter {
        // Called once the socket has connected
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Logger2.logError(TAG, "onConnected");
            // A successful connection restarts the retry delays from the first entry.
            retryCount = 0;
            startHeartbeat(websocket);
            updateStatus(WsStatus.CONNECTED);
        }

        // Called for each received text message
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Logger2.logError("onTextMessage", text);
            // handleMessage does nothing beyond its config check, so filtering is left to
            // isValidMessage.
            handleMessage(text);
            if (PacketBuilder.isValidMessage(text) && null != messageSource) {
                messageSource.enqueue(text);
            }
        }

        // Called once the socket has disconnected
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Logger2.logError(TAG, "onDisconnected");
            connected.set(false);
            reconnect();
            updateStatus(WsStatus.DISCONNECTED);
        }
    }

    public void setCloseMessage(String close) {
        this.closeMessage = close;
    }

    private void handleMessage(String text) {
        if (null == config) {
            return;
        }

    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    private void updateStatus(WsStatus wsStatus) {
        // Nothing is reported after stop. The listener is notified only when the status changes,
        // so two EXCEPTION reports in a row notify once, and the status is recorded only while a
        // listener is set.
        if (destroyed.get()) {
            return;
        }
        if (wsStatus == null) {
            return;
        }
        if (statusListener != null) {
            if (wsStatus != status) {
                statusListener.onStatus(wsStatus);
            }
            status = wsStatus;
        }
    }
}
