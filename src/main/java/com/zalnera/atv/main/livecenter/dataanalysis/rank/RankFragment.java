/*
 * Shows a ranking panel: a header row, a home-team row and a guest-team row of TemRankInfoView
 * cells, plus three TextViews that share one row by weight to show head-to-head win, draw and lose
 * counts. setData stores the beans and team names, and initViews labels the header and calls
 * refreshStats, which turns the stored values into text. Data must therefore be set before the
 * views are initialised to appear. onVisible and onInvisible report page entry and exit with the
 * id given to setPageId.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.rank;

import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.livecenter.MatchStatusUtils;
import com.zalnera.atv.main.livecenter.view.TemRankInfoView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RankFragment extends CommonBaseFragment {
    @BindView(R.id.layout_title)
    TemRankInfoView layout_title;

    @BindView(R.id.layout_host)
    TemRankInfoView layout_host;

    @BindView(R.id.layout_guest)
    TemRankInfoView layout_guest;

    @BindView(R.id.tv_winPk)
    TextView tv_winPk;

    @BindView(R.id.tv_drawPk)
    TextView tv_drawPk;

    @BindView(R.id.tv_losePk)
    TextView tv_losePk;

    /**
     * Both may be null; refreshStats then shows placeholders instead of numbers.
     */
    DataAnalyzeBean.DataBean.RankDataBean rankData;
    DataAnalyzeBean.DataBean.PkDataBean pkData;
    List<View> views = new ArrayList<>();
    private String pageId;
    /**
     * Empty until setData copies the names from the info bean.
     */
    String homeTeamName = "";
    String guestTeamName = "";


    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_fragment_analysis_rank;
    }

    /**
     * The six strings fill, in order, the team, ranking, win, draw, lose and points cells;
     * bindHost does the same for the host row.
     */
    private void bindGuest(String pk, String pk2, String pk3, String pk4, String pk5, String pk6) {
        layout_guest.setTeam(pk).setRanking(pk2).setWin(pk3).setDraw(pk4).setLose(pk5).setIntegral(pk6);
    }

    private void bindHost(String pk, String pk2, String pk3, String pk4, String pk5, String pk6) {
        layout_host.setTeam(pk).setRanking(pk2).setWin(pk3).setDraw(pk4).setLose(pk5).setIntegral(pk6);
    }

    @Override
    protected void initViews() {
        views.add(layout_title);
        views.add(layout_host);
        views.add(layout_guest);

        // Header labels in Chinese: team, ranking, win, draw, lose, points.
        layout_title.setTeam("球队")
                .setRanking("排名")
                .setWin("胜")
                .setDraw("平")
                .setLose("负")
                .setIntegral("积分");

        // In this class refreshStats is called only here, so values passed to setData later are
        // not shown until the views are initialised again.
        refreshStats();

    }

    @Override
    public void onVisible() {
        // pageId is null if setPageId was not called first.
        SAMatchAction.SAMatchIdAction.trackMatchEnter("page_ranking", pageId);
    }

    @Override
    public void onInvisible() {
        SAMatchAction.SAMatchIdAction.trackMatchLeave("page_ranking", pageId);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Converts each stored int to a string for the row cells, then sizes the head-to-head bars by
     * their counts.
     */
    private void refreshStats() {
        if (rankData != null) {
            DataAnalyzeBean.DataBean.RankDataBean.HomeBean homeData = rankData.getHome();
            int ranking = homeData.getRanking();
            int win = homeData.getWin();
            int draw = homeData.getDraw();
            int lose = homeData.getLose();
            int score = homeData.getScore();
            bindHost(homeTeamName, String.valueOf(ranking), String.valueOf(win), String.valueOf(draw), String.valueOf(lose), String.valueOf(score));
        } else {
            // Without rank data the team cell shows "--" and every number shows 0.
            bindHost("--", String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0));
        }
        if (rankData != null) {
            DataAnalyzeBean.DataBean.RankDataBean.GuestBean guestBean = rankData.getGuest();
            int ranking = guestBean.getRanking();
            int win = guestBean.getWin();
            int draw = guestBean.getDraw();
            int lose = guestBean.getLose();
            int score = guestBean.getScore();
            bindGuest(guestTeamName, String.valueOf(ranking), String.valueOf(win), String.valueOf(draw), String.valueOf(lose), String.valueOf(score));
        } else {
            bindGuest("--", String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0), String.valueOf(0));
        }

        if (!MatchStatusUtils.isPkEmpty(pkData)) {
            int draw = pkData.getDraw();
            int lose = pkData.getLose();
            int win = pkData.getWin();
            setPkText(tv_winPk, "胜", win, getResources().getColor(ColorRes.main_win));
            setPkText(tv_drawPk, "平", draw, getResources().getColor(ColorRes.main_draw));
            setPkText(tv_losePk, "负", lose, getResources().getColor(ColorRes.main_lose));
        } else {
            // Empty head-to-head data: the win and lose bars get count 0 and are hidden, and the
            // draw bar alone shows the "none yet" label with weight 1.
            setPkText(tv_winPk, "", 0, 0);
            setPkText(tv_drawPk, "暂无", 1, getResources().getColor(ColorRes.main_none));
            setPkText(tv_losePk, "", 0, 0);
        }
    }


    /**
     * infoData is dereferenced and must not be null; rankData and pkData may be.
     */
    public void setData(DataAnalyzeBean.DataBean.InfoBean infoData, DataAnalyzeBean.DataBean.RankDataBean rankData, DataAnalyzeBean.DataBean.PkDataBean pkData) {
        this.rankData = rankData;
        this.pkData = pkData;
        homeTeamName = infoData.getHomeTeamName();
        guestTeamName = infoData.getGuestTeamName();
    }

    private void setPkText(TextView tv_pk, String text, int pk, @ColorInt int color) {

        // A zero count hides the bar entirely, so it takes no share of the row.
        if (pk == 0) {
            tv_pk.setVisibility(View.GONE);
        } else {
            tv_pk.setVisibility(View.VISIBLE);
            // The placeholder label is shown without a number in front.
            if (text.equals("暂无")) {
                tv_pk.setText(text);
            } else {
                // MessageFormat puts the count before the label, e.g. 3 and "胜" give "3胜"; large
                // counts get locale grouping such as "1,234".
                tv_pk.setText(MessageFormat.format("{0}" + text, pk));
            }

            tv_pk.setBackgroundColor(color);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_pk.getLayoutParams();
            // Weight equals the count, so win 3, draw 1, lose 2 give widths of 3/6, 1/6 and 2/6 of
            // the row. The cast requires the bar to sit in a LinearLayout.
            layoutParams.weight = pk;
            tv_pk.setLayoutParams(layoutParams);
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
