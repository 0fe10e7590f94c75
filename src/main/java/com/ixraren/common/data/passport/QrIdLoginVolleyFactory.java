/*
 * Builds the QR login id request from a from value and a uid, always asking for JSON, and maps the
 * reply to QrIdLoginObj without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class QrIdLoginVolleyFactory extends HttpVolleyBase<QrIdLoginObj> {

    @Override
    public String createUri(Object... arg) {
        return UriUtils.LoginUrl + String.format("getQrid.do?from=%1$s&uid=%2$s&format=json",arg[0],arg[1]);
    }

    @Override
    public Type createTypeToken() {
        return QrIdLoginObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
