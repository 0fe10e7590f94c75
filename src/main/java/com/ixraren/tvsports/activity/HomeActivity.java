/*
 * Runs the TV home screen: a tab bar over a ViewPager of page fragments, plus a lazily inflated
 * video player shown small over the first page or full screen. The presenter loads the navigation
 * pages, and showData turns them into one tab and one fragment per page. It then picks the start
 * page from the launch intent and plays or prepares the first page's video. While the activity is
 * started and online, a self-restarting CountDownTimer reloads the data. Playback is gated by
 * canPlayNow, which ties the player to page 0, the first-page fragment and, in scroll mode, the
 * video not being scrolled away. In full play, key events go to the player first.
 */
package com.ixraren.tvsports.activity;

import com.ixraren.tvsports.bip.BipHomeKeyLog;
import com.ixraren.tvsports.activity.home.HomeThreeScheduleCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.HomeBaseFragment;
import com.ixraren.tvsports.activity.home.HomeContract;
import com.ixraren.tvsports.activity.home.HomePresenter;
import com.ixraren.tvsports.activity.home.HomeTempleBaseFragment;
import com.ixraren.tvsports.activity.home.HomePagerAdapter;
import com.ixraren.tvsports.activity.home.HomePlayerVideoViewEvent;
import com.ixraren.tvsports.activity.home.IPlayerOp;
import com.ixraren.tvsports.activity.home.IServiceOp;
import com.ixraren.tvsports.activity.home.NavigationItem;
import com.ixraren.tvsports.activity.home.ScheduleServiceConnection;
import com.ixraren.tvsports.bip.BipPageKeyLog;
import com.ixraren.tvsports.bip.BipLogUtil;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.event.PageRefreshEvent;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.view.CommonDialog;
import com.ixraren.tvsports.view.HomeVideoLayout;
import com.ixraren.tvsports.view.HomeViewPager;
import com.ixraren.tvsports.view.PlayVideoView;
import com.ixraren.tvsports.widget.HomeRecyclerView;
import com.ixraren.tvsports.widget.navigationbar.NavigationBar;
import com.ixraren.tvsports.widget.navigationbar.OnTabSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新首页的manage activity
 * 
 */
