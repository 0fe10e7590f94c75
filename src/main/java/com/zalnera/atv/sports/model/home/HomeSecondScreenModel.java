/*
 * Holds one parsed server response: an integer status code, a message and a data block with a
 * title, a server time and three lists of content items. Gson fills the fields directly by
 * reflection, so parsing does not go through the setters, and @SerializedName maps JSON keys that
 * differ from the field names. Callers should test isErrorCode first. When it is true, the
 * BusinessError methods report the code, message and a fixed identifier; when it is false, the
 * item lists under getData carry the content. Each item class turns its string flags into booleans
 * by comparing them against the text "1".
 */
package com.zalnera.atv.sports.model.home;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.feedback.BusinessError;

import java.util.List;

/**
 * The outer object is both the data holder and the error report, so the same instance can be
 * handed to code that only knows the BusinessError contract.
 */
public class HomeSecondScreenModel implements BusinessError {
    /**
     * Only the tail of the identifier returned by getErrorId; the prefix is added in that method,
     * so this constant alone is never the full identifier.
     */
    private static final String ACTION_ERROR_ID = "0208";

    /**
     * Stays 0 when the JSON has no "code" key, and isErrorCode treats 0 as an error, so a response
     * missing the key counts as failed. A number outside the int range makes Gson fail the parse
     * rather than wrap.
     */
    private int code;
    /**
     * Returned unchanged by both getMessage and getErrorMsg; null when the key is absent.
     */
    private String message;
    /**
     * Null when the response has no "data" key, which is likely on error responses, so callers
     * must check it before reading any list.
     */
    private DataBean data;

    /**
     * Returns the same field as getErrorCode; the two exist so plain callers and BusinessError
     * callers each have an accessor.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public boolean isErrorCode() {
        return this.code != 1;
    }

    /**
     * Setters let code build a response by hand; Gson does not call them while parsing.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds the three item lists. Each list uses its own nested item type even though the fields
     * match, so items cannot be moved from one list to another without copying their fields.
     */
    public static class DataBean {
        /**
         * Read from the "horizontal" key. Null when the key is absent, and empty when the JSON
         * array is empty.
         */
        private List<HorizontalBean> horizontal;
        /**
         * Kept as the raw number from the JSON with no unit conversion. A value beyond the int
         * range fails the whole parse.
         */
        private int server_time;
        private List<SmallHorizontalBean> small_horizontal;
        private String title;
        /**
         * Read from the "vertical" key. Like the other lists, it may be null, so callers must
         * check it before iterating.
         */
        private List<VerticalBean> vertical;

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * change this model.
         */
        public List<HorizontalBean> getHorizontal() {
            return horizontal;
        }

        /**
         * Returns 0 when the JSON had no "server_time" key, so 0 cannot be told apart from a
         * missing value.
         */
        public int getServer_time() {
            return server_time;
        }

        public List<SmallHorizontalBean> getSmall_horizontal() {
            return small_horizontal;
        }

        public String getTitle() {
            return title;
        }

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        /**
         * Stores the caller's list reference as given; later changes to that list show through
         * getHorizontal.
         */
        public void setHorizontal(List<HorizontalBean> horizontal) {
            this.horizontal = horizontal;
        }

        public void setServer_time(int server_time) {
            this.server_time = server_time;
        }

