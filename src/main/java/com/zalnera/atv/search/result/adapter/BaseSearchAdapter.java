/*
 * Binds a list of search items to a RecyclerView, using each item's layout resource id as its view
 * type. getItemViewType asks the item, and the item asks the shared SearchItemTypeResolver.
 * onCreateViewHolder inflates that id as a layout, scales it, and passes it back to the resolver
 * to get a holder. onBindViewHolder runs the bindItem hook and then the holder's bind.
 */
package com.zalnera.atv.search.result.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.base.BaseRecyclerAdapter2;
import com.zalnera.atv.search.result.factory.SearchItemTypeFactory;
import com.zalnera.atv.search.result.factory.SearchItemTypeResolver;
import com.zalnera.atv.search.result.holder.SearchViewHolder;
import com.zalnera.atv.search.result.item.BaseSearchItem;

import java.util.List;

public class BaseSearchAdapter extends BaseRecyclerAdapter2<SearchViewHolder> {
    List<BaseSearchItem> items;
    SearchItemTypeResolver typeFactory = new SearchItemTypeFactory();
    /**
     * The subclass hook runs first, then the holder fills its views from the item at the same
     * position.
     */
    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        bindItem(holder,position);
        holder.bind(items.get(position));
    }

    /**
     * Empty hook; subclasses override it to do per-position work such as focus bookkeeping.
     */
    public void bindItem(SearchViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any items are set.
        return items!=null ? items.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType(typeFactory);
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id, so it is inflated directly; attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType,parent,false);
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(view);
        return typeFactory.createViewHolder(viewType,view);
    }


}
