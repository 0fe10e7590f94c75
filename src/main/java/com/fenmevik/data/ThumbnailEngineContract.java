package com.fenmevik.data;

import android.net.Uri;

/**
 * Public names for the thumbnail engine provider.
 */
public class ThumbnailEngineContract {

    /**
     * Each content URI below appends a suffix to this authority. The engine matches on this prefix
     * and uses the suffix, which equals that class's TABLE_NAME, to choose the extractor.
     */
    public static final String AUTHORITY = "com.fenmevik.data.thumbnailengine";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String CONTENT_TYPE = "image/jpeg";

    /**
     * The only columns query fills in; any other requested column comes back null.
     */
    public static final String COLUMN_THUMBNAIL_PATH = "thumbnail_path";
    public static final String COLUMN_THUMBNAIL_STATUS = "thumbnail_status";

    /**
     * Contract class for retrieving poster image for media items.
     */
    public static class Media {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + ".media");
        public static final String TABLE_NAME = "media";
    }

    public static class MediaSource {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + ".sources");
        public static final String TABLE_NAME = "sources";
    }

    /**
     * Contract class for retrieving poster image for VOD items.
     */
    public static class Vod {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + ".vod");
        public static final String TABLE_NAME = "vod";
    }

    /**
     * Contract class for retrieving poster image for EPG events.
     */
    public static class EPGEventPosters {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + ".events");
        public static final String TABLE_NAME = "events";
    }

    /**
     * Contract class for retrieving logos images for EPG channels.
     */
    public static class EPGChannelLogos {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + ".channels");
        public static final String TABLE_NAME = "channels";
    }

    /**
     * Values of COLUMN_THUMBNAIL_STATUS. NOT_LOADED is also reported for ids with no cached entry.
     */
    public static class ThumbnailStatus {
        /**
         * Thumbnail successfully extracted
         */
        public static final int LOADED = 0;
        /**
         * Extraction failed - no thumbnail available
         */
        public static final int EMPTY = 1;
        /**
         * Thumbnail not fetched yet
         */
        public static final int NOT_LOADED = 2;
    }

}
