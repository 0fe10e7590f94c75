/*
 * Builds the URL that checks an image code for the given channel and uuid. The reply is parsed as
 * an uncached AnAccountObj.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 验证图形验证码是否正确
 */
public class VldRmImgCodeVF extends HttpVolleyBase<AnAccountObj> {
    @Override
    public String createUri(Object... params) {
        // sceneFlag is always 4. Channel, uuid and image code go into the query in that order,
        // without URL encoding.
        return UriUtils.LoginUrl + String.format(
                "checkCorrectness?channel=%1$s&sceneFlag=4&uuid=%2$s&imageCode=%3$s&format=json",
                params[0], params[1], params[2]);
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
