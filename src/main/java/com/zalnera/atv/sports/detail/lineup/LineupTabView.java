/*
 * Builds a lineup panel as a stack of vertically paged views: a field map with both teams' players
 * placed by position code, followed by injury pages or substitute pages of four rows each.
 * setLineupData is the entry point. It resets per-call state, splits the raw player list into home
 * and guest sides with buildLineup, builds the pages into the shared pages list, installs a
 * PagerAdapter over that list, and finishes with updateFocusState. When there is no player data,
 * createMapPage builds a single page with a no-data message instead. A scrollbar image follows the
 * selected page, each page's tag drives exposure reports, and dispatchKeyEvent turns D-pad up/down
 * into page moves.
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
import android.text.TextUtils;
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

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.utils.DrawableLoader;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.InjuryListAdapter;
import com.zalnera.atv.sports.adapter.LineupAdapter;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.GameLineupBean;
import com.zalnera.atv.sports.model.GameLineupPlayerJsonBean;
import com.zalnera.atv.sports.model.LineUpTabBean;
import com.zalnera.atv.sports.navigation.StatisticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no pages and no adapter until setLineupData runs. Before that call,
 * onWindowVisibilityChanged reports nothing because pages is empty.
 */
public class LineupTabView extends RelativeLayout {

    /**
     * The container whose focus state decides, in dispatchKeyEvent, whether up/down keys page the
     * pager.
     */
    private RelativeLayout rootLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private GameDetailBean.GameInfo gameInfo;
    private String matchId;
    private String sectionId;
    private String lineupType;
    /**
     * Page indicator. updateFocusState sets its height to a share of the track, onPageSelected
     * slides it, and its drawable is swapped on focus and key changes.
     */
    private ImageView scrollbar;
    /**
     * Horizontal gap between formation columns, in unscaled units. It stays -1 until
     * layoutTeamOnePlayers computes it, and placePlayerOne reads it, so layout must run before
     * placement.
     */
    private int teamOneSpacing = -1;
    /**
     * Same as teamOneSpacing, but for the guest side. It is written by layoutTeamTwoPlayers and
     * read by placePlayerTwo.
     */
    private int teamTwoSpacing = -1;
    /**
     * Set by the pager focus listener and by dispatchKeyEvent, and exposed through getFoucsed.
     */
    private boolean focused = false;
    /**
     * The lineup field page created by createLineupMapView. The attach/detach callbacks reapply
     * and recycle its background. The no-data page from createMapPage is never stored here.
     */
    private View mapView;
    /**
     * The one list that every adapter in this class reads. setLineupData clears it first, so an
     * adapter built by an earlier call sees the new contents.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Filled by buildLineup when a player entry has type "3". setLineupData resets both to null,
     * so the no-data page never shows a coach.
     */
    private GameLineupPlayerJsonBean homeCoach, guestCoach;
    /**
     * Tag of the last page reported to statistics. onPageSelected uses it to skip a repeat report
     * when moving between pages with the same tag.
     */
    String currentTag = "";
    private Context context;
    /**
     * Result of buildLineup. It is not reset at the start of setLineupData, and updateFocusState
     * treats null as "nothing to focus".
     */
    private GameLineupBean lineup;

    private GameLineupBean.GameLineupPlayerBean goalkeeperOne;
    /**
     * Keyed by column number, so iteration runs in ascending column order. Both maps are cleared
     * on every setLineupData call and filled by the layout methods.
     */
    private TreeMap<Integer, List<GameLineupBean.GameLineupPlayerBean>> teamOneColumns = new TreeMap<>();
    private TreeMap<Integer, List<GameLineupBean.GameLineupPlayerBean>> teamTwoColumns = new TreeMap<>();
    private GameLineupBean.GameLineupPlayerBean goalkeeperTwo;

    /**
     * Kept so bindMapHeader can read teamPlayerType and officialName. It is assigned before the
     * gameInfo check, so it holds even when setLineupData returns early.
     */
    private LineUpTabBean lineupTab;

    public LineupTabView(@NonNull Context context) {
        this(context, null);
    }

