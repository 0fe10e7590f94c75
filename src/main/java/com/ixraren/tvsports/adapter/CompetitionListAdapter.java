/*
 * Backs a D-pad driven list of scheduled games. The constructor and refreshScheduleList pass the
 * incoming games through Sort, which rebuilds the adapter's own list as live games, then
 * not-started ones, then finished ones, each group in its input order. onBindViewHolder reads each
 * game's status again from MatchStatusUtil to choose the status label and pay badge. It asks
 * GamesDatabaseHelper whether the game is subscribed, then fills either a two-team layout or a
 * plain title layout. Focus, click and long-click events go to the one OnItemClickListener, and
 * setItemFocusedPosition makes a chosen row take focus the next time it is bound.
 */
package com.ixraren.tvsports.adapter;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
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

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompetitionListAdapter extends RecyclerView.Adapter<CompetitionListAdapter.sportsGameHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list the adapter shows. The constructor adopts the caller's list object, and Sort clears
     * and refills it in place, so the caller's own list is reordered as well.
     */
    private List<GameItem> mGameList;
    /**
     * Team-name to icon lookup taken from CacheUtil. It is read again on each refresh and may be
     * null, which onBindViewHolder checks before using it.
     */
    private TeamIcons teamIconMap;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Position that should request focus when it is next bound; -1 means none. onBindViewHolder
     * resets it to -1 after use, so focus is taken only once.
     */
    private int mItemFocusedPosition = -1;

    public CompetitionListAdapter(Context context, List<GameItem> gamesList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mGameList = gamesList;
        teamIconMap = CacheUtil.getTeamIcons(); //缓存
        // Sort runs after mGameList is assigned, so it reorders that same list object in place.
        Sort(gamesList);
    }

    /**
     * The icon map is reloaded before sorting so the rebinds started by notifyDataSetChanged see
     * current icons. The games of the given list are copied into mGameList, which keeps its
     * identity.
     */
    public void refreshScheduleList(List<GameItem> gameList) {
        teamIconMap = CacheUtil.getTeamIcons();
        Sort(gameList);
        notifyDataSetChanged();
    }

    /**
     * Only swaps the icon map; rows pick it up the next time they are bound.
     */
    public void refreshTeamIconMap() {
        teamIconMap = CacheUtil.getTeamIcons(); //缓存
    }

    /**
     * All three buckets are filled before mGameList is cleared, which lets the argument be
     * mGameList itself. Example: statuses [13, 11, 12, 11] become [12, 11, 11, 13], with the two
     * not-started games keeping their order. A game whose status is not 11, 12 or 13 is not copied
     * back, and a null argument leaves mGameList untouched.
     */
    public void Sort(List<GameItem> gamesList) {
        if (gamesList != null) {
            List<GameItem> playingList = new ArrayList<GameItem>();
            List<GameItem> subscribeList = new ArrayList<GameItem>();
            List<GameItem> lookBackList = new ArrayList<GameItem>();
            for (int i = 0; i < gamesList.size(); i++) {
                int playStatus = MatchStatusUtil.getMatchStatus(gamesList.get(i).startTime, gamesList.get(i).endTime);
                // 11: not started, 12: live, 13: finished
                switch (playStatus) {
                    case 12:
                        playingList.add(gamesList.get(i));
                        break;
                    case 11:
                        subscribeList.add(gamesList.get(i));
                        break;
                    case 13:
                        lookBackList.add(gamesList.get(i));
                        break;
                }
            }
            // mGameList is null only when the constructor got a null list; the first non-null
            // refresh then creates it.
            if (mGameList == null) {
                mGameList = new ArrayList<GameItem>();
            }
            mGameList.clear();
            mGameList.addAll(playingList);
            mGameList.addAll(subscribeList);
            mGameList.addAll(lookBackList);
        }
    }

    @Override
    public int getItemCount() {
        return mGameList == null ? 0 : mGameList.size();
    }

    @Override
    public sportsGameHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        View v = mInflater.inflate(R.layout.item_list_competition, viewGroup, false);
        SizeUtil.getInstance(viewGroup.getContext()).resetViewWithScale(v);
        // pos is the view type, which is 0 for every row since no other type is declared here; the
        // holder keeps it as poss.
        return new sportsGameHolder(v, pos);
    }

    @Override
    public void onBindViewHolder(final sportsGameHolder holder, final int position) {
        if (mGameList.size() == 0) {
            return;
        }
        GameItem mItem = mGameList.get(position);
        // The game is stored as the row's tag so it can be read back from the row view.
        holder.itemView.setTag(mItem);
        int status = MatchStatusUtil.getMatchStatus(mItem.startTime, mItem.endTime);

        // The game's sectionId is merged with its sectionIdList in a set, so an id already in the
        // list is passed once. Example: list [a, b] with sectionId b gives the two ids a and b.
        Set<String> sectionIds = new HashSet<String>(mItem.sectionIdList);
        sectionIds.add(mItem.sectionId);
        if (GamesDatabaseHelper.getInstance(mContext).isSubscribed(mItem.id,
                new ArrayList<String>(sectionIds))) {
            holder.subscribed.setVisibility(View.VISIBLE);
        } else {
            holder.subscribed.setVisibility(View.GONE);
        }

        holder.time.setText(mItem.listShowTimeStr);
        // Status codes are as in Sort. Only the live label or the finished label is ever made
        // visible, and status_preparing is hidden in each case. Not-started and live games show
        // the live pay badge; finished games show the look-back badge.
        switch (status) {
            case 11:
                holder.status_preparing.setVisibility(View.GONE);
                holder.status_live.setVisibility(View.GONE);
                holder.status_over.setVisibility(View.GONE);
                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                break;
            case 12:
                holder.status_preparing.setVisibility(View.GONE);
                holder.status_live.setVisibility(View.VISIBLE);
                holder.status_over.setVisibility(View.GONE);
                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.livePayBadge));
                break;
            case 13:
                holder.status_preparing.setVisibility(View.GONE);
                holder.status_live.setVisibility(View.GONE);
                holder.status_over.setVisibility(View.VISIBLE);
                holder.payBadgeView.setImageResource(PayUtils.getPayBadgeRes(mItem.lookBackPayBadge));
                break;
        }

        // Click listeners are attached only if a listener was set before this bind. A listener set
        // later reaches only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind
                    // argument, so it follows later moves of the row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });


        }


        // Focused rows scroll overflowing names as a marquee, and unfocused rows cut them in the
        // middle. setSelected on the row is passed down to its child views, and a TextView runs a
        // marquee only while it is focused or selected, so this line is what starts the scrolling.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    if (mOnItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemFocused(v, pos);
                    }
                } else {
                    holder.gameTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.homeTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    holder.guestTeamName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    if (mOnItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemUnFocused(v, pos);
                    }
                }
                v.setSelected(hasFocus);

            }
        });

        // Down on the last row is consumed, so focus stays inside the list. Up on the first row
        // returns false like every other key, which leaves the move to the default focus search.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && holder.getAdapterPosition() == mGameList.size() - 1) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && holder.getAdapterPosition() == 0) {
                        return  false;
                    }
                }
                return false;
            }
        });

        // The two-team layout is used only when both team names are non-empty. Otherwise the title
        // layout is shown, with its own commentator view.
        if (!TextUtils.isEmpty(mItem.homeTeamName) && !TextUtils.isEmpty(mItem.guestTeamName)) {
            holder.gameDetailContent.setVisibility(View.VISIBLE);
            holder.gametitleContent.setVisibility(View.GONE);
            holder.homeTeamName.setText(mItem.homeTeamName);
            holder.guestTeamName.setText(mItem.guestTeamName);
            if(TextUtils.isEmpty(mItem.commentator)){
                holder.commentator.setVisibility(View.GONE);
            }else{
                holder.commentator.setVisibility(View.VISIBLE);
                holder.commentator.setText(mItem.commentator);
            }
            // A cached icon for a team name overwrites the badge URL on the game object, so the
            // URL stays in the item for later binds. A name missing from the cache keeps the URL
            // the game already had, and default_team_icon is passed as the fallback image.
            if (teamIconMap != null) {
                if (teamIconMap.getTeamicons().get(mItem.homeTeamName) != null) {
                    mItem.homeTeamBadgeUrl = teamIconMap.getTeamicons()
                            .get(mItem.homeTeamName).thumbUrl;
                }
                if (teamIconMap.getTeamicons().get(mItem.guestTeamName) != null) {
                    mItem.guestTeamBadgeUrl = teamIconMap.getTeamicons()
                            .get(mItem.guestTeamName).thumbUrl;
                }
            }
            holder.homeIcon.setImageUrl(mItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
            holder.gustIcon.setImageUrl(mItem.guestTeamBadgeUrl, R.drawable.default_team_icon);

            // Scores are shown only when both are non-null and non-empty. If either is missing,
            // the vs image takes their place.
            if ("".equals(mItem.homeTeamScore) || mItem.homeTeamScore == null
                    || "".equals(mItem.guestTeamScore) || mItem.guestTeamScore == null) {
                holder.gameScoreContent.setVisibility(View.GONE);
                holder.vs.setVisibility(View.VISIBLE);
            } else {
                holder.vs.setVisibility(View.GONE);
                holder.gameScoreContent.setVisibility(View.VISIBLE);
                holder.homeTeamScore.setText(mItem.homeTeamScore);
                holder.guestTeamScore.setText(mItem.guestTeamScore);
            }
        } else {
            holder.gameDetailContent.setVisibility(View.GONE);
            holder.gametitleContent.setVisibility(View.VISIBLE);
            holder.gameTitle.setText(mItem.title);
            if(TextUtils.isEmpty(mItem.commentator)){
                holder.commentator1.setVisibility(View.GONE);
            }else{
                holder.commentator1.setVisibility(View.VISIBLE);
                holder.commentator1.setText(mItem.commentator);
            }
        }



        // Focus is requested once for the position given to setItemFocusedPosition, and then the
        // request is cleared.
        if (position == mItemFocusedPosition) {
            holder.mView.requestFocus();
            mItemFocusedPosition = -1;
        }


    }

    /**
     * Finds every child view once when the row is created, and makes the row focusable so the
     * D-pad can land on it.
     */
    public class sportsGameHolder extends RecyclerView.ViewHolder {
        public View mView;
        RelativeLayout gameContainer;
        AsyncImageView homeIcon;
        AsyncImageView gustIcon;
        TextView homeTeamName;
        ImageView status_preparing;
        TextView status_live;
        TextView status_over;
        TextView subscribed;
        ImageView vs;
        TextView time;
        RelativeLayout gameScoreContent;
        TextView homeTeamScore;
        TextView guestTeamScore;
        TextView slash;
        TextView gameTitle;
        TextView guestTeamName;
        ImageView payBadgeView;
        LinearLayout gameDetailContent;
        TextView commentator;
        TextView commentator1;
        LinearLayout gametitleContent;
        int poss;


        public sportsGameHolder(View itemView, int pos) {
            super(itemView);
            mView = itemView;
            poss = pos;
            gameContainer = (RelativeLayout) mView.findViewById(R.id.competition_container);
            homeIcon = (AsyncImageView) mView.findViewById(R.id.img_hometeam);
            gustIcon = (AsyncImageView) mView.findViewById(R.id.img_gustteam);
            homeTeamName = (TextView) mView.findViewById(R.id.tv_hometeam_name);
            status_preparing = (ImageView) mView.findViewById(R.id.tv_status_preparing);
            status_live = (TextView) mView.findViewById(R.id.tv_status_live);
            status_over = (TextView) mView.findViewById(R.id.tv_status_over);
            subscribed = (TextView) mView.findViewById(R.id.tv_subcribe_status);
            vs = (ImageView) mView.findViewById(R.id.img_vs);
            time = (TextView) mView.findViewById(R.id.tv_time);
            gameScoreContent = (RelativeLayout) mView.findViewById(R.id.tv_score);
            homeTeamScore = (TextView) mView.findViewById(R.id.tv_hometeam_score);
            guestTeamScore = (TextView) mView.findViewById(R.id.tv_guestteam_score);
            slash = (TextView) mView.findViewById(R.id.tv_score_slash);
            gameTitle = (TextView) mView.findViewById(R.id.tv_gametitle);
            guestTeamName = (TextView) mView.findViewById(R.id.tv_gustteam_name);
            payBadgeView = (ImageView) mView.findViewById(R.id.pay_badge_image_view);
            gameDetailContent = (LinearLayout) mView.findViewById(R.id.lay_gamedetailContent);
            mView.setFocusable(true);
            commentator =  (TextView) mView.findViewById(R.id.tv_commentator_textView);
            commentator1 =  (TextView) mView.findViewById(R.id.tv_commentator_textView1);
            gametitleContent = (LinearLayout) mView.findViewById(R.id.tv_gametitleContent);
        }
    }

    /**
     * Nothing is rebound here; focus moves only when that position is next bound.
     */
    public void setItemFocusedPosition(int position) {
        this.mItemFocusedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Each callback gets the row's layout position. The focus callbacks check for a listener each
     * time they fire, while click and long click depend on a listener being set when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemFocused(View view, int position);

        void onItemUnFocused(View view, int position);

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
