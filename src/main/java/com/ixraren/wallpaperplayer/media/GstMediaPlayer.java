/*
 * A MediaPlayer for a gstreamer-backed player. A static initialiser asks the player for its
 * capabilities once, and only when GST_PLUGIN_PATH is set. setDataSource and switchSource let an
 * X-GST-URL header replace the URI. The static probe methods score URLs and MIME types, with
 * joint, pptv and image sources gated on factory capabilities. joint() concatenates the remaining
 * programs of a package into one segmented program. Factory exposes these through
 * MediaPlayerFactory, and Extensions translates the player's info codes and forwards invoke to the
 * wrapped player.
 */
package com.ixraren.wallpaperplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.reflect.ObjectWrapper;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.media.IMediaPlayerFactory;
import com.ixraren.player.media.MediaExtensions;
import com.ixraren.player.media.MediaPlayerFactory;
import com.ixraren.player.media.RemoteMediaExtensions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

public class GstMediaPlayer extends MediaPlayer {

	private static final String TAG = "GstMediaPlayer";
	
	/**
	 * Capabilities reported by the player; after class initialisation it is an empty array, not
	 * null, when none were found.
	 */
	private static String[] sStaticCaps;
	
	// Query the capabilities of the gstreamer player once, if its plugins are present
	static {
		String plugin = System.getenv("GST_PLUGIN_PATH");
		Log.d(TAG, "<sinit> gst: " + plugin);
		if (plugin != null && !plugin.isEmpty()) {
			// A short-lived player is built only to query capabilities, then released.
			GstMediaPlayer player = new GstMediaPlayer("sseg://localhost/");
			sStaticCaps = new Extensions(null, player).getCaps();
			player.release();
		}
		if (sStaticCaps == null) {
			sStaticCaps = new String[0];
		}
	}
	
	public GstMediaPlayer() {
	}
	
	/**
	 * Failures to set the source are logged rather than thrown, so the static capability query
	 * carries on.
	 */
	public GstMediaPlayer(String url) {
		try {
			setDataSource(url);
		} catch (Exception e) {
			Log.w(TAG, "<init>", e);
		}
	}
	
	/**
	 * True only when the static query found at least one capability.
	 */
	public static boolean detect() {
		String[] caps = getStaticCaps();
		return caps != null && caps.length > 0;
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
	    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		// The header is removed after use, so it is not passed on with the other headers.
		String url = headers.get("X-GST-URL");
		if (url != null) {
			Log.d(TAG, "setDataSource gstUrl: " + url);
			uri = Uri.parse(url);
			headers.remove("X-GST-URL");
		}
		super.setDataSource(context, uri, headers);
	}
	
	private static String[] getStaticCaps() {
		return sStaticCaps;
	}
	
	/**
	 * Headers may be null; Content-Type serves as the MIME type, and X-GST-URL takes precedence
	 * over url.
	 */
	public static int probe(IMediaPlayerFactory factory, String url, Map<String, String> headers) {
		String mineType = null;
		if (headers != null) {
			mineType = headers.get("Content-Type");
		}
		String gstUrl = headers == null ? null : headers.get("X-GST-URL");
		if (gstUrl != null) {
			return probe(factory, gstUrl, mineType);
		}
		return probe(factory, url, mineType);
	}
	
	public static int probe(IMediaPlayerFactory factory, String url, String mineType) {
		int quality = 0;
		if (mineType == null) {
			if (url != null) {
				if (!url.startsWith("/")
						&& !url.startsWith("file:/")
						&& !url.startsWith("fd://")
						&& !url.startsWith("http://")
						&& !url.startsWith("https://")) {
					if (url.startsWith("joint://")) {
		        		quality = MediaPlayerFactory.probeCaps(factory,
		        				"com.ixraren.player.JOINT_MEDIA");
		        	} else if (url.startsWith("pptv://")) {
		        		quality = MediaPlayerFactory.probeCaps(factory,
		        				"com.ixraren.player.PPTV_MEDIA");
		        	}
				} else {
					quality = 3;
				}
			} else {
				quality = 5;
			}
		} else if (mineType.startsWith("video/")
				|| mineType.startsWith("audio/")) {
			quality = 5;
        } else if (mineType.startsWith("joint/")) {
        	quality = MediaPlayerFactory.probeCaps(factory,
        			"com.ixraren.player.JOINT_MEDIA");
        } else if (mineType.startsWith("image/")) {
        	quality = MediaPlayerFactory.probeCaps(factory,
        			"com.ixraren.player.IMAGE_MEDIA");
        }
		return quality;
	}
	
