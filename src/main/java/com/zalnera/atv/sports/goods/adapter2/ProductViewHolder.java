/*
 * Binds one ProductDisplayBean.Product into a list item that holds two copies of its name, price
 * and unit, one for the selected look and one for the unselected, and the focus handler switches
 * which copy shows. Each bind reports a package purchase statistic, fills the description only for
 * team packages, and picks one of two price renderers. Items whose name contains the ticket word
 * get a plain count with the ticket unit; the others get formatted yuan prices, plus a
 * struck-through original price and a discount badge when the two prices differ. fromWhere and
 * goodsType are read during binding, so setting them affects only later binds.
 */
package com.zalnera.atv.sports.goods.adapter2;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.goods.model.ProductDisplayBean;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

public class ProductViewHolder extends ItemViewHolder<ProductDisplayBean.Product> {
    private TextView priceUnselectText;
    private TextView nameUnselectText;
    private TextView priceSelectText;
    private TextView originPriceText;
    private TextView nameSelectText;
    private TextView descriptionText;
    private TextView discountText;

    private TextView priceUnitUnselectText;
    private TextView priceUnitSelectText;

    private ImageView discountImage;
    private String fromWhere;

    private String goodsType;

    public ProductViewHolder(View itemView) {
        super(itemView);
        priceUnselectText = itemView.findViewById(ViewIdConstants.tv_price_unselect);
        nameUnselectText = itemView.findViewById(ViewIdConstants.tv_name_unselect);
        priceSelectText = itemView.findViewById(ViewIdConstants.tv_price_select);
        originPriceText = itemView.findViewById(ViewIdConstants.tv_origin_price);
        // 原价样式需要改为中划线样式
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        nameSelectText = itemView.findViewById(ViewIdConstants.tv_name_select);
        descriptionText = itemView.findViewById(ViewIdConstants.tv_description);
        discountText = itemView.findViewById(ViewIdConstants.tv_discount);

        priceUnitUnselectText = itemView.findViewById(ViewIdConstants.tv_price_unit_unselect);
        priceUnitSelectText = itemView.findViewById(ViewIdConstants.tv_price_unit_select);

        discountImage = itemView.findViewById(ViewIdConstants.img_discount);
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    public void bindItem(ProductDisplayBean.Product item, int position) {
        if (item == null) return;
        // The item view carries the bound product as its tag, replacing the previous product when
        // the holder is reused.
        itemView.setTag(item);

        // This runs on every bind, so a product that is bound again is reported again; an empty or
        // null goodsType is reported as TYPE_RECOMMEND_PACKAGE.
        StatisticsReporter.reportPackagePurchase(itemView.getContext(),
                fromWhere, TextUtils.isEmpty(goodsType) ? GoodsPayLauncher.TYPE_RECOMMEND_PACKAGE
                        : goodsType, item.getPackageId(),
                item.getProductId(), item.getType());

        String itemName = item.getName();
        nameSelectText.setText(itemName);
        nameUnselectText.setText(itemName);

        // The else branch hides the description so a reused view does not keep text from an
        // earlier team package.
        if (GoodsPayLauncher.isTeamPackage(goodsType) && !TextUtils.isEmpty(item.getDescription())) {
            descriptionText.setText(item.getDescription());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        //观赛券特殊处理
        if (itemName != null && itemName.contains("观赛券")) {
            showTicketPrice(item);
        } else {
            showPrice(item);
        }
    }

    private void showTicketPrice(ProductDisplayBean.Product item) {
        // Strips both unit characters, so a price of "3张起" shows as "3" next to the ticket unit;
        // the original price and both discount views are hidden.
        String priceNumber = item.getPrice().replace("张", "").replace("起", "");
        priceSelectText.setText(priceNumber);
        priceUnselectText.setText(priceNumber);

        originPriceText.setVisibility(View.GONE);

        priceUnitUnselectText.setText("张");
        priceUnitSelectText.setText("张");
        originPriceText.setVisibility(View.GONE);
        discountImage.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
    }

    private void showPrice(ProductDisplayBean.Product item) {
        String endPrice = item.getPrice();
        String oriPrice = item.getOriginPrice();
        // Both prices drop their "起" and "元" characters before PriceUtils.formatPrice; for example
        // "19.9元起" and "30元起" are passed on as "19.9" and "30".
        String priceNumber = PriceUtils.formatPrice(endPrice.replace("起", "").replace("元", ""));//最终价格
        String oriPriceNumber = PriceUtils.formatPrice(oriPrice.replace("起", "").replace("元", ""));//原价
        priceSelectText.setText(priceNumber);
        priceUnselectText.setText(priceNumber);

        // Only the final price decides the "起" suffix; the original price text gets the same
        // suffix even if its own string lacked it.
        if (endPrice.contains("起")) {
            priceUnitUnselectText.setText("元起");
            priceUnitSelectText.setText("元起");
            originPriceText.setText(" (原价" + oriPriceNumber + "元起) ");
        } else {
            priceUnitUnselectText.setText("元");
            priceUnitSelectText.setText("元");
            originPriceText.setText(" (原价" + oriPriceNumber + "元) ");
        }

        // Equality is checked on the formatted strings, so two prices that format the same hide
        // the original price and both discount views.
        if (TextUtils.equals(priceNumber, oriPriceNumber)) {
            originPriceText.setVisibility(View.GONE);
            discountImage.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        } else {
            originPriceText.setVisibility(View.VISIBLE);
            discountImage.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
            try {
                // Float.valueOf throws on text that is not a number. In that case the badge image
                // and the discount text are hidden instead of showing a discount.
                String discountString = PriceUtils.formatRatio(Float.valueOf(oriPriceNumber), Float.valueOf(priceNumber));
                discountText.setText(discountString + "折");
            } catch (Exception e) {
                discountImage.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocused) {
        // The listener is told about the change before the layouts swap, with the holder's adapter
        // position and the base class's focusView.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onItemFocusChange(itemView, focusView, hasFocused, getAdapterPosition(), false);
        }

        // Focus shows the selected layouts and the selected image and hides the unselected ones;
        // losing focus does the reverse, so the item shows either its selected or its unselected
        // copy.
        if (hasFocused) {
            itemView.findViewById(ViewIdConstants.layout_unselected_left).setVisibility(View.GONE);
            itemView.findViewById(ViewIdConstants.tv_name_unselect).setVisibility(View.GONE);
            itemView.findViewById(ViewIdConstants.layout_selected_left).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIdConstants.layout_selected_right).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIdConstants.img_selected).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(ViewIdConstants.layout_unselected_left).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIdConstants.tv_name_unselect).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIdConstants.layout_selected_left).setVisibility(View.GONE);
            itemView.findViewById(ViewIdConstants.layout_selected_right).setVisibility(View.GONE);
            itemView.findViewById(ViewIdConstants.img_selected).setVisibility(View.GONE);
        }
    }
}
