/*
 * Wraps a play task so that its base package is copied once and cached, keeping the package's
 * ad-spots setting or a default whose mode is PREVIOUS. shouldInsertSpot decides from that mode
 * and a program's state. getBasePackage must have returned a non-null package before
 * shouldInsertSpot is called, since mAdSpots is only set there.
 */
package com.ixraren.wallpaperplayer.media;

import android.os.RemoteException;

import com.ixraren.base.debug.Log;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.core.PlayAdSpots;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.wallpaperplayer.player.PlayTaskWrapper;

class SpotPlayTask extends PlayTaskWrapper {

    private static final String TAG = "SpotPlayTask";
    /**
     * Fallback used when the package carries no PROP_AD_SPOTS value.
     */
    private static PlayAdSpots sDftAdSpots = new PlayAdSpots();
    
    static {
        sDftAdSpots.setProp(PlayAdSpots.PROP_MODE, PlayAdSpots.Mode.PREVIOUS);
    }
    
    private PlayPackage mBasePackage;
    private PlayAdSpots mAdSpots;

    SpotPlayTask(IPlayTask task) {
        super(task);
        Log.e(TAG, "create");
    }

    @Override
    public PlayPackage getBasePackage() throws RemoteException {
        // A null base package is not cached, so the next call asks the wrapped task again.
        if (mBasePackage == null) {
            PlayPackage pack = super.getBasePackage();
            if (pack != null) {
                mBasePackage = new PlayPackage();
                mBasePackage.apply(pack);
                // The display is copied explicitly after apply.
                mBasePackage.setDisplay(pack.getDisplay());
                mAdSpots = mBasePackage.getProp(PlayPackage.PROP_AD_SPOTS, sDftAdSpots);
            }
        }
        return mBasePackage;
    }
    
    /**
     * Example: mode PREVIOUS or PREVIOUS_MIDDLE with state IDLE gives true; any mode with state
     * INITIALIZED gives true; any other mode with IDLE gives false.
     */
    boolean shouldInsertSpot(PlayInfo info) {
        final PlayAdSpots.Mode mode = mAdSpots.getProp(PlayAdSpots.PROP_MODE, PlayAdSpots.Mode.PREVIOUS);
        if ((mode == PlayAdSpots.Mode.PREVIOUS || mode == PlayAdSpots.Mode.PREVIOUS_MIDDLE)
                && info.getState() == PlayStatus.ProgramState.IDLE)
        {
            return true;
        }
        return info.getState() == PlayStatus.ProgramState.INITIALIZED;
    }
    
}
