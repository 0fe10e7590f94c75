/*
 * An enum singleton that keeps a rolling text log on disk and builds a report file from it. init
 * must run first: it sets up paths under the cache directory and turns on inited. log queues lines
 * into a shared in-memory list, and a background thread, started when needed, drains that list
 * into applogcache.log and rotates it to applogcache.tmp once it passes 500 KB. generateLog
 * rewrites app.log with one JSON line of device and app details, then the rotated and current
 * cache contents.
 */
package com.ixraren.tvsports.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.FileUtils2;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.config.ApiConstants;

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
 * 错误日志收集,输出
 *
 */
public enum AppLogManager {
	INSTANCE;
	private File appLog;//日志文件
	private AppLogInfo appLogInfo;//日志基本信息
	/**
	 * Pending lines shared between callers of log and the writer thread; the list is also the lock
	 * and the wait/notify monitor between them.
	 */
	private LinkedList<String> listDataToWrite;
	
	private Context context;
	
	/**
	 * Current log file; cacheLogSaved holds the previous one after rotation.
	 */
	private File cacheLog;
	private File cacheLogSaved;
	
	/**
	 * Used only by the writer thread; reopened in append mode after each rotation or thread
	 * restart.
	 */
	private FileOutputStream fos;
	private BufferedWriter bw;

	/**
	 * Volatile for the double-checked start in writeString; the thread sets it back to null when
	 * it exits.
	 */
	private volatile WriteCacheFileThread cacheThread;
	private SimpleDateFormat format;
	
	/**
	 * Set only after every file is prepared, so if init throws, log drops lines and the report
	 * helpers write nothing.
	 */
	private boolean inited;

