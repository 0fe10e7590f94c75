package com.fenmevik.tv.internal;

/**
 * Progress of the factory reset's app cleaning.
 */
public interface IFactoryCleanAppsListener {
    void notifyAppCleaned(String packageName);

    void notifyAppDeleted(String packageName);

    void notifyCompleted();
}
