/*
 * Holds one process-wide instance that carries the current update manager and an optional restart
 * intent. Callers may swap in a real IUpdateManager; until then every call goes to a stub whose
 * methods do nothing. The restart intent is null until setRestartIntent is called.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.Intent;

import com.zalnera.atv.common.interfaces.IUpdateManager;

public class ServiceProxy {


    private static ServiceProxy sInstance = new ServiceProxy();
    private IUpdateManager mUpdateManager = new UpdateManagerSubImpl();
    private Intent mRestartIntent;

    /**
     * The context argument is ignored; the instance is created eagerly when the class loads.
     */
    public static ServiceProxy getInstance(Context context) {
        return sInstance;
    }

    private ServiceProxy() {
    }

    public void setUpdateManager(IUpdateManager manager){
        this.mUpdateManager = manager;
    }

    public IUpdateManager getUpdateManager() {
        return mUpdateManager;
    }

    public Intent getRestartIntent() {
        return mRestartIntent;
    }

    public void setRestartIntent(Intent intent) {
        mRestartIntent = intent;
    }

    // No-op update manager used until a real one is set
    private class UpdateManagerSubImpl implements IUpdateManager {
        @Override
        public void resetAllUpdateVersionInfo() {
        }

        @Override
        public void resetAllDownloadStatus() {
        }

        @Override
        public void checkUpdate(final UpdateListener listener) {
        }

        @Override
        public void checkAllSendVersionUpdateBip() {

        }


        @Override
        public void restartApp(Context context, Intent intent) {
        }
    }

}
