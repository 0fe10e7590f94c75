/*
 * Finds the build's channel identity. A channel JSON text is kept in a private app folder, copied
 * there on first use from an entry inside the installed APK, read back as a string and parsed for
 * its CHANNEL_ID field. readChannelJson drives the copy through copyChannelFromApk, and both
 * locate the file through getChannelFilePath, so the path has one definition. The vendor and
 * monthly checks delegate to ChannelUtils2.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.text.TextUtils;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtils {

    /**
     * Whether this is the build of the named vendor. The TV app tells its vendor builds apart by
     * channel id: the Sony build is channel 150164 (the player base activity's Sony handling, which
     * the newer player/activity/PlayerBaseActivity keys by that id).
     */
    public static boolean isWhatChannel(String vendor) {
        // The vendor name is compared case-insensitively and must also match the fixed channel id
        // checked by ChannelUtils2.isChannel; any other vendor string gives false.
        return "sony".equalsIgnoreCase(vendor) && ChannelUtils2.isChannel("150164");
    }

    /** Whether the channel offers monthly (auto-renew) goods. */
    public static boolean withMonthly() {
        // Delegates to ChannelUtils2.isOutsideGroupThree and returns whatever that reports.
        return ChannelUtils2.isOutsideGroupThree();
    }

    /**
     * 解析channelId
     *
     * @param json
     * @return
     */
    public static String parseChannelId(String json) {
        String parseChannel = null;
        // Empty or null input, JSON that fails to parse and a missing CHANNEL_ID key all leave the
        // result null; getString throws for a missing key, and the catch handles it.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                parseChannel = jsonObject.getString("CHANNEL_ID");
            } catch (JSONException e) {
                LogUtil.e("ChannelUtils", e);
            }
        }

        return parseChannel;
    }

    /**
     * 读取channel字符串
     *
     * @param context
     * @return
     */
    public static String readChannelJson(Context context) {
        // The APK copy is attempted only when the local file is absent; once the file exists, this
        // method never refreshes it from the APK.
        File channelFile = new File(getChannelFilePath(context));
        if (!channelFile.exists()) {
            if (!copyChannelFromApk(context)) {
                return null;
            }
        }
        // The path is rebuilt rather than taken from channelFile, and getChannelFilePath gives the
        // same location.
        String chJson = FileUtils.readTextFile(context, getChannelFilePath(context));
        LogUtil.d("ChannelUtils", "json==" + chJson);

        // An empty file is treated the same as a missing one and returns null.
        if (TextUtils.isEmpty(chJson)) {
            return null;
        }

        try {
            chJson = new String(chJson.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.w("ChannelUtils", e);
        }
        return chJson;
    }

    private static boolean copyChannelFromApk(Context ctx) {
        ZipFile zfile = null;
        InputStream inStream = null;
        FileOutputStream fos = null;
        try {
            // sourceDir is the installed APK path; opening it as a ZipFile gives read access to
            // its META-INF entries.
            String sourceDir = ctx.getApplicationInfo().sourceDir;
            LogUtil.i("Morgan", "--UpZipOnlyFile---sourceDir----:" + sourceDir);
            zfile = new ZipFile(sourceDir);
            ZipEntry chanelEntry = zfile.getEntry("META-INF/config_channel.txt");
            if (chanelEntry != null) {
                inStream = zfile.getInputStream(chanelEntry);
            }
            // A missing entry leaves inStream null and returns false; the finally block still
            // closes the zip.
            if (inStream == null) {
                return false;
            }
            LogUtil.i("Morgan", "--UpZipOnlyFile---inStream----:" + inStream);

            String chanelFilePath = getChannelFilePath(ctx);
            File chanelFile = new File(chanelFilePath);
            // Any old copy is deleted before writing, so the file holds only the fresh contents.
            if (chanelFile.exists()) {
                chanelFile.delete();
            }
            LogUtil.i("Morgan", "--chanelFilePath-------:" + chanelFilePath);
            fos = new FileOutputStream(chanelFilePath);
            int len = -1;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = inStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            inStream.close();
            fos.close();
            zfile.close();
            return true;
        } catch (Exception e) {
            LogUtil.e("Morgan", "--UpZipOnlyFile---复制单个文件操作出错----:");
            LogUtil.w("ChannelUtils", e);
            return false;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (zfile != null) {
                    zfile.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String getChannelFilePath(Context ctx) {
        // getDir creates the app-private folder on demand, with the platform adding the app_
        // prefix to the given name, and mode 0 is MODE_PRIVATE.
        return ctx.getDir("chanel", 0).getAbsolutePath() + "/" + "config_channel.txt";
    }
}
