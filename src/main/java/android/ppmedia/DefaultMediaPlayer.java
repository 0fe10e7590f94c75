/*
 * Wraps a native media player loaded from the "meet" library behind the BaseMediaPlayer API.
 * Static helpers initialize the native layer without P2P and then query compatibility, media info
 * or thumbnails. An instance calls init with the P2P setting from Config, then calls native_setup
 * with a weak reference to itself and a software flag that is the inverse of the owner's
 * isOMXSurface. Native code reports events through postEventFromNative, which queues them on
 * mEventHandler. Playback methods set the wake state with stayAwake before their native call, and
 * release, reset and suspend stop further listener callbacks.
 */
package android.ppmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.ppmedia.subtitle.SimpleSubTitleParser;
import android.ppmedia.util.Config;
import android.ppmedia.util.LogUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class DefaultMediaPlayer extends BaseMediaPlayer {
	private static final String TAG = "DefaultMediaPlayer";

	/**
	 * Named values for the update_only and apply_filter arguments of native_getMetadata.
	 */
	public static final boolean APPLY_METADATA_FILTER = true;
	public static final boolean BYPASS_METADATA_FILTER = false;
	public static final boolean METADATA_ALL = false;
	public static final boolean METADATA_UPDATE_ONLY = true;
	/**
	 * Capability bits are distinct powers of two so they can be ORed, e.g. CAN_PAUSE | CAN_SEEK
	 * gives 0x0C.
	 */
	public static final int CAN_PAUSE = 0x04;
	public static final int CAN_SEEK = 0x08;
	public static final int CAN_SEEK_BACKWARD = 0x01;
	public static final int CAN_SEEK_FORWARD = 0x02;

	public static final int MEDIA_ERROR_SERVER_DIED = 100;
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
	public static final int MEDIA_INFO_UNKNOWN = 1;
	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

	// Used to load the 'meet' library on application startup.
	static {
		System.loadLibrary("meet");
	}

	/**
	 * Any exception from the native calls is logged and the result stays false, so callers cannot
	 * tell a failure from an incompatible device.
	 */
	static boolean CheckCompatibility(int cpuArchNum, Surface surface) {
		boolean ret = false;
		try {
			native_init(false);
			ret = native_checkCompatibility(cpuArchNum, surface);
		} catch (Exception e) {
			LogUtils.error("Exception",e);
		}
		return ret;
	}

	static int CheckSoftwareDecodeLevel() {
		return native_checkSoftwareDecodeLevel();
	}
	static int GetCpuArchNumber() {
		return native_getCpuArchNumber();
	}

	private static native boolean native_checkCompatibility(int cpuArchNum, Surface arg1) throws IllegalStateException;

	private static native int native_checkSoftwareDecodeLevel();

	private static native int native_getCpuArchNumber();

	static native String getBestCodec(String path);

	// return null on not found
	static MediaInfo getMediaDetailInfo(String path) {
		try {
			native_init(false);
		} catch (RuntimeException e) {
			LogUtils.error("RuntimeException",e);
			return null;
		}

		MediaInfo info = new MediaInfo();
		if (!native_getMediaDetailInfo(path, info)) {
			info = null;
		}
		return info;
	}

	private static native boolean native_getMediaDetailInfo(String arg, MediaInfo arg1);

	// return null on not found
	static MediaInfo getMediaInfo(String path) {
		try {
			native_init(false);
		} catch (RuntimeException e) {
			LogUtils.error("RuntimeException",e);
			return null;
		}

		MediaInfo info = new MediaInfo();
		if (!native_getMediaInfo(path, info)) {
			info = null;
		}
		return info;
	}

	private static native boolean native_getMediaInfo(String arg, MediaInfo arg1);

	private static native boolean native_getThumbnail(String arg, MediaInfo arg1);

	private static final native void native_init(boolean enableP2P);

	/**
	 * The thumbnail holds one ARGB int per pixel, so it needs at least width*height entries, e.g.
	 * 76800 for 320x240, or Bitmap.createBitmap throws; null is returned when no thumbnail was
	 * found.
	 */
	static Bitmap createVideoThumbnail(String path, int kind) {
		Bitmap b = null;
		MediaInfo thumbnailInfo = getThumbnail(path);
		if (thumbnailInfo != null) {
			int[] thumbnail = thumbnailInfo.getThumbnail();
			int width = thumbnailInfo.getThumbnailWidth();
			int height = thumbnailInfo.getThumbnailHeight();
			LogUtils.debug("createVideoThumbnail: colors.length: "
					+ thumbnail.length);
			LogUtils.debug("createVideoThumbnail: width: " + width
					+ "; height: " + height);
			b = Bitmap.createBitmap(thumbnail, width, height,
					Bitmap.Config.ARGB_8888);
		}
		return b;
	}

	// return null on not found
	private static MediaInfo getThumbnail(String path) {
		try {
			native_init(false);
		} catch (RuntimeException e) {
            LogUtils.error("RuntimeException",e);
			return null;
		}

		MediaInfo info = new MediaInfo();
		if (!native_getThumbnail(path, info)) {
			info = null;
		}
		return info;
	}

	static public native int snoop(short [] outData, int kind);
	private native void _pause() throws IllegalStateException;

	private native void _release();

	private native void _reset();

	private native void _setVideoSurface();

	private native void _start() throws IllegalStateException;

	private native void _stop() throws IllegalStateException;

	/**
	 * Interface token that newRequest writes first into each request parcel.
	 */
	private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";
	/**
	 * Codes that native events carry in the message's what field, as forwarded by
	 * postEventFromNative.
	 */
	private static final int MEDIA_ERROR = 100;
	private static final int MEDIA_INFO = 200;
	private static final int MEDIA_NOP = 0; // interface test message
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_SEEK_COMPLETE = 4;

	private static final int MEDIA_SET_VIDEO_SIZE = 5;

	private static final int MEDIA_BUFFERING_UPDATE = 3;

	// Called from native code to forward player events to the event handler
	private static void postEventFromNative(Object weakThis, int what, int arg1, int arg2, Object obj) {
		DefaultMediaPlayer mp = (DefaultMediaPlayer) ((WeakReference) weakThis).get();
		if (mp != null && mp.mEventHandler != null) {
			mp.mEventHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
		}
	}

	private native void setDataSource_(String path) throws IOException, IllegalArgumentException, IllegalStateException;

	public native Bitmap getFrameAt(int Playtimes) throws IllegalStateException;

	private int mListenerContext;
	private int mNativeContext;
	private Surface mSurface; // accessed by native methods

	/**
	 * init runs before native_setup, and the software flag passed on is true only when the owner
	 * reports no OMX surface.
	 */
	DefaultMediaPlayer(MediaPlayer mp) {
		super(mp);
		init();
		boolean bHardWare = mp.isOMXSurface();
		if (bHardWare) {
			LogUtils.info("go meetplayer hardware");
		}else {
			LogUtils.info("go meetplayer software");
		}
		native_setup(new WeakReference<DefaultMediaPlayer>(this),!bHardWare);
	}

	/**
	 * Unlike the static helpers, which always pass false, an instance enables P2P when Config asks
	 * for it.
	 */
	private void init() {
		native_init(Config.needStartP2P());
	}

	@Override
	public native int getBufferingTime();

	@Override
	public native int getCurrentPosition();

	@Override
	public native int getDuration();
	@Override
	public native int flags() throws IllegalStateException;
	/**
	 * The reply is rewound to position 0 so the caller reads it from the first value the native
	 * side wrote.
	 */
	public int invoke(Parcel request, Parcel reply) {
		int retcode =  native_invoke(request, reply);
		reply.setDataPosition(0);
		return retcode;
	}
	private final native int native_invoke(Parcel request, Parcel reply);

	@Override
	public native int getVideoHeight();

	@Override
	public native int getVideoWidth();

	public native boolean isLooping();

	@Override
	public native boolean isPlaying();
	private final native boolean native_getMetadata(boolean update_only,
					boolean apply_filter, Parcel reply);

	public native void native_setSubtitleParser(SimpleSubTitleParser parser);

	private final native int native_setMetadataFilter(Parcel request);

	private final native void native_setup(Object mediaplayer_this,boolean bSoftWare);

	private native int native_suspend_resume(boolean isSuspend);

	@Override
	protected void finalize() {
		native_finalize();
	}
	private final native void native_finalize();

	/**
	 * Builds a request for invoke with the interface token already in place; the caller appends
	 * its arguments after it.
	 */
	public Parcel newRequest() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(IMEDIA_PLAYER);
		return parcel;
	}
	@Override
	public void pause() throws IllegalStateException {
		stayAwake(false);
		_pause();
	}
	@Override public native void prepare() throws IOException, IllegalStateException;
	@Override
	public native void prepareAsync() throws IllegalStateException;

	@Override
	public void release() {
		stayAwake(false);
		updateSurfaceScreenOn();
		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnVideoSizeChangedListener = null;
		_release();
	}

	@Override
	public void reset() {
		stayAwake(false);
		_reset();
		// make sure none of the listeners get called anymore
		mEventHandler.removeCallbacksAndMessages(null);
	}

	@Override
	@Deprecated
	public boolean resume() {
		boolean resumed = false;
		if (native_suspend_resume(false) >= 0) {
			if(isPlaying()) {
				stayAwake(true);
			}
			resumed = true;
		}
		return resumed;
	}
	@Override
	public native void seekTo(int msec) throws IllegalStateException;

	@Override
	public native void selectAudioChannel(int channel);


	@Override
	public native void setAudioStreamType(int streamtype);

	@Override
	public void setDataSource(Context context, Uri uri)
			throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		setDataSource(context, uri, null);
	}

	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		String scheme = uri.getScheme();
		if(scheme == null || scheme.equals("file")) {
			setDataSource(uri.getPath());
			return;
		}
		if (headers != null) {
			setDataSource(uri.toString(), headers);
			return;
		}
		setDataSource(uri.toString());
	}

	/**
	 * Offset 0 with a length of 2^59 - 1 asks for the whole file.
	 */
	public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
		// intentionally less than LONG_MAX
		setDataSource(fd, 0, 0x7ffffffffffffffL);
	}

	public native void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException;

	@Override
	public void setDataSource(String path)
		throws IOException, IllegalArgumentException, IllegalStateException {
		setDataSource_(path);
	}

	public native void setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, IllegalStateException;

	/**
	 * Sets the {@link SurfaceHolder} to use for displaying the video portion of
	 * the media. This call is optional. Not calling it when playing back a
	 * video will result in only the audio track being played.
	 * 
	 * @param sh
	 *            the SurfaceHolder to use for video display
	 */
	@Override
	public void setDisplay(SurfaceHolder sh) {
		// mSurface must be set before _setVideoSurface, because the native call reads the field; a
		// null holder clears it and detaches the video output.
		super.setDisplay(sh);
		if (sh != null) {
			mSurface = sh.getSurface();
		}else {
			mSurface = null;
		}
		_setVideoSurface();
		updateSurfaceScreenOn();
	}

	public native void setLooping(boolean looping);

	@Override
	public void setSubtitleParser(SimpleSubTitleParser parser) {
		native_setSubtitleParser(parser);
	}

	public native void setVolume(float leftVolume, float rightVolume);
	@Override
	public void start() throws IllegalStateException {
		// Takes the wake state before asking the native player to start.
		stayAwake(true);
		_start();
	}

	@Override
	public void stop() throws IllegalStateException {
		// Releases the wake state before the native stop.
		stayAwake(false);
		_stop();
	}

	@Override
	@Deprecated
	public boolean suspend() {
		// Only when the native suspend succeeds is the wake state dropped and the queue cleared,
		// so queued events stay in place if the suspend fails.
		boolean suspended = false;
		if (native_suspend_resume(true) >= 0) {
			stayAwake(false);
			suspended = true;
			// make sure none of the listeners get called anymore
			mEventHandler.removeCallbacksAndMessages(null);
		}
		return suspended;
	}

}
