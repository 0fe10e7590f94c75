/*
 * Callback pair the sync managers use to report completion or failure.
 */
package com.zalnera.atv.usercenter.manager;

public interface ISynListener {
    void onError();

    void onSuccess();
}