public class HomeActivity extends StatusBarActivity implements ViewPager.OnPageChangeListener, HomeContract.View, IPlayerOp,
        IServiceOp, HomeVideoLayout.FocusCleanListener, HomeRecyclerView.BackListener,
        OnTabSelectListener {
    private static final String TAG = "HomeActivity";
    private static final String TAG_PLAYER = "TAG_PLAYER";
    private static final String TAG_LOAD_DATA = "TAG_LOAD_DATA";

    /**
     * Milliseconds that onTabSelected waits before it switches the pager; each new tab selection
     * inside that window starts the wait again.
     */
    private static final int SCHEDULE_TAB_SELECT_DELAY = 150;

    /**
     * Extra read as a string and parsed to an int in handleIntent; launchWithPageIndex is the
     * writer in this class.
     */
    private static final String INIT_PAGE_INDEX = "init_home_page_index";

    private static final String INTENT_TRANSMIT_MODE = "TRANSMIT_MODE";
    private static final String INTENT_FROM_INTERNAL = "from_internal";
    /**
     * Action value, sent either as the intent action or in the TRANSMIT_MODE extra, that triggers
     * page logging and, together with a from value of "1", turns on showExitTip.
     */
    private static final String INTENT_VALUE_HOMESPORTS = "android.intent.action.PPTV_HOMESPORTS";

    private static final String SHOW_EXIT_TIP = "show_exit_tip";
    /**
     * Extra checked only in onNewIntent: when it is true the pager jumps to page 0 and the rest of
     * the intent is not read again.
     */
    private static final String BACK_TO_FIRST_PAGE = "back_home_first_page";

    /** Opens the home page; showExitTip asks for the exit tip on back (as sports HomeActivity.startWithExitTip). */
    public static void start(Context context, boolean showExitTip) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SHOW_EXIT_TIP, showExitTip);
        context.startActivity(intent);
    }

    @BindView(R.id.navigation_bar)
    NavigationBar mHomeTitleTab;
    @BindView(R.id.home_view_pager)
    HomeViewPager mHomeViewPager;
    ViewStub videoViewStub;
    HomeVideoLayout homeVideoLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.network_error_view)
    View mNetErrorView;
    @BindView(R.id.home_content_view)
    FrameLayout home_content_view;
    private HomePagerAdapter pagerAdapter;
    /**
     * Set to true by dispatchKeyEvent when back on a later page jumps to page 0; this class never
     * sets it back to false.
     */
    private boolean exitFlag;

    /**
     * Rebuilt together in showData with one entry per navigation page, so index i in each list,
     * and pager position i, refer to the same page.
     */
    private List<NavigationItem> navigationItems;
    private List<HomeBaseFragment> pageFragments;
    private List<HomeNavigationPageDataBean> navigationPages;

    private CommonDialog dialog;
    /**
     * True after a successful load returned null data; playVideo uses it to set an error code on
     * an idle player.
     */
    private boolean loadFailed = false;
    /**
     * Becomes true after the first showData, even when the data was null, and is passed to every
     * later presenter.loadData call.
     */
    private boolean dataLoaded = false;

    private HomePresenter presenter;
    /**
     * Recomputed on every handleIntent; when true, onBackPressed leaves the app without a
     * confirmation dialog.
     */
    private boolean showExitTip = false;
    /**
     * 外部传递的需要初始化到第几个页签
     */
    private int initialPageIndex = 0;
    /**
     * Created during field initialisation on the main thread, so its posts run on the UI thread;
     * it only carries the debounced tab switch and is emptied in onDestroy.
     */
    private final Handler uiHandler = new Handler();
    private TabSelectRunnable tabSelectTask = null;
    /**
     * Starts as the first-page fragment; updateDefaultFragment compares against it to decide when
     * to reset the video's top margin, and may replace it with a fragment whose inactivity index
     * is 0.
     */
    private HomeTempleBaseFragment defaultFragment;
    /**
     * Assigned only in showData, to the fragment at index 0, so the isFirstPage check in
     * canPlayNow always asks the first page, not the page on screen.
     */
    private HomeBaseFragment currentFragment;
    /**
     * Play parameters taken from the first navigation page; resumePlayer does nothing and no
     * lifecycle restart is requested while this is null.
     */
    private HomeVideoLayout.PlayParams playParams;

    /**
     * A single static pool shared by every HomeActivity instance, so RecyclerViews on different
     * pages reuse each other's item views; it outlives any one activity, which is why onDestroy
     * clears it.
     */
    public static final class RecycledViewPoolHolder {
        private static RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

        public static RecyclerView.RecycledViewPool getPool() {
            return pool;
        }
    }

    /**
     * Holds the activity weakly so that a delayed post does not keep a destroyed activity
     * reachable; if the activity is gone, run does nothing.
     */
    private static class TabSelectRunnable implements Runnable {
        private final WeakReference<HomeActivity> activityRef;

        public TabSelectRunnable(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().selectCurrentTab();
            }
        }
    }

    /**
     * One CountDownTimer reused across starts; its onFinish starts it again, so it acts as a
     * repeating timer with period REFRESH_TIME.
     */
    private CountDownTimer refreshTimer;

    /**
     * 启动首页，并指定返回时是否直接退出
     */
    public static void launchWithExitTip(final Context context, boolean isShowExit) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SHOW_EXIT_TIP, isShowExit);
        context.startActivity(intent);
    }

    /**
     * Adds the home-sports mode extra plus a from value; handleIntent turns on showExitTip only
     * when that value is "1".
     */
    public static void launchFromInternal(final Context context, final String value) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(HomeActivity.INTENT_TRANSMIT_MODE, HomeActivity.INTENT_VALUE_HOMESPORTS);
        intent.putExtra(HomeActivity.INTENT_FROM_INTERNAL, value);
        context.startActivity(intent);
    }

    /**
     * Works like launchFromInternal and also passes the start tab as a string; showData selects it
     * once pages exist, and an index outside the page range leaves the pager where it is.
     */
    public static void launchWithPageIndex(final Context context, final String initPageIndex, final String value){
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(HomeActivity.INTENT_TRANSMIT_MODE, HomeActivity.INTENT_VALUE_HOMESPORTS);
        intent.putExtra(HomeActivity.INTENT_FROM_INTERNAL, value);
        intent.putExtra(INIT_PAGE_INDEX, initPageIndex);
        context.startActivity(intent);
    }

    /**
     * 在其他页面直接返回到首页第一页
     */
    public static void launchBackToFirstPage(final Context context) {
        // BACK_TO_FIRST_PAGE only matters when a running instance receives this intent in
        // onNewIntent; on a fresh create handleIntent ignores it, and only the SHOW_EXIT_TIP value
        // takes effect.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(SHOW_EXIT_TIP, DeviceUtil.shouldShowExitTip(context));
        intent.putExtra(BACK_TO_FIRST_PAGE, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever ActivityManager holds at this moment is finished
        // before this activity sets itself up.
        ActivityManager.exitAllActivity();

        super.onCreate(savedInstanceState);
        setFragmentListenerEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_home_new_tvsports);
        // The stub is inflated only by initPlayerView once play parameters exist, so
        // homeVideoLayout stays null until then and every player call checks for null.
        videoViewStub = (ViewStub) findViewById(R.id.videoview_stub);
        // Tab selections reach the debounced onTabSelected, and page changes reach onPageSelected.
        mHomeTitleTab.setOnTabSelectListener(this);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mHomeViewPager.setAdapter(pagerAdapter);
        mHomeViewPager.addOnPageChangeListener(this);
        // OS版本大于6.0的才支持setOnScrollChangeListener()方法
        if (DeviceUtil.isScrollHomeMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mHomeViewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX,
                            int oldScrollY) {
                        if (null != homeVideoLayout && !isScrollLocked) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeVideoLayout
                                    .getLayoutParams();
                            // Shifts the margin by the scroll delta: if the pager scrolls from 0
                            // to 300 px, the margin drops by 300. Once full play sets
                            // isScrollLocked, the margin stays fixed.
                            layoutParams.leftMargin -= (scrollX - oldScrollX);
                            homeVideoLayout.requestLayout();
                        }
                    }
                });
            } else {
                mHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (null != homeVideoLayout && !isScrollLocked) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeVideoLayout
                                    .getLayoutParams();
                            // Sets the margin from the baseline saved in initPlayerView instead of
                            // adding up deltas: a baseline of 50 with 200 px of offset gives a
                            // margin of -150.
                            layoutParams.leftMargin = homeLeftMargin - positionOffsetPixels;
                            homeVideoLayout.requestLayout();
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
        // handleIntent runs before loadData so that showExitTip and initialPageIndex are already
        // set when showData chooses the start page.
        presenter = new HomePresenter(this, this);
        setStatusBarAfterLayout(mHomeViewPager);
        handleIntent(getIntent());
        presenter.loadData(dataLoaded);
        // Team icons are requested alongside the first load; onAllTeamIconsLoaded then refreshes
        // the visible page.
        presenter.getAllTeamIcons();
        bindScheduleService();
        StreamCheckActivity.fetchStreamCheckInfo(this, Build.MODEL);
    }

    private ScheduleServiceConnection scheduleConnection;

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the connection is kept so
     * unbindScheduleService and getScheduleDataService can reach it.
     */
    public void bindScheduleService() {
        Intent intent = new Intent(this, ScheduleDataService.class);
        scheduleConnection = new ScheduleServiceConnection();
        bindService(intent, scheduleConnection, Context.BIND_AUTO_CREATE
                | Context.BIND_IMPORTANT);
    }

    public void unbindScheduleService() {
        if (scheduleConnection != null) {
            unbindService(scheduleConnection);
        }
    }

    @Override
    public ScheduleDataService getScheduleDataService() {
        // Returns null until bindScheduleService has created a connection, and after that returns
        // whatever the connection holds.
        return scheduleConnection != null ? scheduleConnection.getScheduleDataService() : null;
    }

    private void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // The action comes either as the real intent action or, for in-app launches, in the
        // TRANSMIT_MODE extra; the extra is read only when the action is empty.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            action = intent.getStringExtra(INTENT_TRANSMIT_MODE);
        }
        String from = intent.getStringExtra(INTENT_FROM_INTERNAL);
        // Example: launchFromInternal(context, "1") supplies the home-sports mode and from "1", so
        // showExitTip becomes true without the SHOW_EXIT_TIP extra; any other from value leaves it
        // false.
        showExitTip = intent.getBooleanExtra(SHOW_EXIT_TIP, false) ||
                (INTENT_VALUE_HOMESPORTS.equals(action) && "1".equals(from));
        if (!TextUtils.isEmpty(action) && INTENT_VALUE_HOMESPORTS.equals(action)) {
            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_HOME);
        }
        // With no extra the fallback 0 is used; the value is applied later by showData, or right
        // away by onNewIntent through selectPage.
        initialPageIndex = ParseUtil.parseInt(intent.getStringExtra(INIT_PAGE_INDEX), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoViewEvent(HomePlayerVideoViewEvent videoViewEvent) {
        // Only events of target 1 (the home page) are handled. Event type 0 (click) enters full play: it hides the pager, tabs and
        // content, then locks scrolling so the margin listeners stop moving the video.
        if (videoViewEvent.getTarget() == 1) {
            switch (videoViewEvent.getEventType()) {
                case 0:
                    configPlayerView(false);
                    if (null != homeVideoLayout) {
                        homeVideoLayout.setFullPlay();
                        isScrollLocked = true;
                    }
                    break;
                // Types 1 and 2 only switch the player's title highlight on or off; other types
                // are ignored.
                case 1:
                    if (null != homeVideoLayout) {
                        homeVideoLayout.setTitleSelected(true);
                    }
                    break;
                case 2:
                    if (null != homeVideoLayout) {
                        homeVideoLayout.setTitleSelected(false);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TLog.d(TAG, "onNewIntent");
        // Back-to-first-page intents skip handleIntent, so showExitTip and initialPageIndex keep
        // their earlier values. Other intents are read again and their page applied at once; this
        // does nothing before pages load, because selectPage checks the adapter count.
        if (mHomeViewPager != null && intent != null && intent.getBooleanExtra(BACK_TO_FIRST_PAGE, false)) {
            mHomeViewPager.setCurrentItem(0);
        } else {
            handleIntent(intent);
            selectPage(initialPageIndex);
        }
    }

    @Override
    protected void checkIsNeedToRestartPlayerOnLifeCycle() {
        // A restart is wanted only when playback is allowed now, play params exist and the player
        // reports its status unchanged; in scroll mode with the video collapsed, it is forced to
        // false.
        boolean isNeedToRestartPlayerOnLifeCycle = canPlayNow() ? playParams != null
                && null != homeVideoLayout && homeVideoLayout.isStatusUnchanged() : false;
        setNeedToRestartPlayerOnLifeCycle(DeviceUtil.isScrollHomeMode() && isCollapsed ? false :
                isNeedToRestartPlayerOnLifeCycle);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With no lifecycle restart pending, resumePlayer decides what to do; otherwise the layout
        // is made visible again and told that its host resumed.
        if (!isNeedToRestartPlayerOnLifeCycle()) {
            resumePlayer();
        } else if (homeVideoLayout != null) {
            if (homeVideoLayout.getVisibility() != View.VISIBLE) {
                homeVideoLayout.setVisibility(View.VISIBLE);
            }
            homeVideoLayout.onHostResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so both @Subscribe handlers receive events
        // only while the activity is started.
        EventBus.getDefault().register(this);
        startRefreshTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        cancelRefreshTimer();

        if (null != homeVideoLayout) {
            homeVideoLayout.onHostPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (homeVideoLayout != null) {
            homeVideoLayout.onHostDestroy();
        }
        // Drops any pending TabSelectRunnable before the reference is cleared, so no tab switch
        // runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        tabSelectTask = null;
        // The pool is static, so it is cleared here to let go of views that were bound to this
        // activity's pages.
        getRecycledViewPool().clear();
        unbindScheduleService();
        if (null != presenter) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Reloads navigation data, dismisses the error dialogs, restarts the refresh timer, resets
        // the player and makes the visible page reload its own data.
        if (presenter != null) {
            presenter.loadData(dataLoaded);
        }
        cancelAllDialog();
        startRefreshTimer();
        if (null != homeVideoLayout) {
            homeVideoLayout.reset();
        }
        resumePlayer();
        HomeBaseFragment homeBaseFragment = currentPage();
        if (homeBaseFragment != null) {
            homeBaseFragment.loadPageData(true);
        }
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        // Stops both the activity's timer and the visible page's timer while offline;
        // onNetworkConnected restarts the activity's timer.
        cancelRefreshTimer();
        HomeBaseFragment homeBaseFragment = currentPage();
        if (homeBaseFragment != null) {
            homeBaseFragment.cancelRefreshTimer();
        }
    }

    @Override
    public boolean canPlayNow() {
        // Example: outside full play, with the pager on page 0 and the first-page fragment at its
        // first page, the result is true; on page 2, or in scroll mode with isCollapsed set, it is
        // false. In full play only finishing and stopped state count.
        boolean activityReady = !isFinishing() && !isActivityStopped();
        boolean canPlay = activityReady;
        boolean isItemOfRecommend = false, isFirstPage = false;
        if (null != homeVideoLayout && homeVideoLayout.isFullPlay()) {
            TLog.d(TAG_PLAYER, "canPlayNow, isFinishing(): " + isFinishing() + ", " +
                    "isActivityStopped(): " + isActivityStopped()
                    + ", mHomeVideoLayout.isFullPlay: " + homeVideoLayout.isFullPlay());
        } else {
            isItemOfRecommend = mHomeViewPager != null && mHomeViewPager.getCurrentItem() == 0;
            isFirstPage = currentFragment != null && currentFragment.isFirstPage();
            canPlay = activityReady && isItemOfRecommend && isFirstPage;
            if (DeviceUtil.isScrollHomeMode()) {
                canPlay = canPlay && !isCollapsed;
            }
            TLog.d(TAG_PLAYER, "canPlayNow, isFinishing(): " + isFinishing() + ", " +
                    "isActivityStopped(): " + isActivityStopped()
                    + ", isFirstTab: " + isItemOfRecommend + ", isFirstPage: " + isFirstPage);
        }
        return canPlay;
    }

    @Override
    public void pausePlayer(boolean isNeedToHideVideoView) {
        TLog.i(TAG_PLAYER, "pausePlayer hideVideoView=" + isNeedToHideVideoView);
        // Acts only on a visible layout, so a second call after the video was hidden does nothing;
        // hiding uses INVISIBLE, which keeps the view's layout space.
        if (null != homeVideoLayout && homeVideoLayout.getVisibility() == View.VISIBLE) {
            if (isNeedToHideVideoView) {
                homeVideoLayout.setVisibility(View.INVISIBLE);
            }
            homeVideoLayout.onHostPause();
            homeVideoLayout.pausePlayback();
        }
    }

    @Override
    public void resumePlayer() {
        TLog.i(TAG_PLAYER, "resumePlayer ");
        // Refuses unless canPlayNow passes and both the layout and playParams exist. A layout that
        // has never had params starts playing from playParams; one that already played is resumed.
        if (!canPlayNow()) {
            TLog.d(TAG_PLAYER, "can not play now");
            return;
        }
        if (null == homeVideoLayout || playParams == null) {
            TLog.d(TAG_PLAYER, "mHomeVideoView or mPlayParams is null, " +
                    "mHomeVideoView: " + homeVideoLayout + ", mPlayParams: " + playParams);
            return;
        }
        homeVideoLayout.setVisibility(View.VISIBLE);
        if (null == homeVideoLayout.getPlayParams()) {
            TLog.d(TAG_PLAYER, "mHomeVideoView.getPlayParams() is null");
            homeVideoLayout.play(playParams);
        } else {
            homeVideoLayout.onHostResume();
            homeVideoLayout.resumePlayback();
        }
    }

    private HomeBaseFragment currentPage() {
        // Uses the pager's current item as the index into pageFragments, which relies on showData
        // giving the adapter this same list.
        if (pageFragments == null || pageFragments.isEmpty()) {
            return null;
        }
        return pageFragments.get(mHomeViewPager.getCurrentItem());
    }

    private void startRefreshTimer() {
        // Cancelling first keeps a single countdown running even when both onStart and
        // onNetworkConnected call this.
        cancelRefreshTimer();
        if (null == refreshTimer) {
            // The total time and the tick interval are both REFRESH_TIME, so all the work happens
            // in onFinish.
            refreshTimer = new CountDownTimer(GameScheduleUtil.REFRESH_TIME,
                    GameScheduleUtil.REFRESH_TIME) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    TLog.d(TAG_LOAD_DATA, "CountDownTimer onFinish");
                    if (presenter != null) {
                        presenter.getAllTeamIcons();
                        presenter.loadData(dataLoaded);
                    }
                    // Starting again from onFinish repeats the reload every REFRESH_TIME until
                    // cancelRefreshTimer is called.
                    refreshTimer.start();
                }
            };
        }
        refreshTimer.start();
    }

    private void cancelRefreshTimer() {
        if (null != refreshTimer) {
            TLog.d(TAG_LOAD_DATA, "CountDownTimer cancel");
            refreshTimer.cancel();
        }
    }

    private void showLoadingState(boolean isLoading, boolean showNoResultView, boolean
            showLoadFailedView) {
        if (isLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        if (showNoResultView) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (showLoadFailedView) {
            mNetErrorView.setVisibility(View.VISIBLE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    private void showLoadFailedDialog() {
        // Posted to the UI thread so presenter callbacks can call this from any thread. The dialog
        // field is shared with showNetErrorDialog: whichever creates it first sets its text, and
        // later calls of either one just show it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == dialog) {
                    dialog = DialogUtil.createErrorDialog(HomeActivity.this, retryCallback, exitCallback, "内容加载失败，请稍后重试", "内容加载失败", "重试", "退出应用");
                }
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    private void showNetErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == dialog) {
                    dialog = DialogUtil.createErrorDialog(HomeActivity.this, retryCallback, exitCallback, "请检查您的网络连接", "网络连接失败", "重试", "退出应用");
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Shared by both error dialogs; Retry reloads navigation data and passes dataLoaded, as every
     * other reload does.
     */
    private DialogUtil.RetryCallback retryCallback = new DialogUtil.RetryCallback() {
        @Override
        public void onRetry() {
            if (null != presenter) {
                presenter.loadData(dataLoaded);
            }
        }
    };

    private DialogUtil.BackCallback exitCallback = new DialogUtil.BackCallback() {
        @Override
        public void onBack() {
            // Exit goes through ActivityManager.clearAllActivity, the same call that the quit
            // confirmation in onBackPressed uses.
            ActivityManager.clearAllActivity();
        }
    };

    @Override
    public void onNetError() {
        showNetErrorDialog();
    }

    @Override
    public void cancelAllDialog() {
        super.cancelAllDialog();
        // After the base dialogs are cancelled, this class's own error dialog is also dismissed if
        // it is showing.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismissDialog();
        }
    }

    public HomeNavigationPageDataBean findNavigationPage(String pageId) {
        if (null != navigationPages && !navigationPages.isEmpty()) {
            for (HomeNavigationPageDataBean navigationPage : navigationPages) {
                // TextUtils.equals treats two nulls as equal, so a null pageId matches the first
                // page whose id is null; only the first match is returned.
                if (TextUtils.equals(navigationPage.getPage_id(), pageId)) {
                    return navigationPage;
                }
            }
        }
        return null;
    }

    public int getNavigationPageCount() {
        // Returns -1 rather than 0 when the list is null or empty; three loaded pages give 3.
        return (null != navigationPages && !navigationPages.isEmpty()) ? navigationPages.size() :
                -1;
    }

    private void showData(List<HomeNavigationPageDataBean> data) {
        // Null data shows the empty view and builds zero pages, which empties the tabs and the
        // adapter; the video is then paused and hidden further down.
        showLoadingState(false, (data == null), false);
        navigationPages = data;
        int pageCount = (null == navigationPages) ? 0 : navigationPages.size();
        // 重建页面前，先移除当前显示的第一页fragment并将viewpager滚回起点
        if (null != currentFragment && currentFragment.isVisible()) {
            // Removes the old first-page fragment through the adapter's update cycle and scrolls
            // back to the origin before the new fragment list replaces it.
            pagerAdapter.startUpdate(mHomeViewPager);
            pagerAdapter.destroyItem(mHomeViewPager, 0, currentFragment);
            pagerAdapter.finishUpdate(mHomeViewPager);
            mHomeViewPager.scrollTo(0, 0);
        }
        pageFragments = new ArrayList<>();
        navigationItems = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            HomeNavigationPageDataBean page = navigationPages.get(i);
            navigationItems.add(new NavigationItem(page.getPage_name(), page.getPage_template_type
                    ()));

            Map<String, String> extras = new HashMap<>();
            // The position in this list. getInactivityIndex and onTabFocusMove compare against
            // it.
            extras.put("KEY_INDEX_INACTIVITY", String.valueOf(i));
            extras.put("KEY_PAGE_ID", page.getPage_id());
            extras.put("KEY_PAGE_INDEX", page.getPage_index());
            extras.put("KEY_PAGE_TITLE", page.getPage_name());
            extras.put("KEY_PAGE_TEMPLATE_TYPE", page.getPage_template_type());

            HomeBaseFragment fragment = HomeBaseFragment.newInstance(extras);
            pageFragments.add(fragment);
            // The first page becomes both currentFragment and the default fragment used for
            // placing the video.
            if (i == 0) {
                currentFragment = fragment;
                defaultFragment = currentFragment;
            }
        }
        mHomeTitleTab.setItems(navigationItems);
        pagerAdapter.setFragments(pageFragments);
        if (null == data) {
            pausePlayer(true);
        } else {
            // In full play the start page is forced to 0; otherwise initialPageIndex applies.
            // Example: index 2 with 4 pages selects page 2 and prepares the player from page 0
            // without playing, so returning to page 0 resumes it. With 2 pages, selectPage ignores
            // index 2, but the player is still prepared.
            int position = 0;
            if (null == homeVideoLayout || !homeVideoLayout.isFullPlay()) {
                position = initialPageIndex;
            }
            selectPage(position);
            TLog.d(TAG_PLAYER, "playVideoView after showData");
            if (0 == position) {
                playVideo();
            } else if (null != navigationPages && !navigationPages.isEmpty()) {
                playParams = PlayVideoUtil.getPlayParams(this, navigationPages.get(0));
                if (null != playParams) {
                    initPlayerView();
                }
            }
        }
        dataLoaded = true;
    }

    @Override
    public void onAllTeamIconsLoaded() {
        HomeBaseFragment homeBaseFragment = currentPage();
        if (homeBaseFragment != null) {
            homeBaseFragment.refreshIfReady();
        }
    }

    @Override
    public void onLoadDataStart() {
        TLog.d(TAG_LOAD_DATA, "onLoadDataStart");
        cancelAllDialog();
        setStatusBarVisible(false);
        showLoadingState(true, false, false);
    }

    @Override
    public void onLoadDataSuccess(List<HomeNavigationPageDataBean> data) {
        TLog.d(TAG_LOAD_DATA, "onLoadDataSuccess, data: " + data);
        // Null data counts as a failure: loadFailed is set and the no-content dialog appears, yet
        // showData still runs to show the empty view. Non-null data clears the player's error
        // code.
        if (null == data) {
            loadFailed = true;
            showNoContentDialog(null);
        } else {
            loadFailed = false;
            if (null != homeVideoLayout) {
                homeVideoLayout.setCurrentErrorCode(0);
            }
        }
        showData(data);
    }

    @Override
    public void onLoadDataFailed() {
        TLog.d(TAG_LOAD_DATA, "onLoadDataFailed");
        showLoadFailedDialog();
        // Shows the error view and the dialog and leaves the pages and the player as they were.
        showLoadingState(false, false, true);
    }

    @Override
    public void onLoadDataEnd(boolean isDataShowed) {
        TLog.d(TAG_LOAD_DATA, "onLoadDataEnd, dataShowed: " + isDataShowed);
        setStatusBarVisible(true);
        // When data was shown, the empty view appears only if the adapter has no pages; when it
        // was not shown, the enter log is sent instead.
        if (isDataShowed) {
            showLoadingState(false, pagerAdapter == null || pagerAdapter.getCount() == 0, false);
        } else {
            onSendBipEnterKeyLog();
        }
    }
    
    private void initPlayerView() {
        TLog.d(TAG_PLAYER, "initPlayerView");
        // ViewStub.inflate may run only once, so the check on homeVideoLayout guards it and later
        // calls do nothing.
        if (null == homeVideoLayout && null != videoViewStub) {
            homeVideoLayout = (HomeVideoLayout) videoViewStub.inflate();
            SizeUtil.getInstance(this).scaleView(homeVideoLayout);
            PlayVideoView videoView = homeVideoLayout.getVideoView();
            setPlayerLifeCycle(new StatisticsPlayerLifeCycle(videoView));
            // Wires the player to the activity: the focus-clean callback goes back to small mode,
            // and the content view becomes the player's top view.
            homeVideoLayout.setOnFocusCleanListener(this);
            homeVideoLayout.setSmallPlay(99, 236, 583, 328);
            homeVideoLayout.setTopView(home_content_view);
            configPlayerView(true);
            FrameLayout.LayoutParams toplayoutParams = (FrameLayout.LayoutParams) homeVideoLayout.getLayoutParams();
            // Baseline margins are recorded once here. scrollVideoLayout and updateDefaultFragment
            // measure against homeTopMargin, and the pre-M scroll listener uses homeLeftMargin.
            homeTopMargin = toplayoutParams.topMargin;
            currentTopMargin = homeTopMargin;
            FrameLayout.LayoutParams leftlayoutParams = (FrameLayout.LayoutParams) homeVideoLayout.getLayoutParams();
            homeLeftMargin = leftlayoutParams.leftMargin;
        }
    }

    public void configPlayerView(boolean smallPlay) {
        TLog.d(TAG_PLAYER, "configPlayerView");
        if (null != homeVideoLayout) {
            // Small mode makes the video unfocusable and blocks its children, so D-pad focus stays
            // on tabs and pages. Full mode hides the pager, tabs and content and lets the video
            // layout take focus before its children.
            if (smallPlay) {
                homeVideoLayout.clearFocus();
                homeVideoLayout.setFocusable(false);
                homeVideoLayout.setFocusableInTouchMode(false);
                homeVideoLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                mHomeViewPager.setVisibility(View.VISIBLE);
                mHomeTitleTab.setVisibility(View.VISIBLE);
                home_content_view.setVisibility(View.VISIBLE);
            } else {
                mHomeViewPager.setVisibility(View.GONE);
                mHomeTitleTab.setVisibility(View.GONE);
                home_content_view.setVisibility(View.GONE);
                homeVideoLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
        }
    }

    private void playVideo() {
        TLog.d(TAG_PLAYER, "playVideo");
        // Plays only when page 0 has play params and canPlayNow holds, and with no pages it pauses
        // and hides the player. When params exist but playing is not allowed, playParams is still
        // kept for a later resumePlayer.
        if (null != navigationPages && !navigationPages.isEmpty()) {
            playParams = PlayVideoUtil.getPlayParams(this, navigationPages.get(0));
            if (null != playParams && canPlayNow()) {
                initPlayerView();
                homeVideoLayout.setVisibility(View.VISIBLE);
                homeVideoLayout.showTitle();
                homeVideoLayout.setTitleSelected(true);
                // After a failed load, an idle player gets error code 20200 before play is
                // requested.
                if (loadFailed && !homeVideoLayout.isMediaPlaying()) {
                    homeVideoLayout.setCurrentErrorCode(20200);
                }
                homeVideoLayout.play(playParams);
            }
        } else {
            pausePlayer(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // isPageEmpty tells the tab bar whether the selected page has no screen content.
        mHomeTitleTab.selectTab(position, isPageEmpty(position));
        TLog.d("onPageSelected position=" + position);
        onSendBipEnterKeyLogDirectly();
        // Only page 0 carries the video: arriving there resumes it and makes the first fragment
        // resend its delayed message, and any other page pauses and hides it.
        if (position == 0) {
            resumePlayer();
            pageFragments.get(0).resendDelayedMessage(0, HomeThreeScheduleCallback.url);
        } else {
            pausePlayer(true);
        }
    }

    /**
     * 判断当前页面是否为空（无任何有效内容和推荐内容）
     *
     * @param position
     * @return
     */
    public boolean isPageEmpty(int position) {
        // True only for a position in range whose screen list is null or empty; a position out of
        // range, or no pages at all, gives false. With 3 pages, position 3 gives false.
        return navigationPages != null && !navigationPages.isEmpty() && position >= 0
                && position < navigationPages.size()
                ? (navigationPages.get(position).getList_navigation_screen() == null
                || navigationPages.get(position).getList_navigation_screen().isEmpty()) : false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(int scrollToPage) {
        // Clearing every pending post before posting again debounces fast tab moves: three tab
        // changes 50 ms apart switch the pager once, 150 ms after the last change.
        uiHandler.removeCallbacksAndMessages(null);
        if (null == tabSelectTask) {
            tabSelectTask = new TabSelectRunnable(this);
        }
        uiHandler.postDelayed(tabSelectTask, SCHEDULE_TAB_SELECT_DELAY);
    }

    public void selectCurrentTab() {
        if (null != mHomeViewPager && null != mHomeTitleTab) {
            // The target page is read from the bar when the post runs, not taken from the event;
            // false means the switch has no smooth scroll.
            mHomeViewPager.setCurrentItem(mHomeTitleTab.getCurrentTabPosition(), false);
        }
    }

    @Override
    public void onTabFocusMove(boolean shown, int inactivityIndex, int action) {
        // Acts only when the tabs are hidden, the page at inactivityIndex is the one on screen and
        // the pager does not hold focus; then that page's action flag is cleared.
        if (!shown && pageFragments.indexOf(currentPage()) == inactivityIndex
                && !mHomeViewPager.hasFocus()) {
            pageFragments.get(inactivityIndex).setSaPageAction(false);
        }
    }

    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        BipHomeKeyLog.onEnter(mHomeTitleTab);
    }

    @Override
    public void hideParallelScreenFragmentDelay() {
        TLog.d(TAG_PLAYER, "hideParallelScreenFragmentDelay");
        // While a player exists the delayed hide is skipped; without a player the base behaviour
        // runs.
        if (null == homeVideoLayout) {
            super.hideParallelScreenFragmentDelay();
        }
    }

    @Override
    public void hideParallelScreenFragmentImmediately() {
        TLog.d(TAG_PLAYER, "hideParallelScreenFragmentImmediately");
        // With a player, an immediate hide stops the player's host instead of calling the base
        // hide.
        if (null != homeVideoLayout) {
            homeVideoLayout.onHostStop();
        } else {
            super.hideParallelScreenFragmentImmediately();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        TLog.d(TAG_PLAYER, "onKeyUp");
        // The player sees the key first; the base class gets it only when there is no player or
        // the player does not consume the key.
        return (null != homeVideoLayout && homeVideoLayout.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.d(TAG_PLAYER, "onActivityResult");
        if (null != homeVideoLayout) {
            // Every result is forwarded to the player's volume handler, which checks the request
            // code itself.
            homeVideoLayout.adjustVolumeResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In full play the player handles keys first, and anything it declines falls through to
        // the back checks below. Outside full play and outside scroll mode, a back release moves
        // focus from the status bar to the current tab. From a later page with a focused tab, it
        // sets the exit flag and jumps to page 0.
        if (null != homeVideoLayout && homeVideoLayout.isFullPlay()) {
            if (homeVideoLayout.dispatchKeyEvent(event)) {
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent
                .ACTION_UP && !DeviceUtil.isScrollHomeMode()) {
            if (null != statusBarFragment && statusBarFragment.hasFocusedChild()) {
                mHomeTitleTab.requestCurrentTabFocus();
                // Returns false without calling super, so super.dispatchKeyEvent's back handling
                // does not run for this release.
                return false;
            } else if (mHomeViewPager != null && mHomeViewPager.getCurrentItem() > 0 &&
                    mHomeTitleTab.hasFocusedTab()) {
                setExitFlag(true);
                mHomeTitleTab.resetScroll();
                mHomeViewPager.setCurrentItem(0, false);
                return true;
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // A showing dialog takes the back release first. In scroll mode back always reaches
            // onBackPressed here; in the other mode it goes to super once the checks above pass it
            // on.
            if (hasDialogShowing()) {
                cancelAllDialog();
                return true;
            } else if (DeviceUtil.isScrollHomeMode()) {
                onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean isExitFlagSet() {
        return exitFlag;
    }

    public void setExitFlag(boolean isExit) {
        exitFlag = isExit;
    }

    /**
     * Because super is not called, outState stays empty: no view or fragment state is written, and
     * a recreated activity rebuilds its pages from the data that onCreate loads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存任何状态
    }

    @Override
    public void onBackPressed() {
        // With showExitTip set, back leaves at once through exitAllActivity. Otherwise the player
        // may consume back, and the quit confirmation appears only when it does not.
        if (showExitTip) {
            ActivityManager.exitAllActivity();
        } else if (homeVideoLayout == null || !homeVideoLayout.handleBackKey()) {
            DialogUtil.showConfirmDialog(this, getResources()
                    .getString(R.string.sure_quit_app),
                    getResources().getString(R.string.dialog_confirm),
                    getResources().getString(R.string.dialog_cancel), new DialogUtil.RetryCallback() {
                        @Override
                        public void onRetry() {
                            ActivityManager.clearAllActivity();
                        }
                    }, null);
        }
    }

    @Override
    public void onFocusClean() {
        // Returns the views to small mode and has the visible page recycle its adapter.
        configPlayerView(true);
        HomeBaseFragment baseFragment = currentPage();
        if (null != baseFragment) {
            baseFragment.recycleAdapter();
        }
    }

    @Override
    public void onBack() {
        // Outside scroll mode, moves focus to the current tab; in scroll mode it does nothing.
        if (null != mHomeViewPager && null != mHomeTitleTab && !DeviceUtil.isScrollHomeMode()) {
            mHomeTitleTab.requestCurrentTabFocus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRefreshEvent(PageRefreshEvent event) {
        // Moves one page left or right, clamped at the ends: on page 0 a left stays at 0, and on
        // the last of 4 pages a right stays at 3. Other directions are ignored.
        switch (event.direction) {
            case View.FOCUS_LEFT:
                if (mHomeViewPager != null) {
                    int position = mHomeViewPager.getCurrentItem() - 1;
                    mHomeViewPager.setCurrentItem(position < 0 ? 0 : position);
                }
                break;
            case View.FOCUS_RIGHT:
                if (mHomeViewPager != null && pagerAdapter != null) {
                    int position = mHomeViewPager.getCurrentItem() + 1;
                    mHomeViewPager.setCurrentItem(position >= pagerAdapter.getCount() ?
                            pagerAdapter.getCount() - 1 : position);
                }
                break;
        }

    }

    private void selectPage(int position) {
        // Positions out of range are ignored, such as 5 with 3 pages. In full play the tab is
        // selected but not focused, so focus stays on the player.
        if (null != mHomeViewPager && null != pagerAdapter && 0 <= position
                && position < pagerAdapter.getCount() && null != mHomeTitleTab && null !=
                mHomeViewPager) {
            mHomeViewPager.setCurrentItem(position, false);
            mHomeTitleTab.selectTab(position, false);
            if (null == homeVideoLayout || !homeVideoLayout.isFullPlay()) {
                mHomeTitleTab.requestCurrentTabFocus();
            }
        }
    }

    public boolean isTabSelectable() {
        return null != mHomeTitleTab && mHomeTitleTab.hasFocusedTab();
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return RecycledViewPoolHolder.getPool();
    }

    private int homeTopMargin;
    /**
     * Latest top margin written by scrollVideoLayout; it starts at homeTopMargin.
     */
    private int currentTopMargin;
    private int homeLeftMargin;
    /**
     * Set when full play starts; while it is true, the scroll listeners leave the video's left
     * margin alone.
     */
    private boolean isScrollLocked;
    private boolean fullScreenFlag;
    /**
     * Kept by scrollVideoLayout; in scroll mode it blocks canPlayNow and forces the lifecycle
     * restart flag off.
     */
    private boolean isCollapsed;

    /**
     * 设置锁定滚动
     *
     * @param isScrollLocked
     */
    public void setScrollLocked(boolean isScrollLocked) {
        this.isScrollLocked = isScrollLocked;
    }

    public boolean isScrollLockedState() {
        return isScrollLocked;
    }

    /**
     * 设置是否进入全屏模式
     *
     * @param isFullscreen
     */
    public void setFullScreenFlag(boolean isFullscreen) {
        fullScreenFlag = isFullscreen;
    }

    public boolean isFullScreenFlag() {
        return fullScreenFlag;
    }

    public NavigationBar getNavigationBar() {
        return mHomeTitleTab;
    }

    public void updateDefaultFragment(HomeTempleBaseFragment defaultFragment) {
        // Does nothing until the player exists, and a null argument stands for the current
        // default. For the current default, the video goes back to its baseline top margin and the
        // full-screen flag clears. A fragment with inactivity index 0 then becomes the new
        // default.
        if (null != homeVideoLayout) {
            defaultFragment = (null != defaultFragment) ? defaultFragment : this.defaultFragment;
            if (defaultFragment == this.defaultFragment) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeVideoLayout.getLayoutParams();
                layoutParams.topMargin = homeTopMargin;
                homeVideoLayout.requestLayout();
                fullScreenFlag = false;
            }
            if (defaultFragment.getInactivityIndex() == 0) {
                this.defaultFragment = defaultFragment;
            }
        }
    }

    @Override
    public boolean canMoveFocusDown() {
        // While tabs exist, focus goes to the current tab and false is returned; moving down is
        // allowed only when no tabs are loaded.
        if (null != mHomeTitleTab && null != navigationItems && !navigationItems.isEmpty()) {
            mHomeTitleTab.requestCurrentTabFocus();
            return false;
        }
        return true;
    }

    public boolean scrollVideoLayout(int dY) {
        boolean isCollapseView = false;
        if (null != homeVideoLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeVideoLayout.getLayoutParams();
            // Subtracting dY moves the video up as the content scrolls. Example: with a baseline
            // of 200 and a height of 300, it counts as collapsed once the margin falls below -100,
            // which takes a total dY above 300.
            layoutParams.topMargin -= dY;
            currentTopMargin = layoutParams.topMargin;
            homeVideoLayout.requestLayout();
            isCollapseView = isCollapsed = layoutParams.topMargin < -homeVideoLayout.getHeight() + homeTopMargin ? true : false;
        } else {
            // Without a player nothing can be collapsed, so the flag is cleared.
            isCollapseView = isCollapsed = false;
        }
        return isCollapseView;
    }
}
