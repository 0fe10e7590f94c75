/*
 * Downloads one URL into a file by splitting it into four byte ranges that OkHttp fetches in
 * parallel. start first requests the whole resource to learn its length and preallocates a ".tmp"
 * file of that size. It then calls download once per range. Each range writes into its slice of
 * the temp file and records its last written offset in its own ".cache" file, so a later run can
 * resume. Worker callbacks report through the synchronized sendMessage, which sums progress and
 * counts ranges before telling the DownloadListener.
 */
package com.ixraren.launcher.update;

import com.zalnera.atv.update.bean.FilePoint;
import org.apache.http.client.HttpResponseException;
import com.ixraren.common.data.utils.LogUtils;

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

public class DownloadTask {
    private static final String TAG = "DownloadTask";

    private DownloadListener mListener;
    private File mTmpFile;
    private long mFileLength;
    /**
     * Number of parallel ranges; mProgress, mCacheFiles and the completion counters are all sized
     * or compared against it.
     */
    private final int THREAD_COUNT = 4;

    /**
     * Bytes covered so far by each range, measured from that range's block start; summed into the
     * overall percentage.
     */
    private long[] mProgress;
    private File[] mCacheFiles;
    private boolean isDownloading = false;

    /**
     * Set by pause() and cancel() on the caller's thread and read by worker threads inside the
     * read loop.
     */
    private boolean pause;
    private boolean cancel;

    private final int MSG_PROGRESS = 1;
    private final int MSG_FINISH = 2;
    private final int MSG_PAUSE = 3;
    private final int MSG_CANCEL = 4;
    private final int MSG_ERROR = 5;

    /**
     * Per-run counts of ranges that reported finish, pause or cancel; sendMessage compares them
     * with THREAD_COUNT and resetStatus zeroes them.
     */
    private int childFinishCount;
    private int childPauseCount;
    private int childCancelCount;

    private FilePoint mPoint;
    private OkHttpClient mDownloadHttpClient;

    DownloadTask(FilePoint point, DownloadListener l) {
        mPoint = point;
        mListener = l;
        mProgress = new long[THREAD_COUNT];
        mCacheFiles = new File[THREAD_COUNT];
    }

    /**
     * Speed bookkeeping: the last reported percentage, plus the percentage, time and speed of the
     * last speed measurement.
     */
    private float mLastProgress = 0f;
    private float mLastMeasureSpeedProgress = 0f;
    private long mLastMeasureSpeedProgressTime = 0;
    private int mLastMeasuredSpeed = 0;

    /**
     * Built lazily once per task with 60-second connect, write and read timeouts, then reused for
     * the length request and every range request.
     */
    private OkHttpClient getHttpClient() {
        if (mDownloadHttpClient == null) {
            synchronized (DownloadTask.class) {
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(60, TimeUnit.SECONDS);
                builder.writeTimeout(60, TimeUnit.SECONDS);
                builder.readTimeout(60, TimeUnit.SECONDS);
                mDownloadHttpClient = builder.build();
            }
        }
        return mDownloadHttpClient;
    }


