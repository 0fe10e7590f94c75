/*
 * Drives the software-upgrade settings page, with three overlapping SettingBar rows for the
 * version/update entry, log upload and contact/about. When the view is created it lays out and
 * fills the rows, asks the server for app and patch update info, and registers a local broadcast
 * receiver whose status messages rewrite the update row's second content line. The server reply
 * decides through UpdateManager whether to store mVersionInfo, which later gates what clicking the
 * update row does. A click and a D-pad right press on a row trigger the same action, and onResume
 * rechecks that a download-complete label still has a valid package behind it.
 */
package com.ixraren.launcher.view.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.ixraren.common.data.cms.home.UpdateSummaryInfo;
import com.ixraren.common.data.cms.home.UpdateVolleyFactory;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SettingActivity;
import com.ixraren.launcher.UpdateActivity;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.update.AppUpdateInfo;
import com.ixraren.launcher.update.IUpdateInfo;
import com.ixraren.launcher.update.UpdateManager;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.PPlogUploadManager;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.usercenter.account.BackHandledFragment;
import com.ixraren.tvsports.common.utils.TVSportsUtils;

/**
 * 主页-设置-软件升级页面
 */

public class SettingFragment extends BackHandledFragment implements
        View.OnClickListener, View.OnKeyListener {
    private static final String TAG = "SettingFragment";

    private TextViewDip mSettingTitle;
    private SettingBar mSbSetting2;
    private SettingBar mSbSetting3;
    private SettingBar mSbSetting4;
    private VersionInfo mVersionInfo;
    /**
     * Supplies the file name and cache directory that isApkValid checks.
     */
    private IUpdateInfo mUpdateInfo = new AppUpdateInfo();
    private boolean hadIntercept;
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips messages once the fragment is detached, or is neither added nor resumed;
            // getString below needs an attached fragment.
            if(getActivity()==null || !(isAdded() || isResumed()))return;
            String status = intent.getStringExtra("UPDATE_STATUS");
            int updateMode = intent.getIntExtra("updateMode", 1);
            // Only messages with a status and updateMode 1 are handled; a missing updateMode
            // counts as 1.
            if(TextUtils.isEmpty(status) || 1 != updateMode)return;
            switch (status) {
                case "UPDATE_START":
                    break;
                case "UPDATE_PROGRESS":
                    // The percentage fills the format string, so a progress extra of 42 is shown
                    // as downloading_new_version formatted with 42.
                    int per = intent.getIntExtra("UPDATE_PROGRESS", 0);
                    mSbSetting2.setContent(2, getString(R.string.downloading_new_version, per));
                    break;
                case "UPDATE_DONE":
                    mSbSetting2.setContent(2, getString(R.string.downloading_new_version_complete));
                    break;
                case "UPDATE_ERROR":
                    // After an error the label changes only if it still shows the
                    // finished-download text and the package fails validation.
                    refreshUpdateState();
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // assignViews also sends the update request and registers the receiver, so both happen
        // once per created view.
        assignViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in assignViews, so a recreated view does not leave a second
        // receiver registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        LogUtils.i(TAG, "onResume --> ");
        // Repeated on every resume, so a finished-download label is checked against the file each
        // time the page comes back.
        refreshUpdateState();
    }

    private void assignViews(View view) {
        mSettingTitle = (TextViewDip) view.findViewById(R.id.setting_title);
        LayoutParamUtils.setMargins(mSettingTitle, 60, 60, 0, 0);

        mSbSetting2 = (SettingBar) view.findViewById(R.id.sb_setting_2);
        // All three rows are 1148 by 218. The -98 top margins pull rows 3 and 4 up over their
        // neighbors, which is why SettingBar raises a row when it gains focus.
        LayoutParamUtils.setWidthHeight(mSbSetting2, 1148, 218);
        LayoutParamUtils.setMargins(mSbSetting2, 0, 202, 0, 0);

        mSbSetting3 = (SettingBar) view.findViewById(R.id.sb_setting_3);
        LayoutParamUtils.setWidthHeight(mSbSetting3, 1148, 218);
        LayoutParamUtils.setMargins(mSbSetting3, 0, -98, 0, 0);

        mSbSetting4 = (SettingBar) view.findViewById(R.id.sb_setting_4);
        LayoutParamUtils.setWidthHeight(mSbSetting4, 1148, 218);
        LayoutParamUtils.setMargins(mSbSetting4, 0, -98, 0, 0);


        mSbSetting2.setType(SettingBar.HEAD);
        mSbSetting3.setType(SettingBar.CENTER);
        mSbSetting4.setType(SettingBar.BOTTOM);

        String ver = TvApplication.sVersionName;
        if(!TextUtils.isEmpty(TvApplication.sPatchVersionName))
            ver += "_"+TvApplication.sPatchVersionName;
        mSbSetting2.setTitle(R.string.st_upgrade_text_moment_version)
                .setContent(1, "当前版本" +
                        ver + "正式版").setContent(2, "");
        mSbSetting3.setTitle(R.string.str_upload_log);
        mSbSetting4.setTitle(R.string.str_contactus_title);

        mSbSetting2.setOnKeyListener(this);
        mSbSetting3.setOnKeyListener(this);
        mSbSetting4.setOnKeyListener(this);

        mSbSetting2.setOnClickListener(this);
        mSbSetting3.setOnClickListener(this);
        mSbSetting4.setOnClickListener(this);

        // The listener is called inside View.onFocusChanged, which SettingBar invokes before
        // raising itself. Row 4 therefore goes to the front first, and row 2 then moves in front
        // of it.
        mSbSetting2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSbSetting4.bringToFront();
                    mSbSetting4.requestLayout();
                }

            }
        });

        sendGetUpdateRequest();


        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mUpdateReceiver, new IntentFilter("ACTION_UPDATE_STATUS"));
    }

    private void sendGetUpdateRequest(){
        // When NetWorkUtil reports no connection, the host activity's error view is shown; the
        // cast requires the host to be a SettingActivity.
        if (!NetWorkUtil.isConnected()) {
            ((SettingActivity) getActivity()).showErrView(false);
        } else {
            // 请求服务器获取升级信息
            UpdateVolleyFactory updateVolleyFactory = new UpdateVolleyFactory();
            updateVolleyFactory.setHttpEventLisenner(new Response.Listener<UpdateSummaryInfo>() {
                @Override
                public void onResponse(UpdateSummaryInfo updateSummaryInfo) {

                    final VersionInfo appVersionInfo = updateSummaryInfo.getData() != null ?
                            updateSummaryInfo.getData().getApp_update() :
                            null;
                    final VersionInfo patchVersionInfo = updateSummaryInfo.getData() != null ?
                            updateSummaryInfo.getData().getPlugin_update() : null;
                    // A reply without data, or one arriving after the fragment has left its
                    // activity, changes nothing.
                    if (getActivity() == null || updateSummaryInfo.getData() == null) {
                        return;
                    }

                    // The app info goes to UpdateManager first. Only when isNeedUpdate then
                    // returns false is the patch info processed and a patch download check run,
                    // and the row text is left alone.
                    UpdateManager.getInstance(getContext()).onUpdateRequestSuccess(appVersionInfo);
                    boolean isForceUpdate = UpdateManager.getInstance(getContext()).isNeedUpdate();
                    if(!isForceUpdate){
                        UpdateManager.getPatchInstance(getContext()).onUpdateRequestSuccess(patchVersionInfo);
                        UpdateManager.getPatchInstance(getContext()).checkPatchDownload();
                    }
                    else{
                        // This is the only place mVersionInfo is set, so clickSoftUpdate and
                        // isApkValid see null until such a reply arrives.
                        mVersionInfo = updateSummaryInfo.getData().getApp_update();
                        // When true, it shows the new-version text and icon. When false, it
                        // restores the version line without the patch suffix built in assignViews,
                        // hides the icon, and passes null to the patch UpdateManager, matching the
                        // logged decision to ignore the patch.
                        if (mVersionInfo.isIsupdate()) {
                            mSbSetting2.setContent(1, "").setContent(2, R.string.find_new_version);
                            mSbSetting2.setIcon(R.drawable.icon_update);
                            mSbSetting2.setIcon(R.drawable.icon_update);
                        }else{
                            mSbSetting2.setContent(1, "当前版本" +
                                    TvApplication.sVersionName + "正式版").setContent(2, "");
                            mSbSetting2.hideIcon();
                            LogUtils.w(TAG, "app update and patch update both exist, ignore patch update.");
                            UpdateManager.getPatchInstance(getContext()).onUpdateRequestSuccess(null);
                        }

                    }
                }
            });

            // Sent as the request parameters, read from the application context and the UrlValue
            // statics.
            String pkgName = TvApplication.getContext().getPackageName();
            String channelId = UrlValue.sChannel;
            String versionName = UrlValue.sVersion;
            String macAdress = UrlValue.sMacAddress;
            updateVolleyFactory.downloaDatas(pkgName, channelId, versionName, macAdress);
        }
    }

    //显示下载完成但安装包无效时，重置为发现新版本
    private void refreshUpdateState(){
        TextView tvContent = mSbSetting2.getTextContentView(2);
        if(tvContent != null){
            if(getString(R.string.downloading_new_version_complete).equals(tvContent.getText().toString())){
                if(!isApkValid()){
                    mSbSetting2.setContent(2, R.string.find_new_version);
                }
            }
        }

    }

    /**
     * True only if the file exists in the cache directory, mVersionInfo is set, and its MD5
     * matches the file. The && order skips the MD5 work when either earlier check fails.
     */
    private boolean isApkValid(){
        String fileName = mUpdateInfo.getFileName();
        String dirPath = mUpdateInfo.getDiskCachePath(getContext());
        return TVSportsUtils.checkApkIsExists(fileName, dirPath) &&
                mVersionInfo != null &&
                TVSportsUtils.checkMD5(mVersionInfo.getMd5(), dirPath, fileName);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sb_setting_2:
                clickSoftUpdate();
                break;
            case R.id.sb_setting_3:
                clickUploadLog(getContext());
                break;
            case R.id.sb_setting_4:
                clickAbout();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the press of D-pad right is consumed, which also stops the default focus move to
        // the right. Its release and all other keys return false and go on to normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                switch (v.getId()) {
                    case R.id.sb_setting_2:
                        clickSoftUpdate();
                        break;
                    case R.id.sb_setting_3:
                        clickUploadLog(getContext());
                        break;
                    case R.id.sb_setting_4:
                        clickAbout();
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
        return false;
    }

    private void clickAbout() {
        Intent intent = new Intent();
        intent.setClass(getContext(), AboutActivity.class);
        startActivity(intent);
    }

    private void notifyUpdateResult(){
        // ActivityStack.popCurrent runs for UpdateActivity before a new instance starts with mode
        // 1, the stored version info, the manual-show flag and calling source 3.
        ActivityStack.popCurrent(UpdateActivity.class);
        Intent activityIntent = new Intent(getContext(), UpdateActivity.class);
        activityIntent.putExtra("updateMode", 1);
        activityIntent.putExtra("versionInfo", mVersionInfo);
        activityIntent.putExtra("isManualShow", true);
        activityIntent.putExtra("callingSource", 3);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activityIntent);
    }

    private void clickSoftUpdate() {
        // mVersionInfo is non-null once a reply went through the isNeedUpdate branch, even when
        // isIsupdate was false. The update screen then opens unless a download is already running,
        // in which case a toast is shown instead.
        if(mVersionInfo != null) {
            UpdateManager.getInstance(getContext()).setVersionInfo(mVersionInfo);
            if(!UpdateManager.getInstance(getContext()).isDownloading()) {
                notifyUpdateResult();
            }
            else{
                TvUtils.showToastNoRepeat(getContext(),getString(R.string.downloading_new_version_backstage));
            }
        }
        else{
            TvUtils.showToastNoRepeat(getContext(),getString(R.string.this_is_the_latest_version));
        }
    }

    private void clickUploadLog(final Context applicationContext) {
        // With a network, log upload goes to PPlogUploadManager with the argument true; without
        // one, only a toast is shown.
        if (NetWorkUtil.isNetworkAvailable(applicationContext)) {
            PPlogUploadManager.INSTANCE.sendFeedBackLogs(true);
        } else {
            TvUtils.showToastNoRepeat(applicationContext,
                    getText(R.string.no_network_title).toString());
        }
    }

    @Override
    public boolean onBackPressed() {
        return hadIntercept;
    }

}
