package com.selterel.chat.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Status code and body of a chat HTTP response. The body stream is read once, as UTF-8 text.
 */
public class HttpResponse2 {
    private final int code;
    private final InputStream body;

    public HttpResponse2(int code, InputStream body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    /** The body as text, or null when there is none or it can't be read. */
    public String getBody() {
        if (body == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = body.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            try {
                body.close();
            } catch (IOException ignored) {
            }
        }
    }
}
