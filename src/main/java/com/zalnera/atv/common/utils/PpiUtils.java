/*
 * Extracts a channel id from a ppi string by two routes. LicenseParser is tried first, and its
 * level is used on success. If that fails, the string is treated as hex, decoded to UTF-8 text and
 * split on commas.
 */
package com.zalnera.atv.common.utils;

import com.zalnera.atv.common.license.LicenseInfo;
import com.zalnera.atv.common.license.LicenseParser;
import com.zalnera.atv.common.ppi.common.WayException;

import java.io.UnsupportedEncodingException;

/**
 * ppi工具类
 */
public class PpiUtils {
    /**
     * 切割ppi字段
     */
    private static String[] splitPpiData(String ppi) {
        // If decoding fails, the text stays empty, which gives fewer than two fields and a null
        // result.
        String unHexString = "";
        String[] commaData1;
        byte[] data = hexToBytes(ppi);
        try {
            unHexString = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.d("ppi解码异常，异常信息：" + e);
        } catch (Exception e) {
            LogUtil.d("ppi解码异常，异常信息2：" + e);
        }
        commaData1 = unHexString.split(",");
        // At least two comma-separated fields are required; the hex 612C62 decodes to "a,b" and
        // yields the fields a and b.
        if (commaData1.length < 2) {
            return null;
        }
        return commaData1;
    }

    private static LicenseInfo parsePpi(String ppi) {
        try {
            LicenseInfo licenseInfo = LicenseParser.parseLicense(ppi);
            return licenseInfo;
        } catch (WayException e) {
            LogUtil.d("解析ppi异常，异常信息：" + e);
        } catch (Exception e) {
            LogUtil.d("解析ppi异常，异常信息2：" + e);
        }
        return null;
    }

    /**
     * 获取到ppi的channel_id
     */
    public static String getPpiChannelId(String ppi) {
        LicenseInfo licenseInfo = parsePpi(ppi);
        if (licenseInfo != null) {
            // The license level, converted to text, is returned as the channel id.
            return licenseInfo.getLevel() + "";
        }

        String[] commaData1 = splitPpiData(ppi);
        if (commaData1 != null) {
            // The second field is used, so "a,b" gives "b"; when neither route works, the result
            // is empty.
            return commaData1[1];
        }
        return "";
    }

    public static byte[] hexToBytes(String s) {
        // Each pair of hex digits becomes one byte, high digit first; an odd trailing digit is
        // ignored, so "414" gives the single byte 0x41.
        byte[] data = new byte[s.length() / 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            data[i] = (byte) ((Character.digit(s.charAt(j++), 16) << 4) | Character.digit(s.charAt(j++), 16));
        }
        return data;
    }
}
