/*
 * Feeds one RecyclerView with a mixed list of history, subscription, ticket, sports, coupon and
 * prize beans. Each item's class, and for coupons its type field, is mapped to an integer view
 * type; onCreateViewHolder inflates and scales the matching layout and builds its holder, and
 * onBindViewHolder casts the holder back by the same code and binds the item, so both switches
 * must agree on every code. Clicks from movie and sports rows go to the outer ItemClickListener,
 * and those holders also get a shared callback that reports the selection with the current
 * itemType.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.ppms.PrizeItemBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.bean.usercenter.CouponResponse;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.bean.usercenter.TicketListBean;
import com.zalnera.atv.common.analytics.action.SAUserRightAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.usercenter.LayoutRes2;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind; the caller must then notify the adapter.
     */
    private List<Object> items;
    Context context;
    /**
     * May be null or set later; the click lambdas read it at click time.
     */
    ItemClickListener listener;
    /**
     * Passed to every selection report made by callback; null until setItemType is called.
     */
    private SAUserRightAction.ItemType itemType;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public HistoryAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The first matching instanceof branch wins. Coupons with type "1" become code 8 (cash), all
     * other coupon types code 7 (discount); an unrecognised class yields -1.
     */
    private int getItemType(Object item) {
        if (item instanceof HomeItemBean) {
            return 0;
        } else if (item instanceof HistoryChannelBean) {
            return 1;
        } else if (item instanceof StoreChannelBean) {
            return 4;
        } else if (item instanceof SubscribeBean) {
            return 5;
        } else if (item instanceof GameItem) {
            return 6;
        } else if (item instanceof TicketListBean.TicketBean) {
            return 10;
        } else if(item instanceof CouponResponse.DataBeanX.DataBean){
            if(TextUtils.equals(((CouponResponse.DataBeanX.DataBean) item).getType(),"1")){
                return 8;
            }else{
                return 7;
            }

        }else if(item instanceof PrizeItemBean){
            return 9;
        }else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for positions from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Object item = items.get(i);
        // The holder was created for this same code, so each cast below matches only while
        // getItemType and onCreateViewHolder stay in step.
        int itemViewType = getItemViewType(i);
        switch (itemViewType) {
            case 0://普通历史
            case 1://直播历史
            case 4://商城历史
            case 5://预约
            case 10://点播券
                MovieHolder movieHolder = (MovieHolder) viewHolder;
                movieHolder.bindData(itemViewType, item);
                // The null check runs at click time, so a listener set after binding still
                // receives clicks.
                movieHolder.setListener(position -> {
                    if (listener != null) listener.onItemClick(position);
                });
                break;
            case 6://赛事（已预约+历史）
                SportHolder sportHolder = (SportHolder) viewHolder;
                sportHolder.bindItem(context, item);
                sportHolder.setListener(position -> {
                    if (listener != null) listener.onItemClick(position);
                    // After a sports row is clicked the whole list is rebound, so every row
                    // recomputes its state, such as the subscribe button label.
                    notifyDataSetChanged();
                });
                break;
            case 7://折扣券
                DiscountCouponHolder discountCouponHolder = (DiscountCouponHolder) viewHolder;
                discountCouponHolder.bind((CouponResponse.DataBeanX.DataBean) item);
                break;
            case 8://现金券
                CashCouponHolder cashCouponHolder = (CashCouponHolder) viewHolder;
                cashCouponHolder.bind((CouponResponse.DataBeanX.DataBean) item);
                break;
            case 9://抽奖
                PrizeViewHolder prizeViewHolder = (PrizeViewHolder) viewHolder;
                prizeViewHolder.bind((PrizeItemBean) item);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0://普通历史
            case 1:
            case 4://商城历史
            case 5://预约
            case 10://点播券
                // Inflated against the parent for its layout params but not attached; RecyclerView
                // attaches the view itself.
                view = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_history, viewGroup, false);
                //适配
                SizeUtil.getInstance(context).scaleView(view);
                // Movie and sports holders receive callback for reporting; coupon and prize
                // holders get the context instead and no callback.
                viewHolder = new MovieHolder(context, view, callback);
                break;
            case 6://赛事（已预约+历史）
                view = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_mine_history_subscribe_sport, viewGroup, false);
                //适配
                SizeUtil.getInstance(context).scaleView(view);
                viewHolder = new SportHolder(view,callback);
                break;
            case 7://折扣券
                view = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_discount, viewGroup, false);
                //适配
                SizeUtil.getInstance(context).scaleView(view);
                viewHolder = new DiscountCouponHolder(view, context);
                break;
            case 8://现金券
                view = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_cash, viewGroup, false);
                //适配
                SizeUtil.getInstance(context).scaleView(view);
                viewHolder = new CashCouponHolder(view, context);
                break;
            case 9://抽奖
                view = LayoutInflater.from(context).inflate(LayoutRes2.usercenter_item_prize, viewGroup, false);
                //适配
                SizeUtil.getInstance(context).scaleView(view);
                viewHolder = new PrizeViewHolder(view, context);
                break;
        }
        return viewHolder;
    }

    /*上报：item点击回调*/
    private ItemActionListener callback=(position, sectionId, extra) -> SAUserRightAction.reportRight(context,position,sectionId,extra,itemType);

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * itemType is read when a report is made, not when callback is created, so a later change
     * applies to subsequent clicks.
     */
    public void setItemType(SAUserRightAction.ItemType itemType){
        this.itemType=itemType;
    }
}
