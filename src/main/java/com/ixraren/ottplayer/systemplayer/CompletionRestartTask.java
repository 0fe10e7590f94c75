package com.ixraren.ottplayer.systemplayer;

/**
 * Runs the completion handling of one finished player (stop, release, report COMPLETED, start the
 * next pending program) off the player's callback thread.
 */
class CompletionRestartTask implements Runnable {

    private final PlayerCompletionListener listener;

    CompletionRestartTask(PlayerCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.handlePlayerCompletion(listener.player, listener.playInfo);
    }
}
