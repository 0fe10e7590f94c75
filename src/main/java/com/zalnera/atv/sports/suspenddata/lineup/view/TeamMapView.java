/*
 * Draws a team lineup board: team names and logos, a header chosen by a type code, formations,
 * coach names, and one inflated player badge per player placed by absolute X/Y inside a shared
 * players layer. setLineup is the entry point; it refreshes the header through updateMatchStatus
 * and setFormats, clears the per-call column maps, goalkeepers and players layer, then runs
 * addHomePlayers and addGuestPlayers. Each of those reads a position code whose first letter picks
 * a column and whose numeric tail picks a row, and groups players by column in a TreeMap. Every
 * badge goes through bindPlayerInfo and then addHomePlayerView or addGuestPlayerView for
 * placement. Home badges start at X 78 and guest badges end at X 1102, in unscaled units.
 */
package com.zalnera.atv.sports.suspenddata.lineup.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TeamMapView extends FrameLayout {
    ImageView homeTeamIcon;
    ImageView guestTeamIcon;
    TextView homeTeamName;
    TextView guestTeamName;
    TextView homeCoachName;
    TextView guestCoachName;
    TextView homeFormat;
    TextView guestFormat;
    TextView homeScore;
    TextView guestScore;
    /**
     * Shown by setTeamInfo and by setLineup when both lineups are empty; hidden once either side
     * has players.
     */
    TextView noDataText;
    TextView titleTwo;
    TextView titleTwoScore;
    /**
     * Layer that receives every player badge; setLineup empties it before each redraw.
     */
    FrameLayout playersView;

    View titleTwoContainer;

    LinearLayout eventGoalSign;

    View teamMapTitle;

    /**
     * Unscaled step between home outfield columns, set to 450 divided by the number of occupied
     * columns; stays -1 until a home lineup with outfield players is drawn and is not reset
     * between calls.
     */
    private int homeColumnWidth = -1;
    /**
     * Same as homeColumnWidth for the guest columns; stays -1 until a guest lineup with outfield
     * players is drawn.
     */
    private int guestColumnWidth = -1;
    /**
     * Keys are column numbers, so TreeMap iteration goes from the lowest column to the highest.
     * Players are added to these maps and cleared at the start of each setLineup call.
     */
    private TreeMap<Integer, List<SuspenLineupBean.PlayerInfo>> homePlayersByColumn = new TreeMap<>();
    /**
     * Guest keys run from 11 (letter K) to 20 (letter B), so iteration meets the column farthest
     * from the guest goalkeeper first.
     */
    private TreeMap<Integer, List<SuspenLineupBean.PlayerInfo>> guestPlayersByColumn = new TreeMap<>();
    /**
     * Player whose position starts with A; reset to null by setLineup, and if several players
     * share that letter the last one in the list is kept.
     */
    private SuspenLineupBean.PlayerInfo homeGoalkeeper;
    private SuspenLineupBean.PlayerInfo guestGoalkeeper;


    /**
     * Every constructor ends in the three-argument one, so the layout is inflated and all view
     * fields are bound before any setter can be called.
     */
    public TeamMapView(Context context) {
        this(context, null);
    }

    public TeamMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls in initViews search the
        // inflated children.
        inflate(context, LayoutRes2.sports_framelayout_team_map_view, this);
        initViews();
    }

    private void initViews() {

        // Scales the inflated tree once; badges added later are scaled separately right after they
        // are inflated.
        SizeUtil.getInstance(SportsApplication.application).scaleViewTree(TeamMapView.this);
        FrameLayout mapContainer = (FrameLayout) findViewById(ViewIdConstants.lineup_map_view);

        playersView = (FrameLayout) findViewById(ViewIdConstants.players_view);
        // Badges can be placed at or past this layer's edges (row 0 is shifted up by 10), so
        // clipping is turned off to keep them fully drawn.
        playersView.setClipChildren(false);


        teamMapTitle = findViewById(ViewIdConstants.team_map_title);
        titleTwoContainer = findViewById(ViewIdConstants.title_two_container);


        homeFormat = (TextView) findViewById(ViewIdConstants.tv_homeFormat);
        guestFormat = (TextView) findViewById(ViewIdConstants.tv_guestFormat);
        noDataText = (TextView) findViewById(ViewIdConstants.no_data_text);
        homeTeamIcon = (ImageView) findViewById(ViewIdConstants.team_icon_one);
        guestTeamIcon = (ImageView) findViewById(ViewIdConstants.team_icon_two);
        homeTeamName = (TextView) findViewById(ViewIdConstants.team_name_one);
        guestTeamName = (TextView) findViewById(ViewIdConstants.team_name_two);
        homeCoachName = (TextView) findViewById(ViewIdConstants.team_coach_name_one);
        guestCoachName = (TextView) findViewById(ViewIdConstants.team_coach_name_two);
        eventGoalSign = (LinearLayout) findViewById(ViewIdConstants.event_goal_sign);
        titleTwo = (TextView) findViewById(ViewIdConstants.title_two);
        homeScore = (TextView) findViewById(ViewIdConstants.tv_homeScore);
        guestScore = (TextView) findViewById(ViewIdConstants.tv_guestScore);
        titleTwoScore = (TextView) findViewById(ViewIdConstants.title_two_score);

        eventGoalSign.setVisibility(VISIBLE);

        // The three score-related text views share one asset font; each call creates a separate
        // Typeface from the same file.
        guestScore.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        homeScore.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        titleTwoScore.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

    }


    /**
     * Shows only the team header: it hides the title and both coach names, shows the no-data text,
     * and fills names and logos when a team is given; returns this so calls can be chained.
     */
    public TeamMapView setTeamInfo(SuspenTeamInfo currentTeam) {
        teamMapTitle.setVisibility(GONE);
        homeCoachName.setVisibility(GONE);
        guestCoachName.setVisibility(GONE);
        // Looks up the same view held in noDataText; setLineup hides it again once players exist.
        findViewById(ViewIdConstants.no_data_text).setVisibility(View.VISIBLE);

        if (currentTeam != null) {
            String teamNameA;
            String teamLogoA;
            teamNameA = currentTeam.getHomeTeamName();
            teamLogoA = currentTeam.getHomeTeamLogo();
            // The logo is loaded even when the name is empty; only the name view is hidden in that
            // case.
            ImageLoader.loadImage(getContext(), teamLogoA, homeTeamIcon, SportsDrawables.default_team_icon);
            if (!TextUtils.isEmpty(teamNameA)) {
                homeTeamName.setVisibility(View.VISIBLE);
                homeTeamName.setText(teamNameA);
            }else {
                homeTeamName.setVisibility(View.GONE);
            }
            String teamNameB = currentTeam.getGuestTeamName();
            String teamLogoB = currentTeam.getGuestTeamLogo();
            ImageLoader.loadImage(getContext(), teamLogoB, guestTeamIcon, SportsDrawables.default_team_icon);
            if (!TextUtils.isEmpty(teamNameB)) {
                guestTeamName.setVisibility(View.VISIBLE);
                guestTeamName.setText(teamNameB);
            }else {
                guestTeamName.setVisibility(View.GONE);
            }

        }
        return this;
    }

    /**
     * Redraws the whole board; type picks the header (see updateMatchStatus) and status is only
     * shown for type 2. Header and formations are set first, then the column maps, goalkeepers and
     * badge layer are cleared, so players from an earlier call are neither regrouped nor left on
     * screen. Returns this for chaining.
     */
    public TeamMapView setLineup(int type,
                                 String status, String coachNameHome, String coachNameGuest,
                                 SuspenTeamInfo currentTeam, String formationHome, String formationGuest, List<SuspenLineupBean.PlayerInfo> homePlayers,
                                 List<SuspenLineupBean.PlayerInfo> guestPlayers) {
        updateMatchStatus(type, currentTeam, status);
        setFormats(formationHome, formationGuest);
        homePlayersByColumn.clear();
        guestPlayersByColumn.clear();
        homeGoalkeeper = null;
        guestGoalkeeper = null;
        playersView.removeAllViews();
        // Either side alone is enough to draw the board; a null or empty list just leaves that
        // half blank.
        if ((homePlayers != null && !homePlayers.isEmpty()) || (guestPlayers != null && !guestPlayers.isEmpty())) {
            noDataText.setVisibility(GONE);
            // Home runs before guest, but each side uses only its own maps, goalkeeper and column
            // width, so the order does not change any position.
            this.addHomePlayers(homePlayers);
            this.addGuestPlayers(guestPlayers);
            homeCoachName.setVisibility(View.VISIBLE);
            guestCoachName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(coachNameHome)) {
                homeCoachName.setVisibility(View.VISIBLE);
                // Each coach name gets a fixed prefix ahead of it; an empty name hides its view
                // instead.
                homeCoachName.setText("主教练：" + coachNameHome);
            } else {
                homeCoachName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(coachNameGuest)) {
                guestCoachName.setVisibility(View.VISIBLE);
                guestCoachName.setText("主教练：" + coachNameGuest);
            } else {
                guestCoachName.setVisibility(View.GONE);
            }

        } else {
            // With no players on either side, the no-data text is enlarged to a size derived from
            // 42dp before it is shown.
            noDataText.setTextSize(SizeUtil.getInstance(SportsApplication.application)
                    .roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 42.0F)));
            noDataText.setVisibility(VISIBLE);
        }
        return this;
    }

    private void setFormats(String formationHome, String formationGuest) {
        // Each formation is shown only when non-empty; otherwise its view is hidden so a formation
        // from an earlier call does not stay on screen.
        if (!TextUtils.isEmpty(formationHome)) {
            homeFormat.setVisibility(View.VISIBLE);
            homeFormat.setText(formationHome);
        } else {
            homeFormat.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(formationGuest)) {
            guestFormat.setVisibility(View.VISIBLE);
            guestFormat.setText(formationGuest);
        } else {
            guestFormat.setVisibility(View.GONE);
        }
    }

    /**
     * 更新比赛状态
     */
    private void updateMatchStatus(int type, SuspenTeamInfo currentTeam, String status) {
        LinearLayout mLlJudgment = (LinearLayout) findViewById(ViewIdConstants.ll_judgment);
        TextView guessLineup = (TextView) findViewById(ViewIdConstants.tv_guess_lineup);
        TextView officialPlayersName = (TextView) findViewById(ViewIdConstants.tv_official_name);

        int homeScoreValue = 0;
        int guestScoreValue = 0;
        // Type 0 shows the title and the guessed-lineup label; type 1 shows the second title with
        // the match time and both scores; type 2 shows the title, the judgment row and the status
        // text. Any other value leaves these views as they were, and type 1 never touches
        // teamMapTitle, so it keeps whatever visibility an earlier call gave it.
        switch (type) {
            case 0:
                teamMapTitle.setVisibility(View.VISIBLE);
                mLlJudgment.setVisibility(View.GONE);
                officialPlayersName.setVisibility(View.GONE);
                titleTwoContainer.setVisibility(View.GONE);
                guessLineup.setVisibility(View.VISIBLE);
                break;
            case 1:

                titleTwoContainer.setVisibility(View.VISIBLE);
                guessLineup.setVisibility(View.GONE);
                mLlJudgment.setVisibility(View.GONE);
                officialPlayersName.setVisibility(View.GONE);
                String matchTimeTitleTwo = "";

                // Without a team the scores stay 0 and the time stays empty, so type 1 then shows
                // 0 and 0.
                if (currentTeam != null) {
                    matchTimeTitleTwo = currentTeam.getMatchTime();
                    homeScoreValue = currentTeam.getHomeTeamScore();
                    guestScoreValue = currentTeam.getGuestTeamScore();
                }
                titleTwo.setText(matchTimeTitleTwo);
                guestScore.setText(String.valueOf(guestScoreValue));
                homeScore.setText(String.valueOf(homeScoreValue));
                break;
            case 2:
                teamMapTitle.setVisibility(View.VISIBLE);
                mLlJudgment.setVisibility(View.VISIBLE);
                officialPlayersName.setVisibility(View.VISIBLE);
                titleTwoContainer.setVisibility(View.GONE);
                guessLineup.setVisibility(View.GONE);
                officialPlayersName.setText(status);
                break;
        }
        // Repeats setTeamInfo's name and logo handling, so setLineup alone fills the team header.
        if (currentTeam != null) {
            String teamNameA;
            String teamLogoA;
            teamNameA = currentTeam.getHomeTeamName();
            teamLogoA = currentTeam.getHomeTeamLogo();
            ImageLoader.loadImage(getContext(), teamLogoA, homeTeamIcon, SportsDrawables.default_team_icon);
            if (!TextUtils.isEmpty(teamNameA)) {
                homeTeamName.setVisibility(View.VISIBLE);
                homeTeamName.setText(teamNameA);
            }else {
                homeTeamName.setVisibility(View.GONE);
            }
            String teamNameB = currentTeam.getGuestTeamName();
            String teamLogoB = currentTeam.getGuestTeamLogo();
            ImageLoader.loadImage(getContext(), teamLogoB, guestTeamIcon, SportsDrawables.default_team_icon);
            if (!TextUtils.isEmpty(teamNameB)) {
                guestTeamName.setVisibility(View.VISIBLE);
                guestTeamName.setText(teamNameB);
            }else {
                guestTeamName.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 添加主场阵容球员
     *
     * @param homePlayerList
     */
    private void addHomePlayers(List<SuspenLineupBean.PlayerInfo> homePlayerList) {
        // A null or empty list leaves the home side blank and homeColumnWidth unchanged.
        if (homePlayerList == null || homePlayerList.isEmpty()) {
            return;
        }
        List<SuspenLineupBean.PlayerInfo> playersList;
        for (SuspenLineupBean.PlayerInfo playerInfo : homePlayerList) {
            // The first character picks the column key: A is 0 (goalkeeper), B to K are 1 to 10,
            // anything else is -1. A null or empty position makes this line throw.
            int currentColumn = homePositionToColumn(playerInfo.getPosition().substring(0, 1));
            // Unknown letters are dropped, and the goalkeeper is kept apart so it does not count
            // as a column.
            if (currentColumn == -1 || currentColumn == 0) {
                if (currentColumn == 0) {
                    homeGoalkeeper = playerInfo;
                }
            } else {
                // Groups players by column key in list order; the put on an existing key stores
                // the same list again.
                if (homePlayersByColumn.containsKey(currentColumn)) {
                    playersList = homePlayersByColumn.get(currentColumn);
                    playersList.add(playerInfo);
                    homePlayersByColumn.put(currentColumn, playersList);
                } else {
                    playersList = new ArrayList<>();
                    playersList.add(playerInfo);
                    homePlayersByColumn.put(currentColumn, playersList);
                }
            }
        }
        // Counts distinct outfield columns in use, not the highest key: B, C and D give 3.
        int columnNum = homePlayersByColumn.size();
        if (columnNum != 0) {
            // Integer division: 3 columns give 150 and 4 give 112, so the outfield spans at most
            // 450 units.
            homeColumnWidth = 450 / columnNum;
            // Keys are renumbered 1, 2, 3 in ascending order, so a gap in the letters (B and D but
            // no C) leaves no empty column; index 0 stays reserved for the goalkeeper.
            int column = 0;
            for (Map.Entry<Integer, List<SuspenLineupBean.PlayerInfo>> entrySet : homePlayersByColumn.entrySet()) {
                column++;
                List<SuspenLineupBean.PlayerInfo> column_players = entrySet.getValue();
                for (int i = 0; i < column_players.size(); i++) {
                    SuspenLineupBean.PlayerInfo playerInfo = column_players.get(i);
                    View playerView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_map_player_view, null);
                    SizeUtil.getInstance(SportsApplication.application).scaleViewTree(playerView);
                    bindPlayerInfo(playerView, playerInfo, true);
                    // The row is the numeric tail minus one, so C3 goes to row 2. A tail that is
                    // missing or not a number throws NumberFormatException.
                    addHomePlayerView(playerView, column, Integer.valueOf(playerInfo.getPosition().substring(1, playerInfo.getPosition().length())) - 1,
                            playerInfo.getPlayerName());
                }
            }
        }
        // The goalkeeper is drawn last, with column 0, so addHomePlayerView gives it its fixed X
        // and colour.
        if (homeGoalkeeper != null) {
            View goalkeeper = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_map_player_view, null);
            SizeUtil.getInstance(SportsApplication.application).scaleViewTree(goalkeeper);
            bindPlayerInfo(goalkeeper, homeGoalkeeper, true);
            addHomePlayerView(goalkeeper, 0, Integer.valueOf(homeGoalkeeper.getPosition().substring(1, homeGoalkeeper.getPosition().length())) - 1,
                    homeGoalkeeper.getPlayerName());
        }
    }

    /**
     * Fills one badge with the shirt number styled by side, a round player photo, and icons for
     * the player's events. It only adds child views, so it needs a freshly inflated badge each
     * time or icons would pile up.
     */
    private void bindPlayerInfo(View playerView, SuspenLineupBean.PlayerInfo playerInfo, boolean isHomeTeam) {

        LinearLayout eventListView = (LinearLayout) playerView.findViewById(ViewIdConstants.event_list);
        LinearLayout goalListView = (LinearLayout) playerView.findViewById(ViewIdConstants.goal_list);
        //球衣号码
        TextView playerNum = (TextView) playerView.findViewById(ViewIdConstants.player_num);
        playerNum.setText(String.valueOf(playerInfo.getPlayerNum()));
        // Home numbers are white on a dark background and guest numbers dark on a light one; the
        // goalkeeper is recoloured later by the add*PlayerView methods.
        playerNum.setBackgroundResource(isHomeTeam ? SportsDrawables.bg_player_num_deep_black : SportsDrawables.bg_player_num_deep_white);
        playerNum.setTextColor(Color.parseColor(isHomeTeam ? "#FFFFFF" : "#333333"));
        playerNum.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
        ImageView playerIcon = (ImageView) playerView.findViewById(ViewIdConstants.player_icon);
        //球员头像
        if (playerInfo.getPlayerIcon() != null && playerIcon != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(SportsDrawables.line_up_tab_default_player).error(SportsDrawables.line_up_tab_default_player).centerCrop();

            RequestOptions mRequestOptions =
                    options.transform(new CircleCrop());

            ImageLoader.loadImage(getContext(), playerInfo.getPlayerIcon(), playerIcon, mRequestOptions);
        }
        // Goals are only counted in the event loop and drawn after it, so they form one group
        // wherever they appear in the event list.
        int goalNum = 0;
        if (playerInfo.getEvents() != null && !playerInfo.getEvents().isEmpty()) {
            for (SuspenLineupBean.EventBean eventBean : playerInfo.getEvents()) {
                // A new icon and 24-unit square params are made for every event, but goals and
                // unlisted codes never add them.
                ImageView imageView = new ImageView(SportsApplication.application);
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(SizeUtil.getInstance(BaseApplication.sContext).scaleWidthPx(24),
                        SizeUtil.getInstance(BaseApplication.sContext).scaleWidthPx(24));
                iconLp.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(0);

                // Event code 1 counts a goal; 4 and 9 add the up and down arrow icons, 5 the
                // yellow card, 6 the red card and 7 the yellow-to-red icon. Any other code adds
                // nothing.
                switch (eventBean.getEvent()) {
                    case 1:
                        goalNum++;
                        break;
                    case 4:
                        imageView.setImageResource(SportsDrawables.go_up_big);
                        eventListView.addView(imageView, iconLp);
                        break;
                    case 9:
                        imageView.setImageResource(SportsDrawables.go_down_big);
                        eventListView.addView(imageView, iconLp);
                        break;
                    case 5:
                        imageView.setImageResource(SportsDrawables.yellow_card_big);
                        eventListView.addView(imageView, iconLp);
                        break;
                    case 6:
                        imageView.setImageResource(SportsDrawables.red_card_big);
                        eventListView.addView(imageView, iconLp);
                        break;
                    case 7:
                        //------------------------------------黄变红卡----------------------------------------
                            imageView.setImageResource(SportsDrawables.yellow_to_red_big_sus);
                            eventListView.addView(imageView, iconLp);
                        break;
                }
            }
            //显示进球
            if (goalNum == 1) {
                // A single goal draws exactly one ball; this loop runs once.
                for (int i = 0; i < goalNum; i++) {
                    ImageView imageView = new ImageView(SportsApplication.application);
                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                            SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24),
                            SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24));
                    imageView.setImageResource(SportsDrawables.one_small_ball);
                    goalListView.addView(imageView, iconLp);
                }
            } else if (goalNum > 1) {
                // Two or more goals draw one ball followed by text such as X3 and give the goal
                // list a background, rather than one ball per goal.
                ImageView imageView = new ImageView(SportsApplication.application);
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24),
                        SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24));
                imageView.setImageResource(SportsDrawables.one_small_ball);
                goalListView.addView(imageView, iconLp);

                TextView goalNumView = new TextView(SportsApplication.application);
                goalNumView.setTextSize(SizeUtil.getInstance(SportsApplication.application)
                        .roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 24.0F)));
                goalNumView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams goalNumViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                goalListView.setBackgroundResource(SportsDrawables.bg_lineup_player_goal_layout);
                goalNumView.setText("X" + goalNum);
                goalListView.addView(goalNumView, goalNumViewLp);
            }
        }

    }

    /**
     * Maps the home position letter to a TreeMap key: A is 0, B to K are 1 to 10, and any other
     * string, lower case included, gives -1.
     */
    private int homePositionToColumn(String position) {
        int column = -1;
        switch (position) {
            case "A":
                column = 0;
                break;
            case "B":
                column = 1;
                break;
            case "C":
                column = 2;
                break;
            case "D":
                column = 3;
                break;
            case "E":
                column = 4;
                break;
            case "F":
                column = 5;
                break;
            case "G":
                column = 6;
                break;
            case "H":
                column = 7;
                break;
            case "I":
                column = 8;
                break;
            case "J":
                column = 9;
                break;
            case "K":
                column = 10;
                break;
        }
        return column;
    }


    /**
     * Mirror of homePositionToColumn for the guest side: A is 21 and B to K count down from 20 to
     * 11, so sorted keys put K first and B last; anything else gives -1.
     */
    private int guestPositionToColumn(String position) {
        int column = -1;
        switch (position) {
            case "A":
                column = 21;
                break;
            case "B":
                column = 20;
                break;
            case "C":
                column = 19;
                break;
            case "D":
                column = 18;
                break;
            case "E":
                column = 17;
                break;
            case "F":
                column = 16;
                break;
            case "G":
                column = 15;
                break;
            case "H":
                column = 14;
                break;
            case "I":
                column = 13;
                break;
            case "J":
                column = 12;
                break;
            case "K":
                column = 11;
                break;

        }
        return column;
    }

    /**
     * 添加客场阵容球员
     *
     * @param guestPlayerList
     */
    private void addGuestPlayers(List<SuspenLineupBean.PlayerInfo> guestPlayerList) {
        // A null or empty list leaves the guest side blank and guestColumnWidth unchanged.
        if (guestPlayerList == null || guestPlayerList.isEmpty()) {
            return;
        }
        List<SuspenLineupBean.PlayerInfo> playersList;
        for (SuspenLineupBean.PlayerInfo playerInfo : guestPlayerList) {
            View boundView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_map_player_view, null);
            SizeUtil.getInstance(SportsApplication.application).scaleViewTree(boundView);
            bindPlayerInfo(boundView, playerInfo, false);
            // Same grouping as the home side, with A (key 21) kept apart as the goalkeeper and
            // unknown letters dropped.
            int currentColumn = guestPositionToColumn(playerInfo.getPosition().substring(0, 1));
            if (currentColumn == -1 || currentColumn == 21) {
                if (currentColumn == 21) {
                    guestGoalkeeper = playerInfo;
                }
            } else {
                if (guestPlayersByColumn.containsKey(currentColumn)) {
                    playersList = guestPlayersByColumn.get(currentColumn);
                    playersList.add(playerInfo);
                    guestPlayersByColumn.put(currentColumn, playersList);
                } else {
                    playersList = new ArrayList<>();
                    playersList.add(playerInfo);
                    guestPlayersByColumn.put(currentColumn, playersList);
                }
            }
        }
        int columnNum = guestPlayersByColumn.size();

        if (columnNum != 0) {
            // Same integer division as the home side: 450 split evenly over the occupied guest
            // columns.
            guestColumnWidth = 450 / columnNum;
            // Starts at -1, so the lowest key (nearest K) becomes column 0. B, if present, takes
            // the last and rightmost slot, next to the goalkeeper.
            int column = -1;
            for (Map.Entry<Integer, List<SuspenLineupBean.PlayerInfo>> entrySet : guestPlayersByColumn.entrySet()) {
                column++;
                List<SuspenLineupBean.PlayerInfo> column_players = entrySet.getValue();
                for (int i = 0; i < column_players.size(); i++) {
                    SuspenLineupBean.PlayerInfo playerInfo = column_players.get(i);
                    View playerView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_map_player_view, null);
                    SizeUtil.getInstance(SportsApplication.application).scaleViewTree(playerView);
                    bindPlayerInfo(playerView, playerInfo, false);
                    // Rows are flipped: the row is 11 minus the numeric tail, so guest C3 goes to
                    // row 8 while home C3 goes to row 2.
                    addGuestPlayerView(playerView, column, 11 - Integer.valueOf(playerInfo.getPosition().substring(1, playerInfo.getPosition().length())),
                            playerInfo.getPlayerName());
                }
            }
        }
        if (guestGoalkeeper != null) {
            View goalkeeper = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_map_player_view, null);
            SizeUtil.getInstance(SportsApplication.application).scaleViewTree(goalkeeper);
            bindPlayerInfo(goalkeeper, guestGoalkeeper, false);
            // Passed as column 21 so addGuestPlayerView pins it at X 1102 with the blue number
            // background.
            addGuestPlayerView(goalkeeper, 21, 11 - Integer.valueOf(guestGoalkeeper.getPosition().substring(1, guestGoalkeeper.getPosition().length())),
                    guestGoalkeeper.getPlayerName());
        }
    }


    /**
     * Places one badge in unscaled units. Y is row × 55, scaled, then shifted up 10; X is column ×
     * homeColumnWidth + 80. Example: 3 columns (width 150), column 2 and row 2 give X 380 and Y
     * 110 before scaling. Column 0 is the goalkeeper; column -1 adds nothing.
     */
    private void addHomePlayerView(View playerView, int column, int raw, String playersName) {
        if (column == -1) {
            return;
        }
        ViewGroup playersParentView = playersView;
        playerView.setY(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(raw * 55) - 10);
        playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(homeColumnWidth * column + 80));
        //球员名字
        TextView playerName = (TextView) playerView.findViewById(ViewIdConstants.player_name);
        TextView playerNum = (TextView) playerView.findViewById(ViewIdConstants.player_num);
        // A null name becomes empty text; unlike the guest side, the home name is not trimmed.
        playersName = playersName == null || playersName.isEmpty() ? "" : playersName;
        playerName.setText(playersName);
        // Overrides the X set above, so the goalkeeper ignores homeColumnWidth and gets the red
        // number background.
        if (column == 0) {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(78));
            playerNum.setBackgroundResource(SportsDrawables.bg_player_num_deep_red);
            playerNum.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The badge was inflated without a parent, so it is added with the layer's default layout
        // params and positioned only through setX and setY.
        playersParentView.addView(playerView);
    }


    /**
     * Guest counterpart of addHomePlayerView with the same row formula, but X is column ×
     * guestColumnWidth + 646 (450 + 196), which starts the guest half past the widest home
     * outfield. Example: 3 columns (width 150), column 2 gives X 946. Column 21 is the goalkeeper,
     * pinned at 1102; column -1 adds nothing.
     */
    private void addGuestPlayerView(View playerView, int column, int raw, String playersName) {
        if (column == -1) {
            return;
        }
        ViewGroup playersParentView = playersView;
        playerView.setY(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(raw * 55) - 10);
        //球员名字
        TextView playerName = (TextView) playerView.findViewById(ViewIdConstants.player_name);
        TextView playerNum = (TextView) playerView.findViewById(ViewIdConstants.player_num);
        playersName = playersName == null || playersName.isEmpty() ? "" : playersName.trim();
        playerName.setText(playersName);
        // Guest names are trimmed and their width is capped at 6 ems.
        playerName.setMaxEms(6);
        if (column == 11) {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(guestColumnWidth * column + 450 + 196));
        } else if (column == 21) {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1102));
            playerNum.setBackgroundResource(SportsDrawables.bg_player_num_deep_blue);
            playerNum.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(guestColumnWidth * column + 450 + 196));
        }
        playersParentView.addView(playerView);
    }

}
