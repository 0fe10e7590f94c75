package com.ixraren.ottplayer.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.AppConfig;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.app.UserAppConfig;
import com.ixraren.ottplayer.core.BaseSceneController;
import com.ixraren.ottplayer.core.ControllerProvider;
import com.ixraren.dataservice.entity.transaction.QueryResultBean;
import com.ixraren.ottplayer.data.VideoUtil;
import com.ixraren.ottplayer.epg.data.remote.CarsoulProgramListReader;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.ixraren.protocols.databean.epg.bean.OTTCarouselChannelListBean;
import com.ixraren.protocols.databean.epg.bean.VideoBean;

import java.lang.ref.WeakReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The player facade the older hosts call (launcher, tvsports, the older player generation): one
 * player per view, each a scene controller of the present core (CentralController) playing the
 * items of a list one by one, every item a Program of the play params with the item's url as its
 * vid (a carousel's list: its channel's programmes). Calls name the player by its view, statically
 * or through getInstance(view).
 */
public class OTTPlayerManager implements IFreshPlayStatusListener {

    private static final Map<Object, OTTPlayerManager> PLAYERS = new WeakHashMap<>();

    /** The present core's engines, by engine index. */
    private static final String[] ENGINE_NAMES = {"系统播放器", "自研播放器"};
    /** The scale modes of CentralController.changeScale: 0 fit, 1 fill. */
    private static final List<String> SCALE_NAMES = Arrays.asList("Fit screen", "Fill screen");

    private final BaseSceneController controller = ControllerProvider.createInstance();
    private HashMap<String, String> params = new HashMap<>();
    private List<SimpleVideoBean> videoList = new ArrayList<>();
    /** The programme list given to play(params, ListVideoBean, index); null for other plays. */
    private ListVideoBean listVideoBean;
    /**
     * The OTT EPG carousel of a carousel play (startPlay with PLAY_TYPE 1 naming no programme) and
     * how far (s) its programme on air has played; null for other plays.
     */
    private VideoBean carousel;
    private int carouselStart;
    /** Counts plays begun; a carousel's list reply plays only if no later play began. */
    private int playSerial;
    private int index;
    private int status;
    private IPlayerStatusCallback statusCallback;
    private IAutoPlayNextListener autoPlayNextListener;
    private IPlayInfoChangeListener playInfoChangeListener;
    private IAdControlListener adControlListener;
    /** The player's own view when it is a standard player view: its loading and error layers follow the player. */
    private WeakReference<StandBaseCommonMsgVideoView> standardView;

    private OTTPlayerManager() {
        controller.addPlayStatusListener(this);
    }

    /**
     * Process-wide setup of the core (as the present player's PlayerInit does) with the host's
     * UI configuration, which becomes AppConfig.config.
     */
    public static void init(Context context, UserAppConfig config, String p2pPath, boolean debug) {
        if (config != null) {
            AppConfig.config = config;
        }
        VideoUtil.appContext = context.getApplicationContext();
        BaseSceneController.init(context, new HashMap<String, String>(), null, debug, p2pPath);
    }

    /**
     * As init, with the P2P engine in its own process (DataConfig.multiProcess) or not.
     */
    public static void init(Context context, UserAppConfig config, String p2pPath, boolean debug, boolean multiProcess) {
        DataConfig.multiProcess = multiProcess;
        init(context, config, p2pPath, debug);
    }

    /** The player of this view, made on first use. */
    public static synchronized OTTPlayerManager getInstance(Object view) {
        OTTPlayerManager player = PLAYERS.get(view);
        if (player == null) {
            player = new OTTPlayerManager();
            if (view instanceof StandBaseCommonMsgVideoView) {
                player.standardView = new WeakReference<>((StandBaseCommonMsgVideoView) view);
            }
            PLAYERS.put(view, player);
        }
        return player;
    }

    public static void initPlayer(Object view, Object ui) {
        getInstance(view);
    }

    /** The surface the view's player draws on. */
    public static void setBaseVideoView(Object view, BaseVideoView surface) {
        getInstance(view).controller.setSurface(surface);
    }

    public static void setPlayerStatusCallback(Object view, IPlayerStatusCallback callback) {
        getInstance(view).setPlayerStatusCallback(callback);
    }

    public void setPlayerStatusCallback(IPlayerStatusCallback callback) {
        statusCallback = callback;
    }

    public static void setAutoPlayNextListener(Object view, IAutoPlayNextListener listener) {
        getInstance(view).setAutoPlayNextListener(listener);
    }

