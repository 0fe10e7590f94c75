/*
 * Shows a match detail screen as a vertical pager with a live-video page at index 0 and, once
 * match data arrives, a tab page or a list page at index 1. onCreate shows a loading view and
 * checks the network, offering a retry dialog when offline. When the network is up, it builds the
 * pager and binds the schedule data service, which pages reach through getScheduleService. The
 * page callback onMatchSelected receives the loaded match, picks the page-1 fragment from
 * againstStatus, reveals the content and opens a chat socket for the match room. Socket messages
 * are handed to the main thread through a Handler, parsed as current-report data and pushed into
 * both pages. The shared fragments list is both the pager's data and the target of the key, result
 * and network events forwarded to the pages.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.selterel.chat.WsStatus;
import com.selterel.chat.MessageListener;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.home.ScheduleServiceProvider;
import com.zalnera.atv.sports.activity.home.ScheduleServiceConnection;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.TLog;
import com.zalnera.atv.sports.config.ApiConfig;
import com.zalnera.atv.sports.model.CurrentReportBean;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.zalnera.atv.sports.view.CommonDialog;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import com.zalnera.atv.sports.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as schedule-service provider for its pages, as the page callback that receives loaded
 * match data, as the status listener of the video page, and as the range listener that sets the
 * pager's page margin.
 */
public class DetailActivity extends BaseActivity implements ScheduleServiceProvider, DetailPageFragment.PageCallback, TVDetailFragment.StatusListener, OnRangeChangedListener {

    public static float pageScale = 0.72f;

    private View rootView;
    private FrameLayout rootLayout;

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    VerticalViewPager viewPager;
    private View pagerContentView;
    private View loadingView;
    private View noDataView;
    private View homeContentView;
    private View bgDetailView;

    /**
     * Unscrolled top margins read from the layout in onCreate; on older platform-157 devices
     * onPageScrolled subtracts the scroll offset from these, so they must keep the base values.
     */
    private int bgTopMargin;
    private int homeTopMargin;

    /**
     * Pager pages in position order: index 0 is appended by the adapter's getItem, index 1 by
     * onMatchSelected, and destroyItem removes entries by position so the list follows the pager.
     */
    public ArrayList<DetailPageFragment> fragments = new ArrayList<>();
    private ScheduleServiceConnection scheduleConnection;

    private PagerAdapter pagerAdapter;

    public GameDetailBean.MatchData matchData;
    public GameDetailBean.GameInfo gameInfo;
    public List<DataAnalysisInfo.CurrentScoreData> currentScoreList;
    public DataAnalysisInfo.ConfrontationInfo confrontationInfo;
    public DataAnalysisInfo.RankInfo rankInfo;

    private String sdspMatchId;
    private String sectionId;
    private String liveStatus;
    private String againstStatus;
    private String whereFrom;
    private boolean fromInternal;
    /**
     * Created by the first connectWs call and reused for later rooms; disconnected in onDestroy.
     */
    private com.selterel.msg.ChatConnector chatClient;

    private CommonDialog errorDialog;
    /**
     * True from onStop until the next onStart.
     */
    public boolean stopped;
    /**
     * Lets onStart skip the enter-detail log on the first start, so it is logged only when the
     * screen comes back to the front.
     */
    private boolean firstStart = true;
    private boolean initialized = true;

