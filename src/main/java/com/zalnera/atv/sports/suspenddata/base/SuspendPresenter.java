/*
 * Presenter contract: it receives the match to load and is told when its fragment is hidden or
 * shown.
 */
package com.zalnera.atv.sports.suspenddata.base;

public interface SuspendPresenter {
    void setMatchId(String matchId);
    void setHidden(boolean hidden);
}
