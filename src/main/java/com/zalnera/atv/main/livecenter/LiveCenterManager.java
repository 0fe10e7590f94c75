/*
 * Loads the competition list and a day-keyed match schedule from the network, falls back to a disk
 * cache when a response is empty or fails, and delivers a filtered schedule list to one registered
 * listener. A schedule load flows through updateSchedules, which compares old and new day counts
 * and swaps in the new map. refreshScores then patches live scores for yesterday and today in
 * place, and filterSchedules builds the list for the selected competition, places currentIndex
 * with a spacer entry and arms the next refresh before notifyListener hands it over. A WeakHandler
 * drives polling: MSG_SCHEDULE_AUTO fires at a delay derived from match times and turns into a
 * jittered MSG_SCHEDULE_DRIVE, which reloads and re-posts itself every refreshTime. The callbacks
 * all mutate the same singleton state: scheduleMap, competitionName, listener and currentIndex.
 */
package com.zalnera.atv.main.livecenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.BaseDataBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean.DataBean.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RealTimeBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RootRealTimeBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.main.livecenter.callbacks.OnScheduleLoadListener;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 说明: 直播中心管理器
 *
 */
public class LiveCenterManager {

    // 刷新赛程的间隔时间
    private static long refreshTime = 5 * 60 * 1000;   // 默认5分钟

    static {
        // A positive configured second count overrides the 300000 ms default, e.g. 90 becomes
        // 90000 ms; zero or negative keeps the default.
        int refreshSecond = MatchStatusUtils.getRefreshSecondTime();
        if (refreshSecond > 0) {
            refreshTime = refreshSecond * 1000;
        }
        Logger2.debug("sRefreshTime=" + refreshTime);
    }

    /**
     * Created after the static block runs, so the handler below already sees the resolved
     * refreshTime.
     */
    public static final LiveCenterManager instance = new LiveCenterManager();

    /**
     * DRIVE performs a schedule load and re-arms itself; AUTO only converts a computed deadline
     * into a DRIVE after a random delay.
     */
    private static final int MSG_SCHEDULE_DRIVE = 1;
    private static final int MSG_SCHEDULE_AUTO = 2;

    // 赛事列表
    private List<CompetitionBean.DataBean.SportsBean> sportsList = new ArrayList<>();

    // 赛程（天）
    private LinkedHashMap<String, List<ScheduleBean.DataBean>> scheduleMap = new LinkedHashMap<>(15);

    // 当前赛事名称
    private String competitionName = "全部";

    /**
     * The single receiver of schedule results; set by selectCompetition and cleared by release.
     */
    private OnScheduleLoadListener listener;


    private Gson gson = new Gson();

    /**
     * Created lazily by cacheData or readCache; if construction throws it stays null and creation
     * is tried again on the next call.
     */
    private DiskLruCacheHelper cacheHelper;

    /**
     * Kept so a new competition request can dispose an in-flight one, and so release can cancel
     * it.
     */
    private Disposable competitionRequest;

    private Disposable scheduleRequest;

    /**
     * Index in the last filtered list where the spacer entry was inserted, set by calcCurrentIndex
     * or updateCurrentIndex.
     */
    private int currentIndex;  // 当前位置

    private LiveCenterManager() {
    }

