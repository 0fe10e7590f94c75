/*
 * Builds thumbnail bitmaps from local pictures, remote URLs, video frames, cover art embedded in
 * media and the thumbnail engine's cached files, scaling them and optionally rotating or cropping
 * them to a requested size. Decoding runs in two passes: the first reads only the image bounds,
 * and the second decodes with a sample size derived from them. extractThumbnailFromStream does
 * this through a StreamSource that can reopen its stream, and downloadThumbnail does the same over
 * two URL connections. normalizeBitmap then fixes the smaller side and may apply an EXIF rotation,
 * while scaleCropThumbnail fits the result into a width and height or center-crops it to them.
 * Video and audio are read with ExtMediaMetadataRetriever; the path-based overloads create and
 * release one themselves. The only instance state is the ContentResolver used to open cached
 * thumbnails by URI.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.fenmevik.media.ExtMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides access to thumbnails cached by the thumbnail engine and extracts new thumbnails.
 */
public class ThumbnailBuilder {
    private static final String TAG = ThumbnailBuilder.class.getSimpleName();
    /** Whether trace should be done for debugging */
    private static final boolean DEBUG = false;
    /** Minimum position of the thumbnail in the video expressed in microseconds (here 10 seconds). Used to extract
     * a bitmap from a video */
    private static final int THUMBNAIL_POSITION = 10000000;

    /** Largest picture that can be decoded */
    private static final int MAX_SUPPORTED_PIC_SIZE = 30 * 1024 * 1024;
    /**
     * Tolerance for matching the target's width/height ratio against a preset ThumbnailAspectRatio
     * in scaleCropThumbnail; a 400x300 target gives the same float as (float)4/3, so it matches
     * 4x3.
     */
    private static final float EQUAL_TOLERANCE = (float) 1E-7;
    /**
     * Path to local file
     */
    private static final String SCHEME_FILE = "file://";

    /**
     * Connect and read timeouts in milliseconds, 5 seconds each, applied by setConnectionParams
     * and by downloadThumbnail to every URL connection.
     */
    private static final int TIMEOUT_CONNECT = 5 * 1000;
    private static final int TIMEOUT_READ = 5 * 1000;

    /**
     * Preset width/height ratios as floats, compared with == in calculateThumbnailAspectRatio and
     * scaleCropThumbnail, so a caller must pass these exact constants for a preset to be
     * recognised; ASPECT_RATIO_CUSTOM (0) means no preset.
     */
    public static class ThumbnailAspectRatio {
        public static final float ASPECT_RATIO_CUSTOM = 0f; // non-standard, specified only by width and height
        public static final float ASPECT_RATIO_1x1 = (float)1/(1);
        public static final float ASPECT_RATIO_4x3 = (float)4/(3);
        public static final float ASPECT_RATIO_3x4 = (float)3/(4);
        public static final float ASPECT_RATIO_3x2 = (float)3/(2);
        public static final float ASPECT_RATIO_2x3 = (float)2/(3);
    }

    /**
     * Kinds of cached thumbnail; getThumbnailUri maps each one to the content URI of its table in
     * ThumbnailEngineContract.
     */
    public static class ThumbnailDomain {
        public static final int MEDIA = 1;
        public static final int EPG_EVENT_POSTERS = 2;
        public static final int EPG_CHANNEL_LOGOS = 3;
        public static final int VOD = 4;
        public static final int MEDIA_SOURCE = 5;
    }

    /**
     * Used only by getCachedThumbnail to open cached thumbnail files by content URI.
     */
    private final ContentResolver mResolver;

    public ThumbnailBuilder(Context context) {
        mResolver = context.getContentResolver();
    }

