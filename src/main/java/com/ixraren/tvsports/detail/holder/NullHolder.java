/*
 * Empty row holder that binds no data, has nothing to recycle, and opts out of focus monitoring,
 * as IntervalHolder does.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;

public class NullHolder extends BaseRecyclerViewHolder {

    public NullHolder(View itemView) {
        super(itemView);
        setFocusMonitor(false); //取消焦点监听
    }

    @Override
    public void onBindData(Object o, int position) {

    }

    @Override
    public void recycle() {

    }
}
