/*
 * Shows one home tab page as a vertical RecyclerView of template rows and keeps it in step with
 * tab visibility, lifecycle and EventBus events. initData reads the tab index from the arguments
 * and takes that page from HomeActivity. It also sets play-window mode when the first row has mid
 * 33, and video mode when the first row has mid 29 or 51. updateUi builds the HomePageAdapter,
 * maps special rows by mid and loads their data from repositories and caches, whose callbacks get
 * the row position and the adapter. A CountDownTimer started in onStart repeats that special load,
 * and visibility changes start or stop the players held by HomeActivity through delayed posts and
 * adapter payloads. initData and updateUi use homeActivity, which only initViews assigns.
 */
package com.zalnera.atv.main.fragment;

import com.zalnera.atv.main.ViewIds;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.bean.home.HomeSpecialDataWrapper;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.event.AppSettings;
import com.zalnera.atv.common.event.ChannelHolder;
import com.zalnera.atv.common.event.ErrorHolder;
import com.zalnera.atv.common.event.SessionHolder;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.adapter.HomePageAdapter;
import com.zalnera.atv.main.callback.GameSpecialCallback;
import com.zalnera.atv.main.callback.GuessCallback;
import com.zalnera.atv.main.callback.HotCallback;
import com.zalnera.atv.main.callback.SportsSpecialCallback;
import com.zalnera.atv.main.data.GuessDataRepository;
import com.zalnera.atv.main.data.HotDataRepository;
import com.zalnera.atv.main.data.HotTemplateDiffCallback;
import com.zalnera.atv.main.data.SportsDataCache;
import com.zalnera.atv.main.data.SportsRankingCache;
import com.zalnera.atv.main.listener.RefreshListener;
import com.zalnera.atv.main.livecenter.callbacks.OnLoadingListener;
import com.zalnera.atv.main.view.HomeActivity;
import com.zalnera.atv.main.widget.HomeLinearLayoutManager;
import com.zalnera.atv.main.widget.HomeRecyclerView;
import com.zalnera.atv.main.widget.TemplateFullVideoLayout;
import com.zalnera.atv.main.widget.TemplateLayout;
import com.zalnera.atv.player.view.playview.BaseEventHandleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed as this to the adapter, to HistoryRefreshManager and to the recycler view's toggle-show
 * listener, so the overridden callbacks below can be reached from any of them.
 */
public class HomePageFragment extends BaseFragment implements OnLoadingListener, HistoryRefreshManager.HistoryListener {
    @BindView(ViewIds.home_recyclerview)
    HomeRecyclerView mRecyclerView;

    private String defaultPageName = "";
    /**
     * Only detectVideoMode assigns this, and it only ever sets "video". Once a page is in video
     * mode it stays so, and every "video" check below depends on it.
     */
    private String currentFragment = "";
    /**
     * Mirrors the last setUserVisibleHint value so posted runnables and event handlers can test
     * visibility later.
     */
    protected boolean visibleToUser;

    /**
     * Pixel offsets computed in initViews and read by SpacingDecoration for every row.
     */
    protected int horizontalSpacing;
    protected int verticalSpacing;
    /**
     * Null until updateUi runs with non-null pageData, which is why several methods guard against
     * it.
     */
    protected HomePageAdapter adapter;

    protected HomeActivity homeActivity;
    protected HomeLinearLayoutManager layoutManager;
    protected HomePageBean pageData;
    protected CountDownTimer syncTimer;
    /**
     * Posts the delayed first-row notifications used in video mode.
     */
    private WeakHandler<HomeActivity> weakHandler;

    /**
     * Maps a row index to a special kind code from 1 to 5. checkSpecialData rebuilds it, and
     * handleSpecialData walks it to choose a loader.
     */
    private Map<Integer, Integer> specialTypes = new HashMap<>();
    /**
     * Set only when this page registered itself with HistoryRefreshManager, so onDestroyView
     * releases the manager only in that case.
     */
    private boolean recommendRegistered = false;
    /**
     * Set at the end of every updateUi, even when pageData is null. It gates the arrow refresh in
     * setUserVisibleHint.
     */
    protected boolean dataReady;

