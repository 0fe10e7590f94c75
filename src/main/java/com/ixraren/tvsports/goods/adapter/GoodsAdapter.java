/*
 * Lists ProductDisplayBean.Product items in a RecyclerView and picks one of two holder layouts
 * from the goods id type. The type stored by setGoodsType decides in onCreateViewHolder whether
 * new holders are GoodsTwoHolder or GoodsHolder, and onBindInvokingChild passes the same type to
 * each holder after the base binding.
 */
package com.ixraren.tvsports.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.goods.holder.GoodsBaseHolder;
import com.ixraren.tvsports.goods.holder.GoodsHolder;
import com.ixraren.tvsports.goods.holder.GoodsTwoHolder;
import com.ixraren.tvsports.goods.model.ProductDisplayBean;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;

public class GoodsAdapter extends BaseRecyclerAdapter<ProductDisplayBean.Product, GoodsBaseHolder> {

    private String mIdType;

    public GoodsAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
        setInitRequestFocus(true);
    }

    /**
     * Call this before holders are created, because holders that already exist keep the layout
     * chosen when they were made.
     */
    public void setGoodsType(String idType) {
        mIdType = idType;
    }

    @NonNull
    @Override
    public GoodsBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all holders created under one id type share the layout that
        // isShowDescription picks.
        return StartGoodsPayUtils.isShowDescription(mIdType) ?
                new GoodsTwoHolder(mLayoutInflater.inflate(R.layout.item_list_goods_two, parent, false)) :
                new GoodsHolder(mLayoutInflater.inflate(R.layout.item_list_goods, parent, false));
    }

    @Override
    public void onBindInvokingChild(GoodsBaseHolder holder, int position) {
        super.onBindInvokingChild(holder, position);
        holder.setIdType(mIdType);
    }
}
