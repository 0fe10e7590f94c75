/*
 * Builds the SMS code validation request and maps the reply to AnAccountObj without caching;
 * unlike the check and send requests, channel is the first argument here, so callers cannot reuse
 * their argument order.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 验证短信
 */
public class RegVldSmsCodeVF extends HttpVolleyBase<AnAccountObj> {
    /**
     * scene and sceneFlag match the values fixed in RegSendSmsCodeVF and RegisterVF.
     */
    @Override
    public String createUri(Object... objects) {
        //objects[0]channel, objects[1]手机号码或用户名，objects[2]短信验证码
        return UriUtils.LoginUrl + String.format(
                "validateSmsCode?channel=%1$s&aliasName=%2$s&smsCode=%3$s&scene=REG_PPTV_APP&sceneFlag=4&format=json"
                ,objects[0], objects[1], objects[2]);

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
