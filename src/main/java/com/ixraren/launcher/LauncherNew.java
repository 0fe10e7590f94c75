/*
 * The home screen of a TV launcher. It builds a ViewPager of tab fragments from home data
 * delivered by HomePresenter, keeps a row of HomeTitleView titles (title i belongs to page i) in
 * step with the selected page, and routes remote-control keys and focus moves between the status
 * bar, the title row, the live wallpaper player and the current fragment. Data passed to
 * refreshData is either rebuilt at once or parked in HomeDataFactory.homeDataInConst until a
 * resume that follows a stop. Around that rebuild, OnResumeUpdateData saves the focus position in
 * shared fields, puts focus back afterwards, and resetUpdateParam clears those fields. A Handler
 * shows a loading layout, waits, and then launches a jump target; lifecycle callbacks are
 * forwarded to the presenter and to TvPlayerManager.
 */
package com.ixraren.launcher;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.arouter.util.SonyUtil;
import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.data.gson.ottepg.HomeDataCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;
import com.ixraren.launcher.update.UpdateManager;
import com.ixraren.launcher.adcache.AdCacheMgr;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.model.home.HomeDataFactory;
import com.ixraren.launcher.mvpview.home.CommonMvpView;
import com.ixraren.launcher.mvpview.home.HomeMvpView;
import com.ixraren.launcher.mvpview.home.RecommendMvpView;
import com.ixraren.launcher.mvpview.home.SportMvpView;
import com.ixraren.launcher.presenter.home.HomePresenter;
import com.ixraren.launcher.presenter.home.TvProgramPresenter;
import com.ixraren.launcher.systemui.SystemUILayout;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ExitUtils;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.utils.TvPlayerManager;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.home.HomeLeftNav;
import com.ixraren.launcher.view.home.HomeLeftNavContainer;
import com.ixraren.launcher.view.home.HomePagerAdapter;
import com.ixraren.launcher.view.home.HomePhotoHandlers;
import com.ixraren.launcher.view.home.HomeTitleContainer;
import com.ixraren.launcher.view.home.HomeTitleView;
import com.ixraren.launcher.view.home.fragment.FragmentBase;
import com.ixraren.launcher.view.home.fragment.FragmentCommon;
import com.ixraren.launcher.view.home.fragment.FragmentRecommend;
import com.ixraren.launcher.view.home.fragment.FragmentSport;
import com.ixraren.launcher.view.home.fragment.FragmentTv;
import com.ixraren.ottplayer.app.AppConfig;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the decor view's global focus listener (findViews), as the pager's page
 * listener (findViews) and as the title row's child focus listener (refreshTitle); getNextFocus
 * answers HomeLeftNavContainer's focus search.
 */
