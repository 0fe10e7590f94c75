/*
 * Computes MD5 digests as 32-character lowercase hex strings. The String overload hashes the
 * text's bytes in the platform default encoding. Both overloads print the stack trace and return
 * null on any exception, such as a null argument.
 */
package d.a.a.common;

import java.security.MessageDigest;

public class Md5Util {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String s) {
        try {
            return md5(s.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] byteValue = md.digest();
            char[] value = new char[32];
            int index = 0;
            int i = 0;
            // Each of the 16 digest bytes becomes two hex digits, high nibble first. The mask
            // after >>> drops sign extension, so (byte) 0xA3 gives "a3".
            while (i < 16) {
                byte b = byteValue[i];
                int index2 = index + 1;
                value[index] = HEX_DIGITS[(b >>> 4) & 15];
                index = index2 + 1;
                value[index2] = HEX_DIGITS[b & 15];
                i++;
            }
            return new String(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
