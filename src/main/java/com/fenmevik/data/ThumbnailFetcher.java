package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenmevik.tv.ResourceManager;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ThumbnailFetcher allows us to get a decoded thumbnail of an image file from a local source or
 * resource
 */
public class ThumbnailFetcher {

    private static final String TAG = ThumbnailFetcher.class.getSimpleName();
    private static final boolean DEBUG = true;
    private static final String HTTP_SCHEME = "http";
    private static final String HTTPS_SCHEME = "https";
    public static final int THUMBNAIL_FETCHER_SUCCESS = 0;
    public static final int THUMBNAIL_FETCHER_FAILED = 1;
    public static final int THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS = 2;
    public static final int THUMBNAIL_FETCHER_IO_ERROR = 3;
    private final BlockingLifoQueue<Runnable> mDecodingQueue = new BlockingLifoQueue<Runnable>();
    private ThreadPoolExecutor mThumbnailDecodingThreadPool;
    private static final int SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER = getMaxThreadsNumber();
    private static final long MAX_DECODING_TIME = 20000; // 20 seconds
    public static enum SourceContentType {IMAGE, VIDEO, AUDIO};
    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that first calls
     * getThumbnailFetcher(). That thread must have a Looper, and all listener callbacks are
     * delivered on it.
     */
    private final Handler mThumbnailsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages built by ThumbnailFetcherContent.run() are handled; anything else
                // is ignored.
                if (msg == null || !(msg.obj instanceof ThumbnailFetcherContent)) return;
                if (DEBUG) Log.i(TAG, "mThumbnailsHandler: message");
                try {
                    ThumbnailFetcherContent content = (ThumbnailFetcherContent)msg.obj;
                    // Null when the weakly held listener was collected or reports itself invalid;
                    // in that case the result is dropped without a callback.
                    ThumbnailFetcherListener source =
                            content.getThumbnailFetcherListener();
                    Bitmap bitmap = content.getDecodedBitmap();
                    int errorCode = content.getErrorCode();
                    // Bitmap may be null in case of an error (resource not found on disk, etc.)
                    // Anyway we still need to call the listener in order to free any related
                    // resources whenever it's a possible case
                    if (bitmap == null && errorCode != THUMBNAIL_FETCHER_SUCCESS) {
                        if (source != null && source.isValid()) {
                            source.onThumbnailFetchingError(errorCode);
                        }
                    } else if (source != null && source.isValid()){
                        source.onThumbnailFetched(bitmap);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage(): " + e.getClass() + " thrown " + e.getMessage());
                    Log.e(TAG, e.toString());
                }
            }
        };

    /**
     * ThumbnailFetcherListener interface is implemented by objects
     * that provide a method to be callback by ThumbnailFetcher when the
     * fetching of a thumbnail has been done
     */
    public interface ThumbnailFetcherListener {
        /**
         * onThumbnailFetched() is called by ThumbnailFetcher when the fetching
         * of a thumbnail has been done
         * @param bmp is the decoded thumbnail
         */
        public void onThumbnailFetched(Bitmap bmp);

        /**
         * onThumbnailFetchingError() is called by ThumbnailFetcher when an
         * error occurs during the fetching of a thumbnail
         * @param errorCode is the error reason
         */
        public void onThumbnailFetchingError(int errorCode);

        /**
         * isValid() is called by the ThumbnailFetcher to ensure that
         * the ThumbnailFetcherListener is valid before calling any of
         * its functions
         * @return true if the object is
         * valid otherwise or false otherwise
         */
        public boolean isValid();
    }
    public enum Scale {
        FIT_CONTENT,
        CENTER_CROP;
    }

    /**
     * Bit flags; combine them with |, and each is tested with a mask against zero.
     */
    public static class ThumbnailFetchingFlags {
        public static final int DEFAULT = 0x0000;
        /* Allow rotation of image to match aspect ratio */
        public static final int ALLOW_ASPECT_RATIO_ROTATION = 0x0001;
        /* Force thumbnail into aspect ratio using crop */
        public static final int FORCE_THUMBNAIL_INTO_ASPECT_RATIO = 0x0002;
        /* Directly look-up cached thumbnail into CachedThumbnail loaders without decoding */
        public static final int DECODE_ONLY = 0x0004;
    }

    private static class SingletonHolder {
        private static ThumbnailFetcher instance = new ThumbnailFetcher();
    }

    private static Uri getBitmapIdentificationUri(Uri bitmapUri, int width, int height) {
        Uri result = Uri.withAppendedPath(bitmapUri, new StringBuilder().append("//").append(
                "width=").append(width).toString());
        result = Uri.withAppendedPath(result, new StringBuilder().append("//").append("height=")
                .append(height).toString());
        return result;
    }

    private static int getMaxThreadsNumber() {
        // Two threads per core. Example: 4 cores give 8 threads; a non-positive result falls back
        // to 1.
        final int theBest = Runtime.getRuntime().availableProcessors() << 1;
        return (theBest > 0 ? theBest : 1);
    }

    public static synchronized ThumbnailFetcher getThumbnailFetcher() {
        if (null == SingletonHolder.instance) {
            SingletonHolder.instance = new ThumbnailFetcher();
        }
        return SingletonHolder.instance;
    }

    public static String getThumbnailPath(Context ctx, Uri uri) {
        // Thumbnail-engine URIs resolve to their stored thumbnail_path. Any other URI, or an
        // engine URI with no row, is returned as its string form, and a null URI gives null.
        if (uri != null && "com.fenmevik.data.thumbnailengine".equals(uri.getAuthority())) {
            Cursor c = ctx.getContentResolver().query(uri, null, null, null, null);
            try {
                if (c != null && c.moveToFirst()) {
                    return c.getString(c.getColumnIndex("thumbnail_path"));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return (uri != null ? uri.toString() : null);
    }

    /**
     * keepPoolAlive() ping the pool to keep it alive, restart it if needed
     */
    private void keepPoolAlive() {
        // Ensure that the thread pool remains alive
        final long now = System.currentTimeMillis();
        final long delta = now - mDecodingQueue.getLastActiveTime();
        final int activeThreads = mThumbnailDecodingThreadPool.getActiveCount();
        // Restart only if no worker has entered take() for over MAX_DECODING_TIME while at least
        // one task is still running. Example: last take 25 s ago with 1 active thread gives a
        // restart; with 0 active threads the pool is just idle and is left alone. The timestamp is
        // reset first so that the next request does not trigger a second restart straight away.
        // The restart goes through shutdownNow(), which interrupts running decodes and drains the
        // queued requests without running them.
        if (delta > MAX_DECODING_TIME && activeThreads > 0) {
            Log.w(TAG, "Restart decoding thread pool to keep it alive");
            mDecodingQueue.setLastActiveTime(now);
            start();
        }
    }

    /**
     * getThumbnail() gets the decoded thumbnail of the input file uri.
     * When a new image has to be displayed on an ImageView,
     * getThumbnail may be used to fetch the associated decoded thumbnail.
     * The decoded thumbnail is the delivered in a callback that
     * must be defined by source.
     *
     * @param ctx is the application Context.
     * @param uri is the uri requested.
     * @param width is the required thumbnail's width in pixels.
     * @param height is the required thumbnail's height in pixels.
     * @param scale sets if thumbnail should be scaled to fit content dimensions or
     * cropped to match exactly the requested width and height.
     * @param source is the ThumbnailFetcherListener.
     */
    public void getThumbnail(Context ctx, Uri uri, int width, int height, Scale scale,
            ThumbnailFetcherListener source) {
        getThumbnail(ctx, uri, width, height, scale, source, SourceContentType.IMAGE, 0.0f,
                ThumbnailFetchingFlags.DEFAULT);
    }

    /**
     * getThumbnail() gets the decoded thumbnail of the input file uri.
     * When a new image has to be displayed on an ImageView,
     * getThumbnail may be used to fetch the associated decoded thumbnail.
     * The decoded thumbnail is the delivered in a callback that
     * must be defined by source.
     *
     * @param ctx is the application Context.
     * @param uri is the uri requested.
     * @param width is the required thumbnail's width in pixels.
     * @param height is the required thumbnail's height in pixels.
     * @param scale sets if thumbnail should be scaled to fit content dimensions or
     * cropped to match exactly the requested width and height.
     * @param source is the ThumbnailFetcherListener.
     * @param type is the source type of content (Image, Video, Audio, ...)
     */
    public void getThumbnail(Context ctx, Uri uri, int width, int height, Scale scale,
            ThumbnailFetcherListener source, SourceContentType type, float aspectRatio,
            int flags) {
        getThumbnail(ctx, uri, null, width, height, scale, source, type, aspectRatio, flags);
    }
    /**
     * getThumbnail() gets the decoded thumbnail of the input file uri.
     * When a new image has to be displayed on an ImageView,
     * getThumbnail may be used to fetch the associated decoded thumbnail.
     * The decoded thumbnail is the delivered in a callback that
     * must be defined by source.
     *
     * @param ctx is the application Context.
     * @param uri is the uri requested.
     * @param httpHeaders are the HTTP headers to send with the request.
     * @param width is the required thumbnail's width in pixels.
     * @param height is the required thumbnail's height in pixels.
     * @param scale sets if thumbnail should be scaled to fit content dimensions or
     * cropped to match exactly the requested width and height.
     * @param source is the ThumbnailFetcherListener.
     * @param type is the source type of content (Image, Video, Audio, ...)
     */
    public void getThumbnail(Context ctx, Uri uri, Map<String, String> httpHeaders,
            int width, int height, Scale scale, ThumbnailFetcherListener source,
            SourceContentType type, float aspectRatio, int flags) {
        // Validation failures and the already-failed status are reported synchronously on the
        // caller's thread; decode results arrive later through mThumbnailsHandler.
        try {
            if (uri == null) {
                throw new IllegalArgumentException("Uri must not be null");
            }
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Width and height must be > 0");
            }
            if (DEBUG) {
                Log.d(TAG, "Requested Bitmap Uri : " + uri);
            }
            // For thumbnail-engine URIs the status row is checked first, so a thumbnail that
            // already failed to generate is not queued again.
            if ("com.fenmevik.data.thumbnailengine".equals(uri.getAuthority())) {
                Cursor c = ctx.getContentResolver().query(uri, null, null, null, null);
                try {
                    if (c != null && c.moveToFirst()) {
                        // Status 1 marks a thumbnail that already failed to be generated
                        if (c.getInt(c.getColumnIndex("thumbnail_status")) == 1) {
                            source.onThumbnailFetchingError(THUMBNAIL_FETCHER_FAILED);
                            return;
                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
            // Checked before every submit, so a new request goes to a restarted pool rather than
            // one that appears stuck.
            keepPoolAlive();
            mThumbnailDecodingThreadPool.execute(new ThumbnailFetcherContent(
                    ctx, uri, httpHeaders, mThumbnailsHandler, width, height, scale, source,
                    type, aspectRatio, flags));
        } catch (IllegalArgumentException e) {
            if (source != null && source.isValid()) {
                source.onThumbnailFetchingError(THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (source != null && source.isValid()) {
                source.onThumbnailFetchingError(THUMBNAIL_FETCHER_FAILED);
            }
        }
        if (DEBUG) {
            Log.d(TAG, "Requested Bitmap of res id : " + uri);
        }
    }

    @Deprecated
    private int calculateCacheSize() {
        return 0;
    }

    public void start() {
        // Shuts any previous pool down first so repeated start() calls never leave two pools
        // taking from the shared queue.
        stop();
        // Core and max sizes are equal and the keep-alive is Long.MAX_VALUE, so threads never time
        // out. The pool grows to the core size first, and only after that do requests go through
        // the LIFO queue. The same mDecodingQueue is reused across restarts.
        mThumbnailDecodingThreadPool = new ThreadPoolExecutor(
                SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER,
                (SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER),
                Long.MAX_VALUE, TimeUnit.NANOSECONDS, mDecodingQueue);
    }

    public void stop() {
        if (mThumbnailDecodingThreadPool != null) {
            mThumbnailDecodingThreadPool.shutdownNow();
        }
    }

    private ThumbnailFetcher() {
        Log.i(TAG, "Creating ThreadPoolExecutor with threads max num = " +
                SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER);
        start();
    }

    /**
     * One decode request. It runs on a pool thread and posts itself back to the handler as the
     * message object, carrying the bitmap or error code.
     */
    public static class ThumbnailFetcherContent implements Runnable {
        private static final int VIDEO_DECODER_TIMEOUT = 15000; //15 seconds
        private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        static {
            sUriMatcher.addURI("com.fenmevik.data.mediabrowser",
                    "item/*/*/*",
                    0);
        }
        private final Integer mRequiredWidth;
        private final Integer mRequiredHeight;
        private final Context mContext;
        private Uri mUri;
        private Map<String, String> mHttpHeaders;
        private final ThumbnailBuilder mThumbnailBuilder;
        private final Scale mScaleType;
        private final Handler mResultHdlr;
        private Bitmap mDecodeBitmap = null;
        private int mErrorCode = THUMBNAIL_FETCHER_SUCCESS;
        private SourceContentType mContentType = SourceContentType.IMAGE;
        /**
         * Held weakly so that a queued or running request does not keep the listener, often a
         * view-bound object, from being collected.
         */
        private WeakReference<ThumbnailFetcherListener> mThumbnailFetcherListenerRef;
        private float mRequiredAspectRatio;
        private int mFlags;

        public ThumbnailFetcherContent(Context ctx, Uri uri, Map<String, String> httpHeaders,
                Handler h, int width, int height, Scale scaleType,
                ThumbnailFetcherListener source, SourceContentType type, float aspectRatio,
                int flags) {
            mContext = ctx;
            mUri = uri;
            mHttpHeaders = httpHeaders;
            mResultHdlr = h;
            mRequiredHeight = height;
            mRequiredWidth = width;
            mScaleType = scaleType;
            mThumbnailBuilder = new ThumbnailBuilder(mContext);
            mContentType = type;
            mRequiredAspectRatio = aspectRatio;
            mFlags = flags;
            if (source != null) {
                mThumbnailFetcherListenerRef = new WeakReference<ThumbnailFetcherListener> (source);
            }
        }

        /* return true if ThumbnailFetcherListener is valid */
        private boolean isThumbnailFetcherListenerValid() {
            boolean valid = false;
            if (mThumbnailFetcherListenerRef != null) {
                ThumbnailFetcherListener source = mThumbnailFetcherListenerRef.get();
                if (source != null && source.isValid()) {
                    valid = true;
                }
            }
            return valid;
        }

        public Bitmap getDecodedBitmap(){
            return mDecodeBitmap;
        }

        public int getErrorCode(){
            return mErrorCode;
        }

        public ThumbnailFetcherListener getThumbnailFetcherListener() {
            return (isThumbnailFetcherListenerValid() ? mThumbnailFetcherListenerRef.get() : null);
        }

        public Uri getUri() {
            return mUri;
        }

        @Override
        public void run() {
            // The message is prepared up front so that every exit path below sends exactly one
            // result back. If the listener is already invalid here, nothing is decoded and a
            // FAILED result is still sent.
            Message msg = Message.obtain();
            msg.obj = this;
            msg.setTarget(mResultHdlr);
            msg.arg1 = mRequiredWidth;
            msg.arg2 = mRequiredHeight;
            Cursor c = null;
            ResourceManager.Resource video = null;
            try {
                if (mUri != null && isThumbnailFetcherListenerValid()) {
                    if (DEBUG) {
                        Log.d(TAG, "Fetch image with URI: " + mUri);
                    }
                    // Check that mUri is an MBE item URI (media browser engine)
                    if (sUriMatcher.match(mUri) != UriMatcher.NO_MATCH ) {
                        // Fetch the thumbnail URI of the TBE item
                        final List<String> path = mUri.getPathSegments();
                        c = mContext.getContentResolver().query(
                                    /* uri */ MediaDataContract.Media.CONTENT_URI_SIMPLE,
                                    /* projection */ new String[] {
                                            "_id" },
                                    /* selection */
                                    "source_type = ? AND source_orig_id = ? AND orig_id = ?",
                                    /* selection args */
                                    new String [] { path.get(1), path.get(2), path.get(3) }, null);
                        if (c != null && c.moveToFirst()) {
                            // The item already has a thumbnail-engine row, so the request is
                            // redirected to that content URI and handled by the content-scheme
                            // branch below.
                            mUri = Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI,
                                    c.getString(0));
                        } else {
                            // Fetch the thumbnail URL into MBE
                             if (c != null){
                                 c.close();
                                 c = null;
                             }
                             c = mContext.getContentResolver().query(mUri,
                                     new String[] { "type",
                                                    "url",
                                                    "preview_url",
                                                    "thumbnail_url",
                                                    "headers" },
                                     null, null, null);
                             if (c != null && c.moveToFirst()) {
                                 // The smaller requested side picks which URL to load: above 350
                                 // the full url, 71 to 350 preview_url, 70 or less thumbnail_url.
                                 // Example: 400x300 has a minimum of 300 and uses preview_url.
                                 final int oneThird = Math.min(mRequiredWidth, mRequiredHeight);
                                 final int mediaType = c.getInt(c.getColumnIndex("type"));
                                 final String headers = c.getString(c.getColumnIndex("headers"));
                                 String url;
                                 if (oneThird > 350) {
                                     url = c.getString(c.getColumnIndex("url"));
                                 } else  if (oneThird > 70){
                                     url = c.getString(c.getColumnIndex("preview_url"));
                                 } else {
                                     url = c.getString(c.getColumnIndex("thumbnail_url"));
                                 }
                                 // Closed and nulled before the early returns below so that the
                                 // finally block does not close it a second time.
                                 c.close();
                                 c = null;
                                 // Only the three type codes mapped here are accepted; any other
                                 // value is reported as wrong input.
                                 switch (mediaType) {
                                     case 2:
                                         mContentType = SourceContentType.IMAGE;
                                         break;
                                     case 3:
                                         mContentType = SourceContentType.VIDEO;
                                         break;
                                     case 1:
                                         mContentType = SourceContentType.AUDIO;
                                         break;
                                     default:
                                         mErrorCode = THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS;
                                         msg.sendToTarget();
                                         return;
                                 }
                                 if (url != null) {
                                     final MediaAccessInfo info = new MediaAccessInfo(url, headers);
                                     // The item's URL and headers replace the request's URI and
                                     // headers, so the scheme switch below sees the real remote or
                                     // file location.
                                     mUri = info.getUrl();
                                     mHttpHeaders = info.getHeaders();
                                 } else {
                                     mErrorCode = THUMBNAIL_FETCHER_FAILED;
                                     msg.sendToTarget();
                                     return;
                                 }
                             } else {
                                 mErrorCode = THUMBNAIL_FETCHER_FAILED;
                                 msg.sendToTarget();
                                 return;
                             }
                        }
                    }
                    final String scheme = mUri.getScheme();
                    // Resource bitmaps are decoded directly and then scaled or cropped. A failure
                    // is only logged and leaves the bitmap null, which is reported as FAILED
                    // further down.
                    if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                        try {
                            ContentResolver.OpenResourceIdResult r =
                                mContext.getContentResolver().getResourceId(mUri);
                            Bitmap tmpBitmap =
                                BitmapFactory.decodeResource(mContext.getResources(), r.id);
                            mDecodeBitmap = ThumbnailBuilder.scaleCropThumbnail(tmpBitmap,
                                    mRequiredWidth, mRequiredHeight,
                                    (mScaleType == Scale.CENTER_CROP), mRequiredAspectRatio,
                                    ((mFlags & ThumbnailFetchingFlags.ALLOW_ASPECT_RATIO_ROTATION)
                                            > 0),
                                    ((mFlags & ThumbnailFetchingFlags.FORCE_THUMBNAIL_INTO_ASPECT_RATIO)
                                            > 0));
                        } catch (Exception e) {
                            Log.w(TAG, "Unable to open content: " + mUri, e);
                        }
                    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                        // DECODE_ONLY only looks up an already cached thumbnail; it never decodes
                        // the source, so a cache miss yields FAILED.
                        if ((mFlags & ThumbnailFetchingFlags.DECODE_ONLY) > 0) {
                            mDecodeBitmap = mThumbnailBuilder.getCachedThumbnail(mUri,
                                    mRequiredWidth, mRequiredHeight);
                        } else {
                            mDecodeBitmap = mThumbnailBuilder.getThumbnail(mUri,
                                    mRequiredWidth, mRequiredHeight,
                                    (mScaleType == Scale.CENTER_CROP), mRequiredAspectRatio,
                                    ((mFlags & ThumbnailFetchingFlags.ALLOW_ASPECT_RATIO_ROTATION)
                                            > 0),
                                    ((mFlags & ThumbnailFetchingFlags.FORCE_THUMBNAIL_INTO_ASPECT_RATIO)
                                            > 0));
                        }
                    } else if (ContentResolver.SCHEME_FILE.equals(scheme) || HTTP_SCHEME.equals(scheme) ||
                            HTTPS_SCHEME.equals(scheme)) {
                        // The smaller requested side is passed as the single target size for file
                        // and http(s) extraction.
                        if (mContentType == SourceContentType.IMAGE) {
                            mDecodeBitmap = ThumbnailBuilder.extractPictureThumbnail(
                                    mUri.toString(), mHttpHeaders,
                                    Math.min(mRequiredWidth, mRequiredHeight));
                        } else if (mContentType == SourceContentType.VIDEO) {
                            if (mContext != null && mContext.getApplicationContext() != null) {
                                ResourceManager rsMgr = ResourceManager.getInstance(mContext);
                                if (rsMgr != null) {
                                    // Reserve a video decoder before extracting a frame
                                    video = rsMgr.getResource(0, TAG, 10);
                                }
                            }
                        } else if (mContentType == SourceContentType.AUDIO) {
                            mDecodeBitmap = ThumbnailBuilder.extractAudioThumbnail(
                                    mUri.toString(), mHttpHeaders,
                                    Math.min(mRequiredWidth, mRequiredHeight));
                        }
                    }
                    // If the decoder cannot be acquired within VIDEO_DECODER_TIMEOUT, no frame is
                    // extracted and the request ends as FAILED.
                    if (video != null && video.acquire(VIDEO_DECODER_TIMEOUT)) {
                        mDecodeBitmap = ThumbnailBuilder.extractVideoThumbnail(
                                mUri.toString(), mHttpHeaders,
                                Math.min(mRequiredWidth, mRequiredHeight));
                        video.release();
                    }
                    // Cleared after the normal release so the finally block does not release the
                    // same resource again. If extraction throws before this line, the finally
                    // block does the release.
                    video = null;
                }
                if (DEBUG) {
                    Log.i(TAG, "Fetch image with URI: " + mUri + " DONE");
                }
                // Bitmap may be null in case of an error (resource not found on disk, etc.)
                // Anyway we still need to call the listener in order to free any related
                // resources whenever it's a possible case
                if (mDecodeBitmap == null) {
                    Log.i(TAG, "Fetched null bitmap");
                    mErrorCode = THUMBNAIL_FETCHER_FAILED;
                }
                msg.sendToTarget();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "run(): " + e.getClass() + " thrown " + e.getMessage());
                mErrorCode = THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS;
                msg.sendToTarget();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "run(): " + e.getClass() + " thrown " + e.getMessage());
                final Throwable th = e.getCause();
                // A FileNotFoundException caused by a SocketException is reported as
                // THUMBNAIL_FETCHER_IO_ERROR, so listeners can tell network failures apart from
                // missing content.
                if (th != null && th instanceof SocketException) {
                    mErrorCode = THUMBNAIL_FETCHER_IO_ERROR;
                } else {
                    mErrorCode = THUMBNAIL_FETCHER_FAILED;
                }
                msg.sendToTarget();
            } catch (Throwable e) {
                Log.e(TAG, "run(): " + e.getClass() + " thrown " + e.getMessage());
                mErrorCode = THUMBNAIL_FETCHER_FAILED;
                msg.sendToTarget();
            } finally {
                if (video != null) {
                    video.release();
                }
                if (c != null) {
                    c.close();
                }
            }
        }

    }

    /**
     * Stack-like queue for the decoding pool: workers always take the newest request first, so the
     * thumbnails asked for last (usually the ones now on screen) are decoded before older ones.
     * Only offer(T) trims the queue; add, addAll, put and the timed offer append without a bound.
     */
    public final class BlockingLifoQueue<T> implements BlockingQueue<T> {

        private final static int MAX_QUEUE_SIZE = 22;
        private final BlockingDeque<T> mDequeue;
        private long mLastActiveTime;

        public BlockingLifoQueue() {
            mLastActiveTime = System.currentTimeMillis();
            mDequeue = new LinkedBlockingDeque<T>();
        }

        private void limitSize() {
            while (mDequeue.size() > MAX_QUEUE_SIZE) {
                mDequeue.pollFirst();
            }
        }

        @Override
        public boolean add(T object) {
            mDequeue.addLast(object);
            return true;
        }

        @Override
        public boolean addAll(Collection<? extends T> collection) {
            Iterator<? extends T> it = collection.iterator();
            T item;
            while (it.hasNext()) {
                item = it.next();
                mDequeue.add(item);
            }
            return true;
        }

        @Override
        public void clear() {
            mDequeue.clear();
        }

        @Override
        public boolean contains(Object object) {
            return mDequeue.contains(object);
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return mDequeue.containsAll(collection);
        }

        @Override
        public int drainTo(Collection<? super T> collection) {
            return mDequeue.drainTo(collection);
        }

        @Override
        public int drainTo(Collection<? super T> collection, int maxElements) {
            return mDequeue.drainTo(collection, maxElements);
        }

        @Override
        public T element() {
            if(mDequeue.isEmpty()){
                throw new NoSuchElementException("empty stack");
            }
            // we have to remove the head of the queue because we are using the LIFO pattern
            // instead of FIFO
            return mDequeue.pollLast();
        }

        @Override
        public boolean isEmpty() {
            return mDequeue.isEmpty();
        }

        @Override
        public Iterator<T> iterator() {
            // Iterates newest first, matching the order in which take() and poll() hand out items.
            return mDequeue.descendingIterator();
        }

        @Override
        public boolean offer(T object) {
            // drop the oldest entries to keep the queue bounded
            limitSize();
            return mDequeue.offerLast(object);
        }

        @Override
        public boolean offer(T object, long timeout, TimeUnit unit) throws InterruptedException {
            return mDequeue.offerLast(object, timeout, unit);
        }

        @Override
        public T peek() {
            // Looks at the newest entry, the same one poll() and take() would return next.
            return mDequeue.peekLast();
        }

        @Override
        public T poll() {
            return mDequeue.pollLast();
        }

        @Override
        public T poll(long timeout, TimeUnit unit) throws InterruptedException {
            return mDequeue.pollLast(timeout, unit);
        }

        @Override
        public void put(T object) throws InterruptedException {
            mDequeue.putLast(object);
        }

        @Override
        public int remainingCapacity() {
            return mDequeue.size();
        }

        @Override
        public T remove() {
            if(mDequeue.isEmpty()){
                throw new NoSuchElementException("empty stack");
            }
            return mDequeue.pollLast();
        }

        @Override
        public boolean remove(Object object) {
            return mDequeue.remove(object);
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return mDequeue.removeAll(collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return mDequeue.retainAll(collection);
        }

        @Override
        public int size() {
            return mDequeue.size();
        }

        @Override
        public T take() throws InterruptedException {
            // Records when a worker last came back for work and when it picked a task up.
            // keepPoolAlive() compares against this to detect a pool whose threads have stopped
            // taking tasks.
            mLastActiveTime = System.currentTimeMillis();
            final T item = mDequeue.takeLast();
            mLastActiveTime = System.currentTimeMillis();
            return item;
        }

        @Override
        public Object[] toArray() {
            return mDequeue.toArray();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return mDequeue.toArray(array);
        }

        public long getLastActiveTime() {
            return mLastActiveTime;
        }

        public void setLastActiveTime(long mLastActiveTime) {
            this.mLastActiveTime = mLastActiveTime;
        }

    }

}
