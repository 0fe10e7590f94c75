/*
 * Acts as an RxJava Single source that, on every subscription, requests competition info for one
 * section and sdpMatchId. The reply goes through a new CompetitionInfoCallback bound to that
 * subscription's emitter. The fragment and all three ids are kept so the callback can update the
 * fragment or fall back to its cache.
 */
package com.zalnera.atv.sports.detail;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.sender.SenderProvider;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

class CompetitionInfoSource implements SingleOnSubscribe<Boolean> {

    final TVDetailFragment fragment;
    final String sectionId;
    final String sdpMatchId;
    final String matchId;

    CompetitionInfoSource(TVDetailFragment fragment, String sectionId, String sdpMatchId,
                    String matchId) {
        this.fragment = fragment;
        this.sectionId = sectionId;
        this.sdpMatchId = sdpMatchId;
        this.matchId = matchId;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        LogUtils2.logErrorTagged(fragment.tag,"getDataFromServer" + " sectionId=" + sectionId + " sdapMatchId=" + sdpMatchId);
        // matchId is not sent with the request; it is kept only for the callback's cache fallback.
        SenderProvider.getSender().getCompetitionInfo(new CompetitionInfoCallback(this, emitter),
                sectionId, sdpMatchId, SportsApplication.appVersion);
    }
}
