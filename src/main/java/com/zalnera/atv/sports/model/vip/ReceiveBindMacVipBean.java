/*
 * Holds a response envelope whose payload has an ok flag, top-level error fields and a list of
 * per-item results. Each item carries its own ok flag, an error code and message, and a commodity
 * name and id.
 */
package com.zalnera.atv.sports.model.vip;

import java.util.List;

public class ReceiveBindMacVipBean {

    public String responseCode;
    public String responseMsg;
    public ResponseData responseData;

    public class ResponseData {
        public String ok;
        public String errorCode;
        public String errorMessage;
        public String error;
        public DataBean data;
    }

    public static class DataBean {
        public List<CommBean> list;

        public static class CommBean {
            public String ok;
            public ErrorBean error;
            public CommDataBean data;


            public static class CommDataBean {
                public String commName;
                public String ottCommId;
            }
        }

    }

    public static class ErrorBean {
        public String errorCode;
        public String errorMessage;
    }
}
