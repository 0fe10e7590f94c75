package com.zalnera.atv.sports.feedback;

/**
 * 错误码定义
 */
public class ErrorCode {

    /**
     * 参数错误
     */
    public static String PARAM_ERROR = "00";

    /**
     * 网络错误
     */
    public static String NET_ERROR = "01";

    /**
     * 结果错误
     */

    public static String RESULT_ERROR = "02";

}
