/*
 * Retrofit service with one GET that fetches a token for a given identification, resolved under
 * the base URL path.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.longconnect.TokenData;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchTokenApi {

    @GET("match/getToken")
    io.reactivex.Observable<TokenData> getMatchToken(@Query("identification") String identification);
}
