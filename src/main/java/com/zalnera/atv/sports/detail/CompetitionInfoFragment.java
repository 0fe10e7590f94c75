/*
 * Drives the score panel of a match detail screen, with one football layout in three phases
 * (before, during and after the match) and a simpler layout for every other kind of event. The
 * owner calls setMatchInfo, which stores the game and match data and calls showCompetitionInfo2;
 * that method hides every section and then shows the one that fits againstStatus and matchStatus.
 * While the match or its live window is running, refreshHandler message 1 calls
 * requestMatchRefresh again and again, every refreshIntervalMs. Each successful response sets
 * target percentages for three stat rows, which messages 10 to 31 animate one step at a time.
 * updateRealTime pushes score and clock updates, and pauseRefresh, resumeRefresh and onStop start
 * and stop the polling. initViews must have run, through onViewCreated, before setMatchInfo is
 * called, because the render path uses the bound views without null checks.
 */
package com.zalnera.atv.sports.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.MatchResfreshBean;
import com.zalnera.atv.sports.model.refresh.RealTimeBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description:赛程详情页 比分信息View布局<br>
 */
public class CompetitionInfoFragment extends Fragment {

    /**
     * Log tag; only showCompetitionInfo2 uses it, to log the current state value.
     */
    private final String TAG = CompetitionInfoFragment.class.getSimpleName();

    /**
     * 足球布局
     */
    private LinearLayout rootLayout;

    /**
     * 主队图标
     */
    private AsyncImageView homeIcon;
    /**
     * 主队名称
     */
    private TextView homeName;
    /**
     * 主队历史积分
     */
    private TextView homeHistoryScore;
    /**
     * 赛事标题
     */
    private TextView title;
    /**
     * 比分布局（正在进行中的主客队比分）
     */
    private LinearLayout scoreNowLayout;
    /**
     * 主队比分
     */
    private TextView homeScoreNow;
    /**
     * 时间布局（当前比赛时间）
     */
    private RelativeLayout timeNowLayout;
    /**
     * 时间布局 圆形进度条
     */
    private RoundProgressBar timeProgress;
    /**
     * 时间布局 进行时时间
     */
    private TextView timeNowText;
    /**
     * 比赛状态（中场休息、已结束、加时赛）
     */
    private TextView timeStatusText;
    /**
     * 客队比分
     */
    private TextView guestScoreNow;
    /**
     * 比分布局（完赛后的主客队比分）
     */
    private LinearLayout scoreAfterLayout;
    /**
     * 主队比分
     */
    private TextView scoreAfterLeft;
    /**
     * Middle view of the finished-score row; in this class it only receives the digit typeface in
     * initViews and never gets text.
     */
    private TextView scoreAfterMiddle;
    /**
     * 客队比分
     */
    private TextView scoreAfterRight;
    /**
     * 完场后 比赛结束状态时间
     */
    private TextView bottomTime;
    /**
     * 比赛即将开始 时间布局（时间、日期）
     */
    private LinearLayout timeBeforeLayout;
    /**
     * 时间布局 开始时间
     */
    private TextView timeBeforeText;
    /**
     * 时间布局 开始日期
     */
    private TextView dateBeforeText;

    /**
     * Decorations on either side of the start date; they are shown only when the date is written
     * as a relative day (今天, 明天 or 昨天) and hidden when it is written as month and day.
     */
    private View dateBeforeLeftView;
    private View dateBeforeRightView;
    /**
     * 时间布局 vs
     */
    private TextView vsBeforeText;
    /**
     * 客队图标
     */
    private AsyncImageView guestTeamIcon;
    /**
     * 客队名称
     */
    private TextView guestTeamName;
    /**
     * 客队历史积分
     */
    private TextView guestHistoryScore;
    /**
     * 足球(未开始比赛) 中部布局（比赛即将开始）
     */
    private LinearLayout middleBeforeLayout;
    /**
     * 足球(未开始比赛) 中部布局 PK布局
     */
    private LinearLayout pkLayout;
    /**
     * 足球(未开始比赛) 中部布局 PK标题布局
     */
    private RelativeLayout pkTitleLayout;
    /**
     * 足球(未开始比赛) 中部布局 PK总和
     */
    private TextView middleBeforeLeftText;
    /**
     * 足球(未开始比赛) 中部布局 PK总和
     */
    private TextView middleBeforeMiddleText;
    /**
     * 足球(未开始比赛) 中部布局 PK总和
     */
    private TextView middleBeforeRightText;
    /**
     * 中部布局（比赛进行中）
     */
    private LinearLayout middleNowLayout;
    /**
     * 射门数标题
     */
    private TextView nowOneTitle;
    /**
     * 射门数 进度
     */
    private ProgressBar nowOneLeftBar;
    /**
     * 射门数 左队数据
     */
    private TextView nowOneLeftScore;
    /**
     * 射门数 进度
     */
    private ProgressBar nowOneRightBar;
    /**
     * 射门数 右队数据
     */
    private TextView nowOneRightScore;
    /**
     * 控球率标题
     */
    private TextView nowTwoTitle;
    /**
     * 控球率 进度
     */
    private ProgressBar nowTwoLeftBar;
    /**
     * 控球率 左队数据
     */
    private TextView nowTwoLeftScore;
    /**
     * 控球率 进度
     */
    private ProgressBar nowTwoRightBar;
    /**
     * 控球率 右队数据
     */
    private TextView nowTwoRightScore;
    /**
     * 犯规处罚标题
     */
    private TextView nowThreeTitle;
    /**
     * 犯规处罚 进度
     */
    private ProgressBar nowThreeLeftBar;
    /**
     * 犯规处罚 左队数据
     */
    private TextView nowThreeLeftScore;
    /**
     * 犯规处罚 进度
     */
    private ProgressBar nowThreeRightBar;
    /**
     * 犯规处罚 右队数据
     */
    private TextView nowThreeRightScore;
    /**
     * 中部布局（比赛完赛后）
     */
    private RelativeLayout middleAfterLayout;
    /**
     * 射门数
     */
    private RelativeLayout middleAfterOneLayout;
    /**
     * 控球率
     */
    private RelativeLayout middleAfterTwoLayout;
    /**
     * 犯规处罚
     */
    private RelativeLayout middleAfterThreeLayout;
    /**
     * 射门数 左队比分
     */
    private TextView afterOneLeftNumber;

    /**
     * 射门数 进度
     */
    private ProgressBar afterOneLeftBar;
    /**
     * 射门数 右队比分
     */
    private TextView afterOneRightNumber;
    /**
     * 射门数 进度
     */
    private ProgressBar afterOneRightBar;
    /**
     * 控球率 左队比分
     */
    private TextView afterTwoLeftNumber;
    /**
     * 控球率 进度
     */
    private ProgressBar afterTwoLeftBar;
    /**
     * 控球率 右队比分
     */
    private TextView afterTwoRightNumber;
    /**
     * 控球率 进度
     */
    private ProgressBar afterTwoRightBar;
    /**
     * 犯规处罚 左队比分
     */
    private TextView afterThreeLeftNumber;
    /**
     * 犯规处罚 进度
     */
    private ProgressBar afterThreeLeftBar;
    /**
     * 犯规处罚 右队比分
     */
    private TextView afterThreeRightNumber;
    /**
     * 犯规处罚 进度
     */
    private ProgressBar afterThreeRightBar;

    /**
     * 中部布局（比赛完赛后） 按钮 全屏
     */
    private LinearLayout fullscreenLayout;

    /**
     * 中部布局（比赛完赛后） 按钮 数据
     */
    private LinearLayout dataLayout;

    /**
     * Member advert image on the finished-match layout; its URL comes from gameInfo.memberAd, and
     * a click is passed to the parent fragment's openMemberAd.
     */
    private AsyncImageView buyImage;
    /**
     * 其他类型布局
     */
    private RelativeLayout otherLayout;
    /**
     * 其他类型标题
     */
    private TextView otherTitle;
    /**
     * 其他类型比赛开始时间
     */
    private TextView otherTime;
    /**
     * 其他类型左队名称
     */
    private TextView otherLeftName;
    /**
     * 其他类型右队名称
     */
    private TextView otherRightName;
    /**
     * 其他类型左队图标
     */
    private AsyncImageView otherLeftLogo;
    /**
     * 其他类型右队图标
     */
    private AsyncImageView otherRightLogo;
    /**
     * 其他类型分割vs
     */
    private TextView otherVsText;
    /**
     * 其他类型状态
     */
    private TextView otherStatusText;

