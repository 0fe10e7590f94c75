/*
 * Converts payment parameters for the web page and back. encrypt turns an "a=1&b=2" string into
 * JSON, RSA-encrypts it with a public key held in the code, and then Base64-encodes and
 * URL-encodes the result. decryptPollingResult undoes the Base64 and RSA steps on a polling reply
 * with the same key. It then maps the reply's channel and trade status to a
 * "ret_code=...&ret_msg=..." string. Both methods are static and catch exceptions from the crypto
 * steps, so a failure there yields an empty string. The context field is only stored by the
 * constructor.
 */
package com.selnolix.tvpay.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnolix.tvpay.data.JsonOfPolling;
import com.selnolix.tvpay.utils.Base64Utils;
import com.selnolix.tvpay.utils.KKLog;
import com.selnolix.tvpay.utils.RsaUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayCrypto{
    Context context;

    public PayCrypto(Context context) {
        this.context = context;
    }

    /**
     * 支付参数加密
     */
    public static String encrypt(String source){
        KKLog.logInfo("source:" + source);
        // Null or empty input skips conversion, so an empty string is encrypted instead.
        String jsonSource = TextUtils.isEmpty(source) ? "" : paramsToJson(source);
        KKLog.logInfo("jsonSource:" + jsonSource);
        String dataContent = "";
        try {
            // Any exception from encryption or encoding leaves dataContent empty, and the
            // URL-encoding below then returns an empty string.
            dataContent = Base64Utils.encode(RsaUtils.encryptByPublicKey(jsonSource.getBytes(),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXpnwIFhzhigsAn8Rpl2QhFZwZLD1QKnkdZ+f6/v9y4ptZbF9m03ogcLPSREbxuoZR75ujLx7h+1UbgFhLKpW3X/uUDC6ksxrQoO4biVqhdKY9x215l4OYMNRANakO89eHjhrQcGig24bro6+yXtZZLSMFhpBq5U8H41UU2tIdtQIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ret = "";
        try {
            // Makes the Base64 characters "+", "/" and "=" safe inside a query string, e.g. "+"
            // becomes "%2B".
            ret = URLEncoder.encode(dataContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static String paramsToJson(String source){
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : source.split("&")) {
            int idx = pair.indexOf('=');
            if (idx < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, idx), pair.substring(idx + 1));
            }
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(map);
    }

    /**
     * 解析轮询返回的参数
     * @param strParams 轮询结果返回的字符串内容(Base64后的字符串)
     */
    public static String decryptPollingResult(String strParams){
        String ret = "";
        KKLog.logInfo("strParams:" + strParams);
        byte[] params = Base64Utils.decode(strParams);
        String dest_params = "";
        try {
            dest_params = new String(RsaUtils.decryptByPublicKey(params,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXpnwIFhzhigsAn8Rpl2QhFZwZLD1QKnkdZ+f6/v9y4ptZbF9m03ogcLPSREbxuoZR75ujLx7h+1UbgFhLKpW3X/uUDC6ksxrQoO4biVqhdKY9x215l4OYMNRANakO89eHjhrQcGig24bro6+yXtZZLSMFhpBq5U8H41UU2tIdtQIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // trim drops leading and trailing whitespace and control characters from the decrypted
        // text before JSON parsing.
        dest_params = dest_params.trim();
        KKLog.logInfo("dest_params:" + dest_params);

        String ret_code = "", ret_msg = "";
        // An empty dest_params makes Gson return null, so the method then returns the empty ret.
        JsonOfPolling jsonData = new Gson().fromJson(dest_params, JsonOfPolling.class);
        if (null != jsonData) {
            KKLog.logInfo("jsonData：" + jsonData.toString());
            // Only "SUCCESS" gives ret_code "0". For "weixin", the four listed statuses give
            // 265016 ("支付失败"), and every other status on either channel gives 265017 ("继续轮询"). An
            // unknown channel leaves ret_code empty, producing "ret_code=&ret_msg=". Example:
            // weixin with CLOSED returns "ret_code=265016&ret_msg=支付失败".
            switch (jsonData.getPay_channel()) {
                case "weixin": // 微信

                    switch (jsonData.getTrade_status()) {
                        case "SUCCESS":// 支付成功
                            ret_code = "0";
                            break;
                        case "REFUND": // 转入退款
                        case "CLOSED": // 已关闭
                        case "REVOKED": // 已撤销
                        case "PAYERROR": // 支付失败(刷卡支付)
                            ret_code = "265016";
                            break;
                        case "UNKNOWN": // 未知交易状态
                        case "NOTPAY": // 未支付
                        case "USERPAYING": // 用户支付中
                            ret_code = "265017"; // 代表客户端需再次轮询
                            break;
                        default:
                            ret_code = "265017";
                            break;
                    }
                    break;
                case "zhifubao": // 支付宝
                    switch (jsonData.getTrade_status()) {
                        case "SUCCESS":
                            ret_code = "0";
                            break;
                        case "FAILED":
                        case "UNKNOWN":
                            ret_code = "265017";
                            break;
                        default:
                            ret_code = "265017";
                            break;
                    }
                    break;
                default:
                    KKLog.logInfo("渠道不对" + jsonData.getPay_channel());
                    break;
            }

            switch (ret_code) {
                case "0":
                    ret_msg = "支付成功";
                    break;
                case "265017":
                    ret_msg = "继续轮询";
                    break;
                case "265016":
                    ret_msg = "支付失败";
                    break;
            }
            ret = "ret_code=" + ret_code + "&ret_msg=" + ret_msg;
        }

        KKLog.logInfo("getWebAskString:" + ret);
        return ret;

    }
}
