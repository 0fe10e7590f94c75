/*
 * Retrofit service that posts caller-built request bodies to get a verification code and to log in
 * with a uid under an appKey.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.mac.MacUserBean;
import com.zalnera.atv.common.bean.usercenter.mac.VerifyCodeBean;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Mac登陆接口
 */
public interface MacUserApi {
    HttpUrl testUrl = HttpUrl.parse("http://coapiwebsit.retail-test.example/");
    HttpUrl portalUrl = HttpUrl.parse("https://coapi.videoportal.example/");

    @POST("coapi-web/api/getVerifyCode.htm")
    io.reactivex.Observable<VerifyCodeBean> getVerifyCode(@Body RequestBody body);

    /**
     * appKey is percent-encoded into one path segment; the body is sent as given, with its own
     * content type.
     */
    @POST("coapi-web/api/getUserTokenWithUid/{appKey}/login.htm")
    io.reactivex.Observable<MacUserBean> loginByUid(@Body RequestBody body, @Path("appKey") String appKey);
}
