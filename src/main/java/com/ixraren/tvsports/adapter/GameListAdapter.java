/*
 * Shows a list of GameItem rows in a RecyclerView. sortGames puts status-12 games first, then
 * status-11, then status-13, using the status MatchStatusUtil derives from each game's start and
 * end times. Each bind reads subscription state from GamesDatabaseHelper, sets the status
 * indicator and pay badge, and renders either a team-versus-team layout with icons from the
 * CacheUtil team icon cache or a plain title layout. Click, long click, focus and blur are
 * forwarded to an OnItemActionListener with the row's layout position. setFocusPosition schedules
 * a one-time focus request for the row bound at that position.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.CompetitionViewHolder> {

    private Context context;
    /**
     * The list given to the constructor is kept and reordered in place. Lists passed to setGames
     * are only read and copied into it.
     */
    private List<GameItem> games;
    private LayoutInflater inflater;
    /**
     * Snapshot of the team icon cache, refreshed only by reloadTeamIcons and setGames.
     */
    private TeamIcons teamIcons;
    /**
     * -1 means no focus request is pending.
     */
    private int focusPosition = -1;

    public GameListAdapter(Context context, List<GameItem> games) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.games = games;
        teamIcons = CacheUtil.getTeamIcons();
        // Reorders the caller's list in place because this.games is that same list. A null list
        // leaves this.games null and the item count at 0.
        sortGames(games);
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    /**
     * Refreshes only the snapshot and notifies nothing, so rows show new icons only when they are
     * next bound.
     */
    public void reloadTeamIcons(){
        teamIcons = CacheUtil.getTeamIcons();
    }

    /**
     * sortGames copies the content into the existing this.games. A null argument keeps the current
     * rows, yet still triggers a notify.
     */
    public void setGames(List<GameItem> games) {
        teamIcons = CacheUtil.getTeamIcons();
        sortGames(games);
        notifyDataSetChanged();
    }

    @Override
    public CompetitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_competition, parent, false);

        // Scales the inflated row with SizeUtil before it is wrapped in a holder.
        SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);

        return new CompetitionViewHolder(view, viewType);
    }

    //按直播中、未开始、已结束的顺序排列
    public void sortGames(List<GameItem> games) {
        if (null == games) {
            return;
        }

        // Buckets keep the input order within each status. Example: statuses 13, 11, 12, 11 become
        // 12, 11, 11, 13. Any other status is dropped from the list. Buckets are filled before
        // this.games is cleared, so passing this.games itself works.
        List<GameItem> livingGames = new ArrayList<>();
        List<GameItem> preGames = new ArrayList<>();
        List<GameItem> completeGames = new ArrayList<>();
        int status;
        for (int i = 0; i < games.size(); i++) {
            status = MatchStatusUtil.getMatchStatus(games.get(i).startTime, games.get(i).endTime);
            switch (status) {
                case 11:
                    preGames.add(games.get(i));
                    break;
                case 12:
                    livingGames.add(games.get(i));
                    break;
                case 13:
                    completeGames.add(games.get(i));
                    break;
            }
        }

        // Created here when the adapter was constructed with a null list.
        if (this.games == null) {
            this.games = new ArrayList<>();
        }

        this.games.clear();
        this.games.addAll(livingGames);
        this.games.addAll(preGames);
        this.games.addAll(completeGames);
    }

    public void setFocusPosition(int position){
        focusPosition = position;
    }

    @Override
    public void onBindViewHolder(final CompetitionViewHolder holder, int position) {
        // Guard for an empty list; getItemCount already returns 0 in that case.
        if (games.size() == 0) {
            return;
        }

        final GameItem gameItem = games.get(position);
        holder.itemView.setTag(gameItem);
        int status = MatchStatusUtil.getMatchStatus(gameItem.startTime, gameItem.endTime);

        // Merges sectionIdList with sectionId and removes duplicates. sectionIdList must be
        // non-null, because HashSet's copy constructor throws on null.
        Set<String> subscribeSectionIds = new HashSet<>(gameItem.sectionIdList);
        subscribeSectionIds.add(gameItem.sectionId);

        //订阅状态
        if (GamesDatabaseHelper.getInstance(context).isSubscribed(gameItem.id, new ArrayList<>(subscribeSectionIds))) {
            holder.subscribeStatus.setVisibility(View.VISIBLE);
        } else {
            holder.subscribeStatus.setVisibility(View.GONE);
        }

        holder.timeText.setText(gameItem.listShowTimeStr);

        // Statuses 11 and 12 use livePayBadge and 13 uses lookBackPayBadge. For any other status
        // none of these views is touched, so a recycled holder keeps the previous row's indicators
        // and badge.
        switch (status) {
            case 11:
                holder.preparingIcon.setVisibility(View.VISIBLE);
                holder.liveStatus.setVisibility(View.GONE);
                holder.overStatus.setVisibility(View.GONE);
                holder.payBadgeImage.setImageResource(CornerUtil.getCornerDrawable(gameItem.livePayBadge));
                break;
            case 12:
                holder.preparingIcon.setVisibility(View.GONE);
                holder.liveStatus.setVisibility(View.VISIBLE);
                holder.overStatus.setVisibility(View.GONE);
                holder.payBadgeImage.setImageResource(CornerUtil.getCornerDrawable(gameItem.livePayBadge));
                break;
            case 13:
                holder.preparingIcon.setVisibility(View.GONE);
                holder.liveStatus.setVisibility(View.GONE);
                holder.overStatus.setVisibility(View.VISIBLE);
                holder.payBadgeImage.setImageResource(CornerUtil.getCornerDrawable(gameItem.lookBackPayBadge));
                break;
        }

        // Click listeners are attached only if a listener exists at bind time; a listener set
        // later affects only rows bound afterwards. The position is read when the event fires, so
        // it follows moves made after binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Always attached, with each callback guarded. Focused rows scroll long titles and names
        // as a marquee; unfocused rows ellipsize them in the middle.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                    if (listener != null) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemFocus(v, pos);
                    }

                } else {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    if (listener != null) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemBlur(v, pos);
                    }

                }
                // On a ViewGroup, setSelected reaches the child TextViews. A marquee runs on
                // selected text views, so it can scroll without the children holding focus.
                v.setSelected(hasFocus);
            }
        });

        //焦点在最后一个item时拦截向下键
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consuming DPAD_DOWN on the last adapter position keeps focus from leaving
                    // the list downward. All other keys return false and pass through.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == games.size() - 1) {
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && holder.getAdapterPosition() == 0) {

                    }
                }
                return false;
            }
        });
        // Both team names must be non-empty for the team layout. Otherwise the title layout is
        // shown with commentatorAlt.
        if (!TextUtils.isEmpty(gameItem.homeTeamName) && !TextUtils.isEmpty(gameItem.guestTeamName)) {
            holder.gameDetailContent.setVisibility(View.VISIBLE);
            holder.gameTitleContent.setVisibility(View.GONE);

            //球队名称
            holder.homeTeamName.setText(gameItem.homeTeamName);
            holder.guestTeamName.setText(gameItem.guestTeamName);

            if (TextUtils.isEmpty(gameItem.commentator) == true) {
                holder.commentator.setVisibility(View.GONE);
            } else {
                holder.commentator.setVisibility(View.VISIBLE);
                holder.commentator.setText(gameItem.commentator);
            }

            //球队图标
            if (null != teamIcons) {
                if (null != teamIcons.getTeamicons().get(gameItem.homeTeamName)) {
                    gameItem.homeTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.homeTeamName).thumbUrl;
                }
                if (null != teamIcons.getTeamicons().get(gameItem.guestTeamName)) {
                    gameItem.guestTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.guestTeamName).thumbUrl;
                }
            }
            holder.homeTeamBadge.setImageUrl(gameItem.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
            holder.guestTeamBadge.setImageUrl(gameItem.guestTeamBadgeUrl, SportsDrawables.default_team_icon);

            //通过判断比分是否为空决定显示比分还是VS
            if (!"".equals(gameItem.homeTeamScore) && null != gameItem.homeTeamScore
                && !"".equals(gameItem.guestTeamScore) && null != gameItem.guestTeamScore) {
                //赛事比分
                holder.vsImage.setVisibility(View.GONE);
                // Both scores must be non-null and non-empty to show the score layout; otherwise
                // the VS image is shown.
                holder.scoreLayout.setVisibility(View.VISIBLE);

                holder.homeScore.setText(gameItem.homeTeamScore);
                holder.guestScore.setText(gameItem.guestTeamScore);
            } else {
                holder.scoreLayout.setVisibility(View.GONE);
                holder.vsImage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.gameDetailContent.setVisibility(View.GONE);
            holder.gameTitleContent.setVisibility(View.VISIBLE);

            holder.gameTitle.setText(gameItem.title);
            if (TextUtils.isEmpty(gameItem.commentator)) {
                holder.commentatorAlt.setVisibility(View.GONE);
            } else {
                holder.commentatorAlt.setVisibility(View.VISIBLE);
                holder.commentatorAlt.setText(gameItem.commentator);
            }
        }
        // One-shot request: it is reset after focusing so later binds of the same position do not
        // take focus again. It stays pending until that position is bound.
        if(position == focusPosition){
            holder.rootView.requestFocus();
            focusPosition = -1;
        }
    }

    /**
     * Holds the row's views, looked up by id once when the holder is created.
     */
    public class CompetitionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        AsyncImageView homeTeamBadge;
        AsyncImageView guestTeamBadge;
        TextView homeTeamName;
        ImageView preparingIcon;
        TextView liveStatus;
        TextView overStatus;
        TextView subscribeStatus;
        ImageView vsImage;
        TextView timeText;
        RelativeLayout scoreLayout;
        TextView homeScore;
        TextView guestScore;
        TextView gameTitle;
        TextView guestTeamName;
        ImageView payBadgeImage;
        LinearLayout gameDetailContent;
        TextView commentator;
        TextView commentatorAlt;
        LinearLayout gameTitleContent;

        public CompetitionViewHolder(View rootView, int type) {
            super(rootView);

            this.rootView = rootView;

            RelativeLayout matchAll = (RelativeLayout) this.rootView.findViewById(ViewIdConstants.competition_container);
            homeTeamBadge = (AsyncImageView) this.rootView.findViewById(ViewIdConstants.img_hometeam);
            guestTeamBadge = (AsyncImageView) this.rootView.findViewById(ViewIdConstants.img_gustteam);
            homeTeamName = (TextView) this.rootView.findViewById(ViewIdConstants.tv_hometeam_name);
            preparingIcon = (ImageView) this.rootView.findViewById(ViewIdConstants.tv_status_preparing);
            liveStatus = (TextView) this.rootView.findViewById(ViewIdConstants.tv_status_live);
            overStatus = (TextView) this.rootView.findViewById(ViewIdConstants.tv_status_over);
            subscribeStatus = (TextView) this.rootView.findViewById(ViewIdConstants.tv_subcribe_status);
            vsImage = (ImageView) this.rootView.findViewById(ViewIdConstants.img_vs);
            timeText = (TextView) this.rootView.findViewById(ViewIdConstants.tv_time);
            scoreLayout = (RelativeLayout) this.rootView.findViewById(ViewIdConstants.tv_score);
            homeScore = (TextView) this.rootView.findViewById(ViewIdConstants.tv_hometeam_score);
            guestScore = (TextView) this.rootView.findViewById(ViewIdConstants.tv_guestteam_score);
            TextView scorSlash = (TextView) this.rootView.findViewById(ViewIdConstants.tv_score_slash);
            gameTitle = (TextView) this.rootView.findViewById(ViewIdConstants.tv_gametitle);
            guestTeamName = (TextView) this.rootView.findViewById(ViewIdConstants.tv_gustteam_name);
            payBadgeImage = (ImageView) this.rootView.findViewById(ViewIdConstants.pay_badge_image_view);
            gameDetailContent = (LinearLayout) this.rootView.findViewById(ViewIdConstants.lay_gamedetailContent);
            // Making the root focusable lets D-pad navigation land on rows, which the focus and
            // key listeners rely on.
            this.rootView.setFocusable(true);
            commentator = (TextView) this.rootView.findViewById(ViewIdConstants.tv_commentator_textView);
            commentatorAlt = (TextView) this.rootView.findViewById(ViewIdConstants.tv_commentator_textView1);
            gameTitleContent = (LinearLayout) this.rootView.findViewById(ViewIdConstants.tv_gametitleContent);
        }
    }

    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener l) {
        listener = l;
    }

    /**
     * Each callback receives the row view and its layout position read at event time.
     */
    public interface OnItemActionListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);

        public void onItemFocus(View view, int position);

        public void onItemBlur(View view, int position);

    }
}