    /**
     * The launchers differ only in which extras they put; of these extras, this class itself reads
     * only section_id and sdspmatch_id.
     */
    public static void start(Context context, VideoInfo videoInfo, BipDetailKeyLog.FROME_TYPE fromType, long originTime) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("video_info", videoInfo);
        intent.putExtra("page_from", fromType);
        intent.putExtra("origin_time", originTime);
        context.startActivity(intent);
    }

    /**
     * from_internal is put as the String "1" here, not as a boolean.
     */
    public static void startWithSection(Context context, String sectionId, BipDetailKeyLog.FROME_TYPE fromType, long originTime) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("page_from", fromType);
        intent.putExtra("origin_time", originTime);
        intent.putExtra("from_internal", "1");
        context.startActivity(intent);
    }

    public static void startFromWhere(Context context, String sectionId, String fromInternal, String whereFrom) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("where_from", whereFrom);
        intent.putExtra("from_internal", fromInternal);
        context.startActivity(intent);
    }

    public static void startWithMatch(Context context, String sectionId, String sdspMatchId, String fromInternal, String whereFrom) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("sdspmatch_id", sdspMatchId);
        intent.putExtra("where_from", whereFrom);
        intent.putExtra("from_internal", fromInternal);
        context.startActivity(intent);
    }

    public static void startWithSectionMatch(Context context, String sectionId, String sdspMatchId, BipDetailKeyLog.FROME_TYPE fromType, long originTime) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("sdspmatch_id", sdspMatchId);
        intent.putExtra("page_from", fromType);
        intent.putExtra("origin_time", originTime);
        intent.putExtra("from_internal", "1");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_detail_layout, null);
        setContentView(rootView);

        // Keeps the display on while the detail screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sdspMatchId = getIntent().getStringExtra("sdspmatch_id");
        sectionId = getIntent().getStringExtra("section_id");
        viewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
        rootLayout = (FrameLayout) findViewById(R.id.detail_root_layout);
        pagerContentView = findViewById(R.id.pager_content);

        bgDetailView = findViewById(R.id.bg_detail);
        noDataView = findViewById(R.id.lay_no_data);
        homeContentView = findViewById(R.id.home_content);
        loadingView = rootView.findViewById(R.id.lay_data_loading);
        setPagerEnabled(true);
        // With a limit of 2 and only two pages, scrolling between them does not destroy either
        // page, so destroyItem does not trim the list during normal paging.
        viewPager.setOffscreenPageLimit(2);

        // Content stays hidden behind the loading view until showContent runs from onMatchSelected
        // or onBack.
        pagerContentView.setVisibility(View.INVISIBLE);
        bgDetailView.setVisibility(View.INVISIBLE);
        homeContentView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // Read before any scroll listener is installed, so they hold the layout's unscrolled
        // margins.
        bgTopMargin = ((FrameLayout.LayoutParams) bgDetailView.getLayoutParams()).topMargin;
        homeTopMargin = ((FrameLayout.LayoutParams) homeContentView.getLayoutParams()).topMargin;
        //先判断网络状态
        checkNetworkAndLoad();
        ImageLoader.loadBackground(rootLayout, "http://images.example/cms/59/82/9106be9da85dda09c1ae47a288a4ef46.png", 0);
    }

    /**
     * Offline: confirming the dialog clears errorDialog and checks again, cancelling closes the
     * screen. Online: builds the pager and binds the service.
     */
    private void checkNetworkAndLoad() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {//无网络，提示用户点击重试
            errorDialog = DialogUtils.showNetworkErrorDialog(DetailActivity.this, new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    errorDialog = null;
                    checkNetworkAndLoad();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            initViewPager();
        }
    }

    /**
     * Set 500 ms after showContent(true); until then dispatchKeyEvent consumes DPAD_DOWN so focus
     * cannot move toward page 1 before the content is shown.
     */
    private boolean contentReady;

    private void initViewPager() {
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On platform-157 devices below API 23 the background follows the pager by its
                // full offset and the home view by 73% of it. Example: 100 px scrolled moves the
                // background up 100 px and the home view up 73 px.
                if (SportIds.isPlatform157() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (bgDetailView != null) {
                        ((FrameLayout.LayoutParams) bgDetailView.getLayoutParams()).topMargin = bgTopMargin - positionOffsetPixels;
                        bgDetailView.requestLayout();
                        ((FrameLayout.LayoutParams) homeContentView.getLayoutParams()).topMargin = homeTopMargin - (int) (positionOffsetPixels * 0.73);
                        homeContentView.requestLayout();
                    }
                }
                // Forwards only to the fragment at the current position, and does nothing while
                // that position has no list entry yet.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        fragments.get(i).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reaching page 1 hides the detail background; other positions leave its
                // visibility as it is.
                switch (position) {
                    default:
                        break;
                    case 1:
                        bgDetailView.setVisibility(View.GONE);
                        break;
                }
                // The selected page is set visible and the others hidden; the page after the
                // selected one is also reset, so with two pages, selecting page 0 resets page 1.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        fragments.get(i).setVisible(true);
                        if (i + 1 < fragments.size()) {
                            fragments.get(i + 1).onPageReset();
                        }
                    } else {
                        fragments.get(i).setVisible(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // From API 23 the same effect is driven by scroll deltas. Each change in scrollY shifts
        // the background margin by the full delta and scrolls the home view by it, without the
        // 0.73 factor used on older versions.
        if (SportIds.isPlatform157() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ((FrameLayout.LayoutParams) bgDetailView.getLayoutParams()).topMargin -= (scrollY - oldScrollY);
                    bgDetailView.requestLayout();
                    homeContentView.scrollBy(0, (scrollY - oldScrollY));
                }
            });
        }
        // Returning false leaves every key to the pager's normal handling.
        viewPager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // Binding starts only after the network check has passed.
        bindScheduleService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stats are sent from resume and pause only after the first match load; before it,
        // liveStatus has not been set and the first enter event is sent by onMatchSelected.
        if (!firstDataLoad) {
            reportPage(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!firstDataLoad) {
            reportPage(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        if (firstStart) {
            firstStart = false;
        } else {
            // Logs the enter-detail action on page 0 only when the screen returns after a stop,
            // not on the first start.
            if (fragments.size() > 0 && fragments.get(0) != null && fragments.get(0) instanceof TVDetailFragment) {
                ((TVDetailFragment) fragments.get(0)).logDetailAction(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service binding and the room socket with the screen.
        unbindScheduleService();
        if (chatClient != null) {
            chatClient.disconnect();
        }
    }

    public void setPagerEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setFocusable(enabled);
            viewPager.setEnabled(enabled);
        }
    }

    /**
     * Page 0 is told it is hidden before the base class starts its delayed hide.
     */
    @Override
    public void hideParallelScreenFragmentDelay() {
        if (fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).onPageHidden();
        }
        super.hideParallelScreenFragmentDelay();
    }

    /**
     * Assumes page 0 is the TVDetailFragment built by getItem and stops its video playback.
     */
    public void releaseTvDetail() {
        if (fragments.size() > 0 && fragments.get(0) != null) {
            ((TVDetailFragment) fragments.get(0)).videoView.stopPlayback();
        }
    }

    /**
     * On the immediate variant, page 0 is told it is shown again before the base class hides the
     * fragment.
     */
    @Override
    public void hideParallelScreenFragmentImmediately() {
        if (fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).onPageShown();
        }
        super.hideParallelScreenFragmentImmediately();
    }

    /**
     * Stays true until the first onMatchSelected with a non-null gameInfo; gates stats in onResume
     * and onPause.
     */
    private boolean firstDataLoad = true;

    @Override
    public void onMatchSelected(String url, GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData) {
        this.gameInfo = gameInfo;
        this.matchData = matchData;
        // A null gameInfo leaves the match fields and page list as they are, but still shows the
        // content and refreshes an existing page 1.
        if (gameInfo != null) {
            sdspMatchId = gameInfo.sdspMatchId;
            liveStatus = MatchStatusUtil.getMatchStatus(gameInfo.lives);
            sectionId = gameInfo.id;
            againstStatus = gameInfo.againstStatus;
            // The first page-enter event is reported on the first successful load, and later ones
            // from onResume. Later reloads through the socket or a new fetch do not report again.
            if (firstDataLoad) {
                reportPage(true);
                firstDataLoad = false;
            }
            // Fewer than two pages means page 1 is added for the first time. againstStatus "0"
            // picks the tab page and shows the one-time tab guide; any other value picks the list
            // page.
            if (fragments.size() < 2) {
                if ("0".equals(gameInfo.againstStatus)) {
                    // The guide flag lives in the default shared preferences, so the popup shows
                    // once until the app's data is cleared.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    if (preferences.getBoolean("FirstEnterDetailTab", true)) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("FirstEnterDetailTab", false);
                        editor.apply();
                        new DetailTabGuidePopup(this).showAtAnchor(rootView);
                    }
                    fragments.add(new DetailTabFragment());
                } else {
                    fragments.add(new DetailListFragment());
                }
            } else {
                // Page 1 already exists, so it is removed and the adapter notified first.
                // getItemPosition then returns POSITION_NONE for the old fragment and the pager
                // drops it before the new one takes index 1.
                fragments.remove(1);
                pagerAdapter.notifyDataSetChanged();
                if ("0".equals(gameInfo.againstStatus)) {
                    fragments.add(new DetailTabFragment());
                } else {
                    fragments.add(new DetailListFragment());
                }
            }
        }
        showContent(true);
        // getCount now reports 2, so the pager calls getItem(1), which returns the fragment just
        // added.
        pagerAdapter.notifyDataSetChanged();
        if (fragments.size() == 2 && fragments.get(1) instanceof DetailListFragment) {
            DetailListFragment detailListFragment = (DetailListFragment) fragments.get(1);
            detailListFragment.setVideoType(whereFrom, fromInternal);
            detailListFragment.setGameInfo(gameInfo, matchData, false);
            // The room socket opens only for a non-empty match id and when the channel is not
            // "230002".
            if (gameInfo != null && !TextUtils.isEmpty(gameInfo.id) && !"230002".equals(ApiConfig.channel)) {
                connectWs(gameInfo.id);
            }
        }

        // Same steps for the tab page, which receives the match through updateGameDetail instead
        // of setGameInfo.
        if (fragments.size() == 2 && fragments.get(1) instanceof DetailTabFragment) {
            DetailTabFragment detailTabFragment = (DetailTabFragment) fragments.get(1);
            detailTabFragment.setTabState(whereFrom, fromInternal);
            detailTabFragment.updateGameDetail(gameInfo, matchData, true);
            if (gameInfo != null && !TextUtils.isEmpty(gameInfo.id) && !"230002".equals(ApiConfig.channel)) {
                connectWs(gameInfo.id);
            }
        }
    }

    @Override
    public void onBack() {
        showContent(false);
    }

    /**
     * The loading view is hidden in both cases. With data, contentReady turns true 500 ms later on
     * the calling thread's looper. Without data, the pager and home views go and the no-data view
     * shows, while pagerContentView keeps its visibility.
     */
    private void showContent(boolean matchDataLoaded) {
        loadingView.setVisibility(View.GONE);
        if (matchDataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentReady = true;
                }
            }, 500);
            pagerContentView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            homeContentView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            homeContentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingChanged(boolean source) {
    }

    /**
     * Stores the video page's source values, then makes page 1 reload with them: the list page
     * through setVideoTypeAndLoad and the tab page through reloadTabs.
     */
    @Override
    public void onStatusChanged(String whereFrom, boolean fromInternal) {
        this.whereFrom = whereFrom;
        this.fromInternal = fromInternal;
        if (fragments.size() == 2 && fragments.get(1) instanceof DetailListFragment) {
            DetailListFragment detailListFragment = (DetailListFragment) fragments.get(1);
            detailListFragment.setVideoTypeAndLoad(whereFrom, fromInternal);
        }

        if (fragments.size() == 2 && fragments.get(1) instanceof DetailTabFragment) {
            DetailTabFragment detailTabFragment = (DetailTabFragment) fragments.get(1);
            detailTabFragment.reloadTabs(whereFrom, fromInternal);
        }
    }

    /**
     * If the current page reports canScrollDown, back does not close the screen. On the list page
     * at index 1 it jumps to page 0 with a left-focus sound; on other pages the press is just
     * consumed. Otherwise the base back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (fragments.size() > 0 && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (fragments.get(currentItem) != null && fragments.get(currentItem).canScrollDown()) {
                if (1 == currentItem && fragments.get(1) instanceof DetailListFragment) {
                    viewPager.setCurrentItem(0);
                    viewPager.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                }
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Page 0 sees every key-up first; the normal handling still runs and gives the result.
        if (fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).onKeyUp2(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Until contentReady is set, DPAD_DOWN events are consumed. Every other dispatched event,
     * key-up included, goes to page 0's onKeyDown first. The normal dispatch result is returned
     * whatever page 0 did.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!contentReady && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if (fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).onKeyDown(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i("DetailFragment", "onActivityResult: " + resultCode);
        // Activity results are forwarded to page 0 only.
        if (fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A pending offline dialog is dismissed and the load retried without a tap; then every page
     * gets the network event.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        if (errorDialog != null) {
            errorDialog.dismiss();
            checkNetworkAndLoad();
            errorDialog = null;
        }
        if (fragments != null) {
            for (DetailPageFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onNetworkConnected();
                }
            }
        }
    }

    /**
     * Saves nothing and skips the base call, so no fragment or view state goes into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public ScheduleDataService getScheduleService() {
        // Returns null until bindScheduleService has created the connection.
        return scheduleConnection != null ? scheduleConnection.getService() : null;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running, and BIND_IMPORTANT raises its
     * priority to this client's foreground level. A new connection object is made on each call.
     */
    public void bindScheduleService() {
        Intent intent = new Intent(this, ScheduleDataService.class);
        scheduleConnection = new ScheduleServiceConnection();
        bindService(intent, scheduleConnection, BIND_AUTO_CREATE | BIND_IMPORTANT);
    }

    /**
     * Unbinds only if a connection was created; the field is not cleared afterwards.
     */
    public void unbindScheduleService() {
        if (scheduleConnection != null) {
            unbindService(scheduleConnection);
        }
    }

    @Override
    public void onRangeChanged(int baseMargin, int offset) {
        // Margin is the scaled offset minus baseMargin. Example: if scale(offset) gives 120 and
        // baseMargin is 40, the pages are 80 px apart.
        viewPager.setPageMargin(SizeUtil.getInstance(this).scale(offset) - baseMargin);
    }

    public VerticalViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Takes its pages from the activity's fragments list instead of keeping its own.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // A fragment still in the list reports its index. A removed one reports POSITION_NONE,
            // so that notifyDataSetChanged drops its page rather than keeping it at a stale
            // position.
            if (fragments.contains((DetailPageFragment)object)){
                return fragments.indexOf((DetailPageFragment) object);
            }
                return POSITION_NONE;
        }

        /**
         * Position 0 creates the video page, registers the activity as its status listener and
         * appends it, so fragments.get(0) is page 0 from then on. Other positions return an
         * existing list entry or null.
         */
        @Override
        public Fragment getItem(int position) {
            TLog.d("getItem position = " + position);
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new TVDetailFragment();
                    ((TVDetailFragment) fragment).setStatusListener(DetailActivity.this);
                    fragments.add((DetailPageFragment) fragment);
                    break;
                case 1:
                    if (fragments != null && fragments.size() >= 2) {
                        // Page 1 is never built here. It is returned from the list once
                        // onMatchSelected has added it, and stays null until then.
                        fragment = fragments.get(position);
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Reports one page while the list is empty so page 0 gets built, and the list size
            // after that, which is 2 once page 1 has been added.
            return fragments == null || fragments.size() == 0 ? 1 : fragments.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Page 0 takes 1.2 of the pager's size on platform 157 and 0.95 elsewhere; page 1
            // takes the full size.
            if (position == 0) {
                return SportIds.isPlatform157() ? 1.2f : 0.95f;
            } else if (position == 1) {
                return 1;
            }
            return super.getPageWidth(position);
        }

        /**
         * Removes the list entry at the destroyed position. After onMatchSelected has removed page
         * 1, the list has one entry, so the destroy call for old position 1 fails the size check
         * and page 0 stays.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TLog.d("destroyItem position = " + position);
            super.destroyItem(container, position, object);
            if (position < fragments.size()) {
                fragments.remove(position);
            }
        }
    }
    /**
     * Latest socket text. Only the newest is kept, so if several messages arrive before the
     * handler runs, each handled message parses the latest text.
     */
    private String wsMessage;

    /**
     * Built with the no-argument constructor during activity construction, so messages run on the
     * main looper rather than on the socket callback's thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Applied only once a match is loaded. A missing level in the parsed report
                    // drops the message; parse errors are caught and printed. A valid report
                    // updates gameInfo, then page 1 and page 0.
                    if (gameInfo != null) {
                        try {
                            Gson gson = new Gson();
                            CurrentReportBean currentReportBean = gson.fromJson(wsMessage, CurrentReportBean.class);
                            if (currentReportBean == null || currentReportBean.data == null || currentReportBean.data.size() <= 0 || currentReportBean.data.get(0) == null || currentReportBean.data.get(0).currentReport == null) {
                                return;
                            }
                            List<GameDetailBean.HighlightVideo> currentReport = currentReportBean.data.get(0).currentReport;
                            gameInfo.setCurrentReport(currentReport);
                            if (fragments.size() == 2 && fragments.get(1) instanceof DetailListFragment) {
                                DetailListFragment detailListFragment = (DetailListFragment) fragments.get(1);
                                detailListFragment.playGame(gameInfo, matchData, true);
                            }
                            if (fragments.size() == 2 && fragments.get(1) instanceof DetailTabFragment) {
                                DetailTabFragment detailTabFragment = (DetailTabFragment) fragments.get(1);
                                detailTabFragment.loadGameDetail(gameInfo, matchData, true);
                            }
                            if (fragments.size() > 0 && fragments.get(0) != null && fragments.get(0) instanceof TVDetailFragment) {
                                TVDetailFragment tvDetailFragment = (TVDetailFragment) fragments.get(0);
                                tvDetailFragment.setHighlights(currentReport);
                                tvDetailFragment.updateCurrentReport(gameInfo);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reuses one client for every room. Each call connects with the room id in params and then
     * installs new message and status listeners.
     */
    private void connectWs(String matchId) {
        TLog.d("DetailFragment", "connectWs() --- roomId = " + matchId);
        if (chatClient == null) {
            chatClient = new com.selterel.msg.ChatConnector();
        }

        Map<String, String> params = new HashMap<>();
        params.put("roomId", matchId);
        com.selterel.msg.ConnectOptions wsOptions = new com.selterel.msg.ConnectOptions.Builder()
                .withSecure(false)
                // redirectTo is the base URL of the chat config request (ChatConnector hands it to
                // Retrofit); the room goes in params. The chat host is the SDK's own.
                .withRedirectTo("http://chat.example/")
                .withParams(params)
                .withUrl(ApiConfig.clientId).build();

        chatClient.connect(wsOptions);
        chatClient.setMessageListener(new MessageListener() {
            @Override
            public void onMessage(String s) {
                TLog.d("DetailFragment", "onTextMessage : msg = " + s);
                wsMessage = s;
                Message msg = messageHandler.obtainMessage(0);
                messageHandler.sendMessage(msg);
            }
        });
        chatClient.setStatusListener(new com.selterel.msg.StatusListener() {
            @Override
            public void onStatus(WsStatus wsStatus) {
                TLog.d("DetailFragment", "onConnectStatusChanged : wsStatus = " + wsStatus);
            }
        });
    }

    /**
     * 统计进入退出详情页
     * @param enter 是否进入详情页
     */
    private void reportPage(boolean enter){
        // Match id, section id and status are read when called, so after a new onMatchSelected the
        // next resume or pause reports the new match.
        HashMap<String, String> map = new HashMap<>();
        map.put("pgtp", "直播详情页");
        map.put("pgnm", "直播详情-通用");
        map.put("matchid", sdspMatchId);
        map.put("sectionid", sectionId);
        map.put("matchstatus", liveStatus);
        if (enter){
            StatisticsTracker.reportResume(this, map);
        } else {
            StatisticsTracker.reportPause(this, map);
        }
    }
}
