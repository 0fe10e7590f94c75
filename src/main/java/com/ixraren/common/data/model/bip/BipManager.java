/*
 * Collects user-interface events into a text buffer on one background worker thread and uploads
 * them in batches, and separately posts one-off error logs. The public onEvent, onWXEvent,
 * onPhotoPushEvent and onCommonEvent methods only queue a Runnable. The worker started by init
 * takes these tasks in order, and each fillEvent builds a BipAct, serializes it with serilEvent
 * and appends the result to mBuffer. A send task packs the metaMaps device fields and the buffer
 * through DACService and hands the request to BipHttpVolleyBase. Sends happen when the queue is
 * empty and the buffer has passed SEND_LENGTH_LIMIT, or after sendToServerImmediately, exit or a
 * callback event. Events are dropped while sContext is null, nothing queued runs until init starts
 * the worker, and onCommonLog bypasses the queue and posts on its own thread.
 */
package com.ixraren.common.data.model.bip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.dac.DACService;
import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.data.model.bip.entity.BipAct;
import com.ixraren.common.data.model.bip.uploadlog.BipHttpVolleyBase;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.model.logclient.DataLogSource;
import com.ixraren.common.data.model.logclient.PostResult;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;


/**
 * Singleton reached through getInstance. mBuffer, lastEventTime and the metadata are changed only
 * by queued tasks running on the worker thread; startTime is also set by init, and addTask may be
 * called from any thread.
 */
public class BipManager {
    public final static String ENTER_MYAPP = "enter_myapp";

    public final static String PAGE_P_KAY = "48";
    public final static String PAGE_VOICE_SEARCH = "50";
    public final static String PAGE_SCREEN_PROTECT_PLAY = "49";
    public final static String PAGE_HOME_PLAY = "54";
    public final static String PAGE_HOME_RECOMMEND_PLAY = "1";
    public final static String PAGE_LIST_PLAY = "2";
    public final static String PAGE_RECENTLY_WATCH = "recently_watch";
    public final static String PAGE_SUBJECT_PLAY = "page_subject_play";
    public final static String PAGE_SEARCH_PLAY = "4";
    public final static String PAGE_HISTORY_PLAY = "5";
    public final static String PAGE_STORE_PLAY = "6";
    public final static String PAGE_STORE_LIVE_HALL = "46";
    public final static String PAGE_DETAIL_PLAY = "44";
    public final static String PAGE_DETAIL_PLAY_CLIP = "29";
    public final static String PAGE_DETAIL_RECOMMEND_PLAY = "28";
    public final static String PAGE_CREW_PLAY = "45";
    public final static String PAGE_RECOMMEND_PLAY = "44";
    public final static String PAGE_LOOP_PLAY = "41";
    public final static String PAGE_TOPIC_PLAY = "11";
    public final static String PAGE_POSTER_PLAY = "58";
    public final static String PAGE_MESSAGE_PLAY = "59";
    /**
     * Must be assigned before any event is accepted: every onEvent, onWXEvent, onPhotoPushEvent
     * and onCommonEvent overload and onCommonLog return without effect while it is null. initMeta
     * also reads its display metrics as the screen-size fallback.
     */
    public static Context sContext;
    /**
     * Measured in characters of mBuffer. The worker flushes only when the length is above 1024 and
     * no task is pending, so a size-triggered batch holds at least 1025 characters.
     */
    private static final int SEND_LENGTH_LIMIT = 1024;
    private static BipManager mInstance;
    private static String TAG = "GankLauncher";
    /**
     * Static, so it outlives worker restarts. The last task queued by exit sets it, init clears
     * it, and getInstance uses it to decide on a restart. The worker checks it only between tasks,
     * so the loop ends after the task that set it.
     */
    private static boolean stopped = false;
    /**
     * True only while a send task runs. Each fillEvent that sees it true restarts startTime and
     * clears it.
     */
    private static boolean sending = false;
    public static final String VT_ZALNERA2 = "4";
    public static final String VT_PPVOD = "3";
    public static final String TYPE_SPORT_LIVE = "5";
    public static final String MODE_ATV = "AT";
    public static final String MODE_PASSPORT = "PP";
    public static final String MODE_PAY = "PY";

    public static String DIVISION = "_";
    public static String SPACE = " ";
    public static String NOSPACE = "";


    private String launcherVersion;
    private String romVersion;
    private String model;
    private String serial;
    /**
     * mv.name() supplies the event value "mv" for the fillEvent overloads that take no event
     * argument.
     */
    public enum EventType {
        mv, rf, tk, st, ex
    }


    /**
     * Replaced by a new Thread on each init call.
     */
    private Thread QueueTask;
    /**
     * Set by the worker just before wait and cleared by addTask, both under the operateList lock,
     * so addTask calls notify only when the worker is parked and no wake-up is missed.
     */
    private boolean waiting = false;
    public String NAVIGATION = "page_home";
    public final static String PAGE_HOME = "page_home";

    /**
     * The eventPage values that the play overloads of fillEvent pick from the Pt code.
     */
    public String PLAY = "play";
    public String PLAY_LIVE = "play_live";
    public String PLAY_LOCAL = "play_local";
    public String PLAY_SPORTSLIVE = "play_sportslive";
    public static final String PAGE_USERCENTER_PERINFO = "page_usercenter_perinfo";
    public static final String PAGE_USER_CENTER = "page_user_center";
    public static final String PAGE_VST = "page_vst";
    public static final String PAGE_SUBJECT = "page_subject";
    public static final String PAGE_SCREENPROTECT = "page_screenprotect";
    public static final String PAGE_MACHINE = "page_machine";
    public static final String PAGE_BUY = "page_buy";
    public static final String PAGE_PLAYER = "page_player";
    public static final String PAGE_EXCHANGE = "page_exchange";
    public static final String PAGE_STORE = "page_store";
    public static final String PAGE_SEARCH = "page_search";
    public static final String PAGE_DETAIL = "page_detail";
    public static final String PAGE_DETAIL_RECOMMEND = "page_detail_recommend";
    public static final String PAGE_TVSPORTS = "page_tv_sports";
    public static final String PAGE_FAST_LOGIN = "page_fast_login";
    public static final String PAGE_CREW = "page_crew";

