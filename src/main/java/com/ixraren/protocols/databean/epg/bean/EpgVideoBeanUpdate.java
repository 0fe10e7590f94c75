/*
 * Holds the programme detail answer as read-only data: the deserializer fills the private fields
 * by name, since there are no setters, and callers go through getData and then getList_series for
 * the episodes. Every field keeps the text or list as received, so numbers such as episode_number
 * arrive unparsed.
 */
package com.ixraren.protocols.databean.epg.bean;

import java.util.List;

/**
 * The programme detail answer of the OTT EPG service, read by Gson (VideoUtil.parseOttDetailXml):
 * "data" holds the programme and its episodes ("list_series").
 */
public class EpgVideoBeanUpdate {
    /**
     * Stays null when the answer has no data object, so callers must check it before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Delegates to DataBean.toString, and prints data=null when the answer had no data.
        return "EpgVideoBeanUpdate{data=" + data + "}";
    }

    /**
     * Field names match the answer's keys exactly, so renaming a field stops it being filled.
     */
    public static class DataBean {
        private String third_id;
        private String title;
        private String vt;
        private String program_type;
        private String tags;
        /**
         * This field is public, so it can be set or read directly without a getter.
         */
        public String sectionId;
        private String content;
        private String episode_number;
        private String vs_value;
        private String vs_title;
        private String img_v_url;
        private List<SeriesBean> list_series;

        public String getThird_id() {
            return third_id;
        }

        public String getTitle() {
            return title;
        }

        public String getVt() {
            return vt;
        }

        public String getProgram_type() {
            return program_type;
        }

        public String getTags() {
            return tags;
        }

        public String getContent() {
            return content;
        }

        public String getEpisode_number() {
            return episode_number;
        }

        public String getVs_value() {
            return vs_value;
        }

        public String getVs_title() {
            return vs_title;
        }

        public String getImg_v_url() {
            return img_v_url;
        }

        /**
         * The episodes in the answer's order, or null rather than empty when list_series is
         * absent.
         */
        public List<SeriesBean> getList_series() {
            return list_series;
        }

        @Override
        public String toString() {
            // Prints only third_id, title and vt, leaving the episodes and other fields out of
            // logs.
            return "DataBean{third_id=" + third_id + ", title=" + title + ", vt=" + vt + "}";
        }

        /** One episode of the programme. */
        public static class SeriesBean {
            /**
             * An episode's id and third_id are separate keys, and both are kept as text.
             */
            private String id;
            private String third_id;
            private String title;
            private String ep_title;
            private String img_v_url;
            private String date;
            private String img_payment_cornermark_url;

            public String getId() {
                return id;
            }

            public String getThird_id() {
                return third_id;
            }

            public String getTitle() {
                return title;
            }

            public String getEp_title() {
                return ep_title;
            }

            public String getImg_v_url() {
                return img_v_url;
            }

            public String getDate() {
                return date;
            }

            public String getImg_payment_cornermark_url() {
                return img_payment_cornermark_url;
            }
        }
    }
}
