package com.ixraren.tvsports.model;

import com.ixraren.tvsports.detail.DetailDataHandlers;

/**
 * Immutable event: every field is final and set once in the constructor. mStatusNotifier is the
 * DetailDataHandlers passed in.
 */
public class HistoryEvent {
    public final DetailDataHandlers mStatusNotifier;
    public final GameDetailBean.GameInfo mGameInfo;
    public final String mMatchStatus;
    public final String mSdspMatchId;
    public final boolean mFinishedBefore;
    public HistoryEvent(DetailDataHandlers notifier, GameDetailBean.GameInfo gameInfo,
                        String matchStatus, String sdspMatchId, boolean finishedBefore) {
        mGameInfo = gameInfo;
        mMatchStatus = matchStatus;
        mSdspMatchId = sdspMatchId;
        mFinishedBefore = finishedBefore;
        mStatusNotifier = notifier;
    }
}
