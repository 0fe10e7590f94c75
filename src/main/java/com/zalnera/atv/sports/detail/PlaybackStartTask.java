/*
 * Background task that stores a competition response in the fragment's cache under the source's
 * sdpMatchId; it is queued when the computed live status is "1".
 */
package com.zalnera.atv.sports.detail;

class PlaybackStartTask implements Runnable {

    final CompetitionInfoCallback callback;
    final CompetitionItemBean bean;

    PlaybackStartTask(CompetitionInfoCallback callback, CompetitionItemBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        callback.source.fragment.saveCompetitionCache(bean, callback.source.sdpMatchId);
    }
}
