/*
 * Reports the user's coupon count; count is an int, so a missing value reads as 0, the same as
 * holding none.
 */
package com.zalnera.atv.sports.model.vip;

/**
 * How many coupons (sports tickets) the user holds.
 */
public class UserCouponCountBean {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
