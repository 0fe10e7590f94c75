/*
 * Caches downloaded resources as files in one directory, keyed by resource id, in an LruCache
 * whose budget is counted in file bytes. map and cache insert a zero-size placeholder and start a
 * download into a file named after the id. A FileObserver on the directory makes the entry ready
 * once that file is written, and drops entries whose files disappear. Removing or evicting a ready
 * entry deletes its file.
 */
package com.ixraren.base.util.cache;

import android.content.Context;
import android.os.FileObserver;
import android.util.LruCache;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.algorithm.MD5;
import com.ixraren.base.util.network.UrlCallBack;
import com.ixraren.base.util.network.UrlFetcher;
import com.ixraren.base.util.system.Files;

import java.io.File;

public class LocalCache extends LruCache<String, LocalCache.Resource> implements Cache, Dumpable {
    private static String TAG = "LocalCache";
    protected File mCacheDir;
    private LocalCacheListener mListener;

    public LocalCache(Context context, PropertySet config) {
        // The configured value becomes the LruCache maximum, in the units that sizeOf returns,
        // which are bytes.
        super(config.getProp(CacheConfig.PROP_CACHE_SIZE));

        mCacheDir = Files.expandPath(context, config.getProp(CacheConfig.PROP_CACHE_DIR));
        Log.d(TAG, "<init>: mCacheDir = " + mCacheDir + ", cacheSize = " + super.maxSize());
        mCacheDir.mkdirs();
        mListener = new LocalCacheListener(mCacheDir);
        mListener.startWatching();
        initCacheFiles();
    }
    /**
     * Rebuilds entries from files already in the directory, using each name as the id, the file
     * length as the size and no stored checksum. Files named with the "xxx" prefix and the "yyy"
     * suffix are deleted. Because put enforces the limit, files beyond the budget are evicted and
     * deleted at once.
     */
    private void initCacheFiles() {
        File[] cacheFiles = mCacheDir.listFiles();
        if (cacheFiles != null && cacheFiles.length > 0) {
            for (File file : cacheFiles) {
                String rid = file.getName();
                if (!isTempFile(rid)) {
                    if (get(rid) == null) {
                        Log.d(TAG, "initCacheFiles: rid = " + rid + ", file = " + file.getPath());
                        Resource resc = new Resource();
                        resc.mFile = file;
                        resc.mSize = file.length();
                        put(rid, resc);
                    }
                } else {
                    file.delete();
                }
            }
        }
    }

    private boolean isTempFile(String rid) {
        return rid.startsWith("xxx") && rid.endsWith("yyy");
    }

    @Override
    public synchronized String map(final String rid, String chksum, String onlineUrl) {
        String url = onlineUrl;
        Resource resc = get(rid);

        if (resc == null) {
            cacheSrc(rid, chksum, onlineUrl);
        } else if (resc.mSize != 0) { // 缓存中资源是就绪
            if (check(resc, chksum)) { // 资源合法
                url = "file://" + resc.mFile.getAbsolutePath();
            } else {
                // remove runs entryRemoved, which deletes the stale file before the new download
                // reuses its name.
                remove(rid);
                cacheSrc(rid, chksum, onlineUrl);
            }
        }

        return url;
    }

    @Override
    public synchronized void cache(String rid, String chksum, String onlineUrl) {
        if (get(rid) == null) {
            cacheSrc(rid, chksum, onlineUrl);
        }
    }

    /**
     * The placeholder has size 0, so it uses no budget, and later calls see the entry and start no
     * second download. onSuccess is empty because the observer's CLOSE_WRITE handling makes the
     * entry ready.
     */
    private void cacheSrc(final String rid, String chksum, final String onlineUrl) {
        if (onlineUrl == null) {
            return;
        }

        Resource resc = new Resource();
        resc.mFile = new File(mCacheDir, rid);
        resc.mChksum = chksum;
        put(rid, resc);

        try {
            new UrlFetcher().downloadFile(onlineUrl, resc.mFile,
                    new UrlCallBack<File>() {
                        public void onSuccess(File result) {
                        }

                        public void onFailure(Exception e) {
                            Log.w(TAG, "文件下载失败：---" + e.toString());
                            // Removing a placeholder deletes no file, because entryRemoved skips
                            // entries of size 0.
                            LocalCache.this.remove(rid);
                        }
                    });
        } catch (Exception e) {
            Log.w(TAG, "cacheSrc: download not started for " + rid, e);
            remove(rid);
        }
    }

