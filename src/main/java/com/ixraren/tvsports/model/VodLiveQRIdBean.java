/*
 * Carries a QR-code id reply for buying on-demand or live content: message, a qrcode value and a
 * string errorcode. Its BusinessError methods flag every instance as an error with code 0 and
 * report message as the text. getErrorMsgOfErrorCode converts the numeric errorcode text into a
 * display message.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.feedback.BusinessError;

import java.net.URLEncoder;

/**
 * 获取二维码Id
 */

public class VodLiveQRIdBean implements BusinessError {

    private String message;
    private String qrcode;
    private String errorcode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The value is encoded on each read with the platform default charset, so set and get do not
     * round-trip: after setting "a b", getQrcode returns "a+b", and a value that is already
     * encoded gets encoded a second time.
     */
    public String getQrcode() {
        return URLEncoder.encode(qrcode);
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }


    @Override
    public boolean isErrorCode() {
        return true;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    /**
     * Appended to "0603", this gives the error id "06030108".
     */
    public static final String ACTION_ERROR_ID = "0108";

    /**
     * Null or non-numeric input, and unlisted numbers such as 2, 12 or 13, give the unknown-code
     * text.
     */
    public static String getErrorMsgOfErrorCode(String errorCode) {
        // No case handles the fallback -1, so input that cannot be parsed always lands in default.
        int code = ParseUtil.parseInt(errorCode, -1);
        switch (code) {
            case 1:
                return "用户非法";
            case 3:
                return "支付来源非法";
            case 4:
                return "支付节目信息无效";
            case 5:
                return "检查内容信息异常";
            case 6:
                return "用户已买点播";
            case 7:
                return "检查用户是否已买时异常";
            case 8:
                return "当前不开放购买";
            case 9:
                return "用户已买该直播";
            case 10:
                return "当前直播不开放购买";
            case 11:
                return "检查用户是否购买过当前直播节目异常";
            case 14:
                return "生成二维码超过次数";
            case 15:
                return "生成二维码异常";
            case 21:
                return "包未开放购买";
            case 22:
                return "包价格为空";
            default:
                return "未知错误码";
        }
    }
}
