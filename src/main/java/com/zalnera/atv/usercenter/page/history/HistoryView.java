/*
 * Screen callbacks for a ticket list: show the tickets, show an empty state, or show an error
 * message.
 */
package com.zalnera.atv.usercenter.page.history;

import com.zalnera.atv.common.bean.usercenter.TicketListBean;

import java.util.List;

public interface HistoryView {
    void showTickets(List<TicketListBean.TicketBean> ticketBeans);
    void showEmpty();
    void showError(String info);
}
