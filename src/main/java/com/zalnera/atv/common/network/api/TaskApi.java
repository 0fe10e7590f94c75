/*
 * Declares task and prize endpoints: fetching a scene's tasks, querying and executing tasks,
 * listing prize records and claiming rewards. Relative paths such as task/state.htm resolve under
 * the base URL's path, while /prizerecord/myprize.htm and /prize/receive.htm start at the host
 * root. With a base whose path is /api/, task/state.htm becomes /api/task/state.htm, but
 * /prize/receive.htm stays /prize/receive.htm. The two POST methods still carry their arguments as
 * URL query values, not as a form body.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.ppms.PrizeRecordBean;
import com.zalnera.atv.common.bean.ppms.ReveiveTaskRewardBean;
import com.zalnera.atv.common.bean.ppms.SceneTaskBean;
import com.zalnera.atv.common.bean.ppms.TaskStateBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * executeTask and executeSceneTask share the task/execute.htm path but use different verbs: GET
 * with task_id and POST with scene_id. Their other parameters also differ. getSceneTask fills
 * platform and scene_id into the path template, and Retrofit rejects a null value there. In
 * queryPrizeRecord, page and size are primitive ints and always appear, for example
 * page=1&size=20, whereas a null String argument is dropped from the query.
 */
public interface TaskApi {

    /**
     * 线上地址
     */
    HttpUrl ppmsUrl = HttpUrl.parse("https://task.example/");
    /**
     * 预发地址
     */
    HttpUrl ppmsPreUrl = HttpUrl.parse("https://task-pre.example/");

    /**
     * 根据场景ID获取任务
     */
    @GET("task/platform/{platform}/scene/{scene_id}.htm")
    Observable<SceneTaskBean> getSceneTask(@Path("platform") String platform ,
                                             @Path("scene_id") String sceneId);

    /**
     * 查询任务状态
     */
    @GET("task/state.htm")
    Observable<TaskStateBean> queryTaskState(@Query("username") String userName,
                                               @Query("task_id") String taskId,
                                               @Query("token") String token,
                                               @Query("platform") String platform);

    /**
     * 任务记录抽奖
     */
    @GET("/prizerecord/myprize.htm")
    Observable<PrizeRecordBean> queryPrizeRecord(@Query("username") String userName,
                                                   @Query("token") String token,
                                                   @Query("prizeType") String prizeType,
                                                   @Query("syscode") String syscode,
                                                   @Query("activityId") String activityId,
                                                   @Query("platform") String platform,
                                                   @Query("page") int page,
                                                   @Query("size") int size);

    /**
     * 执行场景任务
     */
    @POST("task/execute.htm")
    Observable<String> executeSceneTask(@Query("username") String userName,
                                          @Query("scene_id") String sceneId,
                                          @Query("token") String token,
                                          @Query("platform") String platform,
                                          @Query("order_price") String orderPrice,
                                          @Query("order_first") String orderFirst,
                                          @Query("order_id") String orderId);

    /**
     * 执行任务
     */
    @GET("task/execute.htm")
    Observable<String> executeTask(@Query("username") String userName,
                                     @Query("task_id") String taskId,
                                     @Query("token") String token,
                                     @Query("platform") String platform,
                                     @Query("vid") String vid,
                                     @Query("sid") String sid,
                                     @Query("actId") String actId,
                                     @Query("second") String second);

    /**
     * 领取任务奖励
     */
    @POST("/prize/receive.htm")
    Observable<ReveiveTaskRewardBean> receivePrizeReward(
            @Query("username") String userName, @Query("token") String token,
            @Query("platform") String platform, @Query("task_id") String taskId);

}
