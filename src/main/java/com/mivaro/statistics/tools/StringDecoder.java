/*
 * Turns a hex string into text in two passes. First each two hex digits become a one-character
 * string. Then each pair of those characters is combined by arithmetic into one output character.
 */
package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.List;

public final class StringDecoder
{
    public static String decode(String str)
    {
        // Null or empty input returns null, not an empty string.
        if (str == null || str.length() == 0)
        {
            return null;
        }
        StringBuffer result = new StringBuffer();
        String temp;
        int len = str.length();
        List<String> stringList = new ArrayList<String>();
        char[] vs;
        // An odd last hex digit is skipped, because the loop stops at len - 1.
        for (int i = 0; i < len - 1; i += 2)
        {
            temp = str.substring(i, i + 2);
            // Builds a one-byte string using the platform default charset.
            String rett = new String(hexStringToBytes(temp));
            stringList.add(rett);
        }
        // Integer division drops a last unpaired character.
        len = stringList.size() / 2;
        for (int i = 0; i < len; i++)
        {
            vs = ((String) stringList.get(i * 2)).toCharArray();
            char temp1 = (char) ((char) (vs[0] - 'a' + 10));
            vs = ((String) stringList.get(i * 2 + 1)).toCharArray();
            char temp2 = (char) ((char) (vs[0] - 'A' + 5) * 13);
            // Example: characters c and B give (2 + 10) + (1 + 5) * 13 = 12 + 78 = 90 as the
            // output character code.
            char temp3 = (char) (temp1 + temp2);
            result.append(temp3);
        }
        return result.toString();
    }

    private static byte[] hexStringToBytes(String hexString)
    {
        int len = (hexString.length() / 2);
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
        {
            int pos = i * 2;
            result[i] = (byte) (Integer.valueOf(hexString.substring(pos, pos
                    + 2), 16)).byteValue();
        }
        return result;
    }
}