    // 校验资源
    protected boolean check(Resource resc, String chksum) {
        // A null expected checksum passes. A case-insensitive match with the stored checksum
        // passes without reading the file; otherwise the file's MD5 is computed and stored in
        // resc, so later calls skip hashing.
        boolean result = true;
        if (chksum != null && !chksum.equalsIgnoreCase(resc.mChksum)) {
            resc.mChksum = MD5.MD5File_32(resc.mFile);
            if (!chksum.equalsIgnoreCase(resc.mChksum)) {
                Log.d(TAG, "check: failed old chksum " + resc.mChksum + ", new chksum " + chksum);
                result = false;
            }
        }

        return result;
    }

    @Override
    public synchronized void delete(String rid) {
        try {
            super.remove(rid);
        } catch (Exception e) {
            Log.d(TAG, "delete", e);
        }
    }

    @Override
    public long getCacheSize() {
        return super.size();
    }

    @Override
    protected int sizeOf(String key, Resource value) {
        // Placeholders count as 0 toward the budget, and the long length is narrowed to int.
        return (int) value.mSize;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Resource oldValue, Resource newValue) {
        // newValue is null on removal and eviction but not when put replaces an entry, so the
        // observer's replacement keeps the file.
        if (newValue == null && oldValue.mSize != 0) {
            Log.d(TAG, "entryRemoved " + oldValue.mFile);
            oldValue.mFile.delete();
        }
    }

    public class LocalCacheListener extends FileObserver {
        public LocalCacheListener(File path) {
            super(path.getAbsolutePath(), FileObserver.CLOSE_WRITE | FileObserver.MOVED_FROM
                    | FileObserver.MOVED_TO | FileObserver.DELETE);
        }

        @Override
        public void onEvent(int event, String path) {
            // The mask drops flag bits outside the event types. path is relative to the watched
            // directory, so its name is the resource id.
            final int e = event & FileObserver.ALL_EVENTS;
            final File file = new File(path);
            final String rid = file.getName();

            switch (e) {
                case FileObserver.CLOSE_WRITE:
                case FileObserver.MOVED_TO:
                    synchronized (LocalCache.this) {
                        Resource resc = get(rid);
                        if (resc != null) {
                            Log.d(TAG, "FileObserver: create path = " + path);
                            Resource newResc = new Resource();
                            newResc.mFile = resc.mFile;

                            // newResc has no stored checksum, so a non-null expected checksum
                            // forces the file to be hashed.
                            if (check(newResc, resc.mChksum)) {
                                newResc.mSize = resc.mFile.length();
                                put(rid, newResc);
                            } else {
                                remove(rid);
                            }
                        }
                    }
                    break;

                case FileObserver.DELETE:
                case FileObserver.MOVED_FROM:
                    synchronized (LocalCache.this) {
                        // A delete made by entryRemoved also arrives here, but the entry is
                        // already gone, so nothing is removed twice.
                        if (get(rid) != null) {
                            Log.d(TAG, "FileObserver: delete path = " + path);
                            remove(rid);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public static class Factory extends CacheFactory {
        @Override
        public Cache create(Context context) {
            return new LocalCache(context, mConfig);
        }

        @Override
        public String getDisplayName() {
            return "本地缓存";
        }
    }

    /**
     * An mSize of 0 means the download is pending; a non-zero size means the file is ready and
     * counts against the budget.
     */
    public static class Resource {
        public File mFile;
        public String mChksum;
        public long mSize;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("LruCache", snapshot());
    }
}
