/*
 * Puts a list of fixed header views in front of another adapter's items. Positions below the
 * header count are headers, and later positions are shifted down by that count and handed to the
 * inner adapter. Header view types count up from Integer.MIN_VALUE, so the inner adapter's own
 * view types must stay outside that range.
 */
package com.zalnera.atv.sports.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added header views above the items of the wrapped adapter.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter innerAdapter;
    /**
     * Headers show in the order they were added; each View becomes the item view of a holder as
     * is, so one View can appear only once.
     */
    private final List<View> headerViews = new ArrayList<>();

    public HeaderWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        // A full refresh, since adding a header shifts every inner position by one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Header i gets type MIN_VALUE + i, e.g. the second header gets MIN_VALUE + 1, which
            // onCreateViewHolder maps back to headerViews.get(1).
            return TYPE_HEADER + position;
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding; item positions are translated, e.g. with two headers
        // position 5 binds inner item 3.
        if (position >= headerViews.size()) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount();
    }
}
