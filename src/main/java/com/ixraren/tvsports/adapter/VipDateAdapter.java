/*
 * Backs a RecyclerView list of date labels in which one index at a time is tracked as selected.
 * Callers load DateItem objects through setItems and then call selectByDate, which flags the
 * matching items, stores each item's index and refreshes the list. Each view holder then reads
 * those flags to enlarge the selected label and to show or hide its divider. selectedPosition is
 * the state these steps share, and setItems clears it to -1.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.zalnera.atv.sports.ViewIdConstants;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;

import java.util.List;

public class VipDateAdapter extends BaseRecyclerAdapter<VipDateAdapter.DateItem, VipDateAdapter.VipDateyViewHolder> {

    /**
     * Index of the selected date, or -1 when no item matches. It is public, so outside code can
     * read or overwrite it.
     */
    public int selectedPosition = -1;

    private Context context2;

    /**
     * Walks every item, so date must be non-null because equals is called on it. Every item whose
     * date matches is flagged, but with duplicate dates the last match wins as the index. For
     * dates ["06-01","06-02"], selectByDate("06-02") returns 1. A full refresh is requested only
     * when the index changes.
     */
    public int selectByDate(String date) {
        int selected = -1;
        for (int i = 0; i < getItemCount(); i++) {
            DateItem item = getItem(i);
            boolean selectedHere = date.equals(item.getDate());
            item.setSelected(selectedHere);
            if (selectedHere) {
                selected = i;
            }
            // Stores the adapter index on each item, and the bind log reads it back.
            item.setPosition(i);
        }
        if (selectedPosition != selected) {
            selectedPosition = selected;
            notifyDataSetChanged();
        }
        return selectedPosition;
    }

    @Override
    public synchronized void setItems(List<DateItem> items) {
        super.setItems(items);
        // Cleared after the new list is stored, so a later selectByDate for the same index still
        // triggers a refresh.
        selectedPosition = -1;
    }

    public VipDateAdapter(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    public VipDateyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context2).inflate(R.layout.item_list_vip_date, parent, false);
        return new VipDateyViewHolder(view);
    }

    public class VipDateyViewHolder extends BaseRecyclerViewHolder<DateItem> {
        @BindView(ViewIdConstants.tv_title)
        TextView tvTitle;
        @BindView(ViewIdConstants.line)
        View line;

        public VipDateyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(DateItem data, int position) {
            tvTitle.setText(data.getDate());
            tvTitle.setSelected(data.isSelected());
            // Selected labels use 32 instead of 30 before SizeUtil's width scaling, and the result
            // is applied in raw pixels.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(tvTitle.getContext()).scaleWidthPx(data.isSelected() ? 32 : 30));
            LogUtils2.logDebug("vip:" + position + "," + data.getPosition());
            // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height.
            line.setVisibility(data.isDividerHidden() ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void recycle() {

        }
    }


    /**
     * 时间项的数据结构
     */
    public static class DateItem {
        public String getDate() {
            return date;
        }

        private String date;

        public boolean isDividerHidden() {
            return mDividerHidden;
        }

        private boolean mDividerHidden = false;

        public boolean isSelected() {
            return mSelected;
        }

        private boolean mSelected = false;

        /**
         * Setters return the item for chaining. position stays -1 until selectByDate assigns it.
         */
        public DateItem setPosition(int position) {
            this.position = position;
            return this;
        }

        public int getPosition() {
            return position;
        }

        private int position = -1;

        public DateItem(String date) {
            this.date = date;
        }

        public DateItem setSelected(boolean selected) {
            mSelected = selected;
            return this;
        }

        public DateItem setDividerHidden(boolean dividerHidden) {
            mDividerHidden = dividerHidden;
            return this;
        }
    }
}
