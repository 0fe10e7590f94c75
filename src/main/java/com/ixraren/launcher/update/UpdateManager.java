/*
 * Coordinates the update check for two singleton managers, one built with AppUpdateInfo and one
 * with PatchUpdateInfo, which are created together on first access. checkUpdate either sends one
 * shared network request or, once a result is cached, shows the update screen for a valid
 * downloaded package or starts a background download service. The request callback gives the app
 * result to the app manager first and passes the patch result to the patch manager only when no
 * app update is needed. Pending download and install records are kept as JSON in per-mode
 * preferences and later compared with the running version.
 */
package com.ixraren.launcher.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixraren.common.data.cms.home.UpdateSummaryInfo;
import com.ixraren.common.data.cms.home.UpdateVolleyFactory;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.UpdateActivity;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;

import java.io.Serializable;
import java.util.Locale;

/**
 * 更新管理类：分为应用升级实例和补丁升级实例，负责请求更新信息、启动后台下载和弹出升级界面。
 */

public class UpdateManager {

    /**
     * Both are created together in getInstance, and several methods reach them directly, so both
     * are non-null once either getter has run.
     */
    private static UpdateManager instance;
    private static UpdateManager patchInstance;

    /**
     * Compared with retryUpdateTime of the stored install record; at 3 or more recorded attempts
     * the patch download is skipped.
     */
    private static final int PATCH_MAX_RETRY_DOWNLOAD_TIME = 3;//补丁最大重试次数

    private Context mContext;
    /**
     * Copied from the IUpdateInfo at construction; checkSendVersionUpdateBip treats 1 as app mode
     * and any other value as patch mode.
     */
    private int mUpdateMode;//升级模式
    private IUpdateInfo mUpdateInfo;

    /**
     * Result of mUpdateInfo.isNeedUpdate for the last response; the app manager's value decides
     * whether the patch result is discarded.
     */
    private boolean isNeedUpdate;
    /**
     * True only after a response carried a non-null VersionInfo; cleared by
     * resetUpdateVersionInfo.
     */
    private boolean isHasGetUpdate;
    /**
     * Set on both managers before a request and cleared on success or error, so a checkUpdate call
     * during the request does nothing.
     */
    private boolean isDoingUpdateRequest;

    private boolean isShowUpdateTimeNextTime;// 是否是下次进入时再弹升级对话框
    private VersionInfo mVersionInfo;
    private boolean needRestart = false;
    public boolean isNeedRestart() {
        return needRestart;
    }
    public void setNeedRestart(boolean needRestart) {
        LogUtils.e("UpdateInfo","setNeedRestart: " + needRestart);
        this.needRestart = needRestart;
    }

    private UpdateManager(Context ctx, IUpdateInfo updateInfo) {
        this.mContext = ctx;
        this.mUpdateMode = updateInfo.getUpdateMode();
        this.mUpdateInfo = updateInfo;
    }

    /**
     * Builds both managers lazily with the application context; synchronized so concurrent first
     * calls cannot create two pairs.
     */
    public static synchronized UpdateManager getInstance(Context ctx) {
        if (null == instance) {
            instance = new UpdateManager(ctx.getApplicationContext(), new AppUpdateInfo());
            patchInstance = new UpdateManager(ctx.getApplicationContext(), new PatchUpdateInfo());
        }
        return instance;
    }

    public static synchronized UpdateManager getPatchInstance(Context ctx) {
        // Called only for its side effect of creating the pair.
        getInstance(ctx);//确保instance已初始化
        return patchInstance;
    }

    public void setShowUpdateTimeNextTime(boolean isShowUpdateTimeNextTime) {
        this.isShowUpdateTimeNextTime = isShowUpdateTimeNextTime;
    }

    /**
     * 重置版本信息
     */
    public void resetUpdateVersionInfo(){
        // Clears the cached result so the next checkUpdate sends a fresh request; isNeedUpdate
        // keeps its old value.
        isHasGetUpdate = false;
        isDoingUpdateRequest = false;
        isShowUpdateTimeNextTime = false;
        mVersionInfo = null;
    }

