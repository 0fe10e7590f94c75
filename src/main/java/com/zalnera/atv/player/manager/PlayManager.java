/*
 * Wraps the static OTTPlayerManager API behind one object per player view and keeps the play state
 * its play methods share: play type, vid, channel, episode list and index, and play info.
 * initPlayView must run first, because it picks the view that keys the player (the older standard
 * video view if set, else the play view) and installs the error callback. Play requests go through
 * playVod, which stores the request and dispatches by type in playByType. 4K requests take the
 * paid path: addresses are fetched through PlayUrlFetcher and a one-episode copy of the list is
 * played on the main thread. The handle* methods follow the host's lifecycle, and playerState
 * keeps repeated calls from reaching the player.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.playurl.callback.PlayUrlCallback;
import com.playurl.PlayUrlFetcher;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.db.PlayerDB;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.LogUtil;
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
 * 播放器统一封装层
 */

public class PlayManager {
    /**
     * Statistics source that playVideos sets; being static and mutable, it is shared by all
     * instances.
     */
    public static String sourceId = "41";
    /**
     * Index into videoListBean.list of the current episode; updateEpisodeIndex sets it and
     * playNext advances it.
     */
    public int episodeIndex;
    public String vid;
    public MediaPlayInfo playInfo;
    public List<SimpleVideoBean> videoList;
    public ListVideoBean videoListBean;
    public String channelId;
    /**
     * Set by switchEngine only when the engine setting really changes; playVod clears it on each
     * new play.
     */
    public boolean engineChanged;
    public String tag = PlayManager.class.getSimpleName();
    /**
     * switchEngine sets this to the current position before rebuilding; playVod resets it to 0.
     */
    public int resumePosition = 0;//上次的播放进度
    private PlayVideoView playView;//视频View
    /** The older player view's video view (view/PlayVideoView); when set, the player is keyed by it. */
    private com.zalnera.atv.player.view.BaseVideoView videoView;
    /** The partner the detail page names for the small window ("partner_small"), or null. */
    private String preDefinedPartner;
    /**
     * Told only from playMultiUrl's fetch failure.
     */
    private FkerrorListener fkerrorListener;
    private String resolution = "";//分辨率
    /**
     * Gets null when no address could be built, or the fetch failure message; each initPlayView
     * replaces it with an error display.
     */
    private UrlCallback urlCallback;
    private PlayType playType = PlayType.SETNUMBER;//播放类型

    private String sourceName = "";//渠道
    /**
     * Last lifecycle step applied; each handle* method does nothing when already in its own state.
     */
    private StatePlayer playerState = StatePlayer.ONRESUME;//当前播放的生命周期

    /**
     * applyEngineConfig picks this engine for 4K play when the stored setting is neither 0 nor 2,
     * and secondaryEngineIndex when it is 0 or 2.
     */
    public int primaryEngineIndex = 1;
    public int secondaryEngineIndex = 0;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean is4k() {
        // Whenever a list is set, its description decides, even if resolution says otherwise; e.g.
        // description "1080p" with resolution "4k" gives false.
        if (videoListBean != null) {
            return "4k".equals(videoListBean.description);
        }
        return "4k".equals(resolution);
    }

    public MediaPlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(MediaPlayInfo playInfo) {
        // A null argument is ignored, so the last known play info is kept.
        if (playInfo != null) this.playInfo = playInfo;
    }

    public PlayVideoView getPlayView() {
        return playView;
    }

    public void setAdControlListener(IAdControlListener adControlListener) {
        OTTPlayerManager.setAdControlListener(player(), adControlListener);
    }

    /** The source (channel) the current play was started with. */
    public String getSource() {
        return sourceName;
    }

    public PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