    public static final String PAGE_LIST = "page_list";
    public static final String PAGE_USER_PAY = "47";
    public static final String PAGE_ORDER_HISTORY = "page_order_history";

    public static final String PAGE_LIVE_HALL="page_live_hall";

    public String LIVE = "live";
    /**
     * Stored as operate by most fillEvent overloads. The common-event, WX and channelDesc
     * overloads leave operate as given or at BipAct's default.
     */
    public String CLICK = "clk";
    public String SELECT = "select";
    /**
     * mSort, mYear and mFilter are prepended to the space-stripped filter values in the
     * ContentType 3 and 7 fillEvent overload.
     */
    private String mType = "filter＿type.";
    private String mYear = "filter＿year.";
    private String mSort = "filter＿sort.";
    private String mFilter = "filter＿sports.";
    /**
     * Built in the constructor and queued by each init, so initMeta runs again on every worker
     * start.
     */
    private Runnable initTask;
    /**
     * FIFO task queue, with the oldest task at index 0, and also the monitor the worker waits on.
     * Tasks still here when a worker stops stay queued and run after the next init.
     */
    private ArrayList<Runnable> operateList = new ArrayList<Runnable>();

    /**
     * Session base passed to serilEvent, -1 until init. It is reset by init, at the end of each
     * send task, and by fillEvent when sending is set.
     */
    private long startTime = -1;
    /**
     * Time of the previous recorded event, -1 before the first one. It is stamped after each
     * fillEvent that builds an event, even when serilEvent returns null.
     */
    private long lastEventTime = -1;
    /**
     * Device and user fields sent with every batch in insertion order. Later puts from updateMeta
     * replace values without moving keys, so the order set by initMeta stays.
     */
    protected LinkedHashMap<String, String> metaMaps;
    /**
     * Concatenated serialized events waiting for upload. Only the send task empties it.
     */
    private StringBuffer mBuffer = new StringBuffer();

    /**
     * Marker type whose own run does nothing; subclasses put the event work in run and call super.
     * After running one, the worker queues a send that carries its callback.
     */
    private class BipCallbackRunnable implements Runnable {
        public BipCallback callback;

        public BipCallbackRunnable(BipCallback callback) {
            this.callback = callback;
        }

        public void run() {
        }
    }

    ;

