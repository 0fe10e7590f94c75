/*
 * Builds the request that checks an image code and sends an SMS from five caller values, with
 * scene and sceneFlag fixed, and maps the reply to AnAccountObj like the other registration
 * requests here, without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 手机验证码获取短信接口
 */
public class RegSendSmsCodeVF extends HttpVolleyBase<AnAccountObj> {
    /**
     * All five indexes are read, so a shorter array throws before any formatting happens.
     */
    @Override
    public String createUri(Object... objects) {
        //objects[0]aliasName,objects[1]channel,objects[2]uuid,objects[3]imageCode,objects[4]deviceId
        return UriUtils.LoginUrl + String.format(
                "checkImageCodeAndSendMsg?aliasName=%1$s&scene=REG_PPTV_APP&sceneFlag=4&channel=%2$s" +
                        "&uuid=%3$s&imageCode=%4$s&deviceId=%5$s&format=json"
                ,objects[0],objects[1],objects[2],objects[3],objects[4]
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
