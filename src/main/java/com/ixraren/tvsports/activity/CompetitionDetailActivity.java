/*
 * Shows one competition's detail page. onCreate adds a CompetitionDetailFragment, reads the
 * competition id from the intent and asks a CompetitionDetailPresenter for team icons and page
 * data; the presenter answers through the CompetitionDetailContract.View callbacks. A successful
 * load stores pageData, which then feeds the title, the statistics maps and a small-window player
 * inflated lazily from a ViewStub. A CountDownTimer started in onStart and on reconnect reloads
 * the data every GameScheduleUtil.REFRESH_TIME until stop or disconnect. The player follows the
 * activity lifecycle through HomeVideoLayout's host callbacks, gated by canPlayNow, and the bound
 * ScheduleDataService is handed out through getScheduleDataService.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.activity.competitiondetail.CompetitionDetailFragment;
import com.ixraren.tvsports.activity.competitiondetail.CompetitionDetailContract;
import com.ixraren.tvsports.activity.competitiondetail.CompetitionDetailPresenter;
import com.ixraren.tvsports.activity.home.HomePlayerVideoViewEvent;
import com.ixraren.tvsports.activity.home.IPlayerOp;
import com.ixraren.tvsports.activity.home.IServiceOp;
import com.ixraren.tvsports.activity.home.ScheduleServiceConnection;
import com.ixraren.tvsports.bip.BipCompetitionDetailKeyLog;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.zalnera.atv.sports.view.ErrorDialog;
import com.ixraren.tvsports.view.HomeVideoLayout;
import com.ixraren.tvsports.view.PlayVideoView;
import com.ixraren.tvsports.widget.HomeRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the presenter's view, it serves the player and service operations of IPlayerOp and
 * IServiceOp, the player's focus-clean callback and the recycler's back callback.
 */
public class CompetitionDetailActivity extends BaseActivity implements HomeVideoLayout.FocusCleanListener, IPlayerOp, IServiceOp, HomeRecyclerView.BackListener , CompetitionDetailContract.View {

    @BindView(ViewIdConstants.lay_data_loading)
    View mLoadingView;
    @BindView(ViewIdConstants.lay_no_data)
    View mEmptyView;
    @BindView(ViewIdConstants.lay_net_error)
    View mNetErrorView;
    @BindView(2131428412)
    LinearLayout title_contianer;
    @BindView(ViewIdConstants.competition_title)
    TextView competition_title;
    @BindView(ViewIdConstants.detail_content)
    View detail_content;
    @BindView(ViewIdConstants.all_competitions)
    DecorButton all_competitions;
    /**
     * Inflated at most once, by initVideoLayout; the stub reference stays set afterwards, so
     * videoLayout != null is the test for whether a player exists.
     */
    @BindView(2131428676)
    ViewStub videoview_stub;
    /**
     * Created on first start and reused; its onFinish starts it again, which turns the one-shot
     * countdown into a repeating reload.
     */
    private CountDownTimer refreshTimer;
    private HomeNavigationPageDataBean pageData;
    private CompetitionDetailFragment competitionFragment;
    /**
     * Null until the first successful playback attempt; every player-facing method checks it, so
     * they are no-ops before then.
     */
    private HomeVideoLayout videoLayout;

