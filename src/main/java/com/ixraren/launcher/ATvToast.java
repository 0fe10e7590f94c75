/*
 * Shows one text message at a time as a bottom-centred overlay window that removes itself after a
 * few seconds. The single instance, built from the application context, inflates and scales the
 * view once and prepares its window parameters. show() swaps in the text, attaches the view and
 * schedules a timer task. The task runs on the timer's own thread, so it only posts a message, and
 * the handler on the creating thread's looper removes the view. Calling show() while a message is
 * visible removes the old view and restarts the timer.
 */
package com.ixraren.launcher;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.SizeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ATvToast {
    private static ATvToast instance;
    private Context mContext;
    private Timer mTimer;

    private final int MSG_REMOVE_TOAST = 1;

    private TextView mTextView;
    private View mToastView;

    private WindowManager mWdm;
    private WindowManager.LayoutParams mParams;
    private int mSizeBottom;
    /**
     * True while the view is attached; show() checks it to remove the view first, because adding a
     * view that is already attached fails.
     */
    private boolean mIsShow;
    /**
     * Starts as true and is re-read from the overlay permission only on newer SDKs, so older
     * devices always try to show.
     */
    private boolean mAllowShow = true;

    /**
     * Synchronized so that concurrent first calls still create only one instance; keeping the
     * application context stops the singleton from holding an activity.
     */
    public static synchronized ATvToast getInstance(Context context){
        if(instance == null)
            instance = new ATvToast(context.getApplicationContext());
        return instance;
    }

    private ATvToast(Context context){
        super();
        this.mContext = context;
        mIsShow = false;
        mWdm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mToastView = LayoutInflater.from(context).inflate(R.layout.toast_normal_reminder,null);
        SizeUtil.getInstance(context).resetViewWithScale(mToastView);
        mTextView = (TextView) mToastView.findViewById(R.id.toast_normal_text);
        mTextView.setPadding(DisplayUtil.widthOf(32), DisplayUtil.heightOf(27), DisplayUtil.widthOf(32), DisplayUtil.heightOf(27));
        // Design offset of 68 scaled to this screen, used as the window's distance from the bottom
        // edge.
        mSizeBottom = SizeUtil.getInstance(context).resetInt(68);
        mTimer = new Timer();
        setParams();
    }

    private void setParams(){
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = R.style.custom_animation_toast;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mParams.y = mSizeBottom;
    }

    public void show(String text, final int mShowTime){
        try {
            // Greater than M means the permission check starts at API 24; API 23 itself keeps the
            // previous value.
            if (Build.VERSION.SDK_INT >Build.VERSION_CODES.M){
                this.mAllowShow = Settings.canDrawOverlays(mContext);
            }

            if (mWdm!=null && mAllowShow) {
                if (mIsShow) {
                    if (mToastView != null)
                    mWdm.removeView(mToastView);
                    if (mTimer != null) {
                        mTimer.cancel();
                        // A cancelled Timer cannot schedule new tasks, so a fresh one replaces it.
                        mTimer = new Timer();
                    }
                }
                mTextView.setText(text);
                // Cleared before addView so that, if adding throws, the view is not treated as
                // attached.
                mIsShow = false;
                mWdm.addView(mToastView, mParams);
                mIsShow = true;
                // A show time of 1 keeps the message for 5000 ms; any other value keeps it for
                // 3000 ms.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(MSG_REMOVE_TOAST);

                    }
                }, mShowTime==1?5000:3000);
            }

        }catch (Exception e){

        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REMOVE_TOAST:
                    if (mWdm != null && mToastView != null) {
                        try{
                            // Removal errors, such as the view already being detached, are ignored
                            // so the flag is still cleared.
                            mWdm.removeView(mToastView);
                        }catch (Exception e){}
                        mIsShow = false;
                    }
                    break;
            }
        }
    };
}
