package com.zalnera.atv.sports.common.utils;

/**
 * The pay flag of a video or channel: "1" is a pay one, anything else (null too) is free.
 */
public class PayFlagUtil {

    public static boolean isPay(String pay) {
        return "1".equals(pay);
    }
}
