/*
 * Splits a total episode count into ranges of a fixed capacity and shows one row per range,
 * labelled like "1-20". setData must run first, because it sets the row count and the capacity
 * that both onBindViewHolder and setCurrentPosition divide and multiply by. setCurrentPosition
 * maps an episode index to its range row and rebinds the affected rows, so only that row's marker
 * view is visible. Each row passes its focus changes, with its adapter position, to the registered
 * listener.
 */
package com.zalnera.atv.detail.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.detail.R;

/**
 * 选集区间Adapter，每一项对应一段剧集区间
 */

public class SeriesAdapter2 extends RecyclerView.Adapter<SeriesAdapter2.SeriesViewHolder> {

    /**
     * True when the last range holds exactly one episode, so its label is a single number rather
     * than "41-41". For example, total 41 and capacity 20 give 41 % 20 = 1, and the last row shows
     * "41".
     */
    private boolean isSingleSeries;
    private int mSeriesNumber;
    private int mCapacity; // 每一块的容量
    /**
     * Index of the range row whose marker is visible. It starts at row 0.
     */
    private int mSeriesNumberIndex = 0;
    private int mTotalSeries;

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_series2, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        TextView textView = holder.textView;
        // The last row ends at the total rather than at a full block. For example, total 45 and
        // capacity 20 give 3 rows, and the last row reads "41-45".
        if (position == mSeriesNumber - 1) {
            if (isSingleSeries) {
                textView.setText(String.valueOf(mTotalSeries));
            } else {
                textView.setText(((position * mCapacity + 1) + "-" + mTotalSeries));
            }
        } else {
            // Full blocks. With capacity 20, position 1 reads "21-40".
            textView.setText(((position * mCapacity + 1) + "-" + (position + 1) * mCapacity));
        }

        // 只显示 当前剧集所在的小标题
        View view = holder.view;
        if (position == mSeriesNumberIndex) {
            // INVISIBLE rather than GONE keeps the marker's space, so row layouts do not shift
            // when the marker moves.
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSeriesNumber;
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View view;

        SeriesViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_list_series2_tv);
            view = itemView.findViewById(R.id.item_list_series2_view);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (onItemFocusChangeListener != null) {
                        onItemFocusChangeListener.onItemFocusChange(v, getAdapterPosition(), hasFocus);
                    }
                }
            });
        }
    }


    /*************************************** 一些逻辑*****************************************************/
    public void setCurrentPosition(int position) {

        // 更新当前选中剧集所在的剧集区间
        int seriesNumberIndex = position / mCapacity;

        // Rows are rebound only when the range changes. For example, with capacity 20, episode
        // index 25 maps to row 1; if row 0 was marked, rows 1 and 0 are both rebound, so the new
        // marker shows and the old one hides.
        if (mSeriesNumberIndex != seriesNumberIndex) {
            // The old index is saved before it is overwritten, so its row can still be notified.
            int temNumberIndex = mSeriesNumberIndex;
            mSeriesNumberIndex = seriesNumberIndex;

            notifyItemChanged(mSeriesNumberIndex);
            notifyItemChanged(temNumberIndex);
        }
    }

    /***************************************getter and setter*****************************************************/
    public void setData(int totalSeries, int capacity) {
        // A zero capacity would divide by zero below, so the call returns and the earlier values
        // stay in place.
        if (capacity == 0) return;
        mTotalSeries = totalSeries;
        isSingleSeries = (totalSeries % capacity == 1);
        // The row count is total divided by capacity, rounded up: 40 / 20 gives 2 and 45 / 20
        // gives 3.
        if (totalSeries % capacity == 0) {
            mSeriesNumber = totalSeries / capacity;
        } else {
            mSeriesNumber = (totalSeries) / capacity + 1;
        }
        this.mCapacity = capacity;
    }

    /*************************************** Listener*****************************************************/
    private OnItemFocusChangeListener onItemFocusChangeListener;
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }
}