    public LineupTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before bindViews, because bindViews looks up the pager, root and
     * scrollbar inside it. Reversing the two calls would leave those fields null.
     */
    public LineupTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, LayoutRes2.layout_lineup_tab_view, this);
        bindViews();
    }

    private void bindViews() {
        rootLayout = findViewById(ViewIdConstants.root);
        viewPager = findViewById(ViewIdConstants.view_pager);
        scrollbar = findViewById(ViewIdConstants.scrollbar);
        // Starts with the unfocused scrollbar drawable. The focus listener and dispatchKeyEvent
        // replace it later.
        scrollbar.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar);
    }

    /**
     * Reapplies the field background when the view is attached again, because onDetachedFromWindow
     * recycles it through DrawableLoader.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View mapView = this.mapView;
        if (mapView != null) {
            DrawableLoader.setBackgroundRes(mapView, SportsDrawables.field_tab_bg);
        }
    }

    /**
     * The field drawable is released before super, so the map page loses its background until the
     * next attach restores it.
     */
    @Override
    protected void onDetachedFromWindow() {
        DrawableLoader.recycleDrawable(mapView);
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds every page from a response. gameInfo must be non-null and carry teamInfo, or the
     * method returns with pages empty and no new adapter set. lineupType and teamPlayerType
     * together choose between injury pages and substitute pages.
     */
    public void setLineupData(final LineUpTabBean lineupTab, String lineupType, GameDetailBean.GameInfo gameInfo) {
        this.lineupType = lineupType;
        // All per-call state is cleared before any early return. This keeps the column maps,
        // goalkeepers and coaches from carrying over from a previous response.
        this.pages.clear();
        teamOneColumns.clear();
        teamTwoColumns.clear();
        goalkeeperOne = null;
        goalkeeperTwo = null;
        homeCoach = null;
        guestCoach = null;
        this.lineupTab = lineupTab;
        if (gameInfo == null || gameInfo.teamInfo == null) {
            return;
        }
        this.gameInfo = gameInfo;
        this.matchId = gameInfo.sdspMatchId;
        this.sectionId = gameInfo.id;
        GameDetailBean.TeamInfo teamInfo = gameInfo.teamInfo;
        // Any missing level of the response means no player data. In that case a single no-data
        // map page is built, and createMapPage installs its own adapter and returns.
        if (lineupTab == null || lineupTab.responseData == null || lineupTab.responseData.data == null || lineupTab.responseData.data.teamPlayers == null) {
            createMapPage(teamInfo);
            return;
        }

        List<GameLineupPlayerJsonBean> teamPlayers = lineupTab.responseData.data.teamPlayers;
        // buildLineup must run before createLineupMapView. It sets lineup and the coach fields
        // that bindMapHeader and the player layout read.
        this.lineup = buildLineup(teamPlayers, teamInfo);
        View mapView = createLineupMapView();
        mapView.setTag("line_up_map");
        // The map page is added only when visible. createLineupMapView sets VISIBLE only when at
        // least one side has players, and otherwise leaves the inflated visibility as it is.
        if (mapView.getVisibility() == VISIBLE) {
            pages.add(mapView);
        }
        // Substitute lists for the two sides. The substitute branch removes entries from these
        // lists as it fills pages.
        List<GameLineupBean.GameLineupPlayerBean> teamOnePlayerBeans = null == lineup.getTeamOne() ? null : lineup.getTeamOne().getSubstitutePlayers();
        List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayerBeans = null == lineup.getTeamTwo() ? null : lineup.getTeamTwo().getSubstitutePlayers();
        // lineupType "0" together with teamPlayerType "1" gives injury pages. teamPlayerType "0"
        // gives substitute pages, whatever lineupType is. Any other combination yields only the
        // map page.
        if ("0".equals(lineupType) && "1".equals(lineupTab.responseData.data.teamPlayerType)) {
            LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean injuryInfo = lineupTab.responseData.data.injuryInfo;
            if (injuryInfo != null) {
                List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> guestInjuryList = injuryInfo.guestInjuryList;
                // Injury pages are built when either side has at least one entry; otherwise no
                // injury page is added.
                List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> homeInjuryList = injuryInfo.homeInjuryList;
                if ((guestInjuryList != null && guestInjuryList.size() > 0) || (homeInjuryList != null && homeInjuryList.size() > 0)) {
                        // These refer to the same list objects as homeInjuryList and
                        // guestInjuryList. The remove(0) calls below therefore shrink both, and
                        // the injuryInfo lists are empty once every page is built.
                        List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> guestInjuryList1 = injuryInfo.guestInjuryList;
                        List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> homeInjuryList1 = injuryInfo.homeInjuryList;
                        // playerSize is the longer of the two lists, so both sides fit in the same
                        // number of pages. It is at least 1, since this block runs only when one
                        // side has entries.
                        int playerSize = (homeInjuryList1 == null ? 0 : homeInjuryList1.size()) > (guestInjuryList1 == null ? 0 : guestInjuryList1.size()) ? (homeInjuryList1 == null ? 0 : homeInjuryList1.size()) : (guestInjuryList1 == null ? 0 : guestInjuryList1.size());
                        // four rows per page
                        int pageCount = playerSize / 4;
                        // Worked example: 9 entries give 9/4 = 2, plus 1 for the remainder, so 3
                        // pages. 8 entries give exactly 2 pages. 3 entries give 0 and are bumped
                        // to 1.
                        if (pageCount == 0 || playerSize % 4 != 0) {
                            pageCount += 1;
                        }
                        for (int i = 0; i < pageCount; i++) {
                            List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> homeInjuryListDatas = new ArrayList<>();
                            List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> guestInjuryListDatas = new ArrayList<>();
                            // The sizes are re-read on each page from the shrinking lists, so they
                            // count only the entries still to be shown. With 6 home and 2 guest
                            // entries, page 0 takes 4 home and 2 guest. Page 1 takes the last 2
                            // home and none from guest.
                            int homeTeamSize = homeInjuryList1 == null ? 0 : homeInjuryList1.size();
                            int guestTeamSize = guestInjuryList1 == null ? 0 : guestInjuryList1.size();
                            boolean isHome = true;
                            boolean isGuest = true;
                            // On the first page the flags say whether each side has any entry at
                            // all; on every later page both stay true.
                            if (i == 0) {
                                isHome = !(null == homeInjuryList1 || homeInjuryList1.size() == 0);
                                isGuest = !(null == guestInjuryList1 || guestInjuryList1.size() == 0);
                            }

                            // Every page gets exactly four slots per side. A slot is padded with
                            // null when that side has run out, which keeps the two columns the
                            // same length for the adapter.
                            for (int j = 0; j < 4; j++) {
                                if (j <= homeTeamSize - 1) {
                                    if (!homeInjuryList.isEmpty()) {
                                        homeInjuryListDatas.add(homeInjuryList.get(0));
                                        homeInjuryList.remove(0);
                                    } else {
                                        homeInjuryListDatas.add(null);
                                    }
                                } else {
                                    homeInjuryListDatas.add(null);
                                }

                                if (j <= guestTeamSize - 1) {
                                    if (!guestInjuryList.isEmpty()) {
                                        guestInjuryListDatas.add(guestInjuryList.get(0));
                                        guestInjuryList.remove(0);
                                    } else {
                                        guestInjuryListDatas.add(null);
                                    }
                                } else {
                                    guestInjuryListDatas.add(null);
                                }
                            }
                            // Each injury page carries the tag "injury_list", so moving between
                            // two injury pages triggers no new report.
                            View cenPlayerItemView = createInjuryView(homeInjuryListDatas, guestInjuryListDatas, isHome, isGuest);
                            this.pages.add(cenPlayerItemView);
                        }
                }
            }
        } else if ("0".equals(lineupTab.responseData.data.teamPlayerType)) {
            // Longest substitute list. When both sides are empty or null, no substitute page is
            // added and only the map page remains.
            int playerSize = (null == teamOnePlayerBeans ? 0 : teamOnePlayerBeans.size()) > (null == teamTwoPlayerBeans ? 0 : teamTwoPlayerBeans.size()) ? (null == teamOnePlayerBeans ? 0 : teamOnePlayerBeans.size()) : (null == teamTwoPlayerBeans ? 0 : teamTwoPlayerBeans.size());
            if (0 != playerSize) {
                // Same paging rule as the injury pages. For example, 7 substitutes give 7/4 = 1
                // plus 1, so 2 pages of four slots.
                int pageCount = playerSize / 4;
                if (pageCount == 0 || playerSize % 4 != 0) {
                    pageCount += 1;
                }
                for (int i = 0; i < pageCount; i++) {
                    List<GameLineupBean.GameLineupPlayerBean> teamOnePlayersDatas = new ArrayList<>();
                    List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayersBeans = new ArrayList<>();
                    int homeTeamSize = null == teamOnePlayerBeans ? 0 : teamOnePlayerBeans.size();
                    int guestTeamSize = null == teamTwoPlayerBeans ? 0 : teamTwoPlayerBeans.size();
                    for (int j = 0; j < 4; j++) {
                        // Takes from the front of the list while the recomputed remaining size
                        // allows, and pads with null otherwise. After pageCount pages, both
                        // substitute lists are drained.
                        if (j <= homeTeamSize - 1 && null != teamOnePlayerBeans && !teamOnePlayerBeans.isEmpty()) {
                            teamOnePlayersDatas.add(teamOnePlayerBeans.get(0));
                            teamOnePlayerBeans.remove(0);
                        } else {
                            teamOnePlayersDatas.add(null);
                        }
                        if (j <= guestTeamSize - 1 && null != teamTwoPlayerBeans && !teamTwoPlayerBeans.isEmpty()) {
                            teamTwoPlayersBeans.add(teamTwoPlayerBeans.get(0));
                            teamTwoPlayerBeans.remove(0);
                        } else {
                            teamTwoPlayersBeans.add(null);
                        }
                    }
                    boolean isHome = true;
                    boolean isGuest = true;
                    // The flags are computed after this page's four entries have been taken. On
                    // page 0, a side's flag is true only if entries remain for later pages. With 3
                    // home and 6 guest substitutes, page 0 gets isHome false and isGuest true.
                    if (i == 0) {
                        isHome = !(null == teamOnePlayerBeans || teamOnePlayerBeans.size() == 0);
                        isGuest = !(null == teamTwoPlayerBeans || teamTwoPlayerBeans.size() == 0);
                    }
                    View cenPlayerItemView = createSubstituteView(teamOnePlayersDatas, teamTwoPlayersBeans, isHome, isGuest);
                    this.pages.add(cenPlayerItemView);
                }
            }
        }
        // The adapter reads the pages field live rather than a snapshot, so its count follows any
        // later clear or add on that list.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                // counter-rotate the page so its content stays upright in the rotated pager
                page.setRotation(-90);
                return page;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and re-instantiate every page on a data-set
                // change, instead of keeping views for positions that may now hold different
                // pages.
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Guards against a position beyond the current list. setLineupData may have
                // cleared and shortened pages after the pager instantiated the old page.
                if (pages.size() - 1 >= position) {
                    container.removeView(pages.get(position));
                }
            }
        };
        // the pager is rotated so that its pages scroll vertically
        viewPager.setRotation(90);
        viewPager.setAdapter(pagerAdapter);
        // Clearing first stops repeated setLineupData calls from stacking listeners, which would
        // each animate the scrollbar and report the tab.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Slides the scrollbar one bar height per page over 100 ms. With a bar 225 units
                // tall, selecting page 2 moves it to translationY 450.
                ObjectAnimator.ofFloat(scrollbar, "translationY", scrollbar.getTranslationY(), i * scrollbar.getHeight()).setDuration(100).start();
                String tag = (String) pages.get(i).getTag();
                // A report is skipped only when currentTag is non-empty and matches the new page's
                // tag. An empty currentTag always lets the first selection through.
                if (!TextUtils.isEmpty(currentTag) && TextUtils.equals(currentTag, tag)) {
                    return;
                }
                reportTab(tag);
                currentTag = tag;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after all pages are added, because it sizes the scrollbar from pages.size().
        updateFocusState();
    }

    /**
     * Maps a page tag to a statistics position id. A null or unknown tag sends nothing.
     */
    private void reportTab(String tag) {
        if ("line_up_map".equals(tag)) {
            trackLineupClick("52000015");
        } else if ("injury_list".equals(tag)) {
            trackLineupClick("52000017");
        } else if ("substitute_list".equals(tag)) {
            trackLineupClick("52000016");
        }
    }

    /**
     * Builds the exposure payload from the match and section ids captured in setLineupData. The
     * payload carries two fixed page labels and the current match status.
     */
    private void trackLineupClick(String positionId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pgtp", "直播详情页");
        map.put("pgnm", "直播详情-阵容");
        map.put("matchid", matchId);
        map.put("sectionid", sectionId);
        // The status is null when no gameInfo has been set. Otherwise it is text derived from
        // gameInfo.lives.
        map.put("matchstatus", gameInfo == null ? null : MatchStatusUtil.getStatusText(gameInfo.lives));
        StatisticsTracker.reportExposure(getContext(), map, positionId);
    }

    /**
     * Places home players on the left half of the field. It only considers players whose type is
     * "1" and whose position is a column letter followed by a row number. Players are grouped into
     * teamOneColumns by letter B–K, and the goalkeeper (letter A) is placed last at column 0.
     */
    private void layoutTeamOnePlayers(List<GameLineupBean.GameLineupPlayerBean> playerBeans, ViewGroup root) {
        if (null == playerBeans || playerBeans.isEmpty()) {
            return;
        }
        for (GameLineupBean.GameLineupPlayerBean playerBean : playerBeans) {
            // Players of any other type are left out of the field map.
            if (playerBean.getPlayerType().trim().equals("1")) {
                if (null == playerBean.getPosition() || playerBean.getPosition().isEmpty()) {
                    continue;
                }
                // The first character selects the column. For example, "D3" gives "D", which
                // positionToColumnOne maps to column 3. The digits after it become the row.
                String position = playerBean.getPosition().substring(0, 1);
                int column = positionToColumnOne(position);

                // Unknown letters are dropped. Letter A is held as the goalkeeper rather than
                // grouped into a column. If several players have A, the last one wins.
                if (column == -1 || column == 0) {
                    if (column == 0) {
                        goalkeeperOne = playerBean;
                    }
                    continue;
                }
                // The put is redundant for an existing key because the list is updated in place,
                // but it is harmless.
                if (teamOneColumns.containsKey(column)) {
                    List<GameLineupBean.GameLineupPlayerBean> cols = teamOneColumns.get(column);
                    cols.add(playerBean);
                    teamOneColumns.put(column, cols);
                } else {
                    List<GameLineupBean.GameLineupPlayerBean> cols = new ArrayList<>();
                    cols.add(playerBean);
                    teamOneColumns.put(column, cols);
                }
            }
        }

        // The field's 712 units for this side are divided evenly among the distinct columns used,
        // using integer division. With four columns, spacing is 712/4 = 178.
        int mainColumnCount = teamOneColumns.size();
        int spacing = 0;
        if (mainColumnCount != 0) {
            spacing = 712 / mainColumnCount;
            teamOneSpacing = spacing;

            int columnIndex = 0;
            // Iteration follows ascending key order, and columnIndex counts only the columns
            // present. Columns B, D and G therefore land at indexes 1, 2 and 3, with no gaps for
            // unused letters.
            for (Map.Entry<Integer, List<GameLineupBean.GameLineupPlayerBean>> entity : teamOneColumns.entrySet()) {
                columnIndex++;
                List<GameLineupBean.GameLineupPlayerBean> cols = entity.getValue();
                for (int i = 0; i < cols.size(); i++) {
                    GameLineupBean.GameLineupPlayerBean playerBean = cols.get(i);
                    View playerView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_tab_view, null);
                    SizeUtil.getInstance(SportsApplication.application).scaleViewTree(playerView);
                    bindPlayerItem(playerView, playerBean, true);
                    // The row is the number after the letter, minus 1. "D3" gives row 2. A
                    // position with no digits after the letter, such as "A", makes Integer.valueOf
                    // throw.
                    placePlayerOne(playerView, columnIndex, Integer.valueOf(playerBean.getPosition().substring(1, playerBean.getPosition().length())) - 1, playerBean.getPlayerName(), root);
                }
            }
        }
        // The goalkeeper is placed after the outfield columns. Passing column 0 makes
        // placePlayerOne use the goalkeeper X position and red badge.
        if (null != goalkeeperOne) {
            View playerView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_tab_view, null);
            SizeUtil.getInstance(SportsApplication.application).scaleViewTree(playerView);
            bindPlayerItem(playerView, goalkeeperOne, true);
            placePlayerOne(playerView, 0, Integer.valueOf(goalkeeperOne.getPosition().substring(1, goalkeeperOne.getPosition().length())) - 1, goalkeeperOne.getPlayerName(), root);
        }
    }

    /**
     * Places guest players on the right half, mirroring layoutTeamOnePlayers. Letters map to
     * columns 11–21, rows count from the other end, and the goalkeeper (letter A, column 21) goes
     * to the far right.
     */
    private void layoutTeamTwoPlayers(List<GameLineupBean.GameLineupPlayerBean> playerBeans, ViewGroup root) {
        if (null == playerBeans || playerBeans.isEmpty()) {
            return;
        }
        for (GameLineupBean.GameLineupPlayerBean playerBean : playerBeans) {
            if (playerBean.getPlayerType().trim().equals("1")) {
                View itemView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_tab_view, null);
                SizeUtil.getInstance(SportsApplication.application).scaleViewTree(itemView);
                bindPlayerItem(itemView, playerBean, false);
                if (null == playerBean.getPosition() || playerBean.getPosition().isEmpty()) {
                    continue;
                }
                String position = playerBean.getPosition().substring(0, 1);
                // positionToColumnTwo reverses the letter order. K becomes 11 and sorts first, and
                // B becomes 20 and sorts last, so B ends up beside this side's goalkeeper, as it
                // does for the home side.
                int column = positionToColumnTwo(position);
                if (column == -1 || column == 21) {
                    if (column == 21) {
                        goalkeeperTwo = playerBean;
                    }
                    continue;
                }
                if (teamTwoColumns.containsKey(column)) {
                    List<GameLineupBean.GameLineupPlayerBean> cols = teamTwoColumns.get(column);
                    cols.add(playerBean);
                    teamTwoColumns.put(column, cols);
                } else {
                    List<GameLineupBean.GameLineupPlayerBean> cols = new ArrayList<>();
                    cols.add(playerBean);
                    teamTwoColumns.put(column, cols);
                }
            }
        }

        // Same even split of 712 units as the home side. teamTwoColumns holds at most ten keys
        // (11–20), so columnIndex never reaches the goalkeeper's 21.
        int mainColumnCount = teamTwoColumns.size();
        int spacing = 0;
        if (mainColumnCount != 0) {
            spacing = 712 / mainColumnCount;
            teamTwoSpacing = spacing;

            int columnIndex = 0;
            for (Map.Entry<Integer, List<GameLineupBean.GameLineupPlayerBean>> entity : teamTwoColumns.entrySet()) {
                columnIndex++;
                List<GameLineupBean.GameLineupPlayerBean> cols = entity.getValue();
                for (int i = 0; i < cols.size(); i++) {
                    GameLineupBean.GameLineupPlayerBean playerBean = cols.get(i);
                    View playerView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_tab_view, null);
                    SizeUtil.getInstance(SportsApplication.application).scaleViewTree(playerView);
                    bindPlayerItem(playerView, playerBean, false);
                    // Rows are mirrored: the row is 11 minus the number. "D3" gives row 8, and
                    // number 1 gives row 10, so numbering runs up from the bottom on this side.
                    placePlayerTwo(playerView, columnIndex, 11 - Integer.valueOf(playerBean.getPosition().substring(1, playerBean.getPosition().length())), playerBean.getPlayerName(), root);
                }
            }
        }
        if (null != goalkeeperTwo) {
            View playerView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.item_lineup_tab_view, null);
            SizeUtil.getInstance(SportsApplication.application).scaleViewTree(playerView);
            bindPlayerItem(playerView, goalkeeperTwo, false);
            // Column 21 is passed as a literal so placePlayerTwo uses its goalkeeper branch.
            placePlayerTwo(playerView, 21, 11 - Integer.valueOf(goalkeeperTwo.getPosition().substring(1, goalkeeperTwo.getPosition().length())), goalkeeperTwo.getPlayerName(), root);
        }
    }

    /**
     * Positions one home player view and adds it to the field container. X comes from
     * teamOneSpacing times the column index, and Y from the row. Both are in unscaled units passed
     * through SizeUtil. The name is set here untrimmed.
     */
    private void placePlayerOne(View playerView, int column, int row, String name, ViewGroup root) {
        if (column == -1) {
            return;
        }
        // Each row is 65 units tall, shifted up by 40. Row 0 sits at -40, and row 2 ("D3") at 90.
        playerView.setY(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(row * 65 - 40));
        // With spacing 178, column indexes 1–4 give X at 148, 326, 504 and 682 units. Every home
        // outfield column therefore stays left of 712.
        playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(teamOneSpacing * column - 30));
        TextView playerNameTextView = playerView.findViewById(ViewIdConstants.player_name);
        TextView playerNumTextView = playerView.findViewById(ViewIdConstants.player_num);
        playerNameTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 24)));
        playerNameTextView.setText((null == name || name.isEmpty()) ? "" : name);
        FrameLayout.LayoutParams textViewLayoutParams = (FrameLayout.LayoutParams) playerNameTextView.getLayoutParams();
        playerNameTextView.setMaxEms(6);
        textViewLayoutParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(130);
        textViewLayoutParams.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(76);


        // The goalkeeper overrides the X set above with 76*0 - 8 = -8. Its number badge gets the
        // red background and white text.
        if (column == 0) {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(76 * column - 8));
            playerNumTextView.setBackgroundResource(SportsDrawables.bg_player_num_deep_red);
            playerNumTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        root.addView(playerView);
    }

    /**
     * Positions one guest player view. It is offset by 712 - 20 units, so guest columns start
     * right of the home half. Unlike placePlayerOne, it trims the name.
     */
    private void placePlayerTwo(View playerView, int column, int row, String name, ViewGroup root) {
        if (column == -1) {
            return;
        }
        playerView.setY(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(row * 65 - 40));
        TextView playerNameTextView = playerView.findViewById(ViewIdConstants.player_name);
        TextView playerNumTextView = playerView.findViewById(ViewIdConstants.player_num);
        playerNameTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 24)));
        playerNameTextView.setText((null == name || name.isEmpty()) ? "" : name.trim());
        FrameLayout.LayoutParams textViewLayoutParams = (FrameLayout.LayoutParams) playerNameTextView.getLayoutParams();
        playerNameTextView.setMaxEms(6);
        textViewLayoutParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(130);
        textViewLayoutParams.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(76);
        // With spacing 178, column indexes 1–4 give X at 870, 1048, 1226 and 1404 units. The two
        // branches that use this formula compute the same value.
        if (column == 11) {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(teamTwoSpacing * column + 712 - 20));
        } else if (column == 21) {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(column * 76 - 32));
            playerNumTextView.setBackgroundResource(SportsDrawables.bg_player_num_deep_blue);
            playerNumTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            playerView.setX(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(teamTwoSpacing * column + 712 - 20));
        }
        root.addView(playerView);
    }

    /**
     * Maps a position letter to a home column: A is 0 (goalkeeper) through K as 10. Any other
     * string, including lowercase, gives -1, and the caller skips that player.
     */
    private int positionToColumnOne(String position) {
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

            default:
                return -1;
        }
    }

    /**
     * Mirror of positionToColumnOne for the guest side: K is 11 through A as 21 (goalkeeper).
     * Unrecognised letters give -1.
     */
    private int positionToColumnTwo(String position) {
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

            default:
                return -1;
        }
    }


    /**
     * Does nothing when buildLineup has not produced a home team. The guest method below follows
     * the same rule.
     */
    private void addTeamOnePlayers(ViewGroup root) {
        if (lineup != null && lineup.getTeamOne() != null) {
            layoutTeamOnePlayers(lineup.getTeamOne().getPlayerBeans(), root);
        }
    }

    private void addTeamTwoPlayers(ViewGroup root) {
        if (lineup != null && lineup.getTeamTwo() != null) {
            layoutTeamTwoPlayers(lineup.getTeamTwo().getPlayerBeans(), root);
        }
    }

    /**
     * Fills the header of the field page: the lineup label, team logos and names, and coach lines.
     * It reads lineupTab.responseData.data directly, so it relies on setLineupData having
     * confirmed that chain is non-null.
     */
    private void bindMapHeader(View rootView) {
        LinearLayout judgmentLayout = rootView.findViewById(ViewIdConstants.ll_judgment);
        TextView tvGuessLineup = rootView.findViewById(ViewIdConstants.tv_guess_lineup);
        TextView tvOfficialName = rootView.findViewById(ViewIdConstants.tv_official_name);
        // teamPlayerType "1" shows only the guess-lineup label. Any other value shows the judgment
        // row and the official name, or an empty name when the response has none.
        if ("1".equals(lineupTab.responseData.data.teamPlayerType)) {
            judgmentLayout.setVisibility(GONE);
            tvOfficialName.setVisibility(GONE);
            tvGuessLineup.setVisibility(VISIBLE);
            tvGuessLineup.setTextSize(DensityUtil.toPixels(SportsApplication.application, 36));
        } else {
            judgmentLayout.setVisibility(View.VISIBLE);
            tvGuessLineup.setVisibility(GONE);
            tvOfficialName.setVisibility(VISIBLE);
            tvOfficialName.setText(!TextUtils.isEmpty(lineupTab.responseData.data.officialName) ? lineupTab.responseData.data.officialName : "");
            tvOfficialName.setTextSize(DensityUtil.toPixels(SportsApplication.application, 30));
        }

        ImageView teamLogoOneImageView = rootView.findViewById(ViewIdConstants.team_icon_one);
        ImageView teamLogoTwoImageView = rootView.findViewById(ViewIdConstants.team_icon_two);
        TextView teamOneNameTextView = rootView.findViewById(ViewIdConstants.team_name_one);
        TextView teamTwoNameTextView = rootView.findViewById(ViewIdConstants.team_name_two);
        TextView teamOneCoachTextView = rootView.findViewById(ViewIdConstants.team_lineup_one);
        TextView teamTwoCoachTextView = rootView.findViewById(ViewIdConstants.team_lineup_two);

        RelativeLayout.LayoutParams logoOneParams = (RelativeLayout.LayoutParams) teamLogoOneImageView.getLayoutParams();
        logoOneParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoOneImageView.setLayoutParams(logoOneParams);

        RelativeLayout.LayoutParams logoTwoParams = (RelativeLayout.LayoutParams) teamLogoTwoImageView.getLayoutParams();
        logoTwoParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoTwoImageView.setLayoutParams(logoTwoParams);

        // Team name size is 36 converted to pixels and then rounded by SizeUtil. Both names use
        // the same size.
        float teamNameSize = SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 36));
        teamOneNameTextView.setTextSize(teamNameSize);
        teamTwoNameTextView.setTextSize(teamNameSize);
        if (null != lineup && null != lineup.getTeamOne()) {
            GameLineupBean.GameLineupTeamBean teamBean = lineup.getTeamOne();
            ImageLoader.load(teamLogoOneImageView.getContext(), teamBean.getTeamIcon(), teamLogoOneImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamOneNameTextView.setVisibility(GONE);
            } else {
                teamOneNameTextView.setVisibility(VISIBLE);
                teamOneNameTextView.setText(teamBean.getTeamName());
            }
            // The coach line appears only if buildLineup found a type "3" entry for this team. Its
            // text is a fixed prefix followed by the coach's name.
            if (null != homeCoach) {
                teamOneCoachTextView.setVisibility(VISIBLE);
                teamOneCoachTextView.setText("主教练：" + homeCoach.playerName);
            } else {
                teamOneCoachTextView.setVisibility(GONE);
            }
        }
        if (null != lineup && null != lineup.getTeamTwo()) {
            GameLineupBean.GameLineupTeamBean teamBean = lineup.getTeamTwo();
            ImageLoader.load(teamLogoTwoImageView.getContext(), teamBean.getTeamIcon(), teamLogoTwoImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamTwoNameTextView.setVisibility(GONE);
            } else {
                teamTwoNameTextView.setVisibility(VISIBLE);
                teamTwoNameTextView.setText(teamBean.getTeamName());
            }
            if (null != guestCoach) {
                teamTwoCoachTextView.setVisibility(VISIBLE);
                teamTwoCoachTextView.setText("主教练：" + guestCoach.playerName);
            } else {
                teamTwoCoachTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills one player marker: the number badge, avatar, goal indicator and event icons. isFirst
     * selects the home styling (dark badge, white text) or the guest styling (light badge, dark
     * text). Goalkeepers are recoloured afterwards in the place methods.
     */
    private void bindPlayerItem(View playerView, GameLineupBean.GameLineupPlayerBean playerBean, boolean isFirst) {
        LinearLayout eventLayout = playerView.findViewById(ViewIdConstants.event_list);
        FrameLayout.LayoutParams eventLayoutLayoutParams = (FrameLayout.LayoutParams) eventLayout.getLayoutParams();
        LinearLayout goalLayout = playerView.findViewById(ViewIdConstants.goal_list);
        FrameLayout.LayoutParams goalLayoutLayoutParams = (FrameLayout.LayoutParams) goalLayout.getLayoutParams();
        TextView playerNumTextView = playerView.findViewById(ViewIdConstants.player_num);
        playerNumTextView.getLayoutParams().width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
        playerNumTextView.getLayoutParams().height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(42);
        playerNumTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 30)));
        // A null or empty shirt number is shown as "-".
        playerNumTextView.setText((null == playerBean.getPlayerNum() || playerBean.getPlayerNum().isEmpty()) ? "-" : playerBean.getPlayerNum());
        playerNumTextView.setBackgroundResource(isFirst ? SportsDrawables.bg_player_num_deep_black : SportsDrawables.bg_player_num_deep_white);
        playerNumTextView.setTextColor(Color.parseColor(isFirst ? "#FFFFFF" : "#333333"));
        playerNumTextView.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));

        ImageView playerIconImageView = playerView.findViewById(ViewIdConstants.player_icon);

        // The avatar is requested only when an icon URL is present. The load uses a default player
        // image as placeholder and on error, and is cropped to a circle.
        if (null != playerBean.getPlayerIcon() && null != playerIconImageView) {
            RequestOptions options = new RequestOptions().placeholder(SportsDrawables.line_up_tab_default_player).error(SportsDrawables.line_up_tab_default_player).centerCrop();
            options = options.transform(new CircleCrop());
            ImageLoader.load(context, playerBean.getPlayerIcon(), playerIconImageView, options);
        }
        // Goals (event "1") are counted first, because they are drawn as one combined indicator
        // rather than one icon per event.
        if (null != playerBean.getEventList() && !playerBean.getEventList().isEmpty()) {
            int goalCount = 0;

            for (GameLineupBean.GameLineupEventBean eventBean : playerBean.getEventList()) {
                switch (eventBean.getEvent()) {
                    case "1":
                        goalCount += 1;
                        break;
                }
            }

            // One goal shows a single ball. Two or more show one ball plus text such as "X3", with
            // a background on the goal row. A player without goals gets no goal row content.
            if (goalCount == 1) {
                for (int i = 0; i < goalCount; i++) {
                    ImageView goalImageView = new ImageView(SportsApplication.application);
                    LinearLayout.LayoutParams goalParams = new LinearLayout.LayoutParams(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
                    goalImageView.setImageResource(SportsDrawables.one_small_ball);
                    goalLayout.addView(goalImageView, goalParams);
                }
            } else if (goalCount > 1) {
                ImageView goalImageView = new ImageView(SportsApplication.application);
                LinearLayout.LayoutParams goalParams = new LinearLayout.LayoutParams(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
                goalImageView.setImageResource(SportsDrawables.one_small_ball);
                goalLayout.addView(goalImageView, goalParams);
                TextView goalCountTextView = new TextView(SportsApplication.application);
                goalCountTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 24)));
                goalCountTextView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams goalCountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                goalLayout.setBackgroundResource(SportsDrawables.bg_lineup_player_goal_layout);
                goalCountTextView.setText("X" + goalCount);
                goalCountTextView.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
                goalLayout.addView(goalCountTextView, goalCountParams);
                // When the goal counter is shown, the event row moves to the top and the goal row
                // is pushed down 40 units, so the two rows do not overlap.
                FrameLayout.LayoutParams eventParams = (FrameLayout.LayoutParams) eventLayout.getLayoutParams();
                eventParams.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(0);
                FrameLayout.LayoutParams goalsParams = (FrameLayout.LayoutParams) goalLayout.getLayoutParams();
                goalsParams.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(40);
            }

            // Second pass: events "4", "5", "6", "7" and "9" each add one 30×30 icon to the event
            // row. Goals are skipped here, and any other code adds nothing.
            for (GameLineupBean.GameLineupEventBean eventBean : playerBean.getEventList()) {
                ImageView eventImageView = new ImageView(SportsApplication.application);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtil.getInstance(context).scaleWidthPx(30), SizeUtil.getInstance(context).scaleWidthPx(30));
                params.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(0);
                switch (eventBean.getEvent()) {
                    case "1":
                        // goals are shown in the goal list above
                        break;
                    case "4":
                        eventImageView.setImageResource(SportsDrawables.go_up_big);
                        eventLayout.addView(eventImageView, params);
                        break;
                    case "5":
                        eventImageView.setImageResource(SportsDrawables.yellow_card_big);
                        eventLayout.addView(eventImageView, params);
                        break;
                    case "6":
                        eventImageView.setImageResource(SportsDrawables.red_card_big);
                        eventLayout.addView(eventImageView, params);
                        break;
                    case "7":
                        eventImageView.setImageResource(SportsDrawables.yellow_to_red_big);
                        eventLayout.addView(eventImageView, params);
                        break;
                    case "9":
                        eventImageView.setImageResource(SportsDrawables.go_down_big);
                        eventLayout.addView(eventImageView, params);
                        break;
                }
            }
        }
    }

    /**
     * Splits the raw entries into home and guest by comparing the trimmed teamId with the team ids
     * in teamInfo. Coaches are pulled out into homeCoach and guestCoach. Team names, logos and
     * trimmed ids are copied from teamInfo. Entries matching neither team are left out, unless one
     * side ends up empty.
     */
    private GameLineupBean buildLineup(List<GameLineupPlayerJsonBean> playerJsonBeans, GameDetailBean.TeamInfo teamInfo) {
        GameLineupBean lineupBean = new GameLineupBean();
        GameLineupBean.GameLineupTeamBean homeTeamBean = new GameLineupBean.GameLineupTeamBean();
        GameLineupBean.GameLineupTeamBean guestTeamBean = new GameLineupBean.GameLineupTeamBean();
        List<GameLineupBean.GameLineupPlayerBean> teamOnePlayers = new ArrayList<>();
        List<GameLineupBean.GameLineupPlayerBean> teamTwoPlayers = new ArrayList<>();
        List<GameLineupPlayerJsonBean> teamOnePlayerJsonBeans = new ArrayList<>();
        List<GameLineupPlayerJsonBean> teamTwoPlayersJsonBeans = new ArrayList<>();
        if (null != playerJsonBeans && !playerJsonBeans.isEmpty()) {
            for (GameLineupPlayerJsonBean playerJsonBean : playerJsonBeans) {
                // Only the entry's teamId is trimmed here, not the id it is compared with. An id
                // with surrounding spaces in teamInfo therefore never matches.
                if (null != playerJsonBean.teamId && !playerJsonBean.teamId.isEmpty() && null != teamInfo && null != teamInfo.homeTeam && null != teamInfo.homeTeam.homeId && playerJsonBean.teamId.trim().equals(teamInfo.homeTeam.homeId)) {
                    // player type "3" is the coach
                    if (playerJsonBean.playerType.trim().equals("3")) {
                        // Setting the coach is a side effect on the view's fields. If several
                        // coach entries match a team, the last one wins.
                        homeCoach = playerJsonBean;
                    } else {
                        teamOnePlayers.add(playerJsonBean.getGameLineupPlayerBean());
                        teamOnePlayerJsonBeans.add(playerJsonBean);
                    }
                } else if (null != playerJsonBean.teamId && !playerJsonBean.teamId.isEmpty() && null != teamInfo && null != teamInfo.guestTeam && null != teamInfo.guestTeam.guestId && playerJsonBean.teamId.trim().equals(teamInfo.guestTeam.guestId)) {
                    if (playerJsonBean.playerType.trim().equals("3")) {
                        guestCoach = playerJsonBean;
                    } else {
                        teamTwoPlayers.add(playerJsonBean.getGameLineupPlayerBean());
                        teamTwoPlayersJsonBeans.add(playerJsonBean);
                    }
                }
            }
        }
        if (null != teamInfo && null != teamInfo.homeTeam) {
            homeTeamBean.setTeamName(teamInfo.homeTeam.getTeamName());
            homeTeamBean.setTeamIcon(teamInfo.homeTeam.getTeamLogo());
            if (null != teamInfo.homeTeam.homeId) {
                homeTeamBean.setTeamId(teamInfo.homeTeam.homeId.trim());
            }
        }
        if (null != teamInfo && null != teamInfo.guestTeam) {
            guestTeamBean.setTeamName(teamInfo.guestTeam.getTeamName());
            guestTeamBean.setTeamIcon(teamInfo.guestTeam.getTeamLogo());
            if (null != teamInfo.guestTeam.guestId) {
                guestTeamBean.setTeamId(teamInfo.guestTeam.guestId.trim());
            }
        }
        // Fallback when no entry matched the home team but some matched the guest team. It removes
        // the guest entries from the input list and gives every remaining non-coach entry to the
        // home side. This changes the caller's list.
        if (teamOnePlayers.isEmpty() && !teamTwoPlayers.isEmpty()) {
            playerJsonBeans.removeAll(teamTwoPlayersJsonBeans);
            for (GameLineupPlayerJsonBean playerJsonBean : playerJsonBeans) {
                if (playerJsonBean.playerType.trim().equals("3")) {
                    continue;
                }
                teamOnePlayers.add(playerJsonBean.getGameLineupPlayerBean());
            }
        }

        // The mirror fallback. It only fires when the guest side is still empty and home has
        // players. After the block above fills home, the guest side is non-empty, so both
        // fallbacks never run on the same call.
        if (teamTwoPlayers.isEmpty() && !teamOnePlayers.isEmpty()) {
            playerJsonBeans.removeAll(teamOnePlayerJsonBeans);
            for (GameLineupPlayerJsonBean playerJsonBean : playerJsonBeans) {
                if (playerJsonBean.playerType.trim().equals("3")) {
                    continue;
                }
                teamTwoPlayers.add(playerJsonBean.getGameLineupPlayerBean());
            }
        }
        homeTeamBean.setPlayerBeans(teamOnePlayers);
        guestTeamBean.setPlayerBeans(teamTwoPlayers);
        lineupBean.setTeamOne(homeTeamBean);
        lineupBean.setTeamTwo(guestTeamBean);
        return lineupBean;
    }

    /**
     * Builds the single no-data page from teamInfo alone. It adds the page to pages, installs its
     * own adapter and listener, and runs updateFocusState. The page is not stored in mapView, so
     * the attach/detach callbacks leave its background alone.
     */
    private View createMapPage(GameDetailBean.TeamInfo teamInfo) {
        View rootView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.layout_lineup_tab_map_view, null);
        SizeUtil.getInstance(SportsApplication.application).scaleViewTree(rootView);
        DrawableLoader.setBackgroundRes(rootView, SportsDrawables.field_tab_bg);
        // Outer page size is 1740×846 units, and the field inside it is 1692×648, with margins of
        // 24, 157 and 41. createLineupMapView uses the same figures.
        ViewPager.LayoutParams viewPagerRootParams = new ViewPager.LayoutParams();
        viewPagerRootParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(846);
        viewPagerRootParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1740);
        rootView.setLayoutParams(viewPagerRootParams);

        FrameLayout rootLayout = rootView.findViewById(ViewIdConstants.lineup_map_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(648);
        layoutParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1692);
        layoutParams.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);
        layoutParams.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(157);
        layoutParams.bottomMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(41);

        ImageView teamLogoOneImageView = rootView.findViewById(ViewIdConstants.team_icon_one);
        ImageView teamLogoTwoImageView = rootView.findViewById(ViewIdConstants.team_icon_two);
        TextView teamOneNameTextView = rootView.findViewById(ViewIdConstants.team_name_one);
        TextView teamTwoNameTextView = rootView.findViewById(ViewIdConstants.team_name_two);
        TextView teamOneCoachTextView = rootView.findViewById(ViewIdConstants.team_lineup_one);
        TextView teamTwoCoachTextView = rootView.findViewById(ViewIdConstants.team_lineup_two);

        RelativeLayout.LayoutParams logoOneParams = (RelativeLayout.LayoutParams) teamLogoOneImageView.getLayoutParams();
        logoOneParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoOneImageView.setLayoutParams(logoOneParams);

        RelativeLayout.LayoutParams logoTwoParams = (RelativeLayout.LayoutParams) teamLogoTwoImageView.getLayoutParams();
        logoTwoParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoTwoImageView.setLayoutParams(logoTwoParams);

        float teamNameSize = SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 36));
        teamOneNameTextView.setTextSize(teamNameSize);
        teamTwoNameTextView.setTextSize(teamNameSize);
        if (null != teamInfo) {
            GameDetailBean.HomeTeam teamBean = teamInfo.homeTeam;
            ImageLoader.load(teamLogoOneImageView.getContext(), teamBean.getTeamLogo(), teamLogoOneImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamOneNameTextView.setVisibility(GONE);
            } else {
                teamOneNameTextView.setVisibility(VISIBLE);
                teamOneNameTextView.setText(teamBean.getTeamName());
            }
            // Coach lines stay hidden on this page. setLineupData nulls both coaches, and
            // buildLineup does not run on this path.
            if (null != homeCoach) {
                teamOneCoachTextView.setVisibility(VISIBLE);
                teamOneCoachTextView.setText("主教练：" + homeCoach.playerName);
            } else {
                teamOneCoachTextView.setVisibility(GONE);
            }
        }

        if (null != teamInfo) {
            GameDetailBean.GuestTeam teamBean = teamInfo.guestTeam;
            ImageLoader.load(teamLogoOneImageView.getContext(), teamBean.getTeamLogo(), teamLogoTwoImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamTwoNameTextView.setVisibility(GONE);
            } else {
                teamTwoNameTextView.setVisibility(VISIBLE);
                teamTwoNameTextView.setText(teamBean.getTeamName());
            }
            if (null != guestCoach) {
                teamTwoCoachTextView.setVisibility(VISIBLE);
                teamTwoCoachTextView.setText("主教练：" + guestCoach.playerName);
            } else {
                teamTwoCoachTextView.setVisibility(GONE);
            }
        }

        TextView noDataTextView = rootView.findViewById(ViewIdConstants.no_data_text);
        noDataTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 42)));
        noDataTextView.setVisibility(VISIBLE);
        // The no-data page is the only page, so updateFocusState sees a page count of 1 and hides
        // the scrollbar.
        pages.add(rootView);
        // This adapter keeps the default getItemPosition, unlike the one in setLineupData. It
        // still guards destroyItem against a shortened pages list.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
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
                if (pages.size() - 1 >= position) {
                    container.removeView(pages.get(position));
                }
            }
        };

        viewPager.setRotation(90);
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ObjectAnimator.ofFloat(scrollbar, "translationY", scrollbar.getTranslationY(), i * scrollbar.getHeight()).setDuration(100).start();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        updateFocusState();

        return rootView;
    }

    /**
     * Builds one injury page with up to four rows per side. isHome and isGuest tell the adapter
     * whether each side has any data at all. The page title is fixed text, and the tag
     * "injury_list" is what reportTab keys on.
     */
    private View createInjuryView(List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> homeInjuryList, List<LineUpTabBean.ResponseDataBean.DataBean.InjuryInfoBean.InjuryListBean> guestInjuryList, boolean isHome, boolean isGuest) {
        View rootView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.layout_tab_player_list, null);
        SizeUtil.getInstance(context).scaleViewTree(rootView);
        View shortLineImageView = rootView.findViewById(ViewIdConstants.event_goal_sign);
        shortLineImageView.setVisibility(GONE);
        TextView textView = rootView.findViewById(ViewIdConstants.tv_list_title);
        textView.setText("伤停名单");
        View lineView = rootView.findViewById(ViewIdConstants.line);
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        // The vertical divider is 12 units wide and 576 tall, matching the list height set below.
        params.height = SizeUtil.getInstance(context).scaleWidthPx(576);
        params.width = SizeUtil.getInstance(context).scaleWidthPx(12);
        lineView.setLayoutParams(params);
        rootView.setFocusable(false);

        RelativeLayout playerListTitle = rootView.findViewById(ViewIdConstants.player_list_title);
        playerListTitle.setFocusable(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerListTitle.getLayoutParams();
        layoutParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(180);
        // The title bar is 180 units tall, with a background colour given as an ARGB hex string.
        playerListTitle.setBackgroundColor(Color.parseColor("#08FFFFFF"));
        playerListTitle.findViewById(ViewIdConstants.event_goal_sign).setVisibility(GONE);

        ImageView teamLogoOneImageView = playerListTitle.findViewById(ViewIdConstants.team_icon_one);
        TextView teamOneNameTextView = playerListTitle.findViewById(ViewIdConstants.team_name_one);
        if (null != lineup && null != lineup.getTeamOne()) {
            GameLineupBean.GameLineupTeamBean teamBean = lineup.getTeamOne();
            ImageLoader.load(teamLogoOneImageView.getContext(), teamBean.getTeamIcon(), teamLogoOneImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamOneNameTextView.setVisibility(GONE);
            } else {
                teamOneNameTextView.setVisibility(VISIBLE);
                teamOneNameTextView.setText(teamBean.getTeamName());
            }
        }

        ImageView teamLogoTwoImageView = playerListTitle.findViewById(ViewIdConstants.team_icon_two);
        TextView teamTwoNameTextView = playerListTitle.findViewById(ViewIdConstants.team_name_two);
        if (null != lineup && null != lineup.getTeamTwo()) {
            GameLineupBean.GameLineupTeamBean teamBean = lineup.getTeamTwo();
            ImageLoader.load(teamLogoTwoImageView.getContext(), teamBean.getTeamIcon(), teamLogoTwoImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamTwoNameTextView.setVisibility(GONE);
            } else {
                teamTwoNameTextView.setVisibility(VISIBLE);
                teamTwoNameTextView.setText(teamBean.getTeamName());
            }
        }
        RelativeLayout.LayoutParams logoOneParams = (RelativeLayout.LayoutParams) teamLogoOneImageView.getLayoutParams();
        logoOneParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoOneImageView.setLayoutParams(logoOneParams);

        RelativeLayout.LayoutParams logoTwoParams = (RelativeLayout.LayoutParams) teamLogoTwoImageView.getLayoutParams();
        logoTwoParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoTwoImageView.setLayoutParams(logoTwoParams);

        // Injury pages use 30 for team names, while the field and substitute pages use 36.
        float teamNameSize = SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 30));
        teamOneNameTextView.setTextSize(teamNameSize);
        teamTwoNameTextView.setTextSize(teamNameSize);
        RecyclerView playerInfoLayout = rootView.findViewById(ViewIdConstants.player_list);
        playerInfoLayout.setFocusable(false);
        ViewGroup.LayoutParams layoutParams1 = playerInfoLayout.getLayoutParams();
        layoutParams1.height = SizeUtil.getInstance(context).scaleWidthPx(576);
        playerInfoLayout.setLayoutParams(layoutParams1);

        // The adapter receives lineupType and the null-padded lists. The RecyclerView gets a
        // vertical LinearLayoutManager.
        InjuryListAdapter adapter = new InjuryListAdapter(SportsApplication.application, lineupType);
        adapter.setLeftHasData(isHome);
        adapter.setRightHasData(isGuest);
        adapter.setInjuryLists(homeInjuryList, guestInjuryList);
        playerInfoLayout.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        playerInfoLayout.setLayoutManager(manager);
        adapter.notifyDataSetChanged();
        rootView.setTag("injury_list");
        return rootView;
    }

    /**
     * Builds one substitute page with the same layout and sizing as createInjuryView. It sets no
     * title text, uses LineupAdapter, and is tagged "substitute_list".
     */
    private View createSubstituteView(List<GameLineupBean.GameLineupPlayerBean> homeSubLineups, List<GameLineupBean.GameLineupPlayerBean> guestSubLineups, boolean isHome, boolean isGuest) {
        View rootView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.layout_tab_player_list, null);
        SizeUtil.getInstance(context).scaleViewTree(rootView);
        View shortLineImageView = rootView.findViewById(ViewIdConstants.event_goal_sign);
        shortLineImageView.setVisibility(GONE);
        View lineView = rootView.findViewById(ViewIdConstants.line);
        ViewGroup.LayoutParams params = lineView.getLayoutParams();
        params.height = SizeUtil.getInstance(context).scaleWidthPx(576);
        params.width = SizeUtil.getInstance(context).scaleWidthPx(12);
        lineView.setLayoutParams(params);
        rootView.setFocusable(false);

        RelativeLayout playerListTitle = rootView.findViewById(ViewIdConstants.player_list_title);
        playerListTitle.setFocusable(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerListTitle.getLayoutParams();
        layoutParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(180);
        playerListTitle.setBackgroundColor(Color.parseColor("#08FFFFFF"));
        playerListTitle.findViewById(ViewIdConstants.event_goal_sign).setVisibility(GONE);

        ImageView teamLogoOneImageView = playerListTitle.findViewById(ViewIdConstants.team_icon_one);
        TextView teamOneNameTextView = playerListTitle.findViewById(ViewIdConstants.team_name_one);
        if (null != lineup && null != lineup.getTeamOne()) {
            GameLineupBean.GameLineupTeamBean teamBean = lineup.getTeamOne();
            ImageLoader.load(teamLogoOneImageView.getContext(), teamBean.getTeamIcon(), teamLogoOneImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamOneNameTextView.setVisibility(GONE);
            } else {
                teamOneNameTextView.setVisibility(VISIBLE);
                teamOneNameTextView.setText(teamBean.getTeamName());
            }
        }

        ImageView teamLogoTwoImageView = playerListTitle.findViewById(ViewIdConstants.team_icon_two);
        TextView teamTwoNameTextView = playerListTitle.findViewById(ViewIdConstants.team_name_two);
        if (null != lineup && null != lineup.getTeamTwo()) {
            GameLineupBean.GameLineupTeamBean teamBean = lineup.getTeamTwo();
            ImageLoader.load(teamLogoTwoImageView.getContext(), teamBean.getTeamIcon(), teamLogoTwoImageView, SportsDrawables.default_team_icon);
            if (null == teamBean.getTeamName() || teamBean.getTeamName().isEmpty()) {
                teamTwoNameTextView.setVisibility(GONE);
            } else {
                teamTwoNameTextView.setVisibility(VISIBLE);
                teamTwoNameTextView.setText(teamBean.getTeamName());
            }
        }
        RelativeLayout.LayoutParams logoOneParams = (RelativeLayout.LayoutParams) teamLogoOneImageView.getLayoutParams();
        logoOneParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoOneParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoOneImageView.setLayoutParams(logoOneParams);

        RelativeLayout.LayoutParams logoTwoParams = (RelativeLayout.LayoutParams) teamLogoTwoImageView.getLayoutParams();
        logoTwoParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(84);
        logoTwoParams.setMargins(SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(12), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30), SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(30));
        teamLogoTwoImageView.setLayoutParams(logoTwoParams);

        float teamNameSize = SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 36));
        teamOneNameTextView.setTextSize(teamNameSize);
        teamTwoNameTextView.setTextSize(teamNameSize);
        RecyclerView playerInfoLayout = rootView.findViewById(ViewIdConstants.player_list);
        playerInfoLayout.setFocusable(false);
        ViewGroup.LayoutParams layoutParams1 = playerInfoLayout.getLayoutParams();
        layoutParams1.height = SizeUtil.getInstance(context).scaleWidthPx(576);
        playerInfoLayout.setLayoutParams(layoutParams1);

        // isHome is passed to setHasSubstitutes and isGuest to setFooterVisible, in that pairing.
        LineupAdapter adapter = new LineupAdapter(SportsApplication.application, lineupType);
        adapter.setHasSubstitutes(isHome);
        adapter.setFooterVisible(isGuest);
        adapter.setLineups(homeSubLineups, guestSubLineups);
        playerInfoLayout.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        playerInfoLayout.setLayoutManager(manager);
        adapter.notifyDataSetChanged();
        rootView.setTag("substitute_list");
        return rootView;
    }

    /**
     * D-pad handling. While rootLayout holds focus, up and down page through the pager. Left and
     * right are always swallowed. Every other event updates the scrollbar drawable and focused
     * flag before normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // the pager is rotated, so up/down move between pages
        if (action == KeyEvent.ACTION_DOWN && rootLayout.hasFocus()) {
            // Up on the first page is not consumed here. It reaches super, so normal focus search
            // can move focus out of this view.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && viewPager.getCurrentItem() != 0) {
                viewPager.arrowScroll(View.FOCUS_LEFT);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down is consumed on every page, including the last. On the last page the
                // arrowScroll call has no next page to go to, and focus stays in the view.
                viewPager.arrowScroll(View.FOCUS_RIGHT);
                return true;
            }
        }
        // Consuming both left and right, on key-down and key-up alike, keeps horizontal presses
        // from changing pages or moving focus out of the view.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        // Reached only by events not consumed above. Key-up sets the vertical scrollbar drawable
        // and marks the view focused, and key-down restores the default drawable.
        if (action == KeyEvent.ACTION_UP) {
            scrollbar.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar_vertical);
            focused = true;
        } else {
            scrollbar.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar);
            focused = false;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Decides whether the pager can take focus and shows the scrollbar. Paging is enabled only
     * when some team has players and there is more than one page. It then sizes the bar to one
     * page's share of the track and resets it to the top.
     */
    private void updateFocusState() {
        if (null == lineup) {
            rootLayout.setFocusable(false);
            viewPager.setFocusable(false);
            scrollbar.setFocusable(false);
            setFocusable(false);
            scrollbar.setVisibility(GONE);
            return;
        }
        List<GameLineupBean.GameLineupPlayerBean> homeLineups = null == lineup.getTeamOne() ? null : lineup.getTeamOne().getPlayerBeans();
        List<GameLineupBean.GameLineupPlayerBean> guestLineups = null == lineup.getTeamTwo() ? null : lineup.getTeamTwo().getPlayerBeans();
        int pageCount = this.pages.size();
        // A single page, or no players on either side, falls to the else branch. There, focus is
        // disabled and the scrollbar is hidden.
        if (((null != homeLineups && !homeLineups.isEmpty()) || (null != guestLineups && !guestLineups.isEmpty())) && pageCount != 1) {
            viewPager.setFocusable(true);
            scrollbar.setVisibility(VISIBLE);
            viewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        scrollbar.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar_focused);
                        focused = true;
                    } else {
                        scrollbar.setBackgroundResource(SportsDrawables.detail_page_data_bg_scrollbar);
                        focused = false;
                    }
                }
            });
            if (pageCount != 0) {
                // The bar is the scaled 676-unit track divided by the page count. With 3 pages and
                // no scaling that is 225, and onPageSelected then moves it to 0, 225 or 450. The
                // non-zero check prevents division by zero.
                int scrollbarHeight = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(676) / pageCount;
                scrollbar.getLayoutParams().height = scrollbarHeight;
            }
            // A zero-duration animation snaps the bar back to the top, matching the pager's first
            // page after a new adapter is set.
            ObjectAnimator.ofFloat(scrollbar, "translationY", scrollbar.getTranslationY(), 0).setDuration(0).start();
        } else {
            rootLayout.setFocusable(false);
            viewPager.setFocusable(false);
            scrollbar.setFocusable(false);
            setFocusable(false);
            scrollbar.setVisibility(GONE);
        }
    }

    /**
     * Each time the window becomes visible, the first page's tag is reported and stored as
     * currentTag. This happens even if the pager is on another page, and even if that tag was
     * already reported.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && pages.size() > 0) {
            String tag = (String) pages.get(0).getTag();
            reportTab(tag);
            currentTag = tag;
        }
    }

    /**
     * Returns the flag kept by the pager focus listener and dispatchKeyEvent. It has no focus
     * logic of its own.
     */
    public boolean getFoucsed() {
        return focused;
    }

    /**
     * Builds the field page for the parsed lineup. It stores the page in mapView, sets the shared
     * size and background, binds the header, and places each team's players. When no player has a
     * position, or neither side has players, it shows the no-data text instead.
     */
    private View createLineupMapView() {
        View rootView = LayoutInflater.from(SportsApplication.application).inflate(LayoutRes2.layout_lineup_tab_map_view, null);
        SizeUtil.getInstance(SportsApplication.application).scaleViewTree(rootView);
        this.mapView = rootView;
        DrawableLoader.setBackgroundRes(rootView, SportsDrawables.field_tab_bg);
        ViewPager.LayoutParams viewPagerRootParams = new ViewPager.LayoutParams();
        viewPagerRootParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(846);
        viewPagerRootParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1740);
        rootView.setLayoutParams(viewPagerRootParams);

        // This local rootLayout is the field FrameLayout inside the page. It hides the class field
        // of the same name, and all player views are added to it.
        FrameLayout rootLayout = rootView.findViewById(ViewIdConstants.lineup_map_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(648);
        layoutParams.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(1692);
        layoutParams.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(24);
        layoutParams.topMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(157);
        layoutParams.bottomMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(41);

        // The header is bound after buildLineup, so the coach lines reflect the coaches it found.
        bindMapHeader(rootView);

        // lineup is non-null here, because setLineupData assigns it immediately before calling
        // this method.
        List<GameLineupBean.GameLineupPlayerBean> playerOneBeans = null == this.lineup.getTeamOne() ? null : this.lineup.getTeamOne().getPlayerBeans();
        List<GameLineupBean.GameLineupPlayerBean> playerTwoBeans = null == this.lineup.getTeamTwo() ? null : this.lineup.getTeamTwo().getPlayerBeans();
        TextView noDataTextView = rootView.findViewById(ViewIdConstants.no_data_text);

        if ((null != playerOneBeans && !playerOneBeans.isEmpty()) || (null != playerTwoBeans && !playerTwoBeans.isEmpty())) {
            noDataTextView.setVisibility(GONE);
            // isAllPlayerNotHavePosition decides between placing players on the field and showing
            // the no-data text over it. The page is made visible either way.
            if (!lineup.isAllPlayerNotHavePosition()) {
                rootView.setVisibility(VISIBLE);
                addTeamOnePlayers(rootLayout);
                addTeamTwoPlayers(rootLayout);
            } else {
                rootView.setVisibility(VISIBLE);
                noDataTextView.setVisibility(VISIBLE);
            }
        } else {
            // Neither side has players. The no-data text is shown at size 42, and the page's
            // visibility is left as inflated, which decides whether setLineupData adds it.
            noDataTextView.setTextSize(SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.toPixels(SportsApplication.application, 42)));
            noDataTextView.setVisibility(VISIBLE);
        }
        return rootView;
    }
}
