/*
 * Keeps one process-wide registry of downloads keyed by URL, each a MultiThreadDownloader built
 * from a FilePoint of URL, directory and file name. addTask fills in a default directory under
 * external storage and a name taken from the URL when either is blank, then stores the task and
 * starts it at once. The other methods look tasks up by the same URL string, so callers must pass
 * exactly the URL they added.
 */
package com.zalnera.atv.update.util;

import android.os.Environment;
import android.text.TextUtils;

import com.zalnera.atv.update.bean.DownloadListener;
import com.zalnera.atv.update.bean.FilePoint;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadTaskManager {
    private static DownloadTaskManager instance;
    private Map<String, MultiThreadDownloader> tasks = new HashMap<>();
    private String defaultDir;

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个下载任务
     *
     * @param downloadUrl   下载链接
     * @param downloadDir   保存目录
     * @param downloadName  保存名字
     * @param callback      回调
     */
    public void addTask(String downloadUrl, String downloadDir, String downloadName, DownloadListener callback) {
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = getDefaultDir();
        }
        if (TextUtils.isEmpty(downloadName)) {
            downloadName = getFileNameFromUrl(downloadUrl);
        }

        FilePoint point = new FilePoint(downloadUrl, downloadDir, downloadName);
        MultiThreadDownloader task = new MultiThreadDownloader(point, callback);
        // Any earlier downloader for the same URL is dropped from the map without being stopped
        // here.
        tasks.put(downloadUrl, task);
        task.start();
    }

    /**
     * Only forgets the tasks without stopping them; hasTask then returns false for those URLs,
     * which makes the update service's retry loop give up.
     */
    public void removeTasks(String... downloadUrl) {
        for (String tmpUrl : downloadUrl) {
            tasks.remove(tmpUrl);
        }
    }

    public void pauseTasks(String... downloadUrl) {
        for (String tmpUrl : downloadUrl) {
            if (tasks.containsKey(tmpUrl)) {
                tasks.get(tmpUrl).start();
            }
        }
    }

    public boolean hasTask(String url) {
        return tasks.containsKey(url);
    }

    /**
     * True once any given URL has a task that reports started; unknown URLs count as not started,
     * and a call with no URLs gives false.
     */
    public boolean isAnyDownloading(String... downloadUrl) {
        boolean isDownloading = false;
        for (String tmpUrl : downloadUrl) {
            if (tasks != null) {
                MultiThreadDownloader task = tasks.get(tmpUrl);
                isDownloading = isDownloading || (task != null && task.isStarted());
            }
        }
        return isDownloading;
    }

    private String getDefaultDir() {
        if (TextUtils.isEmpty(defaultDir)) {
            defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tvsports" + File.separator;
        }
        return defaultDir;
    }

    public String getFileNameFromUrl(String downloadUrl) {
        return downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    }

}
