/*
 * Runs the TV home screen: a navigation bar of tabs over a ViewPager of page fragments, plus one
 * video player overlay that plays small on recommend and carousel pages and can switch to full
 * screen. onCreate wires the pager and presenter and starts the navigation load. The presenter
 * answers through showLoading, showNavigation, onLoadFailed and onNetError, and
 * showNavigationPages turns the page list into tabs and fragments, selects a tab and starts
 * playback. isLoading gates every playback path, and the EventBus events received between onStart
 * and onStop resize the player or move pages. A repeating refresh timer reloads data while the
 * activity is started, and HomeCarouseHistoryFactory supplies the channel to resume on the same
 * day.
 */
package com.zalnera.atv.sports.activity;

import com.zalnera.atv.sports.ViewIdConstants;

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
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.activity.home.HomeBaseFragment;
import com.zalnera.atv.sports.activity.home.HomeConstants;
import com.zalnera.atv.sports.activity.home.HomeItemInfo;
import com.zalnera.atv.sports.activity.home.HomePagerAdapter;
import com.zalnera.atv.sports.activity.home.HomePresenter;
import com.zalnera.atv.sports.activity.home.HomeScheduleView;
import com.zalnera.atv.sports.activity.home.HomeShowVideoEvent;
import com.zalnera.atv.sports.activity.home.HomeSizedItem;
import com.zalnera.atv.sports.activity.home.HomeTempleBaseFragment;
import com.zalnera.atv.sports.activity.home.HomeView;
import com.zalnera.atv.sports.activity.home.MyView;
import com.zalnera.atv.sports.activity.home.NavigationItem;
import com.zalnera.atv.sports.activity.home.ScheduleServiceConnection;
import com.zalnera.atv.sports.activity.home.ScheduleServiceProvider;
import com.zalnera.atv.sports.bip.BipPageKeyLog;
import com.zalnera.atv.sports.bip.HomeKeyLog;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.LoginHelper;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.n.IntHolder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MacVipUtil;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.factory.HomeCarouseHistoryFactory;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.model.vip.BindMacVipBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.zalnera.atv.sports.template.TemplateUtils;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.CommonDialog;
import com.zalnera.atv.sports.view.HomeVideoLayout;
import com.zalnera.atv.sports.view.HomeViewPager;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.zalnera.atv.sports.view.ReceiveMacVipDialog;
import com.zalnera.atv.sports.view.TurnOffLightMaskView;
import com.zalnera.atv.sports.widget.HomeRecyclerView;
import com.zalnera.atv.sports.widget.navigationbar.NavigationBar;
import com.zalnera.atv.sports.widget.navigationbar.OnTabSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主Activity
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        OnTabSelectListener, HomeVideoLayout.OnFocusCleanListener, HomeScheduleView,
        ScheduleServiceProvider, HomeRecyclerView.OnBackListener, HomeView {

    /**
     * Shown and hidden together with the pager and tab bar by configPlayerView, and handed to the
     * player through setTopView when the player is inflated.
     */
    @BindView(ViewIdConstants.home_content_view)
    FrameLayout home_content_view;
    /**
     * Found in onCreate and inflated only by initPlayerView, which runs the inflate only while
     * homeVideoLayout is still null, so the player view is created at most once.
     */
    ViewStub videoViewStub;
    /**
     * 全屏视频播放view
     */
    public HomeVideoLayout homeVideoLayout;

    /**
     * Its tab positions match the pager item indexes because showNavigationPages builds tabItems
     * and fragments in the same loop.
     */
    @BindView(ViewIdConstants.home_title_tab)
    NavigationBar mHomeTitleTab;

    @BindView(ViewIdConstants.home_viewpager)
    HomeViewPager mHomeViewPager;

    /**
     * This view, the loading view and the net-error view are switched only through
     * updateLoadingViews.
     */
    @BindView(ViewIdConstants.lay_no_data)
    View mEmptyView;
    @BindView(ViewIdConstants.lay_data_loading)
    View mLoadingView;
    @BindView(ViewIdConstants.lay_net_error)
    View mNetErrorView;

    /**
     * Created in onCreate; its getCount is the upper bound that selectTab and onPageRefreshEvent
     * clamp page indexes to.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * 首页tab页的数据
     */
    private List<HomeNavigationPageDataBean> navigationPages;
    /**
     * 首页tab页的fragments
     */
    private List<HomeBaseFragment> fragments;
    /**
     * title标题tab数据
     */
    private List<NavigationItem> tabItems;
    /**
     * 播放视频参数
     */
    public HomeVideoLayout.PlayParams playParams;
    /**
     * 推荐页 是否自动播放
     */
    private boolean autoPlayOnLaunch;
    /**
     * 推荐页 是否已切换
     */
    private boolean carouselStarted;
    /**
     * 首次启动时第一次选中Tab项，用于轮播播放
     */
    private boolean initialPageSelectPending = true;
    /**
     * 轮播历史纪录
     */
    private HomeCarouseHistoryFactory carouselHistory;
    /**
     * 首页tab数据准备完毕
     */
    private boolean dataReady;
    /**
     * 推荐页的Fragment
     */
    private HomeBaseFragment recommendFragment;
    /**
     * Set to true by the back-key handler just before it jumps to the second tab; this class never
     * clears it, and the public setter is the only other writer.
     */
    private boolean tabSwitching;
    /**
     * 首页Presenter
     */
    private HomePresenter homePresenter;
    /**
     * 缓存轮播数据
     */
    public CarouselChannelListBean carouselChannelList;
    /***
     * 服务连接
     */
    private ScheduleServiceConnection scheduleServiceConnection;
    /**
     * 缓存定时器
     */
    private CountDownTimer refreshTimer;
    /**
     * 网络出错dialog
     */
    private CommonDialog commonDialog;
    /**
     * Makes the VIP lookup in onResume run once per activity instance.
     */
    private boolean firstResume = true;
    /**
     * Defaults to 1, the second tab; parseIntent overwrites it from "init_home_page_index" and
     * passes 1 as the default for a missing or unparsable value.
     */
    private int initialPageIndex = 1;
    /**
     * False until the first showNavigationPages finishes; its current value is passed to every
     * homePresenter.load call.
     */
    private boolean dataLoaded = false;
    /**
     * Set only by parseIntent; when true, onBackPressed calls ActivityStack.clear instead of
     * giving the player first chance at the key.
     */
    private boolean showExitTip = false;
    /**
     * 数据加载之后，首页数据是否加载失败：true 失败，false 成功
     */
    private boolean loadFailed = false;
    /**
     * onActivityResult中已重新加载播放器，onRestart时不再处理
     */
    private boolean restartedFromBackground = false;

    /**
     * playIds
     */
    public ArrayList<String> playIds = new ArrayList<>(2);
    /**
     * Exposed through getConfigurableBackground; this class does not load it itself.
     */
    @BindView(ViewIdConstants.configurable_background)
    AsyncImageView mConfigurableBackground;

    /**
     * Public flag: set to true by switchToTabPosition and by the carousel branch of
     * showVideoPlayerEvent, set to false by the recommend branch.
     */
    public boolean manualTabSwitch = false;
    /**
     * Starts as the template "9" fragment; resetPlayerPosition restores the player's top margin
     * only for this fragment, and makes any fragment whose scroll offset is 0 the new default.
     */
    private HomeTempleBaseFragment defaultFragment;
    /**
     * Baseline margins captured once, right after the player is inflated and placed at its
     * small-play rectangle; offsetPlayerTop, resetPlayerPosition and the older-API pager listener
     * all measure from them.
     */
    private int savedTopMargin;
    private int savedLeftMargin;
    /**
     * Recomputed by every offsetPlayerTop call; when isPlatform157 is true it stops isLoading from
     * allowing playback and makes updateNeedToRestartPlayer report false.
     */
    private boolean playerScrolledOut;
    /**
     * True from the full-screen action in onVideoViewEvent until onFocusClean, and while set, both
     * pager scroll listeners leave the player's left margin alone.
     */
    private boolean scrollLocked;
    /**
     * 全屏时首页回到顶部，退出全屏后恢复播放器位置
     */
    private boolean playerResetPending;
    /**
     * Found in onCreate; while it is visible, dispatchKeyEvent swallows direction, escape and back
     * keys for a small player.
     */
    private TurnOffLightMaskView turnOffLightMaskView;

    /**
     * Created on the constructing thread's looper and used only for tabSyncTask; onTabSelected and
     * onDestroy remove everything pending on it.
     */
    private final Handler delayHandler = new Handler();
    /**
     * Holds the activity only weakly, so a delayed post still queued on delayHandler does not keep
     * a destroyed activity reachable; once the activity is collected, run does nothing.
     */
    private static class TabSyncRunnable implements Runnable {
        private final WeakReference<HomeActivity> activityRef;

        public TabSyncRunnable(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef == null || activityRef.get() == null)
                return;
            // Set the current tab at the ViewPager
            activityRef.get().switchToTabPosition();
        }
    }

    /**
     * Created lazily on the first tab selection and reused for every later post; onDestroy drops
     * it.
     */
    private TabSyncRunnable tabSyncTask = null;

    /**
     * The network dialog's confirm button repeats the navigation load, passing the current
     * dataLoaded flag.
     */
    private DialogUtils.ConfirmCallback retryListener = new DialogUtils.ConfirmCallback() {
        @Override
        public void onConfirm() {
            if (homePresenter != null) {
                homePresenter.load(dataLoaded);
            }
        }
    };
    /**
     * Cancelling the network dialog finishes every activity tracked by ActivityStack.
     */
    private DialogUtils.OnCancelCallback cancelListener = new DialogUtils.OnCancelCallback() {
        @Override
        public void onCancel() {
            ActivityStack.finishAll();
        }
    };
    /**
     * Main-looper handler created at the end of onCreate; it carries only the delayed onDataReady
     * posted by scheduleResume, so removing its callbacks cancels a pending resume.
     */
    private Handler mainHandler;
    /**
     * True from scheduleResume until onDataReady runs; onVideoViewEvent uses it to run the resume
     * at once before going full screen.
     */
    private boolean resumeScheduled;

    /**
     * Cancels without dropping the instance, so startRefreshTimer can start the same timer again.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            LogUtils2.logDebugTagged("TAG_LOAD_DATA", "CountDownTimer cancel");
            refreshTimer.cancel();
        }
    }

    /**
     * Asks the sender for an image of the given type and stores the returned URL in ImageDiskCache
     * under that same type string; onCreate calls it for the carousel and recommend images.
     */
    private void loadCommonImage(String type){

        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>(){

            @Override
            public void onSuccess(CommonImageResultBean commonImageResultBean) {
                // A null result, null data or empty URL is only logged, so whatever the cache
                // already held for this type stays.
                if(commonImageResultBean == null || commonImageResultBean.data == null
                        || TextUtils.isEmpty(commonImageResultBean.data.url)){
                    LogUtils2.logErrorTagged("HomeActivity","" + (commonImageResultBean!=null?commonImageResultBean.toString():null));
                    return;
                }
                String url = commonImageResultBean.data.url;
                ImageDiskCache.getInstance().saveImage(type,url);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                LogUtils2.logErrorTagged("HomeActivity",error.message);
            }
        },"1","4",type);
    }

    /**
     * Also removes every pending mainHandler message, so onStop cancels any resume that
     * scheduleResume queued.
     */
    private void hideTurnOffLightMask() {
        mainHandler.removeCallbacksAndMessages(null);
        if (turnOffLightMaskView != null && turnOffLightMaskView.getVisibility() == View.VISIBLE) {
            turnOffLightMaskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Debounces resumes: each call drops the previously queued onDataReady and posts a new one
     * 2000 ms later, so three events 500 ms apart yield one resume 2 s after the last.
     */
    private void scheduleResume() {
        mainHandler.removeCallbacksAndMessages(null);
        resumeScheduled = true;

        // 2秒后
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDataReady();
            }
        }, 2000);
    }

    /**
     * 显示tab导航页
     *
     * @param data data
     */
    private void showNavigationPages(List<HomeNavigationPageDataBean> data) {
        // Shows the empty view only when data is null; loading and net-error views are hidden
        // either way.
        updateLoadingViews(false, data == null, false);
        if (!isCarouselPage()) {
            hidePlayerHint();
        }
        navigationPages = data;
        int size = navigationPages == null ? 0 : navigationPages.size();
        // When a recommend fragment from an earlier load is on screen, its page is removed from
        // the pager in one startUpdate/finishUpdate transaction and the pager is scrolled back to
        // its origin before the fragment list is replaced.
        if (recommendFragment != null && recommendFragment.isVisible()) {
            pagerAdapter.startUpdate(mHomeViewPager);
            pagerAdapter.destroyItem(mHomeViewPager, 0, recommendFragment);
            pagerAdapter.finishUpdate(mHomeViewPager);
            mHomeViewPager.scrollTo(0, 0);
        }
        // Each load builds new tab and fragment lists, and index i is both the tab position and
        // the pager item of page i.
        fragments = new ArrayList<>();
        tabItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HomeNavigationPageDataBean page = navigationPages.get(i);
            NavigationItem item = new NavigationItem(page.getPage_name(), page.getPage_template_type(),
                    page.getName_normal_pic_url(), page.getName_focus_pic_url(), page.getPage_id());
            tabItems.add(item);
            // Every fragment argument is a string, including the index i stored under
            // "KEY_INDEX_INACTIVITY".
            Map<String, String> bundle = new HashMap<>();
            bundle.put("KEY_INDEX_INACTIVITY", String.valueOf(i));
            bundle.put("KEY_PAGE_ID", page.getPage_id());
            bundle.put("KEY_PAGE_INDEX", page.getPage_index());
            bundle.put("KEY_PAGE_TITLE", page.getPage_name());
            bundle.put("KEY_PAGE_TEMPLATE_TYPE", page.getPage_template_type());
            bundle.put("KEY_PAGE_BACKGROUND", page.getPage_background_pic_url());
            HomeBaseFragment homeBaseFragment = HomeBaseFragment.newInstance(bundle);
            fragments.add(homeBaseFragment);
            // 模板类型为推荐页的Fragment
            if (TextUtils.equals(page.getPage_template_type(), "9")) {
                recommendFragment = homeBaseFragment;
                defaultFragment = recommendFragment;
            }
        }
        // Set even when data is null; onStop resets it.
        dataReady = true;
        mHomeTitleTab.setItems(tabItems);
        pagerAdapter.setFragments(fragments);
        // No pages: the player is paused and hidden, and no tab is selected.
        if (data == null) {
            setRefreshing(true);
        } else {
            // The target tab depends on the page under the pager's current item in the new list.
            // On the first load with page 0 using template "15", carouselStarted is false, so tab
            // 1 is chosen and carouselStarted becomes true; a later reload while still on page 0
            // keeps tab 0. Otherwise initialPageIndex from the intent is used.
            int selectIndex;
            if (homeVideoLayout != null && homeVideoLayout.isFullPlay() || isCarouselPage()) {
                //当前是轮播位，并且已播放过，则选中当前项,不用切换
                if (isCarouselPage() && carouselStarted) {
                    selectIndex = 0;
                } else {
                    //否则选中第二个页签，并记录已切换
                    selectIndex = 1;
                    carouselStarted = true;
                }
            } else {
                selectIndex = initialPageIndex;
            }
            // When autoPlayOnLaunch is set, only the first successful load picks tab 0; later
            // loads use selectIndex.
            if (autoPlayOnLaunch && initialPageSelectPending) {
                initialPageSelectPending = false;
                selectTab(0);
            } else {
                selectTab(selectIndex);
            }
            LogUtils2.logDebugTagged("TAG_PLAYER", "playVideoView after showData");
            // On a recommend or carousel tab, playVideo(true) builds parameters and starts
            // playback; on other tabs the player is only inflated, using parameters built from the
            // first page, and not started.
            if (isRecommendTab()) {
                playVideo(true);
            } else if (navigationPages != null && !navigationPages.isEmpty()) {
                int pos = isRecommendTab() ? fragments.indexOf(getCurrentFragment()) : 0;
                playParams = VideoLaunchUtil.buildPlayParams(this, navigationPages.get(pos));
                if (playParams != null) {
                    initPlayerView();
                }
            }
        }
        // From now on every load call tells the presenter that data was already shown once.
        dataLoaded = true;
    }

    /**
     * Inflates the player on the first call and configures it; later calls change nothing because
     * homeVideoLayout is no longer null.
     */
    private void initPlayerView() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "initPlayerView");
        if (homeVideoLayout == null && videoViewStub != null) {
            homeVideoLayout = (HomeVideoLayout)videoViewStub.inflate();
            SizeUtil.getInstance(this).scaleViewTree(homeVideoLayout);
            PlayVideoView playVideoView = homeVideoLayout.getVideoView();
            setPlayerLifeCycle(new PlayVideoViewFullAdapter(playVideoView));
            homeVideoLayout.setOnFocusCleanListener(this);
            // A current page with template "15" gets the carousel rectangle; every other page gets
            // the recommend rectangle used again in showVideoPlayerEvent.
            if (getCurrentFragment() != null && getCurrentFragment().getPageTemplateType() != null && getCurrentFragment().getPageTemplateType().equals("15")) {
                homeVideoLayout.setSmallPlay(635, 252, 1206, 680, true);
            } else {
                homeVideoLayout.setSmallPlay(102, 236, 583, 328, true);
            }
            homeVideoLayout.setTopView(home_content_view);
            configPlayerView(true);
            // The margins are read after setSmallPlay and configPlayerView, so the baseline is the
            // small position for whichever tab was current at inflation.
            savedTopMargin = ((FrameLayout.LayoutParams)homeVideoLayout.getLayoutParams()).topMargin;
            savedLeftMargin = ((FrameLayout.LayoutParams)homeVideoLayout.getLayoutParams()).leftMargin;
        }
    }

    /**
     * 开启一个定时器轮询，主要是加载导航页面和赛事的图标
     */
    private void startRefreshTimer() {
        // Builds the timer once, with the total time equal to the tick interval so it finishes
        // after one period; onFinish starts it again, making it repeat until cancelRefreshTimer.
        cancelRefreshTimer();
        if (refreshTimer == null) {
            int sec = GameScheduleUtil.REFRESH_TIME;
            refreshTimer = new CountDownTimer(sec, sec) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    LogUtils2.logDebugTagged("TAG_LOAD_DATA", "CountDownTimer onFinish");
                    // On the carousel page the reload is skipped but the timer is still re-armed,
                    // so reloading resumes after leaving that page.
                    if (homePresenter != null && !isCarouselPage()) {
                        homePresenter.loadTeamIcons();
                        //定时器，要重新拉取预告的赛事图标，和导航数据
                        homePresenter.load(dataLoaded);
                    }
                    refreshTimer.start();
                }
            };
        }
        refreshTimer.start();
    }

    /**
     * 加载导航数据失败弹框
     */
    private void showLoadFailedDialog() {
        // Posts to the UI thread, creates the network dialog once and reuses it, and shows it only
        // when it is not already showing, so repeated failures do not stack dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonDialog == null) {
                    commonDialog = DialogUtils.showNetworkErrorDialog(HomeActivity.this, retryListener, cancelListener,
                            "", "", "", "");
                }
                if (commonDialog != null && !commonDialog.isShowing()) {
                    commonDialog.show();
                }
            }
        });
    }

    /**
     * Moves one page left or right for FOCUS_LEFT or FOCUS_RIGHT, clamped to the adapter range:
     * with 5 pages, RIGHT on item 4 stays on 4 and LEFT on item 0 stays on 0. Any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRefreshEvent(IntHolder event) {
        switch (event.value) {
            case View.FOCUS_LEFT:
                if (mHomeViewPager != null) {
                    int index = mHomeViewPager.getCurrentItem() - 1;
                    if (index < 0) {
                        index = 0;
                    }
                    mHomeViewPager.setCurrentItem(index);
                }
                break;
            case View.FOCUS_RIGHT:
                if (mHomeViewPager != null && pagerAdapter != null) {
                    int index = mHomeViewPager.getCurrentItem() + 1;
                    if (index >= pagerAdapter.getCount()) {
                        index = pagerAdapter.getCount() - 1;
                    }
                    mHomeViewPager.setCurrentItem(index);
                }
                break;
        }
    }

    /**
     * 传入退出首页提示
     */
    public static void startWithExitTip(Context context, boolean showExitTip) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("show_exit_tip", showExitTip);
        context.startActivity(intent);
    }

    /**
     * parseIntent uses TRANSMIT_MODE as the action when the intent has none, and a fromInternal
     * value of "1" turns on the exit tip.
     */
    public static void start(Context context, String fromInternal) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_HOMESPORTS");
        intent.putExtra("from_internal", fromInternal);
        context.startActivity(intent);
    }

    /**
     * Plays the current page's video: with no pages it pauses and hides the player. It continues
     * only when parameters can be built and isLoading allows playback, and it starts the stream
     * only when loadUrl is true; showVideoPlayerEvent passes false to inflate the player without
     * playing.
     */
    private void playVideo(boolean loadUrl) {
        LogUtils2.logDebugTagged("TAG_PLAYER", "playVideo");
        if (navigationPages == null || navigationPages.isEmpty()) {
            setRefreshing(true);
        } else {
            // fragments and navigationPages were filled in the same loop, so a fragment's list
            // index is also its page index.
            int pos = isRecommendTab() ? fragments.indexOf(getCurrentFragment()) : 0;
            playParams = VideoLaunchUtil.buildPlayParams(this, navigationPages.get(pos));
            if (playParams != null && isLoading()) {
                initPlayerView();
                if (!isCarouselPage()) {
                    homeVideoLayout.showTitleIfNeeded();
                    homeVideoLayout.setTitleSelected(true);
                }else {
                    homeVideoLayout.hideTitleLayout();
                    homeVideoLayout.setTitleSelected(false);
                }
                // 检查加载数据是否失败
                if (loadFailed && !homeVideoLayout.isPlaying2()) {
                    homeVideoLayout.setCurrentErrorCode(20200);
                }
                if (loadUrl) {
                    if (isCarouselPage()) {
                        if (carouselHistory == null) {
                            carouselHistory = new HomeCarouseHistoryFactory(this);
                        }
                        // Carousel history recorded on the same day wins: its channel id replaces
                        // the play id, and its category and channel become the play tags.
                        if (DateUtils2.isSameDay(carouselHistory.getUpdateTime(), System.currentTimeMillis())) {
                            if (playParams != null && !carouselHistory.getChannelId().isEmpty()) {
                                playParams.setPlayId(Integer.valueOf(carouselHistory.getChannelId()));
                            }
                            homeVideoLayout.playWithTags(playParams, carouselHistory.getCategoryId(), carouselHistory.getChannelId());
                        } else {
                            // Without same-day history the tags come from playParams, with "-1"
                            // for either tag when playParams is null.
                            homeVideoLayout.playWithTags(playParams, playParams == null ? "-1" : playParams.getCategoryId(), playParams == null ? "-1" : playParams.getChannelId());
                        }
                    } else {
                        homeVideoLayout.play(playParams);
                    }
                }
                // On the carousel page the hint is hidden unless the turn-off-light mask is
                // visible.
                if (isCarouselPage() && !(turnOffLightMaskView != null && turnOffLightMaskView.getVisibility() == View.VISIBLE)) {
                    hidePlayerHint();
                }
            }
        }
    }

    /**
     * 是否轮播位页面
     *
     * @return true 是 轮播，false 不是
     */
    public boolean isCarouselPage() {
        if (getCurrentFragment() != null) {
            return TextUtils.equals(getCurrentFragment().getPageTemplateType(), "15");
        }
        return false;
    }

    /**
     * 是否推荐页面
     *
     * @return true 是 推荐页，false 不是
     */
    private boolean isRecommendTab() {
        // True for template "9" and also for every carousel page, so carousel pages take the
        // recommend-tab paths as well.
        return getCurrentFragment() != null && (TextUtils.equals(getCurrentFragment().getPageTemplateType(),
                "9") || isCarouselPage());
    }

    /**
     * 唯一获取当前Fragment的方式
     */
    public HomeBaseFragment getCurrentFragment() {
        // Indexes fragments by the pager's current item, which stays in range because the adapter
        // was given this same list.
        if (fragments != null && !fragments.isEmpty()) {
            return fragments.get(mHomeViewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * 数据加载失败，弹出Dialog框
     */
    private void showDialogOnMainThread() {
        // Same dialog handling as showLoadFailedDialog and shares commonDialog with it; this one
        // serves onNetError.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonDialog == null) {
                    commonDialog = DialogUtils.showNetworkErrorDialog(HomeActivity.this, retryListener, cancelListener,
                            "", "", "", "");
                }
                if (!commonDialog.isShowing()) {
                    commonDialog.show();
                }
            }
        });
    }

    @Override
    public ScheduleDataService getScheduleService() {
        if (scheduleServiceConnection != null) {
            return scheduleServiceConnection.getService();
        }
        return null;
    }

    @Override
    public void onDataReady() {
        LogUtils2.logInfoTagged("TAG_PLAYER", "resumePlayer ");
        resumeScheduled = false;
        if (!isLoading()) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "can not play now");
            return;
        }
        if (homeVideoLayout == null || playParams == null) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "mHomeVideoView or mPlayParams is null, mHomeVideoView: "
                    + homeVideoLayout + ", mPlayParams: " + playParams);
            return;
        }
        homeVideoLayout.setVisibility(View.VISIBLE);
        // showVideoPlayerEvent clears the player's parameters on purpose, so this branch decides
        // which channel a fresh start plays.
        if (homeVideoLayout.getPlayParams() == null) {
            LogUtils2.logDebugTagged("TAG_PLAYER", "mHomeVideoView.getPlayParams() is null");
            if (carouselHistory == null) {
                carouselHistory = new HomeCarouseHistoryFactory(this);
            }
            if (isCarouselPage()) {
                if (DateUtils2.isSameDay(carouselHistory.getUpdateTime(), System.currentTimeMillis())) {
                    // 当天有轮播历史记录时，按历史记录的频道播放
                    if (playParams != null && !carouselHistory.getChannelId().isEmpty()) {
                        playParams.setPlayId(Integer.valueOf(carouselHistory.getChannelId()));
                    }
                    homeVideoLayout.playWithTags(playParams, carouselHistory.getCategoryId(), carouselHistory.getChannelId());
                } else {
                    homeVideoLayout.playWithTags(playParams, playParams == null ? "-1" : playParams.getCategoryId(), playParams == null ? "-1" : playParams.getChannelId());
                }
            } else {
                // Non-carousel pages use the recommend channel stored in the history; when parsing
                // gives -1 the play id already in playParams is kept.
                int recommendChannelId = TemplateUtils.parseInt(carouselHistory.getRecommendChannelId(), -1);
                if (playParams != null && recommendChannelId != -1) {
                    playParams.setPlayId(recommendChannelId);
                }
                homeVideoLayout.playWithTags(playParams, carouselHistory.getRecommendCategoryId(), carouselHistory.getRecommendChannelId());
            }
        } else {
            // The player kept its parameters, so only its view and playback are resumed.
            homeVideoLayout.onResumeView();
            homeVideoLayout.resumePlayback();
        }
    }

    /**
     * 当前是否可以播放视频
     */
    @Override
    public boolean isLoading() {
        boolean canPlay = !isFinishing() && !isActivityStopped();
        if (homeVideoLayout != null && homeVideoLayout.isFullPlay()) {
            LogUtils2.logDebugTagged("TAG_PLAYER",
                    "canPlayNow, isFinishing(): " + isFinishing() + ", isActivityStopped(): " + isActivityStopped()
                    + ", mHomeVideoLayout.isFullPlay: " + homeVideoLayout.isFullPlay());
            return canPlay;
        }
        boolean firstPage = recommendFragment != null && recommendFragment.isFirstPage();
        boolean result = canPlay && isRecommendTab() && (firstPage || isCarouselPage());
        if (SportIds.isPlatform157()) {
            result = result && !playerScrolledOut;
        }
        LogUtils2.logDebugTagged("TAG_PLAYER",
                "canPlayNow, isFinishing(): " + isFinishing() + ", isActivityStopped(): " + isActivityStopped()
                + ", isFirstTab: " + isRecommendTab() + ", isFirstPage: " + firstPage);
        return result;
    }

    @Override
    protected void updateNeedToRestartPlayer() {
        boolean needToRestart = isLoading() && playParams != null && homeVideoLayout != null
                && homeVideoLayout.isSameStatus();
        setNeedToRestartPlayerOnLifeCycle((SportIds.isPlatform157() && playerScrolledOut) ? false : needToRestart);
    }

    /**
     * 绑定赛程图标的Service
     */
    public void bindScheduleService() {
        Intent intent = new Intent(this, ScheduleDataService.class);
        scheduleServiceConnection = new ScheduleServiceConnection();
        bindService(intent, scheduleServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    }

    @Override
    public void cancelAllDialog() {
        super.cancelAllDialog();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * True after showNavigationPages and false again after onStop.
     */
    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * 退出提示
     */
    @Override
    public void onBackPressed() {
        if (showExitTip) {
            ActivityStack.clear();
        } else {
            if (homeVideoLayout != null && homeVideoLayout.onBackPressed()) {
                return;
            }
            if (!isFinishing()) {
                ActivityStack.finishAll();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && getCurrentFragment() != null && isCarouselPage()) {
            hidePlayerHint();
        }
        // While the mask is visible over a small player, the key-up of any direction, escape or
        // back key is swallowed.
        if (turnOffLightMaskView.getVisibility() == View.VISIBLE) {
            if (homeVideoLayout != null && !homeVideoLayout.isFullPlay() && event.getAction() == KeyEvent.ACTION_UP
                    && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)) {
                if (getCurrentFragment() != null && isCarouselPage()) {
                    hidePlayerHint();
                }
                return true;
            }
        }
        // On the carousel page the key-down of those keys is swallowed too while the mask shows,
        // and any of them hides the hint.
        if (isCarouselPage()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && turnOffLightMaskView.getVisibility() == View.VISIBLE) {
                if (homeVideoLayout != null && !homeVideoLayout.isFullPlay()
                        && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK)) {
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
                hidePlayerHint();
            }
        }
        // Not isPlatform157, back released while a tab has focus and the pager is not on tab 1. A
        // non-carousel page jumps to tab 1 without animation, so on tab 3 back lands on tab 1, and
        // from tab 1 the key falls through. A carousel page with a small player runs onBackPressed
        // instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && !SportIds.isPlatform157()) {
            // 导航栏有焦点且不在第二个页签时，返回键先回到第二个页签
            if (mHomeViewPager != null && mHomeViewPager.getCurrentItem() != 1 && mHomeTitleTab.hasFocusedTab()) {
                if (!isCarouselPage()) {
                    setTabSwitching(true);
                    mHomeTitleTab.scrollToLeftmost();
                    mHomeViewPager.setCurrentItem(1, false);
                    return true;
                }
                if (homeVideoLayout != null && !homeVideoLayout.isFullPlay()) {
                    onBackPressed();
                    return true;
                }
            }
        }
        // Back first dismisses any open dialog; when isPlatform157 is true it then goes straight
        // to onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (hasDialogShowing()) {
                cancelAllDialog();
                return true;
            }
            if (SportIds.isPlatform157()) {
                onBackPressed();
                return true;
            }
        }
        // Menu key-up with a small player reports the current page id, or "" when the pager item
        // is past the page list; the key is not consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            if (homeVideoLayout != null && !homeVideoLayout.isFullPlay()) {
                StatisticsReporter.sendMenuKeyEvent(this,
                        navigationPages != null && mHomeViewPager.getCurrentItem() < navigationPages.size()
                        ? "" + navigationPages.get(mHomeViewPager.getCurrentItem()).getPage_id() : "");
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logDebugTagged("TAG_PLAYER", "onActivityResult");
        if (homeVideoLayout != null && homeVideoLayout.dispatchActivityResult(requestCode, resultCode, data) == -1) {
            restartedFromBackground = true;
            if (homeVideoLayout != null) {
                if (homeVideoLayout.getVisibility() != View.VISIBLE) {
                    homeVideoLayout.setVisibility(View.VISIBLE);
                }
                homeVideoLayout.reloadPlayer();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.clear();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        setContentView(R.layout.activity_home_new);
        getWindow().setBackgroundDrawable(null);
        videoViewStub = (ViewStub) findViewById(R.id.videoview_stub);
        turnOffLightMaskView = (TurnOffLightMaskView) findViewById(R.id.turnoff_light_mask_view);
        mHomeTitleTab.setOnTabSelectListener(this);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mHomeViewPager.setAdapter(pagerAdapter);
        mHomeViewPager.addOnPageChangeListener(this);
        // When isPlatform157 is true, the small player moves sideways with the pager. On API 23
        // and up, each scroll step shifts its left margin by the scroll delta, so a scroll from 0
        // to 1920 moves it 1920 to the left. Older APIs use the page-change callback below
        // instead.
        if (SportIds.isPlatform157()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mHomeViewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollLocked || homeVideoLayout == null) {
                            return;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)homeVideoLayout.getLayoutParams();
                        layoutParams.leftMargin -= (scrollX - oldScrollX);
                        homeVideoLayout.requestLayout();
                    }
                });
            } else {
                mHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (homeVideoLayout == null) {
                            return;
                        }
                        if (scrollLocked) {
                            return;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)homeVideoLayout.getLayoutParams();
                        // Measured from savedLeftMargin rather than accumulated, so the margin
                        // returns to the saved value whenever the offset falls back to 0.
                        layoutParams.leftMargin = savedLeftMargin - positionOffsetPixels;
                        homeVideoLayout.requestLayout();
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
        // parseIntent must run before load so initialPageIndex and showExitTip are set before
        // showNavigationPages reads them.
        homePresenter = new HomePresenter(this, this);
        parseIntent(getIntent());
        homePresenter.load(dataLoaded);// 加载导航
        homePresenter.loadTeamIcons();// 加载图标
        bindScheduleService();// 绑定服务
        loadCommonImage("Carousel_image");
        loadCommonImage("Recommend_image");
        mainHandler = new Handler(getMainLooper());
        // playIds starts with two empty slots, and other code reads and writes it by index through
        // getPlayIds.
        playIds.clear();
        playIds.add("");
        playIds.add("");
    }

    /**
     * True while the player is full screen.
     */
    public boolean isScrollLocked() {
        return scrollLocked;
    }

    /**
     * 设置退出全屏后是否恢复播放器位置
     */
    public void resetPlayerFocus(boolean pending) {
        playerResetPending = pending;
    }

    /**
     * Switch to the current ViewPager position
     */
    public void switchToTabPosition() {
        if (mHomeViewPager != null && mHomeTitleTab != null) {
            manualTabSwitch = true;
            mHomeViewPager.setCurrentItem(mHomeTitleTab.getCurrentTabPosition(), false);
        }
    }

    /**
     * 解绑服务
     */
    public void unbindScheduleService() {
        if (scheduleServiceConnection != null) {
            unbindService(scheduleServiceConnection);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carouselHistory == null) {
            carouselHistory = new HomeCarouseHistoryFactory(this);
        }
        carouselHistory.saveRecommendCategoryAndChannel("", "");
        if (homeVideoLayout != null) {
            homeVideoLayout.onDestroyView();
        }
        delayHandler.removeCallbacksAndMessages(null);
        tabSyncTask = null;
        getRecycledViewPool().clear();
        unbindScheduleService();
        if (homePresenter != null) {
            homePresenter.cancelLoad();
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        super.onGlobalFocusChanged(oldFocus, newFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils2.logDebugTagged("TAG_PLAYER", "");
        // 处理播放器的事件
        return (homeVideoLayout != null && homeVideoLayout.onKeyUp(keyCode, event)) ||
                super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // 网络连接，重新加载数据
        if (homePresenter != null) {
            homePresenter.load(dataLoaded);
        }
        cancelAllDialog();
        startRefreshTimer();
        if (homeVideoLayout != null) {
            homeVideoLayout.reset();
        }
        onDataReady();
        HomeTempleBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.refreshPage(true);
        }
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        cancelRefreshTimer();
        HomeTempleBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.cancelRefreshTimer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logDebugTagged("HomeActivity", "onNewIntent");
        if (mHomeViewPager != null && intent != null
                && intent.getBooleanExtra("back_home_first_page", false)) {
            mHomeViewPager.setCurrentItem(0);
        } else {
            parseIntent(intent); //方法调用顺序不能改变
            selectTab(initialPageIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mHomeTitleTab.setCurrentTab(position, isNavigationPageEmpty(position));
        LogUtils2.logDebug("onPageSelected position=" + position);
        onSendBipEnterKeyLogDirectly();
        // pageSelectHandler is only ever cleared here.
        pageSelectHandler.removeCallbacksAndMessages(null);
        if (homeVideoLayout != null) {
            homeVideoLayout.clearSavedLayoutParams();
        }
        if (homeVideoLayout != null) {
            homeVideoLayout.hideTitleLayout();
            homeVideoLayout.setTitleSelected(false);
        }
        if (!isRecommendTab()) {
            setRefreshing(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!restartedFromBackground) {
            if (!isNeedToRestartPlayerOnLifeCycle()) {
                onDataReady();
            } else if (homeVideoLayout != null) {
                if (homeVideoLayout.getVisibility() != View.VISIBLE) {
                    homeVideoLayout.setVisibility(View.VISIBLE);
                }
                homeVideoLayout.reloadPlayer();
            }
        } else {
            restartedFromBackground = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            return;
        }
        MacVipUtil.fetchBindMacVip(this, new MacVipUtil.BindMacVipCallback() {
            @Override
            public void onBindInfo(final BindMacVipBean info) {
                IUserCenterService userCenterService = ARouter.getInstance()
                        .navigation(IUserCenterService.class);
                UserInfoBean user = userCenterService != null ? userCenterService
                        .getUserInfo() : null;
                final List<BindMacVipBean.DataBean.CommBean> list = info.responseData.data.list;
                // If already logged in with username, auto-receive gifts
                if (user != null && !TextUtils.isEmpty(user.username)) {
                    MacVipUtil.receiveMacVip(HomeActivity.this, user.username,
                            list, null);
                } else {
                    // Not logged in: check if pending gift notice exists
                    String pendingName = MacVipUtil.joinCommNames(
                            info.responseData.data.list, "");
                    if (!TextUtils.isEmpty(pendingName)) {
                        ReceiveMacVipDialog dialog = new ReceiveMacVipDialog(HomeActivity.this);
                        dialog.showPendingGift(pendingName);
                        dialog.setOnSignInListener(new ReceiveMacVipDialog.OnSignInListener() {
                            @Override
                            public void onSignIn() {
                                // Launch login page
                                LoginHelper.start(HomeActivity.this);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        firstResume = false;
    }

    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        HomeKeyLog.trackHomeTabClick(mHomeTitleTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    public void onHomeDataChanged(boolean isSplashTime) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        startRefreshTimer();
        if (getCurrentFragment() != null && isCarouselPage()) {
            hidePlayerHint();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        cancelRefreshTimer();
        hideTurnOffLightMask();
        if (homeVideoLayout != null) {
            homeVideoLayout.reset();
            homeVideoLayout.onPauseView();
        }
        dataReady = false;
    }

    private final Handler pageSelectHandler = new Handler();

    /**
     * 视频开关的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoViewEvent(HomeSizedItem event) {
        if (event.getEventType() == 1) {
            switch (event.getAction()) {
                case 0:
                    if (resumeScheduled) {
                        mainHandler.removeCallbacksAndMessages(null);
                        onDataReady();
                    }
                    configPlayerView(false);
                    if (homeVideoLayout != null) {
                        homeVideoLayout.setFullScreenPlay();
                        homeVideoLayout.updateOperationImage(View.INVISIBLE, "");
                        scrollLocked = true;
                    }

                    String playId = "-1";
                    String landingPageId = "";
                    if (navigationPages != null && navigationPages.size() != 0) {
                        landingPageId = navigationPages.get(0).getPage_id();
                        playId = playIds.size() > 2 ? playIds.get(2) : "";
                    }
                    if (!TextUtils.isEmpty(event.getExtra())) {
                        Map<String, String> tags = new HashMap<>();
                        tags.put("play_id", playId);
                        ClickStatReporter.sendPageClickEvent(HomeActivity.this, "" + landingPageId, "", "", tags);
                    }
                    break;
                case 1:
                    if (homeVideoLayout != null) {
                        homeVideoLayout.setTitleSelected(true);
                    }
                    break;
                case 2:
                    if (homeVideoLayout != null) {
                        homeVideoLayout.setTitleSelected(false);
                    }
                    break;
            }
        }
    }

    public boolean isTabSwitching() {
        return tabSwitching;
    }

    public void setTabSwitching(boolean tabSwitching) {
        this.tabSwitching = tabSwitching;
    }

    @Override
    public void hideParallelScreenFragmentDelay() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "hideParallelScreenFragmentDelay");
        if (homeVideoLayout != null) {
            return;
        }
        super.hideParallelScreenFragmentDelay();
    }

    @Override
    public void hideParallelScreenFragmentImmediately() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "hideParallelScreenFragmentImmediately");
        if (homeVideoLayout != null) {
            homeVideoLayout.stopVideo();
            return;
        }
        super.hideParallelScreenFragmentImmediately();
    }

    @Override
    public void onFocusClean(boolean cleanMainFocus) {
        configPlayerView(true);
        // Back to small play: the pager scroll moves the player again, and a page that went back
        // to top during full play puts the player back at the default position.
        scrollLocked = false;
        if (playerResetPending) {
            resetPlayerPosition(null);
            playerResetPending = false;
        }
        HomeTempleBaseFragment baseFragment = getCurrentFragment();
        if (baseFragment != null && cleanMainFocus) {
            if (isCarouselPage()) {
                baseFragment.requestFocusOnItems();
            } else {
                baseFragment.notifyAdapterChanged();
            }
        }
    }

    /**
     * False both when the bar is missing and when no tab has focus.
     */
    public boolean isTabBarFocused() {
        return mHomeTitleTab != null && mHomeTitleTab.hasFocusedTab();
    }

    @Override
    public void onTeamsLoaded() {
        HomeTempleBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.requestFocusOnItems();
        }
    }

    /**
     * 暂停播放器
     *
     * @param hideVideoView 是否同时隐藏播放器
     */
    @Override
    public void setRefreshing(boolean hideVideoView) {
        LogUtils2.logInfoTagged("TAG_PLAYER", "pausePlayer hideVideoView=" + hideVideoView);
        if (homeVideoLayout != null && homeVideoLayout.getVisibility() == View.VISIBLE) {
            if (hideVideoView) {
                homeVideoLayout.setVisibility(View.INVISIBLE);
            }
            homeVideoLayout.onPauseView();
            homeVideoLayout.pausePlayback();
        }
    }

    /**
     * 将数据准备状态置为未完成
     *
     * @param data data
     */
    public void setDataReady(boolean data) {
        this.dataReady = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showVideoPlayerEvent(HomeShowVideoEvent event) {
        if (event == null) {
            return;
        }
        if (homeVideoLayout != null) {
            if (homeVideoLayout.isFullPlay()) {
                return;
            }
            homeVideoLayout.setVisibility(View.VISIBLE);
        }
        switch (event.getPageType()) {
            case Carousel:
                if (getCurrentFragment() != null && TextUtils.equals(getCurrentFragment().getPageTemplateType(), "15")
                        && getCurrentFragment().isVideoPlaying()) {
                    return;
                }
                // With no player yet it is only inflated here, because playVideo(false) skips
                // starting the stream.
                if (homeVideoLayout == null) {
                    playVideo(false);
                }
                manualTabSwitch = true;
                if (carouselHistory == null) {
                    carouselHistory = new HomeCarouseHistoryFactory(this);
                }
                // The fragment's holder shows the same-day history channel, or else the category
                // and play id from playParams, "-1" when they are missing.
                if (DateUtils2.isSameDay(carouselHistory.getUpdateTime(), System.currentTimeMillis())) {
                    getCurrentFragment().updateHolderInfo(carouselHistory.getCategoryId(), carouselHistory.getChannelId());
                } else {
                    HomeTempleBaseFragment fragment = getCurrentFragment();
                    fragment.updateHolderInfo(playParams == null ? "-1" : playParams.getCategoryId(),
                            playParams != null ? "" + playParams.getPlayId() : "-1");
                }
                // Removes the current tab's explicit next-focus-down target.
                getHomeTitleTab().getCurrentTab().setNextFocusDownId(View.NO_ID);
                hidePlayerHint();
                if (homeVideoLayout != null) {
                    homeVideoLayout.clearSavedLayoutParams();
                    homeVideoLayout.setSmallPlay(635, 252, 1206, 680, false);
                }
                break;
            case Recommend:
                if (getCurrentFragment() != null && TextUtils.equals(getCurrentFragment().getPageTemplateType(), "9")
                        && getCurrentFragment().isVideoPlaying()) {
                    return;
                }
                if (homeVideoLayout != null) {
                    homeVideoLayout.showTitleIfNeeded();
                    homeVideoLayout.setTitleSelected(true);
                    if (!getCurrentFragment().hasOperationImage()) {
                        homeVideoLayout.hideTitleLayout();
                        homeVideoLayout.setTitleSelected(false);
                        homeVideoLayout.updateOperationImage(View.INVISIBLE, "9");
                    }
                }
                homePresenter.loadCarouselChannels();
                manualTabSwitch = false;
                if (homeVideoLayout != null) {
                    homeVideoLayout.clearSavedLayoutParams();
                    homeVideoLayout.setSmallPlay(102, 236, 583, 328, false);
                    if (!getCurrentFragment().hasOperationImage()) {
                        homeVideoLayout.hideTitleLayout();
                        homeVideoLayout.setTitleSelected(false);
                    }
                }
                getCurrentFragment().requestItemFocus(0, HomeConstants.DEFAULT_FOCUS);
                break;
            default:
                break;
        }
        if (homeVideoLayout != null) {
            // With its parameters cleared, the next onDataReady takes the fresh-start branch and
            // picks the channel again.
            homeVideoLayout.setPlayParams(null);
            if (getCurrentFragment().hasOperationImage()) {
                homeVideoLayout.updateOperationImage(View.VISIBLE, getCurrentFragment().getPageTemplateType());
            }
        }
        if (navigationPages != null && !navigationPages.isEmpty()) {
            int index = fragments.indexOf(getCurrentFragment());
            playParams = VideoLaunchUtil.buildPlayParams(this, navigationPages.get(index));
        }
        scheduleResume();
    }

    /**
     * Hands out one static pool, so its cached views outlive a single activity instance; onDestroy
     * clears it.
     */
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return SharedRecyclerPool.getSharedPool();
    }

    /**
     * 返回时让导航栏当前页签获取焦点
     */
    @Override
    public void onBack() {
        if (mHomeViewPager == null || mHomeTitleTab == null) {
            return;
        }
        if (SportIds.isPlatform157()) {
            return;
        }
        mHomeTitleTab.requestCurrentTabFocus();
    }

    /**
     * 跳转到首页第一页
     */
    public static void startBackToFirstPage(Context mContext) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("show_exit_tip", SportIds.isFirstPlatform(mContext));
        intent.putExtra("back_home_first_page", true);
        mContext.startActivity(intent);
    }

    /**
     * Holds one pool per process, created when the class loads and shared by every caller.
     */
    public static final class SharedRecyclerPool {
        private static RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

        public static RecyclerView.RecycledViewPool getSharedPool() {
            return sharedPool;
        }
    }

    /**
     * 跳转首页指定页签
     */
    public static void startWithPageIndex(Context mContext, String pageIndex, String fromInternal) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_HOMESPORTS");
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("init_home_page_index", pageIndex);
        mContext.startActivity(intent);
    }

    @Override
    public void onNetError() {
        showDialogOnMainThread();
    }

    /**
     * 上移播放器，记录播放器是否已移出可见区域
     *
     * @param dy 上移的距离
     * @return true 播放器已移出
     */
    public boolean offsetPlayerTop(int dy) {
        if (homeVideoLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeVideoLayout.getLayoutParams();
            layoutParams.topMargin -= dy;
            homeVideoLayout.requestLayout();
            playerScrolledOut = layoutParams.topMargin < -homeVideoLayout.getHeight() + savedTopMargin;
            return playerScrolledOut;
        }
        playerScrolledOut = false;
        return false;
    }

    @Override
    public void onLoadFailed() {
        LogUtils2.logDebugTagged("TAG_LOAD_DATA", "onLoadDataFailed");
        //展示加载数据失败框
        showLoadFailedDialog();
        updateLoadingViews(false, false, true);
    }

    @Override
    public void showLoading() {
        LogUtils2.logDebugTagged("TAG_LOAD_DATA", "onLoadDataStart");
        cancelAllDialog();
        updateLoadingViews(true, false, false);
    }

    @Override
    public void showNavigation(List<HomeNavigationPageDataBean> data) {
        LogUtils2.logDebugTagged("TAG_LOAD_DATA", "onLoadDataSuccess, data: " + data);
        if (data == null) {
            loadFailed = true;
            showNoContentDialog(null);
        } else {
            loadFailed = false;
            if (homeVideoLayout != null) {
                homeVideoLayout.setCurrentErrorCode(0);
            }
        }
        showNavigationPages(data);
    }

    @Override
    public void showCarouselChannels(CarouselChannelListBean bean) {
        carouselChannelList = bean;
        if (isCarouselPage()) {
            if (!(getCurrentFocus() instanceof MyView)) {
                HomeItemInfo info = HomeItemInfo.createWithType(3);
                EventBus.getDefault().post(info);
            }
        }
        LogUtils2.logDebugTagged("HomeActivity", "onCarouselChannelLoaded");
    }

    /**
     * Returns the live list, not a copy, so callers change what this activity reads.
     */
    public ArrayList<String> getPlayIds() {
        return playIds;
    }

    public AsyncImageView getConfigurableBackground() {
        return mConfigurableBackground;
    }

    @Override
    public void onTabSelected(int index) {
        delayHandler.removeCallbacksAndMessages(null);
        if (tabSyncTask == null) {
            tabSyncTask = new TabSyncRunnable(this);
        }
        // 延迟切换到导航栏当前选中的页面
        delayHandler.postDelayed(tabSyncTask, 150);
    }

    @Override
    public void onTabFocusMove(boolean isHasFocus, int position, int oldPosition) {
        if (!isHasFocus && fragments.indexOf(getCurrentFragment()) == position && !mHomeViewPager.hasFocus()) {
            fragments.get(position).setFocusState(false);
        }
    }

    /**
     * Each flag drives its own view, and the loading view stays hidden on the carousel page even
     * when loading is true.
     */
    private void updateLoadingViews(boolean isLoading, boolean isEmptyData, boolean isNetError) {
        if (isLoading && !isCarouselPage()) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        if (isEmptyData) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (isNetError) {
            mNetErrorView.setVisibility(View.VISIBLE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTeamsLoaded(boolean success) {
        LogUtils2.logDebugTagged("TAG_LOAD_DATA", "onLoadDataEnd, dataShowed: " + success);
        if (success) {
            updateLoadingViews(false, pagerAdapter == null || pagerAdapter.getCount() == 0, false);
        } else {
            onSendBipEnterKeyLog();
        }
    }

    /**
     * Out-of-range positions are ignored, so with 5 pages position 5 does nothing. The pager moves
     * without animation, a carousel page requests its channels, the tab bar follows, and the tab
     * takes focus unless the player is full screen.
     */
    private void selectTab(int position) {
        if (mHomeViewPager == null || pagerAdapter == null) {
            return;
        }
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        if (mHomeTitleTab != null) {
            if (mHomeViewPager != null) {
                mHomeViewPager.setCurrentItem(position, false);
                if (isCarouselPage()) {
                    homePresenter.loadCarouselChannels();
                }
                mHomeTitleTab.setCurrentTab(position, false);
                if (homeVideoLayout == null || !homeVideoLayout.isFullPlay()) {
                    mHomeTitleTab.requestCurrentTabFocus();
                }
            }
        }
    }

    public boolean isResumeScheduled() {
        return resumeScheduled;
    }

    public NavigationBar getHomeTitleTab() {
        return mHomeTitleTab;
    }

    /**
     * is the navigation page empty?
     *
     * @param index index
     */
    public boolean isNavigationPageEmpty(int index) {
        return navigationPages != null && !navigationPages.isEmpty() && index >= 0 && index < navigationPages.size() &&
                (navigationPages.get(index).getList_navigation_screen() == null ||
                        navigationPages.get(index).getList_navigation_screen().isEmpty());
    }

    /**
     * Linear search that returns the first page with an equal id, or null.
     */
    public HomeNavigationPageDataBean getNavigationPageById(String id) {
        if (navigationPages != null && !navigationPages.isEmpty()) {
            for (HomeNavigationPageDataBean data : navigationPages) {
                if (TextUtils.equals(data.getPage_id(), id)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1, not 0, for a missing or empty page list.
     */
    public int getNavigationPageCount() {
        return navigationPages != null && !navigationPages.isEmpty() ? navigationPages.size() : -1;
    }

    /**
     * Falls back to the TRANSMIT_MODE extra when the intent has no action. The exit tip is on when
     * its extra is set, or when the action matches and from_internal is "1", as start(context,
     * "1") sends.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            action = intent.getStringExtra("TRANSMIT_MODE");
        }
        String fromInternal = intent.getStringExtra("from_internal");
        //是否展示退出提示
        showExitTip = intent.getBooleanExtra("show_exit_tip", false) ||
                ("android.intent.action.PPTV_HOMESPORTS".equals(action) && "1".equals(fromInternal));
        if (!TextUtils.isEmpty(action) && "android.intent.action.PPTV_HOMESPORTS".equals(action)) {
            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_HOME);
        }
        String pageIndex = intent.getStringExtra("init_home_page_index");
        initialPageIndex = ParseUtil2.parseIntOrDefault(pageIndex, 1);
    }

    /**
     * 页面滚动后，按需恢复播放器的顶部位置
     */
    public void resetPlayerPosition(HomeTempleBaseFragment fragment) {
        if (homeVideoLayout != null) {
            if (fragment == null) {
                fragment = defaultFragment;
            }
            if (fragment == defaultFragment) {
                ((FrameLayout.LayoutParams) homeVideoLayout.getLayoutParams()).topMargin = savedTopMargin;
                homeVideoLayout.requestLayout();
            }
            if (fragment.getScrollOffset() == 0) {
                defaultFragment = fragment;
            }
        }
    }

    /**
     * 配置播放器与首页内容的显示和焦点
     *
     * @param showContent true 显示首页内容，播放器不可获取焦点；false 隐藏首页内容
     */
    public void configPlayerView(boolean showContent) {
        LogUtils2.logDebugTagged("TAG_PLAYER", "configPlayerView");
        if (homeVideoLayout != null) {
            if (showContent) {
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

    public void hidePlayerHint() {
    }
}
