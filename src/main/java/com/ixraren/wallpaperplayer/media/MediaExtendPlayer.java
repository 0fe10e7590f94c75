/*
 * Wraps one MediaPlayer made by a factory and ties it to the MediaProgramPlayer owner and the
 * current MediaPlayInfo. The player's listener callbacks only post messages to the owner through
 * obtainMessage and sendMessage. The owner then calls back into the package-private handlers
 * (onPrepared, onInfo, onError, onVideoSizeChanged, onSourceSwitched), which update mPlay's props,
 * events and state. The expected order is: construct, setDataSource (binds mPlay and mDisplay),
 * prepareAsync, then onPrepared, which reads duration and tracks, applies config and arms timers.
 * After that come start, pause and seek, and finally reset or release. Position updates loop
 * through onTime and delayed MSG_ON_TIMER messages.
 */
package com.ixraren.wallpaperplayer.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IProxyFactory;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.util.system.Os;
import com.ixraren.player.core.FetchInfo;
import com.ixraren.player.core.PlayInfo.TrackInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;
import com.ixraren.player.media.IMediaPlayerFactory;
import com.ixraren.player.media.MediaDisplay;
import com.ixraren.player.media.MediaExtensions;
import com.ixraren.wallpaperplayer.player.PlayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as every listener of its own MediaPlayer, so one instance serves exactly one player and one
 * owner.
 */
