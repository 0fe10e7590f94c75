/*
 * No-argument callback signalling that no match data is available.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface OnNoMatchDataListener {
    void onNoMatchData();
}
