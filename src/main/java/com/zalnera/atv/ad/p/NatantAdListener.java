/*
 * Callbacks for a natant ad: a video URL to prepare for playback, the loaded list of ad media
 * sizes, tracking and request-error statistics, and the end of playback.
 */
package com.zalnera.atv.ad.p;

import com.zalnera.atv.ad.entity.AdMediaSize;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

import java.util.ArrayList;

public interface NatantAdListener {

	void prepareToPlayNatantAd(String videoUrl);
	
	void onAdInfoloaded(ArrayList<AdMediaSize> adList);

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
