/*
 * Drives the home-screen schedule block, which has an entrance card plus up to three game cards.
 * The constructor wires the focus and click listeners and caches each card's child views in a
 * fixed index order that renderGames reads back by position. bindItem fills the header and count,
 * then either hides the cards or calls refreshSchedules, which renders the games from getData2()
 * and queues a delayed message on ScheduleRefreshHandler. That message calls refreshSchedules
 * again, so the delay from computeRefreshDelay keeps re-rendering as games start or end.
 * onRecycled cancels the pending message, and clicks start a game or open the full schedule.
 */
package com.zalnera.atv.sports.activity.home.holder;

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

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.template.ExtraReader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页赛程的View
 */
public class HomeSchedulesHolder extends HomeBaseHolder<HomeScheduleDataWrapper>
        implements View.OnFocusChangeListener, View.OnClickListener {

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

    @BindView(R.id.schedules_bg)
    View schedulesBg;

    /**
     * One handler per holder, and refreshSchedules clears its queue before posting, so at most one
     * refresh message from that path is pending.
     */
    private ScheduleRefreshHandler refreshHandler = new ScheduleRefreshHandler(this);

    /**
     * Instance initializers run after super(view) returns, so these lookups need the card fields
     * to be assigned by then. They cache each card's focus border and pay badge for onFocusChange.
     */
    protected View focusBorderOne = itemOne.findViewById(ViewIdConstants.focus_border);
    protected View focusBorderTwo = itemTwo.findViewById(ViewIdConstants.focus_border);
    protected View focusBorderThree = itemThree.findViewById(ViewIdConstants.focus_border);
    protected View focusBorderAll = all_schedule_item.findViewById(ViewIdConstants.focus_border);
    protected AsyncImageView payBadgeOne = itemOne.findViewById(ViewIdConstants.pay_badge_image_view);
    protected AsyncImageView payBadgeTwo = itemTwo.findViewById(ViewIdConstants.pay_badge_image_view);
    protected AsyncImageView payBadgeThree = itemThree.findViewById(ViewIdConstants.pay_badge_image_view);

    /**
     * Registers this holder as the focus and click listener of all four cards. It builds itemViews
     * and itemDetailViews so that index i in both refers to the same card.
     */
    public HomeSchedulesHolder(View view) {
        super(view);
        all_schedule_item.setOnFocusChangeListener(this);
        itemOne.setOnFocusChangeListener(this);
        itemTwo.setOnFocusChangeListener(this);
        itemThree.setOnFocusChangeListener(this);

        all_schedule_item.setOnClickListener(this);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);

        itemViews = new ArrayList<>(3);
        itemViews.add(itemOne);
        itemViews.add(itemTwo);
        itemViews.add(itemThree);

        itemDetailViews = new ArrayList<>(3);
        // The add order below fixes the indexes renderGames casts from: 0 title, 1 play state, 2
        // and 3 home name and icon, 4 score, 5 and 6 away icon and name, 7 subscribe title, 8
        // sport icon, 9 pay badge. Changing one side without the other breaks those casts.
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);

            final TextView item_schedule_title = itemView.findViewById(ViewIdConstants.item_schedule_title);
            final TextView item_schedule_play_state = itemView.findViewById(ViewIdConstants.item_schedule_play_state);
            final TextView item_schedule_team_name_one = itemView.findViewById(ViewIdConstants.item_schedule_team_name_one);
            final AsyncImageView item_schedule_team_icon_one = itemView.findViewById(ViewIdConstants.item_schedule_team_icon_one);
            final TextView item_schedule_score = itemView.findViewById(ViewIdConstants.item_schedule_score);
            final AsyncImageView item_schedule_team_icon_two = itemView.findViewById(ViewIdConstants.item_schedule_team_icon_two);
            final TextView item_schedule_team_name_two = itemView.findViewById(ViewIdConstants.item_schedule_team_name_two);
            final TextView item_schedule_subscribe_title = itemView.findViewById(ViewIdConstants.item_schedule_subscribe_title);
            final ImageView item_sport_type_icon = itemView.findViewById(ViewIdConstants.item_sport_type_icon);
            final AsyncImageView pay_badge_image_view = itemView.findViewById(ViewIdConstants.pay_badge_image_view);

            List<View> detailView = new ArrayList<>();
            detailView.add(item_schedule_title);
            detailView.add(item_schedule_play_state);
            detailView.add(item_schedule_team_name_one);
            detailView.add(item_schedule_team_icon_one);
            detailView.add(item_schedule_score);
            detailView.add(item_schedule_team_icon_two);
            detailView.add(item_schedule_team_name_two);
            detailView.add(item_schedule_subscribe_title);
            detailView.add(item_sport_type_icon);
            detailView.add(pay_badge_image_view);

            itemDetailViews.add(detailView);
        }

        // On this platform none of the four cards can take focus, so focus-driven styling does not
        // apply to them, while their click listeners stay registered.
        if (SportIds.isPlatform157()) {
            all_schedule_item.setFocusable(false);
            itemOne.setFocusable(false);
            itemTwo.setFocusable(false);
            itemThree.setFocusable(false);
        }

    }

    @Override
    public void onRecycled() {
        // Passing null removes every pending message, so a recycled holder stops re-rendering from
        // the timer.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Re-renders from the wrapper that getData2() currently returns. For a non-null list, it
     * replaces any pending refresh with one timed for the next start or end. A delay of 0 or -1
     * queues nothing, so the chain stops until bindItem runs again, and a null list leaves any
     * earlier message in place.
     */
    public void refreshSchedules() {
        List<GameItem> schedulesData = getData2().getScheduleGames();
        renderGames(schedulesData);
        if (schedulesData != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            long refreshTime = computeRefreshDelay(schedulesData);
            LogUtils2.logDebug("refreshCompetitionList refreshTime:" + refreshTime);
            if (refreshTime > 0) {
                refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(), refreshTime);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Each click re-reads the bound wrapper and takes one nowTime that the launch and the
        // report share. When offline with a BaseActivity context, a network dialog is shown, and
        // confirming replays this same click, which shows the dialog again if still offline. With
        // any other context the click goes ahead offline.
        final Context context = v.getContext();

        if (!NetworkUtil2.isNetworkAvailable(context) && context instanceof BaseActivity) {
            ((BaseActivity) context)
                    .showNetDialog(new DialogUtils.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            HomeSchedulesHolder.this.onClick(v);
                        }
                    }, null);
            return;
        }

        HomeScheduleDataWrapper dataWrapper = getData2();
        long nowTime = System.currentTimeMillis();

        // Cards one to three map to game indexes 0 to 2, and the entrance card reports index 3.
        if (v.getId() == ViewIdConstants.schedule_item_one) {
            jumpToGame(dataWrapper, context, 0, nowTime);
            reportScheduleExposure(context, 0, nowTime, dataWrapper);
        } else if (v.getId() == ViewIdConstants.schedule_item_two) {
            jumpToGame(dataWrapper, context, 1, nowTime);
            reportScheduleExposure(context, 1, nowTime, dataWrapper);
        } else if (v.getId() == ViewIdConstants.schedule_item_three) {
            jumpToGame(dataWrapper, context, 2, nowTime);
            reportScheduleExposure(context, 2, nowTime, dataWrapper);
        } else if (v.getId() == ViewIdConstants.all_schedule_item) {
            // The entrance opens the detail page for the first block element, or passes null when
            // the wrapper, its data or the element list is missing or empty.
            HomeNavigationScreenItemDetailDataBean hotBaseBean = null;

            if (dataWrapper != null
                    && dataWrapper.getData() != null
                    && dataWrapper.getData().getList_block_element() != null
                    && !dataWrapper.getData().getList_block_element().isEmpty()) {
                hotBaseBean = dataWrapper.getData().getList_block_element().get(0);
            }

            openDetailPage(v.getContext(), hotBaseBean, nowTime);

            reportScheduleExposure(context, 3, nowTime, dataWrapper);

        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus restores the layout; gaining focus goes through prepareView.
        if (hasFocus) {
            prepareView(v);
        } else {
            ItemViewHolder.applyLayout(v);
        }

        // Each game card styles its own cached border and badge; the entrance card has no badge,
        // so null is passed for it.
        if (v.getId() == ViewIdConstants.schedule_item_one) {
            updateFocusStyle(v, focusBorderOne, null,
                    payBadgeOne, null, null, hasFocus);
        } else if (v.getId() == ViewIdConstants.schedule_item_two) {
            updateFocusStyle(v, focusBorderTwo, null,
                    payBadgeTwo, null, null, hasFocus);
        } else if (v.getId() == ViewIdConstants.schedule_item_three) {
            updateFocusStyle(v, focusBorderThree, null,
                    payBadgeThree, null, null, hasFocus);
        } else if (v.getId() == ViewIdConstants.all_schedule_item) {
            updateFocusStyle(v, focusBorderAll, null,
                    null, null, null, hasFocus);
        }
    }

    @Override
    public void bindData(HomeScheduleDataWrapper data, int position, List<Object> payloads) {
        // Binding only renders. The timed refresh starts from bindItem.
        if (data == null) {
            return;
        }


        // renderGames returns at once for a null or empty list, so cards from an earlier bind stay
        // as they were; only bindItem hides them.
        List<GameItem> gameItems = data.getScheduleGames();
        renderGames(gameItems);
    }

    /**
     * 计算距下次刷新的时间，没有可用时间时返回-1
     */
    public long computeRefreshDelay(List<GameItem> gameItemList) {
        // Scans every game for the nearest future start and the nearest future end, measured from
        // now, and returns the smaller of the two; a delta of exactly 0 counts as future. With now
        // 1000 and games (1500, 5000) and (800, 2000), start deltas 500 and -200 give 500, end
        // deltas 4000 and 1000 give 1000, and 500 is returned.
        if (gameItemList == null) {
            return -1;
        }

        long nowTime = DateUtils2.currentTimeMillis();
        long startTime = -1;
        long startTempTime;
        long endTime = -1;
        long endTempTime;

        for (final GameItem item : gameItemList) {

            startTempTime = item.startTime - nowTime;

            // 开始时间比现在小的话，就不取值了
            if (startTempTime >= 0) {
                // startTime < 0 means nothing has been found yet, so the first future delta is
                // always taken, and later ones replace it only when they are not larger.
                if (startTime < 0 || startTime >= startTempTime) {
                    startTime = startTempTime;
                }
            }

            endTempTime = item.endTime - nowTime;

            // 结束时间比现在小的话，就不取值了
            if (endTempTime >= 0) {
                if (endTime < 0 || endTime >= endTempTime) {
                    endTime = endTempTime;
                }
            }
            LogUtils2.logDebug("refreshCompetitionList-------------------------------------------------------");
            LogUtils2.logDebug("refreshCompetitionList item.startTime: " + item.startTime + " item.endTime: " + item.endTime + " nowTime: " + nowTime);
            LogUtils2.logDebug("refreshCompetitionList startTime: " + startTime + " startTempTime: " + startTempTime + " endTime: " + endTime + " endTempTime " + endTempTime);
            LogUtils2.logDebug("refreshCompetitionList-------------------------------------------------------");
        }

        // 没有结果
        if (startTime == -1 && endTime == -1) {
            return -1;
        }

        // 只有开始
        if (startTime >= 0 && endTime == -1) {
            return startTime;
        }

        // 只有结束
        if (startTime == -1 && endTime >= 0) {
            return endTime;
        }

        // 都有
        return Math.min(startTime, endTime);
    }

    @Override
    public void bindItem(HomeScheduleDataWrapper data, int position) {
        if (data == null) {
            return;
        }

        Context context = itemView.getContext();
        Resources resources = context.getResources();

        // getData() is dereferenced without a check, so a non-null wrapper must carry data here.
        List<HomeNavigationScreenItemDetailDataBean> listBlockElements = data.getData().getList_block_element();

        String defaultTitle = resources.getString(TextResourceIds.home_item_schedule_entrance_title_all);
        // Both branches show the first element's title; the resource default is used only when
        // there is no element.
        if (listBlockElements != null && !listBlockElements.isEmpty()) {
            String title = listBlockElements.get(0).getElement_title();
            if (defaultTitle.equals(title)) {
                item_schedule_entrance.setText(defaultTitle);
            } else {
                item_schedule_entrance.setText(title);
            }

        } else {
            item_schedule_entrance.setText(defaultTitle);
        }

        // 赛程数量
        int count = data.getAllSize();

        // INVISIBLE rather than GONE keeps the count's space in the layout when the count is zero
        // or below.
        if (count > 0) {
            item_schedule_hot_count_container.setVisibility(View.VISIBLE);
            item_schedule_hot_count.setText(resources.getString(TextResourceIds.home_item_schedule_count, count));
        } else {
            item_schedule_hot_count_container.setVisibility(View.INVISIBLE);
        }

        int data_type = data.getDataType();
        // Only type 2 with at least one game shows cards and starts the refresh chain. Any other
        // positive type shows the warning tip, cancels pending refreshes and hides the cards. A
        // type of 0 or below hides the cards but leaves the tip's visibility and any pending
        // refresh untouched.
        if (data_type > 0) {
            List<GameItem> scheduleGames = data.getScheduleGames();
            // 显示赛程
            if (data_type == 2 && scheduleGames != null && !scheduleGames.isEmpty()) {
                data_warning_tip.setVisibility(View.GONE);

                refreshSchedules();
            } else {
                data_warning_tip.setVisibility(View.VISIBLE);
                refreshHandler.removeCallbacksAndMessages(null);
                hideItems();
            }
        } else {
            hideItems();
        }
    }

    /**
     * Hides the three game cards; the entrance card is not in itemViews and stays as it is.
     */
    private void hideItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Both lists are filled once in the constructor: three cards here, and ten child views per
     * card in itemDetailViews.
     */
    List<View> itemViews;
    List<List<View>> itemDetailViews;

    /**
     * Fills card i from game i, so itemViews must hold a card for every game in the list; cards
     * past the list size are hidden at the end. It writes back into each GameItem (the show-status
     * fallback and the badge URLs), so later renders see the changed values.
     */
    public void renderGames(final List<GameItem> gameItems) {
        if (gameItems == null || gameItems.isEmpty()) {
            return;
        }

        final int size = gameItems.size();
        for (int i = 0; i < size; i++) {
            // This reads the holder's own itemView field, because the local itemView declared just
            // below is not yet in scope.
            Context context = itemView.getContext();
            View itemView = itemViews.get(i);
            itemView.setVisibility(View.VISIBLE);
            GameItem gameItem = gameItems.get(i);

            // Falls back to the program status text when the match has none, and changes the item
            // itself.
            if (TextUtils.isEmpty(gameItem.matchShowStatus) && !TextUtils.isEmpty(gameItem.programShowStatus)) {
                gameItem.matchShowStatus = gameItem.programShowStatus;
            }

            List<View> detailView = itemDetailViews.get(i);

            // 标题
            final TextView item_schedule_title = (TextView) detailView.get(0);
            item_schedule_title.setVisibility(View.VISIBLE);

            // 播放状态
            final TextView play_status = (TextView) detailView.get(1);
            play_status.setVisibility(View.VISIBLE);

            // 主队的名称
            final TextView team_name_one = (TextView) detailView.get(2);
            team_name_one.setVisibility(View.VISIBLE);

            // 主队的图标
            final AsyncImageView team_icon_one = (AsyncImageView) detailView.get(3);
            team_icon_one.setVisibility(View.VISIBLE);

            // 比分/VS
            final TextView vs_score = (TextView) detailView.get(4);
            vs_score.setVisibility(View.VISIBLE);

            // 客队的图标
            final AsyncImageView team_icon_two = (AsyncImageView) detailView.get(5);
            team_icon_two.setVisibility(View.VISIBLE);

            // 客队的名称
            final TextView team_name_two = (TextView) detailView.get(6);
            team_name_two.setVisibility(View.VISIBLE);

            // 预约标题
            final TextView subscribe_title = (TextView) detailView.get(7);
            subscribe_title.setVisibility(View.VISIBLE);

            // 竞技项目的图标
            final ImageView sport_type_icon = (ImageView) detailView.get(8);
            sport_type_icon.setVisibility(View.VISIBLE);

            // 角标
            final AsyncImageView pay_badge_image_view = (AsyncImageView) detailView.get(9);
            pay_badge_image_view.setVisibility(View.VISIBLE);
            // Cleared first because only the playing and replay states set a badge; a not-started
            // card would otherwise keep an image from an earlier render.
            pay_badge_image_view.setImageDrawable(null);

            // The time label prefers matchTimeCompare when it is non-zero, but whether any time
            // shows is still gated on startTime > 0 below.
            long startTimeOrMatchTimeCompare = gameItem.matchTimeCompare != 0 ?
                    gameItem.matchTimeCompare : gameItem.startTime;

            // 未开始
            final int STATUS_PLAYING_PRE = 11;
            // 播放中
            final int STATUS_PLAYING = 12;
            // 回放
            final int STATUS_PLAYING_BACK = 13;

            // If the resulting value matches none of the three cases, no branch of the switch
            // runs: the time stays empty and the label keeps its earlier text and background.
            int status = 0;//播放状态

            // A type 1 item with a non-empty matchStatus takes its state from that code, and any
            // unknown code is treated as replay. Every other item derives its state from its start
            // and end times through MatchStatusUtil.
            boolean bCalcStatus = true;
            if (gameItem.type == 1) {
                if (!TextUtils.isEmpty(gameItem.matchStatus)) {
                    bCalcStatus = false;
                    switch (gameItem.matchStatus) {
                        // 未开始
                        case "0":
                            status = STATUS_PLAYING_PRE;
                            break;
                        // 正在进行中
                        case "1":
                            status = STATUS_PLAYING;
                            break;
                        // 已经结束
                        case "2":
                            status = STATUS_PLAYING_BACK;
                            break;
                        default:
                            status = STATUS_PLAYING_BACK;
                            break;
                    }
                }
            }

            if (bCalcStatus) {
                status = MatchStatusUtil.computeMatchStatus(gameItem.startTime, gameItem.endTime);
            }

            play_status.setVisibility(View.VISIBLE);

            String time = "";
            switch (status) {
                case STATUS_PLAYING:
                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageResource(CornerUtil.getCornerDrawable(gameItem.livePayBadge));
                    // In testing mode a live card shows the item's status text and a time from
                    // formatHourMinuteShort. Otherwise a fixed label is shown with its width set
                    // to 108 scaled pixels, and no time is shown.
                    if (PlaybackFlags.testingMode) {
                        play_status.setText(gameItem.matchShowStatus);
                        play_status.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg);
                        if (gameItem.startTime > 0) {
                            time = DateTimeUtils.formatHourMinuteShort(startTimeOrMatchTimeCompare);
                        }
                    } else {
                        play_status.setText("播放中");
                        play_status.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg);
                        play_status.getLayoutParams().width = SizeUtil.getInstance(context)
                                .scaleWidthPx(108);
                    }
                    break;

                case STATUS_PLAYING_PRE:
                    play_status.setText(gameItem.matchShowStatus);
                    play_status.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg1);
                    if (gameItem.startTime > 0) {
                        time = PlaybackFlags.testingMode ?
                                DateTimeUtils.formatMonthDayHourMinute(startTimeOrMatchTimeCompare) :
                                DateTimeUtils.formatMonthDayChineseShort(startTimeOrMatchTimeCompare);
                    }
                    break;

                case STATUS_PLAYING_BACK:
                    // 展示回放
                    play_status.setText(gameItem.matchShowStatus);
                    play_status.setBackgroundResource(SportsDrawables.shape_home_three_schedule_status_bg1);

                    pay_badge_image_view.setVisibility(View.VISIBLE);
                    pay_badge_image_view.setImageResource(CornerUtil.getCornerDrawable(gameItem.lookBackPayBadge));

                    if (gameItem.startTime > 0) {
                        time = PlaybackFlags.testingMode ?
                                DateTimeUtils.formatMonthDayHourMinute(startTimeOrMatchTimeCompare) :
                                DateTimeUtils.formatMonthDayChineseShort(startTimeOrMatchTimeCompare);
                    }
                    break;
            }

            // 标题：内容
            String formatTitle = this.itemView.getResources().getString(TextResourceIds.format_item_schedule_title);
            String title = String.format(formatTitle, gameItem.competition, time);

            item_schedule_title.setText(title);

            sport_type_icon.setVisibility(View.VISIBLE);

            // The team row needs both names; otherwise the card shows the game title in the
            // subscribe line instead.
            if (!TextUtils.isEmpty(gameItem.homeTeamName) && !TextUtils.isEmpty(gameItem.guestTeamName)) {
                team_name_one.setVisibility(View.VISIBLE);
                team_icon_one.setVisibility(View.VISIBLE);
                vs_score.setVisibility(View.VISIBLE);
                team_icon_two.setVisibility(View.VISIBLE);
                team_name_two.setVisibility(View.VISIBLE);
                subscribe_title.setVisibility(View.GONE);

                // Cached team icons, keyed by team name, override the item's badge URLs when
                // present; a name missing from the cache keeps the URL the item already had.
                TeamIcons teamIcons = CacheUtil.getTeamIcons();
                if (teamIcons != null) {
                    if (teamIcons.getTeamicons().get(gameItem.homeTeamName) != null) {
                        gameItem.homeTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.homeTeamName).thumbUrl;
                    }
                    if (teamIcons.getTeamicons().get(gameItem.guestTeamName) != null) {
                        gameItem.guestTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.guestTeamName).thumbUrl;
                    }
                }

                team_name_one.setText(gameItem.homeTeamName);
                team_icon_one.setImageUrlWithPlaceholder(gameItem.homeTeamBadgeUrl, SportsDrawables.icon_default_logo);
                String desc = "VS";

                // 未开始以外的状态: 设置比分
                if (status != STATUS_PLAYING_PRE &&
                        (!TextUtils.isEmpty(gameItem.homeTeamScore) && !TextUtils.isEmpty(gameItem.guestTeamScore))) {
                    desc = ExtraReader.parseIntOr(gameItem.homeTeamScore, 0) + ":" + ExtraReader.parseIntOr(gameItem.guestTeamScore, 0);
                }

                vs_score.setText(desc);

                team_icon_two.setImageUrlWithPlaceholder(gameItem.guestTeamBadgeUrl, SportsDrawables.icon_default_logo);
                team_name_two.setText(gameItem.guestTeamName);

            } else {
                team_name_one.setVisibility(View.GONE);
                team_icon_one.setVisibility(View.GONE);
                vs_score.setVisibility(View.GONE);
                team_icon_two.setVisibility(View.GONE);
                team_name_two.setVisibility(View.GONE);

                subscribe_title.setVisibility(View.VISIBLE);

                subscribe_title.setText(gameItem.title);
            }

            // Runs once per rendered card on every render, including each timed refresh. It always
            // uses detail bean 0 and the block id and content type from the current wrapper.
            final HomeScheduleDataWrapper dataWrapper = getData2();

            reportGameClick(dataWrapper, dataWrapper.getDetailBean(0), gameItem,
                    dataWrapper.getData().getBlock_id(), dataWrapper.getData().getContentType());
        }

        // For example, one game leaves cards two and three GONE; with a full set of three, the
        // schedules background drawable is removed instead.
        if (size < 3) {
            for (int i = size; i < 3; i++) {
                itemViews.get(i).setVisibility(View.GONE);
            }
        } else {
            schedulesBg.setBackgroundDrawable(null);
        }

    }

    /**
     * Plays the game at the card's position, and a null or empty game list makes the click do
     * nothing. Page type 1 is logged as a home launch and any other type as a competition launch.
     */
    private void jumpToGame(final HomeScheduleDataWrapper dataWrapper, Context context,
                            int position, long nowTime) {
        // 有赛程数据时播放对应位置的比赛
        if (dataWrapper.getScheduleGames() == null || dataWrapper.getScheduleGames().isEmpty()) {
            return;
        }
        VideoLaunchUtil.playGameItem(context, dataWrapper.getScheduleGames().get(position),
                1 == getPageType() ? BipDetailKeyLog.FROME_TYPE.HOME
                        : BipDetailKeyLog.FROME_TYPE.COMPETE, nowTime);
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep the holder
     * reachable. The no-argument Handler uses the Looper of the thread that builds the holder.
     */
    static class ScheduleRefreshHandler extends Handler {

        private WeakReference<HomeSchedulesHolder> holderRef;

        public ScheduleRefreshHandler(HomeSchedulesHolder holder) {
            this.holderRef = new WeakReference<HomeSchedulesHolder>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the holder has been collected, the message is dropped and the chain ends;
            // otherwise refreshSchedules renders and queues the next message.
            if (holderRef != null && holderRef.get() != null) {
                holderRef.get().refreshSchedules();
            }
        }
    }

}
