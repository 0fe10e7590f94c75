/*
 * Adapts a spot task to the Android MediaPlayer lifecycle. setDataSource takes the spot task
 * player from the play info of the pool's local program player and registers it as pending.
 * prepareAsync attaches the listener and reports prepared at once. start and stop forward to the
 * task, and the listener turns the end of the task into onCompletion. setDataSource must succeed
 * before prepareAsync, start or stop, because mPlayer is only assigned there.
 */
package com.ixraren.wallpaperplayer.media;

import android.content.Context;
import android.net.Uri;

import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.media.DefaultMediaExtensions;
import com.ixraren.player.media.MediaExtensions;
import com.ixraren.player.media.MediaPlayer;
import com.ixraren.player.media.MediaPlayerFactory;
import com.ixraren.wallpaperplayer.player.PlayInfo;
import com.ixraren.wallpaperplayer.player.TaskPlayer;

import java.io.IOException;
import java.util.Map;

public class SpotMediaPlayer extends MediaPlayer {
    
    public static class Factory extends MediaPlayerFactory {

        @Override
        public int probe(String url, Map<String, String> headers) {
            return url != null && url.startsWith("spot://") ? 10 : 0;
        }

        @Override
        public android.media.MediaPlayer create() {
            return new SpotMediaPlayer();
        }

        @Override
        public MediaExtensions getExtensions(android.media.MediaPlayer player) {
            return new DefaultMediaExtensions(player);
        }

        @Override
        public String getDisplayName() {
            return "插播引擎";
        }

    }
    
    /**
     * Either callback ends playback through onCompletion: a switch whose current PlayInfo is null,
     * or a status whose package state is ERROR.
     */
    private TaskPlayer.EmptyPlayListener mListener = new TaskPlayer.EmptyPlayListener() {

        @Override
        public void onPlaySwitched(TaskPlayer task, PlayInfo old, PlayInfo cur) {
            if (cur == null) {
                SpotMediaPlayer.this.onCompletion();
            }
        }

        @Override
        public void onStatusChange(TaskPlayer task, PlayStatus state) {
            if (state.getPackageState() == PlayStatus.PackageState.ERROR) {
                SpotMediaPlayer.this.onCompletion();
            }
        }
        
    };
    
    private MediaPlayInfo mInfo;
    private TaskPlayer mPlayer;
    /**
     * True from prepareAsync until stop; reset reads it so that stop runs only while the listener
     * is attached.
     */
    private boolean mActive;
    
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The task is found through the pool, not from the uri or headers, which are not read; if
        // getSpotPlayer returns null, the exception leaves mPlayer null.
        MediaProgramPlayer mpp = MediaProgramPlayerPool.getInstance().getLocalPlayer();
        mInfo = mpp.getPlayInfo();
        mPlayer = mInfo.mPlayer.getSpotPlayer(mInfo.mInfo, null);
        if (mPlayer == null) {
            throw new IllegalStateException("No spot task!");
        }

        // stop later passes the reverse pair (mPlayer, null) for the same task.
        mInfo.mPlayer.pendingNotifySpotTask(null, mPlayer);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mPlayer.addTaskStateChangeListener(mListener);
        mActive = true;
        // onPrepared is called before this method returns, so no asynchronous preparation happens.
        onPrepared();
    }

    @Override
    public void start() throws IllegalStateException {
        mPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        // The listener is detached before the task is stopped, so any callback the task raises
        // from here on no longer reaches onCompletion.
        mPlayer.removeTaskStateChangeListener(mListener);
        mActive = false;
        mInfo.mPlayer.pendingNotifySpotTask(mPlayer, null);
        mPlayer.stop();
    }

    @Override
    public void reset() {
        // A task still attached is stopped first, then the task reference is dropped;
        // setDataSource must run again before prepareAsync, start or stop.
        if (mActive) {
            stop();
        }
        mPlayer = null;
    }

    @Override
    public android.media.MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException {
        // No track information is exposed, and the audio session id below is always 0.
        return null;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
    
}
