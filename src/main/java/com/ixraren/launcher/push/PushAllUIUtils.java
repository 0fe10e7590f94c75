/*
 * Serializes push-message display. Any thread can queue a message, and a worker thread started on
 * the first call takes the messages in order. The worker filters each one by its open/end time
 * window and a stored-id check, then decides how long it stays on screen. The worker never touches
 * views; it posts START, then CHANGE or END, to a Handler that adds or removes window overlays
 * through PushAllShowUIUtils and PushAllHiddenUIUtils. Static volatile flags shared by the two
 * threads pace the worker. Below API 25, a full-screen mask window goes up with the first message
 * of a run and comes down at END.
 */
package com.ixraren.launcher.push;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.cnsa.action.SANoticeLog;
import com.ixraren.launcher.database.PushDbHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.SizeUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PushAllUIUtils
{
    public static final String TAG = "PushAllUI";

    /**
     * Unbounded FIFO of messages waiting for display. Producers add from any thread, and the
     * worker is the only consumer in this file, so its take() after a size check finds an element.
     */
    public static volatile BlockingQueue<PushStaticMessage.DataBean> pushMsgQueue = new LinkedBlockingQueue<>();
    public static volatile LinkedList<View[]> viewQueue = new LinkedList<>();
    /**
     * True while the mask window is attached. It is read and written only on mHandler's thread
     * through showMask and hiddenMask, so repeated START messages add the mask once.
     */
    public static boolean isHaveMask = false;
    public static final String MESSAGE_STYLE_TOAST = "toast";
    /**
     * Style tags attached to popup events: toast for display type 0 and popups for type 1.
     */
    public static final String MESSAGE_STYLE_POPUPS = "popups";

    /**
     * What codes for mHandler: START shows a message, while CHANGE and END hide it, and END also
     * closes the run.
     */
    public static final int START = 1;//开始显示
    public static final int CHANGE = 2;//切换下一条
    public static final int END = 3;//显示结束

    /**
     * Single mask view, inflated on the first showMask and reused for every later add.
     */
    public static View mask = null;
    /**
     * Fetched lazily by showToast and hiddenToast. showMask and hiddenMask assume it is already
     * set, which holds because on the handler path they only run after a showToast.
     */
    public static WindowManager windowManager = null;
    /**
     * Set on the first pushMessageToQueue and never cleared, so the worker and its endless loop
     * live for the rest of the process.
     */
    private static Thread takeMsgThread;

    /**
     * DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME = 2800 ms is both the fixed time a text message
     * stays up and the threshold that decides how a focus or order message waits.
     */
    public static final int DEFAULT_DISPLAY_TIME = 2000; //2s
    public static final int DEFAULT_SHOW_TIME = 800; //800ms
    public static final int DEFAULT_GONE_TIME = 600; //600ms
    /**
     * Used when a focus or order message gives a display time of zero or less.
     */
    public static final int DEFAULT_FOCUS_DISPLAY_TIME = 8000;
    public static final int API_25_DEFAULT_GONE_TIME = 400;
    /**
     * Polled every 100 ms during focus and order waits. A true value ends the wait early and is
     * reset to false.
     */
    public static volatile boolean isClick = false;
    /**
     * Handshake with mHandler. The worker sets it false before posting CHANGE or END and takes no
     * new message until handleMessage sets it true.
     */
    public static volatile boolean isHandlerGetMessage = true;
    /**
     * On API 25 and later, the worker sets this false after each pass and spins until it becomes
     * true. In this file only pushMessageToQueue sets it true, and only when a worker already
     * exists.
     */
    public static volatile boolean isHiddenAnimEnd = false;


    /**
     * 消息放入队列中，开启发送线程
     */
    public static void pushMessageToQueue(final PushStaticMessage.DataBean data)
    {
            // The message is enqueued before any worker check, so a newly started worker, or one
            // released from the API 25 wait, finds it.
            pushMsgQueue.add(data);
        LogUtil.d(TAG, "pushMessageToQueue isHiddenAnimEnd:" + isHiddenAnimEnd);
            // The first call creates and starts the worker. Later calls release a worker held at
            // the API 25 wait instead.
            if (takeMsgThread == null)
            {
                takeMsgThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The loop has no exit and handles at most one message per pass. While
                        // isHandlerGetMessage is false, each pass does nothing until mHandler sets
                        // it true.
                        while(true)
                        {
                            if(isHandlerGetMessage)
                            {
                                // With an empty queue the pass goes straight to the API 25 wait,
                                // so on those versions an idle worker sits there until the next
                                // push arrives.
                                if (pushMsgQueue.size() > 0)
                                {
                                    try
                                    {
                                        LogUtil.d(TAG, "Thread start pushMsgQueue.size:" + pushMsgQueue.size());
                                        PushStaticMessage.DataBean data = pushMsgQueue.take();
                                        PushStaticMessage.DataBean.MessageBean pushmsg = data.getMessage();
                                        LogUtil.d(TAG, "pushmsg:" + (pushmsg == null ? "null" : pushmsg.toString()));
                                        //跟时间对比,判断是否满足显示条件
                                        boolean isNeedShow = true;
                                        // A message with either time missing skips the window and
                                        // the stored-id check entirely. It is shown every time it
                                        // is queued and is never recorded.
                                        if (!(TextUtils.isEmpty(data.getOpenTime()) || TextUtils.isEmpty(data.getEndTime())))
                                        {
                                            // Both bounds are parsed from yyyy-MM-dd HH:mm:ss into
                                            // epoch milliseconds so they compare directly with
                                            // currentTimeMillis.
                                            long openTime = DateUtils.getTime(data.getOpenTime(), "yyyy-MM-dd HH:mm:ss");
                                            long endTime = DateUtils.getTime(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                                            long currentTime = System.currentTimeMillis();
                                            LogUtil.d(TAG, "-------------------------------------------------------");
                                            LogUtil.d(TAG, "openTime: " + data.getOpenTime());
                                            LogUtil.d(TAG, "endTime: " + data.getEndTime());
                                            LogUtil.d(TAG, "currentTime: " + DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

                                            // A message is kept only when openTime < now <=
                                            // endTime. With open 10:00:00 and end 12:00:00, one
                                            // taken at exactly 10:00:00 or at 12:00:01 is dropped,
                                            // and one taken at 11:30:00 is shown.
                                            if (!(openTime < currentTime && endTime >= currentTime))
                                            {
                                                LogUtil.d(TAG, "Not time to show message.");
                                                isNeedShow = false;
                                            }
                                            else
                                            {
                                                // A stored id means the message was already shown,
                                                // so it is dropped. Otherwise it is recorded before
                                                // display, so a later copy with the same id is
                                                // dropped too.
                                                if (PushDbHelper.getInstance(TvApplication.mContext).getById(String.valueOf(data.getId())))
                                                {
                                                    LogUtil.d(TAG, "The message is saved , no need to show.");
                                                    isNeedShow = false;
                                                }
                                                else
                                                {
                                                    LogUtil.d(TAG, "The message not saved , need to show, save it now.");
                                                    PushDbHelper.getInstance(TvApplication.mContext).insert(data);
                                                }
                                            }
                                        }

                                        // Every shown message must carry a non-null message bean,
                                        // because getMessage() is dereferenced here and again in
                                        // the handler.
                                        if (isNeedShow)
                                        {
                                            //bip统计消息展示
                                            PushBipManager.onEvent(TvApplication.getContext(), String.valueOf(data.getMessage().getMessageId()), data.getMessage().getMessageTitle(), null, PushBipManager.EventType.get_notice);
                                            SANoticeLog.onGetNotice(TvApplication.getContext(), "-1", String.valueOf(data.getMessage().getMessageId()), data.getMessage().getMessageTitle());
                                            //开始显示消息UI 发消息给handler  ,来操作ui
                                            Message msg = mHandler.obtainMessage();
                                            msg.obj = data;
                                            msg.what = START;
                                            // The show is only posted. The timing below starts at
                                            // once, not when the window actually appears.
                                            mHandler.sendMessage(msg);
                                            // Clears a click left over from the previous message
                                            // so it cannot cut this one short.
                                            if (isClick)
                                            {
                                                isClick = false;
                                            }
                                            //焦点消息 或是 order功能  需要 显示时需要等待
                                            if (pushmsg.getDisplayType() == 1 || pushmsg.getDisplayType() == 99)
                                            {
                                                // Values of zero or less fall back to the defaults,
                                                // so a message that gives neither is timed against
                                                // 800 + 8000 = 8800 ms.
                                                int showTime = pushmsg.getShowTime() <= 0 ? DEFAULT_SHOW_TIME : pushmsg.getShowTime();
                                                int displayTime = pushmsg.getDisplayTime() <= 0 ? DEFAULT_FOCUS_DISPLAY_TIME : pushmsg.getDisplayTime();
                                                LogUtil.d(TAG, "TYPE_TOAST or TYPE_ORDER");
                                                LogUtil.d(TAG, "DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME" + (DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME));
                                                LogUtil.d(TAG, "showTime: " + showTime);
                                                LogUtil.d(TAG, "displayTime: " + displayTime);
                                                //如果显示时间大于2800ms,并且队列中有消息,修改显示时间为 showTime + 2000ms
                                                if ((showTime + displayTime) > (DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME))
                                                {
                                                    if (pushMsgQueue.size() > 0)
                                                    {
                                                        // Caps the wait near 2000 ms plus showTime. With
                                                        // showTime 800, time = 28 and the loop runs i =
                                                        // 0..28, about 2.9 s, unless a click breaks it.
                                                        int time = (DEFAULT_DISPLAY_TIME + showTime) / 100;
                                                        LogUtil.d(TAG, "Showing time bigger than 2s, and queue still have message , the showing time is 2s.");
                                                        LogUtil.d(TAG, "time: " + time);
                                                        LogUtil.d(TAG, "isClick: " + isClick);
                                                        //需要等待isClick此标志 , 收到点击事件,则立即执行下面语句
                                                        for (int i = 0; i <= time; i++)
                                                        {
                                                            Thread.sleep(100);
                                                            if (isClick)
                                                            {
                                                                isClick = false;
                                                                LogUtil.d(TAG, "set isClick = false");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    else//如果显示时间大于2800ms,但队列中没有消息
                                                    {
                                                        // Full duration in 100 ms ticks, which is 88 with
                                                        // the defaults. The loop still watches the queue, so
                                                        // a message arriving mid-display can take over.
                                                        int time = (showTime + displayTime) / 100;
                                                        LogUtil.d(TAG, "Showing time bigger than 2s, but no message in queue , the showing time is display time.");
                                                        LogUtil.d(TAG, "time: " + time);
                                                        LogUtil.d(TAG, "isClick: " + isClick);
                                                        //如果收到新的消息，则开始切换
                                                        for (int i = 1; i <= time; i++)
                                                        {
                                                            Thread.sleep(100);
                                                            if (pushMsgQueue.size() > 0)
                                                            {
                                                                // 超过2s，滚动切换。
                                                                if (i >= (DEFAULT_DISPLAY_TIME + showTime) / 100)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                            if (isClick)
                                                            {
                                                                isClick = false;
                                                                LogUtil.d(TAG, "set isClick = false");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                else//不大于2800ms
                                                {
                                                    // Short messages run their full time. For example,
                                                    // showTime 500 and displayTime 1000 give time = 15,
                                                    // or 16 ticks of about 1.6 s in total.
                                                    int time = (displayTime + showTime) / 100;
                                                    LogUtil.d(TAG, "Showing time smaller than 2s, the showing time is display time.");
                                                    LogUtil.d(TAG, "time: " + time);
                                                    LogUtil.d(TAG, "isClick: " + isClick);
                                                    for (int i = 0; i <= time; i++)
                                                    {
                                                        Thread.sleep(100);
                                                        if (isClick)
                                                        {
                                                            isClick = false;
                                                            LogUtil.d(TAG, "set isClick = false");
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            else//纯文本消息 直接显示2800 ms
                                            {
                                                LogUtil.d(TAG, "pure message");
                                                LogUtil.d(TAG, "DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME" + (DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME));
                                                // Text messages wait a flat 2800 ms, with no click
                                                // check.
                                                Thread.sleep(DEFAULT_DISPLAY_TIME + DEFAULT_SHOW_TIME);
                                            }

                                            //若没有新消息，则隐藏
                                            Message message = mHandler.obtainMessage();
                                            message.obj = data;
                                            LogUtil.d(TAG, "Thread end pushMsgQueue.size:" + pushMsgQueue.size());
                                            // The queue is sampled once, here. CHANGE tells the
                                            // hide code another message follows, and END that the
                                            // run is over. A message queued just after this check
                                            // is still shown, opening a new run with START.
                                            if (pushMsgQueue.size() > 0)
                                            {
                                                message.what = CHANGE;
                                            }
                                            else
                                            {
                                                message.what = END;
                                            }
                                            LogUtil.d(TAG, "Thread Message.what:" + message.what);
                                            // Holds the worker until mHandler has run the hide
                                            // step; set before posting, so mHandler's true cannot
                                            // come first and be overwritten.
                                            isHandlerGetMessage=false;
                                            mHandler.sendMessage(message);
                                        }
                                        else
                                        {
                                            // Dropped messages skip the API 25 wait, so the next
                                            // pass takes the following message at once.
                                            continue;
                                        }
                                    }
                                    catch (InterruptedException e)
                                    {
                                        // An interrupt during a sleep abandons this message before
                                        // CHANGE or END is posted, and the loop carries on.
                                        e.printStackTrace();
                                    }
                                }
                                // On API 25 (N_MR1) and later, the worker pauses after each pass
                                // until isHiddenAnimEnd becomes true. Resetting it first discards
                                // any earlier true value, so only a later one frees the worker.
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                                    LogUtil.d(TAG, "isHiddenAnimEnd:" + isHiddenAnimEnd);
                                    isHiddenAnimEnd=false;
                                    // Spins without sleeping until another thread stores true.
                                    while (!isHiddenAnimEnd){
                                    }
                                    isHiddenAnimEnd =false;
                                    LogUtil.d(TAG, "break");
                                }

                            }


                        }
                    }
                });
                LogUtil.d(TAG, "android.os.Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                takeMsgThread.start();
            }
            else
            {
                isHiddenAnimEnd=true;
            }

    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that first
     * loads this class. That thread must have a Looper, and every view change below happens on it.
     */
    private static Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            LogUtil.d(TAG, "Handler Message.what:" + msg.what);
            // The flag is released for every message code, but only CHANGE and END matter, since
            // those are the ones the worker waits on.
            isHandlerGetMessage=true;
            switch (msg.what)
            {
                case START:
                    showToast((PushStaticMessage.DataBean) msg.obj);
                    break;
                // CHANGE and END both hide the current message. The code is passed through so the
                // hide side can tell whether another message follows.
                case CHANGE:
                    hiddenToast((PushStaticMessage.DataBean) msg.obj, msg.what);
                    break;
                case END:
                    hiddenToast((PushStaticMessage.DataBean) msg.obj, msg.what);
                    // Below API 25 the mask stays up across CHANGE and comes off only when the run
                    // ends.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                        //全局遮罩层
                        hiddenMask();
                    }
                    break;
            }
        }
    };

    /**
     * Adds the overlay for one message, choosing the view by display type. Types 0 and 1 also log
     * a popup event tagged toast or popups, type 99 logs none, and any other type shows nothing
     * beyond the mask.
     */
    private static void showToast(PushStaticMessage.DataBean data)
    {
        if (windowManager == null)
        {
            windowManager = (WindowManager) TvApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        PushStaticMessage.DataBean.MessageBean pushJsonMessage = data.getMessage();
        // showMask does nothing while the mask is already up, so every START in a run can call it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            //全局遮罩层
            showMask();
        }
        switch (pushJsonMessage.getDisplayType())
        {
            case 0:
                LogUtil.d(TAG, "showToast-->showTextToast");
                PushAllShowUIUtils.showTextToast(pushJsonMessage);
                PushBipManager.onEvent(TvApplication.getContext(), String.valueOf(pushJsonMessage.getMessageId()), pushJsonMessage.getMessageTitle(), PushAllUIUtils.MESSAGE_STYLE_TOAST, PushBipManager.EventType.popup_notice);
                SANoticeLog.onPopNotice(TvApplication.getContext(), "-1", String.valueOf(pushJsonMessage.getMessageId()), pushJsonMessage.getMessageTitle(), PushAllUIUtils.MESSAGE_STYLE_TOAST);
                break;
            case 1:
                LogUtil.d(TAG, "showToast-->showFocusToast");
                PushAllShowUIUtils.showFocusToast(data);
                PushBipManager.onEvent(TvApplication.getContext(), String.valueOf(pushJsonMessage.getMessageId()), pushJsonMessage.getMessageTitle(), PushAllUIUtils.MESSAGE_STYLE_POPUPS, PushBipManager.EventType.popup_notice);
                SANoticeLog.onPopNotice(TvApplication.getContext(), "-1", String.valueOf(pushJsonMessage.getMessageId()), pushJsonMessage.getMessageTitle(), PushAllUIUtils.MESSAGE_STYLE_POPUPS);
                break;
            case 99:
                LogUtil.d(TAG, "showToast-->showOrderToast");
                PushAllShowUIUtils.showOrderToast(data);
                break;
        }
    }

    /**
     * Hides by display type, with types 1 and 99 both going through hiddenFocusToast. arg carries
     * the worker's CHANGE or END code.
     */
    private static void hiddenToast(PushStaticMessage.DataBean data, int arg)
    {
        if (windowManager == null)
        {
            windowManager = (WindowManager) TvApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        PushStaticMessage.DataBean.MessageBean pushJsonMessage = data.getMessage();
        switch (pushJsonMessage.getDisplayType())
        {
            case 0:
                LogUtil.d(TAG, "hiddenToast-->hiddenTextToast");
                PushAllHiddenUIUtils.hiddenTextToast(data, arg);
                break;
            case 1:
                LogUtil.d(TAG, "hiddenToast-->hiddenFocusToast");
                PushAllHiddenUIUtils.hiddenFocusToast(data, arg);
                break;
            case 99:
                LogUtil.d(TAG, "hiddenToast-->hiddenOrderToast");
                PushAllHiddenUIUtils.hiddenFocusToast(data, arg);
                break;
        }
    }

    /**
     * Builds params for a window pinned to the top-right corner. The design width is scaled to the
     * screen and the background's horizontal padding is added, so width 400 at scale 1.5 with 20
     * px of padding on each side gives 640 px. Height wraps the content.
     */
    public static WindowManager.LayoutParams getWindowManagerLayoutParams(Drawable backgroundImg, int width,
                                                                          boolean isNeedFocus)
    {
        // 创建弹出框图层
        Rect rect = new Rect();
        backgroundImg.getPadding(rect);
        WindowManager.LayoutParams params = (new WindowManager.LayoutParams());
        float sizeScale = SizeUtil.getInstance(TvApplication.mContext).screenWidthScale;
        params.width = (int) (width * sizeScale + rect.left + rect.right);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        //显示在所有窗口之上
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Only the focus variant omits FLAG_NOT_FOCUSABLE, which lets the window receive key
        // events. Both variants ignore touch.
        if (isNeedFocus)
        {
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON //保持屏幕常亮
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;  //屏蔽所有触摸事件
        }
        else
        {
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON //保持屏幕常亮
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE  //屏蔽所有触摸事件
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  //不获取焦点
        }
        params.gravity = (Gravity.RIGHT | Gravity.TOP);
        return params;
    }

    //显示全局遮罩层
    public static void showMask()
    {
        // Guarded by isHaveMask so the view is added at most once per run. It needs windowManager
        // already set by showToast.
        if (!isHaveMask)
        {
            isHaveMask = true;
            LayoutInflater inflater = (LayoutInflater) TvApplication.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mask == null)
            {
                mask = inflater.inflate(R.layout.push_message_mask, null);
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // -1 is MATCH_PARENT on both sides and -3 is PixelFormat.TRANSLUCENT, so the mask
            // covers the whole screen. anim_mask supplies its window animation.
            params.height = -1;
            params.width = -1;
            params.format = -3;
            params.windowAnimations = R.style.anim_mask;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON //保持屏幕常亮
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE  //屏蔽所有触摸事件
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  //不获取焦点
            windowManager.addView(mask, params);
            LogUtil.d(TAG, "showMask");
        }
    }

    //隐藏全局遮罩层
    public static void hiddenMask()
    {
        // Removes the view synchronously and clears the flag so the next START adds the mask
        // again. It expects the mask to be attached, which holds below API 25 because END is only
        // posted after a START.
        isHaveMask = false;
        windowManager.removeViewImmediate(mask);
        LogUtil.d(TAG, "hiddenMask");
    }


}
