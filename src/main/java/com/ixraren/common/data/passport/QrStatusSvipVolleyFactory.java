/*
 * Builds the VIP API request that looks up a QR code id and decodes the reply into
 * QrStatusSvipObj, with caching turned off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 超级影视二维码登录：扫描状态
 */
public class QrStatusSvipVolleyFactory extends HttpVolleyBase<QrStatusSvipObj> {
    @Override
    public String createUri(Object... params) {
        // Only params[0] is read, as the qrcodeid value; at least one argument is required or
        // indexing throws.
        return UriUtils.VipApiUrl + String.format("qrcode/query?qrcodeid=%1$s&format=json", params[0]);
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
