/*
 * Holds the client session and a RequestFactory built from the builder's HTTP executor and the
 * session's device and version. connect picks a connection class by the config type, wires in the
 * client and config, and returns the connection without starting it, so the caller must call
 * start. Builder supplies a DefaultHttpExecutor when none is given.
 */
package com.selterel.chat;

import com.selterel.chat.message.MessagePoller;
import com.selterel.chat.net.DefaultHttpExecutor;
import com.selterel.chat.net.http.HttpExecutor;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.websocket.WebSocketClient;

public class ChatClient {

    private RequestFactory requestFactory;
    public ClientInfo session;

    public ChatClient(Builder builder) {
        session = builder.session;
        requestFactory = new RequestFactory(builder.connection, session.getDevice(),
                session.getVersion());
    }

    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    public ChatConnection connect(ChatConfig config, MessageParser parser) {
        ChatConnection connection = createConnection(config.getType(), parser);
        // Both setters must run before start: MessagePoller reads the client's RequestFactory and
        // the config's params inside its polling loop.
        connection.setClient(this);
        connection.setConfig(config);
        return connection;
    }

    // type 1 polls over HTTP, anything else uses the web socket
    private ChatConnection createConnection(int platType, MessageParser callback) {
        ChatConnection connection;
        if (platType == 1) {
            connection = new MessagePoller(callback);
        } else {
            connection = new WebSocketClient(callback);
        }
        return connection;
    }

    public static class Builder {
        private HttpExecutor connection;
        private ClientInfo session;

        public Builder(ClientInfo session) {
            this.session = session;
        }

        public Builder withConnection(HttpExecutor connection) {
            this.connection = connection;
            return this;
        }


        public ChatClient build() {
            if (connection == null) {
                connection = new DefaultHttpExecutor();
            }
            return new ChatClient(this);
        }

    }
}
