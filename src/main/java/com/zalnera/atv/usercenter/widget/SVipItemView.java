/*
 * Compound view that inflates the SVIP item layout and caches its date, price, per-day price,
 * original price and corner image views once in the constructor. setOneText fills the four text
 * views, skipping any argument that is null or empty so the text already in place stays.
 */
package com.zalnera.atv.usercenter.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.usercenter.ResourceIds;

public class SVipItemView extends RelativeLayout {


    private TextView dateText, priceText, priceDayText, originPriceText;
    private ImageView cornerImage;

    public SVipItemView(Context context) {
        this(context, null);
    }

    public SVipItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVipItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.view_svip_item, this, true);
        dateText = (TextView) findViewById(ResourceIds.ViewIds.tv_date);
        priceText = (TextView) findViewById(ResourceIds.ViewIds.tv_price);
        priceDayText = (TextView) findViewById(ResourceIds.ViewIds.tv_priceDay);
        originPriceText = (TextView) findViewById(ResourceIds.ViewIds.tv_originPrice);
        cornerImage = (ImageView) findViewById(ResourceIds.ViewIds.iv_corner);

    }

    /**
     * Null or empty arguments leave that view's current text, so a field cannot be cleared through
     * this method; for example ("a", "", "b", "c") updates three views and keeps the old price.
     */
    public void setOneText(String date, String price, String priceDay, String originPrice) {
        if (!TextUtils.isEmpty(date))
            dateText.setText(date);
        if (!TextUtils.isEmpty(price))
            priceText.setText(price);
        if (!TextUtils.isEmpty(priceDay))
            priceDayText.setText(priceDay);
        if (!TextUtils.isEmpty(originPrice))
            originPriceText.setText(originPrice);

    }

}
