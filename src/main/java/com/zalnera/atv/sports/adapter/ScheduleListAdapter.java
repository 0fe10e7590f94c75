/*
 * Binds a mixed list of GameItem rows for a schedule screen. Rows of type 1 are unfocusable date
 * headers, type 2 rows are focusable placeholders showing the empty container, and all other rows
 * show a game with its time, status label, pay badge, subscription marks and either teams or a
 * title. The constructor stores the caller's list itself, and setGames (called by the constructor
 * and by refreshSchedule) clears and refills that same object. Team badge URLs come from a cached
 * TeamIcons that only reloadTeamIcons refreshes, and subscription state is read from
 * GamesDatabaseHelper on each bind of a game row. Clicks, long clicks and focus changes reach one
 * GameItemListener with the holder's layout position.
 */
package com.zalnera.atv.sports.adapter;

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

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.GameViewHolder> {

    /**
     * Holds the constructor's list object itself, not a copy, so refilling it in place also
     * changes the caller's list. It stays null only when the constructor got null and no non-null
     * list has been set since.
     */
    private List<GameItem> games;
    private LayoutInflater inflater;
    private GameItemListener listener;
    /**
     * Index of the row that should take focus at its next bind as a game row; -1 means no request
     * is pending, and it returns to -1 once used.
     */
    private int focusPosition = -1;
    private Context context;
    /**
     * Reset when position 0 binds and increased for each focusable row bound afterwards, so its
     * value follows bind order, not list contents.
     */
    private int visibleCount = 0;
    private TeamIcons teamIcons;
    /**
     * Shared view that refreshSchedule shows or hides; the constructor leaves its visibility
     * unchanged.
     */
    private View emptyView;

    /**
     * Team icons are read from CacheUtil once here; later cache changes need reloadTeamIcons.
     * Because this.games is already the given list, setGames here refills the list with its own
     * contents.
     */
    public ScheduleListAdapter(Context context, List<GameItem> games, View emptyView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.games = games;
        this.emptyView = emptyView;
        teamIcons = CacheUtil.getTeamIcons();
        setGames(games);
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }


    /**
     * Loads every row from the cached schedule's getAllDayList; date is only logged and does not
     * filter anything. A null or empty result shows emptyView. When no schedule is cached, only
     * emptyView is shown and no rebind happens.
     */
    public void refreshSchedule(String date) {
        if (CacheUtil.getGameSchedule() != null) {
            List<GameItem> games = CacheUtil.getGameSchedule().getAllDayList();
            LogUtils2.logDebug("refreshScheduleList-date=" + date + "," + (games == null ? null : games.size()));
            if (games == null || games.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            setGames(games);
            notifyDataSetChanged();
        } else {
            LogUtils2.logDebug("refreshScheduleList-(CacheUtil.getGameSchedule() == null)");
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rows already bound keep their old badges until they are bound again.
     */
    public void reloadTeamIcons() {
        teamIcons = CacheUtil.getTeamIcons();
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Every viewType inflates the same layout; headers, placeholders and games differ only in
        // which containers the bind shows.
        view = inflater.inflate(LayoutRes2.item_list_schedule, parent, false);
        // 适配分辨率
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
        GameViewHolder holder = new GameViewHolder(view, viewType);
        return holder;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public List<GameItem> getGames() {
        return games;
    }

    /**
     * Null input leaves the current rows as they are. No notify is sent: refreshSchedule calls
     * notifyDataSetChanged afterwards, and other callers must do so themselves.
     */
    public void setGames(List<GameItem> games) {
        if (games == null) {
            return;
        }
        if (this.games == null) {
            this.games = new ArrayList<GameItem>();
        }
        // 先复制，传入的可能就是当前持有的列表
        List<GameItem> newGames = new ArrayList<GameItem>(games);
        // For example, with this.games holding [A, B] and the same list passed in, newGames is [A,
        // B], clear empties the shared object, and addAll restores [A, B].
        this.games.clear();
        this.games.addAll(newGames);
    }

    @Override
    public void onViewRecycled(GameViewHolder holder) {
        super.onViewRecycled(holder);
        // Header binds turn focusability off, so it is turned back on before the holder is reused
        // for any kind of row.
        holder.rootView.setFocusable(true);
    }

    @Override
    public void onBindViewHolder(final GameViewHolder holder, final int position) {
        // position 0 binding resets visibleCount before any row is counted.
        if (games.size() == 0) return;
        GameItem game = games.get(position);
        if (position == 0) {
            visibleCount = 0;
        }
        // Header rows hide the game and placeholder containers, remove the background and become
        // unfocusable. They return before listeners, visibleCount or focusPosition are touched.
        if (game.type == 1) { //发现日期也是GameItem，故需要区分开
            holder.scheduleDateContainer.setVisibility(View.VISIBLE);
            holder.emptyContainer.setVisibility(View.GONE);
            holder.scheduleDate.setText(game.dateString);
            holder.competitionContainer.setVisibility(View.GONE);
            holder.rootView.setBackgroundResource(0);
            holder.rootView.setFocusable(false);//日期条目不可获焦
            return;
        }
        // Reads the adapter position at key time. Down on the last row and up on row 0 are
        // consumed, so focus stays inside the list.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == games.size() - 1) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0) {
                        return true;
                    }
                }
                return false;
            }
        });
        // A holder reused from a header row would keep focusable false and no background.
        // defaultBackground is the background taken from the layout when the holder was created.
        holder.rootView.setFocusable(true); //恢复可获焦
        holder.rootView.setBackgroundDrawable(holder.defaultBackground);
        visibleCount++;
        holder.scheduleDateContainer.setVisibility(View.GONE);

        // Placeholder rows drop any long-click handler and get a click that only shows a toast.
        // Focus is still reported, with mark and markName looked up by layout position when focus
        // changes.
        if (game.type == 2) {//今日暂无赛事
            holder.competitionContainer.setVisibility(View.GONE);
            holder.emptyContainer.setVisibility(View.VISIBLE);
            holder.itemView.setOnLongClickListener(null);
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
                    if (listener != null) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemFocus(v, hasFocus, pos, games.get(pos).mark, games.get(pos).markName);
                    }
                }
            });
        } else {//正常赛事
            holder.competitionContainer.setVisibility(View.VISIBLE);
            holder.emptyContainer.setVisibility(View.GONE);
            // Turns the start and end times into the status code used in the switch below. Codes
            // other than 11, 12 and 13 set no label or badge here.
            int playStatus = MatchStatusUtil.getMatchStatus(game.startTime, game.endTime);
            // Combines the game's section IDs with its own sectionId and removes duplicates; for
            // example, list [a, b] with sectionId b checks a and b once each.
            Set<String> set = new HashSet<String>(game.sectionIdList);
            set.add(game.sectionId);
            boolean isSubscribe = GamesDatabaseHelper.getInstance(context).isSubscribed(game.id, new ArrayList<String>(set));
            if (isSubscribe) {
                holder.subscribeStatus.setVisibility(View.VISIBLE);
                holder.subscribeStatus1.setVisibility(View.VISIBLE);
            } else {
                holder.subscribeStatus.setVisibility(View.GONE);
                holder.subscribeStatus1.setVisibility(View.GONE);
            }
            holder.timeText.setText(DateTimeUtils.formatHourMinuteShort(game.startTime));

            // Each status writes the same text to both label views. 11 and 12 use the live pay
            // badge and 13 the look-back badge; 12's text also depends on
            // PlaybackFlags.testingMode.
            switch (playStatus) {
                case 11:
                    holder.playStatus.setText("前瞻");
                    holder.playStatus1.setText("前瞻");
                    holder.payBadgeImage.setImageResource(CornerUtil.getCornerDrawable(game.livePayBadge));
                    break;
                case 12:
                    if (PlaybackFlags.testingMode) {
                        holder.playStatus.setText("比赛中");
                        holder.playStatus1.setText("比赛中");
                    } else {
                        holder.playStatus.setText("播放中");
                        holder.playStatus1.setText("播放中");
                    }
                    holder.payBadgeImage.setImageResource(CornerUtil.getCornerDrawable(game.livePayBadge));
                    break;
                case 13:
                    holder.playStatus.setText("可回看");
                    holder.playStatus1.setText("可回看");
                    holder.payBadgeImage.setImageResource(CornerUtil.getCornerDrawable(game.lookBackPayBadge));
                    break;
            }

            // Click handlers are set only if a listener exists at bind time, so a listener set
            // later takes effect from the next bind. The long-click handler returns false, so the
            // long press is reported as not handled.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView,pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView,pos);
                        return false;
                    }
                });
            }
            // Focused rows switch the title and team names to marquee so long text scrolls, and
            // unfocused rows ellipsize in the middle. setSelected on the item also selects its
            // children, which lets the TextView marquee run.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                @SuppressLint("ResourceAsColor")
                public void onFocusChange(View v, boolean hasFocus) {
                    if (listener != null) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemFocus(v,hasFocus, pos,games.get(pos).mark,games.get(pos).markName);
                    }
                    if (hasFocus) {
                        holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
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
            // An empty or null category hides the label rather than showing a blank one.
            if (!TextUtils.isEmpty(game.categoryStr)) {
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setText(game.categoryStr);
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }

            // The team layout is used only when both team names are non-empty. Otherwise the row
            // shows the plain title and uses the second commentator view.
            if (!TextUtils.isEmpty(game.homeTeamName) && !TextUtils.isEmpty(game.guestTeamName)) {
                holder.gameDetailContent.setVisibility(View.VISIBLE);
                holder.gameTitleContent.setVisibility(View.GONE);
                holder.homeTeamName.setText(game.homeTeamName);
                holder.guestTeamName.setText(game.guestTeamName);

                if (TextUtils.isEmpty(game.commentator)) {
                    holder.commentatorText.setVisibility(View.GONE);
                } else {
                    holder.commentatorText.setVisibility(View.VISIBLE);
                    holder.commentatorText.setText(game.commentator);
                }

                // Cached icons replace the badge URLs by team name and are written back into the
                // GameItem, so the replaced URL stays on the item after this bind.
                if (teamIcons != null) {
                    if (teamIcons.getTeamicons().get(game.homeTeamName) != null) {
                        game.homeTeamBadgeUrl = teamIcons.getTeamicons().get(game.homeTeamName).thumbUrl;
                    }
                    if (teamIcons.getTeamicons().get(game.guestTeamName) != null) {
                        game.guestTeamBadgeUrl = teamIcons.getTeamicons().get(game.guestTeamName).thumbUrl;
                    }
                }
                // With no URL, the default team icon serves as the placeholder.
                holder.homeTeamImage.setImageUrlWithPlaceholder(
                        game.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
                holder.guestTeamImage.setImageUrlWithPlaceholder(
                        game.guestTeamBadgeUrl, SportsDrawables.default_team_icon);

                // Scores replace the VS image only when both are non-null and non-empty; for
                // example, "2" and "" still show VS.
                if (!"".equals(game.homeTeamScore) && game.homeTeamScore != null
                        && !"".equals(game.guestTeamScore) && game.guestTeamScore != null) {
                    holder.vsImage.setVisibility(View.GONE);
                    holder.scoreContainer.setVisibility(View.VISIBLE);
                    holder.homeTeamScore.setText(game.homeTeamScore);
                    holder.guestTeamScore.setText(game.guestTeamScore);
                } else {
                    holder.scoreContainer.setVisibility(View.GONE);
                    holder.vsImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.gameDetailContent.setVisibility(View.GONE);
                holder.gameTitleContent.setVisibility(View.VISIBLE);

                holder.gameTitle.setText(game.title);
                if (TextUtils.isEmpty(game.commentator)) {
                    holder.commentatorText1.setVisibility(View.GONE);
                } else {
                    holder.commentatorText1.setVisibility(View.VISIBLE);
                    holder.commentatorText1.setText(game.commentator);
                }
            }

            // A pending focus request is carried out once, on a game row, and then cleared. When
            // the requested position holds a header or placeholder, the request stays pending.
            if (position == focusPosition) {
                holder.rootView.requestFocus();
                focusPosition = -1;
            }
        }
    }

    public void setItemListener(GameItemListener listener) {
        this.listener = listener;
    }


    /**
     * onItemFocus gets the row's mark and markName as its last two arguments.
     */
    public interface GameItemListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view,int position);

        public void onItemFocus(View view,boolean hasFocus, int position,int pos1,String pos2);
    }

    /**
     * Holds the views for all three row kinds, because each row inflates the same layout; the
     * viewType argument is not stored.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        AsyncImageView homeTeamImage;
        AsyncImageView guestTeamImage;
        TextView homeTeamName;
        TextView categoryText;
        View vsImage;
        TextView timeText;
        View scoreContainer;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView gameTitle;
        TextView guestTeamName;
        View competitionContainer;
        ImageView payBadgeImage;
        View gameDetailContent;
        TextView commentatorText;

        TextView commentatorText1;
        View gameTitleContent;
        TextView scheduleDate;
        View scheduleDateContainer;
        View emptyContainer;

        TextView playStatus;//前瞻、比赛中、播放中、可回看
        TextView subscribeStatus;//已预约

        TextView playStatus1;//前瞻、比赛中、播放中、可回看
        TextView subscribeStatus1;//已预约

        Drawable defaultBackground;

        public GameViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;
            // Captured before any bind changes it, so game rows can restore the background that a
            // header bind removed.
            defaultBackground = rootView.getBackground();

            competitionContainer = rootView.findViewById(ViewIdConstants.competition_container);
            homeTeamImage = (AsyncImageView) rootView.findViewById(ViewIdConstants.img_hometeam);
            guestTeamImage = (AsyncImageView) rootView.findViewById(ViewIdConstants.img_gustteam);
            homeTeamName = (TextView) rootView.findViewById(ViewIdConstants.tv_hometeam_name);
            categoryText = (TextView) rootView.findViewById(ViewIdConstants.tv_category);
            vsImage = rootView.findViewById(ViewIdConstants.img_vs);
            timeText = (TextView) rootView.findViewById(ViewIdConstants.tv_time);
            scoreContainer = rootView.findViewById(ViewIdConstants.tv_score);
            homeTeamScore = (TextView) rootView.findViewById(ViewIdConstants.tv_hometeam_score);
            guestTeamScore = (TextView) rootView.findViewById(ViewIdConstants.tv_guestteam_score);
            TextView t = (TextView) rootView.findViewById(ViewIdConstants.tv_score_slash);
            gameTitle = (TextView) rootView.findViewById(ViewIdConstants.tv_gametitle);
            guestTeamName = (TextView) rootView.findViewById(ViewIdConstants.tv_gustteam_name);
            gameDetailContent = rootView.findViewById(ViewIdConstants.lay_gamedetailContent);
            payBadgeImage = (ImageView) rootView.findViewById(ViewIdConstants.pay_badge_image_view);
            rootView.setFocusable(true);

            commentatorText = (TextView) rootView.findViewById(ViewIdConstants.tv_commentator_textView);
            commentatorText1 = (TextView) rootView.findViewById(ViewIdConstants.tv_commentator_textView1);
            gameTitleContent = rootView.findViewById(ViewIdConstants.tv_gametitleContent);
            scheduleDate = (TextView) rootView.findViewById(ViewIdConstants.schedule_date);
            scheduleDateContainer = rootView.findViewById(ViewIdConstants.schedule_date_container);
            emptyContainer = rootView.findViewById(ViewIdConstants.competition_empty_container);

            playStatus = (TextView) rootView.findViewById(ViewIdConstants.tv_play_status);
            subscribeStatus = (TextView) rootView.findViewById(ViewIdConstants.tv_subcribe_status);

            playStatus1 = (TextView) rootView.findViewById(ViewIdConstants.tv_play_status1);
            subscribeStatus1 = (TextView) rootView.findViewById(ViewIdConstants.tv_subcribe_status1);
        }
    }
}
