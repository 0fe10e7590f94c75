/*
 * Lists players as RecyclerView rows built from player_info_view and rescaled by SizeUtil. Each
 * holder finds its views with findViewById once, and bind fills them from one PlayerInfo. A row
 * shows a number badge styled by the adapter-wide showDark flag, the name, a circle-cropped photo,
 * and one small icon for each recognised event in the order of the player's events. Null entries
 * in the list are padding slots that keep their space but render nothing.
 */
package com.zalnera.atv.sports.suspenddata.lineup.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;

import java.util.List;

public class PlayerInfoAdapter extends RecyclerView.Adapter<PlayerInfoAdapter.PlayerViewHolder> {
    /**
     * Read by reference on each bind. A null list means no rows, and null elements mean blank
     * slots.
     */
    List<SuspenLineupBean.PlayerInfo> players;
    /**
     * Set once for the whole adapter: true gives the dark badge with white text, and false gives
     * the light one with #333333 text.
     */
    boolean showDark;

    public PlayerInfoAdapter(List<SuspenLineupBean.PlayerInfo> players, boolean showDark) {
        this.players = players;
        this.showDark = showDark;
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
        holder.bind(players.get(position), showDark);
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.player_info_view, parent, false);
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(inflate);
        return new PlayerViewHolder(inflate);
    }

    class PlayerViewHolder extends RecyclerView.ViewHolder {

        ImageView playerIcon;
        TextView playerName;
        TextView playerNum;
        LinearLayout eventList;

        View rootView;

        /**
         * Views are looked up once for each created row and reused for every later bind of that
         * recycled row.
         */
        public PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            playerIcon = itemView.findViewById(ViewIdConstants.player_icon);
            eventList = itemView.findViewById(ViewIdConstants.event_list);
            LinearLayout goalList = itemView.findViewById(ViewIdConstants.goal_list);
            playerNum = itemView.findViewById(ViewIdConstants.player_num);
            playerName = itemView.findViewById(ViewIdConstants.player_name);
            // bind toggles the visibility of this fl_root view rather than itemView, so a padding
            // row still keeps its place in the list.
            rootView = itemView.findViewById(ViewIdConstants.fl_root);
        }


        public void bind(SuspenLineupBean.PlayerInfo playerInfo, boolean showDark) {

            // Icons from an earlier bind are cleared before this row is filled.
            eventList.removeAllViews();

            // Null padding slots hide the row's root.
            if (playerInfo == null) {
                rootView.setVisibility(View.INVISIBLE);
                return;
            }

            // Made visible again because a recycled row may have been hidden earlier as a padding
            // slot.
            rootView.setVisibility(View.VISIBLE);

            // Badge background and text colour both follow showDark, so they switch together.
            playerNum.setBackgroundResource(showDark ? SportsDrawables.bg_player_num_deep_black : SportsDrawables.bg_player_num_deep_white);
            playerNum.setTextColor(Color.parseColor(showDark ? "#FFFFFF" : "#333333"));
            playerNum.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
            // String.valueOf keeps the int from being taken by setText as a string resource id.
            playerNum.setText(String.valueOf(playerInfo.getPlayerNum()));
            playerName.setText(playerInfo.getPlayerName());

            // Only a null URL skips the load; the options show the default player drawable while
            // loading and on failure.
            if (playerInfo.getPlayerIcon() != null) {
                RequestOptions options = new RequestOptions()
                    .placeholder(SportsDrawables.line_up_tab_default_player)
                    .error(SportsDrawables.line_up_tab_default_player).centerCrop()
                    .transform(new CircleCrop());
                ImageLoader.load(playerIcon.getContext(), playerInfo.getPlayerIcon(), playerIcon, options);
            }

            // Each event gets its own new ImageView, so a player with two events of one kind shows
            // two icons side by side.
            if (playerInfo.getEvents() != null && !playerInfo.getEvents().isEmpty()) {
                for (SuspenLineupBean.EventBean eventBean : playerInfo.getEvents()) {
                    ImageView imageView = new ImageView(SportsApplication.application);
                    // Icons are 30 units square, converted to pixels by scaleWidthPx. The right
                    // margin scales 0, so icons sit flush against each other.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(BaseApplication.sContext).scaleWidthPx(30), com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(BaseApplication.sContext).scaleWidthPx(30));
                    layoutParams.rightMargin = com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(0);
                    // Other event types, including 1, add no icon
                    switch (eventBean.getEvent()) {
                        case 5:
                            imageView.setImageResource(SportsDrawables.yellow_card_big);
                            eventList.addView(imageView, layoutParams);
                            break;
                        case 6:
                            imageView.setImageResource(SportsDrawables.red_card_big);
                            eventList.addView(imageView, layoutParams);
                            break;
                        case 4:
                            imageView.setImageResource(SportsDrawables.go_up_big);
                            eventList.addView(imageView, layoutParams);
                            break;
                        case 9:
                            imageView.setImageResource(SportsDrawables.go_down_big);
                            eventList.addView(imageView, layoutParams);
                            break;
                        case 7:
                            imageView.setImageResource(SportsDrawables.yellow_to_red_big);
                            eventList.addView(imageView, layoutParams);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
