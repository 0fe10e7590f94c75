/*
 * Builds absolute storage paths for the app and supplies helpers that create or clear those
 * directories. Most paths are fixed when the class loads, from the external storage root, or from
 * the app cache directory reached through AtvUtils.sContext. The getters create their directory on
 * demand, and some of them first delete a deprecated sibling directory. The two recursive delete
 * helpers are best-effort: they report no outcome and swallow every exception. getStoragePath
 * picks external storage when it is mounted and writable, and otherwise falls back to internal app
 * storage.
 */
package com.ixraren.common.data.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PathUtils {
    public static final String DOWNLOAD_DIR_91 = "/pptv/download/91/";
    public static final String ROM_SAVE_DIR = "/cache";

    private static final String MP4_CACHE_DIR = ".cache/mp4";
    public static final String cRootDirectory = Environment
            .getExternalStorageDirectory() + File.separator + "pptv_launcher/";
    public static final String cImageCacheDirectory = cRootDirectory
            + "images" + File.separator;
    public static final String cTempDirectory = cRootDirectory + "tmp"
            + File.separator;
    public static final String cUpdateDirectory = cRootDirectory + "update"
            + File.separator;

    /**
     * Static initialization calls getCacheDir on AtvUtils.sContext, so that context must be
     * non-null before this class is first touched; otherwise class loading fails.
     */
    public static final String cCrossRootDirectory = AtvUtils.sContext
            .getCacheDir().getAbsolutePath();
    public static final String cCrossDirectory = cCrossRootDirectory
            + "/cross/";
    public static final String cCrossDataDirectory = cCrossDirectory + "/data/";
    public static final String cCrossImageDirectory = cCrossDirectory
            + "/images/";
    public static final String cCrossFlagDirectory = cCrossDirectory
            + "/finish/";

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().toString() + "/pptv/";
    public static final String AD_DIR = ROOT_DIR + "ad/";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
    @Deprecated
    public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    private static final String LOG_DIR = ROOT_DIR + ".log/";
    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
    public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
    public static final String SUBTITLE_DIR = ROOT_DIR + "subtitles/";

    private static final String LOG_DIR_PAD = ROOT_DIR + ".log/pad/";
    @Deprecated
    private static final String DEPRECATED_LOG_DIR = ROOT_DIR + "log/";
    public static final String IMAGE_DIR = ROOT_DIR + ".image/";
    public static final String VAST_AD_DIR = ROOT_DIR + "vast_ad/";
    @Deprecated
    private static final String DEPRECATED_IMAGE_DIR = ROOT_DIR + "image/";

    /**
     * 提供mp4 cache dir.
     * 
     * @return mp4 cache dir
     */
    public static String getMp4CacheDir() {
        // Resolves to ROOT_DIR plus ".cache/mp4", for example "<external>/pptv/.cache/mp4".
        File cacheDir = new File(ROOT_DIR, MP4_CACHE_DIR);
        if (cacheDir.exists()) {
            if (cacheDir.isDirectory()) {
                return cacheDir.getAbsolutePath();
            } else if (cacheDir.isFile()) {
                // A plain file at this path would block mkdirs, so it is removed first; if removal
                // fails, the empty string tells the caller no directory is available.
                boolean result = cacheDir.delete();
                if (!result) {
                    return "";
                }
            }
        }
        // This is reached only when nothing valid exists yet, so a false result means creation
        // failed and the empty string is returned instead of a path.
        boolean exists = cacheDir.mkdirs();
        return exists ? cacheDir.getAbsolutePath() : "";
    }

    /**
     * 获取图片缓存路径。
     * 
     * @return 图片缓存路径。
     */
    public static final String getImageDir() {
        // The deprecated image directory is removed on every call, not only the first, before the
        // current directory is ensured.
        delAllFile(DEPRECATED_IMAGE_DIR);
        File dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the path is returned even when the directory could
            // not be created.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取该App的日志路径。
     * 
     * @return 日志路径
     */
    public static final String getAppLogPath() {
        //01:删除老路径
        delAllFile(DEPRECATED_LOG_DIR);
        //02:创建新路径
        File dir = new File(LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取该Pad App的日志路径。
     * 
     * @return 日志路径
     */
    public static final String getPadAppLogPath() {
        //01:删除老路径
        delAllFile(DEPRECATED_LOG_DIR);
        //02:创建新路径
        File dir = new File(LOG_DIR_PAD);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除指定文件。
     * 
     * @param path 路径
     */
    public static void delAllFile(String path) {
        // Any exception ends the deletion silently; for example, a null from list() on an
        // unreadable directory makes the loop throw, and the catch leaves the remaining entries in
        // place.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
                return;
            }
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                temp = new File(file, tempList[i]);
                if (temp.isFile()) {
                    temp.delete();
                } else if (temp.isDirectory()) {
                    // Recursion empties and removes the subdirectory before the parent is removed,
                    // because File.delete only removes empty directories.
                    delAllFile(temp.getAbsolutePath());
                    temp.delete();
                }
            }
            // Removes the now-empty directory itself; it stays in place if any child could not be
            // deleted.
            file.delete();
        } catch (Exception e) {
        }
    }
    
    /**
     * 删除指定目录中的内容,不删除目录自身;若为文件则直接删除。
     * 
     * @param path 路径
     */
    public static void delAllFileExcludeThis(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
                return;
            }
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                temp = new File(file, tempList[i]);
                if (temp.isFile()) {
                    temp.delete();
                } else if (temp.isDirectory()) {
                    // Subdirectories are removed entirely through delAllFile. Only the top-level
                    // directory named by path is kept.
                    delAllFile(temp.getAbsolutePath());
                    temp.delete();
                }
            }
        } catch (Exception e) {
        }
    }
    
    public static String getStoragePath() {
    	File sdDir = null;
    	// External storage is used only when its state is exactly MEDIA_MOUNTED; read-only or
    	// unmounted states take the fallback below.
    	boolean sdCardExist = Environment.getExternalStorageState().equals(
    			Environment.MEDIA_MOUNTED);
    	if (sdCardExist) {
    		sdDir = Environment.getExternalStorageDirectory();
    	}
    	String rootDirectory;
    	if (sdDir == null || !sdDir.canWrite()) {
    		// The parent of the app's files directory is the app's private data directory, which
    		// is used when external storage is missing or not writable.
    		rootDirectory = AtvUtils.sContext.getFilesDir().getParent();
    	} else {
    		rootDirectory = sdDir.getPath();
    	}

    	Log.d("UrlHost", "get RootDirectory =" + rootDirectory);
    	// Always ends with a separator, for example "<root>/pptv_atv/", so callers can append a
    	// file name directly.
    	return rootDirectory + File.separator + "pptv_atv" + File.separator;
    }

}
