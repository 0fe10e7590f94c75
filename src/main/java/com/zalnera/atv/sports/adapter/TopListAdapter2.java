/*
 * Renders a score table or knockout bracket from one flat list of rank beans, choosing each row's
 * layout from the bean's data type. Rank rows and group titles go to RankViewHolder, and knockout
 * titles and matches go to MatchViewHolder. setGroupStarts and setGroupRowCounts can supply each
 * group's first adapter position and row count. With them, the list is read as consecutive groups,
 * each a title row followed by data rows. getGroupIndex, getOffsetInGroup, getItemOffset and
 * updateSelection then turn a position into a group, a row within it, and pixel offsets for
 * scrolling.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.CompetitionTopListActivity;
import com.zalnera.atv.sports.activity.TeamAndPlayerActivity;
import com.zalnera.atv.sports.bip.BipCompetitionDataLog;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.tracking.ClickStatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopListAdapter2 extends TopListAdapter<ScoreTopListData.StagesData.RanksData.RankBean> {
    private static String TAG2 = "TopListAdapter";
    /**
     * Static and rescaled by every constructor call, so all instances share the last scaled value.
     * The offset math below uses it as the pixel step per data row, not as a width.
     */
    public static int itemWidth = 102;
    /**
     * Pixel height added once per group for its title row; the constructor rescales it too.
     */
    public static int titleHeight = 78;
    /**
     * Extra gap added per group in the offset math; it stays 0 unless set from outside.
     */
    public static int spacing = 0;
    /**
     * Holds the list reference given to the constructor; getItemCount and getItemViewType read it
     * directly.
     */
    private List<ScoreTopListData.StagesData.RanksData.RankBean> items2 = new ArrayList<>();
    /**
     * Maps each group number to the adapter position of that group's first row, its title. Lookups
     * call get(i) with i as the key, so keys must run 0..size-1 in ascending position order.
     */
    private SparseArray<Integer> groupStarts;
    /**
     * Maps each group number to the count of data rows below its title, keyed like groupStarts.
     */
    private SparseArray<Integer> groupRowCounts;

    /**
     * Group that updateSelection last scrolled to; starts at group 0.
     */
    private int currentGroup = 0;

    private Context context;
    private int sourceType;
    private String pageSource;

    public TopListAdapter2(Context context, List<ScoreTopListData.StagesData.RanksData.RankBean> items2) {
        super(context, items2);
        this.context = context;
        this.items2 = items2;
        itemWidth = SizeUtil.getInstance(context).scaleWidthPx(102);
        titleHeight = SizeUtil.getInstance(context).scaleWidthPx(78);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        return items2.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is a rank row, 5 and 6 are group title rows, 4 is a knockout match and 7 is a knockout
        // title; any other value gets an empty view.
        return items2.get(position).getDataType();
    }

    public void setGroupRowCounts(SparseArray<Integer> groupRowCounts) {
        this.groupRowCounts = groupRowCounts;
    }

    /**
     * Counts the starts that lie strictly before index. Landing exactly on a start returns that
     * group; otherwise the previous one is returned. With starts {0, 5, 12}: index 5 gives 1,
     * index 7 gives 1, and index 20 runs past the end and gives 2. Returns -1 when groupStarts is
     * unset, and also for an index below a nonzero first start.
     */
    public int getGroupIndex(int index) {
        int ret = -1;
        if (groupStarts != null) {
            int count = 0;

            int i = 0;
            while (i < groupStarts.size()) {
                if (index > groupStarts.get(i)) {
                    ++count;
                    ++i;
                } else {
                    if (index == groupStarts.get(i).intValue()) {
                        ret = count;
                    } else {
                        ret = count - 1;
                    }
                    break;
                }
            }

            if (i == groupStarts.size()) {
                ret = count - 1;
            }
        }
        return ret;
    }

    /**
     * Returns the distance from the start of index's group, where 0 is the title row. With starts
     * {0, 5, 12}: index 7 gives 2, index 5 gives 0, and index 20 gives 8. The index must be at or
     * after the first start. Returns 0 when groupStarts is unset.
     */
    public int getOffsetInGroup(int index) {
        int ret = 0;
        if (groupStarts != null) {
            int i = 0;
            for (; i < groupStarts.size(); ++i) {
                if (index < groupStarts.get(i)) {
                    ret = index - groupStarts.get(i - 1);
                    break;
                }
            }
            if (i == groupStarts.size()) {
                ret = index - groupStarts.get(groupStarts.size() - 1);
            }
        }
        return ret;
    }

    @Override
    public FocusableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.score_list_item, parent, false);
            // Scales the inflated layout's dimensions to the screen; the title and knockout
            // branches do the same.
            SizeUtil.getInstance(parent.getContext().getApplicationContext()).scaleViewTree(view);
        } else if (viewType == 5 || viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.score_list_title, parent, false);
            SizeUtil.getInstance(parent.getContext().getApplicationContext()).scaleViewTree(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.knockout_list_title, parent, false);
            SizeUtil.getInstance(parent.getContext().getApplicationContext()).scaleViewTree(view);
            // Knockout titles and matches return a MatchViewHolder early. Every other branch,
            // including the bare View fallback, falls through to RankViewHolder.
            return new MatchViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.knockout_list_item, parent, false);
            // On this platform, knockout match rows cannot take focus.
            if (SportIds.isPlatform157()) {
                view.setFocusable(false);
            }
            SizeUtil.getInstance(parent.getContext().getApplicationContext()).scaleViewTree(view);
            return new MatchViewHolder(view);
        } else {
            // Unknown types get a bare View with no children, so every findViewById lookup in the
            // holder returns null.
            view = new View(parent.getContext());
        }

        return new RankViewHolder(view);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public class RankViewHolder extends FocusableViewHolder<ScoreTopListData.StagesData.RanksData.RankBean> {
        private TextView rankView;
        private TextView nameView;
        private TextView nameTitleView;
        private AsyncImageView iconView;
        private TextView matchNumberView;
        private TextView winView;
        private TextView drawView;
        private TextView lossView;
        private TextView lossGoalView;
        private TextView winGoalView;
        private TextView scoreView;
        private View contentView;
        private View focusView;

        public RankViewHolder(View view) {
            super(view);
            iconView = (AsyncImageView) itemView.findViewById(ViewIdConstants.competition_icon);
            rankView = (TextView) itemView.findViewById(ViewIdConstants.rank);
            nameView = (TextView) itemView.findViewById(ViewIdConstants.competition_name);
            nameTitleView = (TextView) itemView.findViewById(ViewIdConstants.competition_name_title);
            matchNumberView = (TextView) itemView.findViewById(ViewIdConstants.match_number);
            winView = (TextView) itemView.findViewById(ViewIdConstants.win_match);
            drawView = (TextView) itemView.findViewById(ViewIdConstants.flat_match);
            lossView = (TextView) itemView.findViewById(ViewIdConstants.loss_match);
            lossGoalView = (TextView) itemView.findViewById(ViewIdConstants.loss_goal);
            winGoalView = (TextView) itemView.findViewById(ViewIdConstants.win_goal);
            scoreView = (TextView) itemView.findViewById(ViewIdConstants.score);

            contentView = itemView.findViewById(ViewIdConstants.content);
            focusView = itemView.findViewById(ViewIdConstants.focus_view);
        }

        @Override
        public View getSecondaryView() {
            return focusView;
        }

        @Override
        public View getPrimaryView() {
            return contentView;
        }

        @Override
        public void bind(final ScoreTopListData.StagesData.RanksData.RankBean item, int position) {
            // Turns the adapter position into the row number inside the group, counting from 0 for
            // the first row after the title. For a group starting at 5, position 6 becomes 0 and
            // position 8 becomes 2. Without groups, the raw adapter position is kept.
            if (groupStarts != null) {
                position = getOffsetInGroup(position) - 1;
            }

            // Title rows get no stripe tag. Data rows alternate: row 0 is tagged 0, row 1 is
            // tagged 1, and so on.
            if (item.getDataType() != 5 && item.getDataType() != 6) {
                if (position % 2 != 0) {
                    contentView.setTag(ViewIdConstants.item_bg_index, 1);
                } else {
                    contentView.setTag(ViewIdConstants.item_bg_index, 0);
                }
            }

            // Type 6 titles show only their group title text, at a scaled 30 px; type 5 titles
            // bind nothing.
            if (item.getDataType() == 6) {
                rankView.setText(item.groupTitle);
                rankView.setTextColor(normalTextColor);
                rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scaleWidthPx(30));
                return;
            } else if (item.getDataType() == 5) {
                return;
            }

            TextView tv;
            itemView.setTag(ViewIdConstants.title_name, item.team_name);
            rankView.setText("" + item.rank);
            // The first three rows are highlighted only when the item's group_id is 0. Every other
            // row is reset to white, which recycled holders need.
            if (position < 3 && item.group_id == 0) {
                rankView.setTextColor(accentColor);
                if (null != this.nameView) {
                    nameView.setTextColor(accentColor);
                }
            } else {
                rankView.setTextColor(whiteColor);
                if (null != this.nameView) {
                    nameView.setTextColor(whiteColor);
                }
            }

            tv = this.nameView;
            if (null != tv) {
                tv.setText(item.team_name);
            }
            tv = this.nameTitleView;
            if (null != tv) {
                tv.setVisibility(View.GONE);
            }
            // The default icon is set first so a recycled holder never keeps the previous team's
            // logo while a new one loads or when none is found.
            ImageView iv = this.iconView;
            if (null != iv) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(SportsDrawables.default_team_icon3);
            }

            // The bean's own logo comes first. Otherwise the teamIcons map is looked up by team
            // name, and its thumbUrl is used if it is non-empty.
            String imgUrl = item.team_logo;
            if (! TextUtils.isEmpty(imgUrl)) {
                if (null != this.iconView) {
                    this.iconView.setImageUrlWithPlaceholder(imgUrl, SportsDrawables.default_team_icon3);
                }
            } else {
                if (null != teamIcons) {
                    if (null != teamIcons.getTeamicons().get(item.team_name)) {
                        imgUrl = teamIcons.getTeamicons().get(item.team_name).thumbUrl;
                        LogUtils2.logDebug(TAG2, "find imgUrl in map : " + imgUrl);
                        if (! TextUtils.isEmpty(imgUrl)) {
                            if (null != this.iconView) {
                                this.iconView.setImageUrlWithPlaceholder(imgUrl, SportsDrawables.default_team_icon3);
                            }
                        }
                    }
                }
            }

            if (null != this.matchNumberView) {
                this.matchNumberView.setText(String.valueOf(item.match_num));
            }
            if (null != this.winView) {
                this.winView.setText(item.win_num + "");
            }
            if (null != this.drawView) {
                this.drawView.setText(item.dram_num + "");
            }
            if (null != this.lossView) {
                this.lossView.setText(item.lose_num + "");
            }
            // Shows lost and won goals as "lost/won", for example 7/12, and is filled only when
            // both goal views exist.
            if (null != this.lossGoalView && null != this.winGoalView) {
                this.lossGoalView.setText(item.lose_goals_num + "/" + item.win_goals_num);
            }
            if (null != this.winGoalView) {
                this.winGoalView.setText(item.win_goals_num + "");
            }
            if (null != this.scoreView) {
                this.scoreView.setText(item.score + "");
            }

            // A click starts TeamAndPlayerActivity for this team, logs the click and sends a click
            // event. The pgtitle parameter holds the competition id only when the host is
            // CompetitionTopListActivity; otherwise it is empty.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
                    info.setTeamName(item.team_name);
                    info.setTeamIconUrl(item.team_logo);
                    TeamAndPlayerActivity.start(context, 1, item.team_name, info);

                    BipCompetitionDataLog.logClickCdButton(item.team_name, "3");

                    String competitionId = "";
                    if (v.getContext() instanceof CompetitionTopListActivity) {
                        competitionId = String.valueOf(((CompetitionTopListActivity) v.getContext()).competitionId);
                    }

                    HashMap map = new HashMap();
                    map.put("pgtitle", "" + competitionId + "");

                    String params = ClickStatReporter.joinParams(map);

                    Map<String, String> data = new HashMap<>();
                    String teamId = item.group_id == 0 ? "" : "";
                    // The data key is team_id for items whose group_id is 0 and group_id for all
                    // others.
                    String key = item.group_id == 0 ? "team_id" : "group_id";
                    data.put(key, String.valueOf(item.group_id == 0 ? item.team_id : item.team_id));
                    String jsonParams = ClickStatReporter.buildJsonParams(data, teamId);
                    ClickStatReporter.sendClickEvent(context, params, "", teamId, jsonParams);
                }
            });

            // Runs each time the row is bound, not when it is clicked.
            StatisticsReporter.reportRankClick(context, sourceType, pageSource, false, item);
        }
    }

    /**
     * Binds knockout rows. Type 7 shows only the round title in the time view. Every other type
     * shows one match: both team names, the score or the not-started marker, and both logos.
     */
    public class MatchViewHolder extends FocusableViewHolder<ScoreTopListData.StagesData.RanksData.RankBean> {
        private TextView matchTimeView;
        private TextView homeNameView;
        private TextView homeTitleView;
        private AsyncImageView homeIconView;
        private TextView scoreView;
        private TextView notStartView;
        private TextView guestNameView;
        private TextView guestTitleView;
        private AsyncImageView guestIconView;

        private View contentView;
        private View focusView;

        public MatchViewHolder(View view) {
            super(view);
            matchTimeView = (TextView) itemView.findViewById(ViewIdConstants.match_time);
            homeNameView = (TextView) itemView.findViewById(ViewIdConstants.home_team_name);
            homeTitleView = (TextView) itemView.findViewById(ViewIdConstants.home_team_title);
            homeIconView = (AsyncImageView) itemView.findViewById(ViewIdConstants.home_team_icon);
            scoreView = (TextView) itemView.findViewById(ViewIdConstants.match_score);
            notStartView = (TextView)itemView.findViewById(ViewIdConstants.not_start);
            guestNameView = (TextView) itemView.findViewById(ViewIdConstants.guest_team_name);
            guestTitleView = (TextView) itemView.findViewById(ViewIdConstants.guest_team_title);
            guestIconView = (AsyncImageView) itemView.findViewById(ViewIdConstants.guest_team_icon);

            contentView = itemView.findViewById(ViewIdConstants.content);
            focusView = itemView.findViewById(ViewIdConstants.focus_view);
        }

        @Override
        public View getSecondaryView() {
            return focusView;
        }

        @Override
        public View getPrimaryView() {
            return contentView;
        }

        @Override
        public void bind(final ScoreTopListData.StagesData.RanksData.RankBean item, int position) {
            if (item.getDataType() != 7) {
                // doubleMatch rows take their stripe from total_flag rather than from position.
                // Other rows are striped by their offset in the group.
                if (item.doubleMatch) {
                    contentView.setTag(ViewIdConstants.item_bg_index, item.total_flag == 1 ? 1 : 0);
                } else {
                    int pos = position;
                    if (groupStarts != null) {
                        // Unlike RankViewHolder, the offset is not reduced by one. For a group
                        // starting at 5, position 6 (offset 1) is odd and tagged 0, and position 7
                        // is tagged 1.
                        pos = getOffsetInGroup(position);
                    }

                    if (pos % 2 == 0) {
                        contentView.setTag(ViewIdConstants.item_bg_index, 1);
                    } else {
                        contentView.setTag(ViewIdConstants.item_bg_index, 0);
                    }
                }

                int match_id = item.group_id;
                itemView.setTag(ViewIdConstants.title_name, item.home_team_name + "" + item.guest_team_name);

                // With total_flag 1, the time is cleared and the score is always shown in white,
                // as "--" when either side's score is -1.
                if (item.total_flag == 1) {
                    matchTimeView.setText("");
                    notStartView.setVisibility(View.GONE);
                    scoreView.setVisibility(View.VISIBLE);
                    matchTimeView.setTextColor(whiteColor);
                    homeNameView.setTextColor(whiteColor);
                    scoreView.setTextColor(whiteColor);
                    guestNameView.setTextColor(whiteColor);

                    if (item.home_team_score == -1 || item.guest_team_score == -1) {
                        scoreView.setText("--");
                    } else {
                        scoreView.setText(item.home_team_score + "-" + item.guest_team_score);
                    }
                } else {
                    // doubleMatch rows are drawn in the dim color.
                    matchTimeView.setTextColor(item.doubleMatch ? dimTextColor : normalTextColor);
                    homeNameView.setTextColor(item.doubleMatch ? dimTextColor : normalTextColor);
                    scoreView.setTextColor(item.doubleMatch ? dimTextColor : normalTextColor);
                    guestNameView.setTextColor(item.doubleMatch ? dimTextColor : normalTextColor);

                    // Only the part of match_datetime before the first space is shown.
                    String[] dayTime = item.match_datetime.split(" ");
                    if (dayTime != null && dayTime.length != 0) {
                        matchTimeView.setText(dayTime[0]);
                    } else {
                        matchTimeView.setText(item.match_datetime);
                    }

                    // A score of -1 on either side means no score yet, so the score view is
                    // swapped for the not-started label.
                    if (item.home_team_score != -1 && item.guest_team_score != -1) {
                        notStartView.setVisibility(View.GONE);
                        scoreView.setVisibility(View.VISIBLE);
                        scoreView.setText(item.home_team_score + "-" + item.guest_team_score);
                    } else {
                        notStartView.setVisibility(View.VISIBLE);
                        scoreView.setVisibility(View.GONE);
                    }
                }

                homeNameView.setText(item.home_team_name);
                guestNameView.setText(item.guest_team_name);
                homeTitleView.setVisibility(View.GONE);
                guestTitleView.setVisibility(View.GONE);
                String homeLogoUrl = item.home_team_logo;
                String guestLogoUrl = item.guest_team_logo;
                homeIconView.setVisibility(View.VISIBLE);
                guestIconView.setVisibility(View.VISIBLE);
                // Both icons are reset to the default first so recycled holders drop old logos.
                // Each side then uses its own logo URL, or falls back to the teamIcons thumbnail
                // for that team name.
                homeIconView.setImageResource(SportsDrawables.default_team_icon3);
                guestIconView.setImageResource(SportsDrawables.default_team_icon3);

                String imgUrl = "";
                if (!TextUtils.isEmpty(homeLogoUrl)) {
                    homeIconView.setImageUrlWithPlaceholder(homeLogoUrl, SportsDrawables.default_team_icon3);
                } else {
                    if (null != teamIcons) {
                        if (null != teamIcons.getTeamicons().get(item.home_team_name)) {
                            imgUrl = teamIcons.getTeamicons().get(item.home_team_name).thumbUrl;
                            LogUtils2.logDebug(TAG2, "find imgUrl in map: " + imgUrl);
                            if (!TextUtils.isEmpty(imgUrl)) {
                                homeIconView.setImageUrlWithPlaceholder(imgUrl, SportsDrawables.default_team_icon3);
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(guestLogoUrl)) {
                    guestIconView.setImageUrlWithPlaceholder(guestLogoUrl, SportsDrawables.default_team_icon3);
                } else {
                    if (null != teamIcons) {
                        if (null != teamIcons.getTeamicons().get(item.guest_team_name)) {
                            imgUrl = teamIcons.getTeamicons().get(item.guest_team_name).thumbUrl;
                            LogUtils2.logDebug(TAG2, "find imgUrl in map: " + imgUrl);
                            if (!TextUtils.isEmpty(imgUrl)) {
                                guestIconView.setImageUrlWithPlaceholder(imgUrl, SportsDrawables.default_team_icon3);
                            }
                        }
                    }
                }

                // A match click only sends a click event, with match_id and the competition id as
                // pgtitle, and then shows a toast; it does not open another screen.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap map = new HashMap();
                        StringBuilder idBuilder = new StringBuilder("");
                        idBuilder.append(v.getContext() instanceof CompetitionTopListActivity ? ((CompetitionTopListActivity) v.getContext()).competitionId : "");

                        map.put("pgtitle", String.valueOf(idBuilder.toString()) + "");
                        String jsonParams0 = ClickStatReporter.joinParams(map);

                        Map<String, String> data = new HashMap<>();
                        data.put("match_id", String.valueOf(item.match_id));
                        String jsonParams = ClickStatReporter.buildJsonParams(data, "");

                        ClickStatReporter.sendClickEvent(context, jsonParams0, "", "", jsonParams);
                        SportsUtils.showToast(context, context.getResources().getString(TextResourceIds.competition_data_toast), 0);
                    }
                });

                // Like the rank rows, this runs on each bind, with true marking a match row.
                StatisticsReporter.reportRankClick(context, sourceType, pageSource, true, item);
            } else {
                int matchId = item.match_id;
                // Type 7 title rows put their title text in the time view and make the score view
                // visible.
                matchTimeView.setText(item.knockoutTitle);
                matchTimeView.setTextColor(normalTextColor);
                scoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * groupStarts alone enables in-group row numbering in bind and getGroupIndex; getItemOffset
     * and updateSelection also need setGroupRowCounts.
     */
    public void setGroupStarts(SparseArray<Integer> starts) {
        this.groupStarts = starts;
    }

    @Override
    public void onBindViewHolder(FocusableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Returns the pixel distance from the list top to position, minus extra. It adds each earlier
     * group's title, spacing and rows, then, inside the group, one title height plus pos - 1 rows.
     * Unscaled example with starts {0, 5}, row counts {4, ...} and spacing 0: position 7 is group
     * 1 at pos 2. That gives 78 + 4*102 = 486, plus 102 + 78 = 180, so 666 - extra. A title row
     * (pos 0) yields only the base minus extra. Returns -1 unless both arrays are set.
     */
    public int getItemOffset(int position, int extra) {

        if (groupStarts != null && groupRowCounts != null) {

            int group = getGroupIndex(position);
            int groupOffset = titleHeight + spacing;
            int pos = position - groupStarts.get(group);
            int rowOffset = ((pos == 0 ? -(extra) : ((pos - 1) * itemWidth + titleHeight) - extra));
            int baseOffset = 0;
            for (int i = 0; i < group; ++i) {
                baseOffset += (groupOffset + (groupRowCounts.get(i) * itemWidth));
            }

            return baseOffset + rowOffset;
        }

        return -1;
    }

    /**
     * When the position enters a different group, the listener receives that group's top offset.
     * When moving back, it also receives the new group's full height. For example, going from
     * group 1 to group 0 with row counts {4, 3} and unscaled sizes gives offset 0 and extra 4*102
     * + 78 = 486. Within the same group, or without group data, the base class handles the move.
     */
    @Override
    public void updateSelection(int position) {
        if (groupStarts != null && groupRowCounts != null) {
            int gp = getGroupIndex(position);
            if (gp != currentGroup) {
                int baseScroll = currentGroup > gp ? (((groupRowCounts.get(gp) * itemWidth) + titleHeight + spacing)) : 0;
                currentGroup = gp;
                int groupOffset = 0;
                for (int i = 0; i < gp; ++i) {
                    groupOffset += (titleHeight + spacing + (groupRowCounts.get(i) * itemWidth));
                }

                focusListener.onSelectionChanged(groupOffset, baseScroll);
            } else {
                super.updateSelection(position);
            }
        } else {
            super.updateSelection(position);
        }
    }

}
