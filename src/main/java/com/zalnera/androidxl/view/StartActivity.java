/*
 * Runs the launch screen: it shows a splash chosen from the build channel, plays a boot ad in a
 * video view, and then routes to the home screen. When the agreement still needs showing, onCreate
 * forwards to the agreement screen with a start uri and returns early. In that case
 * isAgreementShown makes every later lifecycle hook skip the ad work, since the views and
 * controller were never created. Otherwise startup permissions are checked, and once they pass,
 * services and the ad load start; the ad controller reports back through the StartAdCallback
 * methods. When the ad ends, tryGoHome navigates home directly or through a posted runnable, and
 * the activity finishes on arrival.
 */
package com.zalnera.androidxl.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.ad.AdController;
import com.zalnera.androidxl.ad.LauncherAdController;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.StringListListener;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.utils.AppExitUtils;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.IntentHolder;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.PlayStateCallback;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.playview.BaseVideoView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * '开机'页面。
 * 本页面中的广告在BaseVideoView中播放。
 */
@Route(path = "/app/startactivity")
public class StartActivity extends AppCompatActivity implements StartAdCallback {

    private static final String TAG = "StartActivity";

    /**
     * Assigned in initAdView. It stays null on the agreement path, which is why bindAdListeners
     * checks it.
     */
    BaseVideoView adPlayView;
    /**
     * Set by onAdFinished. onStart reads it to retry navigation whenever the screen becomes
     * visible again.
     */
    private boolean isAdVideoFinished = false;//广告片是否播放完成
    /**
     * Set when tryGoHome defers navigation; onRestart retries while it is true.
     */
    private boolean pendingGoHome = false;//挂起状态
    private boolean adInProgress = false;
    private boolean homeReady = false;
    /**
     * Handler on the thread that creates the activity. tryGoHome queues DelayedGoHome on it, and
     * onStop clears it.
     */
    private final Handler handler = new Handler();

    private AdController adPresenter;//广告控制器
    private IUserCenterService userCenterService;
    /**
     * Last lifecycle phase the ad view was driven to. It starts at ONRESUME, so the first onResume
     * after onCreate does not call restartPlayback, and each phase handler skips its view call
     * when the state already matches.
     */
    private PlayManagerForAtv.StatePlayer playState = PlayManagerForAtv.StatePlayer.ONRESUME;
    /**
     * True when onCreate forwarded to the agreement screen; the view, ad controller and user
     * service are then left null.
     */
    private boolean isAgreementShown;

    /**
     * Runnable that holds the activity weakly, so a queued go-home neither keeps a destroyed
     * activity alive nor runs once the activity has been collected.
     */
    private static class DelayedGoHome implements Runnable {
        private final WeakReference<StartActivity> activityRef;

        public DelayedGoHome(StartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().goHome();
        }
    }

    /**
     * 初始化服务
     */
    private void initServices() {
        // Runs only after the permission check passes. It relies on adPresenter and
        // userCenterService already being set by onCreate.
        SAStartAction.getInstance().trackStart("0");
        BipStartAction.onStart(0);
        adPresenter.loadAd();
        userCenterService.startHistorySync();
    }

