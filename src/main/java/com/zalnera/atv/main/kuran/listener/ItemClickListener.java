/*
 * Callback through which a clicked view reports itself and its data.
 */
package com.zalnera.atv.main.kuran.listener;

import android.view.View;

public interface ItemClickListener {

    /**
     * view 的点击事件监听回调
     */
    void onItemClick(View view, Object data);
}
