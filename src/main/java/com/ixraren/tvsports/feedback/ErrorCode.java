/*
 * String codes for parameter, network and request-failure errors.
 */
package com.ixraren.tvsports.feedback;

public class ErrorCode {
    public static String PARAM_ERROR = "00";//参数错误
    public static String NET_ERROR = "01";//网络错误
    public static String RESULT_ERROR = "02";//请求失败
}
