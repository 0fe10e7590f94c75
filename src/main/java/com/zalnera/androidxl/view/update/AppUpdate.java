/*
 * Runs an apk download as an AsyncTask. downLoad starts a task on the VersionInfo's update url;
 * the task writes update.apk under the storage path's update folder and relays progress and the
 * outcome to the listener on the main thread. Two things stop the copy loop: the task's cancel
 * state and the isInterceptDownload flag set by downLoadCancle. The outcome flags hasEnoughSpace
 * and mDownloadException are fields the listener reads after onDownloaded, because that callback
 * passes the file even when nothing usable was written.
 */
package com.zalnera.androidxl.view.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;

import com.zalnera.androidxl.utils.TvUtils;
import com.ixraren.common.data.update.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk (the update url of the VersionInfo) into the storage path's
 * update/ folder on a background task and reports to its IAppUpdate: progress in percent, the
 * finished file, a cancel by the user, or no storage. Works as the launcher's 1sport download
 * helper does (same free-space check and progress steps).
 */
public class AppUpdate {
    private static final String TAG = "AppUpdate";

    /** Space (MB) that must stay free after the download. */
    private static final long LEFT_SPACE_SIZE = 10;

    public interface IAppUpdate {
        void onCancle();

        void onDownloaded(File apkFile);

        void onDownloading(int currentPos);

        void onSdcardNotFound();
    }

    private final Context mContext;
    private final VersionInfo mVersionInfo;
    private IAppUpdate mListener;
    private DownLoadTask mTask;
    /**
     * Starts true and is set by each download once the size is known; false means the apk was not
     * fetched.
     */
    private boolean hasEnoughSpace = true;
    /**
     * Reset at the start of each download; set to true after a non-200 answer or any exception
     * during the transfer.
     */
    private boolean mDownloadException = false;
    /**
     * Read by the background loop, so setting it stops a running copy even after mTask has been
     * dropped.
     */
    private boolean isInterceptDownload = false;

    public AppUpdate(Context context, VersionInfo versionInfo) {
        mContext = context;
        mVersionInfo = versionInfo;
    }

    public void setAppUpdateListener(IAppUpdate listener) {
        mListener = listener;
    }

    public void downLoad() {
        // Cleared so that a download started after an earlier cancel is not stopped at once.
        isInterceptDownload = false;
        mTask = new DownLoadTask();
        mTask.execute(mVersionInfo.getUpdate_url());
    }

    /** The user gave up the update: the download stops and the listener is told. */
    public void downLoadCancle() {
        // Both the task cancel and the flag end the copy loop. A cancelled AsyncTask does not run
        // onPostExecute, so the listener hears about the cancel only through onCancle here.
        cancel();
        isInterceptDownload = true;
        if (mListener != null) {
            mListener.onCancle();
        }
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    public boolean isHasEnoughSpace() {
        return hasEnoughSpace;
    }

    public boolean isDownloadException() {
        return mDownloadException;
    }

    private long getFreeSizeMB(String path) {
        StatFs sf = new StatFs(path);
        // Free blocks times block size in bytes, cut to whole megabytes: 2,000,000 blocks of 4096
        // bytes give 7812 MB.
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
    }

    private class DownLoadTask extends AsyncTask<String, Integer, File> {
        /**
         * Cleared only when the update folder can be neither found nor made; onPostExecute then
         * reports missing storage.
         */
        private boolean hasStorage = true;

        @Override
        protected File doInBackground(String... params) {
            String dir = TvUtils.getStoragePath() + "update/";
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                hasStorage = false;
                return null;
            }
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            // The same file name is used each time, so a new download replaces the previous apk.
            File apkFile = new File(dir + "update.apk");
            mDownloadException = false;
            try {
                conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setConnectTimeout(15000);
                conn.connect();
                // This is -1 when the server sends no length. Progress is then not published, and
                // the space check counts the apk as 0 MB.
                int length = conn.getContentLength();
                if (conn.getResponseCode() != 200) {
                    mDownloadException = true;
                    // Returns the file without writing it; mDownloadException tells the listener
                    // the download failed.
                    return apkFile;
                }
                // The apk size is cut to whole megabytes and must leave at least LEFT_SPACE_SIZE
                // free. With 500 MB free, a 30 MB apk leaves 470, which is enough; with 35 MB free
                // it leaves 5, which is not.
                hasEnoughSpace = getFreeSizeMB(dir) - length / 1024L / 1024L >= LEFT_SPACE_SIZE;
                if (!hasEnoughSpace) {
                    return apkFile;
                }
                is = conn.getInputStream();
                // An old apk is removed before the new stream is written.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                fos = new FileOutputStream(apkFile);
                byte[] buffer = new byte[512];
                int count = 0;
                int ch;
                // The loop ends at end of stream, on cancel or on an intercept; a stop partway
                // leaves a partial file behind.
                while (!isInterceptDownload && !isCancelled() && (ch = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, ch);
                    count += ch;
                    if (length > 0) {
                        // Percent of bytes read: 256000 of 1024000 gives 25. publishProgress hands
                        // the value to onProgressUpdate on the main thread.
                        publishProgress((int) ((float) count / length * 100));
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "download error: " + e);
                // Any failure during connect or transfer lands here, including an interrupt from
                // cancel(true), and marks the download as failed.
                mDownloadException = true;
            } finally {
                // Streams are closed and the connection is dropped on every path, including the
                // early returns.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return apkFile;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mListener != null) {
                mListener.onDownloading(values[0]);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // No callback is made without a listener or after a cancel.
            if (mListener == null || isCancelled()) {
                return;
            }
            // Every outcome except missing storage is reported as onDownloaded, so the listener
            // checks isHasEnoughSpace and isDownloadException before using the file.
            if (!hasStorage) {
                mListener.onSdcardNotFound();
            } else {
                mListener.onDownloaded(file);
            }
        }
    }
}
