/*
 * Feeds a RecyclerView with schedule rows built from GameItem data, followed by one blank footer
 * row. Each real row binds as one of three kinds chosen by item.type: a date header (1), an
 * empty-day placeholder (2), or a game card with teams or a title, scores, commentator, a status
 * pill, corner badges and subscription marks. Focus is the main shared state. Focus listeners
 * record the focused row, onBindViewHolder restores a pending focus position once, and key
 * listeners report edge navigation to the ItemEventListener and the FocusNavigator. Callers
 * replace data through setItemsWithFocus or updateItemsAnchored, and can repaint the unfocus masks
 * and date overlays of the children currently attached.
 */
package com.zalnera.atv.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Row positions 0 to items.size()-1 map one-to-one onto items, and position items.size() is the
 * footer, so any index used with items must first be checked against the footer slot.
 */
public class ScheduleListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Adapter-owned list that replaceItems clears and refills in place. It stays null only when
     * the constructor received null and no non-null list has been passed since.
     */
    private List<GameItem> items;
    private LayoutInflater inflater;
    /**
     * Receives every key event of game and placeholder rows, both down and up, before the
     * adapter's own handling, together with a flag telling whether the row is the last real item.
     */
    private FocusNavigator keyListener;

    /**
     * Top paddings in scaled pixels, set in initialize. The title pair pads gameTitleContent and
     * the team pair pads centerContent, depending on whether a commentator line is shown.
     */
    private int titlePaddingNoCommentator;
    private int titlePaddingWithCommentator;
    private int teamPaddingWithCommentator;
    private int teamPaddingNoCommentator;

    /**
     * Row index that should take focus on its next bind. Callers set it, focus gains overwrite it,
     * and it is reset to NO_POSITION right after a restore so focus is requested only once.
     */
    private int focusedPosition = RecyclerView.NO_POSITION;
    private ItemEventListener itemListener;
    private String sourceTag;
    /**
     * One handler serves all rows, so clearing its queue on a focus gain also drops a bounce
     * animation still pending for a different row. It binds to the constructing thread's Looper.
     */
    private Handler handler = new Handler();

    /**
     * Visibility given to the unfocus mask of non-date rows at bind time. setUnfocusVisibility
     * changes it and repaints rows that are already attached.
     */
    private int unfocusVisibility = View.INVISIBLE;

    /**
     * Row interaction callbacks. The boolean from onItemNavigate is only read for DPAD up; the
     * result for down is ignored.
     */
    public interface ItemEventListener {
        void onItemClick(View view, int position);

        void onItemKey(View view, int keyCode, KeyEvent event);

        void onItemFocusChange(View view, boolean hasFocus, int position, GameItem item);
        boolean onItemNavigate(View view, GameItem item, boolean isDown);

        void onItemLongClick(View view, int position);
    }

    /**
     * The navigator is stored before initialize runs. The list is copied, so later changes to the
     * caller's list are not seen until it is passed in again.
     */
    public ScheduleListAdapter2(Context context, List<GameItem> items, FocusNavigator keyEventListener) {
        this.keyListener = keyEventListener;
        initialize(context, items);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the footer. Otherwise one extra slot is
        // added for the footer, so an empty list still produces a single row.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final slot is the footer (type 1); every real item uses type 0. With 5 items,
        // positions 0 to 4 are games and position 5 is the footer.
        if (position == getItemCount() - 1) {
            return 1;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare View whose height is 60 width-units scaled, which leaves space
        // below the last card so it can scroll clear of the screen edge.
        if (viewType == 1) {
            Context context = parent.getContext();
            View footer = new View(context);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.getInstance(context).scaleWidthPx(60)));
            return new FooterViewHolder(footer);
        }
        // The row is inflated without attaching it to the parent, then its whole view tree is
        // scaled so that sizes match the screen.
        View view = inflater.inflate(LayoutRes2.item_list_specific_schedule, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new GameViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // An empty list means only the footer exists. The method returns here before binding,
        // which also skips the pending-focus restore at the end.
        if (this.items.size() == 0) return;
        if (viewHolder instanceof GameViewHolder) {
            final GameViewHolder holder = (GameViewHolder) viewHolder;
            // The bind-time position captured here is reused by the focus listeners below. Click,
            // long-click and navigation handlers instead read getLayoutPosition when they fire.
            final GameItem item = this.items.get(position);
            // The GameItem tag is what refreshDateOverlays reads to compare date rows with the
            // focused item.
            holder.itemView.setTag(item);

            if (item.type == 1) {
                // 显示日期
                holder.scheduleDateContainer.setVisibility(View.VISIBLE);
                holder.emptyContainer.setVisibility(View.GONE);
                // The width is the measured text width rounded half up, plus horizontal padding.
                // For example, 100.4 px of text with 12 px padding per side gives (int)100.9 + 24
                // = 124 px. Empty text keeps whatever width this recycled view had before.
                if (!TextUtils.isEmpty(item.dateString)) {
                    Paint p = holder.scheduleDateText.getPaint();
                    int width = (int) (p.measureText(item.dateString) + 0.5f) + holder.scheduleDateText.getPaddingLeft() + holder.scheduleDateText.getPaddingRight();
                    holder.scheduleDateText.setWidth(width);
                }
                holder.scheduleDateText.setText(item.dateString);

                // 内容区域全隐藏
                holder.competitionContainer.setVisibility(View.GONE);
                holder.unfocusView.setVisibility(View.INVISIBLE);

                // Date headers drop the card background and cannot take focus. The early return
                // also skips the focus restore at the end, so a pending focusedPosition that
                // points at a header stays pending.
                holder.itemRoot.setBackgroundResource(0);

                holder.itemRoot.setFocusable(false);
                return;
            }
            // 非日期的时候显示 unfocus 蒙层
            holder.unfocusView.setVisibility(unfocusVisibility);

            // Replaced on every bind so the closure refers to this holder. The navigator is called
            // first and its outcome does not affect what is returned below.
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyListener != null) {
                        keyListener.handleKeyEvent(event, v, holder.focusView, holder.getAdapterPosition() == items.size() - 1);
                    }

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // Inside the last three real rows, downward movement is reported to
                            // the listener. With 10 items this covers adapter positions 7, 8 and
                            // 9.
                            if (holder.getAdapterPosition() >= items.size() - 3 && itemListener != null) {
                                int position = holder.getLayoutPosition();
                                itemListener.onItemNavigate(v, items.get(position), true);
                            }
                            // On the last real row the DOWN press is consumed, so focus never
                            // moves onto the footer.
                            if (holder.getAdapterPosition() == items.size() - 1) {
                                return true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // In the first three rows upward movement is offered to the listener
                            // first. Only when it declines and the row is index 1 is the key
                            // forwarded to onItemKey and consumed. All other cases fall through to
                            // the default focus search.
                            if (itemListener != null && holder.getAdapterPosition() <= 2) {
                                int position = holder.getLayoutPosition();
                                if (!itemListener.onItemNavigate(v, items.get(position), false)) {
                                    if (itemListener != null && holder.getAdapterPosition() == 1) {
                                        itemListener.onItemKey(v, keyCode, event);
                                        return true;
                                    }
                                }
                            }


                        }
                    }

                    // Key-up events, other keys, and movement the listener did not consume all
                    // return false, so the framework continues its normal handling.
                    return false;
                }
            });

            // Focusability is set again because a recycled view may last have been bound as a
            // non-focusable date header.
            holder.itemRoot.setFocusable(true);

            holder.scheduleDateContainer.setVisibility(View.GONE);
            // The empty-day placeholder hides the game content. Its click handler only shows a
            // toast, and no long-click handler is set here.
            if (item.type == 2) {
                holder.competitionContainer.setVisibility(View.GONE);
                holder.emptyContainer.setVisibility(View.VISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SportsUtils.showToast(context, "今日暂无赛事", 0);
                    }
                });
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void onFocusChange(View v, boolean hasFocus) {

                        // 空赛事时显示边框
                        holder.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                        if (hasFocus) {
                            // Recording the layout position lets a later rebind move focus back to
                            // this row.
                            focusedPosition = holder.getLayoutPosition();
                            v.requestLayout();

                            holder.unfocusView.setVisibility(View.INVISIBLE);
                        } else {
                            // 非聚焦时，显示蒙层
                            holder.unfocusView.setVisibility(View.VISIBLE);
                        }

                        if (itemListener != null) {
                            itemListener.onItemFocusChange(v, hasFocus, position, item);
                        }

                        if (holder.focusView != null) {
                            if (hasFocus) {
                                // Pending runnables are cleared before a new bounce is posted, so
                                // quick focus moves animate only the latest row. Posting delays
                                // the animation until the current focus dispatch has finished.
                                handler.removeCallbacksAndMessages(null);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, holder.focusView, null, holder.payBadgeImage, holder.activityBadgeImage, null);
                                        if (holder.shimmerView != null) {
                                            holder.shimmerView.startShimmer();
                                        }
                                    }
                                });
                            } else {
                                // On focus loss the reverse animation plays at once, without the
                                // handler, and any shimmer is stopped.
                                BounceAnimHelper.getInstance().playFocusInAnimation(v, holder.focusView, null, holder.payBadgeImage, holder.activityBadgeImage, null);
                                if (holder.shimmerView != null) {
                                    holder.shimmerView.stopShimmer();
                                }
                            }
                        }
                    }
                });
            } else {
                holder.competitionContainer.setVisibility(View.VISIBLE);
                holder.emptyContainer.setVisibility(View.GONE);

                holder.itemView.setTag(item);

                // The ids go into a set so that sectionId is not passed twice when sectionIdList
                // already contains it.
                Set<String> la = new HashSet<String>(item.sectionIdList);
                la.add(item.sectionId);

                // 已订阅时显示订阅标记
                if (!TextUtils.isEmpty(item.sdspMatchId)) {
                    // The subscription lookup uses sdspMatchId when it is present and id
                    // otherwise. Both subscribe labels, the team-layout one and the title-layout
                    // one, follow the same result.
                    if(GamesDatabaseHelper.getInstance(context).isSubscribed(item.sdspMatchId, new ArrayList<String>(la))){
                        holder.subscribeStatusText.setVisibility(View.VISIBLE);
                        holder.subscribeStatusText1.setVisibility(View.VISIBLE);
                    } else {
                        holder.subscribeStatusText.setVisibility(View.GONE);
                        holder.subscribeStatusText1.setVisibility(View.GONE);
                    }
                } else {
                    if(GamesDatabaseHelper.getInstance(context).isSubscribed(item.id, new ArrayList<String>(la))){
                        holder.subscribeStatusText.setVisibility(View.VISIBLE);
                        holder.subscribeStatusText1.setVisibility(View.VISIBLE);
                    } else {
                        holder.subscribeStatusText.setVisibility(View.GONE);
                        holder.subscribeStatusText1.setVisibility(View.GONE);
                    }
                }

                // Time text appears only in testing mode. It shows listShowTimeStr unless
                // startTimeStr is empty, in which case it shows startTimeShowStr.
                if (PlaybackFlags.testingMode) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(TextUtils.isEmpty(item.startTimeStr) ? item.startTimeShowStr : item.listShowTimeStr);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }

                // The versus layout needs both team names. If either is empty, the title layout is
                // used instead.
                if (!TextUtils.isEmpty(item.homeTeamName) && !TextUtils.isEmpty(item.guestTeamName)) {
                    holder.gameDetailContent.setVisibility(View.VISIBLE);
                    holder.gameTitleContent.setVisibility(View.GONE);
                    holder.homeTeamName.setText(item.homeTeamName);
                    holder.guestTeamName.setText(item.guestTeamName);

                    // 解说员
                    if (TextUtils.isEmpty(item.commentator)) {
                        holder.commentatorText.setVisibility(View.GONE);
                        holder.centerContent.setPadding(0, teamPaddingNoCommentator, 0, 0);
                    } else {
                        holder.commentatorText.setVisibility(View.VISIBLE);
                        // measureDisplayWidth counts ASCII as half width. A commentator of 20 CJK
                        // characters measures 20, which exceeds 16, so it is cut to 14 characters
                        // plus an ellipsis. The shortened text is written back into the item, so
                        // later binds start from it.
                        long numberCount = measureDisplayWidth(item.commentator);
                        if (numberCount > 16) {
                            item.commentator = truncateWithEllipsis(item.commentator, 28);
                        }
                        holder.commentatorText.setText(item.commentator);
                        holder.centerContent.setPadding(0, teamPaddingWithCommentator, 0, 0);
                    }

                    //球队icon
                    holder.homeTeamBadge.setImageUrlWithPlaceholder(item.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
                    holder.guestTeamBadge.setImageUrlWithPlaceholder(item.guestTeamBadgeUrl, SportsDrawables.default_team_icon);
                    // Scores replace the VS image only when both are non-null and non-empty. A
                    // single missing score keeps the VS image.
                    if (!"".equals(item.homeTeamScore) && item.homeTeamScore != null && !"".equals(item.guestTeamScore) && item.guestTeamScore != null) {
                        //设置画面比分
                        holder.vsImage.setVisibility(View.GONE);
                        holder.scoreContainer.setVisibility(View.VISIBLE);
                        holder.homeScore.setText(item.homeTeamScore);
                        holder.guestScore.setText(item.guestTeamScore);
                    } else {
                        holder.scoreContainer.setVisibility(View.GONE);
                        holder.vsImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    //非对阵，填充标题
                    holder.gameDetailContent.setVisibility(View.GONE);
                    holder.gameTitleContent.setVisibility(View.VISIBLE);
                    holder.gameTitle.setText(item.title);

                    // 解说员
                    if (TextUtils.isEmpty(item.commentator)) {
                        holder.commentatorText1.setVisibility(View.GONE);
                        holder.gameTitleContent.setPadding(0, titlePaddingNoCommentator, 0, 0);
                    } else {
                        holder.commentatorText1.setVisibility(View.VISIBLE);
                        // Same limit as the team layout. For example, 40 ASCII letters measure 20
                        // and are cut once the running count reaches 28, giving 28 letters plus
                        // the ellipsis.
                        long numberCount = measureDisplayWidth(item.commentator);
                        if (numberCount > 16) {
                            item.commentator = truncateWithEllipsis(item.commentator, 28);
                        }
                        holder.commentatorText1.setText(item.commentator);
                        holder.gameTitleContent.setPadding(0, titlePaddingWithCommentator, 0, 0);
                    }
                }
                // Match status decides the pill text and colour. "0" (not started) and any other
                // non-empty value (finished) get a dark pill. "1" gets a green pill with a fixed
                // label outside testing mode.
                if ("0".equals(item.matchStatus)) {
                    //比赛未开始显示
                    bindStatusText(holder, item.matchShowStatus, true);
                } else if("1".equals(item.matchStatus)) {
                    // 比赛进行中
                    if (PlaybackFlags.testingMode) {
                        bindStatusText(holder, item.matchShowStatus, false);
                    } else {
                        bindStatusText(holder, "播放中", false);
                    }
                } else if (!TextUtils.isEmpty(item.matchStatus)){
                    // 比赛已结束
                    bindStatusText(holder, item.matchShowStatus, true);
                    // Finished matches hide both commentator lines, overriding the visibility set
                    // above.
                    holder.commentatorText.setVisibility(View.GONE);
                    holder.commentatorText1.setVisibility(View.GONE);
                } else {
                    // 无比赛状态时按节目状态显示
                    if(TextUtils.equals(item.programStatus, "0") || TextUtils.equals(item.programStatus, "2")){
                        bindStatusText(holder, item.programShowStatus, true);
                    }else{
                        if (PlaybackFlags.testingMode) {
                            bindStatusText(holder, item.programShowStatus, false);
                        } else {
                            bindStatusText(holder, "播放中", false);
                        }
                    }
                }
                //视频右上方浮层,付费角标和活动角标
                if (TextUtils.isEmpty(item.recommendUrl) && TextUtils.isEmpty(item.iconUrl)) {
                    holder.payBadgeImage.setVisibility(View.GONE);
                    holder.activityBadgeImage.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(item.recommendUrl) && !TextUtils.isEmpty(item.iconUrl)) {
                        holder.payBadgeImage.setImageUrl(item.recommendUrl);
                        holder.activityBadgeImage.setImageUrl(item.iconUrl);
                        holder.payBadgeImage.setVisibility(View.VISIBLE);
                        holder.activityBadgeImage.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams LayoutParamsPay = (FrameLayout.LayoutParams) holder.payBadgeImage.getLayoutParams();
                        LayoutParamsPay.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(144);
                        FrameLayout.LayoutParams LayoutParamsActivity = (FrameLayout.LayoutParams) holder.activityBadgeImage.getLayoutParams();
                        LayoutParamsActivity.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(42);
                    } else if (!TextUtils.isEmpty(item.recommendUrl)) {
                        holder.payBadgeImage.setImageUrl(item.recommendUrl);
                        holder.payBadgeImage.setVisibility(View.VISIBLE);
                        holder.activityBadgeImage.setVisibility(View.GONE);
                        FrameLayout.LayoutParams LayoutParamsPay = (FrameLayout.LayoutParams) holder.payBadgeImage.getLayoutParams();
                        LayoutParamsPay.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(60);
                    } else {
                        holder.activityBadgeImage.setImageUrl(item.iconUrl);
                        holder.payBadgeImage.setVisibility(View.GONE);
                        holder.activityBadgeImage.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams LayoutParamsPay = (FrameLayout.LayoutParams) holder.activityBadgeImage.getLayoutParams();
                        LayoutParamsPay.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(60);
                    }
                }
                // Both handlers look up the row's current layout position when they fire.
                // Long-click returns false, so the long press is not reported as consumed.
                if (itemListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getLayoutPosition();
                            itemListener.onItemClick(holder.itemView, position);
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int position = holder.getLayoutPosition();
                            itemListener.onItemLongClick(holder.itemView, position);
                            return false;
                        }
                    });
                }

                // Same focus behaviour as placeholder rows, plus setSelected so that state-list
                // drawables inside the row can follow focus.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // 非空赛事时显示边框
                        holder.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);

                        if (hasFocus) {
                            v.requestLayout();
                            focusedPosition = holder.getLayoutPosition();

                            holder.unfocusView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.unfocusView.setVisibility(View.VISIBLE);
                        }

                        v.setSelected(hasFocus);

                        if (itemListener != null) {
                            itemListener.onItemFocusChange(v, hasFocus, position, item);
                        }

                        if (holder.focusView != null) {
                            if (hasFocus) {
                                handler.removeCallbacksAndMessages(null);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, holder.focusView, null, holder.payBadgeImage, holder.activityBadgeImage, null);
                                        if (holder.shimmerView != null) {
                                            holder.shimmerView.startShimmer();
                                        }
                                    }
                                });
                            } else {
                                BounceAnimHelper.getInstance().playFocusInAnimation(v, holder.focusView, null, holder.payBadgeImage, holder.activityBadgeImage, null);
                                if (holder.shimmerView != null) {
                                    holder.shimmerView.stopShimmer();
                                }
                            }
                        }
                    }
                });

                if(!TextUtils.isEmpty(item.categoryStr)){
                    holder.categoryText.setVisibility(View.VISIBLE);
                    holder.categoryText.setText(item.categoryStr);
                } else {
                    holder.categoryText.setVisibility(View.GONE);
                }

                // Exposure is reported only when this view has never been bound, or was last bound
                // at a different position. Rebinding view 5 at position 5 reports nothing;
                // recycling it to position 12 reports once.
                if (holder.itemView.getTag(ViewIdConstants.item_schedule_index_id) == null || position != (int) holder.itemView.getTag(ViewIdConstants.item_schedule_index_id)) {
                    StatisticsReporter.reportMatchExposure(context, item, sourceTag, false);
                }
                holder.itemView.setTag(ViewIdConstants.item_schedule_index_id, position);
            }
        }

        // Focus restore for a pending position. The reset runs after requestFocus, so the value
        // the focus listener just stored is cleared too, and focus is not pulled again on later
        // binds.
        if(position == focusedPosition) {
            viewHolder.itemView.requestFocus();
            focusedPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up every child view of one inflated schedule row once, so binds need no further
     * lookups. itemRoot is the same view as itemView.
     */
    static class GameViewHolder extends RecyclerView.ViewHolder {

        public View itemRoot;

        TextView timeText;
        AsyncImageView homeTeamBadge;
        AsyncImageView guestTeamBadge;
        TextView homeTeamName;
        TextView categoryText;
        View vsImage;
        View scoreContainer;
        TextView homeScore;
        TextView guestScore;
        TextView gameTitle;
        TextView guestTeamName;
        View gameDetailContent;
        View centerContent;

        TextView playStatusText1;
        TextView subscribeStatusText1;

        TextView playStatusText;
        TextView subscribeStatusText;

        View competitionContainer;
        View emptyContainer;

        /**
         * The focus frame and the dimming mask are toggled in opposite directions by the focus
         * listeners. The mask's resting visibility comes from unfocusVisibility.
         */
        View focusView;
        View unfocusView;

        AsyncImageView payBadgeImage;
        AsyncImageView activityBadgeImage;
        TextView commentatorText;
        View gameTitleContent;
        TextView commentatorText1;

        View scheduleDateContainer;
        TextView scheduleDateText;
        ShimmerView shimmerView;

        public GameViewHolder(View view, int viewType) {
            super(view);

            this.itemRoot = view;

            this.competitionContainer = itemRoot.findViewById(ViewIdConstants.competition_container);
            this.homeTeamBadge = (AsyncImageView) itemRoot.findViewById(ViewIdConstants.img_hometeam);
            this.guestTeamBadge = (AsyncImageView) itemRoot.findViewById(ViewIdConstants.img_gustteam);
            this.homeTeamName = (TextView) itemRoot.findViewById(ViewIdConstants.tv_hometeam_name);
            this.categoryText = (TextView) itemRoot.findViewById(ViewIdConstants.tv_category);
            this.vsImage = itemRoot.findViewById(ViewIdConstants.img_vs);
            this.timeText = (TextView) itemRoot.findViewById(ViewIdConstants.tv_time);
            this.scoreContainer = itemRoot.findViewById(ViewIdConstants.tv_score);
            this.homeScore = (TextView) itemRoot.findViewById(ViewIdConstants.tv_hometeam_score);
            this.guestScore = (TextView) itemRoot.findViewById(ViewIdConstants.tv_guestteam_score);
            TextView scoreSlash = (TextView) itemRoot.findViewById(ViewIdConstants.tv_score_slash);
            this.gameTitle = (TextView) itemRoot.findViewById(ViewIdConstants.tv_gametitle);
            this.guestTeamName = (TextView) itemRoot.findViewById(ViewIdConstants.tv_gustteam_name);
            this.gameDetailContent = itemRoot.findViewById(ViewIdConstants.lay_gamedetailContent);
            this.payBadgeImage = (AsyncImageView) itemRoot.findViewById(ViewIdConstants.pay_badge_image_view);
            this.activityBadgeImage = (AsyncImageView) itemRoot.findViewById(ViewIdConstants.activity_badge_image_view);
            this.itemRoot.setFocusable(true);
            this.commentatorText = (TextView) itemRoot.findViewById(ViewIdConstants.tv_commentator_textView);
            this.commentatorText1 = (TextView) itemRoot.findViewById(ViewIdConstants.tv_commentator_textView1);
            this.gameTitleContent = itemRoot.findViewById(ViewIdConstants.tv_gametitleContent);

            this.scheduleDateText = (TextView) itemRoot.findViewById(ViewIdConstants.schedule_date);
            this.scheduleDateContainer = itemRoot.findViewById(ViewIdConstants.schedule_date_container);

            this.playStatusText = (TextView) itemRoot.findViewById(ViewIdConstants.tv_play_status);
            this.subscribeStatusText = (TextView) itemRoot.findViewById(ViewIdConstants.tv_subcribe_status);
            this.playStatusText1 = (TextView) itemRoot.findViewById(ViewIdConstants.tv_play_status1);
            this.subscribeStatusText1 = (TextView) itemRoot.findViewById(ViewIdConstants.tv_subcribe_status1);

            this.emptyContainer = itemRoot.findViewById(ViewIdConstants.competition_empty_container);

            this.focusView = itemRoot.findViewById(ViewIdConstants.focus_view);
            this.unfocusView = itemRoot.findViewById(ViewIdConstants.unfocus_view);
            View unfocusDate = itemRoot.findViewById(ViewIdConstants.schedule_date_unfocus_view);
            this.centerContent = itemRoot.findViewById(ViewIdConstants.center_content);

            this.shimmerView = (ShimmerView) view.findViewById(ViewIdConstants.item_shimmer);
        }
    }

    /**
     * Holds the blank spacer created in onCreateViewHolder. It is never bound, since
     * onBindViewHolder only handles GameViewHolder.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This only marks the row. Focus moves when that position is next bound, so the caller must
     * trigger a rebind.
     */
    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    /**
     * The list is copied here and then refilled by replaceItems. A null list leaves items null,
     * which makes getItemCount return 0.
     */
    private void initialize(Context context, List<GameItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items == null ? null : new ArrayList<GameItem>(items);

        CacheUtil.getTeamIcons();
        replaceItems(items);

        // 解说员无
        this.titlePaddingNoCommentator = SizeUtil.getInstance(context).scaleWidthPx(48);
        // 解说员有
        this.titlePaddingWithCommentator = SizeUtil.getInstance(context).scaleWidthPx(36);
        int vertexNodeHeight = SizeUtil.getInstance(context).scaleWidthPx(14);
        // 有解说员对阵内容往下移的距离
        this.teamPaddingWithCommentator = SizeUtil.getInstance(context).scaleWidthPx(16);
        int edgeHeight = SizeUtil.getInstance(context).scaleWidthPx(28);
        // 没有解说员对阵内容往下移的距离
        this.teamPaddingNoCommentator = SizeUtil.getInstance(context).scaleWidthPx(34);
    }

    /**
     * Read at bind time by exposure reporting, so rows bound before this call keep the reports
     * made with the earlier value.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * A null newItems keeps the old data, but every row is still rebound.
     */
    public void setItemsWithFocus(List<GameItem> newItems, int focusedIndex) {
        CacheUtil.getTeamIcons();
        replaceItems(newItems);
        // An index of 0 counts as "no focus" and leads to a full reset. Otherwise the rows are
        // rebound so the focus restore in onBindViewHolder can run.
        if (focusedIndex > 0) {
            focusedPosition = focusedIndex;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Uses anchored notifications so the list can grow without a full reset. For example, with 10
     * old items and 15 new ones when moving down, 5 rows are announced as inserted starting at
     * index 10. A null list leaves the sizes equal, so nothing is announced.
     */
    public void updateItemsAnchored(List<GameItem> newItems, int focusedIndex, boolean moveDown) {
        CacheUtil.getTeamIcons();

        int oldRetItems = this.items.size();
        replaceItems(newItems);
        int newRetItems = this.items.size();

        if (focusedIndex > 0) {
            focusedPosition = focusedIndex;
            if (moveDown) {
                // When moving down, the rows appended after the old data are announced.
                notifyItemRangeInserted(oldRetItems, newRetItems - oldRetItems);
            } else {
                // When moving up, every existing row index is announced as changed rather than
                // inserted, which rebinds rows in place. Unchanged views are not reported again
                // because the exposure tag already holds their position.
                notifyItemRangeChanged(0, newRetItems);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it are not followed by any
     * notify call.
     */
    public List<GameItem> getItems(){
        return items;
    }

    /**
     * A null argument is ignored. Otherwise the contents are copied into the adapter-owned list.
     * No notify call is made here; callers must do that.
     */
    public void replaceItems(List<GameItem> data) {
        if (data == null) return;
        if (this.items == null) {
            items = new ArrayList<GameItem>();
        }
        this.items.clear();
        this.items.addAll(data);
    }

    /**
     * 绑定状态文本显示
     *
     * @param holder       列表项
     * @param showTxt      文本内容
     * @param forbidenPlay true: 表示不可播放
     */
    private void bindStatusText(GameViewHolder holder, String showTxt, boolean forbidenPlay) {
        // Both pill views receive the same text, width and background, so whichever layout is
        // visible looks the same. The width depends only on character count: 2 gives 72, 3 gives
        // 90, 4 gives 108, and more than 4 gives 117 scaled units. Text of length 1 or empty text
        // keeps the width from the previous bind.
        holder.playStatusText.setText(showTxt);
        holder.playStatusText1.setText(showTxt);
        if (!TextUtils.isEmpty(showTxt)) {
            if (showTxt.length() == 2) {
                setTextViewWidth(72, holder.playStatusText, holder.playStatusText1);
            } else if (showTxt.length() == 3) {
                setTextViewWidth(90, holder.playStatusText, holder.playStatusText1);
            } else if (showTxt.length() == 4) {
                setTextViewWidth(108, holder.playStatusText, holder.playStatusText1);
            } else if (showTxt.length() > 4) {
                setTextViewWidth(117, holder.playStatusText, holder.playStatusText1);
            }
        }

        if (forbidenPlay) {
            // 深色背景文本
            holder.playStatusText.setBackgroundResource(SportsDrawables.text_view_schedule_status_dark_sel);
            holder.playStatusText1.setBackgroundResource(SportsDrawables.text_view_schedule_status_dark_sel);
        } else {
            // 绿色背景文本
            holder.playStatusText.setBackgroundResource(SportsDrawables.text_view_schedule_status_green_sel);
            holder.playStatusText1.setBackgroundResource(SportsDrawables.text_view_schedule_status_green_sel);
        }
    }

    /**
     * 调整文本提示的宽度
     */
    private void setTextViewWidth(int width, TextView... statusViews) {
        // Each width is scaled and then truncated to an int before being applied. setLayoutParams
        // is called so the change triggers a new layout.
        for (TextView tv : statusViews) {
            ViewGroup.LayoutParams ps = tv.getLayoutParams();
            ps.width = (int) SizeUtil.getInstance(context).scaleWidthFloat(width);
            tv.setLayoutParams(ps);
        }
    }

    /**
     * 测量文本占位的宽度，ASCII 字符按半个宽度计算
     */
    private static long measureDisplayWidth(CharSequence cs) {
        // Characters 1 to 126 add 0.5 and every other character adds 1. The total is rounded half
        // up, so "abc" gives 1.5, which rounds to 2, and "ab中" gives 2.
        double countWidth = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            if (c > 0 && c < 127) {
                countWidth += 0.5;
            } else {
                countWidth++;
            }
        }
        return Math.round(countWidth);
    }

    /**
     * 文本越界处理
     */
    private static String truncateWithEllipsis(String cs, int maxWidth) {
        // Uses doubled units compared with measureDisplayWidth: ASCII adds 1 and other characters
        // add 2, so maxWidth 28 matches 14 full-width characters. If a character lands exactly on
        // the limit, it is kept before the ellipsis. If it would overshoot, it is dropped. For
        // example, at 27 units a CJK character would bring the total to 29, so only "..." is
        // appended. Text that never reaches the limit is returned without an ellipsis.
        String suffix = "...";
        StringBuilder sb = new StringBuilder();
        int countWidth = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            if (c > 0 && c < 127) {
                countWidth += 1;
            } else {
                countWidth += 2;
            }
            if (countWidth > maxWidth) {
                sb.append(suffix);
                break;
            } else if (countWidth == maxWidth) {
                sb.append(c);
                sb.append(suffix);
                break;
            }
            sb.append(c);
        }
        return sb.toString();
    }


    /**
     * The listener is read both at bind time and when events fire. Setting null stops callbacks,
     * and rows bound afterwards get no click handlers.
     */
    public void setItemListener(ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 统一设置焦点未获取的显示状态
     */
    public void setUnfocusVisibility(RecyclerView listview, int unfocusVisibility) {
        // Returns early when the value is unchanged. Only attached children are walked; rows bound
        // later take the new value from the field in onBindViewHolder. Footer children lack the
        // ids and are skipped. On rows whose date container is visible, the separate date mask is
        // changed instead of the card mask.
        if(this.unfocusVisibility == unfocusVisibility) {
            return;
        }
        this.unfocusVisibility = unfocusVisibility;

        if(listview != null) {
            final int childCount = listview.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = listview.getChildAt(i);
                View unfocusView = child.findViewById(ViewIdConstants.unfocus_view);
                View scheduleDateContainerView = child.findViewById(ViewIdConstants.schedule_date_container);

                if(unfocusView != null && scheduleDateContainerView != null) {
                    if (scheduleDateContainerView.getVisibility() != View.VISIBLE) {
                        unfocusView.setVisibility(unfocusVisibility);
                    } else {
                        View unfocusDateView = child.findViewById(ViewIdConstants.schedule_date_unfocus_view);
                        unfocusDateView.setVisibility(unfocusVisibility);
                    }
                }
            }
        }
    }

    /**
     * 刷新日期遮罩层
     */
    public void refreshDateOverlays(RecyclerView listview, GameItem focusedItem) {
        // For each attached row with a visible date header, the date mask is shown when its
        // markName differs from focusedItem's, and hidden when they match. Before showing it, the
        // mask is resized to the date text's current width and height, so it needs a completed
        // layout. focusedItem must be non-null whenever such a row is attached.
        if(listview != null) {
            final int childCount = listview.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = listview.getChildAt(i);
                View dateView = child.findViewById(ViewIdConstants.schedule_date);
                View unfocusDateView = child.findViewById(ViewIdConstants.schedule_date_unfocus_view);
                View dateContainerView = child.findViewById(ViewIdConstants.schedule_date_container);

                if (dateView != null && unfocusDateView != null && dateContainerView != null) {
                    if (dateContainerView.getVisibility() == View.VISIBLE) {
                        if (child.getTag() instanceof GameItem) {
                            GameItem dateItem = (GameItem) child.getTag();
                            if (!TextUtils.equals(dateItem.markName, focusedItem.markName)) {
                                ViewGroup.LayoutParams params = unfocusDateView.getLayoutParams();
                                params.width = dateView.getWidth();
                                params.height = dateView.getHeight();
                                unfocusDateView.setLayoutParams(params);

                                unfocusDateView.setVisibility(View.VISIBLE);
                            } else {
                                unfocusDateView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }
}
