/*
 * Shows goods as tiles with a title, current price and struck-through origin price, cycling
 * through six background images by position. bindItem applies the same first-installment
 * substitution as the buy cards whenever full-price mode is off. Clicking a tile sends the goods
 * number, name, monthly-rate flag and the price text shown on the tile to the ItemClickListener.
 * Focus only toggles a border image.
 */
package com.zalnera.atv.usercenter.pay.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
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
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.List;

public class SvipThirdAdapter extends RecyclerView.Adapter<SvipThirdAdapter.ThirdViewHolder> {

    private List<GoodsItem> items;

    public interface ItemClickListener {
        void onItemClick(String goodsNo, String goodsName, String price, boolean isMonthRate);
    }

    private ItemClickListener listener;

    private boolean fullPriceMode;

    public SvipThirdAdapter(List<GoodsItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because size() is read directly.
        return items.size();
    }

    private void bindItem(ThirdViewHolder holder, int position) {
        GoodsItem item = items.get(position);
        holder.title.setText(item.getName());

        float originPrice = item.getOriginPrice();
        float price = item.getPrice();
        // Monthly-rate goods outside full-price mode show first-installment values where those are
        // non-zero. A first price of 0 keeps the regular price.
        if (item.isMonthlyRate() && !fullPriceMode) {
            float firstInstallmentPrice = item.getFirstPrice();
            float firstInstallmentOriginPrice = item.getFirstOriginPrice();
            if (firstInstallmentPrice != 0) {
                price = firstInstallmentPrice;
            }
            if (firstInstallmentOriginPrice != 0) {
                originPrice = firstInstallmentOriginPrice;
            }
        }
        holder.price.setText(PriceUtils.formatPrice(price));
        // The origin text is padded with a space on each side and ends in 元. The strikethrough set
        // in the holder covers all of it.
        holder.originPrice.setText(" 原价" + PriceUtils.formatPrice(originPrice) + "元 ");

        // Position modulo 6 picks the background. Position 0 gets bg_06, positions 1 to 5 get
        // bg_01 to bg_05, and 6 wraps back to bg_06, so default is never reached for non-negative
        // positions.
        int mod = position % 6;
        switch (mod) {
            case 0:
                holder.background.setImageResource(UserCenterDrawableIds.svip_item_third_bg_06);
                break;
            case 1:
                holder.background.setImageResource(UserCenterDrawableIds.svip_item_third_bg_01);
                break;
            case 2:
                holder.background.setImageResource(UserCenterDrawableIds.svip_item_third_bg_02);
                break;
            case 3:
                holder.background.setImageResource(UserCenterDrawableIds.svip_item_third_bg_03);
                break;
            case 4:
                holder.background.setImageResource(UserCenterDrawableIds.svip_item_third_bg_04);
                break;
            case 5:
                holder.background.setImageResource(UserCenterDrawableIds.svip_item_third_bg_05);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the flag, so visible tiles keep their prices until rebound. Clicks report the
     * text on screen, which stays in step with what the user sees rather than with this flag.
     */
    public void setFullPriceMode(boolean fullPriceMode) {
        this.fullPriceMode = fullPriceMode;
    }

    @NonNull
    @Override
    public ThirdViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.usercenter_item_svip_third, viewGroup, false);
        return new ThirdViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdViewHolder thirdViewHolder, int i) {
        bindItem(thirdViewHolder, i);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class ThirdViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView originPrice;
        RelativeLayout content;
        ImageView background;
        ImageView border;

        ThirdViewHolder(@NonNull View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).scaleView(itemView);

            title = itemView.findViewById(UserCenterIds.tv_title);
            price = itemView.findViewById(UserCenterIds.tv_price);
            originPrice = itemView.findViewById(UserCenterIds.tv_origin_price);
            // Adds strikethrough to the existing paint flags once per holder, so every origin
            // price drawn in this TextView is crossed out.
            originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            background = itemView.findViewById(UserCenterIds.img_bg);
            border = itemView.findViewById(UserCenterIds.img_border);

            content = itemView.findViewById(UserCenterIds.layout_content);
            // The border shows while the content layout has focus and hides when focus leaves.
            content.setOnFocusChangeListener((view, hasFocus) -> {
                if (view == null) {
                    return;
                }
                if (hasFocus) {
                    border.setVisibility(View.VISIBLE);
                } else {
                    border.setVisibility(View.GONE);
                }
            });
            content.setOnClickListener(view -> {
                if (SvipThirdAdapter.this.listener != null) {
                    int pos = getAdapterPosition();
                    // A holder with no current adapter position ignores the click.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    GoodsItem item = items.get(pos);
                    // The price sent is the tile's TextView text, already formatted by
                    // PriceUtils.formatPrice after any first-installment substitution.
                    listener.onItemClick(item.getGoodsNo(), item.getName(), price.getText().toString(), item.isMonthlyRate());
                }
            });
        }
    }
}
