/*
 * Adapts a list of products to focusable recycler items, stamping each bound row with the
 * adapter's current title and subtitle text.
 */
package com.zalnera.atv.sports.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.goods.adapter2.ProductViewHolder;
import com.zalnera.atv.sports.goods.model.ProductDisplayBean;

public class ProductAdapter2 extends BaseRecyclerAdapter<ProductDisplayBean.Product, ProductViewHolder> {
    /**
     * Read only during binding, so a new value reaches rows bound after it is set, not rows
     * already shown until they are rebound.
     */
    private String titleText;
    private String subtitleText;

    public ProductAdapter2(Context context, OnItemEventListener onItemEventListener) {
        super(context, onItemEventListener);
        setAutoFocusEnabled(true);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    @Override
    public void onBindItem(ProductViewHolder viewHolder, final int position) {
        // Base binding runs first, then both texts go to the holder; either may be null if its
        // setter was never called.
        super.onBindItem(viewHolder, position);
        viewHolder.setGoodsType(titleText);
        viewHolder.setFromWhere(subtitleText);

    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new ProductViewHolder(inflater.inflate(LayoutRes2.item_list_goods_new, parent, false));
    }
}
