/*
 * Builds the phone registration request from eight positional values, including the password and
 * check code, with scene and sceneFlag fixed as in the other registration requests, and maps the
 * reply to AnAccountObj without caching.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

public class RegisterVF extends HttpVolleyBase<AnAccountObj> {
    /**
     * Values go into the query string verbatim because String.format does no URL encoding, so any
     * encoding has to happen before this call.
     */
    @Override
    public String createUri(Object... objects) {
        //objects[0]phoneNum, objects[1]password, objects[2]checkcode,
        //objects[3]channel,objects[4]uuid,objects[5]appplt, objects[6]appid, objects[7]appver
        return UriUtils.LoginUrl + String.format(
                "phoneRegister?phoneNum=%1$s&password=%2$s&scene=REG_PPTV_APP&sceneFlag=4" +
                        "&checkCode=%3$s&channel=%4$s&uuid=%5$s&appplt=%6$s&appid=%7$s&appver=%8$s&format=json"
                ,objects[0],objects[1], objects[2],objects[3],objects[4],objects[5],objects[6],objects[7]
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
