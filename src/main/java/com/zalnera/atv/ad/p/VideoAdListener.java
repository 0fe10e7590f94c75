/*
 * Callbacks that prepare either a video ad (URL, duration as a string, ad type, statistics) or an
 * image ad (bitmap and click value), signal play and ad existence, and pass tracking, error and
 * timeout statistics.
 */
package com.zalnera.atv.ad.p;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

public interface VideoAdListener {
	
	void prepareToPlayVideoAd(Handler handler,String adUrl, String duration,  int adType, AdStatisticsFields adsr);
	void pleasePlayVideo();

	void isAdExist(boolean b);

	/**
	 * 预请求adInfo请求信息统计
	 * @param statistic
	 */
	void sendTracking( AdStatisticsFields statistic);
	
	/**
	 * 预请求adInfo请求错误统计
	 * @param statistic
	 */
	void adRequestError(AdStatisticsFields statistic);

	void sendAdPlayTimeOut(AdStatisticsFields statistic);

	void prepareToPlayImageAd(Bitmap bm, String click);
	
}
