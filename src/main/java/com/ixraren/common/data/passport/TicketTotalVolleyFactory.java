/*
 * Builds the ticket total URL from a username and a token, and asks for a TicketTotalObj reply
 * that is not cached.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 换券的总券数
 */
public class TicketTotalVolleyFactory extends HttpVolleyBase<TicketTotalObj> {
    @Override
    public String createUri(Object... args) {
        // Stays null if the charset is rejected, and String.format then writes the text null into
        // the query.
        String encodeusername = null;
        try {
            // String.valueOf turns a null args[0] into the text null, so a null username does not
            // throw here.
            encodeusername = URLEncoder.encode(String.valueOf(args[0]),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //此处修改注意把usename改称需要编码的
        return UriUtils.DDPHostHttps +
                String.format("ticket/total?username=%1$s&token=%2$s&typecode=svod&format=json",encodeusername , args[1]);
    }

    @Override
    public Type createTypeToken() {
        return TicketTotalObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

}
