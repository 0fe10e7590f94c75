/*
 * Base for goods row holders: keeps an id type that subclasses read while binding, and gives them
 * a helper to clear text when a row is recycled.
 */
package com.ixraren.tvsports.goods.holder;

import android.view.View;
import android.widget.TextView;

import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.goods.model.ProductDisplayBean;

public abstract class GoodsBaseHolder extends BaseRecyclerViewHolder<ProductDisplayBean.Product> {
    protected String mIdType;

    public GoodsBaseHolder(View itemView) {
        super(itemView);
    }

    public void setIdType(String idType) {
        mIdType = idType;
    }

    /**
     * Skips null views.
     */
    protected void recycleTextView(TextView textView){
        if(textView != null){
            textView.setText(null);
        }
    }
}
