/*
 * A three-level reply: root holds channels, each channel holds an id and a package list, and each
 * package holds only an id. The ids are strings at both levels.
 */
package com.zalnera.atv.common.bean.usercenter.videopackage;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class PackageListResponse {
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean {
        /**
         * Root, this list and each packageList can be null when the reply omits them, so check
         * every level while walking down.
         */
        private List<ChannelsBean> channels;

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public static class ChannelsBean {
            private String id;
            private List<PackageListBean> packageList;

            public String getId() {
                return id;
            }

            public List<PackageListBean> getPackageList() {
                return packageList;
            }

            public static class PackageListBean {
                /**
                 * A separate value from ChannelsBean's id: this one identifies the package, the
                 * other the channel that holds it.
                 */
                private String id;

                public String getId() {
                    return id;
                }

            }

        }

    }
}
