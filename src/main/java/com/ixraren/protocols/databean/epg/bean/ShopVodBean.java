package com.ixraren.protocols.databean.epg.bean;

/**
 * A shop programme played on demand (the shop service's answer): "result" names its channel and
 * gives the programme's stream address.
 */
public class ShopVodBean extends ShopBaseBean {
    public ResultBean result;

    public static class ResultBean {
        private String channelName;
        private String url;

        public String getChannelName() {
            return channelName;
        }

        public String getUrl() {
            return url;
        }
    }
}
