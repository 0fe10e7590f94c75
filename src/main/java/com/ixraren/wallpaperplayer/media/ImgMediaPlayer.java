/*
 * Plays a still image through the MediaPlayer interface, so an image can go through the same
 * playback calls as video. A source is given as a path, URI or file descriptor. prepareAsync
 * decodes it into a Bitmap on one background thread that all instances share, and onPrepared then
 * leaves the player paused at position 0. Playback time is simulated from uptime: mStartTime is
 * the uptime of position 0, and a nonzero mPauseTime marks the paused state. When a duration is
 * set, one finish runnable on the main thread clears the view and reports completion, while begin
 * shows the bitmap on the main thread.
 */
package com.ixraren.wallpaperplayer.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.widget.ImageView;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.network.UrlFetcher;
import com.ixraren.player.media.DefaultMediaExtensions;
import com.ixraren.player.media.MediaDisplay;
import com.ixraren.player.media.MediaExtensions;
import com.ixraren.player.media.MediaPlayerFactory;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ImgMediaPlayer extends MediaPlayer {
    private static final String TAG = "ImgMediaPlayer";

    /**
     * One worker thread for all instances, started in the static block, so image decodes run one
     * after another off the main thread.
     */
    private static HandlerThread sThread = new HandlerThread("ImgMediaPlayer");

    /**
     * Posts view updates and the finish timer on the main looper; postAtTime there uses uptime,
     * the same clock as mStartTime.
     */
    private static Handler sUiHandler;
    private static Handler sWorkHandler;
    static {
        sThread.start();
        sUiHandler = new Handler(Looper.getMainLooper());
        sWorkHandler = new Handler(sThread.getLooper());
    }

    private ImageView mImageView;
    private AssetFileDescriptor mFd;
    private String mPath;
    private Bitmap mBitmap;
    /**
     * Display length in ms set by setDuration; while it is 0 or less no finish timer is scheduled
     * and getDuration reports -1.
     */
    private int mDuration = 0;
    /**
     * Uptime at which position 0 would have been shown; 0 after finish or stop, which makes the
     * next start restart from 0.
     */
    private long mStartTime;
    /**
     * Nonzero means paused and holds the uptime of the pause (after stop, the position reached); 0
     * means playing.
     */
    private long mPauseTime;
    private UrlFetcher mUrlFetcher = new UrlFetcher();
    /**
     * Whether the current bitmap has been set on the current view; start posts begin only while
     * this is false, and changing the view clears it.
     */
    private boolean mRendered;

    /**
     * Adapts the player to the MediaExtensions display hook, accepting only a display that carries
     * an ImageView.
     */
    public static class Extensions extends DefaultMediaExtensions {
        private ImgMediaPlayer mPlayer;

        Extensions(ImgMediaPlayer player) {
            super(player);
            mPlayer = player;
        }

        @Override
        public boolean setMediaDisplay(MediaDisplay display) {
            Log.d(TAG, "setDisplay " + display);
            // Returns true only when an ImageView can be used; any other display detaches the
            // current view.
            if (display != null && display.mImageView != null) {
                mPlayer.setDisplay(display.mImageView);
                return true;
            } else {
                mPlayer.setDisplay((ImageView) null);
                return false;
            }
        }
    }

    /**
     * Swaps the target view and posts the view work to the main thread: the new view gets FIT_XY
     * scaling and the old one is cleared. If a bitmap is decoded and playback is running, begin is
     * also posted so the image shows on the new view without another start; while paused, start
     * does that later because mRendered was reset.
     */
    public synchronized void setDisplay(final ImageView view) {
        Log.d(TAG, "setDisplay2 " + view);
        if (mImageView != view) {
            final ImageView oldView = mImageView;
            final ImageView newView = view;
            mImageView = view;
            mRendered = false;
            sUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (newView != null) {
                        newView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (oldView != null) {
                        oldView.setImageBitmap(null);
                    }
                }
            });
            if (view != null && mBitmap != null && mPauseTime == 0) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        begin();
                    }
                });
            }
        }
    }

    @Override
    public synchronized void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.d(TAG, "setDataSource path=" + path);
        mPath = path.startsWith("/") ? "file://" + path : path;
    }

    @Override
    public synchronized void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        // Keeps a duplicate of the descriptor, which this player owns and closes in reset; -1 is
        // the unknown length, so the file is read from offset 0 to its end.
        mFd = new AssetFileDescriptor(ParcelFileDescriptor.dup(fd), 0, -1);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.d(TAG, "setDataSource path=" + uri.toString());
        mPath = uri.toString();
        mPath = mPath.startsWith("/") ? "file://" + mPath : mPath;
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        // Same duplicate-and-own rule, limited to the given byte range.
        mFd = new AssetFileDescriptor(ParcelFileDescriptor.dup(fd), offset, length);
    }

    @Override
    public synchronized void prepareAsync() throws IllegalStateException {
        Log.d(TAG, "prepareAsync");

        // Sources are copied under the lock so the decode uses what was set at this call even if
        // they change later.
        final AssetFileDescriptor fd = mFd;
        final String path = mPath;

        // The fetcher is reset before each load; prepare cancels it when done and reset cancels it
        // as well.
        mUrlFetcher.reset();
        sWorkHandler.post(new Runnable() {

            @Override
            public void run() {
                // Decoding and the result callback both run on the worker thread, so listeners
                // hear onPrepared or onError there, not on the main thread.
                onPrepared(prepare(fd, path));
            }

        });
    }

    /**
     * Returns the decoded Bitmap, or an Integer code that onPrepared passes as the extra of
     * onError. A descriptor wins over a path; with neither, or when the stream does not decode to
     * an image, the result is 100000.
     */
    private Object prepare(AssetFileDescriptor fd, String path) {
        Log.d(TAG, "prepare");
        InputStream is = null;

        try {
            if (fd != null) {
                is = fd.createInputStream();
            } else if (path != null) {
                is = mUrlFetcher.get(null,path, InputStream.class);
            } else {
                return 100000;
            }

            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            if (bitmap == null) {
                return 100000;
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            // A missing file, other I/O failures and any other exception each map to a separate
            // code.
            Log.w(TAG, "prepare", e);
            if (e instanceof FileNotFoundException) {
                return 100002;
            } else if (e instanceof IOException) {
                return 100005;
            } else {
                return 100255;
            }
        } catch (Error e) {
            // Errors are caught too, so an OutOfMemoryError from a large image becomes an error
            // report instead of ending the worker thread.
            Log.e(TAG, "prepare", e);
            if (e instanceof OutOfMemoryError) {
                return 100012;
            } else {
                return 100255;
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.w(TAG, "prepare", e);
                }
            }
            // Runs on every exit path, so the stream is closed and the fetcher stopped whether
            // decoding succeeded or not.
            mUrlFetcher.cancel();
        }
    }

    private synchronized void onPrepared(Object result) {
        Log.d(TAG, "onPrepared");
        // If reset cleared both sources while decoding, the result is dropped and no listener is
        // called.
        if (mPath != null || mFd != null) {
            if (result instanceof Bitmap) {
                mBitmap = (Bitmap) result;
                // Equal start and pause times give getCurrentPosition 0 until start is called.
                mPauseTime = mStartTime = SystemClock.uptimeMillis();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
            } else if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, (Integer) result);
            }
        }
    }

    private synchronized void begin() {
        // Runs on the main thread; with no view the image is not shown, yet rendering start is
        // still reported.
        if (mImageView != null) {
            mRendered = true;
            mImageView.setImageBitmap(mBitmap);
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    private synchronized void finish() {
        Log.d(TAG, "finish");
        if (mImageView != null) {
            mRendered = false;
            mImageView.setImageBitmap(null);
        }

        // Completion is reported only when the run ended on its own: stop zeroes mStartTime before
        // posting this runnable, so a stop clears the view without firing onCompletion. Afterwards
        // the paused position reads as mDuration.
        if (mStartTime != 0) {
            mStartTime = 0;
            mPauseTime = mStartTime + mDuration;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        }
    }

    /**
     * An image has no length of its own, so the caller sets how long it stays on screen before
     * completion.
     */
    public synchronized void setDuration(int duration) {
        Log.d(TAG, "setDuration " + duration);
        mDuration = duration;
    }

    @Override
    public synchronized void start() throws IllegalStateException {
        Log.d(TAG, "start");
        // Does nothing while already playing. From a pause the start time is pushed forward by the
        // paused span: started at 1000, paused at 4000 and resumed at 10000 gives mStartTime 7000,
        // so the position stays 3000.
        if (mPauseTime != 0) {
            if (mStartTime == 0) {
                // After finish or stop mStartTime is 0; zeroing the pause time makes the next step
                // set mStartTime to now, restarting from 0.
                mPauseTime = mStartTime;
            }

            mStartTime += SystemClock.uptimeMillis() - mPauseTime;
            mPauseTime = 0;
            if (!mRendered) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        begin();
                    }

                });
            }

            if (mDuration > 0) {
                // Schedules completion at the uptime where the position reaches the duration, e.g.
                // mStartTime 7000 and duration 5000 fire at 12000.
                sUiHandler.postAtTime(mFinishRunnable, mStartTime + mDuration);
            }
        }
    }

    @Override
    public synchronized void stop() throws IllegalStateException {
        Log.d(TAG, "stop");
        // Dropping the bitmap means prepareAsync has to run again before an image can be shown.
        if (mBitmap != null) {
            mBitmap = null;
            if (mStartTime != 0) {
                // Keeps the position reached in mPauseTime, then runs the finish runnable right
                // away to clear the view; because mStartTime is already 0 no completion is
                // reported.
                mPauseTime = SystemClock.uptimeMillis() - mStartTime;
                mStartTime = 0;
                sUiHandler.removeCallbacks(mFinishRunnable);
                sUiHandler.post(mFinishRunnable);
            }
        }
    }

    @Override
    public synchronized void pause() throws IllegalStateException {
        // A second pause keeps the first pause time; cancelling the finish timer stops completion
        // while paused, and start schedules it again.
        if (mPauseTime == 0) {
            mPauseTime = SystemClock.uptimeMillis();
            sUiHandler.removeCallbacks(mFinishRunnable);
        }
    }

    @Override
    public synchronized int getVideoWidth() {
        return mBitmap == null ? -1 : mBitmap.getWidth();
    }

    @Override
    public synchronized int getVideoHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight();
    }

    @Override
    public synchronized int getDuration() {
        return mDuration > 0 ? mDuration : -1;
    }

    @Override
    public synchronized void release() {
        Log.d(TAG, "release");
        // Reset runs first so the image, descriptor and view are let go before the base player is
        // released.
        reset();
        super.release();
    }

    @Override
    public synchronized int getCurrentPosition() {
        // Playing: now minus mStartTime. Paused: the pause uptime minus mStartTime, which stays
        // fixed while paused.
        return mPauseTime == 0 ? (int) (SystemClock.uptimeMillis() - mStartTime) : (int) (mPauseTime - mStartTime);
    }

    @Override
    public synchronized void reset() {
        Log.d(TAG, "reset");
        // Stopping first cancels any pending finish timer and clears the shown image.
        if (mBitmap != null) {
            stop();
        }
        if (mFd != null) {
            try {
                mFd.close();
            } catch (IOException e) {
                Log.w(TAG, "reset", e);
            }
        }
        mFd = null;
        mPath = null;
        // Detaching also posts the clearing of the old view to the main thread.
        setDisplay((ImageView) null);
        mUrlFetcher.cancel();
        super.reset();
    }

    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        return null;
    }

    @Override
    public synchronized void setOnPreparedListener(
            OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public synchronized void setOnCompletionListener(
            OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public synchronized void setOnBufferingUpdateListener(
            OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public synchronized void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public synchronized void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public synchronized void seekTo(int msec) throws IllegalStateException {

        // The timer is cancelled first because the finish time moves with the new position.
        sUiHandler.removeCallbacks(mFinishRunnable);
        // Sets the start so the position equals msec; if paused, the pause time becomes now,
        // giving the same position. Example: seeking to 2000 at uptime 50000 gives mStartTime
        // 48000, and with duration 5000 a playing image finishes at 53000.
        mStartTime = SystemClock.uptimeMillis() - msec;
        if (mPauseTime != 0) {
            mPauseTime = mStartTime + msec;
        }

        if (mDuration > 0 && mPauseTime == 0) {
            sUiHandler.postAtTime(mFinishRunnable, mStartTime + mDuration);

        }

        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void addTimedTextSource(String path, String mimeType)
            throws IOException, IllegalArgumentException, IllegalStateException {
    }

    @Override
    public void selectTrack(int index) throws IllegalStateException {
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException {
    }

    /**
     * A single instance so removeCallbacks in pause, seekTo and stop can cancel the scheduled
     * finish.
     */
    private Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
    }

    public static class Factory extends MediaPlayerFactory {
        @Override
        public int probe(String url, String mineType) {
            // Scores 10 for any image MIME type and 0 otherwise, so this player is offered only
            // for images.
            return mineType != null && mineType.startsWith("image/") ? 10 : 0;
        }

        @Override
        public MediaPlayer create() {
            return new ImgMediaPlayer();
        }

        @Override
        public MediaExtensions getExtensions(MediaPlayer player) {
            // Expects a player made by create; any other type fails the cast.
            return new Extensions((ImgMediaPlayer) player);
        }

        @Override
        public String getDisplayName() {
            return "图片播放器";
        }

    }

}
