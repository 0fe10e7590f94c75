/*
 * Adapts a list of schedule entries into a focus-driven RecyclerView for remote-control
 * navigation. Each entry becomes a date header, an empty-day placeholder or a match row, and one
 * spacer footer is always appended after them. Binding wires key, click and focus listeners that
 * report to a GameItemListener and a FocusNavigator. A pending-focus index lets callers choose
 * which row grabs focus on its next bind. Data is swapped through replaceGames, followed by one of
 * the notify calls in the update methods, and visible children can be restyled directly without a
 * rebind.
 */
package com.zalnera.atv.sports.adapter;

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

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The adapter has two view types: 0 for every entry and 1 for the trailing footer, which is always
 * at the last adapter position.
 */
public class GameScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list, filled by copying from the caller. getGames hands out this same
     * instance, so outside edits show up on the next bind.
     */
    private List<GameItem> games;
    /**
     * The row to focus when it is next bound, or -1 for none. It is cleared back to -1 once that
     * focus request has been made.
     */
    private int focusedPosition = -1;
    private LayoutInflater inflater;
    private Context context;
    private TeamIcons teamIcons;
    
    /**
     * Uses the looper of the thread that builds the adapter. It queues the focus bounce animation,
     * and its queue is emptied on each new focus so only the latest row animates.
     */
    private Handler handler = new Handler();
    private GameItemListener listener;
    private FocusNavigator keyHandler;
    
    /**
     * The visibility given to a match row's unfocus overlay at bind time. setUnfocusVisibility
     * changes it for both future binds and rows already attached.
     */
    private int unfocusVisibility = View.INVISIBLE;
    
    /**
     * These four top paddings are pixel values scaled once in initialize. They push the title
     * block or the team block down less when a commentator line is shown.
     */
    private int titlePaddingTop;
    private int titlePaddingTopWithCommentator;
    private int teamPaddingTopWithCommentator;
    private int teamPaddingTop;
    /**
     * Passed with every exposure report made while binding.
     */
    private String keyword;

    public GameScheduleAdapter(Context context, List<GameItem> games, FocusNavigator keyHandler) {
        super();
        this.keyHandler = keyHandler;
        initialize(context, games);
    }

    @Override
    public int getItemCount() {
        // Counts the entries plus one footer. For example, 5 entries give 6 items, with the footer
        // at position 5. A null list gives 0, so not even the footer appears.
        return (games == null) ? 0 : games.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer. All entry positions return type 0, whatever the
        // entry's own type field says.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With no entries, nothing is bound at all, including the footer, and the pending-focus
        // check at the end is skipped too.
        if (games.size() == 0) {
            return;
        }
        
        if (holder instanceof GameViewHolder) {
            final GameViewHolder vh = (GameViewHolder)holder;
            final GameItem item = games.get(position);
            vh.itemView.setTag(item);
            // Type 1 is a date header. It is not focusable, shows no competition content, and
            // returns early, so it never takes a pending focus request.
            if (item.type == 1) {
                vh.scheduleDateContainer.setVisibility(View.VISIBLE);
                vh.emptyContainer.setVisibility(View.GONE);
                
                if (!TextUtils.isEmpty(item.dateString)) {
                    // Sizes the date view to its text. The measured text width is rounded to
                    // nearest by adding 0.5 before truncation, and both paddings are added; a
                    // 101.6 px text with 10 px padding on each side gives 122 px.
                    int dateTextWidth = (int)(vh.scheduleDate.getPaint().measureText(item.dateString) + 0.5f);
                    dateTextWidth += vh.scheduleDate.getPaddingLeft() + vh.scheduleDate.getPaddingRight();
                    vh.scheduleDate.setWidth(dateTextWidth);
                }
                vh.scheduleDate.setText(item.dateString);
                vh.competitionContainer.setVisibility(View.GONE);
                vh.unfocusView.setVisibility(View.INVISIBLE);
                vh.rootView.setBackgroundResource(0);
                vh.rootView.setFocusable(false);
                
                return;
            }

            vh.unfocusView.setVisibility(unfocusVisibility);
            // Installed fresh on every bind, because recycled holders keep the listener from their
            // previous entry. The FocusNavigator sees each event first and is told whether this is
            // the last entry.
            vh.itemView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyHandler != null) {
                        keyHandler.handleKeyEvent(event, v, vh.focusView, vh.getAdapterPosition() == games.size()- 1);
                    }
                    
                    int action = event.getAction();
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // When DOWN is pressed on any of the last three entries, the listener
                            // is told, with isLast true, so it can load more. On the very last
                            // entry the key is consumed, which stops focus from moving onto the
                            // footer.
                            if (vh.getAdapterPosition() >= games.size() - 3) {
                                if (listener != null) {
                                    int position = vh.getLayoutPosition();
                                    listener.onEdgeKey(v, games.get(position), true);
                                }
                            }
                            
                            if (vh.getAdapterPosition() == games.size() - 1) {
                                return true;
                            }
                            
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // On the first three positions, UP asks the listener whether it
                            // handled the top edge. If it did not, position 1 still consumes the
                            // key; positions 0 and 2 pass on the listener's answer.
                            if (listener != null && vh.getAdapterPosition() <= 2) {
                                int position = vh.getLayoutPosition();
                                boolean ret = listener.onEdgeKey(v, games.get(position), false);
                                if (!ret) {
                                    if (listener != null && vh.getAdapterPosition() == 1) {
                                        return true;
                                    }
                                }
                                
                                return ret;
                            }
                        }
                    } else if (action == KeyEvent.ACTION_UP) {
                        // The key-release events repeat the same edge notifications but never
                        // consume the key. This means a single press can reach onEdgeKey twice.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (vh.getAdapterPosition() >= games.size() - 3) {
                                if (listener != null) {
                                    int position = vh.getLayoutPosition();
                                    listener.onEdgeKey(v, games.get(position), true);
                                }
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (listener != null && vh.getAdapterPosition() <= 2) {
                                int position = vh.getLayoutPosition();
                                listener.onEdgeKey(v, games.get(position), false);
                            }
                        }
                    }

                    return false;
                }
            });
            // Setting this again is needed because a recycled holder may have been a non-focusable
            // date header before.
            vh.rootView.setFocusable(true);
            
            vh.scheduleDateContainer.setVisibility(View.GONE);
           
            // Type 2 is the empty-day placeholder. It is focusable, and clicking it only shows a
            // fixed short toast instead of calling the listener.
            if (item.type == 2) {
                vh.competitionContainer.setVisibility(View.GONE);
                vh.emptyContainer.setVisibility(View.VISIBLE);
                
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SportsUtils.showToast(context, "今日暂无赛事", Toast.LENGTH_SHORT);
                    }
                });
                
                vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void onFocusChange(final View view, boolean hasFocus) {
                        vh.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                        if (hasFocus) {
                            // Records this row as the focus target, so rebinding it after a data
                            // refresh sends focus back here.
                            focusedPosition = vh.getLayoutPosition();
                            view.requestLayout();
                            vh.unfocusView.setVisibility(View.INVISIBLE);
                        } else {
                            vh.unfocusView.setVisibility(View.VISIBLE);
                        }

                        if (listener != null) {
                            // Passes along the position captured when this row was bound, not the
                            // holder's current position.
                            listener.onItemFocusChange(view, hasFocus, position, item);
                        }
                        
                        if (vh.focusView != null) {
                            if (hasFocus) {
                                // Drops any bounce animation still queued for another row before
                                // posting this one. Posting defers the animation until after the
                                // layout requested above.
                                handler.removeCallbacksAndMessages(null);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BounceAnimHelper.getInstance().playFocusBounceAnimation(
                                                view,
                                                vh.focusView,
                                                null,
                                                vh.payBadge, null);
                                        if (vh.shimmer != null) {
                                            vh.shimmer.startShimmer();
                                        }
                                    }
                                });
                            } else {
                                // Losing focus resets the row at once, with no posting, and stops
                                // the shimmer that focus started.
                                BounceAnimHelper.getInstance().playDefaultFocusInAnimation(view,
                                        vh.focusView,
                                        null,
                                        vh.payBadge, null);
                                if (vh.shimmer != null) {
                                    vh.shimmer.stopShimmer();
                                }
                            }
                        }
                    }
                });
            } else {
                vh.competitionContainer.setVisibility(View.VISIBLE);
                vh.emptyContainer.setVisibility(View.GONE);
                vh.itemView.setTag(item);
                
                // Returns a status code; the switch below handles 11, 12 and 13 and ignores any
                // other value.
                int matchStatus = MatchStatusUtil.getMatchStatus(item.startTime, item.endTime);
                
                // Merges the entry's section list with its own section id in a set, so duplicates
                // are dropped before the subscription lookup.
                Set<String> channels = new HashSet<String>(item.sectionIdList);
                channels.add(item.sectionId);
                
                if (GamesDatabaseHelper.getInstance(context).isSubscribed(item.id,
                        new ArrayList<String>(channels))
                        ) {
                    vh.subscribeStatus.setVisibility(View.VISIBLE);
                    vh.subscribeStatusAlt.setVisibility(View.VISIBLE);
                } else  {
                    vh.subscribeStatus.setVisibility(View.GONE);
                    vh.subscribeStatusAlt.setVisibility(View.GONE);
                }
                
                // Shows the start-time text, falling back to the list time text when that is
                // empty.
                vh.timeText.setText(TextUtils.isEmpty(item.startTimeShowStr) ? item.listShowTimeStr : item.startTimeShowStr);
                
                // Upcoming and live matches take the live pay badge, and replays take the
                // look-back badge. Any other status leaves the backgrounds and badge as the
                // recycled view last had them.
                switch (matchStatus) {
                case 11: // not started yet
                    vh.playStatus.setBackgroundResource(SportsDrawables.tag_state_prospect);
                    vh.playStatusAlt.setBackgroundResource(SportsDrawables.tag_state_prospect);
                    vh.payBadge.setImageResource(CornerUtil.getCornerDrawable(item.livePayBadge));
                    break;
                    
                case 12: // live
                    vh.playStatus.setBackgroundResource(SportsDrawables.tag_state_match);
                    vh.playStatusAlt.setBackgroundResource(SportsDrawables.tag_state_match);
                    vh.payBadge.setImageResource(CornerUtil.getCornerDrawable(item.livePayBadge));
                    break;
                    
                case 13: // replay
                    vh.playStatus.setBackgroundResource(SportsDrawables.tag_state_back);
                    vh.playStatusAlt.setBackgroundResource(SportsDrawables.tag_state_back);
                    vh.payBadge.setImageResource(CornerUtil.getCornerDrawable(item.lookBackPayBadge));
                    break;
                    
                default:
                    break;
                }
                
                // Click handlers are attached only if a listener is already set at bind time. They
                // read the holder's layout position when clicked, so they follow the row if it
                // moves.
                if (listener != null) {
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = vh.getLayoutPosition();
                            listener.onItemClick(vh.itemView, position);
                        }
                    });
                    
                    vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            int position = vh.getLayoutPosition();
                            listener.onItemLongClick(vh.itemView, position);
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }
                
                vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(final View view, boolean hasFocus) {
                        vh.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                        if (hasFocus) {
                            view.requestLayout();
                            focusedPosition = vh.getLayoutPosition();
                            vh.unfocusView.setVisibility(View.INVISIBLE);
                        } else {
                            vh.unfocusView.setVisibility(View.VISIBLE);
                        }
                        
                        // Selection mirrors focus here, which the placeholder branch does not do.
                        view.setSelected(hasFocus);
                        
                        if (listener != null) {
                            listener.onItemFocusChange(view, hasFocus, position, item);
                        }
                        
                        if (vh.focusView != null) {
                            if (hasFocus) {
                                handler.removeCallbacksAndMessages(null);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BounceAnimHelper.getInstance().playFocusBounceAnimation(
                                                view,
                                                vh.focusView,
                                                null,
                                                vh.payBadge, null);
                                        if (vh.shimmer != null) {
                                            vh.shimmer.startShimmer();
                                        }
                                    }
                                });
                            } else {
                                BounceAnimHelper.getInstance().playDefaultFocusInAnimation(view, vh.focusView, null, vh.payBadge, null);
                                if (vh.shimmer != null) {
                                    vh.shimmer.stopShimmer();
                                }
                            }
                        }
                    }
                });

                if (!TextUtils.isEmpty(item.categoryStr)) {
                    vh.category.setVisibility(View.VISIBLE);
                    vh.category.setText(item.categoryStr);
                } else {
                    vh.category.setVisibility(View.GONE);
                }
                
                // If either team name is missing, the row falls back to a single title. When a
                // commentator is present, the title or team block uses the smaller top padding, so
                // the block sits higher and leaves room for the commentator line.
                if (TextUtils.isEmpty(item.homeTeamName) ||
                        TextUtils.isEmpty(item.guestTeamName)) {
                    vh.detailContent.setVisibility(View.GONE);
                    vh.gameTitleContainer.setVisibility(View.VISIBLE);
                                        
                    vh.gameTitle.setText(item.title);
                    
                    if (TextUtils.isEmpty(item.commentator)) {
                        vh.commentatorAlt.setVisibility(View.GONE);
                        vh.gameTitleContainer.setPadding(0, titlePaddingTop, 0, 0);
                    } else {
                        vh.commentatorAlt.setVisibility(View.VISIBLE);
                        vh.commentatorAlt.setText(item.commentator);
                        vh.gameTitleContainer.setPadding(0, titlePaddingTopWithCommentator, 0, 0);
                    }
                } else {
                    vh.detailContent.setVisibility(View.VISIBLE);
                    vh.gameTitleContainer.setVisibility(View.GONE);
                    
                    vh.homeTeamName.setText(item.homeTeamName);
                    vh.guestTeamName.setText(item.guestTeamName);
                    
                    if (TextUtils.isEmpty(item.commentator)) {
                        vh.commentator.setVisibility(View.GONE);
                        vh.centerContent.setPadding(0, teamPaddingTop, 0, 0);
                    } else {
                        vh.commentator.setVisibility(View.VISIBLE);
                        vh.commentator.setText(item.commentator);
                        vh.centerContent.setPadding(0, teamPaddingTopWithCommentator, 0, 0);
                    }
                    
                    // A cached icon entry for a team name overwrites that team's badge URL on the
                    // entry itself. This change stays with the entry after the bind.
                    if (teamIcons != null) {
                        if (teamIcons.getTeamicons().get(item.homeTeamName) != null) {
                            item.homeTeamBadgeUrl = teamIcons.getTeamicons().get(item.homeTeamName).thumbUrl;
                        }
                        
                        if (teamIcons.getTeamicons().get(item.guestTeamName) != null) {
                            item.guestTeamBadgeUrl = teamIcons.getTeamicons().get(item.guestTeamName).thumbUrl;
                        }
                    }
        
                    vh.homeTeamImage.setImageUrlWithPlaceholder(item.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
                    vh.guestTeamImage.setImageUrlWithPlaceholder(item.guestTeamBadgeUrl, SportsDrawables.default_team_icon);
                    
                    // Scores replace the "vs" image only when both are non-null and non-empty. A
                    // single missing score shows "vs".
                    if (!"".equals(item.homeTeamScore) &&
                        item.homeTeamScore != null &&
                        !"".equals(item.guestTeamScore) &&
                        item.guestTeamScore != null) {
                        vh.vsImage.setVisibility(View.GONE);
                        vh.scoreContainer.setVisibility(View.VISIBLE);
                        vh.homeTeamScore.setText(item.homeTeamScore);
                        vh.guestTeamScore.setText(item.guestTeamScore);
                    } else {
                        vh.scoreContainer.setVisibility(View.GONE);
                        vh.vsImage.setVisibility(View.VISIBLE);
                    }            
                }
                
                // report exposure only when the item is bound to a new position
                if (vh.itemView.getTag(ViewIdConstants.item_schedule_index_id) == null
                        || position != (Integer) vh.itemView.getTag(ViewIdConstants.item_schedule_index_id)) {
                    StatisticsReporter.reportMatchExposure(context, item,
                            keyword, false);
                }
                
                vh.itemView.setTag(ViewIdConstants.item_schedule_index_id, position);
            }
        }
        
        // Applies a pending focus request once. A data update can set focusedPosition so that the
        // row there takes focus as it is rebound.
        if (position == focusedPosition) {
            holder.itemView.requestFocus();
            focusedPosition = -1;
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare view with a scaled height of 60 units, there to give the last row
        // room at the bottom.
        if (viewType == 1) {
            SizeUtil sizeUtil = SizeUtil.getInstance(parent.getContext());
            Context context = parent.getContext();
            View v = new View(context);
            int height = sizeUtil.scale(60);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new FooterViewHolder(v);
        }
        View view = inflater.inflate(LayoutRes2.item_list_specific, parent, false);
        SizeUtil sizeUtil = SizeUtil.getInstance(parent.getContext());
        // Scales the inflated layout to the screen before the holder looks up its child views.
        sizeUtil.scaleView(view);
        return new GameViewHolder(view, viewType);
    }
    
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);        
    }
    
    /**
     * 重新读取球队图片
     */
    public void reloadTeamIcons() {
        // Rows show the new icons only once they are bound again.
        teamIcons = CacheUtil.getTeamIcons(); 
    }
    
    private void initialize(Context context, List<GameItem> games) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        // The list is copied here, and replaceGames then refills that same copy with the passed
        // entries.
        this.games = games == null ? null : new ArrayList<GameItem>(games);
        teamIcons = CacheUtil.getTeamIcons();
        replaceGames(games);
        
        titlePaddingTop = SizeUtil.getInstance(context).scale(48);
        titlePaddingTopWithCommentator = SizeUtil.getInstance(context).scale(36);
        SizeUtil.getInstance(context).scale(14);

        teamPaddingTopWithCommentator = SizeUtil.getInstance(context).scale(28);
        teamPaddingTop = SizeUtil.getInstance(context).scale(34);
    }
    
    public void setFocusedPosition(int position) {
        focusedPosition = position;
    }
    
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    /**
     * Re-reads the cached icons and replaces all entries. A positive focusPos becomes the pending
     * focus, while 0 or less leaves any earlier pending value. Both branches do a full refresh.
     */
    public void updateGames(List<GameItem> games, int focusPos) {
        teamIcons = CacheUtil.getTeamIcons();
        replaceGames(games);
        
        if (focusPos > 0) {
            this.focusedPosition = focusPos;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }
    
    /**
     * Needs the list to be non-null already, since the old size is read before replacing. The old
     * size must be taken first so the inserted range can be worked out.
     */
    public void updateGamesWithAnimation(List<GameItem> games, int focusPos, boolean isTop) {
        teamIcons = CacheUtil.getTeamIcons();
        int oldSize = this.games.size();
        replaceGames(games);
        int size = this.games.size();
        
        if (focusPos > 0) {
            this.focusedPosition = focusPos;
            if (isTop) {
                // The rows added after the old list are announced.
                notifyItemRangeInserted(oldSize, size - oldSize);
            } else {
                // Not at the top, every entry position is marked changed. This keeps the existing
                // holders and relies on the exposure tag to avoid double reporting.
                notifyItemRangeChanged(0, size);
            }
        } else {
            notifyDataSetChanged();
        }
    }
    
    public List<GameItem> getGames() {
        return games;
    }
    
    /**
     * A null argument is ignored and leaves the current entries. Otherwise the existing list
     * instance is cleared and refilled, so references from getGames stay valid.
     */
    public void replaceGames(List<GameItem> games) {
        if (games == null) {
            return;
        }
        
        if (this.games == null) {
            this.games = new ArrayList<GameItem>();
        }
        this.games.clear();
        this.games.addAll(games);
    }
    
    public void setListener(GameItemListener listener) {
        this.listener = listener;
    }
    
    /**
     * Callbacks for row interaction. onEdgeKey gets isLast true from the bottom edge and false
     * from the top edge; on key press at the top, its return value decides whether UP is consumed.
     */
    public interface GameItemListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
        void onItemFocusChange(View view, boolean hasFoucs, int position, GameItem item);
        boolean onEdgeKey(View view, GameItem item, boolean isLast);
    }
    
    /**
     * Looks up and keeps the row's child views once per inflated layout, so binding only sets
     * content and visibility.
     */
    static class GameViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        View competitionContainer;
        AsyncImageView homeTeamImage;
        AsyncImageView guestTeamImage;
        TextView homeTeamName;
        TextView category;
        View vsImage;
        TextView timeText;
        View scoreContainer;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView gameTitle;
        TextView guestTeamName;
        View detailContent;
        ImageView payBadge;
        TextView commentator;
        TextView commentatorAlt;
        View gameTitleContainer;
        
        TextView scheduleDate;
        View scheduleDateContainer;
        
        TextView playStatus;
        TextView subscribeStatus;
        TextView playStatusAlt;
        TextView subscribeStatusAlt;
        
        View emptyContainer;
        View centerContent;
        
        View focusView;
        View unfocusView;
        ShimmerView shimmer;
        
        public GameViewHolder(View root, int viewType) {
            super(root);
            
            rootView = root;
            competitionContainer = rootView.findViewById(ViewIdConstants.competition_container);
            homeTeamImage = (AsyncImageView)rootView.findViewById(ViewIdConstants.img_hometeam);
            guestTeamImage = (AsyncImageView)rootView.findViewById(ViewIdConstants.img_gustteam);
            homeTeamName = (TextView)rootView.findViewById(ViewIdConstants.tv_hometeam_name);
            category = (TextView)rootView.findViewById(ViewIdConstants.tv_category);
            vsImage = rootView.findViewById(ViewIdConstants.img_vs);
            timeText = (TextView)rootView.findViewById(ViewIdConstants.tv_time);
            scoreContainer = rootView.findViewById(ViewIdConstants.tv_score);
            homeTeamScore = (TextView) rootView.findViewById(ViewIdConstants.tv_hometeam_score);
            guestTeamScore = (TextView) rootView.findViewById(ViewIdConstants.tv_guestteam_score);
            rootView.findViewById(ViewIdConstants.tv_score_slash);
            gameTitle = (TextView)rootView.findViewById(ViewIdConstants.tv_gametitle);
            guestTeamName = (TextView)rootView.findViewById(ViewIdConstants.tv_gustteam_name);
            detailContent = rootView.findViewById(ViewIdConstants.lay_gamedetailContent);
            payBadge = (ImageView) rootView.findViewById(ViewIdConstants.pay_badge_image_view);
            rootView.setFocusable(true);
            commentator = (TextView) rootView.findViewById(ViewIdConstants.tv_commentator_textView);
            commentatorAlt = (TextView) rootView.findViewById(ViewIdConstants.tv_commentator_textView1);
            gameTitleContainer = rootView.findViewById(ViewIdConstants.tv_gametitleContent);
            scheduleDate = (TextView)rootView.findViewById(ViewIdConstants.schedule_date);
            scheduleDateContainer = rootView.findViewById(ViewIdConstants.schedule_date_container);
            
            playStatus = (TextView)rootView.findViewById(ViewIdConstants.tv_play_status);
            subscribeStatus = (TextView)rootView.findViewById(ViewIdConstants.tv_subcribe_status);
            
            playStatusAlt = (TextView)rootView.findViewById(ViewIdConstants.tv_play_status1);
            subscribeStatusAlt = (TextView)rootView.findViewById(ViewIdConstants.tv_subcribe_status1);
            
            emptyContainer = rootView.findViewById(ViewIdConstants.competition_empty_container);
            
            focusView = rootView.findViewById(ViewIdConstants.focus_view);
            unfocusView = rootView.findViewById(ViewIdConstants.unfocus_view);
            
            rootView.findViewById(ViewIdConstants.schedule_date_unfocus_view);
            
            centerContent = rootView.findViewById(ViewIdConstants.center_content);
            shimmer = (ShimmerView) itemView.findViewById(ViewIdConstants.item_shimmer);
        }
    }
    
    /**
     * Holds the spacer view; nothing is bound to it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    /**
     * Does nothing if the visibility is unchanged. Otherwise it stores the value and, when a list
     * is given, restyles its attached children at once.
     */
    public void setUnfocusVisibility(RecyclerView list, int visibility) {
        if (this.unfocusVisibility == visibility) {
            return;
        }
        this.unfocusVisibility = visibility;
        if (list == null) {
            return;
        }
        int count = list.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = list.getChildAt(i);
            View unfocusView = item.findViewById(ViewIdConstants.unfocus_view);
            View scheduleDateContainer = item.findViewById(ViewIdConstants.schedule_date_container);
            // Children without these views, such as the footer, are skipped. Date headers get the
            // date overlay instead of the row overlay.
            if (unfocusView != null && scheduleDateContainer != null) {
                if (scheduleDateContainer.getVisibility() != View.VISIBLE) {
                    unfocusView.setVisibility(visibility);
                } else {
                    View scheduleDateUnfocusView = item.findViewById(ViewIdConstants.schedule_date_unfocus_view);
                    scheduleDateUnfocusView.setVisibility(visibility);
                }
            }
        }
    }
    
    /**
     * Shows the overlay on visible date items whose mark differs from the given item's mark
     * and hides it on the others.
     * @param recyclerView
     * @param fromPlaceholder
     */
    public void refreshDateOverlays(RecyclerView recyclerView, GameItem fromPlaceholder) {
        // The given item must be non-null whenever a date header is attached, since its mark name
        // is read for each header.
        if (recyclerView == null) {
            return;
        }
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = recyclerView.getChildAt(i);
            View scheduleDate = item.findViewById(ViewIdConstants.schedule_date);
            View scheduleDateUnfoucsView = item.findViewById(ViewIdConstants.schedule_date_unfocus_view);
            View scheduleDateConatiner = item.findViewById(ViewIdConstants.schedule_date_container);

            if (scheduleDate != null && scheduleDateUnfoucsView != null && 
                    scheduleDateConatiner != null) {
                if (scheduleDateConatiner.getVisibility() == View.VISIBLE) {
                    if (item.getTag() instanceof GameItem) {
                        // TextUtils.equals treats two null mark names as equal. The overlay is
                        // sized to the date view's current laid-out width and height, so it covers
                        // only the date text.
                        if (!TextUtils.equals(((GameItem)item.getTag()).markName, fromPlaceholder.markName)) {
                            ViewGroup.LayoutParams layoutParams = scheduleDateUnfoucsView.getLayoutParams();
                            layoutParams.width = scheduleDate.getWidth();
                            layoutParams.height = scheduleDate.getHeight();
                            scheduleDateUnfoucsView.setLayoutParams(layoutParams);
                            scheduleDateUnfoucsView.setVisibility(View.VISIBLE);
                        } else {
                            scheduleDateUnfoucsView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }
}
