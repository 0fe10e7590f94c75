/*
 * Retrofit service with one GET call to a caller-given relative path, sending each map entry as a
 * query parameter, with the result typed as WsdataBean.
 */
package com.selterel.msg.net;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface WsdataService {

    @GET("{path}")
    Call<WsdataBean> fetchWsdata(@Path("path") String path, @QueryMap Map<String, String> query);
}
