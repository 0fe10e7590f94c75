/*
 * Runs one match's detail page: it loads the game, decides what the embedded player shows and
 * keeps the buttons, subscribe state and statistics in step with the match. Game data comes from
 * saved state, the launching intent or a network request wrapped in an RxJava Single, and the
 * subscriber then calls handleVideoState. That method validates and plays the selected or
 * currently live commentary stream, validates and plays a post-match report, or shows a numbered
 * placeholder state in playStateLayout. A Handler message with code 1000 recomputes each stream's
 * play state from its time window every few seconds, and RealTimeDataManager pushes scores and
 * status for live matches; both advance matchStatus through updateMatchStatus. onViewCreated must
 * build the views before loading, and setSelected, onResume and onPageHide re-run the playback
 * decision as the page gains or loses focus.
 */
package com.ixraren.tvsports.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.ScheduleAllActivity;
import com.ixraren.tvsports.activity.ScheduleSeasonActivity;
import com.ixraren.tvsports.adapter.LiveListAdapter;
import com.ixraren.tvsports.bip.BipDetailButtonKeyLog;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.bip.BipSharePreferencesUtils;
import com.zalnera.atv.sports.bip.DetailPageKeyLog;
import com.zalnera.atv.sports.bip.VipQrKeyLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.SubscribeNotifyManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.pay.CheckValidityUtils;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.fragment.StatusBarFragment;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.refresh.RealTimeBean;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.manager.RealTimeDataManager;
import com.ixraren.tvsports.url.UrlValue;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.SimpleMessageView;
import com.ixraren.tvsports.view.PlayVideoView;
import com.ixraren.tvsports.view.SaveFocusedLayout;
import com.mivaro.ottstatistics.SuningStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Hosted by DetailActivity: onViewCreated casts getActivity() to it. The three interfaces let the
 * four buttons report focus here, let detailVideoView hand focus back through clearFocus, and let
 * playStateLayout report back through PlayInfoListener.
 */
