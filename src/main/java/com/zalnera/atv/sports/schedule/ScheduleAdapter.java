/*
 * Feeds a RecyclerView with a sports schedule for a remote-driven TV screen. Each GameItem is
 * bound as a date separator, an empty-day placeholder or a game card, and one blank footer row
 * follows the games. Data enters through the constructor, setGames, replaceGames or
 * replaceGamesAnimated, which all fill the adapter's own list before the view is notified. Focus
 * is tracked in focusedPosition: focus listeners record it, the replace methods set it, and
 * onBindViewHolder requests focus on the matching row and then clears it. Key, click, long-click
 * and focus events go to an OnItemActionListener, and two public methods restyle overlays on
 * attached rows without a rebind.
 */
package com.zalnera.atv.sports.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter positions 0 to games.size()-1 map one to one onto games, and position games.size() is
 * the footer.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used for every games entry; only the last adapter position gets VIEW_TYPE_EMPTY and a bare
     * spacer view instead of the schedule layout.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<GameItem> games;
    private String pageSource;
    private OnItemActionListener listener;
    /**
     * -1 means no pending focus request; a non-negative value makes the next bind at that position
     * request focus once.
     */
    private int focusedPosition = -1; // 记录当前聚焦的位置
    /**
     * Built on the constructing thread's Looper and shared by every row, so clearing its queue
     * also cancels a bounce still pending for another row.
     */
    private Handler handler = new Handler();
    /**
     * Top paddings in screen pixels, scaled once in init from design sizes and chosen per row by
     * whether team names and a commentator are present.
     */
    private int titleOnlyPaddingTop;
    private int titleWithCommentatorPaddingTop;
    private int teamWithCommentatorPaddingTop;
    private int teamNoCommentatorPaddingTop;
    /**
     * Applied to each game row's unfocus overlay on bind, so rows bound later match what
     * setUnfocusVisibility last set.
     */
    private int unfocusVisibility = View.INVISIBLE;
    
    /**
     * Hands the list to init; a null list leaves games null, and the adapter then reports no rows
     * until setGames receives a non-null list.
     */
    public ScheduleAdapter(Context context, List<GameItem> games, FocusNavigator focusNavigator) {
        super();
        init(context, games);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 8 games give 9 rows with the footer at position 8, and an
        // empty list gives just the footer.
        return this.games == null ? 0 : this.games.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with an empty list position 0 is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no games only the footer exists; returning here also skips the focus restore at the
        // end of the method.
        if (games.size() == 0) {
            return;
        }
        // Footer holders are EmptyViewHolder, so they skip all binding and reach only the focus
        // check below.
        if (holder instanceof ScheduleViewHolder) {
            final ScheduleViewHolder vh = (ScheduleViewHolder) holder;
            final GameItem item = games.get(position);
            // refreshScheduleDates reads this tag back to compare markName on separator rows.
            vh.itemView.setTag(item);

            //type == 1是日期分隔栏
            if (item.type == 1) {

                // Separator rows show only the date strip, hide the game and empty containers, and
                // later return before any listener is attached.
                vh.scheduleDateContainer.setVisibility(View.VISIBLE);
                vh.emptyContainer.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.dateString)) {
                    // Width is the measured text rounded half up plus both horizontal paddings;
                    // text measuring 121.6 px with 10 px padding on each side gives 122 + 20 =
                    // 142.
                    int dateTextWidth = (int)(vh.scheduleDateText.getPaint().measureText(item.dateString) + 0.5f) + vh.scheduleDateText.getPaddingLeft() + vh.scheduleDateText.getPaddingRight();
                    vh.scheduleDateText.setWidth(dateTextWidth);
                }
                vh.scheduleDateText.setText(item.dateString);
                vh.competitionContainer.setVisibility(View.GONE);
                vh.unfocusView.setVisibility(View.INVISIBLE);
                vh.rootView.setBackgroundResource(0);
                
                // Separators cannot take focus, and the early return also skips the focus restore
                // at the end, so a focusedPosition pointing at a separator stays pending.
                vh.rootView.setFocusable(false);
                return;
            } else {
                // Non-separator rows take the adapter-wide overlay state, since the focus
                // listeners below only change it on focus events.
                vh.unfocusView.setVisibility(unfocusVisibility);
            }

            // Edge handling reacts only to key-down events; any other key or action returns false
            // and moves focus by default.
            vh.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // 当item向下边界焦点变化时间通知监听器
                            if (vh.getAdapterPosition() >= games.size() - 3) {
                                int showCurrentPosition = vh.getLayoutPosition();
                                if (listener != null && showCurrentPosition< games.size()) {
                                    listener.onItemNavigate(v, games.get(showCurrentPosition), true);
                                }
                            }

                            //最后一个item向下返回true
                            if (vh.getAdapterPosition() == games.size() - 1) {
                                return true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // 当item向上边界焦点变化时间通知监听器
                            if (listener != null && vh.getAdapterPosition() <= 2) {
                                int showCurrentPosition = vh.getLayoutPosition();
                                boolean isProcessedByParent = listener.onItemNavigate(v, games.get(showCurrentPosition), false);
                                if (!isProcessedByParent && listener != null && vh.getAdapterPosition() == 1) {
                                    listener.onItemKey(v, keyCode, event);
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            });

            // Restores focusability because a recycled holder may last have shown a non-focusable
            // separator.
            vh.rootView.setFocusable(true);
            vh.scheduleDateContainer.setVisibility(View.GONE);

            //空占位
            if (item.type == 2) {
                vh.competitionContainer.setVisibility(View.GONE);
                vh.emptyContainer.setVisibility(View.VISIBLE);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SportsUtils.showToast(context, "今日暂无赛事", Toast.LENGTH_SHORT);
                    }
                });

                vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        // The focus frame tracks focus, and the unfocus overlay does the opposite.
                        vh.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                        if (hasFocus) {
                            // Recording the layout position lets a later rebind at this position
                            // take focus back.
                            focusedPosition = vh.getLayoutPosition();
                            
                            v.requestLayout();
                            vh.unfocusView.setVisibility(View.INVISIBLE);
                        } else {
                            vh.unfocusView.setVisibility(View.VISIBLE);
                        }

                        if (listener != null) {
                            // Reports the position captured at bind time, which can differ from
                            // the current layout position after rows move.
                            listener.onItemFocusChange(v, hasFocus, position, item);
                        }

                        BounceAnimHelper animator;

                        if (vh.focusView != null) {
                            if (hasFocus) {
                                // Clearing the whole shared queue leaves only the latest focused
                                // row's bounce, which runs after the current focus change and
                                // layout request finish.
                                handler.removeCallbacksAndMessages(null);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, vh.focusView, null, vh.payBadgeImage, vh.activityBadgeImage, null);
                                    }
                                });
                            } else {
                                // Losing focus plays the reverse animation at once, without going
                                // through the handler.
                                animator = BounceAnimHelper.getInstance();
                                animator.playFocusInAnimation(v, vh.focusView, null,  vh.payBadgeImage, vh.activityBadgeImage, null);
                            }
                        }

                    }
                });

            } else {
                vh.competitionContainer.setVisibility(View.VISIBLE);
                vh.emptyContainer.setVisibility(View.GONE);

                vh.itemView.setTag(item);

                // The set merges sectionIdList with sectionId and drops duplicates before the
                // subscription lookup.
                Set<String> observeIds = new HashSet<>(item.sectionIdList);

                observeIds.add(item.sectionId);

                // The match key is sdspMatchId when present and id otherwise; both subscribe
                // labels are always shown or hidden together.
                if (!TextUtils.isEmpty(item.sdspMatchId)) {
                    if (GamesDatabaseHelper.getInstance(context).isSubscribed(item.sdspMatchId, new ArrayList<String>(observeIds))) {
                        vh.subscribeStatusText.setVisibility(View.VISIBLE);
                        vh.subscribeStatusText2.setVisibility(View.VISIBLE);
                    } else {
                        vh.subscribeStatusText.setVisibility(View.GONE);
                        vh.subscribeStatusText2.setVisibility(View.GONE);
                    }
                } else {
                    if (GamesDatabaseHelper.getInstance(context).isSubscribed(item.id, new ArrayList<String>(observeIds))) {
                        vh.subscribeStatusText.setVisibility(View.VISIBLE);
                        vh.subscribeStatusText2.setVisibility(View.VISIBLE);
                    } else {
                        vh.subscribeStatusText.setVisibility(View.GONE);
                        vh.subscribeStatusText2.setVisibility(View.GONE);
                    }
                }

                // Reformats the start time from a full date-time pattern into a month-and-day
                // pattern.
                vh.dateText.setText(DateUtils2.convertDateFormat(item.startTimeStr, "yyyy-MM-dd HH:mm", "M月d日"));
                // The time line appears only in testing mode. It shows startTimeShowStr when
                // startTimeStr is empty and listShowTimeStr otherwise.
                if (PlaybackFlags.testingMode) {

                    vh.timeText.setVisibility(View.VISIBLE);
                    vh.timeText.setText(TextUtils.isEmpty(item.startTimeStr) ? item.startTimeShowStr : item.listShowTimeStr);
                } else {
                    vh.timeText.setVisibility(View.GONE);
                }

                // The team layout needs both team names; if either is empty the row falls back to
                // the title layout.
                if (!TextUtils.isEmpty(item.homeTeamName) && !TextUtils.isEmpty(item.guestTeamName)) {

                    vh.gameDetailContent.setVisibility(View.VISIBLE);
                    vh.gameTitleContainer.setVisibility(View.GONE);
                    vh.homeTeamName.setText(item.homeTeamName);
                    vh.guestTeamName.setText(item.guestTeamName);

                    if (TextUtils.isEmpty(item.commentator)) {
                        vh.commentatorText.setVisibility(View.GONE);

                        // Without a commentator line the team content moves further down, so the
                        // card keeps the same visual balance.
                        vh.centerContent.setPadding(0, teamNoCommentatorPaddingTop, 0, 0);
                    } else {


                        vh.commentatorText.setVisibility(View.VISIBLE);

                        // measureTextWidth counts ASCII as half width, and ellipsize then caps the
                        // text at 28 half-width units. 20 CJK characters measure 20, so they are
                        // cut to 14 plus "...". That result measures 14 + 1.5, which rounds to 16,
                        // so a rebind does not clip the stored value again.
                        if (measureTextWidth(item.commentator) > 16) {
                            item.commentator = ellipsize(item.commentator, 28);
                        }

                        vh.commentatorText.setText(item.commentator);
                        vh.centerContent.setPadding(0, teamWithCommentatorPaddingTop, 0, 0);
                    }

                    vh.homeTeamBadge.setImageUrlWithPlaceholder(item.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
                    vh.guestTeamBadge.setImageUrlWithPlaceholder(item.guestTeamBadgeUrl, SportsDrawables.default_team_icon);

                    vh.scoreView.setVisibility(View.VISIBLE);
                    // A missing or empty score on either side replaces both scores with dashes, so
                    // a half-filled score is never shown.
                    if ("".equals(item.homeTeamScore) || item.homeTeamScore == null || "".equals(item.guestTeamScore) || item.guestTeamScore == null) {
                        vh.homeScoreText.setText("-");
                        vh.guestScoreText.setText("-");
                    } else {
                        vh.homeScoreText.setText(item.homeTeamScore);
                        vh.guestScoreText.setText(item.guestTeamScore);
                    }

                } else {
                    // Title layout: the home and guest views stay hidden, and only the title text
                    // and padding change.
                    vh.gameDetailContent.setVisibility(View.GONE);
                    vh.gameTitleContainer.setVisibility(View.VISIBLE);

                    vh.titleText.setText(item.title);

                    if (TextUtils.isEmpty(item.commentator)) {
                        vh.gameTitleContainer.setPadding(0, titleOnlyPaddingTop, 0, 0);
                    } else {

                        // The stored commentator is clipped the same way as in the team layout;
                        // here the padding depends only on whether a commentator exists.
                        if (measureTextWidth(item.commentator) > 16) {
                            item.commentator = ellipsize(item.commentator, 28);
                        }
                        vh.gameTitleContainer.setPadding(0, titleWithCommentatorPaddingTop, 0, 0);
                    }
                }


                // matchStatus "0" gives a dark label. "1" gives a green label, which shows
                // matchShowStatus only in testing mode and a fixed label otherwise.
                if ("0".equals(item.matchStatus)) {
                    setMatchStatus(vh, item.matchShowStatus, true);
                } else if ("1".equals(item.matchStatus)) {

                    if (PlaybackFlags.testingMode) {
                        setMatchStatus(vh, item.matchShowStatus, false);
                    } else {
                        setMatchStatus(vh, "播放中", false);

                    }
                } else if (!TextUtils.isEmpty(item.matchStatus)) {
                    setMatchStatus(vh, item.matchShowStatus, true);
                    vh.commentatorText.setVisibility(View.GONE);
                } else {
                    // Without a matchStatus, programStatus decides: "0" or "2" gives a dark label,
                    // and anything else a green one, following the same testing-mode rule.
                    if (TextUtils.equals(item.programStatus, "0") || TextUtils.equals(item.programStatus, "2")) {
                        setMatchStatus(vh, item.programShowStatus, true);
                    } else {
                        if (PlaybackFlags.testingMode) {
                            setMatchStatus(vh, item.programShowStatus, false);
                        } else {
                            setMatchStatus(vh, "播放中", false);
                        }
                    }
                }

                // Badge layout: with no URLs both badges hide. With both, the pay badge sits 144
                // design px and the activity badge 42 px from the right. A single badge sits 60 px
                // from the right.
                if (TextUtils.isEmpty(item.recommendUrl) && TextUtils.isEmpty(item.iconUrl)) {
                    vh.payBadgeImage.setVisibility(View.GONE);
                    vh.activityBadgeImage.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(item.recommendUrl) && !TextUtils.isEmpty(item.iconUrl)) {
                    vh.payBadgeImage.setImageUrl(item.recommendUrl);
                    vh.activityBadgeImage.setImageUrl(item.iconUrl);
                    vh.payBadgeImage.setVisibility(View.VISIBLE);
                    vh.activityBadgeImage.setVisibility(View.VISIBLE);

                    ((FrameLayout.LayoutParams) vh.payBadgeImage.getLayoutParams()).rightMargin = SizeUtil.getInstance(
                            context).scaleWidthPx(144);
                    ((FrameLayout.LayoutParams) vh.activityBadgeImage.getLayoutParams()).rightMargin = SizeUtil.getInstance(
                            context).scaleWidthPx(42);
                } else if (!TextUtils.isEmpty(item.recommendUrl)) {
                    vh.payBadgeImage.setImageUrl(item.recommendUrl);
                    vh.payBadgeImage.setVisibility(View.VISIBLE);
                    vh.activityBadgeImage.setVisibility(View.GONE);
                    ((FrameLayout.LayoutParams) vh.payBadgeImage.getLayoutParams()).rightMargin = SizeUtil.getInstance(
                            context).scaleWidthPx(60);
                } else {
                    vh.activityBadgeImage.setImageUrl(item.iconUrl);
                    vh.payBadgeImage.setVisibility(View.GONE);
                    vh.activityBadgeImage.setVisibility(View.VISIBLE);
                    ((FrameLayout.LayoutParams) vh.activityBadgeImage.getLayoutParams()).rightMargin = SizeUtil.getInstance(
                            context).scaleWidthPx(60);

                }

                // Click handlers are attached only if a listener is set at bind time, and each
                // reads the layout position when the click happens.
                if (listener != null) {
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int realPos = vh.getLayoutPosition();

                            listener.onItemClick(vh.itemView, realPos);
                        }
                    });

                    vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int realPos = vh.getLayoutPosition();
                            listener.onItemLongClick(vh.itemView, realPos);
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }

                // Game-card focus styling: focused rows switch to dark text on a white category
                // strip with gradient content, and unfocused rows get translucent dark fills.
                vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        vh.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                        if (hasFocus) {
                            v.requestLayout();
                            focusedPosition = vh.getLayoutPosition();
                            vh.unfocusView.setVisibility(View.INVISIBLE);

                            // Time and category colours change only while those views are visible,
                            // matching how they were bound.
                            vh.dateText.setTextColor(v.getResources().getColor(ColorRes.black));
                            if (vh.timeText.getVisibility() == View.VISIBLE) {
                                vh.timeText.setTextColor(v.getResources().getColor(ColorRes.black));
                            }
                            if (vh.categoryText.getVisibility() == View.VISIBLE) {
                                vh.categoryText.setTextColor(v.getResources().getColor(ColorRes.black));
                            }

                            vh.categoryContainer.setBackgroundColor(v.getResources().getColor(ColorRes.white));

                            if (vh.gameDetailContent.getVisibility() == View.VISIBLE) {
                                vh.gameDetailContent.setBackgroundResource(SportsDrawables.bg_schedule_content_gradient);
                            }

                            if (vh.gameTitleContainer.getVisibility() == View.VISIBLE) {
                                vh.gameTitleContainer.setBackgroundResource(SportsDrawables.bg_schedule_content_gradient);
                            }
                        } else {
                            vh.unfocusView.setVisibility(View.VISIBLE);


                            // Unfocused colours are fixed ARGB values, apart from the time text,
                            // which uses the white resource.
                            vh.dateText.setTextColor(Color.parseColor("#FF99A1A9"));

                            if (vh.timeText.getVisibility() == View.VISIBLE) {
                                vh.timeText.setTextColor(v.getResources().getColor(ColorRes.white));
                            }

                            if (vh.categoryText.getVisibility() == View.VISIBLE) {
                                vh.categoryText.setTextColor(Color.parseColor("#FF99A1A9"));
                            }
                            vh.categoryContainer.setBackgroundColor(Color.parseColor("#80292C35"));
                            if (vh.gameDetailContent.getVisibility() == View.VISIBLE) {
                                vh.gameDetailContent.setBackgroundColor(Color.parseColor("#80161C2B"));
                            }

                            if (vh.gameTitleContainer.getVisibility() == View.VISIBLE) {
                                vh.gameTitleContainer.setBackgroundColor(Color.parseColor("#80161C2B"));
                            }
                        }

                        // The selected state mirrors focus, so state-list drawables in the row can
                        // follow it.
                        v.setSelected(hasFocus);

                        if (listener != null) {
                            listener.onItemFocusChange(v, hasFocus, position, item);
                        }

                        BounceAnimHelper animator;

                        if (vh.focusView != null) {
                            if (hasFocus) {
                                // Same queue clearing as in the placeholder listener: only the
                                // latest focused row's bounce survives.
                                handler.removeCallbacksAndMessages(null);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, vh.focusView, null, vh.payBadgeImage, vh.activityBadgeImage, null);
                                    }
                                });
                            } else {
                                animator = BounceAnimHelper.getInstance();
                                animator.playFocusInAnimation(v, vh.focusView, null, vh.payBadgeImage, vh.activityBadgeImage, null);
                            }
                        }

                    }
                });

                // The category line appears only when categoryStr is non-empty.
                if (!TextUtils.isEmpty(item.categoryStr)) {
                    vh.categoryText.setVisibility(View.VISIBLE);
                    vh.categoryText.setText(item.categoryStr);
                } else {
                    vh.categoryText.setVisibility(View.GONE);
                }

                // The index tag holds the position this holder was last bound at. An exposure is
                // reported only when the holder is new or comes back at a different position, so a
                // holder recycled from position 3 to 5 reports but a rebind at 5 does not.
                if (vh.itemView.getTag(ViewIdConstants.item_schedule_index_id) == null || position != (int) vh.itemView.getTag(ViewIdConstants.item_schedule_index_id)) {
                    StatisticsReporter.reportMatchExposure(context, item, pageSource, false);
                }
                
                vh.itemView.setTag(ViewIdConstants.item_schedule_index_id, position);

            }
        }

        // 检查并设置焦点
        if (position == focusedPosition) {
            holder.itemView.requestFocus();
            focusedPosition = -1; 
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer is a plain view as tall as 60 design px scaled by width, with no listeners or
        // data.
        if (viewType == VIEW_TYPE_EMPTY) {
            final Context context = parent.getContext();
            View emptyView = new View(context);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.getInstance(context).scaleWidthPx(60)));
            return new EmptyViewHolder(emptyView);
        }

        View v = inflater.inflate(LayoutRes2.item_list_schedule_content, parent, false);
        // Scales the inflated tree from design sizes to the screen before the holder caches its
        // child views.
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(v);

        return new ScheduleViewHolder(v, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        
    }

    /**
     * Only records the target; the row takes focus at its next bind, so a notify call must follow.
     */
    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    /**
     * Sets up the context, inflater and list, then scales the four row paddings from design
     * pixels.
     */
    private void init(Context context, List<GameItem> games) {
    	this.context = context;
    	this.inflater = LayoutInflater.from(context);
    	// The list is copied, and setGames then refills that copy, so later changes to the
    	// caller's list do not reach the adapter.
    	this.games = games == null ? null : new ArrayList<GameItem>(games);
    	CacheUtil.getTeamIcons();
    	setGames(games);
    	// Title rows with a commentator move up less, 36 against 48. Team rows use 16 with a
    	// commentator and 34 without.
    	titleOnlyPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(48);
        titleWithCommentatorPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(36);

        SizeUtil.getInstance(context).scaleWidthPx(14);
        teamWithCommentatorPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(16);
        
        SizeUtil.getInstance(context).scaleWidthPx(28);
        teamNoCommentatorPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(34);
    }

    /**
     * This value goes with every exposure report made in onBindViewHolder.
     */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }



    /**
     * Caches every child view of one schedule row; the same holder serves separators, placeholders
     * and game cards by toggling container visibility.
     */
    static class ScheduleViewHolder extends RecyclerView.ViewHolder {
    	public View rootView;
        View competitionContainer;
        AsyncImageView homeTeamBadge;
        AsyncImageView guestTeamBadge;
        TextView homeTeamName;
        TextView categoryText;
        TextView dateText;
        TextView timeText;
        View scoreView;
        TextView homeScoreText;
        TextView guestScoreText;
        TextView titleText;
        TextView guestTeamName;
        View gameDetailContent;
        TextView commentatorText;
        View gameTitleContainer;
        TextView scheduleDateText;
        View scheduleDateContainer;
        TextView playStatusText;
        TextView subscribeStatusText;
        TextView playStatusText2;
        TextView subscribeStatusText2;
        AsyncImageView payBadgeImage;
        AsyncImageView activityBadgeImage;
        View emptyContainer;
        View focusView;
        View unfocusView;
        View centerContent;
        View categoryContainer;
        
        /**
         * Looks each child up once by id; an id missing from the layout leaves its field null.
         */
        public ScheduleViewHolder(View v, int viewType) {
        	super(v);
            rootView = v;
            competitionContainer = rootView.findViewById(ViewIdConstants.competition_container);
            homeTeamBadge = rootView.findViewById(ViewIdConstants.img_hometeam);
            guestTeamBadge = rootView.findViewById(ViewIdConstants.img_gustteam);
            homeTeamName = rootView.findViewById(ViewIdConstants.tv_hometeam_name);
            categoryText = rootView.findViewById(ViewIdConstants.tv_category);
            dateText = (TextView) rootView.findViewById(ViewIdConstants.tv_date);
            timeText = (TextView) rootView.findViewById(ViewIdConstants.tv_time);
            scoreView = rootView.findViewById(ViewIdConstants.tv_score);
            homeScoreText = (TextView) rootView.findViewById(ViewIdConstants.tv_hometeam_score);
            guestScoreText = (TextView) rootView.findViewById(ViewIdConstants.tv_guestteam_score);
            titleText = (TextView) rootView.findViewById(ViewIdConstants.tv_gametitle);
            guestTeamName = (TextView) rootView.findViewById(ViewIdConstants.tv_gustteam_name);
            gameDetailContent = rootView.findViewById(ViewIdConstants.lay_gamedetailContent);
            payBadgeImage = rootView.findViewById(ViewIdConstants.pay_badge_image_view);
            activityBadgeImage = rootView.findViewById(ViewIdConstants.activity_badge_image_view);
            // Rows start focusable, and onBindViewHolder switches this off for separators.
            rootView.setFocusable(true);
            commentatorText = (TextView) rootView.findViewById(ViewIdConstants.tv_commentator_textView);
            gameTitleContainer = rootView.findViewById(ViewIdConstants.tv_gametitleContent);
            scheduleDateText = (TextView) rootView.findViewById(ViewIdConstants.schedule_date);
            scheduleDateContainer = rootView.findViewById(ViewIdConstants.schedule_date_container);


            playStatusText = (TextView) rootView.findViewById(ViewIdConstants.tv_play_status);
            subscribeStatusText = (TextView) rootView.findViewById(ViewIdConstants.tv_subcribe_status);

            playStatusText2 = (TextView) rootView.findViewById(ViewIdConstants.tv_play_status1);
            subscribeStatusText2 = (TextView) rootView.findViewById(ViewIdConstants.tv_subcribe_status1);
            emptyContainer = rootView.findViewById(ViewIdConstants.competition_empty_container);
            focusView = rootView.findViewById(ViewIdConstants.focus_view);
            unfocusView = rootView.findViewById(ViewIdConstants.unfocus_view);
            rootView.findViewById(ViewIdConstants.schedule_date_unfocus_view);

            centerContent = v.findViewById(ViewIdConstants.center_content);
            categoryContainer = v.findViewById(ViewIdConstants.ll_category_container);


        }

    }
    
    /**
     * Holds the footer spacer, which needs no child lookups.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }
    
    /**
     * focusPosition > 0 rebinds the rows, and the row at focusPosition requests focus on bind. 0
     * or less resets everything with no focus target.
     */
    public void replaceGames(List<GameItem> games, int focusPosition) {
    	CacheUtil.getTeamIcons();
        setGames(games);
        // Both branches call notifyDataSetChanged; only a positive position is stored, so position
        // 0 can never be a focus target here. A null list is ignored by setGames but still
        // triggers the notify.
        if (focusPosition > 0) {
            // 聚焦处理
            focusedPosition = focusPosition;
            notifyDataSetChanged();
        } else {
        	notifyDataSetChanged();
        }
    }
    
    public void replaceGamesAnimated(List<GameItem> games, int focusPosition, boolean needAnimated) {
        CacheUtil.getTeamIcons();
        // The old size must be read before setGames refills the same list.
        int designCount = this.games.size();
        setGames(games);
        int resultCount = this.games.size();
        if (focusPosition > 0) {
            focusedPosition = focusPosition;
            if (needAnimated) {
                // The rows added after the old list are announced.
                notifyItemRangeInserted(designCount, resultCount - designCount);
            } else {
                // Without animation every game position rebinds, but the footer position is not
                // included in the range.
                notifyItemRangeChanged(0, resultCount);
            }
        } else {
        	// With no focus target a full refresh is used, whatever needAnimated says.
        	notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the adapter's live list rather than a copy, so edits to it change what is bound.
     */
    public List<GameItem> getGames() {
        return this.games;
    }

    /**
     * Null is ignored. Otherwise the existing list instance is cleared and refilled, and it is
     * created only when the adapter has none.
     */
    public void setGames(List<GameItem> games) {
    	if (games == null) {
    		return;
    	}
    	if (this.games == null) {
    		this.games = new ArrayList<GameItem>();
    	}
        this.games.clear();
        this.games.addAll(games);
    }

    /**
     * Both status labels get the same text, width and background; isDark picks the dark selector
     * drawable, otherwise the green one.
     */
    private void setMatchStatus(ScheduleViewHolder vh, String statusTextStr, boolean isDark) {
        vh.playStatusText.setText(statusTextStr);
        vh.playStatusText2.setText(statusTextStr);

        if (!TextUtils.isEmpty(statusTextStr)) {
            // Width grows with character count: 2 gives 72, 3 gives 90, 4 gives 108 and more than
            // 4 gives 117 design px. A single character or empty text keeps the width from the
            // previous bind.
            if (statusTextStr.length() == 2) {
                setTextViewWidths(72, vh.playStatusText, vh.playStatusText2);
            } else if (statusTextStr.length() == 3) {
                setTextViewWidths(90, vh.playStatusText, vh.playStatusText2);
            } else if (statusTextStr.length() == 4) {
                setTextViewWidths(108, vh.playStatusText, vh.playStatusText2);
            } else if (statusTextStr.length() > 4) {
                setTextViewWidths(117, vh.playStatusText, vh.playStatusText2);
            }
        }

        if (isDark) {
            vh.playStatusText.setBackgroundResource(SportsDrawables.text_view_schedule_status_dark_sel);
            vh.playStatusText2.setBackgroundResource(SportsDrawables.text_view_schedule_status_dark_sel);
        } else {
            vh.playStatusText.setBackgroundResource(SportsDrawables.text_view_schedule_status_green_sel);
            vh.playStatusText2.setBackgroundResource(SportsDrawables.text_view_schedule_status_green_sel);
        }
    }

    /**
     * Scales each design width to screen pixels, truncating the float, and reassigns the layout
     * params.
     */
    private void setTextViewWidths(int widthPx, TextView... textViews) {
        for (TextView textView : textViews) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = (int) SizeUtil.getInstance(context).scaleWidthFloat(widthPx);
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Counts characters 1 to 126 as half width and all others as full width, then rounds half up.
     * "ab" followed by one CJK character gives 0.5 + 0.5 + 1 = 2.
     */
    private static long measureTextWidth(CharSequence cs) {
        double charCount = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            charCount += ((c > 0 && c < 127) ? 0.5 : 1);
        }
        charCount = Math.round(charCount);
        return (long)charCount; 
    }

    /**
     * Counts ASCII as 1 and other characters as 2. A string that never reaches maxWidth comes back
     * unchanged without "...". A character that lands exactly on maxWidth is kept, and one that
     * jumps past it is dropped. With 27 ASCII characters and then a CJK one, the total reaches 29
     * > 28, so 27 characters plus "..." are returned.
     */
    private static String ellipsize(String originString, int maxWidth) {
        StringBuilder sb = new StringBuilder();
        int devisor = 0; 
        for (int i = 0; i < originString.length(); i++) {
            char c = originString.charAt(i);
            devisor += c > 0 && c < 127 ? 1 : 2;
            if (devisor > maxWidth) {
                return sb.append("...").toString();
            } else if (devisor == maxWidth) {
                return sb.append(c).append("...").toString();
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Callbacks from schedule rows; positions come from getLayoutPosition, except in focus
     * changes, which pass the bind-time position.
     */
    public static interface OnItemActionListener {

        public void onItemClick(View view, int position);

        public void onItemKey(View view, int keyCode, KeyEvent event);
        
        public void onItemFocusChange(View view, boolean focused, int position, GameItem item);

        /**
         * isNext is true at the bottom edge and false at the top edge. Returning true tells the
         * adapter the move was handled, which stops the UP key from going to onItemKey at position
         * 1.
         */
        public boolean onItemNavigate(View view, GameItem item, boolean isNext);

        public void onItemLongClick(View view, int position);
    }

    /**
     * Key and focus listeners read this field when an event arrives, but click handlers exist only
     * on rows bound while a listener was set.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setUnfocusVisibility(RecyclerView rv, int visibility) {
        //设置一个变量去锁定防止无意义变更子元素的焦点图片状态
        if (unfocusVisibility == visibility) {
            return;
        }

        // The new value is stored before the null check, so rows bound later use it even when no
        // RecyclerView is passed.
        this.unfocusVisibility = visibility;

        if (rv == null) {
            return;
        }

        int childCount = rv.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View item = rv.getChildAt(i);

            View unfocusView = item.findViewById(ViewIdConstants.unfocus_view);
            View datecontainer = item.findViewById(ViewIdConstants.schedule_date_container);

            // Only attached children are touched, and footer views lack these ids, so they are
            // skipped. Separator rows toggle their date overlay instead of the card overlay.
            if (unfocusView != null && datecontainer != null) {

                if (datecontainer.getVisibility() != View.VISIBLE) {
                    unfocusView.setVisibility(visibility);
                } else {
                    View dateView = item.findViewById(ViewIdConstants.schedule_date_unfocus_view);
                    dateView.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Marks every visible separator whose markName differs from firstVisibleItem with an overlay
     * the size of its date text, and hides the overlay on separators that match. firstVisibleItem
     * is dereferenced, so it must be non-null whenever a separator is attached.
     */
    public void refreshScheduleDates(RecyclerView rv, GameItem firstVisibleItem) {
        if (rv == null) {
            return;
        }

        int childCount = rv.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View item = rv.getChildAt(i);
            View date = item.findViewById(ViewIdConstants.schedule_date);
            View unfocusDateView = item.findViewById(ViewIdConstants.schedule_date_unfocus_view);
            View datecontainer = item.findViewById(ViewIdConstants.schedule_date_container);

            if (date != null && unfocusDateView != null && datecontainer != null) {
                if (datecontainer.getVisibility() != View.VISIBLE) {
                    continue;
                }
                
                // The tag set in onBindViewHolder is the only link from a view back to its
                // GameItem.
                if (!(item.getTag() instanceof GameItem)) {
                    continue;
                }
                
                if (!TextUtils.equals(((GameItem)item.getTag()).markName, firstVisibleItem.markName)) {
                    ViewGroup.LayoutParams params = unfocusDateView.getLayoutParams();
                    // The overlay takes the date view's current measured size, which is 0 by 0 if
                    // layout has not happened yet.
                    params.width = date.getWidth();
                    params.height = date.getHeight();
                    unfocusDateView.setLayoutParams(params);
                    unfocusDateView.setVisibility(View.VISIBLE);
                } else {
                    unfocusDateView.setVisibility(View.INVISIBLE);
                }
                
            }
        }
    }
}
