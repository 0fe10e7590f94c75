package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.ProbeResult;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netcheck.NetCheckManager;

/**
 * Static facade. mStatisticsService is assigned only in the private constructor, which runs only
 * through getInstance(), and only setAppKey calls that. Until setAppKey has run, every entry point
 * that checks the service drops its call silently and returns null, false or nothing.
 */
public class CloudytraceStatisticsProcessor {
    /**
     * Must stay volatile for the double-checked locking in getInstance(). Without it, another
     * thread could see a non-null reference before the constructor has finished.
     */
    private static volatile CloudytraceStatisticsProcessor statisticsProcessor = null;
    private static Build mBuild;
    private static StatisticsService mStatisticsService;
    private static final String PAGE_HEADER_KEY = "sn_page_source";

    private CloudytraceStatisticsProcessor() {
        mStatisticsService = StatisticsService.getInstance();
        mBuild = new Build();
    }

    /**
     * 用户自定义采样率
     *
     * @return 用户自定义采样率
     */
    public static String getCustomSampling() {
        // Returns null before initialisation, so callers cannot tell "no custom rate" from "not
        // started".
        if (mStatisticsService == null) {
            return null;
        }
        return mStatisticsService.getSettings().getCustomSampling();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    private static CloudytraceStatisticsProcessor getInstance() {
        if (statisticsProcessor == null) {
            synchronized (CloudytraceStatisticsProcessor.class) {
                if (statisticsProcessor == null) {
                    statisticsProcessor = new CloudytraceStatisticsProcessor();
                }
            }
        }
        return statisticsProcessor;
    }

    /**
     * 本地日志是否采样
     *
     * @param isUrgent true:紧急日志是否采样，false:运行日志的采样
     * @return 本地日志是否采样
     */
    public static boolean isLogFileSampling(boolean isUrgent) {
        // Before initialisation nothing is sampled, for urgent and run logs alike.
        if (mStatisticsService == null) {
            return false;
        }

        if (isUrgent) {
            return mStatisticsService.isUrgentSampled();
        }
        return mStatisticsService.isRunSampled();
    }

    /**
     * 模块开始时间
     *
     * @param className  模块类名
     * @param customName 自定义名称
     * @return 模块ID
     */
    public static String moduleStart(String className, String customName) {
        if (mStatisticsService == null) {
            return null;
        }
        return mStatisticsService.moduleStart(className, customName);
    }

    /**
     * 采集业务统计数据
     *
     * @param moduleName      业务模块名
     * @param assginedId      本次操作ID，用于关联同一个操作
     * @param description     模块描述
     * @param action          操作，即点击、下滑、上翻等主观动作
     * @param busiCode        业务code
     * @param busiErrCode     业务错误code
     * @param nsShowcaseId    NS对应橱窗id
     * @param nsScene         NS对应橱窗场景
     * @param nsLabel         NS对应橱窗标签
     */
    public static void setBusiExceptionData(String moduleName, String assginedId,
                                            String description, String action, String busiCode,
                                            String busiErrCode, String nsShowcaseId, String nsScene,
                                            String nsLabel) {
        if (mStatisticsService == null) {
            return;
        }
        // The only entry point that catches exceptions from the service. They are logged and
        // swallowed, so callers never see a failure.
        try {
            mStatisticsService.recordBusinessError(moduleName, assginedId, description, action, busiCode, busiErrCode, nsShowcaseId, nsScene,
                    nsLabel);
        } catch (Exception e) {
            StatisticsLog.errorLog("Set business error that happen exception: " + e.toString());
        }
    }

    /**
     * 模块生命周期
     *
     * @param context Context
     */
    public static void onPause(Context context) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.onPause();
    }

    /**
     * 模块生命周期
     *
     * @param context Context
     */
    public static void onResume(Context context) {
        if (mStatisticsService == null) {
            return;
        }
        // Passes a null page name; the two-argument onResume supplies one.
        mStatisticsService.onResume(context, null);
    }

