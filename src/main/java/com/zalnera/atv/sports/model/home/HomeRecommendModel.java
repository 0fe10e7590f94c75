/*
 * Gson-mapped beans of the home recommend answer: data holds three lists, and each list's item
 * class carries the same fields, read only through getters. The @SerializedName fields map the
 * JSON keys corner_block, full_match, program_pay, icon and pay onto clearer names. The three
 * string flags become booleans by comparing with "1". Catalog items differ from horizontal and
 * vertical ones only in what the pay key is called: look-back pay in a catalog item, vod pay in
 * the others.
 */
package com.zalnera.atv.sports.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home recommend page answer: the catalog, horizontal and vertical blocks, each item with the same
 * content, pay and time fields as the second-screen page (HomeSecondScreenModel); HomeBean builds
 * its items from them.
 */
public class HomeRecommendModel {
    /**
     * This is null when the answer has no data object, so check it before reading the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list may be null or empty on its own, because Gson leaves the field of a missing
         * key null.
         */
        private List<CatalogBean> catalog;
        private List<HorizontalBean> horizontal;
        private List<VerticalBean> vertical;

        public List<CatalogBean> getCatalog() {
            return catalog;
        }

        public List<HorizontalBean> getHorizontal() {
            return horizontal;
        }

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        /** a catalog block item; its "pay" flag is the look-back (replay) pay */
        public static class CatalogBean {
            /**
             * Numeric ids and codes are ints: a missing key leaves 0, so 0 can't be told apart
             * from absent.
             */
            private int content_id;
            private int content_type;
            /**
             * The annotation maps this field from the corner_block key, so the Java name can
             * change freely but the key must match the answer's.
             */
            @SerializedName("corner_block")
            private int cornerBlock;
            private String end_time;
            /**
             * This is kept as the raw string; only isFullMatch reads it, and that test is true
             * only for exactly "1".
             */
            @SerializedName("full_match")
            private String fullMatch;
            private int layout_type;
            /**
             * The program_pay key feeds livePay, which isLivePay turns into a boolean.
             */
            @SerializedName("program_pay")
            private String livePay;
            private int live_id;
            /**
             * The icon key is stored as payBadge and returned unchanged by getPayBadge; it may be
             * null.
             */
            @SerializedName("icon")
            private String payBadge;
            private int special_template;
            private String start_time;
            /**
             * station_id is a string while the other ids are ints, so it is never parsed and keeps
             * any leading zeros.
             */
            private String station_id;
            private String title;
            /**
             * This is the same pay key that HorizontalBean and VerticalBean read as vodPay; on
             * catalog items it is read through isLookBackPay.
             */
            @SerializedName("pay")
            private String lookBackPay;
            private int vod_id;

            public int getContent_id() {
                return content_id;
            }

            public int getContent_type() {
                return content_type;
            }

            public int getCornerBlock() {
                return cornerBlock;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getLayout_type() {
                return layout_type;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getPayBadge() {
                return payBadge;
            }

            public int getSpecial_template() {
                return special_template;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStation_id() {
                return station_id;
            }

            public String getTitle() {
                return title;
            }

            public int getVod_id() {
                return vod_id;
            }

            /**
             * For example, "1" gives true, while "0", "", "true" or null give false; null never
             * throws because the constant is the receiver.
             */
            public boolean isFullMatch() {
                return "1".equals(fullMatch);
            }

            public boolean isLivePay() {
                return "1".equals(livePay);
            }

            public boolean isLookBackPay() {
                return "1".equals(lookBackPay);
            }
        }

        /** a horizontal block item */
        public static class HorizontalBean {
            private int content_id;
            private int content_type;
            @SerializedName("corner_block")
            private int cornerBlock;
            private String end_time;
            @SerializedName("full_match")
            private String fullMatch;
            /**
             * layout_type and special_template are plain ints, 0 when the key is missing.
             */
            private int layout_type;
            @SerializedName("program_pay")
            private String livePay;
            private int live_id;
            @SerializedName("icon")
            private String payBadge;
            private int special_template;
            private String start_time;
            private String station_id;
            private String title;
            /**
             * Here the pay key is read as vodPay, unlike CatalogBean, which names the same key for
             * look-back.
             */
            @SerializedName("pay")
            private String vodPay;
            private int vod_id;

            public int getContent_id() {
                return content_id;
            }

            public int getContent_type() {
                return content_type;
            }

            public int getCornerBlock() {
                return cornerBlock;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getLayout_type() {
                return layout_type;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getPayBadge() {
                return payBadge;
            }

            public int getSpecial_template() {
                return special_template;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStation_id() {
                return station_id;
            }

            public String getTitle() {
                return title;
            }

            public int getVod_id() {
                return vod_id;
            }

            public boolean isFullMatch() {
                return "1".equals(fullMatch);
            }

            public boolean isLivePay() {
                return "1".equals(livePay);
            }

            public boolean isVodPay() {
                return "1".equals(vodPay);
            }
        }

        /** a vertical block item */
        public static class VerticalBean {
            /**
             * Field for field the same as HorizontalBean, but kept as a separate type, so a change
             * to one is not seen by the other.
             */
            private int content_id;
            private int content_type;
            @SerializedName("corner_block")
            private int cornerBlock;
            private String end_time;
            @SerializedName("full_match")
            private String fullMatch;
            private int layout_type;
            @SerializedName("program_pay")
            private String livePay;
            private int live_id;
            @SerializedName("icon")
            private String payBadge;
            private int special_template;
            /**
             * start_time and end_time stay raw strings; this bean does no parsing, so a value that
             * can't be read only shows up wherever it is parsed.
             */
            private String start_time;
            private String station_id;
            private String title;
            @SerializedName("pay")
            private String vodPay;
            private int vod_id;

            public int getContent_id() {
                return content_id;
            }

            public int getContent_type() {
                return content_type;
            }

            public int getCornerBlock() {
                return cornerBlock;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getLayout_type() {
                return layout_type;
            }

            public int getLive_id() {
                return live_id;
            }

            public String getPayBadge() {
                return payBadge;
            }

            public int getSpecial_template() {
                return special_template;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStation_id() {
                return station_id;
            }

            public String getTitle() {
                return title;
            }

            public int getVod_id() {
                return vod_id;
            }

            public boolean isFullMatch() {
                return "1".equals(fullMatch);
            }

            public boolean isLivePay() {
                return "1".equals(livePay);
            }

            /**
             * This returns false when the pay key was absent, since vodPay then stays null.
             */
            public boolean isVodPay() {
                return "1".equals(vodPay);
            }
        }
    }
}