    public void initPlayView(Context context, PlayVideoView playVideoView) {
        if (context == null || playVideoView == null) {
            throw new IllegalArgumentException(PlayManager.class.getSimpleName() + ": initPlayView --context or playView can not be null");
        }
        this.playView = playVideoView;
        //初始化OTTPlayer内核
        BaseVideoView baseVideoView = new BaseVideoView(context);
        playView.setPlayerView(baseVideoView);
        OTTPlayerManager.initPlayer(playView, playView);
        OTTPlayerManager.setBaseVideoView(playView, baseVideoView);
        // Installs the play view's error display as the url callback, replacing any callback set
        // before.
        setErrorHandler();
    }

    /**
     * The older player view (view/PlayVideoView) plays on its own standard video view: the player is
     * keyed by it and draws on a surface it lays under its layers.
     */
    public void initPlayView(Context context, com.zalnera.atv.player.view.BaseVideoView standardView) {
        if (context == null || standardView == null) {
            throw new IllegalArgumentException(PlayManager.class.getSimpleName() + ": initPlayView --context or playView can not be null");
        }
        // From here on player() returns this view, so every later OTTPlayerManager call is keyed
        // by it.
        this.videoView = standardView;
        OTTPlayerManager.initPlayer(videoView, videoView);
        videoView.initSurface(new BaseVideoView(context));
        // Replaces the url callback with one that shows the error on the older view.
        setUrlCallback(result -> videoView.onError("播放错误", "00000", true));
    }

    /** The view the player is keyed by: the older view's video view, else the play view. */
    private Object player() {
        // The result is the key for every OTTPlayerManager call; playVod also casts it to View to
        // post its retry.
        return videoView != null ? videoView : playView;
    }

    /** A small window leaves the keys to its host (the older view's video view). */
    public void setInterceptKeyEvent(boolean intercept) {
        if (videoView != null) videoView.setInterceptKeyEvent(intercept);
    }

    public void setOnAdClickListener(com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener listener) {
        if (videoView != null) videoView.setOnAdClickListener(listener);
    }

    public String getPreDefinedPartner() {
        return preDefinedPartner;
    }

    public void setPreDefinedPartner(String preDefinedPartner) {
        this.preDefinedPartner = preDefinedPartner;
    }

    public void setFkerrorListener(FkerrorListener fkerrorListener) {
        this.fkerrorListener = fkerrorListener;
    }

    /**
     * 播放器错误统一处理接口
     */
    public void setErrorHandler() {
        setUrlCallback(result -> playView.onError3("播放错误", "00000", true));
    }

    /**
     * VideoView控制暂停播放,控制播放
     */
    public void pausePlay(boolean isEras) {
        // Carousel play ignores pause and resume.
        if (playType == PlayType.CAROUSEL) return;
        OTTPlayerManager.pause(player(), isEras);
    }

    public void releasePlayView() {
        if (playView != null) playView.resetOverlays();
    }

    /**
     * VideoView恢复播放
     */
    public void resumePlay() {
        if (playType == PlayType.CAROUSEL) return;
        // Overlays on the play view are cleared before the player resumes.
        releasePlayView();
        OTTPlayerManager.resume(player());
    }

    /**
     * Video再播放
     */
    public void playCurrent() {
        if (getPlayInfo() == null || getPlayInfo().videoBean == null) {
            return;
        }

        // For 4K with extra addresses the first extra one is played, otherwise the info's own url;
        // both go back through playVod with the current type, channel, list and source.
        if (is4k() && getPlayInfo().videoBean.extra != null) {
            String[] videos = getPlayInfo().videoBean.extra;
            playVod(playType, videos[0], channelId, videoListBean, sourceName);
        } else {
            playVod(playType, getPlayInfo().videoBean.url.toString(), channelId, videoListBean, sourceName);
        }
    }

    /**
     * 停止VideoView控制
     */
    public void stopPlay() {
        OTTPlayerManager.stop(player());
    }

