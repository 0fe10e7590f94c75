package com.zalnera.atv.common.utils;

import android.text.TextUtils;

public class ByteLimitUtils {
    /**
     * 按字节，截取
     */
    public static String truncateToByteLength(String text, int byteLength) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        StringBuilder res = new StringBuilder();
        char[] chars = text.toCharArray();
        int charByteValue = 0;
        int byteCount = 0;
        for (char ch: chars) {
            try {
                charByteValue = String.valueOf(ch).getBytes().length;
                byteCount += charByteValue;

                if (byteCount > byteLength) break;

                res.append(ch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res.toString();
    }
}
