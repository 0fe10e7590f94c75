/*
 * Shows a season leaderboard comparing the home and guest teams' leading players. The header part
 * mirrors the match panel: team names, logos and league ranks, each section updated only when its
 * data exists. bindData takes three player beans per side, for goals, passes and clearances. Each
 * bean feeds two rows: a player row that receives the whole bean, and a numeric row that receives
 * the bean's related value as a string. As in the match panel, the constructor inflates, scales
 * and binds before initViews runs its lookups.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;

import java.util.Locale;

public class SeasonListView extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in the constructor and nulled by the binding's unbind.
     */
    @BindView(2131428380)
    ImageView team_icon_one;
    @BindView(2131428381)
    ImageView team_icon_two;
    @BindView(2131428389)
    TextView team_name_one;
    @BindView(2131428390)
    TextView team_name_two;

    @BindView(2131428563)
    TextView tv_no_data;

    /**
     * Player rows take whole player beans, while the plain comparison rows below take strings.
     * Both kinds are found in initViews rather than bound.
     */
    ComparedProgressWithPlayerView goalProgress;
    ComparedProgressWithPlayerView passProgress;
    ComparedProgressWithPlayerView clearanceProgress;

    ComparedProgressView goalPercentProgress;
    ComparedProgressView tackleProgress;
    ComparedProgressView passSuccessProgress;

    TextView titleText;
    TextView homeRankText;
    TextView guestRankText;

    public SeasonListView(Context context) {
        this(context, null);
    }

    public SeasonListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs after bind so that every field, bound or looked up, is set before bindData
     * can be called.
     */
    public SeasonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = FrameLayout.inflate(context, LayoutRes2.sports_framelayout_season_list_view, this);
        SizeUtil.getInstance(SportsApplication.application).scaleView(this);
        ButterKnife.bind(SeasonListView.this, view);
        initViews();
    }

    private void initViews() {
        goalProgress = (ComparedProgressWithPlayerView) findViewById(ViewIdConstants.goal_progress);
        goalPercentProgress = (ComparedProgressView) findViewById(ViewIdConstants.goal_percent_progress);
        passProgress = (ComparedProgressWithPlayerView) findViewById(ViewIdConstants.pass_progress);
        passSuccessProgress = (ComparedProgressView) findViewById(ViewIdConstants.pass_success_progress);
        clearanceProgress = (ComparedProgressWithPlayerView) findViewById(ViewIdConstants.clearance_progress);
        tackleProgress = (ComparedProgressView) findViewById(ViewIdConstants.tackle_progress);

        // A cast here fails during construction if the layout holds another view type under that
        // id.
        guestRankText = (TextView) findViewById(ViewIdConstants.team_coach_name_two);
        homeRankText = (TextView) findViewById(ViewIdConstants.team_coach_name_one);
        titleText = (TextView) findViewById(ViewIdConstants.title);

        // The rank labels are made visible here. bindData hides them when the rank is missing and
        // shows them again when it is present.
        homeRankText.setVisibility(VISIBLE);
        guestRankText.setVisibility(VISIBLE);
    }

    /**
     * data must not be null. The title is reset on every call, while the header and rank sections
     * change only when their beans are present.
     */
    public void bindData(SuspendDataBean data) {
        titleText.setText("赛季榜单");
        SuspenTeamInfo info = data.getInfo();
        // Missing team info leaves names and logos from an earlier call. An empty name likewise
        // keeps the previous name and marker.
        if (info != null) {
            String homeName = info.getHomeTeamName();
            String homeImgUrl = info.getHomeTeamLogo();//主队
            String guestName = info.getGuestTeamName();
            String guestImgUrl = info.getGuestTeamLogo();//客队

            if (!TextUtils.isEmpty(homeName)) {
                team_name_one.setText(homeName);
                Drawable drawable = getResources().getDrawable(SportsDrawables.shape_rectangle_home);
                team_name_one.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                team_name_one.setCompoundDrawablePadding(SizeUtil.getInstance(getContext()).scaleSize(12));
            }
            if (!TextUtils.isEmpty(guestName)) {
                team_name_two.setText(guestName);
                Drawable drawable = getResources().getDrawable(SportsDrawables.shape_rectangle_guest);
                team_name_two.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                team_name_two.setCompoundDrawablePadding(SizeUtil.getInstance(getContext()).scaleSize(12));
            }
            // Logos are requested even when the names were empty, with the default team icon as
            // the fallback drawable.
            GlideImageLoader.loadImage(getContext(), homeImgUrl, team_icon_one, SportsDrawables.default_team_icon);
            GlideImageLoader.loadImage(getContext(), guestImgUrl, team_icon_two, SportsDrawables.default_team_icon);
        }

        // A present rank bean formats each side, for example a rank of 5 as "联赛排名:5", and shows
        // both labels. A missing bean hides both with GONE.
        SuspendDataBean.LeagueRankBean bean1 = data.getLeagueRank();
        if (bean1 != null) {
            int guestRank = bean1.getGuestRank();
            int homeRank = bean1.getHomeRank();
            homeRankText.setText(String.format(Locale.CHINA, "联赛排名:%d", homeRank));
            guestRankText.setText(String.format(Locale.CHINA, "联赛排名:%d", guestRank));
            homeRankText.setVisibility(VISIBLE);
            guestRankText.setVisibility(VISIBLE);
        } else {
            homeRankText.setVisibility(GONE);
            guestRankText.setVisibility(GONE);
        }

        // A null billboard leaves all three of that side's players null. Each player getter can
        // also return null on its own.
        SuspendDataBean.BillboardBean homeData = data.getHomeBillboard();
        SuspendDataBean.BillboardBean guestData = data.getGuestBillboard();

        SuspendDataBean.BillboardBean.PlayerBean homeGoal = null;
        SuspendDataBean.BillboardBean.PlayerBean homePass = null;
        SuspendDataBean.BillboardBean.PlayerBean homeClear = null;

        if (homeData != null) {
            homeGoal = homeData.getGoalPlayer();
            homePass = homeData.getPassPlayer();
            homeClear = homeData.getClearPlayer();
        }

        SuspendDataBean.BillboardBean.PlayerBean awayGoal = null;
        SuspendDataBean.BillboardBean.PlayerBean awayPass = null;
        SuspendDataBean.BillboardBean.PlayerBean awayClear = null;
        if (guestData != null) {
            awayGoal = guestData.getGoalPlayer();
            awayPass = guestData.getPassPlayer();
            awayClear = guestData.getClearPlayer();
        }

        // Each player bean is used twice: once whole in the player row, and once for its related
        // value in the next row. When a player is null, the player row receives null and the
        // numeric row receives "", so each side degrades separately.
        goalProgress.setData("进球", homeGoal, awayGoal);
        goalPercentProgress.setData("场均射门", homeGoal == null ? "" : homeGoal.getRelateValue(), awayGoal == null ? "" : awayGoal.getRelateValue());
        passProgress.setData("传球", homePass, awayPass);
        passSuccessProgress.setData("传球成功率", homePass == null ? "" : homePass.getRelateValue(), awayPass == null ? "" : awayPass.getRelateValue());
        clearanceProgress.setData("解围", homeClear, awayClear);
        tackleProgress.setData("铲球", homeClear == null ? "" : homeClear.getRelateValue(), awayClear == null ? "" : awayClear.getRelateValue());
    }
}
