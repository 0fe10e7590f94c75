/*
 * Drives playback of programs on Android media players behind the IPlayer interface.
 * prepareSource2 creates one player per MediaPlayInfo in preloadPlayers, or parks the info in
 * pendingQueue when keepCurrent is false, when the map already holds maxPreloadCount players or
 * when the info is already loaded. onPrepared then adds it to preparedQueue, and start() promotes
 * a prepared entry to mediaPlayer and currentInfo. Completion, remove and destroy stop and release
 * players under queueLock, and completion prepares the first pending program. surfaceLock pairs
 * the surface callback with waits of up to three seconds, and readyCount with lastReportedPos
 * decides when EVENT_READY is sent.
 */
package com.ixraren.ottplayer.systemplayer;

import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.PlayerError;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.RatioTextureView;
import com.ixraren.ottplayer.protocols.iplayer.SurfaceEventCallback;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ReflectUtil;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SystemPlayerImp extends IPlayer {
    /* default preload program numbers*/
    public static int maxPreloadCount = 1;
    /**
     * When true, prepareSource2 calls prepareAsync and the PREPARED status comes from onPrepared;
     * when false, it calls the blocking prepare() while still holding queueLock. maxPreloadCount
     * above caps the players held in preloadPlayers and also decides where the surface is
     * attached: at prepare time when the limit is 1 or less, otherwise in start().
     */
    public static boolean asyncPrepare = true;
    /**
     * The player of the current program; it is only assigned in start() from preloadPlayers and is
     * read from worker threads and player callbacks, hence volatile. Whenever it is non-null,
     * currentInfo has been set too, which the guards in release, reset, resume and stop rely on.
     */
    private volatile IMediaPlayer mediaPlayer;
    /**
     * Display target handed to the player; set by bindSurfaceView and onCreate, refetched from
     * displayView when null, and cleared by onDestroy. Waits for it happen on surfaceLock.
     */
    private volatile Object surface;
    private Object surfaceLock = new Object();
    /**
     * Last playback position in whole seconds, rounded up by getPosition; it is returned unchanged
     * while not in a playing state.
     */
    volatile int position = 0;
    private volatile BaseStatusListener listener;
    /**
     * Seconds of media buffered, derived from the buffering percentage and the program duration.
     */
    private int bufferedTime;
    /**
     * It is -1 after every reset, and checkReady treats -1 as having no earlier sample to compare
     * against.
     */
    volatile int lastReportedPos = -1;  // last reported position .
    private IResizeModeView<SurfaceHolder> displayView;
    /**
     * Counts READY events sent for the current playback, and 0 means none yet. stop, remove,
     * destroy, popAll, onError and completion set it back to 0. While it is 0, isReady is false,
     * so buffering and seek events are held back. The first rendering-start info or a rising
     * position sends EVENT_READY once.
     */
    private AtomicInteger readyCount = new AtomicInteger();

    /**
     * Registered on displayView by bindSurfaceView. Creation stores the surface and wakes a
     * waiter, a size change is forwarded to the listener, and destruction clears the field.
     */
    private SurfaceEventCallback surfaceCallback = new SurfaceEventCallback() {
        private WeakReference<SystemPlayerImp> selfRef = new WeakReference<SystemPlayerImp>(SystemPlayerImp.this);

        @Override
        public void onCreate(Object surface) {
            // notify the threads waiting for the surface to be created .
            synchronized (surfaceLock) {
                logger_d("SurfaceEventCallback", "surface-- on create syn surface start--");
                if (selfRef.get() != null) {
                    selfRef.get().surface = surface;
                    // Wakes one thread blocked in surfaceLock.wait(3000) inside resume or
                    // prepareSource2.
                    surfaceLock.notify();
                }
                logger_d("SurfaceEventCallback", "surface-- on create syn surface finish-");
            }
        }

        @Override
        public void onChange(Object surface, int width, int height) {
            logger_d("SurfaceEventCallback", "surface-- onChanged  " + ",width w:"
                    + width + ",h:" + height + ",format:");
            if (selfRef.get() != null) {
                // Without a listener, neither the stored size nor the event is updated.
                if (listener == null) {
                    return;
                }
                if (currentInfo != null) {
                    currentInfo.w = width;
                    currentInfo.h = height;

                    // The new size is written into currentInfo before the event, so the listener
                    // sees it.
                    sendEvent(EventEnu.EVENT_SURFACE_SIZE_CHANGE, selfRef.get().currentInfo);

                    // started or paused: attach the changed surface to the player
                    if (currentInfo.status == StatesEnu.STARTED
                            || currentInfo.status == StatesEnu.PAUSED) {
                        // The surface argument goes to the player directly; the surface field is
                        // not updated here.
                        selfRef.get().mediaPlayer.setDisplay(surface);
                        logger_d("SurfaceEventCallback", "on surface change,do setdisplay");
                    }
                }
            }

        }

        @Override
        public void onDestroy(Object surface) {
            // The field is cleared only when it is currently set; a later prepare or resume then
            // refetches it from displayView or waits for onCreate.
            if (selfRef != null && selfRef.get() != null && selfRef.get().surface != null) {
                synchronized (surfaceLock) {
                    logger_d("SurfaceEventCallback", "surface-- on onDestroy syn surface start-");
                    if (selfRef.get() != null) {
                        selfRef.get().surface = null;
                    }
                    logger_d("SurfaceEventCallback", "surface-- on onDestroy syn surface finish-");
                }
            } else {
                logger_d("SurfaceEventCallback", "surface-- on onDestroy the surface is null");
            }
            logger_d("onDestroy", "surface-- with thread" + Thread.currentThread().getId());
        }
    };

    @Override
    public void bindSurfaceView(IResizeModeView surfaceView) {
        // Must run before any prepare, since prepareSource2 reads displayView without a null
        // check. A null view returns before anything is registered; otherwise the surface target
        // is taken now, and it may still be null until onCreate fires.
        displayView = surfaceView;
        if (displayView == null) {
            return;
        }
        this.surface = displayView.getSurfaceTarget();
        displayView.addCallback(this.surfaceCallback);

        logger_d("bindSurfaceView()", "sys_bindSurfaceView:" + surfaceView.getView().hashCode() + ",groupView:"
                + (surfaceView.getView().getParent() == null ? "null" : surfaceView.getView().getParent().hashCode()));

    }

    /**
     * 销毁，即关闭,在程序退出时调用
     */
    @Override
    public void destroy(final StopType stopType) {

        // The shutdown runs on its own thread holding queueLock, and this call waits for it at
        // most 2500 ms. When shutdown takes longer, destroy returns while it continues, and
        // callers such as popAll then block on queueLock until it ends.
        logger_d("destroy()", " method invoked");

        //update primitive status
        readyCount.set(0);
        lastReportedPos = -1;

        //start task to stop all players and tasks from preload list .
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (queueLock) {
                    logger_d("destroy", "start destroy all the programs");
                    // Keys are copied to an array first, so entries can be removed from the map
                    // inside the loop.
                    Object[] shutdownArrays = preloadPlayers.keySet().toArray();
                    if (shutdownArrays != null) {
                        logger_d("destroy()", "shutdown list size" + shutdownArrays.length);
                        for (Object oneInfoObj : shutdownArrays) {
                            logger_d("destroy()", "shutdown player for:" + ((MediaPlayInfo) oneInfoObj).program.url);
                            IMediaPlayer player = preloadPlayers.remove(oneInfoObj);
                            detachListeners(player);

                            MediaPlayInfo oneMediaPlayInfo = (MediaPlayInfo) oneInfoObj;
                            // Only players in an active state are stopped. The saved position is
                            // rounded up to seconds: 12001 ms gives (12001 + 999) / 1000 = 13, and
                            // 12000 ms gives 12.
                            if (oneMediaPlayInfo.status == StatesEnu.STARTED
                                    || oneMediaPlayInfo.status == StatesEnu.PAUSED
                                    || oneMediaPlayInfo.status == StatesEnu.PREPARED
                                    ) {
                                logger_d("destroy()", "do stop with program.status:" + oneMediaPlayInfo.status);
                                oneMediaPlayInfo.currentPos = (player.getCurrentPosition() + 999) / 1000;
                                player.stop();
                            }
                            // 重置播放器
                            oneMediaPlayInfo.status = StatesEnu.STOPPED;
                            // A failing reset or release is logged and the loop goes on with the
                            // next player; the status is already STOPPED either way.
                            try {
                                player.reset();
                                player.release();
                            } catch (Exception e) {
                                logger_e("destroy()", "shutdown player with exception:" + e);
                                e.printStackTrace();
                            }
                            // Unlike remove, every program here gets the stopType, whatever its
                            // status was.
                            oneMediaPlayInfo.stopType = stopType;
                            notifyStatusChange(listener, oneMediaPlayInfo);
                            logger_d("destroy()", "shutdown player finished for:" + ((MediaPlayInfo) oneInfoObj).program.url);
                        }
                        preloadPlayers.clear();
                        preparedQueue.clear();
                    } else {
                        logger_d("destroy()", "shutdown list null");
                    }
                    // Pending programs never got a player, so they are only marked STOPPED and
                    // reported. pendingQueue is cleared afterwards, and only when it held entries.
                    int pendingQueueSize = pendingQueue.size();

                    for (int i = 0; i < pendingQueueSize; i++) {
                        MediaPlayInfo oneMediaPlayInfo = pendingQueue.get(i);
                        oneMediaPlayInfo.status = StatesEnu.STOPPED;
                        logger_d("destroy()", "clear " + " program in pending queue task with url: " + oneMediaPlayInfo.program.url);
                        notifyStatusChange(listener, oneMediaPlayInfo);
                    }
                    if (pendingQueueSize > 0) {
                        pendingQueue.clear();
                        logger_d("destroy()", "clear pending queue task,succeed!!! ");
                    } else {
                        logger_d("destroy()", "clear pending queue task,failed!!! ,reason queue size empty ");
                    }
                }
            }
        });
        task.start();
        //wait some ,but not infinite
        try {
            task.join(2500);
            logger_d("destroy()", "wait destroy task finishing..... ");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger_d("destroy()", "destroy task finished succeed!!! ");
    }


    /**
     * 获取视频的总时长
     */
    @Override
    public int getDuration() {

        // Returns -1 without a current program. Only a VOD program in PREPARED, STARTED or PAUSED
        // state refreshes the value from the player, truncating milliseconds, so 125900 ms gives
        // 125. Otherwise the value cached by onPrepared, prepare or stop is returned.
        if (currentInfo == null) {
            return -1;
        }

        if (isPlayingState() && currentInfo.mediaType == MediaType.VOD
                && mediaPlayer != null) {
            currentInfo.duration = mediaPlayer.getDuration() / 1000;
        }
        return currentInfo.duration;
    }

    /**
     * 获取当前视频放到什么时间
     */
    @Override
    public int getPosition() {
        if (mediaPlayer != null) {
            // Outside a playing state the cached position is returned, which can still hold the
            // value from the last playback.
            if (isPlayingState()) {
                //fix the float position to int position,ceil
                position = (mediaPlayer.getCurrentPosition() + 999) / 1000;
                // checkReady runs before lastReportedPos is updated, so it compares the new sample
                // with the previous one. For example, 4001 ms gives position 5, and a previous
                // report of 4 sends EVENT_READY.
                if (readyCount.get() == 0) {
                    checkReady(position);
                }
                lastReportedPos = position;

                // currentPos is stored only while strictly below the duration. A duration of 0
                // never updates it, and a position equal to the duration is skipped.
                if (currentInfo != null && position < currentInfo.duration) {
                    currentInfo.currentPos = position;
                }
                logger_v("getPosition", "mediaPlayer value:" + position + "---status:" + currentInfo.status);
            }
        } else {
            logger_v("getPosition", "mediaPlayer is not playing value:" +
                    position + "---status:" + (currentInfo == null ? "-1" : currentInfo.status));
        }
        return position;
    }


    @Override
    public int getSpeed() {
        if (currentInfo != null) {
            // DRM programs always report 0. Otherwise a static P2P speed getter is invoked by
            // reflection with the current url, and a null result gives 0.
            if (currentInfo.isDrm) {
                return 0;
            }
            Object objReturn = ReflectUtil.invokeStaticMethod("com.ixraren.ottplayer.utils.P2PEngineAgent", "getP2PSpeed", new Class[]{String.class}, new Object[]{currentInfo.url});
            return objReturn == null ? 0 : (int) objReturn;
        }
        return 0;
    }

    /**
     * 暂停视频
     */
    @Override
    public void pause() {
        logger_d("pause()", "sys_pause() invoked! with status:" +
                (currentInfo == null ? "" : currentInfo.status) + ",mid:" + hashCode());

        if (mediaPlayer == null || currentInfo == null) {
            return;
        }

        // Only STARTED is paused; PAUSED or any other status leaves the player and listener
        // untouched. lastPauseMts takes the time in whole seconds.
        if (currentInfo.status == StatesEnu.STARTED) {
            mediaPlayer.pause();

            currentInfo.status = StatesEnu.PAUSED;
            notifyStatusChange(listener, currentInfo);
            this.lastPauseMts = (int) (System.currentTimeMillis() / 1000);
        }
    }

    /**
     * destroy may return before its shutdown thread finishes, but prepareAndThen waits for
     * queueLock, so the new player is created only after the old ones are gone. The runnable
     * starts info once onPrepared has added it to preparedQueue.
     */
    @Override
    public void popAll(final MediaPlayInfo info, StopType stopType) {
        //1.reset the primitive data
        readyCount.set(0);
        lastReportedPos = -1;

        //2.destroy all current players and tasks
        destroy(stopType);

        //3 prepare this info to play ,after prepared ,then to start with this info .
        prepareAndThen(info, new Runnable() {
            @Override
            public void run() {
                // Runs on the thread that delivers onPrepared, after preparedQueue.add, so start
                // finds the program prepared and takes the preloaded branch.
                start(info);
            }
        });
    }

    /**
     * primitive preload ,can be used to preload source on some cases
     */
    @Override
    public void preload(MediaPlayInfo mediaPlayInfo, boolean keepMode) {
        logger_d("preload()", "method invoked ");

        // keepMode becomes keepCurrent. False always parks the program in pendingQueue instead of
        // creating a player, and no runnable starts it after prepare.
        prepareSource2(mediaPlayInfo, null, keepMode);
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        // A non-null mediaPlayer implies currentInfo is set. The player is released but stays in
        // preloadPlayers and remains mediaPlayer.
        if (mediaPlayer == null || currentInfo.status == StatesEnu.RELEASED) {
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        currentInfo.status = StatesEnu.RELEASED;
        notifyStatusChange(listener, currentInfo);
        logger_d("release()", "release finish");
    }

    /**
     * remove the info to remove this program in in prepare or preload status
     */
    @Override
    public void remove(MediaPlayInfo needRemoveInfo, StopType stopType) {
        logger_d("remove", "method invoked,with program:" + (needRemoveInfo == null ? "null"
                : needRemoveInfo.program.url));
        IMediaPlayer innerPlayer;
        boolean delete = false;
        // All removal runs under queueLock, so it cannot interleave with prepareSource2,
        // completion handling or destroy.
        synchronized (queueLock) {

            printPreloadInfo();
            //update status
            readyCount.set(0);
            lastReportedPos = -1;

            // A pending program never had a player, so it is just dropped, and no status change is
            // reported for it.
            if (pendingQueue.contains(needRemoveInfo)) {
                delete = pendingQueue.remove(needRemoveInfo);
                logger_d("remove", "removed this program :" + needRemoveInfo.program.url + "result:" + delete + "!!");
            } else if (preloadPlayers.keySet().contains(needRemoveInfo)) {
                /**
                 * two cases : prepared or playing
                 */
                innerPlayer = preloadPlayers.remove(needRemoveInfo);
                preparedQueue.remove(needRemoveInfo);
                detachListeners(innerPlayer);

                // Statuses 0, 1, 2, 3 and 6 skip stop(), and stopType is recorded only when stop() is
                // issued. reset and release below run in every case.
                if (needRemoveInfo.status == StatesEnu.ERROR || needRemoveInfo.status
                        == StatesEnu.RELEASED
                        || needRemoveInfo.status == StatesEnu.IDLE
                        || needRemoveInfo.status == StatesEnu.INITIALIZED
                        || needRemoveInfo.status
                        == StatesEnu.STOPPED) {
                    //the program is not playing ,so do not stop it again !,
                    //just release this program.
                } else {
                    logger_d("remove", "stop the program:" + needRemoveInfo.program.url);
                    // stop() is outside the try below; an exception from it propagates before
                    // reset, release and the STOPPED notification.
                    innerPlayer.stop();
                    needRemoveInfo.stopType = stopType;
                }
                logger_d("remove", "release the program:" + needRemoveInfo.program.url);
                // Failures in reset or release are only logged; the program is still marked
                // STOPPED and reported.
                try {
                    innerPlayer.reset();
                    innerPlayer.release();
                } catch (Exception e) {
                    logger_e("remove", "release player with exception:" + e);
                }
                logger_d("remove", "released  finished with the program:" + needRemoveInfo.program.url);

                // reset all primitive values
                needRemoveInfo.status = StatesEnu.STOPPED;
                logger_d("remove", "on status:" + needRemoveInfo.status);
                notifyStatusChange(listener, needRemoveInfo);

            } else {
                logger_e("remove", "this program is invalid,abort remove action");
            }
        }
    }

    /**
     * 重置播放器
     */
    @Override
    public void reset() {
        // Does nothing in IDLE or RELEASED. Otherwise the current player goes back to IDLE but
        // remains mediaPlayer and stays in preloadPlayers.
        if (mediaPlayer == null || currentInfo.status == StatesEnu.IDLE
                || currentInfo.status == StatesEnu.RELEASED) {
            return;
        }
        mediaPlayer.reset();
        currentInfo.status = StatesEnu.IDLE;
        logger_d("mediaReset()", "reset finish");
        notifyStatusChange(listener, currentInfo);
    }

    /**
     * 继续播放视频 当视频处于暂停时,调用有效
     */
    @Override
    public void resume() {
        // Only PAUSED resumes. A missing surface is taken from displayView. If that is still null,
        // the thread waits up to 3000 ms for onCreate, then reads displayView again and marks the
        // surface for rebinding.
        if (mediaPlayer == null || currentInfo.status != StatesEnu.PAUSED) return;

        logger_d("resume()", "resume() invoked!,mid:" + hashCode());
        boolean rebindSurface = false;
        synchronized (surfaceLock) {
            if (surface == null && displayView != null) {
                surface = displayView.getSurfaceTarget();
            }

            if (surface == null) {
                logger_d("resume()", "surface is not ready,waiting...");
                try {
                    surfaceLock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                surface = displayView.getSurfaceTarget();
                rebindSurface = true;

            }
            // After the wait the surface may still be null. With a listener, the program turns
            // ERROR with SURFACE_TIMEOUT, and in every case the player is not started.
            if (surface == null) {
                logger_e("resume()", "surface create timeout with displayView:" + displayView.hashCode());
                if (listener != null) {
                    logger_e("resume()", "surface create timeout throw error:138");
                    currentInfo.what = PlayerError.SURFACE_TIMEOUT;
                    currentInfo.status = StatesEnu.ERROR;
                    notifyStatusChange(listener, currentInfo);
                }
                return;
            }
            logger_d("resume()", "surface is ready");

        }
        // the surface was waited for, so bind it to the player again
        if (rebindSurface) {
            logger_d("resume()", "rebind surface");
            // The surface came from a fresh wait, so it can differ from the one the player was
            // given at prepare time.
            mediaPlayer.setDisplay(surface);
        }
        mediaPlayer.start();
        currentInfo.status = StatesEnu.STARTED;
        notifyStatusChange(listener, currentInfo);
    }

    /**
     * 定位到视频的某个时间上,用于点播 time秒
     */
    @Override
    public void seekTo(int sec) {

        // sec is in seconds, and the player takes milliseconds.
        logger_d("seekTo()", "getPos Seek to:" + TimeUtil.secToTime(sec) + ",with duration:" + getDuration() +
                ",seekTo:" + sec);
        if (mediaPlayer != null) {
            if (isPlayingState()) {
                updateDuration();
            }
            // getDuration returns -1 when currentInfo is null, so the duration test also keeps
            // currentInfo.status from being read on null. Durations of 0 or less never seek.
            if (sec >= 0 && getDuration() > 0
                    && (currentInfo.status == StatesEnu.PREPARED || currentInfo.status == StatesEnu.STARTED || currentInfo.status == StatesEnu.PAUSED)) {

                // A target past the end is clamped: duration 100 and sec 130 seek to 100000 ms.
                if (sec > getDuration() && getDuration() > 0) {
                    sec = getDuration();
                    logger_d("seekTo()", "Seek to time>totalTime:" + getDuration() + ",reset seekToTime to totaltime");
                }
                mediaPlayer.seekTo(sec * 1000);

                // Before the first READY, no seek-start event goes out; extra carries the target
                // second for the listener.
                if (isReady()) {
                    currentInfo.extra = sec;
                    sendEvent(EventEnu.EVENT_SEEK_START, currentInfo);
                }
            } else {
                logger_d("seekTo()", "Seek to:" + sec + ",with duration:" + getDuration() + ",won't seek ,return");
            }
        }
    }

    /**
     * 发送指定命令给播放器 ,comes from layer
     */
    @Override
    public void sendCommand(int command) {
        // Command 0 runs completion handling for the current program on a new thread. That stops
        // and releases its player and prepares the next pending program. Other commands are
        // ignored.
        if (command == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // currentInfo is read once, so the null check and the call use the same
                    // program.
                    MediaPlayInfo info = currentInfo;
                    if (info != null) {
                        handlePlayerCompletion(mediaPlayer, info);
                    }
                }
            }).start();
        }
    }

    /**
     * 绑定一个播放器监听器 用于回调当前播放器的状态
     */
    @Override
    public void setListener(BaseStatusListener l) {
        listener = l;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // PlaybackParams needs API 23 or later, and a player in PREPARED, STARTED or PAUSED. The
        // speed is saved on the program so start can apply it again. start() here also resumes a
        // paused or prepared player, so the status becomes STARTED.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&isPlayingState()) {
            PlaybackParams params =mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            currentInfo.program.playbackSpeed = speed;
            mediaPlayer.setPlaybackParams(params);
            mediaPlayer.start();
            currentInfo.status = StatesEnu.STARTED;
            currentInfo.isps = true;
            notifyStatusChange(listener, currentInfo);
        } else {
            logger_e("setPlaybackSpeed", "setPlaybackSpeed fail with status=" + (currentInfo == null ? "-1" : currentInfo.status) + " And sdkVersion=" + Build.VERSION.SDK_INT);
        }
    }

    @Override
    public void setVolume(float volume) {

        // Volume changes are ignored unless a player exists in a playing state.
        if (mediaPlayer != null && isPlayingState()) {
            mediaPlayer.setVolume(volume);
        } else {
            logger_e("setVolume", "setVolume failed video is playing?");
        }
    }

    /**
     * 开始播放视频
     */
    @Override
    public boolean start(final MediaPlayInfo currentInfo) {

        //if the preload queue contains this program
        logger_d("start", "start program  :" + currentInfo.program.url);
        // There are three outcomes. A preloaded and prepared program becomes current and starts,
        // returning true. A preloaded program still preparing returns false with nothing changed.
        // Any other program is sent to prepareAndThen without a runnable and false is returned, so
        // the caller must call start again after its PREPARED notification.
        if (preloadPlayers.containsKey(currentInfo)) {
            logger_i("start", "start the preload program!!:" + currentInfo.program.url);

            //program in preload queue, but not prepared done, break the play action.
            if (!preparedQueue.contains(currentInfo)) {
                logger_e("start", "start the preload program failed,reason:this program is not prepared yet!!:" + currentInfo.program.url);
                return false;
            }
            preparedQueue.remove(currentInfo);

            // The parameter shadows the field; from here both name the same object.
            this.currentInfo = currentInfo;
            this.mediaPlayer = preloadPlayers.get(currentInfo);

            //the info's w ,h members are set when the video size changes .

            float ratio = (currentInfo.h == 0 || currentInfo.w == 0) ? 1.f : currentInfo.w * 1.0f / currentInfo.h;
            logger_d("start()", "set surface ratio(" + currentInfo.w + ") or height(" + currentInfo.h + ") with ratio:" + ratio);


            // ratio falls back to 1 when the size is unknown, and 1920 x 1080 gives about 1.78.
            // The view is changed through post so the change runs on the view's thread.
            if (displayView != null) {
                displayView.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        displayView.setAspectRatio(ratio);
                    }
                });
            }

            //with more than one preloaded player, bind the surface to this player now.
            if (maxPreloadCount > 1) {
                // With a limit of 1 or less, the surface was attached in prepareSource2. Above it,
                // the player gets the current surface target here, which requires a bound
                // displayView.
                mediaPlayer.setDisplay(displayView.getSurfaceTarget());
            }
            //start the player
            mediaPlayer.start();
            logger_d("start", "on Program  started,with url:" + currentInfo.program.url);
            // The status is still PREPARED at this point, so for VOD this call refreshes the
            // cached duration from the player.
            getDuration();
            this.currentInfo.status = StatesEnu.STARTED;
            this.currentInfo.isps = true;
            notifyStatusChange(listener, this.currentInfo);

            Program program = currentInfo.program;
            // A stored speed above 1.0 is reapplied for VOD, except for one ad source type.
            if(program.playbackSpeed > 1.0f && currentInfo.mediaType == MediaType.VOD && program.getSourceType()!=Program.PPTV_AD){
                setPlaybackSpeed(currentInfo.program.playbackSpeed);
                logger_v("doPlay", "playbackSpeed is " + currentInfo.program.playbackSpeed);
            }

            // check the ready state again after a delay
            displayView.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkReady(position);
                }
            }, 1500);
            return true;
        }

        //it means the url is new url ,we need to create a player to prepare this url
        logger_i("start", "the program is not in the preload queue,url:" +
                currentInfo.program.url + ",size:" + preloadPlayers.keySet().size());
        prepareAndThen(currentInfo, null);
        return false;
    }

    /**
     * 停止播放视频
     */
    public void stop(final StopType stopType) {
        // Nothing happens without a player or in ERROR, RELEASED, IDLE or STOPPED.
        if (mediaPlayer == null || currentInfo.status == StatesEnu.ERROR || currentInfo.status == StatesEnu.RELEASED
                || currentInfo.status == StatesEnu.IDLE
                || currentInfo.status == StatesEnu.STOPPED
                ) {
            return;
        }
        logger_d("stop()", "--" + (stopType == null ? "" : stopType.name()) + ",with url:" + currentInfo.url);

        readyCount.set(0);
        lastReportedPos = -1;

        // Duration and position are captured before stop(), while the status still counts as
        // playing, so the listener gets the final values.
        currentInfo.duration = getDuration();
        currentInfo.currentPos = getPosition();
        if (currentInfo != null) {
            currentInfo.stopType = stopType;
        }
        // Listeners are detached first, so the stopped player sends no further callbacks here. The
        // player is neither released nor taken out of preloadPlayers.
        detachListeners(mediaPlayer);
        mediaPlayer.stop();

        currentInfo.status = StatesEnu.STOPPED;
        notifyStatusChange(listener, currentInfo);
    }


    /**
     * ********************************************************************
     *                  outer change to inner architecture
     ********************************************************************
     */
    private IMediaPlayer prepareAndThen(MediaPlayInfo info, Runnable run) {
        // keepCurrent is always true here, so a player is created unless the limit is reached or
        // the program is already loaded.
        return prepareSource2(info, run, true);
    }


    /**
     * Creates and prepares a player for playInfo while holding queueLock for the whole setup,
     * including a surface wait of up to 3000 ms and a blocking prepare when asyncPrepare is false.
     * It returns null when the program is parked, otherwise the new player, even when setup ended
     * in ERROR. runnable runs from onPrepared.
     */
    private IMediaPlayer prepareSource2(final MediaPlayInfo playInfo, final Runnable runnable, boolean keepCurrent) {
        logger_i("prepareSource()", " method invoked");

        synchronized (queueLock) {
            logger_d("prepareSource", "prepare task start with program(" + playInfo.hashCode() + "),url:" + playInfo.program.url);

            //The task will be stored at pending queue ,if there is a default-sized task in the processing,
            // or the same task is preloaded
            if (!keepCurrent || preloadPlayers.size() >= maxPreloadCount || preloadPlayers.keySet().contains(playInfo)) {
                if (!pendingQueue.contains(playInfo) && !preloadPlayers.keySet().contains(playInfo)) {
                    pendingQueue.add(playInfo);
                    logger_d("prepareSource", "can not preload now,delay this program(" + playInfo.hashCode() + "),url:" + playInfo.program.url);
                } else {
                    logger_i("prepareSource", "this program " + playInfo.program.url + " is already in the pending queue,or in preloading:" + preloadPlayers.keySet().contains(playInfo));
                }
                return null;
            }

            final IMediaPlayer preparedPlayer;
            // The player kind follows the view type, so displayView must already be bound.
            if (displayView.getView() instanceof RatioTextureView) {

                preparedPlayer = new SysMediaPlayer();
            } else {
                preparedPlayer = new SysSurfaceHolderMediaPlayer();
            }
            // The player is registered before its listeners are set. splts is set in whole
            // seconds, and the program leaves pendingQueue.
            preloadPlayers.put(playInfo, preparedPlayer);
            playInfo.splts = System.currentTimeMillis() / 1000;
            pendingQueue.remove(playInfo);

            logger_d("prepareSource()", "player is created to load source:" + playInfo.program.url + ",player_hashcode:" + preparedPlayer.hashCode() + ",info_hash:" + playInfo.hashCode());
            printPreloadInfo();
            preparedPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                public void onSeekComplete(IMediaPlayer player) {
                    logger_d("onSeekComplete()", "player is seek completed for " +
                            "  source:" + playInfo.program.url + ",player_hashcode:" + player.hashCode() + ",info_hash:" + playInfo.hashCode());
                    // The event field is set even before READY, but the listener only hears of it
                    // once ready.
                    playInfo.event = EventEnu.EVENT_SEEK_END;
                    if (!isReady()) {
                        return;
                    }
                    sendEvent(EventEnu.EVENT_SEEK_END, playInfo);
                }
            });


            preparedPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
                    logger_v("onInfo", "what:" + what + ",extra:" + extra + ",program(" + playInfo.hashCode() + ") ,url:" +
                            playInfo.program.url + "ready:" + isReady());

                    // Without a listener, every info code is ignored. Returning false reports the
                    // info as not handled.
                    if (listener != null) {
                        switch (what) {
                            // buffering start
                            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                                if (playInfo != null) {
                                    playInfo.buffering = true;
                                    if (isReady()) {
                                        sendEvent(EventEnu.EVENT_BUFFER_START, playInfo);
                                    }
                                }
                                break;

                            // buffering end
                            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:

                                if (playInfo != null) {
                                    // The end is reported only after a recorded start and after
                                    // READY. An end that arrives before READY leaves the buffering
                                    // flag set.
                                    if (playInfo.buffering && isReady()) {
                                        playInfo.buffering = false;
                                        sendEvent(EventEnu.EVENT_BUFFER_END, playInfo);
                                    }
                                }
                                break;

                            // first frame rendered
                            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // The first rendered frame sends EVENT_READY unless checkReady
                                // already sent it.
                                if (readyCount.get() == 0) {
                                    logger_d("onEventReady", "MEDIA_EVENT_READY");
                                    sendEvent(EventEnu.EVENT_READY, playInfo);
                                    readyCount.incrementAndGet();
                                } else {
                                    logger_d("onEventReady", "MEDIA_currentInfo_EVENT_READY,abort notify this event( the ready counters is " +
                                            readyCount.get() + ")");
                                }
                                break;
                        }
                    } else {
                        logger_v("onInfo", "fail because listener is null what:" + what + ",extra:" + extra);
                    }
                    return false;
                }
            });
            preparedPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                public boolean onError(IMediaPlayer player, int what, int extra) {

                    logger_e("onError", "what:" + what + ",extra:" + extra);

                    // The failed player is reset and released, and what and extra go to the
                    // listener with status ERROR. The entry stays in preloadPlayers.
                    readyCount.set(0);
                    lastReportedPos = -1;

                    player.reset();
                    player.release();
                    // here set the status into error
                    playInfo.what = what;
                    playInfo.extra = extra;

                    playInfo.status = StatesEnu.ERROR;
                    notifyStatusChange(listener, playInfo);
                    return false;
                }
            });

            // Each player gets its own completion listener bound to this program.
            preparedPlayer.setOnCompletionListener(new PlayerCompletionListener(this,playInfo,preparedPlayer));

            preparedPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    // For example, 40 percent of a 300 s duration gives 120, and an event is sent
                    // only when the value changes. The speed is read for currentInfo, not for
                    // playInfo.
                    bufferedTime = (int) (percent / 100.0f * playInfo.duration);
                    LogUtils.v("ENGINE--", "onBufferingUpdate():" + playInfo.bufferedPos);
                    playInfo.bufferingSpeed = getSpeed();
                    if (bufferedTime != playInfo.bufferedPos) {
                        playInfo.bufferedPos = bufferedTime;
                        sendEvent(EventEnu.EVENT_BUFFERING_PERCENT_UPDATE, playInfo);
                    }
                }
            });
            preparedPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final IMediaPlayer mPlayer) {
                    logger_d("prepareSource", "onPrepared!" + playInfo.program.url + ",hashcode:" + mPlayer.hashCode());

                    //record the program for user to get the completed source ,some status
                    preparedQueue.add(playInfo);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // setLooping is applied only on API 23 or later.
                        mPlayer.setLooping(playInfo.program.loop);
                    }
                    logger_i("prepareSource()", "mp preload success! with hashcode:" + playInfo.hashCode() + ",with url:" + playInfo.program.url
                            + ",players.size()" + preloadPlayers.values().size());

                    playInfo.status = StatesEnu.PREPARED;
                    // Duration is stored in whole seconds, truncated.
                    playInfo.duration = mPlayer.getDuration() / 1000;
                    notifyStatusChange(listener, playInfo);
                    if (runnable != null) {
                        runnable.run();
                    }
                    // The start position is sought after runnable, so a start from popAll happens
                    // first. It applies to VOD only and is given in milliseconds.
                    if (playInfo.startPos.getValue() > 0 && playInfo.mediaType == MediaType.VOD) {
                        preparedPlayer.seekTo(playInfo.startPos.getValue() * 1000);
                        logger_i("prepareSource", "seek:" + playInfo.startPos.getValue());
                    }
                }
            });

            preparedPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height) {
                    logger_d("onVideoSizeChanged()", "with width=" + width + " height=" + height);
                    // start uses these values to compute the view's aspect ratio.
                    playInfo.w = width;
                    playInfo.h = height;
                }
            });
            // INITIALIZED is set before the data source, and prepareAsync below only runs while
            // the status is still INITIALIZED.
            playInfo.status = StatesEnu.INITIALIZED;
            notifyStatusChange(listener, playInfo);
            try {
                // DRM programs use drmPlayUrl instead of url.
                String path = playInfo.isDrm ? playInfo.drmPlayUrl : playInfo.url;
                preparedPlayer.setDataSource(displayView.getView().getContext().getApplicationContext(), Uri.parse(path));
                // With a limit of 1 or less the surface is bound now; otherwise start binds it.
                if (maxPreloadCount <= 1) {
                    try {
                        synchronized (surfaceLock) {

                            if (surface == null && displayView != null) {
                                surface = displayView.getSurfaceTarget();
                            }
                            if (surface == null) {
                                logger_d("prepareSource()", "surface is not ready,waiting...");
                                surfaceLock.wait(3000);

                            }
                            // A timeout with a listener marks ERROR with SURFACE_TIMEOUT and
                            // returns the unprepared player. Without a listener, setup continues
                            // and setDisplay receives null.
                            if (surface == null) {
                                logger_e("prepareSource()", "surface create timeout with displayView:" + displayView.hashCode());
                                if (listener != null) {
                                    logger_e("prepareSource()", "surface create timeout throw error:138");
                                    playInfo.what = PlayerError.SURFACE_TIMEOUT;
                                    playInfo.status = StatesEnu.ERROR;
                                    notifyStatusChange(listener, playInfo);
                                    return preparedPlayer;
                                }
                            }
                            logger_d("prepareSource()", "surface is ready");
                        }
                    } catch (Exception e) {
                        logger_e("prepareSource()", "sys_set data source exception,error: " + e.getMessage());
                    }

                    preparedPlayer.setDisplay(surface);
                }
            } catch (Exception e) {
                logger_e("prepareSource", "Exception when SetDataSource:" + e.getMessage() + ",with exception:" + e);
                // Only IOException is reported, as DATASOURCE_IO. Other exceptions are logged and
                // the player is returned without a status change.
                if (e instanceof IOException) {
                    e.printStackTrace();
                    playInfo.what = PlayerError.DATASOURCE_IO;
                    playInfo.status = StatesEnu.ERROR;
                    notifyStatusChange(listener, playInfo);
                }
                return preparedPlayer;
            }
            logger_d("prepareSource", "preparing......");
            if (asyncPrepare) {
                if (playInfo.status == StatesEnu.INITIALIZED) {
                    try {
                        preparedPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger_e("prepareSource", "Exception " + e + " is catched with status:" + playInfo.status + ",abort prepare async");
                        // An IOException maps to DATASOURCE_IO and any other exception to
                        // SYSTEM_ERROR.
                        if (e instanceof IOException) {
                            e.printStackTrace();
                            playInfo.what = PlayerError.DATASOURCE_IO;
                            playInfo.status = StatesEnu.ERROR;
                            notifyStatusChange(listener, playInfo);
                        } else {
                            e.printStackTrace();
                            playInfo.what = PlayerError.SYSTEM_ERROR;
                            playInfo.status = StatesEnu.ERROR;
                            notifyStatusChange(listener, playInfo);
                        }
                    }
                } else {
                    logger_e("prepareSource", "current status is invalid:" + playInfo.status + ",abort prepare async");
                }
            } else {
                // The blocking path reads the duration directly and catches only IOException.
                try {
                    preparedPlayer.prepare();
                    playInfo.duration = preparedPlayer.getDuration() / 1000;
                    logger_d("prepareSource", "prepared......");
                } catch (IOException e) {
                    logger_e("prepareSource", "IOException when prepare:" + e.getMessage() + ",url:" + playInfo.program.url);
                    e.printStackTrace();
                    playInfo.what = PlayerError.DATASOURCE_IO;
                    playInfo.status = StatesEnu.ERROR;
                    notifyStatusChange(listener, playInfo);
                }
            }
            return preparedPlayer;
        }
    }


    /**
     * ********************************************************************
     *                              instance
     ********************************************************************
     */
    /**
     * lock guarding the preload players and the pending queue
     */
    private Object queueLock = new Object();

    /**
     * the program info that has been prepared ,removed when it is started.
     */
    private List<MediaPlayInfo> preparedQueue = Collections
            .synchronizedList(new ArrayList<MediaPlayInfo>());


    /**
     * pending job queue.
     */
    private List<MediaPlayInfo> pendingQueue = Collections
            .synchronizedList(new ArrayList<MediaPlayInfo>());
    /**
     * Maps each program to its player from creation in prepareSource2 until remove, destroy or
     * completion takes it out. Its size compared with maxPreloadCount decides whether new programs
     * wait in pendingQueue.
     */
    private ConcurrentHashMap<MediaPlayInfo,IMediaPlayer> preloadPlayers = new ConcurrentHashMap<MediaPlayInfo,IMediaPlayer>();

    /**
     * ********************************************************************
     *                              inner methods
     ********************************************************************
     */
    void handlePlayerCompletion(IMediaPlayer mplayer, final MediaPlayInfo info) {

        // Runs under queueLock; the nested prepareAndThen takes the same lock again, which Java
        // monitors allow. A program already STOPPED only triggers the next pending program.
        logger_d("onPlayerCompletion", "method invoked");
        synchronized (queueLock) {
            logger_d("onPlayerCompletion", "onPlayerCompletion task start,stop current player,with status:" + info.status);
            readyCount.set(0);
            lastReportedPos = -1;
            if (info.status != StatesEnu.STOPPED) {
                // The finished player is stopped and released, marked STOPPED with COMPLETED and
                // dropped from preloadPlayers; preparedQueue is not touched.
                mplayer.stop();
                logger_d("onPlayerCompletion", "release current player");
                mplayer.release();
                info.status = StatesEnu.STOPPED;
                info.stopType = StopType.COMPLETED;
                preloadPlayers.remove(info);
                logger_i("onPlayerCompletion", "the program (" + info.program.url + ")is completed,with player size:"
                        + preloadPlayers.size());
                notifyStatusChange(listener, info);
            }
            //go to next preload source
            MediaPlayInfo pendingInfo = pendingQueue.isEmpty() ? null : pendingQueue.get(0);
            // The first pending program is prepared. If the limit is still reached, prepareSource2
            // leaves it in pendingQueue.
            if (pendingInfo != null) {
                prepareAndThen(pendingInfo, null);
            } else {
                logger_i("onPlayerCompletion", "pend task is empty:" + pendingQueue.isEmpty());
            }
        }
    }


    /**
     * Sends EVENT_READY when no rendering-start info has done so but the position rose since the
     * last sample. Otherwise it schedules getPosition one second later on the view's thread, which
     * samples again and calls back here. With samples 3 then 4, the first only sets
     * lastReportedPos and the second sends READY.
     */
    private void checkReady(final int currentPos) {
        if (readyCount.get() == 0) {
            if (lastReportedPos != -1 && currentPos > lastReportedPos) {
                logger_d("checkReadySend", "send ready event without event render comes");
                sendEvent(EventEnu.EVENT_READY, currentInfo);
                readyCount.incrementAndGet();
            } else {
                displayView.getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPosition();
                    }
                }, 1000);
            }
        }
    }

    /**
     * True once EVENT_READY was sent for the current playback.
     */
    private boolean isReady() {
        return readyCount.get() > 0;
    }

    /**
     * Unlike getDuration, refreshes without the VOD check. seekTo calls it only in a playing
     * state, where mediaPlayer is set.
     */
    private void updateDuration() {
        if (currentInfo != null) {
            currentInfo.duration = mediaPlayer.getDuration() / 1000;
        }
    }


    /**
     * Logs each preloaded program with its player.
     */
    private void printPreloadInfo() {
        if (preloadPlayers.isEmpty()) {
            logger_d("printPreloadInfo", "method invoked,with null preload size");
            return;
        }
        for (MediaPlayInfo info : preloadPlayers.keySet()) {
            logger_d("printPreloadInfo", "method invoked,with program:" +
                    info.program.url + ",hashcode:" + preloadPlayers.get(info).hashCode());
        }
    }

    /**
     * PREPARED counts as playing here, so position, volume, speed and duration calls work before
     * start.
     */
    private boolean isPlayingState() {
        if (currentInfo != null && (currentInfo.status == StatesEnu.STARTED ||
                currentInfo.status == StatesEnu.PAUSED ||
                currentInfo.status == StatesEnu.PREPARED))
            return true;
        else
            return false;
    }

    /**
     * Clears all seven callbacks, so a stopped or finished player no longer reaches this object. A
     * null player throws NullPointerException.
     */
    void detachListeners(IMediaPlayer detachPlayer) {
        detachPlayer.setOnCompletionListener(null);
        detachPlayer.setOnErrorListener(null);
        detachPlayer.setOnBufferingUpdateListener(null);
        detachPlayer.setOnSeekCompleteListener(null);
        detachPlayer.setOnPreparedListener(null);
        detachPlayer.setOnInfoListener(null);
        detachPlayer.setOnVideoSizeChangedListener(null);
    }

    /**
     * The event code is written into the info before notifying, so the info holds the most recent
     * event sent.
     */
    private void sendEvent(int eventType, MediaPlayInfo info) {
        info.event = eventType;
        notifyEventChange(listener, info);
    }


}
