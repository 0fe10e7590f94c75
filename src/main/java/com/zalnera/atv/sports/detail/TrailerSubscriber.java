/*
 * Starts the trailer-list request for one DetailDataHandler load, passing the video id and
 * "ott.live" and handing the emitter to TrailerCallback.
 */
package com.zalnera.atv.sports.detail;

import com.zalnera.atv.sports.sender.SenderProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TrailerSubscriber implements ObservableOnSubscribe<Boolean> {
    final DetailDataHandler outer;
    final String videoId;

    TrailerSubscriber(DetailDataHandler outer, String videoId) {
        this.outer = outer;
        this.videoId = videoId;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // If the Context is gone it emits nothing, so that load's zip does not fire.
        if (outer.contextRef == null || outer.contextRef.get() == null) {
            return;
        }

        SenderProvider.getSender().getDetailListTrailer(new TrailerCallback(this, emitter), videoId, "ott.live");
    }
}
