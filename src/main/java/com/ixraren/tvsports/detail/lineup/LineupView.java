/*
 * Renders a football match lineup as a D-pad driven view that pages vertically. setData builds a
 * two-team lineup from the match data and draws a pitch page, where each placed player sits at a
 * position given by a letter plus a row number. It then adds substitute-list pages of eight rows
 * each. The pages live in the shared pages list and are shown by a ViewPager rotated 90 degrees,
 * with each page rotated back by -90, so horizontal paging appears vertical. dispatchKeyEvent
 * turns up and down keys into page moves, and a scrollbar image sized by updateScrollbar slides by
 * its own height on every page change. setData must run before anything is shown, because the page
 * builders read the lineupBean and mode it assigns first.
 */
package com.ixraren.tvsports.detail.lineup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerListAdapter;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean.TeamInfo;
import com.ixraren.tvsports.model.GameLineupBean;
import com.ixraren.tvsports.model.GameLineupBean.GameLineupEventBean;
import com.ixraren.tvsports.model.GameLineupBean.GameLineupPlayerBean;
import com.ixraren.tvsports.model.GameLineupBean.GameLineupTeamBean;
import com.ixraren.tvsports.model.GameLineupPlayerJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every size below is a fixed base number passed through SizeUtil.scale, so the arithmetic in
 * comments is in those base units before scaling.
 */
public class LineupView extends RelativeLayout {

    private static final String TAG = LineupView.class.getSimpleName();
    /**
     * Inner root of the inflated layout; dispatchKeyEvent turns up and down presses into paging
     * only while focus is somewhere inside it.
     */
    private RelativeLayout rootLayout;
    /**
     * Rotated 90 degrees in setData, so its left and right paging shows on screen as up and down.
     */
    private ViewPager viewPager;
    /**
     * Page indicator: its background swaps between a focused and a plain drawable on key and focus
     * events, updateScrollbar sets its height, and onPageSelected moves its translationY.
     */
    private ImageView scrollbarView;
    /**
     * Pages in display order; the adapter serves these same view instances. setData only appends
     * to it and nothing in this class clears it.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Built by buildLineup at the start of setData; createMapPage, the player helpers,
     * createPlayerListPage and updateScrollbar all read it, so they must run after that
     * assignment.
     */
    private GameLineupBean lineupBean;
    /**
     * Compared after trim against "0": that value selects the forecast lineup and hides the event
     * legend on the pitch page. The raw value is also handed to PlayerListAdapter.
     */
    private String mode;

    public LineupView(Context context) {
        this(context, null);
    }

