package com.zalnera.atv.search.full.multitype.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * View holder of the multi-type search lists: keeps the item view, finds child views once and
 * binds one bean of type T.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public abstract void bindViewData(T data);
}
