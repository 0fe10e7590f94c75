package com.selterel.chat.net.http;

import java.io.IOException;

/**
 * One prepared HTTP request of the chat client's polling fallback.
 */
public interface HttpCall {
    void cancel();

    HttpResponse2 execute() throws IOException;
}
