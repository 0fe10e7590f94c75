/*
 * Response holder for a channel mapping call: a string code and a message wrapping a DataBean that
 * carries a channel code and number, all as public fields.
 */
package com.zalnera.atv.sports.model;

public class ChannelMappingResultBean {

    /**
     * code : 0
     * msg : success
     * data : {"channelCode":"zyjhrd","channelNum":"xxxxx"}
     */

    public String code;
    public String msg;
    public DataBean data;

    @Override
    public String toString() {
        // Quotes code and msg and appends data through DataBean.toString; a null field prints as
        // null.
        return "ChannelMappingResultBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * channelCode : zyjhrd
         * channelNum : xxxxx
         */

        public String channelCode;
        public String channelNum;

        @Override
        public String toString() {
            return "DataBean{" +
                    "channelCode='" + channelCode + '\'' +
                    ", channelNum='" + channelNum + '\'' +
                    '}';
        }
    }
}
