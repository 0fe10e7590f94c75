/*
 * Holds a row with no data: binding and recycling do nothing, and focus monitoring is turned off.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;

public class IntervalHolder extends BaseRecyclerViewHolder {
    public IntervalHolder(View itemView) {
        super(itemView);
        setFocusMonitor(false); //取消焦点监听
    }

    @Override
    public void onBindData(Object object, int position) {

    }

    @Override
    public void recycle() {

    }
}
