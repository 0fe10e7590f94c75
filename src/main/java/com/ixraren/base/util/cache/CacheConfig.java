/*
 * Holds the default cache directory and the byte-size limit used by cache factories.
 */
package com.ixraren.base.util.cache;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;

public class CacheConfig extends PropertySet {
    public static final PropConfigurableKey<String> PROP_CACHE_DIR =
            new PropConfigurableKey<String>("缓存目录");
    /**
     * Offers 1, 3 and 10 MiB; the default of 3 * 1024 * 1024 is 3145728 bytes.
     */
    public static final PropConfigurableKey<Integer> PROP_CACHE_SIZE =
            new PropConfigurableKey<Integer>("缓存最大值",
                    new Integer[]{1024 * 1024, 3 * 1024 * 1024, 10 * 1024 * 1024});

    public CacheConfig() {
        setProp(PROP_CACHE_DIR, "$extcache");
        setProp(PROP_CACHE_SIZE, 3 * 1024 * 1024);
    }
}
