/*
 * Callbacks through which a pause ad reports that loading started, that its info loaded, that the
 * bitmap is ready to show, and tracking statistics to send.
 */
package com.zalnera.atv.ad.p;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

public interface PauseAdListener {

	/**
	 * 暂停广告信息加载完成
	 */
	void onAdinfoloaded();
	
	/**
	 * 加载完毕可以展示暂停广告
	 * @param bm
	 */
	void onPauseAdLoaded(Bitmap bm);
	
	/**
	 * 当暂停广告开始加载的时候
	 */
	void onPauseAdLoading();
	/**
	 * 预请求adInfo请求信息统计
	 * @param statistic
	 */
	void onTrackingSend(AdStatisticsFields statistic);
	
	
}