public class DetailFragment extends DetailPageFragment implements View.OnFocusChangeListener,
        DetailVideoView.FocusCleanListener, PlayStateLayout.PlayInfoListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than this
     * class's.
     */
    private final String tag2 = getClass().getSimpleName();

    private DetailActivity detailActivity;

    private TextView titleView;
    private RecyclerView livesList;
    private LiveListAdapter liveListAdapter;

    private LinearLayout livesListLayout;

    private ImageView focusBorder;
    private ImageView competitionFocusBorder;

    private FrameLayout homeContent;

    /**
     * Mirrors the player's full-screen flag as set in onFullScreenChanged. It decides whether the
     * buttons are focusable and which view onStop saves as the focus to restore.
     */
    private boolean isFullScreen;
    private VideoInfo videoInfo;
    private GameDetailBean.GameInfo gameInfo;
    private GameDetailBean.MatchData matchData;
    /**
     * Holds "-1" until a load sets it, and onPauseState sends no page statistics while it does.
     * Afterwards it holds "0", "1" or "2", always written through updateMatchStatus so the
     * competition fragment and page listener see every change.
     */
    private String matchStatus = "-1";
    /**
     * Index of the stream chosen inside the full-screen player, or -1 when none was chosen.
     * updateLivesList preselects this position after a reload.
     */
    private int parallelIndex = -1;
    /**
     * Last play state seen for each stream index by the refresh loop. The list grows on the first
     * pass, which only records states; later passes react only when a stream's state differs from
     * the stored one.
     */
    private List<Integer> liveStates = new ArrayList<>();
    private PageChangeListener pageListener;

    private Button fullPlayButton;
    private Button customButton;
    private Button scheduleButton;
    private Button buyButton;

    private DetailHost detailHost;
    private ViewGroup rootView;
    private View lastFocusedView;
    private StatusBarFragment statusBarFragment;
    private RealTimeDataManager realTimeFetcher;

    /**
     * Mirrors setSelected. Both validity callbacks return early when it is false, so a result that
     * arrives after the page was left starts no playback.
     */
    private boolean isPageSelected = true;
    /**
     * Set when leaving the page paused the player instead of stopping it. setSelected(true) then
     * resumes that player rather than re-running the playback decision.
     */
    private boolean needRePlay = false;
    /**
     * Whether the current stream counts as paid for, as derived from the validity results and
     * player callbacks. refreshBuyButton, onFullPlayClick and the player's own pay state all read
     * it.
     */
    private boolean hasPayed = false;
    /**
     * Set after the first validity result of either kind. While it is still false, onPageHide
     * reloads the game from the intent extras.
     */
    private boolean playChecked = false;
    private boolean subscribed;
    private boolean wasSportVip;
    private boolean wasSuperVip;
    private boolean wasSuperSportVip;
    private boolean firstResume = true;
    /**
     * Set when a validity result of code 1 or 2 stopped playback of a live stream, and cleared by
     * code 0. onPageHide then re-runs the playback decision if the page is still selected.
     */
    private boolean needRefreshPlay = false;
    /**
     * Records whether a highlight was on screen when the page was left paused. While needRePlay
     * and this flag are both set, the refresh loop does not auto-select a stream that has just
     * gone live.
     */
    private boolean needAutoSelect = false;
    /**
     * Set in onActivityResult when the player handled a result for video type 2. The next onResume
     * clears it instead of re-running handleVideoState, so playback resumes as the player left it.
     */
    private boolean returnedFromPayment;
    private boolean needAnewPlay = true;
    private long startTimeMillis;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * in full screen always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Set when the schedule or analysis button opens another screen, or when focus was inside the
     * status bar at onStop. onResume then recomputes the button widths once and clears it.
     */
    private boolean fromSubPage = false;

    /**
     * True while a stream picked inside the full-screen player differs from the loaded one and
     * waits for loadParallelGame. While it is set, onResume does not re-run handleVideoState.
     */
    private boolean parallelSwitched = false;
    private boolean needPlayerRefresh;
    /**
     * Set when a load finds the match over, whether by server status or by time window. It is
     * passed with every status change to pageListener.
     */
    private boolean matchFinished;
    protected boolean destroyed;

    /**
     * Copied from gameInfo only after a successful load. loadDataAnalysis needs it to be
     * non-empty.
     */
    private String sdspMatchId;
    public List<DataAnalysisInfo.AverageScoreData> averageScoreList;
    private DataAnalysisPopup infoPopup;

    /**
     * Maps matchStatus through MatchStatusUtil to a status name. Exposure statistics use this as
     * their cid argument, which differs from the stream cid held in videoInfo.
     */
    @Override
    public String getCid(){
        return MatchStatusUtil.getStatusName(MatchStatusUtil.toStatusCode(matchStatus));
    }

    /**
     * Delegates to videoInfo.getSectionId2(), so videoInfo must be loaded before this is called.
     */
    @Override
    public String getSectionId(){
        return videoInfo.getSectionId2();
    }

    /**
     * Must be set before the first load finishes, because updateMatchStatus calls the listener
     * without a null check.
     */
    public void setPageChangeListener(PageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Runs the refresh loop that keeps stream states and match status current. Each message with
     * code 1000 recomputes every stream's play state from its start and end times, reacts to
     * changes, re-derives the match status from the overall time window and then schedules the
     * next message. The loop therefore keeps running until onDestroy removes pending messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                // Defaults to 5 seconds. The server's realData.requestSecond overrides it, so "10"
                // makes the next run come 10 seconds later.
                int second = 5;
                if (matchData!=null && matchData.realData!=null && !TextUtils.isEmpty(matchData.realData.requestSecond)) {
                    second = Integer.valueOf(matchData.realData.requestSecond);
                }
                for (int i = 0; i < gameInfo.lives.size(); i++) {
                    int playState = MatchStatusUtil.getPlayState(gameInfo.lives.get(i).startTime, gameInfo.lives.get(i).endTime);
                    // On the first pass the list grows by one entry per stream and nothing reacts.
                    // Only a later state change for an index reaches the branches below.
                    if (liveStates.size() <= i) {
                        liveStates.add(playState);
                    } else if (playState != liveStates.get(i)) {
                        liveStates.set(i, playState);
                        // With no stream selected, the first stream found turning to state 12 is
                        // selected and validated, and the loop stops there. This is skipped while
                        // a highlight is showing, or while a paused highlight session waits to
                        // resume, so it does not replace what the user was watching.
                        if (liveListAdapter.getSelectedPosition() == -1) {
                            if (!isHighlightShowing() && !(needRePlay && needAutoSelect)) {
                                if (playState == 12) {
                                    selectLive(i);
                                    if (needRePlay) {
                                        needRePlay = false;
                                    }
                                    break;
                                }
                            }
                        } else {
                            // the selected commentary stream changed its state
                            if (liveListAdapter.getSelectedPosition() == i) {
                                // For the selected stream only: state 12 copies the stream into
                                // videoInfo and validates it again; state 13 ends playback and
                                // shows placeholder state 2.
                                switch (playState) {
                                    case 12:
                                        setVideoInfoFromLive(gameInfo.lives.get(i));
                                        checkLiveValidity();
                                        break;
                                    case 13:
                                        setVideoInfoFromLive(gameInfo.lives.get(i));
                                        // Full screen is left first so the buttons become
                                        // focusable and take focus back before the player stops.
                                        // Otherwise focus would stay on a stopped, hidden player.
                                        if (detailVideoView.getVisibility() == View.VISIBLE && isFullScreen){
                                            setButtonsFocusable(true);
                                            resetSmallPlay();
                                            fullPlayButton.requestFocus();
                                        }
                                        detailVideoView.stopPlayback();
                                        needRePlay = false;
                                        setPageState(2);
                                        setBuyText(getString(R.string.no_ad_for_vip));
                                        // The buy button text is reset because a stream that has
                                        // ended is no longer a paid live stream.
                                        break;
                                }
                            }
                        }
                    }
                }
                // Uses the earliest start and latest end over all streams. For example, with
                // streams from 19:00 to 21:00 and from 20:00 to 22:00, any time from 19:00 up to
                // 22:00 gives "1".
                String status = getMatchStatus(getEarliestStartTime(gameInfo.lives),getLatestEndTime(gameInfo.lives));
                // Status only moves forward, from "0" to "1" and from "1" to "2". The field itself
                // is written here only for game type "2" or when the server gave no match status;
                // otherwise realTimeListener drives it, and the competition fragment is refreshed
                // in either case.
                if ("0".equals(matchStatus) && status.equals("1")) {
                    if ("2".equals(gameInfo.type) || matchData == null || TextUtils.isEmpty(matchData.matchStatus)) {
                        updateMatchStatus("1");
                    }
                    competitionFragment.refreshPlayState();
                } else if ("1".equals(matchStatus) && status.equals("2")) {
                    if ("2".equals(gameInfo.type) || matchData == null || TextUtils.isEmpty(matchData.matchStatus)) {
                        updateMatchStatus("2");
                    }
                    competitionFragment.showOverState();
                }
                // Redraws every list item so state badges follow the new play states.
                // sendDelayedRefresh then queues the next run.
                liveListAdapter.notifyDataSetChanged();
                sendDelayedRefresh(second);
            }
            return false;
        }
    });

    private void sendDelayedRefresh(int second) {
        // Converts seconds to milliseconds, so 5 becomes a 5000 ms delay.
        Message message = handler.obtainMessage();
        message.what = 1000;
        handler.sendMessageDelayed(message, second * 1000);
    }

    private void updateMatchStatus(String matchStatus2) {
        // Every status change goes through here so the competition fragment, the page listener and
        // the subscribe button stay in step. Only status "0" keeps a subscribe button; any other
        // value hides it and recomputes the button widths.
        this.matchStatus = matchStatus2;
        competitionFragment.setStatus(matchStatus);
        pageListener.onPlayStateChanged(this.matchStatus,matchFinished);
        if ("0".equals(matchStatus2)) {
            setupSubscribe();
        } else {
            hideSubscribe();
        }
    }

    /**
     * Focus target saved across onStop, page changes and full screen. onResume and setSelected
     * request focus on it again.
     */
    private View lastFocusView;
    /**
     * The button that had focus on the previous left or right key event. A repeated press against
     * the same edge triggers the shake.
     */
    private View lastFocusedButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailCallback) {
            callback = (DetailCallback) context;
            detailHost = (DetailHost) context;
        }
    }

    private LinearLayout subscribeLayout;
    private ImageView subscribeIcon;
    private TextView subscribeText;

    private CompetitionInfoFragment competitionFragment;
    private DetailVideoView detailVideoView;

    private PlayStateLayout playStateLayout;
    private long originTime;
    private BipDetailKeyLog.FROME_TYPE fromType;


    /**
     * Receives score and status pushes for live matches registered in requestCompetitionInfo. It
     * reads only the first entry of the list, writes the scores into gameInfo's teams and advances
     * matchStatus from "0" to "1" or from "1" to "2", reloading analysis data at each step. When
     * no stream is selected, the start shows placeholder state 3, and the end plays the report
     * through checkVodValidity when one exists or shows state 2 otherwise.
     */
    RealTimeDataManager.RealTimeCallBack realTimeListener = new RealTimeDataManager.RealTimeCallBack() {
        @Override
        public void onResult(RealTimeDataManager.CallBackResult result, RealTimeBean realTimeBean) {
            if(realTimeBean != null){
                RealTimeBean.RealTime realTime = realTimeBean.getList().get(0);
                String status = realTime.getStatus();
                gameInfo.getTeamInfo().getHomeTeam().score = realTime.getHomeTeamScore();
                gameInfo.getTeamInfo().getGuestTeam().score = realTime.getGuestTeamScore();
                if("0".equals(matchStatus) && "1".equals(status)){
                    updateMatchStatus("1");
                    loadDataAnalysis(false,0,"0");
                    if(liveListAdapter.getSelectedPosition() == -1){
                        setPageState(3);
                    }
                }
                if("1".equals(matchStatus) && "2".equals(status)){
                    updateMatchStatus("2");
                    loadDataAnalysis(false,0,"0");
                    if(liveListAdapter.getSelectedPosition() == -1){
                        if(gameInfo.currentReport != null
                                && gameInfo.currentReport.size() > 0){
                            checkVodValidity();
                        }else{
                            setPageState(2);
                        }
                    }
                }
                // After any status step the competition fragment gets the latest score. While the
                // match runs it also gets the period and minute text; once over it gets play state
                // 13 with no text.
                if("1".equals(matchStatus)){
                    competitionFragment.showScore(realTime.getHomeTeamScore(),realTime.getGuestTeamScore());
                    competitionFragment.showPlayState(12,
                            getStatusText(realTime.getPeriod(),realTime.getPlayTime()));
                }else if("2".equals(matchStatus)){
                    competitionFragment.showScore(realTime.getHomeTeamScore(),realTime.getGuestTeamScore());
                    competitionFragment.showPlayState(13,null);
                }
            }
        }
    };

    /**
     * Builds the period label plus the elapsed minute. For example, period "1" with playTime "23"
     * gives the period-1 label followed by 23 and an apostrophe, and period "2" keeps only its
     * label. Period empty with playTime "30" gives just "30" and an apostrophe. When both are
     * empty the result is null, and a period with an empty playTime keeps its label alone. Periods
     * outside the listed codes have no label, so with a playTime only the minute text remains.
     */
    private String getStatusText(String period, String playTime){
        String statusText = null;
        int intPeriod = ParseUtil.parseInt(period,0);
        switch (intPeriod){
            case 1:
                statusText = getString(R.string.schedule_status_playing_first);
                break;
            case 2:
                statusText = getString(R.string.schedule_status_playing_half);
                break;
            case 3:
                statusText = getString(R.string.schedule_status_playing_second);
                break;
            case 4:
                statusText = getString(R.string.schedule_status_playing_overtime);
                break;
            case 41:
                statusText = getString(R.string.schedule_status_playing_overtime_first);
                break;
            case 43:
                statusText = getString(R.string.schedule_status_playing_overtime_second);
                break;
        }

        if(!TextUtils.isEmpty(period) && !TextUtils.isEmpty(playTime)){
            if(Integer.valueOf(period) != 2){
                statusText = (statusText == null ? "" : statusText) + playTime + "'";
            }
        }else if(TextUtils.isEmpty(period) && !TextUtils.isEmpty(playTime)){
            statusText = playTime + "'";
        }else if(TextUtils.isEmpty(period) || !TextUtils.isEmpty(playTime)){
            statusText = null;
        }

        return statusText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is scaled by SizeUtil to the current screen before use, so the
        // layout's sizes are treated as design units.
        View root = inflater.inflate(R.layout.fragment_detail_layout, container, false);
        SizeUtil.getInstance(getActivity()).scaleView(root);
        rootView = (ViewGroup) root;
        // Sets the inherited selected flag, which onStop and onPageHide consult.
        selected = true;
        return root;
    }

    /**
     * Views, background image, competition fragment and focus listeners are set up before loading
     * starts, because the load callbacks write into all of them. The load result is delayed 50 ms
     * and delivered on the main thread, and only then are the entry log, playback decision,
     * subscribe state and buy button handled.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailActivity = (DetailActivity) getActivity();
        startTimeMillis = System.currentTimeMillis();
        initViews(view);
        loadBackgroundImage();
        initCompetitionFragment();
        bindFocusListeners();
        realTimeFetcher = new RealTimeDataManager(tag2);

        loadVideoInfo(savedInstanceState)
                .delay(50L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLoaded) throws Exception {
                        TLog.i(DetailFragment.this.tag2, "videoInfo: " + videoInfo);
                        // The fragment may have been detached while the load and the delay ran,
                        // and everything below needs the activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!isLoaded) {
                            // A failed load still leaves a non-null videoInfo, so the later
                            // methods that read it have an object to work with.
                            videoInfo = VideoInfo.empty();
                        }
                        Intent intent = getActivity().getIntent();
                        // page_from and origin_time describe where the page was opened from.
                        // logDetailEnter and logButtonClick pass them to every detail log.
                        fromType = (BipDetailKeyLog.FROME_TYPE) intent.getSerializableExtra("page_from");
                        originTime = intent.getLongExtra("origin_time", -1L);
                        logDetailEnter(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
                        if (callback != null && isLoaded) {
                            callback.onGameLoaded(gameInfo, matchData);
                        }
                        handleVideoState();
                        onPauseState(true);
                        refreshSubscribeState();
                        refreshBuyButton();
                    }
                });
        // Clears the free-ad, QR and pay-source flags so values left by other screens are not
        // reported by onResume on this page.
        BipSharePreferencesUtils.getInstance(getActivity()).clearClickFreeAD();
        BipSharePreferencesUtils.getInstance(getActivity()).clearQRFrom();
        BipSharePreferencesUtils.getInstance(getActivity()).clearQRSource();
        BipSharePreferencesUtils.getInstance(getActivity()).clearPaySource();
    }

    // video info comes from the saved state, then the intent, then the network
    private Single<Boolean> loadVideoInfo(Bundle savedInstanceState){
        // Each flatMap stage runs only when the previous stage produced false, and the bundle and
        // intent stages set videoInfo as a side effect. Only the network stage also fills gameInfo
        // and matchData.
        return loadVideoInfoFromBundle(savedInstanceState)
                .flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Boolean infoLoaded) throws Exception {
                        return infoLoaded ? Single.just(infoLoaded) : loadVideoInfoFromIntent();
                    }
                }).flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Boolean isInfoLoaded) throws Exception {
                        return isInfoLoaded ? Single.just(isInfoLoaded) : loadFromIntentExtras();
                    }
                });
    }

    private Single<Boolean> loadFromIntentExtras(){
        // The live_id extra is passed as the cid override, so the page opens on that particular
        // stream.
        Intent intent = getActivity().getIntent();
        return requestCompetitionInfo(intent.getStringExtra("section_id"),
                intent.getStringExtra("sdspmatch_id"), intent.getStringExtra("live_id"));
    }

    /**
     * With clickAnalysis false, the server data is only stored on the activity and in
     * averageScoreList for later use. With true, it also opens DataAnalysisPopup on selectedTab
     * with the given title. Games of type "2", or a game with no sdspMatchId, get no request at
     * all, and a click then only shows a toast.
     */
    public void loadDataAnalysis( final boolean clickAnalysis,final int selectedTab,final String title) {
        if(sdspMatchId != null && !sdspMatchId.isEmpty() && !"2".equals(gameInfo.type)) {
            RequestSender.getInstance().getDataAnalysisInfo(new ResponseCallback<DataAnalysisInfo>() {
                @Override
                public void onSuccess(DataAnalysisInfo result) {
                    if (result != null && "0".equals(result.getRetCode()) && getActivity() != null) {
                        Log.i("devlog----", result.getData().toString());
                        detailActivity.confrontationInfo = result.getData().getPkData();
                        detailActivity.rankInfo = result.getData().getRankData();
                        averageScoreList = result.getData().getAverageScoreData();
                        detailActivity.currentScoreDataList = result.getData().getCurrentScoreData();
                        if(clickAnalysis) {
                            // The popup attaches to the activity's detail_layout container, not to
                            // this fragment's root view.
                            FrameLayout frameLayout = (FrameLayout) getActivity().findViewById(R.id.detail_layout);
                            infoPopup = new DataAnalysisPopup(getContext(), detailActivity.confrontationInfo, detailActivity.rankInfo, detailActivity.currentScoreDataList, averageScoreList,matchStatus);
                            infoPopup.setData(matchStatus,gameInfo.getTeamInfo(),result.getData(),title, sdspMatchId,DetailFragment.this);
                            infoPopup.show(frameLayout, selectedTab);
                        }
                    } else {
                        Log.i(tag2, "\u6570\u636e\u83b7\u53d6\u9519\u8bef");
                        if (clickAnalysis){
                            TVSportsUtils.showErrorToast(getActivity(), "\u6682\u65e0\u672c\u8282\u76ee\u76f8\u5173\u6570\u636e", Toast.LENGTH_SHORT);
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorMsg) {
                    Log.i("devlog--","error = "+errorMsg.getMessage());
                    super.onFail(errorMsg);
                    // On a failed request the popup still opens, with the analysis data left null
                    // and whatever data the activity already held, followed by a toast.
                    if(clickAnalysis) {
                        FrameLayout frameLayout = (FrameLayout) getActivity().findViewById(R.id.detail_layout);
                        infoPopup = new DataAnalysisPopup(getContext(), detailActivity.confrontationInfo, detailActivity.rankInfo, detailActivity.currentScoreDataList, averageScoreList, matchStatus);
                        infoPopup.setData(matchStatus, gameInfo.getTeamInfo(),null, title, sdspMatchId, DetailFragment.this);
                        infoPopup.show(frameLayout, selectedTab);
                        TVSportsUtils.showErrorToast(getActivity(), "\u6682\u65e0\u672c\u8282\u76ee\u76f8\u5173\u6570\u636e", Toast.LENGTH_SHORT);
                    }
                }
            }, sdspMatchId);
        }else {
            if (clickAnalysis){
                TVSportsUtils.showErrorToast(getActivity(), "\u6682\u65e0\u672c\u8282\u76ee\u76f8\u5173\u6570\u636e", Toast.LENGTH_SHORT);
            }
        }

    }


    /**
     * Wraps the competition-info callback in a Single. Every path emits exactly one value: false
     * on any failure, after calling callback.onRefresh and logging an error code, or true after
     * all fields and views for the game are set up.
     */
    private Single<Boolean> requestCompetitionInfo(final String sectionId,
                                               final String sdspMatchId, final String cid) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                RequestSender.getInstance().getCompetitionInfo(new ResponseCallback<CompetitionItemBean>() {
                    @Override
                    public void onSuccess(CompetitionItemBean result) {
                        // A non-zero retCode is logged with the server's code and message through
                        // reportError. A null result, or a fragment that is no longer attached,
                        // goes to reportRequestError instead.
                        if (result == null || !"0".equals(result.getRetCode()) || getActivity() == null) {
                            emitter.onSuccess(false);
                            if (callback != null) {
                                callback.onRefresh();
                            }
                            if (result != null && !"0".equals(result.getRetCode())) {
                                reportError(sectionId, sdspMatchId, result.getRetCode(), result.getRetMsg());
                            }else {
                                reportRequestError(sectionId, sdspMatchId);
                            }
                            return;
                        }
                        gameInfo = result.getGameInfo();
                        matchData = result.getMatchData();
                        if (gameInfo == null) {
                            TLog.e("\u8be6\u60c5\u9875\u63a5\u53e3\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a\uff1a" + result.toString());
                            emitter.onSuccess(false);
                            if (callback != null) {
                                callback.onRefresh();
                            }
                            reportRequestError(sectionId, sdspMatchId);
                            return;
                        }

                        // The player gets the game and match data first, then the VideoInfo built
                        // from the GameItem.
                        detailVideoView.setGameInfo(gameInfo, matchData);

                        GameItem gameItem = GameItem.fromGameDetail(gameInfo, matchData);
                        if (gameItem == null) {
                            TLog.e("\u8be6\u60c5\u9875\u63a5\u53e3\u83b7\u53d6\u6570\u636e\u7f3a\u5931\uff1a" + result.toString());
                            emitter.onSuccess(false);
                            if (callback != null) {
                                callback.onRefresh();
                            }
                            reportRequestError(sectionId, sdspMatchId);

                            return;
                        }

                        videoInfo = VideoInfo.fromGameItem(gameItem);
                        detailVideoView.setVideoInfo(videoInfo);
                        detailVideoView.setMarkViewPositionOfCompetition(gameItem.competitionid);
                        // A non-empty cid from the caller replaces the cid derived from the game
                        // item, so that stream is played instead.
                        if (!TextUtils.isEmpty(cid)) {
                            videoInfo.cid = cid;
                        }

                        // For live matches the server's status is used and real-time polling is
                        // registered. Polling is destroyed first so a reload, for example after a
                        // parallel switch, does not leave two registrations. Other games take
                        // their status from the time window of their streams.
                        if(isLiveMatch()){
                            if(TextUtils.equals(matchData.matchStatus,"2")){
                                matchFinished = true;
                            }
                            updateMatchStatus(matchData.matchStatus);
                            competitionFragment.bind(gameInfo,matchData);
                            realTimeFetcher.destroy();
                            if(matchData.realData!=null && !TextUtils.isEmpty(matchData.realData.requestSecond)){
                                realTimeFetcher.register(gameInfo.sdspMatchId,
                                        matchData.realData.requestSecond,realTimeListener);
                            }else{
                                realTimeFetcher.register(gameInfo.sdspMatchId,realTimeListener);
                            }
                        }else{
                            String matchStatusValue = getMatchStatus(getEarliestStartTime(gameInfo.lives),getLatestEndTime(gameInfo.lives));
                            if(TextUtils.equals(matchStatusValue,"2")){
                                matchFinished = true;
                            }
                            updateMatchStatus(matchStatusValue);
                            competitionFragment.bind(gameInfo,matchData);
                        }
                        if (!TextUtils.isEmpty(gameInfo.competitionShortName)) {
                            String competition = String.format(getString(R.string.competition_schedule), gameInfo.competitionShortName);
                            scheduleButton.setText(competition);
                        }
                        // A non-empty stream list also starts the refresh loop at once, through an
                        // undelayed message sent by updateLivesList.
                        updateLivesList();
                        updateStaticInfo();
                        HashMap<String,String> map = new HashMap<>();
                        map.put("video_type",matchStatus);
                        map.put("section_id",videoInfo.getSectionId2());
                        // Every list click statistic carries the current status and section id.
                        liveListAdapter.setStatsParams(map);
                        if (result.getMatchData() != null) {
                            detailActivity.currentScoreDataList = result.getMatchData().teamScoreData;
                        }
                        // The emitter fires before sdspMatchId is copied. The subscriber runs
                        // later on the main thread, and the copy must come before
                        // loadDataAnalysis, which needs it.
                        emitter.onSuccess(true);
                        DetailFragment.this.sdspMatchId = gameInfo.sdspMatchId;
                        loadDataAnalysis(false,0,"0");
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        TLog.e("\u8be6\u60c5\u9875\u63a5\u53e3\u83b7\u53d6\u6570\u636e\u5f02\u5e38\uff1a" + errorResponseModel.toString());
                        emitter.onSuccess(false);
                        if (callback != null) {
                            callback.onRefresh();
                        }
                        reportRequestError(sectionId, sdspMatchId);
                    }
                }, sectionId, sdspMatchId, UrlValue.sVersion);
            }
        });

    }

    private void updateLivesList() {
        // With streams, the list is shown, the host's page margin is enabled and a parallel pick
        // is reselected. The first refresh message is sent immediately so liveStates is filled
        // right away. Without streams, the list and the margin are removed.
        if (gameInfo.lives != null && !gameInfo.lives.isEmpty()) {
            detailHost.setPageMarginEnabled(true);
            livesListLayout.setVisibility(View.VISIBLE);
            liveListAdapter.setLives(gameInfo.lives);
            if(parallelIndex != -1){
                liveListAdapter.setSelectedPosition(parallelIndex);
            }
            Message message = handler.obtainMessage();
            message.what = 1000;
            handler.sendMessage(message);

        } else {
            TLog.e("\u8be6\u60c5\u9875\u63a5\u53e3\u83b7\u53d6\u6570\u636e\u7f3a\u5931\uff1a\u89e3\u8bf4\u6d41\u4e3a\u7a7a");
            detailHost.setPageMarginEnabled(false);
            livesListLayout.setVisibility(View.GONE);
        }
    }

    private void handleVideoState() {
        // Chooses what the player shows, in this order. A selected stream is validated again;
        // otherwise the first stream live right now is selected; otherwise matchStatus decides:
        // "0" shows state 1, "1" shows state 3, and "2" validates the report if there is one or
        // shows state 2. For example, with no selection and streams that are ended and live in
        // that order, stream 1 is selected.
        TLog.d(tag2, "handleVideoState \uff1amatchStatus = " + matchStatus);
        if (gameInfo == null || videoInfo == null) {
            return;
        }
        if(!isFullScreen){
            setButtonsFocusable(true);
        }else{
            setButtonsFocusable(false);
        }
        // Hides the player behind placeholder state 0 until one of the branches below decides what
        // to show.
        setPageState(0);
        if (liveListAdapter.getSelectedPosition() != -1) {
            checkLiveValidity();
            return;
        }
        Pair<Integer, GameDetailBean.Live> index = findLivingIndex(gameInfo.lives);
        if (index != null) {
            selectLive(index.first);
            return;
        }
        switch (matchStatus) {
            case "0":
                setPageState(1);
                break;
            case "1":
                setPageState(3);
                break;
            case "2":
                if (gameInfo.currentReport == null || gameInfo.currentReport.size() <= 0) {
                    setPageState(2);
                    break;
                }
                checkVodValidity();
                break;
        }
    }

    private void selectLive(int selectedPosition) {
        // position indexes gameInfo.lives. The adapter is updated first so the validity callback
        // reads the same position when it calls getSelectedPosition.
        TLog.i(tag2, "setLiveListAdapterSelected--position: " + selectedPosition);
        liveListAdapter.setSelectedPosition(selectedPosition);
        liveListAdapter.notifyDataSetChanged();
        setVideoInfoFromLive(gameInfo.lives.get(selectedPosition));
        checkLiveValidity();
    }

    private void checkLiveValidity() {
        // Asks whether the stream in videoInfo may be played, with type 2, its cid and section id.
        // resultCode 0 sets hasPayed from payType, code 1 clears it and stops playback, and code 2
        // logs the error and clears it. Each branch then acts by the selected stream's play state.
        if (!isPageSelected) {
            return;
        }
        TLog.d(tag2, "checkLiveValidity : cid = " + videoInfo.cid
                + " , sectionId = " + videoInfo.sectionId);

        CheckValidityUtils.getInstance().checkVideoValidity(getActivity(), videoInfo.cid, videoInfo.sectionId, 2, new CheckValidityUtils.CheckValidityCallBack() {
            @Override
            public void onResult(CheckValidityUtils.CheckValidityResult payResult) {
                TLog.d(tag2, "checkLiveValidity-result = " + payResult + ",isPageSelected= " + isPageSelected +
                        ",mPageSelectedNeedAnewPlay=" + needAnewPlay);
                if (!isPageSelected) {
                    return;
                }
                // The selected position is read again when the result arrives, so it must still be
                // a valid index. The play state is computed from that stream's times at this
                // moment.
                GameDetailBean.Live live = gameInfo.lives.get(liveListAdapter.getSelectedPosition());
                int playState = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                if (payResult == null) {
                    // Without a result, the stream is played anyway unless it has ended.
                    TLog.e(tag2, "checkLiveValidity : play\u63a5\u53e3\u8fd4\u56deresult\u4e3a\u7a7a");
                    hasPayed = false;
                    if (playState == 13) {
                        setPageState(2);
                    }else{
                        playLive(false);
                    }
                } else {
                    switch (payResult.resultCode) {
                        case 0: {
                            if (payResult.bundle != null) {
                                needRefreshPlay = false;
                                int payType = payResult.bundle.getInt("payType", 0);
                                videoInfo.livePay = (payType == 1);
                                hasPayed = (payType == 1);
                                // For code 0 the order matters: an ended stream shows state 2, a
                                // missing cid shows state 3, state 11 shows state 1, and only
                                // state 12 plays and sends the exposure statistic.
                                if (playState == 13) {
                                    setPageState(2);
                                    break;
                                }
                                if (TextUtils.isEmpty(live.cid)) {
                                    setPageState(3);
                                    break;
                                }
                                if (playState == 11) {
                                    setPageState(1);
                                    break;
                                }
                                if (playState == 12) {
                                    playLive(false);
                                    SaUtils.sendDetailWindowExposure(getContext(), getCid(), videoInfo.getSectionId2(), videoInfo.getCid());
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            if (payResult.bundle != null) {
                                int payType = payResult.bundle.getInt("payType", 0);
                                videoInfo.livePay = (payType == 1);
                                hasPayed = false;
                                needRefreshPlay = true;
                                detailVideoView.stopPlayback();
                                if (playState == 13) {
                                    setPageState(2);
                                    break;
                                }
                                if (TextUtils.isEmpty(live.cid)) {
                                    setPageState(3);
                                    break;
                                }
                                int code = payResult.bundle.getInt("code", 0);
                                // A paid stream with code 3 shows state 16 instead of playing.
                                // Every other case still plays, and the player handles what it may
                                // show.
                                if (payType == 1 && code == 3) {
                                    setPageState(16);
                                    break;
                                }
                                playLive(false);
                            }
                            break;
                        }
                        case 2: {
                            TLog.d("\u9274\u6743\u51fa\u73b0\u9519\u8bef error = " + (payResult == null || payResult.bundle == null ? "unknown error" : payResult.bundle.getString("error")));
                            hasPayed = false;
                            needRefreshPlay = true;
                            detailVideoView.stopPlayback();
                            if (playState == 13) {
                                setPageState(2);
                                break;
                            }
                            playLive(false);
                            break;
                        }
                    }
                }
                // Runs after every result code, so the player, playChecked and the buy button
                // always reflect this check.
                detailVideoView.setVideoHasPayed(hasPayed);
                playChecked = true;
                refreshBuyButton();
            }
        });
    }

    private void checkVodValidity() {
        // Validates the report or highlight video for playback with type 0 and no section id. The
        // channel is the player's current highlight when it differs from videoInfo's channel, with
        // that highlight's own pay flag, otherwise videoInfo's channel and vodPay. For example,
        // with highlight channel B and videoInfo channel A, B is checked.
        if (!isPageSelected) {
            return;
        }
        final String finalChannelId;
        final boolean finalVodPay;
        GameDetailBean.HighlightVideo vod = detailVideoView.getCurrentVodInfo();
        if(vod != null && !vod.channelId.equals(videoInfo.getChannelId())){
             finalChannelId = vod.channelId;
             finalVodPay = PayUtils.isVideoPay(vod.pay);
        }else{
            finalChannelId = videoInfo.getChannelId();
            finalVodPay = videoInfo.isVodPay();
        }
        TLog.d(tag2, "checkVodValidity : channelId = " + finalChannelId + " vodPay = " + finalVodPay);

        CheckValidityUtils.getInstance().checkVideoValidity(getActivity(), finalChannelId, null, 0, new CheckValidityUtils.CheckValidityCallBack() {
            @Override
            public void onResult(CheckValidityUtils.CheckValidityResult payResult) {
                TLog.d(tag2, "checkVodValidity-result = " + payResult + ", isPageSelected= " + isPageSelected +
                        ",mPageSelectedNeedAnewPlay=" + needAnewPlay);
                if (!isPageSelected) {
                    return;
                }
                if (payResult == null) {
                    TLog.e(tag2, "checkVodValidity : play\u63a5\u53e3\u8fd4\u56deresult\u4e3a\u7a7a");
                    hasPayed = false;
                    // Without a result the video is still played, with its pay flag as chosen
                    // above.
                    playVideo(finalChannelId, finalVodPay, false);
                } else {
                    switch (payResult.resultCode) {
                        case 0: {
                            if (payResult.bundle != null) {
                                int payType = payResult.bundle.getInt("payType", 0);
                                videoInfo.vodPay = (payType == 1);
                                hasPayed = (payType == 1);
                                // Code 0 plays with the server's payType as the pay flag and sends
                                // an exposure statistic.
                                playVideo(finalChannelId, payType == 1, false);
                                SaUtils.sendDetailWindowExposure(getContext(), getCid(), videoInfo.getSectionId2(), finalChannelId);
                            }
                            break;
                        }
                        case 1: {
                            if (payResult.bundle != null) {
                                int payType = payResult.bundle.getInt("payType", 0);
                                videoInfo.vodPay = (payType == 1);
                                // For code 1 an unpaid type plays normally. For a paid type the
                                // choice depends on full screen and whether the player has an end
                                // of play pending.
                                if(payType != 1){
                                    playVideo(finalChannelId, finalVodPay, false);
                                }else{
                                    hasPayed = false;
                                    TLog.i(tag2, "checkVodValidity--isProtationCompeleted = " + detailVideoView.isPlayEndPending());
                                    // In full screen with an end pending, the player only finishes
                                    // its transition. Without one, it plays again and stays full
                                    // screen.
                                    if(detailVideoView.getPlayVideoView().isFullPlay()){
                                        if (detailVideoView.isPlayEndPending()){
                                            detailVideoView.setVisibility(View.VISIBLE);
                                            detailVideoView.handleFullScreenTransition();
                                        }else{
                                            playVideo(finalChannelId,finalVodPay,true);
                                            SaUtils.sendDetailWindowExposure(getContext(), getCid(), videoInfo.getSectionId2(), finalChannelId);
                                        }
                                    }else{
                                        if (detailVideoView.isPlayEndPending()) {
                                            // In the small window with an end pending, code 3
                                            // shows the pay background over a visible player
                                            // instead of starting playback. Any other code plays.
                                            if (payResult.bundle.getInt("code", 0) == 3){
                                                playStateLayout.setVisibility(View.INVISIBLE);
                                                detailVideoView.setVisibility(View.VISIBLE);
                                                detailVideoView.showPayVideoBg(View.VISIBLE);
                                                needPlayerRefresh = false;
                                            }else {
                                                playVideo(finalChannelId, finalVodPay, false);
                                            }
                                        }else{
                                            playVideo(finalChannelId,finalVodPay,false);
                                            SaUtils.sendDetailWindowExposure(getContext(), getCid(), videoInfo.getSectionId2(), finalChannelId);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            TLog.d("\u9274\u6743\u51fa\u73b0\u9519\u8bef error = " + (payResult.bundle == null ? "unknown error" : payResult.bundle.getString("error")));
                            hasPayed = false;
                            playVideo(finalChannelId, finalVodPay, false);
                            break;
                        }
                    }
                }
                detailVideoView.setVideoHasPayed(hasPayed);
                playChecked = true;
            }
        });
    }

    /**
     * Logs the page entry through BipDetailKeyLog, and only with a network connection and a titled
     * videoInfo. Play state 11, 12 or 13 picks the video type, the stage label and the page id:
     * the cid for 11 and 12, the channel id for 13. These are fields, so any other play state
     * reuses the values of an earlier call, and a null page id ends the call.
     */
    public void logDetailEnter(BipDetailKeyLog.DETAIL_DATA_ACTION data_action) {
        if (NetworkUtil2.isNetworkAvailable(getContext())) {
            if (videoInfo != null && videoInfo.getTitle() != null) {

                switch (videoInfo.getPlayStatus()) {
                    case 11:
                        videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.PREPARE;
                        stageName = "\u8d5b\u524d";
                        pageId = videoInfo.cid;
                        break;
                    case 12:
                        videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.LIVE;
                        stageName = "\u8d5b\u4e2d";
                        pageId = videoInfo.cid;
                        break;
                    case 13:
                        videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.DEMAND;
                        stageName = "\u8d5b\u540e";
                        pageId = videoInfo.channelId;
                        break;
                }
                if(pageId == null){
                    return;
                }
                SimpleDateFormat simpleDateFormat
                        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Without a page_from extra, the source is logged as EXCEPTION with origin time
                // -1.
                if(fromType != null){
                    BipDetailKeyLog.logDetailAction(data_action,
                            simpleDateFormat.format(new Date()), videoInfo.getTitle(), pageId, videoType, fromType, originTime);
                }else {
                    BipDetailKeyLog.logDetailAction(data_action,
                            simpleDateFormat.format(new Date()), videoInfo.getTitle(), pageId,
                            videoType, BipDetailKeyLog.FROME_TYPE.EXCEPTION, -1L);
                }
            }
        }
    }

    /**
     * Uses pageId and videoType as last set by logDetailEnter or updateStaticInfo, so it must run
     * after one of them.
     */
    private void logButtonClick(String buttName) {
        if (NetworkUtil2.isNetworkAvailable(getContext())) {
            if (videoInfo != null && videoInfo.getTitle() != null) {
                if (fromType != null) {
                    BipDetailKeyLog.logDetailButton(videoInfo.getTitle(), pageId, videoType, fromType, originTime, buttName);
                } else {
                    BipDetailKeyLog.logDetailButton(videoInfo.getTitle(), pageId, videoType,
                            BipDetailKeyLog.FROME_TYPE.EXCEPTION, -1L, buttName);
                }
            }
        }
    }

    private void bindFocusListeners() {
        // subscribeLayout is not listed because setupSubscribe gives it its own focus listener.
        fullPlayButton.setOnFocusChangeListener(this);
        scheduleButton.setOnFocusChangeListener(this);
        customButton.setOnFocusChangeListener(this);
        buyButton.setOnFocusChangeListener(this);
    }

    @Override
    public boolean scrollToTop() {
        super.scrollToTop();
        boolean result = detailVideoView != null &&
                detailVideoView.isPaymentRequired();
        TLog.d(tag2, "onBackPressed--result=" + result + "," +
                (detailVideoView != null ? Boolean.valueOf(detailVideoView.getFullPlay()) : null));
        if (!result && detailVideoView != null && detailVideoView.getFullPlay()) {
            if (checkExitConfirm()) {
                resetSmallPlay();
                lastBackPressTime = 0;
            }
            result = true;
        }
        return result;
    }

    public boolean checkExitConfirm() {
        // Returns true only for a press within 2000 ms of the press that showed the toast. For
        // example, a toast at t=0 and a press at t=1500 give true, while a press at t=2500 shows
        // the toast again and restarts the window.
        boolean result = false;
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            TVSportsUtils.showErrorToast(getContext(), TVSportsUtils.getString(getContext(), R.string.press_again_to_exit), Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video view gets the key first through its onKeyUp method. Only an unhandled key
        // falls through to the parent's onKeyDown.
        boolean result = detailVideoView.onKeyUp(keyCode, event);
        if (!result) {
            return super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp2(int keyCode, KeyEvent event) {
        boolean result = false;
        if (isPageSelected && !detailVideoView.getFullPlay()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        lastFocusView = rootView.findFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (fullPlayButton == rootView.findFocus()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // Releasing the key stops any shake before the next press is judged.
                            FocusManager.getInstance().stopShake();
                        }
                        // a second press against the left edge shakes the button
                        if (lastFocusedButton == fullPlayButton) {
                            FocusManager.getInstance().shake(event, 4, fullPlayButton, focusBorder, true, true);
                        }
                        lastFocusedButton = fullPlayButton;
                        result = true;
                    } else {
                        lastFocusedButton = null;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (customButton == rootView.findFocus()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            FocusManager.getInstance().stopShake();
                        }
                        if (lastFocusedButton == customButton) {
                            // The right edge shakes with the analysis button's own border and a
                            // different count than the left edge.
                            FocusManager.getInstance().shake(event, 2, customButton, competitionFocusBorder, true, true);
                        }
                        lastFocusedButton = customButton;
                        result = true;
                    } else {
                        lastFocusedButton = null;
                    }
                    break;
            }
        }
        if (!result) {
            result = super.onKeyUp2(keyCode, event);
        }
        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
        TLog.i("onPause");
        if (isFullScreen) {
            lastFocusView = detailVideoView;
        } else {
            if(!selected){
                detailVideoView.stopPlayback();
                needRePlay = false;
                detailVideoView.videoStarted = false;
                return;
            }
            lastFocusView = rootView.findFocus();
            if (lastFocusView == null && statusBarFragment!=null && statusBarFragment.hasFocusInside()) {
                lastFocusView = statusBarFragment.getFocusedChildView();
                fromSubPage = true;
            }
        }

        // Only a started video is stopped; a stopped player needs no call.
        if (detailVideoView.videoStarted) {
            detailVideoView.stopPlayback();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        TLog.d(tag2, "onResume");
        // A subscription may have been removed on another screen while this one was hidden.
        if(!firstResume){
            refreshSubscribeState();
        }

        needPlayerRefresh = false;

        // An unselected page only resumes the player view and reports the page, so no validation
        // starts in the background.
        if (!isPageSelected){
            detailVideoView.onResumeVideo();
            onPauseState(true);
            return;
        }

        goodsOpened = false;
        refreshBuyButton();

        if(fromSubPage){
            updateButtonWidths();
            fromSubPage = false;
        }

        if(lastFocusView != null){
            lastFocusView.requestFocus();
        }

        if(!firstResume){
            detailVideoView.onResumeVideo();
            checkUserInfoChange();
            // After a user change the decision is skipped in two cases: a return from payment for
            // video type 2, or a highlight that is still playing and marked needResume. Each case
            // consumes its flag.
            if(detailVideoView.userChanged){
                TLog.d(tag2,"userInfoChange");
                if (detailVideoView.getVideoType() == 2 && returnedFromPayment) {
                    returnedFromPayment = false;
                }else if (detailVideoView.getVideoType() == 0
                        && detailVideoView.isPlayingVideo()
                        && detailVideoView.needResume) {
                    detailVideoView.needResume = false;
                }else{
                        handleVideoState();
                }
            }else if (detailVideoView.getVideoType() == 2 && returnedFromPayment) {
                returnedFromPayment = false;
            }
            else if(!parallelSwitched) {
                handleVideoState();
            }
            BipSharePreferencesUtils.getInstance(getActivity()).clearPaySource();
        }else{
            firstResume = false;
        }
        // Runs when the buy button had focus, which means the user probably came back from the
        // purchase page. A VIP user is reported only with a username, the free-ad flag set and a
        // positive QR count; anyone else is reported whenever the flag is set.
        if(lastFocusView != null && lastFocusView.getId() == buyButton.getId()){
            boolean subscribed = BipSharePreferencesUtils.getInstance(getActivity()).getClickFreeAD();
            int cal = BipSharePreferencesUtils.getInstance(getActivity()).getQRFrom();
            boolean isVip = false;
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null){
                if(subscribed && UserInfoFactory.isSuperVip(userInfo)){
                    updateButtonWidths();
                }
                if (userInfo.isSportVIP || UserInfoFactory.isSuperVip(userInfo)) {
                    isVip = true;
                }
            }
            if(isVip){
                if(!TextUtils.isEmpty(userInfo.username) && subscribed && cal > 0){
                    reportVipState(subscribed, cal, userInfo.username);
                }
            }else if(subscribed){
                reportVipState(subscribed, cal, "");
            }
        }

        // Flags are cleared on every resume so one purchase is reported once.
        BipSharePreferencesUtils.getInstance(detailActivity).clearClickFreeAD();
        BipSharePreferencesUtils.getInstance(detailActivity).clearQRFrom();
        onPauseState(true);
    }

    private void checkUserInfoChange() {
        // Compares the stored VIP flags with the logged-in user. A difference, when the player has
        // not already flagged a user change, saves the pay source, and the new flags become the
        // baseline. A null user keeps the old baseline.
        UserInfo userInfo = new UserInfoFactory(getContext()).getLoginedUserInfo();
        if (userInfo != null) {
            if (!detailVideoView.userChanged && (wasSportVip != userInfo.isSportVIP ||
                    wasSuperVip != UserInfoFactory.isSuperVip(userInfo) || wasSuperSportVip != userInfo.isSuperSportVIP)) {
                BipSharePreferencesUtils.getInstance(detailActivity).savePaySource();
            }
            wasSportVip = userInfo.isSportVIP;
            wasSuperVip = UserInfoFactory.isSuperVip(userInfo);
            wasSuperSportVip = userInfo.isSuperSportVIP;
        }
    }

    // button widths depend on whether the buy and subscribe buttons are shown
    private synchronized void updateButtonWidths(){
        // Four layouts in design units scaled by SizeUtil: 334 when both optional buttons show,
        // 416 when one shows and 559 when neither does. In every case the focus borders are 12
        // units narrower than the buttons they frame, for example 322 under 334. A hidden optional
        // button keeps its old width.
        boolean buyVisible = (buyButton.getVisibility() == View.VISIBLE);
        boolean subscribeVisible = (subscribeLayout.getVisibility() == View.VISIBLE);
        if(buyVisible && subscribeVisible){
            focusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(322);
            fullPlayButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(334);
            subscribeLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(334);
            buyButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(334);
            scheduleButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(334);
            scheduleButton.setBackgroundResource(R.drawable.detail_shallow_selected);
            customButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(334);
            competitionFocusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(322);
            customButton.setBackgroundResource(R.drawable.detail_deep_border_selected);

        }
        if(buyVisible && !subscribeVisible){
            focusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(404);
            fullPlayButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            buyButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            scheduleButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            scheduleButton.setBackgroundResource(R.drawable.detail_deep_selected);
            customButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            competitionFocusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(404);
            customButton.setBackgroundResource(R.drawable.detail_shallow_border_selected);

        }
        if(!buyVisible && subscribeVisible){
            focusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(404);
            fullPlayButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            subscribeLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            scheduleButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            scheduleButton.setBackgroundResource(R.drawable.detail_shallow_selected);
            customButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(416);
            competitionFocusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(404);
            customButton.setBackgroundResource(R.drawable.detail_deep_border_selected);

        }
        if(!buyVisible && !subscribeVisible){
            focusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(547);
            fullPlayButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(559);
            scheduleButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(559);
            scheduleButton.setBackgroundResource(R.drawable.detail_shallow_selected);
            customButton.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(559);
            competitionFocusBorder.getLayoutParams().width = SizeUtil.getInstance(getActivity()).
                    scale(547);
            customButton.setBackgroundResource(R.drawable.detail_deep_border_selected);

        }
    }

    /**
     * @param subscribed whether the purchase flag is set
     * @param cal        purchase count
     * @param uid        UID
     */
    private void reportVipState(boolean subscribed, int cal, String uid) {
        // Only a set flag sends a scan record with the count and uid. Both flags are cleared
        // either way.
        if (subscribed) {
            VipQrKeyLog.trackVipQrScan(cal, uid);
        }
        BipSharePreferencesUtils.getInstance(getActivity()).clearClickFreeAD();
        BipSharePreferencesUtils.getInstance(getActivity()).clearQRFrom();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;

        detailVideoView.releasePlayer();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        long useTime = System.currentTimeMillis() - startTimeMillis;
        if(videoInfo != null){
            DetailPageKeyLog.sendDuration(videoInfo.getTitle(), useTime / 1000);
        }
        if(realTimeFetcher != null){
            realTimeFetcher.destroy();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        TLog.i(tag2, "onPageSelected--selected : " + selected );
        super.setSelected(selected);
        isPageSelected = selected;
        if (selected) {
            if(lastFocusView != null){
                lastFocusView.requestFocus();
            } else {
                fullPlayButton.requestFocus();
            }
            playStateLayout.setVisibility(View.VISIBLE);
            needPlayerRefresh = true;

            if (needRePlay) {
                detailVideoView.setVisibility(View.VISIBLE);
                detailVideoView.resumePlayer();
                needRePlay = false;
            } else {
                handleVideoState();
            }
        } else {
            // Leaving pauses a time-shifted stream or a visible highlight so it can resume, and
            // stops anything else. needAutoSelect records whether a highlight was showing. Both
            // player views are hidden either way.
            if (shouldPauseOnLeave()) {
                detailVideoView.pausePlayer();
                needRePlay = true;
                needAutoSelect = isHighlightShowing();
            } else {
                detailVideoView.stopPlayback();
            }
            playStateLayout.setVisibility(View.INVISIBLE);
            detailVideoView.setVisibility(View.INVISIBLE);
        }
        // Resets the target that DPAD_UP from the stream list returns to.
        lastFocusedView = fullPlayButton;
    }

    @Override
    public void onPageHide(){
        // A validity result that stopped playback earlier gets a fresh attempt while the page is
        // still selected.
        if(needRefreshPlay && isPageSelected){
            detailVideoView.onResumeVideo();
            handleVideoState();
        }
        // If no validity check has ever finished, the game is reloaded from the intent extras, and
        // the decision is made again only on a selected page.
        if(!playChecked){
            loadFromIntentExtras()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isLoaded) throws Exception {
                    if (getActivity() == null) {
                        return;
                    }
                    if (!isLoaded) {
                        videoInfo = VideoInfo.empty();
                    }
                    if (callback != null && isLoaded){
                        callback.onGameLoaded(gameInfo,matchData);
                    }

                    if(selected){
                        handleVideoState();
                    }
                }
            });
        }
    }


    // returns true when a parallel game switch is pending and gets loaded
    public boolean loadParallelGame() {
        // Called when the player leaves full screen. Loads the game of the pending stream by its
        // section id, match id and cid, and clears the pending flag first so it loads once. After
        // the load, handleVideoState runs only when parallelIndex is above 0, within the list and
        // not in state 12.
        TLog.d(tag2,"getCompetitionInfo--mOnSwitchParallel="+parallelSwitched);
        if(parallelSwitched && pendingVideoInfo != null){
            parallelSwitched = false;
            if(detailVideoView != null) {
                TLog.d(tag2,"getCompetitionInfo--mHasPlayed="+detailVideoView.videoStarted+",isTimeShifting="+detailVideoView.isTimeShifting());
            }
            // Records whether the player was time-shifting when the switch is loaded.
            needAnewPlay = !detailVideoView.isTimeShifting();
            requestCompetitionInfo(
                    pendingVideoInfo.getSectionId2(),
                    pendingVideoInfo.getSdspMatchId2(),
                    pendingVideoInfo.getCid())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isLoaded) throws Exception {
                            TLog.i(tag2, "videoInfo: " + videoInfo);
                            if (getActivity() == null) {
                                return;
                            }
                            if (!isLoaded) {
                                videoInfo = VideoInfo.empty();
                            }
                            logDetailEnter(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
                            if (callback != null && isLoaded){
                                callback.onGameLoaded(gameInfo,matchData);
                            }
                            if(parallelIndex > 0 && parallelIndex < gameInfo.lives.size()){
                                GameDetailBean.Live live = gameInfo.lives.get(parallelIndex);
                                int playState = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                                if(playState != 12){
                                    handleVideoState();
                                }
                            }
                            refreshSubscribeState();
                        }
                    });
            return true;
        }
        return false;
    }

    private Single<Boolean> loadVideoInfoFromBundle(Bundle bundle) {
        // A null bundle leaves videoInfo as it is, so the result reports whatever value is already
        // set.
        if (bundle != null) {
            videoInfo = (VideoInfo) bundle.getParcelable("video_info");
        }
        return Single.just(videoInfo != null);
    }

    private Single<Boolean> loadVideoInfoFromIntent() {
        // Reads the video_info parcelable. A missing extra sets videoInfo to null and the result
        // is false, which lets the network stage run.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            videoInfo = (VideoInfo) intent.getParcelableExtra("video_info");
        }
        return Single.just(videoInfo != null);
    }

    private void updateStaticInfo() {
        // Sets the log type and stage from matchStatus, and the page id from the game id. Stage
        // and page id are also written into VideoInfo's static fields, which every VideoInfo
        // instance shares.
        switch (matchStatus) {
            case "0":
                videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.PREPARE;
                stageName = "\u8d5b\u524d";
                break;
            case "1":
                videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.LIVE;
                stageName = "\u8d5b\u4e2d";
                break;
            case "2":
                videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.DEMAND;
                stageName = "\u8d5b\u540e";
                break;
        }
        pageId = gameInfo.id;
        VideoInfo.sFallbackText = stageName;
        VideoInfo.sHiddenText = pageId;
    }

    // first commentary stream that is live right now, or null
    private Pair<Integer, GameDetailBean.Live> findLivingIndex(List<GameDetailBean.Live> list) {
        // Returns the index together with the stream so the caller can select by position. A null
        // list, or no stream in state 12, gives null.
        TLog.d("[DetailFragment.java:checkLivingResource()] ");
        if (list != null) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                GameDetailBean.Live liveResource = list.get(i);
                // Uses getLiveTimeState, unlike the refresh loop, which uses getPlayState.
                int _playState = MatchStatusUtil.getLiveTimeState(liveResource.startTime, liveResource.endTime);
                if (_playState == 12) {
                    TLog.d("[DetailFragment.java:checkLivingResource()] mValidLiveResourceIndex=" + i);
                    return new Pair<>(i, liveResource);
                }
            }
        }
        TLog.d("[DetailFragment.java:checkLivingResource()] mValidLiveResourceIndex = -1");
        return null;
    }

    private void setVideoInfoFromLive(GameDetailBean.Live liveState) {
        // Overwrites the stream fields of videoInfo in place: play state, cid, section, times, pay
        // badge and commentator. Validation and playback read them from there. A null videoInfo is
        // left alone.
        if(videoInfo != null){
            TLog.d(tag2, "start--setVideoInfo : cid = " + videoInfo.cid
                    + ", sectionId = " + videoInfo.sectionId);
            videoInfo.playState = MatchStatusUtil.getPlayState(liveState.startTime, liveState.endTime);
            videoInfo.cid = liveState.cid;
            videoInfo.sectionId = liveState.sectionId;
            videoInfo.startTime = liveState.startTime;
            videoInfo.endTime = liveState.endTime;
            videoInfo.livePayBadge = liveState.icon;
            videoInfo.commentator = TVSportsUtils.formatCommentator(null, liveState.commentator);
            TLog.d(tag2, "start--setVideoInfo : cid = " + videoInfo.cid
                    + ", sectionId = " + videoInfo.sectionId);
        }
    }

    private void copyVideoInfo(int playState, VideoInfo liveState) {
        // Same copy as setVideoInfoFromLive, but from a VideoInfo with a play state the caller
        // computed. The commentator is copied as it is, without formatting.
        if(videoInfo != null){
            TLog.d(tag2,"start--VideoInfo-mVideoInfo.liveId="+videoInfo.cid+","+videoInfo.sectionId+","+videoInfo.playState);
            videoInfo.playState = playState;
            videoInfo.cid = liveState.cid;
            videoInfo.sectionId = liveState.sectionId;
            videoInfo.startTime = liveState.startTime;
            videoInfo.endTime = liveState.endTime;
            videoInfo.livePayBadge = liveState.livePayBadge;
            videoInfo.commentator = liveState.commentator;
            TLog.d(tag2,"end--VideoInfo-mVideoInfo.liveId="+videoInfo.cid+","+videoInfo.sectionId+","+videoInfo.playState);
        }
    }

    /**
     * Stream picked in the player that differs from the loaded one. It waits here until
     * loadParallelGame loads it.
     */
    private VideoInfo pendingVideoInfo;

    private void setPlayerListeners() {
        // Leaving full screen blocks the player's children from focus, makes the buttons focusable
        // and moves focus to the buy button when a video plays with no saved focus, and to full
        // play otherwise. It then loads a pending parallel switch, or resumes real-time polling if
        // there is none. Entering full screen reverses this, turns off paging, saves the player as
        // focus target and pauses polling.
        detailVideoView.setOnSizeChangedListener(new DetailVideoView.FullScreenChangeListener() {
            @Override
            public void onFullScreenChanged(boolean isFull) {
                isFullScreen = isFull;
                if (callback != null) {
                    // The host is told to show its loading state only outside full screen.
                    callback.onLoading(!isFull);
                }
                TLog.d(tag2, "OnSizeChangedListener---isFullScreen=" + isFull);
                if (!isFull) {
                    detailVideoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    setButtonsFocusable(true);
                    if (detailVideoView.isPlayingVideo() && lastFocusView == null){
                        buyButton.requestFocus();
                    }else {
                        fullPlayButton.requestFocus();
                    }
                    if(!loadParallelGame()) {
                        if(realTimeFetcher != null){
                            realTimeFetcher.resume();
                        }
                    }
                } else {
                    detailVideoView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    setButtonsFocusable(false);
                    homeContent.setFocusable(false);
                    ((DetailActivity) getActivity()).setPagingEnabled(false);
                    lastFocusView = detailVideoView;
                    if(realTimeFetcher!=null){
                        realTimeFetcher.pause();
                    }
                }
            }
        });

        detailVideoView.setOnSwitchParallelGameListener(new PlayVideoView.SwitchParallelGameListener() {
            @Override
            public void onSwitchGame(VideoInfo video,int index) {
                TLog.i(tag2, "onSwitchParallelGame: " + video);
                // The index is recorded on every switch. A stream counts as pending only when its
                // cid or section differs, and its fields are copied into videoInfo at once.
                parallelIndex = index;
                pendingVideoInfo = null;
                parallelSwitched = false;
                if (!TextUtils.equals(videoInfo.cid, video.cid) || !TextUtils.equals(videoInfo.sectionId, video.sectionId)) {
                    pendingVideoInfo = video;
                    int playState = MatchStatusUtil.getPlayState(video.startTime, video.endTime);
                    copyVideoInfo(playState,video);
                    parallelSwitched = true;
                }

            }

            @Override
            public void onPayResult(CheckValidityUtils.CheckValidityResult payResult) {

            }
        });
        detailVideoView.setPlayInfoChangeListener(new PlayVideoView.PlayInfoChangeListener() {
            @Override
            public void onPlayInfoChanged(VideoProps info) {
                TLog.d(tag2, "onPlayInfoChange---");
                super.onPlayInfoChanged(info);
                // hasPayed becomes the opposite of isPlayingVideo. The buy button refresh and the
                // hiding of the pay background are posted to the view's queue and run after this
                // callback returns.
                hasPayed = !detailVideoView.isPlayingVideo();
                detailVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshBuyButton();
                        detailVideoView.showPayVideoBg(View.GONE);
                    }
                });

            }
        });
        detailVideoView.setOnLiveNeedPayListener(new PlayVideoView.LiveNeedPayListener() {
            @Override
            public void onNeedPay() {
                TLog.d(tag2, "onLiveNeedPay---");
                // The player reports that the live stream needs payment, so the stream is marked
                // paid and unpaid for, the pay background shows and the buy button updates.
                videoInfo.livePay = true;
                hasPayed = false;
                detailVideoView.showPayVideoBg(View.VISIBLE);
                refreshBuyButton();
            }
        });

        detailVideoView.setVisibility(View.INVISIBLE);
    }

    private void setButtonsFocusable(boolean focusable) {
        // Status bar focus is blocked whenever the buttons are not focusable, so in full screen
        // the D-pad cannot leave the player.
        fullPlayButton.setFocusable(focusable);
        scheduleButton.setFocusable(focusable);
        customButton.setFocusable(focusable);
        buyButton.setFocusable(focusable);
        subscribeLayout.setFocusable(focusable);
        if (statusBarFragment != null) {
            statusBarFragment.setFocusBlocked(!focusable);
        }
    }

    public void layoutPlayer() {
        if (detailVideoView != null) {
            // The small player sits at design offset (138, 136). The placeholder gets the same
            // offset and an 864 by 486 size so it covers the player's area.
            detailVideoView.setSmallPlay(SizeUtil.getInstance(getActivity()).scale(
                    138), SizeUtil.getInstance(getActivity()).
                    scale(136));
            detailVideoView.setFocusable(false);
            int width = SizeUtil.getInstance(getContext()).scale(864);
            int height = SizeUtil.getInstance(getContext()).scale(486);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(SizeUtil.getInstance(getActivity()).scale(138),
                    SizeUtil.getInstance(getActivity()).scale(136), 0, 0);
            playStateLayout.setLayoutParams(layoutParams);
        }
    }

    private void hideSubscribeForTv() {
        // On devices that hide payment, both the buy and subscribe buttons are removed from the
        // row.
        if (DeviceUtil.isPayHidden(getActivity())) {
            buyButton.setVisibility(View.GONE);
            subscribeLayout.setVisibility(View.GONE);
        }
    }

    public void updateBuyButton(boolean showBuyBtn) {
        // Showing the buy button takes focus only when nothing was saved. Hiding it moves focus to
        // full play when focus was on the buy button or unsaved, except in full screen. The widths
        // are recomputed because visibility changed.
        fullPlayButton.setClickable(true);
        if (showBuyBtn) {
            if (DeviceUtil.isPayHidden(getActivity())) {
                buyButton.setVisibility(View.GONE);
                if (!isFullScreen) {
                    fullPlayButton.requestFocus();
                }
            } else {
                buyButton.setVisibility(View.VISIBLE);
                if (lastFocusView == null) {
                    buyButton.requestFocus();
                }
            }
        } else {
            buyButton.setVisibility(View.GONE);
            if (!isFullScreen && (lastFocusView == null || lastFocusView == buyButton)) {
                fullPlayButton.requestFocus();
            }
        }
        updateButtonWidths();
    }

    // resets the subscribe button when the subscription was removed elsewhere
    private void refreshSubscribeState() {
        // Acts only while the subscribed text shows. The lookup covers the game's section ids plus
        // the game id, deduplicated through a set, and it can only switch the button back to
        // unsubscribed.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.id)
                && subscribeLayout.getVisibility() == View.VISIBLE) {
            String txt = getString(R.string.subscribed);
            if (txt.equals(subscribeText.getText())) {
                Set<String> set = new HashSet<>(gameInfo.getSectionList());
                set.add(gameInfo.id);
                subscribed = GamesDatabaseHelper.getInstance(getActivity())
                        .isSubscribed(videoInfo.id, new ArrayList<>(set));
                if(!subscribed){
                    subscribeText.setText(R.string.subscribe);
                    subscribeLayout.setSelected(false);
                    subscribeIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupSubscribe() {
        // Only before the match and with a video id: the database lookup decides the state, the
        // layout appears, and some devices show a cancel label instead of the subscribed label.
        // The listeners are set again on every call. The widths are recomputed even when nothing
        // was shown.
        if ("0".equals(matchStatus) && !TextUtils.isEmpty(videoInfo.id)) {
            Set<String> set = new HashSet<>(gameInfo.getSectionList());
            set.add(gameInfo.id);
            subscribed = GamesDatabaseHelper.getInstance(getActivity())
                    .isSubscribed(videoInfo.id, new ArrayList<>(set));
            subscribeLayout.setVisibility(View.VISIBLE);
            subscribeText.setText(subscribed ? getString(R.string.subscribed) : getString(R.string.subscribe));

            if(DeviceUtil.isCancelSubscribeShown()){
                if(subscribed){
                    subscribeIcon.setVisibility(View.GONE);
                    subscribeText.setText(getString(R.string.cancel_subscribe));
                }
            }

            subscribeLayout.setSelected(subscribed);

            subscribeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A focused button shows the action a click would take, either cancel or
                    // subscribe. Unfocused, it shows the current state again.
                    animateFocus(v, hasFocus);
                    if (hasFocus) {
                        if(subscribed){
                            subscribeIcon.setVisibility(View.GONE);
                            subscribeText.setText(R.string.cancel_subscribe);
                        }else{
                            subscribeText.setText(R.string.subscribe);
                            subscribeIcon.setVisibility(View.VISIBLE);
                        }
                    }else{
                        subscribeIcon.setVisibility(View.VISIBLE);
                        if (subscribed){
                            subscribeText.setText(R.string.subscribed);
                            if(DeviceUtil.isCancelSubscribeShown()){
                                subscribeIcon.setVisibility(View.GONE);
                                subscribeText.setText(getString(R.string.cancel_subscribe));
                            }
                        }else {
                            subscribeText.setText(R.string.subscribe);
                        }
                    }
                }
            });
            // Toggles the reservation in the database and in SubscribeNotifyManager. It then always
            // broadcasts the game id with the resulting subscribed flag, even when no game item
            // could be saved.
            subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are gathered again on every click, so they follow the game currently
                    // loaded.
                    Set<String> set = new HashSet<>(gameInfo.getSectionList());
                    set.add(gameInfo.id);
                    if (GamesDatabaseHelper.getInstance(getActivity())
                            .isSubscribed(videoInfo.id, new ArrayList<>(set))) {
                        GamesDatabaseHelper.getInstance(getActivity())
                                .deleteReservation(videoInfo.id, new ArrayList<>(set));
                        SubscribeNotifyManager.getInstance(getActivity()).cancelNotification(videoInfo.id);
                        subscribeText.setText(R.string.subscribe);
                        subscribeIcon.setVisibility(View.VISIBLE);
                        subscribeLayout.setSelected(false);
                        subscribeLayout.requestLayout();
                        TVSportsUtils.showErrorToast(getActivity(), getString(R.string.subscribe_tip_cancel), 5);
                        subscribed = false;
                        DetailPageKeyLog.sendPageClick(videoInfo.title);
                    } else {
                        if (gameInfo != null) {
                            GameItem gameItem = GameItem.fromGameDetail(gameInfo,matchData);
                            // A game that cannot become a GameItem is neither saved nor notified,
                            // and the button does not change.
                            if (gameItem != null) {
                                GamesDatabaseHelper.getInstance(getActivity()).saveReservation(gameItem);
                                SubscribeNotifyManager.getInstance(getActivity()).addNotification(gameItem);
                                if (subscribeLayout.hasFocus()) {
                                    subscribeText.setText(R.string.cancel_subscribe);
                                    subscribeIcon.setVisibility(View.GONE);
                                } else {
                                    subscribeText.setText(R.string.subscribed);
                                    subscribeIcon.setVisibility(View.VISIBLE);
                                    if(DeviceUtil.isCancelSubscribeShown()){
                                        subscribeIcon.setVisibility(View.GONE);
                                        subscribeText.setText(getString(R.string.cancel_subscribe));
                                    }
                                }
                                subscribeLayout.setSelected(true);
                                subscribeLayout.requestLayout();
                                TVSportsUtils.showErrorToast(getActivity(), getString(R.string.subscribe_tip_success), 5);
                                subscribed = true;
                                DetailPageKeyLog.sendPageClick(videoInfo.title);
                            }
                        }
                    }
                    // Sends the game id with the resulting flag as a broadcast, then logs the
                    // click with the label now showing.
                    Intent intent = new Intent();
                    intent.putExtra("id", gameInfo.id);
                    intent.putExtra("subscribe", subscribed);
                    intent.setAction("com.zalnera.atv.usercenter.SPORT_CANCEL_SUBSCRIBE");
                    getContext().sendBroadcast(intent);
                    logButtonClick(subscribeText.getText().toString());
                    Map<String, String> aMapCur = new HashMap<>();
                    aMapCur.put("pgtitle", "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId);
                    String jsonCur = ClickSA.getPageId(aMapCur);
                    Map<String, String> aMapSub = new HashMap<>();
                    aMapSub.put("buttonname", subscribeText.getText().toString());
                    String jsonSub = ClickSA.getVdid(aMapSub, "90000065");
                    ClickSA.sendClickEvent(DetailFragment.this.getContext(), jsonCur, "", "90000065", jsonSub);
                }
            });
        }
        updateButtonWidths();
    }

    private void hideSubscribe() {
        if (subscribeLayout != null) {
            subscribeLayout.setVisibility(View.GONE);
            updateButtonWidths();
        }
    }

    public void onFullPlayClick() {
        // Goes full screen only when the content can play. With a selected stream, state 11 always
        // refuses with a toast chosen by cid and payment, state 12 refuses when the cid is empty
        // or the stream is paid and unpaid for, and state 13 refuses. For example, a live stream
        // with livePay true and hasPayed false shows the paying toast and stays small. A position
        // past the list gives state 0, which passes.
        int position = liveListAdapter.getSelectedPosition();

        int playState;
        if (position != -1) {
            if (position >= gameInfo.lives.size()) {
                playState = 0;
            } else {
                GameDetailBean.Live liveState = gameInfo.lives.get(position);
                playState = MatchStatusUtil.getPlayState(liveState.startTime, liveState.endTime);
            }
            if (playState == 11) {
                if (TextUtils.isEmpty(videoInfo.cid)) {
                    TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_no_watch), Toast.LENGTH_SHORT);
                    return;
                }
                if (videoInfo.livePay && !hasPayed) {
                    TVSportsUtils.showErrorToast(getActivity(), getString(R.string.toast_for_paying), Toast.LENGTH_SHORT);
                    return;
                }
                TVSportsUtils.showErrorToast(getActivity(), getString(R.string.program_not_start), Toast.LENGTH_SHORT);
                return;
            } else if (playState == 12) {
                if (TextUtils.isEmpty(videoInfo.cid)) {
                    TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_no_watch), Toast.LENGTH_SHORT);
                    return;
                }
                if (videoInfo.livePay && !hasPayed) {
                    TVSportsUtils.showErrorToast(getActivity(), getString(R.string.toast_for_paying), Toast.LENGTH_SHORT);
                    return;
                }
            } else if (playState == 13) {
                TVSportsUtils.showErrorToast(getActivity(),
                        TVSportsUtils.getString(getActivity(), R.string.program_ended), Toast.LENGTH_SHORT);
                return;
            }
        } else {
            // With no stream selected, only an ended match with a visible highlight, video type 0,
            // passes.
            switch (matchStatus) {
                case "0":
                    TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_live_not_start), Toast.LENGTH_SHORT);
                    return;
                case "1":
                    TVSportsUtils.showErrorToast(getActivity(),
                            TVSportsUtils.getString(getActivity(), R.string.competition_no_watch), Toast.LENGTH_SHORT);
                    return;
                case "2":
                    if (detailVideoView.getVisibility() == View.VISIBLE && detailVideoView.getVideoType() == 0) {
                        break;
                    }
                    TVSportsUtils.showErrorToast(getActivity(),
                            TVSportsUtils.getString(getActivity(), R.string.program_ended), Toast.LENGTH_SHORT);
                    return;
            }
        }
        detailVideoView.requestFullScreen();
    }

    /**
     * Set when the pay page opens and cleared on the next selected resume.
     */
    private boolean goodsOpened;

    private void openPayPage() {
        // A selected stream that has not ended opens payment for its cid and section with request
        // code 100, which onActivityResult receives. An ended one opens the package page. Without
        // a selection, only a visible, error-free highlight of type 0 opens payment for its
        // channel.
        goodsOpened = true;
        int position = liveListAdapter.getSelectedPosition();
        if (position != -1) {
            GameDetailBean.Live liveState = gameInfo.lives.get(position);
            int playStatus = MatchStatusUtil.getPlayState(liveState.startTime, liveState.endTime);
            if (playStatus != 13) {
                StartGoodsPayUtils.startById(getActivity(), videoInfo.cid, videoInfo.sectionId, 100);
            } else {
                StartGoodsPayUtils.startByPackageAndGoods(getActivity(), "from_detail");
            }
        } else {
            if (detailVideoView.getVisibility() == View.VISIBLE
                    && !detailVideoView.getPlayVideoView().hasError
                    && detailVideoView.getVideoType() == 0) {
                GameDetailBean.HighlightVideo vod = detailVideoView.getCurrentVodInfo();
                if (vod != null) {
                    String channelId = vod.channelId;
                    StartGoodsPayUtils.startById(getActivity(), channelId, "", 100);
                }
            }
        }
    }

    private void refreshBuyButton() {
        // Derives a pay type, then the button text and visibility, then the click action. A
        // selected stream that has not ended maps its badge "1" or "13" to "1", "2" to "2" and
        // anything else to "0". A selected stream that has ended keeps "", which takes the default
        // branch. Without a selection, a visible highlight supplies its own pay value.
        TLog.i(tag2, "showBuyButtonIfNeed -- mVideoInfo : " + videoInfo);
        if (getActivity() == null) {
            return;
        }
        if (videoInfo == null) {
            updateButtonWidths();
            return;
        }
        String payType = "";

        boolean enableBuy = true;
        boolean isVip = false;
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            TLog.i(tag2, "userInfo : sport vip = " + userInfo.isSportVIP + ", superVip = " + UserInfoFactory.isSuperVip(userInfo));
            isVip = userInfo.isSportVIP || UserInfoFactory.isSuperVip(userInfo);
        }

        int position = liveListAdapter.getSelectedPosition();
        if(position != -1) {
            GameDetailBean.Live liveState = gameInfo.lives.get(position);
            int playStatus = MatchStatusUtil.getPlayState(liveState.startTime, liveState.endTime);
            if(playStatus != 13){
                if ("1".equals(videoInfo.livePayBadge) || "13".equals(videoInfo.livePayBadge)) {
                    payType = "1";
                } else if ("2".equals(videoInfo.livePayBadge)) {
                    payType = "2";
                } else {
                    payType = "0";
                }
            }
        } else if(detailVideoView.getVisibility() == View.VISIBLE && !detailVideoView.getPlayVideoView().hasError &&
                detailVideoView.getVideoType() == 0 ) {
            GameDetailBean.HighlightVideo vod = detailVideoView.getCurrentVodInfo();
            if(vod != null){
                payType = vod.pay;
            }
        }
        TLog.i(tag2, "showBuyButtonIfNeed -- payType = " + payType + " mIsPayed = " + hasPayed);

        String btnText;
        // Type "1" hides the button once paid; types "0" and default hide it for VIP users. Type
        // "2" shows buy text while unpaid, no-ad text for a paying non-VIP, and empty text,
        // hidden, for a paying VIP.
        switch (payType) {
            case "1":
                enableBuy = !hasPayed;
                btnText = getString(R.string.free_for_vip);
                break;
            case "0":
                enableBuy = !isVip;
                btnText = getString(R.string.no_ad_for_vip);
                break;
            case "2":
                if (hasPayed) {
                    btnText = isVip ? "" : getString(R.string.no_ad_for_vip);
                } else {
                    btnText = getString(R.string.buy);
                }
                enableBuy = !(isVip && hasPayed);
                break;
            default:
                enableBuy = !isVip;
                btnText = getString(R.string.no_ad_for_vip);
                break;
        }
        setBuyText(btnText);
        updateBuyButton(enableBuy);
        final String finalPayType = payType;
        View.OnClickListener payListener;
        // && binds before ||, so the pay page opens for type "1" or for an unpaid type "2". Every
        // other case opens the package page and saves the free-ad flag that onResume reports.
        if ("2".equals(finalPayType) && !hasPayed
                || "1".equals(finalPayType) ) {
            payListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPayPage();
                    logButtonClick(buyButton.getText().toString());

                    String buttonClick = buyButton.getText().toString();
                    String buttonName = "";
                    if(TextUtils.equals(buttonClick,getString(R.string.no_ad_for_vip))){
                        buttonName = "90000116";
                    }else if(TextUtils.equals(buttonClick,getString(R.string.free_for_vip))){
                        buttonName = "90000115";
                    }
                    Map<String, String> maps = new HashMap<>();
                    // The play id falls back to the player's current video id whenever getPlayId
                    // finds neither an error nor the pay background.
                    maps.put("play_id", getPlayId() == null ? detailVideoView.getCurrentVideoId() : getPlayId());
                    maps.put("video_type", detailVideoView.getCurrentVideoType());
                    ClickSA.sendClickEvent(getContext(), "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId, "", buttonName, maps);
                }
            };
        } else {
            payListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String buttonClick = buyButton.getText().toString();
                    String buttonName = "";
                    if(TextUtils.equals(buttonClick,getString(R.string.no_ad_for_vip))){
                        buttonName = "90000116";
                    }else if(TextUtils.equals(buttonClick,getString(R.string.free_for_vip))){
                        buttonName = "90000115";
                    }
                    Map<String, String> maps = new HashMap<>();
                    maps.put("play_id", getPlayId() == null ? detailVideoView.getCurrentVideoId():getPlayId());
                    maps.put("video_type", detailVideoView.getCurrentVideoType());
                    ClickSA.sendClickEvent(getContext(), "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId, "", buttonName, maps);
                    BipSharePreferencesUtils.getInstance(getActivity()).saveClickFreeAD();
                    StartGoodsPayUtils.startByPackageAndGoods(getActivity(), "from_detail");
                    logButtonClick(buyButton.getText().toString());
                }
            };
        }
        buyButton.setOnClickListener(payListener);
    }

    private String getPlayId(){
        // An error takes precedence over a visible pay background. With neither, the result is
        // null.
        String playId = null;
        if(detailVideoView.getPlayVideoView().hasError){
            playId ="P5";
        }else if(detailVideoView.payVideoBg.getVisibility() == View.VISIBLE){
            playId ="P3";
        }
        return playId;
    }

    public void resetSmallPlay() {
        // Returns the player to the small window at the same offset layoutPlayer uses, then asks
        // it to check its play id.
        if (detailVideoView != null) {
            detailVideoView.setSmallPlay(SizeUtil.getInstance(getContext()).
                    scale(138), SizeUtil.getInstance(getContext()).
                    scale(136));
            detailVideoView.checkPlayIdValidity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.d(tag2, "onActivityResult resultCode = " + resultCode);
        // Cancelled results are ignored. A result the player handled for video type 2 marks the
        // next resume as a return from payment.
        if (resultCode != Activity.RESULT_CANCELED) {
            boolean handled = detailVideoView.handleActivityResult(requestCode, resultCode, data);
            if (handled && detailVideoView.getVideoType() == 2) {
                returnedFromPayment = true;
            }
        }
    }

    private void playVideo(final String channelId, final boolean vod, boolean canSwitchFull) {
        // Hides the placeholder and shows the player before playing. With canSwitchFull, full
        // screen is requested first and the player takes focus.
        playStateLayout.setVisibility(View.INVISIBLE);
        detailVideoView.setVisibility(View.VISIBLE);
        detailVideoView.setSectionId(videoInfo.sectionId);
        if(canSwitchFull){
            detailVideoView.requestFullScreen();
            detailVideoView.playVod(channelId, vod);
            detailVideoView.requestFocus();
        }else {
            detailVideoView.playVod(channelId, vod);
        }
    }

    private void playLive(boolean canSwitchFull) {
        // Plays the stream stored in videoInfo, with its pay flag and time window.
        detailVideoView.setVisibility(View.VISIBLE);
        detailVideoView.setSectionId(videoInfo.sectionId);
        if(canSwitchFull){
            detailVideoView.requestFullScreen();
            detailVideoView.playLive(videoInfo.getCid(), videoInfo.sectionId, videoInfo.livePay,
                    videoInfo.getStartTime(), videoInfo.getEndTime());
            detailVideoView.requestFocus();
        }else {
            detailVideoView.playLive(videoInfo.getCid(), videoInfo.sectionId, videoInfo.livePay,
                    videoInfo.getStartTime(), videoInfo.getEndTime());
        }
    }

    public void loadBackgroundImage() {
        // Fetches the shared background image. Its URL becomes the player's trial image and the
        // placeholder's pay image, and is cached under DetailBackGround. A missing URL changes
        // nothing, a failed request clears both images, and a destroyed fragment ignores the
        // result.
        RequestSender.getInstance().getCommonImage(new ResponseCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(CommonImageResultBean result) {
                if (destroyed) {
                    return;
                }
                if (result == null || result.data == null || TextUtils.isEmpty(result.data.url)) {
                    TLog.e(tag2, "\u56fe\u7247\u63a5\u53e3\u8fd4\u56de\u53c2\u6570\u7f3a\u5931" + (result != null ? result.toString() : null));
                    return;
                }
                String url = result.data.url;
                detailVideoView.setTryImg(url);
                playStateLayout.setPayImg(url);
                ImageDiskCache.getInstance().putCacheImage("DetailBackGround", url);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                detailVideoView.setTryImg(null);
                playStateLayout.setPayImg(null);
                TLog.e(tag2, errorResponseModel.message);
            }
        }, "1", "4", "DetailBackGround");
    }

    public void onFullPlayClickDetach() {
        detailVideoView.pausePlaybackView();
    }

    @Override
    public void onExit() {
        detailVideoView.resetPlayerView();
    }

    @Override
    public void clearFocus() {
        // Moves focus to the activity's home content container, which lies outside this fragment's
        // views.
        homeContent.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        animateFocus(view, hasFocus);
        if (hasFocus) {
            lastFocusedView = view;
        }
    }
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Extra arguments suppress the default dump.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    protected void animateFocus(View view, boolean hasFocus) {
        // Scales the view to 1.05 on focus and back to 1.0, over 300 ms. The full-play and
        // analysis buttons each have a border view that appears, comes to the front and scales
        // together with them. Focus also brings the view itself in front of its neighbours.
        final float zoomValue = hasFocus ? 1.05f : 1.0f;
        if (hasFocus) {
            //used to refresh the layout
            view.getParent().requestLayout();
            view.invalidate();

            view.bringToFront();
        }
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", zoomValue);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", zoomValue);
        AnimatorSet animatorSet = new AnimatorSet();

        View backgroundView = null;
        if (view.getId() == fullPlayButton.getId()) {
            backgroundView = focusBorder;
        } else if (view.getId() == customButton.getId()) {
            backgroundView = competitionFocusBorder;
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            if (hasFocus) {
                backgroundView.bringToFront();
            }
            ObjectAnimator borderYAnimator = ObjectAnimator.ofFloat(backgroundView, "scaleY", zoomValue);
            ObjectAnimator borderXAnimator = ObjectAnimator.ofFloat(backgroundView, "scaleX", zoomValue);
            animatorSet.play(scaleYAnimator)
                    .with(scaleXAnimator)
                    .with(borderYAnimator)
                    .with(borderXAnimator);
        } else {
            animatorSet.play(scaleYAnimator).with(scaleXAnimator);
        }
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public void onPauseState(boolean onResume) {
        if (infoPopup != null && infoPopup.isShowing()) {
            infoPopup.setSaPageAction(onResume);
            return;
        } else if (matchStatus.equals("-1")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=\u6bd4\u8d5b\u8be6\u60c5\u9875-");
        switch (matchStatus) {
            case "0":
                stringBuilder.append("\u8d5b\u524d-");
                break;
            case "1":
                stringBuilder.append("\u8d5b\u4e2d-");
                break;
            case "2":
                stringBuilder.append("\u8d5b\u540e-");
                break;
            default:
                return;
        }

        if(videoInfo != null){
            stringBuilder.append(TextUtils.isEmpty(videoInfo.getSectionId2()) ?
                    (TextUtils.isEmpty(videoInfo.getChannelId())? "-1" : videoInfo.getChannelId()) :  videoInfo.getSectionId2());
        }else{
            stringBuilder.append("-1");
        }

        map.put("curl", stringBuilder.toString());

        TLog.w("ott_statistics setSaPageAction", tag2 + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", tag2 + " stringBuilder: " + stringBuilder.toString());

        SuningStatistics.setSaPageAction(this, onResume ? StatisticConstant.DataType.ONRESUME
                : StatisticConstant.DataType.ONPAUSE, map, buildStatisticMap());
    }

    /**
     * Stage label, page id and video type shared by every log and click statistic.
     * updateStaticInfo sets them after a load and logDetailEnter on entry.
     */
    private String stageName;
    private String pageId;
    private BipDetailKeyLog.VIDEO_TYPE_ENM videoType;
    private Map<String, String> buildStatisticMap() {
        // Missing or empty values are sent as "-1".
        Map<String, String> map = new HashMap<>();
        map.put("video_name", videoInfo != null && !TextUtils.isEmpty(videoInfo.getTitle()) ?
                videoInfo.getTitle() : "-1");
        map.put("video_id", videoInfo != null && !TextUtils.isEmpty(videoInfo.getCid()) ?
                videoInfo.getCid() : "-1");
        map.put("video_type", videoType != null && !TextUtils.isEmpty(videoType.getValue()) ?
                videoType.getValue() : "-1");
        return map;
    }


    // "0" before the start, "1" while running, "2" after the end
    public String getMatchStatus(long starttime,long endtime){
        // Compares the current time from CacheUtil with the window. For example, with start 1000
        // and end 2000, 999 gives "0", 1500 gives "1" and 2000 gives "2". A start of -1 from a
        // failed parse never gives "0".
        long currenttime = CacheUtil.realCurrentTimeMillis();
        if (currenttime < starttime){
            return "0";
        } else if (currenttime < endtime) {
            return "1";
        }else {
            return "2";
        }
    }

    public static long getEarliestStartTime( List<GameDetailBean.Live> lives){
        // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. An empty or null list gives -1. A
        // parse failure ends the scan, leaving the minimum of the entries before it, or -1 when
        // the first entry fails.
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startTime = -1;
        if(lives != null && lives.size() > 0) {
            try {
                startTime = Long.valueOf(String.valueOf(simpleDateFormat.parse(lives.get(0).startTime).getTime()));
                for (int i = 0; i < lives.size(); i++) {
                    String time = String.valueOf(simpleDateFormat.parse(lives.get(i).startTime).getTime());
                    long currentTime = Long.valueOf(time);
                    startTime = currentTime < startTime ? currentTime : startTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return startTime;
    }

    public static  long getLatestEndTime( List<GameDetailBean.Live> lives){
        // An empty or null list gives 0. Unparseable entries are skipped one by one. For example,
        // ends at 20:00 and 22:00 give the 22:00 millis.
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long endTime = 0;
        if(lives != null && lives.size() > 0) {
            for (int i = 0; i < lives.size(); i++) {
                try {
                    String time = String.valueOf(simpleDateFormat.parse(lives.get(i).endTime).getTime());
                    if(Long.valueOf(time) > endTime){
                        endTime = Long.valueOf(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return endTime;
    }

    public void setListVisibility(int visibility) {
        if (livesList != null) {
            livesList.setVisibility(visibility);
        }
    }

    private void initCompetitionFragment() {
        // After recreation the child fragment already exists and is reused. A new one is added
        // only when it is missing, and commit applies the transaction asynchronously.
        competitionFragment = (CompetitionInfoFragment) getChildFragmentManager()
                .findFragmentById(R.id.competition_info_layout);
        if (competitionFragment == null) {
            competitionFragment = CompetitionInfoFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.competition_info_layout, competitionFragment)
                    .commit();
        }
    }

    private boolean isLiveMatch() {
        // A live match is game type "1" with a non-empty server match status. Only these use
        // server status and real-time polling.
        return "1".equals(gameInfo.type) && matchData != null && !TextUtils.isEmpty(matchData.matchStatus);
    }

    private void initViews(View root) {
        // The player and placeholder are added to the activity's home_content container, so they
        // float above the pages. The player is added second and therefore sits on top. It starts
        // hidden, with its children blocked from focus until full screen.
        homeContent = (FrameLayout) getActivity().findViewById(R.id.home_content);
        View content = getActivity().findViewById(R.id.vertical_viewpager);

        playStateLayout = new PlayStateLayout(getActivity());
        playStateLayout.setPlayInfoListener(this);
        playStateLayout.setBackgroundColor(getResources().getColor(R.color.black));
        detailVideoView = new DetailVideoView(getActivity(), this);
        detailVideoView.setTopView(content);
        layoutPlayer();
        detailVideoView.setOnFocusCleanListener(this);

        detailVideoView.setVisibility(View.INVISIBLE);

        homeContent.addView(playStateLayout);
        homeContent.addView(detailVideoView);

        playStateLayout.setVisibility(View.VISIBLE);
        detailVideoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        subscribeLayout = (LinearLayout) root.findViewById(R.id.subscribe_button);
        subscribeIcon = (ImageView) root.findViewById(R.id.detail_subscribe_icon_view);
        subscribeText = (TextView) root.findViewById(R.id.detail_subscribe_text_view);

        focusBorder = (ImageView) root.findViewById(R.id.focus_border);
        competitionFocusBorder = (ImageView) root.findViewById(R.id.competition_focus_border);

        fullPlayButton = (Button) root.findViewById(R.id.full_play_button);
        fullPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFullPlayClick();
                logButtonClick(fullPlayButton.getText().toString());
                reportFullPlayClick();
            }
        });
        buyButton = (Button) root.findViewById(R.id.buy_button);

        customButton = (Button) root.findViewById(R.id.ib_custome);
        scheduleButton = (Button) root.findViewById(R.id.ib_schedule);
        // Status bar focus starts blocked, and setButtonsFocusable adjusts it later.
        statusBarFragment = ((DetailActivity) getActivity()).getStatusBarFragment();
        if (statusBarFragment != null) {
            statusBarFragment.setFocusBlocked(true);
        }

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromSubPage = true;
                // A season schedule needs the competition id, short name and stage round. Without
                // all three, the all-schedule page opens.
                if (!TextUtils.isEmpty(gameInfo.competitionId)
                        && !TextUtils.isEmpty(gameInfo.competitionShortName)
                        && !TextUtils.isEmpty(gameInfo.stageRoundId)) {
                    ScheduleSeasonActivity.startById(v.getContext(), gameInfo.competitionId);
                } else {
                    ScheduleAllActivity.launchFrom(v.getContext(), "where_from_self");
                }

                BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_SCHEDUL);
                logButtonClick(scheduleButton.getText().toString());
                Map<String, String> map = new HashMap<>();


                map.put("pgtitle", "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId);
                String json = ClickSA.getPageId(map);
                Map<String, String> maps = new HashMap<>();
                maps.put("button_name", scheduleButton.getText().toString());
                String jsonMap = ClickSA.getVdid(maps, "90000065");

                ClickSA.sendClickEvent(getContext(), json, "", "90000065", jsonMap);

            }
        });

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataAnalysis(true,0,"0");
                fromSubPage = true;
                BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_CUSTVIDEO);
                logButtonClick(customButton.getText().toString());
                Map<String, String> map = new HashMap<>();


                map.put("pgtitle", "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId);
                String json = ClickSA.getPageId(map);
                Map<String, String> maps = new HashMap<>();
                maps.put("button_name", customButton.getText().toString());
                String jsonMap = ClickSA.getVdid(maps, "90000065");

                ClickSA.sendClickEvent(getContext(), json, "", "90000065", jsonMap);

            }
        });

        setPlayerListeners();
        hideSubscribeForTv();

        // Baseline VIP flags that checkUserInfoChange compares against on later resumes.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            wasSportVip = userInfo.isSportVIP;
            wasSuperVip = UserInfoFactory.isSuperVip(userInfo);
            wasSuperSportVip = userInfo.isSuperSportVIP;
        }
        livesListLayout = (LinearLayout) root.findViewById(R.id.lives_list_layout);
        livesList = (RecyclerView) root.findViewById(R.id.lives_list);
        titleView = (TextView) root.findViewById(R.id.title_view);
        // No item animations, because every refresh redraws the whole list.
        livesList.setItemAnimator(null);
        LiveListLayoutManager layoutManager = new LiveListLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        livesList.setLayoutManager(layoutManager);
        liveListAdapter = new LiveListAdapter(getContext(), new LiveListAdapter.OnItemClickListener2() {
            @Override
            public boolean onItemClick(View itemView, int position) {
                TLog.d(tag2, "onItemClick-=" + itemView.getTag());
                detailVideoView.videoType = -1;
                if (itemView.getTag() instanceof GameDetailBean.Live) {

                    GameDetailBean.Live liveState = (GameDetailBean.Live) itemView.getTag();
                    reportLiveClick(liveState);
                    int playState = MatchStatusUtil.getPlayState(liveState.startTime, liveState.endTime);
                    if (playState == 11) {
                        if(TextUtils.isEmpty(liveState.cid)){
                            TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_no_watch), Toast.LENGTH_SHORT);
                        }else {
                            TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_live_not_start), Toast.LENGTH_SHORT);
                        }
                        detailVideoView.videoStarted = false;
                    } else if (playState == 12) {
                        if(TextUtils.isEmpty(liveState.cid)){
                            TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_no_watch), Toast.LENGTH_SHORT);
                        }
                    } else if (playState == 13) {
                        TVSportsUtils.showErrorToast(getActivity(), getString(R.string.competition_live_end), Toast.LENGTH_SHORT);
                        return false;
                    }

                    detailVideoView.stopPlayback();
                    selectLive(position);
                }
                return true;
            }
        });
        liveListAdapter.setHasStableIds(true);
        liveListAdapter.setTitleView(titleView);
        livesList.setAdapter(liveListAdapter);

        SaveFocusedLayout topView = (SaveFocusedLayout) root.findViewById(R.id.top_view);
        topView.setFocusSearchInterface(new SaveFocusedLayout.FocusSearchInterface() {
            @Override
            public View getViewForKey(int key) {
                if (livesList.hasFocus() && key == KeyEvent.KEYCODE_DPAD_UP) {
                    return lastFocusedView;
                } else {
                    return null;
                }
            }
        });
    }

