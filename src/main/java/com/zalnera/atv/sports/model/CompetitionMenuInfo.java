/*
 * A read-only bean tree of a competition menu answer. The top level holds the result code and a
 * DataBean, which carries the page's jump type, title, logo and its list of MenuBean nav entries.
 * There are no setters, and fields missing from the answer stay 0 or null.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

/**
 * A competition's menu: its title and logo, and the list entries (code 1 is success; jump_type 1
 * shows the list).
 */
public class CompetitionMenuInfo {
    /**
     * This is 0 when absent, which is not the success value 1, so an answer without a code reads
     * as a failure.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int jump_type;
        private String title;
        private String list_logo;
        private List<MenuBean> menu;

        public int getJump_type() {
            return jump_type;
        }

        public String getTitle() {
            return title;
        }

        public String getList_logo() {
            return list_logo;
        }

        /**
         * This is null when the menu was never filled, so check it before iterating.
         */
        public List<MenuBean> getMenu() {
            return menu;
        }

        public static class MenuBean {
            private int nav_type;
            private String nav_name;
            private String content_type;

            public int getNav_type() {
                return nav_type;
            }

            public String getNav_name() {
                return nav_name;
            }

            public String getContent_type() {
                return content_type;
            }
        }
    }
}
