/*
 * Shows a match's data-analysis panel: a points ranking of the home and guest teams in a list, and
 * a head-to-head bar split into win, draw and loss segments sized by their counts. bindData is the
 * entry point. It stores the team info, fills the ranking through setRankData, sets both logos and
 * names, then either draws the bar through setConfrontationData or switches to an empty state.
 * With clicks enabled each panel is clickable and an empty panel is hidden outright; without
 * clicks the titles are hidden and an empty panel shows a no-data text. Focus on either panel
 * starts a shimmer, a bounce animation, a visible border and a white title.
 */
package com.ixraren.tvsports.detail.confrontation;

import com.zalnera.atv.sports.detail.confrontation.ConfrontationAdapter;
import com.zalnera.atv.sports.detail.confrontation.ConfrontationItem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.SportsApplication;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.detail.DetailFragment;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.view.CompetitionDataRecyclerView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

public class ConfrontationLayout extends LinearLayout {
    private Context context;

    /**
     * This is the only constructor that builds the content. clickEnabled has to be set before
     * initViews, which uses it to pick click listeners or the non-clickable layout, and
     * setupAdapter needs the list that initViews finds. Building the view through the other
     * constructors leaves every view field null.
     */
    public ConfrontationLayout(Context context, boolean clickEnabled) {
        this(context, null);
        this.clickEnabled = clickEnabled;
        this.context = context;
        initViews(context);
        setupAdapter();
    }

    public ConfrontationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfrontationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Backing list shared with the adapter. setRankData appends the home and guest rows to it and
     * never clears it.
     */
    private List<ConfrontationItem> confrontationItems = new ArrayList<>();
    private ConfrontationAdapter adapter;

    /**
     * Turns focus on or off for both panels at once, including in touch mode.
     */
    public void setFocus(boolean focus) {
        rankingLayout.setFocusable(focus);
        rankingLayout.setFocusableInTouchMode(focus);
        confrontationLayout.setFocusable(focus);
        confrontationLayout.setFocusableInTouchMode(focus);
    }

    private CompetitionDataRecyclerView rankingRecyclerView;//积分排名
    private RelativeLayout rankingLayout;//积分排名
    private TextView notRankingText;//无积分排名
    private View rankingFocusBorder;//积分排名边框

    /**
     * Bars of the head-to-head split: blue for wins, green for draws, red for losses, each with a
     * matching label text.
     */
    private RelativeLayout blueLayout;
    private RelativeLayout greenLayout;
    private RelativeLayout redLayout;
    private TextView blueText;
    private TextView greenText;
    private TextView redText;

    private RelativeLayout confrontationLayout;//历史交锋
    private TextView notConfrontationText;//无数据
    private View confrontationFocusBorder;//历史交锋边框
    private TextView homeTeamName;
    private TextView guestTeamName;
    private ImageView homeTeamLogo;
    private ImageView guestTeamLogo;

    private LinearLayout confrontationDataLayout;
    private TextView confrontationCountText;

    private TextView rankingTitleView;
    private TextView confrontationTitleView;

    private boolean clickEnabled = false;

    /**
     * Shows the two ranking rows, or an empty state when rankInfo is null, either team is null, or
     * every ranking field is blank. teamInfo must already be set, as bindData does first, because
     * the row names come from it rather than from rankInfo.
     */
    public void setRankData(DataAnalysisInfo.RankInfo rankInfo) {
        if (rankInfo != null) {
            DataAnalysisInfo.RankInfo.HomeTeam homeTeam = rankInfo.getHome();
            DataAnalysisInfo.RankInfo.GuestTeam guestTeam = rankInfo.getGuest();
            if (homeTeam != null && guestTeam != null) {
                if (isRankingEmpty(homeTeam, guestTeam)) {
                    showRankingEmpty();
                } else {
                    notRankingText.setVisibility(GONE);
                    rankingRecyclerView.setVisibility(VISIBLE);
                    // The home row is added before the guest row, so the adapter lists them in
                    // that order.
                    ConfrontationItem item1 = new ConfrontationItem(teamInfo.getHomeTeam().getTeamName(),
                            homeTeam.getRanking(), homeTeam.getWinNum(), homeTeam.getLoseNum(), homeTeam.getDrawNum(), homeTeam.getScore());
                    ConfrontationItem item2 = new ConfrontationItem(teamInfo.getGuestTeam().getTeamName(),
                            guestTeam.getRanking(), guestTeam.getWinNum(), guestTeam.getLoseNum(), guestTeam.getDrawNum(), guestTeam.getScore());
                    confrontationItems.add(item1);
                    confrontationItems.add(item2);
                    adapter.notifyDataSetChanged();
                }
            } else {
                showRankingEmpty();
            }
        } else {
            showRankingEmpty();
        }
    }

