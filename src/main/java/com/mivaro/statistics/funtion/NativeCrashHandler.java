/*
 * Installs a native crash monitor through JNI and turns Java-side error text into stored crash
 * records. registerForNativeCrash creates a crash directory under the app's files directory and
 * finds the helper shared library, first through the class loader and then in the app's native
 * library directory. It then passes both paths to the native register method.
 * unregisterForNativeCrash clears the stored context and calls the native unregister.
 * makeCrashReport builds a pipe-separated line of time, Base64 error text and Base64 stacks of all
 * threads, wraps it through the statistics service and saves it under "crash_data".
 */
package com.mivaro.statistics.funtion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import dalvik.system.PathClassLoader;

import java.io.File;

public class NativeCrashHandler {
    /**
     * Base library names without the "lib" prefix or ".so" suffix; registerForNativeCrash uses a
     * string literal equal to ANDROIDM_SO_NAME and adds both parts itself when it builds the file
     * path.
     */
    public static final String CLOUDYTRACE_SO_NAME = "CloudytraceNativeCrash";
    public static final String ANDROIDM_SO_NAME = "CloudytraceAndroidM";
    public static final String NATIVE_DIRECTORY_NAME = "native_cloudytrace";
    /**
     * Holds the context from the last registerForNativeCrash call; unregisterForNativeCrash sets
     * it back to null.
     */
    Context context;

    /**
     * Native崩溃存储路径
     */
    public static String getNativeDirectoryName(Context context) {
        // The path is resolved through the application context, so every Activity or Service
        // context of the same app yields the same directory.
        return context.getApplicationContext().getFilesDir().getAbsolutePath()
                + "/" + NATIVE_DIRECTORY_NAME;
    }

    /**
     * create CrashReport and retrieving Thread-Stack
     */
    public boolean makeCrashReport(String errorMsg) {
        StatisticsLog.debugLog("makeCrashReport1----" + errorMsg);

        // Record layout is time|base64(errorMsg)|base64(thread stacks); Base64 output has no '|'
        // character, so a '|' inside either text cannot be mistaken for a field separator.
        StringBuffer sb = new StringBuffer();
        String threadInfo = StatisticsUtils.getAllThreadStacks();
        sb.append(StatisticsUtils.formatCurrentTime());
        sb.append('|');
        sb.append(StatisticsUtils.base64Encode(errorMsg));
        sb.append('|');
        sb.append(StatisticsUtils.base64Encode(threadInfo));

        String crashData = StatisticsService.getInstance().buildActivityData(sb.toString());
        StatisticsLog.debugLog("makeCrashReport1:" + crashData);
        StatisticsService.getInstance().getDataStore().putValue(
                "crash_data", crashData);
        return true;
    }

    public void registerForNativeCrash(Context context) {
        this.context = context;
        String nativeDirectory = getNativeDirectoryName(context);

        File nativeDir = new File(nativeDirectory);
        // An existing directory is reused. If mkdirs fails, the method logs and returns without
        // registering and without throwing, unlike the failure cases further down.
        if (!nativeDir.exists()) {
            if (!nativeDir.mkdirs()) {
                StatisticsLog.errorLog(
                        "Native crash registerForNativeCrash File DIRECTORY can create!");
                return;
            }
        }
        // The cast assumes the context's loader is a PathClassLoader, and any other loader type
        // throws ClassCastException. findLibrary returns null when the library is not on the
        // loader's search path.
        PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
        String nativeSoPath = pathClassLoader.findLibrary("CloudytraceAndroidM");
        if (TextUtils.isEmpty(nativeSoPath)) {
            // Fallback guess: a native library directory D gives the path D/lib<name>.so, which is
            // checked on disk.
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String nativePath = applicationInfo.nativeLibraryDir;
            StatisticsLog.info("nativePath: " + nativePath);
            nativeSoPath = nativePath + "/" + "lib" + "CloudytraceAndroidM" + ".so";
            File nativeSo = new File(nativeSoPath);
            if (!nativeSo.exists()) {
                StatisticsLog.errorLog(
                        "Native crash registerForNativeCrash CloudytraceAndroidM "
                                + "can't Find!");
                // Below API 23 a missing file is only logged, and the guessed path is still passed
                // to native code; on API 23 and above it throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    throw new RuntimeException(
                            "Could not register for native crash " + "CloudytraceAndroidM.so " +
                                    "not found on Android6.0+!");
                }
            }
        }
        boolean ret =
                nRegisterForNativeCrash(nativeDirectory, nativeSoPath);
        // A false native result also becomes a RuntimeException, so callers must be ready to catch
        // it alongside the missing-library case.
        if (!ret) {
            throw new RuntimeException(
                    "Could not register for native crash as nativeCrashHandler_onLoad was not " +
                            "called in JNI context");
        }
    }

    public void unregisterForNativeCrash() {
        // The context is cleared before the native call, so it is dropped even if the native
        // unregister throws.
        context = null;
        nUnregisterForNativeCrash();
    }

    /**
     * 开启Native crash监控
     *
     * @param nativeDirectory        崩溃信息存储路径
     * @param nativeSoPath           native代码so库路径
     * @return 是否成功
     *
     */
    private native boolean nRegisterForNativeCrash(String nativeDirectory, String nativeSoPath);

    private native void nUnregisterForNativeCrash();
}
