/*
 * Wraps a real HttpURLConnection so a request can be timed and reported, passing every call to the
 * wrapped connection. The first successful getInputStream, getResponseCode or getResponseMessage
 * fills the HttpInformationEntry with end times, status code, header values and length, then hands
 * it to SNInstrumentation.SyncHttpList. A failure in connect, getContent, getOutputStream or those
 * three goes through recordError instead. The recorded flag lets only the first of the two paths
 * write the entry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * HttpURLConnection of a collected request: every call goes to the real connection; the first
 * response (code, headers, length, end time) or the first failure is written into the record,
 * which is then handed to SNInstrumentation like the HttpClient requests.
 */
final class SNHttpURLConnection extends HttpURLConnection {

    /**
     * The real connection; request properties, timeouts and the response all live here.
     */
    private final HttpURLConnection connection;
    /**
     * Filled in place and then passed on to SNInstrumentation.
     */
    private final HttpInformationEntry entry;
    /**
     * Set by whichever of recordResponse or recordError runs first; read and written only inside
     * those synchronized methods.
     */
    private boolean recorded;

    SNHttpURLConnection(HttpURLConnection connection, HttpInformationEntry entry) {
        // The superclass constructor needs a URL, so the wrapped connection's is given, though
        // getURL asks the connection anyway.
        super(connection.getURL());
        this.connection = connection;
        this.entry = entry;
    }

    /**
     * Writes the response into the record once and hands the record on.
     */
    final synchronized void recordResponse() {
        // A later response call, such as getResponseCode after getInputStream, returns here, so
        // the entry is never handed on twice.
        if (recorded) {
            return;
        }
        recorded = true;
        // First-package end and end time both take the current time, before and after the headers
        // are read, so they differ only by that reading time.
        entry.setFirstPkgEnd(StatisticsUtils.currentTime());
        // If reading the code throws, the exception is written into the entry and recording goes
        // on with the headers.
        try {
            entry.setStatusCode(String.valueOf(connection.getResponseCode()));
        } catch (IOException e) {
            StatisticsUtils.fillExceptionInfo(entry, e);
        }
        // Only header values are kept, not names, each with "|" replaced by a space and joined by
        // ";". For example, values "HTTP/1.1 200 OK" and "text/html" give "HTTP/1.1 200
        // OK;text/html", and a null value adds an empty item.
        StringBuffer buffer = new StringBuffer();
        Map<String, List<String>> headers = connection.getHeaderFields();
        if (headers != null) {
            for (List<String> values : headers.values()) {
                for (String value : values) {
                    buffer.append(value == null ? "" : value.replace("|", " ")).append(";");
                }
            }
        }
        // Drops the trailing ";" left by the loop; with no values the text stays empty.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        entry.setResponseHead(buffer.toString());
        // The platform gives -1 when the length is unknown, and then no response length is set.
        if (connection.getContentLength() >= 0) {
            entry.setResponseLength(String.valueOf(connection.getContentLength()));
        }
        entry.setEndTime(StatisticsUtils.currentTime());
        // The entry is still marked recorded even when StatisticsUtils.shouldDiscard keeps it from
        // being handed on.
        if (!StatisticsUtils.shouldDiscard(entry)) {
            SNInstrumentation.SyncHttpList(entry);
        }
    }

    /**
     * Writes the first failure into the record and returns the same exception.
     */
    final synchronized IOException recordError(IOException e) {
        // Once a response or an earlier failure was recorded, the exception is passed through
        // untouched.
        if (recorded) {
            return e;
        }
        recorded = true;
        // The caller throws whatever SNInstrumentation.getException returns for this entry.
        return SNInstrumentation.getException(e, entry);
    }

    /**
     * A connect failure is recorded; a successful connect records nothing, and the response is
     * recorded later.
     */
    @Override
    public void connect() throws IOException {
        try {
            connection.connect();
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    /**
     * Disconnecting does not record, so a request whose response was never read is never handed
     * on.
     */
    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return connection.usingProxy();
    }

    /**
     * Timeouts and the other plain setters act only on the wrapped connection.
     */
    @Override
    public void setConnectTimeout(int timeout) {
        connection.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return connection.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        connection.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return connection.getReadTimeout();
    }

    @Override
    public URL getURL() {
        return connection.getURL();
    }

    @Override
    public int getContentLength() {
        return connection.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return connection.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return connection.getContentEncoding();
    }

    @Override
    public long getExpiration() {
        return connection.getExpiration();
    }

    @Override
    public long getDate() {
        return connection.getDate();
    }

    @Override
    public long getLastModified() {
        return connection.getLastModified();
    }

    /**
     * Header getters only delegate, so reading headers alone does not record the response.
     */
    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int Default) {
        return connection.getHeaderFieldInt(name, Default);
    }

    @Override
    public long getHeaderFieldLong(String name, long Default) {
        return connection.getHeaderFieldLong(name, Default);
    }

    @Override
    public long getHeaderFieldDate(String name, long Default) {
        return connection.getHeaderFieldDate(name, Default);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return connection.getHeaderFieldKey(n);
    }

    @Override
    public String getHeaderField(int n) {
        return connection.getHeaderField(n);
    }

    /**
     * A successful getContent does not record the response; only its failure is recorded.
     */
    @Override
    public Object getContent() throws IOException {
        try {
            return connection.getContent();
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        try {
            return connection.getContent(classes);
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    /**
     * An exception from getPermission is passed on without being recorded.
     */
    @Override
    public Permission getPermission() throws IOException {
        return connection.getPermission();
    }

    /**
     * The response is recorded only after the real stream was obtained. An IOException while
     * recordResponse reads the code is caught there and does not reach the caller.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        try {
            InputStream result = connection.getInputStream();
            recordResponse();
            return result;
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    /**
     * Only failures are recorded; opening the body stream does not mark the entry.
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        try {
            return connection.getOutputStream();
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    @Override
    public String toString() {
        return connection.toString();
    }

    @Override
    public void setDoInput(boolean doinput) {
        connection.setDoInput(doinput);
    }

    @Override
    public boolean getDoInput() {
        return connection.getDoInput();
    }

    @Override
    public void setDoOutput(boolean dooutput) {
        connection.setDoOutput(dooutput);
    }

    @Override
    public boolean getDoOutput() {
        return connection.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allowuserinteraction) {
        connection.setAllowUserInteraction(allowuserinteraction);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return connection.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean usecaches) {
        connection.setUseCaches(usecaches);
    }

    @Override
    public boolean getUseCaches() {
        return connection.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifmodifiedsince) {
        connection.setIfModifiedSince(ifmodifiedsince);
    }

    @Override
    public long getIfModifiedSince() {
        return connection.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return connection.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultusecaches) {
        connection.setDefaultUseCaches(defaultusecaches);
    }

    /**
     * Request properties are stored on the wrapped connection, so getRequestProperties reads back
     * the same values.
     */
    @Override
    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return connection.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunklen) {
        connection.setChunkedStreamingMode(chunklen);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return connection.getInstanceFollowRedirects();
    }

    /**
     * A ProtocolException from the wrapped connection is thrown unchanged and not recorded.
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    /**
     * Like getInputStream, the first successful call records the response, and later calls only
     * return the code.
     */
    @Override
    public int getResponseCode() throws IOException {
        try {
            int result = connection.getResponseCode();
            recordResponse();
            return result;
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        try {
            String result = connection.getResponseMessage();
            recordResponse();
            return result;
        } catch (IOException e) {
            throw recordError(e);
        }
    }

    /**
     * Reading the error stream records nothing; call getResponseCode first so an error response is
     * written with its code.
     */
    @Override
    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }
}
