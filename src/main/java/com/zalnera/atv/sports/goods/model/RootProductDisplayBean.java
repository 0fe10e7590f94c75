/*
 * Gson envelope around a ProductDisplayBean with a return code, message and timestamp; the product
 * loaders emit only its data. It also implements BusinessError with fixed values and a summary
 * message.
 */
package com.zalnera.atv.sports.goods.model;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.feedback.BusinessError;

import java.io.Serializable;

/**
 * 商品展示
 */
public class RootProductDisplayBean implements Serializable,BusinessError {
    private static final long serialVersionUID = 4290636289272228118L;
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("retMsg")
    private String retMsg;
    @SerializedName("data")
    private ProductDisplayBean data;
    @SerializedName("timestamp")
    private String timestamp;

    public RootProductDisplayBean() {
    }

    public ProductDisplayBean getData() {
        return data;
    }


    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setData(ProductDisplayBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "A [retCode=" + retCode + ", retMsg=" + retMsg + ", data=" + data + ", timestamp=" + timestamp;
    }

    @Override
    public String getErrorId() {
        // Fixed values: no error id, code 0, and isErrorCode true, whatever retCode holds.
        return null;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        // Summary example: retCode "1", retMsg "fail" and no data give
        // "[retCode=1,retMsg=fail,(data=null)]"; with data, the product summary from getMessage
        // takes the last slot.
        String message="(data=null)";
        if(data!=null){
            message=data.getMessage();
        }
        return "[retCode="+retCode+",retMsg="+retMsg+","+message+"]";
    }

    @Override
    public boolean isErrorCode() {
        return true;
    }
}
