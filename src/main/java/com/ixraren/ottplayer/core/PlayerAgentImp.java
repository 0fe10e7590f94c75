/*
 * Wraps one IPlayer engine instance and forwards playback calls to it, creating the engine by
 * reflection on first preload. A static engine index shared by all agents picks the
 * implementation: 0 for the system player, any other value for the other engine. Preload compares
 * that index with the one last built, and destroys and rebuilds the player when they differ. Most
 * forwarding methods log a missing player and return, or return -1 for queried values. preload or
 * setPlayer must run before start can succeed.
 */
package com.ixraren.ottplayer.core;

import android.os.Build;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ReflectUtil;

public class PlayerAgentImp {
    /**
     * Static, so a change affects every agent's next preload; BaseSceneController reads it when
     * reporting EVENT_READY.
     */
    private static int engIndex;
    /**
     * Declared volatile, so a player set on one thread is visible to reads on other threads.
     */
    private volatile IPlayer mPlayer;
    private BaseStatusListener baseStatusListener;

    /**
     * Passes the switch through ReflectUtil to a static enableCropFun(boolean) method looked up by
     * name, with no compile-time reference to its class.
     */
    public static void enableCropFunction(boolean bSwitch) {
        ReflectUtil.invokeStaticMethod("IPlayer", "enableCropFun", new Class[]{boolean.class}, new Object[]{bSwitch});
    }

    public static int getEngIndex() {
        return engIndex;
    }

    private float playbackSpeed = 1f;
    /**
     * Each log line carries the method name, this agent's hash code and the current thread id to
     * tell agents and threads apart.
     */
    private void logger_d(String methodName, String logStr) {
        LogUtils.d("PLAYER--",
                "[" + PlayerAgentImp.class.getSimpleName() + "]["
                        + methodName + "][" + "AID:" + PlayerAgentImp.this.hashCode() + "][" + "ThreadId:" + Thread.currentThread().getId() + "][" + "msg:" + logStr + "]");
    }

    private void logger_v(String methodName, String logStr) {
        LogUtils.v("PLAYER--",
                "[" + PlayerAgentImp.class.getSimpleName() + "]["
                        + methodName + "][" + "AID:" + PlayerAgentImp.this.hashCode() + "][" + "ThreadId:" + Thread.currentThread().getId() + "][" + "msg:" + logStr + "]");
    }

