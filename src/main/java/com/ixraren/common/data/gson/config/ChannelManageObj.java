/*
 * Holds a channel configuration response: a ChannelInfo content object of integer flags, read back
 * through getChannelObj.
 */
package com.ixraren.common.data.gson.config;

import java.io.Serializable;

public class ChannelManageObj implements Serializable {
    
    public static class ChannelInfo implements Serializable {
        private static final long serialVersionUID = -9168210119148006853L;
        public int closed;
        public int live;
        public int sportlive;
        /**
         * ChannelInfo has an implicit no-arg constructor, so Gson runs this initializer and
         * safelevel stays 1 when the JSON omits it.
         */
        public int safelevel = 1;
    }

    private static final long serialVersionUID = 7259519359465179251L;
    
    private ChannelInfo content;
    
    public ChannelInfo getChannelObj() {
        return content;
    }
}
