/*
 * Forwards player state messages to the PlayerClient statistics singleton and runs a periodic
 * position report. The callback is registered with the base observer manager in init and maps each
 * message code to a PlayerClient call. The start code also hands the current MediaPlayInfo to
 * ControlHandler and sends a first tick to a dedicated HandlerThread. Each tick reports the
 * position and schedules the next one ten seconds later, until the error or stop code, or release,
 * removes the pending ticks.
 */
package lib.stats.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.braletor.terminalsdk.bean.PlayerClientBean;
import cn.braletor.terminalsdk.player.PlayerClient;

import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.msgmodle.BaseObserverManager;
import com.ixraren.ottplayer.protocols.msgmodle.Msg;
import com.ixraren.ottplayer.protocols.msgmodle.Observable;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.lang.ref.WeakReference;

public class StatisticsMessenger extends BaseObserverManager {
    private HandlerThread handlerThread;
    private ControlHandler handler;

    /**
     * Most cases cast message.obj to MediaPlayInfo without a check, so another payload type throws
     * ClassCastException; only the destroy case tests the type.
     */
    private ActionCallback callback = new BaseObserverManager.ActionCallback() {
        @Override
        public void update(Observable observable, Msg message) {
            LogUtils.d("CIBNSA", "[CIBNStatisticsModuleMessenger][update][on msg :" + message.msgCode + "]");
            switch (message.msgCode) {
                // 加载媒体
                case 3: {
                    MediaPlayInfo mediaInfo = (MediaPlayInfo) message.obj;
                    PlayerClientBean videoDisc = new PlayerClientBean(mediaInfo.program.url, null, null, mediaInfo.mediaType.ordinal(), null, 0);
                    PlayerClient.getInstance().setVideoDisc(videoDisc);
                    PlayerClient.getInstance().setPlayDataSource(mediaInfo.program.url, mediaInfo.startPos.getValue());
                }
                break;
                // 准备完成
                case 4: {
                    MediaPlayInfo info = (MediaPlayInfo) message.obj;
                    PlayerClient.getInstance().setOnPrepared(info.startPos.getValue());
                }
                break;
                // 开始播放, 启动定时上报
                case 5: {
                    PlayerClient.getInstance().start();
                    // Held weakly so the tick chain does not keep the media info alive; once it is
                    // collected, the next tick ends the chain.
                    handler.mediaInfo = new WeakReference<>((MediaPlayInfo) message.obj);
                    // Code 0 is the handler's tick; sending it with no delay gives an immediate
                    // first report.
                    handler.sendEmptyMessage(0);
                }
                break;
                // 暂停
                case 7: {
                    // Pausing leaves the tick chain running, so positions keep being reported
                    // while paused.
                    PlayerClient.getInstance().pause();
                }
                break;
                // 播放完成
                case 8: {
                    MediaPlayInfo mediaInfo = (MediaPlayInfo) message.obj;
                    PlayerClient.getInstance().setOnCompletion(mediaInfo.currentPos);
                }
                break;
                // 播放出错
                case 2: {
                    LogUtils.e("CIBNSA", "[update][PLAYER_FSM_ERROR]");
                    MediaPlayInfo mediaInfo = (MediaPlayInfo) message.obj;
                    String code = null;
                    String msg = null;
                    // The error object is optional; without it, code and msg are passed on as
                    // null.
                    if (message.obj1 != null) {
                        SdkError error = (SdkError) message.obj1;
                        code = error.getErrorCode();
                        msg = error.getErrorMsg();
                        LogUtils.e("CIBNSA", "[playError][" + code + ",msg:" + msg + "]");
                    }
                    PlayerClient.getInstance().setErrorLogCatch(code, msg, mediaInfo.currentPos);
                    // Removes the queued tick so reporting stops after an error.
                    handler.removeMessages(0);
                }
                break;
                // 停止
                case 6: {
                    handler.removeMessages(0);
                }
                break;
                // 播放器销毁
                case -3: {
                    // Release runs first and tears down the tick thread before the destroy is
                    // reported; a missing or non-MediaPlayInfo payload reports position 0.
                    release();
                    int pos = 0;
                    if (message.obj != null && message.obj instanceof MediaPlayInfo) {
                        MediaPlayInfo mediaInfo = (MediaPlayInfo) message.obj;
                        pos = mediaInfo.currentPos;
                    }
                    PlayerClient.getInstance().onPlayerDestroy(pos);
                }
                break;
                // 拖动
                case 3007: {
                    MediaPlayInfo mediaInfo = (MediaPlayInfo) message.obj;
                    // The seek data comes only from mediaInfo.extra; the first argument is fixed
                    // at 0.
                    PlayerClient.getInstance().seekTo(0L, mediaInfo.extra);
                }
                break;
                case 4002: {
                    LogUtils.d("CIBNSA", "AD_LOAD_FAIL");
                }
                break;
                // 缓冲开始
                case 3001: {
                    // Buffering start and end (3001 and 3002) are forwarded as the fixed info
                    // codes 701 and 702.
                    PlayerClient.getInstance().setOnInfo(701);
                }
                break;
                // 缓冲结束
                case 3002: {
                    PlayerClient.getInstance().setOnInfo(702);
                }
                break;
            }
        }
    };

    public StatisticsMessenger() {
        super();
        init();
    }

    private void init() {
        init("CIBNSAThread", callback);
        handlerThread = new HandlerThread("cibn_sa_control");
        // The thread must be started before getLooper is called, because its looper exists only
        // while it runs; every tick is then handled on that thread.
        handlerThread.start();
        handler = new ControlHandler(handlerThread.getLooper(), this);
        LogUtils.d("CIBNSA", "[CIBNStatisticsModuleMessenger][INIT]");
    }

    public void release() {
        // Passing null drops every pending tick. The looper is then quit and the base manager
        // destroyed, so no further ticks run.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        destroy();
    }

    /**
     * Holds the messenger weakly so queued delayed messages do not keep it reachable; once it has
     * been collected, messages are ignored.
     */
    private static class ControlHandler extends Handler {
        public WeakReference<MediaPlayInfo> mediaInfo;
        private WeakReference<BaseObserverManager> manager;

        public ControlHandler(Looper looper, BaseObserverManager manager) {
            super(looper);
            this.manager = new WeakReference<BaseObserverManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (manager == null || manager.get() == null) {
                return;
            }
            switch (msg.what) {
                // 每10秒上报一次播放位置
                case 0: {
                    if (mediaInfo == null || mediaInfo.get() == null) {
                        return;
                    }
                    PlayerClient.getInstance().setTimeTick(mediaInfo.get().currentPos);
                    LogUtils.d("CIBNSA", "[CIBNStatisticsModuleMessenger][update][MSG_TIME_TICK][on pos :" + mediaInfo.get().currentPos + "]");
                    // Rescheduling from inside the tick keeps a 10000 ms chain going until
                    // removeMessages(0) or removeCallbacksAndMessages clears it.
                    sendEmptyMessageDelayed(0, 10000);
                }
            }
        }
    }
}
