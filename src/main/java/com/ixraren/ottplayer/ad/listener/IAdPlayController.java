/*
 * Callbacks for playing an ad: a video ad arrives with a Handler, its URL, a skip flag held as a
 * string and a duration, and an image ad arrives as a Bitmap. The other methods report existence,
 * download failure, request errors, tracking and play timeout.
 */
package com.ixraren.ottplayer.ad.listener;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;

public interface IAdPlayController {

    void pleasePlayVideo();

    void isAdExist(boolean ifExist);

    void downloadFail(String adurl);

    void prepareToPlayVideoAd(Handler handler, String adurl, String ifSkip, int adTime, AdStatisticsFields adStatisticsFields);

    void prepareToPlayImageAd(Bitmap bitmap, String adUrl);

    void adRequestError(AdStatisticsFields adStatisticsFields);

    void sendTracking(AdStatisticsFields adStatisticsFields);

    void sendAdPlayTimeOut(AdStatisticsFields adStatisticsFields);
}
