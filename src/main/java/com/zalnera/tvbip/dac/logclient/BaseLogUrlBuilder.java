/*
 * Shared base for turning key/value pairs into a query string for a DataLogSource. appendEntries
 * walks the entries in array order through appendParam, which writes each pair as name=value
 * followed by '&'. Subclasses implement buildUrl, strip the final '&', and can compress bytes with
 * gzipBytes first.
 */
package com.zalnera.tvbip.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

abstract class BaseLogUrlBuilder {

    private final DataLogSource source;
    
    public DataLogSource getSource() {
        return this.source;
    }
    
    public BaseLogUrlBuilder(DataLogSource source) {
        this.source = source;
    }
    
    public abstract String buildUrl(Map.Entry<String, String>[] defaultParams,
            Map.Entry<String, String>[] params, Object... appendix);
    
    protected void appendEntries(StringBuilder sb, Map.Entry<String, String>[] entries) {
        for (Map.Entry<String, String> item: entries) {
            String name = item.getKey();
            String value = item.getValue();
            this.appendParam(sb, name, value);
        }
    }
    
    /**
     * Only the value is encoded, and only when needsEncoding finds %, & or =. For example "a=b"
     * becomes "a%3Db", while "a b" is written as is. A null value throws NullPointerException in
     * needsEncoding.
     */
    protected void appendParam(StringBuilder sb, String name, String value) {
        if (needsEncoding(value)) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        
        sb.append(name).append('=').append(value).append('&');
    }
    
    private static boolean needsEncoding(String value) {
        return (value.indexOf('%') >= 0 || value.indexOf('&') >= 0
                || value.indexOf('=') >= 0);
    }
    
    /**
     * Copies the input in 8192-byte chunks; finish() must run before toByteArray so the GZIP
     * trailer is included in the result.
     */
    protected byte[] gzipBytes(byte[] bytes) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        
        byte[] tmp = new byte[8192];
        int len = 0;
        while ((len = bais.read(tmp, 0, 8192)) != -1) {
            gzip.write(tmp, 0, len);
        }
        gzip.finish();
        byte[] data = baos.toByteArray();
        
        baos.close();
        gzip.close();
        bais.close();
        
        return data;
    }

}
