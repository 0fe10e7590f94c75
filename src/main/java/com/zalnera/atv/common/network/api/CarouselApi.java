/*
 * Declares Retrofit GET endpoints for one service host and returns each result as an RxJava
 * Observable. Parameters travel only as query strings. Responses are mapped to the bean types by
 * whatever converter the Retrofit instance has. Most results come wrapped in the generic RootBean
 * envelope, while the two roll endpoints return their beans directly.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselProgram;
import com.zalnera.atv.common.bean.topic.HistoryTopicBean;
import com.zalnera.atv.common.bean.topic.TopicBean;
import com.zalnera.atv.common.bean.usercenter.TicketValiteBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImg;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths are mixed: "roll/..." and "personal/" resolve against the base URL's path, while those
 * starting with "/" replace it. With a base path of "/" both land at the root, but a base URL with
 * extra segments would split them.
 */
public interface CarouselApi {
    HttpUrl HOST = HttpUrl.get("http://api.ott.video.example/");
    /**
     * A second base URL for the same methods; which one a Retrofit instance is built with is
     * decided by the caller.
     */
    HttpUrl HOST_TEST = HttpUrl.get("http://api.ott-pre.video-test.example/");

    /**
     * 获取频道列表
     */
    @GET("roll/showCata/")
    Observable<CarouselCategoryBean> getCarouselList();

    /**
     * 获取某个频道内容列表
     */
    @GET("roll/loopVideos/")
    Observable<CarouselProgram> getCarouselProgram(@Query("cataid") String cataId);

    /**
     * 用户历史推荐
     */
    @GET("/topic/history")
    Observable<RootBean<HistoryTopicBean>> getRecommend(@Query("type") String apptype);

    /**
     * 会员中心商品列表
     */
    @GET("personal/")
    Observable<RootBean<UserCenterDataListBean>> getUserCenterDataList();

    /**
     * 专题ID获取专题详情接口
     */
    @GET("/topic/id")
    Observable<RootBean<TopicBean>> getTopic(@Query("topic_id") String topic_id);

    /**
     * 观影券到期时间
     *
     * @param pageId   页数
     * @param pageSize 每页条数
     */
    @GET("/personal/ticketExpireTime")
    Observable<RootBean<TicketValiteBean>> getTicketValidate(@Query("username") String username, @Query("token") String token
            , @Query("type") String source, @Query("status") int status, @Query("pageid") int pageId, @Query("pagesize") int pageSize);


    @GET("/personal/buyVipBg")
    Observable<RootBean<SVIPImg>> getSVIPImg();

}
