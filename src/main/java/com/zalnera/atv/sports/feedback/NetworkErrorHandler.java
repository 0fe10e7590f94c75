/*
 * Builds ErrorModel reports for failed requests and sends each one through
 * CustomCloudytraceLogUtils.sendErrorLog. A business error is reported only when its isErrorCode
 * returns true, whether it comes from an instance created from a class or from a parsed response
 * object. The message-based and network entry points report unconditionally. Overloads without
 * methodName pass null for it. Only the class-based and message-based paths catch exceptions; the
 * parsed-response and network paths let them reach the caller.
 */
package com.zalnera.atv.sports.feedback;

import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;

public class NetworkErrorHandler {

  /**
   * 业务异常 上报出口
   * @param errorHandler 实现BusinessError的类
   * @param e 捕获到的异常
   * @param errorUrl 出错的host
   * @param method http的method post/get
   */
  public static void  handleBusinessException(Class errorHandler,Exception e,String errorUrl,String method,String param,String methodName){
    BusinessError businessError = null;
    try {
      // Needs a class with an accessible no-argument constructor; if creating the instance fails,
      // the catch below only prints the error and nothing is reported.
      Object eHandler = errorHandler.newInstance();
      if(eHandler instanceof BusinessError){
        businessError = (BusinessError)eHandler;
      }
      // A class that does not implement BusinessError is ignored without any report.
      if(businessError == null){
        return;
      }

      if(businessError.isErrorCode()){
        ErrorModel errorModel = new ErrorModel(businessError);
        errorModel.setUrl(errorUrl);
        errorModel.setMethod(method);
        errorModel.setParams(param);
        // The exception's message becomes the report text; a null e throws here and lands in the
        // catch below, so no report is sent.
        errorModel.setMsg(e.getMessage());
        errorModel.setMethodName(methodName);
        errorModel.setTime(System.currentTimeMillis());
        CustomCloudytraceLogUtils.sendErrorLog(errorModel);
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }
  public static void  handleBusinessException2(String msg,String errorUrl,String method, String params){
 	  handleBusinessException2(msg, errorUrl, method, params, null);
  }
  /**
   * Reports without any BusinessError data, so the model carries only the request details, the
   * message and the time.
   */
  public static void  handleBusinessException2(String msg,String errorUrl,String method, String params, String methodName){
    try {
        ErrorModel errorModel = new ErrorModel();
        errorModel.setUrl(errorUrl);
        errorModel.setMethod(method);
        errorModel.setParams(params);
        errorModel.setMsg(msg);
        errorModel.setMethodName(methodName);
        errorModel.setTime(System.currentTimeMillis());
        CustomCloudytraceLogUtils.sendErrorLog(errorModel);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 业务故障码，按照BusinessError的要求判定条件
   * BusinessError.isErrorCode 返回true的时候，进行上报
   *
   * @param businessError 接口返回的解析数据
   * @param errorUrl      上报的错误地址
   * @param method        http请求post/get等
   */
  public static void handleBusinessError(String errorUrl, String method, Object businessError,String params,String methodName) {
    BusinessError error = null;

    // instanceof is false for null, so a null or non-BusinessError response is skipped without a
    // report.
    if (businessError instanceof BusinessError) {
      error = (BusinessError) businessError;
    }
    if (error!=null) {
      if (error.isErrorCode()) {
        // Unlike handleBusinessException, no message is set here, so only what the ErrorModel
        // constructor takes from error describes the failure.
        ErrorModel errorModel = new ErrorModel(error);
        errorModel.setUrl(errorUrl);
        errorModel.setMethod(method);
        errorModel.setParams(params);
        errorModel.setMethodName(methodName);
        errorModel.setTime(System.currentTimeMillis());
        CustomCloudytraceLogUtils.sendErrorLog(errorModel);
      }
    }
  }

  /**
   * 网络异常捕获
   *
   * @param errorUrl  出错的url地址
   * @param method    http的method post/get
   * @param errorCode 错误码,如200
   * @param errorMsg  错误信息,如null pointer exception
   */
  public static void handleNetworkError(String errorUrl, String method, int errorCode, String errorMsg, String params) {
  	handleNetworkError(errorUrl, method, errorCode, errorMsg, params, null);
  }
  /**
   * Every network failure gets the same fixed id plus the caller's numeric code, such as an HTTP
   * status, instead of BusinessError data.
   */
  public static void handleNetworkError(String errorUrl, String method, int errorCode, String errorMsg, String params, String methodName) {
    ErrorModel errorModel = new ErrorModel();
    errorModel.setId("06030000");
    errorModel.setMethod(method);
    errorModel.setUrl(errorUrl);
    errorModel.setErrorCode(errorCode);
    errorModel.setMsg(errorMsg);
    errorModel.setTime(System.currentTimeMillis());
    errorModel.setParams(params);
    errorModel.setMethodName(methodName);
    CustomCloudytraceLogUtils.sendErrorLog(errorModel);
  }
}