    /**
     * Decodes the stream and downsamples it according to the sample size computed by the source.
     * The stream is opened twice: once to measure the image and once to decode it.
     * @param msSource source of the stream to decode
     * @return can be null
     * @throws IOException
     */
    private static Bitmap extractThumbnailFromStream(StreamSource msSource) throws IOException {
        if (msSource == null) {
            return null;
        }
        Bitmap output = null;
        InputStream in;
        BitmapFactory.Options options = null;
        in = msSource.openStream();
        if (in == null) {
            return null;
        }

        // Streams that report more than 30 MiB available at once are closed and refused before any
        // decoding.
        if (in.available() > MAX_SUPPORTED_PIC_SIZE) {
            in.close();
            return null;
        }

        try {
            options = new BitmapFactory.Options();
            // First pass: with inJustDecodeBounds set, decodeStream fills outWidth and outHeight
            // but allocates no pixels.
            options.inJustDecodeBounds = true;
            int width, height;
            BitmapFactory.decodeStream(in, null, options);
            width = options.outWidth;
            height = options.outHeight;
            // A stream that does not decode as an image leaves no positive size; the finally block
            // still closes the stream on this early return.
            if (width <= 0 || height <= 0) {
                Log.w(TAG, "Unable to measure image");
                return null;
            }
            // The source turns the measured size into a sample size; 0 or 1 means decoding at full
            // size.
            int sampleSize = msSource.computeSampleSize(width, height);
            // The bounds pass has consumed the stream, so it is closed and a fresh one requested;
            // every StreamSource must therefore return a stream positioned at the start on each
            // call.
            in.close();
            in = null;
            /* reopen in order to rewind stream */
            in = msSource.openStream();
            /* Now that we know the size, we can decode the image into a bitmap of the expected size */
            BitmapFactory.Options scaled = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two, so a computed 10 for a
            // 4000x3000 picture decodes at 8, giving 500x375; normalizeBitmap or
            // scaleCropThumbnail then sets the exact size.
            if (sampleSize > 1) {
                scaled.inSampleSize = sampleSize;
            }
            // RGB_565 stores two bytes per pixel instead of four and has no alpha, halving the
            // memory of each thumbnail.
            scaled.inPreferredConfig = Bitmap.Config.RGB_565;
            // File streams are decoded through their file descriptor rather than through the
            // stream wrapper.
            if (in instanceof FileInputStream) {
                output = BitmapFactory.decodeFileDescriptor(((FileInputStream)in).getFD(), null, scaled);
            } else {
                output = BitmapFactory.decodeStream(in, null, scaled);
            }
            return output;
        } finally {
            // Closes whichever stream is open on exit, including the early return and any decode
            // exception; close errors are only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Supplies the stream that extractThumbnailFromStream reads twice and decides the downsampling
     * factor; anonymous subclasses wrap a URL, a file path, a byte array or a cached descriptor.
     */
    private abstract static class StreamSource {
        /**
         * Target size of the smaller side of the image, used to compute the sample size.
         * If unspecified (ie set to 0) no downsampling is done.
         */
        private final int sampleSize;

        /**
         * No target size: the default computeSampleSize then returns 0, so there is no
         * downsampling unless a subclass overrides it, as the two-target readCachedThumbnail does.
         */
        public StreamSource() {
            sampleSize = 0;
        }

        public StreamSource(int sampleSize) {
            this.sampleSize = sampleSize;
        }

        /**
         * Must open a new stream at position zero on each call; a null return makes extraction
         * yield null.
         */
        public abstract InputStream openStream() throws IOException;

        /**
         *
         * @param inWidth the unscaled width expressed in pixels
         * @param inHeight the unscaled height expressed in pixels
         * @return the sampleSize to use
         */
        public int computeSampleSize(final int inWidth, final int inHeight) {
            // The smaller side is divided by the target. For 4000x3000 with a target of 300, the
            // height drives and the result is 3000/300 = 10. A square picture uses its width, and
            // a target larger than the side gives 0, meaning full size.
            boolean wDrivenBySide = inWidth > inHeight;
            int sampleSize2 = 0;
            if (sampleSize != 0) {
                sampleSize2 = wDrivenBySide ? (inHeight/sampleSize) : (inWidth/sampleSize);
            }
            return sampleSize2;
        }
    }

    /**
     * Takes the sync frame nearest to a tenth of the duration, no earlier than 10 s, and retries
     * at time 0 if that returns nothing. Retriever exceptions are logged and give null. The frame
     * is then scaled down so that its smaller side is at most targetWidth.
     */
    public static Bitmap extractVideoThumbnail(int targetWidth, ExtMediaMetadataRetriever advp) {
        Bitmap output = null;
        if (advp != null) {
            final long position = findVideoThumbnailTimePosition(advp);
            try {
                output = advp.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (output == null) {
                    output = advp.getFrameAtTime(0);
                }
            } catch (Exception e) {
                Log.d(TAG, "Unable to fetch thumbnail for video" + " : " + e.getMessage());
            }
        }
        if (output != null) {
            output = ThumbnailBuilder.normalizeBitmap(output, targetWidth);
        }
        return output;
    }

    public static Bitmap extractPictureThumbnail(String content, final Map<String, String> headers, int targetWidth, int rotation) throws FileNotFoundException {
        if (targetWidth <= 0) {
            return null;
        }
        Bitmap pic = null;
        final String uri = content;
        if (!content.startsWith("/") && !content.startsWith(SCHEME_FILE)) {
            try {
                final URL url = new URL(content);
                StreamSource ss = new StreamSource(targetWidth) {
                    @Override
                    public InputStream openStream() throws IOException {
                        URLConnection connection = url.openConnection();
                        setConnectionParams(connection, headers);
                        return connection.getInputStream();
                    }
                };
                pic = ThumbnailBuilder.extractThumbnailFromStream(ss);
            } catch (IOException e) {
                Log.d(TAG, "Unable to fetch thumbnail for picture " + uri, e);
                FileNotFoundException fileNotFoundException = new FileNotFoundException("Network error while fetching thumbnail for picture");
                fileNotFoundException.initCause(e);
                throw fileNotFoundException;
            } catch (Exception e) {
                Log.d(TAG, "Unable to fetch thumbnail for picture " + uri, e);
            }
        } else {
            pic = ThumbnailBuilder.extractPictureThumbnailFromFile(uri, targetWidth);
        }

        if (pic != null) {
            if (rotation == -1) {
                int orientation = getPictureOrientation(uri);
                pic = ThumbnailBuilder.normalizeBitmap(pic, targetWidth, orientation);
            } else {
                pic = ThumbnailBuilder.normalizeBitmap(pic, targetWidth, rotation);
            }
        }
        return pic;
    }

    /**
     * Decodes the cover art embedded in the media. The byte array is wrapped in a new
     * ByteArrayInputStream on each openStream call, so both decoding passes start at the
     * beginning. Media without embedded art gives null.
     */
    public static Bitmap extractAudioThumbnail(int targerWidth, ExtMediaMetadataRetriever advp) {
        Bitmap pic = null;
        if (advp != null) {
            try {
                final byte[] picture = advp.getEmbeddedPicture();
                if (picture != null) {
                    StreamSource ss = new StreamSource(targerWidth) {
                        @Override
                        public InputStream openStream() {
                            return new ByteArrayInputStream(picture);
                        }
                    };
                    pic = ThumbnailBuilder.extractThumbnailFromStream(ss);
                }
            } catch (Exception e) {
                Log.d(TAG, "Unable to fetch thumbnail for audio", e);
            }
        }
        if (pic != null) {
            pic = ThumbnailBuilder.normalizeBitmap(pic, targerWidth);
        }
        return pic;
    }

    /**
     * Maps the EXIF orientation tag of a local file to clockwise degrees of 0, 90, 180 or 270;
     * non-file URIs, missing tags, flipped or transposed orientations and unreadable files all
     * give 0.
     */
    public static int getPictureOrientation(final String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || !scheme.equals("file")) {
            Log.i(TAG, "getPictureOrientation: not local uri: " + url);
            return 0;
        }

        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }
        } catch (Exception e) {
            // unreadable EXIF data: no rotation
        }
        return orientation;
    }

    /**
     * Swaps a preset ratio between its landscape and portrait forms to match the picture, but only
     * when portraitPictures is true; 1x1 and presets that already match pass through, and customAr
     * true returns the input unchanged. Example: a 1080x1920 picture with ASPECT_RATIO_4x3 and
     * portraitPictures true gives ASPECT_RATIO_3x4. Square pictures take the landscape branch.
     */
    public static float calculateThumbnailAspectRatio(int pictureWidth, int pictureHeight, float aspectRatio, boolean portraitPictures, boolean customAr) {
        float arAdjusted = aspectRatio;
        if (customAr != true) {
            if (pictureHeight > pictureWidth) {//portrait picture
                if ((aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x4) || (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_2x3) || (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_1x1)) {
                    //portrait ar mapped to portrait pic => use ar
                } else if (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_4x3) { //landscape ar mapped to portrait pic
                    if (portraitPictures == true) {
                        arAdjusted = ThumbnailAspectRatio.ASPECT_RATIO_3x4;
                    }
                } else if (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x2) { //landscape ar mapped to portrait pic
                    if (portraitPictures == true) {
                        arAdjusted = ThumbnailAspectRatio.ASPECT_RATIO_2x3;
                    }
                }
            } else {//landscape picture
                if ((aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_4x3) || (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x2) || (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_1x1)) {
                    //landscape ar mapped to landscape pic => use ar
                } else if (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x4) {//portrait ar mapped to landscape pic
                    if (portraitPictures == true) {
                        arAdjusted = ThumbnailAspectRatio.ASPECT_RATIO_4x3;
                    }
                } else if (aspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_2x3) {//portrait ar mapped to landscape pic
                    if (portraitPictures == true) {
                        arAdjusted = ThumbnailAspectRatio.ASPECT_RATIO_3x2;
                    }
                }
            }
        }
        return arAdjusted;
    }

    /**
     * Reads a cached thumbnail without a preset ratio; mirrored is passed on as the cropToSize
     * argument of scaleCropThumbnail, so true center-crops to the target shape.
     */
    public Bitmap getThumbnail(Uri thumbnail, int targetWidth, int targetHeight, boolean mirrored) {
        return getThumbnail(thumbnail, targetWidth, targetHeight, mirrored, ThumbnailAspectRatio.ASPECT_RATIO_CUSTOM, false, false);
    }

    /**
     * Looks up the cache URI for the domain and id first; an unknown domain yields a null URI.
     */
    public Bitmap getThumbnail(int domain, long id, int targetWidth, int targetHeight, boolean mirrored) {
        return getThumbnail(getThumbnailUri(domain, id), targetWidth, targetHeight, mirrored);
    }

    /**
     * The cached file is first decoded with downsampling toward the target size, then
     * scaleCropThumbnail fits or crops it; a missing or unreadable cache entry gives null.
     */
    public Bitmap getThumbnail(final Uri uri, int targetWidth, int targetHeight, boolean mirrored, float aspectRatio, boolean portraitPictures, boolean customAr) {
        Bitmap fullSize = getCachedThumbnail(uri, targetWidth, targetHeight);
        if (fullSize != null) {
            return scaleCropThumbnail(fullSize, targetWidth, targetHeight, mirrored, aspectRatio, portraitPictures, customAr);
        } else {
            return null;
        }
    }

    /**
     * Adds each header with addRequestProperty, so existing values for the same key are kept, then
     * sets the 5 s timeouts; request properties cannot be changed once connected, so this must run
     * before the connection is opened.
     */
    public static void setConnectionParams(URLConnection connection, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }
        }
        connection.setConnectTimeout(TIMEOUT_CONNECT);
        connection.setReadTimeout(TIMEOUT_READ);
    }

    /**
     * Fetches a picture from a URL or a local path in two requests, one for the bounds and one to
     * decode. It returns the picture with its smaller side at most smalldimension, with EXIF
     * rotation applied for local files. When lastModificationTime is an array of length 1, its
     * element receives the Last-Modified value, or 0 if that is unknown. Any failure, including a
     * smalldimension of 0, is logged and gives null.
     */
    public static Bitmap downloadThumbnail(final String content, final int smalldimension, long[] lastModificationTime) {
        String uri = content;
        if (uri.startsWith("/")) {
            uri = SCHEME_FILE + uri;
        }
        Bitmap thumbnail = null;
        URL url = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {

            url = new URL(uri);
            URLConnection urlConnection = (URLConnection) url.openConnection();
            // Only HTTP connections are kept for disconnect; other connections are released by
            // closing their stream.
            if (urlConnection instanceof HttpURLConnection) {
                connection = (HttpURLConnection) urlConnection;
            }
            urlConnection.setConnectTimeout(TIMEOUT_CONNECT);
            urlConnection.setReadTimeout(TIMEOUT_READ);

            inputStream = urlConnection.getInputStream();

            int width, height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            // The bounds pass is finished; its stream and HTTP connection are released before the
            // second request.
            inputStream.close();

            if (null != connection) {
                connection.disconnect();
                connection = null;
            }

            width = options.outWidth;
            height = options.outHeight;
            if (width <= 0 || height <= 0) {
                Log.w(TAG, "Unable to measure image " + uri);
                return null;
            }

            urlConnection = url.openConnection();
            if (urlConnection instanceof HttpURLConnection) {
                connection = (HttpURLConnection) urlConnection;
            }
            urlConnection.setConnectTimeout(TIMEOUT_CONNECT);
            urlConnection.setReadTimeout(TIMEOUT_READ);

            // This per-instance setting makes this connection follow redirects without changing
            // the process-wide default for other HttpURLConnection objects.
            if (null != connection) {
                connection.setInstanceFollowRedirects(true);
            }

            // Out parameter: an array of any other length is ignored.
            if (lastModificationTime != null && lastModificationTime.length == 1) {
                long lastModified = urlConnection.getLastModified();
                lastModificationTime[0] = lastModified;
            }

            inputStream = urlConnection.getInputStream();

            /* determine scaling factor */
            int sampleSize;
            // Same rule as StreamSource.computeSampleSize: 4000x3000 with smalldimension 300 gives
            // 10, which BitmapFactory decodes at 8 because of its power-of-two rounding.
            boolean wDrivenBySide = width > height;
            if (wDrivenBySide) {
                sampleSize = height / smalldimension;
            } else {
                sampleSize = width / smalldimension;
            }

            // Small pictures are decoded without options, at full size in the default config.
            if (sampleSize > 1) {
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                thumbnail = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                thumbnail = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            Log.d(TAG, "Unable to fetch thumbnail for picture " + uri + " : " + e.getMessage());
            // Disconnecting here and clearing the field keeps the finally block from disconnecting
            // a second time.
            if (null != connection) {
                connection.disconnect(); // Will close the input stream.
                connection = null;
            }
         } finally {
            if (null != connection) {
                connection.disconnect(); // Will close the input stream.
                connection = null;
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception found when close in", e);
                }
            }
        }

        // Rotation is applied only after a successful decode, and is read from the file's EXIF
        // only when uri is a file URL.
        if (thumbnail != null) {
            int orientation = getPictureOrientation(uri);
            thumbnail = ThumbnailBuilder.normalizeBitmap(thumbnail, smalldimension, orientation);
        }
        return thumbnail;
    }

    private static Bitmap extractPictureThumbnailFromFile(final String uri, final int targetWidth) {
        Bitmap pic = null;
        try {
            final String filePath = uri.startsWith(SCHEME_FILE) ? uri.substring(SCHEME_FILE.length()) : uri;
            StreamSource s = new StreamSource(targetWidth) {
                @Override
                public InputStream openStream() throws FileNotFoundException {
                    return new FileInputStream(filePath);
                }
            };
            pic = extractThumbnailFromStream(s);
        } catch (IOException e) {
            Log.e(TAG, "Unable to fetch thumbnail for picture " + uri, e);
            return null;
        }
        return pic;
    }

    /**
     * Computes the position at which a bitmap is extracted from a video: a tenth of its duration,
     * but never before THUMBNAIL_POSITION.
     * returns a position in micro seconds: the position in micro-seconds at which a bitmap can be extracted
     */
    public static long findVideoThumbnailTimePosition(ExtMediaMetadataRetriever advp) {
        long position = THUMBNAIL_POSITION;

        String metaDataDuration = advp.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // A missing or empty duration keeps the 10 s default.
            if (metaDataDuration != null && metaDataDuration.length() > 0) {
                /* METADATA_KEY_DURATION is expressed in milli-seconds */
                long duration = Long.parseLong(metaDataDuration) * 1000;
                // Example: a duration of "600000" ms is 600,000,000 µs, and a tenth of that takes
                // the frame at 60 s; a 60 s video gives 6,000,000, which is raised to the 10 s
                // floor below.
                duration /= 10; /* start video at 10th of duration */
                position = duration;
            }
        } catch (Exception e) {
            // unparsable duration: keep the default position
        }
        /* floor limit so we skip the beginning of the video */
        if (position < THUMBNAIL_POSITION) {
            position = THUMBNAIL_POSITION;
        }
        return position;
    }

    public static Bitmap extractVideoThumbnail(String filePath, int targetWidth) throws IOException {
        return extractVideoThumbnail(filePath, new HashMap<String, String>(), targetWidth);
    }

    public static Bitmap extractVideoThumbnail(String filePath, Map<String, String> headers, int targetWidth) throws IOException {
        if (headers == null) {
            headers = new HashMap<String, String>(1);
        }
        Bitmap output = null;
        ExtMediaMetadataRetriever advp = null;
        String uri = filePath;
        try {
            advp = new ExtMediaMetadataRetriever();
            if (uri.startsWith(SCHEME_FILE)) {
                uri = uri.substring(SCHEME_FILE.length());
            }
            advp.setDataSource(uri, headers);
            output = extractVideoThumbnail(targetWidth, advp);
        } catch (Exception e) {
            Log.d(TAG, "Unable to fetch thumbnail for video " + uri + " : " + e.getMessage());
        } finally {
            if (advp != null) {
                advp.release();
            }
        }
        return output;
    }

    public static Bitmap extractPictureThumbnail(String content, int targetWidth) throws FileNotFoundException {
        return extractPictureThumbnail(content, new HashMap<String, String>(), targetWidth);
    }

    public static Bitmap extractPictureThumbnail(String content, Map<String, String> headers, int targetWidth) throws FileNotFoundException {
        // -1 asks extractPictureThumbnail to take the rotation from EXIF.
        return extractPictureThumbnail(content, headers, targetWidth, -1);
    }

    public static Bitmap extractAudioThumbnail(String uri, int targetWidth) throws IOException {
        return extractAudioThumbnail(uri, new HashMap<String, String>(), targetWidth);
    }

    /**
     * Adds the X-Use-Sf header with value 1 to the given map, so a map passed in by the caller
     * still holds it afterwards; a null map is replaced by a new one. As with video, the retriever
     * is always released and exceptions give null.
     */
    public static Bitmap extractAudioThumbnail(String uri, Map<String, String> headers, int targetWidth) throws IOException {
        Bitmap output = null;
        ExtMediaMetadataRetriever advp = null;
        String tmpUrl = uri;
        try {
            advp = new ExtMediaMetadataRetriever();
            if (headers == null) {
                headers = new HashMap<String, String>(1);
            }
            headers.put("X-Use-Sf", "1");
            if (tmpUrl.startsWith(SCHEME_FILE)) {
                tmpUrl = tmpUrl.substring(SCHEME_FILE.length());
            }
            advp.setDataSource(tmpUrl, headers);
            output = extractAudioThumbnail(targetWidth, advp);
        } catch (Exception e) {
            Log.d(TAG, "Unable to fetch thumbnail for audio " + tmpUrl + " : " + e.getMessage());
        } finally {
            if (advp != null) {
                advp.release();
            }
        }
        return output;
    }

    /**
     * resizes the bitmapImage in order to have the size specified by @param targetWidth
     *
     */
    public static Bitmap normalizeBitmap(final Bitmap bitmapImage, final int targetWidth) {
        // Orientation 0 only scales, and returns the same instance when no scaling is needed.
        return ThumbnailBuilder.normalizeBitmap(bitmapImage, targetWidth, 0);
    }

    /**
     * resizes the bitmapImage in order to have the size specified by @param targetWidth and rotates
     * in case of orientation != 0
     *
     */
    public static Bitmap normalizeBitmap(final Bitmap bitmapImage, final int targetWidth, final int orientation) {
        final int width = bitmapImage.getWidth();
        final int height = bitmapImage.getHeight();

        // A non-positive target gives null; the bitmap is read before this check, so it must not
        // be null.
        if (targetWidth <= 0) {
            return null;
        }
        // The smaller side is brought down to targetWidth and the other side follows
        // proportionally: 4000x3000 with a target of 300 gives a height of 300 and a width of
        // 4000*300/3000 = 400. Pictures whose smaller side already fits keep their size.
        boolean scaleDrivenByWidth = width > height;
        int stdWidth = width;
        int stdHeight = height;
        if (scaleDrivenByWidth) {
            if (height <= targetWidth) {
                if (orientation == 0) {
                    // The same instance is returned, not a copy, when nothing needs scaling or
                    // rotating.
                    return bitmapImage;
                }
            } else {
                stdHeight = targetWidth;
            }
            stdWidth = (width * stdHeight) / height;
        } else {
            if (width <= targetWidth) {
                if (orientation == 0) {
                    return bitmapImage;
                }
            } else {
                stdWidth = targetWidth;
            }
            stdHeight = (height * stdWidth) / width;
        }
        Bitmap bitmap;
        if (orientation == 0) {
            bitmap = Bitmap.createScaledBitmap(bitmapImage, stdWidth, stdHeight, true);
        } else {
            // Scales first, then rotates about the scaled centre; createBitmap sizes its output to
            // the transformed bounds, so 90 and 270 degrees swap width and height, for example
            // 400x300 becomes 300x400.
            Matrix matrix = new Matrix();
            matrix.setScale((float)stdWidth / bitmapImage.getWidth(), (float)stdHeight / bitmapImage.getHeight());
            matrix.postRotate(orientation, stdWidth / 2, stdHeight / 2);
            bitmap = Bitmap.createBitmap(bitmapImage,
                                         0,
                                         0,
                                         width,
                                         height,
                                         matrix,
                                         true);
        }
        return bitmap;
    }

    /**
     * resizes the bitmapImage in order to have the size specified by @param targetWidth and height
     */
    public static Bitmap scaleCropThumbnail(final Bitmap bitmapImage, int targetWidth, int targetHeight, boolean cropToSize) {
        // Delegates without a preset ratio, so cropping happens only when cropToSize is true.
        return scaleCropThumbnail(bitmapImage, targetWidth, targetHeight, cropToSize, ThumbnailAspectRatio.ASPECT_RATIO_CUSTOM, false, false);
    }

    /**
     * With cropping on, center-crops to the target ratio and then scales down if needed; without
     * it, fits the picture to the target while keeping its own ratio.
     */
    public static Bitmap scaleCropThumbnail(final Bitmap bitmapImage, int targetWidth, int targetHeight, boolean cropToSize, float aspectRatio, boolean portraitPictures, boolean customAr) {
        final int width = bitmapImage.getWidth();
        final int height = bitmapImage.getHeight();
        //If aspectRatio is not equal to given custom aspect ratio, maintain width x height ratio
        float ar = targetWidth/(float)targetHeight;
        // A preset applies only when the target's own width/height ratio equals it within
        // EQUAL_TOLERANCE. In that case the ratio may be flipped to match the picture's
        // orientation, and cropping is forced on.
        if ((aspectRatio != ThumbnailAspectRatio.ASPECT_RATIO_CUSTOM) && (Math.abs(ar - aspectRatio) < EQUAL_TOLERANCE)) {
            //Adjusts the aspect ratio to the orientation of the picture
            ar = calculateThumbnailAspectRatio(width, height, aspectRatio, portraitPictures, customAr);
            cropToSize = true;
        }

        Bitmap nbitmapImage = bitmapImage;
        int hNew, wNew;
        if (cropToSize) {
            // Example: 1920x1080 into 300x300 with cropping gives 1.78 > 1.0, so wNew = 1080 and
            // offsetX = (1920-1080)/2 = 420, giving a centered 1080x1080 crop that is later scaled
            // to 300x300.
            if ((width/(float)height) > ar) { //Picture too wide
                wNew = (int)(ar * height); //Find new width to keep the given format
                //offset required for centering the image
                int offsetX = (width - wNew)/2;
                nbitmapImage = Bitmap.createBitmap(bitmapImage, offsetX, 0, wNew, height);
                hNew = height;
            } else { //Picture too high
                hNew = (int)(width/ar); //Find new height to keep the given format
                //offset required for centering the image
                int offsetY = (height - hNew)/2;
                nbitmapImage = Bitmap.createBitmap(bitmapImage, 0, offsetY, width, hNew);
                wNew = width;
            }
            // Scales only when the crop exceeds the target, and with a preset the target box is
            // first shrunk to the ratio. A 1080x1920 picture with a 400x300 target, the 4x3 preset
            // and portraitPictures true gives ar 0.75 and a 1080x1440 crop at offsetY 240. Since
            // 0.75 < 1.33, the width becomes round(300*0.75) = 225, so the result is 225x300.
            if (targetWidth < wNew || targetHeight < hNew) {
                if (aspectRatio != ThumbnailAspectRatio.ASPECT_RATIO_CUSTOM) {
                    if (ar > (float)targetWidth/targetHeight) { //Driven by width
                        targetHeight = Math.round(targetWidth / ar);
                    } else { //Driven by height
                        targetWidth = Math.round(targetHeight * ar);
                    }
                }
                nbitmapImage = Bitmap.createScaledBitmap(nbitmapImage, targetWidth, targetHeight, true);
            }
        } else {
            // Without cropping, the longer side of the picture keeps its target and the other side
            // is recomputed from the picture's ratio, so 1920x1080 into 300x300 gives 300x168;
            // square pictures use the smaller target for both sides.
            if (width > height) {// image is driven by width
                targetHeight = (height * targetWidth) / width;
            } else if (width < height) { // image driven by height
                targetWidth = (width * targetHeight) / height;
            } else if (targetHeight > targetWidth) {
                // square image driven by width
                targetHeight = targetWidth;
            } else {
                // square image driven by height
                targetWidth = targetHeight;
            }

            // Pictures smaller than the computed size on both sides are returned unchanged.
            if (width < targetWidth && height < targetHeight) {
                // no scale required
            } else {
                nbitmapImage = Bitmap.createScaledBitmap(nbitmapImage, targetWidth, targetHeight, true);
            }
        }
        return nbitmapImage;
    }

    /**
     * Opens the cache entry read-only through the content resolver and closes the descriptor after
     * decoding; an IOException, such as a missing entry, is logged and gives null.
     */
    public Bitmap getCachedThumbnail(Uri thumbnail, int targetWidth, int targetHeight) {
        try {
            ParcelFileDescriptor pfd = mResolver.openFileDescriptor(thumbnail, "r");
            Bitmap b = readCachedThumbnail(pfd, targetWidth, targetHeight);
            pfd.close();
            return b;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Appends the id as the last path segment of the domain's content URI; unknown domains are
     * logged and give null.
     */
    public static Uri getThumbnailUri(int domain, long id) {
        switch(domain) {
            case ThumbnailDomain.EPG_CHANNEL_LOGOS:
                return Uri.withAppendedPath(ThumbnailEngineContract.EPGChannelLogos.CONTENT_URI, Long.toString(id));
            case ThumbnailDomain.MEDIA:
                return Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, Long.toString(id));
            case ThumbnailDomain.MEDIA_SOURCE:
                return Uri.withAppendedPath(ThumbnailEngineContract.MediaSource.CONTENT_URI, Long.toString(id));
            case ThumbnailDomain.VOD:
                return Uri.withAppendedPath(ThumbnailEngineContract.Vod.CONTENT_URI, Long.toString(id));
            case ThumbnailDomain.EPG_EVENT_POSTERS:
                return Uri.withAppendedPath(ThumbnailEngineContract.EPGEventPosters.CONTENT_URI, Long.toString(id));
            default:
                Log.e(TAG, "Unsupported thumbnail domain " + domain);
                return null;
        }
    }

    /**
     * Reads a thumbnail from the given descriptor, downsampled according to targetWidth.
     * @return the decoded bitmap, or null on failure
     */
    public static Bitmap readCachedThumbnail(final ParcelFileDescriptor thumbnail, final int targetWidth) {
        try {
            // Uses the default smaller-side rule with targetWidth; calling seekTo(0) on each open
            // lets the two decoding passes share one descriptor.
            StreamSource ss = new StreamSource(targetWidth) {
                @Override
                public InputStream openStream() throws IOException {
                    thumbnail.seekTo(0);
                    return new FileInputStream(thumbnail.getFileDescriptor());
                }
            };
            return extractThumbnailFromStream(ss);
        } catch (IOException e) {
            Log.e(TAG, "Unable to decode image", e);
            return null;
        }
    }

    /**
     * Reads the thumbnail from cache provided by thumbnail engine provider.
     * downscale the read bitmap if dimensions are too large.
     * @return the decoded bitmap, or null on failure
     */
    private Bitmap readCachedThumbnail(final ParcelFileDescriptor thumbnail, final int targetWidth, final int targetHeight) {

        if (thumbnail.getStatSize() == 0) {
            /* size should not be 0, when it's the case we can consider an error occurred during generation of the thumbnail */
            return null;
        }
        try {
            // Uses the default constructor but overrides computeSampleSize to take the smaller of
            // the two ratios, so neither side drops below its target. For example, 1280x720 to
            // 320x240 gives min(4, 3) = 3, which is decoded at 2 as 640x360. A zero target throws
            // ArithmeticException, which is caught below and gives null.
            StreamSource ss = new StreamSource() {
                @Override
                public int computeSampleSize(final int inWidth, final int inHeight) {
                    return Math.min(inWidth / targetWidth, inHeight / targetHeight);
                }

                @Override
                public InputStream openStream() throws IOException {
                    // Rewinds the shared descriptor so that the second pass starts at the
                    // beginning.
                    thumbnail.seekTo(0);
                    FileDescriptor fileDescriptor = thumbnail.getFileDescriptor();
                    return new FileInputStream(fileDescriptor);
                }
            };
            return extractThumbnailFromStream(ss);
        } catch (Exception e) {
            Log.e(TAG, "Unable to decode image, width=" + targetWidth + " height=" + targetHeight, e);
        }
        return null;
    }

}
