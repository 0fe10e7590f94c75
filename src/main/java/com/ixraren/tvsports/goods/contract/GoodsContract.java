package com.ixraren.tvsports.goods.contract;

import android.content.Context;

import com.ixraren.tvsports.goods.model.ProductDisplayBean;
import com.ixraren.tvsports.model.vip.UserCouponCountBean;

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

    /**
     * The ticket / QR panel of the goods page (QrContainerView): told when the user's viewing
     * tickets load and when paying with them starts or fails.
     */
    public interface GoodsView {
        Context getActivityContext();

        void onTicketsStart();

        void onTicketsFailed();

        void onLoadTicketsSuccess(UserCouponCountBean result);

        void onPayStart();

        void onPayFailed();
    }

    public interface Presenter{

        String NET_ERROR = "net_error";
        String DATA_FAILED = "data_failed";
        void loadData();

        void destroy();
    }

}
