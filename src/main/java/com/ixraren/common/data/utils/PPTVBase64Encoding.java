/*
 * Obscures playback links and packs DecodedUrlInfo ids into short tokens. The keyed encode and
 * decode shift each byte by the matching byte of a repeating key around Base64, and undo each
 * other for the same key. The bean encoder packs ids little-endian into a 12-byte buffer, then
 * chains each byte by XOR with its predecessor plus a byte of the static bkey. It then
 * Base64-encodes the result and strips characters through base64_62; decode(String) reverses these
 * steps in the opposite order. encodeShowpage applies the same chaining to a channel id and source
 * but outputs hex.
 */
package com.ixraren.common.data.utils;

import com.ixraren.common.data.player.DecodedUrlInfo;

import java.io.UnsupportedEncodingException;

public class PPTVBase64Encoding {

    final static String utf8 = "utf-8";
    static byte[] bkey;
    static {
        try {
            bkey = "".getBytes(utf8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static String decode(String urlTemp, String key) throws UnsupportedEncodingException {
        // Subtracts the key byte at index i % key length, so with key "ab" indices 0, 1, 2 use
        // 'a', 'b', 'a'. Byte arithmetic wraps modulo 256, so this cancels the addition done in
        // encode.
        byte[] bin = Base64.decode(urlTemp.getBytes(utf8));

        byte[] bout = new byte[bin.length];
        byte[] bkey = key.getBytes(utf8);

        for(int i = 0; i < bin.length; i++) {
            bout[i] = (byte)(bin[i] - bkey[i % bkey.length]);
        }

        return new String(bout, 0, bout.length, utf8);
    }

    public static String encode(String link, String playListKey) throws UnsupportedEncodingException {
        byte[] bin = link.getBytes(utf8);
        byte[] bout = new byte[bin.length];
        byte[] bkey = playListKey.getBytes(utf8);

        for(int i = 0; i < bin.length; i++) {
            bout[i] = (byte)(bin[i] + bkey[i % bkey.length]);
        }

        String stringPlayLink = getString(Base64.encode(bout));
        return  stringPlayLink;
    }

    static String GetDelimiter() {
        return "\r\n";
    }

    public static String encode(DecodedUrlInfo bean) {
        byte[] bs = new byte[3 * 3 + 2 + 1];

        // Little-endian layout: channel 0x01020304 stores 04 03 02 01 at indices 0 to 3. CataID
        // keeps only its low 16 bits and source its low 8, and index 11 stays zero before
        // chaining.
        bs[3] = (byte)((bean.getChannelID() & 0xff000000) >> 24);
        bs[2] = (byte)((bean.getChannelID() & 0x00ff0000) >> 16);
        bs[1] = (byte)((bean.getChannelID() & 0x0000ff00) >> 8);
        bs[0] = (byte)((bean.getChannelID() & 0x000000ff) >> 0);
        bs[7] = (byte)((bean.getSetID() & 0xff000000) >> 24);
        bs[6] = (byte)((bean.getSetID() & 0x00ff0000) >> 16);
        bs[5] = (byte)((bean.getSetID() & 0x0000ff00) >> 8);
        bs[4] = (byte)((bean.getSetID() & 0x000000ff) >> 0);
        bs[9] = (byte)((bean.getCataID() & 0x0000ff00) >> 8);
        bs[8] = (byte)((bean.getCataID() & 0x000000ff) >> 0);
        bs[10] = (byte)((bean.getSource() & 0x000000ff));

        // Starts at index 1, so byte 0 goes out unchanged. Each later byte is XORed with the
        // already-transformed previous byte before the key byte is added, which is why decode must
        // walk from the end backwards.
        for (int i = 1;i < bs.length;i++) {
            bs[i] ^= bs[i-1];
            bs[i] += bkey[i % bkey.length];
        }

        String b64 = getString(Base64.encode(bs));
        String b62 = base64_62(b64);

        return b62;
    }

    static String getString(byte[] bs) {
        String s = null;
        try {
            s = new String(bs, utf8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    public static DecodedUrlInfo decode(String str) throws UnsupportedEncodingException {
        // Restores Base64 padding before decoding. The loop runs from high to low, so each bs[i-1]
        // is still in transformed form, matching the value encode XORed in.
        byte[] bs = Base64.decode(base62to64(str).getBytes(utf8));
        for (int i = bs.length - 1; i > 0; i--) {
            bs[i] -= bkey[i % bkey.length];
            bs[i] ^= bs[i - 1];
        }

        DecodedUrlInfo bean = new DecodedUrlInfo();
        // Masking each byte with 0xff before shifting stops negative bytes from sign-extending
        // into the upper bits.
        bean.setChannelID(((bs[3] & 0xff) << 24) | ((bs[2] & 0xff) << 16) | ((bs[1] & 0xff) << 8) | (bs[0] & 0xff));
        bean.setSetID(((bs[7] & 0xff) << 24) | ((bs[6] & 0xff) << 16) | ((bs[5] & 0xff) << 8) | (bs[4] & 0xff));
        bean.setCataID(((bs[9] & 0xff) << 8) | (bs[8] & 0xff));
        bean.setSource((bs[10] & 0xff));

        return bean;
    }

    /**
     * 编码播放页
     */
    public static String encodeShowpage(DecodedUrlInfo bean) {
        byte[] bs = new byte[3 * 3 + 1 + 1];

        bs[3] = (byte)((bean.getChannelID() & 0xff000000) >> 24);
        bs[2] = (byte)((bean.getChannelID() & 0x00ff0000) >> 16);
        bs[1] = (byte)((bean.getChannelID() & 0x0000ff00) >> 8);
        bs[0] = (byte)((bean.getChannelID() & 0x000000ff) >> 0);
        bs[4] = (byte)((bean.getSource() & 0x000000ff));

        for (int i = 1;i < bs.length;i++)
        {
            bs[i] ^= bs[i - 1];
            bs[i] += bkey[i % bkey.length];
        }

        // Two lowercase hex digits per byte, with a leading zero added, so 0x0a gives "0a" and the
        // 11 bytes always give 22 characters.
        StringBuilder sb = new StringBuilder();
        for (byte b:bs) {
            String hex = Integer.toHexString(b&0xff);
            if(hex.length()<2){
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();

    }


    /**
     * 转base64
     */
    private static String base62to64(String str) {
        String tmp = str.replace("", "/").replace("", "+").replace("", "");
        // Re-pads to a multiple of four with '='; for example, 10 characters leave remainder 2 and
        // get two '=' appended.
        int mod = tmp.length() % 4;

        StringBuffer buff = new StringBuffer();
        buff.append(tmp);
        if (mod > 0) {
            int complete = 4 - mod;
            for (int i=0;i<complete;i++) {
                buff.append("=");
            }
        }
        return buff.toString();
    }

    private static String base64_62(String str) {
        return str.replace("", "").replace("+", "").replace("/", "").replace("=", "");
    }

    public static String getShowpage(int channelId){
        // Only the channel id is set, so the other fields keep DecodedUrlInfo's defaults; the
        // token is followed by ".html".
        DecodedUrlInfo bean = new DecodedUrlInfo();
        bean.setChannelID(channelId);

        return ""+PPTVBase64Encoding.encode(bean)+".html";
    }
}
