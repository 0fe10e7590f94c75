/*
 * Keeps download state for one play package and each of its programs, and persists it in a
 * serialized stat file inside the package's folder. load builds fresh FetchInfo objects from the
 * package, links a nickname to the package folder, then overlays any saved state whose URL still
 * matches. save writes the same two objects back in the same order. init hands a program's
 * FetchInfo to the PlayInfo by its index, so load must run before init and save.
 */
package com.ixraren.wallpaperplayer.media;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.system.Os;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.wallpaperplayer.player.FetchInfo;
import com.ixraren.wallpaperplayer.player.PlayInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

class MediaFetchHelper {
	private static String TAG = "MediaFetchHelper";
	public static final String FILE_WPPSTAT = "wppstat.txt";
	private FetchInfo mPackageInfo;
	private List<FetchInfo> mProgramInfos = new ArrayList<FetchInfo>();

	void load(PlayInfo pi, PlayPackage pkg) {
		Log.d(TAG, "load() pkg : " + pkg.getUrl());
		mPackageInfo = new FetchInfo(pkg);

		// The base URL has file: stripped to form a local folder named by the package; it is
		// created when absent.
		File path = new File(((String) pkg.getProp("FETCH_BASE_URL")).replace("file:", ""), mPackageInfo.getProp(FetchInfo.PROP_FETCH_PACKAGE_NAME));
		Log.d(TAG, "load path : " + path.getAbsolutePath());

		if (!path.exists()) {
			path.mkdirs();
		}

		String head = pkg.getProp("FETCH_BASE_URL") + File.separator;

		String nickUrl = head + mPackageInfo.getProp(FetchInfo.PROP_FETCH_NICK_NAME);
		// Creates a link named by the nickname in the base folder that points at the package
		// folder by relative name; the two stored URLs keep the file: prefix of the base URL.
		Os.symlink(mPackageInfo.getProp(FetchInfo.PROP_FETCH_PACKAGE_NAME), nickUrl.replace("file:", ""));
		mPackageInfo.setProp(FetchInfo.PROP_FETCH_NICK_URL, nickUrl);
		mPackageInfo.setProp(FetchInfo.PROP_FETCH_REAL_URL, head + mPackageInfo.getProp(FetchInfo.PROP_FETCH_PACKAGE_NAME));

		List<PlayProgram> programs = pkg.getProgramList();
		for (PlayProgram pp : programs) {
			// One entry per program, in program-list order, so the index used by init lines up
			// with this list.
			mProgramInfos.add(new FetchInfo(pkg, pp));
		}

		try {
			File stat = new File(path, FILE_WPPSTAT);
			if (stat.exists()) {
				Log.d(TAG, FILE_WPPSTAT + " exist " + pkg.getUrl());
				FileInputStream fin = new FileInputStream(stat);
				try {
					ObjectInputStream in = new ObjectInputStream(fin);
					// The file holds the package info followed by the program list; an absent file
					// or a read failure is only logged and leaves the fresh state.
					FetchInfo savedPackageInfo = (FetchInfo) in.readObject();
					List<FetchInfo> savedProgramInfos = (List<FetchInfo>) in.readObject();

					// Saved state is used only if it was written for the same package URL.
					if (mPackageInfo.getUrl().equals(savedPackageInfo.getUrl())) {
						mPackageInfo.apply(savedPackageInfo);
						updateProgramInfos(savedProgramInfos);
					}

					in.close();
				} finally {
					fin.close();
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "load()", e);
		}

		// With a single program, the package status is taken from that program.
		if (pkg.getProgramCount() == 1) {
			mPackageInfo.setProp(FetchInfo.PROP_FETCH_STATUS, mProgramInfos.get(0).getProp(FetchInfo.PROP_FETCH_STATUS));
		}
		pi.setFetchInfo(mPackageInfo);
	}

	void save(PlayPackage pkg) {
		Log.d(TAG, "save() pkg = " + pkg.getUrl());
		File path = new File(((String) pkg.getProp("FETCH_BASE_URL")).replace("file:", ""), mPackageInfo.getProp(FetchInfo.PROP_FETCH_PACKAGE_NAME));
		File stat = new File(path, FILE_WPPSTAT);

		try {
			// Overwrites the stat file in the order load reads it; write errors are only logged.
			FileOutputStream fout = new FileOutputStream(stat);
			try {
				ObjectOutputStream out = new ObjectOutputStream(fout);
				out.writeObject(mPackageInfo);
				out.writeObject(mProgramInfos);
				out.flush();
				out.close();
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			Log.d(TAG, "save() ", e);
		}
	}

	void update(PlayInfo info) {
	}

	void init(PlayInfo pi) {
		Log.d(TAG, "index = " + pi.getIndex() + ", url = " + mProgramInfos.get(pi.getIndex()).getProp(FetchInfo.PROP_FETCH_PROGRAM_NAME));
		// The PlayInfo index must be within the program count, or get throws.
		pi.setFetchInfo(mProgramInfos.get(pi.getIndex()));
	}

	private void updatePackageInfo(PlayInfo info) {
		PlayStatus.DataStatus ds = new PlayStatus.DataStatus();
		long byteBuf = 0l;
		PlayStatus.DataStatus pds = mProgramInfos.get(info.getIndex()).getProp(FetchInfo.PROP_FETCH_STATUS);
		PlayStatus.DataStatus ods = mPackageInfo.getProp(FetchInfo.PROP_FETCH_STATUS);
		if (ods.getByteBuf() != 0) {
			Log.d(TAG, "byteBuf = " + ods.getByteBuf() + ", info pos = " + info.getDataStatus().getBytePos() + ", prog pos = " + pds.getBytePos());
			byteBuf = ods.getByteBuf() + info.getDataStatus().getBytePos() - pds.getBytePos();
			ds.setByteBuf(byteBuf);
			ds.setBytePos(byteBuf);
		} else {
			ds.setByteBuf(info.getDataStatus().getBytePos());
			ds.setBytePos(info.getDataStatus().getBytePos());
		}
		ds.setSpeed(info.getDataStatus().getSpeed());

		Log.d(TAG, "Package speed : " + info.getDataStatus().getSpeed() + ", finishByte : " + ds.getBytePos());
		mPackageInfo.setProp(FetchInfo.PROP_FETCH_STATUS, ds);
	}

	/**
	 * Matches saved entries to current programs by URL. Each saved entry is removed once applied
	 * so it cannot match a second program, and the break ends the inner loop right after the
	 * removal. Programs with no saved match keep their fresh state, and saved entries for programs
	 * no longer in the package are ignored.
	 */
	private void updateProgramInfos(List<FetchInfo> infos) {
		Log.d(TAG, "updateProgramInfos()");
		for (int i = 0; i < mProgramInfos.size(); ++i) {
			String url = mProgramInfos.get(i).getUrl();
			for (FetchInfo info : infos) {
				if (url.equals(info.getUrl())) {
					mProgramInfos.get(i).apply(info);
					infos.remove(info);
					break;
				}
			}
		}
	}
}
