/*
 * Holds one price option as flat, read-only fields. It carries the ids, the price and original
 * price as strings, validity text, a display name, a description and a picture. It also has an
 * integer unit, pay time and price type, plus a list of corner marks that each hold a logo.
 */
package com.ixraren.tvsports.model.vip;

import java.util.List;

/**
 * One price of a VIP package: its validity period and prices, the ids an order needs, and the
 * discount marks shown on it.
 */
public class ValidityData {
    private String price_id;
    private String price_detail_id;
    /**
     * Prices stay strings, so callers parse or show them as they are; no number checks happen
     * here.
     */
    private String price;
    private String origin_price;
    private String validity_time;
    private String dname;
    private String description;
    private String pro_pic;
    /**
     * These ints default to 0 when not set, so 0 is also what a missing value reads as.
     */
    private int unit;
    private int pay_time;
    private int price_type;
    /**
     * Stays null when absent; each entry holds only a logo string.
     */
    private List<CornerMarkBean> corner_mark_list;

    public String getPrice_id() {
        return price_id;
    }

    public String getPrice_detail_id() {
        return price_detail_id;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getValidity_time() {
        return validity_time;
    }

    public String getDname() {
        return dname;
    }

    public String getDescription() {
        return description;
    }

    public String getPro_pic() {
        return pro_pic;
    }

    public int getUnit() {
        return unit;
    }

    public int getPay_time() {
        return pay_time;
    }

    public int getPrice_type() {
        return price_type;
    }

    public List<CornerMarkBean> getCorner_mark_list() {
        return corner_mark_list;
    }

    /**
     * Holds one corner mark, and its only field is the logo string.
     */
    public static class CornerMarkBean {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}
