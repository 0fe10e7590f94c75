package com.zalmevik.hitvgame.sdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryEntrustCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryOderCallBack;
import com.zalmevik.hitvgame.sdk.impl.HiTVGameSDKImpl;

import java.util.HashMap;

/**
 *<p/>描述:对外提供的接口
 */
public  abstract class  HiTVGameSDK {
    /**
     * The constructor is protected, so only subclasses can build an instance. Callers go through
     * getInstance.
     */
    protected HiTVGameSDK() {
    }

    /**
     * Returns whatever HiTVGameSDKImpl.getInstance() provides. Callers should use this instead of
     * creating their own instance.
     */
    public static HiTVGameSDK getInstance() {
        return HiTVGameSDKImpl.getInstance();
    }


    /**
     * 初始化
     *
     * @param application
     * @param appkey
     * @param appSecret
     */
    public abstract void init(Application application, String appkey, String appSecret);


    /**
     * 获取当前登录的用户信息
     *
     * @return Bundle
     */
    public abstract Bundle getSignonInfo();

    /**
     * 获取当前登录的用户信息
     *
     * @param callBack
     */
    public abstract void getSignonInfo(GameCallBack callBack);

    /**
     * iptv登录
     * @param callBack
     */
    public abstract void login(GameCallBack callBack);

    /**
     * 登出 回主界面
     */
    public abstract void toMain();

    /**
     * 退出   游戏退出调用
     */
    public abstract void exit();

    /**
     * 版本是否支持代扣
     *
     * @return
     */

    public abstract boolean isSupportEntrust();

    /**
     * 获取生成好的订单信息
     *
     * @param challengeId
     * @param callback
     */
    public abstract void getPayUrl(String challengeId, GameCommonCallBack callback);

    /**
     * 获取生成好的订单信息
     *
     * @param key
     * @param callback
     */
    public abstract void getEntrustInfo(HashMap<String, String> key, GameQueryEntrustCallBack callback);

    /**
     * 重置支付状态
     *
     * @param params
     * @param callback
     */
    public abstract void restPayState(HashMap<String, String> params, GameCommonCallBack callback);

    /**
     * 获取用户的个人信息
     * @param callBack
     */
    public abstract void getCustomerInfo(GameCallBack callBack);

    /**
     * 支付
     *
     * @param intent  支付接口传入内容
     * @param callBack
     */

    public abstract void pay(Intent intent, GameCallBack callBack);

    /**
     * 注册支付监听
     *
     * @param challengeID
     * @param listener
     */
    public abstract void registerPayStateListener(String challengeID, GamePayCallBack listener);

    /**
     * 注销支付监听
     */
    public abstract void unregisterPayStateListener();

    /**
     * 订单查询
     *
     * @param challengeID
     * @param callBack
     */
    public abstract void orderQuery(String challengeID, GameQueryOderCallBack callBack);


}