    private final String TAG = CompetitionDetailActivity.class.getSimpleName();
    /**
     * Params last built from pageData; resumePlayer replays them when the layout holds none of its
     * own.
     */
    private HomeVideoLayout.PlayParams playParams;
    private ScheduleServiceConnection dataServiceConnection = null;
    /**
     * True between onResume and onPause; a failed or empty load raises the error dialog only while
     * this is true.
     */
    private boolean isResumed = false;
    private String competitionId;
    /**
     * Stays -1 until the player is inflated, then copies the video view's play type;
     * buildStatisticsParams maps 1 and 0 to two type labels and any other value, such as the
     * initial -1, to the third.
     */
    private int videoType = -1;
    private View focusView;
    private CompetitionDetailPresenter presenter;
    private void cancelCountDown() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
    /**
     * Builds the extra statistics map sent with page resume and pause: page name and id from
     * pageData, the name falling back to "-1" when pageData is null or the name empty, plus the
     * video type label and a fixed sdknm.
     */
    private Map<String, String> buildStatisticsParams() {
        Map<String, String> param = new HashMap<>();
        String compete_name = "-1";
        String compete_id = "-1";

        if (pageData != null){
            compete_name = pageData.getPage_name();
            compete_id = pageData.getPage_id();
        }

        param.put("compete_name", TextUtils.isEmpty(compete_name)?"-1":compete_name);
        param.put("compete_id", TextUtils.isEmpty(String.valueOf(compete_id))?"-1":String.valueOf(compete_id));
        param.put("video_type",videoType == 1?"直播":videoType == 0?"点播":"没有");
        param.put("sdknm", "tvsports");
        return param;
    }
    /**
     * Inflates the player on first use: scales its view tree, records its play type, ties playback
     * statistics to the activity lifecycle, places the small window over detail_content, then
     * blocks its focus through setDetailVisible(true).
     */
    private void initVideoLayout() {
        if (videoLayout == null && videoview_stub != null) {
            videoLayout = (HomeVideoLayout) videoview_stub.inflate();
            SizeUtil.getInstance(this).scaleViewTree(videoLayout);

            PlayVideoView videoView = videoLayout.getVideoView();
            videoType = videoView.getPlayViewType();
            // 同步与 Activity 的生命周期
            setPlayerLifeCycle(new StatisticsPlayerLifeCycle(videoView));
            videoLayout.setHomeHost(false);
            videoLayout.setOnFocusCleanListener(this);
            videoLayout.setSmallPlay(100, 237, 583, 328);
            videoLayout.setTopView(detail_content);
            setDetailVisible(true);
        }
    }