    /**
     * WeakHandler is given this manager, and the lint warning about handler leaks is suppressed
     * for this anonymous subclass.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new WeakHandler<LiveCenterManager>(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Removing pending DRIVE messages before re-posting keeps exactly one periodic load
            // queued, so polling repeats every refreshTime until cancelRefresh.
            if (message.what == MSG_SCHEDULE_DRIVE) {
                loadSchedules();
                removeMessages(MSG_SCHEDULE_DRIVE);
                sendEmptyMessageDelayed(MSG_SCHEDULE_DRIVE, refreshTime);   // 自动刷新
            }

            // The delay is 10000 + 110000 * random ms, so it lies in [10000, 120000); for example
            // random 0.5 gives 65000 ms. It replaces the pending periodic DRIVE, so the next load
            // happens sooner.
            if (message.what == MSG_SCHEDULE_AUTO) {
                // 10 - 120秒以内随机数刷新
                long randomRefreshTime = (long) (10 * 1000 + 110 * 1000 * Math.random());
                Logger2.debug("randomRefreshTime=" + randomRefreshTime);

                removeMessages(MSG_SCHEDULE_DRIVE);
                sendEmptyMessageDelayed(MSG_SCHEDULE_DRIVE, randomRefreshTime);
            }
        }
    };

    /**
     * 获取昨天、今天、明天三天的赛程
     */
    private List<ScheduleBean.DataBean> getThreeDaySchedules() {
        // The three days are concatenated in the order yesterday, today, tomorrow under their
        // yyyyMMdd keys, and a missing day contributes nothing. calcCurrentIndex relies on this
        // order when it adds the count of earlier days.
        String yesterdayStr = getDateString(-1);
        String todayStr = getDateString(0);
        String tomorrowStr = getDateString(1);
        List<ScheduleBean.DataBean> yesterdayList = nonNullList(scheduleMap.get(yesterdayStr));
        List<ScheduleBean.DataBean> todayList = nonNullList(scheduleMap.get(todayStr));
        List<ScheduleBean.DataBean> tomorrowList = nonNullList(scheduleMap.get(tomorrowStr));

        int totalSize = yesterdayList.size() + todayList.size() + tomorrowList.size();
        List<ScheduleBean.DataBean> list = new ArrayList<>(totalSize);
        list.addAll(yesterdayList);
        list.addAll(todayList);
        list.addAll(tomorrowList);
        return list;
    }

    /**
     * 安排下一次刷新任务
     */
    private void scheduleNextRefresh() {
        // Only one AUTO deadline is kept. The computed delay can be zero or negative once end
        // times have passed, and Handler clamps a negative delay to zero, so the message then
        // fires at once.
        handler.removeMessages(MSG_SCHEDULE_AUTO);
        long refreshTime = computeRefreshDelay(false);
        Logger2.info("refreshTime=" + refreshTime);
        handler.sendEmptyMessageDelayed(MSG_SCHEDULE_AUTO, refreshTime);   // 自动刷新
    }

    /**
     * 安排数据刷新任务
     */
    public void scheduleRefresh() {
        // Repeated calls within 300 ms collapse into one load, and that load starts the
        // self-repeating DRIVE cycle.
        handler.removeMessages(MSG_SCHEDULE_DRIVE);
        handler.sendEmptyMessageDelayed(MSG_SCHEDULE_DRIVE, 300);
    }

