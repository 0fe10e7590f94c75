/*
 * Holds the parameters of a subscription list query, with the paging values kept as strings;
 * toString prints every field on one line for logging.
 */
package com.zalnera.atv.common.bean.subscribe;

public class SubscribeListRequestBean {
    public String objId;
    public String objType;
    public String pageNo;
    public String userId;
    public String pageSize;

    @Override
    public String toString() {
        return "{objId:'" + objId + "', objType:'" + objType + "', pageNo:'" + pageNo + "', userId:'" + userId + "', pageSize:'" + pageSize + "'}";
    }
}
