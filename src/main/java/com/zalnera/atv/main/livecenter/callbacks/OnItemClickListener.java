package com.zalnera.atv.main.livecenter.callbacks;

import android.view.View;

/**
 * Callback for clicks on a list item, giving the view and its data index.
 */
public interface OnItemClickListener {

    /**
     * item 点击回调
     * @param item 被点击的item
     * @param position item对应的数据索引
     */
    void onItemClick(View item, int position);

}
