/*
 * Abstract base fragment for one home or competition tab page. It turns the page's navigation
 * screens into a flat list of row wrappers shown by HomeItemAdapter in a HomeRecyclerView, then
 * fills schedule, race, knockout and group-match rows with data. Visibility changes from
 * setUserVisibleHint and onResume both go through updateVisibilityState and then refreshPage,
 * which starts a self-restarting CountDownTimer and, on the first visible pass, builds the
 * wrappers in loadPageData. onDataLoaded hands the list and five position-keyed SparseArray row
 * caches to the adapter and posts FragmentRefresher, which fetches the row data. Template "9"
 * pages also refresh three-schedule rows through messageHandler, gated by the static
 * messagePending flag.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.ViewIdConstants;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.DimenRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.activity.CompetitionDetailActivity;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.home.holder.HomeCarouselListHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeCarouselPlayWindowHolder;
import com.zalnera.atv.sports.bip.CompeteKeyLog;
import com.zalnera.atv.sports.bip.HomeKeyLog;
import com.zalnera.atv.sports.common.AppResources;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ScheduleCache;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.fragment.BaseFragment;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeCarouselListWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeCarouselPageVideoViewDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeCoupleItemsWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeSingleWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeTitleWrapper;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.GroupMatchSchedule;
import com.zalnera.atv.sports.model.schedule.KnockoutSchedule;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.view.LayoutItemDecoration;
import com.zalnera.atv.sports.widget.HomeRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the page data and flip direction. The adapter reports item focus and clicks
 * back through OnItemEventListener.
 */
public abstract class HomeTempleBaseFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemEventListener {
    /**
     * Together with contentId and carouselId, this is set from HomeItemInfo events of view type 5
     * and used in the carousel page statistics reported in setUserVisibleHint and
     * getEventFromOuter.
     */
    protected String columnTitle;
    protected String contentId;

    /**
     * Shown by setLoadingState only when building the wrapper list fails.
     */
    @BindView(ViewIdConstants.lay_no_data)
    View mEmptyView;

    /**
     * Visible while the wrappers are built. Its GONE state gates the video-show events and
     * isLoading.
     */
    @BindView(ViewIdConstants.lay_data_loading)
    View mLoadingView;

    @BindView(ViewIdConstants.home_recyclerview)
    protected HomeRecyclerView mRecyclerView;

    /**
     * Filled from HomeItemInfo.title in getEventFromOuter.
     */
    protected String carouselId;


    /**
     * Runtime simple name of the concrete subclass, used as a log tag.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * 是否已经回调给activity onResume
     */
    protected boolean statisticsResumed = false;
    /**
     * 页面参数
     */
    protected Map<String, String> pageParams = new HashMap<>();

    /**
     * Created in onViewCreated, so it is null before the view exists; most callers check for that.
     */
    private HomeItemAdapter adapter;

    /**
     * Cleared and refilled with two "-" entries on each onCreateView.
     */
    private List<String> placeholders = new ArrayList<>(2);
    protected HomeGridLayoutManager layoutManager;

    /**
     * Rebuilt from scratch by each buildWrappers run and handed to the adapter in onDataLoaded.
     */
    private List<HomeItemDataBaseWrapper> wrapperList;

    /**
     * Last seen result of SportsApplication.checkVipOrPpiDebug. refreshOnConfigChange compares
     * against it to decide between refetching schedules and only redrawing them.
     */
    private boolean lastConfigState = false;

    /**
     * Starts at construction time and is reset after every timed or ten-minute refresh of
     * schedules, group matches and knockouts.
     */
    private long lastRefreshTime = System.currentTimeMillis();


    /**
     * -3 means not parsed yet. getInactivityIndex fills it lazily, but scrollToTop and the scroll
     * listener read the field directly, so they see -3 until getInactivityIndex has run once.
     */
    private int inactivityIndex = -3;

    /**
     * Read only in updateVisibilityState. When it is true and the page is not user-visible, a
     * pause is reported instead of a resume.
     */
    protected boolean statisticsPending = false;

    /**
     * Set when updateVisibilityState has just done the ten-minute refresh. The following
     * refreshPage then skips refreshOnConfigChange once and clears it.
     */
    private boolean refreshedOnResume = false;

    /**
     * Bound to the looper of the thread that constructs the fragment. It carries the delayed
     * FragmentRefresher, and onDataLoaded and onDestroyView remove everything on it.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Updated by onPageChange and scrollToTop. refreshThreeSchedules only fetches while it is
     * true.
     */
    private boolean firstPage = true;

    protected boolean userVisible = false;

    /**
     * Set in onCreateView. isPageVisible needs both this and userVisible.
     */
    protected boolean viewInited = false;
    /**
     * 随心看页面事件是否发送
     */
    protected boolean carouselEventSent = false;

    /**
     * Every message uses what 0 and carries a String tag in obj, which handleMessage casts and
     * passes to refreshThreeSchedules.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshThreeSchedules((String) msg.obj);
        }
    };

    /**
     * Static, so it is shared by every instance of this class and its subclasses. While one page
     * has a message pending, sendDelayedMessage on any other page does nothing.
     */
    private static boolean messagePending;

    /**
     * Created lazily in refreshPage. Its onFinish restarts it, so it repeats every
     * GameScheduleUtil.REFRESH_TIME until cancelRefreshTimer runs.
     */
    private CountDownTimer refreshTimer;

    /**
     * Set to true before the wrappers are built, so refreshPage does not start a second build.
     * onCreateView clears it when a view is recreated, so the new view rebuilds.
     */
    protected boolean dataLoaded = false;

    /**
     * videoPlaying is set by buildBlockWrappers when it creates a playing-window row (view type 7)
     * or a carousel page video row. Nothing here resets it.
     */
    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    /**
     * Source of the page template type, page id and page name. When it returns null, loadPageData
     * does nothing and the template-specific branches never match.
     */
    protected abstract HomeNavigationPageDataBean getPageData2();

    /**
     * Each of these five arrays is keyed by the row's position in wrapperList at insertion time.
     * buildBlockWrappers fills them, loadPageData clears them before each rebuild, and the refresh
     * methods iterate their values to fetch data per row.
     */
    private SparseArray<HomeItemDataBaseWrapper> raceWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> scheduleWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> threeScheduleWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> knockoutWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> groupMatchWrappers = new SparseArray<>();

    /**
     * Created once per view and reused for every post. onDestroyView drops it.
     */
    private FragmentRefresher dataRunnable;
    /**
     * Subscription of the wrapper-building Observable, disposed in onDestroy.
     */
    private Disposable dataDisposable;
    private View rootView;
    private boolean videoPlaying;
    /**
     * loadPageData reads the screen list from this field.
     */
    protected HomeNavigationPageDataBean pageData;

