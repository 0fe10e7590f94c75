/*
 * Builds the channel detail request URL from a channel id, user name and token, and declares
 * PayChannelDetailObj as the response type with caching turned off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class PayChannelDetailVolleyFactory extends HttpVolleyBase<PayChannelDetailObj> {

    /**
     * Needs at least three arguments, else arg[2] throws ArrayIndexOutOfBoundsException; the host
     * is joined into the format string itself, so String.format parses it too.
     */
    @Override
    public String createUri(Object... arg) {
        //arg[0]=channelId;  arg[1]=username; arg[2]=token
        return String.format(UriUtils.DDPHostHttp+"channel/detail?channelid=%s&username=%s&token=%s"
                ,arg[0],arg[1],arg[2]);
    }

    /**
     * A plain Class serves as the Type because PayChannelDetailObj has no type parameters.
     */
    @Override
    public Type createTypeToken() {
        return PayChannelDetailObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
