/*
 * Lists the log destinations, each pairing a base URL, a key string and a kind. The key's bytes
 * are computed once at construction and later shift each encoded byte in the Base64 generator.
 */
package com.ixraren.common.atv.dac.logclient;

import com.ixraren.common.atv.url.UrlHost;

import java.io.UnsupportedEncodingException;

public enum DataLogSource {
    UserAction(
            UrlHost.getBIPUserActionHost(),
            "YOUR_USER_ACTION_KEY",
            DataLogSourceKind.Normal),

    OttMarket(
            UrlHost.getBIPMarketHost(),
            "YOUR_MARKET_KEY",
            DataLogSourceKind.Normal)

    ;

    DataLogSource(String baseUrl, String key, DataLogSourceKind kind) {
        _baseUrl = baseUrl;
        _kind = kind;
        _key = key;

        byte[] keyBytes;
        try {
            // ISO-8859-1 maps each char up to U+00FF to one byte, so for such keys the char count
            // equals the byte count. The platform default charset is the fallback.
            keyBytes = key.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            keyBytes = key.getBytes();
        }

        _keyBytes = keyBytes;
    }

    public String getBaseUrl() {
        return _baseUrl;
    }

    public String getKey() {
        return _key;
    }

    /**
     * Returns the stored array itself, so writing to it changes the shift for every later encoding
     * with this source.
     */
    public byte[] getKeyBytes() {
        return _keyBytes;
    }

    public DataLogSourceKind getKind() {
        return _kind;
    }

    public boolean isSourceKindNormal() {
        return _kind == DataLogSourceKind.Normal;
    }

    /**
     * Both constants are built with Normal, so this returns false for each of them.
     */
    public boolean isSourceKindRealtimeOnline() {
        return _kind == DataLogSourceKind.RealtimeOnline;
    }

    private final String _baseUrl;
    private final DataLogSourceKind _kind;
    private final String _key;
    private final byte[] _keyBytes;
}
