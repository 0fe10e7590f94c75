/*
 * Shows a competition's games as a three-column grid of cards under a header button that opens the
 * full schedule screen. setData stores the game info, then passes the list to the adapter through
 * showItems and refreshes the header text. dispatchKeyEvent takes over left and right D-pad
 * presses. It uses canMoveLeft and canMoveRight to keep focus at a grid edge, and shakes the card
 * last recorded by onItemFocusChange. Item clicks start playback, and item and header clicks both
 * send statistics through reportClick, built from the stored game info. Only the one-argument
 * constructor inflates the layout and sets the context.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FixedGridLayoutManager;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScheduleGameView extends FrameLayout implements BaseRecyclerAdapter.OnItemEventListener{
    private View rootView;
    private TextView scheduleText;
    private LinearLayout scheduleContainer;
    private RecyclerView scheduleList;
    private TextView msgText;
    private ScheduleListAdapter adapter;
    /**
     * Held per instance. The last setData call on this view decides the header text and the
     * ids that reportClick sends.
     */
    private GameDetailBean.GameInfo gameInfo;
    /**
     * Set from onItemFocusChange and used only as the target of the edge shake in
     * dispatchKeyEvent.
     */
    private View focusedItemView;
    /**
     * Size of the last non-empty list given to showItems. An empty list leaves it unchanged, and
     * it picks which edge rule canMoveLeft and canMoveRight apply.
     */
    private int gameCount;

    private Context context;
    public AllScheduleGameView(@NonNull Context context) {
        super(context);
        // setupView runs before the context field is assigned. initViews uses its parameter, while
        // refreshScheduleText and setListBottomSpacing read the field later.
        setupView(context);
        this.context = context;
    }

    public AllScheduleGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This constructor neither inflates the layout nor stores the context, so every view field
        // stays null.
        super(context, attrs);
    }

    public AllScheduleGameView(@NonNull Context context, @Nullable AttributeSet attrs, int
        defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With a non-empty competition short name, the name is formatted into the competition schedule
     * string. Otherwise the generic all-schedule string is used. Nothing happens before the layout
     * is inflated.
     */
    private void refreshScheduleText() {

        if (scheduleText != null) {
            if(gameInfo != null && !TextUtils.isEmpty(gameInfo.competitionShortName)){
                String temp = String.format(context.getString(TextResourceIds.competition_schedule), gameInfo.competitionShortName);
                scheduleText.setText(temp);
            }else {
                String temp = context.getString(TextResourceIds.competition_all_schedule);
                scheduleText.setText(temp);
            }
        }
    }

    private void setupView(Context context) {
        rootView = FrameLayout.inflate(context, LayoutRes2.layout_all_schedule_game_view, this);
        initViews(context);
    }

    /**
     * Left and right are always consumed, on both key down and key up, so they never reach the
     * parent. On key down, if a focusable view lies in that direction, focus moves only when the
     * focused card is not an edge. For example, with 8 cards and focus on position 3, canMoveLeft
     * is true, so focus stays put. If nothing lies in that direction and the card is an edge, the
     * last focused card shakes instead. Other keys and actions fall through to the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        View leftNextView = FocusFinder.getInstance().findNextFocus(this, this.findFocus(), View.FOCUS_LEFT);
                        if (leftNextView != null) {
                            if (!canMoveLeft(event)) {
                                leftNextView.requestFocus();
                            }
                        } else {
                            if (canMoveLeft(event) && focusedItemView != null){
                                BounceAnimHelper.getInstance().playShake(focusedItemView, 4);
                            }
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        View rightNextView = FocusFinder.getInstance().findNextFocus(this, this.findFocus(), View.FOCUS_RIGHT);
                        if (rightNextView != null) {
                            if (!canMoveRight(event)) {
                                rightNextView.requestFocus();
                            }
                        } else {
                            if (canMoveRight(event) && focusedItemView != null){
                                BounceAnimHelper.getInstance().playShake(focusedItemView, 2);
                            }

                        }
                        return true;
                }
                break;
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // On key up, canMoveLeft and canMoveRight are only called and their
                        // results are ignored. The return value of true is what swallows the
                        // release.
                        View view = FocusFinder.getInstance().findNextFocus(this, this.findFocus(), View.FOCUS_LEFT);
                        if (view == null) {
                            canMoveLeft(event);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        View view1 = FocusFinder.getInstance().findNextFocus(this, this.findFocus(), View.FOCUS_RIGHT);
                        if (view1 == null) {
                            canMoveRight(event);
                        }
                        return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A null or empty list shows the message and hides the grid, keeping the previous gameCount
     * and adapter contents. Otherwise the count and items are replaced and the list is shown.
     */
    public void showItems(List<GameItem> gameItemList){
        if(gameItemList != null && gameItemList.size() > 0) {
            gameCount = gameItemList.size();
            adapter.setGameItems(gameItemList);
            // The adapter is pointed at position 0 only when a child of this view already holds
            // focus, so a refresh does not ask for focus while it is elsewhere on screen.
            boolean hasFocusedSubviews = (getFocusedChild() != null);
            if(hasFocusedSubviews){
                adapter.setAutoFocusEnabled(true);
                adapter.setFocusPosition(0);
            }
            msgText.setVisibility(GONE);
            scheduleList.setVisibility(VISIBLE);
        }else {
            msgText.setText("暂无数据");
            msgText.setVisibility(VISIBLE);
            scheduleList.setVisibility(GONE);
        }
    }

    /**
     * True when the focused item counts as a left edge. Above 6 items, every first-column position counts.
     * With 6 or fewer items the three-column grid has at most two rows, so positions 0 and 3
     * count; for example, 5 items lay out as [0,1,2] and [3,4].
     */
    public boolean canMoveLeft(KeyEvent keyEvent) {
        if(gameCount > 6){
            // For example, with 8 cards in rows [0,1,2], [3,4,5] and [6,7], positions 0, 3 and 6
            // are left edges.
            if(scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) % 3 == 0) {
                return true;
            } else {
                return false;
            }
        }else {
            if(scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) == 0){
                return true;
            }else if (scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) == 3){
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * True when the focused item counts as a right edge. Above 6 items, every third-column position
     * and the last position count. Otherwise position 2 (the end of the first row) or the last position counts; with 5
     * items that is 2 and 4.
     */
    public boolean canMoveRight(KeyEvent keyEvent) {
        if (gameCount > 6) {
            // With 8 cards in rows [0,1,2], [3,4,5] and [6,7], positions 2 and 5 match the column
            // test and 7 matches as the last card.
            if((scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) % 3 == 2)
                    || scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) == gameCount -1) {
                return true;
            } else {
                return false;
            }
        }else {
            // With 4 cards, laid out as [0,1,2] and [3], positions 3 (last) and 2 are right edges.
            // With 6 cards they are 5 and 2.
            if(scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) == gameCount -1){
                return true;
            }else if (scheduleList.getChildAdapterPosition(scheduleList.getFocusedChild()) == 2){
                return true;
            }else {
                return false;
            }
        }
    }


    /**
     * Wires the header click, the grid and the message text. The grid is created with three
     * columns, which is the column count that canMoveLeft and canMoveRight assume.
     */
    private void initViews(Context context) {
        scheduleText = rootView.findViewById(ViewIdConstants.btn_schedule);
        scheduleContainer = rootView.findViewById(ViewIdConstants.btn_schedule_container);
        scheduleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The competition-specific schedule opens only when the competition id, short name
                // and stage round id are all non-empty, though only the competition id is passed
                // on. Otherwise the general schedule opens.
                if(gameInfo != null && (!TextUtils.isEmpty(gameInfo.competitionId) && !TextUtils.isEmpty(gameInfo.competitionShortName)
                    && (!TextUtils.isEmpty(gameInfo.stageRoundId)))){
                    ScheduleAllActivity.startWithParams(v.getContext(), gameInfo.competitionId, null, "where_from_self");
                }else {
                    ScheduleAllActivity.start(v.getContext(), "where_from_self");
                }
                // Reported on either branch. Header clicks and item clicks send different event
                // ids.
                reportClick(AllScheduleGameView.this.context, "52000026");
            }
        });
        ImageView scheduleIcon = rootView.findViewById(ViewIdConstants.btn_schedule_icon);

        scheduleList = rootView.findViewById(ViewIdConstants.all_schedule_list);

        adapter = new ScheduleListAdapter(context, this);
        // Both spacings are scaleWidthPx(18) and the top is included, so each card gets that
        // offset on all four sides.
        AllScheduleListItemHolder.AllScheduleItemDecoration hSpaceDecoration = new AllScheduleListItemHolder.AllScheduleItemDecoration(context, SizeUtil.getInstance(context).scaleWidthPx(18), SizeUtil.getInstance(context).scaleWidthPx(18),true,false);
        scheduleList.addItemDecoration(hSpaceDecoration);
        scheduleList.setLayoutManager(new FixedGridLayoutManager(getContext(),3, RecyclerView.VERTICAL,false));
        scheduleList.setAdapter(adapter);


        msgText = rootView.findViewById(ViewIdConstants.tv_msg);
    }

    /**
     * Item clicks are acted on in ScheduleListAdapter.onItemClick, and this listener callback does
     * nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemFocusChange(View view, View view2, boolean b, int i, boolean b2) {
        // The first view argument is stored whatever the other arguments say.
        focusedItemView = view;
    }

    /**
     * Binds GameItem cards with a single view type, starts playback on click and reports the click
     * through its owning view.
     */
    private static class ScheduleListAdapter extends BaseRecyclerAdapter {
        /**
         * Kept alongside the base adapter's list so that onItemClick can map a position to its
         * GameItem. It is set only through setGameItems.
         */
        private List<GameItem> gameItems;

        private Map<String, String> extMap;

        private final AllScheduleGameView owner;

        public ScheduleListAdapter(Context context, OnItemEventListener listener) {
            super(context, listener);
            // The listener must be an AllScheduleGameView, or this cast throws. The owner is kept
            // so that onItemClick can call its reportClick.
            this.owner = (AllScheduleGameView) listener;
        }

        @Override
        public void onBindItem(ItemViewHolder vh, int position) {
            super.onBindItem(vh, position);
            // Extras are set after the base bind, on every holder at every position.
            vh.setExtras(extMap);
        }

        public void setGameItems(List<GameItem> items) {
            this.gameItems = items;
            // The same list reference is stored here and in the base adapter, so positions in both
            // refer to the same items.
            super.setItems(items);
        }

        /**
         * 控件点击事件，子类重写
         *
         * @param view
         * @param position
         */
        @Override
        protected void onItemClick(View view, int position) {
            // Position indexes gameItems, so the list must have been supplied through setGameItems.
            GameItem item = gameItems.get(position);
            // The game is launched with the detail-page source type and the current time.
            VideoLaunchUtil.playGameItem(context, item, BipDetailKeyLog.FROME_TYPE.DETAIL, DateUtils2.currentTimeMillis());
            owner.reportClick(view.getContext(), "52000027");

        }

        @NonNull
        @Override
        public AllScheduleListItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(LayoutRes2.item_detail_all_schedule_game, viewGroup, false);
            return new AllScheduleListItemHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // All positions share one view type, so every holder is an AllScheduleListItemHolder.
            return 1;
        }
    }

    /**
     * Binds one GameItem into a card, showing state, badges, teams, scores or a plain program
     * title. Every branch sets visibility explicitly, because holders are reused for other items.
     */
    public static class AllScheduleListItemHolder extends ItemViewHolder<GameItem> {

        private View scoreContainer;
        private TextView titleView;
        private TextView signView;
        private TextView homeNameView;
        private TextView guestNameView;
        private TextView homeScoreView;
        private TextView guestScoreView;
        private TextView stateView;
        private TextView vsView;
        private AsyncImageView homeIconView;
        private AsyncImageView guestIconView;
        private View vsContainer;
        private TextView programTitleView;
        ImageView recommendImageView;
        private ImageView payBadgeView;

        public AllScheduleListItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * A ColorStateList lets the text color follow the view's focus and selection state instead
         * of one fixed color.
         */
        private ColorStateList getStateColor(int res){
            return itemView.getResources().getColorStateList(res);
        }

        @Override
        public View getFocusView() {
            return focusView;
        }

        @Override
        public void onRecycled() {
            // Team icons are cleared when the holder is recycled, so a reused card does not show
            // the previous teams' badges while new ones load.
            clearImage(homeIconView);
            clearImage(guestIconView);
        }

        @Override
        public void clearImage(ImageView imageView) {
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }

        @Override
        public void onFocusChanged(View view, boolean hasFocus) {
            // Ties the title's selected state to focus, so state-based styling on the title
            // follows the focused card.
            titleView.setSelected(hasFocus);
        }

        /**
         * 遍历并绑定控件
         *
         * @param itemView
         */
        private void bindViews(View itemView) {
            titleView = itemView.findViewById(ViewIdConstants.schedule_game_title);
            homeNameView = itemView.findViewById(ViewIdConstants.schedule_game_home_name);
            guestNameView = itemView.findViewById(ViewIdConstants.schedule_game_guest_name);
            homeIconView = itemView.findViewById(ViewIdConstants.schedule_game_home_icon);
            guestIconView = itemView.findViewById(ViewIdConstants.schedule_game_guest_icon);
            homeScoreView = itemView.findViewById(ViewIdConstants.schedule_game_home_score);
            guestScoreView = itemView.findViewById(ViewIdConstants.schedule_game_guest_score);

            stateView = itemView.findViewById(ViewIdConstants.schedule_game_state_txt);
            recommendImageView = itemView.findViewById(ViewIdConstants.recommend_image_view);
            payBadgeView = itemView.findViewById(ViewIdConstants.pay_badge_image_view);
            vsView = itemView.findViewById(ViewIdConstants.vs_img_view);
            focusView = itemView.findViewById(ViewIdConstants.focus_border);
            scoreContainer = itemView.findViewById(ViewIdConstants.schedule_game_score);
            itemView.findViewById(ViewIdConstants.layout_focus_border);
            programTitleView = itemView.findViewById(ViewIdConstants.schedule_program_title);
            vsContainer = itemView.findViewById(ViewIdConstants.vs_container);
            signView = itemView.findViewById(ViewIdConstants.schedule_sign);
            itemView.findViewById(ViewIdConstants.schedule_content);
        }

        /**
         * 设置数据到控件
         *
         * @param gameItem
         */
        @Override
        public void bindItem(GameItem gameItem, int position) {
            // Only states 11, 12 and 13 set vsView and stateView. Any other value leaves them as
            // the holder's previous bind left them.
            int matchState = MatchStatusUtil.getMatchState(gameItem.matchTimeCompare, gameItem.endTime);
            switch (matchState) {
                case 11: // not started
                    vsView.setTypeface(FontManager.getInstance().getTypeface(itemView.getContext()));
                    vsView.setVisibility(View.VISIBLE);
                    stateView.setVisibility(View.VISIBLE);
                    // A beforeVideoFlag of exactly "1" shows the prospect text in place of the
                    // not-started text.
                    if ("1".equals(gameItem.beforeVideoFlag)) {
                        stateView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_prospect));
                    } else {
                        stateView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_not_start));
                    }
                    stateView.setBackgroundResource(SportsDrawables.bg_all_schedule_game_item_status_sel);
                    stateView.setTextColor(getStateColor(ColorRes.color_white_bff2_to_white_f2));
                    break;
                case 12: // ongoing
                    vsView.setVisibility(View.GONE);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_ongoing));
                    stateView.setBackgroundResource(SportsDrawables.bg_all_schedule_game_item_status_playing_sel);
                    stateView.setTextColor(getStateColor(ColorRes.color_yellow_ffd213_to_brown));
                    // The ongoing text set above is kept only in testing mode. Otherwise it is
                    // replaced by the playing-now text.
                    if (PlaybackFlags.testingMode) {
                        stateView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_ongoing));
                    } else {
                        stateView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_playing_now));
                    }
                    break;
                case 13: // over
                    vsView.setVisibility(View.GONE);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(itemView.getContext().getResources().getString(TextResourceIds.schedule_status_over));
                    stateView.setBackgroundResource(SportsDrawables.bg_all_schedule_game_item_status_sel);
                    stateView.setTextColor(getStateColor(ColorRes.color_white_bff2_to_white_f2));
                    break;
                default:
                    break;
            }

            // Each badge is loaded and shown only when its own URL is non-empty. With both URLs
            // empty, both views are hidden.
            if (TextUtils.isEmpty(gameItem.recommendUrl) && TextUtils.isEmpty(gameItem.iconUrl)) {
                recommendImageView.setVisibility(View.GONE);
                payBadgeView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(gameItem.recommendUrl) && !TextUtils.isEmpty(gameItem.iconUrl)) {
                    ImageLoader.loadImage(itemView.getContext(), gameItem.recommendUrl, recommendImageView, 0);
                    ImageLoader.loadImage(itemView.getContext(), gameItem.iconUrl, payBadgeView, 0);
                    recommendImageView.setVisibility(View.VISIBLE);
                    payBadgeView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(gameItem.recommendUrl)) {
                    ImageLoader.loadImage(itemView.getContext(), gameItem.recommendUrl, recommendImageView, 0);
                    recommendImageView.setVisibility(View.VISIBLE);
                    payBadgeView.setVisibility(View.GONE);
                } else {
                    ImageLoader.loadImage(itemView.getContext(), gameItem.iconUrl, payBadgeView, 0);
                    recommendImageView.setVisibility(View.GONE);
                    payBadgeView.setVisibility(View.VISIBLE);
                }

            }

            LogUtils2.logDebug("position = " + position + "; homeTeamName = " + gameItem.homeTeamName + "; guestTeamName = " + gameItem.guestTeamName);

            // Without both team names, the card shows the item title in place of teams. The title
            // view goes INVISIBLE, not GONE, so it still takes up its space.
            if (TextUtils.isEmpty(gameItem.homeTeamName) || TextUtils.isEmpty(gameItem.guestTeamName)) {
                vsView.setVisibility(View.GONE);
                vsContainer.setVisibility(View.GONE);
                titleView.setVisibility(View.INVISIBLE);
                programTitleView.setVisibility(View.VISIBLE);
                programTitleView.setText(gameItem.title);
                // Here a score shows only for a finished game (state 13) with both scores present.
                if (matchState == 13 && !TextUtils.isEmpty(gameItem.homeTeamScore) && !TextUtils.isEmpty(gameItem.guestTeamScore)) {
                    homeScoreView.setText(gameItem.homeTeamScore);
                    guestScoreView.setText(gameItem.guestTeamScore);
                    homeScoreView.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
                    guestScoreView.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
                    scoreContainer.setVisibility(View.VISIBLE);
                } else {
                    scoreContainer.setVisibility(View.GONE);
                }
            } else {
                vsContainer.setVisibility(View.VISIBLE);
                programTitleView.setVisibility(View.GONE);
                // With an empty category, the title text is cleared.
                if (!TextUtils.isEmpty(gameItem.categoryStr)) {
                    titleView.setVisibility(View.VISIBLE);
                    // Category and round are joined with no separator. For example, "A" and "B"
                    // give "AB". Testing mode also appends the match time after a space.
                    if (TextUtils.isEmpty(gameItem.round)) {
                        if (PlaybackFlags.testingMode) {
                            titleView.setText(String.format("%s %s", gameItem.categoryStr, gameItem.matchTime));
                        } else {
                            titleView.setText(String.format("%s", gameItem.categoryStr));
                        }
                    } else {
                        if (PlaybackFlags.testingMode) {
                            titleView.setText(String.format("%s%s %s", gameItem.categoryStr, gameItem.round, gameItem.matchTime));
                        } else {
                            titleView.setText(String.format("%s%s", gameItem.categoryStr, gameItem.round));
                        }
                    }
                } else {
                    titleView.setText("");
                }

                // In the team layout, a score shows for any state other than not started (11) when
                // both scores are present.
                if (!TextUtils.isEmpty(gameItem.homeTeamScore) && !TextUtils.isEmpty(gameItem.guestTeamScore) && matchState != 11) {
                    homeScoreView.setText(gameItem.homeTeamScore);
                    guestScoreView.setText(gameItem.guestTeamScore);
                    homeScoreView.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
                    guestScoreView.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
                    scoreContainer.setVisibility(View.VISIBLE);
                } else {
                    scoreContainer.setVisibility(View.GONE);
                }

                // A cached icon for a team name overrides the item's badge URL and is written back
                // into the GameItem itself, so the item keeps the cached URL afterwards.
                TeamIcons teamIcons = CacheUtil.getTeamIcons();
                if (teamIcons != null) {
                    if (teamIcons.getTeamicons().get(gameItem.homeTeamName) != null) {
                        gameItem.homeTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.homeTeamName).thumbUrl;
                    }
                    if (teamIcons.getTeamicons().get(gameItem.guestTeamName) != null) {
                        gameItem.guestTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.guestTeamName).thumbUrl;
                    }
                }

                // Loaded after the cache lookup, so a cached badge takes priority over the URL the
                // item arrived with.
                homeIconView.setImageUrlWithPlaceholder(gameItem.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
                guestIconView.setImageUrlWithPlaceholder(gameItem.guestTeamBadgeUrl, SportsDrawables.default_team_icon);

                homeNameView.setText(gameItem.homeTeamName);
                guestNameView.setText(gameItem.guestTeamName);

                signView.setTextColor(getStateColor(ColorRes.color_sign));
                signView.setTypeface(FontManager.getInstance().getTypeface(itemView.getContext()));
            }
        }

        /**
         * Gives every card the horizontal spacing on its left and right and the vertical spacing
         * at its bottom, and also at its top when includeTop is set.
         */
        public static class AllScheduleItemDecoration extends RecyclerView.ItemDecoration {
            private boolean
                includeTop;
            private int verticalSpacing,horizontalSpacing;

            public AllScheduleItemDecoration(Context context) {
                this(context, 0, 0, true, true);
            }

            public AllScheduleItemDecoration(Context context, int horizontalSpacing, int verticalSpacing, boolean includeTop, boolean includeBottom) {
                this.horizontalSpacing = horizontalSpacing;
                this.verticalSpacing = verticalSpacing;
                this.includeTop = includeTop;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (!includeTop) {
                    outRect.top = 0;
                }else{
                    outRect.top = verticalSpacing;
                }

                // With 18 on every side, adjacent cards end up 36 apart both across a row and
                // between rows.
                outRect.bottom = verticalSpacing;
                outRect.left = outRect.right = horizontalSpacing;
            }
        }

    }

    /**
     * gameInfo is stored before the list and header are refreshed, so the header text and later
     * reportClick calls use it. A null gameInfo gives the generic header and null report values.
     */
    public void setData(List<GameItem> gameItemList,GameDetailBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        showItems(gameItemList);
        refreshScheduleText();
    }

    /**
     * Sets the grid's bottom margin to scaleWidthPx(40) with a timeline and to scaleWidthPx(66)
     * without. The cast requires the grid to sit directly inside a ConstraintLayout in the
     * inflated layout.
     */
    public void setListBottomSpacing(boolean hasTimeline) {
        if (scheduleList != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scheduleList
                .getLayoutParams();
            if (hasTimeline) {
                layoutParams.bottomMargin = SizeUtil.getInstance(context).scaleWidthPx(40);//底部间距
                scheduleList.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = SizeUtil.getInstance(context).scaleWidthPx(66);//底部间距
                scheduleList.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Fixed page labels are sent along with the match id, program id and live status from
     * gameInfo, each null when gameInfo is null. The caller supplies the event id.
     */
    private void reportClick(Context context,String DataId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pgtp","直播详情页");
        map.put("pgnm","直播详情-推荐");
        map.put("matchid",gameInfo == null ? null :
            gameInfo.sdspMatchId);
        map.put("sectionid",gameInfo == null ? null : gameInfo.id);//节目id
        map.put("matchstatus",gameInfo == null ? null : MatchStatusUtil.getLivesStatus(gameInfo.lives));//直播场次状态
        StatisticsTracker.reportClick(context, map, DataId);
    }

    public void setExtMap(Map<String, String> extMap) {

    }

}
