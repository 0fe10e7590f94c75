/*
 * Binds order history rows for a RecyclerView over a list held by reference. Each row shows the
 * creation date, the first goods name, the formatted pay amount, the order number and a status
 * label, on a background that alternates by position and switches to a highlight while the row has
 * focus. Both the bind step and the focus listener derive the background from position parity, so
 * the two rules must stay in step.
 */
package com.zalnera.atv.usercenter.page.order;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {
    private List<OrderHistoryResponse.Data.Order> orders;
    OrderHistoryAdapter(List<OrderHistoryResponse.Data.Order> orders) {
        this.orders = orders;
        // Stable ids equal the position (see getItemId), so an id names a slot rather than a
        // particular order.
        setHasStableIds(true);
    }

    private void bindOrderItem(OrderViewHolder holder, int i) {
        // Even positions 0, 2, 4 get the striped drawable and odd ones none; resetting odd rows to
        // 0 matters because a recycled holder may still carry the stripe from an earlier even row.
        if(i%2==0){//设置背景色
            holder.root.setBackgroundResource(UserCenterDrawableIds.usercenter_order_double);
        }else{
            holder.root.setBackgroundResource(0);
        }
        OrderHistoryResponse.Data.Order order = orders.get(i);
        // Rows without a first goods item get only the background, and their texts are cleared
        // here.
        if(order==null||order.getGoods()==null||order.getGoods().isEmpty()||order.getGoods().get(0)==null){
            // Clearing matters because holders are reused; without it the row would show texts
            // left over from the order bound before.
            holder.timeText.setText("");
            holder.titleText.setText("");
            holder.priceText.setText("");
            holder.numberText.setText("");
            holder.statusText.setText("");
            return;
        }
        OrderHistoryResponse.Data.Order.Goods good = order.getGoods().get(0);
        // DateUtils2 reformats the creation time from the pattern yyyy-MM-dd HH:mm:ss to
        // yyyy.MM.dd.
        holder.timeText.setText(DateUtils2.convertFormat(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss","yyyy.MM.dd"));
        // Only the first goods item is shown, even when an order has several.
        holder.titleText.setText(good.getGoodsName());
        holder.priceText.setText(PriceUtils.formatPrice(order.getPayAmount()));
        holder.numberText.setText(order.getOrderNo());
        String statusText="";
        // Status codes are the strings "0" to "4"; any other code leaves the status text empty.
        switch (order.getStatus()){
            case "0":statusText="未支付";
                break;
            case "1":statusText="已支付";
                break;
            case "2":statusText="已取消";
                break;
            case "3":statusText="已退款";
                break;
            case "4":statusText="已支付未加权益";
                break;
        }
        holder.statusText.setText(statusText);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder orderViewHolder, int i) {
        bindOrderItem(orderViewHolder,i);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.usercenter_item_order,viewGroup,false);
        return new OrderViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class OrderViewHolder extends RecyclerView.ViewHolder{
        View root;
        TextView timeText;
        TextView titleText;
        TextView priceText;
        TextView numberText;
        TextView statusText;

        OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).adaptView(itemView);
            root = itemView;
            timeText = itemView.findViewById(UserCenterIds.tv_time);
            titleText = itemView.findViewById(UserCenterIds.tv_title);
            priceText = itemView.findViewById(UserCenterIds.tv_price);
            numberText = itemView.findViewById(UserCenterIds.tv_number);
            statusText = itemView.findViewById(UserCenterIds.tv_status);
            // On focus the row shows the highlight; on losing focus it reapplies bindOrderItem's
            // even/odd rule using getAdapterPosition. If the holder has no position, that call
            // returns -1, and -1 % 2 is -1 in Java, so the row gets no background.
            itemView.setOnFocusChangeListener((view, b) -> {
                if(view==null){
                    return;
                }
                if(b){
                    view.setBackgroundResource(UserCenterDrawableIds.usercenter_order_highlight);
                }else{
                    if(getAdapterPosition()%2==0){
                        view.setBackgroundResource(UserCenterDrawableIds.usercenter_order_double);
                    }else{
                        view.setBackgroundResource(0);
                    }
                }
            });
        }
    }
}
