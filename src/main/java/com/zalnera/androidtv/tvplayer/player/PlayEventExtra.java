/*
 * Drives one SystemMediaPlayer for the TV player: play() stores the params, shows the loading
 * overlay and either sets a direct address or fetches BoxPlay on a worker thread, whose answer is
 * posted back to the main looper where onBoxPlay picks a definition and sets its address. setUri
 * and openVideo hand the address and the video view's surface to the player, and when the surface
 * does not exist yet the surface callback opens it later. The player's callbacks flip the ready
 * flag, which gates every control and position call, and pass events on to TVPlayerParamsHelper
 * and the controller. play() begins with stopPlayback, so the previous program's end is reported
 * before its params are replaced.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ixraren.common.data.play.PlayFactory;
import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.androidtv.tvplayer.player.base.BaseMediaPlayer;
import com.zalnera.androidtv.tvplayer.player.base.OnCompletionListener;
import com.zalnera.androidtv.tvplayer.player.base.OnErrorListener;
import com.zalnera.androidtv.tvplayer.player.base.OnInfoListener;
import com.zalnera.androidtv.tvplayer.player.base.OnPreparedListener;
import com.zalnera.androidtv.tvplayer.player.base.OnVideoSizeChangedListener;
import com.zalnera.androidtv.tvplayer.player.base.SystemMediaPlayer;
import com.zalnera.androidtv.tvplayer.player.base.TVVideoView;
import com.zalnera.androidtv.tvplayer.player.event.PlayEvent;
import com.zalnera.androidtv.tvplayer.player.listener.PlayerClient;

import java.io.IOException;
import java.util.List;

/**
 * The legacy TV player's engine behind TVPlayerActivity: plays a TVPlayerParams on the video view's
 * surface through a SystemMediaPlayer. An http(s) address (DLNA push, links) plays directly; a
 * program id (pptv://player links) first gets its play information (BoxPlay) from the play service
 * (PlayFactory, boxplay.api) and plays the address of the chosen definition (ft). Start, end,
 * failure, buffering and drags go to TVPlayerParamsHelper (watch time, history, statistics).
 */
