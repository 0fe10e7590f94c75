/*
 * Keeps ad media on local storage: it downloads ad files over HTTP into the AD_PATH folder or a
 * separate cache folder, checks local copies against the size the server reports, decodes images
 * into bitmaps, and deletes stored files. A file's local name is the text after the last '/' of
 * its URL. Most methods join that name to AD_PATH or DirectoryManager.AD_DIR_CACHE by plain
 * concatenation, so download, lookup and removal agree on the same file. Lookups try the cache
 * folder before AD_PATH. The run* methods hand downloads to ThreadPoolUtil so they run off the
 * caller's thread. bipEncode is a separate key-shift-then-Base64 encoder.
 */
package com.ixraren.ottplayer.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.p.AdProgressListener;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * ad utils
 */
public class AdUtils {

    public static final String TAG = "Fresh_Ad";
    /**
     * Base of every AD_PATH-relative file path; names and ".nomedia" are appended with no
     * separator added.
     */
    private static String AD_PATH = DirectoryManager.AD_DIR;

    public static final String BOOT_ADVERT_MP4 = "boot_advert.mp4";
    /**
     * Size threshold read by clearAdCache.
     */
    private static final long AD_CHCHE_MAX_SIZE = 40 * 1024 * 1024;

    /**
     * Pixel counts (width times height), not sizes: 153,600 and 518,400 are the tier limits
     * getMaxSize compares against.
     */
    private static final int RESOLUTION_320x480 = 320 * 480;
    private static final int RESOLUTION_960x540 = 960 * 540;
    private static final int RESOLUTION_1280x720 = 1280 * 720;

    /**
     * Byte budgets per screen tier for getSampleSize: 20,480, 61,440 and 122,880 bytes.
     */
    private static final long MAX_IMAGE_SIZE_PHONE_20K = 20 * 1024;
    private static final long MAX_IMAGE_SIZE_PHONE_60K = 60 * 1024;
    private static final long MAX_IMAGE_SIZE_PHONE_120K = 120 * 1024;

    /**
     * Milliseconds for the download methods; isFullDownload sets its own 8 s connect and 20 s read
     * timeouts.
     */
    private static final int CONNECTION_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * Same encoding with the class's fixed default key.
     */
    public static String bipEncode(String word) {
        return bipEncode(word, "zalnera_ads");
    }

