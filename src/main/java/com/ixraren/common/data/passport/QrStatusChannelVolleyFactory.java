/*
 * Builds the request for polling a QR code's scan status on the HTTPS DDP host, decoded into
 * QrStatusChannelObj, with caching turned off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class QrStatusChannelVolleyFactory extends HttpVolleyBase<QrStatusChannelObj> {

    @Override
    public String createUri(Object... params) {
        // params[0] must be the QR code value; it fills the single %1$s slot, and calling with no
        // arguments throws ArrayIndexOutOfBoundsException.
        return UriUtils.DDPHostHttps + String.format("qrcodepay/scanstatus?qrcode=%1$s&format=json", params[0]);
    }

    @Override
    public Type createTypeToken() {
        return QrStatusChannelObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
