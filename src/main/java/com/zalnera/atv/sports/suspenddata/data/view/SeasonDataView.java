/*
 * Shows a two-team match panel. It fills a header with team names, logos, scores, match time and
 * league ranks, then fills goal and card counts and comparison widgets from each team's statistics
 * bean. The constructor inflates the layout into this frame, scales it and binds the annotated
 * fields. initViews then looks up the remaining widgets and sets the condensed font, and it relies
 * on the bound fields already being set. bindData can be called repeatedly. Each call rewrites
 * only the sections its input reaches, so a section whose data is missing keeps what an earlier
 * call left there.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;

import java.util.Locale;

public class SeasonDataView extends FrameLayout {

    @BindView(2131428380)
    ImageView team_icon_one;
    @BindView(2131428381)
    ImageView team_icon_two;
    @BindView(2131428389)
    TextView team_name_one;
    @BindView(2131428390)
    TextView team_name_two;

    @BindView(2131428061)
    CircleProgress pass_ball_one_progress;
    @BindView(2131428062)
    CircleProgress pass_ball_two_progress;
    @BindView(ViewIdConstants.enter_ball_num_one)
    TextView enter_ball_num_one;

    @BindView(2131428722)
    TextView yellow_card_num_one;
    @BindView(2131428190)
    TextView red_card_num_one;
    @BindView(ViewIdConstants.enter_ball_num_two)
    TextView enter_ball_num_two;
    @BindView(2131428723)
    TextView yellow_card_num_two;
    @BindView(2131428191)
    TextView red_card_num_two;
    @BindView(2131428420)
    TextView title_two;
    @BindView(2131428422)
    TextView title_two_score;
    @BindView(2131428563)
    TextView tv_no_data;
    @BindView(2131428533)
    TextView tv_homeScore;
    @BindView(2131428527)
    TextView tv_guestScore;

    /**
     * These progress widgets and the text and container views below are found with findViewById in
     * initViews instead of being bound, so unbind never clears them. Each cast fails during
     * construction if the layout holds a different view type under that id.
     */
    ComparedProgressView shootProgress;
    ComparedProgressView shootTargetProgress;
    ComparedProgressView cornerProgress;
    ComparedProgressView freeKickProgress;
    CircleProgress homePossessionProgress;
    CircleProgress guestPossessionProgress;

    TextView titleText;
    TextView homeRankText;
    TextView guestRankText;
    View titleContainer;

    public SeasonDataView(Context context) {
        this(context, null);
    }

    public SeasonDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passing this as the parent attaches the inflated layout directly to the frame. Scaling
     * happens before binding and initViews, and initViews must run after bind because it styles
     * bound fields such as title_two_score.
     */
    public SeasonDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = FrameLayout.inflate(context, LayoutRes2.sports_framelayout_season_view, this);
        SizeUtil.getInstance(SportsApplication.application).scaleView(this);
        ButterKnife.bind(SeasonDataView.this, view);

        initViews();
    }

    private void initViews() {
        shootProgress = (ComparedProgressView) findViewById(ViewIdConstants.she_men_progress);
        shootTargetProgress = (ComparedProgressView) findViewById(ViewIdConstants.she_zheng_progress);
        cornerProgress = (ComparedProgressView) findViewById(ViewIdConstants.jiao_qiu_progress);
        freeKickProgress = (ComparedProgressView) findViewById(ViewIdConstants.ren_yi_qiu_progress);
        homePossessionProgress = (CircleProgress) findViewById(ViewIdConstants.control_one_progress);
        guestPossessionProgress = (CircleProgress) findViewById(ViewIdConstants.control_two_progress);

        guestRankText = (TextView) findViewById(ViewIdConstants.team_coach_name_two);
        homeRankText = (TextView) findViewById(ViewIdConstants.team_coach_name_one);
        titleContainer = findViewById(ViewIdConstants.title_two_container);
        titleText = (TextView) findViewById(ViewIdConstants.title);

        // The rank labels start visible. A bindData call without a league rank hides them, and a
        // later call with one shows them again.
        homeRankText.setVisibility(VISIBLE);
        guestRankText.setVisibility(VISIBLE);
        // The same font asset goes on every score and count label. If the asset cannot be found,
        // createFromAsset throws and the view cannot be constructed.
        title_two_score.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

        tv_guestScore.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        tv_homeScore.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

        enter_ball_num_one.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        enter_ball_num_two.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        yellow_card_num_one.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        yellow_card_num_two.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        red_card_num_one.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        red_card_num_two.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
    }

    /**
     * data must not be null, because every section calls one of its getters. type only picks the
     * header mode. The rank and statistics sections run the same way for every type.
     */
    public void bindData(SuspendDataBean data, int type) {
        // A type of 0 shows the fixed title text and hides the title container while keeping its
        // space (INVISIBLE, not GONE). Any other value, such as 1, does the reverse and shows the
        // container that holds the match time.
        if (type == 0) {
            titleText.setText("赛季数据");
            titleText.setVisibility(VISIBLE);
            titleContainer.setVisibility(INVISIBLE);
        } else {
            titleText.setVisibility(INVISIBLE);
            titleContainer.setVisibility(VISIBLE);
        }

        SuspenTeamInfo info = data.getInfo();
        // Without team info the names, logos, scores and match time are left exactly as a previous
        // call set them.
        if (info != null) {
            String homeName = info.getHomeTeamName();
            String homeImgUrl = info.getHomeTeamLogo();//主队
            String guestName = info.getGuestTeamName();
            String guestImgUrl = info.getGuestTeamLogo();//客队

            String matchTime = info.getMatchTime();//时间
            // An empty or null name leaves the old name and its marker in place. When a name is
            // present, the home marker is drawn to the right of its text and the guest marker to
            // the left, each with the same scaled padding.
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
            // Logos are requested even when the matching name was empty. The default team icon is
            // handed to the loader for when no image is shown.
            GlideImageLoader.loadImage(getContext(), homeImgUrl, team_icon_one, SportsDrawables.default_team_icon);
            GlideImageLoader.loadImage(getContext(), guestImgUrl, team_icon_two, SportsDrawables.default_team_icon);

            // Scores are primitive ints, so they always render as digits; a score of 0 shows as
            // "0".
            int guestScore = info.getGuestTeamScore();
            int homeScore = info.getHomeTeamScore();
            tv_guestScore.setText(String.valueOf(guestScore));
            tv_homeScore.setText(String.valueOf(homeScore));
            // The match time string is set as given, with no empty check, so a null or empty value
            // blanks the label.
            title_two.setText(matchTime);
        }

        // With a rank bean present, a home rank of 3 formats as "联赛排名:3". Without one, both labels
        // become GONE and free their space. The next call that has a rank makes them visible
        // again.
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

        SuspendDataBean.DataBean homeData = data.getHomeData();
        SuspendDataBean.DataBean guestData = data.getGuestData();
        // The no-data hint is hidden first on every call, so it only stays up while both beans are
        // null. The early return then skips every statistic below, which keep their earlier
        // values.
        tv_no_data.setVisibility(GONE);
        if (homeData == null && guestData == null) {
            tv_no_data.setVisibility(VISIBLE);
            return;
        }

        // Every value starts as an empty string, so when one side's bean is null, that side's
        // fields reach the widgets as "".
        String homeJinQiu = "";
        String awayJinQiu = "";
        String homeHuangPai = "";
        String awayHuangPai = "";
        String homeHongPai = "";
        String awayHongPai = "";
        String homeShee = "";
        String awayShees = "";
        String homeTarget = "";
        String awayTarget = "";
        String homeCorner = "";
        String awayCorner = "";
        String homeFree = "";
        String awayFree = "";
        String homePossesionRate = "";
        String homePassRate = "";
        String awayossesionRate = "";
        String awayPassRate = "";

        if (homeData != null) {
            homeJinQiu = homeData.getGoalNum();
            homeHuangPai = homeData.getYellowCardNum();
            homeHongPai = homeData.getRedCardNum();
            homeShee = homeData.getShootNum();
            homeTarget = homeData.getShootTargetNum();
            homeCorner = homeData.getCornerNum();
            homeFree = homeData.getFreeNum();
            homePassRate = homeData.getPassingRate();
            homePossesionRate = homeData.getPossessionRate();
        }

        if (guestData != null) {
            awayJinQiu = guestData.getGoalNum();
            awayHuangPai = guestData.getYellowCardNum();
            awayHongPai = guestData.getRedCardNum();
            awayShees = guestData.getShootNum();
            awayTarget = guestData.getShootTargetNum();
            awayCorner = guestData.getCornerNum();
            awayFree = guestData.getFreeNum();
            awayPassRate = guestData.getPassingRate();
            awayossesionRate = guestData.getPossessionRate();
        }


        // TextUtils.isEmpty treats null and "" alike, so a missing bean or a null getter result
        // both show "0". A value of "2" is shown unchanged.
        enter_ball_num_one.setText(TextUtils.isEmpty(homeJinQiu) ? "0" : homeJinQiu);
        enter_ball_num_two.setText(TextUtils.isEmpty(awayJinQiu) ? "0" : awayJinQiu);
        yellow_card_num_one.setText(TextUtils.isEmpty(homeHuangPai) ? "0" : homeHuangPai);
        yellow_card_num_two.setText(TextUtils.isEmpty(awayHuangPai) ? "0" : awayHuangPai);
        red_card_num_one.setText(TextUtils.isEmpty(homeHongPai) ? "0" : homeHongPai);
        red_card_num_two.setText(TextUtils.isEmpty(awayHongPai) ? "0" : awayHongPai);

        // Comparison rows receive the raw strings, including "" for a missing side. How an empty
        // value is drawn is left to ComparedProgressView.
        shootProgress.setData("射门", homeShee, awayShees);
        shootTargetProgress.setData("射正", homeTarget, awayTarget);
        cornerProgress.setData("角球", homeCorner, awayCorner);
        freeKickProgress.setData("任意球", homeFree, awayFree);

        // Home circles always use the red color with false, and guest circles the blue color with
        // true. Possession and pass rate follow the same pairing.
        homePossessionProgress.setProgress(homePossesionRate, false, CircleProgress.RED_COLOR);
        guestPossessionProgress.setProgress(awayossesionRate, true, CircleProgress.BLUE_COLOR);

        pass_ball_one_progress.setProgress(homePassRate, false, CircleProgress.RED_COLOR);
        pass_ball_two_progress.setProgress(awayPassRate, true, CircleProgress.BLUE_COLOR);
    }
}
