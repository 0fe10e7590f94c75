/*
 * A read-only holder for a pay-order answer bound by Gson. @SerializedName maps the lowercase keys
 * paycontent, orderid and errorcode onto camel-case fields, while message keeps its own name.
 * errorCode is a String, so callers compare it as text, and toString prints all four fields.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

public class PayOrderBean {
    String message;
    @SerializedName("paycontent")
    String payContent;
    @SerializedName("orderid")
    String orderId;
    @SerializedName("errorcode")
    String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayContent() {
        return payContent;
    }

    @Override
    public String toString() {
        return "PayOrderBean{" +
                "message='" + message + '\'' +
                ", payContent='" + payContent + '\'' +
                ", orderId='" + orderId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }
}
