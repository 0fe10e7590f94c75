package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the "bought the TV, VIP given" bind query (QueryBindSvipFactory, Gson): code (0 when
 * answered) and data: status (1 already bound / given), the text shown before the goods, the
 * goods that can be given (name, end date on this device, goods number) and the token used to
 * claim them.
 */
public class UcsBindSvipObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private int status;
        private String text;
        private String token;
        private List<GoodsBean> goods;

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getToken() {
            return token;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }

    public static class GoodsBean implements Serializable {

        private static final long serialVersionUID = 1L;
        private String goodsName;
        private String macEndTime;
        private String goodsNo;

        public String getGoodsName() {
            return goodsName;
        }

        public String getMacEndTime() {
            return macEndTime;
        }

        public String getGoodsNo() {
            return goodsNo;
        }
    }
}
