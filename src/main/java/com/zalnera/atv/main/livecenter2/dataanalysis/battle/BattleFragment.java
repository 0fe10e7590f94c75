/*
 * Shows a match lineup on two vertically paged screens: bindData sorts the players by type and
 * team, puts a LineupView on the first page and refreshes the second page's bench list, whose
 * DataAdapter reads this fragment's own substitute lists. initViews builds the pages and the
 * pager, then replays data bound earlier. Page changes, by swiping or by D-pad keys on the
 * indicator, update pageIndex, switch the host activity's title and send enter and leave tracking
 * events with playerId. onActivityCreated must have set activity before the first page change.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.dataanalysis.DataAnalysisActivity;
import com.zalnera.atv.main.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class BattleFragment extends CommonBaseFragment {

    @BindView(ViewIds.vp_content)
    VerticalViewPager vp_content;
    @BindView(ViewIds.iv_indicate)
    ImageView iv_indicate;
    LineupPagerAdapter pagerAdapter;
    /**
     * bindData fills these by playerType: 1 goes to startingLineup, 2 goes to homeSubstitutes or
     * guestSubstitutes by team, and 3 goes to reservePlayers.
     */
    List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> startingLineup = new ArrayList<>();
    List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> homeSubstitutes = new ArrayList<>();
    List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> guestSubstitutes = new ArrayList<>();
    List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> reservePlayers = new ArrayList<>();
    RecyclerView benchRecycler;
    DataAdapter dataAdapter;
    View firstPage;
    // 首发比赛分析的Bean类
    DataAnalyzeBean.DataBean.LineupBean lineup;
    // 比赛信息的Bean类
    DataAnalyzeBean.DataBean.InfoBean matchInfo;
    //  DataAnalysisActivity的引用
    DataAnalysisActivity activity;
    private String playerId;
    private String currentPage;

    /**
     * Current page, 0 or 1, starting at 0; the key listener reads it to decide which D-pad key may
     * move the pager.
     */
    private int pageIndex = 0;

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Sends one enter and one leave event naming the two pages and stores the new page's name in
     * currentPage; other indices send nothing. A null or empty playerId becomes "-1" and is
     * written back, so later onVisible and onInvisible calls also send "-1".
     */
    private void trackPageSelected(int i) {
        playerId = TextUtils.isEmpty(playerId) ? "-1" : playerId;
        switch (i) {
            case 0:
                SAMatchAction.SAMatchIdAction.trackMatchEnter("page_reserve_player", playerId);
                SAMatchAction.SAMatchIdAction.trackMatchLeave("page_starting_player", playerId);
                currentPage = "page_starting_player";
                break;
            case 1:
                SAMatchAction.SAMatchIdAction.trackMatchEnter("page_starting_player", playerId);
                SAMatchAction.SAMatchIdAction.trackMatchLeave("page_reserve_player", playerId);
                currentPage = "page_reserve_player";
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.main_livecenter_dataanalysis_battle;
    }

    @Override
    protected void initViews() {
        firstPage = LayoutInflater.from(context).inflate(LayoutRes2.main_livecenter_dataanalysis_battle_one, null, false);
        View secondPage = LayoutInflater.from(context).inflate(LayoutRes2.main_livecenter_dataanalysis_battle_two, null, false);
        List<View> views = new ArrayList<>();
        views.add(firstPage);
        views.add(secondPage);
        benchRecycler = secondPage.findViewById(ViewIds.rv_beanch);
        pagerAdapter = new LineupPagerAdapter(views);
        vp_content.setAdapter(pagerAdapter);
        vp_content.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("DataFragment", "onPageScrolled: onPageScrolled=" + position + " positionOffset=" + positionOffset + " positionOffsetPixels=" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("DataFragment", "onPageSelected: position=" + position);
                pageIndex = position;
                trackPageSelected(position);
                if (pageIndex == 0) {
                    activity.showScoreTitle();
                } else if (pageIndex == 1) {
                    activity.showSubstituteTitle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("DataFragment", "onPageSelected: state=" + state);
            }
        });
        // The adapter keeps these same list objects, so bindData must clear and refill them in
        // place and then notify it; assigning new lists to the fields would leave the adapter
        // showing the old ones.
        dataAdapter = new DataAdapter(context, homeSubstitutes, guestSubstitutes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        benchRecycler.setAdapter(dataAdapter);
        benchRecycler.setLayoutManager(linearLayoutManager);

        // 方向键上下切换两页，并滚动指示图标
        iv_indicate.setOnKeyListener((v, keyCode, event) -> {
            int key_code = event.getKeyCode();
            int action = event.getAction();
            // Only ACTION_DOWN of DPAD_DOWN on page 0 pages forward: the indicator's parent
            // scrolls by scaleSize(-350), moving its content down, and the pager shows page 1.
            // DPAD_UP on page 1 scrolls by the opposite amount and returns to page 0, so the
            // indicator ends where it began. Other keys and actions return false and pass on.
            if (pageIndex == 0 && key_code == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_DOWN) {
                ((FrameLayout) iv_indicate.getParent()).scrollBy(0, SizeUtil.getInstance(context).scaleSize(-350));
                vp_content.setCurrentItem(1);
                return true;
            } else if (pageIndex == 1 && key_code == KeyEvent.KEYCODE_DPAD_UP && action == KeyEvent.ACTION_DOWN) {
                ((FrameLayout) iv_indicate.getParent()).scrollBy(0, SizeUtil.getInstance(context).scaleSize(350));
                vp_content.setCurrentItem(0);
                return true;
            }
            return false;
        });
        // bindData may run before the views exist; data stored by that call is bound here.
        if (matchInfo != null && lineup != null) {
            bindData(matchInfo, lineup);
        }
    }

    @Override
    public void onVisible() {
        SAMatchAction.SAMatchIdAction.trackMatchEnter(currentPage, playerId);
    }

    @Override
    public void onInvisible() {
        Log.d("BattleFragment", "onResumeFragment");
        // currentPage is reset to the first page's name before the leave event, so the next
        // onVisible reports the first page.
        currentPage = "page_starting_player";
        SAMatchAction.SAMatchIdAction.trackMatchLeave(currentPage, playerId);
    }

    /**
     * 在这里得到DataAnalysisActivity的引用
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a DataAnalysisActivity, or this cast throws ClassCastException;
        // onPageSelected uses this reference for its title changes.
        activity = (DataAnalysisActivity) context;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * 绑定比赛信息和阵容数据，并按球员类型分组
     */
    public void bindData(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineupBean) {
        this.lineup = lineupBean;
        this.matchInfo = info;

        startingLineup.clear();
        homeSubstitutes.clear();
        guestSubstitutes.clear();
        // Each call adds a new LineupView for lineupBean to the first page; before initViews,
        // firstPage is null and this step is skipped.
        if (firstPage instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) firstPage;
            LineupView view = new LineupView(getContext());
            view.setLineupData(lineupBean);
            vg.addView(view);
        }
        // Missing info, a missing lineup or no players hides the indicator, so its D-pad paging
        // cannot be used; the cleared lists stay empty and the adapter is not notified.
        boolean hasError = matchInfo == null || lineup == null
                || lineup.getPlayers() == null || lineup.getPlayers().size() == 0;
        if (hasError) {
            iv_indicate.setVisibility(View.GONE);
        } else {
            int homeTeamId = matchInfo.getHomeTeamId();
            List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> players = lineupBean.getPlayers();
            if (players != null) {
                for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean playersBean : players) {
                    int player_type = playersBean.getPlayerType();
                    // Example with homeTeamId 10: a type 2 player with teamId 10 goes to
                    // homeSubstitutes, and one with teamId 20 goes to guestSubstitutes; types
                    // other than 1, 2 and 3 are dropped.
                    if (1 == player_type) {
                        startingLineup.add(playersBean);
                    } else if (2 == player_type) {
                        // 球员的球队ID
                        if (homeTeamId == playersBean.getTeamId()) {
                            homeSubstitutes.add(playersBean);
                        } else {
                            guestSubstitutes.add(playersBean);
                        }
                    } else if (3 == player_type) {
                        reservePlayers.add(playersBean);
                    }
                }
                dataAdapter.notifyDataSetChanged();
            }
        }
    }

}
