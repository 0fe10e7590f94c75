/*
 * Stores the string payloads of BaseLocalModel objects as files under a cache directory, one file
 * per key, and keeps their expiry times only in an in-memory table. put writes the file and
 * records the expiry. get returns the expiry and the contents only while that time is still ahead
 * of the current clock. A process-wide singleton shares the table among callers, and once it holds
 * fifty entries each put first tries to drop one entry and its file.
 */
package com.zalnera.atv.ad.utils;

import android.util.Pair;

import com.zalnera.android.data.model.BaseLocalModel;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class LocalCache {

    private static LocalCache instance;

    private static final int LOCAL_CACHE_MAX_SIZE = 50;

    private static final String cacheDir = PathConfig.baseDir +
            ".local/";

    /**
     * Keyed by the decimal hashCode of the caller's key, which is also the file name; the values
     * are expiry times compared against System.currentTimeMillis(). A file on disk with no entry
     * here is treated as expired.
     */
    private Hashtable<String, Long> expireTimes = new Hashtable();
    /**
     * evictOldest leaves the chosen entry and its file in place when that key appears in this
     * list.
     */
    private ArrayList<String> cacheKeys = new ArrayList<>();

    private LocalCache() {
    }

    public static synchronized LocalCache getInstance() {
        if (instance == null) {
            instance = new LocalCache();
        }

        // Runs on every call, not only when the instance is first created. mkdir creates only the
        // last directory level, so the parent of cacheDir must already exist.
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdir();
        }

        return instance;
    }

    private void evictOldest() {
        if (expireTimes == null) {
            return;
        }

        // Takes whichever entry the Hashtable iterator yields first, which follows hash order
        // rather than insertion order. put calls this only at fifty or more entries, so next()
        // always has an element.
        Map.Entry<String, Long> oldest = expireTimes.entrySet().iterator().next();

        if (oldest == null) {
            return;
        }

        String key = oldest.getKey();

        // When the key is listed in cacheKeys, neither the entry nor the file is removed.
        if (cacheKeys != null && !cacheKeys.contains(key)) {
            expireTimes.remove(key);

            try {
                File file = new File(cacheDir, key);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                LogUtils.e("AD_HTTP:", "detele cache " + e);
            }
        }
    }

    public void put(String key, BaseLocalModel model) {
        if (key == null || model == null || model.getData() == null) {
            return;
        }

        if (expireTimes == null) {
            expireTimes = new Hashtable();
        }

        if (expireTimes.size() >= LOCAL_CACHE_MAX_SIZE) {
            evictOldest();
        }

        // For example, key "a" has hashCode 97, so its data goes to the file "97" under cacheDir.
        String fileName = String.valueOf(key.hashCode());
        // The expiry is recorded before the file is written, so it stays in the table even if the
        // write below fails.
        expireTimes.put(fileName, model.getExpire());

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(new File(cacheDir, fileName));
            // getBytes() encodes with the platform default charset, which matches the
            // default-charset decoding in readFile.
            fos.write(model.getData().getBytes());
        } catch (Exception e) {
            LogUtils.e("AD_HTTP:", "save cache file " + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    LogUtils.e("AD_HTTP:", "save cache file close " + e);
                }
            }
        }
    }

    public android.util.Pair<Long, String> get(String key) {
        if (key == null || expireTimes == null) {
            return null;
        }

        String fileName = String.valueOf(key.hashCode());
        Long expire = expireTimes.get(fileName);

        // A missing entry becomes 0, which is never later than the current time, so unknown keys
        // fall through to return null.
        if (expire == null) {
            expire = 0L;
        }

        if (expire > System.currentTimeMillis()) {
            // Recreates the directory in case it was deleted after getInstance ran.
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(cacheDir, fileName);

            if (!file.exists()) {
                return null;
            }

            try {
                String data = readFile(file);
                if (data != null) {
                    android.util.Pair<Long, String> pair = new android.util.Pair<Long, String>(expire, data);
                    return pair;
                }
            } catch (Exception e) {
                LogUtils.e("AD_HTTP:", "open cache file " + e);
            }
        }

        return null;
    }

    private String readFile(File file) {
        // Returns null for a missing or unreadable file, and also when reading throws.
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            byte[] temp = new byte[512];
            int n;
            bis = new BufferedInputStream(fis);
            // Copies the file in 512-byte chunks until read returns -1 at end of file.
            while ((n = bis.read(temp)) != -1) {
                out.write(temp, 0, n);
            }

            return out.toString();
        } catch (Exception e) {
            LogUtils.e("AD_HTTP:", "open cache file " + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Exception e) {
                    LogUtils.e("AD_HTTP:", "close cache file " + e);
                }
            }
        }
        return null;
    }
}
