/*
 * Core of an app-monitoring SDK, kept as a singleton. It gathers performance and error records:
 * HTTP, socket, WebView, JS, ANR, business and custom events, module timings, CPU samples and the
 * page trail. Some come from static lists filled elsewhere and some from its own record methods;
 * it turns each kind into a text batch. init must run first: it creates the data store,
 * MessageHandler, both executors and the background receiver, then submits ServiceInitTask.
 * onResume starts a session with the CPU thread, the signal listener and the connectivity/battery
 * receiver, and dispatch(2) stops them. Most send cycles run from MessageHandler messages that
 * call dispatch, which submits SaveAndSendTask. sendData fills the payload fields that the
 * per-type task classes read through `this`; it either submits those tasks or, without a usable
 * network, moves every batch into local queues through clearSavedData.
 */
package com.mivaro.statistics.tools;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.ServerEnv;
import com.mivaro.statistics.agent.fps.CloudytraceFpsStateMonitor;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.beans.AppLaunchData;
import com.mivaro.statistics.beans.BusinessErrorData;
import com.mivaro.statistics.beans.CellInfo;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.ErrorRecord;
import com.mivaro.statistics.beans.JsonBean;
import com.mivaro.statistics.beans.KeyValueData;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.beans.MetricsData;
import com.mivaro.statistics.beans.NetRecord;
import com.mivaro.statistics.beans.PageTrace;
import com.mivaro.statistics.beans.PerfData;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.config.CollectSetting;
import com.mivaro.statistics.config.ProcessInfo;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.funtion.StatisticsExecutor;
import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.queue.AcsSendTask;
import com.mivaro.statistics.queue.AdrSendTask;
import com.mivaro.statistics.queue.AjaxSendTask;
import com.mivaro.statistics.queue.AnrSendTask;
import com.mivaro.statistics.queue.BusiJsonSendTask;
import com.mivaro.statistics.queue.BusiSendTask;
import com.mivaro.statistics.queue.CodePerfSendTask;
import com.mivaro.statistics.queue.CrashSendTask;
import com.mivaro.statistics.queue.CusHttpErrorSendTask;
import com.mivaro.statistics.queue.CusSendTask;
import com.mivaro.statistics.queue.DnsSendTask;
import com.mivaro.statistics.queue.FstSendTask;
import com.mivaro.statistics.queue.JsSendTask;
import com.mivaro.statistics.queue.LogFileSendTask;
import com.mivaro.statistics.queue.SendQueueSlowPerfTask;
import com.mivaro.statistics.queue.SendQueueSocketTask;
import com.mivaro.statistics.queue.SendQueueSysTask;
import com.mivaro.statistics.queue.SendQueueWebViewErrorTask;
import com.mivaro.statistics.queue.SendQueueWebViewTask;
import com.mivaro.statistics.queue.SendTask;
import com.mivaro.statistics.queue.ZipUploadTask;
import com.mivaro.statistics.util.ConfigConstants;
import com.mivaro.statistics.util.ModuleTimer;
import com.mivaro.statistics.util.NetworkUtil2;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Only one instance exists. getInstance creates it on the first call, and init then binds it to a
 * Context.
 */
public final class StatisticsService {
    private static StatisticsService instance;
    /**
     * Count of one. awaitInit blocks until unlockInit is called once; later unlockInit calls leave
     * the count at zero and change nothing.
     */
    private static CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * CPU samples that CpuRateThread appends about once a minute. buildCellInfo averages them
     * without clearing the list, while dispatch(2) averages them and then clears it. Every access
     * locks on the list itself.
     */
    public static List<CellInfo> runDataList = new ArrayList<>();
    public static String deviceTag = "";
    /**
     * Carrier name, refreshed by CpuRateThread at the start of each sampling minute.
     */
    public static String networkInfo = "";
    // Signal strength written into the http and socket records: the Wi-Fi level and, from
    // PhoneStateMonitor, the mobile level.
    public static String wifiSignal = "";
    public static String cellSignal = "";
    /**
     * Page visits added by recordPage. A repeated visit to the same activity class overwrites the
     * last entry instead of adding one. getPageTraceArray moves all entries into pageStack and
     * clears this list.
     */
    private static List<PageTrace> pageTraceList = new ArrayList<>();
    public Context context;

    private PackageManager packageManager;
    private WindowManager windowManager;
    private TelephonyManager telephonyManager;
    private ConnBroadcastReceiver connReceiver;
    private ProgressBroadcastReceiver progressReceiver;
    private static PhoneStateListener phoneStateListener;

    public String networkType;
    private String networkName;
    /**
     * Holds the CPU load from ConfigConstants.getCpuLoad, refreshed by CpuRateThread.
     * buildActivityData reports it in the pageName slot of a crash record.
     */
    private float accuracy;
    /**
     * Custom records kept since the last flush; recordCustomData triggers dispatch(3) on the 51st
     * record.
     */
    private int customCount = 0;
    /**
     * Business records in the plain-text path; the 11th record triggers dispatch(256) and resets
     * the count.
     */
    private int errorCount = 0;
    /**
     * Business records in the JSON path; the 11th record triggers dispatch(257) and resets the
     * count.
     */
    private int bizCount = 0;
    /**
     * Completed module records added to moduleList; above 100, setModuleInitTime resets it and
     * calls dispatch(5).
     */
    private int invalidModuleCount = 0;
    /**
     * Perf records appended since the last flush; the 101st record posts message 5, which the
     * handler turns into dispatch(1).
     */
    private int perfCount = 0;

    /**
     * Loop flag of CpuRateThread. dispatch(2) clears it before interrupting the thread, and
     * onResume sets it again before starting a new thread.
     */
    private boolean cpuMonitoring = true;
    private Thread cpuRateThread;

    /**
     * Runs collection and send tasks, with a 10-second keep-alive. It is created once in init, so
     * execute and dispatch depend on init having run.
     */
    private StatisticsExecutor executor;
    /**
     * Separate executor for log-file and zip uploads, so a long upload does not hold up the data
     * sends on the other executor.
     */
    private StatisticsExecutor uploadExecutor;
    /**
     * Open module timings keyed by the UUID from moduleStart. Lookups build a NetRecord that holds
     * only that id.
     */
    private ModuleTimer<NetRecord> moduleTimer;
    private CrashHandler crashHandler;
    /**
     * Bounded queue, capacity 10, created in init. It collects page-trace names for crash reports.
     */
    BoundedQueue<String> pageStack;

    /**
     * Zero until the first onResume that runs the start-up block, and reset to zero by init. A
     * value of zero marks the first start, which requests config right away and skips the
     * leftover-queue resend.
     */
    private static int startCount = 0;

    /**
     * Serialized batches from the last sendData. The send-task classes read them through this
     * instance, and clearSavedData stores them in local queues when they cannot be sent.
     */
    String runData;
    String perfData;
    String httpData;
    String crashData;
    String businessData;
    String businessJsonData;
    String customData;
    String dnsData;
    String anrData;
    String acsData;
    String codePerfData;
    String adrData;
    String fstData;
    String socketBasicData;
    String socketRwData;
    String socketExceptionData;
    String socketTimeData;
    String webViewData;
    String webViewErrorData;
    String jsErrorData;
    String ajaxErrorData;
    String httpErrorData;
    String slowPerfData;

    private StringBuilder pageBuilder;
    private IpLocationResolver ipResolver;

    /**
     * True while no foreground period is active. The first onResume sets it to false and starts a
     * session; recordActiveEnd sets it back to true.
     */
    boolean running = true;
    /**
     * Formatted time of the session start. onResume sets it in both its session block and its
     * start-up block.
     */
    String sessionId = "";
    String pendingTag = "";
    /**
     * Cached JSON of getDeviceInfo, written as the sys_data prefix of every stored record.
     * sendData refreshes it first, and saveDataToFile fills it lazily when it is empty.
     */
    String deviceInfoJson;
    String cellPhoneType = "android";
    String serverUrl;
    public String connectType = ConfigConstants.NetworkConstants.NONE;
    private String sdkVersion = "C3.5.0.4";
    String landType = "G";
    /**
     * Empty means the start-up block in onResume has not run yet. onResume sets it at the end of
     * that block, and resetSessionState clears it after a send cycle with sendMode 2.
     */
    String launchTime = "";
    /**
     * True once sendData has submitted send tasks; clearSavedData and init reset it. onResume
     * resends leftover local queues only while it is false.
     */
    private boolean sending = false;
    String timeDataValue = "";
    // Formatted time of the last pause, set by PauseTask.
    String activeEndTime = "";
    /**
     * The type of the last dispatch call that reached SaveAndSendTask; resetSessionState checks it
     * for 2, the background stop.
     */
    private int sendMode = 1;
    /**
     * Baselines subtracted in calcCpuRate. At their starting value of 0 the rate is cumulative
     * process CPU time over total CPU time.
     */
    private long lastProcessTime = 0L;
    private long lastTotalTime = 0L;
    /**
     * Compared with the current time in onResume: a gap over 30,000 ms starts a new sessionID.
     */
    long lastPauseTime = 0;
    private volatile boolean dataReady = false;
    /**
     * Battery charge as a one-decimal percent from ConnBroadcastReceiver, "-1.0" when the intent
     * lacks a valid level or scale.
     */
    private String batteryLevel = "0.0";
    /**
     * 1 while the battery status extra equals 2 (charging), otherwise 0.
     */
    private int charging = 0;
    /**
     * Wi-Fi signal level, refreshed by initDeviceInfo and on each connectivity change, then copied
     * into wifiSignal.
     */
    int signalLevel;
    private boolean sendEnabled = true;
    private boolean nativeCrashEnabled = true;
    private boolean remoteConfigEnabled = true;
    MessageHandler messageHandler;
    StatisticDataStore dataStore;
    /**
     * Items that sendData drains and joins into anrData. Readers and writers lock on the list.
     */
    List<KeyValueData> monitorDataList = new ArrayList<>();
    /**
     * Cleared by initDeviceInfo after it has written the device values to the store.
     */
    volatile boolean needsInit = true;

    private ProcessInfo processInfo;
    /**
     * Raw settings text, loaded from the store's "setting" key once while it is empty. getSettings
     * parses it again on every call.
     */
    private String settingsJson = "";
    String appKey = "";
    String channelId = "";
    /**
     * Default 50 MiB = 52,428,800 bytes; setMaxFileSize clamps negatives to 0.
     */
    private long maxFileSize = 50 * 1024 * 1024;
    private CloudytraceListener cloudytraceListener;

