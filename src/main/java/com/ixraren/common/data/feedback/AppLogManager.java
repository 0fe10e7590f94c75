/*
 * Buffers application log lines in memory and writes them from a background thread into a
 * size-capped cache file in the app's cache directory, then on request builds a single report
 * file. init must succeed first, since log drops input while the manager is uninitialized.
 * writeString queues each line and starts the writer thread on demand. The thread drains the
 * queue, moves the cache file to a backup once it passes 500 KB, and exits after ten idle seconds,
 * restarting itself if lines arrived meanwhile. generateLog writes a JSON line of device and
 * screen details, followed by the backup and current cache contents.
 */
package com.ixraren.common.data.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.tvsports.feedback.ErrorModel;
import com.ixraren.common.data.utils.LogUtils;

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
 * atv日志
 */
public class AppLogManager {
    private static final String TAG = "AppLogManager";

    private static AppLogManager instance;
    private SimpleDateFormat format;

    private File appLog;
    private File cacheLog;
    private File cacheLogSaved;

    private boolean inited;
    private Context context;
    /**
     * Append stream and writer on cacheLog, used by the writer thread; they are opened lazily and
     * the stream is closed when the file is rotated or the thread exits.
     */
    private FileOutputStream fos;
    private BufferedWriter bw;
    private AppLogInfo appLogInfo;
    private volatile WriteCacheFileThread cacheThread;
    /**
     * Pending lines; the list also serves as the lock and wait/notify monitor that writeString and
     * the writer thread share.
     */
    private LinkedList<String> listDataToWrite;

    private AppLogManager() {
    }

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

    public void init(Context context) {
        try {
            format = new SimpleDateFormat("MM-dd HH:mm:ss");
            // Holding the application context rather than the caller's keeps a shorter-lived
            // context from being retained by the singleton.
            this.context = context.getApplicationContext();
            listDataToWrite = new LinkedList<String>();
            // Must come after context is set, because AppLogInfo reads package details through it.
            appLogInfo = new AppLogInfo();
            appLog = new File(context.getCacheDir() + "/app.log");
            cacheLog = new File(context.getCacheDir() + "/applogcache.log");
            cacheLogSaved = new File(context.getCacheDir() + "/applogcache.tmp");
            if (!cacheLog.exists())
                cacheLog.createNewFile();
            // Set only when every step above succeeded; any exception leaves the manager
            // uninitialized, and log then silently ignores input.
            inited = true;
        } catch (Exception e) {
        }
    }
    public void log(String str) {
        if (inited)
            writeString(str);
    }