    private void startCountDown() {
        // Cancelling first makes a second call restart the interval from full length instead of
        // leaving the old countdown to fire.
        cancelCountDown();

        if (refreshTimer == null) {
            // Interval and total are both REFRESH_TIME, so onTick carries no work and onFinish
            // marks each elapsed interval.
            refreshTimer = new CountDownTimer(GameScheduleUtil.REFRESH_TIME, GameScheduleUtil.REFRESH_TIME) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    LogUtils2.logDebug("CountDownTimer");
                    presenter.getAllTeamIcons();
                    presenter.loadData(competitionId);
                    refreshTimer.start();
                }

            };
        }
        refreshTimer.start();
    }
    /**
     * Starts playback only when play params can be built from pageData and canPlayNow() allows it.
     * In every other case an already-inflated player is hidden and paused; if none exists, nothing
     * happens.
     */
    private void showVideoOrPlaceholder() {
        playParams = PlayVideoUtil.getPlayParams(this, pageData);
        if (playParams != null && canPlayNow()) {
            //播放视频
            initVideoLayout();
            videoLayout.setVisibility(View.VISIBLE);
            videoLayout.showTitle();
            videoLayout.setTitleSelected(true);
            videoLayout.play(playParams);
        } else {
            // Passing true also hides the layout, so no stale frame stays on screen when playback
            // is not allowed.
            pausePlayer(true);
        }
    }
    /**
     * 返回退出
     */
    private void reportBackExit() {
        //返回退出log
        BipCompetitionDetailKeyLog.onExit(pageData);
    }

    /**
     * Shows the load error dialog with code 40501 when competitionId is not a positive integer,
     * for example null or "abc", and 40500 otherwise, for example "12".
     */
    private void reportCompetitionLoad() {
        ErrorDialog errorDialog = new ErrorDialog();
        if (!ErrorMessages.isPositiveInt(competitionId)) {
            ErrorMessages.showErrorMessage(errorDialog, 2,
                    40501, "competitionId: " + competitionId);
        } else {
            ErrorMessages.showErrorMessage(errorDialog, 2,
                    40500, "competitionId: " + competitionId);
        }
    }
    /**
     * Acts only when canPlayNow. Without a player it goes through showVideoOrPlaceholder, which
     * may inflate one; with a player it shows it, stops if no params were ever built, plays the
     * saved params when the layout holds none, and otherwise resumes host and playback.
     */
    @Override
    public void resumePlayer() {
        if (canPlayNow()) {
            if (videoLayout == null) {
                showVideoOrPlaceholder();
            } else {
                videoLayout.setVisibility(View.VISIBLE);
                LogUtils2.logInfoTagged("TAG_PLAYER", "mPlayParams = " + playParams);
                LogUtils2.logInfoTagged("TAG_PLAYER", "videoId: " + videoLayout.getPlayParams());
                if (playParams == null) {
                    LogUtils2.logDebugTagged("TAG_PLAYER", "mVideoPlayId null");
                    return;
                }
                if (videoLayout.getPlayParams() == null) {
                    videoLayout.play(playParams);
                } else {
                    videoLayout.onHostResume();
                    videoLayout.resumePlayback();
                }
            }
        }
    }
    /**
     * True when the activity is neither finishing nor stopped; while the fragment is visible it
     * must also report isFirstPage(), otherwise playback is held back.
     */
    @Override
    public boolean canPlayNow() {
        boolean stoppedOrFinishing = !isFinishing() && !isActivityStopped();
        if (competitionFragment != null && competitionFragment.isVisible()) {
            return stoppedOrFinishing
                    && competitionFragment.isFirstPage();
        }
        return stoppedOrFinishing;
    }
    @Override
    protected void checkIsNeedToRestartPlayerOnLifeCycle() {
        // Records whether the player should be restarted on the next lifecycle pass. onRestart
        // reads this flag to choose between resumePlayer and onHostResume.
        boolean needToRestartPlayer = false;
        // Making the layout visible here is a side effect of the check, done whenever playback is
        // allowed and a player exists.
        if(this.canPlayNow() && videoLayout!=null){
            videoLayout.setVisibility(View.VISIBLE);
            if (playParams != null && videoLayout != null && videoLayout.isStatusUnchanged()) {
                needToRestartPlayer = true;
            }
        }
        setNeedToRestartPlayerOnLifeCycle(needToRestartPlayer);
    }

    /**
     * Bind service.
     */
    public void bindScheduleService() {
        // Called once from onCreate; BIND_AUTO_CREATE creates the service if needed, and the
        // connection is kept for getScheduleDataService and unbindScheduleService.
        Intent intent = new Intent(this, ScheduleDataService.class);
        dataServiceConnection = new ScheduleServiceConnection();
        bindService(intent, dataServiceConnection, Context.BIND_AUTO_CREATE |
                Context.BIND_IMPORTANT);
    }

    public HomeNavigationPageDataBean getPageData(){
        return pageData;
    }

    /**
     * Unbind service.
     */
    public void unbindScheduleService() {
        // Skips unbinding when no connection was ever created.
        if (dataServiceConnection != null) {
            unbindService(dataServiceConnection);
        }
    }

    @Override
    public void onLoadDataFailed() {
        showStateViews(false,false,true);
        showNetDialog(retryListener, cancelListener);
        sendEnterLog(competitionId);
        if (isResumed) {
            reportCompetitionLoad();
        }
        if (!SportIds.isPlatform157()) {
            all_competitions.setFocusable(true);
        }
        focusView.setFocusable(false);
    }

    @Override
    public void onBack() {
        // As the recycler's back callback, returns focus to the all-competitions button after 200
        // ms instead of at once.
        all_competitions.postDelayed(new Runnable() {
            @Override
            public void run() {
                all_competitions.requestFocus();
            }
        }, 200);
    }

    @Override
    public void onLoadDataStart() {
        showStateViews(true,false,false);
    }

    /**
     * Nothing to do here; the success and failure callbacks set the state views themselves.
     */
    @Override
    public void onLoadDataEnd() {

    }

    @Override
    public void hideParallelScreenFragmentDelay() {
        // Forwards to the player's host start; does nothing before the player exists.
        if (videoLayout != null) {
            videoLayout.onHostStart();
        }
    }
    @Override
    public void hideParallelScreenFragmentImmediately() {
        if (videoLayout != null) {
            videoLayout.onHostStop();
        }

    }
    @Override
    public void onFocusClean() {
        // When the player releases focus, the detail content is shown again and the player blocked
        // from focus, then the fragment recycles its adapter.
        setDetailVisible(true);
        if (competitionFragment != null) {
            competitionFragment.recycleAdapter();
        }
    }
    @Override
    public ScheduleDataService getScheduleDataService() {
        // Null when no connection was created.
        return dataServiceConnection != null ? dataServiceConnection.getScheduleDataService() : null;
    }

    @Override
    public void onAllTeamIconsLoaded() {
        if (competitionFragment != null) {
            competitionFragment.refreshIfReady();
        }
    }
    @Override
    public void pausePlayer(boolean needToRefresh) {
        // Both paths pause host and playback; needToRefresh additionally hides the layout. With no
        // player nothing happens.
        if (videoLayout != null) {
            if (needToRefresh) {
                videoLayout.setVisibility(View.INVISIBLE);
            }
            videoLayout.onHostPause();
            videoLayout.pausePlayback();
        }
    }
    @Override
    protected void setSaPageAction(boolean onResume) {
        // Sends a page resume or pause event whose curl is the pgtitle prefix plus the page id,
        // for example id "123" gives the prefix followed by "123". Nothing is sent when pageData
        // is missing or its id is null or "-1".
        Map<String, String> pageParams = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=赛事详情页-");
        String compete_id = "-1";

        if (pageData != null){
            compete_id = pageData.getPage_id();
        }
        if (compete_id == null || compete_id.equals("-1")) {
            return;
        }
        stringBuilder.append(TextUtils.isEmpty(String.valueOf(compete_id))?"-1":String.valueOf(compete_id));
        pageParams.put("curl", stringBuilder.toString());

        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());

        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageParams, buildStatisticsParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on so the player can apply the volume adjustment it requested.
        super.onActivityResult(requestCode, resultCode, data);
        if (videoLayout != null) {
            videoLayout.adjustVolumeResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed() {
        // When the player consumes back, the exit is neither logged nor performed.
        if (videoLayout != null && videoLayout.handleBackPress()) {
            return;
        }
        reportBackExit();
        super.onBackPressed();
    }
    /**
     * Wired to the all_competitions button by the view binding; opens the list of all
     * competitions.
     */
    @OnClick(2131427373)
    public void onClick(View view) {
        AllCompetitionActivity.launch(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = getLayoutInflater().inflate(R.layout.activity_competition_detail, null);
        setContentView(rootView);

        getWindow().setFormat(PixelFormat.TRANSPARENT);
        focusView = findViewById(ViewIdConstants.view_focus);
        new FocusNavigator((ViewGroup) rootView, null);
        // The presenter must exist before the loads below; the fragment is committed allowing
        // state loss so the commit cannot throw after state was saved.
        presenter=new CompetitionDetailPresenter(CompetitionDetailActivity.this,CompetitionDetailActivity.this);
        competitionFragment = CompetitionDetailFragment.updateRefreshState();
        getSupportFragmentManager().beginTransaction()
                .add(ViewIdConstants.data_content, competitionFragment)
                .commitAllowingStateLoss();
        // Same extra key that start writes; without it competitionId is null and loadData receives
        // null.
        competitionId = getIntent() != null ? getIntent().getStringExtra("pptv_competition_id") : null;
        presenter.getAllTeamIcons();
        presenter.loadData(competitionId);
        bindScheduleService();
    }

    @Override
    protected void onDestroy() {
        // Player released after the base teardown, then the service connection unbound.
        super.onDestroy();
        if (videoLayout != null) {
            videoLayout.onHostDestroy();
        }
        unbindScheduleService();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player sees key-up first; the default handling runs only when there is no player or
        // it declines the key.
        return videoLayout != null && videoLayout.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNetworkConnected() {
        // On reconnect closes open dialogs, reloads icons and data, restarts the refresh timer,
        // resumes the player and asks the fragment to refresh.
        super.onNetworkConnected();
        cancelAllDialog();

        presenter.getAllTeamIcons();
        presenter.loadData(competitionId);
        startCountDown();
        resumePlayer();
        if (competitionFragment != null) {
            competitionFragment.refreshData();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        // Stops this timer and the fragment's own refresh timer so no reloads run while offline.
        cancelCountDown();
        if (competitionFragment != null) {
            competitionFragment.cancelRefreshTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Logs a fresh entry each time the page returns from stopped, before the player is resumed
        // or its host restarted.
        BipCompetitionDetailKeyLog.onEnter(pageData);
        if (!isNeedToRestartPlayerOnLifeCycle()) {
            resumePlayer();
        } else if (videoLayout != null) {
            videoLayout.onHostResume();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so video view events arrive only while
        // the activity is started.
        EventBus.getDefault().register(this);
        startCountDown();
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Only the player's host is paused here; playback itself keeps its state for the next
        // resume path.
        cancelCountDown();
        if (videoLayout != null) {
            videoLayout.onHostPause();
        }
    }
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoViewEvent(HomePlayerVideoViewEvent event) {
        // type 2: video view events; action 1/2 select or unselect the title, 0 plays full screen
        if (event.getTarget() == 2) {
            switch (event.getEventType()) {
                case 1:
                    if (videoLayout != null) {
                        videoLayout.setTitleSelected(true);
                    }
                    break;
                case 2:
                    if (videoLayout != null) {
                        videoLayout.setTitleSelected(false);
                    }
                    break;
                case 0:
                    setDetailVisible(false);
                    if (videoLayout != null) {
                        videoLayout.setFullPlay();
                    }
                    break;
            }
        }
    }

    /**
     * true shows detail_content and blocks the player and all its children from focus; false hides
     * the detail and lets the player's children take focus, as full-screen play needs. Does
     * nothing before the player exists.
     */
    public void setDetailVisible(boolean visible) {
        if (videoLayout != null) {
            if (visible) {
                videoLayout.clearFocus();
                videoLayout.setFocusable(false);
                videoLayout.setFocusableInTouchMode(false);
                videoLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                detail_content.setVisibility(View.VISIBLE);
            } else {
                detail_content.setVisibility(View.GONE);
                videoLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
        }
    }
    public static void start(Context context, String competitionId, String fromInternal) {
        Intent intent = new Intent(context, CompetitionDetailActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
        // The competition id extra is the one onCreate reads back.
        intent.putExtra("pptv_competition_id", competitionId);
        intent.putExtra("from_internal", fromInternal);

        context.startActivity(intent);
    }

    /**
     * 发送赛事首页入口日志
     */
    public void sendEnterLog(String competitionId){
        // The base-class flag limits this to one entry log until it is set again; it is cleared
        // right after sending.
        if(!isNeed2SendEnterLog()) return;
        //进入赛事首页log
        BipCompetitionDetailKeyLog.onEnter("-1",competitionId,"-1");
        setNeed2SendEnterLog(false);
    }

    /**
     * Every caller passes at most one true, so the page shows loading, empty, net error, or none
     * of them once content is loaded.
     */
    private void showStateViews(boolean showLoading, boolean showEmpty, boolean showNetError) {
        if (showLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        if (showEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (showNetError) {
            mNetErrorView.setVisibility(View.VISIBLE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onLoadDataSuccess(HomeNavigationPageDataBean homeCompetitionBean) {
        // A null bean counts as no data: entry log, error dialog only while resumed, and the empty
        // view.
        if(homeCompetitionBean == null){
            sendEnterLog(competitionId);
            if (isResumed) {
                reportCompetitionLoad();
            }
            showStateViews(false, true, false);
        }else {
            // pageData must be assigned before setSaPageAction and showVideoOrPlaceholder, because
            // both read it.
            pageData=homeCompetitionBean;
            setSaPageAction(true);
            title_contianer.setVisibility(View.VISIBLE);
            competition_title.setText(pageData.getPage_name());
            competition_title.setTag(pageData.getPage_id());
            if(competitionFragment != null){
                competitionFragment.stopPageAction();
            }
            showVideoOrPlaceholder();
            BipCompetitionDetailKeyLog.onEnter(pageData);
            showStateViews(false, false, false);
        }
        // On both paths, 300 ms later focus ability moves from focusView to the all-competitions
        // button, which on platform 157 is left unchanged.
        all_competitions.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SportIds.isPlatform157()) {
                    all_competitions.setFocusableInTouchMode(true);
                    all_competitions.setFocusable(true);
                }
                focusView.setFocusable(false);
            }
        }, 300);
    }
    /**
     * Retry from the net dialog repeats the same two loads that onCreate starts.
     */
    private DialogUtil.RetryCallback retryListener = new DialogUtil.RetryCallback() {
        @Override
        public void onRetry() {
            presenter.getAllTeamIcons();
            presenter.loadData(competitionId);
        }
    };
    /**
     * Backing out of the net dialog closes the page.
     */
    private DialogUtil.BackCallback cancelListener = new DialogUtil.BackCallback() {
        @Override
        public void onBack() {
            finish();
        }
    };
}
