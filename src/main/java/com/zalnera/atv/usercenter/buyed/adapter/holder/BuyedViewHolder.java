/*
 * Common base for purchase grid holders, so BuyedAdapter can bind any IBean through one abstract
 * bind call.
 */
package com.zalnera.atv.usercenter.buyed.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.common.bean.usercenter.buyed.IBean;

public abstract class BuyedViewHolder  extends RecyclerView.ViewHolder{

    public BuyedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(IBean bean, int position);
}
