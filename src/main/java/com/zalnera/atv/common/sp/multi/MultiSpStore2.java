/*
 * A process-wide key-value store on the "multi_sp" SharedPreferences file, with a softly
 * referenced in-memory cache in front of it. put writes primitive wrappers and Strings natively
 * and any other Serializable as Base64 text of its Java serialization, commits synchronously, then
 * caches the value. get checks the cache first, then decodes by the requested class. init must run
 * before put, get, remove or clear, because getPreferences throws until a context is stored.
 */
package com.zalnera.atv.common.sp.multi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalnera.atv.common.sp.multi.c.MultiSpContract;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class MultiSpStore2
        implements MultiSpContract {
    /**
     * Static, so init on any instance serves all; it holds the application context rather than the
     * caller's.
     */
    private static Context appContext;
    /**
     * The garbage collector may clear this map under memory pressure. Readers then treat the cache
     * as empty, and putCached builds a new map.
     */
    private SoftReference<Map<String, Object>> cacheRef;

    /**
     * Returns null when there is no cache, when the map has been collected, or when the key is
     * absent; callers cannot tell these cases apart.
     */
    private synchronized Object getCached(String key) {
        if (this.cacheRef != null) {
            Map cache = (Map) this.cacheRef.get();
            if (cache != null) {
                return cache.get(key);
            }
            return null;
        }

        return null;
    }

    private SharedPreferences getPreferences() {
        if (appContext == null) {
            throw new IllegalStateException("请初始化SpHelperImp:mContext");
        }
        return appContext.getSharedPreferences("multi_sp", Context.MODE_PRIVATE);
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private synchronized void putCached(String key, Object value) {
        Map cache;
        // A new map is made on first use, or after the old one was collected.
        if (this.cacheRef == null) {
            cache = new HashMap();
            this.cacheRef = new SoftReference(cache);
        } else {
            cache = (Map) this.cacheRef.get();
            if (cache == null) {
                cache = new HashMap();
                this.cacheRef = new SoftReference(cache);
            }
        }
        cache.put(key, value);
    }

    private synchronized void removeCached(String key) {
        if (this.cacheRef != null) {
            Map cache = (Map) this.cacheRef.get();
            if (cache != null)
                cache.remove(key);
        }
    }

    private synchronized void clearCached() {
        if (this.cacheRef != null) {
            Map cache = (Map) this.cacheRef.get();
            if (cache != null)
                cache.clear();
        }
    }

    public void put(String key, Serializable value) {

        // A null value throws here. A value equal to the cached one skips the write, but after the
        // cache is cleared the same value is written again.
        if (value.equals(getCached(key))) {
            return;
        }
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        if ((value instanceof Boolean)) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if ((value instanceof String)) {
            editor.putString(key, (String) value);
        } else if ((value instanceof Integer)) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if ((value instanceof Long)) {
            editor.putLong(key, ((Long) value).longValue());
        } else if ((value instanceof Float)) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else {
            // Other types are stored as Base64 of their Java serialization
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(bos);
                oos.writeObject(value);
                editor.putString(key, new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
            } catch (IOException e) {
                e.printStackTrace();
                // On a serialization failure, the method returns before commit, so nothing is
                // stored or cached.
                return;
            } finally {
                try {
                    bos.close();
                    if (oos != null)
                        oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();

        // The object passed in is cached as is, so a later get returns that same instance rather
        // than a decoded copy.
        putCached(key, value);
    }

    public <T> T get(String key, Class<T> clazz) {

        Object value = getCached(key);
        if (value != null) {
            // A cached value is returned without checking it against clazz, so a type mismatch
            // shows up as a ClassCastException at the caller.
            return (T) value;
        }
        SharedPreferences perferences = getPreferences();
        if (!(perferences.contains(key))) {
            // A missing key gives null rather than the false, -1 or -1.0 defaults below.
            return null;
        }
        // clazz chooses the getter and must match the type used in put; SharedPreferences throws a
        // ClassCastException when the stored type differs.
        if (Boolean.class.equals(clazz)) {
            value = Boolean.valueOf(perferences.getBoolean(key, false));
        } else if (String.class.equals(clazz)) {
            value = perferences.getString(key, null);
        } else if (Integer.class.equals(clazz)) {
            value = Integer.valueOf(perferences.getInt(key, -1));
        } else if (Long.class.equals(clazz)) {
            value = Long.valueOf(perferences.getLong(key, -1L));
        } else if (Float.class.equals(clazz)) {
            value = Float.valueOf(perferences.getFloat(key, -1.0F));
        } else {
            // Any other class is read back as Base64 text and deserialized; the stream errors
            // below are logged and leave value null.
            String encoded = perferences.getString(key, null);
            byte[] bs = Base64.decode(encoded, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bs);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                value = ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Values read from the file are not cached, so every cache miss goes back to
        // SharedPreferences.
        return (T) value;
    }

    public void remove(String key) {
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.commit();
        // The file is committed before the cache entry is dropped.
        removeCached(key);
    }

    public void clear() {
        android.content.SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.commit();
        clearCached();
    }

    /**
     * The holder class is loaded on first call, which creates the single instance lazily and
     * thread-safely.
     */
    public static MultiSpStore2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MultiSpStore2 INSTANCE = new MultiSpStore2();
    }
}
