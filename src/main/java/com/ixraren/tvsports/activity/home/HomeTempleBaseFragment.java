/*
 * Turns a page's navigation screens into one flat list of wrapper items for a vertically scrolling
 * grid RecyclerView, then keeps the data-driven items (schedules, three-schedule blocks, race
 * rankings, knockout and group-match tables) filled from a schedule service, an activity or
 * utility cache, or RequestSender. onCreateView and onViewCreated build the adapter and layout
 * manager. setUserVisibleHint and onResume both go through updateRefreshState, which calls
 * loadPageData; the first visible load runs showPageData and buildWrappers. buildWrappers records
 * each data-driven wrapper in a SparseArray keyed by its list position, and the refresh methods
 * walk those arrays. A self-restarting CountDownTimer repeats the refreshes, a Handler plus a
 * static pending flag drives three-schedule loading for the page whose inactivity index is 0, and
 * page statistics are sent on visibility changes and pause.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.bip.BipCompetitionDetailKeyLog;
import com.ixraren.tvsports.bip.BipHomeKeyLog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.CompetitionDetailActivity;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.StatusBarActivity;
import com.ixraren.tvsports.bip.BipLogUtil;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.ResourceUtil;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.fragment.BaseFragment;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeCoupleItemsWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeRaceDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeSingleWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeTitleWrapper;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.sport.utils.ScheduleDataUtils;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.LayoutItemDecoration;
import com.ixraren.tvsports.widget.HomeRecyclerView;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment
 */
public abstract class HomeTempleBaseFragment extends BaseFragment implements BaseRecyclerAdapter.ItemEventListener {
    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    private final String logTag = getClass().getSimpleName();

    public HomeTempleBaseFragment() {
    }

    /**
     * Toggled by updateRefreshState so that two back-to-back calls, such as
     * setUserVisibleHint(true) followed by onResume, send only one page event; stopPageAction
     * resets it after a pause event.
     */
    protected boolean pageActionSent = false;
    /**
     * String parameters for this page. KEY_INDEX_INACTIVITY, KEY_PAGE_TITLE and KEY_PAGE_ID are
     * read here, and the whole map is handed to the adapter in onViewCreated.
     */
    protected Map<String, String> pageParams = new HashMap<>();
    /**
     * Snapshot of CommonApplication.isShowEPLPrograms taken in onViewCreated; refreshEplState
     * compares it with the live value to detect a change.
     */
    private boolean showEplPrograms = false;
    /**
     * Starts at construction time and is moved forward after every timer or stale-data refresh;
     * updateRefreshState measures the ten-minute staleness window from it.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Merges into the existing map, and later values overwrite earlier ones for the same key.
     * Because getInactivityIndex caches its result, KEY_INDEX_INACTIVITY must be added before that
     * value is first read.
     */
    public void addPageParams(Map<String, String> map) {
        pageParams.putAll(map);
    }

    @BindView(R.id.home_recyclerview)
    protected HomeRecyclerView mRecyclerView;
    protected HomeGridLayoutManager layoutManager;
    protected HomeNavigationPageDataBean pageData;
    private HomeBaseAdapter adapter;
    private View rootView;

    private CountDownTimer refreshTimer;

    /**
     * Sentinel that means the inactivity index has not been read from pageParams yet.
     */
    private final int defaultIndex = -3;
    private int inactivityIndex = defaultIndex;

    /**
     * Parses KEY_INDEX_INACTIVITY lazily and keeps the result. While the stored value still equals
     * -3, the map is consulted again on the next call. For example, "0" yields 0, which is cached
     * and marks the page that owns the player and the three-schedule chain.
     */
    public int getInactivityIndex() {
        if (inactivityIndex == defaultIndex) {
            inactivityIndex = ParseUtil.parseInt(pageParams.get("KEY_INDEX_INACTIVITY"), defaultIndex);
        }
        return inactivityIndex;
    }

    protected boolean paused = false;
    private boolean dataRequested = false;
    /**
     * Set when updateRefreshState has just refreshed stale data, so the immediately following
     * loadPageData skips refreshEplState once and then clears it.
     */
    private boolean refreshSkipped = false;

    /**
     * Null when there is no page data. loadPageData compares the result with "12" for window-vip
     * mode, and buildWrappers compares it with "9" when choosing the style 11 view type.
     */
    public String getPageTemplateType() {
        return getPageData2() != null ? getPageData2().getPage_template_type() : null;
    }

    protected abstract HomeNavigationPageDataBean getPageData2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second creation the old root is emptied and dataLoaded is reset, so the next
        // visible load rebuilds the wrapper list for the new view.
        if (rootView != null) {
            dataLoaded = false;
            ((FrameLayout) rootView).removeAllViews();
        }
        // Set before inflation; together with visibleToUser it gates every load in
        // isVisibleAndInited. This class does not clear it.
        viewInited = true;
        rootView = inflater.inflate(R.layout.fragment_home_base, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh adapter is created on every view creation; any earlier adapter is released in
        // onDestroyView.
        adapter = new HomeBaseAdapter(getActivity(), this);
        boolean isTabSelectable = false;
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity activity = ((HomeActivity) getActivity());
            // Only the index-0 page consumes the activity's exit flag, and clearing it here stops
            // another fragment from also requesting initial focus.
            if (getInactivityIndex() == 0 && activity.isExitFlagSet()) {
                adapter.setInitRequestFocus(true);
                activity.setExitFlag(false);
            }
            isTabSelectable = activity.isTabSelectable();
        }
        adapter.setBipKV(pageParams, isTabSelectable);
        mRecyclerView.setAdapter(adapter);

        SizeUtil sizeUtil = SizeUtil.getInstance(getActivity());
        // Shares the activity's view pool, so item views can be reused across the home fragments.
        if (getActivity() instanceof HomeActivity)
            mRecyclerView.setRecycledViewPool(((HomeActivity) getActivity()).getRecycledViewPool());
        // Without an animator, the frequent refreshes of schedule items do not trigger change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);

