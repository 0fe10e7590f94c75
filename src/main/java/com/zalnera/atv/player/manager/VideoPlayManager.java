/*
 * Runs video playback for one PlayVideoView. It keeps the current play type, episode list,
 * vid/cid, media info and lifecycle state, and forwards most calls to OTTPlayerManager keyed by
 * that view. initPlayView must run first, because almost every method dereferences playView.
 * Playback goes through playVod, which checks that the player is initialised, resets per-play
 * state and hands off to playByType. 4K titles take playPayable, then playFromBean, then
 * fetchAndPlay, which resolves server URLs asynchronously and posts the play to the main thread.
 * Single titles go through playListVideos, and lists go straight to OTTPlayerManager.play with the
 * found index. The lifecycle methods use statePlayer to skip repeated transitions.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.multiurl.UrlFetcher;
import com.multiurl.callback.MultiUrlListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.db.PlayerDB;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.callback.PlayCallback;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.data.VideoUtil;
import com.ixraren.ottplayer.external.IAdControlListener;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.datasource.impl.StandardUrlBuilderImpl;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.protocols.utils.SettingPreferenceUtils;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频播放管理类，负责启动播放，以及播放过程中内部逻辑的传递，主要为PlayVideoView所服务
 */
public class VideoPlayManager implements PlayCallback {
    public String tag = VideoPlayManager.class.getSimpleName();
    //播放的来源
    public static String source = "41";

    /**
     * Decides isFourK only while listBean is null; a value of "4k" marks the title as 4K.
     */
    private String pageId = ""; //详情页 4K 详情页id

    /**
     * Replaced on every playVod; playListVideos forces SINGLE when it is given no list.
     */
    public PlayType playType = PlayType.SETNUMBER;
    public PlayVideoView playView;
    public List<SimpleVideoBean> playList;
    public ListVideoBean listBean;
    private String sourceTag = "";
    /**
     * Starts as ONRESUME, so the first onResume call after construction does nothing.
     */
    public StatePlayer statePlayer = StatePlayer.ONRESUME;
    /**
     * Set to the current position by changeEngine before the view is rebuilt, and reset to 0 by
     * each playVod.
     */
    public int savedPosition = 0;
    /**
     * Set true when changeEngine actually switches engine, and cleared by the next playVod.
     */
    public boolean switching;
    private UrlCallback urlCallback;
    public boolean restarted;
    /**
     * Index into playList and listBean.list. findIndex, updateIndex and playNext set it, and
     * playFromBean and playNext read it.
     */
    public int currentIndex;
    public String vid;
    public String cid;
    public MediaPlayInfo mediaInfo;
    /**
     * Passed into every PlayParamsFactory.create call. playVod overwrites its
     * "app_skip_pro_epilogue" entry, but only when that key is already present.
     */
    public HashMap extraParams;
    public boolean extraFlag = false;//增加标识

