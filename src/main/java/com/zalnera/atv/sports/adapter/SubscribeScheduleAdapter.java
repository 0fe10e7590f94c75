/*
 * Drives a TV schedule list of subscribed games, where each GameItem's type picks either a date
 * header row (type 1) or a game card row. Binding a game card sets its time, status background and
 * pay badge from the match status. It then chooses a title layout or a two-team layout with icons
 * and scores, and wires click, long-click, focus and D-pad listeners that report back through
 * ItemListener. The shared focusPosition field is written by the focus listener and read on each
 * bind, so a card rebound at that position takes focus again; with nothing focused yet, the card
 * at position 1 takes it.
 */
package com.zalnera.atv.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.List;

public class SubscribeScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position on every bind; the constructor keeps the caller's reference,
     * so the caller's changes reach the adapter only through RecyclerView's notify calls.
     */
    private List<GameItem> games;
    private LayoutInflater inflater;

    /**
     * Top paddings in scaled pixels, fixed in the constructor: titlePaddingTop for title-only
     * cards without a commentator, titlePaddingTopWithComment when a commentator line is shown,
     * datePaddingTop for every date header except the one at position 0.
     */
    private int titlePaddingTop;
    private int titlePaddingTopWithComment;
    private int datePaddingTop;
    private ItemListener itemListener;
    /**
     * Layout position of the card that last gained focus, or -1 before any has; onBindViewHolder
     * requests focus for the card bound at this position, and being public it can be read or set
     * from outside.
     */
    public int focusPosition = -1;
    /**
     * Map from team name to icon data, loaded here and again only through refreshTeamIcons; when
     * it is null each card keeps the badge URLs its GameItem already has.
     */
    private TeamIcons teamIcons;
    /**
     * Applied to competitionContainer on every focus change, vertical on top and bottom,
     * horizontal on left and right.
     */
    private int paddingVertical;
    private int paddingHorizontal;

    /**
     * Chooses VISIBLE or INVISIBLE for the delete cover when a card gains focus; on focus loss the
     * cover is set to GONE either way.
     */
    private boolean deleteCoverVisible;

    /**
     * Each size is a design value passed through SizeUtil.scaleWidthPx, so 48, 36, 34, 16 and 8
     * are converted once for this context and reused on every bind.
     */
    public SubscribeScheduleAdapter(Context context, List<GameItem> games) {
        inflater = LayoutInflater.from(context);
        this.games = games;
        teamIcons = CacheUtil.getTeamIcons();
        this.titlePaddingTop = SizeUtil.getInstance(context).scaleWidthPx(48);
        this.titlePaddingTopWithComment = SizeUtil.getInstance(context).scaleWidthPx(36);
        this.datePaddingTop = SizeUtil.getInstance(context).scaleWidthPx(34);
        this.paddingVertical = SizeUtil.getInstance(context).scaleWidthPx(16);
        this.paddingHorizontal = SizeUtil.getInstance(context).scaleWidthPx(8);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return games == null ? 0 : games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type field; onCreateViewHolder treats 1 as a date header and any
        // other value as a game card, and onBindViewHolder casts the holder by the same rule.
        return games.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (games.size() == 0) return;
        final GameItem gameItem = games.get(position);
        // Stores the position at bind time as the view's tag; it is not refreshed if rows shift
        // without a rebind, unlike the getLayoutPosition calls in the listeners.
        viewHolder.itemView.setTag(position);

        if (viewHolder.getItemViewType() == 1) {
            final DateViewHolder holder = (DateViewHolder) viewHolder;
            holder.dateContainer.setVisibility(View.VISIBLE);
            // The first header sits flush at the top; later headers get datePaddingTop to separate
            // them from the card above.
            if (position == 0) {
                holder.dateContainer.setPadding(0, 0, 0, 0);
            } else {
                holder.dateContainer.setPadding(0, datePaddingTop, 0, 0);
            }
            holder.dateText.setText(gameItem.dateString);
            // Header rows drop any background and cannot take focus, so D-pad navigation passes
            // over them to the cards.
            holder.root.setBackgroundResource(0);
            holder.root.setFocusable(false);
            return;
        }

        final GameViewHolder holder = (GameViewHolder) viewHolder;

        // The status code picks the status background and which pay badge applies: 11 and 12 use
        // livePayBadge, 13 uses lookBackPayBadge. Any other code skips the switch, leaving time
        // text, status and badge as a recycled holder last had them.
        int matchStatus = MatchStatusUtil.getMatchStatus(gameItem.startTime, gameItem.endTime);
        switch (matchStatus) {
            case 11:  // 未开播
                holder.timeText.setText(DateUtils2.formatTimeOrDate(gameItem.startTime));
                holder.timeText.setVisibility(View.VISIBLE);
                holder.playStatus.setText("");
                holder.playStatusAlt.setText("");
                holder.playStatus.setBackgroundResource(SportsDrawables.text_view_status_sel);
                holder.playStatusAlt.setBackgroundResource(SportsDrawables.text_view_status_sel);
                holder.payBadge.setImageResource(CornerUtil.getCornerDrawable(gameItem.livePayBadge));
                break;
            case 12: // 直播中
                holder.timeText.setText(DateUtils2.formatTimeOrDate(gameItem.startTime));
                holder.timeText.setVisibility(View.VISIBLE);
                holder.playStatus.setText("");
                holder.playStatusAlt.setText("");
                holder.playStatus.setBackgroundResource(SportsDrawables.bg_shape_green);
                holder.playStatusAlt.setBackgroundResource(SportsDrawables.bg_shape_green);
                holder.payBadge.setImageResource(CornerUtil.getCornerDrawable(gameItem.livePayBadge));
                break;
            case 13: // 已直播，转为回播
                holder.timeText.setText(DateUtils2.formatTimeOrDate(gameItem.startTime));
                holder.timeText.setVisibility(View.VISIBLE);
                holder.playStatus.setText("");
                holder.playStatusAlt.setText("");
                holder.playStatus.setBackgroundResource(SportsDrawables.bg_shape_gray);
                holder.playStatusAlt.setBackgroundResource(SportsDrawables.bg_shape_gray);
                holder.payBadge.setImageResource(CornerUtil.getCornerDrawable(gameItem.lookBackPayBadge));
                break;
        }

        // Click listeners are attached only when an ItemListener is set at bind time; setting one
        // later reaches a row only once it is rebound.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at click time instead of capturing position, so
                    // the callback reports where the row is now even after items moved without a
                    // rebind.
                    int clickPosition = holder.getLayoutPosition();
                    itemListener.onItemClick(holder.itemView, clickPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int clickPosition = holder.getLayoutPosition();
                    itemListener.onItemLongClick(holder.itemView, clickPosition);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        holder.root.setFocusable(true);
        // Each bind sets a new focus listener, which replaces the previous one, so a recycled
        // holder never runs two.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Marquee scrolling runs only while the TextView is selected, which
                    // setItemSelected(hasFocus) below provides; on focus loss the texts fall back
                    // to middle truncation.
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.homeName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.guestName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    if (deleteCoverVisible) {
                        holder.deleteCover.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteCover.setVisibility(View.INVISIBLE);
                    }
                    // Records the focused card so that rebinding this position, for example after
                    // scrolling back, requests focus for it again.
                    focusPosition = holder.getLayoutPosition();
                    holder.focusView.setVisibility(View.VISIBLE);
                    // Grows the card by 5 percent and shifts it 7.5 pixels left over 200 ms; the
                    // else branch animates back to zero shift and scale 1.
                    holder.itemView.animate().translationX(-7.5f).scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                    // The shimmer view may be absent from the layout, so it is null-checked before
                    // starting or stopping.
                    if (holder.shimmer != null) {
                        holder.shimmer.startShimmer();
                    }
                } else {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.homeName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.guestName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.deleteCover.setVisibility(View.GONE);
                    holder.coverNormal.setVisibility(View.INVISIBLE);

                    holder.focusView.setVisibility(View.INVISIBLE);

                    holder.itemView.animate().translationX(0f).scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                    if (holder.shimmer != null) {
                        holder.shimmer.stopShimmer();
                    }
                }

                // Same padding on both branches, so focus changes never leave the container with
                // other insets.
                holder.competitionContainer.setPadding(paddingHorizontal, paddingVertical,paddingHorizontal, paddingVertical);
                holder.setItemSelected(hasFocus);
                v.setSelected(hasFocus);

                if (itemListener != null) {
                    // Reported after the visuals change, with the layout position at the moment of
                    // the change.
                    itemListener.onItemFocusChange(v, hasFocus, holder.getLayoutPosition());
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are checked: DOWN on the last row and UP on the first row
                // are consumed so focus cannot leave the list ends. With 10 items, DOWN at
                // position 9 returns true and nothing moves, while DOWN at 8 returns false and
                // normal focus search runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == games.size() - 1) {
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0) {
                        return true;
                    }
                }
                return false;
            }
        });

        // The category line shows only for a non-empty epgcata_title; otherwise it is GONE and
        // takes no space.
        if (!TextUtils.isEmpty(gameItem.epgcata_title)) {
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(gameItem.epgcata_title);
        } else {
            holder.categoryText.setVisibility(View.GONE);
        }

        // Without both team names the card uses the title layout; with both it uses the two-team
        // layout. Each branch hides the other container, which a recycled holder may have left
        // visible.
        if (TextUtils.isEmpty(gameItem.homeTeamName) || TextUtils.isEmpty(gameItem.guestTeamName)) {
            holder.detailContent.setVisibility(View.GONE);

            holder.titleContent.setVisibility(View.VISIBLE);
            holder.gameTitle.setText(gameItem.title);
            //主持人文本>0
            if (TextUtils.isEmpty(gameItem.commentator)) {
                holder.commentatorTwo.setVisibility(View.GONE);
                // With no commentator line the title gets the larger top padding (48 scaled); with
                // one, 36 scaled leaves room for both lines.
                holder.titleContent.setPadding(0, titlePaddingTop, 0, 0);
            } else {
                holder.commentatorTwo.setVisibility(View.VISIBLE);
                holder.commentatorTwo.setText(gameItem.commentator);
                holder.titleContent.setPadding(0, titlePaddingTopWithComment, 0, 0);
            }
        } else {
            holder.detailContent.setVisibility(View.VISIBLE);
            holder.titleContent.setVisibility(View.GONE);
            holder.homeName.setText(gameItem.homeTeamName);
            holder.guestName.setText(gameItem.guestTeamName);
            if (TextUtils.isEmpty(gameItem.commentator)) {
                holder.commentatorOne.setVisibility(View.GONE);
            } else {
                holder.commentatorOne.setVisibility(View.VISIBLE);
                holder.commentatorOne.setText(gameItem.commentator);
            }

            // A cached icon for the team name overwrites the badge URL on the GameItem itself, so
            // the change stays in the shared list; with no cache entry the item's own URL is kept.
            if (teamIcons != null) {
                if (teamIcons.getTeamicons().get(gameItem.homeTeamName) != null) {
                    gameItem.homeTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.homeTeamName).thumbUrl;
                }
                if (teamIcons.getTeamicons().get(gameItem.guestTeamName) != null) {
                    gameItem.guestTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.guestTeamName).thumbUrl;
                }
            }

            holder.homeIcon.setImageUrlWithPlaceholder(gameItem.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
            holder.guestIcon.setImageUrlWithPlaceholder(gameItem.guestTeamBadgeUrl, SportsDrawables.default_team_icon);

            // Scores show only when both are non-null and non-empty; home "2" with guest "" shows
            // the vs image instead.
            if ("".equals(gameItem.homeTeamScore) || gameItem.homeTeamScore == null || "".equals(gameItem.guestTeamScore) || gameItem.guestTeamScore == null) {
                holder.scoreContainer.setVisibility(View.GONE);
                holder.vsImage.setVisibility(View.VISIBLE);
            } else {
                holder.vsImage.setVisibility(View.GONE);
                holder.scoreContainer.setVisibility(View.VISIBLE);
                holder.homeScore.setText(gameItem.homeTeamScore);
                holder.guestScore.setText(gameItem.guestTeamScore);
            }
        }

        // Resets views that a recycled holder may carry from an earlier focused state before focus
        // is decided below; dateContainer and emptyContainer are hidden on every game card.
        holder.dateContainer.setVisibility(View.GONE);
        holder.emptyContainer.setVisibility(View.GONE);
        holder.coverNormal.setVisibility(View.INVISIBLE);
        holder.setItemSelected(false);
        holder.focusView.setVisibility(View.INVISIBLE);
        // With focusPosition at -1, the card at position 1 claims focus and becomes focusPosition;
        // afterwards only the recorded position does. A date header at that position never reaches
        // here because its branch returns earlier.
        if (position == focusPosition || (focusPosition == -1 && position == 1)) {
            holder.root.requestFocus();
            focusPosition = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 inflates the date header layout and every other type the game card layout;
        // both trees are scaled by SizeUtil before the holder looks up its children.
        if (viewType == 1) {
            View root = inflater.inflate(LayoutRes2.item_date_subscribe, parent, false);
            SizeUtil.getInstance(parent.getContext()).scaleViewTree(root);
            return new DateViewHolder(root, viewType);
        }
        View root = inflater.inflate(LayoutRes2.item_list_subscribe, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(root);
        return new GameViewHolder(root, viewType);

    }

    /**
     * Reloads the cached icon map for later binds; rows already on screen keep their icons until
     * rebound.
     */
    public void refreshTeamIcons() {
        teamIcons = CacheUtil.getTeamIcons();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        View dateContainer;
        public View root;
        TextView dateText;

        public DateViewHolder(View itemView, int viewType) {
            super(itemView);
            root = itemView;
            dateContainer = root.findViewById(ViewIdConstants.schedule_date_container);
            dateText = (TextView) root.findViewById(ViewIdConstants.schedule_date);
            View coverNormal = root.findViewById(ViewIdConstants.cover_nor);

        }
    }

    /**
     * Holds every child view a game card binds; the lookups happen once in the constructor so
     * onBindViewHolder only sets values.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {
        TextView homeName; //主队
        TextView gameTitle;   //赛事
        TextView guestName;
        TextView categoryText; //栏目
        TextView timeText;        //时间
        TextView homeScore;      //主队比分
        TextView guestScore;    //客队比分
        TextView scoreSlash; // slash
        TextView commentatorOne;  //主持人
        TextView commentatorTwo;
        TextView playStatus; //已播状态
        TextView playStatusAlt; //已播状态
        TextView subscribeStatus; //订阅状态
        TextView subscribeStatusAlt; //订阅状态

        View competitionContainer;
        View scoreContainer; //比分组
        AsyncImageView homeIcon; // 主队图标
        AsyncImageView guestIcon; // 客队图标
        View vsImage; // vs
        View titleContent; // 文本内容：赛事名、主持人
        View detailContent; // 队伍、比分内容
        View emptyContainer; // 无赛事状态
        ImageView payBadge; // 收费标识
        View deleteCover; // 删除蒙层
        View focusView; //选中标识
        View coverNormal; //非Focus状态
        public View root;
        View dateContainer;
        ShimmerView shimmer;
        public GameViewHolder(View itemView, int viewType) {
            super(itemView);
            root = itemView;

            // When SportIds.isPlatform157() is true the card can also take focus in touch mode.
            if (SportIds.isPlatform157()) {
                itemView.setFocusableInTouchMode(true);
            }

            competitionContainer = root.findViewById(ViewIdConstants.competition_container);
            homeIcon = (AsyncImageView) root.findViewById(ViewIdConstants.img_hometeam);
            guestIcon = (AsyncImageView) root.findViewById(ViewIdConstants.img_gustteam);
            homeName = (TextView) root.findViewById(ViewIdConstants.tv_hometeam_name);
            categoryText = (TextView) root.findViewById(ViewIdConstants.tv_category);
            vsImage = root.findViewById(ViewIdConstants.img_vs);
            timeText = (TextView) root.findViewById(ViewIdConstants.tv_time);
            scoreContainer = root.findViewById(ViewIdConstants.tv_score);
            homeScore = (TextView) root.findViewById(ViewIdConstants.tv_hometeam_score);
            guestScore = (TextView) root.findViewById(ViewIdConstants.tv_guestteam_score);
            scoreSlash = (TextView) root.findViewById(ViewIdConstants.tv_score_slash);
            gameTitle = (TextView) root.findViewById(ViewIdConstants.tv_gametitle);
            guestName = (TextView) root.findViewById(ViewIdConstants.tv_gustteam_name);
            detailContent = root.findViewById(ViewIdConstants.lay_gamedetailContent);
            payBadge = (ImageView) root.findViewById(ViewIdConstants.pay_badge_image_view);
            root.setFocusable(true);
            commentatorOne = (TextView) root.findViewById(ViewIdConstants.tv_commentator_textView);
            commentatorTwo = (TextView) root.findViewById(ViewIdConstants.tv_commentator_textView1);
            titleContent = root.findViewById(ViewIdConstants.tv_gametitleContent);
            playStatus = (TextView) root.findViewById(ViewIdConstants.tv_play_status);
            subscribeStatus = (TextView) root.findViewById(ViewIdConstants.tv_subcribe_status);
            playStatusAlt = (TextView) root.findViewById(ViewIdConstants.tv_play_status1);
            subscribeStatusAlt = (TextView) root.findViewById(ViewIdConstants.tv_subcribe_status1);
            emptyContainer = root.findViewById(ViewIdConstants.competition_empty_container);

            deleteCover = root.findViewById(ViewIdConstants.tv_del_cover);
            dateContainer = root.findViewById(ViewIdConstants.schedule_date_container);
            View dateText = root.findViewById(ViewIdConstants.schedule_date);
            focusView = root.findViewById(ViewIdConstants.focus_view);
            coverNormal = root.findViewById(ViewIdConstants.cover_nor);
            shimmer = (ShimmerView) itemView.findViewById(ViewIdConstants.item_shimmer);
        }

        /**
         * Sets the selected state of all fourteen text views together; the focus listener ties it
         * to focus and onBindViewHolder resets it to false.
         */
        public void setItemSelected(boolean selected) {
            homeName.setSelected(selected);
            categoryText.setSelected(selected);
            timeText.setSelected(selected);
            homeScore.setSelected(selected);
            guestScore.setSelected(selected);
            scoreSlash.setSelected(selected);
            gameTitle.setSelected(selected);
            guestName.setSelected(selected);
            commentatorOne.setSelected(selected);
            commentatorTwo.setSelected(selected);
            playStatus.setSelected(selected);
            subscribeStatus.setSelected(selected);
            playStatusAlt.setSelected(selected);
            subscribeStatusAlt.setSelected(selected);
        }
    }

    /**
     * Must be set before rows are bound for click callbacks to be attached; the focus callback
     * reads this field when the event fires.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callbacks from game cards; positions are layout positions read when each event fires.
     */
    public interface ItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemFocusChange(View view, boolean hasFocus, int position);
    }
}
