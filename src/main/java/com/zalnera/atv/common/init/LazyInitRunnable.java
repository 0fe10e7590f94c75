/*
 * Performs the app's deferred start-up work. run does the local steps at once: it registers the
 * date/time receiver, logs device and memory details, and posts Subscriber init to the main
 * thread. It then starts a timer stream that checks for the INTERNET permission and a connection
 * every 10 seconds, up to 12 times. The first tick that finds both sets the shared inited flag,
 * runs the configuration and service loaders, and then starts the SDK helpers in this class
 * through the final consumer. If no tick finds a connection, none of the network-dependent setup
 * happens for that run.
 */
package com.zalnera.atv.common.init;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import cn.braletor.terminalsdk.TerminalsSdk;
import cn.braletor.terminalsdk.ams.AmsAuthLisitener;
import cn.braletor.terminalsdk.ams.AmsClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrilor.sdk.api.FunSdk;
import com.obrilor.sdk.api.callback.InitCallback;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.keepalive.DateTimeReceiver;
import com.zalnera.atv.common.notice.MsgCenterPoller;
import com.zalnera.atv.common.subscribe.Subscriber;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.VIPADUtils;
import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 延迟初始化任务
 */
public class LazyInitRunnable implements Runnable {

    /**
     * Set by the map step just before the network setup starts. The takeWhile check reads it on
     * the next tick and ends the timer stream, so the setup runs at most once per stream, and a
     * second run on the same instance stops at its first tick.
     */
    boolean inited = false;

