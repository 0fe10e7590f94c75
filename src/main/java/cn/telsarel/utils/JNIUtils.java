/*
 * Loads the native library once when the class initialises and declares one native method that
 * takes parallel key and value arrays plus a salt; a failed load is only printed.
 */
package cn.telsarel.utils;


public class JNIUtils {
    static {
        try {
            System.loadLibrary("krsdk");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static native String getSign(String[] keys, String[] values, String salt);
}
