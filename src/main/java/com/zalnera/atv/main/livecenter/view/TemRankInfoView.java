/*
 * A row of six TextViews for team, ranking, win, draw, lose and points. The constructor reads
 * starting values from six XML attributes, inflates the row layout into this view, binds the text
 * views and applies the values. Setters change only the displayed text and return this so calls
 * can be chained.
 */
package com.zalnera.atv.main.livecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.StyleableRes;

public class TemRankInfoView extends LinearLayout {
    @BindView(R.id.tv_team)
    TextView tv_team;

    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    @BindView(R.id.tv_win)
    TextView tv_win;

    @BindView(R.id.tv_flat)
    TextView tv_flat;

    @BindView(R.id.tv_fail)
    TextView tv_fail;

    @BindView(R.id.tv_integral)
    TextView tv_integral;


    /**
     * Hold only the XML attribute values; the setters do not update them.
     */
    String teamName = "";
    String teamRank = "";
    String teamWin = "";
    String teamDraw = "";
    String teamLose = "";
    String teamIntegral = "";

    public TemRankInfoView(Context context) {
        this(context, null);
    }

    public TemRankInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemRankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getString yields null for an attribute not set in XML, and TextView shows null as empty
        // text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.TeamRankInfoView, 0, 0);
        teamName = typedArray.getString(StyleableRes.TeamRankInfoView_teamName);
        teamRank = typedArray.getString(StyleableRes.TeamRankInfoView_teamRank);
        teamWin = typedArray.getString(StyleableRes.TeamRankInfoView_teamWin);
        teamDraw = typedArray.getString(StyleableRes.TeamRankInfoView_teamPlat);
        teamLose = typedArray.getString(StyleableRes.TeamRankInfoView_teamFail);
        teamIntegral = typedArray.getString(StyleableRes.TeamRankInfoView_teamIntegral);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(LayoutRes2.main_item_analysis_rank, this, true);
        // Binding must follow inflation, and the setters below must follow binding, since they
        // write to the bound text views.
        ButterKnife.bind(this);

        setTeam(teamName)
                .setRanking(teamRank)
                .setWin(teamWin)
                .setDraw(teamDraw)
                .setLose(teamLose)
                .setIntegral(teamIntegral);
    }

    public TemRankInfoView setTeam(String teamName) {
        tv_team.setText(teamName);
        return this;
    }

    public TemRankInfoView setRanking(String ranking) {
        tv_ranking.setText(ranking);
        return this;
    }

    public TemRankInfoView setWin(String win) {
        tv_win.setText(win);
        return this;
    }

    public TemRankInfoView setDraw(String draw) {
        // Draw values go to tv_flat and lose values to tv_fail.
        tv_flat.setText(draw);
        return this;
    }

    public TemRankInfoView setLose(String lose) {
        tv_fail.setText(lose);
        return this;
    }

    public TemRankInfoView setIntegral(String integral) {
        tv_integral.setText(integral);
        return this;
    }

}
