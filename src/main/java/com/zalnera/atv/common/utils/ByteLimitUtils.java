/*
 * Cuts a string down to the longest prefix whose encoded size fits a byte budget, walking whole
 * code points so surrogate pairs are never split.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;

public class ByteLimitUtils {
    /**
     * 按字节，截取
     */
    public static String truncateToByteLength(String text, int byteLength) {
        // Null or empty input yields null rather than "".
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        StringBuilder res = new StringBuilder();
        int charByteValue = 0;
        int byteCount = 0;
        for (int i = 0, next; i < text.length(); i = next) {
            next = text.offsetByCodePoints(i, 1);
            try {
                String ch = text.substring(i, next);
                charByteValue = ch.getBytes().length;
                byteCount += charByteValue;

                // Stops at the first code point that overflows: with UTF-8, "ab中" and a limit of 4
                // gives 1+1+3=5 bytes, so "ab" is returned.
                if (byteCount > byteLength) break;

                res.append(ch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res.toString();
    }
}
