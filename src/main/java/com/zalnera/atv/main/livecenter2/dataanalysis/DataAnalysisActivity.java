/*
 * Shows a match analysis screen with three tabs, battle, data and rank, that swap fragments in
 * fl_content as each tab TextView gains focus. onCreate reads status and matchId from the intent,
 * builds the three fragments and shows the battle one first. It then has DataAnalysisPresenter
 * load the analysis, and the presenter answers through the DataAnalysisView overrides, which hand
 * each part to a header view or a fragment. status picks the tab titles, the middle title and the
 * score wording. The focus handlers share currentFragment and backPressed, so only one fragment
 * holds the visible callbacks and focus changes stop once back is pressed.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis;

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

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.base.FragmentSwitcher;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.dataanalysis.battle.BattleFragment;
import com.zalnera.atv.main.livecenter2.dataanalysis.data.DataFragment;
import com.zalnera.atv.main.livecenter.dataanalysis.rank.RankFragment;

import java.util.List;

public class DataAnalysisActivity extends com.zalnera.atv.common.base.CommonBaseActivity implements DataAnalysisView {

    @BindView(R2.id.tv_battle)
    TextView tv_battle;

    @BindView(R2.id.tv_data)
    TextView tv_data;

    @BindView(R2.id.tv_rank)
    TextView tv_rank;

    @BindView(R2.id.tv_hostName)
    TextView tv_hostName;

    @BindView(R2.id.tv_score)
    TextView tv_score;

    @BindView(R2.id.tv_middleTitle)
    TextView tv_middleTitle;

    @BindView(R2.id.tv_guestName)
    TextView tv_guestName;

    @BindView(R2.id.iv_hostIcon)
    ImageView iv_hostIcon;

    @BindView(R2.id.iv_guestIcon)
    ImageView iv_guestIcon;

    @BindView(R2.id.fl_content)
    FrameLayout fl_content;

    /**
     * Created in onCreate with this activity as both Context and view, so results come back
     * through the DataAnalysisView overrides below.
     */
    DataAnalysisPresenter presenter;

    RankFragment rankFragment = null;
    DataFragment dataFragment = null;
    BattleFragment battleFragment = null;
    /**
     * Fragment that last got onVisible; switchFragment uses it to send onInvisible to the right
     * one. Starts as battleFragment.
     */
    private CommonBaseFragment currentFragment;

    private String matchId;

    /**
     * Taken from the intent; "0" and "1" choose the wording in setupTitles and updateScore, and
     * any other value leaves those strings empty.
     */
    private String status;

    /**
     * Built by updateScore but only written to tv_score when the data tab gains focus, so a score
     * that arrives later appears on that tab's next focus.
     */
    private String scoreText = "";
    private String battleTitle = "";
    private String dataTitle = "";
    private String scoreTitle = "";
    private String substituteTitle = "";


    FragmentSwitcher fragmentSwitcher = null;

    @OnFocusChange(R2.id.tv_battle)
    public void onBattleFocusChange(View view, boolean focused) {
        // Lost-focus events, and any event after back was pressed, are ignored; the battle tab
        // hides the score and shows the starters title instead.
        if (focused && !backPressed) {
            tv_score.setVisibility(View.GONE);
            tv_middleTitle.setVisibility(View.VISIBLE);
            tv_middleTitle.setText(scoreTitle);
            // fragmentSwitcher gets the fragment and container id, and the private switchFragment
            // separately moves the onInvisible/onVisible calls, so each tab makes both calls.
            fragmentSwitcher.switchFragment(battleFragment, ViewIds.fl_content);
            switchFragment(battleFragment);
        }
    }

    @OnFocusChange(R2.id.tv_data)
    public void onDataFocusChange(View view, boolean focused) {
        // The data tab is the only one that shows tv_score, filled from the cached scoreText.
        if (focused && !backPressed) {
            tv_score.setVisibility(View.VISIBLE);
            tv_middleTitle.setVisibility(View.GONE);
            tv_score.setText(scoreText);
            fragmentSwitcher.switchFragment(dataFragment, ViewIds.fl_content);
            switchFragment(dataFragment);
        }
    }

    @OnFocusChange(R2.id.tv_rank)
    public void onRankFocusChange(View view, boolean focused) {
        if (focused && !backPressed) {
            tv_score.setVisibility(View.GONE);
            tv_middleTitle.setVisibility(View.VISIBLE);
            // The rank tab uses a fixed middle title instead of one chosen by status.
            tv_middleTitle.setText("排名与交锋");
            fragmentSwitcher.switchFragment(rankFragment, ViewIds.fl_content);
            switchFragment(rankFragment);
        }
    }

    /**
     * With status "1" the current-match wording is used; with an unknown status all four titles
     * stay empty strings and the tabs show blank text.
     */
    private void setupTitles() {
        if ("0".equals(status)) {
            battleTitle = "预测阵容";
            scoreTitle = "双方上次首发队员";
            substituteTitle = "双方上次替补队员";
            dataTitle = "场均数据";
        } else if ("1".equals(status)) {
            battleTitle = "本场阵容";
            dataTitle = "本场数据";
            scoreTitle = "双方首发队员";
            substituteTitle = "双方替补队员";
        }
        tv_data.setText(dataTitle);
        tv_battle.setText(battleTitle);
        tv_middleTitle.setText(scoreTitle);
    }

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, String status, String matchId) {
        Intent intent = new Intent();
        intent.setClass(context, DataAnalysisActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    /**
     * Puts the substitutes wording from setupTitles in the middle title; showScoreTitle puts the
     * starters wording back.
     */
    public void showSubstituteTitle() {
        tv_middleTitle.setText(substituteTitle);
    }

    public void showScoreTitle() {
        tv_middleTitle.setText(scoreTitle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.main_activity_analysis);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so without extras matchId and status
        // reach the fragments and the presenter as null.
        if (intent != null) {
            matchId = intent.getStringExtra("matchId");
            status = intent.getStringExtra("status");
        }

        showLoading(false);

        // The fragments are created before loadAnalysis because the presenter's callbacks pass
        // data straight into them.
        battleFragment = new BattleFragment();
        battleFragment.setPlayerId(matchId);

        rankFragment = new RankFragment();
        rankFragment.setPageId(matchId);

        dataFragment = new DataFragment();
        dataFragment.setPageName(matchId);
        dataFragment.setAnalysisType(status);

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager());
        // The battle tab is the start page, so it is shown, marked visible and recorded as
        // currentFragment directly, as onBattleFocusChange would do.
        fragmentSwitcher.switchFragment(battleFragment, ViewIds.fl_content);
        battleFragment.onVisible();
        currentFragment = battleFragment;

        presenter = new DataAnalysisPresenter(this, this);
        presenter.loadAnalysis(status, matchId);

        setupTitles();
    }

    @Override
    public void setHostName(String name) {
        tv_hostName.setText(name);
    }

    @Override
    public void showScoreAnalysis(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysis) {
        dataFragment.setScoreAnalysisList(scoreAnalysis);
    }

    @Override
    public void loadGuestIcon(String guestIcon) {
        GlideImageLoader.loadImage(guestIcon, iv_guestIcon);
    }

    @Override
    public void loadHostIcon(String hostIcon) {
        GlideImageLoader.loadImage(hostIcon, iv_hostIcon);
    }

    @Override
    public void setGuestName(String name) {
        tv_guestName.setText(name);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void updateScore(int homeScore, int guestScore) {
        // Only caches text: status "0" gives placeholder dashes whatever the numbers, status "1"
        // turns 2 and 1 into "2 : 1", and other statuses keep the previous text.
        if ("0".equals(status)) {
            scoreText = "—— : ——";
        } else if ("1".equals(status)) {
            scoreText = String.valueOf(homeScore) + " : " + String.valueOf(guestScore);
        }
    }

    @Override
    public void showRankData(DataAnalyzeBean.DataBean.InfoBean infoBean,
                             DataAnalyzeBean.DataBean.RankDataBean rankData,
                             DataAnalyzeBean.DataBean.PkDataBean pkData) {
        rankFragment.setData(infoBean, rankData, pkData);
    }

    private boolean backPressed = false;

    @Override
    public void onBackPressed() {
        // Set before super so focus changes fired while the activity closes are dropped by the
        // three focus handlers.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void showLineup(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineup) {
        battleFragment.bindData(info, lineup);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports matchId to the analytics tracker each time the screen is paused.
        SAMatchAction.SAMatchIdAction.trackMatchCurrent(matchId);
    }

    private void switchFragment(CommonBaseFragment newFragment) {
        // Returns early when either fragment is null or the tab is already current, so refocusing
        // a tab never sends onInvisible and then onVisible to the same fragment.
        if (null == currentFragment || null == newFragment || currentFragment == newFragment) return;
        currentFragment.onInvisible();
        newFragment.onVisible();
        currentFragment = newFragment;
    }
}
