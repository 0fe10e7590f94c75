/*
 * Static helpers that set and clear the entry source (viewFrom) and third-party source (ks), which
 * every DacPlayBackInfo report shares.
 */
package com.zalnera.androidxl.dac;

/**
 * Dac 静态数据
 */
public final class DacStatics {

    public static void setSource(int source) {
        DacPlayBackInfo.viewFrom = source + "";
    }

    /**
     * Stores "-1", the same value getfill sends for an empty source.
     */
    public static void clearSource() {
        DacPlayBackInfo.viewFrom = "-1";
    }
    
    public static void setThridSource(String source) {
        DacPlayBackInfo.ks = source;
    }

    public static void clearThridSource() {
    	DacPlayBackInfo.ks = null;
    }
    
    public static void clearAll(){
    	clearSource();
    	clearThridSource();
    }
}
