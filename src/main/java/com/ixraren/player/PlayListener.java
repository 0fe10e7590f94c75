package com.ixraren.player;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

/**
 * A play listener that keeps the last two statuses and turns status changes into package and
 * program state changes. While a callback runs, getStatus() is the new status and getLastStatus()
 * the one before it (null for the first status of a task).
 */
public abstract class PlayListener implements IPlayListener, Dumpable {

    private PlayProvider mProvider;
    private PlayStatus mStatus;
    private PlayStatus mLastStatus;

    /** The box switched to another task player (null when it has none). */
    public void onTaskSwitch(ITaskPlayer player) {
    }

    public void onPackageStateChanged(PlayStatus.PackageState state) {
    }

    public void onProgramStateChanged(PlayStatus.ProgramState state) {
    }

    public void onEvent(int what, int extra) {
    }

    @Override
    public void onTaskSwitch(PlayProvider provider, ITaskPlayer player) {
        mProvider = provider;
        mStatus = null;
        mLastStatus = null;
        onTaskSwitch(player);
    }

    @Override
    public void onStatusChange(PlayProvider provider, PlayStatus status) {
        mProvider = provider;
        mLastStatus = mStatus;
        mStatus = status;
        if (status == null)
            return;
        if (mLastStatus == null || mLastStatus.getPackageState() != status.getPackageState())
            onPackageStateChanged(status.getPackageState());
        PlayStatus.ProgramStatus ps = status.getProgramStatus();
        PlayStatus.ProgramStatus lps = mLastStatus == null ? null : mLastStatus.getProgramStatus();
        if (ps != null && (lps == null || lps.getState() != ps.getState() || lps.getIndex() != ps.getIndex()))
            onProgramStateChanged(ps.getState());
    }

    @Override
    public void onEvent(PlayProvider provider, int what, int extra) {
        onEvent(what, extra);
    }

    public PlayProvider getProvider() {
        return mProvider;
    }

    public PlayStatus getStatus() {
        return mStatus;
    }

    public PlayStatus getLastStatus() {
        return mLastStatus;
    }

    public PlayStatus.PackageState getLastPackageState() {
        return mLastStatus == null ? null : mLastStatus.getPackageState();
    }

    public PlayStatus.ProgramStatus getProgramStatus() {
        return mStatus == null ? null : mStatus.getProgramStatus();
    }

    public PlayStatus.DataStatus getDataStatus() {
        return mStatus == null ? null : mStatus.getDataStatus();
    }

    /** The index of the current program, -1 when none. */
    public int getIndex() {
        PlayStatus.ProgramStatus ps = getProgramStatus();
        return ps == null ? -1 : ps.getIndex();
    }

    public PlayPackage getPackage() {
        return mProvider == null ? null : mProvider.getPackage();
    }

    public PlayProgram getProgram() {
        PlayPackage pkg = getPackage();
        return pkg == null ? null : pkg.getProgram(getIndex());
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mProvider", mProvider);
        dumpper.dump("mStatus", mStatus);
        dumpper.dump("mLastStatus", mLastStatus);
    }
}
