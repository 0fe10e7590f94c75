package com.fenmevik.tv.dtv;

/**
 * Receives CI notifications from CiManager.
 */
public interface ICiListener {
    void ciNotification(String ciNotification);
}
