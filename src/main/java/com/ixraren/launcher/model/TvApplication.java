/*
 * Sets up process-wide state for a TV launcher when the process starts. onCreate resolves the
 * channel from manifest meta-data and pushes it into logging, analytics, crash reporting and push
 * setup. Only in the app's main process does it also start the player on a worker thread, compute
 * screen-scaled layout sizes, start a periodic job timer, and register network and login-change
 * listeners. Most results live in public static fields that other classes read directly. Activity
 * lifecycle counters drive a short countdown that can schedule a restart and kill the process once
 * no activity is left. A content observer reloads the cached user and notifies registered
 * listeners.
 */
package com.ixraren.launcher.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixraren.common.data.feedback.AppLogManager;
import com.ixraren.common.data.logcat.LogcatHelper;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.bip.CountLogManager;
import com.ixraren.common.data.model.bip.DACLogManager;
import com.ixraren.common.data.model.bip.uploadlog.BipHttpVolleyBase;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.AuthImageDownloader;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonConstants;
import com.ixraren.common.data.utils.DataCleanManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.way.model.WayVolleyFactory;
import com.ixraren.launcher.H5Activity;
import com.ixraren.launcher.LauncherReceiver;
import com.ixraren.launcher.R;
import com.ixraren.launcher.StartActivity;
import com.ixraren.launcher.UsbReceiver;
import com.ixraren.launcher.base.LifecycleCallbacksAdapter;
import com.ixraren.launcher.cnsa.base.SAAppHelper;
import com.ixraren.launcher.database.PushDbHelper;
import com.ixraren.launcher.model.home.HomeNetworkData;
import com.ixraren.launcher.model.home.HomeNetworkModel;
import com.ixraren.launcher.model.home.HomeTipsModel;
import com.ixraren.launcher.push.bean.PushConfigMessage;
import com.ixraren.launcher.pushsdk.GuardService;
import com.ixraren.launcher.pushsdk.SdkMainService;
import com.ixraren.launcher.pushsdk.SdkReceiver;
import com.ixraren.launcher.pushsdk.manager.PushManager;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.pushsdk.util.OkHttpTool;
import com.ixraren.launcher.pushsdk.util.Utils;
import com.ixraren.launcher.receiver.NetworkReceiver;
import com.ixraren.launcher.update.AppUpdatePreference;
import com.ixraren.launcher.update.UpdateManager;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.ChannelUtils;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.PPLogTimerSender;
import com.ixraren.launcher.utils.PPlogUploadManager;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.utils.ThreadUtils;
import com.ixraren.launcher.utils.TvPlayerManager;
import com.ixraren.launcher.view.home.fragment.HomeVideoHolder;
import com.ixraren.launcher.adcache.AdCacheMgr;
import com.ixraren.ottplayer.app.UserAppConfig;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.LogicUnit;
import com.ixraren.ottplayer.player.VodLogicUnit;
import com.ixraren.protocols.Constants;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.protocols.utils.DnsUtil;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.ottplayer.statistic.bip.parameters.BipAPPType;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.export.TVSportsModule;
import com.ixraren.videoview.PptvMediaPlayer;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.ini4j.Ini;
import org.ini4j.Profile;

/**
 * Built through FreelineCompatApplication's delegating constructors, so the real Android
 * Application object is reached through getApplication(). Every registration below goes through
 * that object or through sContext, not through this.
 */
public class TvApplication extends FreelineCompatApplication {

    public static final String TAG = "TvApplication";

    /**
     * Null until onCreate runs. After that it is the same object as mContext and
     * AtvUtils.sContext, so the three can be used interchangeably.
     */
    private static Application sContext; // Application Context

    /**
     * Loaded in onCreate and reloaded by LoginUserContentObserver on each login change. It can be
     * null whenever UserInfoFactory finds no logged-in user.
     */
    public static UserInfo sUserInfo; // Offline-cache user infomation.

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts activities that are
     * started and not yet stopped. checkIfNeedKill only proceeds when it is at or below zero.
     */
    public static int sAppCount = 0; // 当前APP的前台显示个数
    /**
     * Goes up in onActivityCreated and down in onActivityDestroyed. The move from 0 to 1 triggers
     * the update checks, and the move back to 0 or below starts the kill countdown.
     */
    public static int sActivityLiveCount = 0; // 当前APP的Activity个数
    /**
     * Created inside initTimer's helper thread as a daemon Timer, so it does not keep the process
     * alive. It exists only in the main process.
     */
    private Timer mTimer;
    /**
     * A copy-on-write list, so addHourlyJob and removeHourlyJob may run on any thread while the
     * timer thread iterates its own snapshot.
     */
    private CopyOnWriteArrayList<Runnable> jobs = new CopyOnWriteArrayList<>();

    /**
     * Loaded from the "isUpload" flag in the "upload_tag" preferences. It is false when the flag
     * was never written.
     */
    public boolean isCrash = false; //是否需要收集就日志

    /**
     * Assigned the same Application object as sContext in onCreate.
     */
    public static Context mContext = null;
    /**
     * Copied from AtvUtils.mDeviceID after onCreate generates it.
     */
    public static String mDeviceID = null;
    /**
     * Set true in onCreate when the channel is empty or equals "9997". ARouter debug mode, the
     * Bugly debug flag and the start-up summary log all read it.
     */
    public static boolean debug = false;

    /**
     * 定义当前的UI版本的主屏宽高
     */
    public final static float UIDesign_W = 1920;// 定义当前UI下主屏的宽度
    /**
     * initScreen scales against the same 1920 by 1080 design frame, using literal values.
     */
    public final static float UIDesign_H = 1080;// 定义当前UI下主屏的高度
    /**
     * Raw display size in pixels. It is overwritten each time initScreen runs, unlike the fields
     * guarded by the density check.
     */
    public static int screenWidth;
    public static int screenHeght;
    /**
     * This field and the other sHome values below are filled from ScreenUtils only on the first
     * initScreen run, and stay 0 before that.
     */
    public static int sHomeTabHeight;
    public static int sHomeTabWidth;
    public static int sHomeMarginTop;
    public static int sHomeChildWidth;
    public static int sHomeChildHeight;
    public static int sHomeChildMarginHor;
    public static int sHomeChildMarginVer;
    /**
     * Display width divided by 1920. For example, a 1280-pixel-wide screen gives 1280 / 1920 =
     * 0.6667, and a 1920-wide screen keeps 1.
     */
    public static float screenWidthScale = 1;

    private LauncherReceiver mLauncherReceiver;
    private UsbReceiver mUsbReceiver;

    public static int[] list = null;
    public static int sTvItemMargin;
    public static int sTvItemPadding;
    public static int sTvItemTopPadding;
    public static int sTvFloatLayerHeight;
    public static int sTvLeftMargin;
    public static int sTvLeftPadding;