    public static HomePageFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        // initData reads the index back from "key_position".
        bundle.putInt("key_position", index);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_fragment_home_page;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Falls back to tab 0 when the key is missing.
        currentIndex = bundle.getInt("key_position", 0);
        pageData = homeActivity.getPageClamped(currentIndex);
        playWindowEnabled = isPlayWindowTemplate();
        // The task is created only once and only for play-window pages; postFocusTask returns
        // early for other pages.
        if (playWindowEnabled && focusTask == null) {
            focusTask = new FocusTask() {
                @Override
                public void run() {
                    // refocus holds the flag that postFocusTask set through setRefocus just before
                    // posting this task.
                    notifyTabFocus(refocus);
                }
            };
        }
        detectVideoMode();
    }

    @Override
    public void updateUi() {
        if (pageData != null) {
            // Recomputed because pageData may differ from what initData saw.
            playWindowEnabled = isPlayWindowTemplate();
            // 只有Tab为"recommend"时才刷新推荐页面
            String tabType = pageData.getTab_type();
            // The boolean argument tells the adapter whether this is the last tab: with 5 tabs,
            // index 4 gives true.
            adapter = new HomePageAdapter(getContext(), this, tabType, currentIndex == homeActivity.getTabCount() - 1, pageData.getGuid(), pageData.getRedirect_id(), pageData.getId());
            adapter.setItems(pageData.getData());
            adapter.setTabIndex(0);
            // Runs before setAdapter so cached special data is already on the beans when rows
            // first bind.
            checkSpecialData();
            mRecyclerView.setAdapter(adapter);
            showLoading(false);
            // Only the recommend tab talks to the history manager. It first drops any earlier
            // listener, then registers this page and hands over the current rows.
            if ("recommend".equals(pageData.getTab_type())) {
                recommendRegistered = true;
                HistoryRefreshManager.getInstance().release();
                HistoryRefreshManager.getInstance().setListener(this);
                HistoryRefreshManager.getInstance().replaceHistoryData(pageData.getData());
            }
            setupVideoScroll();
            // Playback and focus posts start here only if the tab is already visible; otherwise
            // setUserVisibleHint starts them later.
            if (getUserVisibleHint() && "video".equals(currentFragment)) {
                startVideoPlayback();
            }
            if (getUserVisibleHint() && playWindowEnabled) {
                postFocusTask(false, 1000);
            }
        }

        dataReady = true;
        if (visibleToUser) {
            scheduleArrowRefresh();
        }
    }

    @Override
    public void initViews(View rootView) {
        // 66 and 24 are converted to pixels through SizeUtil for the horizontal and vertical row
        // gaps.
        horizontalSpacing = SizeUtil.getInstance(getContext()).toPx(66);
        verticalSpacing = SizeUtil.getInstance(getContext()).toPx(24);
        // The host must be a HomeActivity; this cast would fail under any other activity.
        homeActivity = (HomeActivity) getActivity();
        weakHandler = new WeakHandler<>(homeActivity);
        // The layout manager is given the recycler view it serves, and the scroll offset uses the
        // same SizeUtil conversion.
        layoutManager = new HomeLinearLayoutManager(getContext(), mRecyclerView);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setScrollOffset(SizeUtil.getInstance(getContext()).toPx(100));
        // With no item animator, the payload updates sent by notifyItemChanged redraw rows without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setWillNotDraw(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration indexes pageData by layout position, so pageData has to match the
        // adapter's items.
        mRecyclerView.addItemDecoration(new SpacingDecoration());
    }

    @Override
    public void loadData() {
        // When the list reports leaving past its top, tab selection is cleared and a non-refocus
        // focus task is posted after 1000 ms.
        mRecyclerView.setOnOutTopListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.w("HomePageFragment", "onOutTop");
                if (homeActivity != null) {
                    homeActivity.getTabView().clearSelection();
                    postFocusTask(false, 1000);
                }
            }
        });
        mRecyclerView.setToggleShowListener(this);
    }

    @Override
    public boolean isPreloadEnabled() {
        // -1 means no row position, the same value findFirstCompletelyVisibleItemPosition reports
        // when no row is fully visible. A NullPointerException from the layout manager is treated
        // the same way.
        int position = -1;
        if (layoutManager != null) {
            try {
                position = layoutManager.findFirstCompletelyVisibleItemPosition();
            } catch (NullPointerException e) {
                position = -1;
            }
        }
        Log.e("HomePageFragment", "needPlayVideo: mCurrentFragment=" + currentFragment + " position=" + position);
        // Preload is wanted only for video pages whose first row is fully on screen.
        return "video".equals(currentFragment) && position == 0;
    }

    @Override
    public void onPageShown() {
        if (mRecyclerView != null) {
            // Child 0 is the first attached view, which is not always adapter position 0 if the
            // list has scrolled.
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                itemView.requestFocus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void movieCompleteEvent(ErrorHolder holder) {
        Log.e("HomePageFragment", "movieCompleteEvent: " + visibleToUser+" mCurrentFragment="+currentFragment );
        // On an ErrorHolder event a visible video page sends payload 1 to row 0
        // (notifyFirstItem(true)).
        if ("video".equals(currentFragment) && visibleToUser) {
            notifyFirstItem(true);
        }
    }

    @Override
    public void onPageHidden() {
        // The position is read before scrollToTop below moves the list.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        Log.e("HomePageFragment", "returnTop: position=" + position);
        // If a video page was not at its top, the check runs 300 ms later, after scrollToTop.
        // Payload 0 goes to row 0 only if nothing in the list holds focus by then.
        if (position != 0 && "video".equals(currentFragment) && visibleToUser) {
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView != null && mRecyclerView.findFocus() == null) {
                        notifyFirstItem(false);
                    }
                }
            }, 300L);
        }

        scrollToTop();
        postFocusTask(false, 1000);
    }

    public void checkSpecialData() {
        // Cleared first so indices from an older data list cannot survive a refresh.
        specialTypes.clear();
        if (pageData.getData() != null) {
            for (int i = 0; i < pageData.getData().size(); i++) {
                HomeTemplateBean templateBean = pageData.getData().get(i);
                // Null rows are skipped, so their indices never get a kind.
                if (templateBean == null) {
                    LogUtil.w("HomePageFragment", "checkSpecialData templateBean is NULL!!!");
                    continue;
                }

                // The mid tests do not overlap, so each row gets at most one kind. For example,
                // mid 45 falls in 43 to 48 and gets kind 2, which handleSpecialData sends to
                // loadGuessData.
                if (templateBean.getMid() == 21) {
                    specialTypes.put(i, 1);
                }
                if (templateBean.getMid() == 52) {
                    specialTypes.put(i, 4);
                }
                if (templateBean.getMid() == 32 || (templateBean.getMid() >= 43 && templateBean.getMid() <= 48)) {
                    specialTypes.put(i, 2);
                }
                if (templateBean.getMid() == 42) {
                    specialTypes.put(i, 3);
                }

                if (templateBean.getMid() == 53) {
                    specialTypes.put(i, 5);
                }
            }
        }

        // The special data is loaded right away with isTimerSync false, so hot rows (kind 3) load
        // too.
        if (specialTypes.size() > 0) {
            handleSpecialData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing unconditionally would drop a registration made by the recommend page when some
        // other page is destroyed.
        if (recommendRegistered) {
            HistoryRefreshManager.getInstance().release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SessionHolder holder) {
        LogUtil.w("HomePageFragment", "HomeDataChangeEvent position===" + currentIndex + " mCurrentFragment=" + currentFragment + " isVisibleToUser=" + visibleToUser);
        // Events that arrive before initViews or updateUi are ignored.
        if (homeActivity == null || adapter == null) {
            return;
        }

        // adapter显示新数据
        pageData = homeActivity.getPageClamped(currentIndex);
        // The adapter gets the new list before the diff is dispatched, so its item count already
        // matches the new data when the notifications arrive.
        adapter.setItems(pageData.getData());
        // 刷新UI，利用DiffUtil快速定位差异
        HomePageBean oldPage = homeActivity.getPreviousPage(currentIndex);
        List<HomeTemplateBean> oldData = oldPage.getData();
        List<HomeTemplateBean> newData = homeActivity.getPageClamped(currentIndex).getData();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new HotTemplateDiffCallback(oldData, newData), true);
        result.dispatchUpdatesTo(adapter);// 刷新adapter

        // Special rows reload after the diff so their data lands on the refreshed items; the index
        // map is rebuilt from the new data first.
        checkSpecialData();

        // 数据已刷新，并且在屏幕上可见
        if ("video".equals(currentFragment) && visibleToUser) {
            // Posting AppSettings with code 0 and enabled false is the same signal sent when a
            // video page becomes hidden in setUserVisibleHint.
            AppSettings settings = new AppSettings();
            settings.code = 0;
            settings.enabled = false;
            EventBus.getDefault().post(settings);
        }

        // 重新探测视频模式
        detectVideoMode();

        // Runs after detectVideoMode so a page that just became a video page gets its scroll
        // handling.
        setupVideoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasStartPlay was recorded in onStop. If a start message was pending then and the full
        // video view is still not playing, the focus task is posted again with refocus true. The
        // flag is then cleared, so it acts only once.
        if (playWindowEnabled && getUserVisibleHint()) {
            boolean showFullVideo = ((HomeActivity) getActivity()).mFullVideoView.isPlaying();
            // 酷燃启播前页面被覆盖，重新播放
            if (hasStartPlay && !showFullVideo) {
                LogUtil.i("HomePageFragment", "酷燃起播前页面被覆盖，重新播放");
                postFocusTask(true, 1000);
            }
            hasStartPlay = false;
        }
        // 如果不是酷燃Tab的位置
        if (!playWindowEnabled && getUserVisibleHint()) {
            if (((HomeActivity) getActivity()).mFullVideoView != null) {
                ((HomeActivity) getActivity()).mFullVideoView.stopPlay();
                ((HomeActivity) getActivity()).mFullVideoView.playerView.removePlayerView();
            }
        }

        if (homeActivity != null && homeActivity.mTimeLineChanged) {
            int targetIndex = -1;
            if (pageData != null && pageData.getData() != null) {
                // The loop keeps scanning after a match, so targetIndex ends up as the last row
                // with mid 10.
                for (int i = 0; i < pageData.getData().size(); i++) {
                    if (pageData.getData().get(i) != null && pageData.getData().get(i).getMid() == 10) {
                        targetIndex = i;
                    }
                }
            }
            if (targetIndex != -1 && adapter != null) {
                adapter.notifyItemChanged(targetIndex);
            }
        }

        // The shared flag is cleared 2000 ms later rather than here, so it stays set for that
        // interval after this page handles it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (homeActivity != null) {
                    homeActivity.mTimeLineChanged = false;
                }
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with cancelTimer in onStop, so special data resyncs only between onStart and
        // onStop.
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 移除焦点任务
        if (mRecyclerView != null) {
            // A focus task still pending would otherwise run on a stopped page.
            mRecyclerView.removeCallbacks(focusTask);
        }

        if (playWindowEnabled) {
            // hasStartPlay records whether a message with what 2 is still queued on the full video
            // player's handler. That message is removed so it cannot start play while the page is
            // covered, and onResume uses the flag to retry.
            hasStartPlay = homeActivity.mFullVideoView.getPlayHandler().hasMessages(2);
            LogUtil.i("HomePageFragment", "移除播放资源 mHasStartPlay=" + hasStartPlay);
            if (hasStartPlay) {
                LogUtil.i("HomePageFragment", "酷燃起播前页面被覆盖");
                homeActivity.mFullVideoView.getPlayHandler().removeMessages(2);
            }
        }

        cancelTimer();
    }

    /**
     * 让当前页返回到顶部
     */
    public void scrollToTop() {
        // Marks loading true, which shows the status bar through onLoadingChanged, before jumping
        // to position 0.
        onLoadingChanged(true);
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Clears the tab bar's selection; unlike the out-top listener in loadData, no focus task is
     * posted here.
     */
    public void focusTabs() {
        if (homeActivity != null) {
            homeActivity.getTabView().clearSelection();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        // On hide, the background image is cleared and the list returns to the top, so the tab
        // reopens at its first row.
        if (!isVisibleToUser) {
            FragmentActivity act = getActivity();
            if (act instanceof HomeActivity) {
                ((HomeActivity) act).clearBackgroundImage();
            }
            scrollToTop();
        }

        LogUtil.i("HomePageFragment", "homeAdapter===" + adapter);

        // Playback restarts only once the adapter exists. Before that, updateUi starts it when
        // data arrives.
        if (adapter != null && isVisibleToUser && "video".equals(currentFragment)) {
            Log.e("HomePageFragment", "setUserVisibleHint: play video,mPosition=" + currentIndex + ";mCurrentFragment" + currentFragment);
            startVideoPlayback();
        } else if (!isVisibleToUser && "video".equals(currentFragment)) {
            // Hiding a video page posts AppSettings with code 0 and enabled false, then stops the
            // activity's v_video.
            AppSettings settings = new AppSettings();
            settings.code = 0;
            settings.enabled = false;
            EventBus.getDefault().post(settings);

            if ((getActivity() != null) && (((HomeActivity) getActivity()).v_video != null)) {
                ((HomeActivity) getActivity()).v_video.stopPlayback();// 页面不可见时释放播放器
            }
        }

        // Play-window pages tear down the shared full video player on hide, including any pending
        // focus task. On show they refresh the player view and post a refocus task after 1000 ms.
        if (playWindowEnabled) {
            BaseEventHandleView playView = ((HomeActivity) getActivity()).mFullVideoView.playerView;
            if (!isVisibleToUser) {
                mRecyclerView.removeCallbacks(focusTask);// 移除焦点任务
                ((HomeActivity) getActivity()).mFullVideoView.stopPlay();
                ((HomeActivity) getActivity()).mFullVideoView.hidePlayerView();
                playView.removePlayerView();
            } else {
                playView.refreshPlayerView();
                postFocusTask(true, 1000);
            }
        }

        // The arrow refresh needs the rows that updateUi creates, hence the dataReady check.
        if (isVisibleToUser && dataReady) {
            scheduleArrowRefresh();
        }

        if (isVisibleToUser == false) {
            if ((getActivity() != null) && (((HomeActivity) getActivity()).v_video != null)) {
                ((HomeActivity) getActivity()).v_video.stopPlayback();
            }
        }
    }

    /**
     * 是否启用play窗口
     */
    boolean playWindowEnabled;

    FocusTask focusTask;

    /**
     * Every focus post goes through here, so non-play-window pages never post one.
     */
    private void postFocusTask(boolean refocus, long delay) {
        if (!playWindowEnabled) {
            return;
        }
        // There is one shared task instance, so removing it first leaves only one post pending.
        // Two calls within 1000 ms mean only the last runs, with the last refocus flag.
        mRecyclerView.removeCallbacks(focusTask);
        mRecyclerView.postDelayed(focusTask.setRefocus(refocus), delay);
    }

    /**
     * 是否是播放窗口模板
     */
    private boolean isPlayWindowTemplate() {

        // True only when the first row exists and has mid 33. A null or empty list, or a null
        // first row, gives false.
        if (pageData != null && pageData.getData() != null && pageData.getData().size() != 0) {
            HomeTemplateBean templateBean = pageData.getData().get(0);
            if (templateBean != null) {
                if (templateBean.getMid() == 33) {
                    return true;
                }
            } else {
                LogUtil.i("未配置酷燃小窗播放模块");
                return false;
            }
        } else {
            LogUtil.i("mPageData数据异常");
            return false;
        }
        return false;
    }

    /**
     * true 表示页面停止时仍有待执行的起播消息
     */
    boolean hasStartPlay;

    /**
     * isTimerSync is true only from the sync timer, which then skips kind 3 hot rows. Kinds 1 and
     * 4 share the game loader, kind 2 goes to guess data and kind 5 to ranking.
     */
    private void handleSpecialData(boolean isTimerSync) {
        LogUtil.i("HomePageFragment", "handleSpecialData mPosition:" + currentIndex);
        for (Map.Entry<Integer, Integer> entry : specialTypes.entrySet()) {
            if (entry.getValue() == 1) {
                loadGameData(entry.getKey());
            } else if (entry.getValue() == 4) {
                loadGameData(entry.getKey());
            } else if (entry.getValue() == 2) {
                loadGuessData(entry.getKey());
            } else if (entry.getValue() == 3) {
                if (!isTimerSync) {
                    loadHotData(entry.getKey(), isTimerSync);
                }
            } else if (entry.getValue() == 5) {
                loadRankingData(entry.getKey());
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (homeActivity != null) {
            // The loading flag directly sets status bar visibility on the activity.
            homeActivity.setStatusBarVisible(loading);
        }
    }

    @Override
    public void onPositionChanged(int position) {
        if (homeActivity != null) {
            // The adapter notification is moved onto the UI thread with runOnUiThread, because
            // adapter changes have to happen there.
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public String getPageName() {
        // The page name falls back to defaultPageName until the page turns into a video page.
        return TextUtils.isEmpty(currentFragment) ? defaultPageName : currentFragment;
    }

    // Video playing from here

    private void startVideoPlayback() {
        // Payload 0 goes to row 0 before the activity's v_video restarts.
        notifyFirstItem(false);
        if (getActivity() != null && ((HomeActivity) getActivity()).v_video != null) {
            ((HomeActivity) getActivity()).v_video.restartPlayback();
        }
    }

    private void detectVideoMode() {
        if (pageData != null && pageData.getData() != null && pageData.getData().size() > 0 && pageData.getData().get(0) != null) {
            HomeTemplateBean mTemplateBean = pageData.getData().get(0);
            if (mTemplateBean == null) {
                return;
            }

            // mid 29 or 51 on the first row switches the page to video mode; any other mid leaves
            // currentFragment unchanged.
            int mid = mTemplateBean.getMid();
            if (mid == 29 || mid == 51) {
                currentFragment = "video";
            }
        }
    }

    private void setupVideoScroll() {
        if ("video".equals(currentFragment)) {
            // The first row gets a negative offset from toPxNegative(-800) for video pages, and
            // setNeedFind is turned off.
            layoutManager.setFirstItemOffset(SizeUtil.getInstance(getContext())
                    .toPxNegative(-800));
            mRecyclerView.setNeedFind(false);
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Work happens only once scrolling stops. At the top, row 0 is notified 500 ms
                    // later if nothing has focus. Further down, focus moves to the first
                    // TemplateLayout at or after the first fully visible row.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int mFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (mFirstCompletelyVisibleItemPosition == 0) {
                            weakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View focusView = mRecyclerView != null ? mRecyclerView.findFocus() : null;
                                    if (focusView == null) {
                                        notifyFirstItem(false);
                                    }
                                }
                            }, 500);
                        } else if (mFirstCompletelyVisibleItemPosition > 0) {
                            View focusView = mRecyclerView != null ? mRecyclerView.findFocus() : null;
                            if (focusView == null) {
                                // 聚焦到第一个TemplateLayout
                                int itemCount = layoutManager.getItemCount();
                                // findViewByPosition returns null for rows that are not laid out,
                                // and the instanceof test skips them.
                                for (int i = mFirstCompletelyVisibleItemPosition; i < itemCount; i++) {
                                    View child = layoutManager.findViewByPosition(i);
                                    if (child instanceof TemplateLayout) {
                                        child.requestFocus();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        }

        // This also runs when setupVideoScroll is called from the SessionHolder handler, so a
        // visible video page sitting at its top gets payload 0 again 500 ms after a data refresh.
        if ("video".equals(currentFragment) && visibleToUser) {
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    Log.e("HomePageFragment", "firstPosition=" + position);
                    if (position == 0) {
                        notifyFirstItem(false);
                    }
                }
            }, 500);
        }
    }

    private void refreshFullVideoArrow() {
        // After 2000 ms, the arrow is refreshed only if the first attached child is a
        // TemplateFullVideoLayout. mRecyclerView is checked because the view may be gone by then.
        new Handler().postDelayed(() -> {
            if (mRecyclerView == null) {
                return;
            }
            View item = mRecyclerView.getChildAt(0);
            if (item != null && item instanceof TemplateFullVideoLayout) {
                ((TemplateFullVideoLayout) item).refreshArrow();
            }
        }, 2000);
    }

    private void scheduleArrowRefresh() {
        // This is the only entry point updateUi and setUserVisibleHint use to reach the arrow
        // refresh.
        refreshFullVideoArrow();
    }

    private void notifyFirstItem(boolean showOrHide) {
        if (adapter == null) {
            return;
        }
        // The payload tells the adapter what to do with row 0: 1 when the event handler passes
        // true, 0 otherwise. notifyTabFocus uses payload 2.
        if (showOrHide) {
            adapter.notifyItemChanged(0, 1);
        } else {
            adapter.notifyItemChanged(0, 0);
        }
    }

    private boolean notifyTabFocus(boolean refocus) {
        // Nothing happens unless this is a play-window page with a host activity and an adapter.
        if (!playWindowEnabled || homeActivity == null || adapter == null) {
            return false;
        }
        boolean hasFocus = homeActivity.getTabView().hasFocus() || homeActivity.getHeadContainer().hasFocus();
        LogUtil.i("1、通知酷燃Tab导航栏聚焦hasFocus=" + hasFocus);
        // With refocus true, the notice is sent only if the tab bar or head container currently
        // holds focus. With refocus false it is always sent.
        if (refocus && !hasFocus) {
            return false;
        }

        LogUtil.i("2、开始通知酷燃Tab导航栏聚焦");
        adapter.notifyItemChanged(0, 2);// 2表示通知酷燃Tab导航栏聚焦
        return true;
    }

    // End video playback from here

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChannelHolder st) {
        // A ChannelHolder event returns the list to the top, which also shows the status bar
        // through scrollToTop.
        scrollToTop();
    }

    /**
     * 猜你喜欢
     */
    private void loadGuessData(int position) {
        // Cache keys combine tab and row, so tab 2 row 5 gives "2_5". The same scheme is used by
        // the hot, game and ranking loaders.
        String dataKey = currentIndex + "_" + position;
        GuessCallback guessCallback = new GuessCallback(position, adapter);

        if (position > (pageData.getData().size() - 1)) {
            LogUtil.w("HomePageFragment", "handleGuess IndexOutOfBoundsException mPosition=" + currentIndex + ";position=" + position);
            return;
        }

        HomeTemplateBean mTemplateBean = pageData.getData().get(position);
        String tagids = "";
        switch (mTemplateBean.getMid()) {
            case 43:// 电视剧
                tagids = "9";
                break;
            case 44:// 电影
                tagids = "1";
                break;
            case 45:// 少儿
                tagids = "980";
                break;
            case 46:// 综艺
                tagids = "26";
                break;
            case 47:// 动漫
                tagids = "17";
                break;
            case 48:
                tagids = "0";
                break;
            default:
                // mid 32 rows, and any other mid that reaches this method, take their tag from the
                // page title through getTypeCode.
                tagids = getTypeCode(pageData.getTitle());
                break;
        }


        // The repository gets the key, the callback, the page id as a string, the fixed 11 and the
        // tag. Whatever it returns now is stored on the row straight away.
        List<HomeItemBean> guessData = GuessDataRepository.getInstance().getGuessData(dataKey, guessCallback, pageData.getId() + "", 11, tagids);
        if (position < pageData.getData().size()) {
            pageData.getData().get(position).setData(guessData);
        }
    }

    private void loadHotData(int position, boolean isTimerSync) {
        String dataKey = currentIndex + "_" + position;
        HotCallback hotCallback = null;

        // Timer syncs pass no callback, so only the first load registers for later updates.
        if (!isTimerSync) {
            hotCallback = new HotCallback(position, adapter);
        }
        HomeTemplateBean templateBean = HotDataRepository.getInstance().getHotData(dataKey, isTimerSync, hotCallback);

        // A null result leaves the row's current data untouched.
        if (templateBean == null) {
            return;
        }

        if (position < pageData.getData().size()) {
            pageData.getData().get(position).setData(templateBean.getData());
        }
    }

    private void loadGameData(int position) {
        String dataKey = currentIndex + "_" + position;
        GameSpecialCallback gameCallback = new GameSpecialCallback(position, adapter);
        // The wrapper returned by the cache is stored as the row's special data, not as its item
        // list.
        HomeSpecialDataWrapper sportsData = SportsDataCache.getInstance().loadData(dataKey, gameCallback);
        pageData.getData().get(position).setSpecialData(sportsData);
    }

    private String getTypeCode(String typeName) {
        // Titles that match no case keep the default "0".
        String typeCode = "0";
        switch (typeName) {
            case "体育":
                typeCode = "38";
                break;
            case "综艺":
                typeCode = "26";
                break;
            case "动漫":
                typeCode = "17";
                break;
            case "电视剧":
                typeCode = "9";
                break;
            case "电影":
                typeCode = "1";
                break;
            case "少儿":
                typeCode = "980";
                break;
            case "VIP":
                typeCode = "94";
                break;
            case "推荐":
                typeCode = "0";
                break;
        }

        return typeCode;
    }

    private void loadRankingData(int position) {
        String dataKey = currentIndex + "_" + position;
        SportsSpecialCallback sportsCallback = new SportsSpecialCallback(position, adapter);
        // Same flow as loadGameData, but backed by the ranking cache and a sports callback.
        HomeSpecialDataWrapper sportsData = SportsRankingCache.getInstance().loadData(dataKey, sportsCallback);
        pageData.getData().get(position).setSpecialData(sportsData);
    }


    private void startTimer() {
        LogUtil.i("HomePageFragment", "initTimer mPosition:" + currentIndex + ";mSportsSyncDuration=" + BaseApplication.mSportsSyncDuration + ";isVisibleToUser:" + visibleToUser);
        // The timer is built once and reused, so later onStart calls only restart it.
        if (syncTimer == null) {
            // The total and the interval are both mSportsSyncDuration seconds in milliseconds, so
            // a value of 30 gives 30000 ms. onFinish runs the sync and starts the timer again,
            // which makes it repeat until cancelTimer.
            syncTimer = new CountDownTimer(BaseApplication.mSportsSyncDuration * 1000, BaseApplication.mSportsSyncDuration * 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    handleSpecialData(true);
                    syncTimer.start();
                }
            };
        }

        syncTimer.start();
    }

    private void cancelTimer() {
        if (syncTimer != null) {
            LogUtil.i("HomePageFragment", "cancelTimer mPosition:" + currentIndex);
            // The instance is kept, so the next onStart restarts the same timer.
            syncTimer.cancel();
        }
    }

    /**
     * FocusTask
     * Delayed task that asks the first item to focus the tab bar.
     */
    static abstract class FocusTask implements Runnable {
        /**
         * Read by the anonymous run in initData when the delayed post fires.
         */
        public boolean refocus = false;

        /**
         * Returns this so postFocusTask can set the flag and post in one expression.
         */
        public FocusTask setRefocus(boolean refocus) {
            this.refocus = refocus;
            return this;
        }
    }

    /**
     * Spacing between views.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();
            // The row bean is looked up by layout position, so the offsets follow the row's mid.
            HomeTemplateBean templateBean = pageData.getData().get(position);
            int mid = templateBean != null ? templateBean.getMid() : 0;

            // Only the first row has no top gap. Every row gets the vertical gap below and the
            // horizontal gap on both sides, so rows after the first have the gap above and below.
            if (position == 0) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
            outRect.left = outRect.right = horizontalSpacing;

            // Rows with mid 18, 41 or 42 span the full width. For example, row 3 with mid 41 keeps
            // its top and bottom gaps but has 0 on both sides.
            if (mid == 18
                    || mid == 41
                    || mid == 42) {
                outRect.left = outRect.right = 0;
            }
        }
    }
}
