/*
 * Wraps one package response: SerializedName maps success, code, msg and data, and DataBean
 * carries the package's ids, type, name, description, logo, time strings and a ValidityData price
 * list. The BusinessError methods report code and msg. getErrorMsgOfErrorCode turns a numeric code
 * into a fixed Chinese message.
 */
package com.ixraren.tvsports.model.vip;

import com.google.gson.annotations.SerializedName;
import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class PackageInfo implements BusinessError {

    public static final String ACTION_ERROR_ID = "0603";

    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public DataBean data;

    @Override
    public int getErrorCode() {
        return this.code;
    }

    @Override
    public String getErrorMsg() {
        return this.msg;
    }

    @Override
    public boolean isErrorCode() {
        // Only code 1000 counts as success; the success flag is not consulted.
        return code != 1000;
    }

    /**
     * Covers codes 4001 through 4011. Any other code, including 1000, falls through to the
     * unknown-code message.
     */
    public static String getErrorMsgOfErrorCode(int code){
        switch (code) {
            case 4001:
                return "错误码未定义";
            case 4002:
                return "参数不合法";
            case 4003:
                return "参数错误";
            case 4004:
                return "调用次数超限";
            case 4005:
                return "远程调用返回null";
            case 4006:
                return "远程调用产生异常";
            case 4007:
                return "未知版本";
            case 4008:
                return "未知url";
            case 4009:
                return "未找到数据";
            case 4010:
                return "页不存在";
            case 4011:
                return "酷控接口请求错误";
        }
        return "未知错误码";
    }

    public static class DataBean {
        @SerializedName("package_id")
        public int packageId;
        @SerializedName("package_type")
        public int packageType;
        @SerializedName("package_name")
        public String packageName;
        @SerializedName("description")
        public String description;
        @SerializedName("logo_url")
        public String logoUrl;
        @SerializedName("watch_end_time")
        public String watchEndTime;
        /**
         * Declared as Object, so whatever JSON shape arrives is kept; callers must check its
         * runtime type.
         */
        @SerializedName("cata_id")
        public Object cataId;
        @SerializedName("buy_start_time")
        public String buyStartTime;
        @SerializedName("buy_end_time")
        public String buyEndTime;
        @SerializedName("thirdpid")
        public int thirdpid;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("price_list")
        public List<ValidityData> priceList;

    }

    @Override
    public String getErrorId() {
        // Returns a fixed id, equal to "0603" followed by ACTION_ERROR_ID.
        return "06030603";
    }
}