    public void setAutoPlayNextListener(IAutoPlayNextListener listener) {
        autoPlayNextListener = listener;
    }

    public static void setPlayInfoChangeListener(Object view, IPlayInfoChangeListener listener) {
        getInstance(view).setPlayInfoChangeListener(listener);
    }

    public void setPlayInfoChangeListener(IPlayInfoChangeListener listener) {
        playInfoChangeListener = listener;
    }

    public static void setAdControlListener(Object view, IAdControlListener listener) {
        getInstance(view).setAdControlListener(listener);
    }

    public void setAdControlListener(IAdControlListener listener) {
        adControlListener = listener;
    }

    /** Plays the programme of params' "vid" (else "cid") alone. */
    public static void startPlay(Object view, HashMap<String, String> params) {
        getInstance(view).startPlay(params);
    }

    public void startPlay(HashMap<String, String> params) {
        if ("1".equals(params.get("PLAY_TYPE")) && TextUtils.isEmpty(params.get("vid"))
                && TextUtils.isEmpty(params.get("video_id")) && TextUtils.isEmpty(params.get("cid"))) {
            playCarousel(params);
            return;
        }
        SimpleVideoBean item = new SimpleVideoBean();
        // the tvsports player view names its programme video_id (TVSportsUtils.setPlayParams)
        item.url = !TextUtils.isEmpty(params.get("vid")) ? params.get("vid")
                : !TextUtils.isEmpty(params.get("video_id")) ? params.get("video_id") : params.get("cid");
        List<SimpleVideoBean> list = new ArrayList<>(1);
        list.add(item);
        play(params, list, 0);
    }

    public static void play(Object view, HashMap<String, String> params, ListVideoBean bean, int index) {
        getInstance(view).play(params, bean, index);
    }

    public void play(HashMap<String, String> params, ListVideoBean bean, int index) {
        play(params, bean != null && bean.list != null ? bean.list : new ArrayList<SimpleVideoBean>(), index);
        listVideoBean = bean;
    }

