/*
 * Holds the exit ad answer as a tree of plain Serializable beans. The outer object carries the
 * list of ads. Each ad carries a stat string, one monitor and a list of materials, and each
 * material carries its own monitor beside its image. Nothing here parses or checks values: every
 * getter returns what was set, and a list or bean that was never set stays null.
 */
package com.ixraren.common.data.advert;

import java.io.Serializable;
import java.util.List;

/**
 * The exit ad answer as ExitUtils.str2ExitAdsInfo builds it from the ad JSON array: per ad its
 * stat, its monitor (start url) and its materials (image src, size and own monitor).
 */
public class ExitAdsInfo implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding a field does not by itself make older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private List<ExitAdsItemInfo> exitAdsItemInfos;

    public List<ExitAdsItemInfo> getExitAdsItemInfos() {
        return exitAdsItemInfos;
    }

    public void setExitAdsItemInfos(List<ExitAdsItemInfo> exitAdsItemInfos) {
        this.exitAdsItemInfos = exitAdsItemInfos;
    }

    public static class ExitAdsItemInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        private String stat;
        private MonitorBean monitor;
        private List<MaterialBean> material;

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public MonitorBean getMonitor() {
            return monitor;
        }

        public void setMonitor(MonitorBean monitor) {
            this.monitor = monitor;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialBean> material) {
            this.material = material;
        }

        public static class MaterialBean implements Serializable {

            private static final long serialVersionUID = 1L;
            private String src;
            /**
             * Width and height are ints, so a material whose size was never set reads 0 rather
             * than null.
             */
            private int width;
            private int height;
            private MonitorBean monitor;

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public MonitorBean getMonitor() {
                return monitor;
            }

            public void setMonitor(MonitorBean monitor) {
                this.monitor = monitor;
            }
        }

        /**
         * The same MonitorBean type, holding only its start url, is used both for
         * ExitAdsItemInfo.monitor and for each MaterialBean.monitor.
         */
        public static class MonitorBean implements Serializable {

            private static final long serialVersionUID = 1L;
            private String start;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }
}
