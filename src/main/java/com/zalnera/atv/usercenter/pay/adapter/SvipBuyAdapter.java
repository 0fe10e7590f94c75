/*
 * Lists purchasable goods as price cards, each holding a selected and an unselected rendering that
 * focus changes toggle between. bindItem works out the shown price and origin price, using
 * first-installment values for monthly-rate goods unless full-price mode is on. It then builds two
 * styled price strings and an optional discount label. Both focus gain and click report goods
 * number, name, formatted price and position to the one BuyItemListener, and isClick tells the two
 * apart. setFullPriceMode does not notify the adapter, so rows already bound change only when
 * bound again.
 */
package com.zalnera.atv.usercenter.pay.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;

import java.util.List;

public class SvipBuyAdapter extends RecyclerView.Adapter<SvipBuyAdapter.BuyViewHolder> {

    public interface BuyItemListener {
        /**
         * isClick is false for a focus gain and true for a click. price is already formatted by
         * PriceUtils, and position is the adapter position at the moment of the event.
         */
        void onItemAction(String goodsNo, String goodsName, String price, boolean isMonthRate, boolean isClick, int position);
    }

    private List<GoodsItem> items;

    private BuyItemListener listener;

    /**
     * When true, monthly-rate goods show and report their regular prices instead of
     * first-installment prices.
     */
    private boolean fullPriceMode;

    public SvipBuyAdapter(List<GoodsItem> items) {
        this.items = items;
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BuyViewHolder buyViewHolder, int i) {
        bindItem(buyViewHolder, items.get(i));
    }

