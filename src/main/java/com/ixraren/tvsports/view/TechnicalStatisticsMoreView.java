/*
 * Shows a two-team comparison of match statistics. At the top is a header with both teams' names
 * and logos and, for current-match data, their scores; below is a RecyclerView of rows, each with
 * two values, two progress bars and optional change arrows. setTeamData stores the data, the stat
 * type and the team ids, and then refreshViews picks average data when statType is "0" and
 * current-match data otherwise. It turns that data into StatItem rows through buildAverageItems or
 * buildCurrentItems and installs a new StatAdapter. The adapter pads longer lists to twelve rows
 * or shows a single message row when there are none, and DataHolder parses each row's strings into
 * progress values. D-pad keys on the scrollbar view switch the list between its first rows and its
 * lower part.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.GameDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术统计更多数据布局
 */
public class TechnicalStatisticsMoreView extends LinearLayout implements View.OnKeyListener {


    /**
     * True while the list shows its first rows. onKey flips it so that each direction acts only
     * once in a row.
     */
    private boolean atTop = true;

    /**
     * The only view given the key listener, so paging works only while it holds focus.
     */
    private ImageView scrollbar;
    /**
     * Visible only when there are more than 6 rows; onKey also moves it by a fixed distance when
     * paging.
     */
    private View scrollParent;
    private RecyclerView recyclerView;
    private StatAdapter adapter;

    /**
     * May be extended by buildCurrentItems, which appends an empty entry when only one is present.
     */
    private List<DataAnalysisInfo.CurrentScoreData> currentScores;
    private List<DataAnalysisInfo.AverageScoreData> averageScores;
    /**
     * "0" selects average data, and any other value selects current-match data. It must be
     * non-null by the time refreshViews runs or a holder binds, since equals is called on it.
     */
    private String statType;

    /**
     * Decides which data entry belongs to the first column (home) and which to the second (guest).
     */
    private String homeTeamId;
    private String guestTeamId;
    private TextView firstTeamName;
    private TextView secondTeamName;
    private AsyncImageView firstTeamIcon;
    private AsyncImageView secondTeamIcon;
    private TextView firstTeamScore;
    private TextView secondTeamScore;
    private View teamScoreLayout;
    private GameDetailBean.TeamInfo teamInfo;
    private Context context;

    /**
     * Row titles in display order. Index i pairs with statFlags[i] in buildAverageItems and with a
     * switch case in buildCurrentItems, so both arrays and the switch must stay aligned.
     */
    private static String statTitles[]={
            "控球率","进球","传球","点球","射门","射正","角球","任意球","抢断","越位","犯规","黄牌"
    };

    /**
     * Matched against the flag of each average entry; see statTitles for the pairing.
     */
    private static String statFlags[]={
            "1","113","114","122","111","112","121","123","115","120","119","117"
    };


    public TechnicalStatisticsMoreView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    /**
     * teamInfo and both of its teams must be non-null here, because their ids are read before
     * refreshViews checks teamInfo.
     */
    public void setTeamData(List<DataAnalysisInfo.CurrentScoreData> currentScores, List<DataAnalysisInfo.AverageScoreData> averageScores, String statType,GameDetailBean.TeamInfo teamInfo){

        this.currentScores=currentScores;
        this.averageScores=averageScores;
        this.statType=statType;
        this.teamInfo=teamInfo;
        homeTeamId=teamInfo.getHomeTeam().homeId;
        guestTeamId=teamInfo.getGuestTeam().guestId;
        refreshViews();
    }


