/*
 * Connects PayActivity, the web page and PayCrypto. The constructor builds a PayWebContainer
 * inside the activity's container, with a JsInterface that calls back into this presenter, and
 * toPay posts the order string to the pay page. Page calls arrive through the JsBridgeCallback
 * methods. close turns the page's JSON result into the activity's result extras and then finishes
 * the activity.
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnolix.tvpay.data.Result;
import com.selnolix.tvpay.utils.KKLog;
import com.selnolix.tvpay.utils.NetworkUtils2;

import org.apache.http.util.EncodingUtils;

public class PresenterOfPay implements JsInterface.JsBridgeCallback, PayWebContainer.NetErrorCallback {
    private PayWebContainer payView;
    PayActivity activity;
    private String orderInfo;
    private PayCrypto crypto;

    public PresenterOfPay(PayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        crypto = new PayCrypto(activity);
        // Requires activity.container to be set already, since the web container is placed inside
        // it.
        payView = new PayWebContainer(activity.container, this, new JsInterface(this));
    }
    public void toPay() {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                KKLog.logInfo("data: " + orderInfo);
                // The order string is sent unchanged as the POST body, as UTF-8 bytes.
                payView.webView.postUrl("https://pay.example/payserver/tv/pay.jsp", EncodingUtils.getBytes(orderInfo, "utf-8"));
            }
        });
    }

    public PayWebContainer getPayView() {return payView;}

    @Override
    public boolean isNetworkConnected() {
        KKLog.logInfo("isNetworkConnected:" + NetworkUtils2.isNetworkConnected(activity));
        return NetworkUtils2.isNetworkConnected(activity);

    }

    @Override
    public void error(String type) {
        KKLog.logInfo("type:" + type);

        // Only "load_page_error" shows a toast; "load_qr_code_error", "network_error" and any
        // unknown type are only logged.
        if (type.equalsIgnoreCase("load_page_error")) {
            Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_LONG).show();
        } else if (type.equalsIgnoreCase("load_qr_code_error")) {
        } else if (type.equalsIgnoreCase("network_error")) {
        }
    }

    @Override
    public void close(String result) {
        KKLog.logInfo("close:" + result);
        Intent intent = new Intent();
        Gson gson = new Gson();
        // The JSON needs a ret object with ret_code. Codes 265015 and 265014 finish with
        // RESULT_CANCELED and any other code with RESULT_OK. ret_code and ret_msg are copied into
        // the result intent in every case.
        Result r = gson.fromJson(result, Result.class);
        intent.putExtra("ret_code",r.ret.ret_code);
        intent.putExtra("ret_msg", r.ret.ret_msg);
        if (r.ret.ret_code.equals("265015")) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        } else if (r.ret.ret_code.equals("265014")) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity.finish();

    }

    @Override
    public String encryption(String param) {
        String result = crypto.encrypt(param);
        KKLog.logInfo("content:" + param + "  ret:" + result);
        return result;
    }

    @Override
    public String decrypt(String param) {
        String result = crypto.decryptPollingResult(param);
        KKLog.logInfo("content:" + param + "  ret:" + result);
        return result;
    }

    @Override
    public void netErrorReturn(String result) {
        close(result);
    }
}
