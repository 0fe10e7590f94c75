/*
 * Builds a D-pad-driven lineup panel for one match. setLineupData turns the raw player list and
 * team info into a home/guest lineup model. It then creates a pitch page that places each starting
 * player by a letter-and-number position code, followed by pages that list substitutes eight rows
 * per team. The pages go into a ViewPager rotated 90 degrees, with each page rotated back by -90,
 * so the pager moves between pages vertically. dispatchKeyEvent turns up and down into page
 * changes and swallows left and right, while a side scroll bar is sized to one slice per page and
 * slides to the selected page. lineupType and lineupBean are assigned at the start of
 * setLineupData and must be in place before any page is built, because the page builders read both
 * fields.
 */
package com.zalnera.atv.sports.detail.lineup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.GameLineupAdapter;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.GameLineupBean;
import com.zalnera.atv.sports.model.GameLineupPlayerJsonBean;

import java.util.ArrayList;
import java.util.List;

public class LineupView extends RelativeLayout {
    /**
     * Pages in display order: the pitch page when it is visible, then each substitute page. The
     * pager adapter reads this list directly, and this class only ever appends to it, so page
     * indexes follow insertion order.
     */
    private List<View> pages = new ArrayList<>();
    private ViewPager viewPager;
    private ImageView scrollBar;
    /**
     * Lineup model built by buildLineupBean inside setLineupData, with team one as the home side
     * and team two as the guest side. createLineupPage and setLineupData dereference it without a
     * null check, so it must be assigned before any page is built.
     */
    private GameLineupBean lineupBean;
    private RelativeLayout rootLayout;
    /**
     * Match status passed to setLineupData. "0" selects the forecast lineup and hides the event
     * legend, and the value is also handed to each substitute-list adapter.
     */
    private String lineupType;

