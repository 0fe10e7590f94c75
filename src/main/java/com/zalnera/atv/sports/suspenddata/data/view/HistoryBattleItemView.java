/*
 * One row for a past meeting between two teams: date, home team, score, guest team and competition
 * name. The constructor inflates the row layout, applies SizeUtil scaling to this frame and then
 * looks up the child views. setData fills them from one HistoryAgainstBean and picks the score
 * background from the home side's result.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;

public class HistoryBattleItemView extends FrameLayout {
    TextView score;
    TextView time;
    TextView homeTeam;
    TextView guestTeam;
    TextView name;

    public HistoryBattleItemView(Context context) {
        this(context, null);
    }

    public HistoryBattleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryBattleItemView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, LayoutRes2.item_history_battle, this);
        // Scaling is applied to this frame only after its children have been inflated into it.
        SizeUtil.getInstance(SportsApplication.application).scaleView(this);
        initViews();
    }

    private void initViews() {
        score = (TextView) findViewById(ViewIdConstants.score);
        time = (TextView) findViewById(ViewIdConstants.time);
        homeTeam = (TextView) findViewById(ViewIdConstants.home_team);
        guestTeam = (TextView) findViewById(ViewIdConstants.guest_team);
        name = (TextView) findViewById(ViewIdConstants.name);
        // Only the score uses the condensed number font; the other texts keep the layout's font.
        score.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

    }

    public void setData(SuspendDataBean.HistoryAgainstBean historyAgainstBean) {

        // A null bean is ignored, and the row keeps what it showed before.
        if (historyAgainstBean!=null) {
            String matchDate = historyAgainstBean.getMatchDate();
            String match_time_text = matchDate;

            String match_home_name = historyAgainstBean.getHomeTeamName();

            int match_score_home_number = historyAgainstBean.getHomeTeamScore();
            int match_score_away_number = historyAgainstBean.getGuestTeamScore();

            String match_away_name = historyAgainstBean.getGuestTeamName();

            String match_name_text = historyAgainstBean.getCompetitionName();

            time.setText(match_time_text);
            homeTeam.setText(match_home_name);
            // The home score comes first: 2 and 1 become "2 : 1".
            score.setText(match_score_home_number+" : "+match_score_away_number);
            guestTeam.setText(match_away_name);
            name.setText(match_name_text);

            // The background follows the home score: 2 : 1 picks red, 1 : 1 green and 0 : 2 blue.
            if (match_score_home_number>match_score_away_number){
                score.setBackground(getResources().getDrawable(SportsDrawables.shape_6_red));
            }else if (match_score_home_number==match_score_away_number){
                score.setBackground(getResources().getDrawable(SportsDrawables.shape_6_green));
            }else {
                score.setBackground(getResources().getDrawable(SportsDrawables.shape_6_blue));
            }
        }
    }
}
