/*
 * Serializable caching plan: a storage budget, a refresh interval, and materials grouped in lists
 * under string keys.
 */
package com.ixraren.launcher.adcache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CacheStrategy implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CacheMaterialTask reads this as an MB budget for the cache folder.
     */
    private int storage;
    /**
     * AdCacheMgr reads this as seconds until the next caching run.
     */
    private int interval;

    private HashMap<String, ArrayList<CacheMaterial>> cacheInfo;

    public static final String KEY_STORAGE = "storage";
    public static final String KEY_INTERVAL = "interval";

    public HashMap<String, ArrayList<CacheMaterial>> getCacheInfo() {
        return cacheInfo;
    }

    public void setCacheInfo(HashMap<String, ArrayList<CacheMaterial>> cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
