/*
 * Checks a server for app and patch updates, downloads them through a service, opens the update
 * screen, posts an update notice to the user center and records install results for later
 * reporting. Two singletons share this class, one for the full app and one for the patch, and each
 * has its own IUpdateInfo that decides file name, cache path, preference store and the need-update
 * rule; getAppManager creates both together. A request starts in setCallback and goes to one of
 * two summary endpoints. Each result feeds updateVersionInfo on the app instance first, then
 * decides whether to show the dialog, download the app, and check the patch download. The
 * requesting and hasUpdateInfo flags stop duplicate requests, and stop resets them on both
 * instances.
 */
package com.zalnera.atv.update.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.IUpdateInfo;
import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.bean.update.WaitUpdateInfo;
import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.analytics.action.EventAction;
import com.zalnera.atv.common.t.ReceiverHandler;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.update.bean.AppUpdateInfo;
import com.zalnera.atv.update.bean.PatchUpdateInfo;
import com.zalnera.atv.update.tinker.util.PatchInfo;
import com.zalnera.atv.update.view.UpdateActivity;
import com.tencent.tinker.loader.shareutil.ShareSecurityCheck;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 升级管理
 */
public class UpdateManager implements ReceiverHandler {

    /**
     * Per-kind strategy that supplies the file name, cache dir, preference name, download service
     * class and update mode, plus the need-update and force-update rules.
     */
    private IUpdateInfo updateInfo;
    private Context context;
    /**
     * Result of updateInfo.isNeedUpdate on the last version info passed to updateVersionInfo;
     * reset leaves it unchanged.
     */
    private boolean needUpdate;

    /**
     * Copied from updateInfo at construction, passed to UpdateActivity and read by getUpdateType.
     */
    private int updateMode;
    /**
     * Latest server version info for this kind; null when the server reported none, or after
     * reset.
     */
    private VersionInfo versionInfo;

    /**
     * 是否需要重启应用
     */
    private boolean needRestart = false;
    /**
     * Both singletons are assigned together in getAppManager, and many methods reach them directly
     * instead of through this, so one of the getters must have run first.
     */
    private static UpdateManager appInstance;
    private static UpdateManager patchInstance;
    /**
     * Last parsed patch, matched by file MD5 so an unchanged patch file is not verified again.
     */
    private PatchInfo patchInfoCache;
    /**
     * 静默模式下，只检查更新，不触发弹框更新
     */
    private boolean silentMode;
    /**
     * 本次是否已经获得过更新信息
     */
    private boolean hasUpdateInfo;
    /**
     * 是否正在请求升级信息
     */
    private boolean requesting;

    /**
     * Only reachable from getAppManager, which passes the application context so the singleton
     * does not hold an Activity.
     */
    private UpdateManager(Context context, IUpdateInfo updateInfo) {
        this.context = context;
        this.updateMode = updateInfo.getUpdateMode();
        this.updateInfo = updateInfo;
    }

    /**
     * Does nothing when offline; the service gets all it needs in extras, including the version
     * info being downloaded.
     */
    private void beginDownload() {
        if (!NetworkUtils2.isNetworkConnected(context)) {
            return;
        }
        LogUtil.log("UpdateInfo", "beginDownload: " + updateInfo.getUpdateMode());
        Intent intent_service = new Intent(context, updateInfo.getUpdateServiceClass());
        intent_service.putExtra("updateMode", updateInfo.getUpdateMode());
        intent_service.putExtra("versionInfo", versionInfo);
        intent_service.putExtra("DiskCachePath", updateInfo.getDiskCachePath(context));
        intent_service.putExtra("apk_name", updateInfo.getFileName());
        context.startService(intent_service);
    }

    /**
     * Always acts on the app instance, whatever instance it is called on; a set downloading flag
     * blocks a second download.
     */
    private void downloadIfNeeded() {
        if (appInstance.needUpdate && !appInstance.hasPendingInstall()) {
            appInstance.beginDownload();
        }
    }

