/*
 * Formats prices and scores for display with DecimalFormat, and removes spaces from paragraph
 * text. Empty input gives fixed zero strings.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class PriceUtils {
    public static String formatPrice(float s) {
        DecimalFormat df = new DecimalFormat("0.00");
        String retStr = df.format(s);
        // 12.5f formats as "12.50" and is trimmed to "12.5"; 3.0f gives "3".
        return trimTrailingZeros(retStr);
    }

    public static String formatPrice(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Float.valueOf throws NumberFormatException for text that is not a number.
        return df.format(Float.valueOf(s));
    }

    public static String trimTrailingZeros(String number) {
        // Text with no dot, or a dot in the first position, is returned unchanged.
        if (number.indexOf(".") <= 0) {
            return number;
        }

        // The anchored pattern removes every trailing zero, then a dot left at the end: "4.00"
        // becomes "4." and then "4".
        return number.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    public static String indentParagraph(String srcContent) {
        if (TextUtils.isEmpty(srcContent)) {
            return "";
        }

        // Removes full-width spaces, ASCII spaces, CRLF pairs and tabs; a lone \n stays.
        srcContent = srcContent.replaceAll("　", "").replaceAll(" ", "").replaceAll("\r\n", "").replaceAll("\t", "");
        if (TextUtils.isEmpty(srcContent)) {
            return "";
        }
        return "\t\t\t\t" + srcContent;
    }

    public static String formatOneDecimal(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0.0";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(Float.valueOf(s));
    }

    public static String formatRatio(float score, float dimension) {
        // With score 4 and dimension 2, 10 * 2 / 4 = 5.0, which formats to "5.00" and trims to
        // "5".
        return trimTrailingZeros(formatPrice((10 * dimension) / (score)));
    }


}
