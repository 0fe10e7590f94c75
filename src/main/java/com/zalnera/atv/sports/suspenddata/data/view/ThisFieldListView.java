/*
 * Shows one match's leaderboard panel: both teams' names, logos and league ranks, plus four
 * compared-player rows for shots, passes, steals and fouls. The constructor inflates the layout,
 * scales it and binds its children in two ways: ThisFieldListView_ViewBinding fills the annotated
 * fields through ButterKnife, and bindViews fills the rest with findViewById. fillData is then
 * called with a SuspendDataBean. It writes every section from that bean and switches between the
 * stat rows and a no-data label.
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
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.R2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.ImageLoader;

import java.util.Locale;

/**
 * Builds its own content from a layout resource, so it can be used from code or from XML with no
 * children of its own.
 */
public class ThisFieldListView extends FrameLayout {

    /**
     * These seven fields are not annotated, so ButterKnife leaves them alone; bindViews assigns
     * them by id after inflation.
     */
    TextView titleView;
    TextView homeRankView;
    TextView guestRankView;

    ComparedProgressWithPlayerView goalProgress;
    ComparedProgressWithPlayerView passProgress;
    ComparedProgressWithPlayerView stealProgress;
    ComparedProgressWithPlayerView foulProgress;
    /**
     * Assigned by ThisFieldListView_ViewBinding when ButterKnife.bind runs in the constructor, and
     * cleared by its unbind.
     */
    @BindView(R2.id.team_icon_one)
    ImageView team_icon_one;
    @BindView(R2.id.team_name_one)
    TextView team_name_one;
    @BindView(R2.id.team_icon_two)
    ImageView team_icon_two;
    @BindView(R2.id.team_name_two)
    TextView team_name_two;
    @BindView(R2.id.tv_no_data)
    TextView tv_no_data;

    public ThisFieldListView(Context context) {
        this(context, null);
    }

