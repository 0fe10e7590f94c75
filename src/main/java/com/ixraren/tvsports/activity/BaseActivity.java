/*
 * Gives every screen of the app shared behaviour: it keeps the screen on, registers the activity
 * with ActivityManager, scales and binds layouts, and shows loading, network and no-content
 * dialogs. It also listens for network changes and voice-control broadcasts. Lifecycle callbacks
 * are forwarded to an optional IPlayerLifeCycle, so the attached player is paused, stopped,
 * restarted and destroyed with the screen. The voice receiver is registered in onStart and
 * unregistered in onStop. The network listener is added in onCreate and removed in onDestroy, both
 * only when needDealNetChange() returns true. Pressing the menu key five times in quick succession
 * uploads feedback logs.
 */
package com.ixraren.tvsports.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixraren.ottplayer.app.AppConfig;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.adapter.IPlayerLifeCycle;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.feedback.PPlogUploadManager;
import com.ixraren.tvsports.receiver.NetworkReceiver;
import com.ixraren.tvsports.view.CommonDialog;
import com.ixraren.tvsports.voice.DefaultVoiceControlAction;
import com.ixraren.tvsports.voice.VoiceControlAction;
import com.ixraren.tvsports.voice.VoiceBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类，提供通用功能
 */
public abstract class BaseActivity extends FragmentActivity implements ViewTreeObserver.OnGlobalFocusChangeListener, NetworkReceiver.NetworkListener {
    /** 日志标签名称 */
    protected static final String TAG = "BaseActivity";

    /**
     * Minimum gap in milliseconds between two network-connected events for the second one to
     * trigger an update check; the timestamp is refreshed on every event, so a steady burst of
     * reconnects spaced under 1000 ms never triggers another check.
     */
    private static final int NETWORK_CONNECTED_CHECK_UPDATE_TIME = 1000;
    private static final long CHECK_PATCH_DELAY_TIME = 2000L;
    /**
     * Returned by shouldCheckUpdate(); initIntent turns it off when the "detection_update" extra
     * is "1".
     */
    protected boolean mIsDetectionUpdate = true;

    /** 当前应用状态：是否已销毁或将要销毁 */
    protected boolean isDestroyed;

    /**
     * 网络连接上时间，用于判断是否断开时间未超过1s
     */
    private long mNetworkConnectedTimMillis;

    /** 网络重连dialog */
    private CommonDialog netDialog;

    /** 无内容dialog */
    private CommonDialog mNoContentDialog;

    /**
     * Set true in onCreate and cleared by onSendBipEnterKeyLog after one send, so that method
     * reports at most once per instance unless re-armed through setNeed2SendEnterLog.
     */
    protected boolean isNeed2SendEnterLog;

    /**
     * true：正在执行第一次OnStart()-OnStop()。
     * false:首次创建Activity起，已经不是第一次执行OnStart()-OnStop()了
     */
    protected boolean isFirstEnter;

    /**
     * Created lazily by getVoiceActionProxy and handed to the voice receiver on each registration.
     */
    protected DefaultVoiceControlAction defaultVoiceAction;

    private VoiceBroadcastReceiver voiceBroadcastReceiver;

    /**
     * Built once per instance on first registration; its priority is drawn from
     * VoiceBroadcastReceiver.nextSequence() at that time and kept for every later registration.
     */
    private IntentFilter voiceIntentFilter;

    /**
     * Guards against registering the receiver twice in registerVoiceReceiver or unregistering it
     * when it is not registered.
     */
    private boolean voiceReceiverRegistered = false;

    /**
     * Supplied through setPlayerLifeCycle; when null, every player callback in the lifecycle
     * methods is skipped.
     */
    protected IPlayerLifeCycle mPlayerLifeCycle;

    //true：界面开启时判定是否需要重新拉流，默认需要判定
    private boolean isNeedToRestartPlayerOnLifeCycle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TLog.d("onCreate: " + this.getClass().getSimpleName());
        // Writes to the shared AppConfig.config each time any activity is created, so the values
        // apply app-wide.
        AppConfig.config.loadingDrawableRes = R.drawable.loading_anim;
        AppConfig.config.mid_ad_switch = false;// 中插广告
        isNeed2SendEnterLog = true;
        isFirstEnter = true;

