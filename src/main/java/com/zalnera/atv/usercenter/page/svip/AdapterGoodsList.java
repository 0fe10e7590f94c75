/*
 * Binds a list of purchasable goods to focusable rows for a selection screen, where the first row
 * takes focus once and focusing any row swaps it to its selected look. setData picks the shown
 * price, using the origin price for monthly-rate goods when the signed flag is set. The focus
 * listener built in each Holder applies the same price rule and passes the focused item's number,
 * name, price and monthly flag to the listener registered through registerOnItemSelected. The list
 * is shared by reference with the caller, so changes to it show only after the adapter is
 * notified.
 */
package com.zalnera.atv.usercenter.page.svip;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.R;

import java.util.List;

public class AdapterGoodsList extends RecyclerView.Adapter<AdapterGoodsList.Holder> {
    private List<NewGoodsData> mList;
    /**
     * When true, monthly-rate goods show and report their origin price instead of their current
     * price.
     */
    private boolean isSigned;
    /**
     * Set after the first row has asked for focus, so rebinding position 0 later, for example
     * after scrolling back, does not pull focus away from the row the user is on.
     */
    private boolean isRequested;
    private OnItemSelect mOnItemSelected;

    AdapterGoodsList(List<NewGoodsData> list) {
        mList = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usercenter_item_svip_buy, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == 0 && !isRequested) {
            holder.itemView.requestFocus();
            isRequested = true;
        }
        setData(holder, mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id belongs to a slot in the list rather than to a
        // particular goods item.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Nothing is refreshed here, so rows that are already bound keep their old price until they
     * are bound again.
     */
    void setSigned(boolean signed) {
        isSigned = signed;
    }

    void registerOnItemSelected(OnItemSelect listener) {
        mOnItemSelected = listener;
    }

    private void setData(Holder holder, NewGoodsData data) {
        holder.nameSelect.setText(data.getGoodsName());
        holder.nameUnSelect.setText(data.getGoodsName());
        // For example, a monthly-rate item with the flag set shows its origin price in both text
        // views, while the same item with the flag cleared, or any item that is not monthly-rate,
        // shows its current price.
        if (data.isMonthlyRate() && isSigned) {
            holder.priceSelect.setText(PriceUtils.formatPrice(data.getOriginPrice()));
            holder.priceUnSelect.setText(PriceUtils.formatPrice(data.getOriginPrice()));
        } else {
            holder.priceSelect.setText(PriceUtils.formatPrice(data.getPrice()));
            holder.priceUnSelect.setText(PriceUtils.formatPrice(data.getPrice()));
        }

        // The origin price is filled in on every row whatever price is shown above, and Holder
        // draws it struck through.
        holder.originPrice.setText("  (原价" + PriceUtils.formatPrice(data.getOriginPrice()) + "元)  ");
        if (data.isMonthlyRate()) {
            // Monthly-rate rows show a fixed first-month discount note instead of a per-day
            // average.
            holder.averagePrice.setText("新用户首月享折扣");
        } else {
            holder.averagePrice.setText(PriceUtils.formatPrice(data.getAveragePrice()) + "元/天");
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView priceUnSelect;
        TextView nameUnSelect;
        TextView priceSelect;
        TextView nameSelect;
        TextView averagePrice;
        TextView originPrice;

        Holder(View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            priceUnSelect = itemView.findViewById(R.id.tv_price_unselect);
            nameUnSelect = itemView.findViewById(R.id.tv_name_unselect);
            priceSelect = itemView.findViewById(R.id.tv_price_select);
            originPrice = itemView.findViewById(R.id.tv_origin_price);
            // OR-ing the flag onto the current paint flags adds the strike-through and keeps the
            // flags already set.
            originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            nameSelect = itemView.findViewById(R.id.tv_name_select);
            averagePrice = itemView.findViewById(R.id.tv_price_average);
            // The listener is attached once per holder and reads the bound position when it fires,
            // so it stays correct after the holder is reused.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (v != null) {
                    if (hasFocus) {
                        v.findViewById(R.id.layout_unselected_left).setVisibility(View.GONE);
                        v.findViewById(R.id.tv_name_unselect).setVisibility(View.GONE);
                        v.findViewById(R.id.layout_selected_left).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.layout_selected_right).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.img_selected).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.layout_unselected_left).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.tv_name_unselect).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.layout_selected_left).setVisibility(View.GONE);
                        v.findViewById(R.id.layout_selected_right).setVisibility(View.GONE);
                        v.findViewById(R.id.img_selected).setVisibility(View.GONE);
                    }
                    if (hasFocus) {
                        NewGoodsData payData = (NewGoodsData) mList.get(getAdapterPosition());
                        if (mOnItemSelected != null) {
                            String price = payData.getPrice();
                            // This repeats the price rule in setData so the listener gets the same
                            // price the row shows.
                            if (isSigned && payData.isMonthlyRate()) {
                                price = payData.getOriginPrice();
                            }
                            mOnItemSelected.onItemSelect(payData.getGoodsNum(), payData.getGoodsName(),
                                    price, payData.isMonthlyRate());
                        }
                    }
                }
            });
        }

    }

    /**
     * Called each time a row gains focus, with the price chosen by the signed and monthly-rate
     * rule.
     */
    public interface OnItemSelect {
        void onItemSelect(String goodsNum, String name, String price, boolean isMonthlyRate);
    }
}
