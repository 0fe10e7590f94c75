/*
 * Contract for a cache that maps resource ids to local or online URLs.
 */
package com.ixraren.base.util.cache;

public interface Cache {
    public String map(String rid, String chksum, String onlineUrl);

    public void cache(String rid, String chksum, String onlineUrl);

    public void delete(String rid);

    public long getCacheSize();
}
