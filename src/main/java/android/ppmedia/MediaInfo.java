package android.ppmedia;

/**
 * What the native player reports about a media file; the native side fills the fields.
 */
public class MediaInfo {
    private int[] mThumbnail;
    private int mThumbnailWidth;
    private int mThumbnailHeight;

    public int[] getThumbnail() {
        return mThumbnail;
    }

    public int getThumbnailWidth() {
        return mThumbnailWidth;
    }

    public int getThumbnailHeight() {
        return mThumbnailHeight;
    }
}
