/*
 * ARouter provider contract exposing a channel-sync scheduling call and a first-start check.
 */
package com.ixraren.arouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SonyService extends IProvider {
    void scheduleSyncingChannel();

    boolean isFirstStart();
}
