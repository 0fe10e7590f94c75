/*
 * Records resume and pause of page_ticket and clicks on ticket items through one shared static
 * instance. Opening the page also retags status-bar reports with page_ticket.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class TicketAction extends BaseStatisticsAction {
    private static TicketAction instance = new TicketAction();

    public static void clickTicket(Context context) {
        instance.onPagePause(context, "page_ticket");
    }

    public static void openTicket(Context context) {
        // Set before the resume record is sent, so status-bar clicks and exposures made from then
        // on are reported under page_ticket.
        StatusBarAction.setPage("page_ticket");
        instance.onPageResume(context, "page_ticket");
    }

    public static void reportTicket(Context context, int pos, String matchId, String matchName) {
        // Uses the six-argument trackClick with no extend map; the item position is sent as a
        // decimal string, e.g. 3 becomes "3".
        instance.trackClick(context, "page_ticket", "", matchId, String.valueOf(pos), matchName);
    }
}
