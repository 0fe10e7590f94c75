/*
 * Builds the QR code status query from a user name and a QR code number, with userType fixed to 0,
 * and maps the reply to QrStatusSvipObj without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 查询二维码状态接口
 */
public class QrStatusVolleyFactory extends HttpVolleyBase<QrStatusSvipObj> {
    @Override
    public String createUri(Object... objects) {
        return UriUtils.OrderHost
                + String.format("ddpos-web/qrcode/info.htm?userName=%1$s&userType=0&qrCodeNo=%2$s&format=json"
                ,objects[0],objects[1]);
    }

    @Override
    public Type createTypeToken() {
        return QrStatusSvipObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