    /**
     * 是否是强制更新
     * @return
     */
    public boolean isForceUpdate(){
        // Delegated to IUpdateInfo with the cached VersionInfo, which is null before any response.
        return mUpdateInfo.isForceUpdate(mVersionInfo);
    }

    /**
     * Apk安装包是否有效
     * @return
     */
    private boolean isApkValid() {
        String fileName = mUpdateInfo.getFileName();
        String filePath = mUpdateInfo.getDiskCachePath(mContext);
        // Needs the file in the cache path, a cached VersionInfo, and an MD5 match; the null check
        // comes before checkMD5 so getMd5 is not called on null.
        return UpdateUtil.checkApkIsExists(fileName, filePath) && mVersionInfo != null
                && UpdateUtil.checkMD5(mVersionInfo.getMd5(), filePath, fileName);
    }

    /**
     * 检查是否有更新，然后下载或弹出更新
     *
     * @param updateListener
     */
    public void checkUpdate(UpdateListener updateListener) {

        // With a cached result, this runs only if the update is forced or was not deferred, and no
        // download flag is set. For example, a deferred non-forced update matches neither branch,
        // so nothing happens.
        if (isHasGetUpdate &&  (isForceUpdate() || !isShowUpdateTimeNextTime) && !isDownloading()) {//获取过请求结果，且为强制更新或者非下次再弹，且没有在后台下载

            if (isApkValid()) {//安装包存在且有效，弹出安装窗口
                checkStartAppUpdateView(updateListener);
            } else {//安装包无效，尝试后台下载
                checkAppUpdateDownload();
            }

            // Runs after either app branch; it acts only when the patch manager needs an update.
            checkPatchDownload();

        } else if (!isHasGetUpdate
                && !isDoingUpdateRequest
                && !isDownloading()) {//没有获取过请求结果且当前没有正在请求，没有在后台下载，做一次请求。
            // This is the first-check case: no result yet, no request in flight, and no download.
            getUpdateRequest(updateListener);
        }

    }

    /**
     * Creates a new wrapper on each call, keyed by the mode's preference name, so app and patch
     * keep separate downloading flags and wait records.
     */
    public AppUpdatePreference getPref() {
        return new AppUpdatePreference(mContext, mUpdateInfo.getPrefName());
    }

    /**
     * 是否有下载任务正在进行
     * @return
     */
    public boolean isDownloading(){
        // Reads false when the flag was never written; resetDownloadStatus clears it.
        return getPref().getDownloading(false);
    }

    /**
     * 获取等待更新的信息
     */
    public WaitUpdateInfo getWaitUpdateInfo(){
        // Type 2 selects the install record.
        return getWaitUpdateInfo(2);
    }

    /**
     * 获取等待更新的信息
     * @param updateResultType 1 为下载信息，其余为安装信息
     */
    public WaitUpdateInfo getWaitUpdateInfo(int updateResultType){
        String waitUpdateVersionInfo;
        if (updateResultType == 1) {//下载版本信息
             waitUpdateVersionInfo = getPref().getWaitDownloadVersionInfo();
        }else{
             waitUpdateVersionInfo = getPref().getWaitInstallVersionInfo();
        }

        WaitUpdateInfo waitUpdateInfo = new WaitUpdateInfo();

        // Empty text or a parse failure leaves the default record, with zero counts and null
        // names.
        if (!TextUtils.isEmpty(waitUpdateVersionInfo)) {
            try {
                waitUpdateInfo = new Gson().fromJson(waitUpdateVersionInfo, WaitUpdateInfo.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "buildWaitUpdateInfo error: " + waitUpdateVersionInfo);
            }
        }
        return waitUpdateInfo;
    }

    /**
     * 设置等待更新的信息
     * 默认为存储安装信息
     * @param waitUpdateInfo
     */
    public void saveWaitUpdateInfo(WaitUpdateInfo waitUpdateInfo){
        saveWaitUpdateInfo(2,waitUpdateInfo);
    }

