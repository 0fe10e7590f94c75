/*
 * Caches ad material downloaded over HTTP in a local ad directory and rebuilds it into bitmaps or
 * local file paths. Downloads go through HttpConnections, stream into a file named after the last
 * URL path segment, and delete that file again if the transfer throws. Lookups check the precache
 * directory first and then the ad directory. Bitmaps are decoded with a sample size that grows
 * after each OutOfMemoryError. File names are appended straight onto dataDir, so that path must
 * end with a separator for the files to land inside the directory.
 */
package com.zalnera.atv.ad.utils;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class AdCacheManager {

    /**
     * Used only as the message logged when closing a stream fails in downloadFile.
     */
    private static final String LOG_TAG = "com.zalnera.atv.ad.utils.a";

    /**
     * Shared by every method here as the prefix for cached file paths; file names are concatenated
     * to it without adding a separator.
     */
    private static String dataDir = PathConfig.adDir;

    /**
     * Deletes only the direct children of the directory; File.delete does not remove a non-empty
     * subdirectory, so nested content can survive.
     */
    private static void clearDirectory(File file) {
        if (file.exists()) {
            String[] children = file.list();
            if (children != null && children.length > 0) {
                for (String child : children) {
                    new File(file, child).delete();
                }
            }
        }
    }

    /**
     * Returns true whenever the path already existed, even if the .nomedia marker could not be
     * created; only a fresh directory depends on the marker's creation result. The mkdirs results
     * are never checked.
     */
    public static boolean ensureDataDir() {
        File target = new File(dataDir);
        if (target.exists()) {
            // A plain file sitting at the directory path is deleted and replaced by a directory.
            if (target.isFile()) {
                target.delete();
                target.mkdirs();
            }
            createNoMediaFile(dataDir);
            return true;
        } else {
            target.mkdirs();
            if (createNoMediaFile(dataDir)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The marker path is dir + ".nomedia", so dir must end with a separator for the marker to be
     * placed inside it. Returns true when the marker already exists.
     */
    private static boolean createNoMediaFile(String dir) {
        File noMedia = new File(dir + ".nomedia");
        if (!noMedia.exists()) {
            try {
                LogUtils.e("AD_HTTP:", "nomedia文件创建成功");
                return noMedia.createNewFile();
            } catch (IOException e) {
                LogUtils.e("AD_HTTP:", e.toString());
                LogUtils.e("AD_HTTP:", "nomedia文件创建失败");
                return false;
            }
        }
        LogUtils.e("AD_HTTP:", ".nomedia文件存在");
        return true;
    }

    /**
     * Returns true only after the whole stream has been written and flushed; an invalid URL, a
     * failed directory setup or any exception gives false.
     */
    public static boolean downloadFile(String urlStr) {
        InputStream inStream = null;
        FileOutputStream fOutStream = null;
        try {
            LogUtils.e("AD_HTTP:", "Ott SDCARD 存在 下载文件:" + urlStr);
            if (URLUtil.isValidUrl(urlStr)) {
                HttpURLConnection connection = HttpConnections.getConnection(new URL(urlStr));
                connection.setDoInput(true);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(15 * 1000);
                connection.connect();
                inStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int bytes = 0;
                boolean dataDirFlag = ensureDataDir();
                // The cache name is everything after the last '/', so a query string stays in the
                // name, and URLs sharing a last segment overwrite each other.
                String imageName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
                if (dataDirFlag) {
                    File imageFile = new File(dataDir + imageName);
                    imageFile.createNewFile();
                    fOutStream = new FileOutputStream(imageFile);
                } else {
                    LogUtils.e("AD_HTTP:", "Ott 创建广告文件夹失败" + urlStr);
                    return false;
                }
                while ((bytes = inStream.read(buffer)) != -1) {
                    if (dataDirFlag) {
                        fOutStream.write(buffer, 0, bytes);
                    }
                }
                if (dataDirFlag) {
                    fOutStream.flush();
                }
                LogUtils.e("AD_HTTP:", "Ott 广告文件下载成功" + urlStr);
                return true;
            } else {
                LogUtils.e("AD_HTTP:", "Ott 文件名不合法" + urlStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("AD_HTTP:", "Ott 下载广告失败: error=" + e.toString() + ", url=" + urlStr);
            // Deletes the partly written file so that later existence checks such as hasLocalAd do
            // not treat it as cached.
            String filename = urlStr.substring(urlStr.lastIndexOf("/") + 1);
            removeFile(filename);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    LogUtils.e("AD_HTTP:", LOG_TAG);
                }
            }
            if (fOutStream != null) {
                try {
                    fOutStream.close();
                } catch (IOException e) {
                    LogUtils.e("AD_HTTP:", LOG_TAG);
                }
            }
        }
        return false;
    }

    public static String getLocalFileUrl(String filepath) {
        File file = new File(dataDir + filepath);
        if (file.exists()) {
            return "file://" + dataDir + filepath;
        } else {
            return null;
        }
    }

    private static String getFileNameFromUrl(String url) {
        if (url != null && URLUtil.isValidUrl(url.trim())) {
            url = url.trim();
            return url.substring(url.lastIndexOf("/") + 1);
        } else {
            return null;
        }
    }

    private static String getFileExtension(String str) {
        return str.substring(str.lastIndexOf(".") + 1,str.length());
    }

    public static boolean isImageMimeType(String mineType) {
        if (TextUtils.isEmpty(mineType)) {
            return false;
        }
        if ("image/jpeg".equalsIgnoreCase(mineType) || "image/png".equalsIgnoreCase(mineType)) {
            return true;
        }
        return false;
    }

    /**
     * Matches the extension case-insensitively against jpg, png and jpeg; the URL must pass
     * URLUtil.isValidUrl after trimming.
     */
    public static boolean isImageUrl(String filepath) {
        if (filepath != null && URLUtil.isValidUrl(filepath.trim())) {
            filepath = filepath.trim();
            String[] str = new String[]{"jpg", "png", "jpeg"};
            String extion = getFileExtension(filepath);
            if (extion!= null) {
                for (int j = 0; j < str.length; ++j) {
                    if (extion.equalsIgnoreCase(str[j])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same extension check as isImageUrl, against mp4, 3gp, flv and m3u8.
     */
    public static boolean isVideoUrl(String filepath) {
        if (filepath != null && URLUtil.isValidUrl(filepath.trim())) {
            filepath = filepath.trim();
            String[] str = new String[]{"mp4", "3gp", "flv", "m3u8"};
            String extion = getFileExtension(filepath);
            if (extion != null) {
                for (int j = 0; j < str.length;++j) {
                    if (extion.equalsIgnoreCase(str[j])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isVideoMimeType(String mineType) {
        if (TextUtils.isEmpty(mineType)) {
            return false;
        }
        if ("video/3gpp".equalsIgnoreCase(mineType) || "video/x-flv".equalsIgnoreCase(mineType)
                || "video/mp4".equalsIgnoreCase(mineType) || "application/x-mpegurl".equalsIgnoreCase(mineType)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a bare file name relative to dataDir; a missing file is silently ignored.
     */
    public static void removeFile(String filename) {
        LogUtils.d("AD_HTTP:", "Ott removeFile " + filename);
        File delete = new File(dataDir + filename);
        if (delete.exists()) {
            delete.delete();
            return;
        } else {
            return;
        }
    }

    /**
     * Downloads an image, keeps every byte in memory for decoding and, if the ad directory is
     * ready, also writes a copy to the cache. Returns null when the URL is invalid or any step
     * throws, after deleting the cached copy.
     */
    public static Bitmap fetchNetworkBitmap(Context context, String urlString) {
        Bitmap image = null;
        InputStream inputStream = null;
        FileOutputStream fOutStream = null;
        ByteArrayOutputStream access = new ByteArrayOutputStream();
        try {
            LogUtils.e("AD_HTTP:", "Ott 获取网络图片" + urlString);
            if (URLUtil.isValidUrl(urlString)) {
                HttpURLConnection connection = HttpConnections.getConnection(new URL(urlString));
                connection.setDoInput(true);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(15 * 1000);
                connection.connect();
                // 获得文件的大小
                long contentLength = 0;
                try {
                    // A missing header makes getHeaderField return null, and Long.parseLong(null)
                    // throws NumberFormatException, so contentLength stays 0 and the length check
                    // below is skipped.
                    contentLength = Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (NumberFormatException e) {
                    LogUtils.e("AD_HTTP:", "ad debug: invalid content length " + connection.getHeaderField("Content-Length"));
                }
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int bytes = 0;
                boolean dataDirFlag = ensureDataDir();
                String path = urlString;
                String imageName = path.substring(path.lastIndexOf("/") + 1);
                File imageFile;
                if (dataDirFlag) {
                    imageFile = new File(dataDir + imageName);
                    imageFile.createNewFile();
                    fOutStream = new FileOutputStream(imageFile);
                }
                long totalLen = 0;
                // The memory buffer is always filled, but totalLen counts only bytes written to
                // the file, so without a file stream totalLen stays 0 even after a full download.
                while ((bytes = inputStream.read(buffer)) != -1) {
                    access.write(buffer, 0, bytes);
                    if (fOutStream != null && dataDirFlag) {
                        totalLen += bytes;
                        fOutStream.write(buffer, 0, bytes);
                    }
                }
                // Only logs a length mismatch; the image is still decoded and the cached file is
                // kept.
                if (contentLength != 0 && contentLength != totalLen) {
                    LogUtils.e("AD_HTTP:", "contentLength error: contentLength=" + contentLength + ", totalLen=" + totalLen);
                }
                if (totalLen == 0) {
                    LogUtils.e("AD_HTTP:", "totalLen == 0");
                }
                if (fOutStream != null && dataDirFlag) {
                    fOutStream.flush();
                }
                // The sample size is derived from the byte count of the download, not from the
                // image dimensions.
                image = decodeBytesSampled(context, access.toByteArray());
                LogUtils.e("AD_HTTP:", "Ott 获取图片成功" + urlString);
            } else {
                LogUtils.e("AD_HTTP:", "AdMaterialException");
            }
        } catch (ConnectTimeoutException e) {
            LogUtils.e("AD_HTTP:", "Ott 获取图片失败" + urlString);
            LogUtils.e("AD_HTTP:", "AdMaterialTimeoutException");
            // getFileNameFromUrl trims the URL first, so the removed name matches the one used
            // when the file was created only if the URL had no surrounding whitespace.
            String filename = getFileNameFromUrl(urlString);
            removeFile(filename);
            LogUtils.e("AD_HTTP:", e.toString());
        } catch (SocketTimeoutException e) {
            LogUtils.e("AD_HTTP:", "Ott 获取图片失败" + urlString);
            LogUtils.e("AD_HTTP:", "AdMaterialTimeoutException");
            String filename = getFileNameFromUrl(urlString);
            removeFile(filename);
            LogUtils.e("AD_HTTP:", e.toString());
        } catch (Exception e) {
            LogUtils.e("AD_HTTP:", "Ott 获取图片失败" + urlString);
            LogUtils.e("AD_HTTP:", "AdMaterialException");
            String filename = getFileNameFromUrl(urlString);
            removeFile(filename);
            LogUtils.e("AD_HTTP:", e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.e("AD_HTTP:", e.toString());
                }
            }
            try {
                access.close();
            } catch (IOException e) {
                LogUtils.e("AD_HTTP:", e.toString());
            }

            if (fOutStream != null) {
                try {
                    fOutStream.close();
                } catch (IOException e) {
                    LogUtils.e("AD_HTTP:", e.toString());
                }
            }
        }
        return image;
    }

    /**
     * Reads only from disk, trying the precache directory before dataDir, and returns null when
     * neither holds the file or the URL gives no file name.
     */
    public static Bitmap loadLocalBitmap(Context context, String urlString) {
        Bitmap bitmap = null;
        createNoMediaFile(dataDir);
        LogUtils.e("AD_HTTP:", "Ott 获取本地图片" + urlString);
        String filename = getFileNameFromUrl(urlString);
        if (filename != null) {
            File precache = new File(PathConfig.precacheDir + "/" + filename);
            if (precache.exists()) {
                LogUtils.e("AD_HTTP:", "Ott 文件存在" + urlString);
                bitmap = decodeFileSampled(context, PathConfig.precacheDir + "/" + filename, precache.length());
                return bitmap;
            }
            File data = new File(dataDir + "/" + filename);
            if (data.exists()) {
                LogUtils.e("AD_HTTP:", "Ott 文件存在" + urlString);
                bitmap = decodeFileSampled(context, dataDir + "/" + filename, data.length());
                return bitmap;
            }
            LogUtils.e("AD_HTTP:", "广告文件不存在" + urlString);
            return bitmap;
        } else {
            LogUtils.e("AD_HTTP:", "Ott 文件名为空,文件不存在" + urlString);
            return bitmap;
        }
    }

    /**
     * Checks existence only; the size comparison is logged as skipped, so a truncated file still
     * counts as present.
     */
    public static boolean hasLocalAd(String urlString) {
        if (urlString == null) {
            return false;
        }
        String adFilename = urlString.substring(urlString.lastIndexOf("/") + 1);
        LogUtils.e("AD--", "compareLocalAdFromRemote  adFilename:" + adFilename);
        File file = new File(dataDir + adFilename);
        if (!file.exists()) {
            LogUtils.e("AD--", "Ott SD卡上不存在广告" + urlString);
            return false;
        }
        LogUtils.e("AD--", "Ott SD卡上存在广告,开始比较大小" + urlString);
        LogUtils.e("AD--", "跳过比较大小");
        return true;
    }

    /**
     * Retries the decode with inSampleSize one larger after each OutOfMemoryError, starting from
     * computeSampleSize. The loop leaves only through a decode call that did not throw, which may
     * still return null.
     */
    private static Bitmap decodeBytesSampled(Context context, byte[] data) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        long fileSize = data.length;
        int sampleSize = computeSampleSize(fileSize, context);
        while (true) {
            try {
                opts.inSampleSize = sampleSize;
                LogUtils.e("AD_HTTP:", "opts.inSampleSize=" + sampleSize);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                break;
            } catch (OutOfMemoryError e) {
                LogUtils.e("AD_HTTP:", e.toString());
                System.gc();
                ++sampleSize;
            }
        }
        return bitmap;
    }

    /**
     * Same retry loop as decodeBytesSampled, but always starts at sample size 1.
     */
    public static Bitmap decodeFileSampled(Context context, String fileName, long fileSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sampleSize = 1;
        while (true) {
            try {
                opts.inSampleSize = sampleSize;
                LogUtils.e("AD_HTTP:", "opts.inSampleSize=" + sampleSize);
                bitmap = BitmapFactory.decodeFile(fileName, opts);
                break;
            } catch (OutOfMemoryError e) {
                LogUtils.e("AD_HTTP:", e.toString());
                System.gc();
                ++sampleSize;
            }
        }
        return bitmap;
    }

    /**
     * Limits in bytes by screen area: up to 153,600 pixels gives 20 KiB, up to 518,400 gives 60
     * KiB, and anything larger gives 120 KiB. Example: 1920x1080 is 2,073,600 pixels and gives
     * 122,880.
     */
    public static long getCacheSizeLimit(Context context) {
        int pixelCount = getScreenPixelCount(context);
        if (pixelCount <= 320 * 480) {
            return 20 * 1024;
        } else if (pixelCount <= 960 * 540) {
            return 60 * 1024;
        } else {
            return 120 * 1024;
        }
    }

    private static int getScreenPixelCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width * height;
    }

    /**
     * Returns the smallest sampleSize with sampleSize² × limit ≥ fileSize. Example: limit 122,880
     * and fileSize 500,000 give 122,880 < 500,000 at 1 and 491,520 < 500,000 at 2; at 3 the
     * product is 1,105,920, so the result is 3.
     */
    private static int computeSampleSize(long fileSize, Context context) {
        long cacheSizeLimit = getCacheSizeLimit(context);
        int sampleSize;
        for (sampleSize = 1; sampleSize * sampleSize * cacheSizeLimit < fileSize; ++sampleSize) {
        }
        return sampleSize;
    }

    /**
     * Runs the download on ThreadPoolUtil, so the listener is called on a worker thread, with null
     * when the fetch failed.
     */
    public static void loadImageAsync(Context context, String url, AdProgressListener listener) {
        final String urlFinal = url;
        final AdProgressListener listenerFinal = listener;
        final Context contextFinal = context;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetchNetworkBitmap(contextFinal, urlFinal);
                if (listenerFinal != null) {
                    listenerFinal.onRequestImageEnd(bitmap);
                }
            }
        });
    }

    /**
     * Sets vast.localPath to a file URI and returns true only when a cached copy's size matches
     * the server's Content-Length. The precache directory is checked first; a mismatched copy
     * there is deleted by isDownloadComplete before the ad directory is tried.
     */
    public static boolean resolveLocalAdPath(String url, VastAdInfo vast) {
        String localAdPath;
        String remoteAdPath;
        String adFilename;
        if (url == null) {
            return false;
        }
        remoteAdPath = url;
        adFilename = remoteAdPath.substring(remoteAdPath.lastIndexOf("/") + 1);
        LogUtils.e("AD_HTTP:", "compareLocalAdFromRemote  adFilename:" + adFilename);
        localAdPath = PathConfig.precacheDir + adFilename;
        File precache = new File(localAdPath);
        if (precache.exists()) {
            if (isDownloadComplete(precache, url)) {
                vast.localPath = Uri.fromFile(precache).toString();
                LogUtils.e("AD_HTTP:", "Ott cache上存在广告" + adFilename);
                return true;
            }
        }
        localAdPath = dataDir + adFilename;
        File precache2 = new File(localAdPath);
        if (!precache2.exists()) {
            LogUtils.e("AD_HTTP:", "Ott data上不存在广告" + adFilename);
            return false;
        } else if (isDownloadComplete(precache2, url)) {
            vast.localPath = Uri.fromFile(precache2).toString();
            LogUtils.e("AD_HTTP:", "Ott data上存在广告" + adFilename);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Reading a header makes HttpURLConnection connect implicitly. A missing Content-Length counts
     * as 0, so an empty local file then counts as complete. On a mismatch the local file is
     * deleted, so the next lookup sees it as absent.
     */
    public static boolean isDownloadComplete(File file, String url) {
        try {
            long localLength = file.length();
            HttpURLConnection conn = null;
            try {
                conn = HttpConnections.getConnection(new URL(url));
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(20000);
                long remoteLength = conn.getHeaderFieldInt("content-length", 0);
                if (remoteLength == localLength) {
                    LogUtils.e("AD_HTTP:", "广告完全相同 remoteLength--localLength" + remoteLength + "---" + localLength);
                    return true;
                }
                file.delete();
                LogUtils.e("AD_HTTP:", "广告未下载完全 remoteLength--localLength" + remoteLength + "---" + localLength);
                return false;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtils.error(url, e);
            return false;
        }
    }

    /**
     * Compares the length File reports for the directory path with 50 MiB (52,428,800 bytes) and,
     * when it is larger, deletes the directory's direct children. Returns whether clearing ran.
     */
    public static boolean trimOversizedCache() {
        File data = new File(dataDir);
        if (data.exists()) {
            if (data.length() > 50 * 1024 * 1024) {
                clearDirectory(data);
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes with the fixed key string below.
     */
    public static String encodeWithDefaultKey(String key) {
        return encodeBase64WithKey(key, "zalnera_ads");
    }

    /**
     * Adds each input char to the key char at the same position, cycling through the key, then
     * Base64-encodes the sums with each char treated as an 8-bit byte. Returns null if either
     * argument is null.
     */
    public static String encodeBase64WithKey(String result, String keyStr) {
        if (result ==null || keyStr ==null) {
            return null;
        }
        int keyIndex = 0;
        String key = "";
        for (int i = 0; i < result.length(); ++i) {
            key += (char)(result.charAt(i) + keyStr.charAt(i % keyStr.length()));
        }
        // String.matches needs the whole string to match, so this rejects only a result that is
        // exactly one char outside the \0 to ÿ range.
        if (key.matches("([^\0-ÿ])")) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int char3 = 0;
        char lastChar = 0;
        while (keyIndex < key.length()) {
            char mixChar = key.charAt(keyIndex++);
            // char3 counts the chars consumed, and its value mod 3 gives the char's place in a
            // 3-byte group. Place 1 emits its top 6 bits. Place 2 emits the low 2 bits of the
            // previous char joined with its own top 4. Place 0 emits the low 4 bits of the
            // previous char with its own top 2, then its low 6 bits.
            switch (++char3 % 3) {
                case 1:
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(mixChar >> 2));
                    break;
                case 2:
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((lastChar & 3) << 4 | mixChar >> 4));
                    break;
                case 0:
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((lastChar & 0xf) << 2 | mixChar >> 6));
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(mixChar & 0x3f));
            }
            lastChar = mixChar;
        }
        // Pads a partial group. Example: 4 chars leave char3 at 4, so 4 mod 3 is 1 and the last
        // char's low 2 bits are emitted followed by "==". A remainder of 2 adds one symbol and
        // "=".
        if (char3 % 3 == 1) {
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((lastChar & 3) << 4)).append("==");
        } else if (char3 % 3 == 2) {
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((lastChar & 0xf) << 2)).append("=");
        }
        return builder.toString();
    }
}
