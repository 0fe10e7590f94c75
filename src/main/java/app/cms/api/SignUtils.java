/*
 * Builds a request signature. Parameters are sorted by key and joined as key=value pairs, a salt
 * taken from the token is appended, and the MD5 digest of the UTF-8 bytes is hex-encoded and cut
 * to 16 characters.
 */
package app.cms.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

class SignUtils {
    public static String md5Sign(TreeMap<String, String> arrayMap, String token) {
        // TreeMap iterates in key order, so {b=2, a=1} with token t hashes "a=1&b=2&salt=t"; an
        // empty map hashes "&salt=t".
        String appAuthCode = joinParams(arrayMap) + "&salt=" + token;
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //计算md5函数
            md.update(appAuthCode.getBytes("UTF-8"));
            // 取十六进制摘要的前16位
            return toHex(md.digest()).substring(0, 16);
        } catch (NoSuchAlgorithmException exception) {
            // Either failure returns null, so callers get no signature instead of an exception.
            exception.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String joinParams(TreeMap<String, String> pramTreeMap) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : pramTreeMap.entrySet()) {
            builder.append(entry.getKey() + "=" + entry.getValue());
            builder.append("&");
        }
        // Drops the trailing separator; a null value appears as the text null.
        return builder.length() == 0 ? "" : builder.toString().substring(0, builder.length() - 1);
    }

    private static String toHex(byte[] btInput) {
        StringBuffer buf = new StringBuffer();
        for (int offset = 0; offset < btInput.length; offset++) {
            int i = btInput[offset];
            // Pads single-digit bytes, so 0x0A becomes 0a and each byte yields exactly two
            // lowercase digits.
            if (Integer.toHexString(i & 0xFF).length() == 1) {
                buf.append("0");
                buf.append(Integer.toHexString(i & 0xFF));
            } else {
                buf.append(Integer.toHexString(i & 0xFF));
            }
        }
        return buf.toString();
    }
}
