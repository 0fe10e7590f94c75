/*
 * Sends key logs for login actions in the user center. Each static sender creates a new instance,
 * copies the caller's event name and time onto it, and calls sendKeyLog. sendLoginTypeEvent also
 * attaches a login_type parameter before sending. The constants hold the login type values and the
 * event names the class declares, but callers pass the event name themselves.
 */
package com.ixraren.tvsports.bip;

/**
 * 用户中心日志类
 */
public class BipUserCenterLog extends BipBaseUserActionLog
{
    //登录方式可选值
    //使用pptv账号登录
    public final static String PPTV="pptv";
    //拍码登录
    public final static String SCAN="scan";
    //使用苏宁账号登录
    public final static String SUING="suning";

    //登录方式参数名
    public static final String LOGIN_TYPE = "login_type";

    //用户中心跳转到登录事件名称
    public final static String ENTER_LOGIN = "enter_login";

    //获取登录类型事件 登录成功后调用
    public final static String  GET_LOGIN_SUCCESS = "get_login_success";

    /**
     * If mBipParams is null, the parameter is skipped without error and the event is still sent
     * without login_type.
     */
    private void putParams(String login_type)
    {

        if(mBipParams!=null)
        {
            mBipParams.put(LOGIN_TYPE,login_type);
        }
    }

    /**
     * 发送获取登录类型事件
     * @param action 事件名称
     * @param event_time 事件时间
     * @param login_type 登录类型 PPTV,SCAN,SUING
     */
    public static void sendLoginTypeEvent(String action, String event_time , String login_type)
    {
        BipUserCenterLog bipUserCenterLog = new BipUserCenterLog();
        bipUserCenterLog.mEventKey = action;
        bipUserCenterLog.mEventTime = event_time;
        // The parameter must be added before sendKeyLog, or the sent event would not carry the
        // login type.
        bipUserCenterLog.putParams(login_type);
        bipUserCenterLog.sendKeyLog();
    }

    /**
     *发送进入登录的事件
     * @param action 事件名称
     * @param event_time 事件时间
     */
    public static void sendEnterLoginEvent(String action, String event_time)
    {
        // This sender adds no parameters, so only the event name and time go out.
        BipUserCenterLog bipUserCenterLog = new BipUserCenterLog();
        bipUserCenterLog.mEventKey = action;
        bipUserCenterLog.mEventTime = event_time;
        bipUserCenterLog.sendKeyLog();
    }
}
