/*
 * Binds one product to a goods card that has an extra description line. After the constructor
 * finds the views, onBindData turns the price into a main figure plus a 张 or 元 suffix and centres
 * a struck-through original price with spaces. It then sets name and validity, and shows the
 * description only for id types accepted by StartGoodsPayUtils.isShowDescription. Set the id type
 * before binding for it to take effect, since both the description choice and the exposure event
 * read it. recycle clears the five text views it owns.
 */
package com.ixraren.tvsports.goods.holder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.goods.model.ProductDisplayBean;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.widget.ShimmerView;

public class GoodsTwoHolder extends GoodsBaseHolder {

    private TextView mGoodsPrice;
    private TextView mGoodsPriceSuffix1;
    private TextView mGoodsPriceSuffix2;
    // 原价
    private TextView mGoodsOriginPrice;
    private TextView mGoodsName;
    // 有效期
    private TextView mGoodsValidity;
    // 描述信息
    private TextView mGoodsDescription;

    private ShimmerView mShimmerView;

    public GoodsTwoHolder(View itemView) {
        super(itemView);
        // Fills the focus border field inherited from the base holder.
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        mGoodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
        mGoodsPriceSuffix1 = (TextView) itemView.findViewById(R.id.goods_price_suffix1);
        mGoodsPriceSuffix2 = (TextView) itemView.findViewById(R.id.goods_price_suffix2);
        mGoodsOriginPrice = (TextView) itemView.findViewById(R.id.goods_origin_price);
        // 设置原价删除线
        mGoodsOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mGoodsOriginPrice.getPaint().setAntiAlias(true);
        mGoodsName = (TextView) itemView.findViewById(R.id.goods_name);
        mGoodsValidity = (TextView) itemView.findViewById(R.id.goods_validity);
        mGoodsDescription = (TextView) itemView.findViewById(R.id.goods_description);
    }

    @Override
    public void setIdType(String idType) {
        mIdType = idType;
    }

    @Override
    public void recycle() {
        recycleTextView(mGoodsPrice);
        recycleTextView(mGoodsOriginPrice);
        recycleTextView(mGoodsName);
        recycleTextView(mGoodsValidity);
        recycleTextView(mGoodsDescription);
    }

    @Override
    public void onBindData(ProductDisplayBean.Product itemData, int position) {
        if(itemData != null){
            String name = itemData.getName();
            String price = itemData.getPrice();
            // 判断是否为观赛券
            if(name!=null && name.contains("观赛券")){
                // 值存在 张
                int i = price == null ? -1 : price.indexOf("张");
                if(i > 0){
                    price = price.substring(0, i);
                }
                mGoodsPrice.setText(price);
                mGoodsOriginPrice.setVisibility(View.GONE);
                mGoodsPriceSuffix1.setText("张");
                mGoodsPriceSuffix2.setVisibility(View.GONE);
            }else {
                // 判断是否有"起"   "499元" / "1599元起"
                if(price != null){
                    // "1599起" shows "1599" with the 起 suffix visible; without 起 the whole text
                    // shows and the suffix is hidden.
                    int i = price.indexOf("起");
                    if(i >= 0){
                        mGoodsPrice.setText(price.substring(0, i));
                        mGoodsPriceSuffix2.setVisibility(View.VISIBLE);
                    }else {
                        mGoodsPrice.setText(price);
                        mGoodsPriceSuffix2.setVisibility(View.GONE);
                    }
                }else {
                    // With no price the figure is cleared, but 元 is still set below.
                    mGoodsPrice.setText(null);
                    mGoodsPriceSuffix2.setVisibility(View.GONE);
                }
                mGoodsPriceSuffix1.setText("元");

                String oldString = itemData.getOriginPrice();
                // 原价
                if(TextUtils.isEmpty(oldString)){
                    mGoodsOriginPrice.setVisibility(View.GONE);
                }else {
                    int index = -1;
                    // Appends 元 after the figure and keeps 起 at the end, e.g. "99起" becomes
                    // "原价99元起".
                    if((index = oldString.indexOf("起"))>=0){
                        //存在起
                        oldString = "原价" + oldString.substring(0, index) + "元起";
                    }else {
                        oldString = "原价" + oldString + "元";
                    }
                    String newString = "            ";
                    // Centring: "原价99元起" is 7 characters, so (14 - 7) / 2 = 3 spaces go on both
                    // sides; the offset must fall in 0..12 for the substring of the 12-space
                    // string.
                    int offset = (14 - oldString.length()) / 2;
                    String offsetString = newString.substring(0, offset);
                    // 添加空格，使原价居中
                    newString = offsetString+oldString+offsetString;
                    mGoodsOriginPrice.setVisibility(View.VISIBLE);
                    mGoodsOriginPrice.setText(newString);
                }
            }
            // 设置商品名称
            mGoodsName.setText(itemData.getName());
            // 设置有效期
            if(!TextUtils.isEmpty(itemData.getValidDate())){
                // Only a non-empty date overwrites the view, so an empty one keeps whatever text
                // the view holds.
                mGoodsValidity.setText("有效期："+itemData.getValidDate());
            }

            // Single-team and total-team package types only; an empty description leaves the view
            // as it is.
            if(StartGoodsPayUtils.isShowDescription(mIdType)){
                // 单队套餐和总决赛套餐显示description
                if(!TextUtils.isEmpty(itemData.getDescription())){
                    mGoodsDescription.setText(itemData.getDescription());
                }
            }
            // The bound product rides on the item view and can be read back with getTag.
            itemView.setTag(itemData);

            // Uses "recommend_goods" as the id type when none is set.
            SaUtils.sendGoodsPayExposure(itemView.getContext(),
                    TextUtils.isEmpty(mIdType)?"recommend_goods":mIdType,
                    itemData.getPackageId(),
                    itemData.getProductId(),
                    itemData.getType());
        }
    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

}
