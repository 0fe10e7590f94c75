/*
 * Pairs a type string with one subscription record.
 */
package com.zalnera.atv.common.bean.subscribe;

public class SubscribeLongConnectReturnItem {
    public String type;
    public SubscribeListReturnItem value;

    @Override
    public String toString() {
        // Calls value.toString() directly, so value must be non-null before this runs.
        return "SubscribeLongConnectReturnItem{type:'" + type + "', value:" + value.toString() + "}";
    }
}