final class PlayEventExtra implements PlayEvent, PlayerClient, OnPreparedListener, OnCompletionListener,
        OnErrorListener, OnInfoListener, OnVideoSizeChangedListener {
    private static final String TAG = "PlayEventExtra";

    /**
     * Set from outside after construction; every use is null-checked, so the player also runs
     * without a loading overlay.
     */
    TVMediaLoading mediaLoading;
    boolean isBackground;
    /** The program played to its end (TVPlayerParamsHelper.onPlayEnd reports a finished play). */
    boolean completed;

    private final Activity activity;
    private final TVVideoView videoView;
    private final TVLogoView logoView;
    private final TVPlayerParamsHelper paramsHelper;
    private final BaseMediaPlayer player;
    /**
     * Bound to the main looper so the play information fetched on the worker thread is handled on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TVMediaController mediaController;
    private TVPlayerParams params;
    private boolean dmrMode;
    private boolean active = true;
    /**
     * True only between onPrepared and the next reset, error or stop; while false, control calls
     * do nothing and positions read 0.
     */
    private boolean ready;
    /**
     * uri is the address waiting for or bound to the surface and may be cleared; lastUri keeps the
     * last non-null one for getLastUri.
     */
    private Uri uri;
    private Uri lastUri;
    /** Counts play() calls; a play information answer for an earlier call is dropped. */
    private int playSeq;

    /**
     * Wires all five player listeners to this object and adds the surface callback, so a program
     * set before the surface exists starts when it appears.
     */
    PlayEventExtra(Activity activity, TVVideoView videoView, TVLogoView logoView) {
        this.activity = activity;
        this.videoView = videoView;
        this.logoView = logoView;
        this.paramsHelper = new TVPlayerParamsHelper(activity);
        this.player = new SystemMediaPlayer(activity);
        player.setPreparedListener(this);
        player.setCompletionListener(this);
        player.setErrorListener(this);
        player.setInfoListener(this);
        player.setSizeChangedListener(this);
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // a program set before the surface existed starts now
                if (uri != null && !ready) {
                    // The !ready check keeps a re-created surface from reopening a program that is
                    // already prepared.
                    openVideo(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * ActionReceiver reads this through isDmrMode to decide whether volume changes are reported
     * back to the renderer.
     */
    void setDmrMode(boolean dmrMode) {
        this.dmrMode = dmrMode;
    }

    boolean isDmrMode() {
        return dmrMode;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Also hands the controller this object as its player control.
     */
    void setMediaController(TVMediaController controller) {
        this.mediaController = controller;
        controller.setPlayerControl(this);
    }

    Uri getLastUri() {
        return lastUri;
    }

    /**
     * Plays params (null stops: the renderer's stop). The previous program ends first.
     */
    void play(final TVPlayerParams p) {
        // Stopping first reports the old program's end while ready and params still describe it.
        stopPlayback();
        // The sequence rises even for a null p, so a pending answer is dropped when the renderer
        // stops: play(A) takes seq 1, play(null) seq 2, and A's answer, carrying 1, is ignored.
        final int seq = ++playSeq;
        if (p == null) {
            return;
        }
        params = p;
        // A new program starts as not finished, so a later end is not counted as a finished play
        // by mistake.
        completed = false;
        paramsHelper.setPlayerParams(p);
        if (mediaController != null) {
            mediaController.reSet();
        }
        if (mediaLoading != null) {
            mediaLoading.show(p.title, p.source);
        }
        // A direct address skips the play service entirely.
        if (!TextUtils.isEmpty(p.uriString)) {
            setUri(Uri.parse(p.uriString));
            return;
        }
        // videoId wins; an empty videoId falls back to the channel id.
        final String id = !TextUtils.isEmpty(p.videoId) ? p.videoId : p.channelId;
        // The download runs on its own thread and only its result is posted to the main-looper
        // handler.
        new Thread("tvplayer-boxplay") {
            @Override
            public void run() {
                final BoxPlay boxPlay = new PlayFactory(false).syncDownloadBoxpaly(id);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the answer to the newest play() call is used.
                        if (seq == playSeq) {
                            onBoxPlay(p, boxPlay);
                        }
                    }
                });
            }
        }.start();
    }

    private void onBoxPlay(TVPlayerParams p, BoxPlay boxPlay) {
        if (p != params) {
            return; // another program was started meanwhile
        }
        // A null answer or any error text counts as failure: it is reported with code 0 and the
        // overlay is hidden.
        if (boxPlay == null || !TextUtils.isEmpty(boxPlay.getError())) {
            LogUtils.e(TAG, "no play information for " + p.channelId + "/" + p.videoId);
            paramsHelper.onPlayFailed(this, 0);
            if (mediaLoading != null) {
                mediaLoading.immidiateHide(true);
            }
            return;
        }
        p.boxPlay = boxPlay;
        // A negative or unavailable ft is replaced by the largest ft in the list that is above
        // FT_UNKNOWN and playable; when none qualifies p.ft becomes FT_UNKNOWN.
        if (p.ft < 0 || !boxPlay.checkFtExist(p.ft)) {
            // the best definition the program has
            List<Integer> fts = boxPlay.getFtList();
            int best = BoxPlay.FT_UNKNOWN;
            if (fts != null) {
                for (Integer ft : fts) {
                    if (ft != null && ft > best && boxPlay.checkIfCanPlay(ft)) {
                        best = ft;
                    }
                }
            }
            p.ft = best;
        }
        // A title given by the caller is kept; only a missing one comes from the play information.
        if (TextUtils.isEmpty(p.title)) {
            p.title = boxPlay.getTitle();
        }
        logoView.onGetBoxPlay(boxPlay);
        p.resetDac();
        String url = boxPlay.getVideoUrl(p.ft);
        // An empty address for the chosen definition fails the same way as a missing answer.
        if (TextUtils.isEmpty(url)) {
            paramsHelper.onPlayFailed(this, 0);
            if (mediaLoading != null) {
                mediaLoading.immidiateHide(true);
            }
            return;
        }
        setUri(Uri.parse(url));
    }

    /** The address to play (null forgets the current one; onResume plays the last one again). */
    void setUri(Uri u) {
        // uri is set before the null check, so setUri(null) forgets the pending address and a
        // later surfaceCreated opens nothing, while lastUri keeps the previous one.
        uri = u;
        if (u == null) {
            return;
        }
        lastUri = u;
        openVideo(videoView.getSurfaceHolder());
    }

    /** holder: the video view's surface (null while it has none: the surface callback opens it then). */
    private void openVideo(SurfaceHolder holder) {
        if (uri == null || holder == null) {
            return; // waits for the surface
        }
        // ready drops and the player resets before the new source, so control calls do nothing
        // until onPrepared.
        ready = false;
        player.reset();
        try {
            player.setDataSource(holder, uri);
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "cannot open " + uri + ": " + e);
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(BaseMediaPlayer mp) {
        ready = true;
        if (params != null && params.startPos > 0) {
            // startPos is in seconds and the player takes milliseconds: startPos 90 seeks to
            // 90000.
            mp.seekTo(params.startPos * 1000);
        }
        mp.start();
        if (mediaLoading != null) {
            mediaLoading.immidiateHide(true);
        }
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        if (params != null) {
            if (params.stopPlayBack) {
                // played again after it was stopped (back from the background): statistics start over
                paramsHelper.resume();
            }
            paramsHelper.onPlayStarted(this);
            paramsHelper.reportPlayStart(this);
        }
    }

    @Override
    public void onCompletion(BaseMediaPlayer mp) {
        // completed is set before stopPlayback so the end reported through onPlayEnd counts as a
        // finished play.
        completed = true;
        stopPlayback();
        // A program with a next item continues with the same params; otherwise the activity
        // closes. play() calls stopPlayback again, which reports nothing because ready is already
        // false.
        if (params != null && params.canNext()) {
            params.playNext();
            play(params);
        } else {
            activity.finish();
        }
    }

    @Override
    public boolean onError(BaseMediaPlayer mp, int what, int extra) {
        LogUtils.e(TAG, "play error " + what + "/" + extra);
        // Controls turn off until a new program is prepared; every error returns true.
        ready = false;
        if (params != null) {
            paramsHelper.onPlayFailed(this, what);
        }
        if (mediaLoading != null) {
            mediaLoading.immidiateHide(true);
        }
        return true;
    }

    @Override
    public boolean onInfo(BaseMediaPlayer mp, int what, int extra) {
        // Only buffering start and end are acted on; other info codes are ignored but still return
        // true.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            paramsHelper.onBufferingStart(this);
            if (mediaController != null) {
                mediaController.onBuffering(true);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            paramsHelper.onBufferingEnd(this);
            if (mediaController != null) {
                mediaController.onBuffering(false);
            }
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoView.setVideoWidth(width);
        videoView.setVideoHeight(height);
        // The view gets the stream's size and is laid out again so its measurement follows the new
        // video dimensions.
        videoView.requestLayout();
    }

    /** Ends the program playing (the activity stops, another program starts, the renderer stops). */
    void stopPlayback() {
        // The end is reported only while prepared and not already marked stopPlayBack; ready false
        // afterwards blocks a second report.
        if (ready && params != null && !params.stopPlayBack) {
            paramsHelper.onPlayEnd(this);
        }
        ready = false;
        player.reset();
    }

    void resume() {
        // resume plays only when the program is prepared, like start.
        start();
    }

    @Override
    public void start() {
        // Watch time and the controller's pause state change only when the player accepted the
        // start; pause below works the same way.
        if (ready && player.start()) {
            paramsHelper.startWatching();
            if (mediaController != null) {
                mediaController.onPauseing(false);
            }
        }
    }

    @Override
    public void pause() {
        if (ready && player.pause()) {
            paramsHelper.pauseWatching();
            if (mediaController != null) {
                mediaController.onPauseing(true);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return ready && player.isPlaying();
    }

    @Override
    public boolean canPause() {
        // canPause false also forbids both seek directions, so a program for which isZalneRa2
        // holds plays without pause or seeking.
        return params != null && !params.isZalneRa2();
    }

    @Override
    public boolean canSeekBackward() {
        return canPause();
    }

    @Override
    public boolean canSeekForward() {
        return canPause();
    }

    @Override
    public int getDuration() {
        // 0 while not prepared keeps callers from querying a reset player.
        return ready ? player.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getCurrentPosition() {
        return ready ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean seekTo(int msec, boolean seekmode) {
        if (!ready) {
            return false;
        }
        paramsHelper.onDragStart();
        boolean done = player.seekTo(msec);
        paramsHelper.onDragEnd();
        return done;
    }

    /** Remote up on a TV live channel: the previous station. */
    @Override
    public void channelUp() {
        if (params != null) {
            // Each channel change moves params to the previous or next entry and restarts play
            // with the same params object.
            params.playPrev();
            play(params);
        }
    }

    /** Remote down on a TV live channel: the next station. */
    @Override
    public void channelDown() {
        if (params != null) {
            params.playNext();
            play(params);
        }
    }

    @Override
    public boolean isPlayerReady() {
        return ready;
    }

    @Override
    public TVPlayerParams getPlayInfo() {
        return params;
    }

    @Override
    public String getTitle() {
        return params == null ? null : params.title;
    }
}
