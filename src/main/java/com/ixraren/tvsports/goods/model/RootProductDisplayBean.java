/*
 * Holds a response parsed with Gson: a return code, a return message, a ProductDisplayBean payload
 * and a timestamp, all kept as strings except the payload. It also implements BusinessError, so
 * callers that handle errors can read it. It always reports itself as an error with code 0 and no
 * error id, and builds its message from the return fields and the payload's own message.
 */
package com.ixraren.tvsports.goods.model;

import com.google.gson.annotations.SerializedName;
import com.ixraren.tvsports.feedback.BusinessError;

import java.io.Serializable;

public class RootProductDisplayBean implements BusinessError, Serializable {
	private static final long serialVersionUID = 4290636289272228118L;

	@SerializedName("retCode")
    private String  retCode;
    @SerializedName("retMsg")
    private String  retMsg;
    @SerializedName("data")
    private ProductDisplayBean data;
    @SerializedName("timestamp")
    private String timestamp;



    public RootProductDisplayBean() {
        super();
    }

    /**
     * Returns true whatever retCode holds, so every instance counts as an error to BusinessError
     * callers.
     */
    public boolean isErrorCode(){
       return true;
    }

    public int getErrorCode(){
      return 0;
    }

    /**
     * Combines both return fields with the payload's message. A null payload is shown as
     * "(data=null)" so the call cannot throw on a missing data field.
     */
    public String getErrorMsg() {
    	String msg = (data != null) ? data.getMessage() : "(data=null)";
    	return "[retCode=" + retCode + ",retMsg=" + retMsg + "," + msg + "]";
    }

    /**
     * No error id is kept, so callers always get null.
     */
    public String getErrorId() {
    	return null;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetMsg(String errorMsg) {
        this.retMsg = errorMsg;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(ProductDisplayBean data) {
        this.data = data;
    }

    

    public ProductDisplayBean getData() {
        return data;
    }

    

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "A [retCode=" + retCode + ", retMsg=" + retMsg + ", data=" + data + ", timestamp=" + timestamp;
    }
}