    /**
     * 设置等待更新的信息
     * @param updateResultType 1 为下载信息，其余为安装信息
     * @param waitUpdateInfo
     */
    public void saveWaitUpdateInfo(int updateResultType,WaitUpdateInfo waitUpdateInfo){
        // A null record is stored as an empty default record, which is how
        // checkSendVersionUpdateBip clears a matched entry.
        if (null == waitUpdateInfo ) {
            waitUpdateInfo = new WaitUpdateInfo();
        }
        String versionInfo = new Gson().toJson(waitUpdateInfo);

        if (updateResultType == 1) {//下载版本信息
            getPref().setWaitDownloadVersionInfo(versionInfo);

            LogUtils.e("UpdateInfo","setWaitDownloadVersionInfo "+versionInfo);
        }else{
            getPref().setWaitInstallVersionInfo(versionInfo);

            LogUtils.e("UpdateInfo","setWaitInstallVersionInfo "+versionInfo);
        }
    }

    /**
     * 检查等待更新的版本号与当前版本号是否一致
     */
    public void checkSendVersionUpdateBip() {

        // Reads the install record, for example the one UpdatePatchService writes after a patch
        // download.
        WaitUpdateInfo waitUpdateInfo = getWaitUpdateInfo();
        //当前版本号
        String currVersionName;
        //等待更新的版本号
        String waitUpdateVersionName;
        //bip上报的版本号
        String bipVersionName;

        // App mode compares base names; patch mode compares "base_patch" pairs. For example,
        // running 2.1 with patch p3 gives "2.1_p3", which is matched against the stored "2.1" +
        // "_" + "p3".
        if (mUpdateMode == 1) {
            currVersionName = TvApplication.sVersionName;
            waitUpdateVersionName = waitUpdateInfo.versionName;

            bipVersionName = waitUpdateInfo.versionName;
        }else{
            currVersionName = TvApplication.sVersionName + "_" + TvApplication.sPatchVersionName;
            waitUpdateVersionName = waitUpdateInfo.versionName + "_"+waitUpdateInfo.patchVersionName;

            bipVersionName = waitUpdateInfo.patchVersionName;
        }
        LogUtils.e(TAG,"getWaitInstallVersionInfo: " + waitUpdateVersionName + ", mode: " + waitUpdateInfo.mode);

        // Acts only while the record still asks for a report. In patch mode a null
        // patchVersionName still yields "x_null" for the combined name, so the empty
        // bipVersionName is what stops it.
        if (!TextUtils.isEmpty(waitUpdateVersionName) && !TextUtils.isEmpty(bipVersionName)&&waitUpdateInfo.needSendBip) {
            boolean match = currVersionName.equals(waitUpdateVersionName);
            LogUtils.e(TAG,String.format(Locale.US, "expect waitUpdateVersionName:%s, found:%s, match:%b", waitUpdateVersionName, currVersionName, match));

            // A mismatch in app mode sets errorCode 3; a patch mismatch keeps its existing code.
            if (!match && mUpdateMode == 1) {//和期望版本不一致
                waitUpdateInfo.errorCode = 3;
            }

            // Cleared before saving so the same record is reported only once.
            waitUpdateInfo.needSendBip = false;

            // A match replaces the record with an empty one. A mismatch keeps it, including
            // retryUpdateTime, which checkPatchDownload compares.
            if (match) {
                saveWaitUpdateInfo(null);
            } else {
                saveWaitUpdateInfo(waitUpdateInfo);
            }
        }
    }

    /**
     * 获取bip上要上报的详情
     *
     * @return
     */
    private String getUpdateDetail(WaitUpdateInfo waitUpdateInfo) {
        // Serialized only when errorCode is non-zero; otherwise the result is null.
        return waitUpdateInfo != null && waitUpdateInfo.errorCode != 0 ? new Gson().toJson(waitUpdateInfo) : null;
    }

