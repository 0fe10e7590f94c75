/*
 * Loads VAST ad lists on background threads, flattens each ad's inline or wrapper data into
 * top-level fields, downloads its image or video material, and runs per-second countdowns that
 * report remaining time and send tracking and impression requests. There are two load paths.
 * loadVastAdInfo fills adInfos for regular playback. loadVastAdInfoCache fills adOpenInfos from a
 * local cache and schedules a repeating task that refetches, downloads, sends tracking and trims
 * the ad cache. Callers pick ads with getNextAvailableVastAdInfo or getAvailableVastAdInfo, which
 * move playIndex and may switch to a backup ad, then start timing with countPlayTime or
 * countPlayTimeDownloaded; destroyAd stops the countdown, the regular loader and the schedule.
 */
package com.ixraren.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.webkit.URLUtil;

import com.zalnera.android.ad.AdParam;
import com.zalnera.android.ad.AdPosition;
import com.zalnera.android.ad.AdService;
import com.ixraren.ottplayer.ad.entity.AdLocation;
import com.zalnera.android.ad.vast.SendMonitorRequest;
import com.zalnera.android.ad.vast.VastAdMonitor;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.AdPlayLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.AdOrder;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.android.data.DataService;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VastAdInfoManager {
	
	/**
	 * Receives the ad list chosen for playback: the full list in online mode, only already cached
	 * ads otherwise, or null when nothing loaded.
	 */
	private PptvAdProvider.OnGetPackage mOnGetPackageListener;
	
	/**
	 * Decides in LoadVastAdThread whether ads are handed over as-is or filtered to cached ones and
	 * then downloaded; must be set before loadVastAdInfo starts the thread.
	 */
	public void setOnlineMode(boolean onlineMode)
	{
		mOnlineMode = onlineMode;
	}
	
	public void setOnGetPackageListener(PptvAdProvider.OnGetPackage listener)
	{
		mOnGetPackageListener = listener;
	}

	/**
	 * Fetches the regular ad list for mAdParam, migrates each ad's media data, hands the result to
	 * the listeners and, outside online mode, downloads every ad's material in parallel.
	 */
	private class LoadVastAdThread extends Thread {
		/**
		 * Checked after the network request and inside each download task, so skipLoad stops
		 * callbacks and pending downloads but not a request already in flight.
		 */
		private volatile boolean skipLoad = false;
		
		public volatile int adImpId = 0;
		/**
		 * Log context passed to AdService for this request; filled by getBaseBipData before start.
		 */
		public volatile BaseBipLog adlogContext = null;

		public void skipLoad() {
			skipLoad = true;
		}

		@Override
		public void run() {
			// Read once so the branch below and the request use the same id even if mAdParam is
			// replaced meanwhile.
			final String adId = mAdParam.getAdId();

			try {
				if(mAdMonitorListener != null)mAdMonitorListener.onReqeustAdInfoBegin();
				if (mAdStatusListener != null) {
					mAdStatusListener.onAdInfosLoading();
				}
				// The start-ad id uses the dedicated open-ad online request; every other id goes
				// through the generic request and is then filtered.
				if (VendorAdUtil.Vast.START_AD.equals(adId)) {
					adInfos = AdService.get(mContext, adlogContext)
							.getVastAdInfosOnlineForOpen(mAdParam);
				} else {
					adInfos = AdService.get(mContext, adlogContext)
							.getVastAdInfos(adId, mAdParam);
					if(adInfos != null){
						Iterator<VastAdInfo> iter = adInfos.iterator(); 
						while(iter.hasNext()){
						    VastAdInfo info = iter.next();
						    
						    // Drops entries without a usable media URL; null entries are kept and
						    // skipped by the later loops.
						    if(info !=null && 
						    		(info.currentMediaFile == null 
						    			|| info.currentMediaFile.url == null 
						    					|| info.currentMediaFile.url.equals("")))
						    {
						    	iter.remove();
						    }
						}							
					}
				}
				if(mAdMonitorListener != null)mAdMonitorListener.onRequestAdInfoEnd();
				
				// Listener begin/end callbacks have already fired, but no result is delivered once
				// the thread was told to skip.
				if (skipLoad) {
					return;
				}
				// Migration must run before the listeners see the list, because it sets
				// currentMediaFile, duration and playMode that the checks below read.
				if (adInfos != null && !adInfos.isEmpty()) {
					for (int i = 0; i < adInfos.size(); i++) {
						VastAdInfo info = adInfos.get(i);
						if (info != null) {
							migrateAdMediaFile(info);
						}
					}

					if (mAdStatusListener != null) {
						mAdStatusListener.onAdInfosLoadSucceed(adInfos);
					}
					
					
					// In online mode the full list is passed on and no material is downloaded by
					// this thread.
					if(mOnlineMode && 
							mOnGetPackageListener != null)
					{
						mOnGetPackageListener.onGetPackage(adInfos);
					}else{
					
						if(mOnGetPackageListener != null)
						{
							// Collects ads whose file is already cached locally, plus their
							// positions in adInfos, so playback can start only with material that
							// exists.
							ArrayList<VastAdInfo> downloadedAd = new ArrayList<VastAdInfo>();
							ArrayList<Integer> downloadedIndex = new ArrayList<Integer>();
							for(int i = 0 ; i < adInfos.size(); i++)
							{
								VastAdInfo vastAdInfo = adInfos.get(i);
								if (vastAdInfo != null && vastAdInfo.currentMediaFile != null) {
									Creative.Linear.MediaFile mediaFile = vastAdInfo.currentMediaFile;
									if(vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE)
									{//check image file
										if(AdUtils.compareLocalAdFromRemote(mediaFile.url))
										{
											downloadedAd.add(vastAdInfo);
											downloadedIndex.add(new Integer(i));
										}
									}else if(vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) 
									{//check video file
										if(AdUtils.compareLocalAdFromRemote(mediaFile.getUrl()))
										{
											downloadedAd.add(vastAdInfo);
											downloadedIndex.add(new Integer(i));
										}
									}
								}
							}
							// Positions into adInfos, e.g. cached ads at 0 and 2 give [0, 2]; read
							// by getVastAdTotalTime(int) and countPlayTimeDownloaded. Stays unset
							// when there is no package listener.
							adIndexDownloaded = downloadedIndex;
							mOnGetPackageListener.onGetPackage(downloadedAd);
						}				
					
						// A cached pool runs one download per ad at the same time, so finish
						// callbacks can arrive in any order.
						ExecutorService exec = Executors.newCachedThreadPool();
		
						for (int i = 0; i < adInfos.size(); i++) {
							final VastAdInfo vastAdInfo = adInfos.get(i);
							final int index = i;
							if (vastAdInfo != null) {
								exec.execute(new Runnable() {
									@Override
									public void run() {
										// Tasks queued before skipLoad was called still return
										// without downloading.
										if (skipLoad) {
											return;
										}
										requestAdMediaFileMaterial(index, false, vastAdInfo);
										
										boolean isBackUpAd = false;
										VastAdInfo ad = vastAdInfo;
										if (mAdStatusListener != null) {
											// isFileDownSuc was just set by
											// requestAdMediaFileMaterial; it decides which
											// callback fires.
											if(ad.isFileDownSuc)
											{
												mAdStatusListener.onAdMaterialLoadSucceed(
														index, isBackUpAd, ad);
											}else {
												mAdStatusListener.onAdMaterialLoadFail(
														index, isBackUpAd, ad);
											}
										}								
									}
								});
							}
						}
						// Lets queued downloads finish without blocking this thread; no new tasks
						// are accepted.
						exec.shutdown();
					}
				} else {
					// Empty or null result: report failure and tell the package listener there is
					// nothing to play.
					callbackNoAdMessage();
					if(mOnGetPackageListener != null)
					{
						mOnGetPackageListener.onGetPackage(null);					
					}
				}
			} catch (Exception e) {
				// Any failure in the request or callbacks is reported as a load failure; the
				// package listener is not called on this path.
				LogUtils.error(e.toString(), e);
				LogUtils.error("LoadAdInfo:AdInfoException");
				if (mAdStatusListener != null) {
					mAdStatusListener.onAdInfosLoadFailed();
				}
			}
		}
	}
	
	/**
	 * Reads open-screen ads from the local cache, falls back to a built-in file when none exist,
	 * records which cached ads already have files, and then starts the periodic UpdateAdTimerTask.
	 */
	private class LoadVastAdOpenCacheThread extends Thread {
		private volatile boolean skipLoad = false;
		
		public volatile int adImpId = 0;
		public volatile BaseBipLog adlogContext = null;

		public void skipLoad() {
			skipLoad = true;
		}

		@Override
		public void run() {
			
			try {
				if(mAdMonitorListener != null)mAdMonitorListener.onReqeustAdInfoBegin();
				if (mAdStatusListener != null) {
					mAdStatusListener.onAdInfosLoading();
				}
				String adId = null;
				
                // Without an open-ad param or id, a fixed id is used; UpdateAdTimerTask repeats
                // the same fallback so both ask for the same list.
                if(mAdParamOpen != null){
                	adId = mAdParamOpen.getAdId();
                }
                if(adId == null)
                {
                	adId = "500074";
                }
				// Only the locally stored list is read here; the online refresh happens later in
				// the timer task.
				adOpenInfos = AdService.get(mContext, adlogContext)
						.getVastAdInfosCacheForOpenLocal(adId);
					
				
				if(mAdMonitorListener != null)mAdMonitorListener.onRequestAdInfoEnd();
			
				//begin add for when online error, get rom ad
				if(adOpenInfos == null 
						|| adOpenInfos.isEmpty()
						){
					// No cached ads: failure is reported first, then a fallback list may still be
					// delivered to the package listener.
					callbackNoAdMessage();
					ArrayList<VastAdInfo> infos = null;
					// The fallback ad lives only in this local list; adOpenInfos stays empty, so
					// indexes and timer steps never see it.
					File adRomFile = new File(OPEN_AD);
		    		DataService.getReleaseChannel();
		    		boolean isNotthird= DataService.getNeedDefaultAd();
		    		// The fallback is used only when the file exists, is readable and DataService
		    		// says a default ad is wanted.
		    		if(adRomFile.exists() && adRomFile.canRead() && isNotthird){
                        VastAdInfo info = new VastAdInfo.Builder().getAd();
                        // The built-in file has no VAST duration, so a fixed 15 seconds is used.
                        info.duration = OPEN_AD_DURATION;

                        MediaFile.Builder mb = new MediaFile.Builder();
		    			Creative.Linear.MediaFile mf = mb.getMediaFile();
		    			mf.url = "file://"+OPEN_AD;
		    			info.currentMediaFile = mf;
		    			// Play mode is chosen by extension alone: ".mp4" in either case means
		    			// video, anything else image.
		    			if(mf.url != null && (mf.url.endsWith(".mp4") || mf.url.endsWith(".MP4")))info.playMode = VastAdInfo.PlayMode.VIDEO;
		    			else info.playMode = VastAdInfo.PlayMode.IMAGE;
		    			
		    			infos = new ArrayList<VastAdInfo>();
		    			infos.add(info);
		    		}
		    		
		    		// Delivers the one-item fallback list, or null when no fallback could be
		    		// built.
		    		if(mOnGetPackageListener != null)
		    		{
		    			if(infos != null)
		    				mOnGetPackageListener.onGetPackage(infos);
		    			else 
		    				mOnGetPackageListener.onGetPackage(null);
		    		}
				}
				// Fires even for an empty cached list, right after the failure callback above.
				if(mAdStatusListener != null && adOpenInfos != null){
					mAdStatusListener.onAdInfosLoadSucceed(adOpenInfos);
				}
				//end add for when online error, get rom ad
				
				if (adOpenInfos != null && !adOpenInfos.isEmpty() && adOpenInfos.size()>0) {					
					// only check whether the files are already downloaded
					ArrayList<VastAdInfo> downloadedAd = new ArrayList<VastAdInfo>();
					// Same cached-file check as the regular loader, but using the context-aware
					// comparison.
					ArrayList<Integer> downloadedIndex = new ArrayList<Integer>();
					for(int i = 0 ; i < adOpenInfos.size(); i++)
					{
						VastAdInfo vastAdInfo = adOpenInfos.get(i);
						if (vastAdInfo != null && vastAdInfo.currentMediaFile != null) {
							Creative.Linear.MediaFile mediaFile = vastAdInfo.currentMediaFile;
							if(vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE)
							{//check image file
								if(AdUtils.compareLocalAdFromRemote(mediaFile.url,mContext))
								{
									downloadedAd.add(vastAdInfo);
									downloadedIndex.add(new Integer(i));
									LogUtils.error("open ad info downloaded index in openad " + i );
								}
							}else if(vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) 
							{//check video file
								if(AdUtils.compareLocalAdFromRemote(mediaFile.getUrl(),mContext))
								{
									downloadedAd.add(vastAdInfo);
									downloadedIndex.add(new Integer(i));
									LogUtils.error("open ad info downloaded index in openad " + i );
								}
							}
						}
					}
					// Positions into adOpenInfos of playable ads; read by
					// getNextAvailableVastAdInfo and by the tracking step of UpdateAdTimerTask.
					adOpenIndexDownloaded = downloadedIndex;
					
					LogUtils.error("--open ad info downloaded total---"+(adOpenIndexDownloaded==null?0:adOpenIndexDownloaded.size()));
					if(mOnGetPackageListener != null)
					{
						mOnGetPackageListener.onGetPackage(downloadedAd);
					}
				}
				// Refresh period in seconds comes from the first ad; a missing ad or a value of 0
				// or less gives 300.
				int interval = 0;
				if(adOpenInfos != null && adOpenInfos.size()>0 && adOpenInfos.get(0)!=null)interval = adOpenInfos.get(0).interval;
				if(interval <= 0)interval = 300;
				
				// periodically refresh the ad info, download the files and send the dac
				adTimerTask = new UpdateAdTimerTask();
				// Shutting down the previous scheduler keeps only one refresh loop alive when this
				// thread runs again.
				if(mSchedule != null)
					mSchedule.shutdown();
				mSchedule = Executors.newScheduledThreadPool(1);
				// First run after 5 seconds, then `interval` seconds after each run finishes, e.g.
				// 5 s, then every 300 s when no interval is given.
				mSchedule.scheduleWithFixedDelay(adTimerTask, 5, interval, TimeUnit.SECONDS);	
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
				LogUtils.error("LoadAdInfo:AdInfoException");
				if (mAdStatusListener != null) {
					mAdStatusListener.onAdInfosLoadFailed();
				}
			}
		}
	}
	
	/**
	 * Runs repeatedly on mSchedule. Each run fetches the open-ad list online, downloads missing
	 * material, sends tracking for ads known to be cached, and once clears stale cache files. It
	 * shuts the schedule down when every step has succeeded.
	 */
	private class UpdateAdTimerTask extends TimerTask
	{
		public volatile BaseBipLog adlogContext = null;

		/**
		 * Bit i of the download set means the ad at position i of the fetched list is done; bit k
		 * of the tracking set means entry k of adOpenIndexDownloaded was handled. Both persist
		 * across runs.
		 */
		public BitSet isSuccessDownloadTask = new BitSet();
		public BitSet isSuccessDacTask = new BitSet();
		/**
		 * Clearing is attempted on one run only; the flag is set on every outcome, including
		 * errors.
		 */
		public boolean isSuccessClearTask = false;
		
		@Override
		public void run() {
			LogUtils.error("-------timer task start-------");
			
			LogUtils.error("---timer task first--  get ad online this must be done");
			String adId = null;
			if(mAdParamOpen != null){
			    adId = mAdParamOpen.getAdId();
			}
			if(adId == null)adId = "500074";
			// Unlike the cache thread, this call asks for the list online and may return null,
			// which skips the download and tracking steps.
			final ArrayList<VastAdInfo> infos = AdService.get(mContext, adlogContext)
			.getVastAdInfosCacheForOpen(adId, null);			
			ExecutorService exec = Executors.newCachedThreadPool();
			
			if(infos != null)
			{
				LogUtils.error("---timer task second--  donwload ad online this must be done");
				for(int i = 0 ; i < infos.size() ; i++)
				{
					final int index = i;
					final VastAdInfo vastAdInfo = infos.get(i);
					// A null entry counts as done so it can't keep the schedule alive.
					if(vastAdInfo == null)
					{
						synchronized (isSuccessDownloadTask) {
							isSuccessDownloadTask.set(index);
						}
						continue;
					}
					// Already downloaded in an earlier run, so no new task is queued.
					if(isSuccessDownloadTask.get(index))
					{
						LogUtils.error("-------timer task download success already-------"+index);						
						continue;
					}						
					exec.execute(new Runnable() {
						@Override
						public void run() {
							boolean isBackUpAd = false;
							VastAdInfo ad = vastAdInfo;
							// Sets isFileDownSuc on the ad; only success marks the bit, so a
							// failed download is retried next run.
							requestAdMediaFileMaterial(index, isBackUpAd, ad);
							if(ad.isFileDownSuc)
							{
								synchronized (isSuccessDownloadTask) {
									isSuccessDownloadTask.set(index);
								}
							}

							if (mAdStatusListener != null) {
								if(ad.isFileDownSuc)
								{
									LogUtils.error("-------timer task download success-------"+index);									
									mAdStatusListener.onAdMaterialLoadSucceed(
											index, isBackUpAd, ad);
								}else {
									LogUtils.error("-------timer task download fail-------"+index);	
									mAdStatusListener.onAdMaterialLoadFail(
											index, isBackUpAd, ad);
								}
							}
						}
					});
				}
			}
			// Tracking is sent only when a fresh list arrived and the cache thread recorded cached
			// ads.
			if(infos != null && adOpenIndexDownloaded != null)
			{
				//调用dac
				LogUtils.error("---timer task third--  send ad dac if need");
				for(int k = 0 ; k < adOpenIndexDownloaded.size() ; k++)
				{
					final int indexOpen = k;
					// The ad comes from adOpenInfos read by the cache thread, via its recorded
					// position, not from the freshly fetched list.
					final VastAdInfo openAd = adOpenInfos.get(adOpenIndexDownloaded.get(k));
					if(openAd == null)
					{
						isSuccessDacTask.set(indexOpen);
						continue;
					}
					if(isSuccessDacTask.get(indexOpen))
					{
						continue;
					}
					exec.execute(new Runnable() {
						@Override
						public void run() {
							VastAdInfo adInfo = openAd;
							int currentLeftTime = adInfo.duration;
							int total = adInfo.duration;
							// Marked before the countdown starts, so the completion check after
							// the 10-second wait already counts it while a longer countdown is
							// still running; an interruption or error clears it again.
							isSuccessDacTask.set(indexOpen);
							try {
								if(mAdMonitorListener != null)mAdMonitorListener.onDisplayAdBegin();
								// Counts from duration down to 0 inclusive, one second apiece,
								// e.g. 15 gives 16 ticks; each tick lets sendVastAdDac decide
								// whether a quartile is due.
								while(currentLeftTime >= 0)
								{
									try {
										if (mAdStatusListener != null) {								
											mAdStatusListener.onTimesCountDown(total, currentLeftTime);
										}
										sendVastAdDac(mContext, total, currentLeftTime, adInfo);
										currentLeftTime--;
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										// An interrupted countdown is unmarked so the next run
										// sends it again.
										isSuccessDacTask.clear(indexOpen);
										e.printStackTrace();
										LogUtils.error("adcount1 "+e.toString());
										break;
									}
								}
								LogUtils.error("VastAdCountDownThread done: countDown="+total+", currentAdTotalTime="+total);
							} catch (Exception e) {
								isSuccessDacTask.clear(indexOpen);
								e.printStackTrace();
								LogUtils.error("adcount2 "+e.toString());
							}
						}
					});
				}
			}
			// Trims the ad cache only when storage is short or the cache is over its limit;
			// otherwise it just marks the step done.
			if(!isSuccessClearTask)
			{
				LogUtils.error("---timer task fourth--  clear ad local if need and just run once");	
				exec.execute(new Runnable() {					
					@Override
					public void run() {
						try {
							//sdcardsize
							int sizeLeft,count;
							// Free space on external storage, scaled twice by 1000: a block size
							// of 4096 gives 4, times 2,000,000 free blocks gives 8,000,000,
							// divided by 1000 gives 8000.
							File path = Environment.getExternalStorageDirectory();  
							StatFs stat = new StatFs(path.getPath());  
							int blockSize = stat.getBlockSize();  
							int availableBlocks = stat.getAvailableBlocks(); 
							// The computed value is compared with sizeLeft (20) below.
							int totalLeftSize = blockSize/1000*availableBlocks/1000;
							
							// file cache
							long result = 0;
							// If the directory can't be listed, fileList is null; the exception
							// lands in the catch, which still marks clearing done.
							String adPath = DirectoryManager.AD_DIR;
							File adCache = new File(adPath);
							File[] fileList = adCache.listFiles();
							// Adds the size of every plain file in the directory, each divided by
							// 1000; subdirectories are ignored.
							for(int temp=0; temp<fileList.length; temp++){
								 if(!fileList[temp].isDirectory())
								 {
									result += fileList[temp].length()/1000;
								 }						 
							}
							
							//clear ad
							if(adOpenInfos != null && adOpenInfos.size()>0 && adOpenInfos.get(0)!=null)count = adOpenInfos.get(0).storage;
							else count = 0;
							// Limit from the first cached ad's storage field; missing or 0 or less
							// gives 200, compared with the total divided by another 1000.
							if(count <= 0)count = 200;
							sizeLeft = 20;
							// Example: files of 150,000,000 and 80,000,000 bytes sum to 230,000
							// and give 230, which is over 200, so stale files are deleted.
							if(totalLeftSize < sizeLeft || result/1000>count)
							{
								for(int temp=0; temp<fileList.length; temp++){
									 boolean find = false;
									 for(int onlineAd = 0 ; onlineAd < infos.size()	;onlineAd++)
									 {
										 VastAdInfo onlineInfo = infos.get(onlineAd);
										 if(onlineInfo == null || onlineInfo.currentMediaFile == null)
											 continue;
										 // A file is kept when its name matches the cache name
										 // derived from any fetched ad's media URL; every other
										 // file in the directory is deleted.
										 String adName = AdUtils.getMtrFileCacheName(onlineInfo.currentMediaFile.url);
										 if(adName.equals(fileList[temp].getName()) )
										 {
											 find = true;
											 break;
										 }
									 }
									// delete cached files that are no longer in the online ad list
									 if(!find)
									 {
										 fileList[temp].delete();				 
									 }
								}
								
								// Both branches mark the step done, so clearing runs on one pass
								// only.
								isSuccessClearTask = true;
							}else{
								isSuccessClearTask = true;
							}							
						} catch (Exception e) {
							e.printStackTrace();
							isSuccessClearTask = true;
						}
					}
				});
			}
			// No more tasks are accepted; the ones queued above keep running.
			exec.shutdown();
			
			//wait for download, dac,or clear
			 try {
				// Waits at most 10 seconds; downloads or countdowns still running afterwards
				// continue, and the checks below read the bits as they are then.
				exec.awaitTermination(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			//cancel schedule
			if(infos != null && adOpenIndexDownloaded != null)
			{
				LogUtils.error("-------timer task total-------" +"total:"+(isSuccessDacTask.cardinality()+isSuccessDownloadTask.cardinality()) + " downloadsize:"+infos.size() + " dactask size:"+adOpenIndexDownloaded.size());
			}else if(infos != null )
			{
				LogUtils.error("-------timer task total-------" +"total:"+(isSuccessDownloadTask.cardinality()) + " downloadsize:"+infos.size());
			}
			boolean isDownload = false;
			boolean isDac = false;
			// Downloads count as complete only when every position of this run's list has its bit
			// set, null entries included.
			if(infos != null && isSuccessDownloadTask.cardinality() == infos.size())
			{
				isDownload = true;
			}
			// With no recorded cached ads there is nothing to track, so that step counts as
			// complete.
			if(adOpenIndexDownloaded != null)
			{
				if (isSuccessDacTask.cardinality() != adOpenIndexDownloaded.size() ) {
					isDac = false;
				}
				else {
					isDac = true;
				}
			}
			else {
				isDac = true;
			}
			
			// The schedule ends only when download, tracking and clearing have all succeeded;
			// otherwise the next run retries what is still missing.
			if(isDownload && isDac && isSuccessClearTask)
			{
				LogUtils.error("-------timer task cancel-------");
				if(mSchedule != null)
				   mSchedule.shutdown();
			}
		}
	}
	
	/**
	 * Copies impressions, tracking events, clicks and creative-extension data from the ad's inline
	 * or wrapper part into its top-level fields, then picks the media file, duration and play
	 * mode. Early returns leave the lists already merged but no media file set; errors are only
	 * logged.
	 */
	private void migrateAdMediaFile(final VastAdInfo vastAdInfo) {
		try {
			MediaFile mediaFile = null;
			int duration = 0;
			VastAdInfo backupAd = null;

			// Order decides which part is read; with a null part neither branch runs and nothing
			// changes.
			if (vastAdInfo.getOrder() == AdOrder.INLINE_FIRST
					&& vastAdInfo.getInLine() != null) {
				List<String> impressions = vastAdInfo.getInLine()
						.getImpressions();
				if (impressions != null && !impressions.isEmpty()) {
					vastAdInfo.impressions.addAll(impressions);
				}

				List<Creative> creatives = vastAdInfo.getInLine().getCreatives();
				if (creatives == null || creatives.isEmpty()) {
					return;
				}

				Linear l = creatives.get(0).getLinear();
				if (l == null) {
					return;
				}
				List<MediaFile> mediaFiles = l.getMediaFiles();
				if (mediaFiles == null || mediaFiles.isEmpty()) {
					return;
				}

				// Defaults to the first file but takes the last one ending in ".mp4", e.g. [a.jpg,
				// b.mp4, c.mp4] gives c.mp4.
				mediaFile = mediaFiles.get(0);
				for (MediaFile mf : mediaFiles) {
					if (mf.url != null && mf.url.endsWith(".mp4")) {
						mediaFile = mf;
					}
				}
				// Duration stays 0 when the linear part has none.
				if(l.getDuration() != null)
					duration = TimeUtil.getSeconds(l.getDuration());

				// These lists are appended to, so calling this twice on the same ad would
				// duplicate entries; sendVastAdDac removes duplicates before sending.
				vastAdInfo.trackingEvents.addAll(l.getTrackingEvents());
				vastAdInfo.clickTrackings.addAll(l.getClickTrackings());
				vastAdInfo.videoClicks.addAll(l.getVideoClicks());

				if (l.getCreativeExtensions() != null
						&& !l.getCreativeExtensions().isEmpty()) {
					CreativeExtension ce = l.getCreativeExtensions().get(0);
					vastAdInfo.sdkMonitor = ce.getSdkMonitor();
					vastAdInfo.mute = ce.getMute();
					vastAdInfo.owner = ce.getOwner();
				}

				if (vastAdInfo.getInLine().getExtensions() != null
						&& !vastAdInfo.getInLine().getExtensions().isEmpty()) {
					List<VastAdInfo> backupAdList = vastAdInfo.getInLine()
							.getExtensions().get(0)
							.getBackupAdList();
					if (backupAdList != null && !backupAdList.isEmpty()) {
						backupAd = backupAdList.get(0);
					}
				}

			} else if (vastAdInfo.getOrder() == AdOrder.WRAPPER_FIRST
					&& vastAdInfo.getWrapper() != null) {
				// A wrapper has no media of its own; the media file and duration come only from
				// its third-party inline ad. Without one, mediaFile stays null and the ad keeps no
				// current media.
				List<String> impressions = vastAdInfo.getWrapper()
						.getImpressions();
				if (impressions != null && !impressions.isEmpty()) {
					vastAdInfo.impressions.addAll(impressions);
				}

				List<Creative> creatives = vastAdInfo.getWrapper()
						.getCreatives();
				if (creatives == null || creatives.isEmpty()) {
					return;
				}

				Linear l = creatives.get(0).getLinear();
				if (l == null) {
					return;
				}

				vastAdInfo.trackingEvents.addAll(l.getTrackingEvents());
				vastAdInfo.clickTrackings.addAll(l.getClickTrackings());
				vastAdInfo.videoClicks.addAll(l.getVideoClicks());
				if(l.getCreativeExtensions() != null && !l.getCreativeExtensions().isEmpty())
				{
					vastAdInfo.sdkMonitor = l.getCreativeExtensions().get(0).getSdkMonitor();
					vastAdInfo.mute = l.getCreativeExtensions().get(0).getMute();
				}
				
				// The third-party ad's impressions and tracking are added on top of the wrapper's
				// own, so one playback reports to both.
				VastAdInfo thirdVastAdInfo = vastAdInfo.getThirdAdInfo();
				if (thirdVastAdInfo != null) {
					List<String> impressions2 = thirdVastAdInfo.getInLine()
							.getImpressions();
					if (impressions2 != null && !impressions2.isEmpty()) {
						vastAdInfo.impressions.addAll(impressions2);
					}

					List<Creative> creatives2 = thirdVastAdInfo.getInLine()
							.getCreatives();
					if (creatives2 == null || creatives2.isEmpty()) {
						return;
					}

					Linear l2 = creatives2.get(0).getLinear();
					if (l2 == null) {
						return;
					}

					List<MediaFile> mediaFiles = l2.getMediaFiles();
					if (mediaFiles == null || mediaFiles.isEmpty()) {
						return;
					}

					// Same choice as the inline branch: the last ".mp4" wins, otherwise the first
					// file.
					mediaFile = mediaFiles.get(0);
					for (MediaFile mf : mediaFiles) {
						if (mf.url != null && mf.url.endsWith(".mp4")) {
							mediaFile = mf;
						}
					}
					if(l2.getDuration() != null)
						duration = TimeUtil.getSeconds(l2.getDuration());

					vastAdInfo.trackingEvents.addAll(l2.getTrackingEvents());
					vastAdInfo.clickTrackings.addAll(l2.getClickTrackings());
					vastAdInfo.videoClicks.addAll(l2.getVideoClicks());
				}

				if (vastAdInfo.getWrapper().getExtensions() != null
						&& !vastAdInfo.getWrapper().getExtensions().isEmpty()) {
					List<VastAdInfo> backupAdList = vastAdInfo.getWrapper()
							.getExtensions().get(0)
							.getBackupAdList();
					if (backupAdList != null && !backupAdList.isEmpty()) {
						backupAd = backupAdList.get(0);
					}
				}
			}
			// Media file, duration, play mode and backup are applied together, only once a media
			// file was found.
			if(mediaFile != null)
			{
				vastAdInfo.currentMediaFile = mediaFile;
				vastAdInfo.duration = duration;
			
				// The image check runs first, so a URL passing both checks is treated as an image;
				// a URL passing neither gives UNKNOW, which requestAdMediaFileMaterial marks as
				// failed.
				if (mediaFile != null && mediaFile.getUrl() != null
						&& URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isValidImgUrl(mediaFile.getUrl())) {
					vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
				} else if (mediaFile != null
						&& mediaFile.getUrl() != null
						&& URLUtil.isValidUrl(mediaFile.getUrl())
						&& AdUtils.isValidMp4File(mediaFile
								.getUrl())) {
					vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
				} else {
					vastAdInfo.playMode = VastAdInfo.PlayMode.UNKNOW;
				}
				// The first backup ad is migrated the same way, recursively, before it is
				// attached.
				if (backupAd != null) {
					migrateAdMediaFile(backupAd);
					vastAdInfo.setBackupAd(backupAd);
				}
			}
		} catch (Exception e) {
			// Errors are swallowed so one malformed ad doesn't stop the others from being
			// processed.
			LogUtils.error(e.toString());
		}
	}
	
	/**
	 * Sets isFileDownSuc on the given ad: true when the file is already cached or was just
	 * fetched, false on failure or unknown mode. An ad without a media file keeps its previous
	 * flag. Index and backup flag are not used here.
	 */
	private void requestAdMediaFileMaterial(int index, boolean isBackUpAd, VastAdInfo vastAdInfo) {
		try {			
			VastAdInfo currentAdInfo = vastAdInfo;
			MediaFile mediaFile = currentAdInfo.currentMediaFile;
			if(mediaFile != null)
			{
				if (currentAdInfo.playMode == VastAdInfo.PlayMode.IMAGE) {					
						// A cached copy counts as success without any network access or monitor
						// callbacks.
						if (AdUtils.compareLocalAdFromRemote(mediaFile.getUrl(),mContext)) {
							currentAdInfo.isFileDownSuc = true;
						} else {
							try {
								if(mAdMonitorListener != null)mAdMonitorListener
										.onDownloadAdMaterialBegin();
								// Success is judged by whether a bitmap came back.
								Bitmap bitmap = AdUtils.loadImgFile(mContext,mediaFile
												.getUrl());
								if(mAdMonitorListener != null)mAdMonitorListener.onDownloadAdMaterialEnd();
								
								if (bitmap != null) {
									currentAdInfo.isFileDownSuc = true;
								} else {
									currentAdInfo.isFileDownSuc = false;
								}
							} catch(Exception e)
							{
								if(currentAdInfo != null)currentAdInfo.isFileDownSuc = false;
								if(mediaFile != null)LogUtils.error("downLoadVideo failed: "+ mediaFile.getUrl());
							}
						}								
				} else if(currentAdInfo.playMode == VastAdInfo.PlayMode.VIDEO){
					try {
						// Videos are downloaded whole; the result of downLoadFile becomes the flag
						// directly.
						if (AdUtils.compareLocalAdFromRemote(mediaFile.getUrl(),mContext)) {
							currentAdInfo.isFileDownSuc = true;
						} else {
							if(mAdMonitorListener != null)mAdMonitorListener.onDownloadAdMaterialBegin();
							currentAdInfo.isFileDownSuc = AdUtils
									.downLoadFile(mContext,mediaFile.getUrl());
							if(mAdMonitorListener != null)mAdMonitorListener.onDownloadAdMaterialEnd();
						}
					} catch(Exception e)
					{
						if(currentAdInfo != null)currentAdInfo.isFileDownSuc = false;
						if(mediaFile != null)LogUtils.error("downLoadVideo failed: "+ mediaFile.getUrl());
					}
				}else{
					// UNKNOW play mode is never downloaded.
					currentAdInfo.isFileDownSuc = false;
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
			// Any unexpected error leaves the ad marked as not downloaded.
			if(vastAdInfo != null)vastAdInfo.isFileDownSuc = false;
			LogUtils.error("requestAdMediaFileMaterial failed");
		}
	}	
	
	/**
	 * True when currentAdInfo is a backup; countPlayTime uses it to count the backup's duration
	 * for the current slot.
	 */
	private boolean isCurrentBackUpAd = false;
	// 获得当前广告的backupad
	public VastAdInfo getBackupAdInfo() {
		// Replaces currentAdInfo with its backup before checking it, so a null return still leaves
		// the backup as current. A backup is accepted when it has media and is either downloaded
		// or a video.
		if(currentAdInfo != null)
		{
			if( currentAdInfo.getBackupAd() != null)
			{
				currentAdInfo = currentAdInfo.getBackupAd();
				if(currentAdInfo.currentMediaFile == null){
					return null;
				}else if(!currentAdInfo.isFileDownSuc && currentAdInfo.playMode != VastAdInfo.PlayMode.VIDEO)
				{
					return null;
				}
				isCurrentBackUpAd = true;
				return currentAdInfo;
			}
		}
		return null;
		
	}
	
	/**
	 * Written by LoadVastAdThread and read by playback methods on other threads.
	 */
	private volatile ArrayList<VastAdInfo> adInfos;
	/**
	 * Cached open-screen ads, set by LoadVastAdOpenCacheThread and also read by the timer task.
	 */
	private ArrayList<VastAdInfo> adOpenInfos;
	
	/**
	 * Positions into adInfos of ads cached when the regular list loaded.
	 */
	private ArrayList<Integer> adIndexDownloaded;
	/**
	 * Positions into adOpenInfos of open ads with cached files.
	 */
	private ArrayList<Integer> adOpenIndexDownloaded;
	
	/**
	 * Position of the ad being played; starts at 0 and only moves forward through the getters.
	 */
	private int playIndex = 0;
	private Context mContext;
	private AdParam mAdParam;
	private AdParam mAdParamOpen;
	private IAdPlayStatusListener mAdStatusListener;
	private IAdMonitorListener mAdMonitorListener;
	private boolean mOnlineMode = false;
	
	/**
	 * The running countdown; replaced by each countPlayTime call and cleared by destroyAd.
	 */
	private VastAdCountDownThread vastAdCountDownlaod = null;
	/**
	 * Guards the pause condition used by signalPlay and awaitPlay.
	 */
	public Lock lock = new ReentrantLock();
	/**
	 * Recreated by each countPlayTime call; null until the first one, which makes setAdPause a
	 * no-op.
	 */
	private Condition condition = null;
	private volatile boolean adPause = false;
	
	/**
	 * Snapshot values for the next countdown thread: the current ad's duration, its seconds left,
	 * and the seconds left for all remaining ads.
	 */
	private int currentAdTotalTime;
	private int currentAdLeftTime;
	private int countDown;
	private VastAdInfo currentAdInfo;
	private LoadVastAdThread mLoadVastAdThread;
	private LoadVastAdOpenCacheThread mLoadVastAdThreadCache;

	private ScheduledExecutorService mSchedule;
	private UpdateAdTimerTask adTimerTask;
	private Timer mAdTimer;
	/**
	 * Built-in open-screen ad used only when the cache yields nothing.
	 */
	private static final String OPEN_AD = "/system/media/open_ad.mp4";
    private static final int OPEN_AD_DURATION = 15;
	
	/**
	 * Stores the context, param and listeners, then starts LoadVastAdThread; results arrive only
	 * through the listeners.
	 */
	public void loadVastAdInfo(Context c, AdParam adParam,
			IAdPlayStatusListener statusListener, IAdMonitorListener adMonitorListener) {
		try {		
			// The application context is kept so a short-lived caller context isn't held by
			// background threads.
			mContext = c.getApplicationContext();
			mAdParam = adParam;
		
			mAdStatusListener = statusListener;
			mAdMonitorListener = adMonitorListener;
			VastAdMonitor.initAdMaster(c);

			// A new thread per call; the previous one keeps running but is no longer reachable
			// through destroyAd.
			mLoadVastAdThread = new LoadVastAdThread();
			mLoadVastAdThread.adImpId = 1;
			mLoadVastAdThread.adlogContext = getBaseBipData(true);
			mLoadVastAdThread.start();
		} catch (Exception e) {
			LogUtils.error("adtrace " + e.toString());
		}
	}
	
	/**
	 * Same setup as loadVastAdInfo, but for the open-ad cache path, which also starts the periodic
	 * refresh.
	 */
	public void loadVastAdInfoCache(Context c, AdParam adParam,
			IAdPlayStatusListener statusListener, IAdMonitorListener adMonitorListener) {
		try {		
			mContext = c.getApplicationContext();
			mAdParamOpen = adParam;
		
			mAdStatusListener = statusListener;
			mAdMonitorListener = adMonitorListener;
			VastAdMonitor.initAdMaster(c);

			mLoadVastAdThreadCache = new LoadVastAdOpenCacheThread();
			mLoadVastAdThreadCache.adImpId = 1;
			// Built with the error-log variant for both loaders.
			mLoadVastAdThreadCache.adlogContext = getBaseBipData(true);
			mLoadVastAdThreadCache.start();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("adtrace " + e.toString());
		}
	}
	
	/**
	 * Builds the log record sent with ad requests: an error log when the flag is true, otherwise a
	 * play log, filled with cookie id, play id from mAdParam when set, OS version, app version,
	 * manufacturer and area code.
	 */
	protected BaseBipLog getBaseBipData(boolean isErrorLog) {
		BaseBipLog adLog = null; 
		if(isErrorLog){
			adLog = new AdErrorLog();
		}else{
			adLog = new AdPlayLog();
		}
		
		adLog.setAdUid(CookieUtils.getCookieByKey(mContext, "http://ad.example/delivery/vast/3.0draft/", "aduid"));	
		if(mAdParam != null)adLog.setVvid(mAdParam.getVvid());
		adLog.setPlatform("aph");
		adLog.setPositionId(AdPosition.VAST_PREROLL_AD);
		adLog.setOsv(Build.VERSION.RELEASE);
		adLog.setVer(DeviceInfo.getAppVersionName(mContext));
		adLog.setMake(Build.MANUFACTURER);
		adLog.setAreaCode(AdLocation.getinstance().getCityCode());
		return adLog;
	}
			
	/**
	 * Advances to the next ad and returns it, or null when the list is exhausted. playIndex is
	 * raised before use, so the ad at index 0 is expected to be played without calling this.
	 */
	public VastAdInfo getNextAvailableVastAdInfo() {
		playIndex++;
		// Channel "001" reads from the open-ad list through its cached-position index; any other
		// channel reads adInfos and may fall back to backups.
		if(mAdParam != null && mAdParam.getChid().equals("001"))
		{//openhomead
			if(adOpenIndexDownloaded != null && playIndex < adOpenIndexDownloaded.size())
			{
				currentAdInfo = adOpenInfos.get(adOpenIndexDownloaded.get(playIndex));
				return currentAdInfo;
			}else{
				return null;
			}
			
		}else{
			// Example with three ads: calls after index 0 return ads 1 and 2, then null.
			if(playIndex < adInfos.size())
			{
				currentAdInfo = adInfos.get(playIndex);
				LogUtils.debug("adtrace "+ playIndex+currentAdInfo.getId()+"isFileDownloadSuccess:"+currentAdInfo.isFileDownSuc);
				return getAvailableVastAdInfo();
			}else{
				return null;
			}			
		}
		
	}
	
	/**
	 * Starting from currentAdInfo, returns the first playable ad: a downloaded one, a video, or a
	 * backup that is downloaded or a video. It skips forward through adInfos, updating playIndex
	 * and isCurrentBackUpAd, and returns null when it runs past the end.
	 */
	public VastAdInfo getAvailableVastAdInfo() {
		isCurrentBackUpAd = false;
		// The loop runs only while the current ad isn't downloaded; a downloaded ad is returned at
		// once with the backup flag false.
		while(!currentAdInfo.isFileDownSuc && playIndex < adInfos.size())
		{
			// A video is returned even if its file wasn't downloaded.
			if(currentAdInfo.playMode == VastAdInfo.PlayMode.VIDEO )
			{
				return currentAdInfo;
			}
			else{
				// An undownloaded image tries its backup before moving on to the next position.
				if(currentAdInfo.getBackupAd() != null)
				{
					currentAdInfo = currentAdInfo.getBackupAd();
					if(!currentAdInfo.isFileDownSuc)
					{
						if(currentAdInfo.playMode == VastAdInfo.PlayMode.VIDEO )
						{
							isCurrentBackUpAd = true;
							return currentAdInfo;
						}else{
							// A backup that is neither downloaded nor a video skips the whole
							// slot.
							playIndex++;
							isCurrentBackUpAd = false;
							if(playIndex < adInfos.size())
							{
								currentAdInfo = adInfos.get(playIndex);
								continue;
							}else{
								return null;
							}
						}
					}else{
						isCurrentBackUpAd = true;
						return currentAdInfo;
					}
					
				}else{
					playIndex++;
					isCurrentBackUpAd = false;
					if(playIndex < adInfos.size())
					{
						currentAdInfo = adInfos.get(playIndex);
						continue;
					}else{
						return null;
					}
				}				
			}
		}
		LogUtils.info("adtrace condition playindex:" + playIndex + " isCurrentBackUpad:" + isCurrentBackUpAd);
		
		// Reached when the current ad is downloaded.
		return currentAdInfo;
	}
	
	/**
	 * 暂停广告播放
	 * 
	 * @param isAdPause
	 */
	public void setAdPause(boolean isAdPause) {
		// Resuming signals the pause condition; pausing only sets the flag, and errors are
		// swallowed.
		try {
			adPause = isAdPause;
			if (condition != null && !adPause) {
				signalPlay();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Wakes one thread waiting in awaitPlay; needs countPlayTime to have created the condition.
	 */
	private void signalPlay() {
		if(condition != null)
		{
			try{
				lock.lock();
				condition.signal();
			}catch(Exception e)
			{
				
			}finally{
				lock.unlock();
			}					
		}
	}

	/**
	 * Blocks until signalPlay is called; interruption and any other error end the wait silently.
	 */
	private void awaitPlay() {
		try{
			lock.lock();
			LogUtils.info("adtrace condition await ");
			condition.await();
		}catch(Exception e)
		{
			
		}finally{
			lock.unlock();
		}		
	}
	
	/**
	 * Sums durations of cached ads from position startIndex of adIndexDownloaded onward, e.g.
	 * positions [0, 2] with durations 15, 10, 5 give 20 for startIndex 0 and 5 for startIndex 1.
	 */
	public int getVastAdTotalTime(int startIndex)
	{
		int totalShowTime = 0;
		// Requires adIndexDownloaded to be set, which happens only outside online mode with a
		// package listener.
		for(int index = startIndex ; index < adIndexDownloaded.size() ; index++)
		{
			VastAdInfo info = adInfos.get(adIndexDownloaded.get(index));
				if(info != null)
				{
					totalShowTime += info.duration;
				}
		}
		return totalShowTime;
	}
	
	/**
	 * Sums durations from startIndex to the end of adInfos; the first slot uses its backup's
	 * duration when the flag is set, e.g. main 15, backup 10, next 5 gives 15 with the flag.
	 */
	public int getVastAdTotalTime(int startIndex , boolean isCurrentAdBackup){
		int totalShowTime = 0;
		for(int index = startIndex ; index < adInfos.size() ; index++)
		{
			VastAdInfo info;
			// Only the starting slot can be a backup; later slots are counted with their main ad.
			if(index == startIndex ) {
				if( isCurrentAdBackup){
					info = adInfos.get(index).getBackupAd();
				}else{
					info = adInfos.get(index);
				}
			}else{
				info = adInfos.get(index);
			}
			totalShowTime += info.duration;
		}
		return totalShowTime;
	}
	
	/**
	 * Sends one named tracking event for the first regular ad on a new thread, so the caller never
	 * waits on network calls.
	 */
	public void sendSimpleAdDac(final String adEvent){
		Thread t = new Thread(){
			@Override
			public void run() {
				if(adInfos != null && adInfos.size() > 0)
				{
					VastAdInfo adInfo = adInfos.get(0);
					if(adInfo != null){
						List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
						// Removes events with a repeated tracking URL, keeping the first, so each
						// URL is requested once.
						for(int i = 0 ; i < adInfo.trackingEvents.size() ; i++) {
							boolean sameValue = false;
							TrackingEvent event = adInfo.trackingEvents.get(i);
							String tracking_new = event.getTracking();
							for(int j = 0; j < trackingEvents.size(); j++) {
								TrackingEvent oldEvent = trackingEvents.get(j);
								String tracking_old = oldEvent.getTracking();
								if(tracking_old.equals(tracking_new)) {
									sameValue = true;
									break;
								}
							}
							if(sameValue == false) {
								trackingEvents.add(event);
							}
						}

						// Only events whose name equals adEvent are sent.
						sendTracking(mContext, trackingEvents, adEvent, adInfo.sdkMonitor, adInfo);
					}
				}
			}
		};
		t.start();
	}
	
	//ad dac
	public void sendVastAdDac(Context context, int adTotalShowTime, int adCurrentShowedTime, VastAdInfo tagAdInfo){
		// Called once per countdown second; removes duplicate tracking URLs and impressions, then
		// lets the ad's monitor decide which milestone the times match and sends at most one event
		// per call.
		if(tagAdInfo != null)
		{
			List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
			// Same first-wins duplicate removal as sendSimpleAdDac, written with manual index
			// steps.
			for(int i = 0 ; i < tagAdInfo.trackingEvents.size() ;)
			{
				boolean sameValue = false;
				TrackingEvent event = tagAdInfo.trackingEvents.get(i);
				String tracking_new = event.getTracking();
				for(int j = 0; j < trackingEvents.size() ;)
				{
					TrackingEvent oldEvent = trackingEvents.get(j);
					String tracking_old = oldEvent.getTracking();
					if(tracking_old.equals(tracking_new))
					{
						sameValue = true;
						break;
					}
					j++;
				}
				if(sameValue == false)
				{
					trackingEvents.add(event);
				}
				i++;
			}
			
			// Impressions are deduplicated by exact string match.
			List<String> impressions = new ArrayList<String>();
			for(int i = 0 ; i < tagAdInfo.impressions.size() ; i++)
			{
				boolean sameValue = false;
				String value_new = tagAdInfo.impressions.get(i);
				for(int j = 0; j < impressions.size() ; j++)
				{
					String value_old = impressions.get(j);
					if(value_new.equals(value_old))
					{
						sameValue = true;
						break;
					}
				}
				if(sameValue == false)
				{
					impressions.add(value_new);
				}
			}

			
			// The checks are ordered, so when several match the same tick only the earliest
			// milestone is sent; impressions go out only with "start".
			if(tagAdInfo.monitor.isStart(adTotalShowTime, adCurrentShowedTime))
			{
				LogUtils.error("ad dac start");
				sendTracking(context,trackingEvents,"start", tagAdInfo.sdkMonitor, tagAdInfo);
				sendImpressions(context, impressions,"start", tagAdInfo.sdkMonitor, tagAdInfo);
			}else if(tagAdInfo.monitor.isFirstQuartile(adTotalShowTime, adCurrentShowedTime))
			{
				LogUtils.error("ad dac 1/4");
				sendTracking(context, trackingEvents, "firstQuartile", tagAdInfo.sdkMonitor, tagAdInfo);
			}else if(tagAdInfo.monitor.isMidPoint(adTotalShowTime, adCurrentShowedTime))
			{
				LogUtils.error("ad dac 1/2");
				sendTracking(context, trackingEvents, "midpoint", tagAdInfo.sdkMonitor, tagAdInfo);
			}else if(tagAdInfo.monitor.isThirdQuartile(adTotalShowTime, adCurrentShowedTime))
			{
				LogUtils.error("ad dac 3/4");
				sendTracking(context, trackingEvents, "thirdQuartile", tagAdInfo.sdkMonitor, tagAdInfo);
			}else if(tagAdInfo.monitor.isComplete(adTotalShowTime, adCurrentShowedTime))
			{
				LogUtils.error("ad dac end");
				sendTracking(context, trackingEvents, "complete", tagAdInfo.sdkMonitor, tagAdInfo);
			}
		}else{
			LogUtils.error("info null in dac");
		}
	}
	
	/**
	 * Sends every tracking URL whose event name equals trackingNode; events without a URL are
	 * skipped.
	 */
	public void sendTracking(Context context, List<TrackingEvent> trackingEvents, String trackingNode, String sdkMonitor, VastAdInfo adInfo)
	{
		if(trackingEvents != null)
		{
			for(int i = 0 ; i < trackingEvents.size() ; i++)
			{
				TrackingEvent event = trackingEvents.get(i);
				// Event names must match exactly, e.g. "firstQuartile".
				if(event.getEvent().equals(trackingNode))
				{
					String values = event.getTracking();
					if(values != null)
					{
						if( values.startsWith("http://tracker.example")){
							LogUtils.error("find http://tracker.example");
						}
						// For "start", a URL containing the "[RMURL]" placeholder is sent along
						// with the ad's media URL; other start URLs and all other events are sent
						// without it.
						if("start".equals(trackingNode))
						{ 
							Log.e("--------", values);
							Log.e("-----", adInfo.currentMediaFile.url);
							if(values != null && values.contains("[RMURL]")) {
								Log.e("----------", "find [RMURL]");
								SendMonitorRequest.sendMonitor(mContext, null, values, sdkMonitor,false, adInfo.currentMediaFile.url);			
							}else {
								SendMonitorRequest.sendMonitor(mContext, null, values, sdkMonitor,false);
							}	
						}else {
							if("complete".equals(trackingNode)) {
								LogUtils.error("ad dac end urls " + values);
							}
							SendMonitorRequest.sendMonitor(mContext, null, values, sdkMonitor,false);
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Sends every non-null impression URL; the "start" node also passes the ad's media URL.
	 */
	public void sendImpressions(Context context,List<String> impressions, String trackingNode, String sdkMonitor, VastAdInfo adInfo)
	{
		if(impressions != null)
		{
			for(int i = 0 ; i < impressions.size() ; i++)
			{
				String values = impressions.get(i);
				if(values != null)
				{
					if("start".equals(trackingNode))
					{//show
						SendMonitorRequest.sendMonitor(mContext, null, values, sdkMonitor,false,adInfo.currentMediaFile.url);
					}else{
						SendMonitorRequest.sendMonitor(mContext, null, values, sdkMonitor,false);
					}
				}
			}
		}
		
	}
	
	/**
	 * Reports a failed load and ends any display monitoring in one place.
	 */
	private void callbackNoAdMessage() {
		if (mAdStatusListener != null) {
			mAdStatusListener.onAdInfosLoadFailed();
		}
		if(mAdMonitorListener != null)mAdMonitorListener.onDisplayAdEnd();
	}
	
	/**
	 * Stops the countdown at its next check; unlike destroyAd it doesn't wait for the thread,
	 * touch the loader or stop the schedule.
	 */
	public void stopSendingAd(){
		try{
			if(vastAdCountDownlaod != null){
				vastAdCountDownlaod.stopThread();
			}
		}catch(Exception e)
		{}			
	}
	
	/**
	 * Starts the countdown for slot playIndex: online it indexes adInfos directly, otherwise it
	 * maps the slot through adIndexDownloaded. countDown becomes the seconds left for this ad and
	 * all later ones.
	 */
	public void countPlayTimeDownloaded(int playIndex) {
		VastAdInfo adInfo;
		if(adInfos != null && adInfos.size() > 0)
		{
			LogUtils.error("countPlayTimeD: playIndex="+playIndex+", adInfos.size="+adInfos.size());
			// Online example: slot 1 with durations 15, 10, 5 gives countDown 15.
			if (mOnlineMode) {
				// online
				adInfo =  adInfos.get(playIndex);
				countDown = getVastAdTotalTime(playIndex, false);
			} else {
				// download 
				adInfo =  adInfos.get(adIndexDownloaded.get(playIndex));
				// Offline, playIndex is a position in adIndexDownloaded, e.g. slot 1 of [0, 2]
				// plays ad 2.
				countDown = getVastAdTotalTime(playIndex);
			}
		
			currentAdTotalTime = adInfo.duration;
			currentAdLeftTime = currentAdTotalTime;
		
			if(countDown < OPEN_AD_DURATION)LogUtils.error("countDown="+countDown);
			
			// A fresh condition is created before the thread starts; an earlier countdown thread
			// is not stopped here.
			condition = lock.newCondition();
			vastAdCountDownlaod = new VastAdCountDownThread();
			currentAdInfo = adInfo;
			vastAdCountDownlaod.start();	
		}		
	}
	
	/**
	 * Starts the countdown for the given ad using the shared playIndex and backup flag, so
	 * getNextAvailableVastAdInfo or getAvailableVastAdInfo should set them first.
	 */
	public void countPlayTime(VastAdInfo adInfo) {
		
		VastAdInfo currentAdInfo = adInfo;
		currentAdTotalTime = currentAdInfo.duration;
		currentAdLeftTime = currentAdTotalTime;
		
		// The remaining total includes the current slot's backup duration when a backup is
		// playing.
		countDown = getVastAdTotalTime(playIndex,isCurrentBackUpAd);
		if(countDown < OPEN_AD_DURATION)LogUtils.error("countDown="+countDown);
		
		condition = lock.newCondition();
		vastAdCountDownlaod = new VastAdCountDownThread();
		this.currentAdInfo = currentAdInfo;
		vastAdCountDownlaod.start();	
	}
	
	/**
	 * Counts one ad down second by second, reporting the overall and per-ad times and sending
	 * tracking each tick, until its time runs out or it is stopped or skipped.
	 */
	public class VastAdCountDownThread extends Thread{
		private volatile boolean running = true;
		private volatile boolean skip = false;
		public void skipThread()
		{
			skip = true;
		}
		public void stopThread()
		{
			running = false;
		}
		public void run() {
			int tempCountDown;
			int tempLeft;
			int tempTotal;
			// Fields are copied once at start, so a later countPlayTime call doesn't change a
			// thread already running.
			VastAdInfo adInfo = VastAdInfoManager.this.currentAdInfo;
			tempCountDown = VastAdInfoManager.this.countDown;
			tempLeft = VastAdInfoManager.this.currentAdLeftTime;
			tempTotal = VastAdInfoManager.this.currentAdTotalTime;
			
			try {
				if(mAdMonitorListener != null)mAdMonitorListener.onDisplayAdBegin();
				// Inclusive of 0, so a 15-second ad gives 16 ticks; both flags are checked only
				// between ticks.
				while(tempLeft >= 0 && running && !skip)
				{
					try {
						if (mAdStatusListener != null) {								
							mAdStatusListener.onTimesCountDown(tempCountDown, tempLeft);
						}
						sendVastAdDac(mContext, tempTotal, tempLeft, adInfo);
						
						tempLeft--;
						tempCountDown--;
					
						// The one-second sleep sets the pace; an interruption ends the countdown.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						LogUtils.error("adcount1 "+e.toString());
						break;
					}
				}
				LogUtils.error("VastAdCountDownThread done: countDown="+tempCountDown+", currentAdTotalTime="+tempTotal);
			} catch (Exception e) {
				LogUtils.error("adcount2 "+e.toString());
			}
		}
	}
	
	/**
	 * Stops the countdown, the regular loader and the refresh schedule. It must run from a thread
	 * other than the countdown, since it joins that thread.
	 */
	public void destroyAd(){
		if(vastAdCountDownlaod != null)
		{
			// A paused ad is resumed first so a thread waiting on the condition can wake up.
			if(adPause)
			{
				adPause = false;
				signalPlay();
			}
			vastAdCountDownlaod.skipThread();
			vastAdCountDownlaod.stopThread();
			try {
				// Blocks until the countdown leaves its loop, at most about one sleep period after
				// the flags are set.
				vastAdCountDownlaod.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			vastAdCountDownlaod = null;
		}
		// Only flags the loader; a request in progress finishes, but its results are dropped.
		if(mLoadVastAdThread != null)
		{
			mLoadVastAdThread.skipLoad();
			mLoadVastAdThread = null;
		}
		// Stops future timer runs; a run already in progress continues.
		if(mSchedule != null)
		{
			mSchedule.shutdown();
		}
	}
	
	/**
	 * Size of the regular list, 0 before the loader has produced one.
	 */
	public int getAdCount(){
		return adInfos != null ? adInfos.size() : 0;
	}
	
	public int getAdCountOpen(){
		return adOpenInfos != null ? adOpenInfos.size() : 0;
	}

}
