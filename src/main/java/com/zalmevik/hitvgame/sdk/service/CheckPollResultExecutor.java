/*
 * Polls the payment backend for the outcome of one trade and reports it through a GamePayCallBack.
 * Starting the thread makes run() settle the poll policy, then post CHECK_PAY_RESULT to a
 * main-looper Handler after delay seconds. Each CHECK_PAY_RESULT starts a worker thread that
 * queries the trade and posts CHECK_PAY_RESULT_RESULT back. The handler then either reports a
 * final result or posts the next check after interval seconds. stopPoll() ends the loop.
 */
package com.zalmevik.hitvgame.sdk.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalmevik.hitvgame.sdk.Constant;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvganme.sdk.net.PaymentDao;
import com.zalmevik.hitvganme.sdk.net.PollPolicyReply;

import java.util.HashMap;

/**
 * <p/>
 * 描述: 1.轮询策略接口， 2，轮询查询接口
 */
public class CheckPollResultExecutor extends Thread {

    private final String TAG = CheckPollResultExecutor.class.getSimpleName();
    private static final int CHECK_PAY_RESULT = 1001;
    private static final int CHECK_PAY_RESULT_RESULT = 1002;

    /**
     * Written by the query thread and read by the handler only after that thread posts
     * CHECK_PAY_RESULT_RESULT. Each query overwrites it, null included.
     */
    private PayStatusBean mPollOrderQueryResult;
    private PollPolicyReply mPollPolicyReply;

    /**
     * Delay is the number of seconds before the first query, interval the seconds between queries,
     * and maxTimes the cap on waiting or unexplained-failure replies. run() replaces these before
     * any message is posted.
     */
    private int delay = 5;
    private int interval = 3;
    private int maxTimes = 50;

    /**
     * One counter for every error kind (error description, unsuccessful reply, null reply,
     * unexplained status), so errors of different kinds add up toward the same limit.
     */
    private int wrongNum = 0;
    private int pollNum = 0;
    private Intent intent;

    private PaymentDao mPaymentDao;


    private String mTradeNo;
    private String mSubTradeNo;
    private int mFlowType;
    private String pollArriveMaxText = "未查询到支付结果，是否继续等待";
    /**
     * Checked before starting a query and before acting on a reply, so a reply arriving after
     * stopPoll is ignored.
     */
    private boolean mStopHandler;

    private GamePayCallBack mCallBack;

    /**
     * flowType 3 selects autoTradeStatusQuery, which needs subTradeNo as well; any other value
     * queries by outTradeNo alone.
     */
    public CheckPollResultExecutor(int flowType, String tradeNo, String subTradeNo,
                                   GamePayCallBack callBack) {
        super();
        this.mFlowType = flowType;
        this.mTradeNo = tradeNo;
        this.mSubTradeNo = subTradeNo;
        this.mStopHandler = false;
        this.wrongNum = 0;
        this.pollNum = 0;
        this.mCallBack = callBack;

        this.mPaymentDao = PaymentDao.getInstance();
        this.intent = new Intent("com.zalmevik.pay.result");
        this.intent.putExtra("outTradeNo", mTradeNo);
        this.intent.putExtra("subTradeNo", mSubTradeNo);
        this.intent.putExtra("flowType", flowType);
    }

    /**
     * 开始查询支付结果
     */
    private void checkPayResult() {
        PayLog.d(TAG, "start to checkPayResult!!!!" + mTradeNo);


        // The handler that calls this method runs on the main looper, so the query runs on its own
        // thread and returns its result by message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                if (mFlowType == 3) {// 代扣
                    hashMap.put("outTradeNo", mTradeNo);
                    hashMap.put("subTradeNo", mSubTradeNo);
                    mPollOrderQueryResult = mPaymentDao.autoTradeStatusQuery(hashMap);
                } else {
                    hashMap.put("outTradeNo", mTradeNo);
                    mPollOrderQueryResult = mPaymentDao.tradeStatusQuery(hashMap);
                }

