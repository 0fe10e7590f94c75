/*
 * Builds log URLs for one DataLogSource, creating a fresh EncryptedLogUrlBuilder on every call so
 * no builder state carries over between calls.
 */
package com.zalnera.tvbip.dac.logclient;

import java.util.Map;

public class LogClient {

    private final DataLogSource source;
    
    public LogClient(DataLogSource source) {
        this.source = source;
    }
    
    private BaseLogUrlBuilder createBuilder() {
        return new EncryptedLogUrlBuilder(this.source);
    }

    public String buildUrl(Map.Entry<String, String>[] defaultParams,
            Map.Entry<String, String>[] params, Object... appendix) {
        return this.createBuilder().buildUrl(defaultParams, params, appendix);
    }
    
}
