/*
 * Shows one button per episode in a RecyclerView, numbered from 1. setData stores the episode
 * count that getItemCount returns. Each view holder passes its button's focus changes, with the
 * holder's current adapter position, to the listener set through setOnItemFocusChangeListener.
 */
package com.zalnera.atv.detail.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnera.atv.detail.R;

/**
 * 选集Adapter，每一项对应一集
 */

public class SeriesAdapter1 extends RecyclerView.Adapter<SeriesAdapter1.SeriesViewHolder>{

    /**
     * Number of episode rows. It stays 0, so the list is empty, until setData is called.
     */
    private int mSeries;

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_series1, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        Button button = holder.button;
        // Positions start at 0, so position 0 shows "1" and position 9 shows "10".
        button.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return mSeries;
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder {
        Button button;

        SeriesViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.item_list_series_db);
            button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (onItemFocusChangeListener != null) {
                        // The position is read when focus changes, not when the holder is created,
                        // so a recycled holder reports the row it is bound to now.
                        onItemFocusChangeListener.onItemFocusChange(v, getAdapterPosition(), hasFocus);
                    }
                }
            });

        }
    }

    /***************************************getter and setter*****************************************************/
    public void setData(int series) {
        // Only stores the count. No change notification is sent from here.
        this.mSeries = series;
    }

    /*************************************** Listener*****************************************************/
    private OnItemFocusChangeListener onItemFocusChangeListener;
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }
}