    /**
     * 执行当前控制类的onResume
     */
    public void handleResume() {
        LogUtil.i(tag, "onResume");
        if (this.playerState != StatePlayer.ONRESUME) {
            this.playerState = StatePlayer.ONRESUME;
            // For carousel play only the state is recorded.
            if (playType != PlayType.CAROUSEL) {
                OTTPlayerManager.onResume(player());
                int mediaPlayerStatus = getMediaPlayerStatus();
                // Resume is also called only when the player reports status 7 and the play is not
                // 4K.
                if (mediaPlayerStatus == 7 && !is4k()) {
                    resumePlay();
                }
            }
        }
    }

    /**
     * 执行当前控制类的onDestroy
     */
    public void handleDestroy() {
        if (this.playerState != StatePlayer.ONDESTROY) {
            this.playerState = StatePlayer.ONDESTROY;
            // The player is uninitialised once; later calls do nothing until another state is
            // entered.
            OTTPlayerManager.unInitPlayer(player());
        }
    }

    public void handleRestart() {
        if (this.playerState != StatePlayer.ONRESTART) {
            this.playerState = StatePlayer.ONRESTART;
            OTTPlayerManager.onRestart(player());
        }
    }

    /**
     * 执行播放状态机暂停的选项
     */
    public void handlePause() {
        if (this.playerState != StatePlayer.ONPAUSE) {
            this.playerState = StatePlayer.ONPAUSE;
            OTTPlayerManager.onPause(player());
            // A pause always continues into handleStop, so it also saves progress or, for carousel
            // play, tears the player down.
            handleStop();
        }
    }

    /**
     * 执行停止播放
     */
    public void handleStop() {
        if (this.playerState != StatePlayer.ONSTOP) {
            this.playerState = StatePlayer.ONSTOP;
            // Carousel play is stopped and destroyed; other types only save progress and stop the
            // player.
            if (playType == PlayType.CAROUSEL) {
                OTTPlayerManager.onStop(player());
                handleDestroy();
            } else saveProgress(true);
        }
    }

    /**
     * 保存播放进度
     */
    public void saveProgress(boolean needStop) {
        int playerPlayPos = getCurrentPosition();
        // Saves only for 4K play with a position strictly inside the duration less a margin of 5;
        // e.g. duration 100 saves positions 1 to 94 but not 0 or 95.
        if (is4k() && playerPlayPos > 0 && getDuration() > 5 && playerPlayPos < getDuration() - 5) {
            // Single plays are keyed by vid alone; list plays are keyed by channel id, with the
            // vid stored beside it.
            if (playType == PlayType.SINGLE) {
                LogUtil.i("playmanagersingle", "getDuration=" + getDuration() + " position=" + playerPlayPos + " getCurrentPosition=" + getCurrentPosition());

                PlayerDB.getInstance(BaseApplication.sContext).saveRecord(vid, getCurrentPosition(), "");
            } else {
                LogUtil.i("playmanager", "vid=" + vid + " cid=" + channelId + " getCurrentPosition=" + getCurrentPosition());

                PlayerDB.getInstance(BaseApplication.sContext).saveRecord(channelId, getCurrentPosition(), vid);
            }
        }
        // The player is stopped whether or not anything was saved.
        if (needStop) OTTPlayerManager.onStop(player());
    }

    public void setEngine(int index) {
        OTTPlayerManager.setEngine(player(), index);
    }

    public void changeDefinition(IPlayer.Definition ft) {
        OTTPlayerManager.changeFt(player(), ft);
    }

    /** Changes the picture scale by its name in the scale list; the play info keeps its index. */
    public void setChangeScale(String scale) {
        // indexOf gives -1 for a name not in the list, and that -1 is stored and passed on as is.
        int index = getScaleList().indexOf(scale);
        if (playInfo != null) playInfo.currentScaleIndex = index;
        OTTPlayerManager.changeScale(player(), index);
    }

    public void setSkipReference(boolean skipReference) {
        SettingPreferenceUtils.saveSkipReference(skipReference);
    }

    public boolean isSkipReference() {
        return SettingPreferenceUtils.getSkipReference();
    }

