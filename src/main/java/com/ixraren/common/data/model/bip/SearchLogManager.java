/*
 * Queues search logs and uploads them one at a time as HTTP GETs. The constructor starts
 * LogPutThread and blocks on a latch until that thread has created mLogHandler. Callers build a
 * request or click log with a generate method and post it to mLogHandler with what MSG_SEND_LOG.
 * The handler puts it on a queue bounded at 10, and a consumer thread started by init takes each
 * log, stamps the current user type, sends it and waits a second before the next.
 */
package com.ixraren.common.data.model.bip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.ixraren.common.data.model.bip.log.ClkSearchLog;
import com.ixraren.common.data.model.bip.log.ReqSearchLog;
import com.ixraren.common.data.model.bip.log.SearchLog;
import com.ixraren.common.data.model.bip.model.SearchLogFactory;
import com.ixraren.common.data.model.bip.uploadlog.BipHttpVolleyBase;
import com.ixraren.common.data.way.WayPreference;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class SearchLogManager {
	public static final int MSG_SEND_LOG = 1;
	public static final int SLEEP_TIME = 1000;
    private static SearchLogManager sRecManager;
    private static SearchLogFactory sSearchLogFactory;
    private static String TAG = "Gank";
    /**
     * Capacity is 10. When the queue is full, putLog blocks the Looper thread, and new messages
     * wait in its message queue.
     */
    private BlockingQueue<SearchLog> mBlockingQueue= new LinkedBlockingQueue<SearchLog>(10);
    public boolean isRun = true;
    public LogPutThread mLogPutThread = null;
    public Handler mLogHandler = null;
    private final CountDownLatch mHandlerReady = new CountDownLatch(1);
    private SearchLogManager(Context context){
    	if (sSearchLogFactory == null)
    		sSearchLogFactory = SearchLogFactory.getInstance(context);
    	if (mLogPutThread == null){
    		mLogPutThread = new LogPutThread();
    		mLogPutThread.start();
    		try {
    			mHandlerReady.await();
    		} catch (InterruptedException e) {
    			// After an interrupt the flag is restored and construction continues, so
    			// mLogHandler may not yet be assigned.
    			Thread.currentThread().interrupt();
    		}
    	}
    	init(context);
    }
    public static synchronized SearchLogManager getInstance(Context context){
        if (sRecManager == null){
        	sRecManager = new SearchLogManager(context);
        }
        return sRecManager;
    }
	private void init(final Context context) {
		new Thread() {
			SearchLog mSearchLog;

			@Override
			public void run() {
				// isRun is read only between items; clearing it does not wake a consumer that is
				// blocked in take.
				while (isRun) {
					try {
						mSearchLog = mBlockingQueue.take();
						Log.i(TAG, "Search Init and Upload");
						mSearchLog.usertype = WayPreference.getUserType(context);
						// Each log taken overwrites the shared factory's usertype with the value
						// just read.
						sSearchLogFactory.usertype = mSearchLog.usertype;
						String log = mSearchLog.generateLog();
						BipHttpVolleyBase httpHelper = BipHttpVolleyBase.getInstance();
						httpHelper.setHttpEventLisenner(null);
						httpHelper.setHttpErrorLisenner(null);
						httpHelper.uploadBipLog(Request.Method.GET, log, null);
						// The 1000 ms pause spaces uploads at least a second apart.
						Thread.sleep(SLEEP_TIME);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
    /** 发起搜索Log */
    public SearchLog generateReqSearchLog(Context context,int source, String keyword,
    		 String algorithm) {
    	// This fills the shared factory and wraps it; nothing is sent until the log is posted to
    	// mLogHandler.
    	sSearchLogFactory.generateReqSearchLog(context, source, keyword, algorithm);
    	return new ReqSearchLog(sSearchLogFactory);
    }
	/** 点击搜索Log */
	public SearchLog generateClkSearchLog(Context context,int source,
			String keyword, byte jump, String channelid, String title, int rank,
			String catalog, String subcata, int page, int channelsource, int channeltype,
			String videosource, String algorithm) {
		sSearchLogFactory.generateClkSearchLog(context, source, keyword, jump, channelid, title, rank, catalog, subcata, page, channelsource, channeltype, videosource, algorithm);
		return new ClkSearchLog(sSearchLogFactory);
	}
    private void putLog(SearchLog log) {
    	try {
			mBlockingQueue.put(log);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public class LogPutThread extends Thread {
		public LogPutThread() {
		}
		
		@Override
		public void run() {
			Looper.prepare();
			mLogHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_SEND_LOG: {
						// Only SearchLog objects sent as MSG_SEND_LOG are queued; anything else is
						// ignored.
						if (msg.obj != null && msg.obj instanceof SearchLog) {
							SearchLog log = (SearchLog) msg.obj;
							putLog(log);
						}
						break;
					}
					default:
						break;
					}
				}
			};
			// The latch is released only after mLogHandler is set, so the constructor can return.
			mHandlerReady.countDown();
			Looper.loop();
		}
	}
}
