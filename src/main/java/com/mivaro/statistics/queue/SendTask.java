/*
 * Base runnable that drains one persisted queue of statistics records. run asks the
 * StatisticDataStore for rows whose data type equals getQueueName(). It splits each stored value
 * into system info and payload and passes them, with sendKey, to the subclass's sendRecord; rows
 * are deleted when empty, malformed or sent successfully. uploadLogFile serves the log-file queue:
 * it checks the network type, uploads the zip through DataStore, cleans up files and the row, and
 * reports outcomes to an optional listener through notifyResult. Subclasses supply only the queue
 * name and the send call.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.util.ConfigConstants;
import com.mivaro.statistics.util.FileUtils;
import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.File;

/**
 * 接口发送任务
 */
public abstract class SendTask implements Runnable
{
	
	/**
	 * Subclasses use it too: LogFileSendTask and uploadLogFile delete rows through it.
	 */
	public StatisticDataStore database;
	
	/**
	 * Passed unchanged to every sendRecord call and to DataStore.uploadFile.
	 */
	protected String sendKey;
	protected DataStore uploader;
	
	public SendTask(StatisticDataStore database, String sendKey,DataStore uploader)
	{
		this.database = database;
		this.sendKey = sendKey;
		this.uploader = uploader;
	}
	
	/**
	 * Returning true is the only case in which the base run deletes the row, so returning false
	 * keeps it for the next run.
	 */
	protected abstract boolean sendRecord(String siteInfo, String value, String sendKey);
	
	/**
	 * Hashes by queue name alone, so every task for one queue gets the same hash whatever its
	 * database, key or uploader.
	 */
	@Override
	public int hashCode()
	{
		return getQueueName().hashCode();
	}
	
	/**
	 * Returns -1 when the column is absent; the run loop's id > 0 checks then skip the delete.
	 */
	public static int getColumnInt(Cursor cursor, String columnName)
	{
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex >= 0)
		{
			return cursor.getInt(columnIndex);
		}
		