    /**
     * Match data from setMatchInfo, which supplies rank text, head-to-head counts, start time,
     * status and per-team stats; updateRealTime writes new status values back into it.
     */
    private GameDetailBean.MatchData matchData;
    /**
     * Game data from setMatchInfo, which supplies teams, title, live windows, the advert and the
     * sdspMatchId that requestMatchRefresh sends.
     */
    private GameDetailBean.GameInfo gameInfo;
    /**
     * Match phase as compared in this class: "0" not started, "1" in progress, "2" finished. While
     * it is null, showCompetitionInfo2 stops after filling teams and title.
     */
    private String matchStatus;
    /**
     * "0" selects the football layout; any other value, null included, selects the other-event
     * layout.
     */
    private String againstStatus;

    /**
     * Set only by pauseRefresh after it removed a pending poll; resumeRefresh restarts polling
     * only when this is true, so one pause is matched by at most one resume.
     */
    private boolean refreshPaused;
    /**
     * Set through setState and only written to the debug log.
     */
    private String state;


    /**
     * Loaded in onCreateView, which runs before onViewCreated calls initViews; initViews applies
     * it to the digit views, so the order of those callbacks matters.
     */
    Typeface typeface = null;


    /**
     * Takes no arguments; all data arrives later through setMatchInfo and setState.
     */
    public static CompetitionInfoFragment newInstance() {
        return new CompetitionInfoFragment();
    }

