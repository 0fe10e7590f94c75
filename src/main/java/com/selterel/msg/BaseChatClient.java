/*
 * Abstract base that builds one MessageParser at construction, from a ParseConfig combining its
 * own ChatWorker, the subclass's routes and decoder, and a default Gson. It hands that parser to
 * each ChatConnector it creates and disconnects the latest one on request.
 */
package com.selterel.msg;

import com.selterel.chat.ChatWorker;
import com.selterel.chat.parse.MessageDecoder;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.parse.MessageRoute;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.msg.gson.GsonFactory;

import java.util.List;

public abstract class BaseChatClient {

    private final ChatWorker worker = new ChatWorker();

    private final ParseConfig config;

    private final MessageParser parser;

    private ChatConnector connector;

    /**
     * createRoutes and createDecoder run inside this constructor, before any subclass field
     * initializer, so implementations must not depend on subclass instance fields.
     */
    public BaseChatClient() {
        ParseConfig.Builder builder = new ParseConfig.Builder();
        builder.withClient(worker);
        builder.withRoutes(createRoutes());
        builder.withStats(GsonFactory.createDefault());
        builder.withDecoder(createDecoder());
        config = builder.build();
        parser = new MessageParser(config);
    }

    protected abstract List<MessageRoute> createRoutes();

    protected abstract MessageDecoder createDecoder();

    /**
     * Each call replaces the stored connector, so disconnect only reaches the latest one; all
     * connectors share the same parser.
     */
    public ChatConnector createConnector() {
        connector = new ChatConnector();
        connector.setConnectionManager(parser);
        return connector;
    }

    public ChatConnector getConnector() {
        return connector;
    }

    public MessageParser getParser() {
        return parser;
    }

    public void disconnect() {
        if (connector != null) {
            connector.disconnect();
        }
    }

}
