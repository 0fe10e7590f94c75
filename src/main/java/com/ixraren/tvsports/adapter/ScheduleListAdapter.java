/*
 * Backs a TV schedule list in a RecyclerView. Each GameItem is drawn as a date header (type 1), an
 * empty-day placeholder (type 2) or a game row, and all three share one layout by showing and
 * hiding containers. The adapter keeps its own list, mGameList. The constructor and
 * refreshScheduleList fill it by copying from a caller's list or from the cached schedule in
 * CacheUtil, then the rows are redrawn. Row clicks, long clicks and focus changes go to a single
 * OnItemClickListener with the row's layout position, and a position given to
 * setItemFocusedPosition is focused once, on its next bind as a game row.
 */
package com.ixraren.tvsports.adapter;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.ixraren.tvsports.common.utils.DateFormatUtil;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.SwitchConstants;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ScheduleListHolder> {

    /**
     * Adapter position to focus on its next bind as a game row, or -1 for none; onBindViewHolder
     * sets it back to -1 after requesting focus, so later rebinds do not take focus again.
     */
    private int mItemFocusedPosition = -1;
    private int mGameItemIndex = 0;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GameItem> mGameList;
    /**
     * Lookup of team name to icon from CacheUtil, read at bind time to override the items' badge
     * URLs; when it is null the items keep their own URLs.
     */
    private TeamIcons teamIconMap;
    /**
     * Shown by refreshScheduleList when the cached schedule is missing or has no games, and hidden
     * otherwise; the constructor does not change it.
     */
    private View mEmptyView;


    /**
     * The passed list becomes mGameList itself, and sortItem then refills that same object from a
     * copy of its contents, so the caller and the adapter share one list. A null list leaves
     * mGameList null and getItemCount reports 0 until refreshScheduleList supplies data.
     */
    public ScheduleListAdapter(Context context, List<GameItem> mGameList, View mEmptyView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mGameList = mGameList;
        this.mEmptyView = mEmptyView;
        teamIconMap = CacheUtil.getTeamIcons();
        sortItem(mGameList);
    }

    /**
     * Only re-reads the icon cache and does not notify the adapter, so rows already on screen keep
     * their old badges until they are rebound.
     */
    public void refreshTeamIconMap() {
        teamIconMap = CacheUtil.getTeamIcons();
    }


    /**
     * The date argument is used only in the log line; the rows always come from the cached
     * schedule's all-day list. When the cached schedule itself is missing, the empty view is shown
     * and the list is neither changed nor redrawn.
     */
    public void refreshScheduleList(String date) {
        if (CacheUtil.getGameSchedule() != null) {
            List<GameItem> gameItems = CacheUtil.getGameSchedule().getAllDayList();
            TLog.d("refreshScheduleList-date=" + date + "," + (gameItems == null ? null : gameItems.size()));
            if (gameItems == null || gameItems.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            sortItem(gameItems);
            notifyDataSetChanged();
        } else {
            TLog.d("refreshScheduleList-(CacheUtil.getGameSchedule() == null)");
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the adapter's own list object, so changes made through it alter what later binds
     * read.
     */
    public List<GameItem> getGames() {
        return mGameList;
    }


    /**
     * Keeps the input order and only replaces the contents of mGameList with those of list. The
     * copy into items is taken before clear because list may be mGameList itself, as in the
     * constructor; clearing first would then empty both. A null list changes nothing.
     */
    public void sortItem(List<GameItem> list) {
        if (list != null) {
            if (mGameList == null)
                this.mGameList = new ArrayList<GameItem>();

            List<GameItem> items = new ArrayList<GameItem>(list);
            mGameList.clear();
            mGameList.addAll(items);
        }
    }


    @Override
    public int getItemCount() {
        return mGameList == null ? 0 : mGameList.size();
    }

    @Override
    public ScheduleListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, and onBindViewHolder picks header, placeholder or game
        // content by toggling its containers.
        View v = mInflater.inflate(R.layout.item_list_schedule, parent, false);
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(v);
        return new ScheduleListHolder(v, viewType);
    }

    @Override
    public void onViewRecycled(ScheduleListHolder holder) {
        super.onViewRecycled(holder);
        // A date-header bind makes the view unfocusable, so a recycled holder is made focusable
        // again before it can serve a game or placeholder row.
        holder.mView.setFocusable(true);
    }

    @Override
    public void onBindViewHolder(ScheduleListHolder holder, final int position) {
        // getItemCount already returns 0 for an empty list, so this guard only matters if the list
        // is emptied without notifying the adapter.
        if (mGameList.size() == 0) return;

        final GameItem mItem = mGameList.get(position);
        if (position == 0) {
            mGameItemIndex = 0;
        }
        // Date headers show only the date container, lose their background and cannot take focus,
        // so D-pad focus moves past them onto the rows around them.
        if (mItem.type == 1) {//日期
            holder.schedule_date_container.setVisibility(View.VISIBLE);
            holder.competition_empty_container.setVisibility(View.GONE);
            holder.schedule_date.setText(mItem.dateString);
            holder.gameContainer.setVisibility(View.GONE);
            holder.mView.setBackgroundResource(0);
            holder.mView.setFocusable(false);
        } else {
            // Consumes D-pad down on the last position and D-pad up on the first so focus cannot
            // leave the list at either end; every other key falls through. The adapter position is
            // read when the key arrives, not captured at bind.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == mGameList.size() - 1
                                || keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            // Restores the focusability and the inflated background that a date-header bind on
            // this recycled holder would have removed.
            holder.mView.setFocusable(true);
            holder.mView.setBackgroundDrawable(holder.defaultBackground);
            mGameItemIndex++;
            holder.schedule_date_container.setVisibility(View.GONE);
            // Empty-day placeholder: a click shows a toast instead of calling the listener, and
            // the long-click listener is cleared, but focus changes are still reported with the
            // item's mark and markName.
            if (mItem.type == 2) {//空比赛
                holder.gameContainer.setVisibility(View.GONE);
                holder.competition_empty_container.setVisibility(View.VISIBLE);
                holder.itemView.setOnLongClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        TVSportsUtils.showErrorToast(mContext, "今日暂无赛事", 0);
                    }
                });
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (mOnItemClickListener != null) {
                            // The layout position is read when focus changes, so the index
                            // reported and the mark looked up in mGameList follow the row's
                            // current place.
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onFocusChange(v, hasFocus, pos, mGameList.get(pos).mark, mGameList.get(pos).markName);
                        }
                    }
                });
            } else { // 比赛
                holder.gameContainer.setVisibility(View.VISIBLE);
                holder.competition_empty_container.setVisibility(View.GONE);
                // Cases 11, 12 and 13 below set the status text and the pay badge; any other value
                // leaves whatever an earlier bind of this holder put there.
                int status = MatchStatusUtil.getMatchStatus(mItem.startTime, mItem.endTime);

                // The item's sectionId is merged with its sectionIdList in a set, dropping
                // duplicates, before the database check, and the two subscription labels are
                // always shown or hidden together.
                Set<String> set = new HashSet<String>(mItem.sectionIdList);
                set.add(mItem.sectionId);
                if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.id, new ArrayList<String>(set))) {
                    holder.subcribe_status.setVisibility(View.VISIBLE);
                    holder.subcribe_status1.setVisibility(View.VISIBLE);
                } else {
                    holder.subcribe_status.setVisibility(View.GONE);
                    holder.subcribe_status1.setVisibility(View.GONE);
                }
                holder.time.setText(DateFormatUtil.getTimeShowText(mItem.startTime));

                //play status
                switch (status) {
                    // Labelled as a preview, with the badge taken from livePayBadge.
                    case 11:
                        holder.play_status.setText("前瞻");
                        holder.play_status1.setText("前瞻");
                        holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                        break;
                    // The wording of this ongoing state depends on
                    // SwitchConstants.GLOBAL_TIME_VISIBLE; the badge again comes from
                    // livePayBadge.
                    case 12:
                        if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                            holder.play_status.setText("比赛中");
                            holder.play_status1.setText("比赛中");
                        } else {
                            holder.play_status.setText("播放中");
                            holder.play_status1.setText("播放中");
                        }
                        holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                        break;
                    // Replay state, the only case that takes its badge from lookBackPayBadge.
                    case 13:
                        holder.play_status.setText("可回看");
                        holder.play_status1.setText("可回看");
                        holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.lookBackPayBadge));
                        break;
                    default:
                        break;
                }


                // Click and long-click handlers are attached only if a listener is already set
                // when the row is bound; each reads the layout position when it fires.
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                            // Returning false leaves the long press unconsumed by this handler.
                            return false;
                        }
                    });
                }
                //焦点
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (mOnItemClickListener != null) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onFocusChange(v, hasFocus, pos, mGameList.get(pos).mark, mGameList.get(pos).markName);
                        }
                        // Focused rows scroll their long texts as a marquee and unfocused rows
                        // elide the middle. setSelected on the row is passed down to its child
                        // TextViews, which lets the marquee run while those views themselves do
                        // not hold focus.
                        if (hasFocus) {
                            holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
                            holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        } else {
                            holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        }
                        v.setSelected(hasFocus);
                    }
                });

                // The category label is hidden when categoryStr is null or empty.
                if (!TextUtils.isEmpty(mItem.categoryStr)) {
                    holder.category.setVisibility(View.VISIBLE);
                    holder.category.setText(mItem.categoryStr);
                } else {
                    holder.category.setVisibility(View.GONE);
                }
                // Without both team names the row shows the plain title with commentator1; with
                // both it shows the team layout with the other commentator view, badges and score.
                if (TextUtils.isEmpty(mItem.homeTeamName) || TextUtils.isEmpty(mItem.guestTeamName)) {
                    holder.gameDetailContent.setVisibility(View.GONE);
                    holder.gametitleContent.setVisibility(View.VISIBLE);
                    holder.gameTitle.setText(mItem.title);
                    if (TextUtils.isEmpty(mItem.commentator)) {
                        holder.commentator1.setVisibility(View.GONE);
                    } else {
                        holder.commentator1.setVisibility(View.VISIBLE);
                        holder.commentator1.setText(mItem.commentator);
                    }
                } else {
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
                    // Cached icons override the badge URLs and are written back into the GameItem,
                    // so the override remains on the item for later binds even if the cache is
                    // refreshed without that team.
                    if (teamIconMap != null) {
                        if (teamIconMap.getTeamicons().get(mItem.homeTeamName) != null)
                            mItem.homeTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.homeTeamName).thumbUrl;
                        if (teamIconMap.getTeamicons().get(mItem.guestTeamName) != null)
                            mItem.guestTeamBadgeUrl = teamIconMap.getTeamicons().get(mItem.guestTeamName).thumbUrl;
                    }
                    holder.homeIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
                    holder.gustIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);
                    // Both scores must be non-null and non-empty to be shown; otherwise the vs
                    // image stands in, so a home score of "2" with a guest score of "" shows vs.
                    if ("".equals(mItem.homeTeamScore) || mItem.homeTeamScore == null || "".equals(mItem.guestTeamScore) || mItem.guestTeamScore == null) {
                        holder.gameScoreContent.setVisibility(View.GONE);
                        holder.vs.setVisibility(View.VISIBLE);
                    } else {
                        holder.vs.setVisibility(View.GONE);
                        holder.gameScoreContent.setVisibility(View.VISIBLE);
                        holder.homeTeamScore.setText(mItem.homeTeamScore);
                        holder.guestTeamScore.setText(mItem.guestTeamScore);
                    }
                }
                // Only a game row at that position uses up the request, so a position pointing at
                // a header or placeholder stays pending.
                if (position == mItemFocusedPosition) {
                    holder.mView.requestFocus();
                    mItemFocusedPosition = -1;
                }
            }
        }
    }

    /**
     * Takes effect on the next bind of that position, so it has to be set before the rows are
     * rebound, for example before notifyDataSetChanged.
     */
    public void setItemFocusedPosition(int position) {
        mItemFocusedPosition = position;
    }

    /**
     * Holds the child views of item_list_schedule so binds avoid repeated lookups; the same holder
     * serves all three row kinds.
     */
    public class ScheduleListHolder extends RecyclerView.ViewHolder {
        int poss;
        //common
        View gameContainer;
        /**
         * The same object as itemView.
         */
        public View mView;
        TextView time;
        ImageView payBadgeView;
        TextView play_status;//直播状态
        TextView play_status1;//直播状态
        TextView subcribe_status;//预约状态
        TextView subcribe_status1;//预约状态

        TextView category;//赛事类型名

        //赛事标题显示
        TextView gameTitle;
        View gametitleContent;
        TextView commentator1;


        //主客队的赛事信息
        View gameDetailContent;
        AsyncImageView gustIcon;
        AsyncImageView homeIcon;
        TextView guestTeamName;
        TextView homeTeamName;
        View vs;
        //主客队的赛事分数信息
        View gameScoreContent;
        TextView guestTeamScore;
        TextView homeTeamScore;
        TextView commentator;

        TextView slash;


        TextView schedule_date;
        View schedule_date_container;

        View competition_empty_container;

        /**
         * The background as inflated, captured once so game rows can restore it after a header
         * bind cleared it with setBackgroundResource(0).
         */
        Drawable defaultBackground;

        public ScheduleListHolder(View itemView, int i) {
            super(itemView);
            mView = itemView;
            poss = i;
            defaultBackground = mView.getBackground();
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

            // Focusable from the start; onBindViewHolder turns this off for date headers.
            mView.setFocusable(true);
            commentator = (TextView) mView.findViewById(R.id.tv_commentator_textView);
            commentator1 = (TextView) mView.findViewById(R.id.tv_commentator_textView1);
            gametitleContent = mView.findViewById(R.id.tv_gametitleContent);
            schedule_date = (TextView) mView.findViewById(R.id.schedule_date);
            schedule_date_container = mView.findViewById(R.id.schedule_date_container);
            competition_empty_container = mView.findViewById(R.id.competition_empty_container);

            play_status = (TextView) mView.findViewById(R.id.tv_play_status);
            subcribe_status = (TextView) mView.findViewById(R.id.tv_subcribe_status);
            play_status1 = (TextView) mView.findViewById(R.id.tv_play_status1);
            subcribe_status1 = (TextView) mView.findViewById(R.id.tv_subcribe_status1);
        }
    }

    /**
     * Receives row events with layout positions read when each event fires; onFocusChange also
     * carries the item's mark and markName.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int postion);


        void onFocusChange(View view, boolean hasFocus, int position, int mark, String markName);

    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
