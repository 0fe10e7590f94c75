/*
 * Runs the TV home screen: it loads home data through the presenter, builds a tab bar and a
 * ViewPager of tab fragments, and drives one shared background player (v_video) from EventBus
 * events. Data comes from the cache first and then from the network. Each result reaches
 * onHomeDataLoaded, which either rebuilds the pager, updates the tab range, or only posts a
 * SessionHolder event. mCurrentVideoType tells the player callbacks, resumeVideo and stopVideo
 * which kind of video is active, and mLifeCycle decides whether a queued start may run. EventBus
 * registration and the polling timer live between onStart and onStop, and mHandler is nulled in
 * onDestroy.
 */
package com.zalnera.atv.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IHomeService;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.home.HomeDataBean;
import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.analytics.action.SAAppTypeAction;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.AppSettings;
import com.zalnera.atv.common.event.Counter;
import com.zalnera.atv.common.event.ErrorHolder;
import com.zalnera.atv.common.event.IndexValue;
import com.zalnera.atv.common.event.LabelValue;
import com.zalnera.atv.common.event.NewMessageEvent;
import com.zalnera.atv.common.event.PlayerHolder;
import com.zalnera.atv.common.event.PollState;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.event.SessionHolder;
import com.zalnera.atv.common.event.TextValue;
import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.common.focus.widget.DecorLinearLayout;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.t.ItemClickListener;
import com.zalnera.atv.common.t.ItemLongClickListener;
import com.zalnera.atv.common.subscribe.SubscribeDialog;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.AppExitUtils;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.HiSenseHomeWatcherReceiver;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.NewMessageView;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.adapter.HomePagerAdapter;
import com.zalnera.atv.main.data.RefreshConfig;
import com.zalnera.atv.main.exit.ExitDialog;
import com.zalnera.atv.main.fragment.BaseFragment;
import com.zalnera.atv.main.kuran.view.FullVideoView;
import com.zalnera.atv.main.livecenter2.LiveCenterManager;
import com.zalnera.atv.main.present.HomePresentImp;
import com.zalnera.atv.main.present.HomePresenter;
import com.zalnera.atv.main.present.HomeView;
import com.zalnera.atv.main.widget.HomeTabView;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.view.playview.BaseVideoView;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/home_activity")
public class HomeActivity extends CommonBaseActivity implements HomeView, ViewPager.OnPageChangeListener {
    @BindView(ViewIds.full_video_view)
    public FullVideoView mFullVideoView;
    /**
     * Static, so it is shared by every instance. It starts true and is cleared only by a type 1
     * onHomeDataLoaded. Until then dispatchKeyEvent consumes every key whenever SDK auth is on.
     */
    public static boolean sInitializing = true;

    @BindView(ViewIds.home_new_message)
    NewMessageView mNewMessageView;
    @BindView(ViewIds.bg_head)
    View headBackground;
    @BindView(ViewIds.container_head)
    FrameLayout headContainer;
    @BindView(ViewIds.home_viewpager)
    ViewPager homeViewPager;
    @BindView(ViewIds.home_tab)
    HomeTabView mTabView;
    @BindView(2131428090)
    public BaseVideoView v_video;
    @BindView(2131428091)
    View v_videoShade;
    @BindView(ViewIds.stub_loading)
    ViewStub stubLoading;
    @BindView(ViewIds.auth_failed_layout)
    ConstraintLayout mAuthFailedLayout;
    @BindView(ViewIds.iv_cover)
    AsyncImageView iv_cover;

    private HomePresenter mPresenter;

    ConstraintLayout mLoadingLayout;
    /**
     * Stays false until the first onHomeDataLoaded returns. While false, computeDefaultPosition
     * may force tab 0 on boot start, and onError2 shows the exit-only error dialog.
     */
    private boolean mDataLoaded = false;
    /**
     * Current data. mOldHomeData (set by onCloneHomeData) holds the previous data, which the
     * change checks in onHomeDataLoaded compare against.
     */
    private HomeDataBean mHomeData;
    /**
     * Set to -1 until handleHomeData computes it. resetDefaultPosition sets it back to -1.
     */
    private int mDefaultPosition = -1;
    /**
     * Only ever set to true here, by onTimeLineChangeEvent.
     */
    public boolean mTimeLineChanged = false;
    //是否跳转到rollposition
    private boolean mJumpToRoll = false;
    /**
     * Guid of the tab that was current before a reload. computeDefaultPosition uses it when no tab
     * was requested.
     */
    private String mLastTabId;
    /**
     * True from the start of handleHomeData until its 800 ms runnable runs, and also from a
     * 4K-filter change in onResume. While true, dispatchKeyEvent swallows keys.
     */
    private boolean mRefreshing = false;
    /**
     * Requested tab guid from the "tabId" intent extra. computeDefaultPosition consumes it and
     * resets it to "", so each request is honoured once.
     */
    String mTabId = "";

    /**
     * Copies of the BaseApplication filter flags taken in onCreate. onResume compares them with
     * the live flags to detect a settings change.
     */
    private boolean mFilter4K;
    private boolean mFilterYourLike;
    //接口轮询时间
    private CountDownTimer mRefreshTimer;
    /**
     * Created with the activity, so it posts to the main thread. Every delayed task in this class
     * goes through it, and onDestroy sets it to null.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true after type 1 and type 2 loads, so the next selection of the roll tab recaptures the
     * tab-bar snapshot.
     */
    private boolean mRefreshRollCover = true;
    private HomePagerAdapter mHomePagerAdapter;
    //vid,直播视频区用
    private String mCurrentVideoId = "";
    //直播视频区背景图片
    private String mBackgroundUrl = "";
    @BindView(ViewIds.iv_background)
    AsyncImageView ivBackground;
    private boolean mPlayFlag = false;

    /**
     * -1 means no video, 0 a windowed video from playWindowVideo, 1 a full-area video without a
     * level, and 2 one with a level (videoType != -1). Only type 2 posts Counter events.
     */
    private int mCurrentVideoType = -1;
    /**
     * Null until the first onResume, so any start that checks for RESUME is skipped before then.
     */
    private LifeCycle mLifeCycle;
    private ExitDialog mExitDialog;
    private HomeDataBean mOldHomeData;
    private String mCurrentSectionId;

    /**
     * Loop flag and start time from the last AppSettings play event. They are reset by
     * resetVideoState.
     */
    private boolean mLoopPlay;
    private String mStartTime;
    /**
     * 100 design units scaled to screen pixels. setStatusBarVisible slides the header up by this
     * amount.
     */
    private int mHeadOffset;

    private HiSenseHomeWatcherReceiver mHomeWatcherReceiver;
    /**
     * Shared animation objects reused by hideCoverAnimation and showCoverAnimation. Each call
     * resets their duration before starting them.
     */
    private AlphaAnimation mFadeOutAnimation = new AlphaAnimation(1.0f, 0);
    private AlphaAnimation mFadeInAnimation = new AlphaAnimation(0.3f, 1);
    /**
     * Last PollState with position 0. Its handler receives message 0 on player event 0 and message
     * 2 when stopVideo stops a window video.
     */
    private PollState mWindowVideoEvent;
    @BindView(2131428122)
    StatusBarView statusBarView;
    /**
     * Guid of the page whose stats session is open. mPageStatPaused records that onPause ended
     * that session.
     */
    private String mLastPageName;
    private boolean mPageStatPaused;
    /**
     * Reads mWindowVideoEvent when it runs, not when it is posted, so the newest event is played
     * after the debounce delay.
     */
    private Runnable mWindowVideoRunnable = new Runnable() {
        @Override
        public void run() {
            playWindowVideo(mWindowVideoEvent);
        }
    };

