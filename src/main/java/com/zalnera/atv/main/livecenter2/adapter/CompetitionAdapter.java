/*
 * Lists sports competitions by title in a focusable RecyclerView. A click forwards the row's
 * displayed title and adapter position to the select listener. A focus change is reported to the
 * focus listener first, then the row is restyled: bold when focused, normal weight in the white60
 * colour otherwise. setSports swaps in the list and redraws every row.
 */
package com.zalnera.atv.main.livecenter2.adapter;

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
import com.zalnera.atv.main.livecenter2.listener.OnItemFocusListener;
import com.zalnera.atv.main.livecenter2.listener.OnItemSelectListener;

import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.CompetitionViewHolder> {
    private List<CompetitionBean.DataBean.SportsBean> sports;

    @Override
    public int getItemCount() {
        return sports == null ? 0 : sports.size();
    }

    /**
     * The list is held by reference and not copied, so later changes to it appear only after
     * another notify call.
     */
    public void setSports(List<CompetitionBean.DataBean.SportsBean> sports) {
        this.sports = sports;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.livecenter_item_competition_list, parent, false);
        SizeUtil.getInstance(parent.getContext()).resizeView(view);
        return new CompetitionViewHolder(view);
    }

    class CompetitionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        CompetitionViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(ViewIds.livecenter_item_competition_tv_name);
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    // The name is read back from the TextView, so it is the title bound in
                    // onBindViewHolder for this position.
                    clickListener.onItemSelected(nameView.getText().toString(),getAdapterPosition());
                }
            });

            itemView.setOnFocusChangeListener((view, hasFocus) -> {
                // Both listeners are optional; with none set, clicks do nothing and focus changes
                // only restyle the text.
                if (focusListener != null) {
                    focusListener.onItemFocusChanged(view, getAdapterPosition(), hasFocus);
                }

                if (hasFocus) {
                    nameView.setTextColor(Color.parseColor(""));
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    nameView.setTextColor(view.getResources().getColor(ColorRes.white60));
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            });
        }
    }

    private OnItemSelectListener clickListener;
    private OnItemFocusListener focusListener;

    public void setClickListener(OnItemSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionViewHolder holder, int position) {
        // sports is non-null here because getItemCount returns 0 while it is null, so no row is
        // bound.
        holder.nameView.setText(sports.get(position).getTitle());
    }
}
