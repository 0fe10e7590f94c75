/*
 * Builds the purchase validity request URL from a channel id, user name and token, and declares
 * PayChannelIsValidlObj as the response type with caching turned off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class PayChannelIsValidVolleyFactory extends HttpVolleyBase<PayChannelIsValidlObj>{
    /**
     * Same three arguments as the detail request plus a fixed v=2.0 parameter; a null argument
     * becomes the text null in the URL.
     */
    @Override
    public String createUri(Object... arg) {
        //arg[0]=channelId;  arg[1]=username; arg[2]=token
        return String.format(UriUtils.DDPHostHttp+"buyed/isvalid?channelid=%s&username=%s&token=%s&v=2.0"
                ,arg[0],arg[1],arg[2]);
    }

    @Override
    public Type createTypeToken() {
        return PayChannelIsValidlObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
