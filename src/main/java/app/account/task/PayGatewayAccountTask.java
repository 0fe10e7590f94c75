/*
 * Fetches the list of payment gateways for the account that is stored on this device. doRequest
 * resolves the account name, falling back to the MAC address, and reads the stored account id and
 * token. It then sends them with the commodity and price in a GET query to PAY_GATEWAY_URL.
 * handleResponse turns the returned JSON array into GatewayInfo entries and passes them to the
 * callback. When no stored account matches, doRequest returns -1000 and sends nothing.
 */
package app.account.task;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager;
import app.account.ResultCallback;
import app.account.model.AccountParams;
import app.account.model.response.GatewayListResult;
import app.account.net.TaskResult;
import app.util.DeviceUtils;
import app.util.HttpUtils;
import app.util.LogUtils;

/**
 * Takes AccountParams and uses its getters for other purposes: getPassword supplies commodity_id
 * and getCode supplies price.
 */
class PayGatewayAccountTask extends BaseTask {
    public PayGatewayAccountTask(Context context, String key, ResultCallback<GatewayListResult> callback) {
        super(context, key, callback);
    }

    @Override
    protected TaskResult doRequest() {
        int code;
        TaskResult result = new TaskResult();
        final AccountParams accountParams = (AccountParams) params;
        String accountName = accountParams.getAccountName();
        // Only a null name falls back to the MAC address; an empty string is looked up as it is.
        if (accountName == null) {
            accountName = DeviceUtils.getMacAddress();
        }
        AccountManager.AccountInfo accountInfo = AccountManager.INSTANCE.findAccountByName(context, accountName);
        if (accountInfo != null) {
            code = 200;
            final StringBuilder stringBuilder = new StringBuilder();
            // The values are joined without URL encoding, so any value that contains & or =
            // changes the query.
            stringBuilder.append(PAY_GATEWAY_URL)
                    .append("?")
                    .append("commodity_id=")
                    .append(accountParams.getPassword())
                    .append("&")
                    .append("account_id=")
                    .append(accountInfo.accountId)
                    .append("&")
                    .append("price=")
                    .append(accountParams.getCode())
                    .append("&")
                    .append("token=")
                    .append(accountInfo.token)
                    .append("&")
                    .append("mac=")
                    .append(DeviceUtils.getMacAddress());
            // Before logging, the token in the URL is swapped for ***. If token is null, the URL
            // holds "token=null", and that same text is what gets replaced.
            LogUtils.log("BaseTask", "PayGatewayTask, doRequest",
                    stringBuilder.toString().replace("token=" + accountInfo.token, "token=***"));
            String data = HttpUtils.get(stringBuilder.toString());
            result.data = data;
        } else {
            code = -1000;
            LogUtils.log("BaseTask", "PayGatewayTask, doRequest", "account == null");
        }
        result.code = code;
        return result;
    }

    @Override
    protected boolean isParamsValid() {
        return this.params != null && this.params instanceof AccountParams;
    }

    @Override
    protected boolean isSignedRequest() {
        return false;
    }

    /**
     * On retCode 200, each element of the data array becomes a GatewayInfo carrying gateway id,
     * image, name, pay description and recommend. A null or empty array gives onFailure(-1002)
     * instead. An element that is not a JSON object raises ClassCastException from the cast. Any
     * retCode other than 200 returns false with no callback.
     */
    @Override
    public boolean handleResponse(JSONObject response) {
        int retCode = response.getInteger("retCode");
        if (retCode == 200) {
            String data = response.getString("data");
            JSONArray jsonArray = parseJsonArray(data);
            if (jsonArray != null && jsonArray.size() > 0) {
                List<GatewayListResult.GatewayInfo> gatewayList = new ArrayList<>(jsonArray.size());
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    GatewayListResult.GatewayInfo gatewayInfo = new GatewayListResult.GatewayInfo();
                    // Nine keys are read here, but only five of them are copied into gatewayInfo
                    // below.
                    String balance = obj.getString("balance");
                    String gatewayId = obj.getString("gateway_id");
                    String gatewayImg = obj.getString("gateway_img");
                    String gatewayName = obj.getString("gateway_name");
                    String gatewayType = obj.getString("gateway_type");
                    String orderCode = obj.getString("order_code");
                    String payDesc = obj.getString("pay_desc");
                    String payUrl = obj.getString("pay_url");
                    String recommend = obj.getString("recommend");

                    gatewayInfo.gatewayId = gatewayId;
                    gatewayInfo.gatewayImg = gatewayImg;
                    gatewayInfo.gatewayName = gatewayName;
                    gatewayInfo.payDesc = payDesc;
                    gatewayInfo.recommend = recommend;
                    gatewayList.add(gatewayInfo);
                }
                if (this.callback != null) {
                    // retMsg comes from the outer response, not from the data array.
                    this.callback.onSuccess(new GatewayListResult(retCode, response.getString("retMsg"), gatewayList));
                }
                return true;
            } else {
                if (this.callback != null) {
                    this.callback.onFailure(-1002, null);
                }
                return true;
            }
        }
        return false;
    }
}