    private String getUpdateType(int updateMode) {
        // The branch depends on this manager's mode. For example, the app manager maps mode 4 to
        // "2" and mode 1 to "1"; the patch manager maps mode 2 to "2" and mode 3 to "3".
        if (mUpdateMode == 1) {
            return updateMode != 4 && updateMode != 5 ? "1" : "2";
        } else {
            return updateMode != 2 && updateMode != 4 && updateMode != 5 ? "3" : "2";
        }
    }

    /**
     * 重置下载状态
     */
    public void resetDownloadStatus(){
        // Clears the flag that blocks checkUpdate and both download checks.
        getPref().setDownloading(false);
    }

    /**
     * 发送更新请求
     *
     * @param updateListener
     */
    private synchronized void getUpdateRequest(final UpdateListener updateListener) {

        // Both managers are flagged because one request serves both; this guard keeps checkUpdate
        // from sending a duplicate.
        instance.isDoingUpdateRequest = true;
        patchInstance.isDoingUpdateRequest = true;

        LogUtils.e(TAG, "getUpdateRequest()____");
        UpdateVolleyFactory updateFactory = new UpdateVolleyFactory();
        updateFactory.setHttpEventLisenner(new Response.Listener<UpdateSummaryInfo>() {

            @Override
            public void onResponse(UpdateSummaryInfo response) {
                // 加载数据
                VersionInfo appUpdate = response.getData() != null ? response.getData().getApp_update() : null;
                VersionInfo pluginUpdate = response.getData() != null ? response.getData().getPlugin_update() : null;

                //app更新和补丁更新是冲突的，如果两个都有就以app更新为准，忽略补丁更新
                instance.onUpdateRequestSuccess(appUpdate);
                if (!instance.isNeedUpdate()){
                    patchInstance.onUpdateRequestSuccess(pluginUpdate);
                }else{
                    LogUtils.e(TAG,"app update and patch update both exist, ignore patch update.");
                    patchInstance.onUpdateRequestSuccess(null);
                }
                // Uses the state of the manager that sent the request. When that is the patch
                // manager, checkStartAppUpdateView does nothing, while checkAppUpdateDownload
                // still works on the app manager.
                if(isApkValid()){
                    checkStartAppUpdateView(updateListener);
                }else{
                    checkAppUpdateDownload();
                }

                checkPatchDownload();
            }

        });
        updateFactory.setHttpErrorLisenner(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "UpdateManager onFail________");
                // Only the in-flight flags are cleared; isHasGetUpdate stays false, so the next
                // checkUpdate retries.
                instance.isDoingUpdateRequest = false;
                patchInstance.isDoingUpdateRequest = false;
            }
        });
        String packageName = TvApplication.getContext().getPackageName();
        String channel = UrlValue.sChannel;
        String version = UrlValue.sVersion;
        String macAddr = UrlValue.sMacAddress;
        updateFactory.downloaDatas(packageName, channel, version, macAddr);
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void onUpdateRequestSuccess(VersionInfo versionInfo) {

        // The same object is then rewritten below, so the mode change is also seen through
        // mVersionInfo.
        mVersionInfo = versionInfo;

        // A patch mode of 2 is stored as 5; getUpdateType maps both 2 and 5 to "2" for the patch
        // manager.
        if (this == patchInstance) {//补丁实例下将模式2改为模式5
            if (versionInfo != null && versionInfo.getMode() == 2) {
                versionInfo.setMode(5);
            }
        }

        isNeedUpdate = mUpdateInfo.isNeedUpdate(versionInfo);

        // A null VersionInfo counts as no result, so checkUpdate will request again.
        isHasGetUpdate = versionInfo != null ? true : false;
        isDoingUpdateRequest = false;

        LogUtils.e(TAG, String.format(Locale.US, "UpdateManager %s update: isHasGetUpdate:%b, isNeedUpdate:%b, mode:%d, retryUpdateTime:%d",
                instance == this ? "app" : "patch",
                isHasGetUpdate, isNeedUpdate,
                versionInfo != null ? versionInfo.getMode() : -1,
                getWaitUpdateInfo().retryUpdateTime));

    }

    /**
     * Called just before the update screen opens, and only by the app manager.
     */
    public interface UpdateListener {
        void onNeedUpdate();
    }

    /**
     * 进入升级提示界面。(仅对应用升级)
     *
     * @param updateListener
     */
    private void checkStartAppUpdateView(UpdateListener updateListener) {
        // Only the app manager with a needed update opens the screen.
        if (this == instance && isNeedUpdate) {//仅应用升级需要进入升级界面
            if (null != updateListener) {
                updateListener.onNeedUpdate();
            }
            instance.startUpdateView();
        }
    }

    private static final String TAG = "UpdateInfo";

    /**
     * 需要更新补丁且当前没有在下载时，启动补丁下载
     *
     */
    public void checkPatchDownload() {

        LogUtils.e(TAG, "checkPatchDownload start");

        // Always reads the patch manager, whichever manager this method is called on.
        boolean needUpdate = patchInstance.isNeedUpdate;
        boolean isDownload = patchInstance.isDownloading();

        if (needUpdate & !isDownload) {//如果需要更新 且当前没有在下载

            int retryUpdateTime = patchInstance.getWaitUpdateInfo().retryUpdateTime;
            // For example, a record showing 3 attempts on the same base version causes a skip;
            // UpdatePatchService resets the count to 1 when the base version changes.
            if (retryUpdateTime >= PATCH_MAX_RETRY_DOWNLOAD_TIME) {
                LogUtils.e(TAG, "retryUpdateTime exceeded, ignore update");
            } else {
                patchInstance.beginDownload();
            }

        }

        LogUtils.e(TAG, "checkPatchDownload end");
    }

    /**
     * 需要应用升级且当前没有在下载时，启动后台下载
     */
    private void checkAppUpdateDownload() {
        if (instance.isNeedUpdate && !instance.isDownloading()) {//如果需要更新 且当前没有在下载
            instance.beginDownload();
        }
    }

    /**
     * 启动下载升级包
     */
    private void beginDownload() {
        // Without a network nothing starts, so the next check tries again.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            LogUtils.e(TAG,"beginDownload: "+mUpdateInfo.getUpdateMode());
            // The service class, cache path and file name all come from the mode's IUpdateInfo.
            Intent itServices_download = new Intent(mContext, mUpdateInfo.getUpdateServiceClass());
            itServices_download.putExtra("updateMode", mUpdateInfo.getUpdateMode());
            itServices_download.putExtra("versionInfo", mVersionInfo);
            itServices_download.putExtra("DiskCachePath", mUpdateInfo.getDiskCachePath(mContext));
            itServices_download.putExtra("apk_name", mUpdateInfo.getFileName());
            mContext.startService(itServices_download);
        }
    }

    /**
     * 启动更新界面
     */
    private void startUpdateView() {
        ActivityStack.popCurrent(UpdateActivity.class);
        Intent intent = new Intent(mContext, UpdateActivity.class);
        // NEW_TASK is required because mContext is the application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("callingSource", 1);
        intent.putExtra("updateMode", mUpdateMode);
        intent.putExtra("versionInfo", mVersionInfo);
        mContext.startActivity(intent);
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.mVersionInfo = versionInfo;
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    /**
     * 等待更新的  版本信息
     */
    public static class WaitUpdateInfo implements Serializable {
        public int errorCode;//错误码
        public String msg;//错误信息
        public boolean patchSucceed;//上次安装的是否为补丁
        public int mode;//上次请求的更新模式
        public String versionName;//补丁当时更新所在的版本
        public String patchVersionName;//最近一次发起补丁升级的版本信息
        public int retryUpdateTime;//更新重试次数
        public boolean needSendBip;//是否需要在检查更新时调用bip

        /**
         * Used after a patch download; errorCode and msg keep their defaults.
         */
        public WaitUpdateInfo(int mode, String versionName, String patchVersionName, int retryUpdateTime, boolean needSendBip) {
            this.mode = mode;
            this.versionName = versionName;
            this.patchVersionName = patchVersionName;
            this.retryUpdateTime = retryUpdateTime;
            this.needSendBip = needSendBip;
        }

        public WaitUpdateInfo() {
        }
    }
}