        // Pixel arguments go through SizeUtil.scale so they follow the screen size; the adapter's
        // span lookup then decides how many grid spans each wrapper's view type occupies.
        layoutManager = new HomeGridLayoutManager(getActivity().getApplicationContext(), 600,
                this, sizeUtil.scale(42),
                sizeUtil.scale(56),
                sizeUtil.scale(158));

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new HomeBaseAdapter.HomeSpanSizeLookup(adapter));
        layoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLeftInterceptFocus(true); // set intercept of focus
        mRecyclerView.setRightInterceptFocus(true); // set intercept of focus

        mRecyclerView.addItemDecoration(new LayoutItemDecoration(getActivity().getApplicationContext(),
                sizeUtil.scale(15),
                sizeUtil.scale(24), true, false));

        mRecyclerView.setOffset(sizeUtil.scale(ResourceUtil.getDimension(R.dimen.recyclerview_scroll_space)));
        // Back presses reach the activity only when it implements BackListener; otherwise they are
        // dropped here.
        mRecyclerView.setOnBackListener(new HomeRecyclerView.BackListener() {
            @Override
            public void onBack() {
                if (getActivity() instanceof HomeRecyclerView.BackListener) {
                    ((HomeRecyclerView.BackListener) getActivity()).onBack();
                }
            }
        });
        showEplPrograms = CommonApplication.isShowEPLPrograms();
        if (DeviceUtil.isTvDevice()) {
            // TV-only player coupling, limited to the page whose cached inactivity index is 0. It
            // reads the field directly, so it matches 0 only after getInactivityIndex has stored
            // that value. When the activity reports that scrolling moved the video layout, the
            // player is paused once. Otherwise it is resumed once, if playback is allowed.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (inactivityIndex != 0)
                        return;
                    if (getActivity() instanceof HomeActivity) {
                        if (((HomeActivity) getActivity()).scrollVideoLayout(dy)) {
                            // toolbarHidden and toolbarShown make each pause or resume fire once
                            // per transition instead of on every scroll pixel.
                            if (!toolbarHidden && getActivity() != null && getActivity() instanceof IPlayerOp) {
                                ((IPlayerOp) getActivity()).pausePlayer(true);
                                toolbarHidden = true;
                                toolbarShown = false;
                            }
                        } else {
                            if (!toolbarShown && getActivity() != null && getActivity() instanceof IPlayerOp) {
                                IPlayerOp tabListener = (IPlayerOp) getActivity();
                                // If playback is not allowed yet, the flags stay unchanged, so a
                                // later scroll tries the resume again.
                                if (tabListener.canPlayNow()) {
                                    tabListener.resumePlayer();
                                    toolbarHidden = false;
                                    toolbarShown = true;
                                }
                            }
                        }
                    }
                }
            });

        }

        // Starts a TV home page at the first row, which also sets firstPage and may update the
        // activity's default fragment.
        if (DeviceUtil.isTvDevice() && getActivity() != null && getActivity() instanceof HomeActivity) {
            resetToTop();
        }
    }

    private boolean toolbarHidden = false;
    private boolean toolbarShown = false;

    /**
     * Asks the adapter to refresh its schedule items in place, but only when the page is visible
     * and inited and the adapter reports at least one schedule item.
     */
    public void refreshIfReady() {
        if (isVisibleAndInited() && adapter != null && adapter.hasSchedueItem()) {
            adapter.refreshSchedue();
        }
    }

    /**
     * Starts true and is changed only by onFirstPageChanged and resetToTop; refreshThreeSchedules
     * loads only while it is true.
     */
    private boolean firstPage = true;

    /**
     * whether first screen is displayed completely
     *
     * @return whether first screen is displayed completely
     */
    public boolean isFirstPage() {
        TLog.d("TAG_PLAYER", "isFirstPage: " + firstPage);
        return firstPage;
    }

    /**
     * dispatch event of firstScreen
     *
     * @param first whether first screen is displayed completely
     */
    public void onFirstPageChanged(boolean first) {
        // Pauses the player in every case except a first-screen change where the activity says it
        // can play now, including when first is true but playback is not allowed.
        firstPage = first;
        TLog.d("TAG_PLAYER", "onPageChange isFirstPage  " + first);
        if (getActivity() != null && getActivity() instanceof IPlayerOp) {
            IPlayerOp listener = (IPlayerOp) getActivity();
            if (first && listener.canPlayNow()) {
                listener.resumePlayer();
            } else {
                listener.pausePlayer(true);
            }
        }
    }

    protected boolean isVisibleAndInited() {
        return visibleToUser && viewInited;
    }

    protected boolean visibleToUser = false;
    protected boolean viewInited = false;
    /**
     * Created with the no-argument constructor, so it runs on the creating thread's Looper.
     * Messages with what 0 carry a String in obj that is passed as the flags to
     * refreshThreeSchedules.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshThreeSchedules((String) msg.obj);
        }
    };


    /**
     * Set to scroll to top when fragment is invisible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        // Captured only for the log line below.
        final int from = getInactivityIndex();
        if (isVisibleToUser) {
            // On becoming visible, the adapter's initial-focus mode is set from the activity; on
            // becoming hidden, the list scrolls to the top and the request flag is cleared.
            applyAdapterVisibility();
        } else {
            resetToTop();
            dataRequested = false;
        }

        // Runs for both transitions: a visible page loads and starts its timer, a hidden page
        // cancels its timer. It also handles the statistics toggle.
        updateRefreshState();
        TLog.d("setUserVisibleHint:" + from + ",isVisibleToUser:" + isVisibleToUser + ",viewInited:" + viewInited);
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.d("onResume:" + getInactivityIndex() + ",isVisibleToUser:" + visibleToUser + ",viewInited:" + viewInited);
        updateRefreshState();
    }

    private void updateRefreshState() {
        if (isVisibleAndInited()) {

            // Stale-data refresh. For example, with the last refresh at time t and a resume at t
            // plus 11 minutes, 660000 ms is greater than 600000 ms, so schedules, group matches
            // and knockouts reload immediately. This happens only once a list has been built.
            if (System.currentTimeMillis() - lastRefreshTime > (10 * 60 * 1000) && dataLoaded) {

                refreshSchedules();
                refreshGroupMatches();
                refreshKnockouts();
                lastRefreshTime = System.currentTimeMillis();
                // Tells the loadPageData call just below not to run refreshEplState again, since
                // schedules were just reloaded.
                refreshSkipped = true;
            }

            // load data again
            refreshData();
        } else {
            // Hidden or not-yet-inited pages stop the periodic refresh; it restarts on the next
            // visible loadPageData.
            cancelRefreshTimer();
        }

        // stats
        if (!pageActionSent) {
            // On the first of two calls, a resume event is sent if visible, or a pause event if
            // the paused flag is set. The second call only resets the toggle.
            if (visibleToUser) {
                setSaPageAction(true);
            } else if (paused) {
                setSaPageAction(false);
            }
            pageActionSent = true;
        } else {
            pageActionSent = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TLog.d("onPause:" + getInactivityIndex() + ",isVisibleToUser:" + visibleToUser + ",viewInited:" + viewInited);
        // write down the stats
        stopPageAction();
    }

    /**
     * A pause event is recorded only if the page was visible, and the toggle is cleared so the
     * next updateRefreshState can send a resume event again.
     */
    private void stopPageAction() {
        if (visibleToUser) {
            setSaPageAction(false);
            pageActionSent = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the index 0 page clears the shared delayed-send state and stops HomeThreeScheduleCallback
        // sending when it stops.
        if (getInactivityIndex() == 0) {
            resetPageState();
        }
        // Each stopped fragment cancels its own timer; only the shared delayed-send state is
        // limited to index 0.
        cancelRefreshTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arms the three-schedule chain with no delay; it does nothing if a send is already
        // pending.
        if (getInactivityIndex() == 0) {
            sendDelayedMessage(0, HomeThreeScheduleCallback.url);
        }
    }

    /**
     * Static, so a single pending flag is shared by every instance in the process; whichever page
     * arms it first owns the chain until resetPageState clears it.
     */
    private static boolean delayedSendPending = false;

    /**
     * The delay is in seconds and is converted to milliseconds, so a delay of 30 posts after 30000
     * ms. Any queued what-0 message is removed first so that at most one is outstanding.
     */
    public void sendDelayedMessage(int delay, String str) {
        if (!delayedSendPending) {
            delayedSendPending = true;
            messageHandler.removeMessages(0);
            messageHandler.sendMessageDelayed(Message.obtain(messageHandler, 0, str), delay * 1000);
        }
    }

    /**
     * Reschedules only while the chain is armed; after resetPageState it does nothing, which ends
     * the repetition.
     */
    public void resendDelayedMessage(int delay, String str) {
        if (delayedSendPending) {
            messageHandler.removeMessages(0);
            messageHandler.sendMessageDelayed(Message.obtain(messageHandler, 0, str), delay * 1000);
        }
    }

    /**
     * Also clears HomeThreeScheduleCallback's static shown flag, so the next armed chain starts as
     * if no data had been shown.
     */
    public void resetPageState() {
        dataRequested = false;
        HomeThreeScheduleCallback.isShownData = false;
        delayedSendPending = false;
        messageHandler.removeMessages(0);
    }

    public void refreshData() {
        loadPageData(false);
    }

    /**
     * Set once showPageData has built a list from a non-empty screen list; reset in onCreateView.
     * It gates both the first build and the stale-data refresh.
     */
    protected boolean dataLoaded = false;

    public void loadPageData(boolean forceToLoad) {

        // window vip
        if (mRecyclerView != null) {
            // Direction 3 disables flipping on both sides, 1 disables left, 2 disables right. Any
            // other value leaves the flags as the recycler view already has them.
            int direction = getFlipDirection();
            if (3 == direction) {
                mRecyclerView.setRightFlipPages(false);
                mRecyclerView.setLeftFlipPages(false);
            } else if (1 == direction) {
                mRecyclerView.setLeftFlipPages(false);
            } else if (2 == direction) {
                mRecyclerView.setRightFlipPages(false);
            }
            mRecyclerView.setWindowVip("12".equals(getPageTemplateType()));
        }
        // Everything below runs only for a visible, inited page; otherwise only the flip and vip
        // settings change.
        if (isVisibleAndInited()) {
            if (refreshTimer == null) {
                // Created once and reused. Because the interval equals the total time, onTick does
                // no useful work and only onFinish matters.
                refreshTimer = new CountDownTimer(GameScheduleUtil.REFRESH_TIME, GameScheduleUtil.REFRESH_TIME) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        refreshSchedules();
                        refreshGroupMatches();
                        refreshKnockouts();
                        lastRefreshTime = System.currentTimeMillis();
                        TLog.d("CountDownTimer:" + isVisibleAndInited());
                        // Restarting inside onFinish makes the refresh repeat every REFRESH_TIME
                        // until cancelRefreshTimer is called.
                        refreshTimer.start();
                    }
                };
            }
            refreshTimer.start();
            // The first visible load builds the list, which itself loads every data-driven item.
            if (!dataLoaded) {
                showPageData();
            }
            // A forced load reloads schedules outright. A normal load checks the EPL setting,
            // unless the stale refresh just ran, in which case the skip flag is consumed instead.
            if (forceToLoad) {
                refreshSchedules();
            } else {
                if (!refreshSkipped)
                    refreshEplState();
                else refreshSkipped = false;
            }
        }
    }

    private void refreshEplState() {
        // A changed EPL setting makes schedules reload from the service; otherwise only the
        // adapter's in-place schedule refresh is attempted.
        if (showEplPrograms != CommonApplication.isShowEPLPrograms()) {
            showEplPrograms = CommonApplication.isShowEPLPrograms();
            refreshSchedules();
        } else {
            refreshIfReady();
        }
    }

    public void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public String getTitle() {
        return getPageData2() != null ? getPageData2().getPage_name() : super.getTitle();
    }

    // each map is keyed by the wrapper's position in the wrapper list
    private SparseArray<HomeItemDataBaseWrapper> raceWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> scheduleWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> threeScheduleWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> knockoutWrappers = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> groupMatchWrappers = new SparseArray<>();

    /**
     * Flat list handed to the adapter. The keys in the SparseArrays above are indexes into this
     * list, taken as wrappers.size() just before each wrapper is appended.
     */
    private List<HomeItemDataBaseWrapper> wrappers;

    private void showPageData() {

        // Checks getPageData2, but the screens are read from the pageData field below.
        if (!isVisibleAndInited() || getPageData2() == null || adapter == null) {
            TLog.d("showData, !isMVisible():" + (!isVisibleAndInited()) + ",getPageData():" + (getPageData2() == null) + ",baseAdapter:" + (adapter == null));
            return;
        }
        // The registries are rebuilt from scratch, so refreshes never act on wrappers from an
        // earlier list.
        scheduleWrappers.clear();
        threeScheduleWrappers.clear();
        raceWrappers.clear();
        knockoutWrappers.clear();
        groupMatchWrappers.clear();
        List<HomeNavigationScreenDataBean> screenList = pageData.getList_navigation_screen();
        int count = screenList == null ? 0 : screenList.size();
        if (count > 0) {
            // Set as soon as any screen exists, even if every screen is skipped and the list ends
            // up with only the trailing title.
            dataLoaded = true;
            wrappers = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                HomeNavigationScreenDataBean screenDataBean = screenList.get(i);
                if (screenDataBean == null) {
                    continue;
                }
                final String screenIndex = screenDataBean.getScreen_index();
                final String screenTitle = screenDataBean.getScreen_name();
                List<HomeNavigationScreenItemDataBean> list = screenDataBean.getList_navigation_block();
                final int size = list == null ? 0 : list.size();
                if (size <= 0) {
                    continue;
                }

                // Every screen after the first gets a title row carrying its screen index i; the
                // first screen has none, and skipped screens get none.
                if (i != 0) {
                    HomeTitleWrapper wrapper = new HomeTitleWrapper(screenDataBean.getScreen_name(),
                            2, i, screenIndex, screenTitle);
                    wrappers.add(wrapper);
                }

                int j = 0;
                buildWrappers(j, size, list, wrappers, i, screenIndex, screenTitle);
            }
            // An empty title row is always appended at the end, tagged with the last screen
            // position count - 1.
            HomeTitleWrapper wrapper = new HomeTitleWrapper("", 2, count - 1, "", "");
            wrappers.add(wrapper);
            adapter.setItems(wrappers);
            // On the competition detail page, the enter log is sent by that activity once the
            // items are set.
            if (getPageType() == 2) {
                ((CompetitionDetailActivity) getActivity()).onSendBipEnterKeyLog();
            }
            // The adapter receives the same position-keyed registries, then each kind is loaded.
            // Race rankings load only here, during the build, and not from the timer or stale
            // refresh.
            adapter.setScheduelRaceData(scheduleWrappers, threeScheduleWrappers, raceWrappers, knockoutWrappers, groupMatchWrappers);
            refreshSchedules();
            // Only the index-0 page arms the three-schedule chain after a build.
            if (getInactivityIndex() == 0) {
                sendDelayedMessage(0, HomeThreeScheduleCallback.url);
            }
            int needAnchorSize = raceWrappers.size();
            for (int i = 0; i < needAnchorSize; i++) {
                HomeRaceDataWrapper wrapper1 = (HomeRaceDataWrapper) raceWrappers.valueAt(i);
                loadRace(wrapper1);
            }
            refreshKnockouts();
            refreshGroupMatches();
            if (DeviceUtil.isTvDevice() && getActivity() != null && getActivity() instanceof HomeActivity) {
                resetToTop();
            }
        }
    }

    /**
     * Walks the registry in key order, which is list order; each entry is loaded through
     * loadSchedule.
     */
    public void refreshSchedules() {
        final int scheduleSize = scheduleWrappers.size();
        for (int j = 0; j < scheduleSize; j++) {
            HomeScheduleDataWrapper wrapper = (HomeScheduleDataWrapper) scheduleWrappers.valueAt(j);
            loadSchedule(wrapper);
        }
    }

    /**
     * Reached from messageHandler. Three-schedule data is requested only while that block is
     * visible in the adapter, the page is visible and the first screen is showing. Otherwise the
     * message is re-posted after HomeThreeScheduleCallback.period seconds with empty flags.
     */
    public void refreshThreeSchedules(String flags) {
        TLog.d(logTag, "is visi = " + adapter.isRecommedThreeScheduleVisible() + "isVisibleToUser = " + visibleToUser);
        if (adapter.isRecommedThreeScheduleVisible() && visibleToUser && isFirstPage()) {
            final int scheduleSize = threeScheduleWrappers.size();
            for (int j = 0; j < scheduleSize; j++) {
                HomeThreeScheduleDataWrapper wrapper = (HomeThreeScheduleDataWrapper) threeScheduleWrappers.valueAt(j);
                loadThreeSchedule(wrapper, flags);
            }
        } else {
            resendDelayedMessage(HomeThreeScheduleCallback.period, "");
            dataRequested = false;
        }
    }

    public void refreshKnockouts() {
        int knockoutSize = knockoutWrappers.size();
        for (int j = 0; j < knockoutSize; j++) {
            HomeKnockoutDataWrapper wrapper = (HomeKnockoutDataWrapper) knockoutWrappers.valueAt(j);
            loadKnockout(wrapper);
        }
    }

    public void refreshGroupMatches() {
        int groupMatchSize = groupMatchWrappers.size();
        for (int j = 0; j < groupMatchSize; j++) {
            HomeGroupMatchDataWrapper wrapper = (HomeGroupMatchDataWrapper) groupMatchWrappers.valueAt(j);
            loadGroupMatch(wrapper);
        }
    }

    // 1: home page, 2: competition detail page
    protected int getPageType() {
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                return 1;
            } else if (getActivity() instanceof CompetitionDetailActivity) {
                return 2;
            }
        }
        // -1 for a detached fragment or any other host activity.
        return -1;
    }

    /**
     * Walks the items of one screen from j and maps block style, plus content type for some
     * styles, to a wrapper class and view type. Several styles absorb the following items and
     * advance j, so those items are not wrapped again. An empty or null style falls back to a
     * single wrapper of view type 1.
     */
    private void buildWrappers(int j, final int size, List<HomeNavigationScreenItemDataBean> list,
                               List<HomeItemDataBaseWrapper> wrappers, int screenPosition, String screenIndex, String screenName) {
        for (; j < size; j++) {
            HomeNavigationScreenItemDataBean item = list.get(j);
            HomeItemDataBaseWrapper wrapper;
            final String block_style = item.getBlock_style();
            if (!TextUtils.isEmpty(block_style)) {
                final String contentType = item.getContentType();
                switch (block_style) {
                    case "7":
                        wrapper = new HomeSingleWrapper(item, 3,
                                screenPosition, screenIndex, screenName).setRightMargin(1054);
                        break;
                    // couple item
                    case "8": {
                        int viewType = 4;
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(item);
                        boolean added = false;
                        if (j + 1 < size) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            if ("8".equals(item1.getBlock_style())) {
                                items.add(item1);
                                added = true;
                                j = j + 1;
                            }
                        }
                        if (!added && (j + 2 < size)) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            HomeNavigationScreenItemDataBean item2 = list.get(j + 2);
                            if ("10".equals(item1.getBlock_style())
                                    && "10".equals(item2.getBlock_style())) {
                                items.add(item1);
                                items.add(item2);
                                added = true;
                                viewType = 25;
                                j = j + 2;
                            }
                        }
                        if (!added && (j + 3 < size)) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            HomeNavigationScreenItemDataBean item2 = list.get(j + 2);
                            HomeNavigationScreenItemDataBean item3 = list.get(j + 3);
                            if ("13".equals(item1.getBlock_style())
                                    && "13".equals(item2.getBlock_style())
                                    && "13".equals(item3.getBlock_style())) {
                                items.add(item1);
                                items.add(item2);
                                items.add(item3);
                                viewType = 26;
                                j = j + 3;
                            }
                        }
                        wrapper = new HomeCoupleItemsWrapper(items, viewType, screenPosition, screenIndex, screenName).setTextBgResId(R.drawable.mask_662);
                        break;
                    }
                    case "9":
                        wrapper = new HomeSingleWrapper(item, 5,
                                screenPosition, screenIndex, screenName).setRightMargin(340);
                        break;
                    case "10": {
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(item);
                        if (j + 1 < size) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            if ("10".equals(item1.getBlock_style())) {
                                items.add(item1);
                                j = j + 1;
                            }
                        }
                        wrapper = new HomeCoupleItemsWrapper(items, 6,
                                screenPosition, screenIndex, screenName)
                                .setTextBgResId(R.drawable.mask_528);
                        break;
                    }
                    case "11": {
                        // View type 7 is used only for the very first item of the first screen
                        // with one of these content types, on either a home page whose template
                        // type is "9" or a competition detail page; every other style 11 item gets
                        // type 8.
                        int viewType = 8;
                        if (("655".equals(contentType) || "630".equals(contentType) || "631".equals(contentType))
                                && screenPosition == 0 && j == 0
                                && ((getPageType() == 1 && "9".equals(getPageTemplateType()))
                                || getPageType() == 2)) {
                            viewType = 7;
                        }
                        wrapper = new HomeSingleWrapper(item, viewType, screenPosition, screenIndex, screenName).setRightMargin(89);
                        break;
                    }
                    case "12":
                        // Content type chooses the data-driven wrapper and registers it under the
                        // position it is about to take. Unlisted content types become a plain
                        // single wrapper with margin 46.
                        if ("635".equals(contentType)) {
                            wrapper = new HomeThreeScheduleDataWrapper(item, 10,
                                    screenPosition, screenIndex, screenName);
                            threeScheduleWrappers.put(wrappers.size(), wrapper);
                        } else if ("636".equals(contentType)) {
                            wrapper = new HomeScheduleDataWrapper(item, 100,
                                    screenPosition, screenIndex, screenName);
                            scheduleWrappers.put(wrappers.size(), wrapper);
                        } else if ("656".equals(contentType)) {
                            wrapper = new HomeGroupMatchDataWrapper(item, 29,
                                    screenPosition, screenIndex, screenName);
                            groupMatchWrappers.put(wrappers.size(), wrapper);
                        } else if ("646".equals(contentType)) {
                            wrapper = new HomeRaceDataWrapper(item, 11,
                                    screenPosition, screenIndex, screenName);
                            raceWrappers.put(wrappers.size(), wrapper);
                        } else if ("652".equals(contentType)) {
                            wrapper = new HomeRaceDataWrapper(item, 12,
                                    screenPosition, screenIndex, screenName);
                            raceWrappers.put(wrappers.size(), wrapper);
                        } else if ("653".equals(contentType)) {
                            wrapper = new HomeRaceDataWrapper(item, 13,
                                    screenPosition, screenIndex, screenName);
                            raceWrappers.put(wrappers.size(), wrapper);
                        } else {
                            wrapper = new HomeSingleWrapper(item, 9,
                                    screenPosition, screenIndex, screenName).setRightMargin(46);
                        }
                        break;
                    case "13": {
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(item);
                        if (j + 1 < size) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            if ("13".equals(item1.getBlock_style())) {
                                items.add(item1);
                                j = j + 1;
                            }
                        }
                        wrapper = new HomeCoupleItemsWrapper(items, 14,
                                screenPosition, screenIndex, screenName);
                        break;
                    }
                    // Same content-type routing as style 12, with a different view type set for
                    // each kind.
                    case "14":
                        if ("635".equals(contentType)) {
                            wrapper = new HomeThreeScheduleDataWrapper(item, 16,
                                    screenPosition, screenIndex, screenName);
                            threeScheduleWrappers.put(wrappers.size(), wrapper);
                        } else if ("636".equals(contentType)) {
                            wrapper = new HomeScheduleDataWrapper(item, 16,
                                    screenPosition, screenIndex, screenName);
                            scheduleWrappers.put(wrappers.size(), wrapper);
                        } else if ("656".equals(contentType)) {
                            wrapper = new HomeGroupMatchDataWrapper(item, 30,
                                    screenPosition, screenIndex, screenName);
                            groupMatchWrappers.put(wrappers.size(), wrapper);
                        } else if ("646".equals(contentType)) {
                            wrapper = new HomeRaceDataWrapper(item, 17,
                                    screenPosition, screenIndex, screenName);
                            raceWrappers.put(wrappers.size(), wrapper);
                        } else if ("652".equals(contentType)) {
                            wrapper = new HomeRaceDataWrapper(item, 18,
                                    screenPosition, screenIndex, screenName);
                            raceWrappers.put(wrappers.size(), wrapper);
                        } else if ("653".equals(contentType)) {
                            wrapper = new HomeRaceDataWrapper(item, 19,
                                    screenPosition, screenIndex, screenName);
                            raceWrappers.put(wrappers.size(), wrapper);
                        } else {
                            wrapper = new HomeSingleWrapper(item, 15,
                                    screenPosition, screenIndex, screenName).setRightMargin(46);
                        }
                        break;
                    case "15": {
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(2);
                        items.add(item);
                        if (j + 1 < size) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            if ("15".equals(item1.getBlock_style())) {
                                items.add(item1);
                                j = j + 1;
                            }
                        }
                        wrapper = new HomeCoupleItemsWrapper(items, 20,
                                screenPosition, screenIndex, screenName)
                                .setTextBgResId(R.drawable.mask_486);
                        break;
                    }
                    case "16":
                        wrapper = new HomeSingleWrapper(item, 21,
                                screenPosition, screenIndex, screenName);
                        break;
                    case "17": {
                        // A run of "17"s is cut into groups of at most four. For example,
                        // [17,17,17,17,17,15] becomes [17,17,17,17] and then [17,15], because the
                        // fifth item starts a new group that absorbs the trailing "15".
                        List<HomeNavigationScreenItemDataBean> items = new ArrayList<>(4);
                        items.add(item);
                        // up to three more items of the same style
                        for (int k = 0; k < 3 && j + 1 < size; k++) {
                            HomeNavigationScreenItemDataBean item1 = list.get(j + 1);
                            if (!"17".equals(item1.getBlock_style())) {
                                break;
                            }
                            items.add(item1);
                            j = j + 1;
                        }
                        // At most one "15" directly after the run joins the group.
                        if ((j + 1 < size) && "15".equals(list.get(j + 1).getBlock_style())) {
                            items.add(list.get(j + 1));
                            j = j + 1;
                        }
                        wrapper = new HomeCoupleItemsWrapper(items, 22,
                                screenPosition, screenIndex, screenName).setTextBgResId(R.drawable.mask_486);
                        break;
                    }
                    case "18":
                        // Style 18 is registered as a schedule regardless of content type, so it
                        // is the only path by which a content type other than 636, such as 654,
                        // reaches loadSchedule.
                        wrapper = new HomeScheduleDataWrapper(item, 23,
                                screenPosition, screenIndex, screenName);
                        scheduleWrappers.put(wrappers.size(), wrapper);
                        break;
                    case "19":
                        wrapper = new HomeSingleWrapper(item, 24,
                                screenPosition, screenIndex, screenName);
                        break;
                    case "22": {
                        wrapper = new HomeKnockoutDataWrapper(item, 27,
                                screenPosition, screenIndex, screenName);
                        // Registered so that refreshKnockouts and the timer reload it.
                        knockoutWrappers.put(wrappers.size(), wrapper);
                    }
                    break;
                    default:
                        wrapper = new HomeSingleWrapper(item, 1,
                                screenPosition, screenIndex, screenName);
                        break;
                }
            } else {
                wrapper = new HomeSingleWrapper(item, 1,
                        screenPosition, screenIndex, screenName);
            }
            wrappers.add(wrapper);
        }
    }

    /**
     * Content type 654 asks the service for all schedules. Content type 636 with a non-empty
     * sports id asks for that competition's schedule. Every other case, including a 636 without an
     * id, tells the adapter to refresh the item with no data.
     */
    private void loadSchedule(HomeScheduleDataWrapper wrapper) {
        if (wrapper == null || wrapper.getData() == null) {
            return;
        }
        HomeNavigationScreenItemDataBean data = wrapper.getData();
        final String contentType = data.getContentType();
        // The host activity must implement IServiceOp or this cast throws. Without a schedule
        // service nothing is requested or updated.
        ScheduleDataService scheduleDataService = getActivity() != null ? ((IServiceOp) getActivity()).getScheduleDataService() : null;
        if (scheduleDataService != null) {
            if ("654".equals(contentType)) {
                scheduleDataService.getData(new HomeAllScheduleCallback(
                        adapter, wrapper, 0, 6
                ));
            } else {
                if ("636".equals(contentType)) {
                    HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionParaBean = data.getActionPara();
                    if (actionParaBean != null) {
                        String pptv_sports_id = actionParaBean.getPptv_sports_id();
                        if (!TextUtils.isEmpty(pptv_sports_id)) {
                            scheduleDataService.getCompetitionScheduleData(
                                    new HomeCompitionScheduleCallback(adapter, wrapper, pptv_sports_id));
                            return;
                        }
                    }
                }
                adapter.refreshSchedue(null, 0, wrapper, 1);
            }
        }
    }

    /**
     * Race rankings need a non-empty competition id. View types 11/17 fetch the score list, 12/18
     * the goal list and 13/19 the assist list. Missing ids or other types refresh the item with no
     * data. The fetches themselves are sent only while the page is visible.
     */
    private void loadRace(HomeRaceDataWrapper wrapper) {
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionParaBean = wrapper.getData().getActionPara();
        if (actionParaBean != null) {
            String competition_id = actionParaBean.getCompetition_id();
            if (!TextUtils.isEmpty(competition_id)) {
                final int viewType = wrapper.getViewType();
                if (viewType == 11 || viewType == 17) {
                    loadScoreTopList(new ScoreDataHttpSenderCallback(wrapper, competition_id, adapter));
                } else if (viewType == 12 || viewType == 18) {
                    loadGoalAssistTopList(new GoalAssistDataHttpSenderCallback(wrapper, competition_id, adapter, true));
                } else if (viewType == 13 || viewType == 19) {
                    loadGoalAssistTopList(new GoalAssistDataHttpSenderCallback(wrapper, competition_id, adapter, false));
                } else {
                    adapter.refreshData(null, wrapper, 1);
                }
                return;
            }
        }
        adapter.refreshData(null, wrapper, 1);
    }

    /**
     * Only content type 635 is requested; the callback receives this fragment as well as the
     * adapter and wrapper, and the flags from the handler message are passed through.
     */
    private void loadThreeSchedule(HomeThreeScheduleDataWrapper wrapper, String flags) {
        if (wrapper == null || wrapper.getData() == null) {
            return;
        }
        HomeNavigationScreenItemDataBean data = wrapper.getData();
        final String contentType = data.getContentType();
        ScheduleDataService scheduleDataService = getActivity() != null ? ((IServiceOp) getActivity()).getScheduleDataService() : null;
        if (scheduleDataService != null) {
            if ("635".equals(contentType)) {
                scheduleDataService.getThreeData(
                        new HomeThreeScheduleCallback(adapter, wrapper, this), flags);
            }
        }
    }

    /**
     * The cache key joins the competition and stage ids with a dash, so "10" and "2" give "10-2",
     * and a null id appears as "null" through string concatenation.
     */
    private void loadKnockout(HomeKnockoutDataWrapper wrapper) {
        TLog.d(logTag, "handle knockout data");
        HomeNavigationScreenItemDataBean dataBean = wrapper.getData();
        if (dataBean != null && dataBean.getList_block_element() != null && dataBean.getList_block_element().size() > 0) {
            HomeNavigationScreenItemDetailDataBean data = dataBean.getList_block_element().get(0);
            if (data != null && data.getLink_package() != null && data.getLink_package().getAction_para() != null) {
                HomeNavigationScreenItemLinkActionDataBean.ActionParaBean paraBean = data.getLink_package().getAction_para();
                String competition_id = paraBean.getCompetition_id();
                String stage_id = paraBean.getStage_id();
                String key = competition_id + "-" + stage_id;
                // The knockout cache lives on a StatusBarActivity. A cache hit fills the wrapper
                // at once, and a miss sends a network request whose callback gets the activity and
                // key. A host that is not a StatusBarActivity, or any missing link data, falls
                // through to clearing the item.
                if (getActivity() instanceof StatusBarActivity) {
                    StatusBarActivity activity = ((StatusBarActivity) getActivity());
                    if (activity.getKnockoutSchedule(key) != null) {
                        TLog.d(logTag, "get knockout from cache, key = " + key);
                        wrapper.setKnockoutSchedule(activity.getKnockoutSchedule(key));
                        adapter.refreshKnockoutData(wrapper);
                    } else {
                        TLog.d(logTag, "get knockout from internet....key = " + key);
                        KnockoutDataHttpSenderCallback request = new KnockoutDataHttpSenderCallback(wrapper, adapter, activity, key);
                        RequestSender.getInstance().getKnockoutData(request, competition_id,
                                stage_id, "1.0", ApiConstants.APP_KEY, "pptv.atv.sports", ApiConstants.CHANNEL_ID, ApiConstants.SIGN_KEY);
                    }
                    return;
                }
            }
        }
        // Clearing the schedule and refreshing makes the item render its empty state rather than
        // stale data.
        wrapper.setKnockoutSchedule(null);
        adapter.refreshKnockoutData(wrapper);
    }

    private void loadGroupMatch(HomeGroupMatchDataWrapper wrapper) {
        TLog.d(logTag, "handle groupmatch data");
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean paraBean = wrapper.getData().getActionPara();
        if (paraBean != null) {
            String competition_id = paraBean.getCompetition_id();
            String stage_id = paraBean.getStage_id();
            String group_id = paraBean.getGroup_id();
            // The key joins competition, stage and group ids with dashes; a null part becomes
            // "null" in it.
            String key = competition_id + "-" + stage_id + "-" + group_id;
            GroupMatchDataHttpSenderCallback request = new GroupMatchDataHttpSenderCallback(wrapper, adapter, key);

            // ScheduleDataUtils receives the request as well as the ids. A non-null result is used
            // directly, and null triggers the network request with the same callback.
            GroupMatchSchedule schedule = ScheduleDataUtils.getInstance().getGroupMatchData(request, competition_id, stage_id, group_id);
            if (schedule == null) { // from internet
                TLog.d(logTag, "get groupmatch from internet, key = " + key);
                RequestSender.getInstance().getGroupMatchData(request, competition_id,
                        stage_id, group_id, "1.0", ApiConstants.APP_KEY, "pptv.atv.sports", ApiConstants.CHANNEL_ID, ApiConstants.SIGN_KEY);
            } else {
                wrapper.setGroupMatchSchedule(schedule, 0);
                adapter.refreshGroupMatchData(wrapper);
            }
        } else {
            // Without action parameters, the group-match item is cleared and refreshed empty.
            wrapper.setGroupMatchSchedule(null, 0);
            adapter.refreshGroupMatchData(wrapper);
        }
    }

    private void loadScoreTopList(final ScoreDataHttpSenderCallback request) {
        if (isVisibleAndInited() && request != null && request.getWrapper() != null) {
            TLog.d("getScoreData");
            // The statistics call uses the home log on home pages and the competition detail log,
            // with the page id, on every other page type.
            if (pageParams != null && pageParams.size() > 0) {
                String title = pageParams.get("KEY_PAGE_TITLE");
                if (getPageType() == 1) {
                    BipHomeKeyLog.onRankDateGet(title);
                } else {
                    BipCompetitionDetailKeyLog.onRankDateGet(title, pageParams.get("KEY_PAGE_ID"));
                }
            }
            // The competition id is parsed to an int with -1 as the fallback and sent as the list
            // parameter.
            int count = ParseUtil.parseInt(request.getCompetitionId(), -1);
            RequestSender.getInstance().getScoreTopList(request, count, "1.0", "json", ApiConstants.APP_KEY,
                    "pptv.atv.sports", ApiConstants.CHANNEL_ID, ApiConstants.SIGN_KEY);
        }
    }

    private void loadGoalAssistTopList(final GoalAssistDataHttpSenderCallback request) {
        if (isVisibleAndInited() && request != null && request.getWrapper() != null) {
            TLog.d("getGoalAssistData");
            int count = ParseUtil.parseInt(request.getCompetitionId(), -1);
            // The same callback type serves both lists; its goal flag chooses the goal or assist
            // endpoint.
            if (request.isGoal()) {
                RequestSender.getInstance().getGoalTopList(request, count, "1.0",
                        "json", ApiConstants.APP_KEY, "pptv.atv.sports", ApiConstants.CHANNEL_ID, ApiConstants.SIGN_KEY);
            } else {
                RequestSender.getInstance().getAssistTopList(request, count, "1.0",
                        "json", ApiConstants.APP_KEY, "pptv.atv.sports", ApiConstants.CHANNEL_ID, ApiConstants.SIGN_KEY);
            }
        }
    }

    /**
     * Returns -1 for a position outside the adapter, or when there is no adapter. Landing on any
     * item whose page index is not 0 clears the request flag.
     */
    public int getPageIndexAt(int position) {
        int page = -1;
        if (position >= 0 && adapter != null && position < adapter.getItemCount()) {
            HomeItemDataBaseWrapper wrapper = adapter.getItem(position);
            page = wrapper.getPageIndexInRv();
            if (page != 0) {
                dataRequested = false;
            }
        }
        return page;
    }

    @Override
    public void onItemFocusChange(View view, View border, boolean hasFocus, int position, boolean changeBackgroundOnly) {
        if (getActivity() != null && mRecyclerView != null) {
            // Focused views are scaled unless only the background changes. The adapter's focus
            // position is updated only on focus gain, so a focus loss leaves the last position in
            // place.
            mRecyclerView.setFocusViewScale(!changeBackgroundOnly);
            mRecyclerView.setLastFocusView(view, hasFocus);
            mRecyclerView.setLastBorderView(border);
            if (hasFocus)
                adapter.setFocusPosition(position);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Does nothing before onViewCreated has created the layout manager. Focus state is cleared
     * before scrolling to position 0, and firstPage is set back to true.
     */
    public void resetToTop() {
        if (layoutManager != null) {
            layoutManager.clearFocusState(); // clear state first
            layoutManager.scrollToPosition(0);
            firstPage = true;

            // For the index-0 home page, a scroll-locked activity is switched to its full-screen
            // flag; otherwise this fragment is registered as the activity's default fragment.
            if (getActivity() != null && getActivity() instanceof HomeActivity && inactivityIndex == 0) {
                if (((HomeActivity) getActivity()).isScrollLockedState()) {
                    ((HomeActivity) getActivity()).setFullScreenFlag(true);
                } else if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).updateDefaultFragment(this);
                }
            }
        }
    }

    /**
     * loadPageData acts on 1 (no left flip), 2 (no right flip) and 3 (neither); other values
     * change nothing.
     */
    public abstract int getFlipDirection();

    /**
     * The adapter requests initial focus only when the activity's tabs cannot take focus; hosts
     * other than HomeActivity leave the adapter unchanged.
     */
    private void applyAdapterVisibility() {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).isTabSelectable()) {
                adapter.setInitRequestFocus(false);
            } else {
                adapter.setInitRequestFocus(true);
            }
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    protected void onPageInit() {
    }

    protected void onPageRelease() {
    }

    /**
     * The adapter is also released in onDestroyView and onDestroy, so release can be called more
     * than once on the same adapter.
     */
    public void recycleAdapter() {
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.release();
    }

    /**
     * Super is not called, so nothing is written to the state bundle for this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The page id comes from the page data, or from the base title when there is no page data; an
     * empty id becomes "-1" and suppresses the event. For example, page id "42" produces a curl
     * value of "pgtitle=", a fixed prefix, "-42".
     */
    public void setSaPageAction(boolean onResume) {
        String pageid = TextUtils.isEmpty(getPageData2() != null ? getPageData2().getPage_id() : super.getTitle()) ? "-1" :
                getPageData2() != null ? getPageData2().getPage_id() : super.getTitle();
        if (!pageid.equals("-1")) {
            Map<String, String> map = new HashMap<>();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("pgtitle=");
            stringBuilder.append("首页" + "-" + pageid);
            map.put("curl", stringBuilder.toString());
            TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + onResume);
            TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
            // Sends a resume-type event when onResume is true and a pause-type event otherwise,
            // together with the tab_page parameters.
            com.mivaro.ottstatistics.StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map, buildSaParams());
        }
    }

    /**
     * tab_page is the page title from getTitle, or "-1" when that title is empty.
     */
    private Map<String, String> buildSaParams() {
        Map<String, String> params = new HashMap<>();
        String pageTitle = getTitle();
        params.put("tab_page", TextUtils.isEmpty(pageTitle) ? "-1" : pageTitle);
        return params;
    }
}
