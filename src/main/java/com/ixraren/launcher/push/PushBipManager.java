/*
 * Collects push-notification analytics events into a text buffer and uploads them from a single
 * background worker thread. Static onEvent calls wrap each event in a Runnable and queue it
 * through addTask. When the queue is empty but the buffer holds events, the worker queues an
 * upload task via sendToServer; when both are empty it waits on the queue. Device and user
 * metadata is gathered once by the first queued task and sent with every upload. The buffer is
 * changed only by tasks on the worker thread, and exit queues a final upload ahead of the task
 * that ends the loop.
 */
package com.ixraren.launcher.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixraren.common.data.dac.DACService;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.model.logclient.PostResult;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.url.UrlValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 线程管理类
 */
public class PushBipManager {

    /**
     * True only while the worker is parked in operateList.wait(), so addTask knows when a notify
     * is needed.
     */
    private boolean waiting = false;

    private static final int SEND_LENGTH_LIMIT = 256;

    private PushBipManager(Context context) {
        mContext = context;
    }

    private Context mContext;
    static String TAG = PushBipManager.class.getSimpleName();
    private static PushBipManager mInstance;
    /**
     * Static, so it ends the loop of whichever worker thread is running. Only the task queued by
     * exit sets it to true.
     */
    private static boolean stopped = false;
    /**
     * True while an upload task is running, and it stays true after an upload that did not
     * succeed. While it is true the worker queues no new upload. The next fillEvent clears it, so
     * the kept events are retried.
     */
    private static boolean sennding = false;
    /**
     * FIFO queue of work for the worker thread, and also the monitor used for wait and notify.
     */
    private ArrayList<Runnable> operateList = new ArrayList<>();

    /**
     * Time init ran; it is passed to every serialized event.
     */
    private long startTime = -1;

    private Thread QueueTask;

    /**
     * Filled once by initTask and sent with every upload in insertion order.
     */
    protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<>();

    /**
     * -1 until the first event is filled; after that it holds the time of the previous event.
     */
    private long lastEventTime = -1;

    /**
     * Serialized events waiting for upload. fillEvent appends to it, and it is cleared only after
     * an upload returns true.
     */
    private StringBuffer mBuffer = new StringBuffer();

