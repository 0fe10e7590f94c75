/*
 * A task player for a spot that runs under a parent MediaTaskPlayer. It inherits the parent's play
 * stack and marks it with "<spot>" when the program is already INITIALIZED. Its package is layered
 * over the parent's config at construction and again at each prepare. On start, its package info
 * is bound to a copy of the given PlayInfo holding fresh package and program objects. Mid-point
 * events come from the package's ad-spots settings.
 */
package com.ixraren.wallpaperplayer.media;

import com.ixraren.player.IPlayTask;
import com.ixraren.player.core.PlayAdSpots;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.wallpaperplayer.player.PlayInfo;

final class SpotTaskPlayer extends MediaTaskPlayer {

    private MediaTaskPlayer mParent;
    private String mPlayStack;
    private PlayInfo mInfo;

    SpotTaskPlayer(MediaTaskPlayer parent, IPlayTask task, PlayInfo info) {
        super(parent, task);
        mParent = parent;

        mPlayStack = parent.playStack();
        mInfo = info;
        if (info.getState() == PlayStatus.ProgramState.INITIALIZED) {
            // Example: a parent stack "wmp" becomes "wmp<spot>" and a null stack becomes "<spot>";
            // in any other state the parent's stack is kept unchanged.
            mPlayStack = mPlayStack == null ? "<spot>" : mPlayStack + "<spot>";
        }

        getPackage().setSuperSet(parent.getConfig());
    }

    @Override
    protected boolean doStart() {
        // The anonymous subclass's initializer replaces the copy's package and program with new
        // objects filled through applySimple, so the package info does not hold mInfo's own
        // package and program objects.
        com.ixraren.player.core.PlayInfo copy = new com.ixraren.player.core.PlayInfo(mInfo) {
            {
                PlayPackage pkg = new PlayPackage();
                pkg.applySimple(SpotTaskPlayer.this.mInfo.getPackage());
                PlayProgram prg = new PlayProgram();
                prg.applySimple(SpotTaskPlayer.this.mInfo.getProgram());

                setProp(PROP_CONFIG, SpotTaskPlayer.this.mInfo.getConfig());
                setProp(PROP_PACKAGE, pkg);
                setProp(PROP_PROGRAM, prg);
            }
        };
        // assign and apply run on the copy before mInfo is set as the superset.
        getPackageInfo().assign(copy);
        getPackageInfo().apply(copy);
        getPackageInfo().setSuperSet(mInfo);

        return true;
    }

    @Override
    protected boolean doPrepare(PlayPackage pack) {
        // Every prepare relinks to the parent's config and forces start index 0, so the spot
        // package begins at its first program.
        getPackage().setSuperSet(mParent.getConfig());
        pack.setProp(PlayPackage.PROP_START_INDEX, 0);
        return true;
    }

    @Override
    public String playStack() {
        return mPlayStack;
    }

    @Override
    int[] getSpotTimeEvents(int statCount) {
        int[] events = null;
        if (statCount != 0) {
            PlayAdSpots spots = getPackage().getProp(PlayPackage.PROP_AD_SPOTS);
            if (spots != null) {
                events = spots.getProp(PlayAdSpots.PROP_MIDDLE_POINTS);
            }
        }
        return events;
    }

}
