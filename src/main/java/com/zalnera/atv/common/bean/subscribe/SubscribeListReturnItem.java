/*
 * Holds one subscription record as returned in a list; all fields are public and set directly.
 */
package com.zalnera.atv.common.bean.subscribe;

public class SubscribeListReturnItem {
    public String bizCode;
    public String objId;
    public String objType;
    public String userName;
    public String terminalType;
    public String objTitle;
    /**
     * These are boxed Longs, so a missing time stays null rather than 0, and the string
     * concatenation in toString prints it as "null".
     */
    public Long beginTime;
    public Long createTime;
    public String noticeTimes;
    public String remark;

    @Override
    public String toString() {
        return "SubscribeListReturnBean = {bizCode:'" + bizCode + "', objId:'" + objId + "', objType:'" + objType + "', userName:'" + userName + "', objTitle:'" + objTitle + "', beginTime:" + beginTime + ", createTime:" + createTime + ", noticeTimes:'" + noticeTimes + "', terminalType:'" + terminalType + "', remark:'" + remark + "'}";
    }
}
