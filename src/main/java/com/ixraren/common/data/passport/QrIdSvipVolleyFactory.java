/*
 * Builds the QR order creation URL from a user name, token and goods number, fixing goodsNum to 1
 * and userType to 0, so each call orders exactly one unit; the reply maps to QrIdSvipObj without
 * caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 超级会员获取二维码接口
 */
public class QrIdSvipVolleyFactory extends HttpVolleyBase<QrIdSvipObj> {
    @Override
    public String createUri(Object... objects) {
        return UriUtils.OrderHost
                + String.format("ddpos-web/qrcode/create.htm?userName=%1$s&token=%2$s&goodsNo=%3$s&goodsNum=1&userType=0&appplt=atv&appid=pptv.atv.live"
                ,objects[0],objects[1],objects[2]);
    }

    @Override
    public Type createTypeToken() {
        return QrIdSvipObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
