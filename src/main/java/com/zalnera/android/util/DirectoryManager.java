/*
 * Defines the app's storage layout under a root folder on external storage and hands out directory
 * paths, creating each folder on demand; several getters first wipe an older folder through the
 * recursive delAllFile. It also keeps two cloud play-history files in CLOUD_DIR, written through a
 * memory-mapped channel by updateContentOf and read back whole by getContentFrom, both using the
 * platform default charset so the round trip matches.
 */
package com.zalnera.android.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class DirectoryManager {

    
    public static final String LOCAL_FILE_INDEX = ".downloads.index";
    
    /**
     * Relative to ROOT_DIR; joined through the File(parent, child) constructor in getMp4CacheDir.
     */
    private static final String MP4_CACHE_DIR = ".cache/mp4";
    
    /**
     * Appended straight onto ROOT_DIR, whose trailing slash keeps the joined path valid.
     */
    private static final String REQUEST_CACHE_DIR = ".cache/request/";

    /**
     * Resolved once at class load, so a later change of external storage location is not picked
     * up.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/pptv/";
    
    /**
     * Unlike the other path constants, this one is not prefixed with ROOT_DIR.
     */
    public static final String DOWNLOAD_DIR_91 = "/pptv/download/91/";
    
    public static final String AD_DIR = ROOT_DIR + "ad/";
    
    public static final String CLOUD_DIR = ROOT_DIR + ".cloud/";
    
    public static final String CLOUD_PLAY_HISTORY = CLOUD_DIR + ".play_history";
    
    public static final String CLOUD_PLAY_HISTORY_INFO = CLOUD_DIR + ".play_history_info";
    
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
    
    /**
     * @deprecated
     */
    public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    
    private static final String LOG_DIR = ROOT_DIR + ".log/";
    
    public static final String PLAYER_TMP_LOG = ROOT_DIR + "tmp/";
    
    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
    
    public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
    
    public static final String SUBTITLE_DIR =ROOT_DIR + "subtitles/";
    
    private static final String LOG_DIR_PAD = ROOT_DIR + ".log/pad/";
    
    /**
     *  @deprecated 
     */
    private static final String DEPRECATED_LOG_DIR = ROOT_DIR + "log/";
    
    public static final String IMAGE_DIR = ROOT_DIR + ".image/";
    
    public static final String OLD_VAST_AD_DIR = ROOT_DIR + "vast_ad/";
    
    public static final String VAST_AD_DIR = ROOT_DIR + ".vast_ad/";
    
    public static final String BIP_DIR = ROOT_DIR + "bip/";
    
    /**
     *  @deprecated 
     */
    private static final String DEPRECATED_IMAGE_DIR = ROOT_DIR + "image/";
    
    /**
     * If a plain file occupies the cache path it is deleted so the directory can be made; an empty
     * string, not null, signals that the delete or mkdirs failed.
     */
    public static String getMp4CacheDir() {
        File file = new File(ROOT_DIR, MP4_CACHE_DIR);
        if (file.exists()) {
            if (file.isDirectory()) {
                return file.getAbsolutePath();
            }else if (file.isFile()) {
                if (!file.delete()) {
                    return "";
                }
            }
        }
        if (file.mkdirs()) {
            return file.getAbsolutePath();
        }else {
            return "";
        }
    }

    /**
     * Returns null only when the directory was missing and mkdirs failed; otherwise its path.
     */
    public static String getRequestCache() {
        File mDirectory = new File(ROOT_DIR + REQUEST_CACHE_DIR);
        if (!mDirectory.exists()) {
            if(!mDirectory.mkdirs()){
                return null;
            }
        } else {
            return mDirectory.getPath();
        }
        return mDirectory.getPath();
    }

    /**
     * Every call wipes the deprecated image folder before returning the new one; the mkdirs result
     * is ignored, so the path comes back even if creation failed.
     */
    public static final String getImageDir() {
        delAllFile(DEPRECATED_IMAGE_DIR);
        File imageDir = new File(IMAGE_DIR);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir.getAbsolutePath();
    }
    
    /**
     * DEPRECATED_LOG_DIR is ROOT_DIR/log/, distinct from .log and .log/pad, so clearing it never
     * touches the folders these getters return.
     */
    public static final String getAppLogPath() {
        delAllFile(DEPRECATED_LOG_DIR);
        File logDir = new File(LOG_DIR);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir.getAbsolutePath();
    }
    
    public static final String getPadAppLogPath() {
        delAllFile(DEPRECATED_LOG_DIR);
        File logDir = new File(LOG_DIR_PAD);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir.getAbsolutePath();
    }

    public static final String getBipLogPath() {
        File logDir = new File(BIP_DIR);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir.getAbsolutePath();
    }

    /**
     * Removes a file, or a directory tree depth-first: children go before their parent because
     * File.delete fails on a non-empty directory; a missing path does nothing.
     */
    public static void delAllFile(String path) {
         try {
             File file = new File(path);
             if (file.exists()) {
                 if(file.isFile()){
                     file.delete();
                 }else{
                     // list() returns null when the directory cannot be read; the exception that
                     // follows is caught below and logged with the path.
                     String[] tempList = file.list();
                     File temp = null;
                  
                     for (int i = 0; i < tempList.length; i++) {
                         temp = new File(file, tempList[i]);
                         if(temp.isFile()){
                             temp.delete();
                         }
                         
                         if (temp.isDirectory()) {
                             delAllFile(temp.getAbsolutePath());
                             temp.delete();
                         }
                     }
                     file.delete();
                 }
             }
      } catch (Exception e) {
             LogUtils.error(path, e);
      }
    }
    
    public static void updateCloudPlayHistoryFrom(String content){
    	updateContentOf(content, CLOUD_PLAY_HISTORY);
    }
    
    public static void updateCloudPlayHistoryInfoFrom(String content){
    	updateContentOf(content, CLOUD_PLAY_HISTORY_INFO);
    }
    
    public static String getCloudPlayHistoryContent(){
    	return getContentFrom(CLOUD_PLAY_HISTORY);
    }
    
    public static String getCloudPlayHistoryInfoContent(){
    	return getContentFrom(CLOUD_PLAY_HISTORY_INFO);
    }
    
    /**
     * Reads the whole file in one channel read into a buffer sized by the file length; returns
     * null when the file is absent or an IOException occurs.
     */
    public static String getContentFrom(String filePath){
    	String originContent = null;
    	RandomAccessFile cloudHistoryFile = null;
    	try {
    		File file = new File(filePath);
    		if(file.exists()){
	    		cloudHistoryFile = new RandomAccessFile(filePath,"rw");
				FileChannel fc = cloudHistoryFile.getChannel();
				byte[] buff = new byte[(int)fc.size()];
				ByteBuffer byteBuffer = ByteBuffer.wrap(buff).order(ByteOrder.nativeOrder());
				fc.read(byteBuffer);	
				originContent  = new String(buff);
    		}
		} catch (IOException e) {
			LogUtils.debug("dev cloud play history " + e);
		}finally{
			if (cloudHistoryFile != null) {
				try {
					cloudHistoryFile.close();
				} catch (IOException e) {}
			}
		}
    	return originContent;
    }
    
    /**
     * Null or empty content leaves the file unchanged. CLOUD_DIR is created whatever filePath is,
     * since both callers write inside it.
     */
    public static void updateContentOf(String content, String filePath){
    	if(!Strings.isNullOrEmpty(content)){
    		File file = new File(DirectoryManager.CLOUD_DIR);
    		// mkdirs makes any missing parent too.
    		if(!file.exists())
    			file.mkdirs();
    		RandomAccessFile playHistoryFile = null;
    		try {
    			playHistoryFile = new RandomAccessFile(filePath,"rw");
				FileChannel fileChannel = playHistoryFile.getChannel();
				byte[] bytes = content.getBytes();
				// Maps exactly the new content's length from offset 0 and copies the bytes in.
				MappedByteBuffer	mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, bytes.length);
				mappedByteBuffer.put(bytes);	
				// Cuts off any tail left from longer earlier content: writing 4 bytes over a
				// 10-byte file leaves bytes 4 to 9 in place until this truncate makes the file 4
				// bytes long.
				fileChannel.truncate(bytes.length);
			} catch (Exception e) {
				LogUtils.debug("dev cloud play history = " + e);	
			}finally{
				if (playHistoryFile != null) {
					try {
						playHistoryFile.close();
					} catch (IOException e) {}
				}
			}
    	}
    }
}
