/*
 * Binds a list of goods to focusable rows. Each row shows the name, the current price and a
 * struck-through original price, over a background that cycles through six images by position.
 * Which price pair is shown depends on each item's monthly flag and on the signed flag set through
 * setIsSigned. A click on a row looks up the item at the holder's current position and passes its
 * goods number and monthly flag to the registered listener.
 */
package com.zalnera.atv.usercenter.page.svip.third;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.R;
import com.zalnera.atv.usercenter.page.svip.NewGoodsData;

import java.util.List;

/**
 * @description SVIP三期，Adapter
 */
class AdapterGoodsList extends RecyclerView.Adapter<AdapterGoodsList.Holder> {

    /**
     * Held as given rather than copied, and getItemCount and clicks read it live, so any change to
     * the list needs an adapter notification before it shows.
     */
    private List<NewGoodsData> mList;
    private OnClickListener onClickListener;
    private boolean mIsSigned;

    AdapterGoodsList(List<NewGoodsData> list) {
        this.mList = list;
    }

    /**
     * Only rows bound after this call see the new flag; rows already on screen keep their prices
     * until they are rebound.
     */
    void setIsSigned(boolean signed) {
        mIsSigned = signed;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usercenter_item_svip_third,
                parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setData(holder, position);
    }

    private void setData(Holder holder, int position) {
        NewGoodsData newGoodsData = mList.get(position);
        holder.title.setText(newGoodsData.getGoodsName());

        float originPrice, price;
        originPrice = newGoodsData.getOriginPrice();
        price = newGoodsData.getPrice();

        // For a monthly item when the user is not signed, first-period prices replace the regular
        // ones, and each falls back on its own when its first value is 0. For example, price 30
        // with first price 15 shows 15, while first price 0 shows 30.
        if (newGoodsData.isMonthlyRate() && !mIsSigned) {
            price = newGoodsData.getFirstPrice() == 0 ?
                    newGoodsData.getPrice() : newGoodsData.getFirstPrice();
            originPrice = newGoodsData.getFirstOriginPrice() == 0 ?
                    newGoodsData.getOriginPrice() : newGoodsData.getFirstOriginPrice();
        }

        holder.price.setText(PriceUtils.formatPrice(price));
        holder.originPrice.setText(" 原价" + PriceUtils.formatPrice(originPrice) + "元 ");

        // Position 0 takes image 06 and positions 1 to 5 take 01 to 05, repeating every six rows,
        // so position 7 gives 7 % 6 = 1 and image 01; default is not reached for non-negative
        // positions.
        switch (position % 6) {
            case 0:
                holder.imgBg.setImageResource(R.drawable.svip_item_third_bg_06);
                break;
            case 1:
                holder.imgBg.setImageResource(R.drawable.svip_item_third_bg_01);
                break;
            case 2:
                holder.imgBg.setImageResource(R.drawable.svip_item_third_bg_02);
                break;
            case 3:
                holder.imgBg.setImageResource(R.drawable.svip_item_third_bg_03);
                break;
            case 4:
                holder.imgBg.setImageResource(R.drawable.svip_item_third_bg_04);
                break;
            case 5:
                holder.imgBg.setImageResource(R.drawable.svip_item_third_bg_05);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {

        RelativeLayout parent;
        ImageView imgBg, imgBorder;
        TextView title, originPrice, price;

        Holder(View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            originPrice = itemView.findViewById(R.id.tv_origin_price);
            // ORs in the strike-through flag so the paint's other flags stay set.
            originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            imgBg = itemView.findViewById(R.id.img_bg);
            imgBorder = itemView.findViewById(R.id.img_border);
            parent = itemView.findViewById(R.id.layout_content);

            // The border image is visible only while the content layout holds focus.
            parent.setOnFocusChangeListener((v, hasFocus) -> {
                if (v != null) {
                    if (hasFocus) {
                        imgBorder.setVisibility(View.VISIBLE);
                    } else {
                        imgBorder.setVisibility(View.GONE);
                    }
                }
            });

            // The listener is read at click time, so one set after the rows were bound still
            // applies.
            parent.setOnClickListener(v -> {
                if (onClickListener != null) {
                    int position = getAdapterPosition();
                    // The holder has no position when its item was removed or a layout is pending;
                    // the click is then ignored instead of indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    NewGoodsData newGoodsData = mList.get(position);
                    onClickListener.onItemClick(newGoodsData.getGoodsNo(), newGoodsData.isMonthlyRate());
                }
            });
        }
    }

    interface OnClickListener {

        void onItemClick(String id, boolean isMonthly);

    }

}
