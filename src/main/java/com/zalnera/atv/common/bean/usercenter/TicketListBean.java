/*
 * A ticket list reply: an Error object with a code and a message beside a list of tickets, each
 * holding a cover picture, a title and a channel id. Either part is null when the reply omits it.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class TicketListBean {
    private TicketListBean.Error error;
    private List<TicketListBean.TicketBean> list;

    public TicketListBean.Error getError() {
        return error;
    }

    public List<TicketListBean.TicketBean> getList() {
        return list;
    }

    /**
     * The name Error shadows java.lang.Error inside TicketListBean, so code here that means the
     * JVM error type must write java.lang.Error.
     */
    public static class Error {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class TicketBean {
        private String coverpic;
        private String title;
        private int channelId;

        public String getCoverpic() {
            return coverpic;
        }

        public String getTitle() {
            return title;
        }

        public int getChannelId() {
            return channelId;
        }

    }
}
