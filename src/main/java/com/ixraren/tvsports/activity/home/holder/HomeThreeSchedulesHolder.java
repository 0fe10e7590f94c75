/*
 * Binds a home-screen block of up to three recommended schedule cards, an "all schedules" entrance
 * and a hot-match counter. The constructor collects nine detail views per card into
 * itemDetailViews in a fixed order, which showScheduleGames later reads back by index, and
 * registers the holder as focus and click listener on all four frames. onBindData chooses the
 * entrance title, uses the wrapper's data type to decide between rendering cards and showing the
 * warning tip, then sets the hot count. A click opens the schedule game at the card's index, or
 * passes the first block element to clickItem for the entrance, and logs it; with no network the
 * click is deferred behind a retry dialog.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.utils.AppConfig2;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.DateFormatUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own focus and click listener for the four frames and tells them apart by view id in
 * both callbacks.
 */
public class HomeThreeSchedulesHolder extends HomeBipBaseHolder<HomeThreeScheduleDataWrapper> implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.item_schedule_entrance)
    TextView item_schedule_entrance;

    @BindView(R.id.item_schedule_hot_count)
    TextView item_schedule_hot_count;

    @BindView(R.id.item_schedule_hot_count_container)
    View item_schedule_hot_count_container;

    @BindView(R.id.data_warning_tip)
    View data_warning_tip;

    @BindView(R.id.all_schedule_item)
    FrameLayout all_schedule_item;
    @BindView(R.id.schedule_item_one)
    FrameLayout itemOne;
    @BindView(R.id.schedule_item_two)
    FrameLayout itemTwo;
    @BindView(R.id.schedule_item_three)
    FrameLayout itemThree;
    /**
     * Each frame has its own border and shimmer, found under the shared ids focus_border and
     * item_shimmer, and onFocusChange passes them on to onFocus.
     */
    protected View itemOneFocusBorder,itemTwoFocusBorder,itemThreeFocusBorder,allScheduleFocusBorder;//聚焦边框
    protected ShimmerView itemOneShimmer, itemTwoShimmer, itemThreeShimmer,allScheduleShimmer;//流光
    /**
     * Index 0..2 is the card position, the same index openScheduleItem and the click log use; each
     * view's tag also holds the sectionId last exposed on that card.
     */
    List<View> itemViews;//限制展示策略的View集合（3各视图）
    List<List<View>> itemDetailViews;//具体展示内容的View集合（与itemViews的List<View>长度事项一一对应）

    public HomeThreeSchedulesHolder(View itemRootView) {
        super(itemRootView);

        // The lookups are scoped to each frame because all three cards reuse the same child ids,
        // so searching itemView would return the first card's view.
        all_schedule_item.findViewById(R.id.all_schedule_entrance).setBackgroundResource(R.drawable.layer_bg_home_tab_focus_four);
        itemOne.findViewById(R.id.schedule_item_frame).setBackgroundResource(R.drawable.layer_bg_home_tab_focus_one);
        itemTwo.findViewById(R.id.schedule_item_frame).setBackgroundResource(R.drawable.layer_bg_home_tab_focus_two);
        itemThree.findViewById(R.id.schedule_item_frame).setBackgroundResource(R.drawable.layer_bg_home_tab_focus_three);

        // Borders and shimmers are cached once here so focus changes do not repeat the lookups.
        itemOneFocusBorder = itemOne.findViewById(R.id.focus_border);
        itemTwoFocusBorder = itemTwo.findViewById(R.id.focus_border);
        itemThreeFocusBorder = itemThree.findViewById(R.id.focus_border);
        allScheduleFocusBorder = all_schedule_item.findViewById(R.id.focus_border);

        itemOneShimmer = (ShimmerView) itemOne.findViewById(R.id.item_shimmer);
        itemTwoShimmer = (ShimmerView) itemTwo.findViewById(R.id.item_shimmer);
        itemThreeShimmer = (ShimmerView) itemThree.findViewById(R.id.item_shimmer);
        allScheduleShimmer = (ShimmerView) all_schedule_item.findViewById(R.id.item_shimmer);


        // The holder handles every focus and click event itself; onFocusChange and onClick route
        // by the id of the frame.
        all_schedule_item.setOnFocusChangeListener(this);
        itemOne.setOnFocusChangeListener(this);
        itemTwo.setOnFocusChangeListener(this);
        itemThree.setOnFocusChangeListener(this);
        all_schedule_item.setOnClickListener(this);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);

        // The order one, two, three makes list index equal to card position, which
        // showScheduleGames and the hide loops depend on.
        itemViews = new ArrayList<>(3);
        itemViews.add(itemOne);
        itemViews.add(itemTwo);
        itemViews.add(itemThree);

        itemDetailViews = new ArrayList<>(3);
        for (int i = 0; i < itemViews.size(); i++) {
            View itemRoot = itemViews.get(i);
            //标题
            TextView item_schedule_title = (TextView) itemRoot.findViewById(R.id.item_schedule_title);
            //比赛状态
            TextView item_schedule_play_state = (TextView) itemRoot.findViewById(R.id.item_schedule_play_state);
            //主队队名
            TextView item_schedule_team_name_one = (TextView) itemRoot.findViewById(R.id.item_schedule_team_name_one);
            //主队队标
            AsyncImageView item_schedule_team_icon_one = (AsyncImageView) itemRoot.findViewById(R.id.item_schedule_team_icon_one);
            //主客队比分
            TextView item_schedule_score = (TextView) itemRoot.findViewById(R.id.item_schedule_score);
            //客队队标
            AsyncImageView item_schedule_team_icon_two = (AsyncImageView) itemRoot.findViewById(R.id.item_schedule_team_icon_two);
            //客队队名
            TextView item_schedule_team_name_two = (TextView) itemRoot.findViewById(R.id.item_schedule_team_name_two);
            //无对阵信息时的文字描述
            TextView item_schedule_subscribe_title = (TextView) itemRoot.findViewById(R.id.item_schedule_subscribe_title);
            //赛事类型图标
            ImageView item_sport_type_icon = (ImageView) itemRoot.findViewById(R.id.item_sport_type_icon);

            // The order here fixes the positions showScheduleGames casts by: 0 title, 1 state, 2
            // home name, 3 home icon, 4 score, 5 guest icon, 6 guest name, 7 subscribe title, 8
            // sport icon.
            List<View> viewList = new ArrayList<>();
            viewList.add(item_schedule_title);
            viewList.add(item_schedule_play_state);
            viewList.add(item_schedule_team_name_one);
            viewList.add(item_schedule_team_icon_one);
            viewList.add(item_schedule_score);
            viewList.add(item_schedule_team_icon_two);
            viewList.add(item_schedule_team_name_two);
            viewList.add(item_schedule_subscribe_title);
            viewList.add(item_sport_type_icon);
            itemDetailViews.add(viewList);
        }
        // Listeners stay registered, but non-focusable frames never receive focus, so
        // onFocusChange does not run for them.
        if (DeviceUtil.isFocusDisabled()) { //禁用焦点
            all_schedule_item.setFocusable(false);
            itemOne.setFocusable(false);
            itemTwo.setFocusable(false);
            itemThree.setFocusable(false);
        }

    }

    @Override
    public void recycle() {

    }

    @Override
    public void onBindData(HomeThreeScheduleDataWrapper data, int position, List<Object> payloads) {
        if (data == null) {
            return;
        }

        List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames = data.getScheduleGames();
    }

    @Override
    public void onBindData(HomeThreeScheduleDataWrapper data, int position) {
        // With null data the method returns early and every view keeps whatever an earlier bind
        // put there.
        if (data == null)
            return;
        Resources resources = itemView.getContext().getResources();

        // data.getData() is dereferenced without a check, so the wrapper must always carry its
        // block data.
        List<HomeNavigationScreenItemDetailDataBean> list_block_element = data.getData().getList_block_element();
        String allMatchTitle = resources.getString(R.string.home_item_schedule_entrance_title_all);
        // With no elements the default string is used. Otherwise both branches show the first
        // element's title, because the equals check only decides which of two equal strings is
        // passed.
        if (list_block_element==null || list_block_element.isEmpty()) {
            item_schedule_entrance.setText(allMatchTitle);
        }else{
            String all_match_title = list_block_element.get(0).getElement_title();
            if(allMatchTitle.equals(all_match_title)){
                item_schedule_entrance.setText(allMatchTitle);
            }else{
                item_schedule_entrance.setText(all_match_title);
            }
        }

        // A type of 0 or less only hides the cards and leaves the tip as it was. Type 2 with a
        // non-empty list renders the cards. Type 33 with an empty or null list shows the
        // data_empty tip. Every other positive case, for example type 2 with an empty list, shows
        // data_losed.
        int dataType = data.getDataType();
        if(dataType > 0){
            List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames = data.getScheduleGames();
            if(dataType == 2 && null != scheduleGames && !scheduleGames.isEmpty()){//数据完整
                ((TextView)data_warning_tip).setText(R.string.data_losed);
                data_warning_tip.setVisibility(View.GONE);
                // An item that throws stops the loop partway: all cards are hidden, the data-lost
                // tip is shown, and the list is logged.
                try{
                    showScheduleGames(scheduleGames);
                }catch(Exception e){
                    e.printStackTrace();
                    TLog.e("该数据不全:"+scheduleGames.toString());
                    hideAllItems();
                    data_warning_tip.setVisibility(View.VISIBLE);
                }
            }else{
                // The empty-data message needs both type 33 and no items; type 33 with items still
                // falls through to data_losed.
                if(dataType == 33 && (null == scheduleGames || scheduleGames.isEmpty())){//返回有请求到数据接口，但是数据空
                    ((TextView)data_warning_tip).setText(R.string.data_empty);
                    data_warning_tip.setVisibility(View.VISIBLE);
                    hideAllItems();
                }else{//数据为空/数据不全
                    ((TextView)data_warning_tip).setText(R.string.data_losed);
                    data_warning_tip.setVisibility(View.VISIBLE);
                    hideAllItems();
                }
            }
        }else{
            hideAllItems();
        }


        // A null or empty string gives 0. Any other value goes through Integer.parseInt, so
        // non-numeric text throws NumberFormatException out of this method.
        int hotSize = 0;
        if(data.getHotMatchSize() != null) {
            if(data.getHotMatchSize().isEmpty())
                hotSize = 0;
            else
                hotSize = Integer.parseInt(data.getHotMatchSize());
        }
        // INVISIBLE rather than GONE keeps the counter's space in the layout when there are no hot
        // matches.
        if (hotSize > 0) {
            item_schedule_hot_count_container.setVisibility(View.VISIBLE);
            item_schedule_hot_count.setText(resources.getString(R.string.home_item_schedule_count, hotSize));
        } else {
            item_schedule_hot_count_container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the three cards are hidden; the entrance frame and the warning tip are left alone.
     */
    private void hideAllItems(){
        for(int i=0;i<itemViews.size();i++){
            itemViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * 设置展示多场焦点赛程推荐
     * @param recommendScheduleList
     */

    public void showScheduleGames(List<HomeThreeGameScheduleBean.RecommendScheduleItem> recommendScheduleList){

        // A null or empty list returns before touching any card, so the cards keep their current
        // visibility.
        if(null == recommendScheduleList || recommendScheduleList.isEmpty()){
            return;
        }

        int matchScheduleCount = recommendScheduleList.size();

        // Card i always shows list item i, so list order decides card order.
        for(int i=0;i<matchScheduleCount;i++){
            Context context = itemView.getContext();

            itemViews.get(i).setVisibility(View.VISIBLE);
            HomeThreeGameScheduleBean.RecommendScheduleItem recommendScheduleItem = recommendScheduleList.get(i);
            List<View> detailView = itemDetailViews.get(i);

            // All nine detail views are made visible first, and the type-specific branch below
            // hides the ones it does not need.
            TextView item_schedule_title = (TextView) detailView.get(0);
            item_schedule_title.setVisibility(View.VISIBLE);
            TextView item_schedule_play_state = (TextView) detailView.get(1);
            item_schedule_play_state.setVisibility(View.VISIBLE);
            TextView item_schedule_team_name_one = (TextView) detailView.get(2);
            item_schedule_team_name_one.setVisibility(View.VISIBLE);
            AsyncImageView item_schedule_team_icon_one = (AsyncImageView) detailView.get(3);
            item_schedule_team_icon_one.setVisibility(View.VISIBLE);
            TextView item_schedule_score = (TextView) detailView.get(4);
            item_schedule_score.setVisibility(View.VISIBLE);
            AsyncImageView item_schedule_team_icon_two = (AsyncImageView) detailView.get(5);
            item_schedule_team_icon_two.setVisibility(View.VISIBLE);
            TextView item_schedule_team_name_two = (TextView) detailView.get(6);
            item_schedule_team_name_two.setVisibility(View.VISIBLE);
            TextView item_schedule_subscribe_title = (TextView) detailView.get(7);
            item_schedule_subscribe_title.setVisibility(View.VISIBLE);
            ImageView item_sport_type_icon = (ImageView) detailView.get(8);
            item_sport_type_icon.setVisibility(View.VISIBLE);

            // For section-based items (type "2", or type "1" whose match type is "2"), the status
            // comes from the section's start and end times. Otherwise the start time is the match
            // datetime, and the match status "0"/"1"/"2" maps to 11/12/13, with any other value
            // keeping the default 11.
            Long sectionStartTimeL = 0L;
            Long sectionEndTimeL = 0L;
            int currentStatus = 11;//默认赛前
            //11：赛前 ；12：赛中 ；13：赛后；
            int state = R.string.schedule_status_not_start;
            if(recommendScheduleItem.getType().equals("2") || (recommendScheduleItem.getType().equals("1") && recommendScheduleItem.getMatchInfo().getType().equals("2"))){
                sectionStartTimeL = DateFormatUtil.getMilliseconds(recommendScheduleItem.getSectionInfo().getStartTime());
                sectionEndTimeL = DateFormatUtil.getMilliseconds(recommendScheduleItem.getSectionInfo().getEndTime());
                currentStatus = MatchStatusUtil.getMatchStatus(sectionStartTimeL, sectionEndTimeL);
            }else{
                sectionStartTimeL = DateFormatUtil.getMilliseconds(recommendScheduleItem.getMatchInfo().getMatchDatetime());

                switch(recommendScheduleItem.getMatchInfo().getStatus()){//0：赛前 ；1：赛中 ；2：赛后；
                    case "0": currentStatus = 11; break;
                    case "1": currentStatus = 12; break;
                    case "2": currentStatus = 13; break;
                }
            }

            //获取比赛的时间
            String scheduleTime = "";
            // A start time of 0 or less leaves the time empty, so the title format gets only the
            // category title plus "". showDetail chooses between the detailed and plain time text.
            if (sectionStartTimeL > 0) {
                scheduleTime = AppConfig2.showDetail ? DateFormatUtil.getTimeInChineseShowText2(sectionStartTimeL) : DateFormatUtil.getTimeInChineseShowText2NoDetailTime(sectionStartTimeL);
            }

            item_schedule_title.setText(String.format(itemView.getResources().getString(R.string.format_item_schedule_title),
                    recommendScheduleItem.getCataTitle(), scheduleTime));

            switch (currentStatus) {
                case 11:
                    // Before the match, the label is recomputed from the section times even when
                    // the status came from match info. A section that is live right now (12) shows
                    // the subscribe label, otherwise a before-video flag of "1" shows the prospect
                    // label, and anything else shows not started.
                    String isProspect = recommendScheduleItem.getSectionInfo().getBeforeVideoFlag();
                    item_schedule_play_state.setText(
                            MatchStatusUtil.getMatchStatus(
                                    DateFormatUtil.getMilliseconds(recommendScheduleItem.getSectionInfo().getStartTime()),
                                    DateFormatUtil.getMilliseconds(recommendScheduleItem.getSectionInfo().getEndTime())
                            ) == 12 ? R.string.schedule_status_subscribe :
                                    ((isProspect != null && isProspect.equals("1")) ? R.string.schedule_status_prospect
                                            : R.string.schedule_status_not_start));
                    // Pre-match and post-match share background bg1, while the in-progress state
                    // below uses a different shape.
                    item_schedule_play_state.setBackgroundResource(R.drawable.shape_home_three_schedule_status_bg1);
                    break;
                case 12:
                    // With detail on, section-based items show the generic ongoing text. Match
                    // items map their period, so "3" gives the second-half string, and unknown
                    // periods also fall back to ongoing.
                    if (AppConfig2.showDetail) {
                        String text;
                        if (recommendScheduleItem.getType().equals("2")) {
                            text = context.getResources().getString(R.string.schedule_status_ongoing);
                        } else if (recommendScheduleItem.getType().equals("1") && recommendScheduleItem.getMatchInfo().getType().equals("2")) {
                            text = context.getResources().getString(R.string.schedule_status_ongoing);
                        } else {
                            switch (recommendScheduleItem.getMatchInfo().getPeriod()) {//（1上半场、2中场、3下半场、4加时赛、41/43加时赛上/下半场）
                                case "1":
                                    text = context.getResources().getString(R.string.schedule_status_playing_first);
                                    break;
                                case "2":
                                    text = context.getResources().getString(R.string.schedule_status_playing_half);
                                    break;
                                case "3":
                                    text = context.getResources().getString(R.string.schedule_status_playing_second);
                                    break;
                                case "4":
                                    text = context.getResources().getString(R.string.schedule_status_playing_overtime);
                                    break;
                                case "41":
                                    text = context.getResources().getString(R.string.schedule_status_playing_overtime_first);
                                    break;
                                case "43":
                                    text = context.getResources().getString(R.string.schedule_status_playing_overtime_second);
                                    break;
                                default:
                                    text = context.getResources().getString(R.string.schedule_status_ongoing);
                            }

                        }


                        //计算时间
                        if (recommendScheduleItem.getType().equals("1") &&
                                recommendScheduleItem.getMatchInfo().getType().equals("1") &&
                                (recommendScheduleItem.getMatchInfo().getPeriod().equals("1") ||
                                        recommendScheduleItem.getMatchInfo().getPeriod().equals("3"))) {
                            text += recommendScheduleItem.getMatchInfo().getPlayTime() + "'";
                        }

                        item_schedule_play_state.setText(text);
                    } else {
                        // With detail off, the same fixed literal is shown no matter what the item
                        // type or period is.
                        item_schedule_play_state.setText("播放中");
                    }
                    item_schedule_play_state.setBackgroundResource(R.drawable.shape_home_three_schedule_status_bg);
                    break;
                case 13:

                    // After the match, a section window that is still live (12) shows the after
                    // label. Otherwise afterVideoFlag decides, with null treated as "0": "1" and
                    // "3" both give collection, "2" gives rewatch, and "0" or an unknown value
                    // keeps over.
                    state = R.string.schedule_status_over;
                    if (MatchStatusUtil.getMatchStatus(DateFormatUtil.getMilliseconds(recommendScheduleItem.getSectionInfo().getStartTime()),
                            DateFormatUtil.getMilliseconds(recommendScheduleItem.getSectionInfo().getEndTime()))
                            == 12) {
                        state = R.string.schedule_status_after;
                    } else {
                        String vodType = recommendScheduleItem.getSectionInfo().getAfterVideoFlag();
                        if (vodType == null) {
                            vodType = "0";
                        }
                        switch (vodType) {
                            case "1": // 集锦 collection
                                state = R.string.schedule_status_collection;
                                break;
                            case "2": // 重播
                                state = R.string.schedule_status_rewatch;
                                break;
                            case "0":
                                state = R.string.schedule_status_over;
                                break;
                            case "3": // 集锦
                                state = R.string.schedule_status_collection;
                                break;
                        }
                    }
                    item_schedule_play_state.setText(state);
                    item_schedule_play_state.setBackgroundResource(R.drawable.shape_home_three_schedule_status_bg1);
                    break;
            }


            item_sport_type_icon.setVisibility(View.VISIBLE);

            // Type "2" items have no matchup, so the team, icon and score views are hidden and the
            // section title is shown instead. Every other type shows both teams and hides the
            // subscribe title.
            if (recommendScheduleItem.getType().equals("2")) {
                item_schedule_team_name_one.setVisibility(View.GONE);
                item_schedule_team_icon_one.setVisibility(View.GONE);
                item_schedule_score.setVisibility(View.GONE);
                item_schedule_team_icon_two.setVisibility(View.GONE);
                item_schedule_team_name_two.setVisibility(View.GONE);
                item_schedule_subscribe_title.setVisibility(View.VISIBLE);
                item_schedule_subscribe_title.setText(recommendScheduleItem.getSectionInfo().getTitle());
            } else {
                item_schedule_team_name_one.setVisibility(View.VISIBLE);
                item_schedule_team_icon_one.setVisibility(View.VISIBLE);
                item_schedule_score.setVisibility(View.VISIBLE);
                item_schedule_team_icon_two.setVisibility(View.VISIBLE);
                item_schedule_team_name_two.setVisibility(View.VISIBLE);
                item_schedule_subscribe_title.setVisibility(View.GONE);

                //获取球队的队标信息
                String homeIcon = "";
                String guestIcon = "";
                // Icons are looked up in the cached map by exact team title. When the cache is
                // null or a team is missing, the URL stays empty and setImageUrl falls back to the
                // default logo.
                TeamIcons teamIcons = CacheUtil.getTeamIcons();
                if (teamIcons != null) {
                /*
                 * 判空，获取当前主/客队队名
                 */
                    String homeTeamTitle = recommendScheduleItem.getMatchInfo().getHomeTeam().getTitle();
                    String guestTeamTitle = recommendScheduleItem.getMatchInfo().getGuestTeam().getTitle();

                        /*
                         * 根据主/客队队名匹配返回的队标
                         */
                    if (teamIcons.getTeamicons().get(homeTeamTitle) != null)
                        homeIcon = teamIcons.getTeamicons().get(homeTeamTitle).thumbUrl;
                    if (teamIcons.getTeamicons().get(guestTeamTitle) != null)
                        guestIcon = teamIcons.getTeamicons().get(guestTeamTitle).thumbUrl;
                }

                /*
                 * 更新UI
                 */
                //更新主队name
                item_schedule_team_name_one.setText(recommendScheduleItem.getMatchInfo().getHomeTeam().getTitle());
                //更新主队队标
                item_schedule_team_icon_one.setImageUrl(homeIcon, R.drawable.icon_default_logo);
                //更新场上比分
                String score = recommendScheduleItem.getMatchInfo().getHomeTeam().getScore()!=null && !TextUtils.isEmpty(recommendScheduleItem.getMatchInfo().getHomeTeam().getScore())
                        && recommendScheduleItem.getMatchInfo().getGuestTeam().getScore()!=null && !TextUtils.isEmpty(recommendScheduleItem.getMatchInfo().getGuestTeam().getScore())
                        ? ParseUtil.parseInt(recommendScheduleItem.getMatchInfo().getHomeTeam().getScore(), 0) + "-"
                        + ParseUtil.parseInt(recommendScheduleItem.getMatchInfo().getGuestTeam().getScore(), 0) : "VS";
                item_schedule_score.setText(score);
                //更新客队队标
                item_schedule_team_icon_two.setImageUrl(guestIcon, R.drawable.icon_default_logo);
                //更新客队队名
                item_schedule_team_name_two.setText(recommendScheduleItem.getMatchInfo().getGuestTeam().getTitle());
            }

            // The exposure key is the first entry's sectionId in the section list, so that list
            // must not be empty.
            HomeThreeScheduleDataWrapper data = getItemData();
            String sectionId = recommendScheduleItem.getSectionInfo().getList().get(0).getSectionId();

            // When getFirstScheduleVisible is true, exposure is sent on every bind. Otherwise it
            // is sent only when the card's tag differs from this sectionId, so rebinding the same
            // section does not send it again.
            if (getFirstScheduleVisible()) {
                sendHomeThreeScheduleExposure(data, data.getDetailBean(0), recommendScheduleItem, data.getData().getBlock_id(), data.getData().getContentType());
            } else if ((itemViews.get(i)).getTag() == null || !((String) itemViews.get(i).getTag()).equals(sectionId)) {
                sendHomeThreeScheduleExposure(data, data.getDetailBean(0), recommendScheduleItem,data.getData().getBlock_id(), data
                        .getData().getContentType());
            }
            // The tag is written after the check so the next bind compares against the section
            // that is shown now.
            itemViews.get(i).setTag(sectionId);
        }
        // Cards past the item count are hidden; for example, two games leave the card at index 2
        // hidden.
        if(matchScheduleCount < 3){
            for(int i = matchScheduleCount;i < 3;i++){
                itemViews.get(i).setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onFocusChange(View view, boolean b) {

        // focusStatus or normalStatus runs for every frame first, then the frame's own border and
        // shimmer are switched by its id.
        if (b) {
            focusStatus(view);
        } else {
            normalStatus(view);
        }
        if (view.getId() == R.id.schedule_item_one) {

            onFocus(view, itemOneFocusBorder, null, null, null, itemOneShimmer, b);
            view.invalidate();
        } else if (view.getId() == R.id.schedule_item_two) {

            onFocus(view, itemTwoFocusBorder, null, null, null, itemTwoShimmer, b);
            view.invalidate();

        } else if (view.getId() == R.id.schedule_item_three) {

            onFocus(view, itemThreeFocusBorder, null, null, null, itemThreeShimmer, b);
            view.invalidate();

        } else if (view.getId() == R.id.all_schedule_item) {

            onFocus(view, allScheduleFocusBorder, null, null, null, allScheduleShimmer, b);
        }

    }


    @Override
    public void onClick(final View view) {
        Context context = view.getContext();
        // Without a network, the retry callback calls onClick again with the same view, so the
        // whole check repeats. If the context is not a BaseActivity, the click goes ahead anyway.
        if (!NetworkUtil2.isNetworkAvailable(context) && context instanceof BaseActivity) {
            ((BaseActivity) context).showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    HomeThreeSchedulesHolder.this.onClick(view);
                }
            }, null);
            return;
        }
        HomeThreeScheduleDataWrapper data = getItemData();
        // One timestamp is shared by the open call and the click log so the two records line up.
        long intoTime = System.currentTimeMillis();
        int id = view.getId();
        // The three cards map to indices 0..2 for both opening and logging; the entrance is logged
        // as index 3.
        if (id == R.id.schedule_item_one) {
            openScheduleItem(data, context, 0, intoTime);
            onSendScheduleItemClickBipLog(context, 0, intoTime, data);
        } else if (id == R.id.schedule_item_two) {
            openScheduleItem(data, context, 1, intoTime);
            onSendScheduleItemClickBipLog(context, 1, intoTime, data);
        } else if (id == R.id.schedule_item_three) {
            openScheduleItem(data, context, 2, intoTime);
            onSendScheduleItemClickBipLog(context, 2, intoTime, data);
        } else if (id == R.id.all_schedule_item) {
            // item stays null when there are no block elements, and clickItem then receives null.
            HomeNavigationScreenItemDetailDataBean item = null;
            if (data != null && data.getData()!=null && data.getData().getList_block_element()!=null && !data.getData().getList_block_element().isEmpty()) {
                item = data.getData().getList_block_element().get(0);
            }

            clickItem(view.getContext(), item, intoTime);
            onSendScheduleItemClickBipLog(context, 3, intoTime, data);
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise index is used directly, so it has to be
     * below the list size.
     */
    private void openScheduleItem(HomeThreeScheduleDataWrapper data, Context context, int index, long intoTime) {
        if (data.getScheduleGames() != null && !data.getScheduleGames().isEmpty()) {
            PlayVideoUtil.playOnDetailPage(context, data.getScheduleGames().get(index), BipDetailKeyLog.FROME_TYPE.HOME, intoTime);
        }
    }

}
