/*
 * Settings screen with views bound by ButterKnife. It toggles three filter flags, shows the cache
 * size and the update state, and opens the name, contact, report and privacy pages. onCreate reads
 * the intent extras and gets the update service through ARouter. It then sets the update label and
 * registers a local receiver for "ACTION_UPDATE_STATUS", removed again in onDestroy, which
 * rewrites that label as the download moves on. onResume refreshes the name label and fixes a
 * stale download-complete label. Each filter flag is held in a field, stored through DateUtils2
 * and copied to a BaseApplication static.
 */
package com.zalnera.atv.usercenter.page.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.SASettingAction;
import com.zalnera.atv.common.event.DeviceHolder;
import com.zalnera.atv.common.feedback.PPlogUploadManager;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UsercenterStrings;
import com.zalnera.atv.usercenter.util.CacheUtils;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Locale;

/**
 * 设置页面
 */
@Route(path = "/usercenter/setting_activity")
public class SettingActivity extends CommonBaseActivity {

    @BindView(R.id.iv_selectedFilter4k)
    ImageView iv_selectedFilter4k;
    @BindView(R.id.tv_clearCache)
    TextView tv_clearCache;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.tv_contactUs)
    TextView tv_contactUs;
    @BindView(R.id.tv_filter4k)
    TextView tv_filter4k;
    @BindView(R.id.iv_selected_filter_yourlike)
    ImageView iv_selected_filter_yourlike;
    @BindView(R.id.iv_selected_filter_message_center)
    ImageView iv_selected_filter_message_center;
    @BindView(R.id.tv_filter_yourlike)
    TextView tv_filter_yourlike;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_logoff)
    TextView tv_logoff;

    /**
     * These fields mirror the stored flags read in onCreate; toggles flip the field and then store
     * it, and each icon is drawn from its field.
     */
    boolean filter4kEnabled = false;
    boolean filterYourlikeEnabled = false;
    boolean filterMessageCenterEnabled = false;
    /**
     * %s is replaced with the selected name read from shared preferences.
     */
    private String nameFormat = "%s（投屏时的聚精彩名称）";

    /**
     * Taken from the "version" extra set by start(); when not empty it takes priority over the
     * update service in checkNewVersion.
     */
    private String versionExtra;
    private IUpdateService updateService;
    /**
     * Read from the extra keyed "setting_update"; only the value "setting_update" makes
     * handleAction run an update check when the screen opens.
     */
    private String settingAction;

    /**
     * Only the version extra is set here, so an activity started this way never runs the automatic
     * update check.
     */
    public static void start(Context context, String version) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        intent.putExtra("version", version);
        context.startActivity(intent);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing are ignored, so the label is
            // not changed on a closing screen.
            if (isFinishing()) {
                return;
            }
            handleUpdateBroadcast(context, intent);
        }
    };

    private void refreshFocus() {
        // The 4K row stays, and takes the first focus, only when both channel checks pass;
        // otherwise the row and its tick are set to GONE and focus goes to the update row.
        if (ChannelUtils2.isChannel150143() && !VipRightsUtils.isCommercialChannel()) {
            tv_filter4k.requestFocus();
            return;
        }
        tv_filter4k.setVisibility(View.GONE);
        iv_selectedFilter4k.setVisibility(View.GONE);
        tv_update.requestFocus();
    }

    /**
     * 读取是否屏蔽4k视频
     *
     * @return true表示屏蔽，false表示关闭
     */
    private boolean isFilter4kOn() {
        return DateUtils2.isFilter4k(SettingActivity.this);
    }
    private boolean isMessageCenterOn() {
       return   DateUtils2.isFilterMessageCenter(this);
    }
    private boolean isYourlikeOn() {
       return   DateUtils2.isFilterYourlike(this);
    }

    private void handleAction() {
        if (TextUtils.isEmpty(settingAction)) {
            return;
        }
        if ("setting_update".equals(settingAction)) {
            onCheckAppUpdate();
        }
    }

    private void refreshNameTitle() {
        // If the label already has text that differs from the stored name, the throw-screen
        // service is stopped and started again; an empty label, or a missing service, skips the
        // restart. The label is then rewritten through nameFormat.
        String oldName = tv_name.getText().toString();
        // The default is the same name that JJCNameActivity saves when no selection exists.
        String checkedNames = SharedPrefsUtil.getThrowScreenInstance().getString("checkedNames", "客厅聚精彩");

        if (!TextUtils.isEmpty(oldName) && !oldName.equals(checkedNames)) {
            IThrowScreenService throwScreenService = ARouter.getInstance().navigation(IThrowScreenService.class);
            if (throwScreenService != null) {
                throwScreenService.stopThrowService(true);
                throwScreenService.startThrowService(BaseApplication.sContext, 1000);

                LogUtil.debug("ThrowScreen", "重启投屏服务 checkedNames=" + checkedNames);
            }
        }

        tv_name.setText(String.format(nameFormat, checkedNames));
    }

    private void toggleFilter4k() {
        filter4kEnabled = !filter4kEnabled;
        // The assignment inside the call sets the BaseApplication static and passes the same new
        // value to DateUtils2, keeping the field, the static and the stored value in step; the
        // other two toggles follow the same pattern.
        DateUtils2.setFilter4k(this, BaseApplication.filter4K = filter4kEnabled);
    }
    private void toggleMessageCenter() {
        filterMessageCenterEnabled = !filterMessageCenterEnabled;
        DateUtils2.setFilterMessageCenter(this, BaseApplication.filterMessageCenter = filterMessageCenterEnabled);
    }
    private void toggleYourlike() {
        filterYourlikeEnabled = !filterYourlikeEnabled;
        DateUtils2.setFilterYourlike(this, BaseApplication.filterYourlike = filterYourlikeEnabled);
    }

    @OnClick(2131427859)
    public void onLogOff(){
        SASettingAction.trackButtonClick(this,tv_logoff);
        showErrorDialog("请在星云影音手机APP中注销","确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        },null,null);

    }
    @OnClick(2131427865)
    public void onClickName() {
        ARouter.getInstance().build("/usercenter/jjc_name_activity").navigation();
    }

    @OnClick(2131427843)
    public void onClickFilterMessageCenter() {
        toggleMessageCenter();
        updateMessageCenterIcon();
    }
    @OnClick(2131427844)
    public void onClickFilterYourlike() {
        toggleYourlike();
        updateYourlikeIcon();
    }
    @OnClick(2131427842)
    public void onSetFilter4k() {
        SASettingAction.trackButtonClick(this, tv_filter4k);
        toggleFilter4k();
        updateFilter4kIcon();

        // 发送设置屏蔽4K事件
        DeviceHolder event = new DeviceHolder();
        EventBus.getDefault().post(event);
    }

    @OnClick(2131427933)
    public void onCheckAppUpdate() {
        SASettingAction.trackButtonClick(this, tv_update);
        // Without an update service the click is tracked but does nothing else.
        if (updateService == null) {
            return;
        }
        updateService.showUpdate(this);
    }

    @OnClick(2131427821)
    public void onClearCache() {
        SASettingAction.trackButtonClick(this, tv_clearCache);
        try {
            //缓存清除
            CacheUtils.clearCache(this);
            DateUtils2.setCacheMark("");
            PlayerSettings.setFkValue(this,0);

            refreshCacheSize();
            // 提示用户
            ToastManager.getInstance().show3("赞，缓存已清除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131427935)
    public void onUploadLog() {
        SASettingAction.trackButtonClick(this, tv_upload);
        PPlogUploadManager.INSTANCE.sendFeedBackLogs(true);
    }

    @OnClick(2131427823)
    public void onContackUs() {
        SASettingAction.trackButtonClick(this, tv_contactUs);
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    @OnClick(2131427883)
    public void onPrivacy() {
        SASettingAction.trackButtonClick(this, tv_privacy);
        ARouter.getInstance().build("/h5/h5_activity").withString("h5_url", "http://privacy.example/plug_in/pg_ottprivate").navigation();
    }

    @OnClick(2131427894)
    public void onReport() {
        SASettingAction.trackButtonClick(this, tv_report);
        startActivity(new Intent(this, ReportActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_setting);
        versionExtra = getIntent().getStringExtra("version");
        // The extra key and the value that handleAction looks for are the same string.
        settingAction = getIntent().getStringExtra("setting_update");

        // The service must be fetched before checkNewVersion and handleAction, because both use
        // it.
        updateService = ARouter.getInstance().navigation(IUpdateService.class);
        checkNewVersion();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_STATUS"));

        // 刷新缓存大小
        refreshCacheSize();

        // Each flag is loaded before its icon is drawn, because the update methods read the
        // fields.
        filter4kEnabled = isFilter4kOn();
        updateFilter4kIcon();
        filterYourlikeEnabled  = isYourlikeOn();
        updateYourlikeIcon();
        filterMessageCenterEnabled  = isMessageCenterOn();
        updateMessageCenterIcon();
        refreshFocus();
        // Runs last so any automatic update check starts after the screen is fully set up.
        handleAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onPause() {
        SASettingAction.trackShow(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        SASettingAction.trackHide(this);
        super.onResume();
        refreshNameTitle();
        updateDownloadStatus();
    }

    private void refreshCacheSize() {
        String cacheSize = CacheUtils.getCacheSize(this);
        // Locale.CHINA fixes how the resource string is formatted, whatever the device locale; the
        // size text goes into its placeholder.
        tv_clearCache.setText(String.format(Locale.CHINA, getString(UsercenterStrings.usercenter_setting_clear_cache), cacheSize));
    }

    private void updateFilter4kIcon() {
        // INVISIBLE keeps the tick's space in the layout, unlike the GONE used in refreshFocus.
        iv_selectedFilter4k.setVisibility(filter4kEnabled ? View.VISIBLE : View.INVISIBLE);
    }
    private void updateMessageCenterIcon() {

        iv_selected_filter_message_center.setVisibility(filterMessageCenterEnabled ? View.VISIBLE : View.INVISIBLE);
    }private void updateYourlikeIcon() {

        iv_selected_filter_yourlike.setVisibility(filterYourlikeEnabled ? View.VISIBLE : View.INVISIBLE);
    }


    private void refreshVersionText() {
        String version = UserCenterUtil.getAppVersionName();
        tv_update.setText(String.format(Locale.CHINA, getString(UsercenterStrings.usercenter_setting_version), version));
    }

    /**
     * Only the download-complete label set by the broadcast is corrected: if the APK is no longer
     * downloaded it becomes the new-version notice, and any other label is left as it is.
     */
    public void updateDownloadStatus() {
    	if (updateService == null) {
            return;
        }
        String status = tv_update.getText().toString();

        if ("下载完成".equals(status) && !updateService.isApkDownloaded()) {
            tv_update.setText("有新版本");
            return;
        }
    }
    /**
     * Order of precedence: the version extra, then the installed version if there is no service or
     * no new version, then the new version's name if version info exists. The last check shows the
     * installed version if the label is still empty, for example when a new version is reported
     * without version info and nothing set the label earlier.
     */
    public void checkNewVersion() {
        if (!TextUtils.isEmpty(versionExtra)) {
            tv_update.setText("发现新版本：V" + versionExtra);
            return;
        }
        if (updateService == null) {
            refreshVersionText();
            return;
        }
        boolean hasNewVresion = updateService.hasNewVersion();
        if (!hasNewVresion) {
            refreshVersionText();
        } else if (updateService.getVersionInfo() != null) {
            tv_update.setText("发现新版本：V" + updateService.getVersionInfo().getVersion_name());
        }
        if (TextUtils.isEmpty(tv_update.getText())) {
            refreshVersionText();
        }
    }

    public void handleUpdateBroadcast(Context context, Intent intent) {
        String status = intent.getStringExtra("UPDATE_STATUS");
        int updateMode = intent.getIntExtra("updateMode", 1);
        // Broadcasts with an empty status, or an updateMode other than 1, are ignored; 1 is also
        // the value used when the extra is missing.
        if (TextUtils.isEmpty(status) || 1 != updateMode) {
            return;
        }
        switch (status) {
            case "UPDATE_START":
                tv_update.setText("软件开始更新");
                break;
            case "UPDATE_PROGRESS":
                int progress = intent.getIntExtra("UPDATE_PROGRESS", 0);
                // The progress value, 0 if missing, is put into the downloading string resource.
                tv_update.setText(context.getString(UsercenterStrings.usercenter_downloading_new_version, progress));
                break;
            case "UPDATE_ERROR":
                tv_update.setText("软件更新失败");
                break;
            case "UPDATE_DONE":
                // updateDownloadStatus later compares against this exact text to detect a stale
                // download-complete state.
                tv_update.setText("下载完成");
                break;
            default:
                break;
        }
    }



}
