/*
 * Builds a scrolling grid page of sports blocks from navigation page data and keeps its live parts
 * (schedules, ranking lists, knockout and group tables) filled and periodically refreshed.
 * onViewCreated wires the adapter, the shared view pool and the grid layout manager. Visibility
 * changes from setUserVisibleHint and onResume go through updateTimerState, which starts a
 * repeating CountDownTimer and, the first time the page is visible, calls showData. showData
 * flattens the screens into wrappers with buildWrappers, which also records each live wrapper in
 * one of four SparseArrays keyed by its list position. The load and handle methods then start
 * requests whose callbacks update those wrappers through the adapter.
 */
package com.ixraren.tvsports.sport;

import com.ixraren.tvsports.bip.BipCompetitionDetailKeyLog;
import com.ixraren.tvsports.bip.BipHomeKeyLog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixraren.tvsports.activity.home.HomeCompitionScheduleCallback;
import com.ixraren.tvsports.activity.home.HomeAllScheduleCallback;
import com.ixraren.tvsports.activity.home.GoalAssistDataHttpSenderCallback;
import com.ixraren.tvsports.activity.home.GroupMatchDataHttpSenderCallback;
import com.ixraren.tvsports.activity.home.HomeBaseAdapter;
import com.ixraren.tvsports.activity.home.KnockoutDataHttpSenderCallback;
import com.ixraren.tvsports.activity.home.ScoreDataHttpSenderCallback;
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
import com.ixraren.tvsports.model.homenew.holder.HomeTitleWrapper;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sport.utils.ScheduleDataUtils;
import com.ixraren.tvsports.sport.widget.SportRecyclerView;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.LayoutItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the page data through getPageData3 and a flip mode through getShakeType; item
 * focus events come back here because the fragment registers itself as the adapter's listener.
 */
public abstract class SportTempleBaseFragment extends BaseFragment implements BaseRecyclerAdapter.ItemEventListener {
    public static final String TAG = "SportTempleBaseFragment";
    /**
     * Looked up in bipParams by handleScoreData to name the tab in the ranking log event.
     */
    public static final String KEY_PAGE_TITLE = "KEY_PAGE_TITLE";
    /**
     * Paired with the page title in the competition detail ranking log event.
     */
    public static final String KEY_PAGE_ID = "KEY_PAGE_ID";
    public static final String KEY_PAGE_TEMPLATE_TYPE = "KEY_PAGE_TEMPLATE_TYPE";
    public static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";
    /**
     * Read from bipParams by getIndexInActivity and parsed as an int.
     */
    public static final String KEY_INDEX_INACTIVITY = "KEY_INDEX_INACTIVITY";

    /**
     * Values returned by getActivityType; any other host, or no host, yields -1.
     */
    public static final int ACTIVITY_TYPE_HOME = 1;
    public static final int ACTIVITY_TYPE_COMPETITIONDETAIL = 2;

    /**
     * onViewCreated calls methods on this field right after super.onViewCreated without a null
     * check, so it must be bound by then.
     */
    @BindView(2131493232)
    protected SportRecyclerView mRecyclerView;
    /**
     * Created again on every onViewCreated; resetPage is a no-op until then.
     */
    protected SportGridLayoutManager gridLayoutManager;


    protected HomeNavigationPageDataBean pageData;
    /**
     * Filled only through setBipkv; read for the page index, the page title and the page id.
     */
    protected Map<String, String> bipParams = new HashMap<>();

    /**
     * Snapshot of the application's EPL flag taken in onViewCreated, compared in
     * refreshOnEplChange to spot a change while the page was away.
     */
    private boolean showEplPrograms = false;

    private HomeBaseAdapter adapter;
    /**
     * Replaced by a new list on each showData run; the SparseArray keys below are indexes into
     * this list.
     */
    private List<HomeItemDataBaseWrapper> wrappers;
    /**
     * Created lazily once by initTimer and reused after cancelTimer, since cancel leaves the
     * object in place.
     */
    private CountDownTimer countDownTimer;
    private boolean fullPlayFlag;

    public void setBipkv(Map<String, String> bipkv) {
        // Merges into the existing map: keys already present are overwritten and keys absent from
        // bipkv stay.
        bipParams.putAll(bipkv);
    }

    /**
     * initTimer reads this as 3 to block paging flips both ways, 1 to block only left flips and 2
     * to block only right flips; other values change neither.
     */
    public abstract int getShakeType();

    /**
     * Starts at construction time, so the ten-minute reload in updateTimerState first fires ten
     * minutes after the fragment is created.
     */
    private long lastRefreshTime = System.currentTimeMillis();


    /**
     * Sentinel meaning the index has not been read from bipParams yet.
     */
    private final int defaultIndex = -3;
    private int indexInActivity = defaultIndex;

    public int getIndexInActivity(){
        if(indexInActivity == defaultIndex){
            // Parsed with the sentinel as fallback, so if the parse yields -3 the lookup is simply
            // repeated on the next call.
            indexInActivity = ParseUtil.parseInt(bipParams.get(KEY_INDEX_INACTIVITY), defaultIndex);
        }
        return indexInActivity;
    }

