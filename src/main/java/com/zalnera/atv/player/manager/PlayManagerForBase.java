/*
 * Wraps a BaseSceneController with play, pause, resume, stop and seek operations, keeping the
 * current Program and an integer playState beside it. Each transport method checks isPlayerActive
 * first, so while playState is 0 or 1 the controller is not called, though seekTo still records
 * the requested position. The controller and program fields are package-visible and must be
 * assigned before those calls, because play stores the program and pausePlay reads its source
 * type.
 */
package com.zalnera.atv.player.manager;

import android.os.Looper;
import android.util.Log;

import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.bean.CustomProgram;
import com.ixraren.ottplayer.core.BaseSceneController;
import com.ixraren.ottplayer.protocols.iplayer.Program;

public class PlayManagerForBase {
    public String logTag = PlayManagerForBase.class.getSimpleName();

    /**
     * 控制器
     */
    BaseSceneController sceneController;

    /**
     * 播放节目信息
     */
    Program program;

    /**
     * 播放状态
     */
    public int playState;

    /**
     * 记录上次播放地点
     */
    private int seekPosition;


    /**
     * The scale mode is reset to 0 before the program is offered, so a new program does not
     * inherit the previous scale.
     */
    protected void play(Program programInfo, boolean isTrialWatch) {
        program = programInfo;
        sceneController.changeScale(0);
        AdLogger.logError("PlayManagerForBase play " + isTrialWatch);
        sceneController.offer(programInfo, isTrialWatch);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Any exception from the controller, including a missing controller, is printed rather than
     * thrown, so release can be called in any state.
     */
    public void release() {
        try {
            sceneController.releaseController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放状态不为0和1时，播放器可以操作
     */
    public boolean isPlayerActive() {
        return !(playState == 1 || playState == 0);
    }


    /***
     * 当前节目是否付费
     */
    protected boolean isPay() {
        // Only a CustomProgram carries the pay flag and duration; a null program or any other type
        // reads as not paid with duration 0.
        if (program != null && program instanceof CustomProgram) {
            return ((CustomProgram) program).pay;
        } else {
            return false;
        }
    }


    protected long getProgramDuration() {
        if (program != null && program instanceof CustomProgram) {
            return ((CustomProgram) program).duration;
        } else {
            return 0;
        }
    }

    /**
     * A missing controller and a controller exception both give 0, so callers cannot tell an
     * unknown duration from zero.
     */
    public int getDuration() {
        if (sceneController != null) {
            try {
                return sceneController.getDuration();
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }

    }


    /** The player's play position (the scene controller's), 0 without a controller. */
    public int getCurrentPosition() {
        // Unlike getDuration, exceptions from the controller are not caught here.
        return sceneController != null ? sceneController.getPosition() : 0;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public int getPlayState() {
        return playState;
    }


    /*****************************************播放引擎事件*********************************************************/

    public void resumePlay() {
        if (isPlayerActive()) {
            sceneController.resume();
            sceneController.showPauseAd(false);
        }

    }

    public void stopPlay() {
        if (isPlayerActive()) {
            sceneController.stop();
        }
    }


    public void pausePlay(boolean showAd) {
        Log.e(logTag, "pause:" + showAd);
        if (isPlayerActive()) {
            sceneController.pause();
            // The pause ad is toggled only for programs whose source type is 0, and program must
            // be set whenever the player is active.
            if (0 == program.getSourceType()) {
                sceneController.showPauseAd(showAd);
            }
        }
    }

    public void seekTo(int progress) {
        // Stored before the active check, so getSeekPosition reports the last request even when
        // the player could not seek.
        seekPosition = progress;
        if (isPlayerActive()) {
            sceneController.seekTo(progress);
        }
    }
}
