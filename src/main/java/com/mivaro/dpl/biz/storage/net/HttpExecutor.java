/*
 * Sends one NetRequest over HttpURLConnection and returns a NetResult with the URL, response code,
 * message and body, or with the exception when something threw; nothing is thrown to the caller,
 * and the result is logged under the interface name before it is returned.
 */
package com.mivaro.dpl.biz.storage.net;

import com.mivaro.dpl.biz.storage.net.action.base.BaseNetAction;
import com.mivaro.dpl.biz.storage.net.action.base.NetRequest;
import com.mivaro.dpl.biz.storage.net.action.base.NetResult;

import util.common.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs a {@link NetRequest} with HttpURLConnection; failures are kept in the result.
 */
public class HttpExecutor {

    public static NetResult execute(NetRequest request, String interfaceName, String pKey, String strOverTime) {
        NetResult result = new NetResult();
        result.setUrl(request.getUrl());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            if (request.getMethod() == BaseNetAction.Method.GET) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                // A POST without a body sends no output and no content type; with one, the bytes
                // are written as a form-encoded body before the response code is read.
                if (request.getBody() != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(request.getBody());
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            result.setResponseCode(code);
            result.setResponseMessage(connection.getResponseMessage());
            // From 400 on, HttpURLConnection gives the body through getErrorStream, since
            // getInputStream throws there, so error pages are kept as the result; a null error
            // stream leaves the body "".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reads in 4 KB chunks until the stream has no more bytes, then decodes the whole
                // buffer as UTF-8.
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                body = bytes.toString("UTF-8");
            }
            result.setResult(body);
            result.setData(body);
        } catch (Exception e) {
            // Any failure, such as a bad URL or a timeout, is stored here; fields already set,
            // like the response code, stay in the result.
            result.setException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger2.logDebugWithTag(interfaceName, result.toString());
        return result;
    }
}