    public LineupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the lineup layout into this view itself, then looks up the children; initViews must
     * run before the listener below, which dereferences viewPager.
     */
    public LineupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_lineup_view, this);
        initViews();
        // Shows the focused scrollbar drawable when the pager gains focus; updateScrollbar may
        // later replace this with a listener of the same behaviour.
        viewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollbarView.setBackgroundResource(R.drawable.shape_ver_scrollbar_focused);
                }
            }
        });
    }

    /**
     * Returns true, meaning consumed, for each paging key and for every left or right key, which
     * never reach the children. Up on the first page falls through to the normal dispatch path, so
     * focus can leave the view upward there.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Paging reacts only to the key press, not the release, and only while focus is inside
        // rootLayout.
        if (action == KeyEvent.ACTION_DOWN && rootLayout.hasFocus()) {
            // Because the pager is rotated, arrowScroll with FOCUS_LEFT heads toward the previous
            // page, which sits visually above. The item check keeps an up press on page 0 out of
            // this branch.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && viewPager.getCurrentItem() != 0) {
                viewPager.arrowScroll(FOCUS_LEFT);
                return result;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down is consumed whenever rootLayout has focus, including on the last page, so
                // it does not fall through to the default handling.
                viewPager.arrowScroll(FOCUS_RIGHT);
                return result;
            }
        }
        // Left and right skip the children entirely and report as handled through the initial
        // true.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The scrollbar shows its plain drawable while a key is down and the focused drawable
            // again on release.
            if (action == KeyEvent.ACTION_UP) {
                scrollbarView.setBackgroundResource(R.drawable.shape_ver_scrollbar_focused);
            } else {
                scrollbarView.setBackgroundResource(R.drawable.shape_ver_scrollbar);
            }
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Finds the three children by id; the layout must supply root, view_pager and scrollbar with
     * these view types or the casts throw.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        scrollbarView = (ImageView) findViewById(R.id.scrollbar);
    }

    /**
     * Builds everything in a fixed order: lineupBean, then the pitch page, the substitute pages,
     * the adapter, and finally updateScrollbar, which needs the final page count. mode must not be
     * null because it is trimmed. matchData may be null, which hands buildLineup a null list and
     * yields two teams without players.
     */
    public void setData(DataAnalysisInfo.MatchData matchData, String mode, TeamInfo teamInfo) {
        this.mode = mode;
        // Mode "0" reads the forecast lineup and any other value reads the team players list.
        // buildLineup may remove entries from whichever list is chosen.
        if (mode.trim().equals("0")) {
            lineupBean = buildLineup(matchData == null ? null : matchData.getForecastLineup(),teamInfo);
        } else {
            lineupBean = buildLineup(matchData == null ? null : matchData.getTeamPlayers(),teamInfo);
        }

        //map page
        View mapPage = createMapPage();
        if (mapPage.getVisibility() == VISIBLE) {
            pages.add(mapPage);
        }
        List<GameLineupBean.GameLineupPlayerBean> teamOneSubstitutes = null;
        List<GameLineupBean.GameLineupPlayerBean> teamTwoSubstitutes = null;
        if (lineupBean.getTeamOne() != null) {
            teamOneSubstitutes = lineupBean.getTeamOne().getSubstitutePlayers();
        }
        if (lineupBean.getTeamTwo() != null) {
            teamTwoSubstitutes = lineupBean.getTeamTwo().getSubstitutePlayers();
        }

        // Substitute pages are built when either team has substitutes; the page count follows the
        // longer of the two lists.
        if (teamOneSubstitutes != null && !teamOneSubstitutes.isEmpty() || teamTwoSubstitutes != null && !teamTwoSubstitutes.isEmpty()) {
            int substitutesLength = 0;
            if (teamOneSubstitutes.size() > teamTwoSubstitutes.size()) {
                substitutesLength = teamOneSubstitutes.size();
            } else {
                substitutesLength = teamTwoSubstitutes.size();
            }


            // Eight rows per page, rounded up, with at least one page. For example, 3 substitutes
            // give 0 + 1 = 1 page, 10 give 1 + 1 = 2, and 16 give exactly 2.
            int pageCount = substitutesLength / 8;
            if (pageCount == 0 || substitutesLength % 8 != 0) {
                pageCount += 1;
            }

            int listPlayersOneLength = 0;
            int listPlayersTwoLength = 0;
            // Each page takes up to eight players from the front of each team's list and removes
            // them, so this loop drains the lists returned by getSubstitutePlayers. Both page
            // lists always hold eight entries, padded with null. With 10 home and 5 away
            // substitutes, page one gets 8 home players, and 5 away players plus 3 nulls. Page two
            // gets 2 home players plus 6 nulls, and 8 away nulls.
            for (int i = 0; i < pageCount; i++) {
                List<GameLineupBean.GameLineupPlayerBean> listPlayersOne = new ArrayList<>();
                List<GameLineupBean.GameLineupPlayerBean> listPlayersTwo = new ArrayList<>();
                // Re-read on every page because the previous page removed entries; any j below
                // this remaining count still has a player to take.
                listPlayersOneLength = teamOneSubstitutes.size();
                listPlayersTwoLength = teamTwoSubstitutes.size();
                for (int j = 0; j < 8; j++) {
                    if (j <= listPlayersOneLength - 1 && !teamOneSubstitutes.isEmpty()) {
                        listPlayersOne.add(teamOneSubstitutes.get(0));
                        teamOneSubstitutes.remove(0);
                    } else {
                        listPlayersOne.add(null);
                    }

                    if (j <= listPlayersTwoLength - 1 && !teamTwoSubstitutes.isEmpty()) {
                        listPlayersTwo.add(teamTwoSubstitutes.get(0));
                        teamTwoSubstitutes.remove(0);
                    } else {
                        listPlayersTwo.add(null);
                    }
                }
                // Pages are appended after the pitch page, so the pitch, when kept, is always page
                // 0.
                pages.add(createPlayerListPage(listPlayersOne, listPlayersTwo));
            }

        }

        // Serves the prebuilt views from pages instead of creating new ones. The identity check in
        // isViewFromObject matches because instantiateItem returns the view itself as the key.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view from the container; it stays in pages and is re-added on
                // the next instantiateItem.
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                // Counter-rotates each page by -90 so its content stands upright inside the pager,
                // which is rotated 90.
                page.setRotation(-90);
                return page;
            }
        };
        viewPager.setRotation(90);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Slides the scrollbar from where it is now to position times its own measured
                // height, over 100 ms. With the height set to scale(780) / pageSize, page index 2
                // of 3 ends at 2 × 260 = 520, leaving the bar's bottom at the 780 track end.
                ObjectAnimator o = ObjectAnimator.ofFloat(scrollbarView, "translationY", scrollbarView.getTranslationY(), position * (scrollbarView.getHeight()));
                o.setDuration(100).start();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Must come after pages is complete, since it divides by the page count and hides the bar
        // when there is a single page.
        updateScrollbar();
    }

    /**
     * Inflated without a parent, so the page receives explicit ViewPager layout params. The pitch
     * area is 594 tall with 126 above and 60 below, which fills the 780 page height exactly. It is
     * 1716 wide, which equals 22 columns of 78.
     */
    private View createMapPage() {
        View mapView = LayoutInflater.from(CommonApplication.mContext).inflate(R.layout.layout_lineup_map_view, null);
        ViewPager.LayoutParams mapLp = new ViewPager.LayoutParams();
        mapLp.height = SizeUtil.get(CommonApplication.mContext).scale(780);
        mapLp.width = SizeUtil.get(CommonApplication.mContext).scale(1716);
        mapView.setLayoutParams(mapLp);
        FrameLayout lineupMapView = (FrameLayout) mapView.findViewById(R.id.lineup_map_view);
        FrameLayout.LayoutParams lineupMapViewLp = (FrameLayout.LayoutParams) lineupMapView.getLayoutParams();
        lineupMapViewLp.height = SizeUtil.get(CommonApplication.mContext).scale(594);
        lineupMapViewLp.width = SizeUtil.get(CommonApplication.mContext).scale(1716);
        lineupMapViewLp.topMargin = SizeUtil.get(CommonApplication.mContext).scale(126);
        lineupMapViewLp.bottomMargin = SizeUtil.get(CommonApplication.mContext).scale(60);

        // The team header and event legend are bound whatever the player data is.
        bindTeamInfo(mapView);
        bindEventSign(mapView);

        List<GameLineupPlayerBean> teamOneStartPlayers = null;
        if (lineupBean.getTeamOne() != null) {
            teamOneStartPlayers = lineupBean.getTeamOne().getPlayerBeans();
        }
        List<GameLineupPlayerBean> teamTwoStartPlayers = null;
        if (lineupBean.getTeamTwo() != null) {
            teamTwoStartPlayers = lineupBean.getTeamTwo().getPlayerBeans();
        }
        TextView noDataText = (TextView) mapView.findViewById(R.id.no_data_text);
        // Any player in either team hides the no-data text. Otherwise the text is shown at a
        // scaled size, and the page keeps the visibility it was inflated with.
        if (teamOneStartPlayers != null && !teamOneStartPlayers.isEmpty() || teamTwoStartPlayers != null && !teamTwoStartPlayers.isEmpty()) {
            noDataText.setVisibility(GONE);
            // When lineupBean reports that no player has a position, the whole page goes GONE, and
            // setData then leaves it out of the pager.
            if (lineupBean.isAllPlayerNotHavePosition()) {
                mapView.setVisibility(GONE);
            } else {
                mapView.setVisibility(VISIBLE);
                // Home and away players go into the same FrameLayout and are split onto its left
                // and right halves by the two column mappings.
                addTeamOneToGroup(lineupMapView);
                addTeamTwoToGroup(lineupMapView);
            }
        } else {
            noDataText.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 30f)));
            noDataText.setVisibility(VISIBLE);
        }

        return mapView;
    }

    /**
     * In mode "0" the legend is hidden. Otherwise it is shown 55 below its anchor, and every label
     * gets the same text size with a 6 left margin and, except the last, a 42 right margin.
     */
    private void bindEventSign(View mapView) {
        LinearLayout eventSign = (LinearLayout) mapView.findViewById(R.id.event_goal_sign);
        if (mode.trim().equals("0")) {
            eventSign.setVisibility(GONE);
        } else {
            eventSign.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) eventSign.getLayoutParams();
            rl.topMargin = SizeUtil.get(CommonApplication.mContext).scale(55);
            int eventTextSize = SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 23.5f));
            int eventTextMarginLeft = SizeUtil.get(CommonApplication.mContext).scale(6);
            int eventTextMarginRight = SizeUtil.get(CommonApplication.mContext).scale(42);
            TextView goalTextView = (TextView) eventSign.findViewById(R.id.goal_text_view);
            goalTextView.setTextSize(eventTextSize);
            ((LinearLayout.LayoutParams)goalTextView.getLayoutParams()).leftMargin = eventTextMarginLeft;
            ((LinearLayout.LayoutParams)goalTextView.getLayoutParams()).rightMargin = eventTextMarginRight;
            TextView redCardTextView = (TextView) eventSign.findViewById(R.id.red_card_text_view);
            redCardTextView.setTextSize(eventTextSize);
            ((LinearLayout.LayoutParams)redCardTextView.getLayoutParams()).leftMargin = eventTextMarginLeft;
            ((LinearLayout.LayoutParams)redCardTextView.getLayoutParams()).rightMargin = eventTextMarginRight;
            TextView yellowCardTextView = (TextView) eventSign.findViewById(R.id.yellow_card_text_view);
            yellowCardTextView.setTextSize(eventTextSize);
            ((LinearLayout.LayoutParams)yellowCardTextView.getLayoutParams()).leftMargin = eventTextMarginLeft;
            ((LinearLayout.LayoutParams)yellowCardTextView.getLayoutParams()).rightMargin = eventTextMarginRight;
            TextView yellowToRedCardTextView = (TextView) eventSign.findViewById(R.id.yellow_to_red_card_text_view);
            yellowToRedCardTextView.setTextSize(eventTextSize);
            ((LinearLayout.LayoutParams)yellowToRedCardTextView.getLayoutParams()).leftMargin = eventTextMarginLeft;
            ((LinearLayout.LayoutParams)yellowToRedCardTextView.getLayoutParams()).rightMargin = eventTextMarginRight;
            TextView goUpTextView = (TextView) eventSign.findViewById(R.id.go_up_text_view);
            goUpTextView.setTextSize(eventTextSize);
            ((LinearLayout.LayoutParams)goUpTextView.getLayoutParams()).leftMargin = eventTextMarginLeft;
            ((LinearLayout.LayoutParams)goUpTextView.getLayoutParams()).rightMargin = eventTextMarginRight;
            TextView goDownTextView = (TextView) eventSign.findViewById(R.id.go_down_text_view);
            goDownTextView.setTextSize(eventTextSize);
            ((LinearLayout.LayoutParams)goDownTextView.getLayoutParams()).leftMargin = eventTextMarginLeft;
        }
    }

    /**
     * Sizes both team icons to 84 square with mirrored margins: 30 on the outer side and 12 toward
     * the centre. It applies one text size to all four labels, then fills them from lineupBean. A
     * null or empty team name or lineup text hides its label instead of leaving it blank.
     */
    private void bindTeamInfo(View mapView) {
        ImageView teamIconOne = (ImageView) mapView.findViewById(R.id.team_icon_one);
        ImageView teamIconTwo = (ImageView) mapView.findViewById(R.id.team_icon_two);
        TextView teamNameOne = (TextView) mapView.findViewById(R.id.team_name_one);
        TextView teamNameTwo = (TextView) mapView.findViewById(R.id.team_name_two);
        TextView teamLineupOne = (TextView) mapView.findViewById(R.id.team_lineup_one);
        TextView teamLineupTwo = (TextView) mapView.findViewById(R.id.team_lineup_two);


        RelativeLayout.LayoutParams teamIconOnePara = (RelativeLayout.LayoutParams) teamIconOne.getLayoutParams();
        teamIconOnePara.height = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconOnePara.width = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconOnePara.setMargins(SizeUtil.get(CommonApplication.mContext).scale(30), SizeUtil.get(CommonApplication.mContext).scale(30),
                SizeUtil.get(CommonApplication.mContext).scale(12), SizeUtil.get(CommonApplication.mContext).scale(30));
        teamIconOne.setLayoutParams(teamIconOnePara);
        RelativeLayout.LayoutParams teamIconTwoPara = (RelativeLayout.LayoutParams) teamIconTwo.getLayoutParams();
        teamIconTwoPara.height = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconTwoPara.width = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconTwoPara.setMargins(SizeUtil.get(CommonApplication.mContext).scale(12), SizeUtil.get(CommonApplication.mContext).scale(30),
                SizeUtil.get(CommonApplication.mContext).scale(30), SizeUtil.get(CommonApplication.mContext).scale(30));
        teamIconTwo.setLayoutParams(teamIconTwoPara);

        int teamTextSize = SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 30f));
        teamNameOne.setTextSize(teamTextSize);
        teamNameTwo.setTextSize(teamTextSize);
        teamLineupOne.setTextSize(teamTextSize);
        teamLineupTwo.setTextSize(teamTextSize);
        //team icon,name,lineup
        if (lineupBean != null && lineupBean.getTeamOne() != null) {
            GameLineupBean.GameLineupTeamBean gameLineupTeamBean = lineupBean.getTeamOne();
            // Glide shows default_team_icon while the icon loads and keeps it if loading fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_team_icon).error(R.drawable.default_team_icon);
            Glide.with(CommonApplication.mContext).load(gameLineupTeamBean.getTeamIcon()).apply(options).into(teamIconOne);
            if (gameLineupTeamBean.getTeamName() == null || gameLineupTeamBean.getTeamName().isEmpty()) {
                teamNameOne.setVisibility(GONE);
            } else {
                teamNameOne.setVisibility(VISIBLE);
                teamNameOne.setText(gameLineupTeamBean.getTeamName());
            }
            if (gameLineupTeamBean.getTeamLineup() == null || gameLineupTeamBean.getTeamLineup().isEmpty()) {
                teamLineupOne.setVisibility(GONE);
            } else {
                teamLineupOne.setVisibility(VISIBLE);
                teamLineupOne.setText(gameLineupTeamBean.getTeamLineup());
            }
        }

        if (lineupBean != null && lineupBean.getTeamTwo() != null) {
            GameLineupBean.GameLineupTeamBean gameLineupTeamBean = lineupBean.getTeamTwo();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_team_icon).error(R.drawable.default_team_icon);
            Glide.with(CommonApplication.mContext).load(gameLineupTeamBean.getTeamIcon()).apply(options).into(teamIconTwo);
            if (gameLineupTeamBean.getTeamName() == null || gameLineupTeamBean.getTeamName().isEmpty()) {
                teamNameTwo.setVisibility(GONE);
            } else {
                teamNameTwo.setVisibility(VISIBLE);
                teamNameTwo.setText(gameLineupTeamBean.getTeamName());
            }
            if (gameLineupTeamBean.getTeamLineup() == null || gameLineupTeamBean.getTeamLineup().isEmpty()) {
                teamLineupTwo.setVisibility(GONE);
            } else {
                teamLineupTwo.setVisibility(VISIBLE);
                teamLineupTwo.setText(gameLineupTeamBean.getTeamLineup());
            }
        }
    }

    private void addTeamOneToGroup(ViewGroup group) {
        // A missing lineup or home team leaves the pitch without home players.
        if (lineupBean == null || lineupBean.getTeamOne() == null) {
            return;
        }
        addTeamOnePlayers(lineupBean.getTeamOne().getPlayerBeans(), group);
    }

    /**
     * Only players whose trimmed type is "1" are drawn, and getPlayerType must not return null.
     * Each item view is inflated and bound before the position check, so a player with no position
     * or an unknown letter is bound and then dropped. A position is one letter followed by a row
     * number: "C3" gives column 2 and row 2.
     */
    private void addTeamOnePlayers(List<GameLineupPlayerBean> players, ViewGroup group) {

        if (players == null || players.isEmpty()) return;
        for (int i = 0; i < players.size(); i++) {
            GameLineupPlayerBean playerOne = players.get(i);
            if (playerOne.getPlayerType().trim().equals("1")) {
                View playerItemView = LayoutInflater.from(CommonApplication.mContext).inflate(R.layout.item_lineup_view, null);
                bindPlayerView(playerItemView, playerOne,true);
                if (playerOne.getPosition() == null || playerOne.getPosition().isEmpty()) continue;
                int column = letterToHomeColumn(playerOne.getPosition().substring(0, 1));
                if (column == -1) continue;
                // The part after the letter must parse as an integer or Integer.valueOf throws
                // NumberFormatException. Home rows are the 1-based number minus one, so number 1
                // is the top row.
                int row = Integer.valueOf(playerOne.getPosition().substring(1, playerOne.getPosition().length())) - 1;
                placeHomePlayer(playerItemView, column, row, playerOne.getPlayerName(), group);
            }

        }

    }

    /**
     * Places the item by absolute X and Y inside the pitch FrameLayout. Y is 54 per row and X is
     * 78 per column plus 12, so "C3" lands 54 × 2 = 108 down and 78 × 2 + 12 = 168 across. Eleven
     * rows of 54 make the 594 pitch height.
     */
    private void placeHomePlayer(View playerView, int homeColumn, int row, String playerName, ViewGroup group) {
        if (homeColumn == -1) return;
        playerView.setY(SizeUtil.get(CommonApplication.mContext).scale(54) * row);
        playerView.setX(SizeUtil.get(CommonApplication.mContext).scale(78 * homeColumn + 12));
        TextView playerNameTextView = (TextView) playerView.findViewById(R.id.player_name);
        playerNameTextView.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 23.5f)));
        if (playerName == null || playerName.isEmpty()) {
            playerName = "";
            playerNameTextView.setText("");
        } else {
            playerNameTextView.setText(playerName);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerNameTextView.getLayoutParams();

        // The name label is 144 wide and sits 66 below the item top, beneath the 54-wide number
        // badge.
        playerNameTextView.setMaxEms(6);
        lp.width = SizeUtil.get(CommonApplication.mContext).scale(144);
        lp.topMargin = SizeUtil.get(CommonApplication.mContext).scale(66);

        // Edge columns shift the label by a length-dependent amount, counting 24 per character up
        // to the 6 that setMaxEms allows. A 4-character name in column 0 gives -(144 - 96) / 2 =
        // -24, and in column 10 gives -(144 + 96) / 2 + 54 = -66. Other columns centre the 144
        // label on the 54 badge with -(72 - 27) = -45.
        if (homeColumn == 0) {
            lp.leftMargin = 0 - SizeUtil.get(CommonApplication.mContext).scale((144 - (playerName.length() > 6 ? 6 : playerName.length()) * 24) / 2);
        } else if (homeColumn == 10) {
            lp.leftMargin = 0 - SizeUtil.get(CommonApplication.mContext).scale((144 + (playerName.length() > 6 ? 6 : playerName.length()) * 24) / 2) + SizeUtil.get(CommonApplication.mContext).scale(54);
        } else {
            lp.leftMargin = 0 - (SizeUtil.get(CommonApplication.mContext).scale(144)/2-SizeUtil.get(CommonApplication.mContext).scale(27));
        }
        group.addView(playerView);
    }

    /**
     * Maps upper-case A to K onto columns 0 to 10, the left half of the 22-column pitch. Any other
     * string, including lower case or a digit, gives -1, which the callers skip.
     */
    private int letterToHomeColumn(String str) {
        int homeColumn = -1;
        switch (str) {
            case "A":
                homeColumn = 0;
                break;
            case "B":
                homeColumn = 1;
                break;
            case "C":
                homeColumn = 2;
                break;
            case "D":
                homeColumn = 3;
                break;
            case "E":
                homeColumn = 4;
                break;
            case "F":
                homeColumn = 5;
                break;
            case "G":
                homeColumn = 6;
                break;
            case "H":
                homeColumn = 7;
                break;
            case "I":
                homeColumn = 8;
                break;
            case "J":
                homeColumn = 9;
                break;
            case "K":
                homeColumn = 10;
                break;
        }

        return homeColumn;
    }

    private void addTeamTwoToGroup(ViewGroup group) {
        // A missing lineup or away team leaves the pitch without away players.
        if (lineupBean == null || lineupBean.getTeamTwo() == null) {
            return;
        }
        addTeamTwoPlayers(lineupBean.getTeamTwo().getPlayerBeans(), group);
    }

    /**
     * Uses the same filtering and parsing as addTeamOnePlayers, but flips the rows: row = 11 -
     * number. Away "A1" therefore lands on row 10 at the bottom while home "A1" sits on row 0, and
     * a number of 11 gives row 0.
     */
    private void addTeamTwoPlayers(List<GameLineupPlayerBean> players, ViewGroup group) {
        if (players == null || players.isEmpty()) return;
        for (int i = 0; i < players.size(); i++) {
            GameLineupPlayerBean playerOne = players.get(i);
            if (playerOne.getPlayerType().trim().equals("1")) {
                View playerItemView = LayoutInflater.from(CommonApplication.mContext).inflate(R.layout.item_lineup_view, null);
                bindPlayerView(playerItemView, playerOne,false);
                if (playerOne.getPosition() == null || playerOne.getPosition().isEmpty()) continue;
                int column = letterToAwayColumn(playerOne.getPosition().substring(0, 1));
                if (column == -1) continue;
                int row = 11 - Integer.valueOf(playerOne.getPosition().substring(1, playerOne.getPosition().length()));
                placeAwayPlayer(playerItemView, column, row, playerOne.getPlayerName(), group);
            }

        }
    }

    /**
     * Uses the same 54-per-row and 78-plus-12 column arithmetic as placeHomePlayer, over columns
     * 11 to 21. Column 21 (letter A) starts at 78 × 21 + 12 = 1650, near the right edge of the
     * 1716 pitch. The name is trimmed before display and before its length is measured.
     */
    private void placeAwayPlayer(View playerView, int awayColumn, int row, String playerName, ViewGroup group) {
        if (awayColumn == -1) return;
        playerView.setY(SizeUtil.get(CommonApplication.mContext).scale(54) * row);
        TextView playerNameTextView = (TextView) playerView.findViewById(R.id.player_name);
        playerNameTextView.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 23.5f)));
        if (playerName == null || playerName.isEmpty()) {
            playerName = "";
            playerNameTextView.setText("");
        } else {
            playerNameTextView.setText(playerName.trim());
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerNameTextView.getLayoutParams();
        playerNameTextView.setMaxEms(6);
        lp.width = SizeUtil.get(CommonApplication.mContext).scale(144);
        lp.topMargin = SizeUtil.get(CommonApplication.mContext).scale(66);

        // Column 11 gets the label offset formula used for home column 0, and column 21 the one
        // used for home column 10. All three branches set the same X.
        if (awayColumn == 11) {
            lp.leftMargin = 0 - SizeUtil.get(CommonApplication.mContext).scale((144 - (playerName.trim().length() > 6 ? 6 : playerName.trim().length()) * 24) / 2);
            playerView.setX(SizeUtil.get(CommonApplication.mContext).scale(78 * awayColumn + 12));
        } else if (awayColumn == 21) {
            lp.leftMargin = 0 - SizeUtil.get(CommonApplication.mContext).scale((144 + (playerName.trim().length() > 6 ? 6 : playerName.trim().length()) * 24) / 2) + SizeUtil.get(CommonApplication.mContext).scale(54);
            playerView.setX(SizeUtil.get(CommonApplication.mContext).scale(78 * awayColumn + 12));
        } else {
            lp.leftMargin = 0 - (SizeUtil.get(CommonApplication.mContext).scale(144)/2-SizeUtil.get(CommonApplication.mContext).scale(27));
            playerView.setX(SizeUtil.get(CommonApplication.mContext).scale(78 * awayColumn + 12));
        }
        group.addView(playerView);
    }

    /**
     * Mirror of letterToHomeColumn: A maps to 21 and K to 11, so both teams' A columns sit on the
     * outer edges and their K columns, 10 and 11, are adjacent in the middle. Unknown strings give
     * -1.
     */
    private int letterToAwayColumn(String str) {
        int awayColumn = -1;
        switch (str) {
            case "A":
                awayColumn = 21;
                break;
            case "B":
                awayColumn = 20;
                break;
            case "C":
                awayColumn = 19;
                break;
            case "D":
                awayColumn = 18;
                break;
            case "E":
                awayColumn = 17;
                break;
            case "F":
                awayColumn = 16;
                break;
            case "G":
                awayColumn = 15;
                break;
            case "H":
                awayColumn = 14;
                break;
            case "I":
                awayColumn = 13;
                break;
            case "J":
                awayColumn = 12;
                break;
            case "K":
                awayColumn = 11;
                break;
        }

        return awayColumn;
    }

    /**
     * Fills one player item. The number badge is 54 square and shows "-" when the number is null
     * or empty, with a blue background for the home side and red for away. Then it adds event
     * icons and goal markers. The event and goal lists both sit 48 in from the item's left edge,
     * and the goal list 30 down.
     */
    private void bindPlayerView(View playerItemView,  GameLineupBean.GameLineupPlayerBean bean,boolean isHome) {
        LinearLayout eventList = (LinearLayout) playerItemView.findViewById(R.id.event_list);
        ((FrameLayout.LayoutParams)eventList.getLayoutParams()).leftMargin= SizeUtil.get(CommonApplication.mContext).scale(48);
        LinearLayout goalList = (LinearLayout) playerItemView.findViewById(R.id.goal_list);
        FrameLayout.LayoutParams goalListLp = (FrameLayout.LayoutParams) goalList.getLayoutParams();
        goalListLp.leftMargin=SizeUtil.get(CommonApplication.mContext).scale(48);
        goalListLp.topMargin=SizeUtil.get(CommonApplication.mContext).scale(30);
        TextView playerNum = (TextView) playerItemView.findViewById(R.id.player_num);
        playerNum.getLayoutParams().width = SizeUtil.get(CommonApplication.mContext).scale(54);
        playerNum.getLayoutParams().height = SizeUtil.get(CommonApplication.mContext).scale(54);
        playerNum.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 24f)));

        if (bean.getPlayerNum() == null || bean.getPlayerNum().isEmpty()) {
            playerNum.setText("-");
        } else {
            playerNum.setText(bean.getPlayerNum());
        }
        if(isHome){
            playerNum.setBackgroundResource(R.drawable.bg_player_num_blue);
        }else{
            playerNum.setBackgroundResource(R.drawable.bg_player_num_red);
        }

        // Event code "1" only increments goalCount. Codes "4", "5", "6", "7" and "9" each append a
        // view using the drawable named in its case, and any other code adds nothing.
        if (bean.getEventList() != null && !bean.getEventList().isEmpty()) {
            int goalCount = 0;

            //event
            for (GameLineupEventBean event : bean.getEventList()) {
                TextView textView = new TextView(CommonApplication.mContext);
                textView.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 12f)));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (event.getEvent()) {
                    case "1":
                        goalCount += 1;
                        break;
                    case "4":
                        textView.setBackgroundResource(R.drawable.go_up_small);
                        eventList.addView(textView,textViewLp);
                        break;
                    case "5":
                        textView.setBackgroundResource(R.drawable.yellow_card_small);
                        eventList.addView(textView,textViewLp);
                        break;
                    case "6":
                        textView.setBackgroundResource(R.drawable.red_card_small);
                        eventList.addView(textView,textViewLp);
                        break;
                    case "7":
                        textView.setBackgroundResource(R.drawable.yellow_to_red_small);
                        eventList.addView(textView,textViewLp);
                        break;
                    case "9":
                        textView.setBackgroundResource(R.drawable.go_down_small);
                        eventList.addView(textView,textViewLp);
                        break;
                }
            }
            // Up to three goals draw one small ball each. Four or more collapse into a single
            // larger ball showing the count, so 5 goals gives one ball with the text "5". In that
            // case the event list moves to a -6 top margin and the goal list to 24.
            if (goalCount < 4) {
                for (int i = 0; i < goalCount; i++) {
                    TextView ball = new TextView(CommonApplication.mContext);
                    ball.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 12f)));
                    ball.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams ball_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    ball.setBackgroundResource(R.drawable.one_small_ball);
                    goalList.addView(ball,ball_lp);
                }
            } else {
                TextView ball = new TextView(CommonApplication.mContext);
                ball.setTextSize(SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 12f)));
                ball.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams ball_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ball.setBackgroundResource(R.drawable.more_big_ball);
                ball.setText(goalCount + "");
                goalList.addView(ball,ball_lp);
                ((FrameLayout.LayoutParams) eventList.getLayoutParams()).topMargin = SizeUtil.get(CommonApplication.mContext).scale(-6);
                ((FrameLayout.LayoutParams) goalList.getLayoutParams()).topMargin = SizeUtil.get(CommonApplication.mContext).scale(24);
            }
        }
    }

    /**
     * Builds one substitute page from two parallel eight-entry lists, whose null entries are
     * padding from setData. The page, its title and the RecyclerView are made non-focusable, so
     * these views do not take D-pad focus.
     */
    private View createPlayerListPage(List<GameLineupBean.GameLineupPlayerBean> listPlayersOne, List<GameLineupBean.GameLineupPlayerBean> listPlayersTwo) {
        View playerListView = LayoutInflater.from(CommonApplication.mContext).inflate(R.layout.layout_player_list, null);
        // The legend is hidden here whatever the mode, unlike on the pitch page.
        playerListView.findViewById(R.id.event_goal_sign).setVisibility(GONE);
        playerListView.setFocusable(false);

        RelativeLayout playerListTitle = (RelativeLayout) playerListView.findViewById(R.id.player_list_title);
        playerListTitle.setFocusable(false);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) playerListTitle.getLayoutParams();
        rl.height = SizeUtil.get(CommonApplication.mContext).scale(156);
        // The title bar gets a fixed 156 height and a solid background colour. The same team
        // header binding as bindTeamInfo follows: icons, names and lineup text, each hidden when
        // null or empty.
        playerListTitle.setBackgroundColor(Color.parseColor("#37475b"));
        playerListTitle.findViewById(R.id.event_goal_sign).setVisibility(GONE);
        ImageView teamIconOne = (ImageView) playerListTitle.findViewById(R.id.team_icon_one);
        TextView teamNameOne = (TextView) playerListTitle.findViewById(R.id.team_name_one);
        TextView teamLineupOne = (TextView) playerListTitle.findViewById(R.id.team_lineup_one);

        if (lineupBean != null && lineupBean.getTeamOne() != null) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_team_icon).error(R.drawable.default_team_icon);
            Glide.with(CommonApplication.mContext).load(lineupBean.getTeamOne().getTeamIcon()).apply(options).into(teamIconOne);
            if (lineupBean.getTeamOne().getTeamName() == null || lineupBean.getTeamOne().getTeamName().isEmpty()) {
                teamNameOne.setVisibility(GONE);
            } else {
                teamNameOne.setVisibility(VISIBLE);
                teamNameOne.setText(lineupBean.getTeamOne().getTeamName());
            }
            if (lineupBean.getTeamOne().getTeamLineup() == null || lineupBean.getTeamOne().getTeamLineup().isEmpty()) {
                teamLineupOne.setVisibility(GONE);
            } else {
                teamLineupOne.setVisibility(VISIBLE);
                teamLineupOne.setText(lineupBean.getTeamOne().getTeamLineup());
            }
        }
        ImageView teamIconTwo = (ImageView) playerListTitle.findViewById(R.id.team_icon_two);
        TextView teamNameTwo = (TextView) playerListTitle.findViewById(R.id.team_name_two);
        TextView teamLineupTwo = (TextView) playerListTitle.findViewById(R.id.team_lineup_two);

        if (lineupBean != null && lineupBean.getTeamTwo() != null) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_team_icon).error(R.drawable.default_team_icon);
            Glide.with(CommonApplication.mContext).load(lineupBean.getTeamTwo().getTeamIcon()).apply(options).into(teamIconTwo);
            if (lineupBean.getTeamTwo().getTeamName() == null || lineupBean.getTeamTwo().getTeamName().isEmpty()) {
                teamNameTwo.setVisibility(GONE);
            } else {
                teamNameTwo.setVisibility(VISIBLE);
                teamNameTwo.setText(lineupBean.getTeamTwo().getTeamName());
            }
            if (lineupBean.getTeamTwo().getTeamLineup() == null || lineupBean.getTeamTwo().getTeamLineup().isEmpty()) {
                teamLineupTwo.setVisibility(GONE);
            } else {
                teamLineupTwo.setVisibility(VISIBLE);
                teamLineupTwo.setText(lineupBean.getTeamTwo().getTeamLineup());
            }
        }
        // Same 84-square icons with 30 outer and 12 inner margins as on the pitch page, so both
        // kinds of page share one header geometry.
        RelativeLayout.LayoutParams teamIconOnePara = (RelativeLayout.LayoutParams) teamIconOne.getLayoutParams();
        teamIconOnePara.height = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconOnePara.width = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconOnePara.setMargins(SizeUtil.get(CommonApplication.mContext).scale(30), SizeUtil.get(CommonApplication.mContext).scale(30),
                SizeUtil.get(CommonApplication.mContext).scale(12), SizeUtil.get(CommonApplication.mContext).scale(30));
        teamIconOne.setLayoutParams(teamIconOnePara);
        RelativeLayout.LayoutParams teamIconTwoPara = (RelativeLayout.LayoutParams) teamIconTwo.getLayoutParams();
        teamIconTwoPara.height = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconTwoPara.width = SizeUtil.get(CommonApplication.mContext).scale(84);
        teamIconTwoPara.setMargins(SizeUtil.get(CommonApplication.mContext).scale(12), SizeUtil.get(CommonApplication.mContext).scale(30),
                SizeUtil.get(CommonApplication.mContext).scale(30), SizeUtil.get(CommonApplication.mContext).scale(30));
        teamIconTwo.setLayoutParams(teamIconTwoPara);

        int teamTextSize = SizeUtil.get(CommonApplication.mContext).scale(DensityUtil.scaleTextSize(CommonApplication.mContext, 30f));
        teamNameOne.setTextSize(teamTextSize);
        teamNameTwo.setTextSize(teamTextSize);
        teamLineupOne.setTextSize(teamTextSize);
        teamLineupTwo.setTextSize(teamTextSize);
        RecyclerView playerList = (RecyclerView) playerListView.findViewById(R.id.player_list);
        playerList.setFocusable(false);
        // The adapter also receives mode, and both lists are handed over before the adapter and
        // the vertical layout manager are attached.
        PlayerListAdapter adapter = new PlayerListAdapter(CommonApplication.mContext, mode);
        adapter.setData(listPlayersOne, listPlayersTwo);
        playerList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playerList.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        return playerListView;
    }

    /**
     * With no player in either team, or with exactly one page, nothing here takes focus and the
     * scrollbar is hidden, so D-pad navigation passes over the view. Otherwise the pager becomes
     * focusable and the bar's height is the 780 track divided by the page count: 3 pages make each
     * step 260.
     */
    private void updateScrollbar() {
        List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers = null;
        List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers = null;

        if (lineupBean.getTeamOne() != null) {
            teamOnePlayers = lineupBean.getTeamOne().getPlayerBeans();
        }
        if (lineupBean.getTeamTwo() != null) {
            teamTwoPlayers = lineupBean.getTeamTwo().getPlayerBeans();
        }

        int pageSize = pages.size();
        if(!(teamOnePlayers != null && !teamOnePlayers.isEmpty() || teamTwoPlayers != null && !teamTwoPlayers.isEmpty()) || pageSize == 1){
            rootLayout.setFocusable(false);
            viewPager.setFocusable(false);
            scrollbarView.setFocusable(false);
            this.setFocusable(false);
            scrollbarView.setVisibility(GONE);
        }
        else {
            viewPager.setFocusable(true);
            scrollbarView.setVisibility(VISIBLE);
            // Replaces the constructor's listener with one of the same behaviour.
            viewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        scrollbarView.setBackgroundResource(R.drawable.shape_ver_scrollbar_focused);
                    }
                }
            });

            // Zero pages can happen when players exist but the pitch page was dropped and there
            // are no substitutes; this check avoids dividing by zero.
            if(pageSize!=0){
                int height = SizeUtil.get(CommonApplication.mContext).scale(780)/pageSize;
                ((RelativeLayout.LayoutParams) scrollbarView.getLayoutParams()).height = height;
            }
        }
    }


    /**
     * Splits the flat player list into home and away by comparing each trimmed teamId with the
     * trimmed home and guest ids from teamInfo. It skips type "3" players and any player whose
     * team matches neither id. With teamInfo null, no player is assigned and neither team gets a
     * name, icon or id. playerType must be non-null wherever it is trimmed.
     */
    private GameLineupBean buildLineup( List<GameLineupPlayerJsonBean> players,TeamInfo teamInfo){
        GameLineupBean bean = new GameLineupBean();
        GameLineupTeamBean teamBeanOne = new GameLineupTeamBean();
        GameLineupTeamBean teamBeanTwo = new GameLineupTeamBean();

        List<GameLineupPlayerBean> playersOne = new ArrayList<>();
        List<GameLineupPlayerBean> playersTwo = new ArrayList<>();
        List<GameLineupPlayerJsonBean> oneJsonPlayers = new ArrayList<>();
        List<GameLineupPlayerJsonBean> twoJsonPlayers = new ArrayList<>();
        if (players != null && !players.isEmpty()) {
            for (GameLineupPlayerJsonBean item : players) {
                if(teamInfo!=null) {
                    if (item.teamId != null && !item.teamId.isEmpty() && teamInfo != null && teamInfo.homeTeam != null
                            && teamInfo.homeTeam.homeId != null && item.teamId.trim().equals(teamInfo.homeTeam.homeId.trim())&&!item.playerType.trim().equals("3")) {
                        playersOne.add(item.getGameLineupPlayerBean());
                        oneJsonPlayers.add(item);
                    } else {
                        if (item.teamId != null && !item.teamId.isEmpty() && teamInfo != null && teamInfo.guestTeam != null && teamInfo.guestTeam.guestId != null
                                && item.teamId.trim().equals(teamInfo.guestTeam.guestId.trim())&&!item.playerType.trim().equals("3")) {
                            playersTwo.add(item.getGameLineupPlayerBean());
                            twoJsonPlayers.add(item);
                        }
                    }
                }
            }
        }
        // Team name, logo and trimmed id come from teamInfo whether or not any player matched.
        if(teamInfo!=null) {
            if (teamInfo.homeTeam != null) {
                teamBeanOne.setTeamName(teamInfo.homeTeam.getTeamName());
                teamBeanOne.setTeamIcon(teamInfo.homeTeam.getTeamLogo());
                if (teamInfo.homeTeam.homeId != null) {
                    teamBeanOne.setTeamId(teamInfo.homeTeam.homeId.trim());
                }
            }
            if (teamInfo.guestTeam != null) {
                teamBeanTwo.setTeamName(teamInfo.guestTeam.getTeamName());
                teamBeanTwo.setTeamIcon(teamInfo.guestTeam.getTeamLogo());
                if (teamInfo.guestTeam.guestId != null) {
                    teamBeanTwo.setTeamId(teamInfo.guestTeam.guestId.trim());
                }
            }
        }
        // If only the away team matched, every other non-"3" player becomes home, including those
        // with unmatched or missing team ids. With home id "10" and guest id "20", players of
        // teams "20", "20" and "99" give two away players and make the "99" player home. removeAll
        // changes the list passed in, which is the one returned by the matchData getter. At most
        // one of the two fallbacks runs, because this one needs playersTwo non-empty and the next
        // needs it empty.
        if(playersOne.isEmpty()&&!playersTwo.isEmpty()){
            players.removeAll(twoJsonPlayers);
            for(GameLineupPlayerJsonBean jsonBean:players) {
                if(!jsonBean.playerType.trim().equals("3")) {
                    playersOne.add(jsonBean.getGameLineupPlayerBean());
                }
            }
        }
        // Mirror case: only home matched, so the remaining non-"3" players become away.
        if(playersTwo.isEmpty()&&!playersOne.isEmpty()){
            players.removeAll(oneJsonPlayers);
            for(GameLineupPlayerJsonBean jsonBean:players) {
                if(!jsonBean.playerType.trim().equals("3")) {
                    playersTwo.add(jsonBean.getGameLineupPlayerBean());
                }
            }
        }
        // Both team beans are always attached to the result, even with empty player lists, so
        // setData always gets two team objects back.
        teamBeanOne.setPlayerBeans(playersOne);
        teamBeanTwo.setPlayerBeans(playersTwo);
        bean.setTeamOne(teamBeanOne);
        bean.setTeamTwo(teamBeanTwo);

        return bean;
    }
}
