package com.ixraren.wallpaperplayer.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.player.WallpaperContext;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.media.MediaDisplay;
import com.ixraren.player.media.MediaPlayerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media program players of this process, one per play stack (made on first use and kept),
 * and the displays they show on: display 0 is the surface of the video view inserted last
 * (insertDisplay), others are numbered as packages ask for them (PlayPackage.getDisplay()). A
 * display whose surface comes or goes is handed again to every player. Making the pool registers
 * the media engines of this package.
 */
public class MediaProgramPlayerPool implements Dumpable {

    private static final String TAG = "MediaProgramPlayerPool";

    private static MediaProgramPlayerPool sInstance;

    public static synchronized MediaProgramPlayerPool getInstance() {
        if (sInstance == null)
            sInstance = new MediaProgramPlayerPool(WallpaperContext.getInstance());
        return sInstance;
    }

    /** A display: the surface (and image and text views) of a video view. */
    public static class Display extends MediaDisplay implements SurfaceHolder.Callback {
        final int mId;
        private SurfaceView mSurfaceView;

        Display(int id) {
            mId = id;
        }

        void bind(View view) {
            SurfaceView surface = null;
            mImageView = null;
            mTextView = null;
            if (view instanceof SurfaceView) {
                surface = (SurfaceView) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof SurfaceView && surface == null)
                        surface = (SurfaceView) child;
                    else if (child instanceof ImageView && mImageView == null)
                        mImageView = (ImageView) child;
                    else if (child instanceof TextView && mTextView == null)
                        mTextView = (TextView) child;
                }
            }
            if (mSurfaceView != null)
                mSurfaceView.getHolder().removeCallback(this);
            mSurfaceView = surface;
            mSurfaceHolder = null;
            if (surface != null) {
                surface.getHolder().addCallback(this);
                if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid())
                    mSurfaceHolder = surface.getHolder();
            }
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mSurfaceHolder;
        }

        @Override
        public void refresh() {
            if (mSurfaceView != null)
                mSurfaceView.postInvalidate();
        }

        @Override
        public void setPlayInfo(PlayInfo info) {
        }

        @Override
        public void setBrightness(float brightness) {
            if (mSurfaceView != null)
                mSurfaceView.setAlpha(brightness);
        }

        @Override
        public void drawText(android.media.TimedText text) {
            if (mTextView != null)
                mTextView.setText(text == null ? null : text.getText());
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            getInstance().onDisplayChanged(this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            getInstance().onDisplayChanged(this);
        }

        @Override
        public String toString() {
            return "Display[" + mId + (mSurfaceHolder == null ? "" : " ready") + "]";
        }
    }

    private final Context mContext;
    private final List<Display> mDisplays = new ArrayList<Display>();
    private final Map<String, MediaProgramPlayer> mPlayers = new HashMap<String, MediaProgramPlayer>();
    private final Map<MediaProgramPlayer, Boolean> mIdle = new HashMap<MediaProgramPlayer, Boolean>();
    private MediaProgramPlayer mLocalPlayer;

    private MediaProgramPlayerPool(Context context) {
        mContext = context;
        // The media engines of this package, by the names the X-ENGINE config uses ("default" is
        // the system media player).
        MediaPlayerFactory.register("default", new DftMediaPlayer.Factory());
        MediaPlayerFactory.register("image", new ImgMediaPlayer.Factory());
        MediaPlayerFactory.register("spot", new SpotMediaPlayer.Factory());
        MediaPlayerFactory.register("wmp", new WmpMediaPlayer.Factory(context));
    }

    public Context getContext() {
        return mContext;
    }

    /** The display of that number, made on first use. */
    public synchronized Display getDisplay(int id) {
        while (mDisplays.size() <= id)
            mDisplays.add(new Display(mDisplays.size()));
        return mDisplays.get(id);
    }

    /** The view (a surface, or a group holding one) that display 0 shows on from now on. */
    public void insertDisplay(View view) {
        Display display = getDisplay(0);
        display.bind(view);
        Log.d(TAG, "insertDisplay " + display);
        onDisplayChanged(display);
    }

    /** The player of a play stack, made on first use. */
    public MediaProgramPlayer alloc(String stack) {
        MediaProgramPlayer player;
        synchronized (this) {
            player = mPlayers.get(stack);
            if (player == null) {
                player = new MediaProgramPlayer();
                mPlayers.put(stack, player);
            }
            mLocalPlayer = player;
        }
        return player;
    }

    /** The stack no longer plays on player; it is kept for the stack's next play. */
    public void free(String stack, MediaProgramPlayer player) {
        Log.d(TAG, "free " + stack);
    }

    public synchronized void setIdle(String stack, MediaProgramPlayer player, boolean idle) {
        mIdle.put(player, idle);
    }

    /** The player allocated last (the one the spots of this process play on). */
    public synchronized MediaProgramPlayer getLocalPlayer() {
        return mLocalPlayer;
    }

    void onDisplayChanged(Display display) {
        List<MediaProgramPlayer> players;
        synchronized (this) {
            players = new ArrayList<MediaProgramPlayer>(mPlayers.values());
        }
        for (MediaProgramPlayer player : players)
            player.updateDisplay(display);
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mDisplays", mDisplays);
        dumpper.dump("mPlayers", mPlayers);
        dumpper.dump("mIdle", mIdle);
        dumpper.dump("mLocalPlayer", mLocalPlayer);
    }
}
