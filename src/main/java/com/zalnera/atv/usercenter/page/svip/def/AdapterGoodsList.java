/*
 * Binds membership goods items to focusable rows that swap between a plain layout and a
 * highlighted layout as focus moves. setData picks the price to show: the discounted price, or the
 * first-period price for a monthly-rate item when the user has not signed up. It also shows a
 * discount badge when that price differs from the regular price. When a row gains focus, the
 * registered listener gets the item's number, name, formatted price and monthly flag. setSigned
 * and registerOnItemSelected change how rows bind and report, so they should be called before
 * binding.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.R;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import java.util.List;

//默认购买商品列表适配器
public class AdapterGoodsList extends RecyclerView.Adapter<AdapterGoodsList.Holder> {

    //商品数据
    private List<NewGoodsData> mList;
    //是否已经签约
    private boolean isSigned;
    //焦点选中回调
    private OnItemSelect mOnItemSelected;

    class Holder extends RecyclerView.ViewHolder {

        //无焦点时的价格
        TextView priceUnSelect;
        //无焦点时的名称
        TextView nameUnSelect;
        //有焦点时的价格
        TextView priceSelect;
        //原价
        TextView originPrice;
        //有焦点时的名称
        TextView nameSelect;
        //商品描述
        TextView description;
        //折扣比例
        TextView discount;

        //折扣背景图
        ImageView imgDiscount;

        Holder(View itemView) {
            super(itemView);
            // The root view goes through the shared SizeUtil scaling before its children are
            // looked up.
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);

            priceUnSelect = itemView.findViewById(R.id.tv_price_unselect);
            nameUnSelect = itemView.findViewById(R.id.tv_name_unselect);
            priceSelect = itemView.findViewById(R.id.tv_price_select);
            originPrice = itemView.findViewById(R.id.tv_origin_price);
            // The strike-through flag is ORed in so the paint keeps its existing flags.
            originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            nameSelect = itemView.findViewById(R.id.tv_name_select);
            description = itemView.findViewById(R.id.tv_description);
            discount = itemView.findViewById(R.id.tv_discount);
            imgDiscount = itemView.findViewById(R.id.img_discount);

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (null == v) {
                    return;
                }
                // A holder that is not bound reports -1, so this bounds check stops an
                // out-of-range list read.
                int position = getAdapterPosition();
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                NewGoodsData goodsData = mList.get(position);
                if (hasFocus) {
                    v.findViewById(R.id.layout_unselected_left).setVisibility(View.GONE);
                    v.findViewById(R.id.tv_name_unselect).setVisibility(View.GONE);
                    v.findViewById(R.id.layout_selected_left).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.layout_selected_right).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.img_selected).setVisibility(View.VISIBLE);
                    // This hides the struck-through price when the regular and discounted prices
                    // are equal, so focus does not show a duplicate price.
                    if (goodsData.getOriginPrice() == goodsData.getPrice()) {
                        originPrice.setVisibility(View.GONE);
                    }
                } else {
                    v.findViewById(R.id.layout_unselected_left).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.tv_name_unselect).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.layout_selected_left).setVisibility(View.GONE);
                    v.findViewById(R.id.layout_selected_right).setVisibility(View.GONE);
                    v.findViewById(R.id.img_selected).setVisibility(View.GONE);
                }

                // Only a focus gain is reported, and only if a listener is registered.
                if (hasFocus && null != mOnItemSelected) {
                    float originPrice = goodsData.getPrice();
                    float monthOriginPrice = goodsData.getFirstPrice();
                    // For example, a monthly item with price 25 and first price 15, for an
                    // unsigned user, reports 15, while a signed user gets 25. A first price of 0
                    // also falls back to 25.
                    if (goodsData.isMonthlyRate() && !isSigned && monthOriginPrice != 0) {
                        originPrice = monthOriginPrice;
                    }
                    mOnItemSelected.onItemSelect(goodsData.getGoodsNo(), goodsData.getGoodsName(), PriceUtils.formatPrice(originPrice), goodsData.isMonthlyRate());
                }
            });
        }
    }

    AdapterGoodsList(List<NewGoodsData> list) {
        mList = list;
        // Stable ids are turned on, and getItemId returns the position as each row's id.
        setHasStableIds(true);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.usercenter_item_svip_buy, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setData(holder, mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Changes the price setData chooses for monthly-rate items. Rows already bound keep their text
     * until they are bound again.
     */
    void setSigned(boolean signed) {
        isSigned = signed;
    }

    void registerOnItemSelected(OnItemSelect onItemSelected) {
        mOnItemSelected = onItemSelected;
    }

    private void setData(Holder holder, NewGoodsData goodsData) {
        String goodsName = goodsData.getGoodsName();
        holder.nameSelect.setText(goodsName);
        holder.nameUnSelect.setText(goodsName);
        holder.description.setText(goodsData.getDescription());
        float originPrice = goodsData.getOriginPrice();
        float showPrice = goodsData.getPrice();
        // An unsigned user is shown the first-period price pair. Each value falls back to the
        // normal price when its first-period value is 0.
        if (goodsData.isMonthlyRate() && !isSigned) {
            float monthOriginPrice = goodsData.getFirstPrice();
            originPrice = goodsData.getFirstOriginPrice();
            if (monthOriginPrice != 0) {
                showPrice = monthOriginPrice;
            }
            // For example, first price 15, first regular price 0 and regular price 30 give a shown
            // price of 15 against a struck-through price of 30.
            if (originPrice == 0) {
                originPrice = goodsData.getOriginPrice();
            }
        }
        holder.priceSelect.setText(PriceUtils.formatPrice(showPrice));
        holder.priceUnSelect.setText(PriceUtils.formatPrice(showPrice));
        holder.originPrice.setText(" (原价" + PriceUtils.formatPrice(PriceUtils.formatPrice(originPrice)) + "元) ");

        // Equal prices, such as 30 against 30, hide both the discount text and its background
        // image.
        if (originPrice == showPrice) {
            holder.discount.setVisibility(View.GONE);
            holder.imgDiscount.setVisibility(View.GONE);
        } else {
            holder.discount.setVisibility(View.VISIBLE);
            holder.imgDiscount.setVisibility(View.VISIBLE);
            // The ratio comes from the struck-through price and the shown price, and the discount
            // unit is added after it.
            String discountPrice = PriceUtils.formatRatio(originPrice, showPrice);
            holder.discount.setText(discountPrice + "折");
        }
    }

    public interface OnItemSelect {
        void onItemSelect(String uuid, String name, String price, boolean isMonthRate);
    }
}
