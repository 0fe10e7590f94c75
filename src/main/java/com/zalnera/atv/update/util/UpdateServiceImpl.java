/*
 * Exposes update checks and update state to other modules as an ARouter service by delegating to
 * the UpdateManager singletons. The force-check methods call the summary endpoints directly and
 * map failures to an empty response so subscribers still get one item; the result then goes into
 * the managers. The query methods read the app manager's cached state. These checks never open the
 * update screen or start an app download; only forceCheckUpdate can start a patch download.
 */
package com.zalnera.atv.update.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.IUpdateInfo;
import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.update.bean.AppUpdateInfo;
import com.zalnera.atv.update.view.UpdateActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

/**
 * Registered under this path so other modules can reach it through ARouter by the IUpdateService
 * interface.
 */
@Route(path = "/update/service")
public class UpdateServiceImpl implements IUpdateService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getTinkerId() {
        // Fixed id that UpdateManager.sendInstallBip compares against and buildWaitUpdateInfo
        // records as the current one.
        return "dfc5bede1";
    }

    /**
     * Shows a toast instead of the screen when there is no update or a download is still running;
     * otherwise opens the manual screen with calling source 3.
     */
    @Override
    public void showUpdate(Context context) {
        if (hasNewVersion()) {
            if (!isDownloading()) {
                UpdateManager.getAppManager(BaseApplication.sContext).showUpdateActivity(3);
            } else {
                ToastManager.getInstance().show3("新版本后台下载中");
            }
        } else {
            ToastManager.getInstance().show3("当前已是最新版");
        }
    }

    /**
     * An error becomes an empty UpdateSummaryInfo whose null data gives null version info to both
     * managers, so a failed check clears their cached info and the subscriber still receives a
     * value.
     */
    @Override
    public Observable<UpdateSummaryInfo> forceCheckUpdate() {
        return NetworkHelper.getInstance().fetchUpdateSummary()
                .compose(RxUtils.ioToMain())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends UpdateSummaryInfo>>() {
                    @Override
                    public ObservableSource<? extends UpdateSummaryInfo> apply(Throwable throwable) {
                        LogUtil.e("UpdateServiceImpl", "forceCheckUpdate", throwable);
                        return Observable.just(new UpdateSummaryInfo());
                    }
                })
                .flatMap(new Function<UpdateSummaryInfo, ObservableSource<UpdateSummaryInfo>>() {
                    @Override
                    public ObservableSource<UpdateSummaryInfo> apply(UpdateSummaryInfo updateSummaryInfo) {
                        VersionInfo appUpdateTmp = updateSummaryInfo.getData() != null ? updateSummaryInfo.getData().getApp_update() : null;
                        VersionInfo PluginUpdateTmp = updateSummaryInfo.getData() != null ? updateSummaryInfo.getData().getPlugin_update() : null;
                        UpdateManager.getAppManager(BaseApplication.sContext).updateVersionInfo(appUpdateTmp);
                        // As in UpdateManager, a pending app update suppresses the patch; only
                        // without one does the patch get its info and a download check.
                        if (!UpdateManager.getAppManager(BaseApplication.sContext).isNeedUpdate()) {
                            UpdateManager.getPatchManager(BaseApplication.sContext).updateVersionInfo(PluginUpdateTmp);
                            UpdateManager.getPatchManager(BaseApplication.sContext).checkPatchDownload();
                        } else {
                            LogUtil.e("UpdateServiceImpl", "app update and patch update both exist, ignore patch update.");
                            UpdateManager.getPatchManager(BaseApplication.sContext).updateVersionInfo(null);
                        }
                        return Observable.just(updateSummaryInfo);
                    }
                });
    }

    /**
     * Same test as UpdateManager.isDownloaded for the app kind: the file is present and its MD5
     * equals the app manager's version info.
     */
    @Override
    public boolean isApkDownloaded() {
        IUpdateInfo updateInfo = new AppUpdateInfo();
        VersionInfo versionInfo = UpdateManager.getAppManager(BaseApplication.sContext).getVersionInfo();
        String apk_file_name = updateInfo.getFileName();
        String disk_cache_path = updateInfo.getDiskCachePath(BaseApplication.sContext);
        return UpdateFileUtil.fileExists(apk_file_name, disk_cache_path) &&
                versionInfo != null && UpdateFileUtil.checkMd5(versionInfo.getMd5(), disk_cache_path, apk_file_name);

    }

    /**
     * 当前后台是否正在下载最新版
     */
    @Override
    public boolean isDownloading() {
        // True while the app manager's preference flag marks a download in progress, which also
        // blocks new app downloads.
        return UpdateManager.getAppManager(BaseApplication.sContext).hasPendingInstall();
    }

    /**
     * 当前是否有可升级的版本
     */
    @Override
    public boolean hasNewVersion() {
        // Reflects the last result given to the app manager, so it stays false until some check
        // has run.
        return UpdateManager.getAppManager(BaseApplication.sContext).isNeedUpdate();
    }


    @Override
    public VersionInfo getVersionInfo() {
        return UpdateManager.getAppManager(BaseApplication.sContext).getVersionInfo();
    }

    /**
     * Maps the response the same way as UpdateManager.requestNewUpdateSummary and only updates the
     * app manager; a failure yields null data, which leaves the manager unchanged.
     */
    @Override
    public Observable<NewUpdateSummaryInfo> forceCheckNewUpdate() {
        return NetworkHelper.getInstance().fetchNewUpdateSummary()
                .compose(RxUtils.ioToMain())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewUpdateSummaryInfo>>() {
                    @Override
                    public ObservableSource<? extends NewUpdateSummaryInfo> apply(Throwable throwable) {
                        LogUtil.e("UpdateServiceImpl", "forceCheckUpdate", throwable);
                        return Observable.just(new NewUpdateSummaryInfo());
                    }
                })
                .flatMap(new Function<NewUpdateSummaryInfo, ObservableSource<NewUpdateSummaryInfo>>() {
                    @Override
                    public ObservableSource<NewUpdateSummaryInfo> apply(NewUpdateSummaryInfo newUpdateSummaryInfo) {
                        NewUpdateSummaryInfo.DataBean data = newUpdateSummaryInfo.getData();
                        if (data != null) {
                            VersionInfo appUpdateTmp = null;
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
                            UpdateManager.getAppManager(BaseApplication.sContext).updateVersionInfo(appUpdateTmp);
                        }
                        return Observable.just(newUpdateSummaryInfo);
                    }
                });
    }

    /**
     * False when there is no top reference or its Activity has already been collected, because
     * instanceof is false for null.
     */
    @Override
    public boolean isUpdateActivityOnTop() {
        WeakReference<Activity> topActivityReference = ActivityStack.getTopReference();
        return topActivityReference != null && topActivityReference.get() instanceof UpdateActivity;
    }
}