    /**
     * Returns right after wiring the streams. The network checks and the setup they trigger run
     * later on scheduler threads, so the closing log line appears before any of them.
     */
    @Override
    public void run() {
        Log.d("LazyInitRunnable", "LazyInitRunnable run!!!");

        DateTimeReceiver.register(BaseApplication.sContext);
        logDeviceInfo();

        // Moves to the main thread so Subscriber.getIns().init() runs there even when run itself
        // is called on a background thread.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) {
                        Subscriber.getIns().init();
                    }
                });

        //轮询检查网络, 初始化部分服务
        Observable.intervalRange(0, 12, 0L, 10, TimeUnit.SECONDS).takeWhile(new Predicate<Long>() {
            // The timer emits 0 to 11, the first at once and then every 10 s, so the last check
            // comes 110 s after run. This predicate only logs why a tick will or will not pass the
            // filter below, and keeps the stream alive until inited is true.
            @Override
            public boolean test(Long aLong) throws Exception {
                LogUtil.d("LazyInitRunnable", "aLong=" + aLong + " isInited=" + inited);
                if (ContextCompat.checkSelfPermission(BaseApplication.sContext, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.i("LazyInitRunnable", "没有网络权限 Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
                } else if (!NetworkUtils2.isNetworkConnected(BaseApplication.sContext)) {
                    LogUtil.i("LazyInitRunnable", "没有网络");
                } else {
                    LogUtil.d("LazyInitRunnable", "有网络，初始化");
                }

                return !inited;
            }
        }).filter(l -> ContextCompat.checkSelfPermission(BaseApplication.sContext, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && NetworkUtils2.isNetworkConnected(BaseApplication.sContext)).map(l -> {
            // Set first, so the flag is already true when the next tick reaches takeWhile, which
            // then completes the stream.
            inited = true;

            // Config, icon cache, schedule config, server config, VIP ad, subscription list and
            // message list are started here, in this fixed order, before the compose step. The
            // returned 1L only signals the consumer.
            initSdkConfig();
            CornerIconLoader.initIconCache();
            initAppServices();
            ServerConfigUtil.loadConfig();
            VIPADUtils.getInstance().init();
            SubscribeManager.getInstance().fetchSubscribeList((SubscribeManager.SubscribeListCallback) null);
            MsgCenterPoller.getInstance().fetchMsgList();

            return 1L;
        }).compose(RxUtils.<Long>ioToMain())
                .subscribe(new Consumer<Long>() {
                    // Runs once, after the map step, and starts the SDKs in order: device
                    // fingerprint, long connection, screen-cast service, FunSdk, and TerminalsSdk
                    // only when BaseApplication.cibnSwitch is true.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        initSuningToken();
                        BaseApplication.initLongConnect();
                        startThrowScreen(BaseApplication.sContext);
                        initObrilorSdk(BaseApplication.sContext);
                        if (BaseApplication.cibnSwitch) {
                            initCibnSdk(BaseApplication.sContext);
                        }

                    }
                });

        Log.d("LazyInitRunnable", "LazyInitRunnable run end!!!");

    }

    /**
     * Picks PREN when BaseApplication.isXingang is true and PRD otherwise. On success the returned
     * DeviceFpInter is stored in BaseApplication.fpInter; on failure the message is only logged.
     * Any exception thrown by init is caught, so the later steps in the consumer still run.
     */
    private void initSuningToken() {
        try {
            DeviceFp.ENV env;
            if (BaseApplication.isXingang) {
                env = DeviceFp.ENV.PREN;
            } else {
                env = DeviceFp.ENV.PRD;
            }
            DeviceFp.init(BaseApplication.sContext, new FpInitCallback() {
                @Override
                public void onFail(String s) {
                    LogUtil.i("LazyInitRunnable", "suningToken 初始化失败 " + s);
                }

                @Override
                public void onSuccess(DeviceFpInter deviceFpInter) {
                    LogUtil.i("LazyInitRunnable", "suningToken 初始化成功 " + deviceFpInter);
                    BaseApplication.fpInter = deviceFpInter;
                }
            }, "YOUR_DEVICE_FP_APP_KEY", env, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one log line. elapsedRealtime counts time since boot including deep sleep, while
     * uptimeMillis leaves sleep out; both are cut to whole seconds and passed through
     * formatUptime. maxMemory is this process's heap limit, formatted as a readable size.
     */
    private void logDeviceInfo() {
        String elapsedRealtime = formatUptime(SystemClock.elapsedRealtime() / 1000);
        String uptimeMillis = formatUptime(SystemClock.uptimeMillis() / 1000);
        String sMaxMemory = Formatter.formatFileSize(BaseApplication.sContext, Runtime.getRuntime().maxMemory());

        LogUtil.i(
                "LazyInitRunnable",
                String.format(Locale.US, "pid=%d, sChannel=%s, sVersionName=%s, sVersionCode=%d, sPatchVersionName=%s,isInternal=%b," +
                                "elapsedRealtime=%s, uptimeMillis=%s, maxMemory=%s, basicMemory=%s",
                        Process.myPid(), BaseApplication.sChannel,
                        BaseApplication.sVersionName, BaseApplication.sVersionCode, BaseApplication.sPatchVersionName,
                        BaseApplication.isInternal,
                        elapsedRealtime, uptimeMillis, sMaxMemory,
                        getMemoryInfo(BaseApplication.sContext)));
    }

    /**
     * Returns the per-app heap class and the large-heap class in megabytes. A value stays -1 when
     * the ActivityManager is missing or when the call that sets it, or the one before it, throws;
     * with no manager the result is "memory:-1MB largeMemory:-1MB".
     */
    private static String getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int standardMd = -1;
        int subMd = -1;
        if (activityManager != null) {
            try {
                standardMd = activityManager.getMemoryClass();
                subMd = activityManager.getLargeMemoryClass();// 可到达的内存极值
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.format(Locale.CHINA, "memory:%dMB largeMemory:%dMB", standardMd, subMd);
    }


    private void initSdkConfig() {
        AppConfigInfo.init2();
    }

    private void initAppServices() {
        ScheduleConfigUtil.loadScheduleConfig();
    }

    /**
     * Looks up the IThrowScreenService implementation through ARouter and starts it with 2000 as
     * the second argument. Nothing happens if the lookup returns null or context is null.
     */
    public void startThrowScreen(Context context) {
        IThrowScreenService throwScreenService = ARouter.getInstance().navigation(IThrowScreenService.class);
        if (throwScreenService != null && context != null) {
            throwScreenService.startThrowService(context, 2000);
        }
    }


    /**
     * Initialises FunSdk only when BaseApplication.sChannel equals "253309"; TextUtils.equals also
     * accepts a null channel. The callback records the outcome in BaseApplication.obriLorSdkInit,
     * so for any other channel the flag is left untouched.
     */
    private void initObrilorSdk(Context context) {
        if (TextUtils.equals("253309", BaseApplication.sChannel)) {
            FunSdk.getInstance().init(context, new InitCallback() {

                @Override
                public void onSuccess(String version) {
                    BaseApplication.obriLorSdkInit = true;
                }

                @Override
                public void onFailure(int err_code, String err_msg) {
                    BaseApplication.obriLorSdkInit = false;
                }
            });
        }
    }


    /**
     * Turns on TerminalsSdk logging, initialises it, then requests AMS authentication. The result
     * arrives later through the listener, so the final log line only means the request was issued.
     */
    private void initCibnSdk(Context context) {

        TerminalsSdk.getInstance().openCibnLog();
        TerminalsSdk.getInstance().init(context, "YOUR_CIBN_APP_ID");

        AmsClient.getInstance().initAmsAuth(context, new AmsAuthLisitener() {
            @Override
            public void onSuccess(int responseCode, String msg) {
                // Only response code 0 counts as authenticated. Other codes still reach onSuccess
                // and are just logged, and onError leaves cibnSDKInit unchanged.
                if(responseCode == 0) {
                    BaseApplication.cibnSDKInit = true;
                }
                LogUtil.i("LazyInitRunnable", "initAmsAuth onSuccess with responseCode = " + responseCode);
                //鉴权成功 responseCode==0
            }

            @Override
            public void onError(String errorCode) {
                LogUtil.i("LazyInitRunnable", "initAmsAuth onError with errorcode = " + errorCode);
                //鉴权失败 errorCode
            }
        });

        LogUtil.i("LazyInitRunnable", "initAmsAuth");

    }


    /**
     * Splits whole seconds into hours, minutes and seconds. For 3725 s: h = 1, the remainder is
     * 125, m = 2, s = 5, giving "01小时02分钟05秒". Hours are not capped, so 100 hours or more prints
     * three digits.
     */
    private String formatUptime(long seconds) {
        long t = seconds;
        long h = t / 3600;
        t -= h * 3600;
        t %= 3600;

        long m = t / 60;
        t -= m * 60;
        t %= 60;

        long s = t;

        return String.format(Locale.CHINA, "%02d小时%02d分钟%02d秒", h, m, s);
    }

}
