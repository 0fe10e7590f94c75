/*
 * Holder for one keyword row: it shows the keyword and animates its RecommendItemFrameLayout root
 * when focus enters or leaves.
 */
package com.zalnera.atv.search.result.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.search.full.view.keyboard.RecommendItemFrameLayout;
import com.zalnera.atv.search.result.item.HistoryKeyItem;

public class HistoryKeyViewHolder extends  SearchViewHolder<HistoryKeyItem>{

    public TextView keyView;

    public HistoryKeyViewHolder(View itemView) {
        super(itemView);
        keyView = (TextView) findViewCached(SearchViewIds.key);
        FrameLayout contentView = (FrameLayout) findViewCached(SearchViewIds.key_content);
    }

    @Override
    public void bind(final HistoryKeyItem elem) {
        keyView.setText(elem.keyword);

        // The listener is replaced on each bind, so a recycled view animates with its current
        // keyword; the cast needs the root to be a RecommendItemFrameLayout.
        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((RecommendItemFrameLayout) rootView).animateFocus(v, hasFocus, elem.keyword);
            }
        });
    }

}
