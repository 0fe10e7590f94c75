/*
 * Shows the update dialog for a full APK update (updateMode 1) or a patch update (any other mode),
 * reading its setup from intent extras and binding an install, download or error layout. onCreate
 * runs readIntentExtras, initViews and showUpdateByMode in that order, because the view builders
 * read versionInfo, updateInfo and apkReady, which come from the extras. The confirm button either
 * re-checks the cached APK's MD5 and hands it to the system installer, or starts the mode's update
 * service to download. The cancel button exits the app, closes this screen or clears the activity
 * stack, depending on the force rule and where the screen was opened from. Clicks and pop-ups are
 * reported through EventAction, and per-version prompt history is kept in UpdatePreferences.
 */
package com.zalnera.atv.update.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.update.IUpdateInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.bean.update.WaitUpdateInfo;
import com.zalnera.atv.common.analytics.action.EventAction;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.AppExitUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.update.ColorResources;
import com.zalnera.atv.update.DrawableIds;
import com.zalnera.atv.update.LayoutResources;
import com.zalnera.atv.update.StringResources;
import com.zalnera.atv.update.ViewIdResources;
import com.zalnera.atv.update.bean.AppUpdateInfo;
import com.zalnera.atv.update.bean.PatchUpdateInfo;
import com.zalnera.atv.update.util.UpdateFileUtil;
import com.zalnera.atv.update.util.UpdateManager;
import com.zalnera.atv.update.util.UpdatePreferences;
import com.zalnera.atv.update.util.UpdateService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class UpdateActivity extends CommonBaseActivity implements NetworkReceiver.NetworkStateListener {
    /**
     * These error reasons arrive in the errorReason extra or are set locally. Either one makes
     * bindDownloadView show the error layout with a retry label.
     */
    private static final int ERROR_NET = 1001;
    private static final int ERROR_SD = 1002;

    private LinearLayout textMessageLayout;
    private TextView versionSizeText;
    private TextView versionText;
    private TextView updateLogText;
    private ScrollView updateLogContainer;
    private DecorButton sureButton;
    private DecorButton cancelButton;

    protected UpdatePreferences preferences;
    private VersionInfo versionInfo;
    /**
     * True when the cached update file exists and passes isApkReady. It is computed once in
     * readIntentExtras and reset to false if the file fails the re-check on confirm.
     */
    private boolean apkReady;
    /**
     * Set when the screen is opened at app start. Cancel then routes to the home screen, and with
     * no versionInfo it also clears the activity stack.
     */
    private boolean fromStart;
    /**
     * Guards the delayed relaunch so it runs at most once for this instance. Once set, later
     * showApkUpdate passes skip the pop-up report.
     */
    private boolean relaunched = false;
    private LinearLayout errorLayout;

    /**
     * 1 selects the full-APK flow with AppUpdateInfo; any other value selects the patch flow with
     * PatchUpdateInfo.
     */
    private int updateMode = 1;
    /**
     * A value of 2 makes confirm route to the settings screen and relabels the button. A value of
     * 3 bypasses the once-per-version and 24-hour limits and tags stats as "setting".
     */
    private int callingSource = 1;
    private int errorReason;
    /**
     * Supplies the file name, cache directory, preference name, service class and force rule for
     * the chosen mode.
     */
    private IUpdateInfo updateInfo;

    private PatchResult patchResult;
    /**
     * When false, cancel takes the same exit path as a forced update instead of closing only this
     * screen.
     */
    private boolean jumpedFromForeground = true;
    private boolean manualShow;

    @Override protected boolean enableDefaultBehavior() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, LayoutResources.update_activity_update, null);
        setContentView(view);

        readIntentExtras();
        initViews();
        showUpdateByMode();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so Activity's own back tracking never starts
        // and the screen is left only through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * UI相关
     */

    public void initViews() {
        textMessageLayout = (LinearLayout) findViewById(ViewIdResources.text_message);
        versionText = (TextView) findViewById(ViewIdResources.update_version);
        updateLogText = (TextView) findViewById(ViewIdResources.check_update_log);

        updateLogContainer = (ScrollView) findViewById(ViewIdResources.update_log_container);
        TextView mVersionNumberTxt = (TextView) findViewById(ViewIdResources.update_version_number_txt);
        versionSizeText = (TextView) findViewById(ViewIdResources.update_version_size_txt);
        errorLayout = (LinearLayout) findViewById(ViewIdResources.tv_update_error_layout);
        AsyncImageView mUpdateErrorImg = (AsyncImageView) findViewById(ViewIdResources.tv_update_error_img);
        TextView mUpdateErrorText = (TextView) findViewById(ViewIdResources.tv_update_error_text);
        TextView mUpdateErrorTitleSub = (TextView) findViewById(ViewIdResources.tv_update_error_title_sub);
        sureButton = (DecorButton) findViewById(ViewIdResources.tv_dialog_sure);
        cancelButton = (DecorButton) findViewById(ViewIdResources.tv_dialog_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // With no version data and a start-time launch, the whole stack is cleared.
                // Execution still continues into the branches below.
                if (versionInfo == null && fromStart) {
                    ActivityStack.popAll();
                }
                // Forced updates, or screens not opened from the foreground, exit. Patch mode sets
                // the restart flag before killing the process; full-APK mode clears the activity
                // stack.
                if (isForceUpdate() || !jumpedFromForeground) {
                    if (updateMode == 2) {
                        UpdateManager.getPatchManager(UpdateActivity.this.getBaseContext()).setNeedRestart(true);
                        AppExitUtils.killApp();
                    } else {
                        ActivityStack.popAll();
                    }
                } else {
                    // Optional case: only this screen closes, after first routing to the home
                    // screen when it was opened at app start.
                    if (fromStart) {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/home_activity").navigation(getBaseContext());
                    }
                    ActivityStack.popActivity(UpdateActivity.this);
                }

                // Full-APK mode only: stops the update service's retries through its static flag
                // and reports the cancel click. It also reports a failed result if the file was
                // already downloaded, and turns on silent mode for optional updates.
                if (updateMode == 1) {
                    UpdateService.keepRetrying = false;
                    //上报点击事件：用户取消
                    EventAction.reportEvent("click_window", getStatisticsCode(),
                        getVersionNameForStats(), manualShow, getSourceTag(), false);

                    if (apkReady) {
                        WaitUpdateInfo info = UpdateManager.getPatchManager(BaseApplication.sContext)
                            .buildWaitUpdateInfo(1, 2, versionInfo);
                        info.result = UpdateManager.getPatchManager(BaseApplication.sContext).boolToString(false);
                        EventAction.reportUpdateResult(info);
                    }

                    if (!isForceUpdate()) {
                        UpdateManager.getAppManager(getBaseContext()).setSilentMode(true);
                    }
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // There is nothing to confirm without version data.
                if (versionInfo == null) return;

                // An empty cache path means no usable directory, matching UpdateFileUtil's
                // empty-string return. It is reported as ERROR_SD and the click ends.
                if (TextUtils.isEmpty(updateInfo.getDiskCachePath(getBaseContext()))) {
                    LogUtil.log("sdcard not found");
                    WaitUpdateInfo info = UpdateManager.getPatchManager(BaseApplication.sContext)
                        .buildWaitUpdateInfo(updateMode, 1, versionInfo);
                    info.error_code = ERROR_SD;
                    info.result = UpdateManager.getPatchManager(BaseApplication.sContext).boolToString(false);
                    EventAction.reportUpdateResult(info);
                    return;
                }

                // Starts true and is cleared on the install and download paths. The failure report
                // below therefore runs only when the cached file fails its re-check.
                boolean mDownloading = true;
                if (updateMode == 1) {
                    //上报点击事件：用户确定
                    EventAction.reportEvent("click_window", getStatisticsCode(),
                        getVersionNameForStats(), manualShow, getSourceTag(), true);
                    // Prompts opened from settings pass the version name to the settings screen
                    // and finish, instead of installing or downloading here.
                    if (2 == callingSource) {
                        //直接跳转设置中心
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/setting_activity")
                            .withString("version", versionInfo.getVersion_name()).navigation();
                        UpdateActivity.this.finish();
                        return;
                    }
                }

                // The file is checked again because the result in apkReady may be stale. On
                // failure the file is deleted and the view is rebuilt as an ERROR_SD retry.
                if (apkReady && updateMode == 1) {
                    // 如果apk包已下载
                    if (!isApkReady()) {
                        UpdateFileUtil.deleteFile(updateInfo.getDiskCachePath(getBaseContext()), updateInfo.getFileName());
                        errorReason = ERROR_SD;
                        apkReady = false;
                        showUpdateByMode();
                    } else {
                        // The pending install record is saved before the installer is launched.
                        WaitUpdateInfo info = UpdateManager.getPatchManager(BaseApplication.sContext)
                            .buildWaitUpdateInfo(updateMode, 2, versionInfo);
                        UpdateManager.getAppManager(getBaseContext())
                            .saveWaitUpdateInfo(2, info);
                        File file = new File(updateInfo.getDiskCachePath(getBaseContext()), updateInfo.getFileName());
                        installApk(file);
                        mDownloading = false;
                    }
                } else {
                    startDownload();
                    mDownloading = false;
                }
                if (mDownloading) {
                    WaitUpdateInfo info = UpdateManager.getPatchManager(BaseApplication.sContext)
                        .buildWaitUpdateInfo(updateMode, 2, versionInfo);
                    info.error_code = ERROR_SD;
                    info.error_msg = "downloaded apk deleted by user when dialog shown.";
                    info.result = UpdateManager.getPatchManager(BaseApplication.sContext).boolToString(false);
                    EventAction.reportUpdateResult(info);
                }
            }
        });
    }

    private void setupScrollFocus() {
        // An empty log has nothing to scroll, so the container is kept out of focus navigation.
        // Otherwise, gaining focus brightens the text and swaps in the focused scrollbar thumb,
        // and losing it restores both.
        if (TextUtils.isEmpty(updateLogText.getText())) {
            //update log为空不获取焦点
            updateLogContainer.setFocusable(false);
        } else {
            updateLogContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        updateLogText.setTextColor(getResources().getColor(ColorResources.common_white));
                        setScrollbarThumb(updateLogContainer,
                            getResources().getDrawable(DrawableIds.update_scrollbar_thumb_focused));
                    } else {
                        updateLogText.setTextColor(getResources().getColor(ColorResources.white_40transparent));
                        setScrollbarThumb(updateLogContainer, getResources().getDrawable(DrawableIds.update_scrollbar_thumb));
                    }
                }
            });
        }
    }

    /**
     * Delegates the force rule to the updateInfo implementation for the current mode.
     */
    private boolean isForceUpdate() {
        return updateInfo.isForceUpdate(versionInfo);
    }

    /**
     * Source tag for statistics.
     */
    private String getSourceTag() {
        // Only callingSource 3 gets a named tag; every other source reports "-1".
        String source = "-1";
        if (callingSource == 3) {
            source = "setting";
        }
        return source;
    }

    private String getShortVersionName() {
        String versionName = versionInfo.getVersion_name();
        if (versionInfo.getVersion_name() != null) {
            String temp[] = versionInfo.getVersion_name().split("\\.");
            if (temp.length > 3) versionName = String.format(Locale.US, "%s.%s.%s", temp[0], temp[1], temp[2]);
        }
        return versionName;
    }

    /**
     * Picks one of four codes from the force flag and apkReady: forced and downloaded gives 0031,
     * forced only gives 003, optional and downloaded gives 0011, and optional only gives 001.
     */
    private String getStatisticsCode() {
        if (isForceUpdate()) {
            return apkReady ? "0031" : "003";
        } else {
            return apkReady ? "0011" : "001";
        }
    }

    private String getVersionNameForStats() {
        if (versionInfo != null) return versionInfo.getVersion_name();
        else return "-1";
    }

    private void readIntentExtras() {
        //读取启动参数
        fromStart = getIntent().getBooleanExtra("fromStart", false);
        updateMode = getIntent().getIntExtra("updateMode", 1);
        callingSource = getIntent().getIntExtra("callingSource", 1);
        patchResult = (PatchResult) getIntent().getSerializableExtra("patchResult");
        versionInfo = (VersionInfo) getIntent().getSerializableExtra("versionInfo");
        errorReason = getIntent().getIntExtra("errorReason", 0);
        jumpedFromForeground = getIntent().getBooleanExtra("jumpedFromForeground", true);
        manualShow = getIntent().getBooleanExtra("isManualShow", false);

        //Get update info bean.
        updateInfo = updateMode == 1 ? new AppUpdateInfo() : new PatchUpdateInfo();
        preferences = new UpdatePreferences(this, updateInfo.getPrefName());
        apkReady = isApkReady();
        LogUtil.debug("UpdateInfo",
            "updateMode: " + updateMode + ", mApkDiskCachePath = " + updateInfo.getDiskCachePath(this));
        LogUtil.debug("UpdateInfo",
            "internal cache dir: " + getCacheDir());
    }

    /**
     * True only when the file exists in the mode's cache directory, version data is present and
     * checkMd5 passes. checkMd5 also returns true whenever BaseApplication.updateSwitch is on.
     */
    private boolean isApkReady() {
        String fileName = updateInfo.getFileName();
        String diskCachePath = updateInfo.getDiskCachePath(this);
        if (UpdateFileUtil.fileExists(fileName, diskCachePath)) {
            if (versionInfo != null) {
                return UpdateFileUtil.checkMd5(versionInfo.getMd5(), diskCachePath, fileName);
            }
        }
        return false;
    }

    /**
     * 根据升级方式更新界面内容
     */
    public void showUpdateByMode() {
        // Mode 1 takes the APK path; every other value, including unknown ones, takes the patch
        // path.
        if (updateMode == 1) {
            showApkUpdate();
        } else {
            showPatchUpdate();
        }
    }

    public void showApkUpdate() {
        // versionName is the receiver of equals below, so it must be non-null.
        String versionName = BaseApplication.sVersionName;
        if (versionInfo == null) return;
        //判定是否是升级包更新
        if (!versionInfo.isIsupdate()) {
            if (preferences.getUmengUpdateOk() == -1) {
                preferences.setUmengUpdateOk(0);
            }
            return;
        }
        //New version found, so update the umeng flag.
        if (!versionName.equals(versionInfo.getVersion_name())) {
            preferences.setUmengUpdateOk(-1);
        }
        // A verified downloaded file always gets the install view, bypassing the per-mode prompt
        // limits below.
        if (apkReady) {
            bindInstallView();
        } else {
            // Mode 1 prompts once per version name and mode 3 at most once per 86400000 ms, both
            // unless opened from settings. Modes 2, 4 and 5 always prompt, and any other mode
            // binds nothing.
            switch (versionInfo.getMode()) {
                case 1:
                    if (callingSource == 3) {
                        bindDownloadView();
                    } else if (!preferences.getUpdateVersionName().equals(versionInfo.getVersion_name())) {
                        //同一版本只提示一次
                        preferences.setUpdateVersionName(versionInfo.getVersion_name());
                        bindDownloadView();
                    }
                    break;
                case 3:
                    if (callingSource == 3) {
                        bindDownloadView();
                    } else {
                        // Example: with the last prompt at t, a time of t+90000000 exceeds
                        // 86400000, so the time is saved and the view is bound. At t+3600000 the
                        // prompt is skipped.
                        long now = System.currentTimeMillis();
                        //24小时弹一次窗
                        if ((now - preferences.getUpdateLaunchTime()) > 86400000L) {
                            preferences.setUpdateLaunchTime(now);
                            bindDownloadView();
                        }
                    }
                    break;

                case 2:
                    bindDownloadView();
                    break;
                case 4:
                case 5:
                    bindDownloadView();
                    break;
            }
        }

        // Runs even when no view was bound, using whatever log text is already present.
        setupScrollFocus();

        // The pop-up event is reported on every pass that reaches here until the relaunch has
        // fired, regardless of which branch bound a view.
        if (!relaunched) {
            if (updateMode == 1) {
                EventAction.reportEvent("popup_window", getStatisticsCode(),
                    getVersionNameForStats(), manualShow, getSourceTag(), false);
            }
        }
    }

    public void showPatchUpdate() {
        // The patch flow compares against the patch version name instead of the app version name.
        String versionName = BaseApplication.sPatchVersionName;

        if (versionInfo == null) {
            return;
        }

        //判定是否是升级包更新
        if (!versionInfo.isIsupdate()) {
            if (preferences.getUmengUpdateOk() == -1) {
                preferences.setUmengUpdateOk(0);
            }
            return;
        }
        //New version found, so update the umeng flag.
        if (!versionName.equals(versionInfo.getVersion_name())) {
            preferences.setUmengUpdateOk(-1);
        }

        // 增量更新
        switch (versionInfo.getMode()) {
            case 2:
            case 4:
            case 5:
                if (patchResult == null || !patchResult.isSuccess) {
                    finish();
                } else {
                    bindDownloadView();
                }
                break;
            default:
                finish();
                break;
        }

        setupScrollFocus();
    }

    public void bindInstallView() {
        // The size text is filled only while updateSwitch is off.
        if (!BaseApplication.updateSwitch) {
            String size = versionInfo.getSize();
            String sizeStr;
            // A size with a decimal point is reformatted to two places, so 12.5 becomes 12.50; a
            // size without one is shown as given.
            if (size.contains(".")) {
                sizeStr = String.format(Locale.US, "%.2f", Double.valueOf(size));
                versionSizeText.setText(
                    getResources().getString(StringResources.app_version_size_m, sizeStr));
            } else {
                sizeStr = versionInfo.getSize();
                versionSizeText.setText(getResources().getString(StringResources.app_version_size_m, sizeStr));
            }
        }

        sureButton.setText(getResources().getString(StringResources.version_install_now));
        if (isForceUpdate()) {
            cancelButton.setText(getResources().getString(StringResources.version_update_exit));
        } else {
            cancelButton.setText(getResources().getString(StringResources.version_update_later));
        }
        updateLogText.setText(versionInfo.getUpdate_log());
        String versionName = getShortVersionName();
        versionText.setText(
            getResources().getString(StringResources.check_atv_new_version, versionName));
        errorLayout.setVisibility(View.GONE);
        textMessageLayout.setVisibility(View.VISIBLE);
        sureButton.requestFocus();
        // Starts the 2-second relaunch check once the install view is bound.
        scheduleRelaunch();
    }

    public void bindDownloadView() {
        String size;
        String sizeStr;
        if (!BaseApplication.updateSwitch) {
            size = versionInfo.getSize();
            if (size.contains(".")) {
                sizeStr = String.format(Locale.US, "%.2f", Double.valueOf(size));
                versionSizeText.setText(getResources().getString(StringResources.app_version_size_m, sizeStr));
            } else {
                sizeStr = versionInfo.getSize();
                versionSizeText.setText(getResources().getString(StringResources.app_version_size_m, sizeStr));
            }
        }
        updateLogText.setText(versionInfo.getUpdate_log());

        // Either error reason shows the error layout with a retry label in place of the message
        // block.
        if (errorReason == ERROR_SD || errorReason == ERROR_NET) {
            sureButton.setText(getString(StringResources.version_update_reupdate));
            if (isForceUpdate()) {
                cancelButton.setText(getResources().getString(StringResources.version_update_exit));
            } else {
                // Here setText receives the string resource id directly.
                cancelButton.setText(StringResources.version_update_later);
            }
            textMessageLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            sureButton.setText(getResources().getString(StringResources.version_update_now));
            if (isForceUpdate()) {
                cancelButton.setText(getResources().getString(StringResources.version_update_exit));
            } else {
                cancelButton.setText(StringResources.version_update_later);
            }
            textMessageLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }

        // APK mode hides the size and shows both buttons with focus on confirm, which is relabeled
        // for callingSource 2. Patch mode shows the size, hides confirm and leaves only the
        // relabeled cancel button, with focus on it.
        if (updateMode == 1) {
            if (callingSource == 2) {
                sureButton.setText(getResources().getString(StringResources.version_update_hand));
            }
            versionSizeText.setVisibility(View.GONE);
            String versionName = getShortVersionName();
            versionText.setText(
                getResources().getString(StringResources.check_atv_new_version, versionName));
            cancelButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            sureButton.requestFocus();
        } else {
            versionSizeText.setVisibility(View.VISIBLE);
            versionText.setText(getResources().getString(StringResources.check_new_patch_version));
            sureButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(getResources().getString(StringResources.version_patch_update_exit));
            cancelButton.requestFocus();
        }
    }

    private void startDownload() {
        // When offline, a toast is shown and the dialog is rebuilt in place so the user can retry.
        boolean isNetworkConnected = NetworkUtils2.isNetworkConnected(this);
        if (!isNetworkConnected) {
            ToastManager.getInstance()
                .show3(getText(StringResources.no_network_title).toString());
            showUpdateByMode();
            return;
        }

        // update service
        Intent i = new Intent(this, updateInfo.getUpdateServiceClass());
        i.putExtra("updateMode", updateMode);
        i.putExtra("versionInfo", versionInfo);
        i.putExtra("DiskCachePath", updateInfo.getDiskCachePath(this));
        i.putExtra("apk_name", updateInfo.getFileName());
        i.putExtra("callingSource", callingSource);
        startService(i);
        ToastManager.getInstance()
                .show3(getText(StringResources.version_update_downloading).toString());
        ActivityStack.popActivity(this);
    }

    private void installApk(File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = null;
        try {
            // Android 7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.error("UpdateInfo", "installApk url:" + uri, e);
        }

        sureButton.setText(getResources().getString(StringResources.version_install_now));
        sureButton.setVisibility(View.VISIBLE);
        ActivityStack.popAll();
    }

    private void scheduleRelaunch() {
        sureButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after 2000 ms. It does nothing when BaseApplication.sAppCount is above
                // zero, when this screen is finishing, or when it has already run.
                if (BaseApplication.sAppCount > 0 || isFinishing() || relaunched) {
                    return;
                }
                relaunchActivity();
                relaunched = true;
            }
        }, 2000L);
    }

    private void relaunchActivity() {
        // Only the mode, version and error reason are forwarded, so the other extras take their
        // defaults. REORDER_TO_FRONT brings an existing instance forward instead of creating
        // another.
        Intent i = new Intent(this, UpdateActivity.class);
        i.putExtra("updateMode", updateMode);
        i.putExtra("versionInfo", versionInfo);
        i.putExtra("errorReason", errorReason);

        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    /**
     * Reaches through View's private scroll cache by reflection to swap the vertical thumb
     * drawable. Any missing field or method, or a null cache, is caught and printed, leaving the
     * thumb unchanged.
     */
    private void setScrollbarThumb(ScrollView scrollView, Drawable drawable) {
        if (scrollView == null || drawable == null) {
            return;
        }
        try {
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(scrollView);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Method setVerticalThumbDrawable =
                scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVerticalThumbDrawable.setAccessible(true);
            setVerticalThumbDrawable.invoke(scrollBar, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