	public static PlayInfo joint(IMediaPlayerFactory factory,
			PlayPackage pack, PlayInfo info, PlayInfo sharedInfo) {
		return joint(factory, pack, info, sharedInfo, null);
	}
	
	// Joins the remaining programs of the package into one segmented program
	public static PlayInfo joint(IMediaPlayerFactory factory,
			PlayPackage pack, PlayInfo info, PlayInfo sharedInfo,
			final String replace) {
		PlayInfo playInfo = null;
		// Every early exit returns null.
		if (!factory.hasStaticCap("com.ixraren.player.JOINT_MEDIA")) {
			Log.w(TAG, "joint: not has cap MEDIA_CAP_JOINT_MEDIA");
			return playInfo;
		}
		if (info == null) {
			return playInfo;
		}
		// When the shared info has an equal status, the earlier joint program is reused and
		// updated from info instead of being rebuilt.
		if (sharedInfo != null && sharedInfo.getStatus().equals(info.getStatus())) {
			playInfo = sharedInfo;
			playInfo.apply(info);
			Log.d(TAG, "joint: continue");
			return playInfo;
		}
		// At least two programs must remain from the index on; with 5 programs, index 3 proceeds
		// (5 < 5 is false), but index 4 returns null (5 < 6).
		if (pack.getProgramCount() < info.getIndex() + 2) {
			Log.w(TAG, "joint: not joint only last one program");
			return playInfo;
		}
		StringBuilder builder = new StringBuilder();
		int duration = 0;
		builder.append("<segments>");
		// Indexed by absolute program index, each entry holds the running total duration through
		// that program; durations 10, 20, 30 from index 0 give 10, 30, 60.
		int[] timeEvents = new int[pack.getProgramCount()];
		// The parent of the external storage directory, used as the prefix that replace swaps out
		// of segment URLs.
		String dataDir = Environment.getExternalStorageDirectory()
				.getParentFile().getAbsolutePath();
		for (int i = info.getIndex(); i < pack.getProgramCount(); i++) {
			PlayProgram segmentProg = pack.getProgram(i);
			String segmentUrl = segmentProg.getProp(PlayProgram.PROP_PLAY_URL);
			String mineType = segmentProg.getProp(PlayProgram.PROP_MINE_TYPE);
			// A single unsupported segment aborts the whole join.
			if (factory.probe(segmentUrl, mineType) == 0) {
				Log.w(TAG, "joint: not joint unsupported program");
				return playInfo;
			}
			if (segmentUrl.startsWith("/")) {
				segmentUrl = "file://" + segmentUrl;
			}
			if (replace != null) {
				segmentUrl = segmentUrl.replace(dataDir, replace);
			}
			builder.append("<segment>");
			builder.append("<url>");
			builder.append(segmentUrl);
			builder.append("</url>");
			// A segment without a duration adds nothing to the total, so its time event repeats
			// the previous total.
			if (segmentProg.hasProp(PlayProgram.PROP_DURATION)) {
				builder.append("<duration>");
				builder.append((Object) segmentProg.getProp(PlayProgram.PROP_DURATION));
				builder.append("</duration>");
				duration += segmentProg.getProp(PlayProgram.PROP_DURATION).intValue();
			}
			timeEvents[i] = duration;
			builder.append("</segment>");
		}
		builder.append("</segments>");
		// The XML segment list is percent-encoded into the segment query parameter of an sseg URL.
		String url = "sseg:///?segment=" + Uri.encode(builder.toString());
		// The copied range stops before the last program, so with 10, 30, 60 only 10 and 30 are
		// kept.
		final PlayProgram prog = new JointPlayProgram(url, duration, Arrays.copyOfRange(timeEvents, info.getIndex(), pack.getProgramCount() - 1));
		// A copy of info whose super set is info and whose program is the joint program.
		playInfo = new PlayInfo(info) {
			{
				setSuperSet(info);
				setProp(PlayInfo.PROP_PROGRAM, prog);
			}
		};
		return playInfo;
	}
	
	private static class JointPlayProgram extends PlayProgram {
		JointPlayProgram(String url, int duration, int[] timeEvents) {
			setProp(PlayProgram.PROP_TITLE, "Segments");
			setProp(PlayProgram.PROP_PLAY_URL, url);
			setProp(PlayProgram.PROP_MINE_TYPE, "joint/*");
			setProp(PlayProgram.PROP_DURATION, Integer.valueOf(duration));
			setProp(PlayProgram.PROP_TIME_EVENT, timeEvents);
		}
	}
	
