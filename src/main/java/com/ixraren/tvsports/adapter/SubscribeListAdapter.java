/*
 * Binds a TV list of subscribed games in which rows of view type 1 are date headers and all other
 * rows are game cards. Game cards show a status label and pay badge chosen from MatchStatusUtil,
 * and either team names, badges and scores or a plain title. They also run focus effects and key
 * handling for D-pad navigation. The shared field mItemSelectPosition records the last focused
 * row, and each bind uses it to hand focus back to that row after a refresh. The delete flag and
 * the OnItemClickListener are set from outside and are read when rows are bound or gain focus.
 */
package com.ixraren.tvsports.adapter;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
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

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.SwitchConstants;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

/**
 * 订阅比赛adapter
 */

public class SubscribeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept only to build the inflater in the constructor.
     */
    private Context mContext;
    /**
     * The caller's list object itself, not a copy, so a change made to it by the caller must be
     * followed by a notify call on this adapter.
     */
    private List<GameItem> mGameList;
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Last focused row, or -1 when none has been recorded. It is written on focus gain and on the
     * focus-restore step at the end of onBindViewHolder, and read by that step to decide which row
     * asks for focus.
     */
    public int mItemSelectPosition = -1;
    /**
     * May be null, in which case rows keep whatever badge URLs their items already carry. It is
     * only reloaded by refreshTeamIconMap.
     */
    private TeamIcons teamIconMap;

    /**
     * Screen-scaled pixel sizes, computed once in the constructor from design units and used only
     * as paddings.
     */
    private int mSize_48;
    private int mSize_36;
    private int mSize_34;
    private int mSize_16;
    private int mSize_8;
    /**
     * When true, a row that gains focus shows its delete cover. It is read inside the focus
     * listener, so a change shows at the next focus change.
     */
    private boolean delete;

    /**
     * Caches the team icon table and the scaled sizes once, so binding does no size math.
     */
    public SubscribeListAdapter(Context context, List<GameItem> gamesList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mGameList = gamesList;
        this.teamIconMap = CacheUtil.getTeamIcons();
        mSize_48 = SizeUtil.getInstance(mContext).resetInt(48);
        mSize_36 = SizeUtil.getInstance(mContext).resetInt(36);
        mSize_34 = SizeUtil.getInstance(mContext).resetInt(34);
        mSize_16 = SizeUtil.getInstance(mContext).resetInt(16);
        mSize_8 = SizeUtil.getInstance(mContext).resetInt(8);
    }

    /**
     * Only swaps the table. Rows already on screen keep their icons until they are bound again.
     */
    public void refreshTeamIconMap() {
        this.teamIconMap = CacheUtil.getTeamIcons();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return mGameList == null ? 0 : mGameList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Not null-safe on its own, but RecyclerView only asks for positions below getItemCount.
        return mGameList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder;
        View dateView;
        View gameView;

        // Type 1 gets the date header layout. Every other value falls to the game layout, and
        // onBindViewHolder makes the same split.
        if (type == 1) {
            dateView = mInflater.inflate(R.layout.item_date_subscribe, viewGroup, false);
            // Scales the inflated layout to the screen before any view lookup.
            SizeUtil.getInstance(viewGroup.getContext()).resetViewWithScale(dateView);
            viewHolder = new ScheduleDateHolder(dateView, type);
        } else {
            gameView = mInflater.inflate(R.layout.item_list_subscribe, viewGroup, false);
            SizeUtil.getInstance(viewGroup.getContext()).resetViewWithScale(gameView);
            viewHolder = new ScheduleListHolder(gameView, type);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Guards against a bind arriving after the list has been emptied, which would make get
        // throw.
        if (mGameList.size() == 0) {
            return;
        }
        final GameItem mItem = mGameList.get(position);
        // Records the bound position on the view for code that reads tags.
        viewHolder.itemView.setTag(position);

        if (viewHolder.getItemViewType() == 1) {
            ScheduleDateHolder holder = (ScheduleDateHolder) viewHolder;
            // 日期线显示
            holder.schedule_date_container.setVisibility(View.VISIBLE);
            // The header at the top of the list gets no top gap. Later headers get mSize_34 so
            // they stand apart from the card above them.
            if (position == 0) {
                holder.schedule_date_container.setPadding(0, 0, 0, 0);
            } else {
                holder.schedule_date_container.setPadding(0, mSize_34, 0, 0);
            }

            holder.schedule_date.setText(mItem.dateString);
            // Headers drop their background and focusability so D-pad focus passes over them to
            // the cards.
            holder.mView.setBackgroundResource(0);
            holder.mView.setFocusable(false);

            return;
        }

        final ScheduleListHolder holder = (ScheduleListHolder) viewHolder;
        // 时间 开始时间显示
        int status = MatchStatusUtil.getMatchStatus(mItem.startTime, mItem.endTime);
        // Only 11, 12 and 13 are handled. For any other status the time, labels and badge are left
        // as the holder last showed them.
        switch (status) {
            case 11:
                holder.time.setText(DateUtils2.formatTimeOrDate(mItem.startTime));
                holder.time.setVisibility(View.VISIBLE);
                holder.play_status.setText("未开始");
                holder.play_status1.setText("未开始");
                holder.play_status.setBackgroundResource(R.drawable.text_view_status_sel);
                holder.play_status1.setBackgroundResource(R.drawable.text_view_status_sel);
                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                break;
            case 12:
                holder.time.setText(DateUtils2.formatTimeOrDate(mItem.startTime));
                holder.time.setVisibility(View.VISIBLE);
                // The in-progress label depends on this global switch. Both branches use the same
                // green background.
                if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                    holder.play_status.setText("进行中");
                    holder.play_status1.setText("进行中");
                } else {
                    holder.play_status.setText("播放中");
                    holder.play_status1.setText("播放中");
                }
                holder.play_status.setBackgroundResource(R.drawable.bg_shape_green);
                holder.play_status1.setBackgroundResource(R.drawable.bg_shape_green);
                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                break;
            case 13:
                holder.time.setText(DateUtils2.formatTimeOrDate(mItem.startTime));
                holder.time.setVisibility(View.VISIBLE);
                holder.play_status.setText("已结束");
                holder.play_status1.setText("已结束");
                holder.play_status.setBackgroundResource(R.drawable.bg_shape_gray);
                holder.play_status1.setBackgroundResource(R.drawable.bg_shape_gray);
                // Finished games show the replay pay badge, while the other two states show the
                // live pay badge.
                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.lookBackPayBadge));
                break;
        }

        // Click handlers are attached only if a listener was set before this row was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens, not the bound position, so the
                    // reported index stays right after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press marked as not handled.
                    return false;
                }
            });
        }

        // 用戶选中按钮
        holder.mView.setFocusable(true);
        // Runs on every focus change of the card. Gaining focus starts marquee scrolling, records
        // the row and enlarges the card. Losing focus undoes each of these.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override

            @SuppressLint("ResourceAsColor")
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // The delete cover is visible only in delete mode. Outside it the cover is
                    // INVISIBLE on focus and GONE on blur.
                    if (delete) {
                        holder.del_cover.setVisibility(View.VISIBLE);
                    } else {
                        holder.del_cover.setVisibility(View.INVISIBLE);
                    }
                    // Stored so that a later rebind at this position requests focus again.
                    mItemSelectPosition = holder.getLayoutPosition();
                    holder.focus_view.setVisibility(View.VISIBLE);
                    // Moves the card 7.5 px left and scales it to 105 % over 200 ms. The else
                    // branch animates back to 0 and 100 %.
                    holder.itemView.animate().translationX(-7.5f).scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                    if (holder.shimmerView != null) {
                        holder.shimmerView.startShimmer();
                    }
                } else {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.del_cover.setVisibility(View.GONE);
                    holder.cover_nor.setVisibility(View.INVISIBLE);
                    holder.focus_view.setVisibility(View.INVISIBLE);
                    holder.itemView.animate().translationX(0).scaleX(1f).scaleY(1f).setDuration(200).start();
                    if (holder.shimmerView != null) {
                        holder.shimmerView.stopShimmer();
                    }
                }

                // Applied on both gain and loss, so focus never changes the inner padding.
                holder.gameContainer.setPadding(mSize_8, mSize_16, mSize_8, mSize_16);
                // The text views are set to selected here so that the MARQUEE ellipsize set above
                // can scroll.
                holder.focusText(hasFocus);
                v.setSelected(hasFocus);
                if (mOnItemClickListener != null) {
                    // Passes the event on with the live layout position.
                    mOnItemClickListener.onFocusChange(v, hasFocus, holder.getLayoutPosition());
                }

            }
        });
        //视图移动监听
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes DOWN on the last row and UP on row 0 so focus cannot leave the list at
                // either end. For example, with 5 items, DOWN at adapter position 4 returns true
                // and nothing moves. Every other key returns false and is handled normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == mGameList.size() - 1)
                            || (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0)) {
                        return true;
                    }
                }
                return false;
            }
        });

        // The category view is shown with a title and hidden when the title is empty.
        if (!TextUtils.isEmpty(mItem.epgcata_title)) {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(mItem.epgcata_title);
        } else {
            holder.category.setVisibility(View.GONE);
        }

        // 显示比赛详细信息
        if (!TextUtils.isEmpty(mItem.homeTeamName) && !TextUtils.isEmpty(mItem.guestTeamName)) {
            // 显示球队信息
            holder.gameDetailContent.setVisibility(View.VISIBLE);
            holder.gametitleContent.setVisibility(View.GONE);

            holder.homeTeamName.setText(mItem.homeTeamName);
            holder.guestTeamName.setText(mItem.guestTeamName);

            if (TextUtils.isEmpty(mItem.commentator)) {
                holder.commentator.setVisibility(View.GONE);
            } else {
                holder.commentator.setVisibility(View.VISIBLE);
                holder.commentator.setText(mItem.commentator);
            }
            /*
             * 根据球队名获取icon队标
             */
            if (teamIconMap != null) {
                if (teamIconMap.getTeamicons().get(mItem.homeTeamName) != null) {
                    mItem.homeTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.homeTeamName).thumbUrl;
                }

                if (teamIconMap.getTeamicons().get(mItem.guestTeamName) != null) {
                    mItem.guestTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.guestTeamName).thumbUrl;
                }
            }
            // Passes default_team_icon along with each team's badge URL.
            holder.homeIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
            holder.gustIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);

            // The score block is shown only when both scores are non-null and non-empty. Otherwise
            // the vs image is shown in its place.
            if ("".equals(mItem.homeTeamScore) || mItem.homeTeamScore == null || "".equals(mItem.guestTeamScore) || mItem.guestTeamScore == null) {
                holder.gameScoreContent.setVisibility(View.GONE);
                holder.vs.setVisibility(View.VISIBLE);
            } else {
                holder.vs.setVisibility(View.GONE);
                holder.gameScoreContent.setVisibility(View.VISIBLE);
                holder.homeTeamScore.setText(mItem.homeTeamScore);
                holder.guestTeamScore.setText(mItem.guestTeamScore);
            }

        } else {
            // 没有球队信息就显示比赛标题
            holder.gameDetailContent.setVisibility(View.GONE);
            holder.gametitleContent.setVisibility(View.VISIBLE);

            holder.gameTitle.setText(mItem.title);

            // The title block gets a larger top padding (mSize_48) when there is no commentator
            // line and a smaller one (mSize_36) when the commentator line takes space.
            if (TextUtils.isEmpty(mItem.commentator)) {
                holder.commentator1.setVisibility(View.GONE);
                holder.gametitleContent.setPadding(0, mSize_48, 0, 0);
            } else {
                holder.commentator1.setVisibility(View.VISIBLE);
                holder.commentator1.setText(mItem.commentator);
                holder.gametitleContent.setPadding(0, mSize_36, 0, 0);
            }
        }

        // Resets a recycled card to its unfocused look. This runs before the focus request below,
        // so that request's focus callback is not overwritten.
        holder.schedule_date_container.setVisibility(View.GONE);
        holder.competition_empty_container.setVisibility(View.GONE);
        holder.cover_nor.setVisibility(View.INVISIBLE);
        holder.focusText(false);
        holder.focus_view.setVisibility(View.INVISIBLE);

        // Asks for focus on the recorded row. When nothing is recorded (-1), it asks on position
        // 1. For example, the first bind at position 1 requests focus and sets mItemSelectPosition
        // to 1.
        if (position == mItemSelectPosition || (mItemSelectPosition == -1 && position == 1)) {
            holder.mView.requestFocus();
            mItemSelectPosition = position;
        }
    }

    /**
     * Holds the views of one game card. poss receives the view type that onCreateViewHolder passes
     * in.
     */
    public class ScheduleListHolder extends RecyclerView.ViewHolder {
        public View mView;
        int poss;
        View gameContainer;
        AsyncImageView homeIcon;
        AsyncImageView gustIcon;
        TextView homeTeamName;
        TextView category;
        View vs;
        TextView time;
        View gameScoreContent;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView slash;
        TextView gameTitle;
        TextView guestTeamName;
        View gameDetailContent;
        ImageView payBadgeView;
        TextView commentator;
        TextView commentator1;
        View gametitleContent;
        TextView play_status;
        TextView subcribe_status;
        TextView play_status1;
        TextView subcribe_status1;
        View competition_empty_container;
        View del_cover;
        View schedule_date_container;
        TextView schedule_date;
        View focus_view;
        View cover_nor;
        ShimmerView shimmerView;

        public ScheduleListHolder(View view, int pos) {
            super(view);
            mView = view;
            // Touch-channel builds also let the card take focus in touch mode, so the focus
            // effects still run.
            if (ChannelUtil.getChannelIsTouchSports()) {
                view.setFocusableInTouchMode(true);
            }
            poss = pos;

            gameContainer = mView.findViewById(R.id.competition_container);
            homeIcon = (AsyncImageView) mView.findViewById(R.id.img_hometeam);
            gustIcon = (AsyncImageView) mView.findViewById(R.id.img_gustteam);
            homeTeamName = (TextView) mView.findViewById(R.id.tv_hometeam_name);
            category = (TextView) mView.findViewById(R.id.tv_category);
            vs = mView.findViewById(R.id.img_vs);
            time = (TextView) mView.findViewById(R.id.tv_time);
            gameScoreContent = mView.findViewById(R.id.tv_score);
            homeTeamScore = (TextView) mView.findViewById(R.id.tv_hometeam_score);
            guestTeamScore = (TextView) mView.findViewById(R.id.tv_guestteam_score);
            slash = (TextView) mView.findViewById(R.id.tv_score_slash);
            gameTitle = (TextView) mView.findViewById(R.id.tv_gametitle);
            guestTeamName = (TextView) mView.findViewById(R.id.tv_gustteam_name);
            gameDetailContent = mView.findViewById(R.id.lay_gamedetailContent);
            payBadgeView = (ImageView) mView.findViewById(R.id.pay_badge_image_view);
            mView.setFocusable(true);
            commentator = (TextView) mView.findViewById(R.id.tv_commentator_textView);
            commentator1 = (TextView) mView.findViewById(R.id.tv_commentator_textView1);
            gametitleContent = mView.findViewById(R.id.tv_gametitleContent);
            play_status = (TextView) mView.findViewById(R.id.tv_play_status);
            subcribe_status = (TextView) mView.findViewById(R.id.tv_subcribe_status);
            play_status1 = (TextView) mView.findViewById(R.id.tv_play_status1);
            subcribe_status1 = (TextView) mView.findViewById(R.id.tv_subcribe_status1);
            competition_empty_container = mView.findViewById(R.id.competition_empty_container);
            del_cover = mView.findViewById(R.id.tv_del_cover);
            schedule_date_container = mView.findViewById(R.id.schedule_date_container);
            schedule_date = (TextView) mView.findViewById(R.id.schedule_date);
            focus_view = mView.findViewById(R.id.focus_view);
            cover_nor = mView.findViewById(R.id.cover_nor);
            // May be null if the layout has no shimmer, which the focus listener checks for.
            shimmerView = (ShimmerView) view.findViewById(R.id.item_shimmer);
        }

        /**
         * Sets or clears the selected state on every text view of the card at once, which marquee
         * scrolling needs.
         */
        public void focusText(boolean hasfocus) {
            homeTeamName.setSelected(hasfocus);
            category.setSelected(hasfocus);
            time.setSelected(hasfocus);
            homeTeamScore.setSelected(hasfocus);
            guestTeamScore.setSelected(hasfocus);
            slash.setSelected(hasfocus);
            gameTitle.setSelected(hasfocus);
            guestTeamName.setSelected(hasfocus);
            commentator.setSelected(hasfocus);
            commentator1.setSelected(hasfocus);
            play_status.setSelected(hasfocus);
            subcribe_status.setSelected(hasfocus);
            play_status1.setSelected(hasfocus);
            subcribe_status1.setSelected(hasfocus);
        }
    }

    /**
     * Holds a date header row. Only the container and the date text are used in binding.
     */
    public class ScheduleDateHolder extends RecyclerView.ViewHolder {
        public View mView;
        int poss;
        View schedule_date_container;
        TextView schedule_date;
        View cover_nor;

        public ScheduleDateHolder(View view, int pos) {
            super(view);
            mView = view;
            poss = pos;

            schedule_date_container = mView.findViewById(R.id.schedule_date_container);
            schedule_date = (TextView) mView.findViewById(R.id.schedule_date);
            cover_nor = mView.findViewById(R.id.cover_nor);
        }
    }

    /**
     * Callbacks for card clicks, long presses and focus changes. All of them report the layout
     * position at the time of the event.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onFocusChange(View view, boolean hasFocus, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Must be set before rows bind, because click handlers are attached only during binding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Does not rebind. It takes effect the next time a card gains focus.
     */
    public void setDelete(boolean del) {
        this.delete = del;
    }

    public boolean isDelete() {
        return delete;
    }
}
