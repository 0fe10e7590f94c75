/*
 * Collects the app's diagnostic logs and uploads them as a feedback attachment. Callers first call
 * init, then write error models to AppLogManager, and request an upload with sendFeedBackLogs,
 * which may run a speed measurement before uploading. Requests go onto a shared stack that a
 * lazily created background HandlerThread drains: it zips the logs, gets a feedback id from a
 * redirect, posts the zip with up to three attempts, and reports the result through the handler
 * created in init. The enum's single constant holds all of this state.
 */
package com.ixraren.tvsports.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.measure.MeasureSpeedCallback;
import com.ixraren.measure.MeasureSpeedHelper;
import com.ixraren.measure.model.MeasureSpeedInfo;
import com.ixraren.measure.system.SystemInfoUtils;
import com.ixraren.ottplayer.ad.entity.BaseLocalModel;
import com.ixraren.ottplayer.ad.utils.HttpUtils;
import com.ixraren.tv.utils.UtilsZipUnZip;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.net.FeedbackEndpoints;
import com.ixraren.tvsports.factory.UserInfoFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public enum PPlogUploadManager {
	INSTANCE;
	
	//日志名称
	private String[] LOG_NAMES = {"PeerLog", "ppbox.log", "mediaserver.log", "measurespeed.log", "streamingsdk.log", "streamingsdk_jni.log",
			"ottplayer/ad.txt", "ottplayer/all.txt", "ottplayer/db.txt", "ottplayer/player.txt","ottplayer/focusevent.txt","ottplayer/keyevent.txt"};
	
	
	private Handler mMainHandler;
	private Context mContext;
	private File mLogPathFile;
	private File mLogZipFile;
	
	private UploadHandler mUploadHandler;
	/**
	 * Pending upload requests, each holding whether the user asked for it; uploadLogFiles adds
	 * only while the stack is empty.
	 */
	private Stack<Boolean> mWaitSendStack;
	/**
	 * Starts at 0, so the first click is never throttled.
	 */
	private long mLastFeedTimestamp;
	

	//初始化
	public void init(Context context, File logPathFile) {
		// Must run before any other method, since every other path uses the context, stack or
		// handler set here; the no-argument Handler binds to the calling thread's looper, so
		// result toasts and the dialog later run on that thread.
		mLogPathFile = logPathFile;
		mContext = context;
		
		mWaitSendStack = new Stack<Boolean>();
		
		mMainHandler = new Handler();
	}
	
	//写入日志
	public void writeLogs(SimpleErrorModel simpleErrorModel) {
		// A null model writes an empty string to the log.
		String str = "";
		if (simpleErrorModel != null)
			str = simpleErrorModel.toString();	
		AppLogManager.INSTANCE.log(str);
	}
	
	//写入日志
	public void writeLogs(ErrorModel errorModel) {
		JSONObject json = new JSONObject();
		try {
			json.put("createtime", errorModel.getTime() );
			json.put("id", errorModel.getId() );
			json.put("url", errorModel.getUrl() );
			json.put("method", errorModel.getMethod() );
			json.put("params", errorModel.getParams() );
			json.put("errorcode", errorModel.getErrorCode() );
			json.put("msg", errorModel.getMsg() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// org.json escapes "/" as "\/", and undoing it keeps URLs readable in the log.
		String str = json.toString().replace("\\/", "/"); 
		Log.d("PPlogUploadManager", "str = " + str);
		AppLogManager.INSTANCE.log(str);
	}
	
	//发送日志
	public void sendFeedBackLogs(final boolean clickUpload) {
		
		// Only user-triggered uploads are throttled and toasted; automatic ones go straight to the
		// network check.
		if (clickUpload) {
			boolean isTooQuick = isTooQuick();
			TVSportsUtils.showErrorToast(mContext, mContext.getResources().getString(
					isTooQuick?R.string.str_upload_busy:R.string.str_upload_start), 5);
			if (isTooQuick) {
				return ;
			}
			// The timestamp moves only when a click is accepted, so a rejected click does not
			// extend the wait.
			mLastFeedTimestamp =  System.currentTimeMillis();
		}

		final int type = SystemInfoUtils.getAccessType(mContext);
		final boolean inited = MeasureSpeedHelper.getInstance().getInitStatus() == 3 ? true : false;


		// With access type 2 and the speed helper not at init status 3, logs upload at once;
		// otherwise a speed measurement runs first so its result is written before zipping.
		if(type == 2 && !inited) {
			TLog.d("PPlogUploadManager","measure_speed -> type -> " + type + ", inited -> " + inited);
			uploadLogFiles(clickUpload);
		} else {
	    	MeasureSpeedHelper.getInstance().measureSpeedStart(1L, new MeasureSpeedCallback() {
				@Override
				public void OnProgress(boolean isSilent, long error_code, MeasureSpeedInfo info) {
					// Upload starts only on a final report: null info, helper not initialized,
					// progress -1 or progress 100; other progress values do nothing and wait for
					// later calls.
					if (info == null) {
						TLog.d("PPlogUploadManager","measure_speed -> info -> " + "null");
						uploadLogFiles(clickUpload);
					} else {
						TLog.d("PPlogUploadManager","measure_speed -> isSilent -> " + isSilent
								+ ", error_code -> " + error_code
								+ ", info -> " + info.toString());
						if (MeasureSpeedHelper.getInstance().getInitStatus() != 3) {
							TLog.d("PPlogUploadManager","measure_speed -> inited -> " + "false");
							uploadLogFiles(clickUpload);
						} else if (info.getProgress() == -1) {
							TLog.d("PPlogUploadManager","measure_speed -> 请求策略失败 ");
							uploadLogFiles(clickUpload);
						} else if (info.getProgress() == 100) {
							if (error_code == 0) {
								TLog.d("PPlogUploadManager","measure_speed -> 测速完成 ");
							} else {
								TLog.d("PPlogUploadManager","measure_speed -> 测速异常 ");
							}
							uploadLogFiles(clickUpload);
						}
					}
				}
	    	});
		}
	}

	private void uploadLogFiles(boolean clickUpload) {
		// A request that arrives while another is still on the stack is dropped, so at most one is
		// pending; the background thread is created once and reused.
		if(mWaitSendStack.size() == 0) {
			mWaitSendStack.add(clickUpload);
			if (mUploadHandler == null) {
				HandlerThread logUploadThread = new HandlerThread("log_upload");
				logUploadThread.start();
				mUploadHandler = new UploadHandler(logUploadThread.getLooper());
			}
			if (mWaitSendStack.size() > 0) {
				// The message code is not read, because UploadHandler overrides dispatchMessage
				// and handles every message the same way.
				mUploadHandler.sendEmptyMessage(11);			
			}
		}
	}
	
	private boolean isTooQuick() {
		long current = System.currentTimeMillis();
		long diff = current - mLastFeedTimestamp;
		TLog.d("PPlogUploadManager", "current -> " + current 
				+ ", last -> " +  mLastFeedTimestamp 
				+ ", duration -> " + diff);
		boolean result = false;
		// 5分钟内差异
		if (diff <= 1000*60*5) {
			result = true;
			TLog.d("PPlogUploadManager", "too quick send____");
		}
		return result;
	}

	private class UploadHandler extends Handler {

		public UploadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// 循环发送所有的内容
			while (mWaitSendStack.size() >= 1) {
					boolean clickUpload = mWaitSendStack.pop();
				if (zipLogFiles()) {

					String feedBackId = getFeedBackId(FeedbackEndpoints.getFeedbackUrl(),"聚体育反馈", "ppbox_error",
							UserInfoFactory.getAccountName(mContext), NetworkUtil2.getDiskId(mContext));
					TLog.d("PPlogUploadManager", "feedBackId = " + feedBackId);
					// send to the server
					boolean sendSuc = false;
					// "-1" means no id was obtained, so the zip is never sent and a user-triggered
					// request gets the failure toast.
					if (!"-1".equals(feedBackId)) {
						int sendCount = 3;
						// At most three attempts, stopping at the first success.
						while (!sendSuc && sendCount > 0) {
							sendCount --;
							sendSuc = uploadZip(feedBackId);
						}
					}
		
					TLog.d("PPlogUploadManager", "sendSuc = " + sendSuc);
					if (clickUpload) {
						final boolean suc = sendSuc;
						// The result is posted to the handler from init so the toast and dialog
						// run on that thread, not on the upload thread.
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								TVSportsUtils.cancelToast();
								if (suc) {
									DialogUtil.showFeedbackDialog(feedBackId);
								} else {
									TVSportsUtils.showErrorToast(mContext, mContext.getResources().getString(
											suc?R.string.str_upload_errorlog:R.string.str_upload_errorlog_failed)
											, 5);
								}
							}
						});
					}
				}
			}
		}
	}
	


	/**
	 * 上传压缩文件至聚体育
	 * 
	 * @return boolean
	 */
	private boolean uploadZip(String feedBackId) {
		boolean sendSuc = false;
		try {

			// The form carries the feedback id, the same pfkw tag used in getFeedBackId, and the
			// zip as "annex".
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("id", new StringBody(String.valueOf(feedBackId)));
			entity.addPart("pfkw", new StringBody("ppbox_error"));
			entity.addPart("annex", new FileBody(mLogZipFile));
			BaseLocalModel mBaseLocalModel = HttpUtils.httpPost(FeedbackEndpoints.getUploadUrl(),
							entity, 30000, null, false, null, null, true, 3);

			if (mBaseLocalModel != null && !TextUtils.isEmpty(mBaseLocalModel.getData())) {
				TLog.e("PPlogUploadManager",
						"upload result message: " + mBaseLocalModel.getMessage());

				String response = mBaseLocalModel.getData();
				TLog.d("PPlogUploadManager", "response = " + response);
				// Success only when the response data is exactly "1"; the zip is then deleted, and
				// the next zipLogFiles call builds a fresh one.
				if ("1".equals(response)) {
					sendSuc = true;
					clearLog(mLogZipFile);
				}
			}
		} catch (Exception e) {
			TLog.e("PPlogUploadManager", "upload feedback file error!", e);
		}
		
		return sendSuc;
	}

	private String getFeedBackId(String url, String category,
			String pfkw, String email, String diskId) {
		TLog.d("PPlogUploadManager", "getFeedBackId()__");
		String reqHeader = null;
		Bundle values = new Bundle();
		values.putString("error", category);
		values.putString("pfkw", pfkw);
		values.putString("backUrl", "http://client.feedback.example/static_page/client_feedback_tip#succ");
		values.putString("username", email);
		values.putString("diskid", diskId);
		HttpEntity entity = generateEntity(values);
		
		BaseLocalModel mBaseLocalModel = HttpUtils.httpPost(url, entity,
				30000, null, true, null, null, false);
		TLog.d("PPlogUploadManager", "getFeedBackId()__errorCode=" + (mBaseLocalModel == null ? "null":mBaseLocalModel.getErrorCode()));
		// The id comes only from the Location header of a 302 response; any other status, or no
		// Location header, yields "-1".
		if (mBaseLocalModel != null && mBaseLocalModel.getErrorCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
			Header[] headers = mBaseLocalModel.getHeaders();
			if (headers != null) {
				for (Header header : headers) {
					if ("Location".equals(header.getName())) {
						String location = header.getValue();
						TLog.d("Location : " + location);
						// Strips the fixed backUrl-with-stat prefix, so a Location of that prefix
						// followed by "12345" yields "12345"; a Location without that prefix is
						// returned whole.
						reqHeader = location.replace("http://client.feedback.example/static_page/client_feedback_tip#succ?stat=", "");
						TLog.d("PPlogUploadManager", "feedback number : " + reqHeader);
						break;
					}
				}
			}
		}

		if (reqHeader == null) {
			reqHeader = "-1";
		}
		return reqHeader;
	}
	

	/**
	 * Accepts a Bundle or a List of BasicNameValuePair; a Bundle is first turned into pairs using
	 * getString, and null or empty input returns a null entity.
	 */
	private static HttpEntity generateEntity(Object mBundleOrNVPs) {
        UrlEncodedFormEntity entity = null;
        if (mBundleOrNVPs != null) {
        	if (mBundleOrNVPs instanceof Bundle) {
	        	Bundle bundle = (Bundle) mBundleOrNVPs;
				if (bundle != null && !bundle.isEmpty()) {
					ArrayList<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
					for (String key : bundle.keySet()) {
						p.add(new BasicNameValuePair(key, bundle
								.getString(key)));
					}
					mBundleOrNVPs = p;
				} else {
					mBundleOrNVPs = null;
				}
			}
			if (mBundleOrNVPs != null
					&& ((List<BasicNameValuePair>) mBundleOrNVPs).size() != 0) {

				try {
					entity = new UrlEncodedFormEntity((List<BasicNameValuePair>)
									mBundleOrNVPs, HTTP.UTF_8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
        }
        return entity;
	}
	
	
	/**
	 * 压缩所有日志文件
	 */
	private boolean zipLogFiles() {
		boolean result = false;
		ArrayList<File> sourceFileList = new ArrayList<File>(7);
		// Fixed name inside the log folder, so each run overwrites the previous zip.
		mLogZipFile = new File(mLogPathFile, "tvsports_log.zip");
		// The app log is included first, but only when it is a non-empty regular file.
		File file = AppLogManager.INSTANCE.generateLog();
		if (file != null && file.exists() && file.isFile() && file.length() > 0) {
			TLog.d(file.getName() + ": length() = " + file.length());
			sourceFileList.add(file);
		}
		for (String name : LOG_NAMES) {
			File f = new File(mLogPathFile, name);
			if (f.exists() && f.isFile() && f.length() > 0) {
				TLog.d(f.getName() + ": length() = " + f.length());
				sourceFileList.add(f);
			}
		}
		// 增加所有gst、just、wplayer的日志文件
		File[] logArray = mLogPathFile.listFiles(new WallPaperLogFilter());
		if (logArray != null) {			
			sourceFileList.addAll(Arrays.asList(logArray));
		}
		
		// Returns false when there is nothing to zip or zipping throws, and the caller then skips
		// the upload.
		if (sourceFileList.size() != 0) {
			// zip files
			try {
				result = UtilsZipUnZip.zip(sourceFileList, mLogZipFile);
			} catch (Exception e) {
				TLog.d("PPlogUploadManager", "zip crash file failed");
			}
		}
		return result;
	}
	
	private static class WallPaperLogFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String filename) {
			// gst.log(可带数字)，just.log(可带数字)，wplayer.log(可带数字)
			Pattern pattern = Pattern.compile("gst.*\\.log.*|just.*\\.log.*|wplayer.*\\.log.*");  
			Matcher matcher = pattern.matcher(filename);
			return matcher.matches();
		}
	}
	
	/**
	 * 此方法没有进行异常处理
	 */
	private void clearLog(File file) {
		if (file != null && file.exists() && file.isFile()) {
			file.delete();
		}
	}
}