    public TechnicalStatisticsMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public TechnicalStatisticsMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    /**
     * Only key-down events are handled; anything not consumed returns false so default focus
     * handling can take it.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!atTop) {
                        // Up returns the list to row 0 and moves scrollParent back by the same
                        // scaled 302 pixels the down branch moved it. A second up press while
                        // already at the top is not consumed.
                        recyclerView.smoothScrollToPosition(0);
                        scrollParent.scrollBy(0, SizeUtil.getInstance(getContext()).scaleWidthPx(302));
                        atTop = true;
                        return true;
                    }

                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (atTop) {
                        // Position 6 matches the 6-row limit at which StatAdapter starts showing
                        // scrollParent. scaleWidthPx converts the 302 design pixels for the
                        // current screen.
                        recyclerView.smoothScrollToPosition(6);
                        scrollParent.scrollBy(0, SizeUtil.getInstance(getContext()).scaleWidthPx(-302));
                        atTop = false;
                        return true;
                    }

                    break;
                // A left key-down is always consumed, so focus cannot leave the scrollbar to the
                // left.
                case KeyEvent.KEYCODE_DPAD_LEFT:

                    return true;

            }
        }
        return false;
    }

    /**
     * If teamInfo is null, nothing is rebuilt and the adapter field is set again unchanged. A null
     * data list becomes a null item list, which StatAdapter handles by hiding scrollParent.
     */
    private void refreshViews() {

        if (teamInfo != null) {
            firstTeamName.setText(teamInfo.getHomeTeam().getTeamName());
            firstTeamIcon.setImageUrlWithPlaceholder(teamInfo.getHomeTeam().getTeamLogo(), SportsDrawables.default_team_icon);
            secondTeamName.setText(teamInfo.getGuestTeam().getTeamName());
            secondTeamIcon.setImageUrlWithPlaceholder(teamInfo.getGuestTeam().getTeamLogo(), SportsDrawables.default_team_icon);
            // Average data carries no match score, so the score header is hidden.
            if(statType.equals("0")){
                teamScoreLayout.setVisibility(INVISIBLE);
                adapter = new StatAdapter(context, averageScores != null ? buildAverageItems(averageScores) : null);
            }else {
                teamScoreLayout.setVisibility(VISIBLE);
                firstTeamScore.setText(teamInfo.getHomeTeam().getScore());
                secondTeamScore.setText(teamInfo.getGuestTeam().getScore());
                adapter = new StatAdapter(context, currentScores != null ? buildCurrentItems(currentScores) : null);
            }
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inflates the layout into this view and keeps references to its children. Every constructor
     * calls it before any data arrives.
     */
    private void initViews() {
        View view= LayoutInflater.from(context).inflate(R.layout.view_ts_more_layout,this);
        firstTeamName=view.findViewById(ViewIdConstants.first_team_name);
        secondTeamName=view.findViewById(ViewIdConstants.second_team_name);
        firstTeamIcon=view.findViewById(ViewIdConstants.first_team_icon);
        secondTeamIcon=view.findViewById(ViewIdConstants.second_team_icon);
        firstTeamScore=view.findViewById(ViewIdConstants.first_team_score);
        secondTeamScore=view.findViewById(ViewIdConstants.second_team_score);
        teamScoreLayout=view.findViewById(ViewIdConstants.team_score);
        scrollbar=view.findViewById(ViewIdConstants.scrollbar);
        scrollParent=view.findViewById(ViewIdConstants.scrollParent);
        scrollbar.setOnKeyListener(this);
        recyclerView=view.findViewById(ViewIdConstants.data_recycler);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context, 10.0F));
        // The list itself takes no focus, so focus stays on the scrollbar and key events reach
        // onKey.
        recyclerView.setFocusable(false);
    }


