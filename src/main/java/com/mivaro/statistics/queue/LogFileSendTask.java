/*
 * Drains the log-file queue with its own run instead of the base send loop. Each row's payload is
 * parsed into a LogFileData. When its zip exists, the data goes to the inherited uploadLogFile,
 * which applies the Wi-Fi rule and the size limit, uploads the file and reports to the optional
 * listener. Rows that are empty, malformed or point to a missing zip are deleted here.
 * isUploadable supplies the size check that uploadLogFile relies on.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 日志文件上传任务
 */
public final class LogFileSendTask extends SendTask {
	/**
	 * Stays null with the three-argument constructor, in which case notifyResult reports nothing.
	 */
	private CloudytraceLogFileUploadListener listener;

	public LogFileSendTask(StatisticDataStore database, String sendKey, DataStore uploader){
		super(database, sendKey, uploader);
	}

	public LogFileSendTask(StatisticDataStore database, String sendKey, DataStore uploader,CloudytraceLogFileUploadListener listener){
		super(database, sendKey, uploader);
		this.listener = listener;
	}

	@Override
	public final String getQueueName() {
		return "sendQueueLogFile";
	}

	@Override
	protected final boolean sendRecord(String siteInfo, String value, String sendKey){
		return false;
	}

	/**
	 * 1.验证网络环境，是否符合上传当前日志的网络环境（立即发送/只能在Wi-Fi环境下发送）
	 * 2.压缩包小于5M直接上传服务器
	 */
	@Override
	public final void run(){
		// Rows come back for this queue's name, and each row is handled in its own try, so a row
		// that throws is deleted without stopping the loop.
		Cursor logFileCursor = database.queryByDataType(getQueueName());
		try {
			if (logFileCursor != null) {
				while (logFileCursor.moveToNext()) {
					String value = "";
					int id = -1;
					try {
						value = getColumnString(logFileCursor, "value");
						id = getColumnInt(logFileCursor, "_id");

						if (TextUtils.isEmpty(value)) {
							database.deleteRecord(id);
							continue;
						}
						StatisticsLog.debug("从数据库取出单条LogFileInfo信息：" + value);
						// A stored value must split into exactly two parts, system info and
						// payload; anything else counts as corrupt and the row is removed.
						String[] array = value.split("!@!");
						StatisticsLog.debug("解析LogFileInfo信息：" + Arrays.toString(array));
						if (array.length != 2) {
							StatisticsLog.debug("字段损坏开始删除数据记录" + id);
							database.deleteRecord(id);
							continue;
						}

						String siteInfo = array[0].replace("sys_data:", "");
						value = array[1].replace(getQueueName() + ":", "");

						StatisticsLog.debug("LogFile:systemInfo:" + siteInfo + "  LogFileData:" + value);
						// If parsing yields null, nothing happens to the row, so the next run
						// reads it again.
						LogFileData logFileData = LogFileData.fromJson(value);
						if (logFileData != null){
							File logFile = new File(logFileData.getLogZipPath());
							StatisticsLog.debug("LogFile:检测" + logFileData.getLogZipPath() + "文件是否存在");
							// A missing zip leaves nothing to upload, so its row is dropped; an
							// existing zip goes to uploadLogFile, which deletes the row itself on
							// success or when the zip is too large.
							if (logFile.exists()){
								try {
									if (false) {
										// 使IOException的捕获分支可以通过编译
										throw (IOException) null;
									}
									StatisticsLog.debug("LogFile:文件存在,开始上传");
									// Passing false for sendImmediately lets the listener, if set,
									// receive the result.
									uploadLogFile(id,logFileData,siteInfo,listener, false);
								} catch (IOException e) {
									StatisticsLog.logMessageAndThrowable("Error on uploadFile:", e);
									StatisticsLog.debug("LogFile:开始删除数据记录" + id);
									database.deleteRecord(id);
								} catch (Exception e) {
									// Other failures are only logged, leaving the row in place for
									// a later run.
									StatisticsLog.logMessageAndThrowable("Error on uploadFile:", e);
								}
							} else {
								StatisticsLog.debug("LogFile:文件不存在,开始删除数据记录" + id);
								database.deleteRecord(id);
							}
						}
					} catch (Exception e) {
						StatisticsLog.logThrowableError(e);
						StatisticsLog.debug("UploadLogFile:开始删除数据记录" + id);
						database.deleteRecord(id);
					}
				}
			}
		} catch(Exception e) {
			StatisticsLog.logThrowableError(e);
		} finally {
			if (logFileCursor != null) {
				logFileCursor.close();
			}
		}
	}
	
	/**
	 * 判断文件是否可以上传
	 *
	 * @return 文件存在且小于5M时为true
	 */
	public static boolean isUploadable(File file)
	{
		// The limit is 5 * 1024 * 1024 = 5242880 bytes, and the test is strictly less: a zip of
		// exactly 5242880 bytes is refused, and so is a directory or a missing path.
		try {
			if(file.exists() && file.isFile()){
				boolean isUpload = file.length() < 5 * 1024 * 1024;
				StatisticsLog.debug("UploadLogFile:文件大小 "+file.length());
				return isUpload;
			}
		}catch (Exception e){
			StatisticsLog.logThrowableError(e);
		}
		return false;
	}
}
