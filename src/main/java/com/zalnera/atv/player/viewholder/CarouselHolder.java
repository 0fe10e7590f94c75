/*
 * Holds ready references to the child views of a carousel category item, so binding code skips
 * repeated lookups.
 */
package com.zalnera.atv.player.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.player.view.widget.CarouseIteamCategoryView;

public class CarouselHolder extends BaseHolder {
    public TextView titleTv, selectBackTv;
    public View viewSelectIcon;
    public CarouseIteamCategoryView viewRoot;

    /**
     * Child views are fetched once from the item view at construction and stay fixed for the
     * holder's lifetime.
     */
    public CarouselHolder(CarouseIteamCategoryView itemView) {
        super(itemView);
        titleTv = itemView.getTitleTv();
        viewRoot = itemView;
        viewSelectIcon = itemView.getViewSelectIcon();
        selectBackTv = itemView.getSelectBackTv();
    }
}
