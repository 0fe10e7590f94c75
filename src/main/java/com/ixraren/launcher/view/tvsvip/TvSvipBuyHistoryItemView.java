/*
 * Fills one order-history row: the five text fields are found once after inflation, then initView
 * copies an order's creation date, first product name, paid amount, order number and a status
 * label into them.
 */
package com.ixraren.launcher.view.tvsvip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixraren.common.data.passport.OrderHistoryObj;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.view.TextViewDip;

/** 
* @ClassName: TvSvipBuyHistoryItemView 
* @Description: TVsvip购买历史item view 
*/ 
public class TvSvipBuyHistoryItemView extends LinearLayout{

    /**
     * These five fields stay null until onFinishInflate runs, so initView must only be called on a
     * row that has finished inflating.
     */
    private TextViewDip mCreateTime;

    private TextViewDip mProductName;

    private TextViewDip mPayAmount;

    private TextViewDip mOrderId;

    private TextViewDip mStatus;

    public TvSvipBuyHistoryItemView(Context context) {
        this(context,null);
    }

    public TvSvipBuyHistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TvSvipBuyHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the row layout as a TextViewDip, or the cast here fails.
        mCreateTime = (TextViewDip) findViewById(R.id.svip_buyhistory_itemview_time);
        mProductName = (TextViewDip) findViewById(R.id.svip_buyhistory_itemview_product);
        mPayAmount = (TextViewDip) findViewById(R.id.svip_buyhistory_itemview_amount);
        mOrderId = (TextViewDip) findViewById(R.id.svip_buyhistory_itemview_orderid);
        mStatus = (TextViewDip) findViewById(R.id.svip_buyhistory_itemview_status);
    }

    public void initView(OrderHistoryObj.DataBean.OrdersBean ordersBean){
        // Only the first goods entry names the product, and an empty goods list leaves the product
        // text blank.
        OrderHistoryObj.DataBean.OrdersBean.GoodsBean temeInfo = ordersBean.getGoods().isEmpty() ? null : ordersBean.getGoods().get(0);
        // Reparses the creation time with the first pattern and writes it back in year.month.day
        // form, so the time of day is dropped.
        String time = DateUtils.stringToString( ordersBean.getCreateTime(), "yyyy-MM-dd hh:mm:ss", "yyyy.MM.dd");
        mCreateTime.setText(time);
        mProductName.setText(temeInfo == null ? "" : temeInfo.getGoodsName());
        mPayAmount.setText(ordersBean.getPayAmount());
        mOrderId.setText( ordersBean.getOrderNo());
        String status = "";
        // Status codes "0" to "4" map to fixed labels, and any other code leaves the status text
        // empty.
        switch (ordersBean.getStatus()){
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
        mStatus.setText(status);
    }
}
