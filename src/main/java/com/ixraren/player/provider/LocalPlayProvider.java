/*
 * Turns a local file or directory path into a play package: a directory is walked recursively into
 * a flat program list plus a tree of groups that index ranges of that list, while a single file
 * becomes one program. When the thumbnail option is on, load then enriches programs from the
 * MediaStore. It matches rows by file path to set titles, asks the media scanner to index files
 * with no row and re-reads the new rows, then attaches existing video thumbnails and requests
 * missing ones one video at a time. The counter mScanWait, guarded by the path map's monitor,
 * first tracks scanner callbacks and later holds the video id under request, which a main-looper
 * watchdog cancels if it stalls.
 */
package com.ixraren.player.provider;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayGroup;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as its own scanner client, so connection and scan callbacks arrive here and move mScanWait.
 */
public class LocalPlayProvider extends BasePlayProvider implements MediaScannerConnection.MediaScannerConnectionClient {
	private static final String TAG = "LocalPlayProvider";

	/**
	 * Suffix tables are matched exactly and case-sensitively against the text after a file name's
	 * last dot; a name without a dot is compared whole. Directory entries whose suffix is in none
	 * of the video, audio or image tables are not listed.
	 */
	private static String[] sVideoSuffixs = { "mp4", "avi", "mkv", "ts", "flv", "asf", "mpeg", "mpg", "wmv",
			"rmvb", "rm", "ogm", "vob", "m2ts", "webm", "tp" };
	private static String[] sAudioSuffixs = new String[] { "mpa", "mp3", "wma", "pcm", "aac", "ac3", "aif", "amr",
			"ape", "awb", "dff", "dsf", "dts", "flac", "m4a", "mid", "mka", "mp1", "mp2", "ogg", "ra", "wav" };
	private static String[] sImageSuffixs = { "jpg", "gif", "bmp", "jpeg", "png" };
	/**
	 * Sidecar suffixes: for a media file "a.mp4", any existing "a.idx", "a.srt" and so on in the
	 * same folder become its text URLs.
	 */
	private static String[] sTextSuffixs = { "idx", "ass", "ssa", "srt", "smi", "sub", "txt" };

	public static class Config extends PropertySet {
		/**
		 * When true, the constructor sets up the content resolver, scanner and handler; when
		 * false, load does no MediaStore work at all.
		 */
		public static final PropConfigurableKey<Boolean> PROP_LOAD_THUMBNAIL = new PropConfigurableKey<Boolean>("");
	}

	/**
	 * Source path from the URL; after a directory walk it becomes "<abs>/%" so the MediaStore LIKE
	 * query matches every file under it, while a single file keeps its exact path as the pattern.
	 */
	private String mPath;
	/**
	 * Every listed program keyed by absolute path, used to match MediaStore _data values; its
	 * monitor also guards mScanWait.
	 */
	private Map<String, LocalPlayProgram> mProgramsByPath = new TreeMap<String, LocalPlayProgram>();
	/**
	 * Only video rows matched by path, keyed by MediaStore _id; thumbnail rows are joined to
	 * programs through video_id against these keys, and the TreeMap keeps ids ascending for the
	 * request loop.
	 */
	private Map<Integer, LocalPlayProgram> mProgramsById = new TreeMap<Integer, LocalPlayProgram>();
	/**
	 * First the largest id seen in the first MediaStore pass, then raised to the largest video id
	 * that already has a thumbnail row; thumbnails are requested only above it.
	 */
	private int mMaxId = 0;

	/**
	 * Starts at 1 for the pending scanner connection, drops to 0 on connect, then counts
	 * outstanding scanFile calls; from loadThumbnail on it holds -1 or the video id being
	 * requested.
	 */
	private int mScanWait = 1;

	private ContentResolver mResolver;
	private MediaScannerConnection mMediaScannerConnection;
	private Context mContext;
	private Handler mHandler;

