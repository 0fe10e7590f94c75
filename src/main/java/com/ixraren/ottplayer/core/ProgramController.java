/*
 * Keeps an ordered queue of programs, preloads each one through a PlayerAgentImp on the
 * "pc_control" handler thread, and plays only the queue head once a PREPARED status arrives for
 * it. A program added by addProgram is enqueued and sent as MSG_PRELOAD. doPreload2 preloads video
 * through the agent or reports PREPARED directly for images. PREPARED posts MSG_PLAY, and doPlay2
 * starts the head, either through the agent or by showing an image. STARTED records the playing
 * program, and STOPPED dequeues it and requests play for the next head. pendingQueue,
 * currentProgram, playingInfo and controlStatus are shared between caller threads, the control
 * thread and agent callbacks. start() must precede adding, and setSurface must precede playing,
 * because playback dereferences videoView.
 */
package com.ixraren.ottplayer.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.logger.LoggerBaseExport;
import com.ixraren.ottplayer.protocols.utils.CollectionUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.SystemUtil;
import com.ixraren.ottplayer.utils.RightsUtil;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.videoview.ImageCallback;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

class ProgramController extends LoggerBaseExport
    implements ProgramManager
{
    /**
     * Assigned only when a STARTED status arrives; isCurrentPlaying compares it by reference with
     * currentProgram.
     */
    private volatile MediaPlayInfo playingInfo;
    /**
     * The program being handled. It is set when a video start succeeds, when an image is shown, on
     * STARTED, and when the queue head reports ERROR. It is cleared only when that same program
     * reports STOPPED, and doPlay2 never restarts it while it stays here.
     */
    private volatile MediaPlayInfo currentProgram;
    /**
     * Runs preload, play, remove, pause and resume serially on the control thread, so these
     * actions keep the order in which they were posted.
     */
    ControlHandler controlHandler;
    BaseVideoView videoView;
    /**
     * External listener. Every call to it is posted to callbackHandler, so it runs on the
     * "pc_callback" thread, after this class has updated its own state for that status.
     */
    BaseStatusListener statusListener;

    /** The pending queue. */
    private ConcurrentLinkedQueue<MediaPlayInfo> pendingQueue =
        new ConcurrentLinkedQueue<MediaPlayInfo>();

    /** The control status. */
    @ControlStatus
    private volatile int controlStatus = ControlStatus.ENDED;

    /**
     * Tags that logConsoleStatus prefixes to console lines: this one for an offered program, the
     * next for a removed program, and the third for a started one.
     */
    private static final String OFFER_TAG = "A";

    private static final String REMOVE_TAG = "R";

    private static final String PRELOAD_TAG = "P";
    /**
     * Handler on the "pc_callback" thread; used only to deliver statusListener calls.
     */
    Handler callbackHandler;
    private HandlerThread callbackThread;
    private HandlerThread controlThread = new HandlerThread("pc_control");

    /**
     * Receives every status from the player agent, and also the synthetic statuses raised here for
     * image programs. It updates queue state first, then forwards the status.
     */
    private BaseStatusListener internalListener = new BaseStatusListener()
    {

        @Override
        public void onEvent(final int event, final MediaPlayInfo info)
        {

            // info.toString() is called unguarded, so a null info throws here before anything is
            // forwarded.
            logDebug("onEvent", "event:" + EventEnu.getName(event) + ",info:" + info.toString());

            if (null != statusListener)
            {
                callbackHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        statusListener.onEvent(event, info);
                    }
                });
            }
        }

        @Override
        public void onStatus(final int state, final MediaPlayInfo info)
        {
            logDebug("onStatus()", "on program(" + info.hashCode() + ")status:"
                    + StatesEnu.getName(state) + ",program:" + info.program.url
                    + (state == StatesEnu.STOPPED ? ",stopType:" + info.stopType : ""));
            switch (state)
            {
                // error
                case StatesEnu.ERROR:
                    // An errored head becomes currentProgram without being dequeued. A later
                    // MSG_PLAY for it then takes the "on handling" branch of doPlay2 instead of
                    // starting it again.
                    if (pendingQueue.peek() == info)
                    {
                        currentProgram = info;
                        logDebug("onStatus", "the head program  is error.");
                    }
                    break;

                // preloaded: ask the control thread to play it
                case StatesEnu.PREPARED:
                    // Video PREPARED comes from the agent, and image PREPARED comes from
                    // doPreload2. Both only request play; doPlay2 ignores the request unless this
                    // info is the queue head.
                    controlHandler.obtainMessage(ControlHandler.MSG_PLAY, info)
                        .sendToTarget();
                    break;
                    
                // program ready: mark it as the playing one
                case StatesEnu.STARTED:
                    logDebug("onStatus()", "on program preloaded it firstIdr:"
                            + info.firstIDRLoadtimeMs + "---mediaFileLoadTime:"
                            + info.mediaFileLoadTimeMs);
                    // Setting both fields to the same object makes isCurrentPlaying true, which
                    // blocks further doPlay2 attempts until this program stops.
                    playingInfo = info;
                    currentProgram = playingInfo;
                    logConsoleStatus(info, PRELOAD_TAG);
                    break;

                // stopped
                case StatesEnu.STOPPED:
                    // Any stopped program leaves the queue, whether it was merely preloaded or was
                    // the one playing.
                    dequeueProgram(info);
                    if (currentProgram != info)
                    {
                        logDebug("onStatus", "on a preloaded program stopped,type:" + info.stopType);
                    }
                    else
                    {
                        logDebug("onStatus", "on current program stopped,type:" + info.stopType);
                        currentProgram = null;

                        // Advances to the next head only when the stop was not caused by an
                        // engine, ft or live-shift switch. For those stop types no play is
                        // requested here, so play can then only come from a later PREPARED status.
                        if (!pendingQueue.isEmpty()
                            && info.stopType != IPlayer.StopType.CHANGE_ENGINE
                            && info.stopType != IPlayer.StopType.CHANGE_FT
                            && info.stopType != IPlayer.StopType.LIVE_SHIFT)
                        {
                            logInfo("onStatus",
                                "on program finished.start a new one,url:"
                                        + pendingQueue.peek().program.url + ",hash:"
                                        + pendingQueue.peek().hashCode());
                            // Posts the current head. By the time doPlay2 runs, the head may have
                            // changed, and doPlay2 rechecks it.
                            controlHandler
                                .obtainMessage(ControlHandler.MSG_PLAY, pendingQueue.peek())
                                .sendToTarget();
                        }
                    }
                    break;

                default:
                    break;
            }
            // Forwarding runs after the switch, so listener callbacks are queued after any
            // MSG_PLAY posted above.
            if (null != statusListener)
            {
                callbackHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        statusListener.onStatus(state, info);
                    }
                });
            }
        }
    };
    PlayerAgentImp playerAgent;

    public ProgramController()
    {
        // Each HandlerThread is started before its getLooper() call, because getLooper() returns
        // null for a thread that is not alive.
        controlThread.start();
        controlHandler = new ControlHandler(controlThread.getLooper(), this);
        callbackThread = new HandlerThread("pc_callback");
        callbackThread.start();
        callbackHandler = new Handler(callbackThread.getLooper());

        playerAgent = new PlayerAgentImp();
        // From here on, every agent status goes through internalListener.
        playerAgent.setBaseStatusListener(internalListener);
    }

    /**
     * Gets the duration.
     *
     * @return the duration
     */
    @Override
    public int getDuration()
    {
        // Reads the agent directly on the caller's thread instead of going through the control
        // thread.
        if (null != playerAgent)
        {
            return playerAgent.getDuration();
        }
        loggerWarn("ProgramController", "getDuration", "getDuration fail Have you done the offer");
        return 0;
    }

    /**
     * Pause.
     */
    @Override
    public void pause()
    {
        // Pause and resume go through the control thread, so they take effect after any preload or
        // play messages already queued.
        controlHandler.sendEmptyMessage(ControlHandler.MSG_PAUSE);
    }

    /**
     * Sets the volume.
     *
     * @param volume
     *            the new volume
     */
    @Override
    public void setVolume(float volume)
    {
        if (null != playerAgent)
        {
            playerAgent.setVolume(volume);
        }
        else
        {
            loggerWarn("ProgramController", "setVolume", "setVolume fail Have you done the offer");
        }
    }

    /**
     * Stop.
     */
    @Override
    public void stop()
    {
        logDebug("stop", "stop method invoked!!");
        // Repeated calls do nothing once the status is ENDED.
        if (controlStatus != ControlStatus.ENDED)
        {
            // ENDED is set before teardown, so MSG_PLAY messages still queued quit at the first
            // check in doPlay2.
            setStatus(ControlStatus.ENDED);
            if (null != videoView && currentProgram != null)
            {
                // image program
                if (currentProgram.program.getUrlType() == Program.URL_PIC)
                {
                    videoView.showImage(null, false, false, null);
                    currentProgram.status = StatesEnu.STOPPED;
                    if (internalListener != null)
                    {
                        internalListener.onStatus(StatesEnu.STOPPED, currentProgram);
                    }
                }
            }
            // Queued programs are dropped, and the agent is destroyed with DESTROY to end video
            // playback and preloads.
            pendingQueue.clear();
            logDebug("stop", "clear  task list and stop all preload program");
            if (null != playerAgent)
            {
                playerAgent.destroy(IPlayer.StopType.DESTROY);
            }
            else
            {
                loggerWarn("ProgramController", "stop", "stop fail Have you done the offer");
            }
            loggerError("ProgramController", "stop", "=======the controller is in ENDED status =======");
        }
    }

    /**
     * Removes the program.
     * 
     * @param info
     *            the info
     */
    private void dequeueProgram(MediaPlayInfo info)
    {
        // Removal uses the queue's equals-based remove; a program that is absent only logs a
        // failure.
        if (pendingQueue.remove(info))
        {
            logInfo("removeProgram:", "program(" + info.hashCode() + ")removed,success");
            logConsoleStatus(info, REMOVE_TAG);
        }
        else
        {
            logInfo("removeProgram:", "program(" + info.hashCode() + ")removed,failed!");
        }
    }

    /**
     * Start.
     *
     * @return the playlist manager
     */
    @Override
    public ProgramController start()
    {
        // Only switches the status. Playback still begins from a PREPARED status of a queued
        // program.
        if (controlStatus != ControlStatus.STARTED)
        {
            setStatus(ControlStatus.STARTED);
        }
        return this;
    }

    /** Plays the program if it is at the head of the pending queue. */
    private synchronized void doPlay2(MediaPlayInfo info)
    {
        logInfo(
            "doPlay",
            "doPlay() with controlStatus:" + controlStatus + ",pendingTaskSize:"
                    + pendingQueue.size() + ",playing:" + isCurrentPlaying() + ",hash:"
                    + (info == null ? " object is null" : info.hashCode()) + ",target:"
                    + (info == null ? " info is null" : info.program.url));

        if (controlStatus == ControlStatus.ENDED)// quit for stop() method
                                                 // invoked just now.
        {
            logInfo("doPlay", "quit");
            return;
        }
        else if (pendingQueue.isEmpty() || isCurrentPlaying())// quit for pending
                                                              // queue empty
                                                              // or current
                                                              // program
                                                              // already
                                                              // playing.
        {
            logInfo("doPlay", "quit");
            return;
        }
        else if (info != currentProgram) // play only a program not being handled yet.
        {
            MediaPlayInfo head = pendingQueue.peek();
            if (head != info)
            {
                logInfo("doPlay", "this task is not on the top!!!quit");
                return;
            }
            // For video, currentProgram is set only when the agent accepts the start. playingInfo
            // is set later, when the agent reports STARTED.
            if (head.program.getUrlType() == Program.URL_VIDEO)
            {
                logInfo("doPlay", " url:" + head.program.url);
                boolean result = playerAgent.start(head, videoView.getPlayerView());
                if (result)
                {
                    currentProgram = head;
                    logInfo("doPlay", "currentStartingProgram,set:" + currentProgram);
                }
                logInfo("doPlay", " url:" + head.program.url + ",result:" + result + ",hash:"
                        + head.hashCode());
            }
            else
            {
                // For images, currentProgram is set before showing the image. A display error is
                // posted as ERROR straight to statusListener, bypassing internalListener, so the
                // queue and currentProgram are left as they are.
                currentProgram = head;
                logInfo("doPlay", "start image");
                videoView.showImage(head.url, true, head.program.getSourceType() == Program.PPTV_AD, new ImageCallback()
                {
                    @Override
                    public void showError()
                    {
                        callbackHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                info.what = 143;
                                if (statusListener != null)
                                {
                                    statusListener.onStatus(StatesEnu.ERROR, info);
                                }
                            }
                        });
                    }
                });
                // The image counts as started at once: the synthetic STARTED sets playingInfo, so
                // isCurrentPlaying turns true.
                info.status = StatesEnu.STARTED;
                info.isps = true;
                if (internalListener != null)
                {
                    internalListener.onStatus(StatesEnu.STARTED, info);
                }
            }
            logInfo("doPlay", "start play:" + head.url + ",playing:" + isCurrentPlaying() + ",hash:"
                    + head.hashCode());
        }
        else
        {
            logInfo("doPlay", "current program is on handling,plz wait,currentStartingProgram " + currentProgram);
        }

    }

    /**
     * Preloads the program.
     *
     * @param info
     *            the info
     */
    private void doPreload2(MediaPlayInfo info)
    {

        if (null != info)
        {
            if (info.program.getUrlType() == Program.URL_VIDEO)
            {
                logInfo(
                    "doPreload()",
                    "preparing media,pendingSize:" + pendingQueue.size()
                            + ",replace head:,preload url:" + info.program.url);
                playerAgent.preload(info, videoView.getPlayerView(), true);
                logInfo("doPreload()", "finished,url:" + info.program.url);
            }
            else
            {
                logInfo(
                    "doPreload()",
                    "preparing media,pendingSize:" + pendingQueue.size()
                            + ",replace head:,preload url:" + info.program.url);
                if (internalListener != null)
                {
                    info.status = StatesEnu.PREPARED;
                    internalListener.onStatus(StatesEnu.PREPARED, info);
                    logInfo("doPreload()", "finished,url:" + info.program.url);
                }
            }
        }
        else
        {
            logInfo("doPreload()",
                "preload media quit with strategy full size or this program  is alreay preloaded");
        }
    }

    /**
     * Find same source.
     *
     * @param info
     *            the info
     * @return the media play info
     */
    private MediaPlayInfo findSameSource(MediaPlayInfo info)
    {
        // Linear scan that returns the first queued program with an equal sourceHashcode. If there
        // is none, the argument itself is returned, so the caller's contains check decides
        // validity.
        ConcurrentLinkedQueue<MediaPlayInfo> queue = pendingQueue;
        if (null != queue)
        {
            Iterator<MediaPlayInfo> iterator = queue.iterator();
            while (iterator.hasNext())
            {

                MediaPlayInfo temp = iterator.next();
                if (temp.program.sourceHashcode == info.program.sourceHashcode)
                {
                    return temp;
                }
            }
        }
        return info;
    }

    /**
     * post preload task.
     *
     * @param info
     *            the program to preload
     */
    void postPreload(MediaPlayInfo info)
    {
        // Null programs are ignored; otherwise the preload runs on the control thread.
        if (null != info)
        {
            controlHandler.obtainMessage(ControlHandler.MSG_PRELOAD, info).sendToTarget();
        }
    }

    /**
     * Removes the program with the same source.
     *
     * @param info
     *            the info
     */
    @Override
    public void deleteProgram(MediaPlayInfo info)
    {

        logDebug("remove",
            "remove  the program:" + info.program.url + ",program.sourceCode:"
                    + info.program.sourceHashcode);
        MediaPlayInfo item = findSameSource(info);
        if (pendingQueue.contains(item))
        {
            if (item.program.getUrlType() == Program.URL_VIDEO)
            {
                dequeueProgram(item);
                controlHandler.obtainMessage(ControlHandler.MSG_REMOVE, item).sendToTarget();
            }
            else
            {
                videoView.showImage(item.url, false, item.program.getSourceType() == Program.PPTV_AD, null);
                item.status = StatesEnu.STOPPED;
                if (internalListener != null)
                {
                    internalListener.onStatus(StatesEnu.STOPPED, item);
                }
            }
        }
        else
        {
            logInfo("remove", " warning: the  program is invalid!!!");
        }

    }

    /**
     * Resume.
     */
    protected void resumeEngine()
    {
        if (null != playerAgent)
        {
            playerAgent.resume();
        }
        else
        {
            loggerWarn("ProgramController", "resume", "resume fail Have you done the offer");
        }
    }

    /**
     * Adds the program.
     *
     * @param info
     *            the program
     */
    @Override
    public void addProgram(MediaPlayInfo info)
    {

        logInfo(
            "offer",
            "[offer a program to the list:"
                    + (info == null ? " program is null" : "url:" + info.url)
                    + "][controllerStatus:" + controlStatus + "]");
        // an ended controller refuses new programs
        if (controlStatus == ControlStatus.ENDED)
        {
            logInfo("offer",
                "can not offer a program ,the controller is ended status,should invoke start() first");
            return;
        }
        if (null != info && !TextUtils.isEmpty(info.url))
        {
            pendingQueue.add(info);
            logConsoleStatus(info, OFFER_TAG);
            postPreload(info);
        }
    }

    /**
     * Checks if is current playing.
     *
     * @return true, if is current playing
     */
    private boolean isCurrentPlaying()
    {
        // True only after the program being handled has also reported STARTED; a started video
        // that has not yet reported it counts as not playing.
        return null != currentProgram && currentProgram == playingInfo;
    }

    /**
     * Pause.
     */
    protected void pauseEngine()
    {
        if (null != playerAgent)
        {
            playerAgent.pause();
        }
        else
        {
            loggerWarn("ProgramController", "pause", "pause fail Have you done the offer");
        }
    }

    /**
     * Clears the pending queue and offers the program in its place.
     *
     * @param info
     *            the info
     * @param stopType
     *            the stop type for the current playback
     */
    @Override
    public void removeProgram(final MediaPlayInfo info, final IPlayer.StopType stopType)
    {
        logDebug("popAll", "[popAll  p&&"
            + " offer a new program(" + info.hashCode() + ")to the list:" + info.url + ",pos:"
            + info.currentPos + "]");
        setStatus(ControlStatus.STARTED);

        if (TextUtils.isEmpty(info.url))
        {
            return;
        }

        pendingQueue.clear();
        pendingQueue.add(info);
        logConsoleStatus(info, OFFER_TAG);
        logDebug("popAll", "[popAll a program to the list:" + info.url + "],pendingSize:"
            + pendingQueue.size());

        if (isCurrentPlaying())
        {
            if (null != videoView)
            {
                videoView.showImage(null, false, false, null);
            }
        }
        logDebug("popAll", stopType.name());
        // On MediaTek hardware the surface is first reset on the view's thread. ResetSurfaceTask
        // then hands the destroy and the preload to the control thread.
        if (SystemUtil.isHardWareVendorMediaTek())
        {
            logDebug("popAll", "MTK changeEng reset surface");
            videoView.post(new ResetSurfaceTask(this, stopType, info));
        }
        else
        {
            // Destroy, clearing the player and re-preloading run in one runnable, so the preload
            // never overtakes the destroy.
            controlHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    playerAgent.destroy(stopType);
                    playerAgent.setPlayer(null);
                    postPreload(info);
                }
            });
        }

    }

    /**
     * Add programs.
     *
     * @param programs
     *            the programs
     */
    @Override
    public void addPrograms(List<MediaPlayInfo> programs)
    {
        for (MediaPlayInfo program : programs)
        {
            addProgram(program);
        }

    }

    /**
     * Gets the speed.
     *
     * @return the speed
     */
    @Override
    public int getPlaylistSize()
    {
        if (null != playerAgent)
        {
            return playerAgent.getSpeed();
        }
        loggerWarn("ProgramController", "getSpeed", "getSpeed fail Have you done the offer");
        return 0;
    }

    /**
     * Gets the position.
     *
     * @return the position
     */
    @Override
    public int getPosition()
    {
        if (null != playerAgent)
        {
            return playerAgent.getPosition();
        }
        loggerWarn("ProgramController", "getPosition", "getPosition fail Have you done the offer");
        return 0;
    }

    /**
     * Resume.
     */
    @Override
    public void resume()
    {
        controlHandler.sendEmptyMessage(ControlHandler.MSG_RESUME);
    }

    /**
     * Sets the status.
     *
     * @param status
     *            the new status
     */
    private void setStatus(@ControlStatus int status)
    {
        loggerError("ProgramController", "setStatus", status == ControlStatus.STARTED ? "STARTED"
                : "ENDED");
        controlStatus = status;
    }

    /**
     * Replace program.
     *
     * @param source
     *            the source
     * @param target
     *            the target
     */
    @Override
    public void replaceProgram(MediaPlayInfo source, MediaPlayInfo target)
    {
        // If the queue is empty or does not hold source, target goes to the front. Otherwise
        // CollectionUtils.insert decides the placement relative to source. Either way target is
        // preloaded, so it plays once it is the head and PREPARED.
        if (pendingQueue.isEmpty())
        {
            pendingQueue = CollectionUtils.offerFirst(target, pendingQueue);
        }
        else
        {
            if (pendingQueue.contains(source))
            {
                pendingQueue = CollectionUtils.insert(source, target, pendingQueue);
            }
            else
            {
                pendingQueue = CollectionUtils.offerFirst(target, pendingQueue);
            }
        }
        logConsoleStatus(target, OFFER_TAG);
        postPreload(target);

    }

    /**
     * Skip to.
     *
     * @param position
     *            the position
     */
    @Override
    public void skipTo(int position)
    {
        logDebug("seek", "seek to pos:" + position);
        if (null != playerAgent)
        {
            playerAgent.seek(position);
        }
        else
        {
            loggerWarn("ProgramController", "seek", "seek fail Have you done the offer");
        }
    }

    /**
     * Binds the video view.
     *
     * @param videoView
     *            the video view
     */
    @Override
    public ProgramManager setSurface(BaseVideoView videoView)
    {
        // Must be called before any play or preload, because doPlay2, doPreload2 and
        // logConsoleStatus dereference videoView without a null check.
        this.videoView = videoView;
        if (null != playerAgent)
        {
            playerAgent.bindSurfaceView(videoView.getPlayerView());
        }
        return this;
    }

    /**
     * Sets the playback speed.
     *
     * @param speed
     *            the speed
     */
    @Override
    public void setPlaybackSpeed(float speed)
    {
        logDebug("setPlaybackSpeed", "setPlaybackSpeed:" + speed);
        if (null != playerAgent)
        {
            playerAgent.setPlaybackSpeed(speed);
        }
        else
        {
            loggerWarn("ProgramController", "setPlaybackSpeed",
                "setPlaybackSpeed fail Have you done the offer");
        }
    }

    @Override
    public void release()
    {
        // Quitting a looper drops the messages still queued and makes later posts to its handler
        // fail. The player agent itself is not destroyed here.
        if (null != callbackThread)
        {
            callbackThread.quit();
        }

        if (null != controlThread)
        {
            controlThread.quit();
        }
        if (null != videoView)
        {
            videoView.releaseVideoView();
        }

    }

    /**
     * Passes a player command (e.g. 0 = stop) to the player agent.
     */
    @Override
    public void command(int action)
    {
        if (null != playerAgent)
        {
            playerAgent.command(action);
        }
    }

    @Override
    public ProgramManager setStatusListener(BaseStatusListener statusListener)
    {
        this.statusListener = statusListener;
        return this;
    }

    @Override
    public void setEngineIndex(int engineIndex)
    {
        // For index 0, stop() runs on a new thread while command(0) is sent immediately on the
        // caller's thread, so the two proceed in no fixed order.
        if (engineIndex == 0)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    stop();
                }
            }).start();

            playerAgent.command(0);
        }
        // 切换引擎时需要先stop再add
        if (engineIndex == 1)
        {
            // The re-add runs on a new thread started after stop() returns. It restarts the
            // controller and offers the program that was current before stop().
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // currentProgram is read before stop(), because stop() can clear it through a
                    // synthetic STOPPED. If it is null, the later addProgram ignores it.
                    final MediaPlayInfo program = currentProgram;
                    stop();
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            start();
                            addProgram(program);
                        }
                    }).start();
                }
            }).start();
        }

    }

    /**
     * Each log line carries this object's hashCode, the queue size and the thread id, so lines
     * from the three threads can be told apart.
     */
    private void logDebug(String tag, String msg)
    {
        LogUtils.d("PLAYER--",
            "[ProgramController][" + tag + "][TOKEN:" + hashCode() + "][pend size:"
                    + pendingQueue.size() + "][ThreadId:" + Thread.currentThread().getId()
                    + "][msg:" + msg + "]");
    }

    private void logInfo(String tag, String msg)
    {
        LogUtils.i("PLAYER--",
            "[ProgramController][" + tag + "][TOKEN:" + hashCode() + "][pend size:"
                    + pendingQueue.size() + "][ThreadId:" + Thread.currentThread().getId()
                    + "][msg:" + msg + "]");
    }

    private void logConsoleStatus(MediaPlayInfo info, String tag)
    {
        if (RightsUtil.isAdmin())
        {
            String urlTail;
            if (info.program.url.length() > 8)
            {
                String url = info.program.url;
                urlTail = url.substring(url.length() - 8, url.length());
            }
            else
            {
                urlTail = info.program.url;
            }
            urlTail = tag + "," + info.status + "," + urlTail + ",E"
                    + PlayerAgentImp.getEngIndex();
            videoView.addConsoleLog("[" + urlTail + "]");
        }
    }

    /**
     * Plain int constants used as the annotation type on controlStatus and setStatus; it has two
     * values.
     */
    @interface ControlStatus
    {
        /** The Constant STARTED. */
        int STARTED = 0;

        /** The Constant ENDED. */
        int ENDED = 1;
    }

    /**
     * Handles control messages on the control thread.
     */
    static class ControlHandler extends Handler
    {

        /** The Constant MSG_PRELOAD. */
        static final int MSG_PRELOAD = 0;

        /** The Constant MSG_PLAY. */
        static final int MSG_PLAY = 1;

        /** The Constant MSG_PAUSE. */
        static final int MSG_PAUSE = 5;

        /** The Constant MSG_RESUME. */
        static final int MSG_RESUME = 4;

        /** The Constant MSG_REMOVE. */
        static final int MSG_REMOVE = 3;

        /** The owner. */
        private WeakReference<ProgramController> owner;

        /**
         * Instantiates a new control handler.
         *
         * @param looper
         *            the looper
         * @param controller
         *            the controller
         */
        public ControlHandler(Looper looper, ProgramController controller)
        {
            super(looper);
            // A weak reference, so this handler does not keep the controller alive. Messages that
            // arrive after the controller is collected are dropped at the null check below.
            owner = new WeakReference<ProgramController>(controller);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (null != owner && owner.get() != null)
            {
                switch (msg.what)
                {
                    case MSG_PRELOAD:
                        owner.get().doPreload2((MediaPlayInfo) msg.obj);
                        break;

                    case MSG_PLAY:
                        owner.get().doPlay2((MediaPlayInfo) msg.obj);
                        break;

                    case MSG_REMOVE:
                        // Removal for MSG_REMOVE is always done with stop type NEW_PROGRAM.
                        // Message codes that are not listed fall through without any action.
                        owner.get().playerAgent
                            .remove((MediaPlayInfo) msg.obj, IPlayer.StopType.NEW_PROGRAM);
                        break;

                    case MSG_PAUSE:
                        owner.get().pauseEngine();
                        break;

                    case MSG_RESUME:
                        owner.get().resumeEngine();
                        break;
                }

            }
        }

    }


    /**
     * Posted to videoView, so resetSurface runs on the view's thread. Only after that is the
     * teardown handed to the control thread.
     */
    static class ResetSurfaceTask implements Runnable
    {
        final ProgramController controller;
        final IPlayer.StopType stopType;
        final MediaPlayInfo info;
        public ResetSurfaceTask(ProgramController controller, IPlayer.StopType type,
                                MediaPlayInfo info)
        {
            super();
            this.controller = controller;
            this.stopType = type;
            this.info = info;
        }

        @Override
        public void run()
        {

            controller.videoView.resetSurface();
            controller.controlHandler.post(new DestroySurfaceRunnable(this));
        }

    }

    /**
     * Repeats on the control thread the same destroy, clear-player and re-preload steps as the
     * non-MediaTek branch of removeProgram.
     */
    static class DestroySurfaceRunnable implements Runnable
    {
        final ResetSurfaceTask task;
        public DestroySurfaceRunnable(ResetSurfaceTask task)
        {
            super();
            this.task = task;
        }

        @Override
        public void run()
        {

            task.controller.playerAgent.destroy(task.stopType);
            task.controller.playerAgent.setPlayer(null);
            task.controller.postPreload(task.info);
        }

    }
}
