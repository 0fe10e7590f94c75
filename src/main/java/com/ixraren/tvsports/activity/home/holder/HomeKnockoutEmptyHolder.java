/*
 * Holder for the knockout block's no-result state: it binds no data and only exposes its focus
 * border and shimmer view, so callers of getFocusBorder and getShimmerView can drive its focus
 * effect.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.schedule.KnockoutItem;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

/**
 * 首页淘汰赛没结果
 */

public class HomeKnockoutEmptyHolder extends BaseRecyclerViewHolder<List<KnockoutItem>> {

    @BindView(R.id.item_shimmer)
    ShimmerView shimmerView;

    public HomeKnockoutEmptyHolder(View itemView) {
        super(itemView);

        // focus_border is looked up directly and stored in the inherited mFocusBorder field; only
        // the shimmer is bound by annotation.
        mFocusBorder = itemView.findViewById(R.id.focus_border);
    }

    @Override
    public void recycle() {

    }

    /**
     * Binding is a no-op, and the list passed in is ignored.
     */
    @Override
    public void onBindData(List<KnockoutItem> knockoutItems, int position) {

    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public ShimmerView getShimmerView() {
        return shimmerView;
    }

}
