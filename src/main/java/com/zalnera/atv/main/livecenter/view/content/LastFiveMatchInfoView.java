/*
 * Fills a comparison panel for the two teams of a match: recent record, rank, a top player name
 * and a head-to-head win/draw/lose bar. setMatchInfoData must be called first, because
 * startRequestData and setMatchInfo read the stage name and team ids from that bean.
 * startRequestData sets the visibility of the rank rows, cancels any earlier request and fetches
 * the normal-info data, and setMatchInfo clears and refills the text views. The result is reported
 * to the OnHistoryInfoVisibleListener: false on a request error or missing data, true once data is
 * shown.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.NormalInfoBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.listener.IRequestData;
import com.zalnera.atv.main.livecenter.listener.OnHistoryInfoVisibleListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.List;

public class LastFiveMatchInfoView extends RelativeLayout implements IRequestData {

    private TextView homeGrade;
    private TextView homeRankKey;
    private TextView homeRank;
    private TextView homeShooter;
    private TextView guestGrade;
    private TextView guestRankKey;
    private TextView guestRank;
    private TextView guestShooter;
    /**
     * Shown in place of pkContainer when there is no head-to-head list.
     */
    private View pkNoneData;
    private LinearLayout pkContainer;

    /**
     * The three bars whose LinearLayout weights are set to the head-to-head counts, so their share
     * of the row follows those counts.
     */
    private LinearLayout loseView;
    private LinearLayout drawView;
    private LinearLayout winView;
    private TextView winTextView;
    private TextView drawTextView;
    private TextView loseTextView;

    /**
     * Match data from setMatchInfoData; its team ids decide from which side each result is
     * counted.
     */
    private MatchInfoBean matchInfoBean;
    private Disposable subscribe;
    private OnHistoryInfoVisibleListener onHistoryInfoVisibleListener;

    public LastFiveMatchInfoView(Context context) {
        this(context, null);
    }

    public LastFiveMatchInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastFiveMatchInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_match_info_last_five_match, this);
        initView();
    }

    public void setMatchInfoData(MatchInfoBean matchInfoBean) {
        this.matchInfoBean = matchInfoBean;
    }

    @Override
    public void startRequestData(int matchId) {


        // Reads the stage name from matchInfoBean. Only the exact value "联赛" shows the four rank
        // views; any other value, including null, hides them.
        String stageName = matchInfoBean.getData().getMatchBaseInfo().getData().getMatch().getStageName();
        int visible;
        if (TextUtils.equals(stageName, "联赛")) {
            visible = View.VISIBLE;
        } else {
            visible = View.GONE;
        }
        homeRankKey.setVisibility(visible);
        homeRank.setVisibility(visible);
        guestRankKey.setVisibility(visible);
        guestRank.setVisibility(visible);

        // Disposes any earlier request so a late result for another match cannot overwrite this
        // one.
        stopRequestData();
        subscribe = NetworkHelper.getInstance().getNormalInfo(matchId).subscribe(new Consumer<NormalInfoBean>() {
            @Override
            public void accept(NormalInfoBean normalInfoBean) throws Exception {
                JLog.d(normalInfoBean.toString());
                setMatchInfo(normalInfoBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JLog.e("", throwable);
                // On failure the text views keep whatever they held before, and the listener is
                // told there is nothing to show.
                setLastFiveMatchInfoViewVisible(false);
            }
        });
    }

    @Override
    public void stopRequestData() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    public void setOnHistoryInfoVisibleListener(OnHistoryInfoVisibleListener onHistoryInfoVisibleListener) {
        this.onHistoryInfoVisibleListener = onHistoryInfoVisibleListener;
    }

    private void initView() {
        homeGrade = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_home_grade);
        homeRankKey = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_home_rank_key);
        homeRank = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_home_rank);
        homeShooter = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_home_shooter);
        guestGrade = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_guest_grade);
        guestRankKey = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_guest_rank_key);
        guestRank = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_guest_rank);
        guestShooter = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_guest_shooter);
        pkNoneData = findViewById(R.id.livecenter_layout_match_info_last_five_tv_pk_none);
        pkContainer = (LinearLayout) findViewById(R.id.livecenter_layout_match_info_pk_container);

        winView = (LinearLayout) findViewById(R.id.livecenter_layout_match_info_last_five_ll_win);
        drawView = (LinearLayout) findViewById(R.id.livecenter_layout_match_info_last_five_ll_draw);
        loseView = (LinearLayout) findViewById(R.id.livecenter_layout_match_info_last_five_ll_lose);
        winTextView = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_win);
        drawTextView = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_draw);
        loseTextView = (TextView) findViewById(R.id.livecenter_layout_match_info_last_five_tv_lose);
    }

    private void setMatchInfo(NormalInfoBean normalInfo) {

        // Clearing first means the early returns below never leave values from a previous match on
        // screen.
        homeGrade.setText(null);
        homeRank.setText(null);
        homeShooter.setText(null);
        guestGrade.setText(null);
        guestRank.setText(null);
        guestShooter.setText(null);

        if (normalInfo == null || normalInfo.getData() == null) {
            setLastFiveMatchInfoViewVisible(false);
            return;
        }
        NormalInfoBean.DataBean.LastFiveMatchDataBean lastFiveMatchData = normalInfo.getData().getLastFiveMatchData();
        NormalInfoBean.DataBean.GoalInMostBean goalInMost = normalInfo.getData().getGoalInMost();

        // Both the recent-match block and the goal block must be present; if either is missing,
        // nothing is filled and false is reported.
        if (lastFiveMatchData == null || lastFiveMatchData.getData() == null
                || goalInMost == null || goalInMost.getData() == null) {
            setLastFiveMatchInfoViewVisible(false);
            return;
        }

        setLastFiveMatchInfoViewVisible(true);

        NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData fiveMatchDataData = lastFiveMatchData.getData();
        List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.MatchListBean> homeMatchList = fiveMatchDataData.getHomeMatchList();
        List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.RankListBean> homeRankList = fiveMatchDataData.getHomeRankList();
        List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.HomePkGuestListBean> homePkGuestList = fiveMatchDataData.getHomePkGuestList();
        List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.MatchListBean> guestMatchList = fiveMatchDataData.getGuestMatchList();
        List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.RankListBean> guestRankList = fiveMatchDataData.getGuestRankList();

        // Team ids come from the bean given to setMatchInfoData, not from this response.
        int homeTeamId = matchInfoBean.getData().getMatchBaseInfo().getData().getMatch().getHomeTeamId();
        int guestTeamId = matchInfoBean.getData().getMatchBaseInfo().getData().getMatch().getGuestTeamId();

        homeGrade.setText(getGrade(homeMatchList, homeTeamId));
        homeRank.setText(getRank(homeRankList));

        guestGrade.setText(getGrade(guestMatchList, guestTeamId));
        guestRank.setText(getRank(guestRankList));

        NormalInfoBean.DataBean.GoalInMostBean.GoalInMostDataBean goalInMostData = goalInMost.getData();
        NormalInfoBean.DataBean.GoalInMostBean.GoalInMostDataBean.TeamstatBean hometeamstat = goalInMostData.getHometeamstat();
        NormalInfoBean.DataBean.GoalInMostBean.GoalInMostDataBean.TeamstatBean awayteamstat = goalInMostData.getAwayteamstat();

        homeShooter.setText(getGoalShooter(hometeamstat));
        guestShooter.setText(getGoalShooter(awayteamstat));

        // Head-to-head results are counted from the home team's side.
        handleHomePkGuest(homePkGuestList, homeTeamId);
    }

    /**
     * Returns the top player's name, or the fixed text "暂无" when the team stat or its player is
     * null.
     */
    private String getGoalShooter(NormalInfoBean.DataBean.GoalInMostBean.GoalInMostDataBean.TeamstatBean data) {
        String goalShooter;
        if (data != null && data.getGoalMvpPlayer() != null) {
            NormalInfoBean.DataBean.GoalInMostBean.GoalInMostDataBean.TeamstatBean.GoalMvpPlayerBean goalMvpPlayer = data.getGoalMvpPlayer();
            goalShooter = goalMvpPlayer.getName();
        } else {
            goalShooter = "暂无";
        }
        return goalShooter;
    }

    /**
     * Counts wins, draws and losses for homeTeamId across the head-to-head list and sets the three
     * bar weights to those counts. With 3 wins, 1 draw and 1 loss, the bars share their row in a
     * 3:1:1 ratio. A null or empty list hides the bars and shows pkNoneData.
     */
    private void handleHomePkGuest(List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.HomePkGuestListBean> list, int homeTeamId) {
        if (list != null && list.size() > 0) {
            pkNoneData.setVisibility(View.GONE);
            pkContainer.setVisibility(View.VISIBLE);
            int win = 0;
            int draw = 0;
            int lose = 0;
            for (NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.HomePkGuestListBean homePkGuestListBean : list) {
                int homeFullScore = homePkGuestListBean.getHomeTeamScore();
                int guestFullScore = homePkGuestListBean.getGuestTeamScore();

                // When homeTeamId played away in this entry, the scores are swapped. For example,
                // home id 9 with an entry home team 4 winning 2-1 becomes 1-2 for team 9, which
                // counts as a loss.
                if (homeTeamId != homePkGuestListBean.getHomeTeamId()) {
                    homeFullScore = homePkGuestListBean.getGuestTeamScore();
                    guestFullScore = homePkGuestListBean.getHomeTeamScore();
                }

                if (homeFullScore > guestFullScore) {
                    win++;
                    JLog.d("win=" + win);
                } else if (homeFullScore < guestFullScore) {
                    lose++;
                    JLog.d("lose=" + lose);
                } else {
                    draw++;
                    JLog.d("draw=" + draw);
                }
            }

            // The cast requires these bars to sit directly inside a LinearLayout; a count of 0
            // gives weight 0.
            LinearLayout.LayoutParams winLayoutParams = (LinearLayout.LayoutParams) winView.getLayoutParams();
            winLayoutParams.weight = win;
            winView.setLayoutParams(winLayoutParams);
            // With win = 3 this yields "3胜"; draw and lose below use the same pattern.
            winTextView.setText(MessageFormat.format("{0}胜", win));

            LinearLayout.LayoutParams drawLayoutParams = (LinearLayout.LayoutParams) drawView.getLayoutParams();
            drawLayoutParams.weight = draw;
            drawView.setLayoutParams(drawLayoutParams);
            drawTextView.setText(MessageFormat.format("{0}平", draw));

            LinearLayout.LayoutParams loseLayoutParams = (LinearLayout.LayoutParams) loseView.getLayoutParams();
            loseLayoutParams.weight = lose;
            loseView.setLayoutParams(loseLayoutParams);
            loseTextView.setText(MessageFormat.format("{0}负", lose));
        } else {
            pkNoneData.setVisibility(View.VISIBLE);
            pkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the rank of the first entry whose data type is 0; with no such entry, or a null or
     * empty list, it returns "暂无".
     */
    private String getRank(List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.RankListBean> rankList) {

        if (rankList != null && rankList.size() > 0) {
            for (NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.RankListBean top : rankList) {
                if (top.getDataType() == 0) {
                    int rank = top.getRank();
                    return String.valueOf(rank);
                }
            }
        }
        return "暂无";
    }

    /**
     * Tallies results from team id's side with the same score swap as the head-to-head count. For
     * example, results 2-0, 1-1 and 0-3 where id was always home give "1胜1平1负". A null or empty
     * list gives "0胜0平0负".
     */
    private String getGrade(List<NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.MatchListBean> list, int id) {
        int win = 0, draw = 0, lose = 0;
        if (list != null && list.size() > 0) {

            for (NormalInfoBean.DataBean.LastFiveMatchDataBean.LastFiveMatchData.MatchListBean top : list) {
                int homeFullScore = top.getHomeTeamScore();
                int guestFullScore = top.getGuestTeamScore();

                if (id != top.getHomeTeamId()) {
                    homeFullScore = top.getGuestTeamScore();
                    guestFullScore = top.getHomeTeamScore();
                }

                if (homeFullScore > guestFullScore) {
                    win++;
                    JLog.d("win=" + win);
                } else if (homeFullScore < guestFullScore) {
                    lose++;
                    JLog.d("lose=" + lose);
                } else {
                    draw++;
                    JLog.d("draw=" + draw);
                }
            }
        }
        return win + "胜" + draw + "平" + lose + "负";
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void setLastFiveMatchInfoViewVisible(boolean visible) {
        if (onHistoryInfoVisibleListener != null) {
            onHistoryInfoVisibleListener.onHistoryInfoVisible(visible);
        }
    }
}
