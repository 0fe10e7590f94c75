/*
 * Collects app log lines in a bounded in-memory queue that one background thread drains into a
 * cache file under the app cache directory. At 500K the file rotates to a .tmp file, so at most
 * two generations are kept. generateLog writes a fresh app.log: one JSON line of device and app
 * details, then the rotated file, then the current one. The queue's own monitor guards it between
 * callers and the writer. The WriteCacheFileThread class monitor guards starting and retiring that
 * thread.
 */
package com.zalnera.atv.sports.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.sports.common.CommonApplication;
import com.zalnera.atv.sports.common.utils.NetworkUtil;
import com.zalnera.atv.sports.common.utils.StorageUtil;
import com.zalnera.atv.sports.common.utils.TLog;
import com.zalnera.atv.sports.common.utils.TVSportsUtils;
import com.zalnera.atv.sports.config.ApiConfig;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时缓存到本地文件，上传时再合并。防止用户非正常操作导致日志丢失
 */
public enum AppLogManager {
	INSTANCE;

	private Context context;
	private AppLogInfo appLogInfo;
	private File appLog;
	/**
	 * Null when no writer runs; volatile so the unlocked first check in writeString sees the
	 * exiting thread's reset.
	 */
	private volatile WriteCacheFileThread cacheThread;
	private FileOutputStream cacheStream;
	private File cacheLog;
	private File cacheLogSaved;

	/**
	 * Pending lines, shared between callers of log and the writer thread, and used only under its
	 * own lock.
	 */
	private LinkedList<String> listDataToWrite;
	private BufferedWriter logWriter;

	private SimpleDateFormat format;
	private boolean inited;

