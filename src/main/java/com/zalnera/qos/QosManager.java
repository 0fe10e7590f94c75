/*
 * Singleton that drives periodic online QoS reporting from player callbacks. init stores the
 * application context and the watcher, sets QosHelper.IP, and parses the given XML into a BoxPlay2
 * that supplies CDN, bandwidth and channel data. Each callback records timestamps on the watcher
 * and writes the shared static play state into the current OnlineTask. playStart or changeFT
 * creates a Timer that runs an OnlineTask at once and then every PERIOD. playStop cancels that
 * Timer and queues the task on ThreadPool once more with p set to "5" as the final report. init
 * must run first, because most callbacks dereference mOlWatcher.
 */
package com.zalnera.qos;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.qos.utils.LogUtils;
import com.zalnera.qos.utils.NetworkUtils;
import com.zalnera.qos.utils.ParseUtil;
import com.zalnera.qos.utils.ThreadPool;
import com.zalnera.qos.xml.BoxPlay2;
import com.zalnera.qos.xml.BoxPlayHandler2;

import java.util.Timer;

/**
 *  在线数据：1-上报一次 2-之后每5分钟上报一次 状态变化时上报
 */
public class QosManager {

	public static final String VERSION = "1.0.20170810.0";

	/**
	 * 5 * 60 * 1000 = 300000 ms between scheduled OnlineTask runs.
	 */
	private static int PERIOD = 5 * 60 * 1000;//定时任务步长 5分钟
	private static final int DELAY = 0;//定时任务延迟 0秒

	private BoxPlay2 mBoxPlay2;

	private OnLineTaskWatcher mOlWatcher;


	/**
	 * Static and shared by every caller; only updateStatus writes it.
	 */
	public static int mPlayState = 0;//默认为0
	private Timer mOLTimer;

	/**
	 * Set by preparedTimeWathcher and cleared by playStart and playStop. playStart reads it to
	 * decide whether to stamp preparedTime itself.
	 */
	private boolean isPrepared = false;//第一次获取在线缓冲时间标记

	private Context mContext;

	private static QosManager mQosMgr;

	/**
	 * Wall-clock time from System.currentTimeMillis, set in startWathcher and read in
	 * pauseWathcher.
	 */
	private long bufferingStart;//开始缓冲时间戳
	private OnlineTask onlineTask;

	/**
	 * Acts only when no timer is running. If a timer already exists the call does nothing, and the
	 * play state is not updated either. The ft string is parsed to an int and used to pick the
	 * stream entry from BoxPlay2.
	 */
	public void changeFT(QosInfo qosInfo, int state) {
		LogUtils.error("==="+"changeFT"+"===");
		if (null == mOLTimer) {
			LogUtils.error("changeFT"+" null == mOLTimer");
			
			updateStatus(state);
			qosInfo.setPlayState(mPlayState);
			int ft = ParseUtil.parseInt(qosInfo.getFt());
			QosInnerInfo qosInnerInfo = null;
			if (mBoxPlay2 != null) {
                qosInnerInfo = new QosInnerInfo();
                qosInnerInfo.setCdnIp(mBoxPlay2.getDt(ft).sh);
				qosInnerInfo.setBwt(mBoxPlay2.getDt(ft).bwt);
				if (mBoxPlay2.channel != null) {
				    qosInnerInfo.setCname(mBoxPlay2.channel.nm);
                    qosInnerInfo.setCid(mBoxPlay2.channel.id);
					qosInnerInfo.setA(mBoxPlay2.channel.vt);
				}
			}
			qosInfo.setQosInnerInfo(qosInnerInfo);
	        
            mOLTimer = new Timer();
            onlineTask=new OnlineTask(mContext, mOlWatcher);
			onlineTask.setQosInfo(qosInfo);
			if (null != mBoxPlay2) {
				onlineTask.setBoxPlay(mBoxPlay2);
			}
			// A delay of 0 means the first report runs immediately, then repeats every PERIOD.
			mOLTimer.schedule(onlineTask, DELAY, PERIOD);
		}
	}

