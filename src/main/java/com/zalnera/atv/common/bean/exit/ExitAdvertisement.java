/*
 * Describes one advertisement as a tree of mutable beans. Top-level fields cover placement, timing
 * and the click target, alongside an ExtendedBean, a list of MaterialBean entries each with its
 * own MonitorBeanX, and an ad-level MonitorBean. Every accessor reads or writes its field directly
 * with no validation or copying, so the values are exactly what the filling code supplied. Fields
 * never set stay null, and int fields stay 0, which for close and time reads as zero seconds.
 */
package com.zalnera.atv.common.bean.exit;

import java.util.List;

public class ExitAdvertisement {
    /**
     * HTML 点击跳走页地址
     */
    private String click;
    /**
     * 展示多长时间后自动关闭，单位为秒
     */
    private int close;
    /**
     * extended is a nested bean rather than a flat field and stays null if never set, so reading
     * coldBootTime needs a null check on getExtended first.
     */
    private ExtendedBean extended;

    /**
     * material is a list, so one advertisement can carry several MaterialBean entries, each with
     * its own size, image, text and click monitor; the list itself is null until setMaterial runs.
     */
    private List<MaterialBean> material;

    /**
     * 广告相关监测
     */
    private MonitorBean monitor;
    /**
     * 广告位ID
     */
    private int posid;
    private String stat;
    /**
     * 广告类型
     */
    private String style;
    /**
     * 是否有第三方广告平台投放
     */
    private String thirdPartySdk;
    /**
     * 投放ID
     */
    private String tid;
    /**
     * 展示广告时间 单位为秒
     */
    private int time;

    /**
     * getClick returns the ad-level click address, which is held apart from the per-material link
     * and deeplink values; nothing here reconciles them.
     */
    public String getClick() {
        return click;
    }

    /**
     * close and time are both int seconds held independently; nothing here checks that one is
     * shorter than the other or that either is positive.
     */
    public int getClose() {
        return close;
    }

    public ExtendedBean getExtended() {
        return extended;
    }

    /**
     * Returns the stored list itself, so callers that reorder or filter it change this
     * advertisement's material.
     */
    public List<MaterialBean> getMaterial() {
        return material;
    }

    public MonitorBean getMonitor() {
        return monitor;
    }

    public int getPosid() {
        return posid;
    }

    public String getStat() {
        return stat;
    }

    public String getStyle() {
        return style;
    }

    public String getThirdPartySdk() {
        return thirdPartySdk;
    }

    public String getTid() {
        return tid;
    }

    public int getTime() {
        return time;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public void setExtended(ExtendedBean extended) {
        this.extended = extended;
    }

    /**
     * Keeps the caller's list by reference rather than copying it; passing null leaves the ad with
     * no material.
     */
    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    public void setMonitor(MonitorBean monitor) {
        this.monitor = monitor;
    }

    public void setPosid(int posid) {
        this.posid = posid;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setThirdPartySdk(String thirdPartySdk) {
        this.thirdPartySdk = thirdPartySdk;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Wraps the single coldBootTime value, held as text, so any time arithmetic on it needs
     * parsing first.
     */
    public static class ExtendedBean {
        /**
         * 冷启动时间
         */
        private String coldBootTime;

        public String getColdBootTime() {
            return coldBootTime;
        }

        public void setColdBootTime(String coldBootTime) {
            this.coldBootTime = coldBootTime;
        }
    }

    /**
     * Holds one creative; width, height and direction are ints while tsize and tcol are Strings,
     * so only the first three can be used as numbers without conversion.
     */
    public static class MaterialBean {
        /**
         * 点击跳转app启动源
         */
        private String deeplink;
        /**
         * 调整图片显示方向
         */
        private int direction;
        /**
         * 广告过期时间
         */
        private String expire;
        /**
         * 图片高度
         */
        private int height;
        /**
         * html广告下载地址
         */
        private String htmlStr;
        /**
         * 建议点击跳转H5地址
         */
        private String link;
        /**
         * 点击跳转链接监测
         */
        private MonitorBeanX monitor;
        /**
         * 点击跳转App时需要调用的接口返回的唯一ID
         */
        private String specShowId;
        /**
         * 图片地址
         */
        private String src;
        /**
         * 图片文字颜色
         */
        private String tcol;
        /**
         * 图片上的文字
         */
        private String text;
        /**
         * 图片文字大小
         */
        private String tsize;
        /**
         * 图片宽度
         */
        private int width;

        public String getDeeplink() {
            return deeplink;
        }

        public int getDirection() {
            return direction;
        }

        /**
         * expire is kept as a String and nothing here compares it to the current time, so an
         * expired material is still returned by getMaterial.
         */
        public String getExpire() {
            return expire;
        }

        public int getHeight() {
            return height;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        public String getLink() {
            return link;
        }

        public MonitorBeanX getMonitor() {
            return monitor;
        }

        public String getSpecShowId() {
            return specShowId;
        }

        public String getSrc() {
            return src;
        }

        public String getTcol() {
            return tcol;
        }

        public String getText() {
            return text;
        }

        public String getTsize() {
            return tsize;
        }

        public int getWidth() {
            return width;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHtmlStr(String htmlStr) {
            this.htmlStr = htmlStr;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMonitor(MonitorBeanX monitor) {
            this.monitor = monitor;
        }

        public void setSpecShowId(String specShowId) {
            this.specShowId = specShowId;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setTcol(String tcol) {
            this.tcol = tcol;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTsize(String tsize) {
            this.tsize = tsize;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * MonitorBeanX has the same four String fields as the ad-level MonitorBean but is a
         * distinct type, so an instance of one cannot be assigned where the other is expected.
         */
        public static class MonitorBeanX {
            private String click;
            private String end;
            private String play;
            private String start;

            public String getClick() {
                return click;
            }

            public String getEnd() {
                return end;
            }

            public String getPlay() {
                return play;
            }

            public String getStart() {
                return start;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setPlay(String play) {
                this.play = play;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }
    }

    /**
     * Holds the ad-level tracking addresses; the material-level tracking in MonitorBeanX is stored
     * separately, so setting one never updates the other.
     */
    public static class MonitorBean {
        private String click;
        private String end;
        private String play;
        private String start;

        public String getClick() {
            return click;
        }

        public String getEnd() {
            return end;
        }

        public String getPlay() {
            return play;
        }

        public String getStart() {
            return start;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }
}
