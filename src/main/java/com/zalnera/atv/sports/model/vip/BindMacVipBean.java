/*
 * Holds a response envelope with a code, message and payload; the payload carries an ok flag, an
 * error code and message, and a list of records each pairing a MAC string with a commodity name,
 * id and update time.
 */
package com.zalnera.atv.sports.model.vip;

import java.util.List;

public class BindMacVipBean {

    public String responseCode;
    public String responseMsg;
    public ResponseData responseData;

    public class ResponseData {
        public String ok;
        public DataBean data;
        public ErrorBean error;
    }

    public static class DataBean {
        public List<CommBean> list;

        public static class CommBean {
            public String commName;
            public String mac;
            public String ottCommId;
            public String updateTime;
        }
    }

    public static class ErrorBean {
        public String errorCode;
        public String errorMessage;
    }
}
