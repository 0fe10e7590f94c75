/*
 * Requests the price list with a fixed price code and JSON format and maps the reply to
 * SvipPriceListObj without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 超级会员折扣信息列表
 */
public class SvipPriceListVolleyFactory extends HttpVolleyBase<SvipPriceListObj> {

    @Override
    public String createUri(Object... objects) {
        // objects is never read, so every call yields the same URL whatever arguments are passed.
        return UriUtils.VipApiUrl + "price/list?pricecode=defaultsvip&format=json";
    }

    @Override
    public Type createTypeToken() {
        return SvipPriceListObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
