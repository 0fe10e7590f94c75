/*
 * Shows queued push messages as animated cards and stops once one of them has been dismissed.
 * pushMessage only enqueues. A worker thread started in the constructor takes each message, hands
 * it to the main-thread handler as what=1, then sleeps for the message's show time. showAnimator
 * adds a new card to flMask, slides it in, pushes the previous card away and schedules an
 * AutoHideRunnable. Key presses trigger that hide early, and enter or center first launch the
 * message's action. pushMessage, currentMsgContent and mAutoHideRunnable are shared by
 * showAnimator, dispatchKeyEvent and the hide's end callback.
 */
package com.zalnera.androidxl.view.pushmessage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.dac.BipManager;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.launcher.push.bean.JumpEvent;
import com.ixraren.launcher.push.bean.PushStaticMessage.DataBean.MessageBean;
import com.zalnera.androidxl.push.receiver.IPushMessageViewController;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.common.data.utils.LogUtils;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Overlay that queues push messages and shows them one at a time as cards inside flMask. The first
 * dismiss that finishes its fade also finishes the host and stops the worker, so any messages
 * still queued are never shown. Detaching the view from its window stops the worker too.
 */
public class PushLayout extends FrameLayout implements IPushMessageViewController {

    private static final String TAG = "PushLayout";

    /**
     * The type constants are 1-based indexes into resRootLayout, so type minus one picks the
     * layout: TYPE_ICON (1) selects push_layout_type_icon.
     */
    public static final int TYPE_ICON = 1;
    public static final int TYPE_POSTER = 2;
    public static int[] resRootLayout = {R.layout.push_layout_type_icon,R.layout.push_layout_type_poster};

    private WindowManager wManager;
    private WindowManager.LayoutParams wmParams;
    private FrameLayout flMask;

    private MessageBean pushMessage;
    private PushMessageContent currentMsgContent;

    private AutoHideRunnable mAutoHideRunnable;

    private MessageDismissListener messageDismissListener;


    /**
     * Bound to the looper of the thread that builds the view, so showAnimator and every hide
     * runnable run on that thread rather than on the worker.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showAnimator((MessageBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * Loop condition of takeMsgThread; it is cleared on detach and at the end of a hide fade.
     */
    private boolean flag = true;

