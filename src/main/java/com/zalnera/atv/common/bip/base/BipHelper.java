/*
 * Tracks whether the app is in the foreground by counting started activities across the process,
 * in one static counter shared by every callback. onCreate must be called with the Application, or
 * no callback is registered. When the first activity starts, the callback calls
 * BipStartAction.fillDefaults; when the count drops to zero or below, it calls
 * BipStartAction.onQuit.
 */
package com.zalnera.atv.common.bip.base;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.utils.SimpleActivityLifecycleCallbacks;

public class BipHelper {
    private static final String TAG = "BipHelper";
    private static int mActivityCount = 0;

    public static void onCreate(Application application){
        registerActivityLifeStyle(application);
    }

    /**
     * 注册 Activity 生命周期监听回调
     * @param application Application引用
     */
    private static void registerActivityLifeStyle(Application application) {
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                Log.d(TAG, "mActivityCount:"+mActivityCount);
                // The count is checked before the increment, so only the start that finds no
                // activity running fires; moving from activity A to B starts B before A stops, so
                // the count goes 1 to 2 to 1 and nothing fires.
                if (mActivityCount <= 0) {
                    Log.d(TAG, "APP进入到前台");
                    BipStartAction.fillDefaults();
                }
                mActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                Log.d(TAG, "mActivityCount:"+mActivityCount);
                // The count is decremented before the check, so the last stop (1 to 0) fires
                // onQuit.
                mActivityCount--;
                if (mActivityCount <= 0) {
                    Log.d(TAG, "APP进入到后台");
                    BipStartAction.onQuit();
                }
            }
        });
    }

}
