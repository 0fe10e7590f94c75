/*
 * Builds the head-to-head panel for a match: both teams' names, logos and league ranks, a win,
 * draw and loss tally, and up to five past meetings shown as HistoryBattleItemView rows. The
 * constructor inflates the layout, binds fields through HistoryBattleView_ViewBinding, scales the
 * tree, and then sets fonts and visibility. That order matters because bindViews reads bound
 * fields. setData takes one SuspendDataBean and updates each section only when its part of the
 * bean is present. Sections missing from a later bean keep what an earlier call showed, except the
 * rank lines, which are hidden, and the no-data text, which is shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.R2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;

import java.util.List;
import java.util.Locale;

/**
 * Description 历史交锋
 */
public class HistoryBattleView extends FrameLayout {


    /**
     * These fields are filled by HistoryBattleView_ViewBinding, which looks each one up by its
     * ViewIdConstants id.
     */
    @BindView(ViewIdConstants.item_container)
    LinearLayout item_container;
    @BindView(R2.id.score_equal)
    TextView score_equal;
    @BindView(R2.id.score_one)
    TextView score_one;
    @BindView(R2.id.score_two)
    TextView score_two;
    @BindView(R2.id.team_coach_name_one)
    TextView team_coach_name_one;
    @BindView(R2.id.team_coach_name_two)
    TextView team_coach_name_two;
    @BindView(R2.id.team_icon_one)
    ImageView team_icon_one;
    @BindView(R2.id.team_icon_two)
    ImageView team_icon_two;
    @BindView(R2.id.team_name_one)
    TextView  team_name_one;
    @BindView(R2.id.team_name_two)
    TextView  team_name_two;
    @BindView(R2.id.title)
    TextView  title;
    @BindView(R2.id.tv_no_data)
    TextView tv_no_data;

    public HistoryBattleView(Context context) {
        this(context, null);
    }

    public HistoryBattleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryBattleView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = FrameLayout.inflate(context, LayoutRes2.sports_framelayout_history_battle_view, this);
        // Binding must come before scaleView and bindViews, since bindViews dereferences the bound
        // rank and score fields.
        ButterKnife.bind(this, view);
        SizeUtil.getInstance(SportsApplication.application).scaleView(this);
        bindViews();
    }

    /**
     * title is reassigned here with findViewById after binding. The ranking lines are made visible
     * here, and setData can later hide or show them.
     */
    private void bindViews() {
        title =  ((TextView) findViewById(ViewIdConstants.title));
        team_coach_name_one.setVisibility(VISIBLE);
        team_coach_name_two.setVisibility(VISIBLE);

        score_two.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

        score_one.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        score_equal.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

    }


    public void setData(SuspendDataBean data) {

        // A null bean changes nothing, and the panel keeps whatever it showed before.
        if (data==null){
            return;
        }
        // The title is set on every non-null call, whatever the bean holds.
        title.setText("历史交锋");

        SuspenTeamInfo info = data.getInfo();
        if (info!=null){
            String homeTeamName = info.getHomeTeamName();
            String homeTeamLogo = info.getHomeTeamLogo();
            String guestTeamName = info.getGuestTeamName();
            String guestTeamLogo = info.getGuestTeamLogo();

            // The name and its side marker are set only for a non-empty name; the home marker sits
            // right of the name and the guest marker left of it, each 12 scaled units away.
            if (!TextUtils.isEmpty(homeTeamName)) {
                team_name_one.setText(homeTeamName);

                Drawable shape_rectangle_home = getResources().getDrawable(SportsDrawables.shape_rectangle_home);
                team_name_one.setCompoundDrawablesWithIntrinsicBounds(null,null,shape_rectangle_home,null);
                team_name_one.setCompoundDrawablePadding(SizeUtil.getInstance(getContext()).getScaledSize(12));
            }
            if (!TextUtils.isEmpty(guestTeamName)) {
                team_name_two.setText(guestTeamName);
                Drawable shape_rectangle_guest = getResources().getDrawable(SportsDrawables.shape_rectangle_guest);
                team_name_two.setCompoundDrawablesWithIntrinsicBounds(shape_rectangle_guest,null,null,null);
                team_name_two.setCompoundDrawablePadding(SizeUtil.getInstance(getContext()).getScaledSize(12));
            }

            // Logos load whenever info exists, even for an empty URL, with the default team icon
            // drawable passed along.
            GlideImageLoader.loadImage(getContext(),homeTeamLogo,team_icon_one,SportsDrawables.default_team_icon);
            GlideImageLoader.loadImage(getContext(),guestTeamLogo,team_icon_two,SportsDrawables.default_team_icon);
        }


        SuspendDataBean.LeagueRankBean leagueRank = data.getLeagueRank();
        if (leagueRank!=null){

            int team_ranking_one_number = leagueRank.getHomeRank();
            int team_ranking_two_number = leagueRank.getGuestRank();

            // The rank is formatted with Locale.CHINA: rank 3 gives 联赛排名:3.
            team_coach_name_one.setText(String.format(Locale.CHINA,"联赛排名:%d",team_ranking_one_number));
            team_coach_name_two.setText(String.format(Locale.CHINA,"联赛排名:%d",team_ranking_two_number));
            // These are made visible again because a previous call without a rank may have hidden
            // them.
            team_coach_name_one.setVisibility(VISIBLE);
            team_coach_name_two.setVisibility(VISIBLE);
        }else {
            // Hidden here until a later call carries a rank.
            team_coach_name_one.setVisibility(GONE);
            team_coach_name_two.setVisibility(GONE);
        }

        SuspendDataBean.HomeAgainstResultBean homeAgainstResult = data.getHomeAgainstResult();

        if (homeAgainstResult!=null){
            int draw = homeAgainstResult.getDraw();
            int lose = homeAgainstResult.getLose();
            int win = homeAgainstResult.getWin();

            // Win, draw and lose from the bean go to the left, middle and right counters.
            score_one.setText(String.valueOf(win));
            score_equal.setText(String.valueOf(draw));
            score_two.setText(String.valueOf(lose));
        }


        //item
        List<SuspendDataBean.HistoryAgainstBean> historyAgainstList = data.getHistoryAgainst();
        if (historyAgainstList!=null){
            // Old rows are removed first so repeated calls don't stack rows; an empty list leaves
            // the container empty with the no-data text hidden.
            item_container.removeAllViews();
            tv_no_data.setVisibility(GONE);
            // At most five rows are shown: a list of 8 shows its first 5, and a list of 3 shows
            // all 3.
            for (int i=0;i<historyAgainstList.size()&&i<5;i++){
                SuspendDataBean.HistoryAgainstBean historyAgainstBean = historyAgainstList.get(i);

                // Each row is a new view that inflates and scales itself in its own constructor.
                HistoryBattleItemView itemView = new HistoryBattleItemView(getContext());
                itemView.setData(historyAgainstBean);
                item_container.addView(itemView);
            }
        }else {
            // Only a null list shows the no-data text; a later non-null list hides it again.
            tv_no_data.setVisibility(VISIBLE);
        }


    }
}
