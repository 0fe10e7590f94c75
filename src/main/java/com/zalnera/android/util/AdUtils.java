/*
 * Keeps a local cache of ad material files (images, video, html) that are downloaded over HTTP.
 * URLs are checked by path suffix or by MIME type, and cache file names come from the MD5_32 of
 * the URL host and path. Each download is written to a ".tmp" name and renamed to its final name
 * only after size checks pass. Cached images are decoded into Bitmaps, with a sample size scaled
 * to screen area and raised on OutOfMemoryError. Files go into AD_PATH when createNewAdFolder
 * reports it usable, otherwise into the app cache dir, and the lookup methods search in that same
 * order. A last-sync time in seconds is also stored in shared preferences and compared against a
 * two-hour interval.
 */
package com.zalnera.android.util;

import com.ixraren.ottplayer.protocols.utils.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.android.ad.AdParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class AdUtils {
    /**
     * Base directory for cached ad files. Paths are built by plain string concatenation with this
     * value (AD_PATH + name), so no separator is inserted except where a method adds "/" itself.
     */
    private static String AD_PATH = DirectoryManager.AD_DIR; // ad folder
    /**
     * Byte budgets chosen by getMaxSize from screen area. getSampleSize then uses the chosen
     * budget to pick a decode sample size.
     */
    private static final long MAX_IMAGE_SIZE_PHONE_20K = 20 * 1024; // 20k
    private static final long MAX_IMAGE_SIZE_PHONE_60K = 60 * 1024; // 60k
    private static final long MAX_IMAGE_SIZE_PHONE_120K = 120 * 1024; // 120k
    /**
     * Pixel counts (width times height) compared with the product from getPhoneResolution, so a
     * 480x320 landscape screen hits the same bound as 320x480.
     */
    private static final int RESOLUTION_320x480 = 320 * 480; // 320x480
    private static final int RESOLUTION_960x540 = 960 * 540; // 960x540
    /**
     * Timeouts in milliseconds, applied to each HttpURLConnection the download methods open.
     */
    private static final int CONNECTION_TIMEOUT = 10000; // 10s
    private static final int READ_TIMEOUT = 15000; // 15s
    /**
     * Shared-preferences key holding the last sync time in epoch seconds; setLastIPDXSyncTime
     * writes it and getLastIPDXSyncTime reads it.
     */
    public static final String IPDXTIME = "ipdxtime";

    /**
     * Class-wide suffix list used only by isFormatSupport. The isValid* methods shadow it with
     * narrower local arrays.
     */
    private static String[] validPostfixs = { "mp4", "3gp", "flv", "jpg",
            "png", "jpeg", "html" };

    public static boolean isValidImgUrl(String url) {
        if (null != url && URLUtil.isValidUrl(url.trim())) {
            String postfix = getPostfixByUrl(url.trim());
            final String[] validPostfixs = new String[] { "jpg", "png", "jpeg" };
            // getPostfixByUrl returns "" rather than null on bad input, and "" matches no entry,
            // so such URLs fall through to false.
            if (null != postfix) {

                for (int i = 0; i < validPostfixs.length; i++) {
                    if (postfix.equalsIgnoreCase(validPostfixs[i])) {
                        return true;
                    }
                }

            }

        }
        return false;
    }

    /**
     * Same check as isValidImgUrl but accepts only the suffix html; "htm" is rejected.
     */
    public static boolean isValidHtmlUrl(String url) {
        if (null != url && URLUtil.isValidUrl(url.trim())) {
            String postfix = getPostfixByUrl(url.trim());
            final String[] validPostfixs = new String[] { "html" };
            if (null != postfix) {

                for (int i = 0; i < validPostfixs.length; i++) {
                    if (postfix.equalsIgnoreCase(validPostfixs[i])) {
                        return true;
                    }
                }

            }

        }
        return false;
    }

    /**
     * Same suffix check, accepting mp4, 3gp and flv alike.
     */
    public static boolean isValidMp4File(String url) {
        if (null != url && URLUtil.isValidUrl(url.trim())) {
            String postfix = getPostfixByUrl(url.trim());
            final String[] validPostfixs = new String[] { "mp4", "3gp", "flv" };
            if (null != postfix) {

                for (int i = 0; i < validPostfixs.length; i++) {
                    if (postfix.equalsIgnoreCase(validPostfixs[i])) {
                        return true;
                    }
                }

            }

        }
        return false;
    }

    /**
     * Decides from the MIME type string, not the URL. The match is exact apart from case, so a
     * type with parameters such as "video/mp4; codecs=x" is not a video here.
     */
    public static boolean isVideoAd(String type) {
        if (!TextUtils.isEmpty(type)
                && ("video/3gpp".equalsIgnoreCase(type)
                        || "video/x-flv".equalsIgnoreCase(type) || "video/mp4"
                            .equalsIgnoreCase(type))) {

            return true;

        }
        return false;
    }

    /**
     * image/gif counts as an image ad here, though isValidImgUrl and changeTypeToFormat have no
     * gif entry.
     */
    public static boolean isImgAd(String type) {
        if (!TextUtils.isEmpty(type)
                && ("image/gif".equalsIgnoreCase(type)
                        || "image/jpeg".equalsIgnoreCase(type) || "image/png"
                            .equalsIgnoreCase(type))) {

            return true;

        }
        return false;
    }

    /**
     * Returns the text after the last dot of the URI path. With no dot, lastIndexOf gives -1 and
     * the whole path comes back, e.g. "/ads/banner", which then matches no suffix list.
     */
    private static String getPostfixByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {

                return path.substring(path.lastIndexOf(".") + 1, path.length());

            } else {
                return "";
            }

        } catch (URISyntaxException e) {
            LogUtils.error(e.getMessage());
        }
        return "";
    }

    /**
     * Returns the text after the last slash of the trimmed URL, query string included. Returns
     * null when URLUtil rejects the URL.
     */
    private static String getFileNameByUrl(String imgUrl) {
        if (null != imgUrl && URLUtil.isValidUrl(imgUrl.trim())) {
            imgUrl = imgUrl.trim();
            return imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

        }

        return null;
    }

    /** please call it to create folder before download ad */
    public static boolean createNewAdFolder() {
        // Ensures AD_PATH is a directory and holds a .nomedia marker. If the path already existed,
        // the result is true without checking mkdirs. A new directory is made only while external
        // storage is mounted; otherwise the result is false, which sends the download methods to
        // the app cache dir.
        File file = new File(AD_PATH);

        if (file.exists()) {

            // A plain file sitting at the folder path is deleted and replaced by a directory.
            if (file.isFile()) {
                file.delete();
                file.mkdirs();
            }
            // createNoMediaFile appends ".nomedia" straight onto the path string, so the marker
            // lands inside the folder only when AD_PATH ends with a separator.
            createNoMediaFile(AD_PATH);
            return true;
        } else if (existSdCard()) {
            file.mkdirs();
            createNoMediaFile(AD_PATH);
            return true;
        } else {
            return false;

        }

    }

    /**
     * True only for the exact state MEDIA_MOUNTED; a read-only mount counts as no card.
     */
    public static boolean existSdCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static Uri getAdUri(String filename) {
        File file = new File(AD_PATH + filename);
        if (file.exists()) {
            return Uri.parse("file://" + AD_PATH + filename);
        } else {
            return null;
        }
    }

    public static String getAdUriStr(String filename) {
        File file = new File(AD_PATH + filename);
        if (file.exists()) {
            return "file://" + AD_PATH + filename;
        } else {
            return null;
        }
    }

    /**
     * Builds the same string as getAdUriStr without touching the file system, so the file may be
     * absent.
     */
    public static String getAdUriStrNoCheck(String filename) {

        return "file://" + AD_PATH + filename;

    }

    /**
     * Searches the ad folder first and then the app cache dir, matching where the download methods
     * write. Returns "" rather than null when neither holds the file. The cache path is joined to
     * filename without a separator, the same way the download fallbacks build their paths.
     */
    public static String getAdUriStrCheckCache(Context context, String filename) {
        File file = new File(AD_PATH + filename);
        if (file.exists()) {
            return "file://" + AD_PATH + filename;
        } else {
            file = new File(context.getCacheDir().getAbsolutePath() + filename);
            if (file.exists()) {
                return "file://" + context.getCacheDir().getAbsolutePath()
                        + filename;
            }
            return "";
        }
    }

    /**
     * create bitmap from a local image file
     * 
     * @param context
     * @param imgFileUri
     * @param widthPixUsedToScale
     * @return
     */
    public static Bitmap getBitmapByLocalPath(Context context,
            String imgFileUri, float widthPixUsedToScale) {
        if (TextUtils.isEmpty(imgFileUri)) {
            return null;
        }
        File file = new File(imgFileUri);
        if (file.exists()) {

            // The file's byte length sets the starting sample size. widthPixUsedToScale is passed
            // on as the width/height crop ratio, where 0 means no crop.
            return createBitmap(context, imgFileUri, file.length(),
                    widthPixUsedToScale);

        }
        return null;
    }

    public static Bitmap getBitmapByLocalPath(Context context, String imgFileUri) {
        // A ratio of 0 disables cropping in createBitmap.
        return getBitmapByLocalPath(context, imgFileUri, 0);
    }

    /**
     * load cached ad image from sdcard
     * 
     * @param context
     * @param imgUrl
     * @return
     */

    public static Bitmap loadImgFromSdcard(Context context, String imgUrl) {
        // Finds the cached file by the name getMtrFileCacheName derives from the URL. It searches
        // only the ad folder, not the app cache fallback, and returns null when the file is
        // missing.
        Bitmap bitmap = null;
        // The .nomedia marker is created here if it is missing, even on a plain read.
        createNoMediaFile(AD_PATH);
        LogUtils.error("lixiaoyu 获取本地图片" + imgUrl);
        String imgFileName = AdUtils.getMtrFileCacheName(imgUrl);
        if (null == imgFileName) {
            LogUtils.error("lixiaoyu 文件名为空,文件不存在" + imgUrl);
        } else {
            // An extra "/" is placed between AD_PATH and the name. A doubled separator still
            // resolves to the same file.
            File file = new File(AD_PATH + "/" + imgFileName);
            if (file.exists()) {
                LogUtils.error("lixiaoyu 文件存在" + imgUrl);

                // Decodes without cropping; the sample size follows from the file's byte length.
                bitmap = createBitmap(context, AD_PATH + "/" + imgFileName,
                        file.length());

            } else {
                LogUtils.error("广告文件不存在" + imgUrl);
            }
        }

        return bitmap;
    }

    public static boolean downLoadFile(Context context, String requestFileUrl)
            throws Exception {

        // A missing card is only logged and the download goes on; createNewAdFolder later chooses
        // between the ad folder and the cache dir.
        if (!existSdCard()) {
            LogUtils.error("lixiaoyu SDCARD 不存在");
        }

        LogUtils.error("lixiaoyu SDCARD 存在 下载文件:" + requestFileUrl);

        InputStream in = null;
        FileOutputStream outImgFileStream = null;

        // A URL rejected by URLUtil returns false. Every other failure path throws instead.
        if (!URLUtil.isValidUrl(requestFileUrl)) {
            LogUtils.error("lixiaoyu 文件名不合法" + requestFileUrl);
            return false;
        } else {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(
                        requestFileUrl).openConnection();

                conn.setDoInput(true);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);

                conn.connect();

                // Stays 0 when the header is absent or unparsable (parseLong of null throws
                // NumberFormatException), which turns off the length check further down.
                long contentLength = 0;
                try {
                    contentLength = Long.parseLong(conn
                            .getHeaderField("Content-Length"));
                } catch (NumberFormatException e) {
                    LogUtils.error("ad debug: invalid content length "
                            + conn.getHeaderField("Content-Length"));
                }

                in = conn.getInputStream();

                byte[] data = new byte[1024];
                int len = 0;
                boolean success = false;
                // Chooses the destination: the ad folder when usable, otherwise the app cache dir.
                // The same flag later chooses where to rename, so the temp file and the final name
                // stay in one directory.
                success = AdUtils.createNewAdFolder();
                String tempFileName = AdUtils
                        .getMtrTmpCacheName(requestFileUrl);
                if (success) {
                    File file = new File(AD_PATH + tempFileName);
                    // FileOutputStream truncates an existing temp file, so leftovers from an
                    // earlier failed attempt are overwritten.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outImgFileStream = new FileOutputStream(file);
                } else {
                    LogUtils.error("lixiaoyu 创建广告文件夹失败"
                            + requestFileUrl);

                    File file = new File(context.getCacheDir()
                            .getAbsolutePath() + tempFileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outImgFileStream = new FileOutputStream(file);
                }

                long readTotalLength = 0;
                // Copies in 1024-byte chunks and counts the bytes for the checks below.
                while ((len = in.read(data)) != -1) {
                    if (null != outImgFileStream) {
                        readTotalLength += len;
                        outImgFileStream.write(data, 0, len);
                    }
                }

                // A truncated body throws into the catch, e.g. Content-Length 5000 with only 4096
                // bytes read. The next check rejects an empty body even when no length header was
                // sent.
                if (contentLength != 0 && (contentLength != readTotalLength)) {
                    throw new Exception();
                }
                if (readTotalLength == 0) {
                    LogUtils.error("adlog: 0kB file ocurrs!!!");
                    throw new Exception();
                }

                if (null != outImgFileStream) {
                    outImgFileStream.flush();
                }
                // The final name is getMtrFileCacheName of the URL. renameFile does nothing if
                // that name already exists, its result is ignored, and the method still returns
                // true.
                if (success) {
                    AdUtils.renameFile(
                            AD_PATH + tempFileName,
                            AD_PATH
                                    + AdUtils
                                            .getMtrFileCacheName(requestFileUrl));
                } else {
                    AdUtils.renameFile(
                            context.getCacheDir().getAbsolutePath()
                                    + tempFileName,
                            context.getCacheDir().getAbsolutePath()
                                    + AdUtils
                                            .getMtrFileCacheName(requestFileUrl));
                }
                LogUtils.error("adlog: 广告文件下载成功" + requestFileUrl);
                LogUtils.error("adlog:"
                        + new File(AD_PATH
                                + AdUtils.getMtrFileCacheName(requestFileUrl))
                                .length());

                return true;

            } catch (Exception e) {
                LogUtils.error("lixiaoyu 创建广告文件夹失败，抛出异常"
                        + requestFileUrl);
                e.printStackTrace();
                // The catch cannot tell which directory was used, so it removes the temp name from
                // both. The original exception is logged and replaced by a new Exception with no
                // cause.
                String fileCacheName = AdUtils
                        .getMtrTmpCacheName(requestFileUrl);
                AdUtils.removeAdFile(fileCacheName);
                AdUtils.removeAdFile(fileCacheName, context);

                LogUtils.error(requestFileUrl, e);
                throw new Exception();

            } finally {

                // Both streams are closed in finally on every path. A close failure is logged and
                // not rethrown.
                if (null != in) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtils.error(e.toString(), e);
                    }
                }
                if (null != outImgFileStream) {
                    try {
                        outImgFileStream.close();
                    } catch (IOException e) {
                        LogUtils.error(e.toString(), e);
                    }
                }

            }

        }

    }

    // download into the ad folder under the given file name
    public static void downLoadFile(String requestFileUrl, String fileName)
            throws Exception {

        // Unlike the other overload, a missing card or an invalid URL returns quietly without
        // throwing. There is no cache-dir fallback and no temp file: bytes go straight into
        // AD_PATH + fileName.
        if (!existSdCard()) {
            LogUtils.error("SDCARD 不存在");
        } else {
            LogUtils.error("SDCARD 存在");
            LogUtils.error("lixiaoyu 下载文件:" + requestFileUrl);

            InputStream in = null;
            FileOutputStream outImgFileStream = null;

            if (!URLUtil.isValidUrl(requestFileUrl)) {
                LogUtils.error("文件名不合法");
            } else {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            requestFileUrl).openConnection();

                    conn.setDoInput(true);
                    conn.setConnectTimeout(CONNECTION_TIMEOUT);
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.connect();

                    in = conn.getInputStream();

                    byte[] data = new byte[1024];
                    int len = 0;
                    boolean success = false;
                    // If the folder cannot be made, the method returns from inside try; finally
                    // still closes the input stream.
                    success = AdUtils.createNewAdFolder();
                    if (success) {
                        File file = new File(AD_PATH + fileName);
                        // createNewFile leaves an existing file in place and FileOutputStream
                        // truncates it, so an earlier download under the same name is overwritten.
                        file.createNewFile();
                        outImgFileStream = new FileOutputStream(file);
                    } else {
                        LogUtils.error("lixiaoy 创建广告文件夹失败");
                        return;
                    }

                    // No Content-Length or zero-length check is made here, so an empty or short
                    // body still counts as success.
                    while ((len = in.read(data)) != -1) {
                        if (null != outImgFileStream && success) {
                            outImgFileStream.write(data, 0, len);
                        }

                    }
                    if (null != outImgFileStream && success) {
                        outImgFileStream.flush();
                    }
                    LogUtils.error("lixiaoy 广告文件下载成功" + requestFileUrl);

                } catch (Exception e) {
                    // Only the named file in the ad folder is removed, then a bare Exception
                    // without cause is thrown.
                    AdUtils.removeAdFile(fileName);
                    LogUtils.error(requestFileUrl, e);
                    throw new Exception();

                } finally {

                    if (null != in) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            LogUtils.error(e.toString(), e);
                        }
                    }
                    if (null != outImgFileStream) {
                        try {
                            outImgFileStream.close();
                        } catch (IOException e) {
                            LogUtils.error(e.toString(), e);
                        }
                    }

                }

            }

        }

    }

    /**
     * download ad from remote server
     * 
     * @param context
     * @param imgUrl
     * @return
     * @throws Exception
     */
    public static Bitmap loadImgFile(Context context, String imgUrl)
            throws Exception {
        // Downloads an image once, keeping the bytes in memory for decoding and writing them to
        // disk with the same temp-then-rename scheme as downLoadFile. A later loadImgFromSdcard or
        // compareLocal* call can then find the file.
        LogUtils.error("lixiaoyu 获取网络图片" + imgUrl);
        InputStream in = null;
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        FileOutputStream outImgFileStream = null;

        // Unlike downLoadFile, an invalid URL throws rather than returning false.
        if (!URLUtil.isValidUrl(imgUrl)) {
            LogUtils.error("AdMaterialException");
            throw new Exception();

        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl)
                    .openConnection();

            conn.setDoInput(true);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            conn.connect();

            long contentLength = 0;
            try {
                contentLength = Long.parseLong(conn
                        .getHeaderField("Content-Length"));
            } catch (NumberFormatException e) {
                LogUtils.error("ad debug: invalid content length "
                        + conn.getHeaderField("Content-Length"));
            }

            in = conn.getInputStream();

            byte[] data = new byte[1024];
            int len = 0;
            boolean success = false;
            // As in downLoadFile, this flag picks the ad folder or the cache dir for both the temp
            // file and the rename.
            success = AdUtils.createNewAdFolder();
            String fileName = AdUtils.getMtrTmpCacheName(imgUrl);
            if (success) {
                File file = new File(AD_PATH + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                outImgFileStream = new FileOutputStream(file);
            } else {
                File file = new File(context.getCacheDir().getAbsolutePath()
                        + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                outImgFileStream = new FileOutputStream(file);
            }
            long readTotalLength = 0;
            while ((len = in.read(data)) != -1) {
                // Each chunk goes to both the memory buffer and the file, so the decoded bitmap
                // comes from exactly the bytes written to disk.
                outSteam.write(data, 0, len);
                if (null != outImgFileStream) {
                    readTotalLength += len;
                    outImgFileStream.write(data, 0, len);
                }

            }

            // Same size and empty-body checks as downLoadFile. Failing either throws into the
            // generic catch, which deletes the temp file.
            if (contentLength != 0 && (contentLength != readTotalLength)) {
                throw new Exception();
            }
            if (readTotalLength == 0) {
                throw new Exception();
            }
            if (null != outImgFileStream && success) {
                outImgFileStream.flush();
            }
            byte[] imgData = outSteam.toByteArray();

            if (success) {
                AdUtils.renameFile(
                        AD_PATH + fileName,
                        AD_PATH
                                + AdUtils.getMtrFileCacheName(imgUrl));
            } else {
                AdUtils.renameFile(
                        context.getCacheDir().getAbsolutePath() + fileName,
                        context.getCacheDir().getAbsolutePath()
                                + AdUtils.getMtrFileCacheName(imgUrl));
            }

            // Decodes from the in-memory bytes, with the sample size chosen from their count.
            Bitmap bitmap = createBitmap(context, imgData);
            LogUtils.error("lixiaoyu 获取图片成功" + imgUrl);
            return bitmap;

        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException is the Apache HTTP type. HttpURLConnection reports connect
            // and read timeouts as SocketTimeoutException, which the next handler catches. All
            // three handlers do the same cleanup and throw a bare Exception.
            LogUtils.error("lixiaoyu 获取图片失败" + imgUrl);
            LogUtils.error("AdMaterialTimeoutException");
            String fileCacheName = AdUtils.getMtrTmpCacheName(imgUrl);
            AdUtils.removeAdFile(fileCacheName);
            AdUtils.removeAdFile(fileCacheName, context);
            LogUtils.error(e.toString(), e);
            throw new Exception();
        } catch (SocketTimeoutException e) {
            LogUtils.error("lixiaoyu 获取图片失败" + imgUrl);
            LogUtils.error("AdMaterialTimeoutException");
            String fileCacheName = AdUtils.getMtrTmpCacheName(imgUrl);
            AdUtils.removeAdFile(fileCacheName);
            AdUtils.removeAdFile(fileCacheName, context);
            LogUtils.error(e.toString(), e);
            throw new Exception();
        } catch (Exception e) {
            LogUtils.error("lixiaoyu 获取图片失败" + imgUrl);
            LogUtils.error("AdMaterialException");
            String fileCacheName = AdUtils.getMtrTmpCacheName(imgUrl);
            AdUtils.removeAdFile(fileCacheName);
            AdUtils.removeAdFile(fileCacheName, context);
            LogUtils.error(e.toString(), e);
            throw new Exception();

        } finally {

            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(e.toString(), e);
                }
            }
            // outSteam is never null at this point, and closing a ByteArrayOutputStream has no
            // effect.
            if (null != outSteam) {
                try {
                    outSteam.close();
                } catch (IOException e) {
                    LogUtils.error(e.toString(), e);
                }
            }
            if (null != outImgFileStream) {
                try {
                    outImgFileStream.close();
                } catch (IOException e) {
                    LogUtils.error(e.toString(), e);
                }
            }

        }

    }

    /**
     * Creates an empty ".nomedia" file, which Android's media scanner treats as a sign to skip the
     * directory, so cached ad images stay out of galleries. No separator is added between path and
     * the marker name.
     */
    private static void createNoMediaFile(String path) {
        File nomediaFile = new File(path + ".nomedia");
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
                LogUtils.error("nomedia文件创建成功");
            } catch (IOException e) {
                LogUtils.error(e.toString(), e);
                LogUtils.error("nomedia文件创建失败");
            }
        } else {
            LogUtils.error(".nomedia文件存在");
        }

    }

    /**
     * Returns the ad-folder path of the URL's cache name when that file exists, else null. The app
     * cache dir is not searched.
     */
    public static String getAdPathInSdcardByUrl(String imgUrl) {
        String path = null;
        LogUtils.error("获取文件在sdcard中的路径");
        String imgFileName = AdUtils.getMtrFileCacheName(imgUrl);
        File file = new File(AD_PATH + "/" + imgFileName);
        path = file.getPath();
        LogUtils.error(file.getPath());
        if (file.exists()) {

            return path;
        }
        return null;
    }

    /**
     * Screen area in pixels for getMaxSize; orientation does not change the product.
     */
    private static int getPhoneResolution(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return width * height;
    }

    /**
     * The loop ends only on a decode that returns without OutOfMemoryError. Each such error brings
     * a GC hint and a sample size one larger. Undecodable data returns null and also ends the
     * loop.
     */
    private static Bitmap createBitmap(Context context, byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bitmap;
        int inSampleSize = getSampleSize(data.length, context);
        // retry with a larger sample size until decoding fits in memory
        for (; true;) {
            try {
                opts.inSampleSize = inSampleSize;
                LogUtils.error("opts.inSampleSize=" + inSampleSize);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                        opts);
                break;
            } catch (OutOfMemoryError e) {
                LogUtils.error(e.toString(), e);
                System.gc();
                inSampleSize++;
            }
        }

        return bitmap;

    }

    /**
     * Name is MD5_32 of host + "/" + path plus the format from getVastAdMestrialFormat, and the
     * dot is left out when no format is found. Because getPath starts with "/", the hashed text
     * matches the one in getMtrFileCacheName, so both give the same name when the formats agree.
     * Example: path "/v/clip" with type "video/mp4" gives hash + ".mp4".
     */
    public static String getMtrFileCacheNameForVastAd(String textUrl,
            String type) {
        Uri uri = Uri.parse(textUrl);
        String format = getVastAdMestrialFormat(textUrl, type);
        String temp = uri.getHost() + "/" + uri.getPath();
        String retVal = MD5.MD5_32(temp) + (TextUtils.isEmpty(format) ? "" : ".") + format;

        return retVal;

    }

    /**
     * Case-insensitive membership test against validPostfixs. An empty or null format is not
     * supported.
     */
    private static boolean isFormatSupport(String format) {
        if (!TextUtils.isEmpty(format)) {
            for (int i = 0; i < validPostfixs.length; i++) {
                if (format.equalsIgnoreCase(validPostfixs[i])) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * return format of vast ad if the format in vast url is not supported, get
     * format from type
     */
    public static String getVastAdMestrialFormat(String url, String type) {
        // Takes the text after the last dot of the URL path. With no dot the whole path is taken,
        // fails isFormatSupport, and the MIME type decides. Any exception during parsing is caught
        // and yields "".
        try {
            Uri uri = Uri.parse(url);
            String format = uri.getPath().substring(
                    uri.getPath().lastIndexOf(".") + 1);
            if (!isFormatSupport(format)) {
                format = changeTypeToFormat(type);
            }
            return format;
        } catch (Exception e) {
            LogUtils.info("adlog: getVastAdFormat exception");
            return "";
        }
    }

    /**
     * Maps five MIME types to extensions. Everything else, image/gif included, maps to "", so
     * getMtrFileCacheNameForVastAd then adds no dot.
     */
    private static String changeTypeToFormat(String type) {
        if (!TextUtils.isEmpty(type)) {
            if ("video/3gpp".equalsIgnoreCase(type)) {
                return "3gp";
            } else if ("video/x-flv".equalsIgnoreCase(type)) {
                return "flv";
            } else if ("video/mp4".equalsIgnoreCase(type)) {
                return "mp4";
            } else if ("image/png".equalsIgnoreCase(type)) {
                return "png";
            } else if ("image/jpeg".equalsIgnoreCase(type)) {
                return "jpg";
            }
        }
        return "";
    }

    /**
     * Name is MD5_32 of host + "/" + path, a dot, and the text after the last dot of the last path
     * segment. Query and fragment play no part, so URLs that differ only in query share one file.
     * With no dot in the last segment, the whole segment becomes the extension, e.g.
     * ".../media/12345" gives hash + ".12345".
     */
    public static String getMtrFileCacheName(String textUrl) {
        Uri uri = Uri.parse(textUrl);
        String lastSegment = getLastSegmentOfPath(uri.getPath());
        String format = lastSegment.substring(
                lastSegment.lastIndexOf(".") + 1);
        String temp = uri.getHost() + "/" + uri.getPath();
        return MD5.MD5_32(temp) + "." + format;

    }

    /**
     * Returns the extension of the last path segment, or "" for an empty URL or a segment with no
     * dot. Unlike getMtrFileCacheName, it never falls back to the whole segment.
     */
    public static String getMaterialFileExt(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Uri uri = Uri.parse(url);
            String lastSegment = getLastSegmentOfPath(uri.getPath());
            return lastSegment.lastIndexOf(".") != -1 ? lastSegment
                    .substring(lastSegment.lastIndexOf(".") + 1) : "";
        }

    }

    /**
     * Returns the text after the last slash, or the whole path when it has no slash.
     */
    private static String getLastSegmentOfPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Temp name used while a download is in progress, e.g. hash + ".mp4.tmp". It is renamed to the
     * getMtrFileCacheName result once the checks pass.
     */
    private static String getMtrTmpCacheName(String textUrl) {

        return getMtrFileCacheName(textUrl) + ".tmp";

    }

    /**
     * Renames only when the source exists and the target does not. In that case it returns true
     * without checking what renameTo returned.
     */
    private static boolean renameFile(String oldname, String newname) {
        File oldfile = new File(oldname);
        File newfile = new File(newname);
        if (oldfile.exists() && !newfile.exists()) {
            oldfile.renameTo(newfile);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Decodes a file with a sample size based on its byte size. When scaleWidthHeight > 0, the
     * bitmap is cropped from the top to height = width / ratio, never taller than the bitmap
     * itself. Example: a decoded 640x480 with ratio 2.0 gives height 320, keeping rows 0 to 319.
     */
    public static Bitmap createBitmap(Context context, String imgCacheFile,
            long size,float scaleWidthHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();

        int inSampleSize = getSampleSize(size, context);
        // retry with a larger sample size until decoding fits in memory
        for (; true;) {
            try {
                opts.inSampleSize = inSampleSize;
                LogUtils.error("opts.inSampleSize=" + inSampleSize);
                // A ratio of 0 or less means decode only, with no crop.
                if (scaleWidthHeight<=0) {
                    bitmap = BitmapFactory.decodeFile(imgCacheFile, opts);
                } else {
                    bitmap = BitmapFactory.decodeFile(imgCacheFile, opts);
                    // A failed decode (missing or unreadable file) returns null at once without
                    // retrying.
                    if(null == bitmap){
                        bitmap = null;
                        break;
                    }
                    // crop the height to match the requested width/height ratio
                    int height = (int) (bitmap.getWidth()/scaleWidthHeight);
                    // When the height already matches, the bitmap is returned without making a
                    // copy.
                    if(height == bitmap.getHeight()){
                        break;
                    }
                    // A ratio that asks for a taller image is clamped to the bitmap's own height.
                    if(height >= bitmap.getHeight()){
                        height = bitmap.getHeight();
                    }
                    Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height
                            );
                    // Bitmap.createBitmap may return the same instance. The source is recycled
                    // only when a new bitmap was made, so the returned bitmap is never a recycled
                    // one.
                    if (result != bitmap) {
                        bitmap.recycle();
                        bitmap = result;
                    }
                }

                break;
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError in either the decode or the crop retries with a sample size
                // one larger. The loop has no upper bound.
                LogUtils.error(e.toString(), e);
                System.gc();
                inSampleSize++;
            }
        }
        return bitmap;

    }
    
    public static Bitmap createBitmap(Context context, String imgCacheFile,
    long size) {
        return createBitmap(context, imgCacheFile, size, 0);
    }

    /**
     * Picks a byte budget from screen area: up to 153600 px gives 20 KB, up to 518400 px gives 60
     * KB, larger gives 120 KB. E.g. 1080x1920 = 2073600 px gives 120 KB.
     */
    public static long getMaxSize(Context context) {
        int resolution = getPhoneResolution(context);
        long maxSize = MAX_IMAGE_SIZE_PHONE_20K;
        if (resolution <= RESOLUTION_320x480) {
            maxSize = MAX_IMAGE_SIZE_PHONE_20K;
        } else if (resolution <= RESOLUTION_960x540) {
            maxSize = MAX_IMAGE_SIZE_PHONE_60K;
        } else {
            maxSize = MAX_IMAGE_SIZE_PHONE_120K;
        }

        return maxSize;
    }

    /**
     * Finds the smallest n with n·n·maxSize ≥ size, since sampling by n cuts the pixel count by
     * about n². Example: a 500 KB file with a 120 KB budget: 120 < 500, then 480 < 500, then 1080
     * ≥ 500, giving 3. A size of 0 or less gives 1.
     */
    private static int getSampleSize(long size, Context context) {
        long maxSize = getMaxSize(context);
        int inSampleSize = 1;
        while (inSampleSize * inSampleSize * maxSize < size) {

            inSampleSize++;

        }
        return inSampleSize;
    }

    /**
     * remove ad folder
     */
    public static void removeAdFolder() {
        // Deletes only the folder's direct children, then the folder. File.delete fails on a
        // non-empty subdirectory, and then on the folder as well.
        File file = new File(AD_PATH);
        if (file.exists()) {
            LogUtils.error("lixiaoyu removeAdFolder 文件夹已经存在,开始清空");
            if (file.isFile()) {
                file.delete();
            } else {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                        LogUtils.error(files[i].getName() + "被删除");

                    }
                    file.delete();
                }

            }

        }
    }

    /**
     * Deletes AD_PATH + filename if present; the name is appended without a separator.
     */
    public static void removeAdFile(String filename) {
        LogUtils.debug("lixiaoyu removeFile " + filename);
        File file = new File(AD_PATH + filename);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Same removal in the app cache dir, with the name appended straight to the cache path.
     */
    public static void removeAdFile(String filename, Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath() + filename);
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Returns true when there is no card or no folder. Otherwise it returns the result of
     * File.delete, which fails on a non-empty directory.
     */
    public static boolean removeAdFileInSdcard() {
        boolean retVal = true;
        if (existSdCard()) {
            File file = new File(AD_PATH);
            if (file.exists()) {
                retVal = file.delete();
            }
        }
        return retVal;

    }

    /**
     * Finds the local file by the raw last URL segment, not the hashed cache name. Returns true
     * only when that file exists and the server's content-length equals its size.
     */
    public static boolean compareLocalFileToRemote(String imgUrl) {

        boolean isChanged = false;
        if (null != imgUrl) {
            String imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            LogUtils.error("compareLocalAdFromRemote  adFilename:" + imgName);
            File file = new File(AD_PATH + imgName);
            if (!file.exists()) {
                isChanged = false;
                LogUtils.error("lixiaoyu SD卡上不存在广告" + imgUrl);
            } else {
                LogUtils.error("lixiaoyu SD卡上存在广告,开始比较大小" + imgUrl);
                long fileLength = file.length();
                HttpURLConnection httpConnecttion = null;
                try {
                    httpConnecttion = (HttpURLConnection) new URL(imgUrl)
                            .openConnection();

                    // Reading a header makes HttpURLConnection connect. A missing header gives 0,
                    // which matches only an empty file, and any exception leaves the result false.
                    long remoteLength = httpConnecttion.getHeaderFieldInt(
                            "content-length", 0);
                    if (remoteLength == fileLength) {
                        isChanged = true;
                        LogUtils.error("lixiaoyu 广告完全相同 remoteLength--localLength"
                                + remoteLength + "---" + fileLength);

                    }

                } catch (Exception e) {
                    LogUtils.error(imgUrl, e);
                } finally {
                    if (null != httpConnecttion)
                        httpConnecttion.disconnect();
                }

            }

        }
        return isChanged;

    }

    /**
     * Returns true when the hashed cache file exists in the ad folder; no request is made to the
     * server.
     */
    public static boolean compareLocalMp4AdFromRemote(String imgUrl) {

        boolean isChanged = false;
        if (null != imgUrl) {
            String imgName = AdUtils.getMtrFileCacheName(imgUrl);
            LogUtils.error("compareLocalAdFromRemote  adFilename:" + imgName);
            File file = new File(AD_PATH + imgName);
            if (!file.exists()) {
                isChanged = false;
                LogUtils.error("lixiaoyu SD卡上不存在广告" + imgUrl);
            } else {
                isChanged = true;
            }

        }
        return isChanged;

    }

    /**
     * Same existence test as compareLocalMp4AdFromRemote: true means a cached copy sits in the ad
     * folder.
     */
    public static boolean compareLocalAdFromRemote(String imgUrl) {

        boolean isChanged = false;
        if (null != imgUrl) {
            String imgName = AdUtils.getMtrFileCacheName(imgUrl);
            LogUtils.error("compareLocalAdFromRemote  adFilename:" + imgName);
            File file = new File(AD_PATH + imgName);
            if (!file.exists()) {
                isChanged = false;
                LogUtils.error("lixiaoyu SD卡上不存在广告" + imgUrl);
            } else {
                LogUtils.error("lixiaoyu SD卡上存在广告,开始比较大小" + imgUrl);
                isChanged = true;
            }

        }
        return isChanged;
    }

    /**
     * Falls back to the app cache dir when the ad folder has no copy. True means a copy exists in
     * either place the downloads may write to.
     */
    public static boolean compareLocalAdFromRemote(String imgUrl, Context context) {

        boolean isChanged = compareLocalAdFromRemote(imgUrl);
        if (!isChanged && null != imgUrl) {
            String imgName = AdUtils.getMtrFileCacheName(imgUrl);
            LogUtils.error("compareLocalAdFromRemote  adFilename:" + imgName);
            File file = new File(context.getCacheDir().getAbsolutePath()
                    + imgName);
            if (!file.exists()) {
                isChanged = false;
                LogUtils.error("app cache不存在广告" + imgUrl);
            } else {
                LogUtils.error("app cache存在广告,开始比较大小" + imgUrl);
                isChanged = true;
            }

        }
        return isChanged;
    }

    public static long getDurationSinceLastAd(AdParam adParam, Context context) {

        long currentTime = System.currentTimeMillis() / 1000;
        long lastTimeWatchAd = 0;
        return currentTime - lastTimeWatchAd;
    }

    public static void setLastAdWatchTime(AdParam adParam, Context context) {
        long currentTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Stores the current time in seconds under IPDXTIME. commit writes synchronously, and any
     * exception is logged and swallowed.
     */
    public static void setLastIPDXSyncTime(Context context) {
        long currentTime = System.currentTimeMillis() / 1000;
        try {
            SharedPreferences.Editor edit = PreferencesUtils.getEditor(context);
            edit.putLong(IPDXTIME, currentTime);
            edit.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Returns the stored seconds, or 0 when the value was never set or reading fails; a 0 makes
     * isTimeToIPDXSync return true.
     */
    public static long getLastIPDXSyncTime(Context context) {
        long lastTimeWatchAd = 0;

        try {
            SharedPreferences sharedPreferences = PreferencesUtils
                    .getPreferences(context);
            lastTimeWatchAd = sharedPreferences.getLong(IPDXTIME, 0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return lastTimeWatchAd;
    }

    /**
     * True once at least 7200 seconds (two hours) separate now from the stored time, in either
     * direction. A stored time in the future, e.g. after a clock change, also triggers a sync once
     * it is far enough away.
     */
    public static boolean isTimeToIPDXSync(Context context) {
        long currentTime = System.currentTimeMillis() / 1000;
        long lastTime = getLastIPDXSyncTime(context);
        if (Math.abs(currentTime - lastTime) >= 60 * 60 * 2) {

            return true;
        } else {
            return false;
        }
    }

}
