/*
 * Wraps one StandBaseCommonMsgVideoView and the OTTPlayerManager instance fetched for it. It turns
 * a video id, a detail record or a list of clips into a parameter map and a play request. Each
 * start method sets the statistics source and payable flag and sets key interception. It then
 * rebuilds playParameters through initPlayParams, clears TvApplication's data config and
 * PptvMediaPlayer.init, and hands the map to the player. setListVideoBean must run before
 * startPlay(VodDetailCms, ...) for an episode list to reach the player. The lifecycle methods
 * forward to the player and record splayStatus, so a resume after onStop restarts playback instead
 * of resuming it.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.dataservice.util.VideoUtil;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.external.IAdControlListener;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.protocols.Constants;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.databean.epg.bean.VideoBean;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.videoview.PptvMediaPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 播放相关操作封装类 <br>
 * access comments：<br>
 * start play :<br>
 * startPlay(String videoId, String cid, boolean interceptKeyEvents, String source):<br>
 * 初始化videoId对应的视频播放 <br>
 * startPlay(VodDetailCms videoInfo, String cid, boolean interceptKeyEvents, String source):<br>
 * 按详情数据播放 <br>
 * startPlayClipVideo(...):<br>
 * 播放一组剪辑视频 <br>
 * <br>
 * onDestory to release resource
 */

public class PlayerManager {
    private final String TAG = "PlayerManager";
    /**
     * Sent as PLAY_TYPE only by startPlay(String, ...). The detail and clip paths keep the default
     * 0 that initPlayParams writes.
     */
    private int playType = 0;
    private StandBaseCommonMsgVideoView mVideoView;

    /**
     * Episode list stored by setListVideoBean and read only by startPlay(VodDetailCms, ...). It
     * stays null until setListVideoBean is called. startPlayClipVideo builds its own local list
     * with the same name and leaves this field unchanged.
     */
    private ListVideoBean listVideoBean;
    /**
     * Start position handed to the player by startPlay(VodDetailCms, ...). That method resets it
     * to -1, and initSimpleVideoBean may then replace it.
     */
    private int mSimpleVideoBeanIndex = 0;
    /**
     * Lifecycle state written by onResume, onPause, onStop and resume. Only STOP changes what
     * resume() does.
     */
    public enum SplayStatus {
        START, PAUSE, STOP
    };
    public SplayStatus splayStatus = SplayStatus.START;
    /**
     * Replaced with a new map on every start call. A start method may overwrite PLAY_TYPE after
     * initPlayParams has filled it.
     */
    private HashMap<String, String> playParameters;

    public PlayerManager(StandBaseCommonMsgVideoView videoView) {
        this.mVideoView = videoView;
    }

    public PlayerManager(StandBaseCommonMsgVideoView videoView, int type) {
        this.mVideoView = videoView;
        this.playType = type;
    }

    public void setListVideoBean(String videoId) {
        LogUtils.d(TAG,"VideoBean 开始 json=="+videoId);
        // Parses the given string into the list that the next detail-based startPlay passes to the
        // player.
        listVideoBean = VideoUtil.parseOttDetailXml(videoId, null);
        LogUtils.d(TAG,"parseOttDetailXml 结束=="+listVideoBean);
    }

    /**
     *首先执行初始化操作
     *@param context 用的什么界面初始化，就传入什么界面的context
     */
    public void initPlay(Context context) {
        LogUtils.v(TAG, "OTTPlayerManager initPlayer");
        // Registers mVideoView with the player. The document comment asks for this to run before
        // any start method.
        OTTPlayerManager.initPlayer(mVideoView, mVideoView);
    }

    /**
     * set sizeChangedListener
     *
     * @param listener listener
     */
    public void setSizeChangedListener(OnSizeChangedListener listener) {
        mVideoView.setSizeChangedListener(listener);
    }

