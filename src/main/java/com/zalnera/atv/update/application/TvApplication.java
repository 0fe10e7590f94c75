/*
 * Supplies BaseApplication with the Application held by the TinkerUtils singleton and a fixed
 * Tinker id string.
 */
package com.zalnera.atv.update.application;

import android.app.Application;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.update.tinker.util.TinkerUtils;

public class TvApplication extends BaseApplication {

    @Override
    public Application getApplication() {
        return TinkerUtils.getInstance().getApplication();
    }

    @Override
    public String getTinkerId() {
        // Hard-coded here, so every call returns this same value.
        return "6e0543a";
    }

}
