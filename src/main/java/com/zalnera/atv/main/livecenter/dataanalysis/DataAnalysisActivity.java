/*
 * Shows the analysis screen for one match: a header with both teams' names, logos and a score or
 * title, and three tabs whose focus switches a content frame between the lineup, data and rank
 * fragments. start() packs status and matchId into the intent. onCreate reads them back, builds
 * the three fragments with matchId, shows the lineup fragment first and asks a
 * DataAnalysisPresenter to load the analysis. The presenter pushes results back through the
 * DataAnalysisView methods, which fill the header or hand the data to the matching fragment. The
 * status string chooses the tab and header titles and how the score is written.
 */
package com.zalnera.atv.main.livecenter.dataanalysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnFocusChange;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.base.FragmentSwitcher;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.dataanalysis.battle.BattleFragment;
import com.zalnera.atv.main.livecenter.dataanalysis.data.DataFragment;
import com.zalnera.atv.main.livecenter.dataanalysis.rank.RankFragment;

import java.util.List;

public class DataAnalysisActivity extends CommonBaseActivity implements DataAnalysisView {

    @BindView(ViewIds.tv_hostName)
    TextView tv_hostName;
    @BindView(ViewIds.tv_score)
    TextView tv_score;
    @BindView(ViewIds.tv_middleTitle)
    TextView tv_middleTitle;
    @BindView(ViewIds.tv_guestName)
    TextView tv_guestName;

    @BindView(ViewIds.iv_hostIcon)
    ImageView iv_hostIcon;
    @BindView(ViewIds.iv_guestIcon)
    ImageView iv_guestIcon;
    // 阵容
    @BindView(ViewIds.tv_battle)
    TextView tv_battle;
    // 数据分析
    @BindView(ViewIds.tv_data)
    TextView tv_data;
    // 排名与交锋
    @BindView(ViewIds.tv_rank)
    TextView tv_rank;
    @BindView(ViewIds.fl_content)
    FrameLayout fl_content;

    /**
     * Created once in onCreate and then reused. The view callbacks dereference them, so they must
     * exist before the presenter starts loading.
     */
    RankFragment rankFragment = null;
    DataFragment dataFragment = null;
    BattleFragment battleFragment = null;

    /**
     * Read from the intent extras, and left null if the activity has no intent. Only status "0"
     * and "1" select a title set and a score format.
     */
    private String status;
    private String matchId;
    /**
     * Set by setScore, but written into tv_score only when the data tab gains focus.
     */
    private String scoreText = "";
    /**
     * These titles stay empty unless status is "0" or "1".
     */
    private String battleTabTitle = "";
    private String dataTabTitle = "";

    private String startersTitle = "";
    private String substitutesTitle = "";

    FragmentSwitcher fragmentSwitcher = null;

    /**
     * The fragment whose onVisible was called last. switchFragment does nothing while this is
     * null, so onCreate sets it to the lineup fragment.
     */
    private CommonBaseFragment currentFragment;