    public void writeLogs(ErrorModel model) {
        JSONObject json = new JSONObject();
        try {
            json.put("createtime", model.getTime());
            json.put("url", model.getUrl());
            json.put("method", model.getMethod());
            json.put("params", model.getParams());
            json.put("errorcode", model.getErrorCode());
            json.put("msg", model.getMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSONObject output escapes forward slashes as \/; replacing them keeps URLs readable in
        // the log.
        String string = json.toString().replace("\\/", "/");
        LogUtils.d(TAG, "str = " + string);
        log(string);
    }

    private void writeString(String str) {
        try {
            synchronized (listDataToWrite) {
                // When more than 200 lines are pending, the whole backlog is discarded before
                // adding, so the queue holds at most 201 lines; e.g. the write that would make it
                // 202 empties it and leaves only itself.
                if (listDataToWrite.size() > 200) {
                    listDataToWrite.clear();
                }
                listDataToWrite.add(str);
                // Wakes the writer thread if it is waiting for input.
                listDataToWrite.notifyAll();
            }
            // Double-checked creation under the class lock, so concurrent callers start only one
            // writer; cacheThread is volatile so this unlocked check sees the thread reset it to
            // null on exit.
            if (cacheThread == null) {
                synchronized (WriteCacheFileThread.class) {
                    if (cacheThread == null) {
                        cacheThread = new WriteCacheFileThread();
                        cacheThread.start();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public File generateLog() {
        FileOutputStream fileOutputStream = null;
        try {
            // Recreates app.log from scratch on each call; if init never ran, appLog is null, the
            // resulting exception is caught below, and null is returned.
            if (appLog.exists())
                appLog.delete();
            appLog.createNewFile();
            fileOutputStream = new FileOutputStream(appLog);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    fileOutputStream, "UTF-8"));
            this.writeBaseInfo(bw);
            // The writer was flushed in writeBaseInfo; flushing the stream as well puts the header
            // line in the file before raw cache bytes are appended through the same stream.
            fileOutputStream.flush();
            this.writeCacheAppLog(fileOutputStream);
        } catch (Throwable e) {
            LogUtils.e(TAG, e.toString());
        } finally {
            closeStream(fileOutputStream);
        }
        return appLog;
    }

    private void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        }
    }

    private void writeCacheAppLog(OutputStream stream) {
        if (inited) {
            FileInputStream fis = null;
            try {
                // Backup first, then the current file, so lines come out oldest to newest; a file
                // that does not exist is skipped.
                File[] files = new File[] { cacheLogSaved, cacheLog };
                for (File f : files) {
                    if (f.exists()) {
                        fis = new FileInputStream(f);
                        byte[] buffer = new byte[256];
                        int len = 0;
                        // Copies in 256-byte chunks; any read or write failure stops copying
                        // silently and keeps what was already written.
                        while ((len = fis.read(buffer)) > 0) {
                            stream.write(buffer, 0, len);
                        }
                        stream.flush();
                        this.closeStream(fis);
                        fis = null;
                    }
                }
            } catch (Exception e) {
            } finally {
                this.closeStream(fis);
            }
        }
    }

    private void writeBaseInfo(BufferedWriter bw) throws IOException {
        if (inited && bw != null) {
            JSONObject deviceInfo = new JSONObject();
            try {
                deviceInfo.put("createtime",
                        format.format(new Date(System.currentTimeMillis())));
                deviceInfo.put("deviceinfo", appLogInfo.appName);
                deviceInfo.put("sdkversion", appLogInfo.sdkVersion);
                deviceInfo.put("appvercode", appLogInfo.appVersionCode);
                deviceInfo.put("appvername", appLogInfo.appVersionName);
                deviceInfo.put("uuid", appLogInfo.uuid);
                deviceInfo.put("mac", appLogInfo.mac);
                deviceInfo.put("ip", AtvUtils.getLocalIpAddress());
                
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                
                // Diagonal size from pixel counts divided by dots per inch on each axis; e.g.
                // 1920x1080 at 40 dpi gives 48 and 27 inches, and sqrt(48*48 + 27*27) =
                // sqrt(3033), about 55.1.
                double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
                double screenInches = Math.sqrt(x + y);// inch
                deviceInfo.put("screeninches", screenInches);
                deviceInfo.put("widthPixels", dm.widthPixels);
                deviceInfo.put("heightPixels", dm.heightPixels);
                deviceInfo.put("density", dm.density);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bw.write(deviceInfo.toString());
            bw.newLine();
            bw.flush();
        }
    }

    /**
     * Device and app identity gathered once in init: manufacturer, model and device joined with
     * "|", SDK level, version code and name, and ids from AtvUtils; a failure leaves the affected
     * fields null.
     */
    private class AppLogInfo {
        String appName;
        String sdkVersion;
        String appVersionCode;
        String appVersionName;
        String uuid;
        String mac;

        AppLogInfo() {
            try {
                StringBuilder deviceinfo = new StringBuilder();
                deviceinfo.append(Build.MANUFACTURER).append("|")
                        .append(Build.MODEL).append("|")
                        .append(Build.DEVICE);
                appName = deviceinfo.toString();
                sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);
                    appVersionCode = String.valueOf(pi.versionCode);
                    appVersionName = pi.versionName;
                } catch (Exception e) {
                    // Ignore
                }
                uuid = AtvUtils.generateUUID();

                mac = AtvUtils.getLocalMacAddress();
            } catch (Exception e) {
            }
        }
    }

    private class WriteCacheFileThread extends Thread {
        public WriteCacheFileThread() {
            this.setName("cachelog_thread");
        }

        @Override
        public void run() {
            while (true) {
                String data = "";
                synchronized (listDataToWrite) {
                    if (listDataToWrite.isEmpty()) {
                        try {
                            // Waits up to ten seconds; if the queue is still empty after a wakeup
                            // or timeout, the thread ends rather than idling.
                            listDataToWrite.wait(10000);
                            // If data did arrive, this pass writes nothing and only makes sure the
                            // file is open, and the next pass removes the line.
                            if (listDataToWrite.isEmpty())
                                break;
                        } catch (Exception e) {
                            break;
                        }
                    } else {
                        try {
                            data = listDataToWrite.remove();
                        } catch (Exception e) {
                            break;
                        }
                    }
                }

                try {
                    // Rotates past 512000 bytes: the old backup is deleted, the current file
                    // becomes the backup and a new empty file is created, so at most two files of
                    // log are kept.
                    if (cacheLog.length() > 500 * 1024) {
                        closeStream(fos);
                        fos = null;
                        if (cacheLogSaved.exists())
                            cacheLogSaved.delete();
                        cacheLog.renameTo(cacheLogSaved);
                        cacheLog.createNewFile();
                    }
                    if (fos == null) {
                        fos = new FileOutputStream(cacheLog, true);
                        bw = new BufferedWriter(new OutputStreamWriter(fos));
                    }
                    if (!TextUtils.isEmpty(data)) {
                        // Each entry is preceded by a line break, so entries stay on separate
                        // lines.
                        bw.newLine();
                        bw.write(data);
                        bw.flush();
                    }
                } catch (Exception e) {
                    // Any I/O failure ends the thread; lines still queued are handled by the
                    // restart check below.
                    break;
                }
            }
            // Uses the same lock writeString holds when starting a thread, so a concurrent caller
            // sees either the old thread or the reset; if lines are still queued, a fresh thread
            // starts so they are not left behind.
            synchronized (WriteCacheFileThread.class) {
                closeStream(fos);
                fos = null;
                cacheThread = null;
                synchronized (listDataToWrite) {
                    if (!listDataToWrite.isEmpty()) {
                        cacheThread = new WriteCacheFileThread();
                        cacheThread.start();
                    }
                }
            }
        }
    }
}
