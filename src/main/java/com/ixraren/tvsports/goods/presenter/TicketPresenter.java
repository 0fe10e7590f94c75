/*
 * Adapts a QrTicketsPresenter to a GoodsContract.GoodsView. The constructor wraps the view in an
 * anonymous QrContract.View, and each contract method passes straight to one QrTicketsPresenter
 * call with its arguments unchanged. Callers set the ticket and user parameters before calling
 * loadTickets or useTickets. The wrapped presenter is the class's only state.
 */
package com.ixraren.tvsports.goods.presenter;

import android.content.Context;

import com.ixraren.tvsports.goods.contract.GoodsContract;
import com.ixraren.tvsports.goods.contract.QrContract;
import com.ixraren.tvsports.goods.contract.QrTicketsPresenter;
import com.ixraren.tvsports.model.vip.UserCouponCountBean;

/**
 * Watching-ticket presenter of GoodsPayActivity's QR area (QrContainerView, a GoodsContract.GoodsView):
 * the requests are QrTicketsPresenter's; its view calls go to the GoodsView (load start -> onTicketsStart,
 * tickets -> onLoadTicketsSuccess, failure or no network -> onTicketsFailed). QrTicketsPresenter calls
 * no other view member.
 */
public class TicketPresenter implements TicketContract.Presenter {
    /**
     * Created once in the constructor and never replaced, so every call goes to the same request
     * state.
     */
    private final QrTicketsPresenter presenter;

    public TicketPresenter(final GoodsContract.GoodsView view) {
        // The view is captured as a final variable and read by every callback. The QR-code, price
        // and view-switch callbacks are empty, so this adapter never redraws a QR image.
        presenter = new QrTicketsPresenter(new QrContract.View() {
            @Override
            public void onResume() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public Context getActivityContext() {
                // Delegated so QrTicketsPresenter works with the GoodsView's activity context
                // rather than one of its own.
                return view.getActivityContext();
            }

            @Override
            public void updateQrCode(String couponNum, String couponVauleSum, String userName, String videoId, String sectionId) {
            }

            @Override
            public void updateOneGoodsQrCode(String url, String content) {
            }

            @Override
            public void switchQrView(int position) {
            }

            @Override
            public void updateQrPrice(boolean isFreeTicketGot, String valueSum) {
            }

            @Override
            public void onLoadTicketsStart() {
                view.onTicketsStart();
            }

            @Override
            public void onLoadTicketsSuccess(UserCouponCountBean couponCountBean) {
                view.onLoadTicketsSuccess(couponCountBean);
            }

            // Load end is dropped; the GoodsView learns the outcome from the success or failure
            // call alone.
            @Override
            public void onLoadTicketsEnd() {
            }

            @Override
            public void onLoadDataFailed() {
                // A data failure and a network error both end in onTicketsFailed, so the GoodsView
                // receives the same signal for either.
                view.onTicketsFailed();
            }

            @Override
            public void onNetError() {
                view.onTicketsFailed();
            }
        });
    }

    @Override
    public void setTicketInfo(String ticketsNum, String goodsName, String channelId, String sectionId) {
        presenter.updateTicketParam(ticketsNum, goodsName, channelId, sectionId);
    }

    @Override
    public void setTicketInfoWithUser(String ticketsNum, String goodsName, String userName, String channelId, String sectionId) {
        // Like setTicketInfo, but it carries the user name and maps to updateGetTicketParam rather
        // than updateTicketParam.
        presenter.updateGetTicketParam(ticketsNum, goodsName, userName, channelId, sectionId);
    }

    @Override
    public void onUserLogin(String userName) {
        // The two user paths go to different presenter calls: login maps to updateSige, while
        // setUserName maps to updateUseTicketParam.
        presenter.updateSige(userName);
    }

    @Override
    public void setUserName(String userName) {
        presenter.updateUseTicketParam(userName);
    }

    @Override
    public void loadTickets() {
        presenter.loadTicketsData();
    }

    @Override
    public void useTickets() {
        presenter.useTickets();
    }
}