    /**
     * 当前直播的位置
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public List<CompetitionBean.DataBean.SportsBean> getSportsList() {
        return sportsList;
    }

    /**
     * 赛事列表
     */
    public void loadCompetitions() {
        // Only one competition request runs at a time. An empty response or an error keeps a list
        // that is already loaded and falls back to the cache only when the list is still empty. A
        // valid response is cached and then replaces the list.
        if (competitionRequest != null && !competitionRequest.isDisposed()) {
            competitionRequest.dispose();
        }
        competitionRequest = NetworkHelper.getInstance().fetchCompetitions().subscribe(competitionBean -> {
            if (competitionBean == null || competitionBean.getData() == null) {
                if (!sportsList.isEmpty()) {
                    return;
                }
                CompetitionBean bean = readCache(CompetitionBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                setSports(bean);
            } else {
                cacheData(competitionBean);
                setSports(competitionBean);
            }
        }, throwable -> {
            Logger2.error("", throwable);

            if (!sportsList.isEmpty()) {
                return;
            }
            CompetitionBean bean = readCache(CompetitionBean.class);
            if (bean == null || bean.getData() == null) {
                return;
            }
            setSports(bean);
        });
    }

    /**
     * 刷新赛事赛程
     */
    public void refreshSchedules() {
        // Loads directly rather than through the handler, so the DRIVE timer is neither reset nor
        // started.
        loadSchedules();
    }

    private void loadSchedules() {
        // An empty response re-notifies the current filtered list with changed=false when data is
        // already held, so the listener still receives a result; otherwise the cached ScheduleBean
        // is used. A valid response is written to the cache before it replaces the map.
        if (scheduleRequest != null && !scheduleRequest.isDisposed()) {
            scheduleRequest.dispose();
        }
        scheduleRequest = NetworkHelper.getInstance().fetchSchedule().subscribe(scheduleBean -> {
            if (scheduleBean == null || scheduleBean.getData() == null || scheduleBean.getData().isEmpty()) {
                Logger2.info("scheduleBean is empty!!!");
                if (scheduleMap.isEmpty()) {
                    ScheduleBean bean = readCache(ScheduleBean.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    updateSchedules(bean);
                } else {
                    notifyListener(filterSchedules(competitionName), false);
                }
                return;
            }
            cacheData(scheduleBean);
            updateSchedules(scheduleBean);
        }, throwable -> {
            Logger2.error("", throwable);
            if (scheduleMap.isEmpty()) {
                ScheduleBean bean = readCache(ScheduleBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                updateSchedules(bean);
            } else {
                notifyListener(filterSchedules(competitionName), false);
            }
        });
    }

    /**
     * 切换赛事
     *
     * @param competitionName 赛事名称
     */
    public void selectCompetition(String competitionName, OnScheduleLoadListener listener) {
        // An empty name is treated as "全部". With no schedule loaded yet, the name and listener are
        // only stored for the first load. Otherwise the listener gets the filtered list at once
        // with changed=true, but name and listener are adopted only when that list is non-empty,
        // so later refreshes keep the previous selection.
        if (TextUtils.isEmpty(competitionName)) {
            competitionName = "全部";
        }
        Logger2.debug("competitionName=" + competitionName);
        if (scheduleMap.isEmpty()) {
            this.competitionName = competitionName;
            this.listener = listener;
        } else {
            List<ScheduleBean.DataBean> scheduleList = filterSchedules(competitionName);
            if (listener != null) {
                listener.onScheduleLoaded(scheduleList, true);
            }

            if (!scheduleList.isEmpty()) {
                this.competitionName = competitionName;
                this.listener = listener;
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Pending handler messages are not touched here; cancelRefresh removes them.
        sportsList.clear();
        scheduleMap.clear();
        listener = null;
        if (competitionRequest != null) {
            competitionRequest.dispose();
            competitionRequest = null;
        }
        if (scheduleRequest != null) {
            scheduleRequest.dispose();
            scheduleRequest = null;
        }
    }

    /**
     * Rebuilt from scratch each time. The list opens with two synthetic entries titled "我的预约" and
     * "全部", the same names filterSchedules handles specially, followed by the server's sports.
     */
    private void setSports(CompetitionBean competitionBean) {
        sportsList.clear();

        CompetitionBean.DataBean.SportsBean myReserve = new CompetitionBean.DataBean.SportsBean();
        myReserve.setTitle("我的预约");
        sportsList.add(myReserve);

        CompetitionBean.DataBean.SportsBean totalList = new CompetitionBean.DataBean.SportsBean();
        totalList.setTitle("全部");
        sportsList.add(totalList);

        CompetitionBean.DataBean data = competitionBean.getData();
        sportsList.addAll(data.getSports());
    }

    /**
     * 初始化赛程信息
     *
     * @param scheduleBean 赛程
     */
    private void updateSchedules(ScheduleBean scheduleBean) {
        // 更新数据
        boolean isScheduleChanged = isScheduleChanged(scheduleBean.getData());  // 是否发生改变
        // The comparison must run before the old map is replaced. Notification waits for the score
        // refresh callback, so the listener receives entries whose MatchInfo has already been
        // patched in place.
        scheduleMap = scheduleBean.getData();

        // 刷新比分
        refreshScores(scheduleMap, () -> notifyListener(filterSchedules(competitionName), isScheduleChanged));
    }

    /**
     * Picks the first entry whose section state is 0 or 1, falling back to the last index. For
     * example, states [2,2,1,0] give 2 and [2,2] give 1; the spacer is later inserted at that
     * position.
     */
    private void updateCurrentIndex(List<ScheduleBean.DataBean> scheduleList) {
        currentIndex = scheduleList.size() - 1;
        int len = scheduleList.size();
        for (int i = 0; i < len; i++) {
            ScheduleBean.DataBean schedule = scheduleList.get(i);
            int scheduleStatus = MatchStatusUtils.getSectionState(schedule);
            if (scheduleStatus == 1 || scheduleStatus == 0) {
                currentIndex = i;
                break;
            }
        }
    }

    public void cancelRefresh() {
        // Removes every pending DRIVE and AUTO message, stopping both timers until scheduleRefresh
        // is called again.
        handler.removeCallbacksAndMessages(null);
    }

    private void calcCurrentIndex(int scheduleSize) {
        // Finds the first state-0 or state-1 entry in the three-day window and shifts it by the
        // number of entries in map keys that precede yesterday's key. This relies on the map's
        // insertion order matching the order of the full list. Example: earlier days with 5 and 3
        // entries and a hit at window index 4 give 8 + 4 = 12.
        List<ScheduleBean.DataBean> threeDayScheduleList = getThreeDaySchedules();

        int newCurrentIndex = -1;
        int len = threeDayScheduleList.size();
        for (int i = 0; i < len; i++) {
            ScheduleBean.DataBean schedule = threeDayScheduleList.get(i);
            int scheduleStatus = MatchStatusUtils.getSectionState(schedule);
            if (scheduleStatus == 1 || scheduleStatus == 0) {
                newCurrentIndex = i;
                break;
            }
        }

        // Uses the same 24-hour subtraction as getDateString(-1), so the key matches the window's
        // yesterday.
        long yesterdayTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;  // 昨天的时间戳
        String yesterdayStr = DateUtils2.format(yesterdayTime, "yyyyMMdd");
        int beforeYesterdaySize = 0;    // 前天及前天之前的条目数
        Set<String> scheduleMapKeySet = scheduleMap.keySet();
        for (String key : scheduleMapKeySet) {
            if (key.equals(yesterdayStr)) {
                break;
            }
            List<ScheduleBean.DataBean> scheduleList = nonNullList(scheduleMap.get(key));
            beforeYesterdaySize += scheduleList.size();
        }
        // With no hit, newCurrentIndex is -1 and the result is one before yesterday's first entry.
        // If yesterday's key is absent, every entry is counted and the clamp moves the index to
        // the last entry.
        currentIndex = beforeYesterdaySize + newCurrentIndex;
        // Clamped so the index stays within the list.
        if (currentIndex > scheduleSize - 1) {
            currentIndex = scheduleSize - 1;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
    }

    /**
     * 筛选出不同赛事的赛程
     */
    private List<ScheduleBean.DataBean> filterSchedules(String competitionName) {
        // Three modes. "全部" takes every day; "我的预约" keeps entries from yesterday onward whose
        // sections match a reserved game; any other name keeps entries whose cataTitle equals it
        // exactly. An empty result returns early, leaving currentIndex and the AUTO timer
        // unchanged.
        List<ScheduleBean.DataBean> scheduleList = new ArrayList<>();

        if (TextUtils.equals(competitionName, "全部")) {
            Set<String> scheduleMapKeySet = scheduleMap.keySet();
            for (String key : scheduleMapKeySet) {
                List<ScheduleBean.DataBean> daySchedules = nonNullList(scheduleMap.get(key));
                scheduleList.addAll(daySchedules);
            }
            if (scheduleList.isEmpty()) {
                return scheduleList;
            }
            calcCurrentIndex(scheduleList.size());
        } else if (TextUtils.equals(competitionName, "我的预约")) {
            // The reservation list comes from the sports service resolved through ARouter; with
            // none, the result is empty.
            List<GameItem> subscribeList = ARouter.getInstance().navigation(ISportsService.class).getGamesAfter(24 * 60 * 60 * 1000);
            if (subscribeList == null || subscribeList.isEmpty()) {  // 无预约
                return scheduleList;
            }

            List<ScheduleBean.DataBean> tempScheduleList = new ArrayList<>();
            // 过滤掉一天前的赛程
            String yesterdayDataStr = DateUtils2.format(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyyMMdd");
            Set<String> scheduleMapKeySet = scheduleMap.keySet();
            for (String key : scheduleMapKeySet) {
                // Keys are fixed-width yyyyMMdd digits, so string comparison orders them by date,
                // e.g. "20240101" < "20240102".
                if (key.compareTo(yesterdayDataStr) < 0) { // 一天前
                    continue;
                }

                List<ScheduleBean.DataBean> daySchedules = nonNullList(scheduleMap.get(key));
                tempScheduleList.addAll(daySchedules);
            }

            for (ScheduleBean.DataBean schedule : tempScheduleList) {
                // Each schedule's section info is dereferenced directly, so each entry is expected
                // to carry one.
                List<ScheduleBean.DataBean.SectionInfoBean.ListBean> sectionList = schedule.getSectionInfo().getList();
                for (GameItem gameItem : subscribeList) {
                    boolean contains = containsSection(gameItem.sectionId, sectionList);
                    if (contains) {
                        scheduleList.add(schedule);
                        break;
                    }
                }
            }

            if (scheduleList.isEmpty()) {
                return scheduleList;
            }
            updateCurrentIndex(scheduleList);
        } else {
            List<ScheduleBean.DataBean> tempScheduleList = new ArrayList<>();
            Set<String> scheduleMapKeySet = scheduleMap.keySet();
            for (String key : scheduleMapKeySet) {
                List<ScheduleBean.DataBean> daySchedules = nonNullList(scheduleMap.get(key));
                tempScheduleList.addAll(daySchedules);
            }
            for (ScheduleBean.DataBean schedule : tempScheduleList) {
                if (!competitionName.equals(schedule.getCataTitle())) {
                    continue;
                }
                scheduleList.add(schedule);
            }
            if (scheduleList.isEmpty()) {
                return scheduleList;
            }
            updateCurrentIndex(scheduleList);
        }
        // The empty spacer makes the returned list one longer than the matches. Inserting at
        // currentIndex stays valid because both index paths keep it within [0, size-1].
        ScheduleBean.DataBean dataBean = new ScheduleBean.DataBean();   // 间隔条目
        scheduleList.add(currentIndex, dataBean);

        // 安排下一次刷新任务
        scheduleNextRefresh();
        return scheduleList;
    }

    /**
     * Compares the string id against the numeric section id rendered as a string, so "123" matches
     * 123; a null or empty section list never matches.
     */
    private boolean containsSection(String sectionId, List<ScheduleBean.DataBean.SectionInfoBean.ListBean> sectionList) {
        if (sectionList == null || sectionList.isEmpty()) {
            return false;
        }
        for (ScheduleBean.DataBean.SectionInfoBean.ListBean section : sectionList) {
            if (TextUtils.equals(sectionId, String.valueOf(section.getSectionId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the map's own list when present, so callers here only read it or copy it with addAll
     * into new lists.
     */
    private List<ScheduleBean.DataBean> nonNullList(List<ScheduleBean.DataBean> scheduleList) {
        if (scheduleList == null) {
            return new ArrayList<>(0);
        }
        return scheduleList;
    }

    /**
     * An empty old map always counts as changed. Otherwise old days are walked in order up to and
     * including today, comparing per-day counts, and a day missing from the new map counts as 0.
     * Example: yesterday 4 entries before and 5 now gives true. Equal counts with different
     * content, later days and keys only in the new map give false.
     */
    private boolean isScheduleChanged(LinkedHashMap<String, List<ScheduleBean.DataBean>> newScheduleMap) {
        if (scheduleMap.isEmpty()) {
            return true;
        }
        String todayDataStr = getDateString(0);
        Set<String> scheduleMapKeys = scheduleMap.keySet();
        for (String key : scheduleMapKeys) {
            List<ScheduleBean.DataBean> oldDaySchedules = nonNullList(scheduleMap.get(key));
            List<ScheduleBean.DataBean> newDaySchedules = nonNullList(newScheduleMap.get(key));
            int oldSize = oldDaySchedules.size();
            int newSize = newDaySchedules.size();
            if (oldSize != newSize) {
                return true;
            }
            if (todayDataStr.equals(key)) {  // 只比较到今天为止的赛程
                break;
            }
        }
        return false;
    }

    /**
     * 计算刷新时间
     */
    private long computeRefreshDelay(boolean isRetry) {
        // Starts from a 12-hour cap and walks the three-day window, skipping state 2. The first
        // state-0 entry returns at once with the time until its section start. Other entries lower
        // the cap to the time until the match start if the match has not begun, or else to the
        // time until the section's end. Example: at 10:00, a match at 10:30 gives 1800000; a later
        // state-0 section at 11:00 then returns min(1800000, 3600000) = 1800000.
        long currentTime = System.currentTimeMillis();
        List<ScheduleBean.DataBean> threeDayScheduleList = getThreeDaySchedules();

        long refreshTime = 12 * 60 * 60 * 1000; // 默认12小时刷新
        int len = threeDayScheduleList.size();
        for (int i = 0; i < len; i++) {
            ScheduleBean.DataBean schedule = threeDayScheduleList.get(i);
            int scheduleStatus = MatchStatusUtils.getSectionState(schedule);
            if (scheduleStatus == 2) {
                continue;
            } else if (scheduleStatus == 0) {
                long startTimeMillis = DateUtils2.parse(schedule.getSectionInfo().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                return Math.min(refreshTime, startTimeMillis - currentTime);
            }

            long endTime = schedule.getSectionInfo().getEndTime();
            MatchInfoBean matchInfo = schedule.getMatchInfo();
            if (matchInfo != null) {
                String matchDateTime = matchInfo.getMatchDatetime();
                long matchTime = DateUtils2.parse(matchDateTime, "yyyy-MM-dd HH:mm:ss");
                if (currentTime < matchTime) { // 未开始
                    refreshTime = Math.min(refreshTime, matchTime - currentTime);
                } else {    // 已开始
                    refreshTime = Math.min(refreshTime, endTime - currentTime);
                }
            } else {
                refreshTime = Math.min(refreshTime, endTime - currentTime);
            }
        }

        return refreshTime;
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void notifyListener(List<ScheduleBean.DataBean> scheduleList, boolean isScheduleChanged) {
        if (listener != null) {
            listener.onScheduleLoaded(scheduleList, isScheduleChanged);
        }
    }

    /**
     * The offset product is int arithmetic, which stays in range for offsets up to about ±24 days;
     * the callers here pass -1, 0 or 1.
     */
    private String getDateString(int offsetInDays) {
        long timeMillis = System.currentTimeMillis();
        timeMillis += offsetInDays * 24 * 60 * 60 * 1000;  // 偏移的时间戳
        return DateUtils2.format(timeMillis, "yyyyMMdd");
    }

    /**
     * 比分刷新回调
     */
    interface RefreshCallback {
        /**
         * Every exit path of refreshScores ends with one call to this callback, whether it finds
         * nothing to refresh, gets an empty response, succeeds or fails.
         */
        void onRefresh();
    }

    /**
     * 写缓存
     */
    private void cacheData(BaseDataBean t) {
        // The helper is created on the calling thread, while serialization and the write run on
        // the io scheduler. The key is the class's simple name, so each type has one entry that
        // every write overwrites and that readCache reads back.
        Logger2.debug("");
        if (cacheHelper == null) {
            try {
                cacheHelper = new DiskLruCacheHelper(BaseApplication.sContext);
            } catch (IOException e) {
                Logger2.error("IOException", e);
            }
        }

        Observable.create(emitter -> {
            if (cacheHelper != null) {
                String cacheJson = gson.toJson(t);
                cacheHelper.put(t.getClass().getSimpleName(), cacheJson);
                Logger2.debug("writeCacheData: " + t.getClass().getSimpleName() + " success");
                emitter.onNext(t.getClass().getSimpleName() + " success");
            } else {
                emitter.onNext(t.getClass().getSimpleName() + " fail");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> Logger2.debug("writeCacheData: " + s));
    }

    /**
     * 读取缓存数据
     */
    private <T> T readCache(Class<T> cls) {
        // Reads synchronously on the calling thread; a missing entry yields a null string, which
        // Gson turns into null, and callers treat that as no cache.
        if (cacheHelper == null) {
            try {
                cacheHelper = new DiskLruCacheHelper(BaseApplication.sContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cacheHelper != null) {
            String cacheJson = cacheHelper.getAsString(cls.getSimpleName());
            return gson.fromJson(cacheJson, cls);
        }
        return null;
    }

    /**
     * 获取昨天、今天的真实比分
     */
    private void refreshScores(LinkedHashMap<String, List<ScheduleBean.DataBean>> scheduleMap, RefreshCallback callback) {
        // Collects yesterday's and today's entries, skipping those without MatchInfo or with match
        // status 4 or 2. The scan stops at the first match starting an hour or more away, so later
        // entries are assumed to start even later. Each match id is joined into the request and
        // mapped to its position in this combined list.
        Logger2.debug("");
        // 昨天、今天的所有赛事id（用于获取真实比分）
        String yesterdayDataStr = getDateString(-1);
        String todayDataStr = getDateString(0);

        List<ScheduleBean.DataBean> yesterdayScheduleList = nonNullList(scheduleMap.get(yesterdayDataStr));
        List<ScheduleBean.DataBean> todayScheduleList = nonNullList(scheduleMap.get(todayDataStr));

        List<ScheduleBean.DataBean> oldScheduleList;
        int totalSize = yesterdayScheduleList.size() + todayScheduleList.size();
        oldScheduleList = new ArrayList<>(totalSize);
        oldScheduleList.addAll(yesterdayScheduleList);
        oldScheduleList.addAll(todayScheduleList);

        // 提取赛事id
        StringBuilder matchIdsBuilder = new StringBuilder();
        SparseIntArray matchIdPositionArray = new SparseIntArray();
        for (int i = 0; i < totalSize; i++) {
            ScheduleBean.DataBean schedule = oldScheduleList.get(i);
            MatchInfoBean matchInfo = schedule.getMatchInfo();
            if (matchInfo == null) {
                continue;
            }
            int scheduleStatus = MatchStatusUtils.getMatchStatus(schedule);
            if (scheduleStatus == 4 || scheduleStatus == 2) {
                continue;
            }
            // 开始时间在一小时以后的赛事及其后的赛事不再刷新
            if (isUpcoming(matchInfo)) {
                break;
            }
            matchIdsBuilder.append(matchInfo.getMatchId());
            matchIdsBuilder.append(",");
            matchIdPositionArray.put(matchInfo.getMatchId(), i);    //(寻找MatchBean.DataBean中的MatchInfo节点)
        }

        // 没有需要刷新的赛事，不刷新分数
        if (matchIdsBuilder.length() == 0) {
            callback.onRefresh();
            return;
        }

        // Drops the trailing comma, e.g. "101,102," becomes "101,102".
        String matchIds = matchIdsBuilder.substring(0, matchIdsBuilder.length() - 1);
        NetworkHelper.getInstance().fetchRealTime(matchIds).subscribe(rootRealTimeBean -> {
            Logger2.debug("");

            if (rootRealTimeBean == null || rootRealTimeBean.getData() == null) {
                callback.onRefresh();
                return;
            }

            RealTimeBean realTimeBean = rootRealTimeBean.getData();
            if (realTimeBean == null) {
                callback.onRefresh();
                return;
            }

            List<RealTimeBean.RealTime> realTimeList = realTimeBean.getList();
            if (realTimeList == null || realTimeList.isEmpty()) {
                callback.onRefresh();
                return;
            }

            for (RealTimeBean.RealTime realTimeMatch : realTimeList) {
                String sdspMatchId = realTimeMatch.getSdspMatchId();

                // The server's id string is parsed back to the int key used when building the
                // request to find the entry's position.
                int scheduleIndex = matchIdPositionArray.get(Integer.parseInt(sdspMatchId)); // 获取赛事id对应的position
                ScheduleBean.DataBean schedule = oldScheduleList.get(scheduleIndex);
                MatchInfoBean matchInfo = schedule.getMatchInfo();
                // Status and both scores are written into the shared MatchInfo objects, so the
                // maps and lists holding them see the new values.
                matchInfo.setStatus(realTimeMatch.getStatus());
                matchInfo.getHomeTeam().setScore(realTimeMatch.getHomeTeamScore());
                matchInfo.getGuestTeam().setScore(realTimeMatch.getGuestTeamScore());
            }
            callback.onRefresh();
        }, throwable -> {
            callback.onRefresh();
        });
    }

    /**
     * 比赛开始时间是否在一小时以后
     */
    private boolean isUpcoming(MatchInfoBean matchInfo) {
        // True only when the start is at least 3600000 ms away; a match starting in 59 minutes, or
        // one already started (negative delta), is still refreshed.
        long currentTime = System.currentTimeMillis();
        long matchStartTime = DateUtils2.parse(matchInfo.getMatchDatetime(), "yyyy-MM-dd HH:mm:ss");
        long deltaTime = matchStartTime - currentTime;
        return deltaTime >= 3600 * 1000;
    }
}
