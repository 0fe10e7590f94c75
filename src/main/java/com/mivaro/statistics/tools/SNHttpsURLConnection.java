/*
 * Wraps a real HttpsURLConnection so HTTPS requests are recorded the same way as plain ones. Every
 * HTTP call is passed to an SNHttpURLConnection built over the same connection and entry, which
 * does the recording. The TLS calls (cipher suite, certificates, principals, hostname verifier,
 * socket factory) go straight to the connection and record nothing. With one recorder per wrapper,
 * its recorded flag writes the entry at most once however many response calls are made.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * HttpsURLConnection of a collected request: the HTTP calls go through an SNHttpURLConnection
 * over the same connection (which records the request), the TLS calls go to the connection.
 */
final class SNHttpsURLConnection extends HttpsURLConnection {

    /**
     * The real connection, reached directly only by the TLS methods.
     */
    private final HttpsURLConnection connection;
    /**
     * Does the recording; it wraps this same connection, so settings made through it apply to the
     * same request as the TLS settings.
     */
    private final SNHttpURLConnection recorder;

    SNHttpsURLConnection(HttpsURLConnection connection, HttpInformationEntry entry) {
        // The superclass constructor needs a URL; getURL still answers through the recorder.
        super(connection.getURL());
        this.connection = connection;
        // Built once here, since a second recorder over the same entry would have its own recorded
        // flag and could hand the entry on twice.
        this.recorder = new SNHttpURLConnection(connection, entry);
    }

    /**
     * Goes through the recorder so a connect failure is written into the entry.
     */
    @Override
    public void connect() throws IOException {
        recorder.connect();
    }

    /**
     * Does not record, so a request whose response was never read is never handed on.
     */
    @Override
    public void disconnect() {
        recorder.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return recorder.usingProxy();
    }

    /**
     * Settings pass through the recorder to the real connection unchanged.
     */
    @Override
    public void setConnectTimeout(int timeout) {
        recorder.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return recorder.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        recorder.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return recorder.getReadTimeout();
    }

    @Override
    public URL getURL() {
        return recorder.getURL();
    }

    /**
     * Content length reads record nothing; recordResponse reads the length itself when the
     * response is recorded.
     */
    @Override
    public int getContentLength() {
        return recorder.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return recorder.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return recorder.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return recorder.getContentEncoding();
    }

    @Override
    public long getExpiration() {
        return recorder.getExpiration();
    }

    @Override
    public long getDate() {
        return recorder.getDate();
    }

    @Override
    public long getLastModified() {
        return recorder.getLastModified();
    }

    /**
     * Header reads do not record the response.
     */
    @Override
    public String getHeaderField(String name) {
        return recorder.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return recorder.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int Default) {
        return recorder.getHeaderFieldInt(name, Default);
    }

    @Override
    public long getHeaderFieldLong(String name, long Default) {
        return recorder.getHeaderFieldLong(name, Default);
    }

    @Override
    public long getHeaderFieldDate(String name, long Default) {
        return recorder.getHeaderFieldDate(name, Default);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return recorder.getHeaderFieldKey(n);
    }

    @Override
    public String getHeaderField(int n) {
        return recorder.getHeaderField(n);
    }

    /**
     * Only a failure of getContent is recorded.
     */
    @Override
    public Object getContent() throws IOException {
        return recorder.getContent();
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        return recorder.getContent(classes);
    }

    @Override
    public Permission getPermission() throws IOException {
        return recorder.getPermission();
    }

    /**
     * One of three calls that record the response, together with getResponseCode and
     * getResponseMessage.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        return recorder.getInputStream();
    }

    /**
     * A failure while opening the body stream is recorded; success is not.
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        return recorder.getOutputStream();
    }

    /**
     * The recorder gives the real connection's text.
     */
    @Override
    public String toString() {
        return recorder.toString();
    }

    @Override
    public void setDoInput(boolean doinput) {
        recorder.setDoInput(doinput);
    }

    @Override
    public boolean getDoInput() {
        return recorder.getDoInput();
    }

    @Override
    public void setDoOutput(boolean dooutput) {
        recorder.setDoOutput(dooutput);
    }

    @Override
    public boolean getDoOutput() {
        return recorder.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allowuserinteraction) {
        recorder.setAllowUserInteraction(allowuserinteraction);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return recorder.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean usecaches) {
        recorder.setUseCaches(usecaches);
    }

    @Override
    public boolean getUseCaches() {
        return recorder.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifmodifiedsince) {
        recorder.setIfModifiedSince(ifmodifiedsince);
    }

    @Override
    public long getIfModifiedSince() {
        return recorder.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return recorder.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultusecaches) {
        recorder.setDefaultUseCaches(defaultusecaches);
    }

    /**
     * Request headers end up on the real connection through the recorder.
     */
    @Override
    public void setRequestProperty(String key, String value) {
        recorder.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        recorder.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return recorder.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return recorder.getRequestProperties();
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        recorder.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        recorder.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunklen) {
        recorder.setChunkedStreamingMode(chunklen);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        recorder.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return recorder.getInstanceFollowRedirects();
    }

    /**
     * A ProtocolException from the real connection passes through without being recorded.
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        recorder.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return recorder.getRequestMethod();
    }

    /**
     * The first successful call among this, getInputStream and getResponseMessage records the
     * response; an IOException is recorded first and then thrown.
     */
    @Override
    public int getResponseCode() throws IOException {
        return recorder.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return recorder.getResponseMessage();
    }

    /**
     * Reading the error stream records nothing by itself.
     */
    @Override
    public InputStream getErrorStream() {
        return recorder.getErrorStream();
    }

    /**
     * TLS details come from the real connection and do not touch the entry.
     */
    @Override
    public String getCipherSuite() {
        return connection.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return connection.getLocalCertificates();
    }

    /**
     * An SSLPeerUnverifiedException from the real connection is passed on and not recorded.
     */
    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return connection.getServerCertificates();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return connection.getPeerPrincipal();
    }

    @Override
    public Principal getLocalPrincipal() {
        return connection.getLocalPrincipal();
    }

    /**
     * Set on the real connection; like the socket factory, it must be set before the recorder
     * connects to affect the handshake.
     */
    @Override
    public void setHostnameVerifier(HostnameVerifier v) {
        connection.setHostnameVerifier(v);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return connection.getHostnameVerifier();
    }

    /**
     * The factory goes to the real connection, which is the one the recorder connects.
     */
    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        connection.setSSLSocketFactory(sf);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return connection.getSSLSocketFactory();
    }
}
