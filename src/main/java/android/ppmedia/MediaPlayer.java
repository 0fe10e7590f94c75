/*
 * Wraps one engine, a DefaultMediaPlayer built in the constructor, and passes listener setup and
 * playback calls on to it. If building the engine throws a LinkageError, the player runs with no
 * engine. In that case setDataSource, prepareAsync and start report MEDIA_ERROR_UNKNOWN, other
 * controls do nothing, and getters return false or 0.
 */
package android.ppmedia;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The PP media player the app uses: it plays through the engine of the chosen implementation type
 * (DEFAULT: the native "meet" engine of DefaultMediaPlayer). When the native engine cannot be
 * loaded, the player has no engine and reports an error to its error listener instead of playing.
 */
public class MediaPlayer {

    public enum PLAYER_IMPL_TYPE {
        DEFAULT
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private static PLAYER_IMPL_TYPE sImplType = PLAYER_IMPL_TYPE.DEFAULT;

    private BaseMediaPlayer mPlayer;
    /**
     * Set only by setDisplay and read back through isOMXSurface.
     */
    private boolean mOMXSurface;
    /**
     * Kept here as well as in the engine, because with no engine this is the only place noEngine
     * can find the listener.
     */
    private OnErrorListener mOnErrorListener;

    public static void set_impl_type(PLAYER_IMPL_TYPE type) {
        sImplType = type;
    }

    /**
     * LinkageError covers failures such as UnsatisfiedLinkError when the native library cannot be
     * loaded; the error is logged and mPlayer stays null.
     */
    public MediaPlayer() {
        try {
            mPlayer = new DefaultMediaPlayer(this);
        } catch (LinkageError e) {
            android.ppmedia.util.LogUtils.error("native player engine not available", e);
            mPlayer = null;
        }
    }

    /**
     * Whether the video goes to a hardware (OMX) surface rather than being decoded in software.
     */
    public boolean isOMXSurface() {
        return mOMXSurface;
    }

    /**
     * Returns true when there is no engine, and then also calls the error listener with what
     * MEDIA_ERROR_UNKNOWN and extra 0; callers use the result to skip the engine call.
     */
    private boolean noEngine() {
        if (mPlayer == null) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, DefaultMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return true;
        }
        return false;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        // Without an engine this listener is dropped and not kept for later; only the error
        // listener is stored here.
        if (mPlayer != null) {
            mPlayer.mOnPreparedListener = listener;
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (mPlayer != null) {
            mPlayer.mOnCompletionListener = listener;
        }
    }

    /**
     * Set this before setDataSource, prepareAsync or start, or a missing engine goes unreported.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
        if (mPlayer != null) {
            mPlayer.mOnErrorListener = listener;
        }
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (mPlayer != null) {
            mPlayer.mOnBufferingUpdateListener = listener;
        }
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (mPlayer != null) {
            mPlayer.mOnVideoSizeChangedListener = listener;
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (mPlayer != null) {
            mPlayer.mOnSeekCompleteListener = listener;
        }
    }

    public void setOnInfoListener(OnInfoListener listener) {
        if (mPlayer != null) {
            mPlayer.mOnInfoListener = listener;
        }
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (!noEngine()) {
            mPlayer.setDataSource(context, uri);
        }
    }

    /**
     * omxSurface: the video goes to a hardware surface.
     */
    public void setDisplay(SurfaceHolder holder, boolean omxSurface) {
        // The flag is stored even without an engine, and the holder goes to the engine, which uses
        // it for keep-screen-on.
        mOMXSurface = omxSurface;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    public void setAudioStreamType(int streamType) {
        if (mPlayer != null) {
            mPlayer.setAudioStreamType(streamType);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mPlayer != null) {
            mPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    public void prepareAsync() {
        if (!noEngine()) {
            mPlayer.prepareAsync();
        }
    }

    public void start() {
        if (!noEngine()) {
            mPlayer.start();
        }
    }

    public void pause() {
        // Without an engine this and the controls below do nothing and report no error, unlike
        // start.
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    public void seekTo(int msec) {
        if (mPlayer != null) {
            mPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        // Getters answer false or 0 when there is no engine; for example, getDuration returns 0.
        return mPlayer != null && mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public int getVideoWidth() {
        return mPlayer != null ? mPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPlayer != null ? mPlayer.getVideoHeight() : 0;
    }
}
