/*
 * Copies a url (http, https, file: or a bare absolute path) into the fetch output file on a
 * background thread, reporting through the media player interface. getDuration gives the content
 * length and getCurrentPosition the bytes copied so far, both in KB. prepareAsync reports prepared
 * at once, start launches the copy thread, and stop or reset cancels it. The copy reports
 * onCompletion if it ends without being cancelled, or onError with an I/O code on any exception.
 */
package com.ixraren.player.media;

import com.ixraren.base.debug.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetcher of a plain url: copies the url's data into the fetch output file. Position and duration
 * are in KB (the scale MediaFetcher's data status uses); completion ends the fetch.
 */
public class UrlMediaFetcher extends MediaFetcher {

    private static final String TAG = "UrlMediaFetcher";

    public static class Factory extends MediaFetcher.Factory {

        @Override
        public int probe(String url, String mine) {
            // Scores 1 for the four url forms fetch can open and 0 for anything else, including
            // null; the mime type is ignored.
            return url != null && (url.startsWith("http://") || url.startsWith("https://")
                    || url.startsWith("file:") || url.startsWith("/")) ? 1 : 0;
        }

        @Override
        public android.media.MediaPlayer create() {
            return new UrlMediaFetcher();
        }

        @Override
        public String getDisplayName() {
            return "地址下载";
        }
    }

    /**
     * Written by the copy thread and read by player callers, hence volatile.
     */
    private volatile int mTotalKb;
    private volatile int mDoneKb;
    private volatile boolean mCanceled;
    private volatile Thread mThread;

    @Override
    public void prepareAsync() {
        onPrepared();
    }

    @Override
    public void start() {
        super.start();
        // A running fetch is not restarted; once stop has cleared mThread, a new start launches a
        // fresh thread.
        if (mThread != null)
            return;
        final String url = getPlayUrl();
        final File out = getFetchRealFile(null, false);
        mCanceled = false;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, out);
            }
        }, TAG);
        mThread.start();
    }

    private void fetch(String url, File out) {
        try {
            // A bare absolute path becomes a file: URL, since new URL rejects a string that has no
            // scheme.
            URLConnection conn = (url.startsWith("/") ? new File(url).toURI().toURL() : new URL(url)).openConnection();
            // An unknown length (-1) gives 0 KB, because integer division truncates -1/1024 to 0.
            mTotalKb = (int) (conn.getContentLengthLong() / 1024);
            InputStream in = conn.getInputStream();
            OutputStream os;
            try {
                os = new FileOutputStream(out);
            } catch (Exception e) {
                in.close();
                throw e;
            }
            try {
                byte[] buf = new byte[16 * 1024];
                long done = 0;
                int n;
                // Stops on cancel, at end of stream, or when this thread is no longer mThread. The
                // last check makes a thread left behind by stop and then start quit, because that
                // later start has already reset mCanceled to false.
                while (!mCanceled && (n = in.read(buf)) > 0 && mThread == Thread.currentThread()) {
                    os.write(buf, 0, n);
                    done += n;
                    // For example, 40000 bytes copied gives mDoneKb 39.
                    mDoneKb = (int) (done / 1024);
                }
            } finally {
                os.close();
                in.close();
            }
            // Completion is reported only for a fetch that was neither cancelled nor replaced.
            if (!mCanceled && mThread == Thread.currentThread())
                onCompletion();
        } catch (Exception e) {
            Log.w(TAG, "fetch " + url, e);
            onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public int getDuration() {
        return mTotalKb;
    }

    @Override
    public int getCurrentPosition() {
        return mDoneKb;
    }

    @Override
    public void stop() {
        mCanceled = true;
        mThread = null;
    }

    @Override
    public void reset() {
        stop();
        super.reset();
    }
}
