/*
 * Drives a two-tab strip whose labels are the same two words that mark view types 0 and 1 in
 * BuyedAdapter. Each tab's focus change marks its title selected, shows or hides its indicator,
 * and forwards the tab index to an optional OnItemFocusListener. Binding sets the label, the
 * decoration padding and the index that the focus callback reports.
 */
package com.zalnera.atv.usercenter.buyed.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.focus.widget.DecorLinearLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.buyed.OnItemFocusListener;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder>{


    /**
     * Filled by the instance initializer, so every adapter starts with exactly these two titles in
     * this order.
     */
    public List<String> titles = new ArrayList<>();
    {
        titles.add("单片");
        titles.add("片包");
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }


    /**
     * May stay null; focus changes then only update the tab's own views.
     */
    private OnItemFocusListener listener;

    public void setListener(OnItemFocusListener focusListener) {
        this.listener = focusListener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.usercenter_buyed_tab, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleView(view);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // the last tab gets a larger padding
        int padding = 2;
        // With two tabs, position 1 gets padding 6 and position 0 gets 2.
        if (position == getItemCount() - 1) {
            padding = 6;
        }
        ((DecorLinearLayout)holder.itemView).getViewLayer().setRightPadding(padding);
        ((DecorLinearLayout)holder.itemView).getViewLayer().setBottomPadding(padding);

        holder.bind(position);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View indicator;
        /**
         * Set in bind and read by the focus callback, so the listener receives the index last
         * bound to this holder.
         */
        int position;
        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(UserCenterIds.title);
            indicator = itemView.findViewById(UserCenterIds.indicator);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    titleView.setSelected(hasFocus);
                    if (hasFocus) {
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }

                    if (listener != null) {
                        listener.onItemFocusChange(v, position, hasFocus);
                    }
                }
            });
        }

        public void bind(int index) {
            this.position = index;
            titleView.setText(titles.get(index));
            // Tab 0 shows its indicator as soon as it is bound, before any focus; it is hidden
            // only when a focus change reports loss.
            if (position == 0) {
                indicator.setVisibility(View.VISIBLE);
            }
        }
    }
}