    /**
     * 提交主动探测任务
     *
     * @param domain          域名
     * @param port            端口
     * @param taskId          任务ID
     * @param isIgnoreControl 是否忽略间隔限制
     * @return 操作结果
     */
    public static boolean postNetcheck(String domain, int port, String taskId, boolean isIgnoreControl) {
        if (mStatisticsService == null) {
            return false;
        }
        // Submission goes through StatisticsUtils rather than the service, but is still refused
        // with false until the service exists.
        ProbeResult probeResult = new ProbeResult(domain, port, taskId);
        probeResult.setIgnoreInterval(isIgnoreControl);
        return StatisticsUtils.shouldDiscard(probeResult);
    }

    /**
     * 设置AppKey
     *
     * @param appKey appKey
     * @return build
     */
    public static Build setAppKey(String appKey) {
        // Called only for its side effect of creating the singleton, which fills mBuild and
        // mStatisticsService. Every call returns the same Build, so calling it again overwrites
        // the app key set earlier.
        CloudytraceStatisticsProcessor.getInstance();
        Build build = mBuild.setAppKey(appKey);

        return build;
    }

    /**
     * 采集应用启动数据
     *
     * @param launchType 启动类型
     * @param launchId   启动对应该唯一标识ID
     * @param launchTime 应用启动耗时
     */
    public static void setAppLaunchTimeData(AppLaunchType launchType, String launchId, long launchTime) {
        if (mStatisticsService == null) {
            return;
        }
        if (launchTime < 0) { // 负数耗时按0处理
            launchTime = 0;
        }
        if (launchType == null) { // 如果没有对应的启动类型，默认为图标启动
            launchType = AppLaunchType.icon;
        }
        // By this point a negative duration has become 0 and a missing type has become icon, so
        // the service never receives either.
        mStatisticsService.recordAppLaunch(launchType, launchId, launchTime);
    }