/**
 * Lets the popup register itself so onPauseState can pass statistics to it.
 */
public void setInfoPopup(DataAnalysisPopup popup) {
    this.infoPopup = popup;
}

    private void reportFullPlayClick(){
        // Sends a click event for the full-play button, carrying its label and the page's stage
        // and id.
        Map<String, String> map = new HashMap<>();


        map.put("pgtitle", "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId);
        String json = ClickSA.getPageId(map);
        Map<String, String> maps = new HashMap<>();
        maps.put("button_name", fullPlayButton.getText().toString());
        String jsonMap = ClickSA.getVdid(maps, "90000065");

        ClickSA.sendClickEvent(getContext(), json, "", "90000065", jsonMap);
    }

    private void reportLiveClick(GameDetailBean.Live liveState){
        // Sends a click event carrying the chosen stream's section id.
        Map<String, String> map = new HashMap<>();


        map.put("pgtitle", "\u6bd4\u8d5b\u8be6\u60c5\u9875-" + stageName + "-" + pageId);
        String json = ClickSA.getPageId(map);
        Map<String, String> maps = new HashMap<>();
        maps.put("content_id", liveState.sectionId);
        String jsonMap = ClickSA.getVdid(maps, "90000051");

        ClickSA.sendClickEvent(getContext(), json, "\u89e3\u8bf4\u9009\u62e9", "90000051", jsonMap);
    }

    // pause instead of stop when leaving the page with a time-shifted live or a visible highlight
    private boolean shouldPauseOnLeave(){
        // Pause on leave when a selected stream is visible and time-shifting, or when a highlight
        // of video type 0 is visible without the pay background. Any other case stops playback on
        // leave.
        return (liveListAdapter.getSelectedPosition() != -1
                && detailVideoView.getVisibility() == View.VISIBLE
                && detailVideoView.isTimeShifting())
                || (detailVideoView.getVisibility() == View.VISIBLE
                && detailVideoView.getVideoType() == 0
                && detailVideoView.payVideoBg.getVisibility() != View.VISIBLE);
    }

    private boolean isHighlightShowing(){
        // Like the second case of shouldPauseOnLeave, and also requires the player to be free of
        // errors.
        return detailVideoView.getVisibility() == View.VISIBLE
                && detailVideoView.getVideoType() == 0
                && detailVideoView.payVideoBg.getVisibility() != View.VISIBLE
                && !detailVideoView.getPlayVideoView().hasError;
    }

    private void setPageState(int state){
        // Sets the numbered placeholder state. The placeholder shows only on a selected page, and
        // the player is hidden in every case.
        playStateLayout.setState(state);
        if(isPageSelected) {
            playStateLayout.setVisibility(View.VISIBLE);
        }
        detailVideoView.setVisibility(View.INVISIBLE);
    }

    private void setBuyText(String buyText) {
        // When the text changes from a non-empty value, the icon is removed, the text is set and
        // the default buy icon is put back. Otherwise only the text is set.
        if(!TextUtils.isEmpty(buyButton.getText()) && !buyButton.getText().equals(buyText)){
            buyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            buyButton.setText(buyText);
            buyButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_buy_icon_def),
                    null,null,null);
        }else{
            buyButton.setText(buyText);
        }
    }

    /**
     * Told of every status change, and whether the match was found over at load.
     */
    public interface PageChangeListener {
        void onPlayStateChanged(String state, boolean matchFinished);
    }

    private void reportRequestError(String sectionId, String sdspMatchId) {
        // Logs code 40300 when neither id is a positive integer, and 40301 otherwise, with both
        // ids.
        SimpleMessageView channelStatTask = new SimpleMessageView();
        if (!ErrorCodeLogUtil.checkPositiveInt(sectionId) && !ErrorCodeLogUtil.checkPositiveInt(sdspMatchId)) {
            ErrorCodeLogUtil.log(channelStatTask, 2, 40300,
                    "sectionId: " + sectionId + " sdspMatchId: " + sdspMatchId);
        } else {
            ErrorCodeLogUtil.log(channelStatTask, 2, 40301,
                    "sectionId: " + sectionId + " sdspMatchId: " + sdspMatchId);

        }


    }

    private void reportError(String sectionId, String sdspMatchId,String retCode,String retMsg) {
        // Always logs code 40301, adding the server's retCode and retMsg to the ids.
        SimpleMessageView channelStatTask = new SimpleMessageView();
        ErrorCodeLogUtil.log(channelStatTask, 2, 40301,
                "sectionId: " + sectionId + "sdspMatchId: " + sdspMatchId+" retCode:"+retCode+"retMsg:"+retMsg);

    }

}
