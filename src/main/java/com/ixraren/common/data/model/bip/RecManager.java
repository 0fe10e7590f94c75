/*
 * Queues recommendation logs and uploads them one at a time as HTTP GETs. The constructor starts
 * LogPutThread and blocks on a latch until that thread has created mLogHandler, so the handler is
 * set when getInstance returns unless the wait is interrupted. Callers build a log with one of the
 * generate methods and post it to mLogHandler with what MSG_SEND_LOG. The handler puts it on a
 * queue bounded at 10, and a consumer thread started by init takes each log, stamps the user type,
 * sends it and pauses for a second.
 */
package com.ixraren.common.data.model.bip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.ixraren.common.data.model.bip.log.ClkRecommendLog;
import com.ixraren.common.data.model.bip.log.RecommendLog;
import com.ixraren.common.data.model.bip.log.ReqRecommendLog;
import com.ixraren.common.data.model.bip.model.RecommendLogFactory;
import com.ixraren.common.data.model.bip.uploadlog.BipHttpVolleyBase;
import com.ixraren.common.data.way.WayPreference;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class RecManager {
	public static final int MSG_SEND_LOG = 1;
	public static final int SLEEP_TIME = 1000;
    private static RecManager sRecManager;
    private static RecommendLogFactory sRecommendLogFactory;
    private static String TAG = "Gank";
    /**
     * Capacity is 10. When the queue is full, putLog blocks the handler thread, and later messages
     * wait in its Looper queue.
     */
    private BlockingQueue<RecommendLog> mBlockingQueue= new LinkedBlockingQueue<RecommendLog>(10);
    public boolean isRun = true;
    public LogPutThread mLogPutThread = null;
    /**
     * Marked volatile because it is written on LogPutThread and read by the threads that post
     * logs.
     */
    public volatile Handler mLogHandler = null;
    private final CountDownLatch mHandlerReady = new CountDownLatch(1);
    private RecManager(Context context){
    	if (sRecommendLogFactory == null)
    		sRecommendLogFactory = RecommendLogFactory.getInstance(context);
    	if (mLogPutThread == null){
    		mLogPutThread = new LogPutThread();
    		mLogPutThread.start();
    		try {
    			mHandlerReady.await();
    		} catch (InterruptedException e) {
    			// The interrupt flag is restored, and the constructor goes on without waiting, so
    			// mLogHandler may still be null.
    			Thread.currentThread().interrupt();
    		}
    	}
    	init(context);
    }
    public static synchronized RecManager getInstance(Context context){
        if (sRecManager == null){
        	sRecManager = new RecManager(context);
        }
        return sRecManager;
    }
	private void init(final Context context) {
		new Thread() {
			RecommendLog mRecommendLog;

			@Override
			public void run() {
				// isRun is checked only between items; setting it false does not wake a consumer
				// that is blocked in take.
				while (isRun) {
					try {
						mRecommendLog = mBlockingQueue.take();
						Log.i(TAG, "Recommend Init and Upload");
						mRecommendLog.usertype = WayPreference.getUserType(context);
						// The shared factory's usertype is overwritten with the value read for
						// each log taken.
						sRecommendLogFactory.usertype = mRecommendLog.usertype;
						String log = mRecommendLog.generateLog();
						BipHttpVolleyBase httpHelper = BipHttpVolleyBase.getInstance();
						httpHelper.setHttpEventLisenner(null);
						httpHelper.setHttpErrorLisenner(null);
						httpHelper.uploadBipLog(Request.Method.GET, log, null);
						// A 1000 ms pause after each send limits uploads to about one per second.
						Thread.sleep(SLEEP_TIME);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
    /** 发起推荐log */
    public RecommendLog generateReqRecommendLog(Context context,int source, int currentchannelid,
    		String currentchanneltitle, String uuid) {
    	// This only builds the log. It is sent after the caller posts it to mLogHandler as
    	// MSG_SEND_LOG.
    	sRecommendLogFactory.generateReqRecommendLog(context, source, currentchannelid, currentchanneltitle, uuid);
    	return new ReqRecommendLog(sRecommendLogFactory);
    }
    /** 点击推荐log */
    public RecommendLog generateClkRecommendLog(Context context,int source, int currentchannelid,
    		String currentchanneltitle, String uuid, byte jump, int channelid,
			String title, String allofchannelids, int numberofchannel, int rank,
			String algorithm, String videosource) {
    	sRecommendLogFactory.generateClkRecommendLog(context, source, currentchannelid, currentchanneltitle, uuid, jump, channelid, title, allofchannelids, numberofchannel, rank, algorithm, videosource);
    	return new ClkRecommendLog(sRecommendLogFactory);
    }
    private void putLog(RecommendLog log) {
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
						// Objects that are not RecommendLog, and any other what value, are dropped
						// without notice.
						if (msg.obj != null && msg.obj instanceof RecommendLog) {
							RecommendLog log = (RecommendLog) msg.obj;
							putLog(log);
						}
						break;
					}
					default:
						break;
					}
				}
			};
			// The latch is counted down only after mLogHandler is assigned, which releases the
			// waiting constructor.
			mHandlerReady.countDown();
			Looper.loop();
		}
	}
}
