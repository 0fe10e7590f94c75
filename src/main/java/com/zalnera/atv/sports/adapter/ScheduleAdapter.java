/*
 * Binds a TV schedule list to a RecyclerView, showing each GameItem as a date header, an empty
 * placeholder or a game card, followed by one extra spacer row at the end. Callers fill the list
 * through the constructor, updateGames or updateGamesKeepPosition; each replaces the contents of
 * the one shared list and then picks the notify call to make. onBindViewHolder chooses the row's
 * look from item.type, then attaches key, click and focus listeners that report to an
 * OnItemEventListener and run the focus animations. focusedPosition is shared state: callers,
 * focus changes and getDefaultFocusPosition's result set it, and the next bind of that position
 * requests focus and clears it. setUnfocusVisibility and updateDateHeaders change rows already on
 * screen directly, without a rebind.
 */
package com.zalnera.atv.sports.adapter;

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
import com.zalnera.atv.sports.common.utils.LogUtils2;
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
 * Adapter positions 0 to size-1 match indexes in gameItems, and one position past them holds the
 * spacer row.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the same list object the constructor was given, so every replaceItems call clears and
     * refills the caller's list as well.
     */
    private List<GameItem> gameItems;
    private OnItemEventListener itemListener;
    /**
     * A pending focus request: the bind of this position calls requestFocus and resets it to -1. A
     * value of -1 means no request is pending.
     */
    private int focusedPosition = -1;
    /**
     * Created on the thread that builds the adapter, so posted focus animations run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    private int titlePaddingTop;
    private int teamPaddingTop;
    private int commentatorPaddingTop;

    /**
     * Visibility given to the unfocus overlay of a game row that does not have focus at bind time.
     * setUnfocusVisibility changes it.
     */
    private int unfocusVisibility = View.INVISIBLE;

    public ScheduleAdapter(Context context, List<GameItem> gameItems, FocusNavigator mFocusNavigator) {
        // The FocusNavigator argument is not used here.
        init(context, gameItems);
    }

    private void init(Context context, List<GameItem> gameItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gameItems = gameItems;

        CacheUtil.getTeamIcons();

        // gameItems was just set to this same list, so replaceItems returns at once and the
        // caller's list is kept by reference rather than copied.
        replaceItems(gameItems);

        // Design pixel values are scaled to the screen width by SizeUtil. Of these values, only
        // the title, team and commentator top paddings are kept in fields for onBindViewHolder.
        titlePaddingTop = SizeUtil.getInstance(context).scaleWidthPx(48);
        int titlePaddingBtm = SizeUtil.getInstance(context).scaleWidthPx(36);
        int contentPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(14);
        commentatorPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(20);
        int contentPaddingBtm = SizeUtil.getInstance(context).scaleWidthPx(28);
        teamPaddingTop = SizeUtil.getInstance(context).scaleWidthPx(34);
    }

    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    /**
     * Replaces the list and refreshes the rows. Only a positive focusedPosition is stored, so a
     * value of 0 or -1 leaves any pending focus request as it was and forces a full refresh.
     */
    public void updateGames(List<GameItem> data, int focusedPosition) {
        CacheUtil.getTeamIcons();
        int oldCount = getItemCount();
        replaceItems(data);
        if (focusedPosition > 0) {
            this.focusedPosition = focusedPosition;
            // getItemCount includes the spacer, so for example 10 items before and 12 after gives
            // counts of 11 and 13, which differ and lead to a full notifyDataSetChanged.
            if (getItemCount() != oldCount) {
                this.notifyDataSetChanged();
            } else {
                // With the same count, every game row is marked changed and rebinds in place. The
                // range starts at 0 and spans gameItems.size() rows, so the trailing spacer is
                // left out.
                this.notifyItemRangeChanged(0, gameItems.size());
            }
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * goTop selects the notify call. Items appended at the end are announced as inserted after the
     * old size; items prepended are announced as inserted at 0. For example, going from 10 to 15
     * items gives notifyItemRangeInserted(10, 5) with goTop and notifyItemRangeInserted(0, 5)
     * without it.
     */
    public void updateGamesKeepPosition(List<GameItem> data, int focusedPosition, boolean goTop) {
        CacheUtil.getTeamIcons();
        int startPosition = gameItems.size();
        replaceItems(data);
        int endPosition = gameItems.size();
        if (focusedPosition > 0) {
            this.focusedPosition = focusedPosition;
            if (goTop && startPosition != endPosition) {
                this.notifyItemRangeInserted(startPosition, endPosition - startPosition);
            } else if (goTop) {
                // Rebinding starts at the last item held before the update; an old size of 10
                // gives a start of 9. The second argument is an item count, reaching to the end of
                // the list.
                if (startPosition > 0) {
                    startPosition--;
                }
                this.notifyItemRangeChanged(startPosition, endPosition - startPosition);
            } else {
                // Assumes the new items sit in front of the old ones. If the list did not grow,
                // the count is zero or negative.
                this.notifyItemRangeInserted(0, endPosition - startPosition);
            }
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the contents as they are. A new ArrayList is only made when no list is
     * held yet; otherwise the held object is cleared and refilled, so references held elsewhere
     * see the new contents.
     */
    public void replaceItems(List<GameItem> list) {
        // the same list already holds the data; clearing it first would empty it
        if (list == null || list == gameItems) return;
        if (gameItems == null) {
            gameItems = new ArrayList<>();
        }
        gameItems.clear();
        gameItems.addAll(list);
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the spacer, so an empty but non-null list still reports a
        // count of 1.
        return gameItems == null ? 0 : gameItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the spacer row at the last position, and onCreateViewHolder builds a blank
        // view for it. Type 0 covers every GameItem row, whatever its item.type.
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Picks the row to focus first. An item today whose status is "1" wins at once; otherwise the
     * item whose time is closest to the server time wins. An empty or null list returns -1.
     */
    public int getDefaultFocusPosition() {
        LogUtils2.logDebug("getDefaultFocusPosition");
        if (gameItems == null || gameItems.size() < 1)
            return -1;
        // The clock for status comes from CacheUtil, while "today" comes from DateUtils2.now(),
        // and the two may differ. item.date must print as the same yyyyMMdd digits to match.
        long time = CacheUtil.getServerTime();
        String today = DateUtils2.format2(DateUtils2.now(), "yyyyMMdd");
        //正在比赛
        for (int i = 0; i < gameItems.size(); i++) {
            GameItem item = gameItems.get(i);
            if (item == null)
                continue;
            if (String.valueOf(item.date).equals(today)) {
                String matchStatus;
                // An empty matchStatus is worked out from times: a start of 0 or one before now
                // means ongoing ("1") if endTime is set and not yet reached, and finished ("2")
                // otherwise. A start now or later means not started ("0").
                if(TextUtils.isEmpty(item.matchStatus)){
                    if(item.startTime == 0 || item.startTime < time) {
                        if (item.endTime != 0 && item.endTime >= time) {
                            matchStatus = "1";
                        } else {
                            matchStatus = "2";
                        }
                    }else {
                        matchStatus = "0";
                    }
                }else {
                    matchStatus = item.matchStatus;
                }
                if ("1".equals(matchStatus)) {
                    return i;
                }
            }
        }

        //最接近的
        long closestDistance = -1;
        String types = "";
        int focus = -1;
        // Second pass: works out the same status and measures each item's distance from the server
        // time, keeping the smallest. Unlike the first pass, a null item ends the search with -1
        // instead of being skipped.
        for (int i = 0; i < gameItems.size(); i++) {
            GameItem item = gameItems.get(i);
            if (item == null)
                return -1;
            long tempTime;
            String matchStatus;
            if(TextUtils.isEmpty(item.matchStatus)){
                if(item.startTime != 0 && item.startTime >= time) {
                    matchStatus = "0";
                }else {
                    if (item.endTime != 0 && item.endTime >= time) {
                        matchStatus = "1";
                    } else {
                        matchStatus = "2";
                    }
                }
            }else {
                matchStatus = item.matchStatus;
            }
            // The distance is measured from startTime when matchStatus is empty, and from
            // matchTimeCompare when the server gave a status.
            if(TextUtils.isEmpty(item.matchStatus)){
                tempTime = Math.abs(time - item.startTime);
            }else {
                tempTime = Math.abs(time - item.matchTimeCompare);
            }
            // On an equal distance, a later item takes over only if it is finished ("2") and its
            // status differs from the leader's; types is not updated on such ties. Example: at
            // time 1000, item 0 starts at 1100 ("0", distance 100) and item 1 starts at 900 and
            // ended at 950 ("2", distance 100), so the focus moves to 1.
            if (closestDistance == -1 || closestDistance > tempTime) {
                closestDistance = tempTime;
                types = matchStatus;
                focus = i;
            } else if (closestDistance == tempTime && !matchStatus.equals(types) && "2".equals(matchStatus)) {
                focus = i;
            }
        }
        // With a non-empty list and no nulls, the first item always sets closestDistance, so a valid
        // index is returned.
        if (closestDistance != -1) {
            return focus;
        }
        return -1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no items, the only row is the spacer at position 0, and nothing is bound for it,
        // not even the pending-focus check below.
        if(this.gameItems.size() == 0)
           return;
        // The spacer holder fails this check and drops through to the pending-focus check at the
        // end of the method.
        if (holder instanceof GameViewHolder) {
            final GameViewHolder gameHolder = (GameViewHolder) holder;
            final GameItem item = gameItems.get(position);
            // updateDateHeaders reads this tag to find which GameItem a visible header row belongs
            // to.
            gameHolder.itemView.setTag(item);
            // date header row
            if (item.type == 1) {
                gameHolder.dateContainer.setVisibility(View.VISIBLE);
                gameHolder.emptyContainer.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.dateString)) {
                    // The text width is rounded to the nearest pixel by adding 0.5 and truncating,
                    // then the horizontal padding is added. For example, 123.6 becomes 124, and
                    // with 20px padding on each side the width is 164.
                    float width = gameHolder.scheduleDate.getPaint().measureText(item.dateString);
                    width += 0.5f;
                    int w = ((int) width) + gameHolder.scheduleDate.getPaddingLeft() + gameHolder.scheduleDate.getPaddingRight();
                    gameHolder.scheduleDate.setWidth(w);
                }
                gameHolder.scheduleDate.setText(item.dateString);
                gameHolder.competitionContainer.setVisibility(View.GONE);
                gameHolder.unfocusView.setVisibility(View.INVISIBLE);
                gameHolder.rootView.setBackgroundResource(0);
                // Header rows cannot take focus. The return skips the pending-focus check, so a
                // focusedPosition pointing at a header stays set.
                gameHolder.rootView.setFocusable(false);
                return;
            } else {
                // The overlay follows the view's current focus, because a recycled view may still
                // have focus while it is bound to a new item.
                gameHolder.unfocusView.setVisibility(gameHolder.itemView.isFocused() ? View.INVISIBLE : unfocusVisibility);
                // D-pad handling: down near the end and up near the top ask the listener to load
                // or move to more content, and a true result from onKey stops the default focus
                // search.
                gameHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Fires for the last three game rows. With 20 items, positions 17,
                                // 18 and 19 call onItemNavigate with down=true.
                                if (gameHolder.getAdapterPosition() >= gameItems.size() - 3) {
                                    if (itemListener != null) {
                                        int realPosition = gameHolder.getLayoutPosition();
                                        if(gameItems.size()>realPosition){
                                            itemListener.onItemNavigate(v, gameItems.get(realPosition), true);
                                        }
                                    }
                                }
                                // Consuming down on the last game row stops focus from moving on
                                // to the spacer row.
                                if (gameHolder.getAdapterPosition() == gameItems.size() - 1) {
                                    return true;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                // Up on positions 0 to 2 is first offered to onItemNavigate; a
                                // true result ends handling of the key.
                                if (itemListener != null && gameHolder.getAdapterPosition() <= 2) {
                                    int realPosition = gameHolder.getLayoutPosition();
                                    boolean ret = itemListener.onItemNavigate(v, gameItems.get(realPosition), false);
                                    if (ret) {
                                        return ret;
                                    } else {
                                        // If onItemNavigate declined and this is position 1, the
                                        // raw key goes to onItemKey and is consumed. Position 1 is
                                        // used because position 0 is presumably a header row,
                                        // though the code does not check.
                                        if (itemListener != null && gameHolder.getAdapterPosition() == 1) {
                                            itemListener.onItemKey(v, keyCode, event);
                                            return true;
                                        } else
                                            return false;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });

                // Set again on every bind because a view recycled from a header row had its focus
                // turned off.
                gameHolder.rootView.setFocusable(true);
                gameHolder.dateContainer.setVisibility(View.GONE);
                // empty placeholder row
                if (item.type == 2) {
                    gameHolder.competitionContainer.setVisibility(View.GONE);
                    gameHolder.emptyContainer.setVisibility(View.VISIBLE);
                    gameHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Placeholder rows have no game behind them, so a click only shows a
                            // fixed toast text.
                            SportsUtils.showToast(context, "今日暂无赛事", Toast.LENGTH_SHORT);
                        }
                    });
                    gameHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            gameHolder.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                            if (hasFocus) {
                                // Saving the layout position means that if this row is rebound
                                // (for example by updateGames), the bind requests focus for it
                                // again.
                                focusedPosition = gameHolder.getLayoutPosition();
                                v.requestLayout();
                                gameHolder.unfocusView.setVisibility(View.INVISIBLE);
                            } else {
                                gameHolder.unfocusView.setVisibility(View.VISIBLE);
                            }
                            if (itemListener != null) {
                                // The position passed here is the one captured at bind time, while
                                // focusedPosition uses the current layout position.
                                itemListener.onItemFocusChange(v, hasFocus, position, item);
                            }

                            if (gameHolder.focusView != null) {
                                if (hasFocus) {
                                    // Dropping pending runnables means that when focus moves
                                    // quickly, only the bounce for the latest focused row runs.
                                    // The post lets the bounce start after the layout requested
                                    // above.
                                    handler.removeCallbacksAndMessages(null);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BounceAnimHelper.getInstance().playFocusBounceAnimation(v, gameHolder.focusView, null, gameHolder.payBadge, gameHolder.activityBadge, null);
                                        }
                                    });
                                } else {
                                    BounceAnimHelper.getInstance().playFocusInAnimation(v, gameHolder.focusView, null, gameHolder.payBadge, gameHolder.activityBadge, null);
                                }
                            }
                        }
                    });
                } else {
                    gameHolder.competitionContainer.setVisibility(View.VISIBLE);
                    gameHolder.emptyContainer.setVisibility(View.GONE);
                    gameHolder.itemView.setTag(item);
                    // display subscribe status
                    Set<String> matchInfoSet = new HashSet<>(item.sectionIdList);
                    matchInfoSet.add(item.sectionId);
                    // Subscription is looked up by sdspMatchId when present, otherwise by id. Both
                    // status views are always shown or hidden together.
                    if (!TextUtils.isEmpty(item.sdspMatchId)) {
                        if (GamesDatabaseHelper.getInstance(this.context).isSubscribed(item.sdspMatchId, new ArrayList<>(matchInfoSet))) {
                            gameHolder.subscribeStatus.setVisibility(View.VISIBLE);
                            gameHolder.subscribeStatusAlt.setVisibility(View.VISIBLE);
                        } else {
                            gameHolder.subscribeStatus.setVisibility(View.GONE);
                            gameHolder.subscribeStatusAlt.setVisibility(View.GONE);
                        }
                    } else {
                        if (GamesDatabaseHelper.getInstance(this.context).isSubscribed(item.id, new ArrayList<>(matchInfoSet))) {
                            gameHolder.subscribeStatus.setVisibility(View.VISIBLE);
                            gameHolder.subscribeStatusAlt.setVisibility(View.VISIBLE);
                        } else {
                            gameHolder.subscribeStatus.setVisibility(View.GONE);
                            gameHolder.subscribeStatusAlt.setVisibility(View.GONE);
                        }
                    }

                    // startTimeStr must follow the yyyy-MM-dd HH:mm pattern for convertDateFormat
                    // to produce the month-and-day text.
                    gameHolder.date.setText(DateUtils2.convertDateFormat(item.startTimeStr, "yyyy-MM-dd HH:mm", "M月d日"));

                    // The raw matchTime text only appears when PlaybackFlags.testingMode is on.
                    if (PlaybackFlags.testingMode) {
                        gameHolder.time.setVisibility(View.VISIBLE);
                        gameHolder.time.setText(item.matchTime);
                    } else {
                        gameHolder.time.setVisibility(View.GONE);
                    }

                    long nowTime = CacheUtil.getServerTime();
                    // Two team names select the team layout, with badges, names and scores. If
                    // either name is missing, the item's title is shown instead.
                    if (!TextUtils.isEmpty(item.homeTeamName) && !TextUtils.isEmpty(item.guestTeamName)) {
                        gameHolder.detailContent.setVisibility(View.VISIBLE);
                        gameHolder.titleContainer.setVisibility(View.GONE);
                        gameHolder.homeName.setText(item.homeTeamName);
                        gameHolder.guestName.setText(item.guestTeamName);
                        gameHolder.homeBadge.setImageUrlWithPlaceholder(item.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
                        gameHolder.guestBadge.setImageUrlWithPlaceholder(item.guestTeamBadgeUrl, SportsDrawables.default_team_icon);

                        if (TextUtils.isEmpty(item.commentator)) {
                            gameHolder.commentator.setVisibility(View.GONE);
                            gameHolder.centerContent.setPadding(0, teamPaddingTop, 0, 0);
                        } else {
                            gameHolder.commentator.setVisibility(View.VISIBLE);
                            // getTextWidth counts ASCII as 0.5 and truncateText counts it as 1, so
                            // a width over 15 is cut to 28 units. The result is written back into
                            // the item. A 14-character wide name plus "..." measures 15.5, rounds
                            // to 16, and truncates to the same string, so rebinding leaves it
                            // unchanged.
                            if (getTextWidth(item.commentator) > 15) {
                                item.commentator = truncateText(item.commentator, 28);
                            }
                            gameHolder.commentator.setText(item.commentator);
                            gameHolder.centerContent.setPadding(0, commentatorPaddingTop, 0, 0);
                        }

                        // Scores are shown for gameType "1" once matchStatus is anything but "0",
                        // and for other types once server time reaches startTime. Otherwise, or
                        // when either score is empty, both sides show "-".
                        if (("1".equals(item.gameType) && !"0".equals(item.matchStatus)) ||
                                ("1".equals(item.gameType) == false && nowTime >= item.startTime)) {
                            if (!TextUtils.isEmpty(item.homeTeamScore) && !TextUtils.isEmpty(item.guestTeamScore)) {
                                gameHolder.homeScore.setText(item.homeTeamScore);
                                gameHolder.guestScore.setText(item.guestTeamScore);
                            }else {
                                gameHolder.homeScore.setText("-");
                                gameHolder.guestScore.setText("-");
                            }
                        } else {
                            gameHolder.homeScore.setText("-");
                            gameHolder.guestScore.setText("-");
                        }
                    } else {
                        gameHolder.detailContent.setVisibility(View.GONE);
                        gameHolder.titleContainer.setVisibility(View.VISIBLE);
                        gameHolder.gameTitle.setText(item.title);
                        if (TextUtils.isEmpty(item.commentator)) {
                            gameHolder.titleContainer.setPadding(0, titlePaddingTop, 0, 0);
                        } else {
                            if (getTextWidth(item.commentator) > 15) {
                                item.commentator = truncateText(item.commentator, 28);
                            }
                            gameHolder.titleContainer.setPadding(0, commentatorPaddingTop, 0, 0);
                        }
                    }

                    // Status pill: "0" shows the server text on the dark style. "1" uses the green
                    // style with a fixed text, or the server text in testing mode. Other non-empty
                    // statuses use the dark style and hide the commentator.
                    if ("0".equals(item.matchStatus)) {
                        bindStatusText(gameHolder, item.matchShowStatus, true);
                    } else if ("1".equals(item.matchStatus)) {
                        if (PlaybackFlags.testingMode) {
                            bindStatusText(gameHolder, item.matchShowStatus, false);
                        } else {
                            bindStatusText(gameHolder, "播放中", false);
                        }
                    } else if (!TextUtils.isEmpty(item.matchStatus)) {
                        bindStatusText(gameHolder, item.matchShowStatus, true);
                        gameHolder.commentator.setVisibility(View.GONE);
                    } else if ((TextUtils.equals(item.programStatus, "0") || TextUtils.equals(item.programStatus, "2"))) {
                        bindStatusText(gameHolder, item.programShowStatus, true);
                    } else {
                        if (PlaybackFlags.testingMode) {
                            bindStatusText(gameHolder, item.programShowStatus, false);
                        } else {
                            bindStatusText(gameHolder, "播放中", false);
                        }
                    }

                    // Neither URL hides both badges. Both URLs place the pay badge at a 144 margin
                    // and the activity badge at 42. A single URL shows only that badge at a 60
                    // margin, all in scaled design pixels.
                    if (TextUtils.isEmpty(item.recommendUrl) && TextUtils.isEmpty(item.iconUrl)) {
                        gameHolder.payBadge.setVisibility(View.GONE);
                        gameHolder.activityBadge.setVisibility(View.GONE);
                    } else {
                        if (!(TextUtils.isEmpty(item.recommendUrl) || TextUtils.isEmpty(item.iconUrl))) {
                            gameHolder.payBadge.setImageUrl(item.recommendUrl);
                            gameHolder.activityBadge.setImageUrl(item.iconUrl);
                            gameHolder.payBadge.setVisibility(View.VISIBLE);
                            gameHolder.activityBadge.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams payParam = (FrameLayout.LayoutParams) gameHolder.payBadge.getLayoutParams();
                            payParam.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(144);
                            FrameLayout.LayoutParams activeParam = (FrameLayout.LayoutParams) gameHolder.activityBadge.getLayoutParams();
                            activeParam.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(42);
                        } else {
                            if (!TextUtils.isEmpty(item.recommendUrl)) {
                                gameHolder.payBadge.setImageUrl(item.recommendUrl);
                                gameHolder.payBadge.setVisibility(View.VISIBLE);
                                gameHolder.activityBadge.setVisibility(View.GONE);
                                FrameLayout.LayoutParams payParam = (FrameLayout.LayoutParams) gameHolder.payBadge.getLayoutParams();
                                payParam.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(60);
                            } else {
                                gameHolder.activityBadge.setImageUrl(item.iconUrl);
                                gameHolder.payBadge.setVisibility(View.GONE);
                                gameHolder.activityBadge.setVisibility(View.VISIBLE);
                                FrameLayout.LayoutParams activeParam = (FrameLayout.LayoutParams) gameHolder.activityBadge.getLayoutParams();
                                activeParam.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(60);
                            }
                        }
                    }

                    // Click listeners are only attached while a listener is set, so
                    // setItemListener affects rows bound after it. The callback gets the layout
                    // position at click time, not the bound position.
                    if (itemListener != null) {
                        gameHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int realPosition = gameHolder.getLayoutPosition();
                                itemListener.onItemClick(gameHolder.itemView, realPosition);
                            }
                        });
                        gameHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int realPosition = gameHolder.getLayoutPosition();
                                itemListener.onItemLongClick(gameHolder.itemView, realPosition);
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }

                    // Swaps the row between its focused look (black text, white category strip,
                    // gradient content) and its unfocused look (fixed ARGB colors), recording
                    // focusedPosition and animating the same way as placeholder rows.
                    gameHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            gameHolder.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                            if (hasFocus) {
                                v.requestLayout();
                                focusedPosition = gameHolder.getLayoutPosition();
                                gameHolder.unfocusView.setVisibility(View.INVISIBLE);
                                gameHolder.date.setTextColor(v.getResources().getColor(ColorRes.black));
                                // Only text and content views that are visible are restyled, since
                                // the bind may have hidden time, category, detail or title.
                                if (gameHolder.time.getVisibility() == View.VISIBLE) {
                                    gameHolder.time.setTextColor(v.getResources().getColor(ColorRes.black));
                                }
                                if (gameHolder.category.getVisibility() == View.VISIBLE) {
                                    gameHolder.category.setTextColor(v.getResources().getColor(ColorRes.black));
                                }
                                gameHolder.categoryContainer.setBackgroundColor(v.getResources().getColor(ColorRes.white));
                                if(gameHolder.detailContent.getVisibility() == View.VISIBLE){
                                    gameHolder.detailContent.setBackgroundResource(SportsDrawables.bg_schedule_content_gradient);
                                }
                                if(gameHolder.titleContainer.getVisibility() == View.VISIBLE){
                                    gameHolder.titleContainer.setBackgroundResource(SportsDrawables.bg_schedule_content_gradient);
                                }
                            } else {
                                gameHolder.unfocusView.setVisibility(View.VISIBLE);
                                gameHolder.date.setTextColor(Color.parseColor("#FF99A1A9"));
                                if (gameHolder.time.getVisibility() == View.VISIBLE) {
                                    gameHolder.time.setTextColor(v.getResources().getColor(ColorRes.white));
                                }
                                if (gameHolder.category.getVisibility() == View.VISIBLE) {
                                    gameHolder.category.setTextColor(Color.parseColor("#FF99A1A9"));
                                }
                                gameHolder.categoryContainer.setBackgroundColor(Color.parseColor("#80292C35"));
                                if(gameHolder.detailContent.getVisibility() == View.VISIBLE){
                                    gameHolder.detailContent.setBackgroundColor(Color.parseColor("#80161C2B"));
                                }
                                if(gameHolder.titleContainer.getVisibility() == View.VISIBLE){
                                    gameHolder.titleContainer.setBackgroundColor(Color.parseColor("#80161C2B"));
                                }
                            }
                            // Marks the row selected along with focus, for drawables that style
                            // themselves by selected state.
                            v.setSelected(hasFocus);
                            if (itemListener != null) {
                                itemListener.onItemFocusChange(v, hasFocus, position, item);
                            }

                            if (gameHolder.focusView != null) {
                                if (hasFocus) {
                                    handler.removeCallbacksAndMessages(null);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BounceAnimHelper.getInstance().playFocusBounceAnimation(v, gameHolder.focusView, null, gameHolder.payBadge, gameHolder.activityBadge, null);
                                        }
                                    });
                                } else {
                                    BounceAnimHelper.getInstance().playFocusInAnimation(v, gameHolder.focusView, null, gameHolder.payBadge, gameHolder.activityBadge, null);
                                }
                            }
                        }
                    });

                    // The label is the category followed by the round. Either one may be empty,
                    // and both may be.
                    String category = "";
                    if (!TextUtils.isEmpty(item.category)) {
                        category = item.category;
                    }
                    if (!TextUtils.isEmpty(item.round)) {
                        // A round wider than 3 is cut to 5 units and written back into the item.
                        // For example, "Round 16" measures 4 and becomes "Round...".
                        if (ScheduleAdapter.getTextWidth(item.round) > 3) {
                            item.round = ScheduleAdapter.truncateText(item.round, 5);
                        }
                        category = category + item.round;
                    }
                    gameHolder.category.setText(category);
                    // The tag records the sectionId last reported for this view, so rebinding the
                    // same section into it sends no new exposure report. A recycled view showing a
                    // different section reports again.
                    if (!(gameHolder.itemView.getTag(ViewIdConstants.item_all_schedule_id) != null && gameHolder.itemView.getTag(ViewIdConstants.item_all_schedule_id).toString().equalsIgnoreCase(item.sectionId)))
                        StatisticsReporter.reportMatchExposure(context, item ,"", true);
                    gameHolder.itemView.setTag(ViewIdConstants.item_all_schedule_id, item.sectionId);
                }
            }
        }
        // Runs for every row type except headers and the empty-list case. Focus is requested once,
        // and the request is then cleared so that later rebinds do not take focus back.
        if (position == focusedPosition) {
            if (!holder.itemView.isFocused()) {
                holder.itemView.requestFocus();
            }
            focusedPosition = -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The spacer is a blank full-width view 60 scaled pixels high that gives the list space at
        // its end.
        if (viewType == 1) {
            Context context = parent.getContext();
            View spacerView = new View(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.getInstance(context).scaleWidthPx(60));
            spacerView.setLayoutParams(lp);
            return new SpacerViewHolder(spacerView);
        }
        View view = inflater.inflate(LayoutRes2.item_list_schedule_content, parent, false);
        // Row layouts are scaled to the screen by SizeUtil before the holder caches their child
        // views.
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        return new GameViewHolder(view, viewType);
    }

    /**
     * Returns the live list, so callers' changes show up in the adapter without any notify call.
     */
    public List<GameItem> getGameItems() {
        return gameItems;
    }

    /**
     * Runs the same CacheUtil.getTeamIcons call as the constructor and the update methods, without
     * touching the list.
     */
    public void initTimeSource() {
        CacheUtil.getTeamIcons();
    }

    public void setItemListener(OnItemEventListener listener) {
        this.itemListener = listener;
    }

    /**
     * Updates the stored unfocus visibility and applies it to children already on screen. Header
     * rows get it on their date overlay, and game and placeholder rows on their unfocus overlay.
     * The same value returns at once.
     */
    public void setUnfocusVisibility(RecyclerView recyclerView, int visibility) {
        if (unfocusVisibility == visibility) {
            return;
        }
        unfocusVisibility = visibility;
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View parent = recyclerView.getChildAt(i);
                View unfocusView = parent.findViewById(ViewIdConstants.unfocus_view);
                View date = parent.findViewById(ViewIdConstants.schedule_date_container);
                // Spacer views lack both ids, so findViewById returns null for them and they are
                // skipped.
                if (unfocusView != null && date != null) {
                    if (date.getVisibility() != View.VISIBLE) {
                        unfocusView.setVisibility(visibility);
                    } else {
                        View unfocusDate = parent.findViewById(ViewIdConstants.schedule_date_unfocus_view);
                        unfocusDate.setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * Dims every visible header whose markName differs from the focused item's and clears the
     * dimming on the matching one. focusedItem must be non-null whenever a header row is on
     * screen.
     */
    public void updateDateHeaders(RecyclerView recyclerView, GameItem focusedItem) {
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View parent = recyclerView.getChildAt(i);
                View dateView = parent.findViewById(ViewIdConstants.schedule_date);
                View unfocusDate = parent.findViewById(ViewIdConstants.schedule_date_unfocus_view);
                View date = parent.findViewById(ViewIdConstants.schedule_date_container);
                if (dateView == null || unfocusDate == null || date == null) {
                    continue;
                }
                if (date.getVisibility() == View.VISIBLE && parent.getTag() instanceof GameItem) {
                    GameItem item = (GameItem) parent.getTag();
                    if (!TextUtils.equals(item.markName, focusedItem.markName)) {
                        ViewGroup.LayoutParams params = unfocusDate.getLayoutParams();
                        // The overlay is sized to the date text's laid-out size, which
                        // onBindViewHolder set from the measured text width.
                        params.width = dateView.getWidth();
                        params.height = dateView.getHeight();
                        unfocusDate.setLayoutParams(params);
                        unfocusDate.setVisibility(View.VISIBLE);
                    } else {
                        unfocusDate.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public interface OnItemEventListener {

        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);

        void onItemFocusChange(View view, boolean hasFocus, int position, GameItem item);

        boolean onItemNavigate(View itemView, GameItem item, boolean down);

        void onItemKey(View itemView, int keyCode, KeyEvent event);
    }

    /**
     * Caches the child views of the shared row layout. One holder type serves headers,
     * placeholders and games, and the bind switches container visibility between them.
     */
    static class GameViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        View dateContainer;
        TextView scheduleDate;
        View competitionContainer;
        AsyncImageView homeBadge;
        AsyncImageView guestBadge;
        TextView homeName;
        TextView guestName;
        TextView category;
        TextView date;
        TextView time;
        TextView homeScore;
        TextView guestScore;
        TextView gameTitle;
        View detailContent;
        AsyncImageView payBadge;    //付费标识
        AsyncImageView activityBadge; //活动标识
        TextView commentator;
        View titleContainer;

        TextView playStatus;
        TextView subscribeStatus;
        TextView playStatusAlt;
        TextView subscribeStatusAlt;
        View emptyContainer;

        View focusView;
        View unfocusView;
        View centerContent;
        View categoryContainer;

        /**
         * The viewType argument is not used. Every view is looked up by id, and one that a layout
         * lacks ends up null.
         */
        public GameViewHolder(View itemView, int viewType) {
            super(itemView);

            rootView = itemView;

            competitionContainer = itemView.findViewById(ViewIdConstants.competition_container);
            homeBadge = (AsyncImageView) itemView.findViewById(ViewIdConstants.img_hometeam);
            guestBadge = (AsyncImageView) itemView.findViewById(ViewIdConstants.img_gustteam);
            homeName = (TextView) itemView.findViewById(ViewIdConstants.tv_hometeam_name);
            category = (TextView) itemView.findViewById(ViewIdConstants.tv_category);
            date = (TextView) itemView.findViewById(ViewIdConstants.tv_date);
            time = (TextView) itemView.findViewById(ViewIdConstants.tv_time);
            itemView.findViewById(ViewIdConstants.tv_score);
            homeScore = (TextView) itemView.findViewById(ViewIdConstants.tv_hometeam_score);
            guestScore = (TextView) itemView.findViewById(ViewIdConstants.tv_guestteam_score);
            gameTitle = (TextView) itemView.findViewById(ViewIdConstants.tv_gametitle);
            guestName = (TextView) itemView.findViewById(ViewIdConstants.tv_gustteam_name);
            detailContent = itemView.findViewById(ViewIdConstants.lay_gamedetailContent);
            payBadge = (AsyncImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
            activityBadge = (AsyncImageView) itemView.findViewById(ViewIdConstants.activity_badge_image_view);
            itemView.setFocusable(true);
            commentator = (TextView) itemView.findViewById(ViewIdConstants.tv_commentator_textView);
            titleContainer = itemView.findViewById(ViewIdConstants.tv_gametitleContent);

            dateContainer = itemView.findViewById(ViewIdConstants.schedule_date_container);
            scheduleDate = (TextView) itemView.findViewById(ViewIdConstants.schedule_date);
            playStatus = (TextView) itemView.findViewById(ViewIdConstants.tv_play_status);
            subscribeStatus = (TextView) itemView.findViewById(ViewIdConstants.tv_subcribe_status);
            playStatusAlt = (TextView) itemView.findViewById(ViewIdConstants.tv_play_status1);
            subscribeStatusAlt = (TextView) itemView.findViewById(ViewIdConstants.tv_subcribe_status1);
            emptyContainer = itemView.findViewById(ViewIdConstants.competition_empty_container);

            focusView = itemView.findViewById(ViewIdConstants.focus_view);
            unfocusView = itemView.findViewById(ViewIdConstants.unfocus_view);

            View unfocusSchedule = itemView.findViewById(ViewIdConstants.schedule_date_unfocus_view);
            centerContent = itemView.findViewById(ViewIdConstants.center_content);
            categoryContainer = itemView.findViewById(ViewIdConstants.ll_category_container);
        }
    }

    /**
     * Holds the plain spacer view created in onCreateViewHolder. Nothing is bound to it.
     */
    static class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the same text on both status views and sizes them by character count. isNotBegin picks
     * the dark background, and false picks the green one.
     */
    private void bindStatusText(GameViewHolder gameHolder, String text, boolean isNotBegin) {
        gameHolder.playStatus.setVisibility(View.VISIBLE);
        gameHolder.playStatusAlt.setVisibility(View.VISIBLE);
        gameHolder.playStatus.setText(text);
        gameHolder.playStatusAlt.setText(text);
        if (!TextUtils.isEmpty(text)) {
            // Widths in design pixels are 72, 90, 108 and 117 for 2, 3, 4 and more characters. A
            // single character or empty text keeps whatever width the recycled view already had.
            if (text.length() == 2) {
                setTextViewWidth(72, gameHolder.playStatus, gameHolder.playStatusAlt);
            } else if (text.length() == 3) {
                setTextViewWidth(90, gameHolder.playStatus, gameHolder.playStatusAlt);
            }
            else if (text.length() == 4) {
                setTextViewWidth(108, gameHolder.playStatus, gameHolder.playStatusAlt);
            }
            else if (text.length()>4)
                setTextViewWidth(117, gameHolder.playStatus, gameHolder.playStatusAlt);
        }
        if (isNotBegin) {
            gameHolder.playStatus.setBackgroundResource(SportsDrawables.text_view_schedule_status_dark_sel);
            gameHolder.playStatusAlt.setBackgroundResource(SportsDrawables.text_view_schedule_status_dark_sel);
        } else {
            gameHolder.playStatus.setBackgroundResource(SportsDrawables.text_view_schedule_status_green_sel);
            gameHolder.playStatusAlt.setBackgroundResource(SportsDrawables.text_view_schedule_status_green_sel);
        }
    }

    /**
     * Scales each design width to screen pixels and truncates it to an int before applying it.
     */
    private void setTextViewWidth(int width, TextView... textViews) {
        for (TextView textView : textViews) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = (int) SizeUtil.getInstance(context).scaleWidthFloat(width);
            textView.setLayoutParams(params);
        }
    }

    // ASCII characters count as half width, all others as full width
    private static long getTextWidth(CharSequence text) {
        // Sums 0.5 for each char in 1 to 126 and 1.0 for others, including char 0, then rounds
        // half up. "ab" followed by one wide character gives 2.0, and "abc" gives 1.5, which
        // rounds to 2.
        double width = 0.0D;

        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            width += ch > 0 && ch < 127 ? 0.5D : 1.0D;
        }

        return Math.round(width);
    }

    /**
     * Keeps characters, counting ASCII as 1 and others as 2, until maxWidth is reached, then
     * appends "...". Text that never reaches the limit comes back unchanged.
     */
    private static String truncateText(String text, int maxWidth) {
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (ch > 0 && ch < 127) {
                ++width;
            } else {
                width += 2;
            }
            // Past the limit, the character that overflowed is dropped. With max 5, "ab" followed
            // by two wide characters goes to widths 1, 2, 4, 6 and yields "ab" plus the first wide
            // character and "...". Exactly at the limit, that character is kept before the "...".
            if (width > maxWidth) {
                sb.append("...");
                return sb.toString();
            } else if (width == maxWidth) {
                sb.append(ch);
                sb.append("...");
                return sb.toString();
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
