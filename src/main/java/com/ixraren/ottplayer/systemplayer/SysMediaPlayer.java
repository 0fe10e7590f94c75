/*
 * Adapts the platform MediaPlayer to the IMediaPlayer interface with a Surface as the display
 * target. It holds one MediaPlayer and forwards each call to it. Listener setters wrap the
 * caller's IMediaPlayer listener in a platform listener that reports this wrapper as the source,
 * not the inner MediaPlayer, so callers never deal with the platform object. Error callbacks first
 * pass through a device filter that can drop one error code on one device family. The usual
 * platform call order applies: set a data source and a display, prepare, then start, pause, seek
 * or stop, and release last.
 */
package com.ixraren.ottplayer.systemplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Surface;

import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.IOException;

/**
 * <p>主要功能:封装SysMediaPlayer</p>
 */
public class SysMediaPlayer implements IMediaPlayer<String, Surface> {
    /**
     * Log tag used by the release and reset failure messages.
     */
    public static final String engineTag = "ENGINE--";
    /**
     * Created together with the wrapper and never replaced, so once release has run this wrapper
     * cannot play again.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Decides whether a platform error should reach the caller's error listener. It returns false
     * only when the code is 1 and the build's manufacturer, device prefix and model prefix all
     * match one hard-coded device, and true for every other code or device. The build fields are
     * logged on each call so the decision can be traced afterwards.
     */
    private static boolean isMediaPlayerErrorNeed(int what) {
        LogUtils.i("SysMediaPlayer", "[isMediaPlayerErrorNeed]"
                + "[error what: " + what + "]"
                + "[device: " + Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + "]");
        return !(what == 1 && "Skyworth".equals(Build.MANUFACTURER) && Build.DEVICE.startsWith("Hi3751") && Build.MODEL.startsWith("8H20_F5"));
    }


    @Override
    public int getCurrentPosition() {
        // Any exception from the platform call yields 0 instead of propagating, so position
        // polling keeps working while the player is in a state that rejects the query.
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        // Starts at 0 so that an IllegalStateException from the platform, for example before
        // prepare, returns 0 rather than reaching the caller.
        int duration = 0;
        try {
            duration = mediaPlayer.getDuration();
            LogUtils.i("MP--","SysMediaPlayer getDuration "+duration);
        } catch (IllegalStateException e) {
        }
        return duration;
    }

    /**
     * Platform method from API 23 onward; callers must check the version before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public PlaybackParams getPlaybackParams() {
        return mediaPlayer.getPlaybackParams();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isLoop() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void prepare() throws IOException {
        // Sets both channels to full volume (1.0) before preparing, so playback starts at full
        // level whatever an earlier setVolume left.
        mediaPlayer.setVolume(1,1);
        mediaPlayer.prepare();
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.setVolume(1,1);
        // Returns at once; readiness is reported later through the listener given to
        // setOnPreparedListener.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        // A failing release is logged and swallowed, so teardown code that calls this is not
        // aborted.
        try {
            mediaPlayer.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(engineTag, "SysMediaPlayer release fail because " + e);
        }
    }

    @Override
    public void reset() {
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(engineTag, "SysMediaPlayer reset fail because " + e);
        }
    }

    @Override
    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    @Override
    public void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setNextMediaPlayer(IMediaPlayer next) {
        // next must itself be a platform MediaPlayer, such as SysSurfaceHolderMediaPlayer, which
        // extends it; otherwise the cast throws.
        mediaPlayer.setNextMediaPlayer((MediaPlayer) next);
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // A null listener clears the platform callback instead of installing a wrapper around
        // null.
        if (listener == null) {
            mediaPlayer.setOnBufferingUpdateListener(null);
        } else {
            mediaPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is the buffered share of the media, from 0 to 100, reported with
                    // this wrapper as the source.
                    listener.onBufferingUpdate(SysMediaPlayer.this, percent);
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (listener == null) {
            mediaPlayer.setOnCompletionListener(null);
        } else {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(SysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        if (listener == null) {
            mediaPlayer.setOnErrorListener(null);
        } else {
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Errors the device filter rejects are dropped without any callback.
                    if (isMediaPlayerErrorNeed(what)) {
                        listener.onError(SysMediaPlayer.this, what, extra);
                    }
                    // Returns true in every case, so the platform treats the error as handled and
                    // does not follow it with a completion callback.
                    return true;
                }
            });
        }
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        if (listener == null) {
            mediaPlayer.setOnInfoListener(null);
        } else {
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    listener.onInfo(SysMediaPlayer.this, what, extra);
                    // Returns false, telling the platform that the info event was not consumed
                    // here.
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (listener == null) {
            mediaPlayer.setOnPreparedListener(null);
        } else {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(SysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        if (listener == null) {
            mediaPlayer.setOnSeekCompleteListener(null);
        } else {
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Logs each seek completion before forwarding it.
                    LogUtils.i("SysMediaPlayer","onSeekComplete");
                    listener.onSeekComplete(SysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        if (listener == null) {
            mediaPlayer.setOnVideoSizeChangedListener(null);
        } else {
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    listener.onVideoSizeChanged(SysMediaPlayer.this, width, height);
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setPlaybackParam(float speed) {
        // Reads the current params and changes only the speed, so the other settings stay as they
        // were; for example, speed 1.5 plays at one and a half times normal rate.
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        params.setSpeed(speed);
        mediaPlayer.setPlaybackParams(params);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setPlaybackParams(PlaybackParams params) {
        mediaPlayer.setPlaybackParams(params);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setVideoScaleMode(int scaleMode) {
        mediaPlayer.setVideoScalingMode(scaleMode);
    }

    @Override
    public void setVolume(float percent) {
        // Applies the same level to the left and right channels; 1.0 is full volume and 0.0 is
        // silence.
        mediaPlayer.setVolume(percent, percent);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void setDataSource(String source) throws IOException {
        mediaPlayer.setDataSource(source);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDisplay(Surface surface) {
        // Takes a Surface directly, not a SurfaceHolder; passing null detaches the video output.
        mediaPlayer.setSurface(surface);
    }
}
