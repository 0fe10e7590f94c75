/*
 * Models the reply to a QR-code request, holding an error code, a message and the QR code text,
 * and reports itself as a BusinessError; a static helper maps numeric error codes to descriptions.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.feedback.BusinessError;

import java.net.URLEncoder;

public class VodLiveQRIdBean implements BusinessError {
    private String errorcode;
    private String message;
    private String qrcode;

    public static final String ACTION_ERROR_ID = "0108";

    /**@param errorCode 错误号
     * @return 错误描述信息
     */
    public static String getErrorMsgOfErrorCode(String errorCode) {
        // Null or non-numeric text, and numbers with no case, such as 2 or 12, get the
        // unknown-code text.
        int code = ParseUtil2.parseIntOrDefault(errorCode, -1);
        switch (code) {
            // Codes 1 and 3 to 11 cover user, payment source, program and purchase checks, 14 and
            // 15 cover QR generation, and 21 and 22 cover package sale and package price.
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

    /**
     * getErrorMsg and getMessage both return the same message field.
     */
    public String getErrorMsg() {
        return message;
    }

    public String getErrorcode() {
        return errorcode;
    }
    public String getMessage() {
        return message;
    }

    public String getQrcode() {
        // Encodes on every read with the one-argument URLEncoder.encode, which uses the platform
        // default charset; the stored value stays raw, so setQrcode takes unencoded text and
        // repeated reads never encode twice.
        return URLEncoder.encode(qrcode);
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public boolean isErrorCode() {
        return true;
    }
}
