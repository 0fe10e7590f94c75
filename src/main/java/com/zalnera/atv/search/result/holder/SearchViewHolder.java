/*
 * Base holder that keeps its root view and caches child lookups by id; subclasses find their views
 * in the constructor and fill them in bind.
 */
package com.zalnera.atv.search.result.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class SearchViewHolder<T> extends RecyclerView.ViewHolder {
    public View rootView;

    SparseArray<View> viewCache; // 存储 view 的地方

    public SearchViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        viewCache = new SparseArray<>();
    }

    /**
     * An id that is not found stores null, so the next call searches again.
     */
    public View findViewCached(int id){
        View cv = viewCache.get(id);
        if(cv==null){
            cv = this.rootView.findViewById(id);
            viewCache.put(id,cv);
        }
        return cv;
    }

    public abstract void bind(T element);
}
