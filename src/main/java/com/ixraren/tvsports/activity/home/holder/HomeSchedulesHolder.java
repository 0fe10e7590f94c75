/*
 * Renders the home-page schedule block: an entrance card for the full schedule plus up to three
 * game cards, each showing competition, time, play state, teams, score, sport icon and pay badge.
 * The constructor collects each game card's child views into a fixed-order list, and bindGames
 * reads that list by position when it fills the cards from the wrapper's games. onBindData chooses
 * between showing games, a warning tip or no cards. When games are shown, refreshCompetitionList
 * rebinds them and posts a delayed message at the next start or end time; RefreshHandler then
 * calls it again, so refreshing repeats until recycle clears the queue or no future time remains.
 * All four cards share one focus listener and one click listener, which dispatch on view id.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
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
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeSchedulesHolder extends HomeBipBaseHolder<HomeScheduleDataWrapper> implements
        View.OnClickListener, View.OnFocusChangeListener {

    // UI begin
    @BindView(R.id.item_schedule_entrance)
    TextView item_schedule_entrance;
    /**
     * Text of the count badge on the entrance card; onBindData fills it from the wrapper's total
     * schedule size.
     */
    @BindView(R.id.item_schedule_hot_count)
    TextView item_schedule_hot_count;
    /**
     * Holds the count text; made INVISIBLE rather than GONE when the count is zero, so the
     * entrance layout keeps its space.
     */
    @BindView(R.id.item_schedule_hot_count_container)
    View item_schedule_hot_count_container;
    /**
     * Shown when the data type is positive but not a usable game list; hidden when games bind
     * normally.
     */
    @BindView(R.id.data_warning_tip)
    View data_warning_tip;

    /**
     * Entrance card leading to the full schedule; onClick opens the first block element for it and
     * logs click index 3.
     */
    @BindView(R.id.all_schedule_item)
    FrameLayout all_schedule_item;
    /**
     * First game card, bound to game index 0; the next two cards take indexes 1 and 2.
     */
    @BindView(R.id.schedule_item_one)
    FrameLayout itemOne;
    @BindView(R.id.schedule_item_two)
    FrameLayout itemTwo;
    @BindView(R.id.schedule_item_three)
    FrameLayout itemThree;

    /**
     * Per-card focus borders handed to onFocus; each card's border is found under the same id
     * inside that card.
     */
    protected View focusBorderOne, focusBorderTwo, focusBorderThree, focusBorderAll;

    /**
     * Per-card shimmer views passed to onFocus with the matching border.
     */
    protected ShimmerView shimmerOne, shimmerTwo, shimmerThree, shimmerAll;
    /**
     * Pay badges of the three game cards; the entrance card has none, so onFocus gets null for it.
     */
    protected AsyncImageView payBadgeOne, payBadgeTwo, payBadgeThree;

    // data begin
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    /**
     * The three game cards in index order; bindGames and hideAllItems address them by game
     * position.
     */
    List<View> itemViews;
    /**
     * For each game card, its ten child views in a fixed order: title, play state, home name, home
     * icon, score, guest icon, guest name, subscribe title, sport icon, pay badge. bindGames casts
     * by these positions, so adding or reordering entries here must be mirrored there.
     */
    List<List<View>> itemDetailViews;

    /**
     * Runs after the base class has bound the annotated fields, since it dereferences them at
     * once.
     */
    public HomeSchedulesHolder(View itemView) {
        super(itemView);

        // Each card gets its own layered focus background drawable.
        all_schedule_item.findViewById(R.id.all_schedule_entrance).setBackgroundResource(R
                .drawable.layer_bg_home_tab_focus_four);
        itemOne.findViewById(R.id.schedule_item_frame).setBackgroundResource(R.drawable
                .layer_bg_home_tab_focus_one);
        itemTwo.findViewById(R.id.schedule_item_frame).setBackgroundResource(R.drawable
                .layer_bg_home_tab_focus_two);
        itemThree.findViewById(R.id.schedule_item_frame).setBackgroundResource(R.drawable
                .layer_bg_home_tab_focus_three);

        focusBorderOne = itemOne.findViewById(R.id.focus_border);
        focusBorderTwo = itemTwo.findViewById(R.id.focus_border);
        focusBorderThree = itemThree.findViewById(R.id.focus_border);
        focusBorderAll = all_schedule_item.findViewById(R.id.focus_border);

        shimmerOne = (ShimmerView) itemOne.findViewById(R.id.item_shimmer);
        shimmerTwo = (ShimmerView) itemTwo.findViewById(R.id.item_shimmer);
        shimmerThree = (ShimmerView) itemThree.findViewById(R.id.item_shimmer);
        shimmerAll = (ShimmerView) all_schedule_item.findViewById(R.id.item_shimmer);

        payBadgeOne = (AsyncImageView) itemOne.findViewById(R.id.pay_badge_image_view);
        payBadgeTwo = (AsyncImageView) itemTwo.findViewById(R.id.pay_badge_image_view);
        payBadgeThree = (AsyncImageView) itemThree.findViewById(R.id.pay_badge_image_view);

        // One listener instance serves all four cards; onFocusChange and onClick tell them apart
        // by view id.
        all_schedule_item.setOnFocusChangeListener(this);
        itemOne.setOnFocusChangeListener(this);
        itemTwo.setOnFocusChangeListener(this);
        itemThree.setOnFocusChangeListener(this);

        all_schedule_item.setOnClickListener(this);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);

        // The list order must stay one, two, three to match game indexes 0 to 2.
        itemViews = new ArrayList<>(3);
        itemViews.add(itemOne);
        itemViews.add(itemTwo);
        itemViews.add(itemThree);

        itemDetailViews = new ArrayList<>(3);

        // 3个内容
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            // Each card is looked up with the same child ids, so the ids resolve within that
            // card's subtree only.
            View parent = itemViews.get(i);

            // item子布局控件
            TextView itemScheduleTitle = (TextView) parent.findViewById(R.id.item_schedule_title);
            TextView gamePlayState = (TextView) parent.findViewById(R.id.item_schedule_play_state);
            TextView homeTeamName = (TextView) parent.findViewById(R.id.item_schedule_team_name_one);
            AsyncImageView homeTeamIcon = (AsyncImageView) parent.findViewById(R.id
                    .item_schedule_team_icon_one);
            TextView itemScheduleScore = (TextView) parent.findViewById(R.id.item_schedule_score);
            AsyncImageView guestTeamIcon = (AsyncImageView) parent.findViewById(R.id
                    .item_schedule_team_icon_two);
            TextView guestTeamName = (TextView) parent.findViewById(R
                    .id.item_schedule_team_name_two);
            TextView itemScheduleSubscribeTitle = (TextView) parent.findViewById(R.id
                    .item_schedule_subscribe_title);

            ImageView sportTypeIcon = (ImageView) parent.findViewById(R.id.item_sport_type_icon);
            AsyncImageView payBadgeImg = (AsyncImageView) parent.findViewById(R.id
                    .pay_badge_image_view);

            // The add order below defines the positions bindGames reads; keep both in step.
            List<View> itemDetailView = new ArrayList<>();

            itemDetailView.add(itemScheduleTitle);
            itemDetailView.add(gamePlayState);
            itemDetailView.add(homeTeamName);
            itemDetailView.add(homeTeamIcon);
            itemDetailView.add(itemScheduleScore);
            itemDetailView.add(guestTeamIcon);
            itemDetailView.add(guestTeamName);
            itemDetailView.add(itemScheduleSubscribeTitle);
            itemDetailView.add(sportTypeIcon);
            itemDetailView.add(payBadgeImg);

            // Appended in card order, so itemDetailViews index i belongs to itemViews index i.
            itemDetailViews.add(itemDetailView);
        }

        // When the device disables focus, the cards are made non-focusable so the focus listeners
        // never fire for them; click listeners stay attached.
        if (DeviceUtil.isFocusDisabled()) {
            all_schedule_item.setFocusable(false);
            itemOne.setFocusable(false);
            itemTwo.setFocusable(false);
            itemThree.setFocusable(false);
        }
    }

    /**
     * Drops any pending refresh message so a recycled holder stops rebinding on schedule.
     */
    @Override
    public void recycle() {
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Partial update path: only rebinds the games and leaves the entrance text, count, warning tip
     * and refresh timer as they were.
     */
    @Override
    public void onBindData(HomeScheduleDataWrapper data, int updateType, List<Object> extra) {
        if (data != null) {
            bindGames(data.getScheduleGames());
        }
    }

    /**
     * Full bind. Calls getData() on the wrapper without a null check, so the wrapper must carry
     * its block data.
     */
    @Override
    public void onBindData(HomeScheduleDataWrapper data, int index) {
        if (data != null) {
            Resources resources = itemView.getContext().getResources();

            // entrance
            List<HomeNavigationScreenItemDetailDataBean> detailList = data.getData()
                    .getList_block_element();
            // Default entrance title, used when the block has no elements.
            String allEntranceText = resources.getString(R.string.home_item_schedule_entrance_title_all);

            // With elements present, the entrance text ends up as the first element's title in
            // either branch.
            if (detailList != null && !detailList.isEmpty()) {
                String detailTitle = detailList.get(0).getElement_title();

                if (allEntranceText.equals(detailTitle)) {
                    item_schedule_entrance.setText(allEntranceText);
                } else {
                    item_schedule_entrance.setText(detailTitle);
                }
            } else {
                item_schedule_entrance.setText(allEntranceText);
            }

            // For example, an all-size of 12 formats the count string with 12 and shows the badge;
            // 0 hides it.
            int scheduleSize = data.getAllSize();
            if (scheduleSize > 0) {
                item_schedule_hot_count_container.setVisibility(View.VISIBLE);
                item_schedule_hot_count.setText(resources.getString(R.string
                                .home_item_schedule_count,
                        scheduleSize));
            } else {
                item_schedule_hot_count_container.setVisibility(View.INVISIBLE);
            }

            // A type above zero means a data state was reported; only type 2 with a non-empty game
            // list counts as normal data.
            int type = data.getDataType();
            if (type > 0) {
                List<GameItem> games = data.getScheduleGames();
                if (type == 2 && games != null && !games
                        .isEmpty()) {
                    // 数据正常
                    data_warning_tip.setVisibility(View.GONE);
                    // Binds the games and starts the timed refresh cycle.
                    refreshCompetitionList();
                } else {
                    // 显示警告信息
                    data_warning_tip.setVisibility(View.VISIBLE);
                    // Stops the refresh cycle so a later message cannot re-show cards over the
                    // warning.
                    refreshHandler.removeCallbacksAndMessages(null);
                    // Hides the cards but leaves the warning tip as it was and does not cancel a
                    // pending refresh.
                    hideAllItems();
                }
            } else {
                // 隐藏所有的item
                hideAllItems();
            }
        }
    }

    private void hideAllItems() {
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            itemViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Fills game card i from games[i] in list order, then hides the cards past the list's end.
     * Every child view is set visible first because earlier binds may have hidden some of them.
     */
    public void bindGames(List<GameItem> games) {
        if (games != null && !games.isEmpty()) {
            // 数据不为空
            final int size = games.size();
            for (int i = 0; i < size; i++) {

                // Each card position uses its own entry in itemDetailViews, so a card's child
                // views are never shared with another card.
                Context context = itemView.getContext();
                itemViews.get(i).setVisibility(View.VISIBLE);

                final GameItem gameItem = games.get(i);
                List<View> views = itemDetailViews.get(i);

                // item子布局控件
                TextView itemScheduleTitle = (TextView) views.get(0);
                itemScheduleTitle.setVisibility(View.VISIBLE);
                TextView gamePlayState = (TextView) views.get(1);
                gamePlayState.setVisibility(View.VISIBLE);
                TextView homeTeamName = (TextView) views.get(2);
                homeTeamName.setVisibility(View.VISIBLE);
                AsyncImageView homeTeamIcon = (AsyncImageView) views.get(3);
                homeTeamIcon.setVisibility(View.VISIBLE);
                TextView itemScheduleScore = (TextView) views.get(4);
                itemScheduleScore.setVisibility(View.VISIBLE);
                AsyncImageView guestTeamIcon = (AsyncImageView) views.get(5);
                guestTeamIcon.setVisibility(View.VISIBLE);
                TextView guestTeamName = (TextView) views.get(6);
                guestTeamName.setVisibility(View.VISIBLE);
                TextView itemScheduleSubscribeTitle = (TextView) views.get(7);
                itemScheduleSubscribeTitle.setVisibility(View.VISIBLE);
                ImageView sportTypeIcon = (ImageView) views.get(8);
                sportTypeIcon.setVisibility(View.VISIBLE);
                AsyncImageView payBadgeImg = (AsyncImageView)views.get(9);
                payBadgeImg.setVisibility(View.VISIBLE);
                // Clears any badge left from a previous bind; only the live and replay states set
                // a new one.
                payBadgeImg.setImageDrawable(null);

                // The state comes from start and end times, so the same game can move from 11 to
                // 12 to 13 across timed refreshes.
                int state = MatchStatusUtil.getMatchStatus(gameItem.startTime, gameItem.endTime);
                // Set only for the not-started state; it forces the score to show VS.
                boolean isBackState = false;

                // Stays empty for the default state or a start time of zero or less, leaving only
                // the competition name in the title.
                String time = "";
                gamePlayState.setVisibility(View.VISIBLE);
                switch (state) {
                    // not started yet
                    case 11: {
                        gamePlayState.setText(R.string.schedule_status_prospect);
                        gamePlayState.setBackgroundResource(R.drawable
                                .shape_home_three_schedule_status_bg1);

                        if (gameItem.startTime > 0) {
                            // The flag picks the formatter with or without the detailed time part.
                            if (AppConfig2.useMatchTag) {
                                time = DateFormatUtil.getTimeInChineseShowText2(gameItem.startTime);
                            } else {
                                time = DateFormatUtil.getTimeInChineseShowText2NoDetailTime(gameItem.startTime);
                            }
                        }

                        isBackState = true;
                    }
                    break;
                    // live
                    case 12: {
                        // With the match-tag flag the state view shows only the tag drawable and
                        // the title shows the start time in hours and minutes.
                        if (AppConfig2.useMatchTag) {
                            gamePlayState.setText("");
                            gamePlayState.setBackgroundResource(R.drawable.tag_state_match);

                            if (gameItem.startTime > 0) {
                                time = DateFormatUtil.getTimeHHMMShowText(gameItem.startTime);
                            }
                        } else {
                            gamePlayState.setText("播放中");
                            gamePlayState.setBackgroundResource(R.drawable
                                    .text_view_schedule_status_green_sel);
                            // Also widens the state view through its layout params; this width
                            // persists on the reused view.
                            gamePlayState.getLayoutParams().width = SizeUtil.getInstance(context).scale(108);
                        }
                        //显示收费角标
                        payBadgeImg.setVisibility(View.VISIBLE);
                        payBadgeImg.setImageResource(PayUtils.getPayBadgeRes(gameItem.livePayBadge));
                    }
                    break;
                    // replay
                    case 13: {
                        gamePlayState.setText(R.string.schedule_status_rewatch);
                        gamePlayState.setBackgroundResource(R.drawable.shape_home_three_schedule_status_bg1);
                        payBadgeImg.setVisibility(View.VISIBLE);
                        payBadgeImg.setImageResource(PayUtils.getPayBadgeRes(gameItem.lookBackPayBadge));
                        if (gameItem.startTime > 0) {
                            if (AppConfig2.useMatchTag) {
                                time = DateFormatUtil.getTimeInChineseShowText2(gameItem.startTime);
                            } else {
                                time = DateFormatUtil.getTimeInChineseShowText2NoDetailTime(gameItem.startTime);
                            }
                        }
                    }
                    break;
                    default: {
                        // do nothing
                    }
                }

                // The competition name and the state-dependent time are joined by the title format
                // string.
                String matchName = gameItem.competition;
                String itemTitle = String.format(itemView.getResources().getString(R.string
                        .format_item_schedule_title), matchName, time);
                itemScheduleTitle.setText(itemTitle);

                //体育赛事类型标志
                sportTypeIcon.setVisibility(View.VISIBLE);

                // Team rows need both names; otherwise the card falls back to the game title in
                // the subscribe view.
                if (!TextUtils.isEmpty(gameItem.homeTeamName) &&
                        !TextUtils.isEmpty(gameItem.guestTeamName)) {
                    // homeTeam and guestTeam is not empty
                    homeTeamName.setVisibility(View.VISIBLE);
                    homeTeamIcon.setVisibility(View.VISIBLE);
                    itemScheduleScore.setVisibility(View.VISIBLE);
                    guestTeamIcon.setVisibility(View.VISIBLE);
                    guestTeamName.setVisibility(View.VISIBLE);
                    itemScheduleSubscribeTitle.setVisibility(View.GONE);

                    // Cached team icons, keyed by team name, override the game's badge URLs. This
                    // writes into the GameItem itself, so the change persists in the wrapper's
                    // list.
                    TeamIcons allTeamIcons = CacheUtil.getTeamIcons();
                    if (allTeamIcons != null) {
                        if (allTeamIcons.getTeamicons().get(gameItem.homeTeamName) != null) {
                            gameItem.homeTeamBadgeUrl = allTeamIcons.getTeamicons().get
                                    (gameItem.homeTeamName).thumbUrl;
                        }

                        if (allTeamIcons.getTeamicons().get(gameItem.guestTeamName) != null) {
                            gameItem.guestTeamBadgeUrl = allTeamIcons.getTeamicons().get
                                    (gameItem.guestTeamName).thumbUrl;
                        }
                    }
                    homeTeamName.setText(gameItem.homeTeamName);
                    // Falls back to the default logo drawable when the URL gives no image.
                    homeTeamIcon.setImageUrl(gameItem.homeTeamBadgeUrl, R.drawable
                            .icon_default_logo);

                    // Example: scores "2" and "1" show "2-1"; an empty score or a not-started game
                    // shows "VS". ParseUtil.parseInt gets a default of 0, so a non-numeric score
                    // shows as 0.
                    String score;
                    if (isBackState) {
                        score = "VS";
                    } else {
                        if (TextUtils.isEmpty(gameItem.homeTeamScore)
                                || TextUtils.isEmpty(gameItem.guestTeamScore)) {
                            score = "VS";
                        } else {
                            score = ParseUtil.parseInt(gameItem.homeTeamScore, 0) + "-" + ParseUtil
                                    .parseInt(gameItem.guestTeamScore, 0);
                        }
                    }
                    itemScheduleScore.setText(score);

                    guestTeamIcon.setImageUrl(gameItem.guestTeamBadgeUrl, R.drawable
                            .icon_default_logo);
                    guestTeamName.setText(gameItem.guestTeamName);
                } else {
                    // invisible team name and icon
                    homeTeamName.setVisibility(View.GONE);
                    homeTeamIcon.setVisibility(View.GONE);
                    itemScheduleScore.setVisibility(View.GONE);
                    guestTeamIcon.setVisibility(View.GONE);
                    guestTeamName.setVisibility(View.GONE);
                    itemScheduleSubscribeTitle.setVisibility(View.VISIBLE);
                    itemScheduleSubscribeTitle.setText(gameItem.title);
                }

                // Reads the holder's current item data, so onBindData must have set it before
                // games are bound.
                HomeScheduleDataWrapper scheduleData = getItemData();
                HomeNavigationScreenItemDetailDataBean detailBean = scheduleData.getDetailBean(0);

                // An exposure is sent for each game bound, on every bind, including each timed
                // refresh.
                sendHomeScheduleExposure(scheduleData
                        , detailBean, gameItem, scheduleData.getData().getBlock_id(),
                        scheduleData.getData().getContentType());
            }

            // Hides the unused cards; for example, two games leave only card index 2 hidden.
            if (size < 3) {
                for (int i = size; i < 3; i++) {
                    itemViews.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the shared focus or normal state first, then card-specific effects; the entrance
     * card passes no pay badge.
     */
    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        if (hasFocus) {
            focusStatus(itemView);
        } else {
            normalStatus(itemView);
        }

        if (itemView.getId() == R.id.schedule_item_one) {
            onFocus(itemView, focusBorderOne, null, payBadgeOne, null, shimmerOne, hasFocus);
        } else if (itemView.getId() == R.id.schedule_item_two) {
            onFocus(itemView, focusBorderTwo, null, payBadgeTwo, null, shimmerTwo, hasFocus);
        } else if (itemView.getId() == R.id.schedule_item_three) {
            onFocus(itemView, focusBorderThree, null, payBadgeThree, null, shimmerThree, hasFocus);
        } else if (itemView.getId() == R.id.all_schedule_item) {
            onFocus(itemView, focusBorderAll, null, null, null, shimmerAll, hasFocus);
        }
    }

    /**
     * With no network and an activity context, shows the network dialog whose retry runs this same
     * click again. Without an activity context the click proceeds even when offline.
     */
    @Override
    public void onClick(final View itemView) {
        Context context = itemView.getContext();
        // check net work state
        if (!NetworkUtil2.isNetworkAvailable(context) && context instanceof BaseActivity) {
            ((BaseActivity) context).showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    onClick(itemView);
                }
            }, null);
        } else {
            HomeScheduleDataWrapper scheduleData = getItemData();

            // One timestamp is shared by the open action and its click log so both record the same
            // time.
            long actionTime = System.currentTimeMillis();
            final int id = itemView.getId();

            // Each game card opens the game at its own index; the card is visible only when
            // bindGames found a game at that index.
            if (id == R.id.schedule_item_one) {
                // item1 of three games
                openGame(scheduleData, context, 0, actionTime);
                onSendScheduleItemClickBipLog(context, 0, actionTime, scheduleData);
            } else if (id == R.id.schedule_item_two) {
                // item2 of three games
                openGame(scheduleData, context, 1, actionTime);
                onSendScheduleItemClickBipLog(context, 1, actionTime, scheduleData);
            } else if (id == R.id.schedule_item_three) {
                // item3 of three games
                openGame(scheduleData, context, 2, actionTime);
                onSendScheduleItemClickBipLog(context, 2, actionTime, scheduleData);
            } else if (id == R.id.all_schedule_item) {
                // all item card
                HomeNavigationScreenItemDetailDataBean detailBean = null;
                if (scheduleData != null && scheduleData.getData() != null && scheduleData
                        .getData().getList_block_element() != null && !scheduleData.getData()
                        .getList_block_element().isEmpty()) {
                    detailBean = scheduleData.getData().getList_block_element().get(0);
                }

                clickItem(itemView.getContext(), detailBean, actionTime);
                // Index 3 marks the entrance card in the click log, after the game indexes 0 to 2.
                onSendScheduleItemClickBipLog(context, 3, actionTime, scheduleData);
            }
        }
    }

    /**
     * Opens the detail page for the game at the given index; the source type is HOME when
     * getActivityType() is 1 and COMPETE otherwise.
     */
    private void openGame(HomeScheduleDataWrapper scheduleData, Context context, int index,
                          long actionTime) {
        if (scheduleData.getScheduleGames() != null && !scheduleData.getScheduleGames().isEmpty
                ()) {
            // Throws if index is at or past the list size; callers rely on hidden cards to avoid
            // that.
            GameItem gameItem = scheduleData.getScheduleGames().get(index);

            PlayVideoUtil.playOnDetailPage(context, gameItem,
                    getActivityType() == 1 ? BipDetailKeyLog.FROME_TYPE.HOME : BipDetailKeyLog.FROME_TYPE
                            .COMPETE, actionTime);
        }
    }

    /**
     * Rebinds the current games and schedules the next refresh; also called from RefreshHandler,
     * which makes it a repeating cycle.
     */
    public void refreshCompetitionList() {
        List<GameItem> games = getItemData().getScheduleGames();

        bindGames(games);

        if (games != null) {
            // Clearing first keeps at most one refresh message pending.
            refreshHandler.removeCallbacksAndMessages(null);

            // A delay of 0 or -1 schedules nothing and ends the cycle.
            long refreshTime = computeRefreshDelay(games);
            TLog.d("refreshCompetitionList refreshTime:" + refreshTime);
            if (refreshTime > 0) {
                refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(),
                        refreshTime);
            }
        }

    }

    /**
     * Returns milliseconds until the nearest upcoming start or end among the games, or -1 if none
     * is upcoming or games is null. Example with now = 1000: games starting at 1500 and ending at
     * 5000, and starting at 800 and ending at 3000, give start deltas 500 and -200 and end deltas
     * 4000 and 2000, so startTime = 500, endTime = 2000 and the result is 500.
     */
    public long computeRefreshDelay(List<GameItem> games) {
        if(games == null)
            return -1;

        long startTime = -1;
        long endTime = -1;
        long nowTime = DateUtils2.currentTimeMillis();

        for (GameItem item : games) {
            // Negative deltas are past times and ignored; a delta of exactly 0 is kept.
            long startTempTime = item.startTime - nowTime;

            if (startTempTime >= 0) {
                // -1 means no start found yet; otherwise the smaller delta wins.
                if (startTime < 0) {
                    startTime = startTempTime;
                } else if (startTime >= startTempTime) {
                    startTime = startTempTime;
                }
            }

            // End deltas are tracked the same way, independently of starts.
            long endTempTime = item.endTime - nowTime;

            if (endTempTime >= 0) {
                if (endTime < 0) {
                    endTime = endTempTime;
                } else if (endTime >= endTempTime) {
                    endTime = endTempTime;
                }
            }

            TLog.d("refreshCompetitionList-------------------------------------------------------");
            TLog.d("refreshCompetitionList item.startTime: " + item.startTime + " item.endTime: " +
                    item.endTime + " nowTime: " + nowTime);
            TLog.d("refreshCompetitionList startTime: " + startTime + " startTempTime: " + startTempTime
                    + " endTime: " + endTime + " endTempTime " + endTempTime);
            TLog.d("refreshCompetitionList-------------------------------------------------------");
        }

        // Cases: only a start found returns it; only an end found returns the end (every game has
        // started); both found return the smaller; neither found returns -1.
        if (startTime != -1 || endTime != -1) {
            if (startTime < 0 || endTime != -1) {
                if (startTime == -1 && endTime >= 0) {
                    // 比赛正在进行比赛以把开赛时间任务从队列里面删除
                    startTime = endTime;
                } else {
                    startTime = Math.min(startTime, endTime);
                }
            }
        }

        return startTime;
    }

    /**
     * 第一场开始时间、进度变化,刷新当前赛程列表, 先判断，存在比赛，再进行刷新
     */
    static class RefreshHandler extends Handler {

        /**
         * The weak reference keeps a pending delayed message from holding the holder in memory.
         */
        private WeakReference<HomeSchedulesHolder> holderRef;

        /**
         * The no-argument Handler constructor binds to the Looper of the thread creating the
         * holder, so refreshes run on that thread.
         */
        public RefreshHandler(HomeSchedulesHolder itemHolder) {
            holderRef = new WeakReference<>(itemHolder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Does nothing if the holder has already been collected.
            if (holderRef != null && holderRef.get() != null) {
                HomeSchedulesHolder holder = holderRef.get();
                holder.refreshCompetitionList();
            }
        }
    }
}