    /**
     * The first call only constructs the object; the worker starts when init is called. Once exit
     * has stopped the worker, the next call restarts it through init, which clears stopped so
     * later calls skip the restart.
     */
    public static synchronized BipManager getInstance() {
        if (mInstance == null) {
            mInstance = new BipManager();
        } else if (stopped) {
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Goes straight to DACService on the caller's thread. It does not pass through the queue or
     * mBuffer and does not check sContext.
     */
    public static void sendKeyLog(Context context, DacBaseInfo info, DACService.BipLogoutCallBackInterface logoutBack) {
        DACService.get(context).sendRequest(info, logoutBack);
    }

    public static void sendKeyLog(Context context, DacBaseInfo info) {
        DACService.get(context).sendRequest(info);
    }

    /**
     * Starts a fresh worker. Resetting waiting to false means addTask will not notify before the
     * new worker reaches wait, and the worker waits only on an empty queue, so tasks added in
     * between are not lost. initTask goes behind any events already queued, so their fillEvent
     * calls run before the metadata exists; fillEvent does not read it.
     */
    public void init() {
        startTime = System.currentTimeMillis();
        stopped = false;
        this.sending = false;
        this.waiting = false;

        // Worker: runs queued tasks, flushes the buffer once it exceeds the limit, otherwise waits for new tasks
        QueueTask = new Thread(new Runnable() {
            public void run() {
                // stopped is checked only between tasks, so exit ends the loop after the queued
                // stop task, never in the middle of a job.
                while (!stopped) {
                    try {
                        // The lock is held while a job runs, so addTask callers on other threads
                        // block until the current job returns, including a send task's DACService
                        // call.
                        synchronized (operateList) {
                            if (operateList.size() > 0) {
                                Runnable job = operateList.remove(0);
                                // A job that throws is dropped and the loop goes on. For a
                                // BipCallbackRunnable that throws, no send carrying its callback
                                // is queued.
                                try {
                                    job.run();
                                    if (job instanceof BipCallbackRunnable) {
                                        // Queues a send carrying the event's callback right after
                                        // the event was appended. If mBuffer is empty at this
                                        // point, no send is queued and the callback is never
                                        // called.
                                        sendToServer(((BipCallbackRunnable) job).callback);
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                if (mBuffer.length() > SEND_LENGTH_LIMIT) {
                                    // Only queues the send task, which runs on the next pass.
                                    // addTask takes the operateList lock again, which Java allows
                                    // because monitors are reentrant.
                                    sendToServer(null);
                                } else {
                                    waiting = true;
                                    // wait releases the operateList lock, so addTask can append a
                                    // task and call notify.
                                    operateList.wait();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Queued before start so the task is already in the list when the worker first looks.
        addTask(initTask);
        QueueTask.start();
    }

    /**
     * Works in two hops: the queued task calls sendToServer, which queues the actual send, so the
     * batch also takes any events queued in between. Does nothing before the singleton exists.
     */
    public static void sendToServerImmediately() {
        if (mInstance != null) {
            mInstance.addTask(new Runnable() {
                @Override
                public void run() {
                    mInstance.sendToServer(null);
                }
            });
        }
    }

    /**
     * Private, so instances come only from getInstance. initTask is created here but queued by
     * init.
     */
    private BipManager() {
        metaMaps = new LinkedHashMap<String, String>();
        initTask = new Runnable() {
            @Override
            public void run() {
                initMeta();
            }
        };
    }

    /**
     * Runs on the worker as initTask. The four version and device fields are cached here and
     * reused by initLogMeta. CommonUtils.getDisplaySize is preferred; when it returns null or an
     * empty entry, the value comes from sContext's display metrics, so a 1920x1080 display gives
     * scra "1920" and scrb "1080".
     */
    private void initMeta() {
        launcherVersion = LogConfig.getLauncherVersion();
        romVersion = LogConfig.getRomVersion();
        model = NetWorkUtil.getModel();
        serial = LogConfig.getSerial();

        metaMaps.put("plt", "atv");
        metaMaps.put("edt", "0");
        metaMaps.put("ver", launcherVersion);
        metaMaps.put("vab", "");
        metaMaps.put("osv", romVersion);
        metaMaps.put("dve", model);
        String[] sizes = CommonUtils.getDisplaySize();
        String x = sizes == null ? null : sizes[0];
        String y = sizes == null ? null : sizes[1];
        metaMaps.put("scra", TextUtils.isEmpty(x) ? (sContext.getResources().getDisplayMetrics().widthPixels) + "" : x);
        metaMaps.put("scrb", TextUtils.isEmpty(y) ? (sContext.getResources().getDisplayMetrics().heightPixels) + "" : y);
        // Called between the screen-size keys and o, so the keys it adds take that position in the
        // ordered map.
        updateMeta();
        // BipAct.channel is read once here; a later setChannel reaches o only when init runs
        // initMeta again.
        metaMaps.put("o", BipAct.channel);
        metaMaps.put("serial", serial);
    }

    /**
     * Called by initMeta and at the start of each send task, so d and t hold the send time as
     * yyyyMMdd and HHmmss and the user fields follow the current login. A null passport id becomes
     * an empty uid.
     */
    private void updateMeta() {

        metaMaps.put("d", DateUtils.dateToString(new Date(), "yyyyMMdd"));
        metaMaps.put("t", DateUtils.dateToString(new Date(), "HHmmss"));
        metaMaps.put("pid", NetWorkUtil.getMacAddress(AtvUtils.sContext));
        metaMaps.put("uid", LogConfig.getPassportid(sContext) == null ? "" : LogConfig.getPassportid(sContext));
        metaMaps.put("vip", LogConfig.getUserkind(sContext) + "");
        metaMaps.put("ppos", "");
        metaMaps.put("mac", AtvUtils.getLocalEthernetMacAddress());
        metaMaps.put("WiFimac", AtvUtils.getWifiMac());
        metaMaps.put("Btmac", AtvUtils.getLocalBtMacAddress());
        Log.d(TAG, "updateMeta: metaMaps = " + metaMaps.toString());
    }

    private LinkedHashMap<String, String> initLogMeta() {
        LinkedHashMap<String, String> logMetaMaps = new LinkedHashMap<String, String>();
        String currentTime = "" + new Date().getTime();
        logMetaMaps.put("A", currentTime);
        logMetaMaps.put("B", currentTime);
        logMetaMaps.put("C", "atv");
        logMetaMaps.put("D", "pptv." + "atv" + "." + "atv");
        logMetaMaps.put("F", Build.VERSION.RELEASE);
        logMetaMaps.put("G", romVersion);
        logMetaMaps.put("H", launcherVersion);
        String edt_version = BipAct.channel;
        logMetaMaps.put("I", edt_version);
        logMetaMaps.put("L", serial);
        logMetaMaps.put("M", AtvUtils.getLocalEthernetMacAddress() );
        logMetaMaps.put("N", LogConfig.getPassportid(sContext) == null ? "" : LogConfig.getPassportid(sContext));
        logMetaMaps.put("X", model);


        Log.d(TAG, "updateMeta: metaMaps = " + logMetaMaps.toString());
        return logMetaMaps;
    }

    /**
     * notify wakes the worker only if it flagged itself waiting; otherwise the worker sees the new
     * task on its next pass.
     */
    private void addTask(Runnable job) {
        synchronized (operateList) {
            operateList.add(job);
            if (waiting) {
                waiting = false;
                operateList.notify();
            }
        }
    }


    /**
     * Like every public event method here, it records nothing on the caller's thread. The
     * arguments are captured by a task, and fillEvent runs later on the worker in queue order. The
     * mInstance check builds the singleton but does not start a worker, so tasks wait in the queue
     * until init.
     */
    public void onEvent(final String curTag, final String endTag, final String endAdd, final String loc) {

        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(curTag, endTag, endAdd, loc);
            }
        });

    }
    /**
     * Grid-item event, forwarded to the fillEvent overload that turns position into a row and a
     * column.
     */
    public void onEvent(final int ContentType, final int ContentId, final String fromTag, final String curTag, final String curAdd, final String endTag, final String channelName, final String vvid, final int position,final int columnNum) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(ContentType,ContentId,fromTag,curTag,curAdd,endTag,channelName,vvid,position,columnNum);
            }
        });
    }
    /**
     * Filter-list event. curTag and curAdd are logged under the tag HIPPO before the sContext
     * check, so the log line appears even when the event is dropped.
     */
    public void onEvent(final int ContentType, final int ContentId, final String fromTag, final String curTag, final String curAdd, final String pageName,final String filter_sort,final String filter_year,final String event,final String clickEvent) {
        Log.i("HIPPO" ,  curTag +":" + curAdd);
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(ContentType,ContentId,fromTag,curTag,curAdd,pageName,filter_sort,filter_year,event,clickEvent);
            }
        });
    }
    /**
     * Play-history event; on the worker, position ends up in location as history followed by the
     * position.
     */
    public void onEvent(final String fromTag, final String curTag, final String endTag,
                        final String sectionName, final String channelName, final String vvid,
                        final int position) {
        Log.i("HIPPO" ,  curTag);
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag, curTag, endTag, sectionName, channelName, vvid, position);
            }
        });
    }

    /**
     * Navigation play event; location is passed through unchanged.
     */
    public void onEvent(final String fromTag, final String curTag, final String endTag,
                        final String sectionName, final String channelName, final String vvid,
                        final String location) {
        Log.i("HIPPO" ,  curTag);
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag, curTag, endTag, sectionName, channelName, vvid, location);
            }
        });
    }

    /**
     * desc is recorded as the channel name.
     */
    public void onEvent(final String fromTag, final String curTag, final String desc,
                            final String event, final String clickEvent) {
        Log.i("HIPPO" ,  curTag);
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag, curTag, desc, event, clickEvent);
            }
        });
    }

    /**
     * Player event; on the worker, Pt picks which play type becomes eventPage.
     */
    public void onEvent(final String fromTag,final String Pt, final String event,
                        final String clickEvent, final String channelName, final String vvid,
                        final int qualitybefore, final int qualityafter, final String position,
                        final String select_year, final String select_month, final String select_title,final String epsdid ,final String select_serial) {

        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag,Pt,event,clickEvent,channelName,vvid,qualitybefore,qualityafter ,position,
                        select_year,select_month,select_title,epsdid,select_serial);
            }
        });
    }

    /**
     * Records a position within curTag, stored as a location of curTag, a dot and the position.
     */
    public void onEvent(final String fromTag,final String curTag, final String event, final String sectionName, final int position) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag,curTag,event,sectionName,position);
            }
        });
    }
    /**
     * Search-result event; whether k is empty decides between the search-key location form and the
     * hot-words form.
     */
    public void onEvent(final String fromTag, final String curTag, final String endTag, final String pageName, final String sectionName, final String channelName,
                        final String vvid, final String k,final int position) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag,curTag,endTag,pageName,sectionName,channelName,vvid,k,position);
            }
        });
    }

    /**
     * Selection event inside the player, carrying the select_pn, select_sn, select_cn and
     * select_vvid values.
     */
    public void onEvent(final String fromTag,final String Pt, final String event,
                        final String clickEvent, final String channelName, final String vvid,
                 final String select_pn, final String select_sn,final String select_cn,final String select_vvid ) {

        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag,Pt,event,clickEvent,channelName,vvid,
                        select_pn,select_sn,select_cn,select_vvid);
            }
        });
    }

    /**
     * desc is stored as channelDesc rather than as channelName.
     */
    public void onEvent(final String fromTag, final String curTag, final String endTag,
                        final String event, final String clickEvent,final String desc) {

        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromTag,curTag,endTag,event,clickEvent,desc);
            }
        });
    }

    /**
     * Records page, section, channel and event page only, through fillWXEvent.
     */
    public void onWXEvent(final String pageName, final String sectionName,
                          final String channelName, final String eventPage) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillWXEvent(pageName, sectionName, channelName, eventPage);
            }
        });
    }

    /**
     * Records an event that carries nothing but position.
     */
    public void onPhotoPushEvent(final String position) {
        if (sContext == null) {
            return;
        }

        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillWXEvent(position);
            }
        });
    }


    /**
     * int location form: on the worker, a negative value means no location.
     */
    public void onCommonEvent(final String fromPage, final String curPage, final String endPage, final String op,
                              final String event, final String keyEvent, final String direction, final String pn,
                              final String cn, final String pgn, final String cid, final String ct,
                              final String duration, final int location) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromPage, curPage, endPage, op, event, keyEvent,
                        direction, pn, cn, pgn, cid, ct, duration, location);
            }
        });

    }

    /**
     * String location form: on the worker, null means no location.
     */
    public void onCommonEvent(final String fromPage, final String curPage, final String endPage, final String op,
                              final String event, final String keyEvent, final String direction, final String pn,
                              final String cn, final String pgn, final String cid, final String ct,
                              final String duration, final String location) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new Runnable() {
            public void run() {
                mInstance.fillEvent(fromPage, curPage, endPage, op, event, keyEvent,
                        direction, pn, cn, pgn, cid, ct, duration, location);
            }
        });

    }


    /**
     * The task is a BipCallbackRunnable, so after fillEvent appends the event the worker queues a
     * send with bipCallback. The callback reports the outcome of that whole batch, which also
     * holds every other buffered event.
     */
    public void onCommonEvent(final String fromPage, final String curPage, final String endPage, final String op,
                              final String event, final String keyEvent, final String direction, final String pn,
                              final String cn, final String pgn, final String cid, final String ct,
                              final String duration, final int location, final BipCallback bipCallback) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        mInstance.addTask(new BipCallbackRunnable(bipCallback) {
            @Override
            public void run() {
                LogUtils.d(TAG, "BipCallbackRunnable run: ");
                super.run();
                mInstance.fillEvent(fromPage, curPage, endPage, op, event, keyEvent,
                        direction, pn, cn, pgn, cid, ct, duration, location);
            }
        });

    }



    /**
     * Sent directly through DACService on the caller's thread, with no queue, no buffer and no
     * sContext check.
     */
    public void sendUserActionBip(Context context, BaseUserAction baseUserAction){
        DACService.get(context).sendUARequest(baseUserAction);
    }

    /**
     * Error or request log that bypasses the event queue and mBuffer. The map is built on the
     * caller's thread and sendLogToServer posts it on a new thread. Null or empty arguments become
     * empty strings, except K, which joins model and errorCode directly: "epg" and "500" give
     * "epg_500".
     */
    public void onCommonLog(String url, String params, String errorCode, String epgid, boolean isError,
                            String model, String errorMessage, String loginType) {
        if (sContext == null) {
            return;
        }
        if (mInstance == null) {
            mInstance = getInstance();
        }
        LinkedHashMap<String, String> logData = new LinkedHashMap<String, String>();
        logData.put("R", TextUtils.isEmpty(url) ? "" : url);
        logData.put("S", TextUtils.isEmpty(params) ? "" : params);
        logData.put("K", model + "_" + errorCode);
        logData.put("O", TextUtils.isEmpty(epgid) ? "" : epgid);
        logData.put("J", isError ? "1" : "0");
        logData.put("E", TextUtils.isEmpty(model) ? "" : model);
        logData.put("Q", TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
        // T is left out entirely when loginType is null or empty.
        if (!TextUtils.isEmpty(loginType)) {
            logData.put("T", loginType);
        }
        sendLogToServer(logData);
    }

    /**
     * Starts one named thread per call, and an empty map sends nothing. Any exception is logged
     * and the log is dropped, with no retry and no callback.
     */
    private void sendLogToServer(final LinkedHashMap<String, String> logData) {
        if (logData.size() > 0) {
            Thread sendThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        LinkedHashMap<String, String> logMetaMaps = initLogMeta();
                        // The entry arrays follow LinkedHashMap iteration, so they keep the order
                        // in which the keys were put.
                        Map.Entry<String, String>[] metas = new Map.Entry[logMetaMaps.size()];
                        Set key = logMetaMaps.entrySet();
                        int i = 0;
                        for (Iterator it = key.iterator(); it.hasNext();) {
                            metas[i] = ((Map.Entry<String, String>)it.next());
                            i++;
                        }
                        Map.Entry<String, String>[] metas1 = new Map.Entry[logData.size()];
                        Set set = logData.entrySet();
                        int j = 0;
                        for (Iterator it1 = set.iterator(); it1.hasNext();) {
                            metas1[j] = ((Map.Entry<String, String>)it1.next());
                            j++;
                        }
                        String result = DACService.getLogBipData(metas, metas1);
                        // Sends only when a network is available and it is not a mobile network;
                        // otherwise the log is discarded.
                        if (result != null && NetWorkUtil.isNetworkAvailable(sContext)
                                && !NetWorkUtil.isMobileNetwork(sContext) && !result.equals("")) {
                            // Splits at the first question mark. For a result "h/p?a=1", url is
                            // "h/p?" and data is "a=1", giving "h/p?data=a=1&md5=" followed by the
                            // MD5 of "a=1&" plus the PlainLog key. Without a question mark,
                            // indexOf gives -1, so url is empty and data is the whole result.
                            String url = result.substring(0, result.indexOf("?") + 1);
                            String data = result.substring(result.indexOf("?") + 1);
                            String urlNew = url + "data=" + data + "&md5="
                                    + MD5Utils.MD5_32(data + "&" + DataLogSource.PlainLog.getKey());
                            Log.i(TAG, "urlnew==" + urlNew);
                            BipHttpVolleyBase logHttpVolleyBase = BipHttpVolleyBase.getInstance();
                            // Both listeners are cleared so no callback is attached to this
                            // upload.
                            logHttpVolleyBase.setHttpEventLisenner(null);
                            logHttpVolleyBase.setHttpErrorLisenner(null);
                            logHttpVolleyBase.uploadBipLog(0, urlNew, null);
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "Exception=" + e.toString());
                        return;
                    }
                }
            });
            sendThread.setName("LogBipSendThread");
            sendThread.start();
        }
    }

    /**
     * Maps BipAct fields onto the int-location onCommonEvent in the order fillEvent reads them
     * back: clickEvent as op, operate as keyEvent and position as ct. An empty location becomes 0,
     * which fillEvent records as "0". A non-numeric one throws NumberFormatException on the
     * caller's thread before anything is queued.
     */
    public void onCommonEvent(BipAct bipAct) {
        onCommonEvent(bipAct.fromPage,bipAct.eventPage,bipAct.endPage,bipAct.clickEvent,bipAct.event
                ,bipAct.operate,bipAct.direction,bipAct.pageName,bipAct.sectionName,bipAct.channelName
                ,bipAct.cid,bipAct.position,bipAct.page_duration,TextUtils.isEmpty(bipAct.location)?0:Integer.parseInt(bipAct.location));
    }

    /**
     * onSuccess comes from the HTTP response listener after the upload. onFail comes from the
     * error listener, or directly from the send task when there is no usable network, when
     * DACService returns no URL or params, or when an exception is thrown. Both run on the worker
     * or in those listeners, not on the thread that queued the event.
     */
    public interface BipCallback {
        public void onSuccess();

        public void onFail();
    }

    ;

    /**
     * Order matters. Both are queued from the worker after the events queued before this call, and
     * the send task is queued before the stop task, so it runs first and the worker ends only after
     * the flush. A later getInstance starts a new worker.
     */
    public static void exit() {
        if (mInstance != null) {
            mInstance.addTask(new Runnable() {
                public void run() {
                    mInstance.sendToServer(null);
                    mInstance.addTask(new Runnable() {
                        public void run() {
                            stopped = true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Every fillEvent follows the same pattern: restart the session base if a send set sending,
     * build a BipAct, serialize it against lastEventTime and startTime, append a non-null result
     * to mBuffer and stamp lastEventTime. Here nothing is recorded when curTag is null. With
     * endTag "page detail" and endAdd "btn 1", endPage becomes "pagedetail_btn1".
     */
    private void fillEvent(final String curTag, final String endTag, final String endAdd,
                           final String loc) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (endTag != null){
                bipAct.endPage = endTag.replace(SPACE,NOSPACE);
            }
            // endAdd is joined to whatever endPage already holds, so it is applied even when
            // endTag is null.
            if (endAdd != null){
                bipAct.endPage = bipAct.endPage+DIVISION+endAdd.replace(SPACE,NOSPACE);
            }
            bipAct.event = EventType.mv.name();
            bipAct.operate = CLICK;
            bipAct.location = loc == null ? null : loc.replace(SPACE,NOSPACE);
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                // The try guards only the debug log. If serilEvent returns null, toString throws,
                // the exception is swallowed, and the null check below skips the append.
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Grid event. eventPage joins curTag and curAdd, while pageName and sectionName keep them
     * apart, and endTag fills both endPage and clickEvent. position is treated as 1-based, and
     * nothing is recorded when curTag is null.
     */
    private void fillEvent(final int ContentType, final int ContentId, final String fromTag,
                           final String curTag, final String curAdd, final String endTag,
                           final String channelName, final String vvid,
                           final int position, final int columnNum) {

        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }

        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (endTag != null){
                bipAct.endPage = endTag.replace(SPACE,NOSPACE);
            }
            if (curAdd != null){
                bipAct.eventPage = bipAct.eventPage+DIVISION+curAdd.replace(SPACE,NOSPACE);
            }

            bipAct.event = EventType.mv.name();
            bipAct.operate = CLICK;
            bipAct.pageName = curTag != null ? curTag.replace(SPACE, NOSPACE) : null;
            bipAct.sectionName = curAdd != null ? curAdd.replace(SPACE, NOSPACE) : null;
            bipAct.channelName = channelName ;
            bipAct.vvid = vvid;
            // ContentType 3 is a grid of columnNum columns filled row by row. With columnNum 5,
            // position 7 gives row 2, column 2, and position 10 gives row 2, column 5. A columnNum
            // of 0 throws ArithmeticException, which the worker swallows, so the event is lost.
            if (ContentType == 3) {
                bipAct.columnNum = columnNum;
                bipAct.row = (position % columnNum) != 0 ? (position / columnNum + 1) : position / columnNum;
                bipAct.column = (position % columnNum) != 0 ? (position % columnNum) : columnNum;
            } else if (ContentType == 7) {
                bipAct.row = (position % 2) != 0 ? 1 : 2;
                bipAct.column = (position % 2) != 0 ? (position / 2 + 1) : position / 2;
            }
            if (endTag != null) {
                bipAct.clickEvent = endTag.replace(SPACE, NOSPACE);
            }
            // Row 2 and column 2, for example, give "list.2.2".
            bipAct.location = "list." + bipAct.row + "." + bipAct.column;
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Filter-list event. event and clickEvent are stored as given, without space stripping, and
     * nothing is recorded when curTag is null.
     */
    private void fillEvent(final int ContentType, final int ContentId,
                           final String fromTag, final String curTag, final String curAdd,
                           final String pageName, final String filter_sort, final String filter_year,
                           final String event, final String clickEvent) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (curAdd != null){
                bipAct.eventPage = bipAct.eventPage+DIVISION+curAdd.replace(SPACE,NOSPACE);
            }

            bipAct.event = event;
            bipAct.operate = CLICK;
            // ContentType 3 records the sort and year filters, and ContentType 7 stores pageName
            // as filter_sort with the mFilter prefix. Any other type records no filter.
            if (ContentType == 3) {
                if (filter_sort != null) {
                    bipAct.filter_sort = mSort + filter_sort.replace(SPACE, NOSPACE);
                }
                if (filter_year != null) {
                    bipAct.filter_year = mYear +filter_year.replace(SPACE, NOSPACE);
                }
            } else if (ContentType == 7) {
                if (pageName != null) {
                    bipAct.filter_sort = mFilter + pageName.replace(SPACE, NOSPACE);
                }
            }


            bipAct.clickEvent = clickEvent;
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }


    /**
     * Play-history event: clickEvent is fixed to playhistory, and position 3, for example, gives
     * location "history.3".
     */
    private void fillEvent(final String fromTag,
                           final String curTag,final String endTag,
                           final String sectionName, final String channelName, final String vvid,
                           final int position) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (endTag != null) {
                bipAct.endPage = endTag.replace(SPACE, NOSPACE);
            }

            bipAct.event = EventType.mv.name();
            bipAct.operate = CLICK;
            bipAct.pageName = curTag != null ? curTag.replace(SPACE, NOSPACE) : null;
            bipAct.sectionName = sectionName != null ? sectionName.replace(SPACE, NOSPACE) : null;
            bipAct.channelName = channelName;
            bipAct.vvid = vvid;
            bipAct.clickEvent = "playhistory";
            bipAct.location = "history" + "." + position;
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as the history overload, except that clickEvent is playnav and location is stored as
     * given, with its spaces kept.
     */
    private void fillEvent(final String fromTag,
                        final String curTag,final String endTag,
                        final String sectionName, final String channelName, final String vvid,
                        final String location) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (endTag != null) {
                bipAct.endPage = endTag.replace(SPACE, NOSPACE);
            }
            bipAct.event = EventType.mv.name();
            bipAct.operate = CLICK;
            bipAct.pageName = curTag != null ? curTag.replace(SPACE, NOSPACE) : null;
            bipAct.sectionName = sectionName != null ? sectionName.replace(SPACE, NOSPACE) : null;
            bipAct.channelName = channelName;
            bipAct.vvid = vvid;
            bipAct.clickEvent = "playnav";
            bipAct.location = location;
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }


    /**
     * desc replaces channelName only when it is non-null; otherwise BipAct's default stays.
     */
    private void fillEvent(final String fromTag, final String curTag, final String desc, final String event,
                           final String clickEvent) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            bipAct.event = event;
            bipAct.operate = CLICK;
            bipAct.clickEvent = clickEvent;
            if (desc != null) {
                bipAct.channelName = desc;
            }
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Has no null guard, so every call appends an event, even when fromTag and Pt are null.
     */
    private void fillEvent(final String fromTag,final String Pt, final String event,
                           final String clickEvent, final String channelName, final String vvid,
                           final int qualitybefore,final int qualityafter ,final String position,
                           final String select_year,final String select_month,
                           final String select_title,final String epsdid ,final String select_serial) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        // Pt codes match VT_PPVOD "3", TYPE_SPORT_LIVE "5" and VT_ZALNERA2 "4". Any other value,
        // including null, is logged as a local play.
        String PT = null;
        if ("3".equals(Pt)){
            PT = PLAY;
        }else if ("5".equals(Pt)){
            PT = PLAY_SPORTSLIVE;
        }else if("4".equals(Pt)){
            PT = PLAY_LIVE ;
        }else {
            PT = PLAY_LOCAL;
        }
            bipAct.eventPage = PT.replace(SPACE,NOSPACE);
            bipAct.event = event;
            bipAct.operate = CLICK;
            bipAct.channelName = channelName;
            bipAct.vvid = vvid;
            bipAct.clickEvent=clickEvent;

            bipAct.qualitybefore = qualitybefore;
            bipAct.qualityafter = qualityafter;
            bipAct.position = position;

            bipAct.select_year=select_year;
            bipAct.select_month=select_month;
            bipAct.select_title=select_title;
            bipAct.epsdid=epsdid;
            bipAct.select_serial=select_serial;
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
    }


    /**
     * location is curTag without spaces, a dot and the position, so "page home" and 4 give
     * "pagehome.4". sectionName is stored with its spaces.
     */
    private void fillEvent(final String fromTag,final String curTag, final String event, final String sectionName, final int position) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            bipAct.event = event;
            bipAct.operate = CLICK;
            bipAct.pageName = curTag != null ? curTag.replace(SPACE, NOSPACE) : null;
            bipAct.sectionName = sectionName;
            if (curTag != null) {
                bipAct.location = curTag.replace(SPACE, NOSPACE) + "." + position;
            }
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Search event. A non-empty k gives location searchlist_ plus sectionName, a dot and the
     * position, and also sets searchKey, so sectionName movie and position 2 give
     * "searchlist_movie.2". A null or empty k gives "searchlist_hotwords." plus the position.
     * pageName and sectionName keep their spaces.
     */
    private void fillEvent(final String fromTag, final String curTag, final String endTag, final String pageName, final String sectionName, final String channelName,
                           final String vvid, final String k, final int position) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (endTag != null){
                bipAct.endPage = endTag.replace(SPACE,NOSPACE);
            }
            bipAct.event = EventType.mv.name();
            bipAct.operate = CLICK;
            bipAct.pageName = pageName;
            bipAct.sectionName = sectionName;
            bipAct.channelName = channelName;
            bipAct.vvid = vvid;

            if(k!=null && !k.equals("")){
                bipAct.location = "searchlist" + "_" + sectionName + "." + position;
                bipAct.searchKey = k;
            }else{
                bipAct.location = "searchlist" + "_" + "hotwords." + position;
            }
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Player selection event with no null guard. pt picks eventPage with the same code mapping as
     * the other play overload.
     */
    private void fillEvent(final String fromTag,final String pt, final String event,
                           final String clickEvent, final String channelName, final String vvid,
                           final String select_pn,final String select_sn, final String select_cn,
                           final String select_vvid) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        // Set to null explicitly, so this event never carries a source page.
        bipAct.fromPage = null;

        String PT = null;
        if ("3".equals(pt)){
            PT = PLAY;
        }else if ("5".equals(pt)){
            PT = PLAY_SPORTSLIVE;
        }else if("4".equals(pt)){
            PT = PLAY_LIVE ;
        }else {
            PT = PLAY_LOCAL;
        }
        bipAct.eventPage = PT.replace(SPACE,NOSPACE);
        bipAct.event = event;
        bipAct.operate = CLICK;
        bipAct.channelName = channelName;

        bipAct.vvid = vvid;
        bipAct.clickEvent=clickEvent;

        bipAct.select_pn=select_pn;
        bipAct.select_sn=select_sn;
        bipAct.select_cn=select_cn;
        bipAct.select_vvid=select_vvid;

        StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
        try {
            Log.i(TAG, "log=" + log.toString());
        } catch (Exception e) {
        }
        if (log != null) {
            mBuffer.append(log);
        }
        lastEventTime = System.currentTimeMillis();
    }

    /**
     * operate is not set, so the event carries BipAct's default operate value; nothing is recorded
     * when curTag is null.
     */
    private void fillEvent(final String fromTag, final String curTag, final String endTag,
                           final String event, final String clickEvent, final String desc) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (fromTag != null) {
            bipAct.fromPage = fromTag.replace(SPACE,NOSPACE);
        }
        if (curTag != null) {
            bipAct.eventPage = curTag.replace(SPACE,NOSPACE);
            if (endTag != null) {
                bipAct.endPage = endTag.replace(SPACE, NOSPACE);
            }
            bipAct.event = event;
            bipAct.clickEvent = clickEvent;
            bipAct.channelDesc = desc;
            StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
            try {
                Log.i(TAG, "log=" + log.toString());
            } catch (Exception e) {
            }
            if (log != null) {
                mBuffer.append(log);
            }
            lastEventTime = System.currentTimeMillis();
        }
    }


    /**
     * Common event built by genBipAct. A negative location leaves BipAct's default, so -1 omits
     * it, while 12 is stored as "12".
     */
    private void fillEvent(String fromPage, String curPage, String endPage, String clickEvent,
                           String event, String operate, String direction, String pageName, String sectionName,
                           String channelName, String cid, String position, String duration, int location) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = genBipAct(fromPage, curPage, endPage, clickEvent, event, operate, direction, pageName, sectionName, channelName, cid, position, duration);
        if (location >= 0) {
            bipAct.location = location + "";
        }
        StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
        try {
            Log.i(TAG, "log=" + log.toString());
        } catch (Exception e) {
        }
        if (log != null) {
            mBuffer.append(log);
        }
        lastEventTime = System.currentTimeMillis();
    }


    /**
     * Same as the int form, except that null, not a negative number, means no location.
     */
    private void fillEvent(String fromPage, String curPage, String endPage, String clickEvent,
                           String event, String operate, String direction, String pageName, String sectionName,
                           String channelName, String cid, String position, String duration, String location) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = genBipAct(fromPage, curPage, endPage, clickEvent, event, operate, direction, pageName, sectionName, channelName, cid, position, duration);
        if (location != null) {
            bipAct.location = location;
        }
        StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
        try {
            Log.i(TAG, "log=" + log.toString());
        } catch (Exception e) {
        }
        if (log != null) {
            mBuffer.append(log);
        }
        lastEventTime = System.currentTimeMillis();
    }


    /**
     * Each non-null argument overwrites the BipAct default and each null keeps it. Only pageName
     * and sectionName lose their spaces; page tags and the other values are stored as given,
     * unlike in the fixed-argument overloads.
     */
    private BipAct genBipAct(String fromPage, String curPage, String endPage, String clickEvent,
                             String event, String operate, String direction, String pageName, String sectionName,
                             String channelName, String cid, String position, String duration) {
        BipAct bipAct = new BipAct();
        if (fromPage != null) {
            bipAct.fromPage = fromPage;
        }
        if (curPage != null) {
            bipAct.eventPage = curPage;
        }
        if (endPage != null) {
            bipAct.endPage = endPage;
        }
        if (clickEvent != null) {
            bipAct.clickEvent = clickEvent;
        }
        if (event != null) {
            bipAct.event = event;
        }
        if (operate != null) {
            bipAct.operate = operate;
        }
        if (direction != null) {
            bipAct.direction = direction;
        }
        if (pageName != null) {
            bipAct.pageName = pageName.replace(" ", "");
        }
        if (sectionName != null) {
            bipAct.sectionName = sectionName.replace(" ", "");
        }
        if (channelName != null) {
            bipAct.channelName = channelName;
        }
        if (cid != null) {
            bipAct.cid = cid;
        }
        if (position != null) {
            bipAct.position = position;
        }
        if (duration != null) {
            bipAct.page_duration = duration;
        }
        return bipAct;
    }

    /**
     * Each null argument keeps BipAct's default. channelName keeps its spaces, while the other
     * three lose them.
     */
    private void fillWXEvent(String pageName, String sectionName,
                             String channelName, String eventPage) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (pageName != null) {
            bipAct.pageName = pageName.replace(SPACE,NOSPACE);
        }
        if (sectionName != null) {
            bipAct.sectionName = sectionName.replace(SPACE,NOSPACE);
        }
        if (channelName != null) {
            bipAct.channelName = channelName;
        }
        if (eventPage != null) {
            bipAct.eventPage = eventPage.replace(SPACE,NOSPACE);
        }

        StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
        try {
            Log.i(TAG, "log=" + log.toString());
        } catch (Exception e) {
        }
        if (log != null) {
            mBuffer.append(log);
        }
        lastEventTime = System.currentTimeMillis();
    }


    /**
     * Builds an event holding only position, stored as given when non-null.
     */
    private void fillWXEvent(String position) {
        if (sending) {
            startTime = System.currentTimeMillis();
            sending = false;
        }
        BipAct bipAct = new BipAct();
        if (position != null) {
            bipAct.position = position;
        }

        StringBuffer log = bipAct.serilEvent(lastEventTime, startTime);
        try {
            Log.i(TAG, "log=" + log.toString());
        } catch (Exception e) {
        }
        if (log != null) {
            mBuffer.append(log);
        }
        lastEventTime = System.currentTimeMillis();
    }


    /**
     * Runs on the worker, either called directly or from tasks queued by exit and
     * sendToServerImmediately. It only queues the real send, and only when mBuffer is non-empty at
     * that moment. The task reads mBuffer when it runs, so the batch includes events appended
     * after it was queued.
     */
    private void sendToServer(final com.ixraren.common.data.model.bip.BipManager.BipCallback bipCallback) {
        if (mBuffer.length() > 0) {
            addTask(new Runnable() {
                public void run() {
                    try {
                        // Stays set while the send runs. Once it is reset below, startTime
                        // restarts, so later events are timed from the end of this send.
                        sending = true;
                        // Refreshes the time and user fields so each batch carries its own send
                        // time.
                        updateMeta();
                        LinkedHashMap<String, String> actMap = new LinkedHashMap<String, String>();
                        // The whole buffer goes under the single key act.
                        actMap.put("act", mBuffer.toString());
                        Map.Entry<String, String>[] metas = new Map.Entry[metaMaps.size()];
                        Set key = metaMaps.entrySet();
                        int i = 0;
                        for (Iterator it = key.iterator(); it.hasNext();) {
                            metas[i] = ((Map.Entry<String, String>)it.next());
                            i++;
                        }
                        Map.Entry<String, String>[] metas1 = new Map.Entry[actMap.size()];
                        Set set = actMap.entrySet();
                        int j = 0;
                        for (Iterator it1 = set.iterator(); it1.hasNext();) {
                            metas1[j] = ((Map.Entry<String, String>)it1.next());
                            j++;
                        }
                        PostResult postResult = DACService.getBipData(metas, metas1);
                        if (postResult != null && postResult.getUrl() != null && postResult.getParams() != null) {
                            Log.i(TAG, postResult.getUrl() + postResult.getParams());
                            // Uploads only over an available, non-mobile network. Otherwise the
                            // batch is discarded and the callback is told the send failed.
                            if (NetWorkUtil.isNetworkAvailable(sContext) && !NetWorkUtil.isMobileNetwork(sContext)) {
                                BipHttpVolleyBase channelHttpVollayBase = BipHttpVolleyBase.getInstance();
                                // The listeners on the uploader are set before each upload:
                                // cleared when there is no callback, otherwise wired to onSuccess
                                // and onFail.
                                if(bipCallback==null){
                                    channelHttpVollayBase.setHttpEventLisenner(null);
                                    channelHttpVollayBase.setHttpErrorLisenner(null);
                                }else{
                                    channelHttpVollayBase.setHttpEventLisenner(new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            if (bipCallback != null)
                                                bipCallback.onSuccess();
                                        }
                                    });
                                    channelHttpVollayBase.setHttpErrorLisenner(new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            if (bipCallback != null)
                                                bipCallback.onFail();
                                        }
                                    });
                                }
                                LogUtils.d(TAG,"POST url = "+postResult.getUrl()+"getParams = "+postResult.getParams());
                                channelHttpVollayBase.uploadBipLog(1, postResult.getUrl(), postResult.getParams());
                                // The buffer is cleared as soon as the upload is handed off,
                                // before any response arrives, so the text is not sent again if
                                // the upload later fails.
                                mBuffer.setLength(0);
                            } else {
                                mBuffer.setLength(0);
                                if (bipCallback != null)
                                    bipCallback.onFail();
                            }
                        } else if (bipCallback != null) {
                            // When DACService returns no URL or params, mBuffer is kept, so the
                            // next send includes the same text along with newer events.
                            bipCallback.onFail();
                        }

                        // startTime restarts here, so the next timing window begins after the
                        // send.
                        sending = false;
                        startTime = System.currentTimeMillis();

                    } catch (Exception e) {
                        // An exception during the send resets the same state and reports failure.
                        // mBuffer keeps its text unless it was already cleared.
                        sending = false;
                        startTime = System.currentTimeMillis();
                        LogUtils.e(TAG, "Exception=" + e.toString());
                        if (bipCallback != null) {
                            bipCallback.onFail();
                        }
                        return;
                    }
                }
            });
        }

    }


    /**
     * Changes the static BipAct.channel. initLogMeta reads it on every error log, while the o key
     * in metaMaps keeps the value read at the last initMeta.
     */
    public void setChannel(String channel) {
        BipAct.channel = channel;
    }


}
