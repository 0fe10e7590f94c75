package com.ixraren.common.data.feedback;

/**
 * 业务错误判断
 */
public interface BusinessError {

    /**
     * 判断某个内部字段是否是错误与成功的判断
     */
    public boolean isErrorCode();

    /**
     * 返回错误码
     */
    public int getErrorCodeNum();

    /**
     * 返回错误信息
     */
    public String getErrorMsg();


}
