/*
 * Collects the data a match-detail screen shows and hands it to a DetailDataListener once every
 * pending source has answered. loadData calls clear, which marks each source pending in
 * mRequestStatus, then starts the schedule, recommendation, highlight and match-event queries.
 * Each callback stores its result in a field list, clears its flag and calls isCompleted, which
 * runs allCompleted once no flag is still set. allCompleted combines the stored lists, the status
 * set through updateMatchStatus and analysis data read from the DetailActivity context into an
 * ordered section list. A Handler runs 10-second match-event polling, which reloads everything
 * when it ends, and a 10-minute timer that marks the event view stopped.
 */
package com.ixraren.tvsports.detail;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixraren.tvsports.activity.home.IServiceOp;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.detail.confrontation.ConfrontationLayout;
import com.ixraren.tvsports.detail.holder.DetailConfrontationHolder;
import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.model.HistoryEvent;
import com.ixraren.tvsports.model.ItemTitle;
import com.ixraren.tvsports.model.RecommendList;
import com.ixraren.tvsports.model.TechStaticsEvent;
import com.ixraren.tvsports.model.VideoList;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.server.AllScheduleDataCallback;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.url.UrlValue;
import com.ixraren.tvsports.view.HistoryEventsView;
import com.ixraren.tvsports.view.TechnicalStatisticsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DetailDataHandlers {
    private String mCompetitionId;
    private String mMatchStatus;
    private HistoryEventsView mHistoryEventsView;

    /**
     * refreshDetailData receives the full section list plus flat EpisodeItem lists for highlights
     * and recommendations; refresh24HourData receives only the two schedule lists and is called
     * from refresh24HourGames2 without rebuilding the sections.
     */
    public interface DetailDataListener {
        void refreshDetailData(List dataList, List<EpisodeItem> HighlightVideos,
                               List<EpisodeItem> RecommendVideos, List<GameItem> schedules24, List<GameItem> afterSchedules, String competitionId,
                               Object scheduleTitle);

        void refresh24HourData(List<GameItem> schedules24,
                               List<GameItem> afterSchedules);
    }

    /**
     * Set by isCompleted so allCompleted runs once per load; loadData resets it so a reload can
     * complete again.
     */
    private boolean isFinished = false;

    private static final int REFRESH_TIME = GameScheduleUtil.REFRESH_TIME;
    /**
     * Passed to HistoryEventsView queries and HistoryEvent items, and decides whether allCompleted
     * starts the 10-minute stop timer.
     */
    private boolean mFinishedBeforeStartActivity;
    private String videoId;
    private String vid;
    private GameDetailBean.GameInfo mGameInfo;


    /**
     * Held weakly so pending network callbacks and Handler runnables do not keep the screen alive;
     * callbacks check get() before touching state. The context is also cast to IServiceOp and
     * DetailActivity, so it must implement both.
     */
    private WeakReference<Context> mContextWeakRef = null;
    private List<AllComptitionBean.DataBean.ListBlockElementBean> allCompetition = new ArrayList<>();
    private List<GameDetailBean.HighlightVideo> HighlightVideos = new ArrayList<>();
    private List<RecommendVideos.ItemsBean> RecommendVideos = new ArrayList<>();
    private List<GameItem> Hour24Games = new ArrayList<>();
    private List<GameItem> HourAfter24Games = new ArrayList<>();
    private Object scheduleTitle;


    public DetailDataHandlers(Context weakRef, DetailDataListener listener) {
        mContextWeakRef = new WeakReference<Context>(weakRef);
        mDetailDataListener = listener;
    }

    /**
     * A true entry means that source is still pending; isCompleted finishes only when every entry
     * is false. clear sets indexes 0, 2, 3 and 4 but not 1.
     */
    private boolean mRequestStatus[] = new boolean[]{false, false, false, false, false};    //0:24赛事接口  1:赛事列表接口  2:相关视频  3:集锦  4:历史比分

    /**
     * Order matters: clear must set the pending flags before any request starts, because a request
     * can answer synchronously and call isCompleted. removeCallbacksAndMessages cancels polling
     * and timers left from an earlier load.
     */
    public synchronized void loadData(GameDetailBean.GameInfo gameInfo, String primaryId, String videoId) {
        isFinished = false;
        vid = primaryId;
        this.videoId = videoId;
        clear();
        handler.removeCallbacksAndMessages(null);
        get24HourGames2(primaryId);
        getRecommendVideos(videoId);
        getHighlightInfo(gameInfo);

        // Without team info or an sdspMatchId no events are shown and no polling starts; this
        // branch clears flag 4 without calling isCompleted itself.
        if (gameInfo == null || gameInfo.getTeamInfo() == null || TextUtils.isEmpty(gameInfo.sdspMatchId)) {
            mAddHistoryEvent = false;
            mRequestStatus[4] = false;
            mNeedRefreshEvents = false;
        } else {
            HistoryEventsView.queryEventsStatus(mMatchStatus, mFinishedBeforeStartActivity, gameInfo.sdspMatchId, new HistoryEventsView.ResultCallback() {
                @Override
                public void onResult(boolean show, boolean needRefresh) {
                    mRequestStatus[4] = false;
                    mAddHistoryEvent = show;
                    mNeedRefreshEvents = needRefresh;
                    // While the status query asks for a refresh, polling continues through
                    // refreshHistoryEvents every 10 seconds.
                    if (mNeedRefreshEvents) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshHistoryEvents();
                            }
                        }, 10 * 1000);
                    }
                    isCompleted();
                }
            });
        }
        mGameInfo = gameInfo;
    }

    /**
     * Polls the event status every 10 seconds while needRefresh stays true; once it turns false,
     * loadData rebuilds all sections with the stored game and ids. It reads mGameInfo.sdspMatchId,
     * so it relies on the game stored by the loadData that scheduled it.
     */
    private void refreshHistoryEvents() {
        HistoryEventsView.queryEventsStatus(mMatchStatus, mFinishedBeforeStartActivity, mGameInfo.sdspMatchId, new HistoryEventsView.ResultCallback() {
            @Override
            public void onResult(boolean show, boolean needRefresh) {
                mAddHistoryEvent = show;
                mNeedRefreshEvents = needRefresh;
                if (mNeedRefreshEvents) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshHistoryEvents();
                        }
                    }, 10 * 1000);
                } else {
                    loadData(mGameInfo, vid, videoId);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing this object, so
     * posted runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Replaces allCompetition with the response's block elements only when the whole response
     * chain is non-null; on failure or a null chain the old list is kept. Every path clears flag 1
     * and calls isCompleted.
     */
    private void getAllCompetitionList() {
        SenderManager.getTvSportsSender().sendGetAllCompetition(new HttpSenderCallback<AllComptitionBean>() {
            @Override
            public void onSuccess(AllComptitionBean response) {
                if (mContextWeakRef == null || mContextWeakRef.get() == null) {
                    mRequestStatus[1] = false;
                    isCompleted();
                    return;
                }
                if (null != response && null != response.getData() && null != response.getData().getList_block_element()) {
                    allCompetition.clear();
                    allCompetition.addAll(response.getData().getList_block_element());
                }
                mRequestStatus[1] = false;
                isCompleted();
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                mRequestStatus[1] = false;
                isCompleted();
            }
        }, UrlValue.sPlatform, "pptv.atv.sports", "3.6.0", UrlValue.sChannel);

    }

    /**
     * Same schedule query as get24HourGames2, but it leaves mRequestStatus alone and pushes the
     * rebuilt lists straight to refresh24HourData; network errors and empty data are ignored.
     */
    private void refresh24HourGames2(final String vid) {
        if (mContextWeakRef == null || mContextWeakRef.get() == null)
            return;
        ScheduleDataService service = ((IServiceOp) mContextWeakRef.get()).getScheduleDataService();
        if (null != service) {
            service.getDataMapForDetailSchedule(new AllScheduleDataCallback(0, 2) {

                @Override
                public void onTransferMapData(Map<String, List<GameItem>> map) {
                    if (mContextWeakRef == null || mContextWeakRef.get() == null || map == null) {
                        return;
                    }
                    get24HourGames2(vid, map);
                    if (mDetailDataListener != null)
                        mDetailDataListener.refresh24HourData(Hour24Games, HourAfter24Games);
                }

                @Override
                public void onNetError() {

                }

                @Override
                public void onEmptyData() {

                }
            });
        }
    }

    /**
     * Fills Hour24Games and HourAfter24Games from the schedule service's date-keyed map. If the
     * context is already gone it returns with flag 0 still set, so this load never completes;
     * every service outcome, including a missing service, clears flag 0.
     */
    private void get24HourGames2(final String vid) {
        if (mContextWeakRef == null || mContextWeakRef.get() == null)
            return;
        ScheduleDataService service = ((IServiceOp) mContextWeakRef.get()).getScheduleDataService();
        if (null != service) {
            service.getDataMapForDetailSchedule(new AllScheduleDataCallback(0, 2) {

                @Override
                public void onTransferMapData(Map<String, List<GameItem>> map) {
                    if (mContextWeakRef == null || mContextWeakRef.get() == null) {
                        return;
                    }
                    if (map != null)
                        get24HourGames2(vid, map);
                    mRequestStatus[0] = false;
                    isCompleted();
                }

                @Override
                public void onNetError() {
                    mRequestStatus[0] = false;
                    isCompleted();
                }

                @Override
                public void onEmptyData() {
                    mRequestStatus[0] = false;
                    isCompleted();
                }
            });
        } else {
            mRequestStatus[0] = false;
            isCompleted();
        }
    }

    /**
     * Map keys are yyyyMMdd strings for today, tomorrow and the day after. Example: at 20:00 on
     * day D the window ends 20:00 on D+1; a game today at 21:00 goes into Hour24Games, and one
     * today at 15:00 is dropped unless its status is 12. Tomorrow's games at 19:00 go into
     * Hour24Games and those at 22:00 go after. The game whose id equals vid is left out of
     * Hour24Games only.
     */
    private void get24HourGames2(final String vid, Map<String, List<GameItem>> map) {
        if (map != null) {
            long currentTime = DateUtils2.currentTimeMillis();
            long futureTime24 = (currentTime + 24 * 60 * 60 * 1000L);
            List<GameItem> todayGames = map.get(DateUtils2.format2(new Date(currentTime), "yyyyMMdd"));
            List<GameItem> tomorrowGames = map.get(DateUtils2.format2(new Date(futureTime24), "yyyyMMdd"));
            List<GameItem> afterTomorrowGames = map.get(DateUtils2.format2(new Date((currentTime + 48 * 60 * 60 * 1000L)), "yyyyMMdd"));

            Hour24Games.clear();
            HourAfter24Games.clear();

            if (todayGames != null) {
                for (GameItem gameItem : todayGames) {
                    int status = MatchStatusUtil.getMatchStatus(gameItem.startTime, gameItem.endTime);
                    if (isWithin24Hours(currentTime, futureTime24, gameItem.startTime) || status == 12) {
                        if (TextUtils.isEmpty(vid) || !vid.equals(gameItem.id)) {
                            Hour24Games.add(gameItem);
                        }
                    }
                }
            }
            if (tomorrowGames != null) {
                for (GameItem gameItem : tomorrowGames) {
                    int status = MatchStatusUtil.getMatchStatus(gameItem.startTime, gameItem.endTime);
                    // Tomorrow's games outside the window go after without the vid check, so the
                    // current game can still appear there.
                    if (!isWithin24Hours(currentTime, futureTime24, gameItem.startTime) && status != 12) {
                        HourAfter24Games.add(gameItem);
                    } else {
                        if (TextUtils.isEmpty(vid) || !vid.equals(gameItem.id)) {
                            Hour24Games.add(gameItem);
                        }
                    }
                }
            }
            // Games two days ahead are added unfiltered, with no window, status or vid check.
            if (afterTomorrowGames != null) {
                HourAfter24Games.addAll(afterTomorrowGames);
            }

        }
    }

    /**
     * Both ends are inclusive: a start exactly at currentTime or exactly at futureTime counts as
     * within.
     */
    public static boolean isWithin24Hours(long currentTime, long futureTime, long startTime) {
        return startTime >= currentTime && startTime <= futureTime;
    }

    /**
     * An empty id or "0" skips the request but still clears flag 2. On success with the context
     * gone it returns with flag 2 still set. Items are appended, relying on clear having emptied
     * the list.
     */
    private void getRecommendVideos(String vid) {
        if (TextUtils.isEmpty(vid) || "0".equals(vid)) {
            mRequestStatus[2] = false;
            isCompleted();
            return;
        }
        SenderManager.getTvSportsSender().getRecommendVideos(new HttpSenderCallback<RecommendVideos>() {
            @Override
            public void onSuccess(RecommendVideos response) {
                if (mContextWeakRef == null || mContextWeakRef.get() == null) {
                    return;
                }
                if (response != null && response.items != null) {
                    RecommendVideos.addAll(response.items);
                }
                mRequestStatus[2] = false;
                isCompleted();
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                mRequestStatus[2] = false;
                isCompleted();
            }
        }, vid, UrlValue.sVersion, UrlValue.sPlatform, "pptv.atv.sports", UrlValue.sPpi);


    }

    /**
     * Synchronous: keeps only highlight clips with a non-empty channelId. If the context is gone
     * it returns leaving flag 3 set.
     */
    private void getHighlightInfo(GameDetailBean.GameInfo gameInfo) {
        if (mContextWeakRef == null || mContextWeakRef.get() == null)
            return;
        if (gameInfo == null) {
            mRequestStatus[3] = false;
            isCompleted();
            return;
        }
        if (gameInfo.currentReport != null) {
            for (GameDetailBean.HighlightVideo highlightVideo : gameInfo.currentReport) {
                if (!TextUtils.isEmpty(highlightVideo.channelId))
                    HighlightVideos.add(highlightVideo);
            }
        }
        mRequestStatus[3] = false;
        isCompleted();
    }

    /**
     * "0" before startTime, "1" from startTime until just before endTime, "2" from endTime on.
     * Example: start 1000, end 2000: now 999 gives "0", 1000 gives "1", 2000 gives "2". Uses
     * CacheUtil's clock, not DateUtils2's.
     */
    public String getMatchStatus(long startTime, long endTime) {
        long currentTime = CacheUtil.realCurrentTimeMillis();
        String matchStatus;
        if (currentTime < startTime) {
            matchStatus = "0";
        } else if (currentTime < endTime) {
            matchStatus = "1";
        } else {
            matchStatus = "2";
        }
        return matchStatus;
    }

    /**
     * Synchronized so two callbacks finishing together cannot both pass the flag check and run
     * allCompleted twice.
     */
    public synchronized void isCompleted() {
        if (isFinished)
            return;
        for (boolean status : mRequestStatus) {
            if (status) {
                return;
            }
        }
        isFinished = true;
        allCompleted();
    }

    private DetailDataListener mDetailDataListener;
    private boolean mAddHistoryEvent;
    private boolean mNeedRefreshEvents;

    /**
     * Section order is live match events (status "1"), head-to-head data (status "0"), highlights,
     * technical statistics and then match events (status "2"), up to six upcoming games,
     * recommendations. mMatchStatus must already be set through updateMatchStatus, and the context
     * must be a DetailActivity.
     */
    public void allCompleted() {
        if (mContextWeakRef == null || mContextWeakRef.get() == null)
            return;
        List dataList = new ArrayList();
        // vodHL and vodRecommend are flat EpisodeItem lists passed to the listener alongside the
        // section list, built from the same loops that fill the VideoList and RecommendList
        // sections.
        List<EpisodeItem> vodHL = new ArrayList();
        List<GameDetailBean.HighlightVideo> mlist = new ArrayList();
        List<RecommendVideos.ItemsBean> mRecommendVideosList = new ArrayList();
        List<EpisodeItem> vodRecommend = new ArrayList();
        if (mAddHistoryEvent && TextUtils.equals(mMatchStatus, "1")) {
            ItemTitle itemTitle = new ItemTitle("比赛事件", 47, false);
            dataList.add(itemTitle);
            // mGameInfo.sdspMatchId is read directly here; mAddHistoryEvent only becomes true
            // through the branch that requires a non-null game with an sdspMatchId.
            dataList.add(new HistoryEvent(this, mGameInfo, mMatchStatus, mGameInfo.sdspMatchId, mFinishedBeforeStartActivity));
        }
        DataAnalysisInfo.ConfrontationInfo mConfrontationInfo = ((DetailActivity) mContextWeakRef.get()).confrontationInfo;
        DataAnalysisInfo.RankInfo mRankInfo = ((DetailActivity) mContextWeakRef.get()).rankInfo;
        // mMatchStatus.equals is called on the field itself, so it throws if updateMatchStatus was
        // never called.
        if (mMatchStatus.equals("0") && mGameInfo != null && mGameInfo.teamInfo != null && ConfrontationLayout.isHaveData(mConfrontationInfo, mRankInfo)) {
            dataList.add(new DetailConfrontationHolder.ConfrontationLayoutData(mConfrontationInfo, mRankInfo,mGameInfo.teamInfo));
        }
        if (HighlightVideos != null && !HighlightVideos.isEmpty()) {
            for (GameDetailBean.HighlightVideo videoInfo : HighlightVideos) {
                vodHL.add(new EpisodeItem(videoInfo.getPic(), videoInfo.title, "0",
                        videoInfo.pay, videoInfo.channelId));
                mlist.add(videoInfo);
            }
            dataList.add(new VideoList(mlist));
        }
        List<DataAnalysisInfo.CurrentScoreData> mCurrentScoreData = ((DetailActivity) mContextWeakRef.get()).currentScoreDataList;
        if(mMatchStatus.equals("2") && TechnicalStatisticsView.hasStatistics(mCurrentScoreData) && mGameInfo != null && mGameInfo.teamInfo != null){
            ItemTitle itemTitle = new ItemTitle("技术统计", 48, false);
            dataList.add(itemTitle);
            dataList.add(new TechStaticsEvent(mCurrentScoreData,mMatchStatus,mGameInfo.teamInfo,itemTitle));
        }
        if (mAddHistoryEvent && TextUtils.equals(mMatchStatus, "2")) {
            ItemTitle itemTitle = new ItemTitle("比赛事件", 47, false);
            dataList.add(itemTitle);
            dataList.add(new HistoryEvent(this, mGameInfo, mMatchStatus, mGameInfo.sdspMatchId, mFinishedBeforeStartActivity));

            // Only for a match that ended after the screen opened: after 10 minutes the stored
            // HistoryEventsView is marked stopped and finished. The runnable is cancelled by
            // loadData or remove24HourMessages if either runs first.
            if (!mFinishedBeforeStartActivity)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHistoryEventsView != null) {
                            mHistoryEventsView.refreshStopped = true;
                            mHistoryEventsView.setCompetitionFinished(true);
                        }
                    }
                }, 10 * 60 * 1000);
        }
        if (Hour24Games != null && !Hour24Games.isEmpty()) {
            // scheduleTitle is only replaced here, so when there are no upcoming games the
            // listener receives the title from an earlier load.
            scheduleTitle = new ItemTitle("赛事预告", 43, false);
            dataList.add(scheduleTitle);
            if (Hour24Games.size() <= 6) {
                dataList.addAll(Hour24Games);
            } else {
                // subList is a view over Hour24Games, so the six entries track later changes to
                // that list.
                dataList.addAll(Hour24Games.subList(0, 6));
            }
        }
        if (RecommendVideos != null && !RecommendVideos.isEmpty()) {
            for (RecommendVideos.ItemsBean videoInfo : RecommendVideos) {
                EpisodeItem vod = new EpisodeItem(videoInfo.getVideoPic(), videoInfo.getTitle(), videoInfo.getIcon(),
                        videoInfo.getIsPay(), videoInfo.getVideoId());
                vodRecommend.add(vod);
                mRecommendVideosList.add(videoInfo);

            }
            dataList.add(new RecommendList(mRecommendVideosList));
        }
        // The listener may be null. Hour24Games and HourAfter24Games are passed as the live field
        // lists, so the next clear empties what the listener holds unless it copies them.
        if (mContextWeakRef == null || mContextWeakRef.get() == null || mDetailDataListener == null)
            return;
        mDetailDataListener.refreshDetailData(dataList, vodHL,
                vodRecommend, Hour24Games, HourAfter24Games, mCompetitionId, scheduleTitle);
    }

    /**
     * Flag 1 is left as it is, so the competition list never holds back completion of loadData.
     */
    public void clear() {
        mRequestStatus[0] = true;
        mRequestStatus[2] = true;
        mRequestStatus[3] = true;
        mRequestStatus[4] = true;
        allCompetition.clear();
        HighlightVideos.clear();
        RecommendVideos.clear();
        Hour24Games.clear();
        HourAfter24Games.clear();
    }

    /**
     * Removes every pending runnable on the handler, including event polling and the 10-minute
     * stop timer, not only schedule work.
     */
    public void remove24HourMessages() {
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Must run before loadData: the event status query and allCompleted both read these values.
     */
    public void updateMatchStatus(String matchStatus, boolean finishedBeforeStartActivity) {
        mMatchStatus = matchStatus;
        mFinishedBeforeStartActivity = finishedBeforeStartActivity;
    }

    /**
     * Stores the view that the 10-minute timer in allCompleted marks stopped and finished.
     */
    public void setStatusListener(HistoryEventsView view) {
        mHistoryEventsView = view;
    }
}
