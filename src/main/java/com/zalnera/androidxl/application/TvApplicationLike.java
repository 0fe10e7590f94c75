/*
 * Tinker entry point that hands each Application lifecycle event to a BaseApplication it owns.
 * When the base context is attached it installs Tinker. onCreate then fills static context fields
 * used by launcher modules, and either stops after the pre-agreement hook while the privacy
 * agreement still has to be shown, or runs the full BaseApplication start. Only the app's main
 * process goes on to set up the player, sports, the update callback, the start intent, the user
 * center, cloud trace and crash reporting.
 */
package com.zalnera.androidxl.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.zalnera.androidxl.view.StartActivity;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.arouter.util.UserCenterHelper;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.statistics.CloudytraceHelper;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.zalnera.atv.common.utils.IntentHolder;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.PatchHandler;
import com.zalnera.atv.player.common.PlayerInit;
import com.zalnera.atv.update.tinker.Log.ATVTinkerLog;
import com.zalnera.atv.update.tinker.util.TinkerManager;
import com.zalnera.atv.update.util.UpdateManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.util.HashMap;

/**
 * Tinker介入点类，多进程配置
 */
public class TvApplicationLike extends ApplicationLike {
    private static final String TAG = "TvApplicationLike";
    /**
     * Assigned in onCreate, so it stays null until then.
     */
    public static TvApplicationLike sApplicationLike;// application like

    /**
     * Does the real application work; every lifecycle callback in this class is forwarded to it.
     */
    private BaseApplication mRealApplication;//基础application生命周期

    public TvApplicationLike(Application application, int tinkerFlags,
                             boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                             long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
        mRealApplication = new BaseApplication();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Runs before any Tinker setup so that BaseApplication has its base context first.
        mRealApplication.attachBaseContext(base);

        // Set here as well as in onCreate so that code run during Tinker installation can already
        // reach the application context.
        BaseApplication.sContext = getApplication();

        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.setPatchHandler(new PatchHandler());
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerInstaller.setLogIml(new ATVTinkerLog());
        // Installed only after the patch handler, the retry flag and the Tinker log above are set.
        TinkerManager.installTinker(this);

        Tinker.with(getApplication());
    }

    /**
     * 获取tinkerId
     */
    public String getTinkerId() {
        // Looks up the update service through ARouter; an empty string is returned when no
        // implementation is found.
        IUpdateService iUpdateService = ARouter.getInstance().navigation(IUpdateService.class);
        if (iUpdateService != null)
            return iUpdateService.getTinkerId();
        else
            return "";
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        mRealApplication.onConfigurationChanged(configuration);
    }

    @Override
    public void onLowMemory() {
        mRealApplication.onLowMemory();
    }

    @Override
    public void onTerminate() {
        mRealApplication.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        mRealApplication.onTrimMemory(level);
    }

