/*
 * Plays a queue of programs on a SimpleXPlayer through a single ConcatenatingMediaSource, with
 * preloadList holding the matching MediaPlayInfo objects so that index i in either refers to the
 * same program. Most public calls post their work to xPlayerHandler, which runs on the
 * constructing thread's Looper, so queue edits, seeks and status changes happen in order on that
 * one thread; destroy runs directly on the caller instead. The first preload builds the player
 * through play(), which waits under lock for a surface that the view callback hands over, and
 * later preloads only append sources. Player and media-source callbacks move each MediaPlayInfo
 * through numeric statuses and events, which notifyStatusChange and notifyEventChange forward to
 * the BaseStatusListener. start() resumes the queued program and resets the counters that decide
 * which of those reports are sent.
 */
package com.ixraren.ottplayer.player.instance;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.RatioSurfaceView;
import com.ixraren.ottplayer.protocols.iplayer.RatioTextureView;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.iplayer.SurfaceEventCallback;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ReflectUtil;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;
import com.ixraren.xplayer.PlaybackException;
import com.ixraren.xplayer.PlaybackParameters;
import com.ixraren.xplayer.Player;
import com.ixraren.xplayer.SeekParameters;
import com.ixraren.xplayer.SimpleXPlayer;
import com.ixraren.xplayer.Timeline;
import com.ixraren.xplayer.XPlayerFactory;
import com.ixraren.xplayer.ext.okhttp.OkHttpDataSourceFactory;
import com.ixraren.xplayer.extractor.DefaultExtractorsFactory;
import com.ixraren.xplayer.source.BaseMediaSource;
import com.ixraren.xplayer.source.ConcatenatingMediaSource;
import com.ixraren.xplayer.source.ExtractorMediaSource;
import com.ixraren.xplayer.source.LoopingMediaSource;
import com.ixraren.xplayer.source.MediaPeriod;
import com.ixraren.xplayer.source.MediaSource;
import com.ixraren.xplayer.source.MediaSourceEventListener;
import com.ixraren.xplayer.source.TrackGroupArray;
import com.ixraren.xplayer.source.hls.HlsMediaSource;
import com.ixraren.xplayer.trackselection.AdaptiveTrackSelection;
import com.ixraren.xplayer.trackselection.DefaultTrackSelector;
import com.ixraren.xplayer.trackselection.TrackSelectionArray;
import com.ixraren.xplayer.upstream.DefaultDataSourceFactory;
import com.ixraren.xplayer.util.EventLogger;
import com.ixraren.xplayer.util.Util;
import com.ixraren.xplayer.video.VideoListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class XPlayerImp extends IPlayer {

    /**
     * Stays 0 until the current program first reaches the ready state with playWhenReady set.
     * While it is 0, buffering, seek and onChange-free events such as 4, 5, 6 and 7 are held back,
     * and the first ready reports event 0 and then increments it.
     */
    private AtomicInteger readyCount = new AtomicInteger();
    private AtomicInteger prepareCount = new AtomicInteger();
    /**
     * Starts at 1, so a program that only gets ready during preload is not reported as status 5.
     * start(), resume() and the error branch of remove() set it to 0, which lets the next
     * ready-and-playing state send status 5 once.
     */
    private AtomicInteger startCount = new AtomicInteger(1);
    private int bufferPercent;
    /**
     * Last position in whole seconds that getPosition computed, returned unchanged whenever the
     * player is not in a playing status.
     */
    private volatile int pos;
    /**
     * Set by destroy so that the next play() builds a new player even though the player field is
     * still non-null; play() clears it again.
     */
    private volatile boolean destroyed;
    private volatile SimpleXPlayer player;
    /**
     * The Surface or SurfaceHolder to render into. bindSurfaceView and the surface callbacks write
     * it, and initXplayer reads it and waits on lock until it is non-null.
     */
    private volatile Object surface;

    /**
     * Monitor for the surface handoff: onCreate notifies it after storing a surface and
     * initXplayer waits on it for up to 3000 ms.
     */
    private Object lock = new Object();
    /**
     * Serializes posting in preload with the synchronous teardown in destroy.
     */
    private Object playerLock = new Object();
    /**
     * Window i of this source plays preloadList entry i. addMediaSource replaces the instance when
     * it is empty, so event listeners attached to an older instance do not follow.
     */
    private volatile ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
    private Handler xPlayerHandler ;
    private volatile BaseStatusListener listener;
    private IResizeModeView<SurfaceHolder> displayView;
    private Player.EventListener playEventListener;
    private VideoListener videoListener;
    private MediaSourceEventListener mediaSourceEventListener;
    /**
     * Queue of programs in play order; every add or removal in this class also touches mediaSource
     * at the same index so the two stay in step.
     */
    private volatile LinkedList<MediaPlayInfo> preloadList = new LinkedList<>();
    /**
     * Timestamps from the media-list load callbacks, with -1 meaning no value is pending.
     * onMediaSourceListLoadComplete sets the loaded time and setFirstIDR consumes it.
     */
    private volatile long mediaListLoadedTime = -1;
    private volatile long mediaListLoadStartTime = -1;
    /**
     * Load timings in milliseconds, -1 when unknown; setFirstIDR copies them onto currentInfo and
     * resetFirstIDR clears them before each new play.
     */
    public volatile long firstIDRLoadtimeMs;
    public volatile long mediaFileLoadTimeMs;
    /**
     * Shared OkHttp client used as the data source for HLS streams built in buildMediaSource.
     */
    private OkHttpClient client = NetworksAgent.getOkHttpClient2();

    public XPlayerImp() {
        // All posted work runs on the Looper of the thread that builds this object, so it must be
        // constructed on a thread that has one.
        xPlayerHandler = new Handler(Looper.myLooper());
        firstIDRLoadtimeMs = -1;
        mediaFileLoadTimeMs = -1;
        Collections.synchronizedCollection(preloadList);
    }

    /**
     * Registered on the display view in bindSurfaceView; it passes surface creation, size changes
     * and destruction into the surface field and the running player.
     */
    private SurfaceEventCallback surfaceEventCallback = new SurfaceEventCallback(){
        // Holds the enclosing instance weakly, and each callback checks it for null before
        // touching player or surface.
        private WeakReference<XPlayerImp> weakImp= new WeakReference<>(XPlayerImp.this);
        @Override
        public void onChange(Object target, int width, int height) {
            logger_d("SurfaceEventCallback","x_surfaceChanged"+" in thread "+Thread.currentThread().getId()
                    +",width w:"+width
                    +",h:"+height
                    + ",format:");
            // Ignores size changes until a player exists and a program is current.
            if(weakImp.get() == null || weakImp.get().player == null || currentInfo == null){
                return;
            }
            // The new size is stored on the program before event 8 goes out, so the listener can
            // read it from the info it receives.
            currentInfo.w = width;
            currentInfo.h = height;
            onEventCallback(8,currentInfo);
            // Re-attaches the surface only in status 5 or 7, the values set when playback starts
            // and by pause(), so a running or paused picture moves to the new target.
            if(currentInfo.status == 5 || currentInfo.status == 7){
                if(target instanceof Surface){
                    weakImp.get().player.setVideoSurface ((Surface)target);
                    logger_d("SurfaceEventCallback","on surface change,do setdisplay");
                } else if(target instanceof SurfaceHolder){
                    weakImp.get().player.setVideoSurfaceHolder ((SurfaceHolder)target);
                    logger_d("SurfaceEventCallback","on surface change,do setdisplay");
                }
            }

        }
        @Override
        public void onCreate(Object holder) {
            // Taken on lock so that storing the surface and notify() happen while initXplayer is
            // either not yet waiting or blocked in wait(); notify() then wakes it before its 3000
            // ms timeout.
            synchronized (lock) {
                logger_d("SurfaceEventCallback", "surface-- on create syn surface start-- in Thread " + Thread.currentThread().getName());
                if( weakImp.get() != null){
                    weakImp.get().surface = holder;
                    lock.notify();
                }
                logger_d("SurfaceEventCallback", "surface-- on create syn surface finish-");
            }
        }

        @Override
        public void onDestroy(Object target) {
            // A null surface means there is nothing to clear, so only the log line runs.
            if(weakImp == null || weakImp.get() == null || weakImp.get().surface == null){
                logger_d("SurfaceEventCallback", "surface-- on onDestroy  with surface is null");
            } else {
                // Locks on the current surface object rather than on lock, then clears the field
                // so the next initXplayer has to fetch or wait for a new surface.
                synchronized (weakImp.get().surface){
                    logger_d("SurfaceEventCallback", "surface-- on onDestroy syn surface start-");
                    if(weakImp.get() != null){
                        weakImp.get().surface = null;
                    }
                    logger_d("SurfaceEventCallback", "surface-- on onDestroy syn surface finish-");
                }
            }
            logger_d("onDestroy","surface-- with thread"+Thread.currentThread().getId());
        }
    };

    @Override
    public void preload(final MediaPlayInfo info, final boolean playWhenReady) {
        synchronized (playerLock) {
            logger_d("preload()", "preload task start");
            xPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty queue means nothing is playing yet: the program becomes current and
                    // play(false) creates and prepares the player without starting it. Otherwise
                    // the program is only appended behind the current one.
                    if (mediaSource == null || mediaSource.getSize() < 1) {
                        currentInfo = info;
                        logger_i("preload", "c_h:" + currentInfo.hashCode());
                        addMediaSource(info, false);
                        play(false);
                    } else {
                        addMediaSource(info, false);
                    }
                }
            });
            logger_d("preload()", "preload task finished");
        }
    }

    @Override
    public boolean start(final MediaPlayInfo info) {
            logger_d("start", "start program(" + info.hashCode() + "):" + info.program.url);
            if (player != null) {
                xPlayerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentInfo = info;
                        logger_i("hash_code--,start,set_c", "c_h:" + currentInfo.hashCode() + ",setPlayWhenReady:true,startPos:" + info.startPos.getValue());
                        // Clearing the three counters makes the next ready state with
                        // playWhenReady send status 5 and event 0 for this program.
                        prepareCount.set(0);
                        startCount.set(0);
                        readyCount.set(0);
                        player.setPlayWhenReady(true);
                        // startPos is in seconds; seekTo multiplies it by 1000 and clamps it to
                        // the duration. Live programs start where the stream is.
                        if (currentInfo.mediaType == MediaType.VOD) {
                            seekTo(currentInfo.startPos.getValue());
                        }
                        // Copies any load timings gathered during preload onto the new current
                        // program.
                        setFirstIDR();
                        logger_d("MediaSourceEvent", "on start:" + info.program.url);
                    }
                });
                return true;
            }

        // Returns true whether or not a player exists; with no player nothing is posted and the
        // program does not start.
        return true;
    }

    @Override
    public void remove(final MediaPlayInfo playInfo, final StopType type) {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                logger_d("remove", "invoke with stopType:" + playInfo.toString());
                if (player != null) {
                    readyCount.set(0);
                    // Status 2 is what onPlayerError and the surface timeout assign. In that case
                    // the failed program and everything before it are dropped and the remaining
                    // queue is prepared again without playing.
                    if (playInfo.status == 2) {
                        logger_d("remove", "current program is on error,do reset");
                        int current = preloadList.indexOf(playInfo);
                        // Removing index 0 current+1 times drops the program and all earlier ones;
                        // with playInfo at index 1, entries 0 and 1 go. If it is not in the list,
                        // current is -1 and nothing is removed.
                        for (int i = 0; i <=current;i++) {
                            preloadList.remove(0);
                            mediaSource.removeMediaSource(0);
                        }
                        startCount.set(0);
                        resetFirstIDR();
                        // The source has to be prepared again after the error before playback can
                        // resume at the new first window.
                        player.prepare(mediaSource);
                        logger_d("remove", "playInfo error setPlayWhenReady:false");
                        player.setPlayWhenReady(false);
                        playInfo.stopType = type;
                        playInfo.status = 6;
                        notifyStatusChange(listener, playInfo);
                    } else if (player.hasNext()) {
                        logger_d("remove", "has next setPlayWhenReady:false");
                        player.setPlayWhenReady(false);
                        int current = preloadList.indexOf(playInfo);
                        // With no matching entry, or no entry after it, the method returns before
                        // setting status 6 or notifying.
                        if(current == -1 || preloadList.size() <= current + 1){
                            LogUtils.e("MP--","preload list not match exception,with current:"+current+",preloadlist:"+preloadList.size());
                            return;
                        }
                        MediaPlayInfo nextInfo = preloadList.get(preloadList.indexOf(playInfo) + 1);
                        // The seek runs before the removal so that getPreviousWindowIndex still
                        // points at the program being removed; startPos seconds become
                        // milliseconds for VOD, while live programs start at 0.
                        player.seekTo(player.getNextWindowIndex(),
                                nextInfo.mediaType == MediaType.VOD ? nextInfo.startPos.getValue() * 1000 : 0);
                        mediaSource.removeMediaSource(player.getPreviousWindowIndex());
                        preloadList.remove(playInfo);
                        LogUtils.e("MP--","REMOVE  INFO remove:"+playInfo.hashCode());
                        logger_d("remove()", "prepare next,currentSourceSize:" + mediaSource.getSize() + ",currentWindowIndex:" + player.getCurrentWindowIndex());
                    } else {
                        player.stop();
                        preloadList.clear();
                        mediaSource.clear();
                        logger_d("remove()", "prepare next ,reach the end");
                    }
                    // Every branch that gets here reports playInfo as status 6, the value this
                    // class uses for an ended program.
                    playInfo.status = 6;
                    notifyStatusChange(listener, playInfo);
                }
            }
        });
    }

    /**
     * Stops the current program on the handler thread, keeping its duration, position and stop
     * reason on the info.
     */
    public void stop(final StopType removeType) {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {


            // Nothing to stop when there is no player or program, or when the status is already 1
            // (set by release) or 6 (set on stop).
            if (player == null || currentInfo == null || currentInfo.status == 1 || currentInfo.status == 6) {
                logger_d("stop()", "player is " + player + " OR status is invalid,aborting stop action,with status:"+(currentInfo == null ? "null" : currentInfo.status));
                return;
            } else if (currentInfo == null) {
                return;
            }
                    // Duration and position are read before player.stop(), which resets the
                    // player, so the info keeps where playback ended.
                    currentInfo.duration = getDuration();
                    currentInfo.currentPos = getPosition();
                    logger_d("stop()", "stop: " + (removeType == null ? "" : removeType.name()));
                    currentInfo.stopType = removeType;
                    player.stop();
                    currentInfo.status = 6;
                    notifyStatusChange(listener, currentInfo);
            }
        });
    }

    @Override
    public void resume() {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                logger_d("resume()","resume invoke");
                if (player != null) {
                    startCount.set(0);
                    logger_d("pause()","pause() setPlayWhenReady:true");
                    player.setPlayWhenReady(true);
                } else {
                    logger_d("resume()","XPlayer resume fail with player null");
                }
            }
        });
    }

    @Override
    public void pause() {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                logger_d("pause()","pause invoke");
                if (player == null) {
                    logger_d("pause()","XPlayer pause with player  null");
                    return;
                } else if (currentInfo.status == 6 || currentInfo.status == 2) {
                    logger_d("pause()","current program is stopped,invalid action");
                    return;
                }
                logger_d("pause()","pause() setPlayWhenReady:false");
                player.setPlayWhenReady(false);
                currentInfo.status = 7;
                notifyStatusChange(listener, currentInfo);
                // Pause time is kept in seconds since the epoch; doCleanUp writes the same field
                // when a new play starts.
                lastPauseMts = (int) (System.currentTimeMillis() / 1000);
            }
        });
    }

    @Override
    public void sendCommand(int command) {

    }

    @Override
    public void reset() {
        logger_d("reset()","XPlayer reset do Nothing");
    }

    @Override
    public void release() {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Status 1 marks an already released program, so a second call does nothing.
                if (player == null || currentInfo == null || currentInfo.status == 1) {
                    logger_d("release()","player is null OR status is invalid,aborting release action,with action:"+(currentInfo == null ? "null" : currentInfo.status));
                    return;
                }
                logger_d("release()","XPlayer is going to  release");
                currentInfo.status = 1;
                player.release();
                notifyStatusChange(listener, currentInfo);
                logger_d("release()","XPlayer is  released");
            }
        });
    }

    @Override
    public void destroy(final StopType stopType) {
        logger_d("destroy()", "destroy method invoke");
        // Set before taking the lock so that a play() on the handler thread builds a fresh player
        // instead of reusing this one.
        destroyed = true;
                synchronized (playerLock) {
                    logger_d("destroy()", "destroy task start");
                    // The listener set by a popAll switch is removed before clearing so the
                    // cleared windows do not trigger it.
                    if (mediaSource != null) {
                        mediaSource.removeEventListener(mediaSourceEventListener);
                        mediaSource.clear();
                    }
                    // Detaches every kind of video output and the event listener, so the stopped
                    // player no longer renders or reports.
                    if(player != null){
                        player.stop();
                        player.setVideoSurfaceView(null);
                        player.setVideoSurface(null);
                        player.setVideoSurfaceHolder(null);
                        player.removeListener(playEventListener);
                    }
                    // Each queued program not already in status 6 is marked as ended with the
                    // given stop type and reported once.
                    if(preloadList != null && !preloadList.isEmpty()){
                        for(MediaPlayInfo aInfo:preloadList){
                            if(aInfo.status == 6){
                                continue;
                            }
                            aInfo.status = 6;
                            aInfo.stopType = stopType;
                            notifyStatusChange(listener, aInfo);
                        }
                        preloadList.clear();
                    }
                    // Posts the release; it runs later on the handler thread and still sees a
                    // current program whose status is not 1.
                    release();
                    logger_d("destroy()", "destroy task finished");
                }
    }

    @Override
    public void setListener(BaseStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindSurfaceView(IResizeModeView view) {
        if (view != null) {
            this.displayView = view;
            surface = view.getSurfaceTarget();
            view.addCallback(surfaceEventCallback);
            logger_d("bindSurfaceView()",  "x_bindSurfaceView:"+view.getView().hashCode()+",groupView:"+(view.getView().getParent() == null ? "null":view.getView().getParent().hashCode()));
        }
    }

    @Override
    public int getPosition() {
        // Outside a playing status the cached pos is returned, except that a looping program in
        // status 8 is still read from the player.
        if (player == null || currentInfo == null || !(isPlaying() || currentInfo.status ==8 && currentInfo.program.loop)) {
            logger_v("getPosition","xPlayer getPosition is not playing value:" + pos+"---status:"+(currentInfo == null ? " current info is null" : currentInfo.status));
            return pos;
        }
        // Milliseconds are rounded up to seconds: 12001 ms gives (12001 + 999) / 1000 = 13 and
        // 12000 ms gives 12.
        pos = (int) (player.getCurrentPosition() + 999) / 1000;
        if ( currentInfo.bufferedPos!= player.getBufferedPosition() / 1000) {
            currentInfo.bufferedPos = (int) (player.getBufferedPosition() / 1000);
        }
        // Keeps the rounded value within the duration: with 3601 against a duration of 3600, pos
        // becomes 3600.
        if (pos > currentInfo.duration) {
            pos = currentInfo.duration;
        }
        if(currentInfo != null){
            // Only positions strictly between 0 and the duration are saved, so the clamped 3600 in
            // the example above leaves currentPos as it was.
            if(pos < currentInfo.duration && pos > 0){
                currentInfo.currentPos = pos;
            }
        }
        logger_v("getPosition", "xPlayer getPosition value:" + pos
                +"---status:"+(currentInfo == null ? " current info is null" : currentInfo.status)
                +",bufferPercent:"+(player == null ? "null":player.getBufferedPercentage())
                +",getBufferedPosition:"+(player == null ? "null":player.getBufferedPosition())
                +",getContentBufferedPosition:"+(player == null ? "null":player.getContentBufferedPosition())
                +",getTotalBufferedDuration:"+(player == null ? "null":player.getTotalBufferedDuration())

        );
        return pos;
    }

    @Override
    public int getSpeed() {
        if (currentInfo == null || currentInfo.isDrm) {
            return 0;
        }
        // the P2P engine is looked up by reflection, it may be absent
        Object speed = ReflectUtil.invokeStaticMethod("com.ixraren.ottplayer.utils.P2PEngineAgent", "getP2PSpeed",
                new Class[]{String.class}, new Object[]{currentInfo.url});
        // The reflective call returns an Object, which is cast to Integer when present.
        return speed != null ? (Integer) speed : 0;
    }

    @Override
    public int getDuration() {
        if (player != null) {
            currentInfo.duration = (int) (player.getDuration() / 1000);
        }
        return currentInfo.duration;
    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void seekTo(final int pos) {
        logger_d("seekTo","seekTo:" + pos+",withDur:"+getDuration());
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // Event 6 is only sent once the program has been ready, so the seek made by
                    // start() before first playback stays silent.
                    if(readyCount.get() > 0){
                        currentInfo.extra = pos;
                        onEventCallback(6,currentInfo);
                    }
                // Requests at or past the end are clamped: asking for 4000 s with a duration of
                // 3600 seeks to 3600000 ms.
                if(pos >= getDuration()){
                    player.seekTo(getDuration() * 1000);
                } else {
                    player.seekTo(pos * 1000);
                }
                } else {
                    logger_d("seekTo","player is null,aborting seekTo action");
                }
            }
        });
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            logger_d("setPlaybackSpeed","xPlayer set playback speed = " + speed);
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);//设置播放速度
            currentInfo.program.playbackSpeed = speed;
            player.setPlaybackParameters(playbackParameters);
            // Setting the speed also starts playback.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void popAll(final MediaPlayInfo info, StopType stopType) {
        logger_v("popAll", "replace all with new program(" + info.hashCode() + "),url:" + info.program.url);
        if (mediaSource != null) {
            // mediaSource is created at construction and only ever replaced by new instances, so
            // this check passes unless it was set to null.
            info.event = 1;
            notifyEventChange(listener, info);
            xPlayerHandler.post(new Runnable() {
                @Override
                public void run() {

                    logger_v("popAll",",setPlayWhenReady:true");
                    player.setPlayWhenReady(true);
                    // Live: the current program is ended, both queues are emptied and the player
                    // is prepared on info alone, with event 2 sent right away.
                    if (info.mediaType == MediaType.LIVE) {
                        currentInfo.status = 6;
                        notifyStatusChange(listener, currentInfo);
                        mediaSource.clear();
                        preloadList.clear();
                        currentInfo = info;
                        addMediaSource(info, false);
                        player.prepare(mediaSource);
                        info.event = 2;
                        notifyEventChange(listener, info);
                    } else {
                        // VOD: info is appended and the switch waits for its first completed load
                        // in the listener built by addMediaSource.
                        addMediaSource(info, true);
                    }
                }
            });
        } else {
            logger_e("popAll","replace all with new program(" + info.hashCode() + "),url:" + info.program.url+",exception:media source null or a replace action is in progress");
        }
    }

    /**
     * Appends info to both queues and builds its media source from the DRM URL or the plain URL.
     * With popAll set it also sets up the delayed switch that drops the old program.
     */
    private void addMediaSource(final MediaPlayInfo info, boolean popAll) {
        logger_i("addMediaSource","add program("+info.hashCode()+")url:"+info.program.url+",popAll:"+popAll);

        String playUrl = info.isDrm ? info.drmPlayUrl : info.url;

        // Empty queue: a new concatenating source is built around this single program instead of
        // appending to the old one.
        if (mediaSource == null || mediaSource.getSize() == 0) {
            preloadList.offer(info);
            // The loop flag here comes from currentInfo, so currentInfo must already be set, as
            // preload does before calling this.
            mediaSource = new ConcatenatingMediaSource(false,
                    new MediaSource[]{buildMediaSource(Uri.parse(playUrl), getExtensionStr(playUrl), currentInfo.program.loop)});
            logger_v("addMediaSource","one add source:" + playUrl + ",len:" + mediaSource.getSize());
            info.status = 3;
            notifyStatusChange(listener, info);
        } else {
            if (popAll) {
                int targetIndex = preloadList.indexOf(currentInfo);
                // With the list [A current, B, C], targetIndex is 0 and maxSize starts at 2: C and
                // then B are removed, the loop stops at 0, and offering info gives [A, info].
                int maxSize = preloadList.size() - 1;
                logger_v("addMediaSource","change ft,remove all the pending programs :source_size:"+mediaSource.getSize()+",preload_size:"+preloadList.size()+",playerWindowIndex:"+(player == null ? "0":("period:"+player.getCurrentPeriodIndex()+",window:"+player.getCurrentWindowIndex()
                +",currentInfoIndex:"+targetIndex+",currentInfo:"+currentInfo.hashCode()+",tartgetInfo:"+info.hashCode()))+"");
                // If the current program is missing, targetIndex is -1, nothing is removed and
                // info is still appended.
                if(targetIndex == -1){
                    LogUtils.e("MP--","The info is not match,change ft abort..."+currentInfo.hashCode()+",targetHash:"+info.hashCode());
                }
                // drop every pending program queued after the current one
                while(maxSize != targetIndex && targetIndex >= 0){
                    MediaPlayInfo needRemoveInfo = preloadList.remove(maxSize);
                    LogUtils.d("MP--","REMOVE  INFO for:"+needRemoveInfo.hashCode());
                    needRemoveInfo.status  = 6;
                    needRemoveInfo.stopType = StopType.CHANGE_FT;
                    mediaSource.removeMediaSource(maxSize);
                    logger_i("addMediaSource","change ft,remove all the pending programs :source_size:"+mediaSource.getSize()+",preload_size:"+preloadList.size()+",remove program("+needRemoveInfo.hashCode()+"),url:"+needRemoveInfo.program.url);
                    notifyStatusChange(listener,needRemoveInfo );
                    maxSize = maxSize -1;
                }
                preloadList.offer(info);
                // Handler() binds to this thread's Looper, which is the handler thread because
                // popAll posts this call, so the source events below arrive there.
                Handler handler = new Handler();
                // The target reference is captured by the listener, which finds its window through
                // mediaSource.indexOf(target).
                final MediaSource target = buildMediaSource(Uri.parse(playUrl), getExtensionStr(playUrl), info.program.loop);

                // Only one switch listener is attached at a time; the previous one is removed
                // first.
                if (mediaSourceEventListener != null) {
                    mediaSource.removeEventListener(mediaSourceEventListener);
                }
                mediaSourceEventListener = new MediaSourceEventListener() {
                    @Override
                    public void onLoadStarted(int windowIndex, @android.support.annotation.Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        logger_v("MediaSourceEvent", "onLoadStarted,windowIndex" + windowIndex+",url:"+loadEventInfo.dataSpec.uri);
                    }

                    @Override
                    public void onLoadCompleted(int windowIndex, @android.support.annotation.Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        logger_v("MediaSourceEvent", "onLoadCompleted :window index:" + windowIndex+",type:"+mediaLoadData.dataType
                        +",trackFormat:"+mediaLoadData.trackFormat+"data_url:"+loadEventInfo.dataSpec.uri
                        +",mediaSourceSize:"+mediaSource.getSize()+",preloadSize:"+preloadList.size());
                        // popAll is captured from the enclosing call. The listener watches the
                        // whole concatenated source and unregisters itself first, so this switch
                        // runs on the first completed load of the target only.
                        if(popAll && windowIndex == mediaSource.indexOf(target)){
                            mediaSource.removeEventListener(this);
                            currentInfo.status  = 6;
                            currentInfo.stopType = StopType.CHANGE_FT;
                            preloadList.remove(currentInfo);
                            logger_i("MP--","REMOVE  INFO completed:"+currentInfo.hashCode());
                            logger_i("hash_code--,drain all","c_h:"+currentInfo.hashCode()+",info_hash:"+info.hashCode());
                            notifyStatusChange(listener,currentInfo );
                            // The seek to the new window runs before the old window is removed.
                            // For VOD, startPos seconds become milliseconds.
                            player.seekTo(windowIndex,info.startPos.getValue() * 1000);
                            int sourceIndex = mediaSource.indexOf(target);
                            // The window just before the target is the old current program, which
                            // is removed after the seek so playback is already on the target.
                            mediaSource.removeMediaSource(sourceIndex - 1);
                            info.status = 4;
                            // Playback start time for the new program, in seconds since the epoch,
                            // set when status becomes 4.
                            info.splts = System.currentTimeMillis()/1000;
                            // Event 2 for the new program goes out 3 s after the switch. It is
                            // posted with a delay, so the thread keeps running meanwhile.
                            xPlayerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    info.event = 2;
                                    notifyEventChange(listener,info);
                                    logger_i("hash_code--","i_h:"+info.hashCode()+",medisSoueceSize:"+mediaSource.getSize()+",preloadSize:"+preloadList.size());
                                }
                            }, 3000);
                        }
                    }

                    @Override
                    public void onLoadCanceled(int windowIndex, @android.support.annotation.Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        logger_d("MediaSourceEvent", "onLoadCanceled,on media source prepared:" + windowIndex+",url:"+loadEventInfo.dataSpec.uri+",preloadListSize:"+preloadList.size());
                    }

                    @Override
                    public void onLoadError(int windowIndex, @android.support.annotation.Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean b) {
                        logger_e("MediaSourceEvent", "onLoadError,windowIndex:" + windowIndex+",url:"+loadEventInfo.dataSpec.uri+",wasCanceled:"+b);
                    }

                    @Override
                    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                    }

                    @Override
                    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                        logger_d("MediaSourceEvent", "onMediaPeriodCreated,windowIndex" + windowIndex);
                    }

                    @Override
                    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                        logger_d("MediaSourceEvent", "onMediaPeriodReleased,windowIndex" + windowIndex+",preload:"+preloadList.size());
                    }

                    @Override
                    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                        logger_d("MediaSourceEvent", "onReadingStarted,windowIndex:" + windowIndex);
                    }

                    @Override
                    public void onDownstreamFormatChanged(int windowIndex, @android.support.annotation.Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                    }
                };
                // Attached before the source is added, so the target's first load events are seen.
                mediaSource.addEventListener(handler,mediaSourceEventListener);
                mediaSource.addMediaSource(target);
                logger_v("addMediaSource"," add source,pop all,true" + playUrl + ",len:" + mediaSource.getSize()+",preload_size:"+preloadList.size());
            } else {
                // Plain append: the program is queued and reported with status 3, the value given
                // to queued programs.
                preloadList.offer(info);
                mediaSource.addMediaSource(buildMediaSource(Uri.parse(playUrl), getExtensionStr(playUrl), info.program.loop));
                logger_v("addMediaSource"," add source,pop all ,false" + playUrl + ",len:" + mediaSource.getSize()+",preload_size:"+preloadList.size());
                info.status = 3;
                notifyStatusChange(listener, info);
            }
        }
    }

    /**
     * Builds the player when needed and prepares the current program. Used by the first preload
     * with playWhenReady false.
     */
    private void play(boolean playWhenReady) {
            logger_d("play()", "x play() invoked info = " + currentInfo.toString());
            doCleanUp();
            // A new player is needed when none exists yet or destroy has run; the flag is cleared
            // before building.
            if(player == null || destroyed){
                destroyed = false;
                player = initXplayer();
            }
            // initXplayer returns null when no surface arrives in time or the platform cannot use
            // a TextureView; the program is not prepared in that case.
            if(player == null){
                logger_e("play()","the player instance is still null,create failed!(the surface maybe null)");
                return;
            }
            doPlay(playWhenReady);

    }

    /**
     * Prepares mediaSource on the player and applies playWhenReady, after resetting the ready
     * counter and load timings.
     */
    private void doPlay(boolean playWhenReady) {
        // An empty play URL sets what to 145 and sends event 10 instead of preparing.
        if(TextUtils.isEmpty(currentInfo.isDrm ? currentInfo.drmPlayUrl:currentInfo.url)){
            currentInfo.what = 145;
            onEventCallback(10,currentInfo);
            return;
        }
        // Listeners are registered on the player before prepare so that the first state changes
        // are received.
        setPlayerStatusListener();
        resetFirstIDR();
        readyCount.set(0);
        player.prepare(mediaSource);
        // A stored speed above 1.0 is applied again only for VOD programs whose source type is not
        // 1; setPlaybackSpeed also starts playback.
        if(currentInfo.program.playbackSpeed > 1.0f && currentInfo.mediaType == MediaType.VOD && currentInfo.program.getSourceType() != 1){
            setPlaybackSpeed(currentInfo.program.playbackSpeed);
        }
        logger_v("doPlay","playbackSpeed is " + currentInfo.program.playbackSpeed);
        logger_d("doPlay",",setPlayWhenReady:"+playWhenReady);
        // This runs after setPlaybackSpeed, so the value passed in decides whether playback
        // starts.
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * Clears counters and load timings so the reports for the new program start fresh.
     */
    private void doCleanUp() {
        logger_d("doCleanUp()","");
        readyCount.set(0);
        prepareCount.set(0);
        lastPauseMts = (int) (System.currentTimeMillis() / 1000);
        resetFirstIDR();
    }


    /**
     * Drops everything from the last '?' on: "h/a.m3u8?t=1" gives "h/a.m3u8" and "a?b?c" gives
     * "a?b"; a URL without '?' is returned unchanged.
     */
    public String getExtensionStr(String url) {
        if (url.contains("?")) {
            String tempUrl = url.substring(0, url.lastIndexOf("?"));
            return tempUrl;
        } else {
            return url;
        }
    }

    /**
     * Chooses the source type from the query-free URL and optionally wraps it to loop.
     * Unrecognised types throw IllegalStateException, which the callers do not catch.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension,boolean loop) {
        // The whole query-free URL, prefixed with a dot, is what gets passed to
        // Util.inferContentType; the bare Uri is used only when that string is empty.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        BaseMediaSource mediaSource;
        logger_d("buildMediaSource","loop:"+loop);
        switch (type) {
            case 2: // HLS
                // HLS segments and playlists are fetched through the shared OkHttp client with a
                // fixed user-agent string.
                OkHttpDataSourceFactory okHttpDataSourceFactory = new OkHttpDataSourceFactory(client, "pptv-x-player");
                mediaSource = new HlsMediaSource.Factory(okHttpDataSourceFactory)
                        .createMediaSource(uri);
                return loop ? new LoopingMediaSource(mediaSource) :mediaSource;
            case 3: // other container formats
                // Needs displayView to be bound, since its application context is used to build
                // the data source.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(displayView.getView().getContext().getApplicationContext(), "pptv-x-player");
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = new ExtractorMediaSource.Factory(
                        dataSourceFactory).setExtractorsFactory(extractorsFactory).createMediaSource(uri);
                return loop ? new LoopingMediaSource(mediaSource) :mediaSource;
            // Any type other than 2 or 3 ends the call with an exception.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Waits for a surface, then builds a SimpleXPlayer with adaptive track selection and attaches
     * it to the bound view. Returns null when that is not possible.
     */
    private SimpleXPlayer initXplayer() {

        synchronized (lock) {
            logger_d("initXplayer()","surface start");
            // A surface the view already has is picked up directly, without waiting on the
            // callback.
            if(surface == null && displayView != null){
                surface = displayView.getSurfaceTarget();
            }
            if(surface == null){
                try {
                    logger_d("initXplayer()","surface-- is not created yet,surface is not ready,waiting...");
                    // Waits at most 3000 ms for onCreate to store a surface and call notify(); an
                    // interrupt ends the wait early.
                    lock.wait(3000);
                } catch (InterruptedException e) {
                    logger_e("initXplayer()","x_surface is not created yet,surface is not ready,waiting..finished.");
                    e.printStackTrace();
                }
            }
            // On timeout the program gets status 2 with what 138 and a message, when a listener
            // and program exist, and no player is built.
            if(surface == null){
                logger_e("ENGINE--","surface create timeout with displayView:"+displayView);
                if(listener != null && currentInfo != null){
                    currentInfo.what = 138;
                    currentInfo.status = 2;
                    currentInfo.msg = "surface创建超时,请重试";
                    notifyStatusChange(listener,currentInfo);
                }
                return null;
            }
            logger_d("initXplayer()","surface is ready");
        }

        // Adaptive selection lets the player choose among the stream's tracks.
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector selector = new DefaultTrackSelector(factory);
        player = XPlayerFactory.newSimpleInstance(displayView.getView().getContext(),selector);
        player.setVolume(1.0f);
        logger_d("initXPlayer()","create new xplayer");
        // The video output follows the view type: TextureView and SurfaceView are attached
        // directly, and anything else falls back to the stored SurfaceHolder.
        if (displayView instanceof RatioTextureView) {
            if (Build.VERSION.SDK_INT < 14) {
                logger_e("initXplayer","the android platform is not support texture view, use surface view instead");
                return null;
            } else {
                player.setVideoTextureView((TextureView) displayView);
            }
        } else if (displayView instanceof RatioSurfaceView) {
            player.setVideoSurfaceView((SurfaceView) displayView);
        } else {
            // A surface that is a plain Surface rather than a SurfaceHolder leaves the player with
            // a null holder here.
            player.setVideoSurfaceHolder(surface instanceof SurfaceHolder ? (SurfaceHolder)surface:null);
        }
        player.addAnalyticsListener(new EventLogger(selector));
        // Seeks may land on a nearby sync point rather than the exact requested position.
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        return player;
    }

    /**
     * Builds the player and video listeners once, then registers them with the current player on
     * each call.
     */
    private void setPlayerStatusListener() {
        if (playEventListener == null) {
            playEventListener = new Player.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    logger_d("onTimelineChanged()","XPlayer playStatus onTimelineChanged,windowIndex:"+player.getCurrentWindowIndex()+",reason:"+reason);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    logger_d("onTracksChanged()","XPlayer playStatus onTracksChanged,windowIndex:"+player.getCurrentWindowIndex()+"");

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    logger_d("onPlayerStateChanged", "playWhenReady = " + playWhenReady + "  playbackState = " + playbackState+",mReady:"+readyCount.get()+",buffering:"+currentInfo.buffering);
                    switch (playbackState) {
                        case 1: // idle
                            //do nothing currently
                            break;
                        case 2: // buffering
                            if(currentInfo != null){
                                currentInfo.buffering = true;
                            }
                            // Buffering before the first ready state is part of starting up, so
                            // event 4 is sent only after readyCount has gone above 0.
                            if(readyCount.get() > 0){
                                onEventCallback(4,currentInfo);
                            }
                            break;
                        case 3: // ready
                            // A ready state right after buffering clears the flag and sends event
                            // 5, again only after the first ready.
                            if(currentInfo.buffering){
                                currentInfo.buffering = false;
                                if(readyCount.get() > 0){
                                    onEventCallback(5,currentInfo);
                                }
                            }
                            if(playWhenReady){
                                // startCount 0 together with a status other than 5 sends status 5
                                // once; the increment stops repeats until start, resume or an
                                // error reset sets it back to 0.
                                if(startCount.get() == 0 && currentInfo.status != 5){
                                    getDuration();
                                    currentInfo.status = 5;
                                    currentInfo.isps = true;
                                    startCount.incrementAndGet();
                                    notifyStatusChange(listener, currentInfo);
                                }
                                // The first ready with playWhenReady records the start time and
                                // sends event 0, which opens the gate for the other events.
                                if(readyCount.get() == 0){
                                    currentInfo.splts = System.currentTimeMillis()/1000;
                                    readyCount.incrementAndGet();
                                    onEventCallback(0, currentInfo);
                                }
                            }
                            break;
                        case 4: // ended
                            // An ended loop program, or one already in status 6, is left alone.
                            if(currentInfo.status == 6 || currentInfo.program.loop){
                                return;
                            }
                                currentInfo.status = 6;
                                currentInfo.stopType = StopType.COMPLETED;
                                notifyStatusChange(listener, currentInfo);
                                // Completion empties both queues together so they stay in step.
                                preloadList.clear();
                                mediaSource.clear();

                            break;
                    }
                }

                @Override
                public void onSeekProcessed() {
                    logger_d("XPlayer playStatus onSeekProcessed()","XPlayer onseekProcessed");
                    // Seeks before the first ready state, such as the one in start(), send no
                    // event 7.
                    if(readyCount.get() == 0){
                        return;
                    }
                    onEventCallback(7, currentInfo);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    logger_d("XPlayer playStatus onPlaybackParametersChanged()","XPlayer onPlaybackParametersChanged");
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    logger_e("XPlayer playStatus onPlayerError()","XPlayer status error with " + error.getMessage()+",witch code:" + error.errorCode);
                    if(listener != null){
                        currentInfo.what = error.errorCode;
                        currentInfo.status = 2;
                        notifyStatusChange(listener, currentInfo);
                    }
                }

                @Override
                public void onMediaSourceListLoadStart(MediaSource mediaSource, long loadedTime) {
                    logger_d("XPlayer playStatus onMediaSourceListLoadStart()"," start " + loadedTime+",source:"+mediaSource);
                    mediaListLoadStartTime = loadedTime;
                    // The source's window index maps to the same index in preloadList, whose
                    // program moves to status 4 and is reported.
                    int sourceIndex = XPlayerImp.this.mediaSource.indexOf(mediaSource);
                    if(sourceIndex >= 0 && sourceIndex <= preloadList.size() - 1){
                        preloadList.get(sourceIndex).status = 4;
                        notifyStatusChange(listener, preloadList.get(sourceIndex));
                    } else {
                        LogUtils.e("MP--","exception happened,with invalid index:"+sourceIndex);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    logger_d("XPlayer playStatus onRepeatModeChanged()","XPlayer onRepeatModeChanged");
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    logger_d("XPlayer playStatus onShuffleModeEnabledChanged()","XPlayer onShuffleModeEnabledChanged");
                }

                @Override
                public void onMediaSourceListLoadComplete(long loadedTime) {
                    logger_d("XPlayer playStatus onMediaSourceListLoadComplete()"," complete " + loadedTime);
                    if(currentInfo == null || mediaListLoadStartTime == -1 || loadedTime == -1){
                        return;
                    }
                    mediaListLoadedTime = loadedTime;
                    // With a start of 1000 and completion at 1450, mediaFileLoadTimeMs is 450; the
                    // start is then reset to -1 so the next load is timed on its own.
                    mediaFileLoadTimeMs = mediaListLoadedTime - mediaListLoadStartTime;
                    mediaListLoadStartTime = -1;
                    logger_d("onMediaSourceListLoadComplete()","limpid mediaFileLoadTime:"+currentInfo.mediaFileLoadTimeMs);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    logger_d("XPlayer playStatus onPositionDiscontinuity()","XPlayer onPositionDiscontinuity:" + reason+",mediaSourceSize:"+mediaSource.getSize()+",currentWindowIndex:"+player.getCurrentWindowIndex()+",nextIndex:"+player.getNextWindowIndex()+",preloadSize:"+preloadList.size());
                    // Reason 0 is treated as moving into a new program; any other reason is only
                    // logged.
                    if (reason == 0) {
                        try {
                            if (currentInfo.program.loop) {
                                logger_d("onPositionDiscontinuity", "on a new  program started with loopmode true");
                                return;
                            }
                            logger_d("onPositionDiscontinuity", "on a new  program started setPlayWhenReady:false");
                            player.setPlayWhenReady(false);
                            // After the move, the previous window is the finished program, so it
                            // is removed from the source and currentInfo from the list, keeping
                            // indices aligned.
                            mediaSource.removeMediaSource(player.getPreviousWindowIndex());
                            preloadList.remove(currentInfo);
                            LogUtils.e("MP--", "REMOVE  INFO posdisc:" + currentInfo.hashCode());
                            logger_d("onPositionDiscontinuity", "mediaSource_size:" + mediaSource.getSize() + ",preload_size:" + preloadList.size());
                            currentInfo.stopType = StopType.COMPLETED;
                            currentInfo.status = 6;
                            notifyStatusChange(listener, currentInfo);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            logger_e("onPositionDiscontinuity", "removeMediaSource fail because IllegalArgumentException");
                        }
                    } else {
                        logger_e("onPositionDiscontinuity()", "onPositionDiscontinuity fail with reason:" + reason);
                    }
                }

                @Override
                public void onMediaSourcePreparedToDecode(MediaPeriod period) {
                    LogUtils.d("MP--","ON source prepared:");
                }
            };
        }
        // Registered on every doPlay, using the same listener object each time.
        player.addListener(playEventListener);
        // The video listener is built once and reused, like the event listener.
        if (videoListener == null) {
        videoListener = new VideoListener() {

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                logger_d("onVideoSizeChanged()","XPlayer onVideoSizeChanged with width=" + width + " height=" + height);
                if(displayView == null){
                    return;
                }

                float videoAspectRatio = 1.0f;
                // 1920x1080 gives 1920 / 1080 ≈ 1.778; a zero width or height keeps 1.0.
                if(height != 0 && width != 0){
                    videoAspectRatio = width * 1.0f / height;
                }
                logger_d("onVideoSizeChanged()","xplayer_invalid video width("+width+") or height("+height+") with ratio:"+videoAspectRatio+",xratio:"+pixelWidthHeightRatio);
                final float finalAspectRatio = videoAspectRatio;
                // The ratio is applied on the view's own thread through View.post.
                displayView.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        displayView.setAspectRatio(finalAspectRatio);
                    }
                });
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                VideoListener.super.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onRenderedFirstFrame() {
                logger_d("onRenderedFirstFrame()","onRender first frame");
            }
        };
        }
        player.addVideoListener(videoListener);
    }

    /**
     * Stores the event code on the info before forwarding, so the listener reads the same value it
     * is passed.
     */
    private void onEventCallback(final int event, final MediaPlayInfo info) {
        logger_d("onEventCallback()","on event:" + event);
        info.event = event;
        notifyEventChange(listener, info);
    }

    /**
     * Turns the first IDR timestamp into a load time measured from media-list completion, and
     * copies both timings onto currentInfo.
     */
    private void setFirstIDR() {
        if(currentInfo != null && player != null){
            long idrtime = player.getFirstIDRTs();
            // With a first IDR at 1600 and list completion at 1450, firstIDRLoadtimeMs is 150; the
            // completion time is then cleared so it is used only once.
            if(idrtime != -1 && mediaListLoadedTime != -1){
                firstIDRLoadtimeMs = idrtime - mediaListLoadedTime;
                mediaListLoadedTime = -1;
            }
            // Values below -1 are stored as -1, so the program gets either a measured time or the
            // unknown marker.
            currentInfo.firstIDRLoadtimeMs = firstIDRLoadtimeMs < -1 ? -1 : firstIDRLoadtimeMs;
            currentInfo.mediaFileLoadTimeMs = mediaFileLoadTimeMs < -1 ? -1 : mediaFileLoadTimeMs;
            logger_d("setFirstIDR", "limpid firstIDRLoadtimeMs:" + currentInfo.firstIDRLoadtimeMs + ",mediaFileLoadTimeMs:" + mediaFileLoadTimeMs);
        }
    }

    /**
     * Marks both timings unknown before a new program is prepared or after an error reset.
     */
    private void resetFirstIDR(){
        firstIDRLoadtimeMs = -1;
        mediaFileLoadTimeMs = -1;
    }

    @Override
    protected void notifyStatusChange(final BaseStatusListener listener, final MediaPlayInfo info) {
        if(listener != null && info != null){
            logger_d("notifyStatusChange","on program ("+info.hashCode()+")"+ StatesEnu.getName(info.status)+"，url:"+info.program.url+",preloadSize:"+(preloadList != null ? (preloadList.size()+""):"null")+",sourceSize:"+(mediaSource != null ? (mediaSource.getSize()+""):"null"));
            listener.onStatus(info.status,info);
        } else {
            logger_e("notifyStatusChange","exception:"+(listener == null ? "listener is null":(info == null ? "info is null":"")));
        }
    }

    @Override
    protected void notifyEventChange(final BaseStatusListener listener, final MediaPlayInfo info) {
        if(listener != null && info != null){
            logger_d("notifyEventChange","on program ("+info.hashCode()+")"+ EventEnu.getName(info.event)+"，url:"+info.program.url+",preloadSize:"+preloadList.size()+",sourceSize:"+mediaSource.getSize()+",bufferPos:"+info.bufferedPos);
            listener.onEvent(info.event,info);
        } else {
            logger_e("notifyEventChange","exception:"+(listener == null ? "listener is null":(info == null ? "info is null":"")));
        }

    }

    /**
     * Statuses 5, 7 and 4 count as playing; since pause() sets 7, a paused program counts too, and
     * getPosition keeps reading from the player. currentInfo must be non-null.
     */
    private boolean isPlaying() {
        return currentInfo.status == 5 || currentInfo.status == 7||currentInfo.status == 4;
    }

}
