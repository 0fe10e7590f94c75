/*
 * Tracks app launch, foreground time and exit for the statistics SDK through one lazily created
 * shared instance. The expected order is: onCodeBoot, called from SAAppHelper.onCreate; then
 * onStartObtainAd and onObtainAdEnd around the ad request; then onAdEnd, which turns the stored
 * timestamps into the launch-duration report. setIsBackground(false) restarts the run clock that
 * onAppExit later reads, and the SDK calls logoutFinish back once exit completes. onAppAutoStart
 * keeps the last reported date and version in a private file, so an auto-start is reported at most
 * once per day and again after a version change.
 */
package com.zalnera.atv.common.cnsa.action;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.cnsa.base.SAAppHelper;
import com.zalnera.atv.common.cnsa.data.TempBean;
import com.zalnera.atv.common.utils.AppUtil;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.common.utils.DateUtils;
import com.mivaro.ottstatistics.SuningStatistics;
import com.mivaro.ottstatistics.tools.LogoutListener;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

/**
 * description: 启动相关
 **/
public class SAStartAction implements LogoutListener {
    public static final String TAG = "SAStartAction";

    /**
     * Start-type codes passed to SuningStatistics.setStartType; only BACKGROUND_PROCESS triggers
     * an extra SDK call in onAppStart.
     */
    public static final String DEFAULT = "0";//默认启动
    public static final String THIRD_PARTY = "1";//第三方启动
    public static final String PUSH_MESSAGE = "2";//推送启动
    public static final String BACKGROUND_PROCESS = "3";//自启

    private static SAStartAction saStartAction;

    private long mStartAdTime;//开始请求广告时间
    private long mAdGap;//获取广告，开始启动直到获取广告结束的时间差

    //应用编程启动时间
    private long mCodeBootTime;
    //打开广告，从应用编程启动到关闭广告页面的时间差
    private long mCodeGap;

    //开始启动时间（后台进入前台时重新计时）
    private long mStartTime;

    private boolean mBgFlag = false;

    private SAExitCallback mCallback;

    public interface SAExitCallback {
        void onExit();
    }

    /**
     * Synchronized lazy singleton, so every caller shares the same timestamps, including
     * SAAppHelper's lifecycle callbacks.
     */
    public static synchronized SAStartAction getInstance() {
        if (saStartAction == null) {
            saStartAction = new SAStartAction();
        }
        return saStartAction;
    }

    public void setIsBackground(boolean b) {
        Log.d(TAG, "setIsBackground " + b);
        // Only the return to foreground restarts mStartTime, so onAppExit measures time since the
        // latest foreground entry rather than since cold start.
        if (!b) {
            mStartTime = System.currentTimeMillis();
        }
        mBgFlag = b;
    }

    /**
     * APP启动
     *
     */
    public void onAppStart(String type) {
        //启动事件触发时机 用户打开APP时

        Log.d(TAG, "苏宁SDK启动，启动类型:" + type);
        Log.d(TAG, "苏宁SDK启动，后台启动?" + mBgFlag);

        // A null or empty type is reported as a default start.
        if (TextUtils.isEmpty(type)) {
            type = DEFAULT;
        }

        // Initializes the SDK on demand when an application context exists; that path also calls
        // onCodeBoot and so resets mCodeBootTime.
        if (!SAAppHelper.iInitialized() && BaseApplication.sContext != null) {
            SAAppHelper.onCreate(BaseApplication.sContext);
        }
        SuningStatistics.setStartType(type);
        switch (type) {
            case BACKGROUND_PROCESS:
                SuningStatistics.onAutoStart();//自启
                break;
            default:
                break;
        }
    }

    //开始获取广告
    public void onStartObtainAd() {
        mStartAdTime = System.currentTimeMillis();
    }

    //广告获取结束
    public void onObtainAdEnd() {
        // Zero means onStartObtainAd never ran, so the gap is reported as 0; otherwise a request
        // begun at 1000 ms and ended at 1350 ms gives 350.
        if (mStartAdTime == 0) {
            mAdGap = 0;
        } else {
            mAdGap = System.currentTimeMillis() - mStartAdTime;
        }
    }

    //应用编程启动开始
    public void onCodeBoot() {
        mCodeBootTime = System.currentTimeMillis();
    }

    //应用编程启动结束
    public void onAdEnd() {
        //计时
        if (mCodeBootTime == 0) {
            // mAdGap keeps whatever onObtainAdEnd last stored, or 0 if it never ran, so
            // onObtainAdEnd has to come before this call for a real ad duration.
            mCodeGap = 0;
        } else {
            mCodeGap = System.currentTimeMillis() - mCodeBootTime;
        }

        //应用启动时长事件上报
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("launch_dur_ad", String.valueOf(mAdGap));
        extMap.put("launch_dur", String.valueOf(mCodeGap));
        SuningStatistics.reportLaunchDuration(extMap);

        Log.d(TAG, "广告获取时间：" + mAdGap + ",冷启动时间：" + mCodeGap);
    }

    /**
     * app被关闭,退出事件触发时机 用户关闭APP时
     *
     */
    public void onAppExit(SAExitCallback callback) {
        // Stored so the later logoutFinish callback can reach it; a second call replaces the
        // earlier callback.
        mCallback = callback;
        long runTime = System.currentTimeMillis() - mStartTime;
        Log.d(TAG, "运行时长:" + runTime);
        SuningStatistics.exit(this, String.valueOf(runTime));
    }

    @Override
    public void logoutFinish() {
        Log.d(TAG, "APP已成功退出");
        if (mCallback != null) {
            mCallback.onExit();
        }
    }

    /**
     * 自启动，一天只上报一次；
     * 版本更新后也触发一次
     */
    public void onAppAutoStart() {
        String tempPath = BaseApplication.sContext.getFilesDir() + File.separator + "sendd.data";

        String content = StorageUtils.readFile(tempPath);
        TempBean tempBean;
        try {
            tempBean = new Gson().fromJson(content, TempBean.class);
        } catch (Exception e) {
            tempBean = new TempBean();
        }

        String nowDate = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        String versionName = AppUtil.getAppVersionName(BaseApplication.sContext);

        // The empty-content check comes first, so a null bean parsed from empty content is never
        // dereferenced; content that failed to parse is judged through the fallback bean instead.
        if (TextUtils.isEmpty(content) || tempBean.isEmpty()) {
            SAStartAction.getInstance().onAppStart(BACKGROUND_PROCESS);
            BipStartAction.onStart(2);
            updateAutoStartTemp(nowDate, versionName, tempPath);
        } else {
            // Report again when the stored day or version differs from the current ones, or when
            // either current value is unavailable.
            if (TextUtils.isEmpty(nowDate) || TextUtils.isEmpty(versionName)
                    || !nowDate.equals(tempBean.getLastDate()) || !versionName.equals(tempBean.getLastVersion())) {
                SAStartAction.getInstance().onAppStart(BACKGROUND_PROCESS);
                BipStartAction.onStart(2);
                updateAutoStartTemp(nowDate, versionName, tempPath);
            }
        }
    }

    private static void updateAutoStartTemp(String lastDate, String lastVersion, String tempPath) {
        TempBean tempBean = new TempBean(lastDate, lastVersion);

        StorageUtils.writeFile(tempBean.toString(), tempPath);
    }
}