    /**
     * Moves the visibility hooks from the current fragment to the given one, while
     * fragmentSwitcher swaps the frame contents separately. It does nothing when either fragment
     * is null or the given fragment is already current, so focusing the same tab again does not
     * call onInvisible and onVisible again.
     */
    private void switchFragment(CommonBaseFragment fragment) {
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            currentFragment.onInvisible();
            fragment.onVisible();
            currentFragment = fragment;
        }
    }

    /**
     * Fills the lineup and data tab labels and the starters and substitutes header titles
     * according to status. It then shows the starters title as the default header, which matches
     * the lineup tab shown first.
     */
    private void initTabTitles() {
        if ("0".equals(status)) {
           battleTabTitle   = "预测阵容";
           startersTitle    = "双方上次首发队员";
           substitutesTitle = "双方上次替补队员";
           dataTabTitle = "场均数据";
        } else if ("1".equals(status)) {
            battleTabTitle = "本场阵容";
            dataTabTitle = "本场数据";
            startersTitle = "双方首发队员";
            substitutesTitle = "双方替补队员";
        }
        tv_data.setText(dataTabTitle);
        tv_battle.setText(battleTabTitle);
        tv_middleTitle.setText(startersTitle);
    }

    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String status, String matchId) {
        Intent i = new Intent();
        i.setClass(context, DataAnalysisActivity.class);
        i.putExtra("status", status);
        i.putExtra("matchId", matchId);
        context.startActivity(i);
    }

    /**
     * Switches the header between the two lineup titles chosen in initTabTitles.
     */
    public void showSubstitutesTitle() {
        tv_middleTitle.setText(substitutesTitle);
    }

    public void showStartersTitle() {
        tv_middleTitle.setText(startersTitle);
    }

    @Override
    public void setHostName(String name) {
        tv_hostName.setText(name);
    }

    @Override
    public void setScoreAnalysis(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysis) {
        // Relies on dataFragment having been created in onCreate before loading began.
        dataFragment.setScoreAnalysisList(scoreAnalysis);
    }

    @Override
    public void loadGuestIcon(String guestTeamLogo) {
        GlideImageLoader.loadImage(guestTeamLogo, iv_guestIcon);
    }

    @Override
    public void loadHostIcon(String homeTeamLogo) {
        GlideImageLoader.loadImage(homeTeamLogo, iv_hostIcon);
    }

    @Override
    public void setGuestName(String awayTeamName) {
        tv_guestName.setText(awayTeamName);
    }

    /**
     * Set on back press, so that focus moving between tabs while the screen closes does not switch
     * fragments.
     */
    private boolean exiting = false;
    @Override
    public void onBackPressed() {
        exiting = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.main_activity_analysis);

        Intent i = getIntent();
        if (i != null) {
            matchId = i.getStringExtra("matchId");
            status = i.getStringExtra("status");
        }
        // The loading indicator stays up until the presenter calls reload, after either success or
        // failure.
        showLoading(false);

        // matchId goes to every fragment; the lineup fragment receives it through setPlayerId.
        battleFragment = new BattleFragment();
        battleFragment.setPlayerId(matchId);

        rankFragment = new RankFragment();
        rankFragment.setPageId(matchId);

        dataFragment = new DataFragment();
        dataFragment.setPageId(matchId);
        dataFragment.setDataType(status);

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager());
        // The lineup fragment is the first content. onVisible is called here by hand and
        // currentFragment is set, because switchFragment skips the case where there is no current
        // fragment yet.
        fragmentSwitcher.switchFragment(battleFragment, ViewIds.fl_content);
        battleFragment.onVisible();

        currentFragment = battleFragment;

        // Loading starts only after the fragments exist, because the result callbacks write into
        // them.
        presenter = new DataAnalysisPresenter(this, this);
        presenter.loadAnalysis(status, matchId);

        initTabTitles();
    }

    /**
     * Each tab focus handler acts only when its tab gains focus and the screen is not exiting. It
     * sets the header, places the fragment in the frame and then moves the visibility hooks to it.
     */
    @OnFocusChange(2131428002)
    public void onBattleFocusChange(View v, boolean hasFocus) {
        if(hasFocus && !exiting) {
            tv_score.setVisibility(View.GONE);
            tv_middleTitle.setVisibility(View.VISIBLE);
            tv_middleTitle.setText(startersTitle);

            fragmentSwitcher.switchFragment(battleFragment, ViewIds.fl_content);
            switchFragment(battleFragment);
        }
    }

    /**
     * The data tab shows the score in place of the middle title, using whatever text setScore
     * stored last.
     */
    @OnFocusChange(2131428006)
    public void onDataFocusChange(View v, boolean hasFocus) {
        if(hasFocus && !exiting) {
            tv_score.setVisibility(View.VISIBLE);
            tv_middleTitle.setVisibility(View.GONE);
            tv_score.setText(scoreText);

            fragmentSwitcher.switchFragment(dataFragment, ViewIds.fl_content);
            switchFragment(dataFragment);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the current matchId to the match analytics tracker each time the screen pauses.
        SAMatchAction.SAMatchIdAction.trackMatchCurrent(matchId);
    }

    @Override
    public void reload() {
        // Called after each load attempt; here it only hides the loading indicator.
        hideLoading();
    }

    @Override
    public void setScore(int homeTeamScore, int guestTeamScore) {
        // Status "0" gives a dashed placeholder whatever the numbers are. Status "1" turns scores
        // of 2 and 1 into "2 : 1". Any other status keeps the previous text, which starts out
        // empty.
        if ("0".equals(status)) {
            scoreText = "—— : ——";
        } else if ("1".equals(status)) {
            scoreText = String.valueOf(homeTeamScore) + " : " + String.valueOf(guestTeamScore);
        }
    }

    @OnFocusChange(2131428042)
    public void onRankFocusChange(View v, boolean hasFocus) {
        if(hasFocus && !exiting) {
            tv_score.setVisibility(View.GONE);
            tv_middleTitle.setVisibility(View.VISIBLE);
            // The rank tab always uses this fixed header title instead of one chosen in
            // initTabTitles.
            tv_middleTitle.setText("排名与交锋");

            fragmentSwitcher.switchFragment(rankFragment, ViewIds.fl_content);
            switchFragment(rankFragment);
        }

    }

    @Override
    public void setRankData(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.RankDataBean rankData, DataAnalyzeBean.DataBean.PkDataBean pkData) {
        rankFragment.setData(info, rankData, pkData);
    }

    @Override
    public void setLineup(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineup) {
        battleFragment.bindData(info, lineup);
    }

    /**
     * Created in onCreate, with this activity acting as its view.
     */
    DataAnalysisPresenter presenter;

}
