package com.ixraren.launcher.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list of rows; subclasses create and bind the holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected ArrayList<T> mData;
    protected LayoutInflater mLayoutInflater;

    public BaseRecyclerAdapter(Context context, ArrayList<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** replaces all rows (the caller notifies the changed range) */
    public void setAllData(ArrayList<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // the row goes to its holder, which shows it (BaseRecyclerViewHolder.setData -> refreshView)
        if (holder instanceof BaseRecyclerViewHolder) {
            ((BaseRecyclerViewHolder<T>) holder).setData(getItem(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
