/*
 * Defines the abstract base that a playback engine extends: subclasses supply the lifecycle (start
 * with a MediaPlayInfo, pause, resume, seekTo, remove, destroy, release), while the notify helpers
 * log and pass events and statuses to a BaseStatusListener. This class also holds state shared
 * with callers, such as the volatile currentInfo and the stream-switching flags. Stop requests
 * carry a StopType reason, Definition converts picture quality to and from integer ft codes, and
 * verifyThread lets an engine check that it runs on a given Looper.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import android.os.Looper;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public abstract class IPlayer {

    /**
     * stop type
     */
    public enum StopType {
        /**
         * Reasons passed to remove, destroy and popAll.
         */
        NEW_PROGRAM,
        COMPLETED,
        DESTROY,
        ON_SURFACE_WINDOW_DESTROY,
        CHANGE_FT,
        CHANGE_ENGINE,
        LIVE_SHIFT,
        CDN_REFRESH,
        STOP_V23,
    }


    /**
     * definition
     */
    public enum Definition {
        SMOOTH,
        HD,
        SD,
        BD,
        ORIGINAL,
        FOURKILO,
        DOLBY;   // 杜比音效

        /**
         * Maps an ft code to a Definition: 0 to 4 give SMOOTH, HD, SD, BD and ORIGINAL in that
         * order, 14 gives FOURKILO and 22 gives DOLBY; any other code, such as 7, falls back to
         * SMOOTH.
         */
        public static Definition getDefinitionViaFt(int type) {
            Definition del = SMOOTH;
            switch (type) {
                case 0:
                    del = Definition.SMOOTH;
                    break;
                case 1:
                    del = Definition.HD;
                    break;
                case 2:
                    del = Definition.SD;
                    break;
                case 3:
                    del = Definition.BD;
                    break;
                case 4:
                    del = Definition.ORIGINAL;
                    break;
                case 14:
                    del = Definition.FOURKILO;
                    break;
                case 22:
                    del = Definition.DOLBY;
                    break;
            }
            return del;
        }

        /**
         * Inverse of getDefinitionViaFt: every constant has a case, so no Definition yields -1,
         * and toFt(getDefinitionViaFt(14)) returns 14; a null argument throws NullPointerException
         * from the switch.
         */
        public static int toFt(Definition def) {
            int ft = -1;
            switch (def) {
                case DOLBY: {
                    ft = 22;
                    break;
                }
                case FOURKILO: {
                    ft = 14;
                    break;
                }
                case SD: {
                    ft = 2;
                    break;
                }
                case BD: {
                    ft = 3;
                    break;
                }
                case HD: {
                    ft = 1;
                    break;
                }
                case ORIGINAL: {
                    ft = 4;
                    break;
                }
                case SMOOTH: {
                    ft = 0;
                    break;
                }
            }
            return ft;
        }
    }



    /**
     * The current playing media information
     */
    public volatile MediaPlayInfo currentInfo;


    /**
     * is liveshifting 是否正在时移
     */
    protected boolean isLiveShifting;

    /**
     * SurfaceView request timeout, 3000ms
     */
    public final int SURFACE_WAIT_MILLIS = 3000;

    /**
     * BufferStatus to P2p
     */
    public static final int P2P_BUFFER_STATUS = 201;

    /**
     * 当前播放器是否能切流
     */
    public volatile boolean canSwitchStream;

    /**
     * 进入cdn刷新模式，用于记录标志位
     */
    public boolean isInCDNRefreshMode;

    /**
     * 是否是无感知切流逻辑
     */
    public volatile boolean isNoPerceptionSwitch;

    /**
     * 上次暂停的位置
     */
    public int lastPauseMts;

    /**
     * maintain a log tag
     */
    public static final String TAG = "ENGINE--";


    /**
     * Constructor of the engine
     */
    public IPlayer() {
    }

    /**
     * Print some level info
     */
    protected void logger_i(String method, String msg) {
        // Every logger line has the form [Class:hash][method][ThreadId:id][msg:text], so lines
        // from several engine instances and threads can be told apart.
        LogUtils.i(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + method + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    public void logger_d(String method, String msg) {
        LogUtils.d(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + method + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    protected void logger_e(String method, String msg) {
        LogUtils.e(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + method + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    protected void logger_v(String method, String msg) {
        LogUtils.v(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + method + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    /**
     * Notify listener of player event
     */
    protected void notifyEventChange(BaseStatusListener listener, MediaPlayInfo info) {
        // Needs both arguments; info.program must also be non-null, because the log line reads its
        // url before the listener is called. The listener receives info.event together with the
        // whole info.
        if (listener != null && info != null) {
            logger_d("notifyEventChange", "on program (" + info.hashCode() + ")" + EventEnu.getName(info.event) + "，" + "url:" + info.program.url + ",buferPos:" + info.bufferedPos);
            listener.onEvent(info.event, info);
        } else {
            // When both are null, only "listener is null" is logged.
            logger_e("notifyEventChange", "exception:"
                    + (listener == null ? "listener is null" : info == null ? "info is null" : ""));
        }
    }

    /**
     * 通知状态事件
     */
    protected void notifyStatusChange(BaseStatusListener listener, MediaPlayInfo info) {
        // Same rules as notifyEventChange, but forwards info.status, named through StatesEnu.
        if (listener != null && info != null) {
            logger_d("notifyStatusChange", "on program (" + info.hashCode() + ")" + StatesEnu.getName(info.status) + "，" + "url:" + info.program.url);
            listener.onStatus(info.status, info);
        } else {
            logger_e("notifyStatusChange", "exception:"
                    + (listener == null ? "listener is null" : info == null ? "info is null" : ""));
        }
    }

    /**
     * True only when called on the thread whose Looper is the given one; on a thread with no
     * Looper, myLooper() is null, so only a null argument matches.
     */
    protected boolean verifyThread(Looper looper) {
        if (Looper.myLooper() != looper) {
            return false;
        }
        return true;
    }

    /**
     * Takes the MediaPlayInfo together with a StopType reason; popAll takes the same pair.
     */
    public abstract void remove(MediaPlayInfo info, StopType stop_change_engine);

    public abstract void pause();

    /**
     * 设置渲染显示Surface窗口
     * @param surfaceView
     */
    public abstract void bindSurfaceView(IResizeModeView surfaceView);

    /**
     * 开始播放
     *
     * @param info
     * @return
     */
    public abstract boolean start(MediaPlayInfo info);

    public abstract void reset();

    /**
     * 恢复播放
     */
    public abstract void resume();
    
    /**
     * 释放播放器
     * @param type
     */
    public abstract void destroy(StopType type);
    
    /**
     * 进度条拖动
     * @param position
     */
    public abstract void seekTo(int position);

    public abstract void setVolume(float volume);
    
    /**
     * 获取当前进度位置
     */
    public abstract int getPosition();

    /**
     * 获取视频总时长
     */
    public abstract int getDuration();

    public abstract void setListener(BaseStatusListener listener);
    
    /**
     * 释放播放器
     */
    public abstract void release();

    /**
     * preload
     * @param info
     * @param preload
     */
    public abstract void preload(MediaPlayInfo info, boolean preload);

    public abstract void sendCommand(int type);

    public abstract void popAll(MediaPlayInfo info, StopType type);

    public abstract void setPlaybackSpeed(float speed);
    public abstract int getSpeed();

}