    /**
     * 设置view的大小
     *
     * @param params 窗体大小的参数，全屏还是小窗口的
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mVideoView.setLayoutParams(params);
    }

    /**
     *开始播放单个视频
     *
     *@param videoId PPTV视频id
     *@param cid cid号
     *@param interceptKeyEvents 是否拦截逻辑按键
     *@param source 视频来源
     */
    public void startPlay(String videoId, String cid, boolean interceptKeyEvents, String source) {
        // Payable is always reported as 0 on this path.
        StatisticsManager.setSource(source);
        StatisticsManager.setPayable("0");
        mVideoView.setInterceptKeyEvent(interceptKeyEvents);
        initPlayParams(videoId, cid);
        setOttPlayerVisibility(View.VISIBLE);
        try {
            // This must come after initPlayParams, because that call creates a fresh map whose
            // PLAY_TYPE is 0; here it is replaced with playType.
            playParameters.put("PLAY_TYPE", ""+playType );
            TvApplication.setDataConfig(false);
            PptvMediaPlayer.init = false;
            OTTPlayerManager.getInstance(mVideoView).startPlay(playParameters);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("PLAYER--",e.toString());
        }
    }

    /**
     *开始播放单个视频
     *
     * @param videoInfo ottvodbean
     *@param cid cid号
     *@param interceptKeyEvents 是否拦截逻辑按键
     *@param source 视频来源
     */
    public void startPlay(VodDetailCms videoInfo, String cid, boolean interceptKeyEvents, String source) {
        // -1 stays in place when listVideoBean is null, when cid is empty, or when no clip url
        // equals cid.
        mSimpleVideoBeanIndex = -1;
        StatisticsManager.setSource(source);
        // Reports payable as 1 when the detail carries a payment corner-mark image url, and as 0
        // otherwise.
        StatisticsManager.setPayable(TextUtils.isEmpty(videoInfo.getImg_payment_cornermark_url()) ? "0" : "1");
        mVideoView.setInterceptKeyEvent(interceptKeyEvents);
        initPlayParams(videoInfo.getId()+"", cid);
        setOttPlayerVisibility(View.VISIBLE);
        try {
            VideoBean bean = new VideoBean();
            LogUtils.d(TAG,"listVideoBean =="+listVideoBean);
            if(listVideoBean!=null && !TextUtils.isEmpty(cid)){ //在播放列表中查找cid对应的位置
                initSimpleVideoBean(listVideoBean,cid);
            }
            bean.setEpgVideoBean(listVideoBean);
            LogUtils.d(TAG,"setEpgVideoBean 完成==");

            // Always 0 on this path, whatever playType holds.
            playParameters.put("PLAY_TYPE", "0");

            TvApplication.setDataConfig(false);
            PptvMediaPlayer.init = false;
            // The list passed here may be null if setListVideoBean was not called first.
            OTTPlayerManager.getInstance(mVideoView).play(playParameters, listVideoBean, mSimpleVideoBeanIndex);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("PLAYER--",e.toString());
        }
    }

    /*
    在列表中查找url与cid相同的视频，记录其下标
     */
    private void initSimpleVideoBean(ListVideoBean bean, String cid){
        // The loop never breaks, so when several urls equal cid the last index wins. For example,
        // urls [a, b, a] with cid a give 2.
        List<SimpleVideoBean> beanList = bean.list;
        if(beanList!=null){
            int size = beanList.size();
            for (int i = 0; i < size; i++) {
                SimpleVideoBean simpleBean = beanList.get(i);
                if (simpleBean.url.equals(cid)){
                    mSimpleVideoBeanIndex = i;
                }
            }
        }
    }

    /**
     * Builds the request fields from the logged-in user, device data and UrlValue settings. With
     * no logged-in user, token and username are empty strings. A null cid becomes an empty string,
     * and appvercode is empty when package info is null.
     */
    private void initPlayParams(String videoId,String cid){
        LogUtils.d(TAG,"videoId=="+videoId+"  cid=="+cid);
        UserInfo userInfo = new UserInfoFactory(AtvUtils.sContext).getLoginedUserInfo();
        String mToken = "";
        String mUserName = "";
        if (userInfo != null) {
            mToken = userInfo.token;
            mUserName = userInfo.username;
        }
        playParameters = new HashMap<String, String>();
        playParameters.put("video_id", videoId);
        playParameters.put("cid", null != cid ? cid : "");
        playParameters.put("PLAY_TYPE", String.valueOf(0));
        playParameters.put("username", mUserName);
        playParameters.put("userType", "" + LogConfig.getUserkind(AtvUtils.sContext));
        playParameters.put("token", mToken);
        playParameters.put("platform",UrlValue.sPlatform);
        playParameters.put("appid", "PPTVATVSafe");
        playParameters.put("channel_id", UrlValue.sChannel);
        playParameters.put("apkName", UrlValue.sPackageName);
        playParameters.put("device", LogConfig.getDeviceid(AtvUtils.sContext));
        playParameters.put("serial", LogConfig.getDeviceid(AtvUtils.sContext));
        playParameters.put("rom_channel", LogConfig.getRomChannel());           //渠道号
        playParameters.put("device_type", LogConfig.getTerminalName());         //机型

        playParameters.put("qos_appid", "PPTVATVSafe");
        playParameters.put("qos_channel_id", UrlValue.sChannel);

        playParameters.put("type", "tv.android");
        playParameters.put("ad_platform", UrlValue.sAdsPlatform);
        playParameters.put("position", AdPosition.VAST_PREROLL_AD);
        playParameters.put("channel", UrlValue.sChannel);
        playParameters.put("ppi",  AtvUtils.getPpi());
        playParameters.put("appvername", AtvUtils.getEPGVersionName());
        PackageInfo pInfo = AtvUtils.initPackInfo();
        playParameters.put("appvercode", pInfo != null ? "" + pInfo.versionCode : "");
        playParameters.put("sdknm", "atv");
    }

