/*
 * Feeds a sports standings list whose rows are points-table entries, knockout fixtures and section
 * titles; each item's data type picks both the layout and the holder. Two maps set by the caller,
 * one holding the start position of each section and one its item count, let the adapter turn a
 * global position into a section index and an in-section index. Those indexes drive striped
 * backgrounds, the top-three highlight and the pixel offsets used for scrolling, which come from
 * fixed scaled row heights. Binding a row also sets a click handler that sends click statistics
 * and reports one exposure event. Team logos fall back to a cached team-icon map, which
 * refreshTeamData reloads.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.CompetitionTopListActivity;
import com.ixraren.tvsports.activity.TeamAndPlayerActivity;
import com.ixraren.tvsports.bip.BipCompetitionDataLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.model.TeamInfo;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopListAdapter extends BaseTopListAdapter<ScoreTopListData.StagesData.RanksData.RankBean>{
    private static String TAG = TopListAdapter.class.getSimpleName();
    /**
     * Holds the same list reference passed to the constructor; getItemViewType and getItemCount
     * read it directly.
     */
    private List<ScoreTopListData.StagesData.RanksData.RankBean> items = new ArrayList<>();
    /**
     * Row heights are static, so every instance reads the scaled values set by whichever
     * constructor ran last. The literals here are only used until a constructor runs.
     */
    public static int ITEM_HEIGHT = 102;
    public static int ITEM_TITLE_HEIGHT = 78;
    /**
     * Spacing added to each title's height when earlier sections are summed; at zero it adds
     * nothing.
     */
    public static int ITEM_DECORATION_HEIGHT = 0;
    /**
     * Index of the section reached by the last cross-section scrollToTargetPosition call; starts
     * at the first section.
     */
    private int mCurrentSection = 0;
    /**
     * Maps section index (0, 1, 2, ...) to the global position of that section's title row; the
     * lookups assume starts rise with the index.
     */
    private SparseArray<Integer> mNavRowMapping;// 分组信息
    /**
     * Maps section index to the number of item rows under its title, not counting the title row
     * itself.
     */
    private SparseArray<Integer> mSectionCountMapping;// 每组条目数
    private int mCompetitionId;
    private String mTabName;

    public void setCompetitionId(int mCompetitionId) {
        this.mCompetitionId = mCompetitionId;
    }

    public void setTabName(String mTabName) {
        this.mTabName = mTabName;
    }

    private Context mContext;

    public TopListAdapter(Context context, List<ScoreTopListData.StagesData.RanksData.RankBean> items) {
        super(context, items);
        this.mContext = context;
        this.items = items;
        // Rescales the design-size heights of 102 and 78 to the screen through SizeUtil, so scroll
        // offsets match the rescaled views.
        ITEM_HEIGHT = SizeUtil.getInstance(context).resetInt(102);
        ITEM_TITLE_HEIGHT = SizeUtil.getInstance(context).resetInt(78);
    }


    /**
     * getNavRowAccordingPosition and getPositionInSection need only this map; the scroll
     * computations also need the section count map and fall back when either is null.
     */
    public void setNavRowMap(SparseArray<Integer> navRowMap) {
        mNavRowMapping = navRowMap;
    }

    public SparseArray<Integer> getNavRowMap() {
        return mNavRowMapping;
    }

    public void setSectionCountMap(SparseArray<Integer> sectionCountMap) {
        mSectionCountMapping = sectionCountMap;
    }
    public SparseArray<Integer> getSectionCountMap() {
        return mSectionCountMapping;
    }

    /**
     * 根据全局position计算需要滚动到的高度
     */
    public int getCurrentScrollHeight(int position, int offset) {
        // All three stay -1, and -1 is returned, when either section map is missing.
        int sectionNo = -1;
        int sectionPostion = -1;
        int scrollTo = -1;
        if (mNavRowMapping != null && mSectionCountMapping != null) {
            sectionNo = this.getNavRowAccordingPosition(position);
            sectionPostion = mNavRowMapping.get(sectionNo);
            int currenPosition = position - sectionPostion;// 当前position在title下第几项
            int scrollHeight = 0;// 根据position求出View高度
            int titleHeight = 0; // 根据sectionPostion计算所在分组title的高度
            // Adds up the full height of every earlier section, each one title plus its item rows.
            // Example with title 78, item 102 and counts {0:4, 1:6}: for section 1 the sum is 78 +
            // 4*102 = 486.
            for (int i = 0; i < sectionNo; i ++) {
                titleHeight = ITEM_TITLE_HEIGHT + ITEM_DECORATION_HEIGHT;
                scrollHeight += titleHeight + mSectionCountMapping.get(i) * ITEM_HEIGHT;
            }
            // In-section index 0 is the title row itself, so the target is the section top.
            // Otherwise it skips the title and the items before it: position 7 in a section
            // starting at 5 gives 486 + 78 + 1*102 = 666, minus offset.
            if (currenPosition == 0) {
                scrollTo = scrollHeight - offset;
            } else {
                scrollTo = scrollHeight + ITEM_TITLE_HEIGHT + (currenPosition - 1) * ITEM_HEIGHT - offset;
            }
        }
        return scrollTo;
    }


    /**
     * 根据给定的position所在处于的组别
     */
    public int getNavRowAccordingPosition(int currentPosition) {
        // Counts the section starts lying strictly before the position and stops at the first
        // start that is equal or greater. Example with starts {0:0, 1:5, 2:12}: position 7 passes
        // 0 and 5 and stops at 12, giving 1; position 5 matches start 5, giving 1; position 20
        // passes all three, giving 2.
        if (mNavRowMapping != null) {
            int sectionCount = 0;
            int mNavRowMappingSize = mNavRowMapping.size();// section数量
            for (int i = 0; i < mNavRowMappingSize; i++) {
                if (currentPosition > mNavRowMapping.get(i)) {
                    sectionCount++;
                } else if(currentPosition == mNavRowMapping.get(i)) {
                    return sectionCount;
                } else {
                    return sectionCount - 1;
                }
            }
            return sectionCount - 1;
        }
        // With no section map there is no grouping, so -1 is returned.
        return -1;
    }

    /**
     * 获取全局position在本section中的位置
     */
    public int getPositionInSection(int position) {
        // Finds the first section starting after the position and measures from the section before
        // it. The title row is index 0: with starts {0:0, 1:5}, position 7 gives 7 - 5 = 2.
        if (mNavRowMapping != null) {
            int mNavRowMappingSize = mNavRowMapping.size();// section数量
            for (int i = 0; i < mNavRowMappingSize; i++) {
                if (position < mNavRowMapping.get(i)) {
                    int sectionPosition = position - mNavRowMapping.get(i - 1);
                    return sectionPosition;
                }
            }
            // Positions at or past the last section start are measured from that last start.
            return position - mNavRowMapping.get(mNavRowMappingSize - 1);
        }
        // Without a section map every position reports 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own data type code, which onCreateViewHolder maps to a layout: 1
        // score row, 4 knockout row, 5 or 6 title, 7 knockout title.
        return items.get(position).getDataType();
    }

    @Override
    public CompetitionDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = null;
            if (viewType == 1){
                view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_list_item, viewGroup, false);
                // Each inflated view is rescaled with SizeUtil, matching the scaled ITEM_HEIGHT
                // and ITEM_TITLE_HEIGHT used for scrolling.
                SizeUtil.getInstance(viewGroup.getContext().getApplicationContext()).resetViewWithScale(view);
            }else if (viewType == 5 || viewType == 6){ // groupTitle | normal title
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_list_title, viewGroup, false);
                SizeUtil.getInstance(viewGroup.getContext().getApplicationContext()).resetViewWithScale(view);
            }else if (viewType == 7) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.knockout_list_title, viewGroup, false);
                SizeUtil.getInstance(viewGroup.getContext().getApplicationContext()).resetViewWithScale(view);
                return new KnockOutHolder(view);
            }else if (viewType == 4){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.knockout_list_item, viewGroup, false);
                // On the touch channel knockout rows are made not focusable, while other rows keep
                // their layout's focus setting.
                if (ChannelUtil.getChannelIsTouchSports()) {
                    view.setFocusable(false);
                }
                SizeUtil.getInstance(viewGroup.getContext().getApplicationContext()).resetViewWithScale(view);
                return new KnockOutHolder(view);
            }else{
                // Any other type code gets a bare View wrapped in a MyViewHolder, so its view
                // lookups find nothing.
                view = new View(viewGroup.getContext());
            }
            return new MyViewHolder(view);
    }

    /**
     * Binds points-table rows (type 1) and the title types 5 and 6, which share this holder.
     */
    public class MyViewHolder extends CompetitionDataViewHolder<ScoreTopListData.StagesData.RanksData.RankBean>{
        private AsyncImageView competitionIcon;
        private TextView rank;
        private TextView competitionName;
        private TextView competitionNameTitle;
        private TextView match;
        private TextView winMatch;
        private TextView flatMatch;
        private TextView lossMatch;
        private TextView lossGoal;
        private TextView winGoal;
        private TextView score;
        private View content;
        private View focusView;
        public MyViewHolder(View itemView) {
            super(itemView);
            competitionIcon = (AsyncImageView) itemView.findViewById(R.id.competition_icon);
            rank = (TextView) itemView.findViewById(R.id.rank);
            competitionName = (TextView) itemView.findViewById(R.id.competition_name);
            competitionNameTitle = (TextView) itemView.findViewById(R.id.competition_name_title);
            match = (TextView) itemView.findViewById(R.id.match_number);
            winMatch = (TextView) itemView.findViewById(R.id.win_match);
            flatMatch = (TextView) itemView.findViewById(R.id.flat_match);
            lossMatch = (TextView) itemView.findViewById(R.id.loss_match);
            lossGoal = (TextView) itemView.findViewById(R.id.loss_goal);
            winGoal = (TextView) itemView.findViewById(R.id.win_goal);
            score = (TextView) itemView.findViewById(R.id.score);
            content = itemView.findViewById(R.id.content);
            focusView = itemView.findViewById(R.id.focus_view);
            // mShimmerView comes from the base holder class and is filled from this layout's
            // shimmer view.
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
        public void setData(final ScoreTopListData.StagesData.RanksData.RankBean data, int position) {
            if (mNavRowMapping != null) {
                // Subtracts one so the first item under a title counts as 0. For a section
                // starting at 5, position 6 gives 0 and a bright row, and position 7 gives 1 and a
                // dark row. Without the map the global position is used as is.
                position = getPositionInSection(position) - 1;
            }
            // Title rows keep their layout background. Item rows alternate, and the item_bg_index
            // tag records which drawable was set: 1 dark, 0 bright.
            if (data.getDataType() != 5 && data.getDataType() != 6) {
                if (position % 2 != 0) {
                    content.setBackgroundDrawable(mItemBgDark);
                    content.setTag(R.id.item_bg_index, 1);
                } else {
                    content.setBackgroundDrawable(mItemBgBright);
                    content.setTag(R.id.item_bg_index, 0);
                }
            }
            // Type 6 writes the group title into the rank view at a scaled 30px text size. Type 5
            // matches neither branch and is left as inflated.
            if (data.getDataType() == 6) {
                rank.setText(data.groupTitle);
                rank.setTextColor(WHITE_80);
                rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).resetInt(30));
            } else if (data.getDataType() != 5) {
                itemView.setTag(R.id.title_name, data.team_name);
                rank.setText(data.rank + "");
                // Only ungrouped tables (group_id 0) highlight the first three in-section rows,
                // meaning section-relative indexes 0 to 2 after the shift above.
                if (position < 3 && data.group_id == 0) {
                    rank.setTextColor(YELLOW);
                    competitionName.setTextColor(YELLOW);
                } else {
                    rank.setTextColor(WHITE);
                    competitionName.setTextColor(WHITE_80);
                }
                competitionNameTitle.setVisibility(View.GONE);
                competitionName.setText(data.team_name);
                competitionIcon.setVisibility(View.VISIBLE);
                String imagUrl = data.team_logo;
                // The logo comes from the row first, then from teamIconMap keyed by team name. If
                // neither has one, the default icon is shown.
                if (!TextUtils.isEmpty(imagUrl)) {
                    competitionIcon.setImageUrl(imagUrl, R.drawable.default_team_icon3);
                } else if (teamIconMap != null && teamIconMap.getTeamicons().get(data.team_name) != null) {
                    String mapImagUrl = teamIconMap.getTeamicons().get(data.team_name).thumbUrl;
                    TLog.d(TAG, "find imgUrl in map : " + mapImagUrl);
                    if (!TextUtils.isEmpty(mapImagUrl)) {
                        competitionIcon.setImageUrl(mapImagUrl, R.drawable.default_team_icon3);
                    } else {
                        competitionIcon.setImageResource(R.drawable.default_team_icon3);
                    }
                } else {
                    competitionIcon.setImageResource(R.drawable.default_team_icon3);
                }

                // Each stat field is guarded because findViewById gives null when the inflated
                // layout lacks that view.
                if (match != null) {
                    match.setText(String.valueOf(data.match_num));
                }
                if (winMatch != null) {
                    winMatch.setText(data.win_num + "");
                }
                if (flatMatch != null) {

                    flatMatch.setText(data.dram_num + "");
                }
                if (lossMatch != null) {
                    lossMatch.setText(data.lose_num + "");
                }
                if (lossGoal != null) {
                    lossGoal.setText(data.lose_goals_num + "");
                }
                if (winGoal != null) {
                    winGoal.setText(data.win_goals_num + "");
                }
                if (score != null) {
                    score.setText(data.score + "");
                }

                // A click opens the team page with the row's name and logo, then logs the click
                // and sends a ClickSA event whose page title includes the hosting activity's
                // competition id, or an empty id for any other context.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
                        info.setTeamName(data.team_name);
                        info.setTeamIconUrl(data.team_logo);
                        TeamAndPlayerActivity.start(mContext,
                                1, data.team_name, info);
                        BipCompetitionDataLog.logClickCdButton(data.team_name, "3");
                        String competitionId = "";
                        if (v.getContext() instanceof CompetitionTopListActivity) {
                            competitionId = String.valueOf(((CompetitionTopListActivity) v.getContext()).mCompetitionId);
                        }
                        Map<String, String> pageIds = new HashMap<>();
                        pageIds.put("pgtitle", "赛事数据页-" + competitionId + "-积分榜");
                        String pageId = ClickSA.getPageId(pageIds);

                        Map<String, String> vdids = new HashMap<>();
                        // Ungrouped and grouped rows use different event codes and key names; the
                        // value is the team id in both cases.
                        String upi = data.group_id == 0 ? "90000042" : "90000079";
                        vdids.put(data.group_id == 0 ? "team_id" : "group_id", data.group_id == 0 ? String.valueOf(data.team_id) : String.valueOf(data.team_id));
                        String vdid = ClickSA.getVdid(vdids, upi);
                        ClickSA.sendClickEvent(mContext, pageId, "", upi, vdid);
                    }
                });

                // Sent on every bind, so a row that scrolls back into view and is bound again
                // reports again; the false flag marks a points-table row.
                SaUtils.sendScoreExposure(mContext, mCompetitionId, mTabName, false, data);
            }

        }
    }

    @Override
    public void onBindViewHolder(CompetitionDataViewHolder myViewHolder, int position) {
        // Adds nothing; the base class does the binding.
        super.onBindViewHolder(myViewHolder, position);
    }

    @Override
    public void scrollToTargetPosition(int targetPosition) {
        // Crossing into another section hands the parent a computed pixel offset through
        // itemFocusListener. Moves inside the current section, or without both maps, use the base
        // behaviour.
        if (mNavRowMapping != null && mSectionCountMapping != null) {
            int sectionPosition = getNavRowAccordingPosition(targetPosition);// 该position所在组别
            if (sectionPosition != mCurrentSection) {// 是否在同一组
                int scrollHeight = 0;// 根据position求出View高度
                int titleHeight = 0; // 根据sectionPostion计算所在分组title的高度
                int sectionHeight = 0;
                // Only when moving back to an earlier section is that section's full height (title
                // plus items) passed as the second value; moving forward passes 0.
                if (mCurrentSection > sectionPosition) {
                    titleHeight = ITEM_TITLE_HEIGHT + ITEM_DECORATION_HEIGHT;
                    sectionHeight = titleHeight + mSectionCountMapping.get(sectionPosition) * ITEM_HEIGHT;
                }
                // Updated before the loop and the callback, so later calls compare against the
                // section just targeted.
                mCurrentSection = sectionPosition;
                // Example with counts {0:4, 1:6, 2:3}, going from section 2 to section 1:
                // scrollHeight = 78 + 4*102 = 486 and sectionHeight = 78 + 6*102 = 690, so
                // onScrollToPosition(486, 690). Going from 0 to 1 gives (486, 0).
                for (int i = 0; i < sectionPosition; i ++) {
                    titleHeight = ITEM_TITLE_HEIGHT + ITEM_DECORATION_HEIGHT;
                    scrollHeight += titleHeight + mSectionCountMapping.get(i) * ITEM_HEIGHT;
                }
                itemFocusListener.onScrollToPosition(scrollHeight, sectionHeight);
            } else {
                super.scrollToTargetPosition(targetPosition);
            }
        } else {
            super.scrollToTargetPosition(targetPosition);
        }
    }

    /**
     * Binds knockout rows (type 4) and knockout section titles (type 7).
     */
    public class KnockOutHolder extends CompetitionDataViewHolder<ScoreTopListData.StagesData.RanksData.RankBean> {

        private String mGroupId;
        private String mMatchId;
        private TextView matchTime;
        private TextView homeTeamName;
        private TextView homeTeamNameTitle;
        private TextView matchScore;
        private TextView notStart;
        private TextView guestTeamName;
        private TextView guestTeamNameTitle;
        private AsyncImageView homeTeamIcon;
        private AsyncImageView guestTeamIcon;
        private View content;
        private View focusView;

        public KnockOutHolder(View itemView) {
            super(itemView);
            matchTime = (TextView) itemView.findViewById(R.id.match_time);
            homeTeamName = (TextView) itemView.findViewById(R.id.home_team_name);
            homeTeamNameTitle = (TextView) itemView.findViewById(R.id.home_team_title);
            homeTeamIcon = (AsyncImageView) itemView.findViewById(R.id.home_team_icon);
            matchScore = (TextView) itemView.findViewById(R.id.match_score);
            notStart = (TextView) itemView.findViewById(R.id.not_start);
            guestTeamName = (TextView) itemView.findViewById(R.id.guest_team_name);
            guestTeamNameTitle = (TextView) itemView.findViewById(R.id.guest_team_title);
            guestTeamIcon = (AsyncImageView) itemView.findViewById(R.id.guest_team_icon);
            content = itemView.findViewById(R.id.content);
            focusView = itemView.findViewById(R.id.focus_view);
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
        public void setData(final ScoreTopListData.StagesData.RanksData.RankBean data, int position) {
            // A knockout title only stores the match id and shows its title text. It returns
            // early, so it gets no click handler and sends no exposure.
            if (data.getDataType() == 7){
                mMatchId = String.valueOf(data.match_id);
                matchTime.setText(data.knockoutTitle);
                matchTime.setTextColor(WHITE_80);
                matchScore.setVisibility(View.VISIBLE);
                return;
            }
            // In a two-leg tie the aggregate row (total_flag 1) is dark and the leg rows bright,
            // so a tie's rows read as one block whatever their position.
            if (data.doubleMatch){
                content.setBackgroundDrawable(data.total_flag == 1? mItemBgDark: mItemBgBright);
                content.setTag(R.id.item_bg_index, data.total_flag == 1? 1: 0);
            }else{
                if (mNavRowMapping != null) {
                    // Unlike MyViewHolder no one is subtracted, so the first fixture under a title
                    // (index 1) is bright and the next (index 2) is dark.
                    position = getPositionInSection(position);
                }
                if (position % 2 == 0){
                    content.setBackgroundDrawable(mItemBgDark);
                    content.setTag(R.id.item_bg_index, 1);
                }else{
                    content.setBackgroundDrawable(mItemBgBright);
                    content.setTag(R.id.item_bg_index, 0);
                }
            }

            mGroupId = String.valueOf(data.group_id);
            itemView.setTag(R.id.title_name, data.home_team_name + " vs " + data.guest_team_name);
            // The aggregate row shows the "总分" (total) label and is never shown as not started. A
            // -1 on either side prints "--" in place of a score.
            if (data.total_flag == 1){
                matchTime.setText("总分");
                notStart.setVisibility(View.GONE);
                matchScore.setVisibility(View.VISIBLE);
                matchTime.setTextColor(WHITE);
                homeTeamName.setTextColor(WHITE);
                matchScore.setTextColor(WHITE);
                guestTeamName.setTextColor(WHITE);
                if (data.home_team_score != -1 && data.guest_team_score != -1) {
                    matchScore.setText(data.home_team_score + "-" + data.guest_team_score);
                } else {
                    matchScore.setText("--");
                }
            }else {
                // Leg rows of a two-leg tie use the dimmer WHITE_60 to set them apart from single
                // fixtures.
                matchTime.setTextColor(data.doubleMatch ? WHITE_60 : WHITE_80);
                homeTeamName.setTextColor(data.doubleMatch ? WHITE_60 : WHITE_80);
                matchScore.setTextColor(data.doubleMatch ? WHITE_60 : WHITE_80);
                guestTeamName.setTextColor(data.doubleMatch ? WHITE_60 : WHITE_80);
                // Shows only the text before the first space of match_datetime. The else branch
                // covers a split that yields no pieces, which happens when the string holds only
                // spaces.
                String[] timeArray = data.match_datetime.split(" ");
                if (timeArray != null && timeArray.length != 0) {
                    matchTime.setText(timeArray[0]);
                } else{
                    matchTime.setText(data.match_datetime);
                }
                // A score of -1 on either side means no result, so the not-started label replaces
                // the score.
                if (data.home_team_score != -1 && data.guest_team_score != -1) {
                    notStart.setVisibility(View.GONE);
                    matchScore.setVisibility(View.VISIBLE);
                    matchScore.setText(data.home_team_score + "-" + data.guest_team_score);
                } else {
                    notStart.setVisibility(View.VISIBLE);
                    matchScore.setVisibility(View.GONE);
                }
            }
            homeTeamName.setText(data.home_team_name);
            guestTeamName.setText(data.guest_team_name);
            homeTeamNameTitle.setVisibility(View.GONE);
            guestTeamNameTitle.setVisibility(View.GONE);

            String homeImagUrl = data.home_team_logo;
            String guestImagUrl = data.guest_team_logo;
            homeTeamIcon.setVisibility(View.VISIBLE);
            guestTeamIcon.setVisibility(View.VISIBLE);
            // Each team's logo is chosen the same way as in MyViewHolder: the row's own URL, then
            // teamIconMap keyed by team name, then the default icon.
            if (!TextUtils.isEmpty(homeImagUrl)) {
                homeTeamIcon.setImageUrl(homeImagUrl, R.drawable.default_team_icon3);
            } else if (teamIconMap != null && teamIconMap.getTeamicons().get(data.home_team_name) != null) {
                String homeMapImgUrl = teamIconMap.getTeamicons().get(data.home_team_name).thumbUrl;
                TLog.d(TAG, "find imgUrl in map: " + homeMapImgUrl);
                if (!TextUtils.isEmpty(homeMapImgUrl)) {
                    homeTeamIcon.setImageUrl(homeMapImgUrl, R.drawable.default_team_icon3);
                } else {
                    homeTeamIcon.setImageResource(R.drawable.default_team_icon3);
                }
            } else {
                homeTeamIcon.setImageResource(R.drawable.default_team_icon3);
            }

            if (!TextUtils.isEmpty(guestImagUrl)) {
                guestTeamIcon.setImageUrl(guestImagUrl, R.drawable.default_team_icon3);
            } else if (teamIconMap != null && teamIconMap.getTeamicons().get(data.guest_team_name) != null) {
                String guestMapImgUrl = teamIconMap.getTeamicons().get(data.guest_team_name).thumbUrl;
                TLog.d(TAG, "find imgUrl in map: " + guestMapImgUrl);
                if (!TextUtils.isEmpty(guestMapImgUrl)) {
                    guestTeamIcon.setImageUrl(guestMapImgUrl, R.drawable.default_team_icon3);
                } else {
                    guestTeamIcon.setImageResource(R.drawable.default_team_icon3);
                }
            } else {
                guestTeamIcon.setImageResource(R.drawable.default_team_icon3);
            }

            // A knockout row's click does not navigate. It sends a ClickSA event keyed by match_id
            // and then shows the competition_data_toast message.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Map<String, String> pageIds = new HashMap<>();
                    String competitionId = "";
                    if (view.getContext() instanceof CompetitionTopListActivity) {
                        competitionId = String.valueOf(((CompetitionTopListActivity) view.getContext()).mCompetitionId);
                    }
                    pageIds.put("pgtitle", "赛事数据页-" + competitionId + "-积分榜");
                    String pageId = ClickSA.getPageId(pageIds);
                    Map<String, String> vdids = new HashMap<>();
                    vdids.put("match_id", String.valueOf(data.match_id));
                    String upi = "90000080";
                    String vdId = ClickSA.getVdid(vdids, upi);
                    ClickSA.sendClickEvent(mContext, pageId, "", upi, vdId);
                    TVSportsUtils.showErrorToast(mContext, mContext.getResources().getString(R.string.competition_data_toast), Toast.LENGTH_SHORT);
                }
            });

            // Sent on every bind like the points-table exposure; the true flag marks a knockout
            // row.
            SaUtils.sendScoreExposure(mContext, mCompetitionId, mTabName, true, data);
        }
    }

    @Override
    public int getItemCount() {
        // Counts title rows as well as item rows, because both are entries in the same list.
        return items.size();
    }

    /**
     * Reloads the cached team icons and rebinds every row, so rows lacking their own logo can pick
     * up one from the map.
     */
    public void refreshTeamData() {
        this.teamIconMap = CacheUtil.getTeamIcons();
        notifyDataSetChanged();
    }
}
