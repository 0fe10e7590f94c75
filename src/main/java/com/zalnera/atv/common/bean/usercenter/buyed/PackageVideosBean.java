/*
 * Wraps a root object whose list holds VideoBean entries; root and list are each null when the
 * reply omits them, so check both levels.
 */
package com.zalnera.atv.common.bean.usercenter.buyed;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class PackageVideosBean {
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean {
        private List<VideoBean> list;

        public List<VideoBean> getList() {
            return list;
        }

    }
}