    /**
     * Returns null for an empty list; otherwise it returns one row per title that has a value for
     * either team. The list is expected to hold the two teams' entries. With a single entry, an
     * empty one is appended to the caller's list so that index 1 exists, and that column then
     * shows "-".
     */
    private List<StatItem> buildCurrentItems(List<DataAnalysisInfo.CurrentScoreData> dataArray) {

        List<StatItem> statItems=new ArrayList<>();

        if(dataArray.size()==0){
            return null;
        }

        if(dataArray.size()==1){
            DataAnalysisInfo.CurrentScoreData data=new DataAnalysisInfo.CurrentScoreData();
            dataArray.add(data);
        }


        // By default, entry 0 fills the first (home) column and entry 1 the second (guest) column.
        int firstPosition = 0;
        int secondPosition = 1;

        // swap the columns when the data is listed guest team first
        if(!homeTeamId.equals(dataArray.get(0).getTeamId())){
            // Swapping needs both default slots to mismatch and at least one team to be found in
            // the other slot. For example, entries ordered guest then home are swapped, while two
            // unrecognised ids keep the default order.
            if(!guestTeamId.equals(dataArray.get(1).getTeamId())){
                if(homeTeamId.equals(dataArray.get(1).getTeamId())||guestTeamId.equals(dataArray.get(0).getTeamId())){
                    firstPosition = 1;
                    secondPosition = 0;
                }
            }
        }else{
            firstPosition = 0;
            secondPosition = 1;
        }
        // Each case follows one pattern. The row becomes visible if either team has that stat, and
        // each present value and its getCompare change go into that team's column. A missing stat
        // leaves the column's empty string.
        for(int i=0;i<statTitles.length;i++){
            StatItem item=new StatItem();
            item.setTitle(statTitles[i]);
            switch (statTitles[i]){
                case "控球率":
                    if(dataArray.get(firstPosition).getPossessionRate()!=null || dataArray.get(secondPosition).getPossessionRate()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getPossessionRate()!=null){
                        // Possession values get a "%" suffix, which DataHolder strips again before
                        // parsing.
                        item.setFirstValue(dataArray.get(firstPosition).getPossessionRate().getValue()+"%");
                        item.setFirstChange(dataArray.get(firstPosition).getPossessionRate().getCompare());
                    }
                    if(dataArray.get(secondPosition).getPossessionRate()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getPossessionRate().getValue()+"%");
                        item.setSecondChange(dataArray.get(secondPosition).getPossessionRate().getCompare());
                    }
                    break;
                case "进球":
                    if(dataArray.get(firstPosition).getGoalNum()!=null || dataArray.get(secondPosition).getGoalNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getGoalNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getGoalNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getGoalNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getGoalNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getGoalNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getGoalNum().getCompare());
                    }
                    break;
                case "传球":
                    if(dataArray.get(firstPosition).getPassNum()!=null || dataArray.get(secondPosition).getPassNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getPassNum()!=null){
                        item.setFirstValue( dataArray.get(firstPosition).getPassNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getPassNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getPassNum()!=null){
                        item.setSecondValue( dataArray.get(secondPosition).getPassNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getPassNum().getCompare());
                    }
                    break;
                case "点球":
                    if(dataArray.get(firstPosition).getPenaltiesNum()!=null || dataArray.get(secondPosition).getPenaltiesNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getPenaltiesNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getPenaltiesNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getPenaltiesNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getPenaltiesNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getPenaltiesNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getPenaltiesNum().getCompare());
                    }
                    break;
                case "射门":
                    if(dataArray.get(firstPosition).getShotsNum()!=null || dataArray.get(secondPosition).getShotsNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getShotsNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getShotsNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getShotsNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getShotsNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getShotsNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getShotsNum().getCompare());
                    }
                    break;
                case "射正":
                    if(dataArray.get(firstPosition).getShotsTargetNum()!=null || dataArray.get(secondPosition).getShotsTargetNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getShotsTargetNum()!=null){
                        item.setFirstValue( dataArray.get(firstPosition).getShotsTargetNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getShotsTargetNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getShotsTargetNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getShotsTargetNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getShotsTargetNum().getCompare());
                    }
                    break;
                case "角球":
                    if(dataArray.get(firstPosition).getCornersNum()!=null || dataArray.get(secondPosition).getCornersNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getCornersNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getCornersNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getCornersNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getCornersNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getCornersNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getCornersNum().getCompare());
                    }
                    break;
                case "任意球":
                    if(dataArray.get(firstPosition).getFreeKicksNum()!=null || dataArray.get(secondPosition).getFreeKicksNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getFreeKicksNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getFreeKicksNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getFreeKicksNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getFreeKicksNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getFreeKicksNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getFreeKicksNum().getCompare());
                    }
                    break;
                case "抢断":
                    if(dataArray.get(firstPosition).getWonTackle()!=null || dataArray.get(secondPosition).getWonTackle()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getWonTackle()!=null){
                        item.setFirstValue( dataArray.get(firstPosition).getWonTackle().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getWonTackle().getCompare());
                    }
                    if(dataArray.get(secondPosition).getWonTackle()!=null){
                        item.setSecondValue( dataArray.get(secondPosition).getWonTackle().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getWonTackle().getCompare());
                    }
                    break;
                case "越位":
                    if(dataArray.get(firstPosition).getOffsidesNum()!=null || dataArray.get(secondPosition).getOffsidesNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getOffsidesNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getOffsidesNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getOffsidesNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getOffsidesNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getOffsidesNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getOffsidesNum().getCompare());
                    }
                    break;
                case "犯规":
                    if(dataArray.get(firstPosition).getFoulsNum()!=null || dataArray.get(secondPosition).getFoulsNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getFoulsNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getFoulsNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getFoulsNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getFoulsNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getFoulsNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getFoulsNum().getCompare());
                    }
                    break;
                case "黄牌":
                    if(dataArray.get(firstPosition).getYellowCardsNum()!=null || dataArray.get(secondPosition).getYellowCardsNum()!=null){
                        item.setFocusEnabled(true);
                    }
                    if(dataArray.get(firstPosition).getYellowCardsNum()!=null){
                        item.setFirstValue(dataArray.get(firstPosition).getYellowCardsNum().getValue());
                        item.setFirstChange(dataArray.get(firstPosition).getYellowCardsNum().getCompare());
                    }
                    if(dataArray.get(secondPosition).getYellowCardsNum()!=null){
                        item.setSecondValue(dataArray.get(secondPosition).getYellowCardsNum().getValue());
                        item.setSecondChange(dataArray.get(secondPosition).getYellowCardsNum().getCompare());
                    }
                    break;
            }
            // Rows with no value for either team are left out, so the list may hold fewer than
            // twelve rows.
            if(item.visible){
                statItems.add(item);
            }

        }

        return statItems;
    }

    /**
     * Every entry is scanned for each flag. A matching flag makes the row visible even if the
     * entry's team id matches neither team. Home entries fill the first column and guest entries
     * the second, and a later match for the same team overwrites an earlier one. No change values
     * are set, so the change arrows stay hidden for average data.
     */
    private List<StatItem> buildAverageItems(List<DataAnalysisInfo.AverageScoreData> dataArray) {

        List<StatItem> statItems=new ArrayList<>();

            for(int i=0;i<statFlags.length;i++){
                StatItem item=new StatItem();
                item.setTitle(statTitles[i]);
                for(int j=0;j<dataArray.size();j++){
                    if(dataArray.get(j).getFlag().equals(statFlags[i])){
                        item.setFocusEnabled(true);
                        if(dataArray.get(j).getTeamId().equals(homeTeamId)){
                            if(statTitles[i]=="控球率"){
                                item.setFirstValue(dataArray.get(j).getStatistic()+"%");
                            }else {
                                item.setFirstValue(dataArray.get(j).getStatistic());
                            }

                        }else if(dataArray.get(j).getTeamId().equals(guestTeamId)){
                            if(statTitles[i]=="控球率"){
                                item.setSecondValue(dataArray.get(j).getStatistic()+"%");
                            }else {
                                item.setSecondValue(dataArray.get(j).getStatistic());
                            }
                        }
                    }
                }
                if(item.visible){
                    statItems.add(item);
                }
            }

        return statItems;
    }

    /**
     * A new instance is built on each refresh, and its constructor also sets the visibility of
     * scrollParent.
     */
    private class StatAdapter extends BaseRecyclerAdapter {

        public StatAdapter(Context context, List<StatItem> items) {
            super(context);
            if (items == null) {
                scrollParent.setVisibility(INVISIBLE);
            }else{
                if (items.size() > 6) {
                    scrollParent.setVisibility(VISIBLE);
                }else{
                    scrollParent.setVisibility(INVISIBLE);
                }

                // pad the list to 12 rows with invisible placeholder items
                if(items.size()>6&&items.size()!=12){
                    // For example, 8 rows get 4 placeholders titled "填充", which DataHolder hides.
                    // Lists of exactly 12 rows or of 6 and fewer are left alone, and a list of
                    // more than 12 gets none because 12 - size is negative. The placeholders are
                    // added to the caller's list before appendItems.
                    int size=items.size();
                    for(int i=0;i<12-size;i++){
                        TechnicalStatisticsMoreView.StatItem item=new StatItem();
                        item.setTitle("填充");
                        items.add(item);
                    }
                }
            }
            appendItems(items);
        }

        /**
         * With no items, the single message row is bound with null because there is no item at
         * that position.
         */
        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position, List payloads) {
            if (items.isEmpty()){
                holder.bindData(null,position,payloads);
            }else{
                super.onBindViewHolder(holder,position,payloads);
            }
        }

        /**
         * An empty list still reports one row so the empty message can be shown.
         */
        @Override
        public int getItemCount() {
            if (items.size()==0){
                return 1;
            }
            return items.size();
        }

        /**
         * 0 marks the message row and 1 a data row; onCreateViewHolder picks the layout by these
         * values.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.size()==0){
                return 0;
            }
            return 1;
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType==0){
                View v = LayoutInflater.from(TechnicalStatisticsMoreView.this.context).inflate(R.layout.empty_view, parent, false);
                return new  EmptyHolder(v);
            }

            View view = LayoutInflater.from(TechnicalStatisticsMoreView.this.context)
                    .inflate(R.layout.item_statistics_more_layout, parent, false);

            return new DataHolder(view);
        }

        /**
         * Holder for the single row shown when there are no statistics.
         */
        private class EmptyHolder extends BaseRecyclerViewHolder {

            private TextView emptyText;
            public EmptyHolder(View itemView) {
                super(itemView);
                emptyText=itemView.findViewById(ViewIdConstants.empty_text);
            }

            @Override
            public void onBindData(Object item, int position) {
                // The message depends on statType, and "0" selects the one for average data.
                if(statType.equals("0")){
                    emptyText.setText("暂无均场具体数据");
                }else {
                    emptyText.setText("暂无本场具体数据");
                }

            }

            @Override
            public void recycle() {
            }
        }

        /**
         * Binds one StatItem. It fills the two value texts, two progress bars measured against a
         * shared maximum, and each side's change text with an up or down icon.
         */
        public class DataHolder extends BaseRecyclerViewHolder<StatItem> {

            private View itemView;
            private TextView firstValueText;
            private TextView titleText;
            private TextView secondValueText;
            private ProgressBar firstProgress;
            private ProgressBar secondProgress;
            private TextView firstChangeText;
            private ImageView firstChangeIcon;
            private TextView secondChangeText;
            private ImageView secondChangeIcon;


            public DataHolder(View itemView) {
                super(itemView);
                this.itemView=itemView;
                firstValueText=itemView.findViewById(ViewIdConstants.first_data_txt);
                titleText=itemView.findViewById(ViewIdConstants.title_data_txt);
                secondValueText=itemView.findViewById(ViewIdConstants.second_data_txt);
                firstProgress=itemView.findViewById(ViewIdConstants.first_progress);
                secondProgress=itemView.findViewById(ViewIdConstants.second_progress);
                firstChangeText=itemView.findViewById(ViewIdConstants.first_data_change_text);
                firstChangeIcon=itemView.findViewById(ViewIdConstants.first_data_change_icon);
                secondChangeText=itemView.findViewById(ViewIdConstants.second_data_change_text);
                secondChangeIcon=itemView.findViewById(ViewIdConstants.second_data_change_icon);
            }

            @Override
            public void onBindData(StatItem item, int position) {

                // Placeholder rows stay in the list to keep the row count but are hidden; they are
                // recognised by their title.
                if(item.getData2().equals("填充")){
                    itemView.setVisibility(INVISIBLE);
                }else {
                    itemView.setVisibility(VISIBLE);
                }

                // An empty value or a bare "%" is shown as "-".
                firstValueText.setText(!item.getTrackView().isEmpty()&&!item.getTrackView().equals("%")?item.getTrackView():"-");
                secondValueText.setText(!item.getExtraView().isEmpty()&&!item.getExtraView().equals("%")?item.getExtraView():"-");

                titleText.setText(item.getData2());

                // Both values start at 0, so a missing or unparsable column counts as 0 in the
                // bars.
                float firstValue=0;
                float secondValue=0;
                int progressMax;

                // A value containing "%" is taken to end with it, and the last character is cut
                // before parsing, so "55%" gives 55. A bare "%" or an empty value leaves 0.
                if(!item.getTrackView().isEmpty()){
                    if(!item.getTrackView().contains("%")){
                        firstValue=parseFloatSafe(item.getTrackView());
                    }else {
                        if(item.getTrackView().length()!=1){
                            firstValue=parseFloatSafe(item.getTrackView().substring(0,item.getTrackView().length()-1));
                        }
                    }
                }

                if(!item.getExtraView().isEmpty()){
                    if(item.getExtraView().contains("%")){
                        if(item.getExtraView().length()!=1){
                            secondValue=parseFloatSafe(item.getExtraView().substring(0,item.getExtraView().length()-1));
                        }
                    }else {
                        secondValue=parseFloatSafe(item.getExtraView());

                    }
                }

                // Average mode scales both values to shares of 100: 3 and 1 give 75 and 25. If
                // both are 0, the divisions yield NaN, which Math.round turns into 0.
                if(statType.equals("0")){
                    float total=firstValue+secondValue;
                    progressMax=100;
                    firstValue=firstValue*100/total;
                    secondValue=secondValue*100/total;
                }else {
                    // Current mode uses the rounded sum as the maximum: 12 and 8 give a maximum of
                    // 20, with progress 12 and 8.
                    progressMax=Math.round(firstValue)+Math.round(secondValue);
                }

                LogUtils2.logDebugTagged("TechnicalStatisticsMoreView","position"+" = "+position+"progressMax"+" = "+progressMax+"firstVaule"+" ="+Math.round(firstValue)+"secondVaule"+" ="+Math.round(secondValue));

                // Both bars share one maximum, so their lengths compare the two teams directly.
                firstProgress.setMax(progressMax);
                secondProgress.setMax(progressMax);
                firstProgress.setProgress(Math.round(firstValue));
                secondProgress.setProgress(Math.round(secondValue));



                // An empty change hides both the text and the icon for the first team.
                if(item.getFocusView().isEmpty()){
                    firstChangeText.setVisibility(View.INVISIBLE);
                    firstChangeIcon.setVisibility(View.INVISIBLE);
                }else{
                    firstChangeText.setVisibility(View.VISIBLE);
                    firstChangeIcon.setVisibility(View.VISIBLE);



                    // A change containing "-" is taken to start with it. The first character is
                    // dropped, so "-3" shows 3, and the down icon is used; any other value is
                    // shown as it is with the up icon.
                    if(item.getFocusView().contains("-")){
                        firstChangeText.setText(item.getFocusView().substring(1,item.getFocusView().length()));
                        firstChangeIcon.setBackgroundResource(SportsDrawables.i_down);
                    }else {
                        firstChangeText.setText(item.getFocusView());
                        firstChangeIcon.setBackgroundResource(SportsDrawables.i_up);
                    }
                }

                if(item.getBadgeView().isEmpty()){
                    secondChangeText.setVisibility(View.INVISIBLE);
                    secondChangeIcon.setVisibility(View.INVISIBLE);
                }else{
                    secondChangeText.setVisibility(View.VISIBLE);
                    secondChangeIcon.setVisibility(View.VISIBLE);



                    // Same rule as the first team's change, applied to the second column.
                    if(item.getBadgeView().contains("-")){
                        secondChangeText.setText(item.getBadgeView().substring(1,item.getBadgeView().length()));
                        secondChangeIcon.setBackgroundResource(SportsDrawables.i_down);
                    }else {
                        secondChangeText.setText(item.getBadgeView());
                        secondChangeIcon.setBackgroundResource(SportsDrawables.i_up);
                    }
                }

            }

            @Override
            public void recycle() {

            }


        }

    }

    /**
     * Returns 0 after logging the error when Float.parseFloat rejects the text, including null.
     */
    private float parseFloatSafe(String toParse) {
        float parsedFloat = 0;
        try {
            parsedFloat = Float.parseFloat(toParse);
        } catch (Exception error) {
            LogUtils2.logErrorTagged("TechnicalStatisticsMoreView",error.toString());
        } finally {
            // any failure, including in the logging, falls back to the value parsed so far
            return parsedFloat;
        }
    }

    /**
     * One row of the table. getTrackView and getExtraView return the first and second values,
     * getFocusView and getBadgeView the first and second changes, and getData2 the title.
     * setFocusEnabled sets the visible flag that the builders check.
     */
    private class StatItem {

        private boolean visible;
        private String title;
        private String firstValue;
        private String secondValue;
        private String firstChange;
        private String secondChange;

        /**
         * Every string starts empty so DataHolder's isEmpty checks never meet null for unset
         * values. Rows start hidden until a builder finds a value for them.
         */
        public StatItem() {
            setFirstValue("");
            setSecondValue("");
            setFirstChange("");
            setSecondChange("");
            setFocusEnabled(false);
        }


        public String getBadgeView() {
            return secondChange;
        }

        public String getData2() {
            return title;
        }

        public String getTrackView() {
            return firstValue;
        }

        public String getExtraView() {
            return secondValue;
        }

        public void setFocusEnabled(boolean visible) {
            this.visible = visible;
        }

        public void setSecondChange(String secondChange) {
            this.secondChange = secondChange;
        }

        public StatItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public void setFirstValue(String firstValue) {
            this.firstValue = firstValue;
        }

        public void setSecondValue(String secondValue) {
            this.secondValue = secondValue;
        }

        public String getFocusView() {
            return firstChange;
        }

        public void setFirstChange(String firstChange) {
            this.firstChange = firstChange;
        }
    }
}
