/*
 * Receives ad slot information, either as a whole list or one slot at a time, along with request
 * statistics, request errors and a signal when ad playback ends.
 */
package com.zalnera.atv.ad.p;

import com.zalnera.atv.ad.entity.AdSlotInfo;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public interface AdInfoListener {
	
	/**
	 * 广告内容加载完成回调
	 * 
	 * @param adList 广告列表
	 */
	void onAdInfoloaded(ArrayList<AdSlotInfo> adList);
	
	void onSingleAdInfo(
		AdSlotInfo ad );
	/**
	 * 预请求adInfo请求信息统计
	 * @param statistic
	 */
	void sendTracking(AdStatisticsFields statistic);
	
	/**
	 * 预请求adInfo请求错误统计
	 * @param statistic
	 */
	void adRequestError(AdStatisticsFields statistic);
	
	
	
	void onAdPlayEnd();

}
