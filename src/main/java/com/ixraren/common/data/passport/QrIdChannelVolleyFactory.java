/*
 * Builds the QR code payment creation URL from fourteen positional caller values and maps the
 * reply to QrIdChannelObj, with caching off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 渠道产品获取二维码接口
 */
public class QrIdChannelVolleyFactory extends HttpVolleyBase<QrIdChannelObj> {
    /**
     * objects[4] fills %5$d, so it must be an integral type such as Integer or Long; a String
     * there throws IllegalFormatConversionException. All fourteen indexes are read, so a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String createUri(Object... objects) {
        return UriUtils.DDPHostHttps
                + String.format("qrcodepay/create?username=%1$s&token=%2$s&from=%3$s" +
                        "&contenttype=%4$s&contentid=%5$d&sectionid=%6$s&liveStartTime=%7$s" +
                        "&fromchannel=%8$s&appplt=%9$s" +
                        "&appid=%10$s&appver=%11$s&devicetype=%12$s" +
                        "&channel=%13$s&uid=%14$s" +
                        "&format=json"
                ,objects[0],objects[1],objects[2],objects[3],objects[4],objects[5],objects[6],objects[7],
                objects[8],objects[9],objects[10],objects[11],objects[12],objects[13]);
    }

    @Override
    public Type createTypeToken() {
        return QrIdChannelObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
