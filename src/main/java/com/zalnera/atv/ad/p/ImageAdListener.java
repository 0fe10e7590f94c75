/*
 * Callbacks for an image ad: loading started, info loaded, the bitmap ready, whether an ad exists,
 * and tracking or request-error statistics.
 */
package com.zalnera.atv.ad.p;

import android.graphics.Bitmap;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

public interface ImageAdListener {
	/**
	 * 预请求adInfo请求信息统计
	 * @param statistic
	 */
	void sendTracking(AdStatisticsFields statistic);
	
	void onAdloaded(Bitmap bm);

	
	void onAdInfoLoaded();

	void onAdLoading();

	void isAdExist(boolean b);

	void adRequestError(AdStatisticsFields statistic);

}
