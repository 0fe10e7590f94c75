package com.zalnera.atv.search.full.multitype.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.search.full.multitype.bean.Visitable;
import com.zalnera.atv.search.full.multitype.factory.ItemTypeFactory;
import com.zalnera.atv.search.full.multitype.factory.TypeFactory;
import com.zalnera.atv.search.full.multitype.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of Visitable beans: each bean's type (a layout id, from the TypeFactory) picks the
 * layout to inflate and the view holder that binds it.
 */
public class MultiRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<Visitable> mData = new ArrayList<>();
    protected TypeFactory mTypeFactory = new ItemTypeFactory();

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type(mTypeFactory);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return mTypeFactory.createViewHolder(viewType, itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        beforeBindViewHolder(holder, position);
        holder.bindViewData(mData.get(position));
    }

    /**
     * Called before each bind; subclasses mark special positions here.
     */
    public void beforeBindViewHolder(BaseViewHolder viewHolder, int position) {
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
