/*
 * Abstract base for per-domain thumbnail producers, keeping an in-memory status cache and a
 * reverse link table and offering the write helpers that subclasses use. The constructor registers
 * with the store and starts a background thread that rebuilds both tables from files already in
 * the store, treating a file whose canonical path differs from its absolute path as a link to
 * another thumbnail. The save, copy and empty-file helpers update the cache under the id parsed
 * from the destination file name, and onDeleteThumbnail undoes links and resets dependents. Both
 * maps are read and written only while holding the mThumbnailStats monitor.
 */
package com.fenmevik.data;

import static com.fenmevik.data.ThumbnailStore.getDomainFromFile;
import static com.fenmevik.data.ThumbnailStore.getIdFromFile;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenmevik.data.ThumbnailStore.ThumbnailStoreIterator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class ThumbnailExtractor {

    private static final boolean DEBUG = false;
    private static final String TAG = ThumbnailExtractor.class.getSimpleName();

    public static final int THUMBNAIL_SIZE = 350;
    public static final int THUMBNAIL_SIZE_SMALL = 70;

    /**
     * 65,536 pixels; a 200x200 bitmap with alpha (40,000) is saved as PNG, a 256x256 one is not
     * because the comparison is strict.
     */
    public static final int MAX_PNG_PIXELS = 256 * 256;

    public static final int PNG_THUMBNAIL_QUALITY = 100;

    public static final int JPEG_THUMBNAIL_QUALITY = 50;

    /**
     * Keyed by item id; a missing id reports NOT_LOADED, and path holds the canonical target only
     * when the store file resolves elsewhere.
     */
    private final Map<Long, ThumbnailStat> mThumbnailStats = new LinkedHashMap<Long, ThumbnailStat>();

    /**
     * Key is the id of a linked-to thumbnail in this domain; value is the set of ids whose files
     * resolve to it, so their status can be reset when it goes away.
     */
    private final Map<Long, Set<Long>> mLinks = new LinkedHashMap<Long, Set<Long>>();

    private final String mDomain;

    protected final ThumbnailStore mStore;

    /**
     * The scan holds the mThumbnailStats lock throughout, so status queries made before the thread
     * takes the lock see an empty cache, and later ones block until the scan finishes.
     */
    public ThumbnailExtractor(String domain, ThumbnailStore store) {
        mDomain = domain;
        mStore = store;
        mStore.registerExtractor(this);
        // Rebuild the status cache and link table from the files already in the store
        new Thread() {
            @Override
            public void run() {
                synchronized (mThumbnailStats) {
                    ThumbnailStoreIterator iterator = mStore.getIterator(mDomain);
                    while (iterator.hasNext()) {
                        Long id = iterator.next();
                        // A null id ends the scan, leaving any later files uncached.
                        if (id == null) break;
                        File file = mStore.getFile(mDomain, id);
                        ThumbnailStat stat = new ThumbnailStat();
                        String canonicalPath = getLinkPath(file);
                        if (canonicalPath != null) {
                            File linkedFile = new File(canonicalPath);
                            // A link whose target no longer exists is recorded as NOT_LOADED with
                            // no path.
                            if (!linkedFile.exists()) {
                                stat.status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED;
                            } else {
                                stat.path = canonicalPath;
                                String originalDomain = getDomainFromFile(canonicalPath);
                                long originalId = getIdFromFile(canonicalPath);
                                // Same-domain links go into mLinks keyed by the target id;
                                // cross-domain links are kept by the store.
                                if (mDomain.equals(originalDomain)) {
                                    addLink(id, getIdFromFile(canonicalPath));
                                } else {
                                    mStore.addExternalLink(mDomain, id, originalDomain, originalId);
                                }
                                // A zero-length link target counts as NOT_LOADED, whereas a
                                // zero-length plain file below counts as EMPTY.
                                if (linkedFile.length() > 0)
                                    stat.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                                else
                                    stat.status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED;
                            }
                        } else {
                            if (file.length() > 0)
                                stat.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                            else
                                stat.status = ThumbnailEngineContract.ThumbnailStatus.EMPTY;
                        }
                        mThumbnailStats.put(id, stat);
                    }
                }
            }

        }.start();
    }

    /**
     * Creates the set on the first link to a target; re-putting an existing set changes nothing.
     */
    private void addLink(long originalThumbnailId, long linkedThumbnailId) {
        Set<Long> linkedThumbnails = mLinks.get(linkedThumbnailId);
        if (linkedThumbnails == null) {
            linkedThumbnails = new HashSet<Long>();
        }
        linkedThumbnails.add(originalThumbnailId);

        mLinks.put(linkedThumbnailId, linkedThumbnails);
    }

    /**
     * On success, a positive id parsed from the destination name is marked LOADED with its path
     * cleared, since the file now holds its own bytes; any exception is logged and returns false
     * without touching the cache.
     */
    private boolean copyThumbnail(File dest, File src) {
        FileChannel input = null;
        FileChannel output = null;
        try {
            input = new FileInputStream(src).getChannel();
            output = new FileOutputStream(dest).getChannel();
            output.transferFrom(input, 0, input.size());
            long id = ThumbnailStore.getIdFromFile(dest.getName());
            if (id > 0) {
                synchronized (mThumbnailStats) {
                    ThumbnailStat stat = mThumbnailStats.get(id);
                    if (stat == null)
                        stat = new ThumbnailStat();
                    stat.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                    stat.path = null;
                    mThumbnailStats.put(id, stat);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Unable to copy to " + dest.getPath(), e);
            return false;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                Log.e(TAG, "Error while closing file channels", e);
            }
        }
    }

    /**
     * Returns null both when the paths match and when resolving fails, because the comparison with
     * a null canonical path fails and that null is then returned.
     */
    private String getLinkPath(File source) {
        String canonicalPath;
        try {
            canonicalPath = source.getCanonicalPath();
        } catch (IOException e) {
            Log.w(TAG, "Unable to extract canonical path from file " + source.getPath(), e);
            canonicalPath = null;
        }
        if (!source.getAbsolutePath().equals(canonicalPath))
            return canonicalPath;
        else
            return null;
    }

    /**
     * Clear all thumbnails for this extractor domain
     */
    public void clearThumbnails() {
        // Deletes every store file of the domain and empties both maps while holding the lock;
        // null ids are skipped here instead of ending the loop.
        synchronized (mThumbnailStats) {
            ThumbnailStoreIterator iterator = mStore.getIterator(mDomain);
            while (iterator.hasNext()) {
                Long id = iterator.next();
                if (id == null) continue;
                mStore.getFile(mDomain, id).delete();
            }
            mThumbnailStats.clear();
            mLinks.clear();
        }
    }

    /**
     * ThumbnailEngine.expireThumbnails gives a cutoff only to extractors that return true here.
     */
    public boolean canExpireThumbnails() {
        return true;
    }

    /**
     * Remove the specified thumbnail
     *
     * @param id item id
     * @return whether the thumbnail was deleted.
     */
    public boolean deleteThumbnail(long id) {
        // Removes only the file; the status cache is left unchanged.
        File file = mStore.getFile(mDomain, id);
        return file != null && file.exists() && file.delete();
    }

    /**
     * Delete unattached thumbnails for the domain
     */
    protected void deleteUnattachedThumbnails(ContentResolver resolver, String column, Uri vUri) {
        // Stops at the first null id; an id is removed through the iterator when querying vUri
        // plus that id returns a null or empty cursor.
        System.currentTimeMillis();
        ThumbnailStoreIterator iterator = mStore.getIterator(mDomain);
        String[] projection = new String[] {
                column
        };
        while (iterator.hasNext()) {
            Long id = iterator.next();
            if (id == null) break;
            Uri uri = Uri.withAppendedPath(vUri, id.toString());
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                iterator.remove();
            }
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Perform a check that the thumbnail exists. Acts as a 'fileExists' method
     * in case the filesystem returns an empty file instead of an error.
     *
     * @param file to check
     * @return true is the file is valid.
     */
    protected boolean fileIsValid(File file) {
        // A zero-length file is valid unless it resolves elsewhere, in which case validity depends
        // on whether the target exists.
        if (file != null && file.exists()) {
            if (file.length() == 0) {
                String canonicalPath;
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    canonicalPath = null;
                    Log.w(TAG, "Unable to extract canonical path from file " + file.getPath(), e);
                }
                if (!file.getAbsolutePath().equals(canonicalPath)) {
                    return new File(canonicalPath).exists();
                }
            }
            return true;
        }
        return false;
    }

    public String getDomain() {
        return mDomain;
    }

    /**
     * Get the original path to thumbnail
     *
     * @param id
     * @return original path
     */
    public String getOriginalThumbnailPath(long id) {
        String path = null;
        synchronized (mThumbnailStats) {
            ThumbnailStat stat = mThumbnailStats.get(id);
            // An uncached id gets the store file path, while a cached plain file has a null path,
            // so the two cases give different answers.
            if (stat == null)
                path = mStore.getFile(getDomain(), id).getPath();
            else
                path = stat.path;
        }
        return path;
    }

    /**
     * Get the cached path to the thumbnail
     *
     * @param id
     * @return path to thumbnail
     */
    public abstract File getThumbnail(long id);

    /**
     * Get thumbnail status for the request
     *
     * @param id
     * @return status
     */
    public int getThumbnailStatus(long id) {
        // The initial EMPTY is always overwritten; an uncached id reports NOT_LOADED.
        int status = ThumbnailEngineContract.ThumbnailStatus.EMPTY;
        synchronized (mThumbnailStats) {
            ThumbnailStat stat = mThumbnailStats.get(id);
            if (stat != null)
                status = stat.status;
            else
                status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED;
        }
        return status;
    }

    /**
     * Copies the original thumbnail to dest
     *
     * @param dest
     * @param original
     * @param copy
     * @return true if the thumbnail was copied
     */
    public boolean linkThumbnail(File dest, String original, boolean copy) {
        // A null destination or an empty source path returns false without touching the file
        // system.
        if (((dest == null) || TextUtils.isEmpty(original)))
            return false;
        return copyThumbnail(dest, new File(original));
    }

    public abstract void pruneThumbnails();

    public void onDeleteThumbnail(long id) {
        // First detaches this id from the thumbnail it linked to, then resets every id that linked
        // to this one to NOT_LOADED with no path.
        synchronized (mThumbnailStats) {
            ThumbnailStat stat = mThumbnailStats.remove(id);
            if (stat != null) {
                long otherId = ThumbnailStore.getIdFromFile(stat.path);
                String originalDomain = ThumbnailStore.getDomainFromFile(stat.path);
                Set<Long> linkedIds = mLinks.get(otherId);
                if (linkedIds != null) {
                    linkedIds.remove(id);
                    if (linkedIds.isEmpty()) {
                        mLinks.remove(otherId);
                    }
                }
                // Links across domains are tracked by the store, so they are released there.
                if (!mDomain.equals(originalDomain)) {
                    mStore.removeFromExternalLinks(mDomain, id, originalDomain, otherId);
                }
            }
            // Dependents keep their cache entries but must be fetched again.
            Set<Long> linkedIds = mLinks.remove(id);
            if (linkedIds != null) {
                for (long linkedId : linkedIds) {
                    stat = mThumbnailStats.get(linkedId);
                    if (stat != null) {
                        stat.status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED;
                        stat.path = null;
                        mThumbnailStats.put(linkedId, stat);
                    }
                }
            }
        }
    }

    /**
     * Creates a zero-length file if none exists and marks a positive id EMPTY, leaving any stored
     * path unchanged; any exception returns false.
     */
    public boolean saveEmptyThumbnail(File destFile) {
        try {
            boolean result = destFile.exists() || destFile.createNewFile();
            if (result) {
                long id = ThumbnailStore.getIdFromFile(destFile.getName());
                if (id > 0) {
                    synchronized (mThumbnailStats) {
                        ThumbnailStat stat = mThumbnailStats.get(id);
                        if (stat == null)
                            stat = new ThumbnailStat();
                        stat.status = ThumbnailEngineContract.ThumbnailStatus.EMPTY;
                        mThumbnailStats.put(id, stat);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "Unable to write " + destFile.getPath() + " : " + e.getMessage());
            return false;
        }
    }

    public boolean saveThumbnail(File destFile, Bitmap bitmap) {
        return saveThumbnail(destFile, bitmap, 0);
    }

    public boolean saveThumbnail(File destFile, Bitmap bitmap, int optimizeFlags) {
        // A null bitmap is saved as an empty thumbnail. Otherwise operator precedence makes the
        // test (small and alpha) or flag equal to 1; e.g. 300x300 with alpha is 90,000 pixels and
        // is saved as JPEG at quality 50.
        if (bitmap == null)
            return saveEmptyThumbnail(destFile);
        // Small bitmaps with alpha, or a flag value of 1, are stored as PNG; all else as JPEG
        boolean usePngThumbnail =
                ((bitmap.getHeight() * bitmap.getWidth()) < MAX_PNG_PIXELS)
                        && bitmap.hasAlpha()
                        || (optimizeFlags == 1);
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            if (usePngThumbnail)
                result = bitmap.compress(CompressFormat.PNG, PNG_THUMBNAIL_QUALITY, fos);
            else
                result = bitmap.compress(CompressFormat.JPEG, JPEG_THUMBNAIL_QUALITY, fos);
            // Closed here so a close error is reported as a failed write; the second close in
            // finally then does nothing.
            fos.close();
        } catch (Exception e) {
            Log.e(TAG, "Unable to write " + destFile.getPath() + " : " + e.getMessage());
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Log.e(TAG, "Error while closing output stream", e);
            }
        }
        // LOADED is recorded only when compression succeeded; unlike copyThumbnail, the stored
        // path is not cleared.
        if (result) {
            long id = ThumbnailStore.getIdFromFile(destFile.getName());
            if (id > 0) {
                synchronized (mThumbnailStats) {
                    ThumbnailStat stat = mThumbnailStats.get(id);
                    if (stat == null)
                        stat = new ThumbnailStat();
                    stat.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                    mThumbnailStats.put(id, stat);
                }
            }
        }
        return result;
    }

    /**
     * Receives the cutoff computed for this extractor by ThumbnailEngine.expireThumbnails.
     */
    public abstract void expireThumbnails(long validityTime);

    /**
     * status holds a ThumbnailStatus value; path is set only for files that resolve to another
     * thumbnail.
     */
    private static final class ThumbnailStat {
        int status;
        String path;
    }

}
