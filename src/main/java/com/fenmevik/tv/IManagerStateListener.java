package com.fenmevik.tv;

/**
 * Told when a manager's TV system service connects or goes away (BaseManager notifies its
 * listeners; HiTVGameSDKImpl publishes the SystemManager only while it is available).
 */
public interface IManagerStateListener {

    void onServiceAvailable();

    void onServiceUnavailable();
}
