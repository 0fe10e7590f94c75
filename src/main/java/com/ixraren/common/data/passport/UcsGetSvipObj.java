package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the "bought the TV, VIP given" claim check (LoginUtils.buyTVgiveVIPcheck, Gson): code
 * (0 when answered) and per goods its status (0 = given).
 */
public class UcsGetSvipObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
