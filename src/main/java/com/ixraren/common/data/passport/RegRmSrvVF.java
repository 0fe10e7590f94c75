package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 注册风控服务：whether registering needs the picture code (status 0: not needed), as the login
 * risk check asks it.
 */
public class RegRmSrvVF extends HttpVolleyBase<AnAccountObj> {
    @Override
    public String createUri(Object... objects) {
        //objects[0]channel
        return UriUtils.LoginUrl + String.format(
                "checkNeedVerifyCode?sceneFlag=4&channel=%1$s&format=json"
                , objects[0]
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
