/*
 * Queues analytics events and uploads them in batches from one background worker thread. The
 * static entry points only hand Runnables to addTask. The worker takes them first in, first out
 * and runs them outside the lock, so fillEvent, sendToServer and each upload all run on that
 * thread and share mBuffer, metaMaps and the sending flag. When the queue is empty but events are
 * buffered and no send is pending, the worker queues an upload itself; otherwise it waits for
 * addTask. exit queues a last upload and then a stop, and a later getInstance or onEvent starts a
 * fresh worker.
 */
package com.zalnera.androidxl.dac;

import android.content.Context;
import android.util.Log;

import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.data.model.logclient.PostResult;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.push.PushBipAct;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

public class BipManager {

    /**
     * The constant's name() is what fillEvent writes as the event type.
     */
    public enum EventType {
        mv, rf, tk, st, et, get_notice, popup_notice, click_notice
    }

    private static final int SEND_LENGTH_LIMIT = 256;

    static String TAG = "BipManager";
    /**
     * Single shared instance; both onEvent overloads call getInstance when it is missing, so the
     * context from the first call is the one kept.
     */
    private static BipManager mInstance = null;
    /**
     * Static, so it outlives one worker. Only the task queued by exit sets it; the loop ends at
     * its next check, and getInstance then starts a new worker.
     */
    private static boolean stopped = false;
    /**
     * True from the moment an upload task starts until that upload succeeds, and cleared again by
     * fillEvent; while it is true, the idle loop does not start a send.
     */
    private static boolean sennding = false;

    private Context mContext;
    private Thread QueueTask;
    private boolean waiting = false;
    private ArrayList<Runnable> operateList = new ArrayList<Runnable>();

    private long startTime = -1;
    private long lastEventTime = -1;
    /**
     * Filled by initTask; a restart runs it again and put overwrites each key, so the date and
     * time fields show when the worker last started, not when data is sent.
     */
    protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<String, String>();

    /**
     * Serialized events waiting to go out; fillEvent appends each one, so a single upload carries
     * every event since the last successful send.
     */
    private StringBuffer mBuffer = new StringBuffer();


