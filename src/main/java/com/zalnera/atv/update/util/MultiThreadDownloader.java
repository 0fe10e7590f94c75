/*
 * Downloads one file over HTTP by splitting it into POOL_SIZE byte ranges that OkHttp fetches
 * concurrently, each writing into a shared temporary file sized in advance. start() sends a plain
 * GET only to learn the content length, allocates the temp file, then calls downloadRange once per
 * slice. Each range callback writes bytes at its own offset and saves its current offset in a
 * per-range cache file. All callbacks go through the synchronized notifyStatusWithCause, which
 * turns per-range progress into a percentage and speed, and reports pause, completion and
 * cancellation once its counter reaches a multiple of POOL_SIZE.
 */
package com.zalnera.atv.update.util;

import com.zalnera.atv.common.utils.LogUtil;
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

public class MultiThreadDownloader {
    /**
     * Number of concurrent ranges; it sizes threadProgress and threadFiles and is the divisor for
     * the pause, finish and cancel counters.
     */
    private static final int POOL_SIZE = 4;
    /**
     * Status codes that only select a branch in notifyStatusWithCause.
     */
    private static final int PROGRESS = 1;
    private static final int COMPLETED = 2;
    private static final int PAUSED = 3;
    private static final int CANCELED = 4;
    private static final int FAILED = 5;

    private FilePoint task;
    private DownloadListener listener;
    private OkHttpClient httpClient;
    private File tempFile;
    private long totalLength;
    /**
     * Bytes covered by each range, measured from that range's requested start; the sum gives
     * overall progress.
     */
    private long[] threadProgress;
    private File[] threadFiles;
    private boolean paused;
    private boolean cancelled;
    /**
     * These counters are not cleared by resetState, so the listener is notified each time a
     * counter reaches a multiple of POOL_SIZE.
     */
    private int pauseCount;
    private int finishCount;
    private int cancelCount;
    private boolean started = false;

    /**
     * lastProgress is the last reported percentage; lastPercent and lastTimeMillis mark the
     * previous speed sample; speed is the last rate from calcSpeed.
     */
    private float lastProgress = 0;
    private float lastPercent = 0;
    private long lastTimeMillis = 0;
    private int speed = 0;

    MultiThreadDownloader(FilePoint task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
        threadProgress = new long[POOL_SIZE];
        threadFiles = new File[POOL_SIZE];
    }

    /**
     * Builds one client on first use, with 60-second connect, write and read timeouts, and reuses
     * it for the length probe and every range request.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (MultiThreadDownloader.class) {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(60 * 1, TimeUnit.SECONDS)
                        .writeTimeout(60 * 1, TimeUnit.SECONDS)
                        .readTimeout(60 * 1, TimeUnit.SECONDS)
                        .build();
            }
        }
        return httpClient;
    }

    private void resetProgress(){
        lastProgress = 0;
        lastPercent = 0;
        lastTimeMillis = 0;
        speed = 0;
    }

    /**
     * Clearing started lets start() run again and makes notifyStatusWithCause drop later FAILED
     * reports.
     */
    private void resetState(){
        paused = false;
        cancelled = false;
        started = false;
        resetProgress();
    }


