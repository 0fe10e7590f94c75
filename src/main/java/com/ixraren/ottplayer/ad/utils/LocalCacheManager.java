/*
 * Keeps a small on-disk text cache of URL responses in ROOT_DIR/.local/, with file names derived
 * from each URL's hashCode. A singleton holds an in-memory Hashtable from file name to expiry
 * time; add writes the file and records the expiry, and get returns the content only while that
 * expiry is in the future. getLocalPair reads the file whatever its expiry, and setForceReresh
 * drops only the in-memory entry so that get treats the URL as expired. The expiry map is not
 * stored on disk, so in a new instance get returns null for files written earlier, while
 * getLocalPair still finds them.
 */
package com.ixraren.ottplayer.ad.utils;

import android.util.Pair;

import com.ixraren.ottplayer.ad.entity.BaseLocalModel;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class LocalCacheManager {
    public static final String TAG = "Fresh_Ad";
    private static LocalCacheManager mInstance = null;
    /**
     * Once the map holds 50 entries, each add tries to evict one entry first.
     */
    private final static int MAX_SIZE = 50;
    private static final String DICTIONARY = DirectoryManager.ROOT_DIR + ".local/";
    /**
     * Keys are URL hashCodes as strings, so two URLs with the same hashCode share one map entry
     * and one cache file.
     */
    private Hashtable<String, Long> mCachedList = new Hashtable<>();
    /**
     * File names that trimCache must never evict; entries are added by setCachable and never
     * removed.
     */
    private ArrayList<String> unRemovableList = new ArrayList<>();

    private LocalCacheManager() {
    }

    private String fileToString(File file) {
        if (file == null || !file.exists() || !file.canRead()) return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        BufferedInputStream bin = null;
        int len = 0;
        byte[] b = new byte[512];

        try {
            in = new FileInputStream(file);
            bin = new BufferedInputStream(in);
            while ((len = bin.read(b)) != -1) {
                out.write(b, 0, len);
            }
            // Bytes are decoded with the platform default charset, the same one add uses to encode
            // them.
            return out.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "open cache file " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                    // The buffered stream is closed only when the file stream opened, which is
                    // always the case once it exists.
                    if (bin != null) bin.close();
                }
            } catch (Exception e1) {
                LogUtils.e(TAG, "close cache file " + e1);
            }

        }

        return null;
    }

    public static synchronized LocalCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new LocalCacheManager();
        }

        File dir = new File(DICTIONARY);
        if (!dir.exists()) {
            // mkdir creates only the last path level, so ROOT_DIR must already exist for the cache
            // directory to be created.
            dir.mkdir();
        }

        return mInstance;
    }

    private void trimCache() {
        if (mCachedList == null) return;
        // Takes whichever entry the Hashtable iterator returns first, which is not tied to
        // insertion or expiry order.
        Map.Entry<String, Long> firstElement = mCachedList.entrySet().iterator().next();
        if (firstElement == null) return;
        String fileName = firstElement.getKey();

        // A protected entry stops the eviction entirely instead of trying another entry, so the
        // map can grow beyond MAX_SIZE.
        if (unRemovableList == null || unRemovableList.contains(fileName)) return;

        mCachedList.remove(fileName);

        try {
            File file = new File(DICTIONARY, fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "detele cache " + e);
        }
    }

    public void add(String url, BaseLocalModel data) {
        if (url == null || data == null) return;
        if (data.getData() == null) return;

        if (mCachedList == null) {
            mCachedList = new Hashtable<String, Long>();
        }

        if (mCachedList.size() >= MAX_SIZE) {
            trimCache();
        }

        String fileName = String.valueOf(url.hashCode());
        // The entry is recorded before the write and removed again in the catch if the write
        // fails, so the map never lists an unsaved file.
        mCachedList.put(fileName, data.getExpire());

        FileOutputStream out = null;
        try {
            File newFile = new File(DICTIONARY, fileName);
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(newFile);
            out.write(data.getData().getBytes());
        } catch (Exception e) {
            mCachedList.remove(fileName);
            LogUtils.e(TAG, "save cache file " + e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                LogUtils.e(TAG, "save cache file close " + e);
            }
        }
    }

    public Pair<Long, String> get(String url) {
        if (url == null || mCachedList == null) return null;
        String fileName = String.valueOf(url.hashCode());
        Long expire = mCachedList.get(fileName);
        if (expire == null) {
            expire = 0l;
        }

        // Expiry is compared with currentTimeMillis, so it is an absolute time in milliseconds; a
        // URL with no entry gets 0 and is always treated as expired.
        if (expire <= System.currentTimeMillis()) {
            return null;
        }

        File dir = new File(DICTIONARY);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(DICTIONARY, fileName);
        if (!file.exists()) return null;

        try {
            String result = fileToString(file);
            if (result != null) {
                return new Pair<Long, String>(expire, result);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "open cache file " + e);
        }
        return null;
    }

    public Pair<Long, String> getLocalPair(String url) {
        if (url == null || mCachedList == null) return null;
        String fileName = String.valueOf(url.hashCode());
        Long expire = mCachedList.get(fileName);
        if (expire == null) {
            expire = 0l;
        }
        File dir = new File(DICTIONARY);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(DICTIONARY, fileName);
        if (!file.exists()) return null;

        try {
            String result = fileToString(file);
            // The expiry is reported as 0 when no entry is known, and the content may be null if
            // the file could not be read.
            return new Pair<Long, String>(expire, result);
        } catch (Exception e) {
            LogUtils.e(TAG, "open cache file " + e);
        }
        return null;
    }

    public void setCachable(String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        if (unRemovableList == null) {
            unRemovableList = new ArrayList<>();
        }
        // Duplicates are not checked, so marking the same URL twice adds two list entries.
        unRemovableList.add(String.valueOf(url.hashCode()));
    }

    public void setForceReresh(String url) {
        if (url == null) return;
        String fileName = String.valueOf(url.hashCode());
        // The cache file is left on disk, so getLocalPair can still return its content.
        mCachedList.remove(fileName);
    }
}