class MediaExtendPlayer implements Dumpable,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "MediaExtendPlayer";

    /**
     * Receives posted messages and handles URL switching, seek-message lookup and state
     * transitions requested from here.
     */
    private MediaProgramPlayer mOwner;
    private IMediaPlayerFactory mFactory;
    /**
     * Class name of the local factory implementation, written into each play as PROP_ENGINE by
     * setDataSource.
     */
    private String mFactoryName;
    /**
     * Stays null when the factory's create throws, because the constructor then returns before
     * anything else is set up.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Extension interface for this specific player; supplies caps, source switching, joining,
     * error and info translation, and display attachment.
     */
    private MediaExtensions mExtensions;

    /**
     * Current play. It is set by setDataSource and onPlaySwitched and cleared by reset, and most
     * handlers dereference it.
     */
    private MediaPlayInfo mPlay;
    /**
     * Display taken from the play in setDataSource; release and resetMediaDisplay null it before
     * detaching it from the extension.
     */
    private MediaDisplay mDisplay;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    MediaExtendPlayer(MediaProgramPlayer owner, IMediaPlayerFactory factory) {
        Log.d(TAG, "<init>: factory=" + factory);
        mOwner = owner;
        mFactory = factory;
        // For proxied factories, report the class of the local implementation
        mFactoryName = (factory instanceof IProxyFactory
                ? (IMediaPlayerFactory) ((IProxyFactory) factory).asLocal()
                : factory).getClass().getName();
        // On failure, listeners, extensions and screen-on are all left unset, and the instance
        // keeps only owner and factory.
        try {
            mMediaPlayer = mFactory.create();
        } catch (Exception e) {
            Log.w(TAG, "<init>", e);
            return;
        }
        // Extensions are requested for the created player instance, so they must be fetched after
        // create succeeds.
        mExtensions = mFactory.getExtensions(mMediaPlayer);

        // Keeps the screen on while this player is playing.
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // The timed-text listener is built inside the version check because OnTimedTextListener
        // only exists from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(MediaPlayer mp, TimedText text) {
                    MediaExtendPlayer.this.onTimedText(mp, text);
                }
            });
        } else {
            Log.e(TAG, "<init>: timedtext is not supported on android " + Build.VERSION.RELEASE);
        }
    }

    /**
     * Binds play and display before touching the player, so the failure path can report through
     * mPlay. A non-null fd wins over url. If both are null, it returns false without reporting an
     * error. Headers are passed only with a URL; for an fd they are just logged.
     */
    boolean setDataSource(MediaPlayInfo play, Context context,
                          AssetFileDescriptor fd, String url, Map<String, String> headers) {
        boolean ret = false;
        mPlay = play;
        mDisplay = play.mDisplay;
        mPlay.setProp(PlayInfo.PROP_ENGINE, mFactoryName);
        try {
            if (fd != null) {
                Log.d(TAG, "setDataSource: fd=" + fd + ", headers=" + headers);
                // The descriptor is closed even when setDataSource throws; the player does not
                // need it open once the call returns.
                try {
                    mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } finally {
                    fd.close();
                }
                ret = true;
            } else if (url != null) {
                Log.d(TAG, "setDataSource: url=" + url + ", headers=" + headers);
                mMediaPlayer.setDataSource(context, Uri.parse(url), headers);
                ret = true;
            }
        } catch (Exception e) {
            Log.w(TAG, "setDataSource", e);
            // Any failure, including one from close, is reported to the play as a "media" error
            // and false is returned.
            onError(e);
        }
        return ret;
    }

    /**
     * Attaches only the display already bound in mDisplay (same reference); any other display is
     * refused and false is returned. Passing null succeeds only when mDisplay is already null,
     * which is why release and resetMediaDisplay clear the field first. Extension exceptions yield
     * false.
     */
    boolean setMediaDisplay(MediaDisplay display) {
        boolean ret = false;
        if (mDisplay != display) {
            Log.d(TAG, "setMediaDisplay: display not equal, mDisplay: " + mDisplay);
        } else {
            Log.d(TAG, "setMediaDisplay");
            try {
                mDisplay = display;
                ret = mExtensions.setMediaDisplay(display);
            } catch (Exception e) {
                Log.w(TAG, "setMediaDisplay", e);
            }
        }
        return ret;
    }

    /**
     * Records caps before preparing. Completion arrives as onPrepared(MediaPlayer), then
     * MSG_ON_PREPARED on the owner, then onPrepared() here.
     */
    boolean prepareAsync() {
        boolean ret = false;
        Log.d(TAG, "prepareAsync");
        try {
            mPlay.setProp(PlayInfo.PROP_CAPS, mExtensions.getCaps());
            mMediaPlayer.prepareAsync();
            ret = true;
        } catch (Exception e) {
            Log.w(TAG, "prepareAsync", e);
            onError(e);
        }
        return ret;
    }

    /**
     * start and pause report failures to the play as media errors and return false, unlike seekTo
     * and stop, which only log.
     */
    boolean start() {
        boolean ret = false;
        Log.d(TAG, "start");
        try {
            mMediaPlayer.start();
            ret = true;
        } catch (Exception e) {
            Log.w(TAG, "StartedState enter: start", e);
            onError(e);
        }
        return ret;
    }

    boolean pause() {
        boolean ret = false;
        Log.d(TAG, "pause");
        try {
            mMediaPlayer.pause();
            ret = true;
        } catch (Exception e) {
            Log.e(TAG, "pause", e);
            onError(e);
        }
        return ret;
    }

    /**
     * Fills headers and builds the URL from the play's info, then hands both to the extension. A
     * null URL returns false without calling it. The finished switch comes back through onInfo as
     * a translated info code routed to the owner.
     */
    boolean switchSource(MediaPlayInfo play, int type) {
        Map<String, String> headers = new TreeMap<>();
        String url = play.mInfo.getPlayUrl(headers);
        Log.d(TAG, "switchSource: url=" + url + ", headers=" + headers);
        return url != null && mExtensions.switchSource(url, headers, type);
    }

    /**
     * Adds the join offset to valid positions and passes negative values through unchanged. For
     * example, after jointSwitch set mJoinOffset to -300000, a player position of 305000 reports
     * 5000.
     */
    int getCurrentPosition() {
        int msec = mMediaPlayer.getCurrentPosition();
        if (msec >= 0) {
            msec += mPlay.mJoinOffset;
        }
        return msec;
    }

    /**
     * Failures are only logged; completion is signalled through onSeekComplete posting
     * MSG_ON_SEEK_COMPLETE.
     */
    void seekTo(int msec) {
        Log.d(TAG, "seekTo: msec=" + msec);
        try {
            mMediaPlayer.seekTo(msec);
        } catch (Exception e) {
            Log.w(TAG, "seekTo", e);
        }
    }

    /**
     * Only IllegalStateException is caught here; any other exception from stop reaches the caller.
     */
    void stop() {
        Log.d(TAG, "stop");
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop", e);
        }
    }

    /**
     * Returns true when the display ended up detached or nothing was bound, and false when it
     * stays attached or a different display was named. With resendFrame, mDisplay is dropped, the
     * extension is given null and the old display is refreshed. Otherwise passing the bound
     * display re-attaches it. Passing null fails the identity check in setMediaDisplay, so b
     * becomes true and mDisplay is cleared.
     */
    boolean resetMediaDisplay(final MediaDisplay display, final boolean resendFrame) {
        boolean b = true;
        if (mDisplay != null) {
            if (display != null && mDisplay != display) {
                Log.d(TAG, "resetMediaDisplay: display not equal, mDisplay: " + mDisplay);
                b = false;
            } else {
                Log.d(TAG, "resetMediaDisplay: refresh=" + resendFrame);
                if (resendFrame) {
                    MediaDisplay refreshDisplay = mDisplay;
                    // Clearing the field first lets setMediaDisplay(null) pass its identity check
                    // and reach the extension.
                    mDisplay = null;
                    setMediaDisplay(null);
                    refreshDisplay.refresh();
                } else {
                    // Inverted on purpose: b is true when re-attaching did not succeed, and only
                    // then is mDisplay forgotten.
                    b = !setMediaDisplay(display);
                    if (b) {
                        mDisplay = null;
                    }
                }
            }
        }
        return b;
    }

    /**
     * Clears subtitles and restores brightness to -1, the same value doConfig uses for a null
     * luminance, before resetting the player. mDisplay is kept, but mPlay becomes null, so a new
     * setDataSource must bind a play before the handlers run again.
     */
    void reset() {
        Log.d(TAG, "reset");
        mPlay = null;
        if (mDisplay != null) {
            mDisplay.drawText(null);
            mDisplay.setBrightness(-1);
        }
        try {
            mMediaPlayer.reset();
        } catch (Exception e) {
            Log.w(TAG, "reset", e);
        }
    }

    /**
     * Runs reset first, then detaches and refreshes the display the same way as resetMediaDisplay
     * with resendFrame, and finally releases the player. Each player failure is only logged.
     */
    void release() {
        Log.d(TAG, "release");
        reset();
        if (mDisplay != null) {
            MediaDisplay display = mDisplay;
            mDisplay = null;
            setMediaDisplay(null);
            display.refresh();
        }
        try {
            mMediaPlayer.release();
        } catch (Exception e) {
            Log.w(TAG, "release", e);
        }
    }

    MediaDisplay getMediaDisplay() {
        return mDisplay;
    }

    /**
     * Asks the extension to join then after last within last's package. A different result object
     * is wrapped in a new PlayInfo. Otherwise the result is then itself, already of this type, or
     * null, so the cast is applied as is.
     */
    PlayInfo joint(PlayInfo last, PlayInfo then) {
        PlayInfo joint = null;
        com.ixraren.player.core.PlayInfo info = mExtensions.joint(last.getPackage(), last, then);
        if (info != null && info != then) {
            joint = new PlayInfo(info);
        } else {
            joint = (PlayInfo) info;
        }
        return joint;
    }

    /**
     * Two-slot scratch buffer of what and extra. translateError and translateInfo may rewrite both
     * in place, and onError and onInfo share it.
     */
    private int[] mCode = new int[2];

    /**
     * Order matters here. Duration and caps come first, then subtitles, then tracks, then config.
     * doWithConfig needs the duration for its seek and tail checks, and its setLang calls need the
     * PROP_TRACKS written by getTrackInfo. A zero code from getTrackInfo leaves readiness to the
     * info path (case 1 in onInfo).
     */
    void onPrepared() {
        // Image players take their duration from the program's PROP_DURATION so that getSomeInfo
        // can read it back from getDuration.
        if (mMediaPlayer instanceof ImgMediaPlayer) {
            Integer duration = mPlay.getProp(PlayProgram.PROP_DURATION);
            if (duration != null) {
                ((ImgMediaPlayer) mMediaPlayer).setDuration(duration);
            }
        }
        int duration = getSomeInfo();
        mPlay.mInfo.setupMoreInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            addTimedTextSource();
        } else {
            Log.e(TAG, "onPrepared: timedtext is not supported on android " + Build.VERSION.RELEASE);
        }
        int code = getTrackInfo();
        doWithConfig(duration);
        if (code > 0) {
            onReady(code);
        }
    }

    /**
     * Emits EVENT_READY once per play, guarded by the status check, and then starts the time loop
     * with a FLAG_TICK update.
     */
    void onReady(int code) {
        Log.d(TAG, "onReady: extra=" + code);
        if (!mPlay.mInfo.getStatus().isReady1()) {
            mPlay.onEvent(PlayInfo.EVENT_READY, code);
            onTime(MediaPlayInfo.FLAG_TICK);
        }
    }

    private void onError(Exception e) {
        mPlay.onError("media", e);
    }

    /**
     * Only the extension's returned name and the possibly rewritten extra reach the play; a
     * rewritten what is not used.
     */
    void onError(int what, int extra) {
        mCode[0] = what;
        mCode[1] = extra;
        String name = mExtensions.translateError(mCode);
        extra = mCode[1];
        mPlay.onError(name, extra);
    }

    /**
     * Translates the code pair first, then routes it. Case 1 makes the play ready with extra as
     * the code, 703 reports bandwidth to the play's player, and 10000 tells the owner a source
     * switch finished. Other positive codes are forwarded as events, and codes 100 to 199 are
     * logged as warnings too. Non-positive codes are dropped. Always returns true.
     */
    boolean onInfo(int what, int extra) {
        int code = what;
        mCode[0] = code;
        mCode[1] = extra;
        mExtensions.translateInfo(mCode);
        code = mCode[0];
        extra = mCode[1];
        switch (code) {
            case 1:
                onReady(extra);
                break;

            case 703:
                mPlay.mPlayer.onBandwidth(extra);
                break;

            case 10000:
                mOwner.onSourceSwitched(extra);
                break;

            default:
                if (code > 0) {
                    // codes 100..199 are warnings
                    if (code >= 100 && code < 200) {
                        Log.w(TAG, "onInfo: warning what=" + code + " extra=" + extra);
                    }
                    mPlay.onEvent(code, extra);
                }
                break;
        }
        return true;
    }

    /**
     * For the current play, this ends a URL switch. It re-reads the video size and emits
     * EVENT_URL_SWITCHING_END with PROP_SWITCH_BY (a property index, or -1), unless skip is
     * negative and replaces it. For example, PROP_SWITCH_BY 2 with skip 0 gives 2, and with skip
     * -1 gives -1. A different play means the player moved to another program.
     */
    void onSourceSwitched(MediaPlayInfo play, int skip) {
        Log.d(TAG, "onSourceSwitched: play=" + play);
        if (play == mPlay) {
            // Defaults to -1 when no switch reason was recorded by doConfigInPreparing.
            int post = mPlay.mInfo.getProp(PlayInfo.PROP_SWITCH_BY, Integer.valueOf(-1)).intValue();
            int width = mMediaPlayer.getVideoWidth();
            int height = mMediaPlayer.getVideoHeight();
            onVideoSizeChanged(width, height);
            if (skip < 0) {
                post = skip;
            }
            mPlay.onEvent(PlayInfo.EVENT_URL_SWITCHING_END, post);
        } else {
            onPlaySwitched(play);
        }
    }

    /**
     * Stops the old play, binds the new one and reruns onPrepared for it. It then marks it
     * prepared and ready with code 83 in that order, so readiness follows the prepared state.
     */
    private void onPlaySwitched(MediaPlayInfo play) {
        Log.d(TAG, "onPlaySwitched: play=" + play);
        mPlay.onStateChangeTo(PlayStatus.ProgramState.STOPPED);
        mPlay = play;
        onPrepared();
        mPlay.onStateChangeTo(PlayStatus.ProgramState.PREPARED);
        onReady(83);
    }

    /**
     * Stores the new size, refreshes the display's play info, then notifies the play's player.
     */
    void onVideoSizeChanged(int width, int height) {
        Log.d(TAG, "onVideoSizeChanged: width=" + width + ", height=" + height);
        mPlay.setProp(PlayInfo.PROP_VIDEO_WIDTH, width);
        mPlay.setProp(PlayInfo.PROP_VIDEO_HEIGHT, height);
        setPosition();
        mPlay.mPlayer.onVideoSizeChanged(width, height);
    }

    /**
     * Returns the player's raw duration, or 0 if getDuration throws. For seekable live programs, a
     * saved program duration wins. Otherwise, with liveTime 1000, liveCur 61000 and uptime 500000,
     * the start clock becomes 440000 and the duration 60000. The returned value stays the player's
     * own duration even then.
     */
    int getSomeInfo() {
        int duration = 0;
        try {
            duration = mMediaPlayer.getDuration();
            Log.d(TAG, "getSomeInfo: duration=" + duration);
            if (duration >= 0) {
                mPlay.setProp(PlayInfo.PROP_DURATION, duration);
            }
        } catch (Exception e) {
            Log.w(TAG, "getSomeInfo", e);
        }
        mPlay.setProp(PlayInfo.PROP_CAPS, mExtensions.getCaps());
        if (mPlay.mInfo.isSeekableLive()) {
            int savedDuration = mPlay.getProp(PlayProgram.PROP_DURATION, 0);
            if (savedDuration > 0) {
                mPlay.setProp(PlayInfo.PROP_DURATION, savedDuration);
            } else {
                long liveTime = mPlay.getProp(PlayProgram.PROP_LIVE_TIME, -1L);
                long liveCur = mPlay.getProp(PlayProgram.PROP_LIVE_CURRENT, -1L);
                if (liveTime > 0 && liveCur >= liveTime) {
                    mPlay.mStartTimeClock = SystemClock.uptimeMillis() + liveTime - liveCur;
                    // A computed start clock of 0 is replaced by 1, so the field is nonzero
                    // whenever it is set here.
                    if (mPlay.mStartTimeClock == 0) {
                        mPlay.mStartTimeClock = 1;
                    }
                    mPlay.setProp(PlayInfo.PROP_DURATION, (int) (liveCur - liveTime));
                }
            }
        }
        // PROP_URLS is written whenever the cap exists, even as null. The first URL whose extra
        // has "selected" set becomes PROP_URL_SELECT; with none, the selection is left as it was.
        if (mExtensions.hasCap("com.ixraren.player.SOURCE_LIST")) {
            PlayURL[] urls = mExtensions.getSourceList();
            mPlay.setProp(PlayInfo.PROP_URLS, urls);
            if (urls != null) {
                for (int i = 0; i < urls.length; ++i) {
                    if (urls[i].getExtra().getBoolean("selected", false)) {
                        mPlay.setProp(PlayInfo.PROP_URL_SELECT, i);
                        break;
                    }
                }
            }
        }
        return duration;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void addTimedTextSource() {
        try {
            String[] sources = mPlay.getProp(PlayProgram.PROP_TEXT_URLS);
            if (sources == null) {
                String text = mPlay.getProp(PlayProgram.PROP_TEXT_URL);
                if (text != null) {
                    sources = new String[] {text};
                }
            }
            if (sources != null) {
                for (String url : sources) {
                    if (url.endsWith(".srt")) {
                        mMediaPlayer.addTimedTextSource(url, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "addTimedTextSource", e);
        }
    }

    /**
     * Records size, audio session id and track list, and returns a code for onReady. It returns 78
     * when no video track was found or synthesized, and 76 when there is video but the platform is
     * below API 17. Otherwise it returns 0, which is also returned on any exception.
     */
    int getTrackInfo() {
        try {
            final int width = mMediaPlayer.getVideoWidth();
            final int height = mMediaPlayer.getVideoHeight();
            Log.d(TAG, "getTrackInfo: width=" + width + ", height=" + height);
            if (width > 0 && height > 0) {
                mPlay.setProp(PlayInfo.PROP_VIDEO_WIDTH, width);
                mPlay.setProp(PlayInfo.PROP_VIDEO_HEIGHT, height);
            }
            int id = mMediaPlayer.getAudioSessionId();
            mPlay.setProp(PlayInfo.PROP_AUDIO_SESSION_ID, id);
            FetchInfo fetch = mPlay.mInfo.getFetchInfo();
            if (fetch != null && id > 0 && fetch.hasProp(FetchInfo.PROP_FETCH_NICK_NAME)) {
                String baseUrl = mPlay.mInfo.getPackage().getProp("FETCH_BASE_URL");
                String superName = mPlay.mInfo.getSuperSet().getProp(FetchInfo.PROP_FETCH_PACKAGE_NAME);
                String nickName = fetch.getProp(FetchInfo.PROP_FETCH_NICK_NAME);
                String nickUrl = baseUrl + "/" + superName + "/" + nickName + PlayInfo.decodeFourCC(id);
                fetch.setProp(FetchInfo.PROP_FETCH_NICK_URL, nickUrl);
                String nickFile = nickUrl.replaceAll("file:(//)?", "");
                String realPath = Os.readlink(nickFile);
                if (realPath != null) {
                    realPath = nickUrl.substring(0, nickUrl.lastIndexOf('/') + 1) + realPath;
                    fetch.setProp(FetchInfo.PROP_FETCH_REAL_URL, realPath);
                }
            }
            MediaPlayer.TrackInfo[] infos = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                infos = mMediaPlayer.getTrackInfo();
            } else {
                Log.e(TAG, "getTrackInfo: is not supported on android " + Build.VERSION.RELEASE);
            }
            // A missing track array is treated as empty, so the placeholder steps below still run.
            if (infos == null) {
                infos = new MediaPlayer.TrackInfo[0];
            }
            int selectAudio = -1;
            int selectVideo = -1;
            List<TrackInfo> trackInfos = new ArrayList<>();
            // The first audio and first video tracks are chosen. A track of unknown type is still
            // listed, with a null type.
            for (int i = 0; i < infos.length; ++i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Log.d(TAG, "Track #" + i + ": " + infos[i].getFormat());
                } else {
                    Log.d(TAG, "Track #" + i + ": " + infos[i].getLanguage());
                }
                MediaFormatImpl mediaFormat = new MediaFormatImpl(infos[i], width, height);
                if (mediaFormat.type == TrackInfo.Type.AUDIO) {
                    if (selectAudio < 0) {
                        selectAudio = i;
                    }
                } else if (mediaFormat.type == TrackInfo.Type.VIDEO) {
                    if (selectVideo < 0) {
                        selectVideo = i;
                    }
                }
                trackInfos.add(new TrackInfo(mediaFormat.type, mediaFormat));
            }
            // A nonzero session id with no listed audio track gets an appended placeholder audio
            // track, which is then selected. For example, [TEXT] with id 5 and 1280x720 becomes
            // [TEXT, AUDIO, VIDEO], with audio at 1 and video at 2.
            if (selectAudio < 0 && id != 0) {
                selectAudio = trackInfos.size();
                trackInfos.add(new TrackInfo(TrackInfo.Type.AUDIO, new com.ixraren.player.core.PlayInfo.MediaFormat()));
            }
            // A video track is synthesized from the reported size when none was listed.
            if (selectVideo < 0 && (width > 0 && height > 0)) {
                selectVideo = trackInfos.size();
                trackInfos.add(new TrackInfo(TrackInfo.Type.VIDEO, new MediaFormatImpl(width, height)));
            }
            mPlay.setProp(PlayInfo.PROP_TRACKS, trackInfos.toArray(new TrackInfo[trackInfos.size()]));
            // Only the audio index is stored; the video index serves just the return code.
            if (selectAudio >= 0) {
                mPlay.setProp(PlayInfo.PROP_AUDIO_TRACK, selectAudio);
            }
            if (selectVideo < 0) {
                return 78;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Log.d(TAG, "getTrackInfo: " +
                        "MEDIA_INFO_VIDEO_RENDERING_START is not supported on android " + Build.VERSION.RELEASE);
                return 76;
            }
        } catch (Exception e) {
            Log.w(TAG, "getTrackInfo",  e);
        }
        return 0;
    }

    /**
     * Track format that also carries the track type, filled from the platform track info and, on
     * API 19 and later, from its MediaFormat.
     */
    private static class MediaFormatImpl extends com.ixraren.player.core.PlayInfo.MediaFormat {
        TrackInfo.Type type;

        /**
         * Video tracks first get the player's size; init then overrides it with any width and
         * height found in the format.
         */
        MediaFormatImpl(MediaPlayer.TrackInfo info, int width, int height) {
            if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                type = TrackInfo.Type.AUDIO;
            } else if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                type = TrackInfo.Type.VIDEO;
                setProp(PROP_VIDEO_WIDTH, width);
                setProp(PROP_VIDEO_HEIGHT, height);
            } else if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                type = TrackInfo.Type.TEXT;
            } else {
                Log.e(TAG, "Unknown track type " + info.getTrackType());
            }
            setProp(PROP_LANGUAGE, info.getLanguage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaFormat format = info.getFormat();
                init(format);
            }
        }

        /**
         * Synthesized video track built only from the player-reported size.
         */
        MediaFormatImpl(int width, int height) {
            type = TrackInfo.Type.VIDEO;
            setProp(PROP_VIDEO_WIDTH, width);
            setProp(PROP_VIDEO_HEIGHT, height);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void init(MediaFormat format) {
            if (format != null) {
                setProp(PROP_MINE, format.getString("mime"));
                if (type == TrackInfo.Type.VIDEO) {
                    if (format.containsKey("width")) {
                        setProp(PROP_VIDEO_WIDTH, format.getInteger("width"));
                    }
                    if (format.containsKey("height")) {
                        setProp(PROP_VIDEO_HEIGHT, format.getInteger("height"));
                    }
                    if (format.containsKey("frame-rate")) {
                        setProp(PROP_FRAME_RATE, format.getInteger("frame-rate"));
                    }
                } else if (type == TrackInfo.Type.AUDIO) {
                    if (format.containsKey("sample-rate")) {
                        setProp(PROP_SAMPLE_RATE, format.getInteger("sample-rate"));
                    }
                    if (format.containsKey("channel-count")) {
                        setProp(PROP_CHANNEL_COUNT, format.getInteger("channel-count"));
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void doWithConfig(int duration) {
        mPlay.onTime(MediaPlayInfo.FLAG_TICK, 0);
        int savedPosition = mPlay.getProp(PlayInfo.PROP_SEEK_TO, 0);
        if (savedPosition > 0 && savedPosition < duration) {
            Log.d(TAG, "doWithConfig: seek=" + savedPosition);
            try {
                mPlay.mInfo.getStatus().setPosition(savedPosition);
                if (mPlay.mInfo.hasProp(PlayInfo.PROP_SEEK_BY)) {
                    mPlay.onEvent(PlayInfo.EVENT_SEEKING_START, mPlay.getProp(PlayInfo.PROP_SEEK_BY).intValue());
                }
                mMediaPlayer.seekTo(savedPosition);
            } catch (Exception e) {
                Log.w(TAG, "doWithConfig", e);
            }
        }
        // The default tail of duration+1 keeps the timer off unless a tail is configured. A
        // negative tail forces skipping at its absolute value, and an unknown duration is raised
        // to offset+1 so the check passes. For example, a tail of -30000 with duration 0 arms a
        // TICK|SEEK timer at 30000. A tail of 590000 with skip set and duration 600000 arms a TICK
        // timer.
        final int tail = mPlay.getProp(PlayProgram.PROP_TAIL_POS, duration + 1);
        boolean skip = mPlay.getProp(PlayPackage.PROP_SKIP_HEAD_TAIL, false);
        int offset = tail;
        // a negative tail position forces skipping the tail
        if (offset < 0) {
            skip = true;
            offset = Math.abs(offset);
            if (duration <= 0) {
                duration = offset + 1;
            }
        }
        Log.d(TAG, "doWithConfig: duration=" + duration + ", tail2=" + offset);
        if (offset < duration && skip) {
            int flags = MediaPlayInfo.FLAG_TICK;
            if (tail < 0) {
                flags |= MediaPlayInfo.FLAG_SEEK;
            }
            mPlay.addTimer(offset, flags,
                    new MediaPlayInfo.OnTimerListener() {
                        @Override
                        public void onTimer(MediaPlayInfo play, int flag, int actual, int request) {
                            // The listener keeps the tail's original sign, so onSkipTail can tell
                            // forced skips from configured ones.
                            onSkipTail(play, tail);
                        }
                    });
        }
        mPlay.addTimers();
        // Each spot time from the play's player gets a timer that inserts spots for the requested
        // time.
        int[] seconds = mPlay.mPlayer.getSpotTimeEvents(0);
        if (seconds != null) {
            mPlay.addTimers(seconds,
                    new MediaPlayInfo.OnTimerListener() {
                        @Override
                        public void onTimer(MediaPlayInfo play, int flag, int actual, int request) {
                            play.mPlayer.insertSpots(play.mInfo, request);
                        }
                    });
        }
        // Each joint time gets a timer. The listener acts only while the firing play is still the
        // current mPlay, so a timer left over from a replaced play does nothing.
        if (mPlay.mJointInfo != null) {
            int[] times = mPlay.mJointInfo.getProp(PlayProgram.PROP_TIME_EVENT);
            MediaPlayInfo.OnTimerListener listener = new MediaPlayInfo.OnTimerListener() {
                @Override
                public void onTimer(MediaPlayInfo play, int flag, int actual, int request) {
                    if (play == mPlay) {
                        jointSwitch(request);
                    }
                }
            };
            for (int second : times) {
                mPlay.addTimer(second, listener);
            }
        }
        float[] propVolume = mPlay.getProp(PlayPackage.PROP_VOLUME);
        if (propVolume != null) {
            setVolume(propVolume);
        }
        // Luminance goes through doConfig so that a null value restores brightness to -1.
        doConfig(PlayPackage.PROP_LUMINANCE, mPlay.getProp(PlayPackage.PROP_LUMINANCE));
        setPosition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String lang = mPlay.getProp(PlayPackage.PROP_AUDIO_LANG);
            String subtitle = mPlay.getProp(PlayPackage.PROP_TEXT_LANG);
            if (lang != null) {
                setLang(TrackInfo.Type.AUDIO, lang);
            }
            if (subtitle != null) {
                setLang(TrackInfo.Type.TEXT, subtitle);
            }
        } else {
            Log.w(TAG, "doWithConfig: " +
                    " selectTrack is not supported on android " + Build.VERSION.RELEASE);
        }
        Log.d(TAG, "doWithConfig", mPlay);
        // Reports the saved seek position to the play's timers with FLAG_SEEK after all timers are
        // armed.
        if (savedPosition > 0) {
            mPlay.onTime(MediaPlayInfo.FLAG_SEEK, savedPosition);
        }
    }

    /**
     * For a forced tail skip, a pending seek command is marked with arg1 -1 and its arg2 is
     * reported as SEEKING_END before transitionTo(true). For a configured tail, it reports a seek
     * to the player's duration by SEEK_BY_SKIP_TAIL and calls transitionTo(false).
     */
    private void onSkipTail(MediaPlayInfo play, final int tail) {
        Log.d(TAG, "onSkipTail: tail=" + tail);
        if (tail < 0) {
            Message current = mOwner.getCurrentMessage2();
            if (current.what == MediaProgramPlayer.MSG_CMD_SEEK) {
                current.arg1 = -1;
                int duration = current.arg2;
                play.onEvent(PlayInfo.EVENT_SEEKING_END, duration);
            }
            mOwner.transitionTo(true);
        } else {
            final int position = mMediaPlayer.getDuration();
            play.onEvent(PlayInfo.EVENT_SEEKING_START, PlayInfo.SEEK_BY_SKIP_TAIL);
            play.onEvent(PlayInfo.EVENT_SEEKING_END, position);
            mOwner.transitionTo(false);
        }
    }

    /**
     * Advances to the next joined segment without touching the player. It cycles the play's state
     * from COMPLETED through STARTED and rebuilds the base timers. Setting mJoinOffset to -skip
     * makes getCurrentPosition count from the join point.
     */
    private void jointSwitch(int skip) {
        Log.d(TAG, "jointSwitch: offset=" + skip);
        mPlay.mJointInfo.setIndex(mPlay.mJointInfo.getIndex() + 1);
        PlayInfo newInfo = mPlay.mInfo;
        mPlay.onStateChangeTo(PlayStatus.ProgramState.COMPLETED);
        mPlay.onStateChangeTo(PlayStatus.ProgramState.STOPPED);
        mPlay.mJoinOffset = -skip;
        mPlay.mInfo.merge(newInfo);
        mPlay.onStateChangeTo(PlayStatus.ProgramState.INITIALIZED);
        mPlay.onStateChangeTo(PlayStatus.ProgramState.PREPARING);
        mPlay.onStateChangeTo(PlayStatus.ProgramState.PREPARED);
        // All timers are dropped, and only the base set from addTimers is added back.
        mPlay.removeTimers(null);
        mPlay.addTimers();
        mPlay.onStateChangeTo(PlayStatus.ProgramState.STARTED);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    boolean doConfigInPreparing(PropConfigurableKey<?> key, Object value) {
        Log.d(TAG, "doConfigInPreparing: key=" + key);
        boolean updated = false;
        if (key == PlayURL.PROP_QUALITY
                || key == PlayURL.PROP_NARRATOR
                || key == PlayURL.PROP_PERSPECTIVE) {
            Integer savedUrl = mPlay.getProp(PlayInfo.PROP_URL_SELECT);
            mPlay.setProp(PlayInfo.PROP_URL_SELECT, null);
            updated = mOwner.switchUrl();
            if (updated) {
                int index = PlayURL.getPropIndex(key);
                mPlay.mInfo.setProp(PlayInfo.PROP_SWITCH_BY, Integer.valueOf(index));
                mPlay.onEvent(PlayInfo.EVENT_URL_SWITCHING_START, index);
                key = PlayInfo.PROP_URL_SELECT;
            } else {
                mPlay.setProp(PlayInfo.PROP_URL_SELECT, savedUrl);
            }
        } else if (key == PlayInfo.PROP_URL_SELECT) {
            Integer savedUrl = mPlay.getProp(PlayInfo.PROP_URL_SELECT);
            mPlay.setProp(PlayInfo.PROP_URL_SELECT, (Integer) value);
            updated = mOwner.switchUrl();
            if (updated) {
                mPlay.mInfo.setProp(PlayInfo.PROP_SWITCH_BY, Integer.valueOf(-1));
                mPlay.onEvent(PlayInfo.EVENT_URL_SWITCHING_START, -1);
            } else {
                mPlay.setProp(PlayInfo.PROP_URL_SELECT, savedUrl);
            }
        }
        if (updated && key != null) {
            mPlay.onInfoUpdated(key);
        }
        return updated;
    }

    /**
     * Cancels any queued timer message, stores the current position, and asks the play for its
     * next event time. For example, at 10000 with a reply of 15000, MSG_ON_TIMER is posted with a
     * 5000 ms delay.
     */
    void onTime(int flags) {
        // Drops any pending MSG_ON_TIMER so at most one time update is ever queued.
        mOwner.removeMessages2(MediaProgramPlayer.MSG_ON_TIMER);
        int position = getCurrentPosition();
        Log.v(TAG, "onTime: event=" + MediaPlayInfo.formatFlags(flags) + ", pos=" + position);
        // A negative position schedules nothing, so the loop stays stopped until onTime is called
        // again, as onReady does.
        if (position >= 0) {
            mPlay.mInfo.getStatus().setPosition(position);
            int nextPosition = mPlay.onTime(flags, position);
            Log.v(TAG, "onTime: next=" + nextPosition);
            // If the play reports no later event, it is asked again with FLAG_TICK. The
            // next update is scheduled only when the returned time is ahead of the current
            // position.
            if (nextPosition == position) {
                nextPosition = mPlay.onTime(MediaPlayInfo.FLAG_TICK, position);
                Log.v(TAG, "onTime next=" + nextPosition);
            }
            // schedule the next time event
            if (nextPosition > position) {
                mOwner.sendMessageDelayed(obtainMessage(MediaProgramPlayer.MSG_ON_TIMER, 0, 0, this),
                        nextPosition - position);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    boolean doConfig(PropConfigurableKey<?> key, Object value) {
        boolean updated = false;
        if (key == PlayPackage.PROP_VOLUME) {
            key = null;
            updated = setVolume((float[]) value);
        } else if (key == PlayPackage.PROP_LUMINANCE) {
            key = null;
            if (value == null) {
                mPlay.mDisplay.setBrightness(-1);
            } else {
                mPlay.mDisplay.setBrightness((Float) value);
            }
            updated = true;
        } else if (key == PlayPackage.PROP_AUDIO_LANG) {
            key = PlayInfo.PROP_AUDIO_TRACK;
            updated = setLang(TrackInfo.Type.AUDIO, (String) value);
        } else if (key == PlayPackage.PROP_TEXT_LANG) {
            key = PlayInfo.PROP_TEXT_TRACK;
            updated = setLang(TrackInfo.Type.TEXT, (String) value);
        } else if (key == PlayInfo.PROP_AUDIO_TRACK) {
            updated = setTrack(TrackInfo.Type.AUDIO, (Integer) value);
        } else if (key == PlayInfo.PROP_TEXT_TRACK) {
            updated = setTrack(TrackInfo.Type.TEXT, (Integer) value);
        } else if (key == PlayPackage.PROP_ZOOM_MODE) {
            key = null;
            updated = setPosition();
        } else {
            return doConfigInPreparing(key, value);
        }
        if (updated && key != null) {
            mPlay.onInfoUpdated(key);
        }
        return updated;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean setTrack(TrackInfo.Type type, Integer track) {
        boolean updated = false;
        Log.d(TAG, "setTrack: type=" + type + ", index=" + track);
        TrackInfo[] infos = mPlay.getProp(PlayInfo.PROP_TRACKS);
        if (infos != null && (track == null || (track < infos.length && infos[track].getType() == type))) {
            PropConfigurableKey<Integer> trackType = trackTypePropKey(type);
            Integer old = mPlay.getProp(trackType);
            try {
                if (old != track) {
                    if (track != null) {
                        mMediaPlayer.selectTrack(track);
                    } else if (old != null) {
                        if (type == TrackInfo.Type.TEXT) {
                            mMediaPlayer.deselectTrack(old);
                        }
                    }
                    mPlay.setProp(trackType, track);
                }
                updated = true;
            } catch (Exception e) {
                Log.w(TAG, "setTrack", e);
            }
        }
        return updated;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean setLang(TrackInfo.Type type, String language) {
        boolean updated = false;
        TrackInfo[] infos = mPlay.getProp(PlayInfo.PROP_TRACKS);
        if (infos != null) {
            if (language != null) {
                for (int i = 0; i < infos.length; ++i) {
                    if (infos[i].getType() == type && language.equals(infos[i].getLanguage())) {
                        return setTrack(type, i);
                    }
                }
            } else {
                updated = setTrack(type, null);
            }
        }
        return updated;
    }

    /**
     * One value sets both channels; with two or more values, the first two become left and right.
     * An empty array returns false.
     */
    private boolean setVolume(float[] volumes) {
        boolean updated = false;
        if (volumes.length != 0) {
            try {
                if (volumes.length == 1) {
                    mMediaPlayer.setVolume(volumes[0], volumes[0]);
                } else {
                    mMediaPlayer.setVolume(volumes[0], volumes[1]);
                }
                updated = true;
            } catch (Exception e) {
                Log.w(TAG, "setVolume", e);
            }
        }
        return updated;
    }

    /**
     * Pushes the play info to the play's display under this object's lock, the same lock
     * onTimedText uses. It always returns true, so a zoom change counts as updated.
     */
    private boolean setPosition() {
        synchronized (this) {
            if (mPlay.mDisplay != null) {
                mPlay.mDisplay.setPlayInfo(mPlay.mInfo);
            }
            return true;
        }
    }

    /**
     * Maps only TEXT and AUDIO to a track key; any other type, such as VIDEO, yields null.
     */
    private static PropConfigurableKey<Integer> trackTypePropKey(TrackInfo.Type type) {
        PropConfigurableKey<Integer> trackType = null;
        switch (type) {
            case TEXT:
                trackType = PlayInfo.PROP_TEXT_TRACK;
                break;

            case AUDIO:
                trackType = PlayInfo.PROP_AUDIO_TRACK;
                break;

            default:
                break;
        }
        return trackType;
    }

    public String factoryName() {
        return mFactoryName;
    }

    /**
     * True once the extension reports it no longer holds a player; false when no extension was
     * created.
     */
    public boolean isDead() {
        return mExtensions != null && mExtensions.getMediaPlayer() == null;
    }

    public Object factory() {
        return mFactory;
    }

    boolean hasCap(String name) {
        return mExtensions.hasCap(name);
    }

    boolean hasCap(String name, int index) {
        return mExtensions.hasCap(name, index);
    }

    /**
     * Raw player duration, without the join offset that getCurrentPosition applies.
     */
    int getDuration() {
        return mMediaPlayer.getDuration();
    }

    PlayStatus.DataStatus getDataStatus() {
        return mExtensions.getDataStatus();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError: what=" + what + ", extra=" + extra);
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_ERROR, what, extra, this));
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_COMPLETE, this));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(TAG, "onSeekComplete");
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_SEEK_COMPLETE, this));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_PREPARED, this));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_INFO, what, extra, this));
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_BUFFERING_UPDATE, percent, 0, this));
    }

    /**
     * Draws subtitles directly instead of posting to the owner, under the same lock as
     * setPosition. Text is dropped while no display is bound.
     */
    public void onTimedText(MediaPlayer mp, TimedText text) {
        synchronized (this) {
            if (mDisplay != null) {
                mDisplay.drawText(text);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged: width=" + width + ", height=" + height);
        sendMessage(obtainMessage(MediaProgramPlayer.MSG_ON_VIDEO_SIZE_CHANGED, width, height, this));
    }

    /**
     * Every posted message goes through the owner's handler; this class keeps no queue of its own.
     */
    private void sendMessage(Message what) {
        mOwner.sendMessage(what);
    }

    private Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return mOwner.obtainMessage(what, arg1, arg2, obj);
    }

    private Message obtainMessage(int what, Object obj) {
        return mOwner.obtainMessage(what, obj);
    }

    @Override
    public void dump(Dumpper p) {
        p.dump("mFactory", mFactory);
        p.dump("mFactoryName", mFactoryName);
        p.dump("mMediaPlayer", mMediaPlayer);
        p.dump("mExtensions", mExtensions);
        p.dump("mPlay", mPlay);
        p.dump("mDisplay", mDisplay);
    }
}