    public String getPageTemplateType() {
        // Null when the subclass has no page data yet; the values "12" and "9" change behaviour in
        // initTimer and buildWrappers.
        return getPageData3() != null ? getPageData3().getPage_template_type() : null;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TLog.d(TAG, "onCreateView....");
        // The view is being rebuilt: clearing dataShown makes the next visible initTimer call
        // showData again for the new adapter, and the old root is emptied.
        if (rootView != null) {
            dataShown = false;
            ((FrameLayout) rootView).removeAllViews();
        }
        // Set before inflation; isMVisible2 needs this together with visibleToUser before any
        // timer or data loading happens.
        viewInited = true;
        rootView = inflater.inflate(R.layout.fragment_home_base_sport, container, false);
        // The old root's cast to FrameLayout above relies on the inflated layout having a
        // FrameLayout root.
        return rootView;
    }

    /**
     * This class only hands this map to the adapter in showData and never fills it.
     */
    private SparseArray<HomeItemDataBaseWrapper> pendingItems = new SparseArray<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter per view, with this fragment as listener so focus changes arrive in
        // onItemFocusChange.
        adapter = new HomeBaseAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);
        SizeUtil sizeUtil = SizeUtil.getInstance(getActivity());
        if (getActivity() instanceof HomeActivity) {
            // Inside HomeActivity every page shares the activity's pool, so item views can be
            // reused across pages.
            mRecyclerView.setRecycledViewPool(((HomeActivity) getActivity()).getRecycledViewPool());
        }
        // With no item animator, the many refreshes from the request callbacks redraw in place
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        gridLayoutManager = new SportGridLayoutManager(
                getActivity().getApplicationContext(),
                600,
                this,
                sizeUtil.scale(42),
                sizeUtil.scale(56),
                sizeUtil.scale(158));
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Span sizes come from the adapter, so each wrapper's view type decides how wide its row
        // cell is in the grid.
        gridLayoutManager.setSpanSizeLookup(new HomeBaseAdapter.HomeSpanSizeLookup(adapter));
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.addItemDecoration(new LayoutItemDecoration(
                getActivity().getApplicationContext(),
                sizeUtil.scale(15), sizeUtil.scale(24),
                true, false));
        // The scroll offset comes from a dimension resource and is scaled for the screen like the
        // other sizes here.
        mRecyclerView.setOffset(sizeUtil.scale(ResourceUtil.getDimension(R.dimen.recyclerview_scroll_space)));
        // Taking the snapshot here means a flag change before the view exists is not treated as a
        // change later.
        showEplPrograms = CommonApplication.isShowEPLPrograms();
    }

    /**
     * The four maps map a wrapper's position in wrappers to the wrapper; buildWrappers puts only
     * the matching wrapper class into each, which the casts in the load methods depend on.
     */
    private SparseArray<HomeItemDataBaseWrapper> raceItems = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> scheduleItems = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> knockoutItems = new SparseArray<>();
    private SparseArray<HomeItemDataBaseWrapper> groupMatchItems = new SparseArray<>();

    /**
     * Skipped unless the page is visible, the adapter exists and the adapter reports at least one
     * schedule item.
     */
    public void refreshSchedueData() {
        if (isMVisible2() && adapter != null && adapter.hasSchedueItem()) {
            adapter.refreshSchedue();
        }
    }

    protected boolean visibleToUser = false;
    protected boolean viewInited = false;

    /**
     * True only after the view has been created and the pager has marked this page visible; all
     * loading and timer starts are gated on it.
     */
    protected boolean isMVisible2() {
        return visibleToUser && viewInited;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before updateTimerState so that call sees the new visibility.
        visibleToUser = isVisibleToUser;
        updateTimerState();
        // Logs the raw field, which still holds -3 if getIndexInActivity has not been called yet.
        TLog.d(TAG, "setUserVisibleHint:" + indexInActivity + ",isVisibleToUser:" + isVisibleToUser+",viewInited:"+viewInited);
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.d("HomeTemple", "onResume:" + getIndexInActivity() + ",isVisibleToUser:"+visibleToUser+",viewInited:" + viewInited);
        // Pairs with the cancel in onStop: returning to the foreground restarts the timer if the
        // page is still visible.
        updateTimerState();
    }

    /**
     * Starts or stops periodic refresh depending on isMVisible2; a page hidden for over ten
     * minutes also reloads its live data on return.
     */
    private void updateTimerState(){
        if (isMVisible2()) {
            initTimer();
            // 10 * 60 * 1000 is 600000 ms; race rankings are not part of this reload and are
            // fetched only from showData.
            if(System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000){
                loadScheduleData();
                loadGrouMatchData();
                loadKnockoutData();
                lastRefreshTime = System.currentTimeMillis();
            }
        } else {
            cancelTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    public void initTimer() {
        // Without a forced schedule reload, the EPL check in refreshOnEplChange decides between a
        // reload and a plain refresh.
        initTimer(false);
    }

    /**
     * Sets the recycler's flip and window flags on every call, then, only when visible, starts the
     * timer, builds the list once and refreshes schedules.
     */
    public void initTimer(boolean updateSchedule) {
        if (mRecyclerView != null) {
            int shakeType = getShakeType();
            if (3 == shakeType) {
                // These branches only turn flip directions off; this method never turns one back
                // on.
                mRecyclerView.setRightFlipPages(false);
                mRecyclerView.setLeftFlipPages(false);
            } else if (1 == shakeType) {
                mRecyclerView.setLeftFlipPages(false);
            } else if (2 == shakeType) {
                mRecyclerView.setRightFlipPages(false);
            }
            // Window VIP mode is on only for template type "12" and is turned off for every other
            // type, including a null type.
            mRecyclerView.setWindowVip("12".equals(getPageTemplateType()));
        }

        if (isMVisible2()) {
            if (countDownTimer == null) {
                // Countdown length and tick interval are both REFRESH_TIME, so onTick does no work
                // and onFinish fires once per period.
                countDownTimer = new CountDownTimer(GameScheduleUtil.REFRESH_TIME, GameScheduleUtil.REFRESH_TIME) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        loadScheduleData();
                        loadGrouMatchData();
                        loadKnockoutData();
                        lastRefreshTime = System.currentTimeMillis();
                        TLog.d("CountDownTimer:" + isMVisible2());
                        // Restarting from onFinish turns the one-shot countdown into a repeating
                        // refresh until cancelTimer is called.
                        countDownTimer.start();
                    }
                };
            }
            countDownTimer.start();
            // Lazy first build: the list is built the first time the page becomes visible with a
            // view, not when the view is created.
            if (!dataShown) {
                showData();
            }

            // A forced reload fetches schedules again; otherwise schedules are fetched only if the
            // EPL flag changed, else the adapter just refreshes the ones it has.
            if (updateSchedule) {
                loadScheduleData();
            } else {
                refreshOnEplChange();
            }

        }
    }

    private void refreshOnEplChange() {
        // Comparing with the snapshot from onViewCreated or the last change; a change updates the
        // snapshot so the reload happens once.
        if (showEplPrograms != CommonApplication.isShowEPLPrograms()) {
            showEplPrograms = CommonApplication.isShowEPLPrograms();
            loadScheduleData();
        } else {
            refreshSchedueData();
        }
    }

    public void cancelTimer() {
        // Only cancels; the object is kept so initTimer can start it again without creating a new
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public String getTitle() {
        // Falls back to the base fragment's title when no page data is available.
        return getPageData3() != null ? getPageData3().getPage_name() : super.getTitle();
    }

    /**
     * Null means nothing to show: showData logs and returns, and getTitle and getPageTemplateType
     * fall back.
     */
    protected abstract HomeNavigationPageDataBean getPageData3();

    /**
     * Set by showData once a page with at least one screen has been built; cleared by onCreateView
     * when the view is rebuilt.
     */
    protected boolean dataShown = false;

    public void showData() {
        if (getPageData3() != null && adapter != null) {
            // The maps are keyed by positions in the old list, so they must be emptied before the
            // new list assigns new positions.
            scheduleItems.clear();
            raceItems.clear();
            knockoutItems.clear();
            groupMatchItems.clear();

            // The screens come from the pageData field, while the null check above goes through
            // getPageData3.
            List<HomeNavigationScreenDataBean> lists = pageData.getList_navigation_screen();
            // A null or empty screen list builds nothing and leaves dataShown false, so the next
            // visible initTimer call tries again.
            int outCount = lists == null ? 0 : lists.size();
            if (outCount > 0) {
                dataShown = true;
                wrappers = new ArrayList<>();
                int inCount;
                for (int i = 0; i < outCount; i++) {
                    HomeNavigationScreenDataBean screenData = lists.get(i);
                    // Skipped screens still use up their i, so later screens keep their original
                    // index in the title and block wrappers.
                    if (screenData == null) {
                        continue;
                    }
                    String screen_index = screenData.getScreen_index();
                    String screen_name = screenData.getScreen_name();
                    List<HomeNavigationScreenItemDataBean> itemDataBeans = screenData.getList_navigation_block();
                    inCount = itemDataBeans.size();
                    if (inCount > 0) {
                        if (i != 0) { //首屏不显示标题
                            HomeTitleWrapper wrapper = new HomeTitleWrapper(screenData.getScreen_name(), 2,
                                    i, screen_index, screen_name);
                            wrappers.add(wrapper);
                        }

                        // Same wrappers list as the field, so buildWrappers records keys equal to
                        // the final positions in it.
                        buildWrappers(0, inCount, itemDataBeans, wrappers, i, screen_index, screen_name);
                    }
                }

                // An empty title row closes the list and reuses the last screen index; with three
                // screens it carries index 2.
                HomeTitleWrapper wrapper = new HomeTitleWrapper("", 2,
                        outCount - 1, "", "");
                wrappers.add(wrapper);
                // The adapter gets the items before the live-data maps and requests below, so
                // callbacks find their wrappers in place.
                adapter.setItems(wrappers);

                // The cast relies on getActivityType having matched the host as a
                // CompetitionDetailActivity.
                if (getActivityType() == ACTIVITY_TYPE_COMPETITIONDETAIL) {
                    ((CompetitionDetailActivity) getActivity()).onSendBipEnterKeyLog();
                }
                // Passes all four live maps plus the pending map so the adapter can locate live
                // items by position.
                adapter.setScheduelRaceData(scheduleItems, pendingItems, raceItems, knockoutItems, groupMatchItems);
                loadScheduleData();
                int size = raceItems.size();
                for (int index = 0; index < size; index++) {
                    // Race rankings are fetched only here, once per list build, unlike the others
                    // which the timer also reloads.
                    handleRaceData((HomeRaceDataWrapper) raceItems.valueAt(index));
                }
                loadKnockoutData();
                loadGrouMatchData();
                // On devices that need it, a rebuilt home page is scrolled back to its first row.
                if (DeviceUtil.needResetPage() && getActivity() != null && getActivity() instanceof HomeActivity) {
                    resetPage();
                }
            }
        } else {
            // Reached when there is no page data or no adapter yet; the message also includes the
            // visibility state.
            TLog.d("showData, !isMVisible():" + !isMVisible2() + ",getPageData():" + (getPageData3() == null) + ",baseAdapter:" + (adapter == null));
        }

    }

    /**
     * Iterates in ascending key order, that is in list order; with no schedule items, or before
     * showData, it does nothing.
     */
    public void loadScheduleData() {
        int size = scheduleItems.size();
        for (int index = 0; index < size; index++) {
            handleScheduleData((HomeScheduleDataWrapper) scheduleItems.valueAt(index));
        }
    }

    /**
     * Each value is cast to HomeKnockoutDataWrapper, which holds because buildWrappers only puts
     * that class into knockoutItems.
     */
    public void loadKnockoutData() {
        int size = knockoutItems.size();
        for (int index = 0; index < size; index++) {
            handleKnockoutData((HomeKnockoutDataWrapper) knockoutItems.valueAt(index));
        }
    }

    /**
     * Each value is cast to HomeGroupMatchDataWrapper, as buildWrappers only stores those in
     * groupMatchItems.
     */
    public void loadGrouMatchData() {
        int size = groupMatchItems.size();
        for (int index = 0; index < size; index++) {
            handleGroupMatchData((HomeGroupMatchDataWrapper) groupMatchItems.valueAt(index));
        }
    }

    /**
     * Returns -1 when detached or hosted by another activity; callers treat -1 like neither type,
     * so the ranking log uses the competition detail event.
     */
    protected int getActivityType() {
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                return ACTIVITY_TYPE_HOME;
            } else if (getActivity() instanceof CompetitionDetailActivity) {
                return ACTIVITY_TYPE_COMPETITIONDETAIL;
            }
        }
        return -1;
    }

    // Turns the blocks of one screen into adapter wrappers, grouping neighbouring blocks by block style
    private void buildWrappers(int innerIndex, int innerCount, List<HomeNavigationScreenItemDataBean> itemDataBeans,
                               List<HomeItemDataBaseWrapper> wrappers, int screenIndex,
                               String screen_index, String screen_name) {
        // From showData innerIndex is 0 and innerCount is above zero, so the loop always runs for
        // that caller.
        if (innerIndex < innerCount) {
            HomeItemDataBaseWrapper wrapper;
            boolean isRace;
            int contenType;
            String sports_type;
            // Cases that group blocks advance j past the blocks they absorb, so each block ends up
            // in exactly one wrapper.
            for (int j = innerIndex; j < innerCount; j++) {
                HomeNavigationScreenItemDataBean itemDataBean = itemDataBeans.get(j);
                String block_style = itemDataBean.getBlock_style();
                // A block with no style falls to the else branch and becomes a plain single item
                // of view type 1.
                if (!TextUtils.isEmpty(block_style)) {
                    sports_type = itemDataBean.getContentType();
                    switch (block_style) {
                        case "7":
                            wrapper = new HomeSingleWrapper(itemDataBean, 3,
                                    screenIndex, screen_index, screen_name).setRightMargin(1054);
                            break;
                        // A style-8 block tries three groupings in order: the next block also
                        // style 8 gives a type 4 pair; else the next two both style 10 give type
                        // 25; else the next three all style 13 give type 26; else it stays alone
                        // as type 4.
                        case "8":
                            contenType = 4;
                            List<HomeNavigationScreenItemDataBean> subList;
                            subList = new ArrayList<>(2);
                            subList.add(itemDataBean);
                            isRace = false;
                            // isRace here only marks that a grouping has matched, so the later
                            // checks are skipped.
                            if ((j + 1 < innerCount)) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                if ("8".equals(contentItemData.getBlock_style())) {
                                    isRace = true;
                                    j++;
                                    subList.add(contentItemData);
                                }
                            }
                            // For styles [8, 10, 10, 7]: j is 0, no following 8, j + 2 = 2 < 4 and
                            // both are style 10, so three blocks form type 25 and j becomes 2,
                            // leaving the 7 for the next turn.
                            if (!isRace && (j + 2 < innerCount)) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                HomeNavigationScreenItemDataBean contentItemData1 = itemDataBeans.get(j + 2);
                                if ("10".equals(contentItemData.getBlock_style())
                                        && "10".equals(contentItemData1.getBlock_style())) {
                                    isRace = true;
                                    j=j+2;
                                    subList.add(contentItemData);
                                    subList.add(contentItemData1);
                                    contenType = 25;
                                }
                            }
                            // Needs three followers: for [8, 13, 13, 13], j + 3 = 3 < 4 so all
                            // four blocks form type 26 and j becomes 3.
                            if (!isRace && (j + 3 < innerCount)) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                HomeNavigationScreenItemDataBean contentItemData1 = itemDataBeans.get(j + 2);
                                HomeNavigationScreenItemDataBean contentItemData2 = itemDataBeans.get(j + 3);
                                if ("13".equals(contentItemData.getBlock_style())
                                        && "13".equals(contentItemData1.getBlock_style())
                                        && "13".equals(contentItemData2.getBlock_style())) {
                                    subList.add(contentItemData);
                                    subList.add(contentItemData1);
                                    subList.add(contentItemData2);
                                    contenType = 26;
                                    j=j+3;
                                }
                            }
                            wrapper = new HomeCoupleItemsWrapper(subList,
                                    contenType, screenIndex, screen_index, screen_name)
                                    .setTextBgResId(R.drawable.mask_662);
                            break;
                        case "9":
                            wrapper = new HomeSingleWrapper(itemDataBean, 5,
                                    screenIndex, screen_index, screen_name).setRightMargin(340);
                            break;
                        // Pairs this block with the next if it is also style 10; for [10, 10, 10]
                        // the first two form a pair and the third becomes a one-item type 6 group.
                        case "10":
                            contenType = 6;
                            List<HomeNavigationScreenItemDataBean> subList31;
                            subList31 = new ArrayList<>(2);
                            subList31.add(itemDataBean);
                            if (j + 1 < innerCount) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                if ("10".equals(contentItemData.getBlock_style())) {
                                    subList31.add(contentItemData);
                                    j++;
                                }
                            }
                            wrapper = new HomeCoupleItemsWrapper(subList31,
                                    contenType, screenIndex, screen_index, screen_name)
                                    .setTextBgResId(R.drawable.mask_528);
                            break;
                        case "11":
                            // Only content types 655, 630 and 631 are candidates for view type 7;
                            // all others are 8.
                            contenType = "655".equals(sports_type) || "630".equals(sports_type) || "631".equals(sports_type) ? 7 : 8;
                            if (7 == contenType) {
                                // Precedence groups this as first screen, first block, and either
                                // a home page with template "9" or a competition detail page;
                                // every other candidate falls back to 8.
                                if (screenIndex == 0 && j == 0 && (getActivityType() == ACTIVITY_TYPE_HOME && "9".equals(getPageTemplateType()) || getActivityType() == ACTIVITY_TYPE_COMPETITIONDETAIL)) {
                                    contenType = 7;
                                } else {
                                    contenType = 8;
                                }

                            }
                            wrapper = new HomeSingleWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name).setRightMargin(89);
                            break;
                        case "12":
                            // Content types 635 and 636 make a schedule item; 656 a group table;
                            // 646, 652 and 653 ranking items; any other type a plain single item.
                            if (!"635".equals(sports_type) && !"636".equals(sports_type)) {
                                if ("656".equals(sports_type)) {
                                    wrapper = new HomeGroupMatchDataWrapper(itemDataBean, 29,
                                            screenIndex, screen_index, screen_name);
                                    groupMatchItems.put(wrappers.size(), wrapper);
                                    // This break leaves the switch with the group wrapper set, so
                                    // it is still added to the list below.
                                    break;
                                } else if ("646".equals(sports_type)) {
                                    isRace = true;
                                    contenType = 11;
                                } else if ("652".equals(sports_type)) {
                                    isRace = true;
                                    contenType = 12;
                                } else if ("653".equals(sports_type)) {
                                    isRace = true;
                                    contenType = 13;
                                } else {
                                    contenType = 9;
                                    isRace = false;
                                }
                                // View types 11, 12 and 13 are later mapped by handleRaceData to
                                // score, goal and assist rankings.
                                if (isRace) {
                                    wrapper = new HomeRaceDataWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name);
                                    // The key is taken before the add below, so it equals the
                                    // index the wrapper will have in the list.
                                    raceItems.put(wrappers.size(), wrapper);
                                } else {
                                    wrapper = new HomeSingleWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name).setRightMargin(46);
                                }
                                break;
                            } else {
                                contenType = 100;
                                wrapper = new HomeScheduleDataWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name);
                                scheduleItems.put(wrappers.size(), wrapper);
                                break;
                            }
                        // Same pairing as style 10 but with view type 14 and no text background.
                        case "13":
                            contenType = 14;
                            List<HomeNavigationScreenItemDataBean> subList32;
                            subList32 = new ArrayList<>(2);
                            subList32.add(itemDataBean);
                            if ((j + 1 < innerCount)) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                if ("13".equals(contentItemData.getBlock_style())) {
                                    subList32.add(contentItemData);
                                    j++;
                                }
                            }
                            wrapper = new HomeCoupleItemsWrapper(subList32,
                                    contenType, screenIndex, screen_index, screen_name);
                            break;
                        // Mirrors style 12 with its own view types: 30 for group tables, 17 to 19
                        // for rankings, 15 for plain items and 16 for schedules.
                        case "14":
                            if (!"635".equals(sports_type) && !"636".equals(sports_type)) {
                                if ("656".equals(sports_type)) {
                                    wrapper = new HomeGroupMatchDataWrapper(itemDataBean, 30,
                                            screenIndex, screen_index, screen_name);
                                    groupMatchItems.put(wrappers.size(), wrapper);
                                    break;
                                } else if ("646".equals(sports_type)) {
                                    isRace = true;
                                    contenType = 17;
                                } else if ("652".equals(sports_type)) {
                                    isRace = true;
                                    contenType = 18;
                                } else if ("653".equals(sports_type)) {
                                    isRace = true;
                                    contenType = 19;
                                } else {
                                    contenType = 15;
                                    isRace = false;
                                }
                                if (isRace) {
                                    wrapper = new HomeRaceDataWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name);
                                    raceItems.put(wrappers.size(), wrapper);
                                } else {
                                    wrapper = new HomeSingleWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name).setRightMargin(46);
                                }
                                break;
                            } else {
                                contenType = 16;
                                wrapper = new HomeScheduleDataWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name);
                                scheduleItems.put(wrappers.size(), wrapper);
                                break;
                            }
                        // Pairs with a following style-15 block; as the last block of the screen
                        // it stays alone as a one-item type 20 group.
                        case "15":
                            contenType = 20;
                            boolean isCoupleOver;
                            List<HomeNavigationScreenItemDataBean> subList25;
                            subList25 = new ArrayList<>(2);
                            subList25.add(itemDataBean);
                            isCoupleOver = !((j + 1 < innerCount));
                            if (!isCoupleOver) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                if ("15".equals(contentItemData.getBlock_style()) && !isCoupleOver) {
                                    subList25.add(contentItemData);
                                    j++;
                                }
                            }
                            wrapper = new HomeCoupleItemsWrapper(subList25,
                                    contenType, screenIndex, screen_index, screen_name).setTextBgResId(R.drawable.mask_486);
                            break;
                        case "16":
                            wrapper = new HomeSingleWrapper(itemDataBean, 21,
                                    screenIndex, screen_index, screen_name);
                            break;
                        // Takes up to three more style-17 blocks in a row, then one optional
                        // style-15 block, so one type 22 group holds at most five blocks.
                        case "17":
                            int subCount2x1 = 3;
                            List<HomeNavigationScreenItemDataBean> subList41;
                            subList41 = new ArrayList<>(subCount2x1 + 1);
                            subList41.add(itemDataBean);
                            // For [17, 17, 15, 9]: the loop adds the second 17, stops at the 15,
                            // then the check below adds the 15, giving three blocks and j = 2.
                            for (int k1 = 0; k1 < subCount2x1 && (j + 1 < innerCount); k1++) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                if ("17".equals(contentItemData.getBlock_style())) {
                                    subList41.add(contentItemData);
                                    j++;
                                } else {
                                    break;
                                }
                            }
                            if ((j + 1 < innerCount)) {
                                HomeNavigationScreenItemDataBean contentItemData = itemDataBeans.get(j + 1);
                                if ("15".equals(contentItemData.getBlock_style())) {
                                    subList41.add(contentItemData);
                                    j++;
                                }
                            }
                            wrapper = new HomeCoupleItemsWrapper(subList41,
                                    22, screenIndex, screen_index, screen_name)
                                    .setTextBgResId(R.drawable.mask_486);
                            break;
                        // Schedule item regardless of content type; handleScheduleData gives it an
                        // empty refresh unless its content type is 635 or 636.
                        case "18":
                            contenType = 23;
                            wrapper = new HomeScheduleDataWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name);
                            scheduleItems.put(wrappers.size(), wrapper);
                            break;
                        case "19":
                            wrapper = new HomeSingleWrapper(itemDataBean, 24,
                                    screenIndex, screen_index, screen_name);
                            break;
                        // Knockout item; its request data comes from the first block element's
                        // link package in handleKnockoutData.
                        case "22":
                            contenType = 27;
                            wrapper = new HomeKnockoutDataWrapper(itemDataBean, contenType, screenIndex, screen_index, screen_name);
                            knockoutItems.put(wrappers.size(), wrapper);
                            break;

                        default:
                            wrapper = new HomeSingleWrapper(itemDataBean, 1,
                                    screenIndex, screen_index, screen_name);
                            break;
                    }
                } else {
                    wrapper = new HomeSingleWrapper(itemDataBean, 1,
                            screenIndex, screen_index, screen_name);
                }
                // Every case except the grouping ones has added nothing yet; the wrapper from any
                // branch is appended here exactly once.
                wrappers.add(wrapper);

            }
        }

    }

    /**
     * Ignores null wrappers or data; every other outcome either starts a request whose callback
     * updates the wrapper or gives the wrapper an empty refresh right away.
     */
    private void handleScheduleData(HomeScheduleDataWrapper wrapper) {
        if (wrapper != null && wrapper.getData() != null) {
            HomeNavigationScreenItemDataBean data = wrapper.getData();
            String contentType = data.getContentType();
            // Content type 635 asks for the full schedule, independent of any competition.
            if ("635".equals(contentType)) {
                TLog.d(TAG, "handle game schedule");
                HomeAllScheduleCallback scheduleRequest = new HomeAllScheduleCallback(adapter, wrapper, 0, 1);
                ScheduleDataUtils.getInstance().getAllScheduleData(scheduleRequest);
            } else if ("636".equals(contentType)) {
                TLog.d(TAG, "handle competition schedule");
                // Competition schedules need the sports id from the action params; a missing id or
                // missing params falls to the empty refresh.
                HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionPara = data.getActionPara();
                if (actionPara != null) {
                    String competitionId = actionPara.getPptv_sports_id();
                    if (!TextUtils.isEmpty(competitionId)) {
                        HomeCompitionScheduleCallback competitionScheduleRequest = new HomeCompitionScheduleCallback(adapter, wrapper, competitionId);
                        ScheduleDataUtils.getInstance().getCompetitionScheduleData(competitionScheduleRequest);
                    } else {
                        adapter.refreshSchedue(null, 0, wrapper, 1);
                    }
                } else {
                    adapter.refreshSchedue(null, 0, wrapper, 1);
                }
            } else {
                // Any other content type, such as a style-18 block with an unrelated type, is
                // refreshed with no data.
                adapter.refreshSchedue(null, 0, wrapper, 1);
            }
        }
    }

    /**
     * Picks the ranking request from the wrapper's view type, using competition_id from the action
     * params; no params, an empty id or an unexpected view type give an empty refresh.
     */
    private void handleRaceData(HomeRaceDataWrapper wrapper) {
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionPara = wrapper.getData().getActionPara();
        if (actionPara != null) {
            String competitionId = actionPara.getCompetition_id();
            if (!TextUtils.isEmpty(competitionId)) {
                int viewType = wrapper.getViewType();
                switch (viewType) {
                    case 11:
                    case 17:
                        // View types 11 and 17 are both set by buildWrappers for content type 646.
                        handleScoreData(new ScoreDataHttpSenderCallback(wrapper, competitionId, adapter));
                        break;
                    case 12:
                    case 18:
                        // The true flag makes handleGoalAssistData request the goal list; false
                        // below requests the assist list.
                        handleGoalAssistData(new GoalAssistDataHttpSenderCallback(wrapper, competitionId, adapter, true));
                        break;
                    case 13:
                    case 19:
                        handleGoalAssistData(new GoalAssistDataHttpSenderCallback(wrapper, competitionId, adapter, false));
                        break;

                    default:
                        adapter.refreshData(null, wrapper, 1);
                }
            } else {
                adapter.refreshData(null, wrapper, 1);

            }
        } else {

            adapter.refreshData(null, wrapper, 1);

        }

    }

    /**
     * Reads the ids from the first block element's link package, not from the block's own action
     * params as the other handlers do.
     */
    private void handleKnockoutData(HomeKnockoutDataWrapper knockoutDataWrapper) {
        TLog.d(TAG, "handle knockout data");
        HomeNavigationScreenItemDataBean data = knockoutDataWrapper.getData();
        if (data != null && data.getList_block_element() != null && data.getList_block_element().size() > 0) {
            HomeNavigationScreenItemDetailDataBean detailDataBean = data.getList_block_element().get(0);
            if (detailDataBean != null && detailDataBean.getLink_package() != null
                    && detailDataBean.getLink_package().getAction_para() != null) {
                String competitionId = detailDataBean.getLink_package().getAction_para().getCompetition_id();
                String stageId = detailDataBean.getLink_package().getAction_para().getStage_id();
                // Plain string concatenation, so a null id appears as text: competition "12" with
                // a null stage gives "12-null".
                String mTag = competitionId + "-" + stageId;
                // Only a StatusBarActivity host gets a request; any other host falls through to
                // the empty refresh below.
                if (getActivity() instanceof StatusBarActivity) {
                    StatusBarActivity groupMatchActivity = (StatusBarActivity) getActivity();
                    KnockoutDataHttpSenderCallback request = new KnockoutDataHttpSenderCallback(knockoutDataWrapper, adapter, groupMatchActivity, mTag);
                    KnockoutSchedule schedule = ScheduleDataUtils.getInstance().getKnockoutData(request, competitionId, stageId);
                    // A non-null schedule is applied right away and returns; a null one falls
                    // through to the empty refresh, like missing ids.
                    if (schedule != null) {
                        knockoutDataWrapper.setKnockoutSchedule(schedule);
                        adapter.refreshKnockoutData(knockoutDataWrapper);
                        return;
                    }
                }
            }

        }

        knockoutDataWrapper.setKnockoutSchedule(null);
        adapter.refreshKnockoutData(knockoutDataWrapper);
    }

    /**
     * Builds the request from competition, stage and group ids; with no action params the wrapper
     * gets an empty refresh.
     */
    private void handleGroupMatchData(HomeGroupMatchDataWrapper groupMatchDataWrapper) {
        TLog.d(TAG, "handle groupmatch data");
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionBean = groupMatchDataWrapper.getData().getActionPara();
        if (actionBean != null) {
            String competitionId = actionBean.getCompetition_id();
            String stageId = actionBean.getStage_id();
            String groupId = actionBean.getGroup_id();
            String mTag = competitionId + "-" + stageId + "-" + groupId;
            GroupMatchDataHttpSenderCallback groupMatchRequest = new GroupMatchDataHttpSenderCallback(groupMatchDataWrapper, adapter, mTag);
            GroupMatchSchedule schedule = ScheduleDataUtils.getInstance().getGroupMatchData(groupMatchRequest, competitionId, stageId, groupId);
            // When params exist but no schedule comes back, nothing is refreshed here and the
            // wrapper keeps its current state.
            if (schedule != null) { //有数据
                groupMatchDataWrapper.setGroupMatchSchedule(schedule, 0);
                adapter.refreshGroupMatchData(groupMatchDataWrapper);
            }
        } else {
            groupMatchDataWrapper.setGroupMatchSchedule(null, 0);
            adapter.refreshGroupMatchData(groupMatchDataWrapper);
        }

    }

    /**
     * Returns quietly for a null request or wrapper; otherwise logs the ranking fetch and sends
     * the score list request with the callback.
     */
    private void handleScoreData(final ScoreDataHttpSenderCallback raceScoreRequest) {
        if (raceScoreRequest == null) {
            return;
        }

        if (raceScoreRequest.getWrapper() == null) {
            return;
        }
        TLog.d(TAG, "getScoreData");
        // The log event differs by host: the home event takes only the tab name, the other also
        // takes the page id.
        if (bipParams != null && bipParams.size() > 0) {
            String tabName = bipParams.get(KEY_PAGE_TITLE);
            if (getActivityType() == ACTIVITY_TYPE_HOME) {
                BipHomeKeyLog.onRankDateGet(tabName);
            } else {
                BipCompetitionDetailKeyLog.onRankDateGet(tabName, bipParams.get(KEY_PAGE_ID));
            }

        }

        // A competition id that does not parse is sent as -1, the fallback given to parseInt.
        int scoreId = ParseUtil.parseInt(raceScoreRequest.getCompetitionId(), -1);
        RequestSender.getInstance().getScoreTopList(raceScoreRequest, scoreId, "1.0", "json",
                ApiConstants.BOSS_KEY, "pptv.atv.sports", ApiConstants.UUID_STRING, ApiConstants.DEVICE_MAC);

    }

    /**
     * Same guards and id parsing as handleScoreData, but without the log event; isGoal chooses
     * between the goal and assist list requests.
     */
    private void handleGoalAssistData(final GoalAssistDataHttpSenderCallback goalAssistRequest) {
        TLog.d(TAG, "getGoalAssistData");
        if (goalAssistRequest == null) {
            return;
        }

        if (goalAssistRequest.getWrapper() == null) {
            return;
        }

        int assistId = ParseUtil.parseInt(goalAssistRequest.getCompetitionId(), -1);
        if (goalAssistRequest.isGoal()) {
            RequestSender.getInstance().getGoalTopList(goalAssistRequest, assistId, "1.0", "json",
                    ApiConstants.BOSS_KEY, "pptv.atv.sports", ApiConstants.UUID_STRING, ApiConstants.DEVICE_MAC);
        } else {
            RequestSender.getInstance().getAssistTopList(goalAssistRequest, assistId, "1.0", "json",
                    ApiConstants.BOSS_KEY, "pptv.atv.sports", ApiConstants.UUID_STRING, ApiConstants.DEVICE_MAC);
        }
    }

    /**
     * Returns -1 for every position here; subclasses may override it.
     */
    public int getPage(int position) {
        return -1;
    }

    @Override
    public void onItemFocusChange(View itemView, View focusBg, boolean hasFocus, int position, boolean nonScale) {
        if (getActivity() == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        // nonScale is inverted here: items flagged nonScale get no focus zoom.
        mRecyclerView.setFocusViewScale(!nonScale);
        mRecyclerView.setLastFocusView(itemView, hasFocus);
        mRecyclerView.setLastBorderView(focusBg);
        // Only gaining focus moves the adapter's focus position; losing focus keeps the last one.
        if (hasFocus) {
            adapter.setFocusPosition(position);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    /**
     * Scrolls to the first row; does nothing before onViewCreated has created the layout manager.
     */
    public void resetPage() {
        if (gridLayoutManager != null) {
            gridLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Delegates to the adapter; without an adapter nothing happens.
     */
    public void requestDefaultFocus() {
        if (adapter != null) {
            adapter.scheduleFocus();
        }
    }


    @Override
    public void onDestroyView() {
        // The adapter field still refers to the released adapter; onViewCreated creates a new one
        // if the view is rebuilt.
        super.onDestroyView();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onDestroy() {
        // Also releases here, so an adapter left from the last view is released when the fragment
        // goes away.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void setFullPlayFlag(boolean fullPlayFlag) {
        // Only stored; nothing in this class reads it.
        this.fullPlayFlag = fullPlayFlag;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onPageShown() {

    }
}
