/*
 * Central pipeline that takes raw JSON strings, decodes them, routes each by type to a
 * MessageHandler and fans the resulting Result2 out to ResultListeners. enqueue puts text on a
 * blocking queue, which one worker thread started in the constructor drains. parse splits an
 * object or an array, and parseNow decodes, blocks, transforms and resolves a handler, which then
 * calls back into dispatch. stopped gates parse and dispatch, while shutdownFlag ends the worker
 * loop and rejects enqueue. shutdown sets both and tears down the config, the maps and the client.
 */
package com.selterel.chat.parse;

import android.text.TextUtils;

import com.selterel.chat.ChatWorker;
import com.selterel.chat.logging.Logger2;
import com.selterel.msg.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @功能描述：消息解析
 */
public class MessageParser {

    private static final String TAG = MessageParser.class.getSimpleName();
    /**
     * Transforms are keyed by their single type key, and a later transform with the same key
     * replaces an earlier one.
     */
    private Map<String, MessageTransform> filterMap = new HashMap<>();
    /**
     * Filled from every key of every route. When two routes share a key, the later route wins.
     */
    private Map<String, MessageRoute> routeMap = new HashMap<>();
    /**
     * Filled lazily by resolveHandler. Looking up one key caches the handler under all keys of its
     * route.
     */
    private Map<String, MessageHandler> handlerCache = new HashMap<>();
    /**
     * Guarded by synchronizing on the set itself in addListener, clearListeners, shutdown and
     * DispatchTask.
     */
    private final Set<ResultListener> listeners = new HashSet<>();
    private ChatWorker client;
    /**
     * Returned for every type while routeMap is empty. It stays null when the config supplied a
     * route list, even an empty one.
     */
    private MessageHandler fallback;
    private ParseConfig config;
    private MessageDecoder decoder;
    private ParseStatsListener statsListener;
    private AtomicBoolean shutdownFlag = new AtomicBoolean(false);
    private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private ExecutorService executor;
    private Runnable worker;
    /**
     * Holds the latest ten throughput samples at most, averaged for debug stats.
     */
    private List<Integer> rates = null;
    /**
     * When true, parse and dispatch return at once. shutdown sets it and resume clears it.
     */
    private boolean stopped;
    private AckListener ackListener;