    public static int sTvSimilarItemPadding;
    public static int sTvTabHeight;
    public static int sTvReflectionHeight;
    public static int sTvListReflectionHeight;
    public static int sTvListTopPadding;

    /**
     * Starts as a 1080-line design value and is scaled once in initScreen by heightPixels / 1080.
     * The compound assignment truncates to int, so a 720-line screen gives 110 × 0.6667 = 73.3,
     * stored as 73.
     */
    public static int sTvListPaddingLeft = 110;
    /**
     * Scaled the same way as sTvListPaddingLeft; on a 720-line screen, 140 becomes 93.
     */
    public static int sTvListTabPaddingLeft = 140;
    /**
     * Scaled the same way; on a 720-line screen, 60 becomes 40.
     */
    public static int sTvListTabPaddingRight = 60;

    public static int sTvChannelWidthUnit;
    public static int sTvChannelHeightUnit;
    public static int sTvChannelUnit;
    public static int sTvItemTitleHeight;
    public static int sTvItemTitleMaxHeight;
    public static int sTvItemTitlePaddingLeft;
    public static float sTvMasterTextSize;
    public static float sTvSelectorTextSize;
    public static float sTvHomeItemTitleTextSize;
    public static float sTvHomeItemStatusTextSize;
    public static float sTvHomeItemTipsTextSize;
    public static float sTvFloatTextSize;
    public static float sTvTitleViewTextSize;
    public static int sTvTabItemPadding;
    public static int sTvGridItemWidth;
    public static int sTvGridItemHeight;
    public static int sTvGridItemBgWidth;
    public static int sTvGridItemBgHeight;


    /**
     * Set once in initScreen as (display width − search list padding) / 7, using integer division.
     * For example, (1920 − 100) / 7 = 260.
     */
    public static int mSearchItemWidth;
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the Application has
     * been created.
     */
    public static TvApplication instance = null;
    private int mCurrentPos;

    //版本号
    public static String sVersionName;
    public static String sPatchVersionName;
    public static int sVersionCode;
    /**
     * Starts true. Within this class only checkIfNeedKill clears it, just before killing the
     * process, so that later countdown ticks in the same process cannot repeat the kill.
     */
    public static volatile boolean sShouldExitOnPlayerReleaseState = true;

    //push plugin
    private static BroadcastReceiver mReceiver;
    public static boolean sMeasureSpeedInited = false;
    /**
     * -1 marks "not yet measured". initScreen runs its one-time block only while this is negative.
     * dp2px multiplies by it, so dp2px gives negative sizes if called before initScreen.
     */
    public static float density = -1;
    public static int densityDPI = -1;
    /**
     * Display height after the snapping rules in initScreen: heights from 672 to 720 become 720,
     * and any 1920-wide display becomes 1080. dpiHeight is derived from it.
     */
    public static float pixelHeight = -1;
    public static float dpiHeight = -1;
    public static float pixelWidth = -1;
    public static float dpiWidth = -1;
    private HandlerThread mInitYOUKUThread;
    private Handler mInitYOUKUHandler;

    /**
     * Built by setPlayerConfig on the player thread. changeOTTPlayerParm writes into it, so that
     * method needs setPlayerConfig to have run first.
     */
    private UserAppConfig config;
    private IntentFilter mFilter;
    /**
     * Static so that getNetReceiver can return it. It stays null outside the main process, because
     * only initInMainProcess registers it.
     */
    private static NetworkReceiver mNetworkReceiver;
    /**
     * Created once by registerActivityLifeCycle. onTerminate unregisters it and nulls it.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycle;
    private static final String DEFAULT_CHANNEL = "9997";

    public static Application getContext() {
        return sContext;
    }

    /**
     * Poll interval in milliseconds. The default 5 × 60 × 1000 = 300000 is 5 minutes, and
     * initPushConfig overwrites it with the remote "pollTime" value when one is present.
     */
    public static int sleepTime = 5 * 60 * 1000;

    /**
     * Starts true. initPush sets it to false only when push.ini maps the current channel to "0".
     */
    public static boolean keepAlive = true;

    /**
     * The constructor the system (and Robolectric) create the launcher's Application with, as
     * FreelineCompatApplication has one.
     */
    public TvApplication() {
    }

