/*
 * Lists sport categories as a row of focusable text tabs. setSports stores the caller's list and
 * redraws every row, and binding only sets each tab's title. Clicks and focus changes go to
 * optional listeners together with the holder's current adapter position. Focus also switches the
 * title between a bold highlighted style and a normal style in the white60 color.
 */
package com.zalnera.atv.main.livecenter.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.callbacks.OnItemFocusListener;
import com.zalnera.atv.main.livecenter.callbacks.OnTabSelectListener;

import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.CompetitionViewHolder> {

    private List<CompetitionBean.DataBean.SportsBean> sports;
    private OnTabSelectListener itemClickListener;
    private OnItemFocusListener focusListener;

    @Override
    public int getItemCount() {
        return sports == null ? 0 : sports.size();
    }

    /**
     * The list reference itself is kept, so later changes made by the caller appear only after
     * another notify.
     */
    public void setSports(List<CompetitionBean.DataBean.SportsBean> sports) {
        this.sports = sports;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_competition_list, parent, false);
        SizeUtil.getInstance(parent.getContext()).resizeView(view);
        return new CompetitionViewHolder(view);
    }

    public void setItemClickListener(OnTabSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionViewHolder holder, final int position) {
        holder.titleView.setText(sports.get(position).getTitle());
    }

    class CompetitionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        CompetitionViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(ViewIds.livecenter_item_competition_tv_name);

            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The title is read from the bound TextView rather than from the list, and
                    // sent with the current adapter position.
                    itemClickListener.onTabSelected(titleView.getText().toString(), getAdapterPosition());
                }
            });

            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (focusListener != null) {
                    // The listener is told before the style changes and receives the view, its
                    // current position and the new focus state.
                    focusListener.onItemFocusChange(v, getAdapterPosition(), hasFocus);
                }

                if (hasFocus) {
                    titleView.setTextColor(Color.parseColor(""));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    titleView.setTextColor(v.getResources().getColor(ColorRes.white60));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            });
        }
    }
}
