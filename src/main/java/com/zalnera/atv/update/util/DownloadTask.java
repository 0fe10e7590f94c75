/*
 * Downloads one file, described by a FilePoint, in four parallel byte ranges with OkHttp. start
 * sends a plain request only to learn the content length and pre-size a .tmp file, then calls
 * download once per range. Each range writes at its own offset in that file and saves its progress
 * in its own .cache file, so a later start can resume it. Every callback reports through the
 * synchronized sendMessage, which sums progress and counts finished, paused and cancelled ranges
 * before telling the listener. pause and cancel only set flags that the running range loops check
 * between reads.
 */
package com.zalnera.atv.update.util;

import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.update.bean.DownloadListener;
import com.zalnera.atv.update.bean.FilePoint;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 使用OKHttp的多线程下载，支持暂停、取消等操作
 */
public class DownloadTask {

    private static final String TAG = "DownloadTask";
    private FilePoint mPoint;
    private DownloadListener mListener;

    /**
     * Body length taken from the first response; OkHttp reports -1 when the server sends no
     * length.
     */
    private long mFileLength;
    private final int THREAD_COUNT = 4;
    /**
     * Bytes done by each range, counted from that range's original start index and indexed by
     * thread id; sendMessage sums them to get total progress.
     */
    private long[] mProgress;

    /**
     * Stops start from running twice at once; cleared by resetStatus and by a range's network
     * failure.
     */
    private boolean isDownloading = false;

    private final int MSG_PROGRESS = 1;
    private final int MSG_FINISH = 2;
    private final int MSG_PAUSE = 3;
    private final int MSG_CANCEL = 4;
    private final int MSG_ERROR = 5;

    /**
     * Per-run counts of ranges that reported each outcome; sendMessage compares them modulo
     * THREAD_COUNT, and resetStatus zeroes them.
     */
    private int childFinishCount;
    private int childPauseCount;
    private int childCancelCount;

    private OkHttpClient mDownloadHttpClient;

    private File mTmpFile;

    /**
     * Set by pause or cancel from any thread and polled by each range loop before every buffer
     * write; cleared by resetStatus.
     */
    private boolean pause;
    private boolean cancel;
    private float mLastProgress = 0;
    /**
     * Per-range resume files, kept so that cancel can delete them when no range is running.
     */
    private File[] mCacheFiles;

    /**
     * Progress and time at the last speed sample, plus that sample in KB/s; these limit speed
     * recalculation to about once a second.
     */
    private float mLastMeasureSpeedProgress = 0;
    private long mLastMeasureSpeedProgressTime = 0;
    private int mLastMeasuredSpeed = 0;

    DownloadTask(FilePoint path, DownloadListener listener) {
        mPoint = path;
        mListener = listener;
        // Both arrays are indexed by thread id, 0 to THREAD_COUNT-1.
        mProgress = new long[THREAD_COUNT];
        mCacheFiles = new File[THREAD_COUNT];
    }

    /**
     * Builds one client per task, because the field is per instance, with 60-second connect, write
     * and read timeouts.
     */
    private OkHttpClient getHttpClient() {
        if (mDownloadHttpClient == null) {
            synchronized (DownloadTask.class) {
                mDownloadHttpClient = new OkHttpClient.Builder()
                        //各项超时时间均为60秒
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).build();
            }
        }

