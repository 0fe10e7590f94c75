/*
 * Creates key-log objects by type number through reflection, using a static type-to-class table
 * that starts with two entries and can be extended through addKeyLogType.
 */
package com.zalnera.tvbip.keylog;

import android.util.SparseArray;


public class BipKeyLogFactory {
    
    private static SparseArray<Class<?>> sKeyLogMaps = new SparseArray<>();
    
    static {
        sKeyLogMaps.put(7, BipKeyLogStartup.class);
        sKeyLogMaps.put(4, BipKeyLogExit.class);
    }
    
    public static void addKeyLogType(int type, Class<?> keyLogClass) {
        // A type can be registered only once; registering a taken type, including the two built-in
        // ones, throws.
        if (sKeyLogMaps.get(type) != null) {
            throw new RuntimeException("type " + type + " already exist!");
        }
        sKeyLogMaps.put(type, keyLogClass);
    }
    
    /**
     * Returns a new instance of the class registered for type, built with its no-argument
     * constructor; it returns null when the type is unknown or construction fails, and throws when
     * the class is not a BipKeyLog.
     */
    public static BipKeyLog createKeyLog(int type) {
        BipKeyLog keyLog = null;
        Class<?> keyLogClass = sKeyLogMaps.get(type);
        if (keyLogClass != null) {
            try {
                keyLog = ((keyLogClass.newInstance() instanceof BipKeyLog) ? (BipKeyLog) keyLogClass.newInstance() : null);
                if (keyLog == null) {
                    throw new RuntimeException(keyLogClass.getName() + " should extends BipKeyLog !");
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        
        return keyLog;
    }

}
