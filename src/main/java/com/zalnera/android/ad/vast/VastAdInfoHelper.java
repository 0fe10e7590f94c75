/*
 * Keeps an ordered list of VAST ads for one slot, each possibly carrying a backup ad, and walks it
 * with two cursors: one for playback and one for pre-download. The play cursor together with the
 * isBackup flag chooses what getCurrentAd returns, and getPlayUrl, getLeftAdTime and
 * getCurrentAdTrackingList all read it through getCurrentAd. Both cursors start at -1, so the
 * first seek moves to index 0. The download cursor is pushed up to the play cursor before it
 * advances, so downloads never target an ad that has already been played past. isCanPlay may send
 * an error log as a side effect while the play cursor is being sought.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.ad.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastAdInfoHelper {
    private ArrayList<VastAdInfo> vastAdInfoList;
    /**
     * Keyed by ad id; when two ads share an id, the later one in the list wins.
     */
    private Map<String, VastAdInfo> vastAdMap = new HashMap<String, VastAdInfo>();
    /**
     * -1 means no ad has been reached yet; a value at or past the list size means the list is used
     * up.
     */
    private int currentPlayIdx = -1;
    private int currentDownloadIdx = -1;
    private Context context;

    /**
     * whether the current ad is the backup ad
     */
    private boolean isBackup = false;

    public VastAdInfoHelper(ArrayList<VastAdInfo> vastAdList,Context mContext) {
    	this.context = mContext;
        if(vastAdList==null)
        	this.vastAdInfoList = new ArrayList<VastAdInfo>();
        else  {
        	this.vastAdInfoList = vastAdList;
            for (VastAdInfo adInfo : vastAdInfoList) {
                vastAdMap.put(adInfo.getId(), adInfo);
            }
        }
    }

    public int getTotalCount() {
        return vastAdInfoList.size();
    }

    

    /**
     * get current ad and seek the cusor to the next
     * @return vastAdInfo
     */
    public VastAdInfo getAndSeekToNextAvailableAd(boolean containCurrentBackup, AdErrorLog adErrlog) {
    	VastAdInfo vastAdInfo = null;
    	// Before it advances, the current slot's backup gets one chance, and only if the current
    	// primary is not already a backup.
    	if(containCurrentBackup && !isBackup && currentPlayIdx<vastAdInfoList.size() && currentPlayIdx>=0) {
    		// Set before the playable check, so an unplayable backup still counts as used, and the
    		// next call goes straight to the next slot.
    		isBackup = true;
    		VastAdInfo curAdInfo = vastAdInfoList.get(currentPlayIdx);
    		VastAdInfo backupAd = null;
    		if(curAdInfo!=null && isCanPlay(curAdInfo.getBackupAd(),adErrlog)) {
    			backupAd  = curAdInfo.getBackupAd();
    			return backupAd;
    		}

    	}
    	
       // start at -1
       currentPlayIdx++;
         // With [A, B], where A is an image that has not been downloaded and A's backup can play,
         // the first call stops at index 0 with isBackup true and returns the backup; the next
         // call moves on to B.
         while(true) {
        	 if (currentPlayIdx >= vastAdInfoList.size()) {
                 vastAdInfo = null;
                 break;
             }
             isBackup = false;
             vastAdInfo = vastAdInfoList.get(currentPlayIdx);
             
             // Primary first, then that slot's backup; a slot moves the cursor on only when both
             // fail, and each failing check may send its own error log.
             if(!isCanPlay(vastAdInfo,adErrlog)) {
            	 // if this ad has back up ad , try backup
            	 isBackup = true;
            	 // isBackup stays true whenever the backup is chosen, so getCurrentAd returns the
            	 // backup as well.
            	 vastAdInfo =  vastAdInfo.getBackupAd();
            	 if(!isCanPlay(vastAdInfo,adErrlog)) {
            		// if backup's ad can't play ,continue looping
            		currentPlayIdx++;
            	 }else
            		 break;
             }else 
            	 break;

         }
        
         return vastAdInfo;
    }
    
    /**
     * 方位从当前栏目位开始的向后移动的广告物料信息
     */
    public VastAdInfo getAndSeekToNextVaildDownloadAd() {
    	VastAdInfo vastAdInfo = null;
    	// Play index 2 with download index 0 puts the download cursor at 2, so the next candidate
    	// is index 3.
    	if (currentPlayIdx > currentDownloadIdx) {
    		currentDownloadIdx = currentPlayIdx;
    	}
    	currentDownloadIdx++;
         while(currentDownloadIdx<vastAdInfoList.size()) {
             vastAdInfo = vastAdInfoList.get(currentDownloadIdx);
             // A slot qualifies if either its primary or its backup has a media URL; download
             // state is not checked here.
             if(isValidAd(vastAdInfo) || (vastAdInfo!=null && isValidAd(vastAdInfo.getBackupAd())) ) {
            	 break;
             }else {
            	 currentDownloadIdx++;
             } 
         }
         // Past the end the cursor stays at or beyond the size and the result is null.
         if (currentDownloadIdx >= vastAdInfoList.size()) {
             vastAdInfo = null;
      }
        
         return vastAdInfo;
    }
    
    /**
     * 返回当前栏目位从上到下第一个下载的广告物料信息
     */
    public VastAdInfo getAndSeekToFirstDownloadAd() {
    	VastAdInfo vastAdInfo = null;
    	// Resets the download cursor to the head, whatever the play cursor is; an empty list
    	// returns null and leaves the cursor at 0.
    	currentDownloadIdx = 0;
    	if(currentDownloadIdx<vastAdInfoList.size()) {
    		 vastAdInfo = vastAdInfoList.get(0);
    	}else {
    		 LogUtils.error("adlog: ad list cannot be empty here");
    	}
    	return vastAdInfo;
    }
    
    public boolean isValidAd(VastAdInfo adInfo){
    	// Valid only means a media file with a non-empty URL; playability and download state are
    	// left to isCanPlay.
    	return adInfo!=null && adInfo.currentMediaFile!=null && !TextUtils.isEmpty(adInfo.currentMediaFile.getUrl());
    }

    public boolean isCanPlay(VastAdInfo adInfo, AdErrorLog adErrlog) {
    	boolean isPlay = false;
        // A valid ad can play if it is not an image or its file has been downloaded; only an image
        // that has not been downloaded fails, and only that case is logged.
        if (adInfo != null && adInfo.currentMediaFile != null && !TextUtils.isEmpty(adInfo.currentMediaFile.getUrl())) {
            // whether the img file has downloaded or not
            if (adInfo.isFileDownSuc || adInfo.playMode != VastAdInfo.PlayMode.IMAGE) {
            	isPlay = true;
            }else if(adErrlog!=null){
            	try {
            		AdErrorLog adlog = (AdErrorLog)adErrlog.clone();
					
            		adlog.setErrorType(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
            		// The count is 1 when this failure is final for the slot (it is itself a
            		// backup, or no backup exists) and 0 when a backup can still be tried.
            		if(adInfo.isbackup || adInfo.getBackupAd()==null)
            			adlog.setCnt(1);
            		else
            			adlog.setCnt(0);
            		adlog.setMtrUrl(adInfo.currentMediaFile.getUrl());
                    adlog.setMtrType(AdUtils.getVastAdMestrialFormat(adInfo.currentMediaFile.getUrl(),adInfo.currentMediaFile.getType()));
                    adlog.setThrowCode(adInfo.getId());
                    adlog.sendLog(context);
            	} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
            }
        }
        return isPlay;
    }

    /**
     * get current backup ad and seek cursor
     */
    public VastAdInfo getAndSeekToCurrentBackupAd() {
    	VastAdInfo vastAdInfo = null;
    	// Each slot gets its backup at most once; a second call returns null.
    	if(isBackup) {
    		// if backup ad has used , next ad
    		vastAdInfo = null;
    		
    	}else {
    		// The flag is set even when the result is null, so getCurrentAd then returns this
    		// slot's backup, which may be unusable.
    		isBackup = true;
    		if(currentPlayIdx>=vastAdInfoList.size()) {
    			vastAdInfo = null;
    		}else { 
    		   vastAdInfo = vastAdInfoList.get(currentPlayIdx).getBackupAd();
    		   if(!isCanPlay(vastAdInfo,null))
    			   vastAdInfo = null;
    		}
    	}

        return vastAdInfo;
    }
    
    /**
     * Moves only the play cursor; isBackup and the download cursor stay as they are, and no range
     * check is made.
     */
    public void seekPlayCursor(int cursor) {
    	this.currentPlayIdx = cursor;
    }

    public List<VastAdInfo> getAdList() {
        return vastAdInfoList;
    }

    public VastAdInfo getCurrentAd() {
        if (currentPlayIdx >= 0 && currentPlayIdx < vastAdInfoList.size()) {
        	VastAdInfo info =  vastAdInfoList.get(currentPlayIdx);
        	// When isBackup is set, the slot's backup is returned instead of the primary.
        	if(!isBackup)
        		return info;
        	else {
        		if(info!=null)
        			return info.getBackupAd();
        		else 
        			return null;
        	}
        }
        else {
        	return null;
        }
    }

    /**
     * 当前广告剩余的播放时长
     */
    public int getLeftAdTime() {
    	int leftTime =0;
    	VastAdInfo vastAdInfo = getCurrentAd();
    	if(vastAdInfo==null)
    		return leftTime;
        // Ads flagged isOral add no time; for example, a current ad of 15 followed by ads of 10
        // and 5 where the 5 is isOral gives 25.
        if(!vastAdInfo.isOral)
        	leftTime+=vastAdInfo.duration;
        /**plus the rest vast ad's duration*/
        for(int i=(currentPlayIdx+1); i<vastAdInfoList.size();i++) {
        	// Later slots count their primaries only; their backups are not counted.
        	VastAdInfo nextVastAd = vastAdInfoList.get(i);
        	if(nextVastAd==null || nextVastAd.isOral)
        		continue;
        	leftTime+=nextVastAd.duration;
        }
        return leftTime;
    }

    /**
     * 获得播放中的广告的上报信息
     * @param trackingNode
     */
    public List<String> getCurrentAdTrackingList(String trackingNode){
    	List<String> trackings = new ArrayList<String>();
		VastAdInfo vastAdInfo = getCurrentAd();
		if(vastAdInfo==null)
			return trackings;

		List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings = vastAdInfo.clickTrackings;
		
		// "click" collects only click-tracking URLs, while any other node name collects the
		// tracking events with that exact name.
		if("click".equals(trackingNode)){
			if(clickTrackings!=null){
				// loop add tracking
				for(VastAdInfo.InLine.Creative.Linear.ClickTracking c:clickTrackings){
					String cUrl = c.getClickTrackingUrl();
					if(!TextUtils.isEmpty(cUrl))
						trackings.add(cUrl);
				}
			}
		}else{
			List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = vastAdInfo.trackingEvents;
			List<String> impressions = vastAdInfo.impressions;
			if(trackingEvents!=null){
				VastAdInfo.InLine.Creative.Linear.TrackingEvent event;
				String trackingUrl;
				for(int i=0;i<trackingEvents.size();i++){
					event = trackingEvents.get(i);
			     // An event whose name is null would throw here; this assumes every tracking event
			     // has a name.
			     if(event.getEvent().equals(trackingNode)){
				    trackingUrl = event.getTracking();
				     if(trackingUrl!=null)
					    trackings.add(trackingUrl);
				    }
			    }
		   }
			// add start node's impressions
			if("start".equals(trackingNode)){
				// Impressions are added only for "start" and come after that node's tracking URLs.
				if(impressions!=null)
					trackings.addAll(impressions);
			}
		}
		
		
		return trackings;
    }


    /**
     *  get count of the non-empty ads after the current one
     */
    public int getleftAdCount(){
        int leftAd = 0;
        // Counts every non-null entry after the play cursor, playable or not; at -1 that is every
        // non-null entry.
        for (int i = currentPlayIdx + 1; i < vastAdInfoList.size(); i++) {
            VastAdInfo nextVastAd = vastAdInfoList.get(i);
            if (nextVastAd == null)
                continue;
            leftAd += 1;
        }
        return leftAd;
    }

    /**
     * get count of ads that have neither a valid ad nor a valid backup ad
     */
    public int getEmptyCount() {
        int emptyCnt = 0;
        for (int i = 0; i < vastAdInfoList.size(); i++) {
            VastAdInfo vastAd = vastAdInfoList.get(i);
            if(vastAd == null){
                emptyCnt++;
                continue;
            }
            // A slot is empty only when neither its primary nor its backup has a media URL.
            if(!isValidAd(vastAd) && !isValidAd(vastAd.getBackupAd())){
                emptyCnt++;
            }
        }
        return emptyCnt;
    }

    /**
     * play URL
     */
    public String getPlayUrl() {
        String path;
        VastAdInfo adInfo = getCurrentAd();
        if(adInfo==null)
        	path = null;
        else {
        	path = adInfo.isFileDownSuc?"file://"+adInfo.localPath:adInfo.currentMediaFile.getUrl();
        }
        return path;
    }
}