	/**
	 * Any failure leaves inited false, which makes log a no-op.
	 */
	public void init(Context context) {
		try {
			format = new SimpleDateFormat("MM-dd HH:mm:ss");
			this.context = context.getApplicationContext();
			listDataToWrite = new LinkedList<String>();
			appLogInfo = new AppLogInfo(context);
			appLog = new File(context.getCacheDir() + "/app.log");
			cacheLog = new File(context.getCacheDir() + "/applogcache.log");
			cacheLogSaved = new File(context.getCacheDir() + "/applogcache.tmp");
			if (!cacheLog.exists()) {
				cacheLog.createNewFile();
			}
			inited = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AppLogInfo getAppLogInfo() {
		return appLogInfo;
	}

	public void log(String data) {
		if (inited) {
			writeString(data);
		}
	}

	/**
	 * Once more than 200 lines are pending, the queue is emptied before the new line goes in: with
	 * 201 pending, the next call clears them and leaves 1. notifyAll wakes a writer waiting in
	 * run. The thread is then started with double-checked locking, and exceptions are swallowed so
	 * logging never throws back to the caller.
	 */
	private void writeString(String data) {
		try {
			synchronized (listDataToWrite) {
				if (listDataToWrite.size() > 200)  // 超过200条时清空
				{
					listDataToWrite.clear();
				}
				listDataToWrite.add(data);
				listDataToWrite.notifyAll();
			}

			if (cacheThread == null) {
				synchronized (WriteCacheFileThread.class) {
					if (cacheThread == null) {
						cacheThread = new WriteCacheFileThread();
						cacheThread.start();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds app.log from scratch and returns it even when writing failed, so the file may be
	 * empty or partial. The header's BufferedWriter is flushed but not closed, so the cache bytes
	 * land after it on the same stream, which finally closes.
	 */
	protected File generateLog() {
		FileOutputStream stream = null;
		try {
			if (appLog.exists()) {
				appLog.delete();
			}
			appLog.createNewFile();
			stream = new FileOutputStream(appLog);
			writeBaseInfo(new BufferedWriter(new OutputStreamWriter(stream, "UTF-8")));
			stream.flush();
			writeCacheAppLog(stream);
		} catch (Exception e) {
			TLog.e(e.toString());
		} catch (Throwable t) {
			TLog.e(t.toString());
		} finally {
			closeStream(stream);
		}
		return appLog;
	}

	private void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				TLog.e(e.toString());
			}
		}
	}

	/**
	 * Copies the rotated file before the current one so older lines come first; any error ends the
	 * copy silently.
	 */
	private void writeCacheAppLog(OutputStream stream) {
		if (!inited) return;
		FileInputStream fstream = null;
		try {
			for (File f : new File[]{cacheLogSaved, cacheLog}) {
				if (f.exists()) {
					fstream = new FileInputStream(f);
					int size;
					byte[] buf = new byte[256];
					while ((size = fstream.read(buf)) > 0) {
						stream.write(buf, 0, size);
					}
					stream.flush();
					closeStream(fstream);
					fstream = null;
				}
			}
		} catch (Exception e) {
		} finally {
			closeStream(fstream);
		}
	}

	/**
	 * A JSONException only stops adding keys; whatever was put so far is still written as one
	 * line.
	 */
	private void writeBaseInfo(BufferedWriter writer) throws IOException {
		if (!inited) return;
		if (writer == null) return;

		JSONObject obj = new JSONObject();
		try {
			obj.put("createtime", format.format(new Date(System.currentTimeMillis())));
			obj.put("deviceinfo", appLogInfo.appName);
			obj.put("sdkversion", appLogInfo.sdkVersion);
			obj.put("appvercode", appLogInfo.appVersionCode);
			obj.put("appvername", appLogInfo.appVersionName);
			obj.put("channel", appLogInfo.channel);
			obj.put("username", appLogInfo.userName);
			obj.put("uuid", appLogInfo.uuid);
			obj.put("mac",appLogInfo.mac);

			obj.put("ip",NetworkUtil.getIpAddress(true));

			obj.put("sdcard可用空间", StorageUtil.getAvailableSize(CommonApplication.mContext,
					Environment.getExternalStorageDirectory()));
			obj.put("data可用空间", StorageUtil.getAvailableSize(CommonApplication.mContext,
					CommonApplication.mContext.getFilesDir()));

			obj.put("总内存", TVSportsUtils.getTotalMemoryStr(CommonApplication.mContext));
			obj.put("可用内存", TVSportsUtils.getAvailMemory(CommonApplication.mContext));

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Diagonal in inches from pixels over dpi per axis: 1920 by 1080 at 160 dpi gives 12
			// and 6.75, and sqrt(144 + 45.5625) is about 13.77.
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			double screenInches = Math.sqrt(x + y);
			obj.put("screeninches", screenInches);
			obj.put("widthPixels", dm.widthPixels);
			obj.put("heightPixels", dm.heightPixels);
			obj.put("density",dm.density);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		writer.write(obj.toString());
		writer.newLine();
		writer.flush();
	}

	public static class AppLogInfo {
		String appName;
		String sdkVersion;
		String appVersionCode;
		String appVersionName;
		String channel;
		String uuid;
		public String userName;
		public String mac;

		/**
		 * The package lookup has its own catch. Any other failure leaves the fields after it null.
		 */
		AppLogInfo(Context context) {
			try {
				appName = android.os.Build.MANUFACTURER + "|" + Build.MODEL + "|" + android.os.Build.DEVICE;
				sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
				try {
					PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					appVersionCode = String.valueOf(pkgInfo.versionCode);
					appVersionName = pkgInfo.versionName;
				} catch (Exception e) {
				}

				uuid = TVSportsUtils.generateUUID(context);

				mac = NetworkUtil.getMacAddress(context);

				channel = ApiConfig.CHANNEL;
				IUserCenterService loginService = ARouter.getInstance().navigation(IUserCenterService.class);
				if(loginService != null){
					userName = loginService.getUserInfo().username;
				}
			} catch (Exception e) {
			}
		}
	}

	private class WriteCacheFileThread extends Thread {
		public WriteCacheFileThread() {
			setName("cachelog_thread");
		}

		/**
		 * Takes one line per pass. On an empty queue it waits up to 10 seconds and exits if the
		 * queue is still empty. If lines arrived, it makes one pass with no data and takes them on
		 * the next loop. Interruption or a write error also ends it.
		 */
		public void run() {
			while (true) {
				String data = "";
				try {
					synchronized (listDataToWrite) {
						if (listDataToWrite.isEmpty()) {
							listDataToWrite.wait(10000);
							if (listDataToWrite.isEmpty()) {
								break;
							}
						} else {
							data = listDataToWrite.remove();
						}
					}
				} catch (Exception e) {
					break;
				}

				try {
					// Above 512000 bytes the current file replaces the .tmp file and a new empty
					// cache file starts; the stream below reopens in append mode.
					if (cacheLog.length() > 500 * 1024) { // 最多缓存500K日志
						closeStream(cacheStream);
						cacheStream = null;
						if (cacheLogSaved.exists()) {
							cacheLogSaved.delete();
						}
						cacheLog.renameTo(cacheLogSaved);
						cacheLog.createNewFile();
					}

					if (cacheStream == null) {
						cacheStream = new FileOutputStream(cacheLog, true);
						logWriter = new BufferedWriter(new OutputStreamWriter(cacheStream));
					}

					if (!TextUtils.isEmpty(data)) {
						logWriter.newLine();
						logWriter.write(data);
						logWriter.flush();
					}
				} catch (Exception e) {
					break;
				}
			}
			// Under the lock writeString uses to start a thread, the stream is closed and
			// cacheThread cleared. Lines queued after the exit decision may have seen the old
			// thread still set, so a new writer is started for them here.
			synchronized (WriteCacheFileThread.class) {
				closeStream(cacheStream);
				cacheStream = null;
				cacheThread = null;
				synchronized (listDataToWrite) {
					if (!listDataToWrite.isEmpty()) {
						cacheThread = new WriteCacheFileThread();
						cacheThread.start();
					}
				}
			}
		}
	}
}
