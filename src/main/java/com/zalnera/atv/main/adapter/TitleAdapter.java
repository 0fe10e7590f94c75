/*
 * Shows a list of HomeItemBean titles as focusable cards and reports to
 * SAMatchAction.trackMatchBegin when a card gains focus. setReportParams supplies the page, source
 * and row used in that report, and setItems supplies the list. onBindViewHolder writes the title,
 * marks the first and last edges, and gives the last card edge spacing.
 */
package com.zalnera.atv.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {

    /**
     * This holds the caller's list by reference; the adapter does not copy it.
     */
    private List<HomeItemBean> items;
    private String pageName;
    private String source;
    private int rowIndex;

    public TitleAdapter(boolean useDefaultFocus) {
    }

    /**
     * Unlike the content adapters, the row index is set here together with the page and source,
     * not through setItems.
     */
    public void setReportParams(String pageName, String source, int rowIndex) {
        this.pageName = pageName;
        this.source = source;
        this.rowIndex = rowIndex;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.main_item_multi_category_title, parent, false);
        SizeUtil.getInstance(v.getContext()).resizeView(v);
        TitleViewHolder vh = new TitleViewHolder(v);
        return vh;
    }

    /**
     * 更新数据
     */
    public void setItems(List<HomeItemBean> items) {
        // Only the reference is stored; nothing in this class notifies RecyclerView of the change.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        // Appending "" means a null title is shown as the text "null".
        holder.title.setText(items.get(position).getTitle() + "");
        // Mark first and last item edges
        int borderSide = 0;
        // Edge values follow the same rule as the content rows: 1 for position 0, 4 for the last
        // position, 0 otherwise. A single item gets 1.
        if (position == 0) {
            borderSide = 1;
        } else if (position == getItemCount() - 1) {
            borderSide = 4;
        }
        ((DecorFrameLayout) holder.itemView).getViewLayer().setEdgePosition(borderSide);
        // There is no flag here, so the last card always gets edge spacing 4.
        if (position == getItemCount() - 1) {
            ((DecorFrameLayout) holder.itemView).getViewLayer().setEdgeSpacing(4);
        }
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (view == null) {
                return;
            }
            if (hasFocus) {
                // The position reported is the one captured at bind time, not the holder's current
                // adapter position, and the second field is always an empty string.
                SAMatchAction.trackMatchBegin(BaseApplication.sContext, pageName, "", rowIndex, position, source);
            }
        });
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.tv_title);
        }
    }


}