	public LocalPlayProvider(PlayTaskBox player, String url) {
		super(url);
		mContext = player.getContext();
		mPath = getUriPath();
		// Without this option mResolver stays null, which is the flag load checks before any
		// MediaStore work. connect returns at once; the connected callback later releases the
		// first wait in loadFromMediaStore.
		if (getConfig(Config.PROP_LOAD_THUMBNAIL, false)) {
			mResolver = mContext.getContentResolver();
			mMediaScannerConnection = new MediaScannerConnection(mContext, this);
			mMediaScannerConnection.connect();
			// Bound to the main looper, so the watchdog runs there whichever thread calls load.
			mHandler = new Handler(Looper.getMainLooper());
		}
	}

	@Override
	protected PropertySet createConfigSet() {
		return new Config();
	}

	@Override
	protected PlayPackage create(String url) {
		PlayPackage pkg = super.create(url);
		// Marks the package distinct by default but keeps a value already set on it.
		if (!pkg.hasProp(PlayPackage.PROP_DISTINCT))
			pkg.setProp(PlayPackage.PROP_DISTINCT, true);
		return pkg;
	}

	@Override
	public void load(PlayPackage pkg, PlayInfo param) {
		Log.d(TAG, "load", param);
		List<PlayProgram> prgs = new ArrayList<PlayProgram>();
		// The list is attached before it is filled, so the package sees every program appended
		// below.
		pkg.setProgramList(prgs);
		File file;
		LocalPlayProgram prg;

		file = new File(mPath);
		if (file.isDirectory()) {// a directory
			PlayGroup grp = visitDir(file, prgs);
			pkg.setRootGroup(grp);
			mPath = file.getAbsolutePath() + "/%";
		} else {// a file
			// A single file is accepted whatever its suffix; no root group is set in this case.
			prg = new LocalPlayProgram(file);
			mProgramsByPath.put(file.getAbsolutePath(), prg);
			prgs.add(prg);
		}
		// Order matters: titles and video ids must be loaded before thumbnail rows can be joined
		// to programs by id.
		if (mResolver != null) {
			loadFromMediaStore();
			loadThumbnail();
			// The scanner is only needed during load, so it is released once both passes finish.
			if (mMediaScannerConnection.isConnected()) mMediaScannerConnection.disconnect();
		}
	}

	@Override
	protected void update(PlayPackage pkg, PlayInfo param) throws Exception {
		Log.d(TAG, "update", param);
	}

	/**
	 * Appends playable files under dir to prgs and returns a group whose [begin, end) range covers
	 * them, or null when dir cannot be listed or holds nothing playable at any depth. Example: A
	 * with two videos and subdir B with three gives A(0..5) holding "<Direct files>"(0..2) and
	 * B(2..5).
	 */
	private PlayGroup visitDir(File dir, List<PlayProgram> prgs) {
		PlayGroup ret;
		int begin, end, ndir;
		LocalPlayProgram prg;
		File[] list;

		list = dir.listFiles();
		if (list == null) {// Cannot be listed
			ret = null;
		} else {// Is Directory
			begin = prgs.size();
			// First pass handles plain files and nulls their slots, so list afterwards holds only
			// subdirectories and direct files precede subdirectory contents in prgs.
			for (ndir = 0, end = 0; end < list.length; end++) {// Separate directory/file
				File file = list[end];
				if (file.isDirectory()) {// directory temporarily not processed
					ndir++;
					continue;
				}
				String name = file.getName();
				String suffix = name.substring(name.lastIndexOf('.') + 1);
				prg = null;
				if (Arrays.asList(sVideoSuffixs).contains(suffix)) {
					prg = new LocalPlayProgram(file, "video/*");
				} else if (Arrays.asList(sAudioSuffixs).contains(suffix)) {
					prg = new LocalPlayProgram(file, "audio/*");
				} else if (Arrays.asList(sImageSuffixs).contains(suffix)) {
					prg = new LocalPlayProgram(file, "image/*");
				}
				if (prg != null) {
					mProgramsByPath.put(file.getAbsolutePath(), prg);
					prgs.add(prg);
				}
				list[end] = null;
			}
			end = prgs.size();// Record this directory file count
			if (ndir == 0 && end == begin) {// Empty directory
				ret = null;
			} else if (ndir == 0) {// Only file, no directory
				ret = new PlayGroup(dir.getName(), begin, end);
			} else {// With subdirectories
				List<PlayGroup> grps = new ArrayList<PlayGroup>();
				// Direct files get their own child group only when there are any, keeping child
				// ranges in prgs order.
				if (end > begin) grps.add(new PlayGroup("<Direct files>", begin, end));
				for (File file : list) {
					if (file == null) continue;
					PlayGroup sgrp = visitDir(file, prgs);
					if (sgrp != null) grps.add(sgrp);
				}
				ret = null;
				end = prgs.size();// Subdirectory recursion adds programs
				// A directory whose subtrees are all empty yields null even though it had
				// subdirectories.
				if (end > begin) ret = new PlayGroup(dir.getName(), begin, end, grps);
			}
		}
		return ret;
	}

