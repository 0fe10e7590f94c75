package util.common;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * UTF-8 bytes of the string; null gives an empty array.
     */
    public static byte[] toBytes(String s) {
        if (s == null) {
            return new byte[0];
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
