/*
 * Sets up native crash dump capture and uploads the collected dumps. init registers the Config
 * property set, creates a "dump" folder in the app cache, fixes the timestamp zone to UTC and
 * hands the folder to Breakpad; init must run before upload, which reads that folder. upload posts
 * each .dmp file found there through Reporter to the URL held in Config, optionally attaching a
 * zip of logPath. A dump is renamed while it uploads, deleted on success and renamed back on
 * failure so a later call retries it.
 */
package com.ixraren.base.debug;

import android.content.Context;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.network.UrlCallBack;
import com.ixraren.base.util.system.Files;
import com.ixraren.base.util.system.Os;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class MiniDump {
    private static final String TAG = "MiniDump";

    private static final String PARAM_PRODUCT = "prod";
    private static final String PARAM_VERSION = "ver";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_OS = "os";
    private static final String PARAM_CREATE_TIME= "created_at";
    private static final String PARAM_DUMP_FILE = "upload_file_minidump";
    private static final String PARAM_LOG_FILE = "logs";

    /**
     * Property set registered under "mini_dump"; setting PROP_FORCE_CRASH to any value also calls
     * Breakpad.test().
     */
    public static class Config extends PropertySet {
        public static final PropConfigurableKey<String> PROP_REPORT_URL = new PropConfigurableKey<>("提交地址");
        public static final PropConfigurableKey<String> PROP_FORCE_CRASH = new PropConfigurableKey<>("触发Crash");
        @Override
        protected <E> void setProp(PropKey<E> key, E value) {
            super.setProp(key, value);
            if (key == PROP_FORCE_CRASH) {
                Breakpad.test();
            }
        }
    }
    private static final Config sConfig = new Config();
    /**
     * The literal 'Z' suffix is correct only because init sets this format's zone to UTC.
     */
    private static SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static File sDumpPath;
    public static void init(Context context) {
        PropertyManager.getInstance(context).register("mini_dump", sConfig);
        sDumpPath = new File(context.getCacheDir(), "dump");
        sDumpPath.mkdir();
        sDataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Breakpad.init(sDumpPath);
        } catch (Throwable t) {
            // A Breakpad.init failure of any Throwable type is only logged, so init still returns
            // normally.
            Log.w(TAG, "<init>", t);
        }
    }

    public static void upload(String logPath) {
        String url = sConfig.getProp(Config.PROP_REPORT_URL);
        // Without a configured report URL nothing is uploaded and the dumps stay on disk.
        if (url != null) {
            Map<String, String> params = new TreeMap<>();
            params.put(PARAM_PRODUCT, "<app:id>");
            params.put(PARAM_VERSION, "<app:versionName>");
            params.put(PARAM_DEVICE, "<sys:product_model>");
            params.put(PARAM_OS, "<sys:build_version_release>");
            List<File> files = Files.walk(sDumpPath, ".*\\.dmp");
            for (final File dumpFile : files) {
                Log.d(TAG, "upload " + dumpFile);
                // Rename with the process id so the dump is claimed while uploading
                final File renamedFile = new File(dumpFile.getParentFile(), dumpFile.getName() + Os.getpid());
                // The result of renameTo is not checked; the exists test below decides whether
                // this dump is sent.
                dumpFile.renameTo(renamedFile);
                if (renamedFile.exists()) {
                    params.put(PARAM_CREATE_TIME, sDataFormat.format(renamedFile.lastModified()));
                    params.put(PARAM_DUMP_FILE, "@" + renamedFile.getAbsolutePath());
                    // The zip path comes from the original name, e.g. /cache/dump/x.dmp gives
                    // /cache/dump/x.zip; replace changes every ".dmp" in the path.
                    String zipFilename = dumpFile.getAbsolutePath().replace(".dmp", ".zip");
                    if (logPath != null) {
                        // The plain "@ZIP:" form zips logPath without deleting the source logs;
                        // Reporter deletes the zip itself after the post.
                        params.put(PARAM_LOG_FILE, "@ZIP:" + zipFilename + ":" + logPath);
                    }
                    new Reporter(url, null).post(params, new UrlCallBack<String>() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.w(TAG, "upload", e);
                            // Restoring the .dmp name lets a later upload call pick this dump up
                            // again.
                            renamedFile.renameTo(dumpFile);
                        }

                        @Override
                        public void onSuccess(String result) {
                            renamedFile.delete();
                        }
                    });
                }
            }
        }
    }
}
