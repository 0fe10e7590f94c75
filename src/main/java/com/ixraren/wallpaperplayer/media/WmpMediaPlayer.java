/*
 * A MediaPlayer whose BasePlayer is configured with play stack "wmp" and hands tasks to the shared
 * PlayTaskManager singleton, adding them on play and removing them on remove. Its factory scores 0
 * for requests whose X-PLAY_STACK header already says "wmp".
 */
package com.ixraren.wallpaperplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ixraren.base.debug.Log;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.WallpaperMediaPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.media.DefaultMediaExtensions;
import com.ixraren.player.media.MediaExtensions;
import com.ixraren.player.media.MediaPlayerFactory;
import com.ixraren.wallpaperplayer.player.PlayTaskManager;

import java.io.IOException;
import java.util.Map;

public class WmpMediaPlayer extends WallpaperMediaPlayer {
    private static final String TAG = "WmpMediaPlayer";

    /**
     * Set as the player's play stack and compared with the X-PLAY_STACK header in probe.
     */
    private static final String PLAY_STACK = "wmp";

    static class Extensions extends DefaultMediaExtensions {
        Extensions(MediaPlayer player) {
            super(player);
        }

    }

    static class Factory extends MediaPlayerFactory {

        private Context mContext;

        Factory(Context context) {
            mContext = context;
        }

        @Override
        public int probe(String url, Map<String, String> headers) {
            // Returns 0 when the header equals "wmp" exactly and 1 otherwise, including when it is
            // absent; headers must be non-null because get is called on it.
            return PLAY_STACK.equals(headers.get("X-PLAY_STACK")) ? 0 : 1;
        }

        @Override
        public android.media.MediaPlayer create() {
            // Every player created here shares the Context captured by the factory.
            return new WmpMediaPlayer(mContext);
        }

        @Override
        public MediaExtensions getExtensions(android.media.MediaPlayer player) {
            return new WmpMediaPlayer.Extensions(player);
        }

        @Override
        public String getDisplayName() {
            return "虚拟播放器";
        }

    }

    public WmpMediaPlayer(Context context) {
        super(new BasePlayer(context) {
            {
                // The instance initializer sets the play stack while the anonymous BasePlayer is
                // constructed, before it is passed to super.
                setPlayerConfig(PlayPackage.PROP_PLAY_STACK, PLAY_STACK);
            }

            @Override
            protected ITaskPlayer play(IPlayTask task) {
                // Returns the ITaskPlayer that the manager creates for the task; remove below
                // returns the manager's result.
                return PlayTaskManager.getInstance().addTask(task);
            }

            @Override
            protected boolean remove(IPlayTask task) {
                return PlayTaskManager.getInstance().removeTask(task);
            }

        });
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.d(TAG, "setDataSource" + uri);
        super.setDataSource(context, uri, headers);
    }
}