    /**
     * Unbounded queue, so add in pushMessage never blocks the caller.
     */
    private BlockingQueue<MessageBean> pushMsgQueue = new LinkedBlockingQueue<>();
    private boolean loop;
    /**
     * take blocks until a message arrives. An interrupt during take or sleep lands in the catch,
     * and the loop then rechecks flag, which is how the worker is stopped.
     */
    private Thread takeMsgThread = new Thread(new Runnable() {
        @Override
        public void run() {

            while(flag){
                try {
                    MessageBean pushmsg = pushMsgQueue.take();
                    Message msg = mHandler.obtainMessage();
                    msg.obj = pushmsg;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    // The show time is also msgPopIn's duration, so the next card is handed over
                    // only after the current one has finished sliding in.
                    Thread.sleep(pushmsg.getShowTime());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });


    public PushLayout(Context context) {
        this(context,null);
    }


    public PushLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PushLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A Thread can be started only once, so each PushLayout instance owns exactly one worker
        // for its lifetime.
        takeMsgThread.start();
        LayoutInflater.from(context).inflate(R.layout.push_message,this,true);
        flMask = (FrameLayout) findViewById(R.id.fl_mask);
    }

    /**
     * Builds translucent system-alert window params anchored top-right, with full width and a
     * height scaled from the display.
     */
    private void getWindowManager(Context context) {
        wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Scales with display height: 1080 gives 600, 720 gives 400.
        wmParams.height = (int) (wManager.getDefaultDisplay().getHeight() / 1080f * 600);
    }


    /**
     * Runs on the handler's thread for each dequeued message; the message becomes the target of
     * key actions until the next one arrives.
     */
    public void showAnimator(MessageBean msg){
        LogUtils.d(TAG,"showAnimator");
        pushMessage = msg;

        // Fixed at TYPE_ICON, so the icon layout and the 586x320 size are the ones in effect.
        int messageViewType = TYPE_ICON;

        // Inflated with no parent, so its size comes only from the params built below.
        PushMessageContent content = (PushMessageContent) LayoutInflater.from(getContext()).inflate(resRootLayout[messageViewType - 1], null);
        FrameLayout.LayoutParams params = null;
        switch (messageViewType){
            case TYPE_ICON:
                params = new LayoutParams(586,320);
               break;
            case TYPE_POSTER:
                params = new LayoutParams(518, 350);
                break;
            default:params = new LayoutParams(518, 350);
        }

        // Fixed pixel margins; the card starts at x=1826 and msgPopIn then moves it left through
        // translationX.
        params.leftMargin = 1826;
        params.topMargin = 26;
        params.rightMargin = 26;
        LogUtils.d(TAG,"resetview scale:" + TvApplication.screenWidthScale);
        SizeUtil.getInstance(getContext()).resetViewWithScale(content);
        content.updateMessageContent(msg);
        // The card is attached before msgPopIn starts, so the animation runs on a view already in
        // the hierarchy.
        flMask.addView(content,params);
        content.msgPopIn();

        // The old card's pending hide is cancelled first; otherwise it would later fade flMask and
        // finish the host while the new card is showing.
        if (currentMsgContent != null){
            mHandler.removeCallbacks(mAutoHideRunnable);
            currentMsgContent.msgPushAway();
        }

        currentMsgContent = content;

        mAutoHideRunnable = new AutoHideRunnable(currentMsgContent);
        // The delay is display time plus show time: displayTime 5000 and showTime 1000 hide the
        // card 6000 ms after its pop-in starts.
        mHandler.postDelayed(mAutoHideRunnable, pushMessage.getDisplayTime() + pushMessage.getShowTime());



    }

    @Override
    public void pushMessage(MessageBean msg) {
        LogUtils.d(TAG, "pushMessage:" + msg.toString());
        pushMsgQueue.add(msg);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(TAG, "dispatchKeyEvent");
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // No message has been shown yet, so there is nothing to act on.
                    if (pushMessage == null) {
                        break;
                    }
                    Intent it = new Intent();
                    LogUtil.d(TAG, "action:" + pushMessage.getActionURI());
                    if (pushMessage.getActionURI() != null) {
                        it.setAction(pushMessage.getActionURI().trim());
                    }
                    // Round-trips the parameters through JSON to get their keys. Each value is
                    // turned into a string and trimmed into an extra.
                    String params = JSON.toJSONString(pushMessage.getActionPara());
                    JSONObject object = JSON.parseObject(params);
                    // When parsing gives null, an empty key set is used so the loop adds no
                    // extras.
                    Set<String> keys = object != null ? object.keySet() : new JSONObject().keySet();
                    for (String key : keys) {
                        LogUtil.d(TAG, "key:" + key + "---value:" + object.get(key));
                        it.putExtra(key.trim(), String.valueOf(object.get(key)).trim());
                    }
                    // NEW_TASK is needed to start an activity from a non-Activity context;
                    // CLEAR_TOP reuses an existing instance of the target and clears the
                    // activities above it.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Launches only for a non-blank action. An action of "  " trims to empty, so
                    // nothing starts, but the card is still hidden below.
                    if(pushMessage.getActionURI() != null && pushMessage.getActionURI().trim()!= null && !pushMessage.getActionURI().trim().isEmpty()){
                        EventBus.getDefault().post(new JumpEvent());
                        try {
                            getContext().startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.d(TAG, "no activity for action:" + pushMessage.getActionURI());
                        }
                    }

                    // pushMessage being non-null means showAnimator has run and set
                    // mAutoHideRunnable. Removing the delayed copy before posting makes the hide
                    // run once, now, instead of again at its timeout.
                    mHandler.removeCallbacks(mAutoHideRunnable);
                    mHandler.post(mAutoHideRunnable);
                    //单击埋点
                    BipManager.onEvent(getContext(), String.valueOf(pushMessage.getMessageId()),pushMessage.getMessageTitle(), null, BipManager.EventType.click_notice);
                    break;
                // Back and escape hide the card without launching anything or reporting a click.
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    mHandler.removeCallbacks(mAutoHideRunnable);
                    mHandler.post(mAutoHideRunnable);
                    break;
            }
        }
        return true;
    }

    public MessageDismissListener getMessageDismissListener() {
        return messageDismissListener;
    }

    public void setMessageDismissListener(MessageDismissListener messageDismissListener) {
        this.messageDismissListener = messageDismissListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flag = false;
        takeMsgThread.interrupt();
    }



    /**
     * Called when the flMask fade ends, before the host Activity is finished.
     */
    public interface MessageDismissListener{
        void messageDismiss();
    }



    /**
     * Keeps the card it was made for, so the pop-out targets that card even after
     * currentMsgContent changes.
     */
    class AutoHideRunnable implements Runnable{
        PushMessageContent content;

        public AutoHideRunnable(PushMessageContent content){
            this.content = content;
        }

        @Override
        public void run() {
            content.msgPopOut();
            AnimatorSet set = new AnimatorSet();
            // Fades the whole flMask, not just the card; no duration is set, so the animator's
            // default applies.
            Animator animator = ObjectAnimator.ofFloat(flMask, "alpha",1f, 0f);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cleared so that a later showAnimator call does not try to push away a card
                    // that is already gone.
                    currentMsgContent = null;
                    // A listener exception or a host context that is not an Activity is caught
                    // here, so the worker below is still stopped.
                    try {
                        if (messageDismissListener != null) {
                            messageDismissListener.messageDismiss();
                        }
                        ((Activity) getContext()).finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    flag = false;
                    takeMsgThread.interrupt();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.playTogether(animator);
            set.start();
        }
    }
}