    /**
     * 播放底层状态回调接口
     */
    public void setPlayerStatusCallback(IPlayerStatusCallback listener) {
        OTTPlayerManager.setPlayerStatusCallback(player(), listener);
    }

    /**
     * 获取视频时长
     */
    public int getDuration() {
        // Without play info the duration is 0, which makes saveProgress skip and seekTo accept any
        // nonzero target.
        return playInfo != null ? playInfo.duration : 0;
    }

    public String[] getEngineNames() {
        return OTTPlayerManager.getEngineNames(player());
    }

    public List<String> getScaleList() {
        return OTTPlayerManager.getScaleList(player());
    }

    /**
     * 获取播放位置
     */
    public int getCurrentPosition() {
        return playInfo != null ? playInfo.currentPos : 0;
    }

    /**
     * 设置播放位置
     */
    public void seekTo(int msec) {
        if (getPlayInfo() == null) {
            return;
        }
        // Skips a seek to 0 when the position is still below 1, and a seek past the duration less
        // 3; e.g. with duration 100, 98 is refused and 97 goes through.
        if ((msec == 0 && getPlayInfo() != null && getPlayInfo().currentPos < 1) || (msec != 0 && getPlayInfo() != null && msec > (getPlayInfo().duration - 3))) {
            return;
        }
        OTTPlayerManager.seekTo(player(), msec);
    }

    public int getMediaPlayerStatus() {
        return OTTPlayerManager.getMediaPlayerStatus(player());
    }

    /**
     * 设置自动播放下一个
     */
    public void setAutoPlayNextListener(IAutoPlayNextListener autoPlayNextListener) {
        OTTPlayerManager.setAutoPlayNextListener(player(), autoPlayNextListener);
    }

    /**
     * 调用播放的接口1
     *
     * @param videoList 自动播放下一个列表
     * @param type      播放类型
     * @param vid       播放视频id
     * @param cid       播放列表id
     */
    public void playVideoList(List<SimpleVideoBean> videoList, PlayType type, String vid, String cid) {
        // A null or empty list forces SINGLE with an empty list, whatever type was passed.
        if (videoList != null && videoList.size() > 0) {
            this.playType = type;
            this.videoList = videoList;
        } else {
            this.playType = PlayType.SINGLE;
            this.videoList = new ArrayList<>(1);
        }
        this.channelId = cid;
        this.vid = vid;
        HashMap params = PlayParamsFactory.create(vid, cid, 0);
        // The default engine is set just before each start so that the current engine settings
        // apply.
        applyEngineConfig();
        OTTPlayerManager.startPlay(player(), params);
    }

    /**
     * 播放视频列表
     *
     * @param videoList
     */
    public void playVideos(List<SimpleVideoBean> videoList) {
        this.videoList = videoList;
        StatisticsManager.setSource(sourceId);
        // A null list is replaced by an empty one, so the player never gets null here.
        if (videoList == null) this.videoList = new ArrayList<>(1);
        HashMap params = PlayParamsFactory.create(null, null, 1);
        applyEngineConfig();
        OTTPlayerManager.play(player(), params, this.videoList);
    }

    public void setPlayInfoChangeListener(IPlayInfoChangeListener playInfoChangeListener) {
        OTTPlayerManager.setPlayInfoChangeListener(player(), playInfoChangeListener);
    }

    /**
     * 播放的地址
     */
    public void playUrl(String url) {
        // Plays the given address with the current type, channel, list and source.
        playVod(playType, url, channelId, videoListBean, sourceName);
    }

    /**
     * video   再播放的地址
     */
    public void replayVideo() {
        // TIDBIT and SETNUMBER replay from the first list entry's url with no channel; other types
        // replay by vid and channel. Both need videoListBean set.
        if (playType == PlayManager.PlayType.TIDBIT || playType == PlayManager.PlayType.SETNUMBER) {
            playVod(playType, videoListBean.list.get(0).url + "", null, videoListBean, sourceName);
        } else {
            playVod(playType, vid, channelId, videoListBean, sourceName);
        }
    }

