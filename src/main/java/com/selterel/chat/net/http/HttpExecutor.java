package com.selterel.chat.net.http;

/**
 * Turns a chat request into a call on some HTTP stack.
 */
public interface HttpExecutor {
    HttpCall newCall(HttpRequest2 request);
}
