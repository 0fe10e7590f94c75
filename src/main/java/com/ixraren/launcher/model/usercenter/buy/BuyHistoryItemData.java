/*
 * List row model that inflates a TvSvipBuyHistoryItemView on first use and fills it from one order
 * entry. getView must run before initView, because initView calls the inflated view.
 */
package com.ixraren.launcher.model.usercenter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraren.common.data.passport.OrderHistoryObj;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemData;
import com.ixraren.launcher.view.tvsvip.TvSvipBuyHistoryItemView;

public class BuyHistoryItemData extends BaseListItemData {
    private TvSvipBuyHistoryItemView mContentView;

    public void initView(OrderHistoryObj.DataBean.OrdersBean Info) {
        mContentView.initView(Info);
    }

    @Override
    public View getView(Context context) {
        // Inflates the view only once and returns the same view on every later call. With a null
        // root, the inflated view has no layout params until the adapter sets them.
        if (mContentView == null) {
            mContentView = (TvSvipBuyHistoryItemView) LayoutInflater.from(context).inflate(R.layout.svip_buyhistory_list_itemview, null);
        }
        return mContentView;
    }
}
