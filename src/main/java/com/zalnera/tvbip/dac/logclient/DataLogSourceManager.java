/*
 * Single registry (INSTANCE) of named DataLogSource objects kept in a static map. The static block
 * registers Box, UserAction, OttMarket and Login. The first three pick their URL once, when the
 * class is initialised, from BipKeyLogManager.isCIBN(), so a later change in that answer does not
 * affect them. addLogSource never replaces a registered name, updateLogSource changes the URL of
 * an existing source in place, and pickLogSource looks a source up by name.
 */
package com.zalnera.tvbip.dac.logclient;

import com.ixraren.common.atv.dac.logclient.DataLogSourceKind;
import com.zalnera.tvbip.keylog.BipKeyLogManager;

import java.util.HashMap;

public enum DataLogSourceManager {

	INSTANCE;
    
    /**
     * Declared above the static block, so it is already created when that block runs, because
     * static initialisers run in textual order.
     */
    private static HashMap<String, DataLogSource> sources = new HashMap<String, DataLogSource>();
    
    static {
        sources.put(
            "Box", new DataLogSource(
                BipKeyLogManager.isCIBN() ?
                    "http://box.data.partner.example/1.html?" :
                    "http://box.data.vendor.example/1.html?",
                "BOX_KEY_PLACEHOLDER",
                "Box"));
        
        // This URL ends in "data=", so the encoded string that EncryptedLogUrlBuilder appends
        // becomes the value of that parameter.
        sources.put(
            "UserAction", new DataLogSource(
                BipKeyLogManager.isCIBN() ? 
                	"http://action.data.partner.example/appevent/1.html?key=UserAction&data=" : 
                    "http://action.data.vendor.example/appevent/1.html?key=UserAction&data=",
                "USER_ACTION_KEY_PLACEHOLDER",
                "UserAction"));
        
        sources.put(
            "OttMarket", new DataLogSource(
                BipKeyLogManager.isCIBN() ? 
                	"http://ottmarket.data.partner.example/1.html?" : 
                    "http://ottmarket.data.vendor.example/1.html?",
                "OTT_MARKET_KEY_PLACEHOLDER",
                "OttMarket"));
        
        // login
        sources.put(
            "Login", new DataLogSource(
                "http://passport.auth.example/login/1.html?",
                "LOGIN_KEY_PLACEHOLDER",
                "Login"));
    }
    
    /**
     * The first registration of a name wins, including the four built-in names; a repeated key
     * returns without any change.
     */
    public DataLogSourceManager addLogSource(
            String key,
            String url,
            String logKey,
            DataLogSourceKind sourceKind) {
        if (sources.containsKey(key)) {
            return this;
        }
        
        sources.put(
            key,
            new DataLogSource(url, logKey, sourceKind, key));
        
        return this;
    }

    public DataLogSourceManager addLogSource(
            String key,
            String url,
            String logKey) {
        return this.addLogSource(key, url, logKey,
                DataLogSourceKind.Normal);
    }
    
    /**
     * setUrl changes the stored object itself, so any LogClient already holding that source sees
     * the new URL. An unknown name does nothing.
     */
    public DataLogSourceManager updateLogSource(String sourceName, String newUrl) {
        DataLogSource s = pickLogSource(sourceName);
        if (s != null) {
            sources.put(
                sourceName, s.setUrl(newUrl));
        }
        return this;
    }
    
    /**
     * Returns null for a name that was never registered.
     */
    public DataLogSource pickLogSource(String name) {
        return sources.get(name);
    }
}