    /**
     * 跳转到首页
     */
    private void goHome() {
        LogUtil.debug("StartActivity", "enterHome");
        // Finishes only on arrival, so this screen stays until the router has reached the home
        // screen.
        ARouter.getInstance().build("/main/home_activity").navigation(StartActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    /**
     * 初始化AdView内容
     */
    private void initAdView() {
        adPlayView = findViewById(R.id.ad_play_view);
        adPlayView.addSurface();
        // The unhandled-key listener API exists only from Android P, hence the version check.
        // Returning false leaves the event unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            adPlayView.addOnUnhandledKeyEventListener((view, event) -> {
                AdLogger.logError("onUnhandledKeyEvent" + event.getKeyCode());
                return false;
            });
        }
        ImageView startImg = findViewById(R.id.iv_start);
        Log.d(TAG, "initView  BaseApplication.sChannel=" + BaseApplication.sChannel);
        // 按渠道号选择启动图
        if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
            startImg.setImageResource(R.drawable.common_img_atv_start_tcl);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
            startImg.setImageResource(R.drawable.common_img_atv_start_chuangwei);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            startImg.setImageResource(R.drawable.common_img_atv_start_haixin);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150119") || TextUtils.equals(BaseApplication.sChannel, "150103")){
            startImg.setImageResource(R.drawable.common_img_atv_start_kangjia);
        } else if (!TextUtils.isEmpty(BaseApplication.sChannel)) {
            startImg.setImageResource(R.drawable.common_img_atv_start_common);
        } else {
            startImg.setImageResource(R.drawable.common_img_atv_start);
        }
    }

    /**
     * 请求开机权限
     */
    private void requestStartupPermissions() {
        // Only a denied INTERNET permission stops startup. For example, a result of
        // [READ_PHONE_STATE] still calls initServices, while any list containing INTERNET shows an
        // exit dialog with a single button, because the negative listener is null.
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        checkAndRequestPermissions(permissions, new StringListListener() {
            @Override
            public void onFinished() {
                LogUtil.debug("已经申请到所有权限");
                initServices();
            }

            @Override
            public void onResult(@NonNull List<String> result) {
                LogUtil.error("没有申请到的权限：" + result);
                if (result.contains(Manifest.permission.INTERNET)) {
                    showPermissionDialog(
                            false, "无法获取正常运行权限", "退出应用", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppExitUtils.killApp();
                                }
                            }, "", null);
                } else {
                    initServices();
                }
            }
        });
    }

    /**
     * Single dialog instance, reused across calls to showPermissionDialog.
     */
    private CommonDialog permissionDialog;
    /**
     * Listener stored by checkAndRequestPermissions and called from onRequestPermissionsResult. It
     * must be set before any request with code 100 is made.
     */
    private StringListListener permissionCallback;

    /**
     * 显示权限对话框
     */
    public synchronized void showPermissionDialog(boolean noBackground, String title,
            String positiveBtn, View.OnClickListener positiveListener, String negativeBtn,
            View.OnClickListener negativeListener) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isFinishing() || fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        // Dismisses any visible dialog before reconfiguring it, so the reused instance is never
        // changed while on screen.
        dismissPermissionDialog();
        if (permissionDialog == null) {
            permissionDialog = new CommonDialog(this);
        }
        if (!TextUtils.isEmpty(title)) {
            permissionDialog.setDialogTitle(title);
        }
        // Without a network connection the title is cleared, overriding the title argument.
        if (!NetworkUtils2.isNetworkConnected(this)) {
            permissionDialog.setDialogTitle("");
        }
        // Buttons are set only when a listener is given, so an empty label with a null listener
        // adds no button.
        if (positiveListener != null) {
            permissionDialog.setPositiveButton(positiveBtn, positiveListener);
        }
        if (negativeListener != null) {
            permissionDialog.setNegativeButton(negativeBtn, negativeListener);
        }
        permissionDialog.setNoBackground(noBackground);
        permissionDialog.useDefaultLayout();

        if (!permissionDialog.isShowing() && !isFinishing()) {
            permissionDialog.show();
        }
    }

    /**
     * dismiss对话框
     */
    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Forwards with a start uri. ShowAgreementActivity treats that uri as the launcher uri and
        // routes back here once the user agrees. The early return leaves the views and the ad
        // controller unset, which the isAgreementShown checks in the lifecycle methods account
        // for.
        if (BaseApplication.isShowAgreement()) {
            ARouter.getInstance().build("/app/show_agreement_activity")
                    .withString("uri", "pptv.atv://com.zalnera.androidtv/start?from_self=1")
                    .navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
            isAgreementShown = true;
            return;
        }
        Log.d(TAG, "onCreate  BaseApplication.sChannel=" + BaseApplication.sChannel);
        // 按渠道号选择启动背景
        if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_tcl);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_chuangwei);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_haixin);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150119") || TextUtils.equals(BaseApplication.sChannel, "150103")){
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_kangjia);
        } else if (!TextUtils.isEmpty(BaseApplication.sChannel)) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_common);
        } else {//default
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start);
        }
        // The controller and service must exist before requestStartupPermissions. When every
        // permission is already granted, onFinished, and with it initServices, runs synchronously
        // inside that call.
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        adPresenter = new LauncherAdController(this);
        adPresenter.markFirstLaunch(getApplicationContext());

        IntentHolder.getInstance(BaseApplication.sContext).getCallback().start();
        setContentView(R.layout.activity_start);
        initAdView();
        //请求开机必要权限
        requestStartupPermissions();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the one used by checkAndRequestPermissions, is handled. An empty grant
        // array, as on a cancelled request, is ignored and the callback never fires.
        if (requestCode == 100 && grantResults.length > 0) {
            List<String> rejectPermissions = new ArrayList<>();
            // permissions and grantResults are parallel arrays. For example, [INTERNET,
            // READ_PHONE_STATE] with [GRANTED, DENIED] collects [READ_PHONE_STATE] and calls
            // onResult.
            for (int index = 0; index < grantResults.length; index++) {
                int permission = grantResults[index];
                String permissionName = permissions[index];
                final boolean accept = permission == PackageManager.PERMISSION_GRANTED;// true 已经赋权 fasle 拒绝该权限
                if (!accept) {
                    rejectPermissions.add(permissionName);
                }
            }
            if (rejectPermissions.isEmpty()) {
                permissionCallback.onFinished();
            } else {
                permissionCallback.onResult(rejectPermissions);
            }
        }
    }

    /**
     * 检查并且申请权限
     *
     * @param permissions permissions
     * @param callback callback
     */
    public void checkAndRequestPermissions(@NonNull String[] permissions,
            StringListListener callback) {
        // The callback is stored first because the platform reports the outcome later, through
        // onRequestPermissionsResult.
        this.permissionCallback = callback;
        List<String> rejectPermissions = new ArrayList<>();
        for (String permission : permissions) {
            final boolean accept =
                    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            if (!accept) {
                rejectPermissions.add(permission);
            }
        }
        // Only the missing subset is requested. When nothing is missing, the callback completes
        // synchronously.
        if (!rejectPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, rejectPermissions.toArray(new String[0]), 100);
        } else {
            this.permissionCallback.onFinished();
        }
    }

    @Override
    public void bindAdListeners(FreshPlayStatusAdapter playStatusListener,
            PlayStateCallback adPlayStateCallback) {
        // The null check covers a controller calling back when the view was never created.
        if (adPlayView != null) {
            adPlayView.setiFreshPlayStatusListener(playStatusListener);
            adPlayView.setBootAdListener(adPlayStateCallback);
            adPlayView.requestAd();
        }
    }

    @Override
    public void showAdView() {
        // Unlike bindAdListeners, this assumes initAdView has already run.
        adPlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFinished() {
        // Runs on the main thread whichever thread reports the end, since it changes view
        // visibility before trying to go home.
        runOnUiThread(() -> {
            adPlayView.setVisibility(View.GONE);
            isAdVideoFinished = true;
            tryGoHome();
        });
    }


    /**
     * 尝试跳转到主页
     */
    public void tryGoHome() {
        LogUtil.info(TAG, "delay go home : " + adInProgress);
        if (AppUtils.isAppInForeground(StartActivity.this)) {
            LogUtil.debug(TAG, "APP is InBackground not start home");
            pendingGoHome = true;
            return;
        }
        // Either branch first clears queued callbacks, so at most one DelayedGoHome is pending.
        // The delayed branch posts with zero delay, which still defers goHome to a later message
        // on the handler's queue.
        if (homeReady && !adInProgress) {
            handler.removeCallbacksAndMessages(null);
            goHome();
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DelayedGoHome(this), 0L);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always runs the default handling; outside the agreement path it also kills the
        // process.
        super.onBackPressed();
        if (isAgreementShown) {
            return;
        }
        AppExitUtils.killApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isAgreementShown) {
            return;
        }
        // Once playState reaches ONDESTROY, destroyAd is not called again.
        if (playState == PlayManagerForAtv.StatePlayer.ONDESTROY) {
            return;
        }
        playState = PlayManagerForAtv.StatePlayer.ONDESTROY;
        adPlayView.destroyAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isAgreementShown) {
            return;
        }
        if (playState == PlayManagerForAtv.StatePlayer.ONPAUSE) {
            return;
        }
        playState = PlayManagerForAtv.StatePlayer.ONPAUSE;
        adPlayView.pausePlayback();
    }

    @Override
    protected void onRestart() {
        if (isAgreementShown) {
            super.onRestart();
            return;
        }
        LogUtil.debug(TAG, "onRestart");
        // Resets the ad view to idle, then retries a navigation that tryGoHome deferred.
        adPlayView.onVideoIdle();

        if (pendingGoHome) tryGoHome();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        LogUtil.error(TAG, "isFinished: " + isFinishing());
        super.onResume();
        if (isAgreementShown) {
            return;
        }
        if (playState == PlayManagerForAtv.StatePlayer.ONRESUME) {
            return;
        }
        playState = PlayManagerForAtv.StatePlayer.ONRESUME;
        adPlayView.restartPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isAgreementShown) {
            return;
        }
        LogUtil.debug(TAG, "onStart isAdVideoFinished : " + isAdVideoFinished);
        // A finished ad whose queued navigation was cleared by onStop gets another attempt each
        // time the screen starts.
        if (isAdVideoFinished) {
            tryGoHome();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isAgreementShown) {
            return;
        }
        // Clearing both queues stops a pending ad step or DelayedGoHome from running while the
        // screen is stopped; onStart retries navigation later.
        adPresenter.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (playState == PlayManagerForAtv.StatePlayer.ONSTOP) {
            return;
        }
        playState = PlayManagerForAtv.StatePlayer.ONSTOP;
        adPlayView.stopPlayback();
    }
}