    /**
     * Passes every start-up argument unchanged to FreelineCompatApplication. No state of this
     * class is set here; all of it is set in onCreate.
     */
    public TvApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Runs in every process of the app. The order matters: sContext, mContext and
     * AtvUtils.sContext must be set before initMetaData and the other AtvUtils calls read them,
     * and the channel must be known before the logging, analytics and push setup that copy it.
     */
    @Override
    public void onCreate() {
        // Start time in wall-clock milliseconds, used only for the "onCreate cost" log at the end.
        long st = System.currentTimeMillis();
        super.onCreate();

        sContext = this.getApplication();

        LogUtils.e(TAG, "TvApplication onCreate run");

        instance = this;

        AtvUtils.sContext = sContext;
        mContext = sContext;
        // Generated once per process start. mDeviceID below copies it, so any later change in
        // AtvUtils is not reflected there.
        AtvUtils.mDeviceID = AtvUtils.generateUUID();

        LogUtils.initLogLevel();

        /**
         * 渠道号的设置*
         */
        UrlValue.sChannel = initMetaData(mContext);
        TVSportsModule.qosChannel = UrlValue.sChannel;
        TVSportsModule.qosAppid = "PPTVATVSafe";
        TVSportsModule.qosAppVersion = UrlValue.sVersion;
        // ChannelUtils.isWhatChannel selects a channel-specific payment mode for the sports
        // module. Other channels leave payWay at whatever TVSportsModule already holds.
        if(ChannelUtils.isWhatChannel("chuangweikukai")){
            TVSportsModule.payWay = "skyworth";
        }

        /**
         * 广告平台的设置 *
         */
        UrlValue.sAdsPlatform = mContext.getString(R.string.ads_platform);

        /**
         * 判断是否是内网 *
         */
        if (UriUtils.isInternal) {
            CIBNUtils.setCibnFlag(sContext, false);
            CIBNUtils.setCibnInit(sContext, true);
            CIBNUtils.setCibnInitSuccess(sContext, true);
        } else {
            CIBNUtils.setCibnFlag(sContext, true);

            CIBNUtils.setCibnInit(sContext, true);
            CIBNUtils.setCibnInitSuccess(sContext, true);
        }

        // Registered for boot, connectivity and the two diagnostics logcat actions in every
        // process. onTerminate unregisters it.
        mLauncherReceiver = new LauncherReceiver();
        IntentFilter flt = new IntentFilter();
        flt.addAction(Intent.ACTION_BOOT_COMPLETED);
        flt.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        flt.addAction("com.ixraren.diagnostics.START_LOGCAT");
        flt.addAction("com.ixraren.diagnostics.STOP_LOGCAT");
        sContext.registerReceiver(mLauncherReceiver, flt);

        mDeviceID = AtvUtils.mDeviceID;
        sVersionName = AtvUtils.getAppVersionName();
        sVersionCode = AtvUtils.getAppVersionCode();
        sPatchVersionName = TvApplication.this.getPatchVersionName();
        // Only ever sets the status to true, when Wi-Fi or Ethernet reports connected. With
        // neither connected, NetWorkUtil keeps whatever status it already had.
        initNetWorkStatus();
        // Each connected notification asks UserInfoFactory for the logged-in user again.
        // Disconnected notifications do nothing here.
        HomeNetworkModel.getInstance(sContext).addHomeNetworkModelListener(new HomeNetworkModel.HomeNetworkModelListener() {
            @Override
            public void onHomeNetworkChanged(HomeNetworkData data) {
                if (data.isConnected) {
                    (new UserInfoFactory(mContext)).getLoginedUserInfo();
                }
            }
        });
        // Creates the tips singleton early so that it exists before any screen asks for it.
        // onTerminate destroys it.
        HomeTipsModel.getInstance(sContext);
        isCrash = getUploadTag();
        LogUtils.d(TAG, "isCrash:" + isCrash);
        //-------------- 错误日志捕获 LOGCAT ------------------------------//
        LogcatHelper.getInstance().init(sContext);

        //-------------- BIP -----------------------------//
        BipManager.sContext = sContext;
        // BipManager.sContext has to be assigned on the line above first, since init is the first
        // call on the singleton.
        BipManager.getInstance().init();
        BipManager.getInstance().setChannel(UrlValue.sChannel);

        LogConfig.setLauncherChannel(UrlValue.sChannel); //BIP渠道号
        LogConfig.sContext = sContext;
        CountLogManager.getInstance(sContext); //消息盒子
        // Milliseconds since boot, not counting deep sleep, recorded as the launcher start mark
        // for later log timing.
        LogConfig.sLauncherlastTime = SystemClock.uptimeMillis(); //Launcher启动时间
        LogUtils.d(TAG, "Gank LogConfig.sLauncherlastTime==:" + LogConfig.sLauncherlastTime);
        DACLogManager.sContext = sContext;
        // Must follow the channel resolution, because it publishes UrlValue.sChannel and the nav
        // channel to shared preferences.
        writeNavChannel();

        initBugly();

        //-------------- FeedBack -----------------------------//
        AppLogManager.getInstance().init(mContext);
        initFeedBack();
        // Registered in every process, so the activity counters and the kill countdown also work
        // in processes that skip initInMainProcess.
        registerActivityLifeCycle();

        PPLogTimerSender.INSTANCE.init(sContext);
        // The first load of the cached user. Later reloads come from LoginUserContentObserver.
        sUserInfo = (new UserInfoFactory(sContext)).getLoginedUserInfo();
        H5Activity.hookWebView();
        initUmengStatistics();
        // Push is skipped entirely for channel "230141". For any other channel, including null,
        // the poll-interval request is sent first and then the push services start.
        if (!"230141".equals(UrlValue.sChannel)) {
            initPushConfig(DnsUtil.checkUrl("pptv.atv.live"), "static.msg.config");
            initPush();
        }
        // 渠道号为空或为默认渠道时开启调试
        if(TextUtils.isEmpty(UrlValue.sChannel) || "9997".equals(UrlValue.sChannel)) {
            debug = true;
        }



        // getCurProcessName returns "" when no running process matches, and then the comparison
        // fails and the main-process setup is skipped.
        String curProcessName = getCurProcessName(mContext);
        ApplicationInfo applicationInfo = this.getApplication().getApplicationInfo();
        LogUtils.d(TAG, "curProcessName:" + curProcessName);
        // The player, screen metrics, timer, network receiver and login observer are set up only
        // in the process whose name equals the application's declared process name.
        if (curProcessName.equals(applicationInfo.processName)) {
            initInMainProcess();
        }

        LogUtil.d(TAG, "onCreate cost:" + (System.currentTimeMillis() - st));


        // ARouter requires its log and debug switches to be turned on before init, so these calls
        // come first.
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this.getApplication());
    }

    /**
     * 读取渠道号
     */
    private synchronized String initMetaData(Context context) {
        ApplicationInfo appInfo;
        String channelId;
        Bundle bundle;
        String defaultChannelId;
        try {
            PackageManager pi = context.getPackageManager();
            if (null != pi) {
                appInfo = pi.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo) {
                    bundle = appInfo.metaData;
                    if (null != bundle) {
                        // Appending "" converts any meta-data type to text. A numeric meta-data
                        // value 9997 becomes "9997", and an absent key becomes the four-letter
                        // string "null".
                        defaultChannelId = bundle.get("CHANNEL") + "";
                        channelId = ChannelUtils.getChannel(context, defaultChannelId);
                        return channelId;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initMetaData", e);
        }

        return null;

    }

    /**
     * Main-process-only setup. The player starts on its own thread while the screen metrics, timer
     * and receivers are set up on the calling thread. Both update preference files then have their
     * downloading flags reset, and stale data is cleared in the background.
     */
    private void initInMainProcess() {
        // isTinkerLoadSuccess is always logged as false because the literal false is passed in its
        // place.
        String info = String.format(Locale.US,
                "sChannel=%s, " + "sVersionName=%s," + " sVersionCode=%d," +
                        " sPatchVersionName=%s, isTinkerLoadSuccess=%b," +
                        " debug=%b, isInternal=%b, ",
                UrlValue.sChannel, sVersionName, sVersionCode, sPatchVersionName,
                false, debug, UriUtils.isInternal);

        LogUtils.d(TAG, info);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the new thread a Looper before initOTTPlayer, because creating a Handler
                // on a thread without one throws.
                Looper.prepare();
                initOTTPlayer();
            }
        }).start();
        // initScreen runs before initTimer and before anything else in this method that reads the
        // static layout sizes.
        initScreen();
        initTimer();
        SAAppHelper.onCreate(this.getApplication());

        registerNetworkReceiver();

        // A null handler means onChange is delivered on a binder thread. Passing false for
        // notifyForDescendants means only the exact user-center URI triggers it, not its child
        // URIs.
        LoginUserContentObserver contentObserver = new LoginUserContentObserver(null);
        sContext.getContentResolver().registerContentObserver(CommonConstants.CONTENT_URI_USERCENTER_INFO, false, contentObserver);


        /*重置下载状态*/
        AppUpdatePreference mPreference = new AppUpdatePreference(this.getApplication(), "pptv_atv_update_share");
        mPreference.setDownloading(false);
        AppUpdatePreference mPatchPreference = new AppUpdatePreference(this.getApplication(), "patch_pptv_atv_update_share");
        mPatchPreference.setDownloading(false);

        // Runs on a background thread through ThreadUtils, so onCreate does not wait for database
        // or cache cleanup.
        clearData();
    }

    private void initStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyDialog()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .setClassInstanceLimit(HomeVideoHolder.class, 20)
                .penaltyLog()
                .build());
    }

    /**
     * Android does not call onTerminate on production devices, only in emulated environments. The
     * cleanup here should not be relied on for normal shutdown. Each receiver is nulled after
     * unregistering, so a second call skips it.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        LogUtils.e(TAG, "TvApplication onTerminate run");

        HomeNetworkModel.getInstance(sContext).destory();
        HomeTipsModel.getInstance(sContext).destory();
        CountLogManager.getInstance(sContext).destory();
        WayVolleyFactory.getInstance().cancel();
        BipHttpVolleyBase.getInstance().cancel();

        if (mLauncherReceiver != null) {
            sContext.unregisterReceiver(mLauncherReceiver);
            mLauncherReceiver = null;
        }
        if (mUsbReceiver != null) {
            sContext.unregisterReceiver(mUsbReceiver);
            mUsbReceiver = null;
        }
        if (activityLifecycle != null) {
            getApplication().unregisterActivityLifecycleCallbacks(activityLifecycle);
            activityLifecycle = null;
        }
    }

    /**
     * Sets the detail-page and carousel API switches to the same value: true selects the OTT
     * endpoints, false the CMS ones. initOTTPlayer calls this with false.
     */
    public static void setDataConfig(boolean isTag) {
        LogUtils.d(TAG, "DataConfig.detail_api_epg.luncher=" + isTag);
        DataConfig.detail_api_epg = isTag;//true OTT,false cms 详情页接口
        DataConfig.epg_carousel_api = isTag;
    }

    /**
     * Writes the inverse of tag into detail_api_epg and rebuilds the ad countdown label map. With
     * tag false, all five keys get one shared label, the same text as adCountDownLable. With tag
     * true, the per-key labels that setPlayerConfig installs are restored. It writes into config,
     * so setPlayerConfig must have run first.
     */
    public void changeOTTPlayerParm(boolean tag) {
        DataConfig.detail_api_epg = !tag;
        if (!tag) {
            HashMap<String, String> adClickCountDownLableMap = new HashMap<String, String>();
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_USERPAY",
                    "\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_TOPIC",
                    "\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_SPECIAL",
                    "\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_DETAIL",
                    "\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_LIST",
                    "\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
            config.adClickCountDownLableMap = adClickCountDownLableMap;
        } else {
            HashMap<String, String> adClickCountDownLableMap = new HashMap<String, String>();
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_USERPAY",
                    "\u6309\u201cok\u201d\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_TOPIC",
                    "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_SPECIAL",
                    "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_DETAIL",
                    "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
            adClickCountDownLableMap.put(
                    "pptv://atv/android.intent.action.PPTV_ATV_LIST",
                    "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
            config.adClickCountDownLableMap = adClickCountDownLableMap;
        }


    }

    public void initOTTPlayerBip() {
        TvPlayerManager.BipInfo bipInfo = new TvPlayerManager.BipInfo();
        bipInfo.updateUserInfo();
        try {
            PptvMediaPlayer.init(bipInfo.PROP_PLT, bipInfo.PROP_PPI, bipInfo.PROP_ID,
                    bipInfo.PROP_TEC, bipInfo.PROP_NAME, bipInfo.PROP_NO,
                    bipInfo.PROP_SW_TYPE, bipInfo.PROP_CATEGORY, bipInfo.PROP_CHANNEL,
                    bipInfo.PROP_VERSIONNAME, bipInfo.PROP_VERSIONNAME + "." + bipInfo.PROP_VERSIONCODE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 初始化播放器、统计、广告缓存及体育模块
     */
    private void initOTTPlayer() {
        DataConfig.playerType = 0;
        OTTPlayerManager.init(sContext,
                setPlayerConfig(), null, true, false);
        // The fixed parameter map from getBipFixedParaList is built fresh here, so later channel
        // changes do not reach StatisticsManager.
        StatisticsManager.init(sContext, getBipFixedParaList(), BipAPPType.SMART_IPAD);
        AdCacheMgr.getsInstance(sContext).init(
                AdPosition.VAST_PREROLL_AD,
                AdPosition.VAST_PAUSE_AD,
                UrlValue.sAdsPlatform);
        setDataConfig(false);
        // The host level is chosen as follows: internal network gives SIT; otherwise pre-release
        // gives PRE; otherwise PRD.
        if (UriUtils.isInternal) {//内网
            Constants.HOST_LEVEL = Constants.ProductDataLevel.SIT;
        } else {
            if (UriUtils.isPreRelease) {//预上线
                Constants.HOST_LEVEL = Constants.ProductDataLevel.PRE;
            } else {//正式线
                Constants.HOST_LEVEL = Constants.ProductDataLevel.PRD;
            }
        }
        DataConfig.suNStatistics = true;
        TVSportsModule.getInstance().init(getApplication());
        TVSportsModule.getInstance().onCreate();
        LoginUtils.syncUserInfoToSports(sUserInfo);
    }

    /**
     * Fixed key/value pairs handed to StatisticsManager.init. "E" is the app version name and "Y1"
     * the channel, which may be null. The remaining values are constants, apart from "D6", which
     * comes from LogConfig.getTerminalName().
     */
    private HashMap<String, String> getBipFixedParaList() {
        HashMap<String, String> bipFixedParaList = new HashMap<String, String>();

        bipFixedParaList.put("E", AtvUtils.getAppVersionName());// 软件版本

        bipFixedParaList.put("Y1", UrlValue.sChannel);// 渠道号

        bipFixedParaList.put("C1", "0");
        bipFixedParaList.put("C2", "2");
        bipFixedParaList.put("D7", "1");
        bipFixedParaList.put("D6", LogConfig.getTerminalName());
        bipFixedParaList.put("C", "5");
        return bipFixedParaList;
    }

    /**
     * Builds the player configuration and also stores it in the config field so that
     * changeOTTPlayerParm can later replace its label map. Besides filling config, it sets several
     * DataConfig globals as a side effect.
     */
    private UserAppConfig setPlayerConfig() {
        config = new UserAppConfig();
        // 点按时会触发的系列事件

        // 点播正片
        config.vodLogicUnit = new VodLogicUnit();
        config.vodLogicUnit.UNIT_SHOW_ACTIVEINFO = new int[]{KeyEvent.KEYCODE_DPAD_UP};// 显示头部和底部，以及播放信息
        config.vodLogicUnit.UNIT_DISMISS_ACTIVEINFO = new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACKSLASH, KeyEvent.KEYCODE_ESCAPE};// 取消显示头部和底部，以及播放信息
        config.vodLogicUnit.UNIT_SHOW_PLAY_SETTING = new int[]{KeyEvent.KEYCODE_MENU};// 显示/取消设置
        config.vodLogicUnit.UNIT_COLLECTION = new int[]{KeyEvent.KEYCODE_DPAD_DOWN};// 收藏


        // ENTER and DPAD_CENTER are listed for both pause and resume; the player library decides
        // which action a press triggers.
        config.vodLogicUnit.UNIT_PAUSE = new int[]{KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER};// 暂停系列
        config.vodLogicUnit.UNIT_RESUME = new int[]{KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER};// 播放
        config.vodLogicUnit.UNIT_SEEKFORWARD = new int[]{KeyEvent.KEYCODE_DPAD_RIGHT};// 快进
        config.vodLogicUnit.UNIT_SEEKBACKWARD = new int[]{KeyEvent.KEYCODE_DPAD_LEFT};// 快退

        // 直播
        config.liveUnit = new LogicUnit();
        // 显示头部和底部，以及播放信息
        config.liveUnit.UNIT_SHOW_ACTIVEINFO = new int[]{
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT
        };
        // 取消显示头部和底部，以及播放信息
        config.liveUnit.UNIT_DISMISS_ACTIVEINFO = new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACKSLASH};
        // Live playback has no seek or collection bindings here. Its show-info set also takes
        // ENTER, CENTER, DOWN, LEFT and RIGHT, which on-demand playback maps to other actions.
        config.liveUnit.UNIT_SHOW_PLAY_SETTING = new int[]{KeyEvent.KEYCODE_MENU};// 显示/取消设置
        /**
         * OTT 初始化
         */
        DataConfig.defaultEngIndex = 0;// 多引擎播放器选择引擎面板时初始选择的引擎
        DataConfig.defaultScale = 0; // 画面模式选择面板时，初始的画面比例
        DataConfig.defaultFt = IPlayer.Definition.SD;// 默认的起播清晰度
        DataConfig.ottepg_detail_version = "0.9";// 当前支持的详情页版本

        config.showListAnim = true;// 出现选集,出现切换分辨率隐藏前的列表动画
        config.showCarouseTime = false;// 关闭播放时轮播图点击切换时间
        config.showEngineList = true;// 是否显示引擎切换

        config.loadingDrawableRes = R.drawable.ottplayer_progressbar;// 自定义播放器loading图标
        HashMap<String, String> adClickCountDownLableMap = new HashMap<String, String>();
        adClickCountDownLableMap.put(
                "pptv://atv/android.intent.action.PPTV_ATV_USERPAY",
                "\u6309\u201cok\u201d\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a");
        adClickCountDownLableMap.put(
                "pptv://atv/android.intent.action.PPTV_ATV_TOPIC",
                "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
        adClickCountDownLableMap.put(
                "pptv://atv/android.intent.action.PPTV_ATV_SPECIAL",
                "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
        adClickCountDownLableMap.put(
                "pptv://atv/android.intent.action.PPTV_ATV_DETAIL",
                "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
        adClickCountDownLableMap.put(
                "pptv://atv/android.intent.action.PPTV_ATV_LIST",
                "\u6309\u201cok\u201d\u4e86\u89e3\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
        config.adClickCountDownLableMap = adClickCountDownLableMap;

        // The fallback countdown label. It is the same text that changeOTTPlayerParm(false)
        // assigns to every key of the label map.
        config.adCountDownLable = "\u8d2d\u4e70\u4f1a\u5458\u53bb\u5e7f\u544a";
        config.shouldShowNatantAd = false;// 浮贴隐藏
        config.showCarouseTime = false;// 轮播图的轮播时间条隐藏
        return config;
    }

    /**
     * Opens the shared preferences file in world-readable mode so other packages can read the nav
     * channel, CMS host and channel id. apply() writes asynchronously. A null channel removes
     * "channel_id", because putString with null acts as a remove.
     */
    private void writeNavChannel() {
        SharedPreferences spf = mContext.getSharedPreferences("pptv_atv_shared", Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("launcher_nav_channel", UrlValue.getNavChannel());
        editor.putString("launcher_cms_host", UriUtils.OTTEpgHost);
        editor.putString("channel_id", UrlValue.sChannel);
        editor.apply();
    }

    /**
     * Returns the instance assigned in onCreate, or null before it has run.
     */
    public static TvApplication getInstance() {
        return instance;
    }

    /**
     * Uses the type-based getNetworkInfo lookups for Wi-Fi and Ethernet only. Other transports,
     * such as mobile data, are not checked.
     */
    private void initNetWorkStatus() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) AtvUtils.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ethernetNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            NetWorkUtil.setStatus(true);
        }

        if (ethernetNetInfo != null && ethernetNetInfo.isConnected()) {
            NetWorkUtil.setStatus(true);
        }
    }

    /**
     * 添加定时任务
     *
     * @param job
     */
    public void addHourlyJob(Runnable job) {
        jobs.add(job);
    }

    /**
     * 去除定时任务
     *
     * @param job
     */
    public void removeHourlyJob(Runnable job) {
        // Removes only the first equal occurrence. A job removed while the timer is mid-cycle may
        // still run once from that cycle's snapshot.
        jobs.remove(job);
    }

    /**
     * The helper thread exists only to create and schedule the Timer and then ends. The jobs
     * themselves run on the Timer's own daemon thread. With java.util.Timer, a job that throws
     * ends that thread, and no later cycles run.
     */
    private void initTimer() {
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                mTimer = new Timer("LauncherApplication", true);
                mTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // Takes a snapshot array so each cycle runs exactly the jobs present when
                        // it began.
                        Runnable[] rs = jobs.toArray(new Runnable[0]);
                        if (rs != null && rs.length > 0) {
                            for (Runnable r : rs)
                                r.run();
                        }
                    }
                }, 30 * 1000, 10 * 60 * 1000);
            }
        });
        task.start();
    }

    /**
     * Everything after the raw size assignments runs only once per process, guarded by density
     * still being -1. Most values come from ScreenUtils or dimension resources, and a few are
     * derived by fixed ratios.
     */
    private void initScreen() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();// 获取设备参数
        ((WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(localDisplayMetrics);
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeght = localDisplayMetrics.heightPixels;
        LogUtils.v(TAG, "widthPixels------------------------->" + localDisplayMetrics.widthPixels);
        LogUtils.v(TAG, "heightPixels------------------------->" + localDisplayMetrics.heightPixels);
        LogUtils.v(TAG, "densityDpi------------------------->" + localDisplayMetrics.densityDpi);
        LogUtils.v(TAG, "density------------------------->" + localDisplayMetrics.density);

        // Uses the Resources display metrics rather than the WindowManager ones, so the two can
        // differ if the window is smaller than the display.
        screenWidthScale = sContext.getResources().getDisplayMetrics().widthPixels / 1920f;

        if (TvApplication.density < 0) {
            TvApplication.density = localDisplayMetrics.density;
            densityDPI = localDisplayMetrics.densityDpi;

            TvApplication.pixelHeight = localDisplayMetrics.heightPixels;
            // Snaps near-720 heights to 720, so a 1280×672 panel is treated as 720 lines high.
            if (TvApplication.pixelHeight >= 672 && TvApplication.pixelHeight <= 720) {
                TvApplication.pixelHeight = 720;
            }

            TvApplication.pixelWidth = localDisplayMetrics.widthPixels;

            // Any 1920-wide display is treated as 1080 high, so 1920×1008 gives pixelHeight 1080.
            if (TvApplication.pixelWidth == 1920) {
                TvApplication.pixelHeight = 1080;
            }


            Resources r = sContext.getResources();
            int mPaddingLeft = r.getDimensionPixelSize(R.dimen.search_result_list_padding);
            // For example, a 1920-wide screen with 100 pixels of search-list padding gives (1920 −
            // 100) / 7 = 260 pixels per item.
            mSearchItemWidth = (r.getDisplayMetrics().widthPixels - mPaddingLeft) / 7;

            // Uses the raw heightPixels, not the snapped pixelHeight, so a 672-line screen scales
            // by 672 / 1080 = 0.622.
            float xUnitPX = localDisplayMetrics.heightPixels / 1080f;
            sTvListPaddingLeft *= xUnitPX;
            sTvListTabPaddingLeft *= xUnitPX;
            sTvListTabPaddingRight *= xUnitPX;

            // Derived from the snapped height. With density 2.0 and pixelHeight 1080, dpiHeight is
            // 540.
            dpiHeight = TvApplication.pixelHeight / TvApplication.density;
            dpiWidth = TvApplication.pixelWidth / TvApplication.density;

            sTvItemPadding = sContext.getResources().getDimensionPixelSize(R.dimen.home_item_padding);
            sTvItemMargin = dp2px(sContext.getResources().getDimensionPixelSize(R.dimen.home_item_margin));

            sTvChannelWidthUnit = ScreenUtils.getChannelWidthUnit();
            sTvChannelHeightUnit = ScreenUtils.getChannelHeightUnit();
            sTvChannelUnit = ScreenUtils.getChannelUnit();
            sTvItemTopPadding = ScreenUtils.getHomeItemTopPadding();

            // One third of the channel height unit, divided by 3.18 and truncated. A unit of 318
            // gives 100, and the maximum on the next line is then 100 × 1.717 = 171.
            sTvItemTitleHeight = (int) (sTvChannelHeightUnit / 3.18d);

            sTvItemTitleMaxHeight = (int) (sTvItemTitleHeight * 1.717);

            sTvItemTitlePaddingLeft = sContext.getResources().getDimensionPixelSize(R.dimen.home_item_title_padding_left);

            sTvTabHeight = ScreenUtils.getTabLayoutHeight();
            sTvListTopPadding = ScreenUtils.getListTopPadding();
            sTvReflectionHeight = ScreenUtils.getReflectionHeight();
            sTvListReflectionHeight = ScreenUtils.getListReflectionHeight();
            sTvLeftMargin = ScreenUtils.getHomeLeftMargin();
            sTvLeftPadding = ScreenUtils.getLeftPadding();
            sTvSimilarItemPadding = ScreenUtils.getSimilarItemPadding();
            // Tab height divided by 1.7 and truncated; a tab of 85 pixels gives 50.
            sTvFloatLayerHeight = (int) (sTvTabHeight / 1.7);
            sTvMasterTextSize = ScreenUtils.getMasterTextSize();

            sTvHomeItemTitleTextSize = ScreenUtils.getHomeItemTitelTextSize();
            sTvHomeItemStatusTextSize = ScreenUtils.getHomeItemStatusTextSize();
            sTvHomeItemTipsTextSize = ScreenUtils.getHomeItemTipsTextSize();
            sTvFloatTextSize = ScreenUtils.getFloatTextSize();
            sTvTitleViewTextSize = ScreenUtils.getTitleViewTextSize();
            // 80% of the master text size; 30 gives 24.
            sTvSelectorTextSize = (float) (sTvMasterTextSize * 0.8);
            sTvTabItemPadding = ScreenUtils.getTabItemPadding();

            sTvGridItemWidth = ScreenUtils.getGridItemWidth();
            sTvGridItemHeight = ScreenUtils.getGridItemHeight();

            sTvGridItemBgWidth = ScreenUtils.getGridItemBgWidth();
            sTvGridItemBgHeight = ScreenUtils.getGridItemBgHeight();

            sHomeMarginTop = ScreenUtils.getHomeMarginTop();
            sHomeChildWidth = ScreenUtils.getHomeChildWidth();
            sHomeChildHeight = ScreenUtils.getHomeChildHeight();
            sHomeChildMarginHor = ScreenUtils.getHomeChildMarginHor();
            sHomeChildMarginVer = ScreenUtils.getHomeChildMarginVer();
            sHomeTabWidth = ScreenUtils.getHomeTabWidth();
            sHomeTabHeight = ScreenUtils.getHomeTabHeight();
            // Called inside the one-time block, so the image loader is configured only once per
            // process.
            initImageLoader(sContext);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, "onConfigurationChanged");
    }

    /**
     * Configures the image loader with last-in, first-out task order so the most recently
     * requested images load first. It uses a single worker thread, a 10 MB memory cache and a 100
     * MB disk cache named by MD5, keeps one size per image in memory, and downloads through
     * AuthImageDownloader. Exceptions are logged, not thrown.
     */
    private static void initImageLoader(Context context) {
        try {
            // This configuration tuning is custom. You can tune every option,
            // you may tune some of them, or you can create default
            // configuration by
            // ImageLoaderConfiguration.createDefault(this);
            // method.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCacheSize(10 * 1024 * 1024)
                    .imageDownloader(new AuthImageDownloader(context))
                    .diskCacheSize(100 * 1024 * 1024).threadPoolSize(1).build();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            LogUtils.e(TAG, "initImageLoader", e);
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. With density 1.5
     * and 11 dp, 16.5 + 0.5 = 17. It depends on initScreen having set density.
     */
    public static int dp2px(float dp) {
        return (int) (density * dp + 0.5f);
    }

    /**
     * A plain holder with no bounds check. Callers decide what the position refers to.
     */
    public void setCurrentPos(int position) {
        mCurrentPos = position;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    /**
     * A set of interface used to listen user info change event
     */
    private static CopyOnWriteArrayList<UserInfoListener> userInfoListeners = new CopyOnWriteArrayList<UserInfoListener>();

    public static void addUserInfoListener(UserInfoListener userInfoListener) {
        // Listeners are kept in a list, not a set, so adding the same listener twice delivers each
        // change twice.
        if (userInfoListeners != null) {
            userInfoListeners.add(userInfoListener);
        }
    }

    /**
     * Removes only the first matching entry, so a listener added twice stays registered once.
     */
    public static void removeUserInfoListener(UserInfoListener userInfoListener) {
        if (userInfoListeners != null) {
            userInfoListeners.remove(userInfoListener);
        }
    }

    /**
     * Called from pushUserInfoChange on the observer's binder thread, so implementations touching
     * views must post to the main thread. The argument may be null.
     */
    public interface UserInfoListener {
        public void onUserInfoChange(UserInfo userInfo);
    }

    /**
     * Called from the observer's binder thread. Listeners are notified from a copy, so adding or
     * removing listeners during the callback takes effect on the next change.
     */
    private void pushUserInfoChange(UserInfo userInfo) {
        if (userInfoListeners != null && userInfoListeners.size() > 0) {
            for (UserInfoListener userInfoListener : userInfoListeners) {
                userInfoListener.onUserInfoChange(userInfo);
            }
        }
    }

    /**
     * Scans every running process of the app for the current pid. It returns "" when the
     * ActivityManager or the process list is unavailable, or when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != manager) {
            processInfoList = manager.getRunningAppProcesses();
        }
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        return processName;
    }

    /**
     * push plugin
     */
    private void initPush() {
        AssetManager am = mContext.getAssets();
        try {
            String channel = UrlValue.sChannel;
            LogUtils.d(TAG, "Channel:" + channel);
            Profile.Section section = new Ini(am.open("pushconf/push.ini")).get("default");
            if (channel == null) {
                channel = "";
            }
            String temp = section.get(channel);
            LogUtils.d(TAG, "read push config,is keep alive:" + temp);
            // For example, a line "9997=0" in the section turns keep-alive off for channel 9997.
            // An IOException reading the file leaves keepAlive at its current value.
            keepAlive = !"0".equals(temp); // "0" 表示不保活
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtils.d(TAG, "keepAlive:" + keepAlive);
        Intent it = null;
        if (keepAlive) {
            registerSdkReceiver();
            PushManager.init(mContext);
            it = new Intent(mContext, GuardService.class); //启动保活service
            mContext.startService(it);
        } else {
            it = new Intent(mContext, SdkMainService.class);
            mContext.startService(it);
        }


    }


    /**
     * push plugin
     */
    private void registerSdkReceiver() {
        unRegisterSdkReceiver();
        mReceiver = new SdkReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("com.zalnera.androidxl.KEEP_ALIVE");
        mFilter.addAction("com.zalnera.androidxl.SYNC_DATA");
        try {
            mContext.registerReceiver(mReceiver, mFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * push plugin
     */
    public static void unRegisterSdkReceiver() {
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends an asynchronous GET for the push configuration, choosing the test host when
     * Utils.isInternal() is true. Callbacks arrive on an OkHttp worker thread. A failure only
     * logs, leaving sleepTime unchanged.
     */
    private void initPushConfig(String appName, String configType) {
        String HeartConnectUrl = "http://config.push.example/config/getConfig?appName=" + appName + "&configType=" + configType;
        if (Utils.isInternal()) {
            HeartConnectUrl = "http://test.config.push.example/config/getConfig?appName=" + appName + "&configType=" + configType;
        }

        OkHttpClient HeartOkHttpClient = OkHttpTool.getInstance().getClient();
        Request httpRequest = new Request.Builder()
                .url(HeartConnectUrl)
                .get()
                .build();
        Call httpCall = HeartOkHttpClient.newCall(httpRequest);
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "httpResponse onFailure: " + e.toString());
                if (e instanceof SocketTimeoutException) {
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body and closes it. Any parse error, null body or
                    // null parameter list is caught by the surrounding catch, leaving sleepTime
                    // unchanged.
                    PushConfigMessage mConfigMessage = new Gson().fromJson(response.body().string(), PushConfigMessage.class);

                    LogUtils.d(TAG, "httpResponse PushConfigMessage: " + mConfigMessage);

                    if (mConfigMessage.getData() == null) {
                        return;
                    }
                    if (mConfigMessage.getData().getContentParams().size() > 0) {
                        for (PushConfigMessage.ParamBean item : mConfigMessage.getData().getContentParams()) {
                            // When several "pollTime" entries are present, the last one wins. A
                            // value of "600000" sets a 10-minute interval, and non-numeric text
                            // throws NumberFormatException, which is caught below.
                            if ("pollTime".equals(item.getKey())) {
                                sleepTime = Integer.valueOf(item.getValue());
                                LogUtils.d(TAG, "httpResponse sleepTime: " + sleepTime);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "httpResponse Exception-fromJson: " + e.toString());

                }

            }
        });
    }


    /**
     * Gives the log upload manager the app cache directory as its working location.
     */
    private void initFeedBack() {
        PPlogUploadManager.INSTANCE.init(mContext, mContext.getCacheDir());
    }

    /**
     * Returns the stored "isUpload" flag, defaulting to false when it was never written.
     */
    private boolean getUploadTag() {
        SharedPreferences sp = sContext.getSharedPreferences("upload_tag", Context.MODE_PRIVATE);
        return sp.getBoolean("isUpload", false);
    }

    /**
     * 注册网络广播
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");


        mNetworkReceiver = new NetworkReceiver();
        getApplication().registerReceiver(mNetworkReceiver, filter);
    }

    /**
     * Null outside the main process or before initInMainProcess has run.
     */
    public static NetworkReceiver getNetReceiver() {
        return mNetworkReceiver;
    }

    /**
     * 注册生命周期中ActivityLifecycleCallbacks
     */
    private void registerActivityLifeCycle() {
        if (activityLifecycle == null) {
            activityLifecycle = new LifecycleCallbacksAdapter() {
                @Override
                public void onActivityStarted(Activity activity) {
                    LogUtils.d(TAG, "onActivityStarted ");
                    sAppCount++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    LogUtils.d(TAG, "onActivityStopped ");
                    sAppCount--;
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    sActivityLiveCount++;
                    // Fires whenever the live count moves from 0 to 1, which includes a fresh
                    // activity after all earlier ones were destroyed. The update checks for both
                    // the app and the patch managers then run again.
                    if (1 == sActivityLiveCount) {
                        UpdateManager.getInstance(mContext).checkSendVersionUpdateBip();
                        UpdateManager.getPatchInstance(mContext).checkSendVersionUpdateBip();
                    }

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    sActivityLiveCount--;
                    // 所有Activity销毁后延时检查是否需要结束进程
                    if (sActivityLiveCount <= 0) {
                        // A new 3-second countdown with 500 ms ticks starts each time the live
                        // count drops to zero or below. Every tick and the finish call
                        // checkIfNeedKill, so an activity started within the window blocks the
                        // kill. For example, if the user leaves the last screen and returns within
                        // 3 seconds, sAppCount is positive and nothing happens. CountDownTimer
                        // needs a Looper thread; lifecycle callbacks arrive on the main thread.
                        CountDownTimer setTinkerKillAllProcessDelay = new CountDownTimer(3000, 500) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                TLog.d(TAG, String.format(Locale.US,
                                        "tinker millisUntilFinished: %d, " +
                                                "mAppCount: %d, sActivityLiveCount: %d, " +
                                                "sShouldExitOnPlayerReleaseState:%b",
                                        millisUntilFinished, sAppCount, sActivityLiveCount,
                                        sShouldExitOnPlayerReleaseState));
                                checkIfNeedKill(this);
                            }

                            @Override
                            public void onFinish() {
                                checkIfNeedKill(this);
                            }

                        };
                        setTinkerKillAllProcessDelay.start();

                    }

                }
            };
        }
        getApplication().registerActivityLifecycleCallbacks(activityLifecycle);
    }

    /**
     * Kills the process only when no activity is started or alive and the exit flag is still set.
     * The flag is cleared and the countdown cancelled first, so later ticks do nothing. restartApp
     * must run before killProcess, because its alarm is what brings the app back.
     */
    private void checkIfNeedKill(CountDownTimer killTask) {
        if (null != sContext && sAppCount <= 0 && sActivityLiveCount <= 0 && sShouldExitOnPlayerReleaseState) {
            sShouldExitOnPlayerReleaseState = false;

            if (null != killTask) killTask.cancel();

            LogUtils.d(TAG + " tinker killApp");
            restartApp(getApplication());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Acts only when the patch UpdateManager reports that a restart is needed, and clears that
     * flag first. It schedules StartActivity through an RTC alarm 100 ms later, which outlives the
     * process about to be killed. FLAG_CANCEL_CURRENT replaces any pending intent with the same
     * request code. The mContext parameter shadows the static field.
     */
    private void restartApp(Context mContext) {
        if (UpdateManager.getPatchInstance(mContext).isNeedRestart()) {
            UpdateManager.getPatchInstance(mContext).setNeedRestart(false);
            Context mApplicationContext = mContext.getApplicationContext();
            Intent mStartActivity = new Intent(mApplicationContext, StartActivity.class);
            int mPendingIntentId = 99990;
            PendingIntent mPendingIntent = PendingIntent.getActivity(mApplicationContext, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) mApplicationContext.getSystemService(Context.ALARM_SERVICE);
            if (mgr != null) {
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            }
        }
    }

    //bugly
    private void initBugly() {
        String buglyAppId = "YOUR_BUGLY_APP_ID";
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(sContext);
        userStrategy.setAppChannel(UrlValue.sChannel);
        userStrategy.setAppVersion(UrlValue.sVersion);
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                String logMessage = String.format(Locale.US,
                        "CrashHandler: crashType: %d, errorType: %s, errorMessage: %s, errorStack: %s",
                        crashType, errorType, errorMessage, errorStack);
                LogUtils.e(TAG, logMessage);
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);

            }
        });
        CrashReport.initCrashReport(sContext, buglyAppId, debug, userStrategy);
        CrashReport.putUserData(getApplication(), "tinkerId", "67377e0");
        CrashReport.putUserData(getApplication(), "isInternal", String.valueOf(UriUtils.isInternal));
    }

    /**
     * 初始化 Umeng
     */
    private void initUmengStatistics() {
        // 1. Android 友盟统计增加统计场景类型 (E_UM_NORMAL:普通统计场景类型 / E_UM_GAME:游戏场景类型)
        MobclickAgent.setScenarioType(sContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 2. Android 友盟统计数据传输加密
        MobclickAgent.enableEncrypt(true);

        // 3. Android 友盟统计开启调试模式方法
        MobclickAgent.setDebugMode(true);

        ApplicationInfo appInfo = null;
        try {
            appInfo = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo != null) {
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(sContext, appInfo.metaData.getString("UMENG_APPKEY"), UrlValue.sChannel);
            MobclickAgent.startWithConfigure(config);
        }
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initLeakCannary() {
        if (LeakCanary.isInAnalyzerProcess(sContext)) {
            // This process is dedicated to LeakCanary for heap analysis.
            LogUtil.d(TAG, "leak return");
        } else {
            LeakCanary.install(getApplication());
        }
    }

    /**
     * Runs off the main thread. Overdue push records are deleted in every main-process start. For
     * one channel checked through ChannelUtils.isWhatChannel, the whole cache is also cleared once
     * its total size exceeds 100 MB.
     */
    private void clearData() {
        ThreadUtils.runOnSub(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("begin clear data");
                PushDbHelper.getInstance(mContext).delOverdueData();

                // 小米渠道缓存超过100M时清理全部缓存
                if (ChannelUtils.isWhatChannel("xiaomi")) {
                    double cacheSize = DataCleanManager.getTotalCacheSize(getApplication());
                    if (DataCleanManager.isOver100M(cacheSize)) {
                        DataCleanManager.clearAllCache(getContext());
                    }
                }

            }
        });
    }

    /**
     * 监听切换
     */
    private class LoginUserContentObserver extends ContentObserver {

        /**
         * Created with a null handler in initInMainProcess, so onChange runs on a binder thread
         * rather than the main thread.
         */
        public LoginUserContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * Reloads the cached user on each change to the user-center URI and logs every VIP entry.
         * It then notifies the listeners, even when the reload returns null.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i(TAG, "LoginUserContentObserver onChange()-->");
            sUserInfo = (new UserInfoFactory(sContext)).getLoginedUserInfo();
            if (sUserInfo != null) {
                for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean bean : sUserInfo.vips) {
                    Log.i(TAG, "LoginUserContentObserver onChange()-->" + " viptype=" + bean.getVipType() + " isvalid=" + bean.getIsValid());
                }
                Log.i(TAG, "LoginUserContentObserver onChange()--> isvipvalid =" + sUserInfo.isVipValid + " isvaliddate=" + sUserInfo.vipValidDate + " vipgrade=" + sUserInfo.vipgrade);
            }
            pushUserInfoChange(sUserInfo); // 界面刷新
        }
    }

}
