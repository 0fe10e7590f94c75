/*
 * Connects a program manager and its players to two audiences: an app-supplied play status
 * listener and module observers held by a ModuleMessageController. Each ad, status, event and
 * error callback is re-posted as Runnables. One runs on the callbackHandler thread for the app
 * listener and one on the msgHandler thread for the modules, so the two deliveries have no fixed
 * order between them. A STARTED status starts a once-per-second clock loop on a third thread, and
 * that loop drives the subclass's clockCallback. Static init must run first; subclasses supply
 * engine, definition, seek and playlist operations.
 */
package com.ixraren.ottplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.ad.fresh.AdEventListener;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.logger.LoggerBaseExport;
import com.ixraren.ottplayer.protocols.msgmodle.BaseObserverManager;
import com.ixraren.ottplayer.protocols.utils.ApplogManager;
import com.ixraren.ottplayer.protocols.utils.FileUtil;
import com.ixraren.ottplayer.util.InfoUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.utils.RightsUtil;
import com.ixraren.ottplayer.videoview.BaseVideoView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class BaseSceneController extends LoggerBaseExport
        implements BaseStatusListener, AdEventListener, Handler.Callback {

    /**
     * The what value of the self-repeating clock tick message; in the code here, only clockHandler
     * is sent this message.
     */
    private static final int MSG_DO_CLOCK_WORK = 2;
    /**
     * Static, so init sets it for every controller instance at once, and a later init call
     * overwrites it for all of them.
     */
    protected static Context mContext;
    protected static HashMap<String, String> staticParams;
    /**
     * Delay in milliseconds between clock ticks, giving one clockCallback per second.
     */
    private static final int clockSpace = 1000;
    protected HandlerThread callbackHandlerThread;
    protected Handler callbackHandler;
    protected HandlerThread clockHandlerThread;
    protected Handler clockHandler;
    /**
     * Each controller creates its own ProgramController and ModuleMessageController; the
     * constructor wires the former back to this object.
     */
    protected ProgramManager programManager = new ProgramController();
    protected ModuleMessageController mMsgController = new ModuleMessageController();
    protected HandlerThread msgHandlerThread;
    protected Handler msgHandler;
    protected IResizeModeView surface;
    /**
     * A single app listener, replaced by addPlayStatusListener and cleared by releaseController;
     * each delivery checks it for null when the Runnable runs, not when it is posted.
     */
    protected IFreshPlayStatusListener playStatusListener;

    public BaseSceneController() {
        // Registers this object as the manager's BaseStatusListener so status and event callbacks
        // come back into the methods below.
        programManager.setStatusListener(this);
        callbackHandlerThread = new HandlerThread("callbackHandler", Process.THREAD_PRIORITY_DEFAULT);
        callbackHandlerThread.start();
        // No Handler.Callback here, so this handler only runs posted Runnables for the app
        // listener.
        callbackHandler = new Handler(callbackHandlerThread.getLooper());

        clockHandlerThread = new HandlerThread("clockHandler", Process.THREAD_PRIORITY_DEFAULT);
        clockHandlerThread.start();
        // Messages sent without a Runnable to the clock and msg handlers land in handleMessage;
        // posted Runnables bypass it and run directly.
        clockHandler = new Handler(clockHandlerThread.getLooper(), this);

        msgHandlerThread = new HandlerThread("msgHandler", Process.THREAD_PRIORITY_DEFAULT);
        msgHandlerThread.start();
        msgHandler = new Handler(msgHandlerThread.getLooper(), this);
    }

    /**
     * Must be called before controllers are used. It stores context and params statically, then
     * initialises DataServiceMgr with the auth key and RightsUtil. It also initialises
     * ApplogManager with the app-log id, debug flag, SD card availability and formatted device
     * info.
     */
    public static void init(Context context, HashMap<String, String> params, String applogId, boolean isDebug, String authKey) {
        staticParams = params;
        mContext = context;
        DataServiceMgr.init(mContext, authKey, null);
        RightsUtil.init(mContext);
        ApplogManager.getInstance().init(applogId, isDebug, false, mContext, FileUtil.existSdCard(), InfoUtils.getFormattedAppLogInfo(new InfoUtils.ApplogInfo().init(mContext)));
    }

    /**
     * Replaces any earlier listener rather than adding to a list, and always returns true.
     */
    public boolean addPlayStatusListener(IFreshPlayStatusListener listener) {
        this.playStatusListener = listener;
        return true;
    }

    /**
     * Each tick calls clockCallback with arg1, then schedules the next tick 1000 ms later with
     * arg1 = 1, so only the first tick after STARTED carries 0. The loop continues until the
     * message is removed or the clock thread quits. Any other what is ignored but still reported
     * as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DO_CLOCK_WORK:
                clockCallback(msg.arg1);
                Message message = Message.obtain();
                message.what = MSG_DO_CLOCK_WORK;
                message.arg1 = 1;
                clockHandler.sendMessageDelayed(message, clockSpace);
                break;
        }
        return true;
    }


    @Override
    public void onAdCountDown(final int count) {
        // Ad callbacks fan out the same way: the app listener hears them on the callback thread
        // and the modules on the msg thread, with count captured as final for both Runnables.
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.adCountDown(count);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.adCountDown(count);
                }
            }
        });

    }

    @Override
    public void onAdCountDownFinish() {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.adCountDownFinish();
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.adCountDownFinish();
                }
            }
        });

    }

    @Override
    public void onAdNonExistent() {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.adNonExistent();
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.adNonExistent();
                }
            }
        });

    }

    @Override
    public void onAdRequestBegin() {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.adRequestBegin();
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.adRequestBegin();
                }
            }
        });
    }

    @Override
    public void onAdRequestError(final AdStatisticsFields errorObj) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.adRequestError(errorObj);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.adRequestError(errorObj);
                }
            }
        });
    }

    @Override
    public void onAdRequestSuccess(final String json, final LinkedHashMap<Program, FreshAdBean> list) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.adRequestSuccess(json, list);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.adRequestSuccess(json, list);
                }
            }
        });

    }

    /**
     * Runs on the clock thread once per tick; flag is 0 for the first tick after a STARTED status
     * and 1 for each later one, and handleMessage ignores the returned value.
     */
    protected abstract boolean clockCallback(int flag);


    public abstract void changeEngine(int indexEngine);


    public abstract void changeFt(final IPlayer.Definition ft);

    public abstract void changeScale(final @IResizeModeView.SCALE_MODE int scaleMode);

    public abstract void command(int cmd);

    public abstract boolean offer(final Program program, final boolean autoStart);

    public abstract boolean remove(final Program program);

    @Override
    public void onLocalAdCountDownFinish() {

    }

    /**
     * Logs the error code and message before posting anything, so error must be non-null; it then
     * posts to the modules and the app listener and flushes the log.
     */
    protected void onError(final MediaPlayInfo info, final SdkError error) {
        loggerError("BaseSceneController", "onError\uff08\uff09", error.getErrorCode() + ",msg:" + error.getErrorMsg());
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.onError(info, error);
                }
            }
        });
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.onError(info, error);
                }
            }
        });
        // The flush runs on the calling thread right after posting, so it can finish before either
        // posted Runnable has run.
        LogUtils.flush();
    }


    @Override
    public void onEvent(final int event, final MediaPlayInfo info) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.onEvent(event, info);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    switch (event) {
                        case EventEnu.EVENT_READY:
                            // event 0 is reported together with the current engine index
                            int engIndex = PlayerAgentImp.getEngIndex();
                            mMsgController.onEventWithEngine(event, info, engIndex);
                            break;
                        default:
                            mMsgController.onEvent(event, info);
                    }

                }
            }
        });
    }

    /**
     * Peer info goes only to the modules, not to the app listener.
     */
    protected void onPeerInfoCallback(final int type, final MediaPlayInfo info) {
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.onPeerInfo(type, info);
                }
            }
        });

    }

    @Override
    public void onSendTracking(final AdStatisticsFields fields) {
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.sendTracking(fields);
                }
            }
        });
    }

    @Override
    public void onStatus(final int status, final MediaPlayInfo info) {
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.onStatus(status, info);
                }
            }
        });
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatusListener != null) {
                    playStatusListener.onStatus(status, info);
                }
            }
        });
        // A STARTED status restarts the clock: queued ticks are removed first, then a new first
        // tick with arg1 = 0 is sent without delay. Other statuses leave a running loop untouched.
        if (status == StatesEnu.STARTED) {
            clockHandler.removeMessages(MSG_DO_CLOCK_WORK);
            Message message = Message.obtain();
            message.what = MSG_DO_CLOCK_WORK;
            message.arg1 = 0;
            clockHandler.sendMessage(message);
        }
    }

    public void pause() {
        programManager.pause();
    }

    public void register(BaseObserverManager module) {
        loggerDebug(getClass().getSimpleName(), "register", "register module:" + module);
        mMsgController.register(module);
    }

    /**
     * Releases the program manager, then quits the callback and clock looper threads, which drops
     * their queued messages and ends the clock loop, and clears the app listener. Runnables posted
     * to the callback handler afterwards are not delivered.
     */
    public void releaseController() {
        if (programManager != null) {
            programManager.release();
        }
        if (callbackHandlerThread != null) {
            callbackHandlerThread.quit();
        }
        if (clockHandlerThread != null) {
            clockHandlerThread.quit();
        }
        this.playStatusListener = null;
    }

    public void resume() {
        programManager.resume();
    }

    public abstract void seekTo(final int nMsc);

    public abstract void setPlaybackSpeed(float speed);

    public void setSurface(BaseVideoView surfaceView) {
        // Keeps the inner player view and hands the whole view to the program manager; surfaceView
        // must be non-null.
        this.surface = surfaceView.getPlayerView();
        programManager.setSurface(surfaceView);
    }


    public void setVolume(final float volume) {
        // Volumes above 1.0 are dropped silently, e.g. 1.5 returns here; 1.0 and below, negatives
        // included, pass to the program manager.
        if (volume > 1.0f) {
            return;
        }
        programManager.setVolume(volume);
    }

    public void start() {
        programManager.start();
    }

    public void stop() {
        if (programManager != null) {
            programManager.stop();
        }
    }

    public abstract void showPauseAd(boolean isShow);

    public abstract int getDuration();

    public abstract int getPosition();

    public abstract int getSpeed();
}
