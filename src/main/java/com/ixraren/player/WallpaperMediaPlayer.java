/*
 * Presents a BasePlayer through the MediaPlayer API. setDataSource only records the url and the
 * setConfig calls collect a PlayPackage; prepareAsync then hands both to BasePlayer.play. The
 * listener registered in the constructor turns the player's program states, status changes and
 * info events into MediaPlayer callbacks. Buffering and seek callbacks fire only on transitions,
 * found by comparing each new status with the previous one kept in mStatus. reset clears that
 * previous status, and release also removes the listener.
 */
package com.ixraren.player;

import android.content.Context;
import android.net.Uri;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.Factory;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropValue;
import com.ixraren.player.core.PlayElement;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.media.IMediaPlayerFactory;
import com.ixraren.player.media.MediaPlayer;
import com.ixraren.player.provider.PlayProvider;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * A media player (the android.media.MediaPlayer calls) on a wallpaper player: the data source is
 * the url played, prepareAsync plays it, and the play statuses come back as the media player's
 * events (prepared, completion, error, buffering, seek complete, video size).
 */
public class WallpaperMediaPlayer extends MediaPlayer {

    private static final String TAG = "WallpaperMediaPlayer";

    private final BasePlayer mPlayer;
    /**
     * Collects every config value, so the next prepareAsync passes them all along with the url.
     */
    private final PlayPackage mConfig = new PlayPackage();
    private String mUrl;
    private PlayStatus mStatus;

    private final PlayListener mListener = new PlayListener() {
        @Override
        public void onProgramStateChanged(PlayStatus.ProgramState state) {
            switch (state) {
            case PREPARED:
                onPrepared();
                break;
            case COMPLETED:
                onCompletion();
                break;
            case ERROR:
                // The error extra is the player's PROP_ERROR_EXTRA info, or 0 when it has none.
                onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        mPlayer.getInfo(PlayInfo.PROP_ERROR_EXTRA, 0));
                break;
            default:
                break;
            }
        }

        @Override
        public void onStatusChange(PlayProvider provider, PlayStatus status) {
            // The previous status is read before it is overwritten, because the buffering and seek
            // callbacks below depend on the change between the two.
            PlayStatus last = mStatus;
            mStatus = status;
            super.onStatusChange(provider, status);
            PlayStatus.ProgramStatus ps = status.getProgramStatus();
            PlayStatus.ProgramStatus lps = last == null ? null : last.getProgramStatus();
            if (ps == null)
                return;
            // A missing previous status counts as not buffering. For example, buffering false then
            // true gives BUFFERING_START, true again gives only a buffer update, and false then
            // gives BUFFERING_END.
            boolean wasBuffering = lps != null && lps.isBuffering();
            if (ps.isBuffering() != wasBuffering)
                onInfo(ps.isBuffering() ? MEDIA_INFO_BUFFERING_START : MEDIA_INFO_BUFFERING_END, 0);
            if (ps.isBuffering())
                onBufferingUpdate(ps.getBufferPercent());
            // Seek complete is reported only when seeking turns from true to false; seekTo itself
            // never reports it.
            if (lps != null && lps.isSeeking() && !ps.isSeeking())
                onSeekComplete();
        }

