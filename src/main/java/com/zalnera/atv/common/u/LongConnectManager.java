/*
 * Wraps one chat SDK web socket connection per instance. connect builds the client info and query
 * parameters from the app and user state, then opens a connection whose parser forwards each text
 * message to the listener. When the connection is a WebSocketClient, a status listener reports
 * state changes, and an EXCEPTION status also produces an onError. disconnect stops and releases
 * the connection, and connect calls it first, so at most one connection is held at a time.
 */
package com.zalnera.atv.common.u;

import com.selterel.chat.ChatClient;
import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.ClientInfo;
import com.selterel.chat.StatusListener;
import com.selterel.chat.WsStatus;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.chat.websocket.WebSocketClient;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 长连接: one web socket connection of the chat SDK. Every text message the server pushes is
 * handed to the listener as it arrives; state changes are reported too.
 */
public class LongConnectManager {

    /**
     * Push server of the long connection.
     */
    private static final String HOST = "ws://push.example:8090/websocket";

    /**
     * Read anew in every callback, so setListener can swap or clear it while a connection is open;
     * null silences all events.
     */
    private ChatStatusListener listener;
    private ChatConnection connection;

    private LongConnectManager() {
    }

    /**
     * Each call gives an independent manager with its own connection, not a shared instance.
     */
    public static LongConnectManager create() {
        return new LongConnectManager();
    }

    public void setListener(ChatStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the connection for the given channel type ("0" for the user's own messages, "10000"
     * for live match data). A connection already open is closed first.
     */
    public void connect(String type) {
        // Closes any previous connection first, so calling connect again with another type
        // switches channels instead of opening a second socket.
        disconnect();
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.device = BaseApplication.mDeviceId;
        clientInfo.version = BaseApplication.sVersionName;
        ChatClient client = new ChatClient.Builder(clientInfo).build();

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // User name and token are read at connect time, so a login change only takes effect on the
        // next connect.
        params.put("username", UserUtils.getUserName());
        params.put("token", UserUtils.getUserToken());
        params.put("channel", BaseApplication.sChannel);
        ChatConfig config = new ChatConfig.Builder().withHost(HOST).withParams(params).build();

        MessageParser parser = new MessageParser(new ParseConfig.Builder().build()) {
            @Override
            public void enqueue(String msg) {
                // A local copy, so a concurrent setListener(null) between the check and the call
                // cannot cause a NullPointerException.
                ChatStatusListener l = listener;
                if (l != null) {
                    l.onMessage(msg);
                }
            }
        };
        connection = client.connect(config, parser);
        // Status reporting is attached only for the WebSocketClient type; other connection types
        // deliver messages but no status or error callbacks.
        if (connection instanceof WebSocketClient) {
            ((WebSocketClient) connection).setStatusListener(new StatusListener() {
                @Override
                public void onStatus(WsStatus status) {
                    ChatStatusListener l = listener;
                    if (l == null) {
                        return;
                    }
                    l.onStatusChanged(status);
                    if (status == WsStatus.EXCEPTION) {
                        l.onError("long connection failed");
                    }
                }
            });
        }
        LogUtil.d("LongConnectManager", "connect type=" + type);
        // Started only after the parser and status listener are in place, so events from the very
        // start of the connection are delivered.
        connection.start();
    }

    public void disconnect() {
        if (connection != null) {
            connection.stop();
            // Cleared after stop and release, so repeated disconnect calls do nothing.
            connection.release();
            connection = null;
        }
    }
}