    private BipManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two threads cannot both create the instance; on later calls the context is
     * ignored, and init runs again only after exit has stopped the worker.
     */
    public synchronized static BipManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BipManager(context);
            mInstance.init();
        } else if (stopped) {
            mInstance.init();
        }
        return mInstance;
    }

    /** Starts the upload worker; getInstance already did, so a later call finds it running unless exit stopped it. */
    public void init() {
        if (QueueTask != null && !stopped) {
            return;
        }
        LogUtils.d(TAG, "init BipManager");
        startTime = System.currentTimeMillis();
        stopped = false;
        sennding = false;
        waiting = false;
        // Each pass does one of three things under the lock: take the oldest task, queue an upload
        // when only buffered data is left, or wait for addTask.
        this.QueueTask = new Thread(() -> {
                while (!stopped) {
                    try {
                        Runnable task = null;
                        synchronized(operateList)
                        {
                            if (operateList.size() > 0) {
                                task = operateList.remove(0);
                            } else
                            if (mBuffer.length() > 0 && !sennding) {
                                // This only queues the upload task, taking the same lock again,
                                // which Java allows for the owning thread; the next pass runs that
                                // task.
                                sendToServer();
                            } else {
                                // waiting is set under the operateList lock, and addTask clears it
                                // under that same lock before notifying.
                                waiting = true;
                                operateList.wait();
                            }
                        }
                        // Run outside the lock, so addTask on other threads does not wait for an upload.
                        if (task != null) {
                            try {
                                task.run();
                            } catch (Exception e) {
                                // Failures are logged and the loop goes on, so one bad task or
                                // send does not end the worker.
                                LogUtils.e(TAG, "tester-> bipManager task.run() error!");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "tester-> bipManager error!");
                    }
                }
        });
        // Queued before the thread starts; on a new instance the queue is empty, so the metadata
        // is filled before any event is serialized.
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
     * Runs on the worker through initTask; the values are read once per start, so a later login or
     * VIP change is sent only after a restart.
     */
    private void initMeta(Context context) {
        metaMaps.put("d", CommonUtils.tryPaseDate(new Date(), "yyyyMMdd")); // 日期
        metaMaps.put("t", CommonUtils.tryPaseDate(new Date(), "HHmmss")); // 时间
        metaMaps.put("plt", "atv");
        metaMaps.put("cm", "2"); // 来源
        metaMaps.put("edt", "0"); // 编码类型
        metaMaps.put("ver", AtvUtils.getAppVersionName()); // 版本
        metaMaps.put("vab", "0");
        metaMaps.put("osv", android.os.Build.VERSION.RELEASE);
        metaMaps.put("dve", android.os.Build.MODEL);
        metaMaps.put("pid", NetWorkUtil.getDeviceId(TvApplication.mContext)); // 硬件号
        metaMaps.put("scra", "" + context.getResources().getDisplayMetrics().heightPixels); // 屏幕高度
        metaMaps.put("scrb", "" + context.getResources().getDisplayMetrics().widthPixels); // 屏幕宽度
        metaMaps.put("uid", UserInfoFactory.getAccountName(context));
        metaMaps.put("vip", new UserInfoFactory(context).isSuperVip()?"1":"0");
        metaMaps.put("o", UrlValue.sChannel);
    }

    /**
     * Any thread may call this. Because waiting is cleared here, further calls made before the
     * worker wakes skip the notify, which is enough since the worker empties the queue before it
     * waits again.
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
     * @param context
     * @param pageCur
     * @param pageTo
     * @param eventType
     * @param location
     * @param clickTitle
     * @param chlId
     * @param nav_id
     * @see 点击事件
     */
    private static void onEvent(Context context, Page pageCur, Page pageTo,
                               EventType eventType, int location, String clickTitle, int chlId, String nav_id,
                               String loc_id, String op, String message_id, String message_title, String message_style,
                               String userName) {
        Log.e(TAG, "pageCur=" + pageCur + ",pageTo=" + pageTo + ",eventType=" + eventType + ",location=" + location + ",clickTitle=" + clickTitle + ",chlId=" + chlId + ",nav_id=" + nav_id + ",loc_id=" + loc_id);
        if (context == null)
            return;
        if (mInstance == null || stopped) {
            mInstance = getInstance(context.getApplicationContext());
        }
        // Only the arguments are captured here; fillEvent runs later on the worker, so events land
        // in the buffer in the order they were queued.
        mInstance
                .addTask(() -> mInstance.fillEvent(context, pageCur, pageTo, eventType, location, clickTitle,
                        chlId, nav_id, loc_id, op, message_id, message_title,
                        message_style, userName));
    }

    /**
     * @param context
     * @param message_id
     * @param message_title
     * @param message_style
     */
    public static void onEvent(Context context,
                               String message_id, String message_title,
                               String message_style, EventType eventType) {
        if (mInstance == null) {
            mInstance = getInstance(context.getApplicationContext());
        }
        UserInfoFactory mUserInfoFactory = new UserInfoFactory(context);
        UserLoginInfo mUserLoginInfo = mUserInfoFactory.getLoginedUserInfo();
        String userName = "-1";
        if (mUserLoginInfo != null) {
            userName = mUserLoginInfo.userInfo.username;
        }

        // Pages are null and location is -1, so fillEvent leaves eventPage and location unset for
        // these notice events.
        onEvent(context, null, null, eventType, -1, null, -1,
                null, null, null, message_id, message_title, message_style,
                userName);
    }

    /**
     * @see 程序退出时发送数据
     */
    public static void exit() {
        // Returns at once; the final upload and the stop both happen later on the worker, and
        // nothing is done when no instance exists.
        if (mInstance != null) {
            // Both are queued from the worker after the pending events, and the upload task is
            // queued before the stop task, so the worker runs the pending upload before its loop ends.
            mInstance.addTask(() -> {
                mInstance.sendToServer();
                mInstance.addTask(() -> {
                    stopped = true;
                });
            });
        }
    }

    /**
     * send data to server immediately without checking if send length
     * limitation is exceeded.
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
     * @param context
     * @param pageCur
     * @param pageTo
     * @param eventType
     * @param location
     * @param clickTitle
     * @param chlId
     * @param nav_id
     * @see 拼接事件
     */
    private void fillEvent(Context context, Page pageCur, Page pageTo, EventType eventType, int location, String clickTitle, int chlId, String nav_id, String loc_id, String op, String message_id, String message_title, String message_style, String userName) {
        LogUtil.d(TAG, "fillEvent");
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
        act.fromPage = null;
        act.operate = "clk";
        act.op = op;
        // A negative location means none; otherwise the page name is prefixed. For example, page
        // "home" with location 3 gives "home_3", and with no current page the result is "null_3".
        if (location >= 0) {
            act.location = act.eventPage + "_" + location;
        }
        act.clkTitle = clickTitle;
        act.chlId = chlId;
        act.loc_id = loc_id;
        act.messageId = message_id;
        act.messageTitle = message_title;
        act.messageStyle = message_style;
        act.userName = userName;
        // Each event is serialized with the previous event's time and the worker start time;
        // lastEventTime is updated only afterwards.
        StringBuffer sb = act.serilEvent(lastEventTime, startTime);
        mBuffer.append(sb);
        lastEventTime = System.currentTimeMillis();
    }

    
    /**
     * @see 发送数据
     */

    private void sendToServer() {
        // Called only on the worker thread; it does not upload itself but queues a task, and an
        // empty buffer queues nothing.
        if (mBuffer.length() > 0) {
            addTask(()->
            {
                try {
                    // Set when the task runs rather than when it is queued; if getBipData gives
                    // nothing usable, it stays true until fillEvent clears it.
                    sennding = true;
                    LinkedHashMap<String, String> metaData = new LinkedHashMap<String, String>();
                    metaData.put("act", mBuffer.toString());
                    LogUtils.d(TAG, "mBuffer.toString()" + mBuffer.toString());

                    // getBipData takes arrays of entries, so the metadata is copied in insertion
                    // order, which is the order initMeta put the keys.
                    @SuppressWarnings("unchecked")
                    Entry<String, String>[] localMetaItems = new Entry[metaMaps
                            .size()];
                    Set<Entry<String, String>> metaEntries = metaMaps
                            .entrySet();
                    int i = 0;
                    for (Entry<String, String> entry : metaEntries) {
                        localMetaItems[i] = entry;
                        i++;
                    }

                    Entry<String, String>[] localMetaArray = new Entry[metaData
                            .size()];
                    Set<Entry<String, String>> entries = metaData.entrySet();
                    int j = 0;
                    for (Entry<String, String> entry : entries) {
                        localMetaArray[j] = entry;
                        j++;
                    }

                    PostResult result = DACService.getBipData(
                            localMetaItems, localMetaArray);

                    if (result != null && result.getUrl() != null
                            && result.getParams() != null) {
                        LogUtils.d(TAG,"tester encode str->" + result.getParams());
                        LogUtils.d(TAG,"result.getUrl()" + result.getUrl());
                        boolean sended = DACService.upload(result.getUrl(),
                                result.getParams());
                        // The buffer is cleared only after a successful upload. On failure the
                        // events stay, and another send is queued only after fillEvent adds an
                        // event. fillEvent runs on the same thread, so no event can be appended
                        // between reading the buffer and clearing it.
                        if (sended) {
                            mBuffer.setLength(0);
                            sennding = false;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "tester-> bipManager sendToServer error!");
                }
            });
        }
    }
}
