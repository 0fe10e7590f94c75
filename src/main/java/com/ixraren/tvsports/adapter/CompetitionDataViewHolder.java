/*
 * Base holder that stores the bound item for subclasses. Its focus and content views default to
 * null, and on the touch-sports channel the row cannot take focus.
 */
package com.ixraren.tvsports.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.tvsports.common.utils.ChannelUtil;
import com.ixraren.tvsports.widget.ShimmerView;

public abstract class CompetitionDataViewHolder<T> extends RecyclerView.ViewHolder {
    public ShimmerView mShimmerView;
    protected T mData;

    public CompetitionDataViewHolder(View itemView) {
        super(itemView);
        if (ChannelUtil.getChannelIsTouchSports()) {//触摸赛事
            itemView.setFocusable(false);
        }
    }

    public void setData(T data, int position) {
        this.mData = data;
    }

    public View getFocusView() {
        return null;
    }

    public View getContentView() {
        return null;
    }
}
