/*
 * Voice-control requests reach their target screen through launchVoiceTarget, which starts this
 * activity with the caller's extras plus a voice flag and the target class name. onCreate turns
 * that class name into a new intent carrying all the extras and then finishes at once. When the
 * voice flag is missing, the activity only waits one second on the main looper before it finishes.
 * Before each launch, the current top activity is removed if it was itself opened by voice
 * control.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.voice.VoiceBroadcastReceiver;

/**
 * 语音控制页面跳转的中转页面
 * 传入目标页面的类名，把 extras 转发给目标页面后立即 finish；
 * 否则等待一秒后 finish。
 * 不检测更新，不处理网络变化。
 */

public class PerActivity extends BaseActivity {
    private Handler handler;

    @Override
    public boolean needDealNetChange() {
        return false;
    }

    @Override
    protected boolean shouldCheckUpdate() {
        return false;
    }

    public static void launchVoiceTarget(Context context, Class<?> target, Bundle originalBundle) {
        // Nothing is launched while DeviceUtil reports launches as blocked.
        if (!DeviceUtil.isLaunchBlocked()) {
            Intent perActivityIntent = new Intent(context, PerActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as a receiver or service.
            if (!(context instanceof Activity)) {
                perActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (originalBundle != null) {
                perActivityIntent.putExtras(originalBundle);
            }
            // Runs before the new screen starts, so the top activity checked is still the previous
            // voice-opened screen; removing it stops voice hops from piling up in the back stack.
            PerActivity.finishVoiceSource();
            perActivityIntent.putExtra("VOICE_CONTROL_FROM", true);
            // The target class is passed by name, as a string extra, and resolved later with
            // Class.forName.
            perActivityIntent.putExtra("VOICE_CONTROL_TARGET_CLASS", target.getName());
            TLog.d(VoiceBroadcastReceiver.TAG, " startScheduleAll PerActivity");
            context.startActivity(perActivityIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.d("PerActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("VOICE_CONTROL_FROM", false)) {
            String targetClassName = intent.getStringExtra("VOICE_CONTROL_TARGET_CLASS");
            if (!TextUtils.isEmpty(targetClassName)) {
                try {
                    Class<?> targetClass = Class.forName(targetClassName);
                    if (targetClass != null) {
                        Intent targetIntent = new Intent(this, targetClass);
                        // All extras are copied, VOICE_CONTROL_FROM included, so the target screen
                        // is also marked as voice-opened and can be removed by a later
                        // finishVoiceSource; only the class name is dropped.
                        targetIntent.putExtras(intent);
                        targetIntent.removeExtra("VOICE_CONTROL_TARGET_CLASS");
                        TLog.d(VoiceBroadcastReceiver.TAG, " startScheduleAll PerActivity");
                        startActivity(targetIntent);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    TLog.e("VOICE_CONTROL_FROM", "ClassNotFoundException", e);
                }
            }
            // Finishes whether or not the target could be started, including when the class name
            // is empty or unknown.
            finish();
        } else {
            // The delayed finish is bound to the main looper, and onDestroy removes it.
            handler = new Handler(getMainLooper());
            //耽搁一秒finish自己
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Acts only on the activity ActivityManager reports as the top one, and only when its intent
     * carries VOICE_CONTROL_FROM as true.
     */
    private static void finishVoiceSource() {
        Activity sourceActivity = ActivityManager.topActivity();
        if (sourceActivity != null && sourceActivity.getIntent() != null) {
            boolean from = sourceActivity.getIntent().getBooleanExtra("VOICE_CONTROL_FROM", false);
            if (from) {
                ActivityManager.removeActivity(sourceActivity);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending callbacks stops the one-second finish runnable from running after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        TLog.d("PerActivity", "onDestroy");
    }
}
