package com.ixraren.tvsports.common.disk;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * String cache on disk (cached home data, team icons, recommended channels), kept in the app's
 * cache folder under "sports_data", at most 10 MB. Keys are lower-case names.
 */
public class DiskLruCacheHelper {
    private static final int APP_VERSION = 1;
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "sports_data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cache = DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
    }

    /** The cached text, or null when there is none or it can't be read. */
    public String getString(String key) {
        try {
            DiskLruCache.Value value = cache.get(key);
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
            editor = cache.edit(key);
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

    /** getString under the names the presenters use. */
    public String get(String key) {
        return getString(key);
    }

    public String getAsString(String key) {
        return getString(key);
    }
}