    /**
     *开始播放多个剪辑视频
     *
     *@param interceptKeyEvents 是否拦截逻辑按键
     *@param source 视频来源
     *@param simpleVideoBeanList 一组剪辑视频
     *@param index 需要开始播放的剪辑视频
     */
    public void startPlayClipVideo(String videoId, String cid,
                                   boolean interceptKeyEvents, String source, List<SimpleVideoBean> simpleVideoBeanList, int index) {
        // A null list returns before any statistics, key or parameter state changes.
        if (simpleVideoBeanList == null) {
            return;
        }
        StatisticsManager.setSource(source);
        StatisticsManager.setPayable("0");
        mVideoView.setInterceptKeyEvent(interceptKeyEvents);
        VideoBean bean = new VideoBean();
        // The clips are wrapped in a new list bean with a time-derived id, and that id becomes
        // video_id in the parameters. Unlike the other start methods, this path does not make the
        // view visible and has no catch around the play call.
        ListVideoBean listVideoBean = getVirtualBean(simpleVideoBeanList);
        initPlayParams(listVideoBean.id+"", cid);
        bean.setEpgVideoBean(listVideoBean);
        TvApplication.setDataConfig(false);
        PptvMediaPlayer.init = false;
        // index is passed on unchecked.
        OTTPlayerManager.getInstance(mVideoView).play(playParameters,listVideoBean, index);
    }

