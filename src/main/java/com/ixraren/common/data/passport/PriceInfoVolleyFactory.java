/*
 * Builds the goods price query URL from two caller values, with the category, app id and format
 * fixed in the query string, and maps the reply to PriceInfoObj without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 查询商品接口
 */
public class PriceInfoVolleyFactory extends HttpVolleyBase<PriceInfoObj> {
    /**
     * Positional %1$s and %2$s take objects[0] and objects[1]; extra arguments are ignored, and
     * fewer than two throw ArrayIndexOutOfBoundsException before formatting starts.
     */
    @Override
    public String createUri(Object... objects) {
        //objects[0]:rightsNo
        //objects[1]:操作系统
        return UriUtils.GoodsInfoHost
                + String.format("ddpgs-web/goods/getGoodsMultiPrice.htm?rightsNo=%1$s&categoryNo=CATEA&appplt=%2$s&appid=pptv.atv.live&format=json"
                ,objects[0],objects[1]);
    }

    @Override
    public Type createTypeToken() {
        return PriceInfoObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
