/*
 * Holds one static enabled flag, set to true when the class loads and read through isEnabled.
 */
package com.zalnera.atv.common.utils;

import android.annotation.SuppressLint;

@SuppressLint("WorldWriteableFiles")
public class AppConfig {		
	/**
     * @return the enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }

    private static boolean enabled = true;
    
	
}
