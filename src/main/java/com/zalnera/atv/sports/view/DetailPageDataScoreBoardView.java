/*
 * Shows the league standings for the home and guest teams: names and logos, a rank label for each
 * team, and a row per team with rank, wins, draws, losses, goals scored, goals against and points.
 * observeVisibility inflates the layout, caches the views and applies the shared typeface to the
 * rank labels and the score rows. setData and setTeamNameAndLogo each show the center panel and
 * hide the no-data text, and showNoData does the reverse. bindRankInfo fills one team's row by
 * looking up fixed ids inside the layout it is given, so the same ids serve both sides.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;
import com.zalnera.atv.sports.model.GameDetailBean;

public class DetailPageDataScoreBoardView extends DetailPageDataBaseView {
    private LinearLayout centerLayout;

    private ImageView leftLogo;
    private TextView leftName;
    private TextView rightName;
    private ImageView rightLogo;
    private LinearLayout leftScoreLayout;
    private LinearLayout rightScoreLayout;

    private TextView leftRank;
    private TextView rightRank;

    private TextView noDataView;

    public DetailPageDataScoreBoardView(Context context) {
        super(context);
    }

    public DetailPageDataScoreBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageDataScoreBoardView(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void observeVisibility() {
        super.observeVisibility();
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_score_board, this, true);

        centerLayout = findViewById(ViewIdConstants.cl_center_layout);
        leftLogo = findViewById(ViewIdConstants.iv_left_team_logo);
        leftName = findViewById(ViewIdConstants.tv_left_team_name);
        rightName = findViewById(ViewIdConstants.tv_right_team_name);
        rightLogo = findViewById(ViewIdConstants.iv_right_team_logo);
        leftScoreLayout = findViewById(ViewIdConstants.ll_left_team_score);
        rightScoreLayout = findViewById(ViewIdConstants.ll_right_team_score);
        leftRank = findViewById(ViewIdConstants.tv_left_team_rank);
        rightRank = findViewById(ViewIdConstants.tv_right_team_rank);
        noDataView = findViewById(ViewIdConstants.tv_no_data);

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        leftRank.setTypeface(typeface);
        rightRank.setTypeface(typeface);
        // Only direct children that are TextViews get the typeface. Text inside nested child
        // layouts keeps its default font.
        for (int i = 0; i < leftScoreLayout.getChildCount(); i++) {
            if (leftScoreLayout.getChildAt(i) instanceof TextView) {
                ((TextView) leftScoreLayout.getChildAt(i)).setTypeface(typeface);
            }
        }
        for (int i = 0; i < rightScoreLayout.getChildCount(); i++) {
            if (rightScoreLayout.getChildAt(i) instanceof TextView) {
                ((TextView) rightScoreLayout.getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    public void showNoData() {
        // INVISIBLE rather than GONE keeps the center panel's space, so the board keeps its size
        // while the no-data text shows.
        centerLayout.setVisibility(INVISIBLE);
        noDataView.setVisibility(VISIBLE);
    }

    /**
     * data must not be null because it is dereferenced at once. The rank labels are set before the
     * no-data check, so when both teams are missing they still read "-". A ranking of "3" shows as
     * "NO.3".
     */
    public void setData(DetailPageDataResponseBean.RankData data) {
        centerLayout.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);

        if (data.home != null && !TextUtils.isEmpty(data.home.ranking)) {
            leftRank.setText("NO." + data.home.ranking);
        } else {
            leftRank.setText("-");
        }

        if (data.guest != null && !TextUtils.isEmpty(data.guest.ranking)) {
            rightRank.setText("NO." + data.guest.ranking);
        } else {
            rightRank.setText("-");
        }

        if (data.home == null && data.guest == null) {
            showNoData();
            return;
        }

        // A missing side is replaced with a newly built RankInfo so that bindRankInfo never sees
        // null. The new object is stored back into the caller's bean.
        if (data.home == null) {
            data.home = new DetailPageDataResponseBean.RankInfo();
        }
        bindRankInfo(leftScoreLayout, data.home);
        if (data.guest == null) {
            data.guest = new DetailPageDataResponseBean.RankInfo();
        }
        bindRankInfo(rightScoreLayout, data.guest);
    }

    /**
     * teamInfo must not be null. A name falls back to "-". A logo is loaded only when its team
     * object exists, so a null team leaves whatever image the logo view already had.
     */
    public void setTeamNameAndLogo(final GameDetailBean.TeamInfo teamInfo) {
        centerLayout.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);

        if (teamInfo.homeTeam != null && !TextUtils.isEmpty(teamInfo.homeTeam.teamName)) {
            leftName.setText(teamInfo.homeTeam.teamName);
        } else {
            leftName.setText("-");
        }

        if (teamInfo.homeTeam != null) {
            ImageLoader.load(SportsApplication.application, teamInfo.homeTeam.teamLogo, leftLogo,
                SportsDrawables.default_team_icon);
        }
        if (teamInfo.guestTeam != null && !TextUtils.isEmpty(teamInfo.guestTeam.teamName)) {
            rightName.setText(teamInfo.guestTeam.teamName);
        } else {
            rightName.setText("-");
        }
        if (teamInfo.guestTeam != null) {
            ImageLoader.load(SportsApplication.application, teamInfo.guestTeam.teamLogo, rightLogo,
                SportsDrawables.default_team_icon);
        }
    }

    /**
     * Each field shows its text, or "-" when the text is null or empty, and the ranking gets a
     * "NO." prefix. The ids are resolved inside parent, so each score row must hold its own set of
     * them.
     */
    private void bindRankInfo(LinearLayout parent, DetailPageDataResponseBean.RankInfo rankInfo) {
        TextView ranking = parent.findViewById(ViewIdConstants.tv_rank);
        if (!TextUtils.isEmpty(rankInfo.ranking)) {
            ranking.setText("NO." + rankInfo.ranking);
        } else {
            ranking.setText("-");
        }

        TextView matchWinNum = parent.findViewById(ViewIdConstants.tv_wins);
        if (!TextUtils.isEmpty(rankInfo.winNum)) {
            matchWinNum.setText(rankInfo.winNum);
        } else {
            matchWinNum.setText("-");
        }

        TextView matchPtWinNum = parent.findViewById(ViewIdConstants.tv_draws);
        if (!TextUtils.isEmpty(rankInfo.drawNum)) {
            matchPtWinNum.setText(rankInfo.drawNum);
        } else {
            matchPtWinNum.setText("-");
        }

        TextView matchLostNum = parent.findViewById(ViewIdConstants.tv_losses);
        if (!TextUtils.isEmpty(rankInfo.loseNum)) {
            matchLostNum.setText(rankInfo.loseNum);
        } else {
            matchLostNum.setText("-");
        }

        TextView goalsNum = parent.findViewById(ViewIdConstants.tv_goals_scored);
        if (!TextUtils.isEmpty(rankInfo.goalsNum)) {
            goalsNum.setText(rankInfo.goalsNum);
        } else {
            goalsNum.setText("-");
        }

        TextView loseGoalsNum = parent.findViewById(ViewIdConstants.tv_goals_against);
        if (!TextUtils.isEmpty(rankInfo.loseGoalsNum)) {
            loseGoalsNum.setText(rankInfo.loseGoalsNum);
        } else {
            loseGoalsNum.setText("-");
        }

        TextView score = parent.findViewById(ViewIdConstants.tv_points);
        if (!TextUtils.isEmpty(rankInfo.score)) {
            score.setText(rankInfo.score);
        } else {
            score.setText("-");
        }
    }
}
