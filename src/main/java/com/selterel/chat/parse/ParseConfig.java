/*
 * Holds everything a MessageParser is built from: routes, transforms, blocking matchers, decoder,
 * client and executors. The constructor is private, so instances come only from Builder. build
 * substitutes a main-thread callback executor and a new single-thread executor when none is given,
 * so getCallbackExecutor is non-null until release runs. release empties and drops routes,
 * matchers and filters, resets the decoder and shuts both executors down. MessageParser.shutdown
 * calls it.
 */
package com.selterel.chat.parse;

import com.selterel.chat.ChatWorker;
import com.selterel.chat.convert.Converter;
import com.selterel.chat.convert.Converter.Marker;
import com.selterel.chat.executor.ExecutorProvider;
import com.selterel.chat.executor.TaskExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParseConfig {

    /**
     * Final and created empty, so getMatchers never returns null. Nothing in this class adds to
     * the set.
     */
    private final Set<MessageMatcher> matchers = new HashSet<>();
    /**
     * Package-private so MessageParser can read the client directly when attaching itself.
     */
    ChatWorker client;
    private List<MessageRoute> routes;
    private List<MessageTransform> filters;
    private TaskExecutor callbackExecutor;
    private TaskExecutor executor;
    private Marker stats;
    private MessageDecoder decoder;

    Set<MessageMatcher> getMatchers() {
        return matchers;
    }

    public void setRoutes(List<MessageRoute> routes) {
        this.routes = routes;
    }

    public List<MessageTransform> getFilters() {
        return filters;
    }

    public TaskExecutor getCallbackExecutor() {
        return callbackExecutor;
    }

    public MessageDecoder getDecoder() {
        return decoder;
    }

    public List<MessageRoute> getRoutes() {
        return routes;
    }

    /**
     * Clears the stored lists in place, so the same list objects held by the Builder are emptied
     * too. Afterwards every getter returns null except getMatchers, which returns the emptied set.
     */
    public void release() {
        if (routes != null) {
            routes.clear();
            routes = null;
        }
        if (matchers != null) {
            matchers.clear();
        }
        if (decoder != null) {
            decoder.reset();
            decoder = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (callbackExecutor != null) {
            callbackExecutor.shutdown();
            callbackExecutor = null;
        }
        if (filters != null) {
            filters.clear();
            filters = null;
        }
        if (stats != null) {
            stats = null;
        }
    }

    private ParseConfig() {
    }

    public void setCallbackExecutor(TaskExecutor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    public void setExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    public void setFilters(List<MessageTransform> filters) {
        this.filters = filters;
    }

    public Marker getStats() {
        return stats;
    }

    public void setClient(ChatWorker client) {
        this.client = client;
    }

    public void setStats(Marker stats) {
        this.stats = stats;
    }

    public void setDecoder(MessageDecoder decoder) {
        this.decoder = decoder;
    }

    public void setConverter(Converter<byte[], String> converter) {

    }

    /**
     * Routes, client, stats and decoder have fluent setters. Filters and the two executors have
     * none, so they are assigned through the public fields. Unset fields pass through as null,
     * except the two executors.
     */
    public static class Builder {
        public List<MessageRoute> routes;
        public List<MessageTransform> filters;
        public TaskExecutor callbackExecutor;
        public TaskExecutor executor;
        public ChatWorker client;
        private Marker stats;
        private MessageDecoder decoder;
        private Converter<byte[], String> codec;

        public Builder withRoutes(List<MessageRoute> routes) {
            this.routes = routes;
            return this;
        }

        public Builder withClient(ChatWorker client) {
            this.client = client;
            return this;
        }

        public Builder withStats(Marker stats) {
            this.stats = stats;
            return this;
        }

        public Builder withDecoder(MessageDecoder decoder) {
            this.decoder = decoder;
            return this;
        }


        /**
         * Each build creates a new ParseConfig that shares the Builder's list objects rather than
         * copying them.
         */
        public ParseConfig build() {
            ParseConfig parseConfig = new ParseConfig();
            parseConfig.setCallbackExecutor(callbackExecutor == null
                    ? ExecutorProvider.mainThread()
                    : callbackExecutor);
            parseConfig.setExecutor(executor == null
                    ? ExecutorProvider.newSingleThread()
                    : executor);
            parseConfig.setRoutes(routes);
            parseConfig.setClient(client);
            parseConfig.setFilters(filters);
            parseConfig.setConverter(codec);
            parseConfig.setStats(stats);
            parseConfig.setDecoder(decoder);
            return parseConfig;
        }
    }
}
