/*
 * Supplies the rows of a player ranking list for goals and assists. Each item's data type is its
 * view type: 2 and 3 inflate scorer and assist rows, 8 and 9 inflate the matching title rows, and
 * any other type gets a bare View. Every type is wrapped in a GoalAssistHolder, whose setData
 * fills rank, player, team and the stat columns. It also installs a click handler that opens the
 * player page and sends click statistics, and it sends an exposure event on each bind. Call
 * setCompetitionId before rows bind, because the exposure event reads mCompetitionId when each row
 * is bound.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.CompetitionTopListActivity;
import com.ixraren.tvsports.activity.TeamAndPlayerActivity;
import com.ixraren.tvsports.bip.BipCompetitionDataLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.RoundedAsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalAssistAdapter extends BaseTopListAdapter<GoalAssistListData.PlayerData> {
    /**
     * Kept for inflating layouts and as the context that holders use to start the player page and
     * send statistics.
     */
    private Context mContext;
    private int mCompetitionId;
    private String mTabName;

    public void setCompetitionId(int competitionId) {
        mCompetitionId = competitionId;
    }

    public void setTabName(String tabName) {
        mTabName = tabName;
    }

    public GoalAssistAdapter(Context context, List<GoalAssistListData.PlayerData> list) {
        super(context, list);
        mContext = context;
    }

    /**
     * Only swaps the list reference and does not call any notify method, so the RecyclerView shows
     * the new list only after a notify call.
     */
    public void setItems(List<GoalAssistListData.PlayerData> list) {
        mData = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own data type, and onCreateViewHolder tests for the same
        // numbers (2, 3, 8, 9).
        return mData.get(position).getDataType();
    }

    @Override
    public CompetitionDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        if (viewType == 2) {// 射手榜
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goal_list_item, parent,
                    false);
            // Each inflated layout is rescaled by SizeUtil before use, and every layout branch
            // repeats this call.
            SizeUtil.getInstance(mContext.getApplicationContext()).resetViewWithScale(convertView);
        } else if (viewType == 3) {// 助攻榜
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.assist_list_item, parent, false);
            SizeUtil.getInstance(mContext.getApplicationContext()).resetViewWithScale(convertView);
        } else if (viewType == 8) { // 助攻榜title
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.assist_list_title, parent, false);
            SizeUtil.getInstance(mContext.getApplicationContext()).resetViewWithScale(convertView);
        } else if (viewType == 9) { // 射手榜title
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.goal_list_title, parent, false);
            SizeUtil.getInstance(mContext.getApplicationContext()).resetViewWithScale(convertView);
        } else {
            // Unknown types get an empty View, so every child lookup in the holder built on it
            // returns null.
            convertView = new View(mContext);
        }
        // On the touch-sports channel, every created row is made non-focusable, including title
        // and placeholder rows.
        if(ChannelUtil.getChannelIsTouchSports()){
            convertView.setFocusable(false);
        }
        // All view types share one holder class, so views missing from a layout stay null inside
        // the holder.
        return new GoalAssistHolder(convertView);
    }

    @Override
    public void onBindViewHolder(CompetitionDataViewHolder holder,
                                 int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * One holder class serves scorer rows, assist rows, title rows and placeholder rows, which is
     * why setData null-checks the stat views.
     */
    public class GoalAssistHolder extends CompetitionDataViewHolder<GoalAssistListData.PlayerData> {
        private TextView rank;
        private RoundedAsyncImageView playerIcon;
        private TextView playerName;
        private TextView playerNameTitle;
        private AsyncImageView teamIcon;
        private TextView teamName;
        private TextView teamNameTitle;
        private TextView assistNumber;
        private TextView homeGoals;
        private TextView awayGoals;
        private TextView penaltyNumber;
        private TextView goals;
        private View content;
        private View focusView;

        /**
         * Separate from the adapter's mTabName. setData writes it on every bind, and the click
         * listener and the exposure call read it.
         */
        private String mTabName;

        public GoalAssistHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.rank);
            playerIcon = (RoundedAsyncImageView) itemView.findViewById(R.id.player_icon);
            playerName = (TextView) itemView.findViewById(R.id.player_name);
            playerNameTitle = (TextView) itemView.findViewById(R.id.player_title);
            teamIcon = (AsyncImageView) itemView.findViewById(R.id.team_icon);
            teamName = (TextView) itemView.findViewById(R.id.team_name);
            teamNameTitle = (TextView) itemView.findViewById(R.id.team_title);
            goals = (TextView) itemView.findViewById(R.id.goals);
            assistNumber = (TextView) itemView.findViewById(R.id.assist);
            homeGoals = (TextView) itemView.findViewById(R.id.home_goals);
            awayGoals = (TextView) itemView.findViewById(R.id.away_goals);
            penaltyNumber = (TextView) itemView.findViewById(R.id.penalty_number);

            content = itemView.findViewById(R.id.content);
            focusView = itemView.findViewById(R.id.focus_view);

            // mShimmerView is inherited from the base holder and is looked up here like the other
            // views.
            mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        }

        @Override
        public View getFocusView() {
            return focusView;
        }

        @Override
        public View getContentView() {
            return content;
        }

        @Override
        public void setData(final GoalAssistListData.PlayerData data, int position) {
            // A rank of 0 returns before anything is set, so a recycled view keeps its earlier
            // background, texts and click listener, and no exposure event is sent.
            if (data.rank == 0) {
                return;
            }

            // Rows alternate backgrounds by position: odd positions get the dark drawable and tag
            // 1, even positions get the bright one and tag 0. For example, position 3 is dark and
            // tagged 1.
            if (position % 2 != 0) {
                content.setBackgroundDrawable(mItemBgDark);
                content.setTag(R.id.item_bg_index, 1);
            } else {
                content.setBackgroundDrawable(mItemBgBright);
                content.setTag(R.id.item_bg_index, 0);
            }

            // The player name is stored as a view tag under title_name so code holding only the
            // item view can read it.
            itemView.setTag(R.id.title_name, data.player_name);

            // Positions 0, 1 and 2 show the rank and the player name in yellow, and every later
            // position shows them in white.
            if (position < 3) {
                rank.setTextColor(YELLOW);
                playerName.setTextColor(YELLOW);
            } else {
                rank.setTextColor(WHITE);
                playerName.setTextColor(WHITE);
            }
            rank.setText(data.rank + "");

            playerNameTitle.setVisibility(View.GONE);
            teamNameTitle.setVisibility(View.GONE);

            // 设置球员头像
            int padding = playerIcon.getPaddingLeft();
            // The corner radius is the scaled value of 33 minus the icon's left padding. If
            // resetInt(33) returns 33 and the padding is 3, the radius is 30.
            int radius = SizeUtil.getInstance(itemView.getContext()).resetInt(33) - padding;
            playerIcon.setCornerRadius(radius);
            playerIcon.setVisibility(View.VISIBLE);
            String playerImagUrl = data.player_logo;
            // A null or empty URL sets the default avatar directly. Otherwise the URL is loaded
            // and the default avatar resource is passed along with it.
            if (!TextUtils.isEmpty(playerImagUrl)) {
                playerIcon.setImageUrl(playerImagUrl, R.drawable.default_avatar);
            } else {
                playerIcon.setImageResource(R.drawable.default_avatar);
            }
            playerName.setText(data.player_name);

            // 设置球队图标
            teamIcon.setVisibility(View.VISIBLE);
            String teamImagUrl = data.team_logo;
            if (!TextUtils.isEmpty(teamImagUrl)) {
                teamIcon.setImageUrl(teamImagUrl, R.drawable.default_team_icon3);
            } else {
                teamIcon.setImageResource(R.drawable.default_team_icon3);
            }
            teamName.setText(data.team_name);

            // The label is reset on every bind so a recycled holder does not keep the previous
            // type's label, and it stays empty for types other than 2 and 3.
            mTabName = "";
            if (data.getDataType () == 3) {
                mTabName = "助攻榜";
                // Each stat view is null-checked because the holder is built on every layout, and
                // the view lookup returns null when the layout lacks that id.
                if (assistNumber != null) {
                    assistNumber.setText(data.assists_num + "");
                }
            } else if (data.getDataType() == 2) {
                mTabName = "射手榜";
                if (homeGoals != null) {
                    homeGoals.setText(data.home_num + "");
                }
                if (awayGoals != null) {
                    awayGoals.setText(data.guest_num + "");
                }
                if (penaltyNumber != null) {
                    penaltyNumber.setText(data.penalty_num + "");
                }
                if (goals != null) {
                    goals.setText(data.total_num + "");
                }
            }
            // A new listener is set on every bind and replaces the old one, so a click always uses
            // the data bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
                    info.setPlayerName(data.player_name);
                    info.setPlayerIconUrl(data.player_logo);
                    info.setTeamName(data.team_name);
                    info.setTeamIconUrl(data.team_logo);
                    TeamAndPlayerActivity.start(mContext, 2, data.player_name, info);
                    BipCompetitionDataLog.logClickCdButton(data.player_name, "3");

                    Map<String, String> pageReplaceStrMap = new HashMap<>();
                    String competitionId = "";
                    // The page title takes the competition id from the host activity, not from
                    // mCompetitionId, and leaves it empty if the view's context is not that
                    // activity. Competition 17 on the assist tab gives "赛事数据页-17-助攻榜".
                    if (v.getContext() instanceof CompetitionTopListActivity){
                        competitionId = String.valueOf(((CompetitionTopListActivity)v.getContext()).mCompetitionId);
                    }
                    pageReplaceStrMap.put("pgtitle","赛事数据页-"+competitionId+"-"+mTabName);
                    String pageId = ClickSA.getPageId(pageReplaceStrMap);
                    String upi = "90000044";
                    Map<String, String> vdidReplaceStrMap = new HashMap<>();
                    // The player id fills the placeholder used to build the vdid for the click
                    // event.
                    vdidReplaceStrMap.put("player_id",String.valueOf(data.player_id));
                    String vdid = ClickSA.getVdid(vdidReplaceStrMap, upi);
                    ClickSA.sendClickEvent(mContext, pageId, "", upi, vdid);
                }
            });
            // The exposure is sent on every bind, so a row scrolled out of view and back again
            // sends it a second time.
            SaUtils.sendGoalAssitExposure(mContext, mCompetitionId, mTabName, data);
        }
    }
}