    @Override
    public void onCreate() {
        sApplicationLike = this;
        // Sets the global log level to Log.ERROR before any other start-up work.
        BaseApplication.sLogLevel = Log.ERROR;
        BaseApplication.sContext = getApplication();
        // the launcher's web page (H5Activity, route /h5/h5_activity) and its reports read the context through their AtvUtils
        com.ixraren.common.data.utils.AtvUtils.sContext = getApplication();
        // its load-error panel (launcher BaseErrorView) sizes its TextViewDip texts by the launcher's master text size (screen height in
        // dp / 23, as the launcher's initScreen sets it) and tells by the launcher's network state, as the launcher's start keeps it
        android.util.DisplayMetrics screen = getApplication().getResources().getDisplayMetrics();
        // Uses float division: a 1080-pixel-high screen at density 1.5 is 720 dp, giving 720 / 23
        // ≈ 31.3.
        com.ixraren.launcher.model.TvApplication.sTvMasterTextSize = screen.heightPixels / screen.density / 23;
        // Stores the connectivity state read at start-up.
        com.ixraren.common.data.utils.NetWorkUtil.setStatus(com.ixraren.common.data.utils.NetWorkUtil.isNetConnected());
        // Called only to create the home network model with the application context; the returned
        // instance is not kept.
        com.ixraren.launcher.model.home.HomeNetworkModel.getInstance(getApplication());

        // 同意隐私协议之前的 Application 生命周期的方法回调
        if (BaseApplication.isShowAgreement()) {
            // While the agreement is still to be shown, only onPreAgreementCreate runs, and the
            // rest of onCreate, including BaseApplication.onCreate, is skipped for this launch.
            LogUtil.error(TAG, "isShowAgreement: true");
            mRealApplication.onPreAgreementCreate();
            return;
        }

        mRealApplication.onCreate();

        // Every process of the app runs onCreate; comparing the current name with the processName
        // from ApplicationInfo picks out the main process.
        String curProcessName = AppUtils.getProcessName(getApplication());

        ApplicationInfo info = getApplication().getApplicationInfo();
        LogUtil.debug(TAG, "curProcessName:" + curProcessName);
        if (curProcessName.equals(info.processName)) {//主进程初始化

            // Becomes the empty string when there is no patch config or no patchVersion entry.
            BaseApplication.sPatchVersionName = getPatchVersionName();

            LogUtil.error("isTinkerLoadSuccess=" + isTinkerLoadSuccess() + ", tinkerId: " + getTinkerId());
            BaseApplication.isRunningAppModule = true;

            /** 初始化播放器验证 **/
            PlayerInit.init(getApplication());
            ARouter.getInstance().navigation(ISportsService.class).initSports();

            // The update manager is registered as the IntentHolder callback before init() is
            // called on it; SchemeFilterActivity later calls onExternalLaunch on this same
            // callback.
            IntentHolder.getInstance(getApplication()).setCallback(UpdateManager.getAppManager(BaseApplication.sContext));
            IntentHolder.getInstance(getApplication()).getCallback().init();
            Intent intent = new Intent(BaseApplication.sContext, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is stored rather than started; FLAG_ACTIVITY_NEW_TASK is needed to start
            // an activity from a non-activity context.
            IntentHolder.getInstance(getApplication()).setIntent(intent);

            UserCenterHelper.openUserCenter();

            // ----云报文sdk-------
            CloudytraceHelper.init(BaseApplication.sContext);


            // Bugly SDK初始化
            // 参数1：上下文对象，参数2：APPID，参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseApplication.sContext); // 组装自定义策略
            // The device model, device ID, channel and version are attached to crash reports
            // through this strategy.
            strategy.setDeviceModel(DeviceInfoUtils.getDeviceModelInfo());
            strategy.setDeviceID(DeviceInfoUtils.getDeviceUniqueId());
            strategy.setAppChannel(BaseApplication.sChannel);
            strategy.setAppVersion(BaseApplication.sVersionName); // app的版本号
            CrashReport.initCrashReport(BaseApplication.sContext, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    /**
     * Devices below KitKat lack isLowRamDevice, so all of them are treated as low on memory.
     */
    private boolean isLowMemory(ActivityManager am) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return am.isLowRamDevice();
        } else {
            return true;
        }
    }

    /**
     * 这加载补丁是否成功
     *
     * @return true-补丁加载成功，false-未加载补丁
     */
    private boolean isTinkerLoadSuccess() {
        // True only when a Tinker patch was loaded for this run; the main process logs the value
        // at start-up.
        return TinkerApplicationHelper.isTinkerLoadSuccess(this);
    }

    /**
     * 获取补丁版本
     *
     * @return patchversion
     */
    private String getPatchVersionName() {
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(this);
        String patchVersionName = "";
        // A null config map and a missing patchVersion key both fall through to the empty string;
        // for example, configs {patchVersion=p3} give "p3".
        if (null != map) {
            patchVersionName = map.get("patchVersion");
        }

        if (null != patchVersionName) {
            return patchVersionName;
        } else {
            return "";
        }
    }
}
