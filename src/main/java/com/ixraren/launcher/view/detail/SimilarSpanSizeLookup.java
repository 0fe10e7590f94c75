/*
 * Sizes grid cells by item type: title items span the full row, clip items a third of it, and all
 * other items one span.
 */
package com.ixraren.launcher.view.detail;

import android.support.v7.widget.GridLayoutManager;

public class SimilarSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    GridLayoutManager layoutManager;
    SimilarViewAdapter adapter;

    public SimilarSpanSizeLookup(GridLayoutManager layoutManager, SimilarViewAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.getItem(position).type == SimilarViewAdapter.TYPE_TITLE) {
            return layoutManager.getSpanCount();
        } else if (adapter.getItem(position).type == SimilarViewAdapter.TYPE_CLIP) {
            // Integer division: with 6 spans a clip takes 2, so three clips fit in a row.
            return layoutManager.getSpanCount() / 3;
        } else {
            return 1;
        }
    }
}