		return -1;
	}
	
	/**
	 * Returns "" when the column is absent; callers test the result with TextUtils.isEmpty, which
	 * covers both "" and null.
	 */
	public static String getColumnString(Cursor cursor, String columnName)
	{
		int columnIndex = cursor.getColumnIndex(columnName);
		if (columnIndex >= 0)
		{
			return cursor.getString(columnIndex);
		}
		
		return "";
	}
	
	/**
	 * 发送数据任务
	 */
	@Override
	public void run()
	{
		// Any exception ends the whole pass, but the finally block still closes the cursor, and
		// rows not yet sent stay for a later run.
		Cursor sendCursor = database.queryByDataType(getQueueName());
		try {
			if (sendCursor != null) {
				while (sendCursor.moveToNext()) {
					String value = getColumnString(sendCursor, "value");
					int id = getColumnInt(sendCursor, "_id");

					if (TextUtils.isEmpty(value)) {
						if (id > 0) {
							database.deleteRecord(id);
						}
						continue;
					}

					// For example, "sys_data:s1!@!sendQueueJs:{}" in the Js queue yields siteInfo
					// "s1" and value "{}"; "a!@!" splits into one part because split drops
					// trailing empty strings, so that row is deleted.
					String[] array = value.split("!@!");
					if (array.length != 2) {
						if (id > 0) {
							database.deleteRecord(id);
						}
						continue;
					}

					// replace strips each occurrence of the tag, wherever it appears in the
					// string.
					String siteInfo = array[0].replace("sys_data:", "");
					value = array[1].replace(getQueueName() + ":", "");

					StatisticsLog.debugLog("开始发送残留数据：sysInfo_" + siteInfo);
					StatisticsLog.debugLog("开始发送残留数据：typeData_" + value);

					// A row whose send fails is kept; sendRecord still runs for id <= 0, but such
					// rows are never deleted.
					if (sendRecord(siteInfo, value, sendKey) && id > 0) {
						database.deleteRecord(id);
					}
				}
			}
		} catch(Exception e) {
			StatisticsLog.logThrowableError(e);
		} finally {
			if (sendCursor != null) {
				sendCursor.close();
			}
		}
	}
	
	/**
	 * 上传日志文件到云眼
	 * @param id  数据库中此条记录的id
	 * @param logFileData   日志文件bean类数据
	 * @param siteInfo  系统信息
	 * @param logFileUploadListener  日志文件上传回调接口类
	 */
	public final boolean uploadLogFile(long id,LogFileData logFileData,String siteInfo,
									   CloudytraceLogFileUploadListener logFileUploadListener, boolean sendImmediately){
		// The sendImmediately parameter only silences the listener; whether to wait for Wi-Fi
		// depends on logFileData.isSendImmediately().
		String networkName = ConfigConstants.getNetworkType(StatisticsService.getInstance().context);
		StatisticsLog.debug("UploadLogFile:检测网络环境：当前网络"+networkName + " 是否立即发送：" + logFileData.isSendImmediately());
		// Off Wi-Fi, a file not flagged for immediate sending is reported as UPLOAD_IT_LATER, its
		// row is kept and the method returns false.
		if(!TextUtils.equals(networkName, ConfigConstants.NetworkConstants.WIFI) && !logFileData.isSendImmediately()){
			notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.UPLOAD_IT_LATER,logFileUploadListener,sendImmediately);
		}else{
			StatisticsLog.debug("UploadLogFile:网络验证通过开始压缩文件。。。");
            File file =  new File(logFileData.getLogPath());
			File zipFile = new File(logFileData.getLogZipPath());
			// A zip that is missing or 5242880 bytes or larger is deleted along with its row, with
			// no listener notice, and the call returns false.
			if(LogFileSendTask.isUploadable(zipFile)){
				/** 开始上传 */
				boolean isSuccess = DataStore.uploadFile(siteInfo,zipFile,sendKey);
				if(isSuccess){
					//上传成功
					notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.SUCCESS,logFileUploadListener,sendImmediately);
					StatisticsLog.debug("UploadLogFile:上传成功 " + logFileData.getLogZipPath());
					/**
					 * 取出deleteLogSourceFile这个标志为，如果为true,那么进行删除文件夹，
					 * 如果false,不进行删除
					 */
					if (logFileData.isDeleteLogSourceFile()) {
						/** 如果删除源文件夹失败，那么，上传状态为删除失败 */
						if(!FileUtils.deleteFile(file)){
							// DELETE_FAILED follows the SUCCESS already sent, so a listener can
							// receive two results for one file.
							notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.DELETE_FAILED,logFileUploadListener,sendImmediately);
						}
						StatisticsLog.debug("UploadLogFile:开始删除源文件夹 " + file + ":" + !file.exists());
					}
					/** 删除压缩包 */
					FileUtils.deleteFile(zipFile);
					StatisticsLog.debug("UploadLogFile:开始删除zip包 " + zipFile + ":" + !zipFile.exists());

					/** 然后删除数据库这条记录 */
					StatisticsLog.debug("UploadLogFile:开始删除数据记录" + id);
					// The row is deleted only after a successful upload; after a failed upload it
					// stays and the next run tries again.
					database.deleteRecord(id);
				}else{
					//失败
					StatisticsLog.debug("UploadLogFile:上传失败 " + logFileData.getLogZipPath());
				}
				return isSuccess;
			}else{
			    /** 删除压缩包 */
				FileUtils.deleteFile(zipFile);
				StatisticsLog.debug("UploadLogFile:开始删除zip包 " + zipFile + ":" + !zipFile.exists());
				/** 然后删除数据库这条记录 */
				database.deleteRecord(id);
				StatisticsLog.debug("UploadLogFile:开始删除数据记录 " + id);
			}
		}
		return false;
	}

	/**
	 * 回调方法
	 * @param result   回调的的结果
	 * @param logFileUploadListener  回调接口
	 */
	private static void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult result,
									 CloudytraceLogFileUploadListener logFileUploadListener, boolean sendImmediately){
		// Reports only when a listener exists and sendImmediately is false, and passes
		// result.getCode() rather than the enum itself.
		if(logFileUploadListener != null && !sendImmediately){
			logFileUploadListener.getUploadLogFileResult(result.getCode());
		}
	}

	/**
	 * 发送任务执行标识
	 */
	public abstract String getQueueName();
}
