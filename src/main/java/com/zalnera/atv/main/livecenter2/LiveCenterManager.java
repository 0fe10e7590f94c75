/*
 * Keeps a single shared store of live-center data: the competition list, the competition subject
 * blocks and a date-keyed match schedule, each fetched through NetworkHelper. Every fetch result
 * is written to a disk cache on an IO thread, and a failed fetch falls back to that cache.
 * buildList flattens the schedule into date titles and matches for one competition name and, as it
 * goes, records the nearest match and the matches within twelve hours. refreshHandler drives the
 * refreshes: it refetches on a fixed period, refetches after a random delay, or rebuilds the list
 * locally, and the next delay is derived from the upcoming match times. The attached MatchFilter
 * receives each rebuilt list; detachListener and stopRefresh cancel every pending refresh message.
 */
package com.zalnera.atv.main.livecenter2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.main.livecenter2.listener.MatchFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveCenterManager {

    /**
     * Disk cache keys. CACHE_TIME is written together with the schedule so that restoring can
     * rebuild the date cutoff relative to when the data was saved.
     */
    private static final String CACHE_COMPETITION = "live_center_competition";
    private static final String CACHE_COMPETITION_SUBJECT = "live_center_competition_subject";
    private static final String CACHE_SCHEDULE = "live_center_schedule";
    private static final String CACHE_TIME = "live_center_time";

    private CompetitionBean competitionBean;
    private CompetitionSubject competitionSubject;
    private ScheduleBean scheduleBean;
    /**
     * Entries for the competition selector. Whenever it is filled, two local entries titled "我的预约"
     * and "全部" come first, followed by the server's sports.
     */
    private List<CompetitionBean.DataBean.SportsBean> sportsList = new ArrayList<>();
    /**
     * Schedule keyed by yyyyMMdd strings, in the order the server map iterates. Keys before the
     * day preceding the fetch or cache time are dropped. It is replaced only when a non-empty map
     * arrives.
     */
    private LinkedHashMap<String, List<ScheduleBean.DataBean>> scheduleMap = new LinkedHashMap<>();
    /**
     * Looked up by buildList per competition name. Nothing in this class stores into it, so
     * buildList starts from a new list unless an entry already exists.
     */
    private final Map<String, List<Object>> listCache = new HashMap<>();

    /**
     * Time of the last fetch that returned a non-empty schedule. 0 means no usable fetch, so
     * refreshScheduleIfNeeded fetches and scheduleRefreshMessage fetches immediately.
     */
    private long lastFetchTime;
    /**
     * Chooses the refresh kind: when true, scheduled refreshes rebuild the list locally (message
     * 3) instead of refetching (message 2).
     */
    private boolean longConnected;
    private MatchFilter listener;
    /**
     * The in-flight schedule request. fetchSchedule disposes it before starting another, so only
     * the newest response updates the data.
     */
    private Disposable scheduleDisposable;

    /**
     * 根据时间计算出来最近的那场
     */
    private int nearestIndex;
    /**
     * 如果找到正在直播的了
     */
    private boolean matchFound;
    /**
     * 记录最近的那场时间差
     */
    private long minTimeDiff;

    /**
     * Period, in milliseconds, of the repeating schedule fetch (message 1).
     */
    private static long sRefreshTime = 5 * 60 * 1000L;

    static {
        // 刷新间隔可通过系统属性配置（秒）
        String refreshTime = MatchStatusUtils.getSystemProperty("persist.live.refresh_time");
        if (!TextUtils.isEmpty(refreshTime)) {
            try {
                // The property is in seconds. For example, "300" gives 300000 ms. A non-numeric
                // value falls back to five minutes.
                sRefreshTime = Integer.parseInt(refreshTime) * 1000;
            } catch (NumberFormatException e) {
                sRefreshTime = 5 * 60 * 1000L;
            }
        }
        Logger2.debug("sRefreshTime=" + sRefreshTime);
    }

    /**
     * Blocks from the competition subject response, searched by getContentId.
     */
    private List<CompetitionSubject.DataBean.ListBlockElementBean> blockElements = new ArrayList<>(
            30);
    /**
     * Remembers the content id found for each title, so each title is looked up in blockElements
     * only once.
     */
    private Map<String, String> contentIdByTitle = new HashMap<>();

    private DiskLruCacheHelper diskCache;
    private Gson gson;
    /**
     * Holds the yyyyMMdd key of the day before the fetch or cache time. It is both the schedule
     * cutoff and the key that buildList checks to decide whether to filter out ended matches.
     */
    private String todayKey;

    /**
     * The filter currently attached. Each refresh rebuilds the list with this name.
     */
    private String competitionName = "全部";
    /**
     * Created without a Looper argument, so it uses the looper of the thread that first calls
     * getInstance. All refresh messages and posts run there.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Periodic network refresh: fetch now, then requeue itself after sRefreshTime.
                case 1:
                    fetchSchedule();
                    sendEmptyMessageDelayed(1, sRefreshTime);
                    break;
                case 2:
                    // Replaces the periodic fetch with one fetch after a random delay.
                    // Math.random() in [0,1) gives a delay from 10000 up to just under 120000 ms.
                    // Case 1 then restarts the periodic chain.
                    removeMessages(1);
                    // 10-120秒刷新一次
                    long randomTime = (long) (Math.random() * 110 * 1000 + 10000);

                    Logger2.debug("randomRefreshTime=" + randomTime);
                    sendEmptyMessageDelayed(1, randomTime);
                    break;
                // Local refresh only: rebuilds the list from data already held and pushes it, with
                // no network call.
                case 3:
                    if (listener != null) {
                        listener.onScheduleList(buildList(competitionName));
                    }
                    break;
            }
        }
    };
    /**
     * Matches whose start lies within twelve hours either side of now. buildList refills it, and
     * computeRefreshDelay reads it to time the next refresh.
     */
    private List<ScheduleBean.DataBean> upcomingMatches = new ArrayList<>();

    private LiveCenterManager() {
        this.gson = new Gson();
    }

    /**
     * Holder idiom: the instance is created lazily, when getInstance first loads this class, and
     * the JVM's class initialisation makes the creation thread-safe.
     */
    private static class LiveCenterHolder {
        private static LiveCenterManager instance = new LiveCenterManager();
    }

    public static LiveCenterManager getInstance() {
        return LiveCenterHolder.instance;
    }

    /**
     * Loads the competitions. On success, sportsList is rebuilt. On error, the cached copy is
     * restored, and the same two local entries are prepended there.
     */
    public void fetchCompetition() {
        NetworkHelper.getInstance().fetchCompetitions().subscribe(new Consumer<CompetitionBean>() {
            @Override
            public void accept(CompetitionBean data) {
                competitionBean = data;
                // 记录缓存
                writeCacheAsync(CACHE_COMPETITION);
                Logger2.debug("" + competitionBean);
                if (data == null || data.getData() == null) {
                    return;
                }
                sportsList.clear();
                CompetitionBean.DataBean dataX = data.getData();
                // Two local selector entries with only a title set. buildList gives "我的预约" and
                // "全部" their special meanings.
                CompetitionBean.DataBean.SportsBean sportsBean = new CompetitionBean.DataBean.SportsBean();
                sportsBean.setTitle("我的预约");
                sportsList.add(sportsBean);
                CompetitionBean.DataBean.SportsBean sportsBean2 = new CompetitionBean.DataBean.SportsBean();
                sportsBean2.setTitle("全部");
                sportsList.add(sportsBean2);
                sportsList.addAll(dataX.getSports());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger2.error("", throwable);
                restoreFromCache(CACHE_COMPETITION);
            }
        });
    }

    /**
     * Loads the subject blocks used by getContentId. On error, they are restored from the disk
     * cache.
     */
    public void fetchCompetitionSubject() {
        NetworkHelper.getInstance().fetchCompetitionSubject().subscribe(new Consumer<CompetitionSubject>() {
            @Override
            public void accept(CompetitionSubject data) {
                competitionSubject = data;
                // 记录缓存
                writeCacheAsync(CACHE_COMPETITION_SUBJECT);

                Logger2.debug("" + data);
                if (data == null || data.getData() == null) {
                    return;
                }

                // Replaces the list reference. contentIdByTitle is not cleared, so titles already
                // resolved keep their earlier ids.
                blockElements = data.getData().getList_block_element();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger2.error("", throwable);
                restoreFromCache(CACHE_COMPETITION_SUBJECT);
            }
        });
    }

    /**
     * Fetches only while lastFetchTime is 0, which holds before the first non-empty response,
     * after reset and after an empty or failed fetch.
     */
    public void refreshScheduleIfNeeded() {
        if (lastFetchTime != 0) {
            return;
        }
        fetchSchedule();
    }

    /**
     * True once any schedule, fetched or restored from cache, has been kept.
     */
    public boolean hasScheduleData() {
        return scheduleMap.size() > 0;
    }

    /**
     * 断开listener
     */
    public void detachListener() {
        // Only the reference is dropped, not disposed. A request already running still completes
        // and updates the data, but it finds no listener to notify.
        listener = null;
        scheduleDisposable = null;
        stopRefresh();
    }

    /**
     * 清空数据, 下次重新获取赛程数据
     */
    public void reset() {
        detachListener();
        // Forces the next refreshScheduleIfNeeded or scheduleRefreshMessage to fetch at once. The
        // schedule data itself stays in memory.
        lastFetchTime = 0;
    }

    /**
     * Resumes the periodic fetch where it left off. If the last fetch is younger than
     * sRefreshTime, message 1 is queued for the remaining time plus 100 ms. For example, with a
     * 300000 ms period and a fetch 120000 ms ago, the delay is 180100 ms. Otherwise message 1 is
     * sent now.
     */
    public void scheduleRefreshMessage() {
        long timeDiff = System.currentTimeMillis() - lastFetchTime;
        Logger2.debug("timeDiff=" + timeDiff);
        if (timeDiff < sRefreshTime) {
            // 重置时间
            refreshHandler.sendEmptyMessageDelayed(1, sRefreshTime - timeDiff + 100);

            // With data already present, the current list is pushed asynchronously through the
            // handler, so the caller sees it without waiting for the next fetch.
            if (scheduleMap.size() > 0) {
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        listener.onScheduleList(buildList(competitionName));
                    }
                });
            }
        } else {
            refreshHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Clears the nearest-match search state that updateNearest accumulates during one buildList
     * pass.
     */
    private void resetNearest() {
        nearestIndex = 0;
        matchFound = false;
        minTimeDiff = 0;
    }

    /**
     * Network schedule fetch. Every outcome ends by pushing a rebuilt list to the listener, if one
     * is attached.
     */
    private void fetchSchedule() {
        if (scheduleDisposable != null && !scheduleDisposable.isDisposed()) {
            scheduleDisposable.dispose();
        }
        scheduleDisposable = NetworkHelper.getInstance()
                .fetchSchedule()
                .subscribe(new Consumer<ScheduleBean>() {
                    @Override
                    public void accept(ScheduleBean data) {
                        scheduleBean = data;
                        // 记录缓存
                        writeCacheAsync(CACHE_SCHEDULE);
                        Logger2.debug("" + data);
                        // lastFetchTime becomes non-zero only when the response holds at least one
                        // date. An empty response therefore lets refreshScheduleIfNeeded try
                        // again.
                        lastFetchTime = 0;
                        if (data != null && data.getData() != null) {
                            LinkedHashMap<String, List<ScheduleBean.DataBean>> map = data.getData();
                            if (map.size() > 0) {
                                lastFetchTime = System.currentTimeMillis();
                                scheduleMap.clear();
                                Set<String> keySet = map.keySet();
                                Logger2.debug(keySet.toString());
                                // The cutoff is the day before now. Keys are fixed-width yyyyMMdd
                                // digits, so compareTo orders them by date, and keys before
                                // yesterday are skipped as finished days.
                                long dt = (System.currentTimeMillis() - 3600 * 24 * 1000);
                                todayKey = DateUtils2.formatDate(dt, "yyyyMMdd");
                                for (String key : keySet) {
                                    //是否大于前一天（已结束的比赛）
                                    if (key.compareTo(todayKey) < 0) {
                                        continue;
                                    }
                                    scheduleMap.put(key, map.get(key));
                                }

                                if (listener != null) {
                                    listener.onScheduleList(buildList(competitionName));
                                }
                            } else {
                                if (listener != null) {
                                    listener.onScheduleList(buildList(competitionName));
                                }
                            }

                        } else {
                            if (listener != null) {
                                listener.onScheduleList(buildList(competitionName));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger2.error("", throwable);
                        // After a failure, the cache is used only when nothing is held in memory
                        // (see restoreFromCache), and the next refreshScheduleIfNeeded fetches
                        // again.
                        lastFetchTime = 0;
                        restoreFromCache(CACHE_SCHEDULE);
                        if (listener != null) {
                            listener.onScheduleList(buildList(competitionName));
                        }
                    }
                });
    }

    /**
     * 从硬盘缓存中获取赛程数据，赛程列表数据
     */
    private void restoreFromCache(String type) {
        // The disk cache is created lazily under the instance lock, which writeCacheAsync also
        // takes, so the IO thread and this caller create at most one. If creation fails, the
        // restore is abandoned.
        synchronized (this) {
            if (diskCache == null) {
                try {
                    diskCache = new DiskLruCacheHelper(BaseApplication.sContext);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Each type is parsed from its stored JSON and the derived fields are rebuilt the same way
        // as after a successful fetch.
        switch (type) {
            case CACHE_COMPETITION:
                competitionBean = gson.fromJson(diskCache.getAsString(CACHE_COMPETITION),
                        CompetitionBean.class);
                if (competitionBean != null && competitionBean.getData() != null) {
                    sportsList.clear();
                    CompetitionBean.DataBean.SportsBean sportsBean = new CompetitionBean.DataBean.SportsBean();
                    sportsBean.setTitle("我的预约");
                    sportsList.add(sportsBean);
                    CompetitionBean.DataBean.SportsBean sportsBean2 = new CompetitionBean.DataBean.SportsBean();
                    sportsBean2.setTitle("全部");
                    sportsList.add(sportsBean2);
                    sportsList.addAll(competitionBean.getData().getSports());
                }
                break;
            case CACHE_COMPETITION_SUBJECT:
                competitionSubject = gson.fromJson(
                        diskCache.getAsString(CACHE_COMPETITION_SUBJECT),
                        CompetitionSubject.class);
                if (competitionSubject != null && competitionSubject.getData() != null) {
                    blockElements = competitionSubject.getData().getList_block_element();
                }
                break;
            case CACHE_SCHEDULE:
                // The schedule is restored only when neither a parsed response nor a kept schedule
                // exists, so the cache never overwrites live data.
                if (scheduleBean != null) {
                    return;
                }
                if (scheduleMap.size() != 0) {
                    return;
                }
                scheduleBean = gson.fromJson(diskCache.getAsString(CACHE_SCHEDULE),
                        ScheduleBean.class);
                // If the stored write time does not parse, now is used, which makes the cutoff the
                // same as for a fresh fetch.
                long cacheTime;
                try {
                    cacheTime = Long.valueOf(diskCache.getAsString(CACHE_TIME));
                } catch (NumberFormatException e) {
                    cacheTime = System.currentTimeMillis();
                }
                if (scheduleBean == null || scheduleBean.getData() == null) {
                    return;
                }
                LinkedHashMap<String, List<ScheduleBean.DataBean>> map = scheduleBean.getData();
                if (map.size() > 0) {
                    scheduleMap.clear();
                    Set<String> keySet = map.keySet();
                    Logger2.debug(keySet.toString());
                    // The cutoff is the day before the cache was written, not the day before now.
                    // Days that have passed since then stay in scheduleMap, and lastFetchTime is
                    // not set.
                    long dt = cacheTime - (3600 * 24 * 1000);
                    todayKey = DateUtils2.formatDate(dt, "yyyyMMdd");
                    for (String key : keySet) {
                        //是否大于前一天（已结束的比赛）
                        if (key.compareTo(todayKey) < 0) {
                            continue;
                        }
                        scheduleMap.put(key, map.get(key));
                    }
                }
                break;
        }
    }


    /**
     * Serialises the named field on an IO thread and stores it under its key. The field is read
     * when the task runs, so a value assigned in between is the one written.
     */
    private void writeCacheAsync(String type) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // Same lock as restoreFromCache, so the lazy creation of diskCache is not raced.
                synchronized (LiveCenterManager.this) {
                    if (diskCache == null) {
                        try {
                            diskCache = new DiskLruCacheHelper(BaseApplication.sContext);
                        } catch (IOException e2) {
                            LogUtil.log(e2.toString());
                            e2.printStackTrace();
                        }
                    }
                }

                if (diskCache != null) {
                    switch (type) {
                        case CACHE_COMPETITION:
                            String competitionData = gson.toJson(competitionBean);
                            diskCache.put(CACHE_COMPETITION, competitionData);
                            break;
                        case CACHE_COMPETITION_SUBJECT:
                            String subjectData = gson.toJson(competitionSubject);
                            diskCache.put(CACHE_COMPETITION_SUBJECT, subjectData);
                            break;
                        case CACHE_SCHEDULE:
                            String scheduleData = gson.toJson(scheduleBean);
                            diskCache.put(CACHE_SCHEDULE, scheduleData);
                            // The write time is stored beside the schedule so that
                            // restoreFromCache can compute its date cutoff.
                            diskCache.put(CACHE_TIME, String.valueOf(System.currentTimeMillis()));
                            break;
                    }
                }
                // The result is reported to the main thread, where it is only logged.
                LogUtil.log("writeCacheData: " + type + " success");
                e.onNext(type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        LogUtil.log("writeCacheData: " + data);
                    }
                });
    }

    /**
     * Repeating the current value does nothing. A change cancels every pending message, including
     * the periodic fetch, and queues one refresh of the kind that matches the new state.
     */
    public void setLongConnected(boolean longConnected) {
        if (this.longConnected == longConnected) {
            return;
        }
        this.longConnected = longConnected;
        Logger2.debug("longConnectionSuccessful=" + longConnected);
        refreshHandler.removeCallbacksAndMessages(null);
        scheduleNextRefresh();
    }

    /**
     * 赛程列表
     */
    private List<Object> buildList(String competitionName) {
        // Rebuilds the nearest index and upcomingMatches from scratch on every call, so
        // getNearestIndex always refers to the last list built.
        resetNearest();
        upcomingMatches.clear();
        List<Object> scheduleList = listCache.get(competitionName);
        if (scheduleList == null) {
            scheduleList = new ArrayList<>();
        }
        scheduleList.clear();
        Set<String> keySet = scheduleMap.keySet();
        List<GameItem> bookList = null;
        // "我的预约" selects matches for the games returned by getSubscribedGames, obtained through
        // ARouter.
        if (competitionName.equals("我的预约")) {
            bookList = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ISportsService.class).getSubscribedGames();
        }

        // Ended matches are filtered out only for the first key processed, and only when a key for
        // the cutoff day exists.
        boolean hasTodaySchedule = false;
        //判断scheduleMap有没有前一天的赛程
        if (scheduleMap.get(todayKey) != null) {
            hasTodaySchedule = true;
        }

        for (String key : keySet) {
            // A yyyyMMdd key yields the title "MM月dd日": characters 4-5 give the month and 6-7 the
            // day. Each date title goes in before its matches.
            String dateTitle = key.substring(4, 6) + "月" + key.substring(6, 8) + "日";
            Logger2.debug("time=" + key);
            scheduleList.add(dateTitle);
            List<ScheduleBean.DataBean> list = scheduleMap.get(key);
            if (list != null) {
                boolean isEmpty = true;
                for (ScheduleBean.DataBean dataBean : list) {
                    // "全部" keeps every match, dropping those whose end time has passed only under
                    // the first-key filter above.
                    if (competitionName.equals("全部")) {
                        if (hasTodaySchedule) {
                            if (dataBean.getSectionInfo().getEndTime() < System.currentTimeMillis()) {
                                continue;
                            }
                            dataBean.setMatchDate(dateTitle);
                            scheduleList.add(dataBean);
                            updateNearest(dataBean, scheduleList.indexOf(dataBean));
                            addIfWithinWindow(dataBean);
                        } else {
                            dataBean.setMatchDate(dateTitle);
                            scheduleList.add(dataBean);
                            updateNearest(dataBean, scheduleList.indexOf(dataBean));
                            addIfWithinWindow(dataBean);
                        }
                        isEmpty = false;
                        continue;
                    }

                    // For a subscribed game, a match is kept when any of its section ids matches
                    // and its start is less than 24 hours ago or still ahead. With no
                    // subscriptions, matches are instead kept when their category title equals the
                    // name, using the same ended-match filter as "全部".
                    if (bookList != null && bookList.size() > 0) {
                        List<ScheduleBean.DataBean.SectionInfoBean.ListBean> sectionInfo = dataBean
                                .getSectionInfo().getList();
                        long matchStartTime = DateUtils2.parseDate(dataBean.getSectionInfo().getStartTime(),
                                "yyyy-MM-dd HH:mm:ss");
                        // The difference is negative for a future start, so upcoming subscribed
                        // matches also pass.
                        boolean is1Day = System.currentTimeMillis() - matchStartTime < 24 * 3600
                                * 1000 ? true : false;
                        for (GameItem gameItem : bookList) {
                            if (containsSection(gameItem.sectionId, sectionInfo) && is1Day) {
                                dataBean.setMatchDate(dateTitle);
                                scheduleList.add(dataBean);
                                updateNearest(dataBean, scheduleList.indexOf(dataBean));
                                addIfWithinWindow(dataBean);
                                isEmpty = false;
                                break;
                            }
                        }
                    } else if (competitionName.equals(dataBean.getCataTitle())) {
                        if (hasTodaySchedule) {
                            if (dataBean.getSectionInfo().getEndTime() < System.currentTimeMillis()) {
                                continue;
                            }
                            dataBean.setMatchDate(dateTitle);
                            scheduleList.add(dataBean);
                            updateNearest(dataBean, scheduleList.indexOf(dataBean));
                            addIfWithinWindow(dataBean);
                        } else {
                            dataBean.setMatchDate(dateTitle);
                            scheduleList.add(dataBean);
                            updateNearest(dataBean, scheduleList.indexOf(dataBean));
                            addIfWithinWindow(dataBean);
                        }

                        isEmpty = false;
                    }
                }
                // A date that kept no matches loses its title, so no date heading is shown empty.
                if (isEmpty) {
                    scheduleList.remove(dateTitle);
                }
            }
            // 只在第一个日期过滤已结束的比赛
            hasTodaySchedule = false;
        }

        // A non-empty list always starts with a date title, so this drops the first date heading.
        if (scheduleList.size() > 0) {
            scheduleList.remove(0);
        }

        // Positions were recorded before that removal. Stepping back one keeps nearestIndex on the
        // same match.
        if (nearestIndex > 0) {
            nearestIndex--;
        }

        Logger2.debug("scheduleList=" + scheduleList);

        // Only a non-empty list schedules the next timed refresh, using the upcomingMatches just
        // gathered.
        if (scheduleList.size() > 0) {
            scheduleNextRefresh();
        }
        return scheduleList;
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        Logger2.debug("");
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        longConnected = false;
    }

    /**
     * Returns the content id of the block titled elementTitle. If there is no exact match, the
     * last block titled "综合" serves as the fallback. An exact match ends the scan, while a
     * fallback keeps scanning in case an exact match follows. The result is cached, and an empty
     * result is looked up again next time.
     */
    public String getContentId(String elementTitle) {
        String contentId = contentIdByTitle.get(elementTitle);
        if (TextUtils.isEmpty(contentId)) {
            int blockElementSize = blockElements.size();
            for (int i = 0; i < blockElementSize; i++) {
                CompetitionSubject.DataBean.ListBlockElementBean blockElement = blockElements.get(
                        i);
                if (TextUtils.equals(elementTitle, blockElement.getElement_title())) {
                    contentId = blockElement.getContent_id();
                    contentIdByTitle.put(elementTitle, contentId);
                    break;
                } else if (TextUtils.equals("综合", blockElement.getElement_title())) {
                    contentId = blockElement.getContent_id();
                    contentIdByTitle.put(elementTitle, contentId);
                }
            }
        }
        return contentId;
    }

    /**
     * An empty name means "全部". "全部" is always attached, and it gets a list only if data exists.
     * Any other name builds its list first and is attached only if the listener returns true for
     * it.
     */
    public void attachListener(String competitionName, final MatchFilter listener) {
        if (TextUtils.isEmpty(competitionName)) {
            competitionName = "全部";
        }
        Logger2.debug("competitionName=" + competitionName);
        if (TextUtils.equals(competitionName, "全部")) {
            this.competitionName = competitionName;
            this.listener = listener;
            if (scheduleMap.size() > 0) {
                listener.onScheduleList(buildList(competitionName));
            }
        } else {
            // buildList runs whether or not the listener accepts, so it also schedules a refresh
            // and resets the nearest-match data.
            if (listener.onScheduleList(buildList(competitionName))) {
                this.competitionName = competitionName;
                this.listener = listener;
            }
        }
    }

    /**
     * Checks whether sectionId matches the section id of any entry, comparing after converting
     * that id to a string. A null or empty list gives false.
     */
    private boolean containsSection(String sectionId,
                                    List<ScheduleBean.DataBean.SectionInfoBean.ListBean> sectionInfos) {
        if (sectionInfos == null || sectionInfos.isEmpty()) {
            return false;
        }
        for (ScheduleBean.DataBean.SectionInfoBean.ListBean listBean : sectionInfos) {
            if (TextUtils.equals(sectionId, String.valueOf(listBean.getSectionId()))) {
                return true;
            }
        }
        return false;
    }

    public int getNearestIndex() {
        return nearestIndex;
    }

    public List<CompetitionBean.DataBean.SportsBean> getSportsList() {
        return sportsList;
    }

    private static final int MILLIS_12_HOURS = 12 * 60 * 60 * 1000;

    /**
     * Queues one timed refresh. Message 3 rebuilds the list locally when long-connected, and
     * message 2 refetches. Removing the same kind first keeps at most one pending.
     */
    private void scheduleNextRefresh() {
        int what = 2;
        if (longConnected) {
            what = 3;
        }

        refreshHandler.removeMessages(what);

        long refreshTime = computeRefreshDelay(longConnected);
        Logger2.info("refreshTime=" + refreshTime);
        refreshHandler.sendEmptyMessageDelayed(what, refreshTime);
    }


    /**
     * Called in list order with each kept match and its list position. Among matches already
     * started, it prefers one reported with status 1 and otherwise the one started most recently.
     * The first unstarted match ends the search, replacing the choice if its start is nearer than
     * the latest start seen.
     */
    private void updateNearest(ScheduleBean.DataBean dataBean, int position) {
        if (matchFound) {
            return;
        }
        String timeStr;
        if (dataBean.getMatchInfo() != null) {
            timeStr = dataBean.getMatchInfo().getMatchDatetime();
        } else {
            timeStr = dataBean.getSectionInfo().getStartTime();
        }
        long matchTime = DateUtils2.parseDate(timeStr,
                "yyyy-MM-dd HH:mm:ss");
        // Positive for a match that started in the past, negative for one still ahead.
        long timeDiff = System.currentTimeMillis() - matchTime;
        // < 0 为比赛未开始
        if (timeDiff >= 0) {
            if (MatchStatusUtils.getScheduleMatchStatus(dataBean)
                    == 1) {
                // 有比赛开始
                nearestIndex = position;
                matchFound = true;
                return;
            }
            // 0 marks "no started match seen yet", so the first started match is taken without
            // comparison.
            if (minTimeDiff == 0) {
                minTimeDiff = timeDiff;
                nearestIndex = position;
                return;
            }
            if (timeDiff < minTimeDiff) {
                minTimeDiff = timeDiff;
                nearestIndex = position;
            }
        } else {
            timeDiff = Math.abs(timeDiff);
            // No started match was chosen (index still 0), so the first upcoming match wins
            // outright.
            if (nearestIndex == 0) {
                nearestIndex = position;
                minTimeDiff = timeDiff;
                matchFound = true;
                return;
            }
            if (timeDiff < minTimeDiff) {
                minTimeDiff = timeDiff;
                nearestIndex = position;
            }
            // For example, a match started 2 h ago (7200000 ms) followed by one starting in 30 min
            // (1800000 ms) selects the later one, because 1800000 < 7200000.
            matchFound = true;
        }
    }

    /**
     * Keeps matches starting between 12 hours ago and 12 hours ahead (43200000 ms either way).
     */
    private void addIfWithinWindow(ScheduleBean.DataBean dataBean) {
        long matchTime = getMatchTime(dataBean);
        long diff = Math.abs(System.currentTimeMillis() - matchTime);
        if (diff <= MILLIS_12_HOURS) {
            upcomingMatches.add(dataBean);
        }
    }

    /**
     * The match info datetime takes precedence over the section start time, the same choice that
     * updateNearest makes.
     */
    private long getMatchTime(ScheduleBean.DataBean dataBean) {
        if (dataBean.getMatchInfo() != null) {
            return DateUtils2.parseDate(
                    dataBean.getMatchInfo()
                            .getMatchDatetime(),
                    "yyyy-MM-dd HH:mm:ss");
        }
        return DateUtils2.parseDate(dataBean
                        .getSectionInfo()
                        .getStartTime(),
                "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Finds the delay until the next refresh from upcomingMatches in list order, with twelve hours
     * as the default. Each in-progress match lowers a cap to its remaining time. The first match
     * not yet started returns its time to start, limited by that cap. If no unstarted match is
     * found, twelve hours are returned.
     */
    private long computeRefreshDelay(boolean longConnected) {
        long now = System.currentTimeMillis();
        long refreshTime = MILLIS_12_HOURS;
        long endTime2 = MILLIS_12_HOURS;
        if (upcomingMatches.isEmpty()) {
            return MILLIS_12_HOURS;
        }
        for (ScheduleBean.DataBean dataBean : upcomingMatches) {
            // While long-connected, matches that have match info are ignored when timing the
            // refresh.
            if (longConnected && dataBean.getMatchInfo() != null) {
                continue;
            }

            long matchTime = getMatchTime(dataBean);

            long endTime = dataBean.getSectionInfo().getEndTime();
            // End times are compared with epoch milliseconds.
            if (endTime < now) {
                // 已经结束的比赛
                continue;
            }

            // Ended matches were skipped above, so this branch means the start is now or later.
            if (matchTime >= now || endTime <= now) {
                // 比赛未开始 ,刷新时间为比赛开始时间
                refreshTime = matchTime > now ? matchTime - now : MILLIS_12_HOURS;
                refreshTime = refreshTime < endTime2 ? refreshTime : endTime2;
                return refreshTime;
            } else {
                // 比赛正在进行
                refreshTime = refreshTime > endTime - now ? endTime - now
                        : refreshTime;
                // For example, a match in progress ending in 40 min sets the cap to 2400000 ms,
                // and a later match starting in 90 min then returns 2400000 rather than 5400000.
                endTime2 = refreshTime;
            }
        }
        // Only in-progress matches were found, so the cap collected from them is not used and
        // twelve hours are returned.
        return MILLIS_12_HOURS;
    }
}
