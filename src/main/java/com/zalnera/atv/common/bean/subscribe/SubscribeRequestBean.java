/*
 * Holds one subscription request; it implements Serializable, so the whole object can be written
 * out as it is.
 */
package com.zalnera.atv.common.bean.subscribe;

import java.io.Serializable;

public class SubscribeRequestBean implements Serializable {
    /**
     * bizCode starts with a fixed default. toString leaves out bizCode and terminalType.
     */
    public String bizCode = "pptv";
    public String objId;
    public String objType;
    public String objTitle;
    public String userName;
    public String terminalType;
    /**
     * beginTime is a String here, while the returned SubscribeListReturnItem holds it as a Long.
     */
    public String beginTime;
    public String noticeRule;
    public String remark;

    @Override
    public String toString() {
        return "{objId:'" + objId + "', objType:'" + objType + "', objTitle:'" + objTitle + "', userName:'" + userName + "', beginTime:'" + beginTime + "', noticeRule:'" + noticeRule + "', remark:'" + remark + "'}";
    }
}