    /**
     * True on API levels below 17 or on one specific MODEL and DEVICE pair.
     */
    private static boolean needShieldPrivatePlayerEngWorkaround() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                (Build.MODEL.equals("VIMGO") && Build.DEVICE.equals("C72"));
    }

    /**
     * An equal index returns without logging; a new index rebuilds nothing now and only takes
     * effect at each agent's next preload.
     */
    public static void setEngIndex(int index) {
        if (index == engIndex) {
            return;
        }
        engIndex = index;
        LogUtils.d("setEngIndex", "index:" + engIndex);
    }

    /**
     * Holds -1 until the first buildPlayer, which keeps shouldChangeEngine false before any engine
     * exists.
     */
    private int currentEngineIndex = -1;

    public PlayerAgentImp() {

    }

    public void bindSurfaceView(IResizeModeView view) {
        if (mPlayer != null) {
            mPlayer.bindSurfaceView(view);
        }
    }

    public IPlayer buildPlayer(int indexEngine) {
        logger_d("buildPlayer(int currentEngIndex)", "method invoked, with engine index: " + indexEngine);
        Class<?> cls = null;
        IPlayer player = null;
        try {
            // Index 0 loads the system player class; any other value, negatives included, loads
            // XPlayerImp.
            if (indexEngine == 0) {
                cls = Class.forName("com.ixraren.ottplayer.systemplayer.SystemPlayerImp");
            } else {
                cls = Class.forName("com.ixraren.ottplayer.player.instance.XPlayerImp");
            }
            // Recorded before the instance is created, so a failed construction still updates it
            // while null is returned.
            currentEngineIndex = indexEngine;
            player = cls.asSubclass(IPlayer.class).getConstructor().newInstance();
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][buildPlayer][createInstance:" + player.hashCode() + "]");
        } catch (Exception ex) {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][buildPlayer][exception:" + ex.toString() + "]");
            ex.printStackTrace();
        }
        return player;
    }

    public void command(int cmd) {
        mPlayer.sendCommand(cmd);
    }

    public void destroy(IPlayer.StopType stopType) {
        logger_d("shutdown()", "method invoked");
        if (mPlayer != null) {
            mPlayer.destroy(stopType);
        } else {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][shutdown()][exception with null player]");
        }
    }

    public int getDuration() {
        // Requires both a player and its currentInfo; otherwise returns -1.
        if (mPlayer != null && mPlayer.currentInfo != null) {
            return mPlayer.getDuration();
        }
        LogUtils.e("PLAYER--", "[PlayerAgentImpl][getDuration()][exception with null player]");
        return -1;
    }

    public int getPosition() {
        if (mPlayer == null) {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][getPosition()][exception with null player]");
            return -1;
        }
        return mPlayer.getPosition();
    }

    public int getSpeed() {
        if (mPlayer != null) {
            return mPlayer.getSpeed();
        }
        return -1;
    }

    /**
     * pause the player
     */
    public void pause() {
        if (mPlayer == null) {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][pause()][player is null]");
            return;
        }
        mPlayer.pause();
    }


    public void popAll(MediaPlayInfo info, IPlayer.StopType stopType) {
        logger_d("popAll(" + info.hashCode() + ")", "method invoked");
        mPlayer.popAll(info, stopType);
    }

    public void preload(MediaPlayInfo info, IResizeModeView surface, boolean needAttachSurface) {
        if (mPlayer == null) {
            mPlayer = buildPlayer(engIndex);
        } else if (currentEngineIndex != engIndex) {
            destroy(IPlayer.StopType.CHANGE_ENGINE);
            mPlayer = buildPlayer(engIndex);
        }
        if (mPlayer == null) {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][preload()][exception with null player]");
            return;
        }
        // The listener is reapplied on every preload, so one set after the player was built still
        // reaches it.
        if (baseStatusListener != null) {
            mPlayer.setListener(baseStatusListener);
        }
        // The surface is bound here, before preload; start does not bind it.
        mPlayer.bindSurfaceView(surface);
        mPlayer.preload(info, needAttachSurface);
    }

    public void remove(MediaPlayInfo info, IPlayer.StopType stopType) {
        if (mPlayer != null) {
            mPlayer.remove(info, stopType);
        } else {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][remove()][exception with null player]");
        }
    }

    /**
     * resume the player
     */
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        } else {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][resume()][exception with null player]");
        }
    }


    public void seek(int nMsc) {
        if (mPlayer == null) {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][seek()][mplayer is null]");
            return;
        }
        mPlayer.seekTo(nMsc);
    }


    public void setBaseStatusListener(BaseStatusListener us) {
        baseStatusListener = us;
    }

    public void setPlaybackSpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setPlaybackSpeed(speed);
        } else {
            LogUtils.e("PLAYER--", "[PlayerAgentImpl][setPlaybackSpeed()][exception with null player]");
        }
    }

    /**
     * Leaves currentEngineIndex unchanged, so the next preload still compares engIndex with the
     * last built engine.
     */
    public void setPlayer(IPlayer player) {
        logger_d("setPlayer(IPlayer mPlayer)", "method invoked");
        this.mPlayer = player;
    }

    public void setVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume);
        }
    }

    /**
     * Example: currentEngineIndex 0 with engIndex 1 gives true; before any build it is -1 and
     * gives false.
     */
    public boolean shouldChangeEngine() {
        if (currentEngineIndex < 0)
            return false;
        return currentEngineIndex != engIndex;
    }


    /**
     * Returns false without a player; otherwise it returns the engine's own result for starting
     * info.
     */
    public boolean start(MediaPlayInfo info, IResizeModeView surface) {
        if (mPlayer == null) {
            LogUtils.e("PLAYER--", "[PlayerAgentImp][start][exception happened,the player instance is null]");
            return false;
        }
        return this.mPlayer.start(info);
    }

}
