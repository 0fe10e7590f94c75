/*
 * Lists order history rows in a RecyclerView, showing each order's creation date, first goods
 * name, paid amount, order number and status label. Rows alternate a striped background by
 * position, and the holder's focus listener swaps in a highlight while focused and restores the
 * same stripe when focus leaves. The list passed to the constructor is kept as is, so the adapter
 * reflects later changes to it only after a notify call.
 */
package com.zalnera.atv.usercenter.page.order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.utils.DateUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.usercenter.R;

import java.util.List;

public class AdapterOrder
        extends RecyclerView.Adapter<AdapterOrder.Holder> {

    private List<OrderHistoryResponse.Data.Order> mOrderList;

    AdapterOrder(List<OrderHistoryResponse.Data.Order> orderList) {
        mOrderList = orderList;
        // Stable ids are enabled, and getItemId returns the position itself, so an item's id is
        // its index in the list.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usercenter_item_order, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setData(holder, position);
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    private void setData(Holder holder, int position) {
        // Even positions (0, 2, 4…) get the striped drawable and odd ones clear it; a recycled
        // view needs both branches so it doesn't keep the previous row's background.
        if (position % 2 == 0) {
            holder.view.setBackgroundResource(R.drawable.usercenter_order_double);
        } else {
            holder.view.setBackgroundResource(0);
        }

        OrderHistoryResponse.Data.Order order =  mOrderList.get(position);

        // A null order, or one with no usable first goods entry, blanks all five fields and
        // returns, so a recycled holder never shows the previous order's text.
        if(order == null || order.getGoods() == null || order.getGoods().isEmpty() || order.getGoods().get(0) == null) {
            holder.time.setText("");
            holder.title.setText("");
            holder.price.setText("");
            holder.number.setText("");
            holder.status.setText("");
            return;
        }
        // Only the first goods entry is shown, even when an order holds several.
        OrderHistoryResponse.Data.Order.Goods goods = order.getGoods().get(0);

        // Converts the creation time from the full date-time pattern to a day-only dotted pattern,
        // dropping the clock time.
        holder.time.setText(DateUtils.dateStringToFormat(order.getCreateTime(),"yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        holder.title.setText(goods.getGoodsName());
        holder.price.setText(PriceUtils.formatPrice(order.getPayAmount()));
        holder.number.setText(order.getOrderNo());
        String status = "";
        // Status codes "0" to "4" map to unpaid, paid, cancelled, refunded, and paid but
        // entitlement not yet added; any other code leaves the label empty.
        switch (order.getStatus()) {
            case "0":
                status = "未支付";
                break;
            case "1":
                status = "已支付";
                break;
            case "2":
                status = "已取消";
                break;
            case "3":
                status = "已退款";
                break;
            case "4":
                status = "已支付未加权益";
                break;
        }
        holder.status.setText(status);
    }

    class Holder extends RecyclerView.ViewHolder {

        View view;
        TextView time, title, price, number, status;

        Holder(View iter) {
            super(iter);
            // Scales the inflated row to the screen once per holder, before the child views are
            // looked up.
            SizeUtil sizeUtil = SizeUtil.getInstance(BaseApplication.sContext);
            sizeUtil.resetViewWithScale(iter);

            view = iter;
            time = (TextView) iter.findViewById(R.id.tv_time);
            title = (TextView) iter.findViewById(R.id.tv_title);
            price = (TextView) iter.findViewById(R.id.tv_price);
            number = (TextView) iter.findViewById(R.id.tv_number);
            status = (TextView) iter.findViewById(R.id.tv_status);

            // On blur the stripe is chosen from getAdapterPosition with the same even/odd rule as
            // setData, so focus leaving a row puts back exactly the background it was bound with.
            iter.setOnFocusChangeListener((v, hasFocus) -> {
                if (v == null) return;
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.usercenter_order_highlight);
                } else {
                    if (getAdapterPosition() % 2 == 0) {
                        v.setBackgroundResource(R.drawable.usercenter_order_double);
                    } else {
                        v.setBackgroundResource(0);
                    }
                }
            });
        }
    }
}