    /**
     * Marks update notices with status 2 once the running version name is equal to or above the
     * noticed one; versions are compared part by part, numerically where both parts are numbers.
     */
    private void handleExpiredNotify() {
        LogUtil.trace("UpdateInfo", "handleExpiredUpdateMessage");

        // The filter picks notices from sender "update" of type "app", the same keys
        // updateVersionInfo writes when it creates a notice.
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        String user = service.getUsername();

        Map<String, Object> filterKey = new HashMap<>(3);
        filterKey.put("senderId", "update");
        filterKey.put("senderType", "app");
        List<UserNotifyBean> notifyBeans = service.queryNotifies(user, filterKey, -1, 10);
        // Local flag, separate from the field of the same name: it only records whether any notice
        // changed, so nothing is written back when none did.
        boolean needUpdate = false;
        for (int i = 0; i < notifyBeans.size(); ++i) {
            UserNotifyBean userNotifyBean = notifyBeans.get(i);
            if (userNotifyBean != null && userNotifyBean.notify != null &&
                    userNotifyBean.notify.content != null &&
                    compareVersionName(BaseApplication.sVersionName, userNotifyBean.notify.content) >= 0) {
                userNotifyBean.status = 2;
                needUpdate = true;
            }
        }

        if (needUpdate) {
            service.updateMessages(user, notifyBeans);
        }
    }

