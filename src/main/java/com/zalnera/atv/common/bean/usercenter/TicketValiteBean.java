/*
 * Holds only a list of entries, each with one validity time as an unparsed string; the list is
 * null when the reply has none.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class TicketValiteBean {
    private List<TicketValiteBean.ListBean> list;

    public List<TicketValiteBean.ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String validTime;

        public String getValidTime() {
            return validTime;
        }

    }
}
