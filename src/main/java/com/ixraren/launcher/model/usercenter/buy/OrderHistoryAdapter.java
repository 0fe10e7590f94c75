/*
 * Adapter that shows the order history list. Each row view carries its BuyHistoryItemData as its
 * tag, so recycled rows reuse the holder instead of inflating again. Every bind gives the row a
 * fixed height and refills it from the order at that position.
 */
package com.ixraren.launcher.model.usercenter.buy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixraren.common.data.passport.OrderHistoryObj;
import com.ixraren.launcher.model.TvApplication;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    private ArrayList<OrderHistoryObj.DataBean.OrdersBean> mDatas;
    private Context mContext;

    public OrderHistoryAdapter(Context context, ArrayList<OrderHistoryObj.DataBean.OrdersBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return this.mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not stay with an order when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyHistoryItemData holder;

        // For a new row, the holder inflates the view before it is tagged, which guarantees
        // initView below finds a view.
        if (convertView == null) {
            holder = new BuyHistoryItemData();
            convertView = holder.getView(mContext);
            convertView.setTag(holder);
        } else {
            holder = (BuyHistoryItemData) convertView.getTag();
        }

        // Row height is 11.1% of the screen height, truncated. For example, 1080 × 0.111 = 119.88,
        // which gives 119 px.
        int itemViewHeight = (int) (TvApplication.pixelHeight * 0.111f);
        // Fresh params are set on every bind, so even a recycled row gets the full-width,
        // fixed-height size.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, itemViewHeight);
        convertView.setLayoutParams(params);
        OrderHistoryObj.DataBean.OrdersBean data = this.mDatas.get(position);
        holder.initView(data);
        return convertView;
    }
}