        return mDownloadHttpClient;
    }

    /**
     * Only proceeds while isDownloading is false; the request is asynchronous, so start returns
     * before any range is requested.
     */
    public synchronized void start() {
        try {
            if (isDownloading) return;
            isDownloading = true;
            // The whole URL is requested, but only the status and Content-Length are used; the
            // body is closed unread.
            Request request = new Request.Builder()
                    .url(mPoint.getUrl()).build();
            getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Any status other than 200 aborts the run; sendMessage reports the error only
                    // while isDownloading is still true.
                    if (response.code() != 200) {
                        close(response.body());
                        sendMessage(MSG_ERROR, new Exception(response.code() + " download task response error"));
                        return;
                    }
                    mFileLength = response.body().contentLength();
                    close(response.body());

                    mTmpFile = new File(mPoint.getFilePath(), mPoint.getFileName() + ".tmp");
                    if (!mTmpFile.getParentFile().exists()) {
                        mTmpFile.getParentFile().mkdirs();
                    }
                    RandomAccessFile accessFile = new RandomAccessFile(mTmpFile, "rw");
                    // Pre-sizing the file lets each range seek and write at its own offset without
                    // waiting for the others.
                    accessFile.setLength(mFileLength);
                    close(accessFile);

                    long start = 0, end = 0;
                    // Ranges split the length evenly and the last one takes the remainder: 1003
                    // bytes give threadLength 250 and the ranges 0-249, 250-499, 500-749 and
                    // 750-1003.
                    long threadLength = (mFileLength / THREAD_COUNT);
                    for (int i = 0; i < THREAD_COUNT; i++) {
                        start = i * threadLength;
                        end = (i + 1) * threadLength - 1;
                        if (i == THREAD_COUNT - 1) {
                            end = mFileLength;
                        }
                        // An IOException from opening a cache file propagates out of onResponse.
                        download(start, end, i);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(MSG_ERROR, e);
                }
            });

        } catch (Exception e) {
            // Only synchronous failures land here, such as Request.Builder rejecting a malformed
            // URL; since isDownloading is already true, the listener gets onError with a null
            // throwable.
            sendMessage(MSG_ERROR);
        }
    }

    /**
     * Requests bytes startIndex to endIndex for one range, resuming from the offset saved in that
     * range's cache file.
     */
    public void download(final long startIndex, final long endIndex, final int threadId) throws IOException {
        File cacheFile = new File(mPoint.getFilePath(), "thread" + threadId + "_" + mPoint.getFileName() + ".cache");
        mCacheFiles[threadId] = cacheFile;
        // Mode "rwd" writes each update to storage synchronously. Opening the file also creates
        // it, so the exists check below is true even on a fresh run; readLine then returns null
        // and the parse falls into the catch.
        final RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rwd");
        long mStartIndex = startIndex;
        if (cacheFile.exists()) {
            String startIndexStr = cacheAccessFile.readLine();
            try {
                long oriStartIndex = Long.parseLong(startIndexStr);
                //已下载超过8KB时回退8KB重新下载，否则从头下载本段
                if (oriStartIndex - startIndex > 8 * 1024) {
                    mStartIndex = oriStartIndex - 8 * 1024;
                }
            } catch (NumberFormatException e) {
                TLog.d("UpdateInfo", "wrong startIndex: " + startIndexStr);
            }
        }
        final long finalStartIndex = mStartIndex;

        // Clears the shared last-progress and speed state before this range starts.
        resetProgressState();

        mLastMeasureSpeedProgressTime = System.currentTimeMillis();
        // The Range header is inclusive at both ends, and the server must answer 206 for the range
        // to be accepted.
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + mStartIndex + "-" + endIndex)
                .url(mPoint.getUrl()).build();
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code != 206) {
                    close(cacheAccessFile, response.body());
                    sendMessage(MSG_ERROR, new Exception(code + " download task response error"));
                    return;
                }
                InputStream inputStream = null;
                RandomAccessFile file = null;
                try {
                    inputStream = response.body().byteStream();
                    file = new RandomAccessFile(mTmpFile, "rw");

                    // Each range opens its own handle on the shared tmp file and writes only from
                    // its own offset.
                    file.seek(finalStartIndex);

                    byte[] buffer = new byte[1024 * 4];
                    int length = 0;
                    int total = 0;
                    // The pause and cancel flags are checked after a buffer is read but before it
                    // is written, so that buffer is dropped and the saved offset still marks the
                    // last byte actually written.
                    while ((length = inputStream.read(buffer)) > 0) {
                        //主动取消下载的情况
                        if (cancel) {
                            close(cacheAccessFile, file, inputStream, response.body());
                            cleanFile(cacheFile);
                            sendMessage(MSG_CANCEL);
                            return;
                        }
                        //主动暂停下载的情况
                        if (pause) {
                            close(cacheAccessFile, file, inputStream, response.body());
                            sendMessage(MSG_PAUSE);
                            return;
                        }
                        file.write(buffer, 0, length);
                        total = total + length;

                        long loadedLength = finalStartIndex + total;

                        // The cache file holds the next absolute offset as decimal text; cutting
                        // the file to the bytes just written removes leftover digits, since
                        // writing 999 over 10000 would otherwise leave 99900.
                        cacheAccessFile.seek(0);
                        cacheAccessFile.write((loadedLength + "").getBytes("UTF-8"));
                        cacheAccessFile.setLength(cacheAccessFile.getFilePointer());

                        // Resumed bytes count as done: with startIndex 0 and finalStartIndex
                        // 12288, the first 4096-byte write records 16384.
                        mProgress[threadId] = (loadedLength - startIndex);
                        sendMessage(MSG_PROGRESS);
                    }

                    close(cacheAccessFile, file, inputStream, response.body());
                    // A range that reaches the end of the stream deletes its resume file and
                    // counts one finish.
                    cleanFile(cacheFile);
                    sendMessage(MSG_FINISH);
                } catch (Exception e) {
                    close(cacheAccessFile, file, inputStream, response.body());
                    // The resume file is kept here, so a later start can continue from the last
                    // saved offset.
                    sendMessage(MSG_ERROR, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(MSG_ERROR, e);
                // sendMessage has already cleared this through resetStatus if the error was the
                // first one reported.
                isDownloading = false;
            }
        });
    }

    private void sendMessage(int type) {
        sendMessage(type, null);
    }

    /**
     * Synchronized on the task, so range callbacks arriving on OkHttp's background threads update
     * the counters and progress one at a time; listener calls run on those same threads.
     */
    private synchronized void sendMessage(int type, Object ex) {
        if (mListener == null) {
            return;
        }
        switch (type) {
            case MSG_ERROR:
                // Only the first error in a run reaches the listener, because resetStatus clears
                // isDownloading; later range errors are dropped.
                if (isDownloading) {
                    resetStatus();
                    mListener.onError(mPoint, (Throwable) ex);
                }
                break;

            case MSG_PROGRESS:
                //计算下载进度
                long total = 0;
                for (long item : mProgress) {
                    total += item;
                }
                //总进度
                float progress = (total * 100f / mFileLength);
                // The listener hears at most one update per whole percent gained.
                if ((int) mLastProgress < (int) progress) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Speed is recomputed when more than a second has passed or no sample exists
                    // yet; otherwise the previous speed is reported again.
                    if (currentTimeMillis - mLastMeasureSpeedProgressTime > 1000 || mLastMeasuredSpeed == 0) {
                        mLastMeasuredSpeed = measuredSpeed(mFileLength, currentTimeMillis - mLastMeasureSpeedProgressTime, mLastMeasureSpeedProgress, progress);
                        mLastMeasureSpeedProgressTime = currentTimeMillis;
                        mLastMeasureSpeedProgress = progress;
                    }

                    mLastProgress = progress;
                    mListener.onProgress(mPoint, mLastProgress, mLastMeasuredSpeed);
                }
                break;

            case MSG_FINISH:
                childFinishCount++;
                // Completion fires when finish reports reach a multiple of THREAD_COUNT; the tmp
                // file is then renamed to the final file name.
                if (childFinishCount % THREAD_COUNT == 0) {
                    mTmpFile.renameTo(new File(mPoint.getFilePath(), mPoint.getFileName()));
                    resetStatus();
                    mListener.onFinished(mPoint);
                    DownloadTaskManager.getInstance().removeTasks(mPoint.getUrl());
                }
                break;

            case MSG_CANCEL:
                childCancelCount++;
                if (childCancelCount % THREAD_COUNT == 0) {
                    resetStatus();
                    // A fresh progress array makes the next start count from zero.
                    mProgress = new long[THREAD_COUNT];
                    mListener.onCancel(mPoint);
                    DownloadTaskManager.getInstance().removeTasks(mPoint.getUrl());
                }
                break;

            case MSG_PAUSE:
                childPauseCount++;
                // A range that has already finished cannot pause, so pause is reported when paused
                // plus finished ranges make four; for example, 1 finished and 3 paused.
                if ((childPauseCount + childFinishCount) % THREAD_COUNT == 0) {
                    resetStatus();
                    mListener.onPause(mPoint);
                }
                break;
        }
    }

    //下载速度，按KB/s计算
    private int measuredSpeed(long fileLength, float time, float startProgress, float endProgress) {
        // KB/s from the percentage gained: for a 10,000,000-byte file going from 10% to 15% in
        // 2000 ms, the result is 10000 * 5 / 100 / 2 = 250.
        return (int) (fileLength / 1000L * (endProgress - startProgress) / 100 / (time / 1000));
    }

    /**
     * Closes each non-null argument in order and prints an IOException instead of throwing it.
     */
    private void close(Closeable... closeables) {
        int length = closeables.length;
        try {
            for (Closeable temp : closeables) {
                if (temp != null) {
                    temp.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * Only sets the flag; each running range stops before its next write, and onPause comes from
     * sendMessage.
     */
    public void pause() {
        pause = true;
    }

    /**
     * Deletes the tmp file at once. Running ranges then stop before their next write and each
     * deletes its own cache file. When nothing is downloading, as after a pause, the cache files
     * are removed and onCancel fires here directly.
     */
    public void cancel() {
        cancel = true;
        cleanFile(mTmpFile);
        //当下载已经暂停时，点击取消按钮直接通知取消事件
        if (!isDownloading && mListener != null) {
            cleanFile(mCacheFiles);
            resetStatus();
            mListener.onCancel(mPoint);
        }
    }

    /**
     * Returns the task to idle so start can run again.
     */
    private void resetStatus() {
        pause = false;
        cancel = false;
        isDownloading = false;
        childFinishCount = 0;
        childPauseCount = 0;
        childCancelCount = 0;
        resetProgressState();
    }

    private void resetProgressState() {
        mLastProgress = 0;
        mLastMeasureSpeedProgress = 0;
        mLastMeasureSpeedProgressTime = 0;
        mLastMeasuredSpeed = 0;
    }

    private void cleanFile(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