    /**
     * Missing parts count as "0", so "1.2" and "1.2.0" compare equal, and "2.10" is above "2.9"
     * because 10 is greater than 9 numerically.
     */
    private static int compareVersionName(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                // Reached when either part is not a plain number; e.g. "10" vs "9a" compares as
                // text and gives a negative result because '1' sorts before '9'.
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Needs both the file in the cache dir and an MD5 match against versionInfo; with no version
     * info, a leftover file counts as not downloaded.
     */
    private boolean isDownloaded() {
        String apk_file_name = updateInfo.getFileName();
        String disk_cache_path = updateInfo.getDiskCachePath(context);
        if (UpdateFileUtil.fileExists(apk_file_name, disk_cache_path)) {
            return versionInfo != null && UpdateFileUtil.checkMd5(versionInfo.getMd5(), disk_cache_path, apk_file_name);
        }
        return false;
    }

    private void startUpdateActivity() {
        // Any UpdateActivity already on the stack is popped first, so only one stays open.
        ActivityStack.popByClass(UpdateActivity.class);
        Intent intent = new Intent(context, UpdateActivity.class);
        // NEW_TASK is required because context is the application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("callingSource", 1);
        intent.putExtra("updateMode", updateMode);
        intent.putExtra("versionInfo", versionInfo);
        context.startActivity(intent);
    }

    /**
     * Reads the downloading flag in this instance's own preference store; while it is set, no new
     * download or automatic dialog is started.
     */
    public boolean hasPendingInstall() {
        return getPrefs().isDownloading(false);
    }

    /**
     * Delegates to updateInfo with the current version info, which may be null.
     */
    public boolean isForceUpdate() {
        return updateInfo.isForceUpdate(versionInfo);
    }

    public boolean isNeedRestart() {
        return needRestart;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void clearPendingInstall() {
        getPrefs().setDownloading(false);
    }

    /**
     * Clears request state so the next setCallback fetches again; needUpdate and needRestart keep
     * their values.
     */
    public void reset() {
        hasUpdateInfo = false;
        requesting = false;
        silentMode = false;
        versionInfo = null;
    }

    /**
     * Endpoint used when BaseApplication.updateSwitch is off. The version info goes to both
     * singletons, while isDownloaded and showUpdateIfReady run on the instance that started the
     * request.
     */
    private void requestUpdateSummary(final ReceiverCallback callback) {
        NetworkHelper.getInstance().fetchUpdateSummary()
                .compose(RxUtils.ioToIo())
                .subscribe(new Consumer<UpdateSummaryInfo>() {
                    @Override
                    public void accept(UpdateSummaryInfo updateSummaryInfo) {
                        VersionInfo appUpdateTmp = updateSummaryInfo.getData() != null ? updateSummaryInfo.getData().getApp_update() : null;
                        VersionInfo pluginUpdateTmp = updateSummaryInfo.getData() != null ? updateSummaryInfo.getData().getPlugin_update() : null;

                        // The app result is applied first because it decides whether the patch
                        // result is used at all.
                        appInstance.updateVersionInfo(appUpdateTmp);
                        if (!appInstance.isNeedUpdate()) {
                            if (pluginUpdateTmp != null) {
                                LogUtil.log("UpdateInfo", "receive pluginUpdate: " + pluginUpdateTmp);
                            }
                            patchInstance.updateVersionInfo(pluginUpdateTmp);
                        } else {
                            if (appUpdateTmp != null) {
                                LogUtil.log("UpdateInfo", "receive appUpdate: " + appUpdateTmp);
                            }
                            LogUtil.log("UpdateInfo", "app update and patch update both exist, ignore patch update.");
                            // With an app update pending, the patch instance gets null, so a patch
                            // from this summary is never offered together with an app update.
                            patchInstance.updateVersionInfo(null);
                        }

                        // A finished, verified file goes straight to the dialog; otherwise a
                        // download is tried.
                        if (isDownloaded()) {
                            showUpdateIfReady(callback);
                        } else {
                            downloadIfNeeded();
                        }
                        checkPatchDownload();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.log("UpdateInfo", "UpdateManager onFail________");
                        // Both flags are cleared on failure so that a later setCallback can
                        // request again.
                        appInstance.requesting = false;
                        patchInstance.requesting = false;
                    }
                });
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    /**
     * Reports once the result of an install recorded before a restart. It counts as a success when
     * the Tinker id recorded for the awaited patch equals the id the running build reports, with
     * null on either side treated as "".
     */
    public void sendInstallBip() {
        WaitUpdateInfo waitInstallVersionInfo = getWaitUpdateInfo(2);
        if (waitInstallVersionInfo != null && !TextUtils.isEmpty(waitInstallVersionInfo.curr_app_version) && waitInstallVersionInfo.needSendBip) {
            String currTinkerId = "";
            IUpdateService updateService = ARouter.getInstance().navigation(IUpdateService.class);
            if (updateService.getTinkerId() != null) {
                currTinkerId = updateService.getTinkerId();
            }
            String waitUpdateTinkerId = "";
            if (waitInstallVersionInfo.tinkerid != null) {
                waitUpdateTinkerId = waitInstallVersionInfo.tinkerid;
            }

            String currVersion = BaseApplication.sVersionName + "_" + BaseApplication.sPatchVersionName;

            LogUtil.log("UpdateInfo", "checkSendVersionUpdateBip getWaitInstallVersionInfo: " + waitInstallVersionInfo.toString());
            boolean match = waitUpdateTinkerId.equals(currTinkerId);
            LogUtil.log("UpdateInfo", String.format(Locale.US,
                    "expect waitUpdateTinkerId:%s, currTinkerId:%s, match:%b, currVersion: %s",
                    waitUpdateTinkerId, currTinkerId, match, currVersion));
            // 安装的补丁和待安装的补丁的tinker id不一致
            if (!match) {
                // Error code 3 marks a Tinker id mismatch in the report.
                waitInstallVersionInfo.error_code = 3;
            }
            waitInstallVersionInfo.result = boolToString(match);
            EventAction.reportUpdateResult(waitInstallVersionInfo);
            // Cleared before saving, so a failed result kept on disk is not reported again at the
            // next init.
            waitInstallVersionInfo.needSendBip = false;
            if (match) {
                // 升级成功，删除缓存
                saveWaitUpdateInfo(2, null);
            } else {
                // 升级失败，保存
                saveWaitUpdateInfo(2, waitInstallVersionInfo);
            }
        } else {
            LogUtil.log("UpdateInfo", "getWaitInstallVersionInfo: null, ignore send");
        }
    }

    /**
     * Builds a new UpdatePreferences on each call, named per kind, so app and patch records use
     * separate stores.
     */
    public UpdatePreferences getPrefs() {
        return new UpdatePreferences(this.context, updateInfo.getPrefName());
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setNeedRestart(boolean needRestart) {
        LogUtil.log("UpdateInfo", "setNeedRestart: " + needRestart);
        this.needRestart = needRestart;
    }

    /**
     * Resets both singletons, not only this one.
     */
    @Override
    public void stop() {
        getAppManager(BaseApplication.sContext).reset();
        getPatchManager(BaseApplication.sContext).reset();
    }

    /**
     * Creates the app and patch singletons in one step; synchronized so each is built once.
     */
    public synchronized static UpdateManager getAppManager(Context context) {
        if (appInstance == null) {
            appInstance = new UpdateManager(context.getApplicationContext(), new AppUpdateInfo());
            patchInstance = new UpdateManager(context.getApplicationContext(), new PatchUpdateInfo());
        }
        return appInstance;
    }

    public synchronized static UpdateManager getPatchManager(Context context) {
        // Makes sure both singletons exist before returning the patch one.
        getAppManager(context);
        return patchInstance;
    }

    @Override
    public void clearAllPendingInstall() {
        getAppManager(context).clearPendingInstall();
        getPatchManager(context).clearPendingInstall();
    }

    /**
     * Deep link for the update notice, pointing at the settings update item with the version as
     * its content.
     */
    private String buildSettingUri(String version) {
        return String.format(Locale.US, "pptv.atv://com.zalnera.androidtv/setting?from_self=1&%s=%s&%s=%s",
                "item_type", "setting_update", "item_content", version);
    }

    @Override
    public void init() {
        // At start-up, sends the pending install reports for both kinds.
        getAppManager(BaseApplication.sContext).sendInstallBip();
        getPatchManager(BaseApplication.sContext).sendInstallBip();
    }

    private void showUpdateIfReady(final ReceiverCallback callback) {
        // Only the app instance shows a dialog; the callback hears onFinished before the activity
        // starts.
        if (this == appInstance && needUpdate) { //补丁更新不弹框
            if (callback != null) {
                callback.onFinished();
            }
            appInstance.startUpdateActivity();
        }
    }

    /**
     * When a patch install asked for a restart, the flag is cleared first so repeated broadcasts
     * schedule only once. The received intent is then re-launched as an activity 100 ms later
     * through AlarmManager, and FLAG_CANCEL_CURRENT replaces any earlier pending intent with
     * request code 99990.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        UpdateManager patchManager = getPatchManager(context);
        if (patchManager.isNeedRestart()) {
            LogUtil.log("UpdateManager", "重启");
            patchManager.setNeedRestart(false);
            context = context.getApplicationContext();
            PendingIntent restartIntent = PendingIntent.getActivity(
                    context, 99990, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (mgr != null) {
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
            }
        }
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Manual entry point: always opens with update mode 1 and the app manager's version info,
     * whatever instance it is called on.
     */
    public void showUpdateActivity(int callingSource) {
        // 手动更新
        ActivityStack.popByClass(UpdateActivity.class);
        Intent intent = new Intent(BaseApplication.sContext, UpdateActivity.class);
        intent.putExtra("updateMode", 1);
        intent.putExtra("versionInfo", getAppManager(BaseApplication.sContext).getVersionInfo());
        intent.putExtra("isManualShow", true);
        intent.putExtra("callingSource", callingSource);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.sContext.startActivity(intent);

    }

    /**
     * Three cases. Cached info that may be shown (forced, or not silent) with nothing downloading
     * is reused without a request. No info, no request in flight and nothing downloading emits
     * once, which leads to startUpdateRequest. Anything else does nothing.
     */
    @Override
    public void setCallback(final ReceiverCallback callback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                if (hasUpdateInfo && (isForceUpdate() || !silentMode) && !hasPendingInstall()) {
                    if (isDownloaded()) {
                        showUpdateIfReady(callback);
                    } else {
                        downloadIfNeeded();
                    }
                    checkPatchDownload();
                } else if (!hasUpdateInfo && !requesting && !hasPendingInstall()) {
                    observableEmitter.onNext("");
                }

            }
        }).compose(RxUtils.ioToMain()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                startUpdateRequest(callback);
            }
        });
    }

    /**
     * Endpoint used when BaseApplication.updateSwitch is on; it only describes the app, so the
     * patch instance's version info is not touched here.
     */
    private void requestNewUpdateSummary(final ReceiverCallback callback) {
        NetworkHelper.getInstance().fetchNewUpdateSummary()
                .compose(RxUtils.ioToIo())
                .subscribe(new Consumer<NewUpdateSummaryInfo>() {
                    @Override
                    public void accept(NewUpdateSummaryInfo info) {
                        NewUpdateSummaryInfo.DataBean data = info.getData();
                        if (data != null) {
                            VersionInfo appUpdateTmp = null;
                            // Status 0 means no update and leaves the version info null. A nonzero
                            // switchtype sets isupdate, and switchtype 2 also sets mode 4; e.g.
                            // switchtype 1 gives isupdate true with mode unchanged.
                            if (data.getStatus() != 0) {
                                appUpdateTmp = new VersionInfo();
                                appUpdateTmp.setIsupdate(data.getSwitchtype() != 0);
                                if (data.getSwitchtype() == 2) {
                                    appUpdateTmp.setMode(4);
                                }
                                appUpdateTmp.setUpdate_log(data.getRemark());
                                appUpdateTmp.setUpdate_url(data.getResourceaddrall());
                                appUpdateTmp.setVersion_name(data.getPackversion());
                                appUpdateTmp.setMd5(data.getSign());
                                appUpdateTmp.setUpgradeversion(data.getUpgradeversion());
                            }
                            appInstance.updateVersionInfo(appUpdateTmp);
                            if (isDownloaded()) {
                                showUpdateIfReady(callback);
                            } else {
                                downloadIfNeeded();
                            }
                            checkPatchDownload();
                        } else {
                            // With no data nothing is applied; only the request flags are cleared.
                            appInstance.requesting = false;
                            patchInstance.requesting = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.log("UpdateInfo", "UpdateManager onFail________");
                        appInstance.requesting = false;
                        patchInstance.requesting = false;
                    }
                });
    }

    /**
     * @param type the type of update: 0x01:download update,0x02:install update
     */
    public WaitUpdateInfo getWaitUpdateInfo(int type) {
        // Type 1 reads the download record and any other type reads the install record; empty or
        // unparsable JSON yields a fresh WaitUpdateInfo.
        String msg_info;
        if (type == 1) {
            msg_info = getPrefs().getWaitDownloadVersionInfo();
        } else {
            msg_info = getPrefs().getWaitUpdateVersionInfo();
        }

        WaitUpdateInfo result = new WaitUpdateInfo();
        if (!TextUtils.isEmpty(msg_info)) {
            try {
                Gson gson = new Gson();
                result = gson.fromJson(msg_info, WaitUpdateInfo.class);
            } catch (Exception e) {
                LogUtil.log("UpdateInfo", "buildWaitUpdateInfo error: " + msg_info);
            }
        }

        return result;
    }

    /**
     * A null info is stored as the JSON of an empty WaitUpdateInfo, which is how a record is
     * cleared; type 1 writes the download record and any other type the install record.
     */
    public void saveWaitUpdateInfo(int type, WaitUpdateInfo info) {
        if (info == null) {
            info = new WaitUpdateInfo();
        }

        Gson gson = new Gson();
        String wait_update_info_str = gson.toJson(info);

        if (type == 1) {
            getPrefs().setWaitDownloadVersionInfo(wait_update_info_str);
            LogUtil.log("UpdateInfo", "setWaitDownloadVersionInfo " + wait_update_info_str);
        } else {
            getPrefs().setWaitUpdateVersionInfo(wait_update_info_str);
            LogUtil.log("UpdateInfo", "setWaitInstallVersionInfo " + wait_update_info_str);
        }
    }

    /**
     * For the patch instance, mode 2 is rewritten to 5 before needUpdate is computed, so such a
     * patch is stored and reported as mode 5. Clearing requesting here ends the request for this
     * instance only.
     */
    public void updateVersionInfo(VersionInfo new_versionInfo) {
        this.versionInfo = new_versionInfo;
        if (this == patchInstance && new_versionInfo != null && new_versionInfo.getMode() == 2) {
            new_versionInfo.setMode(5);
        }
        this.needUpdate = updateInfo.isNeedUpdate(new_versionInfo);
        this.hasUpdateInfo = new_versionInfo != null;
        this.requesting = false;

        String log = "";
        if (appInstance == this) {
            log += "app";
        } else {
            log += "patch";
        }

        LogUtil.log("UpdateInfo", String.format(Locale.US,
                "UpdateManager %s update: isHasGetUpdate:%b, isNeedUpdate:%b, mode:%d, retry_update_time:%d",
                log, hasUpdateInfo, needUpdate, new_versionInfo != null ? new_versionInfo.getMode() : -1,
                getWaitUpdateInfo(2).retry_update_time));

        // 仅应用更新时发送通知消息
        if (this != appInstance) {
            return;
        }
        // Work handed to RxUtils: outdated notices are cleared first, then one notice is added per
        // new version name unless one with that content exists. E.g. a server version of "3.3.0"
        // creates a notice with content "3.3.0" and link buildSettingUri("3.3.0").
        RxUtils.withIoToMain(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                // 处理过期数据
                handleExpiredNotify();
                VersionInfo versionInfo = appInstance.getVersionInfo();
                if (!(appInstance.needUpdate && versionInfo != null)) {
                    observableEmitter.onNext("");
                    return;
                }
                String updateNewestVersion = versionInfo.getVersion_name();
                IUserCenterService centerService = ARouter.getInstance().navigation(IUserCenterService.class);
                final String userTmp = centerService.getUsername();

                Map<String, Object> filterKey = new HashMap<>(3);
                filterKey.put("senderId", "update");
                filterKey.put("senderType", "app");
                filterKey.put("content", updateNewestVersion);
                List<UserNotifyBean> notifyBeans = centerService.queryNotifies(userTmp, filterKey, 0, 1);
                if (notifyBeans.size() == 0) {
                    NotifyBean notifyBean = new NotifyBean("update", "app", buildSettingUri(updateNewestVersion), "uri", updateNewestVersion);
                    notifyBean.type = 1;
                    UserNotifyBean userNotifyBean = new UserNotifyBean(notifyBean);
                    userNotifyBean.user = userTmp;
                    centerService.createMessage(userTmp, userNotifyBean);
                }
                observableEmitter.onNext("");
            }
        }).subscribe();
    }

    // 检查并继续下载
    public void checkPatchDownload() {
        // Always checks the patch instance. It downloads only when that instance needs an update,
        // nothing is downloading, the server version name is non-empty and differs from the
        // running patch version, and the recorded install retry count is below 10000.
        LogUtil.log("UpdateInfo", "checkPatchDownload start");
        if (patchInstance.needUpdate & !patchInstance.hasPendingInstall()) {
            String currPatchVersionName = BaseApplication.sPatchVersionName;
            String newPatchVersionName = "";
            if (patchInstance.versionInfo != null) {
                newPatchVersionName = patchInstance.versionInfo.getVersion_name();
            }
            LogUtil.log("UpdateInfo", "currPatchVersionName: " + currPatchVersionName + ", found: " + newPatchVersionName);

            // E.g. running patch "1.0.3" with server "1.0.4" and a retry count of 2 starts a
            // download; a server version of "1.0.3" is only logged as installed.
            if (patchInstance.versionInfo == null || !newPatchVersionName.equals(currPatchVersionName)) {
                // 检查重试次数是否超出上限
                WaitUpdateInfo waitUpdateInfo = patchInstance.getWaitUpdateInfo(2);
                if (waitUpdateInfo.retry_update_time >= 10 * 1000) {
                    LogUtil.log("UpdateInfo", "retryUpdateTime exceeded, ignore update");
                } else if (!TextUtils.isEmpty(newPatchVersionName)) {
                    patchInstance.beginDownload();
                }
            } else {
                LogUtil.log("UpdateInfo", "currPatchVersionName: " + newPatchVersionName + " already installed, no need download");
            }
        }
        LogUtil.log("UpdateInfo", "checkPatchDownload end");
    }

    /**
     * 从服务器获取更新内容
     */
    private synchronized void startUpdateRequest(final ReceiverCallback callback) {
        // Both flags are set because one request serves both kinds; updateVersionInfo or the
        // failure handlers clear them.
        appInstance.requesting = true;
        patchInstance.requesting = true;

        LogUtil.log("UpdateInfo", "getUpdateRequest()____");
        if (BaseApplication.updateSwitch) {
            requestNewUpdateSummary(callback);
        } else {
            requestUpdateSummary(callback);
        }
    }

    /**
     * The cache is reused only when the file's MD5 is non-empty and equal; a missing file returns
     * a PatchInfo that holds only the MD5 and is not cached.
     */
    public synchronized PatchInfo getPatchInfo(String patchPath) {
        File patchFile = new File(patchPath);
        String patchMd5 = Md5Utils.md5File(patchFile);

        if (patchInfoCache != null
                && !TextUtils.isEmpty(patchInfoCache.md5)
                && patchInfoCache.md5.equals(patchMd5)) {
            return patchInfoCache;
        }
        try {
            PatchInfo patchInfo = new PatchInfo();
            patchInfo.md5 = patchMd5;
            if (!patchFile.exists()) {
                return patchInfo;
            }
            ShareSecurityCheck securityCheck = new ShareSecurityCheck(BaseApplication.sContext);

            // Tinker's signature check runs before the package properties are read.
            securityCheck.verifyPatchMetaSignature(patchFile);
            HashMap<String, String> tinkerContents = securityCheck.getPackagePropertiesIfPresent();
            if (tinkerContents == null) {
                return patchInfo;
            }
            String newTinkerId = tinkerContents.get("NEW_TINKER_ID");
            if (newTinkerId != null) {
                // E.g. "tinker_id_abc123" is stored as "abc123".
                patchInfo.tinkerId = newTinkerId.replace("tinker_id_", "");
            }
            this.patchInfoCache = patchInfo;
        } catch (Exception e) {
            LogUtil.log("UpdateInfo", "getPatchInfo", e);
        }
        // After an exception the earlier cache, possibly null, is returned.
        return this.patchInfoCache;
    }

    /**
     * Builds the record saved before an install. The retry count grows by one while the running
     * app version stays the same: an old record for "3.1.0" with count 2 gives 3 while "3.1.0"
     * still runs, and 0 once "3.2.0" runs.
     */
    public WaitUpdateInfo buildWaitUpdateInfo(int updateMode, int type, VersionInfo versionInfo) {
        // 仅补丁更新时构建
        if (this != patchInstance) {
            return null;
        }
        // 获取上次（旧）的待更新信息
        WaitUpdateInfo oldWaitUpdateInfo = getWaitUpdateInfo(type);

        int retry_update_time = 0;
        if (!TextUtils.isEmpty(oldWaitUpdateInfo.curr_app_version) &&
                oldWaitUpdateInfo.curr_app_version.equals(BaseApplication.sVersionName)) {
            retry_update_time = oldWaitUpdateInfo.retry_update_time + 1;
        }

        // 构建最新的待安装信息
        WaitUpdateInfo newWaitUpdateInfo = new WaitUpdateInfo();
        newWaitUpdateInfo.mode = updateMode;
        newWaitUpdateInfo.needSendBip = true;
        // Mode 1 fills the app version and title "001"; every other mode fills the patch version
        // and "002".
        if (updateMode == 1) {
            newWaitUpdateInfo.title_type = "001";
            newWaitUpdateInfo.app_version = versionInfo.getVersion_name();
            newWaitUpdateInfo.patch_version = "";
        } else {
            newWaitUpdateInfo.title_type = "002";
            newWaitUpdateInfo.app_version = "";
            newWaitUpdateInfo.patch_version = versionInfo.getVersion_name();
        }
        newWaitUpdateInfo.curr_app_version = BaseApplication.sVersionName;
        newWaitUpdateInfo.curr_patch_version = BaseApplication.sPatchVersionName;

        IUpdateService updateService = ARouter.getInstance().navigation(IUpdateService.class);
        if (updateService != null) {
            newWaitUpdateInfo.curr_tinkerid = updateService.getTinkerId();
        }
        // tinkerid comes from the patch file in this instance's cache, through getPatchInfo.
        File patchFile = UpdateFileUtil.getFile(updateInfo.getFileName(), updateInfo.getDiskCachePath(context));
        PatchInfo patchInfo = getPatchInfo(patchFile.getPath());
        if (patchInfo != null) {
            newWaitUpdateInfo.tinkerid = patchInfo.tinkerId;
        }

        newWaitUpdateInfo.result = "";
        // result_type is "1" for a download record and "2" otherwise; result stays empty until
        // sendInstallBip fills it.
        if (type == 1) {
            newWaitUpdateInfo.result_type = "1";
        } else {
            newWaitUpdateInfo.result_type = "2";
        }
        // getUpdateType reads this instance's updateMode field, not the updateMode argument.
        newWaitUpdateInfo.update_type = getUpdateType(versionInfo.getMode());
        newWaitUpdateInfo.retry_update_time = retry_update_time;

        LogUtil.log("UpdateInfo", "newWaitUpdateInfo: " + newWaitUpdateInfo.toString());
        return newWaitUpdateInfo;
    }

    /**
     * With updateMode 1, modes 4 and 5 give "2" and every other mode gives "1". Otherwise modes 2,
     * 4 and 5 give "2" and others "3"; e.g. mode 2 gives "1" under updateMode 1 and "2" under any
     * other.
     */
    private String getUpdateType(int mode) {
        if (updateMode == 1) {
            if (mode == 4 || mode == 5) {
                return "2";
            }
            return "1";
        }
        if (mode == 2 || mode == 4 || mode == 5) {
            return "2";
        }
        return "3";
    }

    /**
     * Produces the "1"/"0" form stored in WaitUpdateInfo.result.
     */
    public String boolToString(boolean value) {
        return value ? "1" : "0";
    }
}
