/*
 * Shows an update prompt for a full APK update (mode 1) or a patch (any other mode), configured
 * entirely from Intent extras. initData reads those extras, setupView binds the views, and
 * doUpdate decides which screen to draw. In the full flow, a cached file whose MD5 matches leads
 * straight to the install screen; otherwise the server's mode and stored preferences decide
 * whether to prompt. The confirm button installs the cached APK, records a broken cache and
 * redraws, or starts the download service. The cancel button closes this screen or the whole
 * stack, depending on force-update and where the screen came from.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.update.AppUpdateInfo;
import com.ixraren.launcher.update.AppUpdatePreference;
import com.ixraren.launcher.update.IUpdateInfo;
import com.ixraren.launcher.update.PatchUpdateInfo;
import com.ixraren.launcher.update.UpdateManager;
import com.ixraren.launcher.update.UpdateUtil;
import com.ixraren.launcher.utils.AnimUtils;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class UpdateActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Set once in initData from isApkValid and cleared when the confirm button finds the file no
     * longer valid. True means the cached file exists and its MD5 matched.
     */
    private boolean isExistsFile;
    private TextView mUpdateVersion;
    private AsyncImageView mErrorImg;
    private TextView mErrorTitleView;
    private TextView mErrorContentView;
    private Button mExecutionNowButton;
    private Button mCancelNowButton;
    protected AppUpdatePreference mPref;
    private TextView mUpdateLogText;
    private ScrollView mUpdateLogContainer;
    /**
     * Guards makeSureInTheFrontDisplay so that this instance relaunches itself at most once.
     */
    private boolean mReDisplayed = false;
    /**
     * 1 selects the full APK flow with AppUpdateInfo; any other value selects the patch flow with
     * PatchUpdateInfo.
     */
    private int mUpdateMode = 1;
    /**
     * A value of 3 bypasses the per-version and once-a-day throttles in doUpdateForFullUpdate, and
     * maps to "setting" in getCallingPage.
     */
    private int mCallingSource = 1;
    private LinearLayout mErrorLayout;
    private TextView mVersionNameText;
    private TextView mVersionSizeText;
    private VersionInfo mVersionInfo;
    private IUpdateInfo mUpdateInfo;
    /**
     * A value of 1 or 2 makes showUpdate draw the retry layout; the confirm handler sets it to 2
     * when the cached APK fails its recheck.
     */
    private int mErrorReason;
    private boolean mJumpedFromForeground = true;
    private boolean isFromStart;
    private boolean mIsManualShow = false;//手动检测的更新
    private LinearLayout mTextMessageLayout;
    private PatchResult mPatchResult;

    /**
     * Wait before checking whether the launcher has gone to the background while the install
     * screen is up.
     */
    private final static long CHECK_FRONT_DELAY_TIME = 2000L;
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_update, null);
        setContentView(view);
        // initData must come first because setupView's handlers and doUpdate read mUpdateInfo,
        // mPref and mVersionInfo. setupView must come before doUpdate because the show methods
        // write into the views it looks up.
        initData();
        setupView();
        doUpdate();
    }

    private void initData() {
        isFromStart = getIntent().getBooleanExtra("fromStart", false);
        mUpdateMode = getIntent().getIntExtra("updateMode", 1);

        mCallingSource = getIntent().getIntExtra("callingSource", 1);
        mPatchResult = (PatchResult)getIntent().getSerializableExtra("patchResult");
        mVersionInfo = (VersionInfo)getIntent().getSerializableExtra("versionInfo");
        mErrorReason = getIntent().getIntExtra("errorReason", 0);
        mJumpedFromForeground = getIntent().getBooleanExtra("jumpedFromForeground", true);
        mIsManualShow = getIntent().getBooleanExtra("isManualShow", false);
        // The chosen info object also supplies the preference name, so full and patch flows keep
        // separate AppUpdatePreference stores.
        mUpdateInfo = mUpdateMode == 1 ? new AppUpdateInfo() : new PatchUpdateInfo();
        mPref = new AppUpdatePreference(this, mUpdateInfo.getPrefName());
        // Computed once, before any view exists, so it reflects the cached file as it was at
        // launch.
        isExistsFile = isApkValid();
        LogUtils.e("UpdateInfo", "updateMode: " + mUpdateMode + ", mApkDiskCachePath = " + mUpdateInfo.getDiskCachePath(this));
    }

    /**
     * True only when the file exists at the cache path, version info is present and the file's MD5
     * equals the server value. The null check sits before getMd5, so missing version info yields
     * false without reaching checkMD5.
     */
    private boolean isApkValid() {
        String apkName = mUpdateInfo.getFileName();
        String diskCachePath = mUpdateInfo.getDiskCachePath(this);
        return UpdateUtil.checkApkIsExists(apkName, diskCachePath) && mVersionInfo != null
                && UpdateUtil.checkMD5(mVersionInfo.getMd5(), diskCachePath, apkName);
    }

    private void beginDownLoad() {
        // Without network it shows a toast and re-runs doUpdate, which leaves the prompt open.
        // With network it hands version info, cache path and file name to the mode-specific
        // service, then closes this screen.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            TvUtils.showToastNoRepeat(this, getText(R.string.no_network_title).toString());
            doUpdate();
        } else {
            Intent intent = new Intent(this, mUpdateInfo.getUpdateServiceClass());
            intent.putExtra("updateMode", mUpdateMode);
            intent.putExtra("versionInfo", mVersionInfo);
            intent.putExtra("DiskCachePath", mUpdateInfo.getDiskCachePath(this));
            intent.putExtra("apk_name", mUpdateInfo.getFileName());
            intent.putExtra("callingSource", mCallingSource);
            startService(intent);
            TvUtils.showToastNoRepeat(this, "新版本后台下载中");
            ActivityStack.popCurrent(this);
        }
    }

    public void doUpdate() {
        if (mUpdateMode == 1) {
            doUpdateForFullUpdate();
        } else {
            doUpdateForPatch();
        }
    }

    /**
     * Returns without drawing anything when no version info arrived. When the server reports no
     * update, a stored flag of -1 is reset to 0; otherwise the flag becomes -1 whenever the
     * running version name differs from the offered one.
     */
    public void doUpdateForFullUpdate() {
        String curVersionName = TvApplication.sVersionName;
        if (mVersionInfo == null) {
            return;
        }
        if (!mVersionInfo.isIsupdate()) {
            if (mPref.getFlagForUmeng() == -1) {
                mPref.setFlagForUmeng(0);
            }
        } else {
            if (!curVersionName.equals(mVersionInfo.getVersion_name())) {
                mPref.setFlagForUmeng(-1); // 是最新版本但未更新
            }
            // A validated cached APK skips the prompt throttles entirely and goes straight to the
            // install screen.
            if (isExistsFile) {
                showDownloadCompleted();
            } else {
                // Modes 2, 4 and 5 always prompt. Mode 1 prompts from source 3, or once per new
                // version name. Mode 3 prompts from source 3, or at most once a day. Any other
                // mode draws nothing.
                switch (mVersionInfo.getMode()) {
                    case 2:
                    case 4:
                        showUpdate();
                        break;
                    case 1:
                        if (mCallingSource == 3) {
                            showUpdate();
                        } else if (!mPref.getPreVersionName().equals(mVersionInfo.getVersion_name())) {
                            mPref.setVersionName(mVersionInfo.getVersion_name());
                            showUpdate();
                        }
                        break;
                    case 3:
                        if (mCallingSource == 3) {
                            showUpdate();
                        } else {
                            long curTime = System.currentTimeMillis();
                            // Example: a launch time saved 25 hours ago gives a difference of
                            // 90,000,000 ms, which is more than 86,400,000, so the new time is
                            // saved and the prompt shows. At 23 hours nothing is shown.
                            if ((curTime - mPref.getPreSavedLaunchTime()) > ONE_DAY_MILLIS) {
                                mPref.setLaunchTime(curTime);
                                showUpdate();
                            }
                        }
                        break;
                    case 5:
                        showUpdate();
                        break;
                }
            }
            // Runs after the screen content is set, because it decides the log container's
            // focusability from the log text that showUpdate or showDownloadCompleted just wrote.
            setUpdateLogContainerFocusable();
        }
    }

    private boolean isForceUpdate() {
        return mUpdateInfo.isForceUpdate(mVersionInfo);
    }

    private String getUpdateVersionName() {
        return mVersionInfo != null ? mVersionInfo.getVersion_name() : "-1";
    }

    private String getCallingPage() {
        return mCallingSource == 3 ? "setting" : "-1";
    }

    /**
     * A full update maps to "1" and a patch to "3"; either one, when forced, maps to "2".
     */
    private String getUpdateType() {
        if (mUpdateMode == 1) {
            return isForceUpdate() ? "2" : "1";
        } else {
            return isForceUpdate() ? "2" : "3";
        }
    }

    /**
     * A patch prompt appears only for modes 2, 4 and 5, and only when the patch result extra
     * reports success. Every other mode, or a missing or failed result, finishes the activity.
     */
    public void doUpdateForPatch() {
        String curVersionName = TvApplication.sPatchVersionName;
        if (mVersionInfo == null) {
            return;
        }
        if (!mVersionInfo.isIsupdate()) {
            if (mPref.getFlagForUmeng() == -1) {
                mPref.setFlagForUmeng(0);
            }
        } else {
            if (!curVersionName.equals(mVersionInfo.getVersion_name())) {
                mPref.setFlagForUmeng(-1); // 是最新版本但未更新
            }
            switch (mVersionInfo.getMode()) {
                case 2:
                case 4:
                case 5:
                    if (mPatchResult != null && mPatchResult.isSuccess) {
                        showUpdate();
                    } else {
                        finish();
                    }
                    break;
                default:
                    finish();
                    break;
            }
            setUpdateLogContainerFocusable();
        }
    }

    /**
     * A size containing a dot is reformatted to two decimals with Locale.US, e.g. "12.3456"
     * becomes "12.35". A size without a dot, such as "30", is shown as given.
     */
    public void showUpdate() {
        if (mVersionInfo.getSize().contains(".")) {
            String size = String.format(Locale.US, "%.2f", Double.valueOf(mVersionInfo.getSize()));
            mVersionSizeText.setText(getResources().getString(R.string.app_version_size_m, size));
        } else {
            mVersionSizeText.setText(getResources().getString(R.string.app_version_size_m, mVersionInfo.getSize()));
        }
        mUpdateLogText.setText(mVersionInfo.getUpdate_log());
        // Error reasons 1 and 2 swap the message area for the error layout and relabel the confirm
        // button as a retry. The cancel label still depends on whether the update is forced.
        if (mErrorReason == 2 || mErrorReason == 1) {
            mExecutionNowButton.setText(getString(R.string.update_bt_reupdate));
            if (isForceUpdate()) {
                mCancelNowButton.setText(getResources().getString(R.string.version_update_exit));
            } else {
                mCancelNowButton.setText(R.string.update_bt_next);
            }
            mTextMessageLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mExecutionNowButton.setText(getResources().getString(R.string.version_update_now));
            if (isForceUpdate()) {
                mCancelNowButton.setText(getResources().getString(R.string.version_update_exit));
            } else {
                mCancelNowButton.setText(R.string.version_update_later);
            }
            mTextMessageLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
        }
        // In full mode both buttons show and confirm takes focus. In patch mode the size shows,
        // confirm is hidden, and cancel is relabelled as exit, overriding the label set above.
        if (mUpdateMode == 1) {
            mVersionSizeText.setVisibility(View.GONE);
            mUpdateVersion.setText(getResources().getString(R.string.check_atv_new_version, getFormattedVersionName()));
            mCancelNowButton.setVisibility(View.VISIBLE);
            mExecutionNowButton.setVisibility(View.VISIBLE);
            mExecutionNowButton.requestFocus();
        } else {
            mVersionSizeText.setVisibility(View.VISIBLE);
            mUpdateVersion.setText(getResources().getString(R.string.check_new_patch_version));
            mExecutionNowButton.setVisibility(View.GONE);
            mCancelNowButton.setVisibility(View.VISIBLE);
            mCancelNowButton.setText(getResources().getString(R.string.version_patch_update_exit));
            mCancelNowButton.requestFocus();
        }
    }

    private String getFormattedVersionName() {
        String versionName = mVersionInfo.getVersion_name();
        if (mVersionInfo.getVersion_name() != null) {
            String[] split = mVersionInfo.getVersion_name().split("\\.");
            if (split.length > 3) {
                versionName = String.format(Locale.US, "%s.%s.%s", split[0], split[1], split[2]);
            }
        }
        return versionName;
    }

    /**
     * Draws the install-ready screen for a validated cached APK, using the same size formatting as
     * showUpdate. It then schedules a check that brings the screen back if the launcher has left
     * the foreground.
     */
    public void showDownloadCompleted() {
        if (mVersionInfo.getSize().contains(".")) {
            mVersionSizeText.setText(getResources().getString(R.string.app_version_size_m, String.format(Locale.US, "%.2f", Double.valueOf(mVersionInfo.getSize()))));
        } else {
            mVersionSizeText.setText(getResources().getString(R.string.app_version_size_m, mVersionInfo.getSize()));
        }
        mExecutionNowButton.setText(getResources().getString(R.string.version_install_now));
        if (isForceUpdate()) {
            mCancelNowButton.setText(getResources().getString(R.string.version_update_exit));
        } else {
            mCancelNowButton.setText(getResources().getString(R.string.version_update_later));
        }
        mUpdateLogText.setText(mVersionInfo.getUpdate_log());
        mUpdateVersion.setText(getResources().getString(R.string.check_atv_new_version, getFormattedVersionName()));
        mErrorLayout.setVisibility(View.GONE);
        mTextMessageLayout.setVisibility(View.VISIBLE);
        mExecutionNowButton.requestFocus();
        makeSureInTheFrontDisplay();
    }

    /**
     * 确认Launcher退入到后台后仍然有更新弹框
     */
    private void makeSureInTheFrontDisplay() {
        // The check is posted on the button's handler and runs once after CHECK_FRONT_DELAY_TIME
        // (2 s). mReDisplayed is set after relaunching, so no later call relaunches again.
        mExecutionNowButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (TvApplication.sAppCount <= 0 // 已经Launcher退入后台
                    && !isFinishing() // 还未销毁界面
                        && !mReDisplayed) { // 尚未被重新弹出
                    notifyUpdateResult();
                    mReDisplayed = true;
                }
            }
        }, CHECK_FRONT_DELAY_TIME);
    }

    /**
     * 重新启动更新界面并将其带到前台
     */
    private void notifyUpdateResult() {
        // Only the mode, version info and error reason are carried over. If a new instance is
        // created, the other extras fall back to their defaults, e.g. callingSource 1 and
        // fromStart false.
        Intent targetIntent = new Intent(this, UpdateActivity.class);
        targetIntent.putExtra("updateMode", mUpdateMode);
        targetIntent.putExtra("versionInfo", mVersionInfo);
        targetIntent.putExtra("errorReason", mErrorReason);
        // REORDER_TO_FRONT brings an existing UpdateActivity in the task to the front instead of
        // stacking a second copy.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(targetIntent);
    }

    public void setupView() {
        mTextMessageLayout = (LinearLayout)findViewById(R.id.text_message);
        mUpdateVersion = (TextView)findViewById(R.id.update_version);
        mUpdateLogText = (TextView)findViewById(R.id.check_update_log);
        mUpdateLogContainer = (ScrollView)findViewById(R.id.update_log_container);
        mVersionNameText = (TextView)findViewById(R.id.update_version_number_txt);
        mVersionSizeText = (TextView)findViewById(R.id.update_version_size_txt);
        mErrorLayout = (LinearLayout)findViewById(R.id.tv_update_error_layout);
        mErrorImg = (AsyncImageView) findViewById(R.id.tv_update_error_img);
        mErrorTitleView = (TextView)findViewById(R.id.tv_update_error_text);
        mErrorContentView = (TextView)findViewById(R.id.tv_update_error_title_sub);
        mExecutionNowButton = (Button)findViewById(R.id.tv_dialog_sure);
        mCancelNowButton = (Button)findViewById(R.id.tv_dialog_cancel);
        mExecutionNowButton.setOnFocusChangeListener(this);
        mCancelNowButton.setOnFocusChangeListener(this);
        // Cancel decides how far to unwind. A non-forced prompt opened from the foreground closes
        // only this screen. Otherwise the whole stack is cleared, and a patch also asks the patch
        // manager to restart.
        mCancelNowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no version info and a launch from startup, the whole stack is cleared
                // first.
                if (mVersionInfo == null && isFromStart) {
                    ActivityStack.popAll();
                }
                if (!isForceUpdate() && mJumpedFromForeground) {
                    if (isFromStart) {
                        // When this screen was the startup entry, the launcher home is opened
                        // before closing so the user is not left without a screen.
                        startActivity(new Intent(UpdateActivity.this, LauncherNew.class));
                    }
                    ActivityStack.popCurrent(UpdateActivity.this);
                } else {
                    if (mUpdateMode == 2) {
                        UpdateManager.getPatchInstance(getActivityContext()).setNeedRestart(true);
                        ActivityStack.popAll();
                    }else {
                        ActivityStack.popAll();
                    }
                }
                // Declining a non-forced full update asks UpdateManager to show the update time
                // next time.
                if (mUpdateMode == 1 && !isForceUpdate()) {
                    UpdateManager.getInstance(getActivityContext()).setShowUpdateTimeNextTime(true);
                }
            }
        });

        // Confirm does nothing without version info. An empty cache path only logs a message, so
        // no download or install starts.
        mExecutionNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVersionInfo != null) {
                    if (TextUtils.isEmpty(mUpdateInfo.getDiskCachePath(getActivityContext()))) {
                        LogUtils.d("sdcard not found");
                    } else {
                        boolean isForceUpdate = false;
                        // The cached file is checked again because it may have been removed or
                        // changed while the dialog was shown. An invalid file is deleted, and
                        // doUpdate re-runs with error reason 2, so a prompt drawn through
                        // showUpdate uses the retry layout.
                        if (isExistsFile && mUpdateMode == 1) {
                            if (!isApkValid()) {
                                UpdateUtil.cleanFile(mUpdateInfo.getDiskCachePath(getActivityContext()), mUpdateInfo.getFileName());
                                mErrorReason = 2;
                                isExistsFile = false;
                                // This local flag only marks that the failure must be recorded
                                // below; it is separate from isForceUpdate().
                                isForceUpdate = true;
                                doUpdate();
                            } else {
                                isForceUpdate = false;
                                // The wait record, with its retry count incremented, is saved
                                // before the installer starts, because installApk then clears the
                                // activity stack.
                                UpdateManager.WaitUpdateInfo wInfo = getDownloadWaitUpdateInfo();
                                UpdateManager.getInstance(getActivityContext())
                                        .saveWaitUpdateInfo(wInfo);
                                File apkLocalFile = new File(mUpdateInfo.getDiskCachePath(getActivityContext()),
                                        mUpdateInfo.getFileName());
                                installApk(apkLocalFile);
                            }
                        } else {
                            // Reached in patch mode, or when no validated cached APK existed at
                            // launch.
                            beginDownLoad();
                        }
                        if (isForceUpdate) {
                            UpdateManager.WaitUpdateInfo wInfo = getDownloadWaitUpdateInfo();
                            wInfo.errorCode = 2;
                            wInfo.msg = "downloaded apk deleted by user when dialog shown.";
                            UpdateManager.getInstance(getActivityContext())
                                    .saveWaitUpdateInfo(wInfo);
                        }
                    }

                }
            }
        });
    }

    /**
     * Serialises the wait record to JSON only when it carries a non-zero error code; otherwise
     * returns null.
     */
    private String getUpdateDetail(UpdateManager.WaitUpdateInfo wInfo) {
        return wInfo != null && wInfo.errorCode != 0 ? new Gson().toJson(wInfo) : null;
    }

    @NonNull
    private UpdateManager.WaitUpdateInfo getDownloadWaitUpdateInfo() {
        UpdateManager.WaitUpdateInfo wInfo = UpdateManager.getInstance(getActivityContext()).getWaitUpdateInfo();
        int retryUpdateTime = wInfo.retryUpdateTime + 1;
        if (wInfo.versionName != null && !wInfo.versionName.equals(mVersionInfo.getVersion_name())) {
            retryUpdateTime = 1;
        }
        wInfo = new UpdateManager.WaitUpdateInfo(mVersionInfo.getMode(),
                mVersionInfo.getVersion_name(), null, retryUpdateTime, true);
        return wInfo;
    }

    /**
     * An empty log makes the container unfocusable, so D-pad navigation skips it. Otherwise focus
     * brightens the text and swaps in the focused scrollbar thumb, and losing focus dims both
     * back.
     */
    private void setUpdateLogContainerFocusable() {
        if (TextUtils.isEmpty(mUpdateLogText.getText())) {
            mUpdateLogContainer.setFocusable(false);
        } else {
            mUpdateLogContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mUpdateLogText.setTextColor(getResources().getColor(R.color.white));
                        setScrollBarColor(mUpdateLogContainer, getResources()
                                .getDrawable(R.drawable.update_scrollbar_thumb_focused));
                    } else {
                        mUpdateLogText.setTextColor(getResources().getColor(R.color.white_40transparent));
                        setScrollBarColor(mUpdateLogContainer, getResources()
                                .getDrawable(R.drawable.update_scrollbar_thumb));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For BACK it returns false without calling super.onKeyDown, so the activity's default
        // back handling never starts. All other keys go to the superclass.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the APK through a file URI with the package-archive MIME type in a new task. A failure
     * to start the installer is only logged, and the activity stack is cleared either way.
     */
    private void installApk(File file) {
        Uri url = null;
        try {
            url = Uri.fromFile(file);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(url, "application/vnd.android.package-archive");
            startActivity(i);
        } catch (Exception e) {
            LogUtils.e("UpdateInfo", "installApk url:"+url, e);
        }
        mExecutionNowButton.setText(getResources().getString(R.string.version_install_now));
        mExecutionNowButton.setVisibility(View.VISIBLE);
        ActivityStack.popAll();
    }

    /**
     * Replaces the vertical scrollbar thumb by reflection, going from View's mScrollCache to its
     * scrollBar and then to setVerticalThumbDrawable. Null arguments do nothing. Any reflection
     * failure is caught and printed, leaving the thumb unchanged.
     */
    private void setScrollBarColor(ScrollView scr, Drawable drawable) {
        if (scr == null || drawable == null) {
            return;
        }

        try {
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(scr);

            Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(mScrollCache);

            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);  //scrollBar是私有变量，所以运行时需要修改访问权限
            method.setAccessible(true);
            method.invoke(scrollBar, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by both buttons, so each one animates on focus gain and loss.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AnimUtils.Focus(v);
        } else {
            AnimUtils.Blur(v);
        }
    }
}
