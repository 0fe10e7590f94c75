package com.ixraren.launcher.update;

import com.zalnera.atv.update.bean.FilePoint;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the running download tasks (DownloadTask) by URL: start, resume, remove and query them.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** downloads the URL into dir/name, reporting to the listener */
    public synchronized void start(String url, String dir, String name, DownloadListener listener) {
        DownloadTask task = new DownloadTask(new FilePoint(url, dir, name), listener);
        tasks.put(url, task);
        task.start();
    }

    /** starts the known task of that URL again */
    public synchronized void resume(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.start();
        }
    }

    public synchronized void remove(String url) {
        tasks.remove(url);
    }

    public synchronized boolean hasTask(String url) {
        return tasks.containsKey(url);
    }

    public synchronized boolean isDownloading(String url) {
        DownloadTask task = tasks.get(url);
        return task != null && task.isDownloading();
    }
}
