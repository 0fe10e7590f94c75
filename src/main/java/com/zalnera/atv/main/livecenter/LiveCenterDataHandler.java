/*
 * Keeps one process-wide cache of live-center sports schedules and turns it into flat display
 * lists for a chosen filter. The init methods fetch the competition and subject lists.
 * requestScheduleData fetches schedules and keeps only dates from one day ago onward.
 * handleMatchesData rebuilds them into date-header strings, each followed by its beans, and hands
 * the result to the registered OnScheduleDataUpdateListener. A Handler drives refreshing:
 * executeTask starts it and cancelTask, release and reset stop it, while handleMatchesData also
 * computes the value returned by getBestExhibitionPosition.
 */
package com.zalnera.atv.main.livecenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.DateUtils;
import com.zalnera.atv.main.livecenter.listener.OnScheduleDataUpdateListener;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.schedule.GameItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveCenterDataHandler {
    /**
     * Filter names understood by handleMatchesData; initAllCompetitionData also uses them as
     * titles of the first two entries of competitionSportList.
     */
    public static final String SCHEDULE_ALL = "全部";
    public static final String SCHEDULE_MY_SUBSCRIBED = "我的预约";
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private static final long HALF_DAY = 12 * 60 * 60 * 1000;
    /**
     * 5 minutes, 300,000 ms: the starting value of sRefreshTime, which is both the re-arm period
     * of MESSAGE_REQUEST and the freshness limit checked by executeTask.
     */
    private static final long REFRESH_TIME = 5 * 60 * 1000;
    private static final int MESSAGE_REQUEST = 1;
    private static final int MESSAGE_COUNTDOWN = 2;
    private static long sRefreshTime = REFRESH_TIME;

    private List<CompetitionBean.DataBean.SportsBean> competitionSportList = new ArrayList<>();
    /**
     * Date key (yyyyMMdd, as parsed by substring in handleMatchesData) to that day's beans, in the
     * order the server map iterates; replaced only by a non-empty response.
     */
    private LinkedHashMap<String, List<ScheduleBean.DataBean>> allScheduleMatches = new LinkedHashMap<>();
    private Map<String, List<Object>> scheduleForCompetitionMap = new HashMap<>();
    /**
     * Replaced wholesale by initAllCompetitionSubjectData; getCompetitionId scans it on a cache
     * miss.
     */
    private List<CompetitionSubject.DataBean.ListBlockElementBean> competitionSubjectList = new ArrayList<>(30);
    /**
     * Cache of name to content id filled by getCompetitionId, including names that fell back to
     * the "综合" entry.
     */
    private Map<String, String> allCompetitionNameAndId = new HashMap<>();
    /**
     * Filter used whenever the list is rebuilt without an explicit name: by refreshes, by
     * executeTask and by the error path.
     */
    private String competitionName = SCHEDULE_ALL;
    /**
     * Beans from the last rebuild whose start lies within 12 hours either side of now;
     * getRefreshTime reads only these.
     */
    private List<ScheduleBean.DataBean> scheduleInner24Hours = new ArrayList<>();
    /**
     * Index into the last list returned by handleMatchesData; -1 when no bean was chosen or the
     * list is empty.
     */
    private int bestExhibitionPosition;
    private boolean hasFoundBestPosition;
    /**
     * Time distance of the current best candidate; 0 doubles as "no candidate yet".
     */
    private long minDifference;
    /**
     * Set only when a response carries a non-empty map; every response and every error first
     * resets it to 0, which makes initAllScheduleData and executeTask fetch again.
     */
    private long mLastRequestSuccessTime;
    private OnScheduleDataUpdateListener onScheduleDataUpdateListener;
    /**
     * The in-flight schedule request, disposed before a new one starts so that at most one result
     * arrives.
     */
    private Disposable schedule;
    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * first calls getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_REQUEST:
                    // Fetches, then re-arms itself, so once started the request repeats every
                    // sRefreshTime until the messages are removed.
                    requestScheduleData();

                    sendEmptyMessageDelayed(MESSAGE_REQUEST, sRefreshTime);
                    break;
                case MESSAGE_COUNTDOWN:
                    // Drops the periodic request and schedules a single one 10,000 to 119,999 ms
                    // later; when it fires, the MESSAGE_REQUEST branch restarts the 5-minute
                    // cycle.
                    removeMessages(MESSAGE_REQUEST);
                    long randomRefreshTime = (long) (10000 + Math.random() * 110 * 1000);
                    JLog.d("randomRefreshTime=" + randomRefreshTime);
                    sendEmptyMessageDelayed(MESSAGE_REQUEST, randomRefreshTime);
                    break;
            }
        }
    };

    private LiveCenterDataHandler() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance and its Handler
     * are created lazily and only once.
     */
    private static class LiveCenterDataHandlerHolder {
        private static LiveCenterDataHandler sInstance = new LiveCenterDataHandler();
    }

    public static LiveCenterDataHandler getInstance() {
        return LiveCenterDataHandlerHolder.sInstance;
    }

    public void initAllCompetitionData() {
        NetworkHelper.getInstance().getCompetitionList().subscribe(
                new Consumer<CompetitionBean>() {
                    @Override
                    public void accept(CompetitionBean competitionBean) {
                        JLog.d("" + competitionBean);
                        if (competitionBean != null && competitionBean.getData() != null) {
                            // The list is rebuilt from scratch: the two synthetic entries always
                            // sit at indexes 0 and 1, ahead of the server's sports.
                            competitionSportList.clear();

                            CompetitionBean.DataBean data = competitionBean.getData();
                            CompetitionBean.DataBean.SportsBean mySubscribeCompetition
                                    = new CompetitionBean.DataBean.SportsBean();
                            mySubscribeCompetition.setTitle(SCHEDULE_MY_SUBSCRIBED);
                            competitionSportList.add(mySubscribeCompetition);
                            CompetitionBean.DataBean.SportsBean allCompetition
                                    = new CompetitionBean.DataBean.SportsBean();
                            allCompetition.setTitle(SCHEDULE_ALL);
                            competitionSportList.add(allCompetition);
                            competitionSportList.addAll(data.getSports());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        JLog.e("", throwable);
                    }
                });
    }

    public void initAllCompetitionSubjectData() {
        NetworkHelper.getInstance().getCompetitionSubjectList().subscribe(
                new Consumer<CompetitionSubject>() {
                    @Override
                    public void accept(CompetitionSubject competitionSubject) {
                        JLog.d("" + competitionSubject);
                        if (competitionSubject != null && competitionSubject.getData() != null) {
                            // Replaces the reference rather than copying, so the list belongs to
                            // the response object.
                            competitionSubjectList = competitionSubject.getData().getList_block_element();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        JLog.e("", throwable);
                    }
                });
    }

    public void initAllScheduleData() {
        // Fetches only while no successful, non-empty response is on record; otherwise the cached
        // data stands.
        if (mLastRequestSuccessTime == 0) {
            requestScheduleData();
        }
    }

    public void executeTask() {
        // When no success is on record this is the whole epoch time, so the else branch is taken.
        long timeDiff = System.currentTimeMillis() - mLastRequestSuccessTime;
        JLog.d("timeDiff=" + timeDiff);
        if (timeDiff < sRefreshTime) {
            // Waits out the rest of the freshness window. Example: a success 120,000 ms ago gives
            // a delay of 300,000 - 120,000 + 100 = 180,100 ms.
            handler.sendEmptyMessageDelayed(MESSAGE_REQUEST, sRefreshTime - timeDiff + 100);
            if (allScheduleMatches.size() > 0) {
                // While the cache is fresh, the list is rebuilt from cached data after 100 ms
                // instead of being fetched; this Handler binds to the caller's looper, not to the
                // field handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onScheduleDataUpdateListener != null) {
                            // With no subscribeOn the rebuild runs on the posting thread; only
                            // delivery is moved to the main thread.
                            Observable.create(
                                    new ObservableOnSubscribe<List<Object>>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<List<Object>> e) {
                                            e.onNext(handleMatchesData(competitionName));
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    new Consumer<List<Object>>() {
                                        @Override
                                        public void accept(List<Object> data) {
                                            onScheduleDataUpdateListener.onDataUpdate(data);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            JLog.e("", throwable);
                                        }
                                    });
                        }
                    }
                }, 100);
            }
        } else {
            // The cache is stale or was never filled, so a fetch runs almost at once and then
            // re-arms itself.
            handler.sendEmptyMessageDelayed(MESSAGE_REQUEST, 100);
        }
    }

    public void cancelTask() {
        JLog.d("");
        // The null token clears every pending message of the field handler, so both the periodic
        // request and the countdown stop.
        handler.removeCallbacksAndMessages(null);
    }

    public String getCompetitionId(String competitionName) {
        // An empty cached id counts as a miss and triggers a rescan.
        String competitionId = allCompetitionNameAndId.get(competitionName);
        if (TextUtils.isEmpty(competitionId)) {
            int competitionSize = competitionSubjectList.size();
            for (int i = 0; i < competitionSize; i++) {
                CompetitionSubject.DataBean.ListBlockElementBean
                        competitionSubjectBean = competitionSubjectList.get(i);
                // An exact title match wins and ends the scan, replacing any "综合" fallback stored
                // earlier in the loop.
                if (TextUtils.equals(competitionName, competitionSubjectBean.getElement_title())) {
                    competitionId = competitionSubjectBean.getContent_id();
                    allCompetitionNameAndId.put(competitionName, competitionId);
                    break;
                } else if (TextUtils.equals("综合", competitionSubjectBean.getElement_title())) {
                    competitionId = competitionSubjectBean.getContent_id();
                    allCompetitionNameAndId.put(competitionName, competitionId);
                }
            }
        }

        return competitionId;
    }

    public List<CompetitionBean.DataBean.SportsBean> getCompetitionSportList() {
        return competitionSportList;
    }

    public void getScheduleDataByCompetitionName(String competitionName, OnScheduleDataUpdateListener onScheduleDataUpdateListener) {
        // A null or empty name means the "all" filter.
        if (TextUtils.isEmpty(competitionName)) {
            competitionName = SCHEDULE_ALL;
        }

        JLog.d("competitionName=" + competitionName);
        // The "all" filter is always adopted, but the listener is called only once cached data
        // exists; later fetches deliver to it through requestScheduleData.
        if (TextUtils.equals(competitionName, SCHEDULE_ALL)) {
            this.competitionName = competitionName;
            this.onScheduleDataUpdateListener = onScheduleDataUpdateListener;
            if (allScheduleMatches.size() > 0) {
                onScheduleDataUpdateListener.onDataUpdate(handleMatchesData(competitionName));
            }
        } else if (onScheduleDataUpdateListener.onDataUpdate(handleMatchesData(competitionName))) {
            this.competitionName = competitionName;
            this.onScheduleDataUpdateListener = onScheduleDataUpdateListener;
        }
    }

    public int getBestExhibitionPosition() {
        return bestExhibitionPosition;
    }

    public boolean initScheduleSuccess() {
        // True once any non-empty schedule response has been cached; reset does not clear the
        // cache.
        return allScheduleMatches.size() > 0;
    }

    public void release() {
        onScheduleDataUpdateListener = null;
        // Disposing drops a pending response so it cannot call back into a listener that is gone.
        if (schedule != null && !schedule.isDisposed()) {
            schedule.dispose();
        }
        schedule = null;
        cancelTask();
    }

    public void reset() {
        release();
        // Clearing the success time makes the next initAllScheduleData or executeTask fetch
        // instead of reusing the cache.
        mLastRequestSuccessTime = 0;
    }

    private List<Object> handleMatchesData(String competitionName) {
        // The best position and the 12-hour list are rebuilt on every call, so they always
        // describe the list returned last.
        resetBestExhibition();
        scheduleInner24Hours.clear();
        List<Object> scheduleList = scheduleForCompetitionMap.get(competitionName);
        if (scheduleList == null) {
            scheduleList = new ArrayList<>();
        }
        scheduleList.clear();

        // On the first date only matches that have not ended yet are shown
        boolean isFirstDate = true;
        Set<String> timeSet = allScheduleMatches.keySet();

        ArrayList<GameItem> mSubScribeGames = null;
        // Subscribed games come from the local database; for this filter a bean qualifies when one
        // of its sections matches a stored sectionId.
        if (competitionName.equals(SCHEDULE_MY_SUBSCRIBED)) {
            mSubScribeGames = GamesDatabaseHelper.getInstance(BaseApplication.sContext)
                    .getGamesAfter(ONE_DAY);
        }

        for (String time : timeSet) {
            // Turns a key of the form yyyyMMdd into the header string MM月dd日 that precedes that
            // date's beans.
            String date = time.substring(4, 6) + "月" + time.substring(6, 8) + "日";
            JLog.d("time=" + time);
            scheduleList.add(date);
            List<ScheduleBean.DataBean> dailyScheduleList = allScheduleMatches.get(time);

            if (dailyScheduleList != null) {
                boolean needRemoveDate = true;
                for (ScheduleBean.DataBean scheduleBean : dailyScheduleList) {
                    if (competitionName.equals(SCHEDULE_ALL)) {
                        if (isFirstDate) {
                            if (scheduleBean.getSectionInfo().getEndTime()
                                    >= System.currentTimeMillis()) {
                                needRemoveDate = false;
                                scheduleBean.setMatchDate(date);
                                scheduleList.add(scheduleBean);
                                // The bean was just appended, so its index is the position it
                                // holds before the leading header is removed below.
                                calculateBestExhibitionPosition(scheduleBean, scheduleList.indexOf(scheduleBean));

                                collectInner24HourSchedule(scheduleBean);
                            }
                        } else {
                            needRemoveDate = false;
                            scheduleBean.setMatchDate(date);
                            scheduleList.add(scheduleBean);
                            calculateBestExhibitionPosition(scheduleBean, scheduleList.indexOf(scheduleBean));

                            collectInner24HourSchedule(scheduleBean);
                        }
                    } else if (mSubScribeGames != null && mSubScribeGames.size() > 0) {
                        // With no stored subscriptions this branch is skipped and the filter name
                        // is compared to the bean's category title instead.
                        List<ScheduleBean.DataBean.SectionInfoBean.ListBean> mSectionList = scheduleBean.getSectionInfo().getList();
                        long startTime = DateUtils.dateStringToTimestamp(scheduleBean.getSectionInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                        // True when the bean started less than 24 hours ago or has not started;
                        // the first-date end-time rule does not apply to this filter.
                        boolean isInUpcoming24HoursGame = System.currentTimeMillis() - startTime < ONE_DAY;
                        for (GameItem mSubScribeGame : mSubScribeGames) {
                            // A bean is added at most once, for the first subscribed game that
                            // matches one of its sections.
                            if (isSubScribed(mSubScribeGame.sectionId, mSectionList)) {
                                if (isInUpcoming24HoursGame) {
                                    needRemoveDate = false;
                                    scheduleBean.setMatchDate(date);
                                    scheduleList.add(scheduleBean);
                                    calculateBestExhibitionPosition(scheduleBean, scheduleList.indexOf(scheduleBean));

                                    collectInner24HourSchedule(scheduleBean);
                                }
                                break;
                            }
                        }
                    } else if (competitionName.equals(scheduleBean.getCataTitle())) {
                        if (isFirstDate) {
                            if (scheduleBean.getSectionInfo().getEndTime()
                                    >= System.currentTimeMillis()) {
                                needRemoveDate = false;
                                scheduleBean.setMatchDate(date);
                                scheduleList.add(scheduleBean);
                                calculateBestExhibitionPosition(scheduleBean, scheduleList.indexOf(scheduleBean));

                                collectInner24HourSchedule(scheduleBean);
                            }
                        } else {
                            needRemoveDate = false;
                            scheduleBean.setMatchDate(date);
                            scheduleList.add(scheduleBean);
                            calculateBestExhibitionPosition(scheduleBean, scheduleList.indexOf(scheduleBean));

                            collectInner24HourSchedule(scheduleBean);
                        }
                    }
                }

                // A date none of whose beans qualified leaves no header behind;
                // List.remove(Object) drops the first equal string.
                if (needRemoveDate) {
                    scheduleList.remove(date);
                }
            }

            // Cleared after the first key even if that date had no beans, so later dates show
            // ended matches.
            isFirstDate = false;
        }

        if (scheduleList.size() > 0) {
            // Index 0 is always the first remaining header, so the list starts with a bean.
            scheduleList.remove(0);
        }
        // Shifts the best position to match that removal. Example: [H1, A, B, H2, C] with B at 2
        // becomes [A, B, H2, C] with 1; with no candidate 0 becomes -1.
        bestExhibitionPosition--;

        JLog.d("scheduleList=" + scheduleList);
        // The countdown is rescheduled only for a non-empty list; an empty list leaves any earlier
        // countdown pending.
        if (scheduleList.size() > 0) {
            handler.removeMessages(MESSAGE_COUNTDOWN);
            long refreshTime = getRefreshTime();
            JLog.e("refreshTime=" + refreshTime);
            handler.sendEmptyMessageDelayed(MESSAGE_COUNTDOWN, refreshTime);
        }
        return scheduleList;
    }

    /**
     * Compares as strings because the section id is converted with String.valueOf; null or empty
     * section lists never match.
     */
    private boolean isSubScribed(String sectionId, List<ScheduleBean.DataBean.SectionInfoBean.ListBean> sectionList) {
        if (sectionList == null || sectionList.isEmpty()) {
            return false;
        }

        for (ScheduleBean.DataBean.SectionInfoBean.ListBean listBean : sectionList) {
            if (TextUtils.equals(sectionId, String.valueOf(listBean.getSectionId()))) {
                return true;
            }
        }

        return false;
    }

    private void resetBestExhibition() {
        bestExhibitionPosition = 0;
        hasFoundBestPosition = false;
        minDifference = 0;
    }

    /**
     * Runs once per appended bean, in list order, until a choice is fixed. Result: the first
     * started bean with match status 1, otherwise whichever is nearer in time of the most recently
     * started bean and the first bean not yet started.
     */
    private void calculateBestExhibitionPosition(ScheduleBean.DataBean scheduleBean, int position) {
        if (!hasFoundBestPosition) {
            String startDateTime;
            if (scheduleBean.getMatchInfo() != null) {
                startDateTime = scheduleBean.getMatchInfo().getMatchDatetime();
            } else {
                startDateTime = scheduleBean.getSectionInfo().getStartTime();
            }
            long startTime = DateUtils.dateStringToTimestamp(startDateTime, "yyyy-MM-dd HH:mm:ss");
            long difference = System.currentTimeMillis() - startTime;
            // The bean has started, or starts exactly now.
            if (difference >= 0) {
                // A started bean with status 1 is taken outright and ends the search.
                if (LiveUtils.getMatchStatus(scheduleBean) == 1) {
                    bestExhibitionPosition = position;
                    hasFoundBestPosition = true;
                } else {
                    // Otherwise the started bean with the smallest elapsed time so far is kept,
                    // without ending the search.
                    if (minDifference == 0) {
                        minDifference = difference;
                        bestExhibitionPosition = position;
                    } else {
                        if (difference < minDifference) {
                            minDifference = difference;
                            bestExhibitionPosition = position;
                        }
                    }
                }
            } else {
                // The first bean not yet started always ends the search. Example: if the latest
                // started bean began 1,800,000 ms ago and this one starts in 600,000 ms, this one
                // is chosen.
                difference = Math.abs(difference);
                // Position 0 is always a header, so 0 safely means no bean has been picked.
                if (bestExhibitionPosition == 0) {
                    bestExhibitionPosition = position;
                    minDifference = difference;
                    hasFoundBestPosition = true;
                } else {
                    if (difference < minDifference) {
                        minDifference = difference;
                        bestExhibitionPosition = position;
                    }
                    hasFoundBestPosition = true;
                }
            }
        }
    }

    private void collectInner24HourSchedule(ScheduleBean.DataBean scheduleBean) {
        long startTime = getStartTime(scheduleBean);

        // The window is 12 hours either side of now, 24 hours wide in total.
        if (Math.abs(System.currentTimeMillis() - startTime) <= HALF_DAY) {
            scheduleInner24Hours.add(scheduleBean);
        }
    }

    private void requestScheduleData() {
        if (schedule != null && !schedule.isDisposed()) {
            schedule.dispose();
        }
        schedule = NetworkHelper.getInstance().getAllSchedule().subscribe(
                new Consumer<ScheduleBean>() {
                    @Override
                    public void accept(ScheduleBean scheduleBean) {
                        JLog.d("" + scheduleBean);
                        // Cleared first, so an empty or null response counts as a failure for the
                        // freshness checks.
                        mLastRequestSuccessTime = 0;
                        if (scheduleBean != null && scheduleBean.getData() != null) {
                            LinkedHashMap<String, List<ScheduleBean.DataBean>> data = scheduleBean.getData();
                            if (data.size() > 0) {
                                mLastRequestSuccessTime = System.currentTimeMillis();
                                allScheduleMatches.clear();
                                Set<String> timeSet = data.keySet();
                                JLog.d(timeSet.toString());
                                // Keys are compared as yyyyMMdd strings, whose text order matches
                                // date order: keys for yesterday and later are kept, anything
                                // older is dropped.
                                long validTime = System.currentTimeMillis() - ONE_DAY;
                                String validDate = DateUtils.timeToFormat(validTime, "yyyyMMdd");
                                for (String time : timeSet) {
                                    if (time.compareTo(validDate) >= 0) {
                                        allScheduleMatches.put(time, data.get(time));
                                    }
                                }

                                // Each outcome, whether a new cache, an empty response, a null
                                // response or an error, rebuilds from allScheduleMatches and
                                // notifies, so failures redeliver the previous cache.
                                if (onScheduleDataUpdateListener != null) {
                                    onScheduleDataUpdateListener.onDataUpdate(handleMatchesData(competitionName));
                                }
                            } else {
                                if (onScheduleDataUpdateListener != null) {
                                    onScheduleDataUpdateListener.onDataUpdate(handleMatchesData(competitionName));
                                }
                            }
                        } else {
                            if (onScheduleDataUpdateListener != null) {
                                onScheduleDataUpdateListener.onDataUpdate(handleMatchesData(competitionName));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        JLog.e("", throwable);
                        mLastRequestSuccessTime = 0;
                        if (onScheduleDataUpdateListener != null) {
                            onScheduleDataUpdateListener.onDataUpdate(handleMatchesData(competitionName));
                        }
                    }
                });
    }

    /**
     * Prefers the match datetime and falls back to the section start time, both parsed as
     * yyyy-MM-dd HH:mm:ss.
     */
    private long getStartTime(ScheduleBean.DataBean scheduleBean) {
        if (scheduleBean.getMatchInfo() != null) {
            return DateUtils.dateStringToTimestamp(scheduleBean.getMatchInfo().getMatchDatetime(), "yyyy-MM-dd HH:mm:ss");
        } else {
            return DateUtils.dateStringToTimestamp(scheduleBean.getSectionInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * Delay until the next moment the list may change, capped at HALF_DAY (43,200,000 ms), and
     * also the delay used when every bean in the 12-hour window has ended.
     */
    private long getRefreshTime() {
        long refreshTime = HALF_DAY;

        long currentTimeMillis = System.currentTimeMillis();
        if (!scheduleInner24Hours.isEmpty()) {
            long minRefreshTime = HALF_DAY;

            for (ScheduleBean.DataBean scheduleBean : scheduleInner24Hours) {
                long startTime = getStartTime(scheduleBean);
                ScheduleBean.DataBean.SectionInfoBean sectionInfo = scheduleBean.getSectionInfo();
                long endTime = sectionInfo.getEndTime();
                // Ended matches cannot change the list any more.
                if (endTime < currentTimeMillis) {
                    continue;
                }

                // For live matches the earliest end among them is tracked.
                if (startTime < currentTimeMillis && endTime > currentTimeMillis) {
                    long countdown = endTime - currentTimeMillis;
                    if (countdown < minRefreshTime) {
                        minRefreshTime = countdown;
                    }
                } else {
                    // The first bean that has not started ends the scan. Example: a live match
                    // ending in 2,400,000 ms and the next one starting in 900,000 ms give 900,000.
                    if (startTime > currentTimeMillis) {
                        refreshTime = startTime - currentTimeMillis;
                    }
                    return Math.min(refreshTime, minRefreshTime);
                }
            }
            // Only live or ended beans were seen, so the earliest live end, or HALF_DAY if none,
            // is used.
            refreshTime = minRefreshTime;
        }

        return refreshTime;
    }
}
