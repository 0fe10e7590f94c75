/*
 * Shows a TV schedule list in a RecyclerView. Each entry is either a date header (type 1), a
 * no-games placeholder (type 2) or a game card, and one extra blank footer row always follows the
 * entries. The adapter keeps its own copy of the games, which the refresh methods replace. Binding
 * sets which views show, the focus animations and the D-pad handling; key presses near either end
 * of the list and focus changes go out through OnItemClickListener. mItemFocusedPosition holds a
 * one-shot focus request that the next bind of that position uses up, and
 * mCurrentRecyclerViewUnFocusView sets the dimming overlay on rows bound later.
 */
package com.ixraren.tvsports.adapter;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 赛程列表适配器
 */
public class SpecificContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position that should take focus the next time it is bound; -1 means no request is pending.
     * onBindViewHolder clears it after use, and the focus listeners overwrite it with the row that
     * last gained focus.
     */
    private int mItemFocusedPosition = -1;
    /**
     * Shared by every row's focus listener so that a newly focused row can cancel a focus
     * animation another row has posted but not yet run. A no-argument Handler binds to the Looper
     * of the thread that builds the adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * Visibility given to unfocus_view on non-date rows when they are bound;
     * changeRecyclerViewUnFocusView updates it together with the rows already on screen.
     */
    private int mCurrentRecyclerViewUnFocusView = View.INVISIBLE;

    /**
     * getItemViewType returns VIEW_TYPE_FOOTER only for the last adapter position; every other
     * position, including date and empty rows, uses the content layout.
     */
    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private Context mContext;
    /**
     * Holds the plain spacer View built in onCreateViewHolder; it has no bound data and no ids, so
     * the view lookups in the RecyclerView walkers find nothing in it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One inflated layout serves all three item kinds: the date container, the empty-day container
     * and the game container are all looked up here, and onBindViewHolder shows only one of them
     * per row.
     */
    static class SportsGameHolder extends RecyclerView.ViewHolder {
        public View mView;
        /**
         * Holds the value onCreateViewHolder passes as pos, which is the view type, not the
         * adapter position.
         */
        int poss;
        AsyncImageView homeIcon;
        AsyncImageView gustIcon;
        TextView homeTeamName;
        View vs;
        TextView time;
        View gameScoreContent;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView slash;
        TextView gameTitle;
        View gameContainer;
        TextView guestTeamName;
        View gameDetailContent;
        TextView category;
        ImageView payBadgeView;
        TextView commentator;
        TextView commentator1;
        View gametitleContent;
        TextView schedule_date;
        View schedule_date_container;
        TextView play_status;
        TextView subcribe_status;
        TextView play_status1;
        TextView subcribe_status1;
        View competition_empty_container;
        View focus_view;
        View unfocus_view;
        View schedule_date_unfocus_view;
        ShimmerView shimmerView;

        View center_content;
        public SportsGameHolder(View itemView, int pos) {
            super(itemView);
            mView = itemView;
            poss = pos;
            gameContainer = mView.findViewById(R.id.competition_container);
            homeIcon = (AsyncImageView) mView
                    .findViewById(R.id.img_hometeam);
            gustIcon = (AsyncImageView) mView
                    .findViewById(R.id.img_gustteam);
            homeTeamName = (TextView) mView
                    .findViewById(R.id.tv_hometeam_name);
            category = (TextView) mView
                    .findViewById(R.id.tv_category);
            vs = mView
                    .findViewById(R.id.img_vs);
            time = (TextView) mView.findViewById(R.id.tv_time);
            gameScoreContent = mView
                    .findViewById(R.id.tv_score);
            homeTeamScore = (TextView) mView
                    .findViewById(R.id.tv_hometeam_score);
            guestTeamScore = (TextView) mView
                    .findViewById(R.id.tv_guestteam_score);
            slash = (TextView) mView
                    .findViewById(R.id.tv_score_slash);
            gameTitle = (TextView) mView
                    .findViewById(R.id.tv_gametitle);
            guestTeamName = (TextView) mView
                    .findViewById(R.id.tv_gustteam_name);
            gameDetailContent = mView
                    .findViewById(R.id.lay_gamedetailContent);
            payBadgeView = (ImageView) mView
                    .findViewById(R.id.pay_badge_image_view);
            // Holders are recycled between item kinds, so bind sets focusability again each time:
            // false for date rows and true for the rest.
            mView.setFocusable(true);
            commentator = (TextView) mView
                    .findViewById(R.id.tv_commentator_textView);
            commentator1 = (TextView) mView
                    .findViewById(R.id.tv_commentator_textView1);
            gametitleContent = mView
                    .findViewById(R.id.tv_gametitleContent);
            schedule_date = (TextView) mView
                    .findViewById(R.id.schedule_date);
            schedule_date_container = mView.findViewById(R.id.schedule_date_container);
            play_status = (TextView) mView
                    .findViewById(R.id.tv_play_status);
            subcribe_status = (TextView) mView
                    .findViewById(R.id.tv_subcribe_status);
            play_status1 = (TextView) mView
                    .findViewById(R.id.tv_play_status1);
            subcribe_status1 = (TextView) mView
                    .findViewById(R.id.tv_subcribe_status1);

            competition_empty_container = mView.findViewById(R.id.competition_empty_container);
            focus_view = mView.findViewById(R.id.focus_view);
            unfocus_view = mView.findViewById(R.id.unfocus_view);
            schedule_date_unfocus_view = mView.findViewById(R.id.schedule_date_unfocus_view);
            center_content = mView.findViewById(R.id.center_content);
            shimmerView = (ShimmerView)itemView.findViewById(R.id.item_shimmer);
        }
    }

    /**
     * Adapter-owned list, copied from the caller; sortGameList replaces its contents in place. It
     * stays null only when the adapter is built with a null list and no later non-null list
     * arrives.
     */
    private List<GameItem> mGameList;
    private LayoutInflater mInflater;
    /**
     * Map from team name to icon data, reloaded from CacheUtil on construction and on every
     * refresh; a null value skips the badge lookups in bind.
     */
    private TeamIcons teamIconMap;
    /**
     * Top paddings converted through SizeUtil.resetInt once at construction: 34 or 28 for the team
     * layout without or with a commentator, and 48 or 36 for the title layout.
     */
    private int mSize_48;
    private int mSize_36;
    private int mSize_14;
    private int mSize_28;
    private int mSize_34;
    /**
     * Passed unchanged to SaUtils with each game-row exposure event; it is null until
     * setCompetitionId is called.
     */
    private String mCompetitionId;
    /**
     * Optional; the two-argument constructor leaves it null, and the key listener then skips the
     * border effect.
     */
    private ViewBorderEffect mViewBorderEffect;

    public SpecificContentAdapter(Context context, List<GameItem> gamesList) {
        init(context, gamesList);
    }

    public SpecificContentAdapter(Context context, List<GameItem> gamesList, ViewBorderEffect viewBorderEffect) {
        this.mViewBorderEffect = viewBorderEffect;
        init(context, gamesList);
    }

    /**
     * Both constructors end here, so every instance has its context, inflater, icon map, game list
     * copy and scaled sizes before the RecyclerView first asks for a count.
     */
    private void init(Context context, List<GameItem> gamesList){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null input leaves mGameList null, and getItemCount then reports 0 with no footer.
        this.mGameList = gamesList == null ? null : new ArrayList<GameItem>(gamesList);
        teamIconMap = CacheUtil.getTeamIcons();
        // Replaces the copy just made with the same elements in the same order; the end contents
        // match the input list.
        sortGameList(gamesList);
        mSize_48 = SizeUtil.getInstance(context).resetInt(48);
        mSize_36 = SizeUtil.getInstance(context).resetInt(36);
        mSize_14 = SizeUtil.getInstance(context).resetInt(14);
        mSize_28 = SizeUtil.getInstance(context).resetInt(28);
        mSize_34 = SizeUtil.getInstance(context).resetInt(34);
    }

    public void setCompetitionId(String competitionId) {
        this.mCompetitionId = competitionId;
    }

    /**
     * Replaces the list and rebinds every row. A positive _position also queues a focus request
     * for that row; 0 or a negative value leaves any earlier request in place.
     */
    public void refreshScheduleList(List<GameItem> gamesList, int _position) {
        teamIconMap = CacheUtil.getTeamIcons();
        sortGameList(gamesList);
        if (_position > 0) {
            mItemFocusedPosition = _position;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * @param isDown    true,按下键刷新 false,按上键刷新
     */
    public void refreshScheduleList(List<GameItem> gamesList, int _position, boolean isDown) {
        teamIconMap = CacheUtil.getTeamIcons();
        // The old size is read before the list is replaced.
        int prePSize = mGameList.size();  // 刷新前的长度
        sortGameList(gamesList);
        // Requires mGameList to be non-null before the call, since prePSize is read from it. A
        // null gamesList leaves the list unchanged, so both sizes match.
        int currentSize = mGameList.size(); // 传入长度
        // Example: 10 rows before and 25 after: down calls notifyItemRangeInserted(10, 15), while
        // up calls notifyItemRangeChanged(0, 25). A _position of 0 or less takes the full
        // notifyDataSetChanged path.
        if (_position > 0) {
            mItemFocusedPosition = _position;
            // A down refresh announces the rows added after the old list; an up refresh notifies
            // from position 0 for the new length.
            if (isDown) {
                // 向下
                notifyItemRangeInserted(prePSize, currentSize - prePSize);
            } else {
                // 向上
                notifyItemRangeChanged(0, currentSize);
            }

        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller show up in later
     * binds without a notify.
     */
    public List<GameItem> getGameList() {
        return mGameList;
    }

    /**
     * Reloads only the cached map; rows on screen pick up new badge URLs the next time they are
     * bound.
     */
    public void refreshTeamIconMap() {
        teamIconMap = CacheUtil.getTeamIcons();
    }

    /**
     * Copies gamesList into mGameList in its given order; nothing is sorted here. A null argument
     * is ignored, and the list object is created only if it does not exist yet.
     */
    public void sortGameList(List<GameItem> gamesList) {
        if (gamesList != null) {
            if (mGameList == null) {
                mGameList = new ArrayList<GameItem>();
            }
            mGameList.clear();
            mGameList.addAll(gamesList);
        }
    }

    @Override
    public int getItemCount() {
        // The + 1 is the footer row: 5 games give 6 items with the footer at position 5. An empty
        // but non-null list still yields 1, the footer alone.
        return mGameList == null ? 0 : mGameList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 6 items, position 5 is the footer and 0 to 4 are content.
        return (position == (getItemCount() - 1)) ? VIEW_TYPE_FOOTER : VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The footer is an empty View 60 scaled units tall, so the last real row can scroll clear
        // of the bottom edge.
        if (viewType == VIEW_TYPE_FOOTER) {
            Context context = parent.getContext();
            View footer = new View(context);
            footer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtil.getInstance(context).resetInt(60)));
            holder = new FooterViewHolder(footer);
        } else {
            View view = mInflater.inflate(
                    R.layout.item_list_specific, parent,
                    false);
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            // viewType is always VIEW_TYPE_CONTENT on this branch, so every SportsGameHolder gets
            // 0 for pos.
            holder = new SportsGameHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // With an empty list nothing is bound, the footer included, and a pending focus request is
        // neither used nor cleared.
        if (mGameList.size() != 0) {
            if (viewholder instanceof SportsGameHolder) {
                final SportsGameHolder holder = (SportsGameHolder) viewholder;
                final GameItem  mItem = mGameList.get(position);
                // The tag lets changeRecyclerViewDateUnFocusView read each on-screen row's item
                // back from its view.
                holder.itemView.setTag(mItem);
                // Date header rows return early, so the pending-focus check at the end of this
                // method never runs for them.
                if (mItem.type == 1) {
                    // 日期项
                    holder.schedule_date_container.setVisibility(View.VISIBLE);
                    holder.competition_empty_container.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(mItem.dateString)) {
                        // The text width is measured so the date label fits its text exactly.
                        // Example: a 87.6 px string rounds to 88, and with 10 px of padding on
                        // each side the width is set to 108.
                        float width = holder.schedule_date.getPaint().measureText(mItem.dateString);
                        int width_ = (int)(width+ 0.5f) + holder.schedule_date.getPaddingLeft() +  holder.schedule_date.getPaddingRight();
                        holder.schedule_date.setWidth(width_);
                    }
                    holder.schedule_date.setText(mItem.dateString);
                    holder.gameContainer.setVisibility(View.GONE);
                    holder.unfocus_view.setVisibility(View.INVISIBLE);
                    holder.mView.setBackgroundResource(0);
                    // Date headers are not focusable, so the D-pad steps over them onto the next
                    // game or empty row.
                    holder.mView.setFocusable(false);
                    return;
                } else {

                    // Uses the adapter-wide overlay visibility, because a recycled holder may
                    // still carry the visibility from its last focus change.
                    holder.unfocus_view.setVisibility(mCurrentRecyclerViewUnFocusView);
                    // Attached to empty rows and game rows alike. It reports D-pad moves near
                    // either end of the list to the listener so the host can react before focus
                    // reaches the edge.
                    holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // The last argument is true only for the final data row, not for the
                            // footer.
                            if (mViewBorderEffect != null) {
                                mViewBorderEffect.borderEffect(event, v, holder.focus_view, holder.getAdapterPosition() == mGameList.size() - 1);
                            }
                            int action = event.getAction();
                            if (action == KeyEvent.ACTION_DOWN) {
                                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    // Fires for the last three data rows. Example: with 20 games,
                                    // positions 17, 18 and 19 notify the listener with
                                    // iscanSendFocus true.
                                    if (holder.getAdapterPosition() >= mGameList.size() - 3) {
                                        if(mOnItemClickListener != null) {
                                            int pos = holder.getLayoutPosition();
                                            mOnItemClickListener.onKey(v, mGameList.get(pos), true);
                                        }
                                    }

                                    // Consuming DOWN on the last data row keeps focus from moving
                                    // onto the footer spacer.
                                    if (holder.getAdapterPosition() == mGameList.size() - 1) {
                                        return true;
                                    }

                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                    if (mOnItemClickListener != null) {
                                        // Fires for positions 0 to 2. The listener's return value
                                        // decides whether UP is consumed, except at position 1,
                                        // where a false result is still consumed so focus does not
                                        // move up from that row.
                                        if (holder.getAdapterPosition() <= 2) {
                                            int pos = holder.getLayoutPosition();
                                            boolean flag = mOnItemClickListener.onKey(v, mGameList.get(pos),false);
                                            if (!flag && mOnItemClickListener != null && holder.getAdapterPosition() == 1) {
                                                return true;
                                            } else {
                                                return flag;
                                            }
                                        }
                                    }
                                }
                            } else if (action == KeyEvent.ACTION_UP) {
                                // The release of the same key notifies the listener again with the
                                // same item and direction, so a press in these ranges reaches
                                // onKey twice; the result here is ignored.
                                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    if (holder.getAdapterPosition() >= mGameList.size() - 3) {
                                        if(mOnItemClickListener != null) {
                                            int pos = holder.getLayoutPosition();
                                            mOnItemClickListener.onKey(v, mGameList.get(pos), true);
                                        }
                                    }
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                    if(mOnItemClickListener != null) {
                                        if (holder.getAdapterPosition() <= 2) {
                                            int pos = holder.getLayoutPosition();
                                            mOnItemClickListener.onKey(v, mGameList.get(pos),false);
                                        }
                                    }
                                }
                            }
                            // Any key not consumed above goes on to the RecyclerView's default
                            // focus search.
                            return false;
                        }
                    });

                    // Restores focusability in case this holder last showed a date header.
                    holder.mView.setFocusable(true);
                    holder.schedule_date_container.setVisibility(View.GONE);
                    // Placeholder for a day with no games: its click shows a toast, and its focus
                    // listener is the same as the game rows' except that it does not toggle
                    // selection.
                    if (mItem.type == 2) {
                        // 无赛事项
                        holder.gameContainer.setVisibility(View.GONE);
                        holder.competition_empty_container.setVisibility(View.VISIBLE);
                        // The toast text means that there are no games today.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               TVSportsUtils.showErrorToast(mContext,"今日暂无赛事",Toast.LENGTH_SHORT);
                            }
                        });
                        // Shows focus_view and hides the dim overlay while focused. It records the
                        // focused row for later binds, notifies the listener and starts or stops
                        // the focus animation and shimmer.
                        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onFocusChange(final View v, final boolean hasFocus) {
                                holder.focus_view.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
                                if(hasFocus) {
                                    mItemFocusedPosition = holder.getLayoutPosition();
                                    v.requestLayout();
                                    holder.unfocus_view.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.unfocus_view.setVisibility(View.VISIBLE);
                                }
                                // position is the value captured when the row was bound, while
                                // mItemFocusedPosition uses the layout position at the moment of
                                // the focus change.
                                if(mOnItemClickListener != null){
                                    mOnItemClickListener.onFocusChange(v, hasFocus
                                            , position, mItem);
                                }
                                if(holder.focus_view != null) {
                                    if (hasFocus) {
                                        // Clearing the shared handler first drops any focus
                                        // animation another row queued, so when focus moves
                                        // quickly only the newest row animates.
                                        mHandler.removeCallbacksAndMessages(null);
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                AnimHelper
                                                        .getInstance()
                                                        .focusAni(v,
                                                                holder.focus_view,
                                                                null, holder.payBadgeView,null);
                                                if (holder.shimmerView != null) {
                                                    holder.shimmerView.startShimmer();
                                                }
                                            }
                                        });
                                    } else {
                                        // The unfocus animation runs at once rather than being
                                        // posted, so it cannot be cancelled by the next row's
                                        // removeCallbacksAndMessages.
                                        AnimHelper
                                                .getInstance()
                                                .unFocusAni(v,
                                                        holder.focus_view,
                                                        null, holder.payBadgeView, null);
                                        if (holder.shimmerView != null) {
                                            holder.shimmerView.stopShimmer();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Game row: sets subscription marks, time, status tags, pay badge and the
                        // team or title layout from the item.
                        holder.gameContainer.setVisibility(View.VISIBLE);
                        holder.competition_empty_container.setVisibility(View.GONE);
                        holder.itemView.setTag(mItem);
                        // The status comes from the start and end times; 11, 12 and 13 each select
                        // their own tag drawable below.
                        int status = MatchStatusUtil.getMatchStatus(mItem.startTime, mItem.endTime);
                        // Merges sectionIdList with sectionId into a set so the subscription
                        // lookup gets each id once; sectionIdList must be non-null for the HashSet
                        // constructor.
                        Set<String> set = new HashSet<String>(mItem.sectionIdList);
                        set.add(mItem.sectionId);
                        if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.id,  new ArrayList<String>(set))) {
                            holder.subcribe_status.setVisibility(View.VISIBLE);
                            holder.subcribe_status1.setVisibility(View.VISIBLE);
                        } else {
                            holder.subcribe_status.setVisibility(View.GONE);
                            holder.subcribe_status1.setVisibility(View.GONE);
                        }

                        // Falls back to listShowTimeStr when startTimeShowStr is null or empty.
                        holder.time.setText(TextUtils.isEmpty(mItem.startTimeShowStr) ? mItem.listShowTimeStr : mItem.startTimeShowStr);
                        // Only 11, 12 and 13 are handled; for any other value the tag backgrounds
                        // and pay badge keep whatever drawables the recycled holder last had.
                        switch (status) {
                            case 11:
                                holder.play_status.setBackgroundResource(R.drawable.tag_state_prospect);
                                holder.play_status1.setBackgroundResource(R.drawable.tag_state_prospect);
                                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                                break;
                            case 12:
                                holder.play_status.setBackgroundResource(R.drawable.tag_state_match);
                                holder.play_status1.setBackgroundResource(R.drawable.tag_state_match);
                                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                                break;
                            case 13:
                                holder.play_status.setBackgroundResource(R.drawable.tag_state_back);
                                holder.play_status1.setBackgroundResource(R.drawable.tag_state_back);
                                // Status 13 shows the replay pay badge, while 11 and 12 use the
                                // live one.
                                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.lookBackPayBadge));
                                break;
                        }
                        // Click and long-click listeners are attached only if a listener is
                        // already set at bind time; setting one later affects only rows bound
                        // after that.
                        if(mOnItemClickListener!=null){
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = holder.getLayoutPosition();
                                    mOnItemClickListener.onItemClick(holder.itemView,pos);
                                }
                            });
                            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    int pos = holder.getLayoutPosition();
                                    mOnItemClickListener.onItemLongClick(holder.itemView,pos);
                                    // Returns false, so the long press is not reported as
                                    // consumed.
                                    return false;
                                }
                            });
                        }
                        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(final View v, boolean hasFocus) {
                                holder.focus_view.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
                                if(hasFocus){
                                    v.requestLayout();
                                    mItemFocusedPosition = holder.getLayoutPosition();
                                    holder.unfocus_view.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.unfocus_view.setVisibility(View.VISIBLE);
                                }
                                // Only game rows mark themselves selected while focused; empty
                                // rows leave the selected state alone.
                                v.setSelected(hasFocus);
                                if(mOnItemClickListener != null){
                                    mOnItemClickListener.onFocusChange(v, hasFocus
                                            , position, mItem);
                                }
                                if(holder.focus_view != null) {
                                    if (hasFocus) {
                                        mHandler.removeCallbacksAndMessages(null);
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                AnimHelper
                                                        .getInstance()
                                                        .focusAni(v,
                                                                holder.focus_view,
                                                                null, holder.payBadgeView,null);
                                                if (holder.shimmerView != null) {
                                                    holder.shimmerView.startShimmer();
                                                }
                                            }
                                        });
                                    } else {
                                        AnimHelper
                                                .getInstance()
                                                .unFocusAni(v,
                                                        holder.focus_view,
                                                        null, holder.payBadgeView, null);
                                        if (holder.shimmerView != null) {
                                            holder.shimmerView.stopShimmer();
                                        }
                                    }
                                }
                            }
                        });

                        // The category label is hidden when categoryStr is null or empty, so its
                        // space closes up.
                        if (!TextUtils.isEmpty(mItem.categoryStr)) {
                            holder.category.setVisibility(View.VISIBLE);
                            holder.category.setText(mItem.categoryStr);
                        } else {
                            holder.category.setVisibility(View.GONE);
                        }
                        // The team layout needs both team names to be non-empty; otherwise the row
                        // falls back to the title layout with the item's title.
                        if (!TextUtils.isEmpty(mItem.homeTeamName) && !TextUtils.isEmpty(mItem.guestTeamName)) {
                            holder.gameDetailContent.setVisibility(View.VISIBLE);
                            holder.gametitleContent.setVisibility(View.GONE);
                            holder.homeTeamName.setText(mItem.homeTeamName);
                            holder.guestTeamName.setText(mItem.guestTeamName);
                            if (TextUtils.isEmpty(mItem.commentator)) {
                                holder.commentator.setVisibility(View.GONE);
                                // Without a commentator line the centre block moves down (34
                                // scaled units instead of 28) to fill the freed space.
                                holder.center_content.setPadding(0, mSize_34 , 0 , 0);
                            } else {
                                holder.commentator.setVisibility(View.VISIBLE);
                                holder.commentator.setText(mItem.commentator);
                                holder.center_content.setPadding(0, mSize_28, 0 , 0);
                            }
                            // Badge URLs from the cached icon map are written back onto the
                            // GameItem, so they replace URLs from the feed and persist for later
                            // binds.
                            if (teamIconMap != null) {
                                if (teamIconMap.getTeamicons().get(mItem.homeTeamName) != null){
                                    mItem.homeTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.homeTeamName).thumbUrl;
                                }
                                if (teamIconMap.getTeamicons().get(mItem.guestTeamName) != null){
                                    mItem.guestTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.guestTeamName).thumbUrl;
                                }
                            }
                            holder.homeIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
                            holder.gustIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);
                            // The score replaces the vs mark only when both scores are non-null
                            // and non-empty; a single missing score shows vs instead.
                            if ( (!("".equals(mItem.homeTeamScore))) && (mItem.homeTeamScore != null)
                                    && ((!("".equals(mItem.guestTeamScore))))
                                    && (mItem.guestTeamScore != null)) {
                                holder.vs.setVisibility(View.GONE);
                                holder.gameScoreContent.setVisibility(View.VISIBLE);
                                holder.homeTeamScore.setText(mItem.homeTeamScore);
                                holder.guestTeamScore.setText(mItem.guestTeamScore);
                            } else {
                                holder.gameScoreContent.setVisibility(View.GONE);
                                holder.vs.setVisibility(View.VISIBLE);
                            }
                        } else {

                            // Title layout for games without both team names; it uses its own
                            // commentator view and the 48/36 paddings.
                            holder.gameDetailContent.setVisibility(View.GONE);
                            holder.gametitleContent.setVisibility(View.VISIBLE);
                            holder.gameTitle.setText(mItem.title);

                            if (TextUtils.isEmpty(mItem.commentator)) {
                                holder.commentator1.setVisibility(View.GONE);
                                holder.gametitleContent.setPadding(0, mSize_48, 0 , 0);
                            } else {
                                holder.commentator1.setVisibility(View.VISIBLE);
                                holder.commentator1.setText(mItem.commentator);
                                holder.gametitleContent.setPadding(0, mSize_36, 0 , 0);
                            }

                        }

                        // Sent on every bind of a game row, so a row bound again after scrolling
                        // or a notify reports another exposure.
                        SaUtils.sendScheduleSpecificExposure(mContext, mItem, mCompetitionId, false);

                    }
                }
            }
            // Consumes the one-shot focus request: the row at that position takes focus and the
            // request resets to -1. Placeholder rows and the footer can also match here.
            if (position == mItemFocusedPosition) {
                viewholder.itemView.requestFocus();
                mItemFocusedPosition = -1;
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Setting the position before a notify makes that row request focus when it is next bound; -1
     * cancels a pending request.
     */
    public void setItemFocusedPosition(int position){
        mItemFocusedPosition = position;
    }

    public int getItemFocusedPosition(){
        return mItemFocusedPosition;
    }

    private OnItemClickListener mOnItemClickListener;
    /**
     * Host callbacks. Positions passed to onItemClick and onItemLongClick are layout positions
     * read at the time of the event.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int postion);
        void onItemLongClick(View view,int postion);
        void onFocusChange(View v, boolean hasFocus, int position, GameItem item);
        /**
         * iscanSendFocus is true for DOWN near the end and false for UP near the top; the return
         * value matters only for UP's ACTION_DOWN, where true consumes the key.
         */
        boolean onKey(View v, GameItem item,boolean iscanSendFocus);
        void onFirstKey(View v, int keyCode, KeyEvent event);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    /**
     * Stores the new overlay visibility for future binds and applies it to the rows now attached.
     * Game and empty rows get it on unfocus_view, while date headers get it on
     * schedule_date_unfocus_view.
     */
    public void changeRecyclerViewUnFocusView(RecyclerView recyclerView, int visibility) {
        // Calling again with the current visibility does nothing, not even for rows on screen.
        if (mCurrentRecyclerViewUnFocusView != visibility) {
            mCurrentRecyclerViewUnFocusView = visibility;
            if (recyclerView != null) {
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = recyclerView.getChildAt(i);
                    View uv = v.findViewById(R.id.unfocus_view);
                    View container = v.findViewById(R.id.schedule_date_container);
                    // Children lacking either view, such as the footer spacer, are skipped.
                    if (uv != null && container != null) {
                        // A visible date container marks a date header, so the date's own overlay
                        // is changed instead of the row overlay.
                        if (container.getVisibility() != View.VISIBLE) {
                            uv.setVisibility(visibility);
                        } else {
                            View dateUnfocusView = v.findViewById(R.id.schedule_date_unfocus_view);
                            dateUnfocusView.setVisibility(visibility);
                        }
                    }
                }
            }
        }

    }

    /**
     * Walks only the attached rows, showing the date overlay on every visible date header whose
     * item's markName differs from gameItem's and hiding it on matching ones; gameItem must be
     * non-null.
     */
    public void changeRecyclerViewDateUnFocusView(RecyclerView recyclerView, GameItem gameItem) {
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = recyclerView.getChildAt(i);
                View dv = v.findViewById(R.id.schedule_date);
                View duv = v.findViewById(R.id.schedule_date_unfocus_view);
                View container = v.findViewById(R.id.schedule_date_container);
                if (dv != null && duv != null && container != null
                        && container.getVisibility() == View.VISIBLE) {
                    if (v.getTag() instanceof  GameItem) {
                        GameItem gi = (GameItem) v.getTag();
                        // TextUtils.equals treats two null markNames as equal, so such headers
                        // stay undimmed.
                        if (!TextUtils.equals(gi.markName, gameItem.markName)) {
                            ViewGroup.LayoutParams lp = duv.getLayoutParams();
                            // The overlay is sized to the date label's current measured size,
                            // which bind set from the text width.
                            lp.width = dv.getWidth();
                            lp.height = dv.getHeight();
                            duv.setLayoutParams(lp);
                            duv.setVisibility(View.VISIBLE);
                        } else {
                            duv.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
        }

    }

}