	/**
	 * Codes in [100000, 200000) are player warnings that translateInfo maps to generic codes.
	 */
	public static final int MEDIA_INFO_GST_WARNING_START = 100000;
	public static final int MEDIA_INFO_GST_WARNING_AUDIO_NOT_SUPPORT = 100001;
	public static final int MEDIA_INFO_GST_WARNING_VIDEO_NOT_SUPPORT = 100002;
	public static final int MEDIA_INFO_GST_AUDIO_SOFT_DECODE = 100003;
	public static final int MEDIA_INFO_GST_VIDEO_SOFT_DECODE = 100004;
	public static final int MEDIA_INFO_GST_WARNING_END = 200000;
	
	public static class Factory extends MediaPlayerFactory {
		@Override
		public String[] getStaticCaps() {
			return GstMediaPlayer.getStaticCaps();
		}
		
		/**
		 * Every capability is reported with quality 1.
		 */
		@Override
		public int getCapQuality(String cap) {
			return 1;
		}

		@Override
        public int probe(String url, Map<String, String> headers) {
			return GstMediaPlayer.probe(this, url, headers);
        }

		@Override
		public int probe(String url, String mineType) {
			return GstMediaPlayer.probe(this, url, mineType);
		}

		@Override
		public MediaPlayer create() {
			return new GstMediaPlayer();
		}

		@Override
		public MediaExtensions getExtensions(MediaPlayer mp) {
			return new Extensions(this, mp);
		}

		@Override
		public String getDisplayName() {
			return "内置PPTV播放器";
		}
	}
	
	public static class Extensions extends RemoteMediaExtensions {
		
		public final static int MEDIA_INFO_SWITCH_SOURCE_SUCCESS = 90001;
		public final static int MEDIA_INFO_SWITCH_SOURCE_FAILED = 90002;
		
		private Factory mFactory;
		private ObjectWrapper<MediaPlayer> mObjectWrapper;
		
		public Extensions(Factory factory, MediaPlayer mp) {
			super(mp);
			mFactory = factory;
			mObjectWrapper = new ObjectWrapper<MediaPlayer>(mp);
		}
		
		@Override
		public PlayInfo joint(PlayPackage pack, PlayInfo info,
				PlayInfo sharedInfo) {
			// Segment URLs get the external storage parent directory replaced with "/data/media".
			return GstMediaPlayer.joint(mFactory, pack, info, sharedInfo, "/data/media");
		}
		
		@Override
		public boolean switchSource(String dataSource, Map<String, String> headers, int location) {
			// Here X-GST-URL only replaces the data source; the header stays in the map passed on.
			String gstUrl = headers.get("X-GST-URL");
			if (gstUrl != null) {
				dataSource = gstUrl;
			}
			return super.switchSource(dataSource, headers, location);
		}
		
		// Maps the gstreamer specific info codes to the generic ones
		@Override
		public void translateInfo(int[] infoArgs) {
			// Rewrites the what/extra pair in place: a switch success becomes (10000, 0), a switch
			// failure becomes 10000 with a non-zero extra forced to -1, unsupported audio or video
			// becomes 104 and soft decoding becomes 106. Only the default branch reaches the
			// superclass translation.
			switch (infoArgs[0]) {
			case MEDIA_INFO_SWITCH_SOURCE_SUCCESS:
				infoArgs[0] = 10000;
				infoArgs[1] = 0;
				break;
			case MEDIA_INFO_SWITCH_SOURCE_FAILED:
				infoArgs[0] = 10000;
				if (infoArgs[1] != 0) {
					infoArgs[1] = -1;
				}
				break;
			case MEDIA_INFO_GST_WARNING_AUDIO_NOT_SUPPORT:
			case MEDIA_INFO_GST_WARNING_VIDEO_NOT_SUPPORT:
				infoArgs[0] = 104;
				break;
			case MEDIA_INFO_GST_AUDIO_SOFT_DECODE:
			case MEDIA_INFO_GST_VIDEO_SOFT_DECODE:
				infoArgs[0] = 106;
				break;
			default:
				if (infoArgs[0] >= MEDIA_INFO_GST_WARNING_START
						&& infoArgs[0] < MEDIA_INFO_GST_WARNING_END) {
					// For example, (100005, x) becomes (100, 100005) before the superclass sees
					// it.
					infoArgs[1] = infoArgs[0];
					infoArgs[0] = 100;
				}
				super.translateInfo(infoArgs);
			}
		}
		
		@Override
		protected void invoke(Parcel request, Parcel reply) {
			// Forwards the request to the wrapped player's method named invoke through
			// ObjectWrapper.
			mObjectWrapper.invoke("invoke", request, reply);
		}
	}
	
}