    public boolean isExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }
    /** 解码器优先级 */
    public int engineIndexPrimary = 1;
    /**
     * Used only for 4K titles by applyEngineSettings: the primary index applies when the 4K engine
     * setting is neither 0 nor 2, and the secondary index applies otherwise.
     */
    public int engineIndexSecondary = 0;
    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * 错误回调的接口
     */
    public interface UrlCallback {
        /**
         * Receives the error text, or null when the server returned no URLs or building the play
         * URL threw.
         */
        void onResult(String errorInfo);
    }

    /**
     * 开启视频view的渲染
     */
    public void resumeView() {
        //开始渲染
        playView.refreshPlayerView();
    }

    /**
     * 暂停视频view的渲染
     */
    public void pauseView() {
        playView.removePlayerView();
    }

    public void notifyMessage(String msg) {
        playView.showToast(msg, 0);
    }

    public void sendEvent(String event, int param) {
        playView.sendEvent(event, param);
    }

    /**
     * 是否是4K 片源
     */
    public boolean isFourK() {
        // listBean's description wins whenever listBean exists. For example, description "hd" with
        // pageId "4k" gives false, and pageId is consulted only when listBean is null.
        return listBean != null ? "4k".equals(listBean.description) : "4k".equals(pageId);
    }

    /**
     * 获取mediainfo的信息
     */
    public MediaPlayInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * 设置广告控制回调
     */
    public void setAdControlListener(IAdControlListener mAdControl) {
        OTTPlayerManager.setAdControlListener(playView, mAdControl);
    }

    /**
     * 设置mediainfo的信息，为空时不更新
     */
    public void setMediaPlayInfo(MediaPlayInfo mediaInfo) {
        if (mediaInfo != null) {
            this.mediaInfo = mediaInfo;
        }
    }

    /**
     * 获取当前播放的视频view
     */
    public PlayVideoView getPlayView() {
        return playView;
    }

    /**
     * 获取当前播放的类型
     */
    public PlayType getPlayType() {
        return playType;
    }

    /**
     * 更改播放类型，比如切换单片播放，列表播放
     * 切换的时候要注意进行相应的处理，然后再切换
     */
    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

    public void initPlayView(Context context, PlayVideoView playView) {
        // 判断一些异常情况，防止用户使用的时候存在空运行的bug
        if (context == null || playView == null) {
            throw new IllegalArgumentException(VideoPlayManager.class.getSimpleName()
                    + ": initPlayView --context or playView can not be null");
        }
        this.playView = playView;
        // Each call creates a new BaseVideoView, so when changeEngine calls this again the player
        // gets a fresh render view.
        BaseVideoView baseVideoView = new BaseVideoView(context);
        playView.setPlayerView(baseVideoView);
        OTTPlayerManager.initPlayer(this.playView, playView);
        OTTPlayerManager.setBaseVideoView(this.playView, baseVideoView);
        // Overwrites any callback set earlier through setUrlCallback, so a custom callback must be
        // set again after every initPlayView.
        setDefaultErrorCallback();
    }

    public void setDefaultErrorCallback() {
        // Ignores the error text it receives and always shows the same fixed error through
        // onError3.
        setUrlCallback(url1 -> {
            playView.onError3("播放错误", "00000", true);
        });
    }

    /**
     * 暂停播放的方法
     */
    public void pausePlayback(boolean isRequestAudioFocus) {
        // In carousel mode pause and resume requests are ignored.
        if (playType != PlayType.CAROUSEL) {
            OTTPlayerManager.pause(playView, isRequestAudioFocus);
        }
    }

    /**
     * 播放器 结束view 包括ui与视图陈列 主要是为了清屏
     */
    public void clearView() {
        if (playView != null) {
            playView.resetOverlays();//运行一次清楚所有的界面信息及数据
        }
    }

    /**
     * 恢复播放的方法
     */
    public void resumePlayback() {
        if (playType != PlayType.CAROUSEL) {
            // Overlays are cleared before the player resumes, so stale UI is not shown over the
            // resumed video.
            clearView();
            OTTPlayerManager.resume(playView);
        }
    }

    public void replay() {
        // Set even when no media info exists and nothing is replayed.
        restarted = true;
        if (getMediaInfo() != null && getMediaInfo().videoBean != null) {
            // A 4K title restarts from the first extra entry, which playFromBean later matches
            // against episode URLs. Any other title restarts from its own URL string.
            if (isFourK() && getMediaInfo().videoBean.extra != null) {
                playVod(playType, getMediaInfo().videoBean.extra[0], cid, listBean, sourceTag);
            } else {
                playVod(playType, getMediaInfo().videoBean.url.toString(), cid, listBean, sourceTag);
            }
        }
    }

    /**
     * 结束投屏
     */
    public void stopCasting() {
        LogUtil.debug("ThrowScreen", "VideoPlayManager执行--stop");
        OTTPlayerManager.stop(playView);
    }

    public void onResume() {
        LogUtil.debug(tag, "onResume");
        // A repeated onResume without a state change in between is ignored.
        if (statePlayer != StatePlayer.ONRESUME) {
            statePlayer = StatePlayer.ONRESUME;
            if (playType != PlayType.CAROUSEL) {
                OTTPlayerManager.onResume(playView);
                // Playback resumes automatically only when the player reports status 7, and never
                // for 4K titles.
                if (getPlayerStatus() == 7) {
                    if (!isFourK()) {//4K 不自动播放逻辑实现
                        resumePlayback();
                    }
                }
            }
        }
    }

    public void onDestroy() {
        // The guard makes unInitPlayer run once per transition into ONDESTROY.
        if (statePlayer != StatePlayer.ONDESTROY) {
            statePlayer = StatePlayer.ONDESTROY;
            OTTPlayerManager.unInitPlayer(playView);
        }
    }

    public void onRestart() {
        if (statePlayer != StatePlayer.ONRESTART) {
            statePlayer = StatePlayer.ONRESTART;
            OTTPlayerManager.onRestart(playView);
        }
    }

    public void onPause() {
        if (statePlayer != StatePlayer.ONPAUSE) {
            statePlayer = StatePlayer.ONPAUSE;
            // statePlayer is set to ONPAUSE before onStop runs, so onStop's guard passes. The
            // state then ends as ONSTOP, or ONDESTROY for carousel, and a later onPause runs
            // again.
            OTTPlayerManager.onPause(playView);
            onStop();
        }
    }

    public void onStop() {
        if (statePlayer != StatePlayer.ONSTOP) {
            statePlayer = StatePlayer.ONSTOP;
            // Carousel playback is stopped and torn down at once. Other types save the 4K position
            // and then stop the player through savePosition(true).
            if (playType == PlayType.CAROUSEL) {
                OTTPlayerManager.onStop(playView);
                onDestroy();
            } else {
                savePosition(true);
            }
        }
    }

    /**
     * 存储当前的播放的信息
     */
    public void savePosition(boolean flag) {
        int position = getCurrentPosition();
        // A position is saved only for 4K titles that have started and are not in the last 5
        // units. For example, with duration 100, position 94 is saved but 95 is not, because 95 <
        // 95 is false.
        if (isFourK() && position > 0 && getDuration() > 5 && (position < getDuration() - 5)) {
            if (playType == PlayType.SINGLE) {
                LogUtil.debug("playmanagersingle", "getDuration=" + getDuration() + " position=" + position + " getCurrentPosition=" + getCurrentPosition());
                // Single titles are keyed by vid alone; list titles are keyed by cid, with vid as
                // the episode.
                PlayerDB.getInstance(BaseApplication.sContext).saveRecord(vid, getCurrentPosition(), "");
            } else {
                LogUtil.debug("playmanager", "vid=" + vid + " cid=" + cid + " getCurrentPosition=" + getCurrentPosition());
                PlayerDB.getInstance(BaseApplication.sContext).saveRecord(cid, getCurrentPosition(), vid);
            }
        }
        // flag decides whether the player is also stopped once the record is written.
        if (flag) {
            OTTPlayerManager.onStop(playView);
        }
    }

    public void setEngine(int engine) {
        OTTPlayerManager.setEngine(playView, engine);
    }

    public void changeDefinition(IPlayer.Definition definition) {
        OTTPlayerManager.changeFt(playView, definition);
    }

    public void setSkipReference(boolean skip) {
        SettingPreferenceUtils.saveSkipReference(skip);
    }

    public boolean isSkipReference() {
        return SettingPreferenceUtils.getSkipReference();
    }

    public void setPlayerStatusCallback(IPlayerStatusCallback callback) {
        OTTPlayerManager.setPlayerStatusCallback(playView, callback);
    }

    public int getDuration() {
        // Returns 0 until media info has been received, which makes savePosition skip saving.
        return mediaInfo != null ? mediaInfo.duration : 0;
    }

    public String[] getEngineNames() {
        return OTTPlayerManager.getEngineNames(playView);
    }

    public List<String> getScaleList() {
        return OTTPlayerManager.getScaleList(playView);
    }

    public int getCurrentPosition() {
        return mediaInfo != null ? mediaInfo.currentPos : 0;
    }

    public void seekTo(int position) {
        // The call needs media info. A seek to 0 goes through only once playback has passed
        // position 1, and any other target must be at most duration minus 3. For example, with
        // duration 100, 97 seeks and 98 is dropped.
        if (getMediaInfo() != null && (position == 0 ? (getMediaInfo() == null || getMediaInfo().currentPos >= 1)
                : (getMediaInfo() == null || position <= getMediaInfo().duration - 3))) {
            OTTPlayerManager.seekTo(playView, position);
        }
    }

    public int getPlayerStatus() {
        return OTTPlayerManager.getMediaPlayerStatus(playView);
    }

    public void setAutoPlayNextListener(IAutoPlayNextListener autoPlayNext) {
        OTTPlayerManager.setAutoPlayNextListener(playView, autoPlayNext);
    }

    /**
     * 按列表和类型起播，列表为空时按单片播放
     */
    public void playListVideos(List<SimpleVideoBean> list, PlayType type, String vid, String cid) {
        // A null or empty list forces single playback with an empty playList. The list itself is
        // never handed to the player, which starts from the parameter map built from vid and cid.
        if (list == null || list.size() <= 0) {
            this.playType = PlayType.SINGLE;
            this.playList = new ArrayList<SimpleVideoBean>(1);
        } else {
            this.playType = type;
            this.playList = list;
        }
        this.cid = cid;
        this.vid = vid;
        HashMap map = PlayParamsFactory.create(vid, cid, 0, extraParams, extraFlag);
        applyEngineSettings();//解码器优先级
        OTTPlayerManager.startPlay(playView, map);
    }

    public void playSimpleList(List<SimpleVideoBean> list) {
        playList = list;
        StatisticsManager.setSource(source);
        // playList becomes empty when list is null, and play below receives playList.
        if (list == null) {
            this.playList = new ArrayList<SimpleVideoBean>(1);
        }
        // Unlike the other play paths, this one builds its parameters without vid or cid and with
        // 1 as the third argument.
        HashMap map = PlayParamsFactory.create(null, null, 1, extraParams, extraFlag);
        applyEngineSettings();//解码器优先级
        try {
            OTTPlayerManager.play(playView, map, playList);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while starting playback is reported through urlCallback with the exception
            // message, not thrown.
            if (urlCallback != null) {
                urlCallback.onResult(e.getMessage());
            }
        }
    }

    public void setInfoChangeListener(IPlayInfoChangeListener infoChangeListener) {
        OTTPlayerManager.setPlayInfoChangeListener(playView, infoChangeListener);
    }

    /**
     * vod的实现
     */
    public void playVideo(String vid) {
        playVod(playType, vid, cid, listBean, sourceTag);
    }

    public void setTitle(String title) {
        playView.setTitle(title);
    }

    public void replayCurrent() {
        // Trailers and list playback restart from the first entry's URL with no cid, which
        // requires listBean and a non-empty list. Other types replay the stored vid and cid.
        if (playType == PlayType.TIDBIT || playType == PlayType.SETNUMBER) {
            String firstUrl = listBean.list.get(0).url + "";
            playVod(playType, firstUrl, null, listBean, sourceTag);
        } else {
            playVod(playType, vid, cid, listBean, sourceTag);
        }
    }

    public String getSecondTitle() {
        // playMulti stores this value as the second-segment title.
        return null;
    }

    /**
     * 启动多段播放的逻辑
     */
    public void playMulti(String url, String title) {
        // State is forced to ONRESUME so that a following onResume does not re-run resume logic.
        statePlayer = StatePlayer.ONRESUME;
        // Wraps the single URL in a one-entry list bean, and sets the titles only when the title
        // is not empty, then plays index 0 with empty vid and cid parameters.
        ListVideoBean bean = new ListVideoBean();
        bean.list = new ArrayList<SimpleVideoBean>(1);
        SimpleVideoBean videoBean = new SimpleVideoBean();
        StandardUrlBuilderImpl builder = buildUrl(url);
        videoBean.url = builder;
        bean.list.add(videoBean);
        if (!TextUtils.isEmpty(title)) {
            bean.title = title;
            videoBean.title = title;
            videoBean.secondSegmentTitle = getSecondTitle();
        }
        HashMap map = PlayParamsFactory.create("", "", 0, extraParams, extraFlag);
        LogUtil.debug("getMulti启播url==", ((StandardUrlBuilderImpl) bean.list.get(0).url).mInfo.url);
        applyEngineSettings();//解码器优先级
        OTTPlayerManager.play(playView, map, bean, 0);
    }

    public StandardUrlBuilderImpl buildUrl(String url) {
        StandardUrlBuilderImpl builder = new StandardUrlBuilderImpl();
        // build() is stored in mInfo, which playMulti and fetchAndPlay read when logging the
        // resolved URL.
        builder.init(new String[]{url});
        builder.mInfo = builder.build();
        return builder;
    }

    /**
     * 通过类型等一系列信息来实现vod实现视频的播放的逻辑
     */
    public void playVod(PlayType playType, String vid, String cid, ListVideoBean listBean, String sourceTag) {
        // Playback proceeds only when the player config has been initialised and an application
        // context exists.
        if (OTTPlayerConfig.isInit && VideoUtil.appContext != null) {
            LogUtil.debug(tag, "play vod sucess");
            if (extraParams != null && extraParams.containsKey("app_skip_pro_epilogue")) {
                // The preference writes "1" or "0" into the existing key, so each play picks up
                // the current skip setting.
                extraParams.put("app_skip_pro_epilogue", SettingPreferenceUtils.getSkipReference() ? "1" : "0");
            }
            this.sourceTag = sourceTag;
            // Per-playback state is reset before the new title starts, so a stale saved position
            // or switching flag does not carry over.
            savedPosition = 0;
            statePlayer = StatePlayer.ONRESUME;
            switching = false;
            StatisticsManager.setSource(sourceTag);
            this.playType = playType;
            this.vid = vid;
            this.cid = cid;
            this.listBean = listBean;
            // Without a listBean, playList keeps whatever list it held before.
            if (listBean != null)
                this.playList = listBean.list;
            playByType(playType, vid, cid, listBean);
        } else {
            LogUtil.error(tag, "play vod fail not init   OTTPlayerConfig.isInit=" + OTTPlayerConfig.isInit + "   VideoUtil.appContext=" + (VideoUtil.appContext == null ? "null" : "not  null"));
            if (BaseApplication.sContext != null) {
                // 重试机制 即重新初始化一下
                LogUtil.error(tag, "play vod init  again");
                // Re-initialises the player and retries the same call after 1000 ms, and keeps
                // retrying each second while initialisation still fails.
                OTTPlayerConfig.initOTTPlayer(BaseApplication.sContext);
                playView.postDelayed(() -> VideoPlayManager.this.playVod(playType, vid, cid, listBean, sourceTag), 1000 * 1);
            } else {
                LogUtil.error(tag, "play vod BaseApplication.sContext  is  null");
                // With no application context the retry is impossible, so the process is killed.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 通过type进来进行播放的逻辑
     */
    public synchronized void playByType(PlayType type, String vid, String cid, ListVideoBean listBean) {
        // isFourK reads the listBean field, which playVod has just set to the same value as the
        // parameter.
        if (isFourK()) {
            playPayable();
        } else if (type == PlayType.SINGLE) {
            playListVideos(null, type, vid, cid);// 起播
        } else {
            // A list-type play with a null listBean starts nothing.
            if (listBean != null) {
                findIndex(listBean, vid);
                HashMap map = PlayParamsFactory.create(listBean.id + "", vid, 0, extraParams, extraFlag);
                applyEngineSettings();//解码器优先级
                // currentIndex is the position findIndex found for vid, or the previous index when
                // vid is not in the list.
                OTTPlayerManager.play(playView, map, listBean, currentIndex);
            }
        }
    }

    /**
     * 开始4K播放
     */
    public void playPayable() {
        // Uses the vid, cid and listBean fields, and does nothing when listBean is null.
        if (listBean != null) {
            playList = listBean.list;
            StatisticsManager.setPayable("1");
            playFromBean(vid, cid, listBean);
        }
    }

    /**
     * 设置解码器
     */
    public void applyEngineSettings() {
        if (isFourK()) {  //4k的情况单独处理
            int engine = PlayerSettings.getFkValue(BaseApplication.sContext);
            // For example, a 4K setting of 1 selects the primary index (1 by default), while 0 or
            // 2 selects the secondary index (0 by default). Non-4K titles use the normal engine
            // setting directly.
            if (engine != 0 && engine != 2) {
                DataConfig.setDefaultEngine(engineIndexPrimary);
            } else {
                DataConfig.setDefaultEngine(engineIndexSecondary);
            }
        } else {
            DataConfig.setDefaultEngine(PlayerSettings.getNrmalEng(BaseApplication.sContext));
        }
    }

    /**
     * 通过传进来的list构建一个概要的vodeoBean
     */
    public static ListVideoBean createListBean(List<SimpleVideoBean> list) {
        // The list must not be null, because addAll on null throws. Its entries are copied into a
        // new ArrayList, so later changes to the caller's list do not reach the bean.
        ListVideoBean bean = new ListVideoBean();
        bean.id = 9999998;
        bean.title = "";
        bean.list = new ArrayList<SimpleVideoBean>();
        bean.list.addAll(list);
        return bean;
    }

    public void updateIndex(String url) {
        // Only list and trailer playback track an index. The last entry whose URL string equals
        // url wins, and currentIndex is unchanged when none matches.
        if (playType == PlayType.SETNUMBER || playType == PlayType.TIDBIT) {
            if (playList != null && playList.size() > 0) {
                int playListSize = playList.size();
                for (int i = 0; i < playListSize; i++) {
                    if (playList.get(i).url.toString().equals(url)) {
                        currentIndex = i;
                    }
                }
            }
        }
    }

    /**
     * 找到播放集数对应的index
     */
    private void findIndex(ListVideoBean bean, String vid) {
        // Each entry's URL string is compared with vid, and the last match wins. currentIndex is
        // unchanged when nothing matches or the list is null.
        List list = bean.list;
        if (list != null) {
            int playListSize = list.size();
            int length = playListSize;
            for (int i = 0; i < length; i++) {
                if (((SimpleVideoBean) list.get(i)).url.toString().equals(vid)) {
                    currentIndex = i;
                }
            }
        }
    }

    //切换解码器，参数传入引擎索引 .
    public void changeEngine(Context context, int engineIndex) {
        int oldIndex = PlayerSettings.getFkValue(context);
        // The new index is stored before the comparison, so the next fetch and applyEngineSettings
        // already read it.
        PlayerSettings.setFkValue(context, engineIndex);
        if (oldIndex != engineIndex) {
            switching = true;
            // Position is captured before the view is rebuilt. The current episode is then played
            // again through the 4K path, which does nothing when listBean is null.
            savedPosition = getCurrentPosition();
            initPlayView(playView.getContext(), playView);
            playFromBean(vid, cid, listBean);
        }
    }

    /**
     * 通过集列表播放视频的具体源
     */
    public synchronized void playFromBean(String vid, String cid, ListVideoBean listBean) {
        if (listBean != null && listBean.list != null && listBean.list.size() > 0) {
            // If vid is not in the list, currentIndex keeps its previous value, or 0 when that is
            // beyond the list.
            findIndex(listBean, vid);// 找到该影片在列表中的位置
            // Guards against an index left over from a longer list.
            if (currentIndex >= listBean.list.size()) {
                currentIndex = 0;
            }
            // Builds a one-entry bean that copies the metadata and a clone of the current episode,
            // so fetchAndPlay can replace that entry's URL.
            ListVideoBean listBean1 = new ListVideoBean();
            listBean1.description = listBean.description;
            listBean1.type = listBean.type;
            listBean1.id = listBean.id;
            listBean1.vt = listBean.vt;
            // 非单集节目在标题后拼接当前集的标题
            if (playType != PlayType.SINGLE) {
                // For example, title "Show" with episode "EP1" gives "Show  EP1", with two spaces.
                listBean1.title = listBean.title + "  " + listBean.list.get(currentIndex).title;
            } else {
                listBean1.title = listBean.title;
            }
            listBean1.typename = listBean.typename;
            listBean1.setctionid = listBean.setctionid;
            listBean1.currentCount = listBean.currentCount;
            listBean1.totalCount = listBean.totalCount;
            listBean1.list = new ArrayList<SimpleVideoBean>(1);
            listBean1.list.add(listBean.list.get(currentIndex).clone());
            // The vid passed in is used as the URL to resolve on the server.
            fetchAndPlay(vid, listBean1);
        }
    }

    /**
     * The index is not range-checked, so it must fall within listBean.list. Unlike playFromBean,
     * this resolves from the episode's own URL string and ignores vid.
     */
    public synchronized void playIndex(int index, String vid, ListVideoBean listBean) {
        if (listBean != null && listBean.list != null && listBean.list.size() > 0) {
            ListVideoBean listBean1 = new ListVideoBean();
            listBean1.description = listBean.description;
            listBean1.type = listBean.type;
            listBean1.id = listBean.id;
            listBean1.vt = listBean.vt;
            // 非单集节目在标题后拼接当前集的标题
            if (playType != PlayType.SINGLE) {
                listBean1.title = listBean.title + "  " + listBean.list.get(index).title;
            } else {
                listBean1.title = listBean.title;
            }
            listBean1.typename = listBean.typename;
            listBean1.setctionid = listBean.setctionid;
            listBean1.currentCount = listBean.currentCount;
            listBean1.totalCount = listBean.totalCount;
            listBean1.list = new ArrayList<SimpleVideoBean>(1);
            listBean1.list.add(listBean.list.get(index).clone());
            fetchAndPlay(listBean.list.get(index).url.toString(), listBean1);
        }
    }

    /**
     * 筛选url的逻辑
     */
    public StandardUrlBuilderImpl buildUrlFromServers(String[] url) throws Exception {
        // 如果为空，则抛出异常
        if (url == null || url.length == 0) {
            // Both null and an empty array raise this exception, which fetchAndPlay turns into
            // urlCallback.onResult(null).
            throw new Exception("服务器没有对应的url");
        } else {
            StandardUrlBuilderImpl builder = new StandardUrlBuilderImpl();
            int engine = PlayerSettings.getFkValue(BaseApplication.sContext);
            // With one URL, that URL is used. With two or more, a 4K engine setting of 0 or 1
            // picks the second, any other setting picks the first, and later entries are ignored.
            // For example, ["a","b"] with setting 2 gives "a".
            if (url.length == 1) {
                builder.init(new String[]{url[0]});
                builder.mInfo = builder.build();
            } else {
                if (engine == 0 || engine == 1) {
                    builder.init(new String[]{url[1]});
                    builder.mInfo = builder.build();
                } else {
                    builder.init(new String[]{url[0]});
                    builder.mInfo = builder.build();
                }
            }
            return builder;
        }
    }

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }

    /**
     * 获取服务器url后进行逻辑处理播放的逻辑
     */
    public void fetchAndPlay(final String url, final ListVideoBean listBean1) {
        UrlFetcher.fetch(BaseApplication.sContext, url, new MultiUrlListener() {
            @Override
            public void onSuccess(String[] mutiUrl) {
                // An empty server response is reported with a null message instead of an error
                // text.
                if (mutiUrl.length == 0) {
                    if (urlCallback != null) {
                        urlCallback.onResult(null);
                    }
                } else {
                    // The fetched URL is passed as both parameter fields.
                    HashMap map = PlayParamsFactory.create(url, url, 0, extraParams, extraFlag);
                    try {
                        StandardUrlBuilderImpl targetUrl = buildUrlFromServers(mutiUrl);
                        // Replaces the URL of the single entry that playFromBean or playIndex
                        // built, so the player receives the resolved address.
                        listBean1.list.get(0).url = targetUrl;
                        LogUtil.debug("-----getMulti启播--", targetUrl.mInfo.url + "");
                        applyEngineSettings();
                        // Playback is posted to the main looper because this listener may run off
                        // the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> OTTPlayerManager.play(playView, map, listBean1, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (urlCallback != null) {
                            urlCallback.onResult(null);
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {
                LogUtil.print("getMultiPlayUrl-===" + s);
                if (urlCallback != null) {
                    urlCallback.onResult(s);
                }
            }
        });
    }

    /**
     * 播放下一集
     */
    public SimpleVideoBean playNext() {
        SimpleVideoBean bean = null;
        // The bound comes from playList but the entry comes from listBean.list, so the two must
        // hold the same episodes, and playList must not be null. For example, with size 3 and
        // index 2 this returns null.
        if (currentIndex >= playList.size() - 1) {
            LogUtil.error("-PlayManager--", "已经是最后一集了");
        } else {
            currentIndex++;
            // cid is passed where playIndex expects vid, which playIndex ignores.
            playIndex(currentIndex, cid, listBean);
            bean = listBean.list.get(currentIndex).clone();
        }
        return bean;
    }

    /**
     * Lifecycle marker compared by onResume, onPause, onStop, onRestart and onDestroy, so that
     * each transition runs only once in a row.
     */
    public enum StatePlayer {
        ONRESTART,
        ONRESUME,
        ONPAUSE,
        ONDESTROY,
        ONSTOP
    }

    public enum PlayType {
        SETNUMBER, // 列表播放
        TIDBIT, // 片花播放
        SINGLE, // 单片播放
        CAROUSEL, // 轮播模式
        KR, //上屏 空播放--投屏
        URL,

    }
}
