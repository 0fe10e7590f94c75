package com.selnolix.tvpay.data;

import com.selnolix.tvpay.common.TvPayUtils;

/**
 * @Description 交易模块的接口层
 */
public interface TaskModel {

    void clean();

    /**
     * 请求结果的接口回调类
     */
    interface TaskCallBack {
        /**
         * 请求成功
         *
         * @param result 返回报文的实体数据类
         */
        void onSuccess(Result result);

        /**
         * 请求失败
         *
         * @param result 返回异常报文的实体数据类
         */
        void onFailure(Result result);
    }

    /**
     * 下单处理类
     */
    interface OrderModel {

        /**
         * 进行下单
         *
         * @param url          订单请求地址
         * @param taskCallBack 请求结果的接口回调类
         * @param orderUtils   扩展功能
         */
        void createOrder(String url, TaskModel.TaskCallBack taskCallBack, TvPayUtils orderUtils);
    }

    /**
     * 鉴权处理类
     */
    interface AuthenricationModel {
        /**
         * 进行商品鉴权
         *
         * @param url          鉴权的请求地址
         * @param taskCallBack 任务结果的回调接口
         * @param authUtils    扩展功能
         */
        void authenticate(String url, TaskCallBack taskCallBack, TvPayUtils authUtils);
    }

    /**
     * 查询处理类
     */
    interface InfoModel {

        /**
         * 查询商品的信息
         *
         * @param url              查询的请求地址
         * @param taskCallBack     任务结果的回调接口
         * @param queryCallBackExt 扩展功能
         */
        void query(String url, TaskCallBack taskCallBack, TvPayUtils queryCallBackExt);

    }
}
