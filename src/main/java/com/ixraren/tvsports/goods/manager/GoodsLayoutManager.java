package com.ixraren.tvsports.goods.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of GoodsPayActivity's goods list: one product per row, top to bottom (the sports
 * twin sizes the same list by product count, one row height per product).
 */
public class GoodsLayoutManager extends LinearLayoutManager {

    public GoodsLayoutManager(Context context) {
        super(context);
    }
}
