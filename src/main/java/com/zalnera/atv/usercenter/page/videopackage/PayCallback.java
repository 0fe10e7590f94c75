/*
 * Receives the paid event from both package holders' status polling.
 */
package com.zalnera.atv.usercenter.page.videopackage;

public interface PayCallback {
    void onPaid();
}
