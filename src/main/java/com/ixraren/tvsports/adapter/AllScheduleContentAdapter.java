/*
 * Binds a television schedule list to a RecyclerView and drives its remote-control focus
 * behaviour. Each entry in the held GameItem list is one of three kinds: a date separator (type
 * 1), an empty-day placeholder (type 2), or a game card. One spacer footer always follows the last
 * entry. onBindViewHolder fills each card, works out a status label from the item's status fields
 * and the current time, and installs key, click and focus listeners that report to an
 * OnItemClickListener. A pending focus index is stored by the refresh and setter methods and
 * consumed by the next bind of that position; getDefaultFocusPosition picks an initial index, and
 * the two change…UnFocusView methods adjust the dimming masks on rows already on screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.AnimHelper;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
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
 * Adapter rows are the entries of mGameList in order, followed by one footer row. A list of n
 * games therefore reports n + 1 items, and the footer sits at position n.
 */
public class AllScheduleContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = AllScheduleContentAdapter.class.getSimpleName();

    /**
     * 内容
     */
    private final static int VIEW_TYPE_CONTENT = 0;
    /**
     * 底部
     */
    private final static int VIEW_TYPE_FOOTER = 1;
    /**
     * The adapter's own list. It is filled by copying the caller's list, and refreshes replace its
     * contents in place. It stays null only if the adapter was built with a null list and has
     * never been refreshed.
     */
    private List<GameItem> mGameList;
    private LayoutInflater mInflater;
    /**
     * A position that should take focus the next time it is bound; -1 means none is pending. The
     * bind that requests focus resets it to -1, and it is also overwritten whenever a game or
     * placeholder row gains focus.
     */
    private int mItemFocusedPosition = -1;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the adapter. It queues the
     * focus animations so that a newer focus can cancel an older one that is still pending.
     */
    private Handler mHandler = new Handler();

    private Context mContext;
    /**
     * Design sizes converted once to screen pixels through SizeUtil. The paddings set during
     * binding read these values instead of converting them again.
     */
    private int mSize_48, mSize_36, mSize_14, mSize_20, mSize_28, mSize_34;

    // 未聚焦遮罩的可见性
    private int mCurrentRecyclerViewUnFocusView = View.INVISIBLE;

    /**
     * Receives clicks, long clicks, focus changes and the edge-of-list key events. Click listeners
     * are attached only if this is set when a row is bound, so it should be assigned before the
     * list is shown.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Re-read from CacheUtil at construction, on every refresh and in refreshTeamIconMap, so it
     * follows whatever team icons are cached at that moment.
     */
    private TeamIcons teamIconMap;

    /**
     * Null when the two-argument constructor is used, in which case the key listener skips the
     * border effect.
     */
    private ViewBorderEffect mViewBorderEffect;

    /**
     * Builds the adapter without a border effect; key events then only go to the listener logic.
     */
    public AllScheduleContentAdapter(Context context, List<GameItem> gamesList) {
        init(context, gamesList);
    }

    /**
     * The field is assigned before init runs, so it is already set when the first rows are bound.
     */
    public AllScheduleContentAdapter(Context context, List<GameItem> gamesList, ViewBorderEffect viewBorderEffect) {
        mViewBorderEffect = viewBorderEffect;
        init(context, gamesList);
    }

    /**
     * Shared setup for both constructors: it copies the list, reads the cached team icons and
     * precomputes the scaled sizes.
     */
    private void init(Context context, List<GameItem> gamesList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Copying the list means later changes to the caller's list are not seen until the next
        // refresh. A null list leaves mGameList null, and getItemCount then reports 0 rows, not
        // even the footer.
        this.mGameList = gamesList == null ? null : new ArrayList<GameItem>(gamesList);
        teamIconMap = CacheUtil.getTeamIcons();
        // Refills mGameList with the same entries. With a null argument nothing changes, so
        // mGameList stays null.
        sortGameList(gamesList);
        mSize_48 = SizeUtil.getInstance(context).resetInt(48);
        mSize_36 = SizeUtil.getInstance(context).resetInt(36);
        mSize_14 = SizeUtil.getInstance(context).resetInt(14);
        mSize_20 = SizeUtil.getInstance(context).resetInt(20);
        mSize_28 = SizeUtil.getInstance(context).resetInt(28);
        mSize_34 = SizeUtil.getInstance(context).resetInt(34);
    }

    /**
     * 刷新数据
     *
     * @param gamesList
     * @param recoveryFocusPosItem
     */
    public void refreshScheduleList(List<GameItem> gamesList, int recoveryFocusPosItem) {
        // The cached icons are read again before the rows are replaced, so rows bound afterwards
        // see the current cache.
        teamIconMap = CacheUtil.getTeamIcons();
        sortGameList(gamesList);
        // Both branches rebind every row. A positive index is also stored, so that the bind of
        // that row gives it focus; 0 or a negative value leaves any earlier pending index as it
        // was.
        if (recoveryFocusPosItem > 0) {
            mItemFocusedPosition = recoveryFocusPosItem;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * 刷新数据
     *
     * @param gamesList
     * @param recoveryFocusPosItem
     */
    public void refreshScheduleList(List<GameItem> gamesList, int recoveryFocusPosItem,boolean showFooterView) {
        teamIconMap = CacheUtil.getTeamIcons();
        // mGameList must already be non-null here, because its size is read before the contents
        // are replaced. The difference between the old and new sizes is taken as the number of
        // inserted rows, so the new list should be at least as long as the old one.
        int beforSize = mGameList.size();
        sortGameList(gamesList);
        int size = mGameList.size();
        // A positive index is stored for focus restore on the next bind; a down refresh announces
        // the rows added at the end, an up refresh those inserted at the top. 0 or less triggers a
        // full rebind instead.
        if (recoveryFocusPosItem > 0) {
            mItemFocusedPosition = recoveryFocusPosItem;
            // Example: 10 rows before and 15 after. With showFooterView the call is
            // notifyItemRangeInserted(10, 5), meaning rows were added at the end; otherwise it is
            // notifyItemRangeInserted(0, 5), meaning the new rows are at the top. The RecyclerView
            // keeps the rest of its views and animates only the range.
            if(showFooterView){
                notifyItemRangeInserted(beforSize, size - beforSize);
            }else{
                notifyItemRangeInserted(0, size - beforSize);
            }

        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's live list rather than a copy. Changes made through it show up at the
     * next bind, without any notify call.
     */
    public List<GameItem> getGameList() {
        return mGameList;
    }

    /**
     * 获取最新球队列表
     */
    public void refreshTeamIconMap() {
        // Only refreshes the icon cache field. Rows already bound are not updated until they are
        // bound again.
        teamIconMap = CacheUtil.getTeamIcons();
    }

    /**
     * 替换列表数据
     *
     * @param gamesList
     */
    public void sortGameList(List<GameItem> gamesList) {
        // Despite its name, this does no sorting. It replaces the contents in the given order and
        // creates the list if it is still null; a null argument keeps the current contents.
        if (gamesList != null) {
            if (mGameList == null) {
                mGameList = new ArrayList<>();
            }
            mGameList.clear();
            mGameList.addAll(gamesList);
        }
    }

    /**
     * The extra row is the footer. An empty but non-null list still reports 1 row, the footer
     * alone.
     */
    @Override
    public int getItemCount() {
        // 无数据，返回0个item
        return mGameList == null ? 0 : mGameList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last adapter position is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        // The base adapter returns 0, which equals VIEW_TYPE_CONTENT, so every non-last position
        // is a schedule row.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        // The footer is a plain empty view, full width and 60 design units tall once scaled. It
        // adds space below the last schedule row and has no holder fields.
        if (viewType == VIEW_TYPE_FOOTER) {
            Context context = viewGroup.getContext();
            View view = new View(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtil.getInstance(context).resetInt(60));
            view.setLayoutParams(lp);
            holder = new FooterViewHolder(view);
        } else {
            // Every schedule row, whatever its GameItem type, uses the same layout. Scaling is
            // applied once here, when the view is created; binding then only toggles which
            // containers are visible.
            View view = mInflater.inflate(R.layout.item_list_schedule, viewGroup, false);
            SizeUtil.getInstance(viewGroup.getContext()).resetViewWithScale(view);
            holder = new SportsGameHolder(view, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With an empty list the only row is the footer. Returning here also skips the
        // focus-restore step at the end of this method.
        if (mGameList.size() == 0) {
            return;
        }

        if (viewHolder instanceof SportsGameHolder) {
            final SportsGameHolder holder = (SportsGameHolder) viewHolder;
            // Content positions line up one-to-one with list indices, because the footer is the
            // only extra row and it comes last.
            final GameItem mItem = mGameList.get(position);
            holder.itemView.setTag(mItem);
            // Date separator row: the date label is shown and the placeholder and game containers
            // are hidden.
            if (mItem.type == 1) {// 日期分隔符
                holder.schedule_date_container.setVisibility(View.VISIBLE);
                holder.competition_empty_container.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mItem.dateString)) {
                    // The width is set explicitly from the measured text plus horizontal padding.
                    // For example, a text width of 120.4 px is rounded to 120, and with 10 px of
                    // padding on each side the label becomes 140 px wide.
                    float len = holder.schedule_date.getPaint().measureText(mItem.dateString);
                    int mLength = (int) (len + 0.5f) + holder.schedule_date.getPaddingLeft()
                            + holder.schedule_date.getPaddingRight();

                    holder.schedule_date.setWidth(mLength);
                }
                holder.schedule_date.setText(mItem.dateString);
                holder.gameContainer.setVisibility(View.GONE);
                holder.unfocus_view.setVisibility(View.INVISIBLE);
                // Separators get no background and cannot take focus, so D-pad navigation jumps
                // over them to the next focusable row.
                holder.mView.setBackgroundResource(0);
                holder.mView.setFocusable(false);
                // This early return also skips the focus-restore step at the end of the method, so
                // a pending index that points at a separator stays pending.
                return;
            } else {// 赛事list项
                // Game and placeholder rows start with the mask visibility the adapter currently
                // holds for unfocused rows.
                holder.unfocus_view.setVisibility(mCurrentRecyclerViewUnFocusView);
                // A new key listener is installed on every bind. Because it reads positions from
                // the holder when a key arrives, it stays correct after items are inserted.
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // The border effect sees every key event, down and up, together with a
                        // flag that is true when this row is the last schedule row.
                        if (mViewBorderEffect != null) {
                            mViewBorderEffect.borderEffect(event, v, holder.focus_view,
                                    (holder.getAdapterPosition() == mGameList.size() - 1));
                        }
                        final int action = event.getAction();

                        if (action == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Example with 20 rows: pressing down on rows 17, 18 or 19
                                // notifies the listener with isDown set to true. The layout
                                // position picks the GameItem passed along.
                                if (holder.getAdapterPosition() >= mGameList.size() - 3) {

                                    if (mOnItemClickListener != null) {
                                        int pos = holder.getLayoutPosition();
                                        mOnItemClickListener.onKey(v, mGameList.get(pos), true);
                                    }

                                }

                                // 列表最后一项按下键不再移动
                                if (holder.getAdapterPosition() == mGameList.size() - 1) {
                                    // Consuming DOWN on the last schedule row stops focus from
                                    // moving onto the non-focusable footer or out of the list.
                                    return true;
                                }

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                // Pressing UP on the first three adapter positions goes to the
                                // listener first; its return value decides whether the event is
                                // consumed.
                                if (mOnItemClickListener != null
                                        && holder.getAdapterPosition() <= 2) {
                                    int pos = holder.getLayoutPosition();
                                    boolean ret = mOnItemClickListener.onKey(v,
                                            mGameList.get(pos), false);
                                    // 监听未处理且当前是position = 1时，交给onFirstKey处理
                                    if (!ret && mOnItemClickListener != null
                                            && holder.getAdapterPosition() == 1) {
                                        mOnItemClickListener.onFirstKey(v, keyCode, event);
                                        // onFirstKey is called only for adapter position 1 and
                                        // only when onKey did not handle the event. That event is
                                        // then always consumed.
                                        return true;
                                    }
                                    return ret;
                                }
                            }
                        }

                        return false;
                    }
                });
                holder.mView.setFocusable(true);
                holder.schedule_date_container.setVisibility(View.GONE);
                // Type 2 is the empty-day placeholder: the game container is hidden and the
                // empty-state container is shown, and it stays focusable.
                if (mItem.type == 2) {
                    holder.gameContainer.setVisibility(View.GONE);
                    holder.competition_empty_container.setVisibility(View.VISIBLE);
                    // Clicking the placeholder only shows an error toast; the listener's
                    // onItemClick is not called for it.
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
                            holder.focus_view.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                            if (hasFocus) {
                                // Recording the focused position means a later refresh without a
                                // recovery index can still find the last focused row through
                                // getItemFocusedPosition.
                                mItemFocusedPosition = holder.getLayoutPosition();
                                v.requestLayout();
                                holder.unfocus_view.setVisibility(View.INVISIBLE);
                            } else {
                                holder.unfocus_view.setVisibility(View.VISIBLE);
                            }

                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onFocusChange(v, hasFocus, position, mItem);
                            }
                            if (holder.focus_view != null) {
                                if (hasFocus) {

                                    // Pending animation posts are cleared before a new one is
                                    // queued, so when focus moves quickly only the most recently
                                    // focused row animates in. Losing focus runs the unfocus
                                    // animation at once, without the handler.
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            AnimHelper.getInstance().focusAni(v,
                                                    holder.focus_view, null,
                                                    holder.payBadgeView, null);
                                            if (holder.shimmerView != null) {
                                                holder.shimmerView.startShimmer();
                                            }
                                        }
                                    });
                                } else {
                                    AnimHelper.getInstance().unFocusAni(v,
                                            holder.focus_view,
                                            null, holder.payBadgeView, null);
                                    if(holder.shimmerView!=null){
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

                    // The set merges sectionIdList with sectionId and removes duplicates. It is
                    // copied to a list for the subscription lookup.
                    Set<String> set = new HashSet<>(mItem.sectionIdList);
                    set.add(mItem.sectionId);
                    // The subscription lookup uses sdspMatchId when it is present and falls back
                    // to id otherwise. Both subscription badges are shown or hidden together.
                    if (!TextUtils.isEmpty(mItem.sdspMatchId)) {
                        //     是否已经订阅
                        if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.sdspMatchId, new ArrayList(set))) {
                            holder.subcribe_status.setVisibility(View.VISIBLE);
                            holder.subcribe_status1.setVisibility(View.VISIBLE);
                        } else {
                            holder.subcribe_status.setVisibility(View.GONE);
                            holder.subcribe_status1.setVisibility(View.GONE);
                        }

                    } else {
                        //     是否已经订阅
                        if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.id, new ArrayList(set))) {
                            holder.subcribe_status.setVisibility(View.VISIBLE);
                            holder.subcribe_status1.setVisibility(View.VISIBLE);
                        } else {
                            holder.subcribe_status.setVisibility(View.GONE);
                            holder.subcribe_status1.setVisibility(View.GONE);
                        }
                    }
                    // With the global time switch on, the match time is shown and the category row
                    // gets a scaled 12-unit top margin. With it off, the time is hidden and the
                    // margin is set to 0.
                    if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                        holder.time.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) holder.ll_category.getLayoutParams()).topMargin = SizeUtil
                                .getInstance(mContext).resetInt(12);
                        holder.time.setText(mItem.matchTime);
                    } else {
                        ((LinearLayout.LayoutParams) holder.ll_category.getLayoutParams()).topMargin = 0;
                        holder.time.setVisibility(View.GONE);
                    }

                    // 计算比赛状态
                    int statusState = 0;
                    // Every time comparison below uses this single reading, so one bind never
                    // mixes two clocks.
                    long now = CacheUtil.realCurrentTimeMillis();
                    // matchStatus "0" means not started. If a start time is set and has already
                    // passed, the row shows pre-match analysis. Otherwise beforeVideoFlag "1"
                    // chooses the preview label, and any other value chooses not started.
                    if ("0".equals(mItem.matchStatus)) {
                        if (mItem.startTime != 0 && now >= mItem.startTime) {// 未开始时用比赛开始时间判断
                            statusState = 18;// //赛前分析
                        } else {
                            if ("1".equals(mItem.beforeVideoFlag)) {
                                statusState = 19;//前瞻
                            } else {
                                statusState = 20;//未开始
                            }
                        }
                    } else if ("1".equals(mItem.matchStatus)) {
                        // For an in-progress match, the period code picks the half or extra-time
                        // label only when the time switch is on. Unknown periods fall back to code
                        // 26, and with the switch off every in-progress match shows code 29.
                        if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                            if ("1".equals(mItem.period)) {
                                statusState = 14;//上半场
                            } else if ("2".equals(mItem.period)) {
                                statusState = 15;//中场休息
                            } else if ("3".equals(mItem.period)) {
                                statusState = 16;//下半场
                            } else if ("4".equals(mItem.period)) {
                                statusState = 17;//加时赛
                            } else if ("41".equals(mItem.period)) {
                                statusState = 27;//加时赛上半场
                            } else if ("43".equals(mItem.period)) {
                                statusState = 28;//加时赛下半场
                            } else {
                                statusState = 26;//进行中
                            }
                        } else {
                            statusState = 29;//播放中
                        }
                    } else {
                        // Any other non-empty status counts as finished. An end time still in the
                        // future chooses post-match analysis. Otherwise afterVideoFlag "2" chooses
                        // code 22, any other non-null value except "0" chooses code 23, and null
                        // or "0" chooses ended.
                        if (!TextUtils.isEmpty(mItem.matchStatus)) {
                            if (mItem.endTime != 0 && mItem.endTime > now) {
                                statusState = 21;//赛后分析
                            } else {
                                if ((mItem.afterVideoFlag != null)
                                        && (!"0".equals(mItem.afterVideoFlag))) {
                                    if ("2".equals(mItem.afterVideoFlag)) {
                                        statusState = 22;//回看
                                    } else {
                                        statusState = 23;//集锦
                                    }
                                } else {
                                    statusState = 24;//已结束
                                }
                            }
                        } else {
                            // With no status at all, the state comes only from the times. A start
                            // time still ahead picks the preview or not-started label, using the
                            // same beforeVideoFlag rule as status "0".
                            if (mItem.startTime != 0 && mItem.startTime > now) {
                                if ("1".equals(mItem.beforeVideoFlag)) {
                                    statusState = 19;//前瞻
                                } else {
                                    statusState = 20;//未开始
                                }
                            } else {
                                // A passed end time picks code 22, 23 or 24, using the same
                                // afterVideoFlag rule as the finished branch.
                                if (mItem.endTime != 0 && now > mItem.endTime) {
                                    if ((mItem.afterVideoFlag != null) && (!"0".equals(mItem.afterVideoFlag))) {
                                        if ("2".equals(mItem.afterVideoFlag)) {
                                            statusState = 22;//回看
                                        } else {
                                            statusState = 23;//集锦
                                        }
                                    } else {
                                        statusState = 24;//已结束
                                    }
                                } else {
                                    // If either time is unset, the status label is hidden (code
                                    // 25). Otherwise the current time falls between start and end,
                                    // and the row shows code 26 or 29 depending on the time
                                    // switch.
                                    if (mItem.endTime == 0 || mItem.startTime == 0) {
                                        statusState = 25;//播出计划安排错误！
                                    } else {
                                        if (SwitchConstants.GLOBAL_TIME_VISIBLE) {
                                            statusState = 26;//进行中

                                        } else {
                                            statusState = 29;//播放中
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each code becomes a label and a style. Upcoming and finished states use the
                    // dark background, live states use the green one, and any code not listed
                    // falls back to the ended label in the dark style.
                    switch (statusState) {
                        case 14://上半场
                            // The elapsed minutes are appended when present. For example, playTime
                            // "45" gives the first-half label followed by 45', six characters
                            // long, which setStatusSelContent sizes to its widest setting.
                            if (TextUtils.isEmpty(mItem.playTime)) {
                                setStatusSelContent(holder, "上半场", false);
                            } else {
                                setStatusSelContent(holder, "上半场" + mItem.playTime + "'", false);
                            }
                            break;
                        case 15://中场休息
                            setStatusSelContent(holder, "中场休息", false);
                            break;
                        case 16://下半场
                            if (TextUtils.isEmpty(mItem.playTime)) {
                                setStatusSelContent(holder, "下半场", false);
                            } else {
                                setStatusSelContent(holder, "下半场" + mItem.playTime + "'", false);
                            }
                            break;
                        case 17://加时赛
                            setStatusSelContent(holder, "加时赛", false);
                            break;
                        case 18://赛前分析
                            setStatusSelContent(holder, "赛前分析", true);
                            break;
                        case 19://前瞻
                            setStatusSelContent(holder, "前瞻", true);
                            break;
                        case 20://未开始
                            setStatusSelContent(holder, "未开始", true);
                            break;
                        case 21://赛后分析
                            setStatusSelContent(holder, "赛后分析", true);
                            break;
                        case 22://录播
                            setStatusSelContent(holder, "录播", true);
                            break;
                        case 23://集锦
                            setStatusSelContent(holder, "集锦", true);
                            break;
                        case 24://已结束
                            setStatusSelContent(holder, "已结束", true);
                            break;
                        case 25://播出计划安排错误！
                            // Both status labels are hidden instead of calling
                            // setStatusSelContent, so no badge appears for a schedule with a
                            // missing time.
                            holder.play_status.setVisibility(View.GONE);
                            holder.play_status1.setVisibility(View.GONE);
                            break;
                        case 26://进行中
                            setStatusSelContent(holder, "进行中", false);
                            break;
                        case 27://加时赛上半场
                            setStatusSelContent(holder, "加时赛上半场", false);
                            break;
                        case 28://加时赛下半场
                            setStatusSelContent(holder, "加时赛下半场", false);
                            break;
                        case 29://播放中
                            setStatusSelContent(holder, "播放中", false);
                            break;
                        default:
                            setStatusSelContent(holder, "已结束", true);
                            break;
                    }
                    // payBadgeView follows recommendFlag. It is also passed to the focus
                    // animations, which act on it together with the focus frame.
                    if ("1".equals(mItem.recommendFlag)) {
                        holder.payBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.payBadgeView.setVisibility(View.GONE);
                    }
                    // 监听
                    if (mOnItemClickListener != null) {
                        // The click handlers read the holder's layout position when the event
                        // happens, not the position at bind time, so they stay correct after
                        // insertions.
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

                                // Returning false leaves the long-press event unconsumed.
                                return false;
                            }
                        });
                    }

                    // The game card's focus listener matches the placeholder's. It also sets the
                    // row's selected state, which can switch any selector drawables inside the
                    // card.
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

                            v.setSelected(hasFocus);
                            if (mOnItemClickListener != null) {
                                // position is the value captured at bind time, unlike the layout
                                // position stored in mItemFocusedPosition just above.
                                mOnItemClickListener.onFocusChange(v, hasFocus, position, mItem);
                            }
                            if (holder.focus_view != null) {
                                if (hasFocus) {

                                    // Same cancel-then-post pattern as for the placeholder. All
                                    // rows share one handler, so focusing a new row drops any
                                    // start animation still queued for the previous one.
                                    mHandler.removeCallbacksAndMessages(null);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            AnimHelper.getInstance().focusAni(v,
                                                    holder.focus_view,
                                                    null, holder.payBadgeView, null);
                                            if (holder.shimmerView != null) {
                                                holder.shimmerView.startShimmer();
                                            }
                                        }
                                    });
                                } else {
                                    AnimHelper.getInstance().unFocusAni(v,
                                            holder.focus_view,
                                            null, holder.payBadgeView, null);
                                    if (holder.shimmerView != null) {
                                        holder.shimmerView.stopShimmer();
                                    }
                                }
                            }
                        }
                    });
                    // 赛事标签
                    if (!TextUtils.isEmpty(mItem.categoryStr)) {
                        holder.category.setVisibility(View.VISIBLE);
                        holder.category.setText(mItem.categoryStr);
                        holder.category.requestLayout();
                    } else {
                        holder.category.setVisibility(View.GONE);
                    }

                    // 赛事轮次
                    if (!TextUtils.isEmpty(mItem.round)) {
                        holder.category2.setVisibility(View.VISIBLE);
                        // 裁剪赛事轮次，超过3个汉字或字符缩短(拼音减半缩短)
                        if (calculateLength(mItem.round) > 3) {
                            // The shortened round is written back into the GameItem, so later
                            // binds measure the already shortened text. Example: "abcdefg" counts
                            // as 3.5, which rounds to 4, and is more than 3, so it becomes
                            // "abcde...".
                            mItem.round = subString(mItem.round, 5);
                        }
                        holder.category2.setText(mItem.round);
                    } else {
                        holder.category2.setVisibility(View.GONE);
                    }
                    // 有主客队时显示对阵，否则显示标题
                    if (TextUtils.isEmpty(mItem.homeTeamName)
                            || TextUtils.isEmpty(mItem.guestTeamName)) {
                        // Without both team names the card shows the title layout. The top padding
                        // is 48 scaled units without a commentator and 20 with one, which keeps
                        // the text block in the same place.
                        holder.gameDetailContent.setVisibility(View.GONE);
                        holder.gametitleContent.setVisibility(View.VISIBLE);
                        holder.gameTitle.setText(mItem.title);
                        if (TextUtils.isEmpty(mItem.commentator)) {
                            holder.commentator1.setVisibility(View.GONE);
                            holder.gametitleContent.setPadding(0, mSize_48, 0, 0);
                        } else {
                            holder.commentator1.setVisibility(View.VISIBLE);
                            // 裁剪解说员，超过15个汉字或字符缩短(拼音减半缩短)
                            if (calculateLength(mItem.commentator) > 15) {
                                // As with the round, the shortened commentator text replaces the
                                // item's value. The budget of 28 units lets about 14 wide
                                // characters through before the ellipsis.
                                mItem.commentator = subString(mItem.commentator, 28);
                            }
                            holder.commentator1.setText(mItem.commentator);
                            holder.gametitleContent.setPadding(0, mSize_20, 0, 0);
                        }

                    } else {
                        holder.gameDetailContent.setVisibility(View.VISIBLE);
                        holder.gametitleContent.setVisibility(View.GONE);
                        // 赛事队名
                        holder.homeTeamName.setText(mItem.homeTeamName);
                        holder.guestTeamName.setText(mItem.guestTeamName);
                        holder.homeIcon.setImageUrl(mItem.homeTeamBadgeUrl,
                                R.drawable.default_team_icon);
                        holder.gustIcon.setImageUrl(mItem.guestTeamBadgeUrl,
                                R.drawable.default_team_icon);

                        // 底部解说员
                        if (TextUtils.isEmpty(mItem.commentator)) {
                            holder.commentator.setVisibility(View.GONE);
                            // The team layout uses 34 scaled units of top padding when there is no
                            // commentator line and 20 when there is one.
                            holder.center_content.setPadding(0, mSize_34, 0, 0);
                        } else {
                            holder.commentator.setVisibility(View.VISIBLE);
                            // 裁剪解说员，超过15个汉字或字符缩短(拼音减半缩短)
                            if (calculateLength(mItem.commentator) > 15) {
                                mItem.commentator = subString(mItem.commentator, 28);
                            }
                            holder.commentator.setText(mItem.commentator);
                            holder.center_content.setPadding(0, mSize_20, 0, 0);
                        }

                        // 比分
                        if (("1".equals(mItem.gameType) && !"0".equals(mItem.matchStatus))
                                || (!"1".equals(mItem.gameType) && now >= mItem.startTime)) {
                            // This branch is reached for gameType "1" once its status is no longer
                            // "0", and for other game types once the current time has reached
                            // startTime. The scores are shown only if both are non-empty;
                            // otherwise the VS mark stays visible.
                            if (TextUtils.isEmpty(mItem.homeTeamScore)
                                    || TextUtils.isEmpty(mItem.guestTeamScore)) {
                                holder.gameScoreContent.setVisibility(View.GONE);
                                holder.vs.setVisibility(View.VISIBLE);
                            } else {
                                holder.vs.setVisibility(View.GONE);
                                holder.gameScoreContent.setVisibility(View.VISIBLE);
                                holder.homeTeamScore.setText(mItem.homeTeamScore);
                                holder.guestTeamScore.setText(mItem.guestTeamScore);
                            }
                        } else {
                            holder.gameScoreContent.setVisibility(View.GONE);
                            holder.vs.setVisibility(View.VISIBLE);
                        }
                    }

                    // The holder remembers, under this tag, the sectionId it last reported. An
                    // exposure is sent only when that sectionId differs (ignoring case) or nothing
                    // was stored yet, so rebinding the same game into the same view does not
                    // report it again.
                    if (holder.itemView.getTag(R.id.item_all_schedule_id) == null
                            || !(holder.itemView.getTag(R.id.item_all_schedule_id).toString().equalsIgnoreCase
                            (mItem.sectionId))) {
                        // 上报曝光事件
                        SaUtils.sendScheduleSpecificExposure(mContext, mItem, "", true);
                    }

                    holder.itemView.setTag(R.id.item_all_schedule_id, mItem.sectionId);
                }
            }
        }

        // A pending focus index is honoured only when that position is bound, and it is cleared
        // afterwards, so it is used at most once. Date rows return earlier, and the footer can
        // also consume it.
        if (position == mItemFocusedPosition) {
            if (!viewHolder.itemView.isFocused())
                viewHolder.itemView.requestFocus();
            mItemFocusedPosition = -1;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Stores an index for the next bind of that position to focus. Passing -1 cancels any pending
     * request.
     */
    public void setItemFocusedPosition(int mItemFocusedPosition) {
        this.mItemFocusedPosition = mItemFocusedPosition;
    }

    /**
     * Returns the pending index, or the layout position of the row that last gained focus if no
     * bind has cleared it since.
     */
    public int getItemFocusedPosition() {
        return mItemFocusedPosition;
    }

    /*
     * 在显示全赛程的时候,默认将焦点定位到靠近当前时间
     */
    public int getDefaultFocusPosition() {
        // First pass: the first of today's rows whose status, given or derived, is "1" (in
        // progress) is chosen. Second pass, used only when no such row exists: the row whose time
        // is closest to the current time.
        TLog.d("getDefaultFocusPosition");
        if (mGameList == null || mGameList.size() < 1) {
            return -1;
        }
        // 这里判断的是今天的比赛日期
        String dateString = DateUtils2.format2(DateUtils2.now(), "yyyyMMdd");
        // The current time from CacheUtil is used for every comparison, while today's date string
        // comes from DateUtils2; each item's date is compared to it as text.
        long cTime = CacheUtil.realCurrentTimeMillis();
        // 今天第一个正在进行的比赛
        for (int k = 0; k < mGameList.size(); k++) {
            GameItem tmpGame = mGameList.get(k);
            // Null items are skipped in this pass, but in the second pass a null item makes the
            // method return -1.
            if (tmpGame != null && String.valueOf(tmpGame.date).equals(dateString)) {
                String tmpStatus;
                // Without a status it is derived from the times. A start time not yet reached
                // gives "0"; otherwise an end time not yet reached gives "1"; everything else,
                // including unset times, gives "2".
                if (TextUtils.isEmpty(tmpGame.matchStatus)) {
                    if (tmpGame.startTime != 0 && tmpGame.startTime >= cTime) {
                        tmpStatus = "0";
                    } else if (tmpGame.endTime != 0 && tmpGame.endTime >= cTime) {
                        tmpStatus = "1";
                    } else {
                        tmpStatus = "2";
                    }
                } else {
                    tmpStatus = tmpGame.matchStatus;
                }

                if ("1".equals(tmpStatus)) {
                    return k;
                }
            }
        }

        // pos, start and matchStatus track the best row found so far: its index, its distance from
        // the current time in milliseconds, and its status.
        int pos = -1;

        long start = -1;

        String matchStatus = "";
        // Date separators and placeholders are included in this scan like any other item.
        for (int i = 0; i < mGameList.size(); i++) {
            GameItem gameItem = mGameList.get(i);
            if (gameItem == null)
                return -1;

            String tmpStatus;
            if (TextUtils.isEmpty(gameItem.matchStatus)) {
                if (gameItem.startTime != 0 && gameItem.startTime >= cTime) {
                    tmpStatus = "0";
                } else if (gameItem.endTime != 0 && gameItem.endTime >= cTime) {
                    tmpStatus = "1";
                } else {
                    tmpStatus = "2";
                }
            } else {
                tmpStatus = gameItem.matchStatus;
            }
            // The distance uses startTime for items without a status and matchTimeCompare for the
            // others.
            long tmpStart;
            if (TextUtils.isEmpty(gameItem.matchStatus)) {
                tmpStart = Math.abs(cTime - gameItem.startTime);
            } else {
                tmpStart = Math.abs(cTime - gameItem.matchTimeCompare);
            }
            // A strictly closer item always takes over. Example: with the current time at 1000 and
            // start times of 700, 900 and 1100, the distances are 300, 100 and 100, so index 1 is
            // chosen first.
            if (start == -1 || start > tmpStart) {
                start = tmpStart;
                pos = i;
                matchStatus = tmpStatus;
            } else {
                // On an exact tie, a later item with status "2" replaces the current best if that
                // best has a different status. In the example above, index 2 would win the tie if
                // its status were "2" and index 1's were "0".
                if (start == tmpStart && !tmpStatus.equals(matchStatus) && "2".equals(tmpStatus)) {
                    pos = i;
                }
            }
        }

        return pos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Sets the mask visibility for later binds and for every row now attached to the RecyclerView.
     * Rows that are off screen pick up the new value when they are next bound.
     */
    public void changeRecyclerViewUnFocusView(RecyclerView recyclerView, int visible) {
        // Nothing is done when the value is unchanged, so repeated calls with the same visibility
        // do not walk the child views.
        if (mCurrentRecyclerViewUnFocusView != visible) {
            mCurrentRecyclerViewUnFocusView = visible;
            if (recyclerView != null) {

                int childCount = recyclerView.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    View unFocusView = child.findViewById(R.id.unfocus_view);
                    View scheduleViewContainer = child
                            .findViewById(R.id.schedule_date_container);
                    // Views without both ids, such as the footer, are skipped.
                    if (unFocusView != null && scheduleViewContainer != null) {
                        // Game rows get the visibility on their card mask, while date rows get it
                        // on the mask that covers only the date label.
                        if (scheduleViewContainer.getVisibility() != View.VISIBLE) {
                            unFocusView.setVisibility(visible);
                        } else {
                            View unFocusDateView = child
                                    .findViewById(R.id.schedule_date_unfocus_view);
                            unFocusDateView.setVisibility(visible);
                        }

                    }
                }

            }
        }
    }

    /**
     * Highlights the separator that belongs to the given item's group among the rows on screen.
     * Every other visible separator is dimmed with a mask sized to its date label.
     */
    public void changeRecyclerViewDateUnFocusView(RecyclerView recyclerView, GameItem item) {
        if (recyclerView != null) {

            int childCount = recyclerView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                View scheduleViewDate = child
                        .findViewById(R.id.schedule_date);
                View unFocusDateView = child
                        .findViewById(R.id.schedule_date_unfocus_view);
                View scheduleViewContainer = child
                        .findViewById(R.id.schedule_date_container);

                if (scheduleViewDate != null && unFocusDateView != null && scheduleViewContainer != null) {
                    if (scheduleViewContainer.getVisibility() == View.VISIBLE) {
                        // The bind stores the GameItem as the row's tag, and that tag is used here
                        // to read each separator's markName.
                        if (child.getTag() instanceof GameItem) {
                            GameItem gi = (GameItem) child.getTag();
                            // The mask takes the label's measured width and height. This requires
                            // the row to have been laid out already; before layout both are 0.
                            if (!TextUtils.equals(gi.markName, item.markName)) {
                                ViewGroup.LayoutParams viewGroupLayoutParams = unFocusDateView.getLayoutParams();
                                viewGroupLayoutParams.width = scheduleViewDate.getWidth();
                                viewGroupLayoutParams.height = scheduleViewDate.getHeight();
                                unFocusDateView.setLayoutParams(viewGroupLayoutParams);
                                unFocusDateView.setVisibility(View.VISIBLE);
                            } else unFocusDateView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Callbacks raised by the bound rows. The positions passed are layout positions, except in
     * onFocusChange, which receives the position from bind time.
     */
    public interface OnItemClickListener {
        /**
         * Called on click of a game card. Placeholder rows show a toast instead of calling this.
         */
        void onItemClick(View view, int position);

        /**
         * Called on long press of a game card. The event is not consumed afterwards.
         */
        void onItemLongClick(View view, int position);

        /**
         * Called for UP on adapter position 1 when onKey returned false; the adapter then consumes
         * the event.
         */
        void onFirstKey(View v, int keyCode, KeyEvent event);

        /**
         * Called for DOWN on the last three schedule rows with isDown true, and for UP on adapter
         * positions up to 2 with isDown false. Only the UP result is used, to decide whether the
         * key is consumed.
         */
        boolean onKey(View v, GameItem gameItem, boolean isDown);

        /**
         * Fired on both gaining and losing focus, for game cards and placeholders.
         */
        void onFocusChange(View view, boolean hasFocus, int position, GameItem gameItem);

    }

    /**
     * Holder for the trailing spacer. It exposes only itemView, so binding skips all the game
     * logic for it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches every view that binding touches, looked up once when the holder is created. Each kind
     * of row shows or hides parts of this one layout.
     */
    static class SportsGameHolder extends RecyclerView.ViewHolder {

        public View mView;
        /**
         * Holds the viewType passed in at creation, which is always VIEW_TYPE_CONTENT for this
         * holder.
         */
        int poss;
        // 赛事container
        View gameContainer;
        // 主队图标
        AsyncImageView homeIcon;
        // 客队图标
        AsyncImageView gustIcon;
        // 主队名称
        TextView homeTeamName;
        // 标签
        TextView category;
        TextView category2;
        View ll_category;
        // VS
        View vs;
        // 时间
        TextView time;
        ShimmerView shimmerView;
        // 比分
        View gameScoreContent;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView slash;
        // 比赛标题
        TextView gameTitle;

        // 客队名称
        TextView guestTeamName;
        View gameDetailContent;
        ImageView payBadgeView;
        TextView commentator;
        TextView commentator1;
        View gametitleContent;

        // 日期角标
        TextView schedule_date;
        View schedule_date_container;
        // 状态角标
        TextView play_status;
        // 是否订阅了
        TextView subcribe_status;

        TextView play_status1;
        TextView subcribe_status1;
        View competition_empty_container;

        View focus_view;
        View unfocus_view;

        View schedule_date_unfocus_view;
        View center_content;

        /**
         * Each lookup uses an id from item_list_schedule. The holder makes the whole row focusable
         * here; binding then turns focus off again for date rows.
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
            category2 = (TextView) mView.findViewById(R.id.tv_category2);

            ll_category = mView.findViewById(R.id.ll_category);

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
     * Sets the same text, width and background on both status views, so either one can be shown by
     * the layout.
     */
    private void setStatusSelContent(SportsGameHolder holder, String content, boolean isDarkStyle) {
        holder.play_status.setVisibility(View.VISIBLE);
        holder.play_status1.setVisibility(View.VISIBLE);
        holder.play_status.setText(content);
        holder.play_status1.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // The width depends on the label's character count: 2 gives 72 units, 3 gives 90, 4
            // gives 108, more than 4 gives 117, all scaled. A one-character label keeps the width
            // from the holder's previous use.
            if (content.length() == 2) {
                setTextViewWidth(72, holder.play_status, holder.play_status1);
            } else if (content.length() == 3) {
                setTextViewWidth(90, holder.play_status, holder.play_status1);
            } else if (content.length() == 4) {
                setTextViewWidth(108, holder.play_status, holder.play_status1);
            } else if (content.length() > 4) {
                setTextViewWidth(117, holder.play_status, holder.play_status1);
            }
        }


        // The dark style is used for upcoming and finished states and the green one for live
        // states, as chosen in the status switch.
        if (isDarkStyle) {
            holder.play_status.setBackgroundResource(R.drawable.text_view_schedule_status_dark_sel);
            holder.play_status1.setBackgroundResource(R.drawable.text_view_schedule_status_dark_sel);
        } else {
            holder.play_status.setBackgroundResource(R.drawable.text_view_schedule_status_green_sel);
            holder.play_status1.setBackgroundResource(R.drawable.text_view_schedule_status_green_sel);
        }
    }

    /**
     * Gives every TextView passed in the same scaled width, changing its existing layout params.
     */
    private void setTextViewWidth(int width, TextView... view) {
        int mWidth;
        ViewGroup.LayoutParams layoutParams;
        for (TextView textView : view) {
            layoutParams = textView.getLayoutParams();
            // The design width is scaled on each pass through the loop; the result is the same for
            // every view.
            mWidth = (int) SizeUtil.getInstance(mContext).resetFloat(width);
            layoutParams.width = mWidth;
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Counts characters with code points 1 to 126 as half a unit and everything else, including
     * code point 0, as a whole unit, then rounds. For example, "ab" followed by one wide character
     * gives 0.5 + 0.5 + 1 = 2.
     */
    private static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds halves up, so "abc" (1.5) counts as 2.
        return Math.round(len);
    }

    /**
     * 按字符缩短
     *
     * @param str   要截取的字符串
     * @param count 允许的最长长度
     * @return 截取后的字符串
     */
    private static String subString(String str, int count) {
        // Counts in half units relative to calculateLength: narrow characters add 1 and all others
        // add 2, and count is the budget in those units.
        StringBuilder localStr = new StringBuilder();
        int localCount = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int tmp = c;
            // Uses the same narrow range, 1 to 126, as calculateLength, so the two measures agree.
            if (tmp > 0 && tmp < 127) {
                localCount++;
            } else {
                localCount += 2;
            }
            // A wide character that would overshoot the budget is dropped. With a budget of 5,
            // three wide characters reach 2, 4 and then 6, giving the first two followed by "...".
            if (localCount > count) {
                return localStr.append("...").toString();
            } else if (localCount == count) {
                localStr.append(c);
                return localStr.append("...").toString();
            }
            localStr.append(c);
        }
        // Text that stays under the budget is returned without an ellipsis.
        return localStr.toString();
    }
}
