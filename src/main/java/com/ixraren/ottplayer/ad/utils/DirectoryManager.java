/*
 * Builds the app's directory layout under the app-private files directory and provides helpers to
 * create, purge, size and read or write files there. Every path constant derives from ROOT_DIR,
 * which is computed once when the class is initialized. The getters for log, image and cache
 * directories create their directory on demand and return its path; the log and image getters
 * first delete an older sibling directory. The two cloud play-history files are text files:
 * updateContentOf writes one and getContentFrom reads it back, both using the platform default
 * charset so the bytes round-trip.
 */
package com.ixraren.ottplayer.ad.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.AdPlugin;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class DirectoryManager {
    /**
     * Evaluated during class initialization, so AdPlugin.appContext must already be non-null when
     * DirectoryManager is first touched; otherwise getRootDir fails and the class cannot be used.
     */
    public static final String ROOT_DIR = getRootDir(AdPlugin.appContext); //在/data/下面
    public static final String AD_DIR = ROOT_DIR + "ad/";
    public static final String AD_DIR_CACHE = DirectoryManager.AD_DIR + "precache/"; //广告缓存目录
    public static final String CLOUD_DIR = ROOT_DIR + ".cloud/"; //云播放目录
    public static final String CLOUD_PLAY_HISTORY = DirectoryManager.CLOUD_DIR + ".play_history";
    public static final String CLOUD_PLAY_HISTORY_INFO = DirectoryManager.CLOUD_DIR + ".play_history_info";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
    @Deprecated
    public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    public static final String PLAYER_TMP_LOG = ROOT_DIR + "tmp/";
    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
    public static final String PLAYER_CHECK_LOG = DirectoryManager.CHECK_LOG_DIR + "player.log";
    public static final String SUBTITLE_DIR = ROOT_DIR + "subtitles/";
    public static final String IMAGE_DIR = ROOT_DIR + ".image/";
    public static final String OLD_VAST_AD_DIR = ROOT_DIR + "vast_ad/";
    public static final String VAST_AD_DIR = ROOT_DIR + ".vast_ad/";
    public static final String BIP_DIR = DirectoryManager.ROOT_DIR + "bip/";
    /**
     * A bare file name, not a path; callers must join it with a directory themselves.
     */
    public static final String LOCAL_FILE_INDEX = ".downloads.index";
    /**
     * Unlike the other constants this is an absolute path that does not start from ROOT_DIR.
     */
    public static final String DOWNLOAD_DIR_91 = "/pptv/download/91/";
    /**
     * Used by maxUsableSize to keep a 20% margin below the space reported by availableSize.
     */
    public static final float SIZE_MAX_USABLE_RATE = 0.8f;// 最大可用空间为当前可用空间的80%
    private static final String LOG_DIR = ROOT_DIR + ".log/";
    private static final String LOG_DIR_PAD = ROOT_DIR + ".log/pad/";
    @Deprecated
    private static final String DEPRECATED_LOG_DIR = ROOT_DIR + "log/";
    @Deprecated
    private static final String DEPRECATED_IMAGE_DIR = ROOT_DIR + "image/";
    /**
     * Relative names, resolved against ROOT_DIR inside getRequestCache and getMp4CacheDir.
     */
    private static final String REQUEST_CACHE_DIR = ".cache/request/";
    private static final String MP4_CACHE_DIR = ".cache/mp4";

    /**
     * 使用前请调用#existSdCard()作额外判断
     *
     * @return 返回剩余空间，单位：MB
     */
    public static float availableSize() {
        StatFs stat;
        float size = 0L;
            stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Uses the long-returning StatFs getters where they exist and the int getters on older
            // platforms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Bytes are block size times free blocks, divided by 1024*1024 to get MB; for
                // example 4096-byte blocks and 262144 free blocks give 1073741824 bytes, which is
                // 1024.0 MB.
                size = stat.getBlockSizeLong() * stat.getAvailableBlocksLong() / (1024 * 1024.0f);
            } else {
                // The cast to long comes before the multiply so that the int product cannot
                // overflow on large volumes.
                size = (long) stat.getBlockSize() * stat.getAvailableBlocks() / (1024 * 1024.0f);
            }

        return size;
    }

    /**
     * 删除指定目录下文件及目录
     *
     * @param folderPath 删除的文件夹，如果传递的是文件则直接删除。
     */
    public static void delAllFile(String folderPath) {
        try {
            File file = new File(folderPath);
            // A missing path is a no-op, so purging an already-removed deprecated directory costs
            // nothing.
            if (!file.exists()) return;
            if (file.isFile()) {
                file.delete();
                return;
            }
            // list() returns null when the directory cannot be read; the loop then throws inside
            // the try and the error is only logged.
            String[] filePaths = file.list();
            for (String filePath : filePaths) {
                File delete = new File(file, filePath);
                if (delete.isFile()) {
                    delete.delete();
                } else if (delete.isDirectory()) {
                    // A subdirectory is emptied recursively before it is deleted, because
                    // File.delete cannot remove a non-empty directory.
                    delAllFile(delete.getAbsolutePath());
                    delete.delete();
                }
            }
            // The top-level folder itself is removed too, so callers that still need it must
            // recreate it, as the path getters below do.
            file.delete();
        } catch (Exception e) {
            LogUtils.error(folderPath, e);
        }

    }

    public static boolean existSdCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static final String getAppLogPath() {
        // The deprecated log directory is purged on every call, not just the first.
        delAllFile(DEPRECATED_LOG_DIR);
        File temporaryFile = new File(LOG_DIR);
        if (!temporaryFile.exists()) temporaryFile.mkdirs();
        return temporaryFile.getAbsolutePath();
    }

    public static final String getBipLogPath() {
        File temporaryFile = new File(BIP_DIR);
        if (!temporaryFile.exists()) temporaryFile.mkdirs();
        return temporaryFile.getAbsolutePath();
    }

    public static String getCloudPlayHistoryContent() {
        return getContentFrom(CLOUD_PLAY_HISTORY);
    }

    public static String getCloudPlayHistoryInfoContent() {
        return getContentFrom(CLOUD_PLAY_HISTORY_INFO);
    }

    public static String getContentFrom(String filePath) {
        String ret = null;
        byte[] content = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return ret;
            }
            // The existence check above keeps this open from creating an empty file, since "rw"
            // mode creates missing files.
            RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
            try {
                FileChannel fc = raf.getChannel();
                // The whole file is read into one array whose length is the channel size cast to
                // int.
                content = new byte[(int) fc.size()];
                // Byte order has no effect here because the buffer is only filled with raw bytes.
                ByteBuffer map = ByteBuffer.wrap(content).order(
                        ByteOrder.nativeOrder());
                fc.read(map);
                // Decoded with the platform default charset, matching the encoding used by
                // updateContentOf.
                ret = new String(content);
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            LogUtils.d("DM--", "jdoe cloud play history " + e);
        }
        // Null means the file is missing or reading it failed with an IOException.
        return ret;
    }

    public static final String getImageDir() {
        // The deprecated image directory is purged on every call before the current one is
        // ensured.
        delAllFile(DEPRECATED_IMAGE_DIR);
        File temporaryFile = new File(IMAGE_DIR);
        if (!temporaryFile.exists()) temporaryFile.mkdirs();
        return temporaryFile.getAbsolutePath();
    }

    public static String getMp4CacheDir() {
        final File cacheDirectory = new File(DirectoryManager.ROOT_DIR, MP4_CACHE_DIR);
        if (cacheDirectory.exists()) {
            if (cacheDirectory.isDirectory()) {
                return cacheDirectory.getAbsolutePath();
            }
            // A regular file occupying the cache path is removed so that a directory can be
            // created in its place; if it cannot be deleted the method gives up.
            if (cacheDirectory.isFile() && !cacheDirectory.delete()) {
                return "";
            }
        }
        if (cacheDirectory.mkdirs()) {
            return cacheDirectory.getAbsolutePath();
        }
        // Failure is reported as an empty string, not null, so callers must check for "".
        return "";
    }

    public static final String getPadAppLogPath() {
        delAllFile(DEPRECATED_LOG_DIR);
        File temporaryFile = new File(LOG_DIR_PAD);
        if (!temporaryFile.exists())
            temporaryFile.mkdirs();
        return temporaryFile.getAbsolutePath();
    }

    public static String getRequestCache() {
        File requestCache = new File(DirectoryManager.ROOT_DIR, REQUEST_CACHE_DIR);
        if (!requestCache.exists()) {
            // Unlike getMp4CacheDir, failure to create the directory is reported as null.
            return requestCache.mkdirs() ? requestCache.getPath() : null;
        }
        // getPath is already absolute here because ROOT_DIR comes from an absolute path.
        return requestCache.getPath();
    }

    public static String getRootDir(Context context) {
        // Uses the app's internal files directory, so these paths need no external-storage
        // permission.
        return context.getFilesDir().getAbsolutePath() + "/pptv/";
    }

    public static void updateCloudPlayHistoryFrom(String content) {
        updateContentOf(content, CLOUD_PLAY_HISTORY);
    }

    public static void updateCloudPlayHistoryInfoFrom(String content) {
        updateContentOf(content, CLOUD_PLAY_HISTORY_INFO);
    }

    /**
     * Null or empty content is ignored, leaving the existing file untouched. Only CLOUD_DIR is
     * created, with any missing parents, whatever path is given. Bytes are written from offset 0
     * through a mapped region of exactly the encoded length.
     */
    public static void updateContentOf(String content, String path) {
        if (TextUtils.isEmpty(content)) return;

        File file = new File(CLOUD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            RandomAccessFile raf = new RandomAccessFile(path, "rw");
            try {
                FileChannel fc =
                        raf.getChannel();
                // Encoded with the platform default charset so that getContentFrom decodes the
                // same bytes.
                byte[] bytes = content.getBytes();
                MappedByteBuffer buffer =
                        fc.map(FileChannel.MapMode.READ_WRITE, 0, bytes.length);
                buffer.put(bytes);
                // The truncate drops any tail left from a longer old file; for example, 4 new
                // bytes written over a 10-byte file leave a 4-byte file.
                fc.truncate(bytes.length);
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            LogUtils.d("DM--", "jdoe cloud play history = " + e);
        }
    }

    public float maxUsableSize() {
        // For example, 1024 MB available gives 819.2 MB usable.
        return availableSize() * SIZE_MAX_USABLE_RATE;
    }
}