    /**
     * Renders the panel from the stored fields. It can be called many times (from setMatchInfo and
     * from updateRealTime when the status turns to "1"), so it starts by hiding every phase
     * section and then turns on only what the current againstStatus, matchStatus and live window
     * call for. Entering the in-progress branch also starts the polling loop on refreshHandler.
     */
    private void showCompetitionInfo2() {
        LogUtils2.logDebugTagged(TAG, "showCompetitionInfo()--state = " + state);

        //1.设置所有view都隐藏，只有当前的state不同element显示
        rootLayout.setVisibility(View.GONE);

        // These resets stop a section from an earlier phase, such as the pre-match date or the
        // finished score, from staying visible after the status changes.
        homeHistoryScore.setVisibility(View.GONE);
        guestHistoryScore.setVisibility(View.GONE);
        timeBeforeLayout.setVisibility(View.GONE);
        scoreNowLayout.setVisibility(View.GONE);
        scoreAfterLayout.setVisibility(View.GONE);
        bottomTime.setVisibility(View.GONE);

        middleBeforeLayout.setVisibility(View.GONE);
        middleNowLayout.setVisibility(View.GONE);
        middleAfterLayout.setVisibility(View.GONE);

        otherLayout.setVisibility(View.GONE);


        //2.判断是足球还是非足球，如果是非足球的话直接显示非足球数据即可
        //againstStatus 为 0 时显示足球布局
        if (TextUtils.equals("0", againstStatus)) {
            // With no game info the football root stays hidden, so nothing of this panel is shown.
            if (null == gameInfo) {
                return;
            }
            //足球view显示
            rootLayout.setVisibility(View.VISIBLE);

            // Either team can be missing; each is filled only when present, so a missing team
            // keeps the name and logo it was last given.
            GameDetailBean.GuestTeam m_guestTema = null;
            GameDetailBean.HomeTeam m_homeTeam = null;
            if (null != gameInfo.teamInfo) {
                m_guestTema = gameInfo.teamInfo.guestTeam;
                m_homeTeam = gameInfo.teamInfo.homeTeam;
            }
            if (null != m_homeTeam) {
                homeIcon.setImageUrlWithPlaceholder(m_homeTeam.teamLogo, SportsDrawables.default_team_icon);
                homeName.setText(m_homeTeam.teamName);
            }

            if (null != m_guestTema) {
                guestTeamIcon.setImageUrlWithPlaceholder(m_guestTema.teamLogo, SportsDrawables.default_team_icon);
                guestTeamName.setText(m_guestTema.teamName);
            }


            // Title falls back from gameInfo.title to competitionShortName to an empty string, so
            // an old title never remains.
            if (!TextUtils.isEmpty(gameInfo.title)) {
                title.setText(gameInfo.title);
            }else if(!TextUtils.isEmpty(gameInfo.competitionShortName)) {
                title.setText(gameInfo.competitionShortName);
            }else {
                title.setText("");
            }
            // With no known phase, only teams and title are shown and no phase section becomes
            // visible.
            if (null == matchStatus) {
                return;
            }
            //控制是显示即将开始的内容还是比赛中 or 比赛后
            // 0 未开始 1开（进行）中 2 结束
            if (TextUtils.equals(matchStatus, "0")) {
                // Not-started phase: rank text under each team, the start time block and the
                // head-to-head bar.
                homeHistoryScore.setVisibility(View.VISIBLE);
                guestHistoryScore.setVisibility(View.VISIBLE);
                timeBeforeLayout.setVisibility(View.VISIBLE);
                middleBeforeLayout.setVisibility(View.VISIBLE);


                //设置积分信息
                if (null != matchData) {
                    // Rank text is set only when both rankData and the team entry exist; otherwise
                    // the text views keep their earlier content.
                    GameDetailBean.RankInfo rankData = matchData.rankData;


                    if (null != rankData) {

                        if (null != rankData.getHome()) {
                            homeHistoryScore.setText(matchData.rankData.getHome().getRankDesc());
                        }


                        if (null != rankData.getGuest()) {
                            guestHistoryScore.setText(matchData.rankData.getGuest().getRankDesc());
                        }
                    }
                }


                //设置日期
                if (PlaybackFlags.testingMode) {
                    // The start date is shown only when PlaybackFlags.testingMode is on and a
                    // start time exists; in every other case setDateVisible(false) shows the vs
                    // label in its place.
                    if (null != matchData && !TextUtils.isEmpty(matchData.startTime)) {

                        try {

                            // The start time is parsed with the pattern yyyy-MM-dd HH:mm and
                            // rewritten as MM月dd日 HH:mm, then split on the space, so piece 0 is
                            // the month-day text and piece 1 is the clock time shown in
                            // timeBeforeText.
                            String startTimeStr = DateUtils2.reformat(matchData.startTime, "yyyy-MM-dd HH:mm",
                                    "MM月dd日 HH:mm");
                            long startTimeTimeMillis = DateUtils2.parseToMillis(matchData.startTime,
                                    "yyyy-MM-dd HH:mm");
                            String[] startTimePieces = startTimeStr.split(" ");
                            // If the relative-day text is one of 今天, 明天 or 昨天, that word replaces
                            // the month-day text and the side decorations are shown.
                            String currentTime = DateUtils2.formatRelativeDay(startTimeTimeMillis);
                            timeBeforeText.setText(startTimePieces[1]);
                            if (TextUtils.equals(currentTime, "今天") || TextUtils.equals(currentTime,
                                    "明天") || TextUtils.equals(currentTime, "昨天")) {
                                dateBeforeText.setText(currentTime);
                                dateBeforeLeftView.setVisibility(View.VISIBLE);
                                dateBeforeRightView.setVisibility(View.VISIBLE);
                            } else {
                                dateBeforeText.setText(startTimePieces[0]);
                                dateBeforeLeftView.setVisibility(View.GONE);
                                dateBeforeRightView.setVisibility(View.GONE);
                            }
                            setDateVisible(true);
                        } catch (Exception e) {
                            // Any failure in parsing, reformatting or splitting (for example a
                            // result with no space, which leaves no piece 1) falls back to showing
                            // vs instead of a half-filled date.
                            e.printStackTrace();
                            setDateVisible(false);
                        }
                    } else {
                        setDateVisible(false);
                    }
                } else {
                    setDateVisible(false);
                }

                // Head-to-head counts decide whether the win, draw and loss bar is shown and how
                // wide each part is.
                updateConfrontation(matchData.pkData);

            } else if (!TextUtils.equals(matchStatus, "1")
                    && !(null != getActivity() && null != gameInfo
                    && null != gameInfo.lives
                    && TextUtils.equals(TVDetailFragment.getLiveState(TVDetailFragment.getEarliestStartTime(
                            gameInfo.lives), TVDetailFragment.getLatestEndTime(gameInfo.lives)), "1"))) {
                //比赛与直播均未在进行中时，只处理已结束的状态
                if (!TextUtils.equals(matchStatus, "2")) {
                    // When neither the match nor its live window is in progress, only status "2"
                    // gets the finished layout; any other status leaves just the header visible.
                    return;
                }
                // Finished phase: final score, an end-time line and the stat comparison with its
                // buttons.
                scoreAfterLayout.setVisibility(View.VISIBLE);
                bottomTime.setVisibility(View.VISIBLE);
                middleAfterLayout.setVisibility(View.VISIBLE);
                if (null != m_homeTeam && !TextUtils.isEmpty(m_homeTeam.score)) {
                    scoreAfterLeft.setText(m_homeTeam.score);
                }

                if (null != m_guestTema && !TextUtils.isEmpty(m_guestTema.score)) {
                    scoreAfterRight.setText(m_guestTema.score);
                }

                if (null != matchData && !TextUtils.isEmpty(matchData.matchTimeStr)) {
                    // End line reads matchTimeStr followed by 已结束, or just 已结束 when no match time
                    // is given.
                    bottomTime.setText(matchData.matchTimeStr + " 已结束");
                } else {
                    bottomTime.setText("已结束");
                }

                // The stat rows need at least two team entries. The entry whose team id matches
                // the home team's id is used as home; if entry 0 does not match, entry 1 is taken
                // as home and entry 0 as guest.
                if (null != matchData && null != matchData.teamScoreData && matchData.teamScoreData.size() > 1) {
                    middleAfterOneLayout.setVisibility(View.VISIBLE);
                    middleAfterTwoLayout.setVisibility(View.VISIBLE);
                    middleAfterThreeLayout.setVisibility(View.VISIBLE);

                    DataAnalysisInfo.CurrentScoreData currentHomeTeamScoreData = null;
                    DataAnalysisInfo.CurrentScoreData currentGuestTeamScoreData = null;
                    if (TextUtils.equals(matchData.teamScoreData.get(0).getTeamId(), m_homeTeam.getHomeId())) {
                        currentHomeTeamScoreData = matchData.teamScoreData.get(0);
                        currentGuestTeamScoreData = matchData.teamScoreData.get(1);
                    } else {
                        currentHomeTeamScoreData = matchData.teamScoreData.get(1);
                        currentGuestTeamScoreData = matchData.teamScoreData.get(0);

                    }
                    updateStats(currentHomeTeamScoreData, currentGuestTeamScoreData);
                } else {
                    // INVISIBLE rather than GONE keeps the rows' space, so the buttons in the same
                    // layout stay where they are.
                    middleAfterOneLayout.setVisibility(View.INVISIBLE);
                    middleAfterTwoLayout.setVisibility(View.INVISIBLE);
                    middleAfterThreeLayout.setVisibility(View.INVISIBLE);
                }


                // The advert image is loaded only for a non-empty URL; otherwise it keeps whatever
                // it showed before.
                if (null != gameInfo && null != gameInfo.memberAd && !TextUtils.isEmpty(gameInfo.memberAd.imgUrl)) {
                    buyImage.setImageUrl(gameInfo.memberAd.imgUrl);
                }
            } else {//比赛进行中
                // In-progress phase, reached when matchStatus is "1" or the live window state is
                // "1". Removing message 1 first keeps a single polling chain when this method runs
                // more than once, and sendEmptyMessage makes the first request right away.
                refreshHandler.removeMessages(1);
                refreshHandler.sendEmptyMessage(1);
                // Clearing the flag makes a later resumeRefresh ignore a pause from an earlier
                // loop.
                refreshPaused = false;


                // Scores come from team info here; updateRealTime later overwrites them with
                // pushed values.
                scoreNowLayout.setVisibility(View.VISIBLE);
                middleNowLayout.setVisibility(View.VISIBLE);
                if (null != m_homeTeam && !TextUtils.isEmpty(m_homeTeam.score)) {
                    homeScoreNow.setText(m_homeTeam.score);
                }

                if (null != m_guestTema && !TextUtils.isEmpty(m_guestTema.score)) {
                    guestScoreNow.setText(m_guestTema.score);
                }

            }
        } else {

            //显示其他
            otherLayout.setVisibility(View.VISIBLE);
            // The other-event panel is made visible before this check, so with null game info it
            // shows whatever content it last had.
            if (null == gameInfo) {
                return;
            }

            // With a home team present, names, logos and vs are shown and the status text is
            // pushed down by 165 scaled pixels to sit below them; without one, they are hidden and
            // the status moves up to a 14 pixel margin.
            if (null != gameInfo.teamInfo) {
                GameDetailBean.GuestTeam m_guestTema = gameInfo.teamInfo.guestTeam;
                GameDetailBean.HomeTeam m_homeTeam = gameInfo.teamInfo.homeTeam;
                if (null != m_homeTeam) {
                    otherLeftName.setVisibility(View.VISIBLE);
                    otherRightName.setVisibility(View.VISIBLE);
                    otherLeftLogo.setVisibility(View.VISIBLE);
                    otherRightLogo.setVisibility(View.VISIBLE);
                    otherVsText.setVisibility(View.VISIBLE);
                    otherLeftName.setText(m_homeTeam.teamName);
                    otherRightName.setText(m_guestTema.teamName);
                    otherLeftLogo.setImageUrlWithPlaceholder(m_homeTeam.teamLogo, SportsDrawables.default_team_icon);
                    otherRightLogo.setImageUrlWithPlaceholder(m_guestTema.teamLogo, SportsDrawables.default_team_icon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) otherStatusText.getLayoutParams();

                    // scaleWidthPx converts the design value through SizeUtil so the margin
                    // matches the rest of the view tree, which was scaled in onCreateView.
                    layoutParams.topMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(165);
                    otherStatusText.setLayoutParams(layoutParams);

                } else {
                    otherLeftName.setVisibility(View.INVISIBLE);
                    otherRightName.setVisibility(View.INVISIBLE);
                    otherLeftLogo.setVisibility(View.INVISIBLE);
                    otherRightLogo.setVisibility(View.INVISIBLE);
                    // vs uses GONE while names and logos use INVISIBLE, so only vs gives up its
                    // space.
                    otherVsText.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) otherStatusText.getLayoutParams();
                    layoutParams.topMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(14);
                    otherStatusText.setLayoutParams(layoutParams);
                }
            } else {
                otherLeftName.setVisibility(View.INVISIBLE);
                otherRightName.setVisibility(View.INVISIBLE);
                otherLeftLogo.setVisibility(View.INVISIBLE);
                otherRightLogo.setVisibility(View.INVISIBLE);
                otherVsText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) otherStatusText.getLayoutParams();

                layoutParams.topMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(14);

                otherStatusText.setLayoutParams(layoutParams);
            }
            if (!TextUtils.isEmpty(gameInfo.title)) {
                otherTitle.setText(gameInfo.title);
            }else if(!TextUtils.isEmpty(gameInfo.competitionShortName)) {
                otherTitle.setText(gameInfo.competitionShortName);
            }else {
                otherTitle.setText("");
            }
            if (PlaybackFlags.testingMode) {
                // In testing mode the start time is the earliest live start; -1 from
                // getEarliestLiveStartTime (no lives, or a parse failure) falls back to
                // gameInfo.startTime with a seconds pattern.
                long startTimeTimeMillisL = getEarliestLiveStartTime();
                String startTimeTime=null;
                if(startTimeTimeMillisL==-1) {
                    long startTimeTimeMillis = DateUtils2.parseToMillis(gameInfo.startTime,
                            "yyyy-MM-dd HH:mm:ss");
                    startTimeTime = DateUtils2.formatTimeOrDate(startTimeTimeMillis);
                    // An empty formatted time hides the line; the text below is still set, but the
                    // view stays GONE.
                    if(TextUtils.isEmpty(startTimeTime)) {
                        otherTime.setVisibility(View.GONE);
                    }
                }else{
                    startTimeTime = DateUtils2.formatTimeOrDate(startTimeTimeMillisL);
                    if(TextUtils.isEmpty(startTimeTime)) {
                        otherTime.setVisibility(View.GONE);
                    }
                }
                otherTime.setText(startTimeTime+"开始");

            } else {
                // INVISIBLE keeps the time line's space when the testing flag is off.
                otherTime.setVisibility(View.INVISIBLE);
            }
            // The status comes from the live window: the earliest start and latest end over
            // gameInfo.lives are passed to getLiveState. Results "0", "1" and "2" set 未开始, 进行中 or
            // 已结束; any other result leaves text and style as they were.
            if (null != gameInfo.lives) {
                otherStatusText.setVisibility(View.VISIBLE);
                String liveState = TVDetailFragment.getLiveState(TVDetailFragment.getEarliestStartTime(
                        gameInfo.lives), TVDetailFragment.getLatestEndTime(gameInfo.lives));
                if (TextUtils.equals("0", liveState)) { //未开始
                    // Not-started sets only the text, so colour and background from an earlier
                    // state stay.
                    otherStatusText.setText("未开始");
                } else if (TextUtils.equals("1", liveState)) {//进行中
                    otherStatusText.setText("进行中");
                    otherStatusText.setTextColor(Color.parseColor("#FFD213"));
                    otherStatusText.setBackgroundResource(SportsDrawables.detail_time_yellow_line);
                } else if (TextUtils.equals("2", liveState)) {//结束
                    otherStatusText.setText("已结束");
                    otherStatusText.setTextColor(Color.parseColor("#B3FFFFFF"));
                    otherStatusText.setBackgroundResource(SportsDrawables.bg_detail_gray_not_start);
                }
            } else {
                // With no live list, the event is always shown as ended, in the same grey style.
                otherStatusText.setText("已结束");
                otherStatusText.setTextColor(Color.parseColor("#B3FFFFFF"));
                otherStatusText.setBackgroundResource(SportsDrawables.bg_detail_gray_not_start);
            }


        }


    }

    /**
     * Returns null until initViews has bound the view; the null check gives the same result as
     * returning the field.
     */
    public View getBuyImageView() {
        if (null != buyImage) {
            return buyImage;
        }
        return null;
    }

    public View getDataLayout() {
        if (null != dataLayout) {
            return dataLayout;
        }
        return null;
    }

    public LinearLayout getFullscreenLayout() {
        if (null != fullscreenLayout) {
            return fullscreenLayout;
        }
        return null;
    }

    /**
     * Does nothing before the views are bound.
     */
    public void requestFullscreenFocus() {
        if (null != fullscreenLayout) {
            fullscreenLayout.requestFocus();
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. Message 1 is the poll; 10/11, 20/21 and 30/31 animate the left and
     * right bars of stat rows one, two and three.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Polls first, then decides whether to schedule the next poll, so a poll
                    // already queued runs once more even if the match has just ended.
                    requestMatchRefresh();
                    //比赛进行中或直播进行中时，定时刷新数据
                    if (TextUtils.equals("1", matchStatus)) {
                        refreshHandler.sendEmptyMessageDelayed(1, refreshIntervalMs);
                    } else {
                        TVDetailFragment parentFragment = (TVDetailFragment) getParentFragment();
                        String currentLiveState = TVDetailFragment.getLiveState(
                                TVDetailFragment.getEarliestStartTime(gameInfo.lives),
                                TVDetailFragment.getLatestEndTime(gameInfo.lives));
                        if (TextUtils.equals(currentLiveState, "1")) {
                            refreshHandler.sendEmptyMessageDelayed(1, refreshIntervalMs);
                        }
                    }
                    break;
                case 10:
                    // Each step draws the current value, adds one, and queues the next step 6 ms
                    // later, so a target of 60 takes about 60 steps, roughly 360 ms. When the
                    // counter reaches the target it goes back to 0, ready for the next animation.
                    if (nowOneLeftProgress < nowOneLeftTarget) {

                        nowOneLeftBar.setProgress(nowOneLeftProgress);
                        nowOneLeftProgress = nowOneLeftProgress + 1;
                        refreshHandler.sendEmptyMessageDelayed(10, 6);
                    } else {

                        nowOneLeftProgress = 0;
                    }
                    break;
                case 11:
                    if (nowOneRightProgress < nowOneRightTarget) {

                        nowOneRightBar.setProgress(nowOneRightProgress);
                        nowOneRightProgress = nowOneRightProgress + 1;
                        refreshHandler.sendEmptyMessageDelayed(11, 6);
                    } else {

                        nowOneRightProgress = 0;
                    }
                    break;
                case 20:
                    if (nowTwoLeftProgress < nowTwoLeftTarget) {

                        nowTwoLeftBar.setProgress(nowTwoLeftProgress);
                        nowTwoLeftProgress = nowTwoLeftProgress + 1;
                        refreshHandler.sendEmptyMessageDelayed(20, 6);
                    } else {
                        nowTwoLeftProgress = 0;
                    }
                    break;
                case 21:
                    if (nowTwoRightProgress < nowTwoRightTarget) {

                        nowTwoRightBar.setProgress(nowTwoRightProgress);
                        nowTwoRightProgress = nowTwoRightProgress + 1;
                        refreshHandler.sendEmptyMessageDelayed(21, 6);
                    } else {

                        nowTwoRightProgress = 0;
                    }
                    break;
                case 30:
                    if (nowThreeLeftProgress < nowThreeLeftTarget) {

                        nowThreeLeftBar.setProgress(nowThreeLeftProgress);
                        nowThreeLeftProgress = nowThreeLeftProgress + 1;

                        refreshHandler.sendEmptyMessageDelayed(30, 6);
                    } else {

                        nowThreeLeftProgress = 0;
                    }
                    break;
                case 31:
                    if (nowThreeRightProgress < nowThreeRightTarget) {

                        nowThreeRightBar.setProgress(nowThreeRightProgress);
                        nowThreeRightProgress = nowThreeRightProgress + 1;

                        refreshHandler.sendEmptyMessageDelayed(31, 6);
                    } else {

                        nowThreeRightProgress = 0;
                    }

                    break;
            }
        }
    };


    /**
     * Only a pending poll is cancelled; if none is queued, for example after the chain has
     * stopped, nothing changes and refreshPaused stays as it was.
     */
    public void pauseRefresh() {
        if (refreshHandler != null && refreshHandler.hasMessages(1)) {
            refreshHandler.removeMessages(1);
            refreshPaused = true;
        }
    }

    /**
     * Asks for live stats for gameInfo.sdspMatchId with the fixed channel value "ott.live". The
     * response sets the next poll interval and, for up to three list entries, the labels, texts,
     * bar targets and colours of the three in-progress stat rows. A failed call changes nothing on
     * screen.
     */
    public void requestMatchRefresh() {
        SenderProvider.getSender().getMatchRefreshData(new DefaultCallback<MatchResfreshBean>() {
            @Override
            public void onSuccess(MatchResfreshBean matchResfreshBean) {
                // Success needs the response code "0000" and a non-null data object; any other
                // response hides the in-progress stat section.
                if (null != matchResfreshBean && TextUtils.equals(matchResfreshBean.getResponseCode(), "0000") && matchResfreshBean.getResponseData() != null && matchResfreshBean.getResponseData().getData() != null) {

                    middleNowLayout.setVisibility(View.VISIBLE);
                    String requestSecondStr = matchResfreshBean.getResponseData().getData().getRequestSecond();
                    // requestSecond is in seconds: "15" gives 15000 ms. A result of zero or below
                    // falls back to 30000. The field is static, so the value is shared by every
                    // instance of this fragment.
                    refreshIntervalMs = ParseUtil2.parseInt(requestSecondStr) * 1000;

                    if (refreshIntervalMs <= 0) {
                        refreshIntervalMs = 30000;
                    }
                    List<MatchResfreshBean.ResponseDataEntity.DataEntity.ListEntity> list = matchResfreshBean.getResponseData().getData().getList();

                    if (null != list && list.size() > 0) {

                        // Only entries 0, 1 and 2 fill rows; more entries are read past but never
                        // shown.
                        for (int i = 0; i < list.size(); i++) {

                            if (i == 0) {//射门数
                                // Only the first row checks for a detached fragment; returning
                                // here also skips clearing firstRefresh.
                                if (getActivity() == null) {
                                    return;
                                }

                                nowOneTitle.setText(list.get(0).getLabel());
                                nowOneLeftScore.setText(list.get(0).getLeftText());
                                nowOneRightScore.setText(list.get(0).getRightText());


                                String leftValue = list.get(0).leftValue;
                                String rightValue = list.get(0).rightValue;

                                // Blank or non-numeric values become 0 through parseFloatSafe, so
                                // one bad value counts as zero instead of failing the update.
                                float floatLeftValue = parseFloatSafe(leftValue);
                                float floatRightValue = parseFloatSafe(rightValue);

                                float totalValue = floatLeftValue + floatRightValue;

                                // Both sides are shown as a share of their sum, cut down to a
                                // whole percent. Left 6 and right 4 give 60 and 40; left 1 and
                                // right 2 give 33 and 66; a sum of 0 sets both to 0 instead of
                                // dividing by zero.
                                if (totalValue == 0) {
                                    nowOneLeftTarget = 0;
                                    nowOneRightTarget = 0;
                                } else {
                                    nowOneLeftTarget = (int) (floatLeftValue * 100 / totalValue);
                                    nowOneRightTarget = (int) (floatRightValue * 100 / totalValue);

                                }


                                // The side with the larger share gets white text and a dark bar,
                                // while the other side gets half-transparent text and a light bar.
                                // On a tie both sides use white text and dark bars.
                                if (nowOneLeftTarget > nowOneRightTarget) {

                                    nowOneLeftScore.setTextColor(Color.parseColor("#FFFFFF"));
                                    nowOneRightScore.setTextColor(Color.parseColor("#80FFFFFF"));

                                    nowOneLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress));
                                    nowOneRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_light_blue_progress));

                                } else if (nowOneLeftTarget == nowOneRightTarget) {

                                    nowOneLeftScore.setTextColor(Color.parseColor("#FFFFFF"));
                                    nowOneRightScore.setTextColor(Color.parseColor("#FFFFFF"));

                                    nowOneLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress));
                                    nowOneRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress));
                                } else {

                                    nowOneLeftScore.setTextColor(Color.parseColor("#80FFFFFF"));
                                    nowOneRightScore.setTextColor(Color.parseColor("#FFFFFF"));

                                    nowOneLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_light_red_progress));
                                    nowOneRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress));
                                }

                                // On the first successful response the bars animate from 0 after
                                // 500 ms; later responses set the bars straight to their targets.
                                if (firstRefresh) {
                                    refreshHandler.sendEmptyMessageDelayed(10, 500);
                                    refreshHandler.sendEmptyMessageDelayed(11, 500);
                                } else {
                                    nowOneLeftBar.setProgress(nowOneLeftTarget);
                                    nowOneRightBar.setProgress(nowOneRightTarget);
                                }

                            }
                            if (i == 1) {//控球率
                                // Rows two and three read the entry's fields directly, while row
                                // one uses getters; both read the same entry.
                                nowTwoTitle.setText(list.get(1).label);
                                nowTwoLeftScore.setText(list.get(1).leftText);
                                nowTwoRightScore.setText(list.get(1).rightText);

                                String leftValue = list.get(1).leftValue;
                                String rightValue = list.get(1).rightValue;

                                float floatLeftValue = parseFloatSafe(leftValue);
                                float floatRightValue = parseFloatSafe(rightValue);

                                float totalValue = floatLeftValue + floatRightValue;

                                if (totalValue == 0) {
                                    nowTwoLeftTarget = 0;
                                    nowTwoRightTarget = 0;
                                } else {
                                    nowTwoLeftTarget = (int) (floatLeftValue * 100 / totalValue);
                                    nowTwoRightTarget = (int) (floatRightValue * 100 / totalValue);

                                }


                                if (nowTwoLeftTarget > nowTwoRightTarget) {

                                    nowTwoLeftScore.setTextColor(Color.parseColor("#FFFFFF"));
                                    nowTwoRightScore.setTextColor(Color.parseColor("#80FFFFFF"));

                                    nowTwoLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress));
                                    nowTwoRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_light_blue_progress));

                                } else if (nowTwoLeftTarget == nowTwoRightTarget) {

                                    nowTwoLeftScore.setTextColor(Color.parseColor("#FFFFFF"));
                                    nowTwoRightScore.setTextColor(Color.parseColor("#FFFFFF"));

                                    nowTwoLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress));
                                    nowTwoRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress));
                                } else {

                                    nowTwoLeftScore.setTextColor(Color.parseColor("#80FFFFFF"));
                                    nowTwoRightScore.setTextColor(Color.parseColor("#FFFFFF"));

                                    nowTwoLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_light_red_progress));
                                    nowTwoRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress));
                                }

                                if (firstRefresh) {

                                    refreshHandler.sendEmptyMessageDelayed(20, 500);
                                    refreshHandler.sendEmptyMessageDelayed(21, 500);
                                } else {
                                    nowTwoLeftBar.setProgress(nowTwoLeftTarget);
                                    nowTwoRightBar.setProgress(nowTwoRightTarget);
                                }
                            }
                            if (i == 2) {//犯规处罚

                                nowThreeTitle.setText(list.get(2).label);
                                nowThreeLeftScore.setText(list.get(2).leftText);
                                nowThreeRightScore.setText(list.get(2).rightText);


                                String leftValue = list.get(2).leftValue;
                                String rightValue = list.get(2).rightValue;

                                float floatLeftValue = parseFloatSafe(leftValue);
                                float floatRightValue = parseFloatSafe(rightValue);

                                float totalValue = floatLeftValue + floatRightValue;


                                if (totalValue == 0) {
                                    nowThreeLeftTarget = 0;
                                    nowThreeRightTarget = 0;
                                } else {
                                    nowThreeLeftTarget = (int) (floatLeftValue * 100 / totalValue);
                                    nowThreeRightTarget = (int) (floatRightValue * 100 / totalValue);

                                }


                                if (nowThreeLeftTarget > nowThreeRightTarget) {

                                    nowThreeLeftScore.setTextColor(Color.parseColor("#FFFFFF"));
                                    nowThreeRightScore.setTextColor(Color.parseColor("#80FFFFFF"));

                                    nowThreeLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress));
                                    nowThreeRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_light_blue_progress));

                                } else if (nowThreeLeftTarget == nowThreeRightTarget) {

                                    nowThreeLeftScore.setTextColor(Color.parseColor("#FFFFFF"));
                                    nowThreeRightScore.setTextColor(Color.parseColor("#FFFFFF"));

                                    nowThreeLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress));
                                    nowThreeRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress));
                                } else {

                                    nowThreeLeftScore.setTextColor(Color.parseColor("#80FFFFFF"));
                                    nowThreeRightScore.setTextColor(Color.parseColor("#FFFFFF"));

                                    nowThreeLeftBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_light_red_progress));
                                    nowThreeRightBar.setProgressDrawable(
                                            getActivity().getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress));
                                }
                                if (firstRefresh) {
                                    refreshHandler.sendEmptyMessageDelayed(30, 500);
                                    refreshHandler.sendEmptyMessageDelayed(31, 500);
                                } else {
                                    nowThreeLeftBar.setProgress(nowThreeLeftTarget);
                                    nowThreeRightBar.setProgress(nowThreeRightTarget);
                                }
                            }
                        }
                        // Cleared only after a non-empty list, so the animation waits for the
                        // first response that actually carries rows.
                        firstRefresh = false;

                    }
                } else {
                    // Hidden on any unusable response; a later good response shows it again.
                    middleNowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {

            }
        }, gameInfo.sdspMatchId, "ott.live");
    }

    /**
     * Restarts only after a matching pauseRefresh, when no poll is queued and the fragment is
     * visible. The next poll waits a full interval rather than firing at once.
     */
    public void resumeRefresh() {
        if (refreshHandler != null && !refreshHandler.hasMessages(1) && isVisible() && refreshPaused) {
            refreshHandler.sendEmptyMessageDelayed(1, refreshIntervalMs);
            refreshPaused = false;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops the poll chain and any running bar animation. refreshPaused is not set here, so
        // resumeRefresh will not restart polling afterwards unless a pause came first; a later
        // showCompetitionInfo2 in the in-progress branch starts it again.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is scaled by SizeUtil before binding, so the margins set later with
        // scaleWidthPx match the rest of the tree.
        View view = inflater.inflate(LayoutRes2.fragment_detail_competition_info, container, false);
        SizeUtil.getInstance(getContext()).scaleViewTree(view);
        typeface = FontManager.getInstance().getTypeface(getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Binds every field once and wires click and focus handling. Any render or update method
     * called before this runs would use unset views.
     */
    private void initViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football);
        LinearLayout rlDetailInfoFootballTop = (LinearLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_top);

        homeIcon = (AsyncImageView) view.findViewById(ViewIdConstants.iv_detail_info_football_home_team_icon);
        homeName = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_home_team_name);
        homeHistoryScore =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_home_team_history_score);
        title = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_title);

        scoreNowLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_score_now);
        homeScoreNow = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_score_now_left);

        homeScoreNow.setTypeface(typeface);

        timeNowLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_time_now);
        timeProgress = (RoundProgressBar) view.findViewById(ViewIdConstants.rpb_detail_info_football_time_now);
        timeNowText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_time_now);

        timeNowText.setTypeface(typeface);

        timeStatusText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_time_status);

        guestScoreNow = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_score_now_right);

        guestScoreNow.setTypeface(typeface);

        scoreAfterLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_score_after);
        scoreAfterLeft = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_score_after_left);
        scoreAfterMiddle = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_score_after_middle);
        scoreAfterRight = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_score_after_right);

        scoreAfterLeft.setTypeface(typeface);
        scoreAfterMiddle.setTypeface(typeface);
        scoreAfterRight.setTypeface(typeface);


        bottomTime = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_bottom_time);
        timeBeforeLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_time_before);
        timeBeforeText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_time_before);
        timeBeforeText.setTypeface(typeface);


        dateBeforeText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_date_before);

        dateBeforeLeftView = view.findViewById(ViewIdConstants.v_detail_info_football_date_before_left);
        dateBeforeRightView = view.findViewById(ViewIdConstants.v_detail_info_football_date_before_right);
        vsBeforeText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_vs_before);
        vsBeforeText.setTypeface(typeface);
        guestTeamIcon = (AsyncImageView) view.findViewById(ViewIdConstants.iv_detail_info_football_guest_team_icon);
        guestTeamName = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_guest_team_name);
        guestHistoryScore =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_guest_team_history_score);

        middleBeforeLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_middle_before);
        pkLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_pk);
        pkTitleLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_pk_title);
        middleBeforeLeftText =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_before_left);
        middleBeforeMiddleText =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_before_middle);
        middleBeforeRightText =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_before_right);


        middleNowLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_middle_now);

        nowOneTitle = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_one_title);
        nowOneLeftBar = (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_now_one_left);
        nowOneLeftScore = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_one_score_left);
        nowOneLeftScore.setTypeface(typeface);
        nowOneRightBar = (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_now_one_right);
        nowOneRightScore = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_one_score_right);

        nowOneRightScore.setTypeface(typeface);

        nowTwoTitle = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_two_title);
        nowTwoLeftBar = (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_now_two_left);
        nowTwoLeftScore = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_two_score_left);

        nowTwoLeftScore.setTypeface(typeface);

        nowTwoRightBar = (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_now_two_right);
        nowTwoRightScore =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_two_score_right);

        nowTwoRightScore.setTypeface(typeface);

        nowThreeTitle = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_three_title);
        nowThreeLeftBar = (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_now_three_left);
        nowThreeLeftScore =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_three_score_left);

        nowThreeLeftScore.setTypeface(typeface);

        nowThreeRightBar = (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_now_three_right);
        nowThreeRightScore =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_now_three_score_right);

        nowThreeRightScore.setTypeface(typeface);

        middleAfterLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_middle_after);
        middleAfterOneLayout =
                (RelativeLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_middle_after_one);
        middleAfterTwoLayout =
                (RelativeLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_middle_after_two);
        middleAfterThreeLayout =
                (RelativeLayout) view.findViewById(ViewIdConstants.rl_detail_info_football_middle_after_three);

        afterOneLeftNumber =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_left_one_number);
        TextView afterOneTitle =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_one_title);
        afterOneLeftBar =
                (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_middle_after_left_one);
        afterOneRightNumber =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_right_one_number);
        afterOneRightBar =
                (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_middle_after_right_one);

        afterTwoLeftNumber =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_left_two_number);
        TextView afterTwoTitle =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_two_title);
        afterTwoLeftBar =
                (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_middle_after_left_two);
        afterTwoRightNumber =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_right_two_number);
        afterTwoRightBar =
                (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_middle_after_right_two);

        afterThreeLeftNumber =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_left_three_number);
        TextView afterThreeTitle =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_three_title);
        afterThreeLeftBar =
                (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_middle_after_left_three);
        afterThreeRightNumber =
                (TextView) view.findViewById(ViewIdConstants.tv_detail_info_football_middle_after_right_three_number);
        afterThreeRightBar =
                (ProgressBar) view.findViewById(ViewIdConstants.pb_detail_info_football_middle_after_right_three);
        fullscreenLayout =
                (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_middle_after_fullscreen);

        dataLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_info_football_middle_after_data);
        buyImage = (AsyncImageView) view.findViewById(ViewIdConstants.iv_detail_info_football_middle_after_buy);

        // Clicks and focus changes are passed to the parent fragment, which must be a
        // TVDetailFragment; any other parent makes the cast fail when a button is pressed.
        fullscreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TVDetailFragment) getParentFragment()).onFullscreenClick();
                ((TVDetailFragment) getParentFragment()).setFocusedView(view);
            }
        });

        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TVDetailFragment) getParentFragment()).switchToDataTab();
                ((TVDetailFragment) getParentFragment()).setFocusedView(view);
            }
        });

        buyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TVDetailFragment) getParentFragment()).openMemberAd();
                ((TVDetailFragment) getParentFragment()).setFocusedView(view);
            }
        });

        // The parent must also implement View.OnFocusChangeListener, otherwise this cast fails
        // while the views are being bound.
        fullscreenLayout.setOnFocusChangeListener((View.OnFocusChangeListener) getParentFragment());
        dataLayout.setOnFocusChangeListener((View.OnFocusChangeListener) getParentFragment());
        buyImage.setOnFocusChangeListener((View.OnFocusChangeListener) getParentFragment());

        // Views for the other-event layout, used when againstStatus is not "0".
        otherLayout = (RelativeLayout) view.findViewById(ViewIdConstants.ll_detail_info_other);
        otherTitle = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_other_title);
        otherTime = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_other_time);
        otherLeftName = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_other_left);
        otherRightName = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_other_right);
        otherLeftLogo = (AsyncImageView) view.findViewById(ViewIdConstants.iv_detail_info_other_left);
        otherRightLogo = (AsyncImageView) view.findViewById(ViewIdConstants.iv_detail_info_other_right);
        otherVsText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_other_vs);
        otherVsText.setTypeface(typeface);
        otherStatusText = (TextView) view.findViewById(ViewIdConstants.tv_detail_info_other_status);


    }

    /**
     * Returns 0 for null (Float.parseFloat throws NullPointerException, which is caught here) and
     * for any text that is not a number; "12.5" gives 12.5.
     */
    private float parseFloatSafe(String value) {

        float floatValue = 0;
        try {

            floatValue = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return floatValue;
    }

    /**
     * 更新赛事信息
     *
     * @param gameInfo
     */
    public void setMatchInfo(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData) {//matchStatus 比赛状态 0：未开始
        // 1:进行中 2：已结束
        this.gameInfo = gameInfo;
        // Both values are stored before rendering, because showCompetitionInfo2 reads only the
        // fields.
        this.matchData = matchData;

        String type = gameInfo.type;
        if (null != gameInfo) {
            againstStatus = gameInfo.againstStatus;
        }
        // With null match data, matchStatus keeps its previous value instead of being cleared.
        if (null != matchData) {
            matchStatus = matchData.matchStatus;
        }
        // Renders at once, which also starts polling when the stored state is in progress.
        this.showCompetitionInfo2();
    }

    /**
     * 更新实时比赛数据
     *
     * @param realTime
     */
    public void updateRealTime(RealTimeBean.RealTime realTime) {


        // A pushed update for the live match. For football, a status change is stored in both
        // matchStatus and matchData, and only a change to "1" triggers a full relayout, which
        // shows the live section and starts polling. The score and clock views are then updated in
        // place.
        if (null == realTime) {
            return;
        }
        if (TextUtils.equals("0", againstStatus)) {
            /**
             * 比赛状态变化时记录新状态，变为进行中时重新切换布局
             */
            if (!TextUtils.isEmpty(realTime.getStatus()) && !TextUtils.equals(realTime.getStatus(), matchStatus)) {
                matchData.matchStatus = realTime.getStatus();
                matchStatus = realTime.getStatus();

                if (TextUtils.equals("1", realTime.getStatus())) {// 0：未开始,1：进行中，2：完赛

                    this.showCompetitionInfo2();
                }
            }
            // Pushed scores are written even when the live section is hidden, so they are already
            // current if it appears later.
            homeScoreNow.setText(realTime.getHomeTeamScore());
            guestScoreNow.setText(realTime.getGuestTeamScore());
            // Parse failures from ParseUtil2 come back as the playtime and period values that the
            // branches below test.
            int playtime = ParseUtil2.parseInt(realTime.getPlayTime());
            int period = ParseUtil2.parseInt(realTime.getPeriod());


            // A finished status replaces the clock with 已结束 in the live section; the layout does
            // not switch to the finished layout here.
            if (TextUtils.equals("2", realTime.getStatus())) {
                timeNowLayout.setVisibility(View.GONE);
                timeStatusText.setText("已结束");
                timeStatusText.setVisibility(View.VISIBLE);

            } else {
                // Period 2 shows 中场休息 and periods 4, 41 and 43 show 加时赛, each in place of the
                // clock; any other period shows the clock.
                if (period == 2) {
                    timeNowLayout.setVisibility(View.GONE);
                    timeStatusText.setText("中场休息");
                    timeStatusText.setVisibility(View.VISIBLE);
                } else if (period == 4 || period == 41 || period == 43) {

                    timeNowLayout.setVisibility(View.GONE);
                    timeStatusText.setText("加时赛");
                    timeStatusText.setVisibility(View.VISIBLE);
                } else {
                    timeNowLayout.setVisibility(View.VISIBLE);
                    timeStatusText.setVisibility(View.GONE);
                    // The ring and the text both use the minute value: playtime "67" sets progress
                    // 67 and shows 67'.
                    timeProgress.setProgress(playtime);
                    timeNowText.setText(playtime + "'");
                }
            }
        } else {

            // For other events only matchData is updated, not the matchStatus field, and only the
            // status text changes; its colour and background stay as last set.
            if (!TextUtils.isEmpty(realTime.getStatus()) && !TextUtils.equals(realTime.getStatus(), matchStatus)) {
                matchData.matchStatus = realTime.getStatus();
            }
            if (TextUtils.equals("0", realTime.getStatus())) {
                otherStatusText.setText("未开始");
            } else if (TextUtils.equals("1", realTime.getStatus())) {
                otherStatusText.setText("进行中");

            } else if (TextUtils.equals("2", realTime.getStatus())) {
                otherStatusText.setText("已结束");

            }

        }

    }

    /**
     * 更新对战信息
     *
     * @param pkData
     */
    public void updateConfrontation(DataAnalysisInfo.ConfrontationInfo pkData) {

        // With no head-to-head data, both the bar and its title are hidden.
        if (null == pkData) {
            pkLayout.setVisibility(View.GONE);
            pkTitleLayout.setVisibility(View.GONE);
            return;
        }

        String win = pkData.getWin();
        String draw = pkData.getDraw();
        String lose = pkData.getLose();
        //totalNum 总场次
        int winNnm = Integer.parseInt(win);
        int drawNnm = Integer.parseInt(draw);
        int loseNnm = Integer.parseInt(lose);
        int totalNum = winNnm + drawNnm + loseNnm;

        // A total below 1 hides the bar, so weights of zero never share the width.
        if (totalNum < 1) {
            pkLayout.setVisibility(View.GONE);
            pkTitleLayout.setVisibility(View.GONE);
        } else {


            pkLayout.setVisibility(View.VISIBLE);
            pkTitleLayout.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams leftTextParam =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            // Weights are the raw counts. With 3 wins, 2 draws and 5 losses, the parent
            // LinearLayout shares its remaining width 3:2:5 after each text's own width.
            leftTextParam.weight = (float) winNnm;

            LinearLayout.LayoutParams middleTextParam =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            middleTextParam.weight = (float) drawNnm;


            LinearLayout.LayoutParams rightTextParam =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            rightTextParam.weight = (float) loseNnm;


            middleBeforeLeftText.setLayoutParams(leftTextParam);
            middleBeforeMiddleText.setLayoutParams(middleTextParam);
            middleBeforeRightText.setLayoutParams(rightTextParam);

            // The left and right labels both end in 胜, while the draw count ends in 平.
            middleBeforeLeftText.setText(win + "胜");
            middleBeforeMiddleText.setText(draw + "平");
            middleBeforeRightText.setText(lose + "胜");
        }

    }

    /**
     * Fills the finished-match stat rows from the two team entries, which must not be null. A
     * missing stat object shows as "0". Each pair is turned into whole percentages of its sum the
     * same way as the live rows (6 and 4 give 60 and 40; a sum of 0 gives 0 and 0). The bars are
     * set directly with no animation, and the leading side gets the brighter text and the dark
     * bar. getResources needs the fragment to be attached.
     */
    public void updateStats(DataAnalysisInfo.CurrentScoreData currentHomeTeamScoreData, DataAnalysisInfo.CurrentScoreData currentGuestTeamScoreData) {

        // 射门数
        String homeShotStr = "0";
        if (null != currentHomeTeamScoreData.getShotsNum()) {
            homeShotStr = currentHomeTeamScoreData.getShotsNum().getValue();
        }


        String homeBallPossessionStr = "0";
        if (null != currentHomeTeamScoreData.getPossessionRate()) {
            homeBallPossessionStr = currentHomeTeamScoreData.getPossessionRate().getValue();
        }
        String homeFoulsStr = "0";
        if (null != currentHomeTeamScoreData.getFoulsNum()) {
            homeFoulsStr = currentHomeTeamScoreData.getFoulsNum().getValue();
        }
        String guestShotStr = "0";
        if (null != currentGuestTeamScoreData.getShotsNum()) {
            guestShotStr = currentGuestTeamScoreData.getShotsNum().getValue();
        }
        String guestBallPossessionStr = "0";
        if (null != currentGuestTeamScoreData.getPossessionRate()) {
            guestBallPossessionStr = currentGuestTeamScoreData.getPossessionRate().getValue();
        }
        String guestFoulsStr = "0";
        if (null != currentGuestTeamScoreData.getFoulsNum()) {
            guestFoulsStr = currentGuestTeamScoreData.getFoulsNum().getValue();
        }

        afterOneLeftNumber.setText(homeShotStr);
        afterOneRightNumber.setText(guestShotStr);

        afterTwoLeftNumber.setText(homeBallPossessionStr);
        afterTwoRightNumber.setText(guestBallPossessionStr);

        afterThreeLeftNumber.setText(homeFoulsStr);
        afterThreeRightNumber.setText(guestFoulsStr);
        // Displayed strings stay as received; only the bar widths use the parsed floats, where
        // text that is not a number counts as 0.
        float floatHomeShot = parseFloatSafe(homeShotStr);
        float floatHomeBallPossession = parseFloatSafe(homeBallPossessionStr);
        float floatHomeFouls = parseFloatSafe(homeFoulsStr);

        float floatGuestShot = parseFloatSafe(guestShotStr);
        float floatGuestBallPossession = parseFloatSafe(guestBallPossessionStr);
        float floatGuestFouls = parseFloatSafe(guestFoulsStr);


        float totalShot = floatHomeShot + floatGuestShot;

        int homeShotInt = 0;
        int guestShotInt = 0;

        if (totalShot != 0) {
            homeShotInt = (int) ((floatHomeShot * 100) / totalShot);
            guestShotInt = (int) ((floatGuestShot * 100) / totalShot);
        }

        float totalBallPossession = floatHomeBallPossession + floatGuestBallPossession;

        int homeBallPossessionInt = 0;
        int guestBallPossessionInt = 0;

        if (totalBallPossession != 0) {
            homeBallPossessionInt = (int) ((floatHomeBallPossession * 100) / totalBallPossession);
            guestBallPossessionInt = (int) ((floatGuestBallPossession * 100) / totalBallPossession);
        }

        float totalFouls = floatHomeFouls + floatGuestFouls;

        int homeFoulsInt = 0;
        int guestFoulsInt = 0;
        if (totalFouls != 0) {
            homeFoulsInt = (int) ((floatHomeFouls * 100) / totalFouls);
            guestFoulsInt = (int) ((floatGuestFouls * 100) / totalFouls);
        }


        //射门数
        if (homeShotInt > guestShotInt) {

            // The leading side uses the brighter white and the trailing side the dimmer one; a tie
            // makes both the brighter white.
            afterOneLeftNumber.setTextColor(Color.parseColor("#B3FFFFFF"));
            afterOneRightNumber.setTextColor(Color.parseColor("#4CFFFFFF"));

            afterOneLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress_6_radio));
            afterOneRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_light_blue_progress_6_radio));

        } else if (homeShotInt == guestShotInt) {

            afterOneLeftNumber.setTextColor(Color.parseColor("#B3FFFFFF"));
            afterOneRightNumber.setTextColor(Color.parseColor("#B3FFFFFF"));

            afterOneLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress_6_radio));
            afterOneRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress_6_radio));
        } else {

            afterOneLeftNumber.setTextColor(Color.parseColor("#4CFFFFFF"));
            afterOneRightNumber.setTextColor(Color.parseColor("#B3FFFFFF"));

            afterOneLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_light_red_progress_6_radio));
            afterOneRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress_6_radio));
        }
        afterOneLeftBar.setProgress(homeShotInt);
        afterOneRightBar.setProgress(guestShotInt);


        //控球率
        if (homeBallPossessionInt > guestBallPossessionInt) {

            afterTwoLeftNumber.setTextColor(Color.parseColor("#B3FFFFFF"));
            afterTwoRightNumber.setTextColor(Color.parseColor("#4CFFFFFF"));

            afterTwoLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress_6_radio));
            afterTwoRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_light_blue_progress_6_radio));

        } else if (homeBallPossessionInt == guestBallPossessionInt) {

            afterTwoLeftNumber.setTextColor(Color.parseColor("#B3FFFFFF"));
            afterTwoRightNumber.setTextColor(Color.parseColor("#B3FFFFFF"));

            afterTwoLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress_6_radio));
            afterTwoRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress_6_radio));
        } else {

            afterTwoLeftNumber.setTextColor(Color.parseColor("#4CFFFFFF"));
            afterTwoRightNumber.setTextColor(Color.parseColor("#B3FFFFFF"));

            afterTwoLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_light_red_progress_6_radio));
            afterTwoRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress_6_radio));
        }
        afterTwoLeftBar.setProgress(homeBallPossessionInt);
        afterTwoRightBar.setProgress(guestBallPossessionInt);

        //犯规
        if (homeFoulsInt > guestFoulsInt) {

            afterThreeLeftNumber.setTextColor(Color.parseColor("#B3FFFFFF"));
            afterThreeRightNumber.setTextColor(Color.parseColor("#4CFFFFFF"));

            afterThreeLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress_6_radio));
            afterThreeRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_light_blue_progress_6_radio));

        } else if (homeFoulsInt == guestFoulsInt) {

            afterThreeLeftNumber.setTextColor(Color.parseColor("#B3FFFFFF"));
            afterThreeRightNumber.setTextColor(Color.parseColor("#B3FFFFFF"));

            afterThreeLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_red_progress_6_radio));
            afterThreeRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress_6_radio));
        } else {

            afterThreeLeftNumber.setTextColor(Color.parseColor("#4CFFFFFF"));
            afterThreeRightNumber.setTextColor(Color.parseColor("#B3FFFFFF"));

            afterThreeLeftBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_light_red_progress_6_radio));
            afterThreeRightBar.setProgressDrawable(
                    getResources().getDrawable(SportsDrawables.detail_info_dark_blue_progress_6_radio));
        }
        afterThreeLeftBar.setProgress(homeFoulsInt);
        afterThreeRightBar.setProgress(guestFoulsInt);
    }

    /**
     * Same text and style that showCompetitionInfo2 uses for a live window in progress, so the
     * owner can switch the other-event status without a full render.
     */
    public void showInProgressStatus() {
        otherStatusText.setText("进行中");
        otherStatusText.setTextColor(Color.parseColor("#FFD213"));
        otherStatusText.setBackgroundResource(SportsDrawables.detail_time_yellow_line);
    }

    /**
     * Same ended style as in showCompetitionInfo2, used when there is no live list or the live
     * window has ended.
     */
    public void showEndedStatus() {
        otherStatusText.setText("已结束");
        otherStatusText.setTextColor(Color.parseColor("#B3FFFFFF"));
        otherStatusText.setBackgroundResource(SportsDrawables.bg_detail_gray_not_start);
    }

    /**
     * Public, so the owner can set it to true again and make the next refresh response animate the
     * bars.
     */
    public boolean firstRefresh = true;


    /**
     * Bar targets in whole percent, from 0 to 100, written by requestMatchRefresh and read by the
     * animation messages.
     */
    int nowOneLeftTarget;
    int nowOneRightTarget;
    int nowTwoLeftTarget;
    int nowTwoRightTarget;
    int nowThreeLeftTarget;

    /**
     * Animation counters; each goes back to 0 when its bar reaches the target, so the next
     * animation starts from an empty bar.
     */
    int nowOneLeftProgress = 0;
    int nowOneRightProgress = 0;
    int nowTwoLeftProgress = 0;
    int nowTwoRightProgress = 0;
    int nowThreeLeftProgress = 0;
    int nowThreeRightProgress = 0;


    int nowThreeRightTarget;

    /**
     * Poll interval shared by every instance; it starts at 30000 and is replaced by each
     * successful response.
     */
    public static int refreshIntervalMs = 30000;
    /**
     * Switches the centre of the not-started header between the start time with its date and the
     * vs label; the two are never shown together.
     */
    private void setDateVisible(boolean visible) {
        if (visible) {
            timeBeforeText.setVisibility(View.VISIBLE);
            dateBeforeText.setVisibility(View.VISIBLE);
            vsBeforeText.setVisibility(View.GONE);
        } else {
            timeBeforeText.setVisibility(View.GONE);
            dateBeforeText.setVisibility(View.GONE);
            vsBeforeText.setVisibility(View.VISIBLE);
        }
    }
    //获取最早的直播开始时间
    public long getEarliestLiveStartTime() {
        // Returns the earliest live start in epoch milliseconds, parsed with yyyy-MM-dd HH:mm:ss
        // in the default time zone, or -1 for a null or empty list. If the first entry fails to
        // parse the result is -1; if a later one fails, the minimum of the entries parsed before
        // it is returned.
        List<GameDetailBean.Live> lives = gameInfo.lives;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long minLiveStartTimeMillis = -1;
        if (lives != null && lives.size() > 0) {
            try {
                minLiveStartTimeMillis = Long.valueOf(String.valueOf(sdf.parse(lives.get(0).startTime).getTime()));
                for (int i = 0; i < lives.size(); i++) {
                    String startTimeStr = sdf.parse(lives.get(i).startTime).getTime() + "";
                    if (Long.valueOf(startTimeStr) < minLiveStartTimeMillis){
                        minLiveStartTimeMillis = Long.valueOf(startTimeStr);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return minLiveStartTimeMillis;
    }

    /**
     * Only logged by showCompetitionInfo2; it has no effect on layout or polling.
     */
    public void setState(String state) {
        this.state = state;
    }
}
