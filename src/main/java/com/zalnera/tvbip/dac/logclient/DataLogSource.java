/*
 * Holds a log endpoint URL, which setUrl can change and returns this for chaining, and a key
 * stored as bytes. The key is converted with ISO-8859-1, so each char from 0 to 255 becomes
 * exactly one byte.
 */
package com.zalnera.tvbip.dac.logclient;

import com.ixraren.common.atv.dac.logclient.DataLogSourceKind;
import java.io.UnsupportedEncodingException;

public class DataLogSource {

    private String url;
    private final byte[] key;
    
    public String getUrl() {
        return this.url;
    }
    
    public byte[] getKey() {
        return this.key;
    }
    
    /**
     * Uses DataLogSourceKind.Normal as the kind.
     */
    public DataLogSource(String url, String key,
            String _name) {
        this(url, key, DataLogSourceKind.Normal, _name);
    }
    
    public DataLogSource(String url, String key,
            DataLogSourceKind kind, String _name) {
        this.url = url;
        
        byte[] k;
        try {
            k = key.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            k = key.getBytes();
        }
        this.key = k;
        
    }
    
    public DataLogSource setUrl(String url) {
        this.url = url;
        return this;
    }
    
}