	/**
	 * 初始
	 * @param context
	 */
	public void init(Context context){
		try{
			format = new SimpleDateFormat("MM-dd HH:mm:ss");//日期格式
			this.context=context.getApplicationContext();
			listDataToWrite=new LinkedList<>();
			// Device and app details are gathered once here and read from these fields whenever a
			// report is written.
			appLogInfo=new AppLogInfo(context);
			//崩溃日志缓存
			appLog= new File(context.getCacheDir() + "/app.log");
			//log输出缓存
			cacheLog=new File(context.getCacheDir()+"/applogcache.log");
			cacheLogSaved=new File(context.getCacheDir()+"/applogcache.tmp");
			
			if(!cacheLog.exists()){
				cacheLog.createNewFile();
			}
			inited=true;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @return 日志基本信息
	 */
	public AppLogInfo getAppLogInfo(){
		return appLogInfo;
	}
	
	/**
	 * 写入一行日志到文件
	 * @param error
	 */
	public void log(String error){
		// Lines logged before init completes are dropped.
		if(inited){
			writeString(error);
		}
	}

	/**
	 *写入文字到日志
	 * @param str
	 */
	private void writeString(String str){
		try{
			synchronized (listDataToWrite) {
				// Once 201 lines are pending, the next call discards the whole backlog and queues
				// only its own line, so the queue never holds more than 201.
				if(listDataToWrite.size() >200){
					listDataToWrite.clear();
				}
				listDataToWrite.add(str);
				// Wakes the writer thread if it is waiting on an empty list.
				listDataToWrite.notifyAll();
			}
			if(cacheThread == null){
				// Uses the same class lock the thread takes on exit, so a thread that is exiting
				// and a new caller cannot both start a writer.
				synchronized (WriteCacheFileThread.class) {
					if(cacheThread == null){
						cacheThread = new WriteCacheFileThread();
						cacheThread.start();
					}
				}
			}
		}catch(Exception e){}
	}
	
	/**
	 * 输出崩溃日志
	 */
	protected File generateLog(){
		FileOutputStream fout = null;
		try {
			// Deleted and recreated so each report starts from an empty file.
			if(appLog.exists()){
				appLog.delete();
			}
			appLog.createNewFile();
			fout=new FileOutputStream(appLog);
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(fout,"UTF-8"));
			// writeBaseInfo flushes the writer, so the JSON line is in fout before the cache bytes
			// are copied straight into fout.
			writeBaseInfo(bw);
			fout.flush();
			writeCacheAppLog(fout);
		} catch (Exception e) {
			TLog.e(e.toString());
		} catch (Throwable e) {
			TLog.e(e.toString());
		}finally{
			closeStream(fout);
		}
		// Returned even when writing failed, so the caller gets whatever was written.
		return appLog;
	}
	
	/**
	 * 关闭流
	 * 
	 * @param stream
	 */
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
	 * 输出缓存中的logcat日志
	 * @param out
	 */
	private void writeCacheAppLog(OutputStream out){
		if(inited){
			FileInputStream is=null; 
			try{
				// Rotated file first, then the current one, so the copied lines stay in time
				// order.
				File[] logs = {cacheLogSaved, cacheLog};
				for(File log : logs){
					if(log.exists()){
						is = new FileInputStream(log);
						byte[] b = new byte[256];
						int len;
						while((len = is.read(b))>0){
							out.write(b,0,len);
						}
						out.flush();
						// Each stream is closed and nulled after its own file, so the finally
						// block does not close it a second time.
						closeStream(is);
						is = null;
					}
				}
			}catch(Exception e){
				//nothing
			}finally{
				closeStream(is);
			}
		}
	}
	
	/**
	 * 写入机器及应用基本信息
	 * @param writer
	 * @throws IOException
	 */
	private void writeBaseInfo(BufferedWriter writer) throws IOException{
		// Writes nothing before init or without a writer.
		if(!inited||writer==null){
			return;
		}
		JSONObject json = new JSONObject();
		
		try {
			json.put("createtime", format.format(new Date(System.currentTimeMillis())));
			// The deviceinfo key holds manufacturer, model and device joined by "|".
			json.put("deviceinfo", appLogInfo.appName);//设备信息
			json.put("sdkversion", appLogInfo.sdkVersion);
			json.put("appvercode", appLogInfo.appVersionCode);//apk版本号
			json.put("appvername", appLogInfo.appVersionName);
			json.put("channel", appLogInfo.channel);
			json.put("username", appLogInfo.userName);
			json.put("uuid", appLogInfo.uuid);
			json.put("mac", appLogInfo.mac);
			json.put("ip", NetworkUtil2.getIpAddress(true));
			json.put("sdcard可用空间", FileUtils2.getAvailableSize(CommonApplication.mContext, Environment.getExternalStorageDirectory()));
			json.put("data可用空间", FileUtils2.getAvailableSize(CommonApplication.mContext, CommonApplication.mContext.getFilesDir()));
			json.put("总内存", TVSportsUtils.getTotalMemoryStr(CommonApplication.mContext));
			json.put("可用内存", TVSportsUtils.getAvailMemory(CommonApplication.mContext));
			
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Screen diagonal in inches from pixel size and dpi, e.g. 1920 px at 160 xdpi is 12 in
			// and 1080 px at 160 ydpi is 6.75 in, giving sqrt(144 + 45.5625) ≈ 13.77.
			double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
	        double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
	        double screenInches = Math.sqrt(x+y);
	        json.put("screeninches", screenInches);
			json.put("widthPixels", dm.widthPixels);
			json.put("heightPixels", dm.heightPixels);
			json.put("density", dm.density);
	        
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Written even after a JSONException, with the keys added up to that point.
		writer.write(json.toString());
		writer.newLine();
		writer.flush();
	}
	
	/**
	 * 缓存日志写入线程
	 *
	 */
	private class WriteCacheFileThread extends Thread {

		public WriteCacheFileThread() {
			setName("cachelog_thread");
		}
		
	

		/**
		 * Takes one line while holding the lock and writes it after releasing the lock. On an
		 * empty list it waits up to 10 s (10 * 1000 ms), and if the list is still empty it exits,
		 * so the thread lives only while lines keep arriving.
		 */
		@Override
		public void run() {
			boolean out = true;
			while (out) {
				String msg = "";
				synchronized (listDataToWrite) {
					if(listDataToWrite.isEmpty()){
						try {
							listDataToWrite.wait(10 * 1000l);
						} catch (Exception e) {
							break;
						}
						// After a wake-up the line is not taken on this pass; msg stays empty,
						// nothing is written, and the next loop pass removes it.
						if(listDataToWrite.isEmpty()){
							break;
						}
					}else{
						try {
							msg = listDataToWrite.remove();
						} catch (Exception e) {
								break;
						}
					}
				}

				try {
					// Past 500 * 1024 = 512000 bytes, the stream is closed, the old .tmp is
					// removed, the current file becomes .tmp and a fresh file is created, so about
					// two files' worth is kept.
					if(cacheLog.length()>500*1024){
						closeStream(fos);
						fos = null;
						
						if(cacheLogSaved.exists()){
							cacheLogSaved.delete();
						}
						cacheLog.renameTo(cacheLogSaved);
						cacheLog.createNewFile();
					}
					if (fos == null) {
						fos = new FileOutputStream(cacheLog, true);
						bw = new BufferedWriter(new OutputStreamWriter(fos));
					}
					if(!TextUtils.isEmpty(msg)){
						// A line break is written before each entry, not after it.
						bw.newLine();
						bw.write(msg);
						bw.flush();
					}
				} catch (Exception e) {
					// Any I/O error ends the thread; lines still pending stay in the list.
					break; // 结束线程,的下一次写入启动线程
				}
				
			}
			// Exits under the class lock used by writeString and restarts itself if lines arrived
			// after the timeout check or were left by an error exit.
			synchronized (WriteCacheFileThread.class) {
				closeStream(fos);
				fos = null;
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
	
	/**
	 * 日志基础信息
	 *
	 */
	public static class AppLogInfo{
		
		String appName;
		String sdkVersion;
		
		String appVersionCode;
		String appVersionName;//版本
		
		String uuid;//UUID
		
		public String mac;//mac
		public String userName;//用户名
		
		String channel;//渠道
		
		/**
		 * If one of the outer lookups throws, the fields after it stay null; a failed package
		 * lookup leaves only the two version fields null.
		 */
		AppLogInfo(Context context){
			try{
				appName = android.os.Build.MANUFACTURER + "|"+android.os.Build.MODEL+"|"+android.os.Build.DEVICE;
				sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
				
				try {

					
					PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					appVersionCode = String.valueOf(info.versionCode);
					appVersionName = info.versionName;
				} catch (Exception e) {
					// nothing
				}
				
				uuid = TVSportsUtils.generateUUID(context);
				mac = NetworkUtil2.getMacAddress5(context); //mac
				
				
				channel = ApiConstants.CHANNEL;
				userName = UserInfoManager.getInstance().getUserName();
			}catch(Exception e){
				//nothing
			}
		}
	}
}