    @NonNull
    @Override
    public BuyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View buyItemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.usercenter_item_svip_buy, viewGroup, false);
        return new BuyViewHolder(buyItemView);
    }

    /**
     * Only stores the flag. Bound rows keep their prices until rebound, while the focus and click
     * handlers read the new value at once.
     */
    public void setFullPriceMode(boolean fullPriceMode) {
        this.fullPriceMode = fullPriceMode;
    }

    public void setListener(BuyItemListener listener) {
        this.listener = listener;
    }

    private void bindItem(BuyViewHolder holder, GoodsItem item) {
        holder.selectedName.setText(item.getName());
        holder.unselectedName.setText(item.getName());
        // An empty description hides the view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setText(item.getDescription());
            holder.description.setVisibility(View.VISIBLE);
        }

        float originPrice = item.getOriginPrice();
        float price = item.getPrice();
        // A zero first-installment value keeps the regular one. Example: monthly goods with price
        // 30, origin 40, first price 15 and first origin 0 show 15 against 40.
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

        String priceForShow = PriceUtils.formatPrice(price);
        String originPriceForShow = PriceUtils.formatPrice(originPrice);

        // The text is the price, 元, a space, the origin price and 元. With price "15", characters 0
        // to 2 are the number, 2 to 3 is 元, 3 is the space and the origin starts at 4, which is
        // priceForShow.length() + 2. Every span below is placed from that length.
        String priceText = priceForShow + "元 " + originPriceForShow + "元";
        SpannableString spannableInfo = new SpannableString(priceText);
        // 元前面的数字的字号大小57
        spannableInfo.setSpan(new AbsoluteSizeSpan(57, true), 0, priceForShow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 加粗
        spannableInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, priceForShow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 字体颜色 选中
        spannableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4d2e00")), 0, priceForShow.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 元大小
        spannableInfo.setSpan(new AbsoluteSizeSpan(26, true), priceForShow.length(), priceForShow.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // 删除线 选中
        spannableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4d4d2e00")), priceForShow.length() + 2, priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The struck part starts just after the space and runs to the end of the text, so only the
        // origin price and its 元 are shrunk and crossed out.
        spannableInfo.setSpan(new AbsoluteSizeSpan(19, true), priceForShow.length() + 2, priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableInfo.setSpan(new StrikethroughSpan(), priceForShow.length() + 2, priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.selectedPrice.setText(spannableInfo);

        // The unselected view gets the same text with smaller sizes (52, 24, 17) and its own
        // colours. Both TextViews are filled on every bind, and focus only changes which one is
        // visible.
        String unselectedPriceText = priceForShow + "元 " + originPriceForShow + "元";
        SpannableString spannableInfo_1 = new SpannableString(unselectedPriceText);
        // 元前面的数字的字号大小52
        spannableInfo_1.setSpan(new AbsoluteSizeSpan(52, true), 0, priceForShow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 加粗
        spannableInfo_1.setSpan(new StyleSpan(Typeface.BOLD), 0, priceForShow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 字体颜色 未选中
        spannableInfo_1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFD9B2")), 0, priceForShow.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 元大小
        spannableInfo_1.setSpan(new AbsoluteSizeSpan(24, true), priceForShow.length(), priceForShow.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // 删除线 未选中
        spannableInfo_1.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFD9B2")), priceForShow.length() + 2, spannableInfo_1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableInfo_1.setSpan(new AbsoluteSizeSpan(17, true), priceForShow.length() + 2, spannableInfo_1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableInfo_1.setSpan(new StrikethroughSpan(), priceForShow.length() + 2, spannableInfo_1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.unselectedPrice.setText(spannableInfo_1);

        // Compares the values after substitution. The badge and icon appear only when the two
        // displayed prices differ, e.g. 15 against 40. Equal prices hide both.
        if (originPrice == price) {
            holder.discount.setVisibility(View.GONE);
            holder.discountIcon.setVisibility(View.GONE);
        } else {
            holder.discount.setVisibility(View.VISIBLE);
            holder.discountIcon.setVisibility(View.VISIBLE);
            // formatRatio receives the substituted prices, so the discount shown matches the
            // prices displayed.
            String discount = PriceUtils.formatRatio(originPrice, price);
            holder.discount.setText(discount + "折");
        }

        // The goods picture loads on every bind, but its visibility is set only by the focus and
        // click listeners.
        GlideImageLoader.load(item.getGoodsUrl(), holder.autoChargePic);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list slots rather than particular goods.
        return position;
    }

    /**
     * Looks up both renderings once per holder. Focus then decides which rendering is visible.
     */
    class BuyViewHolder extends RecyclerView.ViewHolder {
        TextView unselectedPrice;
        TextView unselectedName;
        TextView selectedPrice;
        LinearLayout selectedRight;
        TextView selectedName;
        TextView description;
        TextView discount;
        ImageView discountIcon;
        AsyncImageView autoChargePic;

        BuyViewHolder(View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).scaleView(itemView);

            unselectedPrice = itemView.findViewById(UserCenterIds.tv_price_unselect);
            autoChargePic = itemView.findViewById(UserCenterIds.auto_charge_pic);
            unselectedName = itemView.findViewById(UserCenterIds.tv_name_unselect);
            selectedPrice = itemView.findViewById(UserCenterIds.tv_price_select);
            selectedRight = itemView.findViewById(UserCenterIds.selected_right);
            selectedName = itemView.findViewById(UserCenterIds.tv_name_select);
            description = itemView.findViewById(UserCenterIds.tv_description);
            discount = itemView.findViewById(UserCenterIds.tv_discount);
            TextView discountText = itemView.findViewById(UserCenterIds.tv_prize);
            discountIcon = itemView.findViewById(UserCenterIds.img_discount);

            // getAdapterPosition returns -1 when the holder has no current position, and the range
            // check drops that case before items.get.
            itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (view == null) {
                    return;
                }
                int pos = getAdapterPosition();
                if (pos < 0 || pos >= items.size()) {
                    return;
                }
                GoodsItem item = items.get(pos);
                if (hasFocus) {
                    view.findViewById(UserCenterIds.layout_unselected_left).setVisibility(View.INVISIBLE);
                    view.findViewById(UserCenterIds.tv_name_unselect).setVisibility(View.INVISIBLE);
                    view.findViewById(UserCenterIds.layout_selected_left).setVisibility(View.VISIBLE);
                    view.findViewById(UserCenterIds.layout_selected_right).setVisibility(View.VISIBLE);
                    view.findViewById(UserCenterIds.img_selected).setVisibility(View.VISIBLE);
                    // Focus, gained or lost, always hides autoChargePic. Only a click on a
                    // monthly-rate item shows it.
                    autoChargePic.setVisibility(View.GONE);
                    selectedRight.setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(UserCenterIds.layout_unselected_left).setVisibility(View.VISIBLE);
                    view.findViewById(UserCenterIds.tv_name_unselect).setVisibility(View.VISIBLE);
                    view.findViewById(UserCenterIds.layout_selected_left).setVisibility(View.INVISIBLE);
                    view.findViewById(UserCenterIds.layout_selected_right).setVisibility(View.INVISIBLE);
                    view.findViewById(UserCenterIds.img_selected).setVisibility(View.GONE);
                    autoChargePic.setVisibility(View.GONE);
                    selectedRight.setVisibility(View.INVISIBLE);
                }
                // Only gaining focus notifies the listener, with isClick false.
                if (hasFocus) {
                    if (SvipBuyAdapter.this.listener != null) {
                        // Starts from getPrice() and switches to the non-zero first-installment
                        // price for monthly-rate goods outside full-price mode. This is the same
                        // rule bindItem uses for the shown price, so price 30 with first price 15
                        // reports 15 formatted.
                        float originPrice = item.getPrice();
                        float firstInstallmentPrice = item.getFirstPrice();
                        float curPrice = originPrice;
                        if (item.isMonthlyRate() && !fullPriceMode && firstInstallmentPrice != 0) {
                            // 自动续费并且当前非全额支付模式
                            curPrice = firstInstallmentPrice;
                        }
                        listener.onItemAction(item.getGoodsNo(), item.getName(), PriceUtils.formatPrice(curPrice), item.isMonthlyRate(), false, pos);
                    }
                }
            });

            itemView.setOnClickListener(view -> {
                if (view == null) {
                    return;
                }
                if (SvipBuyAdapter.this.listener != null) {
                    int pos = getAdapterPosition();
                    if (pos < 0 || pos >= items.size()) {
                        return;
                    }
                    GoodsItem item = items.get(pos);
                    float originPrice = item.getPrice();
                    float firstInstallmentPrice = item.getFirstPrice();
                    float curPrice = originPrice;
                    if (item.isMonthlyRate() && !fullPriceMode && firstInstallmentPrice != 0) {
                        // 自动续费并且当前非全额支付模式
                        curPrice = firstInstallmentPrice;
                    }
                    // On click, a monthly-rate item shows autoChargePic and hides selectedRight.
                    // Other items only hide the picture.
                    if (item.isMonthlyRate()) {
                        autoChargePic.setVisibility(View.VISIBLE);
                        selectedRight.setVisibility(View.INVISIBLE);
                    } else {
                        autoChargePic.setVisibility(View.GONE);
                    }
                    // The same callback as focus, now with isClick true.
                    listener.onItemAction(item.getGoodsNo(), item.getName(), PriceUtils.formatPrice(curPrice), item.isMonthlyRate(), true, pos);
                }
            });
        }
    }
}
