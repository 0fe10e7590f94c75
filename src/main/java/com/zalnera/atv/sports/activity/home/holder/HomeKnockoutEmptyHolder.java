/*
 * Placeholder card for a knockout bracket row that has no data: it binds only a shimmer view and a
 * focus border, and draws nothing from its item.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.view.View;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.schedule.KnockoutItem;
import com.zalnera.atv.sports.widget.ShimmerView;

import java.util.List;

public class HomeKnockoutEmptyHolder extends ItemViewHolder<List<KnockoutItem>> {


    @BindView(ViewIdConstants.item_shimmer)
    ShimmerView shimmerView;
    public HomeKnockoutEmptyHolder(View itemView) {
        super(itemView);
        // The focus border is looked up directly rather than through an annotation, and
        // getFocusView returns it. It is null if the layout has no such id.
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public View getFocusView() {
        return focusView;
    }

    @Override
    public void bindItem(List<KnockoutItem> data, int position) {

    }

    @Override
    public void onRecycled() {

    }
}
