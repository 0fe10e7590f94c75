package com.ixraren.launcher;

import android.os.Bundle;

import com.ixraren.launcher.base.BaseActivity;

/**
 * 订单记录: the order history screen the user centre opens (its TvSvipBuyHistoryLayout requests
 * and lists the orders as soon as it is inflated).
 */
public class TvSvipBuyHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsvip_buyhistory);
    }
}
