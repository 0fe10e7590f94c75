/*
 * Runs a chat HttpRequest2 over HttpURLConnection and wraps the status and body stream in an
 * HttpResponse2. GET parameters reach the server through request.getUrl(); POST parameters are
 * written as a form body.
 */
package com.selterel.chat.net;

import com.selterel.chat.net.http.HttpCall;
import com.selterel.chat.net.http.HttpExecutor;
import com.selterel.chat.net.http.HttpRequest2;
import com.selterel.chat.net.http.HttpResponse2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The chat client's HTTP executor when none is given: plain HttpURLConnection.
 */
public class DefaultHttpExecutor implements HttpExecutor {

    @Override
    public HttpCall newCall(final HttpRequest2 request) {
        return new HttpCall() {
            // Volatile, so a cancel() made on another thread sees the connection that execute()
            // opened; a cancel before execute() does nothing.
            private volatile HttpURLConnection connection;

            @Override
            public void cancel() {
                HttpURLConnection c = connection;
                if (c != null) {
                    c.disconnect();
                }
            }

            @Override
            public HttpResponse2 execute() throws IOException {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setRequestMethod(request.getMethod());
                // POST with null parameters is sent with no body and no Content-Type.
                if ("POST".equals(request.getMethod()) && request.getParams() != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(request.getParams().toQueryString().getBytes("UTF-8"));
                    } finally {
                        // Closing the output stream ends the request body before getResponseCode
                        // sends the request and waits for the answer.
                        out.close();
                    }
                }
                int code = connection.getResponseCode();
                // A status of 400 or above gives the error stream, which may be null;
                // HttpResponse2.getBody turns a null body into null text.
                InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                return new HttpResponse2(code, body);
            }
        };
    }
}
