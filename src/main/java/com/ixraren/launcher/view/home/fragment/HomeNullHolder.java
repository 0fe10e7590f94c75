/*
 * A spacer row that shows no content and only sets its own height. When its bound array is empty,
 * it becomes full width, 0 high at position 1 and heightOf(48) anywhere else.
 */
package com.ixraren.launcher.view.home.fragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.utils.DisplayUtil;

public class HomeNullHolder extends BaseRecyclerViewHolder<SparseArray<HomeItemCms>> {
    public HomeNullHolder(View view) {
        super(view);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void refreshView(int position) {
        SparseArray<HomeItemCms> itemSparseArray = getData();
        // A non-empty array leaves the existing layout params as they are.
        if (itemSparseArray.size() == 0) {
            setItemMargin(position);
        }
    }

    @Override
    protected void setIsTwice() {

    }

    void setItemMargin(int position) {
        int height = position == 1 ? 0 : 48;
        // -1 is MATCH_PARENT; for example, position 3 gets heightOf(48).
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, DisplayUtil.heightOf(height));
        itemView.setLayoutParams(params);
    }

    @Override
    public void recycle() {

    }
}
