/*
 * Feeds a ranking list whose rows are scorer or assist players and their title headers, with one
 * layout per getDataType() value. onCreateViewHolder inflates and scales the layout for the type.
 * GoalAssistHolder.bind fills only rows that have a non-zero rank and a rank view: it colours the
 * first three positions, alternates the background index and wires a click that opens the player
 * page and sends two logs. context and sourceType are read when the row is clicked, so
 * setSourceType must be called before the user clicks a row.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.TeamAndPlayerActivity;
import com.zalnera.atv.sports.bip.BipCompetitionDataLog;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

import java.util.List;

/**
 * Scorer and assist ranking of a competition (as the older module's GoalAssistAdapter). Each
 * item's getDataType() is its view type: 2 a scorer row, 3 an assist row, 8 the assist title and
 * 9 the scorer title; any other value gets an empty View.
 */
public class GoalAssistAdapter extends TopListAdapter<GoalAssistListData.PlayerData> {
    /**
     * Kept for the click handler, which starts the player page and the statistics report with it.
     */
    private Context context;
    /**
     * Passed to the player click report; it stays 0 until setSourceType is called.
     */
    private int sourceType;
    private String pageSource;

    public GoalAssistAdapter(Context context, List<GoalAssistListData.PlayerData> list) {
        super(context, list);
        this.context = context;
    }

    /** replaces the list without notifying; the caller sets the adapter on the list afterwards */
    public void setData(List<GoalAssistListData.PlayerData> list) {
        // Swaps only the backing list; rows already laid out keep showing the old data until the
        // adapter is set again or notified.
        items = list;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's data type doubles as view type, so RecyclerView keeps separate holder pools
        // for scorer rows, assist rows and each title.
        return items.get(position).getDataType();
    }

    @Override
    public FocusableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {// 射手榜
            view = inflater.inflate(R.layout.sports_goal_list_item, parent, false);
        } else if (viewType == 3) {// 助攻榜
            view = inflater.inflate(R.layout.sports_assist_list_item, parent, false);
        } else if (viewType == 8) {// 助攻榜title
            view = inflater.inflate(R.layout.sports_assist_list_title, parent, false);
        } else if (viewType == 9) {// 射手榜title
            view = inflater.inflate(R.layout.sports_goal_list_title, parent, false);
        } else {
            // Unknown types get a bare, unscaled View; every findViewById in GoalAssistHolder then
            // returns null, and bind returns early because rank is null.
            return new GoalAssistHolder(new View(parent.getContext()));
        }
        // Scales the inflated tree for the screen before the holder looks up its child views.
        SizeUtil.getInstance(parent.getContext().getApplicationContext()).scaleViewTree(view);
        return new GoalAssistHolder(view);
    }

    /**
     * One holder class serves all four layouts; fields whose id is absent from the inflated layout
     * stay null, which is why bind checks rank, assistNumber and goals.
     */
    public class GoalAssistHolder extends FocusableViewHolder<GoalAssistListData.PlayerData> {
        private TextView rank;
        private ImageView playerIcon;
        private TextView playerName;
        private TextView playerNameTitle;
        private ImageView teamIcon;
        private TextView teamName;
        private TextView teamNameTitle;
        private TextView assistNumber;
        private TextView goals;
        private View content;
        private View focusView;

        public GoalAssistHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(ViewIdConstants.rank);
            playerIcon = (ImageView) itemView.findViewById(ViewIdConstants.player_icon);
            playerName = (TextView) itemView.findViewById(ViewIdConstants.player_name);
            playerNameTitle = (TextView) itemView.findViewById(ViewIdConstants.player_title);
            teamIcon = (ImageView) itemView.findViewById(ViewIdConstants.team_icon);
            teamName = (TextView) itemView.findViewById(ViewIdConstants.team_name);
            teamNameTitle = (TextView) itemView.findViewById(ViewIdConstants.team_title);
            goals = (TextView) itemView.findViewById(ViewIdConstants.goals);
            assistNumber = (TextView) itemView.findViewById(ViewIdConstants.assist);
            content = itemView.findViewById(ViewIdConstants.content);
            focusView = itemView.findViewById(ViewIdConstants.focus_view);
        }

        @Override
        public View getPrimaryView() {
            return content;
        }

        @Override
        public View getSecondaryView() {
            return focusView;
        }

        @Override
        public void bind(final GoalAssistListData.PlayerData data, int position) {
            // Title rows and rows without a rank are not bound.
            if (data.rank == 0 || rank == null) {
                return;
            }
            // Even positions store 0 and odd positions store 1 as the background index, e.g.
            // position 5 gives 1; title rows are counted too, since this is the adapter position.
            content.setTag(ViewIdConstants.item_bg_index, position % 2 != 0 ? 1 : 0);
            itemView.setTag(ViewIdConstants.title_name, data.player_name);

            // Both branches are needed because a reused holder keeps its previous colour. The test
            // uses the adapter position, not data.rank, so with a title row at position 0 only the
            // players at positions 1 and 2 get the accent colour.
            if (position < 3) {
                rank.setTextColor(accentColor);
                playerName.setTextColor(accentColor);
            } else {
                rank.setTextColor(whiteColor);
                playerName.setTextColor(whiteColor);
            }
            // Concatenating with "" turns the int into text; passing an int straight to setText
            // would be read as a string resource id.
            rank.setText(data.rank + "");
            playerNameTitle.setVisibility(View.GONE);
            teamNameTitle.setVisibility(View.GONE);

            // Visibility is forced back on, and a missing logo falls back to the default avatar
            // directly, without a Glide request for an empty URL.
            playerIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.player_logo)) {
                ImageLoader.loadImage(playerIcon, data.player_logo, SportsDrawables.default_avatar);
            } else {
                playerIcon.setImageResource(SportsDrawables.default_avatar);
            }
            playerName.setText(data.player_name);

            teamIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.team_logo)) {
                ImageLoader.loadImage(teamIcon, data.team_logo, SportsDrawables.default_team_icon3);
            } else {
                teamIcon.setImageResource(SportsDrawables.default_team_icon3);
            }
            teamName.setText(data.team_name);

            // Only the count that matches the row type is written, assists_num for assist rows (3)
            // and total_num for scorer rows (2); the null checks cover layouts without that text
            // view.
            if (data.getDataType() == 3) {
                if (assistNumber != null) {
                    assistNumber.setText(data.assists_num + "");
                }
            } else if (data.getDataType() == 2) {
                if (goals != null) {
                    goals.setText(data.total_num + "");
                }
            }
            // Set on each bind, replacing the listener of the item this holder showed before; the
            // captured final data is the item as it was at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
                    info.setPlayerName(data.player_name);
                    info.setPlayerIconUrl(data.player_logo);
                    info.setTeamName(data.team_name);
                    info.setTeamIconUrl(data.team_logo);
                    // Opens the player page with the player name and an Info holding the names and
                    // logo URLs, then sends the two click logs.
                    TeamAndPlayerActivity.start(context, 2, data.player_name, info);
                    BipCompetitionDataLog.logClickCdButton(data.player_name, "3");
                    // player_id is sent as text; sourceType is read at click time, so a later
                    // setSourceType changes what later clicks report.
                    StatisticsReporter.reportPlayerClick(context, sourceType, String.valueOf(data.player_id), data);
                }
            });
        }
    }
}
