package com.ixraren.tvsports.goods.presenter;

/**
 * Watching-ticket (观赛券) contract of GoodsPayActivity: the older-name form of
 * goods.contract.QrContract.Presenter (TicketPresenter runs on QrTicketsPresenter).
 */
public class TicketContract {

    public interface Presenter {
        // ticket count and goods name of the selected ticket goods, for a video (channelId) or live section
        void setTicketInfo(String ticketsNum, String goodsName, String channelId, String sectionId);

        void setTicketInfoWithUser(String ticketsNum, String goodsName, String userName, String channelId, String sectionId);

        // a user signed in on the QR panel: the ticket count is asked for that user
        void onUserLogin(String userName);

        // the user who spends the tickets
        void setUserName(String userName);

        void loadTickets();

        void useTickets();
    }
}
