/*
 * Builds the registration check request from a login id and a channel, with sceneFlag fixed to 4,
 * and maps the reply to AnAccountObj, the same type the other registration requests here use,
 * without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 检查手机号是否已注册
 */
public class RegCheckPhoneVF extends HttpVolleyBase<AnAccountObj> {
    @Override
    public String createUri(Object... objects) {
        //objects[0]loginid,objects[1]channel
        return UriUtils.LoginUrl + String.format(
                "checkRegister?loginid=%1$s&sceneFlag=4&channel=%2$s&format=json"
                ,objects[0],objects[1]
        );
    }

    @Override
    public Type createTypeToken() {
        return AnAccountObj.class;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
