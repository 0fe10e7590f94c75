/*
 * Retrofit service that fetches a user's billing data by username and token.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.UserBillingBean;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface UserBillingApi {
    HttpUrl cdnUrl = HttpUrl.parse("https://api.usergrowth.tvcdn.example/");
    HttpUrl portalUrl = HttpUrl.parse("http://api.usergrowth.videoportal.example/");

    /**
     * Both values go into the URL as given, without encoding, so callers pass them already
     * percent-encoded.
     */
    @Headers("uomErrorCode: 21075")
    @GET("getUserBilling?format=json")
    io.reactivex.Observable<UserBillingBean> getUserBilling(
            @Query(value ="username", encoded = true) String userName,
            @Query(value ="token", encoded = true) String token);
}