    /**
     * A carousel naming no programme (the launcher's TV window: ottepg_category_id and
     * ottepg_channel_id, or neither): the channel's programme list is read from the OTT EPG, and
     * its programme on air plays from where it is on air (dataservice VideoUtil.getQueryResult),
     * the channel's later programmes after it.
     */
    private void playCarousel(final HashMap<String, String> params) {
        final Handler main = new Handler(Looper.getMainLooper());
        final int serial = ++playSerial;
        CarsoulProgramListReader reader = new CarsoulProgramListReader();
        reader.setQueryParams(params);
        reader.queryData(new RemoteDataReaderListener<OTTCarouselChannelListBean>() {
            @Override
            public void querySucceed(final OTTCarouselChannelListBean data, String input) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isInitialized() || serial != playSerial) {
                            return;
                        }
                        VideoBean bean = new VideoBean();
                        bean.ottCarsouChannelListBean = data;
                        QueryResultBean result = com.ixraren.dataservice.util.VideoUtil.getQueryResult(bean, 1, null);
                        List<SimpleVideoBean> programs = data.getData().getCurrentCategory().getCurrentChannel()
                                .getCarsoulProgramListBean().getData().getPrograms();
                        play(params, programs, programs.indexOf(result.targetBean));
                        carousel = bean;
                        carouselStart = result.startTime;
                    }
                });
            }

            @Override
            public void queryFailed(int code, String msg, String sourceUrl) {
                if (!isInitialized() || serial != playSerial) {
                    return;
                }
                SdkError error = new SdkError();
                error.code_type = Type.TYPE_CONN;
                error.urlEnum = "L1";
                error.code_real = code;
                error.msg = msg;
                error.sourceUrl = sourceUrl;
                onError(null, error);
            }
        });
    }

    /** False once the view's player was released (unInitPlayer), e.g. while a carousel loaded. */
    private boolean isInitialized() {
        synchronized (OTTPlayerManager.class) {
            return PLAYERS.containsValue(this);
        }
    }

    /** Plays the list from its first item. */
    public static void play(Object view, HashMap<String, String> params, List<SimpleVideoBean> list) {
        getInstance(view).play(params, list, 0);
    }

    private void play(HashMap<String, String> params, List<SimpleVideoBean> list, int index) {
        playSerial++;
        this.params = params != null ? params : new HashMap<String, String>();
        this.videoList = list;
        this.listVideoBean = null;
        this.carousel = null;
        playIndex(index);
    }

    /** Plays item index of the current list (a carousel's channel). */
    public static void selectChannel(Object view, int index) {
        getInstance(view).selectChannel(index);
    }

    public void selectChannel(int index) {
        playIndex(index);
    }

    private void playIndex(int index) {
        if (index < 0 || index >= videoList.size()) {
            return;
        }
        this.index = index;
        String vid = String.valueOf(videoList.get(index).url);
        HashMap<String, String> videoParams = new HashMap<>(params);
        videoParams.put("vid", vid);
        if (!videoParams.containsKey("media_type")) {
            videoParams.put("media_type", "0");
        }
        Program program = new Program();
        program.url = vid;
        program.canTrail = true;
        program.videoParams = videoParams;
        program.setSourceType(Program.PPTV);
        final LoadingVideoInfo loadingInfo = new LoadingVideoInfo();
        loadingInfo.title = videoList.get(index).title;
        if (playInfoChangeListener != null) {
            playInfoChangeListener.onLoadingInfoChange(loadingInfo);
        }
        final StandBaseCommonMsgVideoView view = standardView != null ? standardView.get() : null;
        if (view != null) {
            // a new programme: the error layer goes, the loading layer shows its title
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadingbean = loadingInfo;
                    view.onError(null, "0", false);
                    view.onLoading(true);
                }
            });
        }
        boolean skipAd = adControlListener != null && adControlListener.shouldExitAd(vid);
        // offer queues behind what plays: the chosen programme replaces it
        controller.stop();
        controller.offer(program, !skipAd);
    }

    public static void pause(Object view, boolean showPauseAd) {
        getInstance(view).pause(showPauseAd);
    }

    public void pause(boolean showPauseAd) {
        controller.pause();
        controller.showPauseAd(showPauseAd);
    }

    public static void resume(Object view) {
        getInstance(view).resume();
    }

    public void resume() {
        controller.showPauseAd(false);
        controller.resume();
    }

    public static void stop(Object view) {
        getInstance(view).stop();
    }

    public void stop() {
        controller.stop();
    }

    public static void seekTo(Object view, int position) {
        getInstance(view).controller.seekTo(position);
    }

    public static void setEngine(Object view, int engineIndex) {
        getInstance(view).controller.changeEngine(engineIndex);
    }

    public static void changeFt(Object view, IPlayer.Definition definition) {
        getInstance(view).controller.changeFt(definition);
    }

    /** Changes the picture scale: an index of the scale list (CentralController's scale mode). */
    public static void changeScale(Object view, int index) {
        getInstance(view).controller.changeScale(index);
    }

    public static String[] getEngineNames(Object view) {
        return ENGINE_NAMES;
    }

    public static List<String> getScaleList(Object view) {
        return SCALE_NAMES;
    }

    /** The last player status (5 playing, 7 paused, ...). */
    public static int getMediaPlayerStatus(Object view) {
        return getInstance(view).getMediaPlayerStatus();
    }

    public int getMediaPlayerStatus() {
        return status;
    }

    public static int getDuration(Object view) {
        return getInstance(view).getDuration();
    }

    public int getDuration() {
        return controller.getDuration();
    }

    public static int getCurrentPosition(Object view) {
        return getInstance(view).getCurrentPosition();
    }

    public int getCurrentPosition() {
        return controller.getPosition();
    }

    /** The host screen's lifecycle: paused with the screen, replayed when it comes back. */
    public static void onPause(Object view) {
        getInstance(view).onPause();
    }

    public void onPause() {
        controller.pause();
    }

    public static void onResume(Object view) {
        getInstance(view).onResume();
    }

    public void onResume() {
        controller.resume();
    }

    public static void onRestart(Object view) {
        getInstance(view).onRestart();
    }

    public void onRestart() {
        playIndex(index);
    }

    public static void onStop(Object view) {
        getInstance(view).onStop();
    }

    public void onStop() {
        controller.stop();
    }

    /** Releases the view's player; the next call for the view makes a new one. */
    public static synchronized void unInitPlayer(Object view) {
        OTTPlayerManager player = PLAYERS.remove(view);
        if (player != null) {
            player.controller.releaseController();
        }
    }

    @Override
    public void onStatus(final int status, final MediaPlayInfo info) {
        this.status = status;
        final StandBaseCommonMsgVideoView view = standardView != null ? standardView.get() : null;
        if (view != null && (status == StatesEnu.STARTED || status == StatesEnu.ERROR) && info != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.mediaPlayInfo = info;
                    if (status == StatesEnu.ERROR) {
                        view.onError("播放错误", info.what + "|" + info.extra, true);
                    }
                }
            });
        }
        if (statusCallback != null) {
            // the engine reports a programme played to its end as stopped (COMPLETED stop type); the
            // hosts read that end as status COMPLETED (8), e.g. a trial's end leads to buying
            if (status == StatesEnu.STOPPED && info != null && info.stopType == IPlayer.StopType.COMPLETED) {
                statusCallback.onStatus(StatesEnu.COMPLETED, info);
            }
            statusCallback.onStatus(status, info);
        }
        // stopped at its end: the list goes on with the next item
        if (status == StatesEnu.STOPPED && info != null && info.stopType == IPlayer.StopType.COMPLETED && index + 1 < videoList.size()) {
            if (autoPlayNextListener != null) {
                autoPlayNextListener.onPlayNextVideo(videoList.get(index + 1));
            }
            playIndex(index + 1);
        }
    }

    @Override
    public void onError(MediaPlayInfo info, final SdkError error) {
        final StandBaseCommonMsgVideoView view = standardView != null ? standardView.get() : null;
        if (view != null && error != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.onError(error.msg, error.getErrorCodeMsg(), true);
                }
            });
        }
        if (statusCallback != null) {
            statusCallback.onDataPreparingError(error);
        }
    }

    @Override
    public void onDataPrepared(MediaPlayInfo info) {
        if (info != null) {
            // the list item and the kind of view playing it, as the hosts read them off the info
            if (index >= 0 && index < videoList.size()) {
                info.videoBean = videoList.get(index);
            }
            StandBaseCommonMsgVideoView view = standardView != null ? standardView.get() : null;
            if (view != null) {
                info.viewType = view.viewType;
            }
            if (carousel != null) {
                // a carousel play (view type 1), its first programme from where it is on air
                info.viewType = 1;
                info.startPos = StartPos.LOOP_START.setValue(carouselStart);
                carouselStart = 0;
            }
        }
        if (playInfoChangeListener != null) {
            VideoProps props = new VideoProps();
            props.setMediaProps(info);
            if (listVideoBean != null) {
                props.videoBean = new VideoBean();
                props.videoBean.setEpgVideoBean(listVideoBean);
            }
            if (carousel != null) {
                props.videoBean = carousel;
            }
            playInfoChangeListener.onPlayInfoChange(props);
        }
    }

    @Override
    public void onEvent(final int event, final MediaPlayInfo info) {
        final StandBaseCommonMsgVideoView view = standardView != null ? standardView.get() : null;
        if (view != null && event == EventEnu.EVENT_READY) {
            // the stream is ready: the loading layer goes
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (info != null) {
                        view.mediaPlayInfo = info;
                    }
                    view.onLoading(false);
                }
            });
        }
        if (view != null && (event == EventEnu.EVENT_BUFFER_START || event == EventEnu.EVENT_BUFFER_END)) {
            // the stream stalls or goes on: the buffering layer follows
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (event == EventEnu.EVENT_BUFFER_START) {
                        view.onBufferStart();
                    } else {
                        view.onBufferEnd(false);
                    }
                }
            });
        }
        if (statusCallback != null) {
            statusCallback.onEvent(event, info);
        }
    }

    /** The standard view's isAdTime follows the ad's countdown. */
    private void setAdTime(boolean adTime) {
        StandBaseCommonMsgVideoView view = standardView != null ? standardView.get() : null;
        if (view != null) {
            view.isAdTime = adTime;
        }
    }

    @Override
    public void adRequestSuccess(String didData, HashMap<Program, FreshAdBean> siteInfo) {
    }

    @Override
    public void adRequestBegin() {
        if (statusCallback != null) {
            statusCallback.onAdLoading();
        }
    }

    @Override
    public void adRequestError(AdStatisticsFields adStatistics) {
    }

    @Override
    public void adNonExistent() {
        if (statusCallback != null) {
            statusCallback.preparePlayVideo();
        }
    }

    @Override
    public void adCountDown(int secondsLeft) {
        setAdTime(true);
        if (statusCallback != null) {
            statusCallback.onAdCountDown(secondsLeft);
        }
    }

    @Override
    public void adCountDownFinish() {
        setAdTime(false);
        if (statusCallback != null) {
            statusCallback.onAdFinished();
        }
    }
}