    /**
     * Record methods add to these lists from any thread. Each drain takes a copy and clears the
     * list, so every item is sent in one batch only.
     */
    private List<String> customList = Collections.synchronizedList(new ArrayList<>());
    private List<String> businessList = Collections.synchronizedList(new ArrayList<>());
    private List<JSONObject> businessJsonList = Collections.synchronizedList(new ArrayList<>());
    private List<BusinessErrorData> businessErrorList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Completed module records from setModuleInitTime, drained by getModuleData into fstData.
     */
    private List<String> moduleList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Creating the singleton registers the CrashHandler at once, before init runs.
     */
    private StatisticsService() {
        moduleTimer = new ModuleTimer<>();
        crashHandler = new CrashHandler();
        crashHandler.register();
        pageBuilder = new StringBuilder(100);
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Runs when sendData cannot send. It writes each collected batch into its named local queue
     * and deletes the key-value buffers that batch came from, so the next collection does not pick
     * them up again.
     */
    private void clearSavedData() {
        sending = false;
        // Must run before the run/perf/http/time keys are deleted below: it packs those four
        // fields into one sendQueuesys record.
        saveMonitorDataToFile();
        StatisticsLog.debugLog("--deletesaveddata-run_data-");
        dataStore.deleteValue("run_data");
        dataStore.deleteValue("perf_data");
        dataStore.deleteValue("http_data");
        dataStore.deleteValue("time_data");
        saveDataToFile(crashData, "sendQueuecrash");
        dataStore.deleteValue("crash_data");
        saveDataToFile(dnsData, "sendQueuedns");
        dataStore.deleteValue("dns_data");
        saveDataToFile(customData, "sendQueuecus");
        StatisticsLog.debugLog("--deletesaveddata-custom_data-");
        saveDataToFile(businessData, "sendQueuebusi");
        StatisticsLog.debugLog("--deletesaveddata-business_data-");
        saveDataToFile(businessJsonData, "sendQueuebusiJson");
        saveDataToFile(webViewData, "sendQueueWebView");
        dataStore.deleteValue("webviewData");
        saveDataToFile(webViewErrorData, "sendQueueWebViewError");
        saveDataToFile(jsErrorData, "sendQueueJs");
        dataStore.deleteValue("jsError");
        saveDataToFile(ajaxErrorData, "sendQueueAjax");
        dataStore.deleteValue("ajaxError");
        saveDataToFile(httpErrorData, "sendQueuecusHttpError");
        dataStore.deleteValue("httpError_data");
        saveDataToFile(anrData, "sendQueueAnr");
        // ANR text lives only in this field and not under a store key, so clearing it stops the
        // same batch being queued again by a later call.
        anrData = null;
        saveDataToFile(codePerfData, "sendQueueCodePerf");
        dataStore.deleteValue("code_perf_data");
        saveSocketDataToFile();
        dataStore.deleteValue("socket_data_basic");
        dataStore.deleteValue("socket_data_rw");
        dataStore.deleteValue("socket_data_exception");
        dataStore.deleteValue("socket_data_time");
        saveDataToFile(slowPerfData, "sendQueueSlowPerf");
        saveDataToFile(adrData, "sendQueueAdr");
        saveDataToFile(acsData, "sendQueueAcs");
        dataStore.deleteValue("acs_data");
        saveDataToFile(fstData, "sendQueueFst");
        StatisticsLog.debugLog("--deletesaveddata-fst_data- saveAllDataToFileWhenNotSentNow");
    }

    /**
     * Drains the JS error list and joins it. The result also goes into jsErrorData and is appended
     * to the "jsError" key; the returned string may be empty.
     */
    private String getJsErrorData() {
        List snapshot = new ArrayList(SNInstrumentation.mJsErrorList);
        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.clear();
        }
        jsErrorData = StatisticsUtils.joinList(snapshot);
        dataStore.appendValue("jsError", jsErrorData);
        return jsErrorData;
    }

    /**
     * Drains HTTP error records, removes duplicates, joins them, and appends the result to
     * "httpError_data".
     */
    private String getHttpErrorData() {
        List snapshot = new ArrayList(SNInstrumentation.mEHttpInfoList);
        synchronized (SNInstrumentation.mEHttpInfoList) {
            SNInstrumentation.mEHttpInfoList.clear();
        }
        // 按比较器去重
        Set distinct = new TreeSet(new HttpErrorComparator(this));
        // The TreeSet keeps only the first of any records that HttpErrorComparator ranks equal,
        // and rebuilds the list in comparator order instead of arrival order.
        distinct.addAll(snapshot);
        snapshot.clear();
        snapshot.addAll(distinct);
        httpErrorData = StatisticsUtils.joinList(snapshot);
        dataStore.appendValue("httpError_data", httpErrorData);
        return httpErrorData;
    }

    /**
     * Copies and clears the custom list under its own lock. It returns the joined text without
     * storing it under a key.
     */
    final String getCustomData() {
        List snapshot;
        synchronized (customList) {
            snapshot = new ArrayList(customList);
            customList.clear();
        }
        return StatisticsUtils.joinList(snapshot);
    }

    /**
     * Drains businessList into joined text; the result is not stored under any key.
     */
    final String getBusinessData() {
        List snapshot = new ArrayList(businessList);
        synchronized (businessList) {
            businessList.clear();
        }
        return StatisticsUtils.joinList(snapshot);
    }

    /**
     * Drains completed module records; sendData puts the result in fstData.
     */
    final String getModuleData() {
        List snapshot = new ArrayList(moduleList);
        synchronized (moduleList) {
            moduleList.clear();
        }
        return StatisticsUtils.joinList(snapshot);
    }

    /**
     * Drains Ajax error records, joins them, keeps them in ajaxErrorData and appends them to
     * "ajaxError".
     */
    private String getAjaxErrorData() {
        List snapshot = new ArrayList(SNInstrumentation.mAjaxErrorData);
        synchronized (SNInstrumentation.mAjaxErrorData) {
            SNInstrumentation.mAjaxErrorData.clear();
        }
        ajaxErrorData = StatisticsUtils.joinList(snapshot);
        dataStore.appendValue("ajaxError", ajaxErrorData);
        return ajaxErrorData;
    }

    /**
     * Drains the records from TraceMachine into adrData and appends them to "adr_data"; it returns
     * nothing, so callers read the field.
     */
    final void getAdrData() {
        List snapshot = new ArrayList(TraceMachine.mAdrList);
        synchronized (TraceMachine.mAdrList) {
            TraceMachine.mAdrList.clear();
        }
        adrData = StatisticsUtils.joinList(snapshot);
        dataStore.appendValue("adr_data", adrData);
    }