    /**
     * Synchronized and guarded by started, so a second call while a download is running returns
     * without sending a request.
     */
    public synchronized void start() {
        try {
            if (started) {
                return;
            }
            started = true;
            Request request = new Request.Builder()
                    .url(task.getUrl())
                    .build();
            getHttpClient().newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            notifyStatusWithCause(FAILED, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The length probe accepts only a plain 200; any other code ends the
                            // run before any file is touched.
                            if (response.code() != 200) {
                                closeQuietly(response.body());
                                notifyStatusWithCause(FAILED,
                                        new Exception(response.code() + " download task response error"));
                                return;
                            }

                            // contentLength is -1 when the server sends no length, and ranges
                            // cannot be computed without one.
                            totalLength = response.body().contentLength();

                            if (totalLength < 0) {
                                closeQuietly(response.body());
                                notifyStatusWithCause(FAILED, new Exception(response.code() + " download task response error, file length: " + totalLength));
                                return;
                            }

                            // The body is closed unread because only the headers were needed.
                            closeQuietly(response.body());

                            tempFile = new File(task.getFilePath(), task.getFileName() + ".tmp");

                            if (!tempFile.getParentFile().exists()) {
                                tempFile.getParentFile().mkdirs();
                            }

                            // Giving the temp file its full length up front lets each range seek
                            // to its own offset and write without depending on the others.
                            RandomAccessFile accessFile = new RandomAccessFile(tempFile, "rw");
                            accessFile.setLength(totalLength);
                            closeQuietly(accessFile);

                            // split the file into equal ranges, the last one takes the remainder
                            long part = totalLength / POOL_SIZE;

                            // Example: totalLength 1000 gives part 250 and ranges 0-249, 250-499,
                            // 500-749 and 750-1000, because the last end is set to totalLength.
                            for (int i = 0; i < POOL_SIZE; i++) {
                                long startIndex = i * part;
                                long endIndex = (i + 1) * part - 1;

                                if (i == POOL_SIZE - 1) {
                                    endIndex = totalLength;
                                }

                                downloadRange(startIndex, endIndex, i);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while building or enqueueing the probe; started is already
            // true, so the FAILED branch resets state and calls onError with a null cause.
            notifyStatus(FAILED);
        }
    }


    /**
     * Fetches bytes start to end through a Range header and writes them into tempFile from a
     * possibly resumed offset.
     */
    public void downloadRange(long start, final long end, final int index) throws IOException {
        long tempStart = start;
        // Cache file for this range, holding the last written absolute offset as decimal text.
        final File file = new File(task.getFilePath(), "thread" + index + "_" + task.getFileName() + ".cache");
        threadFiles[index] = file;

        final RandomAccessFile raf = new RandomAccessFile(file, "rwd");

        if (file.exists()) {
            // An empty cache file yields a null line, and Long.parseLong(null) throws
            // NumberFormatException, so the range then starts at start.
            String line = raf.readLine();
            try {
                long startIndex = Long.parseLong(line);
                // resume a little before the saved offset
                if (startIndex - start > (4 << 11)) {
                    tempStart = startIndex - (4 << 11);
                }
            } catch (NumberFormatException e) {
                LogUtil.log("UpdateInfo", "wrong startIndex: " + line);
            }
        }

        final long rangeStart = tempStart;

        // The shared speed fields restart each time a range is launched.
        resetProgress();
        lastTimeMillis = System.currentTimeMillis();

        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + rangeStart + "-" + end)
                .url(task.getUrl())
                .build();
        getHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyStatusWithCause(FAILED, e);
                        started = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Anything but 206 means the range was not honoured; the download is
                        // reported as failed and state is reset.
                        if (response.code() != 206) {
                            closeQuietly(raf, response.body());
                            notifyStatusWithCause(FAILED,
                                    new Exception(response.code() + " download range response error"));
                            resetState();
                            return;
                        }

                        InputStream inputStream = null;
                        RandomAccessFile outputStream = null;
                        try {
                            inputStream = response.body().byteStream();
                            outputStream = new RandomAccessFile(tempFile, "rw");
                            // Every range opens its own handle on the same temp file and seeks to
                            // rangeStart, so writes land at the right position.
                            outputStream.seek(rangeStart);

                            byte[] buffer = new byte[1 << 12];
                            int len;
                            int total = 0;

                            while ((len = inputStream.read(buffer)) > 0) {
                                // The flags are checked after each read and before writing it, so
                                // a pause or cancel takes effect on the next arriving chunk.
                                if (cancelled) {
                                    closeQuietly(raf, outputStream, inputStream, response.body());
                                    // Deleting the cache file on cancel means a later run starts
                                    // this range from its beginning.
                                    deleteFiles(file);
                                    notifyStatus(CANCELED);
                                    return;
                                }

                                if (paused) {
                                    closeQuietly(raf, outputStream, inputStream, response.body());
                                    // The cache file is kept on pause, so the next downloadRange
                                    // resumes near the saved offset.
                                    notifyStatus(PAUSED);
                                    return;
                                }

                                outputStream.write(buffer, 0, len);

                                total += len;

                                // store the current offset so the range can be resumed
                                long currIndex = rangeStart + total;
                                // The offset overwrites position 0, and truncating after it leaves
                                // the file holding exactly one number.
                                raf.seek(0);
                                raf.write((currIndex + "").getBytes("UTF-8"));
                                raf.setLength(raf.getFilePointer());

                                // Measured from the original start, so skipped bytes count too:
                                // start 0, resumed at 11808, after 100 bytes gives 11908.
                                threadProgress[index] = currIndex - start;

                                notifyStatus(PROGRESS);
                            }

                            closeQuietly(raf, outputStream, inputStream, response.body());
                            // The cache file is removed once the range is fully written, so a
                            // later run fetches it again from start.
                            deleteFiles(file);
                            notifyStatus(COMPLETED);
                        } catch (Exception e) {
                            closeQuietly(raf, outputStream, inputStream, response.body());
                            notifyStatusWithCause(FAILED, e);
                        }
                    }
                });
    }

    private void notifyStatus(int status) {
        notifyStatusWithCause(status, null);
    }

    /**
     * Synchronized so range callbacks on different threads update counters and progress fields one
     * at a time.
     */
    private synchronized void notifyStatusWithCause(int status, Object cause) {
        if (listener == null) {
            return;
        }

        switch (status) {
            case FAILED:
                // The first failure resets state, so failures from the remaining ranges are
                // dropped and onError fires once per run.
                if (!started) {
                    return;
                }
                resetState();
                listener.onError(task, (Throwable) cause);
                break;
            case PROGRESS:
                long total = 0;
                for (long l : threadProgress) {
                    total += l;
                }

                // Example: 500 of 1000 bytes gives 50.0.
                float currProgress = total * 100.0f / totalLength;

                // Only a rise in the whole-number percentage is reported: 49.8 to 50.1 reports,
                // 50.1 to 50.9 does not.
                if ((int) lastProgress < (int) currProgress) {
                    long currTimeMillis = System.currentTimeMillis();
                    // Speed is resampled at most once a second, or immediately while it is still
                    // zero.
                    if (currTimeMillis - lastTimeMillis > 1000 || speed == 0) {
                        speed = calcSpeed(totalLength, currTimeMillis - lastTimeMillis, lastPercent, currProgress);
                        lastTimeMillis = currTimeMillis;
                        lastPercent = currProgress;
                    }

                    lastProgress = currProgress;
                    listener.onProgress(task, lastProgress, speed);
                }
                break;
            case PAUSED:
                // report only once every range has stopped
                pauseCount++;
                // With POOL_SIZE 4, the first three pause reports return here and the fourth
                // notifies the listener.
                if (pauseCount % POOL_SIZE != 0) {
                    return;
                }
                resetState();
                listener.onPause(task);
                break;
            case COMPLETED:
                finishCount++;
                if (finishCount % POOL_SIZE != 0) {
                    return;
                }
                // The temp file takes the final name only after a multiple of POOL_SIZE ranges has
                // reported completion.
                tempFile.renameTo(new File(task.getFilePath(), task.getFileName()));
                resetState();
                listener.onFinished(task);
                DownloadTaskManager.getInstance().removeTasks(task.getUrl());
                break;
            case CANCELED:
                cancelCount++;
                if (cancelCount % POOL_SIZE != 0) {
                    return;
                }
                resetState();
                // A fresh progress array makes the next run start from 0%.
                threadProgress = new long[POOL_SIZE];
                listener.onCancel(task);
                DownloadTaskManager.getInstance().removeTasks(task.getUrl());
                break;
        }
    }

    /**
     * Rate in kilobytes (1000 bytes) per second: total 10,000,000 gives kb 10000, and moving from
     * 10% to 20% in 2000 ms gives 10000 * 10 / 100 / 2 = 500.
     */
    private int calcSpeed(long total, float used, float lastPercent, float currentPercent) {
        long kb = total / 1000;
        return (int) (kb * (currentPercent - lastPercent) / 100.0f / (used / 1000.0f));
    }

    /**
     * Closes the non-null arguments in order, printing an IOException rather than passing it on,
     * then clears the varargs array.
     */
    private void closeQuietly(Closeable... closeables) {
        int size = closeables.length;
        try {
            for (Closeable c : closeables) {
                if (c != null) {
                    c.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < size; i++) {
                closeables[i] = null;
            }
        }
    }

    private void deleteFiles(File... files) {
        for (File f : files) {
            if (f != null) {
                f.delete();
            }
        }
    }

    /**
     * Reports started, which resetState clears after a pause, completion, cancel or reported
     * failure.
     */
    public boolean isStarted() {
        return started;
    }
}