    /***
     * 设置页面背景
     */
    private void updatePageBackground() {
        // Only works under HomeActivity. A non-empty URL shows the shared configurable background
        // with that image; otherwise the background is made INVISIBLE, so it keeps its layout
        // space.
        String background = pageParams.get("KEY_PAGE_BACKGROUND");
        if (getActivity() instanceof HomeActivity) {
            if (!TextUtils.isEmpty(background)) {
                ((HomeActivity) getActivity()).getConfigurableBackground().setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).getConfigurableBackground().setImageUrl(background);
            } else {
                ((HomeActivity) getActivity()).getConfigurableBackground().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 配置状态变化时刷新赛程，否则只更新列表
     */
    private void refreshOnConfigChange() {
        // Example: if the check was false at onViewCreated and now returns true, the cached state
        // becomes true and every schedule row is fetched again. If it is unchanged, only the
        // existing schedule rows are redrawn.
        if (lastConfigState != SportsApplication.checkVipOrPpiDebug()) {
            lastConfigState = SportsApplication.checkVipOrPpiDebug();
            refreshSchedules();
        } else {
            updateAdapterIfIdle();
        }
    }

    /**
     * Reports a pause only for a user-visible page, and clears statisticsResumed so the next
     * updateVisibilityState reports a resume.
     */
    private void pausePageStatistics() {
        if (userVisible) {
            setActiveState(false);
            statisticsResumed = false;
        }
    }

    /**
     * The visible branch refreshes page data; the hidden branch only stops the repeating timer.
     */
    private void updateVisibilityState() {
        if (isPageVisible()) {
            //超过10分钟刷新赛程、小组赛、淘汰赛数据
            if (System.currentTimeMillis() - lastRefreshTime > 600000L && dataLoaded) {
                refreshSchedules();
                refreshGroupMatches();
                refreshKnockouts();
                lastRefreshTime = System.currentTimeMillis();
                refreshedOnResume = true;
            }
            refreshPageData();
        } else {
            cancelRefreshTimer();
        }
        // The flag flips on every call. Example: setUserVisibleHint(true) with the flag false
        // reports a resume and sets it true; a following onResume finds it true, sets it false and
        // reports nothing.
        if (!statisticsResumed) {
            if (userVisible) {
                setActiveState(true);
            } else if (statisticsPending) {
                setActiveState(false);
            }
            statisticsResumed = true;
        } else {
            statisticsResumed = false;
        }
    }

    /**
     * 通用页面统计参数
     */
    private Map<String, String> buildStatisticParams() {
        // "tab_page" falls back to "-1" when the sport name is empty.
        Map<String, String> statisticParams = new HashMap<>();
        String pageName = getSportName();
        statisticParams.put("sdknm", "tvsports");
        statisticParams.put("tab_page", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        return statisticParams;
    }

    /**
     * While the tab bar holds focus the page's auto focus is off. Index 1 switches it on, and any
     * other index leaves it unchanged.
     */
    private void updateAdapterVisibility() {
        // Reads the activity's tab bar focus, so it only acts under HomeActivity.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).isTabBarFocused()) {
                adapter.setAutoFocusEnabled(false);
            } else if (getInactivityIndex() == 1) {
                adapter.setAutoFocusEnabled(true);
            }
        }
    }

    /**
     * Runs from FragmentRefresher 150 ms after the rows are handed to the adapter, and only while
     * the page is visible.
     */
    private void refreshRaceData() {
        if (!isPageVisible()) {
            return;
        }
        refreshSchedules();
        // Delay 0 fetches three-schedule rows at once, but only if no message is already pending
        // for any page.
        if (TextUtils.equals(getPageTemplateType(), "9")) {
            sendDelayedMessage(0, HomeThreeScheduleCallback.refreshTag);
        }
        // Each race row is fetched according to its view type in handleRaceData.
        int size = raceWrappers.size();
        for (int i = 0; i < size; ++i) {
            handleRaceData((HomeRaceDataWrapper) raceWrappers.valueAt(i));
        }
        refreshKnockouts();
        refreshGroupMatches();

        // On this platform, a home page is scrolled back to the top after every data refresh.
        if (SportIds.isPlatform157() && getActivity() != null && getActivity() instanceof HomeActivity) {
            scrollToTop();
        }
    }

    private void loadPageData() {
        // All three must hold: a visible page, page data and a created adapter. Otherwise nothing
        // is built and dataLoaded stays false, so the next refreshPage tries again.
        if (!isPageVisible() || getPageData2() == null || adapter == null) {
            LogUtils2.logDebug("showData, !isMVisible():" + !isPageVisible() + ",getPageData():" + (getPageData2() == null) + ",baseAdapter:" + (adapter == null));
            return;
        }

        // Cleared first because the keys are list positions, and an older list's positions would
        // point at the wrong rows.
        scheduleWrappers.clear();
        threeScheduleWrappers.clear();
        raceWrappers.clear();
        knockoutWrappers.clear();
        groupMatchWrappers.clear();

        int screenSize = 0;
        final List<HomeNavigationScreenDataBean> screens = pageData.getList_navigation_screen();
        if (screens != null) {
            screenSize = screens.size();
        }

        // With no screens, neither the loading view nor dataLoaded changes.
        if (screenSize > 0) {
            setLoadingState(true, false);
            dataLoaded = true;

            // Both subscribeOn and observeOn use the main thread, so buildWrappers runs on the UI
            // thread and the emitted value arrives after it has finished.
            dataDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    buildWrappers(screens);
                    emitter.onNext(true);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isFirst) {
                    setLoadingState(false, false);
                    onDataLoaded();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    setLoadingState(false, true);
                }
            });
        }
    }

    private void onDataLoaded() {
        // The list goes in before the row caches, since the cache keys are positions in this same
        // list.
        adapter.setItems(wrapperList);
        // Page type 2 means the host is CompetitionDetailActivity, which sends its enter key log
        // once the rows are set.
        if (getPageType() == 2) {
            ((CompetitionDetailActivity) getActivity()).onSendBipEnterKeyLog();
        }
        adapter.setRowCaches(scheduleWrappers, threeScheduleWrappers, raceWrappers,
                knockoutWrappers, groupMatchWrappers);
        // Drops any earlier refresher so that only one fetch runs per load.
        mainHandler.removeCallbacksAndMessages(null);
        if (dataRunnable == null) {
            dataRunnable = new FragmentRefresher(this);
        }
        mainHandler.postDelayed(dataRunnable, 150);
        // setLoadingState has just made the loading view GONE, so the video event fires whenever
        // the page is still visible. Template "15" asks for the carousel video and "9" for the
        // recommend video.
        if (TextUtils.equals(getPageTemplateType(), "15")) {
            if (mLoadingView != null) {
                if (mLoadingView.getVisibility() == View.GONE && isPageVisible()) {
                    EventBus.getDefault().post(new HomeShowVideoEvent(HomeShowVideoEvent.PageType.Carousel));
                }
            }
        } else if (TextUtils.equals(getPageTemplateType(), "9")) {
            if (mLoadingView != null) {
                if (mLoadingView.getVisibility() == View.GONE && isPageVisible()) {
                    EventBus.getDefault().post(new HomeShowVideoEvent(HomeShowVideoEvent.PageType.Recommend));
                }
            }
        }
    }

    /**
     * Stops a wrapper build still in flight.
     */
    private void disposeLoading() {
        if (dataDisposable != null && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }
    }

    /**
     * Does nothing before onViewCreated has made the layout manager. Resetting the page type
     * together with position 0 marks the list as back on its first page.
     */
    public void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.resetPageType();
            layoutManager.scrollToPosition(0);
            firstPage = true;
            // Only the home page with index 0 moves the player. A locked scroll resets the
            // player's focus; otherwise the player is repositioned for this fragment.
            if (getActivity() != null && getActivity() instanceof HomeActivity && inactivityIndex == 0) {
                if (((HomeActivity) getActivity()).isScrollLocked()) {
                    ((HomeActivity) getActivity()).resetPlayerFocus(true);
                } else if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).resetPlayerPosition(this);
                }
            }
        }
    }

    public boolean isLoading() {
        // True only while the page is visible and its loading view is shown.
        return mLoadingView != null && isPageVisible() && mLoadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears HomeThreeScheduleCallback.dataLoaded and the shared pending flag, then drops any
     * queued refresh, so the next sendDelayedMessage can schedule again.
     */
    public void cancelDelayedMessage() {
        HomeThreeScheduleCallback.dataLoaded = false;
        messagePending = false;
        messageHandler.removeMessages(0);
    }

    /**
     * Carousel pages of template "15" keep their own paging and ignore this.
     */
    public void onPageChange(boolean isFirstPage) {
        if (TextUtils.equals(getPageTemplateType(), "15")) {
            return;
        }

        this.firstPage = isFirstPage;
        LogUtils2.logDebugTagged("TAG_PLAYER", "onPageChange isFirstPage  " + isFirstPage);
        // An activity that is a HomeScheduleView learns of the change. Returning to the first page
        // while it is loading finishes the load with onDataReady; any other change marks it as
        // refreshing.
        if (getActivity() != null && getActivity() instanceof HomeScheduleView) {
            HomeScheduleView activity = (HomeScheduleView) getActivity();
            if (isFirstPage && activity.isLoading()) {
                activity.onDataReady();
            } else {
                activity.setRefreshing(true);
            }
        }
    }

    /**
     * Delivered on the main thread while the fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventFromOuter(HomeItemInfo event) {
        if (event.viewType == 5) {
            // Covers the case where the carousel page became visible before any column title was
            // known: setUserVisibleHint skipped the report, so it is made here with the new
            // event's values. The event's title, pageKey and action map to carouselid, contentId
            // and columntitle.
            if (carouselEventSent && TextUtils.isEmpty(columnTitle)) {
                Log.i("zhangsan", "埋点--随心看页面3");
                Map<String, String> statisticsParams = new HashMap<>();
                statisticsParams.put("pgtp", "首页");
                statisticsParams.put("pgnm", "首页-随心看");
                statisticsParams.put("carouselid", event.title);
                statisticsParams.put("contentId", event.pageKey);
                statisticsParams.put("columntitle", event.action);
                StatisticsTracker.reportResume(getActivity(), statisticsParams);
            }
            // Stored even when nothing is reported, so later visibility changes report these
            // values.
            this.carouselId = event.title;
            this.contentId = event.pageKey;
            this.columnTitle = event.action;
        }
    }

    /**
     * Safe to call before the timer exists.
     */
    public void cancelRefreshTimer() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
    }

    /**
     * 1 for HomeActivity, 2 for CompetitionDetailActivity, and -1 when detached or hosted
     * elsewhere.
     */
    protected int getPageType() {
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                return 1;
            } else if (getActivity() instanceof CompetitionDetailActivity) {
                return 2;
            }
        }
        return -1;
    }

    public int getInactivityIndex() {
        // The parsed value is cached only when it differs from -3. A -3 result leaves the lookup
        // to run again on the next call.
        if (inactivityIndex == -3) {
            inactivityIndex = ExtraReader.parseIntOr(pageParams.get("KEY_INDEX_INACTIVITY"), -3);
        }
        return inactivityIndex;
    }

    /**
     * Null without page data, and TextUtils.equals treats null as unequal to any template string.
     */
    public String getPageTemplateType() {
        if (getPageData2() != null) {
            return getPageData2().getPage_template_type();
        }
        return null;
    }

    /**
     * A page that was already marked visible before attaching gets its background applied now that
     * the activity is available.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (userVisible) {
            updatePageBackground();
        }
    }

    /**
     * Both the user-visible hint and an inflated view are required.
     */
    protected boolean isPageVisible() {
        return this.userVisible && viewInited;
    }

    /**
     * The cast holds because buildBlockWrappers only puts group-match wrappers in this array, as
     * it does for each of the other typed arrays.
     */
    public void refreshGroupMatches() {
        int size = groupMatchWrappers.size();
        for (int i = 0; i < size; ++i) {
            handleGroupMatchData((HomeGroupMatchDataWrapper) groupMatchWrappers.valueAt(i));
        }

    }

    public void refreshKnockouts() {
        int size = knockoutWrappers.size();
        for (int i = 0; i < size; ++i) {
            handleKnockoutData((HomeKnockoutDataWrapper) knockoutWrappers.valueAt(i));
        }
    }

    public void refreshSchedules() {
        int size = scheduleWrappers.size();
        for (int i = 0; i < size; ++i) {
            handleScheduleData((HomeScheduleDataWrapper) scheduleWrappers.valueAt(i));
        }
    }

    /**
     * Redraws schedule rows from the adapter without fetching, and only on a visible page that has
     * schedule rows.
     */
    public void updateAdapterIfIdle() {
        if (isPageVisible()) {
            if (adapter != null && adapter.hasScheduleItems()) {
                adapter.refreshScheduleItems();
            }
        }
    }

    /**
     * Forwards to the adapter's scheduleFocus.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.scheduleFocus();
        }
    }

    /**
     * Walks the attached children and requests focus on each play-window holder, so if several are
     * attached the last one keeps focus.
     */
    public void requestFocusOnItems() {
        if (adapter == null) return;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            if (mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i)) instanceof HomeCarouselPlayWindowHolder) {
                mRecyclerView.getChildAt(i).requestFocus();
            }
        }
    }

    /**
     * Reset to two "-" entries on every view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        placeholders.clear();
        placeholders.add("-");
        placeholders.add("-");
        // A previous root means the view is being recreated on the same instance. Clearing
        // dataLoaded makes the next visible refresh rebuild the rows, and the old root is emptied.
        if (rootView != null) {
            dataLoaded = false;
            ((FrameLayout) rootView).removeAllViews();
        }
        // Set before inflation, so isPageVisible can be true as soon as the user-visible hint is.
        viewInited = true;
        rootView = inflater.inflate(LayoutRes2.fragment_home_base, container, false);
        return rootView;
    }

    /**
     * Instance teardown: the adapter is cleared, its carousel holder unregistered and any running
     * wrapper build disposed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.clear();
            if (adapter.carouselHolder != null) {
                adapter.carouselHolder.unregister();
            }
        }

        disposeLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.clear();
        }
        mainHandler.removeCallbacksAndMessages(null);
        dataRunnable = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.logDebug("onPause:" + getInactivityIndex() + ",isVisibleToUser:" + userVisible + ",viewInited:" + viewInited);
        pausePageStatistics();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logDebug("onResume:" + getInactivityIndex() + ",isVisibleToUser:" + userVisible + ",viewInited:" + viewInited);
        updateVisibilityState();
        // Consumes the activity's data-ready state (set when the tab pages are built, cleared in
        // onStop) only for the home page with index 1.
        if (getPageType() == 1 && getInactivityIndex() == 1 &&
                ((HomeActivity) getActivity()).isDataReady()) {
            ((HomeActivity) getActivity()).setDataReady(false);
            scrollToTop();
        }
    }

    /**
     * Writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Template "9" pages start their three-schedule refresh on start, unless some page already
        // has one pending.
        if (TextUtils.equals(getPageTemplateType(), "9")) {
            sendDelayedMessage(0, HomeThreeScheduleCallback.refreshTag);
        }

    }

    /**
     * Unregisters from the event bus, cancels the three-schedule message for template "9" and
     * stops the repeating refresh timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        if (TextUtils.equals(getPageTemplateType(), "9")) {
            cancelDelayedMessage();
        }

        cancelRefreshTimer();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HomeItemAdapter(getActivity(), this);

        boolean transparent = false;
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            // A tab switch into the page with index 0 consumes the activity's switching flag and
            // asks the adapter to focus a first item.
            if (getInactivityIndex() == 0 && ((HomeActivity) getActivity()).isTabSwitching()) {
                adapter.setFocusRequested(true);
                ((HomeActivity) getActivity()).setTabSwitching(false);
            }
            // Rows are configured as transparent while the tab bar holds focus.
            transparent = ((HomeActivity) getActivity()).isTabBarFocused();
        }

        adapter.setConfig(pageParams, transparent);

        mRecyclerView.setAdapter(adapter);
        SizeUtil su = SizeUtil.getInstance(getActivity());
        if (getActivity() instanceof HomeActivity) {
            // The pool is shared by every page of HomeActivity. Its capacities are set per adapter
            // view type: 21 is built from block style "16", 9 from style "12" without a special
            // content type, and 5 from style "9".
            RecyclerView.RecycledViewPool recycledViewPool = ((HomeActivity) getActivity()).getRecycledViewPool();
            recycledViewPool.setMaxRecycledViews(21, 12);
            recycledViewPool.setMaxRecycledViews(9, 9);
            recycledViewPool.setMaxRecycledViews(5, 6);
            mRecyclerView.setRecycledViewPool(recycledViewPool);
        }

        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The pixel arguments are design widths scaled for the screen by SizeUtil. The span lookup
        // comes from the adapter, so rows and spans stay in step.
        layoutManager = new HomeGridLayoutManager(getActivity().getApplicationContext(), 600,
                this, su.scaleWidthPx(42), su.scaleWidthPx(56), su.scaleWidthPx(158));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new HomeItemAdapter.HomeSpanSizeLookup(adapter));
        layoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLeftInterceptFocus(true);
        mRecyclerView.setRightInterceptFocus(true);
        // Carousel pages of template "15" get no item decoration.
        if (!TextUtils.equals(getPageTemplateType(), "15")) {
            mRecyclerView.addItemDecoration(new LayoutItemDecoration(getActivity().getApplicationContext(),
                    su.scaleWidthPx(15), su.scaleWidthPx(24), true, false));
        }
        int recyclerviewScrollSpace = su.scaleWidthPx(AppResources.getPixelDimension(DimenRes.recyclerview_scroll_space));
        mRecyclerView.setOffset(recyclerviewScrollSpace);

        // A back press in the list is forwarded only when the activity implements the listener.
        mRecyclerView.setOnBackListener(new HomeRecyclerView.OnBackListener() {
            @Override
            public void onBack() {
                if (getActivity() instanceof HomeRecyclerView.OnBackListener) {
                    ((HomeRecyclerView.OnBackListener) getActivity()).onBack();
                }
            }
        });

        // Baseline for refreshOnConfigChange.
        lastConfigState = SportsApplication.checkVipOrPpiDebug();

        // On this platform, vertical scrolling of the home page with index 0 moves the player with
        // the list.
        if (SportIds.isPlatform157()) {
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (inactivityIndex == 0 && getActivity() instanceof HomeActivity) {
                        // notifiedTop and notifiedBottom make each notification fire once per
                        // direction. Example: several scroll events in a row where the player
                        // moves call setRefreshing(true) only on the first; the other side calls
                        // onDataReady only while the activity is still loading.
                        boolean shouldMove = ((HomeActivity) getActivity()).offsetPlayerTop(dy);
                        if (shouldMove) {
                            if (!notifiedTop && getActivity() != null && getActivity() instanceof HomeScheduleView) {
                                ((HomeScheduleView) getActivity()).setRefreshing(true);
                                notifiedTop = true;
                                notifiedBottom = false;
                            }
                        } else {
                            if (!notifiedBottom && getActivity() != null && getActivity() instanceof HomeScheduleView) {
                                HomeScheduleView view = (HomeScheduleView) getActivity();
                                if (view.isLoading()) {
                                    view.onDataReady();
                                    notifiedTop = false;
                                    notifiedBottom = true;
                                }
                            }
                        }
                    }
                }
            });
        }

        if (SportIds.isPlatform157() && getActivity() != null && getActivity() instanceof HomeActivity) {
            scrollToTop();
        }
    }

    /**
     * The normal visible refresh, which does not force a schedule refetch.
     */
    public void refreshPageData() {
        refreshPage(false);
    }

    /**
     * Flags used only by the scroll listener in onViewCreated to debounce its two notifications.
     */
    private boolean notifiedTop;
    private boolean notifiedBottom;

    public boolean isFirstPage() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "isFirstPage: " + firstPage);
        return firstPage;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            updatePageBackground();
        }
        // Read here only for the log line at the end; the call also caches the index.
        int oldIndex = getInactivityIndex();
        if (isVisibleToUser) {
            updateAdapterVisibility();
            // The template is read from pageParams here, not from the page data as elsewhere. The
            // carousel resume is reported once per visible period, and only when a column title is
            // already known.
            if (TextUtils.equals(pageParams.get("KEY_PAGE_TEMPLATE_TYPE"), "15")) {
                if (!carouselEventSent) {
                    carouselEventSent = true;
                    if (!TextUtils.isEmpty(columnTitle)) {
                        Log.i("zhangsan", "埋点--随心看页面1");
                        Map<String, String> statisticsParams = new HashMap<>();
                        statisticsParams.put("pgtp", "首页");
                        statisticsParams.put("pgnm", "首页-随心看");
                        statisticsParams.put("carouselid", carouselId);
                        statisticsParams.put("contentId", contentId);
                        statisticsParams.put("columntitle", columnTitle);
                        StatisticsTracker.reportResume(getActivity(), statisticsParams);
                    }
                }
            }
        } else {
            // Hiding a page marks the activity as refreshing and scrolls the list back to the top,
            // so the page is shown from its top when it returns.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setRefreshing(true);
            }
            scrollToTop();
            if (TextUtils.equals(pageParams.get("KEY_PAGE_TEMPLATE_TYPE"), "15")) {
                // Reports the carousel pause that matches the earlier resume, and re-arms the
                // resume for the next time the page becomes visible.
                if (carouselEventSent) {
                    carouselEventSent = false;
                    if (!TextUtils.isEmpty(columnTitle)) {
                        Log.i("zhangsan", "埋点--随心看页面2");
                        Map<String, String> statisticsParams = new HashMap<>();
                        statisticsParams.put("pgtp", "首页");
                        statisticsParams.put("pgnm", "首页-随心看");
                        statisticsParams.put("carouselid", carouselId);
                        statisticsParams.put("contentId", contentId);
                        statisticsParams.put("columntitle", columnTitle);
                        StatisticsTracker.reportPause(getActivity(), statisticsParams);
                    }
                }
            }
        }
        // Runs for both directions: visible pages refresh, hidden ones stop their timer, and the
        // statistics flag flips.
        updateVisibilityState();
        LogUtils2.logDebug("setUserVisibleHint:" + oldIndex + ",isVisibleToUser:" + isVisibleToUser + ",viewInited:" + viewInited);
    }

    @Override
    public void setActiveState(boolean active) {
        // The page id is used when page data exists; otherwise the superclass sport name. An empty
        // value becomes "-1", which stops the method, so nothing is reported.
        String pageTitle = TextUtils.isEmpty(getPageData2() != null ? getPageData2().getPage_id() : super.getSportName()) ? "-1" : getPageData2() != null ? getPageData2().getPage_id() : super.getSportName();
        if (pageTitle.equals("-1")) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> statisticParams = new HashMap<>();
        // Example: page id "123" gives curl "pgtitle=首页-123".
        stringBuilder.append("pgtitle=首页-" + pageTitle);
        statisticParams.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " onResume: " + active);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        // active selects ONRESUME, otherwise ONPAUSE, and the common statistic parameters go
        // along.
        StatisticsTools.setTypeParams(this, ((active) ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE), statisticParams, buildStatisticParams());
    }


    public void refreshPage(boolean doRefresh) {
        if (mRecyclerView != null) {
            // Direction 3 turns off both left and right flipping, 1 only left, 2 only right; any
            // other value leaves flipping as it is.
            int direction = getFlipDirection();
            if (3 == direction) {
                mRecyclerView.setRightFlipPages(false);
                mRecyclerView.setLeftFlipPages(false);
            } else if (1 == direction) {
                mRecyclerView.setLeftFlipPages(false);
            } else if (2 == direction) {
                mRecyclerView.setRightFlipPages(false);
            }
            // Template "12" switches the list into its VIP window mode.
            mRecyclerView.setWindowVip("12".equals(getPageTemplateType()));
        }

        if (isPageVisible()) {
            if (refreshTimer == null) {
                // The countdown length equals the tick interval. onFinish refreshes schedules,
                // group matches and knockouts, stamps lastRefreshTime and restarts the timer,
                // which makes it repeat.
                refreshTimer = new CountDownTimer(GameScheduleUtil.REFRESH_TIME,
                        GameScheduleUtil.REFRESH_TIME) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        refreshSchedules();
                        refreshGroupMatches();
                        refreshKnockouts();
                        lastRefreshTime = System.currentTimeMillis();
                        LogUtils2.logDebug("CountDownTimer:" + isPageVisible());
                        refreshTimer.start();
                    }
                };
            }

            // Started on every visible refresh.
            refreshTimer.start();

            // The first visible refresh builds the rows. Later ones only re-post the video events
            // for templates "15" and "9".
            if (!dataLoaded) {
                loadPageData();
            } else if (TextUtils.equals(getPageTemplateType(), "15")) {
                // Posts a type-3 HomeItemInfo when the carousel channel list does not hold focus.
                if (adapter.carouselHolder != null) {
                    if (!adapter.carouselHolder.getRecyclerView().hasFocus()) {
                        EventBus.getDefault().post(HomeItemInfo.createWithType(3));
                    }
                }
                if (mLoadingView != null) {
                    if (mLoadingView.getVisibility() == View.GONE && getActivity() != null && getActivity() instanceof HomeScheduleView) {
                        if (((HomeScheduleView) getActivity()).isLoading()) {
                            EventBus.getDefault().post(new HomeShowVideoEvent(HomeShowVideoEvent.PageType.Carousel));
                        }

                    }
                }
            } else if (TextUtils.equals(getPageTemplateType(), "9")) {
                if (mLoadingView != null) {
                    if (mLoadingView.getVisibility() == View.GONE && getActivity() != null && getActivity() instanceof HomeScheduleView) {
                        if (((HomeScheduleView) getActivity()).isLoading()) {
                            EventBus.getDefault().post(new HomeShowVideoEvent(HomeShowVideoEvent.PageType.Recommend));
                        }
                    }
                }
            }
            // doRefresh forces a schedule fetch. Otherwise the config check runs, unless the
            // ten-minute refresh just happened, in which case it is skipped once and the flag
            // cleared.
            if (doRefresh) {
                refreshSchedules();
            } else if (!refreshedOnResume) {
                refreshOnConfigChange();
            } else {
                refreshedOnResume = false;
            }
        }
    }

    /**
     * Reschedules only when a message is pending, replacing it with one due secs * 1000 ms from
     * now.
     */
    public void resendDelayedMessage(int secs, String tag) {
        if (messagePending) {
            messageHandler.removeMessages(0);
            Message message = Message.obtain(messageHandler, 0, tag);
            messageHandler.sendMessageDelayed(message, secs * 1000);
        }

    }

    /**
     * Schedules only when none is pending on any page. Example: secs 0 delivers as soon as the
     * looper gets to it.
     */
    public void sendDelayedMessage(int secs, String tag) {
        if (!messagePending) {
            messagePending = true;
            messageHandler.removeMessages(0);
            Message message = Message.obtain(messageHandler, 0, tag);
            messageHandler.sendMessageDelayed(message, secs * 1000);
        }

    }

    /**
     * refreshPage reads 1, 2 and 3 from this.
     */
    public abstract int getFlipDirection();

    /**
     * Returns -1 for a negative or out-of-range position, or when there is no adapter.
     */
    public int getPageIndexAt(int position) {
        int pageIndex = -1;
        if (position < 0 || adapter == null || position >= adapter.getItemCount()) {
            return pageIndex;
        }
        pageIndex = adapter.getItem(position).getPageIndexInRv();
        return pageIndex;
    }

    /**
     * Later values overwrite earlier ones for the same key. getInactivityIndex caches its value,
     * so the index key must be added before it is first read.
     */
    public void addPageParams(Map<String, String> params) {
        pageParams.putAll(params);
    }

    /**
     * Fetches only while the page is visible and on its first page. Otherwise the pending message
     * is pushed back by HomeThreeScheduleCallback.refreshPeriod with an empty tag, which happens
     * only while a message is pending.
     */
    public void refreshThreeSchedules(String tag) {
        LogUtils2.logDebugTagged(this.tag, "is visi = " + adapter.isSchedulesVisible() + "isVisibleToUser = " + userVisible);

        if (userVisible && isFirstPage()) {
            int size = threeScheduleWrappers.size();
            for (int i = 0; i < size; ++i) {
                handleThreeScheduleData((HomeThreeScheduleDataWrapper) threeScheduleWrappers.valueAt(i), tag);
            }
        } else {
            resendDelayedMessage(HomeThreeScheduleCallback.refreshPeriod, "");
        }

    }

    /**
     * visible drives the loading view and empty drives the empty view; each is shown or set GONE,
     * never INVISIBLE.
     */
    private void setLoadingState(boolean visible, boolean empty) {
        if (mLoadingView != null) {
            if (visible) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        if (mEmptyView != null) {
            if (empty) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These pages fetch no server time.
     */
    @Override
    protected void getServerTime() {

    }

    /**
     * No time pad to refresh here.
     */
    @Override
    protected void refreshTimePad() {

    }

    @Override
    public String getSportName() {
        return getPageData2() != null ? getPageData2().getPage_name() : super.getSportName();
    }

    /**
     * Turns the screens of the page into the flat list the adapter shows. A null screen, or one
     * without blocks, is skipped. Every non-empty screen after
     * the first gets a title row first, template "15" adds a carousel tab row per screen, and
     * every template except "15" ends with one empty title row.
     */
    private void buildWrappers(List<HomeNavigationScreenDataBean> screens) {
        // Example with screens [A with 2 blocks, null, B with 1 block] and template "9": A's 2
        // rows, B's title row, B's row and the final empty title row make 5 rows. The title's
        // screen position is i, counted with skipped screens.
        int screenSize = screens.size();
        wrapperList = new ArrayList<>();
        for (int i = 0; i < screenSize; i++) {
            HomeNavigationScreenDataBean screen = screens.get(i);
            if (screen == null) {
                continue;
            }
            String screenIndex = screen.getScreen_index();
            String screenName = screen.getScreen_name();

            List<HomeNavigationScreenItemDataBean> blocks = screen.getList_navigation_block();
            int blocksSize = blocks == null ? 0 : blocks.size();
            if (blocksSize > 0) {
                if (i != 0) {
                    wrapperList.add(new HomeTitleWrapper(screen.getScreen_name(), 2,
                            i, screenIndex, screenName));
                }
                //添加轮播频道Tab bar
                if(TextUtils.equals(getPageTemplateType(), "15")) {
                    LogUtils2.logDebugTagged(tag, "轮播页 tab");
                    wrapperList.add(new HomeCarouselListWrapper("carousel_list", 32, -1, "-1", "-1"));
                }
                // wrapperList is passed as screenWrappers, so cache keys taken from its size are
                // positions in the final list.
                buildBlockWrappers(0, blocksSize, blocks, wrapperList, i, screenIndex, screenName);
            }
        }
        if (!TextUtils.equals(getPageTemplateType(), "15")) {
            // The trailing empty title row uses screenSize - 1 as its screen position.
            wrapperList.add(new HomeTitleWrapper("", 2,
                    screenSize - 1, "", ""));
        }
    }

    private void buildBlockWrappers(int currentIndex, int blocksSize, List<HomeNavigationScreenItemDataBean> blocks,
                                    List<HomeItemDataBaseWrapper> screenWrappers, int screenIndexInPage,
                                    String screenIndex, String screenName) {
        // The caller always starts at 0.
        if (currentIndex >= blocksSize) {
            return;
        }
        // j is also advanced inside the switch, so blocks merged into one row are consumed and not
        // visited again.
        for (int j = currentIndex; j < blocksSize; j++) {
            HomeItemDataBaseWrapper iw;
            HomeNavigationScreenItemDataBean block = blocks.get(j);
            final String style = block.getBlock_style();
            // A block without a style becomes a single row of view type 1, the same as an unknown
            // style.
            if (TextUtils.isEmpty(style)) {
                iw = new HomeSingleWrapper(block, 1, screenIndexInPage, screenIndex, screenName);
            } else {
                String type = block.getContentType();
                switch (style) {
                    case "7":
                        iw = new HomeSingleWrapper(block, 3, screenIndexInPage, screenIndex, screenName)
                                .setRightMargin(1054);
                        break;
                    // Tries the merges in order. Example: [8, 8] gives view type 4 with two items;
                    // [8, 10, 10] gives 25 with three; [8, 13, 13, 13] gives 26 with four. A lone
                    // "8" stays type 4 with one item.
                    case "8": {
                        // 合并后续同款块：两个"8"、两个"10"或三个"13"
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(block);
                        boolean merged = false;
                        int viewType = 4;
                        if (j + 1 < blocksSize) {
                            HomeNavigationScreenItemDataBean ibean = blocks.get(j + 1);
                            if ("8".equals(ibean.getBlock_style())) {
                                items.add(ibean);
                                j++;
                                merged = true;
                            }
                        }
                        // The "10" and "13" merges run only when no earlier merge matched, and
                        // each needs all its following blocks to exist.
                        if (!merged && j + 2 < blocksSize) {
                            HomeNavigationScreenItemDataBean ibean1 = blocks.get(j + 1);
                            HomeNavigationScreenItemDataBean ibean2 = blocks.get(j + 2);
                            if ("10".equals(ibean1.getBlock_style()) && "10".equals(ibean2.getBlock_style())) {
                                items.add(ibean1);
                                items.add(ibean2);
                                viewType = 25;
                                j = j + 2;
                                merged = true;
                            }
                        }
                        if (!merged && j + 3 < blocksSize) {
                            HomeNavigationScreenItemDataBean ibean1 = blocks.get(j + 1);
                            HomeNavigationScreenItemDataBean ibean2 = blocks.get(j + 2);
                            HomeNavigationScreenItemDataBean ibean3 = blocks.get(j + 3);
                            if ("13".equals(ibean1.getBlock_style()) && "13".equals(ibean2.getBlock_style())
                                    && "13".equals(ibean3.getBlock_style())) {
                                items.add(ibean1);
                                items.add(ibean2);
                                items.add(ibean3);
                                j = j + 3;
                                viewType = 26;
                            }
                        }
                        iw = new HomeCoupleItemsWrapper(items, viewType, screenIndexInPage, screenIndex, screenName)
                                .setTextBgResId(SportsDrawables.mask_662);
                        break;
                    }
                    case "9":
                        iw = new HomeSingleWrapper(block, 5, screenIndexInPage, screenIndex, screenName)
                                .setRightMargin(340);
                        break;
                    // One "10" pairs with the next block only if that block is also "10", giving
                    // view type 6.
                    case "10": {
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(block);
                        if (j + 1 < blocksSize) {
                            HomeNavigationScreenItemDataBean ibean = blocks.get(j + 1);
                            if ("10".equals(ibean.getBlock_style())) {
                                items.add(ibean);
                                j++;
                            }
                        }
                        iw = new HomeCoupleItemsWrapper(items, 6, screenIndexInPage, screenIndex, screenName)
                                .setTextBgResId(SportsDrawables.mask_528);
                        break;
                    }
                    case "11": {
                        int viewType;
                        // Playing-window view type 7 needs all of: content type 655, 630 or 631;
                        // the first block of the first screen; and either a home page with
                        // template "9" or a competition page. Anything else gets type 8.
                        if (("655".equals(type) || "630".equals(type) || "631".equals(type))
                                && screenIndexInPage == 0 && j == 0
                                && ((getPageType() == 1 && "9".equals(getPageTemplateType())) || getPageType() == 2)) {
                            videoPlaying = true;
                            viewType = 7;
                        } else {
                            viewType = 8;
                        }
                        if (!"15".equals(getPageTemplateType())) {
                            iw = new HomeSingleWrapper(block, viewType, screenIndexInPage, screenIndex, screenName)
                                    .setRightMargin(89);
                        } else {
                            // Template "15" replaces the block with a carousel page video row
                            // (view type 31) that holds HomeActivity's play ids, or an empty list
                            // under any other host.
                            videoPlaying = true;
                            ArrayList<String> pageInfo = new ArrayList<>(2);
                            if (getActivity() instanceof HomeActivity) {
                                pageInfo = ((HomeActivity) getActivity()).getPlayIds();
                            }
                            iw = new HomeCarouselPageVideoViewDataWrapper(pageInfo, 31, -1, "-1", "-1")
                                    .setRightMargin(89);
                        }
                        break;
                    }
                    // Chosen by content type: 635 three-schedule (type 10), 636 schedule (100),
                    // 656 group match (29), 646, 652 or 653 race rows (11, 12, 13), and any other
                    // a single row of type 9. Data rows are also recorded in their cache at their
                    // list position.
                    case "12":
                        if ("635".equals(type)) {
                            iw = new HomeThreeScheduleDataWrapper(block, 10, screenIndexInPage, screenIndex, screenName);
                            threeScheduleWrappers.put(screenWrappers.size(), iw);
                        } else if ("636".equals(type)) {
                            iw = new HomeScheduleDataWrapper(block, 100, screenIndexInPage, screenIndex, screenName);
                            scheduleWrappers.put(screenWrappers.size(), iw);
                        } else if ("656".equals(type)) {
                            iw = new HomeGroupMatchDataWrapper(block, 29, screenIndexInPage, screenIndex, screenName);
                            groupMatchWrappers.put(screenWrappers.size(), iw);
                        } else {
                            boolean isRace = false;
                            int viewType;
                            if ("646".equals(type)) {
                                viewType = 11;
                                isRace = true;
                            } else if ("652".equals(type)) {
                                viewType = 12;
                                isRace = true;
                            } else if ("653".equals(type)) {
                                viewType = 13;
                                isRace = true;
                            } else {
                                viewType = 9;
                            }
                            if (isRace) {
                                iw = new HomeRaceDataWrapper(block, viewType, screenIndexInPage, screenIndex, screenName);
                                raceWrappers.put(screenWrappers.size(), iw);
                            } else {
                                iw = new HomeSingleWrapper(block, viewType, screenIndexInPage, screenIndex, screenName)
                                        .setRightMargin(46);
                            }
                        }
                        break;
                    case "13": {
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(block);
                        if (j + 1 < blocksSize) {
                            HomeNavigationScreenItemDataBean ibean = blocks.get(j + 1);
                            if ("13".equals(ibean.getBlock_style())) {
                                items.add(ibean);
                                j++;
                            }
                        }
                        iw = new HomeCoupleItemsWrapper(items, 14, screenIndexInPage, screenIndex, screenName);
                        break;
                    }
                    // Same content-type dispatch as style "12" with view types 16, 16, 30, 17, 18,
                    // 19 and 15. handleRaceData maps 17, 18 and 19 to the same fetches as 11, 12
                    // and 13.
                    case "14":
                        if ("635".equals(type)) {
                            iw = new HomeThreeScheduleDataWrapper(block, 16, screenIndexInPage, screenIndex, screenName);
                            threeScheduleWrappers.put(screenWrappers.size(), iw);
                        } else if ("636".equals(type)) {
                            iw = new HomeScheduleDataWrapper(block, 16, screenIndexInPage, screenIndex, screenName);
                            scheduleWrappers.put(screenWrappers.size(), iw);
                        } else if ("656".equals(type)) {
                            iw = new HomeGroupMatchDataWrapper(block, 30, screenIndexInPage, screenIndex, screenName);
                            groupMatchWrappers.put(screenWrappers.size(), iw);
                        } else {
                            boolean isRace = false;
                            int viewType;
                            if ("646".equals(type)) {
                                viewType = 17;
                                isRace = true;
                            } else if ("652".equals(type)) {
                                viewType = 18;
                                isRace = true;
                            } else if ("653".equals(type)) {
                                viewType = 19;
                                isRace = true;
                            } else {
                                viewType = 15;
                            }
                            if (isRace) {
                                iw = new HomeRaceDataWrapper(block, viewType, screenIndexInPage, screenIndex, screenName);
                                raceWrappers.put(screenWrappers.size(), iw);
                            } else {
                                iw = new HomeSingleWrapper(block, viewType, screenIndexInPage, screenIndex, screenName)
                                        .setRightMargin(46);
                            }
                        }
                        break;
                    // Pairs with a following "15" into view type 20.
                    case "15": {
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(block);
                        if (j + 1 < blocksSize) {
                            HomeNavigationScreenItemDataBean ibean = blocks.get(j + 1);
                            if ("15".equals(ibean.getBlock_style())) {
                                items.add(ibean);
                                j++;
                            }
                        }
                        iw = new HomeCoupleItemsWrapper(items, 20, screenIndexInPage, screenIndex, screenName)
                                .setTextBgResId(SportsDrawables.mask_486);
                        break;
                    }
                    case "16":
                        iw = new HomeSingleWrapper(block, 21, screenIndexInPage, screenIndex, screenName);
                        break;
                    // Example: styles [17, 17, 17, 17, 17, 15] give one row of four "17" blocks
                    // (the limit of three extra is reached), then a row of the fifth "17" and the
                    // "15". j ends on the last consumed block.
                    case "17": {
                        // 最多再合并三个"17"，之后可跟一个"15"
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(4);
                        items.add(block);
                        int searchStartIndex = j;
                        int width = 0;
                        while (width < 3 && searchStartIndex + 1 < blocksSize) {
                            HomeNavigationScreenItemDataBean bean = blocks.get(searchStartIndex + 1);
                            String styleOfbean = bean.getBlock_style();
                            if ("17".equals(styleOfbean)) {
                                items.add(bean);
                            } else {
                                break;
                            }
                            searchStartIndex++;
                            width ++;
                        }
                        if (searchStartIndex + 1 < blocksSize) {
                            HomeNavigationScreenItemDataBean styleOfbean = blocks.get(searchStartIndex + 1);
                            if ("15".equals(styleOfbean.getBlock_style())) {
                                items.add(styleOfbean);
                                searchStartIndex++;
                            }
                        }
                        j = searchStartIndex;
                        iw = new HomeCoupleItemsWrapper(items, 22, screenIndexInPage, screenIndex, screenName)
                                .setTextBgResId(SportsDrawables.mask_486);
                        break;
                    }
                    // Style "18" rows are fetched like other schedule rows, by content type in
                    // handleScheduleData.
                    case "18":
                        iw = new HomeScheduleDataWrapper(block, 23, screenIndexInPage, screenIndex, screenName);
                        scheduleWrappers.put(screenWrappers.size(), iw);
                        break;
                    case "19":
                        iw = new HomeSingleWrapper(block, 24, screenIndexInPage, screenIndex, screenName);
                        break;
                    // Knockout rows are recorded at their list position for refreshKnockouts.
                    case "22":
                        iw = new HomeKnockoutDataWrapper(block, 27, screenIndexInPage, screenIndex, screenName);
                        knockoutWrappers.put(screenWrappers.size(), iw);
                        break;
                    default:
                        iw = new HomeSingleWrapper(block, 1, screenIndexInPage, screenIndex, screenName);
                        break;
                }
            }

            screenWrappers.add(iw);
        }
    }

    /**
     * The activity must implement ScheduleServiceProvider. Without a service the row is left
     * untouched.
     */
    private void handleScheduleData(HomeScheduleDataWrapper wrapper) {
        if (wrapper == null || wrapper.getData() == null) {
            return;
        }
        HomeNavigationScreenItemDataBean data = wrapper.getData();
        String type = data.getContentType();
        ScheduleDataService scheduleService = null;
        if (getActivity() != null) {
            scheduleService = ((ScheduleServiceProvider) getActivity()).getScheduleService();
        }
        if (scheduleService == null) {
            return;
        }
        // Content type 654 goes through a VipScheduleRow request, and 636 with a sports id through
        // a recommend request; both answer the adapter through the objects passed in.
        if ("654".equals(type)) {
            scheduleService.getData(new VipScheduleRow(adapter, wrapper, 0, 6));
            return;
        }
        if ("636".equals(type)) {
            HomeNavigationScreenItemLinkActionDataBean.ActionParaBean para = data.getActionPara();
            if (para != null) {
                String sportId = para.getPptv_sports_id();
                if (!TextUtils.isEmpty(sportId)) {
                    scheduleService.getRecommend(new HomeSchedulePresenter(adapter, wrapper, sportId));
                    return;
                }
            }
        }
        // Any other case, including 636 without a sports id, redraws the row with no schedule.
        adapter.refreshSchedule(null, 0, wrapper, 1);
    }


    private void handleKnockoutData(HomeKnockoutDataWrapper wrapper) {
        LogUtils2.logDebugTagged(tag, "handle knockout data");
        // The first block element's link action supplies the competition and stage ids.
        HomeNavigationScreenItemDataBean data = wrapper.getData();
        if (data != null && data.getList_block_element() != null &&
                data.getList_block_element().size() > 0) {
            HomeNavigationScreenItemDetailDataBean element = data.getList_block_element().get(0);
            if (element != null && element.getLink_package() != null && element.getLink_package().getAction_para() != null) {
                String competitionId = element.getLink_package().getAction_para().getCompetition_id();
                String stageId = element.getLink_package().getAction_para().getStage_id();
                // Example: competition "10" and stage "3" give cache key "10-3".
                String cacheKey = competitionId + "-" + stageId;

                KnockoutScheduleCallback callback = new KnockoutScheduleCallback(wrapper, adapter, cacheKey);
                KnockoutSchedule cached = ScheduleCache.getInstance().getKnockoutSchedule(callback, competitionId, stageId);
                // A schedule already in the cache is applied at once. Otherwise, and when the ids
                // are missing, the row is set to no schedule and redrawn.
                if (cached != null) {
                    wrapper.setKnockoutSchedule(cached);
                    adapter.notifyKnockoutChanged(wrapper);
                    return;
                }
            }
        }

        wrapper.setKnockoutSchedule(null);
        adapter.notifyKnockoutChanged(wrapper);

    }

    private void handleGroupMatchData(HomeGroupMatchDataWrapper wrapper) {
        LogUtils2.logDebugTagged(tag, "handle groupmatch data");
        // Assumes the wrapper always has data.
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean para = wrapper.getData().getActionPara();
        if (para != null) {
            String competitionId = para.getCompetition_id();
            String stageId = para.getStage_id();
            String groupId = para.getGroup_id();
            // Key is competition-stage-group, for example "10-3-A".
            String cacheKey = competitionId + "-" + stageId + "-" + groupId;

            GroupMatchCallback callback = new GroupMatchCallback(wrapper, adapter, cacheKey);
            GroupMatchSchedule cached = ScheduleCache.getInstance().getGroupMatchSchedule(callback, competitionId,
                    stageId, groupId);
            // A cached schedule is applied at once through the same adapter notification as
            // knockout rows. A cache miss does nothing more here, unlike knockouts.
            if (cached != null) {
                wrapper.setGroupMatchSchedule(cached, 0);
                adapter.notifyKnockoutChanged(wrapper);
            }
        } else {
            wrapper.setGroupMatchSchedule(null, 0);
            adapter.refreshGroupMatch(wrapper);
        }
    }

    /**
     * tag is passed on with the request. The activity must implement ScheduleServiceProvider.
     */
    private void handleThreeScheduleData(HomeThreeScheduleDataWrapper wrapper, String tag) {
        if (wrapper == null || wrapper.getData() == null) {
            return;
        }
        String type = wrapper.getData().getContentType();
        ScheduleDataService scheduleService = null;
        if (getActivity() != null) {
            scheduleService = ((ScheduleServiceProvider) getActivity()).getScheduleService();
        }
        if (scheduleService == null) {
            return;
        }
        // Only content type 635 is fetched, which is the type every three-schedule wrapper is
        // built from.
        if ("635".equals(type)) {
            scheduleService.getThreeData(new HomeThreeScheduleCallback(adapter, wrapper, this), tag);
        }

    }

    /**
     * Rows without action parameters or a competition id get adapter.refreshRaceData with -2
     * instead of a fetch.
     */
    private void handleRaceData(HomeRaceDataWrapper wrapper) {
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean param = wrapper.getData().getActionPara();
        if (param != null) {
            String competitionId = param.getCompetition_id();
            if (!TextUtils.isEmpty(competitionId)) {
                int viewType = wrapper.getViewType();
                // Types 11 and 17 fetch the score table, 12 and 18 the goal list, and 13 and 19
                // the assist list, matching the types set in buildBlockWrappers.
                switch (viewType) {
                    case 11:
                    case 17: {
                        loadScoreData(new ScoreTopListCallback(wrapper, competitionId, adapter));
                    }
                    break;
                    case 12:
                    case 18: {
                        loadGoalAssistData(new GoalAssistCallback(wrapper, competitionId, adapter, true));
                    }
                    break;
                    case 13:
                    case 19: {
                        loadGoalAssistData(new GoalAssistCallback(wrapper, competitionId, adapter, false));
                    }
                    break;
                    default: {
                        adapter.refreshRaceData(null, wrapper, -2);

                    }
                }
                return;
            }
        }
        adapter.refreshRaceData(null, wrapper, -2);
    }

    private void loadScoreData(ScoreTopListCallback callback) {
        // Fetches nothing when the page is hidden or the callback lacks a listener.
        if (!isPageVisible() || callback == null || callback.getListener() == null) {
            return;
        }

        LogUtils2.logDebug("getScoreData");
        // Logs a standings key event: home pages use the page title, and other pages the title and
        // page id.
        if (pageParams != null && pageParams.size() > 0) {
            String title = pageParams.get("KEY_PAGE_TITLE");
            if (getPageType() == 1) {
                HomeKeyLog.trackHomeStandings(title);
            } else {
                CompeteKeyLog.trackGetCompeteStandings(title, pageParams.get("KEY_PAGE_ID"));
            }
        }
        // The request's column comes from the callback key, parsed with -1 as the default.
        int col = ExtraReader.parseIntOr(callback.getKey(), -1);
        SenderProvider.getSender().getScoreTopList(callback, col, "1.0",
                "json", AppKeys.platform, "pptv.atv.sports", AppKeys.appId, AppKeys.channelId);
    }

    private void loadGoalAssistData(GoalAssistCallback callback) {
        if (!isPageVisible() || callback == null || callback.getCallback() == null) {
            return;
        }
        LogUtils2.logDebug("getGoalAssistData");
        int col = ExtraReader.parseIntOr(callback.getCacheKey(), -1);
        // isLimited chooses the goal list and otherwise the assist list, matching the true and
        // false passed by handleRaceData.
        if (callback.isLimited()) {
            SenderProvider.getSender().getGoalTopList(callback, col, "1.0",
                    "json", AppKeys.platform, "pptv.atv.sports", AppKeys.appId, AppKeys.channelId);
        } else {
            SenderProvider.getSender().getAssistTopList(callback, col, "1.0",
                    "json", AppKeys.platform, "pptv.atv.sports", AppKeys.appId, AppKeys.channelId);
        }
    }

    /**
     * Clicks are not handled at this level.
     */
    @Override
    public void onItemClick(View itemView, int position) {

    }

    /**
     * Focus leaving the list turns off the focus scale. The pending focus view and previous border
     * view are always updated, and the selection only when focus is gained.
     */
    @Override
    public void onItemFocusChange(View itemView, View preItem, boolean isFocus, int position, boolean isOutFocus) {
        if (getActivity() != null) {
            if (mRecyclerView != null) {
                mRecyclerView.setFocusViewScale(!isOutFocus);
                mRecyclerView.setPendingFocusView(itemView, isFocus);
                mRecyclerView.setLastBorderView(preItem);
                if (isFocus) {
                    adapter.updateSelection(position);
                }
            }
        }
    }

    /**
     * Whether an operation image is cached for this page: "9" pages use Recommend_image, others
     * Carousel_image, as HomeVideoLayout.updateOperationImage shows them.
     */
    public boolean hasOperationImage() {
        String type = TextUtils.equals(getPageTemplateType(), "9") ? "Recommend_image" : "Carousel_image";
        return ImageDiskCache.getInstance().getDrawable2(type) != null;
    }

    /**
     * Focuses only a view the layout manager has laid out at that position; other positions are
     * ignored.
     */
    public void requestItemFocus(int position, int focusType) {
        if (layoutManager == null) return;
        View item = layoutManager.findViewByPosition(position);
        if (item != null) {
            item.requestFocus();
        }
    }

    /**
     * Called with false when the navigation bar loses focus without the pager taking it.
     */
    public void setFocusState(boolean focused) {
        // true leaves focus alone.
        if (!focused && mRecyclerView != null) {
            mRecyclerView.clearFocus();
        }
    }

    /**
     * 0 when there is no view.
     */
    public int getScrollOffset() {
        return mRecyclerView == null ? 0 : mRecyclerView.computeVerticalScrollOffset();
    }

    /**
     * Tells the carousel channel list, when present, which program and channel is playing.
     */
    public void updateHolderInfo(String programId, String channelid) {
        HomeCarouselListHolder carouselHolder = adapter.carouselHolder;
        if (carouselHolder != null){
            carouselHolder.setCurrentPlayingChannel(programId, channelid);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so the delayed post on mainHandler does not keep
     * it reachable; run skips the refresh once the fragment has been collected.
     */
    private static class FragmentRefresher implements Runnable {
        private final WeakReference<HomeTempleBaseFragment> fragmentRef;

        public FragmentRefresher(HomeTempleBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().refreshRaceData();
            }
        }
    }
}