    /**
     * 根据播放类型检查播放
     */
    public void playVod(PlayType playType, String vid, String cid, ListVideoBean bean, String webSourceName) {
        // Plays only once the player config is initialised and VideoUtil has its context.
        // Otherwise it starts initialisation and posts the same call one second later on the
        // player view, again on each failed try; without an application context it kills the
        // process.
        if (OTTPlayerConfig.isInit && VideoUtil.appContext != null) {
            LogUtil.i(tag, "play vod sucess");
            sourceName = webSourceName;
            resumePosition = 0;
            this.playerState = StatePlayer.ONRESUME;
            engineChanged = false;
            StatisticsManager.setSource(webSourceName);
            this.playType = playType;
            this.vid = vid;
            this.channelId = cid;
            // A null bean clears the list bean, so is4k falls back to resolution, while videoList
            // keeps its old value.
            videoListBean = bean;
            if (bean != null) videoList = bean.list;
            playByType(playType, vid, cid, bean);
        } else {
            LogUtil.e(tag, "play vod fail not init   OTTPlayerConfig.isInit=" + OTTPlayerConfig.isInit + "   VideoUtil.appContext=" + (VideoUtil.appContext == null ? "null" : "not  null"));
            if (BaseApplication.sContext != null) {
                LogUtil.e(tag, "play vod init  again");
                OTTPlayerConfig.initOTTPlayer(BaseApplication.sContext);
                ((android.view.View) player()).postDelayed(() -> {
                    playVod(playType, vid, cid, bean, webSourceName);
                }, 1000);
            } else {
                LogUtil.e(tag, "play vod BaseApplication.sContext  is  null");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 根据类型配置参数
     */
    public synchronized void playByType(PlayType playType, String vid, String cid, ListVideoBean bean) {
        // 4K always takes the paid path, whatever the type; SINGLE starts by vid and channel;
        // other types need a bean, and nothing plays when it is null.
        if (is4k()) {
            playPaid();
        } else if (playType == PlayType.SINGLE) {
            playVideoList(null, playType, vid, cid);
        } else if (bean != null) {
            updateEpisodeIndex(bean, vid);
            HashMap params = PlayParamsFactory.create(bean.id + "", vid, 0);
            applyEngineConfig();
            OTTPlayerManager.play(player(), params, bean, episodeIndex);
        }
    }

    /**
     * Marks statistics as payable and plays the stored vid's episode from videoListBean; nothing
     * happens without a list bean.
     */
    public void playPaid() {
        if (videoListBean != null) {
            videoList = videoListBean.list;
            StatisticsManager.setPayable("1");
            playEpisode(vid, channelId, videoListBean);
        }
    }

    /**
     * 应用引擎配置
     */
    public void applyEngineConfig() {
        if (is4k()) {
            int engine = PlayerSettings.getFkValue(BaseApplication.sContext);
            // E.g. with the default indexes, setting 1 picks engine 1 and setting 2 picks engine
            // 0.
            if (engine != 0 && engine != 2) {
                DataConfig.setDefaultEngine(primaryEngineIndex);
            } else {
                DataConfig.setDefaultEngine(secondaryEngineIndex);
            }
        } else {
            // Non-4K play uses the normal engine setting directly as the engine index.
            int engIndex = PlayerSettings.getNrmalEng(BaseApplication.sContext);
            DataConfig.setDefaultEngine(engIndex);
        }
    }

    /**
     * 将视频列表包装为ListVideoBean
     */
    public static ListVideoBean wrapAsBean(List<SimpleVideoBean> videoList) {
        // Copies the list into a new bean with id 9999998 and an empty title; a null list makes
        // addAll throw.
        ListVideoBean bean = new ListVideoBean();
        bean.id = 9999998;
        bean.title = "";
        bean.list = new ArrayList<>();
        bean.list.addAll(videoList);
        return bean;
    }

    /**
     * 剧集更新
     *
     * @param bean 视频列表
     * @param vid  视频播放的地址
     */
    private void updateEpisodeIndex(ListVideoBean bean, String vid) {
        List<SimpleVideoBean> videoBeanList = bean.list;
        episodeIndex = 0;
        if (videoBeanList != null) {
            int size = videoBeanList.size();
            // The loop keeps the last entry whose url string equals vid, and the index stays 0
            // when none match; e.g. urls [a, b, a] with vid a gives 2.
            for (int i = 0; i < size; i++) {
                if (videoBeanList.get(i).url.toString().equals(vid)) {
                    episodeIndex = i;
                }
            }
        }
    }

    /**
     * 切换引擎
     */
    public void switchEngine(Context context, int engine) {
        int oldEngine = PlayerSettings.getFkValue(context);
        // The new value is stored first; only a real change rebuilds the player and replays the
        // current episode from a remembered position.
        PlayerSettings.setFkValue(context, engine);
        if (oldEngine != engine) {
            engineChanged = true;
            resumePosition = getCurrentPosition();
            // The rebuild uses whichever view was set up, so playView must be set when videoView
            // is not.
            if (videoView != null) initPlayView(videoView.getContext(), videoView);
            else initPlayView(playView.getContext(), playView);
            playEpisode(vid, channelId, videoListBean);
        }
    }

    /**
     * 播放剧集
     *
     * @param vid
     * @param cid
     * @param bean
     */
    public synchronized void playEpisode(String vid, String cid, ListVideoBean bean) {
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            updateEpisodeIndex(bean, vid);
            // Plays a copy of the bean holding only the matched episode, cloned so that
            // playMultiUrl can overwrite its url without touching the caller's list.
            ListVideoBean targetBean = new ListVideoBean();
            targetBean.description = bean.description;//分辨率
            targetBean.type = bean.type;
            targetBean.id = bean.id;
            targetBean.vt = bean.vt;
            // Non-single plays show the series title and the episode title joined by two spaces.
            if (playType != PlayType.SINGLE) {
                targetBean.title = bean.title + "  " + bean.list.get(episodeIndex).title;
            } else {
                targetBean.title = bean.title;
            }
            targetBean.typename = bean.typename;
            targetBean.setctionid = bean.setctionid;
            targetBean.currentCount = bean.currentCount;
            targetBean.totalCount = bean.totalCount;
            targetBean.list = new ArrayList<>(1);
            targetBean.list.add(bean.list.get(episodeIndex).clone());
            playMultiUrl(vid, targetBean);
        }
    }

    /**
     * 按索引播放剧集
     */
    public synchronized void playEpisodeAt(final int episodeIndex, final String vid, ListVideoBean bean) {
        // Builds the same one-episode copy as playEpisode for the given index and fetches by that
        // episode's url; the parameter shadows the field, which stays unchanged here.
        if (bean != null && bean.list != null && bean.list.size() > 0) {
            ListVideoBean targetBean = new ListVideoBean();
            targetBean.description = bean.description;
            targetBean.type = bean.type;
            targetBean.id = bean.id;
            targetBean.vt = bean.vt;
            if (playType != PlayType.SINGLE) {
                targetBean.title = bean.title + "  " + bean.list.get(episodeIndex).title;
            } else {
                targetBean.title = bean.title;
            }
            targetBean.typename = bean.typename;
            targetBean.setctionid = bean.setctionid;
            targetBean.currentCount = bean.currentCount;
            targetBean.totalCount = bean.totalCount;
            targetBean.list = new ArrayList<>(1);
            targetBean.list.add(bean.list.get(episodeIndex).clone());
            playMultiUrl(bean.list.get(episodeIndex).url.toString(), targetBean);
        }
    }

    /**
     * 构建视频地址
     *
     * @param urls
     */
    public StandardUrlBuilderImpl buildUrl(String[] urls) throws Exception {
        // A null or empty array throws, and the callers report that as a null result.
        if (urls == null || urls.length == 0) {
            throw new Exception("服务器没有对应的url");
        }
        StandardUrlBuilderImpl urlBuilder = new StandardUrlBuilderImpl();
        int engIndex = PlayerSettings.getNrmalEng(BaseApplication.sContext);
        // One address is used as is. With two or more, normal engine setting 0 or 1 takes the
        // second and any other setting takes the first; e.g. urls [x, y] with setting 1 give y.
        if (urls.length == 1) {
            urlBuilder.init(new String[]{urls[0]});
            urlBuilder.mInfo = urlBuilder.build();
        } else if (engIndex == 0 || engIndex == 1) {
            urlBuilder.init(new String[]{urls[1]});
            urlBuilder.mInfo = urlBuilder.build();
        } else {
            urlBuilder.init(new String[]{urls[0]});
            urlBuilder.mInfo = urlBuilder.build();
        }
        return urlBuilder;
    }

    /**
     * 播放urlCallback
     */
    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }

    /**
     * 播放链接
     *
     * @param vid
     * @param videoListBean
     */
    public void playMultiUrl(final String vid, final ListVideoBean videoListBean) {
        PlayUrlFetcher.fetch(BaseApplication.sContext, vid, new PlayUrlCallback() {
            @Override
            public void onSuccess(String[] urls) {
                // A successful fetch with no addresses is reported like a build failure, as null
                // to urlCallback.
                if (urls.length == 0) {
                    if (urlCallback != null) {
                        urlCallback.onResult(null);
                    }
                } else {
                    HashMap params = PlayParamsFactory.create(vid, vid, 0);
                    try {
                        // Overwrites the url of the bean's only entry with the builder;
                        // playEpisode and playEpisodeAt pass a clone, so the original list keeps
                        // its own url.
                        videoListBean.list.get(0).url = buildUrl(urls);
                        LogUtil.i("-----getMulti启播--", "" + ((StandardUrlBuilderImpl) videoListBean.list.get(0).url).mInfo.url);
                        applyEngineConfig();
                        // The play is posted to the main looper so it runs on the main thread
                        // whatever thread calls back.
                        new Handler(Looper.getMainLooper()).post(() -> OTTPlayerManager.play(player(), params, videoListBean, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (urlCallback != null) {
                            urlCallback.onResult(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("getMultiPlayUrl-===" + msg);
                // A fetch failure reaches both listeners, with its message.
                if (fkerrorListener != null) {
                    fkerrorListener.error(msg);
                }
                if (urlCallback != null) {
                    urlCallback.onResult(msg);
                }
            }
        });
    }

    /**
     * 播放下一集
     *
     * @return
     */
    public SimpleVideoBean playNext() {
        // Stops at the last index; e.g. with 3 entries, next works from 0 and 1 only. It returns a
        // clone of the new episode.
        if (videoListBean == null || videoListBean.list == null || episodeIndex >= videoListBean.list.size() - 1) {
            LogUtil.e("-PlayManager--", "已经是最后一集了");
            return null;
        } else {
            episodeIndex += 1;
            playEpisodeAt(episodeIndex, channelId, videoListBean);
            return videoListBean.list.get(episodeIndex).clone();
        }
    }

    /**
     * Lifecycle steps tracked in playerState.
     */
    public enum StatePlayer {
        ONRESTART,
        ONRESUME,
        ONPAUSE,
        ONDESTROY,
        ONSTOP
    }

    public enum PlayType {
        SETNUMBER,//系列剧集 电影
        TIDBIT,// 花絮片花
        SINGLE,//单个的视频播放
        CAROUSEL//轮播
    }

    /**
     * Gets null or a failure message from playMultiUrl, never an address.
     */
    public interface UrlCallback {
        void onResult(String url);
    }

    /** Told when the play address of a 4K (multi-url) play cannot be had. */
    public interface FkerrorListener {
        void error(String errorCode);
    }
}
