/*
 * Builds the ticket exchange request URL on the HTTPS host from a username, content fields and a
 * token. The HttpVolleyBase base parses replies as TicketExchangeObj and does not cache them.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 兑换电影
 */

public class TicketExchangeVolleyFactory extends HttpVolleyBase<TicketExchangeObj> {

    /**
     * 创建uri
     * @param args (username,contentType,contentId,sectioned,token)
     */
    @Override
    public String createUri(Object... args) {
        String userName="";
        try{
             // A null args[0] or a rejected charset throws here; the catch logs it and the URL is
             // still built with the initial username.
             userName = URLEncoder.encode(args[0].toString(),"utf-8");
        }catch (Exception e){
            LogUtils.e("TicketExchangeVolleyFactory err-->",e.getMessage());
            e.printStackTrace();
        }
        // args[1] must be an integer type, or %2$d throws. outorderid is the current time in
        // milliseconds, so two calls in the same millisecond share one id.
        return UriUtils.DDPHostHttps +
                String.format("ticket/exchangev2?username=%1$s&contenttype=%2$d&contentid=%3$s&sectioned=%4$s&outorderid=%5$d&cost=1&token=%6$s&format=json", userName, args[1], args[2], args[3], System.currentTimeMillis(), args[4]);
    }

    @Override
    public Type createTypeToken() {
        return TicketExchangeObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
