/*
 * Adapts the platform MediaPlayer to sources described by custom request headers. setDataSource
 * reads the X- headers to compute a position offset for shifted live streams, removes the X-URL
 * and X-GST-URL headers, normalises the file scheme and passes everything else on.
 * getCurrentPosition then adds that offset to every non-negative position. The nested Factory
 * scores URLs and MIME types for this player and builds the player and its default extensions.
 */
package com.ixraren.wallpaperplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.ixraren.base.debug.Log;
import com.ixraren.player.media.DefaultMediaExtensions;
import com.ixraren.player.media.MediaExtensions;
import com.ixraren.player.media.MediaPlayerFactory;

import java.io.IOException;
import java.util.Map;

public class DftMediaPlayer extends MediaPlayer {

	private static final String TAG = "DftMediaPlayer";
	
	// Added to the reported position when playing shifted live streams
	private int mPositionOffset;

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
	    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		// Reset first, so a source without live headers reports the raw position.
		mPositionOffset = 0;
		String mode = headers.get("X-MODE");
        if ("SHIFT_LIVE".equals(mode)) {
        	String seekTo = headers.get("X-SEEK_TO");
        	if (seekTo != null) {
        		Log.d(TAG, "setDataSource live seek to " + seekTo);
        		mPositionOffset = Integer.parseInt(seekTo);
        	}else{
        		String timeBase = headers.get("X-LIVE_TIME");
    			String timeStamp = headers.get("X-LIVE_CURRENT");
    			if (timeBase != null && timeStamp != null) {
    				Log.d(TAG, "setDataSource live base: " + timeBase + ", current: " + timeStamp);
    				// Offset is current minus base; for example, base 1000 and current 61000 add
    				// 60000 to each reported position.
    				mPositionOffset = (int)(Long.parseLong(timeStamp) - Long.parseLong(timeBase));
    			}
        	}
        }
		headers.remove("X-URL");
		headers.remove("X-GST-URL");
		// On API 19 and 20 a file URI leaves with no scheme, while on API 21 and later the next
		// step puts "file" back, so there both file URIs and bare paths carry the file scheme.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && "file".equals(uri.getScheme())) {
			uri = uri.buildUpon().scheme(null).build();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uri.getScheme() == null) {
			uri = uri.buildUpon().scheme("file").build();
		}
		Log.d(TAG, "setDataSource uri=" + uri);
		super.setDataSource(context, uri, headers);
	}
	
	@Override
	public int getCurrentPosition() {
		int position = super.getCurrentPosition();
		// Negative values are returned as they are, without the offset.
		if (position >= 0) {
			position += mPositionOffset;
		}
		return position;
	}
	
	static class Factory extends MediaPlayerFactory {
		@Override
		public int probe(String url, String mineType) {
			// With no MIME type, a URL with none of the listed prefixes scores 1 and a path, file,
			// fd or http(s) URL scores 5. A video/ or audio/ MIME type scores 5, and any other
			// MIME type scores 0.
			int quality = 0;
			if (mineType == null) {
				if (!url.startsWith("/")
						&& !url.startsWith("file:/")
						&& !url.startsWith("fd://")
						&& !url.startsWith("http://")
						&& !url.startsWith("https://")) {
					quality = 1;
				} else {
					quality = 5;
				}
			} else if (mineType.startsWith("video/")
					|| mineType.startsWith("audio/")) {
				quality = 5;
			}
			return quality;
		}

		@Override
		public MediaPlayer create() {
			return new DftMediaPlayer();
		}

		@Override
		public MediaExtensions getExtensions(MediaPlayer mp) {
			return new Extensions(mp);
		}

		@Override
		public String getDisplayName() {
			return "系统播放器";
		}
	}
	
	static class Extensions extends DefaultMediaExtensions {
		Extensions(MediaPlayer mp) {
			super(mp);
		}
	}

}
