package com.zalnera.atv.ad.p;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

/**
 * Receives tracking statistics, the loaded image, progress and completion events, and requests to
 * play the ad video.
 */
public interface AdTrackingListener {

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
	
	
	
	
	/**
	 * Called with the ad image bitmap once it has been loaded.
	 */
	void onImageLoaded(Bitmap bitmap);
	
	
	/**
	 * 广告图片展示回调
	 */
	void onAdDisplayed();
	
	/**
	 * 广告播放倒计时发生变化
	 * @param progress
	 * @param duration
	 */
	void onAdProgress(int progress, int duration);
	/**
	 * 广告播放完成
	 */
	void onAdCompleted();
	
	/**
	 * 播放广告
	 * @param handler
	 * @param playBackUrl 广告链接
	 * @param duration 广告时长
	 */
	void playAdVideo(Handler handler, String playBackUrl, int duration);
	/**
	 * 广告关闭
	 */
	void onAdClosed();

	
	/**
	 * 广告播放失败
	 */
	void onAdFailed();

	
	/**
	 * 广告播放超时统计
	 * @param statistic
	 */
	void sendAdPlayTimeOut(AdStatisticsFields statistic);

	
	/**
	 * Shows or hides the ad view.
	 */
	void setAdVisible(boolean visible);
}
