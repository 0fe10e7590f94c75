/*
 * Retrofit service for cloud sync of per-user records, keyed by username and type in the path. It
 * reads records with the HTTP response kept, posts new ones as a body, and deletes either a whole
 * type or one record by cid. Each call carries caller-supplied headers.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.DeleteDataBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 云同步相关接口
 */

public interface SyncApi {

    HttpUrl cdnUrl = HttpUrl.parse("https://sync.tvcdn.example/");
    HttpUrl portalUrl = HttpUrl.parse("https://sync.videoportal.example/");

    /**
     * Wrapping the list in Response means a non-2xx status arrives as a normal emission, so
     * callers check the code instead of relying on onError. Here from is a parameter, while the
     * other calls fix from=atv.
     */
    @Headers("uomErrorCode: 21074")
    @GET("v7/{username}/{type}")
    io.reactivex.Observable<retrofit2.Response<List<SynBean>>> getSynData(@HeaderMap Map<String, String> headers,
                                               @Path("username") String userName,
                                               @Path("type") String type,
                                               @Query("from") String from,
                                               @Query("version") String version);

    /**
     * The body is sent as given and the reply is read as a single String.
     */
    @POST("v7/{username}/{type}?from=atv")
    io.reactivex.Observable<String> postData(@HeaderMap Map<String, String> headers,
                       @Path("username") String userName,
                       @Path("type") String type,
                       @Body RequestBody body);

    /**
     * Removes every record of the type for that user, not a single one.
     */
    @DELETE("v7/{username}/{type}?from=atv")
    io.reactivex.Observable<DeleteDataBean> deleteData(@HeaderMap Map<String, String> headers,
                                            @Path("username") String userName,
                                            @Path("type") String type);

    /**
     * 删除某条记录
     */
    @DELETE("v7/{username}/{type}/{cid}?from=atv")
    io.reactivex.Observable<DeleteDataBean> deleteDataById(@HeaderMap Map<String, String> headers,
                                     @Path("username") String userName,
                                     @Path("type") String type,
                                     @Path("cid") String cid);
}
