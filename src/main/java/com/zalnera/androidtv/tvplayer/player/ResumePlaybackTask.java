package com.zalnera.androidtv.tvplayer.player;

/**
 * On resuming a live P2P (ZalneRa2) TV channel: the watch timer starts again off the main thread
 * once the play statistics were reset (TVPlayerParamsHelper.resume).
 */
final class ResumePlaybackTask extends Thread {
    private final TVPlayerParamsHelper helper;

    ResumePlaybackTask(TVPlayerParamsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.startWatching();
    }
}
