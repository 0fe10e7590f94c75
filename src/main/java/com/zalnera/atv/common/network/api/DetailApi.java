/*
 * Requests one video's detail as a raw JSON string, keyed by vid.
 */
package com.zalnera.atv.common.network.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DetailApi {
    /**
     * The leading slash resolves against the host root and ignores any path in the base URL.
     */
    @GET("/detail.api?auth=YOUR_AUTH_KEY&canal=debug&ppi=YOUR_PPI_TOKEN&appid=YOUR_PHONE_APP_ID&appver=8.1.7&appplt=aph&series=1&virtual=1&ver=4&platform=android3&contentType=Preview&vr=3d%2Cvr360%2Cvr180&format=json")
    Observable<String> getDetailJson(@Query("vid") String videoId);
}