        @Override
        public void onEvent(int what, int extra) {
            // Only an info change for the width or the height prop fires a size change, and it
            // passes both current dimensions.
            if (what == PlayInfo.EVENT_INFO_CHANGED
                    && (PlayInfo.getPropAt(extra) == PlayInfo.PROP_VIDEO_WIDTH
                        || PlayInfo.getPropAt(extra) == PlayInfo.PROP_VIDEO_HEIGHT)) {
                onVideoSizeChanged(getVideoWidth(), getVideoHeight());
            }
        }
    };

    public WallpaperMediaPlayer(Context context) {
        this(new WallpaperPlayer(context));
    }

    public WallpaperMediaPlayer(BasePlayer player) {
        mPlayer = player;
        mPlayer.addPlayListener(mListener, PlayTaskBox.FLAG_CURRENT_PROVIDER);
    }

    /** The names of the media engines this process has. */
    public static String[] getEnginesName() {
        Collection<String> names = Factory.getNames(IMediaPlayerFactory.class);
        // Factory.getNames may return null, which becomes an empty array.
        return names == null ? new String[0] : names.toArray(new String[names.size()]);
    }

    /* config */

    public <E> void setConfig(PropConfigurableKey<E> key, E value) {
        mConfig.setProp(key, value);
        // The value is kept for later play calls and also sent to the player at once, so it
        // affects a task that is already playing.
        mPlayer.setConfig(key, value);
    }

    public void setEngine(String engine) {
        setConfig(PlayPackage.PROP_ENGINE, engine);
    }

    public void setZoomMode(PlayPackage.ZoomMode mode) {
        setConfig(PlayPackage.PROP_ZOOM_MODE, mode);
    }

    public void setQuality(PlayElement.Quality quality) {
        setConfig(PlayElement.PROP_QUALITY, quality);
    }

    /* data source and playing */

    @Override
    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Nothing plays yet; the url is only used by the next prepareAsync.
        mUrl = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mUrl = uri.toString();
    }

    @Override
    public void prepareAsync() {
        Log.d(TAG, "prepareAsync " + mUrl);
        // When play refuses the url, the error is reported at once with extra 0.
        if (!mPlayer.play(mUrl, mConfig))
            onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }

    @Override
    public void prepare() {
        // prepare does not block; like prepareAsync, its result comes later through onPrepared or
        // onError.
        prepareAsync();
    }

    @Override
    public void start() {
        super.start();
        mPlayer.resume();
    }

    @Override
    public void pause() {
        super.pause();
        mPlayer.pause();
    }

    @Override
    public void seekTo(int msec) {
        // SEEK_INDEX_CURRENT seeks within the item that is playing now.
        mPlayer.seekTo(PlayInfo.SEEK_INDEX_CURRENT, msec);
    }

    @Override
    public void stop() {
        super.stop();
        // Stopping removes the task from the player, so playing again needs another prepareAsync.
        mPlayer.remove();
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing mStatus makes the next status compare against no previous status. mConfig is
        // kept, so its settings carry over to the next url.
        mPlayer.remove();
        mUrl = null;
        mStatus = null;
    }

    @Override
    public void release() {
        super.release();
        mPlayer.remove();
        // Removing the listener ends all callbacks after release.
        mPlayer.removePlayListener(mListener);
    }

    /* info */

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        PlayStatus.ProgramStatus ps = mPlayer.getProgramStatus();
        // The position is 0 when there is no program status.
        return ps == null ? 0 : ps.getPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getInfo(PlayInfo.PROP_DURATION, 0);
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getInfo(PlayInfo.PROP_VIDEO_WIDTH, 0);
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getInfo(PlayInfo.PROP_VIDEO_HEIGHT, 0);
    }

    /** Download speed of the current program. */
    public int getSpeed() {
        PlayStatus.DataStatus ds = mPlayer.getStatus().getDataStatus();
        // The speed is 0 when the status has no data status.
        return ds == null ? 0 : ds.getSpeed();
    }

    /** A value the player's task tells by name (e.g. "play_xml"), as text; null when none. */
    public String getMetaData(String name) {
        ITaskPlayer player = mPlayer.currentTaskPlayer();
        try {
            // The player's package info is unwrapped and any non-null value is turned into text.
            // With no task player the result is null, and a failure is logged and also gives null.
            Object value = player == null ? null : PropValue.unwrap(player.getPackageInfo(name));
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            Log.w(TAG, "getMetaData " + name, e);
            return null;
        }
    }

    @Override
    public void dump(Dumpper d) {
        super.dump(d);
        d.dump("mUrl", mUrl);
        d.dump("mConfig", mConfig);
        d.dump("mPlayer", mPlayer);
    }
}
