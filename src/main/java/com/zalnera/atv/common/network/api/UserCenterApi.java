/*
 * Declares user-center, topic and carousel requests against a live or a pre-release API host.
 * Every method attaches a uomErrorCode header with its own value. Five of them wrap the result in
 * RootBean, while the two carousel calls return their beans directly.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselProgram;
import com.zalnera.atv.common.bean.topic.HistoryTopicBean;
import com.zalnera.atv.common.bean.topic.TopicBean;
import com.zalnera.atv.common.bean.usercenter.TicketValiteBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface UserCenterApi {

    /**
     * 基础信息请求地址
     */
    HttpUrl jjcUrl = HttpUrl.parse("https://api.example/");
    /**
     * 基础信息请求地址-预发
     */
    HttpUrl preUrl = HttpUrl.parse("http://api-pre.example/");


    /**
     * The path is relative, so it resolves under the base URL's path, unlike the slash-prefixed
     * paths below, which start at the host root. No parameters are sent.
     */
    @GET("personal/")
    @Headers("uomErrorCode: 21015")
    Observable<RootBean<UserCenterDataListBean>> getUserCenterData();

    /**
     * status, pageid and pagesize are ints and always appear in the query, for example
     * status=0&pageid=1&pagesize=10. A null username, token or type is omitted.
     */
    @GET("/personal/ticketExpireTime")
    @Headers("uomErrorCode: 21018")
    Observable<RootBean<TicketValiteBean>> getTicketExpireTime(@Query("username") String username, @Query("token") String token, @Query("type") String type, @Query("status") int status, @Query("pageid") int pageid, @Query("pagesize") int pagesize);

    /**
     * 专题
     */
    @GET("/topic/id")
    @Headers("uomErrorCode: 21011")
    Observable<RootBean<TopicBean>> getTopic(@Query("topic_id") String topicId);

    /**
     * 查询购买vip背景图
     */
    @GET("/personal/buyVipBg")
    @Headers("uomErrorCode: 21025")
    Observable<RootBean<SVIPImgResponse>> getBuyVipBg();

    /**
     * 历史专题
     */
    @GET("/topic/history")
    @Headers("uomErrorCode: 21012")
    Observable<RootBean<HistoryTopicBean>> getHistoryTopics(@Query("type") String type);

    /**
     * 获取轮播分类
     */
    @GET("roll/showCata/")
    @Headers("uomErrorCode: 21004")
    Observable<CarouselCategoryBean> getCarouselCategories(@Query("remarkDate") String remarkDate);

    /**
     * 获取轮播节目
     */
    @GET("roll/loopVideos/")
    @Headers("uomErrorCode: 21005")
    Observable<CarouselProgram> getCarouselPrograms(@Query("cataid") String catalogId,
                                                     @Query("remarkDate") String remarkDate);


}
