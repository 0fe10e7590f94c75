/*
 * Base for the app's screens that ties each activity's lifecycle to ActivityStack, the
 * application's NetworkReceiver, page statistics, shared dialogs and an optional player callback.
 * onCreate keeps the screen on, pushes the activity onto the stack and registers the network
 * listener, and onDestroy undoes the listener registration and starts the throw-screen service
 * found through ARouter. Lifecycle steps are forwarded to playerLifecycle: onPause calls
 * onRefresh, onStop calls onAttach, onRestart calls onDismiss when allowed, onResume calls
 * onDetach after a startActivityForResult, and onDestroy calls onSelect. onResume and onPause call
 * the sendPageAction hook. Every setContentView overload scales the view and binds ButterKnife.
 */
package com.zalnera.atv.sports.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.AdapterCallback;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.sports.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements NetworkReceiver.NetworkStateListener,
        ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * activity是否已经销毁
     */
    protected boolean isDestroyed;
    /**
     * activity是否已经停止
     */
    protected boolean isStopped;

    // 启动播放器控制基线
    protected boolean isPlayerRestart = false;

    //屏蔽startActivityForResult调用播放器的一些回调方法
    protected boolean shouldRestartPlayer = true;

    /**
     * Reset to true by updateNeedToRestartPlayer in each onStop, then read by the next onRestart
     * to decide whether the player callback runs.
     */
    private boolean needRestartPlayerOnLifecycle = true;

    /**
     * 是否需要发送进入应用的日志.
     */
    protected boolean needSendEnterLog;

    /**
     * Created on the first showProgressDialog call and reused afterwards; dismissed on disconnect
     * and in onDestroy.
     */
    private Dialog progressDialog;
    /**
     * Compared with the current time in onNetworkConnected and replaced only when the gap is under
     * 1000 ms.
     */
    private long lastNetworkConnectTime;
    /**
     * True from onCreate until the first onStop; onStart sends the enter log directly only once
     * this is false, so the first start never sends it.
     */
    protected boolean isFirstStart;
    /**
     * 播放Player生命周期特殊处理
     */
    protected AdapterCallback playerLifecycle;

    /**
     * Menu-press counter state for dispatchKeyEvent; a time of 0 means no sequence is running.
     */
    private long lastMenuKeyTime = 0;
    private int menuKeyCount = 0;
    /**
     * The two shared dialogs are built once and then reused, with their listeners replaced on each
     * show.
     */
    private CommonDialog netDialog;
    private CommonDialog noContentDialog;

    /**
     * An "outer" origin sends the user to the home screen's first page, a "quick show app" origin
     * clears ActivityStack, and any other value, or none, does nothing.
     */
    protected void handleWhereFrom() {
        String from = getIntent().getStringExtra("where_from");
        if ("where_from_outer".equals(from)) {
            HomeActivity.startBackToFirstPage(this);
        } else if ("where_from_quick_show_app".equals(from)) {
            ActivityStack.clear();
        }
    }

    /**
     * Returns a new mutable map on each call so that subclasses can add their own entries, as
     * AllCompetitionActivity does with "curl".
     */
    protected Map<String, String> buildPageParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    public void cancelAllDialog() {
        cancelNetDialog();
        cancelNoContentDialog();
    }

    public void cancelNetDialog() {
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.dismiss();
        }
    }

    public void cancelNoContentDialog() {
        if (noContentDialog != null && noContentDialog.isShowing()) {
            noContentDialog.dismiss();
        }
    }

    /**
     * Empty hook; subclasses report the page here, with true on resume and false on pause.
     */
    protected void sendPageAction(boolean onResume) {
    }

    protected void sendPageStopAction() {
        sendPageAction(false);
    }

    protected void sendPageStartAction() {
        sendPageAction(true);
    }

    public void onSendBipEnterKeyLogDirectly() {
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Counts menu presses on key down. A press more than 500 ms after the last one starts a
        // new count at 1; if a time was already stored, that time is reset to 0, so the following
        // press also counts as 1. Five presses 200 ms apart bring the count to 5, after which both
        // values reset to 0. The count is only logged and reset here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {

            long now = System.currentTimeMillis();
            if (now - lastMenuKeyTime > 500) {
                if (lastMenuKeyTime == 0) {
                    lastMenuKeyTime = now;
                    menuKeyCount = 1;
                } else {
                    lastMenuKeyTime = 0;
                    menuKeyCount = 1;
                }
                LogUtils2.logDebugTagged("BaseActivity", "菜单按钮间隔过长 重置计数为1");

            } else {
                lastMenuKeyTime = now;
                ++menuKeyCount;
                LogUtils2.logDebugTagged("BaseActivity", menuKeyCount + "");
                if (menuKeyCount >= 5) {
                    lastMenuKeyTime = 0;
                    menuKeyCount = 0;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils2.logDebug("finish() act is " + this.getClass().getSimpleName());
    }

    /**
     * Looks only at the network and no-content dialogs; the progress dialog is not counted.
     */
    public boolean hasDialogShowing() {
        boolean hasDialog = false;
        if (netDialog != null && netDialog.isShowing()) {
            hasDialog = true;
        }
        if (noContentDialog != null && noContentDialog.isShowing()) {
            hasDialog = true;
        }
        return hasDialog;
    }

    public void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String update = intent.getStringExtra("detection_update");
            if (!TextUtils.isEmpty(update)) {
                if ("1".equals(update)) {// 更新
                }
            }
        }
    }

    public boolean isActivityStopped() {
        return this.isStopped;
    }

    public boolean isNeed2SendEnterLog() {
        //如果需要发送进入应用的四元组日志
        return needSendEnterLog;
    }

    /**
     * When this returns true, every setContentView overload scales the view with SizeUtil before
     * attaching it; subclasses can override it.
     */
    public boolean isNeedScale() {
        return true;
    }

    public boolean isNeedToRestartPlayerOnLifeCycle() {
        return this.needRestartPlayerOnLifecycle;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for focus changes across the whole window and logs them in
        // onGlobalFocusChanged; the listener is removed in onDetachedFromWindow with the same null
        // checks.
        if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getViewTreeObserver() != null) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    /**
     * Back is handled only by handleWhereFrom and removal from ActivityStack; FragmentActivity's
     * own onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        handleWhereFrom();
        ActivityStack.remove(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LogUtils2.logDebug("onCreate: " + this.getClass().getSimpleName());
        // Entry logging is armed here: needSendEnterLog is cleared by the first
        // onSendBipEnterKeyLog, and isFirstStart is cleared by the first onStop.
        needSendEnterLog = true;
        isFirstStart = true;
        ActivityStack.push(this);
        initIntent();

        // onDestroy removes the listener only when needDealNetChange is true, so an override must
        // return the same value in both places.
        if (needDealNetChange() && SportsApplication.getNetworkReceiver() != null) {
            SportsApplication.getNetworkReceiver().addListener(this);
        }
    }


    public boolean needDealNetChange() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // On every destroy, the throw-screen service is started with the application context if
        // ARouter provides it.
        IThrowScreenService service = ARouter.getInstance().navigation(IThrowScreenService.class);
        if (service != null) {
            service.startThrowService(BaseApplication.sContext);
        }

        if (playerLifecycle != null) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "onPlayerDestroy");
            playerLifecycle.onSelect();
        }

        LogUtils2.logDebugTagged("BaseActivity", "onDestroy:" + this.getClass().getSimpleName());
        // Set before super.onDestroy so that code running during teardown already sees the
        // activity as destroyed.
        isDestroyed = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (needDealNetChange()) {
            NetworkReceiver networkReceiver = SportsApplication.getNetworkReceiver();
            if (networkReceiver != null) {
                networkReceiver.removeListener(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getViewTreeObserver() != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        LogUtils2.logDebugTagged("TAG_FOCUS", "oldFocus: " + oldFocus + ", newFocus: " + newFocus);
    }

    @Override
    public void onNetworkConnected() {

        // Subclasses call this first; it only updates lastNetworkConnectTime and does not block
        // their reload.
        long startTime = System.currentTimeMillis();
        long span = startTime - lastNetworkConnectTime;
        if (span < 1000) {
            lastNetworkConnectTime = startTime;
        }
    }

    @Override
    public void onNetworkDisconnected() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, and the page stop statistic is sent last.
        if (playerLifecycle != null) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "onPlayerPause");
            playerLifecycle.onRefresh();
        }

        super.onPause();
        LogUtils2.logDebugTagged("BaseActivity", "onPause:" + this.getClass().getSimpleName());
        sendPageStopAction();
    }

    @Override
    protected void onRestart() {
        // isStopped is cleared before super so that code running during the restart sees the
        // activity as active.
        isStopped = false;
        super.onRestart();
        LogUtils2.logDebugTagged("BaseActivity", "onRestart:" + this.getClass().getSimpleName());

        onRestartCompleted();

        if (playerLifecycle != null && needRestartPlayerOnLifecycle) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "onPlayerRestart, isNeedToRestartPlayerOnLifeCycle:true");
            playerLifecycle.onDismiss();
        } else {
            LogUtils2.logDebugTagged("TAG_PLAYER", "isNeedToRestartPlayerOnLifeCycle:" + needRestartPlayerOnLifecycle);
        }
        // isPlayerRestart is cleared here, so the onDetach call in onResume runs only when
        // startActivityForResult set the flag again after this point.
        isPlayerRestart = false;
    }

    /**
     * onRestart()中调用，子类可重写
     */
    protected void onRestartCompleted() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.logDebugTagged("BaseActivity", "onResume:" + this.getClass().getSimpleName() + ",mIsPlayerRestart=" + isPlayerRestart);
        sendPageStartAction();
        // Set by startActivityForResult; the player callback gets onDetach once and the flag is
        // cleared.
        if (isPlayerRestart) {
            if (playerLifecycle != null) {
                LogUtils2.logDebugTagged("TAG_PLAYER", "onPlayerStopRestart----");
                playerLifecycle.onDetach();
            }
            isPlayerRestart = false;
        }

    }

    /**
     * 如果需要发送进入应用的日志，就去发送启动日志.
     */
    public void onSendBipEnterKeyLog() {
        // Sends once per needSendEnterLog arming and then disarms it, so repeated calls send
        // nothing until the flag is set again.
        if (isNeed2SendEnterLog()) {
            onSendBipEnterKeyLogDirectly();
            setNeed2SendEnterLog(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.logInfoTagged("BaseActivity", "onStart:" + this.getClass().getSimpleName());
        if (!isFirstStart) {
            onSendBipEnterKeyLogDirectly();
        }
    }

    @Override
    protected void onStop() {
        // Runs before the player callback so that a subclass's choice is stored in time for the
        // next onRestart.
        updateNeedToRestartPlayer();

        if (playerLifecycle != null) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "onPlayerStop");
            playerLifecycle.onAttach();
        }

        super.onStop();
        LogUtils2.logInfoTagged("BaseActivity", "onStop: " + this.getClass().getSimpleName());
        isFirstStart = false;
        isStopped = true;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates the layout and passes it to the View overload, so the scaling and ButterKnife
        // binding there also apply to layout ids.
        View view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        if (isNeedScale()) {
            SizeUtil.getInstance(this).scaleView(view);
        }
        super.setContentView(view);
        // Binding happens after the view is attached, so injected views exist by the time this
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isNeedScale()) {
            SizeUtil.getInstance(this).scaleView(view);
        }
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    public void setNeed2SendEnterLog(boolean sendEnterLog) {
        needSendEnterLog = sendEnterLog;
    }

    /**
     * Called in onStop: decides whether onRestart restarts the player. Subclasses override it.
     */
    protected void updateNeedToRestartPlayer() {
        this.needRestartPlayerOnLifecycle = true;
    }

    public void setNeedToRestartPlayerOnLifeCycle(boolean needRestartPlayerOnLifecycle) {
        this.needRestartPlayerOnLifecycle = needRestartPlayerOnLifecycle;
    }

    public void setPlayerLifeCycle(AdapterCallback callback) {
        playerLifecycle = callback;
    }

    public void showNetDialog(final DialogUtils.ConfirmCallback callback, final DialogUtils.OnCancelCallback cancelback) {
        // Posted to the UI thread so it can be called from network callbacks on any thread. The
        // first call builds the dialog through DialogUtils; later calls only swap its confirm and
        // cancel listeners, and the dialog is shown only if it is not already showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (netDialog == null) {
                    netDialog = DialogUtils.showNetworkErrorDialog(BaseActivity.this,
                            callback,
                            cancelback
                    );
                } else {
                    netDialog.setSureListener(callback);
                    netDialog.setCancelListener(cancelback);
                }
                if (netDialog != null && !netDialog.isShowing()) {
                    netDialog.show();
                }
            }
        });
    }

    public void showNoContentDialog(final DialogUtils.OnCancelCallback cancelback) {
        // Works like showNetDialog but for the retry dialog, which has only a cancel listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noContentDialog == null) {
                    noContentDialog = DialogUtils.showRetryDialog(BaseActivity.this, cancelback);
                } else {
                    noContentDialog.setCancelListener(cancelback);
                }
                if (!noContentDialog.isShowing()) {
                    noContentDialog.show();
                }
            }
        });
    }

    public void showProgressDialog(String message) {

        // The dialog and its scaled layout are built once; the loading image's drawable must be an
        // AnimationDrawable, because the cast below would throw otherwise.
        if (progressDialog == null) {
            progressDialog = new Dialog(this,
                    StyleResourceIds.loading_dialog);
            View view = getLayoutInflater().inflate(LayoutRes2.common_layout_loading, null);
            SizeUtil.getInstance(this).scaleView(view);
            progressDialog.setContentView(view);
        }
        ImageView loadingImg = (ImageView) progressDialog.findViewById(ViewIdConstants.img_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
        animationDrawable.start();
        progressDialog.show();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        LogUtils2.logInfoTagged("BaseActivity", "startActivityForResult-intent=" + intent +
                "," + requestCode);
        // When shouldRestartPlayer is true, the next onResume calls the player callback's
        // onDetach.
        if (shouldRestartPlayer) {
            isPlayerRestart = true;
        }
    }

    public Context getActivityContext() {
        return this;
    }

    public void hideParallelScreenFragmentImmediately() {
    }

    public void hideParallelScreenFragmentDelay() {
    }
}