    public synchronized void start() {
        try {
            // A second start while a run is active is ignored; the flag is cleared by resetStatus
            // or by a range's network failure.
            if (isDownloading) return;
            isDownloading = true;

            final Request request = new Request.Builder().url(mPoint.getUrl()).build();
            final Call call = getHttpClient().newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200) {
                        close(response.body());
                        sendMessage(MSG_ERROR, new HttpResponseException(response.code(), "download task response error"));
                        return;
                    }

                    // This first response only supplies the length; its body is closed without
                    // being read.
                    mFileLength = response.body().contentLength();

                    close(response.body());

                    mTmpFile = new File(mPoint.getFilePath(), mPoint.getFileName() + ".tmp");
                    if (!mTmpFile.getParentFile().exists())
                        mTmpFile.getParentFile().mkdirs();
                    final RandomAccessFile tmpAccessFile = new RandomAccessFile(mTmpFile, "rw");
                    // Preallocating the full size lets each range seek to its own offset and write
                    // without growing the file.
                    tmpAccessFile.setLength(mFileLength);
                    close(tmpAccessFile);

                    // Example: a 1000-byte file gives blockSize 250 and ranges 0-249, 250-499,
                    // 500-749 and 750-1000; the last range ends at mFileLength and absorbs any
                    // remainder of the division.
                    long blockSize = mFileLength / THREAD_COUNT;
                    for (int threadId = 0; threadId < THREAD_COUNT; threadId++) {
                        long startIndex = threadId * blockSize;
                        long endIndex = (threadId + 1) * blockSize - 1;
                        if (threadId == THREAD_COUNT -1) {
                            endIndex = mFileLength;
                        }
                        download(startIndex, endIndex, threadId);
                    }

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(MSG_ERROR, e);
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or enqueueing the request is reported with no
            // Throwable.
            sendMessage(MSG_ERROR);
        }
    }

    /**
     * Fetches one range with an HTTP Range header and streams it into the temp file at its own
     * offset, resuming from the offset saved in the range's cache file when it is far enough in.
     */
    public void download(final long startIndex, long endIndex, final int threadId) throws IOException {
        long newStartIndex = startIndex;
        // Number of bytes before the saved offset at which a resumed range restarts, so part of
        // what was written before is fetched again.
        final int resumeBackBuffer = 8192;
        File cacheFile = new File(mPoint.getFilePath(), "thread" + threadId + "_" + mPoint.getFileName() + ".cache");
        mCacheFiles[threadId] = cacheFile;

        // Opening with "rwd" creates the cache file if it is absent and writes its content to
        // storage synchronously.
        final RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rwd");

        if (cacheFile.exists()) {
            // A new, empty cache file yields null here, Long.parseLong throws
            // NumberFormatException, and the range starts from its block start.
            String startIndexStr = cacheAccessFile.readLine();
            long startIndexInt;
            try {
                startIndexInt = Long.parseLong(startIndexStr);
                // Example: block start 250 with saved offset 20000 resumes at 11808; a saved
                // offset within 8192 bytes of the start restarts the whole range.
                if (startIndexInt - startIndex > resumeBackBuffer)
                    newStartIndex = startIndexInt - resumeBackBuffer;
            } catch (NumberFormatException e) {
                LogUtils.d(IUpdateInfo.UPDATE_TAG, "wrong startIndex: " + startIndexStr);
            }
        }

        // Clears the percentage and speed baselines; because this runs for each range, the
        // measurement clock is restarted on the next line.
        resetProgressState();

        mLastMeasureSpeedProgressTime = System.currentTimeMillis();
        final long finalStartIndex = newStartIndex;
        Request request = new Request.Builder().header("RANGE", "bytes=" + finalStartIndex + "-" + endIndex).url(mPoint.getUrl()).build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                RandomAccessFile tmpAccessFile = null;
                // Only 206 Partial Content is accepted; a server that ignores the Range header and
                // answers 200 is reported as an error.
                if (response.code() == 206) {
                    try {
                        is = response.body().byteStream();
                        tmpAccessFile = new RandomAccessFile(mTmpFile, "rw");
                        tmpAccessFile.seek(finalStartIndex);

                        byte[] buffer = new byte[4096];
                        int length;
                        int total = 0;
                        while ((length = is.read(buffer)) > 0) {
                            // Flags are checked once per read buffer of up to 4096 bytes; cancel
                            // deletes this range's cache file, while pause keeps it for the next
                            // run.
                            if (cancel) {
                                close(cacheAccessFile, tmpAccessFile, is, response.body());
                                cleanFile(cacheFile);
                                sendMessage(MSG_CANCEL);
                                return;
                            } else if (pause) {
                                close(cacheAccessFile, tmpAccessFile, is, response.body());
                                sendMessage(MSG_PAUSE);
                                return;
                            }

                            tmpAccessFile.write(buffer, 0, length);

                            total += length;
                            long progress = finalStartIndex + total;
                            // The cache file is overwritten with the absolute offset after each
                            // buffer and truncated to the new text length, so a shorter number
                            // leaves no trailing digits.
                            cacheAccessFile.seek(0);
                            cacheAccessFile.write((progress + "").getBytes("UTF-8"));
                            cacheAccessFile.setLength(cacheAccessFile.getFilePointer());

                            // Progress counts from the block start, not the resume point, so a
                            // resumed range's earlier bytes count toward it at once.
                            mProgress[threadId] = progress - startIndex;
                            sendMessage(MSG_PROGRESS);
                        }

                        close(cacheAccessFile, tmpAccessFile, is, response.body());
                        // A completed range's cache file is removed, so a later run does not treat
                        // it as a resume point.
                        cleanFile(cacheFile);
                        sendMessage(MSG_FINISH);
                    } catch (Exception e) {
                        close(cacheAccessFile, tmpAccessFile, is, response.body());
                        sendMessage(MSG_ERROR, e);
                    }
                } else {
                    close(cacheAccessFile, response.body());
                    sendMessage(MSG_ERROR, new HttpResponseException(response.code(), "download task response error"));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(MSG_ERROR, e);
                isDownloading = false;
            }
        });

    }

    private void sendMessage(int type) {
        sendMessage(type, null);
    }

    /**
     * Synchronized on the task, so counters and progress from the OkHttp worker threads are
     * updated one at a time; listener callbacks run on whichever thread sends the message.
     */
    private synchronized void sendMessage(int type, Object arg) {
        if (mListener == null) return;
        switch (type) {
            case MSG_PROGRESS:
                long totalProgress = 0;
                for (long part : mProgress) {
                    totalProgress += part;
                }
                // Percentage of mFileLength covered by the summed ranges; the listener is told
                // only when the integer part rises, for example from 41.9 to 42.0.
                float progress = totalProgress * 100f / mFileLength;
                if ((int)mLastProgress < (int)progress) {
                    long currentTime = System.currentTimeMillis();
                    // Speed is re-measured when more than a second has passed since the last
                    // measurement, or while no speed has been measured yet.
                    if (currentTime - mLastMeasureSpeedProgressTime > 1000
                            || mLastMeasuredSpeed == 0 ) {
                        mLastMeasuredSpeed = measuredSpeed(mFileLength,
                                currentTime - mLastMeasureSpeedProgressTime, mLastMeasureSpeedProgress, progress);
                        mLastMeasureSpeedProgressTime = currentTime;
                        mLastMeasureSpeedProgress = progress;
                    }
                    mLastProgress = progress;
                    mListener.onProgress(mPoint, mLastProgress, mLastMeasuredSpeed);
                }
                break;
            case MSG_FINISH:
                childFinishCount++;
                // Example: with four ranges, the fourth finish makes the count 4, so the temp file
                // is renamed to the real file name and the task leaves DownloadManager.
                if (childFinishCount % THREAD_COUNT == 0) {
                    mTmpFile.renameTo(new File(mPoint.getFilePath(), mPoint.getFileName()));
                    resetStatus();
                    mListener.onFinished(mPoint);
                    DownloadManager.getInstance().remove(mPoint.getUrl());
                }
                break;
            case MSG_PAUSE:
                childPauseCount++;
                // Ranges that already finished count toward the pause, so onPause fires once every
                // range has either paused or finished.
                if ((childPauseCount + childFinishCount) % THREAD_COUNT == 0) {
                    resetStatus();
                    mListener.onPause(mPoint);
                }
                break;
            case MSG_CANCEL:
                childCancelCount++;
                // Only cancelled ranges count; mProgress is replaced so a later start reports from
                // zero.
                if (childCancelCount % THREAD_COUNT == 0) {
                    resetStatus();
                    mProgress = new long[THREAD_COUNT];
                    mListener.onCancel(mPoint);
                    DownloadManager.getInstance().remove(mPoint.getUrl());
                }
                break;
            case MSG_ERROR:
                // Only the first error of a run reaches the listener, because resetStatus clears
                // isDownloading before the callback.
                if (isDownloading) {
                    resetStatus();
                    mListener.onError(mPoint, (Throwable) arg);
                }
                break;
        }

    }

    /**
     * Converts a percentage change over an interval in milliseconds into thousands of bytes per
     * second. Example: a 50,000,000-byte file that gains 2 percent in 2000 ms gives 50000 * 2 /
     * 100 / 2 = 500.
     */
    private int measuredSpeed(long fileLength, float progressIntervalTime, float lastProgress, float progress) {
        return (int)(fileLength / 1000 * (progress - lastProgress) / 100 / (progressIntervalTime / 1000));
    }

    /**
     * Closes each non-null argument; an IOException is printed rather than thrown to the caller.
     */
    private void close(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null)
                    closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < closeables.length; i++)
                closeables[i] = null;
        }
    }

    public void pause() {
        // Running ranges stop after their current buffer and keep their cache files, so a later
        // start can resume.
        pause = true;
    }

    /**
     * Deletes the temp file at once. If no run is active, the cache files are deleted and onCancel
     * fires immediately. Otherwise each running range stops on the flag and reports MSG_CANCEL.
     */
    public void cancel() {
        cancel = true;
        cleanFile(mTmpFile);
        if (!isDownloading && mListener != null) {
            cleanFile(mCacheFiles);
            resetStatus();
            mListener.onCancel(mPoint);
        }
    }

    /**
     * Returns the task to idle so start can begin a new run.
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
        mLastProgress = 0f;
        mLastMeasureSpeedProgress = 0f;
        mLastMeasureSpeedProgressTime = 0;
        mLastMeasuredSpeed = 0;
    }

    private void cleanFile(File... files) {
        for (File file : files) {
            if (file != null)
                file.delete();
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
