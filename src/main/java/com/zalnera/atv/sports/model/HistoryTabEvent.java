/*
 * Has the same shape as HistoryEvent except that the notifier is a DetailPollingLoader. Every
 * field is final and set once by the constructor, so a changed status needs a new event instance.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.detail.DetailPollingLoader;

public class HistoryTabEvent {
    public final DetailPollingLoader mStatusNotifier;
    public final GameDetailBean.GameInfo mGameInfo;
    public final String mMatchStatus;
    public final String mSdspMatchId;
    public final boolean mFinishedBefore;
    public HistoryTabEvent(DetailPollingLoader notifier, GameDetailBean.GameInfo gameInfo,
                        String matchStatus, String sdspMatchId, boolean finishedBefore) {
        mGameInfo = gameInfo;
        mMatchStatus = matchStatus;
        mSdspMatchId = sdspMatchId;
        mFinishedBefore = finishedBefore;
        mStatusNotifier = notifier;
    }
}
