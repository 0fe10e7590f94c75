/*
 * Buffers log strings in memory and appends them on a background thread to a cache file in the app
 * cache directory. On export it writes a JSON header of device and screen details into a separate
 * file, followed by the previous and current cache contents. init must run first: it creates the
 * queue, files and device info and sets enabled, and until it succeeds log() does nothing.
 * Messages pass through enqueue into a LinkedList guarded by its own monitor. One writer thread
 * drains that list and exits after ten idle seconds. Starting and stopping the writer both happen
 * under the LogWriterThread class lock, so a new writer starts only while the field is null.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输出日志到文件，可以通过接口访问这个文件。
 */
public class AppLogManager {


    /**
     * Sole consumer of pendingLogs; while running it owns cacheStream and cacheWriter, and on exit
     * it clears writerThread.
     */
    private class LogWriterThread extends Thread {

        public LogWriterThread() {
            super();
            setName("cachelog_thread");
        }

        @Override
        public void run() {
            while (true) {
                String string;
                synchronized (pendingLogs) {
                    if (pendingLogs.isEmpty()) {
                        try {
                            //等一会儿，如果没有新的log要输出了就可以关掉流了。
                            pendingLogs.wait(10 * 1000);
                            if (pendingLogs.isEmpty()) {
                                break;
                            }
                            // An empty string means nothing is written on this pass; the next
                            // iteration removes the newly queued message.
                            string = "";
                        } catch (Exception e) {
                            break;
                        }
                    } else {
                        try {
                            string = pendingLogs.remove();
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
                try {
                    //超过500k就重新创建一个空的文件，用于减小App本地logs空间
                    if (cacheFile.length() > 500 * 1024) {
                        closeQuietly(cacheStream);
                        cacheStream = null;
                        if (tmpFile.exists()) tmpFile.delete();
                        cacheFile.renameTo(tmpFile);
                        cacheFile.createNewFile();
                    }
                    // Reopened lazily in append mode, after a rotation or when a fresh thread
                    // starts.
                    if (cacheStream == null) {
                        cacheStream = new FileOutputStream(cacheFile, true);
                        cacheWriter = new BufferedWriter(new OutputStreamWriter(cacheStream));
                    }
                    //空字符串不输出，只确保输出流已创建
                    if (TextUtils.isEmpty(string)) {
                        continue;
                    }
                    // The line break goes before each entry, so entries are separated by newlines
                    // and a new file begins with an empty line.
                    cacheWriter.newLine();
                    cacheWriter.write(string);
                    cacheWriter.flush();
                } catch (Exception e) {
                    // Any I/O failure ends this thread; if messages are still queued, the block
                    // below starts a replacement.
                    break;
                }
            }
            // Uses the same lock enqueue uses to start a writer; a message queued after enqueue
            // saw a non-null writerThread would otherwise be stranded, so the queue is rechecked
            // here.
            synchronized (LogWriterThread.class) {
                closeQuietly(cacheStream);
                cacheStream = null;
                writerThread = null;
                synchronized (pendingLogs) {
                    if (!pendingLogs.isEmpty()) {
                        writerThread = new LogWriterThread();
                        writerThread.start();
                    }
                }
            }
        }
    }

    /**
     * Snapshot taken at init; the outer catch swallows failures, so any field from the failing
     * lookup onward may stay null.
     */
    public static class DeviceInfo2 {
        String deviceModel;
        String sdkVersion;
        String versionCode;
        String versionName;
        public String mac;
        String uuid;
        /**
         * 设备上登录的用户名
         */
        public String username;

        DeviceInfo2(Context context) {
            try {
                // Gives "manufacturer|model|device".
                deviceModel = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
                sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                // This inner catch keeps a version lookup failure from skipping uuid, mac and
                // username.
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = String.valueOf(pi.versionCode);
                    versionName = pi.versionName;
                } catch (Exception e) {
                }
                uuid = DeviceInfoUtils.getUniqueDeviceId(context);
                mac = DeviceInfoUtils.getChannelId(context);
                // username is filled only when a user-center service is registered with ARouter.
                IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
                if (service != null) {
                    username = service.getUserInfo().username;
                }
            } catch (Exception e) {
            }
        }
    }

    private FileOutputStream cacheStream;
    private BufferedWriter cacheWriter;
    private File logFile;
    private File cacheFile, tmpFile;
    private Context appContext;
    private SimpleDateFormat dateFormat;
    private boolean enabled;
    private LinkedList<String> pendingLogs;

    /**
     * volatile so the unsynchronized null check in enqueue sees the writes made by run().
     */
    private volatile LogWriterThread writerThread;

    private DeviceInfo2 deviceInfo;

    private AppLogManager() {

    }

    private static AppLogManager instance;

    public static AppLogManager getInstance() {
        if (instance == null) {
            synchronized (AppLogManager.class) {
                if (instance == null) {
                    instance = new AppLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 返回设备信息
     *
     * @return 设备信息
     */
    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Caps the queue: once it holds more than 200 entries, the whole backlog is dropped before
     * adding, so memory stays bounded when the writer falls behind; notifyAll wakes an idle
     * writer.
     */
    private void enqueue(String message) {
        try {
            synchronized (pendingLogs) {
                if (pendingLogs.size() > 200) {
                    pendingLogs.clear();
                }
                pendingLogs.add(message);
                pendingLogs.notifyAll();
            }
            if (writerThread == null) {
                synchronized (LogWriterThread.class) {
                    if (writerThread == null) {
                        writerThread = new LogWriterThread();
                        writerThread.start();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化日志管理器，需要提供上下文，一般为app的上下文。
     *
     * @param context - app上下文
     */
    public void init(Context context) {
        try {
            // No year in the pattern; it is used only for the export header's createtime.
            dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            appContext = context.getApplicationContext();
            pendingLogs = new LinkedList<String>();
            deviceInfo = new DeviceInfo2(context);
            // app.log is the export target, applogcache.log the current cache, and applogcache.tmp
            // the previous generation.
            logFile = new File(context.getCacheDir() + "/app.log");
            cacheFile = new File(context.getCacheDir() + "/applogcache.log");
            tmpFile = new File(context.getCacheDir() + "/applogcache.tmp");
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // Set last, so any failure above leaves the manager disabled and log, copyCacheInto
            // and writeDeviceHeader become no-ops.
            enabled = true;
        } catch (Exception e) {
        }
    }

    /**
     * 输出相关信息到日志。
     *
     * @param logData 要输出的日志内容
     */
    public void log(String logData) {
        if (!enabled) return;
        enqueue(logData);
    }

    /**
     * 导出完整日志，包含设备信息。
     *
     * @return 完整的日志文件。
     */
    public File exportLog() {
        // Rebuilds app.log on every call; errors are logged and a partial file is returned, or
        // null if init never set logFile.
        FileOutputStream fileOutputStream = null;
        try {
            try {
                if (logFile.exists()) logFile.delete();
                logFile.createNewFile();
                fileOutputStream = new FileOutputStream(logFile);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
                writeDeviceHeader(writer);
                // The header was flushed through the writer, so its bytes reach the file before
                // the raw cache bytes written through the same stream.
                fileOutputStream.flush();
                copyCacheInto(fileOutputStream);
            } catch (Throwable e) {
                LogUtil.error("AppLogManager", e.toString());
            }
        } finally {
            closeQuietly(fileOutputStream);
        }
        return logFile;
    }

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception e) {
            LogUtil.error("AppLogManager", e.toString());
        }
    }

    /**
     * Copies tmp before cache so older entries come first; it takes no lock, so it sees only what
     * the writer has already flushed, and the first exception stops the copy.
     */
    private void copyCacheInto(OutputStream output) {
        if (!enabled) return;
        FileInputStream inputStream = null;
        try {
            for (File file : new File[]{tmpFile, cacheFile}) {
                if (!file.exists()) continue;
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[256];
                int readCount;
                while ((readCount = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, readCount);
                }
                output.flush();
                closeQuietly(inputStream);
                inputStream = null;
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(inputStream);
        }
    }

    private void writeDeviceHeader(BufferedWriter writer) throws IOException {
        if (!enabled) {
            return;
        }
        if (writer != null) {
            JSONObject pluginObj = new JSONObject();
            try {
                pluginObj.put("createtime", dateFormat.format(new Date(System.currentTimeMillis())));
                pluginObj.put("deviceinfo", deviceInfo.deviceModel);
                pluginObj.put("sdkversion", deviceInfo.sdkVersion);
                pluginObj.put("appvercode", deviceInfo.versionCode);
                pluginObj.put("appvername", deviceInfo.versionName);
                pluginObj.put("uuid", deviceInfo.uuid);
                pluginObj.put("mac", deviceInfo.mac);
                pluginObj.put("ip", DeviceInfoUtils.getAnyIpAddress());
                DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                // Pixels over dpi gives inches; e.g. 1920x1080 at 160 dpi gives 12 and 6.75 in,
                // and a diagonal of sqrt(144 + 45.5625) ≈ 13.77.
                double x = Math.pow(dm.widthPixels / dm.xdpi, 2);//屏幕宽度英寸
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2);//屏幕高度英寸
                double screenInches = Math.sqrt(x + y);// 屏幕尺寸
                pluginObj.put("screeninches", screenInches);
                pluginObj.put("widthPixels", dm.widthPixels);
                pluginObj.put("heightPixels", dm.heightPixels);
                pluginObj.put("density", dm.density);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Written even if a put failed; org.json drops keys whose value is null, so missing
            // device fields are simply absent.
            writer.write(pluginObj.toString());
            writer.newLine();
            writer.flush();
        }
    }

}
