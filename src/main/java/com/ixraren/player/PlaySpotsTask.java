/*
 * Serves one spots play task through a single IPlayTask stub, mTask, that stays the same object
 * for the spots task's whole life. set(url) swaps the provider behind that stub and tells
 * listeners of the switch. It passes a null player, since this box itself runs no task player.
 * Each stub method reads mProvider once and forwards to that provider, with a null fallback when
 * no spots are set. Status and events reported on the stub go to this box's listeners through
 * invokeOnStatusChange and invokeOnEvent.
 */
package com.ixraren.player;

import android.content.Context;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

/**
 * 广告任务: the spots (ads) a player plays around its content. It is one play task whose provider
 * is set by set(url) (null: no spots); the player gives the task's binder to each task it plays
 * (PlayPackage.PROP_SPOTS_TASK), and the task player loads the spots from it.
 */
public class PlaySpotsTask extends PlayTaskBox {

    private static final String TAG = "PlaySpotsTask";

    /**
     * Set through setPlayer and returned by getPlayer.
     */
    private BasePlayer mPlayer;
    private String mUrl;
    private PlayProvider mProvider;

    /**
     * Each method copies mProvider into a local once, so its null check and its call use the same
     * provider even if set() replaces it in between.
     */
    private final IPlayTask mTask = new IPlayTask.Stub() {

        @Override
        public String getUrl() {
            return mUrl;
        }

        @Override
        public PlayPackage getBasePackage() {
            PlayProvider provider = mProvider;
            // With no provider, the base package is built from mUrl alone. In either case it is
            // wrapped in a new PlayPackage before the box's player config is applied to it.
            PlayPackage pkg = new PlayPackage(provider == null ? new PlayPackage(mUrl) : provider.getBasePackage());
            pkg.apply(getPlayerConfigSet());
            return pkg;
        }

        @Override
        public PlayPackage getPackage(PlayInfo info) {
            PlayProvider provider = mProvider;
            try {
                return provider == null ? null : provider.getPackage(info);
            } catch (Exception e) {
                // A provider failure is wrapped by RemoteException.wrap and thrown out of the
                // binder call.
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        @Override
        public PlayProgram getProgram(int index, PlayInfo info) {
            PlayProvider provider = mProvider;
            try {
                return provider == null ? null : provider.getProgram(index, info);
            } catch (Exception e) {
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        @Override
        public boolean cancel(int fetchIdx) {
            PlayProvider provider = mProvider;
            if (provider == null)
                return false;
            // A fetchIdx of -1 cancels the package load; any other value is a program index. With
            // no provider, cancel returns false.
            return fetchIdx == -1 ? provider.cancelGetPackage() : provider.cancelGetProgram(fetchIdx);
        }

        @Override
        public void onStatusChange(PlayStatus status) {
            // FREE gets no special handling here, unlike PlayTaskBox.Task: the provider stays
            // until set() replaces it.
            invokeOnStatusChange(mProvider, status);
        }

        @Override
        public PlayStatus.DataStatus getDataStatus(int program) {
            PlayProvider provider = mProvider;
            try {
                return provider == null ? null : provider.getDataStatus(program);
            } catch (Exception e) {
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        @Override
        public void onEvent(int event, int param) {
            invokeOnEvent(mProvider, event, param);
        }
    };

    public PlaySpotsTask(Context context) {
        super(context);
    }

    /** The player this spots task is set on (WallpaperPlayer.setSpotsTask). */
    @Override
    public BasePlayer getPlayer() {
        return mPlayer;
    }

    void setPlayer(BasePlayer player) {
        // Package-private, so callers outside the package cannot re-point the player.
        mPlayer = player;
    }

    public IPlayTask getTask() {
        return mTask;
    }

    /** The spots to play from now on: a spots url, or null for none. */
    public void set(String url) {
        Log.d(TAG, "set " + url);
        PlayProvider old = mProvider;
        mUrl = url;
        // create(url) returns null when no factory matches, so mProvider can be null even when url
        // is not.
        mProvider = url == null ? null : create(url);
        // The new provider is installed before the old one is released, so a stub call made after
        // the swap never reaches the released provider. When create returns the same object, it is
        // kept and not released.
        if (old != null && old != mProvider)
            old.release();
        // Listeners hear the switch with a null player. Because notifyTaskSwitch also clears the
        // stored status, a new listener replays no old spots status.
        notifyTaskSwitch(mProvider, null);
    }

    public String get() {
        return mUrl;
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mUrl", mUrl);
        dumpper.dump("mProvider", mProvider);
    }
}
