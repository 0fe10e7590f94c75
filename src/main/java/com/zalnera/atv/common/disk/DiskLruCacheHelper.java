package com.zalnera.atv.common.disk;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String cache on disk (cached home data, guesses, hot lists, live-centre data) in the app's cache
 * folder under "data_cache", at most 10 MB. Keys are stored as their MD5, so any text is a key.
 */
public class DiskLruCacheHelper {
    private static final int APP_VERSION = 1;
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "data_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cache = DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
    }

    /** The cached text, or null when there is none or it can't be read. */
    public String getAsString(String key) {
        try {
            DiskLruCache.Value value = cache.get(hashKey(key));
            return value == null ? null : value.getString(0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, String value) {
        if (value == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(hashKey(key));
            if (editor == null) {
                return;
            }
            editor.set(0, value);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }

    public boolean remove(String key) {
        try {
            return cache.remove(hashKey(key));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