    /**
     * Moves the pager when a tab gains selection, but only for an index the adapter holds.
     * Selecting a roll tab at index 0 also opens the carousel activity.
     */
    private ItemLongClickListener<HomePageBean> mTabItemListener = new ItemLongClickListener<HomePageBean>() {
        @Override
        public void onItemSelected(RecyclerView.ViewHolder vh, int postion, HomePageBean t) {
            LogUtil.d(TAG, "postion=" + postion);
            if (homeViewPager != null && mHomePagerAdapter != null && postion < mHomePagerAdapter.getCount()) {
                try {
                    homeViewPager.setCurrentItem(postion, true);
                } catch (Exception e) {
                    LogUtil.i("mHomePagerAdapter.getCount()=" + mHomePagerAdapter.getCount() + "  position=" + postion);
                    e.printStackTrace();
                }
            }

            // The snapshot is saved only while the tab bar has focus and the cached bitmap is
            // missing, recycled or marked stale. mRefreshRollCover is cleared only if a usable
            // bitmap was actually produced, so a failed capture is tried again next time.
            if (postion == 0 && t != null && "roll".equals(t.getTab_type())) {
                mJumpToRoll = true;
                IHomeService homeService = ARouter.getInstance().navigation(IHomeService.class);
                if (mTabView.hasFocus()) {
                    if (mRefreshRollCover || homeService.getTabBitmap() == null
                            || homeService.getTabBitmap().isRecycled()) {
                        mTabView.saveSnapshot(homeService);
                        if (homeService.getTabBitmap() != null && !homeService.getTabBitmap().isRecycled()) {
                            mRefreshRollCover = false;
                        }
                    }
                }
                NavCallback navCallback = new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // mHandler is null after onDestroy, so a carousel arrival after
                        // destruction does nothing.
                        if (mHandler == null)
                            return;
                        // 1200 ms after the carousel activity arrives, focus is requested on tab 1
                        // while selection is set to 0. This happens only when more than one tab
                        // exists.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mHomeData != null && mHomeData.getTop() != null && mHomeData.getTop().size() > 1) {
                                    mTabView.requestFocusPosition(1);
                                    mTabView.setSelectedPosition(0);
                                }
                            }
                        }, 1200);
                    }
                };
                ARouter.getInstance().build("/player/carousel_activity").withBoolean("fromOther", true)
                        .navigation(HomeActivity.this, navCallback);

            }

        }
    };

    private ItemClickListener<HomePageBean> mTabClickListener = new ItemClickListener<HomePageBean>() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int postion, HomePageBean t) {
            // Only tabs with a non-empty redirect id react to a click, and they open that id as a
            // URI.
            if (!TextUtils.isEmpty(t.getRedirect_id())) {
                AtvUtils.openUri(HomeActivity.this, t.getRedirect_id());
            }
        }
    };

    /**
     * Handles PollState events for window video. Events for positions other than 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void windowVideoEvent(PollState event) {
        if (event == null || event.position != 0)
            return;
        this.mWindowVideoEvent = event;
        boolean play = event.running;
        Log.e(TAG, "windowVideoEvent: play=" + play);
        // Each play event cancels the pending start and waits 2000 ms again. For example, three
        // events 500 ms apart start only one video, 2 s after the last event. A stop event cancels
        // any pending start and resets the player.
        if (play) {
            mHandler.removeCallbacks(mWindowVideoRunnable);
            mHandler.postDelayed(mWindowVideoRunnable, 2000);
        } else {
            mHandler.removeCallbacks(mWindowVideoRunnable);
            resetVideoSafe();
        }

    }

    /**
     * The timer object is kept, not nulled, so startRefreshTimer can start the same instance
     * again.
     */
    private void cancelRefreshTimer() {
        if (mRefreshTimer != null) {
            LogUtil.d("TAG_LOAD_DATA", "CountDownTimer cancel");
            mRefreshTimer.cancel();
        }
    }

    /**
     * The interval is used as both total time and tick time, so the timer fires onFinish once per
     * interval. onFinish asks for an update and restarts the timer, which polls until onStop
     * cancels it. For example, an interval of 300000 gives checkUpdate(0) every five minutes. The
     * interval is read only when the timer is first built.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        if (mRefreshTimer == null) {
            LogUtil.d("TAG_LOAD_DATA", "REFRESH_TIME======" + RefreshConfig.getInstance().getInterval());
            mRefreshTimer = new CountDownTimer(RefreshConfig.getInstance().getInterval(), RefreshConfig
                    .getInstance().getInterval()) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    LogUtil.d("TAG_LOAD_DATA", "CountDownTimer onFinish");
                    if (mPresenter != null) {
                        mPresenter.checkUpdate(0);
                    }
                    mRefreshTimer.start();
                }
            };
        }
        mRefreshTimer.start();
    }

    /**
     * Player callbacks shared by both the full-area and the windowed video paths. Every branch
     * depends on mCurrentVideoType at the moment the callback arrives.
     */
    FreshPlayStatusAdapter mPlayStatusListener = new FreshPlayStatusAdapter() {
        @Override
        public void onError(MediaPlayInfo mediaPlayInfo, SdkError error) {
            super.onError(mediaPlayInfo, error);
            // Code 3 reaches listeners only for type 2 videos.
            sendVideoEvent(3);
        }

        @Override
        public void onEvent(int i, MediaPlayInfo mediaPlayInfo) {
            super.onEvent(i, mediaPlayInfo);
            // On player event 0, a window video notifies its sender with message 0. For types 1
            // and 2, the video is reset if the current page no longer wants playback. Otherwise
            // code 2 is sent and the cover fades out: over 1000 ms for type 2, or 3000 ms for type
            // 1.
            if (i == 0) {
                Log.i(TAG, "onEvent: i=" + i + " mCurrentVidwoType=" + mCurrentVideoType);
                switch (mCurrentVideoType) {
                    case 0:
                        if (mWindowVideoEvent != null && mWindowVideoEvent.handler != null) {
                            mWindowVideoEvent.handler.sendEmptyMessage(0);
                        }
                        break;
                    case 2:
                    case 1:
                        boolean needPlay = currentFragmentNeedsPlay();
                        Log.e(TAG, "need play=" + needPlay);
                        if (!needPlay) {
                            resetVideoSafe();
                        } else {
                            if (iv_cover != null) {
                                // Posted through the cover view so the fade starts on the UI
                                // thread after any pending layout of the cover.
                                iv_cover.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendVideoEvent(2);
                                        hideCoverAnimation(mCurrentVideoType == 2 ? 1000 : 3000);
                                    }
                                });

                            }
                        }

                        break;
                    default:
                        resetVideoSafe();
                        break;
                }

            }
        }

        @Override
        public void onStatus(int i, MediaPlayInfo mediaPlayInfo) {
            super.onStatus(i, mediaPlayInfo);
            Log.e(TAG, "onStatus: status=" + i + " mCurrentVidwoType=" + mCurrentVideoType);
            // Statuses 8 and 6 are handled as completion. Type 2 loops only when the event asked
            // for looping; otherwise it sends code 0. Type 1 stops looping and posts ErrorHolder
            // when focus is in the tab bar or the status bar, and loops otherwise. Type 0 always
            // loops.
            if (i == 8 || i == 6) {
                Log.d("onstatus-completed", "1");
                boolean focus = mTabView.hasFocus() || statusBarView.findFocus() != null;
                Log.e(TAG, "onStatus: has focus=" + focus);
                switch (mCurrentVideoType) {
                    case 2:
                        if (HomeActivity.this.mLoopPlay) {
                            v_video.setEnablePlayLoop(true);
                        } else {
                            v_video.setEnablePlayLoop(false);
                            sendVideoEvent(0);
                        }
                        break;
                    case 1:
                        if (focus) {
                            v_video.setEnablePlayLoop(false);
                            EventBus.getDefault().post(new ErrorHolder());
                        } else {
                            v_video.setEnablePlayLoop(true);
                        }
                        break;
                    case 0:
                        v_video.setEnablePlayLoop(true);
                        break;
                }
            } else if (i == 4 && TextUtils.isEmpty(mCurrentVideoId)) {
                if (v_video != null) {
                    v_video.stopPlayback();
                }

            }
        }


    };

    /**
     * Posted with a 1500 ms delay and rechecked when it runs: it plays only if a video id is still
     * set and the activity is resumed. For example, pausing within that delay cancels the start.
     * It sets the global default definition before every start and passes mPlayFlag as "1" or "0".
     */
    Runnable mPlayVideoRunnable = new Runnable() {
        @Override
        public void run() {

            boolean flag = mLifeCycle == LifeCycle
                    .RESUME;
            Log.e(TAG, "mCurrentVideoId= " + mCurrentVideoId + ", mCurrentSectionId=" + mCurrentSectionId
                    + ", flag=" + flag);
            if (!TextUtils.isEmpty(mCurrentVideoId) && flag) {

                v_video.setVisibility(View.VISIBLE);
                DataConfig.defaultFt = PlayerUtils.intToDefinition(2);
                v_video.startPlay((mPlayFlag ? "1" : "0"), mCurrentVideoId, mCurrentSectionId, mStartTime, "11");
            }
        }

    };

    /**
     * Asks the user-center service for a subscription matching the current time, then shows a
     * dialog for it. Both buttons set its status to 1 and save it, and only confirm opens the
     * detail URI built from its channel id and partner.
     */
    private void showSubscribeReminder() {
        final long compareTime = System.currentTimeMillis();
        IUserCenterService iUserCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        SubscribeBean subscribeBean = iUserCenterService.getSubscribeByTime(compareTime);
        if (subscribeBean != null) {
            final String title = subscribeBean.getTitle();
            final int channelId = subscribeBean.getChannelid();
            final String partner = subscribeBean.getPartner();
            String prompt = "您预约的影片\"" + title + "\"已经上映！";
            final SubscribeDialog subscribeDialog = new SubscribeDialog(prompt, String.valueOf
                    (channelId), "去观看");
            subscribeDialog.setCallback(new SubscribeDialog.SubscribeCallback() {
                @Override
                public void onConfirm() {
                    subscribeBean.setStatus(1);
                    iUserCenterService.saveSubscribe(subscribeBean);
                    String djUri = AtvUtils.buildDetailUri(channelId, partner);
                    AtvUtils.openUri(HomeActivity.this, djUri);
                }

                @Override
                public void onCancel() {
                    subscribeBean.setStatus(1);
                    iUserCenterService.saveSubscribe(subscribeBean);
                }
            });
            subscribeDialog.showDialog();
        }
    }


    /**
     * Blanks both stored update times in the shared preferences. onResume calls this just before a
     * forced refreshHomeData(1) after the 4K filter changes.
     */
    private void clearUpdateTimes() {
        SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common")
                .putValue("home_nav_update_time", "");
        SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_common")
                .putValue("home_data_update_time", "");
    }


    /**
     * Compares the mid of the first two templates on the current page between old and new data. It
     * needs mOldHomeData set, a page at the current index in both data sets, and at least two
     * templates on each.
     */
    private boolean isCurrentPageChanged() {
        int currentItem = homeViewPager.getCurrentItem();
        List<HomeTemplateBean> oldData = mOldHomeData.getTop().get(currentItem).getData();
        List<HomeTemplateBean> newData = mHomeData.getTop().get(currentItem).getData();
        if (newData.get(0).getMid() != oldData.get(0).getMid() || newData.get(1).getMid() != oldData.get(1).getMid()) {
            return true;
        }
        return false;

    }

    /**
     * Asks the adapter for the fragment at the current pager index and reports its preload flag.
     * Returns false when there is no adapter yet or the item is not a BaseFragment.
     */
    private boolean currentFragmentNeedsPlay() {
        if (mHomePagerAdapter != null) {
            Object fragment = mHomePagerAdapter.instantiateItem(homeViewPager, homeViewPager.getCurrentItem());

            if (fragment instanceof BaseFragment) {
                return ((BaseFragment) fragment).isPreloadEnabled();
            }
        }
        return false;
    }


    /**
     * Same lookup as currentFragmentNeedsPlay, but returns the page name, or "" when none is
     * found. updateBackground tests it for "video".
     */
    private String getCurrentFragmentTag() {
        if (mHomePagerAdapter != null) {
            Object fragment = mHomePagerAdapter.instantiateItem(homeViewPager, homeViewPager.getCurrentItem());

            if (fragment instanceof BaseFragment) {
                return ((BaseFragment) fragment).getPageName();
            }
        }
        return "";
    }

    /**
     * Priority order: boot start on the first load gives 0, a pending roll jump gives 1, then the
     * requested tab, then the last "recommend" tab, then 2. For example, with tabs [roll,
     * recommend, sports] and mTabId equal to the sports guid, the result is 2. With no match it is
     * 1, from recommend. Because the loop keeps scanning, the last match wins for both searches.
     */
    private int computeDefaultPosition() {
        if (TextUtils.isEmpty(mTabId)) {
            mTabId = mLastTabId;
        }
        int position = -1;
        int rollPosition = -1;
        for (int i = 0; i < mHomeData.getTop().size(); i++) {
            if (mHomeData.getTop().get(i).getGuid().equals(mTabId)) {
                position = i;
            }
            if (mHomeData.getTop().get(i).getTab_type().equals("recommend")) {
                rollPosition = i;
            }
        }
        // Cleared before any early return, so a requested tab does not outlive this call.
        mTabId = "";
        boolean self_start = PlayerSettings.isBootUp(this) || getIntent().getBooleanExtra
                ("self_start", false);
        // 开机启动且首次加载数据时定位到第一个tab
        if (self_start && !mDataLoaded) {
            return 0;
        }
        if (mJumpToRoll) {
            return 1;
        }
        if (position != -1) {
            return position;
        }
        if (rollPosition != -1) {
            return rollPosition;
        }
        return 2;
    }

    /**
     * Full rebuild: a new adapter and tab setup on each call, then timed follow-ups. At 200 ms
     * focus moves to the default tab, at 800 ms key blocking ends and loading hides, and at 3000
     * ms the sign button and presenter are driven once the server config is loaded.
     */
    private void handleHomeData() {
        LogUtil.d(TAG, "handleHomeData");
        mRefreshing = true;
        setStatusBarVisible(true);
        statusBarView.setFocusable(true);
        mHomePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mHomePagerAdapter.setItems(mHomeData.getTop());

        homeViewPager.setOffscreenPageLimit(1);
        homeViewPager.setAdapter(mHomePagerAdapter);
        mTabView.setTabs(mHomeData.getTop());
        mTabView.setupWithViewPager(homeViewPager);
        mTabView.setItemSelectedListener(mTabItemListener);
        mTabView.setClickListener(mTabClickListener);
        mDefaultPosition = computeDefaultPosition();

        LogUtil.d(TAG, "mDefaultPosition====" + mDefaultPosition);
        mHandler.postDelayed(new Runnable() {
            // Copies mDefaultPosition when the runnable is created, so a later
            // resetDefaultPosition does not change which tab gets focus.
            private int position = mDefaultPosition;

            @Override
            public void run() {
                if (mTabView != null) {
                    mTabView.requestFocusPosition(position);
                    requestTabFocus(position);
                }
            }
        }, 200);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
                refreshHomeLayout();
            }
        }, 800);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ServerConfigUtil.configLoaded) {
                    LogUtil.i("zhangsan", "开始自动签到。。。");
                    // isDestroyed exists only from API 17, so older devices check isFinishing
                    // alone.
                    if (android.os.Build.VERSION.SDK_INT >= android.os
                            .Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!isFinishing() && !isDestroyed()) {
                            statusBarView.checkSignButton();
                            mPresenter.logout();
                        }
                    } else {
                        if (!isFinishing()) {
                            statusBarView.checkSignButton();
                            mPresenter.logout();
                        }
                    }

                } else {
                    LogUtil.i("zhangsan", "配置尚未完成");
                    // While the config is not loaded, the same runnable re-posts itself every
                    // 100000 ms until it is.
                    mHandler.postDelayed(this, 100000);
                }
            }
        }, 3000);
    }

    /**
     * Inflates the stub only on the first call and picks the background drawable from
     * BaseApplication.sChannel. Any other non-empty channel gets the common image, and an empty
     * channel gets the default one. Every call restarts the frame animation.
     */
    private void showLoadingView() {
        if (mLoadingLayout == null) {
            mLoadingLayout = (ConstraintLayout) stubLoading.inflate();
            Log.d("HomeActivity", "showLoading2  BaseApplication.sChannel=" + BaseApplication
                    .sChannel);
            // 按渠道设置加载背景图
            if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
                mLoadingLayout.setBackgroundResource(DrawableResourceIds.common_img_atv_start_tcl);
            } else if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
                mLoadingLayout.setBackgroundResource(DrawableResourceIds.common_img_atv_start_chuangwei);
            } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
                mLoadingLayout.setBackgroundResource(DrawableResourceIds.common_img_atv_start_haixin);
            } else if (TextUtils.equals(BaseApplication.sChannel, "150119") || TextUtils.equals
                    (BaseApplication.sChannel, "150103")) {
                mLoadingLayout.setBackgroundResource(DrawableResourceIds.common_img_atv_start_kangjia);
            } else if (!TextUtils.isEmpty(BaseApplication.sChannel)) {
                mLoadingLayout.setBackgroundResource(DrawableResourceIds.common_img_atv_start_common);
            } else {
                mLoadingLayout.setBackgroundResource(DrawableResourceIds.common_img_atv_start);
            }
        }
        ImageView imageView = (ImageView) mLoadingLayout.findViewById(ViewIds.img_loading);

        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
        if (mLoadingLayout.getVisibility() != View.VISIBLE)
            mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires that showLoadingView has already run, because mLoadingLayout is created only there.
     * refreshHomeLayout calls it only under the same channel test that prepareHomeLoad uses.
     */
    private void hideLoadingView() {
        ImageView imageView = (ImageView) mLoadingLayout.findViewById(ViewIds.img_loading);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.stop();
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void clearBackgroundImage() {
        GlideImageLoader.clear(ivBackground);
    }


    public FrameLayout getHeadContainer() {
        return headContainer;
    }

    public HomeTabView getTabView() {
        return mTabView;
    }


    public int getDefaultPosition() {
        return mDefaultPosition;
    }

    public int getTabCount() {
        return mHomeData.getTop().size();
    }

    public void resetDefaultPosition() {
        mDefaultPosition = -1;
    }


    /**
     * One channel uses the stub loading view, and every other channel uses the base class loading.
     * refreshHomeLayout undoes it under the same test.
     */
    public void prepareHomeLoad() {
        if (!"150136".equals(BaseApplication.sChannel)) {
            showLoading(false);
        } else {
            showLoadingView();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While SDK auth is off, keys skip all home handling, so the auth-failure button stays
        // usable.
        if (!BaseApplication.newtvSDKAuth) {
            return super.dispatchKeyEvent(event);
        }

        if (mRefreshing || sInitializing) {
            //刷新页面过程，禁用所有按键处理
            return true;
        }
        // In full screen, the full video view's player gets all keys before any focus handling
        // here.
        if (mFullVideoView.isFullScreen()) {
            LogUtil.d("进入全屏界面");
            return mFullVideoView.playerView.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // DOWN from the status bar moves focus to the default tab and, 200 ms later, makes the
            // status bar children unfocusable. UP from the tab bar re-enables them before it
            // requests focus.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && statusBarView.hasFocus()) {
                mTabView.focusDefaultTab();
                statusBarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusBarView.setChildsFocusable(false);
                    }
                }, 200);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && mTabView.hasFocus()) {
                if (mHomePagerAdapter != null) {
                    Object fragment = mHomePagerAdapter.instantiateItem(homeViewPager, homeViewPager
                            .getCurrentItem());
                    if (fragment != null && fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onPageShown();
                    }
                }

                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && mTabView.hasFocus()) {
                statusBarView.setChildsFocusable(true);
                statusBarView.requestDefaultFocus();
                return true;
            }
        }
        // On release of UP, if the status bar container itself holds focus rather than one of its
        // children, focus moves to its default child.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent
                .KEYCODE_DPAD_UP) {
            View focus = statusBarView.findFocus();
            if (focus == statusBarView) {
                statusBarView.requestDefaultFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScreenVideoChange(AppSettings event) {
        Log.d(TAG, "fullScreenVideoChange: event=" + event);
        if (event == null || event.code != 0) return;
        boolean play = event.enabled;
        String picUrl = event.url;
        String videoId = event.name;
        String sectionId = event.path;
        boolean loop = event.forced;
        boolean restart = event.visible;
        int videoType = event.level;
        String startTime = event.title;
        String competitionId = event.description;
        Log.e(TAG, "video change: play=" + play +
                " videoId=" + videoId +
                " sectionId=" + sectionId +
                " restart=" + restart +
                " picUrl=" + picUrl +
                " loop=" + loop +
                " videoType=" + videoType +
                " startTime=" + startTime +
                " competitionId=" + competitionId);
        if (play) {
            // A play request for the video already set is ignored unless a restart is asked for.
            if (!TextUtils.isEmpty(mCurrentVideoId) && mCurrentVideoId.equals(videoId) && !restart)
                return;
            mPlayFlag = event.required;
            mCurrentVideoId = videoId;
            mCurrentSectionId = sectionId;
            // An empty cover falls back to the current tab background.
            if (TextUtils.isEmpty(picUrl))
                picUrl = mBackgroundUrl;
            if (!TextUtils.isEmpty(picUrl) || !TextUtils.isEmpty(videoId)) {
                v_videoShade.setVisibility(View.VISIBLE);
            } else {
                v_videoShade.setVisibility(View.GONE);
            }
            // The cover is shown with a 1000 ms fade-in only if the current page wants playback. A
            // second check 1000 ms later hides it if the user has moved to a page that does not.
            GlideImageLoader.loadImage(this, picUrl, DrawableResourceIds.common_background,
                    new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            boolean needPlayVideo = currentFragmentNeedsPlay();
                            LogUtil.v(TAG, "onResourceReady: needPlayVideo=" + needPlayVideo);
                            if (needPlayVideo) {
                                iv_cover.setImageDrawable(resource);
                                showCoverAnimation(1000);
                            } else {
                                hideCoverAnimation(0);
                            }

                            mHandler.postDelayed(() -> {
                                        boolean needPlay = currentFragmentNeedsPlay();
                                        boolean coverVisible = iv_cover.getVisibility() == View.VISIBLE;
                                        LogUtil.v(TAG, "check needPlayVideo=" + needPlay + " cover visible=" + coverVisible);
                                        if (!needPlay && coverVisible) {
                                            hideCoverAnimation(0);
                                        }

                                    }
                                    , 1000);

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            hideCoverAnimation(0);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            // The sendVideoEvent here still sees the previous mCurrentVideoType, because the new
            // type is assigned only below.
            if (TextUtils.isEmpty(videoId)) {
                Log.e(TAG, "fullScreenVideoChange: video id is null,stop video");
                v_video.setVId("");
                v_video.stopPlayback();
                v_video.setVisibility(View.GONE);
                sendVideoEvent(2);
                return;
            }
            v_video.setiFreshPlayStatusListener(mPlayStatusListener);
            // Fills the parent and moves back to 0,0, undoing the size and offset that
            // playWindowVideo may have set.
            ViewGroup.LayoutParams params = v_video.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            v_video.setLayoutParams(params);
            v_video.setX(0);
            v_video.setY(0);
            v_video.setShowLoading(false);
            // A level other than -1 makes this a type 2 video with its loading indicator shown and
            // code 1 sent. Otherwise it is type 1 without a loading indicator.
            if (videoType != -1) {
                v_video.setShowLoading(true);
                mCurrentVideoType = 2;
                sendVideoEvent(1);
            } else
                mCurrentVideoType = 1;

            mLoopPlay = loop;
            mStartTime = startTime;
            v_video.setCompetitionId(competitionId);
            boolean flag = mLifeCycle == LifeCycle.RESUME;
            Log.e(TAG, "fullScreenVideoChange flag= " + flag);
            // Only a resumed activity restarts playback now. Otherwise the stored id and type let
            // resumeVideo start it on the next onResume.
            if (flag) {
                v_video.stopPlayback();
                v_video.setVisibility(View.GONE);
                mHandler.removeCallbacks(mPlayVideoRunnable);
                mHandler.postDelayed(mPlayVideoRunnable, 1500);
            }
        } else {
            // Stop request: starts the throw-screen service, restores the tab background, and
            // cancels any pending start before the player is reset.
            IThrowScreenService iThrowScreenService = ARouter.getInstance().navigation
                    (IThrowScreenService.class);
            if (iThrowScreenService != null) {
                iThrowScreenService.startThrowService(BaseApplication.sContext);
            }
            if (!TextUtils.isEmpty(mBackgroundUrl)) {
                ivBackground.setImageUrl(mBackgroundUrl);
            }
            mHandler.removeCallbacks(mPlayVideoRunnable);
            resetVideoSafe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate....");
        //设置不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置布局
        setContentView(LayoutIds.main_activity_home);
        Log.d(TAG, "onCreate  BaseApplication.sChannel=" + BaseApplication.sChannel);
        // Same channel-to-drawable choice as showLoadingView, applied to the window background.
        if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
            getWindow().getDecorView().setBackgroundResource(DrawableResourceIds.common_img_atv_start_tcl);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
            getWindow().getDecorView().setBackgroundResource(DrawableResourceIds.common_img_atv_start_chuangwei);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            getWindow().getDecorView().setBackgroundResource(DrawableResourceIds.common_img_atv_start_haixin);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150119") || TextUtils.equals(BaseApplication.sChannel, "150103")) {
            getWindow().getDecorView().setBackgroundResource(DrawableResourceIds.common_img_atv_start_kangjia);
        } else if (!TextUtils.isEmpty(BaseApplication.sChannel)) {
            getWindow().getDecorView().setBackgroundResource(DrawableResourceIds.common_img_atv_start_common);
        } else {
            getWindow().getDecorView().setBackgroundResource(DrawableResourceIds.common_img_atv_start);
        }
        mTabId = getTabIdFromIntent(getIntent());
        mHeadOffset = SizeUtil.getInstance(HomeActivity.this).scale(100);
        homeViewPager.addOnPageChangeListener(this);
        mFilter4K = BaseApplication.filter4K;
        mFilterYourLike = BaseApplication.filterYourlike;
        //初始化present
        mPresenter = new HomePresentImp(this);
        mPresenter.setView(this);
        mPresenter.initNewTvSdk();
        BaseApplication.newtvSDKUserLog.logUpload(88, "0," + BaseApplication.sVersionName);
        loadCachedHomeData();

        // Only logs focus moves.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new
                                                                                                ViewTreeObserver.OnGlobalFocusChangeListener() {
                                                                                                    @Override
                                                                                                    public void onGlobalFocusChanged(View oldFocus, View
                                                                                                            newFocus) {
                                                                                                        if (newFocus != null) {
                                                                                                            LogUtil.d(TAG, "onGlobalFocusChanged " + oldFocus + ", " + newFocus);
                                                                                                        }
                                                                                                    }
                                                                                                });
        // Keeps the pager itself out of D-pad focus search.
        homeViewPager.setFocusable(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SubscribeManager.sendPendingNotifications();
            }
        }, 3000);

        // The receiver is registered for one channel only. onDestroy unregisters it when it is
        // non-null.
        if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            mHomeWatcherReceiver = new HiSenseHomeWatcherReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mHomeWatcherReceiver, intentFilter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "onNewIntent.....");
        mTabId = getTabIdFromIntent(intent);
        if (!TextUtils.isEmpty(mTabId)) {
            loadCachedHomeData();
        }
    }

    /**
     * Returns "" both for a null intent and for a missing extra.
     */
    private String getTabIdFromIntent(Intent intent) {
        String tabId = "";
        if (intent != null) {
            tabId = intent.getStringExtra("tabId");
        }
        return tabId == null ? "" : tabId;
    }


    /**
     * Each reconnect asks the presenter for an update of type 0.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        LogUtil.d(TAG, "onNetworkConnected!!!");
        mPresenter.checkUpdate(0);
    }

    /**
     * Does nothing while SDK auth is off. A cache that lacks the requested tab is dropped, so the
     * network load decides the tabs. A usable cache is shown as a type 1 load, with a delayed
     * refresh of 10. With no usable cache, loading is shown and a type 1 network load is
     * requested.
     */
    private void loadCachedHomeData() {

        if (!BaseApplication.newtvSDKAuth) {
            return;
        }
        HomeDataBean localData = mPresenter.getCacheData();
        mPresenter.filterAbandonedData(localData);

        //若需要跳转的tab不在本地数据中，则不使用本地数据
        if (!TextUtils.isEmpty(mTabId) && localData != null && localData.getTop() != null) {
            boolean exists = false;
            for (HomePageBean page : localData.getTop()) {
                if (page == null) continue;
                String id = page.getGuid();
                if (mTabId.equals(id)) {
                    exists = true;
                }
            }
            if (!exists) {
                localData = null;
            }
        }

        if (localData != null && localData.getTop() != null && localData.getTop().size() > 0) {
            onHomeDataLoaded(localData, 1);
            mPresenter.delayRefresh(10);
        } else {
            prepareHomeLoad();
            mPresenter.refreshHomeData(1);
        }
    }

    /**
     * Matches the label against each tab id turned into a string, and the first match wins. It
     * requires home data to be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump2page(LabelValue item) {
        if (TextUtils.isEmpty(item.getLabel())) return;
        int position = -1;
        for (int i = 0; i < mHomeData.getTop().size(); i++) {
            boolean jump = item.getLabel().equals("" + mHomeData.getTop().get(i).getId());
            if (jump) {
                position = i;
                break;
            }
        }
        LogUtil.d(TAG, "jump2page position===" + position + ";id==" + item.getLabel());
        if (position != -1) {
            mTabView.navigateToIndex(position, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialItemClick(TextValue item) {
        openSpecialItem(item.getText());
    }

    /**
     * FOCUS_RIGHT moves one page right, capped at the last page, and any other index moves left,
     * capped at 0. For example, with 5 pages at index 4, right stays at 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScrollPage(IndexValue item) {
        int index = homeViewPager.getCurrentItem();
        if (item.getIndex() == View.FOCUS_RIGHT) {
            index = Math.min(mHomeData.getTop().size() - 1, index + 1);
        } else {
            index = Math.max(0, index - 1);
        }
        homeViewPager.setCurrentItem(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOutTop(PlayerHolder holder) {
        mTabView.focusDefaultTab();
    }

    /**
     * Places the bubble at the x of the status bar message-center item and hides it after 5000 ms.
     * Each event posts its own hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNewMessageView.getLayoutParams();
        layoutParams.leftMargin = statusBarView.getMessageCenterCenterX();
        mNewMessageView.setLayoutParams(layoutParams);
        mNewMessageView.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNewMessageView.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Offline, an error dialog offers retry, which calls this method again and re-checks the
     * network, or cancel, which hides the loading. Online, the URL is opened directly.
     */
    private void openSpecialItem(final String url) {
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showErrorDialog("", "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSpecialItem(url);
                        }
                    }, "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideLoading();
                        }
                    });
        } else {
            AtvUtils.openUri(HomeActivity.this, url);
        }
    }


    /**
     * Clears any running fade, makes the cover visible, and fades it from 0.3 to full alpha over
     * the given time.
     */
    private void showCoverAnimation(long time) {
        LogUtil.v(TAG, "coverVisible:" + "time= " + time);
        iv_cover.clearAnimation();
        iv_cover.setVisibility(View.VISIBLE);
        iv_cover.setAnimation(mFadeInAnimation);
        mFadeInAnimation.setDuration(time);
        mFadeInAnimation.start();
    }

    /**
     * A time of 0 hides the cover at once. Any other time fades it to zero alpha with fill-after,
     * and the view then stays VISIBLE, so getVisibility checks still see it as visible.
     */
    private void hideCoverAnimation(long time) {
        LogUtil.v(TAG, "coverGone:" + "time= " + time);
        iv_cover.clearAnimation();
        if (time != 0) {
            iv_cover.setAnimation(mFadeOutAnimation);
            mFadeOutAnimation.setDuration(time);
            mFadeOutAnimation.setFillAfter(true);
            mFadeOutAnimation.start();
        } else {
            iv_cover.setVisibility(View.GONE);
        }
    }

    /**
     * Only type 2 videos report. The codes used in this class are 0 for completion without
     * looping, 1 for a start request, 2 for playing or no video, and 3 for an error.
     */
    private void sendVideoEvent(int code) {
        if (mCurrentVideoType == 2) {
            Counter counter = new Counter();
            counter.count = code;
            EventBus.getDefault().post(counter);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleStatusBar(ToggleState event) {
        setStatusBarVisible(event.isEnabled());
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLineChangeEvent(ProfileHolder event) {
        mTimeLineChanged = true;
    }

    /**
     * Pairs with prepareHomeLoad, using the same channel test to hide whichever loading view it
     * showed.
     */
    public void refreshHomeLayout() {
        if (!"150136".equals(BaseApplication.sChannel)) {
            hideLoading();
        } else {
            hideLoadingView();
        }
    }


    //首页tab列表是否有变化
    private boolean isHomeTabListChanged() {
        // Returns true when there is no old data, when the tab count differs, or when any guid
        // differs at the same index. For example, the same guids in a new order count as changed.
        if (mOldHomeData == null || mHomeData.getTop().size() != mOldHomeData.getTop().size()) {
            return true;
        }
        for (int i = 0; i < mHomeData.getTop().size(); i++) {
            if (!mHomeData.getTop().get(i).getGuid().equals(mOldHomeData.getTop().get(i).getGuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pushed to the UI thread because the presenter may report errors from another thread.
     */
    @Override
    public void onThrowable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError2();
            }
        });
    }

    @Override
    public void onHomeDataLoaded(HomeDataBean data, int type) {
        if (type == 1) {
            sInitializing = false;
        }
        mHomeData = data;
        if (mDataLoaded && mOldHomeData != null) {
            // Remembers the guid shown before the reload, so computeDefaultPosition can return to
            // it.
            mLastTabId = mOldHomeData.getTop().get(homeViewPager.getCurrentItem()).getGuid();
        }
        // Sync duration is the data period with a floor of 60, plus a random 0–9. For example, a
        // period of 30 gives 60–69, and 120 gives 120–129.
        BaseApplication.mSportsSyncDuration = Math.max(60, data.getMdSyncPeriod()) + new Random().nextInt(10);
        mRefreshRollCover = (type == 1 || type == 2);

        // A type 2 load with a changed tab list, or a type 2 or other load whose current page
        // changed, is upgraded to a full rebuild.
        if ((type == 2 && isHomeTabListChanged()) || (type != 1 && isCurrentPageChanged())) {
            type = 1;
        }
        LogUtil.d(TAG, "refreshType===" + type);
        // Missing old data also forces a full rebuild. The rebuild stops both players before the
        // pager is replaced.
        if (type == 1 || mOldHomeData == null) {
            prepareHomeLoad();
            resetVideoSafe();
            mFullVideoView.stopPlay();
            handleHomeData();
        } else if (type == 2) {
            mTabView.setTabsRangeChanged(mHomeData.getTop());
            // Clearing and re-requesting focus, and toggling selection, on the focused tab makes
            // it redraw with the new range.
            if (mTabView.hasFocus()) {
                View view = mTabView.getFocusedChild();
                if (view != null) {
                    view.clearFocus();
                    view.requestFocus();
                    view.setSelected(false);
                    view.setSelected(true);
                }
            }
            EventBus.getDefault().post(new SessionHolder());
        } else {
            EventBus.getDefault().post(new SessionHolder());
        }

        // Set last, so a first rebuild inside this call still sees false in computeDefaultPosition
        // and onError2.
        mDataLoaded = true;
    }

    @Override
    public void onCloneHomeData() {
        mOldHomeData = mHomeData;
    }

    @Override
    public void onLoginFailed(String errorCode, String userUuid) {
        showAuthFailedLayout(errorCode, userUuid);
    }

    private void showAuthFailedLayout(String errorCode, String userUuid) {
        // Only error code "1" counts as success. Any other value, null included, turns SDK auth
        // off, which makes dispatchKeyEvent pass keys straight through and loadCachedHomeData
        // return early. The failure layout shows the code and id, and its focused button finishes
        // the activity.
        if (!"1".equals(errorCode)) {
            //鉴权失败
            BaseApplication.newtvSDKAuth = false;
            mAuthFailedLayout.setVisibility(View.VISIBLE);
            Log.e("PresentIm--" + "初始化NewTVsdk", "showAuthFailedLayout:" + errorCode +
                    " mAuthFailedLayout = " + mAuthFailedLayout);

            TextView unnormal = (TextView) mAuthFailedLayout.findViewById(ViewIds.tip_unnormal);
            unnormal.setText("认证网络异常（" + userUuid + "）");
            TextView netSpeed = (TextView) mAuthFailedLayout.findViewById(ViewIds.error_code);
            netSpeed.setText("错误码：" + errorCode);
            TextView uuID = (TextView) mAuthFailedLayout.findViewById(ViewIds.error_code_mac);
            uuID.setText("MAC：" + userUuid);
            Log.e("PresentIm--" + "初始化NewTVsdk", "showAuthFailedLayout111: " + "mAuthFailedLayout = " + mAuthFailedLayout);
            LinearLayout button = (DecorLinearLayout) mAuthFailedLayout.findViewById
                    (ViewIds.auth_failed_button_layout);
            button.requestFocus();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            //鉴权成功, 正常显示布局
            BaseApplication.newtvSDKAuth = true;
            mAuthFailedLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onError2() {
        refreshHomeLayout();
        if (!mDataLoaded) {
            showErrorDialog(false, "", "退出应用", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppExitUtils.killApp();
                        }
                    },
                    "", null);
        }
    }

    @Override
    public void onBackPressed() {
        // When focus is inside a page, back hides that page and returns focus to the tabs instead
        // of exiting.
        if (!mTabView.hasFocus()) {
            if (mHomePagerAdapter != null) {
                Object fragment = mHomePagerAdapter.instantiateItem(homeViewPager,
                        homeViewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onPageHidden();
                    mTabView.focusDefaultTab();
                    return;
                }
            }
        }
        // Next the base class may consume back. Otherwise an exit dialog is created once and not
        // shown again while it is already showing.
        if (interceptBackPressed()) {
            return;
        }
        if (mExitDialog == null) {
            mExitDialog = new ExitDialog(this);
        }
        if (mExitDialog.isShowing()) {
            return;
        }
        mExitDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "HomeActivity onStart...");
        // Paired with onStop, which unregisters and cancels the timer, so events and polling run
        // only while the activity is started.
        EventBus.getDefault().register(this);
        startRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume,lastPageName:" + mLastPageName);
        // Set before resumeVideo, whose restart depends on the RESUME state.
        mLifeCycle = LifeCycle.RESUME;
        beginPageStat();
        resumeVideo();
        mJumpToRoll = false;
        boolean filter4K = BaseApplication.filter4K;
        // Only one branch runs per resume. A 4K-filter change forces a network reload with key
        // blocking and loading shown, a your-like change reloads from cache, and otherwise users
        // without a token get the reminder after 1 s.
        if (mFilter4K != filter4K) {
            mRefreshing = true;
            mFilter4K = filter4K;
            prepareHomeLoad();
            clearUpdateTimes();
            mPresenter.refreshHomeData(1);
        } else {
            boolean filterYourlike = BaseApplication.filterYourlike;
            if (mFilterYourLike != filterYourlike) {
                mFilterYourLike = filterYourlike;
                loadCachedHomeData();
            } else if (TextUtils.isEmpty(UserUtils.getToken())) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSubscribeReminder();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving RESUME makes a pending mPlayVideoRunnable skip its start.
        mLifeCycle = LifeCycle.PAUSE;
        endPageStat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "HomeActivity onStop...");
        mLifeCycle = LifeCycle.STOP;
        // Stops polling and video, and unregisters from EventBus, so no events arrive while
        // stopped.
        cancelRefreshTimer();
        stopVideo();
        EventBus.getDefault().unregister(this);
    }

    // 不保存实例状态
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected position:" + position);
        // Stats are guarded because the index may not exist in the current data. updateBackground
        // runs afterwards, outside that guard.
        try {
            HomePageBean homePageBean = mHomeData.getTop().get(position);
            reportTabStat(homePageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateBackground(position);
    }

    private void reportTabStat(HomePageBean homePageBean) {
        // Stats are recorded only while this activity is on top. Live tabs set the match id. Roll
        // tabs set the action type and skip page tracking.
        if (!AppUtils.isTopActivity(this, HomeActivity.class.getName())) {
            return;
        }

        if (homePageBean == null) {
            return;
        }

        if ("live".equals(homePageBean.getTab_type())) {
            SAMatchAction.SAMatchIdAction.setMatchId(homePageBean.getGuid());
        }

        if ("roll".equals(homePageBean.getTab_type())) {
            SAAppTypeAction.setActionType(homePageBean.getGuid());
            return;
        }

        String pageName = homePageBean.getGuid();

        // 上一个页面的id, 首次为空
        if (mLastPageName == null) {
            SAMatchAction.trackPageEnter(this, pageName);
            mLastPageName = pageName;

            return;
        }

        if (TextUtils.equals(pageName, mLastPageName)) {
            return;
        }

        SAMatchAction.trackPageEnd(this, mLastPageName);
        SAMatchAction.trackPageEnter(this, pageName);

        mLastPageName = pageName;

    }

    private void updateBackground(int position) {
        // Clears both images first. mBackgroundUrl is updated even for a video page, where only
        // the cover is hidden, because fullScreenVideoChange uses it as a fallback.
        GlideImageLoader.clear(ivBackground);
        GlideImageLoader.clear(iv_cover);
        mBackgroundUrl = mHomeData.getTop().get(position).getBgimg();
        String tag = getCurrentFragmentTag();
        LogUtil.v(TAG, "setHomeBackground: currentFragment=" + tag);
        if (!"video".equals(tag)) {
            ivBackground.setImageUrl(mBackgroundUrl);
        } else {
            hideCoverAnimation(0);
        }
    }

    public void setStatusBarVisible(boolean showStatusbar) {
        LogUtil.d(TAG, "toggleShowStatusBar showStatusbar:" + showStatusbar);
        // Showing puts the header back in place, shows the status bar and fades out the header
        // backdrop. Hiding slides the header up by mHeadOffset and reverses both fades.
        if (showStatusbar) {
            headContainer.animate().translationY(0);
            statusBarView.animate().alpha(1.0f);
            headBackground.animate().alpha(0.0f);
        } else {
            headContainer.animate().translationY(-mHeadOffset);
            statusBarView.animate().alpha(0.0f);
            headBackground.animate().alpha(1.0f);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending task. Callbacks that null-check mHandler, such as the carousel
        // arrival, then do nothing.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        LiveCenterManager.getInstance().reset();
        mPresenter.release();

        HiSenseHomeWatcherReceiver receiver = mHomeWatcherReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null without old data. The index is not bounds-checked.
     */
    public HomePageBean getPreviousPage(int index) {
        if (mOldHomeData != null) {
            return mOldHomeData.getTop().get(index);
        }
        return null;
    }

    /**
     * An index past the end returns the last page. For example, size 3 with index 5 returns item
     * 2. Returns null when there is no data or the list is empty.
     */
    public HomePageBean getPageClamped(int index) {
        if (mHomeData != null) {
            List<HomePageBean> list = mHomeData.getTop();
            if (list != null && list.size() > 0) {
                if (index < list.size()) {
                    return list.get(index);
                }
                return list.get(list.size() - 1);
            }
        }
        return null;
    }


    /**
     * For a target past the last visible tab, a one-shot pager listener retries the focus request
     * when that page is selected, then refreshes the tab adapter. The listener removes itself on
     * the first selection, even one for a different page.
     */
    private void requestTabFocus(final int position) {
        if (position <= mTabView.getLastVisiblePosition()) {
            return;
        }
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                homeViewPager.removeOnPageChangeListener(this);
                if (position == page) {
                    LogUtil.d(TAG, "retry requestFocusPosition: " + position);
                    try {
                        mTabView.requestFocusPosition(position);
                        mTabView.post(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.Adapter adapter = mTabView.getGridView().getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } catch (NullPointerException e) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Ends the open page session on pause. beginPageStat reopens the same page on resume once this
     * has run.
     */
    private void endPageStat() {
        mPageStatPaused = true;
        if (mLastPageName != null) {
            SAMatchAction.trackPageEnd(this, mLastPageName);
        }
    }

    private void beginPageStat() {
        if (mPageStatPaused) {
            if (mLastPageName != null) {
                SAMatchAction.trackPageEnter(this, mLastPageName);
            }
        }
    }

    /**
     * Width and height are scaled through SizeUtil, while the x and y offsets are used as given.
     * The video starts only when the activity is resumed, and resumeVideo does not restart type 0.
     */
    private void playWindowVideo(PollState item) {
        String videoId = item.message;
        Log.e(TAG, "windowVideoPlay: videoId=" + videoId);
        if (TextUtils.isEmpty(videoId)) return;
        String vid = videoId;
        v_video.addSurface();
        int h = item.height, w = item.width, x = item.offsetX, y = item.offsetY;
        ViewGroup.LayoutParams params = v_video.getLayoutParams();
        params.width = SizeUtil.getInstance(BaseApplication.sContext).scale(w);
        params.height = SizeUtil.getInstance(BaseApplication.sContext).scale(h);
        v_video.setLayoutParams(params);
        v_video.setX(x);
        v_video.setY(y);
        v_video.setVisibility(View.VISIBLE);
        v_video.setiFreshPlayStatusListener(mPlayStatusListener);
        mCurrentVideoType = 0;
        v_video.setShowLoading(true);
        mCurrentVideoId = videoId;
        v_video.setVId(vid);
        boolean flag = mLifeCycle == LifeCycle.RESUME;
        Log.e(TAG, "windowVideoEvent home activity visible= " + flag);
        if (flag)
            v_video.startPlayByUrl(vid, "11");
    }

    /**
     * Clears all video state and hides cover, shade and player. It touches views, so it must run
     * on the main thread.
     */
    private void resetVideoState() {
        mCurrentVideoType = -1;
        mCurrentVideoId = "";
        mCurrentSectionId = "";
        mLoopPlay = false;
        mStartTime = "";
        hideCoverAnimation(0);
        v_videoShade.setVisibility(View.GONE);
        if (v_video != null) {
            v_video.setShowLoading(false);
            v_video.setVId("");
            v_video.stopPlayback();
            v_video.setVisibility(View.GONE);
        }

    }

    private void resetVideoSafe() {
        Log.i(TAG, "resetVideoSafe..");
        // Detects the UI thread by its thread name "main".
        boolean isMainThread = "main".equals(Thread.currentThread().getName());
        if (!isMainThread) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetVideoState();
                }
            });
        } else {
            resetVideoState();
        }
    }

    private void resumeVideo() {
        Log.e(TAG, "resumeVideo: mCurrentVidwoType=" + mCurrentVideoType);
        if (v_video != null) {
            // Type 0 only becomes visible again. Types 1 and 2 are reset if the page no longer
            // wants playback. Otherwise the throw service is stopped after 800 ms and playback
            // restarts through the 1500 ms runnable. Type -1 returns early.
            switch (mCurrentVideoType) {
                case 0:
                    break;
                case 1:
                case 2:
                    boolean needPlay = currentFragmentNeedsPlay();
                    if (!needPlay) {
                        resetVideoState();
                        return;
                    }
                    v_video.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IThrowScreenService iThrowScreenService = ARouter.getInstance().navigation(IThrowScreenService.class);
                            if (iThrowScreenService != null) {
                                iThrowScreenService.stopThrowService(false);
                            }
                        }
                    }, 800);
                    boolean flag = mLifeCycle == LifeCycle.RESUME;
                    if (flag) {
                        v_video.stopPlayback();
                        v_video.setVisibility(View.GONE);
                        mHandler.removeCallbacks(mPlayVideoRunnable);
                        mHandler.postDelayed(mPlayVideoRunnable, 1500);
                    }
                    break;
                default:
                    return;
            }
            Log.e(TAG, "resumeVideo: vId=" + mCurrentVideoId);
            if (!TextUtils.isEmpty(mCurrentVideoId)) {
                Log.e(TAG, "resumeVideo: start");
                v_video.setVisibility(View.VISIBLE);
            }
        }
    }

    private void stopVideo() {
        Log.e(TAG, "stopVideo: mCurrentVidwoType=" + mCurrentVideoType);
        if (v_video != null) {
            // A window video also tells its sender with message 2. Types 1 and 2 bring the cover
            // up with a 5 ms fade before playback stops.
            switch (mCurrentVideoType) {
                case 0:
                    v_video.stopPlayback();
                    if (mWindowVideoEvent != null && mWindowVideoEvent.handler != null) {
                        mWindowVideoEvent.handler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                case 1:
                    showCoverAnimation(5);
                    v_video.stopPlayback();
                    break;
                default:
                    v_video.stopPlayback();
                    break;
            }
        }
    }

    /**
     * States written to mLifeCycle by onResume, onPause and onStop. Only RESUME permits a playback
     * start.
     */
    private enum LifeCycle {
        PAUSE,
        STOP,
        RESUME,
    }
}
