/*
 * Holds the shared state of a player engine: the listeners a MediaPlayer installs, the surface
 * holder and the keep-screen-on flags. Engine events arrive as messages on mEventHandler, and
 * dispatchEvent turns their what, arg1 and arg2 into a call on the matching listener, with the
 * owning MediaPlayer as the source. Subclasses supply the playback operations through the abstract
 * methods.
 */
package android.ppmedia;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.ppmedia.subtitle.SimpleSubTitleParser;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The engine behind a {@link MediaPlayer}: holds the owner's listeners and the event handler that
 * turns engine events into listener calls.
 */
public abstract class BaseMediaPlayer {
    /**
     * Message codes that dispatchEvent reads from msg.what; any other code is ignored.
     */
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;

    /**
     * The public wrapper passed to every listener, so callbacks see the object the app holds
     * rather than this engine.
     */
    protected final MediaPlayer mMediaPlayer;
    protected Handler mEventHandler;
    protected SurfaceHolder mSurfaceHolder;
    protected boolean mScreenOnWhilePlaying;
    protected boolean mStayAwake;

    protected MediaPlayer.OnPreparedListener mOnPreparedListener;
    protected MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    protected MediaPlayer.OnCompletionListener mOnCompletionListener;
    protected MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    protected MediaPlayer.OnErrorListener mOnErrorListener;
    protected MediaPlayer.OnInfoListener mOnInfoListener;
    protected MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    protected BaseMediaPlayer(MediaPlayer mp) {
        mMediaPlayer = mp;
        // Events are handled on the looper of the thread that builds the player, or on the main
        // looper when that thread has none, so listener calls run on that looper's thread.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mEventHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                dispatchEvent(msg.what, msg.arg1, msg.arg2);
            }
        };
    }

    /**
     * Each listener is optional: a null listener only skips the call, and the screen-flag side
     * effects still happen.
     */
    private void dispatchEvent(int what, int arg1, int arg2) {
        switch (what) {
            case MEDIA_PREPARED:
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mMediaPlayer);
                }
                // Playback has ended, so the screen no longer needs to be kept on.
                stayAwake(false);
                break;
            case MEDIA_BUFFERING_UPDATE:
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, arg1);
                }
                break;
            case MEDIA_SEEK_COMPLETE:
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                }
                break;
            case MEDIA_SET_VIDEO_SIZE:
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer, arg1, arg2);
                }
                break;
            case MEDIA_ERROR:
                // An error counts as handled only when an error listener exists and returns true;
                // otherwise the completion listener is called, so an owner with no error listener
                // still sees playback end.
                boolean handled = mOnErrorListener != null && mOnErrorListener.onError(mMediaPlayer, arg1, arg2);
                if (!handled && mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mMediaPlayer);
                }
                stayAwake(false);
                break;
            case MEDIA_INFO:
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mMediaPlayer, arg1, arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeping the screen on needs both this flag and mScreenOnWhilePlaying; for example, screenOn
     * true with awake false gives setKeepScreenOn(false).
     */
    protected void stayAwake(boolean awake) {
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Without a surface holder nothing is applied, but both flags stay stored.
     */
    protected void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        // The surface update is skipped when the value does not change.
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Only stores the holder; it gets the keep-screen-on flag at the next stayAwake call or the
     * next change through setScreenOnWhilePlaying.
     */
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
    }

    public abstract int getBufferingTime();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int flags() throws IllegalStateException;

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract boolean isPlaying();

    public abstract void pause() throws IllegalStateException;

    public abstract void prepare() throws IOException, IllegalStateException;

    public abstract void prepareAsync() throws IllegalStateException;

    public abstract void release();

    public abstract void reset();

    public abstract boolean resume();

    public abstract boolean suspend();

    public abstract void seekTo(int msec) throws IllegalStateException;

    public abstract void selectAudioChannel(int channel);

    public abstract void setAudioStreamType(int streamtype);

    public abstract void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setDataSource(String path)
            throws IOException, IllegalArgumentException, IllegalStateException;

    public abstract void setSubtitleParser(SimpleSubTitleParser parser);

    public abstract void start() throws IllegalStateException;

    public abstract void stop() throws IllegalStateException;
}