    /**
     * 设置手机款型
     *
     * @param cellPhoneType 手机款型
     */
    public static void setCellPhoneType(String cellPhoneType) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setCellPhoneType(cellPhoneType);
    }

    /**
     * 自定义数据:
     *
     * @param key    名字
     * @param desc   描述
     * @param value  值
     * @param des    未使用
     */
    public static void setCustomData(String key, String desc, Object value, boolean des) {
        if (mStatisticsService == null) {
            return;
        }
        // The des flag is ignored, and isSummary is always false in this overload.
        mStatisticsService.recordCustomData(key, "", desc, value, false);
    }

    /**
     * 设置自己的位置
     *
     * @param countryCode 国家代码
     * @param adminCode   行政编码
     * @param locationId  位置代码
     * @param poiX        经度
     * @param poiY        纬度
     * @param poiName     位置名称
     */
    public static void setCustomLocation(String countryCode, String adminCode, String locationId, String poiX, String poiY, String poiName) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setLocation(countryCode, poiX, adminCode, locationId, poiY, poiName);
    }

    /**
     * 设置日志文件的缓存大小
     *
     * @param logFileCacheSize 缓存大小
     */
    public static void setLogFileCacheSize(long logFileCacheSize) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setMaxFileSize(logFileCacheSize);
    }

    /**
     * 设置模块加载时间数据
     *
     * @param type  类型
     * @param value 模块性能等级
     */
    public static void setModuleInitTimeData(ModuleDataType type, String value) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setModuleInitTime(type, value);
    }

    /**
     * 设置模块时间数据
     *
     * @param moduleClass 类名
     * @param moduleId    模块ID
     * @param moduleDesc  模块名称
     * @param loadMode    加载模式
     * @param loadStage   加载阶段
     * @param startTime   开始时间
     * @param endTime     结束时间
     */
    public static void setModuleTime(String moduleClass, long moduleId, long moduleDesc, long loadMode, long loadStage, long startTime,
                                     long endTime) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setModuleTime(moduleClass, moduleId, moduleDesc, loadMode, loadStage, startTime, endTime);
    }

    /**
     * 规范url采样率【有关于用户行为】 如：weex
     *
     * @param rate 采样率
     */
    @Deprecated
    public static void setNoResUrlSamplingRate(int rate) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.getSettings().setNoResUrlSamplingRate(rate);
    }

    /**
     * 设置页面跟踪名
     *
     * @param context  Context
     * @param pageName pageName
     */
    public static void setPageTraceName(Context context, String pageName) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.recordPage(context, pageName);
    }

    /**
     * 设置 APP端性能数据:
     *
     * @param errorCode 错误码
     * @param desc      描述
     * @param module    业务模块
     * @param moduleId  业务模块ID
     * @param ext       扩展数据
     */
    public static void setPerfData(String errorCode, String desc, String module, String moduleId, String ext) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.recordPerfData(errorCode, desc, module, moduleId, ext);
    }

    /**
     * 请求资源url链路采样率【有关于性能】
     *
     * @param rate 采样率
     */
    @Deprecated
    public static void setResUrlSamplingRate(int rate) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.getSettings().setResUrlSamplingRate(rate);
    }

    /**
     * 服务开关
     *
     * @param serverEnv 环境
     */
    public static void setServerEnv(ServerEnv serverEnv) {
        if (mStatisticsService == null) {
            return;
        }
        // The null check comes first, so a null serverEnv throws only after initialisation. The
        // ordinal is sent, the same as in Build.setEnv.
        mStatisticsService.setServerEnv(serverEnv.ordinal());
    }

    /**
     * 设置服务器环境
     *
     * @param environment 服务器环境
     */
    @Deprecated
    public static void setUrlsitOrprd(int environment) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setServerEnv(environment);
    }

    /**
     * 设置userId
     *
     * @param userId 用户ID
     */
    public static void setUserId(String userId) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setUserId(userId);
    }

    /**
     * webview是否快速访问
     *
     * @param isWebViewFaster 属性值
     */
    public static void setWebViewFaster(boolean isWebViewFaster) {
        // Writes the global flag directly without the service check, so it takes effect even
        // before setAppKey.
        MAAGlobal.isWebViewFaster = isWebViewFaster;
    }

    /**
     * 上传日志文件，可获取文件获取是否成功。
     *
     * @param tokenId         文件标识
     * @param dfsToken        文件标记的token
     * @param justWifi        是否是wifi环境上传
     * @param isImmediateness 是否要立即上报
     * @param neesUpdateNet   是否判断网路类型，强制改变
     * @param listener        监听上传的结果
     */
    public static void uploadLogFile(String tokenId, Object dfsToken, boolean justWifi, boolean isImmediateness, boolean neesUpdateNet,
                                     CloudytraceLogFileUploadListener listener) {
        if (mStatisticsService == null) {
            return;
        }
        // The two flags after neesUpdateNet are always true and false from this facade. The
        // listener receives the result; no value is returned.
        mStatisticsService.uploadLog(tokenId, dfsToken, justWifi, isImmediateness, neesUpdateNet, true, false, listener);
    }

    /**
     * 相当于activity的onresume
     *
     * @param context  Context
     * @param pageName pageName
     */
    public static void onResume(Context context, String pageName) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.onResume(context, pageName);
    }

    /**
     * 自定义数据:
     *
     * @param key    名字
     * @param desc   描述
     * @param value  值
     */
    public static void setCustomData(String key, String desc, Object value) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.recordCustomData(key, "", desc, value, false);
    }

    /**
     * 设置userId
     *
     * @param vip     会员卡号
     * @param account 账号
     * @param imei    设备号
     */
    public static void setUserId(String vip, String account, String imei) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.setUserInfo(vip, account, imei);
    }

    /**
     * 上传日志文件，可获取文件获取是否成功。
     *
     * @param tokenId         文件标识
     * @param dfsToken        文件标记的token
     * @param justWifi        是否是wifi环境上传
     * @param isImmediateness 是否要立即上报
     * @param neesUpdateNet   是否判断网路类型，强制改变
     * @return boolean
     */
    public static boolean uploadLogFile(String tokenId, Object dfsToken, boolean justWifi, boolean isImmediateness, boolean neesUpdateNet) {
        if (mStatisticsService == null) {
            return false;
        }
        // Same upload without a listener; the service's return value is passed back instead.
        return mStatisticsService.uploadLog(tokenId, dfsToken, justWifi, isImmediateness, neesUpdateNet, true, false, null);
    }

    /**
     * 自定义数据:
     *
     * @param key    名字
     * @param desc   描述
     * @param value  值
     * @param des    未使用
     * @param isSummary 聚合固定项
     */
    public static void setCustomData(String key, String desc, Object value, boolean des, boolean isSummary) {
        if (mStatisticsService == null) {
            return;
        }
        // des is ignored; only isSummary is forwarded.
        mStatisticsService.recordCustomData(key, "", desc, value, isSummary);
    }

    /**
     * 自定义数据:
     *
     * @param key    名字
     * @param desc   描述
     * @param tag    标签
     * @param value  值
     * @param des    未使用
     * @param isSummary 聚合固定项
     */
    public static void setCustomData(String key, String desc, String tag, Object value, boolean des, boolean isSummary) {
        if (mStatisticsService == null) {
            return;
        }
        // Here desc and tag fill the second and third slots, unlike the overloads without a tag,
        // which send an empty string second.
        mStatisticsService.recordCustomData(key, desc, tag, value, isSummary);
    }

    /**
     * 自定义数据:
     *
     * @param key    名字
     * @param desc   描述
     * @param tag    标签
     * @param value  值
     * @param des    未使用
     */
    public static void setCustomData(String key, String desc, String tag, Object value, boolean des) {
        if (mStatisticsService == null) {
            return;
        }
        // des is ignored, and isSummary is false.
        mStatisticsService.recordCustomData(key, desc, tag, value, false);
    }

    /**
     * 自定义数据:
     *
     * @param key    名字
     * @param desc   描述
     * @param tag    标签
     * @param value  值
     */
    public static void setCustomData(String key, String desc, String tag, Object value) {
        if (mStatisticsService == null) {
            return;
        }
        mStatisticsService.recordCustomData(key, desc, tag, value, false);
    }

    /**
     * 获取页面头
     *
     * @return 页面头
     */
    public static String getPageHeaderKey() {
        // A constant, usable before initialisation.
        return PAGE_HEADER_KEY;
    }

    /**
     * A single instance lives in mBuild, so settings made through any earlier chain are still
     * present when start() runs. The defaults are PRD environment, location on, ratio updates on,
     * crash and native crash capture on, and encrypt 0.
     */
    public static class Build {
        private String channel;
        private boolean isUpdateRatio = true;
        private boolean isEnableLocation = true;
        private int serverEnv = ServerEnv.PRD.ordinal();
        private boolean isDebug;
        private String maaKey;
        private String appKey;
        private CloudytraceListener listener;
        private InitResultListener initResultListener;
        private boolean isDnsFastest = false;
        private boolean isHttpFastest = false;
        private boolean isHttpsFastest = false;
        private String proxyParameter;
        private int encrypt = 0;
        private boolean isCatchCrash = true;
        private boolean isCatchNativeCrash = true;

        /**
         * 是否捕获异常信息
         *
         * @param isCatchCrash Boolean 捕获异常
         * @return Build
         */
        public Build enableCrash(boolean isCatchCrash) {
            this.isCatchCrash = isCatchCrash;
            return this;
        }

        /**
         * 是否打开调试
         *
         * @param isDebug 开关
         * @return build
         */
        public Build enableDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 是否开启dns加速选择
         *
         * @param isDnsFastest 是否开启
         * @return Build
         */
        public Build enableDnsAccelerate(boolean isDnsFastest) {
            this.isDnsFastest = isDnsFastest;
            return this;
        }

        /**
         * 是否开启http加速选择
         *
         * @param isHttpFastest 是否开启
         * @return Build
         */
        public Build enableHttpAccelerate(boolean isHttpFastest) {
            this.isHttpFastest = isHttpFastest;
            return this;
        }

        /**
         * 是否开启https加速选择
         *
         * @param isHttpsFastest 是否开启
         * @return Build
         */
        public Build enableHttpsAccelerate(boolean isHttpsFastest) {
            this.isHttpsFastest = isHttpsFastest;
            return this;
        }

        /**
         * @param isEnableLocation 是否打开定位
         * @return Build
         */
        public Build enableLocation(boolean isEnableLocation) {
            this.isEnableLocation = isEnableLocation;
            return this;
        }

        /**
         * 是否捕获native异常信息
         *
         * @param isCatchNativeCrash Boolean 捕获native异常
         * @return Build
         */
        public Build enableNativeCrash(boolean isCatchNativeCrash) {
            this.isCatchNativeCrash = isCatchNativeCrash;
            return this;
        }

        /**
         * 设置key
         *
         * @param key appkey
         * @return Build
         */
        public Build setAppKey(String key) {
            this.appKey = key;
            return this;
        }

        /**
         * 设置打包渠道
         *
         * @param channel 渠道名称
         * @return Build
         */
        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置App所属环境，用于标记数据
         *
         * @param env 环境
         * @return Build
         */
        public Build setEnv(ServerEnv env) {
            // Stores the enum ordinal, so reordering ServerEnv constants changes the value sent. A
            // null env throws here.
            serverEnv = env.ordinal();
            return this;
        }

        /**
         * 设置是否更新比例配置
         *
         * @param isUpdateRatio 是否需要更新，默认更新
         * @return Build
         */
        public Build setIsUpdateRatio(boolean isUpdateRatio) {
            this.isUpdateRatio = isUpdateRatio;
            return this;
        }

        /**
         * 设置key
         *
         * @param key MAA key
         * @return Build
         */
        public Build setMAAKey(String key) {
            this.maaKey = key;
            return this;
        }

        /**
         * 代理或者加密
         *
         * @param encrypt 代理或加密标志
         * @return Build
         */
        public Build setProxyOrEncrypt(int encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        /**
         * 设置代理关键参数
         *
         * @param bid 代理参数
         * @return Build
         */
        public Build setProxyParameter(String bid) {
            this.proxyParameter = bid;
            return this;
        }

        /**
         * 设置监听
         *
         * @param listener listener
         * @return Build
         */
        public Build setStatisticsListener(CloudytraceListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 服务开关
         *
         * @param environment 服务器环境
         * @return Build
         */
        @Deprecated
        public Build setUrlsitOrprd(int environment) {
            // Takes the raw int, which has to match a ServerEnv ordinal to mean the same as
            // setEnv.
            serverEnv = environment;
            return this;
        }

        /**
         * Requires setAppKey on the processor to have run first, otherwise mStatisticsService is
         * null here. context must be non-null because getApplicationContext() is called on it.
         */
        public void start(Context context) {
            StatisticsService.setLogEnabled(isDebug);
            mStatisticsService.setSendEnabled(isCatchCrash);
            mStatisticsService.setNativeCrashEnabled(isCatchNativeCrash);
            // The app key and the settings above reach the service before the null check below. A
            // null key therefore throws only after crash, location and listener settings have
            // already been applied.
            mStatisticsService.setAppKey(appKey);
            mStatisticsService.init(isEnableLocation, context.getApplicationContext());
            mStatisticsService.setRemoteConfigEnabled(isUpdateRatio);
            mStatisticsService.setCloudytraceListener(listener);
            if (appKey == null) {
                throw new RuntimeException("appkey can not be empty!!");
            } else {
                // The channel is only forwarded when one was given; otherwise the service keeps
                // whatever channel it already had.
                if (channel != null) {
                    mStatisticsService.setChannelId(channel);
                }
            }
            mStatisticsService.setServerEnv(serverEnv);
            // A null proxy parameter leaves the global value untouched. encrypt, by contrast, is
            // always written, so an unset flag resets it to 0.
            if (proxyParameter != null) {
                MAAGlobal.setProxyParameter(proxyParameter);
            }
            MAAGlobal.setProxyOrEncrypt(encrypt);
            // GlobalContext receives the context as passed, while NetCheckManager gets the
            // application context.
            GlobalContext.setContext(context, isDebug, isDnsFastest, isHttpFastest, isHttpsFastest, maaKey);
            NetCheckManager.getInstance().setContext(context.getApplicationContext());
        }
    }
}
