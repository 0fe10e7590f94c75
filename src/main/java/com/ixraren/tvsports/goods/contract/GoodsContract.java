package com.ixraren.tvsports.goods.contract;

import android.content.Context;

import com.ixraren.tvsports.goods.model.ProductDisplayBean;

public class GoodsContract {
    /**
     * 页面View接口
     */
    public interface View {
        void onLoadDataStart();

        void onLoadDataSuccess(ProductDisplayBean productDisplayBean);

        void onLoadDataEnd();

        void onLoadDataFailed();

        void onNetError();


        Context getContext();
    }

    public interface Presenter{

        String NET_ERROR = "net_error";
        String DATA_FAILED = "data_failed";
        void loadData();

        void destroy();
    }

}
