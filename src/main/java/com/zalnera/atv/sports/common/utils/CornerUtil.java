/*
 * Maps a string corner code to a drawable resource id for a corner badge, and separately reports
 * which codes count as supported; the supported set is smaller than the set that gets a badge.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;

public class CornerUtil {
    public static int getCornerDrawable(String cornerType) {
        // Null, "0" and any unlisted code all end up with the transparent resource.
        int resId = ColorRes.transparent;
        if ("0".equals(cornerType)) {
            resId = ColorRes.transparent;
        } else if ("1".equals(cornerType) || "10".equals(cornerType)) {
            resId = SportsDrawables.common_corner_pvp;
        } else if ("2".equals(cornerType)) {
            resId = SportsDrawables.common_corner_pay;
        } else if ("3".equals(cornerType)) {
            resId = SportsDrawables.common_corner_hot;
        }
        return resId;
    }

    public static boolean isCornerSupported(String cornerType) {
        // Needed because a switch on a null String throws a NullPointerException.
        if (cornerType == null) {
            return false;
        }
        // Only "1" and "2" pass; "10" and "3" get a badge from getCornerDrawable but still return
        // false here.
        switch (cornerType) {
            case "1":
            case "2":
                return true;
            default:
                return false;
        }
    }

    /** A video's pay flag: "1" is a pay video, anything else (null too) is free. */
    public static boolean needPay(String pay) {
        return "1".equals(pay);
    }
}
