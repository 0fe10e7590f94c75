/*
 * Reads device identity from Android system properties and from the storage card id file.
 * getSystemPropty calls SystemProperties.get by reflection, and the other helpers build on it.
 * getRomType sorts the build id by prefix and caches any match, and getRomChannel falls back to a
 * channel chosen by that type when its own property is empty. getSerialNumber tries the card id
 * file first, then two serial properties in turn.
 */
package com.ixraren.ottplayer.util;

import android.text.TextUtils;

import com.ixraren.ottplayer.statistic.bip.helper.BipToolsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemUtil {

    public static final int ROM_TYPE_M3 = 1;
    public static final int ROM_TYPE_MX = 2;
    public static final int ROM_TYPE_M8 = 3;
    public static final int ROM_TYPE_MINI = 4;
    /**
     * 0 means unknown; only positive results are cached, so an unknown build id is read again on
     * each call.
     */
    private static int romType = 0;

    public static String getSystemPropty(String propName) {
        String value = null;
        Class clz = null;
        Method mtd = null;
        try {
            if (mtd == null) {
                clz = Class.forName("android.os.SystemProperties");
                mtd = clz.getDeclaredMethod("get", new Class[]{String.class});
            }
            // Returns null when the reflection or the call throws.
            value = (String) mtd.invoke(clz, new Object[]{propName});
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    public static String getDevice() {
        String device = null;
        if (device == null) {
            device = getSystemPropty("ro.product.model");
        }
        return device;
    }

    private static String getSerial() {
        String serial = null;
        if (serial == null) {
            // The first line of this file is taken as the serial; a missing file or a read error
            // gives null.
            final String serialPath = "/sys/block/mmcblk0/device/cid";
            File f = new File(serialPath);
            if (f.exists()) {
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new FileReader(f));
                    serial = br.readLine();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return serial;
    }

    public static String getRomChannel() {
        String rom = getSystemPropty("persist.sys.ChannelROM");
        // Example: with the property empty and a build id starting ppbox2s_r, getRomType gives
        // ROM_TYPE_M8 and the channel is ppbox_3001; ROM_TYPE_M3 and unknown types both fall
        // through to an empty string.
        if (rom == null || TextUtils.isEmpty(rom)) {
            switch (getRomType()) {

                case ROM_TYPE_MX:
                    rom = "ppbox_2001";
                    break;
                case ROM_TYPE_M8:
                    rom = "ppbox_3001";
                    break;
                case ROM_TYPE_MINI:
                    rom = "4001";
                    break;
                default:
                    rom = "";
                    break;
            }
        }
        return rom;
    }

    public static int getRomType() {
        if (romType > 0) return romType;
        String buidId = getSystemPropty("ro.build.id");
        // A missing property is treated as empty, so every prefix check fails and the type becomes
        // 0.
        buidId = buidId != null ? buidId : "";
        if (buidId.startsWith("ppbox_r")) {
            romType = ROM_TYPE_M3;
        } else if (buidId.startsWith("ppbox1s_r")) {
            romType = ROM_TYPE_MX;
        } else if (buidId.startsWith("ppbox2s_r")) {
            romType = ROM_TYPE_M8;
        } else if (buidId.startsWith("ppboxmini_r")) {
            romType = ROM_TYPE_MINI;
        } else {
            romType = 0;
        }
        return romType;
    }

    /**
     * 获取序列号
     *
     * @return
     */
    public static  String getSerialNumber() {
        String id = "";
        try {
                id = getSerial();
                // Falls back from the card id to ro.serialno and then to persist.sys.sn, stopping
                // at the first non-empty value; if all are empty, it returns whatever the last
                // lookup gave.
                if (TextUtils.isEmpty(id)) {
                    id = BipToolsHelper.getSystemPropty(
                            "ro.serialno");
                    if (TextUtils.isEmpty(id)) {
                        id = BipToolsHelper.getSystemPropty(
                                "persist.sys.sn");
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