    private void initViews(Context context) {
        // Inflates into this layout itself, so the views found below are children of this
        // LinearLayout.
        LinearLayout.inflate(context, R.layout.fragment_detail_confrontation, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rankingRecyclerView = findViewById(ViewIdConstants.ranking_recyclerview);
        rankingRecyclerView.setLayoutManager(layoutManager);
        // The list is not focusable, so D-pad focus lands on rankingLayout, whose focus listener
        // draws the border.
        rankingRecyclerView.setFocusable(false);

        //积分排名布局
        rankingLayout = findViewById(ViewIdConstants.ranking_layout);
        notRankingText = findViewById(ViewIdConstants.not_ranking_txt);
        rankingFocusBorder = findViewById(ViewIdConstants.ranking_focus_border);
        rankingTitleView = findViewById(ViewIdConstants.ranking_title_view);

        blueLayout = findViewById(ViewIdConstants.blue_relativelayout);
        greenLayout = findViewById(ViewIdConstants.green_relativelayout);
        redLayout = findViewById(ViewIdConstants.red_relativelayout);
        blueText = findViewById(ViewIdConstants.blue_text);
        greenText = findViewById(ViewIdConstants.green_text);
        redText = findViewById(ViewIdConstants.red_text);

        //历史交锋布局
        confrontationLayout = findViewById(ViewIdConstants.confrontation_layout);
        confrontationFocusBorder = findViewById(ViewIdConstants.confrontation_focus_border);
        homeTeamName = findViewById(ViewIdConstants.home_team_name);
        homeTeamLogo = findViewById(ViewIdConstants.home_team_logo);
        guestTeamName = findViewById(ViewIdConstants.guest_team_name);
        guestTeamLogo = findViewById(ViewIdConstants.guest_team_logo);

        notConfrontationText = findViewById(ViewIdConstants.not_confrontation_txt);
        confrontationDataLayout = findViewById(ViewIdConstants.confrontation_data_layout);
        confrontationTitleView = findViewById(ViewIdConstants.confrontation_title_view);
        confrontationCountText = findViewById(ViewIdConstants.confrontation_count_txt);
        confrontationShimmer = findViewById(ViewIdConstants.confrontation_shimmer);
        rankingShimmer = findViewById(ViewIdConstants.ranking_shimmer);

        // On focus the panel's shimmer starts, a bounce animation plays, the border appears and
        // the title turns white. On losing focus the running animation is cancelled before the
        // default one plays, the border is hidden and the title returns to the dimmed
        // white_ffffff_60 colour.
        rankingLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (rankingShimmer != null) {
                        rankingShimmer.startShimmer();
                    }
                    BounceAnimHelper.getInstance().playFocusBounceAnimation(rankingLayout, rankingFocusBorder, null, null, null);
                    rankingFocusBorder.setVisibility(VISIBLE);
                    rankingTitleView.setTextColor(SportsApplication.application.getResources().getColor(ColorRes.white));
                } else {
                    if (rankingShimmer != null) {
                        rankingShimmer.stopShimmer();
                    }
                    BounceAnimHelper.getInstance().cancelCurrentAnimation();
                    BounceAnimHelper.getInstance().playDefaultFocusInAnimation(rankingLayout, rankingFocusBorder, null, null, null);
                    rankingFocusBorder.setVisibility(INVISIBLE);
                    rankingTitleView.setTextColor(SportsApplication.application.getResources().getColor(ColorRes.white_ffffff_60));
                }
            }
        });
        // Same focus treatment for the head-to-head panel, using its own shimmer, border and
        // title.
        confrontationLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (confrontationShimmer != null) {
                        confrontationShimmer.startShimmer();
                    }
                    BounceAnimHelper.getInstance().playFocusBounceAnimation(confrontationLayout, confrontationFocusBorder, null, null, null);
                    confrontationFocusBorder.setVisibility(VISIBLE);
                    confrontationTitleView.setTextColor(SportsApplication.application.getResources().getColor(ColorRes.white));
                } else {
                    if (confrontationShimmer != null) {
                        confrontationShimmer.stopShimmer();
                    }
                    BounceAnimHelper.getInstance().cancelCurrentAnimation();
                    BounceAnimHelper.getInstance().playDefaultFocusInAnimation(confrontationLayout, confrontationFocusBorder, null, null, null);
                    confrontationFocusBorder.setVisibility(INVISIBLE);
                    confrontationTitleView.setTextColor(SportsApplication.application.getResources().getColor(ColorRes.white_ffffff_60));
                }
            }
        });
        // Both panels open the same data analysis page. The context must be a DetailActivity
        // whose first page is a DetailFragment, or the casts throw.
        if(clickEnabled){
            rankingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DetailFragment) ((DetailActivity) context).pageFragments.get(0)).loadDataAnalysis(true,2,"1");
                }
            });
            confrontationLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DetailFragment) ((DetailActivity) context).pageFragments.get(0)).loadDataAnalysis(true,2,"1");
                }
            });
        }else{
            // Without clicks the ranking title is removed from the layout, while the head-to-head
            // title keeps its space. The ranking panel gets a top margin of 7 scaled pixels.
            rankingTitleView.setVisibility(GONE);
            confrontationTitleView.setVisibility(INVISIBLE);
            // These params are built from the old width and height only, so layout rules and
            // margins on the previous params are not carried over.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rankingLayout.getLayoutParams());
            layoutParams.setMargins(0, SizeUtil.getInstance(getContext()).scaleWidthPx(7), 0, 0);
            rankingLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * True only when all ten fields of both teams are null or empty. Any single filled field, even
     * one holding only whitespace, makes the ranking show.
     */
    private static boolean isRankingEmpty(DataAnalysisInfo.RankInfo.HomeTeam homeTeam, DataAnalysisInfo.RankInfo.GuestTeam guestTeam) {
        return  (homeTeam.getRanking() == null || homeTeam.getRanking().isEmpty()) &&
                (homeTeam.getDrawNum() == null || homeTeam.getDrawNum().isEmpty()) &&
                (homeTeam.getLoseNum() == null || homeTeam.getLoseNum().isEmpty()) &&
                (homeTeam.getScore() == null || homeTeam.getScore().isEmpty()) &&
                (homeTeam.getWinNum() == null || homeTeam.getWinNum().isEmpty()) &&

                (guestTeam.getRanking() == null || guestTeam.getRanking().isEmpty()) &&
                (guestTeam.getDrawNum() == null || guestTeam.getDrawNum().isEmpty()) &&
                (guestTeam.getLoseNum() == null || guestTeam.getLoseNum().isEmpty()) &&
                (guestTeam.getScore() == null || guestTeam.getScore().isEmpty()) &&
                (guestTeam.getWinNum() == null || guestTeam.getWinNum().isEmpty());
    }

    /**
     * With clicks enabled the ranking panel and its title are removed from the layout. Otherwise
     * the panel stays and shows its no-data text in place of the list.
     */
    private void showRankingEmpty() {
        if(clickEnabled){
            rankingTitleView.setVisibility(GONE);
            rankingLayout.setVisibility(GONE);
        }else{
            notRankingText.setVisibility(VISIBLE);
            rankingRecyclerView.setVisibility(GONE);
        }
    }

    private void showConfrontationEmpty() {
        if(clickEnabled){
            confrontationTitleView.setVisibility(GONE);
            confrontationLayout.setVisibility(GONE);
            // With the head-to-head panel gone, the ranking focus border gets negative margins of
            // 8, 17, 8 and 12 scaled pixels (left, top, right, bottom), so it extends past the
            // panel on every side.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rankingFocusBorder.getLayoutParams());
            layoutParams.setMargins(SizeUtil.getInstance(getContext()).scaleWidthPx(-8), SizeUtil.getInstance(getContext()).scaleWidthPx(-17),
                    SizeUtil.getInstance(getContext()).scaleWidthPx(-8), SizeUtil.getInstance(getContext()).scaleWidthPx(-12));
            rankingFocusBorder.setLayoutParams(layoutParams);
        }else{
            // In non-clickable mode the panel stays and shows the no-data text instead of the bar.
            notConfrontationText.setVisibility(VISIBLE);
            confrontationDataLayout.setVisibility(GONE);
        }

    }

    /**
     * Each parse method returns the count and, as a side effect, writes the label field that
     * setConfrontationData shows at its end. Parsing through Double accepts decimal strings and
     * truncates them: "3.0" or "3.9" gives 3. Null or empty input gives 0 and a "-" label; text
     * that is not a number throws NumberFormatException.
     */
    private int parseLose(String lose) {
        int loseInt = 0;
        if (lose != null && !lose.isEmpty())
        {
            loseInt = Double.valueOf(lose).intValue();
            loseText = loseInt + "胜";
        }else{
            loseText = "-";
        }
        return loseInt;
    }

    private int parseDraw(String draw) {
        int drawInt = 0;
        if (draw != null && !draw.isEmpty())
        {
            drawInt = Double.valueOf(draw).intValue();
            drawText = drawInt + "平";
        }else{
            drawText = "-";
        }
        return drawInt;
    }

    private int parseWin(String win) {
        int winInt = 0;
        if (win != null && !win.isEmpty())
        {
            winInt = Double.valueOf(win).intValue();
            winText = winInt + "胜";
        }else{
            winText = "-";
        }
        return winInt;
    }

    /**
     * The adapter and this layout share confrontationItems, so rows added later appear after
     * notifyDataSetChanged.
     */
    private void setupAdapter() {
        adapter = new ConfrontationAdapter(context, confrontationItems);
        rankingRecyclerView.setAdapter(adapter);
    }

    private ShimmerView confrontationShimmer;
    private ShimmerView rankingShimmer;
    /**
     * Label texts filled by parseWin, parseDraw and parseLose and read only at the end of
     * setConfrontationData.
     */
    private String winText;
    private String drawText;
    private String loseText;

    /**
     * Entry point for the whole panel. teamInfo and both of its teams must be non-null, because
     * names and logos are read without checks. rankInfo and confrontationInfo may be null, and
     * then the matching part shows its empty state.
     */
    public void bindData(DataAnalysisInfo.RankInfo rankInfo,
                         DataAnalysisInfo.ConfrontationInfo confrontationInfo, GameDetailBean.TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
        setRankData(rankInfo);

        ImageLoader.loadImage(getContext(), teamInfo.getHomeTeam().getTeamLogo(), homeTeamLogo, SportsDrawables.default_team_icon);
        homeTeamName.setText(teamInfo.getHomeTeam().getTeamName());

        ImageLoader.loadImage(getContext(), teamInfo.getGuestTeam().getTeamLogo(), guestTeamLogo, SportsDrawables.default_team_icon);
        guestTeamName.setText(teamInfo.getGuestTeam().getTeamName());
        if (confrontationInfo != null) {
            // Any non-empty count string sends the data on. setConfrontationData may still show
            // the empty state if all three parse to 0, as with "0", "0", "0".
            if ((confrontationInfo.getWin() != null && !confrontationInfo.getWin().isEmpty())
                    || (confrontationInfo.getDraw() != null && !confrontationInfo.getDraw().isEmpty())
                    || (confrontationInfo.getLose() != null && !confrontationInfo.getLose().isEmpty())) {
                setConfrontationData(confrontationInfo.getWin(),
                        confrontationInfo.getDraw(),
                        confrontationInfo.getLose());
            } else {
                showConfrontationEmpty();
            }
        } else {
            showConfrontationEmpty();
        }
    }

    /**
     * Set by bindData and read by setRankData for the row names.
     */
    private GameDetailBean.TeamInfo teamInfo;

    /**
     * Whether the panel has anything to show: a ranking with any filled field, or a head-to-head
     * record with any non-blank count (the same tests bindData uses to pick the empty states).
     */
    public static boolean isHaveData(DataAnalysisInfo.ConfrontationInfo confrontationInfo, DataAnalysisInfo.RankInfo rankInfo) {
        boolean hasRanking = rankInfo != null && rankInfo.getHome() != null && rankInfo.getGuest() != null
                && !isRankingEmpty(rankInfo.getHome(), rankInfo.getGuest());
        boolean hasConfrontation = confrontationInfo != null
                && ((confrontationInfo.getWin() != null && !confrontationInfo.getWin().isEmpty())
                || (confrontationInfo.getDraw() != null && !confrontationInfo.getDraw().isEmpty())
                || (confrontationInfo.getLose() != null && !confrontationInfo.getLose().isEmpty()));
        return hasRanking || hasConfrontation;
    }

    public void setConfrontationData(String win, String draw, String lose) {
        int winTotal = parseWin(win);
        int drawTotal = parseDraw(draw);
        int loseTotal = parseLose(lose);
        // All three counts at zero switch to the empty state, which also keeps the divisions below
        // from dividing by zero.
        if (winTotal == 0 && drawTotal == 0 && loseTotal == 0) {
            showConfrontationEmpty();
            return;
        } else {
            notConfrontationText.setVisibility(GONE);
            confrontationDataLayout.setVisibility(VISIBLE);
        }
        // The bars share 1500 design pixels, scaled to the screen. Each first gets its share of
        // the total, truncated by integer division, so the three can fall a few pixels short of
        // fullWidth.
        int fullWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(1500);
        int total = winTotal + drawTotal + loseTotal;
        int blue = winTotal * fullWidth / (winTotal + drawTotal + loseTotal);
        int green = drawTotal * fullWidth / (winTotal + drawTotal + loseTotal);
        int red = loseTotal * fullWidth / (winTotal + drawTotal + loseTotal);
        // These are set as minimum widths, so the layout can still make a bar wider than this
        // value.
        blueLayout.setMinimumWidth(blue);
        greenLayout.setMinimumWidth(green);
        redLayout.setMinimumWidth(red);
        confrontationCountText.setText("双方最近" + (winTotal + drawTotal + loseTotal) + "场比赛");

        // a segment with no matches still gets a minimum width; the rest is shared by the others
        int minWidth = SizeUtil.getInstance(getContext()).scaleWidthPx(120);
        // Example with a scale of 1: wins 3, draws 1, losses 0 first give 1125, 375 and 0. The
        // loss branch then sets red to 120, blue to 3 × 1380 / 4 = 1035 and green to 1380 / 4 =
        // 345, still 1500 in all.
        if (((winTotal == 0) || (drawTotal == 0) || (loseTotal == 0))) {
            if (winTotal == 0) {
                blueLayout.setMinimumWidth(minWidth);
                greenLayout.setMinimumWidth((fullWidth - minWidth) * drawTotal / total);
                redLayout.setMinimumWidth((fullWidth - minWidth) * loseTotal / total);
                // With two counts at zero, both of those bars take the minimum width. Wins 0,
                // draws 0, losses 5 end with blue 120, green 120 and red (1500 − 240) × 5 / 5 =
                // 1260.
                if (drawTotal == 0) {
                    greenLayout.setMinimumWidth(minWidth);
                    redLayout.setMinimumWidth((fullWidth - minWidth * 2) * loseTotal / total);
                }
                if (loseTotal == 0) {
                    greenLayout.setMinimumWidth((fullWidth - minWidth * 2) * drawTotal / total);
                    redLayout.setMinimumWidth(minWidth);
                }
            } else if (drawTotal == 0) {
                greenLayout.setMinimumWidth(minWidth);
                blueLayout.setMinimumWidth((fullWidth - minWidth) * winTotal / total);
                redLayout.setMinimumWidth((fullWidth - minWidth) * loseTotal / total);
                if (loseTotal == 0) {
                    redLayout.setMinimumWidth(minWidth);
                    blueLayout.setMinimumWidth((fullWidth - minWidth * 2) * winTotal / total);
                }
            } else if (loseTotal == 0) {
                redLayout.setMinimumWidth(minWidth);
                blueLayout.setMinimumWidth(winTotal * (fullWidth - minWidth) / total);
                greenLayout.setMinimumWidth((fullWidth - minWidth) * drawTotal / total);
            }
        }
        // Labels are set last because the parse calls at the top filled them.
        blueText.setText(winText);
        greenText.setText(drawText);
        redText.setText(loseText);
    }

}
