/*
 * Adapts the platform MediaPlayer to the IMediaPlayer interface with a SurfaceHolder as the
 * display target. It does this by extending MediaPlayer and routing each interface method to the
 * superclass. Because the object is itself a MediaPlayer, it can be passed where a platform player
 * is required, as the cast in setNextMediaPlayer expects. Many state-changing calls catch any
 * exception and only log it, so an out-of-order call such as start before prepare fails quietly
 * instead of throwing. Listener setters wrap the caller's listener so that callbacks report this
 * object, and error callbacks use the same device filter as SysMediaPlayer.
 */
package com.ixraren.ottplayer.systemplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.SurfaceHolder;

import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.IOException;

/**
 * <p>主要功能:封装SysSurfaceHolderMediaPlayer</p>
 */

public class SysSurfaceHolderMediaPlayer extends MediaPlayer implements IMediaPlayer<String, SurfaceHolder> {

    /**
     * Same rule as in SysMediaPlayer: returns false only for error code 1 on one hard-coded
     * combination of manufacturer, device prefix and model prefix, and logs the build fields on
     * each call.
     */
    private static boolean isMediaPlayerErrorNeed(int what) {
        LogUtils.i("SysSurfaceHolderMediaPlayer", "[isMediaPlayerErrorNeed]"
                + "[error what: " + what + "]"
                + "[device: " + Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + "]");
        return !(what == 1 && "Skyworth".equals(Build.MANUFACTURER) && Build.DEVICE.startsWith("Hi3751") && Build.MODEL.startsWith("8H20_F5"));
    }

    @Override
    public int getCurrentPosition() {
        // Catches any exception, not only IllegalStateException, and returns 0 so that position
        // polling never throws.
        try {
            return super.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 when the platform cannot report a duration, for example before prepare
        // completes.
        try {
            return super.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        return super.getPlaybackParams();
    }

    @Override
    public int getVideoHeight() {
        return super.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return super.getVideoWidth();
    }

    /**
     * Maps the interface's isLoop name onto the platform's isLooping.
     */
    @Override
    public boolean isLoop() {
        return super.isLooping();
    }

    @Override
    public void pause() {
        // An exception, for example from pausing in a state the platform rejects, is printed and
        // logged but not rethrown, so the caller gets no signal that the pause failed.
        try {
            super.pause();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer pause fail because " + e);
        }
    }

    @Override
    public void prepare() throws IOException {
        // Sets both channels to full volume before preparing, as the Surface variant does. prepare
        // itself is not guarded, so its IOException or state errors reach the caller.
        super.setVolume(1,1);
        super.prepare();
    }

    @Override
    public void prepareAsync() {
        super.setVolume(1,1);
        // The result arrives through the prepared listener. Unlike most calls here, an exception
        // thrown by this call is not caught.
        super.prepareAsync();
    }

    @Override
    public void release() {
        try {
            // Failures are swallowed and logged so teardown continues. Afterwards the object must
            // not be used again, because a released MediaPlayer cannot be brought back.
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer release fail because " + e);
        }
    }

    @Override
    public void reset() {
        try {
            super.reset();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer reset fail because " + e);
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            // msec is a position in milliseconds. Completion arrives through the seek-complete
            // listener, and failures are only logged.
            super.seekTo(msec);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer seekTo fail because " + e);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        try {
            super.setLooping(loop);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setLooping fail because " + e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setNextMediaPlayer(IMediaPlayer next) {
        try {
            // next must be a MediaPlayer, for example another instance of this class. Any
            // exception here, including a failed cast, is swallowed without a log.
            super.setNextMediaPlayer((MediaPlayer) next);
        } catch (Exception e) {
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener listener) {
        if (listener == null) {
            // A null listener clears the platform callback rather than wrapping null.
            super.setOnBufferingUpdateListener(null);
        } else {
            super.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Reports this object as the source and passes the buffered percentage through
                    // unchanged.
                    listener.onBufferingUpdate(SysSurfaceHolderMediaPlayer.this, percent);
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener completionListener) {
        if (completionListener == null) {
            super.setOnCompletionListener(null);
        } else {
            super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (completionListener != null) {
                        completionListener.onCompletion(SysSurfaceHolderMediaPlayer.this);
                    }
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        if (listener == null) {
            super.setOnErrorListener(null);
        } else {
            super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Filtered errors are dropped. Returning true in every case marks the error as
                    // handled, so the platform does not follow it with a completion callback.
                    if (isMediaPlayerErrorNeed(what)) {
                        listener.onError(SysSurfaceHolderMediaPlayer.this, what, extra);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void setOnInfoListener(final IMediaPlayer.OnInfoListener infoListener) {
        if (infoListener == null) {
            super.setOnInfoListener(null);
        } else {
            super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (infoListener != null) {
                        infoListener.onInfo(SysSurfaceHolderMediaPlayer.this, what, extra);
                    }
                    // Returns true, whereas the Surface variant returns false from its info
                    // callback.
                    return true;
                }
            });
        }
    }

    @Override
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        if (listener == null) {
            super.setOnPreparedListener(null);
        } else {
            super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(SysSurfaceHolderMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener listener) {
        if (listener == null) {
            super.setOnSeekCompleteListener(null);
        } else {
            super.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Forwards the seek completion with this object as the source and no extra
                    // logging.
                    listener.onSeekComplete(SysSurfaceHolderMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (listener == null) {
            super.setOnVideoSizeChangedListener(null);
        } else {
            super.setOnVideoSizeChangedListener(new android.media.MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // Width and height are passed through exactly as the platform reports them, in
                    // pixels.
                    listener.onVideoSizeChanged(SysSurfaceHolderMediaPlayer.this, width, height);
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setPlaybackParam(float speed) {
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        try {
            // Any exception is only printed to the stack trace; it is neither logged through
            // LogUtils nor rethrown.
            super.setPlaybackParams(params);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Has effect only while a SurfaceHolder is set through setDisplay.
        super.setScreenOnWhilePlaying(screenOn);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setVideoScaleMode(int scaleMode) {
        // scaleMode takes the platform's MediaPlayer.VIDEO_SCALING_MODE_* constants.
        super.setVideoScalingMode(scaleMode);
    }

    @Override
    public void setVolume(float percent) {
        // Applies the same level to both channels; 1.0 is full volume and 0.0 is silence.
        super.setVolume(percent, percent);
    }

    @Override
    public void start() {
        try {
            // A failed start is logged but neither printed nor rethrown, so callers must watch the
            // error or info callbacks to learn about playback problems.
            super.start();
        } catch (Exception e) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer start fail because " + e);
        }
    }

    @Override
    public void stop() {
        try {
            // Failures are printed and logged; the player must be prepared again before it can
            // restart after a stop.
            super.stop();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer stop fail because " + e);
        }
    }

    @Override
    public void setDataSource(String source) throws IOException {
        // Not guarded: an IOException or a state error propagates, so this call must come on a
        // fresh or reset player.
        super.setDataSource(source);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            // Takes a SurfaceHolder rather than a Surface; any exception is only logged, leaving
            // the previous display in place.
            super.setDisplay(surfaceHolder);
        } catch (Exception e) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setDisplay fail because " + e);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        // Like the path-based overload, it propagates an IOException or a state error and is valid
        // only before prepare.
        super.setDataSource(context, uri);
    }
}
