/*
 * Collects interface events into a text buffer and uploads them in batches, with one worker thread
 * doing the buffering and the uploads in order. The static onEvent calls only queue a task. The
 * worker runs queued tasks oldest first, and each fillEvent appends one serialized PushBipAct to
 * mBuffer. When the queue is empty and the buffer is over the limit, the worker queues an upload,
 * which sends the buffer with the metadata from initMeta through DACService and clears the buffer
 * only on success. The instance and its state flags are static and shared, and exit stops the
 * worker after a final upload.
 */
package com.zalnera.tvbip;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.data.model.logclient.PostResult;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.push.PushBipAct;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BipManager {
    static String TAG = "BBipManager";
    private Context mContext;
    private static BipManager mInstance;
    /**
     * Worker thread, created anew by each init; it ends once stopped is set and its loop next
     * checks it.
     */
    private Thread QueueTask;
    /**
     * True only while the worker is parked in operateList.wait(). addTask notifies only then, and
     * both read and write it under the operateList lock.
     */
    private boolean waiting = false;
    /**
     * Task queue, guarded by its own monitor; the worker takes from index 0, so tasks run in the
     * order they were added.
     */
    private ArrayList<Runnable> operateList = new ArrayList<Runnable>();
    /**
     * Set when init runs and passed, with lastEventTime, to each event's serilEvent.
     */
    private long startTime = -1;
    /**
     * Stays -1 until the first fillEvent, then holds the time of the latest event.
     */
    private long lastEventTime = -1;
    /**
     * Upload threshold counted in buffered characters: with 300 characters buffered and an empty
     * queue the worker queues an upload, and with 200 it waits for more events.
     */
    private static final int SEND_LENGTH_LIMIT = 256;
    private static String sVersionName;
    private static String sChannelCode;
    private static boolean sIsSuperVip;
    private static String sAccountName;
    /**
     * Set by the stop task from exit and cleared by init; when it is set, getInstance and onEvent
     * start a new worker.
     */
    private static boolean stopped = false;
    /**
     * Set while the upload task runs and left set if the upload fails, which keeps the idle worker
     * from queueing upload after upload; the next fillEvent clears it.
     */
    private static boolean sennding = false;
    private static boolean sCIBNFlag = false;


    /**
     * Only the constant's name is sent, as the act's event type; the overloads that take no type
     * use mv.
     */
    public static enum EventType {
        mv, rf, tk, st, et
    }

    /**
     * Metadata sent with every upload, kept in insertion order so the entries go out in the order
     * initMeta puts them.
     */
    protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<String, String>();
    /**
     * Serialized events waiting to be uploaded; only tasks and checks on the worker thread append
     * to, read or clear it.
     */
    private StringBuffer mBuffer = new StringBuffer();

    private BipManager(Context context) {
        mContext = context;
    }

    /**
     * The first call creates the instance, using the given context for package lookups and
     * metadata. Later calls ignore the context, and if the worker has stopped they call init
     * again, which starts a new thread and queues initMeta again.
     */
    public static synchronized BipManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BipManager(context);
            mInstance.init();
        } else if (stopped) {
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Resets the flags and starts a fresh worker; initTask is queued before the thread starts, so
     * the metadata is filled before any event queued later.
     */
    private void init() {
        LogUtils.d(TAG, "init BipManager");
        startTime = System.currentTimeMillis();
        stopped = false;
        sennding = false;
        waiting = false;
        // Replaces any value given to setVersionName with the installed package's version name, or
        // with null if that lookup fails.
        sVersionName = getAppVersionName();
        QueueTask = new Thread(new Runnable() {

            @Override
            public void run() {
                // stopped is checked only between passes, so the stop task ends the loop right
                // after it has run.
                while (!stopped) {
                    try {
                        // Tasks are taken in FIFO order, because remove(0) takes the oldest one,
                        // and run outside the lock, so addTask does not wait for an upload.
                        Runnable task = null;
                        synchronized (operateList) {
                            if (operateList.size() > 0) {
                                task = operateList.remove(0);
                            } else {
                                // An upload is started only when there is nothing else to do. A
                                // failed upload leaves the buffer as it was, and it is queued
                                // again once the next event has been filled in.
                                if (mBuffer.length() > SEND_LENGTH_LIMIT && !sennding) {
                                    // Because the lock here is reentrant, sendToServer can queue
                                    // its upload task through addTask; on the next pass the worker
                                    // takes that task and runs it outside the lock.
                                    sendToServer();
                                } else {
                                    waiting = true;
                                    operateList.wait();
                                }
                            }
                        }
                        if (task != null) {
                            try {
                                task.run();
                            }catch (Exception e){
                                LogUtils.e(TAG, "jordan-> bipManager task.run() error!");
                            }
                        }
                    }catch (Exception e){
                        LogUtils.e(TAG, "jordan-> bipManager error!");
                    }
                }
            }
        });
        addTask(initTask);
        QueueTask.start();
    }

    private Runnable initTask = new Runnable() {

        @Override
        public void run() {
            initMeta(mContext);
        }
    };

    /**
     * Values are read when the worker runs this task, so d and t record the worker's start, and
     * account, VIP and channel values set after that reach the map only on the next init.
     */
    private void initMeta(Context context) {
        metaMaps.put("d", CommonUtils.tryPaseDate(new Date(), "yyyyMMdd"));
        metaMaps.put("t", CommonUtils.tryPaseDate(new Date(), "HHmmss"));
        metaMaps.put("plt", "atv");
        metaMaps.put("cm", "2");
        metaMaps.put("edt", "0");
        metaMaps.put("ver", sVersionName == null ? "" : sVersionName);
        metaMaps.put("vab", "0");
        metaMaps.put("osv", android.os.Build.VERSION.RELEASE);
        metaMaps.put("dve", android.os.Build.MODEL);
        metaMaps.put("pid", NetWorkUtil.getDeviceId(context));
        // scra holds the screen height and scrb the width, both in pixels.
        metaMaps.put("scra", "" + context.getResources().getDisplayMetrics().heightPixels);
        metaMaps.put("scrb", "" + context.getResources().getDisplayMetrics().widthPixels);
        metaMaps.put("uid", sAccountName == null ? "" : sAccountName);
        metaMaps.put("vip", sIsSuperVip ? "1" : "0");
        // Without setChannelCode, the channel falls back to this fixed code.
        metaMaps.put("o", sChannelCode == null ? "9997" : sChannelCode);

    }

    public static String getsVersionName() {
        return sVersionName;
    }

    public static void setVersionName(String versionName) {
        BipManager.sVersionName = versionName;
    }

    public static String getsChannelCode() {
        return sChannelCode;
    }

    /**
     * Read only by initMeta, so a value set after the worker's init task has run is sent only
     * after the next init.
     */
    public static void setChannelCode(String channelCode) {
        BipManager.sChannelCode = channelCode;
    }

    public static boolean isCibnFlag() {
        return sCIBNFlag;
    }

    public static void setCibnFlag(boolean cibnFlag) {
        sCIBNFlag = cibnFlag;
    }

    /**
     * Appends under the queue lock and wakes the worker only when it is waiting; a task added
     * while the worker is busy is picked up on its next pass without a notify.
     */
    private void addTask(Runnable task) {
        synchronized (operateList) {
            operateList.add(task);
            if (waiting) {
                waiting = false;
                operateList.notify();
            }
        }
    }

    /**
     * All overloads end here. It logs the arguments, then queues fillEvent on the worker, creating
     * or restarting the manager with the application context when needed; with a null context the
     * event is dropped. The task reads mInstance when it runs, not when it is queued.
     */
    private static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                                final EventType eventType, final int location,
                                final String clickTitle, final int chlId, final String nav_id,
                                final String loc_id, final String op) {

        Log.e("HomeItemData", "pageCur=" + pageCur + ",pageTo=" + pageTo + ",eventType=" + eventType + ",location=" + location + ",clickTitle=" + clickTitle + ",chlId=" + chlId + ",nav_id=" + nav_id + ",loc_id=" + loc_id);
        if (context != null) {
            if (mInstance == null || stopped) {
                mInstance = getInstance(context.getApplicationContext());
            }
            mInstance.addTask(new Runnable() {

                @Override
                public void run() {
                    mInstance.fillEvent(context, pageCur, pageTo, eventType, location, clickTitle, chlId,
                            nav_id, loc_id, op);
                }
            });
        }
    }

    public static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                               final int location, final String clickTitle, final int chlId,
                               final String nav_id, final String loc_id) {
        onEvent(context, pageCur, pageTo, EventType.mv, location, clickTitle, chlId, nav_id, loc_id, null);
    }

    public static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                               final String clickTitle, final int chlId, final String nav_id, final String loc_id) {
        // A location of -1 leaves the event without a location field; a chlId of -1 and null ids
        // are passed on as they are.
        onEvent(context, pageCur, pageTo, EventType.mv, -1, clickTitle, chlId, nav_id, loc_id, null);
    }

    public static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                               final String clickTitle, final int chlId, final String op) {
        onEvent(context, pageCur, pageTo, EventType.mv, -1, clickTitle, chlId, null, null, op);
    }

    public static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                               final String clickTitle, final String nav_id, final String loc_id) {
        onEvent(context, pageCur, pageTo, EventType.mv, -1, clickTitle, -1, nav_id, loc_id, null);
    }

    public static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                               final EventType eventType, final String clickTitle) {
        onEvent(context, pageCur, pageTo, eventType, -1, clickTitle, -1, null, null, null);
    }

    public static void onEvent(final Context context, final Page pageCur, final Page pageTo,
                               final String clickTitle) {
        onEvent(context, pageCur, pageTo, EventType.mv, -1, clickTitle, -1, null, null, null);
    }

    /**
     * Both are queued from the worker after the pending events, and the upload task is queued
     * before the stop task, so FIFO order makes it run first. An event after the stop makes
     * getInstance start a new worker.
     */
    public static void exit() {
        // Does nothing before the first getInstance.
        if (mInstance != null) {
            mInstance.addTask(new Runnable() {

                @Override
                public void run() {
                    mInstance.sendToServer();
                    mInstance.addTask(new Runnable() {

                        @Override
                        public void run() {
                            stopped = true;
                            return;
                        }
                    });
                }
            });
        }
    }

    /**
     * Queues the upload behind any pending events, so they are included; unlike the idle check, it
     * ignores the length limit and sends any non-empty buffer.
     */
    public static void sendToServerImmediately() {
        if (mInstance != null) {
            mInstance.addTask(new Runnable() {

                @Override
                public void run() {
                    mInstance.sendToServer();

                }
            });
        }
    }

    /**
     * Runs on the worker. It builds one PushBipAct from the arguments and appends its serialized
     * form to mBuffer; for example, pageCur home with location 3 gives the location home_3, while
     * a negative location leaves that field unset.
     */
    private void fillEvent(Context context, Page pageCur, Page pageTo, EventType eventType,
                           int location, String clickTitle, int chlId, String nav_id, String loc_id,
                           String op) {
        // A new event clears the flag left by a failed upload, so the idle check may queue another
        // try.
        if (sennding) {
            sennding = false;
        }
        PushBipAct act = new PushBipAct();
        act.native_id = nav_id;
        act.eventType = eventType.name();
        if (pageCur != null) {
            act.eventPage = pageCur.getPageName();
        }
        if (pageTo != null) {
            act.eventEndPage0 = pageTo.getPageName();
        }
        act.fromPage=null;
        act.operate = "clk";
        act.op = op;
        if (location >= 0) {
            act.location = act.eventPage + "_" + location;
        }
        act.clkTitle = clickTitle;
        act.chlId = chlId;
        act.loc_id = loc_id;
        // The time of this event is stored only after serializing, so each call passes the time of
        // the previous event, or -1 for the first.
        StringBuffer sb = act.serilEvent(lastEventTime, startTime);
        mBuffer.append(sb);
        lastEventTime = System.currentTimeMillis();
    }

    /**
     * Queues the upload as a separate task instead of running it, and queues nothing for an empty
     * buffer. Since the upload runs later on the worker, events queued ahead of it are also in the
     * buffer it sends.
     */
    private void sendToServer() {
        if (mBuffer.length() > 0) {
            addTask(new Runnable() {

                @Override
                public void run() {
                    try {
                        sennding = true;
                        LinkedHashMap<String, String> meta_data = new LinkedHashMap<String, String>();
                        meta_data.put("act", mBuffer.toString());
                        LogUtils.d(TAG, "mBuffer.toString()" + mBuffer.toString());
                        // Both maps are copied into entry arrays in iteration order for
                        // getBipData; the second array holds only the act entry with the buffered
                        // events.
                        Map.Entry<String, String>[] metaitems = new Map.Entry[metaMaps
                                .size()];
                        Set<Map.Entry<String, String>> entrys = metaMaps.entrySet();
                        int index = 0;
                        for (Map.Entry<String, String> entry : entrys) {
                            metaitems[index] = entry;
                            index++;
                        }
                        Map.Entry<String, String>[] metas = new Map.Entry[meta_data
                                .size()];
                        Set<Map.Entry<String, String>> metas2_entrys = meta_data
                                .entrySet();
                        index = 0;
                        for (Map.Entry<String, String> entry : metas2_entrys) {
                            metas[index] = entry;
                            index++;
                        }
                        PostResult result = DACService.getBipData(metaitems, metas);
                        if (result != null && result.getUrl() != null
                                && result.getParams() != null) {
                            LogUtils.d(TAG, "jordan encode str->" + result.getParams());
                            LogUtils.d(TAG, "result.getUrl()" + result.getUrl());
                            boolean isSend = DACService.upload(result.getUrl(),
                                    result.getParams());
                            // After a refused upload, a null or incomplete result, or an
                            // exception, the buffer is kept whole and sennding stays true.
                            if (isSend) {
                                mBuffer.setLength(0);
                                LogUtils.d(TAG, "bipManager upload success clear buffer");
                                sennding = false;
                            }
                        }
                    }catch (Exception e){
                        LogUtils.e(TAG, "jordan-> bipManager sendToServer error!");
                    }
                }
            });

        }
    }

    /**
     * Sends a key log straight through DACService, bypassing the queue, the buffer and the stopped
     * state.
     */
    public static void sendKeyLog(Context context, DacBaseInfo dacBaseInfo, DACService.BipLogoutCallBackInterface mBipLogoutCallBackInterface) {
        DACService.get(context).sendRequest(dacBaseInfo,mBipLogoutCallBackInterface);
    }

    public static void sendKeyLog(Context context, DacBaseInfo dacBaseInfo) {
        DACService.get(context).sendRequest(dacBaseInfo);
    }

    public static void setAccountName(String mAccountName) {
        sAccountName = mAccountName;
    }

    public static void setIsSuperVip(boolean isSuperVip) {
        sIsSuperVip = isSuperVip;
    }

    /**
     * Returns null when there is no package manager or the app's own package is not found.
     */
    private PackageInfo initPackInfo(){
        PackageInfo packInfo;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            try {
                packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packInfo = null;
            }
        } else {
            packInfo = null;
        }
        return packInfo;
    }
    public String getAppVersionName() {
        PackageInfo packInfo = initPackInfo();
        return packInfo != null ? packInfo.versionName : null;
    }

    /**
     * Returns -1 when the package info cannot be read.
     */
    public int getAppVersionCode() {
        PackageInfo packInfo = initPackInfo();
        return (packInfo != null ? packInfo.versionCode : -1);
    }

    /**
     * Value of the CHANNEL application meta-data entry, or null; it is not copied into
     * sChannelCode here.
     */
    public String getChannelCode() {
        String channel = getMetaData("CHANNEL");
        return channel == null ? null : channel;
    }

    /**
     * Any failure, including an app with no meta-data bundle, gives null; non-string values come
     * back through toString, so a numeric entry 10 returns "10".
     */
    public String getMetaData(String key) {
        String result = null;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                result = value.toString();
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
