/*
 * Base RecyclerView adapter over a list of items of type E. onCreateViewHolder inflates the layout
 * from getLayoutId, passes the view to SizeUtil's scaleView, and hands it to createHolder for the
 * subclass to wrap. Binding is left to subclasses, since the base onBindViewHolder does nothing.
 */
package com.zalnera.atv.usercenter.page.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.utils.SizeUtil;

import java.util.List;

public abstract class BaseProductAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected Context context;
    protected List<E> items;
    /**
     * Last holder created by onCreateViewHolder; each new creation overwrites it.
     */
    protected T holder;

    public BaseProductAdapter(Context context, List<E> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        SizeUtil.getInstance(context).scaleView(itemView);
        holder = createHolder(context, itemView);
        return holder;
    }

    abstract T createHolder(Context context, View view);

    abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {

    }
}
