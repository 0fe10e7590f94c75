/*
 * Shows injured players as RecyclerView rows. Each row is inflated from item_injury_view, rescaled
 * by SizeUtil and bound through ButterKnife, and bind then fills it from one PlayerInfo. The list
 * may hold null slots, which keep a row's space but hide its content. The showDark flag given at
 * construction picks the number badge colours for every row.
 */
package com.zalnera.atv.sports.suspenddata.lineup.adapter;

import com.zalnera.atv.sports.ViewIdConstants;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;

import java.util.List;

public class InjuryPlayerAdapter extends RecyclerView.Adapter<InjuryPlayerAdapter.InjuryPlayerViewHolder> {
    /**
     * Held by reference, not copied. A null list yields zero rows, while null entries inside it
     * are allowed and bound as blank slots.
     */
    List<SuspenLineupBean.PlayerInfo> players;
    /**
     * True selects the dark badge background with white text, and false selects the light one with
     * #333333 text.
     */
    boolean showDark;

    public InjuryPlayerAdapter(List<SuspenLineupBean.PlayerInfo> players, boolean showDark) {
        this.players = players;
        this.showDark = showDark;
    }

    @Override
    public void onBindViewHolder(@NonNull InjuryPlayerAdapter.InjuryPlayerViewHolder holder, int position) {
        holder.bind(players.get(position), showDark);
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    @NonNull
    @Override
    public InjuryPlayerAdapter.InjuryPlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_injury_view, parent, false);
        // Scaling is applied once per inflated row, so rebinding a recycled row does not scale it
        // again.
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(inflate);
        return new InjuryPlayerViewHolder(inflate);
    }

    class InjuryPlayerViewHolder extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind fills these fields through
         * InjuryPlayerAdapter$InjuryPlayerViewHolder_ViewBinding, which looks each view up by its
         * ViewIdConstants id.
         */
        @BindView(2131428107)
        ImageView player_icon;
        @BindView(2131428117)
        TextView player_num;
        @BindView(2131428115)
        TextView player_name;
        @BindView(2131428119)
        TextView player_position;
        @BindView(ViewIdConstants.injury_reason)
        TextView injury_reason;
        @BindView(2131428228)
        RelativeLayout rl_root;

        public InjuryPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SuspenLineupBean.PlayerInfo playerInfo, boolean showDark) {
            // Null padding slots hide rl_root so a recycled row shows no stale player.
            if (playerInfo == null) {
                rl_root.setVisibility(View.INVISIBLE);
                return;
            }

            rl_root.setVisibility(View.VISIBLE);
            String position = playerInfo.getPlayerPosition();
            String name = playerInfo.getPlayerName();
            String icon = playerInfo.getPlayerIcon();
            String reason = playerInfo.getReason();
            int number = playerInfo.getPlayerNum();

            // An empty or null icon skips loading and shows the default player drawable.
            if (!TextUtils.isEmpty(icon))
            {
                // Circle-cropped load that shows the default player drawable while loading and
                // when the load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(SportsDrawables.line_up_tab_default_player)
                        .error(SportsDrawables.line_up_tab_default_player).centerCrop()
                        .transform(new CircleCrop());
                ImageLoader.load(player_icon.getContext(), icon, player_icon, options);
            }
            else
            {
                // Cancels any load still pending on this recycled ImageView, so an earlier
                // player's photo cannot land on top of the default drawable.
                Glide.with(player_icon).clear(player_icon);
                player_icon.setImageResource(SportsDrawables.line_up_tab_default_player);
            }

            player_name.setText(name);
            player_num.setBackgroundResource(showDark ? SportsDrawables.bg_player_num_deep_black : SportsDrawables.bg_player_num_deep_white);
            player_num.setTextColor(Color.parseColor(showDark ? "#FFFFFF" : "#333333"));
            player_num.setTypeface(FontManager.getInstance().getTypeface(SportsApplication.application));
            // getPlayerNum is an int, so String.valueOf is needed; passing it straight to setText
            // would be read as a string resource id.
            player_num.setText(String.valueOf(number));
            player_position.setText(position);
            injury_reason.setText(reason);
        }
    }
}
