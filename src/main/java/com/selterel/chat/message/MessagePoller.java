/*
 * Polls the chat server over HTTP on one background thread, one request at a time. Each page it
 * gets back goes to a MessageQueue2, which feeds the messages one by one to the MessageParser.
 * Each response sets the lastId and sleep interval for the next request. stop cancels in-flight
 * calls, shuts the task down and cancels the queue, whose callback chain ends in the parser's
 * shutdown.
 */
package com.selterel.chat.message;

import android.text.TextUtils;

import com.selterel.chat.Callback2;
import com.selterel.chat.ChatClient;
import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.TypedCallback;
import com.selterel.chat.executor.ExecutorProvider;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.net.http.HttpCall;
import com.selterel.chat.net.http.HttpResponse2;
import com.selterel.chat.parse.MessageParser;
import com.selterel.chat.parse.ParseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessagePoller implements ChatConnection {

    private ChatClient client;
    private ChatConfig config;

    private MessageParser listener;
    private TaskExecutor task;

    private long lastId;
    private long interval;

    private List<HttpCall> pendingCalls;
    private MessageQueue2 queue;
    private AtomicBoolean stopped;

    public MessagePoller(MessageParser listener) {
        this.lastId = 0;
        // The starting interval is 3 seconds, and it is also used whenever the server reports 0.
        this.interval = 3;
        // A synchronizedList locks on itself, so the synchronized blocks below and the plain
        // remove share one monitor.
        this.pendingCalls = Collections.synchronizedList(new ArrayList<HttpCall>());
        this.queue = new MessageQueue2();
        this.stopped = new AtomicBoolean();
        this.listener = listener;
    }

    @Override
    public void setConfig(ChatConfig config) {
        this.config = config;
    }

    @Override
    public void setClient(ChatClient client) {
        this.client = client;
    }

    @Override
    public void start() {
        if (config == null) {
            return;
        }
        // After stop, the flags must be cleared first; otherwise the loop would exit at once and
        // the queue would not start delivering again.
        if (stopped.get()) {
            resume();
        }
        if (task == null) {
            task = ExecutorProvider.newSingleThread();
        }
        task.submit(new Runnable() {
            @Override
            public void run() {
                while (!stopped.get()) {
                    String roomId = config.getParams().get("roomId");
                    HttpCall pendingCall = client.getRequestFactory().fetchMessages(roomId, lastId, interval);
                    try {
                        // Checking stopped under the list lock pairs with stop: either this call
                        // is added before stop cancels the list, or the loop sees the flag and
                        // exits.
                        synchronized (pendingCalls) {
                            if (stopped.get()) {
                                break;
                            }
                            pendingCalls.add(pendingCall);
                        }
                        HttpResponse2 response = pendingCall.execute();
                        handleResponse(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    pendingCalls.remove(pendingCall);
                    try {
                        Thread.sleep(interval * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void stop() {
        stopped.set(true);
        synchronized (pendingCalls) {
            for (int i = 0; i < pendingCalls.size(); i++) {
                HttpCall pendingCall = pendingCalls.get(i);
                pendingCall.cancel();
            }
            pendingCalls.clear();
        }
        if (task != null) {
            task.shutdown();
            task = null;
        }
        queue.cancel();
    }

    @Override
    public void resume() {
        stopped.set(false);
        if (queue != null) {
            queue.reset();
        }
    }

    private void handleResponse(HttpResponse2 response) {
        String responseText = response.getBody();
        // Empty bodies leave lastId and interval unchanged, so the same request repeats after the
        // current interval.
        if (TextUtils.isEmpty(responseText)) {
            return;
        }
        MessagePage page = new MessagePage();
        page.parse(responseText);
        // Example: from 120 and next 5 make the next request use lastId 120 after a 5-second
        // sleep.
        lastId = page.getFrom();
        interval = page.getNext();
        if (interval == 0) {
            interval = 3;
        }
        dispatch(page);
    }

    private void dispatch(MessagePage page) {
        // The page is queued before subscribe. subscribe acts only once until stop and resume, so
        // the first page starts the drain thread and later pages just join the queue.
        queue.onNext(page);
        queue.subscribe(messageCallback);
    }




    @Override
    public void release() {

    }

    /**
     * Turns each message into a ParseRequest for the parser. Its cancel, reached through
     * queue.cancel, shuts the parser down.
     */
    private TypedCallback<String> messageCallback = new TypedCallback<String>() {
        @Override
        public void onNext(String message) {
            ParseRequest request = new ParseRequest();
            request.raw = message;
            if (listener != null) {
                listener.parse(request);
            }
        }

        @Override
        public void cancel() {
            if (listener != null) {
                listener.shutdown();
            }
        }

        @Override
        public void add(Callback2 callback) {

        }
    };
}
