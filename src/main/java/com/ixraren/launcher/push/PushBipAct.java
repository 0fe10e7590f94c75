/*
 * Holds the fields of one statistics event and renders them as a single comma-separated key:value
 * record ending in a semicolon, stamped with the local time of the call.
 */
package com.ixraren.launcher.push;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushBipAct  implements Serializable {
    private static final long serialVersionUID = 1L;
    public String native_id;//native_id
    public String eventPage;//页面id
    public String eventType;//eventType
    public String eventEndPage0;//eventEndPage0
    public String fromPage;//pre_path_id
    public String operate;//视频操作类型
    public String clkTitle;
    public String messageId;
    public String messageTitle;
    public String messageStyle;//消息style
    public String op;
    public String loc_id;
    public String location;
    public int chlId = -1;
    public String userName;

    /**
     * Always written as D7, even when every other field is empty.
     */
    public String mApkname = "5";

    /**
     * Fields are written only when set, and t and i are milliseconds since start and since last,
     * each written only when its argument is positive. With start 1500 ms ago and last 0, the
     * record begins "t:1500". With start 0, it begins with a comma.
     */
    public StringBuffer serilEvent(long last,long start) {
        StringBuffer sb = new StringBuffer();
        if(start >0){
            sb.append("t:" + (System.currentTimeMillis() - start));
        }
        if(last > 0){
            sb.append(",i:" + (System.currentTimeMillis() - last));
        }
        if(!TextUtils.isEmpty(eventPage)){
            sb.append(",p:" + eventPage);
        }
        if(!TextUtils.isEmpty(eventType)){
            sb.append(",event_key:" + eventType);
        }
        if(!TextUtils.isEmpty(eventEndPage0)){
            sb.append(",tp:" + eventEndPage0);
        }
        if(!TextUtils.isEmpty(fromPage)){
            sb.append(",pr:" + fromPage);
        }
        // A native_id of "0", in any letter case, counts as unset.
        if(!TextUtils.isEmpty(native_id) && native_id != null && !"0".equalsIgnoreCase(native_id)){
            sb.append(",cn:" + native_id);
        }
        if(!TextUtils.isEmpty(loc_id) && loc_id != null){
            sb.append(",loc:" + loc_id);
        }
        if(!TextUtils.isEmpty(operate)){
            sb.append(",a:" + operate);
        }
        if(!TextUtils.isEmpty(op)){
            sb.append(",op:" + op);
        }
        // The default of -1 keeps cid out of the record.
        if(chlId > 0){
            sb.append(",cid:");
            sb.append(chlId);
        }
        if(!TextUtils.isEmpty(clkTitle)){
            sb.append(",ct:" + clkTitle);
        }
        sb.append(",D7:" + mApkname);
        if (!TextUtils.isEmpty(messageId)) {
            sb.append(",message_id:" + messageId);
        }
        if (!TextUtils.isEmpty(messageTitle)) {
            sb.append(",message_title:" + messageTitle);
        }
        if (!TextUtils.isEmpty(messageStyle)) {
            sb.append(",message_style:" + messageStyle);
        }
        // Written even when userName is null, which string concatenation renders as "null".
        sb.append(",user_id:" + userName);
        sb.append(",event_time:" + getTime());//发送时间
        sb.append(";");
        return sb;
    }

    /**
     * Creates a new formatter per call, using the default time zone, so event_time follows the
     * device's zone.
     */
    private static final String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }
}
