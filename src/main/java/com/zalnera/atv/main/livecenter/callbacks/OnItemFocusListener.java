package com.zalnera.atv.main.livecenter.callbacks;

import android.view.View;

/**
 * Fires on both focus gain and focus loss, so check hasFocus before acting.
 */
public interface OnItemFocusListener {

    /**
     * item 焦点状态改变回调
     * @param item 当前被修改焦点的item
     * @param position 当前item对应的数据在数据列中的索引
     * @param hasFocus 是否获得焦点
     */
    void onItemFocusChange(View item, int position, boolean hasFocus);

}
