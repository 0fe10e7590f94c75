/*
 * ViewHolder for category rows whose item view is a CarouseIteamCategoryView. It keeps that view
 * and its title TextView so an adapter can bind them without further lookups.
 */
package com.zalnera.atv.player.viewholder;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zalnera.atv.player.view.widget.CarouseIteamCategoryView;

/**
 * 分类条目的 ViewHolder
 */
public class CategoryViewHolder2 extends BaseViewHolder {

    public TextView titleTv;

    public CarouseIteamCategoryView categoryView;

    public CategoryViewHolder2(@NonNull CarouseIteamCategoryView itemView) {
        super(itemView);
        titleTv = itemView.getTitleTv();
        categoryView = itemView;
        itemView.getViewSelectIcon();
        itemView.getSelectBackTv();
    }
}