        // Runs before initIntent and checkUpdate, so the activity is already on the stack when
        // update logic runs.
        ActivityManager.pushActivity(this);// 将自己的引用放入栈中
        initIntent();
        if (shouldCheckUpdate()) {
            checkUpdate();
        }
        // 只有某个功能用到了此监听，那么才去设置监听
        if (this.needDealNetChange() && CommonApplication.getNetReceiver() != null) {
            CommonApplication.getNetReceiver().addListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus listener is added only when the whole window, decor view and observer chain is
        // present; onDetachedFromWindow removes it under the same checks.
        if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getViewTreeObserver() != null) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getViewTreeObserver() != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    public boolean isNeedScale() {
        return true;
    }

    /**
     * 需要时先缩放布局，再设置为内容视图
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root layout parameters from the XML; the view is
        // then routed through setContentView(View) so scaling and binding still apply.
        setContentView(this.getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (isNeedScale()) {
            // Scaling happens before the view is attached, so sizes are already adjusted when
            // first laid out.
            SizeUtil.getInstance(this).scaleView(view);
        }
        super.setContentView(view);
        // Binding comes after super.setContentView because ButterKnife looks views up in the
        // activity's attached hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (isNeedScale()) {
            SizeUtil.getInstance(this).scaleView(view);
        }
        super.setContentView(view, layoutParams);
        ButterKnife.bind(this);
    }

    /**
     * 初始化Intent参数
     */
    public void initIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            String isDetectionUpdate = intent.getStringExtra("detection_update");
            if (!TextUtils.isEmpty(isDetectionUpdate)) {
                // Example: "1" gives false, "0" or any other non-empty text gives true, and a
                // missing or empty extra leaves the default true untouched.
                mIsDetectionUpdate = !"1".equals(isDetectionUpdate);
            }
        }
    }

    public void checkUpdate() {

    }

    protected boolean shouldCheckUpdate() {
        return mIsDetectionUpdate;
    }

    protected void onUpdateShowed() {
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * 加载对话框
     */
    private Dialog mDialog;

    /**
     * The dialog is built once and reused; when title is empty the text from the previous call or
     * the layout stays.
     */
    public void showProgressDialog(String title) {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.loading_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_data_loading, null);
            mDialog.setContentView(view);
        }
        TextView textView = (TextView) mDialog.findViewById(R.id.data_loading_textview);
        if (!TextUtils.isEmpty(title))
            textView.setText(title);
        mDialog.show();
    }

    public void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isNeed2SendEnterLog() {
        return isNeed2SendEnterLog;
    }

    public void setNeed2SendEnterLog(boolean isNeed2SendEnterLog) {
        this.isNeed2SendEnterLog = isNeed2SendEnterLog;
    }

    /**
     * 发送BIP进入日志
     */
    public void onSendBipEnterKeyLog() {
        // One-shot send: the flag is cleared afterwards, so later calls do nothing until the flag
        // is set again.
        if(isNeed2SendEnterLog()) {
            onSendBipEnterKeyLogDirectly();
            setNeed2SendEnterLog(false);
        }
    }

    /**
     * 直接发送一次BIP进入日志，子类如有需求应重写此方法
     */
    public void onSendBipEnterKeyLogDirectly() {
    }

    @Override
    public void onBackPressed() {
        this.checkSourceCallPathWhenBackPressed();
        ActivityManager.removeActivity(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 根据启动来源处理返回逻辑
     */
    protected void checkSourceCallPathWhenBackPressed() {
        // "where_from_outer" returns to the home activity's first page,
        // "where_from_quick_show_app" exits all tracked activities, and any other or missing value
        // adds no extra step.
        String whereFrom = this.getIntent().getStringExtra("where_from");
        if("where_from_outer".equals(whereFrom)) {
            HomeActivity.launchBackToFirstPage(this);
        } else if ("where_from_quick_show_app".equals(whereFrom)) {
            ActivityManager.exitAllActivity();
        }
    }

    /**
     * 检查界面在生命周期重新显示时是否要重新拉取视频流
     */
    protected void checkIsNeedToRestartPlayerOnLifeCycle() {
        //默认需要重拉流，不同的Activity可以重写此方法，指定是否需要播放视频流
    }

    public boolean isNeedToRestartPlayerOnLifeCycle() {
        return isNeedToRestartPlayerOnLifeCycle;
    }

    public void setNeedToRestartPlayerOnLifeCycle(boolean needToRestartPlayerOnLifeCycle) {
        isNeedToRestartPlayerOnLifeCycle = needToRestartPlayerOnLifeCycle;
    }

    protected boolean mStopped;

    public boolean isActivityStopped() {
        return mStopped;
    }

    @Override
    protected void onRestart() {
        // Cleared before super.onRestart so that isActivityStopped() is already false for code
        // running during the restart.
        mStopped = false;
        super.onRestart();
        TLog.d(TAG, "onRestart:" + this.getClass().getSimpleName());
        if (shouldCheckUpdate()) {
            checkUpdate();
        }

        // The hook runs before the flag is read, so a subclass can call
        // setNeedToRestartPlayerOnLifeCycle(false) here to skip the player restart; onStop sets
        // the flag back to true, so the opt-out lasts one stop-restart cycle.
        this.checkIsNeedToRestartPlayerOnLifeCycle();
        if(mPlayerLifeCycle != null && this.isNeedToRestartPlayerOnLifeCycle) {
            TLog.d("TAG_PLAYER", "onPlayerRestart, isNeedToRestartPlayerOnLifeCycle:" + true);
            mPlayerLifeCycle.onPlayerRestart();
        } else {
            TLog.d("TAG_PLAYER", "isNeedToRestartPlayerOnLifeCycle:" + this.isNeedToRestartPlayerOnLifeCycle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        TLog.e(TAG, "onStart:" + this.getClass().getSimpleName());
        // isFirstEnter stays true until the first onStop, so the first start sends nothing here
        // while every later start sends the enter log directly, without checking
        // isNeed2SendEnterLog.
        if (!isFirstEnter) {
            onSendBipEnterKeyLogDirectly();
        }
        // Paired with unRegisterVoiceReceiver in onStop, so voice broadcasts reach only started
        // screens.
        registerVoiceReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.d(TAG, "onResume:" + this.getClass().getSimpleName());
        sendSaOnResume();
    }

    /**
     * 是否接收网络监听广播，默认是，如果不必要了，应该重写此方法
     *
     * @return true:接收， false:不接收
     */
    public boolean needDealNetChange() {
        return true;
    }

    public void setPlayerLifeCycle(IPlayerLifeCycle playerLifeCycle) {
        this.mPlayerLifeCycle = playerLifeCycle;
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, while the activity is still fully resumed.
        if(mPlayerLifeCycle != null) {
            TLog.d("TAG_PLAYER", "onPlayerPause");
            mPlayerLifeCycle.onPlayerPause();
        }
        super.onPause();
        TLog.d(TAG, "onPause:" + this.getClass().getSimpleName());
        sendSaOnPause();
    }

    @Override
    protected void onStop() {
        // Resets the restart opt-out so the next onRestart defaults to restarting the player
        // unless the hook changes it again.
        isNeedToRestartPlayerOnLifeCycle = true;
        if(mPlayerLifeCycle != null) {
            TLog.d("TAG_PLAYER", "onPlayerStop");
            mPlayerLifeCycle.onPlayerStop();
        }
        super.onStop();
        TLog.e(TAG, "onStop: " + this.getClass().getSimpleName());
        // From here on, onStart treats each new start as a return to this screen.
        isFirstEnter = false;

        mStopped = true;
        unRegisterVoiceReceiver();
    }

    @Override
    public void finish() {
        super.finish();
        TLog.d("finish() act is " + this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // The player is released first, before dialogs, listeners and super.onDestroy are handled.
        if (mPlayerLifeCycle != null) {
            TLog.d("TAG_PLAYER", "onPlayerDestroy");
            mPlayerLifeCycle.onPlayerDestroy();
        }
        TLog.d(TAG, "onDestroy:" + this.getClass().getSimpleName());
        isDestroyed = true;
        // Only the loading dialog is dismissed here; the net and no-content dialogs are left as
        // they are.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (this.needDealNetChange()) {
            // 移除此Activity的监听
            NetworkReceiver netReceiver = CommonApplication
                    .getNetReceiver();
            if (netReceiver != null) {
                netReceiver.removeListener(this);
            }
        }

        // The receiver was already unregistered in onStop; clearing the proxy here drops its
        // reference to this activity's voice action.
        if (voiceBroadcastReceiver != null) {
            voiceBroadcastReceiver.clearActionProxy();
        }

        super.onDestroy();
    }

    @Override
    public void onNetworkDisconnected() {
        // Losing the network closes any loading dialog so it does not spin indefinitely.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onNetworkConnected() {
        // 处理网络异常断开-恢复逻辑
        long millis = System.currentTimeMillis();
        // Example: the field starts at 0, so the first event at time T checks for updates; an
        // event at T+500 only moves the stamp to T+500; an event at T+1600 is 1100 ms later and
        // checks again.
        if (millis - mNetworkConnectedTimMillis < NETWORK_CONNECTED_CHECK_UPDATE_TIME) {
            mNetworkConnectedTimMillis = millis;
        } else {
            mNetworkConnectedTimMillis = millis;
            if (shouldCheckUpdate()) {
                checkUpdate();
            }
        }
    }


    /**
     * 是否有dialog提示框显示
     *
     * @return true: 有, false: 没有
     */
    public boolean hasDialogShowing() {
        // Only the net and no-content prompts count; the loading dialog from showProgressDialog is
        // not considered.
        boolean isShowing = (netDialog != null && netDialog.isShowing());
        isShowing = isShowing || (mNoContentDialog != null && mNoContentDialog.isShowing());
        return isShowing;
    }

    public void showNetDialog(final DialogUtil.RetryCallback retryCallback,
                              final DialogUtil.BackCallback backCallback) {
        // Posted to the UI thread so callers on worker threads can request the dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The dialog is created once; later calls only swap in the new retry and back
                // callbacks.
                if (netDialog == null) {
                    netDialog = DialogUtil.createNetDialog(BaseActivity.this, retryCallback, backCallback);
                } else {
                    netDialog.setOnSureListener(retryCallback).setOnCancelListener(backCallback);
                }

                // Skips show() when the dialog is already visible, so repeated network failures do
                // not stack it.
                if (netDialog != null && !netDialog.isShowing()) {
                    netDialog.show();
                }
            }
        });
    }

    public void cancelAllDialog() {
        cancelNetDialog();
        cancelNoContentDialog();
    }

    public void cancelNetDialog() {
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.dismissDialog();
        }
    }

    public void showNoContentDialog(final DialogUtil.BackCallback backCallback) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mNoContentDialog == null) {
                    mNoContentDialog = DialogUtil.createNoContentDialog(BaseActivity.this, backCallback);
                } else {
                    mNoContentDialog.setOnCancelListener(backCallback);
                }

                // As with the net dialog, the existing instance is reused and shown only when it
                // is not visible.
                if (!mNoContentDialog.isShowing()) {
                    mNoContentDialog.show();
                }
            }
        });
    }

    public void cancelNoContentDialog() {
        if (mNoContentDialog != null && mNoContentDialog.isShowing()) {
            mNoContentDialog.dismissDialog();
        }
    }

    public VoiceControlAction getVoiceActionProxy() {
        if (defaultVoiceAction == null) {
            defaultVoiceAction = new DefaultVoiceControlAction();
        }
        return defaultVoiceAction;
    }

    /**
     * Called on every onStart; the action proxy is set again each time because
     * unRegisterVoiceReceiver clears it.
     */
    private void registerVoiceReceiver() {
        TLog.d(VoiceBroadcastReceiver.TAG, " registerVoiceReceiver " + this.getClass().getName());
        if (voiceBroadcastReceiver == null) {
            voiceBroadcastReceiver = new VoiceBroadcastReceiver();
        }
        voiceBroadcastReceiver.setActionProxy(this.getVoiceActionProxy());

        if (voiceIntentFilter == null) {
            voiceIntentFilter = new IntentFilter();
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_SPORTS_EVENT");
            voiceIntentFilter.addAction("com.ixraren.action.EXIT_BY_VOICE");
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_UI_VISIBLE");
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_UI_INVISIBLE");
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_PAGE_OPERATION");
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_VIDEO_CONTROL");
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_PRE_CHANNEL");
            voiceIntentFilter.addAction("com.ixraren.action.VOICE_NEXT_CHANNEL");
            voiceIntentFilter.setPriority(VoiceBroadcastReceiver.nextSequence());
        }

        if (!voiceReceiverRegistered) {
            // Only broadcasters holding "com.ixraren.permission.VOICE_CONTROL" can reach this
            // receiver; the null handler makes onReceive run on the main thread.
            this.registerReceiver(voiceBroadcastReceiver, voiceIntentFilter, "com.ixraren.permission.VOICE_CONTROL", null);
            voiceReceiverRegistered = true;
        }
    }

    private void unRegisterVoiceReceiver() {
        TLog.d(VoiceBroadcastReceiver.TAG, " unRegisterVoiceReceiver " + this.getClass().getName());
        // Clearing the proxy after unregistering leaves the receiver holding no reference to this
        // activity's action while it is stopped.
        if (voiceBroadcastReceiver != null && voiceReceiverRegistered) {
            this.unregisterReceiver(voiceBroadcastReceiver);
            voiceBroadcastReceiver.clearActionProxy();
            voiceReceiverRegistered = false;
        }
    }

    /**
     * 延迟隐藏选集布局，子类按需重写
     */
    public void hideParallelScreenFragmentDelay() {

    }

    /**
     * 立即隐藏选集布局，子类按需重写
     */
    public void hideParallelScreenFragmentImmediately() {

    }

    /** 连续点击记录最后一次点击的时间 */
    private long mMenuTimeMillis;
    /** 连续点击次数  */
    private int mMenuClickCount;
    /**
     * Largest gap in milliseconds between two menu presses that still counts as consecutive.
     */
    private static final int MENU_CLICK_DURATION = 500;

    /**
     * 连续快速按菜单键5次时上传反馈日志
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Trace from rest (time 0, count 0): the first press has a huge gap, so the time is stored
        // and the count is set to 1. Presses each within 500 ms raise the count to 2, 3, 4 and 5,
        // and the fifth uploads logs and resets both fields. A slow press after a stored time only
        // clears the time, so counting restarts from 1 on the press after it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long millis = System.currentTimeMillis();
            long timeMillisGap = millis - mMenuTimeMillis;
            if (timeMillisGap > MENU_CLICK_DURATION) {
                if (mMenuTimeMillis == 0L) {
                    mMenuTimeMillis = millis;
                    mMenuClickCount = 1;
                } else {
                    mMenuTimeMillis = 0L;
                    mMenuClickCount = 1;
                }
                TLog.d(TAG, "菜单按钮间隔过长 重置计数为1");
            } else {
                mMenuTimeMillis = millis;
                ++mMenuClickCount;
                TLog.d(TAG, "菜单按钮次数" + mMenuClickCount);
                if (mMenuClickCount >= 5) {
                    mMenuTimeMillis = 0L;
                    mMenuClickCount = 0;
                    PPlogUploadManager.INSTANCE.sendFeedBackLogs(true);
                }
            }
        }
        // The event is always passed on, so counting menu presses never consumes the key.
        return super.dispatchKeyEvent(event);
    }

    /////////////////////////////////////////// 焦点 /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 获取到焦点的view监听
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Only logs focus moves; subclasses can override it to react to them.
        TLog.d("TAG_FOCUS", "oldFocus: " + oldFocus + ", newFocus: " + newFocus);
    }

    /////////////////////////////////////////// SA需求 /////////////////////////////////////////////////////////////////////////////////////////////////
    protected void setSaPageAction(boolean isStart) {
    }

    /**
     * Returns a new empty map on each call; subclasses can override it to supply their own values.
     */
    protected Map<String, String> getSaMap() {
        Map<String, String> map = new HashMap<String, String>();
        return map;
    }

    /**
     * Marks the page as started on every resume; sendSaOnPause marks it as ended, so each
     * resume-pause pair brackets one visit.
     */
    protected void sendSaOnResume() {
        setSaPageAction(true);
    }

    protected void sendSaOnPause() {
        setSaPageAction(false);
    }
}
