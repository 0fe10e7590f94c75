/*
 * Abstract item presenter: onCreateViewHolder makes a view holder, onBindViewHolder fills it from
 * an item, and onUnbindViewHolder releases it. The attach and detach hooks do nothing by default,
 * and the payload bind falls back to the full bind. Facets of the presenter live in a map keyed by
 * class, while the base ViewHolder always returns none.
 */
package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates views for items and binds items to them; the adapter side of the leanback widgets.
 */
public abstract class Presenter implements FacetProvider {

    public static class ViewHolder implements FacetProvider {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        @Override
        public Object getFacet(Class<?> facetClass) {
            return null;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public void onBindViewHolder(ViewHolder viewHolder, Object item, List<Object> payloads) {
        onBindViewHolder(viewHolder, item);
    }

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    public void onViewAttachedToWindow(ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(ViewHolder holder) {
    }

    public void setOnClickListener(ViewHolder holder, View.OnClickListener listener) {
        holder.view.setOnClickListener(listener);
    }

    /**
     * Created on the first setFacet; until then getFacet returns null for every class.
     */
    private Map<Class, Object> mFacets;

    @Override
    public Object getFacet(Class<?> facetClass) {
        return mFacets == null ? null : mFacets.get(facetClass);
    }

    public final void setFacet(Class<?> facetClass, Object facetImpl) {
        if (mFacets == null) {
            mFacets = new HashMap<>();
        }
        // A second facet for the same class replaces the first.
        mFacets.put(facetClass, facetImpl);
    }
}