    /**
     * 直接虚拟剪辑视频的id
     *@param simpleVideoBeanList 一组剪辑视频
     *@return listBean
     */
    private ListVideoBean getVirtualBean(List<SimpleVideoBean> simpleVideoBeanList) {
        // The id comes from the current date formatted with the given pattern and parsed as an
        // int. If parsing fails, the id stays 999999. The clips go into a new ArrayList, so later
        // changes to the caller's list do not alter this one, though the elements themselves are
        // shared.
        ListVideoBean bena = new ListVideoBean();
        int id = 999999;
        try {
            id = Integer.parseInt(DateUtils.dateToString(new Date(), "yymmsss"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getVirtualBean: id=" + id);
        bena.id = id;
        bena.title = "";
        bena.list = new ArrayList<SimpleVideoBean>();
        for (int i = 0; i < simpleVideoBeanList.size(); i++) {
            bena.list.add(simpleVideoBeanList.get(i));
        }
        return bena;
    }

    /**设置ottplayer及其mediaplayerview的visibility**/
    private void setOttPlayerVisibility(int visibility) {
        // Both the wrapper and its inner player view are set, so the picture's visibility follows
        // the wrapper.
        mVideoView.setVisibility(visibility);
        mVideoView.getPlayerView().setVisibility(visibility);
    }

    public void setVisibility(int visibility){
        Log.d("MP--","mVideoView setVisibility: "+visibility);
        setOttPlayerVisibility(visibility);
    }

    public int getVisibility(){
        return mVideoView.getVisibility();
    }

    public void changeFocusable(boolean focusable) {
        // Key interception is set to the opposite of the argument, and both focus flags follow the
        // argument.
        mVideoView.setInterceptKeyEvent(!focusable);
        mVideoView.setFocusable(focusable);
        mVideoView.setFocusableInTouchMode(focusable);
    }

    /**
     * 是否在播放界面禁用EPG的逻辑按键
     *@param interceptKeyEvents true false
     */
    public void disableLogicControll(boolean interceptKeyEvents) {
        mVideoView.setInterceptKeyEvent(interceptKeyEvents);
    }
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        mVideoView.setFocusableInTouchMode(focusableInTouchMode);
    }
    public boolean hasFocus(){
        return mVideoView.hasFocus();
    }
    public void requestFocus(){
        mVideoView.requestFocus();
    }

    public void clearFocus(){
        mVideoView.clearFocus();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return mVideoView.getLayoutParams();
    }

    /**
     * resume
     */
    public void onResume(){
        LogUtils.v(TAG,"onResume");
        splayStatus = SplayStatus.START;
        // Restarts the player rather than resuming it. resume() routes here after onStop.
        OTTPlayerManager.getInstance(mVideoView).onRestart();
    }

    /**
     * resume
     */
    public void resume(){
        LogUtils.v(TAG,"resume");

        // After onStop the player is restarted through onResume. In START or PAUSE a plain resume
        // is issued. In every case the state ends as START.
        if(splayStatus == SplayStatus.STOP){
            onResume();
        }else{
            OTTPlayerManager.getInstance(mVideoView).resume();
        }
        splayStatus = SplayStatus.START;
    }

    /**
     *在视频界面的onDestroy()需要执行此方法来保证资源的正确释放
     */
    public void onDestroy() {
        LogUtils.v(TAG,"OTTPlayerManager unInitPlayer");
        // Releases the player for this view and removes the size listener so the view stops
        // calling it.
        OTTPlayerManager.getInstance(mVideoView).unInitPlayer(mVideoView);
        mVideoView.setSizeChangedListener(null);
    }

    /**
     *在视频界面的onstop()需要执行此方法来保证资源的正确释放
     */
    public void onStop() {
        LogUtils.v(TAG,"onStop");
        // The state is set before forwarding, so a later resume() takes the restart path.
        splayStatus = SplayStatus.STOP;
        OTTPlayerManager.getInstance(mVideoView).onStop();
    }

    /**
     *在视频界面的onPause()需要执行此方法来保证资源的正确释放
     */
    public void onPause() {
        LogUtils.v(TAG,"onPause");
        // PAUSE is handled like START by resume(), which issues a plain resume.
        splayStatus = SplayStatus.PAUSE;
        OTTPlayerManager.getInstance(mVideoView).onPause();
    }

    public void pause() {
        // Same as pause(true): pauses with the pause ad allowed.
        OTTPlayerManager.getInstance(mVideoView).pause(true);
    }


    public void pause(boolean showPauseAd) {
        OTTPlayerManager.getInstance(mVideoView).pause(showPauseAd);
    }
    
    /**
     * 为 视频播放器添加 状态改变的监听事件  播放，缓冲等的状态回调
     *
     * @param callback
     */
    public void setPlayerCallback(IPlayerStatusCallback callback) {
        OTTPlayerManager.getInstance(mVideoView).setPlayerStatusCallback(callback);
    }

    public void setPlayInfoChangeListener(IPlayInfoChangeListener playInfoChangeListener) {
        OTTPlayerManager.getInstance(mVideoView).setPlayInfoChangeListener(playInfoChangeListener);
    }

    /**可以用来控制播放的列表，上一个 下一个等操作**/
    public void setPlayNextListener(IAutoPlayNextListener listener) {
        OTTPlayerManager.getInstance(mVideoView).setAutoPlayNextListener(listener);
    }

    public void addAdControlListener(IAdControlListener listener) {
        // Forwards to setAdControlListener on the player instance for this view.
        OTTPlayerManager.getInstance(mVideoView).setAdControlListener(listener);
    }

    public int getDuration() {
        return OTTPlayerManager.getInstance(mVideoView).getDuration();
    }
    public int getCurrentPosition(){
        return OTTPlayerManager.getInstance(mVideoView).getCurrentPosition();
    }

    public int getWidth() {
        return mVideoView.getWidth();
    }

    public int getHeight() {
        return mVideoView.getHeight();
    }

    public void setOnAdClickListener(AdClickListener listener) {
        mVideoView.setOnAdClickListener(listener);
    }
}
