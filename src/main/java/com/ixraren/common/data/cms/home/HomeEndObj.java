/*
 * Plain serializable result of the home-end reply, filled field by field by HomeEndFactory and
 * named as the decode type by HomeEndVolleyFactory.
 */
package com.ixraren.common.data.cms.home;

import java.io.Serializable;

public class HomeEndObj implements Serializable{
    /**
     * A fixed serialVersionUID lets stored instances be read back as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -8274751285683109359L;
    public String code;
    public String message;
    public String sign;
    public String status;
    public int bip;
    public int crash;
    public long channelId;
    public int superLive;

    @Override
    public String toString() {
        // Lists every field; string fields are quoted, so a missing value prints as 'null'.
        return "HomeEndObj{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", sign='" + sign + '\'' +
                ", status='" + status + '\'' +
                ", bip=" + bip +
                ", crash=" + crash +
                ", channelId=" + channelId +
                ", superLive=" + superLive +
                '}';
    }
}
