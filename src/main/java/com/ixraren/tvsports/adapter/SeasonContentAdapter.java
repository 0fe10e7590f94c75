/*
 * Binds a list of sports schedule entries into a TV RecyclerView, followed by one blank footer
 * row. Each entry is drawn from one inflated layout in one of three modes, chosen by
 * GameItem.type: a date header (1), a "no events" placeholder (2), or a match card showing teams
 * or a title, score, subscription marks and a play-status label worked out from match status,
 * times and video flags. D-pad key events, focus and clicks on the rows go to an
 * OnItemClickListener, which the host uses to preload pages and react to focus. A pending focus
 * position in mItemFocusedPosition is consumed when that row is next bound. The host can also
 * change unfocus overlays across the currently attached rows.
 */
package com.ixraren.tvsports.adapter;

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
import com.ixraren.tvsports.common.utils.DateFormatUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.SwitchConstants;
import com.ixraren.tvsports.common.utils.TLog;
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
 * The item list keeps only GameItem rows; the footer has no entry in it, so adapter position
 * mGameList.size() is always the footer whenever the list is non-null.
 */
public class SeasonContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GameItem> mGameList;
    private TeamIcons teamIconMap;
    /**
     * Row that should request focus the next time it is bound; -1 means none. refresh calls and
     * focus changes set it, and onBindViewHolder resets it once used.
     */
    private int mItemFocusedPosition = -1;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private ViewBorderEffect mViewBorderEffect;

    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_CONTENT = 0;
    /**
     * Pixel sizes scaled from design units by SizeUtil in init, used as top padding for the title
     * and team layouts.
     */
    private int mSize_48;
    private int mSize_36;
    private int mSize_14;
    private int mSize_28;
    /**
     * Posts focus animations, so only the most recently focused row's animation runs.
     */
    private Handler mHandler = new Handler();

    /**
     * Visibility given to a match row's unfocus overlay when it is bound;
     * changeRecyclerViewUnFocusView keeps it in step with the rows already on screen.
     */
    private int mCurrentRecyclerViewUnFocusView = View.INVISIBLE;
    private int mSize_16;
    private int mSize_34;
    private String mCompetitionId;

    /**
     * The ViewBorderEffect, when given, gets every key event on a focusable row together with
     * whether that row is the last content row.
     */
    public SeasonContentAdapter(Context context, List<GameItem> data, ViewBorderEffect mViewBorderEffect) {
        this.mViewBorderEffect = mViewBorderEffect;
        init(context, data);
    }

    public SeasonContentAdapter(Context context, List<GameItem> data) {
        init(context, data);
    }

    /**
     * Builds the inflater, takes a copy of data (null stays null), and reads the current team icon
     * map from CacheUtil. It then scales the fixed sizes once for this context.
     */
    private void init(Context context, List<GameItem> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mGameList = data == null ? null : new ArrayList<GameItem>(data);
        teamIconMap = CacheUtil.getTeamIcons();
        // Replaces the copy just made with the same items again. No ordering is applied, and null
        // data leaves mGameList null, which makes getItemCount return 0.
        sortGameList(data);

        mSize_48 = SizeUtil.getInstance(context).resetInt(48);
        mSize_36 = SizeUtil.getInstance(context).resetInt(36);
        mSize_14 = SizeUtil.getInstance(context).resetInt(14);
        mSize_16 = SizeUtil.getInstance(context).resetInt(16);
        mSize_28 = SizeUtil.getInstance(context).resetInt(28);
        mSize_34 = SizeUtil.getInstance(context).resetInt(34);
    }

    /**
     * Id sent with each exposure event that onBindViewHolder reports.
     */
    public void setCompetitionId(String competitionId) {
        this.mCompetitionId = competitionId;
    }

    /**
     * A positive position becomes the row to refocus and the list is redrawn. Zero
     * or a negative value triggers a full reset without a focus target.
     */
    public void refreshScheduleList(List<GameItem> list, int position) {
        // Both branches redraw every row. A null list keeps the old items but still redraws them.
        teamIconMap = CacheUtil.getTeamIcons();
        sortGameList(list);
        if (position > 0) {
            mItemFocusedPosition = position;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Variant for paging. The list must already be non-null, because its old size is read before
     * the new items are copied in.
     */
    public void refreshScheduleList(List<GameItem> list, int position, boolean isDown) {
        teamIconMap = CacheUtil.getTeamIcons();
        // Taken before the replacement so the range of new rows can be worked out, e.g. old 20 and
        // new 30 gives 10 rows inserted at 20.
        int oldSize = mGameList.size();
        sortGameList(list);
        int newSize = mGameList.size();
        if (position > 0) {
            mItemFocusedPosition = position;
            if (isDown) {
                // When paging down, the rows added after the old list are announced.
                notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else {
                // Paging up redraws content rows 0 to newSize-1 in place. The footer at index
                // newSize is outside this range.
                notifyItemRangeChanged(0, newSize);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public List<GameItem> getGameList() {
        return mGameList;
    }

    /**
     * Re-reads the icon map from CacheUtil without redrawing any rows.
     */
    public void refreshTeamIconMap() {
        teamIconMap = CacheUtil.getTeamIcons();
    }

    /**
     * Despite the name, this only copies: it clears mGameList and adds every item of data in its
     * given order. The list object is created first if it is missing, and a null argument changes
     * nothing.
     */
    public void sortGameList(List<GameItem> data) {
        if (data != null) {
            if (mGameList == null) {
                mGameList = new ArrayList<>();
            }
            mGameList.clear();
            mGameList.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; e.g. 12 games give 13 rows. A null list gives 0 rows, so
        // there is no footer either.
        return mGameList == null ? 0 : mGameList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        final int itemCount = getItemCount();
        // The last position is the footer, so an empty but non-null list yields a single footer
        // row.
        if (position == itemCount - 1) return VIEW_TYPE_FOOTER;
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The footer is a plain empty View spanning the width, 60 scaled units tall, used as
        // bottom spacing.
        if (viewType == VIEW_TYPE_FOOTER) {
            Context context = parent.getContext();
            final View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.getInstance(context).resetInt(60)));
            vh = new FooterViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_list_specific_schedule, parent, false);
            // Scales the inflated layout's dimensions to the screen before a holder caches its
            // child views.
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            vh = new SportsGameHolder(view, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // With only the footer present there is nothing to bind. This return also skips the focus
        // request at the end.
        if (mGameList.size() == 0) {
            return;
        }
        if (viewHolder instanceof SportsGameHolder) {
            final SportsGameHolder holder = (SportsGameHolder) viewHolder;
            final GameItem mItem = mGameList.get(position);
            // The item is kept as the tag so changeRecyclerViewDateUnFocusView can read markName
            // from attached rows.
            holder.itemView.setTag(mItem);

            if (mItem.type == 1) {//日期的type等于1
                holder.schedule_date_container.setVisibility(View.VISIBLE);
                holder.competition_empty_container.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mItem.dateString)) {
                    //计算日期文字View宽度，然后设置宽度
                    float len = holder.schedule_date.getPaint().measureText(mItem.dateString);
                    // The measured text width is rounded half up and the horizontal padding added;
                    // e.g. 101.6 px of text with 10 px padding on each side gives 122 px.
                    int width = (int) (0.5f + len) + holder.schedule_date.getPaddingLeft() + holder.schedule_date.getPaddingRight();
                    holder.schedule_date.setWidth(width);
                }
                holder.schedule_date.setText(mItem.dateString);
                holder.gameContainer.setVisibility(View.GONE);
                holder.unfocus_view.setVisibility(View.INVISIBLE);

                // Date headers lose their background and focus, so D-pad navigation skips them.
                // The return below also skips the focus request at the end, so a pending focus
                // position on a date row stays set.
                holder.mView.setBackgroundResource(0);
                holder.mView.setFocusable(false);
                return;
            } else {
                // Applies the host's current overlay visibility, because a recycled holder may
                // carry an older value.
                holder.unfocus_view.setVisibility(mCurrentRecyclerViewUnFocusView);
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // The border effect sees every key action, both down and up, before the
                        // adapter's own handling; its last argument is true only on the last
                        // content row.
                        if (null != mViewBorderEffect) {
                            mViewBorderEffect.borderEffect(event, v, holder.focus_view, holder.getAdapterPosition() == mGameList.size() - 1);
                        }
                        final int action = event.getAction();
                        if (action == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//数据预加载
                                // Paging trigger: pressing down on any of the last three content
                                // rows asks the listener to load more (isdown true). E.g. with 20
                                // games, rows 17, 18 and 19 trigger it.
                                if (holder.getAdapterPosition() >= mGameList.size() - 3 && mOnItemClickListener != null) {
                                    int pos = holder.getLayoutPosition();
                                    mOnItemClickListener.onKey(v, mGameList.get(pos), true);
                                }
                                // Down on the last content row is consumed so focus cannot move
                                // into the footer.
                                if (holder.getAdapterPosition() == mGameList.size() - 1) {
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                // Up on rows 0 to 2 asks the listener for earlier data. If the
                                // listener returns false and this is row 1, onFirstKey runs and
                                // the key is consumed, so the host decides where focus goes above
                                // the list.
                                if (mOnItemClickListener != null && holder.getAdapterPosition() <= 2) {
                                    int pos = holder.getLayoutPosition();
                                    boolean flag = mOnItemClickListener.onKey(v, mGameList.get(pos), false);//数据预加载
                                    if (!flag) {//滚动到第一条
                                        if (mOnItemClickListener != null && holder.getAdapterPosition() == 1) {
                                            mOnItemClickListener.onFirstKey(v, keyCode, event);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
                // Match and placeholder rows must be focusable again, because this holder may
                // earlier have been bound as a non-focusable date header.
                holder.mView.setFocusable(true);
                holder.schedule_date_container.setVisibility(View.GONE);
                if (mItem.type == 2) {
                    holder.gameContainer.setVisibility(View.GONE);
                    holder.competition_empty_container.setVisibility(View.VISIBLE);

                    // The placeholder row only shows a short toast on click; it never calls the
                    // item listener.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TVSportsUtils.showErrorToast(mContext, "今日暂无赛事", Toast.LENGTH_SHORT);
                        }
                    });
                    holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Focus shows the focus frame and hides the dimming overlay; losing
                            // focus does the reverse. The focused layout position becomes the
                            // pending focus position.
                            holder.focus_view.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                            if (hasFocus) {
                                mItemFocusedPosition = holder.getLayoutPosition();
                                v.requestLayout();
                                holder.unfocus_view.setVisibility(View.INVISIBLE);
                            } else {
                                holder.unfocus_view.setVisibility(View.VISIBLE);
                            }
                            if (mOnItemClickListener != null) {
                                // The position passed is the one captured at bind time, not the
                                // holder's current position.
                                mOnItemClickListener.onFocusChange(v, hasFocus, position, mItem);
                            }

                            if (null != holder.focus_view) {
                                if (hasFocus) {
                                    // Drops any animation still queued from a previously focused
                                    // row before posting this one. The animation therefore runs
                                    // after the current focus change and layout request have been
                                    // handled.
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AnimHelper.getInstance().focusAni(v, holder.focus_view, null, holder.payBadgeView, null);
                                            if (holder.shimmerView != null) {
                                                holder.shimmerView.startShimmer();
                                            }
                                        }
                                    });
                                } else {
                                    // Losing focus runs the reverse animation at once and stops
                                    // the shimmer.
                                    AnimHelper.getInstance().unFocusAni(v, holder.focus_view, null, holder.payBadgeView, null);
                                    if (holder.shimmerView != null) {
                                        holder.shimmerView.stopShimmer();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    holder.gameContainer.setVisibility(View.VISIBLE);
                    holder.competition_empty_container.setVisibility(View.GONE);
                    holder.itemView.setTag(mItem);
                    // Subscription is checked against the item's section ids plus its own
                    // sectionId, with duplicates removed.
                    Set<String> ids = new HashSet<>(mItem.sectionIdList);
                    ids.add(mItem.sectionId);
                    // The subscription lookup uses sdspMatchId when it is present and falls back
                    // to id; both subscription labels are shown or hidden together.
                    if (!TextUtils.isEmpty(mItem.sdspMatchId)) {
                        if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.sdspMatchId, new ArrayList<String>(ids))) {
                            holder.subcribe_status.setVisibility(View.VISIBLE);
                            holder.subcribe_status1.setVisibility(View.VISIBLE);
                        } else {
                            holder.subcribe_status.setVisibility(View.GONE);
                            holder.subcribe_status1.setVisibility(View.GONE);
                        }
                    } else {
                        if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.id, new ArrayList<String>(ids))) {
                            holder.subcribe_status.setVisibility(View.VISIBLE);
                            holder.subcribe_status1.setVisibility(View.VISIBLE);
                        } else {
                            holder.subcribe_status.setVisibility(View.GONE);
                            holder.subcribe_status1.setVisibility(View.GONE);
                        }
                    }
                    if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                        holder.time.setVisibility(View.VISIBLE);
                        // An empty startTimeStr shows startTimeShowStr; otherwise listShowTimeStr
                        // is shown.
                        holder.time.setText(TextUtils.isEmpty(mItem.startTimeStr) ? mItem.startTimeShowStr : mItem.listShowTimeStr);
                    } else {
                        holder.time.setVisibility(View.GONE);
                    }

                    // Device clock plus the cached time offset from CacheUtil, used for every time
                    // comparison below.
                    long CurrentTime = System.currentTimeMillis() + CacheUtil.getTimePad();
                    int mPlayStatus;
                    // Status "0": once matchTime has passed the code becomes 18; before that it is
                    // 19 when beforeVideoFlag is "1", otherwise 20.
                    if ("0".equals(mItem.matchStatus)) {// 未开始
                        if (mItem.matchTime != null && CurrentTime >= DateFormatUtil.getMilliseconds(mItem.matchTime)) {
                            mPlayStatus = 18;
                        } else if ("1".equals(mItem.beforeVideoFlag)) {
                            mPlayStatus = 19;
                        } else {
                            mPlayStatus = 20;
                        }
                    } else if ("1".equals(mItem.matchStatus)) {// 进行中
                        if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                            if ("1".equals(mItem.period)) {
                                // 上半场
                                mPlayStatus = 14;
                            } else if ("2".equals(mItem.period)) {
                                // 中场休息
                                mPlayStatus = 15;
                            } else if ("3".equals(mItem.period)) {
                                // 下半场
                                mPlayStatus = 16;
                            } else if ("4".equals(mItem.period)) {
                                // 加时
                                mPlayStatus = 17;
                            } else if ("41".equals(mItem.period)) {
                                // 加时-上
                                mPlayStatus = 27;
                            } else if ("43".equals(mItem.period)) {
                                // 加时-下
                                mPlayStatus = 28;
                            } else {
                                mPlayStatus = 26;
                            }
                        } else {
                            // 播放中
                            mPlayStatus = 29;
                        }
                    } else if (!TextUtils.isEmpty(mItem.matchStatus)) {
                        if (mItem.endTime != 0 && mItem.endTime > CurrentTime) {
                            mPlayStatus = 21;
                        } else {
                            if (mItem.afterVideoFlag == null || "".equals(mItem.afterVideoFlag) || "0".equals(mItem.afterVideoFlag)) {
                                mPlayStatus = 24;
                            } else if ("2".equals(mItem.afterVideoFlag)) {
                                mPlayStatus = 22;
                            } else {
                                mPlayStatus = 23;
                            }
                        }
                    } else {
                        // No status: the code is derived from times alone. A future matchTime
                        // gives 19 or 20, a past endTime gives 24, 22 or 23 from afterVideoFlag,
                        // both times set but neither case matching gives 26 or 29, and anything
                        // else gives 25, which hides the label.
                        long mTime = DateFormatUtil.getMilliseconds(mItem.matchTime);
                        if (mTime != 0 && mTime > CurrentTime) {
                            if ("1".equals(mItem.beforeVideoFlag)) {
                                mPlayStatus = 19;
                            } else {
                                mPlayStatus = 20;
                            }
                        } else if (mItem.endTime != 0 && CurrentTime > mItem.endTime) {
                            if (mItem.afterVideoFlag == null || "0".equals(mItem.afterVideoFlag)) {
                                mPlayStatus = 24;
                            } else if ("2".equals(mItem.afterVideoFlag)) {
                                mPlayStatus = 22;
                            } else {
                                mPlayStatus = 23;
                            }
                        } else if (mItem.endTime != 0 && mTime != 0) {
                            if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                                // 进行中
                                mPlayStatus = 26;
                            } else {
                                // 播放中
                                mPlayStatus = 29;
                            }
                        } else {
                            // 空
                            mPlayStatus = 25;
                        }
                    }
                    // Turns the code into label text. Live codes (14 to 17 and 26 to 29) use the
                    // green style; pre-match and post-match codes use the dark style. E.g. code 16
                    // with playTime "67" shows "下半场67'".
                    switch (mPlayStatus) {
                        case 14:
                            if (TextUtils.isEmpty(mItem.playTime)) {
                                setStatusSelContent(holder, "上半场", false);
                            } else {
                                setStatusSelContent(holder, "上半场" + mItem.playTime + "'", false);
                            }
                            break;
                        case 15:
                            setStatusSelContent(holder, "中场休息", false);
                            break;
                        case 16:
                            if (TextUtils.isEmpty(mItem.playTime)) {
                                setStatusSelContent(holder, "下半场", false);
                            } else {
                                setStatusSelContent(holder, "下半场" + mItem.playTime + "'", false);
                            }
                            break;
                        case 17:
                            setStatusSelContent(holder, "加时赛", false);
                            break;
                        case 18: // 赛前分析
                            setStatusSelContent(holder, "赛前分析", true);
                            break;
                        case 19: // 前瞻
                            setStatusSelContent(holder, "前瞻", true);
                            break;
                        case 20: // 未开始
                            setStatusSelContent(holder, "未开始", true);
                            break;
                        case 21: // 赛后分析
                            setStatusSelContent(holder, "赛后分析", true);
                            break;
                        case 22: // 录播
                            setStatusSelContent(holder, "录播", true);
                            break;
                        case 23: // 集锦
                            setStatusSelContent(holder, "集锦", true);
                            break;
                        case 24: // 已结束
                            setStatusSelContent(holder, "已结束", true);
                            break;
                        case 25: // 空
                            // Code 25 hides both status labels instead of setting any text.
                            holder.play_status.setVisibility(View.GONE);
                            holder.play_status1.setVisibility(View.GONE);
                            break;
                        case 26:
                            // 进行中
                            setStatusSelContent(holder, "进行中", false);
                            break;
                        case 27:
                            // 加时赛上半场
                            setStatusSelContent(holder, "加时赛上半场", false);
                            break;
                        case 28:
                            // 加时赛下半场
                            setStatusSelContent(holder, "加时赛下半场", false);
                            break;
                        case 29:
                            // 播放中
                            setStatusSelContent(holder, "播放中", false);
                            break;
                        default:// 已结束
                            setStatusSelContent(holder, "已结束", true);
                            break;
                    }

                    TLog.d("recommendFlag:" + mPlayStatus + "==" + mItem.recommendFlag);
                    // Only recommendFlag "1" shows the badge; it is also passed into the focus
                    // animations.
                    if ("1".equals(mItem.recommendFlag)) {
                        holder.payBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.payBadgeView.setVisibility(View.GONE);
                    }
                    // Click listeners are attached only if a listener already exists at bind time.
                    // A listener set later reaches rows only when they are rebound.
                    if (mOnItemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click reports the holder's current layout position rather
                                // than the position captured at bind time.
                                int pos = holder.getLayoutPosition();
                                mOnItemClickListener.onItemClick(holder.itemView, pos);
                            }
                        });
                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int pos = holder.getLayoutPosition();
                                mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                                // Returning false does not consume the long press, so a normal
                                // click can still follow it.
                                return false;
                            }
                        });
                    }
                    holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            holder.focus_view.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                            if (hasFocus) {
                                v.requestLayout();
                                mItemFocusedPosition = holder.getLayoutPosition();
                                holder.unfocus_view.setVisibility(View.INVISIBLE);
                            } else {
                                holder.unfocus_view.setVisibility(View.VISIBLE);
                            }
                            // Unlike the placeholder row, match rows also toggle the selected
                            // state, which selector drawables such as the status backgrounds can
                            // use.
                            v.setSelected(hasFocus);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onFocusChange(v, hasFocus, position, mItem);
                            }

                            if (null != holder.focus_view) {
                                if (hasFocus) {
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AnimHelper.getInstance().focusAni(v, holder.focus_view, null, holder.payBadgeView, null);
                                            if (holder.shimmerView != null) {
                                                holder.shimmerView.startShimmer();
                                            }
                                        }
                                    });
                                } else {
                                    AnimHelper.getInstance().unFocusAni(v, holder.focus_view, null, holder.payBadgeView, null);
                                    if (holder.shimmerView != null) {
                                        holder.shimmerView.stopShimmer();
                                    }
                                }
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(mItem.categoryStr)) {
                        holder.category.setVisibility(View.VISIBLE);
                        holder.category.setText(mItem.categoryStr);// 体育赛事名称--种类
                    } else {
                        holder.category.setVisibility(View.GONE);
                    }
                    // Without both team names the card falls back to a title layout. Its top
                    // padding is 48 scaled units without a commentator and 36 with one, so the
                    // block stays vertically placed.
                    if (TextUtils.isEmpty(mItem.homeTeamName) || TextUtils.isEmpty(mItem.guestTeamName)) {
                        holder.gameDetailContent.setVisibility(View.GONE);
                        holder.gametitleContent.setVisibility(View.VISIBLE);
                        holder.gameTitle.setText(mItem.title);
                        if (TextUtils.isEmpty(mItem.commentator)) {
                            holder.commentator1.setVisibility(View.GONE);
                            holder.gametitleContent.setPadding(0, mSize_48, 0, 0);
                        } else {
                            holder.commentator1.setVisibility(View.VISIBLE);
                            // A commentator longer than 16 weighted units is cut to 28 subString
                            // units plus "...". The shortened text is written back into the
                            // GameItem, so later binds reuse it.
                            if (calculateLength(mItem.commentator) > 16) {
                                mItem.commentator = subString(mItem.commentator, 28);
                            }
                            holder.commentator1.setText(mItem.commentator);
                            holder.gametitleContent.setPadding(0, mSize_36, 0, 0);
                        }
                    } else {
                        holder.gameDetailContent.setVisibility(View.VISIBLE);
                        holder.gametitleContent.setVisibility(View.GONE);
                        holder.homeTeamName.setText(mItem.homeTeamName);
                        holder.guestTeamName.setText(mItem.guestTeamName);
                        if (TextUtils.isEmpty(mItem.commentator)) {
                            holder.commentator.setVisibility(View.GONE);
                            // The team layout uses 34 scaled units of top padding without a
                            // commentator and 16 with one.
                            holder.center_content.setPadding(0, mSize_34, 0, 0);
                        } else {
                            holder.commentator.setVisibility(View.VISIBLE);
                            if (calculateLength(mItem.commentator) > 16) {
                                mItem.commentator = subString(mItem.commentator, 28);
                            }
                            holder.commentator.setText(mItem.commentator);
                            holder.center_content.setPadding(0, mSize_16, 0, 0);
                        }
                        holder.homeIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
                        holder.gustIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);
                        // The score appears only when both scores are non-empty; otherwise the vs
                        // mark is shown.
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

                    // Sends an exposure event on every bind of a match row, which includes rebinds
                    // after scrolling or a refresh.
                    SaUtils.sendScheduleSpecificExposure(mContext, mItem, mCompetitionId, false);
                }
            }
        }
        // Consumes the pending focus position once: the row asks for focus and the marker goes
        // back to -1.
        if (position == mItemFocusedPosition) {
            viewHolder.itemView.requestFocus();
            mItemFocusedPosition = -1;
        }
    }

    /**
     * 设置按钮状态的选择内容
     */
    private void setStatusSelContent(final SportsGameHolder holder, String status, boolean isDarkStyle) {
        holder.play_status.setText(status);
        holder.play_status1.setText(status);
        if (!TextUtils.isEmpty(status)) {
            if (status.length() == 2) {
                setTextViewWidth(72, holder.play_status, holder.play_status1);
            } else if (status.length() == 3) {
                setTextViewWidth(90, holder.play_status, holder.play_status1);
            } else if (status.length() == 4) {
                setTextViewWidth(108, holder.play_status, holder.play_status1);
            } else if (status.length() > 4) {
                setTextViewWidth(117, holder.play_status, holder.play_status1);
            }
        }
        if (isDarkStyle) {
            holder.play_status.setBackgroundResource(R.drawable.text_view_schedule_status_dark_sel);
            holder.play_status1.setBackgroundResource(R.drawable.text_view_schedule_status_dark_sel);
        } else {
            holder.play_status.setBackgroundResource(R.drawable.text_view_schedule_status_green_sel);
            holder.play_status1.setBackgroundResource(R.drawable.text_view_schedule_status_green_sel);
        }
    }

    /**
     * 设置组件宽度
     */
    private void setTextViewWidth(int width, TextView... view) {
        for (TextView textView : view) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.width = (int) SizeUtil.getInstance(mContext).resetFloat(width);
            textView.setLayoutParams(lp);
        }
    }

    /**
     * 计算字符串长度,一个汉字/日韩文字长度为1,英文字符长度为0.5,结果四舍五入
     *
     * @param c 需要得到长度的字符串
     * @return 得到的字符串长度
     */
    private static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 按指定位数截取字符串(英文字符计1位,其他字符计2位),截断时追加"..."
     */
    private static String subString(String str, int len) {
        StringBuilder localStr = new StringBuilder();

        int localCount = 0;
        for (int i = 0; i < str.length(); i++) {
            final char c = str.charAt(i);
            final int value = c;
            if (value > 0 && value < 127) {
                localCount++;
            } else {
                localCount += 2;
            }
            if (localCount > len) {
                return localStr.append("...").toString();
            } else if (localCount == len) {
                localStr.append(c);
                return localStr.append("...").toString();
            } else {
                localStr.append(c);
            }
        }
        return localStr.toString();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }

    /**
     * The value is used on the next bind of that position; a date-header position never consumes
     * it.
     */
    public void setItemFocusedPosition(int itemFocusedPosition) {
        this.mItemFocusedPosition = itemFocusedPosition;
    }

    public int getItemFocusedPosition() {
        return mItemFocusedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the child views of the shared item layout. Each bind switches between the date,
     * placeholder and match parts by visibility.
     */
    static class SportsGameHolder extends RecyclerView.ViewHolder {
        public View mView;
        ShimmerView shimmerView;

        /**
         * Holds the view type passed at creation.
         */
        int poss;
        View competition_empty_container;
        View unfocus_view;
        View schedule_date_unfocus_view;
        View gameContainer;
        TextView category;
        View vs;
        AsyncImageView homeIcon;
        AsyncImageView gustIcon;
        TextView time;

        View gameScoreContent;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView slash;

        View gameDetailContent;
        TextView homeTeamName;

        TextView guestTeamName;
        View gametitleContent;
        TextView gameTitle;
        View focus_view;
        View schedule_date_container;
        TextView schedule_date;

        ImageView payBadgeView;
        TextView commentator;
        TextView commentator1;
        View center_content;

        TextView play_status;
        TextView play_status1;
        TextView subcribe_status;
        TextView subcribe_status1;

        /**
         * Looks up every child view once per inflated layout, so binding does no further
         * findViewById calls.
         */
        public SportsGameHolder(View itemView, int pos) {
            super(itemView);
            mView = itemView;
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
            schedule_date = (TextView) mView.findViewById(R.id.schedule_date);
            schedule_date_container = mView.findViewById(R.id.schedule_date_container);
            play_status = (TextView) mView.findViewById(R.id.tv_play_status);
            subcribe_status = (TextView) mView.findViewById(R.id.tv_subcribe_status);
            play_status1 = (TextView) mView.findViewById(R.id.tv_play_status1);
            subcribe_status1 = (TextView) mView.findViewById(R.id.tv_subcribe_status1);
            competition_empty_container = mView.findViewById(R.id.competition_empty_container);
            focus_view = mView.findViewById(R.id.focus_view);
            unfocus_view = mView.findViewById(R.id.unfocus_view);
            schedule_date_unfocus_view = mView.findViewById(R.id.schedule_date_unfocus_view);
            center_content = mView.findViewById(R.id.center_content);
            shimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        }
    }

    /**
     * Holder for the blank footer spacer; nothing is bound to it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks from rows: clicks and long clicks carry the layout position, and focus changes
     * carry the bind-time position and item. onKey carries the item for paging, and for up keys
     * its return value decides whether onFirstKey fires.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onFocusChange(View view, boolean hasFocus, int position, GameItem item);

        boolean onKey(View v, GameItem mGame, boolean isdown);

        void onFirstKey(View view, int keyCode, KeyEvent event);
    }

    /**
     * Does nothing unless the visibility changes. The new value is stored for rows bound later and
     * applied to the attached children: date headers get their own overlay, and other rows get
     * unfocus_view. Children without both views are skipped.
     */
    public void changeRecyclerViewUnFocusView(RecyclerView v, int visibility) {
        if (mCurrentRecyclerViewUnFocusView != visibility) {
            mCurrentRecyclerViewUnFocusView = visibility;
            if (v != null) {
                int count = v.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = v.getChildAt(i);
                    View unfocusView = view.findViewById(R.id.unfocus_view);
                    View scheduleDateContainer = view.findViewById(R.id.schedule_date_container);
                    if (unfocusView != null && scheduleDateContainer != null) {
                        if (scheduleDateContainer.getVisibility() != View.VISIBLE) {
                            unfocusView.setVisibility(visibility);
                        } else {
                            View scheduleDateUnFocusView = view.findViewById(R.id.schedule_date_unfocus_view);
                            scheduleDateUnFocusView.setVisibility(visibility);
                        }
                    }
                }
            }


        }
    }

    /**
     * Among attached date headers, each header whose item has a markName different from item's
     * gets an overlay sized to the date text's current width and height. The header with a
     * matching markName has its overlay hidden. Rows without a GameItem tag, and rows not showing
     * the date container, are left as they are.
     */
    public void changeRecyclerViewDateUnFocusView(RecyclerView v, GameItem item) {

        if (v != null) {
            int count = v.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = v.getChildAt(i);
                View scheduleDateTextView = view.findViewById(R.id.schedule_date);
                View scheduleDateUnFocusView = view.findViewById(R.id.schedule_date_unfocus_view);
                View scheduleDateContainer = view.findViewById(R.id.schedule_date_container);
                if (scheduleDateTextView != null && scheduleDateUnFocusView != null && scheduleDateContainer != null) {
                    if (scheduleDateContainer.getVisibility() == View.VISIBLE) {
                        if (view.getTag() instanceof GameItem) {
                            GameItem gi = (GameItem) view.getTag();
                            if (!TextUtils.equals(gi.markName, item.markName)) {
                                ViewGroup.LayoutParams layoutParams = scheduleDateUnFocusView.getLayoutParams();
                                // Copies the date text's laid-out size, which was fixed earlier by
                                // the measured width set in onBindViewHolder; a row not yet laid
                                // out yields 0.
                                layoutParams.width = scheduleDateTextView.getWidth();
                                layoutParams.height = scheduleDateTextView.getHeight();
                                scheduleDateUnFocusView.setLayoutParams(layoutParams);
                                scheduleDateUnFocusView.setVisibility(View.VISIBLE);
                            } else {
                                scheduleDateUnFocusView.setVisibility(View.INVISIBLE);

                            }
                        }
                    }
                }
            }
        }
    }

}
