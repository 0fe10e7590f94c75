/*
 * Declares how other modules start and stop the screen-throw service through ARouter, with an
 * optional start delay.
 */
package com.zalnera.atv.common.arouter.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Screen-throw (DLNA renderer) service.
 */
public interface IThrowScreenService extends IProvider {

    void startThrowService(Context context);

    void startThrowService(Context context, int delayMills);

    void stopThrowService(boolean force);
}
