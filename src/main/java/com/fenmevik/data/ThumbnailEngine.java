/*
 * Serves cached thumbnail files and status rows through content URIs whose authority starts with
 * the contract authority. The last dot-separated segment of the authority picks an extractor from
 * the store, and the last path segment is parsed as the item id. A separate static list of
 * registered extractors feeds the static prune, clear and expire methods. onCreate must run before
 * any request, because it sets mStore. openFile serializes extraction for ids that isVideo
 * matches, and skips them entirely while the skip flag is set.
 */
package com.fenmevik.data;

import static com.fenmevik.data.ThumbnailEngineContract.AUTHORITY;
import static com.fenmevik.data.ThumbnailEngineContract.COLUMN_THUMBNAIL_PATH;
import static com.fenmevik.data.ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS;
import static com.fenmevik.data.ThumbnailEngineContract.CONTENT_TYPE;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MatrixCursor.RowBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenmevik.data.MediaDataContract.MediaItems;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ThumbnailEngine extends ContentProvider {

    private static final boolean DEBUG = false;
    private static final String TAG = ThumbnailEngine.class.getSimpleName();
    /**
     * Shared by all instances; isVideo returns false while this is null, so openFile never takes
     * the locked branch until setServiceContext has been called.
     */
    private static Context mServiceContext = null;
    /**
     * Read by openFile both before and after taking mVideoExtractorLock, so a change made while a
     * caller waits on the lock still takes effect.
     */
    private static boolean mSkipVideoThumbnail = false;
    /**
     * Process-wide registry used only by the static maintenance methods, holding at most one
     * extractor per domain because registerExtractor ignores repeats; request methods resolve
     * extractors through mStore instead.
     */
    private static ArrayList<ThumbnailExtractor> sExtractors = new ArrayList<ThumbnailExtractor>();

    /**
     * Per-instance lock: on this provider only one getThumbnail call for ids that isVideo matches
     * runs at a time, while other ids are not serialized.
     */
    private Object mVideoExtractorLock = new Object();

    private ThumbnailStore mStore;

    public ThumbnailEngine() {
    }

    /**
     * Calls pruneThumbnails, not clearThumbnails, on each registered extractor whose domain equals
     * the argument; context is not read.
     */
    public static void clearThumbnails(Context context, String domain) {
        for (ThumbnailExtractor extractor : sExtractors) {
            if (extractor.getDomain().equals(domain)) {
                extractor.pruneThumbnails();
            }
        }
    }

    /**
     * Spreads [startTime, endTime] evenly over the extractors that can expire, in registration
     * order, each getting a later cutoff; e.g. 0 to 1000 with 3 extractors gives interval 333 and
     * cutoffs 333, 666, 999, so integer division can leave the last cutoff short of endTime.
     */
    public static void expireThumbnails(Context context, long startTime, long endTime) {
        // A reversed range does nothing; an equal range gives interval 0, so every extractor gets
        // startTime.
        if (startTime > endTime) return;
        ArrayList<ThumbnailExtractor> extractors = new ArrayList<ThumbnailExtractor>();
        for (ThumbnailExtractor extractor : sExtractors) {
            if (extractor.canExpireThumbnails()) extractors.add(extractor);
        }
        int size = extractors.size();
        if (size > 0) {
            long expirationTime = startTime;
            long interval = (endTime - startTime) / size;
            for (ThumbnailExtractor extractor : extractors) {
                expirationTime += interval;
                extractor.expireThumbnails(expirationTime);
            }
        }
    }

    /**
     * Returns null when the store has no extractor for the derived domain, which delete and
     * openFile turn into exceptions and query into a null cursor.
     */
    private ThumbnailExtractor getExtractor(Uri uri) {
        // For example "com.fenmevik.data.thumbnailengine.media" yields "media".
        String[] components = uri.getAuthority().split("[.]");
        return components.length > 0 ? mStore.getExtractor(components[components.length - 1])
                : null;
    }

    public static boolean isSkipVideoThumbnail() {
        return mSkipVideoThumbnail;
    }

    /**
     * True only if the media items provider returns at least one row with this id and media_type
     * 3; a null context or a null cursor yields false.
     */
    private boolean isVideo(long thumbnailId) {
        if (mServiceContext == null) return false;
        ContentResolver resolver = mServiceContext.getContentResolver();
        Cursor cursor = resolver.query(MediaItems.CONTENT_URI,
                new String[] { "_id" },
                "_id = ? AND media_type = ? ",
                new String[] { String.valueOf(thumbnailId), String.valueOf(3) },
                null);
        boolean ret = (cursor != null) && cursor.moveToFirst();
        if (cursor != null) cursor.close();
        return ret;
    }

    public static void pruneThumbnails(Context context) {
        for (ThumbnailExtractor extractor : sExtractors) {
            extractor.pruneThumbnails();
        }
    }

    public static void pruneThumbnails(Context context, String domain) {
        for (ThumbnailExtractor extractor : sExtractors) {
            if (extractor.getDomain().equals(domain)) {
                extractor.pruneThumbnails();
            }
        }
    }

    /**
     * The first extractor registered for a domain wins; a later one with the same domain is
     * silently dropped.
     */
    public static void registerExtractor(Context context, ThumbnailExtractor extractor) {
        for (ThumbnailExtractor e : sExtractors) {
            if (e.getDomain().equals(extractor.getDomain())) return;
        }
        sExtractors.add(extractor);
    }

    public static void setServiceContext(Context context) {
        mServiceContext = context;
    }

    public static void setSkipVideoThumbnail(boolean skip) {
        mSkipVideoThumbnail = skip;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String authority = uri.getAuthority();
        // The selection arguments are ignored; a non-numeric last path segment throws
        // NumberFormatException, and the result is 1 only when a file was actually deleted.
        if (!authority.startsWith(AUTHORITY)) throw new IllegalArgumentException("Unsupported URI "
                + uri);
        ThumbnailExtractor extractor = getExtractor(uri);
        if (extractor == null) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return extractor.deleteThumbnail(Long.parseLong(uri.getLastPathSegment())) ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for every URI.
        return CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalArgumentException("Unsupported insert on URI" + uri);
    }

    @Override
    public boolean onCreate() {
        // Every request method dereferences mStore, so requests depend on this having run.
        mStore = ThumbnailStore.getDefaultStore(getContext().getApplicationContext());
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // mode is ignored, and files are always opened read-only; a foreign authority or a null
        // thumbnail falls through to the FileNotFoundException at the end.
        if (uri.getAuthority().startsWith(AUTHORITY)) {
            ThumbnailExtractor extractor = getExtractor(uri);
            if (extractor == null) {
                throw new FileNotFoundException("Unsupported URI " + uri);
            }
            long id = Long.parseLong(uri.getLastPathSegment());
            if (isVideo(id)) {
                // Checked before locking so callers do not wait on a running extraction just to be
                // refused.
                if (mSkipVideoThumbnail) throw new FileNotFoundException("Thumbnail not found ");
                synchronized (mVideoExtractorLock) {
                    // Checked again inside the lock because the flag may have been set while this
                    // thread was waiting.
                    if (mSkipVideoThumbnail) throw new FileNotFoundException(
                            "Thumbnail not found ");
                    File thumbnail = extractor.getThumbnail(id);
                    if (thumbnail != null)
                        return ParcelFileDescriptor.open(thumbnail,
                                ParcelFileDescriptor.MODE_READ_ONLY);
                }
            } else {
                File thumbnail = extractor.getThumbnail(id);
                if (thumbnail != null) return ParcelFileDescriptor.open(thumbnail,
                        ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException("Thumbnail not found");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String authority = uri.getAuthority();
        if (!authority.startsWith(AUTHORITY)) throw new IllegalArgumentException("Unsupported URI "
                + uri);
        ThumbnailExtractor extractor = getExtractor(uri);
        if (extractor == null) {
            // Unlike delete, an unknown domain yields a null cursor instead of an exception.
            return null;
        }
        if (projection == null) {
            projection = new String[] {
                    ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS,
                    ThumbnailEngineContract.COLUMN_THUMBNAIL_PATH
            };
        }
        // Always exactly one row; selection and sortOrder are ignored, and columns other than
        // status and path are filled with null.
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = Long.parseLong(uri.getLastPathSegment());
        RowBuilder newRow = cursor.newRow();
        for (String column : projection) {
            if (COLUMN_THUMBNAIL_STATUS.equals(column))
                newRow.add(extractor.getThumbnailStatus(id));
            else if (COLUMN_THUMBNAIL_PATH.equals(column))
                newRow.add(extractor.getOriginalThumbnailPath(id));
            else
                newRow.add(null);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalArgumentException("Unsupported update on URI" + uri);
    }

}