	/**
	 * Two passes over MediaStore: the first matches existing rows, each program still without a
	 * title is then sent to the scanner, and the second pass reads only ids past the first pass,
	 * which covers rows the scans added.
	 */
	void loadFromMediaStore() {
		int from;
		from = 0;
		from = loadFromMediaStore(mPath, from);
		// The largest id seen in the first pass, or -1 if it found no rows.
		mMaxId = from - 1;
		Log.d(TAG, "loadFromMediaStore wait onMediaScannerConnected (mScanWait == 0)");
		synchronized (mProgramsByPath) {
			// Blocks until onMediaScannerConnected sets mScanWait to 0, since scanFile needs a
			// live connection. An interrupt restores the flag and abandons the rest of the
			// MediaStore work.
			while (mScanWait > 0) {
				try {
					mProgramsByPath.wait();
				} catch (InterruptedException e) {
					Log.w(TAG, "loadFromMediaStore", e);
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		// A null title means no MediaStore row matched this path in the first pass.
		for (String path : mProgramsByPath.keySet()) {
			PlayProgram prg = mProgramsByPath.get(path);
			if (prg.getProp(PlayProgram.PROP_TITLE) == null) {
				synchronized (mProgramsByPath) {
					// Counted before scanFile so a fast onScanCompleted cannot bring the counter
					// to zero while scans remain.
					mScanWait++;
				}
				mMediaScannerConnection.scanFile(path, null);
			}
		}
		Log.d(TAG, "loadFromMediaStore wait mScanWait == 0");
		synchronized (mProgramsByPath) {
			while (mScanWait > 0) {
				try {
					mProgramsByPath.wait();
				} catch (InterruptedException e) {
					Log.w(TAG, "loadFromMediaStore", e);
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		// The return value is not needed; this pass only sets titles and video ids for freshly
		// scanned rows.
		loadFromMediaStore(mPath, from);
	}

	/**
	 * Pages through rows 128 at a time; each page returns its largest id and the next starts one
	 * past it. Returns the id after the last row seen, e.g. 141 if the last page ended at id 140,
	 * or from unchanged when nothing matched.
	 */
	int loadFromMediaStore(String path, int from) {
		for (;;) {
			int max = loadFromMediaStore(path, from, 128);
			if (max == -1) {
				break;
			}
			from = max + 1;
		}
		return from;
	}

	@TargetApi(11)
	int loadFromMediaStore(String path, int from, int limit) {
		Log.d(TAG, "loadFromMediaStore: from=" + from + ", limit=" + limit);
		Uri uri = MediaStore.Files.getContentUri("external");
		final String[] COLS = new String[] { "_id", "_data", "media_type", "title" };
		final String WHERE = "_id >= ? AND _data LIKE ?";
		String[] args = new String[] { String.valueOf(from), path };
		Cursor cursor;
		int max;
		cursor = mResolver.query(uri, COLS, WHERE, args, "_id LIMIT " + limit);
		max = -1;
		if (cursor == null) {
		} else if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			max = 0;
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(0);
				String file = cursor.getString(1);
				int type = cursor.getInt(2);
				String title = cursor.getString(3);
				Log.d(TAG, "loadFromMediaStore id=" + id + ", type=" + type + ", title=" + title + ", file=" + file);
				// Matches only on exact absolute path; rows for unlisted files are skipped but
				// still advance max.
				LocalPlayProgram prg = mProgramsByPath.get(file);
				if (id > max) max = id;
				// Titles are set for any matched type, but only videos get an id entry for
				// thumbnail lookup.
				if (prg != null) {
					if (type == 3) // video only
						mProgramsById.put(id, prg);
					prg.setTitle(title);
				}
			} while (cursor.moveToNext());
			cursor.close();
		}
		return max;
	}

	/**
	 * First attaches thumbnails the MediaStore already holds, then requests missing ones for
	 * videos above mMaxId while a watchdog cancels a request that stalls.
	 */
	void loadThumbnail() {
		Log.d(TAG, "loadThumbnail");
		int id;
		id = 0;
		for (;;) {
			int max = loadThumbnail(id, 128);
			if (max == -1) {
				break;
			}
			id = max + 1;
		}

		// From here mScanWait is reused: -1 means no request yet, otherwise it holds the id being
		// requested.
		mScanWait = -1;
		// Cancels a thumbnail request that has not progressed for five checks
		final Runnable mCheckThumbnail = new Runnable() {
			private int mLast = mScanWait;
			private int mCount = 0;

			public void run() {
				int id = mScanWait;
				// Trace with checks one second apart: the first check that sees id 7 resets the
				// count, each later check still seeing 7 adds one, so the sixth check reaches 5
				// and cancels once for that id.
				if (mLast < 0 || mLast != id) {
					mCount = 0;
				} else {
					mCount++;
					Log.d(TAG, "loadThumbnail check id=" + mLast + ", count=" + mCount);
					if (mCount == 5) {
						loadThumbnailCancel(mLast);
					}
				}
				mLast = id;
				// Reschedules itself; only removeCallbacks after the request loop stops it.
				mHandler.postDelayed(this, 1000);
			}
		};
		mHandler.postDelayed(mCheckThumbnail, 1000);

		// Runs every request in ascending id order on the calling thread.
		loadThumbnail(mMaxId + 1);
		mHandler.removeCallbacks(mCheckThumbnail);

	}

	/**
	 * Reads up to limit thumbnail rows of kind 1 with _id >= from and points each matching video
	 * program at its thumbnail file. Returns the largest thumbnail _id, or -1 when none, for
	 * paging like the Files pass.
	 */
	int loadThumbnail(int from, int limit) {
		Log.d(TAG, "loadThumbnail: from=" + from + ", limit=" + limit);
		Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
		final String[] COLS = new String[] { "_id", "video_id", "_data" };
		final String WHERE = "_id >= ? AND kind = 1";
		String[] args = new String[] { String.valueOf(from) };
		Cursor cursor;
		int max;
		cursor = mResolver.query(uri, COLS, WHERE, args, "_id LIMIT " + limit);
		max = -1;
		if (cursor == null) {
		} else if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			max = 0;
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(0);
				int vid = cursor.getInt(1);
				String file = cursor.getString(2);
				LocalPlayProgram prg = mProgramsById.get(vid);
				if (prg == null) {
					Log.d(TAG, "loadThumbnail id=" + id + ", vid=" + vid + ", path=<missing>, file=" + file);
				} else {
					String path = prg.getProp(PlayProgram.PROP_PLAY_URL);
					Log.d(TAG, "loadThumbnail id=" + id + ", vid=" + vid + ", path=" + path + ", file=" + file);
					prg.setThumbnail("file://" + file);
				}
				if (id > max) max = id;
				// Makes the later request loop skip every video id up to the largest one that
				// already has a thumbnail row.
				if (vid > mMaxId) mMaxId = vid;
			} while (cursor.moveToNext());
			cursor.close();
		}
		return max;
	}

	/**
	 * For each known video id >= from, queries the thumbnail URI flagged blocking with that id as
	 * orig_id, using the result only when exactly one row comes back.
	 */
	void loadThumbnail(int from) {
		Log.d(TAG, "loadThumbnail: from=" + from);
		Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
		final String[] COLS = new String[] { "_data" };
		for (Integer id : mProgramsById.keySet()) {
			if (id < from) continue;
			LocalPlayProgram prg = mProgramsById.get(id);
			String path = prg.getProp(PlayProgram.PROP_PLAY_URL);
			Log.d(TAG, "loadThumbnail id=" + id + ", path=" + path);

			// Published before the query so the watchdog can see which request is running and
			// cancel it by this id.
			mScanWait = id;
			Uri blockingUri = uri.buildUpon().appendQueryParameter("blocking", "1")
				.appendQueryParameter("orig_id", String.valueOf(id))
				.appendQueryParameter("group_id", String.valueOf(0))
				.build();
			Cursor cursor = mResolver.query(blockingUri, COLS, null, null, null);
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToFirst();
				String file = cursor.getString(0);
				Log.d(TAG, "loadThumbnail   file=" + file);
				// Only logged; the thumbnail URL is set even when the file is not present.
				if (!(new File(file)).isFile()) Log.e(TAG, "loadThumbnail file not exists, file=" + file);
				prg.setThumbnail("file://" + file);
			} else {
				Log.d(TAG, "loadThumbnail   failed!");
			}
			if (cursor != null) cursor.close();
		}
	}

	protected void loadThumbnailCancel(int id) {
		Log.d(TAG, "loadThumbnailCancel id=" + id);
		// Group id 0 matches the group_id sent in the blocking query.
		MediaStore.Video.Thumbnails.cancelThumbnailRequest(mResolver, id, 0);
	}

	// BEG MediaScannerConnectionClient

	@Override
	public void onMediaScannerConnected() {
		Log.d(TAG, "onMediaScannerConnected");
		synchronized (mProgramsByPath) {
			// Releases the first wait in loadFromMediaStore, using the same monitor as the waiter.
			mScanWait = 0;
			mProgramsByPath.notify();
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.d(TAG, "onScanCompleted path=" + path + ", uri=" + uri);
		synchronized (mProgramsByPath) {
			// Only the last outstanding scan wakes the waiter.
			if (--mScanWait == 0) {
				mProgramsByPath.notify();
			}
		}
	}

	// END MediaScannerConnectionClient

	private static class LocalPlayProgram extends PlayProgram {
		/**
		 * Sets the play URL to the absolute path, a duration of 15000, the given MIME type and any
		 * sidecar text files. E.g. "/m/a.mp4" is cut to "/m/a." and then "/m/a.srt" and the other
		 * suffixes are tried.
		 */
		LocalPlayProgram(File file, String mine) {
			Log.d(TAG, "LocalPlayProgram file=" + file);
			String path = file.getAbsolutePath();
			setProp(PROP_PLAY_URL, path);
			path = path.substring(0, path.lastIndexOf('.') == -1 ? path.length() : path.lastIndexOf('.') + 1);
			List<String> text_urls = new ArrayList<String>();
			for (String suffix : sTextSuffixs) {
				File text = new File(path + suffix);
				if (text.isFile()) text_urls.add(text.getPath());
			}
			setProp(PROP_MINE_TYPE, mine);
			setProp(PROP_DURATION, 15000);
			if (!text_urls.isEmpty()) {
				setProp(PlayProgram.PROP_TEXT_URLS, text_urls.toArray(new String[text_urls.size()]));
			}
		}

		/**
		 * Used for a single-file source: the MIME type comes from the suffix and stays null if
		 * unknown, and images get 150000 here while images found in directories keep 15000.
		 */
		public LocalPlayProgram(File file) {
			this(file, null);
			String name = file.getName();
			String suffix = name.substring(name.lastIndexOf('.') + 1);
			if (Arrays.asList(sVideoSuffixs).contains(suffix)) {
				setProp(PROP_MINE_TYPE, "video/*");
			} else if (Arrays.asList(sAudioSuffixs).contains(suffix)) {
				setProp(PROP_MINE_TYPE, "audio/*");
			} else if (Arrays.asList(sImageSuffixs).contains(suffix)) {
				setProp(PROP_MINE_TYPE, "image/*");
				setProp(PROP_DURATION, 150000);
			}
		}

		void setThumbnail(String thumbnail) {
			setProp(PROP_IMAGE_URL, thumbnail);
		}

		public void setTitle(String title) {
			setProp(PROP_TITLE, title);
		}
	}

	public static class Factory extends PlayProviderFactory {
		@Override
		public PlayProvider create(PlayTaskBox player, String url) {
			return new LocalPlayProvider(player, url);
		}

		@Override
		public String getDisplayName() {
			// Fixed display label for this source, in place of the class-name default.
			return "本地媒体";
		}
	}
}
