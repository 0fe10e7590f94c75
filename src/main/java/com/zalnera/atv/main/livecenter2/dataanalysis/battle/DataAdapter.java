/*
 * Fills the bench list on the second lineup page: each of a fixed seven rows pairs the home
 * substitute and the guest substitute at the same index, with number, name and a row of event
 * icons for each side. The two lists belong to the caller and are read at bind time, so the caller
 * refills them and calls notifyDataSetChanged. Rows past the end of a list show that side blank,
 * and even rows get a faint background stripe.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis.battle;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataHolder> {

    private Context context;
    /**
     * Read by index in onBindViewHolder and never modified here.
     */
    List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> homePlayers;
    List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> guestPlayers;

    public DataAdapter(Context context, List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> homePlayers, List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean> guestPlayers) {
        this.context = context;
        this.homePlayers = homePlayers;
        this.guestPlayers = guestPlayers;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {

        // Holders are recycled, so icons from an earlier binding are removed before the new ones
        // are added.
        holder.ll_events.removeAllViews();
        holder.ll_eventsGuest.removeAllViews();
        // Example with 3 home substitutes: rows 0 to 2 show them, while rows 3 to 6 hide the
        // number as INVISIBLE, keeping its space, and empty the name.
        if (position >= homePlayers.size()) {
            holder.tv_homeNum.setVisibility(View.INVISIBLE);
            holder.tv_homeMemberName.setText("");
        } else {
            holder.tv_homeNum.setVisibility(View.VISIBLE);
            DataAnalyzeBean.DataBean.LineupBean.PlayersBean playersBean = homePlayers.get(position);
            String homePlayersBeans = playersBean.getPlayerNum();
            String homePlayerName = playersBean.getPlayerName();
            playersBean.getPosition();
            List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> homeEvents = playersBean.getEvents();

            holder.tv_homeNum.setText(homePlayersBeans);
            holder.tv_homeMemberName.setText(homePlayerName);
            int resId;
            // A null events list adds no icons; each event code must be non-null, since switching
            // on a null String throws NullPointerException.
            if (homeEvents != null) {
                for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean event : homeEvents) {
                    String eventName = event.getEvent();
                    resId = 0;
                    ImageView imageView = new ImageView(context);
                    switch (eventName) {
                        // 进球
                        case "1":
                            resId = DrawableResourceIds.livecenter_event_goal;
                            break;
                        // 黄牌
                        case "5":
                            resId = DrawableResourceIds.livecenter_event_yellow_card;
                            break;
                        // 红牌
                        case "6":
                            resId = DrawableResourceIds.livecenter_event_red_card;
                            break;
                        // 两黄
                        case "7":
                            resId = DrawableResourceIds.livecenter_event_two_yellow_card;
                            break;
                        // 换入
                        case "4":
                            resId = DrawableResourceIds.livecenter_event_enter;
                            break;
                    }
                    // Codes outside the five cases leave resId at 0, and the new ImageView is then
                    // dropped without being added.
                    if (resId != 0) {
                        // The icon is set as the view's background, so under WRAP_CONTENT the view
                        // takes the drawable's size.
                        imageView.setBackgroundResource(resId);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Icons are spaced by a 20-pixel right margin after each one.
                        layoutParams.rightMargin = 20;
                        imageView.setBackgroundResource(resId);
                        imageView.setLayoutParams(layoutParams);
                        holder.ll_events.addView(imageView);
                    }
                }
            }
        }

        // The guest side hides a missing row's number with GONE, so unlike the home side it takes
        // no space; with 5 guest substitutes, rows 5 and 6 are blank.
        if (position >= guestPlayers.size()) {
            holder.tv_guestNum.setVisibility(View.GONE);
            holder.tv_guestMemberName.setText("");
        } else {
            holder.tv_guestNum.setVisibility(View.VISIBLE);
            DataAnalyzeBean.DataBean.LineupBean.PlayersBean playersBean = guestPlayers.get(position);
            String guestPlayersBeans = playersBean.getPlayerNum();
            String guestPlayerName = playersBean.getPlayerName();
            playersBean.getPosition();
            List<DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean> guestEvents = playersBean.getEvents();

            holder.tv_guestNum.setText(guestPlayersBeans);
            holder.tv_guestMemberName.setText(guestPlayerName);
            int resId;
            if (guestEvents != null) {
                for (DataAnalyzeBean.DataBean.LineupBean.PlayersBean.EventsBean event : guestEvents) {
                    String eventName = event.getEvent();
                    resId = 0;
                    ImageView imageView = new ImageView(context);
                    switch (eventName) {
                        // 进球
                        case "1":
                            resId = DrawableResourceIds.livecenter_event_goal;
                            break;
                        // 黄牌
                        case "5":
                            resId = DrawableResourceIds.livecenter_event_yellow_card;
                            break;
                        // 红牌
                        case "6":
                            resId = DrawableResourceIds.livecenter_event_red_card;
                            break;
                        // 两黄
                        case "7":
                            resId = DrawableResourceIds.livecenter_event_two_yellow_card;
                            break;
                        // 换入
                        case "4":
                            resId = DrawableResourceIds.livecenter_event_enter;
                            break;
                    }
                    // As on the home side, only recognised codes add an icon.
                    if (resId == 0) {
                        continue;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = 20;
                    imageView.setBackgroundResource(resId);
                    imageView.setLayoutParams(layoutParams);
                    holder.ll_eventsGuest.addView(imageView);
                }
            }
        }

        // Even positions 0, 2, 4 and 6 get translucent white (#12FFFFFF) on both backgrounds; odd
        // rows clear it so a recycled striped holder does not keep the stripe.
        if (position % 2 == 0) {
            holder.iv_homeBg.setBackgroundColor(Color.parseColor("#12FFFFFF"));
            holder.iv_guestBg.setBackgroundColor(Color.parseColor("#12FFFFFF"));
        } else {
            holder.iv_homeBg.setBackground(null);
            holder.iv_guestBg.setBackground(null);
        }
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against parent with attachToRoot false because RecyclerView attaches
        // them itself, then each row is passed to SizeUtil's scaleView.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.livecenter_item_dataanalysis_battle, parent, false);
        SizeUtil.getInstance(context).scaleView(view);
        return new DataHolder(context, view);
    }

    // 固定显示7行
    @Override
    public int getItemCount() {
        // Seven is returned whatever the list sizes: a side with more than seven substitutes shows
        // only its first seven, and shorter sides get blank rows.
        return 7;
    }

    /**
     * Holds one row's home and guest views; ButterKnife.bind fills the fields through
     * DataAdapter$DataHolder_ViewBinding.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.iv_homeBg)
        ImageView iv_homeBg;
        @BindView(ViewIds.tv_homeNum)
        TextView tv_homeNum;
        @BindView(ViewIds.tv_homeMemberName)
        TextView tv_homeMemberName;
        @BindView(ViewIds.tv_homeMember)
        TextView tv_homeMember;
        @BindView(ViewIds.iv_guestBg)
        ImageView iv_guestBg;
        @BindView(ViewIds.tv_guestNum)
        TextView tv_guestNum;
        @BindView(ViewIds.tv_guestMemberName)
        TextView tv_guestMemberName;
        @BindView(ViewIds.tv_guestMember)
        TextView tv_guestMember;
        @BindView(ViewIds.ll_events)
        LinearLayout ll_events;
        @BindView(ViewIds.ll_eventsGuest)
        LinearLayout ll_eventsGuest;

        public DataHolder(Context context, View itemView) {
            super(itemView);
            // Binding runs in the constructor so every field is set before onBindViewHolder uses
            // it.
            ButterKnife.bind(this, itemView);

        }
    }
}
