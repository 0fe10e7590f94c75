package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * vip信息
 */

public class VipInfoVolleyFactory extends HttpVolleyBase<VipInfoObj> {

    /**
     * Builds the VIP info URL from an encoded username and a token. Caching is left to
     * HttpVolleyBase's default, since shouldCache is not overridden.
     */
    @Override
    public String createUri(Object... params) {
        // Stays null if the charset is rejected, and the query then carries the text null.
        String username = null;
        try {
            // A null params[0] throws NullPointerException here, which this catch does not handle.
            username = URLEncoder.encode(params[0].toString(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format(
                "%sv2/vip/info?username=%s&token=%s&format=json",UriUtils.VipApiUrl ,username, params[1]);
    }

    @Override
    public Type createTypeToken() {
        return VipInfoObj.class;
    }

}
