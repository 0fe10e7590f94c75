/*
 * Turns failed requests and business errors into ErrorModel records and passes each to
 * CustomCloudytraceLogUtils.reportError and to PPlogUploadManager's local log. Each method fills
 * url, request mode and time, most also params and method name; they differ in where id, code and
 * message come from: a fixed network id, a BusinessError object, a login result, a new instance of
 * a model class, or a plain message. The business, login and reflection paths report only when
 * isErrorCode() is true.
 */
package com.ixraren.tvsports.feedback;

import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.model.passport.UserLoginInfo;

public class NetworkErrorHandler {
    /**
     *  处理网络请求出错
     * @param url
     * @param requestMode
     * @param errorCode
     * @param msg
     * @param param
     */
    public static void handleNetworkError(String url,String requestMode,int errorCode,
                                          String msg,String param){
        // Delegates with no method name.
        handleNetworkError(url,requestMode,errorCode,msg,param,null);
    }

    /**
     *  处理网络请求出错
     * @param url
     * @param requestMode
     * @param errorCode
     * @param msg
     * @param param
     */
    public static void handleNetworkError(String url,String requestMode,int errorCode,
                                          String msg,String param,String methodName){
        ErrorModel errorModel = new ErrorModel();
        // Fixed id used for every network failure; the other paths build the model from an error
        // object or leave the id unset.
        errorModel.setId("06030000"); //网络错误id
        errorModel.setMethod(requestMode);//请求方式
        errorModel.setUrl(url);
        errorModel.setErrorCode(errorCode);
        errorModel.setMsg(msg);
        errorModel.setTime(System.currentTimeMillis());
        errorModel.setParams(param);
        errorModel.setMethodName(methodName);
        CustomCloudytraceLogUtils.reportError(errorModel);//发送到分析统计
        PPlogUploadManager.INSTANCE.writeLogs(errorModel);//把日志写到本地
    }

    /**
     *  处理业务错误
     * @param url
     * @param requestMode
     * @param businessError
     * @param param
     */
    public static void handleBusinessError(String url,String requestMode,Object businessError,
                                           String param,String methodName){
        // Anything that is not a BusinessError, null included, is ignored without reporting.
        BusinessError error = null;
        if(businessError instanceof BusinessError){
            error = (BusinessError)businessError;
        }
        if(error!=null && error.isErrorCode()){
            // Built from the error object; the request details are then set on top of it.
            ErrorModel errorModel = new ErrorModel(error);
            errorModel.setUrl(url);
            errorModel.setMethod(requestMode);
            errorModel.setParams(param);
            errorModel.setMethodName(methodName);
            errorModel.setTime(System.currentTimeMillis());
            CustomCloudytraceLogUtils.reportError(errorModel);//发送到分析统计
            PPlogUploadManager.INSTANCE.writeLogs(errorModel);//把日志写到本地
        }

    }

    /**
     *  处理登录错误
     * @param info
     * @param isQrcode
     */
    public static  void handleLoginError(UserLoginInfo info,boolean isQrcode) {
        // info must be non-null.
        if(info.isErrorCode()){
            // Endpoint chosen by isQrcode; method is fixed to POST, and params and method name are
            // not set on this path.
            String url = isQrcode ? ("https://passport-api.example" + "/v3/login/qrcode.do")
                    : ("https://passport-api.example" + "/v3/login/ex_login.do");

            ErrorModel errorModel = new ErrorModel(info);
            errorModel.setUrl(url);
            errorModel.setMethod("POST");
            errorModel.setTime(System.currentTimeMillis());
            CustomCloudytraceLogUtils.reportError(errorModel);//发送到分析统计
            PPlogUploadManager.INSTANCE.writeLogs(errorModel);//把日志写到本地
        }
    }

    /**
     *使用反射的方式处理bean里面的相关信息
     * clazz : model的class类名
     */
    public static  void handleBusinessException(Class clazz,Exception e,String url,String requestMode,String param,String methodName) {
        try {
            // Needs an accessible no-arg constructor; if creating the instance fails, the
            // exception is printed and nothing is reported.
            Object business = clazz.newInstance();
            BusinessError error = null;
            if(business instanceof BusinessError){
                error = (BusinessError)business;
            }
            if(error!=null && error.isErrorCode()){
                ErrorModel errorModel = new ErrorModel(error);
                errorModel.setUrl(url);
                errorModel.setMethod(requestMode);
                errorModel.setParams(param);
                // The message comes from the caught exception e, not from the model.
                errorModel.setMsg(e.getMessage());
                errorModel.setMethodName(methodName);
                errorModel.setTime(System.currentTimeMillis());
                CustomCloudytraceLogUtils.reportError(errorModel);//发送到分析统计
                PPlogUploadManager.INSTANCE.writeLogs(errorModel);//把日志写到本地
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     *  处理Bean业务异常
     * @param errorMsg
     * @param url
     * @param requestMode
     * @param param
     */
    public static void handleBusinessException2(String errorMsg,String url,String requestMode,String param){
        // Delegates with no method name.
        handleBusinessException2(errorMsg,url,requestMode,param,null);
    }

    /**
     *  处理Bean业务异常
     * @param errorMsg
     * @param url
     * @param requestMode
     * @param param
     */
    public static void handleBusinessException2(String errorMsg,String url,String requestMode,String param,
                                                String methodName){
        try {
            // No id or code is set and no isErrorCode check is made, so this path always reports.
            ErrorModel errorModel = new ErrorModel();
            errorModel.setUrl(url);
            errorModel.setMethod(requestMode);
            errorModel.setParams(param);
            errorModel.setMsg(errorMsg);
            errorModel.setMethodName(methodName);
            errorModel.setTime(System.currentTimeMillis());
            CustomCloudytraceLogUtils.reportError(errorModel);//发送到分析统计
            PPlogUploadManager.INSTANCE.writeLogs(errorModel);//把日志写到本地
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