        public void setSmall_horizontal(List<SmallHorizontalBean> small_horizontal) {
            this.small_horizontal = small_horizontal;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVertical(List<VerticalBean> vertical) {
            this.vertical = vertical;
        }

        /**
         * One entry of the "vertical" list. Its fields and mappings are written out again in
         * HorizontalBean and SmallHorizontalBean, so a change to the JSON shape has to be made in
         * all three classes.
         */
        public static class VerticalBean {

            private int catalog_id;
            private String catalog_name;
            private int content_id;
            private int content_type;
            /**
             * Filled from the "corner_block" key; no setter writes it, so outside parsing it keeps
             * its default of 0.
             */
            @SerializedName("corner_block")
            private int cornerBlock;
            /**
             * The image address is kept as plain text and is not checked here.
             */
            private String cover_img;
            /**
             * The start and end times are kept as raw strings and never parsed here, so any date
             * format the server sends passes through unchanged.
             */
            private String end_time;
            /**
             * Kept as a string from the "full_match" key; isFullMatch gives the boolean reading.
             */
            @SerializedName("full_match")
            private String fullMatch;
            private int id;
            private int layout_type;
            private String list_logo;
            /**
             * The field name differs from the JSON key: it is filled from "program_pay", not
             * "live_pay" or "livePay".
             */
            @SerializedName("program_pay")
            private String livePay;
            private int live_id;
            /**
             * The nested type is VerticalBean.MenuBean, which is separate from the MenuBean types
             * in the other item classes.
             */
            private List<MenuBean> menu;
            /**
             * Filled from the "icon" key even though the field is named payBadge; searching the
             * JSON for "payBadge" finds nothing.
             */
            @SerializedName("icon")
            private String payBadge;
            private int screen_type;
            private int special_template;
            private String start_time;
            private String station_id;
            private String station_title;
            private String subtitle;
            private String title;
            /**
             * Filled from the "pay" key. It is a separate flag from livePay, which comes from
             * "program_pay".
             */
            @SerializedName("pay")
            private String vodPay;
            private int vod_id;

            public int getCatalog_id() {
                return catalog_id;
            }

            public String getCatalog_name() {
                return catalog_name;
            }

            public int getContent_id() {
                return content_id;
            }

            public int getContent_type() {
                return content_type;
            }

            public int getCornerBlock() {
                return cornerBlock;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * Returns the raw text, which can be null or any value the server sent; use
             * isFullMatch for a yes/no answer.
             */
            public String getFullMatch() {
                return fullMatch;
            }

            public int getId() {
                return id;
            }

            public int getLayout_type() {
                return layout_type;
            }

            public String getList_logo() {
                return list_logo;
            }

            public String getLivePay() {
                return livePay;
            }

            public int getLive_id() {
                return live_id;
            }

            public List<MenuBean> getMenu() {
                return menu;
            }

            public String getPayBadge() {
                return payBadge;
            }

            public int getScreen_type() {
                return screen_type;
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

            public String getStation_title() {
                return station_title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public String getVodPay() {
                return vodPay;
            }

            public int getVod_id() {
                return vod_id;
            }

            /**
             * Putting the literal first makes a null field return false instead of throwing. Only
             * the exact text "1" gives true; "0", "true", " 1" and null all give false.
             */
            public boolean isFullMatch() {
                return "1".equals(fullMatch);
            }

            /**
             * The same rule applied to the "program_pay" value: true only for the exact string
             * "1".
             */
            public boolean isLivePay() {
                return "1".equals(livePay);
            }

            /**
             * The same rule applied to the "pay" value. It is independent of isLivePay, so both
             * can be true at once.
             */
            public boolean isVodPay() {
                return "1".equals(vodPay);
            }

            public void setCatalog_id(int catalog_id) {
                this.catalog_id = catalog_id;
            }

            public void setCatalog_name(String catalog_name) {
                this.catalog_name = catalog_name;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public void setContent_type(int content_type) {
                this.content_type = content_type;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setFullMatch(String fullMatch) {
                this.fullMatch = fullMatch;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLayout_type(int layout_type) {
                this.layout_type = layout_type;
            }

            public void setList_logo(String list_logo) {
                this.list_logo = list_logo;
            }

            public void setLivePay(String livePay) {
                this.livePay = livePay;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setMenu(List<MenuBean> menu) {
                this.menu = menu;
            }

            public void setPayBadge(String payBadge) {
                this.payBadge = payBadge;
            }

            public void setScreen_type(int screen_type) {
                this.screen_type = screen_type;
            }

            public void setSpecial_template(int special_template) {
                this.special_template = special_template;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStation_id(String station_id) {
                this.station_id = station_id;
            }

            public void setStation_title(String station_title) {
                this.station_title = station_title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVodPay(String vodPay) {
                this.vodPay = vodPay;
            }

            public void setVod_id(int vod_id) {
                this.vod_id = vod_id;
            }

            /**
             * One navigation entry under a vertical item, with four plain fields named the same as
             * their JSON keys.
             */
            public static class MenuBean {
                /**
                 * Declared as String here, while the item's own content_type is an int, so the two
                 * cannot be compared directly without converting one of them.
                 */
                private String content_type;
                private int id;
                private String nav_name;
                /**
                 * Returns 0 when the entry has no "nav_type" key.
                 */
                private int nav_type;

                public String getContent_type() {
                    return content_type;
                }

                public int getId() {
                    return id;
                }

                public String getNav_name() {
                    return nav_name;
                }

                public int getNav_type() {
                    return nav_type;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNav_name(String nav_name) {
                    this.nav_name = nav_name;
                }

                public void setNav_type(int nav_type) {
                    this.nav_type = nav_type;
                }
            }
        }

        /**
         * One entry of the "horizontal" list, with the same fields and key mappings as
         * VerticalBean.
         */
        public static class HorizontalBean {

            private int catalog_id;
            private String catalog_name;
            private int content_id;
            private int content_type;
            /**
             * Filled from "corner_block" by Gson; like the other item classes, it has a getter but
             * no setter.
             */
            @SerializedName("corner_block")
            private int cornerBlock;
            private String cover_img;
            private String end_time;
            /**
             * Filled from "full_match"; read through isFullMatch for a boolean.
             */
            @SerializedName("full_match")
            private String fullMatch;
            private int id;
            private int layout_type;
            private String list_logo;
            /**
             * Filled from "program_pay", not from a key matching the field name.
             */
            @SerializedName("program_pay")
            private String livePay;
            private int live_id;
            /**
             * Typed as HorizontalBean.MenuBean, so a menu list from another item class cannot be
             * passed to setMenu here.
             */
            private List<MenuBean> menu;
            /**
             * Filled from the "icon" key.
             */
            @SerializedName("icon")
            private String payBadge;
            private int screen_type;
            private int special_template;
            private String start_time;
            private String station_id;
            private String station_title;
            private String subtitle;
            private String title;
            /**
             * Filled from the "pay" key.
             */
            @SerializedName("pay")
            private String vodPay;
            private int vod_id;

            public int getCatalog_id() {
                return catalog_id;
            }

            public String getCatalog_name() {
                return catalog_name;
            }

            public int getContent_id() {
                return content_id;
            }

            public int getContent_type() {
                return content_type;
            }

            public int getCornerBlock() {
                return cornerBlock;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getFullMatch() {
                return fullMatch;
            }

            public int getId() {
                return id;
            }

            public int getLayout_type() {
                return layout_type;
            }

            public String getList_logo() {
                return list_logo;
            }

            public String getLivePay() {
                return livePay;
            }

            public int getLive_id() {
                return live_id;
            }

            /**
             * Returns the stored list without copying it; null when the item has no "menu" key.
             */
            public List<MenuBean> getMenu() {
                return menu;
            }

            public String getPayBadge() {
                return payBadge;
            }

            public int getScreen_type() {
                return screen_type;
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

            public String getStation_title() {
                return station_title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public String getVodPay() {
                return vodPay;
            }

            public int getVod_id() {
                return vod_id;
            }

            /**
             * Returns true only for the exact string "1"; null or any other text gives false.
             */
            public boolean isFullMatch() {
                return "1".equals(fullMatch);
            }

            /**
             * Reads the "program_pay" value with the same exact-"1" rule.
             */
            public boolean isLivePay() {
                return "1".equals(livePay);
            }

            /**
             * Reads the "pay" value with the same exact-"1" rule.
             */
            public boolean isVodPay() {
                return "1".equals(vodPay);
            }

            public void setCatalog_id(int catalog_id) {
                this.catalog_id = catalog_id;
            }

            public void setCatalog_name(String catalog_name) {
                this.catalog_name = catalog_name;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public void setContent_type(int content_type) {
                this.content_type = content_type;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setFullMatch(String fullMatch) {
                this.fullMatch = fullMatch;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLayout_type(int layout_type) {
                this.layout_type = layout_type;
            }

            public void setList_logo(String list_logo) {
                this.list_logo = list_logo;
            }

            public void setLivePay(String livePay) {
                this.livePay = livePay;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setMenu(List<MenuBean> menu) {
                this.menu = menu;
            }

            public void setPayBadge(String payBadge) {
                this.payBadge = payBadge;
            }

            public void setScreen_type(int screen_type) {
                this.screen_type = screen_type;
            }

            public void setSpecial_template(int special_template) {
                this.special_template = special_template;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStation_id(String station_id) {
                this.station_id = station_id;
            }

            public void setStation_title(String station_title) {
                this.station_title = station_title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVodPay(String vodPay) {
                this.vodPay = vodPay;
            }

            public void setVod_id(int vod_id) {
                this.vod_id = vod_id;
            }

            /**
             * The navigation entry type for horizontal items; its fields match the other two
             * MenuBean classes, but the types are distinct.
             */
            public static class MenuBean {
                /**
                 * A String here, unlike the int content_type on HorizontalBean itself.
                 */
                private String content_type;
                private int id;
                private String nav_name;
                private int nav_type;

                public String getContent_type() {
                    return content_type;
                }

                public int getId() {
                    return id;
                }

                public String getNav_name() {
                    return nav_name;
                }

                public int getNav_type() {
                    return nav_type;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNav_name(String nav_name) {
                    this.nav_name = nav_name;
                }

                public void setNav_type(int nav_type) {
                    this.nav_type = nav_type;
                }
            }
        }

        /**
         * One entry of the "small_horizontal" list, with the same fields and key mappings as the
         * other two item classes.
         */
        public static class SmallHorizontalBean {
            private int catalog_id;
            private String catalog_name;
            private int content_id;
            private int content_type;
            /**
             * Filled from "corner_block"; no setter exists, so hand-built instances keep 0.
             */
            @SerializedName("corner_block")
            private int cornerBlock;
            private String cover_img;
            private String end_time;
            /**
             * Filled from "full_match" as text; see isFullMatch for the boolean reading.
             */
            @SerializedName("full_match")
            private String fullMatch;
            private int id;
            private int layout_type;
            private String list_logo;
            /**
             * Filled from "program_pay".
             */
            @SerializedName("program_pay")
            private String livePay;
            private int live_id;
            /**
             * Typed as SmallHorizontalBean.MenuBean, its own nested class.
             */
            private List<MenuBean> menu;
            /**
             * Filled from "icon".
             */
            @SerializedName("icon")
            private String payBadge;
            private int screen_type;
            private int special_template;
            private String start_time;
            private String station_id;
            private String station_title;
            private String subtitle;
            private String title;
            /**
             * Filled from "pay".
             */
            @SerializedName("pay")
            private String vodPay;
            private int vod_id;

            public int getCatalog_id() {
                return catalog_id;
            }

            public String getCatalog_name() {
                return catalog_name;
            }

            public int getContent_id() {
                return content_id;
            }

            public int getContent_type() {
                return content_type;
            }

            public int getCornerBlock() {
                return cornerBlock;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getFullMatch() {
                return fullMatch;
            }

            public int getId() {
                return id;
            }

            public int getLayout_type() {
                return layout_type;
            }

            public String getList_logo() {
                return list_logo;
            }

            public String getLivePay() {
                return livePay;
            }

            public int getLive_id() {
                return live_id;
            }

            /**
             * Returns the stored list itself; it can be null when the JSON omits "menu".
             */
            public List<MenuBean> getMenu() {
                return menu;
            }

            public String getPayBadge() {
                return payBadge;
            }

            public int getScreen_type() {
                return screen_type;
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

            public String getStation_title() {
                return station_title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public String getVodPay() {
                return vodPay;
            }

            public int getVod_id() {
                return vod_id;
            }

            /**
             * The same exact-"1" test as in the other item classes: a null field returns false
             * without throwing.
             */
            public boolean isFullMatch() {
                return "1".equals(fullMatch);
            }

            /**
             * True only when "program_pay" was exactly "1".
             */
            public boolean isLivePay() {
                return "1".equals(livePay);
            }

            /**
             * True only when "pay" was exactly "1".
             */
            public boolean isVodPay() {
                return "1".equals(vodPay);
            }

            public void setCatalog_id(int catalog_id) {
                this.catalog_id = catalog_id;
            }

            public void setCatalog_name(String catalog_name) {
                this.catalog_name = catalog_name;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public void setContent_type(int content_type) {
                this.content_type = content_type;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setFullMatch(String fullMatch) {
                this.fullMatch = fullMatch;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLayout_type(int layout_type) {
                this.layout_type = layout_type;
            }

            public void setList_logo(String list_logo) {
                this.list_logo = list_logo;
            }

            public void setLivePay(String livePay) {
                this.livePay = livePay;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setMenu(List<MenuBean> menu) {
                this.menu = menu;
            }

            public void setPayBadge(String payBadge) {
                this.payBadge = payBadge;
            }

            public void setScreen_type(int screen_type) {
                this.screen_type = screen_type;
            }

            public void setSpecial_template(int special_template) {
                this.special_template = special_template;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStation_id(String station_id) {
                this.station_id = station_id;
            }

            public void setStation_title(String station_title) {
                this.station_title = station_title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVodPay(String vodPay) {
                this.vodPay = vodPay;
            }

            public void setVod_id(int vod_id) {
                this.vod_id = vod_id;
            }

            /**
             * The navigation entry type for small horizontal items, with the same four fields as
             * the other MenuBean classes.
             */
            public static class MenuBean {
                /**
                 * Kept as a String, unlike the int content_type on the enclosing item.
                 */
                private String content_type;
                private int id;
                private String nav_name;
                private int nav_type;

                public String getContent_type() {
                    return content_type;
                }

                public int getId() {
                    return id;
                }

                public String getNav_name() {
                    return nav_name;
                }

                /**
                 * Returns 0 when the "nav_type" key is missing, so 0 cannot be told apart from an
                 * absent value.
                 */
                public int getNav_type() {
                    return nav_type;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNav_name(String nav_name) {
                    this.nav_name = nav_name;
                }

                public void setNav_type(int nav_type) {
                    this.nav_type = nav_type;
                }
            }
        }
    }
}