    /**
     * The client learns of this parser before filters and routes are registered. The worker starts
     * last, after the decoder is set, so queued text never meets a null decoder.
     */
    public MessageParser(ParseConfig parseConfig) {
        if (Logger2.enabled && parseConfig == null) {
            throw new NullPointerException("parseConfig 不能为null");
        }
        this.config = parseConfig;
        if (config != null) {
            attachClient(config);
            registerFilters(config);
            registerRoutes(config);
        }
        config.getStats();
        this.decoder = config.getDecoder();
        if (decoder == null) {
            decoder = new DefaultDecoder();
        }
        executor = Executors.newSingleThreadExecutor();
        worker = new Runnable() {
            @Override
            public void run() {
                // take blocks until text arrives. The interrupt from shutdownNow is caught, and
                // the loop then re-checks shutdownFlag, which shutdown sets before interrupting.
                while (!shutdownFlag.get()) {
                    try {
                        String str = queue.take();
                        if (!TextUtils.isEmpty(str)) {
                            ParseRequest parseRequest = new ParseRequest();
                            parseRequest.raw = str;
                            parse(parseRequest);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        executor.execute(worker);
    }

    private void registerRoutes(ParseConfig parseConfig) {
        List<MessageRoute> routes = parseConfig.getRoutes();
        if (routes != null) {
            for (MessageRoute route : routes) {
                registerRoute(route);
            }
        } else {
            // 未配置路由时使用默认处理
            fallback = new DefaultHandler2();
        }
    }

    /**
     * Only clears stopped. It does not restart a worker that shutdown ended.
     */
    public void resume() {
        stopped = false;
    }

    public void setStatsListener(ParseStatsListener statsListener) {
        this.statsListener = statsListener;
    }

    public void enqueue(String msg) {
        if (shutdownFlag.get()) {
            return;
        }
        try {
            queue.put(msg);
            Logger2.logError(TAG, "消息数量：" + queue.size());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands this parser to the client through dispatch before keeping the reference.
     */
    private void attachClient(ParseConfig config) {
        if (config.client != null) {
            config.client.dispatch(this);
            this.client = config.client;
        }
    }

    /**
     * True as soon as any matcher accepts the type. With no matchers, nothing is blocked.
     */
    private boolean isBlocked(String type) {
        Set<MessageMatcher> matchers = config.getMatchers();
        if (matchers != null) {
            for (MessageMatcher matcher : matchers) {
                if (matcher.matches(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void registerRoute(MessageRoute route) {
        for (String type : route.getKeys()) {
            routeMap.put(type, route);
        }
    }

    private void registerFilters(ParseConfig config) {
        if (config == null || config.getFilters() == null) {
            return;
        }
        for (MessageTransform filter : config.getFilters()) {
            filterMap.put(filter.getKey(), filter);
        }
    }

    /**
     * Example: for a route with keys a and b, resolving a misses the cache, finds the route and
     * caches its handler under both a and b, so a later lookup of b hits the cache. Unknown types
     * return null and are dropped.
     */
    @SuppressWarnings("unchecked")
    MessageHandler resolveHandler(String type) {
        if (routeMap.size() == 0) return fallback;

        MessageHandler handler = handlerCache.get(type);
        if (handler == null) {
            MessageRoute route = routeMap.get(type);
            if (route == null) return null;
            handler = route.getHandler();
            for (String key : route.getKeys()) {
                handlerCache.put(key, handler);
            }
        }
        return handler;
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * shutdownFlag is set before shutdownNow so the interrupted worker leaves its loop. Dispatch
     * then stops, queued text is dropped and config is released, which shuts its executors down,
     * before maps, listeners and client are cleared. An exception is printed and skips the
     * remaining steps.
     */
    public void shutdown() {
        try {
            if (worker != null) {
                worker = null;
            }
            shutdownFlag.set(true);
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            stopped = true;
            queue.clear();
            if (config != null) {
                config.release();
                config = null;
            }
            if (decoder != null) {
                decoder = null;
            }
            if (statsListener != null) {
                statsListener = null;
            }
            if (routeMap != null) {
                routeMap.clear();
            }
            if (filterMap != null) {
                filterMap.clear();
            }
            if (handlerCache != null) {
                handlerCache.clear();
            }
            if (listeners != null) {
                synchronized (listeners) {
                    listeners.clear();
                }
            }
            if (ackListener != null) {
                ackListener = null;
            }
            if (client != null) {
                client.release();
                client = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When json is null, the request is routed as it is, with its existing type. Otherwise the
     * decoder may drop it, as with a repeated qos 1 id, or unwrap it. raw is then rewritten to the
     * decoded JSON text, and a missing type becomes unknown.
     */
    void parseNow(ParseRequest request, JSONObject json) throws JSONException {
        Logger2.logError(TAG, "parseNow");
        if (request == null) {
            return;
        }
        if (decoder == null) {
            return;
        }
        if (json != null) {
            String type = null;
            // get JSONObject
            json = decoder.decode(json, ackListener);
            if (json == null) return;

            // get type
            type = decoder.getType(json);
            request.raw = json.toString();
            request.type = TextUtils.isEmpty(type) ? "unknown" : type;
        }

        // message blocking
        if (isBlocked(request.type)) return;

        // message transform
        request = applyFilter(request.type, request);

        // find handler
        MessageHandler handler = resolveHandler(request.type);
        // setParser runs before every handle so the handler's results reach this parser's
        // dispatch.
        if (handler != null) {
            handler.setParser(this);
            handler.handle(request);
        }
    }

    /**
     * The transform's returned object replaces the request, so the handler may receive data that
     * is already set.
     */
    private ParseRequest applyFilter(String type, ParseRequest input) {
        if (filterMap == null) return input;
        MessageTransform filter = filterMap.get(type);
        return filter != null ? filter.transform(input) : input;
    }

    /**
     * Each element of a top-level JSON array gets a fresh ParseRequest and is handled in order.
     * Any other value, such as a bare string, is ignored. An element that is not an object throws,
     * and because the catch wraps the whole loop, the remaining elements are not handled.
     */
    public void parse(ParseRequest request) {
        if (stopped) return;
        try {
            Logger2.logError(TAG, "start parse");
            if (request == null) {
                return;
            }
            // Empty raw text skips JSON decoding and goes straight to routing, using whatever type
            // the caller set.
            if (TextUtils.isEmpty(request.raw)) {
                parseNow(request, null);
            } else {
                long startTime = System.currentTimeMillis();
                long count = 1;
                Object object = new JSONTokener(request.raw).nextValue();
                if (object instanceof JSONObject) {
                    JSONObject json = (JSONObject) object;
                    parseNow(request, json);
                } else if (object instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object;
                    count = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ParseRequest parseRequest = new ParseRequest();
                        JSONObject json = jsonArray.getJSONObject(i);
                        parseRequest.raw = json.toString();
                        parseNow(parseRequest, json);
                    }
                }
                boolean enabled = AppConfig.getInstance().isDebug();
                if (enabled) {
                    // 解析耗时不足1毫秒时按1毫秒计，避免除零
                    long costTime = Math.max(1L, System.currentTimeMillis() - startTime);
                    // Items per second. For example, an array of 50 parsed in 20 ms gives
                    // 50*1000/20 = 2500.
                    int rate = (int) (count * 1000 / costTime);
                    if (rates == null) {
                        rates = new ArrayList<>();
                    }
                    // The oldest sample is dropped at ten, so the reported rate averages the
                    // latest ten parses. For example, samples of 2000 and 3000 report 2500.
                    if (rates.size() >= 10) {
                        rates.remove(0);
                    }
                    rates.add(rate);
                    int rateAll = 0;
                    for (int tmp : rates) {
                        rateAll += tmp;
                    }
                    rate = (rateAll / rates.size());
                    if (statsListener != null) {
                        statsListener.onRate(rate);
                        int queueSize = queue.size();
                        statsListener.onQueueSize(queueSize);
                    }
                    Logger2.logError(TAG, "每秒解析条数：" + rate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null listeners are ignored, and the HashSet holds each listener once.
     */
    public void addListener(ResultListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Posted results are dropped when there is no callback executor. The task goes over a copy of
     * the live listener set taken when it runs.
     */
    void dispatch(Result2 result, boolean post) {
        if (stopped) return;
        if (post) {
            if (config.getCallbackExecutor() == null) {
                return;
            }
            config.getCallbackExecutor()
                    .submit(new DispatchTask(listeners, result));
        } else {
            // With post false, listeners run synchronously on the thread that called the handler.
            for (ResultListener listener : listeners) {
                listener.onResult(result);
            }
        }
    }

    public void setAckListener(AckListener ackListener) {
        this.ackListener = ackListener;
    }

    /**
     * Skips null listeners and a null result. If the set is empty when the task runs, nothing is
     * delivered.
     */
    public static class DispatchTask implements Runnable {
        private final Set<ResultListener> listeners;
        private final Result2 result;

        public DispatchTask(Set<ResultListener> listeners, Result2 result) {
            this.listeners = listeners;
            this.result = result;
        }

        @Override
        public void run() {
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            Set<ResultListener> snapshot;
            synchronized (listeners) {
                snapshot = new HashSet<>(listeners);
            }

            for (ResultListener listener : snapshot) {
                if (listener == null || result == null) {
                    continue;
                }
                listener.onResult(result);
            }

        }
    }

    /**
     * Only removes listeners. Routes, the queue and stopped are left unchanged.
     */
    public void reset() {
        clearListeners();
    }
}
