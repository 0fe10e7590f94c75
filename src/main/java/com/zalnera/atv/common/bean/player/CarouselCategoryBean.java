/*
 * Models a carousel category response: data holds a show_data flag and a list of RollCataBean
 * categories. Each category has an id, a title and a list of channel entries
 * (RollCataBean.DataBean), and each channel entry carries a playBill of VideoTitleBean slots. Gson
 * sets the private fields by reflection, so under its default naming the field names act as JSON
 * keys, and renaming a field silently drops that value.
 */
package com.zalnera.atv.common.bean.player;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class CarouselCategoryBean {
    /**
     * Null when the response has no data key, so check it before calling getData().getRollCata().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBeanX.RollCataBean> rollCata;
        /**
         * Primitive, so an absent key reads as false rather than null.
         */
        private boolean show_data;

        public List<DataBeanX.RollCataBean> getRollCata() {
            return rollCata;
        }

        public boolean isShow_data() {
            return show_data;
        }
    }

    /**
     * Holds no fields of its own; it only serves as the enclosing scope for RollCataBean, which
     * the outer DataBean's list refers to.
     */
    public static class DataBeanX {

        public static class RollCataBean {
            /**
             * Qualified in full to make plain that this is the inner channel DataBean, not the
             * outer CarouselCategoryBean.DataBean.
             */
            private List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> data;
            private int id;
            private String title;

            public List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> getData() {
                return data;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public static class DataBean {
                /**
                 * A long, unlike the int id of the enclosing category.
                 */
                private long id;
                private String title;
                private String rchannel;
                private String videoTitle;
                private List<CarouselCategoryBean.DataBeanX.RollCataBean.VideoTitleBean> playBill;
                private String rollVideoTitle;

                public long getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getRchannel() {
                    return rchannel;
                }

                public String getVideoTitle() {
                    return videoTitle;
                }

                public List<CarouselCategoryBean.DataBeanX.RollCataBean.VideoTitleBean> getPlayBill() {
                    return playBill;
                }

                public String getRollVideoTitle() {
                    return rollVideoTitle;
                }

                /**
                 * The only setter in this file, so videoTitle is the one field callers can replace
                 * after parsing; the change stays on this object and leaves playBill untouched.
                 */
                public void setVideoTitle(String videoTitle) {
                    this.videoTitle = videoTitle;
                }

            }

            public static class VideoTitleBean {
                /**
                 * Start and end times stay as raw strings, so any parsing or comparison is left to
                 * callers.
                 */
                private String start_on;
                private String end_on;
                private String videoTitle;

                public String getStart_on() {
                    return start_on;
                }

                public String getEnd_on() {
                    return end_on;
                }

                public String getVideoTitle() {
                    return videoTitle;
                }

            }

        }

    }
}
