/*
 * Opens chat connections in two stages: connect writes AppConfig values into the caller's
 * parameters and fetches a bootstrap response through Retrofit, and the response callback then
 * builds one or two ChatConnections through a ChatClient, all feeding the MessageParser held in
 * connectionManager. The JSON shape of the response picks the path: a chattype key goes through
 * applyLzBean, a failedAttemps key through buildConnection. Status events from WebSocket
 * connections reach the registered StatusListener via ListenerAdapter, and, when connect created
 * the parser itself, parsed results reach the MessageListener. disconnect tears everything down
 * and a later connect starts with a new parser.
 */
package com.selterel.msg;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selterel.chat.ChatClient;
import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.ClientInfo;
import com.selterel.chat.MessageListener;
import com.selterel.chat.WsStatus;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.chat.parse.Result2;
import com.selterel.chat.parse.ParseStatsListener;
import com.selterel.chat.parse.ResultListener;
import com.selterel.chat.websocket.PacketBuilder;
import com.selterel.chat.websocket.WebSocketClient;
import com.selterel.msg.net.WsdataBean;
import com.selterel.msg.net.WsdataService;
import com.selterel.msg.okhttp.OkHttpCallFactory;
import com.selterel.msg.okhttp.OkHttpClientHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatConnector {

    /**
     * Rebuilt on every connect from the chosen OkHttpClient; the response handlers use it to
     * create connections.
     */
    private ChatClient connectionFactory;
    /**
     * The pending bootstrap request, kept so a newer connect or disconnect can cancel it.
     */
    private Call retrofitCall;
    /**
     * Holds the connType 1 connection from applyLzBean, or the single connection built from a
     * failedAttemps response.
     */
    private ChatConnection pollConnection;
    /**
     * Holds the second, connType 2 connection, set only when shouldUsePoll returns true.
     */
    private ChatConnection socketConnection;
    private Gson gson = new Gson();
    /**
     * Weak reference to the listener last made by buildConnection; disconnect clears it.
     */
    private WeakReference<com.selterel.chat.StatusListener> listenerRef;
    /**
     * Parser shared by every connection this connector creates; null until injected or built by
     * connect, and set back to null by disconnect.
     */
    private MessageParser connectionManager;
    private ParseStatsListener messageHandler;
    private com.selterel.msg.StatusListener statusListener;
    private MessageListener messageListener;

    private com.selterel.chat.StatusListener createListener() {
        return new ListenerAdapter();
    }

    /**
     * Clears the status listener first, so ListenerAdapter drops any status reported during
     * teardown, then cancels the pending request, which onFailure ignores. Connections are stopped
     * and released but their fields keep the references; the parser is shut down, reset and
     * nulled, so the next connect builds a new one with default config.
     */
    public void disconnect() {
        statusListener = null;
        if (retrofitCall != null) {
            retrofitCall.cancel();
            retrofitCall = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }

        if (pollConnection != null) {
            pollConnection.stop();
            pollConnection.release();
        }
        if (socketConnection != null) {
            socketConnection.stop();
            socketConnection.release();
        }
        if (connectionManager != null) {
            connectionManager.shutdown();
            connectionManager.reset();
            connectionManager = null;
        }
    }

    public void connect(ConnectOptions options) {
        connect(options, null);
    }

    /**
     * With a null client the shared OkHttpClientHolder client is used.
     */
    public void connect(ConnectOptions options, OkHttpClient client) {
        // Only a parser built here gets the listener that forwards each result's tag to
        // messageListener; one injected through setConnectionManager does not.
        if (connectionManager == null) {
            ParseConfig config = new ParseConfig.Builder().build();
            connectionManager = new MessageParser(config);
            connectionManager.setStatsListener(messageHandler);
            connectionManager.addListener(new ResultListener() {
                @Override
                public void onResult(Result2 result) {
                    if (messageListener != null) {
                        messageListener.onMessage(result.getTag());
                    }
                }
            });
            setConnectionManager(connectionManager);
        }

        // Without a params map no request is made, though a parser may already have been created
        // above. The map is modified in place: AppConfig values are written here and applyLzBean
        // later adds connType, group, hb and batch.
        Map<String, String> params = options.getParams();
        if (params == null) return;

        String deviceId = AppConfig.getInstance().get("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device", deviceId);
        }

        // The same version value is sent under both sdkVersion and version.
        String versionId = AppConfig.getInstance().get("versionId");
        if (!TextUtils.isEmpty(versionId)) {
            params.put("sdkVersion", versionId);
            params.put("version", versionId);
        }

        String packageId = AppConfig.getInstance().get("packageId");
        if (!TextUtils.isEmpty(packageId)) {
            params.put("packageId", packageId);
        }

        String token = AppConfig.getInstance().get("token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }


        String appId = AppConfig.getInstance().get("appId");
        if (!TextUtils.isEmpty(appId)) {
            params.put("appId", appId);
        }

        // A null or empty chat type falls back to config, which becomes the first argument of
        // fetchWsdata.
        String chatType = options.getChatType();
        if (TextUtils.isEmpty(chatType)) {
            chatType = "config";
        }


        // ClientInfo takes the raw deviceId and versionId, which are null when AppConfig lacks
        // them.
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.device = deviceId;
        clientInfo.version = versionId;
        if (client == null) {
            client = OkHttpClientHolder.getInstance().getClient();
        }
        ChatClient.Builder clientBuilder = new ChatClient.Builder(clientInfo);
        clientBuilder.withConnection(new OkHttpCallFactory(client));
        connectionFactory = clientBuilder.build();

        // Retrofit's builder throws if redirectTo is null or not a valid URL, so options must
        // carry one.
        Retrofit retrofit = createRetrofit(client, options.getRedirectTo());
        // Cancelling the previous request means only the latest connect opens connections.
        // Retrofit delivers a cancelled call to onFailure, where it is ignored without a status.
        if (retrofitCall != null) {
            retrofitCall.cancel();
        }

        retrofitCall = retrofit.create(WsdataService.class).fetchWsdata(chatType, params);
        retrofitCall.enqueue(new Callback<WsdataBean>() {
            @Override
            public void onResponse(Call<WsdataBean> call, Response<WsdataBean> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, so those end here
                // silently, as do responses with no data or a nonzero code.
                WsdataBean dataBean = response.body();
                if (dataBean == null) return;

                JsonObject data = dataBean.getData();
                if (data == null || dataBean.getCode() != 0) return;

                // The parser is resumed before any connection is built on it.
                if (connectionManager != null) {
                    connectionManager.resume();
                }
                // chattype is checked first, so a response with both keys takes this path; a
                // response with neither key opens nothing.
                if (data.has("chattype")) {
                    Log.e("defhttp", "dataBean Nimbus " + data);
                    WsdataBean.LzDataBean lzDataBean = gson.fromJson(data, WsdataBean.LzDataBean.class);
                    applyLzBean(options, lzDataBean);
                } else if (data.has("failedAttemps")) {
                    Log.e("defhttp", "dataBean 中台 " + data);
                    //中台的
                    WsdataBean.DataBean beanData = gson.fromJson(data, WsdataBean.DataBean.class);
                    // Existing connections are stopped and the old pollConnection released before
                    // its replacement starts; socketConnection is not replaced on this path.
                    stopConnections();
                    if (pollConnection != null) {
                        pollConnection.release();
                    }
                    pollConnection = buildConnection(options, beanData.getWsUrl(),
                            false, null, beanData.getFailedAttemps(), beanData.getHeartbeatInterval());
                    startConnection(pollConnection);
                }
            }

            @Override
            public void onFailure(Call<WsdataBean> call, Throwable t) {
                if (call.isCanceled()) return;
                t.printStackTrace();
                // Any other failure, such as a network or conversion error, is reported as
                // WsStatus.FAILURE when a status listener is set.
                if (statusListener != null) {
                    statusListener.onStatus(WsStatus.FAILURE);
                }
            }
        });
    }

    /**
     * Null-safe; always runs stop, resume, then start, so a connection is stopped before every
     * start, whether it is new or reused.
     */
    private void startConnection(ChatConnection connection) {
        if (connection == null) return;

        connection.stop();
        connection.resume();
        connection.start();
    }

    /**
     * Relies on non-null params, which connect guarantees by returning early otherwise. Opens a
     * connType 1 connection into pollConnection and, when shouldUsePoll allows, a connType 2
     * connection into socketConnection; both use the same host and parser.
     */
    private void applyLzBean(ConnectOptions connectOptions, WsdataBean.LzDataBean lzDataBean) {
        stopConnections();

        // redirect_to wins over wss_redirect_to; if both are empty, host stays null.
        String host = null;
        if (!TextUtils.isEmpty(lzDataBean.getRedirect_to())) {
            host = lzDataBean.getRedirect_to();
        } else if (!TextUtils.isEmpty(lzDataBean.getWss_redirect_to())) {
            host = lzDataBean.getWss_redirect_to();
        }

        // Example: chattype 2 with secure false gives true and a second connection; chattype 3
        // gives false and only the first.
        boolean usePoll = shouldUsePoll(String.valueOf(lzDataBean.getChattype()), connectOptions.isSecure());
        Map<String, String> params = connectOptions.getParams();
        params.put("connType", "1");
        params.put("group", "0");
        params.put("hb", "1");
        params.put("batch", "1");

        ChatConfig.Builder builder1 = new ChatConfig.Builder();
        builder1.withDebug(connectOptions.isSecure());
        builder1.withUrl(connectOptions.getUrl());
        builder1.withHost(host);
        builder1.withParams(params);
        ChatConfig chatConfig1 = builder1.build();
        // WebSocket connections get a fresh ListenerAdapter and a ping heartbeat; other connection
        // types start without them.
        ChatConnection connection1 = connectionFactory.connect(chatConfig1, connectionManager);
        if (connection1 instanceof WebSocketClient) {
            WebSocketClient client = (WebSocketClient) connection1;
            client.setStatusListener(createListener());
            client.setHeartbeatMessage(PacketBuilder.buildPingPacket());
        }
        // The old connection is released only after its replacement is built, then the new one is
        // started.
        if (pollConnection != null) {
            pollConnection.release();
        }
        pollConnection = connection1;
        startConnection(pollConnection);

        if (!usePoll) {
            return;
        }

        // second connection with connType 2
        Map<String, String> params2 = new HashMap<>(params);
        // The copy keeps the options map, already handed to the first connection, at connType 1
        // while this one sends 2.
        params2.put("connType", "2");
        ChatConfig.Builder builder2 = new ChatConfig.Builder();
        builder2.withDebug(connectOptions.isSecure());
        builder2.withUrl(connectOptions.getUrl());
        builder2.withHost(host);
        builder2.withParams(params2);
        ChatConfig chatConfig2 = builder2.build();
        ChatConnection connection2 = connectionFactory.connect(chatConfig2, connectionManager);
        if (connection2 instanceof WebSocketClient) {
            WebSocketClient client = (WebSocketClient) connection2;
            client.setStatusListener(createListener());
            client.setHeartbeatMessage(PacketBuilder.buildPingPacket());

        }
        if (socketConnection != null) {
            socketConnection.release();
        }
        socketConnection = connection2;
        startConnection(socketConnection);
    }

    /**
     * Builds, without starting, the single connection for a failedAttemps response: the host comes
     * from wsUrl, the attempt list goes to withTypes and the heartbeat interval to withLimit.
     */
    private ChatConnection buildConnection(ConnectOptions connectOptions, String wsUrl, boolean usePoll, String host, List<Integer> failedAttemps, int heartbeatInterval) {
        ChatConfig.Builder builder = new ChatConfig.Builder();
        builder.withDebug(connectOptions.isSecure());
        builder.withUrl(connectOptions.getUrl());
        builder.withHost(wsUrl);
        builder.withTypes(failedAttemps);
        builder.withParams(connectOptions.getParams());
        builder.withLimit(heartbeatInterval);

        ChatConfig chatConfig = builder.build();
        ChatConnection connection = connectionFactory.connect(chatConfig, connectionManager);
        // Only this listener is tracked in listenerRef; those made in applyLzBean are not.
        com.selterel.chat.StatusListener listener = createListener();
        listenerRef = new WeakReference<>(listener);
        if (connection instanceof WebSocketClient) {
            WebSocketClient client = (WebSocketClient) connection;
            client.setStatusListener(listener);
            // Unlike applyLzBean, both a heartbeat and a close message are set, from
            // buildPacket(true) and buildPacket(false).
            client.setHeartbeatMessage(PacketBuilder.buildPacket(true));
            client.setCloseMessage(PacketBuilder.buildPacket(false));
        }
        return connection;
    }

    private Retrofit createRetrofit(OkHttpClient client, String redirectTo) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.baseUrl(redirectTo);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return builder.build();
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Returns false when secure and AppConfig's use_poll_request value is the string
     * use_poll_request; otherwise true only for chat type 1 or 2. Example: secure true with that
     * setting and chattype 1 gives false.
     */
    private boolean shouldUsePoll(String chatType, boolean isSecure) {
        if (isSecure && "use_poll_request".equals(AppConfig.getInstance().get("use_poll_request"))) {
            return false;
        }
        return "1".equals(chatType) || "2".equals(chatType);
    }


    public void setStatusListener(com.selterel.msg.StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Stops each existing connection and then calls resume on it, without releasing; callers
     * release or replace the references afterwards.
     */
    public void stopConnections() {
        if (pollConnection != null) {
            pollConnection.stop();
            pollConnection.resume();
        }
        if (socketConnection != null) {
            socketConnection.stop();
            socketConnection.resume();
        }
    }

    /**
     * BaseChatClient.createConnector injects its parser here; when set before connect, connect
     * reuses it instead of creating one.
     */
    public void setConnectionManager(MessageParser connectionManager) {
        this.connectionManager = connectionManager;
    }

    /**
     * Reads statusListener at each event, so setting or clearing the listener later takes effect
     * for connections already built.
     */
    public class ListenerAdapter implements com.selterel.chat.StatusListener {

        @Override
        public void onStatus(WsStatus status) {
            if (statusListener != null) {
                statusListener.onStatus(status);
            }
        }
    }
}
