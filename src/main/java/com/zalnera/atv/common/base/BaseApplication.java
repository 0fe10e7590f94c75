/*
 * Sets up process-wide state for the app when its Android process starts. attachBaseContext
 * installs MultiDex and stops the finalizer watchdog. onCreate then compares the process name so
 * the heavy setup in initInMainProcess runs only in the main process, and after that it sets
 * sInited, which enables the memory and terminate callbacks. That setup fills many public static
 * fields (context, channel, versions, feature switches) that other code reads. It also creates the
 * scheduled pool that the delayed tasks need, so initThreadPool must run before anything schedules
 * on it. exitApp releases the receivers, the pool and the SDKs again.
 */
package com.zalnera.atv.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.selterel.chat.WsStatus;
import com.zalnera.atv.common.DrawableIds;
import com.zalnera.atv.common.StringIds;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.util.RouteTableCache;
import com.zalnera.atv.common.arouter.util.SonyServiceFacade;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeLongConnectReturnItem;
import com.zalnera.atv.common.bean.usercenter.VIPADBean;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.db.DatabaseManager;
import com.zalnera.atv.common.focus.FocusSettings;
import com.zalnera.atv.common.keepalive.DateTimeReceiver;
import com.zalnera.atv.common.keepalive.GuardService;
import com.zalnera.atv.common.init.LazyInitRunnable;
import com.zalnera.atv.common.u.ChatStatusListener;
import com.zalnera.atv.common.u.LongConnectManager;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.common.sp.multi.MultiSpStore;
import com.zalnera.atv.common.statistics2.AppStatisticsHelper;
import com.zalnera.atv.common.statistics2.BaseStatisticsAction;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.utils.ActivityHelper;
import com.zalnera.atv.common.utils.ActivityLifecycleDispatcher;
import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.AppLogManager;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.zalnera.atv.common.utils.IntentHolder;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.utils.activity.ActivityFinisher;
import com.zalnera.atv.common.utils.SizeUtil;
import com.mivaro.dpl.api.ConsoleMsg;
import com.mivaro.dpl.api.DPLInitParams;
import com.mivaro.dpl.api.DuoPule;
import com.mivaro.dpl.api.DuoPuleListener;
import com.mivaro.dpl.api.DuoPuleManager;
import com.mivaro.fpinterface.DeviceFpInter;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.module.UserLog;

public class BaseApplication extends Application {

    private static final String TAG = BaseApplication.class.getSimpleName();
    /**
     * Set by the first onCreate or onPreAgreementCreate and never cleared. Most static helpers
     * here call methods on it, so they throw NullPointerException if called before either of those
     * runs.
     */
    public static Application sContext;
    /**
     * Filled by initAppInfo through ChannelUtils2, with "9997" passed as the default. It is
     * compared with fixed channel strings in initHiSenseSdk, initLongConnect and exitApp, and
     * passed to the DuoPule settings.
     */
    public static String sChannel = "";
    public static String sSportsChannel = ""; // 体育频道渠道号
    public static String sVersionName = "";
    public static String sPatchVersionName = "";
    public static int sVersionCode;

    public static String sAdsPlatform = ""; // 广告平台
    public static String sSportsAdsPlatform = ""; // 体育广告平台

    /**
     * Filled once by initAppInfo from DeviceInfoUtils and left empty in processes that skip
     * initInMainProcess.
     */
    public static String mDeviceId = "";
    
    /**
     * Counts activities between onStart and onStop. Example: A starts (1), B starts (2), A stops
     * (1, no quit report), then B stops (0, quit reported). The next start from 0 reports the app
     * entering the foreground again.
     */
    public static int sAppCount;
    /**
     * Counts activities created but not yet destroyed. Only the transition to 1 triggers the
     * update callback in onCreated.
     */
    public static int sActivityLiveCount;

    /**
     * Set as soon as the first stop attempt begins, so later calls to stopWatchDog return early
     * even if the reflection failed.
     */
    private static volatile boolean sWatchdogStopped = false;
    /**
     * Disposed in onTerminate only when it is non-null and not already disposed.
     */
    Disposable mNetRequestDisposable;

