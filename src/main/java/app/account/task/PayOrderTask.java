/*
 * Creates a payment order with no account attached. It sends an empty account_id together with the
 * order fields taken from OrderInfo and the MAC address. The fields are signed with this.key and
 * posted to PAY_ORDER_URL as an envelope of package name and sign. Since nothing is looked up,
 * doRequest always makes the request and returns code 200. handleResponse gives the callback the
 * pay_url alongside the request's body value.
 */
package app.account.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.account.ResultCallback;
import app.account.model.request.OrderInfo;
import app.account.model.response.OrderResult2;
import app.account.net.TaskResult;
import app.util.DeviceUtils;
import app.util.HttpUtils;
import app.util.LogUtils;
import app.util.SignUtils;

/**
 * Params must be OrderInfo, as isParamsValid checks.
 */
class PayOrderTask extends BaseTask {

    public PayOrderTask(Context context, String key, ResultCallback<OrderResult2> callback) {
        super(context, key, callback);
    }

    @Override
    protected TaskResult doRequest() {
        TaskResult result = new TaskResult();
        OrderInfo orderParam = (OrderInfo) params;
        final JSONObject jsonObject = new JSONObject();
        // account_id is sent as an empty string rather than left out, so the key is still part of
        // the signed object.
        jsonObject.put("account_id", "");
        jsonObject.put("appPkgName", packageName);
        jsonObject.put("appOrderCode", orderParam.getSubject());
        jsonObject.put("orderType", orderParam.getProductId());
        jsonObject.put("payMoney", orderParam.getPrice());
        // These use the same getter-to-field mapping as the account-bound order task; for example,
        // getBody supplies payGatewayId.
        jsonObject.put("payGatewayId", orderParam.getBody());
        jsonObject.put("commodityName", orderParam.getNotifyUrl());
        jsonObject.put("commodityId", orderParam.getReturnUrl());
        jsonObject.put("commodityCount", orderParam.getQuantity());
        jsonObject.put("serverId", orderParam.getExtra());
        jsonObject.put("serverName", orderParam.getSignature());
        jsonObject.put("mac", DeviceUtils.getMacAddress());
        LogUtils.log("BaseTask", "PayOrderTask, doRequest", "object = " + JSON.toJSONString(jsonObject) + ", mPkgName = " + packageName);
        final String sign = SignUtils.sign(JSON.toJSONString(jsonObject), this.key);
        final JSONObject tempObj = new JSONObject();
        tempObj.put("appPkgName", packageName);
        tempObj.put("sign", sign);
        final String data = HttpUtils.post(PAY_ORDER_URL, JSON.toJSONString(tempObj));
        result.data = data;
        result.code = 200;
        return result;
    }

    @Override
    protected boolean isParamsValid() {
        return this.params != null && this.params instanceof OrderInfo;
    }

    @Override
    protected boolean isSignedRequest() {
        return true;
    }

    /**
     * A null data object yields onFailure(-1002). A parsed object yields an OrderInfo made of the
     * request's body and the server's pay_url. Both paths return true; any retCode other than 200
     * returns false.
     */
    @Override
    public boolean handleResponse(JSONObject response) {
        int retCode = response.getInteger("retCode");
        if (retCode == 200) {
            String data = response.getString("data");
            JSONObject object = parseJsonObject(data);
            if (object == null) {
                if (this.callback != null) {
                    this.callback.onFailure(-1002, null);
                }
                return true;
            } else {
                OrderResult2.OrderInfo orderInfo = new OrderResult2.OrderInfo();
                orderInfo.body = ((OrderInfo) this.params).getBody();
                String orderCode = object.getString("order_code");
                String payUrl = object.getString("pay_url");
                orderInfo.payUrl = payUrl;
                if (this.callback != null) {
                    this.callback.onSuccess(new OrderResult2(retCode, response.getString("retMsg"), orderInfo));
                }
                return true;
            }
        }
        return false;
    }

}