    public ThisFieldListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated into this frame before ButterKnife.bind or
     * findViewById can find its children, so both run after inflate.
     */
    public ThisFieldListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the parent attaches the inflated children directly to this FrameLayout,
        // and the returned root is the view handed to ButterKnife.
        View root = FrameLayout.inflate(context, LayoutRes2.sports_framelayout_this_field_list_view, this);
        SizeUtil.getInstance(SportsApplication.application).scaleView(this);
        ButterKnife.bind(this,  root);
        bindViews();
    }

    private void bindViews() {
        goalProgress = findViewById(ViewIdConstants.goal_progress);
        passProgress = findViewById(ViewIdConstants.pass_progress);
        stealProgress = findViewById(ViewIdConstants.steal_progress);
        foulProgress = findViewById(ViewIdConstants.foul_progress);
        guestRankView = findViewById(ViewIdConstants.team_coach_name_two);
        homeRankView = findViewById(ViewIdConstants.team_coach_name_one);
        titleView = findViewById(ViewIdConstants.title);
        // The rank labels start visible; fillData hides both again when the bean carries no league
        // rank.
        homeRankView.setVisibility(VISIBLE);
        guestRankView.setVisibility(VISIBLE);
    }

    /**
     * data must be non-null, since getInfo is called on it before any check; each section of the
     * bean (info, league rank, billboards) is null-checked separately.
     */
    public void fillData(SuspendDataBean data) {
        titleView.setText("本场榜单");
        SuspenTeamInfo info = data.getInfo();
        // With no team info, the names and logos keep whatever an earlier call or the layout left
        // in them.
        if (info != null){
            String homeTeamName = info.getHomeTeamName();
            String homeTeamLogo = info.getHomeTeamLogo();
            String guestTeamName = info.getGuestTeamName();
            String guestTeamLogo = info.getGuestTeamLogo();
            // An empty or null name leaves the previous text and adds no colour marker.
            if (!TextUtils.isEmpty(homeTeamName)) {
                team_name_one.setText(homeTeamName);
                Drawable drawable = getResources().getDrawable(SportsDrawables.shape_rectangle_home);
                // The home marker sits at the right of the home name and the guest marker at the
                // left of the guest name, so both markers sit between the two names.
                team_name_one.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // The gap of 12 goes through scaleSize, so it follows the same scaling that was
                // applied to the layout in the constructor.
                team_name_one.setCompoundDrawablePadding(SizeUtil.getInstance(getContext()).scaleSize(12));
            }
            if (!TextUtils.isEmpty(guestTeamName)) {
                team_name_two.setText(guestTeamName);
                Drawable drawable = getResources().getDrawable(SportsDrawables.shape_rectangle_guest);
                team_name_two.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                team_name_two.setCompoundDrawablePadding(SizeUtil.getInstance(getContext()).scaleSize(12));
            }

            // The logo URLs are passed even when null or empty, with default_team_icon as the
            // fallback image resource.
            ImageLoader.loadImage(getContext(),homeTeamLogo,team_icon_one,SportsDrawables.default_team_icon);
            ImageLoader.loadImage(getContext(),guestTeamLogo,team_icon_two,SportsDrawables.default_team_icon);
        }

        SuspendDataBean.LeagueRankBean rank = data.getLeagueRank();
        if(rank != null) {
            int guestRank = rank.getGuestRank();
            int homeRank = rank.getHomeRank();
            // Both ranks use the same prefix and are shown next to each other; a home rank of 3,
            // for example, becomes the prefix followed by "3".
            homeRankView.setText(String.format(Locale.CHINA, "联赛排名:%d", homeRank));
            guestRankView.setText(String.format(Locale.CHINA, "联赛排名:%d", guestRank));
            homeRankView.setVisibility(VISIBLE);
            guestRankView.setVisibility(VISIBLE);
        } else {
            homeRankView.setVisibility(GONE);
            guestRankView.setVisibility(GONE);
        }
        SuspendDataBean.BillboardBean homeBillboard = data.getHomeBillboard();
        SuspendDataBean.BillboardBean guestBillboard = data.getGuestBillboard();

        // The stat rows are hidden only when both billboards are missing; if one side is present,
        // the other side's players stay null and are passed to setData as null.
        if(homeBillboard == null && guestBillboard == null){
            tv_no_data.setVisibility(View.VISIBLE);
            goalProgress.setVisibility(GONE);
            passProgress.setVisibility(GONE);
            stealProgress.setVisibility(GONE);
            foulProgress.setVisibility(View.GONE);
        }else{
            tv_no_data.setVisibility(View.GONE);
            goalProgress.setVisibility(VISIBLE);
            passProgress.setVisibility(VISIBLE);
            stealProgress.setVisibility(VISIBLE);
            foulProgress.setVisibility(View.VISIBLE);
            SuspendDataBean.BillboardBean.PlayerBean homeShotPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean homePassPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean homeStealPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean homeFoulPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean guestShotPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean guestPassPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean guestStealPlayer = null;
            SuspendDataBean.BillboardBean.PlayerBean guestFoulPlayer = null;

            if (homeBillboard != null) {
                homeShotPlayer = homeBillboard.getShotPlayer();
                homePassPlayer = homeBillboard.getPassPlayer();
                homeStealPlayer = homeBillboard.getStealPlayer();
                homeFoulPlayer = homeBillboard.getFoulPlayer();
            }
            if(guestBillboard != null) {
                guestShotPlayer = guestBillboard.getShotPlayer();
                guestPassPlayer = guestBillboard.getPassPlayer();
                guestStealPlayer = guestBillboard.getStealPlayer();
                guestFoulPlayer = guestBillboard.getFoulPlayer();
            }

            // Each row gets its label text plus the home and the guest player for that stat,
            // matched by getter: shot, pass, steal and foul.
            goalProgress.setData("射门",homeShotPlayer,guestShotPlayer);
            passProgress.setData("传球",homePassPlayer,guestPassPlayer);
            stealProgress.setData("抢断",homeStealPlayer,guestStealPlayer);
            foulProgress.setData("犯规",homeFoulPlayer,guestFoulPlayer);
        }
    }
}