    /**
     * Assigned by registerNetworkReceiver and reset to null by unRegisterNetworkReceiver, so a
     * second unregister call does nothing.
     */
    public static NetworkReceiver sNetworkReceiver;

    public static int mSportsSyncDuration = 60; // 体育请求间隔时间； 单位秒

    //内部包
    public static boolean isInternal;
    //行港包
    public static boolean isXingang;
    public static boolean isAtvProxy;
    public static boolean isRunningAppModule = false;

    public static int sLogLevel = Log.VERBOSE;

    /**
     * cibnSwitch and the filter flags below are read in initAppInfo from the "pptv_atv_config"
     * preferences. cibnSwitch defaults to true and the filters default to false when no value is
     * stored.
     */
    public static boolean cibnSwitch;
    public static boolean filter4K;
    public static boolean filterYourlike;
    public static boolean filterMessageCenter;
    public static boolean scoreSwitch;
    public static boolean moreSwitch;
    public static boolean updateSwitch;

    public static boolean obriLorSdkInit = false;

    public static boolean cibnSDKInit = false;

    public static UserLog newtvSDKUserLog;
    public static boolean newtvSDKAuth = false;
    public static DeviceFpInter fpInter;
    public static String fpToken;

    /**
     * Built when the class is loaded, so it is bound to the Looper of that thread. onTerminate
     * removes every pending callback and message on it.
     */
    public static Handler handler = new Handler();


    /**
     * Both listeners are created lazily in registerActivityLifeCycle and reused if that method
     * runs again.
     */
    private ActivityLifecycleDispatcher activityLifecycle;
    private ComponentCallbacks2 memoryCallback;

    public static boolean isCacheDebug; //缓存调试模式


    //云预约模块
    public static LongConnectManager longConnect;//长连接
    /**
     * Created with five threads by initThreadPool. startLazyInitRunnable and initGuardService
     * schedule on it and would throw NullPointerException if they ran first. exitApp shuts it
     * down.
     */
    public static ScheduledExecutorService scheduledThreadPool;

    public static VIPADBean.ADItemBean VIPADData;

