/*
 * A list under root: each ListBean has an id, a num, a title, a logo and its own channels, and
 * each channel has a cover picture, title, icon and id. Each scalar value is a string, num
 * included, so any count or ordering taken from these values needs parsing. Root, list and
 * channels can each be null.
 */
package com.zalnera.atv.common.bean.usercenter.videopackage;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class VideoListResponse {
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            /**
             * Arrives as a string such as "12" and is not parsed here; parse it before comparing,
             * since as text "12" sorts before "9".
             */
            private String num;
            private List<ChannelsBean> channels;
            private String title;
            private String logo;

            public String getId() {
                return id;
            }

            public String getNum() {
                return num;
            }

            public List<ChannelsBean> getChannels() {
                return channels;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            /**
             * Nested in ListBean and distinct from PackageListResponse's ChannelsBean and from
             * buyed.Channels. Its four fields match Channels, but the types are not
             * interchangeable.
             */
            public static class ChannelsBean {
                private String coverPic;
                private String title;
                private String icon;
                private String id;

                public String getCoverPic() {
                    return coverPic;
                }

                public String getTitle() {
                    return title;
                }

                public String getIcon() {
                    return icon;
                }

                public String getId() {
                    return id;
                }

            }

        }

    }
}
