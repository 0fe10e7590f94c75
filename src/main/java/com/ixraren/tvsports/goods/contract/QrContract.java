/*
 * Declares the two sides of the goods page QR and viewing-ticket panel. The View shows QR codes
 * and prices and reports ticket-loading state. The Presenter computes request signs, loads the
 * user's ticket count and spends a ticket. NET_ERROR and DATA_FAILED serve as Throwable messages
 * so that the presenter's error handler can tell a missing network from a failed request.
 */
package com.ixraren.tvsports.goods.contract;

import android.content.Context;

import com.ixraren.tvsports.model.vip.UserCouponCountBean;

public class QrContract {

    public interface View {

        void onResume();

        void onStop();

        Context getActivityContext();

        //更新二维码
        void updateQrCode(String couponNum, String couponVauleSum, String userName, String videoId, String sectionId);

        void updateOneGoodsQrCode(String url, String content);

        //切换二维码
        void switchQrView(int position);

        void updateQrPrice(boolean isFreeTicketGot, String valueSum);

        void onLoadTicketsStart();

        void onLoadTicketsSuccess(UserCouponCountBean couponCountBean);

        void onLoadTicketsEnd();

        void onLoadDataFailed();

        void onNetError();
    }

    public interface Presenter {
        void updateUseTicketParam(String userName);

        void updateGetTicketParam(String couponNum, String consumeContent, String userName, String videoId, String sectionId);

        void updateTicketParam(String couponNum, String valueSum, String videoId, String sectionId);

        void updateSige(String userName);

        void loadTicketsData();

        void useTickets ();

        void destroy();

        String NET_ERROR = "net_error";
        String DATA_FAILED = "data_failed";
    }

}
