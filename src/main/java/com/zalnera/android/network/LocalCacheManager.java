/*
 * Caches string payloads as files in a ".local/" folder under the app root directory, one file per
 * key, with an expiry time per key kept in an in-memory table. Keys are never used as file names
 * directly; each is replaced by the decimal string of its hashCode, both for the file and for the
 * table and protected-list entries. The table starts empty in every new instance, so a file left
 * from an earlier instance has no recorded expiry: get treats it as expired, while getLocalPair
 * still returns its data with time 0. Adding beyond the size limit first evicts one table entry
 * unless it was marked protected through setCachable.
 */
package com.zalnera.android.network;

import android.util.Pair;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class LocalCacheManager {

    private final static String DICTIONARY = DirectoryManager.ROOT_DIR
            + ".local/";
    /**
     * Number of table entries at which add first calls trimCache; trimCache removes at most one
     * entry per call.
     */
    private final static int MAX_SIZE = 50;
    private static LocalCacheManager mInstance = null;

    /**
     * Maps hashed key to expiry time in milliseconds, compared against System.currentTimeMillis()
     * in get.
     */
    private Hashtable<String, Long> mCachedList = new Hashtable<String, Long>();
    /**
     * Hashed keys that trimCache must not evict. Duplicates are allowed because setCachable adds
     * without checking.
     */
    private ArrayList<String> unRemovableList = new ArrayList<String>();

    private LocalCacheManager() {

    }

    public static synchronized LocalCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new LocalCacheManager();
        }

        // Runs on every call, not just the first. mkdir creates only the last folder, so it does
        // nothing if the root directory itself is missing.
        File file = new File(DICTIONARY);
        if (!file.exists()) {
            file.mkdir();
        }

        return mInstance;
    }

    public void add(String key, BaseLocalModel value) {
        if (key == null || value == null || value.getData() == null) {
            return;
        }
        if (mCachedList == null) {
            mCachedList = new Hashtable<String, Long>();
        }
        if (mCachedList.size() >= MAX_SIZE) {
            trimCache();
        }

        // The key is hashed before both the table put and the file name, matching how get,
        // getLocalPair, setCachable and setForceReresh look it up.
        key = String.valueOf(key.hashCode());
        mCachedList.put(key, value.getExpire());

        FileOutputStream fos = null;
        try {
            File file = new File(DICTIONARY, key);
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset, and fileToString decodes with the same
            // default.
            fos.write(value.getData().getBytes());
        } catch (Exception e) {
            // On a write failure the expiry entry is dropped again, so get will not report a value
            // for this key.
            mCachedList.remove(key);
            LogUtils.error("save cache file " + e);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                LogUtils.error("save cache file close " + e);
            }
        }
    }

    /**
     * get pair with data and expire time, only if not yet expired
     */
    public Pair<Long, String> get(String key) {
        if (key == null || mCachedList == null) {
            return null;
        }
        String fileKey = String.valueOf(key.hashCode());
        Long time = mCachedList.get(fileKey);
        if (time == null) {
            time = 0L;
        }
        // Example: an expire of now+60000 returns the file for one minute. A key missing from the
        // table gets time 0, which is never in the future.
        if (time > System.currentTimeMillis()) {
            File dictionary = new File(DICTIONARY);
            if (!dictionary.exists()) {
                dictionary.mkdir();
            }

            File file = new File(DICTIONARY, fileKey);
            if (!file.exists()) {
                return null;
            }

            try {
                String data = fileToString(file);
                // fileToString gives null on a read error, and then this method falls through to
                // return null.
                if (data != null) {
                    return new Pair<Long, String>(time, data);
                }
            } catch (Exception e) {
                LogUtils.error("open cache file " + e);
            }
        }
        return null;
    }

    private String fileToString(File file) {
        if (file == null) {
            return null;
        }
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        String result = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(file);
            // Reads in 512-byte chunks into memory, so the whole file is held as one string.
            byte[] temp = new byte[512];
            bis = new BufferedInputStream(fis);
            while (true) {
                int length = bis.read(temp);
                if (length == -1) {
                    break;
                }
                out.write(temp, 0, length);
            }
            // If reading stops partway with an exception, result stays null and any bytes already
            // read are discarded.
            result = out.toString();
        } catch (Exception e) {
            LogUtils.error("open cache file " + e);
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (bis != null)
                    bis.close();
            } catch (Exception e) {
                LogUtils.error("close cache file " + e);
            }
        }

        return result;
    }

    /**
     * return pair with data and expire time, regardless of expiry
     */
    public Pair<Long, String> getLocalPair(String key) {
        if (key == null || mCachedList == null) {
            return null;
        }

        String fileKey = String.valueOf(key.hashCode());
        Long time = mCachedList.get(fileKey);
        if (time == null) {
            time = 0L;
        }

        File dictionary = new File(DICTIONARY);
        if (!dictionary.exists()) {
            dictionary.mkdir();
        }

        File file = new File(DICTIONARY, fileKey);
        if (!file.exists()) {
            return null;
        }

        try {
            String data = fileToString(file);
            // Unlike get, a null data from a failed read is still wrapped, giving a pair with a
            // null second value.
            return new Pair<Long, String>(time, data);
        } catch (Exception e) {
            LogUtils.error("open cache file " + e);
        }
        return null;
    }

    private void trimCache() {
        if (mCachedList == null) {
            return;
        }
        // Picks whichever entry the Hashtable iterator yields first, which has no defined order.
        // If that entry is protected, nothing is evicted on this call and the table keeps growing.
        String entry = mCachedList.entrySet().iterator().next().getKey();
        if (entry != null) {
            if (unRemovableList != null
                    && !unRemovableList.contains(entry)) {
                mCachedList.remove(entry);
                try {
                    File file = new File(DICTIONARY, entry);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    LogUtils.error("detele cache " + e);
                }
            }
        }
    }

    public void setCachable(String key) {
        if (key != null && !"".equals(key)) {
            if (unRemovableList == null) {
                unRemovableList = new ArrayList<String>();
            }
            // Stores the hashed form, because trimCache compares against the hashed table keys.
            unRemovableList.add(String.valueOf(key.hashCode()));
        }
    }

    public void setForceReresh(String key) {
        if (key != null) {
            String fileKey = String.valueOf(key.hashCode());
            // Only the expiry entry is removed and the file stays on disk, so get returns null
            // while getLocalPair still returns the data with time 0.
            mCachedList.remove(fileKey);
        }
    }

}
