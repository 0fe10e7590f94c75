/*
 * A static facade over the statistics service. init() lazily creates the singleton, whose
 * constructor makes the one Build that init() keeps returning. The caller configures that Build
 * and calls start(Application), which stores StatisticsService2's instance in the shared
 * mStatisticsService, pushes the settings into it and registers an ActivityLifecycleTracker. Until
 * start succeeds, each method that reaches the service does nothing, mostly after logging an
 * error, and returns false or null where a result is expected. H5 entry points tag the caller's
 * map with "viewtp" set to FROM_H5 before forwarding it.
 */
package com.mivaro.ottstatistics;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.ottstatistics.tools.LogoutCallBackInterface;
import com.mivaro.ottstatistics.tools.StatisticConstant;
import com.mivaro.ottstatistics.tools.LogUtil;
import com.mivaro.ottstatistics.tools.StatisticsService2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsTools {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile StatisticsTools sStatisticsTools;
    /**
     * Package-private so that ActivityLifecycleTracker can report starts and stops. It stays null
     * until Build.start passes its appName check, and every guard below tests it.
     */
    static StatisticsService2 mStatisticsService;
    /**
     * Set by the constructor, which getInstance runs once, so repeated init() calls return the
     * same Build with its settings.
     */
    private static Build mBuild;

    private StatisticsTools() {
        mBuild = new Build();
    }

    private static StatisticsTools getInstance() {
        // The first check skips locking once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (null == sStatisticsTools) {
            synchronized (StatisticsTools.class) {
                if (null == sStatisticsTools) {
                    sStatisticsTools = new StatisticsTools();
                }
            }
        }
        return sStatisticsTools;
    }

    /**
     * 获取系统数据
     *
     * @return 未初始化时为 null，否则为包含 vid 的 map
     */
    public static Map getSystemData() {
        if (mStatisticsService == null) {
            return null;
        }
        Map map = new HashMap();
        // The vid entry is the service's MAC address, and nothing else goes into the map.
        map.put("vid", mStatisticsService.getMacAddress());
        return map;
    }

    public static Build init() {
        getInstance();
        return mBuild;
    }

    public static void onPageInfo(Map<String, String> map) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // Page info is dropped without a log when the map is null or lacks a non-empty "curl".
        if (null == map || TextUtils.isEmpty(map.get("curl"))) {
            return;
        }
        // The caller's map is changed in place, so it must be mutable.
        map.put("viewtp", StatisticConstant.FROM_H5);
        mStatisticsService.recordH5PageInfo(map);
    }

    /***
     * JS侧提供的错误上报接口
     */
    public static boolean onSDkJSPromt(String code, String url) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return false;
        }
        return mStatisticsService.reportH5Error(code, url);
    }
    public static void sendH5Play(Map<String, String> map) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // Unlike onPageInfo, a null map is still forwarded here; only the tagging is skipped.
        if(map != null){
            map.put("viewtp",StatisticConstant.FROM_H5);
        }
        // Play reports carry no event info; the second argument is always null.
        mStatisticsService.recordPlay(map,null);
    }

    public static void sendH5PlayOnline(Map<String, String> map) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        if(map != null){
            map.put("viewtp", StatisticConstant.FROM_H5);
        }
        mStatisticsService.recordPlayOnline(map, null);
    }

    /**
     * 退出统计系统
     */
    public static void setAppLogout(LogoutCallBackInterface logoutCallBackInterface) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // This form passes false with empty user and member ids. The three-argument form passes
        // true with both ids, and the deprecated form passes false with only the member id.
        mStatisticsService.logoutWithCallback(false, "", "", logoutCallBackInterface);
    }

    @Deprecated
    public static void setAppLogout(LogoutCallBackInterface logoutCallBackInterface, String memberId) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.logoutWithCallback(false, "", memberId, logoutCallBackInterface);
    }

    public static void setAppLogout(LogoutCallBackInterface logoutCallBackInterface, String userId, String memberId) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.logoutWithCallback(true, userId, memberId, logoutCallBackInterface);
    }

    public static void setAppStart() {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // Without arguments, the start report uses false, an empty sub-status and no extra map.
        // The two-argument overload passes true with the caller's values.
        mStatisticsService.reportAppStartAsync(false, "", null);
    }

    public static void setAppStart(String subStatus, Map<String,String> ext) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.reportAppStartAsync(true,subStatus,ext);
    }

    /**
     * @param versionName 版本
     */
    public static void setAppVersion(String versionName) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setAppVersion(versionName);
    }

    /**
     * @param cpuinfo cpu信息
     */
    public static void setCPUInfo(String cpuinfo) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setCpuInfo(cpuinfo);
    }

    /**
     * @param eid   自定义事件
     * @param curl  自定义Url
     * @param event 自定义事件
     */
    public static void setCustomeEvent(String eid, String curl, Map<String, String> event) {

        if(null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // A custom event is dropped without a log unless eid and curl are non-empty and the event
        // map has at least one entry.
        if(TextUtils.isEmpty(eid) || TextUtils.isEmpty(curl) || event == null || event.size() <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("eid", eid);
        params.put("curl", curl);
        // The event map is nested as one JSON object under "evi", so {"k":"v"} is sent as
        // evi={"k":"v"} next to the plain eid and curl strings.
        params.put("evi", new JSONObject(event));

        // A new empty map is passed as the second argument on each call.
        mStatisticsService.recordCustomEvent(params, new HashMap<String, String>());
    }

    /**
     * @param deviceinfo 设备信息
     */
    public static void setDeviceInfo(String deviceinfo) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setDeviceInfo(deviceinfo);
    }

    /**
     * 设置分发渠道
     *
     * @param channelId channelId
     */
    public static void setDownloadChannel(String channelId) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setAppChannel(channelId);
    }

    /**
     * Event fields 额外参数
     *
     * @param extParams Map 额外参数
     */
    public static void setExtraParams(Map extParams) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setSysExt(extParams);
    }

    public static void setH5CLick(Map<String, String> map, Map eventInfo) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        if(map != null){
            // As with the play reports, a null map skips tagging and is forwarded as null.
            map.put("viewtp", StatisticConstant.FROM_H5);
        }
        mStatisticsService.recordClick(map, eventInfo);
    }

    /**
     * https 切换
     */
    @Deprecated
    public static void setHttpsSwitch(int type) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // Acts on the running service after start, while Build.setHttpsSwitch only stores a value
        // that start later applies.
        mStatisticsService.setProtocolType(type);
    }

    public static void setMacValue(String mac) {
        if(null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setMacOverride(mac);
    }

    public static void setPPTVMode(String pptv_mode, String pptv_play_type) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setPlayerModes(pptv_mode, pptv_play_type);
    }

    public static void setPPUid(String p2pId) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setPpUserId(p2pId);
    }

    /**
     * @param langCode 语音版本号
     */
    public static void setPhoneCode(String langCode) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setPhoneCode(langCode);
    }

    /**
     * @param ch 设置ROM channel
     */
    public static void setROMChannel(String ch) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setRomChannel(ch);
    }

    /**
     * @param userId   账户ID
     * @param memberId 会员ID
     * @param prov     省份
     */
    public static void setSNId(String userId, String memberId, String prov) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // All three values go through together, with no null or empty check made here.
        mStatisticsService.setSnId(userId, memberId, prov);
    }

    public static void setSourceChannel(String ch, String u, String t, String cta, String lunch, String... others) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // Any values given after lunch arrive as an array, which is empty when none are passed.
        mStatisticsService.setSourceChannel(ch,u,t,cta,lunch,others);
    }

    /**
     * @param fieldsMap 启动扩展参数
     */
    public static void setStartExtMap(Map<String, String> fieldsMap) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.addLaunchEndExtra(fieldsMap);
    }

    public static void setStartType(String type) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setStartType2(type);
    }

    public static void setTerminalType(String terminal) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setTerminalType(terminal);
    }

    /**
     * 定时发送时间间隔设定
     */
    public static void setTimelySendMode(long time) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // The interval is passed through unchanged, with no range check made here.
        mStatisticsService.setHeartbeatInterval(time);
    }

    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType dataType, String type, Map<String, String> map, Map eventInfo) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        fragment.getActivity();
        mStatisticsService.recordEvent(dataType, type, map, eventInfo);
    }


    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map) {
        // The shorter overloads fill in the gaps, so setTypeParams(ctx, type, map) becomes
        // setTypeParams(ctx, type, map, null) and then setTypeParams(ctx, type, null, map, null).
        setTypeParams(fragment, dataType, map, null);
    }


    public static void setTypeParams(Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        setTypeParams(fragment, dataType, null, map, eventInfo);
    }


    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, String type, Map<String, String> map, Map eventInfo) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.recordEvent(dataType, type, map, eventInfo);
    }


    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, Map<String, String> map) {
        setTypeParams(context, dataType, map, null);
    }


    public static void setTypeParams(Context context, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        setTypeParams(context, dataType, null, map, eventInfo);
    }


    /**
     * The support-library Fragment overloads follow the same chain as the framework Fragment ones.
     */
    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, String type, Map<String, String> map, Map eventInfo) {
        if (null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        fragment.getActivity();
        mStatisticsService.recordEvent(dataType, type, map, eventInfo);
    }


    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map) {
        setTypeParams(fragment, dataType, map, null);
    }


    public static void setTypeParams(android.support.v4.app.Fragment fragment, StatisticConstant.DataType dataType, Map<String, String> map, Map eventInfo) {
        setTypeParams(fragment, dataType, null, map, eventInfo);
    }

    @Deprecated
    public static void setUrlsitOrprd(final int url) {
        if(null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        // Like setHttpsSwitch, this changes the environment on the started service, while
        // Build.setUrlsitOrprd only sets the value that start uses.
        mStatisticsService.setEnvironment(url);
    }

    public static void setVipType(String vipType) {
        if(null == mStatisticsService) {
            LogUtil.e("初始化有误，检查后重试！");
            return;
        }
        mStatisticsService.setVipType(vipType);
    }

    /**
     * 创建初始值
     */
    public static class Build {
        /**
         * These defaults apply when a setter is not called: environment 1, protocol type 0,
         * automatic start/end on, debug off and H5 page views off. appName must be set, or start
         * does nothing.
         */
        private int prdorsit = 1;
        private int httpCode = 0;
        private String appName = "";
        private boolean isAuto = true;
        private boolean isDebug;
        private boolean hasH5PV = false;

        /**
         * Each Build has one tracker, and the same instance is kept so that start can unregister
         * exactly what it registered before.
         */
        private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleTracker(this);

        /**
         * 是否自动发送开始和结束启动事件
         */
        public Build autolanuch(boolean autolanuch) {
            isAuto = autolanuch;
            return this;
        }

        /**
         * 决定是否开启调试模式
         */
        public Build enableDebug(boolean enable) {
            isDebug = enable;
            return this;
        }

        /**
         * 是否有H5 页面上报PV数据
         */
        public Build enableH5PV(boolean enableH5PV) {
            this.hasH5PV = enableH5PV;
            return this;
        }

        /**
         * 代表APPName信息
         */
        public Build setAppName(String str) {
            this.appName = str;
            return this;
        }

        /**
         * https 切换
         */

        public Build setHttpsSwitch(int switchCode) {
            this.httpCode = switchCode;
            return this;
        }

        /**
         * 设置测试环境还是线上环境
         */
        public Build setUrlsitOrprd(int urlsitOrprd) {
            this.prdorsit = urlsitOrprd;
            return this;
        }

        /**
         * 启动统计服务并注册 Activity 生命周期回调
         */
        public void start(Application application) {
            LogUtil.i("StatisticsTools start");
            // TextUtils.isEmpty covers both null and "". On a first start, returning here leaves
            // mStatisticsService unset, so the methods above keep returning early.
            if (TextUtils.isEmpty(appName)) {
                LogUtil.e("appKey 参数有误，检查后重试！");
                return;
            }
            // Assigned before the tracker is registered, since the tracker's first
            // onActivityStarted calls straight into it.
            mStatisticsService = StatisticsService2.getInstance();

            // LogUtil's static debug flag, shared by the whole process, is set from enableDebug.
            LogUtil.isDebug = isDebug;
            mStatisticsService.init(application.getApplicationContext());
            mStatisticsService.setAppId(appName);
            mStatisticsService.setH5PageView(hasH5PV);
            mStatisticsService.setEnvironment(prdorsit);
            mStatisticsService.setProtocolType(httpCode);
            mStatisticsService.setAutoSendStartEnd(isAuto);

            // Removing before adding keeps a single registration when start runs twice. If
            // registered twice, each lifecycle event would arrive twice, for example two
            // onAppStart calls for every activity start.
            application.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);

        }
    }
}
