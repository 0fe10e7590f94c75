package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * page ad info helper function.
 *
 */
public class PageAdInfoHelper {

	/**
	 * May be null. Every accessor treats a null or empty list as having no ad.
	 */
	private List<AdInfo> adList = null;
    public PageAdInfoHelper(List<AdInfo> adList){
    	this.adList = adList;
    }
    /**
     * get available ad ,available
     *
     *return AdInfo
     */
    public AdInfo getAvailableAd(){
    	// Only the first entry is ever checked or returned. Later ads in the list are never used.
    	if(adList==null || adList.isEmpty() || !isValidAd(adList.get(0)))
    		return null;
    	return adList.get(0);
    }

    /**
     * get runable ad, available and have downloaded
     *
     * return AdInfo
     */
    public AdInfo getRunableAd(){
    	if(adList==null || adList.isEmpty() ||  !isRunableAd(adList.get(0)))
    		return null;
    	return adList.get(0);
    }

    /**
     * whether if the ad is valid
     *
     * return Boolean
     */
	private static boolean isValidAd(AdInfo adInfo) {
		// Valid means the first material has a non-empty src and a known mode. Download state is
		// not checked here.
		if (adInfo.getMaterialList()==null || adInfo.getMaterialList().isEmpty())
			return false;
		AdMaterial mtr = adInfo.getMaterialList().get(0);
		if (mtr==null || TextUtils.isEmpty(mtr.getSrc()) || mtr.mtrMode == AdMaterial.MaterialMode.UNKNOWN)
			return false;
		return true;
	}
	
	/**
     * whether if have that ad has downloaded and is  valid
     * return Boolean
     */
	private static boolean isRunableAd(AdInfo adInfo) {
		if (adInfo.getMaterialList()==null || adInfo.getMaterialList().isEmpty())
	        return false;
		AdMaterial mtr = adInfo.getMaterialList().get(0);
		// Same rule as isValidAd, plus the material file must have finished downloading.
		if (mtr==null || TextUtils.isEmpty(mtr.getSrc())
				|| mtr.mtrMode==AdMaterial.MaterialMode.UNKNOWN || !mtr.isFileDownSuc)
			return false;
		return true;
	}

	/**
     * get Ad's tracking list by tracking event
     *
     *return List<String>
     */
    public List<String> getCurrentAdTrackingList(String position) {
    	// When no ad is runnable, the result is an empty list rather than null.
    	List<String> monitorList = new ArrayList<String>();
    	AdInfo runableAd = getRunableAd();
    	if(runableAd==null)
    		return monitorList;
		monitorList = runableAd.getCurrentAdTrackingList(position);
		return monitorList;
    }

}
