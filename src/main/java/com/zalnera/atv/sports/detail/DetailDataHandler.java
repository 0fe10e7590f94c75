/*
 * Loads the data for a sports detail page from four sources at once and hands it to a
 * DetailDataListener in one batch. load() resets the shared lists and loadingFlags, then zips four
 * Observables: the trailer list (through TrailerSubscriber and TrailerCallback, which write back
 * into this object), recommended videos, highlight videos taken from the GameInfo, and a
 * competition-status check for the history view. Each source fills its list, clears its slot in
 * loadingFlags and emits true. When all four have emitted, the zipped true reaches
 * dispatchIfReady() on the main thread, which calls notifyListener() at most once per load.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.Hour24GameList;
import com.zalnera.atv.sports.model.ItemTitle;
import com.zalnera.atv.sports.model.RecommendList;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.HistoryEventsView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailDataHandler {
    /**
     * Package-visible so TrailerSubscriber can check it before starting its request; held weakly
     * so this object does not keep the Context alive, and sources and notifyListener() stop early
     * once it has been collected.
     */
    WeakReference<Context> contextRef = null;

    private List<AllComptitionBean.DataBean.ListBlockElementBean> listBlocks = new ArrayList<>();
    private List<GameDetailBean.HighlightVideo> highlightVideos = new ArrayList<>();
    /**
     * Filled by the recommended-videos request and turned into a RecommendList plus EpisodeBean
     * entries in notifyListener().
     */
    private List<RecommendVideos.ItemsBean> recommendItems = new ArrayList<>();
    /**
     * Replaced wholesale by setGameItems() from TrailerCallback; when non-empty it becomes the
     * Hour24GameList section.
     */
    private List<GameItem> gameItems = new ArrayList<>();
    private List<GameItem> pendingGameItems = new ArrayList<>();

    private DetailDataListener listener;

    /**
     * Pending flags, true while a source is still loading: index 0 trailer list, 2 recommended
     * videos, 3 highlights, 4 competition status. reset() raises these four and each source lowers
     * its own; dispatchIfReady() needs every entry false. Package-visible because TrailerCallback
     * clears index 0.
     */
    boolean[] loadingFlags = new boolean[]{false, false, false, false, false};

    private Object headerItem;

    /**
     * Set once notifyListener() has run for the current load, so a repeated dispatchIfReady() does
     * nothing until load() clears it.
     */
    private boolean dispatched = false;
    /**
     * Zipped subscription of the current load; it is disposed before a new one starts, so results
     * of a superseded zip no longer reach the consumer.
     */
    private Disposable subscription;

    private GameDetailBean.GameInfo gameInfo;
    private String videoId;
    private String recommendVideoId;
    private String extraTag;
    private Hour24GameList hour24GameList;


    /**
     * historyFlag and historyCategory come from setHistoryParams() and are passed unchanged to
     * HistoryEventsView.checkCompetitionStatus().
     */
    private boolean historyFlag;
    private String historyCategory;
    private boolean addHistoryEvent;
    private boolean historyPolling;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds this
     * object; it carries the 10-second history re-checks, and cancelPolling() and load() clear it.
     */
    private Handler handler = new Handler();

    public DetailDataHandler(Context context, DetailDataListener listener) {
        contextRef = new WeakReference<>(context);
        this.listener = listener;
    }


    /**
     * Re-checks the competition status every 10 seconds (10000 ms) while the check says to keep
     * polling. Once it says to stop, it calls load() again so the page is rebuilt with the final
     * status. It is only scheduled from the branch of historyEventsObservable() that had a
     * non-empty sdspMatchId.
     */
    private void pollHistoryEvents() {
        HistoryEventsView.checkCompetitionStatus(historyCategory, historyFlag, gameInfo.sdspMatchId, new HistoryEventsView.CompetitionStatusCallback() {
            @Override
            public void onResult(boolean shouldDisplay, boolean shouldPoll) {
                addHistoryEvent = shouldDisplay;
                historyPolling = shouldPoll;
                if (historyPolling) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollHistoryEvents();
                        }
                    }, 10000);
                } else {
                    // Passing false with the stored recommendVideoId reassigns the same id, and
                    // load() itself removes any pending re-check before starting over.
                    load(gameInfo, videoId, recommendVideoId, false);
                }
            }
        });
    }

    /**
     * Scans loadingFlags and, only when none is still true, marks the load dispatched and
     * notifies. Example: after all four sources report, the flags are
     * {false,false,false,false,false}, so notifyListener() runs; a second call sees dispatched and
     * returns. Synchronized so the check and the set of dispatched happen together.
     */
    public synchronized void dispatchIfReady() {
        if (!dispatched) {
            boolean allCompleted = true;
            for (boolean flag : loadingFlags) {
                if (flag) {
                    allCompleted = false;
                    break;
                }
            }
            if (allCompleted) {
                dispatched = true;
                notifyListener();
            }
        }
    }

    /**
     * Drops every pending history re-check posted on this handler; it does not dispose the zipped
     * load.
     */
    public void cancelPolling() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Emits true once the recommended videos for videoId have been gathered or have failed. An
     * empty id or "0" skips the request and counts as done at once.
     */
    private Observable<Boolean> recommendVideosObservable(String videoId) {
        LogUtils2.logDebugTagged("DetailDataHandlers", "getRecommendVideosObservable-videoId=" + videoId);

        return Observable.create(
                emitter -> {
                    if (TextUtils.isEmpty(videoId) || "0".equals(videoId) || emitter.isDisposed()) {
                        loadingFlags[2] = false;
                        emitter.onNext(true);
                        return;
                    }

                    SenderProvider.getSender().getRecommendVideos(new DefaultCallback<RecommendVideos>() {
                        @Override
                        public void onSuccess(RecommendVideos bean) {
                            // If the Context is gone or the zip was disposed, it returns without
                            // clearing flag 2 or emitting, so the zip for this load produces
                            // nothing.
                            if (contextRef == null || contextRef.get() == null || emitter.isDisposed()) {
                                return;
                            }

                            if (bean != null && bean.items != null) {
                                recommendItems.addAll(bean.items);
                            }
                            loadingFlags[2] = false;
                            emitter.onNext(true);
                        }

                        @Override
                        public void onFail(ErrorResponseModel errorResponseModel) {
                            // A failed request is treated as an empty result: the flag is cleared
                            // and true is emitted, so the page is built without recommendations.
                            loadingFlags[2] = false;
                            emitter.onNext(true);
                        }
                    }, videoId, AppKeys.appId, AppKeys.platform, "pptv.atv.sports", AppKeys.encodedKey);
                }
        );
    }

    /**
     * Starts a fresh load: stores the inputs, clears lists and flags through reset(), drops
     * pending history re-checks and the previous subscription, then subscribes to a zip of the
     * four sources. loadFromRefresh true keeps the stored recommendVideoId and ignores the
     * argument. Synchronized so two loads cannot run their set-up at the same time.
     */
    public synchronized void load(GameDetailBean.GameInfo gameInfo, String videoId, String recommendVideoId, boolean loadFromRefresh) {


        dispatched = false;
        this.videoId = videoId;
        if (!loadFromRefresh) {
            this.recommendVideoId = recommendVideoId;
        }

        this.gameInfo = gameInfo;

        // reset() must run before the new zip is built, since the sources append to the same lists
        // and clear the same flags that reset() raises.
        reset();
        handler.removeCallbacksAndMessages(null);

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        LogUtils2.logDebugTagged("DetailDataHandlers", "mGameInfo=" + (gameInfo != null ? gameInfo.getTeamInfo() + "," + gameInfo.sdspMatchId : null));

        // zip waits for one item from each source and pairs them in order, so the combiner runs
        // only after all four have emitted; a source that does not emit holds back the whole page.
        // subscribeOn(io) moves subscription work off the caller thread, observeOn(main) delivers
        // the result on the main thread.
        subscription = Observable.zip(hour24GamesObservable(videoId), recommendVideosObservable(this.recommendVideoId),
                highlightObservable(gameInfo), historyEventsObservable(gameInfo),
                new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean entries, Boolean apiBean, Boolean aBoolean, Boolean aBoolean2) {
                        LogUtils2.logDebugTagged("DetailDataHandlers", "loadDataObservable-apply=" + entries + "," + apiBean + "," + aBoolean + "," + aBoolean2);
                        // Every source here emits only true, so this is true whenever zip fires.
                        return entries && apiBean && aBoolean && aBoolean2;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean flag) {
                        // dispatchIfReady() still checks loadingFlags and the dispatched guard
                        // before notifying.
                        if (flag) {
                            dispatchIfReady();
                        }
                    }
                });

    }

    /**
     * Emits true once the competition status for the match is known. Without a GameInfo, team info
     * or match id it turns the history event off and completes at once; otherwise it asks
     * HistoryEventsView.checkCompetitionStatus() and, if that reports polling, schedules
     * pollHistoryEvents() 10 seconds later.
     */
    private Observable<Boolean> historyEventsObservable(final GameDetailBean.GameInfo gameInfo) {
        LogUtils2.logDebugTagged("DetailDataHandlers", "getHistoryEventsObservable----start---");
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (emitter.isDisposed()) {
                    return;
                }
                if (gameInfo == null || gameInfo.getTeamInfo() == null || TextUtils.isEmpty(gameInfo.sdspMatchId)) {
                    addHistoryEvent = false;
                    loadingFlags[4] = false;
                    historyPolling = false;
                    emitter.onNext(true);
                } else {
                    HistoryEventsView.checkCompetitionStatus(historyCategory, historyFlag, gameInfo.sdspMatchId, new HistoryEventsView.CompetitionStatusCallback() {
                        @Override
                        public void onResult(boolean shouldDisplay, boolean shouldPoll) {
                            // A result arriving after the zip was disposed is dropped, leaving
                            // flag 4, addHistoryEvent and historyPolling as they are.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            loadingFlags[4] = false;

                            addHistoryEvent = shouldDisplay;
                            historyPolling = shouldPoll;

                            if (historyPolling) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pollHistoryEvents();
                                    }
                                }, 10000);
                            }
                            LogUtils2.logDebugTagged("DetailDataHandlers", "getHistoryEventsObservable----end---");
                            emitter.onNext(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks four sources as loading and empties every list, so notifyListener() only sees data
     * from the current load. It also disposes the current subscription but leaves the field set;
     * load() assigns a new one right after.
     */
    public void reset() {
        loadingFlags[0] = true;
        loadingFlags[2] = true;
        loadingFlags[3] = true;
        loadingFlags[4] = true;

        listBlocks.clear();
        highlightVideos.clear();
        recommendItems.clear();
        gameItems.clear();
        pendingGameItems.clear();

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Runs TrailerSubscriber on the io scheduler; TrailerCallback stores the result through
     * setGameItems() and clears flag 0.
     */
    private Observable<Boolean> hour24GamesObservable(String videoId) {
        LogUtils2.logDebugTagged("DetailDataHandlers", "get24HourGames2Observable-vid=" + videoId);

        return Observable.create(new TrailerSubscriber(this, videoId))
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null list leaves the current items in place; otherwise the contents are replaced, not
     * appended.
     */
    void setGameItems(String vid, List<GameItem> gameItems2) {
        if (gameItems2 != null) {
            gameItems.clear();
            gameItems.addAll(gameItems2);
        }
    }

    /**
     * Takes highlights from gameInfo.currentReport without a network call, keeping only entries
     * with a non-empty channelId. A null gameInfo counts as done with no highlights.
     */
    private Observable<Boolean> highlightObservable(final GameDetailBean.GameInfo gameInfo) {
        LogUtils2.logDebugTagged("DetailDataHandlers", "getHighlightInfoObservable----start----");

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                LogUtils2.logDebugTagged("DetailDataHandlers", "getHighlightInfoObservable----end----" + emitter.isDisposed());
                // When the Context is gone or the zip is disposed, it returns without emitting, so
                // this load does not reach dispatch.
                if (contextRef == null || contextRef.get() == null || emitter.isDisposed()) {
                    return;
                }

                if (gameInfo == null) {
                    loadingFlags[3] = false;
                    emitter.onNext(true);
                    return;
                }

                if (gameInfo.currentReport != null) {
                    for (GameDetailBean.HighlightVideo item : gameInfo.currentReport) {
                        if (!TextUtils.isEmpty(item.channelId)) {
                            highlightVideos.add(item);
                        }
                    }
                }

                loadingFlags[3] = false;
                emitter.onNext(true);

            }
        });
    }

    /**
     * Builds the section list passed as baseList: a RecommendList first when recommendations
     * exist, then an Hour24GameList when trailer items exist, each carrying gameInfo if present.
     * Example: 3 recommended items and 0 trailer items give a baseList of one RecommendList and
     * three EpisodeBean entries in recommendEpisodes. The seasons list is passed empty.
     */
    public void notifyListener() {
        List<EpisodeBean> seasons = new ArrayList<>();
        List<EpisodeBean> episodes = new ArrayList<>();
        List<RecommendVideos.ItemsBean> items = new ArrayList<>();
        List<EpisodeBean> recommendEpisodes = new ArrayList<>();
        List items1 = new ArrayList<>();


        if (recommendItems != null && !recommendItems.isEmpty()) {
            for (RecommendVideos.ItemsBean item : recommendItems) {
                EpisodeBean episodeBean = new EpisodeBean(item.getVideoPic(), item.getTitle(), item.getIcon(), item.getIsPay(), item.getVideoId(), "");
                recommendEpisodes.add(episodeBean);
                items.add(item);
            }
            RecommendList recommendList = new RecommendList(items);
            if (gameInfo != null) {
                recommendList.setGameInfo(gameInfo);
            }
            items1.add(recommendList);
        }

        if (gameItems != null && !gameItems.isEmpty()) {

            headerItem = new ItemTitle("赛事预告", 43, false);


            // Copied so the section keeps its own list after reset() clears gameItems on the next
            // load.
            final List<GameItem> items2 = new ArrayList<>(gameItems);
            hour24GameList = new Hour24GameList(items2);
            if (gameInfo != null) {
                hour24GameList.setGameInfo(gameInfo);
            }
            items1.add(hour24GameList);
        }
        // The sections are built first either way; the listener is only called while the Context
        // is still alive.
        if (contextRef == null || contextRef.get() == null || listener == null) {
            return;
        }
        listener.onDataReady(items1, seasons, recommendEpisodes, gameItems, pendingGameItems, extraTag, headerItem, hour24GameList);
    }

    /**
     * Stores the values passed to checkCompetitionStatus(); they must be set before load(), since
     * the status check reads them during the load.
     */
    public void setHistoryParams(String matchStatus, boolean historyEnabled) {
        this.historyCategory = matchStatus;
        this.historyFlag = historyEnabled;
    }

    public void attachHistoryView(final HistoryEventsView historyEventsView) {
    }

    /**
     * Receives one callback per completed load with all sections; baseList mixes RecommendList and
     * Hour24GameList items, hence its raw type.
     */
    public interface DetailDataListener {
        void onDataReady(List baseList, List<EpisodeBean> seasons, List<EpisodeBean> recommendEpisodes, List<GameItem> gameItems, List<GameItem> pendingGameItems, String extraTag, Object headerItem, Hour24GameList hour24GameList);
    }
}
