package com.ixraren.common.atv.db.store;

/**
 * One favourite of this program's store table: the channel fields of the launcher's favourite
 * (shown by the same item views) plus the pay flag and a numeric VIP price, as the detail screen
 * records them.
 */
public class StoreChannelInfo extends com.ixraren.common.data.db.store.StoreChannelInfo {

    /** 1 for a paid title. */
    public int pay;
    /** 0 for a title free for VIP members, 1 otherwise (set only for VIP or paid titles). */
    public double vipPrice;
}