public class LauncherNew extends BaseActivity implements HomeMvpView, ViewTreeObserver.OnGlobalFocusChangeListener,
        View.OnFocusChangeListener,
        ViewPager.OnPageChangeListener, HomeLeftNavContainer.FocusSearchDelegate, View.OnLayoutChangeListener {

    /**
     * Intent extra keys read by onNewIntent in this order: VIEW_SIGNAL_SOURCE ends handling,
     * VIEW_RECOMMEND jumps to the recommend tab, and VIEW_CHANNEL runs testForFactory; the first
     * true one wins.
     */
    public static final String CHANGE_SOURCEID = "CHANGE_SOURCEID";
    public static final String VIEW_FULL_SCREEN = "VIEW_FULL_SCREEN";
    public static final String VIEW_CHANNEL = "VIEW_CHANNEL";
    public static final String VIEW_RECOMMEND = "VIEW_RECOMMEND";
    public static final String VIEW_SIGNAL_SOURCE = "VIEW_SIGNAL_SOURCE";

    private static final String TAG = "Launcher";
    public static final float SCALEXY = 1.2f;
    /**
     * findViews scales this value with DisplayUtil and subtracts it twice from the border's width
     * and height.
     */
    private final int borderLineWidth = 6;// 单位 px
    private BaseErrorView mBevPay;
    public final static int COUNT_SPAN_RECYCLER_VIEW = 6;
    public HomePhotoHandlers mHomePhotoHandlers;
    /**
     * Written only by initWallpaperView; false means the live player fills the screen, so on page
     * 0 Back goes to the player first and onResume gives the player its focus back.
     */
    private boolean isWallpaperViewSmall = true;
    /**
     * Page the launcher returns to; starts at 1 and is recomputed by getUserDefaultIndex, and
     * fragmentRequestDefaultFocus clamps it to 0 when it is past the last page.
     */
    private int mDefaultSelectIndex = 1;
    /**
     * While true, dispatchKeyEvent consumes every key that gets past the update-dialog and
     * loading-layout checks.
     */
    private boolean mMaskViewVisible = false;
    /**
     * Static, so it is not tied to a single activity instance; assigned in updateAdapter.
     */
    public static HomeDataCms mHomeData;
    private static boolean sHasPreLoadUserCenter = false;
    private HomeTitleContainer mLlTitleContainer;
    private FrameLayout mFlUnderLineWrapper;
    private SystemUILayout systemUILayout;
    /**
     * Padding of the title shadow drawable, added into the border's size in findViews.
     */
    private Rect mBorderPaddingRect;
    private FrameLayout mFlTopTitleWrapper;
    private ImageView mIvTitleBorder;
    private HomePagerAdapter mAdapter;
    private TvPlayerManager tvPlayerManager;
    /**
     * Fragment count recorded at the end of each onGlobalFocusChanged; here it is only logged.
     */
    public int mLastSize = -1;
    /**
     * Created lazily by addHomeGlobalFocusChangedListener; copy-on-write, so a listener may remove
     * itself during the loop in onGlobalFocusChanged without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<HomeViewChangedListener> mHomeViewChangedListeners;
    private TextViewDip mHomeVersion;
    /**
     * Set when refreshData parks data; OnUpdateLauncherData applies parked data only while this is
     * true, and resetUpdateParam clears it.
     */
    private boolean bOnResumeNeedUpdateData = false;
    private boolean mCanBackPress = false;
    public boolean isFirst = true;
    public ViewPager mViewPager;
    private ImageView mIvCibn;
    private Drawable mLeftSmallYellowIndicatorDrawable;
    private Drawable mLeftSmallTransIndicatorDrawable;

    /**
     * Loading layout shown while a delayed jump is pending; while it is visible, dispatchKeyEvent
     * drops every key except Back.
     */
    private LinearLayout mVstLayout;

    public static String HOME_SAVE_VER_TITLE = null;
    public static int HOME_SAVE_VER_SELECTION = 0;
    public static RecyclerView.RecycledViewPool RECYCLED_VIEW_POOL = new RecyclerView.RecycledViewPool();
    public static boolean isUpdateFirst = true;
    public static boolean isWallpaperDestroy = true;
    int currentBootEntryIndex = 1;
    //在数据刷新之后要重新获取焦点，这是重新获取之前所需要的临时存储
    public boolean isRunOnResume = false;
    /**
     * True from onStop until resetUpdateParam clears it; parked data is applied only after a stop,
     * unless the first-time flag is still set.
     */
    boolean isOnStop;
    /**
     * Index of the focused child inside the saved recycler section, -1 when unknown; captured
     * before a rebuild and used to refocus after it.
     */
    int lastFocusViewPos = -1;
    /**
     * Recycler section that was current on a FragmentCommon page before the rebuild, -1 when none
     * was recorded.
     */
    int lastSection = -1;
    /**
     * Set when the title row held focus before the rebuild; focus is then returned to the current
     * title instead of the content.
     */
    boolean isTitleNeedFocus = false;
    /**
     * Set when a FragmentCommon's left nav held focus; focus then goes back to the nav item at
     * lastSection.
     */
    boolean isLeftNavNeedFocus = false;
    /**
     * True only while OnResumeUpdateData rebuilds the pages; onGlobalFocusChanged ignores every
     * focus move during that time.
     */
    boolean isOtherNeedFocus = false;
    private TvProgramPresenter tvProgramPresenter;
    /**
     * Whether the last key to reach the end of dispatchKeyEvent was a Back or Escape key-down; the
     * Back key-up branch runs only when this is true.
     */
    private boolean bLastEventBackDown;

    private SoftReference<View> mPreViewRef;

    public static final int BUY_SVIP_FOR_SYTJW = 301;

    /**
     * Focused view captured at the start of each dispatchKeyEvent; onGlobalFocusChanged uses it
     * when the framework passes a null old focus.
     */
    private View oldFocus;
    /**
     * Two-step jump: LOADING shows the loading layout and reposts START with the same
     * JumpPramsOttEpg after Constants.START_VST_DURATION; START launches the target and hides the
     * layout. refreshHome gives this handler to every FragmentCommon, and cancelVst clears all of
     * its messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.MSG_HANDLE_START_VST_LOADING) {
                Message message = Message.obtain(handler, Constants.MSG_HANDLE_START_VST, msg.obj);
                showVstVisiblility(true);
                // Dropping any pending START first means a repeated request restarts the delay
                // instead of queueing two launches.
                handler.removeMessages(Constants.MSG_HANDLE_START_VST);
                sendMessageDelayed(message, Constants.START_VST_DURATION);
            } else if (msg.what == Constants.MSG_HANDLE_START_VST) {
                final JumpPramsOttEpg params = (JumpPramsOttEpg) msg.obj;
                CommonUtils.startActivityWithJumpPrams(params);
                showVstVisiblility(false);
            }
        }
    };

    /**
     * Held only while the wallpaper player is visible; see switchWakeLock.
     */
    private PowerManager.WakeLock mWakeLock;
    private HomePresenter mHomePresenter;
    /**
     * Previous page position; scrollTitleContainterWithPager compares it with the new position to
     * decide which way the title row scrolls.
     */
    private int mLastIndex = mDefaultSelectIndex;
    public static String HOME_SAVE_HOR_TITLE = null;
    private ArrayList<FragmentBase> mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        //增加数据的第三方来源统计和push统计
        Uri uri = getIntent().getData();
        // A data URI without from_self equal to "1" (case-insensitive), or with no from_self at
        // all, counts as a third-party start and sends the home page event at once. A
        // from_push_message value also counts as a push start, so one intent can report both.
        if (uri != null) { //present uri
            String internal = uri.getQueryParameter("from_self");
            if (internal == null || !internal.equalsIgnoreCase("1")) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
                BipManager.getInstance().onEvent("page_home", null, null, null);
                BipManager.getInstance().sendToServerImmediately();
            }

            String pushMsg = uri.getQueryParameter("from_push_message");
            if ("from_push_message".equals(pushMsg)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }

            // For one fixed channel value, a matching URI scheme additionally reports a start with
            // a third-page marker and flushes at once.
            if ("150122".equals(UrlValue.sChannel)) {
                String scheme = uri.getScheme();
                if ("pptv.atv".equalsIgnoreCase(scheme)) {
                    DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_home"));
                    BipManager.sendToServerImmediately();
                }
            }
        } else {
            // Without a URI, the same two checks read string extras instead; a missing from_self
            // extra also counts as a third-party start.
            String from_internal = getIntent().getStringExtra("from_self");
            if (!"1".equals(from_internal)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
                BipManager.getInstance().onEvent("page_home", null, null, null);
                BipManager.getInstance().sendToServerImmediately();
            }

            String pushMsg = getIntent().getStringExtra("from_push_message");
            if ("from_push_message".equals(pushMsg)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        }

        // The presenter must exist and know this activity before refreshHomeData is called,
        // because both of the next lines go through mHomePresenter.
        initHomePresenters();
        mHomePresenter.setLauncherNew(this);

        mHomePresenter.refreshHomeData(false); //Begin to request data from server.
        LogUtils.e(TAG, "onCreate systemui enableStatusBar false");
        setContentView(R.layout.activity_launcher_layout);
        LogUtils.e(TAG, "onCreate1");
        // findViews creates tvPlayerManager, which initWallpaperView uses at once, so these two
        // calls must stay in this order.
        findViews();
        initWallpaperView(true);

        AdCacheMgr.getsInstance(AtvUtils.sContext).sendBootAdStatistics();//统计开机广告

        mHomePhotoHandlers = new HomePhotoHandlers();
        mHomePhotoHandlers.attachView(this);
        TvApplication.list = null;

        SonyUtil.getIns().scheduleSyncingChannel();
    }

    /**
     * Adds FLAG_FULLSCREEN only when the system property persist.sys.factorymodel reads "1"; any
     * other value leaves the window as it is.
     */
    private void fullscreenWhenFactoryModel() { //工厂模式全屏
        String isFactorymode = com.ixraren.common.data.utils.CommonUtils.getSystemPropty("persist.sys.factorymodel");
        if ("1".equals(isFactorymode)) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Returns the position of the first fragment whose key_title argument equals the
     * title_recommend_home string, or 0 when there are no fragments or none matches. Example:
     * titles [TV, Recommend, Sports] give 1. Each fragment must carry an arguments Bundle, because
     * getArguments() is read without a null check.
     */
    private int getUserDefaultIndex() {
        if (mFragments == null || mFragments.isEmpty() || mFragments.size() < 1) {
            return 0;
        }

        String recommendString = getContext().getString(R.string.title_recommend_home);
        int i = 0;
        for (FragmentBase fragment : mFragments) {
            if (!recommendString.equals(fragment.getArguments().getString("key_title"))) {
                i++;
                continue;
            }
            return i;
        }
        return 0;
    }

    /**
     * 显示vst加载动画
     */
    public void showVstVisiblility(boolean isVisible) {
        if (mVstLayout != null) {
            mVstLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void findViews() {
        mBevPay = (BaseErrorView) findViewById(R.id.bev_pay);
        mVstLayout = (LinearLayout) findViewById(R.id.loading_vst_layout);

        // These are design sizes; DisplayUtil.heightOf and widthOf convert them to the current
        // screen before they are used.
        int topTitleHeight = 224;
        int topBoderMargin = 86;
        int logoMarginBottom = 50;
        int logoMarginRight = 60;
        int titelContainerMarginLeft = 260;
        int vPagerPaddingTop = 10;
        int vPagerMarginTop = 184;
        int titleContainerHeight = 150;
        int systemUiHeight = 176;

        mIvCibn = (ImageView) findViewById(R.id.home_cibn);
        FrameLayout.LayoutParams mIvCibnParam = (FrameLayout.LayoutParams) mIvCibn.getLayoutParams();
        mIvCibnParam.bottomMargin = DisplayUtil.heightOf(logoMarginBottom);
        mIvCibnParam.rightMargin = DisplayUtil.widthOf(logoMarginRight);

        systemUILayout = (SystemUILayout) findViewById(R.id.home_system_ui);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) systemUILayout.getLayoutParams();
        params2.height = DisplayUtil.heightOf(systemUiHeight);
        systemUILayout.setLayoutParams(params2);
        systemUILayout.setFocusable(false);

        // title 背景的微调
        mFlTopTitleWrapper = (FrameLayout) findViewById(R.id.fl_top_title_wrapper);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFlTopTitleWrapper.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtil.heightOf(topTitleHeight);
        mFlTopTitleWrapper.setLayoutParams(params);

        // titlecontainer 的 初始化
        mLlTitleContainer = (HomeTitleContainer) findViewById(R.id.ll_title_container);
        mLlTitleContainer.setClipToPadding(false);
        mLlTitleContainer.setClipChildren(false);
        FrameLayout.LayoutParams titleContainerParams = (FrameLayout.LayoutParams) mLlTitleContainer.getLayoutParams();
        titleContainerParams.height = DisplayUtil.heightOf(titleContainerHeight);
        mLlTitleContainer.setPadding(DisplayUtil.widthOf(titelContainerMarginLeft), DisplayUtil.heightOf(0), 0, 0);
        mLlTitleContainer.setLayoutParams(titleContainerParams);
        titleContainerParams.setMargins(0, 0, 0, 0);


        // 首页壁纸初始化
        StandBaseCommonMsgVideoView mVideoView = (StandBaseCommonMsgVideoView) findViewById(R
                .id.home_tv_wallpaper_view);
        // The manager wraps the wallpaper video view. A new BaseVideoView becomes its surface and
        // is kept unfocusable, so D-pad focus stays in the home UI while the wallpaper is small.
        tvPlayerManager = new TvPlayerManager(mVideoView);
        BaseVideoView wppVideoView = new BaseVideoView(this);
        mVideoView.initSurface(wppVideoView);
        wppVideoView.setFocusable(false);

        // viewpage 的微调
        mViewPager = (ViewPager) findViewById(R.id.home_viewpage);
        FrameLayout.LayoutParams viewPagerParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        viewPagerParams.topMargin = DisplayUtil.heightOf(vPagerMarginTop);
        mViewPager.setPadding(0, DisplayUtil.heightOf(vPagerPaddingTop), 0, 0);
        // Up to 10 pages on each side of the current one stay attached instead of being destroyed
        // when the pager moves away from them.
        mViewPager.setOffscreenPageLimit(10);
        // The pager itself is not focusable, so focus always lands on views inside its pages.
        mViewPager.setFocusable(false);
        mViewPager.addOnPageChangeListener(this);

        // The adapter starts with whatever mFragments holds now; updateAdapter hands it the
        // assembled list after each refresh.
        mAdapter = new HomePagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        // 线条的初始化
        mIvTitleBorder = (ImageView) findViewById(R.id.iv_title_shadow_border);
        FrameLayout.LayoutParams ivTitleBorderParams = (FrameLayout.LayoutParams) mIvTitleBorder.getLayoutParams();
        Drawable borderShadow = getResources().getDrawable(R.drawable.home_common_nav_title_bg);
        mBorderPaddingRect = new Rect();
        borderShadow.getPadding(mBorderPaddingRect);
        LogUtils.d(TAG, "mBorderPaddingRect:" + mBorderPaddingRect.toString());
        // 边框尺寸需计入阴影内边距
        ivTitleBorderParams.topMargin = DisplayUtil.heightOf(topBoderMargin) - mBorderPaddingRect.top + 2 * DisplayUtil
                .heightOf(borderLineWidth);
        ivTitleBorderParams.width = DisplayUtil.widthOf(246) + mBorderPaddingRect.left +
                mBorderPaddingRect.right - 2 * DisplayUtil.widthOf(borderLineWidth);
        ivTitleBorderParams.height = DisplayUtil.heightOf(84) + mBorderPaddingRect.top +
                mBorderPaddingRect.bottom - 2 * DisplayUtil.heightOf(borderLineWidth);
        // The decor view's observer reports every focus move in the window; onDestroy removes this
        // listener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        mHomeVersion = (TextViewDip) findViewById(R.id.home_version);

        mLeftSmallYellowIndicatorDrawable = getResources().getDrawable(R.drawable.shape_search_text_preimage);
        mLeftSmallYellowIndicatorDrawable.setBounds(0, 0, mLeftSmallYellowIndicatorDrawable.getMinimumWidth(),
                mLeftSmallYellowIndicatorDrawable.getMinimumHeight());
        // The transparent indicator is given the yellow indicator's minimum size, so both
        // drawables have identical bounds.
        mLeftSmallTransIndicatorDrawable = getResources().getDrawable(R.drawable.shape_title_left_home_null);
        mLeftSmallTransIndicatorDrawable.setBounds(0, 0, mLeftSmallYellowIndicatorDrawable.getMinimumWidth(),
                mLeftSmallYellowIndicatorDrawable.getMinimumHeight());
    }


    private void initHomePresenters() {
        mHomePresenter = new HomePresenter();
        // The view is attached before initialize runs, so the presenter has its view from the
        // start.
        mHomePresenter.attachView(this);
        mHomePresenter.initialize();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.e(TAG, "onNewIntent action=" + intent.getAction());
        super.onNewIntent(intent);
        // Any new intent first hides the loading layout and drops a pending delayed jump.
        cancelVst();
        if (intent != null) {
            // The checks below run in order and each true extra ends the method, so the reset to
            // the default page further down runs only when none of them is set.
            boolean jumpTv = intent.getBooleanExtra(VIEW_SIGNAL_SOURCE, false);
            if (jumpTv) {
                intent.getBooleanExtra(VIEW_FULL_SCREEN, false);
                intent.getIntExtra(CHANGE_SOURCEID, -1);
                return;
            }
            boolean jumpTab = intent.getBooleanExtra(VIEW_RECOMMEND, false);
            if (jumpTab) {
                jumpRecommend();
                return;
            }

            boolean jumpMovieTab = intent.getBooleanExtra(VIEW_CHANNEL, false);
            if (jumpMovieTab) {
                testForFactory();
                return;
            }
        }

        boolean isTop = TvUtils.isTopActivity(this.getClass().getName());
        Log.d(TAG, "onNewIntent isTop=" + isTop);

        // Default path: shrink the wallpaper, select the recommend tab on the pager's next
        // message-queue turn if it isn't already current, and focus that tab's default view.
        scaleWallpaperToSmall(); //Make the wallpaper to small window size
        mDefaultSelectIndex = getUserDefaultIndex();
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() != mDefaultSelectIndex) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(mDefaultSelectIndex);
                    }
                });
            }
            fragmentRequestDefaultFocus();
        }
    }

    /**
     * Make the wallpaper to small window size
     */
    private void scaleWallpaperToSmall() {
        if (mFragments != null && !mFragments.isEmpty()) {
            FragmentBase fragment = mFragments.get(0);
            if (fragment instanceof FragmentTv) {
                FragmentTv fragmentTv = (FragmentTv) fragment;
                fragmentTv.scaleWallpaperToSmall();
            }
        }
    }

    /**
     * Selects the recommend tab, then asks the fragment at position 1 to focus its list; the focus
     * step does nothing unless a FragmentRecommend sits at position 1.
     */
    private void jumpRecommend() {
        Log.d(TAG, "jumpRecommend");
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() != getUserDefaultIndex()) {
                mViewPager.setCurrentItem(getUserDefaultIndex());
            }
        }

        if (mFragments != null && !mFragments.isEmpty() && mFragments.size() > 1) {
            FragmentBase fragment = mFragments.get(1);
            if (fragment instanceof FragmentRecommend) {
                FragmentRecommend fragmentRecommend = (FragmentRecommend) fragment;
                fragmentRecommend.requestRecyFocus();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (tvPlayerManager != null) {
            if (getCurrentPageItem() == 0) {
                tvPlayerManager.onRestart();
            }
        }
    }

    @Override
    protected void onResume() { //创建或者从后台停止页面重新回到展示状态
        super.onResume();
        LogUtils.e(TAG, "onResume");

        mHomePresenter.onResume();

        updateFragmentVisibility(true);//首页点亮再回退到页面需要该行代码

        // Runs while isOnStop still holds the value onStop set, which is what lets parked data be
        // applied on this resume; isOnStop is cleared only afterwards.
        OnUpdateLauncherData(false);
        isRunOnResume = true;
        isOnStop = false;

        // 全屏壁纸在电视页时恢复其焦点
        if (getCurrentPageItem() == 0 && !isWallpaperViewSmall) {
            if (tvPlayerManager != null && !tvPlayerManager.hasFocus()) {
                tvPlayerManager.setFocus();
            }
        }
    }

    @Override
    protected void onStop() {
        if (tvPlayerManager != null) {
            tvPlayerManager.onStop();
        }
        LogUtils.e(TAG, "onStop");
        super.onStop();
        mHomePresenter.onStop();
        isOnStop = true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        LogUtils.e(TAG, "onDestroy");
        // Presenters are destroyed and detached first, then the focus listener is removed and the
        // player destroyed, all before super.onDestroy.
        destroyPresenters();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        if (tvPlayerManager != null) {
            tvPlayerManager.onDestroy();
        }
        if (mHomePhotoHandlers != null) {
            mHomePhotoHandlers.detachView();
            mHomePhotoHandlers = null;
        }
        super.onDestroy();
    }

    private void destroyPresenters() {
        if (mHomePresenter != null) {
            mHomePresenter.onDestroy();
            mHomePresenter.detachView();
        }
    }

    @Override
    public void queryHomeEndFinish() {
        if (tvProgramPresenter != null) {
            tvProgramPresenter.loadTvProgramData(false);
        }
    }

    @Override
    public void refreshData(HomeDataCms homeData, boolean isImmediately) {
        if (isImmediately) {
            refreshHome(homeData, null);

            mViewPager.setCurrentItem(mDefaultSelectIndex);

            updateFragmentVisibility(true);
            showTopNavState();
            fragmentRequestDefaultFocus();
        } else {
            HomeDataFactory.homeDataInConst = homeData;
            bOnResumeNeedUpdateData = true;
            if (getIsFirstTimeRefresh()) {
                LogUtils.e(TAG, "getIsFirstTimeRefresh = true");
                OnUpdateLauncherData(true);
                putIsFirstTimeRefresh(false);
            }
        }
    }

    /**
     * 有待更新的数据时刷新首页
     */
    public void OnUpdateLauncherData(boolean isImmediately) { //onResume

        LogUtils.e(TAG, "bOnResumeNeedUpdateData = " + bOnResumeNeedUpdateData + " isOnStop = " + isOnStop);

        if (mViewPager != null && bOnResumeNeedUpdateData && (isOnStop || getIsFirstTimeRefresh())) {
            if (isImmediately) {
                showUpdateDialog();
                OnResumeUpdateData();
                resetUpdateParam();
            } else {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog();
                        OnResumeUpdateData();
                        resetUpdateParam();
                    }
                }, 300);
            }
        }
    }

    /**
     * 检查应用/补丁升级 (UpdateManager requests the update info once, then downloads or opens
     * the update screen).
     */
    private void checkUpdate() {
        UpdateManager.getInstance(this).checkUpdate(null);
    }

    /**
     * Makes the status bar focusable again at once, then 50 ms later dismisses the dialog, which
     * ends the key blocking, and clears every saved focus field. The runnable posted at the end of
     * OnResumeUpdateData reads lastSection and lastFocusViewPos when it runs, so clearing them has
     * to wait.
     */
    public void resetUpdateParam() {
        setSystemUIMessagerFocusable(true);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissUpdateDialog();
                lastFocusViewPos = -1;
                lastSection = -1;
                isTitleNeedFocus = false;
                isLeftNavNeedFocus = false;
                isOnStop = false;
                bOnResumeNeedUpdateData = false;
            }
        }, 50);
    }

    /**
     * Saves where focus was (title row, left nav section, or recycler section and child), rebuilds
     * from the parked data, then reselects the tab with the same title and puts focus back; if
     * that title is gone, the default tab gets default focus.
     */
    public void OnResumeUpdateData() {
        LogUtils.e(TAG, "OnResumeUpdateData");
        String lastFragmentTitle = "";
        int shopLastFocusId = -1;
        boolean isShopLastFragment = false;
        // Captured before the rebuild. If the status bar already had focus, it stays focusable and
        // keeps it; otherwise it is made unfocusable during the rebuild, and resetUpdateParam
        // makes it focusable again.
        boolean isSystemUIMessagerFocused = getSystemUIMessagerFocusable();
        LogUtils.e(TAG, "isSystemUIMessagerFocused = " + isSystemUIMessagerFocused);
        if (mFragments != null) { //记录
            LogUtils.e(TAG, "not first time to update");
            // Read through the current pager index, so mFragments must still match the pager at
            // this point.
            FragmentBase lastFragmentBase = mFragments.get(mViewPager.getCurrentItem());
            lastFragmentTitle = lastFragmentBase.getArguments().getString("key_title");
            if (mLlTitleContainer.hasFocus()) {
                isTitleNeedFocus = true;
            }

            // Section and child positions are recorded only for FragmentCommon pages, and only
            // when the title row did not have focus.
            if (!isTitleNeedFocus) {
                if (lastFragmentBase instanceof FragmentCommon) {
                    lastSection = ((FragmentCommon) lastFragmentBase).getRecyCurSelectedSection();
                    if (((FragmentCommon) lastFragmentBase).isLeftNavHasFocus()) {
                        isLeftNavNeedFocus = true;
                    } else {
                        lastFocusViewPos = ((FragmentCommon) lastFragmentBase).getRecyChildFocusdViewIndex();
                    }
                }
            }
            LogUtils.e(TAG, "lastFragmentTitle = " + lastFragmentTitle + " lastSection = " + lastSection +
                    " lastFocusViewPos = " + lastFocusViewPos);
            LogUtils.e(TAG, "isTitleNeedFocus = " + isTitleNeedFocus + " isLeftNavNeedFocus = " + isLeftNavNeedFocus);

            LogUtils.e(TAG, "isShopLastFragment = " + isShopLastFragment + " shopLastFocusId = " +
                    shopLastFocusId);
        }
        // Raised around refreshHome and updateFragmentVisibility so the focus moves caused by
        // removing and re-adding views are ignored.
        isOtherNeedFocus = true;
        if (!isSystemUIMessagerFocused) {
            setSystemUIMessagerFocusable(false);
        }
        refreshHome(HomeDataFactory.homeDataInConst, lastFragmentTitle);
        updateFragmentVisibility(true);
        isOtherNeedFocus = false;

        //快速更新
        if (mFragments != null && !mFragments.isEmpty() && mViewPager != null) {
            // When the saved tab was the TV page, only the title is refocused or restyled; no
            // per-view focus is restored there.
            if (TextUtils.equals(lastFragmentTitle, getContext().getString(R.string.title_tv_home))) {
                if (isTitleNeedFocus) {
                    requestCurrentPageTitlePost();
                } else {
                    showTopNavState();
                }
                LogUtils.e(TAG, "LastFocusFragment is FragmentTv no need to update focus");

            } else if (!isShopLastFragment) {
                if (lastSection == -1 && !isTitleNeedFocus) {//之前获取焦点在标题或者其他直接可以走到这里 不需要再处理了
                    LogUtils.e(TAG, "the first time to update because mFragments=null");
                    return;
                }
                if (lastFocusViewPos == -1 && !isTitleNeedFocus && !isLeftNavNeedFocus) {
                    LogUtils.e(TAG, "focus was on MessagerGroup or other fucking place");
                }

                // Example: tabs [TV, Recommend, Movies] with Movies current, and new data [TV,
                // Movies] → index 1, so Movies is selected again; if Movies were gone, -1 would
                // fall back to the default tab.
                int currTabIndex = getCurrentFragmentIndex(lastFragmentTitle);

                LogUtils.e(TAG, "OnResumeUpdateData  currTabIndex = " + currTabIndex + "   mFragments.size() = " +
                        mFragments.size());

                FragmentBase fragmentBase;
                if (currTabIndex >= mFragments.size() || currTabIndex < 0) {

                    mDefaultSelectIndex = getUserDefaultIndex();
                    mViewPager.setCurrentItem(mDefaultSelectIndex);
                    fragmentBase = mFragments.get(mDefaultSelectIndex);
                } else {
                    mViewPager.setCurrentItem(currTabIndex);
                    fragmentBase = mFragments.get(currTabIndex);
                }
                updateFragmentVisibility(true);
                if (isTitleNeedFocus) {
                    requestCurrentPageTitlePost();
                } else {
                    showTopNavState();
                    if (isSystemUIMessagerFocused) {
                        LogUtils.e(TAG, "isSystemUIMessagerFocused = true, return");
                    } else {
                        if (currTabIndex >= mFragments.size() || currTabIndex < 0) {
                            LogUtils.e(TAG, "the last Fragment view was gone, focus to default");
                            fragmentBase.requestDefaultFocus();
                        } else if (lastSection > ((FragmentCommon) fragmentBase).getLeftNavChildCount() - 1) {
                            LogUtils.e(TAG, "lastSection > currSectionCount");
                            fragmentBase.requestDefaultFocus();
                        } else if (isLeftNavNeedFocus) {
                            ((FragmentCommon) fragmentBase).leftNavRequestFocus(lastSection);
                        } else {
                            // The post lets the recycler lay out its new content before it scrolls
                            // to the saved section and focuses the saved child.
                            FragmentBase base = fragmentBase;
                            ((FragmentCommon) fragmentBase).mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((FragmentCommon) base).scrollContent(lastSection, true);
                                    ((FragmentCommon) base).requestRecyChildFocus(lastSection, lastFocusViewPos);
                                }
                            });

                            LogUtils.e(TAG, "OnResumeUpdateData end");
                        }
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "onResume return before update focus");
        }
    }

    /**
     * 查找标题对应的标签页下标，找不到返回 -1
     */
    private int getCurrentFragmentIndex(String lastFragmentTitle) {
        // A null or empty title, or no fragments, also gives -1; when titles repeat, the first
        // match wins.
        if (lastFragmentTitle == null || "".equals(lastFragmentTitle)) {
            return -1;
        }
        if (mFragments == null || mFragments.isEmpty() || mFragments.size() < 1) {
            return -1;
        }

        int i = 0;
        for (FragmentBase fragment : mFragments) {
            if (!lastFragmentTitle.equals(fragment.getArguments().getString("key_title"))) {
                i++;
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * The presenter takes the old list and returns the list to use, and every FragmentCommon in it
     * gets the jump handler. The adapter and titles are updated only when the data holds at least
     * one page; otherwise the new list is kept but the pager and title row stay as they were.
     */
    private void refreshHome(HomeDataCms homeData, String lastFragmentTitle) {

        mFragments = mHomePresenter.assembleData(mFragments,homeData);

        for (FragmentBase mFragment : mFragments) {
            if (mFragment instanceof FragmentCommon) {
                ((FragmentCommon) mFragment).setHandler(handler);
            }
        }

        Log.d(TAG, "refreshHome: mFragments = [" + mFragments + "] hashcode:" + homeData.hashCode());

        if (homeData.getData() == null || homeData.getData().getHomePageDataCmses() == null || homeData.getData()
                .getHomePageDataCmses().size() == 0) {
            return;
        }
        for (int i = 0; i < homeData.getData().getHomePageDataCmses().size(); i++) {
            Log.d(TAG, "homeData.getData().get(" + i + ").getName() = " + homeData.getData()
                    .getHomePageDataCmses().get(i).getPage_name());
        }
        updateAdapter(homeData);
        refreshTitle(lastFragmentTitle);
    }

    /**
     * Stores the data in the static mHomeData, pushes the fragment list to the adapter and
     * recomputes the default tab index from the new list.
     */
    public void updateAdapter(HomeDataCms homeData) {
        Log.d(TAG, "updateAdapter");
        mHomeData = homeData;
        mAdapter.updateDataSource(mFragments);
        mDefaultSelectIndex = getUserDefaultIndex();
        Log.d(TAG, "updateAdapter end");
    }


    /**
     * Rebuilds one HomeTitleView per fragment in fragment order, so title child i always matches
     * page i; onGlobalFocusChanged, requestCurrentPageTitle and getNextFocus rely on that index
     * match.
     */
    private void refreshTitle(String lastFragmentTitle) {
        LogUtils.d(TAG, "refreshTitle");
        if (mFragments == null || mFragments.isEmpty()) return;
        mLlTitleContainer.removeAllViews();
        int i = 0;
        int currentWidth = 0;
        // Starts at the default tab and moves to the title equal to lastFragmentTitle; it is used
        // only when lastFragmentTitle is non-empty.
        int currIndex = mDefaultSelectIndex;
        for (FragmentBase fragment : mFragments) { //为导航一项添加内容
            HomeTitleView tvTitle = (HomeTitleView) LayoutInflater.from(this).inflate(R.layout.home_title_view, null);
            String title = fragment.getArguments().getString("key_title");
            if (TextUtils.equals(lastFragmentTitle, title)) {
                currIndex = i;
            }
            title.length();
            tvTitle.setText(title);
            // each title's slot as wide as its text (HomeTitleView.setText widens a long one's)
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.max(DisplayUtil.widthOf(236),
                    tvTitle.findViewById(R.id.tv_home_title).getLayoutParams().width), DisplayUtil.heightOf(96));

            mLlTitleContainer.addView(tvTitle, params); //添加导航项
            if (TextUtils.equals(title.trim(), "推荐")) {//快速键设置下一个焦点
                tvTitle.setNextFocusDownId(R.id.view_pager_cover_flow);
            }
            // Keeps a running width so the first title that would overflow the screen is recorded
            // as the container's max dif.
            currentWidth = calculateMaxDif(i, currentWidth, params);
            i++;
        }
        mLlTitleContainer.setOnChildFocusChangeListener(this); //设置监听器
        LogUtils.e(TAG, "refreshTitle end");

        if (!TextUtils.isEmpty(lastFragmentTitle)) {
            scrollHomeTitleContainerToIndex(currIndex, 300);
        }
    }

    /**
     * 计算最大数
     */
    private int calculateMaxDif(int index, int currentWidth, LinearLayout.LayoutParams params) {
        // Adds the slot width plus a 48-unit gap. When the total no longer fits within screen
        // width minus 296 units, this index becomes max dif and the total drops to minus the
        // screen width. Example at 1920 px, scale 1:1, 284-unit steps: the totals reach 1704 at
        // index 5, which exceeds 1624, so index 5 is recorded.
        int nextWidth = currentWidth + (params.width + DisplayUtil.widthOf(48));
        if ((ScreenUtils.getScreenWidth() - DisplayUtil.widthOf(296) - nextWidth) < 0) {
            nextWidth = -ScreenUtils.getScreenWidth();
            mLlTitleContainer.setMaxDif(index);
        }
        return nextWidth;
    }

    /**
     * Clamps the default index, sets title status 2 (marked as the content area in managerAnim),
     * scrolls the title row, scrolls a FragmentCommon list to its top, and asks that fragment for
     * default focus 100 ms later.
     */
    private void fragmentRequestDefaultFocus() {
        if (mFragments == null || mFragments.isEmpty()) return;
        mDefaultSelectIndex = mDefaultSelectIndex > mFragments.size() - 1 ? 0 : mDefaultSelectIndex;
        LogUtils.d(TAG, "fragmentRequestDefaultFocus mDefaultSelectIndex = " + mDefaultSelectIndex);
        mLlTitleContainer.setCurrentStatus(2);
        scrollHomeTitleContainerToIndex(mDefaultSelectIndex, 300);
        FragmentBase fragmentBase = mFragments.get(mDefaultSelectIndex);
        if (fragmentBase instanceof FragmentCommon) {
            ((FragmentCommon) fragmentBase).scrollRvTop();
        }
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentBase.requestDefaultFocus();
            }
        }, 100);
        LogUtils.d(TAG, "fragmentRequestDefaultFocus end");
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        StringBuffer titles = new StringBuffer();
        if (mFragments != null && !mFragments.isEmpty()) {
            for (FragmentBase mFragment : mFragments) {
                titles.append(mFragment.getArguments().getString("key_title")).append("   ");
            }
        }
        writer.print("\n ----------------------------------\n");
        writer.print(titles.toString());
        writer.print("   focused view : " + getWindow().getDecorView().findFocus());
        writer.print("   count of all views : " + getAllChildren(getWindow().getDecorView()).size());
        writer.print("\n ----------------------------------\n");
    }

    /**
     * Collects every descendant once and leaves out the root: a child group is added, then its own
     * descendants are added; a leaf child comes back as itself. Example: a FrameLayout holding two
     * TextViews gives [FrameLayout, TextView, TextView], a count of 3.
     */
    private ArrayList<View> getAllChildren(View v) { //遍历所有的、
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            if (child instanceof ViewGroup) {
                viewArrayList.add(child);
            }
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }


    /**
     * 焦点处理的集中地  把焦点分发到对应的fragment焦点处理
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Ignored before there is any data, and while a rebuild is running.
        if (mFragments == null || mFragments.isEmpty() || isOtherNeedFocus) return;

        mPreViewRef = new SoftReference<>(newFocus);

        LogUtils.d(TAG, "onGlobalFocusChanged(123) called with: oldFocus = [" + oldFocus + "], newFocus = [" +
                newFocus + "]");

        if (oldFocus == null) {
            oldFocus = this.oldFocus;
        }

        // indexOfChild gives -1 for any view that is not a direct child of the title row, so these
        // two values tell whether focus left a title or entered one.
        int oldIndex = mLlTitleContainer.indexOfChild(oldFocus);
        int newIndex = mLlTitleContainer.indexOfChild(newFocus);

        LogUtils.d(TAG, "oldIndex = [" + oldIndex + "], newIndex = [" + newIndex + "]");
        //由顶部到其他焦点
        //对应标题退出状态
        if (oldIndex >= 0 && newIndex == -1) {
            ((HomeTitleView) mLlTitleContainer.getChildAt(mViewPager.getCurrentItem())).showSelectedState();
        }


        // Index 0 is excluded on both sides, so a move that touches only the first title is not
        // forwarded to the container.
        if (oldIndex > 0 || newIndex > 0) {
            mLlTitleContainer.dispatchFocusChanged(oldIndex, newIndex);
        }

        if (mHomeViewChangedListeners != null && !mHomeViewChangedListeners.isEmpty()) {
            for (HomeViewChangedListener listener : mHomeViewChangedListeners) {
                listener.onHomeGlobalFocusChanged(oldFocus, newFocus);
            }
        }

        // When a title gains focus, the lists of the neighbouring pages scroll back to the top:
        // title 0 or 1 resets the next page, the last title resets the previous one, and any other
        // title resets both. Example: 5 tabs and focus on title 2 resets pages 3 and 1.
        if (newIndex >= 0) {
            if (newIndex == 0) {
                resetRvPosition(newIndex + 1);
            } else if (newIndex == 1) {
                resetRvPosition(newIndex + 1);
            } else if (newIndex == mAdapter.getCount() - 1) {
                resetRvPosition(newIndex - 1);
            } else {
                resetRvPosition(newIndex + 1);
                resetRvPosition(newIndex - 1);
            }
        }

        LogUtils.d(TAG, "onGlobalFocusChanged mViewPager.getChildCount() = [" + mViewPager.getChildCount() + "], mAdapter.getCount() =" +
                " [" + mAdapter.getCount() + "], mLastSize = [" + mLastSize + "]");
        LogUtils.d(TAG, "onGlobalFocusChanged getCurrentItem() = [" + mViewPager.getCurrentItem() + "],newIndex = ["
                + newIndex + "]");

        // Focusing a title selects its page, which is how left and right on the title row switch
        // tabs.
        if (newIndex >= 0) {
            if (mViewPager.getCurrentItem() != newIndex) {
                mViewPager.setCurrentItem(newIndex);
                LogUtils.d(TAG, "mViewPager.setCurrentItem(newIndex)  " + newIndex);
            }
        }

        // The current page's fragment receives every focus change last, after the page may just
        // have switched.
        if (mFragments != null && mViewPager.getCurrentItem() < mFragments.size() && mFragments.get(mViewPager.getCurrentItem
                ()) != null) {
            LogUtils.d(TAG, "mFragments.get(mViewPager.getCurrentItem()).dispatchFocusEvent");
            mFragments.get(mViewPager.getCurrentItem()).dispatchFocusEvent(oldFocus, newFocus);
        }
        mLastSize = mFragments.size();
    }

    /**
     * 滚动导航条 to position的焦点
     */
    private void scrollTitleContainterWithPager(int position) {

        LogUtils.d("mLlTitleContainer", "mLlTitleContainer.hasFoucus():" + mLlTitleContainer.hasFocus() + ",position:"
                + position);
        if (!mLlTitleContainer.hasFocus()) {
            if ((position - mLastIndex) > 0) {
                mLlTitleContainer.scrollToRight(mLlTitleContainer.getChildAt(position - 1), mLlTitleContainer
                        .getChildAt(position));
            } else {
                mLlTitleContainer.scrollToLeft(mLlTitleContainer.getChildAt(position + 1), position + 1,
                        mLlTitleContainer.getChildAt(position), position);
            }
            mLastIndex = position;
        }
    }

    /**
     * 重置当前页的标题选中状态
     */
    private void resetVerSelection() {
        if (mFragments == null || mFragments.isEmpty()) {
            return;
        }
        if (mViewPager == null || mViewPager.getCurrentItem() >= mFragments.size()) {
            return;
        }
        FragmentBase fragment = mFragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof FragmentCommon) {
            ((FragmentCommon) fragment).resetTitleSelection();
        }
    }

    /**
     * 最后的按键的处理方法
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (isUpdateDialogShow) {//更新弹窗 拦截按键
            return true;
        }
        if (mVstLayout.getVisibility() == View.VISIBLE && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {//vst显示时只响应返回键
            return true;
        }
        //记录上一个焦点的获取
        View rootview = getWindow().getDecorView();
        if (rootview != null) {
            this.oldFocus = rootview.findFocus();
        }

        LogUtils.d(TAG, "dispatchKeyEvent() called with: event = [" + event + "]");
        LogUtils.i("txc", "DetailAc=dispatchKey1===" + getWindow().getDecorView().findFocus());

        // Stages below run in order and may consume the key: update dialog, loading layout, mask,
        // fullscreen player Back, empty-data Back, status bar, title row, Back key-up, Up on the
        // TV page, left nav. Whatever is left goes to the framework's normal dispatch.
        boolean handled = true;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Called before any stage that can return, so every key that passes the first three checks
        // resets the selection.
        resetVerSelection();

        if (mMaskViewVisible) {
            LogUtils.d(TAG, "dispatchKeyEvent: mMaskViewVisible " + mMaskViewVisible);
            return true;
        }
        // Back and Escape act on key-up. The fullscreen player gets them first; if it does not
        // consume the key, the wallpaper is scaled in the TV page. Either way the key stops here.
        if ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) && action == KeyEvent.ACTION_UP) {
            if (getCurrentPageItem() == 0 && !isWallpaperViewSmall) { //全屏壁纸
                if (tvPlayerManager != null && tvPlayerManager.hasFocus()) {
                    boolean wallpaperDispatchEvent = tvPlayerManager.dispatchKeyEvent(event);
                    LogUtils.d(TAG, "tvPlayerManager: dispatchKeyEvent " +
                            wallpaperDispatchEvent);
                    if (!wallpaperDispatchEvent) { //壁纸未处理该按键
                        scaleWallpaperInTvPage();
                    }
                    return true;
                }
            }
            if (mFragments == null || mFragments.size() == 0) { //没有数据
                LogUtils.d(TAG, "mFragments == null should exit");
                ExitUtils.showExitAppDialog(this);
                return true;
            }
        }

        if (mLlTitleContainer != null && mViewPager != null) {//相关状态记录
            // Title of the current page, sent with the back event further down.
            HOME_SAVE_HOR_TITLE = mLlTitleContainer.getTitleInSection(mViewPager.getCurrentItem());
            LogUtils.d(TAG, "dispatchKeyEvent: LauncherNew.HOME_SAVE_HOR_TITLE " + HOME_SAVE_HOR_TITLE);
        }

        // While the status bar has focus, only Enter, centre, left and right reach it; every other
        // key is consumed here. Before that, Down, Back and Escape key-ups return focus to the
        // current title.
        if (systemUILayout.hasFocus()) { //右上角
            LogUtils.d(TAG, "systemUILayout.hasFocus()");
            if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent
                    .KEYCODE_ESCAPE)
                    && action == KeyEvent.ACTION_UP) {
                //在右上角按返回或向下时，焦点回到当前标题
                requestCurrentPageTitle();
            }
            if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent
                    .KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
            return systemUILayout.dispatchKeyEvent(event);
        }

        LogUtils.d(TAG, "dispatchKeyEvent: mLlTitleContainer.hasFocus = " + mLlTitleContainer.hasFocus());
        if (mLlTitleContainer.hasFocus()) { //首页顶部导航焦点 聚焦在 顶部标题上
            // Auto-repeated presses are consumed, so holding a direction does not keep moving
            // along the titles.
            if (event.getRepeatCount() > 0) {
                return true;
            }
            int focusIndex = mLlTitleContainer.indexOfChild(mLlTitleContainer.findFocus());
            int lastIndex = mLlTitleContainer.getChildCount() - 1;
            // Right on the last title and Left on the first are consumed, so focus cannot leave
            // the row sideways.
            if (focusIndex == lastIndex && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
            if (focusIndex == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            }

            // Up sends focus to the status bar on key-down, and both down and up are consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (action == KeyEvent.ACTION_DOWN) {
                    systemUILayout.requestDefaultFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_DOWN) {
                // Down on a FragmentCommon focuses the first child the recycler holds, with a
                // click sound, and is consumed even when the list is empty. A FragmentSport gets
                // requestFirstFocus; any other page falls through.
                int currentPage = getCurrentPageItem();
                if (mFragments != null && !mFragments.isEmpty() && currentPage >= 0 && currentPage < mFragments.size()) {
                    FragmentBase fragment = mFragments.get(currentPage);
                    if (fragment instanceof FragmentCommon) {//焦点移到列表第一项
                        if ((((FragmentCommon) fragment).mRecyclerView != null) && ((FragmentCommon) fragment).mRecyclerView
                                .getChildCount() > 0) {
                            View childAt = ((FragmentCommon) fragment).mRecyclerView.getChildAt(0);
                            childAt.requestFocus();
                            childAt.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        return true;
                    } else if (fragment instanceof FragmentSport) {//热门赛事页面走到的分支
                        ((FragmentSport) fragment).requestFirstFocus();
                        return true;
                    }
                }
            }
        } else {
            LogUtils.d(TAG, "findFocus:" + mViewPager.findFocus());
        }

        // Status 1 is set for every key that gets this far.
        mLlTitleContainer.setCurrentStatus(1);
        // The key-up is handled here only if its key-down passed through the end of this method,
        // as recorded in bLastEventBackDown.
        if ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) && action == KeyEvent.ACTION_UP &&
                bLastEventBackDown) {
            if (mVstLayout.getVisibility() == View.VISIBLE) {//vst显示的时候 back按键取消 vst
                cancelVst();
                return true;
            }

            // On the default tab with a title focused, Back shows the exit dialog and still goes
            // on to focus the title below.
            if (mLlTitleContainer.hasFocus() && (mViewPager.getCurrentItem() == mDefaultSelectIndex)) {
                LogUtils.d(TAG, "mLlTitleContainer.hasFocus should exit");
                ExitUtils.showExitAppDialog(this);
            }

            // From a title on another tab, Back returns to the default tab; from the content, the
            // current list scrolls to its top. In both cases the left nav resets and the result is
            // whether focusing the current title succeeded.
            if (mLlTitleContainer.hasFocus()) {
                if (mViewPager.getCurrentItem() != mDefaultSelectIndex) {
                    mViewPager.setCurrentItem(mDefaultSelectIndex);
                }
            } else {
                resetRvPosition(mViewPager.getCurrentItem());
            }

            resetLeftNav();

            BipManager.getInstance().onCommonEvent(null, "page_home", null, null, BipManager.EventType.tk.name(),
                    "back", null, HOME_SAVE_HOR_TITLE, null, HOME_SAVE_HOR_TITLE, null, null, null, -1);
            return requestCurrentPageTitle();
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN) {//按上键时请求顶部标题栏获取焦点
            int currentPage = getCurrentPageItem();
            if (mFragments != null && !mFragments.isEmpty() && currentPage >= 0 && currentPage < mFragments.size()) {
                FragmentBase fragment = mFragments.get(currentPage);
                // The TV fragment decides through shouldTitleRequestFocusWhenUp whether Up should
                // jump straight to the title row.
                if (fragment instanceof FragmentTv && ((FragmentTv) fragment).shouldTitleRequestFocusWhenUp()) {
                    return requestCurrentPageTitle();
                }
            }
        }

        if (mViewPager.findFocus() instanceof HomeLeftNav) {//焦点在左侧导航栏时，按键交给当前fragment处理
            if (mFragments != null && mViewPager.getCurrentItem() < mFragments.size() && mFragments.get(mViewPager
                    .getCurrentItem()) != null) {
                LogUtils.d(TAG, "mFragments.get(mViewPager.getCurrentItem()).dispatchFocusEvent");
                handled = mFragments.get(mViewPager.getCurrentItem()).dispatchKeyEvent(event);
                if (handled) return handled;
            }
        }

        // Recorded only here, so a key consumed by an earlier stage neither sets nor clears it.
        bLastEventBackDown = ((keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) && action ==
                KeyEvent.ACTION_DOWN);
        handled = super.dispatchKeyEvent(event);

        LogUtils.d(TAG, "dispatchKeyEvent: mLlTitleContainer.hasFocus 1= " + mLlTitleContainer.hasFocus());
        LogUtils.d(TAG, "dispatchKeyEvent: super.dispatchKeyEvent " + handled);
        return handled;
    }

    /**
     * Page 0 is skipped; any later page resets its left nav container.
     */
    private void resetLeftNav() {
        int currentFragmentIndex = mViewPager.getCurrentItem();
        if (currentFragmentIndex > 0) {
            mFragments.get(currentFragmentIndex).resetLeftNavContainer();
        }
    }

    /**
     * Removes every callback and message on the handler, so a pending delayed jump never starts.
     */
    private void cancelVst() {
        showVstVisiblility(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Positions past the end of the list are ignored. The fragment is scrolled to its top through
     * whichever of the common, recommend or sport MVP interfaces it implements, checked in that
     * order.
     */
    private void resetRvPosition(int position) {
        if (mFragments == null || position >= mFragments.size() || mFragments.get(position) == null) {//移动视图到position位置
            return;
        }
        FragmentBase fragment = mFragments.get(position);
        if (fragment instanceof CommonMvpView) {
            ((CommonMvpView) fragment).scrollRvTop();
        } else if (fragment instanceof RecommendMvpView) {
            ((RecommendMvpView) fragment).scrollRvTop();
        } else if (fragment instanceof SportMvpView) {
            ((SportMvpView) fragment).scrollRvTop();
        }
    }

    /**
     * 缩放电视页的壁纸
     */
    private void scaleWallpaperInTvPage() {
        if (mFragments != null && !mFragments.isEmpty()) {
            FragmentBase fragment = mFragments.get(0);
            if (fragment instanceof FragmentTv) {
                FragmentTv fragmentTv = (FragmentTv) fragment;
                fragmentTv.scaleWallpaper();
            }
        }
    }

    /**
     * 顶部标题的焦点回调
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (v instanceof HomeTitleView) {
            LogUtils.d(TAG, "onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
            // The size animation is skipped on screens exactly 720 px high; elsewhere it is posted
            // to the title's message queue.
            if (ScreenUtils.getScreenHeight() != 720) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        managerAnim(v, hasFocus);
                    }
                }); //动画处理
            }
            if (v instanceof HomeTitleView) {//对于头部导航上的焦点处理
                ((HomeTitleView) v).updateFocusState(hasFocus);
            }

        }
    }




    /**
     * The running animator is kept in the text view's tag under R.id.tv_title and cancelled before
     * a new one starts, so two size animations never run on one title. Gaining focus waits 100 ms
     * and then grows over 250 ms; losing focus shrinks at once over 150 ms. Sizes are applied as
     * raw pixels (COMPLEX_UNIT_PX).
     */
    private void animTextSize(final boolean hasFocus, int startValue, int endValue, final TextView tvTitle) {
        Object tag = tvTitle.getTag(R.id.tv_title);
        if (tag != null && tag instanceof ValueAnimator) {
            ((ValueAnimator) tag).cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatorValue);
            }
        });
        animator.setStartDelay(hasFocus ? 100 : 0);
        animator.setDuration(hasFocus ? 250 : 150);
        tvTitle.setTag(R.id.tv_title, animator);
        animator.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        cancelVst();
        updateFragmentVisibility(false);
        if (tvPlayerManager != null) {
            tvPlayerManager.onPause();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(TAG, "onPageScrolled() called with: position = [" + position + "], positionOffset = [" + positionOffset +
                "], positionOffsetPixels = [" + positionOffsetPixels + "]");
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.d(TAG, "onPageSelepositoncted :" + position);


        mLlTitleContainer.setCurrentIndex(position);
        for (int i = 0; i < mLlTitleContainer.getChildCount(); i++) {
            View childAt = mLlTitleContainer.getChildAt(i);
            childAt.setSelected(i == position);
        }

        updateFragmentVisibility(position);

        scrollTitleContainterWithPager(position);
        mLastIndex = position;

        for (int i = 0; i < mFragments.size(); i++) {
            if (i != position) {
                if (mLlTitleContainer.getChildAt(i) != null) {
                    ((HomeTitleView) mLlTitleContainer.getChildAt(i)).showUnFocusedState();
                }
            } else {
                if (mLlTitleContainer.getChildAt(i) != null && !mLlTitleContainer.getChildAt(i).isFocused()) {
                    ((HomeTitleView) mLlTitleContainer.getChildAt(i)).showSelectedState();
                }
            }
        }

        // AppConfig.config is read through a static field, so this drawable choice applies to
        // players until another page is selected.
        if (mFragments.get(position) instanceof FragmentSport) {
            AppConfig.config.loadingDrawableRes = R.drawable.loading_anim;
        } else {
            AppConfig.config.loadingDrawableRes = R.drawable.ottplayer_progressbar;
        }
    }


    /**
     * Calls onFragmentVisible on the fragment at position and onFragmentInvisible on every other
     * one, and records the position in TvApplication even when there are no fragments.
     */
    private void updateFragmentVisibility(int position) {
        LogUtils.d(TAG, "updateFragmentVisibility position : " + position);
        if (mFragments != null && !mFragments.isEmpty()) {
            if (position < mFragments.size() && position >= 0) {
                FragmentBase selectedFragment = mFragments.get(position);
                if (selectedFragment instanceof FragmentTv) {
                }
            }

            for (int i = 0; i < mFragments.size(); i++) {
                FragmentBase fragment = mFragments.get(i);
                if (i == position) {
                    if (fragment != null) {
                        fragment.onFragmentVisible();
                    }
                } else {
                    if (fragment != null) {
                        fragment.onFragmentInvisible();
                    }
                }
            }
        }
        TvApplication.getInstance().setCurrentPos(position);

    }

    /**
     * Unlike the int overload, only the current page's fragment is touched, through
     * setUserVisibleHint.
     */
    private void updateFragmentVisibility(boolean isVisible) {
        if (mFragments == null || mFragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            FragmentBase fragment = mFragments.get(i);
            if (i == getCurrentPageItem()) {
                if (fragment != null) {
                    fragment.setUserVisibleHint(isVisible);
                }
            }
        }
    }

    public String getCurrentPageTitle() {
        // Returns an empty string when there is no pager, no fragments, or the index is out of
        // range.
        if (mViewPager == null || mFragments == null) {
            return "";
        }
        int currentIndex = getCurrentPageItem();
        if (currentIndex < 0 || currentIndex >= mFragments.size()) {
            return "";
        }
        return mFragments.get(currentIndex).getTitle();
    }

    public int getCurrentPageItem() {
        // Returns -1 before findViews has set up the pager.
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }


    public int getTotalPageCount() {
        // Returns -1 before findViews has created the adapter.
        return mAdapter == null ? -1 : mAdapter.getCount();
    }

    /**
     * 延迟滚动顶部标题栏，使选中的标题可见
     */
    private void scrollHomeTitleContainerToIndex(final int selectIndex, int delay) {

        LogUtils.d("scrollHomeTitleContainer", "selectIndex = " + selectIndex + ",firstVisable:"
                + (selectIndex - mLlTitleContainer.getMaxDif()));
        mLlTitleContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Titles up to max dif need no scroll; past it, the row scrolls by 236 design
                // units for each extra title. Example: max dif 5 and index 7 → scrollTo(2 ×
                // widthOf(236), 0).
                int maxDif = mLlTitleContainer.getMaxDif();
                if (selectIndex > maxDif) {
                    mLlTitleContainer.scrollTo(DisplayUtil.widthOf(236) * (selectIndex - maxDif), 0);
                } else {
                    mLlTitleContainer.scrollTo(0, 0);
                }
            }
        }, delay);
    }


    public void showVideoCtrls() {

    }


    public ViewGroup getTitleContainer() {
        return mLlTitleContainer;
    }

    /**
     * Because title child i belongs to page i, this focuses the current page's title; it returns
     * false when no such child exists or focus is refused.
     */
    public boolean requestCurrentPageTitle() {
        boolean result = false;
        if (mViewPager != null && mLlTitleContainer != null) {
            int currentIndex = mViewPager.getCurrentItem();
            LogUtils.d(TAG, "requestCurrentPageTitle getCurrentItem() : " + currentIndex);
            View childView = mLlTitleContainer.getChildAt(currentIndex);
            if (childView != null) {
                result = childView.requestFocus();
            }
        }
        return result;
    }

    /**
     * Same request, run on the title row's next message-queue turn instead of at once.
     */
    public void requestCurrentPageTitlePost() {
        if (mLlTitleContainer != null) {
            mLlTitleContainer.post(new Runnable() {
                @Override
                public void run() {
                    requestCurrentPageTitle();
                }
            });
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
            oldRight, int oldBottom) {
        // isFullScreen returns false, so the else branch runs and sets the window's current
        // attributes again.
        boolean fullScreen = isFullScreen();
        Log.d(TAG, "onLayoutChange() called with: " + "v = [" + v + "], left = [" + left + "], top = [" + top + "], " +
                "right = [" + right + "], bottom = [" + bottom + "], oldLeft = [" + oldLeft + "], oldTop = [" +
                oldTop + "], oldRight = [" + oldRight + "], oldBottom = [" + oldBottom + "], isFullscreen = " +
                "[" + fullScreen + "]");

        if (isFullScreen()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            getWindow().setAttributes(attr);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each focus
     * change.
     */
    public void addHomeGlobalFocusChangedListener(HomeViewChangedListener l) {
        if (mHomeViewChangedListeners == null) {
            mHomeViewChangedListeners = new CopyOnWriteArrayList<>();
        }
        mHomeViewChangedListeners.add(l);
    }

    public boolean removeGlobalFocusChangedListener(HomeViewChangedListener l) {
        // True only when the listener was in the list and got removed; a null listener or an empty
        // or absent list gives false.
        return !(l == null || mHomeViewChangedListeners == null || mHomeViewChangedListeners.isEmpty()) && mHomeViewChangedListeners.remove(l);
    }


    /**
     * Changes the player's visibility, then holds the wake lock exactly while the player reports
     * VISIBLE.
     */
    public void setWallpaperViewVisibility(int visibility) {
        Log.d(TAG, "setWallpaperViewVisibility: " + visibility);
        if (tvPlayerManager != null) {
            tvPlayerManager.setVisibility(visibility);
            switchWakeLock(tvPlayerManager.getVisibility() == View.VISIBLE);
        }
    }

    public void switchWakeLock(boolean acquireLock) {
        // Does nothing, neither acquire nor release, until CIBNUtils reports a successful init.
        if (!CIBNUtils.isCibnInitSuccess()) {
            LogUtils.d(TAG, "switchWakeLock cibn is not success maybe fail or is checking");
            return;
        }
        LogUtils.d(TAG, "switchWakeLock acquireLock:" + acquireLock);
        if (acquireLock) {// Live
            LogUtils.d(TAG, "switchWakeLock mPlayerManager VISIBLE acquireWakeLock");
            acquireWakeLock();
        } else {// Other
            LogUtils.d(TAG, "switchWakeLock mPlayerManager gone releaseWakeLock");
            releaseWakeLock();
        }
    }

    private void acquireWakeLock() {
        LogUtils.d(TAG, "acquireWakeLock");
        // Creates and acquires only when no lock is held, so repeated calls don't stack
        // acquisitions. SCREEN_BRIGHT keeps the screen at full brightness, and ON_AFTER_RELEASE
        // keeps it on a little longer after release; a failure is printed and nothing is held.
        if (mWakeLock == null) {
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                        "Launcher");
                if (mWakeLock != null) {
                    mWakeLock.acquire();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Release errors are printed and the reference is dropped anyway, so the next acquire always
     * creates a new lock.
     */
    private void releaseWakeLock() {
        LogUtils.d(TAG, "releaseWakeLock");
        if (mWakeLock != null) {
            try {
                mWakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWakeLock = null;
        }
    }

    /**
     * 初始化首页直播的大小,大小窗口的切换在这里！
     */
    public void initWallpaperView(boolean isSmall) {
        // Small mode: a 972×547 design-unit window at left 105, top 260, not focusable and
        // intercepting keys, with logo, status bar, pager, title border, title wrapper and version
        // visible. Fullscreen: fills the parent, takes focus, and all of those views are GONE.
        // tvPlayerManager, mIvTitleBorder and mFlTopTitleWrapper must already be set by findViews.
        isWallpaperViewSmall = isSmall;
        FrameLayout.LayoutParams param;
        if (isSmall) {
            param = new FrameLayout.LayoutParams(DisplayUtil.widthOf(972), DisplayUtil.heightOf(547));
            param.topMargin = DisplayUtil.heightOf(260);
            param.leftMargin = DisplayUtil.widthOf(105);
            tvPlayerManager.setFocusable(false);
            tvPlayerManager.setInterceptKeyEvent(true);
        } else {
            param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tvPlayerManager.setFocusable(true);
            tvPlayerManager.setInterceptKeyEvent(false);
            tvPlayerManager.requestFocus();
        }
        tvPlayerManager.setLayoutParam(param);
        int visibility = isSmall ? View.VISIBLE : View.GONE;
        if (mIvCibn != null) {
            mIvCibn.setVisibility(visibility);
        }
        if (systemUILayout != null) {
            systemUILayout.setVisibility(visibility);
        }
        if (mFlUnderLineWrapper != null) {
            mFlUnderLineWrapper.setVisibility(visibility);
        }
        if (mViewPager != null) {
            mViewPager.setVisibility(visibility);
        }
        mIvTitleBorder.setVisibility(visibility);
        mFlTopTitleWrapper.setVisibility(visibility);
        if (mHomeVersion != null) {
            mHomeVersion.setVisibility(visibility);
        }
    }

    public boolean isFullScreen() {
        return false;
    }


    /**
     * 字体动画
     *
     * @param v        当前view
     * @param hasFocus 当前字体有没有得到焦点
     */
    private void managerAnim(View v, final boolean hasFocus) {
        // Cancels any ObjectAnimator kept in the view's tv_title_focus tag before the size
        // animation starts.
        Object tag = v.getTag(R.id.tv_title_focus);
        if (tag != null && tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
        if (mLlTitleContainer.getCurrentStatus() == 2) {//内容区域
            anim(hasFocus, v);
        } else if (!hasFocus && mLlTitleContainer.hasFocus()) {
            anim(hasFocus, v);
        } else {
            anim(hasFocus, v);
        }
    }

    /**
     * 标题字体大小动画
     */
    private void anim(boolean hasFocus, View v) {
        // Focus grows tv_home_title from 42 to 46 design units of height, and losing focus shrinks
        // it from 46 to 42; each run starts from the full end size, even when the last run was
        // cancelled midway.
        int startValue, endValue;
        if (hasFocus) {
            startValue = DisplayUtil.heightOf(42);
        } else {
            startValue = DisplayUtil.heightOf(46);
        }
        endValue = hasFocus ? DisplayUtil.heightOf(46) : DisplayUtil.heightOf(42);
        animTextSize(hasFocus, startValue, endValue, (TextView) v.findViewById(R.id.tv_home_title));
    }

    public TvPlayerManager getTvPlayerManager() {
        return tvPlayerManager;
    }

    public void setTvProgramPresenter(TvProgramPresenter tvProgramPresenter) {
        this.tvProgramPresenter = tvProgramPresenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View getNextFocus(int direction) {
        // Down returns null; any other direction points at the current page's title.
        if (direction == View.FOCUS_DOWN) {
            return null;
        }
        return getTitleContainer().getChildAt(mViewPager.getCurrentItem());
    }

    /**
     * 延迟显示顶部导航栏 焦点状态
     */
    public void showTopNavState() {
        // One second later, the current title shows the selected style unless it has focus; the
        // index is read when the runnable runs, so a page change during the wait is followed.
        mLlTitleContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentIndex = mViewPager.getCurrentItem();
                if (mLlTitleContainer.getChildAt(currentIndex) != null && !mLlTitleContainer.getChildAt(currentIndex)
                        .hasFocus()) {
                    ((HomeTitleView) mLlTitleContainer.getChildAt(mViewPager.getCurrentItem())).showSelectedState();
                }
            }
        }, 1000);
    }

    private void setSystemUIMessagerFocusable(boolean focusable) {
        if (systemUILayout != null) {
            systemUILayout.setStatusBarFocusable(focusable);
        }
    }

    private boolean getSystemUIMessagerFocusable() {
        // False when there is no status bar view.
        return systemUILayout == null ? false : systemUILayout.isStatusBarHasFocus();
    }

    /**
     * While true, dispatchKeyEvent consumes every key; set by showUpdateDialog and cleared by
     * dismissUpdateDialog.
     */
    private boolean isUpdateDialogShow = false;
    private BaseErrorView mDialog;

    public void showUpdateDialog() {
        // The dialog view is created once and reused for later updates.
        if(mDialog==null){
            mDialog = new BaseErrorView(getContext());
        }
        mDialog.showUpdateDataProgressDialog(getContext(), true, "正在更新数据...");
        isUpdateDialogShow = true;
        LogUtils.d(TAG, "showUpdateDialog");
    }

    public void dismissUpdateDialog() {
        // isUpdateDialogShow is cleared only when a dialog has been created.
        if (mDialog != null) {
            mDialog.cancelDialog();
            isUpdateDialogShow = false;
            LogUtils.d(TAG, "dismissUpdateDialog");
        }
    }

    public boolean getIsFirstTimeRefresh() {
        // Reads true when the flag was never stored.
        boolean isFirstTime = (boolean) SharedPreferencesUtils.getInstance(getContext(), "pptv_atv_shared").get
                ("isfirsttimerefresh", true);
        return isFirstTime;
    }

    public void putIsFirstTimeRefresh(boolean isFirstTime) {
        SharedPreferencesUtils.getInstance(getContext(), "pptv_atv_shared").put("isfirsttimerefresh", isFirstTime);
    }

    /**
     * 工厂化测试 用
     */
    public void testForFactory() {
        // Finds the first tab titled 影视 and stops if there is none. It scrolls that tab's list to
        // the top and focuses its title, which selects the page through onGlobalFocusChanged; one
        // second later it runs factoryTest on that page as a FragmentCommon.
        scaleWallpaperToSmall();
        if (mFragments == null) {
            return;
        }
        int index = 0;
        for (Fragment fragment : mFragments) {
            if (fragment.getArguments().getString("key_title").equals("影视")) {
                break;
            }
            index++;
        }
        if (index >= mFragments.size()) {
            return;
        }
        resetRvPosition(index);
        if (mLlTitleContainer != null && mLlTitleContainer.getChildAt(index) != null) {
            mLlTitleContainer.getChildAt(index).requestFocus();
        }
        final int fragmentIndex = index;
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentCommon) mFragments.get(fragmentIndex)).factoryTest();
            }
        }, 1000);
    }

    @Override
    public void networkReconnect() {
        // Restarts playback only when the current page is a TV fragment, then notifies every sport
        // fragment, current or not; an out-of-range page does nothing.
        int currentPage = getCurrentPageItem();
        if (mFragments != null && !mFragments.isEmpty() && currentPage >= 0 && currentPage < mFragments.size()) {
            FragmentBase fragment = mFragments.get(currentPage);
            if (fragment instanceof FragmentTv) {
                ((FragmentTv) fragment).startPlay();
            }
            for (FragmentBase fragmentBase : mFragments) {
                if (fragmentBase instanceof FragmentSport) {
                    ((FragmentSport) fragmentBase).onNetworkReconnect();
                }
            }
        }
    }

    public void cancelDialog() {
        if (mBevPay != null) {
            mBevPay.cancelDialog();
        }
    }


    /**
     * A load error offers only the exit button. Otherwise a retry button checks the network: when
     * offline, it shows this same error again; when online, it re-initialises the presenter,
     * requests data, reattaches the photo handlers and checks for updates.
     */
    public void showErrView(boolean isLoadError) {
        mBevPay.cancelDialog();
        String backText = getResources().getString(R.string.update_bt_exit);
        if (isLoadError){
            mBevPay.showError(isLoadError, true, mBevPay, backText, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExitUtils.waitExitApp(getContext());
                }
            });
        }else {
            mBevPay.showError(isLoadError, true, mBevPay, backText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetWorkUtil.isConnected()) {
                        showErrView(false);
                    } else {
                        mHomePresenter.initialize();
                        mHomePresenter.refreshHomeData(false);
                        mHomePhotoHandlers.attachView(LauncherNew.this);
                        checkUpdate();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExitUtils.waitExitApp(getContext());
                }
            });
        }
    }

    /**
     * Receives every global focus change, after the title row has handled it and before the
     * current fragment does; registered through addHomeGlobalFocusChangedListener.
     */
    private interface HomeViewChangedListener {
        void onHomeGlobalFocusChanged(View oldFocus, View newFocus);
    }

}
