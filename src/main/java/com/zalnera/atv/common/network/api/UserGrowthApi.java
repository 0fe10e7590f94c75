/*
 * Declares user-growth endpoints: level definitions, a user's points and level, level rewards,
 * welfare, head frames, upgrade strategy, labels, weekly point limits and the points description.
 * getLevelInfo, getLevelReward and getPpValueDesc send a CCache header of 600 and take no token.
 * getUserGrowthInfo and queryWeekLimit are POSTs but still pass their arguments as URL query
 * values rather than a body.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.bean.ppugs.UGSPPValueDesc;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSUserLevelHeadInfo;
import com.zalnera.atv.common.bean.ppugs.UGSWeekValueBean;
import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * ugsUrl and ugsPreUrl are fixed at interface initialization, and which one applies is set when
 * the Retrofit instance is built. getLevelInfo and getLevelReward fill the {platform}, {id} and
 * {username} placeholders. So id 3, platform atv and username u1 give
 * reward/introduce/id/3/platform/atv/username/u1.htm. Retrofit rejects a null path value, while
 * the remaining methods use query parameters, where a null is left out.
 */
public interface UserGrowthApi {

    /**
     * 线上地址
     */
    HttpUrl ugsUrl = HttpUrl.parse("https://growth.example/");
    /**
     * 测试地址
     */
    HttpUrl ugsPreUrl = HttpUrl.parse("https://growth-pre.example/");


    /**
     * 用户成长体系-等级信息
     */
    @Headers({"CCache: 600"})
    @GET("growth/getLevelInfo/platform/{platform}.htm")
    Observable<UGSLevelInfo> getLevelInfo(@Path("platform") String platform);

    /**
     * 用户成长体系-获取已有的pp值和级别信息
     */
    @POST("growth/getUserGrowthInfo.htm")
    Observable<UserGrowthInfo> getUserGrowthInfo(@Query("username") String username,
                                                            @Query("token") String token);

    /**
     * 用户成长体系-获取等级奖励
     */
    @Headers({"CCache: 600"})
    @GET("reward/introduce/id/{id}/platform/{platform}/username/{username}.htm")
    Observable<UGSLevelRewardData> getLevelReward(@Path("id") String mId, @Path("platform") String platform,
                                                    @Path("username") String username);

    /**
     * 用户成长体系-福利信息
     */
    @GET("welfare/getWelfare.htm")
    Observable<UGSWelfareData> getWelfare(@Query("platform") String platform);

    /**
     * 用户成长体系-用户头像框信息
     */
    @GET("growth/getUserHeadFrame.htm")
    Observable<UGSUserLevelHeadInfo> getUserHeadFrame(@Query("platform") String platform,
                                                            @Query("username") String username);

    /**
     * 用户成长体系-升级攻略
     */
    @GET("strategy/getUpStrategy.htm")
    Observable<UGSTaskBean> getUpStrategy(@Query("platform") String platform,
                                                    @Query("username") String userName,
                                                    @Query("token") String token);

    /**
     * 用户成长体系 - 获取标签
     */
    @GET("short/getLabel.htm")
    Observable<UGSLabelData> getLabel(@Query("platform") String platform);

    /**
     * 用户成长体系 - 查询每周pp值上限
     */
    @POST("growth/weekLimit/query.htm")
    Observable<UGSWeekValueBean> queryWeekLimit(@Query("platform") String platform,
                                                       @Query("username") String username);

    /**
     * 用户成长体系 - 获取PP值介绍说明
     */
    @Headers({"CCache: 600"})
    @GET("ppvalue/introduce.htm")
    Observable<UGSPPValueDesc> getPpValueDesc();

}
