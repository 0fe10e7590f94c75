package com.ixraren.protocols.utils;

import java.util.Arrays;

/**
 * Builds the text a request signature is computed from: the "name+value" pairs in ascending order,
 * joined without separators (OTTSdkLiveIdReader: sign = md5(sortStr(pairs) + channel key)).
 */
public class StringSortUtil {

    public static String sortStr(String[] pairs) {
        String[] sorted = pairs.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String pair : sorted) {
            sb.append(pair);
        }
        return sb.toString();
    }
}
