/*
 * A no-op Cache that stores nothing, maps every resource to its online URL and reports a size of
 * zero.
 */
package com.ixraren.base.util.cache;

import android.content.Context;

import com.ixraren.base.debug.Log;

public class EmptyCache implements Cache {
    private static String TAG = "EmptyCache";

    @Override
    public String map(String rid, String chksum, String onlineUrl) {
        return onlineUrl;
    }

    @Override
    public void cache(String rid, String chksum, String onlineUrl) {
    }

    @Override
    public void delete(String rid) {
    }

    @Override
    public long getCacheSize() {
        return 0;
    }

    /**
     * create logs and then delegates to the CacheFactory base implementation rather than
     * constructing an EmptyCache itself.
     */
    public static class Factory extends CacheFactory {
        @Override
        public Cache create(Context context) {
            Log.d(TAG, "EmptyCache :: Factory");
            return super.create(context);
        }

        @Override
        public String getDisplayName() {
            return "空缓存";
        }
    }
}
