/*
 * Keeps a list of items of type T for a RecyclerView and reports its size and elements, with a
 * LayoutInflater built once from the given context for creating row views.
 */
package com.zalnera.atv.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnera.atv.main.holder.BaseHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder> {


    protected List<T> items;
    protected Context context;
    protected final LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context){
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
    }

    /**
     * Stores the list reference as given and does not notify observers; callers must trigger any
     * refresh themselves.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        // Returns null when no list is set; a position outside a set list still throws from
        // List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


}