    /**
     * Drains the shared socket list and splits it by concrete record type into four batches. Each
     * batch gets its own field and store key. Items of any other DataBean type are dropped.
     */
    private void collectSocketData() {
        List snapshot = new ArrayList(SNInstrumentation.mSocketList);
        synchronized (SNInstrumentation.mSocketList) {
            SNInstrumentation.mSocketList.clear();
        }
        List basicList = new ArrayList();
        List rwList = new ArrayList();
        List exceptionList = new ArrayList();
        List timeList = new ArrayList();
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            DataBean bean = (DataBean) iterator.next();
            if (bean instanceof SocketBasicData) {
                basicList.add(bean);
            } else if (bean instanceof SocketRwData) {
                rwList.add(bean);
            } else if (bean instanceof SocketExceptionData) {
                exceptionList.add(bean);
            } else if (bean instanceof SocketTotalTimeData) {
                timeList.add(bean);
            }
        }
        // Each field gets a value even when its list is empty; saveSocketDataToFile and sendData
        // use that emptiness to decide whether anything is sent.
        socketBasicData = StatisticsUtils.joinList(basicList);
        socketRwData = StatisticsUtils.joinList(rwList);
        socketExceptionData = StatisticsUtils.joinList(exceptionList);
        socketTimeData = StatisticsUtils.joinList(timeList);
        dataStore.appendValue("socket_data_basic", socketBasicData);
        dataStore.appendValue("socket_data_rw", socketRwData);
        dataStore.appendValue("socket_data_exception", socketExceptionData);
        dataStore.appendValue("socket_data_time", socketTimeData);
    }

    private String getWebViewData() {
        List snapshot = new ArrayList(SNInstrumentation.mWebViewInfoList);
        synchronized (SNInstrumentation.mWebViewInfoList) {
            SNInstrumentation.mWebViewInfoList.clear();
        }
        webViewData = StatisticsUtils.joinList(snapshot);
        dataStore.appendValue("webviewData", webViewData);
        return webViewData;
    }

    /**
     * Drains both HTTP lists, each under its own lock, and merges the results: "a" and "b" give
     * "a#@#b", a single non-empty side gives that side, and two empty sides give "".
     */
    private String getHttpData() {
        List httpList;
        synchronized (SNInstrumentation.mHttpInfoList) {
            httpList = new ArrayList(SNInstrumentation.mHttpInfoList);
            SNInstrumentation.mHttpInfoList.clear();
        }
        List rHttpList;
        synchronized (SNInstrumentation.mRHttpInfoList) {
            rHttpList = new ArrayList(SNInstrumentation.mRHttpInfoList);
            SNInstrumentation.mRHttpInfoList.clear();
        }
        String httpJoined = StatisticsUtils.joinList(httpList);
        String rHttpJoined = StatisticsUtils.joinList(rHttpList);
        this.httpData = "";
        if (!TextUtils.isEmpty(httpJoined) && !TextUtils.isEmpty(rHttpJoined)) {
            this.httpData = httpJoined + "#@#" + rHttpJoined;
        } else if (!TextUtils.isEmpty(httpJoined)) {
            this.httpData = httpJoined;
        } else if (!TextUtils.isEmpty(rHttpJoined)) {
            this.httpData = rHttpJoined;
        }
        // The result is appended to "http_data" even when empty.
        this.dataStore.appendValue("http_data", this.httpData);
        return this.httpData;
    }

    /**
     * After a background stop (sendMode 2), clearing launchTime lets the next onResume run its
     * start-up block again.
     */
    private void resetSessionState() {
        if (this.sendMode == 2) {
            this.launchTime = "";
        }
    }

    /**
     * CPU share in percent since the baselines. For example, process time 500 and total time 20000
     * with both baselines at 0 give 500 × 100 / 20000 = 2.5.
     */
    private float calcCpuRate() {
        return (float) ((ConfigConstants.getProcessCpuTime() - this.lastProcessTime) * 100L)
                / (ConfigConstants.getTotalCpuTime() - this.lastTotalTime);
    }

    /**
     * Also refreshes connectType. It returns false with no network, or when the Wi-Fi-only setting
     * is on and the connection is not Wi-Fi.
     */
    final boolean checkNetworkSend() {
        this.connectType = ConfigConstants.getNetworkType(this.context);
        if (ConfigConstants.NetworkConstants.NONE.equals(this.connectType)) {
            StatisticsLog.debugLog("当前是无网状态无法发送数据:" + this.connectType);
            return false;
        } else if (!this.connectType.equals(ConfigConstants.NetworkConstants.WIFI) && this.getSettings().isWifiOnly()) {
            StatisticsLog.debugLog("App设置仅在wifi下发送，当前网络状态不符合" + this.connectType);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Releases every thread waiting in awaitInit.
     */
    public static void unlockInit() {
        CountDownLatch latch = initLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Sends leftover local queues from earlier runs. For each queue type a sender is submitted
     * only if the store holds records of that type and checkNetworkSend allows sending. Only the
     * log-file sender goes to uploadExecutor.
     */
    private void sendRemainData() {
        this.submitSendTask(new SendQueueSysTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new CrashSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new CusSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new BusiSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new BusiJsonSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new DnsSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new SendQueueWebViewTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new SendQueueWebViewErrorTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new JsSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new AnrSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new CodePerfSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new SendQueueSocketTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new SendQueueSlowPerfTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new AdrSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new AcsSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new CusHttpErrorSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new AjaxSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        this.submitSendTask(new FstSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), false);
        // The true flag routes this task to uploadExecutor.
        this.submitSendTask(new LogFileSendTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context)), true);
    }

    /**
     * Fetched from the system once and cached.
     */
    private TelephonyManager getTelephonyManager() {
        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return this.telephonyManager;
    }

    // 数据保存到本地:保存运行数据
    final void saveMonitorDataToFile() {
        StatisticsLog.debugLog("--saveMonitorDataToFile--");
        // Skips the write when time, run, HTTP and perf data are all empty. Otherwise the four,
        // prefixed by the device JSON, become one "!@!"-separated record in the sendQueuesys
        // queue.
        if (!TextUtils.isEmpty(this.timeDataValue) || !TextUtils.isEmpty(this.runData) || !TextUtils.isEmpty(this.httpData) || !TextUtils.isEmpty(this.perfData)) {
            StringBuffer buffer = new StringBuffer(200);
            buffer.append("sys_data:").append(this.deviceInfoJson).append("!@!").append("run_data:").append(this.runData).append("!@!").append("http_data:").append(this.httpData).append("!@!").append("perf_data:").append(this.perfData).append("!@!").append("time_data:").append(this.timeDataValue);
            this.insertData(buffer.toString(), "sendQueuesys");
        }
    }

    // 数据保存到本地:保存socket数据
    final void saveSocketDataToFile() {
        StatisticsLog.debugLog("--saveSocketDataToFile--");
        // Same scheme for the four socket batches. One combined record goes to sendQueueSocket
        // when at least one batch is non-empty.
        if (!TextUtils.isEmpty(this.socketBasicData) || !TextUtils.isEmpty(this.socketRwData) || !TextUtils.isEmpty(this.socketExceptionData) || !TextUtils.isEmpty(this.socketTimeData)) {
            StringBuffer buffer = new StringBuffer(200);
            buffer.append("sys_data:").append(this.deviceInfoJson).append("!@!").append("socket_data_basic:").append(this.socketBasicData).append("!@!").append("socket_data_rw:").append(this.socketRwData).append("!@!").append("socket_data_exception:").append(this.socketExceptionData).append("!@!").append("socket_data_time:").append(this.socketTimeData);
            this.insertData(buffer.toString(), "sendQueueSocket");
        }
    }

    // 通知sdk内部userId变更
    public final void setUserId(String userId) {
        this.dataStore.putValue("userId", userId);
    }

    /**
     * Kept only in the field; initDeviceInfo copies it into the store as "appKey".
     */
    public final void setAppKey(String appKey) {
        StatisticsLog.debugLog("appKey--called:" + appKey);
        this.appKey = appKey;
    }

    // 构建崩溃时附带的页面轨迹与设备状态数据
    public final String buildActivityData(String crashInfo) {
        // Null or empty input is logged and returned unchanged.
        if (crashInfo != null && !crashInfo.equals("")) {
            MetricsData metrics = new MetricsData();
            String[] pageTrace = this.getPageTraceArray();
            metrics.setPageUrl(pageTrace[0]);
            metrics.setDomLoadTime(pageTrace[1]);
            // The trail is read into the record above, then its stored key is removed so the next
            // crash starts fresh.
            this.dataStore.removeKey("pageTrace");
            // Expects "appKey|version|startTime". Any other number of parts leaves those three
            // fields unset.
            String[] parts = crashInfo.split("\\|");
            if (parts.length == 3) {
                metrics.setAppKey(parts[0]);
                metrics.setAppVersion(parts[1]);
                metrics.setStartTime(parts[2]);
            }
            String[] cellInfo = ConfigConstants.getCellInfo(this.context);
            this.networkName = cellInfo[0];
            this.networkType = cellInfo[1];
            // Uses the averaged run sample as a "|"-separated string. Index 3 fills the device-id
            // slot when present, otherwise that slot gets "".
            String[] runParts = this.buildCellInfo(StatisticsUtils.formatCurrentTime()).toString().split("\\|");
            // The sdkVersion slot carries launchTime, the osVersion slot the CPU rate, and the
            // pageName slot the CPU load.
            metrics.setSdkVersion(this.launchTime);
            if (runParts != null && runParts.length > 0) {
                if (runParts.length > 3) {
                    metrics.setDeviceId(runParts[3]);
                    metrics.setOsVersion(String.valueOf(this.calcCpuRate()));
                    metrics.setNetworkType(this.networkType);
                    metrics.setPageName(String.valueOf(this.accuracy));
                } else {
                    metrics.setDeviceId("");
                    metrics.setOsVersion(String.valueOf(this.calcCpuRate()));
                    metrics.setNetworkType(this.networkType);
                    metrics.setPageName(String.valueOf(this.accuracy));
                }
            }
            // Crash details go in the endTime slot. The domLoadTime set from the page trail above
            // is cleared on the next line.
            metrics.setEndTime(CrashHandler.getCrashInfo());
            metrics.setDomLoadTime("");
            StatisticsService service = getInstance();
            if (service.windowManager == null) {
                service.windowManager = (WindowManager) service.context.getSystemService(Context.WINDOW_SERVICE);
            }
            WindowManager manager = service.windowManager;
            // Landscape label when width is greater than height; a square screen counts as
            // portrait.
            metrics.setResourceCount(manager.getDefaultDisplay().getWidth() > manager.getDefaultDisplay().getHeight() ? "横屏" : "竖屏");
            metrics.setErrorCode(this.networkName);
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            long blockSize = statFs.getBlockSize();
            // Free space in KB: 4096-byte blocks × 250,000 available = 1,024,000,000 bytes,
            // divided by 1024 gives 1,000,000.
            long availableKb = statFs.getAvailableBlocks() * blockSize / 1024L;
            metrics.setErrorMsg(String.valueOf(availableKb));
            metrics.setScore(this.batteryLevel);
            metrics.setUserId(String.valueOf(this.charging));
            BoundedQueue userLog = CloudytraceLog.getUserLog();
            // The user log lines are joined with newlines without a trailing newline,
            // Base64-encoded into the channel slot, and then cleared, so each line is reported
            // with one crash only.
            if (userLog == null || userLog.isEmpty()) {
                metrics.setChannel("");
            } else {
                StringBuffer buffer = new StringBuffer();
                Iterator iterator = userLog.queue.iterator();
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    buffer.append(line);
                    buffer.append("\n");
                }
                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
                metrics.setChannel(StatisticsUtils.base64Encode(buffer.toString()));
                userLog.clear();
            }
            crashInfo = metrics.toString();
        }
        StatisticsLog.debugLog("--activity-crash_data-" + crashInfo);
        return crashInfo;
    }

    // 日志非紧急采样率
    public final boolean isRunSampled() {
        // No random draw: any rate above 0 means collect, and 0 means skip.
        boolean sampled = this.getSettings().getRunSampleRate() > 0;
        StatisticsLog.debugLog("日志非急时采样率 " + this.getSettings().getRunSampleRate() + " result:" + (sampled ? "采集" : "不采"));
        return sampled;
    }

    // 日志急时采样率
    public final boolean isUrgentSampled() {
        // Same rule as isRunSampled, applied to the urgent rate.
        boolean sampled = this.getSettings().getUrgentSampleRate() > 0;
        StatisticsLog.debugLog("日志急时采样率 " + this.getSettings().getUrgentSampleRate() + " result:" + (sampled ? "采集" : "不采"));
        return sampled;
    }

    public final long getMaxFileSize() {
        return maxFileSize;
    }

    public final CloudytraceListener getCrashListener() {
        return cloudytraceListener;
    }

    // 收集各类数据并发送，无法发送时保存到本地
    protected final synchronized void sendData() {
        StatisticsLog.debugLog("sending data ...");
        // Refreshed first so that the batches built below and any local save get current device
        // fields.
        deviceInfoJson = getDeviceInfo().toString();
        // These keys are filled over time by appendValue or putValue elsewhere; here they are only
        // read, and clearSavedData deletes them when saving.
        crashData = dataStore.getValue("crash_data", "");
        perfData = dataStore.getValue("perf_data", "");
        timeDataValue = dataStore.getValue("time_data", "");
        runData = dataStore.getValue("run_data", "");
        acsData = dataStore.getValue("acs_data", "");
        httpData = getHttpData();
        httpErrorData = getHttpErrorData();
        customData = getCustomData();
        businessData = getBusinessData();
        businessJsonData = buildBusinessJson(getDeviceInfo());
        fstData = getModuleData();
        dnsData = dataStore.getValue("dns_data", "");
        getWebViewData();
        webViewErrorData = buildWebViewErrorJson(getDeviceInfo());
        getJsErrorData();
        getAjaxErrorData();
        // Code-perf and trace records are drained inline with the same copy-then-clear pattern and
        // appended to their keys.
        List codePerfList = new ArrayList(SNInstrumentation.mCodePerfList);
        synchronized (SNInstrumentation.mCodePerfList) {
            SNInstrumentation.mCodePerfList.clear();
        }
        codePerfData = StatisticsUtils.joinList(codePerfList);
        dataStore.appendValue("code_perf_data", codePerfData);
        collectSocketData();
        List traceList = new ArrayList(TraceMachine.mTraceList);
        synchronized (TraceMachine.mTraceList) {
            TraceMachine.mTraceList.clear();
        }
        slowPerfData = StatisticsUtils.joinList(traceList);
        dataStore.appendValue("slow_perf_data", slowPerfData);
        getAdrData();
        StatisticsLog.debugLog("MonitorData---getMonitorData success:");
        // Joins the items with "#@#". Deleting the first three characters removes the leading
        // separator, so items x and y give "x#@#y".
        if (this.monitorDataList.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            List<KeyValueData> snapshot;
            synchronized (this.monitorDataList) {
                snapshot = new ArrayList<>(this.monitorDataList);
                this.monitorDataList.clear();
            }
            for (KeyValueData data : snapshot) {
                buffer.append("#@#").append(data.toString());
            }
            if (buffer.length() > 3) {
                buffer.delete(0, 3);
            }
            if (!snapshot.isEmpty()) {
                String value = snapshot.get(0).getValue();
                // Stores as anrTag the text of the first item's value up to its first newline. The
                // value must contain a newline, or substring throws
                // StringIndexOutOfBoundsException.
                this.dataStore.putValue("anrTag", value.substring(0, value.indexOf('\n')));
            }
            this.anrData = buffer.toString();
        }
        // With no network everything is persisted locally; no send task is submitted.
        this.connectType = ConfigConstants.getNetworkType(this.context);
        if (ConfigConstants.NetworkConstants.NONE.equals(this.connectType)) {
            this.clearSavedData();
            this.resetSessionState();
        } else {
            // The network may still be unusable under the Wi-Fi-only setting; in that case the
            // data is persisted as well.
            if (this.checkNetworkSend()) {
                this.sending = true;
                // Perf data is submitted on every send cycle. Each other task is submitted only
                // when its batch is non-empty.
                this.executor.submit(new PerfDataSendTask(this));
                if (!TextUtils.isEmpty(this.crashData)) {
                    this.executor.submit(new CrashDataSendTask(this));
                }
                if (!TextUtils.isEmpty(this.dnsData)) {
                    this.executor.submit(new DnsDataSendTask(this));
                }
                if (!TextUtils.isEmpty(this.customData)) {
                    this.executor.submit(new CustomDataSendTask(this));
                }
                if (!TextUtils.isEmpty(this.businessData)) {
                    this.executor.submit(new BusinessDataSendTask(this));
                }
                if (!TextUtils.isEmpty(this.businessJsonData)) {
                    this.executor.submit(new BusinessJsonSendTask(this));
                }
                if (!TextUtils.isEmpty(this.jsErrorData)) {
                    this.executor.submit(new JsErrorSendTask(this));
                }
                if (!TextUtils.isEmpty(this.webViewData)) {
                    this.executor.submit(new WebViewDataTask(this));
                }
                if (!TextUtils.isEmpty(this.webViewErrorData)) {
                    this.executor.submit(new WebViewErrorDataTask(this));
                }
                if (!TextUtils.isEmpty(this.anrData)) {
                    this.executor.submit(new AnrDataTask(this));
                }
                if (!TextUtils.isEmpty(this.codePerfData)) {
                    this.executor.submit(new CodePerfDataTask(this));
                }
                if (!TextUtils.isEmpty(this.acsData)) {
                    this.executor.submit(new AcsDataTask(this));
                }
                if (!TextUtils.isEmpty(this.fstData)) {
                    this.executor.submit(new FstDataTask(this));
                }

                if (!TextUtils.isEmpty(this.socketBasicData) || !TextUtils.isEmpty(this.socketRwData) || !TextUtils.isEmpty(this.socketExceptionData) || !TextUtils.isEmpty(this.socketTimeData)) {
                    this.executor.submit(new SocketDataTask(this));
                }
                if (!TextUtils.isEmpty(this.slowPerfData)) {
                    this.executor.submit(new SlowPerfDataTask(this));
                }
                if (!TextUtils.isEmpty(this.adrData)) {
                    this.executor.submit(new AdrDataTask(this));
                }
                if (!TextUtils.isEmpty(this.ajaxErrorData)) {
                    this.executor.submit(new AjaxErrorDataTask(this));
                }
                if (!TextUtils.isEmpty(this.httpErrorData)) {
                    HttpErrorDataTask task = new HttpErrorDataTask(this);
                    this.executor.submit(task);
                }
            } else {
                this.clearSavedData();
            }
            this.resetSessionState();
        }
    }

    /**
     * 设备内部信息数据
     */
    public final JsonBean getDeviceInfo() {
        // Every stored key that is missing becomes "". A province or city containing "null" is
        // blanked. The 29 constructor arguments are positional, so their order must match the
        // JsonBean constructor.
        Map<String, String> values = dataStore.getAppInfo();
        String appKeyValue = getMapValue(values, "appKey");
        String versionName = getMapValue(values, "versionName");
        String phoneType = getMapValue(values, "sacellPhoneType");
        String factory = getMapValue(values, "factory");
        String sdk = getMapValue(values, "SDK");
        String model = getMapValue(values, "model");
        String deviceId = getMapValue(values, "deviceID");
        String ip = getMapValue(values, "ip");
        String userId = getMapValue(values, "userId");
        String province = getMapValue(values, "province");
        String city = getMapValue(values, "city");
        String longitude = getMapValue(values, "longitude");
        String country = getMapValue(values, "country");
        String latitude = getMapValue(values, "latitude");
        String street = getMapValue(values, "street");
        String locationCode = getMapValue(values, "locationCode");
        String connectTypeValue = getMapValue(values, "connectType");
        String providersName = getMapValue(values, "providersName");
        String channel = getMapValue(values, "channel");
        String resolution = getMapValue(values, "resolution");
        String packageNameValue = getMapValue(values, "packageName");
        String userLevel = getMapValue(values, "userLevel");
        String isSuper = getMapValue(values, "isSuper");
        String appInfo = NetworkUtil2.getAppInfo(this.context);
        String packageName = this.context.getPackageName();
        String display = Build.DISPLAY;
        String rooted = DeviceDiagnostics.isRooted() ? "1" : "0";
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        String provinceValue = province == null || province.contains("null") ? "" : province;
        String cityValue = city != null && !city.contains("null") ? city : "";
        return new JsonBean(appKeyValue, versionName, phoneType, factory, sdk, model, deviceId, ip, provinceValue,
                cityValue, connectTypeValue, providersName, userId, channel, sdkVersion, locationCode, resolution,
                packageNameValue, appInfo, packageName, display, rooted, sdkInt, longitude, country, latitude,
                street, userLevel, isSuper);
    }

    /**
     * 得到页面轨迹
     */
    public final String[] getPageTraceArray() {
        // Moves each pending trace name into pageStack and clears pageTraceList, so one visit is
        // queued only once.
        List<PageTrace> traces = pageTraceList;
        if (traces != null && traces.size() > 0) {
            Iterator<PageTrace> iterator = pageTraceList.iterator();
            while (iterator.hasNext()) {
                PageTrace trace = iterator.next();
                String traceName = trace.getTraceName();
                StatisticsLog.debugLog("页面轨迹：" + traceName);
                this.pageStack.offer(traceName);
            }
            pageTraceList.clear();
        }
        String[] result = new String[]{"", ""};
        StringBuffer buffer = new StringBuffer();
        // Parses the queue's bracketed toString. For example "[a, b, c]" loses its "[", splits on
        // ", ", and the last item drops its "]", giving {"a;b;c", "c"}. A page name that contains
        // ", " is split further.
        if (!this.pageStack.isEmpty()) {
            String pages = this.pageStack.queue.toString().substring(1);
            String[] pageArray = pages.split("\\, ");
            if (pageArray != null && pageArray.length > 0) {
                for (int index = 0; index < pageArray.length; ++index) {
                    if (index == pageArray.length - 1) {
                        pageArray[index] = pageArray[index].substring(0, pageArray[index].length() - 1);
                        result[1] = pageArray[index];
                    }
                    buffer.append(";").append(pageArray[index]);
                }
            }
            result[0] = buffer.toString().substring(1);
        }
        // Returns {"", ""} when no pages were recorded.
        return result;
    }

    public final boolean isSendEnabled() {
        return this.sendEnabled;
    }

    /**
     * The settings are parsed again on each call, so frequent callers such as recordCustomData pay
     * for a parse each time.
     */
    public final CollectSetting getSettings() {
        if (TextUtils.isEmpty(this.settingsJson) && this.dataStore != null) {
            this.settingsJson = this.dataStore.getValue("setting", (String) null);
        }
        return CollectSetting.parse(this.settingsJson);
    }

    public final MessageHandler getMessageHandler() {
        return this.messageHandler;
    }

    public final ProcessInfo getAppConfigStore() {
        return this.processInfo;
    }

    public final boolean isRunning() {
        return this.running;
    }

    /**
     * The default is the ordinal of ServerEnv.PRD written as a string; setServerEnv stores an
     * index the same way.
     */
    public final String getServerUrl() {
        if (TextUtils.isEmpty(this.serverUrl)) {
            this.serverUrl = this.dataStore.getValue("url", String.valueOf(ServerEnv.PRD.ordinal()));
        }
        return this.serverUrl;
    }

    /**
     * Returns "0" when there is no store yet or the stored value is empty.
     */
    public final String getDifferTime() {
        if (this.dataStore == null) return "0";
        String differTime = this.dataStore.getValue("differTime", "");
        if (differTime.length() == 0 || TextUtils.equals("", differTime)) {
            differTime = "0";
        }
        return differTime;
    }

    public final String getIp() {
        return this.dataStore.getValue("ip", "");
    }

    // 暂停
    public final void onPause() {
        StatisticsLog.debugLog("Static---onPause---start--");
        this.messageHandler.postDelayed(new PauseTask(this), 1500L);
        StatisticsLog.debugLog("Static---onPause---end--");
    }

    /**
     * On interrupt it logs the message and returns before the latch is released.
     */
    public static void awaitInit() {
        try {
            if (initLatch != null) {
                initLatch.await();
            }
        } catch (InterruptedException e) {
            StatisticsLog.errorLog(e.getMessage());
        }

    }

    // 构建CellInfo
    private CellInfo buildCellInfo(String time) {
        // Averages the samples without removing them; dispatch(2) repeats this logic and also
        // clears the list.
        List snapshot;
        synchronized (runDataList) {
            snapshot = new ArrayList(runDataList);
        }
        CellInfo result = new CellInfo();
        try {
            CellInfo item;
            Iterator iterator;
            if (snapshot.size() == 0) {
                // With no samples, every location value is 0 and the provider is "".
                result.setCellId(time);
                result.setOperator(time);
                result.setLac(this.launchTime);
                result.getLocation().setLatitude(0.0F);
                result.getLocation().setLongitude(0.0F);
                result.getLocation().setProvider("");
                result.getLocation().setAccuracy(0.0F);
            } else {
                float latitudeSum = 0.0F;
                float longitudeSum = 0.0F;
                float accuracySum = 0.0F;
                String provider = "";
                // The update clause runs after each item, so provider ends up as the last sample's
                // provider.
                for (iterator = snapshot.iterator(); iterator.hasNext(); provider = item.getLocation().getProvider()) {
                    item = (CellInfo) iterator.next();
                    latitudeSum += item.getLocation().getLatitude();
                    longitudeSum += item.getLocation().getLongitude();
                    accuracySum += item.getLocation().getAccuracy();
                }
                int count = snapshot.size();
                result.setCellId(time);
                result.setOperator(time);
                result.setLac(this.launchTime);
                // Example: two samples with longitude 2 and 4 average to 3. The sample fields hold
                // CPU figures, as CpuRateThread stores them.
                result.getLocation().setLatitude(latitudeSum / (float) count);
                result.getLocation().setLongitude(longitudeSum / (float) count);
                result.getLocation().setProvider(provider);
                result.getLocation().setAccuracy(accuracySum / (float) count);
            }
        } catch (Exception e) {
        }
        // If averaging throws, the partly filled result is returned.
        return result;
    }

    /**
     * Empty input is ignored and the stored server time stays as it was.
     */
    public final void setServerTime(String serverTime) {
        if (!TextUtils.isEmpty(serverTime) && serverTime != null) {
            this.dataStore.putValue("serverTime", serverTime);
        }
    }

    public final void setCellPhoneType(String type) {
        this.cellPhoneType = type;
        this.dataStore.putValue("cellPhoneType", type);
    }

    public final StatisticDataStore getDataStore() {
        return this.dataStore;
    }

    /**
     * Returns whatever StatisticDataStore.insertRecord returns for the record.
     */
    private long insertData(String data, String queueName) {
        return this.dataStore.insertRecord(queueName, data);
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Empty input, or a call before init has created the store, leaves the stored value unchanged.
     */
    public final void setDifferTime(String differTime) {
        if (!TextUtils.isEmpty(differTime) && differTime != null) {
            if (this.dataStore != null) {
                this.dataStore.putValue("differTime", differTime);
            }
        }
    }

    public final void setNativeCrashEnabled(boolean enabled) {
        this.nativeCrashEnabled = enabled;
    }

    public final void setRemoteConfigEnabled(boolean enabled) {
        this.remoteConfigEnabled = enabled;
    }

    /**
     * Unsynchronised lazy creation; the first call, including the one from buildActivityData,
     * creates the instance.
     */
    public static StatisticsService getInstance() {
        if (instance == null) {
            instance = new StatisticsService();
        }
        return instance;
    }

    /**
     * Type 2 stops collection, writes the run data and then falls through to a full send. Types 3,
     * 256, 257, 4 and 5 each submit one task and return. Any other type resets the perf and custom
     * counters, records itself in sendMode and submits SaveAndSendTask.
     */
    public final void dispatch(int type) {
        if (type == 2) {
            String time = StatisticsUtils.formatCurrentTime();
            // Clearing the flag before the interrupt ends the CPU thread even when it is asleep,
            // because the loop checks the flag again after the caught interrupt.
            cpuMonitoring = false;
            Thread thread = cpuRateThread;
            if (thread != null) {
                thread.interrupt();
            }
            instance.ipResolver = null;
            List snapshot;
            synchronized (runDataList) {
                snapshot = new ArrayList(runDataList);
                runDataList.clear();
            }
            try {
                CellInfo result = new CellInfo();
                CellInfo item;
                Iterator iterator;
                if (snapshot.size() == 0) {
                    result.setCellId(time);
                    result.setOperator(time);
                    result.setLac(launchTime);
                    result.getLocation().setLatitude(0.0F);
                    result.getLocation().setLongitude(0.0F);
                    result.getLocation().setProvider("");
                    result.getLocation().setAccuracy(0.0F);
                    // putValue replaces any earlier run_data instead of appending to it.
                    dataStore.putValue("run_data", result.toString());
                } else {
                    float latitudeSum = 0.0F;
                    float longitudeSum = 0.0F;
                    float accuracySum = 0.0F;
                    String provider = "";
                    for (iterator = snapshot.iterator(); iterator.hasNext(); provider = item.getLocation().getProvider()) {
                        item = (CellInfo) iterator.next();
                        latitudeSum += item.getLocation().getLatitude();
                        longitudeSum += item.getLocation().getLongitude();
                        accuracySum += item.getLocation().getAccuracy();
                    }
                    int count = snapshot.size();
                    result.setCellId(time);
                    result.setOperator(time);
                    result.setLac(launchTime);
                    result.getLocation().setLatitude(latitudeSum / (float) count);
                    result.getLocation().setLongitude(longitudeSum / (float) count);
                    result.getLocation().setProvider(provider);
                    result.getLocation().setAccuracy(accuracySum / (float) count);
                    dataStore.putValue("run_data", result.toString());
                }
            } catch (Exception e) {
            }
            if (phoneStateListener != null) {
                // LISTEN_NONE stops the signal callbacks, and the static field is cleared so a
                // later onResume registers a fresh listener.
                getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
            try {
                if (connReceiver != null) {
                    // unregisterReceiver throws if the receiver is not registered; the catch
                    // absorbs that.
                    context.unregisterReceiver(connReceiver);
                    connReceiver = null;
                }
            } catch (Exception e) {
            }
        } else {
            if (type == 3) {
                PendingCustomDataSendTask task = new PendingCustomDataSendTask(this);
                executor.submit(task);
                return;
            }
            if (type == 256) {
                BusinessDataTask task = new BusinessDataTask(this);
                executor.submit(task);
                return;
            }
            if (type == 257) {
                BusinessJsonDataTask task = new BusinessJsonDataTask(this);
                executor.submit(task);
                return;
            }
            if (type == 4) {
                executor.submit(new AdrDataRetryTask(this));
                return;
            }
            if (type == 5) {
                FstDataRetryTask task = new FstDataRetryTask(this);
                executor.submit(task);
                return;
            }
        }
        // Reached only for type 2 and for the types not handled above, such as 1 and 7.
        this.perfCount = 0;
        this.customCount = 0;
        this.sendMode = type;
        executor.submit(new SaveAndSendTask(this));
    }

    // 通知sdk内部ip变更
    public final void setIp(String ip) {
        if (!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)) {
            this.dataStore.putValue("ip", ip);
        }
    }

    /**
     * Overrides the cached value; getServerUrl returns this index text as it is.
     */
    public final void setServerEnv(int env) {
        this.serverUrl = String.valueOf(env);
    }

    /**
     * Each call writes all three keys, null values included.
     */
    public final void setUserInfo(String userId, String userLevel, String isSuper) {
        this.dataStore.putValue("userId", userId);
        this.dataStore.putValue("userLevel", userLevel);
        this.dataStore.putValue("isSuper", isSuper);
    }

    /**
     * Each record is appended to "perf_data" at once. perfCount runs from 1 to 101; the 101st
     * record resets it to 0 and posts message 5, which the handler turns into dispatch(1).
     */
    public final void recordPerfData(String first, String second, String third, String fourth, String fifth) {
        this.perfCount++;
        String time = StatisticsUtils.formatCurrentTime();
        PerfData perf = new PerfData(time, first, second, third, fourth, fifth);
        this.dataStore.appendValue("perf_data", perf.toString());
        if (this.perfCount > 100) {
            this.perfCount = 0;
            this.messageHandler.sendEmptyMessage(5);
        }
    }

    // 记录自定义数据，按采样率过滤，累计超过50条或要求立即发送时触发发送
    public final void recordCustomData(String tag, String id, String value, Object param, boolean sendNow) {
        String idValue = id;
        if (TextUtils.isEmpty(id)) {
            idValue = "";
        }
        // Draws 0–99 and keeps the record only when the draw is below the custom rate. A rate of
        // 100 keeps everything, 30 keeps about 30 %, and 0 keeps nothing.
        int random = (new Random()).nextInt(100);
        StatisticsLog.debugLog((new StringBuffer(100)).append("自定义数据采样率拦截:采样率=").append(this.getSettings().getCustomSampleRate()).append(" 当前随机数:").append(random).toString());
        if (random >= this.getSettings().getCustomSampleRate()) {
            return;
        }
        String time = StatisticsUtils.formatCurrentTime();
        String formatted = formatValue(param, tag);
        ++this.customCount;
        ErrorRecord record = new ErrorRecord(time, tag, idValue, value, formatted);
        this.customList.add(record.toString());
        // Flushes on the 51st kept record, or at once when sendNow is set.
        if (this.customCount > 50 || sendNow) {
            this.customCount = 0;
            dispatch(3);
        }
    }

    /**
     * Needs non-empty tag, id, traceMsg and eventType; the other fields may be empty. traceMsg "3"
     * and traceMsg "1" or "2" each need their own setting switch turned on.
     */
    public final void recordBusinessError(String tag, String id, String value, String errorCode, String errorDetail, String cost, String traceMsg, String traceId, String eventType) {
        if (!StatisticsUtils.isEmptyString(tag) && !StatisticsUtils.isEmptyString(id) && !StatisticsUtils.isEmptyString(traceMsg) && !StatisticsUtils.isEmptyString(eventType)) {
            if ("3".equals(traceMsg) && !this.getSettings().isTypeThreeEnabled()) {
                return;
            }
            if (("1".equals(traceMsg) || "2".equals(traceMsg)) && !this.getSettings().isTypeOneOrTwoEnabled()) {
                return;
            }
            String time = StatisticsUtils.formatCurrentTime();
            BusinessErrorData error = new BusinessErrorData();
            error.setCreateTime(time);
            error.setModule(tag);
            error.setActivityName(id);
            error.setErrorInterface(value);
            error.setErrorCode(errorCode);
            error.setErrorDetail(errorDetail);
            error.setCost(cost);
            error.setStatus(traceMsg);
            error.setHiro_trace_id(traceId);
            error.setEventType(eventType);
            // For traceMsg "3", a record equal to one of the last 20 kept is dropped. The list
            // holds at most 20, and the oldest is removed first.
            if (traceMsg.equals("3")) {
                boolean duplicate = false;
                for (int index = 0; index < this.businessErrorList.size(); ++index) {
                    if (this.businessErrorList.get(index).equals(error)) {
                        duplicate = true;
                        break;
                    }
                }
                if (duplicate) {
                    return;
                }
                if (this.businessErrorList.size() >= 20) {
                    this.businessErrorList.remove(0);
                }
                this.businessErrorList.add(error);
            }
            // The settings choose the JSON or the plain-text path. Either way the 11th record
            // resets its counter and triggers a flush. A record whose toJson returns null is
            // dropped.
            if (this.getSettings().isJsonUploadEnabled()) {
                JSONObject json = error.toJson();
                if (json == null) return;
                businessJsonList.add(json);
                bizCount++;
                if (bizCount > 10) {
                    bizCount = 0;
                    dispatch(257);
                }
            } else {
                businessList.add(error.toString());
                errorCount++;
                if (errorCount > 10) {
                    errorCount = 0;
                    dispatch(256);
                }
            }
        }
    }

    /**
     * Returns null when the lookup fails.
     */
    public final PackageInfo getPackageInfo() {
        try {
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            StatisticsLog.logThrowableError(e);
        } catch (Exception e) {
            StatisticsLog.logThrowableError(e);
        }
        return null;
    }

    // 记录页面轨迹
    public final void recordPage(Context context, String name) {
        // A null name falls back to the activity's class name. The stored pageUrl is the bare
        // name, while the trace name becomes "<datetime>@<name>".
        if (name == null) {
            name = getActivityName(context);
        }
        this.dataStore.putValue("pageUrl", name);
        pageBuilder.setLength(0);
        pageBuilder.append(StatisticsUtils.formatCurrentDateTime()).append("@").append(name);
        String activityName = getActivityName(context);
        name = pageBuilder.toString();
        try {
            PageTrace trace = new PageTrace();
            // If the last trace comes from the same activity class, its name is replaced. For
            // example, A with "home" and then A with "detail" leave one entry, "…@detail", and a
            // following B adds a second entry.
            if (pageTraceList.size() == 0) {
                trace.setContext(activityName);
                trace.setTraceName(name);
                pageTraceList.add(trace);
            } else {
                PageTrace last = pageTraceList.get(pageTraceList.size() - 1);
                if (!TextUtils.equals(activityName, last.getContext())) {
                    trace.setContext(activityName);
                    trace.setTraceName(name);
                    pageTraceList.add(trace);
                } else {
                    last.setTraceName(name);
                    last.setContext(activityName);
                }
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("CrashTracePage ---- " + e.getMessage());
        }
        pageBuilder.setLength(0);
    }

    // 调用启动流程记录
    public final void recordAppLaunch(AppLaunchType type, String url, long cost) {
        // Only master switch value 1 allows collection.
        if (getSettings().getMasterSwitch() != 1) {
            StatisticsLog.debugLog("采样总开关为:" + getSettings().getMasterSwitch() + " 不采样冷启动数据");
            return;
        }
        String time = StatisticsUtils.formatCurrentTime();
        AppLaunchData appData = new AppLaunchData(time, url, StatisticsUtils.toServerTime(cost), type);
        // acsData keeps only the latest launch record, while the "acs_data" key keeps appending
        // them all.
        acsData = appData.toString();
        dataStore.appendValue("acs_data", acsData);
    }

    public static void setLogEnabled(boolean enabled) {
        StatisticsLog.enabled = enabled;
    }

    /**
     * A non-empty province or city sets locationCode to "0" and is written only when it differs
     * from the stored value. The other four values are always written, with null stored as "".
     */
    public final void setLocation(String country, String street, String province, String city, String longitude, String latitude) {
        String savedProvince = this.dataStore.getValue("province", "");
        String savedCity = this.dataStore.getValue("city", "");
        if (!TextUtils.isEmpty(province)) {
            this.dataStore.putValue("locationCode", "0");
            if (!savedProvince.equals(province)) {
                this.dataStore.putValue("province", province);
            }
        }
        if (!TextUtils.isEmpty(city)) {
            this.dataStore.putValue("locationCode", "0");
            if (!savedCity.equals(city)) {
                this.dataStore.putValue("city", city);
            }
        }
        this.dataStore.putValue("country", country == null ? "" : country);
        this.dataStore.putValue("street", street == null ? "" : street);
        this.dataStore.putValue("longitude", longitude == null ? "" : longitude);
        this.dataStore.putValue("latitude", latitude == null ? "" : latitude);
    }

    /**
     * Type code for a value: String S, Boolean B, Calendar T, Number D; anything else is also S.
     */
    private static String valueTypeCode(Object value) {
        return value instanceof String ? "S" : (value instanceof Boolean ? "B" : (value instanceof Calendar ? "T" : (value instanceof Number ? "D" : "S")));
    }

    /**
     * Returns -1 when data is empty or the queue is sendQueuesys, which only saveMonitorDataToFile
     * fills. Otherwise it stores "sys_data:<json>!@!<queue>:<data>" and returns insertData's
     * result.
     */
    public final long saveDataToFile(String data, String queueName) {
        StatisticsLog.debugLog("--saveDataToFile--：" + queueName + " typeData:" + data);
        if (TextUtils.isEmpty(this.deviceInfoJson)) {
            this.deviceInfoJson = this.getDeviceInfo().toString();
        }
        if (TextUtils.isEmpty(data)) return -1L;
        if ("sendQueuesys".equals(queueName)) return -1L;
        StringBuffer buffer = new StringBuffer(200);
        buffer.append("sys_data:").append(this.deviceInfoJson).append("!@!").append(queueName).append(":").append(data);
        return this.insertData(buffer.toString(), queueName);
    }

    // 当页面调用onResume时
    public final void onResume(Context context, String url) {
        StatisticsLog.debugLog("Static---onResume---start--");
        recordPage(context, url);
        boolean newSession = false;
        // Runs once per foreground period. A pause gap over 30,000 ms, with remote config on, also
        // writes a new sessionID: paused at 100,000 and resumed at 135,000 gives a gap of 35,000,
        // which starts a new session.
        if (running) {
            sessionId = StatisticsUtils.formatCurrentTime();
            running = false;
            GlobalContext.Resume();
            if (StatisticsUtils.currentTime() - lastPauseTime > 30000L && remoteConfigEnabled) {
                String sessionValue = String.valueOf(StatisticsUtils.currentTime());
                StatisticsLog.debugLog("setSessionID--called:" + sessionValue);
                dataStore.putValue("sessionID", sessionValue);
                newSession = true;
            }
            CloudytraceFpsStateMonitor.getInstance().start();
        }
        // Start-up block: runs while launchTime is empty, that is on first start and after a
        // background stop.
        if (TextUtils.isEmpty(launchTime)) {
            boolean firstIn = this.dataStore.getBoolean("isFirstIn");
            try {
                String savedVersion = Settings.System.getString(this.context.getContentResolver(), this.context.getPackageName());
                // A system setting keyed by the package name keeps the last seen app version. On
                // first run: none saved gives N, same version gives F, other version gives S. On
                // later runs a version change gives U, otherwise "-". Any exception leaves
                // userType as it was.
                if (firstIn) {
                    this.dataStore.setFalse("isFirstIn");
                    if (savedVersion == null || savedVersion.length() == 0) {
                        this.dataStore.putValue("userType", "N");
                    } else if (savedVersion.equals(NetworkUtil2.getVersionName(this.context))) {
                        this.dataStore.putValue("userType", "F");
                    } else {
                        this.dataStore.putValue("userType", "S");
                    }
                    Settings.System.putString(this.context.getContentResolver(), this.context.getPackageName(), NetworkUtil2.getVersionName(this.context));
                } else if (!NetworkUtil2.getVersionName(this.context).equals(savedVersion)) {
                    this.dataStore.putValue("userType", "U");
                    Settings.System.putString(this.context.getContentResolver(), this.context.getPackageName(), NetworkUtil2.getVersionName(this.context));
                } else {
                    this.dataStore.putValue("userType", "-");
                }
            } catch (Exception e) {
            }
            sessionId = StatisticsUtils.formatCurrentTime();
            this.connectType = ConfigConstants.getNetworkType(this.context);
            // A config request (message 8 now, 17 after 3 s) goes out only on the first start or
            // in a new session, and only with a network.
            if (!ConfigConstants.NetworkConstants.NONE.equals(this.connectType) && (startCount == 0 || newSession)) {
                this.messageHandler.sendEmptyMessage(8);
                this.messageHandler.sendEmptyMessageDelayed(17, 3000L);
            }
            this.cpuMonitoring = true;
            cpuRateThread = new CpuRateThread();
            cpuRateThread.setName("getCPURateThread");
            cpuRateThread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
            cpuRateThread.start();
            TelephonyManager manager = getTelephonyManager();
            // The listener is static, so only the latest registration is tracked for dispatch(2)
            // to remove.
            phoneStateListener = new PhoneStateMonitor(this);
            // dispatch(2) unregisters this listener by listening with LISTEN_NONE.
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addAction("android.intent.action.BATTERY_CHANGED");
                if (connReceiver == null) {
                    connReceiver = new ConnBroadcastReceiver();
                }
                // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
                // state right after it registers.
                this.context.registerReceiver(connReceiver, filter);
            } catch (Exception e) {
            }

            if (StatisticsUtils.needAnrData()) {
                AnrDataLoadTask loadTask = new AnrDataLoadTask(this);
                executor.submit(loadTask);
            }

            StatisticsUtils.isEnabled();

            DataReportTask reportTask = new DataReportTask(this);
            executor.submit(reportTask);
            // Leftover queues are resent only on later starts when no send is running. Message 15,
            // posted for 5 s, tells handler case 11 that a resend has already started.
            if (!sending && startCount != 0) {
                messageHandler.sendEmptyMessageDelayed(15, 5000L);
                sendRemainData();
                messageHandler.sendEmptyMessage(1);
            }

            launchTime = StatisticsUtils.formatCurrentTime();
            // After the first start, startCount stays at 1 until init resets it.
            if (startCount == 0) {
                ++startCount;
            }
        }
    }

    /**
     * Drains the WebView error list and wraps it with the device fields under
     * "webviewRequestErrorDataList".
     */
    private static String buildWebViewErrorJson(JsonBean bean) {
        List snapshot = new ArrayList(SNInstrumentation.mWebViewErrorInfoList);
        synchronized (SNInstrumentation.mWebViewErrorInfoList) {
            SNInstrumentation.mWebViewErrorInfoList.clear();
        }
        return StatisticsUtils.buildJsonData(snapshot, bean, "webviewRequestErrorDataList");
    }

    // 开启/关闭数据发送
    public final void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
    }

    /**
     * A task is submitted only if its queue has stored records and the network passes
     * checkNetworkSend; otherwise nothing happens.
     */
    private void submitSendTask(SendTask task, boolean upload) {
        boolean hasData = this.dataStore.hasDataType(task.getQueueName());
        StatisticsLog.verbose("检测数据库中是否有相关类型数据需要发送" + task.getQueueName() + "-" + hasData);
        if (hasData && this.checkNetworkSend()) {
            if (upload) {
                this.uploadExecutor.submit(task);
            } else {
                this.executor.submit(task);
            }
        }

    }

    /**
     * Uses getCanonicalName, which returns null for anonymous and local classes. "" is returned
     * only if the call throws.
     */
    private static String getActivityName(Object target) {
        String name = "";
        try {
            name = target.getClass().getCanonicalName();
        } catch (Exception e) {
            StatisticsLog.debugLog("getActivityNamegetActivityNamegetActivityName");
        }
        return name;
    }


    // 模块开始加载记录
    public final String moduleStart(String moduleName, String requestUrl) {
        // Returns null when the master switch is off. Otherwise the returned UUID must be passed
        // to setModuleTime or setModuleInitTime to reach this record.
        if (this.getSettings().getMasterSwitch() != 1) {
            StatisticsLog.debugLog("采样总开关为:" + this.getSettings().getMasterSwitch() + " 不采样模块启动数据");
            return null;
        } else {
            String id = UUID.randomUUID().toString();
            // The request URL is stored Base64-encoded; the start time is the current time.
            NetRecord record = new NetRecord(moduleName, StatisticsUtils.base64Encode(requestUrl), StatisticsUtils.currentTime(), id);
            this.moduleTimer.add(record);
            StatisticsLog.debugLog("moduleStart moduleName:" + moduleName + " requestURL:" + requestUrl + " " + this.moduleTimer.describe());
            return id;
        }
    }

    /**
     * Maps the phases onto record fields: http goes to conn, json to dns, jsonToBean to recv. Each
     * time is converted with toServerTime, and an unknown id is ignored.
     */
    public final void setModuleTime(String id, long httpStart, long httpEnd, long jsonStart, long jsonEnd, long jsonToBeanStart, long jsonToBeanEnd) {
        if (this.getSettings().getMasterSwitch() != 1) {
            StatisticsLog.debugLog("采样总开关为:" + this.getSettings().getMasterSwitch() + " 不采样模块启动数据");
        } else {
            NetRecord record = this.moduleTimer.find(new NetRecord(id));
            StatisticsLog.debugLog("setModuleTime id:" + id + " httpStart:" + httpStart + " httpEnd:" + httpEnd + " jsonStart:" + jsonStart + " jsonEnd: jsonToBeanStart:" + jsonToBeanStart + " jsonToBeanEnd:" + jsonToBeanEnd);
            if (record != null) {
                record.setConnStart(StatisticsUtils.toServerTime(httpStart));
                record.setConnEnd(StatisticsUtils.toServerTime(httpEnd));
                record.setDnsStart(StatisticsUtils.toServerTime(jsonStart));
                record.setDnsEnd(StatisticsUtils.toServerTime(jsonEnd));
                record.setRecvStart(StatisticsUtils.toServerTime(jsonToBeanStart));
                record.setRecvEnd(StatisticsUtils.toServerTime(jsonToBeanEnd));
            }

        }
    }

    /**
     * Stamps the current time for the given phase on the open record. viewStart also stores the
     * CPU load and the first cell-info value.
     */
    public final void setModuleInitTime(ModuleDataType type, String id) {
        if (this.getSettings().getMasterSwitch() != 1) {
            StatisticsLog.debugLog("采样总开关为:" + this.getSettings().getMasterSwitch() + " 不采样模块启动数据");
        } else {
            NetRecord record = this.moduleTimer.find(new NetRecord(id));
            StatisticsLog.debugLog("setModuleInitTimeData dataType:" + type + " id:" + id + " fstData:" + record);
            if (record != null) {
                switch (type) {
                    case httpStart:
                        record.setConnStart(StatisticsUtils.currentTime());
                        return;
                    case httpEnd:
                        record.setConnEnd(StatisticsUtils.currentTime());
                        return;
                    case jsonStart:
                        record.setDnsStart(StatisticsUtils.currentTime());
                        return;
                    case jsonEnd:
                        record.setDnsEnd(StatisticsUtils.currentTime());
                        return;
                    case viewStart:
                        record.setPingStart(StatisticsUtils.currentTime());
                        record.setStatus(ConfigConstants.getCpuLoad());
                        record.setExtra(ConfigConstants.getCellInfo(this.context)[0]);
                        return;
                    case viewEnd:
                        record.setPingEnd(StatisticsUtils.currentTime());
                        return;
                    case jsonToBeanStart:
                        record.setRecvStart(StatisticsUtils.currentTime());
                        return;
                    case jsonToBeanEnd:
                        record.setRecvEnd(StatisticsUtils.currentTime());
                        return;
                    case moduleEnd:
                        // The end time goes in the startTime slot. A record whose isInvalid() is
                        // false is queued for sending; in every case the record is removed from
                        // the timer, so the id cannot be reused.
                        record.setStartTime(StatisticsUtils.currentTime());
                        if (!record.isInvalid()) {
                            ++this.invalidModuleCount;
                            this.moduleList.add(record.toString());
                            StatisticsLog.debugLog("moduleEnd Invalid size:" + this.invalidModuleCount);
                            // The 101st queued record resets the count and triggers dispatch(5).
                            if (this.invalidModuleCount > 100) {
                                this.invalidModuleCount = 0;
                                this.dispatch(5);
                            }
                        }

                        this.moduleTimer.remove(record);
                        return;
                    default:
                        break;
                }
            }

        }
    }

    public final boolean uploadLog(String content, Object extra, boolean sampled, boolean urgent, boolean flagOne, boolean flagTwo, boolean flagThree, CloudytraceLogFileUploadListener listener) {
        // A call with sampled false always tries to upload. With sampled true, only the matching
        // rate is checked: urgent uses the urgent rate, otherwise the run rate. For example,
        // sampled and not urgent with a run rate of 0 returns false.
        if (sampled && (!urgent || !this.isUrgentSampled()) && (urgent || !this.isRunSampled())) {
            return false;
        } else {
            try {
                LogFileData logFile = new LogFileData(StatisticsUtils.formatCurrentTime(), content, urgent, flagOne, flagTwo);
                // Upload runs on uploadExecutor. The callback and the listener both go to the
                // task; a failure while building or submitting it returns false.
                uploadExecutor.submit(new ZipUploadTask(this.dataStore, this.getServerUrl(), DataStore.getInstance(this.context), logFile, extra, flagThree, new UploadCompleteCallback(this, listener), listener));
                return true;
            } catch (Exception e) {
                StatisticsLog.logThrowable(e);
                return false;
            }
        }
    }

    // 设置日志文件最大值
    public final void setMaxFileSize(long size) {
        // Negative sizes become 0.
        if (size < 0) {
            size = 0;
        }

        this.maxFileSize = size;
    }

    // 设置SDK监听
    public final void setCloudytraceListener(CloudytraceListener listener) {
        // A null listener is ignored and the current one is kept.
        if (listener != null) {
            this.cloudytraceListener = listener;
        }
    }

    /**
     * Returns "" for a null map, a missing key or a null value.
     */
    private static String getMapValue(Map<String, String> map, String key) {
        String result = "";
        if (map != null) {
            String value = map.get(key);
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    /**
     * Drains the JSON business records and wraps them with the device fields under
     * "businessDataList".
     */
    String buildBusinessJson(JsonBean bean) {
        List snapshot = new ArrayList(this.businessJsonList);
        synchronized (this.businessJsonList) {
            this.businessJsonList.clear();
        }
        return StatisticsUtils.buildJsonData(snapshot, bean, "businessDataList");
    }

    /**
     * Strings are returned as they are, Numbers as text. A HashMap becomes "key:value:code"
     * entries joined by "#$#", without the leading separator: {"n": 5} gives "n:5:D". Any other
     * type, including maps that do not extend HashMap, gives "".
     */
    private static String formatValue(Object param, String tag) {
        StringBuffer buffer = new StringBuffer(100);
        String result = "";
        if (param instanceof String) {
            result = (String) param;
            // With tag "ERROR", in any case, string values and non-Calendar map values are
            // Base64-encoded.
            if ("ERROR".equalsIgnoreCase(tag)) {
                result = StatisticsUtils.base64Encode(result);
            }
        } else if (param instanceof Number) {
            result = String.valueOf(param);
        } else if (param instanceof HashMap) {
            HashMap map = (HashMap) param;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a non-String key are skipped unless their value is a Calendar.
                // Entry order follows HashMap iteration order.
                if (key instanceof String && !(value instanceof Calendar)) {
                    if ("ERROR".equalsIgnoreCase(tag)) {
                        buffer.append("#$#").append((String) key).append(":").append(StatisticsUtils.base64Encode(String.valueOf(value))).append(":").append(valueTypeCode(value));
                    } else {
                        buffer.append("#$#").append((String) key).append(":").append(value).append(":").append(valueTypeCode(value));
                    }
                } else if (value instanceof Calendar) {
                    Calendar calendar = (Calendar) value;
                    // Calendar values are written as yyyyMMddHHmmssSSS with type T; they are never
                    // Base64-encoded.
                    buffer.append("#$#").append(key).append(":").append((new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(calendar.getTimeInMillis()).toString()).append(":").append(valueTypeCode(value));
                }
            }
            result = "" + buffer.toString();
            if (result.length() != 0) {
                result = result.substring(3, result.length());
            }
        } else {
            StatisticsLog.debugLog("未知数据类型过滤统计");
        }
        return result;
    }

    /**
     * The runnable is dropped when init has not yet created the executor.
     */
    public final void execute(Runnable runnable) {
        StatisticsExecutor currentExecutor = this.executor;
        if (currentExecutor != null) {
            currentExecutor.submit(runnable);
        }
    }

    // 初始化
    public final void init(boolean enabled, Context context) {
        // The process name comes from getappName and is null when the current pid is not in the
        // running list.
        ProcessInfo info = new ProcessInfo();
        this.processInfo = info;
        info.setPackageName(context.getPackageName());
        this.processInfo.setPid(android.os.Process.myPid());
        this.processInfo.setProcessName(getappName(context));
        this.dataStore = StatisticDataStore.getInstance(context);
        this.context = context;
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one.
        this.messageHandler = new MessageHandler();
        // The IP lookup starts only when enabled and not already started; dispatch(2) clears
        // ipResolver so a later init can start it again.
        if (enabled && this.ipResolver == null) {
            this.ipResolver = new IpLocationResolver(this.messageHandler);
            IpLocationResolver resolver = this.ipResolver;
            (new IpLookupThread(resolver)).start();
        }
        if (this.pageStack == null) {
            this.pageStack = new BoundedQueue<String>(10);
        }
        // Both executors are created once; a repeated init reuses them.
        if (this.executor == null) {
            this.executor = new StatisticsExecutor(10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            this.uploadExecutor = new StatisticsExecutor(0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        if (this.nativeCrashEnabled) {
            try {
                // Any Throwable from loading the native library or registering the handler is
                // logged, and init continues.
                System.loadLibrary("CloudytraceNativeCrash");
                (new NativeCrashHandler()).registerForNativeCrash(context);
            } catch (Throwable e) {
                StatisticsLog.errorLog(e.getMessage());
            }
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("statistic.action.sendinfo.background");
            if (this.progressReceiver == null) {
                this.progressReceiver = new ProgressBroadcastReceiver();
            }
            // Listens on the local broadcast bus only, so only intents sent in this process
            // through LocalBroadcastManager arrive.
            LocalBroadcastManager.getInstance(this.context.getApplicationContext()).registerReceiver(this.progressReceiver, filter);
        } catch (Exception e) {
        }
        // Reset before ServiceInitTask is submitted, so that task and the next onResume see a
        // fresh start.
        startCount = 0;
        sending = false;
        this.executor.submit(new ServiceInitTask(this));
    }

    // 采集设备、网络与应用信息并写入本地存储
    static void initDeviceInfo(StatisticsService service, Context context) {
        ContentValues values = new ContentValues();
        String versionName = NetworkUtil2.getVersionName(service.context);
        String cachedVersionName = service.dataStore.getValue("versionNameCashe", "");
        // The previous version is recorded only when the version changes.
        if (!versionName.equals(cachedVersionName)) {
            values.put("previousVersionName", cachedVersionName);
            values.put("versionNameCashe", versionName);
        }
        service.signalLevel = ConfigConstants.getSignalLevel(service.context);
        wifiSignal = String.valueOf(service.signalLevel);
        service.connectType = ConfigConstants.getNetworkType(service.context);
        String validConnectType = ConfigConstants.NetworkConstants.NONE;
        // On Wi-Fi the SSID becomes the valid connect type. If there is no connection info or no
        // WifiManager, it falls back to connectType.
        if (service.connectType.equals(ConfigConstants.NetworkConstants.WIFI)) {
            Context appContext = service.context;
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (!ConfigConstants.hasPermission(appContext, "android.permission.ACCESS_WIFI_STATE")) {
                StatisticsLog.debugLog("权限错误，请添加权限android.permission.ACCESS_WIFI_STATE");
            }
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    validConnectType = connectionInfo.getSSID();
                } else {
                    validConnectType = "";
                }
            } else {
                validConnectType = "";
            }
        }
        if (TextUtils.isEmpty(validConnectType)) {
            validConnectType = service.connectType;
        }
        GlobalContext.lastValidConnectType = validConnectType;
        GlobalContext.curValidConnectType = validConnectType;
        String channel = service.channelId;
        service.cellPhoneType = service.dataStore.getValue("cellPhoneType", "");
        // An empty channel, or a failed lookup, falls back to "11000".
        if (TextUtils.isEmpty(channel)) {
            try {
                channel = NetworkUtil2.getChannel(service.context);
                if (TextUtils.isEmpty(channel)) {
                    channel = "11000";
                }
            } catch (Exception e) {
                channel = "11000";
            }
        }
        if (TextUtils.isEmpty(service.cellPhoneType)) {
            service.cellPhoneType = "android";
        }
        // Sizes large and xlarge are stored as tablet.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Large and extra-large screen layouts are tagged as tablet, all others as phone.
            values.put("sacellPhoneType", "平板");
        } else {
            values.put("sacellPhoneType", "手机");
        }
        Display defaultDisplay = ((WindowManager) service.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int sdkInt = Build.VERSION.SDK_INT;
        StringBuffer buffer = new StringBuffer();
        String resolution;
        // Up to API 13 the resolution comes from the display metrics. Later versions use the real
        // size and fall back to the metrics when either side is 0, giving text such as
        // "1080x2340".
        if (sdkInt <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            defaultDisplay.getMetrics(metrics);
            resolution = buffer.append(metrics.widthPixels).append("x").append(metrics.heightPixels).toString();
            StatisticsLog.debugLog("version <= 13宽：" + metrics.widthPixels + "，高：" + metrics.heightPixels);
        } else {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            StatisticsLog.debugLog("info size.x:" + point.x + "  size.y:" + point.y);
            if (point.x != 0 && point.y != 0) {
                resolution = point.x + "x" + point.y;
            } else {
                defaultDisplay.getMetrics(metrics);
                resolution = buffer.append(metrics.widthPixels).append("x").append(metrics.heightPixels).toString();
            }
        }
        values.put("resolution", resolution);
        values.put("mac", ConfigConstants.getMacAddress());
        values.put("connectType", service.connectType);
        values.put("factory", Build.MANUFACTURER);
        values.put("deviceID", ConfigConstants.getDeviceId(context, service.dataStore));
        String model = Build.MODEL;
        values.put("model", Build.MANUFACTURER + model);
        values.put("ip", ConfigConstants.getIpAddress(service.context));
        values.put("versionName", versionName);
        values.put("packageName", NetworkUtil2.getPackageName(service.context));
        values.put("SDK", Build.VERSION.RELEASE);
        values.put("providersName", ConfigConstants.getProviderName(service.context));
        values.put("cellPhoneType", service.cellPhoneType);
        values.put("channel", channel);
        values.put("landType", service.landType);
        values.put("appKey", service.appKey);
        values.put("url", service.serverUrl);
        // All values go to the store in one bulk insert, and needsInit is cleared only afterwards.
        service.dataStore.bulkInsertValues(values);
        service.needsInit = false;
    }

    // 延迟触发日志文件上传，重复调用时只保留最后一次
    static void scheduleLogFileUpload(StatisticsService service, int delay, CloudytraceLogFileUploadListener listener) {
        // Message 14 makes the handler submit a LogFileSendTask on uploadExecutor; removing
        // pending 14s first leaves only this delay and listener.
        Message message = Message.obtain(service.messageHandler, 14, listener);
        service.messageHandler.removeMessages(14);
        service.messageHandler.sendMessageDelayed(message, delay);
    }

    // The session key of the sends: the formatted time of the session's first resume.
    static String getSessionId(StatisticsService service) {
        return service.sessionId;
    }

    // After the ANR data has been sent (or queued) it is dropped.
    static void clearAnrCache(StatisticsService service) {
        service.anrData = null;
    }

    // Marks the end of the active (foreground) period: the next onResume starts a new one.
    static void recordActiveEnd(StatisticsService service) {
        service.running = true;
    }

    public static String getCrashTag() {
        return "Statistics_sdk_crash";
    }

    /**
     * Handles the background broadcast. An intent without an explicit package, or for another
     * package, is ignored. dispatch(2) runs only when the pid extra matches this process or the
     * app is in the foreground.
     */
    public class ProgressBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String packageName = intent.getPackage();
            int pid = intent.getIntExtra("process_pid", -1);
            // 过滤其他无关信息广播
            if (!context.getApplicationContext().getPackageName().equals(packageName)) {
                return;
            }
            if (action.equals("statistic.action.sendinfo.background") && (pid == android.os.Process.myPid() || NetworkUtil2.isAppForeground(context))) {
                dispatch(2);
            }
        }
    }

    /**
     * Connectivity changes refresh the network type and signal, and coalesce a leftover-data send
     * to 2 s later. With a network and remote config on, a config request follows 3 s later; the
     * log upload is rescheduled to 60 s later. Battery changes update the level and the charging
     * flag.
     */
    public class ConnBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    connectType = ConfigConstants.getNetworkType(StatisticsService.this.context);
                    dataStore.putValue("connectType", connectType);
                    // Checking for a pending message 11 merges a burst of changes into one handler
                    // call.
                    if (!messageHandler.hasMessages(11)) {
                        messageHandler.sendEmptyMessageDelayed(11, 2000L);
                    }
                    if (remoteConfigEnabled) {
                        if (!ConfigConstants.NetworkConstants.NONE.equals(connectType) && !messageHandler.hasMessages(8)) {
                            // 有网时重新发起配置请求
                            StatisticsLog.debugLog("重新发起配置请求:" + connectType);
                            messageHandler.sendEmptyMessageDelayed(8, 3000L);
                        }
                    }
                    signalLevel = ConfigConstants.getSignalLevel(StatisticsService.this.context);
                    wifiSignal = String.valueOf(signalLevel);
                    GlobalContext.networkChange(connectType);
                    scheduleLogFileUpload(StatisticsService.this, 60000, null);
                } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                    int level = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    double percent = -1.0;
                    if (level >= 0 && scale > 0) {
                        // Example: level 45 and scale 50 give 4500 / 50 = 90.0, shown as "90.0";
                        // level 1 and scale 3 give "33.3".
                        percent = ((float) level * 100f) / (float) scale;
                    }
                    DecimalFormat format = new DecimalFormat("0.0");
                    batteryLevel = format.format(percent);
                    // 0 正在放电 1 正在充电
                    if (intent.getIntExtra("status", 1) == 2) {
                        charging = 1;
                    } else {
                        charging = 0;
                    }
                }
            } catch (Throwable e) {
                StatisticsLog.debugLog("localThrowable:" + e.getMessage());
            }
        }
    }

    /**
     * Scans the running processes for the current pid and returns its name, or null if it is
     * absent.
     */
    private String getappName(Context context) {
        ActivityManager manager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        List processes = manager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        Iterator iterator = processes.iterator();
        String processName = null;
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }


    // 每分钟采集一次CPU与网络数据
    private final class CpuRateThread extends Thread {
        private CpuRateThread() {
        }

        @Override
        public final void run() {
            // Counts minutes since the last config request triggered by this thread.
            int sampleCount = 0;
            while (true) {
                // Runs while cpuMonitoring is set. Once it is cleared, the outer loop returns
                // right away, so the thread ends. An interrupt during sleep is caught, and the
                // flag is checked again.
                while (cpuMonitoring) {
                    try {
                        float totalStart = (float) ConfigConstants.getTotalCpuTime();
                        float processStart = (float) ConfigConstants.getProcessCpuTime();
                        accuracy = ConfigConstants.getCpuLoad();
                        networkInfo = ConfigConstants.getCarrierName(context);
                        String[] cellInfo = ConfigConstants.getCellInfo(context);
                        networkName = cellInfo[0];
                        networkType = cellInfo[1];
                        // 每1分钟计算
                        sleep(60000L);
                        // Readings before and after a one-minute sleep give the deltas for this
                        // sample.
                        float totalEnd = (float) ConfigConstants.getTotalCpuTime();
                        float processEnd = (float) ConfigConstants.getProcessCpuTime();
                        float processDelta = (processEnd - processStart) * 100.0F;
                        float totalDelta = totalEnd - totalStart;
                        CellInfo sample = new CellInfo();
                        // The location fields carry CPU figures: longitude is the process share in
                        // percent and latitude is total CPU × 100 / 60000. A process delta of 3
                        // and a total delta of 600 give 0.5 and 1.0.
                        sample.getLocation().setLongitude(processDelta / totalDelta);
                        sample.getLocation().setAccuracy(accuracy);
                        sample.getLocation().setProvider(networkType);
                        sample.getLocation().setLatitude(totalDelta * 100.0F / 60000.0F);

                        // A sample that spans a stop is discarded instead of being stored.
                        if (!cpuMonitoring) {
                            return;
                        }
                        ++sampleCount;
                        // Every getCpuSampleCount samples, with remote config on, message 8
                        // requests the config again.
                        if (sampleCount >= getSettings().getCpuSampleCount() && remoteConfigEnabled) {
                            messageHandler.sendEmptyMessage(8);
                            sampleCount = 0;
                        }

                        synchronized (runDataList) {
                            runDataList.add(sample);
                        }
                    } catch (InterruptedException e) {
                    }
                }

                return;
            }
        }
    }

    /**
     * Runs on the Looper of the thread that called init and turns message codes into actions.
     * Several codes start dispatch(1); 6 and 7 store location results; 8 and 17 request config; 11
     * resends leftover queues; 13 and 16 map to dispatch(4) and dispatch(7); 14 uploads log files.
     */
    public final class MessageHandler extends Handler {
        final StatisticsService service = StatisticsService.this;

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            switch (what) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 10:
                case 9:
                case 48:
                case 4:
                    dispatch(1);
                    break;
                case 6: {
                    StatisticsLog.debugLog("GET_LOCATION_SUCCESS");
                    // Expects "province&city&code". Values containing "null" are ignored; province
                    // and city are written only when changed, and the code whenever it is
                    // non-empty.
                    String[] parts = ((String) message.obj).split("&");
                    if (parts.length == 3) {
                        String province = parts[0];
                        String city = parts[1];
                        String locationCode = parts[2];
                        String savedProvince = dataStore.getValue("province", "");
                        String savedCity = dataStore.getValue("city", "");
                        if (!TextUtils.isEmpty(city) && !city.contains("null") && !savedCity.equals(city)) {
                            dataStore.putValue("city", city);
                        }

                        if (!TextUtils.isEmpty(province) && !province.contains("null") && !savedProvince.equals(province)) {
                            dataStore.putValue("province", province);
                        }
                        if (!TextUtils.isEmpty(locationCode)) {
                            dataStore.putValue("locationCode", locationCode);
                        }
                        StatisticsLog.debugLog("StatisticsService province " + province + " city " + city + " locationCode " + locationCode);
                    }
                    break;
                }
                case 7: {
                    String locationCode = (String) message.obj;
                    if (!TextUtils.isEmpty(locationCode)) {
                        dataStore.putValue("locationCode", locationCode);
                    }
                    StatisticsLog.errorLog("GET_LOCATION_FAIL");
                    break;
                }
                case 16:
                    dispatch(7);
                    break;
                case 17:
                case 8:
                    // A still-queued 8 or 17 means a later copy will make the request, so this one
                    // is skipped. For example, onResume posts 8 now and 17 at 3 s: handling 8 sees
                    // 17 pending and skips, and at 3 s handling 17 submits SysDataUploadTask.
                    if (hasMessages(8) || hasMessages(17)) {
                        StatisticsLog.debugLog("获取配置请求刚发送,无需重复发送");
                    } else {
                        SysDataUploadTask task = new SysDataUploadTask(this);
                        executor.submit(task);
                    }
                    break;
                case 11:
                    // A pending message 15 means onResume began the leftover resend within the
                    // last 5 s, so this network-triggered resend is skipped.
                    if (hasMessages(15)) {
                        StatisticsLog.info("onResume时已启动残留数据采集，无需再通过网络变化触发");
                    } else {
                        StatisticsLog.debugLog("MSG_SEND_REMAIN_DATA_WHEN_WIFI handle");
                        sendRemainData();
                    }
                    break;
                case 13:
                    dispatch(4);
                    break;
                case 14: {
                    CloudytraceLogFileUploadListener listener;
                    // Only a listener attached by scheduleLogFileUpload is passed on; anything
                    // else becomes null.
                    if (message.obj != null && message.obj instanceof CloudytraceLogFileUploadListener) {
                        listener = (CloudytraceLogFileUploadListener) message.obj;
                    } else {
                        listener = null;
                    }

                    submitSendTask(new LogFileSendTask(dataStore, getServerUrl(), DataStore.getInstance(context), listener), true);
                    break;
                }
                default:
                    break;
            }

        }
    }
}
