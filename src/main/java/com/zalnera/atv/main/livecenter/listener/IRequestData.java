/*
 * Start and stop pair for fetching data keyed by an integer match id.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface IRequestData {
    void startRequestData(int matchId);
    void stopRequestData();
}
