/*
 * Connects a shop playback view to player and data events and to remote-control keys. Observer
 * messages arrive through comObserver, are posted to MHandler on the thread that built the view,
 * and each message code updates shared flags (abandonKeyEvent, interceptKeyEvent, hasError,
 * onCompletion, isShopChangeFtMode) before calling the inherited UI methods. Key presses go from
 * dispatchKeyEvent to filterKeyEvent, which reads those same flags and viewType to decide whether
 * to seek, pause, open settings, switch channels or hand the event back to the superclass. Two
 * single-thread executors run background loops, one counting buffering stalls and one polling
 * playback progress each second, and both post their results back through cHandler. Seek keys
 * build a target in seekto while the key repeats, and the target is committed with seekTo when the
 * key is released.
 */
package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.ixraren.ottplayer.app.AppConfig;
import com.ixraren.ottplayer.app.UserAppConfig;
import com.ixraren.ottplayer.base.IBaseView;
import com.ixraren.ottplayer.external.IViewDissmissedListener;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.LoopLogicUnit;
import com.ixraren.ottplayer.util.CollectionUtils;
import com.ixraren.ottplayer.util.TimeUtil;
import com.ixraren.protocols.Constants;
import com.ixraren.ottplayer.protocols.msgmodle.Msg;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.protocols.databean.epg.bean.LiveShelterBean;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.ixraren.protocols.databean.epg.bean.VideoBean;
import com.ixraren.protocols.error.NetError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.msgmodle.IObserver;
import com.ixraren.ottplayer.protocols.msgmodle.Observable;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopCommonMsgVideoView extends ShopLiveVideoView implements IBaseView, IViewDissmissedListener {


    /**
     * Message codes for cHandler. ON_OBSERVABLE_MSG carries an observer Msg in obj. The other
     * codes come from this view's own timers, the stall counter and the speed chain.
     */
    private static final int MSG_HIDE_ACTIVEVIEW = 1008;
    private static final int MSG_ON_BUFFREING_STUCK = 1006;
    private static final int MSG_ON_UPDATE_PROGRESS = 1009;
    private static final int MSG_ON_UPDATE_SPEED = 1010;
    private static final int ON_OBSERVABLE_MSG = 1007;
    public static final String TAG = "ShopCommonMsgVideoView";

    /**
     * Set when a seek key goes down and cleared after seekTo runs on key up. While it is true, the
     * progress loop stops posting updates, so the bar keeps showing the key-driven position.
     */
    private boolean onPlayerSeeking;
    /**
     * Set only on the first key-down of a seek (repeat count 0) and cleared on key up. While it is
     * set, MSG_HIDE_ACTIVEVIEW shows the active view again instead of hiding it.
     */
    private boolean onUserSeek;//用户是否正在seek
    /**
     * Set by PLAYER_FSM_COMPLETED and cleared by EVENT_READY. While it is true, seek key-downs do
     * nothing and seek key-ups return false.
     */
    private boolean onCompletion;
    /**
     * Seek target in the units of getCurrentPosition. It is rebuilt on every seek key repeat,
     * reset to 0 on EVENT_READY, and compared against mediaPlayInfo.duration by the progress loop.
     */
    private int seekto;

    /**
     * Set on player error and on the last-program message, and cleared on PLAYER_FSM_STARTED and
     * EVENT_READY. While it is true, doSeekForward and doSeekBackWard return at once.
     */
    private boolean hasError;
    /**
     * Taken from arg2 of VIEW_PROGRESS_WORK_START when arg1 is 1 (non-zero means true). When it is
     * true, EVENT_BUFFER_START does not start the speed update chain.
     */
    private boolean isThridPlayerEngine = false;
    /**
     * True between EVENT_CHANGE_FT_START and EVENT_CHANGE_FT_END. While it is set, filterKeyEvent
     * returns false for viewType 0 and 1.
     */
    private boolean isShopChangeFtMode = false;


    /**
     * Created lazily by runUpdateProgressThread. onDetachedFromWindow shuts it down and sets it to
     * null, so the next EVENT_READY creates a new one.
     */
    private ExecutorService updateProgressThreadPool;//监听收看进度
    /**
     * Built once and submitted again on every EVENT_READY. Because the executor has a single
     * thread, the submissions run one after another and never side by side.
     */
    private Runnable updateProgressbarRunable;

    /****************播放卡顿计算类*******************/

    private volatile boolean bufferingEndForOnce;//本次缓冲是否已结束
    /**
     * Single-thread executor, so stall timers from back-to-back buffer starts queue up instead of
     * counting in parallel.
     */
    private ExecutorService computeStuckSingleExecutors;
    private Runnable bufferingTimerRunable;

    /**
     * Counts stalls that lasted longer than VIDEO_STUCK_TIME_MILLSEC. Once it passes the last
     * entry of bufferingStucksTimeShow, executeBufferingStuckTimer stops starting timers.
     */
    private volatile int playingStuckTimes;

    /**
     * Written only by setInterceptKeyEvent. When it is true, key filtering returns false, the
     * toasts and the active view are suppressed, and onReady skips its start toast.
     */
    private boolean interceptKeyEvent;
    /**
     * Starts as true, so keys are ignored until EVENT_READY or PLAYER_FSM_ERROR clears it.
     * INIT_START, EVENT_SET_DATASOURCE, PLAYER_FSM_STOPPED and the last-program message set it to
     * true again.
     */
    private boolean abandonKeyEvent = true;


    /**
     * Playback position captured on the first key-down of a seek. Each repeat computes its offset
     * from this base, so the steps do not compound.
     */
    private int firstRepeatTime;

    /**
     * Created during field initialisation with Handler's no-argument constructor, so it binds to
     * the Looper of the thread that constructs the view. All UI work from messages runs on that
     * thread.
     */
    private ShopCommonMsgVideoView.MHandler cHandler = new ShopCommonMsgVideoView.MHandler(this);

    /**
     * Static and holding only a WeakReference, so queued or delayed messages do not keep a
     * detached view alive.
     */
    private static class MHandler extends Handler {

        private final WeakReference<ShopCommonMsgVideoView> selfView;

        public MHandler(ShopCommonMsgVideoView self) {
            this.selfView = new WeakReference<ShopCommonMsgVideoView>(self);
        }


        @Override
        public void handleMessage(Message msg) {

            // Drops the message when the view has already been collected.
            if (selfView == null || selfView.get() == null) {
                return;
            }
            Msg msg1;
            switch (msg.what) {

                // The stall toast is posted from the counting thread but shown here, and only
                // while keys are neither intercepted nor abandoned.
                case MSG_ON_BUFFREING_STUCK:
                    if (!selfView.get().interceptKeyEvent && !selfView.get().abandonKeyEvent) {
                        selfView.get().showBufferingStuckToast(true, UserAppConfig.VIDEO_STUCK_TIME_MILLSEC);
                    }
                    break;

                case ON_OBSERVABLE_MSG:

                    // Unwraps the observer Msg that comObserver put into obj. The inner switch
                    // dispatches on its msgCode.
                    msg1 = (Msg) msg.obj;
                    LogUtils.i("VIEW--", "[msg][" + msg1.msgCode + ",mediaInfo:" + (selfView.get().mediaPlayInfo != null ? selfView.get().mediaPlayInfo.toString() : "null") + "]");

                    LoadingVideoInfo loadingVideoInfo;
                    String errorMsg;
                    switch (msg1.msgCode) {

                        case VIEW_RESET:

                            selfView.get().resetView();

                            break;
                        // Blocks keys until the new playback reports EVENT_READY or an error.
                        case INIT_START:

                            selfView.get().abandonKeyEvent = true;

                            selfView.get().resetView();
                            break;
                        // Calls onStarted first, then stores the MediaPlayInfo from obj and passes
                        // its viewType to setPlayType.
                        case PLAYER_FSM_STARTED:

                            LogUtils.d("ShopCommonMsgVideoView", "PLAYER_FSM_STARTED:" + selfView.get().hashCode());
                            selfView.get().onStarted();
                            selfView.get().hasError = false;

                            selfView.get().mediaPlayInfo = (MediaPlayInfo) msg1.obj;
                            selfView.get().setPlayType(selfView.get().mediaPlayInfo.viewType);


                            break;

                        case PLAYER_FSM_PAUSED:

                            selfView.get().onPaused();


                            break;

                        // The failed stream's info is stored before setSettingData, so the
                        // settings menu reflects it. Keys are then re-enabled so the user can act
                        // on the error screen.
                        case PLAYER_FSM_ERROR:
                            LogUtils.i("VIEW--", "PLAYER_FSM_ERROR:" + selfView.get().hashCode());
                            selfView.get().mediaPlayInfo = (MediaPlayInfo) msg1.obj;
                            selfView.get().setSettingData();
                            selfView.get().hasError = true;
                            LogUtils.e("VIEW--", "[MSG][PLAYER_FSM_ERROR][Error>>>msg:" + msg.obj + "]");

                            // Error detail is formatted as "what|extra". For example, what -38 and
                            // extra 0 give "-38|0".
                            errorMsg = selfView.get().mediaPlayInfo.what + "|" + selfView.get().mediaPlayInfo.extra;

                            selfView.get().onError("播放错误", errorMsg, true);


                            LogUtils.i("VIEW--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][abandonKeyEvent:" + selfView.get().abandonKeyEvent + "--interceptKeyEvent:" + selfView.get().interceptKeyEvent);
                            selfView.get().abandonKeyEvent = false;
                            selfView.get().interceptKeyEvent = false;

                            break;

                        case PLAYER_FSM_COMPLETED:

                            // Only this flag changes here; it blocks seeking until the next
                            // EVENT_READY.
                            selfView.get().onCompletion = true;

                            break;

                        case DATA_VIDEO_BEAN_GET:
                            selfView.get().onInfoLoading(true);
                            break;

                        // Shows the network error only when a NetError is attached; a null obj is
                        // ignored.
                        case DATA_LOAD_FAIL:

                            if (msg1.obj != null) {
                                LogUtils.e("VIEW--", "[MSG][DATA_LOAD_FAIL][Error>>>msg:" + msg.obj + "]");

                                NetError error = (NetError) msg1.obj;
                                selfView.get().onError(error.msg, error.getErrorCodeMsg(), true);
                            }

                            break;

                        // onError(null, "0", false) runs first and clears any earlier error
                        // display. An arg1 of 0 shows the info loading state. An arg1 of 1 fills
                        // the UI from the LoadingVideoInfo in obj and the VideoBean in obj1, then
                        // resets the view and shows loading.
                        case VIEW_PROGRESS_WORK_START:
                            selfView.get().onError(null, "0", false);
                            switch (msg1.arg1) {
                                case 0:
                                    selfView.get().resetView();
                                    selfView.get().onInfoLoading(true);
                                    break;
                                case 1:
                                    selfView.get().isThridPlayerEngine = msg1.arg2 != 0;
                                    loadingVideoInfo = (LoadingVideoInfo) msg1.obj;
                                    VideoBean videoBean = (VideoBean) msg1.obj1;

                                    selfView.get().initUIWithVideoInfo(loadingVideoInfo, videoBean);

                                    selfView.get().resetView();
                                    selfView.get().onLoading(true);
                                    LogUtils.d("VIEW--", "DATA_MEDIA_INFO_GET:" + selfView.get().hashCode());

                                    break;
                                default:
                                    break;
                            }


                            break;
                        case VIEW_PROGRESS_WORK_FINISH:

                            // Only the arg1 0 phase hides info loading here; EVENT_READY hides it
                            // for the other path.
                            if (msg1.arg1 == 0) {

                                selfView.get().onInfoLoading(false);


                            }

                            break;

                        // Sets the shelter logo only when a LiveShelterBean is attached.
                        case DATA_LIVE_SHELTER_SUCCESS:
                            if (msg1.obj != null) {
                                selfView.get().setLiveShelterLogo((LiveShelterBean) msg1.obj);
                            }

                            break;

                        // Starts speed polling at once with a 0 delay, because each
                        // MSG_ON_UPDATE_SPEED schedules the next one. bufferingEndForOnce is
                        // cleared before the timer starts so the new counting loop does not exit
                        // immediately.
                        case EVENT_BUFFER_START:


                            selfView.get().onBufferStart();


                            if (!selfView.get().isThridPlayerEngine) {

                                selfView.get().sendSpeedUpdateMsg(0);
                            }

                            selfView.get().bufferingEndForOnce = false;
                            selfView.get().executeBufferingStuckTimer();

                            break;

                        case EVENT_BUFFER_END:

                            // Removing the pending speed message breaks the self-rescheduling
                            // chain. Setting bufferingEndForOnce lets the counting loop end within
                            // about 100 ms.
                            removeMessages(MSG_ON_UPDATE_SPEED);

                            selfView.get().onBufferEnd(false);
                            selfView.get().bufferingEndForOnce = true;

                            break;

                        // While this flag is set, filterKeyEvent ignores keys for viewType 0 and
                        // 1.
                        case EVENT_CHANGE_FT_START:
                            selfView.get().isShopChangeFtMode = true;
                            if (!selfView.get().interceptKeyEvent && !selfView.get().abandonKeyEvent) {
                                selfView.get().showSwitchStartToast();

                            }


                            break;

                        // Shows the end toast when keys are active, resumes the player if its
                        // status is 8, refreshes the title bar, and then lets keys through again
                        // by clearing isShopChangeFtMode.
                        case EVENT_CHANGE_FT_END:

                            if (!selfView.get().interceptKeyEvent && !selfView.get().abandonKeyEvent) {
                                selfView.get().showSwitchEndToast();

                            }
                            if (OTTPlayerManager.getInstance(selfView.get()).getMediaPlayerStatus() == 8)
                                OTTPlayerManager.getInstance(selfView.get()).resume();
                            selfView.get().setTitleBarData();
                            selfView.get().isShopChangeFtMode = false;
                            break;

                        case EVENT_REFRESH_SETTING:
                            // Marks the setting sub-menu entry given by arg1 and obj as checked.
                            selfView.get().iPlaySetting.setSubMenuChecked(msg1.arg1, msg1.obj);
                            break;
                        // After an engine change the player is resumed if its status is 8, as
                        // after a definition change.
                        case EVENT_CHANGE_ENG_END:
                            if (OTTPlayerManager.getInstance(selfView.get()).getMediaPlayerStatus() == 8)
                                OTTPlayerManager.getInstance(selfView.get()).resume();

                            break;

                        // Resets per-playback state, stores the new MediaPlayInfo, and fills the
                        // settings, title bar and progress bar before starting progress polling.
                        // Because abandonKeyEvent was cleared just above, whether onReady runs
                        // then depends only on interceptKeyEvent and a non-null mediaPlayInfo.
                        case EVENT_READY:

                            selfView.get().seekto = 0;

                            selfView.get().onCompletion = false;
                            selfView.get().hasError = false;
                            selfView.get().abandonKeyEvent = false;
                            selfView.get().onInfoLoading(false);

                            selfView.get().mediaPlayInfo = (MediaPlayInfo) msg1.obj;

                            selfView.get().onLoading(false);

                            LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][onInfoReady]" + selfView.get().mediaPlayInfo.hashCode() + ",interceptKey" + selfView.get().interceptKeyEvent + ",abandonUserKey:" + selfView.get().abandonKeyEvent + ",info:" + selfView.get().mediaPlayInfo.toString());


                            selfView.get().setSettingData();
                            selfView.get().setTitleBarData();

                            // The duration sets the range of the progress bar.
                            int totalTime = OTTPlayerManager.getInstance(selfView.get()).getDuration();

                            selfView.get().setProgressBarData(totalTime);

                            // Starts or queues the once-per-second progress loop for this
                            // playback.
                            selfView.get().runUpdateProgressThread();


                            // For viewType 1, the carousel is filled from the shop live bean when
                            // data is set.
                            if (selfView.get().viewType == 1 && selfView.get().data != null) {

                                selfView.get().setCourselData(selfView.get().data.getShopLiveBean());

                            }

                            if (!selfView.get().interceptKeyEvent && !selfView.get().abandonKeyEvent && selfView.get().mediaPlayInfo != null) {
                                selfView.get().onReady(selfView.get().mediaPlayInfo);
                            }

                            break;


                        case EVENT_SET_DATASOURCE:


                            // Keys are blocked while a new source is being set up.
                            selfView.get().abandonKeyEvent = true;

                            break;
                        case PLAYER_FSM_STOPPED:


                            // Stops the title clock tick as well as blocking keys.
                            selfView.get().abandonKeyEvent = true;
                            selfView.get().unRegisterTitleTimeTick();

                            break;

                        case API_PAUSE_OR_RESUME:

                            // An arg1 of 1 means resume and anything else means pause.
                            selfView.get().onPauseOrResume(msg1.arg1 == 1);
                            break;

                        case API_ON_STOP:
                            LogUtils.v("MSG--", "[ShopCommonMsgVideoView][msg][API_ON_STOP]");
                            break;

                        // Blocks keys, marks an error so seeking stops, stops the player, and 100
                        // ms later shows the fixed end-of-programmes message through onError.
                        case VIEW_SHOP_LIVE_LAST_PROGRAM:
                            LogUtils.v("MSG--", "[msg][viewType：" + selfView.get().viewType + "][VIEW_SHOP_LIVE_LAST_PROGRAM]");

                            selfView.get().abandonKeyEvent = true;
                            selfView.get().hasError = true;

                            if (selfView.get() != null) {
                                OTTPlayerManager.getInstance(selfView.get()).stop();
                                // View.postDelayed runs the runnable on the UI thread after 100
                                // ms.
                                selfView.get().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        selfView.get().onError("当前节目已经全部播放完毕", "请按返回键选择其他精彩节目", true);
                                        LogUtils.v("MSG--", "VIEW_SHOP_LIVE_LAST_PROGRAM onError finish");
                                    }
                                }, 100);


                            }

                            break;


                        default:
                            break;
                    }


                    break;


                // Fires VIEW_TOAST_TIME_SHORT_MILLSEC after showActiveView(true). While the user
                // is still seeking it shows the view again, which also reschedules this message.
                // Otherwise it hides the view, unless the player status is 8.
                case MSG_HIDE_ACTIVEVIEW:

                    LogUtils.i("VIEW--", "[msg][playType：" + selfView.get().viewType + "][MSG_HIDE_ACTIVEVIEW]");
                    if (selfView.get().onUserSeek) {

                        selfView.get().showActiveView(true);

                    } else if (OTTPlayerManager.getInstance(selfView.get()).getMediaPlayerStatus() != 8) {

                        selfView.get().showActiveView(false);
                    }

                    LogUtils.d("VIEW--", "[msg][VIEW][Log: hideActiveView(" + selfView.get().onUserSeek + ")]");


                    break;


                case MSG_ON_UPDATE_PROGRESS:

                    // Reads the position on the handler thread when the message is handled, not
                    // when the background loop posted it.
                    int progressInSecond = OTTPlayerManager.getInstance(selfView.get()).getCurrentPosition();
                    selfView.get().onProgressUpdate(progressInSecond);

                    break;
                // Shows the speed captured when the message was built, then schedules the next
                // reading. The chain ends when EVENT_BUFFER_END removes it or when the player view
                // is gone.
                case MSG_ON_UPDATE_SPEED:
                    selfView.get().onSpeedUpdate(msg.arg1);

                    selfView.get().sendSpeedUpdateMsg(UserAppConfig.VIEW_TOAST_TIME_SHORT_MILLSEC);
                    break;
                default:

                    break;
            }


        }
    }

    /**
     * Each constructor calls init after super so the view can take key focus.
     */
    public ShopCommonMsgVideoView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Switches full screen off while intercepting and back on when released. When intercepting
     * begins while the player status is 8 with media info present, playback is resumed.
     */
    public void setInterceptKeyEvent(boolean interceptKeyEvent) {

        this.interceptKeyEvent = interceptKeyEvent;

        showFullScreen(!interceptKeyEvent);

        if (mediaPlayInfo != null && OTTPlayerManager.getInstance(getSelf()).getMediaPlayerStatus() == 8 && interceptKeyEvent) {

            OTTPlayerManager.getInstance(getSelf()).resume();

        }
    }

    public ShopCommonMsgVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopCommonMsgVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        init();


    }

    /**
     * Focusable in both modes so dispatchKeyEvent receives remote-control keys.
     */
    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Does nothing once the stall count passes the last entry of bufferingStucksTimeShow.
     * Otherwise it submits a loop that sleeps in 100 ms steps until buffering ends. A stall longer
     * than VIDEO_STUCK_TIME_MILLSEC is counted once, and a toast is posted when the count equals a
     * configured entry. For example, with a limit of 3000 ms and entries {1,3,5}, a 3.1 s stall
     * makes the count 1 and shows a toast, the next stall makes it 2 with no toast, and after the
     * count reaches 6 no more timers start.
     */
    private void executeBufferingStuckTimer() {

        if (playingStuckTimes > AppConfig.config.bufferingStucksTimeShow[AppConfig.config.bufferingStucksTimeShow.length - 1]) {

            return;
        }

        if (bufferingTimerRunable == null) {
            bufferingTimerRunable = new Runnable() {


                @Override
                public void run() {

                    // The counter is local to each run and starts at 0 for every buffering period.
                    ThreadLocal<Integer> bufferingTime = new ThreadLocal<>();
                    bufferingTime.set(0);

                    LogUtils.v("PLAYER--", "[ShopCommonMsgVideoView][log>>>=buffering stuck count thread   strart==]");


                    // The volatile flag is the only exit. Either EVENT_BUFFER_END, this loop
                    // itself, or onDetachedFromWindow sets it.
                    while (!ShopCommonMsgVideoView.this.bufferingEndForOnce) {
                        try {

                            Thread.sleep(100);


                            LogUtils.v("thread-leak-check", "buffer--run---");


                            bufferingTime.set(bufferingTime.get() + 100);


                            // The comparison is strict. With a limit of 3000 the stall is counted
                            // at 3100 ms, on the 31st sleep.
                            if (bufferingTime.get() > UserAppConfig.VIDEO_STUCK_TIME_MILLSEC) {


                                playingStuckTimes++;


                                // Posts one toast message for each entry equal to the new count,
                                // so a value listed twice posts twice.
                                for (int index = 0; index < AppConfig.config.bufferingStucksTimeShow.length; index++) {
                                    if (playingStuckTimes == AppConfig.config.bufferingStucksTimeShow[index]) {
                                        cHandler.sendEmptyMessage(MSG_ON_BUFFREING_STUCK);
                                        LogUtils.e("PLAYER--", "[ShopCommonMsgVideoView][View][log>>>-----bufferingstucked for once and hit the show toast rule  -----bufferingTime:" + String.valueOf(bufferingTime.get()) + "--stucktimes:" + playingStuckTimes + "]");
                                    }

                                }

                                // Ends this loop itself, so one long buffering period is counted
                                // only once even if buffering continues.
                                ShopCommonMsgVideoView.this.bufferingEndForOnce = true;
                                LogUtils.v("PLAYER--", "[ShopCommonMsgVideoView][View][log>>>bufferingstucked for once  -----bufferingTime:" + String.valueOf(bufferingTime.get()) + "--stucktimes:" + playingStuckTimes + "]");
                            }


                        } catch (InterruptedException e) {
                            // shutdownNow in onDetachedFromWindow interrupts the sleep. The loop
                            // still ends because the flag was set to true before the shutdown.
                            e.printStackTrace();
                        }

                    }

                    LogUtils.v("PLAYER--", "[ShopCommonMsgVideoView][log>>>=buffering stuck count thread   deied==]");
                }

            };
        }

        // The executor is recreated here after onDetachedFromWindow has set it to null.
        if (computeStuckSingleExecutors == null) {
            computeStuckSingleExecutors = Executors.newSingleThreadExecutor();
        }


        computeStuckSingleExecutors.execute(bufferingTimerRunable);

    }


    /*****************
     * controller交互过滤
     *************************/


    private boolean isKeyInArrayDomain(int keyCode, int[] keyArray) {

        // A one-element array is a direct comparison. Longer arrays are sorted in place, which
        // binarySearch requires, so the configured key arrays are reordered on first use. An empty
        // array gives false.
        boolean isKeycodeInArray;

        if (keyArray.length == 1) {
            isKeycodeInArray = keyCode == keyArray[0];
        } else {

            Arrays.sort(keyArray);
            isKeycodeInArray = Arrays.binarySearch(keyArray, keyCode) >= 0;

        }

        return isKeycodeInArray;

    }


    /**
     * Returns true when this view consumed the key. Only viewType 0 and 1 are handled; any other
     * viewType returns false so the superclass gets the event.
     */
    private boolean filterKeyEvent(KeyEvent keyEvent) {
        boolean handled = false;

        LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][abandonKeyEvent:" + abandonKeyEvent + "--interceptKeyEvent:" + interceptKeyEvent);
        // The player status is read once per event and used for all pause and seek decisions
        // below.
        int mStatus = OTTPlayerManager.getInstance(getSelf()).getMediaPlayerStatus();


        switch (viewType) {
            case 0:


                // Abandoned, intercepted or definition-switching states give the key back
                // unhandled.
                if (abandonKeyEvent || interceptKeyEvent || isShopChangeFtMode) {

                    LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][return false as abandonKeyEvent || interceptKeyEvent is invoked:::::" + "abandonKeyEvent:" + abandonKeyEvent + "--interceptKeyEvent:" + interceptKeyEvent+"--isShopChangeFtMode:"+isShopChangeFtMode);
                    return false;
                }

                LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keyEvent is going to dispatch to handler,with abandonKeyEvent:" + abandonKeyEvent + "--interceptKeyEvent:" + interceptKeyEvent+"--isShopChangeFtMode:"+isShopChangeFtMode);


                // While the settings view is open, false is returned so the settings view gets the
                // key through the superclass.
                if (viewType != 5 && isPlaySettingViewShow()) {
                    LogUtils.i("VIEW--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus);


                    handled = false;
                } else if (viewType != 5 && isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_SHOW_PLAY_SETTING)
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    // The menu key on key-down toggles settings. When it opens settings with the
                    // active view showing and the player status at 8, the active view is hidden.
                    if (isPlaySettingViewShow()) {

                        showPlaySetting(false);
                        LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][type vod --keycode menu-actionup-removeplaysetting");
                    } else {

                        StatisticsManager.getInstance().onBtnMenu();

                        showPlaySetting(true);
                        if (isActivateViewShow() && mStatus == 8) {
                            showActiveView(false);
                        }
                    }
                    handled = true;

                } else {


                    // Key-down handles seek steps and pause or resume. Key-up, below, commits the
                    // seek.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][action down----");


                        if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_SEEKBACKWARD)) {
                            LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keycode_left_down");

                            // Without media info the key is consumed but nothing seeks.
                            if (mediaPlayInfo == null) {
                                LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][this vod is live ,can not be seek");
                                return true;
                            }
                            // Set before the seek step so the progress loop stops overwriting the
                            // key-driven position.
                            onPlayerSeeking = true;
                            doSeekBackWard(keyEvent);
                            handled = true;

                        } else if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_SEEKFORWARD)) {
                            LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keycode_right_down");

                            if (mediaPlayInfo == null) {
                                LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][this vod is live ,can not be seek");
                                return true;
                            }
                            onPlayerSeeking = true;
                            doSeekForward(keyEvent);
                            handled = true;

                        } else if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_PAUSE) || isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_RESUME)) {
                            LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keycode  center");
                            // Pause or resume acts only on the first press; auto-repeats are
                            // ignored. A status of 8 is passed as isPaused, and statistics record
                            // the opposite action.
                            if (viewType == 0) {
                                if (keyEvent.getRepeatCount() == 0) {

                                    boolean isPaused = mStatus == 8;
                                    onUserPauseOrResume(isPaused);


                                    StatisticsManager.getInstance().onBtnPauseOrResume(!(isPaused));
                                    handled = true;
                                }
                            }
                        }

                    }


                    // On release of a seek key, the accumulated seekto is committed. If playback
                    // has completed, false is returned instead.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][action up");

                        boolean isForward = isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_SEEKFORWARD);
                        boolean isRewind = isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_SEEKBACKWARD);

                        if (isForward || isRewind) {
                            if (onCompletion) {
                                return false;
                            }
                            // Whether the player status was 8 before the seek is passed to
                            // onAfterUserSeek.
                            boolean pauseBeforeSeek = mStatus == 8;
                            onAfterUserSeek(isForward, pauseBeforeSeek);
                            StatisticsManager.getInstance().onBtnSeek(isForward);
                            // Showing the active view before clearing onUserSeek restarts the hide
                            // timer. When that timer fires, onUserSeek is already false, so the
                            // view hides.
                            showActiveView(true);

                            onUserSeek = false;

                            if (mediaPlayInfo == null) {
                                LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][this vod is live ,can not be seek");
                            } else {

                                // Call type 5 marks seeks made with the remote keys. seekTo stores
                                // it on mediaPlayInfo.
                                seekTo(seekto, 5);
                                onPlayerSeeking = false;

                            }
                            LogUtils.v("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][seekto:" + seekto + "--up——repeattimes:" + keyEvent.getRepeatCount() + "obuffering:");


                            handled = true;
                        } else if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.vodLogicUnit.UNIT_SHOW_ACTIVEINFO)) {

                            // The active-info key, on key-up, shows the active view and the key
                            // toast.
                            showActiveView(true);

                            showKeyToast(true, UserAppConfig.VIEW_TOAST_TIME_SHORT_MILLSEC);

                            handled = true;
                        }

                    }


                }


                break;
            // viewType 1 applies the same gating flags but uses the loopLogicUnit key sets.
            case 1:
                if (abandonKeyEvent || interceptKeyEvent || isShopChangeFtMode) {
                    LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][return false as abandonKeyEvent || interceptKeyEvent is invoked:::::" + "abandonKeyEvent:" + abandonKeyEvent + "--interceptKeyEvent:" + interceptKeyEvent+"--isShopChangeFtMode:"+isShopChangeFtMode);

                    return false;
                }

                LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keyEvent is going to dispatch to handler,with abandonKeyEvent:" + abandonKeyEvent + "--interceptKeyEvent:" + interceptKeyEvent+"--isShopChangeFtMode:"+isShopChangeFtMode);


                // While the channel list is open, only a menu key-down is handled: it swaps the
                // list for the settings view. Every other key returns false.
                if (this.isChannelViewShow()) {

                    if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.loopLogicUnit.UNIT_SHOW_PLAY_SETTING)) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            showSelectChannel(false);
                            showPlaySetting(true);
                            handled = true;
                        }
                    }
                } else if (isPlaySettingViewShow()) {


                    // While the settings view is open, keys go to the superclass.
                    handled = false;
                } else {
                    // The menu key opens settings and closes the hint and channel views. handled
                    // stays false, so the superclass also receives this event.
                    if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.loopLogicUnit.UNIT_SHOW_PLAY_SETTING)
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        if (isPlaySettingViewShow()) {

                            showPlaySetting(false);

                        } else {
                            showHintView(false);
                            LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][type CAROUSE --keycode menu-actionup-showplaysetting");
                            showPlaySetting(true);
                            showSelectChannel(false);
                            StatisticsManager.getInstance().onBtnMenu();
                        }

                        handled = false;
                    } else if (isKeyInArrayDomain(keyEvent.getKeyCode(), ((LoopLogicUnit) AppConfig.config.loopLogicUnit).UNIT_COLLECTION)
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keycode_collection");
                        if (!isPlaySettingViewShow()) {

                            showSelectChannel(true);
                            showHintView(false);
                            handled = true;

                        }

                    } else if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.loopLogicUnit.UNIT_CHANNEL_SWITCH_BACKWARD)
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keycode_switch_backward");

                        if (!isChannelViewShow()) {

                            // Channel switching needs the full data chain. If any part is null,
                            // the key goes back unhandled.
                            if (data == null || data.getShopLiveBean() == null || data.getShopLiveBean().result == null) {
                                return false;
                            }
                            // Steps back one channel and wraps to the last. With 10 channels,
                            // position 0 gives 9 and position 4 gives 3.
                            int before = data.getShopLiveBean().result.getCurrentChannelPos() -1;
                            before = before < 0 ? data.getShopLiveBean().result.getChannelTotal()-1 : before;
                            sendSelectChannelMessage(before);
                            handled = true;

                        }

                    } else if (isKeyInArrayDomain(keyEvent.getKeyCode(), AppConfig.config.loopLogicUnit.UNIT_CHANNEL_SWITCH_NEXT)
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][keycode_switch_next");

                        if (!isChannelViewShow()) {

                            if (data == null || data.getShopLiveBean() == null || data.getShopLiveBean().result == null) {
                                return false;
                            }
                            // The next position comes straight from getNextChannelPos.
                            int nextNo = data.getShopLiveBean().result.getNextChannelPos();
                            sendSelectChannelMessage(nextNo);
                            handled = true;

                        }

                    } else {
                        LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][action active event----" + isKeyInArrayDomain(keyEvent.getKeyCode(), ((LoopLogicUnit) AppConfig.config.loopLogicUnit).UNIT_SHOW_ACTIVEINFO));
                        // The active-info key on key-down shows the key toast and the play info.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && isKeyInArrayDomain(keyEvent.getKeyCode(), ((LoopLogicUnit) AppConfig.config.loopLogicUnit).UNIT_SHOW_ACTIVEINFO)) {
                            LogUtils.i("KeyEvent--", "[filterKeyEvent][KeyEvent][dispatchKeyEvent][status:" + mStatus + "][action active event----");


                            showKeyToast(true, UserAppConfig.VIEW_TOAST_TIME_SHORT_MILLSEC);

                            showPlayInfo(true, UserAppConfig.VIEW_TOAST_TIME_SHORT_MILLSEC);

                            handled = true;
                        }
                    }

                }


                break;
            default:


                break;
        }


        return handled;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean hasConsumedKey = true;

        if (keyEventListener != null) {

            hasConsumedKey = keyEventListener.onKeyEvent(event);

        } else {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (filterKeyEvent(event) || super.dispatchKeyEvent(event)) {
                    return true;
                }


                // Width -1 is LayoutParams.MATCH_PARENT, so only a full-width view is shrunk here.
                // Other Back key-ups return false so the host can handle them.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (sizeChangedListener != null) && getLayoutParams().width == -1) {
                    sizeChangedListener.handleKeyEvent(event);
                    StatisticsManager.getInstance().onSizeChangedSmall();
                    return true;

                }
                return false;

            }


            //处理大小屏切换
            if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getAction() == KeyEvent.ACTION_UP) && getLayoutParams().width != -1) {

                if (sizeChangedListener != null) {
                    sizeChangedListener.handleKeyEvent(event);
                }
                StatisticsManager.getInstance().onSizeChangeFull();


                requestFocus();

            } else {

                if (filterKeyEvent(event)) {
                    LogUtils.i("KeyEvent--", "controller has  consumed the keyevent");

                    hasConsumedKey = true;

                } else {
                    LogUtils.i("KeyEvent--", "controller did not consume the keyevent");

                    // Unfiltered keys reach child views such as the settings menu through the
                    // superclass.
                    hasConsumedKey = super.dispatchKeyEvent(event);

                }


            }

        }

        return hasConsumedKey;
    }


    @Override
    public ShopCommonMsgVideoView getSelf() {
        return this;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (cHandler != null) {
            cHandler.removeCallbacksAndMessages(null);
        }
        bufferingEndForOnce = true;
        if (computeStuckSingleExecutors != null) {
            computeStuckSingleExecutors.shutdownNow();
            computeStuckSingleExecutors = null;
        }
        if (updateProgressThreadPool != null) {
            updateProgressThreadPool.shutdownNow();
            updateProgressThreadPool = null;
        }
    }

    @Override
    public void onReady(MediaPlayInfo info) {
        super.onReady(info);
        if (!interceptKeyEvent) {
            showToast(info);
        }
    }

    @Override
    public IObserver getObservers() {
        return comObserver;
    }

    /**
     * Creates the toast manager on first use. For viewType 0, a watch-record start shows the
     * history toast with startPos formatted by TimeUtil.secToTime, a head or null start shows the
     * start toast, and other start positions show nothing. Any other viewType always gets the
     * start toast.
     */
    private void showToast(MediaPlayInfo info) {

        LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][showToast][viewType] = [" + viewType + "][info.startPos] = [" + info.startPos + "]");

        if (toastManager == null) {
            initToastManager();
        }

        // Marks data as shop type when data has been set. The call from EVENT_READY passes
        // through onReady without checking it.
        if (data != null) {
            data.isShopType = true;
        }
        if (viewType == 0) {


            switch (info.startPos) {

                case WATCH_RECORD_START:
                    String formatString = TimeUtil.secToTime(info.startPos.getValue());
                    toastManager.bottomToastview.setHistoryToastData(formatString);
                    break;
                case HEAD_START:
                case NULL:

                    startPlayToast();


                    break;
                default:
                    break;

            }
        } else {
            startPlayToast();
        }


    }

    /**
     * update may be called on any thread. It only wraps the Msg in a pooled Message, so all
     * handling runs in order on cHandler's thread.
     */
    public IObserver<Msg> comObserver = new IObserver<Msg>() {
        @Override
        public void update(Observable o, Msg arg) {

            Message message = Message.obtain();
            message.what = ON_OBSERVABLE_MSG;
            message.obj = arg;
            cHandler.sendMessage(message);

        }
    };


    /**
     * The speed is read when the message is built, so the value shown lags by the delay. With no
     * player view, any pending speed message is removed, which ends the chain.
     */
    private void sendSpeedUpdateMsg(int delay) {
        if (getPlayerView() != null) {
            Message msgSpeed = Message.obtain();

            msgSpeed.what = MSG_ON_UPDATE_SPEED;
            msgSpeed.arg1 = OTTPlayerManager.getInstance(this).getVideoDataSpeed();


            cHandler.sendMessageDelayed(msgSpeed, delay);
        } else {
            if (cHandler != null) {
                cHandler.removeMessages(MSG_ON_UPDATE_SPEED);
            }
        }

    }

    /**
     * Builds the settings menu from mediaPlayInfo and returns early when it is null. The
     * definition list comes from the keys of the adjusted url map (null when there are no urls),
     * the engine list from getEngineNames, and the scale list from the player.
     */
    private void setSettingData() {

        if (mediaPlayInfo == null) {

            LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][setSettingData]return as mediaPlayInfo is null");
            return;
        }

        if (getSelf() == null) {
            LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][setSettingData]return as getSelf() is null");

            return;
        }

        LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][setSettingData][mediaPlayInfo.urls == ]" + mediaPlayInfo.urls);


        int headTailState;


        Constants.settingMenuValue();

        List<IPlayer.Definition> ftList = null;
        if (mediaPlayInfo.urls != null && !mediaPlayInfo.urls.isEmpty()) {
            // The url map is replaced by the result of dressFtlist, so the definition list and
            // currentFt below both use the adjusted map.
            mediaPlayInfo.urls = SettingPreferenceUtils.dressFtlist(mediaPlayInfo.urls, IPlayer.Definition.values().length);
            ftList = CollectionUtils.set2list(mediaPlayInfo.urls.keySet(), false);
        }
        List<String> engList = new ArrayList<>();
        String[] ens = OTTPlayerManager.getInstance(getSelf()).getEngineNames();


        if (ens != null) {
            for (String en : ens) {
                engList.add(en);
            }
        }

        // The scale index is clamped to the last index of the list. For example, index 4 with 3
        // scales gives 2. Only the local copy changes; mediaPlayInfo keeps its value.
        int mCurrentScaleIndex = mediaPlayInfo.currentScaleIndex;


        List<String> scaleList = OTTPlayerManager.getInstance(getSelf()).getScaleList();


        if (scaleList != null) {

            int scale_index_max = scaleList.size() - 1;

            if (mCurrentScaleIndex > scale_index_max) {
                mCurrentScaleIndex = scale_index_max;
            }

        }


        // The preferred definition is rectified against the urls that are actually available
        // before it is shown as current.
        mediaPlayInfo.currentFt = SettingPreferenceUtils.rectifyFt(SettingPreferenceUtils.getftReference(), mediaPlayInfo.urls);


        // A headTailState of -1 means there is nothing to skip. 0 means the skip preference is on
        // and 1 means it is off.
        if (mediaPlayInfo.hasHeadOrTail) {
            headTailState = SettingPreferenceUtils.getSkipReference() ? 0 : 1;
        } else {
            headTailState = -1;

        }

        onPlaySetting(mediaPlayInfo.currentFt, mCurrentScaleIndex, SettingPreferenceUtils.getEngPreference(), headTailState, ftList, scaleList, engList);
    }


    /**
     * Does nothing while keys are abandoned or intercepted, or with no media info. Showing
     * displays the view only for viewType 0 but restarts the hide timer for every viewType.
     * Removing the pending message first means repeated calls push the hide further out instead of
     * stacking.
     */
    public void showActiveView(boolean show) {


        LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][View][log>>>showActive view " + show + "]");
        if (abandonKeyEvent || interceptKeyEvent) {
            return;
        }
        if (mediaPlayInfo == null) {

            return;
        }
        if (show) {
            LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][View][log>>>showActive view ]");
            if (viewType == 0) {
                showActivateView(show);
            }
            cHandler.removeMessages(MSG_HIDE_ACTIVEVIEW);

            cHandler.sendEmptyMessageDelayed(MSG_HIDE_ACTIVEVIEW, UserAppConfig.VIEW_TOAST_TIME_SHORT_MILLSEC);
        } else {
            if (viewType == 0 && !interceptKeyEvent) {
                showActivateView(show);
            }

        }

    }


    /**
     * Resume hides the active view. Pause shows it, and it stays up because MSG_HIDE_ACTIVEVIEW
     * does not hide it while the player status is 8.
     */
    private void onPauseOrResume(boolean isToResume) {
        if (isToResume) {
            showActiveView(false);

            LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][log>>>ok to  RESUME]");
        } else {

            showActiveView(true);
            LogUtils.d("VIEW--", "[ShopCommonMsgVideoView][log>>>ok to PAUSE]");

        }

    }


    /**
     * Ignored after completion or error. On the first key-down it captures the current position as
     * the base, marks the user seek, shows the active view and notifies onPreUserSeek. Every
     * repeat then recomputes the target from that base. viewType 5 skips the capture and uses
     * whatever base firstRepeatTime already holds.
     */
    private void doSeekForward(KeyEvent keyEvent) {


        if (onCompletion || hasError) {
            return;
        }
        int repeatCount = keyEvent.getRepeatCount();
        if (viewType != 5) {
            if (repeatCount == 0) {

                seekto = OTTPlayerManager.getInstance(getSelf()).getCurrentPosition();
                firstRepeatTime = seekto;
                onUserSeek = true;
                showActiveView(true);

                onPreUserSeek(true);
                LogUtils.v("KeyEvent--", "[filterKeyEvent][doSeekForward][log:keycode_right_down event repaet count ==0 show active view]");
            }

        }


        onUserSeekForawardTo(firstRepeatTime, repeatCount);
    }


    private void doSeekBackWard(KeyEvent keyEvent) {


        if (onCompletion || hasError) {
            return;
        }
        int repeatCount = keyEvent.getRepeatCount();
        if (viewType != 5) {
            if (repeatCount == 0) {

                seekto = OTTPlayerManager.getInstance(getSelf()).getCurrentPosition();
                firstRepeatTime = seekto;
                onUserSeek = true;
                showActiveView(true);

                onPreUserSeek(false);
                LogUtils.v("KeyEvent--", "keycode_left_down event repaet count ==0 show active view" + firstRepeatTime);
            }
        }


        onUserSeekBackwardTo(firstRepeatTime, repeatCount);
    }

    /**
     * The target is the base minus 30 for each step so far, floored at 0. With a base of 100,
     * repeat 2 gives 10 and repeat 3 gives 0. Only viewType 0 moves the progress bar; the player
     * itself seeks on key up.
     */
    private void onUserSeekBackwardTo(int before, int repeatTimes) {
        seekto = before - (repeatTimes + 1) * 30;
        if (seekto < 0) {
            seekto = 0;
        }
        if (viewType != 0) {
            return;
        }

        onProgressUpdate(seekto);
        printLog(TAG, "onUserSeekBackwardTo", "progressbar fake seekbackworadto:" + seekto);
    }

    /**
     * The target is the base plus 30 for each step. A target at or past the duration is pulled
     * back 3 from the end when the duration is over 3. For example, a base of 580 with duration
     * 600 at repeat 0 gives 610, which becomes 597.
     */
    public void onUserSeekForawardTo(int before, int repeatTimes) {


        seekto = before + (repeatTimes + 1) * 30;


        int totalDur = OTTPlayerManager.getInstance(getSelf()).getDuration();

        if (seekto >= totalDur) {

            if (totalDur > 3) {
                totalDur -= 3;
            }

            seekto = totalDur;
        }//如果刚好要seek到头 则减少3s


        if (viewType != 0) {
            return;
        }


        onProgressUpdate(seekto);

        printLog(TAG, "onUserSeekForawardTo()", "progressbar fake seekForwardto:" + seekto + "--onkeydownTimeis:" + before + "--repeattimes:" + repeatTimes);

    }



    /**
     * Stores the call type on mediaPlayInfo before asking the player to seek, so mediaPlayInfo
     * must be non-null. filterKeyEvent calls this only when it is.
     */
    @Override
    public void seekTo(int second, int callType) {


        printLog(TAG, "seekTo", "log>>>seek to " + second + ",seekType:" + callType);
        mediaPlayInfo.seekType = callType;//seek第二个参数为seek类型

        OTTPlayerManager.getInstance(getSelf()).seekTo(second);


    }


    /**********
     * *********************
     * thread for update progressbar
     **********************/
    private void runUpdateProgressThread() {

        if (mediaPlayInfo == null || mediaPlayInfo.viewType == 3) {
            return;
        }
        if (updateProgressThreadPool == null) {
            updateProgressThreadPool = Executors.newSingleThreadExecutor();
            LogUtils.i("VIEW--", "[progress][runUpdateProgressThread][log>>>create a new thread pool  to update progressbar]");
        }
        if (updateProgressbarRunable == null) {
            updateProgressbarRunable = new Runnable() {

                @Override
                public void run() {


                    do {

                        try {

                            // seekto is reset to 0 on EVENT_READY, so this check fails only after
                            // a key seek to or past the duration.
                            if (mediaPlayInfo != null && OTTPlayerManager.getInstance(getSelf()).getMediaPlayerStatus() != 8

                                    && seekto < mediaPlayInfo.duration) {

                                //当进行快进或退下时，则不更新进度
                                if (!onUserSeek && !onPlayerSeeking) {


                                    cHandler.sendEmptyMessage(MSG_ON_UPDATE_PROGRESS);

                                }
                            }


                            // Sleeping after the check sets the one-second update rate. An
                            // interrupt from shutdownNow is caught here, and the loop condition is
                            // checked again.
                            Thread.sleep(1000L);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    } while (OTTPlayerManager.getInstance(getSelf()).getMediaPlayerStatus() == 6
                            || OTTPlayerManager.getInstance(getSelf()).getMediaPlayerStatus() == 8
                            || OTTPlayerManager.getInstance(getSelf()).getMediaPlayerStatus() == 5);

                }
            };

        }


        LogUtils.i("VIEW--", "[progress][runUpdateProgressThread][log>>>execute a runable with thread pool  to update progressbar]");
        updateProgressThreadPool.execute(updateProgressbarRunable);


    }


    /**
     * Removes the pending hide before the superclass reset so that a queued hide does not act on
     * the reset view.
     */
    @Override
    public void resetView() {
        LogUtils.i("VIEW--", "[StandBaseCommonMsgVideoView][ --reset view-]");

        cHandler.removeMessages(MSG_HIDE_ACTIVEVIEW);
        super.resetView();
    }


}