	/**
	 * valueOf is stored in the static QosHelper.IP. An empty or null value clears mBoxPlay2, so
	 * later calls attach a null QosInnerInfo.
	 */
	public void init(Context context, OnLineTaskWatcher watcher, String valueOf, String value) {
		LogUtils.error("init: version="+VERSION);
		mContext = context.getApplicationContext();
		mOlWatcher = watcher;
		QosHelper.IP = valueOf;
		if (!TextUtils.isEmpty(value)) {
			mBoxPlay2 = getBoxPlay(context, value);
		} else {
			mBoxPlay2 = null;
		}
	}


	private BoxPlay2 getBoxPlay(Context context, String value) {
		return new BoxPlayHandler2(context).parseXMLforStreamSDK(value);
	}

	/**
	 * The method is synchronized, and it also double-checks inside a class lock, so only one
	 * instance is ever created.
	 */
	public static synchronized QosManager getInstance() {
		if (null == mQosMgr) {
			synchronized (QosManager.class) {
				if (null == mQosMgr) {
					mQosMgr = new QosManager();
				}
			}
		}

		return mQosMgr;
	}
	
	public void launchTimeWathcher(int state){	
		LogUtils.error("launchTimeWathcher");

		// elapsedRealtime is monotonic, so wall-clock changes do not skew these timestamps.
		mOlWatcher.launchTime = SystemClock.elapsedRealtime();
		
		updateStatus(state);
	}
	
	public void preparedTimeWathcher(int state){		
		LogUtils.error("preparedTimeWathcher");
		isPrepared = true;
		
		mOlWatcher.preparedTime = SystemClock.elapsedRealtime();
		
		updateStatus(state);	
	}
	
	public void startWathcher(int state){
		LogUtils.error("startWathcher");
		
		bufferingStart = System.currentTimeMillis();//开始缓冲时间
		
		mOlWatcher.start();
		
		updateStatus(state);
	}

	public void pauseWathcher(int state) {
		LogUtils.error("pauseWathcher");

		// Only for state 702, and only when a task exists, the interval from startWathcher's
		// bufferingStart to now is passed to the task.
		if (state == 702 && onlineTask != null) {
			onlineTask.bufferEnd(bufferingStart, System.currentTimeMillis());
		}

		mOlWatcher.pause();

		updateStatus(state);
	}


	/**
	 * @param fromBoxplay 是否来自快点播放
	 */
	public void playStart(QosInfo info, int state, boolean fromBoxplay) {
		LogUtils.error("==="+"playStart"+"===");
		// preparedTime is stamped here only if preparedTimeWathcher has not run since the last
		// playStart or playStop, and the call is not from boxplay.
		if ( !isPrepared && !fromBoxplay) {
			mOlWatcher.preparedTime = SystemClock.elapsedRealtime();
		}
		
		updateStatus(state);
		info.setPlayState(mPlayState);
		QosInnerInfo qosInnerInfo = null;

		int ft = ParseUtil.parseInt(info.getFt());

		// Any exception from the BoxPlay2 lookups is logged, and whatever qosInnerInfo holds so
		// far is still attached; it may be null or only partly filled.
		try {
			if (mBoxPlay2 != null) {
			    qosInnerInfo = new QosInnerInfo();
			    qosInnerInfo.setCdnIp(mBoxPlay2.getDt(ft).sh);
                qosInnerInfo.setBwt(mBoxPlay2.getDt(ft).bwt);
                if (mBoxPlay2.channel != null) {
                	qosInnerInfo.setCname(mBoxPlay2.channel.nm);
                    qosInnerInfo.setCid(mBoxPlay2.channel.id);
                    qosInnerInfo.setA(mBoxPlay2.channel.vt);
                }
			}
		} catch (Exception e) {
			LogUtils.error("Exception" + "-" + "playStart" + " null == mOLTimer");
			e.printStackTrace();
		}

		info.setQosInnerInfo(qosInnerInfo);

		if (null == mOLTimer) {
			LogUtils.error("playStart"+" null == mOLTimer");
			
			mOLTimer = new Timer();
			
			onlineTask=new OnlineTask(mContext, mOlWatcher);
			onlineTask.start = true;
			onlineTask.setQosInfo(info);
			if (null != mBoxPlay2) {
				onlineTask.setBoxPlay(mBoxPlay2);
			}
			mOLTimer.schedule(onlineTask, DELAY, PERIOD);
		} else {
			onlineTask.setQosInfo(info);
		}
		isPrepared = false;
	}
	
