/*
 * Runs one timed HTTP download of a strategy test file on a worker thread and reports the result
 * to a Handler. run() resolves the host, connects, then reads the body until end of stream or
 * until forceStop is set from another thread. Each chunk's byte count is added to counters on the
 * shared MeasureSpeedHelper singleton. Each handled outcome sets that singleton's ERROR field and,
 * when a handler is present, posts one message whose what code marks success, missing file, bad
 * input, unknown host or timeout. All of these except the first-byte wait timeout carry a
 * DownloadFileBody with times converted from milliseconds to seconds.
 */
package com.ixraren.measure;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.a.a.a.a.a.a;
import com.ixraren.measure.model.DownloadFileBody;
import com.ixraren.measure.model.MeasureStrategy;
import com.ixraren.measure.util.MSLogUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadTask implements Runnable {

	private static final String TAG = DownloadTask.class.getSimpleName();
	private MeasureStrategy.TestFile testFile;
	private Handler mHandler;
	/**
	 * Volatile so that a stop requested from another thread is seen by the read loop, which tests
	 * it before each read.
	 */
	private volatile boolean forceStop = false;
	private static final int READ_BUFFER_SIZE = 1024;

	public DownloadTask(Handler mHandler, MeasureStrategy.TestFile downloadFile) {
		this.mHandler = mHandler;
		this.testFile = downloadFile;
	}

	/**
	 * Sets the flag the read loop tests; true makes run() stop before its next read and report the
	 * partial download, with ERROR chosen by MeasureSpeedHelper.handStop.
	 */
	public void forceStop(boolean forceStop) {
		MSLogUtils.error("force stop download " + forceStop);
		this.forceStop = forceStop;
	}

	public boolean isForceStop() {
		return forceStop;
	}

	@Override
	public void run() {
		InputStream in = null;
		BufferedInputStream bin = null;
		MSLogUtils.error("download file:" + testFile.toString());
		// A missing URL reports ERROR 6 with message 21 before any network work starts.
		if (testFile == null || TextUtils.isEmpty(testFile.file_url)) {
			MeasureSpeedHelper.getInstance().ERROR = 6;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					"", 6, 0, 0, 0, 0, 0, 0);
			Message message = Message.obtain();
			MSLogUtils.error("http error 404,can't find file on server");
			message.what = 21;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}
			return;
		}
		// start_time is reused as the start mark of each timed phase, so the
		// SocketTimeoutException handler measures from whichever phase was running.
		long start_time = 0;
		float dns_time = 0;
		float connect_time = 0;
		String locate_url = ""; // find the url location
		try {

			float wait_time = 0;
			float down_time = 0;
			URL url = new URL(testFile.file_url);

			// get dns time
			start_time = SystemClock.elapsedRealtime();
			// Resolving the host on its own gives dns_time and the address reported in the result.
			InetAddress address = InetAddress.getByName(url.getHost());
			// InetAddress.toString() gives the host name, a slash and the literal address, so the
			// address is picked out below.
			locate_url = address.toString();
			dns_time = (SystemClock.elapsedRealtime() - start_time);

			// 获取ip地址
			if (!TextUtils.isEmpty(locate_url)) {
				// Keeps the first dotted-quad match; an IPv6 address does not match, so the full
				// toString() text is kept.
				Pattern ip_pattern = Pattern.compile("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}");
				Matcher ip_matcher = ip_pattern.matcher(locate_url);
				while (ip_matcher.find()) {
					locate_url = ip_matcher.group();
					break;
				}
			}

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Strategy timeouts are in seconds and converted to milliseconds, e.g. connect_timeout
			// 5 gives 5000.
			conn.setConnectTimeout((int) (MeasureSpeedHelper.getInstance().mStrategy.connect_timeout * 1000L));
			conn.setReadTimeout((int) (MeasureSpeedHelper.getInstance().mStrategy.wait_timeout * 1000L));
			start_time = SystemClock.elapsedRealtime();
			// connect_time spans only connect(); the time spent in getResponseCode() and
			// getInputStream() falls outside every measured phase.
			conn.connect();
			connect_time = (SystemClock.elapsedRealtime() - start_time);

			float init_time = dns_time + connect_time;

			int code = conn.getResponseCode();
			MSLogUtils.error("code:" + code);

			// Only 404 is handled here; other error statuses make getInputStream() throw an
			// IOException, which reaches the IOException handler.
			if (code == 404) {
				MeasureSpeedHelper.getInstance().ERROR = 4;
				DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp,
						0, locate_url, 4, dns_time / 1000, connect_time / 1000,
						0 / 1000, 0 / 1000, 0 / 1024, (dns_time + connect_time) / 1000);
				Message message = Message.obtain();
				MSLogUtils.error("http error 404,can't find file on server");
				message.what = 22;
				message.obj = body;
				if (mHandler != null) {
					mHandler.sendMessage(message);
				}
				return;
			}
			// Each read takes up to 4096 bytes.
			byte[] buff = new byte[1024 * 4];

			int readed = 0;
			long fileSize = 0;
			in = conn.getInputStream();
			bin = new BufferedInputStream(in);
			boolean isFirst = true;
			start_time = SystemClock.elapsedRealtime();
			MSLogUtils.error("forceStop:" + (forceStop ? "强行停止" : "正常测速"));
			// The flag is tested before read(), so once a stop is seen no further read is made.
			while (!forceStop && (readed = bin.read(buff)) != -1) { // forceStop==true,就是强制终止
				// The delay until the first chunk is the wait time and is added to init_time; the
				// timer then restarts so down_time covers only the reads after it.
				if (isFirst) {
					wait_time = SystemClock.elapsedRealtime() - start_time;
					init_time += wait_time;

					// If the first data took longer than wait_timeout seconds, the attempt ends
					// with ERROR 5 and an empty message 26, so no result body is sent.
					if (wait_time > MeasureSpeedHelper.getInstance().mStrategy.wait_timeout * 1000L) {
						in.close();
						bin.close();
						conn.disconnect();
						MeasureSpeedHelper.getInstance().ERROR = 5;
						// 等待时间超时
						if (mHandler != null) {
							mHandler.sendEmptyMessage(26);
						}
						return;
					}
					start_time = SystemClock.elapsedRealtime();
					isFirst = false;
				}
				fileSize += readed;
				Log.d("download task", "downloaded file size =" + fileSize);
				// 测速过程实时速度
				MeasureSpeedHelper.getInstance().mSecondSpeed += readed;
				MeasureSpeedHelper.getInstance().mDownloadSize += readed;// 测速过程总共下载的文件大小
			}// end while read

			down_time = (SystemClock.elapsedRealtime() - start_time);
			float file_size = fileSize;
			Log.d("download task", "file size=" + fileSize);

			bin.close();
			in.close();

			// A stop counts as manual (ERROR 1) when handStop is set, else as a system stop (ERROR
			// 5); a read that reached end of stream gives 0.
			if (forceStop) {// 强制或者手动停止
				if (MeasureSpeedHelper.getInstance().handStop) {// 手动停止
					MeasureSpeedHelper.getInstance().ERROR = 1;
				} else {// 系统强制停止
					MeasureSpeedHelper.getInstance().ERROR = 5;
				}
			} else {
				MeasureSpeedHelper.getInstance().ERROR = 0;
			}
			float total_time = dns_time + connect_time + wait_time + down_time;// ms
			// dns+连接+等待+下载
			float speed = 0;
			if (total_time != 0) {
				// Both sides are divided by 1024, so this equals bytes per millisecond: 2,048,000
				// bytes in 2000 ms gives 2000 / 1.953125 = 1024. A total_time of zero leaves speed
				// at 0.
				speed = (file_size / 1024) / (total_time / 1024);
			}
			// The downloaded size is passed as whole units of 1024 bytes, since a long is divided
			// by an int; every time is passed in seconds.
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp,
					fileSize / 1024, locate_url, MeasureSpeedHelper.getInstance().ERROR, dns_time / 1000,
					connect_time / 1000, wait_time / 1000, down_time / 1000, speed, total_time / 1000);
			body.name = null;// 简化对象
			MSLogUtils.error("download file :" + body.toString());
			Message message = Message.obtain();
			// Message 4 carries the finished or stopped result.
			message.what = 4;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}

		} catch (UnknownHostException e) {
			a.a(e);
			// A failed host lookup reports ERROR 2 with message 5 and all times zero.
			MeasureSpeedHelper.getInstance().ERROR = 2;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					locate_url, 2, 0, 0, 0, 0, 0, 0);
			Message message = Message.obtain();
			message.what = 5;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}
		} catch (SocketTimeoutException e) {
			// Time since the last phase start is reported as connect_time, whether the timeout
			// came during connect or during a read.
			connect_time = SystemClock.elapsedRealtime() - start_time;
			a.a(e);
			MSLogUtils.error("SocketTimeoutException " + e.getMessage() + "  connect timeout");
			MeasureSpeedHelper.getInstance().ERROR = 5;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					locate_url, 5, dns_time / 1000, connect_time / 1000, 0, 0, 0, dns_time / 1000 + connect_time / 1000);
			Message message = Message.obtain();
			message.what = 6;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}
		} catch (MalformedURLException e) {
			a.a(e);
			// A malformed URL, a protocol error and a NullPointerException each report ERROR 6
			// with message 21, as the missing-URL check does.
			MeasureSpeedHelper.getInstance().ERROR = 6;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					locate_url, 6, 0, 0, 0, 0, 0, 0);
			Message message = Message.obtain();
			message.what = 21;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}

		} catch (ProtocolException e) {
			a.a(e);
			MeasureSpeedHelper.getInstance().ERROR = 6;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					locate_url, 6, 0, 0, 0, 0, 0, 0);
			Message message = Message.obtain();
			message.what = 21;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}
		} catch (IOException e) {
			a.a(e);
			// Other I/O failures, including error statuses thrown from getInputStream(), report
			// ERROR 5 but use message 21 with all times zero.
			MeasureSpeedHelper.getInstance().ERROR = 5;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					locate_url, 5, 0, 0, 0, 0, 0, 0);
			Message message = Message.obtain();
			message.what = 21;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}

		} catch (NullPointerException e) {
			a.a(e);
			MeasureSpeedHelper.getInstance().ERROR = 6;
			DownloadFileBody body = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp, 0,
					locate_url, 6, 0, 0, 0, 0, 0, 0);
			Message message = Message.obtain();
			message.what = 21;
			message.obj = body;
			if (mHandler != null) {
				mHandler.sendMessage(message);
			}
		} finally {
			// Runs on every path; on success the streams are closed a second time.
			try {
				if (in != null)
					in.close();
				if (bin != null)
					bin.close();
			} catch (IOException e) {
				a.a(e);
			}
		}
	}

	/**
	 * A null argument is ignored, so the task keeps its previous file.
	 */
	public void setDownloadFile(MeasureStrategy.TestFile downloadFile) {
		if (downloadFile != null)
			this.testFile = downloadFile;
	}

}
