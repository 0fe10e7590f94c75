package com.ixraren.common.data.passport;

/**
 * 登录初始化
 */
public class UserCenterConfigObj {
    //是否是快速登录
    public boolean fastLogin;
    //是否是来自tvsports
    public boolean fromTVsports;
    //快速登录地开始时间
    public String fTime;
    //快速登录的结束时间
    public String  sTime;
    //tvsports接口时间
    public String sWtime;
    //tvsports接口时间
    public String fWtime;
}
