/*
 * Carries the three string fields of a subscription cancel request; toString prefixes them with a
 * fixed Chinese label for logs.
 */
package com.zalnera.atv.common.bean.subscribe;

public class SubscribeCancelRequestBean {
    public String objId;
    public String objType;
    public String userId;

    @Override
    public String toString() {
        return "取消参数 : {objId:'" + objId + "', objType:'" + objType + "', userId:'" + userId + "'}";
    }
}
