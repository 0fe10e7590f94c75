/*
 * Tracks app session start and exit for the StatisticsTools library. A lazily created shared
 * instance records a start timestamp each time the app returns to the foreground. onAppStart makes
 * sure SAAppHelper is initialized and passes the start type on. onAppExit reports the time elapsed
 * since that timestamp and stores a callback, which logoutFinish invokes when the library signals
 * completion. setIsBackground(false) should come before onAppExit; until then mStartTime is 0 and
 * the reported duration equals the current epoch milliseconds.
 */
package com.ixraren.launcher.cnsa.action;

import android.text.TextUtils;
import android.util.Log;

import com.ixraren.launcher.cnsa.base.SAAppHelper;
import com.ixraren.launcher.model.TvApplication;
import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.LogoutCallBackInterface;

public class SAStartHelper implements LogoutCallBackInterface {
    public static SAStartHelper saStartHelper;
    public static String TAG = "SAStartHelper";
    /**
     * Start-type codes for StatisticsTools.setStartType; DEFAULT replaces an empty or null type in
     * onAppStart.
     */
    public static String DEFAULT = "0";
    public static String THIRD_PARTY = "1";
    public static String PUSH_MESSAGE = "2";
    public static String BACKGROUND_PROCESS = "3";

    /**
     * Held from onAppExit until logoutFinish; a later onAppExit replaces it.
     */
    private SAExitCallback mCallback;

    private long mStartTime;
    private boolean mBgFlag = false;//是否后台过程

    /**
     * synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized SAStartHelper getInstance() {
        if (saStartHelper == null) {
            saStartHelper = new SAStartHelper();
        }
        return saStartHelper;
    }

    /**
     * 是否后台
     *
     * @param bgFlag
     */
    public void setIsBackground(boolean bgFlag) {
        Log.d(TAG,"setIsBackground "+bgFlag);
        // Only the move to the foreground restarts the session clock; going to the background
        // leaves mStartTime unchanged.
        if (!bgFlag) {
            mStartTime = System.currentTimeMillis();
        }
        this.mBgFlag = bgFlag;
    }

    public long getAppStartTime() {
        Log.d(TAG,"getAppStartTime "+mStartTime);
        return mStartTime;
    }

    /**
     * 初始化sa，开启APP上线打点
     */
    public void onAppStart(String type) {
        Log.d(TAG,"onAppStart - type:"+type);
        Log.d(TAG,"onAppStart - mBgFlag:"+mBgFlag);
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(type)) {
            type = DEFAULT;
        }
        // SAAppHelper is initialized only when it is not yet set up and the application context
        // exists; the start type is passed on either way.
        if (!SAAppHelper.iInitialized() && TvApplication.getContext() != null) {
            SAAppHelper.onCreate(TvApplication.getContext());
        }
        try {
            StatisticsTools.setStartType(type);
        } catch (Exception e) {

        }
    }

    /**
     * 开启app下线打点，完成后回调 logoutFinish
     */
    public void onAppExit(SAExitCallback callback) {
        mCallback = callback;
        // Duration in milliseconds; a start at 1000 and an exit at 61000 report "60000".
        long timeDiff = System.currentTimeMillis() - mStartTime;
        StatisticsTools.setAppLogout(this, String.valueOf(timeDiff));

    }

    /**
     * @see com.mivaro.newstatistics.tools.LogoutCallBackInterface
     */
    @Override
    public void logoutFinish() {
        Log.d(TAG, "APP已成功退出");
        if (mCallback != null) {
            mCallback.onExit();
        }
    }

    public interface SAExitCallback {
        void onExit();
    }
}