    /**
     * MultiDex.install runs right after super so classes in secondary dex files can be loaded by
     * everything that follows. The watchdog is stopped here, before onCreate does any work.
     */
    @Override
    public void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        MultiDex.install(baseContext);
        stopWatchDog();
    }

    public static NetworkReceiver getNetReceiver() {
        return sNetworkReceiver;
    }

    /**
     * 处理RxJava中无法投递的异常
     */
    public void setErrorHandler() {
        // 引入RxJava后，观察者的onError()方法在传送时，如果一旦发生了异常 在onError处理过程中，仍然有异常抛出时，依然会走到这个方法
        RxJavaPlugins.setErrorHandler(throwable -> {

            // UndeliverableException only wraps the real error, so it is unwrapped to let the
            // checks below test the cause.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }

            // Network and I/O failures that arrive after a stream was disposed are dropped without
            // logging.
            if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                return;
            }

            // Interrupts from cancelled blocking work are also dropped.
            if (throwable instanceof InterruptedException) {
                return;
            }

            // Null and argument errors are handed to the thread's uncaught-exception handler, so
            // they surface as crashes instead of vanishing.
            if ((throwable instanceof NullPointerException)
                    || (throwable instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            // IllegalStateException takes the same crash path as the errors above.
            if (throwable instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
                return;
            }

            // Any other error type is only logged.
            LogUtil.e("Undeliverable exception received, not sure what to do. throwable = "
                    + throwable);
        });
    }


    @Override
    public void onCreate() {

        super.onCreate();
        // A context already set by onPreAgreementCreate is kept.
        if(sContext == null){
            sContext = getApplication();
        }
        // For any process whose name differs from the application's main process name, only
        // sInited and the screen scale below are set.
        String curProcessName = AppUtils.getProcessName(sContext);
        ApplicationInfo applicationInfo = sContext.getApplicationInfo();
        LogUtil.e(TAG, "onCreate curProcessName:" + curProcessName);
        if (curProcessName.equals(applicationInfo.processName)) {
            initInMainProcess();
        }
        // Set in every process. Until this line, onLowMemory, onTrimMemory and onTerminate return
        // without calling super.
        sInited = true;

        SizeUtil.initScreenScale(this);


    }

    /**
     * A lighter entry point that, in the main process only, sets up ARouter routing and focus
     * drawing. Unlike onCreate, it does not set sInited.
     */
    public void onPreAgreementCreate() {
        if (sContext == null) {
            sContext = getApplication();
        }
        String curProcessName = AppUtils.getProcessName(sContext);
        ApplicationInfo applicationInfo = sContext.getApplicationInfo();
        LogUtil.d(TAG, "onPreAgreementCreate curProcessName:" + curProcessName);
        if (curProcessName.equals(applicationInfo.processName)) {
            initPreAgreementServices();
        }
    }

    private void initPreAgreementServices() {
        configARouter();
        initFocusTools();
    }

    /**
     * Order matters here. ARouter is configured first because the lifecycle callback and
     * initDplSdk look up services through it. The pool must exist before startLazyInitRunnable and
     * initGuardService. initAppInfo fills sChannel before initHiSenseSdk and initDplSdk read it.
     */
    private void initInMainProcess() {
        configARouter();
        initThreadPool();

        // The database is opened writable up front, before any other setup uses it.
        DatabaseManager.getInstance().openWritableDatabase();
        AppLogManager.getInstance().init(sContext);

        initAppInfo();

        initFocusTools();

        registerActivityLifeCycle();

        // 此处做一些错误处理
        setErrorHandler();

        AppStatisticsHelper.start3(sContext);
        registerNetworkReceiver();

        SonyServiceFacade.getInstance().init();
        initHiSenseSdk();

        AppConfigInfo.init2();
        // LazyInitRunnable runs on the pool five seconds after this call rather than during
        // onCreate.
        startLazyInitRunnable();

        initGuardService();

        initDplSdk();


    }

    /**
     * Runs on a new thread so the SDK's init and device-login calls, which return their results
     * directly, do not block the caller. The login result is parsed as JSON, and optString gives
     * "" for any missing key. Any exception, including a response that is not JSON, is logged as
     * "not json".
     */
    private void initNewTVsdk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "初始化NewTVsdk");
                NewtvSdk.getInstance().initRelink(sContext);
                NewtvSdk.getInstance().setData("LOGIN_RETRY_TIMES", "3");
                NewtvSdk.getInstance().setDebugLevel(Log.DEBUG);
                int initCode = NewtvSdk.getInstance().init(sContext,
                        "YOUR_NEWTV_APP_KEY",
                        getChannelCode(),
                        "YOUR_NEWTV_APP_SECRET","");
                Log.e("初始化NewTVsdk","initCode:" + initCode);

                try {
                    String json = NewtvSdk.getInstance().getLoginObj().deviceLogin(0);
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    String deviceid = jsonObject.optString("deviceid");
                    String loginmac = jsonObject.optString("loginmac");
                    Log.e("初始化NewTVsdk","status:" + status);
                    Log.e("初始化NewTVsdk","message:" + message);
                    Log.e("初始化NewTVsdk","deviceid:" + deviceid);
                    Log.e("初始化NewTVsdk","loginmac:" + loginmac);
                } catch (Exception e) {
                    Log.e("初始化NewTVsdk Exception","not json");
                }
            }
        }).start();

    }

    /**
     * The builder is created with the shadow drawable and then gets the same drawable as its focus
     * drawable. It brings focused views to the front, and apply() makes these settings take
     * effect.
     */
    private void initFocusTools(){
        FocusSettings.Builder builder = FocusSettings.newBuilder(DrawableIds.item_focus_shadow);
        builder.setFocusDrawable(DrawableIds.item_focus_shadow);
        builder.setBringToFront(true);
        builder.apply();
    }

    /**
     * 校正记录的多Dex数目与实际存在的DEX文件不一致的情况
     */

    private void checkUpdateMultiDexNumber() {
        try {
            // Only API 19 and lower continue, since only there does MultiDex load secondary dexes
            // from extracted zip files in code_cache.
            if (Build.VERSION.SDK_INT > 19) {
                return;
            }

            ApplicationInfo applicationInfo = sContext.getPackageManager().getApplicationInfo(
                    sContext.getPackageName(), 0);
            final String buildName = new File(applicationInfo.sourceDir).getName();

            String baseDexName = buildName + ".classes";
            String relativePath = "code_cache" + File.separator + "secondary-dexes";

            // Reads the dex count recorded under "dex.number". The default of 1 means the primary
            // dex only, so the loop below does not run.
            SharedPreferences preferences = sContext.getSharedPreferences("multidex.version",
                    Context.MODE_MULTI_PROCESS);

            int oldTotalDexNumber = preferences.getInt("dex.number", 1);
            int realTotalDexNumber = 1;
            File secondaryFolder = new File(applicationInfo.dataDir, relativePath);

            // Example: with 3 recorded, it checks "<apk>.classes2.zip", then "<apk>.classes3.zip".
            // If the second of these is missing, the count is rewritten to 2, so a later load does
            // not expect that file.
            while (realTotalDexNumber < oldTotalDexNumber) {
                File secondaryDex = new File(secondaryFolder, baseDexName + (realTotalDexNumber + 1) + ".zip");
                if (!secondaryDex.isFile()) {
                    LogUtil.e(TAG, String.format(Locale.US,
                            "checkUpdateMultiDexNumber find invalid dex file! totalDexNumber: %d, realDexNumber: %d", oldTotalDexNumber,
                            realTotalDexNumber));

                    final String[] fileList = secondaryFolder.list();
                    LogUtil.d(TAG, "checkUpdateMultiDexNumber dexDir files: " + TextUtils.join(", ", fileList));

                    long timestamp = System.currentTimeMillis();
                    // apply() writes the corrected count and a timestamp asynchronously, then the
                    // method returns at the first gap.
                    preferences.edit().putInt("dex.number", realTotalDexNumber).putLong("developer_modified_time", timestamp).apply();
                    return;
                } else {
                    realTotalDexNumber ++;
                }
            }
        } catch (Exception ex) {
            // Any failure here is only logged, and configARouter goes on to initialise ARouter
            // anyway.
            LogUtil.e(TAG, "checkUpdateMultiDexNumber", ex);
        }
    }

    /**
     * The dex count is corrected first, then RouteTableCache.fill runs before ARouter.init. If
     * init throws HandlerException on API 19, the app data is cleared and the process is killed.
     * The method returns false only in that path, and true otherwise, including after a logged
     * failure on other API levels.
     */
    private boolean configARouter() {
        try {
            checkUpdateMultiDexNumber();
            RouteTableCache.fill(sContext);
            ARouter.init(sContext);

        } catch (HandlerException e){
            LogUtil.e(TAG, "configARouter error: " + e.getMessage());
            if(Build.VERSION.SDK_INT == 19) {
                LogUtil.e(TAG, "ARouter init failed, start clearApplicationUserData!");
                try {
                    ActivityManager am = (ActivityManager) sContext.getSystemService(ACTIVITY_SERVICE);
                    // clearApplicationUserData deletes all of the app's data. The explicit
                    // killProcess afterwards ends the process in case it is still running.
                    am.clearApplicationUserData();
                    LogUtil.e(TAG, "configARouter manual killApp");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    return false;

                } catch (Exception ex) {
                    LogUtil.e(TAG, "configARouter clearApplicationUserData error: " + ex.getMessage());
                    return true;

                }
            }
        }
        return true;
    }

    private void initAppInfo() {
        sVersionName = AppUtils.getVersionName(sContext);
        sVersionCode = AppUtils.getVersionCode(sContext);
        // Version, build and proxy flags are read once at startup and not refreshed later.
        isInternal =  AppUtils.isInternalBuild(sContext);
        isXingang = StorageUtils.hasFlag("xingang");
        isAtvProxy = AppUtils.hasAtvProxy(sContext);

        //渠道号
        sChannel = ChannelUtils2.getChannel(sContext,"9997");
        sSportsChannel = AppUtils.getMetaData(sContext, sContext.getPackageName(), "CHANNEL_SPORTS");

        sAdsPlatform = sContext.getString(StringIds.common_ads_platform);
        sSportsAdsPlatform = sContext.getString(StringIds.common_sports_ads_platform);

        mDeviceId = DeviceInfoUtils.getDeviceId(sContext);

        isCacheDebug = AtvUtils.hasDebugCacheFile(sContext);

        cibnSwitch = SharedPrefsUtil.getInstance(sContext, "pptv_atv_config").getBoolean(ServerConfigUtil.cibnFilterKey, true);
        filter4K = SharedPrefsUtil.getInstance(sContext, "pptv_atv_config").getBoolean("filter_4k", false);
        filterYourlike = SharedPrefsUtil.getInstance(sContext, "pptv_atv_config").getBoolean("filter_youlike", false);
        filterMessageCenter = SharedPrefsUtil.getInstance(sContext, "pptv_atv_config").getBoolean("filter_message_center", false);
        // The stored filter_4k value only counts when isUnsupportedModel() returns true. Otherwise
        // it is forced on here.
        if(!ChannelUtils2.isUnsupportedModel()){
            filter4K = true; //非4k电视屏蔽所有4k相关
        }

        // A value of -1 means nothing is stored yet. In that case the SCREEN_AUTO_SWITCH metadata
        // is parsed with 0 as the fallback, so a missing or non-numeric value becomes 0 and is
        // stored. Later starts find the stored value and skip this step.
        if (SharedPrefsUtil.getThrowScreenInstance().getInt(ServerConfigUtil.screenAutoSwitchKey, -1) == -1) {
            int switchValue = NumberUtils.parseIntOr(AppUtils.getMetaData(sContext, sContext.getPackageName(), "SCREEN_AUTO_SWITCH"), 0);
            SharedPrefsUtil.getThrowScreenInstance().putValue(ServerConfigUtil.screenAutoSwitchKey, switchValue);
            LogUtil.e(TAG, "SCREEN_AUTO_SWITCH is " + switchValue);
        }
    }

    private void initHiSenseSdk() {
        // Only channel "150161" initialises HiTVGameSDK, and exitApp calls exit() for the same
        // channel, so init and exit stay paired.
        if(TextUtils.equals("150161", sChannel)) {
            HiTVGameSDK.getInstance().init(sContext, "YOUR_HISENSE_APP_ID", "YOUR_HISENSE_APP_SECRET");
        }
    }

    /**
     * Gives onCreate and onPreAgreementCreate the value they store in sContext.
     */
    public Application getApplication() {
        return this;
    }

    public String getTinkerId() {
        return "";
    }

    private void startLazyInitRunnable() {
        // Needs initThreadPool to have run, since the pool is null before that.
        scheduledThreadPool.schedule(new LazyInitRunnable(), 5, TimeUnit.SECONDS);
    }

    private void initThreadPool() {
        scheduledThreadPool = Executors.newScheduledThreadPool(5);
    }

    private void registerActivityLifeCycle() {

        if(activityLifecycle == null) {
            // The listener keeps the activity stack and the two counters in step with Android's
            // lifecycle callbacks.
            activityLifecycle = new ActivityLifecycleDispatcher(new ActivityLifecycleDispatcher.ActivityLifecycleListener() {

                @Override
                public void onCreated(Activity activity, Bundle savedInstanceState) {

                    // ActivityHelper is notified before the listener's default behaviour runs.
                    ActivityHelper.onActivityCreated(activity);
                    super.onCreated(activity, savedInstanceState);

                    // Pushed here and popped in onDestroyed. The memory callback below inspects
                    // the top entries of this stack.
                    ActivityStack.push(activity);
                    sActivityLiveCount++;

                    // When the first live activity is created, the IntentHolder callback starts,
                    // but only if IUpdateService resolves and is not downloading. A missing
                    // service skips it.
                    if (sActivityLiveCount == 1) {
                        IUpdateService service = ARouter.getInstance().navigation(IUpdateService.class);
                        if (service != null && !service.isDownloading()) {
                            IntentHolder.getInstance(sContext).getCallback().start();
                        }
                    }
                }

                @Override
                public void onStarted(Activity activity) {

                    // Uses <= 0, so a count that has dropped below zero is still treated as
                    // background, and the foreground report fires.
                    if (sAppCount <= 0) {
                        Log.d(TAG, "APP进入到前台");
                        BipStartAction.fillDefaults();
                        ChReporter.reportStart();
                    }
                    sAppCount += 1;
                }

                @Override
                public void onStopped(Activity activity) {
                    // The count is decremented before the check, so stopping the last visible
                    // activity reaches 0 and reports the quit.
                    sAppCount -= 1;
                    if (sAppCount <= 0) {
                        BipStartAction.onQuit();
                        ChReporter.reportQuit();
                    }
                }

                @Override
                public void onDestroyed(Activity activity) {
                    ActivityStack.popActivity(activity);
                    sActivityLiveCount--;
                }
            });
        }

        // Registered on every call. Because the instance is reused, a second call would register
        // the same listener again, and each event would then be delivered twice.
        sContext.registerActivityLifecycleCallbacks(activityLifecycle);

        if(memoryCallback == null){
            memoryCallback = new ComponentCallbacks2() {
                // These are class-name prefixes, so any activity class under these packages
                // matches.
                String[] activityNames = new String[]{"com.zalnera.atv.usercenter.page.hisense", "com.zalnera.atv.usercenter.page.svip", "com.zalnera.atv.sports.activity.pay"};
                // Looks at no more than the top three stack entries. Example: with size 5, it
                // checks indexes 4, 3 and 2 and stops. Entries whose reference was cleared are
                // skipped.
                private boolean isPayActivityTop() {
                    int top = ActivityStack.getActivityStack().size() - 1;
                    while (top >= 0 && top >= ActivityStack.getActivityStack().size() - 3) {
                        WeakReference<Activity> ref = ActivityStack.getActivityStack().get(top);
                        Activity activity = null;
                        if(ref != null){ activity = ref.get();}
                        if(activity != null) {
                            String name = activity.getClass().getName();
                            for(String activityName: activityNames) {
                                if(name.startsWith(activityName)) {
                                    return true;
                                }
                            }
                        }
                        top--;
                    }
                    return false;
                }
                /**
                 * 适当释放内存
                 * @param level
                 */
                @Override
                public void onTrimMemory(int level) {

                    // 内存紧张或应用界面不可见时释放除首页外的界面
                    if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                            || level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        // Reached for TRIM_MEMORY_RUNNING_CRITICAL (15) or any level from
                        // TRIM_MEMORY_UI_HIDDEN (20) upward. TRIM_MEMORY_RUNNING_LOW (10), for
                        // example, does nothing.
                        LogUtil.e(TAG, "onTrimMemory level: " + level);
                        // If a matching activity is among the top three, nothing is finished, and
                        // the stack is left intact.
                        if (isPayActivityTop()) {
                            LogUtil.e(TAG, "onTrimMemory level: " + level + ", isPayActivityTop: true, ignore trim memory.");
                            return;
                        }
                        new ActivityFinisher(new String[]{"HomeActivity"}).finish(null);
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {

                }

                @Override
                public void onLowMemory() {

                }
            };
        }
        sContext.registerComponentCallbacks(memoryCallback);
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        sNetworkReceiver = new NetworkReceiver();

        // Listens for both connectivity and Wi-Fi state changes. Each call creates a new receiver
        // and overwrites the static reference.
        sContext.registerReceiver(sNetworkReceiver, filter);
    }

    /**
     * 反注册
     */
    private static void unRegisterNetworkReceiver() {
        // The null check and the reset to null make repeated calls harmless.
        if (sNetworkReceiver != null) {
            BaseApplication.sContext.unregisterReceiver(sNetworkReceiver);
            sNetworkReceiver = null;
        }
    }


    private void initGuardService() {

        // MultiSpStore is initialised immediately. GuardService.startAlive is delayed 120 seconds
        // on the pool.
        MultiSpStore.getInstance().init(getApplication());
        scheduledThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                GuardService.startAlive(getApplicationContext());
            }
        }, 120, TimeUnit.SECONDS);


    }

    /**
     * Returns without doing anything if IUserCenterService cannot be resolved through ARouter.
     * With no user info, the username is "" and isVip is 0. isVip is 1 only when the user info
     * exists and isSVip is set.
     */
    private static void initDplSdk(){
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        if (service == null) {
            return;
        }
        UserInfoBean userInfo = service.getUserInfo();
        String utoken = "";
        if (userInfo != null) {
            utoken = userInfo.username;
        }
        //设置程序启动相关参数
        DuoPule.getSetting()
                .setStartType("0")
                .setFlashVer("test1.1.0")
                .setUsername(utoken)
                .seto(sChannel)
                .setDeviceType("3")
                .setisVip(userInfo!=null? (userInfo.isSVip? 1: 0): 0);

        DuoPuleListener duopuleListener=new DuoPuleListener() {
            @Override
            public void onConsoleMessage(ConsoleMsg consoleMsg) {
                // Only BIG_DATA messages with a non-null event map are forwarded, as custom
                // statistics events. A null message and every other type are ignored.
                if(consoleMsg==null){
                    return;
                }
                switch (consoleMsg.getType()){
                    case BIG_DATA:
                        if(consoleMsg.getEviMap()!=null){
                            LogUtil.d("sn_ad snadListener: 上报大数据:"+consoleMsg.getEventType());
                            BaseStatisticsAction baseStatisticsAction = new BaseStatisticsAction();
                            baseStatisticsAction.trackCustomEvent(sContext, consoleMsg.getEventType(),
                                    "", consoleMsg.getEviMap());
                        }
                        break;
                }

            }
        };
        //初始化SDK
        DPLInitParams dplinitparams= DPLInitParams.newBuilder()
                .setListener(duopuleListener)
                .setDebug(true)
                .setPrd(true)
                .setPpos(true)
                .setPlatForm(3).build();

        // tryStartAds runs only from the SDK's init callback. getPrivacys below is called right
        // after initSDK returns, without waiting for that callback.
        DuoPule.initSDK(sContext, dplinitparams,new DuoPuleManager.InitListener(){
            @Override
            public void onCallBack() {
                DuoPuleManager.tryStartAds();
            }
        });
        DuoPuleManager.getInstance().getPrivacys();
    }


    /**
     * Skips channel "150007" and users without a token, so longConnect stays unchanged in those
     * cases. The listener only handles onMessage; status changes and errors are ignored.
     */
    public static void initLongConnect() {


        if("150007".equals(BaseApplication.sChannel)){
            return;
        }
        if (TextUtils.isEmpty(UserUtils.getUserToken())) {
            return;
        }
        LongConnectManager longConnect = LongConnectManager.create();
        longConnect.setListener(new ChatStatusListener() {
            @Override
            public void onStatusChanged(WsStatus status) {
            }

            @Override
            public void onMessage(String msg) {

                LogUtil.d("云预约subscribe ", "--onReceiveMessage--" + msg);
                try {
                    Gson gson = new Gson();
                    SubscribeLongConnectReturnItem longConnectReturnItem;
                    // A malformed message throws inside Gson, and a null message makes fromJson
                    // return null, which then throws on .value. Both are caught and logged, so
                    // nothing is queued.
                    longConnectReturnItem = gson.fromJson(msg, SubscribeLongConnectReturnItem.class);
                    SubscribeManager.addPendingItem(longConnectReturnItem.value);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("云预约subscribe ", "--onReceiveMessage--解析失败");
                }

            }

            @Override
            public void onError(String s) {

            }

        });
        longConnect.connect("0");
        // The static field is set only after connect("0") has been called.
        BaseApplication.longConnect = longConnect;
    }

    public static void stopWatchDog() {
        // On API 28 (P) and later, it returns without touching the watchdog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogUtil.w(TAG, "stopWatchDog, do not support after Android P, just return");
            return;
        }

        if (sWatchdogStopped) {
            LogUtil.w(TAG, "stopWatchDog, already stopped, just return");
            return;
        }
        sWatchdogStopped = true;
        LogUtil.w(TAG, "stopWatchDog, try to stop watchdog");

        try {
            // FinalizerWatchdogDaemon ends the process when a finalizer runs too long. The code
            // first tries to null its superclass's "thread" field, and if that fails, it calls its
            // stop() method.
            Class<?> watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = watchdogClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object o = field.get(null);
            try {
                Field field2 = watchdogClass.getSuperclass().getDeclaredField("thread");
                field2.setAccessible(true);
                field2.set(o, null);
            } catch (Throwable t) {
                LogUtil.e(TAG, "stopWatchDog, set null occur error:" + t);
                t.printStackTrace();
                // try to stop
                try {
                    Method method = watchdogClass.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    method.invoke(o);
                } catch (Throwable t1) {
                    LogUtil.e(TAG, "stopWatchDog, stop occur error:" + t1);
                    t1.printStackTrace();
                }
            }
        } catch (Throwable t2) {
            LogUtil.e(TAG, "stopWatchDog, get object occur error:" + t2);
            t2.printStackTrace();
        }
    }

    public static void exitApp() {
        SonyServiceFacade.getInstance().reset();
        // By the executor's default policy, shutdown() rejects new tasks while delayed tasks
        // already scheduled, such as the guard-service start, still run.
        if (scheduledThreadPool != null && !scheduledThreadPool.isShutdown()) {
            scheduledThreadPool.shutdown();
        }
        DateTimeReceiver.unregister(sContext);
        unRegisterNetworkReceiver();
        CornerIconLoader.clearIconCache();
        AppConfigInfo.dispose();

        // Matches the channel check in initHiSenseSdk.
        if(TextUtils.equals(BaseApplication.sChannel, "150161")) {
            HiTVGameSDK.getInstance().exit();
        }
    }


    public static boolean isShowAgreement() {
        // Returns true when no value has been stored yet.
        return SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_agreement").getBoolean("is_show_agreement", true);
    }

    @Override
    public void onLowMemory() {
        // Before onCreate finishes, this returns without even calling super. Any Glide failure
        // afterwards is swallowed.
        if(!sInited){
            return;
        }
        super.onLowMemory();
        try {
            Glide.get(sContext).onLowMemory();
        }catch (Exception e){

        }
    }

    @Override
    public void onTerminate() {
        if(!sInited){
            return;
        }
        super.onTerminate();
        if (mNetRequestDisposable != null && !mNetRequestDisposable.isDisposed()) {
            mNetRequestDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onTrimMemory(int level) {
        // Same guard as onLowMemory. Glide gets the same trim level, and its failures are
        // swallowed.
        if(!sInited){
            return;
        }
        super.onTrimMemory(level);
        try {
            Glide.get(sContext).onTrimMemory(level);
        }catch (Exception e){

        }
    }

    /**
     * 获取项目对应的渠道号
     *
     * @return
     */
    private String getChannelCode() {
        // A fixed code passed to NewtvSdk.init in initNewTVsdk.
        return "2626181001";
    }

    boolean mIsNetRequestInited = false;
    /**
     * Volatile so a write on one thread is seen by the memory callbacks on others. It is set at
     * the end of onCreate in every process.
     */
    public static volatile boolean sInited = false;


}
