/*
 * Poses as an android.media.MediaPlayer that fetches rather than plays. setDataSource derives an
 * output URL from request headers, and for local targets also a file and an optional nickname
 * symlink. getFetchRealUrl or getFetchRealFile then fixes the extension and prepares the
 * filesystem. Display calls, pause and release do nothing, seekTo and start report back at once
 * through the stored listeners, and data status is sampled from the position and duration scaled
 * by 1024. Nested classes plug the fetcher into local, remote and proxied player factories; their
 * extensions accept any display, and their display draws nothing.
 */
package com.ixraren.player.media;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IProxyFactory;
import com.ixraren.base.factory.IRemoteFactory;
import com.ixraren.base.util.system.Os;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayStatus;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class MediaFetcher extends android.media.MediaPlayer implements IMediaFetcher, Dumpable {

    private final static String TAG = "MediaFetcher";
    /**
     * Reused across getDataStatus calls; its last position and update time feed the speed.
     */
    private MyDataStatus mDataStatus = new MyDataStatus();
    private String mUrl;
    private String mOutName;
    private String mOutUrl;
    private File mOutFile;
    private String mOutNickUrl;
    private File mOutNickFile;
    private String mOutExt;

    public static final String EXTRA_BASE_URL = "FETCH_BASE_URL";

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The three fetch headers are required and are checked after mUrl and mOutName are stored.
        // Fields set only conditionally here keep their old values unless reset runs first.
        // Example: base "/o", package "p", program "show" and select "hd" give mOutUrl
        // "/o/p/show.hd" and, since it is a path, an mOutFile at the same path.
        mUrl = uri.toString();
        String baseUrl = headers.get(EXTRA_BASE_URL);
        String packageName = headers.get("X-FETCH_PACKAGE_NAME");
        mOutName = headers.get("X-FETCH_PROGRAM_NAME");
        if (baseUrl == null || packageName == null || mOutName == null) {
            throw new IllegalArgumentException(
                    "FETCH_BASE_URL/FETCH_PACKAGE_NAME/FETCH_PROGRAM_NAME not set!");
        }
        mOutUrl = baseUrl + "/" + packageName + "/" + mOutName;
        String select = headers.get("X-URL_SELECT");
        if (select != null) {
            mOutUrl += "." + select;
        }
        if (mOutUrl.startsWith("/") || mOutUrl.startsWith("file:")) {
            mOutFile = new File(mOutUrl.replace("file://", "").replace("file:", ""));
        }
        String nickName = headers.get("X-FETCH_NICK_NAME");
        if (nickName != null) {
            // The nickname replaces the last path segment: with nick "latest", "/o/p/show.hd"
            // gives "/o/p/latest", and the nick file sits beside mOutFile.
            mOutNickUrl = mOutUrl.substring(0, mOutUrl.lastIndexOf('/') + 1) + nickName;
            if (mOutFile != null) {
                mOutNickFile = new File(mOutFile.getParentFile(), nickName);
            }
        }
        String path = uri.getPath();
        // The extension keeps its dot, e.g. ".m3u8"; a dot at index 0, or no dot at all, leaves
        // mOutExt as it was.
        int ext = path.lastIndexOf('.');
        if (ext > 0) {
            mOutExt = path.substring(ext);
        }
    }

    protected String getPlayUrl() {
        return mUrl;
    }

    protected String getFetchRealUrl() {
        return getFetchRealUrl(null, false);
    }

    protected String getFetchRealUrl(String ext) {
        return getFetchRealUrl(ext, false);
    }

    /**
     * A non-null ext replaces mOutExt for later calls too. With mOutUrl "/o/p/show" and ".ts", the
     * single form is "/o/p/show.ts" and the multiple form is "/o/p/show/show.ts"; the filesystem
     * is only prepared for local targets.
     */
    protected String getFetchRealUrl(String ext, boolean multiple) {
        if (ext != null) {
            mOutExt = ext;
        }
        String ret = multiple ? mOutUrl + "/" + mOutName + mOutExt : mOutUrl + mOutExt;
        if (mOutFile != null) {
            prepareFilesystem(multiple);
        }
        return ret;
    }

    /**
     * Needs a local target, since mOutFile is dereferenced. The multiple form is a file named
     * after the program inside mOutFile; the single form is a sibling named mOutFile's name plus
     * the extension.
     */
    protected File getFetchRealFile(String ext, boolean multiple) {
        if (ext != null) {
            mOutExt = ext;
        }
        File ret = multiple ? new File(mOutFile, mOutName + mOutExt) : new File(
                mOutFile.getParentFile(), mOutFile.getName() + mOutExt);
        prepareFilesystem(multiple);
        return ret;
    }

    private void prepareFilesystem(boolean multiple) {
        // Multiple output lives in a directory at mOutFile, created here along with any missing
        // parents.
        if (multiple) {
            mOutFile.mkdirs();
        }
        if (mOutNickFile != null) {
            File nickFile = new File(mOutNickFile.getParentFile(), mOutNickFile.getName() + mOutExt);
            // The link target is relative to the link's own directory, e.g. "show.ts" or
            // "show/show.ts" for the link "latest.ts". Any existing entry at the link path is
            // deleted before Os.symlink runs.
            String path = mOutFile.getName();
            if (multiple) {
                path += "/" + mOutName + mOutExt;
            } else {
                path += mOutExt;
            }
            nickFile.delete();
            Os.symlink(path, nickFile.getAbsolutePath());
        }
    }

    /**
     * No rendering happens, so the display and surface are ignored.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface holder) {
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // The position is ignored, and the seek-complete listener runs synchronously inside
        // seekTo.
        onSeekComplete();
    }

    @Override
    public void start() throws IllegalStateException {
        // The byte end is getDuration() times 1024, the same scale getDataStatus uses for
        // positions; buffering start is then reported.
        mDataStatus.setByteEnd(getDuration() * 1024L);
        onInfo(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
    }

    @Override
    public void pause() throws IllegalStateException {
    }

    @Override
    public void reset() {
        // Clears the fetch target only; listeners and the data status survive.
        mUrl = null;
        mOutName = null;
        mOutUrl = null;
        mOutFile = null;
        mOutNickUrl = null;
        mOutNickFile = null;
        mOutExt = null;
    }

    @Override
    public void release() {
    }

    /**
     * Position and buffer are both set to getCurrentPosition() times 1024. Speed is the byte
     * change times 1024 over the milliseconds since the last update, so 10240 to 20480 over 500 ms
     * gives 20971. With no time elapsed, the previous speed stays.
     */
    public PlayStatus.DataStatus getDataStatus() {
        long lastUpdate = mDataStatus.getUpdateTime();
        long lastPos = mDataStatus.getBytePos();
        long position = getCurrentPosition() * 1024L;
        mDataStatus.setBytePos(position);
        mDataStatus.setByteBuf(position);
        long elapsed = SystemClock.uptimeMillis() - lastUpdate;
        if (elapsed > 0) {
            mDataStatus.setSpeed((int)((position - lastPos) * 1024 / elapsed));
        }
        mDataStatus.updateFinish();
        return mDataStatus;
    }

    @Override
    public int getAudioSessionId() {
        // Returns the extension encoded by PlayInfo.encodeFourCC in place of an audio session id,
        // or -1 before any extension is known.
        return (mOutExt == null) ? -1 : PlayInfo.encodeFourCC(mOutExt);
    }

    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        return null;
    }

    private static class MyDataStatus extends PlayStatus.DataStatus {
        public MyDataStatus() {
            // Finishes an update on construction, the same call getDataStatus makes after each
            // sample.
            updateFinish();
        }
    }

    /*
     * Listeners
     */

    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    protected boolean onInfo(int what, int extra) {
        Log.v(TAG, "onInfo(what: " + what + ", extra: " + extra + ")");
        // Each on* helper logs, then forwards to its listener with this fetcher as the source;
        // onInfo and onError return false when no listener is set.
        return mOnInfoListener != null ? mOnInfoListener.onInfo(this, what, extra) : false;
    }

    protected boolean onError(int what, int extra) {
        Log.d(TAG, "onError(what: " + what + ", extra: " + extra + ")");
        return mOnErrorListener != null ? mOnErrorListener.onError(this, what, extra) : false;
    }

    protected void onSeekComplete() {
        Log.d(TAG, "onSeekComplete");
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    protected void onPrepared() {
        Log.d(TAG, "onPrepared");
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    protected void onCompletion() {
        Log.d(TAG, "onCompletion");
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    protected void onBufferingUpdate(int percent) {
        Log.v(TAG, "onBufferingUpdate(percent: " + percent + ")");
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    /***
     * Dumpable
     */

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mUrl", mUrl);
        dumpper.dump("mOutName", mOutName);
        dumpper.dump("mOutExt", mOutExt);
        dumpper.dump("mOutUrl", mOutUrl);
        dumpper.dump("mOutFile", mOutFile);
        dumpper.dump("mOutNickUrl", mOutNickUrl);
        dumpper.dump("mOutNickFile", mOutNickFile);
        dumpper.dump("mOnInfoListener", mOnInfoListener);
        dumpper.dump("mOnErrorListener", mOnErrorListener);
        dumpper.dump("mOnPreparedListener", mOnPreparedListener);
        dumpper.dump("mOnCompletionListener", mOnCompletionListener);
        dumpper.dump("mOnBufferingUpdateListener", mOnBufferingUpdateListener);
    }

    /***
     * Extensions
     */

    public static class Extensions extends DefaultMediaExtensions {
        protected IMediaFetcher mFetcher;

        /**
         * fetcher must also implement IMediaFetcher, or the cast throws ClassCastException.
         */
        protected Extensions(android.media.MediaPlayer fetcher) {
            super(fetcher);
            mFetcher = (IMediaFetcher)fetcher;
        }

        /*
         * MediaExtensions
         */

        @Override
        public boolean setMediaDisplay(MediaDisplay display) {
            // Accepts any display without attaching it, as the fetcher renders nothing.
            return true;
        }

        @Override
        public PlayStatus.DataStatus getDataStatus() {
            // Delegates to the fetcher's sampled status.
            return mFetcher.getDataStatus();
        }
    }

    /*
     * Display
     */

    public static class Display extends MediaDisplay {

        @Override
        public SurfaceHolder getSurfaceHolder() {
            // Every display method is a no-op, and there is no surface holder.
            return null;
        }

        @Override
        public void refresh() {
        }

        @Override
        public void setPlayInfo(PlayInfo info) {
        }

        @Override
        public void setBrightness(float brightness) {
        }

        @Override
        public void drawText(android.media.TimedText text) {
        }
    }

    /*
     * Factory
     */

    public static abstract class Factory extends MediaPlayerFactory implements
            IMediaFetcherFactory {

        @Override
        public MediaExtensions getExtensions(android.media.MediaPlayer player) {
            // player must be an IMediaFetcher, because Extensions casts it.
            return new Extensions(player);
        }
    }

    /*
     * Remote
     */

    public static abstract class RemoteFactory extends RemoteMediaPlayer.Factory implements
            IMediaFetcherFactory {

        protected RemoteFactory(Context context) {
            super(context);
        }

        @Override
        public IProxyFactory<IMediaPlayerFactory> asProxy(Context context) {
            // The proxy factory wraps this remote factory as its implementation.
            return new ProxyFactory(context, this);
        }
    }

    /*
     * Proxy
     */

    private static class ProxyFactory extends ProxyMediaPlayer.Factory implements
            IMediaFetcherFactory {

        ProxyFactory(Context context, IRemoteFactory<IMediaPlayerFactory> impl) {
            super(context, impl);
        }

        @Override
        protected ProxyMediaPlayer create(ProxyMediaPlayer.MediaPlayerListener listener,
                IMediaPlayer player) {
            // Proxied players are wrapped in Proxy so they still implement IMediaFetcher.
            return new Proxy(player, listener);
        }

        @Override
        public MediaExtensions getExtensions(android.media.MediaPlayer player) {
            // player must be a ProxyMediaPlayer; the implementation's extensions for it are
            // wrapped so that display attachment is accepted locally.
            return new ProxyExtensions((ProxyMediaPlayer)player, impl().getExtensions(player));
        }
    }

    private static class Proxy extends ProxyMediaPlayer implements IMediaFetcher {

        public Proxy(IMediaPlayer impl, MediaPlayerListener listener) {
            super(impl, listener);
        }

        @Override
        public PlayStatus.DataStatus getDataStatus() {
            // The proxy itself reports no data status.
            return null;
        }
    }

    private static class ProxyExtensions extends ProxyMediaPlayer.Extensions {

        public ProxyExtensions(ProxyMediaPlayer owner, MediaExtensions impl) {
            super(owner, impl);
        }

        /*
         * MediaExtensions
         */

        @Override
        public boolean setMediaDisplay(MediaDisplay display) {
            // Like Extensions, accepts any display without attaching it.
            return true;
        }
    }
}
