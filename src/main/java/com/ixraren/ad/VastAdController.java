/*
 * Runs VAST ad playback for a player: loadVastAd stores the AdParam and has VastAdInfoManager load
 * ads, either from cache or online, passing this controller as the status and UI listener plus an
 * inner monitor listener. The manager's callbacks record the current ad info and index. Start,
 * countdown, error, loading, web view and size events are forwarded to the registered
 * BasePlayerStatusListener, some of them posted to the UI thread. Most methods read adParam, so
 * loadVastAd must run before them. When an ad finishes, the watch time is saved per ad id so the
 * next load can report the interval since the last ad.
 */
package com.ixraren.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zalnera.android.ad.AdParam;
import com.zalnera.android.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.zalnera.android.ad.vast.SendMonitorRequest;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.data.model.DACWatch;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VastAdController implements IAdPlayStatusListener, IAdUiEventListener{

    private static final int UNKNOWN = 0;
    private static final int MATERIAL_SUCCESS = 1;
    private static final int MATERIAL_FAIL = 2;

    private Context mContext;
    private BasePlayerStatusListener mPlayStatusListener = null;
    private VastAdInfoManager manager;
    /**
     * Index of the ad whose material last loaded; -1 means none, and it is reset by onAdFinished.
     */
    private volatile int mCurrentAdIndex = -1;
    /**
     * Index whose play time was last counted, so that play time is counted only once per index.
     */
    private volatile int mCountTimes = -1;
    /**
     * Only matters for the "001" channel, where it chooses between online loading and loading from
     * cache.
     */
    private boolean mOnlineMode = false;
    private AdParam adParam;
    private VastAdInfo currentAdInfo;
    private ArrayList<VastAdInfo> vastAdInfos;

    public VastAdController(Context context){
        mContext = context;
        manager = new VastAdInfoManager();
    }

    public void setOnlineMode(boolean isOnline) {
        mOnlineMode = isOnline;
        manager.setOnlineMode(isOnline);
    }

    public void setPlayStatusListener(BasePlayerStatusListener listener){
        mPlayStatusListener = listener;
    }

    public void loadVastAd(AdParam adParam){
        this.adParam = adParam;
        // getDurationSinceLastAd reads this.adParam, so the assignment above must come first.
        this.adParam.setWatchTimeSinceLastAd(getDurationSinceLastAd());

        // chid "001" is the open (start) ad channel
        if (adParam!=null && adParam.getChid().equals("001") && !mOnlineMode){
            LogUtils.error("---load open ad--vascontrl");
            // Offline open ad: loaded from the manager's cache.
            manager.loadVastAdInfoCache(mContext, adParam, this, onAdPlayMonitorListener);
        }else if (adParam!=null && adParam.getChid().equals("001") && mOnlineMode){
            LogUtils.error("---load open ad online--vascontrl");
            // The online open ad replaces the ad id with START_AD before loading.
            adParam.setAdId(VendorAdUtil.Vast.START_AD);
            manager.loadVastAdInfo(mContext, adParam, this, onAdPlayMonitorListener);
        }else {
            LogUtils.error("---load pre ad--vascontrl "+adParam.getChid());
            manager.loadVastAdInfo(mContext, adParam, this, onAdPlayMonitorListener);
        }
    }

    /**
     * Returns the seconds between now and the stored watch time for preroll or pause ads, for
     * example 1000 − 400 = 600. For other ad ids the stored time stays 0, so the result is the
     * current epoch seconds.
     */
    private long getDurationSinceLastAd(){
        long timeNow = System.currentTimeMillis()/1000;
        long lastTimeWatchAd = 0;

        if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)){
            lastTimeWatchAd = ConfigUtil.getLastAdWatchTime(mContext, "PLAYER_LAST_AD_WATCHTIME");
        }else if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)){
            lastTimeWatchAd = ConfigUtil.getLastAdWatchTime(mContext, "PAUSE_LAST_AD_WATCHTIME");
        }

        long interval = timeNow-lastTimeWatchAd;
        return interval;
    }

    /**
     * Writes the same keys that getDurationSinceLastAd reads, so the two together measure the gap
     * between ads.
     */
    private void setLastAdWatchTime(){
        long timeNow = System.currentTimeMillis()/1000;

        if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)){
            ConfigUtil.putLastAdWatchTime(mContext, "PLAYER_LAST_AD_WATCHTIME", timeNow);
        }else if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)){
            ConfigUtil.putLastAdWatchTime(mContext, "PAUSE_LAST_AD_WATCHTIME", timeNow);
        }
    }

    /**
     * Builds an AdErrorLog or an AdPlayLog filled with the ad uid cookie, device, app and area
     * data. The position is always VAST_PREROLL_AD, and vvid is set only when param is non-null.
     */
    private BaseBipLog getBaseBipData(AdParam param, boolean isErrorLog){
        BaseBipLog adBipLog;
        if(isErrorLog){
            adBipLog = new AdErrorLog();
        }else{
            adBipLog = new AdPlayLog();
        }

        adBipLog.setAdUid(CookieUtils.getCookieByKey(mContext, "http://ad.example/delivery/vast/3.0draft/", "aduid"));
        if (param!=null) {
            adBipLog.setVvid(param.getVvid());
        }
        adBipLog.setPlatform("aph");
        adBipLog.setPositionId(AdPosition.VAST_PREROLL_AD);
        adBipLog.setOsv(android.os.Build.VERSION.RELEASE);
        adBipLog.setVer(DeviceInfo.getAppVersionName(mContext));
        adBipLog.setMake(android.os.Build.MANUFACTURER);
        adBipLog.setAreaCode(AdLocation.getinstance().getCityCode());
        return adBipLog;
    }

    @Override
    public void onAdMaterialLoadSucceed(int index, boolean isBackupAd, VastAdInfo vastAdinfo){
        LogUtils.error("devone condition onAdMaterialLoadSuccess index:"+index+
                        "isBackupAd:"+isBackupAd+
                        " url:"+vastAdinfo.currentMediaFile.getUrl()+
                        " => 广告素材加载完成");
        // Kept so that onAdStarted can count play time and clickToDetail can read the click data
        // of this ad.
        currentAdInfo = vastAdinfo;
        mCurrentAdIndex = index;
    }

    @Override
    public void onAdMaterialLoadFail(int index, boolean isBackupAd, VastAdInfo vastAdinfo){
        LogUtils.info("devone condition onAdMaterialLoadFail index:"+index+
                        "isBackupAd:"+isBackupAd
        );

        if(vastAdinfo!=null && vastAdinfo.currentMediaFile!=null){
            LogUtils.info("devtwo condition onAdMaterialLoadFail index:"+index+
                            "isBackupAd:"+isBackupAd+
                            " url:"+vastAdinfo.currentMediaFile.getUrl()
            );
        }
    }

    @Override
    public void onAdInfosLoadSucceed(ArrayList<VastAdInfo> AdInfos) {
        LogUtils.info("devone condition onAdInfosLoadSuccess => 广告信息加载完成");
        vastAdInfos = AdInfos;
    }

    @Override
    public void onAdInfosLoadFailed() {

    }

    @Override
    public void onAdFinished() {
        // Reset at once on the calling thread. The rest runs on the UI thread and is dropped if
        // the activity is finishing, in which case no watch time is saved.
        mCurrentAdIndex = -1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saves the watch time first, then destroys the ad, then notifies the player.
                setLastAdWatchTime();

                manager.destroyAd();

                if(mPlayStatusListener != null){
                    mPlayStatusListener.onAdFinished();
                }
            }
        });
    }

    @Override
    public void onAdPaused() {
        manager.setAdPause(true);
    }

    public void onPlayPauseAd(){
        if (adParam != null)
            manager.sendSimpleAdDac("start");
    }

    public void onStopPauseAd(){
        if (adParam != null)
            manager.sendSimpleAdDac("complete");
    }

    public void stopSendingAd(){
        // A cached (offline) open ad is never stopped here. Every other case stops sending.
        if (adParam==null || !adParam.getChid().equals("001") || mOnlineMode){
            manager.stopSendingAd();
        }
    }

    @Override
    public void onAdStarted() {
        // Ignored entirely for the "001" channel. The player hears about a start only at index 0,
        // so a sequence of ads gives it one start event.
        if (adParam==null || !adParam.getChid().equals("001")) {
            if (mPlayStatusListener != null && mCurrentAdIndex == 0) {
                mPlayStatusListener.onAdStarted();
            }
            manager.setAdPause(false);

            // If index 1 starts twice, the first start counts play time and sets mCountTimes to 1,
            // and the second only logs.
            if (mCountTimes != mCurrentAdIndex) {
                manager.countPlayTime(currentAdInfo);
                mCountTimes = mCurrentAdIndex;
            } else {
                LogUtils.error("mCountTimes==mCurrentAdIndex==" + mCountTimes);
            }
        }
    }

    @Override
    public void onAdStarted(int index) {
        // Unlike onAdStarted(), this also runs for online open ads, and it counts downloaded play
        // time on every call without checking for repeats.
        if (adParam==null || !adParam.getChid().equals("001") || mOnlineMode) {
            if (mPlayStatusListener != null && index == 0) {
                mPlayStatusListener.onAdStarted();
            }
            manager.setAdPause(false);
            manager.countPlayTimeDownloaded(index);
        }
    }

    @Override
    public void onAdResumed() {
        if (mPlayStatusListener!=null && mCurrentAdIndex==0){
            mPlayStatusListener.onAdStarted();
        }
        manager.setAdPause(false);

        // Marks the index as counted without counting play time, so a later onAdStarted for the
        // same index will not count it.
        if (mCountTimes != mCurrentAdIndex){
            mCountTimes = mCurrentAdIndex;
        }else{
            LogUtils.error("mCountTimes==mCurrentAdIndex=="+ mCountTimes);
        }
    }

    @Override
    public void onTimesCountDown(final int remainTime, final int currentRemainTime) {
        LogUtils.error("onTimesCountDown: remain="+remainTime+", current="+currentRemainTime);
        if (mPlayStatusListener != null) {
            // Only remainTime is forwarded, and it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayStatusListener.onAdCountDown(remainTime);
                }
            });
        }
    }

    @Override
    public void onAdPlayed() {

    }

    @Override
    public void onAdError(int what, int extra) {
        Log.e("pptv_sdk", "onAdError: what=" + what + ", extra=" + extra);
        if (mPlayStatusListener != null) {
            // Forwarded on the calling thread, not posted to the UI thread.
            mPlayStatusListener.onAdError(what, extra);
        }
    }

    @Override
    public void onAdBuffering(boolean isBuffer) {
        // Buffering pauses the ad's timing and also reports a loading state to the player.
        manager.setAdPause(isBuffer);

        if (isBuffer){
            onAdInfosLoading();
        }
    }

    @Override
    public void onAdInfosLoading(){
        if (mPlayStatusListener!=null){
            mPlayStatusListener.onAdLoading();
        }
    }

    public void onBuffering(boolean isBuffer){
        // Same pause toggle as onAdBuffering, but without the loading notification.
        manager.setAdPause(isBuffer);
    }

    @Override
    public void onAdClick(final VastAdInfo infos, final String opneLink) {

    }

    @Override
    public void onSkipAdClick(VastAdInfo infos) {

    }

    public void clickToDetail(){

        String link = null;
        List<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickThroughs = currentAdInfo.videoClicks;
        if (clickThroughs!=null && !clickThroughs.isEmpty()) {
            // The first click-through URL is the link to open.
            link = clickThroughs.get(0).getClickThroughUrl();
        }

        // drop click trackings with duplicate urls
        List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
        // Keeps the first occurrence of each tracking URL in its original order, for example a, b,
        // a becomes a, b.
        for (int i=0; i<currentAdInfo.clickTrackings.size(); i++){
            boolean duplicated = false;
            VastAdInfo.InLine.Creative.Linear.ClickTracking event = currentAdInfo.clickTrackings.get(i);
            String url_new = event.getClickTrackingUrl();

            for (int j=0; j<clickTrackings.size(); j++){
                String url_old = clickTrackings.get(j).getClickTrackingUrl();
                if (url_old.equals(url_new)){
                    duplicated = true;
                    break;
                }
            }

            if (!duplicated){
                clickTrackings.add(event);
            }
        }

        if (clickTrackings!=null && !clickTrackings.isEmpty()) {
            for (int i=0; i<clickTrackings.size(); i++){
                BaseBipLog adBipLog = null;
                // A bip log is built only for the preroll ad id. Otherwise null is passed to
                // sendMonitor.
                if (adParam.getAdId().equals(AdPosition.VAST_PREROLL_AD)){
                    adBipLog = getBaseBipData(adParam, true);
                }
                String clickTrackingUrl = clickTrackings.get(i).getClickTrackingUrl();
                SendMonitorRequest.sendMonitor(mContext, adBipLog, clickTrackingUrl, currentAdInfo.sdkMonitor, true);
            }
        }

        // The link is handed to onAdClick only when it is non-empty.
        if ((link != null) && (!link.equalsIgnoreCase(""))) {
            onAdClick(currentAdInfo, link);
        }
    }

    public void clickToSkip(){
        // Stops the display timer before the skip is handled.
        if (onAdPlayMonitorListener != null){
            onAdPlayMonitorListener.onDisplayAdEnd();
        }
        onSkipAdClick(currentAdInfo);
    }

    @Override
    public void onAdWebViewShow() {
        if (mPlayStatusListener != null) {
            mPlayStatusListener.onAdWebViewVisibleChanged(View.VISIBLE);
        }
    }

    @Override
    public void onAdWebViewHidden() {
        manager.setAdPause(false);
        if (mPlayStatusListener != null) {
            mPlayStatusListener.onAdWebViewVisibleChanged(View.GONE);
        }
    }

    @Override
    public void onAdSizeChanged(int width, int height) {
        if (mPlayStatusListener != null) {
            mPlayStatusListener.onAdSizeChanged(width, height);
        }
    }

    private void runOnUiThread(Runnable r) {
        // Assumes mContext is an Activity. The runnable is dropped when the context is null or the
        // activity is finishing.
        if (mContext!=null && !((Activity)mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(r);
        }
    }

    /**
     * Each begin callback starts a fresh DACWatch, and the matching end callback stops it if one
     * has been started.
     */
    private IAdMonitorListener onAdPlayMonitorListener = new IAdMonitorListener() {
        @Override
        public void onRequestAdInfoEnd() {
            LogUtils.debug("WHAT_REQUEST_ADINFO_END");
            if(mRequestAdInfo!=null){
                mRequestAdInfo.stop(true);
            }
        }

        @Override
        public void onReqeustAdInfoBegin() {
            LogUtils.debug("WHAT_REQUEST_ADINFO_BEGIN");
            mRequestAdInfo = new DACWatch();
            mRequestAdInfo.start();
        }

        @Override
        public void onDownloadAdMaterialEnd() {
            LogUtils.debug("WHAT_DOWNLOAD_AD_MATERIAL_END");
            if(mDownloadAdMaterial!=null){
                mDownloadAdMaterial.stop(true);
            }
        }

        @Override
        public void onDownloadAdMaterialBegin() {
            LogUtils.debug("WHAT_DOWNLOAD_AD_MATERIAL_BEGIN");
            mDownloadAdMaterial = new DACWatch();
            mDownloadAdMaterial.start();
        }

        @Override
        public void onDisplayAdEnd() {
            if(mDisplayAd!=null){
                mDisplayAd.stop(true);
            }
        }

        @Override
        public void onDisplayAdBegin() {
            mDisplayAd = new DACWatch();
            mDisplayAd.start();
        }
    };

    /**
     * Assigned only by onAdPlayMonitorListener.
     */
    private DACWatch mRequestAdInfo;
    private DACWatch mDownloadAdMaterial;
    private DACWatch mDisplayAd;

    public int getAdIndex(){
        return mCurrentAdIndex;
    }

    public int getAdCount(){
        int count;
        // The open-ad channel has a separate count in the manager.
        if (adParam!=null && adParam.getChid().equals("001")) {
            count = manager.getAdCountOpen();
        }else {
            count = manager.getAdCount();
        }
        return count;
    }

    public void setOnGetPackageListener(PptvAdProvider.OnGetPackage onGetPackageListener) {
        manager.setOnGetPackageListener(onGetPackageListener);
    }
}
