package cn.telsarel.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class JNIUtils {
    static {
        try {
            // A load failure is only logged, so the class still initializes and a later getSign
            // call throws UnsatisfiedLinkError.
            System.loadLibrary("krsdk");
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    public static native String getSign(String[] keys, String[] values, String salt);
}