	/**
	 * Only refreshes the info of an existing task; it never creates a timer.
	 */
	public void playStartSeek(QosInfo info, int state) {
		LogUtils.error("==="+"playStartSeek"+"===");
		updateStatus(state);
		info.setPlayState(mPlayState);
		QosInnerInfo qosInnerInfo = null;
		int ft = ParseUtil.parseInt(info.getFt());
		if (mBoxPlay2 != null) {
            qosInnerInfo = new QosInnerInfo();
            qosInnerInfo.setCdnIp(mBoxPlay2.getDt(ft).sh);
			qosInnerInfo.setBwt(mBoxPlay2.getDt(ft).bwt);
			if (mBoxPlay2.channel != null) {
			    qosInnerInfo.setCname(mBoxPlay2.channel.nm);
                qosInnerInfo.setCid(mBoxPlay2.channel.id);
				qosInnerInfo.setA(mBoxPlay2.channel.vt);
			}
		}
		info.setQosInnerInfo(qosInnerInfo);

		if (null != onlineTask) {
			onlineTask.setQosInfo(info);
			if (null != mBoxPlay2) {
				onlineTask.setBoxPlay(mBoxPlay2);
			}
		}
	}
	
	public void playStop(QosInfo info, int state) {
		LogUtils.error("==="+"playStop"+"===");
		// Cleared even when no timer is running, while the state update below happens only with a
		// timer.
		isPrepared = false;
		
		if (null != mOLTimer) {
			LogUtils.error("play status stop send end");
			
			updateStatus(state);
			info.setPlayState(mPlayState);
			
			int ft = ParseUtil.parseInt(info.getFt());
			QosInnerInfo qosInnerInfo = null;
			if (mBoxPlay2 != null) {
                qosInnerInfo = new QosInnerInfo();
                qosInnerInfo.setCdnIp(mBoxPlay2.getDt(ft).sh);
				qosInnerInfo.setBwt(mBoxPlay2.getDt(ft).bwt);
				if (mBoxPlay2.channel != null) {
				    qosInnerInfo.setCname(mBoxPlay2.channel.nm);
                    qosInnerInfo.setCid(mBoxPlay2.channel.id);
					qosInnerInfo.setA(mBoxPlay2.channel.vt);
				}
			}
			info.setQosInnerInfo(qosInnerInfo);
			
			// The timer is cancelled and purged, then nulled, so the next playStart or changeFT
			// builds a new Timer and OnlineTask.
			mOLTimer.cancel();
			mOLTimer.purge();
			mOLTimer = null;

			if(onlineTask!=null)
			{
				OnlineDataMiningHandler.MiningParams lastOnlineParams=onlineTask.lastOnlineParams;
				// If the task has never produced lastOnlineParams, no final report is queued and
				// onlineTask keeps its reference.
				if (lastOnlineParams!=null)
				{
					onlineTask.end = true;
					lastOnlineParams.p = "5"; //设置状态结束
					lastOnlineParams.nt = NetworkUtils.getNT(mContext);
					int dc = mOlWatcher.lastDragCount;
					long dst = mOlWatcher.lastDragTime;
							
					LogUtils.error("stop" + " dc = " + dc + " , " + "dst = " + dst);
					// Negative drag values are clamped, so dc = -1 is sent as "0".
					if (dc < 0) {
						dc = 0;
					}
					
					if (dst < 0) {
						dst = 0;
					}
					lastOnlineParams.dc = dc + "";
					lastOnlineParams.dst = dst + "";
					
					// dc and dst are copied before the watcher is reset; the task then runs one
					// more time on ThreadPool with end = true.
					mOlWatcher.reset();
					ThreadPool.add(onlineTask);
					onlineTask=null;
				}
			}
		}
	}

	
	/**
	 * Keeps the static mPlayState and the current task's status in step; with no task, only the
	 * static field changes.
	 */
	private void updateStatus(int state){
		mPlayState = state;
		if (null != onlineTask) {
			onlineTask.setPlayStatus(state);
		}
	}


   

}