                // 交给主线程处理查询结果
                cHandler.sendEmptyMessage(CHECK_PAY_RESULT_RESULT);

            }
        }.start();

    }

    /**
     * 获取轮询策略
     */
    private void getPollPolicy() {
        // Defaults are loaded first so that a failed or rejected policy query still leaves values
        // for the delay scheduled below.
        setDefaultPolicy();

        HashMap<String, String> params = new HashMap<String, String>();

        mPollPolicyReply = mPaymentDao.pollPolicyQuery(params);
        // A reply is used only when it exists, has no error info and has result code "0".
        // Otherwise mSIsPolicyDone stays false, so the next executor queries again.
        if (mPollPolicyReply != null && mPollPolicyReply.getErrorInfo() == null
                && "0".equals(mPollPolicyReply.getResultCode())) {
            delay = mPollPolicyReply.getDelay();
            interval = mPollPolicyReply.getInterval();
            maxTimes = mPollPolicyReply.getMaxTimes();

            // Global lets later executors in this process skip the query; the preferences copy
            // survives restarts and feeds setDefaultPolicy.
            Global.mSDelay = delay;
            Global.mSInterval = interval;
            Global.mSMaxTimes = maxTimes;
            Global.mSIsPolicyDone = true;
            CacheManager.setIntValue(Global.sdkApp, "interval", interval);
            CacheManager.setIntValue(Global.sdkApp, "delay", delay);
            CacheManager.setIntValue(Global.sdkApp, "maxTimes", maxTimes);

        }
        cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, delay * 1000);

    }

    /**
     * 设置默认策略
     */
    private void setDefaultPolicy() {
        // A stored interval of 0, or none at all, sends all three values to the built-ins:
        // interval 3 s, delay 5 s and 50 tries.
        if (CacheManager.getIntValue(Global.sdkApp, "interval", 0) == 0) {// 无缓存
            interval = 3;
            delay = 5;
            maxTimes = 50;
        } else {
            interval = CacheManager.getIntValue(Global.sdkApp, "interval", 3);
            delay = CacheManager.getIntValue(Global.sdkApp, "delay", 5);
            maxTimes = CacheManager.getIntValue(Global.sdkApp, "maxTimes", 50);
        }
        PayLog.d(Global.TAG, "interval=" + interval + "delay=" + delay + "maxTimes=" + maxTimes);
    }

    /**
     * Bound to the main looper, so every message, and each callback called from it, runs on the
     * main thread.
     */
    private Handler cHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // This check comes before everything else. With no network the failure is reported and
            // nothing is rescheduled, which ends polling.
            if (!PayUtil.isNetworkAvailable(Global.sdkApp)) {
                if (null != mCallBack) {
                    mCallBack.onFailure("net is not available", Constant.NET_UNCONNECT_ERROR);
                }
                return;
            }
            switch (msg.what) {
                case CHECK_PAY_RESULT:
                    PayLog.d(TAG, "mStopHandler = " + mStopHandler);
                    if (!mStopHandler) {
                        PayLog.d(TAG, "CHECK_PAY_RESULT===");
                        checkPayResult();
                    }
                    break;
                case CHECK_PAY_RESULT_RESULT:
                    if (!mStopHandler && mPollOrderQueryResult != null) {
                        PayLog.d(TAG, "mPollOrderQueryResult =" + mPollOrderQueryResult.toString());
                        // On the sixth error of any kind, 6 > 5, failure is reported; before that
                        // the query is retried after interval seconds.
                        if (mPollOrderQueryResult.errordesc != null) {
                            PayLog.d(TAG, "mPollOrderQueryResult.getErrorInfo() != null:"
                                    + mPollOrderQueryResult.errordesc);
                            wrongNum++;
                            if (wrongNum > 5) {

                                if (null != mCallBack) {
                                    mCallBack.onFailure("pay fail:"
                                            + mPollOrderQueryResult.errordesc, Constant.FAIL);
                                }
                            } else {
                                cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                            }

                        } else {

                            // isSuccess reports the query outcome and isPaySuccess the trade
                            // outcome. A paid trade reports success and schedules nothing further.
                            if (mPollOrderQueryResult.isSuccess()) {
                                if (mPollOrderQueryResult.isPaySuccess()) {// 支付成功
                                    if (null != mCallBack) {
                                        mCallBack.onSuccess(
                                                "pay success", Constant.SUCCESS);
                                    }


                                } else if (mPollOrderQueryResult.isWait()
                                        || mPollOrderQueryResult.isQrScan()) {// 是否因未知原因支付结果返回为等待
                                    // 支付结果因扫描返回的
                                    if (mPollOrderQueryResult.isQrScan()
                                            && null != mCallBack) {
                                        // Called on every poll that returns the scan status, not
                                        // only the first.
                                        mCallBack.onQRScan(
                                                "qr sacn", Constant.QR_SCAN);
                                    }

                                    // 进行轮询
                                    pollNum++;
                                    // With delay 5, interval 3 and maxTimes 50, the 51st waiting
                                    // reply reports OUT_MAX_QUERY_TIMES, about 5 + 50 × 3 = 155 s
                                    // in, plus query time.
                                    if (pollNum > maxTimes) {
                                        // 轮询到最大次数之后
                                        if (null != mCallBack) {
                                            mCallBack.onNoResulte("no resulte please retry ",
                                                    Constant.OUT_MAX_QUERY_TIMES);
                                        }
                                    } else {
                                        cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                                    }

                                } else {// 支付失败 (不确定原因)
                                    // This branch is limited by maxTimes rather than 5, but since
                                    // wrongNum is shared, earlier errors count toward it.
                                    wrongNum++;
                                    if (wrongNum > maxTimes) {
                                        if (null != mCallBack) {
                                            mCallBack.onFailure(
                                                    "pay error:"
                                                            + mPollOrderQueryResult.tradeStatusDesc, Constant.FAIL);
                                        }
                                    } else {
                                        cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                                    }
                                }

                            } else {
                                wrongNum++;
                                if (wrongNum > 5) {
                                    // On the sixth error the network is checked again to choose
                                    // between NET_UNCONNECT_ERROR and FAIL.
                                    if (!PayUtil.isNetworkAvailable(Global.sdkApp)) {
                                        if (null != mCallBack) {
                                            mCallBack.onFailure("pay error net unconnect", Constant.NET_UNCONNECT_ERROR);
                                        }
                                    } else {
                                        if (null != mCallBack) {
                                            mCallBack.onFailure("pay error query result error", Constant.FAIL);
                                        }
                                    }

                                } else {
                                    cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                                }
                            }
                        }
                    } else {
                        // A null reply while still polling counts toward the same limit of 5.
                        if (!mStopHandler) {
                            PayLog.d(TAG, "mPollOrderQueryResult == null");
                            wrongNum++;
                            if (wrongNum > 5) {
                                if (!PayUtil.isNetworkAvailable(Global.sdkApp)) {
                                    if (null != mCallBack) {
                                        mCallBack.onFailure("pay error net unconnect", Constant.NET_UNCONNECT_ERROR);
                                    }
                                } else {
                                    if (null != mCallBack) {
                                        mCallBack.onFailure("pay error result is null", Constant.RSULTE_ISNULL_ERROR);
                                    }
                                }

                            } else {
                                cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                            }
                        }
                    }
                    break;

            }
        }
    };

    @Override
    public void run() {
        PayLog.i(Global.TAG, "start checkpollresultThread!!!!!!!!!");
        // Until a policy query succeeds, each executor runs one here, on its own thread, so that
        // synchronous call stays off the main thread.
        if (!Global.mSIsPolicyDone) {
            getPollPolicy();// 获得轮询策略
        } else {
            delay = Global.mSDelay;
            interval = Global.mSInterval;
            maxTimes = Global.mSMaxTimes;
            cHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, delay * 1000);
        }
    }

    /**
     * Removing both message kinds cancels any scheduled check and any queued reply. A query thread
     * already running still posts its reply, and mStopHandler makes the handler ignore it.
     */
    public void stopPoll() {
        mStopHandler = true;
        cHandler.removeMessages(CHECK_PAY_RESULT);
        cHandler.removeMessages(CHECK_PAY_RESULT_RESULT);
    }
}