    public LineupView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Looks up children of the inflated layout, so it only works after the constructor has
     * inflated layout_lineup_view into this view.
     */
    private void initViews() {
        rootLayout = findViewById(ViewIdConstants.root);
        viewPager = findViewById(ViewIdConstants.view_pager);
        scrollBar = findViewById(ViewIdConstants.scrollbar);
    }
    public LineupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styles and fills the two-team header on the pitch page. Both crests are forced to 84 by 84
     * scaled pixels with mirrored margins: 30 on the outer side and 12 toward the name. All four
     * texts share one size. A name or formation that is null or empty is set GONE so neighbouring
     * views close up. When a team object is missing, its views keep whatever the layout gives
     * them. createPlayerListPage repeats the same styling for its title row.
     */
    private void bindTeamHeader(View view) {
        ImageView teamIconOne = view.findViewById(ViewIdConstants.team_icon_one);
        ImageView teamIconTwo = view.findViewById(ViewIdConstants.team_icon_two);
        TextView teamNameOne = view.findViewById(ViewIdConstants.team_name_one);
        TextView teamNameTwo = view.findViewById(ViewIdConstants.team_name_two);
        TextView teamLineupOne = view.findViewById(ViewIdConstants.team_lineup_one);
        TextView teamLineupTwo = view.findViewById(ViewIdConstants.team_lineup_two);
        RelativeLayout.LayoutParams teamIconOneParam = (LayoutParams) teamIconOne.getLayoutParams();
        teamIconOneParam.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconOneParam.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconOneParam.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamIconOne.setLayoutParams(teamIconOneParam);
        RelativeLayout.LayoutParams teamIconTwoParam = (LayoutParams) teamIconTwo.getLayoutParams();
        teamIconTwoParam.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconTwoParam.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconTwoParam.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamIconTwo.setLayoutParams(teamIconTwoParam);
        // The 30 text size passes through DensityUtil.scaleTextSize first and then through
        // scaleWidthPx, the same two-step scaling used for every text size in this class.
        int size = DensityUtil.scaleTextSize(SportsApplication.application, 30.0f);
        float sizeTemp = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(size);
        teamNameOne.setTextSize(sizeTemp);
        teamNameTwo.setTextSize(sizeTemp);
        teamLineupOne.setTextSize(sizeTemp);
        teamLineupTwo.setTextSize(sizeTemp);
        //bind data
        if (null != lineupBean && null != lineupBean.getTeamOne()) {
            GameLineupBean.GameLineupTeamBean teamOneTemp = lineupBean.getTeamOne();
            ImageLoader.loadImage(teamIconOne.getContext(), teamOneTemp.getTeamIcon(), teamIconOne, SportsDrawables.default_team_icon);
            if (null != teamOneTemp.getTeamName() && !teamOneTemp.getTeamName().isEmpty()) {
                teamNameOne.setVisibility(View.VISIBLE);
                teamNameOne.setText(teamOneTemp.getTeamName());
            } else {
                teamNameOne.setVisibility(View.GONE);
            }
            if (null != teamOneTemp.getTeamLineup() && !teamOneTemp.getTeamLineup().isEmpty()) {
                teamLineupOne.setVisibility(View.VISIBLE);
                teamLineupOne.setText(teamOneTemp.getTeamLineup());
            } else {
                teamLineupOne.setVisibility(View.GONE);
            }
        }
        if (null != lineupBean && null != lineupBean.getTeamTwo()) {
            GameLineupBean.GameLineupTeamBean teamTwoTemp = lineupBean.getTeamTwo();
            ImageLoader.loadImage(teamIconTwo.getContext(), teamTwoTemp.getTeamIcon(), teamIconTwo, SportsDrawables.default_team_icon);
            if (null != teamTwoTemp.getTeamName() && !teamTwoTemp.getTeamName().isEmpty()) {
                teamNameTwo.setVisibility(View.VISIBLE);
                teamNameTwo.setText(teamTwoTemp.getTeamName());
            } else {
                teamNameTwo.setVisibility(View.GONE);
            }
            if (null != teamTwoTemp.getTeamLineup() && !teamTwoTemp.getTeamLineup().isEmpty()) {
                teamLineupTwo.setVisibility(View.VISIBLE);
                teamLineupTwo.setText(teamTwoTemp.getTeamLineup());
            } else {
                teamLineupTwo.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Every shorter constructor ends here. Inflating must come before initViews because the pager,
     * root and scroll bar are looked up among the inflated children.
     */
    public LineupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutRes2.layout_lineup_view, this);
        initViews();
        // Switches the scroll bar to its focused drawable whenever the pager gains focus. Losing
        // focus leaves the drawable unchanged; dispatchKeyEvent switches it again on later key
        // presses.
        viewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    scrollBar.setBackgroundResource(SportsDrawables.shape_ver_scrollbar_focused);
                }
            }
        });
    }
    /**
     * Builds the pitch page: a fixed-size container holding the team header, the event legend and
     * one absolutely positioned view per starting player. When both teams have no players, the
     * no-data text is shown instead. When players exist but
     * lineupBean.isAllPlayerNotHavePosition() is true, the whole page is set GONE, which makes
     * setLineupData leave it out of the pager.
     */
    private View createLineupPage(){
        View view = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.layout_lineup_map_view, null);
        ViewPager.LayoutParams layoutParamsLineup = new ViewPager.LayoutParams();
        // Page size is 1806 by 780 design pixels. updateScrollState divides the same 780 height by
        // the page count to size the scroll bar.
        layoutParamsLineup.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(780);
        layoutParamsLineup.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1806);
        view.setLayoutParams(layoutParamsLineup);
        final FrameLayout lineupMapView = view.findViewById(ViewIdConstants.lineup_map_view);
        FrameLayout.LayoutParams relaParam = (FrameLayout.LayoutParams) lineupMapView.getLayoutParams();
        lineupMapView.setPadding(
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(45),
                0, 0, 0);
        // The map area takes 594 of the 780 page height, with 126 above for the header and 60
        // below (126 + 594 + 60 = 780). Player views are then placed inside it with setX and setY.
        relaParam.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(594);
        relaParam.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1806);
        relaParam.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(126);
        relaParam.bottomMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(60);

        //bind bg image
        ImageLoader.loadBackground(view.findViewById(ViewIdConstants.root_layout), "https://images.example/cms/87/15/e5f51e99e9779ef708ef12ae1ed4b5b8.jpg", 0, 1320, 600);
        //绑定头部队伍信息
        bindTeamHeader(view);
        //事件图例
        styleEventSign(view);
        //球队列表
        List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers = (null == lineupBean.getTeamOne() ? null : lineupBean.getTeamOne().getPlayerBeans());
        List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers = (null == lineupBean.getTeamTwo() ? null : lineupBean.getTeamTwo().getPlayerBeans());
        TextView noDataTexView = view.findViewById(ViewIdConstants.no_data_text);
        // A list counts as empty when it is null or has no items. Only when both are empty is the
        // no-data text shown, and in that case no players are added while the page itself stays
        // visible.
        if ((null == teamOnePlayers || teamOnePlayers.isEmpty()) && (null == teamTwoPlayers || teamTwoPlayers.isEmpty())) {
            noDataTexView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(DensityUtil.scaleTextSize(SportsApplication.application, 30.0f)));
            noDataTexView.setVisibility(View.VISIBLE);
        } else {
            noDataTexView.setVisibility(View.GONE);
            // When the model reports no positioned players, the page is set GONE and setLineupData
            // then drops it. Otherwise both teams' starters are added to the same map container,
            // home first.
            if (!lineupBean.isAllPlayerNotHavePosition()) {
                view.setVisibility(View.VISIBLE);
                addTeamOnePlayers(lineupMapView);
                addTeamTwoPlayers(lineupMapView);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return view;
    }
    /**
     * Guards against a missing model or guest team before placing the guest starters into the map
     * container.
     */
    private void addTeamTwoPlayers(ViewGroup rootView) {
        if (null != lineupBean) {
            if (null != lineupBean.getTeamTwo()) {
                addTeamTwoPlayerViews(lineupBean.getTeamTwo().getPlayerBeans(), rootView);
            }
        }
    }

    /**
     * Places each guest player of type "1" on the map. The first character of the position code
     * picks the column and the rest is parsed as a row number. A player with a null or empty
     * position, or a letter outside A to K, gets an inflated view that is never added. A
     * non-numeric row part makes Integer.valueOf throw NumberFormatException, which is not caught
     * here.
     */
    private void addTeamTwoPlayerViews(List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers, ViewGroup rootView) {
        if (null != teamTwoPlayers && !teamTwoPlayers.isEmpty()) {
            for (GameLineupBean.GameLineupPlayerBean playerBean : teamTwoPlayers) {
                // Only type "1" players are drawn on the map; every other type is skipped without
                // creating a view.
                if (playerBean.getPlayerType().trim().equals("1")) {
                    View view = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_view, null);
                    bindPlayerInfo(view, playerBean, false);
                    if (null != playerBean.getPosition() && !playerBean.getPosition().isEmpty()) {
                        // Guest columns are mirrored: K maps to 11 and A to 21, so the guest side
                        // fills columns 11 to 21, beyond the home side's 0 to 10.
                        int col = mapTeamTwoColumn(playerBean.getPosition().substring(0, 1));
                        if (-1 != col) {
                            // Guest rows are flipped top to bottom with row = 11 - number. For
                            // example, "C3" gives row 8 and column 19, and lands at x = scale(19 *
                            // 78 + 12) = scale(1494), y = scale(54) * 8.
                            int row = 11 - Integer.valueOf(playerBean.getPosition().substring(1, playerBean.getPosition().length()));
                            placeTeamTwoPlayer(view, col, row, playerBean.getPlayerName(), rootView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the legend of event icons only when the lineup is not the forecast one ("0"). Every
     * label gets the same text size, a 6 design-pixel gap before it and a 42 design-pixel gap
     * after it. The last label receives only the left gap.
     */
    private void styleEventSign(View view) {
        LinearLayout eventSignLayout = view.findViewById(ViewIdConstants.event_goal_sign);
        if (lineupType.trim().equals("0")) {
            eventSignLayout.setVisibility(View.GONE);
        } else {
            eventSignLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relaParam = (LayoutParams) eventSignLayout.getLayoutParams();
            relaParam.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(55);
            int size = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(DensityUtil.scaleTextSize(SportsApplication.application, 23.5f));
            int margin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(6);
            int marginRight = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
            TextView gooalTextView = eventSignLayout.findViewById(ViewIdConstants.goal_text_view);
            gooalTextView.setTextSize(size);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gooalTextView.getLayoutParams();
            param.leftMargin = margin;
            param.rightMargin = marginRight;
            TextView redCardTextView = eventSignLayout.findViewById(ViewIdConstants.red_card_text_view);
            redCardTextView.setTextSize(size);
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) redCardTextView.getLayoutParams();
            param2.leftMargin = margin;
            param2.rightMargin = marginRight;
            TextView yellowCardTextView = eventSignLayout.findViewById(ViewIdConstants.yellow_card_text_view);
            yellowCardTextView.setTextSize(size);
            LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) yellowCardTextView.getLayoutParams();
            param3.leftMargin = margin;
            param3.rightMargin = marginRight;
            TextView yellowToRedCardTextView = eventSignLayout.findViewById(ViewIdConstants.yellow_to_red_card_text_view);
            yellowToRedCardTextView.setTextSize(size);
            LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) yellowToRedCardTextView.getLayoutParams();
            param4.leftMargin = margin;
            param4.rightMargin = marginRight;

            TextView upTextView = eventSignLayout.findViewById(ViewIdConstants.go_up_text_view);
            upTextView.setTextSize(size);
            LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) upTextView.getLayoutParams();
            param5.leftMargin = margin;
            param5.rightMargin = marginRight;

            TextView downTextView = eventSignLayout.findViewById(ViewIdConstants.go_down_text_view);
            downTextView.setTextSize(size);
            LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) downTextView.getLayoutParams();
            param6.leftMargin = margin;
        }
    }

    /**
     * Remaps the D-pad for the rotated pager. While the root layout holds focus, an up key-down
     * moves to the previous page unless the pager is on page 0. A down key-down always moves to
     * the next page and is consumed even on the last page. Left and right are consumed on both
     * key-down and key-up, so focus never leaves sideways. Any other key first sets the scroll bar
     * drawable, focused on key-up and plain otherwise, and then goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN && rootLayout.hasFocus()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (viewPager.getCurrentItem() != 0) {
                    // The pager is rotated by 90 degrees, so its left direction appears as up on
                    // screen, and FOCUS_LEFT moves one page back.
                    viewPager.arrowScroll(View.FOCUS_LEFT);
                    return true;
                }
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                viewPager.arrowScroll(View.FOCUS_RIGHT);
                return true;
            }
        }
        // This check comes after the up/down branch, so an up press on page 0 still reaches super
        // and can move focus out of this view.
        if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
            return true;
        }
        if(action==KeyEvent.ACTION_UP){
            scrollBar.setBackgroundResource(SportsDrawables.shape_ver_scrollbar_focused);
        }else {
            scrollBar.setBackgroundResource(SportsDrawables.shape_ver_scrollbar);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Places a guest player view at its grid cell and adds it to rootView. X is col * 78 + 12
     * design pixels and Y is 54 per row. The name label is 144 wide, limited to 6 ems, and sits 66
     * below the badge. The name is trimmed before display, unlike on the home side.
     */
    private void placeTeamTwoPlayer(View view, int col, int row, String playerName, ViewGroup rootView) {
        if (-1 == col) {
            return;
        }
        // setY multiplies the already scaled 54 by the row, while setX scales the whole col * 78 +
        // 12 product, so the two axes round differently.
        view.setY(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54) * (row));
        TextView textView = view.findViewById(ViewIdConstants.player_name);
        int tv = DensityUtil.scaleTextSize(SportsApplication.application, 23.5f);
        textView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(tv));
        if (null == playerName) {
            playerName = "";
        }
        textView.setText((null == playerName || playerName.isEmpty()) ? "" : playerName.trim());
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) textView.getLayoutParams();
        int maxEms = 6;
        textView.setMaxEms(maxEms);
        param.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(144);
        param.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(66);
        // Column 11 (letter K) shifts the label left by half of 144 minus 24 per character, with
        // the count capped at 6. A 4-character name gives (144 - 96) / 2 = 24, so leftMargin =
        // -scale(24); 6 or more characters give 0. Integer division drops any half pixel. Every
        // other column centres the 144-wide label on the 54-wide badge by shifting it left by 72 -
        // 27 = 45.
        if (col == 11) {
            param.leftMargin = 0-SizeUtil.getInstance(SportsApplication.application).scaleWidthPx((144 - (playerName.trim().length() > maxEms ? maxEms : playerName.trim().length()) * 24) / 2);
            view.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(col * 78 + 12));
        }else if(col == 21){
            param.leftMargin = 0-(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(144) / 2 - SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(27));
            view.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(col * 78 + 12));
        } else {
            param.leftMargin = 0-(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(144) / 2 - SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(27));
            view.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(col * 78 + 12));
        }
        rootView.addView(view);
    }

    /**
     * Maps a guest column letter to a grid column in reverse order, K to 11 through A to 21. Any
     * other string, lowercase letters included, yields -1, and the caller then skips the player.
     */
    private int mapTeamTwoColumn(String position) {
        switch (position) {
            case "K":
                return 11;
            case "J":
                return 12;
            case "I":
                return 13;
            case "H":
                return 14;
            case "G":
                return 15;
            case "F":
                return 16;
            case "E":
                return 17;
            case "D":
                return 18;
            case "C":
                return 19;
            case "B":
                return 20;
            case "A":
                return 21;
        }
        return -1;
    }

    /**
     * Decides whether the panel takes part in focus navigation. When both starting lists are
     * empty, or only one page exists, focus is turned off for the root, the pager, the scroll bar
     * and this view, and the scroll bar is hidden. Otherwise the pager becomes focusable, the
     * scroll bar is shown, and its height is set to one slice of the 780 design-pixel page height
     * per page. It must run after pages is filled.
     */
    private void updateScrollState() {
        List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers = (null == lineupBean.getTeamOne() ? null : lineupBean.getTeamOne().getPlayerBeans());
        List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers = (null == lineupBean.getTeamTwo() ? null : lineupBean.getTeamTwo().getPlayerBeans());
        int totalPager = pages.size();
        // && binds tighter than ||, so this reads as (both lists empty) || (exactly one page).
        if ((null == teamOnePlayers || teamOnePlayers.isEmpty()) && (null == teamTwoPlayers || teamTwoPlayers.isEmpty()) || totalPager == 1) {
            rootLayout.setFocusable(false);
            viewPager.setFocusable(false);
            scrollBar.setFocusable(false);
            setFocusable(false);
            scrollBar.setVisibility(View.GONE);
        } else {
            viewPager.setFocusable(true);
            scrollBar.setVisibility(View.VISIBLE);
            // Registers the same focus highlight as the constructor. setOnFocusChangeListener
            // replaces the earlier listener rather than adding a second one.
            viewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        scrollBar.setBackgroundResource(SportsDrawables.shape_ver_scrollbar_focused);
                    }
                }
            });
            if (totalPager != 0) {
                // With 3 pages the height is scale(780) / 3, so each slice is a third of the pager
                // height, and onPageSelected moves the bar down by that height per page. The zero
                // check matters because this branch is reached with no pages when players exist
                // but none has a position and there are no substitutes.
                int scrollHeight = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(780) / totalPager;
                RelativeLayout.LayoutParams scrollHeightParam = (LayoutParams) scrollBar.getLayoutParams();
                scrollHeightParam.height = scrollHeight;
            }
        }
    }

    /**
     * Guards against a missing model or home team before placing the home starters.
     */
    private void addTeamOnePlayers(ViewGroup rootView) {
        if (null != lineupBean) {
            if (null != lineupBean.getTeamOne()) {
                addTeamOnePlayerViews(lineupBean.getTeamOne().getPlayerBeans(), rootView);
            }
        }
    }

    /**
     * Home-side counterpart of addTeamTwoPlayerViews. Only type "1" players whose position starts
     * with A to K are placed, and bindPlayerInfo receives true so the badge is blue.
     */
    private void addTeamOnePlayerViews(List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers, ViewGroup rootView) {
        if (null != teamOnePlayers && !teamOnePlayers.isEmpty()) {
            for (GameLineupBean.GameLineupPlayerBean playerBeanTemp : teamOnePlayers) {
                if (playerBeanTemp.getPlayerType().trim().equals("1")) {
                    View view = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_view, null);
                    bindPlayerInfo(view, playerBeanTemp, true);
                    if (null != playerBeanTemp.getPosition() && !playerBeanTemp.getPosition().isEmpty()) {
                        int col = mapTeamOneColumn(playerBeanTemp.getPosition().substring(0, 1));
                        if (-1 != col) {
                            // Home rows count down from the top with row = number - 1. For
                            // example, "C3" gives column 2 and row 2, placed at x = scale(2 * 78 +
                            // 12) = scale(168) and y = scale(54) * 2.
                            int row = Integer.valueOf(playerBeanTemp.getPosition().substring(1, playerBeanTemp.getPosition().length())) - 1;
                            placeTeamOnePlayer(view, col, row, playerBeanTemp.getPlayerName(), rootView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Places a home player view in its cell, sizes and positions the name label under the number
     * badge, and then adds the view to rootView. A null name becomes an empty string so the
     * length-based margin below can be computed; the name is shown untrimmed.
     */
    private void placeTeamOnePlayer(View view, int col, int row, String playerName, ViewGroup rootView) {
        if (-1 == col) {
            return;
        }
        view.setY(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54) * row);
        view.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(col * 78 + 12));
        TextView textView = view.findViewById(ViewIdConstants.player_name);
        int tv = DensityUtil.scaleTextSize(SportsApplication.application, 23.5f);
        textView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(tv));
        if (null == playerName) {
            playerName = "";
        }
        textView.setText((null == playerName || playerName.isEmpty()) ? "" : playerName);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) textView.getLayoutParams();
        int maxEms = 6;
        textView.setMaxEms(maxEms);
        param.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(144);
        param.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(66);
        // Every column except 10 centres the 144-wide label under the 54-wide badge. Shifting it
        // left by 144 / 2 - 27 = 45 puts both centres at 27.
        if (col == 0) {
            param.leftMargin = 0-(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(144) / 2 - SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(27));
        } else if (col == 10) {
            // Column 10 (letter K, next to the guest half) shifts the label further left according
            // to the text width. For a 4-character name, (144 + 4 * 24) / 2 = 120, so leftMargin =
            // -scale(120) + scale(54), roughly -66 design pixels. Names longer than 6 characters
            // count as 6, matching setMaxEms.
            param.leftMargin = 0-SizeUtil.getInstance(SportsApplication.application).scaleWidthPx((144 + (playerName.length() > maxEms ? maxEms : playerName.length()) * 24) / 2) + SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
        } else {
            param.leftMargin = 0-(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(144) / 2 - SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(27));
        }
        rootView.addView(view);
    }

    /**
     * Maps a home column letter A to K onto grid columns 0 to 10. Any other string returns -1, and
     * the caller skips the player.
     */
    private int mapTeamOneColumn(String position) {
        switch (position) {
            case "A":
                return 0;
            case "B":
                return 1;
            case "C":
                return 2;
            case "D":
                return 3;
            case "E":
                return 4;
            case "F":
                return 5;
            case "G":
                return 6;
            case "H":
                return 7;
            case "I":
                return 8;
            case "J":
                return 9;
            case "K":
                return 10;
        }
        return -1;
    }

    /**
     * Fills one player item view. It sets margins for the event and goal rows and shows the shirt
     * number in a 54 by 54 badge. It then turns the player's event codes into icons: each non-goal
     * event adds one icon in event order, while goals are only counted during the loop and drawn
     * afterwards.
     */
    private void bindPlayerInfo(View view, GameLineupBean.GameLineupPlayerBean playBean, boolean teamOne) {
        LinearLayout eventLinearLayout = view.findViewById(ViewIdConstants.event_list);
        FrameLayout.LayoutParams paramEvent = (FrameLayout.LayoutParams) eventLinearLayout.getLayoutParams();
        paramEvent.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(48);

        LinearLayout goalLinearLayout = view.findViewById(ViewIdConstants.goal_list);
        FrameLayout.LayoutParams paramGoal = (FrameLayout.LayoutParams) goalLinearLayout.getLayoutParams();
        paramGoal.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(48);
        paramGoal.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30);

        TextView numTextView = view.findViewById(ViewIdConstants.player_num);
        numTextView.getLayoutParams().width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
        numTextView.getLayoutParams().height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
        numTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(DensityUtil.scaleTextSize(SportsApplication.application, 24.0f)));
        // A null or empty number shows "-" so the badge is never blank.
        numTextView.setText((null == playBean.getPlayerNum() || playBean.getPlayerNum().isEmpty()) ? "-" : playBean.getPlayerNum());
        // The badge is blue for the home team and red for the guest team, chosen by the teamOne
        // flag the caller passes.
        numTextView.setBackgroundResource(teamOne ? SportsDrawables.bg_player_num_blue : SportsDrawables.bg_player_num_red);

        if (null != playBean.getEventList() && !playBean.getEventList().isEmpty()) {
            int other = 0;
            for (GameLineupBean.GameLineupEventBean eventBean : playBean.getEventList()) {
                TextView textView = new TextView(SportsApplication.application);
                textView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(DensityUtil.scaleTextSize(SportsApplication.application, 12.0f)));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Per the inline notes, the codes are "1" goal, "4" on, "9" off, "5" yellow card,
                // "6" red card and "7" yellow turned red. Any other code creates a TextView that
                // is never added. A null code makes the string switch throw NullPointerException.
                switch (eventBean.getEvent()) {
                    case "1":// 球
                        other++;
                        break;
                    case "4":// 上
                        textView.setBackgroundResource(SportsDrawables.go_up_big);
                        eventLinearLayout.addView(textView, param);
                        break;
                    case "9":// 下
                        textView.setBackgroundResource(SportsDrawables.go_down_big);
                        eventLinearLayout.addView(textView, param);
                        break;
                    case "5":// 黄牌
                        textView.setBackgroundResource(SportsDrawables.yellow_card_big);
                        eventLinearLayout.addView(textView, param);
                        break;
                    case "6":// 红
                        textView.setBackgroundResource(SportsDrawables.red_card_big);
                        eventLinearLayout.addView(textView, param);
                        break;
                    case "7":// 黄变红
                        textView.setBackgroundResource(SportsDrawables.yellow_to_red_big);
                        eventLinearLayout.addView(textView, param);
                        break;
                    default:
                }
            }
            // Up to 3 goals draw one small ball each. Four or more collapse into a single ball
            // badge showing the count; for example, 5 goals give one badge reading "5". In that
            // case the event row moves up to a -6 top margin and the goal row from 30 to 24,
            // making room for the larger badge.
            if (other < 4) {
                for (int n = 0; n < other; n++) {
                    ImageView imageView = new ImageView(SportsApplication.application);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    imageView.setBackgroundResource(SportsDrawables.one_small_ball);
                    goalLinearLayout.addView(imageView, param);
                }
            } else {
                TextView textView = new TextView(SportsApplication.application);
                textView.setTextSize(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(DensityUtil.scaleTextSize(SportsApplication.application, 12.0f)));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setBackgroundResource(SportsDrawables.more_big_ball);
                textView.setText(other + "");
                goalLinearLayout.addView(textView, param);
                ((FrameLayout.LayoutParams) eventLinearLayout.getLayoutParams()).topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(-6);
                ((FrameLayout.LayoutParams) goalLinearLayout.getLayoutParams()).topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);
            }
        }

    }

    /**
     * Builds one substitute page holding 8 rows per team. setLineupData always passes two lists of
     * exactly 8 entries, padded with null, and they go to GameLineupAdapter as they are, together
     * with lineupType. The title row repeats the pitch page's team header with the legend hidden.
     * The page, its title row and the list are all set non-focusable, so key handling stays with
     * the pager.
     */
    private View createPlayerListPage(List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers, List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers) {
        View view = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.layout_player_list, null);
        //hide goal sign
        View goalSign = view.findViewById(ViewIdConstants.event_goal_sign);
        goalSign.setVisibility(View.GONE);
        view.setFocusable(false);
        //a list header
        RelativeLayout titleLayout = view.findViewById(ViewIdConstants.player_list_title);
        titleLayout.setFocusable(false);
        RelativeLayout.LayoutParams relativeParam = (LayoutParams) titleLayout.getLayoutParams();
        relativeParam.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(156);
        titleLayout.setBackgroundColor(Color.parseColor("#37475b"));
        View goalSign2 = titleLayout.findViewById(ViewIdConstants.event_goal_sign);
        goalSign2.setVisibility(View.GONE);
        ImageView teamIconOne = titleLayout.findViewById(ViewIdConstants.team_icon_one);
        TextView teamNameOne = titleLayout.findViewById(ViewIdConstants.team_name_one);
        TextView teamLineupOne = titleLayout.findViewById(ViewIdConstants.team_lineup_one);
        //球队1
        if (null != lineupBean && null != lineupBean.getTeamOne()) {
            //球队头像
            ImageLoader.loadImage(teamIconOne.getContext(), lineupBean.getTeamOne().getTeamIcon(), teamIconOne, SportsDrawables.default_team_icon);
            // 球队名称
            if (null == lineupBean.getTeamOne().getTeamName() || lineupBean.getTeamOne().getTeamName().isEmpty()) {
                teamNameOne.setVisibility(View.GONE);
            } else {
                teamNameOne.setVisibility(View.VISIBLE);
                teamNameOne.setText(lineupBean.getTeamOne().getTeamName());
            }
            //阵法
            if (null == lineupBean.getTeamOne().getTeamLineup() || lineupBean.getTeamOne().getTeamLineup().isEmpty()) {
                teamLineupOne.setVisibility(View.GONE);
            } else {
                teamLineupOne.setVisibility(View.VISIBLE);
                teamLineupOne.setText(lineupBean.getTeamOne().getTeamLineup());
            }
        }

        ImageView teamIconTwo = titleLayout.findViewById(ViewIdConstants.team_icon_two);
        TextView teamNameTwo = titleLayout.findViewById(ViewIdConstants.team_name_two);
        TextView teamLineupTwo = titleLayout.findViewById(ViewIdConstants.team_lineup_two);

        //球队2
        if (null != lineupBean && null != lineupBean.getTeamTwo()) {
            //球队头像
            ImageLoader.loadImage(teamIconTwo.getContext(), lineupBean.getTeamTwo().getTeamIcon(), teamIconTwo, SportsDrawables.default_team_icon);
            // 球队名称
            if (null == lineupBean.getTeamTwo().getTeamName() || lineupBean.getTeamTwo().getTeamName().isEmpty()) {
                teamNameTwo.setVisibility(View.GONE);
            } else {
                teamNameTwo.setVisibility(View.VISIBLE);
                teamNameTwo.setText(lineupBean.getTeamTwo().getTeamName());
            }
            //阵法
            if (null == lineupBean.getTeamTwo().getTeamLineup() || lineupBean.getTeamTwo().getTeamLineup().isEmpty()) {
                teamLineupTwo.setVisibility(View.GONE);
            } else {
                teamLineupTwo.setVisibility(View.VISIBLE);
                teamLineupTwo.setText(lineupBean.getTeamTwo().getTeamLineup());
            }
        }
        // Same crest sizing as bindTeamHeader: 84 by 84, with a 30 outer margin and a 12 margin
        // toward the name, mirrored for team two.
        RelativeLayout.LayoutParams teamIconOneParam = (LayoutParams) teamIconOne.getLayoutParams();
        teamIconOneParam.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconOneParam.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconOneParam.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamIconOne.setLayoutParams(teamIconOneParam);

        RelativeLayout.LayoutParams teamIconTwoParam = (LayoutParams) teamIconTwo.getLayoutParams();
        teamIconTwoParam.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconTwoParam.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        teamIconTwoParam.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30),
                SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamIconTwo.setLayoutParams(teamIconTwoParam);

        int size = DensityUtil.scaleTextSize(SportsApplication.application, 30.0f);
        float sizeTemp = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(size);
        teamNameOne.setTextSize(sizeTemp);
        teamNameTwo.setTextSize(sizeTemp);
        teamLineupOne.setTextSize(sizeTemp);
        teamLineupTwo.setTextSize(sizeTemp);
        RecyclerView playerList = view.findViewById(ViewIdConstants.player_list);
        playerList.setFocusable(false);
        // Each substitute page gets its own adapter holding only that page's two 8-slot lists.
        GameLineupAdapter playerListAdapter = new GameLineupAdapter(SportsApplication.application,lineupType);
        playerListAdapter.setLineup(teamOnePlayers, teamTwoPlayers);
        playerList.setAdapter(playerListAdapter);
        playerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        playerListAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Entry point that builds the whole panel for one match. The steps run in a fixed order: store
     * the status, build lineupBean, build the pitch page, split substitutes into pages, attach the
     * rotated pager and its listener, then set focus and scroll bar state. The page builders read
     * lineupType and lineupBean, so neither assignment can move later. A null matchData gives a
     * model whose player lists are empty.
     */
    public void setLineupData(DataAnalysisInfo.MatchData matchData, String matchStatus, GameDetailBean.TeamInfo teamInfo) {
        this.lineupType = matchStatus;
        // Status "0" selects the forecast lineup; any other status uses the actual team players.
        if (matchStatus.trim().equals("0")) {
            //预计阵容
            lineupBean = buildLineupBean((matchData == null ? null : matchData.getForecastLineup()), teamInfo);
        } else {
            //阵容
            lineupBean = buildLineupBean((matchData == null ? null : matchData.getTeamPlayers()), teamInfo);
        }
        //创建阵容图页
        View playerView = createLineupPage();
        // The pitch page is kept only when visible, meaning createLineupPage did not hide it for
        // having no positioned players.
        if(playerView.getVisibility()==VISIBLE){
            pages.add(playerView);
        }
        //创建替补球员列表页
        List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers = (null == lineupBean.getTeamOne() ? null : lineupBean.getTeamOne().getSubstitutePlayers());
        List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers = (null == lineupBean.getTeamTwo() ? null : lineupBean.getTeamTwo().getSubstitutePlayers());
        // Substitute pages are built only when at least one team has substitutes. The returned
        // lists are emptied by the remove(0) calls below.
        if ((null != teamOnePlayers && !teamOnePlayers.isEmpty()) || (null != teamTwoPlayers && !teamTwoPlayers.isEmpty())) {
            int listSize = 0;
            // The longer of the two lists sets the page count, so neither team is cut off.
            if (teamOnePlayers.size() > teamTwoPlayers.size()) {
                listSize = teamOnePlayers.size();
            } else {
                listSize = teamTwoPlayers.size();
            }
            int pSize = 8;
            // Ceiling division by 8 with a minimum of one page. For example, 5 substitutes give 1
            // page, 16 give 2, and 11 give 11 / 8 = 1 with remainder 3, so 2 pages.
            int pageCount = listSize / pSize == 0 ? 1 : ((listSize % pSize == 0 ? listSize / pSize : listSize / pSize + 1));
            for (int i = 0; i < pageCount; i++) {
                List<GameLineupBean.GameLineupPlayerBean> playersOne = new ArrayList<>();
                List<GameLineupBean.GameLineupPlayerBean> playersTwo = new ArrayList<>();
                int oneTemp = teamOnePlayers.size();
                int twoTemp = teamTwoPlayers.size();
                // Each page gets exactly 8 slots per team. A slot takes the head of a list while s
                // is below the count left at the start of that page; otherwise it is filled with
                // null. For example, 11 home and 5 guest substitutes give page 0 with 8 home
                // players and 5 guest players plus 3 nulls, then page 1 with 3 home players plus 5
                // nulls beside 8 guest nulls.
                for (int s = 0; s < pSize; s++) {
                    if (s <= oneTemp - 1 && !teamOnePlayers.isEmpty()) {
                        playersOne.add(teamOnePlayers.get(0));
                        teamOnePlayers.remove(0);
                    } else {
                        playersOne.add(null);
                    }
                    if (s <= twoTemp - 1 && !teamTwoPlayers.isEmpty()) {
                        playersTwo.add(teamTwoPlayers.get(0));
                        teamTwoPlayers.remove(0);
                    } else {
                        playersTwo.add(null);
                    }
                }
                pages.add(createPlayerListPage(playersOne, playersTwo));
            }
        }
        // Adapter over the prebuilt pages list. Pages are created up front and only attached or
        // detached here. Each page is rotated -90 when attached to undo the pager's 90-degree
        // rotation, so content reads upright while paging runs vertically.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view==object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                page.setRotation(-90);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }
        };
        // Rotating the pager 90 degrees turns its horizontal paging into vertical movement on
        // screen, which is why dispatchKeyEvent maps up and down to left and right arrow scrolls.
        viewPager.setRotation(90);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Animates the scroll bar over 100 ms from its current offset to position times
                // its own height. updateScrollState sets that height to the page height divided by
                // the page count, so position 2 of 3 pages ends two thirds of the way down.
                ObjectAnimator.ofFloat(scrollBar, "translationY", scrollBar.getTranslationY(), position * scrollBar.getHeight()).setDuration(100).start();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs last because it reads pages.size() to decide focusability and the scroll bar
        // height.
        updateScrollState();
    }

    /**
     * Splits the raw player list into home (team one) and guest (team two) by comparing each
     * trimmed teamId with the trimmed home and guest ids, and drops players of type "3". Team
     * names, logos and ids come from teamInfo. If only one side matched any player, every player
     * not matched to that side and not of type "3" goes to the other side. This path removes
     * entries from the teamPlayers list passed in.
     */
    private GameLineupBean buildLineupBean(List<GameLineupPlayerJsonBean> teamPlayers, GameDetailBean.TeamInfo teamInfo) {
        GameLineupBean result = new GameLineupBean();
        GameLineupBean.GameLineupTeamBean teamBeanOne = new GameLineupBean.GameLineupTeamBean();
        GameLineupBean.GameLineupTeamBean teamBeanTwo = new GameLineupBean.GameLineupTeamBean();
        List<GameLineupBean.GameLineupPlayerBean> listOne = new ArrayList<>();
        List<GameLineupBean.GameLineupPlayerBean> listTwo = new ArrayList<>();

        List<GameLineupPlayerJsonBean> listOneTemp = new ArrayList<>();
        List<GameLineupPlayerJsonBean> listTwoTemp = new ArrayList<>();
        if (null != teamPlayers && !teamPlayers.isEmpty()) {
            for (GameLineupPlayerJsonBean temp : teamPlayers) {
                // A player whose teamId is null, empty or matches neither id is skipped here but
                // can still be picked up by the fallback below.
                if (null != temp.teamId && !temp.teamId.isEmpty() && null != teamInfo && null != teamInfo.homeTeam && null != teamInfo.homeTeam.homeId && temp.teamId.trim().equals(teamInfo.homeTeam.homeId.trim())) {
                    if (!temp.playerType.trim().equals("3")) {
                        listOne.add(temp.getGameLineupPlayerBean());
                        listOneTemp.add(temp);
                    }
                } else if (null != temp.teamId && !temp.teamId.isEmpty() && null != teamInfo && null != teamInfo.guestTeam && null != teamInfo.guestTeam.guestId && temp.teamId.trim().equals(teamInfo.guestTeam.guestId.trim())) {
                    if (!temp.playerType.trim().equals("3")) {
                        listTwo.add(temp.getGameLineupPlayerBean());
                        listTwoTemp.add(temp);
                    }
                }
            }
        }

        if (null != teamInfo && null != teamInfo.homeTeam) {
            teamBeanOne.setTeamName(teamInfo.homeTeam.getTeamName());
            teamBeanOne.setTeamIcon(teamInfo.homeTeam.getTeamLogo());
            if (null != teamInfo.homeTeam.homeId) {
                teamBeanOne.setTeamId(teamInfo.homeTeam.homeId.trim());
            }
        }
        if (null != teamInfo && null != teamInfo.guestTeam) {
            teamBeanTwo.setTeamName(teamInfo.guestTeam.getTeamName());
            teamBeanTwo.setTeamIcon(teamInfo.guestTeam.getTeamLogo());
            if (null != teamInfo.guestTeam.guestId) {
                teamBeanTwo.setTeamId(teamInfo.guestTeam.guestId.trim());
            }
        }

        // Fallback when no player matched the home id but some matched the guest id. The matched
        // guest entries are removed from teamPlayers, and every remaining player not of type "3"
        // joins the home list. For example, 22 players with 11 guest ids and 11 unknown ids give
        // 11 home and 11 guest players. The next fallback cannot also run, because listTwo is
        // non-empty here.
        if (listOne.isEmpty() && !listTwo.isEmpty()) {
            //匹配失败list1
            teamPlayers.removeAll(listTwoTemp);
            for (GameLineupPlayerJsonBean temp : teamPlayers) {
                if (!temp.playerType.trim().equals("3")) {
                    listOne.add(temp.getGameLineupPlayerBean());
                }
            }
        }
        // Mirror case: the guest side is empty while the home side matched, so the unmatched
        // players become the guest list.
        if (listTwo.isEmpty() && !listOne.isEmpty()) {
            //匹配失败list2
            teamPlayers.removeAll(listOneTemp);
            for (GameLineupPlayerJsonBean temp : teamPlayers) {
                if (!temp.playerType.trim().equals("3")) {
                    listTwo.add(temp.getGameLineupPlayerBean());
                }
            }
        }
        // Both team beans are set on the result even when their player lists are empty.
        teamBeanOne.setPlayerBeans(listOne);
        teamBeanTwo.setPlayerBeans(listTwo);
        result.setTeamOne(teamBeanOne);
        result.setTeamTwo(teamBeanTwo);
        return result;
    }
}