    /**
     * Adds the key chars to the word chars and Base64-encodes the result.
     */
    public static String bipEncode(String word, String key) {
        int i = 0;
        // A null word or key gives null. An empty key with a non-empty word makes i % keyLen throw
        // ArithmeticException.
        if(word == null || key == null) {
            return null;
        }
        int wordLen = word.length();
        int keyLen = key.length();
        String encodeStr = "";
        // Each char is raised by the key char at the same index modulo the key length, so the key
        // repeats: a 5-char word with a 3-char key uses key chars 0, 1, 2, 0, 1.
        for(i = 0; i < wordLen; i++) {
            encodeStr += (char)(word.charAt(i) + key.charAt(i % keyLen));
        }
        if(encodeStr.matches("([^\0-\u00ff])")) {
            return null;
        }
        // Base64 over the shifted chars, three input chars to four symbols. lastIndex counts chars
        // from 1 and selects which bit split applies. For "Man" (77, 97, 110): 77>>2=19 gives 'T',
        // (77&3)<<4|97>>4=22 gives 'W', (97&15)<<2|110>>6=5 gives 'F', 110&63=46 gives 'u'.
        StringBuilder enBase64 = new StringBuilder();
        int lastIndex = 0;
        char last = 0;
        for (i = 0; i < encodeStr.length(); i++) {
            char c = encodeStr.charAt(i);
            switch (++lastIndex % 3) {
            case 1:
                enBase64.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(c >> 2));
                break;
            case 2:
                enBase64.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((last & 3) << 4 | c >> 4));
                break;
            case 0:
                enBase64.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((last & 0x0f) << 2 | c >> 6));
                enBase64.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(c & 0x3f));
                break;
            default:
                break;
            }
            last = c;
        }
        // lastIndex equals the char count. One leftover char yields two symbols plus "==", and two
        // yield three plus "=". An empty word returns "".
        if(lastIndex % 3 == 1) {
            enBase64.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((last & 3) << 4));
            enBase64.append("==");
        } else if(lastIndex % 3 == 2) {
            enBase64.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((last & 0x0f) << 2));
            enBase64.append("=");
        }
        return enBase64.toString();
    }

    /**
     * Returns true only when the folder was over the limit and its entries were deleted.
     */
    public static boolean clearAdCache() {
        File filePath = new File(AD_PATH);
        // Clears only the direct entries of AD_PATH, once the total size of those entries exceeds 40
        // MB (41,943,040 bytes).
        if (filePath.exists() && dirSize(filePath) > AD_CHCHE_MAX_SIZE) {
            delFilesIn(filePath);
            return true;
        }
        return false;
    }

    /**
     * Sums File.length of direct entries without descending into subfolders. A null listing, such
     * as for a non-directory, counts as 0.
     */
    private static long dirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    public static boolean compareLocalAdFromRemote(String url, VastAdInfo ad) {
        if(url == null) {
            return false;
        }
        String adFilename = url.substring(url.lastIndexOf("/") + 1);
        LogUtils.v(TAG, "compareLocalAdFromRemote  adFilename:" + adFilename);
        File cacheFile = new File(DirectoryManager.AD_DIR_CACHE + adFilename);
        if (cacheFile.exists() && isFullDownload(cacheFile, url)) {
            ad.localPath = Uri.fromFile(cacheFile).toString();
            LogUtils.e(TAG, "ott cache exist adFile" + adFilename);
            return true;
        }
        File localFile = new File(AD_PATH + adFilename);
        if(localFile.exists()) {
            if(isFullDownload(localFile, url)) {
                ad.localPath = Uri.fromFile(localFile).toString();
                LogUtils.v(TAG, "Ott data exist adFile" + adFilename);
                return true;
            }
        }
        return false;
    }

    /**
     * A copy in the cache folder is accepted with no server check. A copy in AD_PATH is accepted
     * only when its length equals the server's content-length.
     */
    public static boolean compareLocalFileToRemote(String url, VastAdInfo ad) {
        if(url == null) {
            return false;
        }
        String adFilename = url.substring(url.lastIndexOf("/") + 1);
        File cacheFile = new File(DirectoryManager.AD_DIR_CACHE + adFilename);
        if (cacheFile.exists()) {
           ad.localPath = Uri.fromFile(cacheFile).toString();
           return true;
        }
        File localFile = new File(AD_PATH + adFilename);
        if(!localFile.exists()) {
            LogUtils.v(TAG, "local patch not exist adFile" +url);
            return false;
        } else {
            LogUtils.v(TAG, "local patch exist adFile compare length begin" +url);
            URL httpUrl = null;
            HttpURLConnection conn  = null;
            long remote_data_size = 0;
            long loacl_data_size = localFile.length();
            try {
                httpUrl = new URL(url);
                conn = NetworksAgent.getConnection(httpUrl);
                // Reading a header makes the connection send its request. A missing header gives
                // 0, so any non-empty local file then counts as a mismatch.
                remote_data_size = conn.getHeaderFieldInt("content-length", 0);
                if(remote_data_size == loacl_data_size) {
                    LogUtils.v(TAG, "local adFile is ready remoteLength--localLength" +remote_data_size +"---" + loacl_data_size);
                    ad.localPath = Uri.fromFile(localFile).toString();
                    return true;
                } else {
                    // On a mismatch the stale file is kept, a background re-download into AD_PATH
                    // is queued, and this call reports false at once.
                    runDownLoadAdFile(url);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, url);
                return false;
            } finally {
                // A return inside finally replaces the try block's result. If disconnect throws,
                // including when conn was never assigned, the method returns false.
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, url);
                    return false;
                }
            }
        }
    }

    /**
     * Starts from the sample size getSampleSize estimates from the byte count. After each
     * OutOfMemoryError it runs System.gc and retries with one more. The loop ends only when
     * decodeByteArray returns, which gives null for undecodable data.
     */
    private static Bitmap createBitmap(Context context, byte[] data) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sampleSize = getSampleSize(data.length, context);
        while (true) {
       	// 每次内存不够用时，sampleSize++
            try {
                opts.inSampleSize = sampleSize;
                LogUtils.e(TAG, "opts.inSampleSize=" + sampleSize);
               	// 生成Bitmap对象，抛出内存不够用的异常
               	Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
               	return bitmap;
            } catch (OutOfMemoryError e) {
                LogUtils.e(TAG, e.toString());
                System.gc();
                sampleSize++;
            }
        }
    }

    /**
     * Folder setup used by the AD_PATH download methods before they write a file.
     */
    public static boolean createNewAdFolder() {
        File filePath = new File(AD_PATH);
        // When the folder is missing, the result is whether .nomedia could be made. When the path
        // already exists as a folder or can be remade as one, the result is true whatever the
        // .nomedia outcome.
        if (!filePath.exists()) {
            // The mkdirs result is not checked here. The .nomedia step that follows reports
            // failure when the folder could not be made.
            filePath.mkdirs();
            return createNoMediaFile(AD_PATH);
        } else {
            // A plain file occupying the folder path is deleted and replaced by a folder.
            if (filePath.isFile()) {
                filePath.delete();
                if (!filePath.mkdirs()) {
                    return false;
                }
            }
            createNoMediaFile(AD_PATH);
            return true;
        }
    }

    /**
     * True when the marker already exists or createNewFile made it. A false from createNewFile,
     * meaning the file appeared meanwhile, is passed through.
     */
    private static boolean createNoMediaFile(String path) {
        boolean ret = false;
        File noMediaFile = new File(path + ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                LogUtils.e(TAG, "nomedia文件创建成功");
                ret = noMediaFile.createNewFile();
            } catch (IOException e) {
                LogUtils.e(TAG, e.toString());
                LogUtils.e(TAG, "nomedia文件创建失败");
                ret = false;
            }
        } else {
            LogUtils.e(TAG, ".nomedia文件存在");
            ret = true;
        }
        return ret;
    }

    /**
     * Deletes direct entries only, ignoring each result. File.delete leaves non-empty subfolders
     * in place.
     */
    private static void delFilesIn(File file) {
        if (file.exists()) {
            String[] adList = file.list();
            if (adList != null && adList.length > 0) {
                for (int i = 0; i < adList.length; i++) {
                    File f = new File(file, adList[i]);
                    f.delete();
                }
            }
        }
    }

    /**
     * downLoadFile, download url file in AD_PATH.
     */
    public static boolean downLoadFile(String src) {
        // replaceHost returns the URL unchanged, so src is used as given.
        src = replaceHost(src);
        LogUtils.e(TAG, "Ott SDCARD 存在 下载文件:" + src);
        if (!URLUtil.isValidUrl(src)) {
            LogUtils.e(TAG, "Ott 文件名不合法" + src);
            return false;
        } else {
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(src);
                HttpURLConnection conn = NetworksAgent.getConnection(url);
                conn.setDoInput(true);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                // The request is sent and the stream opened before the folder is ensured. A folder
                // failure therefore closes the input and returns false without writing.
                conn.connect();
                in = conn.getInputStream();
                byte[] buf = new byte[1024];
                int ch = -1;
                boolean createDirFlag = AdUtils.createNewAdFolder();
                // FileOutputStream truncates, so an existing file with the same name is
                // overwritten.
                String filename = src.substring(src.lastIndexOf("/") + 1);
                if (createDirFlag) {
                    File file = new File(AD_PATH + filename);
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                } else {
                    LogUtils.e(TAG, "Ott 创建广告文件夹失败" + src);
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            LogUtils.e(TAG, e.toString());
                        }
                    }
                    return false;
                }
                // Copies in 1 KB chunks. createDirFlag is always true past the folder check, so
                // these tests do not change what is written.
                while ((ch = in.read(buf)) != -1) {
                    if (createDirFlag) {
                        fos.write(buf, 0, ch);
                    }
                }
                if (createDirFlag) {
                    fos.flush();
                }
                LogUtils.e(TAG, "Ott 广告文件下载成功" + src);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Ott 下载广告失败: error=" + e.toString() + ", url=" + src);
                String removedFilename = src.substring(src.lastIndexOf("/") + 1);
                removeAdFile(removedFilename);
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
            }
        }
        // Reached only after the full body was copied and flushed.
        return true;
    }

    /**
     * Download url file in cache path.
     * @return -1 if failed, 0 if the file already exists, else the content length reported by the server, or the written file size when none is reported
     */
    public static long downloadFile(String src, long maxSize) {
        src = replaceHost(src);
        LogUtils.e(TAG, "Ott SDCARD 存在, 下载文件:" + src);
        if (!URLUtil.isValidUrl(src)) {
            LogUtils.e(TAG, "Ott 文件名不合法" + src);
            return -1;
        } else {
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                String filename = src.substring(src.lastIndexOf("/") + 1);
                boolean createDirFlag = false;
                // The cache folder is made if missing. If mkdirs fails, -1 is returned before any
                // network access.
                File cacheDir = new File(DirectoryManager.AD_DIR_CACHE);
                boolean createCache = true;
                if (!cacheDir.exists()) {
                    createCache = cacheDir.mkdirs();
                }
                if (createCache) {
                    createDirFlag = true;
                } else {
                    createDirFlag = false;
                }
                if (createDirFlag) {
                    File file = new File(cacheDir, filename);
                    // Any file with this name counts as downloaded, whatever its size, and no
                    // request is made.
                    if (file.exists()) {
                        LogUtils.i(TAG, "downloadFile: file already exits, size : " + file.length());
                        return 0;
                    }
                    file.createNewFile();
                    // The empty target is created before connecting, so a connection failure lands
                    // in the catch block, which deletes it.
                    fos = new FileOutputStream(file);
                } else {
                    LogUtils.e(TAG, "Ott 创建广告文件夹失败" + src);
                    return -1;
                }
                URL url = new URL(src);
                HttpURLConnection conn = NetworksAgent.getConnection(url);
                conn.setDoInput(true);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.connect();
                in = conn.getInputStream();
                byte[] buf = new byte[1024];
                int ch = -1;
                // getContentLength gives -1 when the header is missing or unusable. The return
                // below then falls back to the written file's length. For example, a header of
                // 524288 returns 524288, and no header returns the bytes actually written.
                long count = conn.getContentLength();
                while ((ch = in.read(buf)) != -1) {
                    if (createDirFlag) {
                        fos.write(buf, 0, ch);
                    }
                }
                if (createDirFlag) {
                    fos.flush();
                }
                LogUtils.e(TAG, "Ott 广告文件下载成功" + src);
                return count >= 0 ? count : new File(cacheDir, filename).length();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Ott 下载广告失败: error=" + e.toString() + ", url=" + src);
                String removedFilename = src.substring(src.lastIndexOf("/") + 1);
                // Cleanup targets the cache folder, unlike downLoadFile(String), which removes
                // from AD_PATH.
                File file = new File(DirectoryManager.AD_DIR_CACHE + removedFilename);
                if (file.exists()) {
                    file.delete();
                }
                return -1;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
            }
        }
    }

    /**
     * Unlike most lookups here, it inserts "/" between AD_PATH and the name, and checks only
     * AD_PATH, not the cache folder.
     */
    public static String getAdPathInSdcardByUrl(String url) {
        LogUtils.e(TAG, "获取文件在sdcard中的路径");
        String fileName = getFileNameByUrl(url);
        File file = new File(AD_PATH + "/" + fileName);
        LogUtils.e(TAG, file.getPath());
        if (file.exists()) {
            return file.getPath();
        } else {
            return null;
        }
    }

    /**
     * Builds the URI by string concatenation, so the name is not percent-encoded. Returns null
     * when the file is absent.
     */
    public static Uri getAdUri(String fileName) {
        File file = new File(AD_PATH + fileName);
        if (file.exists()) {
            return Uri.parse("file://" + AD_PATH + fileName);
        } else {
            return null;
        }
    }

    public static String getAdUriStr(String fileName) {
        File file = new File(AD_PATH + fileName);
        if (file.exists()) {
            return "file://" + AD_PATH + fileName;
        } else {
            return null;
        }
    }

    private static String getFileNameByUrl(String url) {
        if (url != null && URLUtil.isValidUrl(url.trim())) {
            String src = url.trim();
            String fileName = src.substring(src.lastIndexOf("/") + 1);
            return fileName;
        } else {
            return null;
        }
    }

    /**
     * mkdir creates only the last level of path. The returned File is only a path, and the file
     * itself is not created.
     */
    public static File getFilePath(String path, String fileName) {
        File fullPath = null;
        AdUtils.makeRootDirectory(path);
        try {
            fullPath = new File(path + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPath;
    }

    /**
     * Tier by total pixels, inclusive at each limit. 320x480 gives 20 KB, 800x480 (384,000) gives
     * 60 KB, and 1920x1080 (2,073,600) gives 120 KB.
     */
    public static long getMaxSize(Context context) {
        int resolution = getPhoneResolution(context);
        if (resolution <= RESOLUTION_320x480) {
            return MAX_IMAGE_SIZE_PHONE_20K;
        } else if (resolution <= RESOLUTION_960x540) {
            return MAX_IMAGE_SIZE_PHONE_60K;
        } else {
            return MAX_IMAGE_SIZE_PHONE_120K;
        }
    }

    /**
     * The product of width and height, so swapping orientation does not change the tier.
     */
    private static int getPhoneResolution(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.widthPixels * outMetrics.heightPixels;
    }

    private static String getPostfixByUrl(String url) {
        String postfix = url.substring(url.lastIndexOf(".") + 1, url.length());
        return postfix;
    }

    /**
     * Finds the smallest n with n*n*maxSize >= fileSize, computed in long. With 307,200 bytes and
     * a 61,440 budget: n=1 gives 61,440, n=2 gives 245,760 (still smaller), and n=3 gives 552,960,
     * so the result is 3. Zero bytes gives 1.
     */
    private static int getSampleSize(long fileSize, Context context) {
        int sampleSize = 1;
        long maxSize = getMaxSize(context);
        while (true) {
            if (sampleSize * sampleSize * maxSize < fileSize) {
                sampleSize++;
            } else {
                break;
            }
        }
        return sampleSize;
    }

    /**
     * Compares the local length with the content-length header, which is 0 when absent. Equal
     * sizes return true, so an empty file with no header passes. A mismatch deletes the local file
     * through its file URI path.
     */
    public static boolean isFullDownload(File file, String src) {
        URL url = null;
        long local_data_size = file.length();
        HttpURLConnection conn  = null;
        long remote_data_size = 0;
        try {
            url = new URL(src);
            conn = NetworksAgent.getConnection(url);
            conn.setConnectTimeout(8 * 1000);
            conn.setReadTimeout(20 * 1000);
            remote_data_size = conn.getHeaderFieldInt("content-length", 0);
            if(remote_data_size == local_data_size) {
                LogUtils.v(TAG, "local adFile is ready remoteLength--localLength" +remote_data_size +"---" + local_data_size);
                return true;
            } else {
                Uri uri = Uri.fromFile(file);
                File f = new File(uri.getPath());
                f.delete();
                LogUtils.v(TAG, "adFile is not ready remoteLength--localLength" +remote_data_size +"---" + local_data_size);
                return false;
            }
        }  catch (Exception e) {
            LogUtils.error(src, e);
            return false;
        } finally {
            try {
                conn.disconnect();
            } catch (Exception e) {
                LogUtils.error(src, e);
                return false;
            }
        }
    }

    /**
     * Case-insensitive MIME match limited to JPEG and PNG. Null or empty input gives false.
     */
    public static boolean isImgAd(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            if ("image/jpeg".equalsIgnoreCase(type)) {
               return true;
            } else if ("image/png".equalsIgnoreCase(type)) {
               return true;
            } else {
               return false;
            }
        }
    }

    /**
     * Checks the extension after the last '.' of the trimmed URL. Only "html" passes, in any case,
     * so "htm" fails.
     */
    public static boolean isValidHtmlUrl(String url) {
        if (url != null && URLUtil.isValidUrl(url.trim())) {
            String src = url.trim();
            String postfix = getPostfixByUrl(src);
            String[] allowedFiles = {
                    "html"
            };
            if (postfix != null) {
                for (int i = 0; i < allowedFiles.length; i++) {
                    String tempFilter = allowedFiles[i];
                    if (postfix.equalsIgnoreCase(tempFilter)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Accepts the jpg, png and jpeg extensions, ignoring case.
     */
    public static boolean isValidImgUrl(String url) {
        if (url != null && URLUtil.isValidUrl(url.trim())) {
            String src = url.trim();
            String postfix = getPostfixByUrl(src);
            String[] allowedFiles = {
                    "jpg", "png", "jpeg"
            };
            if (postfix != null) {
                for (int i = 0; i < allowedFiles.length; i++) {
                    String tempFilter = allowedFiles[i];
                    if (postfix.equalsIgnoreCase(tempFilter)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Accepts four extensions, mp4, 3gp, flv and m3u8, ignoring case.
     */
    public static boolean isValidMp4File(String url) {
        if (url != null && URLUtil.isValidUrl(url.trim())) {
            String src = url.trim();
            String postfix = getPostfixByUrl(src);
            String[] allowedFiles = {
                    "mp4", "3gp", "flv", "m3u8"
            };
            if (postfix != null) {
                for (int i = 0; i < allowedFiles.length; i++) {
                    String tempFilter = allowedFiles[i];
                    if (postfix.equalsIgnoreCase(tempFilter)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive match against four video and playlist MIME types.
     */
    public static boolean isVideoAd(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            if ("video/3gpp".equalsIgnoreCase(type)) {
               return true;
            } else if ("video/x-flv".equalsIgnoreCase(type)) {
               return true;
            } else if ("video/mp4".equalsIgnoreCase(type)) {
               return true;
            } else if ("application/x-mpegurl".equalsIgnoreCase(type)) {
               return true;
            } else {
               return false;
            }
        }
    }

    /**
     * Downloads an image and decodes it from the in-memory copy. When the ad folder can be made,
     * the same bytes are also written to AD_PATH. Any failure removes that file from AD_PATH and
     * returns null.
     */
    public static Bitmap loadImgFile(Context context, String src) {
        src = replaceHost(src);
        LogUtils.e(TAG, "Ott 获取网络图片" + src);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;
        FileOutputStream fos = null;
        Bitmap bit = null;
        if (URLUtil.isValidUrl(src)) {
            try {
                URL url = new URL(src);
                HttpURLConnection conn = NetworksAgent.getConnection(url);
                conn.setDoInput(true);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.connect();
                long contentLength = 0l;
                try {
                	// getHeaderField returns null when the header is missing, so parseLong throws
                	// and contentLength stays 0. That skips the length check below.
                	contentLength = Long.parseLong(conn.getHeaderField("Content-Length"));
                } catch (NumberFormatException e) {
                	LogUtils.e(TAG, "ad debug: invalid content length " + conn.getHeaderField("Content-Length"));
                }
                in = conn.getInputStream();
                byte[] buf = new byte[1024];
                int ch = -1;
                long totalLen = 0;
                // If the folder cannot be made, the body is still read into memory and decoded but
                // not saved. totalLen then stays 0.
                boolean createDirFlag = AdUtils.createNewAdFolder();
                String filename = src.substring(src.lastIndexOf("/") + 1);
                if (createDirFlag) {
                    File file = new File(AD_PATH + filename);
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                }
                while ((ch = in.read(buf)) != -1) {
                    baos.write(buf, 0, ch);
                    if (null != fos && createDirFlag) {
                    	totalLen += ch;
                        fos.write(buf, 0, ch);
                    }
                }
                // A length mismatch is only logged. The bytes received are still decoded.
                if (contentLength != 0 && contentLength != totalLen) {
                	LogUtils.e(TAG, "contentLength error: contentLength=" + contentLength + ", totalLen=" + totalLen);
                }
                if (totalLen == 0) {
                	LogUtils.e(TAG, "totalLen == 0");
                }
                if (null != fos && createDirFlag) {
                    fos.flush();
                }
                // Decoding reads from baos, not the saved file, so the result does not depend on
                // the write to disk.
                bit = createBitmap(context, baos.toByteArray());
                LogUtils.e(TAG, "Ott 获取图片成功" + src);
            } catch (ConnectTimeoutException e) {
                LogUtils.e(TAG, "Ott 获取图片失败" + src);
            	LogUtils.e(TAG, "AdMaterialTimeoutException");
            	// The same removal runs for all three catch branches. Only the log text differs.
            	String filename = getFileNameByUrl(src);
            	removeAdFile(filename);
            	LogUtils.e(TAG, e.toString());
            } catch (SocketTimeoutException e) {
                LogUtils.e(TAG, "Ott 获取图片失败" + src);
            	LogUtils.e(TAG, "AdMaterialTimeoutException");
            	String filename = getFileNameByUrl(src);
            	removeAdFile(filename);
            	LogUtils.e(TAG, e.toString());
            } catch (Exception e) {
                LogUtils.e(TAG, "Ott 获取图片失败" + src);
            	LogUtils.e(TAG, "AdMaterialException");
            	String filename = getFileNameByUrl(src);
            	removeAdFile(filename);
            	LogUtils.e(TAG, e.toString());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
                try {
                    baos.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "AdMaterialException");
        }
        return bit;
    }

    /**
     * Ensures the .nomedia marker, then looks in the cache folder before AD_PATH, joining with
     * "/". Decoding uses the file-path createBitmap, which starts at sample size 1. A null name or
     * no file gives null.
     */
    public static Bitmap loadImgFromSdcard(Context context, String src) {
        createNoMediaFile(AD_PATH);
        LogUtils.e(TAG, "Ott 获取本地图片" + src);
        String filename = AdUtils.getFileNameByUrl(src);
        if (filename == null) {
            Bitmap bit = null;
            LogUtils.e(TAG, "Ott 文件名为空,文件不存在" + src);
            return bit;
        }
        File tempCacheFile = new File(DirectoryManager.AD_DIR_CACHE + "/" + filename);
        if (tempCacheFile.exists()) {
            LogUtils.e(TAG, "Ott 文件存在" + src);
            long fileSize = tempCacheFile.length();
            return createBitmap(context, DirectoryManager.AD_DIR_CACHE + "/" + filename, fileSize);
        }
        File temp = new File(AD_PATH + "/" + filename);
        if (temp.exists()) {
            LogUtils.e(TAG, "Ott 文件存在" + src);
            long fileSize = temp.length();
            return createBitmap(context, AD_PATH + "/" + filename, fileSize);
        } else {
            Bitmap bit = null;
            LogUtils.e(TAG, "广告文件不存在" + src);
            return bit;
        }
    }

    /**
     * Creates a single directory level with mkdir. Any failure is ignored.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes only from AD_PATH. Cache-folder copies are untouched.
     */
    public static void removeAdFile(String fileName) {
        LogUtils.d(TAG, "Ott removeFile " + fileName);
        File file = new File(AD_PATH + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * File.delete removes a folder only when it is empty. An absent path counts as success.
     */
    public static boolean removeAdFileInSdcard() {
        File file = new File(AD_PATH);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Deletes direct entries, then the folder itself. A subfolder with content survives, and the
     * final delete then fails without notice.
     */
    public static void removeAdFolder() {
        File file = new File(AD_PATH);
        if (file.exists()) {
            LogUtils.e(TAG, "Ott removeAdFolder begin");
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                    LogUtils.e(TAG, files[i].getName() + "被删除");
                }
                file.delete();
            }
        }
    }

    /**
     * Fire and forget: the download's boolean result is discarded.
     */
    public static void runDownLoadAdFile(final String path) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                downLoadFile(path);
            }
        });
    }

    /**
     * The listener is called on the pool thread, with null when the download or decode failed.
     */
    public static void runDownloadImageFile(final Context context, final String path, final AdProgressListener adMonitorListener) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bit = loadImgFile(context, path);
                if (adMonitorListener != null) {
                    adMonitorListener.onRequestImageEnd(bit);
                }
            }
        });
    }

    /**
     * Retries with a larger sample size after each OutOfMemoryError. decodeFile returns null for a
     * missing or undecodable file.
     */
    public static Bitmap createBitmap(Context context, String path, long fileSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sampleSize = 1;
        while (true) {
       	// 每次内存不够用时，sampleSize++
            try {
               opts.inSampleSize = sampleSize;
               LogUtils.e(TAG,"opts.inSampleSize=" + sampleSize);
               // 生成Bitmap对象，抛出内存不够用的异常
               Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
               return bitmap;
            } catch (OutOfMemoryError e) {
                LogUtils.e(TAG,e.toString());
                System.gc();
                sampleSize++;
            }
        }
    }

    /**
     * An existence check in AD_PATH only. There is no server comparison and no cache-folder
     * lookup.
     */
    public static boolean compareLocalFileToRemote(String url) {
        if (url == null) {
            return false;
        }
        String adFilename = url.substring(url.lastIndexOf("/") + 1);
        File localFile = new File(AD_PATH + adFilename);
        if (!localFile.exists()) {
            LogUtils.v(TAG, "local patch not exist adFile" +url);
            return false;
        } else {
            LogUtils.v(TAG, "local patch exist adFile" +url);
            return true;
        }
    }

    /**
     * Saves under AD_PATH with the caller's name instead of the URL's last segment.
     */
    public static void downLoadFile(String src, String adFileName) {
        AdUtils.downLoadFile(src, AD_PATH, adFileName);
    }

    /**
     * Does not go through replaceHost. createNewAdFolder prepares AD_PATH, not adFilePath, so
     * adFilePath must already exist. Failures delete the target and are only logged.
     */
    public static void downLoadFile(String src, String adFilePath, String adFileName) {
        LogUtils.e(TAG, "Ott 下载文件:" + src);
        if (!URLUtil.isValidUrl(src)) {
            LogUtils.e(TAG, "文件名不合法");
            return;
        }
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(src);
            HttpURLConnection conn = NetworksAgent.getConnection(url);
            conn.setDoInput(true);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.connect();
            in = conn.getInputStream();
            byte[] buf = new byte[1024];
            int ch = -1;
            boolean createDirFlag = AdUtils.createNewAdFolder();
            if (createDirFlag) {
                File file = new File(adFilePath + adFileName);
                file.createNewFile();
                fos = new FileOutputStream(file);
            } else {
                LogUtils.e(TAG, "devuser 创建广告文件夹失败");
                return;
            }
            while ((ch = in.read(buf)) != -1) {
                if (createDirFlag) {
                    fos.write(buf, 0, ch);
                }
            }
            if (createDirFlag) {
                fos.flush();
            }
            LogUtils.e(TAG, "devuser 广告文件下载成功" + src);
        } catch (Exception e) {
            new File(adFilePath + adFileName).delete();
            LogUtils.e(TAG, e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Returns its argument unchanged. The other download entry points and loadImgFile pass their
     * URL through it first.
     */
    private static String replaceHost(String url) {
        return url;
    }
}