    /**
     * The context from the first call is kept for the manager's whole life, and init runs only
     * once.
     */
    public static synchronized PushBipManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PushBipManager(context);
            mInstance.init();
        }
        return mInstance;
    }

    private void init() {
        LogUtil.d(TAG, "init PushBipManager");
        startTime = System.currentTimeMillis();
        stopped = false;
        sennding = false;
        waiting = false;
        QueueTask = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    try {
                        synchronized (operateList) {
                            //操作
                            if (operateList.size() > 0) {
                                // The task runs while this thread still holds the operateList
                                // lock, so any addTask caller blocks until it finishes, including
                                // during network uploads.
                                Runnable task = operateList.remove(0);
                                try {
                                    task.run();
                                } catch (Exception e) {
                                    // A failing task is logged and dropped, and the loop moves on
                                    // to the next one.
                                    LogUtil.e(TAG, "andrew-> bipManager task.run() error!");
                                }
                            } else if (mBuffer.length() > 0 && !sennding) {
                                //发送
                                sendToServer();
                            } else {
                                //等待
                                synchronized (operateList) {
                                    // The flag is set under the same lock that addTask takes, so a
                                    // task added afterwards always sees it and sends the notify.
                                    waiting = true;
                                    operateList.wait();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // This also catches InterruptedException from wait, so the loop keeps
                        // running until stopped is set.
                        LogUtil.e(TAG, "andrew-> bipManager error!");
                    }

                }
            }
        });
        // initTask is already assigned here because field initializers run in the constructor,
        // before getInstance calls init. Queuing it before the thread starts makes metadata
        // collection run ahead of any event or upload task.
        operateList.add(initTask);
        QueueTask.start();
    }

    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            initMeta(mContext);
        }
    };

    /**
     * Runs once on the worker thread, so "d" and "t" record when the manager started, not when an
     * upload happens.
     */
    private void initMeta(Context context) {
        //日期，无分隔符
        metaMaps.put("d", DateUtils.dateToString(new Date(), "yyyyMMdd"));
        //时间
        metaMaps.put("t", DateUtils.dateToString(new Date(), "HHmmss"));
        //app分类
        metaMaps.put("plt", "atv");
        //媒体类型：视频：1，音频：2 默认音频，固定音频
        metaMaps.put("cm", "2");
        metaMaps.put("edt", "0");
        //软件版本号
        metaMaps.put("ver", AtvUtils.getAppVersionName());
        metaMaps.put("vab", "0");
        //操作系统版本
        metaMaps.put("osv", Build.VERSION.RELEASE);
        //设备型号
        metaMaps.put("dve", Build.MODEL);
        //设备唯一标识，序列号MAC
        metaMaps.put("pid", NetWorkUtil.getMacAddress(TvApplication.mContext));
        //屏幕高
        metaMaps.put("scra", "" + context.getResources().getDisplayMetrics().heightPixels);
        //屏幕宽
        metaMaps.put("scrb", "" + context.getResources().getDisplayMetrics().widthPixels);
        //用户唯一标识
        metaMaps.put("uid", (LogConfig.getPassportid(TvApplication.getContext()) == null ?
                "" : LogConfig.getPassportid(TvApplication.getContext())));
        //用户会员级别
        metaMaps.put("vip", "" + LogConfig.getUserkind(TvApplication.getContext()));
        //渠道信息
        metaMaps.put("o", UrlValue.sChannel);
    }

    /**
     * Can be called from any thread. It notifies only when the worker is actually waiting.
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
     * The constant's name() is stored in the event's eventType field.
     */
    public enum EventType {
        mv,
        rf,
        tk,
        st,
        et,
        get_notice,
        popup_notice,
        click_notice
    }

    /**
     * The event is built on the worker thread, not the caller's. A null context drops the event.
     */
    private static void onEvent(Context context, EventType eventType, int location, String clickTitle,
                               int chlId, String nav_id, String loc_id,
                               String op, String messageId, String messageTitle, String messageStyle, String userName) {

        Log.e(TAG, "pageCur=," +
                "eventType=" + eventType +
                ",location=" + location +
                ",clickTitle=" + clickTitle +
                ",chlId=" + chlId +
                ",nav_id=" + nav_id +
                ",loc_id=" + loc_id);
        if (context != null) {
            if (mInstance == null) {
                // The singleton is created lazily from the application context.
                mInstance = getInstance(context.getApplicationContext());
            }
            // The arguments are captured by the Runnable, and fillEvent runs later on the worker
            // thread.
            mInstance.addTask(new Runnable() {
                @Override
                public void run() {
                    mInstance.fillEvent(context, eventType, location, clickTitle, chlId,
                            nav_id, loc_id, op, messageId, messageTitle, messageStyle, userName);
                }
            });
        }
    }

    /**
     * userName is the logged-in user's username, or "-1" when no one is logged in. location and
     * chlId are passed as -1, so no location is recorded.
     */
    public static void onEvent(Context context, String message_id, String message_title, String message_style, EventType eventType) {
        if (mInstance == null) {
            mInstance = getInstance(context.getApplicationContext());
        }
        String userName = "-1";
        UserInfoFactory mUserInfoFactory = new UserInfoFactory(context);
        UserInfo mUserLoginInfo = mUserInfoFactory.getLoginedUserInfo();
        if (mUserLoginInfo != null) {
            userName = mUserLoginInfo.username;
        }
        PushBipManager.onEvent(context, eventType, -1, null, -1, null, null, null, message_id, message_title, message_style, userName);
    }


    /**
     * sendToServer queues an upload only if the buffer is not empty. The stop task goes in after
     * it, so that upload runs first. mInstance is never cleared, so tasks added after the stop
     * task runs are never executed.
     */
    public static void exit() {
        if (mInstance != null) {
            mInstance.sendToServer();
            mInstance.addTask(new Runnable() {
                @Override
                public void run() {
                    stopped = true;
                }
            });
        }
    }

    /**
     * The upload is not run directly. This task calls sendToServer, which appends the real upload
     * task to the end of the queue.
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

    private void fillEvent(Context context, EventType eventType, int location, String clickTitle,
                           int chlId, String nav_id, String loc_id,
                           String op, String messageId, String messageTitle, String messageStyle, String userName) {
        LogUtil.d(TAG, "fillEvent");
        // Clearing the flag lets the worker queue a new upload that includes events kept from a
        // failed send.
        if (sennding) {
            sennding = false;
        }
        PushBipAct act = new PushBipAct();
        act.native_id = nav_id;
        act.eventType = eventType.name();
        act.fromPage = null;
        act.operate = "clk";
        act.op = op;
        // The public onEvent passes -1, so the location is left unset for notice events.
        if (location >= 0) {
            act.location = act.eventPage + "_" + location;
        }
        act.clkTitle = clickTitle;
        act.chlId = chlId;
        act.loc_id = loc_id;
        act.messageId = messageId;
        act.messageTitle = messageTitle;
        act.messageStyle = messageStyle;
        act.userName = userName;

        // serilEvent receives the previous event's time (-1 for the first event) and the manager's
        // start time.
        StringBuffer sb = act.serilEvent(lastEventTime, startTime);

        mBuffer.append(sb);

        lastEventTime = System.currentTimeMillis();
    }

    /**
     * Only queues the upload; it does not send anything itself. It is called from the worker loop
     * while holding the lock and from exit on the caller's thread, and both callers only read the
     * buffer length.
     */
    private void sendToServer() {
        if (mBuffer.length() > 0) {
            addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        sennding = true;
                        LinkedHashMap<String, String> metaData = new LinkedHashMap<>();
                        // fillEvent also runs only on the worker thread, so nothing is appended
                        // between this snapshot and setLength(0). Clearing therefore drops only
                        // events that were uploaded.
                        metaData.put("act", mBuffer.toString());
                        LogUtil.d(TAG, "mBuffer.toString()" + mBuffer.toString());

                        // Both maps are copied into entry arrays in insertion order, the form
                        // getBipData takes.
                        Map.Entry<String, String>[] localMetaItems = new Map.Entry[metaMaps.size()];
                        Set<Map.Entry<String, String>> metaEntries = metaMaps.entrySet();

                        int i = 0;
                        for (Map.Entry<String, String> entry : metaEntries) {
                            localMetaItems[i++] = entry;
                        }

                        Map.Entry<String, String>[] localMetaArray = new Map.Entry[metaData.size()];
                        Set<Map.Entry<String, String>> entries = metaData.entrySet();

                        int j = 0;
                        for (Map.Entry<String, String> entry : entries) {
                            localMetaArray[j++] = entry;
                        }

                        PostResult result;
                        result = DACService.getBipData(localMetaItems, localMetaArray);
                        LogUtil.d(TAG, "andrew encode str->" + result.getParams());
                        LogUtil.d(TAG, "result.getUrl()" + result.getUrl());
                        // If the URL or params are null, or the upload returns false, the buffer
                        // is kept and sennding stays true until the next fillEvent.
                        if (result != null && result.getUrl() != null && result.getParams() != null) {
                            boolean sended = DACService.upload(result.getUrl(), result.getParams());
                            if (sended) {
                                mBuffer.setLength(0);
                                sennding = false;
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "andrew-> bipManager sendToServer error!");
                    }
                }
            });
        }
    }
}
