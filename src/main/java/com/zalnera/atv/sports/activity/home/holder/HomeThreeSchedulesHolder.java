/*
 * Binds a home-screen row of up to three recommended schedule cards, plus an all-schedules entry
 * and a hot-match count. The constructor caches each card's nine child views in lists that run
 * parallel to the three card frames. bindItem uses the wrapper's data type to choose between
 * filling the cards and showing a warning tip. bindScheduleGames fills each card either as a
 * program or as a two-team match and reports it, using the frame tag to remember the last reported
 * section id. Focus changes swap layout and border styling. Clicks first check the network, then
 * launch a card's game or open the detail page of the first block element, and report each click
 * with a position from 0 to 3.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.zalnera.atv.sports.template.ExtraReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder is its own focus and click listener for all four frames and dispatches on the view
 * id.
 */
public class HomeThreeSchedulesHolder extends HomeBaseHolder<HomeThreeScheduleDataWrapper> implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(ViewIdConstants.item_schedule_entrance)
    TextView item_schedule_entrance;
    @BindView(ViewIdConstants.item_schedule_hot_count)
    TextView item_schedule_hot_count;

    @BindView(ViewIdConstants.item_schedule_hot_count_container)
    View item_schedule_hot_count_container;
    @BindView(ViewIdConstants.data_warning_tip)
    View data_warning_tip;

    @BindView(ViewIdConstants.all_schedule_item)
    FrameLayout all_schedule_item;

    @BindView(2131428269)
    FrameLayout itemOne;
    @BindView(2131428271)
    FrameLayout itemTwo;
    @BindView(2131428270)
    FrameLayout itemThree;

    /**
     * Background behind the cards; bindScheduleGames clears it when all three cards are filled.
     */
    @BindView(2131428275)
    View schedulesBg;

    /**
     * Border views inside each frame, looked up once in the constructor so onFocusChange can pass
     * the matching one to updateFocusStyle.
     */
    protected View itemOneFocusBorder;
    protected View itemTwoFocusBorder;
    protected View itemThreeFocusBorder;
    protected View allScheduleFocusBorder;

    /**
     * itemFrames and itemViewLists are parallel: index i in both refers to the same card, and
     * bindScheduleGames relies on this.
     */
    List<View> itemFrames;
    List<List<View>> itemViewLists;

    public HomeThreeSchedulesHolder(View root) {
        super(root);
        // Each card and the entry get their own layered focus background: the entry on its inner
        // all_schedule_entrance view, the cards on their schedule_item_frame.
        all_schedule_item.findViewById(ViewIdConstants.all_schedule_entrance).setBackgroundResource(SportsDrawables.layer_bg_home_tab_focus_four);
        itemOne.findViewById(ViewIdConstants.schedule_item_frame).setBackgroundResource(SportsDrawables.layer_bg_home_tab_focus_one);
        itemTwo.findViewById(ViewIdConstants.schedule_item_frame).setBackgroundResource(SportsDrawables.layer_bg_home_tab_focus_two);
        itemThree.findViewById(ViewIdConstants.schedule_item_frame).setBackgroundResource(SportsDrawables.layer_bg_home_tab_focus_three);

        itemOneFocusBorder = itemOne.findViewById(ViewIdConstants.focus_border);
        itemTwoFocusBorder = itemTwo.findViewById(ViewIdConstants.focus_border);
        itemThreeFocusBorder = itemThree.findViewById(ViewIdConstants.focus_border);
        allScheduleFocusBorder = all_schedule_item.findViewById(ViewIdConstants.focus_border);

        all_schedule_item.setOnFocusChangeListener(this);
        itemOne.setOnFocusChangeListener(this);
        itemTwo.setOnFocusChangeListener(this);
        itemThree.setOnFocusChangeListener(this);

        all_schedule_item.setOnClickListener(this);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);

        // This order defines card positions 0, 1 and 2, which match the indices onClick passes for
        // schedule_item_one, two and three.
        itemFrames = new ArrayList<>(3);
        itemFrames.add(itemOne);
        itemFrames.add(itemTwo);
        itemFrames.add(itemThree);

        itemViewLists = new ArrayList<>(3);
        for (int i = 0; i < itemFrames.size(); i++) {
            View itemFrame = itemFrames.get(i);
            TextView item_schedule_title = itemFrame.findViewById(ViewIdConstants.item_schedule_title);
            TextView item_schedule_play_state = itemFrame.findViewById(ViewIdConstants.item_schedule_play_state);
            TextView item_schedule_team_name_one = itemFrame.findViewById(ViewIdConstants.item_schedule_team_name_one);
            AsyncImageView item_schedule_team_icon_one = itemFrame.findViewById(ViewIdConstants.item_schedule_team_icon_one);
            TextView item_schedule_score = itemFrame.findViewById(ViewIdConstants.item_schedule_score);
            AsyncImageView item_schedule_team_icon_two = itemFrame.findViewById(ViewIdConstants.item_schedule_team_icon_two);
            TextView item_schedule_team_name_two = itemFrame.findViewById(ViewIdConstants.item_schedule_team_name_two);
            TextView item_schedule_subscribe_title = itemFrame.findViewById(ViewIdConstants.item_schedule_subscribe_title);
            ImageView item_sport_type_icon = itemFrame.findViewById(ViewIdConstants.item_sport_type_icon);

            // The add order fixes the indices bindScheduleGames casts by: 0 title, 1 play state, 2
            // and 3 home name and icon, 4 score, 5 and 6 guest icon and name, 7 subscribe title, 8
            // sport type icon. Reordering these breaks the casts.
            List<View> itemViews = new ArrayList<>();
            itemViews.add(item_schedule_title);
            itemViews.add(item_schedule_play_state);
            itemViews.add(item_schedule_team_name_one);
            itemViews.add(item_schedule_team_icon_one);
            itemViews.add(item_schedule_score);
            itemViews.add(item_schedule_team_icon_two);
            itemViews.add(item_schedule_team_name_two);
            itemViews.add(item_schedule_subscribe_title);
            itemViews.add(item_sport_type_icon);
            itemViewLists.add(itemViews);
        }

        // 不让赛程获取焦点
        if (SportIds.isPlatform157()) {
            // With isPlatform157() true, none of the four frames can take focus, so onFocusChange
            // never fires for them and no focus border is shown.
            all_schedule_item.setFocusable(false);
            itemOne.setFocusable(false);
            itemTwo.setFocusable(false);
            itemThree.setFocusable(false);
        }
    }

    /**
     * Hides only the three cards; the all-schedules entry, the hot count and the warning tip keep
     * their state.
     */
    private void hideScheduleItems() {
        for (int i = 0; i < itemFrames.size(); i++) {
            itemFrames.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // When offline inside a BaseActivity, the dialog's confirm re-enters onClick with the same
        // view, so the network check runs again before anything launches. In any other context the
        // click goes ahead without a network.
        if (!NetworkUtil2.isNetworkAvailable(context) && context instanceof BaseActivity) {
            BaseActivity ac = (BaseActivity) context;
            ac.showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    onClick(v);
                }
            }, null);
            return;
        }

        HomeThreeScheduleDataWrapper ins = getData2();

        // One timestamp is shared by the launch and the report of the same click.
        long startTime = System.currentTimeMillis();
        int itemId = v.getId();
        // Positions 0 to 2 pick the game at that index, while the all-schedules entry reports
        // position 3.
        if (itemId == ViewIdConstants.schedule_item_one) {
            playScheduleItem(ins, context, 0, startTime);
            reportThreeScheduleExposure(context, 0, startTime, ins);
        } else if (itemId == ViewIdConstants.schedule_item_two) {
            playScheduleItem(ins, context, 1, startTime);
            reportThreeScheduleExposure(context, 1, startTime, ins);
        } else if (itemId == ViewIdConstants.schedule_item_three) {
            playScheduleItem(ins, context, 2, startTime);
            reportThreeScheduleExposure(context, 2, startTime, ins);
        } else if (itemId == ViewIdConstants.all_schedule_item) {
            // Stays null when the wrapper, its data or its element list is missing or empty, and
            // openDetailPage then receives that null.
            HomeNavigationScreenItemDetailDataBean detailDataBean = null;
            if (ins != null
                    && ins.getData() != null
                    && ins.getData().getList_block_element() != null
                    && !ins.getData().getList_block_element().isEmpty()) {
                detailDataBean = ins.getData().getList_block_element().get(0);

            }
            openDetailPage(v.getContext(), detailDataBean, startTime);
            reportThreeScheduleExposure(context, 3, startTime, ins);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus calls prepareView and losing it calls ItemViewHolder.applyLayout, both
        // before the border is updated.
        if (hasFocus) {
            prepareView(v);
        } else {
            ItemViewHolder.applyLayout(v);
        }

        // Only the focus border argument is passed and the other four style arguments are null.
        // The three cards are invalidated so they redraw at once; the all-schedules entry is not.
        if (v.getId() == ViewIdConstants.schedule_item_one) {
            updateFocusStyle(v, itemOneFocusBorder, null, null, null, null, hasFocus);
            v.invalidate();
        } else if (v.getId() == ViewIdConstants.schedule_item_two) {
            updateFocusStyle(v, itemTwoFocusBorder, null, null, null, null, hasFocus);
            v.invalidate();
        } else if (v.getId() == ViewIdConstants.schedule_item_three) {
            updateFocusStyle(v, itemThreeFocusBorder, null, null, null, null, hasFocus);
            v.invalidate();
        } else if (v.getId() == ViewIdConstants.all_schedule_item) {
            updateFocusStyle(v, allScheduleFocusBorder, null, null, null, null, hasFocus);
        }
    }


    @Override
    public void bindPartial(HomeThreeScheduleDataWrapper t, int position, List<Object> payloads) {
        if (t == null) {
            return;
        }
        List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames = t.getScheduleGames();
    }

    @Override
    public void bindItem(HomeThreeScheduleDataWrapper t, int position) {
        if (t == null) {
            return;
        }
        Resources resources = itemView.getContext().getResources();
        // getData() is dereferenced here without a check, so t must carry data.
        List<HomeNavigationScreenItemDetailDataBean> blockElement = t.getData().getList_block_element();
        String title = resources.getString(TextResourceIds.home_item_schedule_entrance_title_all);
        // With a non-empty element list, the text shown is the first element's title. Only an
        // empty or null list falls back to the default all-schedules string.
        if (blockElement != null && !blockElement.isEmpty()) {
            HomeNavigationScreenItemDetailDataBean itemDetailDataBean = blockElement.get(0);
            String element_title = itemDetailDataBean.getElement_title();
            if (title.equals(element_title)) {
                item_schedule_entrance.setText(title);
            } else {
                item_schedule_entrance.setText(element_title);
            }
        } else {
            item_schedule_entrance.setText(title);
        }
        // The data type chooses the card state. Type 2 with games binds them, 33 with no games
        // shows the empty tip, any other positive value or combination shows the data-lost tip,
        // and zero or below only hides the cards. Example: type 2 with an empty list and type 33
        // with three games both end in the data-lost tip.
        int dataType = t.getDataType();
        if (dataType > 0) {
            List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames = t.getScheduleGames();
            if (dataType == 2 && scheduleGames != null && !scheduleGames.isEmpty()) {
                ((TextView) data_warning_tip).setText(TextResourceIds.data_losed);
                data_warning_tip.setVisibility(View.GONE);
                // A failure part way through hides all the cards and shows the "data lost" tip. The
                // error is logged with the whole list.
                try {
                    bindScheduleGames(scheduleGames);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils2.logError("该数据不全:" + scheduleGames.toString());
                    hideScheduleItems();
                    data_warning_tip.setVisibility(View.VISIBLE);
                }
            } else if (dataType == 33 && (scheduleGames == null || scheduleGames.isEmpty())) {
                ((TextView) data_warning_tip).setText(TextResourceIds.data_empty);
                data_warning_tip.setVisibility(View.VISIBLE);
                hideScheduleItems();
            } else {
                ((TextView) data_warning_tip).setText(TextResourceIds.data_losed);
                data_warning_tip.setVisibility(View.VISIBLE);
                hideScheduleItems();
            }

        } else {
            // The warning tip's visibility is left as it was.
            hideScheduleItems();
        }

        int match_size;
        // The count string must be numeric: Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it. Example: "5" shows the container with the
        // formatted count, while null, "" or "0" makes it INVISIBLE so its space stays reserved.
        if (t.getHotMatchSize() != null && !t.getHotMatchSize().isEmpty()) {
            match_size = Integer.parseInt(t.getHotMatchSize());
        } else {
            match_size = 0;
        }
        if (match_size > 0) {
            item_schedule_hot_count_container.setVisibility(View.VISIBLE);
            item_schedule_hot_count.setText(resources.getString(TextResourceIds.home_item_schedule_count, match_size));
        } else {
            item_schedule_hot_count_container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills one card per game, in order, and hides the rest. Each game index is used directly on
     * itemFrames, which holds three frames, so data must hold at most three games. Every child
     * view is made visible first and then hidden according to the game kind, so a recycled card
     * does not keep visibility from a previous bind.
     */
    public void bindScheduleGames(List<HomeThreeGameScheduleBean.RecommendScheduleItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            Context context = itemView.getContext();
            itemFrames.get(i).setVisibility(View.VISIBLE);
            HomeThreeGameScheduleBean.RecommendScheduleItem game = data.get(i);
            List<View> itemViews = itemViewLists.get(i);
            TextView item_schedule_title = (TextView) itemViews.get(0);
            item_schedule_title.setVisibility(View.VISIBLE);
            TextView item_schedule_play_state = (TextView) itemViews.get(1);
            item_schedule_play_state.setVisibility(View.VISIBLE);
            TextView item_schedule_team_name_one = (TextView) itemViews.get(2);
            item_schedule_team_name_one.setVisibility(View.VISIBLE);
            AsyncImageView item_schedule_team_icon_one = (AsyncImageView) itemViews.get(3);
            item_schedule_team_icon_one.setVisibility(View.VISIBLE);
            TextView item_schedule_score = (TextView) itemViews.get(4);
            item_schedule_score.setVisibility(View.VISIBLE);
            AsyncImageView item_schedule_team_icon_two = (AsyncImageView) itemViews.get(5);
            item_schedule_team_icon_two.setVisibility(View.VISIBLE);
            TextView item_schedule_team_name_two = (TextView) itemViews.get(6);
            item_schedule_team_name_two.setVisibility(View.VISIBLE);
            TextView item_schedule_subscribe_title = (TextView) itemViews.get(7);
            item_schedule_subscribe_title.setVisibility(View.VISIBLE);
            ImageView item_sport_type_icon = (ImageView) itemViews.get(8);
            item_sport_type_icon.setVisibility(View.VISIBLE);

            Long programStartTime = 0L;
            Long matchDetailTime = 0L;

            // Type "2" items, and type "1" items whose match info has type "2", take their start
            // time and status from section info. Every other item uses the match date and status.
            if (TextUtils.equals(game.getType(), "2") || (TextUtils.equals(game.getType(), "1") && TextUtils.equals(game.getMatchInfo().getType(), "2"))) {
                programStartTime = DateTimeUtils.parseDateTimeMillis(game.getSectionInfo().getStartTime());
                if (TextUtils.equals(game.getSectionInfo().programStatus, "0")) {
                    item_schedule_play_state.setText(game.getSectionInfo().programShowStatus);
                    item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg1);
                } else if (TextUtils.equals(game.getSectionInfo().programStatus, "1")) {
                    // Status "1" shows a fixed label with the bg background unless testingMode is
                    // set, in which case the server's show-status text is used. Other statuses use
                    // bg1.
                    if (PlaybackFlags.testingMode) {
                        item_schedule_play_state.setText(game.getSectionInfo().programShowStatus);
                        item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg);
                    } else {
                        item_schedule_play_state.setText("播放中");
                        item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg);
                    }
                } else {
                    item_schedule_play_state.setText(game.getSectionInfo().programShowStatus);
                    item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg1);
                }

            } else {
                programStartTime = DateTimeUtils.parseDateTimeMillis(game.getMatchInfo().getMatchDatetime());
                // A status other than "0", "1" or "2" changes nothing, so the play state keeps the
                // text and background from the card's previous bind. A null status throws
                // NullPointerException from the switch.
                switch (game.getMatchInfo().getStatus()) {
                    case "0":
                        item_schedule_play_state.setText(game.getMatchInfo().matchShowStatus);
                        item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg1);
                        break;
                    case "1":
                        if (PlaybackFlags.testingMode) {
                            item_schedule_play_state.setText(game.getMatchInfo().matchShowStatus);
                            item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg);
                        } else {
                            item_schedule_play_state.setText("播放中");
                            item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg);
                        }
                        break;
                    case "2":
                        item_schedule_play_state.setText(game.getMatchInfo().matchShowStatus);
                        item_schedule_play_state.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg1);
                        break;
                }
            }

            // The date is empty when the start time is not positive; testingMode switches to the
            // month-day-hour-minute format.
            String chinese_date = (programStartTime > 0) ? (PlaybackFlags.testingMode ? DateTimeUtils.formatMonthDayHourMinute(programStartTime) : DateTimeUtils.formatMonthDayChineseShort(programStartTime)) : "";
            item_schedule_title.setText(String.format(itemView.getResources().getString(TextResourceIds.format_item_schedule_title), game.getCataTitle(), chinese_date));

            item_sport_type_icon.setVisibility(View.VISIBLE);


            // This check looks only at the item type. A type "1" item whose match has type "2"
            // took its status from section info above but still shows the two-team layout here.
            if (game.getType().equals("2")) {//type为2代表是节目
                item_schedule_team_name_one.setVisibility(View.GONE);
                item_schedule_team_icon_one.setVisibility(View.GONE);
                item_schedule_score.setVisibility(View.GONE);
                item_schedule_team_icon_two.setVisibility(View.GONE);
                item_schedule_team_name_two.setVisibility(View.GONE);

                item_schedule_subscribe_title.setVisibility(View.VISIBLE);
                item_schedule_subscribe_title.setText(game.getSectionInfo().getTitle());

            } else {
                item_schedule_team_name_one.setVisibility(View.VISIBLE);
                item_schedule_team_icon_one.setVisibility(View.VISIBLE);
                item_schedule_score.setVisibility(View.VISIBLE);
                item_schedule_team_icon_two.setVisibility(View.VISIBLE);
                item_schedule_team_name_two.setVisibility(View.VISIBLE);
                item_schedule_subscribe_title.setVisibility(View.GONE);

                String icon_one = "";
                String icon_two = "";
                TeamIcons teamIcons = CacheUtil.getTeamIcons();

                // Icons are looked up by team title in the cached map. A missing map or entry
                // leaves the URL empty, and the default logo placeholder is shown.
                if (teamIcons != null) {
                    icon_one = teamIcons.getTeamicons().get(game.getMatchInfo().getHomeTeam().getTitle()) != null ? teamIcons.getTeamicons().get(game.getMatchInfo().getHomeTeam().getTitle()).thumbUrl : "";
                    icon_two = teamIcons.getTeamicons().get(game.getMatchInfo().getGuestTeam().getTitle()) != null ? teamIcons.getTeamicons().get(game.getMatchInfo().getGuestTeam().getTitle()).thumbUrl : "";

                }
                item_schedule_team_name_one.setText(game.getMatchInfo().getHomeTeam().getTitle());

                item_schedule_team_icon_one.setImageUrlWithPlaceholder(icon_one, SportsDrawables.icon_default_logo);
                // A score appears only when both scores are non-empty. Each is parsed with a
                // default of 0, so home "3" and guest "x" give "3：0" with a full-width colon, and
                // any empty score gives "VS".
                item_schedule_score.setText(!TextUtils.isEmpty(game.getMatchInfo().getHomeTeam().getScore()) && !TextUtils.isEmpty(game.getMatchInfo().getGuestTeam().getScore()) ? ExtraReader.parseIntOr(game.getMatchInfo().getHomeTeam().getScore(), 0) + "：" + ExtraReader.parseIntOr(game.getMatchInfo().getGuestTeam().getScore(), 0) : "VS");
                item_schedule_team_icon_two.setImageUrlWithPlaceholder(icon_two, SportsDrawables.icon_default_logo);
                item_schedule_team_name_two.setText(game.getMatchInfo().getGuestTeam().getTitle());
            }

            /** 为推荐赛程添持埋点 **/
            HomeThreeScheduleDataWrapper ins = getData2();
            // Needs sectionInfo with a non-empty list; the first entry's section id identifies the
            // card for reporting.
            String sectionId = game.getSectionInfo().getList().get(0).getSectionId();
            if (isFirstVisible()) {
                // 首次加载，所有item都上报
                reportRecommendScheduleClick(ins, ins.getDetailBean(0), game, ins.getData().getBlock_id(), ins.getData().getContentType());
            } else {
                // 首次加载后, 已有ID的item不再上报，只有新的ID上报
                if (itemFrames.get(i).getTag() == null || !((String) itemFrames.get(i).getTag()).equals(sectionId)) {
                    // 首次加载后，节点有数据更新时，上报
                    reportRecommendScheduleClick(ins, ins.getDetailBean(0), game, ins.getData().getBlock_id(), ins.getData().getContentType());
                }
            }
            // The tag is written whether or not a report was sent, so a later bind with the same
            // section id in this frame is not reported again.
            itemFrames.get(i).setTag(sectionId);
        }

        // Example: two games hide frame index 2, while three games remove the schedulesBg
        // background.
        if (size < 3) {
            for (int j = size; j < 3; j++) {
                itemFrames.get(j).setVisibility(View.GONE);
            }
        } else {
            schedulesBg.setBackgroundDrawable(null);
        }

    }

    /**
     * Nothing is reset on recycle, so the frame tags keep their last section ids when the holder
     * is bound again.
     */
    @Override
    public void onRecycled() {

    }

    /**
     * Returns when there are no games. Otherwise the index must be below the game count, which
     * holds for the cards that bindScheduleGames made visible.
     */
    private void playScheduleItem(HomeThreeScheduleDataWrapper entity, Context context, int index, long startTime) {
        if (entity.getScheduleGames() == null || entity.getScheduleGames().isEmpty()) {
            return;
        }
        VideoLaunchUtil.playRecommendItem(
                context,
                entity.getScheduleGames().get(index),
                BipDetailKeyLog.FROME_TYPE.HOME,
                startTime
        );
    }
}
