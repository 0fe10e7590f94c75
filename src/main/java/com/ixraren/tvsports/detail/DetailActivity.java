/*
 * Hosts a two-page vertical pager for a game detail screen, with a DetailFragment at position 0
 * and a DetailListFragment at position 1, both kept in pageFragments in page order. Static start
 * methods build the launching Intent and its extras. onCreate shows only the loading view, and
 * once a network check passes, setupPager attaches the adapter and binds ScheduleDataService. A
 * call to onGameLoaded reveals the content and forwards the game to the list page. Key,
 * activity-result and several voice events go to page 0, and the adapter's getItem,
 * instantiateItem and destroyItem keep pageFragments in step with the pager.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.StatusBarActivity;
import com.ixraren.tvsports.activity.home.IServiceOp;
import com.ixraren.tvsports.activity.home.ScheduleServiceConnection;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.fragment.StatusBarFragment;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.view.CommonDialog;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import com.ixraren.tvsports.view.PlayVideoView;
import com.zalnera.atv.sports.view.VerticalViewPager;
import com.ixraren.tvsports.voice.DefaultVoiceControlAction;
import com.ixraren.tvsports.voice.VoiceControlAction;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends StatusBarActivity implements
		IServiceOp, DetailFragment.PageChangeListener,
		DetailPageFragment.DetailCallback ,DetailHost {
    public static float pageScale =0.72f;
    /**
     * vertical ViewPager
     */
    VerticalViewPager viewPager;
    public DataAnalysisInfo.ConfrontationInfo confrontationInfo;
    public DataAnalysisInfo.RankInfo rankInfo;
    public List<DataAnalysisInfo.CurrentScoreData> currentScoreDataList;
    /**
     * Views switched among three states: loading (set up in onCreate), content (showContent(true))
     * and no data (showContent(false)).
     */
    private View bgView, noDataView, pagerContentView, homeContentView,loadingView;
    private PagerAdapter pagerAdapter;
    /**
     * pages
     */
    public ArrayList<DetailPageFragment> pageFragments = new ArrayList<>();

    /**
     * Top margins read from the layout in onCreate; on legacy devices below API 23 they are the
     * base from which scroll offsets are subtracted during paging.
     */
    private int bgTopMargin, homeTopMargin;
    /**
     * The network error dialog now on screen, or null when none is shown; onNetworkConnected
     * treats non-null as a pending retry.
     */
    private CommonDialog dialog;
    /**
     * True between onStop and the next onStart; public so other code holding this activity can
     * read it.
     */
    public boolean stopped;
    /**
     * Lets onStart skip the first start, so the detail-enter log fires only when the activity
     * returns from the background.
     */
    private boolean firstStart = true;
    /**
     * Created in bindScheduleService, so it stays null until the pager has been set up, and
     * getScheduleDataService returns null until then.
     */
    private ScheduleServiceConnection scheduleConnection;
	/**
	 * Last value passed to setPageMarginEnabled; it starts true, so a first call with true changes
	 * nothing.
	 */
	private boolean pageMarginEnabled=true;
    /**
     * Launches with a video_info extra plus source and origin time; no section_id or from_internal
     * extra is set.
     */
    public static void startWithVideo(Context context, VideoInfo videoInfo, BipDetailKeyLog.FROME_TYPE frometype, long originTime) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("video_info", videoInfo);
        intent.putExtra("page_from", frometype);
        intent.putExtra("origin_time", originTime);
        context.startActivity(intent);
    }

    /**
     * Delegates with from_internal "1" and where_from "where_from_self", and sets no page_from or
     * origin_time.
     */
    public static void startWithSection(Context context, String sectionId) {
        startWithSectionInternal(context, sectionId, "1","where_from_self");
    }

    /**
     * Same extras as startWithSectionMatch except that no sdspmatch_id is added.
     */
    public static void startWithSectionFrom(Context context, String sectionId, BipDetailKeyLog.FROME_TYPE from, long originTime) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("page_from", from);
        intent.putExtra("origin_time", originTime);
        intent.putExtra("from_internal", "1");
        context.startActivity(intent);
    }

    /**
     * Caller chooses from_internal and where_from; page_from and origin_time are left unset.
     */
    public static void startWithSectionInternal(Context context, String sectionId, String isInter,String whereFrom) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("where_from", whereFrom);
        intent.putExtra("from_internal", isInter);
        context.startActivity(intent);
    }
    /**
     * As startWithSectionInternal, plus the match id under sdspmatch_id.
     */
    public static void startWithSectionMatchInternal(Context context, String sectionId,String matchId,String isInter,String whereFrom) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("sdspmatch_id", matchId);
        intent.putExtra("where_from", whereFrom);
        intent.putExtra("from_internal", isInter);
        context.startActivity(intent);
    }
    /**
     * Section and match launch that records the source type and origin time, always marked
     * from_internal "1".
     */
    public static void startWithSectionMatch(Context context, String sectionId, String matchId, BipDetailKeyLog.FROME_TYPE frometype, long originTime) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("sdspmatch_id", matchId);
        intent.putExtra("page_from", frometype);
        intent.putExtra("origin_time", originTime);
        intent.putExtra("from_internal", "1");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bgView and homeContentView must sit in FrameLayouts, or the LayoutParams casts below
        // throw ClassCastException.
        View contentView = View.inflate(this,R.layout.activity_detail_layout,null);
        setContentView(contentView);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
        pagerContentView = findViewById(R.id.pager_content);
        bgView = findViewById(R.id.bg_detail);
        noDataView = findViewById(R.id.lay_no_data);
        homeContentView = findViewById(R.id.home_content);
        loadingView = contentView.findViewById(R.id.lay_data_loading);

        // viewPager is assigned just above, so this call is not skipped by setPagingEnabled's null
        // check.
        setPagingEnabled(true);
        // Asks the pager to keep up to two pages on each side of the current one, which covers
        // both pages of this adapter.
        viewPager.setOffscreenPageLimit(2);
        // Everything but the loading view stays hidden until showContent runs.
        pagerContentView.setVisibility(View.INVISIBLE);
        bgView.setVisibility(View.INVISIBLE);
        homeContentView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // These are the margins from the inflated layout, read before any scroll has shifted them.
        bgTopMargin = ((FrameLayout.LayoutParams)bgView.getLayoutParams()).topMargin;
        homeTopMargin = ((FrameLayout.LayoutParams)homeContentView.getLayoutParams()).topMargin;
        checkNetworkAndLoad();
    }

    /**
     * When offline, shows a retry dialog; Retry clears the field and runs this check again,
     * possibly showing a new dialog, and Back finishes the activity. Online goes straight to
     * setupPager.
     */
    private void checkNetworkAndLoad() {
        boolean networkConnected = NetworkUtil2.isNetworkAvailable(this);
        if (!networkConnected) {
            dialog = DialogUtil.showNetErrorDialog(this, new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    dialog = null;
                    checkNetworkAndLoad();
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    finish();
                }
            });

        } else {
            setupPager();
        }
    }

    /**
     * Creates the adapter, wires page and scroll listeners, then binds the schedule service;
     * nothing in this setup runs while the network check keeps failing.
     */
    private void setupPager() {
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                // LEGACY背景固定，消除滚动时background的跳动
                if (DeviceUtil.isLegacyDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Background moves by the full offset and home content by 73% of it; e.g. an
                    // offset of 100 px gives margins bgTopMargin - 100 and homeTopMargin - 73.
                    if (bgView != null) {
                        ((FrameLayout.LayoutParams)bgView.getLayoutParams()).topMargin =bgTopMargin - positionOffsetPixels;
                        bgView.requestLayout();
                        ((FrameLayout.LayoutParams)homeContentView.getLayoutParams()).topMargin =homeTopMargin - (int)(positionOffsetPixels*0.73);
                        homeContentView.requestLayout();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The detail background is visible only while page 0 is selected.
                switch (position) {
                    case 0:
                        bgView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        bgView.setVisibility(View.GONE);
                        break;
                }
                // Uses list indexes as page positions. Selecting 0 marks page 0 selected, page 1
                // unselected and calls onPageShow on page 1; selecting 1 has no following page to
                // show.
                for (int i = 0; i < pageFragments.size(); i++) {
                    if (i == position) {
                        pageFragments.get(i).setSelected(true);
                        if (i + 1 < pageFragments.size()) {
                            pageFragments.get(i + 1).onPageShow();
                        }
                    } else {
                        pageFragments.get(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // API 23 and later use the view scroll callback instead; e.g. scrollY going from 0 to 300
        // lowers the background margin by 300 and scrolls home content up by 300.
        if (DeviceUtil.isLegacyDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// LEGACY
            viewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int
                        oldScrollY) {

                    ((FrameLayout.LayoutParams)bgView.getLayoutParams()).topMargin -= scrollY - oldScrollY;
                    bgView.requestLayout();
                    homeContentView.scrollBy(0, scrollY - oldScrollY);
                }
            });

        }

        viewPager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes no key, so every key goes on to normal dispatch.
                return false;
            }
        });
        // Bound only after the adapter is in place, so the service connection exists once pages
        // are being created.
        bindScheduleService();
    }


    /**
     * when activity is in background,the stats of activity will be changed to stop
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every start, including the first.
        stopped = false;
        /**
         * if firstStart is true, the page not has been shown to user
         * if firstStart is false, the page has been shown to user
         */
        if (firstStart) {
            firstStart = false;
        } else {
            // Logs ENTER_DETAIL only if page 0 exists and is a DetailFragment.
            DetailFragment detailFragment = null;
            if (pageFragments.size() > 0 && pageFragments.get(0) != null && pageFragments.get(0) instanceof DetailFragment) {
                detailFragment = ((DetailFragment) pageFragments.get(0));
                detailFragment.logDetailEnter(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if setupPager ran and created the connection.
        unbindScheduleService();
    }

    public void setPagingEnabled(boolean enable) {
        // No-op before onCreate assigns the pager.
        if (viewPager != null) {
            viewPager.setFocusable(enable);
            viewPager.setEnabled(enable);
        }
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void hideParallelScreenFragmentDelay() {
        // Page 0 is told it is entered before the base class hides the parallel screen with a
        // delay.
        if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
            pageFragments.get(0).onEnter();
        }
        super.hideParallelScreenFragmentDelay();
    }

    @Override
    public void hideParallelScreenFragmentImmediately() {
        // Page 0 is told to exit before the base class hides the parallel screen at once.
        if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
            pageFragments.get(0).onExit();
        }
        super.hideParallelScreenFragmentImmediately();
    }

    @Override
    public void onGameLoaded(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData) {
        showContent(true);
        if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailListFragment) {
            ((DetailListFragment) pageFragments.get(1)).bindGame(gameInfo, matchData);
        }
    }

    @Override
    public void onRefresh() {
        showContent(false);
    }

    private void showContent(boolean show) {
        // The loading view is hidden in both cases.
        loadingView.setVisibility(View.GONE);
        if (show) {
            // pageReady turns true 500 ms after content appears, so DPAD_DOWN is swallowed for
            // that half second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageReady = true;
                }
            }, 500);
            pagerContentView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            homeContentView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            // pagerContentView keeps its current visibility here.
            viewPager.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            homeContentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoading(boolean show) {
    }

    @Override
    public void onPlayStateChanged(String type, boolean isFullPlay) {

        // Forwarded to the list page only when both pages exist.
        if (pageFragments.size() == 2 && pageFragments.get(1) instanceof DetailListFragment) {
            ((DetailListFragment) pageFragments.get(1)).setVideoType(type, isFullPlay);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks the current page to scroll to the top; when it returns true the back press is used
        // up, and on page 1 the pager also returns to page 0 with the left-focus sound. Otherwise
        // the default back handling runs.
        if (pageFragments.size() > 0 && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (pageFragments.get(currentItem) != null && pageFragments.get(currentItem)
                    .scrollToTop()) {
                if (1 == currentItem) {// 竖版列表
                    viewPager.setCurrentItem(0);
                    viewPager.playSoundEffect(SoundEffectConstants.getContantForFocusDirection
                            (View.FOCUS_LEFT));
                }
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Exposes the status bar fragment field held by the base activity.
     */
    public StatusBarFragment getStatusBarFragment() {
        return statusBarFragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Each key-up is passed to page 0's onKeyDown before default handling.
        if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
            pageFragments.get(0).onKeyDown(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only page 0 receives activity results.
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i("DetailActivity", "onActivityResult: " + resultCode);
        if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
            pageFragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * False until 500 ms after showContent(true); once set true it stays true.
     */
    private boolean pageReady;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!pageReady && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if (pageFragments.size() > 0 && pageFragments.get(0) != null) {
            pageFragments.get(0).onKeyUp2(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        if (null != dialog) {
            dialog.dismissDialog();
            checkNetworkAndLoad();
            dialog = null;
        }
        if (pageFragments != null) {
            for (DetailPageFragment pageFragment : pageFragments) {
                if (pageFragment != null) {
                    pageFragment.onPageHide();
                }
            }
        }
    }

    @Override
    public ScheduleDataService getScheduleDataService() {
        return scheduleConnection != null ? scheduleConnection.getScheduleDataService() : null;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed for this binding; BIND_IMPORTANT marks the
     * binding as important to the client.
     */
    public void bindScheduleService() {
        Intent service = new Intent(this, ScheduleDataService.class);
        scheduleConnection = new ScheduleServiceConnection();
        bindService(service, scheduleConnection, Context.BIND_AUTO_CREATE |
                Context.BIND_IMPORTANT);
    }

    public void unbindScheduleService() {
        if (scheduleConnection != null) {
            unbindService(scheduleConnection);
        }
    }

    /**
     * Built once on first request and cached in the inherited defaultVoiceAction field.
     */
    @Override
    public VoiceControlAction getVoiceActionProxy() {
        if (defaultVoiceAction == null) {
            defaultVoiceAction = new DefaultVoiceControlAction() {

                @Override
                public void onBackAction() {
                    super.onBackAction();
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                            .KEYCODE_BACK);
                    dispatchKeyEvent(keyEvent);
                    keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                    dispatchKeyEvent(keyEvent);

                }

                @Override
                public String getNextChannel() {
                    return super.getNextChannel();
                }

                @Override
                public String getPreChannel() {
                    return super.getPreChannel();
                }

                public void onVolumeChange(int id) {
                }

                @Override
                public void onOpenParallelSessionsItem(int id) {
                    super.onOpenParallelSessionsItem(id);
                    PlayVideoView playVideoView = (PlayVideoView) findViewById(R.id.video_view);
                    if (playVideoView != null) {
                        playVideoView.switchChannel(id);
                    }

                }

                @Override
                public void onVideoSeek(int time) {
                    super.onVideoSeek(time);
                }

                public void onVoiceHome() {
                }

                public void onVoiceSearch() {
                }

                @Override
                public void onVideoFullScreenPlay() {
                    super.onVideoFullScreenPlay();
                    PlayVideoView playVideoView = (PlayVideoView) findViewById(R.id.video_view);
                    if (playVideoView != null && !playVideoView.isFullPlay()) {
                        if (viewPager.getCurrentItem() == 0 &&
                                pageFragments.size() > 0 && pageFragments.get(0) !=
                                null && pageFragments.get(0) instanceof
                                DetailFragment) {
                            ((DetailFragment) pageFragments.get(0))
                                    .onFullPlayClick();
                        }
                    }
                }

                // Resets to small play whenever full play is on, whichever page is current.
                public void onVoiceExitFullPlay() {
                    PlayVideoView playVideoView = (PlayVideoView) findViewById(R.id.video_view);
                    if (playVideoView != null && playVideoView.isFullPlay()) {
                        if (pageFragments.size() > 0 && pageFragments.get(0) !=
                                null && pageFragments.get(0) instanceof
                                DetailFragment) {
                            ((DetailFragment) pageFragments.get(0))
                                    .resetSmallPlay();
                        }
                    }
                }

                public void onVoiceCommand(String command) {
                }

                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                }

                public void onVoiceRate(int rid) {
                }

                public void onVoiceMute() {
                }

                public void onVoiceReplay() {
                }

                public void onVoiceLive(int position) {
                }

                public void onVoiceSwitch(int position) {
                }

                public void onVoiceDetail(int position) {
                }
            };
        }
        return defaultVoiceAction;
    }

    /**
     * Acts only when the flag changes. False sets a negative margin of scale(-250) after 100 ms,
     * so adjacent pages overlap; true sets the margin back to 0 at once.
     */
    @Override
    public void setPageMarginEnabled(boolean isSmallPlaying){
        if(pageMarginEnabled!=isSmallPlaying){
            pageMarginEnabled=isSmallPlaying;
            if(!isSmallPlaying){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setPageMargin(SizeUtil.getInstance(DetailActivity.this).scale(-250));
                    }
                },100);
            }else {
                viewPager.setPageMargin(0);
            }

        }
    }
    public VerticalViewPager getViewPager(){
        return viewPager;
    }

    /**
     * Fragment-state adapter for the two fixed pages; every page it creates or restores is
     * recorded in pageFragments.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TLog.d("getItem position = " + position);
            DetailPageFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new DetailFragment();
                    ((DetailFragment) fragment).setPageChangeListener(DetailActivity.this);
                    break;
                case 1:
                    fragment = new DetailListFragment();
                    break;
                default:
                    break;
            }
            pageFragments.add(fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Pages restored from saved state skip getItem, so they are wired and listed here.
            if (item instanceof DetailPageFragment && !pageFragments.contains(item)) {
                if (item instanceof DetailFragment) {
                    ((DetailFragment) item).setPageChangeListener(DetailActivity.this);
                }
                // Inserts at the page's position, capped at the list size; e.g. position 1 into an
                // empty list goes to index 0.
                pageFragments.add(Math.min(position, pageFragments.size()), (DetailPageFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public float getPageWidth(int position) {
            if (position == 0) {
                return 0.95f;
            } else if (position == 1) {
                return 1;
            }
            return super.getPageWidth(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TLog.d("destroyItem position = " + position);
            super.destroyItem(container, position, object);
            if (position < pageFragments.size()) {
                pageFragments.remove(position);
            }
        }
    }
}
